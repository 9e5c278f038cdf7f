/*
 * Callback with no arguments, called once a setting is posted or saved.
 */
package com.htc.videohub.engine.search;

/**
 * Handler for a setting posted or saved, which returns no data.
 */
public interface PostSettingHandler extends ErrorHandler {
    void completePostSetting();
}
