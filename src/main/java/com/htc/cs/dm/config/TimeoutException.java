/*
 * A DMException for a missed deadline; the no-argument form uses the message "Timeout" and no
 * cause.
 */
package com.htc.cs.dm.config;

/**
 * The core service, or the model waiting for it, did not answer in time. opCode is fixed at 408.
 */
public class TimeoutException extends DMException {
	private static final long serialVersionUID = 1L;

	public TimeoutException() {
		this("Timeout", null);
	}

	public TimeoutException(String message, Throwable cause) {
		super(408, message);
		initCause(cause);
	}
}
