/*
 * Internal failure ranked INTERNAL_EXCEPTION, the lowest Importance, so
 * WhichIsMoreImportant(internal, other) returns other for any other kind; NotLoggedInException
 * inherits this rank unchanged.
 */
package com.htc.videohub.engine.exceptions;

public class InternalException extends MediaSourceException {
	private static final long serialVersionUID = 3781292329153681187L;

	public InternalException() {
		super();
	}

	public InternalException(String msg) {
		super(msg);
	}

	public InternalException(Throwable caught) {
		super(caught);
	}

	public InternalException(String msg, Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.INTERNAL_EXCEPTION;
	}
}
