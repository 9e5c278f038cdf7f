/*
 * Holds the kind and id of the item whose airings are wanted, plus an optional start time and a
 * window length. The constructor presets ScheduleAirTimeComparator as the order. setSortComparator
 * can replace it, even with null.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.data.ScheduleResult;

/**
 * Airings of one item (show, movie, channel...): on now when no start time is set, else on later
 * from the start time over the time window. Sorted by air time unless another order is set.
 */
public class ScheduleQueryOptions extends QueryOptions {
    private DetailsType mDetailsType;
    private String mID;
    private Time mStartTime;
    /**
     * The window's length in milliseconds after the start time; 3 hours is 10800000. It stays zero
     * until set.
     */
    private long mTimeWindowMilliseconds;

    public ScheduleQueryOptions() {
        setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
    }

    public DetailsType getDetailsType() {
        return mDetailsType;
    }

    public void setDetailsType(DetailsType detailsType) {
        mDetailsType = detailsType;
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        mID = id;
    }

    public Time getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Time startTime) {
        mStartTime = startTime;
    }

    public long getTimeWindowMilliseconds() {
        return mTimeWindowMilliseconds;
    }

    public void setTimeWindowMilliseconds(long timeWindowMilliseconds) {
        mTimeWindowMilliseconds = timeWindowMilliseconds;
    }
}
