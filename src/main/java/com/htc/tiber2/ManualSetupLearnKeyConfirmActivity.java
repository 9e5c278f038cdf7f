/*
 * Runs one confirm step of the manual IR-learning flow: the user fires the key just learned and
 * then answers Yes or No. onCreate and initUI read the step from the intent extras and from
 * ManualLearnKeyFlow, then build a blinking test button, or an On/Off pair in power on/off mode.
 * Pressing a button sends the cached learned code through PeelUtils, and after a delay the Yes and
 * No footer buttons become active. When the phone has no CIR chip, broadcasts to lite-lr run the
 * same steps: onResume starts verification or asks for confirmation, incoming broadcasts drive the
 * page, and onPause reports the result. Yes advances the flow and No retries the key; both finish
 * the activity.
 */
package com.htc.tiber2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.common.Utils;
import com.htc.common.keymap;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.Set;

public class ManualSetupLearnKeyConfirmActivity extends BaseSetupActivity {

	/**
	 * Copied once from Definition.DEBUG when the class loads; gates the verbose broadcast and
	 * extra logging.
	 */
	private static boolean DEBUG = Definition.DEBUG;
	private static String CLASS = ManualSetupLearnKeyConfirmActivity.class.getSimpleName();
	
	/**
	 * Extra key for the caller's display name for the key; when non-empty, getButtonString shows
	 * it in place of every key or input name.
	 */
	public static final String CUSTOM_BUTTON_NAME = "CUSTOM_BUTTON_NAME";
	/**
	 * Static, so other classes can read it; set true in each onResume and false in onDestroy, so
	 * it stays true while the activity is only paused.
	 */
	public static boolean isNotFinished = false;
	
	/**
	 * Tag for the screen wake lock that keeps the display on during the test; renewWakeLock
	 * acquires it and onPause releases it.
	 */
	static final String WAKE_LOCK_TAG = "LearnKeyConfirmWakeLock_120";
	protected  PowerManager.WakeLock WakeLock ;
	private Handler _handler;
	/**
	 * Set on the first attempt, from onTryKey or changeToYesNoPage. It makes ASK_USER_CONFIRM go
	 * out once from those paths, and it makes onResume skip START_VERIFY and re-ask instead.
	 */
	private boolean triedKey = false;
	HtcAlertDialog _miniNotDetectedDialog = null;
	HtcAlertDialog _miniBusyDialog = null;
	/**
	 * True only between onResume and onPause; the accessory error dialogs are built but not shown
	 * while it is false.
	 */
	private boolean isInForegound = false;
	/**
	 * Set only by onFooterNext just before finish(); onPause reads it to choose confirm result 1
	 * (Yes) over 0, then clears it.
	 */
	private boolean SendLearningConfirmToLite = false;
	private HtcProgressDialog _progressDialog = null;

	/**
	 * The four fields below come from the launching intent's extras in initUI, and they stay at
	 * these defaults if there are no extras.
	 */
	private Definition.htcKey _htckey = Definition.htcKey.UNDEFINED_KEY;
	private int _currentIndex = 0;
	private int _totalCount = 0;
	/**
	 * Id of the device being set up, taken from ManualLearnKeyFlow; every device lookup and
	 * broadcast in this class uses it.
	 */
	private int _devID = 1;
	private String _customButtonName = "";
	private Definition.DeviceType _setupType = Definition.DeviceType.TELEVISION;
	private KeyButtonWrapper _keyButtonWrapper = null;
	private AsyncTwinkleButton _powerOnTwinkler = null;
	private AsyncTwinkleButton _powerOffTwinkler = null;
	private TextView _tvQuiz = null;

	/**
	 * Builds the layout, hides the guide image and, in input-key, single and power on/off modes,
	 * the setup progress bar, and creates the wake lock that onResume acquires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specific_activity_manual_learn_key);
		
		findViewById(R.id.img_manual_guide).setVisibility(View.GONE);
		initFooterButton();
		initUI();

		ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
		FirstRunSetupGuide.updateSetupProgress(progressBar);
		if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isSingleMode() || ManualLearnKeyFlow.isPowerOnOffMode()) {
			progressBar.setVisibility(View.GONE);
		}
		
		PowerManager p = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
		// FULL_WAKE_LOCK keeps both screen and keyboard lit while the user watches the target
		// device react.
		WakeLock = p.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCK_TAG);
        // a single release frees the lock, however often it was acquired
        WakeLock.setReferenceCounted(false);
        Log.d("ManualSetupLearnKeyConfirm","New WakeLock created");
			
	}

	/**
	 * Fills every view from the step data. In power on/off mode it also builds the On and Off
	 * buttons, and it sends the action-bar Up button to the flow's cancel handling.
	 */
	private void initUI() {
		UIUtils.UILog("%s, %s, %s", CLASS, "initUI", "enter");
		_handler = new Handler();
		// Without extras the method returns here, before the progress dialog, test button and quiz
		// text are built, so those fields stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			UIUtils.UILog("%s, %s, %s", CLASS, "initUI", "bundle is null, do nothing");
			return;
		}

		// One non-cancelable spinner, reused by every delayed step for power keys; its message is
		// set again before each show.
		_progressDialog = new HtcProgressDialog(this);
		_progressDialog.setMessage(getResources().getString(R.string.activity_setup_send_ir));
		_progressDialog.setIndeterminate(true);
		_progressDialog.setCancelable(false);

		_devID = ManualLearnKeyFlow.getDevId();
		_setupType = ManualLearnKeyFlow.getDeviceType();
		// Per-step data from the launcher: the key to confirm, its zero-based position and the
		// number of keys in the sequence.
		_htckey = (Definition.htcKey) bundle.get("KEYID");
		_currentIndex = bundle.getInt("CURRENT_INDEX");
		_totalCount = bundle.getInt("TOTAL_KEY_COUNT");
		_customButtonName = bundle.getString(CUSTOM_BUTTON_NAME, "");
		
		String buttonName = getButtonString(_htckey);
		_tvQuiz = (TextView) findViewById(R.id.bottom_describe_title);
		_tvQuiz.setVisibility(View.VISIBLE);
		_tvQuiz.setTypeface(null, Typeface.BOLD);
		TextView textViewTitle = (TextView)findViewById(R.id.header_msg_title);
		// The step title shows a one-based position, e.g. index 0 of 5 keys reads as step 1 of 5;
		// single mode uses a title without the counter.
		String title = String.format(getText(R.string.manual_learn_key_step_title).toString(), _currentIndex + 1, _totalCount, buttonName);
		if (ManualLearnKeyFlow.isSingleMode()) {
			title = String.format(getText(R.string.manual_learn_key_desc).toString(), buttonName);
		}
		textViewTitle.setText(title);
		TextView textViewDesc = (TextView)findViewById(R.id.header_msg_desc);
		textViewDesc.setText(getText(R.string.manual_learn_key_step_confirm));
		// The footer starts as Back with Yes disabled; a tried key or a lite-lr broadcast relabels
		// Back as No and enables Yes.
		_btnCancel.setText(getText(R.string.button_back));
		_btnNext.setText(getText(R.string.txt_yes));
		_btnNext.setEnabled(false);
		
		// The constructor shows, styles and starts blinking the single test button, even in power
		// on/off mode, where the lines below hide it again and stop its blink.
		_keyButtonWrapper = new KeyButtonWrapper();
		
		String deviceDesc = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
		// Action bar title: the learn-buttons label for CUSTOM keys, the discrete-input title in
		// either input mode, otherwise the learn-key title formatted with the lower-case device
		// type.
		String primaryText;
		if (_htckey == Definition.htcKey.CUSTOM) {
			primaryText = getText(R.string.button_learn_buttons).toString();
		} else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
			primaryText = getText(R.string.learn_input_discrete_title).toString();
		} else {
			primaryText = String.format(getString(R.string.manual_learn_key_title), deviceDesc);
		}
		_actionBarText.setPrimaryText(primaryText);

		if (ManualLearnKeyFlow.isPowerOnOffMode()) {
			UIUtils.UILog("%s, %s, %s", CLASS, "initUI", "power on/off mode");

			HtcIconButton onButton = (HtcIconButton) findViewById(R.id.button_info_on);
			HtcIconButton offButton = (HtcIconButton) findViewById(R.id.button_info_off);
			// Power on/off mode replaces the single test button with separate On and Off buttons.
			findViewById(R.id.button_testkey).setVisibility(View.GONE);
			onButton.setVisibility(View.VISIBLE);
			offButton.setVisibility(View.VISIBLE);
			
			// The On button always sends POWER_ON, shows the spinner and, 3 seconds later, enables
			// Yes and stops only its own blink; the isFinishing checks skip this work once the
			// activity is closing.
			onButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (isFinishing() == false) {
						// post power on key
						onTryKey(Definition.htcKey.POWER_ON);
						// show progress dialog
						_progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
						_progressDialog.show();
						// to next step after a delay
						Handler handler = new Handler();
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								if (isFinishing() == false) {
									// dismiss progress dialog
									_progressDialog.dismiss();
									// enable next button
									_btnCancel.setText(getText(R.string.txt_no));
									_btnNext.setEnabled(true);
									// stop twinkling
									if (_powerOnTwinkler != null) _powerOnTwinkler.cancelTwinkle();
								}
							}
						}, 3000L);
					}
				}
			});
			
			// The Off button sends POWER_OFF. Its spinner and 3-second delay depend on
			// isPowerKey(), which reads _htckey, the step's key, and not POWER_OFF; otherwise the
			// follow-up runs without delay.
			offButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (isFinishing() == false) {			
						// post power off key
						onTryKey(Definition.htcKey.POWER_OFF);
						
						// show progress dialog for power key  
						if (isPowerKey() == true) {
							_progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
							_progressDialog.show();
						}
						
						// to next step after a delay
						Handler handler = new Handler();
						// When the delay is 0 the runnable still goes through the message queue,
						// so it runs after the click handler returns.
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								if (isFinishing() == false) {
									// dismiss progress dialog
									_progressDialog.dismiss();
									// enable next button
									_btnCancel.setText(getText(R.string.txt_no));
									_btnNext.setEnabled(true);
									// stop twinkling
									if (_powerOffTwinkler != null) _powerOffTwinkler.cancelTwinkle();
								}
							}
						}, isPowerKey() ? 3000L : 0);
					}
				}
			});

			// A direction with no temporarily learned code is made INVISIBLE rather than GONE, so
			// it can't be pressed but keeps its place in the layout.
			Device dev = _utils.getDevice(_devID);
			if (dev != null) {
				if (dev.getTmpLearnedKey(Definition.htcKey.POWER_ON) == null) onButton.setVisibility(View.INVISIBLE);
				if (dev.getTmpLearnedKey(Definition.htcKey.POWER_OFF) == null) offButton.setVisibility(View.INVISIBLE);
			}
			
			// setup appearace for power on/off
			_keyButtonWrapper.setupPowerKeyAppearance(onButton);
			// The outer AsyncTwinkleButton blinks a TextView's text color every 700 ms, unlike the
			// wrapper's own 400 ms icon blink.
			_keyButtonWrapper.setupPowerKeyAppearance(offButton);
			// twinkle power on/off buttons
			_powerOnTwinkler = new AsyncTwinkleButton();
			// THREAD_POOL_EXECUTOR lets both blink loops run at the same time; the default serial
			// executor would run one loop until it ends before starting the other.
			_powerOnTwinkler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, onButton);
			_powerOffTwinkler = new AsyncTwinkleButton();
			_powerOffTwinkler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, offButton);
			// Stops the blink the wrapper started on the now hidden test button.
			_keyButtonWrapper.stopTwinkleButton();
		}
		
		
		// The action-bar Up button leaves through ManualLearnKeyFlow's cancel handling instead of
		// onFooterBack.
		_actionBarContainer.setBackUpOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ManualLearnKeyFlow.onActionBarBackToCancel(ManualSetupLearnKeyConfirmActivity.this);
			}
		});
	}
	
	/**
	 * Acquires with a 120000 ms (2 minute) timeout. The lock is not reference-counted, so every
	 * call, at resume and on each lite-lr broadcast, restarts the 2-minute window instead of
	 * stacking holds.
	 */
	protected void renewWakeLock() {
		WakeLock.acquire(120000);
        UIUtils.UILog("%s, %s, %s", CLASS, "renewWakeLock", "Restart wake lock in reNewWakeLock");
	}
	
	/**
	 * Takes this page's wake lock before freeing the one ManualLearnKeyFlow holds, so the screen
	 * has a lock all the way through the hand-over.
	 */
	@Override
	public void onResume() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "enter");
		renewWakeLock();
		ManualLearnKeyFlow.releaseWakelock();
		super.onResume();
		// Marks the page as shown and in the foreground before any accessory dialog can be
		// requested.
		isNotFinished = true;
		isInForegound = true;
		
		// Listens for lite-lr's three answers: the key was tried, verification succeeded,
		// verification failed. Only senders that hold the named permission can deliver them.
		IntentFilter mFilter = new IntentFilter(Definition.INTENT_FROM_LITELR_TRY_LEARNED_KEY);
		mFilter.addAction(Definition.INTENT_FROM_LITELR_VERIFY_SUCCESS);
		mFilter.addAction(Definition.INTENT_FROM_LITELR_VERIFY_FAIL);
		// Must stay paired with the unregisterReceiver call in onPause; unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		registerReceiver(mBroadcast, mFilter, "com.htc.permission.APP_DEFAULT", null);
		
		String buttonName = getButtonString(_htckey);

		// Everything below applies only when the phone lacks a built-in CIR chip; phones that have
		// one send IR directly and need no lite-lr messages.
		PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
		boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
		if (!CIRInPhone) {
			// After a first try, e.g. when the user comes back to the page, lite-lr is asked to
			// confirm again instead of starting a new verification.
			if (triedKey) {
				/* Case 1: the key was already tried, ask lite-lr for the user's confirmation again */
				Intent i = new Intent(Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
				i.putExtra(Definition.KEY_DEVICE_TYPE, UIUtils.getTypeShortString(_context, _setupType));
				i.putExtra(Definition.KEY_KEY, buttonName);

				if (DEBUG) {
					UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "broadcast intent = " + Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
					UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_DEVICE_TYPE + ": " + UIUtils.getTypeShortString(_context, _setupType));
					UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_KEY + ": " + buttonName);
				}

				// Sent through _context, so it reaches every receiver registered for the
				// ASK_USER_CONFIRM action.
				_context.sendBroadcast(i);
			} else {
				// get learned key
				Device dev = _utils.getDevice(_devID);
				
				// Gets the stored code: the first temporarily learned IR string for the current
				// input in the input modes, or the first keymap's IR data for _htckey otherwise.
				// If none exists it stays null and nothing is sent.
				String base64Str = null;
				if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
					int inputID = ManualLearnKeyFlow.getInputId();
					ArrayList<String> irList = dev.getTmpLearnedInputKey(inputID);
					if (irList != null && irList.size() > 0) base64Str = irList.get(0);
				} else {
					ArrayList<keymap> keyMap = dev.getTmpLearnedKey(_htckey);
					if (keyMap != null) base64Str = keyMap.get(0).getIr_data();
				}
				
				// Sends START_VERIFY with the decoded signal so lite-lr can try the code.
				if (base64Str != null) {
					/* Case 2: learn key is successful, send broadcast to lite-lr to try signal */
					Intent i = new Intent(Definition.INTENT_TO_LITELR_START_VERIFY);
					i.putExtra(Definition.KEY_DEVICE_TYPE, UIUtils.getTypeShortString(_context, _setupType));
					i.putExtra(Definition.KEY_KEY, buttonName);
					
					// decode base64str to int array: frequency, repeat count, then the frame
					
					int[] decodedIr = Base64Tool.decodeToIntArray(base64Str);
					// The decoded array holds frequency, repeat count, then the frame. For a
					// decoded array of 6 ints, freq = [0], repeat = [1] and cmd gets the 4 values
					// [2] to [5]. The layout needs at least two ints.
					int freq = decodedIr[0];
					int repeat = decodedIr[1];
					
					// Copies everything after the two header ints into a new array of length
					// length − 2, so the frame extra carries only the timing data.
					int[] cmd = new int[decodedIr.length - 2];
					for(int j = 0; j < decodedIr.length - 2; j++) {
						cmd[j] = decodedIr[j + 2];
					}
				
					i.putExtra(Definition.KEY_DATA_FRAME, cmd);
					i.putExtra(Definition.KEY_FREQ, freq);
					i.putExtra(Definition.KEY_REPEAT_COUNT, repeat);
					
					if (DEBUG) {
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "broadcast intent = " + Definition.INTENT_TO_LITELR_START_VERIFY);
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_DEVICE_TYPE + ": " + UIUtils.getTypeShortString(_context, _setupType));
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_KEY + ": " + buttonName);
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_FREQ + ": " + freq);
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_REPEAT_COUNT + ": " + repeat);
						StringBuilder s = new StringBuilder();
						for (int k = 0; k < cmd.length; k++) {
							s.append(cmd[k] + ",");
						}
						UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "extra: " + Definition.KEY_DATA_FRAME + ": " + s.toString());
					}
					
					// triedKey stays false here; it is set only once the user or lite-lr tries the
					// key.
					_context.sendBroadcast(i);
				} else {
					UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "base64Str = null");
				}
			}
		} else {
			if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "This phone including CIR chip");
		}
	}
	
	/**
	 * Frees the wake lock when the page leaves the foreground. isHeld() is checked first because
	 * the timed acquire may already have run out.
	 */
	@Override
	public void onPause() {
		if(WakeLock.isHeld())
			WakeLock.release();
		super.onPause();
		isInForegound = false;
		
		// Paired with the registration in onResume, so lite-lr answers are handled only while the
		// page is in the foreground.
		unregisterReceiver(mBroadcast);
		
		PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
		boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
		// Without a CIR chip, FINISH_LEARNING goes to lite-lr at each pause, with result 1 after a
		// Yes and 0 in all other cases.
		if (!CIRInPhone) {
			Intent i = new Intent(Definition.INTENT_TO_LITELR_FINISH_LEARNING);
			if (SendLearningConfirmToLite) {
				Device d = _utils.getDevice(_devID);
				// Looks up the saved keymaps by the key's ordinal; keys with no saved keymap, per
				// the log below e.g. discrete input keys, get only the confirm result.
				ArrayList<keymap> map = d.getKeymapArray().get(_htckey.ordinal());
				// The null branch sends result 1 with no identifying extras.
				if (map == null) {
					i.putExtra(Definition.KEY_CONFIRM_RESULT, 1);
					UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "broadcast intent = " + Definition.INTENT_TO_LITELR_FINISH_LEARNING);
					UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_CONFIRM_RESULT+ ": 1");
					UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "no more extra information, ex: discrete input keys");
				} else {
					// For a saved key, lite-lr also receives the function ordinal, the room and
					// device SQLite ids, and the learning index of the first keymap.
					i.putExtra(Definition.KEY_CONFIRM_RESULT, 1);
					i.putExtra(Definition.KEY_FUNC_ID, _htckey.ordinal());
					i.putExtra(Definition.KEY_ROOM_ID, Room.querySqliteId(d.getRoomId()));
					i.putExtra(Definition.KEY_DEVICE_ID, Device.querySqliteId(_devID));
					i.putExtra(Definition.KEY_LEARNING_SEQ, map.get(0).getLearn_idx());
					
					if (DEBUG) {
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "broadcast intent = " + Definition.INTENT_TO_LITELR_FINISH_LEARNING);
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_CONFIRM_RESULT + ": 1");
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_FUNC_ID + ": " + _htckey.ordinal());
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_ROOM_ID + ": " + Room.querySqliteId(d.getRoomId()));
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_DEVICE_ID + ": " + Device.querySqliteId(_devID));
						UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_LEARNING_SEQ + ": " + map.get(0).getLearn_idx());
					}
				}
			} else {
				// Every pause that did not follow a Yes press, including one that leaves the page
				// open, reports result 0.
				i.putExtra(Definition.KEY_CONFIRM_RESULT, 0);
				if (DEBUG) {
					UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "broadcast intent = " + Definition.INTENT_TO_LITELR_FINISH_LEARNING);
					UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "extra: " + Definition.KEY_CONFIRM_RESULT + ": 0");
				}
			}
			_context.sendBroadcast(i);
		} else {
			if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "This phone including CIR chip");
		}
		
		// Cleared after every pause, so a result of 1 is reported only once, for the Yes press
		// that set it.
		SendLearningConfirmToLite = false;
	}
	
	/**
	 * Stops the single test button's blink and both power-button blinks, and clears the static
	 * page-shown flag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNotFinished = false;
		// Cancelling the blink tasks ends their background loops, which would otherwise keep
		// waking only until isFinishing() turned true.
		if (_keyButtonWrapper != null) _keyButtonWrapper.stopTwinkleButton();
		if (_powerOnTwinkler != null) _powerOnTwinkler.cancelTwinkle();
		if (_powerOffTwinkler != null) _powerOffTwinkler.cancelTwinkle();
	}

	/**
	 * Recomputes the header for modes whose text depends on loaded data; power on/off mode gets
	 * the device name as title, its own action-bar title and the completion description.
	 */
	private void updateDesc() {
		UIUtils.UILog("%s, %s, %s", CLASS, "updateDesc", "enter");

		String buttonName = getButtonString(_htckey);
		TextView textViewTitle = (TextView) findViewById(R.id.header_msg_title);
		String title = String.format(getText(R.string.manual_learn_key_step_title).toString(), _currentIndex + 1, _totalCount, buttonName);
		// The description set below is overwritten with the power-button completion text in power
		// on/off mode.
		if (ManualLearnKeyFlow.isSingleMode()) {
			title = String.format(getText(R.string.manual_learn_key_desc).toString(), buttonName);
		} else if (ManualLearnKeyFlow.isPowerOnOffMode()) {
			// A missing device leaves the step-title text in place.
			Device dev = _utils.getDevice(_devID);
			if (dev != null) title = dev.getName();
			_actionBarText.setPrimaryText(R.string.learn_power_button_title);
		}
		textViewTitle.setText(title);
		
		TextView textViewDesc = (TextView) findViewById(R.id.header_msg_desc);
		textViewDesc.setText(getText(R.string.manual_learn_key_step_confirm));
		if (ManualLearnKeyFlow.isPowerOnOffMode()) {
			textViewDesc.setText(getText(R.string.learn_power_button_complete_desc));
		}
	}

	/**
	 * Called by the base class; the single-mode device-name title is set through _handler, which
	 * initUI made, so the view update runs on that handler's thread.
	 */
	@Override
	protected void onInitAyncLoad() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onInitAyncLoad", "enter");
		// Single mode with a device-name title uses the device name as the header; the input modes
		// and power on/off mode rebuild the header through updateDesc.
		if (ManualLearnKeyFlow.isSingleMode() && ManualLearnKeyFlow.isShowDeviceNameAsTitle()) {
			Device dev = _utils.getDevice(_devID);
			// The device is looked up before the post, so the runnable only sets the text.
			_handler.post(new Runnable() {
				public void run() {
					TextView textViewTitle = (TextView) findViewById(R.id.header_msg_title);
					textViewTitle.setText(dev.getName());
				}
			});
		} else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode() || ManualLearnKeyFlow.isPowerOnOffMode()) {
			// Other modes keep the header initUI built.
			updateDesc();
		}
	}
	
	/**
	 * Only POWER_ON and POWER_TOGGLE count; these are the keys that get the spinner and the
	 * 3-second wait while the target device starts up.
	 */
	private boolean isPowerKey() {
		return (_htckey == Definition.htcKey.POWER_ON) || (_htckey == Definition.htcKey.POWER_TOGGLE);
	}
	
	/**
	 * Every key send in this class goes through here. A null key sends the cached learned input
	 * code for inputID; any other key sends its cached learned code. The queue and continuous
	 * flags are passed straight to PeelUtils.
	 */
	private void sendKeyWrapper(int inputID, Definition.htcKey key, Device device, boolean queue, boolean continuous, PeelUtils.OnSendKeyListener l) {
		// A phone with its own CIR sends directly; otherwise lite-lr must be both connected and
		// CIR-capable, or the not-detected dialog is shown and nothing is sent or tracked.
		boolean CIRInPhone = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
		if (!CIRInPhone) {
			boolean lite_connect = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
			boolean lite_support_cir = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
			if ((lite_connect == false) || (lite_support_cir == false)){
				onMiniNotDetected();
				return;
			}
		}
		// Send results come back through the listener, which reacts only to a busy error.
		if(key!=null)
			_utils.sendCacheLearnedKey(key, device, queue, continuous, l);
		else
			_utils.sendCacheLearnedInputKey(inputID, device, queue, l);
		// Logs a button-test event for each send that reached PeelUtils, whatever its result.
		sendTrackData(Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST, key);
	}
	
	/**
	 * Sends a tracking broadcast with the device type, brand, button label and code set. If no
	 * device is found for _devID, nothing is sent.
	 */
	private void sendTrackData(int peelTrackEvent, Definition.htcKey key) {
		// Gets the shared utils instance when _utils is not set yet.
		if (_utils == null) _utils = PeelUtils.getSingletonUtils(this);
		Device device = _utils.getDevice(_devID);
		if (device != null) {
			// A null key, as onFooterNext and onFooterBack pass, means the step's own key.
			if(key==null)
				key = _htckey;
			String buttonName = null;
			// Label: CUSTOM gets a "CUSTOM - name" prefix, the input modes use the input name, and
			// other keys use the enum name.
			if (key == Definition.htcKey.CUSTOM) {
				UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey send CUSTOM key", "");
				buttonName = Definition.htcKey.CUSTOM.toString() + " - " + getButtonString(key);
			} else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
				UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey sendDiscreteInputKey", "");
				buttonName = getButtonString(key);
			} else if (key != null){
				buttonName = key.toString();
			}

			// get common data
			Set<String> codeSets = device.matchCodesets();
			// Code set: the first element the matched set returns, or "" when it is null or empty;
			// for an unordered set this choice is not fixed.
			String codeSet = "";
			if(codeSets!=null&&codeSets.size()>0)
				codeSet = codeSets.toArray(new String[codeSets.size()])[0];

			// The event is sent only when the device has a type.
			if (device != null && device.getType() != null) {
				PeelUtils.broadcastIrTrackEvent(this, null, peelTrackEvent, new String[] { device.getType().getValue(), device.getBrandName(), buttonName, codeSet}, null);
			}
		}
	}
	
	
	/**
	 * Builds the accessory-missing dialog on first use and reuses it. It is shown only while the
	 * page is in the foreground, so a failure during a pause builds the dialog but shows nothing.
	 */
	private void onMiniNotDetected() {
		if (isFinishing() == false) {
			if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "enter ");
			// Its only button just logs; the dialog closes by the standard dialog button handling.
			if (_miniNotDetectedDialog == null) {
				UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "create _miniNotDetectedDialog");
				_miniNotDetectedDialog = AlertDialogFactory.generateMiniNotDetectedDialog(
					_context,
					_context.getString(R.string.txt_mini_not_detected), 
					_context.getString(R.string.txt_mini_not_detected_try_again), 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "onClick to dismiss");
						} });
			}
			
			// isInForegound is false after onPause, so no dialog appears while the page is hidden.
			if (isInForegound == true) {
				_miniNotDetectedDialog.show();
				if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "_miniNotDetectedDialog.show()");
			}
		}
	}
	
	/**
	 * Same pattern as onMiniNotDetected, with the accessory-busy texts, using the same factory and
	 * its own cached dialog.
	 */
	private void onMiniBusy() {
		if (isFinishing() == false) {
			if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "enter ");
			if (_miniBusyDialog == null) {
				UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "create _miniNotDetectedDialog");
				_miniBusyDialog = AlertDialogFactory.generateMiniNotDetectedDialog(
					_context,
					_context.getString(R.string.txt_mini_busy), 
					_context.getString(R.string.txt_mini_busy_try_again), 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "onClick to dismiss");
						} });
			}
			
			if (isInForegound == true) {
				_miniBusyDialog.show();
				if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "_miniNotDetectedDialog.show()");
			}
		}
	}
	
	/**
	 * Shared by every send; only CIR_DEVICE_BUSY leads to a dialog, and every other status is only
	 * logged.
	 */
	private PeelUtils.OnSendKeyListener _sendKeyListener = new PeelUtils.OnSendKeyListener() {
		public void onSendKeyResult(Definition.CIRStatusError ret) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onSendKeyListener", "err="+ret.toString());
			if (ret == Definition.CIRStatusError.CIR_DEVICE_BUSY) {
				onMiniBusy();
			}
		}
	};
	
	/**
	 * Fires the step's key from the test button, sets the quiz text for that kind of key, and on
	 * the first try without a CIR chip tells lite-lr to ask the user.
	 */
	private void onTryKey() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "");
		
		Device device = _utils.getDevice(_devID);
		String buttonName = getButtonString(_htckey);
		
		// post key
		if (_htckey == Definition.htcKey.CUSTOM) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey send CUSTOM key", "");
			// An input id of 0 from the flow means none is set, so the input id of the last
			// temporarily learned input key is used.
			int inputId = ManualLearnKeyFlow.getInputId();
			if (inputId == 0) inputId = device.getInputIDOfLastTmpLearnedInputKey();
			sendKeyWrapper(inputId, null, device, false, false, _sendKeyListener);
			
			_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+buttonName+"\""));
		} else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey sendDiscreteInputKey", "");
			
			// Both input modes send the learned code of the flow's current input and ask about the
			// switch-input label, not the key name.
			int inputID = ManualLearnKeyFlow.getInputId();
			sendKeyWrapper(inputID, null, device, false, false, _sendKeyListener);
			_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+_context.getString(R.string.button_switchinput)+"\""));
		} else {
			// Other keys are sent by key with input id 0; the power-key quiz names the device type
			// and has its own wording for televisions.
			sendKeyWrapper(0 , _htckey, device, false, false, _sendKeyListener);
			if ((_htckey == Definition.htcKey.POWER_ON) || (_htckey == Definition.htcKey.POWER_TOGGLE)) {
				String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
				// Non-TV types use the generic power wording; TELEVISION gets the TV variant, both
				// filled with the lower-case type name.
				int quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz;
				if (_setupType == Definition.DeviceType.TELEVISION) quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz_tv;
				_tvQuiz.setText(_context.getString(quezRes, type));
				
			} else {
				_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+buttonName+"\""));
			}
		}
		
		// Without a CIR chip, lite-lr gets ASK_USER_CONFIRM only on the first try, whichever of
		// onTryKey or changeToYesNoPage runs first; either one skips the broadcast once triedKey
		// is true.
		PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
		boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
		if (!CIRInPhone) {
			if (!triedKey) {
				/* First try: make sure lite-lr does not receive 'INTENT_TO_LITELR_ASK_USER_CONFIRM' twice */
				triedKey = true;
				// Carries the device type and the display name of the key.
				Intent i = new Intent(Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
				i.putExtra(Definition.KEY_DEVICE_TYPE, UIUtils.getTypeShortString(_context, _setupType));
				i.putExtra(Definition.KEY_KEY, buttonName);

				if (DEBUG) {
					UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "broadcast intent = " + Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
					UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "extra: " + Definition.KEY_DEVICE_TYPE + ": " + UIUtils.getTypeShortString(_context, _setupType));
					UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "extra: " + Definition.KEY_KEY + ": " + buttonName);
				}

				_context.sendBroadcast(i);
			}
		} else {
			if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "This phone including CIR chip");
		}
	}
		
	/**
	 * Used only by the On and Off buttons. In the input modes it sends the current input's code
	 * and ignores key; otherwise it sends key and sets the generic quiz text. Unlike onTryKey() it
	 * never sets triedKey or broadcasts to lite-lr.
	 */
	private void onTryKey(Definition.htcKey key) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onTryKey", "key = " + key.toString());
		Device device = _utils.getDevice(_devID);

		if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
			int inputID = ManualLearnKeyFlow.getInputId();
			sendKeyWrapper(inputID, null, device, false, false, _sendKeyListener);
		} else {
			// Input id 0 is passed because a non-null key selects the learned-key path in
			// sendKeyWrapper.
			sendKeyWrapper(0 , key, device, false, false, _sendKeyListener);
			_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_workable_quiz));
		}
	}
	
	
	/**
	 * Label precedence: the caller's custom name if non-empty, else the input name in either input
	 * mode, else the key's name. The key argument matters only in the last case.
	 */
	private String getButtonString(Definition.htcKey key) {
		return !TextUtils.isEmpty(_customButtonName) ? _customButtonName : (!ManualLearnKeyFlow.isInputKeyMode() && !ManualLearnKeyFlow.isAVRInputKeyMode() ? UIUtils.getKeyName(this, key) : ManualLearnKeyFlow.getInputName());
	}
	
	/**
	 * Owns the single test button: its look, touch feedback, click handling and blink task.
	 */
	private class KeyButtonWrapper {

		/**
		 * Passed to setTextSize, which reads plain numbers as scaled pixels.
		 */
		public static final int BUTTON_TEXT_SIZE = 21; // dp
		private HtcIconButton _testButton = null;
		
		/**
		 * Pressed feedback for square buttons: shrink to 95% on down, restore on up. Returning
		 * false leaves the event to the button so its click still fires.
		 */
		private View.OnTouchListener onSqureTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setScaleX(0.95f);
					v.setScaleY(0.95f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
	                v.setScaleX(1.0f);
	                v.setScaleY(1.0f);
				}
				return false;
			}
		};

		/**
		 * Pressed feedback for the round button: swaps the background circle image behind it, also
		 * returning false so clicks still go through.
		 */
		private View.OnTouchListener onCircleTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView img = (ImageView) findViewById(R.id.button_testkey_bkg);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img.setImageResource(R.drawable.ir_circle_button_pressed_m);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img.setImageResource(R.drawable.ir_circle_button_rest_m);
				}
				return false;
			}
		};

		/**
		 * Shows the test button, styles it for _htckey, wires the click that tries the key, and
		 * starts the blink at once.
		 */
		public KeyButtonWrapper() {
			HtcIconButton testButton = (HtcIconButton) findViewById(R.id.button_testkey);
			_testButton = testButton;
			_testButton.setVisibility(View.VISIBLE);
			// Must run before the listeners are set, because setupKeyAppearance installs the touch
			// listener that matches the key's shape.
			setupKeyAppearance(_testButton, _htckey);
			// A click sends the key, shows the spinner for power keys, then after 3 seconds for
			// power keys or on the next loop pass for others, enables Yes, relabels Back as No and
			// stops the blink.
			_testButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (isFinishing() == false) {
						// The no-argument overload tries the step's own key.
						onTryKey();		
						// show progress dialog for power key
						if (isPowerKey() == true) {
							_progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
							_progressDialog.show();
						}
						
						Handler handler = new Handler();
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								if (isFinishing() == false) {
									// dismiss progress dialog
									_progressDialog.dismiss();
									// enable next button
									_btnNext.setEnabled(true);
									_btnCancel.setText(getText(R.string.txt_no));
									stopTwinkleButton();
								}
							}
						}, isPowerKey() ? 3000L : 0);
					}
				}
			});

			// The blink starts as soon as the button is built, so the user can see which button to
			// press.
			twinkleButton();
		}
		
		
		/**
		 * Switches the round layout to a square one: hides the circle image, uses the square
		 * background and touch shrink, centers the button and sets minimum sizes from the dimens.
		 */
		private void setupSqureButton(HtcIconButton btn) {
			((ImageView)findViewById(R.id.button_testkey_bkg)).setVisibility(View.GONE);
			btn.setBackgroundResource(R.drawable.ir_button_rest);
			btn.setOnTouchListener(onSqureTouchListener);
			// WRAP_CONTENT replaces the circle-sized params setupKeyAppearance set first.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			btn.setLayoutParams(param);
			btn.setMinWidth((int) _context.getResources().getDimension(R.dimen.button_MinWidth));
			btn.setMinHeight((int) _context.getResources().getDimension(R.dimen.button_MinHeight));
		}
		
		/**
		 * Replaces _twinkler with a new 400 ms icon blink on the test button, run on the thread
		 * pool so it does not wait for other AsyncTasks.
		 */
		private void twinkleButton() {
			_twinkler = new AsyncTwinkleButton();
			_twinkler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _testButton);
		}
		
		/**
		 * Safe to call more than once or before any blink started; it only clears the running flag
		 * and turns the highlight off.
		 */
		public void stopTwinkleButton() {
			if (_twinkler != null) _twinkler.cancelTwinkle();
		}
		
		/**
		 * Used for the On and Off buttons: square touch shrink, key minimum sizes, primary font
		 * color and the shared text size.
		 */
		public void setupPowerKeyAppearance(TextView v) {
			v.setOnTouchListener(onSqureTouchListener);
			v.setMinWidth((int) _context.getResources().getDimension(R.dimen.KEY_MIN_WIDTH));
			v.setMinHeight((int) _context.getResources().getDimension(R.dimen.KEY_MIN_HEIGHT));
			v.setTextColor(Constants.getPrimaryFontColor(v.getContext()));
			v.setTextSize(BUTTON_TEXT_SIZE);
		}
		
		/**
		 * Makes the button a round key by default and then sets its label, icon, rotation and
		 * touch feedback from the key; POWER_ON and POWER_OFF become square buttons instead.
		 */
		private void setupKeyAppearance(HtcIconButton btn, Definition.htcKey key) {
			
			ImageView img = ((ImageView)findViewById(R.id.button_testkey_bkg));
			img.setImageResource(R.drawable.ir_circle_button_rest_m);
			btn.setTextColor(Constants.getPrimaryFontColor(btn.getContext()));
			btn.setTextSize(BUTTON_TEXT_SIZE);
			
			// set to keep size of circle
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ir_circle_button_rest_m);
			// The button is sized to the circle image: its pixel width minus the reduce_text_width
			// dimen, and its full height.
			int reducwWidth = (int)_context.getResources().getDimension(R.dimen.reduce_text_width);
			// Only the bitmap's size is needed, so it is freed right after the params are made.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(bmp.getWidth() - reducwWidth, bmp.getHeight());
			bmp.recycle();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			btn.setLayoutParams(param);
			
			// Most cases set the circle touch feedback and then either the label, an icon, or
			// both.
			switch (key) {
			// Power on and off use the square style, which hides the circle image.
			case POWER_ON:
			case POWER_OFF:
				setupSqureButton(btn);
				btn.setText(getButtonString(key));
				break;
			// Multi-word labels such as the toggle, input-toggle and AVR input names are split at
			// each space, one word per line, to fit the circle.
			case POWER_TOGGLE:
				btn.setOnTouchListener(onCircleTouchListener);
				String str = getButtonString(key);
				str = str.replace(' ', '\n'); // put each word on its own line
				btn.setText(str);  
				break;
			case INPUT_TOGGLE:
				btn.setOnTouchListener(onCircleTouchListener);
				str = getButtonString(key);
				str = str.replace(' ', '\n'); // put each word on its own line
				btn.setText(str); 
				break;
			case CHANNEL_UP:
			case CHANNEL_DOWN:
			case VOLUME_UP:
			case VOLUME_DOWN:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setText(getButtonString(key));
				break;
			// Keys with a known icon get both the icon and the label; pure transport and
			// navigation keys below show only an icon.
			case MUTE:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_speaker_off_light);
				btn.setText(getButtonString(key));
				break;
			case AVR_DISCRETE_INPUT_1:
			case AVR_DISCRETE_INPUT_2:
			case AVR_DISCRETE_INPUT_3:
			case AVR_DISCRETE_INPUT_4:
			case AVR_DISCRETE_INPUT_5:
			case AVR_DISCRETE_INPUT_FOR_TV:
			case AVR_DISCRETE_INPUT_FOR_STB:
			case AVR_DISCRETE_INPUT_FOR_MLHD:
				btn.setOnTouchListener(onCircleTouchListener);
				String strInput = getButtonString(key);
				strInput = strInput.replace(' ', '\n'); // put each word on its own line
				btn.setText(strInput); 
				break;
			case DIGIT_1:
			case DIGIT_2:
			case DIGIT_3:
			case DIGIT_4:
			case DIGIT_5:
			case DIGIT_6:
			case DIGIT_7:
			case DIGIT_8:
			case DIGIT_9:
			case DIGIT_0:
			case CHANNEL_ENTER:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setText(getButtonString(key));
				break;
			// DOT_DASH shows a fixed dot label, not the key name.
			case DOT_DASH:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setText(R.string.button_dot);
				break;
			case MENU_ENTER:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_selected_light);
				btn.setText(getButtonString(key));
				break;
			case LAST_CHANNEL:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_jump_light);
				btn.setText(getButtonString(key));
				break;
			// All four navigation keys use the same up-arrow icon; down, left and right rotate the
			// whole button by 180, −90 and 90 degrees.
			case NAVIGATION_UP:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_up_light_xl);
				break;
			case NAVIGATION_DOWN:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_up_light_xl);
				btn.setRotation(180);
				break;
			case NAVIGATION_LEFT:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_up_light_xl);
				btn.setRotation(-90);
				break;
			case NAVIGATION_RIGHT:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_up_light_xl);
				btn.setRotation(90);
				break;
			case PLAY:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_play_light);
				break;
			case STOP:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_stop_light);
				break;
			case PAUSE:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_pause_light);
				break;
			case FAST_REWIND:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_previous_song_light);
				break;
			case FAST_FORWARD:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_next_song_light);
				break;
			case RECORD:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_rec_dark);
				btn.setText(getButtonString(key));
				break;
			case MENU:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_list_view_light);
				btn.setText(getButtonString(key));
				break;
			case BACK:
			case EXIT:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_back_light);
				btn.setText(getButtonString(key));
				break;
			case DVR:
				btn.setOnTouchListener(onCircleTouchListener);
				btn.setIconResource(R.drawable.icon_btn_dvr_light);
				btn.setText(getButtonString(key));
				break;
			// Any other key falls back to a text-only round button.
			default:
				btn.setText(getButtonString(key));
				btn.setOnTouchListener(onCircleTouchListener);
				break;
			}
		}
		
		/**
		 * The test button's current blink task; replaced on each twinkleButton call and stopped
		 * through stopTwinkleButton.
		 */
		private AsyncTwinkleButton _twinkler = null;
		
		/**
		 * Blinks an icon button by switching its color highlight on and off every 400 ms. The loop
		 * runs on a pool thread, and each change is posted to the button's UI thread.
		 */
		class AsyncTwinkleButton extends AsyncTask<HtcIconButton, Void, Boolean> {
			
			HtcIconButton _button;
			/**
			 * Cleared by cancelTwinkle from the UI thread; the loop ends at its next check and any
			 * pending post then turns the highlight off.
			 */
			private boolean _running = true;
			
			/**
			 * Turns the highlight off at once, so the button rests unhighlighted even if no more
			 * posts run.
			 */
			public void cancelTwinkle() {
				_running = false;
				if (_button != null) _button.setColorOn(false);
			}

			/**
			 * Runs until it is cancelled or the activity is finishing; a null button ends the loop
			 * at once.
			 */
			@Override
			protected Boolean doInBackground(HtcIconButton... button) {
				_button = button[0];
				boolean colorOn = true;
				while (_running == true) {
					// Checked on each pass, so the loop stops within about one interval after
					// finish() even if cancelTwinkle is never called.
					if (isFinishing() == true) return true;
					if (_button != null) {
						final boolean fcolorOn = colorOn;
						// View changes must run on the UI thread, so each state is posted to the
						// button instead of set here.
						_button.post(new Runnable(){
							@Override
							public void run() {
								// Checks _running again when the post runs, so a post still queued
								// at cancel time sets the highlight off.
								_button.setColorOn(fcolorOn && _running);
							}
						});
						
						// Alternates on, off, on… each pass.
						colorOn = colorOn ? false : true;
						try {
							// A timed wait on the button's monitor, which must be held for wait(),
							// serves as a 400 ms pause; an interrupt only ends that pause early.
							synchronized (_button) {
								_button.wait(400);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				
				return true;
			}
			
		}
	}
	
	
	/**
	 * Adds a log line and otherwise keeps the base class's back handling.
	 */
	@Override
	protected void onActionBarBackPressed() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onActionBarBackPressed", "enter");
		super.onActionBarBackPressed();
	}

	/**
	 * Yes: also run when lite-lr reports verification success. The order matters: the flag is set
	 * before finish() so the following onPause reports confirm result 1.
	 */
	@Override
	protected void onFooterNext() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "confrim " + _htckey.toString());
		SendLearningConfirmToLite = true;
		// Moves the flow on to the next key before this page closes.
		ManualLearnKeyFlow.next(false);
		sendTrackData(Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_YES, null);
		finish();
	}
	
	/**
	 * No: also run when lite-lr reports a failed verification. The flow retries the key, and the
	 * flag stays false so onPause reports result 0.
	 */
	@Override
	protected void onFooterBack() {
		UIUtils.UILog("%s, %s, %s", CLASS, "onFooterBack", "not work " + _htckey.toString());
		// Retrying the key in the flow comes before the tracking event and finish().
		ManualLearnKeyFlow.retry();
		sendTrackData(Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_NO, null);
		finish();
	}
	
	/**
	 * Registered only between onResume and onPause. Each lite-lr answer renews the wake lock and
	 * then acts as the user would: show the Yes/No step, press Yes, or press No.
	 */
	private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent i) {
			UIUtils.UILog("%s, %s, %s", CLASS, "onReceive", "action = " + i.getAction());		
			// TRY_LEARNED_KEY means lite-lr fired the code, so the page moves to the question.
			if (Definition.INTENT_FROM_LITELR_TRY_LEARNED_KEY.equals(i.getAction())) {
				renewWakeLock();
				changeToYesNoPage();
			} else if (Definition.INTENT_FROM_LITELR_VERIFY_SUCCESS.equals(i.getAction())) {
				renewWakeLock();
				// The success and failure answers reuse the footer handlers, which also close the
				// page.
				onFooterNext();
			} else if (Definition.INTENT_FROM_LITELR_VERIFY_FAIL.equals(i.getAction())) {
				renewWakeLock();
				// Verification failure is handled exactly like a press on No.
				onFooterBack();
			}
		}
	};
	
	/**
	 * Moves to the Yes/No question after lite-lr has fired the code. It sets the quiz text as
	 * onTryKey does, sends the one-time ASK_USER_CONFIRM, and enables Yes after 3 seconds for
	 * power keys or at once for others.
	 */
	private void changeToYesNoPage() {
		if (isFinishing() == false) {
			// show progress dialog
			if (isPowerKey() == true) {
				// For power keys the spinner covers the time the target device needs to start.
				_progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
				_progressDialog.show();
			}
			
			// Same quiz text choices as onTryKey, except the power-key case builds its device-type
			// word differently below.
			String buttonName = getButtonString(_htckey);
			if (_htckey == Definition.htcKey.CUSTOM) {
				_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+buttonName+"\""));
			} else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
				_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+_context.getString(R.string.button_switchinput)+"\""));
			} else if ((_htckey == Definition.htcKey.POWER_ON) || (_htckey == Definition.htcKey.POWER_TOGGLE)) {
				// TELEVISION keeps the type name as returned with the TV wording; other types are
				// lower-cased and use the generic power wording.
				String type = UIUtils.getTypeShortString(_context, _setupType);
				int quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz_tv;
				if (_setupType != Definition.DeviceType.TELEVISION) {
					type = type.toLowerCase();
					quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz;
				}
				_tvQuiz.setText(_context.getString(quezRes, type));
			} else {
				_tvQuiz.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\""+buttonName+"\""));
			}
			
			// Shares triedKey with onTryKey, so lite-lr is asked at most once whichever path runs
			// first.
			PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
			boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
			if (!CIRInPhone) { 
				if (!triedKey) { // in case send intent twice
					triedKey = true;
					Intent i = new Intent(Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
					i.putExtra(Definition.KEY_DEVICE_TYPE, UIUtils.getTypeShortString(_context, _setupType));
					i.putExtra(Definition.KEY_KEY, buttonName);
					if (DEBUG) {
						UIUtils.UILog("%s, %s, %s", CLASS, "changeToYesNoPage", "broadcast intent = " + Definition.INTENT_TO_LITELR_ASK_USER_CONFIRM);
						UIUtils.UILog("%s, %s, %s", CLASS, "changeToYesNoPage", "extra: " + Definition.KEY_DEVICE_TYPE + ": " + UIUtils.getTypeShortString(_context, _setupType));
						UIUtils.UILog("%s, %s, %s", CLASS, "changeToYesNoPage", "extra: " + Definition.KEY_KEY + ": " + buttonName);
					}
					_context.sendBroadcast(i);
				}
			} else {
				if (DEBUG) UIUtils.UILog("%s, %s, %s", CLASS, "changeToYesNoPage", "This phone including CIR chip");
			}

			// to next step after a delay for power keys
			Handler handler = new Handler();
			// Unlike the test-button click, this does not stop the test button's blink.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing() == false) {
						// dismiss progress dialog
						_progressDialog.dismiss();
						// enable next button
						_btnNext.setEnabled(true);
						_btnCancel.setText(getText(R.string.txt_no));
					}
				}
			}, isPowerKey() ? 3000L : 0);
		}
	}
	
	
	
	/**
	 * Blinks a TextView's text by switching between the text-selection color and the primary font
	 * color every 700 ms. It is used for the On and Off power buttons.
	 */
	class AsyncTwinkleButton extends AsyncTask<TextView, Void, Boolean> {
		
		TextView _button;
		/**
		 * Cleared by cancelTwinkle; the loop exits at its next check and the posted update falls
		 * back to the primary color.
		 */
		private boolean _running = true;
		
		/**
		 * Puts the primary font color back at once, so a cancelled button never stays highlighted.
		 */
		public void cancelTwinkle() {
			_running = false;
			if (_button != null) _button.setTextColor(Constants.getPrimaryFontColor(_button.getContext()));
		}

		/**
		 * Same loop as the icon version: ends when cancelled, when the activity is finishing, or
		 * on a null view.
		 */
		@Override
		protected Boolean doInBackground(TextView... button) {
			_button = button[0];
			boolean colorOn = true;
			while (_running == true) {
				if (isFinishing() == true) return true;
				if (_button != null) {
					final boolean fcolorOn = colorOn;
					_button.post(new Runnable(){
						@Override
						public void run() {
							// Re-checks _running when the post runs, so an update still queued
							// after cancel sets the primary color.
							_button.setTextColor((fcolorOn && _running) ? Constants.getTextSelectionColor(_button.getContext()) : Constants.getPrimaryFontColor(_button.getContext()));
						}
					});
					
					// Alternates highlight and plain color on each pass.
					colorOn = colorOn ? false : true;
					try {
						synchronized (_button) {
							// A timed wait on the view's monitor serves as the 700 ms pause
							// between color changes.
							_button.wait(700);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
			
			return true;
		}
		
	}

}
