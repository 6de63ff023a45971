package it.jalsanor.common.mail2.utility;

import java.util.Properties;

import javax.mail.Session;

/**
 * Builds the JavaMail Session that the senders keep for every send.
 */
public class MailSenderHelper {

	/**
	 * The session names the smtp transport and carries server and port, so both
	 * Transport.send(message) and session.getTransport().connect(...) reach that server. useAuth
	 * asks for login, useSSL opens the connection over SSL and useTLS turns on STARTTLS. username
	 * and password are not kept here: SenderMailPEC hands them to Transport.connect.
	 */
	public static Session getMailSession(String mailServer, String port, boolean useAuth,
			String username, String password, boolean useSSL, boolean useTLS) {

		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", mailServer);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", String.valueOf(useAuth));
		props.put("mail.smtp.ssl.enable", String.valueOf(useSSL));
		props.put("mail.smtp.starttls.enable", String.valueOf(useTLS));
		return Session.getInstance(props);
	}

}
