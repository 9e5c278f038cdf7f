/*
 * Saves the setup results by chaining server requests and a database write through one handler
 * object. save creates a SaveToOOBEResultHandler and starts it with createPeelUser, and each
 * completion callback posts the next request. A known country and provider go through provider,
 * on-demand setting, channels and a database write, ending in saved() and an OOBE-complete report.
 * An unknown country or provider instead validates the room name, generates a remote id and starts
 * an external IR setup activity, whose result comes back through onActivityResultSaver. Request
 * failures reach the caller's SettingsSaveHandler.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.IrManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostAddUserHandler;
import com.htc.videohub.engine.search.PostChannelSettingHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.PostUserSettingHandler;
import com.htc.videohub.ui.VideoCenterApplication;

class OOBESettingsSaver implements SettingsSaver {
    /**
     * Same log tag value as the country details fragment.
     */
    protected static String SETTINGS_TAG = "NOOBE";

    /**
     * Null until save runs. It is kept so onActivityResultSaver can route the IR activity result
     * to the handler.
     */
    SaveToOOBEResultHandler mSaveToOOBEResultHandler;


    @Override
    public void save(EngineBaseActivity activity, SettingsSaveHandler saveHandler) {
        // A second save on the same saver fails this check, since the handler holds per-run state
        // such as mStartedIr and the current operation.
        VideoCenterApplication.Assert(mSaveToOOBEResultHandler == null, "OOBESettingsSaver cannot be re-used. Create a new one or refactor the class." );
        mSaveToOOBEResultHandler = new SaveToOOBEResultHandler(activity, saveHandler);
        mSaveToOOBEResultHandler.createPeelUser();
    }

    @Override
    public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
        // Must follow save, which creates the handler this forwards to.
        mSaveToOOBEResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Write to the database during OOBE (SaveToOOBE).
     */
    class SaveToOOBEResultHandler implements
            SearchManager.AsyncOperation,           // AsyncOperation & cancel()
            PostAddUserHandler,                     // User & PeelUserId
            PostUserSettingHandler,                 // Provider
            PostSettingHandler,                     // OnDemand
            SearchManager.GenericResultHandler,     // DB
            PostChannelSettingHandler {             // Channel
        boolean mStartedIr;                    // true if we launched the Ir activity behavior and are waiting for a result.
        SettingsSaveHandler mFinalSaveHandler;         // final save handler returned to the Fragment
        final EngineBaseActivity mActivity;
        final Engine mEngine;
        final SettingsUserConfig mUserConfig;
        final SettingsProviderConfig mProviderConfig;
        /**
         * Latest request posted by the chain, which cancel uses to stop the step in flight.
         */
        SearchManager.AsyncOperation mCurrentOperation;

        /**
         * Captures the activity's engine and the state manager's initial user config with its
         * current provider config. Every later step reads and writes these same objects.
         */
        SaveToOOBEResultHandler(EngineBaseActivity activity, SettingsSaveHandler saveHandler) {
            mActivity = activity;
            mEngine = mActivity.getEngine();
            mUserConfig = mActivity.getStateManager().getInitialUserConfig();
            mProviderConfig = mUserConfig.getCurrentProviderConfig();
            mFinalSaveHandler = saveHandler;

            // At this point, validate the ConfigurationState - which shouldn't currently be UNDEFINED
            ProviderConfig.ConfigurationState configurationState = mProviderConfig.getConfigurationState();
            // Only checked when Java assertions are enabled. The state must already be decided,
            // because postCreateNewUser branches on it.
            assert configurationState != ProviderConfig.ConfigurationState.UNDEFINED;
        }

        /**
         * First step of the chain. It returns this handler as the AsyncOperation, so cancel covers
         * whichever step is running.
         */
        public SearchManager.AsyncOperation createPeelUser() {
            mCurrentOperation = mEngine.getSearchManager().postAddPeelUser(this, mUserConfig);
            return this;
        }

        /**
         * @param peelUserId string to validate. Null and empty strings are considered valid
         */
        private boolean validPeelUserId(String peelUserId) {
            // Example: "abc123" and "" pass, "ab-12" fails. matches needs the whole string to
            // consist of ASCII letters and digits.
            return TextUtils.isEmpty(peelUserId) || peelUserId.matches("[A-Za-z0-9]+");
        }

        @Override
        public void postCreateNewUser(AddUserResult addUserResult) {
            // The returned user id and secret key go into the user config before any further
            // request, because later posts are given mUserConfig.
            assert validPeelUserId(addUserResult.getString("userID")) ; 
            // this will set the new peelUserId in the user config
            mUserConfig.setPeelUserId(addUserResult.getString("userID"));
            mUserConfig.setPeelSecretKey(addUserResult.getString("peelSecretKey"));

            Log.d(SETTINGS_TAG, "SaveOOBE.postAddUser.postCreateNewUser: " + mUserConfig);

            // Check our ConfigurationState
            ProviderConfig.ConfigurationState configurationState = mProviderConfig.getConfigurationState();

            // An unknown country or provider skips the provider, on-demand and channel posts and
            // goes to IR setup. Any other state posts the provider, which is answered by
            // postCreateNewProvider.
            if (configurationState == ProviderConfig.ConfigurationState.UNKNOWNCOUNTRY || configurationState == ProviderConfig.ConfigurationState.UNKNOWNPROVIDER) {

                // Unknown country/provider: use the generated peelUserId and prepare to invoke the IR setup activity for room name and remote id
                prepareForIrSetup();
            } else {
                mCurrentOperation = mEngine.getSearchManager().postAddPeelProvider(this, mUserConfig);
            }
        }

        @Override
        public void postCreateNewProvider(UserSettingResult result) {
            // Next sends the on-demand host ids, which is answered by completePostSetting.
            mCurrentOperation = mEngine.getSearchManager().postOnDemandSetting(this, mUserConfig, mUserConfig.getOnDemandHostIds());
        }

        @Override
        public void completePostSetting() {
            // Posts the current provider config's channel list; completeChannelSetting follows.
            mEngine.getSearchManager().postChannelsToPeel(this, mUserConfig, mProviderConfig.getChannels());
        }

        @Override
        public void completeChannelSetting() {
            saveToDatabase();
        }

        private void saveToDatabase() {
            DbUserConfiguration userConfiguration = new DbUserConfiguration(mUserConfig);
            DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);

            // An id of -1 means no user configuration is stored yet. In that case the full OOBE
            // write runs, and it may clear existing rooms if the state manager extra asks for it.
            // Any other id writes only the new provider against the existing configuration.
            if (userConfiguration.getUserConfigurationId().longValue() == -1L) {
                // OOBE mode (SaveToOOBE): no user configuration stored yet
                Log.d(SETTINGS_TAG, "SaveOOBE.saveToDatabase -- OOBE MODE");
                boolean nukeRooms = mActivity.getStateManager().getExtraBoolean("EXTRAS_KEY_CLEAR_EXISTING_SETTINGS", false);

                mCurrentOperation = mEngine.getSearchManager().postWriteDatabaseOOBE(
                        this,               // GenericResultHandler
                        userConfiguration,
                        providerConfiguration,
                        mUserConfig.getOnDemandHostList(),
                        mProviderConfig.getPeelProviderList(),
                        nukeRooms);
            } else {
                // Update mode for a pre-existing user configuration
                Log.d(SETTINGS_TAG, "SaveOOBE.saveToDatabase -- UPDATE COUNTRY MODE");
                mCurrentOperation = mEngine.getSearchManager().postWriteDatabaseNewProvider(
                        this,               // GenericResultHandler
                        userConfiguration,
                        providerConfiguration,
                        mUserConfig.getOnDemandHostList(),
                        mProviderConfig.getPeelProviderList());
            }
        }

        @Override
        public void handleResults() {
            Log.d(SETTINGS_TAG, "writeUserToDb.postSaveOOBE.handleResults");

            // Reached after either database write succeeds. The caller is told first, then
            // completion is reported to the tracker.
            mFinalSaveHandler.saved();

            // For OOBE: mark this time
            mEngine.getPeelTracker().reportOobeComplete();
        }

        @Override
        public void cancel() {
            // Cancels only the operation currently held, then drops the caller's handler.
            if (mCurrentOperation != null) {
                mCurrentOperation.cancel();
                mCurrentOperation = null;
            }

            mFinalSaveHandler = null;
        }


        @Override
        public void handleError(MediaSourceException e) {
            // Receives failures from every request posted with this object as handler and passes
            // them on to the caller.
            Log.e(SETTINGS_TAG, "SaveOOBE.postAddUser.handleError()!");

            // report to the user
            mFinalSaveHandler.handleError(e);
        }



        /////////////////////////////////////////////////////////////
        //  Code specifically for IR                               //
        /////////////////////////////////////////////////////////////

        private void prepareForIrSetup() {
            // Save for IR - details needed by HTC IR Platform to setup room
            mProviderConfig.setFlag(8, true);

            // In order to create the IR Room we need to have a room name and remote id assigned.
            final DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);

            // Once validation succeeds, the room name and remote id are read from
            // providerConfiguration and copied into mProviderConfig before invokeIr uses them.
            SearchManager.GenericResultHandler remoteIdResultHandler = new SearchManager.GenericResultHandler() {
                @Override
                public void handleResults() {
                    mProviderConfig.setRoomName(providerConfiguration.getRoomName());
                    mProviderConfig.setIrRemoteId(providerConfiguration.getIrRemoteId());
                    invokeIr();
                }

                @Override
                public void handleError(MediaSourceException e) {
                    mFinalSaveHandler.handleError(e);
                }
            };
            // Stored as the current operation so cancel can stop the validation.
            mCurrentOperation = mEngine.getSearchManager().postValidateRoomNameAndGenerateRemoteId(remoteIdResultHandler, providerConfiguration);
        }

        private void invokeIr() {
            Log.d(SETTINGS_TAG, "Invoking IR Room Setup for room id " + mProviderConfig.getProviderConfigurationId() + " using generated remote id " + mProviderConfig.getIrRemoteId());

            // Reflect current state before invoking
            mActivity.getEngine().getIrManager().notifyCountryCodeChanged(mProviderConfig.getCountryCode());
            // The IR manager is given the pending country, user and provider ids before the
            // external activity starts.
            mActivity.getEngine().getIrManager().notifyUserIdChanged(mUserConfig.getPeelUserId());
            mActivity.getEngine().getIrManager().notifyProviderIdChanged(mProviderConfig.getPeelProviderId());

            Intent intent = new Intent();
            // Implicit intent matched by action and default category; the remote id, room name and
            // provider name travel as extras.
            intent.setAction("com.htc.videohub.IR_SETUP");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra( "RemoteId", mProviderConfig.getIrRemoteId());
            intent.putExtra( "RoomName", mProviderConfig.getRoomName());
            intent.putExtra( "EpgName", mProviderConfig.getPeelProviderName());

            // Set before starting, so onActivityResult ignores results it did not ask for. The
            // request code 0 is not checked when the result returns.
            mStartedIr = true;
            int requestCode = 0;
            mActivity.startActivityForResult(intent, requestCode);
        }


        private void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Clearing the flag first means a repeated result is ignored.
            if(mStartedIr) {
                mStartedIr = false;

                // Reflect current Ir state
                IrManager irManager = mActivity.getEngine().getIrManager();

                // The IR manager is resynced from the engine's stored configuration, whatever the
                // result code, but only if that configuration reports being configured.
                PeelConfiguration storedPeelConfig = mActivity.getEngine().getPeelConfiguration();
                if (storedPeelConfig.isConfigured()) {
                    irManager.notifyCountryCodeChanged(storedPeelConfig.getCountryCode());
                    irManager.notifyUserIdChanged(storedPeelConfig.getUserId());
                    irManager.notifyProviderIdChanged(storedPeelConfig.getPeelProviderId());
                }

                // First, setup the room before doing anything else
                if(resultCode == Activity.RESULT_OK ) {
                    // Ir was setup or modified, it worked - so continue.
                    // Explicitly clear the IR setup flag again.
                    mProviderConfig.setFlag(8, false);

                    // write DB
                    DbUserConfiguration userConfiguration = new DbUserConfiguration(mUserConfig);
                    // On RESULT_OK the setup flag is cleared and the full OOBE write runs with no
                    // on-demand host list. Its result goes to a SaveHandlerGenericHandler wrapping
                    // the caller's handler, not to this object.
                    DbProviderConfiguration providerConfiguration = new DbProviderConfiguration(mProviderConfig);

                    boolean nukeRooms = mActivity.getStateManager().getExtraBoolean("EXTRAS_KEY_CLEAR_EXISTING_SETTINGS", false);

                    mActivity.getEngine().getSearchManager().postWriteDatabaseOOBE(
                            new SaveHandlerGenericHandler(mFinalSaveHandler),               // GenericResultHandler
                            userConfiguration,
                            providerConfiguration,
                            null,
                            mProviderConfig.getPeelProviderList(),
                            nukeRooms);

                    // Mark settings completed
                    mEngine.getPeelTracker().reportOobeComplete();
                } else {
                    // IR setup failed - report an error
                    Log.d(SETTINGS_TAG, "IR Room Setup not completed IR setup failed.");

                    // Any result other than RESULT_OK, including a cancelled activity, reports
                    // failure with a null exception.
                    mFinalSaveHandler.handleError(null);
                }
            }
        }
    }


}
