/*
 * Holds one inline MIME part: the path of the file whose data is sent, and the header name that
 * SenderMailPEC.sendHTMLMessage sets as the part's Content-ID.
 */
package it.jalsanor.common.mail2.beans;

public class AttachInLine {

	private String headerName;
	private String pathFileDataSource;
	
	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	public String getPathFileDataSource() {
		return pathFileDataSource;
	}
	public void setPathFileDataSource(String pathFileDataSource) {
		this.pathFileDataSource = pathFileDataSource;
	}
	
	/**
	 * Builds one newline-ended "name : value" line per field, and an unset field prints as "null".
	 */
	public String toString() {
		
		String ret = "";
		ret = ret.concat(new StringBuffer("headerName : ").append(this.headerName).append("\n").toString());
		ret = ret.concat(new StringBuffer("pathFileDataSource : ").append(this.pathFileDataSource).append("\n").toString());
		return ret;
		
	}
	
}
