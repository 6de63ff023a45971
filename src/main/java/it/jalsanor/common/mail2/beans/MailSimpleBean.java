/*
 * Holds one outgoing plain message: sender, To, Cc and Bcc lists, subject, body, file attachments
 * and inline parts. It matches MailPecBean field for field, adds the Bcc list, and its setters
 * also store arrays by reference. toString builds a multi-line summary in the same layout, with a
 * BCC line between CC and SUBJECT.
 */
package it.jalsanor.common.mail2.beans;

import it.jalsanor.common.mail2.interfaces.IMailBean;

import java.io.File;

public class MailSimpleBean implements IMailBean {

  String[] to;
  String from;
  String subject;
  String messageBody;
  String cc[];
  /**
   * Only this bean has a Bcc list; MailPecBean has no blind-copy field.
   */
  String bcc[];
  /**
   * toString prints each file through getName, so a null entry throws NullPointerException there.
   */
  File fileAttach[];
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
 
 public String[] getCc() {
   return cc;
 }
 public void setCc(String[] cc) {
   this.cc = cc;
 }
 public String[] getBcc() {
   return bcc;
 }
 public void setBcc(String[] bcc) {
   this.bcc = bcc;
 }
 
 public File[] getFileAttach() {
   return fileAttach;
 }
 public void setFileAttach(File[] fileAttach) {
   this.fileAttach = fileAttach;
 }
 
 public AttachInLine[] getAttachInLine() {
   return attachInLine;
   }
 public void setAttachInLine(AttachInLine[] attachInLine) {
    this.attachInLine = attachInLine;
  }
 /**
  * Sections appear in this order: FROM, TO, CC, BCC, SUBJECT, ATTACH FILE, FILE INLINE, BODY. An
  * empty array such as bcc = {} gives "BCC : " followed by a newline, which is different from "BCC
  * : null" for an unset list.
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
      ret = ret.concat("BCC : ");
      if(this.bcc != null) {
        for(int i=0; i < this.bcc.length; i++) {
          ret = ret.concat(new StringBuffer(String.valueOf(this.bcc[i])).append(";").toString());
        }
        ret = ret.concat("\n"); 
      } else {
        ret = ret.concat("null\n");
      } 
      ret = ret.concat(new StringBuffer("SUBJECT : ").append(this.subject).append("\n").toString());
      ret = ret.concat("ATTACH FILE : ");
      if(this.fileAttach != null) {
        for(int i=0; i < this.fileAttach.length; i++) {
          ret = ret.concat(new StringBuffer(String.valueOf(this.fileAttach[i].getName())).append(";").toString());
        }
        ret = ret.concat("\n"); 
      } else {
        ret = ret.concat("null\n");
      } 
      
      ret = ret.concat("FILE INLINE : ");
      if(this.attachInLine != null) {
        for(int i=0; i < this.attachInLine.length; i++) {
          // Each AttachInLine already ends its own lines with newlines, so the parts follow one
          // another directly and one extra newline closes the section.
          ret = ret.concat(this.attachInLine[i].toString());
        }
        ret = ret.concat("\n"); 
      } else {
        ret = ret.concat("null\n");
      } 
      
      // The body comes last, after its label on a separate line, so a multi-line body does not
      // break the labelled lines above it.
      ret = ret.concat(new StringBuffer("BODY : \n").append(this.messageBody).append("\n").toString());
      return ret;
    }
  
}
