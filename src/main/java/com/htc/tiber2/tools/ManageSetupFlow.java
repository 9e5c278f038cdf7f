/*
 * Drives one remote-control setup session. openSearch opens or reuses a SetupHandler for a brand,
 * device type and derived DeviceConfig, then caches the key lists the handler reports. Callers
 * send test keys through sendKey and report each outcome to setConfirm, which refreshes the lists.
 * On success or failure, setConfirm stores the device, closes the handler, and either finishes the
 * Activity or hands over to FirstRunSetupGuide. The session state (brand, type, room and handler)
 * is shared through the getSingletonUtils instance, so openSearch must run before the confirm,
 * success and failure paths that read it. The chosen channel and volume devices decide both the
 * DeviceConfig and the next first-run step.
 */
package com.htc.tiber2.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.htc.common.Definition.DeviceConfig;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.KeyType;
import com.htc.common.Definition.Status;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.DeviceEnableInfo;
import com.htc.common.PeelUtils;
import com.htc.common.PeelUtils.OnSendKeyListener;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.setup.SetupHandler;
import com.htc.setup.SetupHandler.Result;
import com.htc.setup.SetupHandler.ResultIR;
import com.htc.tiber2.Constants;
import com.htc.tiber2.FirstRunSetupGuide;
import com.htc.tiber2.FirstRunSetupGuide.Step;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class ManageSetupFlow {
    private static String CLASS = "ManageSetupFlow"; 
    
    /**
     * Lazily created shared instance; the public constructor still allows separate instances with
     * their own state.
     */
    private static ManageSetupFlow _ref = null;
    /**
     * Open setup session, or null when none is open; closeSearch nulls it so the next openSearch
     * opens a fresh one.
     */
    private SetupHandler _handler = null;
    
	private String _currSetupBrand = "";
	private DeviceType _currSetupType = DeviceType.UNKNOWN;
	/**
	 * Room given to the last openSearch that got a handler; used when the configured device is
	 * stored.
	 */
	private long _roomID = -1;
	private ArrayList<htcKey> _enableList;
	private ArrayList<htcKey> _disableList;
	private ArrayList<htcKey> _testList;
	/**
	 * Devices chosen to change volume and channels; both default to TELEVISION, which yields
	 * DeviceConfig.TV_ONLY.
	 */
	private DeviceType _volumeDevice = DeviceType.TELEVISION;
	private DeviceType _channelDevice = DeviceType.TELEVISION;
	/**
	 * Config the current handler was opened with, compared in openSearch to decide whether the
	 * handler can be reused.
	 */
	private DeviceConfig _tmpConfig = DeviceConfig.UNKNOWN;
	
	private DeviceEnableInfo _deviceEnableInfo;
	
	public synchronized static ManageSetupFlow getSingletonUtils() {
		if (_ref == null) {
			_ref = new ManageSetupFlow();
		}
		
		return _ref;
	}

	public ManageSetupFlow() {
	    
        _deviceEnableInfo = new DeviceEnableInfo();
		
	}
	
	
	public void resetSearch() {
		if(_handler!=null) {
		    UIUtils.UILog ("%s, %s, %s", CLASS, "resetSearch", "");
			_handler.reset();
		}
	}
	
	
	/**
	 * Stops the CIR service before closing the handler, and does nothing when no session is open,
	 * so a second call is harmless.
	 */
	private void closeSearch(Context context) {
	    if(_handler!=null) {
	        UIUtils.UILog ("%s, %s, %s", CLASS, "closeSearch", "");
	        
	        PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context); 
	        peelUtils.stopCIRService();
	        
	        _handler.close();
	        _handler = null;
	    }
	}
	
	
	public Status openSearch(Context context, long roomID, 
	                         String brandName, DeviceType type, boolean first_run) {
	    
	    // A null context fails before any state is touched.
	    if ( context == null ) {
	        return Status.FAIL;
	    }
	    
	    // STB is always opened as STB_WITH_DVR, so _currSetupType never holds STB after this
	    // method.
	    if (type == DeviceType.STB)
	    	type = DeviceType.STB_WITH_DVR;
	    
		if(_handler==null) {
		    _handler = SetupHandler.openSetupHandler(context, brandName, type, getDeviceConfig());
		    UIUtils.UILog ("%s, %s, %s", CLASS, "openSearch", "open setup, brand:"+brandName+" type:"+type+" config:"+getDeviceConfig());
		} else {
			// The handler is reused only when brand, type and config all match the previous call;
			// for example, switching from a TV to an AVR of the same brand closes and reopens it.
			if(!(_currSetupBrand.equals(brandName) && _currSetupType == type && _tmpConfig == getDeviceConfig())) {
				_handler.close();
				_handler = SetupHandler.openSetupHandler(context, brandName, type, getDeviceConfig());
				UIUtils.UILog ("%s, %s, %s", CLASS, "openSearch", "re-open setup, brand:"+brandName+" type:"+type+" config:"+getDeviceConfig());
			}
		}
		
		// openSetupHandler can yield null; the session fields below are updated only once a
		// handler exists.
		if (_handler == null) {
			return Status.FAIL;
		}
		
		_currSetupBrand = brandName;
		_currSetupType = type;
		_roomID = roomID;
		_tmpConfig = getDeviceConfig();
		
		// Enabled keys are USER_CONFIRMED plus AUTO_CONFIRMED, and disabled keys are NOT_CONFIRMED
		// plus NOT_SUPPORTED; the getters return these cached lists until the next openSearch or
		// setConfirm.
		Result result = _handler.getStatus();
		_enableList = result.getKey(KeyType.USER_CONFIRMED);
		_enableList.addAll(result.getKey(KeyType.AUTO_CONFIRMED));
		_disableList = result.getKey(KeyType.NOT_CONFIRMED);
		_disableList.addAll(result.getKey(KeyType.NOT_SUPPORTED));
		_testList = result.getKey(KeyType.TESTING);
		Status status = result.getStatus();
		
		return status;
	}
	
	public void setupSuccess(Context context, boolean first_run) {
	    UIUtils.UILog ("%s, %s, %s", CLASS, "setupSuccess", "");
	    
	    Toast toast = Toast.makeText(context, context.getString(R.string.toast_setup_complete, UIUtils.getTypeShortString(context, _currSetupType)), Toast.LENGTH_SHORT);
        toast.show();
                
        // The IR result must be read before closeSearch, which nulls _handler.
        SetupHandler.ResultIR resultIR = _handler.getResultIR();
        PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
        peelUtils.addDevice(_currSetupType, _currSetupBrand, _roomID, resultIR);
        
        closeSearch(context);
        
        // Outside first run the context is cast to Activity and finished; in first run the guide
        // picks the next step instead.
        if(!first_run)
        	((Activity)context).finish();
        else
        	gotoFirstRunSetupGuide(context, _currSetupType, true);
	}

	/**
	 * Ends the session by copying an existing device into roomId instead of storing the handler's
	 * IR result; the toast and guide step still use the type from the last openSearch.
	 */
	public void doCopyRemote(Context context, long roomId, Device device, boolean first_run) {
	    UIUtils.UILog ("%s, %s, %s", CLASS, "doCopyRemote", "");
	    
	    Toast toast = Toast.makeText(context, context.getString(R.string.toast_setup_complete, UIUtils.getTypeShortString(context, _currSetupType)), Toast.LENGTH_SHORT);
        toast.show();
        
        PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
        peelUtils.copyDevice(roomId, device);
        
        closeSearch(context);
        
        if(!first_run)
        	((Activity)context).finish();
        else
        	gotoFirstRunSetupGuide(context, _currSetupType, true);
	}
	
	/**
	 * Reports failure without storing any device, then finishes or sends the guide back to this
	 * device's setup step via gotoFirstRunSetupGuide with setupSuccess false.
	 */
	public void setupFailed(Context context, boolean first_run) {
	    UIUtils.UILog ("%s, %s, %s", CLASS, "setupFailed", "");
	    
		Toast toast = Toast.makeText(context, context.getString(R.string.toast_setup_failed, UIUtils.getTypeShortString(context, _currSetupType)), Toast.LENGTH_SHORT);
        toast.show();
        
        closeSearch(context);
        
        if(!first_run)
        	((Activity)context).finish();
        else
        	gotoFirstRunSetupGuide(context, _currSetupType, false);
	}
	
	/**
	 * A failure re-enters the device's own setup step (TV, STB or STB with DVR). After a success,
	 * routing follows the channel and volume choices: a TV done with channels on an STB goes to
	 * the channel question, while a TV with TV for both, or an STB with TV volume, ends via
	 * FirstRunSetupGuide.setupSuccess. Branches that navigate directly leave s UNDEFINED so the
	 * final nextStep call is skipped.
	 */
	public void gotoFirstRunSetupGuide(Context context, DeviceType type, boolean setupSuccess) {		
		Step s = Step.UNDEFINED;
		switch(type) {
		case TELEVISION: {
			s = Step.UNDEFINED;
			if(!setupSuccess)
				s = Step.SETUP_TV_REMOTE;
			else {
				if(_channelDevice != DeviceType.TELEVISION)
					FirstRunSetupGuide.nextStep(context, Step.CHANGE_CHANNNEL_BY_QUESTION, DeviceType.STB);
				else if(_volumeDevice != DeviceType.TELEVISION)
					FirstRunSetupGuide.nextStep(context, Step.MORE_DEVICES_QUESTION, true, false);
				else if(_channelDevice==DeviceType.TELEVISION && _volumeDevice==DeviceType.TELEVISION) 
					FirstRunSetupGuide.setupSuccess(context, FirstRunSetupGuide.Step.SETUP_AVR_REMOTE);
			}
			
			break;
		}
		case STB: {
			s = Step.SETUP_STB_REMOTE;
			if(!setupSuccess)
				s = Step.SETUP_STB_REMOTE;
			else {
				if(_volumeDevice != DeviceType.TELEVISION) {
					s = Step.UNDEFINED;
					FirstRunSetupGuide.nextStep(context, Step.MORE_DEVICES_QUESTION, true, false);
				}
				else {
					s = Step.UNDEFINED;
					FirstRunSetupGuide.setupSuccess(context, FirstRunSetupGuide.Step.SETUP_AVR_REMOTE);
				}
			}				
			break;
		}
		case STB_WITH_DVR: {
			s = Step.SETUP_STB_WITH_DVR_REMOTE;
			if(!setupSuccess)
				s = Step.SETUP_STB_WITH_DVR_REMOTE;
			else
			{
				if(_volumeDevice != DeviceType.TELEVISION) {
					s = Step.UNDEFINED;
					FirstRunSetupGuide.nextStep(context, Step.MORE_DEVICES_QUESTION, true, false);
				}
				else {
					s = Step.UNDEFINED;
					FirstRunSetupGuide.setupSuccess(context, FirstRunSetupGuide.Step.SETUP_AVR_REMOTE);
				}
			}
			break;
		}
		// AVR always goes to its setup step with the success flag and brand; any other type causes
		// no navigation.
		case AVR: {
			s = Step.SETUP_AVR_REMOTE;
			break;
		}
		default : {
			break;
		}
		}
		
		if(s!=Step.UNDEFINED)
			FirstRunSetupGuide.nextStep(context, s, setupSuccess, _currSetupBrand);
	}
	
	/**
	 * Passes the user's verdict on the tested key to the handler and re-reads its status. It
	 * returns FAIL and does nothing when no session is open. Any status other than SUCCESS, FAIL
	 * or null only refreshes the key lists and leaves the session open.
	 */
	public Status setConfirm(Context context, htcKey key, boolean workable, boolean first_run) {
	    
	    Status sts = Status.FAIL;
	    if ( _handler != null ) {
	        UIUtils.UILog ("%s, %s, %s", CLASS, "setConfirm", "key:"+key.name()+" workable:"+workable);
	        
	        _handler.getConfirm(key, workable);
	        Result result = _handler.getStatus();
	        _enableList = result.getKey(KeyType.USER_CONFIRMED);
	        _enableList.addAll(result.getKey(KeyType.AUTO_CONFIRMED));
	        _disableList = result.getKey(KeyType.NOT_CONFIRMED);
	        _disableList.addAll(result.getKey(KeyType.NOT_SUPPORTED));
	        _testList = result.getKey(KeyType.TESTING);
	        sts = result.getStatus();
	        if ( sts == Status.SUCCESS ) {
	            UIUtils.UILog ("%s, %s, %s", CLASS, "setConfirm", "success!");	            
	        	Toast toast = Toast.makeText(context, context.getString(R.string.toast_setup_complete, UIUtils.getTypeShortString(context, _currSetupType)), Toast.LENGTH_SHORT);
				toast.show();
				
	        	// The track event carries the type value first, then the brand.
	        	if(_currSetupType != null)
	            {
	            	String[] str = new String[2];
	            	str[0] = _currSetupType.getValue();
	            	str[1] = _currSetupBrand;
	            	PeelUtils.broadcastIrTrackEvent(context, null, Constants.PEELTRACK_EVENT_SETUP_FINISH, str, null);
	            }
	            
	            // As in setupSuccess, the IR result is taken before closeSearch drops the handler.
	            ResultIR resultIR = _handler.getResultIR();
	            PeelUtils peelUtils = (PeelUtils) Utils.getUtils(context);
	            peelUtils.addDevice(_currSetupType, _currSetupBrand, _roomID, resultIR);
        
	            closeSearch(context);
	            
	            if(!first_run)
	            	((Activity)context).finish();
	            else
	            	gotoFirstRunSetupGuide(context, _currSetupType, true);
	        }
	        else 
	        	if ( sts == Status.FAIL || sts == null )
	        	{		        
	        		UIUtils.UILog ("%s, %s, %s", CLASS, "setConfirm", "failed...");
	        		Toast toast = Toast.makeText(context, context.getString(R.string.toast_setup_failed, UIUtils.getTypeShortString(context, _currSetupType)), Toast.LENGTH_SHORT);
	        		toast.show();
	        		// The handler is closed before the dialog or guide runs; both read only the
	        		// type and brand still held in the fields.
	        		closeSearch(context);
	        		
	        		// Outside first run the no-match dialog finishes the Activity when dismissed,
	        		// rather than finishing here.
	        		if(!first_run)
	        			setupFailed(context);
	        		else
	        			gotoFirstRunSetupGuide(context, _currSetupType, false);
	        	}
	    }
	    return sts;
	}
	
	
    /**
     * Shows the no-match dialog. Both OK and cancel start an activity from an empty intent when one
     * resolves, and finish the calling Activity.
     */
    private void setupFailed(final Context context) {
    	UIUtils.UILog ("%s, %s, %s", CLASS, "setupFailed", "");
    	
        DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) 
            {
            	Intent i = new Intent();
            	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	if (i.resolveActivity(context.getPackageManager()) != null)
	    			context.startActivity(i);
    			((Activity)context).finish();
    			UIUtils.UILog ("%s, %s, %s", CLASS, "setupFailed", "class name:"+((Activity)context).getLocalClassName()+".finish()");
            }
        };
 
        // The dialog message embeds the lowercase short name of the current device type.
        String type = UIUtils.getTypeShortStringWithLowerCase(context, _currSetupType);
        HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(
        		context,
        		context.getString(R.string.activity_quiz_no_match_title),
        		context.getString(R.string.activity_quiz_no_match_msg ,type),
        		context.getString(R.string.txt_ok),
        		confirmClickListener
        		);
        alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {	
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				Intent i = new Intent();
				if (i.resolveActivity(context.getPackageManager()) != null)
	    			context.startActivity(i);
        		((Activity)context).finish();
        		UIUtils.UILog ("%s, %s, %s", CLASS, "setupFailed", "class name:"+((Activity)context).getLocalClassName()+".finish()");
			}
		});
        alertDlg.show();
    }	
	
	/**
	 * Live status from the handler, or null with no open session; unlike the key getters, this
	 * value is not cached.
	 */
	public Result getCurrStatus() {
		return ((_handler==null)?null:_handler.getStatus());
	}
	
	/**
	 * The cached key lists are null until an openSearch has obtained a handler.
	 */
	public ArrayList<htcKey> getEnableKey() {
		return _enableList;
	}

	public ArrayList<htcKey> getDisableKey() {
		return _disableList;
	}

	public ArrayList<htcKey> getTestingKey() {
		return _testList;
	}

	/**
	 * Returns null when no session is open; otherwise it returns what the handler gives back for
	 * the key.
	 */
	public String sendKey(htcKey key, OnSendKeyListener l) {
		return ((_handler==null)?null:_handler.sendKey(key, l));
	}
	
	public void clearDeviceEnableInfo()
	{
		_deviceEnableInfo.clear();
	}
	
	public void enableDevice(DeviceType deviceType)
	{
		_deviceEnableInfo.addDevice(deviceType);
	}
	
	public void disableDevice(DeviceType deviceType)
	{
		_deviceEnableInfo.removeDevice(deviceType);
	}
	
	public boolean isDeviceTypeEnabled(DeviceType deviceType)
	{
		return _deviceEnableInfo.isDeviceExist(deviceType);
	}
	
	public void setChangeVolumeByDevice(DeviceType deviceType) {
		_volumeDevice = deviceType;
	}
	
	public DeviceType getChangeVolumeDevice() {
		return _volumeDevice;
	}
	
	public void setChangeChannelByDevice(DeviceType deviceType) {
		_channelDevice = deviceType;
	}
	
	public DeviceType getChangeChannelDevice() {
		return _channelDevice;
	}
	
	/**
	 * Maps the channel and volume choices onto a config; for example, channels on an STB with
	 * volume on the TV gives TV_STB, and both moved off the TV gives TV_STB_AVR.
	 */
	public DeviceConfig getDeviceConfig() {
		DeviceConfig deviceConfig = DeviceConfig.TV_ONLY;
		if(_channelDevice!=DeviceType.TELEVISION && _volumeDevice!=DeviceType.TELEVISION)
			deviceConfig = DeviceConfig.TV_STB_AVR;
		else if(_channelDevice!=DeviceType.TELEVISION)
			deviceConfig = DeviceConfig.TV_STB;
		else if(_volumeDevice!=DeviceType.TELEVISION)
			deviceConfig = DeviceConfig.TV_AVR;
		else
			deviceConfig = DeviceConfig.TV_ONLY;
		return deviceConfig;
	}
	
}
