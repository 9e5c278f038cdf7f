/*
 * Login-required failure that inherits InternalException's lowest rank; the no-argument
 * constructor supplies a fixed message and no cause.
 */
package com.htc.videohub.engine.exceptions;

public class NotLoggedInException extends InternalException {
	
	public NotLoggedInException() {
		super("Need to log in for this operation!", null);
	}

	public NotLoggedInException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
