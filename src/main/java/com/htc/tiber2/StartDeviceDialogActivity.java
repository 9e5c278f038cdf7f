/*
 * Hosts setup dialogs in a title-less, transparent, undimmed activity, so only the dialog shows
 * over the previous screen. onCreate builds an empty layout and then reads the launching intent,
 * whose dialog type extra picks what to show. A list click listener either hands off to device
 * creation or copies an existing device into the room. During first run it then advances the setup
 * guide based on the device type and the channel and volume devices recorded in ManageSetupFlow.
 * onDialogCancel removes devices added to the room and moves the guide back.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.FirstRunSetupGuide.Step;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.UIUtils;

import java.util.ArrayList;

public class StartDeviceDialogActivity extends BaseSetupActivity {
	//Intent extras keys for it
	public static final String DIALOG_TYPE = "dialogType";
	public static final String FROM = "from";
	public static final String FIRST_RUN = "firstRun";
	public static final String DEV_TYPE = "devType";
	public static final String ROOM_ID = "roomId";
	
	private static String CLASS = "StartDeviceDialogActivity";
	
	private HtcAlertDialog _addDevDlg=null;
	/**
	 * The click position is used as the index unchanged, so entry 0 matches the add-new row and is
	 * never copied.
	 */
	private ArrayList<Device> _devList = null;
	private Definition.DeviceType _devType = Definition.DeviceType.UNKNOWN;
	private boolean _firstRun = true;
	/**
	 * Copied devices go into this room, and cancel cleanup only deletes devices in it. It is also
	 * forwarded to device creation along with _devType and _firstRun.
	 */
	private long _roomID = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	UIUtils.UILog("%s, %s, %s",CLASS,"onCreate","");
		
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);
        
        LinearLayout rl= new LinearLayout(this);
        
        // Clearing the dim and using a transparent empty layout leaves only the dialog visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rl.setBackgroundColor(Color.TRANSPARENT);

        setContentView(rl);
        
        _devList = new ArrayList<Device>();
        
        processIntent();
    }
	
    private void processIntent(){
    	UIUtils.UILog("%s, %s, %s",CLASS,"processIntent","");
    	Intent i = getIntent();
    	Bundle extras = i.getExtras();
    	
    	// With no extras nothing is shown, and the activity stays an empty transparent screen.
    	if( extras != null ){
    		String dialogType = extras.getString(DIALOG_TYPE);
    		
    		if( dialogType.equals("success")){
    			UIUtils.UILog("%s, %s, %s",CLASS,"processIntent","launch success dialog");
    			// FROM is cast straight to Step, so the sender must put a Step value under that
    			// key.
    			Step from = (Step) extras.get(FROM);
    			HtcAlertDialog dialog= AlertDialogFactory.generateSetupSuccessDialog(_context, from);
    			dialog.show();
    		}else if ( dialogType.equals("devices")){
    			UIUtils.UILog("%s, %s, %s",CLASS,"processIntent","launch device dialog");
    		}
    	}
    }
    
    /**
     * Row 0 starts creating a new device; any other row copies the matching _devList entry into
     * _roomID.
     */
    AdapterView.OnItemClickListener _addDevClick = new AdapterView.OnItemClickListener() {
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			UIUtils.UILog("%s, %s, %s",CLASS,"_addDevClick","onItemClick");
			if (position == 0) {
				UIUtils.UILog("%s, %s, %s",CLASS,"_addDevClick","onItemClick new device");
				//Click to add new device
				Intent i=new Intent();
            	i.putExtra("PAGE_TYPE", "BrandList");
            	i.putExtra("ROOM_ID", _roomID);
            	i.putExtra("TYPE", _devType.name());
				i.putExtra("FIRST_RUN", _firstRun);
            	i.setClass(_context, CreateDeviceActivity.class);
            	// CLEAR_TOP reuses an existing CreateDeviceActivity in the task and closes the
            	// activities above it instead of stacking another.
            	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        _context.startActivity(i);
		        
				if(!((Activity)_context).isFinishing() && _addDevDlg != null)
					_addDevDlg.dismiss();
				
				// The host finishes right after launching creation, so back from creation does not
				// return to it.
				finish();
			} else
			{
				//Click to copy an existing device into this room
			  	PeelUtils utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
			  	// The copy result is used only by the final guide call; the flow continues whether
			  	// or not the copy succeeded.
			  	boolean success = utils.copyDevice(_roomID, _devList.get(position));
			  	UIUtils.UILog("%s, %s, %s",CLASS,"_addDevClick","onItemClick copy device from "+position+" "+_devList.get(position).getName());
		  	
			  	// If the host is already finishing, nothing further happens, so no guide step
			  	// starts from a closing screen.
			  	if(!((Activity)_context).isFinishing()){
			  		if(!((Activity)_context).isFinishing() && _addDevDlg != null)
			  			_addDevDlg.dismiss();
			  		
					if (_firstRun) {
						ManageSetupFlow local = ManageSetupFlow.getSingletonUtils();
						Step next = Step.UNDEFINED;
						
						switch(_devType){
							case TELEVISION:
								next = Step.SETUP_TV_REMOTE;
								
								//If the TV doesn't change channels, ask which device does
								if(local.getChangeChannelDevice()!=DeviceType.TELEVISION){
									next = Step.UNDEFINED;
									FirstRunSetupGuide.nextStep(_context, Step.CHANGE_CHANNNEL_BY_QUESTION,DeviceType.STB);
								}
								else if(local.getChangeVolumeDevice() != DeviceType.TELEVISION){
									next=Step.UNDEFINED;
									FirstRunSetupGuide.nextStep(_context, Step.MORE_DEVICES_QUESTION,true, false);
								}
								else if(local.getChangeChannelDevice()==DeviceType.TELEVISION && local.getChangeVolumeDevice()==DeviceType.TELEVISION){
									next=Step.UNDEFINED;
									FirstRunSetupGuide.setupSuccess(_context, Step.SETUP_AVR_REMOTE);
								}
								break;
							case AVR:
								next = Step.SETUP_AVR_REMOTE;
								break;
							case STB_WITH_DVR:
								next = Step.SETUP_STB_WITH_DVR_REMOTE;
							case STB:
								next = Step.SETUP_STB_REMOTE;
								// If the TV does not handle volume, the guide asks about more
								// devices; otherwise setup ends with success.
								if(local.getChangeVolumeDevice() != DeviceType.TELEVISION){
									next=Step.UNDEFINED;
									FirstRunSetupGuide.nextStep(_context, Step.MORE_DEVICES_QUESTION,true, false);
								}
								else{
									next=Step.UNDEFINED;
									FirstRunSetupGuide.setupSuccess(_context, Step.SETUP_AVR_REMOTE);
								}
								break;
							default:
								break;
						}
						
						// Only the AVR case leaves next defined, so only an AVR copy reaches this
						// call, which passes the copy result on.
						if ( next != Step.UNDEFINED )
							FirstRunSetupGuide.nextStep(_context,next,success, "");
					} else {
						((Activity)_context).finish();
					}
				}
			}
			  	  
		}
    };
    
	//Canceling the remote setup in the first-run setup, we have to remove the added device remote
	public void onDialogCancel(){
		UIUtils.UILog("%s, %s, %s",CLASS,"onDialogCancel","");
		//STB case
		if(_devType == DeviceType.STB || _devType == DeviceType.STB_WITH_DVR ){				
			UIUtils.UILog("%s, %s, %s",CLASS,"onDialogCancel", "STB case to remove TV/STB devices");
			ArrayList<Device> devices = _utils.getDevices();
			for( int i = 0; i < devices.size(); i++){
				Device tmpDev = devices.get(i);
				
				if( tmpDev.getRoomId() == _roomID && (tmpDev.getType()==DeviceType.TELEVISION || tmpDev.getType()==DeviceType.STB_WITH_DVR || tmpDev.getType()==DeviceType.STB)){
					_utils.deleteDevice(tmpDev.getId());
					break;
				}
			}
			
			FirstRunSetupGuide.cancelSetup(_context, Step.SETUP_STB_REMOTE);
		} 
		//TV case
		else if(_devType!=DeviceType.AVR){
			UIUtils.UILog("%s, %s, %s",CLASS,"onDialogCancel", "TV case to remove AVR/TV/STB devices");
			ArrayList<Device> devices = _utils.getDevices();
			for( int i = 0; i < devices.size(); i++){
				Device tmpDev = devices.get(i);
				
				if( tmpDev.getRoomId() == _roomID && (tmpDev.getType()==DeviceType.TELEVISION)){
					_utils.deleteDevice(tmpDev.getId());
					break;
				}
			}
			
			FirstRunSetupGuide.nextStep(_context, Step.SETUP_SELECT_VOLUME_CHANNEL_DEVICES);
		}
		//First device we are trying to remove is the AVR one, we need to also remove the TV one if it has been previously added
		else{
			UIUtils.UILog("%s, %s, %s",CLASS,"onDialogCancel", "AVR case to remove AVR/TV/STB devices");
			ManageSetupFlow setupFlowModifier=ManageSetupFlow.getSingletonUtils();
			ArrayList<Device> devices = _utils.getDevices();
			Device delDev = null;
			for( int i = 0; i < devices.size(); i++){
				Device tmpDev = devices.get(i);
				
				// This loop has no break, so every AVR or STB device in the room is deleted, and
				// every TV too when TV is the channel device.
				if( tmpDev.getRoomId() == _roomID && (tmpDev.getType()==DeviceType.AVR || tmpDev.getType()==DeviceType.STB_WITH_DVR || tmpDev.getType()==DeviceType.STB)){
					delDev = tmpDev;
					_utils.deleteDevice(delDev.getId());
				}
				else if( tmpDev.getRoomId() == _roomID && (setupFlowModifier.getChangeChannelDevice()==DeviceType.TELEVISION && (tmpDev.getType()==DeviceType.TELEVISION))){
					delDev = tmpDev;
					_utils.deleteDevice(delDev.getId());
				}
			}
			
			FirstRunSetupGuide.cancelSetup(_context, Step.SETUP_AVR_REMOTE);
		}
		
		// Back handling runs only after the devices are removed and the guide is redirected.
		super.onBackPressed();
	}
	
}
