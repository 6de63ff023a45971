package it.jalsanor.common.mail2.interfaces;

/**
 * Interfaccia che, definisce il comportamento dei Manager necessari all'invio
 * di una E-mail, tramite l'IMailBean e la sua specifica logica implementata
 * all'interno di un classe che implementa questa interfaccia.
 * 
 */

public interface IMailManager {
  
  void sendHTMLMessage(IMailBean mb) throws Exception ;
  /**
   * In SenderMailPEC a null or empty charset means ISO-8859-1.
   */
  void sendTextMessage(IMailBean mb, String charset) throws Exception ;
  
  /**
   * In SenderMailPEC the send methods use the session built here, so init must run first.
   */
  void init(IMailConfigBean mcb) throws Exception ;
  
}
