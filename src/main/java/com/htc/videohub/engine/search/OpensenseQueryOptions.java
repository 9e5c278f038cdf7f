/*
 * Adds a list of source accounts to the common query options.
 */
package com.htc.videohub.engine.search;

/**
 * Videos of the given sources (accounts) of a social, news or family media source; all of its
 * accounts when none are given.
 */
public class OpensenseQueryOptions extends QueryOptions {
    /**
     * Null until set; the setter stores the caller's array as given, without copying it.
     */
    private String[] mSources;

    public String[] getSources() {
        return mSources;
    }

    public void setSources(String[] sources) {
        mSources = sources;
    }
}
