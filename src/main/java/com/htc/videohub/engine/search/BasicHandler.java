package com.htc.videohub.engine.search;

/**
 * Handler for basic requests to provide on-demand access to requests which
 * have no response data to return.  In particular, no fundamental of the 
 * response other than the potential for an error is passed to the handle
 * method.
 */
public interface BasicHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 */
	void handle();
}
