/*
 * Chooses which IMailManager to build from a mail type name, returning a new instance on each
 * call.
 */
package it.jalsanor.common.mail2;

import it.jalsanor.common.mail2.interfaces.IMailManager;
import it.jalsanor.common.mail2.senders.SenderMailPEC;
import it.jalsanor.common.mail2.senders.SenderMailSimple;

public class FactoryMailManager {

	public static IMailManager getInstanceManager(String mailType) throws Exception {
		
		// "pec" or "Pec" also match, and any other value gets the simple sender; a null mailType
		// throws NullPointerException here.
		if(mailType.equalsIgnoreCase("PEC")) {
			return new SenderMailPEC();
		} else {
			return new SenderMailSimple();
		}
		
	}
	
}
