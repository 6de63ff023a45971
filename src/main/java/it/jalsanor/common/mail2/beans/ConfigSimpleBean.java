/*
 * Carries the server name and port for the plain sender; only the port has a default, "25", and
 * the server name starts as null.
 */
package it.jalsanor.common.mail2.beans;

import it.jalsanor.common.mail2.interfaces.IMailConfigBean;

public class ConfigSimpleBean implements IMailConfigBean {

	private String mailServerName;
	private String port = "25";
	
	public String getMailServerName() {
		return mailServerName;
	}
	public void setMailServerName(String mailServerName) {
		this.mailServerName = mailServerName;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	
	/**
	 * Returns two newline-ended "name : value" lines; an unset server prints as "null".
	 */
	public String toString() {
		String ret = "";
		ret = ret.concat(new StringBuffer("mailServerName : ").append(this.mailServerName).append("\n").toString());
		ret = ret.concat(new StringBuffer("port : ").append(this.port).append("\n").toString());
		return ret;
		
	}
	
}
