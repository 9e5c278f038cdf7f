/*
 * Activity listing the actions for the room currently selected in the state manager. setupView
 * reloads the room and then builds a fresh SettingsListAdapter whose rows depend on the room. An
 * IR-only room gets an add-provider row only when its country flag is set; other rooms get channel
 * and favourite-channel rows. Every room gets rename, remote and delete rows. Each row's
 * OnConfigureHandler sets its text and passes clicks to the state manager, and delete asks for
 * confirmation and calls the engine first.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.AndroidUIUtils;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;

/**
 * One room chosen in the room list: rename it, choose its channels and favourite channels, give
 * an IR-only room a TV provider, set up its remote, or delete it.
 */
public class SettingsRoomActivity extends EngineBaseActivity {

    /**
     * Replaced on every setupView.
     */
    private SettingsListAdapter mListAdapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_main;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.settings_main_rooms_label;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarContainer) {
    }

    /**
     * Read from the state manager on each call rather than cached, so every handler sees whichever
     * room is current when it runs.
     */
    private SettingsProviderConfig getRoom() {
        return getStateManager().getInitialUserConfig().getCurrentProviderConfig();
    }

    /** A room without a TV provider only drives its IR remote. */
    private boolean isIrOnly() {
        // A null or empty provider id counts as IR-only.
        return JavaUtils.UtilsString.isNullOrEmpty(getRoom().getPeelProviderId());
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Reload the room, which a rename or a channel change may have changed.
        getStateManager().selectProviderConfig(getEngine(), getRoom().getProviderConfigurationId());

        HtcListView listView = (HtcListView) findViewById(R.id.settings_list);
        // A new adapter each time keeps the row set matched to the room as reloaded; all rows use
        // one layout and so one view type.
        mListAdapter = new SettingsListAdapter(this);
        mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mRenameHandler));
        // Example: an IR-only room without the country flag shows three rows (rename, remote,
        // delete), while a room with a provider shows five.
        if (isIrOnly()) {
            if (getRoom().getIsPeelCountry()) {
                mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mAddProviderHandler));
            }
        } else {
            mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mChannelsHandler));
            mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mFavoriteChannelsHandler));
        }
        mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mRemoteHandler));
        mListAdapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, mDeleteHandler));
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A click goes to the handler of the row at that position, so the add order above
                // is also the row order.
                mListAdapter.getItem(position).getConfigHandler().onClick(v);
            }
        });
        // The adapter starts with its rows disabled, so they take no clicks until this call.
        mListAdapter.enableEntries(true);
        mListAdapter.notifyDataSetChanged();
    }

    private static void setText(int primaryResId, int secondaryResId, View v) {
        AndroidUIUtils.setSimpleListItemTwoLineText(primaryResId, secondaryResId, v, R.id.list_item_label);
    }

    private final OnConfigureHandler mRenameHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.settings_rename_room_label, 0, v);
            // The secondary line shows the current room name under the label.
            HtcListItem2LineText text = (HtcListItem2LineText) v.findViewById(R.id.list_item_label);
            text.setSecondaryTextVisibility(View.VISIBLE);
            text.setSecondaryText(getRoom().getRoomName());
        }

        @Override
        public void onClick(View v) {
            getStateManager().onRenameRoom();
        }
    };

    private final OnConfigureHandler mChannelsHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.channel_setting_label, 0, v);
        }

        @Override
        public void onClick(View v) {
            getStateManager().onChannels();
        }
    };

    private final OnConfigureHandler mFavoriteChannelsHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.main_subheader_favoritechannels, 0, v);
        }

        @Override
        public void onClick(View v) {
            getStateManager().onFavoriteChannels();
        }
    };

    private final OnConfigureHandler mAddProviderHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.settings_create_new_room_epg, 0, v);
        }

        @Override
        public void onClick(View v) {
            // Starts adding a provider, based on the initial user configuration.
            getStateManager().onAddNewProvider(getStateManager().getInitialUserConfig());
        }
    };

    private final OnConfigureHandler mRemoteHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.settings_room_remote_label, 0, v);
        }

        @Override
        public void onClick(View v) {
            getStateManager().onReplaceOrAddRemote(getRoom().getProviderConfigurationId());
        }
    };

    private final OnConfigureHandler mDeleteHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setText(R.string.settings_room_delete_label, 0, v);
        }

        @Override
        public void onClick(View v) {
            // Deletion waits for the user's confirmation; Cancel only closes the dialog.
            new HtcAlertDialog.Builder(SettingsRoomActivity.this)
                    .setTitle(R.string.settings_room_delete_label)
                    .setMessage(getString(R.string.settings_room_delete_message, getRoom().getRoomName()))
                    .setPositiveButton(R.string.local_va_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteRoom();
                        }
                    })
                    .setNegativeButton(R.string.va_cancel, null)
                    .show();
        }
    };

    private void deleteRoom() {
        startProgress();
        // The room is removed through the engine first; the state manager hears of it only on
        // success, and no state change follows an error.
        getEngine().getSearchManager().postDeleteProvider(new SearchManager.GenericResultHandler() {
            @Override
            public void handleResults() {
                endProgress();
                getStateManager().onDeleteRoom();
            }

            @Override
            public void handleError(MediaSourceException e) {
                endProgress();
                onMediaSourceException(e);
            }
        }, getRoom().getProviderConfigurationId());
    }
}
