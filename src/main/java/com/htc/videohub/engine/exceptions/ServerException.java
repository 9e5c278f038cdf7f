/*
 * A MediaSourceException for server-side failures; getImportance always returns SERVER_EXCEPTION,
 * so code that ranks errors can tell it apart from other failures.
 */
package com.htc.videohub.engine.exceptions;

/**
 * Ranked SERVER_EXCEPTION: the server answered with a failure, or could not be reached or
 * understood at the protocol level.
 */
public class ServerException extends MediaSourceException {
	private static final long serialVersionUID = -4526618934227815360L;

	public ServerException(Throwable caught) {
		super(caught);
	}

	public ServerException(String msg) {
		super(msg);
	}

	public ServerException(String msg,
			Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.SERVER_EXCEPTION;
	}
}
