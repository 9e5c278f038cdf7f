/*
 * Callback given the UserSettingResult after the user's provider has been posted to the guide
 * server.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.UserSettingResult;

/**
 * Handler for the posting of the user's provider to the guide server.
 */
public interface PostUserSettingHandler extends ErrorHandler {
    void postCreateNewProvider(UserSettingResult userSettingResult);
}
