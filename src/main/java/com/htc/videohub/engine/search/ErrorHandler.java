package com.htc.videohub.engine.search;

import com.htc.videohub.engine.exceptions.MediaSourceException;

/**
 * Interface for individual MediaSourceExceptions.  Each ResultHandler
 * class implements its own call back for the return value of the
 * matching request.
 */
public interface ErrorHandler {
	/**
	 * Called instead of the success callback when a request fails.
	 */
	public void handleError(MediaSourceException result);
}
