package com.htc.videohub.engine.exceptions;

/**
 * We are unable to write to disk because there is no more disk space.
 */
public class DiskSpaceException extends MediaSourceException {
	/**
	 * Ranked DISK_SPACE_EXCEPTION, second highest in the importance order.
	 */
	private static final long serialVersionUID = -4795671272810522313L;

	public DiskSpaceException(Throwable caught) {
		super(caught);
	}

	public DiskSpaceException(String msg) {
		super(msg);
	}

	public DiskSpaceException(String msg,
			Throwable caught) {
		super(msg, caught);
	}

	@Override
	public Importance getImportance() {
		return Importance.DISK_SPACE_EXCEPTION;
	}

}
