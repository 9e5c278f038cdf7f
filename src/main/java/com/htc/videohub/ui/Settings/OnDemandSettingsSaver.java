/*
 * Saves on-demand settings in two chained async steps. First the selected host ids go out through
 * postOnDemandSetting; then, when that step calls completePostSetting, postWriteDatabaseOnDemand
 * writes the host list into the database. Errors from the first step go directly to the save
 * handler, while the second step reports through SaveHandlerGenericHandler. mCurrentOperation
 * always refers to whichever step was started last.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;

import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;

class OnDemandSettingsSaver implements SettingsSaver {

    protected static String SETTINGS_TAG = "NOOBE";

    SearchManager.AsyncOperation mCurrentOperation;

    @Override
    public void save(final EngineBaseActivity activity, final SettingsSaveHandler saveHandler) {
        final Engine engine = activity.getEngine();
        // The config is read once and captured, so both steps use the same user config object.
        final SettingsUserConfig userConfig = activity.getStateManager().getInitialUserConfig();

        PostSettingHandler aHandler = new PostSettingHandler() {

            @Override
            public void handleError(MediaSourceException mse) {
                saveHandler.handleError(mse);
            }

            @Override
            public void completePostSetting() {
                // This replaces the first step's operation, so mCurrentOperation refers to the
                // database write from here on.
                mCurrentOperation =
                    engine.getSearchManager().postWriteDatabaseOnDemand(
                            new SaveHandlerGenericHandler(saveHandler),
                            new DbUserConfiguration(userConfig),
                            userConfig.getOnDemandHostList());
            }
        };
        mCurrentOperation = engine.getSearchManager().postOnDemandSetting(
                aHandler, userConfig,userConfig.getOnDemandHostIds());
    }

    @Override
    public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
        // Only logs the result; a save through this class does not use activity results.
        Log.d(SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s", requestCode, resultCode, this));
    }
}
