/*
 * First step of power-button learning: lists the devices in the active room and lets the user pick
 * one. initUI shows an empty single-choice list. onInitAyncLoad builds device names and IDs in
 * local lists, then posts a runnable that copies them into the fields and reattaches the adapter.
 * This keeps the name list and the ID list aligned by index. Next passes the room and chosen
 * device to LearnPowerButtonTypeActivity for a result, and a RESULT_OK from that screen finishes
 * this one with RESULT_OK too.
 */
package com.htc.tiber2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.htc.common.Device;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

import static com.htc.tiber2.tools.UIUtils.UILog;

public class LearnPowerButtonStartActivity extends BaseSetupActivity
{
	private HtcListView _listView = null; 
	private ArrayList<String> aryButtonList= new ArrayList<String>();
	/**
	 * Parallel to aryButtonList: list row n maps to aryDeviceIdList.get(n).
	 */
	private ArrayList<Integer> aryDeviceIdList= new ArrayList<Integer>();
	/**
	 * Set false in onPause and true after onDestroy; it is not read within this class.
	 */
	public static boolean isNotFinished = false;
	private Handler _handler = null;
	private long _roomID;
	private static String CLASS = "LearnPowerButtonStartActivity";
	private static int REQUEST_POWER_TYPE_RESULT = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_learn_button);
		_handler = new Handler();
		initUI();
	}

	private void initUI()
	{
		_listView = (HtcListView) findViewById(R.id.list);
		_actionBarContainer.setBackUpEnabled(true);
		_actionBarText.setPrimaryText((String)getText(R.string.learn_power_button_title));
        LearnButtonAdapter adapter = new LearnButtonAdapter(LearnPowerButtonStartActivity.this, _listView, aryButtonList );  		
		_listView.setAdapter(adapter);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE );
		// Preselects the first row so a checked position normally exists when Next is pressed.
		_listView.setItemChecked(0, true);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long id) 
            {
            	_listView.setItemChecked(pos, true);          	
            }});

		super.initFooterButton();
	}

	@Override
	protected void onInitAyncLoad()
	{
		_roomID = _utils.getActivateRoomId();
		
		final ArrayList<String> buttonList = new ArrayList<String>();
		final ArrayList<Integer> deviceIdList = new ArrayList<Integer>();
		// A negative room ID leaves both lists empty, so the list view shows no devices.
		if( _roomID >= 0 )
		{
		    ArrayList<Device> deviceList =_utils.getRoomDevices(_roomID);
		
		    for(Device device :  deviceList) {
			    buttonList.add( device.getName());
			    deviceIdList.add(device.getId());
			
	    	}
		}
		// The adapter wraps the aryButtonList field itself, which the posted runnable refills
		// before attaching it.
		final LearnButtonAdapter adapter = new LearnButtonAdapter(LearnPowerButtonStartActivity.this, _listView, aryButtonList);		
        // The Handler was created in onCreate, so this runs on the main thread, where the fields
        // and the list view are changed together.
        _handler.post(new Runnable() {
                public void run() {
                	aryButtonList.clear();
                	aryDeviceIdList.clear();
                	aryButtonList.addAll(buttonList);
                	aryDeviceIdList.addAll(deviceIdList);
                	_listView.setAdapter(adapter);
            		_listView.setItemChecked(0, true);
                }
            });
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		isNotFinished = false;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isNotFinished = true;
	}

	protected void onFooterNext()
	{
		// Next does nothing unless the room ID is positive, the device list is non-empty and the
		// checked row is within the list.
		if(_roomID > 0){
			if(aryDeviceIdList!=null && aryDeviceIdList.size() <= 0){
				UILog("%s, %s, %s", CLASS, "onFooterNext", "error, device list is empty");
			} else {
				int checkedPos = _listView.getCheckedItemPosition();
				if(checkedPos >= aryDeviceIdList.size()){
					UILog("%s, %s, %s", CLASS, "onFooterNext", "error, the device index to access is out of size");
				} else {
					int deviceID = aryDeviceIdList.get(checkedPos);
					Intent i = new Intent();
					Bundle bundle = new Bundle();
					bundle.putLong("RoomID", _roomID);
					bundle.putInt("DeviceID", deviceID);
					UILog("%s, %s, %s", CLASS, "onFooterNext", "roomID "+_roomID+" deviceID = "+deviceID );
					i.putExtras(bundle);
					i.setClass(this, com.htc.tiber2.LearnPowerButtonTypeActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of
					// the type screen instead of stacking a new one on them.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(i, REQUEST_POWER_TYPE_RESULT);  
				}		
			}		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		UILog("%s, %s, %s", CLASS, "onActivityResult", "resultCode = "+resultCode );
		// A successful learn on the type screen closes this screen as well and passes RESULT_OK
		// further back.
		if (requestCode == REQUEST_POWER_TYPE_RESULT && resultCode == RESULT_OK) {
			setResult(RESULT_OK, null);
			finish();   
		}
	}

	protected void onFooterBack()
	{
		UILog("%s, %s, %s", CLASS, "onFooterBack", "" );
		finish();
	}
}
