package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

/**
 * Handler for channel guide requests
 */
public interface ChannelGuideHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 * 
	 * @param results
	 *            Resulting data
	 */
	void handleChannelGuideResults(ArrayList<ArrayList<BaseResult>> results);
}
