/*
 * NameRoomActivity screen that pre-fills the current room name and asks the search manager to
 * rename the provider configuration when a name is submitted. Only on success is the local
 * configuration updated and the state manager moved on.
 */
package com.htc.videohub.ui.Settings;

import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.R;

/**
 * Renames the room being edited, in the database and on its IR remote, then goes back.
 */
public class SettingsRenameRoomActivity extends NameRoomActivity {

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.settings_rename_room_label;
    }

    @Override
    protected void setupTextBox(HtcEditText textBox) {
        String roomName = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getRoomName();
        textBox.setText(roomName);
        textBox.setHint(R.string.settings_new_room_name_hint);
    }

    @Override
    protected void onSetName(final String newRoomName) {
        // Captured once, so the handler updates the same configuration it asked to rename.
        final SettingsProviderConfig providerConfig =
                getStateManager().getInitialUserConfig().getCurrentProviderConfig();
        startProgress();
        getEngine().getSearchManager().postRenameProvider(new SearchManager.GenericResultHandler() {
            @Override
            public void handleResults() {
                endProgress();
                // The local name changes only after the engine reports success, so a failure
                // leaves it as it was.
                providerConfig.setRoomName(newRoomName);
                getStateManager().onNext();
            }

            @Override
            public void handleError(MediaSourceException e) {
                // No state change follows an error.
                endProgress();
                onMediaSourceException(e);
            }
        }, providerConfig.getProviderConfigurationId(), newRoomName);
    }
}
