package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.NotificationService;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.Settings.ChooseProviderAdapter;
import com.htc.videohub.ui.Settings.StateManager;

import java.util.Collection;

/**
 * Encapsulates IR functionality within Video Hub to promote common behavior throughout the
 * app.
 */
public enum IrUtils {
    /**
     * An enum with no constants, used as a static holder that cannot be instantiated.
     */
    ;
    /** IR request code for feedback. */
    public static final int IR_FEEDBACK = 1;
    
    /** Optimal configuration can be determined if at least this number of rooms exist. */
    public static final int MIN_IR_ONLY_ROOM_COUNT_FOR_EPG_IR_BINDING = 2;
    
    /** On wireless display - whether in mirror mode or app mode. */
    private static boolean sMirrorMode = false;
    
    /** Previous IR action that is pending execution. */
    private static OobeRunnable sPendingIrAction = null;
    
    /**
     * Target action for {@link IrUtils#runOrLaunchOobe}.
     */
    private interface OobeRunnable
    {
        public void run() throws MediaSourceException;
    }
    
    /**
     * Determines whether IR OOBE is needed on the active room. 
     * 
     * @param engine To query PEEL provider configuration.
     */
    private static boolean isIrOobeNeededForActiveRoom( Engine engine )
    {
        // A remote id of -1 means the active room has no IR remote set up yet.
        return engine.getPeelConfiguration().getProviderConfiguration().getIrRemoteId() == -1;
    }
    
    /**
     * Invokes IR OOBE on the active room.
     * 
     * @param context Activity context from which to launch OOBE.
     */
    public static void invokeIrOobe(Context context, boolean gotoControllerAfteroobe)
    {
        IrSetupActivity.PerformIrRoomSetupOnActiveRoom(context, gotoControllerAfteroobe);
    }
    
    /**
     * Change the channel to the specified text through IR.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param channelNumber Channel number to which to change if successful. Can be null.
     * @param channelName Channel name to which to change. Can be null.
     */
    public static void changeChannel(final Context context, final Engine engine, final View view, final String channelNumber, final String channelName)
    {
        runOrLaunchOobe(context, engine, true, true, new OobeRunnable()
        {           
            public void run() throws MediaSourceException
            {               
                engine.getIrManager().sendIrChannelChange(channelNumber, channelName );                 
            }
        });
    }
 
    /**
     * Change to the specified channel or schedule through IR.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param item Channel or schedule to which to change if successful.
     */
    public static boolean changeChannel(final Context context, final Engine engine, final View view, final BaseResult item)
    {
        return changeChannel(context, engine, view, item, false, true);
    }
    
    public static boolean changeChannel(final Context context, final Engine engine, final View view, final BaseResult item, final boolean showNotification)
    {
        return changeChannel(context, engine, view, item, false, showNotification);
    }
    
    /**
     * Change to the specified channel or schedule through IR event if the item is not playable now.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param item Channel or schedule to which to change if successful.
     */
    public static boolean changeChannelEvenWhenNotPlayable(final Context context, final Engine engine, final View view, final BaseResult item)
    {
        return changeChannel(context, engine, view, item, true, true);
    }
    
    /**
     * Change to the specified channel or schedule through IR event.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param item Channel or schedule to which to change if successful.
     * @param overridePlayable true to send IR event even if the item is not playable now. false to do nothing in such case.
     * @return true if the item is a schedule that is playable now (or playability was overridden), false otherwise.
     */
    public static boolean changeChannel(final Context context, final Engine engine, final View view, final BaseResult item, final boolean overridePlayable, final boolean showNotification)
    {
        boolean success = false;
        // A channel needs no time check. A schedule is playable only if it is airing now in UTC,
        // unless overridePlayable is true.
        if ( item instanceof ScheduleResult )
        {           
            // When changing to a schedule, playability is defined as the current running schedule, and
            // the current running schedule means: 
            // UTC time NOW is within the period when it's on air.
                              
            // always use current device time to decide if the item is playable.
            Time currentTime = TimeUtil.getCurrentTime("UTC");   
            
            success = ((ScheduleResult)item).isShowingAt(currentTime) || overridePlayable;
            
            // Watching on TV is reported for every schedule, even one that is not playable and
            // gets no IR command.
            engine.getPeelTracker().reportWatchOnTv((ScheduleResult)item);  
        }
        
        // channels are always playable
        final boolean playable = item instanceof ChannelResult || success;
        if (playable)
        { 
            runOrLaunchOobe(context, engine, true, true, new OobeRunnable()
            {  
               @Override
               public void run() throws MediaSourceException
               {                 
                   SoundClips.getPlayer(context).play(0);
                   engine.getIrManager().sendIrChannelChange(item, showNotification);
                   
                   if(showNotification){
                       engine.getNotificationManager().showNotification(NotificationService.NotificationType.TV_ACTIVE);
                   }                   
               }
            });       
        }
        
        // This returns the schedule playability result, so a ChannelResult returns false even
        // though the channel change is sent.
        return success;
    }
    
    /**
     * Send the IR volume-down event.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param promptForOobe Whether to display OOBE prompt if it's needed.
     * @param hapticFeedback true to do haptic feedback, false otherwise.
     * @param continuous true for continuous key event, false for discrete.
     */
    public static void sendIrVolumeDown(final Context context, final Engine engine, final View view, boolean promptForOobe, final boolean hapticFeedback, final boolean continuous)
    {
        runOrLaunchOobe(context, engine, promptForOobe, false, new OobeRunnable()
        {                 
            public void run() throws MediaSourceException
            {   
                engine.getIrManager().sendIrVolumeDown(continuous);
            }         
        });
    }
    
    /**
     * Send the IR volume-up event.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param promptForOobe Whether to display OOBE prompt if it's needed.
     * @param hapticFeedback true to do haptic feedback, false otherwise.
     * @param continuous true for continuous key event, false for discrete.
     */
    public static void sendIrVolumeUp(final Context context, final Engine engine, final View view, boolean promptForOobe, final boolean hapticFeedback, final boolean continuous)
    {
        runOrLaunchOobe(context, engine, promptForOobe, false, new OobeRunnable()
        {     
            public void run() throws MediaSourceException
            {   
                engine.getIrManager().sendIrVolumeUp(continuous);
            }       
        });
    }
    
    /**
     * Send the IR mute event.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param promptForOobe Whether to display OOBE prompt if it's needed.
     * @param hapticFeedback true to do haptic feedback, false otherwise
     */
    public static void sendIrVolumeMute(final Context context, final Engine engine, final View view, boolean promptForOobe, final boolean hapticFeedback)
    {
        runOrLaunchOobe(context, engine, promptForOobe, false, new OobeRunnable()
        {          
            public void run() throws MediaSourceException
            {
                engine.getIrManager().sendIrVolumeMute();
            }    
        });
    }
 
    /**
     * Launch the power remote controller activity.
     * 
     * @param context Activity context from which to launch any activities.
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     */
    public static void launchPower(final Context context, final Engine engine, final View view)
    {
        runOrLaunchOobe(context, engine, true, false, new OobeRunnable()
        {                
            public void run() throws MediaSourceException
            {
                final Intent remoteIntent = new Intent();
                remoteIntent.setAction("com.htc.videohub.IR_POWER_ACTIVITY");
                remoteIntent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(remoteIntent);
            }     
        });
    }
    
    /**
     * Launch the remote controller activity.
     * 
     * @param context Activity context from which to launch any activities..
     * @param engine Access to PEEL services.
     * @param byControllerIcon Whether the request is from controller icon.
     */
    public static void launchController(final Context context, final Engine engine, boolean byControllerIcon )
    {
        runOrLaunchOobe(context, engine, true, false, new OobeRunnable()
        {                
            public void run() throws MediaSourceException
            {
                final Intent remoteIntent = new Intent();
                remoteIntent.setAction("com.htc.videohub.IR_CONTROLLER_ACTIVITY");
                remoteIntent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(remoteIntent);
            }      
        }, byControllerIcon);
    }
    
    /**
     * Launch the remote controller activity in IR only mode.
     * 
     * @param context Activity context from which to launch any activities.
     */
    public static void launchControllerIrOnlyMode(Context context)
    {
        final Intent remoteIntent = new Intent();
        remoteIntent.setAction("com.htc.videohub.IR_CONTROLLER_ACTIVITY" );
        remoteIntent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity( remoteIntent );        
    }

    /**
     * Determines whether we should go through remote selection flow for upgrade.
     * 
     * @return true if remote selection for upgrade currently required, false else.
     */
    private static boolean isRemoteSelectionForUpgradeNeeded( Engine engine )
    {
        boolean result = false;
        
        // If remote select required, then that takes precedence over OOBE.
        if ( engine.getPeelConfiguration().getProviderConfiguration().getFlag(256) &&
                isIrOobeNeededForActiveRoom( engine ) )
        {
            // Determining optimity is challenging and so requires a minimum number of rooms to be present.
            int irOnlyRoomCount = 0;
            Collection<DbProviderConfiguration> allRooms = engine.getPeelConfiguration().getAllDbProviderConfigurations().values();
            
            // Compute the number of IR only rooms that can be remoted.
            for ( DbProviderConfiguration room : allRooms )
            {
                if ( ChooseProviderAdapter.ConfigurationStateFilter.IR_FILTER.filter( room.getConfigurationState() ) )
                {
                    // Stop as soon as the minimum number of IR only rooms is reached.
                    if ( ++irOnlyRoomCount  >= MIN_IR_ONLY_ROOM_COUNT_FOR_EPG_IR_BINDING )
                    {
                        result = true;
                        
                        break;
                    }
                }
            }           
        }
        
        return result;
    }
  
    /**
     * Determines if IR OOBE is need for the active room. If yes and told to prompt for OOBE
     * then will invoke OOBE otherwise will perform the IR operation. If OOBE is not needed then 
     * the IR operation action is always run.
     * 
     * @param context Activity context from which to launch any activities..
     * @param engine Access to PEEL services.
     * @param promptForOobe true to prompt for OOBE if we need to, false otherwise.
     * @param promptForMirrorMode true to prompt to exit mirror mode if needed.
     * @param runnable Action to run.
     */
    private static void runOrLaunchOobe(final Context context, final Engine engine, boolean promptForOobe, boolean promptForMirrorMode, OobeRunnable runnable )
    {
        runOrLaunchOobe(context, engine, promptForOobe, promptForMirrorMode, runnable, false );
    }
          
    /**
     * Determines if IR OOBE is need for the active room. If yes and told to prompt for OOBE
     * then will invoke OOBE otherwise will perform the IR operation. If OOBE is not needed then 
     * the IR operation action is always run.
     * 
     * @param context Activity context from which to launch any activities..
     * @param engine Access to PEEL services.
     * @param promptForOobe true to prompt for OOBE if we need to, false otherwise.
     * @param promptForMirrorMode true to prompt to exit mirror mode if needed.
     * @param runnable Action to run.
     * @param gotoControllerAfteroobe If true, will navigate to the remote
     *            controller page after the OOBE completes in
     *            {@link IrSetupActivity#onActivityResult(int, int, Intent)}.
     */
    private static void runOrLaunchOobe(final Context context, final Engine engine, final boolean promptForOobe, final boolean promptForMirrorMode, final OobeRunnable runnable, final boolean gotoControllerAfteroobe )
    {
        // When the module is not connected, nothing is sent. A positive answer in the dialog
        // retries the whole check with the same arguments; a negative answer drops the action.
        if ( !engine.getIrManager().isModuleConnected( context ) )
        {
            LiteLRUISupport.notifyUserOfUnableToConnect(context, new LiteLRUISupport.IDialogCallback()
            {
                @Override
                public void onPositiveButtonPressed()
                {
                    runOrLaunchOobe( context, engine, promptForOobe, promptForMirrorMode, runnable, gotoControllerAfteroobe );
                }
                
                @Override
                public void onNegativeButtonPressed()
                {

                }
            });
        }
        else
        {
            // When connected then run or launch as normal.
            IrUtils.runOrLaunchOobeInner(context, engine,
                    promptForOobe, promptForMirrorMode, runnable,
                    gotoControllerAfteroobe);
        } 
    }
    
    /**
     * Determines if IR OOBE is need for the active room. If yes and told to prompt for OOBE
     * then will invoke OOBE otherwise will perform the IR operation. If OOBE is not needed then 
     * the IR operation action is always run.
     * 
     * @param context Activity context from which to launch any activities..
     * @param engine Access to PEEL services.
     * @param promptForOobe true to prompt for OOBE if we need to, false otherwise.
     * @param promptForMirrorMode true to prompt to exit mirror mode if needed.
     * @param runnable Action to run.
     * @param gotoControllerAfteroobe If true, will navigate to the remote
     *            controller page after the OOBE completes in
     *            {@link IrSetupActivity#onActivityResult(int, int, Intent)}.
     */
    private static void runOrLaunchOobeInner(final Context context, final Engine engine, boolean promptForOobe, boolean promptForMirrorMode, final OobeRunnable runnable, boolean gotoControllerAfteroobe )
    {   
        if ( isRemoteSelectionForUpgradeNeeded( engine ) )
        {
            // This casts to Activity, so the context passed in must be an Activity when this path
            // can be taken.
            StateManager.startSelectRoomForEpgBindingActivity((Activity)context);
        }
        else if ( !engine.getPeelConfiguration().getProviderComplete() )
        {
            if ( promptForOobe )
            {
                HtcAlertDialog dialog = createDoDisambiguationDialog( context, engine, R.string.disambiguation_dialog_prompt, R.string.general_setup);

                dialog.show();
            }
            
        }
        else if ( isIrOobeNeededForActiveRoom( engine ) )          
        {
            // The action is not run, even after OOBE finishes. The caller has to repeat it.
            if ( promptForOobe )
            {
                invokeIrOobe(context, gotoControllerAfteroobe );
            }
        }
        else if (promptForMirrorMode && sMirrorMode) { 
            
            // In mirror mode, prompt to open the input screen instead of sending the event.
            new HtcAlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle( R.string.mirror_mode_dialog_title )
                .setMessage( R.string.mirror_mode_dialog_description )
                .setPositiveButton( R.string.mirror_mode_dialog_input_button, new DialogInterface.OnClickListener()
                {
   
                    public void onClick(DialogInterface dialog, int which)
                    {  
                        // Open up input app that was used
                        Intent intent = new Intent(); 
                        intent.setAction("com.htc.videohub.IR_POWER_ACTIVITY");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        context.startActivity(intent);
                    }
                }).setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                }).show(); 
        }
        else if ( engine.getPeelConfiguration().getUserAssignedChannels() && !engine.getPeelConfiguration().getUserHasDealtWithMappedChannelsDialog() )
        {

            // First time the user sends an IR command we prompt to let them edit channels.
            HtcAlertDialog dialog;
            HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle( R.string.channel_reorder_prompt_dialog_title )
                    .setMessage( R.string.channel_reorder_prompt_dialog_body )
                    .setPositiveButton( R.string.channel_reorder_prompt_dialog_edit_channels_button, new DialogInterface.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Keep track of what to call to continue IR feature upon returning
                            sPendingIrAction = runnable;
                            // Launch the edit channel activity.
                            StateManager.startEditChannelsActivity(context, engine);

                        }
                    }).setNegativeButton( R.string.channel_reorder_prompt_dialog_done_button, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try 
                            {
                                runnable.run();
                            }
                            catch (MediaSourceException e) 
                            {
                                e.printStackTrace();
                            }
                        }
                    });

            dialog = builder.create();
            dialog.show();
            
            try {
                // Set as soon as the dialog is shown, so the prompt appears at most once,
                // whichever button is pressed.
                engine.getPeelConfiguration().setUserHasDealtWithMappedChannelsDialog(true);
            } catch (MediaSourceException e) {
                e.printStackTrace();
            }
            
        }
        else
        {
            try 
            {
                runnable.run();
            }
            catch (MediaSourceException e) 
            {
                e.printStackTrace();
            }
        }
    }
   
    /**
     * Creates an alert dialog with the desired semantics.
     * 
     * @param context To create dialog from.
     * @param messageId To display.
     * @param titleId To use for the title.
     * @return Alert dialog.
     */
    public static HtcAlertDialog createDoDisambiguationDialog( final Context context, final Engine engine, int messageId, int titleId)
    {
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
        final HtcAlertDialog dialog;
        
        builder.setMessage(messageId)
            .setTitle( titleId )
            .setCancelable( false )
            .setPositiveButton( R.string.dialogOK, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Assertions are normally disabled on Android, so a context that is not an
                    // Activity fails at the cast below instead.
                    assert context instanceof Activity;
                    StateManager.startDisambiguationActivity((Activity) context);
                } 
            }).setNegativeButton( R.string.dialogCancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
        
       dialog = builder.create();
       return dialog;
    }
    
    /**
     * Handles events directed at us.
     * 
     * @param context Activity context from which to launch any activities..
     * @param engine Access to PEEL services.
     * @param view Provides access to root level view.
     * @param event Event to handle.
     * @param promptForOobe Whether to prompt for OOBE if it's needed and the event is eligible.
     * @return true if we handle the event, false else.
     * @throws ConfigurationException on IR error.
     */
    public static boolean dispatchKeyEvent(final Context context, final Engine engine, final View view, KeyEvent event, boolean promptForOobe) throws ConfigurationException
    {
        // Holding a volume key longer than the key repeat period delivers multiple ACTION_DOWN
        // events; only the first ones are forwarded, ACTION_UP stops a continuous send.
        boolean handled = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP  ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
        {
            if (action == KeyEvent.ACTION_DOWN)
            {
                // Repeat counts 0 and 1 are forwarded. The first repeat normally carries
                // FLAG_LONG_PRESS and starts continuous sending; later repeats are ignored.
                if (event.getRepeatCount() < 2 ) 
                {
                    boolean sendingContinuous = false;
                    if ( ( event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0)
                    {
                        sendingContinuous = true;
                    }
   
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_VOLUME_UP:
                            sendIrVolumeUp(context, engine, view, promptForOobe, true, sendingContinuous);
                            break;
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            sendIrVolumeDown(context, engine, view, promptForOobe, true, sendingContinuous);
                            break;
  
                        default:
                            break;
                    }
                }
            }
            else if (action == KeyEvent.ACTION_UP)
            {
                // This runs on every key up, including after a short press that never started
                // continuous sending.
                engine.getIrManager().sendStopContinuous();                
            }
            
        }
        else
        {
            // Other keys are reported as not handled, so the caller can pass them on to the
            // default handling.
            handled = false;
        }

        return handled;
    }
    
    /**
     * Accepts the wireless display mgr; it is not retained.
     * 
     * @param mgr Wireless display mgr or null if no longer active.
     */
    public static void setWirelessDisplayMgr(WirelessDisplayMgr mgr)
    {
    }
 
    /**
     * Sets whether mirror mode is actively in use in {@link WirelessDisplayMgr}.
     * 
     * @param on true to set on mode. false, off or not in use.
     */
    public static void setMirrorMode( boolean on )
    {
        sMirrorMode = on;
    }

    /**
     * Executes pending IR action if any.
     */
    public static void runPendingAction()
    {
        if ( sPendingIrAction != null )
        {
            try {
                sPendingIrAction.run();
            } catch (MediaSourceException e) {
                e.printStackTrace();
            }
            
            // Cleared after the run, even when it threw, so an action is never repeated.
            sPendingIrAction = null;
        }
    }
}
