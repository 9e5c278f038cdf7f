/*
 * No-network failure ranked DATA_NETWORK_EXCEPTION, above SERVER_EXCEPTION, SYSTEM_DATE_EXCEPTION
 * and HOST_LOOKUP_EXCEPTION, but below database, disk space and engine bind failures.
 */
package com.htc.videohub.engine.exceptions;

public class DataNetworkException extends MediaSourceException {
	private static final long serialVersionUID = 3546861529830637706L;

	public DataNetworkException(Throwable caught) {
		super(caught);
	}

	public DataNetworkException(String msg) {
		super(msg);
	}

	public DataNetworkException(String msg,
			Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.DATA_NETWORK_EXCEPTION;
	}
}
