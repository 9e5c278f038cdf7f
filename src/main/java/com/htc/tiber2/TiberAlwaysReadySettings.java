/*
 * Provides the Always Ready settings from the stored TIBER boolean settings. It reports whether
 * the feature is on and, on a gesture, shows a one-time enable alert whose Disable button turns
 * the feature off. Each setting it changes is also announced as a sticky broadcast.
 */
package com.htc.tiber2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.htc.common.AlwaysReady;
import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.ui.R;

/*
 * Handler for Always Ready settings; shows the enable alert dialog once.
 */
public class TiberAlwaysReadySettings implements AlwaysReady.AlwaysReadySettings{

	private Context _context = null;
	/**
	 * Fetched from the application context in the constructor; every use is guarded by a null
	 * check.
	 */
	private PeelUtils _utils = null;
	
	public static final String INTENT_ALWAYSREADY_TURNON = "com.htc.htcircontrol.ALWAYSREADY_TURNON";
	public static final String INTENT_ALWAYSREADY_SHOWDIALOG = "com.htc.htcircontrol.ALWAYSREADY_SHOWDIALOG";
	
	public TiberAlwaysReadySettings(Context context)
	{
		_context = context;
		_utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
	}
	
	@Override
	public boolean alwaysReadyTurnedOn() {
		// Returns false when the utilities could not be obtained.
		return ((_utils != null)&&(_utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_TURNON)));
	}

	@Override
	public void setOnSettingsChange(AlwaysReady.OnSettingsChange settingChange) {

	}

	@Override
	public void onGestureSensor() {
			// The alert appears only while the SHOWDIALOG setting is still true.
			if ((_utils != null)&&(_utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_SHOWDIALOG)))
			{
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) 
		            {
		            	switch (which)
		            	{
		            		case DialogInterface.BUTTON_POSITIVE:
		            			break;
		            		// Only Disable changes settings; OK closes the dialog and leaves them
		            		// as they are.
		            		case DialogInterface.BUTTON_NEGATIVE:
		            			_utils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_TURNON, false);
		            			notifyTVAlwaysReadyChanged(INTENT_ALWAYSREADY_TURNON, false); 
		            			break;
		            		default:
		            			assert(false);
		            			break;
		            	}
		            }
		        };
		    
		        //set "don't show again" to true when showing the alert dialog
		        _utils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_SHOWDIALOG, false);
		        notifyTVAlwaysReadyChanged(INTENT_ALWAYSREADY_SHOWDIALOG, false); 
		        
		        // The flag is cleared before the dialog is built, so later gestures skip it even
		        // if this dialog is dismissed without an answer.
		        new HtcAlertDialog.Builder(_context).
		    		setTitle(R.string.alwaysready_enable_alert_title).
		    		setMessage(R.string.alwaysready_enable_alert_msg).
		    		setPositiveButton(R.string.txt_ok, clickListener).
		    		setNegativeButton(R.string.txt_disable, clickListener).show();
			}
	}
	
	/**
	 * The action string also serves as the extra's key. Because the broadcast is sticky, receivers
	 * registered later still get the last value.
	 */
	private void notifyTVAlwaysReadyChanged(String action, boolean bool){
	    Intent i = new Intent(action);
	    i.putExtra(action, bool);
		this._context.sendStickyBroadcast(i);
	}
	
}
