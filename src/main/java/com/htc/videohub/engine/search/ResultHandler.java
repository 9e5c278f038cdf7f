package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

/**
 * Handler for requests that return a list of results.
 */
public interface ResultHandler extends ErrorHandler {
    /**
     * Handle the receipt of the results.
     *
     * @param results
     *            Resulting data
     */
    void handleResults(ArrayList<BaseResult> results);
}
