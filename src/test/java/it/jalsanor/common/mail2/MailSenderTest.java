/*
 * Exercises the mail2 senders end to end against an in-process GreenMail server. Each test builds
 * a config bean, gets a manager from FactoryMailManager, calls init, sends a mail bean, then
 * inspects what GreenMail received. The GreenMailRule starts the servers anew for each test, so
 * the received-message count begins at zero in every test. The helpers fix the ports the rule
 * opens and write small files into a per-test temporary folder for use as attachments.
 */
package it.jalsanor.common.mail2;

import static org.junit.Assert.*;

import it.jalsanor.common.mail2.beans.AttachInLine;
import it.jalsanor.common.mail2.beans.ConfigPecBean;
import it.jalsanor.common.mail2.beans.ConfigSimpleBean;
import it.jalsanor.common.mail2.beans.MailPecBean;
import it.jalsanor.common.mail2.beans.MailSimpleBean;
import it.jalsanor.common.mail2.interfaces.IMailManager;
import it.jalsanor.common.mail2.senders.SenderMailPEC;
import it.jalsanor.common.mail2.senders.SenderMailSimple;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;

import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Each test goes through FactoryMailManager, init and a send, against GreenMail on 127.0.0.1
 * (SMTP 3025, SMTPS 3465 with user pec / pecpwd).
 */
public class MailSenderTest {

	static {
		// GreenMail's SMTPS certificate is self-signed: trust it in this test JVM only.
		Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
	}

	/**
	 * Plain SMTP on 3025 serves the simple sender and SMTPS on 3465 serves PEC; only the login pec
	 * with password pecpwd is accepted there, so any other password fails authentication.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup[] {
			new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
			new ServerSetup(3465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS) })
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("pec@localhost", "pec", "pecpwd"));

	/**
	 * Files are removed after each test, so names such as report.txt can be reused across tests,
	 * but newFile throws if one test asks for the same name twice.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * No user name or password is set, because the plain server on 3025 asks for no login.
	 */
	private IMailManager simpleSender() throws Exception {
		ConfigSimpleBean config = new ConfigSimpleBean();
		config.setMailServerName("127.0.0.1");
		config.setPort("3025");
		IMailManager manager = FactoryMailManager.getInstanceManager("simple");
		manager.init(config);
		return manager;
	}

	/**
	 * The password is a parameter so that refusedLoginAndBadAddressSendNothing can pass a wrong
	 * one; the user name pec matches the account the rule creates.
	 */
	private IMailManager pecSender(String password) throws Exception {
		ConfigPecBean config = new ConfigPecBean();
		config.setMailServerName("127.0.0.1");
		config.setPort("3465");
		config.setUserName("pec");
		config.setPassword(password);
		IMailManager manager = FactoryMailManager.getInstanceManager("PEC");
		manager.init(config);
		return manager;
	}

	/**
	 * Writes the content as UTF-8 bytes; for example, file("report.txt", "report") gives a
	 * six-byte file whose name later appears as the attachment's file name.
	 */
	private File file(String name, String content) throws Exception {
		File f = folder.newFile(name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	/**
	 * The header name keeps its angle brackets because assertHtmlParts expects the Content-ID to
	 * be exactly "<logo>", matching cid:logo in the body; only the header and part position are
	 * checked, never the file bytes.
	 */
	private AttachInLine[] inline() throws Exception {
		AttachInLine logo = new AttachInLine();
		logo.setHeaderName("<logo>");
		logo.setPathFileDataSource(file("logo.png", "PNGDATA").getPath());
		return new AttachInLine[] { logo };
	}

	/** HTML body first, then the inline part, then the attachment report.txt. */
	private void assertHtmlParts(MimeMessage received) throws Exception {
		assertTrue(received.isMimeType("multipart/related"));
		MimeMultipart parts = (MimeMultipart) received.getContent();
		assertEquals(3, parts.getCount());
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<p>hi <img src=\"cid:logo\"></p>", parts.getBodyPart(0).getContent());
		assertArrayEquals(new String[] { "<logo>" }, parts.getBodyPart(1).getHeader("Content-ID"));
		assertEquals("report.txt", parts.getBodyPart(2).getFileName());
		assertEquals("report", GreenMailUtil.getBody(parts.getBodyPart(2)));
	}

	/**
	 * PEC is matched in either case, and for the other two inputs shown here, smtp and the empty
	 * string, the factory returns the simple sender.
	 */
	@Test
	public void factoryPicksSenderByType() throws Exception {
		assertTrue(FactoryMailManager.getInstanceManager("PEC") instanceof SenderMailPEC);
		assertTrue(FactoryMailManager.getInstanceManager("pec") instanceof SenderMailPEC);
		assertTrue(FactoryMailManager.getInstanceManager("smtp") instanceof SenderMailSimple);
		assertTrue(FactoryMailManager.getInstanceManager("") instanceof SenderMailSimple);
	}

	@Test
	public void simpleHtmlReachesToCcAndBcc() throws Exception {
		MailSimpleBean mail = new MailSimpleBean();
		mail.setFrom("me@localhost");
		mail.setTo(new String[] { "a@localhost", "b@localhost" });
		mail.setCc(new String[] { "c@localhost" });
		mail.setBcc(new String[] { "hidden@localhost" });
		mail.setSubject("html");
		mail.setMessageBody("<p>hi <img src=\"cid:logo\"></p>");
		mail.setAttachInLine(inline());
		mail.setFileAttach(new File[] { file("report.txt", "report") });
		simpleSender().sendHTMLMessage(mail);

		MimeMessage[] received = greenMail.getReceivedMessages();
		// GreenMail stores one copy per recipient, so 2 To + 1 Cc + 1 Bcc gives 4, and no copy may
		// carry a Bcc header.
		assertEquals(4, received.length);
		for (MimeMessage m : received) {
			assertNull(m.getHeader("Bcc"));
		}
		// Only the first copy's part structure is checked.
		assertHtmlParts(received[0]);
	}

	@Test
	public void simpleTextKeepsCharsetAndSkipsInlineParts() throws Exception {
		MailSimpleBean mail = new MailSimpleBean();
		mail.setFrom("me@localhost");
		mail.setTo(new String[] { "a@localhost" });
		mail.setSubject("text");
		mail.setMessageBody("Però è già così");
		mail.setAttachInLine(inline());
		mail.setFileAttach(new File[] { file("report.txt", "report") });
		simpleSender().sendTextMessage(mail, "UTF-8");

		MimeMultipart parts = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
		// Two parts, not three: the text send drops the inline logo but keeps the file attachment.
		assertEquals(2, parts.getCount());
		BodyPart body = parts.getBodyPart(0);
		// The accented body only comes back intact because the charset passed to sendTextMessage
		// is declared on the body part.
		assertTrue(body.getContentType().contains("charset=UTF-8"));
		assertEquals("Però è già così", body.getContent());
		assertEquals("report.txt", parts.getBodyPart(1).getFileName());
	}

	@Test
	public void pecHtmlLogsInOverSslAndSendsToCcOnly() throws Exception {
		MailPecBean mail = new MailPecBean();
		mail.setFrom("pec@localhost");
		mail.setCc(new String[] { "c@localhost" });
		mail.setSubject("pec html");
		mail.setMessageBody("<p>hi <img src=\"cid:logo\"></p>");
		mail.setAttachInLine(inline());
		mail.setFileAttach(new File[] { file("report.txt", "report") });
		// The bean has no To list at all, so the single received message shows that a PEC send
		// goes out with Cc alone.
		pecSender("pecpwd").sendHTMLMessage(mail);

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("c@localhost", received[0].getHeader("Cc", null));
		assertHtmlParts(received[0]);
	}

	@Test
	public void pecTextWithoutCharsetIsIso88591() throws Exception {
		MailPecBean mail = new MailPecBean();
		mail.setFrom("pec@localhost");
		mail.setTo(new String[] { "a@localhost" });
		mail.setSubject("pec text");
		mail.setMessageBody("plain");
		pecSender("pecpwd").sendTextMessage(mail, null);

		MimeMultipart parts = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
		// With a null charset the text body part is declared ISO-8859-1.
		assertTrue(parts.getBodyPart(0).getContentType().contains("text/plain; charset=ISO-8859-1"));
	}

	@Test
	public void simpleBeanDumpShowsBccAndNullArrays() {
		MailSimpleBean mail = new MailSimpleBean();
		mail.setBcc(new String[] { "hidden@localhost" });
		String dump = mail.toString();
		// toString writes a null array as "null" and ends each element with ";", one field per
		// line.
		assertTrue(dump.contains("CC : null\nBCC : hidden@localhost;\n"));
	}

	@Test
	public void refusedLoginAndBadAddressSendNothing() throws Exception {
		MailPecBean pec = new MailPecBean();
		pec.setFrom("pec@localhost");
		pec.setTo(new String[] { "a@localhost" });
		pec.setMessageBody("x");
		// The wrong password must fail at login with AuthenticationFailedException.
		try {
			pecSender("wrong").sendTextMessage(pec, null);
			fail("wrong password accepted");
		} catch (AuthenticationFailedException expected) {
		}

		MailSimpleBean simple = new MailSimpleBean();
		simple.setFrom("me@localhost");
		simple.setTo(new String[] { "a@@localhost" });
		simple.setMessageBody("x");
		// The address a@@localhost must be rejected with AddressException.
		try {
			simpleSender().sendTextMessage(simple, null);
			fail("malformed address accepted");
		} catch (AddressException expected) {
		}
		// Zero received messages shows that neither failed attempt delivered anything.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

}
