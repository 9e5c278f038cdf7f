/*
 * Runs the first-run remote setup as a step machine. Callers report the Step they just finished
 * through a nextStep overload, cancelSetup, cancelDialog or exitSetup, and each case picks what
 * comes next: it starts an activity, shows a dialog, or launches the add-device or manual
 * key-learning flow. State is shared through static fields: the progress percentage, whether setup
 * was started with a bundle (and the room name and id it carried), and a list of manually added
 * devices that is sent as feedback and cleared when setup succeeds. start must run first, because
 * it sets these fields and enters INIT. The file also builds the per-device lists of keys to learn
 * for each device configuration and maps a key back to the device type that learns it.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.common.Utils;
import com.htc.htcircontrol.HtcIrService;
import com.htc.htcircontrol.IrSetupActivity;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirstRunSetupGuide {
    /**
     * Each constant names a point in the flow and is passed as "from" to say which step just
     * ended. When an overload's switch has no case for a step, it only logs an error and starts
     * nothing.
     */
    public enum Step {
        UNDEFINED,
        INIT,
        INTRO,
        SETUP_NAME_REMOTE,
        SETUP_SELECT_DEVICES,
        SETUP_SELECT_VOLUME_CHANNEL_DEVICES,
        DEVICE_CONFIRM,
        ENTRY,
        CHANGE_CHANNNEL_BY_QUESTION,
        SETUP_TV_REMOTE,
        SETUP_STB_REMOTE,
        SETUP_STB_WITH_DVR_REMOTE,
        MORE_DEVICES_QUESTION,
        SETUP_AVR_REMOTE,
        SETUP_SUCCESS_DIALOG,
        EXIT_SETUP_DIALOG,
        MANUAL_SETUP_USER_FEEDBACK_QUESTION,
        STARTING_MANUAL_SETUP, 
        DURING_MANUAL_SETUP
    }

    private static final String TAG = "Tiber/FirstRunSetupGuide";
    private static boolean DEBUG = Definition.DEBUG;
    /**
     * Passed as the first argument to every UIUtils.UILog call, so each trace line begins with
     * this class name.
     */
    private static String CLASS = "FirstRunSetupGuide";
    /**
     * Percentage that updateSetupProgress pushes to a progress bar. It is 5 at load, 10 at start
     * and INIT, 15 after INTRO, 20 after naming and 30 after device selection. updateProgress then
     * sets it to 40, 60 or 80. setupSuccess sets the on-screen bar to 100 without touching this
     * field.
     */
    private static int setupProgress = 5;

    // for IR service integration
    private static boolean sFromVideoCenter = false;
    /**
     * Room name carried in start's bundle. When it is non-empty, INTRO adds the room directly
     * instead of showing the naming screen.
     */
    private static String sInputedRoomName = "";
    /**
     * Room id from start's bundle. It is passed to addRoom together with sInputedRoomName.
     */
    private static long   sInputedRoomId   = 0;

    /**
     * Handles steps that end without a result value. Each case advances the progress value where
     * needed and opens the next screen.
     */
    public static void nextStep(Context context, Step from) {
        if (DEBUG) Log.d(TAG, "nextStep(from "+from.name()+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "from = " + from.name());
        switch (from) {
            case INIT:
            {
                // Resets the shared ManageSetupFlow singleton through clearDeviceEnableInfo before
                // the intro page opens, so this run starts from that reset state.
                setupProgress = 10;
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/INIT", "");
                ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
                setupFlow.clearDeviceEnableInfo();
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/INIT", "gotoIntroPage");
                gotoIntroPage(context);
                break;
            }
            case INTRO:
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/INTRO", "calling gotoNameRemotePageIfNecessary");
                setupProgress = 15;
                // This may skip the naming screen entirely and go straight on to device selection
                // when start received a room name.
                gotoNameRemotePageIfNecessary(context);
                break;
            case SETUP_NAME_REMOTE:
                setupProgress = 20;
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_NAME_REMOTE", "calling gotoSelectDevicesPage");
                gotoSelectDevicesPage(context);
                break;
            case SETUP_SELECT_DEVICES:
                setupProgress = 30;
                gotoSetupTVDevice(context);
                break;
            case ENTRY:
            {
                // ENTRY chooses the next step from the change-channel device stored in PeelUtils,
                // which the CHANGE_CHANNNEL_BY_QUESTION case of nextStep(from, type) writes.
                PeelUtils utils = (PeelUtils) Utils.getUtils(context);
                Definition.DeviceType changeChannelBy = utils.getChangeChannelBy();
                switch (changeChannelBy) {
                    case UNKNOWN:
                        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/UNKNOWN", "");
                        // no active room yet: create a default one first
                        if (utils.getActivateRoomId() == 0 && utils.addRoom(String.format(context.getResources().getString(R.string.default_remote_name)), -1L) <= 0) {
                            Log.e(TAG, "x nextStep(" + from.name() + ")");
                            exitSetup(context, from);
                        } else if (utils.hasDevice(Definition.DeviceType.TELEVISION)) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/UNKNOWN", "calling gotoChangeChannelByQuestion");
                            gotoChangeChannelByQuestion(context);
                        } else {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/UNKNOWN", "calling gotoSetupDevice");
                            gotoSetupDevice(context, Definition.DeviceType.TELEVISION);
                        }
                        break;
                    // These three types take the same TV check as UNKNOWN, but skip creating a
                    // room.
                    case TELEVISION:
                    case STB:
                    case STB_WITH_DVR:
                        if (utils.hasDevice(Definition.DeviceType.TELEVISION)) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/TV|STB|STB_WITH_HDR has TV", "calling gotoChangeChannelByQuestion");
                            gotoChangeChannelByQuestion(context);
                        } else {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/TV|STB|STB_WITH_HDR has no TV", "calling gotoSetupDevice");
                            gotoSetupDevice(context, Definition.DeviceType.TELEVISION);
                        }
                        break;
                    // Any other stored type only logs. No screen is started, so the flow stops at
                    // this point.
                    default:
                        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/ENTRY/default", "");
                        Log.e(TAG, "nextStep(" + from.name() + ") CAN NOT FIND THE CORRECT CHANGE CHANNEL DEVICE TYPE! type = " + changeChannelBy.name());
                        break;
                }
                break;
            }
            case SETUP_SUCCESS_DIALOG:
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_SUCCESS_DIALOG", "");
                PeelUtils utils = (PeelUtils) Utils.getUtils(context);
                // The room is marked complete before finishOOBE leaves the flow.
                utils.setRoomSetupCompleted(true);
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_SUCCESS_DIALOG", "finishOOBE");
                // Passing true here makes finishOOBE report RESULT_OK when setup was started with
                // a bundle.
                finishOOBE(context, true);
                break;
            }
            default:
                Log.e(TAG, "nextStep(" + from.name() + ") xxxxxx ");
        }
    }//end of nextStep(from)

    /**
     * Receives the result of matching codes for one device type. On success it moves forward. On
     * failure it shows a "no match" dialog, and both OK and cancel start manual key learning for
     * that type using brandName.
     */
    public static void nextStep(Context context, Step from, boolean success, String brandName) {
        if (DEBUG) Log.d(TAG, "nextStep(from "+from.name()+", "+success+", brandName: "+brandName+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", from.name() + " bool = " + success + " brandName = " + brandName);
        switch (from) {
            case SETUP_TV_REMOTE:
                if (DEBUG) Log.d(TAG, "nextStep (from "+from.name()+", "+success+", brandName: "+brandName+") should be SetupPowerKeyActivity.finish(): " + ((Activity)context).getLocalClassName() + ".finish()");
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_TV_REMOTE", "");
                if (success) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_TV_REMOTE", "calling gotoChangeChannelByQuestion");
                    //SetupPowerKeyActivity finish
                    ((Activity)context).finish();
                    gotoChangeChannelByQuestion(context);
                } else {
                    // OK in the no-match dialog hands the brand and the TELEVISION type name to
                    // gotoManualSetup, which maps the name back to a DeviceType.
                    DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_TV_REMOTE", "onclick calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.TELEVISION.name());
                        }
                    };

                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogFactory.generateSetupFailDialog(context).show();
                        }
                    };

                    int alertTitle = R.string.activity_quiz_no_match_title;
                    // The message is filled with the lower-case short name of the device type that
                    // failed to match.
                    String alertMessage = context.getString(R.string.activity_quiz_no_match_msg, UIUtils.getTypeShortStringWithLowerCase(context, Definition.DeviceType.TELEVISION));
                    HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(context, context.getString(alertTitle), alertMessage, context.getString(R.string.txt_ok), confirmClickListener);
                    // Dismissing the dialog, for example with the back key, follows the same path
                    // as OK, so a failed match always leads into manual setup.
                    alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog){
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_TV_REMOTE", "onCancel calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.TELEVISION.name());
                        }
                    });
                    alertDlg.show();
                }
                break;
            // A successful STB match goes to the extra-devices screen, not to the change-channel
            // question that follows a TV match.
            case SETUP_STB_REMOTE:
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_REMOTE", "");
                if (success) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_REMOTE", "calling gotoSetupMoreDevices");
                    gotoSetupMoreDevices(context);
                } else {
                    DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_REMOTE", "onclick calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.STB.name());
                        }
                    };

                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogFactory.generateSetupFailDialog(context).show();
                        }
                    };

                    int alertTitle = R.string.activity_quiz_no_match_title;
                    String alertMessage = context.getString(R.string.activity_quiz_no_match_msg, UIUtils.getTypeShortStringWithLowerCase(context, Definition.DeviceType.STB));
                    HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(context, context.getString(alertTitle), alertMessage, context.getString(R.string.txt_ok), confirmClickListener);
                    alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog){
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_REMOTE", "oncancel calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.STB.name());
                        }
                    });
                    alertDlg.show();
                }
                break;
            // This case behaves the same as SETUP_STB_REMOTE but uses the STB_WITH_DVR type for
            // manual setup and the dialog text.
            case SETUP_STB_WITH_DVR_REMOTE:
                if (success) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_WITH_DVR_REMOTE", "oncancel calling gotoSetupMoreDevices");
                    gotoSetupMoreDevices(context);
                } else {
                    DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_WITH_DVR_REMOTE", "onclick calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.STB_WITH_DVR.name());
                        }
                    };

                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogFactory.generateSetupFailDialog(context).show();
                        }
                    };

                    int alertTitle = R.string.activity_quiz_no_match_title;
                    String alertMessage = context.getString(R.string.activity_quiz_no_match_msg, UIUtils.getTypeShortStringWithLowerCase(context, Definition.DeviceType.STB_WITH_DVR));
                    HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(context, context.getString(alertTitle), alertMessage, context.getString(R.string.txt_ok), confirmClickListener);
                    alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog){
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_STB_WITH_DVR_REMOTE", "onCancel calling gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.STB_WITH_DVR.name());
                        }
                    });
                    alertDlg.show();
                }
                break;
            case SETUP_AVR_REMOTE:
                // A matched AVR finishes setup. setupSuccess with SETUP_AVR_REMOTE shows its
                // dialog through StartDeviceDialogActivity rather than in the current context.
                if (success) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_AVR_REMOTE", "setupSuccess");
                    setupSuccess(context, Step.SETUP_AVR_REMOTE);
                } else {
                    DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_AVR_REMOTE", "onclick gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.AVR.name());
                        }
                    };

                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogFactory.generateSetupFailDialog(context).show();
                        }
                    };

                    int alertTitle = R.string.activity_quiz_no_match_title;
                    String alertMessage = context.getString(R.string.activity_quiz_no_match_msg, UIUtils.getTypeShortStringWithLowerCase(context, Definition.DeviceType.AVR));
                    HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(context, context.getString(alertTitle), alertMessage, context.getString(R.string.txt_ok), confirmClickListener);
                    alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog){
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep/SETUP_AVR_REMOTE", "oncancel gotoManualSetup");
                            gotoManualSetup(context, brandName, Definition.DeviceType.AVR.name());
                        }
                    });
                    alertDlg.show();
                }
                break;
            default:
                Log.e(TAG, "nextStep("+ from.name() +", "+success+", brandName: "+brandName+") xxxxxx ");
        }

    }//end of nextStep(from, bool, brandName)

    /**
     * Only MANUAL_SETUP_USER_FEEDBACK_QUESTION is handled: the user is sent back to the brand list
     * for the given type. brandName is used only in logging.
     */
    public static void cancelDialog(final Context context, Step from, final String brandName, final Definition.DeviceType type) {
        UIUtils.UILog("%s, %s, %s", CLASS, "cancelDialog", "from = " + from.name() + " brandName = " + brandName + " type = " + type.name());
        switch (from) {
            case MANUAL_SETUP_USER_FEEDBACK_QUESTION:
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelDialog", "calling gotoBrandList");
                gotoBrandList(context, type);
                break;
            default:
                Log.e(TAG, "cancelDialog(from "+ from.name() + ", brand: "+ brandName +") xxxxxx ");
        }
    }

    /**
     * Back-navigation: each step maps to the screen before it. type must not be null, because
     * type.name() is called for logging; brandName may be null, which string concatenation prints
     * as "null".
     */
    public static void cancelSetup(final Context context, Step from, final String brandName, final Definition.DeviceType type) {
        Log.d(TAG, "cancelSetup(from "+from.name()+", brand: "+brandName+", type: "+type+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", from.name() + " brandName = " + brandName + " type = " + type.name());
        ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
        switch (from) {
            // Cancelling TV setup starts nothing here, so whatever screen the caller is on stays.
            case SETUP_TV_REMOTE:
                // do nothing
                break;
            // Backing out of either STB step restarts TV setup.
            case SETUP_STB_REMOTE:
            case SETUP_STB_WITH_DVR_REMOTE:
                //Go back to TV setup
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling gotoSetupTVDevice");
                gotoSetupTVDevice(context);
                break;
            // Backing out of AVR setup returns to STB setup unless the flow's change-channel
            // device is TELEVISION, in which case it returns to TV setup.
            case SETUP_AVR_REMOTE:
                //Goback to STB or TV
                if(setupFlow.getChangeChannelDevice() != Definition.DeviceType.TELEVISION){
                    UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling gotoSetupDevice");
                    gotoSetupDevice(context, Definition.DeviceType.STB);
                }else{
                    UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling gotoSetupTVDevice");
                    gotoSetupTVDevice(context);
                }
                break;
            // Opens the exit confirmation dialog, carrying the brand and type along.
            case MANUAL_SETUP_USER_FEEDBACK_QUESTION:
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling exitSetup");
                exitSetup(context, from, brandName, type);
                break;
            case MORE_DEVICES_QUESTION:
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling finishOOBE");
                finishOOBE(context, false);
                break;
            case CHANGE_CHANNNEL_BY_QUESTION:
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling exitSetup");
                exitSetup(context, from);
                break;
            // Only cancelling manual TV setup ends the flow without success. Other types only log.
            case DURING_MANUAL_SETUP:
            {
                switch(type){
                case TELEVISION:
                    UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling finishOOBE");
                    finishOOBE(context, false);
                    break;
                default:
                    Log.e(TAG, "nextStep(from "+ from.name() + ", brand: "+ brandName+ ", type: "+type+") x ");
                    break;
                }
                break;
            }
            // Cancelling before manual learning starts goes back to the brand list for the same
            // type.
            case STARTING_MANUAL_SETUP:
                UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "calling gotoBrandList");
                gotoBrandList(context, type);
                break;
            default:
                Log.e(TAG, "nextStep(from "+ from.name() + ", brand: "+ brandName+ ", type: "+type+") xxxxxx ");
        }
    }//end of cancelSetup(from, brands, type)

    /**
     * Passes a null brand and the UNKNOWN type. Through this overload, DURING_MANUAL_SETUP only
     * logs, because UNKNOWN is not TELEVISION.
     */
    public static void cancelSetup(final Context context, Step from) {
        UIUtils.UILog("%s, %s, %s", CLASS, "cancelSetup", "from = " + from.name());
        cancelSetup(context, from, null, Definition.DeviceType.UNKNOWN);
    }

    /**
     * Serves two callers: the answer to the change-channel question, and the end of manual key
     * learning for a device type.
     */
    public static void nextStep(Context context, Step from, Definition.DeviceType type) {
        if (DEBUG) Log.d(TAG, "nextStep(from "+from.name()+", "+type.name()+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "from = " + from.name() + " type = " + type.name());

        switch (from) {
            case CHANGE_CHANNNEL_BY_QUESTION:
                PeelUtils utils = (PeelUtils) Utils.getUtils(context);
                // The choice is stored before branching, so a later ENTRY step reads the same
                // value through getChangeChannelBy.
                utils.setChangeChannelBy(type);
                switch (type) {
                    case TELEVISION:
                        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "calling gotoSetupMoreDevices");
                        gotoSetupMoreDevices(context);
                        break;
                    // If either STB kind already exists, adding another is skipped. Example: the
                    // user picks STB and an STB_WITH_DVR is already saved, so the flow goes to the
                    // extra-devices screen instead of STB setup.
                    case STB:
                        if (utils.hasDevice(Definition.DeviceType.STB) || utils.hasDevice(Definition.DeviceType.STB_WITH_DVR)) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "calling gotoSetupMoreDevices");
                            gotoSetupMoreDevices(context);
                        } else {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "calling gotoSetupDevice");
                            gotoSetupDevice(context, Definition.DeviceType.STB);
                        }
                        break;
                    case STB_WITH_DVR:
                        if (utils.hasDevice(Definition.DeviceType.STB) || utils.hasDevice(Definition.DeviceType.STB_WITH_DVR)) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "calling gotoSetupMoreDevices");
                            gotoSetupMoreDevices(context);
                        }else {
                            UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "calling gotoSetupDevice");
                            gotoSetupDevice(context, Definition.DeviceType.STB_WITH_DVR);
                        }
                        break;
                    default:
                        Log.e(TAG, "nextStep(CHANGE_CHANNNEL_BY_QUESTION, " +type+ ") xxxxxx ");
                }
                break;
            case DURING_MANUAL_SETUP:
                UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "case DURING_MANUAL_SETUP");
                // After manual learning, the next step depends on the change-channel and
                // change-volume devices held by the ManageSetupFlow singleton, not on the value
                // stored in PeelUtils.
                ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
                switch(type){
                case TELEVISION:
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "case DURING_MANUAL_SETUP case TV");
                    if(setupFlow.getChangeChannelDevice() != Definition.DeviceType.TELEVISION){//Change channel is not TV, go to choose change channel by
                        // Re-enters this method as if the user had answered STB. That stores STB
                        // in PeelUtils and leads to STB setup, or to the extra-devices screen if
                        // an STB already exists.
                        nextStep(context, Step.CHANGE_CHANNNEL_BY_QUESTION, Definition.DeviceType.STB);
                    }else{
                        if(setupFlow.getChangeVolumeDevice() != Definition.DeviceType.TELEVISION){//Change channel is TV, Change volume is not TV, go to add more devices
                            // AVR=true and MLHD=false make the extra-devices handler add an AVR,
                            // or report success if an AVR already exists.
                            nextStep(context, Step.MORE_DEVICES_QUESTION, true, false);
                        }else if(setupFlow.getChangeChannelDevice() == Definition.DeviceType.TELEVISION && setupFlow.getChangeVolumeDevice() == Definition.DeviceType.TELEVISION){
                            //Change channel is TV, Change volume is TV, setup success
                            setupSuccess(context, Step.SETUP_AVR_REMOTE);
                        }
                    }
                    break;
                case STB:
                case STB_WITH_DVR:
                {
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "case DURING_MANUAL_SETUP case STB");
                    // After an STB is learned, a non-TV volume device means an AVR is still
                    // needed. Otherwise every role is covered and setup succeeds.
                    if(setupFlow.getChangeVolumeDevice() != Definition.DeviceType.TELEVISION){//Change channel is STB, Change volume is not TV, go to add more devices
                        nextStep(context, Step.MORE_DEVICES_QUESTION, true, false);
                    }else{//Change channel is STB, Change volume is TV, setup success
                        setupSuccess(context, Step.SETUP_AVR_REMOTE);
                    }
                    break;
                }
                // The AVR is the last device in the flow, so learning it always ends in success.
                case AVR:
                    UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "case DURING_MANUAL_SETUP case AVR to call setup success");
                    setupSuccess(context, Step.SETUP_AVR_REMOTE);
                    break;
                default:
                    Log.e(TAG, "nextStep(MANUAL_SETUP, "+type+") xxx ");
                }//end of DURING_MANUAL_SETUP type
                break;
            default:
                Log.e(TAG, "nextStep("+ from.name() +", "+ type +") xxxxxx ");
        }
    } //end of nextStep(from, type)

    /**
     * Handles the checkbox answers from the extra-devices question. Both checked: AVR setup, and
     * MLHD is not acted on. MLHD only: exit dialog. AVR only: success if an AVR exists, otherwise
     * AVR setup. Neither checked: success.
     */
    public static void nextStep(Context context, Step from, boolean AVR, boolean MLHD) {
        if (DEBUG) Log.d(TAG, "nextStep("+from.name()+", AVR="+AVR+", MLHD="+ MLHD);
        UIUtils.UILog("%s, %s, %s", CLASS, "nextStep", "from = " + from.name() + " AVR = " + AVR);

        // Fetched before the switch, but used only in the AVR-only branch.
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);

        switch (from) {
            case MORE_DEVICES_QUESTION:
                if (AVR && MLHD) {
                    // if AVR and MLHD get chose, then make AVR the first add process,
                    Log.e(TAG, "GO AVR only");
                    gotoSetupDevice(context, Definition.DeviceType.AVR);
                } else if (MLHD) {
                    // if MLHD is selected, then exit setup
                    exitSetup(context, from);
                } else if (AVR) {
                    // if AVR get chose, then launch AVR add process,
                    // but if previous found AVR or manually added AVR is existed, go to setup successful
                    if (utils.hasDevice(Definition.DeviceType.AVR)) {
                        if (DEBUG) Log.d(TAG, "nextStep("+from+") AVR is already existed");
                        setupSuccess(context, Step.MORE_DEVICES_QUESTION);
                    } else {
                        gotoSetupDevice(context, Definition.DeviceType.AVR);
                    }
                } else {//no checkbox be checked
                    setupSuccess(context, Step.MORE_DEVICES_QUESTION);
                }
                break;
            default:
                Log.e(TAG, "nextStep("+from.name()+", AVR="+AVR+", MLHD="+ MLHD +", xxxxxx ");
        }
    }//end of nextStep(from, AVR, MLHD)

    private static void gotoChangeChannelByQuestion(final Context context) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoChangeChannelByQuestion", "");
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Looks up the keys to learn for this device type in the flow's current configuration, then
     * starts ManualLearnKeyFlow for the active room and the given brand.
     */
    private static void gotoManualSetup(Context context, String brandName, final String deviceType) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoManualSetup", "brandName = " + brandName + " type = " + deviceType);
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        final long roomId = utils.getActivateRoomId();
        final Definition.DeviceType devType = UIUtils.getDevTypeByString(deviceType);
        ArrayList<Definition.htcKey> testKeyList = null;
        List<AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>> keyList = null;
        ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();

        try {
            // getManualLearningKeyList throws for any configuration other than the four it knows.
            // The catch only logs, so testKeyList stays null and learning still starts.
            keyList = getManualLearningKeyList(setupFlow.getDeviceConfig());

            for(int i=0; i< keyList.size(); i++){
                AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> entry = keyList.get(i);
                // The first entry whose type is identical to devType wins. If no entry matches,
                // testKeyList stays null.
                if(entry.getKey() == devType){
                    // Copied into a new ArrayList, which is the type initLearnKeyProcess is given
                    // here.
                    testKeyList = new ArrayList<Definition.htcKey>(entry.getValue());
                    break;
                }
            }
        } catch (Exception e) {
            UIUtils.UILog("%s, %s, %s", CLASS, "gotoManualSetup", "error, failed to reteieve key list for manual setup " + e.getMessage());
        }

        // onComplete does nothing in this file. onFailed restarts the add-device process for the
        // same type.
        ManualLearnKeyFlow.OnLearnKeyComplete onLearnKeyComplete = new ManualLearnKeyFlow.OnLearnKeyComplete() {
            @Override
            public void onComplete() {
                return;
            }

            @Override
            public void onFailed() {
                //Manual Setup failed, go back to device setup
                gotoSetupDevice(context, devType);
            }
        }; 

        UIUtils.UILog("%s, %s, %s", CLASS, "gotoManualSetup", "init manual key learning process");
        ManualLearnKeyFlow.initLearnKeyProcess(context, testKeyList, roomId, brandName, devType, true, onLearnKeyComplete, null);
    }

    /**
     * Same path as gotoSetupDevice with TELEVISION. updateProgress runs before AddDeviceEntry so
     * that the progress value is already set when the add-device process starts.
     */
    private static void gotoSetupTVDevice(final Context context) {
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        long roomId = utils.getActivateRoomId();
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupTVDevice", "roomID = " + roomId);
        updateProgress(Definition.DeviceType.TELEVISION);
        AddDeviceEntry addEntry = new AddDeviceEntry(context, roomId, Definition.DeviceType.TELEVISION, true);
        addEntry.addDeviceProcess();
    }

    /**
     * Reads the active room id and starts the add-device process for it after updating the
     * progress value for this type.
     */
    private static void gotoSetupDevice(final Context context, Definition.DeviceType type) {
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        long roomId = utils.getActivateRoomId();
        Log.d(TAG, "gotoSetupDevice("+type.name()+" for roomId="+roomId+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupDevice", "roomID = " + roomId);

        updateProgress(type);
        AddDeviceEntry addEntry = new AddDeviceEntry(context, roomId, type, true);

        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupDevice", "addDeviceProcess");
        addEntry.addDeviceProcess();
    }

    private static void gotoSetupMoreDevices(Context context) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupMoreDevices", "");
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        // The boolean from setRoomSetupCompleted is used only in the two log lines that follow.
        boolean check = utils.setRoomSetupCompleted(true);
        Log.d(TAG, "gotoSetupMoreDevices() room setup completed ="+check );
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupMoreDevices", "setup completed = " + check);

        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSetupMoreDevices", "launch CreateExtraDeviceActivity");
        // context must be an Activity, because it is finished after the new activity is started.
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

        ((Activity)context).finish();
        if (DEBUG) Log.d(TAG, "gotoSetupMoreDevices() " + ((Activity)context).getLocalClassName() + ".finish()");
    }

    /**
     * Opens CreateDeviceActivity on its brand-list page. The extras carry the active room id, the
     * type name and a first-run flag.
     */
    private static void gotoBrandList(Context context, Definition.DeviceType type) {
        Log.d(TAG, "gotoBrandList() , type: "+type);
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoBrandList", "type = " + type.name());
        PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        long roomId = utils.getActivateRoomId();

        // bring up the brand list page
        Intent i = new Intent();
        i.putExtra("PAGE_TYPE", "BrandList");
        i.putExtra("ROOM_ID", roomId);
        i.putExtra("TYPE", type.name());
        i.putExtra("FIRST_RUN", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(context, CreateDeviceActivity.class);
        context.startActivity(i);
    }

    /**
     * Ends setup. It fills the progress bar, shows the success UI, flushes data in the background,
     * notifies the IR service, and sends feedback for manually added devices.
     */
    public static void setupSuccess(final Context context, Step from) {
        Log.d(TAG, "setupSuccess(from "+from+")");
        UIUtils.UILog("%s, %s, %s", CLASS, "setupSuccess", "from = " + from.name());
        updateSetupCompleteProgress(context);

        // Only SETUP_AVR_REMOTE shows its dialog through StartDeviceDialogActivity. Every other
        // step shows the dialog directly in the current context.
        if (from == Step.SETUP_AVR_REMOTE) {
            UIUtils.UILog("%s, %s, %s", CLASS, "setupSuccess", "launch dialog from utility activity");
            Intent i = new Intent();
            i.putExtra("dialogType", "success");
            // Step is an enum, so it goes into the intent as a Serializable extra.
            i.putExtra("from", from);
            i.setClass(context, StartDeviceDialogActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else {
            UIUtils.UILog("%s, %s, %s", CLASS, "setupSuccess", "show seup success dialog");
            HtcAlertDialog dlg = AlertDialogFactory.generateSetupSuccessDialog(context, from);
            dlg.show();
        }

        // The database work runs off the UI thread. onPostExecute runs on the main thread only
        // after the flush, so the room lookup happens after the data is saved.
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                PeelUtils utils = (PeelUtils) Utils.getUtils(context);
                if(utils != null) {
                    // The room is marked complete again right before flushDB, so the flag is
                    // included in what gets written.
                    utils.setRoomSetupCompleted(true);
                    utils.flushDB();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                PeelUtils utils = (PeelUtils) Utils.getUtils(context);
                if(utils != null) {
                    // for IR service
                    Room room = utils.getRoom(utils.getActivateRoomId());
                    if (room != null) {
                        HtcIrService.sendRoomChanged(context, room.getName());
                    }
                    
                    // The setup-complete message is sent only when exactly one room exists.
                    // Example: rooms size 1 sends it; rooms size 2 does not.
                    if (utils.getRooms().size()==1) {
                        HtcIrService.sendIrSetupComplete(context, true);
                    }
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting in the default
        // serial AsyncTask queue.
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Runs at once on the calling thread and does not wait for the flush task.
        sendManualBrandsFeedBack(context);
    }//end of setupSuccess(context)

    /**
     * Delegates with an empty brand and the UNKNOWN type.
     */
    public static void exitSetup(final Context context, Step from) {
        UIUtils.UILog("%s, %s, %s", CLASS, "exitSetup", "from = " + from.name());
        exitSetup(context, from, "", Definition.DeviceType.UNKNOWN);
    }

    /**
     * The factory builds the exit dialog from the step, brand and type; this method only shows it.
     */
    public static void exitSetup(final Context context, Step from, final String brandName, final Definition.DeviceType type) {
        UIUtils.UILog("%s, %s, %s", CLASS, "exitSetup", "from = " + from.name() + " brandName = " + brandName + " type = " + type.name());
        HtcAlertDialog dlg = AlertDialogFactory.generateExitSetupDialog(context, from, brandName, type);
        dlg.show();
    }
    
    /**
     * Entry point of the flow. It records whether a bundle was given, then enters INIT.
     */
    public static void start(Context context, boolean fromManageRooms, Bundle bundle) {
    	UIUtils.UILog("%s, %s, %s", CLASS, "start", "enter from INIT step");
        setupProgress = 10;
    	
    	// A non-null bundle marks a launch from outside. RemoteId defaults to 0 and RoomName to
    	// "", and those values decide whether the naming screen is skipped.
    	if (bundle != null) {
    		sFromVideoCenter  = true;
    		sInputedRoomId    = bundle.getLong("RemoteId", 0);
    	    sInputedRoomName  = bundle.getString("RoomName", "");
    	} else {
    		sFromVideoCenter  = false;
    		sInputedRoomName  = "";
    		sInputedRoomId    = 0;
    	}
        nextStep(context, Step.INIT);
        // Clears the manual-device list, so the feedback sent on success covers only devices added
        // during this run.
        _manualDevList.clear();
    }

    /**
     * Leaves the setup flow, returning to the IR setup screen or the intro page.
     */
    public static void finishOOBE(Context context, boolean success) {
        Log.d(TAG, "finishOOBE()");
        UIUtils.UILog("%s, %s, %s", CLASS, "finishOOBE", "");
        Intent intent = new Intent();
        // Setup started with a bundle returns to IrSetupActivity with a result extra. SINGLE_TOP
        // together with CLEAR_TOP reuses the existing instance if it is on top of the stack.
        if (sFromVideoCenter) {
        	intent.setClass(context, IrSetupActivity.class);
        	intent.putExtra("extra_setup_result",  success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
        	intent.setClass(context, SetupRemoteIntro.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Both targets receive the Finish extra.
        intent.putExtra("Finish", true);
        context.startActivity(intent);
    }

    private static void gotoIntroPage(Context context){
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoIntroPage", "");
        Intent i = new Intent();
        i.setClass(context, SetupRemoteIntro.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    private static void gotoNameRemotePage(Context context) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoNameRemotePage", "");
        Intent i = new Intent();
        i.setClass(context, NameRemoteActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * With no room name from start, the naming screen is shown. Otherwise the room is added and
     * the flow jumps straight to the SETUP_NAME_REMOTE case. Example: RoomName "Den" with addRoom
     * returning 3 opens device selection; a return of 0 falls back to the naming screen.
     */
    private static void gotoNameRemotePageIfNecessary(Context context) {
        if( TextUtils.isEmpty(sInputedRoomName) ) {
        	gotoNameRemotePage(context);
        } else {
        	PeelUtils utils = (PeelUtils) Utils.getUtils(context);
        	long addRoomId = utils.addRoom(sInputedRoomName, sInputedRoomId);
        	if ( addRoomId <= 0  ) { // it should not happen at here
        		Log.e(TAG, "gotoNameRemotePageIfNecessary get error id : " + addRoomId + " when addRoom !");
        		gotoNameRemotePage(context);
        	} else {
        		nextStep(context, Step.SETUP_NAME_REMOTE);
        	}
        }
    }

    private static void gotoSelectDevicesPage(Context context) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoSelectDevicesPage", "");
        Intent i = new Intent();
        i.setClass(context, SelectDevicesActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Picks a configuration from the three flags and returns the device type whose learning list
     * holds htckey. Any combination without TV, or TV alone, stays TV_ONLY. Example: hasSTB and
     * hasAVR without hasTV gives TV_ONLY.
     */
    public static Definition.DeviceType getDeviceType(boolean hasTV, boolean hasSTB, boolean hasAVR, Definition.htcKey htckey){
        UIUtils.UILog("%s, %s, %s", CLASS, "getDeviceType", "for " + htckey.toString());
        Definition.DeviceConfig devConfig = Definition.DeviceConfig.TV_ONLY;

        if(hasTV && hasSTB && hasAVR){
            devConfig = Definition.DeviceConfig.TV_STB_AVR;
        }else if(hasTV && hasSTB){
            devConfig = Definition.DeviceConfig.TV_STB;
        }else if(hasTV && hasAVR){
            devConfig = Definition.DeviceConfig.TV_AVR;
        }

        try{
            List<AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>> list = getManualLearningKeyList(devConfig);
            ArrayList<Definition.htcKey> keys;

            // Entries are scanned in list order (TV, then STB, then AVR), and the first list
            // containing the key decides. Example: in TV_AVR, VOLUME_UP is removed from the TV
            // list and found in the AVR list, so AVR is returned.
            for(int i=0; i< list.size(); i++){
                AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> entry = list.get(i);
                // The cast holds because every list getManualLearningKeyList puts into an entry is
                // an ArrayList.
                keys = (ArrayList<Definition.htcKey>) entry.getValue();
                for(int j=0; j<keys.size(); j++){
                    if(keys.get(j) == htckey){
                        UIUtils.UILog("%s, %s, %s", CLASS, "getDeviceType", "return type as " + entry.getKey().toString());
                        return entry.getKey();
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        // Reached when no list holds the key or an exception was caught.
        UIUtils.UILog("%s, %s, %s", CLASS, "getDeviceType", "return type as TV");
        return Definition.DeviceType.TELEVISION;
    }

    /**
     * Returns ordered pairs of device type and keys to learn for that device. Each list starts
     * with POWER_TOGGLE. Any other configuration, including null, throws.
     */
    public static List<AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>> getManualLearningKeyList(Definition.DeviceConfig config) throws Exception{
        List<AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>> retDevicesKeyMappingList = new ArrayList<AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>>();

        // TV alone learns all 25 TV keys plus power, 26 in total.
        if(config == Definition.DeviceConfig.TV_ONLY){
            List<Definition.htcKey> keyList = getTV_KeyCollection();
            keyList.add(0, Definition.htcKey.POWER_TOGGLE);

            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> tv = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.TELEVISION, keyList);
            retDevicesKeyMappingList.add(tv);
        }else if(config == Definition.DeviceConfig.TV_STB){
            // In TV_STB the TV learns only power and the three sound keys, and the set-top box
            // learns everything else.
            List<Definition.htcKey> soundKeyList = getSoundKeyCollection();
            List<Definition.htcKey> stbKeyList = getSTB_KeyCollection();

            //TV
            soundKeyList.add(0, Definition.htcKey.POWER_TOGGLE);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> tv = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.TELEVISION, soundKeyList);
            retDevicesKeyMappingList.add(tv);

            //STB
            stbKeyList.removeAll(soundKeyList);
            // Power must be added after the removeAll call above. soundKeyList already holds
            // POWER_TOGGLE, so adding power first would strip it again. The result is 29 STB keys
            // plus power, 30 in total.
            stbKeyList.add(0, Definition.htcKey.POWER_TOGGLE);
            // The set-top box entry is keyed STB_WITH_DVR, also in TV_STB_AVR.
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> stb = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.STB_WITH_DVR, stbKeyList);
            retDevicesKeyMappingList.add(stb);
        }else if(config == Definition.DeviceConfig.TV_AVR){
            List<Definition.htcKey> tvKeyList = getTV_KeyCollection();
            List<Definition.htcKey> soundKeyList = getSoundKeyCollection();

            //TV
            tvKeyList.add(0, Definition.htcKey.POWER_TOGGLE);
            // Power was added before this removeAll, and soundKeyList does not hold power yet, so
            // power survives. Count: 25 + 1 - 3 = 23 TV keys.
            tvKeyList.removeAll(soundKeyList);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> stb = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.TELEVISION, tvKeyList);
            retDevicesKeyMappingList.add(stb);

            //AVR
            soundKeyList.add(0,Definition.htcKey.POWER_TOGGLE);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> avr = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.AVR, soundKeyList);
            retDevicesKeyMappingList.add(avr);
        }else if(config == Definition.DeviceConfig.TV_STB_AVR){
            List<Definition.htcKey> stbKeyList = getSTB_KeyCollection();
            List<Definition.htcKey> soundKeyList = getSoundKeyCollection();
            // In TV_STB_AVR the TV learns only power. The STB learns 30 keys and the AVR learns 4.
            ArrayList<Definition.htcKey> tvKeyList = new ArrayList<Definition.htcKey>();

            //TV
            tvKeyList.add(0, Definition.htcKey.POWER_TOGGLE);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> tv = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.TELEVISION, tvKeyList);
            retDevicesKeyMappingList.add(tv);

            //STB
            stbKeyList.add(0, Definition.htcKey.POWER_TOGGLE);
            // This removeAll runs while soundKeyList has no power key, so the power key added just
            // before stays. The three sound keys are already absent from getSTB_KeyCollection.
            stbKeyList.removeAll(soundKeyList);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> stb = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.STB_WITH_DVR, stbKeyList);
            retDevicesKeyMappingList.add(stb);

            //AVR
            soundKeyList.add(0,Definition.htcKey.POWER_TOGGLE);
            AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>> avr = new AbstractMap.SimpleEntry<Definition.DeviceType, List<Definition.htcKey>>(Definition.DeviceType.AVR, soundKeyList);
            retDevicesKeyMappingList.add(avr);
        }else{
            throw new Exception("Invalid Device Config");
        }
        return retDevicesKeyMappingList;
    }

    public static List<Definition.htcKey> getMainPadCollection(){
    	Definition.htcKey[] list = {
    			Definition.htcKey.CHANNEL_UP,
    			Definition.htcKey.CHANNEL_DOWN,
    			Definition.htcKey.VOLUME_UP,
    			Definition.htcKey.VOLUME_DOWN,
    			Definition.htcKey.MUTE
			
		};
		// Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size, and
		// callers such as getManualLearningKeyList add to the result, which would throw
		// UnsupportedOperationException.
		return new ArrayList<Definition.htcKey>(Arrays.asList(list));
    }

    public static List<Definition.htcKey> getNumPadCollection(){

    	Definition.htcKey[] list = {
        	Definition.htcKey.DIGIT_0,
        	Definition.htcKey.DIGIT_1,
        	Definition.htcKey.DIGIT_2,
        	Definition.htcKey.DIGIT_3,
        	Definition.htcKey.DIGIT_4,
        	Definition.htcKey.DIGIT_5,
    		Definition.htcKey.DIGIT_6,
    		Definition.htcKey.DIGIT_7,
    		Definition.htcKey.DIGIT_8,
    		Definition.htcKey.DIGIT_9,
        	Definition.htcKey.DOT_DASH,
        	Definition.htcKey.CHANNEL_ENTER,
    		Definition.htcKey.LAST_CHANNEL
        	
    		};
    	// Thirteen keys. As with every collection here, each call returns a new mutable list.
    	return new ArrayList<Definition.htcKey>(Arrays.asList(list));
    }

    public static List<Definition.htcKey> getDPadCollection(){
    	
    	Definition.htcKey[] list = {
        		Definition.htcKey.NAVIGATION_UP,
        		Definition.htcKey.NAVIGATION_DOWN,
        		Definition.htcKey.NAVIGATION_LEFT,
        		Definition.htcKey.NAVIGATION_RIGHT,
        		Definition.htcKey.MENU_ENTER,
        		Definition.htcKey.EXIT,
        		Definition.htcKey.MENU,
        		Definition.htcKey.DVR
    		};
    	// Eight keys, including DVR, which getTV_KeyCollection removes separately.
    	return new ArrayList<Definition.htcKey>(Arrays.asList(list));
    }
    
	public static List<Definition.htcKey> getPlayPadCollection(){
        Definition.htcKey[] list = {
    		Definition.htcKey.PLAY,
    		Definition.htcKey.PAUSE,
    		Definition.htcKey.FAST_FORWARD,
    	    Definition.htcKey.FAST_REWIND,
    		Definition.htcKey.STOP,
    		Definition.htcKey.RECORD
		};
		return new ArrayList<Definition.htcKey>(Arrays.asList(list));
	}

	/**
	 * These three keys also appear in the main pad. Removing them from a combined list takes away
	 * those copies.
	 */
	public static List<Definition.htcKey> getSoundKeyCollection(){
        Definition.htcKey[] list = {
    		Definition.htcKey.MUTE,
    		Definition.htcKey.VOLUME_UP,
    		Definition.htcKey.VOLUME_DOWN
		};
		return new ArrayList<Definition.htcKey>(Arrays.asList(list));
	}

	/**
	 * Concatenates 5 + 13 + 8 + 6 = 32 keys. The sound and AVR collections are not added, because
	 * their keys are already in the main pad.
	 */
	public static List<Definition.htcKey> getAllKeys(){
        ArrayList<Definition.htcKey> retList = new ArrayList<Definition.htcKey>();

        retList.addAll(getMainPadCollection());
        retList.addAll(getNumPadCollection());
        retList.addAll(getDPadCollection());
        retList.addAll(getPlayPadCollection());

        return retList;
	}

	/**
	 * 32 keys minus the 6 play keys minus DVR gives 25. remove(Object) drops only the first DVR,
	 * and getAllKeys holds just one.
	 */
	public static List<Definition.htcKey> getTV_KeyCollection(){
        ArrayList<Definition.htcKey> retSet = new ArrayList<Definition.htcKey>();

        retSet.addAll(getAllKeys());
        retSet.removeAll(getPlayPadCollection());
        retSet.remove(Definition.htcKey.DVR);

        return new ArrayList<Definition.htcKey>(retSet);
	}

	/**
	 * 32 keys minus the 3 sound keys gives 29. removeAll drops every occurrence.
	 */
	public static List<Definition.htcKey> getSTB_KeyCollection(){
        ArrayList<Definition.htcKey> retSet = new ArrayList<Definition.htcKey>();

        retSet.addAll(getAllKeys());
        retSet.removeAll(getSoundKeyCollection());

        return new ArrayList<Definition.htcKey>(retSet);
	}

	/**
	 * The AVR learns exactly the sound keys.
	 */
	public static List<Definition.htcKey> getAVR_KeyCollection(){
	    return getSoundKeyCollection();
	}
	
	/**
	 * Devices added manually during this run. start clears the list, and sendManualBrandsFeedBack
	 * sends one message per device and clears it.
	 */
	private static ArrayList<Device> _manualDevList = new ArrayList<Device>(); 
	public static void addManualDevice(Device dev){
		// Null devices are ignored.
		if (_manualDevList != null && dev != null) {
			_manualDevList.add(dev);
		}
	}
	
	/**
	 * Sends one feedback message per manually added device, built from its type, brand name and
	 * the country code setting.
	 */
	private static void sendManualBrandsFeedBack(Context context) {
		if (_manualDevList != null && context != null) {
			for (Device dev : _manualDevList) {
				PeelUtils utils = (PeelUtils) Utils.getUtils(context);
				String desc = String.format("Missing %s brand [%s] Region: %s", dev.getType().name(), dev.getBrandName(), 
						utils.getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));
				utils.sendFeedback(1, "test@feedback.example", "user feedback", desc);
			}
			// Clearing the list means a repeated success does not resend the same devices.
			_manualDevList.clear();
		}
	}
	
	/**
	 * Sets the progress value for the device about to be set up in the flow's current
	 * configuration. Example in TV_STB_AVR: TV 40, either STB kind 60, anything else 80. In
	 * TV_ONLY a non-TV type leaves the value unchanged, and so does any other configuration.
	 */
	public static void updateProgress(Definition.DeviceType type) {
		ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
		Definition.DeviceConfig config = setupFlow.getDeviceConfig();
		if (config == Definition.DeviceConfig.TV_ONLY) {
			if (type == Definition.DeviceType.TELEVISION) {
				setupProgress = 80;
			} 
		} else if (config == Definition.DeviceConfig.TV_STB) {
			if (type == Definition.DeviceType.TELEVISION) {
				setupProgress = 40;
			} else {
				setupProgress = 80;
			}
		} else if (config == Definition.DeviceConfig.TV_AVR) {
			if (type == Definition.DeviceType.TELEVISION) {
				setupProgress = 40;
			} else {
				setupProgress = 80;
			}
		} else if (config == Definition.DeviceConfig.TV_STB_AVR) {
			if (type == Definition.DeviceType.TELEVISION) {
				setupProgress = 40;
			} else if (type == Definition.DeviceType.STB || type == Definition.DeviceType.STB_WITH_DVR) {
				setupProgress = 60;
			} else {
				setupProgress = 80;
			}
		}
	}
	
	/**
	 * context must be an Activity whose layout has oobe_progress. A failed cast or a missing view
	 * is caught and printed, so setupSuccess still continues.
	 */
	private static void updateSetupCompleteProgress(Context context) {
		try {
		    Activity activity = (Activity) context;
		    ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.oobe_progress);
		    progressBar.setProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the last stored percentage. A null bar is ignored.
	 */
	public static void updateSetupProgress(ProgressBar progressBar) {
		if (progressBar != null) {
			progressBar.setProgress(setupProgress);
		}
	}
}//end of class FirstRunSetupGuide
