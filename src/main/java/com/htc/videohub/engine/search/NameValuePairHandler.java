package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.NameValuePair;

import java.util.Set;

/**
 * Handler for Name Value Pair requests
 */
public interface NameValuePairHandler extends ErrorHandler {
	/**
	 * Handles the receipt of the  query results.
	 * 
	 * @param pairs
	 *            Name Value Pair(s)
	 */
	public void handleNameValuePair(Set<NameValuePair> pairs);
}
