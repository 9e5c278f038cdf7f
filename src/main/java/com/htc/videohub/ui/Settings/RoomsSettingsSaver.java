/*
 * Saves the room being configured through chained asynchronous SearchManager calls, with the path
 * chosen by the provider config's state. A complete or ambiguous config goes through newPeelRoom,
 * saveChannels and then saveToDatabase, whose handler reports to the SettingsSaveHandler. An
 * unknown country, or an unknown provider without a configuration id, goes through
 * prepareForIrSetup and performIrSetup, which launch an external IR setup activity. The host
 * activity must pass that activity's result to onActivityResultSaver, which either writes the
 * provider or cancels the save. Each step stores its pending operation in mCurrentOperation.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.content.Intent;

import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostChannelSettingHandler;
import com.htc.videohub.engine.search.PostUserSettingHandler;
import com.htc.videohub.ui.VideoCenterApplication;

class RoomsSettingsSaver implements SettingsSaver
{
    /**
     * Final step of the complete-config path: it logs the database write outcome and forwards it
     * unchanged to the save handler.
     */
    class RoomsSaveHandlerGenericHandler implements SearchManager.GenericResultHandler 
    {
        private final SettingsSaveHandler mSaveHandler;

        public RoomsSaveHandlerGenericHandler(EngineBaseActivity activity, SettingsSaveHandler saveHandler)
        {
            mSaveHandler = saveHandler;
        }

        @Override
        public void handleResults()
        {
            Log.d(SETTINGS_TAG, "RoomsSaveHandlerGenericHandler.saveToDatabase SUCCESS");
            // completed save
            mSaveHandler.saved();
        }

        @Override
        public void handleError(MediaSourceException e)
        {
            Log.e(SETTINGS_TAG, "RoomsSaveHandlerGenericHandler.saveToDatabase FAILED");
            // failed to save
            mSaveHandler.handleError(e);
        }
    }

    private static final String SETTINGS_TAG = "NOOBE";

    EngineBaseActivity mActivity;
    SettingsSaveHandler mSettingsSaveHandler;
    SettingsProviderConfig mProviderConfig;
    SettingsUserConfig mUserConfig;
    /**
     * True only between launching IR setup and handling its result, so onActivityResultSaver
     * ignores results it did not start.
     */
    private boolean mStartedIr;

    /**
     * Holds the latest pending async operation and is never reset in this class, so the assertion
     * in save allows one save per instance.
     */
    SearchManager.AsyncOperation mCurrentOperation;

    public void save(EngineBaseActivity activity, SettingsSaveHandler saveHandler)
    {
        VideoCenterApplication.Assert(mCurrentOperation == null, "Save called twice in RoomSettingsSaver.");
        
        mActivity = activity;
        mSettingsSaveHandler = saveHandler;
        mUserConfig = mActivity.getStateManager().getInitialUserConfig();
        mProviderConfig = mUserConfig.getCurrentProviderConfig();
        ProviderConfig.ConfigurationState state = mProviderConfig.getConfigurationState();

        Log.d(SETTINGS_TAG, "RoomsSettingsSaver.save: " + mUserConfig);

        switch (state)
        {
        case COMPLETE:
        case AMBIGUOUS:
            newPeelRoom();
            break;
        case UNKNOWNCOUNTRY:
            {
            // invoke android IR setup
            Log.d(SETTINGS_TAG, "RoomsSettingsSaver.save.UNKNOWNCOUNTRY -- InvokeIR");
            // The config is marked delete-on-startup before IR setup begins, and nothing in the IR
            // result path changes that mark.
            mProviderConfig.setDeleteOnStartup(true);
            // prepare to popup android IR
            prepareForIrSetup();
            }
            break;
        // A provider that already has a configuration id skips IR setup, and in that case save
        // returns without calling the save handler.
        case UNKNOWNPROVIDER:
            // IR setup only when the room has no valid provider configuration id yet
            if ((mProviderConfig.getProviderConfigurationId() == null) || (mProviderConfig.getProviderConfigurationId() == -1))
            {
                Log.d(SETTINGS_TAG, "RoomsSettingsSaver.save.UNKNOWNPROVIDER -- InvokeIR");
                mProviderConfig.setDeleteOnStartup(true);
                // prepare to popup android IR
                prepareForIrSetup();
            }
            break;
        case UNDEFINED:
            assert(false);
            break;
        default:
        }
    }

    private void newPeelRoom()
    {
        // Zero means no room id has been assigned yet; a nonzero id is kept and the provider is
        // posted under it.
        int peelRoomId = mProviderConfig.getPeelRoomId();

        if (peelRoomId == 0)
        {
            // if the lookup fails, numbering continues from 0
            peelRoomId = 0;
            try
            {
                // The new id is one past the last known id: if getLastPeelRoomId returns 3, this
                // room gets 4; if it throws, the error is reported and the id becomes 1.
                peelRoomId = mActivity.getEngine().getPeelConfiguration().getLastPeelRoomId();
            }
            catch (MediaSourceException e)
            {
                mSettingsSaveHandler.handleError(e);
            }
            peelRoomId++;
            
            // set provider new room id we'll save this sub zero provider as
            mProviderConfig.setPeelRoomId(peelRoomId);
            
            Log.d(SETTINGS_TAG, "RoomsSettingsSaver.save.postAddPeelProvider lastPeelRoomId: " + peelRoomId);
        }

        PostUserSettingHandler userSettingHandler = new PostUserSettingHandler()
        {
            public void postCreateNewProvider(UserSettingResult userSettingResult)
            {
                // update the provider & room if applicable
                saveChannels();
            }

            public void handleError(MediaSourceException e)
            {
                Log.e(SETTINGS_TAG, "saveNewProvider.postAddUser.handleError()!");

                mSettingsSaveHandler.handleError(e);
            }
        };

        // On success the handler moves on to saveChannels; an error goes straight to the save
        // handler and ends the chain.
        mCurrentOperation = mActivity.getEngine().getSearchManager().postAddPeelProvider(userSettingHandler, mUserConfig);
    }

    private void saveChannels()
    {
        Log.d(SETTINGS_TAG, "RoomsSettingsSaver saveChannels");

        // Posts the provider's channel list for this user config; completion continues with
        // saveToDatabase.
        mCurrentOperation = mActivity.getEngine().getSearchManager().postChannelsToPeel(new PostChannelSettingHandler()
        {
            @Override
            public void handleError(MediaSourceException e)
            {
                Log.e(SETTINGS_TAG, "saveNewProvider.postAddUser.handleError()!");

                mSettingsSaveHandler.handleError(e);
            }

            @Override
            public void completeChannelSetting()
            {
                // save to database & get result handler
                saveToDatabase();
            }
        }, mUserConfig, mProviderConfig.getChannels());
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. requestCode is not checked, so
     * mStartedIr alone ties the result to the launch in performIrSetup.
     */
    public void onActivityResultSaver(int requestCode, int resultCode, Intent data)
    {
        Log.d(SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s", requestCode, resultCode, this));
        if (mStartedIr)
        {
            // Cleared before the result is handled, so any later result is ignored.
            mStartedIr = false;
            if (resultCode == Activity.RESULT_OK)
            {
                // Clears the flag that prepareForIrSetup set before the config is written.
                mProviderConfig.setFlag(8, false);
                SearchManager.GenericResultHandler resultHandler = new SearchManager.GenericResultHandler()
                {
                    public void handleError(MediaSourceException e)
                    {
                        Log.e(SETTINGS_TAG, "IR Room Setup failed - write to database failed.");

                        mSettingsSaveHandler.handleError(e);
                    }

                    public void handleResults()
                    {
                        Log.d(SETTINGS_TAG, "IR Room Setup completed IR setup.");

                        mSettingsSaveHandler.saved();
                    }
                };

                Log.d(SETTINGS_TAG, "After IR Setup, postWriteDatabaseNewProvider");
                DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);
                // Writes the config as a new provider with no provider list; success completes the
                // save.
                mCurrentOperation = mActivity.getEngine().getSearchManager().postWriteDatabaseNewProvider(resultHandler, null, providerConfiguration, null, null);
            }
            else
            {
                Log.e(SETTINGS_TAG, "IR Room Setup not completed IR setup failed.");
                // Any result other than RESULT_OK cancels the save instead of reporting an error.
                mSettingsSaveHandler.cancel();
            }
        }

    }

    private void saveToDatabase()
    {
        Log.d(SETTINGS_TAG, "saveNewProvider.saveToDatabase");
        final DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);
        final SearchManager.GenericResultHandler resultHandler = new RoomsSaveHandlerGenericHandler(mActivity, mSettingsSaveHandler);

        // When the state manager holds this extra, the write copies from the provider
        // configuration id it stores; otherwise a new provider is written with the config's
        // provider list.
        if (mActivity.getStateManager().containsExtra("EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER"))
        {
            // copy from the existing provider configuration chosen earlier
            long sourceProviderConfigurationId = mActivity.getStateManager().getExtraLong("EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER",
                    -1L);
            mCurrentOperation = mActivity.getEngine().getSearchManager()
                    .postWriteDatabaseCopyProvider(resultHandler, null, providerConfiguration, null, sourceProviderConfigurationId);
        }
        else
        {
            mCurrentOperation = mActivity.getEngine().getSearchManager()
                    .postWriteDatabaseNewProvider(resultHandler, null, providerConfiguration, null, mProviderConfig.getPeelProviderList());
        }
    }

    private void performIrSetup()
    {
        // Set before launching so that onActivityResultSaver accepts the coming result.
        mStartedIr = true;
        Log.d(SETTINGS_TAG, "Invoking IR Room Setup for room id " + mProviderConfig.getProviderConfigurationId() + " using generated remote id "
                + mProviderConfig.getIrRemoteId());
        Intent intent = new Intent();
        intent.setAction("com.htc.videohub.IR_SETUP");
        intent.addCategory("android.intent.category.DEFAULT");

        // pass the generated remote id to IR Room Setup
        intent.putExtra("RemoteId", mProviderConfig.getIrRemoteId());
        // pass the Peel name of the room to IR Room Setup
        intent.putExtra("RoomName", mProviderConfig.getRoomName());
        // pass the Peel provider name to IR Room Setup
        intent.putExtra("EpgName", mProviderConfig.getPeelProviderName());

        // Uses request code 0; the result returns through the host activity to
        // onActivityResultSaver.
        mActivity.startActivityForResult(intent, 0);
    }

    private void prepareForIrSetup()
    {
        // Flag 8 stays set while IR setup is pending, and onActivityResultSaver clears it on a
        // RESULT_OK result.
        mProviderConfig.setFlag(8, true);
        final DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);
        
        SearchManager.GenericResultHandler remoteIdResultHandler = new SearchManager.GenericResultHandler()
        {
            public void handleResults()
            {
                // The validated room name and generated remote id are read back from the
                // DbProviderConfiguration passed to the validation call and copied into
                // mProviderConfig, which performIrSetup sends as intent extras.
                mProviderConfig.setRoomName(providerConfiguration.getRoomName());
                mProviderConfig.setIrRemoteId(providerConfiguration.getIrRemoteId());

                performIrSetup();
            }

            public void handleError(MediaSourceException e)
            {
                mSettingsSaveHandler.handleError(e);
            }
        };


        // No IR activity is launched unless validation succeeds; a failure goes to the save
        // handler.
        mCurrentOperation = mActivity.getEngine().getSearchManager().postValidateRoomNameAndGenerateRemoteId(remoteIdResultHandler, providerConfiguration);
    }
}
