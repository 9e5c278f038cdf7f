/*
 * Drives a multi-step flow where the user teaches the phone's IR (infrared) receiver one remote
 * key at a time, with all progress held in static fields. One of the init methods picks a mode,
 * fills the key list, resets the index to -1 and calls next(false), which moves to index 0 and
 * opens ManualSetupLearnKeyActivity for that key. Each later next or back call confirms or
 * discards the learned key through the Device, then moves the index and either shows the next
 * screen or ends the flow. finishKeyProcess uploads the learned IR codes, stops the CIR (consumer
 * IR) service and clears the list, then reports through the OnLearnKeyComplete callback or a
 * confirmation dialog that moves the first-run setup guide on. Only one flow can run at a time,
 * because starting a new one overwrites all the shared state.
 */
package com.htc.tiber2.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.text.TextUtils;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.FirstRunSetupGuide;
import com.htc.tiber2.ManualSetupLearnKeyActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class ManualLearnKeyFlow {
	private static final String WAKE_LOCK_TAG = "ManualLearnKeyFlowWakeLock_120";
	private static boolean DEBUG = Definition.DEBUG;
	/**
	 * Created once by initialWakeLock and shared by every flow; it stays null if the first init
	 * call passes a null context.
	 */
	private static PowerManager.WakeLock mWakeLock = null;
	/**
	 * Position of the key now being learned; -1 means no screen has been shown yet, so the first
	 * next call moves it to 0.
	 */
	private static int _curIndex = -1;
	/**
	 * Keys to learn, in order; null once the flow has finished, which also makes next, back and
	 * finishKeyProcess do nothing.
	 */
	private static ArrayList<htcKey> _keyList = null;
	private static Context _rootContext = null;
	private static long _roomID = 0;
	private static String _brandName = "";
	private static String _customButtonName = "";
	private static DeviceType _devType = DeviceType.TELEVISION;
	private static int _devID = -1;
	/**
	 * Held by next and back so that the index step and the screen launch happen as one action.
	 */
	private static Object _lock = new Object();
	private static String CLASS = "ManualLearnKeyFlow";
	private static OnLearnCompleteDialogListener _onCompleteDialogListener = null;
	private static boolean _noMatchKeyMode = false;
	private static boolean _singleMode = false;
	private static boolean _learnMultiMissingkeyMode = false;
	private static OnLearnKeyComplete _onLearnKeyComplete = null;
	private static boolean _showDeviceAsTitle = false;
	private static boolean _powerOnOffMode = false;
	private static boolean _inputKeyMode = false;
	private static int _inputKeyID = 0;
	private static String _inputName = "";
	/**
	 * Lazily filled cache for getBitmaps; both slots hold the same picture.
	 */
	private static Bitmap[] _bmps = new Bitmap[2];
	
	public interface OnLearnKeyComplete {
		void onComplete();
		void onFailed();
	}
	
	public interface OnLearnCompleteDialogListener{
		void onCompleteDialogShown();
	}
	
	private static void dumpFlags() {
		String log  = String.format("roomID %d brandName %s devType = %s singleMode = %s powerOnOfMode = %s _devID = %d",
				                    _roomID, _brandName, _devType.name(), _singleMode ? "true" : "false",
				                    _powerOnOffMode ? "true":"false", _devID);
		UIUtils.UILog("%s, %s, %s", CLASS, "dumpFlags", log);
	}
	
	public static void aquireWakelock() {
		if(mWakeLock != null){
			// The lock is not reference counted, so repeated acquires with this two-minute timeout
			// only extend it, and one release frees it.
			mWakeLock.acquire(120000);
		}
	}
	
	public static void releaseWakelock() {
		if(mWakeLock != null && mWakeLock.isHeld()){
			mWakeLock.release();
		}
	}
	
	private static void initialWakeLock(Context context) {
		if(mWakeLock == null){
			// Double-checked creation under the class monitor so that concurrent first calls
			// create only one wake lock.
			synchronized(ManualLearnKeyFlow.class){
				if(mWakeLock == null){
					if(context != null) {
						PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCK_TAG);
				        mWakeLock.setReferenceCounted(false);
					}
				}
			}
		}
	}
	
	/**
	 * Sets up a flow for a brand-new device: it deletes the room's existing device of this type,
	 * adds a fresh one and learns every key in list. The mode flags and _rootContext are set
	 * before removeDevice(devType), because that method reads them as guards and uses the context.
	 * For an AVR, addAVRDefaultInput appends five discrete-input keys to the caller's own list
	 * object, since _keyList is the same reference.
	 */
	public static void initLearnKeyProcess(Context context, 
			                               ArrayList<htcKey> list, 
			                               long roomID, 
			                               String brandName, 
			                               DeviceType devType, 
			                               boolean noMatchKeyMode,
			                               OnLearnKeyComplete onLearnKeyComplete,
			                               OnLearnCompleteDialogListener onDialogListener)
	{
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnKeyProcess", "with no device");
		_singleMode = false;
		_learnMultiMissingkeyMode = false;
		_powerOnOffMode = false;
		_showDeviceAsTitle = false;
		_rootContext = context;
		_keyList = list;
		_curIndex = -1;
		_roomID = roomID;
		_brandName = brandName;
		_devType = devType;
		_inputKeyMode = false;
		_inputName = "";
		_noMatchKeyMode = noMatchKeyMode;
		initialWakeLock(context);
		removeDevice(devType);
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		_devID = peelUtils.addDevice(_devType, _brandName, _roomID, null);
		addAVRDefaultInput(_devID);
		FirstRunSetupGuide.addManualDevice(peelUtils.getDevice(_devID));
		dumpDevices();
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = onDialogListener;
		next(false);
		dumpFlags();
	}
	
	/**
	 * Learns a list of keys for an existing device identified by devID, so no device is added or
	 * removed. If learnMultiMissingkeyMode is set, removeDevice and the cancel path treat the
	 * device as one that must be kept.
	 */
	public static void initLearnKeyProcess(Context context, 
			                               ArrayList<htcKey> list, 
			                               long roomID, 
			                               int devID,
			                               String brandName, 
			                               DeviceType devType,
			                               boolean learnMultiMissingkeyMode,
			                               OnLearnKeyComplete onLearnKeyComplete) 
	{
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnKeyProcess", "");
		_singleMode = false;
		_learnMultiMissingkeyMode = learnMultiMissingkeyMode;
		_powerOnOffMode = false;
		_showDeviceAsTitle = false;
		_inputKeyMode = false;
		_rootContext = context;
		_keyList = list;
		_curIndex = -1;
		_roomID = roomID;
		_brandName = brandName;
		_devType = devType;
		_devID = devID;
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = null;
		_inputName = "";
		_noMatchKeyMode = false;
		initialWakeLock(context);
		next(false);
		dumpFlags();
	}
	
	/**
	 * Learns a single key on an existing device. Brand and type come from the stored Device, so
	 * devID must resolve to a device or the getBrandName call fails.
	 */
	public static void initLearnOneKeyProcess(Context context, 
	                                          htcKey key,
	                                          long roomID,
	                                          int devID,
	                                          OnLearnKeyComplete onLearnKeyComplete, boolean showDeviceAsTitle) {
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnOneKeyProcess", "");
		_singleMode = true;
		_learnMultiMissingkeyMode = false;
		_powerOnOffMode = false;
		_inputKeyMode = false;
		_noMatchKeyMode = false;
		_showDeviceAsTitle = showDeviceAsTitle;
		_rootContext = context;
		_keyList = new ArrayList<htcKey>();
		_keyList.add(key);
		_curIndex = -1;
		_roomID = roomID;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		Device dev = peelUtils.getDevice(devID);
		_brandName = dev.getBrandName();
		_devType = dev.getType();
		_devID = devID;
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = null;
		_inputName = "";
		initialWakeLock(context);
		next(false);
		dumpFlags();
	}
	
	/**
	 * Learns one custom button whose name becomes the input name. inputID is stored directly as
	 * the input id that getInputId returns.
	 */
	public static void initLearnOneKeyProcess(Context context, 
                                              String customButtonName,
                                              long roomID,
                                              int devID,
                                              int inputID,
                                              OnLearnKeyComplete onLearnKeyComplete, boolean showDeviceAsTitle)
	{
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnOneKeyProcess", "");
		_singleMode = true;
		_learnMultiMissingkeyMode = false;
		_powerOnOffMode = false;
		_inputKeyMode = true;
		_noMatchKeyMode = false;
		_showDeviceAsTitle = showDeviceAsTitle;
		_rootContext = context;
		_keyList = new ArrayList<htcKey>();
		// A custom button is always learned through the single CUSTOM key.
		_keyList.add(htcKey.CUSTOM);
		_customButtonName = customButtonName;
		_inputKeyID = inputID;
		_curIndex = -1;
		_roomID = roomID;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		Device dev = peelUtils.getDevice(devID);
		_brandName = dev.getBrandName();
		_devType = dev.getType();
		_devID = devID;
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = null;
		_inputName = _customButtonName;
		initialWakeLock(context);
		next(false);
		dumpFlags();
	}
	
	/**
	 * Learns POWER_ON and then POWER_OFF as a pair. In this mode next confirms the keys only after
	 * the last one, and retry starts again from POWER_ON.
	 */
	public static void initLearnPowerOnOffProcess(Context context,
			                                      long roomID,
			                                      int devID,
			                                      OnLearnKeyComplete onLearnKeyComplete) {
		
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnPowerOnOffProcess", "");
		_singleMode = false;
		_learnMultiMissingkeyMode = false;
		_powerOnOffMode = true;
		_showDeviceAsTitle = false;
		_inputKeyMode = false;
		_rootContext = context;
		_noMatchKeyMode = false;
		_keyList = new ArrayList<htcKey>();
		_keyList.add(htcKey.POWER_ON);
		_keyList.add(htcKey.POWER_OFF);
		_curIndex = -1;
		_roomID = roomID;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		Device dev = peelUtils.getDevice(devID);
		_brandName = dev.getBrandName();
		_devType = dev.getType();
		_devID = devID;
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = null;
		_inputName = "";
		initialWakeLock(context);
		next(false);
		dumpFlags();
	}
	
	/**
	 * Learns the input-toggle code for one discrete input of an existing device. inputKeyID comes
	 * in as a position in the device's discrete input list.
	 */
	public static void initLearnInputKeyProcess(Context context,
		                                        long roomID,
		                                        int devID,
		                                        int inputKeyID,
		                                        OnLearnKeyComplete onLearnKeyComplete) {
		
		UIUtils.UILog("%s, %s, %s", CLASS, "initLearnPowerOnOffProcess", "");
		_singleMode = true;
		_learnMultiMissingkeyMode = false;
		_powerOnOffMode = false;
		_showDeviceAsTitle = false;
		_inputKeyMode = true;
		_rootContext = context;
		_inputKeyID = inputKeyID;
		_noMatchKeyMode = false;
		_keyList = new ArrayList<htcKey>();
		_keyList.add(htcKey.INPUT_TOGGLE);
		_curIndex = -1;
		_roomID = roomID;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		Device dev = peelUtils.getDevice(devID);
		// The name is read before _inputKeyID is overwritten, because both lookups use it as the
		// list position. For example, position 2 takes entry 2's name, and _inputKeyID then
		// becomes entry 2's inputID.
		_inputName = dev.getDiscreteInputKeyList().get(_inputKeyID).name;
		_inputKeyID = dev.getDiscreteInputKeyList().get(_inputKeyID).inputID;
		_brandName = dev.getBrandName();
		_devType = dev.getType();
		_devID = devID;
		_onLearnKeyComplete = onLearnKeyComplete;
		_onCompleteDialogListener = null;
		initialWakeLock(context);
		next(false);
		dumpFlags();
	}
	
	public static long getRoomId() {
		return _roomID;
	}
	
	public static String getBrandName(){
		return _brandName;
	}
	
	public static DeviceType getDeviceType() {
		return _devType;
	}
	
	public static int getDevId() {
		return _devID;
	}
	
	/**
	 * In input-key mode it returns the stored id. Otherwise it returns -1 when the device has no
	 * discrete inputs, and in the remaining case it maps the current key through
	 * mapDiscreteInputId. That path needs _curIndex to point inside the key list.
	 */
	public static int getInputId() {
		int id = 0;
		if(isInputKeyMode()) {
			id = _inputKeyID;
		} else {
			PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		    Device dev = peelUtils.getDevice(_devID);
		    if(dev.getDiscreteInputKeyList().isEmpty()) {
		    	id = -1;
		    } else {
		    	htcKey key = _keyList.get(_curIndex);
		    	id = mapDiscreteInputId(key);
		    }
		}
		return id;
	}
	
	/**
	 * Turns AVR_DISCRETE_INPUT_1 to 5 into list positions 0 to 4 and returns the inputID stored at
	 * that position. Any other key leaves the position at 0, so entry 0's id is returned.
	 */
	private static int mapDiscreteInputId(htcKey key) {
		int id = 0;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
	    Device dev = peelUtils.getDevice(_devID);
	    if(dev.getDiscreteInputKeyList().isEmpty()) {
	    	id = -1;
	    } else {
		   switch(key) {
		       case AVR_DISCRETE_INPUT_1:
		    	   id = 0;
				   break;
			   case AVR_DISCRETE_INPUT_2:
				   id = 1;
				   break;
			   case AVR_DISCRETE_INPUT_3:
				   id = 2;
				   break;
			   case AVR_DISCRETE_INPUT_4:
				   id = 3;
				   break;
			   case AVR_DISCRETE_INPUT_5:
				   id = 4;
				   break;
		   }
		   id = dev.getDiscreteInputKeyList().get(id).inputID;
	    }
	    return id;
	}
	
	/**
	 * An explicitly set name takes priority. Otherwise the value from mapDiscreteInputId is used
	 * as the index into the device's discrete input list to read a name.
	 */
	public static String getInputName() {
		String inpuName = "";
		if(!_inputName.isEmpty()){
			inpuName = _inputName;
		} else {
		    PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		    Device dev = peelUtils.getDevice(_devID);
		    if(dev.getDiscreteInputKeyList().isEmpty()) {
		    	inpuName = "";
		    } else {
		    	htcKey key = _keyList.get(_curIndex);
		    	int id = mapDiscreteInputId(key);
		    	inpuName = dev.getDiscreteInputKeyList().get(id).name;
		    }
		}
		return inpuName;
	}
	
	/**
	 * Ends a flow that the user cancelled, without uploading the learned IR: it stops the CIR
	 * service, reports onComplete and clears the key state. edit is true only when none of the
	 * existing-device mode flags is set, and only then is the device deleted and the setup guide's
	 * feedback step cancelled.
	 */
	private static void userFinishKeyProcess() {
		
		UIUtils.UILog("%s, %s, %s", CLASS, "userFinishKeyProcess", "");
		boolean edit = true;
		if(_singleMode || _powerOnOffMode || _showDeviceAsTitle || _inputKeyMode || _learnMultiMissingkeyMode) {
			edit = false;
		}
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		peelUtils.stopCIRService();
		if(_onLearnKeyComplete != null){
			_onLearnKeyComplete.onComplete();
		}
		if(edit == true)
		{
			removeDevice();
			FirstRunSetupGuide.cancelDialog(_rootContext, FirstRunSetupGuide.Step.MANUAL_SETUP_USER_FEEDBACK_QUESTION, _brandName, _devType);
		}
		_keyList = null;
		_curIndex = -1;
		_devID = -1;
	}
	
	/**
	 * Ends the flow. The null-list guard makes a second call do nothing, because the list is
	 * cleared here before any callback runs. keyCount is taken before clearing so the dialog can
	 * show it; for an AVR this count includes the five added input keys.
	 */
	private static void finishKeyProcess(boolean ok, Context context) {
		UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", ok ? "done = true" : "done = false");
		if(_keyList == null){
			return;
		}
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		peelUtils.uploadLearningIr(_devID, _keyList);
		int keyCount = _keyList.size();
		_keyList = null;
		_curIndex = -1;
		_devID = -1;	
		peelUtils.stopCIRService();
            if(ok == false)
            {
                // On failure, a listener receives onFailed. With no listener the root context is
                // dropped instead.
                if(_onLearnKeyComplete != null){
                    _onLearnKeyComplete.onFailed();
                } else {
                	_rootContext = null;
                }
            } else {
        	    if(_singleMode == true) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", "_singleMode");
        	    	if(_onLearnKeyComplete != null){
        		        _onLearnKeyComplete.onComplete();
        	    	}
        	    } else if(_noMatchKeyMode == true || _onLearnKeyComplete == null) {
        		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {		
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", "onClick to go next");
        				processConfirmToNext();
        			}
        		};
        		UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", "create dialog");
        		// The caller's context, such as the Activity passed by onActionBarBackToCancel,
        		// takes priority for the dialog window. String resources are still read from
        		// _rootContext, so it must not be null here.
        		Context dialogContext = context == null ? _rootContext : context;
        		HtcAlertDialog dlg = AlertDialogFactory.generateConfirmDialog(dialogContext, 
        				_rootContext.getString(R.string.altdlg_setup_success_title), 
        				String.format(_rootContext.getString(R.string.altdlg_complete_manual_setup_msg), keyCount),
        				_rootContext.getString(R.string.txt_ok), clickListener);
        		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
        			@Override
        			public void onCancel(DialogInterface onCancelListener) {
        				UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", "touch outside to go next");
        				processConfirmToNext();
        			}		
        		});
        		UIUtils.UILog("%s, %s, %s", CLASS, "finishKeyProcess", "show dialog");
        		if(_onCompleteDialogListener != null) {
        			_onCompleteDialogListener.onCompleteDialogShown();
        		}
        		dlg.show();	
        	   } else {
        		   _onLearnKeyComplete.onComplete();
        	   }
  	     }	
	}
	
	/**
	 * Moves the first-run guide past manual setup for the device types it handles, then drops the
	 * root context. Any other device type only has its context cleared.
	 */
	private static void processConfirmToNext() {
		UIUtils.UILog("%s, %s, %s", CLASS, "processConfirmToNext", "");
		switch(_devType){
		case TELEVISION:
			UIUtils.UILog("%s, %s, %s", CLASS, "processConfirmToNext", "TV");
			FirstRunSetupGuide.nextStep(_rootContext, FirstRunSetupGuide.Step.DURING_MANUAL_SETUP, _devType);
			break;
		case STB:
		case STB_WITH_DVR:
			UIUtils.UILog("%s, %s, %s", CLASS, "processConfirmToNext", "STB/AVR");
			FirstRunSetupGuide.nextStep(_rootContext, FirstRunSetupGuide.Step.DURING_MANUAL_SETUP, _devType);
			break;
		case AVR:
			UIUtils.UILog("%s, %s, %s", CLASS, "processConfirmToNext", "STB/AVR");
			FirstRunSetupGuide.nextStep(_rootContext, FirstRunSetupGuide.Step.DURING_MANUAL_SETUP, _devType);
			break;
		}
		_rootContext = null;
	}
		
	public static int getCurrentKeyIndex() {
		return _curIndex;
	}
	
	/**
	 * Throws if the flow has finished (the list is null) or if no screen has been shown yet (the
	 * index is -1).
	 */
	public static htcKey getCurrentKeyInfo(){
		return _keyList.get(_curIndex);
	}
	
	/**
	 * Passes false to the device's confirm call for the current key, choosing the input-key
	 * variant for input-key mode or AVR discrete inputs. It does nothing when no device id is set
	 * or the device is gone.
	 */
	public static void restoreCurrentKey() {
		UIUtils.UILog("%s, %s, %s", CLASS, "restoreCurrentKey", "_curIndex = " + _curIndex);
        PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
	    if(_devID >= 0){
		    Device dev = peelUtils.getDevice(_devID);
		    if(dev == null) {
		    	UIUtils.UILog("%s, %s, %s", CLASS, "restoreCurrentKey", "failed to get device of ID:" + _devID);
		    	return;
		    }
		    if(isInputKeyMode()||isAVRInputKeyMode()){
		    	dev.confirmLearnedInputKey(false);
		    } else {
				dev.confirmLearnedKey(false);
		    }
	    }
	}
	
	/**
	 * Confirms the current key with !skip, so skipping passes false just like restoreCurrentKey.
	 * On the first next call the index is still -1, so isAVRInputKeyMode is false and the plain
	 * confirmLearnedKey path runs.
	 */
	public static void saveCurrentKey(boolean skip) {
		UIUtils.UILog("%s, %s, %s", CLASS, "saveCurrentKey", "_curIndex = " + _curIndex);
        PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
	    if(_devID >= 0){
		    Device dev = peelUtils.getDevice(_devID);
		    if(dev == null) {
		    	UIUtils.UILog("%s, %s, %s", CLASS, "saveCurrentKey", "failed to get device of ID:" + _devID);
		    	return;
		    }
		    if(isInputKeyMode() || isAVRInputKeyMode()) {
                UIUtils.UILog("%s, %s, %s", CLASS, "saveCurrentKey", "call dev confirmLearnedInputKey");
		    	dev.confirmLearnedInputKey(skip ? false : true);
		    }
		    else {
                UIUtils.UILog("%s, %s, %s", CLASS, "saveCurrentKey", "call dev confirmLearnedKey");
                dev.confirmLearnedKey(skip ? false : true);
		    }
	    }
	}
	
	/**
	 * The index argument is only logged; the screen always shows _curIndex. CLEAR_TOP reuses an
	 * existing learn-key activity on the back stack rather than stacking another copy. The wake
	 * lock is renewed for each screen.
	 */
	public static void processKey(int index) {
		UIUtils.UILog("%s, %s, %s", CLASS, "processKey", "index = " + index);
		Intent i = new Intent();
		htcKey ket = getCurrentKeyInfo();
		i.putExtra("KEYID", ket);
		i.putExtra("CURRENT_INDEX", _curIndex);
		i.putExtra("TOTAL_KEY_COUNT", _keyList.size());
		if(ket == htcKey.CUSTOM){
			if(!TextUtils.isEmpty(_customButtonName)) {
			    i.putExtra("CUSTOM_BUTTON_NAME", _customButtonName);
			}
		}
		i.setClass(_rootContext, ManualSetupLearnKeyActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		aquireWakelock();
		_rootContext.startActivity(i);
	}
	
	/**
	 * Discards the current key and shows the same screen again. In power on/off mode it goes back
	 * to POWER_ON, because the two keys are confirmed together.
	 */
	public static void retry() {
		UIUtils.UILog("%s, %s, %s", CLASS, "retry", "_curIndex = " + _curIndex);
        restoreCurrentKey();
        if(isPowerOnOffMode()) {
        	_curIndex = 0;
        }
        processKey(_curIndex);
	}
	
	/**
	 * Power on/off mode skips the confirm here because it confirms once, after its last key.
	 */
	public static void next(boolean skip) {
		UIUtils.UILog("%s, %s, %s", CLASS, "next", "_curIndex = " + _curIndex);
		synchronized(_lock){
			if(!isPowerOnOffMode())
				saveCurrentKey(skip);
		    if(_keyList != null)
		    {		    	
		    	// This compares the old index before the increment. With three keys, -1, 0 and 1
		    	// each show the next screen, and at 2 the index becomes 3 and the flow finishes.
		    	// An empty list finishes on the very first call, since -1 >= -1.
		    	if(_curIndex++ >= _keyList.size() - 1)
			    {
			    	if(isPowerOnOffMode()){
			    		saveCurrentKey(skip);
			    	}
			    	finishKeyProcess(true, null);
			    } else {
			    	// This second save runs after the index has moved, so it uses the input-key
			    	// confirm when the newly current key is an AVR discrete input.
			    	if(isAVRInputKeyMode()){
			    		saveCurrentKey(skip);
			    	}
			    	processKey(_curIndex);
			    } 
		    }	
		}
	}
	
	public static void back() {
		UIUtils.UILog("%s, %s, %s", CLASS, "back", "_curIndex = " + _curIndex);
		synchronized(_lock){
			if(_keyList != null){
				// This compares the old index before the decrement. Going back from index 2 shows
				// index 1, and going back from 0 (or -1) deletes a newly added device and ends the
				// flow as failed.
				if(_curIndex-- <= 0)
				{
			    	removeDevice();
			    	finishKeyProcess(false, null);
				} else {
				    processKey(_curIndex);
				}
			}
		}
	}
	
	/**
	 * Deletes the device this flow created, matched by room and _devID, but never in the modes
	 * that work on an existing device. At most one device is removed, because the loop stops at
	 * the first match.
	 */
	public static void removeDevice() {
		UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "");
		if(_singleMode || isPowerOnOffMode() || isInputKeyMode() || _learnMultiMissingkeyMode){
			return;
		}
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
	    ArrayList<Device> devices = peelUtils.getDevices();
	    for(int i = 0; i < devices.size(); i++) {
	        Device dev = devices.get(i);
	        if(dev.getRoomId() == _roomID)
	        {
	        	if(dev.getId() == _devID)
	        	{
			        UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "dev id = " + dev.getId());
			        UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "dev name " + dev.getName());
			        peelUtils.deleteDevice(dev.getId());
			        dumpDevices();
			        break;
	        	}
	        }
	    }
	}
	
	/**
	 * Deletes the first device of devType in the flow's room so that a new-device flow starts
	 * fresh. Flows on an existing device skip this step.
	 */
	public static void removeDevice(DeviceType devType) {
		UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "for devType = " + devType.name());
		if(_singleMode || _learnMultiMissingkeyMode){
			return;
		}
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		if(peelUtils == null) return;
	    ArrayList<Device> devices = peelUtils.getDevices();
	    if(devices == null) return;
	    for(int i = 0; i < devices.size(); i++) {
	        Device dev = devices.get(i);
	        if(dev.getRoomId() == _roomID)
	        {
	        	if(dev.getType() == devType)
	        	{
			        UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "dev id = " + dev.getId());
			        UIUtils.UILog("%s, %s, %s", CLASS, "removeDevice", "dev name " + dev.getName());
			        peelUtils.deleteDevice(dev.getId());
			        dumpDevices();
			        break;
	        	}
	        }
	    }
	}
	
	/**
	 * Logs the devices of the currently active room, which may be a different room from _roomID.
	 */
	public static void dumpDevices(){
		UIUtils.UILog("%s, %s, %s", CLASS, "dumpDevices", "");
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		long roomId = peelUtils.getActivateRoomId();
		ArrayList<Device> devices = peelUtils.getRoomDevices(roomId);
		if(devices != null) {
			for(Device dev : devices){
				UIUtils.UILog("%s, %s, %s", CLASS, "dumpDevices", "dev " + dev.getId());
				UIUtils.UILog("%s, %s, %s", CLASS, "dumpDevices", "dev " + dev.getName());
			}
		}
	}
	
	/**
	 * This reports only that the list is set and not empty; it does not look at how far the index
	 * has advanced.
	 */
	public static boolean isAnyKeyLeft() {
		if(_keyList == null)
			return false;
		if(_keyList.size() == 0)
			return false;
		
		return true;
	}
	
	public static boolean isSingleMode(){
		return _singleMode;
	}
	
	public static boolean isShowDeviceNameAsTitle() {
		return _showDeviceAsTitle;
	}
	
	public static boolean isPowerOnOffMode(){
		return _powerOnOffMode;
	}
	
	public static boolean isInputKeyMode(){
		return _inputKeyMode;
	}
	
	/**
	 * True only for an AVR device whose current in-range key is one of the five discrete inputs. A
	 * -1 or past-the-end index gives false.
	 */
	public static boolean isAVRInputKeyMode(){
		boolean avrInputKeyMode = false;
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
		Device dev = peelUtils.getDevice(_devID);
		if(dev != null) {
			if(dev.getType() == DeviceType.AVR) {
				if(_keyList != null && _curIndex >= 0 && _curIndex <= (_keyList.size() - 1)) {
				   htcKey keyID = _keyList.get(_curIndex);
				   if(keyID == htcKey.AVR_DISCRETE_INPUT_1 ||
					  keyID == htcKey.AVR_DISCRETE_INPUT_2 ||
					  keyID == htcKey.AVR_DISCRETE_INPUT_3 ||
					  keyID == htcKey.AVR_DISCRETE_INPUT_4 ||
					  keyID == htcKey.AVR_DISCRETE_INPUT_5){
					   avrInputKeyMode = true;
				   }
				}
            }
		}
		return avrInputKeyMode;
	}
	
	/**
	 * A new-device flow ends as a success so that the completion dialog appears on this context.
	 * Other modes end without uploading and close the Activity, so context must be an Activity in
	 * those modes.
	 */
	public static void onActionBarBackToCancel(Context context) {
		boolean needCleanUpAddDevice = true;
		if(_singleMode || _powerOnOffMode|| _showDeviceAsTitle || _inputKeyMode || _learnMultiMissingkeyMode) {
			needCleanUpAddDevice = false;
		}
		if(needCleanUpAddDevice) {
			finishKeyProcess(true, context);
		} else {
			userFinishKeyProcess();
			((Activity)context).finish();
		}
	}
	
	/**
	 * For an AVR it adds five placeholder discrete inputs, named from the switch-input string plus
	 * 1 to 5, each with one empty IR entry. It then appends the matching five keys so that they
	 * are learned after the caller's keys.
	 */
	private static void addAVRDefaultInput(int id) {
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(_rootContext);
        Device dev = peelUtils.getDevice(id);
        if (dev.getType() == DeviceType.AVR) {
        	int maxInput = 5;
			for (int i = 0; i < maxInput; i++) {
				String name = _rootContext.getString(R.string.button_switchinput) + " " + (i + 1);
				ArrayList<DiscreteInputKeyInfo> list = dev.getDiscreteInputKeyList();
				if (list == null) {
					list = new ArrayList<DiscreteInputKeyInfo>();
				}
				ArrayList<String> irList = new ArrayList<String>();
				String ir = "";
				irList.add(ir);
				// The new entry's first argument is list.size() at the moment of adding, so each
				// entry gets the next number in the list.
				list.add(new DiscreteInputKeyInfo(list.size(), name, 0, 0, irList, true));
				dev.setDiscreteInputKeyList(list, true);
			}
			_keyList.add(htcKey.AVR_DISCRETE_INPUT_1);
			_keyList.add(htcKey.AVR_DISCRETE_INPUT_2);
			_keyList.add(htcKey.AVR_DISCRETE_INPUT_3);
			_keyList.add(htcKey.AVR_DISCRETE_INPUT_4);
			_keyList.add(htcKey.AVR_DISCRETE_INPUT_5);
        }
	}
	
	public static Bitmap[] getBitmaps(Context context) {
		PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
		boolean CIRInPhone = peelUtils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
		// Only the first call picks the image, based on whether the phone has built-in CIR; later
		// calls return the cached pair even if that setting changes.
		if (_bmps[0] == null) {
			if(CIRInPhone) {
				_bmps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_icon_intro_comepair);
				_bmps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_icon_intro_comepair);
			} else {
				_bmps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_icon_intro_comepair_lite);
				_bmps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_icon_intro_comepair_lite);
			}
		}
		return _bmps;
	}
}
