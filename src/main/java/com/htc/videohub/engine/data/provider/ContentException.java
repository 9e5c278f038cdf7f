/*
 * A DataException subtype thrown when a content query fails; each constructor passes its optional
 * message and cause straight to the parent.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.exceptions.DataException;

public class ContentException extends DataException {

	private static final long serialVersionUID = 8982846437005093308L;

	public ContentException() {
		super();
	}
	
	public ContentException(final String errorMessage) {
		super(errorMessage);
	}

	public ContentException(final String errorMessage, Throwable innerException) {
		super(errorMessage, innerException);
	}
	
}
