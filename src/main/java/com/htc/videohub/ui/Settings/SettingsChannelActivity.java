package com.htc.videohub.ui.Settings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Channel selection screen. The search bar filters the fragment's list, and Next requires at least
 * one selected channel.
 */
public class SettingsChannelActivity extends SearchEngineBaseActivity
{
    protected Button mNextBtn;


    @Override
    protected BaseFragment createFragment()
    {
        return new SettingsChannelFragment();
    }


    @Override
    protected void setupView()
    {
        SettingsChannelFragment frag = (SettingsChannelFragment) getFragment();

        // null means there is no channel list, and an empty set means nothing was selected. In
        // both cases the fragment keeps its default selection.
        Set<String> initialSelection = null;
        List<DbChannelRecord> channels = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getChannels();

        if (channels != null)
        {
            initialSelection = new HashSet<String>();
            for (DbChannelRecord rec : channels)
            {
                if (rec.getIsSelected())
                {
                    initialSelection.add(rec.getPrgSvcId());
                }
            }
        }

        if (initialSelection != null && initialSelection.size() > 0)
        {
            frag.setInitialChannelSelection(initialSelection);
        }

        super.setupView();
    }

    @Override
    public void setNextButton(boolean enabled)
    {
        mNextBtn.setEnabled(enabled);
        // The search bar follows the enabled state of the Next button.
        setSearchEnabled(enabled);
    }


    @Override
    protected int getActivityLayoutId()
    {
        return R.layout.settings_cancel_save_with_fragment;
    }


    @Override
    protected int getActivityPrimaryTitle()
    {
        return R.string.channel_setting_label;
    }


    @Override
    protected int getActivitySecondaryTitle()
    {
        return 0;
    }

    @Override
    protected void setupTransitionButtons()
    {
        mNextBtn = (Button) findViewById(R.id.okBtn);
        Button backBtn = (Button) findViewById(R.id.cancelBtn);
        
        mNextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkHasSelectionOrShowDialog())
                {
                    goOnNext();
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getStateManager().onBack();
            }
        });
    }

    /**
     * This function will be called on clicking Next button if there is one channel selected at least.
     */
    void goOnNext()
    {
        // Convert all the channel selected status to the format that engine needs
        SettingsChannelFragment frag = (SettingsChannelFragment) getFragment();
        List<DbChannelRecord> channelRecords = frag.getChannelRecords();


        SettingsUserConfig userConfig = getStateManager().getInitialUserConfig();
        SettingsProviderConfig providerConfig = userConfig.getCurrentProviderConfig();
        // Keep track of which channels the user has selected.  This is kind of a hard thing for us
        // to get otherwise, but it's pretty easy for the Activity which is home to the ListView that
        // represents channel selection to get, so we'll pull the information out here.
        providerConfig.setChannels(channelRecords);

        getStateManager().onNext();
    }


    @Override
    public SettingsSaver getSettingsSaver()
    {
        return new ChannelSettingsSaver();
    }


    @Override
    protected void doSearch(String text)
    {
        SettingsChannelFragment frag = (SettingsChannelFragment) getFragment();
        frag.doSearch(text);
    }


    public void navigateToEditChannel()
    {
        getStateManager().onEditChannels();
    }


    /**
     * Check if there is at least one channel selected and show alert dialog to user if there is NO channel selected.
     *
     * @return true if there is at least one channel to be selected
     */
    protected boolean checkHasSelectionOrShowDialog()
    {
        boolean hasSelection = false;
        SettingsChannelFragment frag = (SettingsChannelFragment) getFragment();
        List<DbChannelRecord> channelRecords = frag.getChannelRecords();
        if (channelRecords != null)
        {
            for (DbChannelRecord rec : channelRecords)
            {
                if (rec.getIsSelected())
                {
                    hasSelection = true;
                    break;
                }
            }
            if (!hasSelection)
            {
                new HtcAlertDialog.Builder(this).setPositiveButton(R.string.va_ok, null).setNegativeButtonDisabled(true)
                        .setTitle(R.string.no_channels_selected_title).setMessage(R.string.no_channels_selected_message).show();
            }
        }
        return hasSelection;
    }



    private class ChannelSettingsSaver implements SettingsSaver
    {
        @Override
        public void save(EngineBaseActivity activity, final SettingsSaveHandler saveHandler)
        {
            SettingsUserConfig userConfig = getStateManager().getInitialUserConfig();
            SettingsProviderConfig providerConfig = userConfig.getCurrentProviderConfig();
            
            // Write channels to the database, setting their selected status based on the user selections in the ListView.
            Engine engine = getEngine();
            // Writes channels on the search manager and reports back through saveHandler, on
            // success as saved and on failure as handleError.
            engine.getSearchManager().postWriteDatabaseChannels(new SearchManager.GenericResultHandler()
            {

                @Override
                public void handleResults()
                {
                    saveHandler.saved();
                }


                @Override
                @SuppressWarnings("cast")
                public void handleError(MediaSourceException e)
                {
                    saveHandler.handleError((MediaSourceException) e);
                }

            }, userConfig, providerConfig);
        }

        @Override
        public void onActivityResultSaver(int requestCode, int resultCode, Intent data)
        {
            Log.d(SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s",
                    requestCode, resultCode, this));
        }
    };
}
