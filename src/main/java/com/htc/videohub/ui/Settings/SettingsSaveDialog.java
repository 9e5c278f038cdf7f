/*
 * Dialog-state object that, when shown, starts the activity's progress and hands the saver a
 * handler. The handler ends progress on success and error alike, advances the state manager on
 * success and reports errors to the activity. A cancel from the saver is routed into this dialog's
 * cancel(), and activity results are passed on to the saver while it runs.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.MediaSourceException;

/**
 * Runs a screen's SettingsSaver behind the screen's progress dialog. When the save is done its
 * own state (the save state) moves on through onSaved(); after an error or a cancel the screen
 * stays where it is.
 */
class SettingsSaveDialog extends BaseDialog {
    /**
     * Log tag for tracing the save.
     */
    private static final String SETTINGS_TAG = "NOOBE";

    private final EngineBaseActivity mActivity;
    private final SettingsSaver mSaver;

    SettingsSaveDialog(EngineBaseActivity activity, SettingsSaver saver, StateManager.StateId nextState) {
        super(activity, nextState);
        mActivity = activity;
        mSaver = saver;
    }

    private final SettingsSaver.SettingsSaveHandler mSaveHandler = new SettingsSaver.SettingsSaveHandler() {
        @Override
        public void saved() {
            Log.d(SETTINGS_TAG, "SettingsSaveDialog.saved");
            mActivity.endProgress();
            getStateManager().onSaved();
        }

        @Override
        public void handleError(MediaSourceException e) {
            Log.e(SETTINGS_TAG, "SettingsSaveDialog.handleError " + e);
            mActivity.endProgress();
            mActivity.onMediaSourceException(e);
        }

        @Override
        public void cancel() {
            Log.d(SETTINGS_TAG, "SettingsSaveDialog.cancel");
            // Qualified so that it calls the dialog's cancel(), not this handler's method of the
            // same name.
            SettingsSaveDialog.this.cancel();
        }
    };

    @Override
    void show() {
        // Progress starts before save(), so every handler outcome has a progress to end.
        mActivity.startProgress();
        mSaver.save(mActivity, mSaveHandler);
    }

    @Override
    void onActivityResultDialog(int requestCode, int resultCode, Intent data) {
        // Lets a saver that started another activity receive its result.
        mSaver.onActivityResultSaver(requestCode, resultCode, data);
    }

    @Override
    void cancel() {
        mActivity.endProgress();
    }
}
