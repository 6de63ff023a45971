import it.jalsanor.common.mail2.FactoryMailManager;
import it.jalsanor.common.mail2.beans.ConfigPecBean;
import it.jalsanor.common.mail2.beans.ConfigSimpleBean;
import it.jalsanor.common.mail2.beans.MailPecBean;
import it.jalsanor.common.mail2.beans.MailSimpleBean;
import it.jalsanor.common.mail2.interfaces.IMailBean;
import it.jalsanor.common.mail2.interfaces.IMailManager;

/**
 * Sends one HTML and one text message through mail2.
 * Arguments: type server port from to [user password]; type PEC needs user and password.
 */
public class SendMail {

	public static void main(String[] args) throws Exception {
		String[] to = { args[4] };
		String subject = "mail2 example";
		String body = "Hello from mail2";
		IMailManager manager = FactoryMailManager.getInstanceManager(args[0]);
		IMailBean mail;
		if (args[0].equalsIgnoreCase("PEC")) {
			ConfigPecBean config = new ConfigPecBean();
			config.setMailServerName(args[1]);
			config.setPort(args[2]);
			config.setUserName(args[5]);
			config.setPassword(args[6]);
			manager.init(config);
			MailPecBean pec = new MailPecBean();
			pec.setFrom(args[3]);
			pec.setTo(to);
			pec.setSubject(subject);
			pec.setMessageBody(body);
			mail = pec;
		} else {
			ConfigSimpleBean config = new ConfigSimpleBean();
			config.setMailServerName(args[1]);
			config.setPort(args[2]);
			manager.init(config);
			MailSimpleBean simple = new MailSimpleBean();
			simple.setFrom(args[3]);
			simple.setTo(to);
			simple.setSubject(subject);
			simple.setMessageBody(body);
			mail = simple;
		}
		// The same bean goes out once as HTML and once as plain text.
		manager.sendHTMLMessage(mail);
		manager.sendTextMessage(mail, "UTF-8");
		System.out.println("sent an HTML and a text message to " + args[4]);
	}
}
