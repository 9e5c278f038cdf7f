package com.htc.videohub.engine.exceptions;

/**
 * Base of the engine's checked errors; each subclass reports a rank used to pick which error to
 * surface.
 */
public abstract class MediaSourceException extends Exception {
	
	/**
	 * Keeps printStackTrace from writing the same trace more than once.
	 */
	private boolean mPrinted = false;
	
	private static final long serialVersionUID = 3222183222287728462L;

	public MediaSourceException() {
		super();
	}

	public MediaSourceException(String msg) {
		super(msg);
	}

	public MediaSourceException(final String msg, final Throwable caught) {
		super(msg, caught);
	}

	public MediaSourceException(final Throwable caught) {
		super(caught);
	}

	// ordered list of the importance of return errors, lowest to highest
	public enum Importance {
		INTERNAL_EXCEPTION,
		CONFIGURATION_EXCEPTION,

		// apparently got a blank or corrupted response
		NULL_DATA_EXCEPTION,
		// apparently got a blank or corrupted response
		DATA_EXCEPTION,

		// got a server failure
		SERVER_EXCEPTION,
		// system date problems
		SYSTEM_DATE_EXCEPTION,
		// DNS failure
		HOST_LOOKUP_EXCEPTION,
		// No Internet
		DATA_NETWORK_EXCEPTION,
		// database problems
		DATABASE_EXCEPTION,
		// out of disk space
		DISK_SPACE_EXCEPTION,
		// Engine bind failed
		ENGINE_BIND_FAILED_EXCEPTION,
	};

	public abstract Importance getImportance();

	/**
	 * True when e2 should replace e1; a null e1 always loses. A null e2 with non-null e1 throws
	 * NullPointerException.
	 */
	public static boolean IsMoreImportant(final MediaSourceException e1, final MediaSourceException e2) {
		if (e1 == null) {
			return true;
		}

		// Strictly greater, so on equal rank the earlier error e1 is kept.
		return e2.getImportance().compareTo( e1.getImportance() ) > 0;
	}

	/**
	 * Returns e2 when e1 is null, so a running "worst error" can start from null.
	 */
	public static MediaSourceException WhichIsMoreImportant(final MediaSourceException e1, final MediaSourceException e2) {
		if ( !IsMoreImportant(e1, e2) ) {
			return e1;
		}
		return e2;
	}

	@Override
	public void printStackTrace() {
		if (mPrinted == false) {
			super.printStackTrace();
			mPrinted = true;
		}
	}
	
	/**
	 * Marks the trace as already shown so later printStackTrace calls stay silent.
	 */
	public void setPrinted() {
		mPrinted = true;
	}
}
