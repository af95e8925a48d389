/*
 * Checked exception that carries an ErrorCode with its message and optional cause, and puts the
 * code's name in front of the localized message.
 */
package com.newland.error;

public class CodedException extends Exception {
	private ErrorCode errorCode;
	
	public CodedException(ErrorCode errorCode,String message){
		super(message);
		this.errorCode=errorCode;
	}
	
	public CodedException(ErrorCode errorCode,String message,Throwable e){
		super(message,e);
		this.errorCode=errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	@Override
	public String getLocalizedMessage() {
		// For a code named X and message m this returns [X]m; a null errorCode makes name() throw
		// NullPointerException here.
		return '['+errorCode.name()+']'+super.getLocalizedMessage();
	}
	
	
}
