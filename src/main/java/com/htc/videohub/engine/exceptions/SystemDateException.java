/*
 * System-date failure ranked SYSTEM_DATE_EXCEPTION, just above SERVER_EXCEPTION and just below
 * HOST_LOOKUP_EXCEPTION; WhichIsMoreImportant keeps whichever of two exceptions ranks higher.
 */
package com.htc.videohub.engine.exceptions;

public class SystemDateException extends MediaSourceException {
	private static final long serialVersionUID = 7718663813337694074L;

	public SystemDateException(Throwable caught) {
		super(caught);
	}

	public SystemDateException(String msg) {
		super(msg);
	}

	public SystemDateException(String msg,
			Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.SYSTEM_DATE_EXCEPTION;
	}

}
