/*
 * Holds channel guide query settings on top of QueryOptions: genre, start time, time window length
 * and which channels to include. The values are plain fields set through the accessors after
 * construction.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.provider.TimeUtil;

public class ChannelGuideQueryOptions extends QueryOptions {
	private int mGenre;
	private Time mStartTime;
	private long mTimeWindowMilliseconds;
	private SearchManager.ChannelOptions mChannelOptions;

	public ChannelGuideQueryOptions() {
		super();
		// Defaults: genre -1, no start time, selected channels only, and a one-hour window.
		setGenre(-1);
		// getStartTime returns null until a caller sets a start time.
		mStartTime = null;
		mChannelOptions = SearchManager.ChannelOptions.SelectedOnly;
		// The window length is kept in milliseconds, converted here from one hour.
		setTimeWindowMilliseconds(TimeUtil.convertHoursToMilliseconds(1.0));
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

	public int getGenre() {
		return mGenre;
	}

	public void setGenre(int genre) {
		mGenre = genre;
	}

	public SearchManager.ChannelOptions getChannelOptions() {
		return mChannelOptions;
	}

	public void setChannelOptions(SearchManager.ChannelOptions channelOptions) {
		mChannelOptions = channelOptions;
	}

}
