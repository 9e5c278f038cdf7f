/*
 * Loads the channel list for the setup flow and remembers whether the channels were user assigned,
 * for the activity to read after loading. queryChannels starts progress on the activity and issues
 * one asynchronous query built from the initial user config. On success the handler fills the
 * adapter, makes the initial selection and enables Next; on null data or an error it hides the
 * list and reports a media source exception. The options menu hides the inherited reorder item.
 */
package com.htc.videohub.ui.Settings;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelsAndUserAssignedChannelsHandler;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver;

import java.util.ArrayList;

public class SettingsOOBEChannelFragment extends SettingsChannelFragment 
    implements StatusBarTapReceiver.IStatusBarTapListener {

    /**
     * Stays false until handleUserAssignedChannels runs; the activity's saveChannels reads it
     * through getUserAssignedChannels.
     */
    private boolean mUserAssignedChannels;
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.menu_channel_settings_reorder);
        // The super call must have inflated a menu that contains this item, otherwise item is null
        // here.
        item.setVisible(false);
    }
    
    @Override
    protected void setupChannelAdapter() {
        setupChannelAdapter(null);
    }
    
    @Override
    protected void queryChannels(final Engine engine) {
        final SearchManager searchManager = engine.getSearchManager();
        ChannelsAndUserAssignedChannelsHandler channelListHandler;
        channelListHandler = new ChannelsAndUserAssignedChannelsHandler() {
            @Override
            public void handleChannels(ArrayList<ChannelResult> channels) {
                // Clearing the handle first marks that no query is outstanding; the error path
                // does the same.
                mAsyncOperation = null;

                mActivity.endProgress();

                if (channels != null) {
                    // The adapter gets its own shallow copy, so it does not share the list object
                    // passed to the handler.
                    mChannelAdapter.setAll(new ArrayList<>(channels));
                    mChannelList.setVisibility(View.VISIBLE);
                    makeInitialSelection();
                    mActivity.setNextButton(true);
                } else {
                    mChannelList.setVisibility(View.GONE);
                    // A null list is treated as a data failure and goes down the same error path
                    // as handleError, using a new DataException.
                    mActivity.onMediaSourceException(new DataException());
                }                 
            }

            @Override
            public void handleUserAssignedChannels(UserAssignedChannelsResult userAssignedChannelsResult) {
                // The flag is read under the key "userAssignedChannels" from the result.
                mUserAssignedChannels = userAssignedChannelsResult.getBoolean("userAssignedChannels");
            }

            @Override
            public void handleError(MediaSourceException mse) {
                mAsyncOperation = null;
                mActivity.endProgress();
                mChannelList.setVisibility(View.GONE);
                mActivity.onMediaSourceException(mse);
                
            }
                    
        };
        
        assert(mActivity != null);
        // Progress is started before the query is issued, and both handler paths end it.
        mActivity.startProgress();
        
        final SettingsActiveConfiguration settingsActiveConfiguration = new SettingsActiveConfiguration(engine, mActivityState.getInitialUserConfig()); 
        // The returned operation is kept in mAsyncOperation until one of the handler callbacks
        // clears it.
        mAsyncOperation = searchManager.queryChannelsAndUserAssignedChannelsOOBE(channelListHandler, settingsActiveConfiguration);
    }
    
    public boolean getUserAssignedChannels() { return mUserAssignedChannels; }

}
