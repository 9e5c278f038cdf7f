/*
 * Lists a device's discrete input keys and, per row, either sends that key through the phone or
 * accessory infrared (send mode) or starts learning an infrared code for it. On the first async
 * load the device's key list is read: when it is empty, downloaded devices fetch it in the
 * background while the network is on, and other devices get five placeholder keys. The visible
 * rows are then built, leaving out keys flagged hidden in shared preferences. _listInputKey holds
 * the row labels, with a header at row 0 outside send mode, and _listInputKeyIndex maps each key
 * row to its device key index. After the edit screen returns OK, the rows are rebuilt.
 */
package com.htc.tiber2;

import static com.htc.tiber2.tools.ManualLearnKeyFlow.initLearnInputKeyProcess;
import static com.htc.tiber2.tools.UIUtils.UILog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.Definition.CIRStatusError;
import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;
import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.common.PeelUtils.OnSendKeyListener;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow.OnLearnKeyComplete;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class LearnInputDiscreteActivity extends BaseSetupActivity {
	private static boolean DEBUG = Definition.DEBUG;
	private static String CLASS = "LearnInputDiscreteActivity";

	/**
	 * Request code for the edit screen; onActivityResult matches it to reload the list.
	 */
	private final static int LEARN_INPUT_DISCREATE_EDIT_MODE = 1000;

	private long						_roomID 				= 0;
	private int							_deviceID				= -1;
	/**
	 * Read from the "sendMode" intent extra. When true, tapping a row sends its key and the list
	 * has no header row, so row positions index _listInputKeyIndex directly.
	 */
	private boolean						_sendMode				= false;
	/**
	 * Row labels in display order; outside send mode, element 0 is the header text.
	 */
	private ArrayList<String> 			_listInputKey;
	/**
	 * Device key index for each shown key, in row order; it is rebuilt together with _listInputKey
	 * so the two stay aligned.
	 */
	private ArrayList<Integer> 			_listInputKeyIndex		= new ArrayList<Integer>();

	private HtcListView					_listView;
	private LearnInputDiscreteAdapter	_adapter					= null;
	private HtcProgressDialog			_progressDialog				= null;
	private HtcAlertDialog				_altNetworkDlg;
	
	/**
	 * Set in onResume and cleared in onPause; the accessory dialogs are shown only while it is
	 * true.
	 */
	private boolean 		isInForegound = false;
	/**
	 * Static, so it is shared by all instances: true from onResume until onDestroy.
	 */
	public static boolean			isNotFinished = false;
	/**
	 * Created on first use by onMiniNotDetected and reused afterwards; _miniBusyDialog works the
	 * same way for onMiniBusy.
	 */
	HtcAlertDialog	_miniNotDetectedDialog = null;
	HtcAlertDialog	_miniBusyDialog = null;
	
	/*----------------------------------------------------------------------
     * 	On Create
     *---------------------------------------------------------------------*/	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UILog("%s, %s, %s", CLASS, "onCreate", "enter");
		setContentView(R.layout.main_learn_button);
		
		// Not cancellable; it is shown for the whole key download and dismissed in
		// AsyncLoadDBTask.onPostExecute.
		_progressDialog = new HtcProgressDialog(this);
		_progressDialog.setMessage(_context.getString(R.string.txt_downloading));
		_progressDialog.setIndeterminate(true);
		_progressDialog.setCancelable(false);
		
		// Starts empty so that onInitAyncLoad sees no rows and triggers the first load.
		_listInputKey = new ArrayList<String>();

		_listView = (HtcListView) findViewById(R.id.list);
		_actionBarText.setPrimaryText((String)getText(R.string.learn_input_discrete_title));
		_adapter = new LearnInputDiscreteAdapter();
		_listView.setAdapter(_adapter);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setItemChecked(0, true);
		
		_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
			{
				onInputKeyItemClicked(pos);
			}
		});
		
		super.initFooterButton();
		// Next has no role here; onFooterNext is empty.
		_btnNext.setVisibility(View.GONE);
	
		Bundle bundle = getIntent().getExtras();

		// Missing extras give 0 for both values, so a missing DeviceID becomes 0 rather than the
		// field's initial -1.
		_roomID = bundle.getLong("RoomID");
		_deviceID = bundle.getInt("DeviceID");
		_sendMode = getIntent().getBooleanExtra("sendMode", false);
		if (_sendMode) {
			_actionBarText.setPrimaryText(R.string.discrete_input_title);
		}
		
		_actionBarContainer.setBackUpEnabled(true);
		UILog("%s, %s, %s", CLASS, "onCreate", "_roomID = " + _roomID + " _deviceID = " + _deviceID);
	}

	@Override
	public void onResume() {
		super.onResume();
		isNotFinished = true;
		isInForegound = true;
		
	}

	@Override
	public void onPause() {
		super.onPause();
		isInForegound = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNotFinished = false;
	}
	/**
	 * Learning success returns RESULT_OK and closes this screen. onFailed is empty, so after a
	 * failure the list stays open for another try.
	 */
	private OnLearnKeyComplete _onLearnKeyCompleted = new OnLearnKeyComplete() {
		@Override
		public void onFailed() {
		}

		@Override
		public void onComplete() {
			UILog("%s, %s, %s", CLASS, "_onLearnKeyCompleted", "onComplete");
			setResult(RESULT_OK, null);
			finish();
		}
	};	
	
	/**
	 * Outside send mode, row 0 is the header and is ignored. For example, with rows [header, A, C]
	 * and indexes [0, 2], tapping row 2 learns device key 2.
	 */
	private void onInputKeyItemClicked(int pos) {
		UILog("%s, %s, %s", CLASS, "onInputKeyItemClicked", "pos = " + pos);
		if (_sendMode) {
			sendInputKey(pos);
		} else {
			if (pos == 0) {
				return;
			}
			
			// pos - 1 undoes the header offset; the shown row is then mapped to its device key index.
			initLearnInputKeyProcess(this, _roomID, _deviceID, _listInputKeyIndex.get(pos - 1), _onLearnKeyCompleted);
		}
	}

	/**
	 * Does nothing once the activity is finishing. If the activity is in the background, the busy
	 * notice is dropped rather than queued.
	 */
	private void onMiniBusy()
	{
		if(!isFinishing())
		{
			if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniBusy", "enter ");
			
			if(_miniBusyDialog ==  null)
			{
				UILog("%s, %s, %s", CLASS, "onMiniBusy","create _miniNotDetectedDialog");
				_miniBusyDialog =  AlertDialogFactory.generateMiniNotDetectedDialog(_context, _context.getString(R.string.txt_mini_busy), _context.getString(R.string.txt_mini_busy_try_again) ,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniBusy","onClick to dismiss");
						}});

			}
			
			if(isInForegound)
			{
				_miniBusyDialog.show();
				if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniBusy", "_miniNotDetectedDialog.show()");
			}

		}

	}
	private void onMiniNotDetected()
	{
		if(!isFinishing())
		{
			if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "enter ");
			
			if(_miniNotDetectedDialog ==  null)
			{
				UILog("%s, %s, %s", CLASS, "onMiniNotDetected","create _miniNotDetectedDialog");
				_miniNotDetectedDialog =  AlertDialogFactory.generateMiniNotDetectedDialog(_context, _context.getString(R.string.txt_mini_not_detected), _context.getString(R.string.txt_mini_not_detected_try_again) ,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "onClick to dismiss");
						}});

			}
			
			if(isInForegound)
			{
				_miniNotDetectedDialog.show();
				if (DEBUG) UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "_miniNotDetectedDialog.show()");
			}

		}
	}
    /**
     * Only a busy result gets a dialog; every other status, including failures, is only logged.
     */
    private OnSendKeyListener _sendKeyListener = new OnSendKeyListener(){


		@Override
		public void onSendKeyResult(CIRStatusError ret) {
			UILog("%s, %s, %s", CLASS, "onSendKeyListener", "err="+ret.toString());
			
			if( CIRStatusError.CIR_DEVICE_BUSY == ret)
			{
				onMiniBusy();
			}

		}


    	
    };
	/**
	 * When the phone has no built-in infrared, both the accessory-present and accessory-infrared
	 * settings must be true, otherwise the not-detected dialog appears and nothing is sent. Any
	 * exception, such as a bad row index or a null device, is logged and swallowed.
	 */
	private void sendInputKey(int pos) {
		try {
			Device dev = _utils.getDevice(_deviceID);
            
			boolean CIRInPhone = _utils.getSetting(TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
			if (false == CIRInPhone) {
				boolean lite_connect = _utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
				boolean lite_support_cir = _utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
				if ( false == lite_connect || false == lite_support_cir) {
					
					onMiniNotDetected();
					return;
				}
			}
			// The row position is used directly because send mode has no header row.
			int key = dev.getDiscreteInputKeyList().get(_listInputKeyIndex.get(pos)).inputID;

			_utils.sendDiscreteInputKey(key, dev, false, _sendKeyListener);
			
		} catch (Exception e) {
			UILog("%s, %s, %s", CLASS, "sendInputKey", "failed to send discrete input key");

			e.printStackTrace();
		}
	}
	
	/**
	 * Appends one key and saves the whole list back to the device. Its first constructor value is
	 * the list size before adding, so on an empty list the keys get 0, 1, 2 in order.
	 */
	private void addInputKeyToDevice(String inputName)
	{
		UILog("%s, %s, %s", CLASS, "addInputKeyToDevice", "inputName = " + inputName);
		
		Device dev = _utils.getDevice(_deviceID);

		ArrayList<DiscreteInputKeyInfo> inputList = dev.getDiscreteInputKeyList();
		
		if(inputList == null)
		{
			inputList = new ArrayList<DiscreteInputKeyInfo> ();
			
		}
		
		// One empty entry stands for the key's infrared data, since no code has been learned yet.
		ArrayList<String> fakeIR = new ArrayList<String> ();
		fakeIR.add("");
		
		inputList.add(new DiscreteInputKeyInfo(inputList.size(),inputName, 0,0,fakeIR,true));
		dev.setDiscreteInputKeyList(inputList, true);
		
		UILog("%s, %s, %s", CLASS, "addInputKeyToDevice", "added new discrete input key now input key length is" + inputList.size());
		
	}
	/**
	 * Adds "Input 1" through "Input 5"; each call to addInputKeyToDevice reads and saves the
	 * device list again.
	 */
	private void prepareDefaultInputKeys()
	{
		UILog("%s, %s, %s", CLASS, "prepareDefaultInputKeys", "add 5 default discrete input key");
		
		for(int i = 0; i < 5; i++)
		{
			addInputKeyToDevice("Input " + (i+1));
		}
	}
	/**
	 * Rebuilds both row lists from scratch on each call. Example: keys A, B, C with B hidden, not
	 * in send mode, gives rows [header, A, C] and indexes [0, 2].
	 */
	private void prepareInputList() {
		UILog("%s, %s, %s", CLASS, "prepareInputList", "enter");
		
		Device dev = _utils.getDevice(_deviceID);
		ArrayList<DiscreteInputKeyInfo> list = dev.getDiscreteInputKeyList();			
		_listInputKey = new ArrayList<String>();
		_listInputKeyIndex = new ArrayList<Integer>();
		String header = _context.getResources().getString(R.string.learn_input_discrete_header);
		if (!_sendMode) {
			_listInputKey.add(header);
		}

		SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.htc.tiber2_learnInputDiscreteEdit", Context.MODE_MULTI_PROCESS);
		
		// Keys hidden here are left out of _listInputKey; _listInputKeyIndex records the device
		// key index of each shown key, in the same order.
		for (int i = 0; i < list.size(); i++) {
			boolean hideDiscreteInputKey = false;
			// The preference flag, keyed by room, device and index through
			// LearnInputDiscreteEditActivity.hideFlagName, takes priority. The key's own hide flag
			// is read only when no preferences object is returned.
			if (prefs != null) {
				// Hidden flags are stored per room, device and key index; a missing entry counts as
				// shown.
				hideDiscreteInputKey = prefs.getBoolean(LearnInputDiscreteEditActivity.hideFlagName(_roomID, _deviceID, i), false);	
			} else {
				hideDiscreteInputKey = list.get(i).hideDiscreteInputKey;
			}
			if (hideDiscreteInputKey == false) {
				UILog("%s, %s, %s", CLASS, "prepareInputList", "add to list: " + list.get(i).name);
			    _listInputKey.add(list.get(i).name);
			    _listInputKeyIndex.add(i);
			}

		}
		// Without this the list view keeps showing the old rows.
		_adapter.notifyDataSetChanged();
	} 
	
	/**
	 * roomID is only logged; the device is looked up by deviceID alone.
	 */
	private void getInputList(long roomID, int deviceID) {
		UILog("%s, %s, %s", CLASS, "getInputList", "roomID = " + roomID + " deviceID = " + deviceID);
		

		Device dev = _utils.getDevice(deviceID);
		
		ArrayList<DiscreteInputKeyInfo> list = dev.getDiscreteInputKeyList();
		// Any Wi-Fi prompt left from an earlier attempt is closed before trying again.
		if ( _altNetworkDlg != null) {
			_altNetworkDlg.dismiss();
		}
		// if there is no input key list, try to download from server then store to local
		if (list.size() <= 0 && dev.isDownloadedDevice() == true) {
			UILog("%s, %s, %s", CLASS, "getInputList", "no input keys, go to download");
			// With the network off, isNetworkEnabled shows a Wi-Fi prompt and nothing loads. The
			// rows stay empty, so a later onInitAyncLoad tries again.
			if (isNetworkEnabled() == true) {
			    asyncDownLoadInputList(deviceID);
			}
			// if the device is not the downloaded device, then add discrete input keys by
			// ourself.
		} else if (list.size() <= 0 && dev.isDownloadedDevice() == false) {
			prepareDefaultInputKeys();
			prepareInputList();
		} else {
			UILog("%s, %s, %s", CLASS, "getInputList", "already got input keys, go to prepare ui input button list");
			prepareInputList();
		}
	}
	/**
	 * Runs on the UI thread after the background download; the caller dismisses the progress
	 * dialog after this returns.
	 */
	private void onInputKeyListDownloadComplete() {
		UILog("%s, %s, %s", CLASS, "onInputKeyListDownloadComplete", "enter");
		Device dev = _utils.getDevice(_deviceID);
		ArrayList<DiscreteInputKeyInfo> list = dev.getDiscreteInputKeyList();
		// if the input key list is empty, and _deviceid is not the download device, then add default
		// discrete input keys to it.
		if (list.size() <= 0 && dev.isDownloadedDevice() == false) {
			prepareDefaultInputKeys();
			prepareInputList();
			
			// the download id failed, so nothing to do
		} else if (list.size() <= 0 && dev.isDownloadedDevice() == true) {
			// A downloaded device that is still empty leaves the rows unchanged.
			UILog("%s, %s, %s", CLASS, "onInputKeyListDownloadComplete", "failed to download input key list");
			return;
		}// if the list is not empty, th prepare the key list to the buttons
		else { 
			prepareInputList();
		}
	}
	/**
	 * Reports true when _utils is null. When it reports false, it keeps the Wi-Fi dialog in
	 * _altNetworkDlg so getInputList can dismiss it on the next attempt.
	 */
	private boolean isNetworkEnabled() {
		boolean result = true;

		if (_utils != null) {
			if (!_utils.isNetworkEnabled(_context)) {
				result = false;

				_altNetworkDlg = AlertDialogFactory.generateWIFIConnectionDialog(_context); 
				_altNetworkDlg.show();				
			}
		}

		return result;
	}
	
	private class ViewHolder {
		HtcListItem1LineCenteredText text;
		TextView header;		
	}
	
	/**
	 * Serves _listInputKey as rows; the count includes the header row when there is one.
	 */
	private class LearnInputDiscreteAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		private int topViewHeight;
	    private int measurement_m4_2 = (int) LearnInputDiscreteActivity.this.getResources().getDimension(R.dimen.M4x2);
	    private int measurement_m5_2 = (int) LearnInputDiscreteActivity.this.getResources().getDimension(R.dimen.M5x2);

		
		@Override
		public int getCount() {
			return _listInputKey.size();
		}

		@Override
		public Object getItem(int pos) {			
			return _listInputKey.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Each recycled view may come from either kind of row, so both branches set the visibility
		 * of both the header and the item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_learn_input_discrete_adapter_list, null);
				vh.text = (HtcListItem1LineCenteredText)convertView.findViewById(R.id.item);
				vh.header = (TextView) convertView.findViewById(R.id.header);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder)convertView.getTag();
			}
		
			if (!_sendMode && position == 0) {
				vh.header.setText(_listInputKey.get(position));
				vh.text.setVisibility(View.GONE);
				vh.header.setVisibility(View.VISIBLE);
				// Clears any click listener on the header view.
				vh.header.setOnClickListener(null);
			}
			else {
				vh.text.setText(_listInputKey.get(position));
				vh.text.setVisibility(View.VISIBLE);
				vh.header.setVisibility(View.GONE);
				
			}

			// The device and its key list are fetched again for every row drawn.
			Device dev = _utils.getDevice(_deviceID);
			ArrayList<DiscreteInputKeyInfo> list = dev.getDiscreteInputKeyList();
			// In send mode rows are enabled only if the device has the key shown on that row.
			if (_sendMode) {
				// A row is shown disabled when the device lacks the key; the click listener still
				// calls sendInputKey for disabled rows.
				convertView.setEnabled(_utils.hasDiscreteInputKey(list.get(_listInputKeyIndex.get(position)).inputID, dev));
			}
			return convertView;		
		}
		

	}
		
	/**
	 * deviceID must be set before execution. Download errors are logged and not rethrown, so
	 * onPostExecute always runs and re-checks the device list.
	 */
	private class AsyncLoadDBTask extends AsyncTask<Void, Void, Void> {
	    int deviceID;
	    @Override
		protected Void doInBackground(Void... params) {
			try {
				UILog("%s, %s, %s", CLASS, "asyncDownLoadInputList", "call downloadInputKeys from PeelUtils");
				_utils.downloadInputKeys(deviceID);

			} catch (Exception e) {
				UILog("%s, %s, %s", CLASS, "asyncDownLoadInputList", "error, failed to download key list" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			UILog("%s, %s, %s", CLASS, "asyncDownLoadInputList", "onPostExecute");
			LearnInputDiscreteActivity.this.onInputKeyListDownloadComplete();		
			_progressDialog.dismiss();
			
		}
	}
	private void asyncDownLoadInputList(int deviceID) {
		UILog("%s, %s, %s", CLASS, "asyncDownLoadInputList", "enter");
		_progressDialog.show();
	    
		AsyncLoadDBTask loadDBTask = new AsyncLoadDBTask();
		loadDBTask.deviceID = deviceID;
	    
	    // Runs on the thread pool rather than the default serial executor, so it does not wait
	    // behind other AsyncTasks.
	    loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}
	
	/**
	 * Loads only while there are no rows. Outside send mode the header keeps the count at 1 or
	 * more after any load, so later calls skip it.
	 */
	@Override
	protected void onInitAyncLoad() {		
		UILog("%s, %s, %s", CLASS, "onInitAyncLoad", "enter");

		if (_listInputKey.size() <= 0) {
			getInputList(_roomID, _deviceID);
		}
	}


	@Override
	protected void onFooterNext() {

	}

	@Override
	protected void onFooterBack() {
		UILog("%s, %s, %s", CLASS, "onFooterBack", "enter");
		// Closes without setting a result.
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.learn_input_discrete_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		UILog("%s, %s, %s", CLASS, "onMenuItemSelected", "item = " + item.getTitle());
		// Opens the edit screen for the same room and device, clearing any activities above it;
		// the item still goes on to the base class.
		if (item.getItemId() == R.id.menu_learn_input_edit) {
			UILog("%s, %s, %s", CLASS, "onMenuItemSelected", "option_remote");
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putLong("RoomID", _roomID);
			bundle.putInt("DeviceID", _deviceID);
			i.putExtras(bundle);
			i.setClass(_context, LearnInputDiscreteEditActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, LEARN_INPUT_DISCREATE_EDIT_MODE);
		}
		return super.onMenuItemSelected(featureId, item);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UILog("%s, %s, %s", CLASS, "onActivityResult", "requestCode=" + requestCode);

		switch (requestCode) {
		case LEARN_INPUT_DISCREATE_EDIT_MODE:
			if (resultCode == RESULT_OK) {
				// Skips the reload only when both IDs are invalid; if just one is invalid, the
				// list is still reloaded.
				if (_roomID < 1 && _deviceID < 0) {
					UILog("%s, %s, %s", CLASS, "onActivityResult", "error: _roomID < 1 && _deviceID < 0");
					break;
				} else {
					 getInputList(_roomID, _deviceID);
				}

			}

		default:
			UILog("%s, %s, %s", CLASS, "onActivityResult", "unhandled");
			break;
		}
	}
}
