/*
 * Runs one page of a remote-setup flow, chosen by the page type extra; on the brand-list page it
 * shows top and full brand lists for a device type and lets the user pick one. Each resume loads
 * the database off the UI thread, and only once that finishes is the list filled, downloading
 * brands through the nested download task when none are held yet and the network is on. Clicks are
 * ignored until that load completes, and a footer lock released 300 ms later keeps two footer taps
 * from running together. Next sends the picked brand either to a brand quiz screen or to a codeset
 * download guarded by a one-minute timeout runnable, whose result routes the setup flow onward.
 * Back during first run removes devices created for the room and cancels the guided setup.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.Status;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.setup.SetupHandler;
import com.htc.tiber2.FirstRunSetupGuide.Step;
import com.htc.tiber2.adapter.CreateDeviceAdapter;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listens for both footer buttons itself; onClick tells them apart by view id.
 */
public class CreateDeviceActivity extends HtcStyleActivity implements OnClickListener{
	
	private static final String TAG = "Tiber/CreateDeviceActivity";
	private static boolean DEBUG = Definition.DEBUG;

	private ActionBarExt _actionBarExt = null;
	private ActionBarText _actionBarText = null;
	private ActionBarContainer _actionBarContainer = null;
	
	private HtcProgressDialog 	_progressDialog = null;			 	// progress bar
	private HtcListView 			_listView = null;
	private HtcFooterButton 		_btnBack;
	private HtcFooterButton		_btnNext;
	private HtcEditText 			_editSearch = null;
	
	private Context _context;
	private PeelUtils _utils;
	
	/**
	 * Room the new device belongs to; onCreate overwrites it from the intent, using 1 when the
	 * extra is absent.
	 */
	private long _roomID = 0;
	private boolean _first_run = false;
	
	/**
	 * Brand rows and top-brand rows given to the adapter; the download task replaces both on its
	 * worker thread, and a non-empty brand list makes onResume skip downloading again.
	 */
	private ArrayList<String> _brandList = new ArrayList<String>();
	private ArrayList<String> _topList = new ArrayList<String>();
	private CreateDeviceAdapter _adapter = null;
	
	/**
	 * Network warning shown by isNetworkEnabled, kept so the next resume can dismiss it before
	 * reloading.
	 */
	HtcAlertDialog _altNetworkDlg = null;
	
	private ManageSetupFlow _setupFlow = null;
	
	private AsyncDownloadData _downloadTask = null;
	/**
	 * False from the start of each onResume until the database load finishes; onClick returns
	 * early while it is false.
	 */
	private boolean _loadComplete = false;

	private String CLASS = "CreateDeviceActivity";
	
	/**
	 * Set when the activity is rebuilt from saved state, so the post-load step runs the room
	 * integrity check.
	 */
	private boolean _restoredInstance = false;
	/**
	 * Held from the start of an onClick until resetFooterLock's delayed release.
	 */
	private boolean _exclusiveFooterLock = false;
	/**
	 * Values for INTENT_PAGETYPE; only PAGE_BRANDLIST triggers brand downloads, Next handling and
	 * the first-run back cleanup.
	 */
	public static final String PAGE_DEVTYPE = "DevType";
	public static final String PAGE_BRANDLIST = "BrandList";

	public static final String INTENT_PAGETYPE = "PAGE_TYPE";
	public static final String INTENT_ROOMID = "ROOM_ID";       
	public static final String INTENT_IS_FIRSTRUN = "FIRST_RUN";
	public static final String INTENT_DEVTYPE = "TYPE";                                
		
	private String _pageType;
	private DeviceType _selectType;
	private String _selectBrand;
	/**
	 * Milliseconds before the codeset download is abandoned: 60 * 1000 = 60000, one minute.
	 */
	private static final int DOWNLOAD_TIMEOUT = 60 * 1000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "");
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.specific_activity_createdevice);

		_context = this;
		_utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
		
		Intent intent = getIntent();
		// Later code calls equals on _pageType, so the intent is expected to carry this extra.
		_pageType = intent.getStringExtra(INTENT_PAGETYPE);
		_roomID = intent.getLongExtra(INTENT_ROOMID, 1);
		_first_run = intent.getBooleanExtra(INTENT_IS_FIRSTRUN, false);
		// Device type whose brands are listed; used for the title, the brand queries and the
		// extras passed to the next screens.
		_selectType = UIUtils.getDevTypeByString(intent.getStringExtra(INTENT_DEVTYPE));
		
		_actionBarExt = new ActionBarExt(this, getActionBar());
		_actionBarContainer = _actionBarExt.getCustomContainer();
		_actionBarText = new ActionBarText(this);
		_actionBarContainer.addCenterView(_actionBarText);

		_progressDialog = new HtcProgressDialog(this);
		_progressDialog.setMessage(_context.getString(R.string.txt_downloading));
		_progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss it while a download runs; the download task
		// or the timeout monitor dismisses it.
		_progressDialog.setCancelable(false);
		
		_listView = (HtcListView) findViewById(R.id.list);
		_btnBack = (HtcFooterButton) findViewById(R.id.button_back);
		_btnBack.setOnClickListener(this);
		_btnNext = (HtcFooterButton) findViewById(R.id.button_next);
		_btnNext.setOnClickListener(this);	
			
		_editSearch = (HtcEditText) findViewById(R.id.search);
		_editSearch.setHint(R.string.txt_search);
		
		_editSearch.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs through the adapter's filter; before the first list is built no
				// adapter exists and only the checked position changes.
				if(_adapter != null)
					_adapter.getFilter().filter(s.toString());
				// For an empty query position 1 is checked, matching updateListContent's choice
				// when row 0 is the "TOP" marker; for any other text position 0, the first
				// filtered row, is checked.
				_listView.setItemChecked(_listView.getCheckedItemPosition(), false);
				if(s.toString().equals(""))
				{
					_listView.setItemChecked(1, true);
				}
				else
				{
					_listView.setItemChecked(0, true);
				}
				
			}
		});
		
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "_pageType = " + _pageType.toString());
		
		ProgressBar pbHeader = (ProgressBar)findViewById(R.id.oobe_progress);
		FirstRunSetupGuide.updateSetupProgress(pbHeader);
		// Clearing the field fires afterTextChanged, which sets the initial checked position
		// before any adapter exists.
		_editSearch.setText("");
		if(!_pageType.equals(PAGE_DEVTYPE))
		{ 
			if(_pageType.equals(PAGE_BRANDLIST))
			{
				String type = UIUtils.getTypeShortStringWithLowerCase(_context, _selectType);
				// The brand-list title formats the lower-case short type name into the string
				// resource.
				_actionBarText.setPrimaryText(String.format(_context.getString(R.string.activity_create_dev_brand_title), type));
			}
		}
	}
	
	@Override
	public void onResume() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "enter");
		super.onResume();
		_loadComplete = false;
		
		AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>(){
			protected Void doInBackground(Void... arg0) {
				// _utils is fetched again if it is null, since loadDB must run before the list is
				// built.
				if(_utils == null) {
					_utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
				}
				_utils.loadDB();
				return null;
			}
			
			protected void onPostExecute(Void nothing) {
				// Skips all UI work if the activity is already finishing when the load ends.
				if(!isFinishing()) {
					if(_pageType.equals(PAGE_DEVTYPE)) {
						updateListContent();
					} else if (_pageType.equals(PAGE_BRANDLIST)) {
						// step 1. dismiss network alert dialog for reloading data
						if(_altNetworkDlg != null && _altNetworkDlg.isShowing()) {
							_altNetworkDlg.dismiss();
						}
						
						// A list kept from an earlier download is reused, so coming back to the
						// page does not download again.
						if((_brandList != null && _brandList.size() > 0)) {
							// DO NOTHING
						} else {
							// step 2. check network status
							boolean result = isNetworkEnabled();
							// With the network on, the brand download shows the progress dialog
							// and fills the list in its onPostExecute; otherwise isNetworkEnabled
							// has already shown the warning and the list is built from whatever
							// lists are held, which may be empty.
							if(result == true)
							{
								_progressDialog.show();
								_downloadTask = new AsyncDownloadData();
								_downloadTask.execute("BRANDLIST");
							}
							else
								updateListContent();
						} // if /not reload data
					}
				} // if /screen presence check point
				
				// Set whether or not the page was filled, so clicks are enabled even while a brand
				// download is still running.
				_loadComplete = true;
				if(_restoredInstance == true) {
					//Check DB room integrity
					UIUtils.checkCurrentRoomIntegrity(CreateDeviceActivity.this);
				} //if /crash recovery check point
			}
		};
		// Runs on the thread pool, so it does not wait in the serial queue behind tasks started
		// with execute(), such as the download task.
		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	}
	
	@Override
	public void onPause() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "enter");
		super.onPause();
		AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>(){
			protected Void doInBackground(Void... arg0) {
				if(_utils == null) {
					_utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
				}
				// Database changes are saved in the background each time the activity pauses.
				_utils.flushDB();
				return null;
			}
		};
		flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Releases _exclusiveFooterLock 300 ms after the call, so a second tap within that window is
	 * dropped.
	 */
	private void resetFooterLock() {
		// The Handler binds to the calling thread's looper, here the UI thread, so the release
		// runs on the same thread that reads the lock.
		Handler h = new Handler();	// release the footer lock after a short delay
		h.postDelayed(new Runnable(){
			public void run() {
				_exclusiveFooterLock = false;
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "enter");

		// prevent all button to react when data not load complete
		if(_loadComplete == false)
			return;
		
		//prevent the others when a button on click or animation event be triggered
		if (_exclusiveFooterLock) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer locked by the other button");
			return;
		}	
		// Taken before dispatch; every path below, including the early returns, ends by calling
		// resetFooterLock.
		_exclusiveFooterLock = true;
		
		switch(v.getId())
		{
		case R.id.button_back:
			UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_back");
			// Back goes through onBackPressed so the first-run cleanup runs for the footer button
			// too.
			onBackPressed();
			break;
		case R.id.button_next:
		{
			UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_next");

			if(_pageType.equals(PAGE_DEVTYPE)) {
			}

			if(_pageType.equals(PAGE_BRANDLIST))
			{
				// -1 means no row is checked, so Next does nothing.
				if(_listView.getCheckedItemPosition() ==-1){
					resetFooterLock();
					return;
				}
				else if(_adapter != null && _listView.getCheckedItemPosition() >= _adapter.getCount()){
					// checked position is beyond the adapter's item count
					resetFooterLock();
					return;
				}
				// Reads the row through the list's adapter, which yields the text for the checked
				// position.
				_selectBrand = (String)_listView.getAdapter().getItem(_listView.getCheckedItemPosition());

				// "TOP" and "END_TOP" are marker rows in the list, not brands, so Next ignores
				// them.
				if(_selectBrand.equals("TOP") ||
						_selectBrand.equals("END_TOP")){
					resetFooterLock();
					return;
				}
				// Reports the brand choice with the device type value and the brand name.
				PeelUtils.broadcastIrTrackEvent(this, null,
						Constants.PEELTRACK_EVENT_BRAND_SELECTION, new String[] {
								_selectType.getValue(),
								_selectBrand
						}, null);
				
				// The "not listed" row is matched by its localized text and leads to the brand
				// quiz screen instead of a download; this activity finishes so it is not left
				// beneath it.
				if(_selectBrand.equals(_context.getString(R.string.txt_manufactuer_not_listed)))
				{
					Intent i = new Intent();
					i.setClass(_context, QuizBrandNameActivity.class);
					i.putExtra("RoomID", _roomID);
					i.putExtra("DevType", _selectType.name());
					i.putExtra("FIRST_RUN", _first_run);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					_context.startActivity(i);
					finish();
					if(DEBUG) Log.d(TAG, "no manufactor() " + ((Activity)_context).getLocalClassName() + ".finish()");
					
				}else
				{
					_setupFlow = ManageSetupFlow.getSingletonUtils();
					// With the network off only the warning dialog appears and the user stays on
					// the page.
					boolean result = isNetworkEnabled();
					if(result == true)
					{
						_progressDialog.show();
						_downloadTask = new AsyncDownloadData();
						_downloadTask.execute("CODESET");
						
						// Started after execute so the monitor can cancel the task; the task's
						// onPostExecute or onCancelled removes it again.
						startDownloadTimeoutMonitor();
					}
				}
			}
		}
		break;
		}
		// Also reached right after a codeset download starts, so the lock does not wait for the
		// download.
		resetFooterLock();
	}
	
	/**
	 * Rebuilds the adapter from the current lists; called after the database load on the
	 * device-type page, and after a brand download or without network on the brand-list page.
	 */
	private void updateListContent()
	{
		UIUtils.UILog("%s, %s, %s", CLASS, "updateListContent", "enter");
		
		if(_brandList != null && _topList != null)
		{
			for (Iterator<String> iterator = _brandList.iterator(); iterator.hasNext();) {
				String brand = iterator.next();
				UIUtils.UILog("%s, %s, %s", CLASS, "updateListContent", "_brandList : " + brand);
			}
			
			for (Iterator<String> iterator  = _topList.iterator(); iterator.hasNext();) {
				String top = iterator.next();
				UIUtils.UILog("%s, %s, %s", CLASS, "updateListContent", "_topList : " + top);
			}
			
			 // A new adapter replaces the old one on each call.
			 _adapter = new CreateDeviceAdapter(this, _brandList, _topList);
			 
			_listView.setAdapter(_adapter);
			_listView.setDividerController(_adapter.getIDividerController());
			_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			_listView.requestFocus();
	        _listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
					// A tap only asks the adapter to redraw its rows; the choice itself is kept by
					// the list's single-choice mode.
					_adapter.notifyDataSetChanged();
				}
			});
	        
	        if(!_pageType.equals(PAGE_DEVTYPE)) {
	        	// Checks the first real entry: position 1 when row 0 is the "TOP" marker, else
	        	// position 0.
	        	if(_adapter != null && _adapter.getCount() > 0 && _adapter.getItem(0).equals("TOP"))
	    			_listView.setItemChecked(1, true);
	    		else
	    			_listView.setItemChecked(0, true);
	        }
		} else {
			UIUtils.UILog("%s, %s, %s", CLASS, "updateListContent", "error, null brandList/topList, failed to process list");
		}
	}
	
	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window.
		if(_progressDialog != null)
			_progressDialog.dismiss();
		
		if(_downloadTask != null) {
			// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the result
			// handling does not run for a destroyed activity.
			_downloadTask.cancel(true);
		}

		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if(_pageType.equals(PAGE_BRANDLIST))
		{
			if(_first_run)
			{
				_setupFlow = ManageSetupFlow.getSingletonUtils();
				// For set-top boxes, deletes the first TV or set-top box found in this room,
				// cancels setup from the matching step and returns without calling
				// super.onBackPressed.
				if(_selectType == DeviceType.STB || _selectType == DeviceType.STB_WITH_DVR)
				{
					Step from = Step.UNDEFINED;
					if(_selectType == DeviceType.STB)
						from = Step.SETUP_STB_REMOTE;
					else if(_selectType == DeviceType.STB_WITH_DVR)
						from = Step.SETUP_STB_WITH_DVR_REMOTE;

					// because we want to delete TV. so find TV ID first
					ArrayList<Device> devList = _utils.getDevices();
					// Stops at the first match, so at most one device is removed.
					for(int i = 0;i < devList.size(); i++)
					{
						int devID;
						Device dev = devList.get(i);
						if(dev.getRoomId() == _roomID && (dev.getType() == DeviceType.TELEVISION || dev.getType() == DeviceType.STB_WITH_DVR || dev.getType() == DeviceType.STB))
						{
							devID = dev.getId();
							_utils.deleteDevice(devID);
							break;
						}
					}
					FirstRunSetupGuide.cancelSetup(_context, from);
					return;
					
				}
				else if(_selectType == DeviceType.AVR)
				{
					// Removes every AVR or set-top box in the room, plus the TV when the setup
					// flow records the TV as the channel-change device; unlike the other branches
					// it does not stop after one match, and super.onBackPressed is not called.
					ArrayList<Device> devList = _utils.getDevices();
					for(int i = 0;i < devList.size(); i++)
					{
						Device dev = devList.get(i);
						if(dev.getRoomId() == _roomID)
						{
							if(dev.getType() == DeviceType.AVR || dev.getType() == DeviceType.STB_WITH_DVR || dev.getType() == DeviceType.STB)
								_utils.deleteDevice(dev.getId());
							else if(_setupFlow.getChangeChannelDevice() == DeviceType.TELEVISION && dev.getType() == DeviceType.TELEVISION)
								_utils.deleteDevice(dev.getId());
						}
					}
					FirstRunSetupGuide.cancelSetup(_context, Step.SETUP_AVR_REMOTE);
				}
				else
				{
					// because we want to delete TV. so find TV ID first
					ArrayList<Device> devList = _utils.getDevices();
					// Only the first TV in the room is removed before setup is cancelled and the
					// activity goes back.
					for(int i = 0;i < devList.size(); i++)
					{
						Device dev = devList.get(i);
						if(dev.getRoomId() == _roomID && dev.getType() == DeviceType.TELEVISION)
						{
							_utils.deleteDevice(dev.getId());
							break;
						}
					}
					FirstRunSetupGuide.cancelSetup(_context, Step.SETUP_TV_REMOTE);
					super.onBackPressed();
				}
			}
			else
			{
				// Outside first run, back leaves the page with no device cleanup.
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Returns true when the network is on or _utils is not set; otherwise shows the Wi-Fi dialog
	 * as a side effect, stores it for onResume to dismiss, and returns false.
	 */
	public boolean isNetworkEnabled()
	{
		if (_utils != null && _utils.isNetworkEnabled(_context) == false) {				
			_altNetworkDlg = AlertDialogFactory.generateWIFIConnectionDialog(_context);
			_altNetworkDlg.show();
			return false;
		}
		return true;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onRestoreInstanceState", "enter");
		// Only marks the restore; the integrity check waits for the database load in onResume.
		_restoredInstance = true;
	}
	
	/**
	 * Does one of two jobs chosen by its first parameter: "CODESET" opens the setup search for the
	 * selected brand, "BRANDLIST" fetches the brand lists; the result is true on success.
	 */
	class AsyncDownloadData extends AsyncTask<String, Void, Boolean>
	{
		/**
		 * Stays empty until doInBackground stores the parameter; onPostExecute and onCancelled
		 * branch on it.
		 */
		String _taskType = "";
		
		@Override
		protected Boolean doInBackground(String... params) {

			UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/doInBackground", "_taskType=" + _taskType);
			_taskType = params[0];
			
			if(_taskType.equals("CODESET")) {
				// openSearch works with the chosen room, brand, type and first-run flag; a FAIL
				// status ends the task with false.
				Definition.Status status = _setupFlow.openSearch(_context.getApplicationContext(), _roomID, _selectBrand, _selectType, _first_run);
				if(status == Definition.Status.FAIL) {
					return false;
				}
			} else if (_taskType.equals("BRANDLIST")) {
				// Asks for at most 5 top brands of the selected type.
				_topList = _utils.getTopBrands(_selectType, 5);
				
				_brandList = _utils.getAllBrands(_selectType);
				// A null brand list is replaced by empty lists so updateListContent can still
				// build an empty adapter, which onPostExecute does even after this false result.
				if(_brandList == null) {
					_brandList = new ArrayList<String>();
					_topList = new ArrayList<String>();
					return false;
				}
			} // if /task type check point
			
			// The brand-list path reaches here without _setupFlow set, so it is fetched for later
			// use.
			if(_setupFlow == null)
				_setupFlow = ManageSetupFlow.getSingletonUtils();
	
			// Only the codeset job checks for cancellation, after its work is done; it then
			// returns false and removes the timeout callback.
			if(_taskType.equals("CODESET") && isCancelled() == true) {
				UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/doInBackground", "Cancel AsyncDownloadData thread");
				stopDownloadTimeoutMonitor();
				return false;
			}
			
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			if(_progressDialog != null && _progressDialog.isShowing()) {
				_progressDialog.dismiss();
			}
			if(_taskType.equals("CODESET")) {
				// The download ended, so the pending timeout callback is removed.
				stopDownloadTimeoutMonitor();
				UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "CODESET");
				if(result == false) {
					UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "download codeset failed");
					Toast.makeText(_context, R.string.txt_download_failed, Toast.LENGTH_LONG).show();
				} else {
					// After a successful search, the flow's current status picks the next screen:
					// success, failure, or key testing when test keys exist.
					SetupHandler.Result Res =_setupFlow.getCurrStatus();
					if(Res.getStatus() == Definition.Status.SUCCESS) {
						UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "go to setupSuccess");
						_setupFlow.setupSuccess(_context, _first_run);
					} else if(Res.getStatus() == Definition.Status.FAIL){
						UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "go to setupFail");
						_setupFlow.setupFailed(_context, _first_run);
					} else {
						// verify there is an initial testKey list to be checked
						ArrayList<htcKey> testKeys = _setupFlow.getTestingKey();
						// With no test keys nothing further happens and the user stays on the
						// brand list.
						if (result == true && testKeys != null && testKeys.size() > 0) {
							UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "contains testKeys, go to test key ");
							
							Intent i = new Intent();

							i.setClass(_context, SetupDeviceIntro.class);
							
							i.putExtra("RoomID", _roomID);
							i.putExtra("BrandName", _selectBrand);
							i.putExtra("DevType", _selectType.name());
							i.putExtra("FIRST_RUN", _first_run);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							_context.startActivity(i);
						}
					} // * if /success status check
				} // * if /download result check
			} else if (_taskType.equals("BRANDLIST")) {
				UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onPostExecute", "BRANDLIST");
				// Runs whether the download succeeded or not; after a failure the lists are empty.
				updateListContent();
			} // if /task type check point
		}

		@Override
	    protected void onCancelled(Boolean result) {
			UIUtils.UILog("%s, %s, %s", CLASS, "AsyncDownloadData/onCancelled", "Cancel AsyncDownloadData thread");
			if(_taskType.equals("CODESET"))
				stopDownloadTimeoutMonitor();
	    }
	} // * class AsyncDownloadData

	///////////////////////////////////////////////////////////////////////////
	// DownloadTimeoutMonitor
	private Runnable mDownloadTimeoutMonitor = new Runnable() {
		@Override
		public void run() {
			// Runs on the UI thread DOWNLOAD_TIMEOUT ms after startDownloadTimeoutMonitor unless
			// removed first, and cancels the task with interruption.
			if (_downloadTask != null) {
				UIUtils.UILog("%s, %s, %s", CLASS, "DownloadTimeoutMonitor", "Cancel AsyncDownloadData thread");
				_downloadTask.cancel(true);
			}

			// The failure toast only shows if the dialog was still up, meaning the download had
			// not finished.
			if(_progressDialog != null && _progressDialog.isShowing()) {
				_progressDialog.dismiss();
				
				UIUtils.UILog("%s, %s, %s", CLASS, "DownloadTimeoutMonitor", "Download timeout!");
				Toast.makeText(_context, R.string.txt_download_failed, Toast.LENGTH_LONG).show();
			} // * if /check progress bar
		} // * run()
	}; // * Runnable() mDownloadTimeoutMonitor

	/**
	 * Created while the activity is constructed on the UI thread, so the monitor runs there too.
	 */
	private Handler mDownloadTimeoutMonitorHandler = new Handler();
	
	private void startDownloadTimeoutMonitor() {
		// Posts the monitor 60000 ms ahead; each start pairs with a stopDownloadTimeoutMonitor
		// call from the task's end or cancel path.
		mDownloadTimeoutMonitorHandler.postDelayed(mDownloadTimeoutMonitor, DOWNLOAD_TIMEOUT);
		UIUtils.UILog("%s, %s, %s", CLASS, "DownloadTimeoutMonitorHandler", "startDownloadTimeoutMonitor");
	} // * startDownloadTimeoutMonitor()

	private void stopDownloadTimeoutMonitor() {
		// Removes any pending monitor; does nothing when none is posted.
		mDownloadTimeoutMonitorHandler.removeCallbacks(mDownloadTimeoutMonitor);
		UIUtils.UILog("%s, %s, %s", CLASS, "DownloadTimeoutMonitorHandler", "stopDownloadTimeoutMonitor");
	} // * stopDownloadTimeoutMonitor()
} // * class CreateDeviceActivity
