/*
 * Bad-response failure ranked DATA_EXCEPTION; the subclass NullDataException overrides this with
 * NULL_DATA_EXCEPTION, one step lower, so a plain DataException outranks it.
 */
package com.htc.videohub.engine.exceptions;

public class DataException extends MediaSourceException {
	private static final long serialVersionUID = -8605053315453678117L;

	public DataException() {
		super();
	}

	public DataException(String msg) {
		super(msg);
	}

	public DataException(Throwable caught) {
		super(caught);
	}

	public DataException(String msg, Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.DATA_EXCEPTION;
	}
}
