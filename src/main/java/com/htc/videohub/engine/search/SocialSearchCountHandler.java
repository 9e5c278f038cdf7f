/*
 * Callback for a count of new social posts together with any per-provider failures; as an
 * ErrorHandler it must also implement that interface's methods.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.List;

/**
 * Receives how many new social posts there are; exceptions carries per-provider failures (null
 * when none).
 */
public interface SocialSearchCountHandler extends ErrorHandler {
    void handleCount(int count, List<MediaSourceException> exceptions);
}
