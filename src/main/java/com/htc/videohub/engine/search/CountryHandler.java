package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.CountryResult;

/**
 * Handler for Country requests
 */
public interface CountryHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the Country query result.
	 * 
	 * @param result
	 *            result data
	 */
	void handleCountryDetails(CountryResult result);
}
