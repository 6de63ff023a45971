package it.jalsanor.common.mail2.senders;

import it.jalsanor.common.mail2.beans.ConfigPecBean;
import it.jalsanor.common.mail2.beans.MailPecBean;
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
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

/**
 * Each send builds a message on the one Session made in init, opens its own Transport, sends and
 * closes it. Config and message beans must be ConfigPecBean and MailPecBean, otherwise
 * ClassCastException.
 */
public class SenderMailPEC implements IMailManager {

  static Logger logger = Logger.getLogger(SenderMailPEC.class.getName());
  
  private String mailServer = null;
  private String username = null;
  private String password = null;
  private String port = null;
  private boolean useAuth = true;
  private boolean useSSL = true;
  private boolean useTLS = true;
  
  /**
   * Null until init runs; shared by every send on this instance.
   */
  private Session session = null;
  
  
  /**
   * Metodo che, inizializza il manager inizializzando tutti i parametri di configurazione
   * necessari all'invio dell'E-mail.
   * 
   * @param mcb il ConfigPecBean contenente i dati per impostare la connessione
   */
  public void init(IMailConfigBean mcb) {
    
    logger.debug(">>> init_Mail2 : inizializzazione sessione"); 
    
    // A null bean throws NullPointerException at the first getter.
    ConfigPecBean cpb = (ConfigPecBean) mcb;
    
    this.mailServer = cpb.getMailServerName();
    logger.debug(new StringBuffer("Mail Server : ").append(this.mailServer).toString());
    
    this.username = cpb.getUserName();
    logger.debug(new StringBuffer("User Name : ").append(this.username).toString());
    
    this.password = cpb.getPassword();
    // Only whether a password is set is logged, not its value.
    logger.debug(new StringBuffer("Password : ").append(this.password != null ? "******" : "null").toString());
    
    this.port = cpb.getPort();
    logger.debug(new StringBuffer("Server port : ").append(this.port).toString());
    
    this.useAuth = cpb.isUseAuth();
    logger.debug(new StringBuffer("Use Authentication : ").append(this.useAuth).toString());
    
    this.useSSL = cpb.isUseSSL();
    logger.debug(new StringBuffer("Use SSL : ").append(this.useSSL).toString());
    
    this.useTLS = cpb.isUseTLS();
    logger.debug(new StringBuffer("Use TLS : ").append(this.useTLS).toString());
    
    // Values are copied into fields and the session once; later changes to the bean are not seen
    // until init runs again.
    session = MailSenderHelper.getMailSession(this.mailServer, this.port, this.useAuth, this.username, this.password, this.useSSL,  this.useTLS);
    
    logger.debug(">>> init_Mail2 : fine inizializzazione sessione");
  }
  
  /**
   * Metodo che, permette di inviare sia testi formattati sia Messaggi HTML
   * 
   * @param mb il MailPecBean contenente i dati necessari per l'invio della E-mail
   * @throws Exception per problemi internie di connessione
   */
  public void sendHTMLMessage(IMailBean mb) throws Exception {
    
    logger.debug(">>> init_Mail2 : spedizione HTML message init");
    
    MailPecBean imb = (MailPecBean) mb;
    MimeMessage message = new MimeMessage(this.session);
    
    // Set the from address
    message.setFrom(new InternetAddress(imb.getFrom()));
    
    // Set the to address
    if(imb.getTo() != null) {
      // A null to array is skipped here, whereas sendTextMessage requires one.
      logger.debug(">>> init_Mail2 : addRecipient.TO");
      for(int i=0; i<imb.getTo().length; i++) {
        // InternetAddress parses each address, so a malformed one throws AddressException before
        // anything is sent.
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(imb.getTo()[i]));
      }
    }
      
    // Set the subject
    message.setSubject(imb.getSubject());
    
    // Set the CC address
    if(imb.getCc() != null) {
      logger.debug(">>> init_Mail2 : addRecipient.CC");
      for(int i=0; i<imb.getCc().length; i++) {
          message.addRecipient(Message.RecipientType.CC, new InternetAddress(imb.getCc()[i]));
      }
    }
    
    // The HTML body must be the first part: a multipart/related treats its first part as the root
    // that inline parts are referenced from.
    BodyPart messageBodyPart = new MimeBodyPart();
    
    // Now set the actual message
    messageBodyPart.setContent(imb.getMessageBody(), "text/html");
    
    // Create a related multi-part to combine the parts
    MimeMultipart multipart = new MimeMultipart("related");
    multipart.addBodyPart(messageBodyPart);
    
    //add the parts related
    if(imb.getAttachInLine() != null) {
      for(int i=0; i < imb.getAttachInLine().length; i++) {
          messageBodyPart = new MimeBodyPart();
          // The file is not opened here; it is read when the message is written out during
          // sending.
          DataSource fds = new FileDataSource(imb.getAttachInLine()[i].getPathFileDataSource());
          messageBodyPart.setDataHandler(new DataHandler(fds));
          // HTML refers to this part as cid:value. The header is set exactly as given, so any
          // angle brackets must already be in headerName.
          messageBodyPart.setHeader("Content-ID", imb.getAttachInLine()[i].getHeaderName());
          // set the disposition of this part to "inline"
          messageBodyPart.setDisposition("inline");
          // add part to multipart
          multipart.addBodyPart(messageBodyPart);
      }
      logger.debug(">>> init_Mail2 : addMimeBodyPart.INLINE");
    }
    
    //add the file attachments
    if(imb.getFileAttach() != null) {
      
      // Attachments follow the inline parts in the same related multipart. Each is named by
      // File.getName(), so no directory path reaches the receiver.
      for(int i=0; i < imb.getFileAttach().length; i++) {
        // create the attachment part
          MimeBodyPart attachFilePart = new MimeBodyPart();
          // attach the file to the message
          DataSource source = new FileDataSource(imb.getFileAttach()[i].getPath());
          attachFilePart.setDataHandler(new DataHandler(source));
          attachFilePart.setFileName(imb.getFileAttach()[i].getName());
          attachFilePart.setDisposition("attachment");
          
          //add the part end multipart
          multipart.addBodyPart(attachFilePart);
      }
      logger.debug(">>> init_Mail2 : addMimeBodyPart.ATTACHMENT");
    }
    
    // Add to the message the multiPart allocation class
    message.setContent(multipart);
    // The local clock when the message is built, not when it is delivered.
    message.setSentDate(new Date());
    
    // Updates MIME headers such as Content-Type from the parts just added, before sending.
    message.saveChanges();
    
    // The protocol comes from the session. If init was never called, the session is null and this
    // throws NullPointerException.
    Transport tr = this.session.getTransport();
    // Connect to Transport 
    tr.connect(mailServer, username, password);
    logger.info(">>> init_Mail2 : connected");
    
    // Send the message
    tr.sendMessage(message, message.getAllRecipients());
    logger.info(">>> init_Mail2 : sending");
    tr.close();
    logger.debug(">>> init_Mail2 : close");
    logger.debug(">>> init_Mail2 : fine spedizione HTML message");
    
  }
  
  /**
   * Plain-text variant. It takes attachments but ignores attachInLine. The to array must be
   * non-null, since it is read without a check; cc may be null.
   */
  public void sendTextMessage(IMailBean mb, String charset) throws Exception {
    
    logger.debug(">>> init_Mail2 : spedizione TEXT message init");
    
    MailPecBean imb = (MailPecBean) mb;
    MimeMessage message = new MimeMessage(this.session);
    
    // Set the from address
    message.setFrom(new InternetAddress(imb.getFrom()));
    
    // Set the to address
    for(int i=0; i<imb.getTo().length; i++)
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(imb.getTo()[i]));
    logger.debug(">>> init_Mail2 : addRecipient.TO");
      
    // Set the subject
    message.setSubject(imb.getSubject());
    
    // Set the CC address
    if(imb.getCc() != null) {
        for(int i=0; i<imb.getCc().length; i++)
              message.addRecipient(Message.RecipientType.CC, new InternetAddress(imb.getCc()[i]));
        logger.debug(">>> init_Mail2 : addRecipient.CC");
    }
    
    // Fallback when charset is null or empty. With null or "" the content type is text/plain;
    // charset=ISO-8859-1, while "UTF-8" gives text/plain; charset=UTF-8.
    String codifica = "ISO-8859-1";
    if(charset != null && !charset.equals("")) {
      codifica = charset;
      logger.debug(new StringBuffer(">>> init_Mail2 : codifica ").append(codifica).toString());
    }
    
    BodyPart messageBodyPart = new MimeBodyPart();
    
    // Now set the actual message
    messageBodyPart.setContent(imb.getMessageBody(), new StringBuffer("text/plain; charset=").append(codifica).toString());
    logger.debug(new StringBuffer(">>> init_Mail2 : addText (").append(codifica).append(")").toString());
    
    // Create a mixed multi-part to combine the parts
    MimeMultipart multipart = new MimeMultipart("mixed");
    // The body is the first part, and attachments follow it.
    multipart.addBodyPart(messageBodyPart);
    //add the file attachments
    if(imb.getFileAttach() != null) {
      
      for(int i=0; i < imb.getFileAttach().length; i++) {
            // create the attachment part
            MimeBodyPart attachFilePart = new MimeBodyPart();
            // attach the file to the message
            DataSource source = new FileDataSource(imb.getFileAttach()[i].getPath());
            attachFilePart.setDataHandler(new DataHandler(source));
            attachFilePart.setFileName(imb.getFileAttach()[i].getName());
            attachFilePart.setDisposition("attachment");
            //add the part end multipart
            multipart.addBodyPart(attachFilePart);
      }
      logger.debug(">>> init_Mail2 : addMimeBodyPart.ATTACHMENT");
    }
    
    // Add to the message the multiPart allocation class
    message.setContent(multipart);
    message.setSentDate(new Date());
    
    message.saveChanges();
    
    // Same connect, send and close sequence as sendHTMLMessage, using the credentials copied in
    // init.
    Transport transport = this.session.getTransport();
        // Connect to Transport 
        transport.connect(mailServer, username, password);
        logger.info(">>> init_Mail2 : connected");
    // Send the message
    transport.sendMessage(message, message.getAllRecipients());
    logger.info(">>> init_Mail2 : sending");
    transport.close();
    logger.debug(">>> init_Mail2 : close");
    logger.debug(">>> init_Mail2 : fine spedizione TEXT message");
    
  }
  
}
