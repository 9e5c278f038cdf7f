package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

/**
 * Interface for return of intermediate results.  Some searches result
 * in a preliminary and unsatisfactory intermediate set of results.
 * These results are reported here to facilitate progressive updates
 * to the amount of information within a search request.
 */
public interface IntermediateResultHandler extends ResultHandler {
	/**
	 * Called prior to the return of final results.  This method is to handle
	 * intermediate results to provide intermediate information for searches
	 * which require more than one round-trip to the server.
	 * 
	 * @param results
	 *            Preliminary results.
	 */
	public void handleIntermediateResults(ArrayList<BaseResult> results);
}
