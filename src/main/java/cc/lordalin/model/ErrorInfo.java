/*
 * Error code and message for listeners; the three-argument constructor ignores isDefault and sets
 * fromDefault to false.
 */
package cc.lordalin.model;

public final class ErrorInfo {
	private boolean fromDefault=true;
	public int errorCode=0;
	public String message;
	public ErrorInfo() {
		
	}
	public ErrorInfo(boolean isDefault,int code,String msg) {
		fromDefault=false;
		errorCode=code;
		message=msg;
	}
}
