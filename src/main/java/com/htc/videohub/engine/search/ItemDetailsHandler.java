package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

/**
 * Handler for item detail requests.  Used to handle specific types of BaseResult.
 */
public interface ItemDetailsHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 * 
	 * @param result
	 *            Resulting data
	 */
	void handleItemDetails(BaseResult result);
}
