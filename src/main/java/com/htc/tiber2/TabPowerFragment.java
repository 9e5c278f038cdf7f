/*
 * Builds the power page, with one row of power and input controls for each device in the active
 * room, appended to mMainLayout. reBindUI clears the page and rebuilds it from the room's device
 * list, and onResume refreshes every row so that keys learned elsewhere show up. Each row is a
 * SingleDeviceUI that owns its buttons and handles their clicks. In normal mode a click sends an
 * IR key through _activityComm. In learning mode a click opens a learning screen or flow instead.
 * The rows share the base class's _utils, _activityComm and _context.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.htcjavaflag.HtcBuildFlag;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.RemoteActivityCommunicator;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.widget.ControllerBaseFragment;
import com.htc.tiber2.widget.CursorPad;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class TabPowerFragment extends ControllerBaseFragment
{
	private static final String TAG ="TabPowerFragment";
	private static String CLASS = "TabPowerFragment";
	private LinearLayout mMainLayout = null;
	/**
	 * One entry per device row. clear() and reBindUI keep this list in step with the child views
	 * of mMainLayout.
	 */
	private ArrayList<SingleDeviceUI> mDeviceUIs = new ArrayList<SingleDeviceUI>();

	
	@Override
    public void onAttach(Activity activity) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onAttach", "");
		super.onAttach(activity);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreateView", "");
		View v = inflater.inflate(R.layout.main_fragment_power, null);
		mMainLayout = (LinearLayout) v.findViewById(R.id.main_layout);
		super.onCreateView(inflater, container, savedInstanceState);
		return v; 
	}		

	@Override
    public void onResume() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "");
		super.onResume();
		// Each row recomputes its buttons and learning state from _utils, so changes made while
		// the fragment was paused (for example a newly learned key) are reflected here.
		for (SingleDeviceUI uiDevice : mDeviceUIs)
		{
			uiDevice.resume();
		}
	}
	
	@Override
	public void onPause() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "");
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// clear() runs before mMainLayout is nulled so that the row views are still removed from
		// the layout.
		clear();
		mMainLayout = null;
    	super.onDestroy();
    }
	
	@Override
	public void reBindUI() {
		// mIsUIReady comes from the base class; until it is set, a rebind request is only logged
		// and nothing is built.
		if(!mIsUIReady){
        	Log.w(CLASS, "UI elements is not ready , can't do reBind!");
		} else if (mMainLayout != null) {
			// Rows are cleared first, so repeated rebinds replace rows instead of stacking
			// duplicates.
			clear();
			ArrayList<Device> devices = _utils.getRoomDevices(_utils.getActivateRoomId());
			// A null or empty device list leaves the page with no rows.
			if (devices != null && devices.size() > 0) {
				for (Device device : devices)
				{
					SingleDeviceUI uiDevice = new SingleDeviceUI(mMainLayout, device);
					mDeviceUIs.add(uiDevice);
				}
			}
		}
	}
	
	/**
	 * Also works when mMainLayout is null, as after onDestroy, in which case only the list is
	 * emptied.
	 */
	private void clear()
	{
		mDeviceUIs.clear();
		if (mMainLayout != null) mMainLayout.removeAllViews();
	}
	
	/**
	 * One device's row: a name separator, a cursor pad for televisions, and On, Off and Input
	 * buttons. All three buttons share this object as their click listener.
	 */
	private class SingleDeviceUI implements View.OnClickListener {
		/**
		 * Request code used when the discrete input learning screen is launched for a result.
		 */
		private static final int REQUEST_POWER_TYPE_RESULT = 0;

		private HtcListItemSeparator mSeparator;
		private CursorPad mCursorPad;
		private HtcRimButton mOn;
		private HtcRimButton mOff;
		private HtcRimButton mInput;
		private View mGapOff;
		private View mGapInput;
		/**
		 * Value returned by checkPowerKey. displayButtons treats 0 and 1 specially; any other
		 * value leaves the On and Off visibility from the layout.
		 */
		private int mCurrentPowerType;
		private Device mCurrentDevice = null;
		/**
		 * Set on the first Input press in normal mode and never reset here. resume passes its
		 * negation to the cursor pad.
		 */
		private boolean mIsInputKeyPressed = false;

		private SingleDeviceUI(LinearLayout v, Device device) {
            // The row is added to the layout as soon as it is inflated, so rows appear in the
            // order of the device list.
            View main = View.inflate(_context, R.layout.specific_single_column_in_power_page, null);
            v.addView(main);
            
			mSeparator = (HtcListItemSeparator) main.findViewById(R.id.separator);
			mSeparator.setText(0, device.getName());
			// Only television rows show the cursor pad and divider. For every other type
			// mCursorPad stays null, which resume and updateLearningMode check before using it.
			if (device.getType() == Definition.DeviceType.TELEVISION)
			{
				mCursorPad = (CursorPad) main.findViewById(R.id.pad);
				mCursorPad.initWithDevice(_context, _activityComm, device);
				mCursorPad.setVisibility(View.VISIBLE);
				ImageView divider = (ImageView) main.findViewById(R.id.divider);
				divider.setVisibility(View.VISIBLE);
			}
			
			mOn = (HtcRimButton) main.findViewById(R.id.on);
			mOff = (HtcRimButton) main.findViewById(R.id.off);
			mInput = (HtcRimButton) main.findViewById(R.id.input);
			mGapOff = main.findViewById(R.id.gap_off);
			mGapInput = main.findViewById(R.id.gap_input);
			
			mOn.setOnClickListener(this);
			mOff.setOnClickListener(this);
			mInput.setOnClickListener(this);
			// Turning off horizontal scrolling lets long button labels wrap instead of being cut
			// off.
			mOn.setHorizontallyScrolling(false);
			mOff.setHorizontallyScrolling(false);
			mInput.setHorizontallyScrolling(false);
			
			mCurrentDevice = device;
			//display the power key buttons
			mCurrentPowerType = _utils.checkPowerKey(device);
			// The power type is computed once here; resume reruns displayButtons with this same
			// stored value.
			displayButtons();
		}
		
		/**
		 * Input is hidden unless the device has INPUT_TOGGLE or is an AVR. For power type 0, if
		 * Input is hidden then On stays visible but disabled; otherwise On and the input gap are
		 * hidden. Off is hidden in both cases. For example, a TV of type 0 with no INPUT_TOGGLE
		 * key shows only a disabled On button. For type 1, Off is hidden and On is labelled as the
		 * toggle.
		 */
		private void displayButtons()
		{
			// display buttons: input
			if(!(_utils.hasKey(htcKey.INPUT_TOGGLE, mCurrentDevice)) && (mCurrentDevice.getType()!=DeviceType.AVR) ) {
				mInput.setVisibility(View.GONE);
				mGapInput.setVisibility(View.GONE);
			}
			// display buttons: on, off
			if (mCurrentPowerType == 0) {
				if (mInput.getVisibility() != View.VISIBLE) {
					mOn.setVisibility(View.VISIBLE);
					mOn.setEnabled(false);//set disabled for no input key shown
				} else {
					mOn.setVisibility(View.GONE);
					mGapInput.setVisibility(View.GONE);
				}
				mOff.setVisibility(View.GONE);
				mGapOff.setVisibility(View.GONE);

				mOn.setText(R.string.button_powertoggle);
			} else if (mCurrentPowerType == 1){
				mOff.setVisibility(View.GONE);
				mGapOff.setVisibility(View.GONE);
				mOn.setText(R.string.button_powertoggle);
			}
		}
		    
		/**
		 * updateLearningMode runs last, so in learning mode it can re-show buttons that
		 * displayButtons has just hidden.
		 */
		private void resume() {
			if (mCursorPad != null)
				mCursorPad.updateStatus(_utils, !mIsInputKeyPressed);
			displayButtons();
			updateLearningMode(_activityComm, _utils);
		}
		/**
		 * Has an effect only in learning mode. On is forced visible, and for AVRs and TVs Input is
		 * too. Each button is then marked learned or unlearned: On by POWER_ON or POWER_TOGGLE,
		 * Off by POWER_OFF, and Input by INPUT_TOGGLE or by the device being an AVR.
		 */
		private void updateLearningMode(RemoteActivityCommunicator activityComm, PeelUtils utils) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onAttach", "updateLearningMode");
			if(activityComm.isLearningMode())
			{
				if (mCursorPad != null)
					mCursorPad.updateLearningMode(utils);
				mOn.setVisibility(View.VISIBLE);
				if(mCurrentDevice.getType() == DeviceType.AVR || mCurrentDevice.getType() == DeviceType.TELEVISION){
					mInput.setVisibility(View.VISIBLE);
					// INVISIBLE keeps the gap's space in the layout while hiding it.
					mGapInput.setVisibility(View.INVISIBLE);
				}
				UIUtils.enableButtonLearningState(getResources(), mOn,0,(utils.hasKey(htcKey.POWER_ON, mCurrentDevice)||utils.hasKey(htcKey.POWER_TOGGLE, mCurrentDevice)));
				UIUtils.enableButtonLearningState(getResources(), mOff,0,utils.hasKey(htcKey.POWER_OFF, mCurrentDevice));
				UIUtils.enableButtonLearningState(getResources(), mInput,0,utils.hasKey(htcKey.INPUT_TOGGLE, mCurrentDevice)||mCurrentDevice.getType() == DeviceType.AVR);
			}
		}

		/**
		 * The device is looked up again by id when OK is pressed. A TV goes to single toggle
		 * learning and an AVR to the discrete input screen; any other type does nothing. Cancel
		 * and dismissal do nothing.
		 */
		private void checkToLearnInput(final int devID)
		{
			HtcAlertDialog dialog = AlertDialogFactory.generateYesNoDialog(_context, 
					_context.getString(R.string.button_learn_buttons), 
					_context.getString(R.string.question_to_learn_input_key), 
					R.string.txt_ok, 
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Device device = _utils.getDevice(devID);
							if (device.getType()==DeviceType.TELEVISION){
								gotoLearnSingleToggleInput(devID);
							} else if (device.getType()==DeviceType.AVR){
								gotoLearnDiscreteInput(devID);
							}
							
						}
					}, 
					R.string.txt_cancel, 
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, new DialogInterface.OnCancelListener() {
		                  
		                @Override
		                public void onCancel(DialogInterface dialog) {
		                    
		                }
		            });
			dialog.show();
		}
		private void gotoLearnDiscreteInput(int deviceID)
		{
			UIUtils.UILog("%s, %s, %s", CLASS, "gotoLearnDiscreteInput", "go to single option");
	        Intent i = new Intent();
	        i.putExtra("RoomID", _utils.getActivateRoomId());
	        i.putExtra("DeviceID", deviceID);
	        i.setClass(_context, LearnInputDiscreteActivity.class);
	        // CLEAR_TOP reuses an existing instance of the activity on the stack and finishes the
	        // activities above it.
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_POWER_TYPE_RESULT);
		}
		
		/**
		 * Learns INPUT_TOGGLE through ManualLearnKeyFlow. On success a confirmation dialog is
		 * shown, and both its OK button and cancelling it lead to onLearnedComplete. A failure is
		 * ignored.
		 */
		private void gotoLearnSingleToggleInput(int deviceID) {
			UIUtils.UILog("%s, %s, %s", CLASS, "gotoLearnSingleToggleInput", "go to single option");
			ManualLearnKeyFlow.OnLearnKeyComplete onCompleteHandler = new ManualLearnKeyFlow.OnLearnKeyComplete() {
				
				@Override
				public void onComplete() {
			        final HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(_context, 
					        getString(R.string.manual_learn_key_finish_title),
					        getString(R.string.manual_learn_key_finish),
					        getString(R.string.txt_ok),
					        new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									onLearnedComplete();
								}});
			        alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							onLearnedComplete();
						}
					});
					alertDlg.show();
				}
				@Override
				public void onFailed() {
				}
			};
            ManualLearnKeyFlow.initLearnOneKeyProcess(_context, htcKey.INPUT_TOGGLE, _utils.getActivateRoomId(), deviceID, onCompleteHandler, true);
		}
		
        public void onLearnedComplete() {
        }
		
		/**
		 * The dialog names the device's type in its title and message.
		 */
		private void showChangeInputDialog() {
			Device device = mCurrentDevice;
			String msg = _context.getString(R.string.altdlg_changeinput_msg, UIUtils.getTypeShortString(_context, device.getType()));
			final HtcAlertDialog altDlg = AlertDialogFactory.generateYesNoDialog(_context,
					_context.getString(R.string.altdlg_changeinput_title, UIUtils.getTypeShortString(_context, device.getType())),
					msg,
					R.string.discrete_input_title,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					},
					R.string.txt_done,
					null,
					null
			);

			// The positive button sends the input key without closing the dialog
			altDlg.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					// The button is looked up in onShow, once the dialog has built its buttons.
					Button b = altDlg.getButton(DialogInterface.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "sendkey:"+htcKey.INPUT_TOGGLE.toString()+" to devID:"+mCurrentDevice.getId());
							_activityComm.sendKey(htcKey.INPUT_TOGGLE, mCurrentDevice);
						}
					});
				}
			});
			altDlg.show();
		}

		/**
		 * _utils is fetched from the application context if it is still null. The first switch
		 * sends keys in normal mode; the second opens learning screens in learning mode.
		 */
		@Override
		public void onClick(View v) {
			if (_utils == null)
			{
				_utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());				
			}
			
			int id = v.getId();
			
			if(!_activityComm.isLearningMode()) {
	        	switch(id)
	        	{

	        	case R.id.on:	
	        		UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "sendkey:"+htcKey.POWER_ON.toString()+" devID:"+mCurrentDevice.getId());
	        		// POWER_TOGGLE takes priority over POWER_ON. If the device has neither key,
	        		// the click is only logged.
	        		if (_utils.hasKey(htcKey.POWER_TOGGLE, mCurrentDevice)) {
						_activityComm.sendKey(htcKey.POWER_TOGGLE, mCurrentDevice);
					} else if (_utils.hasKey(htcKey.POWER_ON, mCurrentDevice)){
						_activityComm.sendKey(htcKey.POWER_ON, mCurrentDevice);
					}		        		
	        		break;
	        	case R.id.off:
	        		UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "sendkey:"+htcKey.POWER_OFF.toString()+" devID:"+mCurrentDevice.getId());
	        		_activityComm.sendKey(htcKey.POWER_OFF, mCurrentDevice);			        		
	        		break;
	        	case R.id.input:
	        	{
	        		if (HtcBuildFlag.Htc_DEBUG_flag) {Log.i(TAG, "Press [Switch input] button");}
	        		mIsInputKeyPressed = true;
	        		// The Input branches are checked in order. A TV with the key sends it, and a
	        		// TV without it is offered learning. An AVR with the key sends it. An AVR that
	        		// is not downloaded and has no learned discrete input is offered learning. Any
	        		// other AVR opens the discrete screen in send mode. Other device types do
	        		// nothing.
	        		if(mCurrentDevice.getType()==DeviceType.TELEVISION && _utils.hasKey(htcKey.INPUT_TOGGLE, mCurrentDevice)) {
	        			UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "sendkey:"+htcKey.INPUT_TOGGLE.toString()+" to TV devID:"+mCurrentDevice.getId());
	        			_activityComm.sendKey(htcKey.INPUT_TOGGLE, mCurrentDevice);
						// After sending, the pad is left alone when there is no IR transmitter,
						// meaning neither the phone nor a connected accessory supports CIR.
						boolean CIRInPhone = _utils.getSetting(TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
						if (!CIRInPhone) {
							boolean lite_connect = _utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
							boolean lite_support_cir = _utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
							// no IR transmitter available: leave the pad as it is
							if (!lite_connect || !lite_support_cir)
								break;
						}
						// mCursorPad is non-null here because this branch only handles
						// televisions. If the pad is not fully usable on the current input, the
						// user is invited to keep switching inputs.
						if (!mCursorPad.isCurrentDPadFullyFunctional(_utils))
							showChangeInputDialog(); 
						else
							mCursorPad.updateStatus(_utils, false);
						break;
	        		} else if(mCurrentDevice.getType()==DeviceType.TELEVISION && !_utils.hasKey(htcKey.INPUT_TOGGLE, mCurrentDevice)) {
	        			
	        			checkToLearnInput(mCurrentDevice.getId());
	        			break;
	        		} else if(mCurrentDevice.getType()==DeviceType.AVR && _utils.hasKey(htcKey.INPUT_TOGGLE, mCurrentDevice)) {
	        			UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "sendkey:"+htcKey.INPUT_TOGGLE.toString()+" to AVR devID:"+mCurrentDevice.getId());
	        			_activityComm.sendKey(htcKey.INPUT_TOGGLE, mCurrentDevice);
	        			break;
	        		} else if(mCurrentDevice.getType()==DeviceType.AVR && hasInputInAVRDevice(mCurrentDevice.getId()) == false && mCurrentDevice.isDownloadedDevice() == false){
	        			checkToLearnInput(mCurrentDevice.getId());
	        			break;
	        		}else if(mCurrentDevice.getType() == DeviceType.AVR){

		        		// In send mode the discrete screen is started without a result. The device
		        		// id is passed under both DEVICE_ID and DeviceID.
		        		Intent i = new Intent();
			            i.putExtra("DEVICE_ID", mCurrentDevice.getId());
			            i.putExtra("RoomID", mCurrentDevice.getRoomId());
			            i.putExtra("DeviceID", mCurrentDevice.getId());
			            i.putExtra("sendMode", true);
						i.setClass(_context, LearnInputDiscreteActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        _context.startActivity(i);
	        			break;
	        		}
	        		break;
	        	}
	        	default:
	        		break;
	 	        }
			} else {
		        // In learning mode, On and Off both open the same power learning screen.
		        switch(id)
	        	{
	        	case R.id.on:
	        	{
	        		UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "learn key:"+htcKey.POWER_ON.toString()+" devID:"+mCurrentDevice.getId());
	    			gotoLearnPowerPage();
	    			break;
	    		}
	        	case R.id.off:
	        	{
	        		UIUtils.UILog("%s, %s, %s", CLASS, "_clickListener", "learn key:"+htcKey.POWER_OFF.toString()+" devID:"+mCurrentDevice.getId());
	    			gotoLearnPowerPage();
	    			break;
	    		}
	        	case R.id.input:
	        		if (HtcBuildFlag.Htc_DEBUG_flag) {Log.i(TAG, "Press [Switch input] button");}
	        		if(mCurrentDevice.getType() == DeviceType.TELEVISION){
		        		ManualLearnKeyFlow.initLearnOneKeyProcess(_context, htcKey.INPUT_TOGGLE, mCurrentDevice.getRoomId(), mCurrentDevice.getId(), null, true);
	        		}else if(mCurrentDevice.getType() == DeviceType.AVR){
	        			gotoLearnDiscreteInput(mCurrentDevice.getId());
	        		}
	        		
		        // The input case falls through to here, which only breaks.
		        default:
	        		break;
	 	        }
			}
		}
		private void gotoLearnPowerPage()
	    {
	        Intent i = new Intent();
            Bundle bundle = new Bundle();
            // RoomID is stored as a long in the bundle.
            bundle.putLong("RoomID", mCurrentDevice.getRoomId());
            bundle.putInt("DeviceID", mCurrentDevice.getId());
            i.putExtras(bundle);
	        i.setClass(_context, LearnPowerButtonTypeActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	        startActivity(i);
	    }

		/**
		 * Returns true as soon as any entry in the device's discrete input list has a learned key.
		 * A downloaded device or an empty list gives false.
		 */
		private boolean hasInputInAVRDevice(int devID){
			boolean hasInput = false;
			Device device = _utils.getDevice(devID);
			if(device.isDownloadedDevice() == false){
				ArrayList<DiscreteInputKeyInfo> keyList = device.getDiscreteInputKeyList();	
				for(DiscreteInputKeyInfo info : keyList){
				    if(_utils.hasDiscreteInputKey(info.inputID, device)){
						hasInput = true;
						break;
					}
				}
			}
			return hasInput;
		}
	}
}
