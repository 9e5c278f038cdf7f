/*
 * Engine bind failure ranked ENGINE_BIND_FAILED_EXCEPTION, the highest Importance, so once
 * WhichIsMoreImportant is holding one as e1, no later exception replaces it, and a tie keeps e1.
 */
package com.htc.videohub.engine.exceptions;

public class EngineBindFailedException extends MediaSourceException {
	public EngineBindFailedException() {
		super();
	}

	public EngineBindFailedException(String msg) {
		super(msg);
	}

	public EngineBindFailedException(final Throwable caught) {
		super(caught);
	}

	public EngineBindFailedException(String msg, final Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.ENGINE_BIND_FAILED_EXCEPTION;
	}
}
