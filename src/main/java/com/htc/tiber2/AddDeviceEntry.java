/*
 * Runs the step of adding a device of one type to a room during IR remote setup. The constructor
 * fixes the room, the device type and first-run mode, and promotes STB to STB_WITH_DVR. The dialog
 * entry points show a yes/no prompt. Confirming runs addDeviceProcess, which gathers existing
 * devices of that type into _devList and opens CreateDeviceActivity on its brand list. Cancelling
 * deletes the room if it has no devices. The supplied Context is cast to Activity in several
 * places, so it must be one.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class AddDeviceEntry {
	public static final String TAG = "Tiber/AddDeviceEntry";
	public static final boolean DEBUG = Definition.DEBUG;
	private long _roomID;
	private boolean _firstRun = false;
    private Definition.DeviceType _devType;
    /**
     * Cleared by every entry point and refilled by addDeviceProcess. _addDevClick reads it by list
     * position.
     */
    private ArrayList<Device> _devList = null;
    private HtcAlertDialog _addDevDlg;
    private Context _context;
    private String CLASS = "AddDeviceEntry";

    /**
     * Passed as the positive button of the dialog shown by addDeviceProcessWithPopDialog.
     */
    DialogInterface.OnClickListener _confirmClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            UIUtils.UILog("%s, %s, %s", CLASS, "_confirmClick", "");
            addDeviceProcess();
        }
    };

    AdapterView.OnItemClickListener _addDevClick = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            UIUtils.UILog("%s, %s, %s", CLASS, "_addDevClick/onItemClick", "position = "+position);
            // Position 0 starts CreateDeviceActivity with the same extras addDeviceProcess sends.
            // Any other position is used directly as an index into _devList.
            if (position == 0) {//always go to create new device activity.
                Intent i = new Intent();
                i.putExtra("PAGE_TYPE", "BrandList");
                i.putExtra("ROOM_ID", _roomID);
                i.putExtra("TYPE", _devType.name());
                i.putExtra("FIRST_RUN", _firstRun);
                i.setClass(_context, CreateDeviceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                _context.startActivity(i);

                // The dialog is dismissed only while the Activity is not finishing and a dialog
                // reference exists.
                if (!((Activity)_context).isFinishing() && _addDevDlg != null)
                {
                    _addDevDlg.dismiss();
                }
            } else {
                PeelUtils utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());
                // The copy result is used only when a first-run step is left to run at the end of
                // the switch.
                boolean result = utils.copyDevice(_roomID, _devList.get(position));
                if (!((Activity)_context).isFinishing())
                {
                    if (!((Activity)_context).isFinishing() && _addDevDlg != null)
                    {
                        _addDevDlg.dismiss();
                    }

                    UIUtils.UILog("%s, %s, %s", CLASS, "_addDevClick/onItemClick", "_devType = "+_devType.toString());
                    // In first-run mode the setup guide moves on. Otherwise the Activity is
                    // finished.
                    if (_firstRun) {
                        ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
                        FirstRunSetupGuide.Step s = FirstRunSetupGuide.Step.UNDEFINED;
                        // For TELEVISION, the three conditions cover every channel and volume
                        // combination. For STB, both branches run too. So s always ends as
                        // UNDEFINED for these types, and only AVR reaches the final nextStep call
                        // with the copy result. Any other type leaves s UNDEFINED and does
                        // nothing.
                        switch (_devType) {
                            case TELEVISION:
                                s = FirstRunSetupGuide.Step.SETUP_TV_REMOTE;
                                // Trace for a TV: if the channel device is not a TV, the channel
                                // question runs for STB. Else, if the volume device is not a TV,
                                // the more-devices question runs. Else both are TVs and setup
                                // succeeds with the AVR step.
                                if (setupFlow.getChangeChannelDevice() != DeviceType.TELEVISION) {
                                    s = FirstRunSetupGuide.Step.UNDEFINED;
                                    FirstRunSetupGuide.nextStep(_context, FirstRunSetupGuide.Step.CHANGE_CHANNNEL_BY_QUESTION, DeviceType.STB);
                                } else if (setupFlow.getChangeVolumeDevice() != DeviceType.TELEVISION) {
                                    s = FirstRunSetupGuide.Step.UNDEFINED;
                                    FirstRunSetupGuide.nextStep(_context, FirstRunSetupGuide.Step.MORE_DEVICES_QUESTION, true, false);
                                } else if (setupFlow.getChangeChannelDevice() == DeviceType.TELEVISION && setupFlow.getChangeVolumeDevice() == DeviceType.TELEVISION) {
                                    s = FirstRunSetupGuide.Step.UNDEFINED;
                                    FirstRunSetupGuide.setupSuccess(_context, FirstRunSetupGuide.Step.SETUP_AVR_REMOTE);
                                }
                                break;
                            case STB:
                            case STB_WITH_DVR:
                                s = FirstRunSetupGuide.Step.SETUP_STB_REMOTE;
                                if (setupFlow.getChangeVolumeDevice() != DeviceType.TELEVISION) {
                                    s = FirstRunSetupGuide.Step.UNDEFINED;
                                    FirstRunSetupGuide.nextStep(_context, FirstRunSetupGuide.Step.MORE_DEVICES_QUESTION, true, false);
                                } else {
                                    s = FirstRunSetupGuide.Step.UNDEFINED;
                                    FirstRunSetupGuide.setupSuccess(_context, FirstRunSetupGuide.Step.SETUP_AVR_REMOTE);
                                }
                                break;
                            case AVR:
                                s = FirstRunSetupGuide.Step.SETUP_AVR_REMOTE;
                                break;
                        }
                        if (s != FirstRunSetupGuide.Step.UNDEFINED) {
                            FirstRunSetupGuide.nextStep(_context, s, result, "");
                        }
                    } else {
                        ((Activity)_context).finish();
                    }
                }
            }
        }
    };

    /**
     * Promoting STB means an STB request filters, logs and sends the TYPE extra as "STB_WITH_DVR".
     * devType must be non-null, since its toString is called at once.
     */
    public AddDeviceEntry(Context context, long roomID, DeviceType devType, boolean firstRun){
    	UIUtils.UILog("%s, %s, %s", CLASS, "AddDeviceEntry", "roomID = "+roomID+" devType = "+devType.toString());
    	_roomID = roomID;
    	_devType = devType;
        if( _devType == DeviceType.STB ) {
            _devType = DeviceType.STB_WITH_DVR;
        }
        _context   = context;
        _firstRun = firstRun;
        _devList = new ArrayList<Device>();
    }

    /**
     * The caller supplies all three callbacks. The message is formatted with the fixed text "TV".
     */
    public void showSetupConfirmDialog(DialogInterface.OnClickListener confirmClick, DialogInterface.OnClickListener cancelClick, DialogInterface.OnCancelListener cancelListener) {
        _devList.clear();
        String type = "TV";
        UIUtils.UILog("%s, %s, %s", CLASS, "showSetupConfirmDialog", "enter");
        HtcAlertDialog startSetupDlg = AlertDialogFactory.generateYesNoDialog(
                _context,
                _context.getString(R.string.altdlg_notice_setup_title),
                String.format(_context.getString(R.string.altdlg_notice_1st_setup_msg), type),
                R.string.txt_ok,
                confirmClick,
                R.string.txt_cancel,
                cancelClick,
                cancelListener);
        startSetupDlg.show();
    }

    /**
     * The room is deleted only when it holds no devices. The Activity is finished only when its
     * local class name equals the IR setup activity's name.
     */
    private void onSetupConfirmCancel(){
        UIUtils.UILog("%s, %s, %s", CLASS, "onSetupConfirmCancel", "");
        PeelUtils utils = (PeelUtils)Utils.getUtils(_context);
        if (utils.getRoomDevices(_roomID).size() == 0) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "deleteRoom due to the room devices size is 0");
            deleteRoom(_roomID);
        }

        if("com.htc.htcircontrol.IrSetupActivity".equals(((Activity)_context).getLocalClassName()) ) {
            ((Activity)_context).finish();
            if (DEBUG) Log.d(TAG, "addDeviceWithPopDialog(): "+((Activity)_context).getLocalClassName()+" is finish()");
            UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "finish the activity ");
        }
    }

    /**
     * Shows the same confirmation as showSetupConfirmDialog, but wires OK to _confirmClick and
     * both the cancel button and the dialog's cancel event to onSetupConfirmCancel.
     */
    public void addDeviceProcessWithPopDialog(){
    	UIUtils.UILog("%s, %s, %s", CLASS, "addDeviceProcessWithPopDialog", "enter");
    	_devList.clear();
    	String type = "TV";

    	HtcAlertDialog startSetupDlg = AlertDialogFactory.generateYesNoDialog(
                _context,
                _context.getString(R.string.altdlg_notice_setup_title),
                String.format(_context.getString(R.string.altdlg_notice_1st_setup_msg), type),
                R.string.txt_ok,
                _confirmClick,
                R.string.txt_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "addDeviceProcessWithPopDialog", "onClick cancel");
                        onSetupConfirmCancel();
                    }
                },
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "addDeviceProcessWithPopDialog", "onTouchouside dialog to cancel");
                        onSetupConfirmCancel();
                    }
                });
    	// This listener is registered after the factory call. It repeats the empty-room cleanup
    	// and conditional finish from onSetupConfirmCancel.
    	startSetupDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onCancel", "NO");
                PeelUtils utils = (PeelUtils)Utils.getUtils(_context);
                if (utils.getRoomDevices(_roomID).size() == 0) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "(NO) deleteRoom due to the room devices size is 0");
                    deleteRoom(_roomID);
                }

                if("com.htc.htcircontrol.IrSetupActivity".equals(((Activity)_context).getLocalClassName()) ) {
                    ((Activity)_context).finish();
                    if (DEBUG) Log.d(TAG, "addDeviceWithPopDialog(): "+((Activity)_context).getLocalClassName()+" is finish()");
                    UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "finish the activity ");
                }
            }
        });
    	startSetupDlg.show();
    }

    /**
     * _devList ends up holding only the devices whose type equals _devType. CreateDeviceActivity
     * is started whether or not any match was found.
     */
    public void addDeviceProcess(){
    	UIUtils.UILog("%s, %s, %s", CLASS, "addDeviceProcess", "enter");
    	_devList.clear();

    	PeelUtils utils = (PeelUtils)Utils.getUtils(_context);
        ArrayList<Device> devList = utils.getDevices();
        for (Device dev : devList) {
            if (dev.getType() == _devType) {
                _devList.add(dev);
            }
        }

            Intent i = new Intent();
            i.putExtra("PAGE_TYPE", "BrandList");
            i.putExtra("ROOM_ID", _roomID);
            i.putExtra("TYPE", _devType.name());
            i.putExtra("FIRST_RUN", _firstRun);
            i.setClass(_context, CreateDeviceActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing CreateDeviceActivity in the
            // task, clearing the activities above it, instead of stacking a second copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            _context.startActivity(i);
            UIUtils.UILog("%s, %s, %s", CLASS, "addDeviceProcess", "always go to createDeviceActivity");
    }

    /**
     * If the room is active and more than one room exists, the first room from getRooms is
     * activated before the delete. The test uses _roomID, while the delete uses id, and both
     * callers pass _roomID.
     */
    private void deleteRoom(long id) {
        UIUtils.UILog("%s, %s, %s", CLASS, "deleteRoom", "id = "+id);
        PeelUtils utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());
        if(utils.isRoomActive(_roomID) && utils.getRooms().size() > 1 ){
            utils.activateRoom(utils.getRooms().get(0).getId());
        }
        // After deleting, the Activity's focus callback is invoked directly with true.
        utils.deleteRoom(id);

        ((Activity)_context).onWindowFocusChanged(true);
    }
}
