/*
 * Carries the connection settings that SenderMailPEC.init copies into its own fields and passes to
 * MailSenderHelper.getMailSession: server, credentials, port and the auth, SSL and TLS switches.
 * The defaults are port "465" with authentication, SSL and TLS all on, so a caller usually sets
 * only the server, user name and password.
 */
package it.jalsanor.common.mail2.beans;

import it.jalsanor.common.mail2.interfaces.IMailConfigBean;

public class ConfigPecBean implements IMailConfigBean {

	private String mailServerName;
	/**
	 * The user name and password go to the session and are passed again to Transport.connect on
	 * every send.
	 */
	private String userName;
	private String password;
	/**
	 * Kept as text because getMailSession takes the port as a String; 465 is the usual
	 * SMTP-over-SSL port.
	 */
	private String port = "465";
	/**
	 * init reads these flags only once, so setters called after init do not change an existing
	 * session.
	 */
	private boolean useAuth = true;
	private boolean useSSL = true;
	private boolean useTLS = true;
	
	
	public String getMailServerName() {
		return mailServerName;
	}
	public void setMailServerName(String mailServerName) {
		this.mailServerName = mailServerName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isUseAuth() {
		return useAuth;
	}
	public void setUseAuth(boolean useAuth) {
		this.useAuth = useAuth;
	}
	public boolean isUseSSL() {
		return useSSL;
	}
	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}
	public boolean isUseTLS() {
		return useTLS;
	}
	public void setUseTLS(boolean useTLS) {
		this.useTLS = useTLS;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	
	/**
	 * Prints every field on its own newline-ended line, with port fourth and the booleans as true
	 * or false.
	 */
	public String toString() {
		String ret = "";
		ret = ret.concat(new StringBuffer("mailServerName : ").append(this.mailServerName).append("\n").toString());
		ret = ret.concat(new StringBuffer("userName : ").append(this.userName).append("\n").toString());
		ret = ret.concat(new StringBuffer("password : ").append(this.password).append("\n").toString());
		ret = ret.concat(new StringBuffer("port : ").append(this.port).append("\n").toString());
		ret = ret.concat(new StringBuffer("useAuth : ").append(this.useAuth).append("\n").toString());
		ret = ret.concat(new StringBuffer("useSSL : ").append(this.useSSL).append("\n").toString());
		ret = ret.concat(new StringBuffer("useTLS : ").append(this.useTLS).append("\n").toString());
		return ret;
		
	}
	
}
