/*
 * Empty-response failure ranked NULL_DATA_EXCEPTION, below its parent's DATA_EXCEPTION, so
 * WhichIsMoreImportant(nullData, data) returns the DataException, while a catch for DataException
 * still catches this one.
 */
package com.htc.videohub.engine.exceptions;

/***
 * Data error for a blank or missing response
 */

public class NullDataException extends DataException {
	private static final long serialVersionUID = 3410385560196614365L;

	public NullDataException() {
		super();
	}

	public NullDataException(String msg) {
		super(msg);
	}

	public NullDataException(Throwable caught) {
		super(caught);
	}

	public NullDataException(String msg,
			Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.NULL_DATA_EXCEPTION;
	}
}
