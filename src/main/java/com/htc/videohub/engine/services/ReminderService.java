package com.htc.videohub.engine.services;

import android.app.Service;

import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.VideoResult;

/**
 * Alarm service
 */
public abstract class ReminderService extends Service {

    /**
     * register reminder for a TVShow
     *
     * @param show a result object to register reminder
     */
    public abstract void registerReminder(TVShowResult show);

    /**
     * register reminder for a video
     *
     * @param startTime    the date that should trigger the alarm
     * @param videoResult  a result object to register reminder
     */
    public abstract void registerReminder(long startTime, VideoResult videoResult);
}
