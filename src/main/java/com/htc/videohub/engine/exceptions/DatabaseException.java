/*
 * Database failure ranked DATABASE_EXCEPTION; WhichIsMoreImportant keeps it over every lower kind
 * and gives way only to DISK_SPACE_EXCEPTION and ENGINE_BIND_FAILED_EXCEPTION.
 */
package com.htc.videohub.engine.exceptions;

public class DatabaseException extends MediaSourceException {
	private static final long serialVersionUID = 5662594741350092351L;

	public DatabaseException(Throwable caught) {
		super(caught);
	}

	public DatabaseException(String msg) {
		super(msg);
	}

	public DatabaseException(String msg, Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.DATABASE_EXCEPTION;
	}

}
