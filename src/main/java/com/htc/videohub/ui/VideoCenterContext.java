package com.htc.videohub.ui;

import com.htc.videohub.engine.Engine;

/**
 * Necessary functions from the app's context.
 */
public interface VideoCenterContext {

    /**
     * @return The engine to deliver media data
     */
    Engine getEngine();
}
