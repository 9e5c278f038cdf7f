/*
 * Carries the bounds of one page of a social query from the caller to the search code. The short
 * constructor leaves both ends open. The setters let the same object move to the next older or
 * newer page while the page size stays fixed. The to id has no setter, so it changes only through
 * a new object.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

/**
 * Paging state of one social query: at most maxResults posts, newer than the "from" post or time
 * and older than the "to" post or time (either end may be open, null).
 */
public class SocialQueryParams {
    private final int mMaxResults;
    private String mFromId;
    private Time mFromTime;
    private String mToId;
    private Time mToTime;

    public SocialQueryParams(int maxResults) {
        // Null for all four bounds means no limit on either side.
        this(maxResults, null, null, null, null);
    }

    public SocialQueryParams(int maxResults, String fromId, Time fromTime, String toId, Time toTime) {
        mMaxResults = maxResults;
        mFromId = fromId;
        mFromTime = fromTime;
        mToId = toId;
        mToTime = toTime;
    }

    public int getMaxResults() {
        return mMaxResults;
    }

    public String getFromId() {
        return mFromId;
    }

    public void setFromId(String fromId) {
        mFromId = fromId;
    }

    public Time getFromTime() {
        return mFromTime;
    }

    public void setFromTime(Time fromTime) {
        mFromTime = fromTime;
    }

    public String getToId() {
        return mToId;
    }

    public Time getToTime() {
        return mToTime;
    }

    public void setToTime(Time toTime) {
        mToTime = toTime;
    }
}
