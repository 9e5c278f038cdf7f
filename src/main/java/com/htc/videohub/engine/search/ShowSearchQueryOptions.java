/*
 * Adds the search text and a flag to detach the search from the user.
 */
package com.htc.videohub.engine.search;

/**
 * A keyword search for TV shows and movies only, as the favourites setup uses it.
 */
public class ShowSearchQueryOptions extends QueryOptions {
    /**
     * Starts empty rather than null, but the setter stores null if passed it.
     */
    private String mQueryString = "";
    /** When set, the search is not tied to the user, so results are not personalised. */
    private boolean mUserIdDisabled;

    public String getQueryString() {
        return mQueryString;
    }

    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    public boolean isUserIdDisabled() {
        return mUserIdDisabled;
    }

    public void setUserIdDisabled(boolean userIdDisabled) {
        mUserIdDisabled = userIdDisabled;
    }
}
