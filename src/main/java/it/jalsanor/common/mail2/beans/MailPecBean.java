/*
 * Holds one outgoing PEC message that SenderMailPEC reads field by field: sender, To and Cc lists,
 * subject, body, file attachments and inline parts. sendHTMLMessage skips null To, Cc, inline and
 * attachment arrays, while sendTextMessage needs a non-null To array and ignores the inline parts.
 * The setters store arrays by reference, so later changes a caller makes to them show up in the
 * bean. toString renders a multi-line summary for logging.
 */
package it.jalsanor.common.mail2.beans;

import it.jalsanor.common.mail2.interfaces.IMailBean;

import java.io.File;

/**
 * Utilizzato per valorizzare i dati necessari per l'invio email tramite PEC.
 */
public class MailPecBean implements IMailBean {

  /**
   * Each entry becomes an InternetAddress, so a single malformed address makes the whole send
   * fail.
   */
  String[] to;
  String from;
  String subject;
  String messageBody;
  String cc[];
  
  /**
   * Each file is read from its path through FileDataSource and attached under its getName.
   */
  File fileAttach[];
  /**
   * Only sendHTMLMessage uses these, adding them after the body in a "related" multipart.
   */
  AttachInLine[] attachInLine;
  
  /**
  * @return the to
  */
 public String[] getTo() {
   return to;
 }
 /**
  * @param to the to to set
  */
 public void setTo(String[] to) {
   this.to = to;
 }
 /**
  * @return the from
  */
 public String getFrom() {
   return from;
 }
 /**
  * @param from the from to set
  */
 public void setFrom(String from) {
   this.from = from;
 }
 /**
  * @return the subject
  */
 public String getSubject() {
   return subject;
 }
 /**
  * @param subject the subject to set
  */
 public void setSubject(String subject) {
   this.subject = subject;
 }
 /**
  * @return the messageBody
  */
 public String getMessageBody() {
   return messageBody;
 }
 /**
  * @param messageBody the messageBody to set
  */
 public void setMessageBody(String messageBody) {
   this.messageBody = messageBody;
 }
 
 public File[] getFileAttach() {
   return fileAttach;
 }
 public void setFileAttach(File[] fileAttach) {
   this.fileAttach = fileAttach;
 }
 public String[] getCc() {
   return cc;
 }
 public void setCc(String[] cc) {
   this.cc = cc;
 }
 public AttachInLine[] getAttachInLine() {
   return attachInLine;
 }
 public void setAttachInLine(AttachInLine[] attachInLine) {
   this.attachInLine = attachInLine;
 }
 
 /**
  * Null arrays print as "null", and each list entry is followed by ";". For example, to = {"a@x",
  * "b@y"} gives "TO : a@x;b@y;".
  */
 public String toString() {
   
   String ret = "";
   ret = ret.concat(new StringBuffer("FROM : ").append(this.from).append("\n").toString());
   ret = ret.concat("TO : ");
   if(this.to != null) {
     for(int i=0; i < this.to.length; i++) {
       ret = ret.concat(new StringBuffer(String.valueOf(this.to[i])).append(";").toString());
     }
     ret = ret.concat("\n"); 
   } else {
     ret = ret.concat("null\n");
   }
   ret = ret.concat("CC : ");
   if(this.cc != null) {
     for(int i=0; i < this.cc.length; i++) {
       ret = ret.concat(new StringBuffer(String.valueOf(this.cc[i])).append(";").toString());
     }
     ret = ret.concat("\n"); 
   } else {
     ret = ret.concat("null\n");
   } 
   ret = ret.concat(new StringBuffer("SUBJECT : ").append(this.subject).append("\n").toString());
   
   ret = ret.concat("ATTACH FILE : ");
   if(this.fileAttach != null) {
     for(int i=0; i < this.fileAttach.length; i++) {
       // A null element in fileAttach throws NullPointerException at getName.
       ret = ret.concat(new StringBuffer(String.valueOf(this.fileAttach[i].getName())).append(";").toString());
     }
     ret = ret.concat("\n"); 
   } else {
     ret = ret.concat("null\n");
   } 
   
   ret = ret.concat("FILE INLINE : ");
   if(this.attachInLine != null) {
     for(int i=0; i < this.attachInLine.length; i++) {
       // Each AttachInLine adds its own newline-ended lines, so this section takes several lines
       // and ends with an extra blank line.
       ret = ret.concat(this.attachInLine[i].toString());
     }
     ret = ret.concat("\n"); 
   } else {
     ret = ret.concat("null\n");
   } 
   
   ret = ret.concat(new StringBuffer("BODY : \n").append(this.messageBody).append("\n").toString());
   return ret;
 }
  
}
