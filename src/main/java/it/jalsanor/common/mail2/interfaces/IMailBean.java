package it.jalsanor.common.mail2.interfaces;

/**
 * Interfaccia che, definisce il comportamento di tutti i beac, 
 * utilizzati per configurare l'invio di Email tramite l'IMailManager
 * implementato.
 * 
 */
public interface IMailBean {
  
}
