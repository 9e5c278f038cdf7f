/*
 * Contract between a settings screen and the dialog that saves it: a screen offers a saver through
 * SettingsSaverFactory, the dialog calls save() with a handler, and the saver reports how the save
 * ended through that handler. Results of activities the saver started come back through
 * onActivityResultSaver.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;

import com.htc.videohub.engine.exceptions.MediaSourceException;

/**
 * Writes what a settings screen collected; run by SettingsSaveDialog when the screen's state
 * moves on to a save state.
 */
public interface SettingsSaver {

    /** Told how the save ended; exactly one of saved(), cancel() or a final handleError(). */
    interface SettingsSaveHandler {
        void saved();

        void handleError(MediaSourceException e);

        void cancel();
    }

    /** A screen that may have something to save; null when it has nothing. */
    interface SettingsSaverFactory {
        SettingsSaver getSettingsSaver();
    }

    void save(EngineBaseActivity activity, SettingsSaveHandler saveHandler);

    /** The result of an activity the saver started, such as IR setup. */
    void onActivityResultSaver(int requestCode, int resultCode, Intent data);
}
