/*
 * Saves favorite-channel changes by passing the set of toggled channel ids to the channel
 * manager's toggleFavorites and reporting the outcome to the save handler. The configuration is
 * built from the activity's engine and the flow's initial user config. Success is reported when
 * results arrive, whatever they contain, and errors are forwarded unchanged.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Set;

public class FavoriteChannelsSaver implements SettingsSaver {
    /**
     * Handle of the toggle request started by save.
     */
    protected SearchManager.AsyncOperation mAsyncOperation;
    /**
     * Holds the reference passed in, so it reflects any later changes the caller makes to that
     * set.
     */
    private final Set<String> mModifiedChannelIds;

    public FavoriteChannelsSaver(Set<String> modifiedChannels) {
        mModifiedChannelIds = modifiedChannels;
    }

    @Override
    public void save(final EngineBaseActivity ebActivity, final SettingsSaveHandler saveHandler) {
        Engine eng = ebActivity.getEngine();
        SettingsActiveConfiguration config = new SettingsActiveConfiguration(eng,
                ebActivity.getStateManager().getInitialUserConfig());

        ResultHandler resultHandler = new ResultHandler() {
            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                // The results are not inspected; their arrival alone counts as a successful save.
                saveHandler.saved();
            }

            @Override
            public void handleError(MediaSourceException e) {
                saveHandler.handleError(e);
            }
        };

        mAsyncOperation = config.getChannelManager().toggleFavorites(resultHandler, mModifiedChannelIds);
    }

    @Override
    public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
    }
}
