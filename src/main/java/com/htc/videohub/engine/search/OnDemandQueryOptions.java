/*
 * Adds a genre filter and a date-added filter to the common query options.
 */
package com.htc.videohub.engine.search;

/**
 * A page of On Demand shows of a content type, in one genre or (genre -1) in all.
 */
public class OnDemandQueryOptions extends QueryOptions {
    /**
     * -1 is the default, meaning no genre filter, so every genre is listed until setGenre is
     * called.
     */
    private int mGenre = -1;
    /** Only shows added since this date, when set. */
    private String mDateAdded;

    public int getGenre() {
        return mGenre;
    }

    public void setGenre(int genre) {
        mGenre = genre;
    }

    public String getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(String dateAdded) {
        mDateAdded = dateAdded;
    }
}
