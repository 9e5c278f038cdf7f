package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

/**
 * Handler for individual DisambiguationChannelResult
 */
public interface DisambiguationResultHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 * 
	 * @param result
	 *            Resulting data
	 */
	void handleDisambiguationResult(BaseResult result);
}
