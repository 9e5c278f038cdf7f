/*
 * Adds a start index for paging the popular list.
 */
package com.htc.videohub.engine.search;

/**
 * A page of the popular shows list.
 */
public class PopularQueryOptions extends QueryOptions {
    /** Index of the first show of the page, counted from 0. */
    private int mStartIndex = 0;

    /**
     * Counts from 0, unlike getStartItemNumber in QueryOptions, which counts from 1.
     */
    public int getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }
}
