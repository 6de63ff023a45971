import it.jalsanor.common.mail2.FactoryMailManager;
import it.jalsanor.common.mail2.beans.ConfigPecBean;
import it.jalsanor.common.mail2.beans.ConfigSimpleBean;
import it.jalsanor.common.mail2.beans.MailPecBean;
import it.jalsanor.common.mail2.beans.MailSimpleBean;
import it.jalsanor.common.mail2.interfaces.IMailManager;

/**
 * Sends one HTML and one text message through mail2.
 * Arguments: type server port from to [user password]; type PEC needs user and password.
 */
public class SendMail {

	public static void main(String[] args) throws Exception {
		String[] to = { args[4] };
		IMailManager manager = FactoryMailManager.getInstanceManager(args[0]);
		if (args[0].equalsIgnoreCase("PEC")) {
			ConfigPecBean config = new ConfigPecBean();
			config.setMailServerName(args[1]);
			config.setPort(args[2]);
			config.setUserName(args[5]);
			config.setPassword(args[6]);
			manager.init(config);
			MailPecBean mail = new MailPecBean();
			mail.setFrom(args[3]);
			mail.setTo(to);
			mail.setSubject("mail2 example (HTML)");
			mail.setMessageBody("<p>Hello from <b>mail2</b></p>");
			manager.sendHTMLMessage(mail);
			mail.setSubject("mail2 example (text)");
			mail.setMessageBody("Hello from mail2");
			manager.sendTextMessage(mail, "UTF-8");
		} else {
			ConfigSimpleBean config = new ConfigSimpleBean();
			config.setMailServerName(args[1]);
			config.setPort(args[2]);
			manager.init(config);
			MailSimpleBean mail = new MailSimpleBean();
			mail.setFrom(args[3]);
			mail.setTo(to);
			mail.setSubject("mail2 example (HTML)");
			mail.setMessageBody("<p>Hello from <b>mail2</b></p>");
			manager.sendHTMLMessage(mail);
			mail.setSubject("mail2 example (text)");
			mail.setMessageBody("Hello from mail2");
			manager.sendTextMessage(mail, "UTF-8");
		}
		System.out.println("sent an HTML and a text message to " + args[4]);
	}
}
