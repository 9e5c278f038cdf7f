package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.htc.common.Definition;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

/**
 * Launch the IR room setup flow.
 */
public class IrSetupActivity extends Activity implements EngineServiceBinder.EngineBindObserver
{   
    /** Logs messages using the simplename of this class. */
    public static final String LOG_TAG = IrSetupActivity.class.getSimpleName();
    
    /**
     * Id of the {@link DbProviderConfiguration} for which to initiate IR Room Setup. If not
     * provided than perform PEEL OOBE on active room. 
     */
    public static final String EXTRA_PROVIDERCONFIGURATIONID = "ProviderConfigId";    
    
     /**
     * When added as an activity extra, will additionally navigate to controller page
     * after the OOBE finishes.
     */
    public static final String EXTRA_IR_SETUP_GOTO_CONTROLLER_AFTER_OOBE = "GotoControllerAfterOobe";

    /**
     * Bundle Extra used for hinting the with identifier to use.
     */
    public static final String EXTRA_IR_SETUP_REMOTE_ID = "RemoteId";
    
    /**
     * Bundle Extra used to display the user friendly name of this remote.
     */
    public static final String EXTRA_IR_SETUP_ROOM_NAME = "RoomName";
    
    /**
     * Bundle Extra used to display the user friendly name of the EPG.
     */
    public static final String EXTRA_IR_SETUP_EPG_NAME = "EpgName";

    /** Engine service used to access PEEL. */
    private Engine mEngine;

    /** Binder to the engine service. */
    private EngineServiceBinder mEngineBinder;
    
    /** Id of the provider to configure. */
    private long mProviderConfigurationId = -1;
    
    /** Provider configuration whose to configure. */
    private DbProviderConfiguration mProviderConfig;
    
    /** Remote to replace once the activity is returned from IR setup. */
    private long mRemoteToReplace = -1;
    
    /** Whether to navigate to controller page after the OOBE finishes. */
    private boolean mGoTocontrollerAfterOobe = false;

    /**
     * Editor for the preferences file that keeps the IR setup hint across a process restart; it is
     * reassigned on every write or clear and never held across calls.
     */
    private SharedPreferences.Editor mPrefsEditor = null;
    
    /**
     * Invoke IR OOBE on the active room.
     */
    public static void PerformIrRoomSetupOnActiveRoomForResult(Activity activity, int requestCode )
    {
        // No extras are added, so onCreate leaves the provider id at -1 and onEngineAvailable
        // falls back to the active room.
        final Intent launcherIntent = new Intent();
        launcherIntent.setClass( activity, IrSetupActivity.class);
        activity.startActivityForResult(launcherIntent, requestCode);    
    }
    
    /**
     * Invoke IR OOBE(Peel setup) on the active room.
     * 
     * @param context Activity context from which to launch IR setup.
     */
    public static void PerformIrRoomSetupOnActiveRoom(Context context)
    {
        // The controller page is not opened after OOBE by this overload; the other overload sets
        // that extra only when the flag is true.
        PerformIrRoomSetupOnActiveRoom(context, false);
    }

    /**
     * Invoke IR OOBE on the active room.
     * 
     * @param context Activity context from which to launch IR setup.
     * @param gotoControllerAfteroobe If true, will navigate to the remote
     *            controller page after the OOBE completes in
     *            {@link #onActivityResult(int, int, Intent)}.
     */
    public static void PerformIrRoomSetupOnActiveRoom(Context context, boolean gotoControllerAfteroobe)
    {
        final Intent launcherIntent = new Intent();
        launcherIntent.setClass( context, IrSetupActivity.class);
        if ( gotoControllerAfteroobe )
        {
            // Only put when true; onCreate reads the extra with a default of false, so leaving it
            // out means false.
            launcherIntent.putExtra(EXTRA_IR_SETUP_GOTO_CONTROLLER_AFTER_OOBE, true);
        }
        context.startActivity(launcherIntent);
    }
    
    /**
     * Will invoke the IR OOBE for the provider configuration at the specified
     * index.
     * 
     * @param context Activity context from which to launch IR setup.
     * @param providerConfigurationId Provider configurationId for which to
     *            initiate IR setup.
     */
    public static void PerformIrRoomSetup(Context context, long providerConfigurationId )
    {
        final Intent launcherIntent = new Intent();
        launcherIntent.setClass( context, IrSetupActivity.class);
        // A value of -1 here is the same as calling the active room variant, because onCreate uses
        // -1 as its "not provided" default.
        launcherIntent.putExtra(EXTRA_PROVIDERCONFIGURATIONID, providerConfigurationId);
        context.startActivity(launcherIntent);    
    }
 
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
 
        // Extract the extras
        Intent intent = getIntent();
        // Extras are null when the activity is started through the active room entry points, so
        // both fields keep their defaults.
        Bundle extras = intent.getExtras();
        if ( extras != null )
        {
            // Get provider configuration id
            mProviderConfigurationId = extras.getLong(EXTRA_PROVIDERCONFIGURATIONID, -1 );
            
            // Get whether to navigate to controller page after completion.
            mGoTocontrollerAfterOobe = extras.getBoolean(EXTRA_IR_SETUP_GOTO_CONTROLLER_AFTER_OOBE, false );
        }
        
        // The dialog is built here but shown only later by prepareForIrSetup, once the engine is
        // bound.
        mProgressDialog = new HtcProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.common_loading));
        mProgressDialog.setIndeterminate(true);
        // Not cancelable, because the room name check and remote id generation must finish before
        // the IR setup screen is started.
        mProgressDialog.setCancelable(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // Guards against binding twice when onStart runs again after the activity was stopped; the
        // binder is cleared only in onDestroy or finishWithResult.
        if (mEngineBinder == null)
        {
            mEngineBinder = new EngineServiceBinder(this, this);
            mEngineBinder.connectToEngineService();
        }
    }

    /** Active query if any, otherwise null. */
    SearchManager.AsyncOperation mCurrentOperation;
    
    /**
     * Cancels active query.
     */
    protected void cancelActiveQuery()
    {
        // The field is cleared after cancelling, so calling this a second time from onDestroy
        // after finishWithResult does nothing.
        if (mCurrentOperation != null)
        {
            mCurrentOperation.cancel();
            mCurrentOperation = null;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy()
    {
        // The query is cancelled and the binder released here too, because the activity can be
        // destroyed without passing through finishWithResult.
        super.onDestroy();
        cancelActiveQuery();
        mEngine = null;
        if (mEngineBinder != null)
        {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
    }

    /**
     * Ends this activity with the specified result code.
     * 
     * @param result Result to which to set and return from this activity.
     */
    private void finishWithResult( int result )
    {
        // The query is cancelled and the binder released before finish(), so no engine callback
        // can reach this activity after its result is set.
        cancelActiveQuery();
        mEngine = null;
        if (mEngineBinder != null)
        {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
        
        // Callers that used startActivityForResult get RESULT_OK only after the modified provider
        // has been written to the database.
        setResult(result);
        finish();
    }
    
    /**
     * Processes results from PEEL IR SetUp in the wizard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // mEngine is null if finishWithResult already ran. In that case a RESULT_OK from setup is
        // handled as cancelled and the provider is not written.
        if (resultCode == RESULT_OK && mEngine != null)
        {
            // clear the flag(it sets true in local db) when certified by PEEL. 
            mProviderConfig.setFlag(8, false);
            
            SearchManager.GenericResultHandler resultHandler = new SearchManager.GenericResultHandler()
            {
                public void handleError(MediaSourceException t)
                {
                    Log.d(LOG_TAG, "IR Room Setup encountered an error");
                    // Finishing is driven by this handler, so a failed database write reports
                    // RESULT_CANCELED to the caller.
                    finishWithResult(RESULT_CANCELED);
                    t.printStackTrace();
                }

                public void handleResults()
                {
                    Log.d(LOG_TAG, "IR Room Setup completed");
                    finishWithResult(RESULT_OK);
                }
            }; 
           
            // This holds the remote id saved in prepareForIrSetup, before setup ran. When it is -1
            // the room had no remote, so nothing is deleted.
            if (mRemoteToReplace != -1)
            {
                try
                {
                    // If the delete fails, the error is only logged and the provider is still
                    // written below.
                    mEngine.getIrManager().sendIrDeleteRemote( mRemoteToReplace );
                }
                catch (ConfigurationException e)
                {
                    Log.e(LOG_TAG,"IR Room Setup failed to delete old remote, ID: " + mRemoteToReplace);
                    e.printStackTrace();
                }
            }
            
            // The write is asynchronous, so the activity stays open until one of the handler
            // methods calls finishWithResult.
            mEngine.getSearchManager().postWriteDatabaseModifiedProvider(resultHandler, mProviderConfig);
            
            if ( mGoTocontrollerAfterOobe )
            {
                // This starts at once and does not wait for the database write to complete.
                gotoControllerPage();
            }
        }
        else
        {
            Log.d(LOG_TAG,"IR Room Setup not completed");
            finishWithResult(RESULT_CANCELED);
        }

        // The preferences are cleared on every return, whether or not setup succeeded, because
        // they are needed only if the process was killed while setup ran.
        Log.d(LOG_TAG, "Return onActivityResult from IR, it means that videocenter don't kill, and remove temp data in "+Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED);

        // clear the temp data if videoCenter process don't kill.
        mPrefsEditor = getSharedPreferences(Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED, Context.MODE_PRIVATE).edit();
        // Removes every key in this preferences file, not just the three IR setup entries written
        // in performIrSetup.
        if (mPrefsEditor != null)
        {
            mPrefsEditor.clear();
            mPrefsEditor.apply();
        }
    }

    /**
     * Performs IR setup with the specified remote id as a hint.
     */
    private void performIrSetup()
    {        
        // At this point mProviderConfig holds the room name and remote id that
        // postValidateRoomNameAndGenerateRemoteId validated and generated.
        Log.d(LOG_TAG,"Invoking IR Room Setup for room id " + mProviderConfigurationId +
                " using generated remote id " + mProviderConfig.getIrRemoteId());
        
        final Intent launcherIntent = new Intent();
        launcherIntent.setAction("com.htc.videohub.IR_SETUP");
        launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
        launcherIntent.putExtra(EXTRA_IR_SETUP_REMOTE_ID, mProviderConfig.getIrRemoteId());        
        launcherIntent.putExtra(EXTRA_IR_SETUP_ROOM_NAME, mProviderConfig.getRoomName() );
        launcherIntent.putExtra(EXTRA_IR_SETUP_EPG_NAME, mProviderConfig.getPeelProviderName());

        Log.d(LOG_TAG, "Save temp data to " + Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED + " for condition that videocenter had killed");

        // save temp data in case videocenter had killed
        long providerConfigId = mProviderConfig.getIrRemoteId();
        String roomName = mProviderConfig.getRoomName();
        String peelProviderName = mProviderConfig.getPeelProviderName();
        // The same three values sent as extras are also saved to preferences, so they can be read
        // again if the process is killed while the setup screen is in front.
        mPrefsEditor = getSharedPreferences(Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED, Context.MODE_PRIVATE).edit();
        mPrefsEditor.putLong(EXTRA_IR_SETUP_REMOTE_ID, providerConfigId);
        mPrefsEditor.putString(EXTRA_IR_SETUP_ROOM_NAME, roomName);
        mPrefsEditor.putString(EXTRA_IR_SETUP_EPG_NAME, peelProviderName);
        mPrefsEditor.apply();
        
        // Request code 0; onActivityResult does not check the request code.
        startActivityForResult(launcherIntent, 0); 
    }

    /**
     * IR After OOBE - navigate to controller page.
     */
    private void gotoControllerPage()
    {
        Intent launcherIntent = new Intent();
        launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // CLEAR_TOP removes any activities above an existing controller activity in the task.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcherIntent.setAction("com.htc.videohub.IR_CONTROLLER_ACTIVITY");
        startActivity(launcherIntent);
    }

    /**
     * Prepares for IR setup by changing state on the provider configuration in
     * the database to reflect its IR configuration state.
     */
    private void prepareForIrSetup()
    {
        SearchManager.GenericResultHandler remoteIdResultHandler = new SearchManager.GenericResultHandler()
        {
            @Override
            public void handleResults()
            {
                // The dialog is dismissed before the setup screen starts, so it is not left
                // showing behind it.
                dismissDialog();
                // Each value is read and set back on the same object. The values themselves do not
                // change.
                mProviderConfig.setRoomName(mProviderConfig.getRoomName());
                mProviderConfig.setIrRemoteId(mProviderConfig.getIrRemoteId());
                performIrSetup();
            }
            
            @Override
            public void handleError(MediaSourceException t)
            {
               dismissDialog();
               t.printStackTrace();
               // A failed validation ends the flow with RESULT_CANCELED, and the setup screen is
               // never started.
               finishWithResult(RESULT_CANCELED);
            }
        };
        
        // The current remote id is saved before a new one is generated, so that onActivityResult
        // can delete the old remote after setup succeeds.
        mRemoteToReplace = mProviderConfig.getIrRemoteId();
        showDialog();
        // The handle is kept so that cancelActiveQuery can stop this operation if the activity
        // finishes or is destroyed first.
        mCurrentOperation = mEngine.getSearchManager().postValidateRoomNameAndGenerateRemoteId(remoteIdResultHandler, mProviderConfig);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onEngineAvailable()
    {
        // The binder can already be cleared when this callback arrives, for example after
        // finishWithResult has run.
        if (mEngineBinder != null)
        {
            mEngine = mEngineBinder.getEngine();
            if ( mProviderConfigurationId == -1 )
            {
                // Always perform IR OOBE on the active room in this case.
                mProviderConfigurationId = mEngine.getPeelConfiguration().getProviderConfiguration().getProviderConfigurationId();
            }

            // If no configuration has this id, the lookup returns null and the activity finishes
            // with RESULT_CANCELED.
            DbProviderConfiguration providerConfig = mEngine.getPeelConfiguration().getAllDbProviderConfigurations().get( mProviderConfigurationId );
            if (providerConfig != null)
            {
                // Setup works on a copy. The engine's stored configuration changes only through
                // the database write in onActivityResult.
                mProviderConfig = new DbProviderConfiguration(providerConfig);
                
                prepareForIrSetup();
            }
            else
            {
                finishWithResult(RESULT_CANCELED);
            }
        }
        else
        {
            Log.d(LOG_TAG, "Warning: onEngineAvailable() mEngineBinder = null");

            finishWithResult(RESULT_CANCELED);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEngineBindingFailed(EngineBindFailedException reason)
    {
        // The activity is not finished here; handling the failure is left to ExceptionHandler.
        ExceptionHandler.onMediaSourceException(reason, this);
    }
    
    /** Progress dialog to show while this activity is busy. */
    private HtcProgressDialog mProgressDialog = null;

    /**
     * Shows the progress dialog.
     */
    private void showDialog()
    {
        if (mProgressDialog != null)
        {
            try
            {
                // Showing can throw when the activity's window token is no longer valid. Such
                // errors are logged and the flow goes on without the dialog.
                mProgressDialog.show();
            } catch(WindowManager.BadTokenException e)
            {
                Log.d(LOG_TAG, "BadTokenException");
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                Log.d(LOG_TAG, "IllegalArgumentException");
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the progress dialog.
     */
    private void dismissDialog()
    {
        // The dialog is nulled only after it is dismissed successfully, so showDialog does nothing
        // after the first dismissal.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            try
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            } catch(WindowManager.BadTokenException e)
            {
                Log.d(LOG_TAG, "BadTokenException");
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                Log.d(LOG_TAG, "IllegalArgumentException");
                e.printStackTrace();
            }
        }
    }
}
