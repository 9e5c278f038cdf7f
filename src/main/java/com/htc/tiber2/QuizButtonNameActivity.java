/*
 * Collects a name for a new custom remote button and then starts learning that one key for the
 * active room's television. Each onResume clears _loadComplete, reloads the database on a
 * background task and sets the flag again when the load finishes. onClick drops every tap until
 * that flag is set. Next is enabled only while the text field holds non-blank text. Pressing Next
 * looks up the device and hands the typed name to ManualLearnKeyFlow, which finishes this screen
 * on success. A shared footer lock keeps a second tap from acting until 300 ms after the first one
 * is handled.
 */
package com.htc.tiber2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class QuizButtonNameActivity extends HtcStyleActivity implements
		View.OnClickListener {
	public static final String INTENT_DEVID = "DeviceID";
	public static final String INTENT_DEVTYPE = "DevType";
	public static final String INTENT_ROOMID = "RoomID";
	public static final String INTENT_IS_FIRST_RUN = "FIRST_RUN";
	public static final String EXTRA_NAME_CUSTOM_BUTTON = "extra_name_custom_button";
	private static final String TAG = "QuizButtonNameActivity";

	/**
	 * Gates the debug log written when learning completes.
	 */
	private static boolean DEBUG = Definition.DEBUG;

	private static String CLASS = "QuizButtonNameActivity";

	private Context _context;
	private boolean _first_run = false;
	private Definition.DeviceType _devType = Definition.DeviceType.UNKNOWN;
	/**
	 * Cleared at the start of every onResume and set in onPostExecute of the load task, so button
	 * taps are ignored while the database is reloading.
	 */
	private boolean _loadComplete = false;

	/**
	 * Set by onRestoreInstanceState; the next database load then runs a room integrity check.
	 */
	private boolean _restoredInstance = false;
	private HtcEditText _edit;
	private HtcFooterButton _btnNext;
	private HtcFooterButton _btnBack;
	/**
	 * Holds the latest window focus so the delayed runnable in onWindowFocusChanged reads the
	 * value at the time it runs, not the value at the time it was posted.
	 */
	private boolean _hasFocus = false;
	/**
	 * Set when a footer click is handled and cleared 300 ms later by resetFooterLock, so Next and
	 * Back cannot both act on near-simultaneous taps.
	 */
	private boolean _exclusiveFooterLock = false;
	private InputMethodManager imm;
	
	private boolean mIsForNamingButton;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.htc.videohub.ui.HtcStyleActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");

		// Window features must be requested before any content is added, which is why this runs
		// ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.specific_activity_ask_brand);

		{
			// The intent is not read here; the device type is always TELEVISION.
			getIntent();
			_devType = Definition.DeviceType.TELEVISION;

			_context = QuizButtonNameActivity.this;
			Utils.getUtils(QuizButtonNameActivity.this.getApplicationContext());

			/*
			 * Action bar title
			 */
			{
				ActionBarExt actionBarExt = new ActionBarExt(
						QuizButtonNameActivity.this,
						QuizButtonNameActivity.this.getActionBar());

				ActionBarContainer actionBarContainer = actionBarExt
						.getCustomContainer();

				ActionBarText actionBarText = new ActionBarText(
						QuizButtonNameActivity.this);

				 actionBarText.setPrimaryText(R.string.button_learn_buttons);
				actionBarContainer.addCenterView(actionBarText);
			}

			TextView nameText = (TextView) findViewById(R.id.tv1);
			nameText.setText(R.string.title_add_custom_button);
			
			_btnNext = (HtcFooterButton) findViewById(R.id.button_next);
			_btnBack = (HtcFooterButton) findViewById(R.id.button_back);

			_btnNext.setOnClickListener(this);
			_btnBack.setOnClickListener(this);

			// Next starts disabled because the field is empty; the TextWatcher below enables it.
			_btnNext.setEnabled(false);

			_edit = (HtcEditText) findViewById(R.id.edt_brand);

			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			_edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Whitespace-only text keeps Next disabled; for example "   " has length 3 but
					// trims to empty.
					if (s.length() > 0 && !s.toString().trim().isEmpty()) {
						_btnNext.setEnabled(true);
					} else {
						_btnNext.setEnabled(false);
					}
				}
			});

			// The shared layout's progress bar is not used on this screen.
			ProgressBar progress = (ProgressBar) findViewById(R.id.oobe_progress);
			progress.setVisibility(View.GONE);
		} // General setup (always)
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		_hasFocus = hasFocus;
		boolean isEnable = false;

		if (!isFinishing()) {
			if (_edit!=null&&_btnNext!=null) {
			// Next can be enabled only when the window has focus and the trimmed text is
			// non-empty.
			if (hasFocus && !_edit.getText().toString().trim().isEmpty()) {
				isEnable = true;
			} else {
				isEnable = false;
			}
			}
				// Enabling waits 2000 ms and then uses whatever focus the window has at that
				// moment, so focus lost during the delay leaves Next disabled; a blank field or
				// lost focus disables it at once.
				if (isEnable) {
					_btnNext.postDelayed(new Runnable() {
						@Override
						public void run() {
							_btnNext.setEnabled(_hasFocus);
							
						}
					}, 2000);
				} else {
					_btnNext.setEnabled(isEnable);
					
				}

			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.htc.videohub.ui.HtcStyleActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		_loadComplete = false;

		// Reloads the database off the main thread; onPostExecute runs back on the main thread to
		// publish the _loadComplete flag.
		AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				PeelUtils utils = (PeelUtils) Utils
						.getUtils(_context.getApplicationContext());

				utils.loadDB();
	
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				_loadComplete = true;

				if (_restoredInstance) {
					UIUtils.checkCurrentRoomIntegrity(QuizButtonNameActivity.this);
				}
			}
		};

		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Forces the keyboard open for the name field; the Back branch of onClick hides it again.
		imm.showSoftInput(_edit, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The Handler is created on the thread calling this method, which is the main thread when
	 * called from onClick, so the unlock runs there after 300 ms.
	 */
	private void resetFooterLock() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				_exclusiveFooterLock = false;
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "enter");

		// Taps made before the load finishes return without taking the footer lock.
		if (_loadComplete == false) {
			return;
		}

		if (_exclusiveFooterLock == true) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onClick",
					"footer locked by the other button");
			return;
		}

		// The lock is taken before the switch, and resetFooterLock releases it after either
		// branch, or after an unmatched view id.
		_exclusiveFooterLock = true;
		int id = v.getId();

		switch (id) {
		case R.id.button_next:

			UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_next");
			{

				PeelUtils utils = (PeelUtils)Utils.getUtils(_context
						.getApplicationContext());
				long roomID = utils.getActivateRoomId();
				Definition.DeviceType deviceType = Definition.DeviceType.TELEVISION;
				int devid = 0;
				ArrayList<Device> devs = utils.getRoomDevices(roomID);
				int ind = 0;
				final int total = devs.size();
				// Scans from the end, so the last TELEVISION device wins; for example, with
				// devices [TV id 5, box, TV id 9] the scan gives ind = 2 and devid = 9. If no
				// device is a television, ind stays 0 and the first device is used.
				for (int j = total - 1; j >= 0; j--) {
					if (devs.get(j).getType() == deviceType) {
						ind = j;
						break;
					}
				}
				Device device = utils.getRoomDevices(roomID).get(
						ind);
				
				devid = device.getId();

				// The untrimmed text is passed on, although the enable check above trims it.
				String newButtonName = _edit.getText().toString();
				
				// Learning runs asynchronously; onComplete finishes this activity, while onFailed
				// does nothing and leaves the screen open for another try.
				ManualLearnKeyFlow.initLearnOneKeyProcess(this, newButtonName, roomID, devid, 0, new ManualLearnKeyFlow.OnLearnKeyComplete() {
					
					@Override
					public void onFailed() {
					}
					
					@Override
					public void onComplete() {
						if(DEBUG){
							Log.d(TAG, "Receive learn complete , finish activity ");
						}
						finish();	
					}
				}, false);
			}

			break;

		case R.id.button_back:
			UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_back");
			
			if(imm == null){
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			
			// Hides the keyboard that onResume forced open before leaving the screen.
			imm.hideSoftInputFromWindow(
					_btnBack.getRootView()
							.getWindowToken(), 0);
			onBackPressed();

			break;
		}
		resetFooterLock();

		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.htc.videohub.ui.HtcStyleActivity#onRestoreInstanceState(android.os
	 * .Bundle)
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onRestoreInstanceState", "enter");
		super.onRestoreInstanceState(savedInstanceState);

		_restoredInstance = true;
	}
}
