package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.GenreResult;

import java.util.ArrayList;

/**
 * Handler for genre list requests.
 */
public interface GenreHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 * 
	 * @param results
	 *            Resulting data
	 */
	void handleGenres(ArrayList<GenreResult> results);
}
