package com.htc.videohub.engine;

import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

/**
 * Base for filters that reduce a result list by the timeframe held in mTime.
 */
public abstract class ResultsFilter {
    /** Specifies the timeframe to apply to this filtering logic. */
    protected Time mTime;

    protected ResultsFilter(Time t) { mTime = t; }

    public abstract ArrayList<? extends BaseResult> filter(ArrayList<? extends BaseResult> input);
}
