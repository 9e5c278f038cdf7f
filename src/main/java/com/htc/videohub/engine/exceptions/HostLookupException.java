/*
 * Name-lookup failure ranked HOST_LOOKUP_EXCEPTION, between SYSTEM_DATE_EXCEPTION and
 * DATA_NETWORK_EXCEPTION; for example, WhichIsMoreImportant(hostLookup, dataNetwork) returns the
 * DataNetworkException because its rank is higher.
 */
package com.htc.videohub.engine.exceptions;

/**
 * Hostname lookup failure -- DNS failed
 */
public class HostLookupException extends MediaSourceException {
	private static final long serialVersionUID = -7526305902201028956L;

	public HostLookupException(Throwable caught) {
		super(caught);
	}

	public HostLookupException(String msg) {
		super(msg);
	}

	public HostLookupException(String msg, Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.HOST_LOOKUP_EXCEPTION;
	}
}
