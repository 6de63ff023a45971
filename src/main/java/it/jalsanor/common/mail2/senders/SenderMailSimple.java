/*
 * Builds and sends email through JavaMail using the simple config and mail bean types. init must
 * run first: it reads the server name and port from a ConfigSimpleBean and builds the Session that
 * both send methods pass to every MimeMessage they create. sendHTMLMessage wraps an HTML body,
 * inline files and attachments in a "related" multipart. sendTextMessage wraps a plain-text body
 * in a chosen charset, plus attachments, in a "mixed" multipart. Both fill in sender and
 * recipients, stamp the date, save the headers and hand the message to Transport.send.
 */
package it.jalsanor.common.mail2.senders;

import it.jalsanor.common.mail2.beans.ConfigSimpleBean;
import it.jalsanor.common.mail2.beans.MailSimpleBean;
import it.jalsanor.common.mail2.interfaces.IMailBean;
import it.jalsanor.common.mail2.interfaces.IMailConfigBean;
import it.jalsanor.common.mail2.interfaces.IMailManager;
import it.jalsanor.common.mail2.utility.MailSenderHelper;

import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class SenderMailSimple implements IMailManager {

	static Logger logger = Logger.getLogger(SenderMailSimple.class.getName());

	/**
	 * Set by init and passed to MailSenderHelper.getMailSession; neither send method reads them
	 * afterwards.
	 */
	String mailServer, port;

	/**
	 * Built once in init and shared by every message both send methods create; it stays null until
	 * init has run.
	 */
	private Session session;

	public SenderMailSimple() {
	}

	public void init(IMailConfigBean configBean) {

		// INIZIALIZZAZIONE SESSIONE
		logger.debug(">>> init_Mail2 : inizializzazione sessione");

		// The cast accepts only a ConfigSimpleBean; any other IMailConfigBean implementation
		// throws ClassCastException here.
		ConfigSimpleBean configSimpleBean = (ConfigSimpleBean) configBean;

		mailServer = configSimpleBean.getMailServerName();
		logger.debug("Mail Server : " + mailServer);

		port = configSimpleBean.getPort();
		logger.debug("Server port : " + port);

		session = MailSenderHelper.getMailSession(mailServer, port, false,
				null, null, false, false);
		logger.debug(">>> init_Mail2 : fine inizializzazione sessione");
	}

	public void sendHTMLMessage(IMailBean mailBean) throws Exception {

		logger.debug(">>> init_Mail2 : spedizione HTML message init");

		// BEAN
		MailSimpleBean mailSimpleBean = (MailSimpleBean) mailBean;

		// CREAZIONE MESSAGE
		MimeMessage message = new MimeMessage(session);
		// InternetAddress parses the sender, so a malformed value throws AddressException before
		// any recipient is added.
		message.setFrom(new InternetAddress(mailSimpleBean.getFrom()));
		// The To array is read without a null check, unlike Cc and Bcc below, so a null To array
		// throws NullPointerException; an empty array simply adds no To recipient.
		for (int i = 0; i < mailSimpleBean.getTo().length; i++) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					mailSimpleBean.getTo()[i]));
		}
		logger.debug(">>> init_Mail2 : addRecipient.TO");

		message.setSubject(mailSimpleBean.getSubject());

		// Cc and Bcc are optional: null skips the block, and each entry adds one recipient of that
		// type.
		if (mailSimpleBean.getCc() != null) {
			for (int i = 0; i < mailSimpleBean.getCc().length; i++) {
				message.addRecipient(Message.RecipientType.CC,
						new InternetAddress(mailSimpleBean.getCc()[i]));
			}
			logger.debug(">>> init_Mail2 : addRecipient.CC");
		}
		if (mailSimpleBean.getBcc() != null) {
			for (int i = 0; i < mailSimpleBean.getBcc().length; i++) {
				message.addRecipient(Message.RecipientType.BCC,
						new InternetAddress(mailSimpleBean.getBcc()[i]));
			}
			logger.debug(">>> init_Mail2 : addRecipient.BCC");
		}

		// CORPO MESSAGGIO (in html)
		BodyPart messageBodyPart = new MimeBodyPart();
		// The HTML body is added first so it becomes the root part of the "related" multipart that
		// the inline parts below belong to.
		messageBodyPart.setContent(mailSimpleBean.getMessageBody(), "text/html");
		// creo una multiparte e vi attacco un body
		MimeMultipart multipart = new MimeMultipart("related");
		multipart.addBodyPart(messageBodyPart);
		// INIZIO////////////// ATTACH IN LINE ////////////////////////////////
		if (mailSimpleBean.getAttachInLine() != null) {

			// Each inline entry becomes a part whose Content-ID header comes from getHeaderName,
			// which lets the HTML body refer to it through a cid: reference; INLINE disposition
			// asks mail clients to show it in place rather than as a separate attachment.
			for (int i = 0; i < mailSimpleBean.getAttachInLine().length; i++) {

				messageBodyPart = new MimeBodyPart();
				// FileDataSource only records the path; the file is read when the message is
				// written out, so a missing file surfaces during sending, not here.
				DataSource fileSource = new FileDataSource(mailSimpleBean
						.getAttachInLine()[i].getPathFileDataSource());
				messageBodyPart.setDataHandler(new DataHandler(fileSource));

				messageBodyPart.setHeader("Content-ID", mailSimpleBean
						.getAttachInLine()[i].getHeaderName());

				messageBodyPart.setDisposition(Part.INLINE);
				multipart.addBodyPart(messageBodyPart);

			}

			logger.debug(">>> init_Mail2 : addMimeBodyPart.INLINE");

		}
		// FINE////////////// ATTACH IN LINE ////////////////////////////////
		// INIZIO/////////// ATTACHMENT /////////////////////////////////////////

		if (mailSimpleBean.getFileAttach() != null) {
			for (int i = 0; i < mailSimpleBean.getFileAttach().length; i++) {
				MimeBodyPart attachFilePart = new MimeBodyPart();

				DataSource source = new FileDataSource(mailSimpleBean
						.getFileAttach()[i].getPath());
				attachFilePart.setDataHandler(new DataHandler(source));
				// setFileName gives the name the recipient sees, which can differ from the path
				// read on disk.
				attachFilePart
						.setFileName(mailSimpleBean.getFileAttach()[i].getName());

				attachFilePart.setDisposition(Part.ATTACHMENT);

				multipart.addBodyPart(attachFilePart);

			}

			logger.debug(">>> init_Mail2 : addMimeBodyPart.ATTACHMENT");
		}
		// FINE///////////// ATTACHMENT ///////////////////////////////////////

		// mettiamo la multiparte nel corpo del messaggio
		message.setContent(multipart);
		message.setSentDate(new Date());
		// saveChanges updates the MIME headers, such as Content-Type, from the multipart just set
		// before the message goes out.
		message.saveChanges();

		Transport transport = session.getTransport();
		logger.info(">>> init_Mail2 : connected");

		// Transport.send is static: it opens its own connection from the message's session, sends
		// to every recipient and closes that connection.
		Transport.send(message);
		logger.info(">>> init_Mail2 : sending");
		transport.close();
		logger.debug(">>> init_Mail2 : close");

		logger.debug(">>> init_Mail2 : fine spedizione HTML message");
	}

	public void sendTextMessage(IMailBean mailBean, String charset)
			throws Exception {

		logger.debug(">>> init_Mail2 : spedizione TEXT message init");

		// BEAN
		MailSimpleBean mailSimpleBean = (MailSimpleBean) mailBean;

		// CREAZIONE MESSAGE
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(mailSimpleBean.getFrom()));
		for (int i = 0; i < mailSimpleBean.getTo().length; i++) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					mailSimpleBean.getTo()[i]));
		}
		logger.debug(">>> init_Mail2 : addRecipient.TO");

		message.setSubject(mailSimpleBean.getSubject());

		if (mailSimpleBean.getCc() != null) {
			for (int i = 0; i < mailSimpleBean.getCc().length; i++) {
				message.addRecipient(Message.RecipientType.CC,
						new InternetAddress(mailSimpleBean.getCc()[i]));
			}
			logger.debug(">>> init_Mail2 : addRecipient.CC");
		}
		if (mailSimpleBean.getBcc() != null) {
			for (int i = 0; i < mailSimpleBean.getBcc().length; i++) {
				message.addRecipient(Message.RecipientType.BCC,
						new InternetAddress(mailSimpleBean.getBcc()[i]));
			}
			logger.debug(">>> init_Mail2 : addRecipient.BCC");
		}

		// ENCODE
		String codifica = "ISO-8859-1";

		// A null or empty charset keeps the ISO-8859-1 default; for example "UTF-8" gives the body
		// the content type "text/plain; charset=UTF-8".
		if (charset != null && !charset.equals("")) {
			codifica = charset;
			logger.debug(">>> init_Mail2 : codifica " + codifica);
		}

		// CORPO MESSAGGIO (in txt)
		BodyPart messageBodyPart = new MimeBodyPart();
		messageBodyPart.setContent(mailSimpleBean.getMessageBody(),
				"text/plain; charset=" + codifica);
		logger.debug(">>> init_Mail2 : addText (" + codifica + ")");

		// creo una multiparte e vi attacco un body
		MimeMultipart multipart = new MimeMultipart("mixed");
		// Unlike the HTML path there are no inline parts here; the text body is followed only by
		// file attachments.
		multipart.addBodyPart(messageBodyPart);

		// INIZIO/////////// ATTACHMENT /////////////////////////////////////////

		if (mailSimpleBean.getFileAttach() != null) {
			// Same attachment handling as sendHTMLMessage: each entry adds one part named by
			// getName, with content read from getPath.
			for (int i = 0; i < mailSimpleBean.getFileAttach().length; i++) {
				MimeBodyPart attachFilePart = new MimeBodyPart();

				DataSource source = new FileDataSource(mailSimpleBean
						.getFileAttach()[i].getPath());
				attachFilePart.setDataHandler(new DataHandler(source));
				attachFilePart
						.setFileName(mailSimpleBean.getFileAttach()[i].getName());

				attachFilePart.setDisposition(Part.ATTACHMENT);

				multipart.addBodyPart(attachFilePart);

			}
			logger.debug(">>> init_Mail2 : addMimeBodyPart.ATTACHMENT");
		}
		// FINE///////////// ATTACHMENT ///////////////////////////////////////

		// mettiamo la multiparte nel corpo del messaggio
		message.setContent(multipart);
		// Setting the date just before saveChanges puts the Date header on the message at send
		// time rather than at bean creation.
		message.setSentDate(new Date());
		message.saveChanges();

		Transport transport = session.getTransport();
		logger.info(">>> init_Mail2 : connected");

		Transport.send(message);
		logger.info(">>> init_Mail2 : sending");
		transport.close();
		logger.debug(">>> init_Mail2 : close");

		logger.debug(">>> init_Mail2 : fine spedizione TEXT message");
	}

}
