/*
 * Configuration failure ranked CONFIGURATION_EXCEPTION, second lowest in
 * MediaSourceException.Importance, so WhichIsMoreImportant lets any other kind except internal
 * ones replace it.
 */
package com.htc.videohub.engine.exceptions;

public class ConfigurationException extends MediaSourceException {
	private static final long serialVersionUID = 2067461343051954082L;

	public ConfigurationException() {
		super();
	}

	public ConfigurationException(String msg) {
		super(msg);
	}

	public ConfigurationException(Throwable caught) {
		super(caught);
	}

	public ConfigurationException(String msg, Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.CONFIGURATION_EXCEPTION;
	}
}
