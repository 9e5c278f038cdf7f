/*
 * Rebuilds two index-aligned lists from the active room: device names, shown as single-choice
 * rows, and their IDs. Row 0 is checked by default. Next opens LearnInputButtonTypeActivity for a
 * result, and a RESULT_OK from it finishes this screen with RESULT_OK too. The static
 * isNotFinished is raised in onResume and lowered only in onDestroy.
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

/**
 * Lets the user pick a device in the active room whose input button will be learned, then hands
 * the room and device IDs to the input type screen.
 */
public class LearnInputButtonStartActivity extends BaseSetupActivity
{
	private HtcListView _listView = null;
	/**
	 * Same index as aryDeviceIdList: row i names the device whose ID is at i.
	 */
	private ArrayList<String> aryButtonList = new ArrayList<String>();
	private ArrayList<Integer> aryDeviceIdList = new ArrayList<Integer>();
	/**
	 * Read by CommonBroadcastReceiver to hold back room switching while this screen exists.
	 */
	public static boolean isNotFinished = false;
	private Handler _handler = null;
	/**
	 * Stays 0 until onInitAyncLoad runs, and onFooterNext refuses a value of 0 or less.
	 */
	private long _roomID;
	private static String CLASS = "LearnInputButtonStartActivity";
	private static int REQUEST_INPUT_TYPE_RESULT = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_learn_button);
		_handler = new Handler();
		_listView = (HtcListView) findViewById(R.id.list);
		_actionBarContainer.setBackUpEnabled(true);
		_actionBarText.setPrimaryText((String) getText(R.string.learn_input_button_title));
		// Shows the still-empty list until onInitAyncLoad sets a filled adapter.
		_listView.setAdapter(new LearnButtonAdapter(this, _listView, aryButtonList));
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setItemChecked(0, true);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				_listView.setItemChecked(pos, true);
			}
		});
		super.initFooterButton();
	}

	@Override
	protected void onInitAyncLoad()
	{
		// Names and IDs are rebuilt together so they stay aligned by index.
		_roomID = _utils.getActivateRoomId();
		aryButtonList.clear();
		aryDeviceIdList.clear();
		for (Device device : _utils.getRoomDevices(_roomID)) {
			aryButtonList.add(device.getName());
			aryDeviceIdList.add(device.getId());
		}
		// The new adapter is set on the UI thread through the handler, and row 0 is checked again
		// after it, since the old choice does not carry over.
		final LearnButtonAdapter adapter = new LearnButtonAdapter(this, _listView, aryButtonList);
		_handler.post(new Runnable() {
			public void run() {
				_listView.setAdapter(adapter);
				_listView.setItemChecked(0, true);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Since it is cleared in onDestroy rather than onPause, the flag stays true while the
		// screen is paused behind another screen.
		isNotFinished = true;
	}

	@Override
	protected void onDestroy()
	{
		isNotFinished = false;
		super.onDestroy();
	}

	@Override
	protected void onFooterNext()
	{
		int checkedPos = _listView.getCheckedItemPosition();
		// Proceeds only with a known room and a checked row that has an ID; with three devices, a
		// checked row 2 sends aryDeviceIdList.get(2), while a row of 3 or -1 only logs.
		if (_roomID <= 0 || checkedPos < 0 || checkedPos >= aryDeviceIdList.size()) {
			UILog("%s, %s, %s", CLASS, "onFooterNext", "error, no device chosen");
			return;
		}
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putLong("RoomID", _roomID);
		bundle.putInt("DeviceID", aryDeviceIdList.get(checkedPos));
		i.putExtras(bundle);
		i.setClass(this, LearnInputButtonTypeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_INPUT_TYPE_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful learn finishes this screen as well, passing RESULT_OK up the flow.
		if (requestCode == REQUEST_INPUT_TYPE_RESULT && resultCode == RESULT_OK) {
			setResult(RESULT_OK, null);
			finish();
		}
	}

	@Override
	protected void onFooterBack()
	{
		finish();
	}
}
