/*
 * Adapts SearchManager's generic result callbacks to a SettingsSaveHandler. Success calls saved,
 * and a failure forwards the exception unchanged to handleError, so a saver can hand this object
 * straight to a SearchManager call.
 */
package com.htc.videohub.ui.Settings;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;

class SaveHandlerGenericHandler implements SearchManager.GenericResultHandler 
{
    private final SettingsSaver.SettingsSaveHandler mSaveHandler;

    public SaveHandlerGenericHandler(SettingsSaver.SettingsSaveHandler saveHandler)
    {
        mSaveHandler = saveHandler;
    }

    @Override
    public void handleResults()
    {
        // completed save
        mSaveHandler.saved();
    }

    @Override
    public void handleError(MediaSourceException e)
    {
        // failed to save
        mSaveHandler.handleError(e);
    }
}
