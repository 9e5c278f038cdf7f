/*
 * Callback told, with no data, that the channels were posted.
 */
package com.htc.videohub.engine.search;

/**
 * Handler for the posting of the user's channels to the guide server.
 */
public interface PostChannelSettingHandler extends ErrorHandler {
    void completeChannelSetting();
}
