/*
 * Runs one step of manual IR key learning: it asks the user to press a button on a remote so that
 * the button's signal can be learned, either by a CIR chip in the phone or through an external
 * accessory ("mini"/"lite"), depending on CIRInPhone. onResume starts an attempt through learnKey,
 * which launches an AsyncLearnKey task; the task calls getKeyAsync on a background thread, and
 * statuses come back through onLearnKeyListener into onCIRLearnResult. Success moves on to
 * ManualSetupLearnKeyConfirmActivity after one second. Errors retry, show warnings, or go to one
 * of three retry dialogs (timeout, hardware busy, mini not detected), and a 62-second handler
 * timer also raises the timeout dialog. A dialog raised while the activity is paused is remembered
 * in a DuringPause flag and replayed in onResume; _isRunning, _learnKeyTask, _pulseErrCnt and the
 * dialog fields are the state these paths share.
 */
package com.htc.tiber2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

public class ManualSetupLearnKeyActivity extends BaseSetupActivity {

    /**
     * Extra keys shared with the confirm screen: initUI reads them from the starting intent, and
     * onLearnCompleteToConfirm writes them into the intent for the next screen.
     */
    public static final String         KEYID             = "KEYID";
    public static final String         CURRENT_INDEX     = "CURRENT_INDEX";
    public static final String         TOTAL_KEY_COUNT   = "TOTAL_KEY_COUNT";
    public static final String         CUSTOM_BUTTON_NAME   = "CUSTOM_BUTTON_NAME";
    static final String                WAKE_LOCK_TAG     = "LearnKeyWakeLock_120";
    private static boolean DEBUG = Definition.DEBUG;
    private static String CLASS = "ManualSetupLearnKeyActivity";
    /**
     * Static, so it is shared by every instance: set true on each onResume and false in onDestroy.
     */
    public static boolean isNotFinished = false;
    /**
     * 62000 ms, that is 62 seconds, is the delay after which timeoutFunc fires once
     * initTimeoutCheck has (re)started it.
     */
    private static int TIMEOUT_INTERVAL = 62000;
    /**
     * Window of 3500 ms during which a further LEARNING_FAIL broadcast to the accessory is
     * suppressed after one has been sent.
     */
    private static int TIMEOUT_TO_SEND_LEARNING_FAIL = 3500;
    /**
     * Set by onTimeout to the inverse of learnError and read by the retry dialog's listeners.
     * After a plain timeout a retry cancels the pending command first; after an error reported by
     * the SDK it does not. The dialog is built only once, so its listeners read this field instead
     * of capturing a value.
     */
    private static boolean isNeedCancel = false;
    protected PowerManager.WakeLock    WakeLock;
    private Toast                      _hintToast        = null;
    /**
     * Counts consecutive CIR_PULSE_ERROR results; every other outcome, each onResume and each
     * dialog path reset it to zero.
     */
    private int                        _pulseErrCnt      = 0;
    private TextView _tvImgMsg = null;
    private TextView _txtMini = null;
    private TextView _txtRemote = null;

    /**
     * True between onResume and onPause; the dialog methods show their dialog only while it is
     * true and otherwise set a DuringPause flag.
     */
    private boolean                    _isRunning        = false;
    /**
     * These record that a timeout, hardware-busy or mini-not-detected event came in while the
     * screen could not show it; onResume replays it and clears its flag.
     */
    private boolean                    _isTimeoutDuringPause        = false;
    /**
     * Whether the deferred timeout came from a learning error; onResume passes it back to
     * onTimeout as learnError.
     */
    private boolean                    _isTimeoutErrorDuringPause        = false;
    private boolean                    _isHardwareBusyDuringPause        = false;
    private boolean                    _isMiniNotDetectedDuringPause        = false;
    /**
     * Set only in initUI from the SYSTEM_SUPPORTCIR setting. False selects the accessory path,
     * which adds broadcasts to the accessory and the busy and not-detected dialogs.
     */
    private boolean                    CIRInPhone = false;

    /**
     * Registered in onResume and unregistered in onPause, so it listens only while the screen is
     * in the foreground.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {

            PeelUtils utils = (PeelUtils) PeelUtils.getUtils(mContext);
            if (utils != null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onReceive", "action = " + intent.getAction());
                if ("com.htc.accessory.action.CONNECTION_EXISTING".equals(intent.getAction())) {
                    if (DEBUG) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onReceive", "(system_cir,lite,lite_cir) = (" + utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR) + "," + intent.getBooleanExtra("existing", false) + "," + intent.getBooleanExtra("cir_support", false) + ")");
                    }
                    // Acts only when the phone has no CIR. Learning stops if the accessory reports
                    // that it is missing or has no CIR support. Missing extras default to false,
                    // so a broadcast without them also counts as not detected.
                    if (!utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR) && (!intent.getBooleanExtra("existing", false) || !intent.getBooleanExtra("cir_support", false))) {
                        onMiniNotDetectedForLearning();
                    }
                }
            }
        }
    };

    /**
     * The key being learned, read from the KEYID extra; it stays UNDEFINED_KEY until initUI runs.
     */
    private Definition.htcKey          _htckey           = Definition.htcKey.UNDEFINED_KEY;
    /**
     * Zero-based; titles show it plus one, so index 0 of 5 keys reads as step 1 of 5.
     */
    private int                        _currentIndex     = 0;
    private int                        _totalCount       = 0;
    /**
     * Defaults only; initUI replaces them with the room and device held by ManualLearnKeyFlow.
     */
    private long                       _roomID           = 1;

    private int                        _devID            = 1;
    private String                     _customButtonName = "";
    private Definition.DeviceType      _setupType        = Definition.DeviceType.TELEVISION;

    private ImageView _imgGuide = null;
    private ImageView mImg_ir_arrow_down = null;
    private ImageView mImg_ir_show_marked = null;
    private ImageView mImg_ir_arrow_between = null;

    /**
     * Main-thread handler, created in initUI. It carries the timeout timer, the delayed enabling
     * of the buttons, the guide animation and the delayed move to the confirm screen.
     */
    Handler                            _handler          = null;
    /**
     * Guards learnKey so that cancelling the old task and starting a new one happen as one step;
     * learnKey re-enters itself through error retries, which Java's reentrant monitors allow.
     */
    private Object                     _learnKeyLock     = new Object();
    AsyncLearnKey                      _learnKeyTask     = null;

    /**
     * Handed to the learn calls in getKeyAsync; it passes every returned status on to
     * onCIRLearnResult.
     */
    public PeelUtils.OnLearnKeyListener onLearnKeyListener = new PeelUtils.OnLearnKeyListener(){
        public void onLearnKeyResult(final Definition.CIRStatusError ret) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onLearnKeyResult", "ret = " + ret.toString());
            onCIRLearnResult(ret);
        }
    };

    /**
     * Retry dialog for timeouts and learning errors, created lazily by onTimeout; isUnderTimeout
     * reports whether it is showing.
     */
    HtcAlertDialog                     _dialog           = null;
    /**
     * Informational dialog for out-of-frequency and repeated pulse errors; any one still showing
     * is dismissed before a new one replaces it.
     */
    HtcAlertDialog                     _warningDialog    = null;
    HtcAlertDialog                     _hardwareBusyDialog = null;
    HtcAlertDialog                     _miniNotDetectedDialog = null;
    /**
     * Cleared once a key has been learned; after that onTimeout returns early, so a late timer or
     * error cannot put the retry dialog over the move to the confirm screen.
     */
    private boolean _eanbleTimeout = true;

    /**
     * Posted by initTimeoutCheck and removed by onMiniNotDetectedForLearning; it reports a plain
     * timeout, not a learning error.
     */
    private Runnable timeoutFunc = new Runnable() {
        public void run() {
            onTimeout(false);
        }
    };

    /**
     * Rate limit for the LEARNING_FAIL broadcast: setTimerForSendLearningFail clears it and sets
     * it again 3.5 seconds later.
     */
    private boolean allowToSendLearningFail = true;

    /**
     * Frame counter for the guide animation; its parity picks the bitmap and the set of overlays
     * that are shown.
     */
    int _currSteps = 1;
    /**
     * Two slots, matching the parity index used in initStepAnimation; initUI replaces the array
     * with the flow's bitmaps.
     */
    private Bitmap[] _bmps = new Bitmap[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {

        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "");
        super.onCreate(savedInstanceState);

        // The layout must be set before initFooterButton and initUI, because both look up views in
        // it.
        setContentView(R.layout.specific_activity_manual_learn_key);
        initFooterButton();
        initUI();

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.oobe_progress);
        FirstRunSetupGuide.updateSetupProgress(progressBar);
        // The setup progress bar is hidden in the input-key, single and power on/off modes.
        if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isSingleMode() || ManualLearnKeyFlow.isPowerOnOffMode()) {
            progressBar.setVisibility(View.GONE);
        }

        // Both footer buttons start disabled; onResume enables them 200 ms after it has started
        // learning.
        _btnNext.setEnabled(false);
        _btnCancel.setEnabled(false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here, and renewWakeLock acquires it. Because it is not
        // reference counted, a single release in onPause undoes any number of acquires.
        WakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCK_TAG);
        WakeLock.setReferenceCounted(false);
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "New WakeLock created");

    }

    /**
     * Acquires with a timeout of 120 * 1000 = 120,000 ms, which is two minutes, so the lock lapses
     * by itself even if onPause never releases it.
     */
    protected void renewWakeLock() {
        WakeLock.acquire(120 * 1000);
        UIUtils.UILog("%s, %s, %s", CLASS, "ManualSetupLearnKey", "Restart wake lock in reNewWakeLock");

    }

    @Override
    public void onResume() {

        UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "enter");

        renewWakeLock();
        // Hands over from the flow's wake lock, which onLearnCompleteToConfirm acquires before
        // switching screens, now that this screen holds its own lock.
        ManualLearnKeyFlow.releaseWakelock();
        super.onResume();
        isNotFinished = true;

        IntentFilter mFilter = new IntentFilter("com.htc.accessory.action.CONNECTION_EXISTING");
        // With a broadcaster permission, only senders that hold "com.htc.permission.APP_DEFAULT"
        // can deliver to this receiver.
        registerReceiver(mBroadcast, mFilter, "com.htc.permission.APP_DEFAULT", null);

        // Learning only starts when no retry dialog is on screen or pending; if one is, the user's
        // choice in it restarts learning instead.
        if ((!isUnderTimeout()) && (!isUnderHardwareBusy()) && (!isUnderMiniNotDetected()) && (!_isTimeoutDuringPause)) {
            // Starts the 62-second countdown before the attempt itself, so a learn call that never
            // reports back still ends in the retry dialog.
            initTimeoutCheck();
            // Passing true cancels any command that is still pending before a new one is sent.
            learnKey(true);
        }

        _pulseErrCnt = 0;

        // The buttons are enabled only after 200 ms, once the new learning attempt has started.
        _handler.postDelayed(new Runnable() {

            public void run() {
                _btnNext.setEnabled(true);
                _btnCancel.setEnabled(true);
            }
        }, 200);


        // for timeout
        _isRunning = true;
        // _isRunning is set just above, so the replayed handler can show its dialog now instead of
        // deferring again. Only one event is replayed per resume, with timeout taking priority
        // over busy and busy over not detected; any other flag stays set for a later resume.
        if (_isTimeoutDuringPause) {
            onTimeout(_isTimeoutErrorDuringPause);
            _isTimeoutDuringPause = false;
        } // for busy
        else if (_isHardwareBusyDuringPause) {
            onHardwareBusy();
            _isHardwareBusyDuringPause = false;
        } // for no mini
        else if (_isMiniNotDetectedDuringPause) {
            onMiniNotDetectedForLearning();
            _isMiniNotDetectedDuringPause = false;
        }
    }

    private void initUI() {

        // Everything below runs only when the starting intent has extras; without them the fields
        // keep their defaults and _handler stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The room, device and device type come from the flow's shared state, while the key
            // and its position come from the intent's extras.
            _roomID = ManualLearnKeyFlow.getRoomId();
            _devID = ManualLearnKeyFlow.getDevId();
            _setupType = ManualLearnKeyFlow.getDeviceType();

            // The KEYID extra holds the enum value itself, so it is cast back directly from the
            // bundle.
            _htckey = (Definition.htcKey) (bundle.get(KEYID));
            _currentIndex = bundle.getInt(CURRENT_INDEX);
            _totalCount = bundle.getInt(TOTAL_KEY_COUNT);
            // Defaults to empty, in which case getButtonString falls back to the key or input
            // name.
            _customButtonName = bundle.getString(CUSTOM_BUTTON_NAME, "");

            String buttonName = getButtonString(_htckey);

            UIUtils.UILog("%s, %s, %s", CLASS, "initUI", "_roomID, _devID, _setupType, _htckey, _currentIndex, _totalCount" + _roomID + " " + _devID + " " + _setupType + " " + _htckey + " " + _currentIndex + " " + _totalCount);

            // Track 'Button_To_Be_Set'
            if (_utils != null) {
                // The tracking event is sent only when the device, its type and the key are all
                // known.
                Device device = _utils.getDevice(_devID);

                if ((device != null) && (device.getType() != null) && (_htckey != null)) {
                    PeelUtils.broadcastIrTrackEvent(
                            this,
                            null,
                            Constants.PEELTRACK_EVENT_BUTTON_TO_BE_SET,
                            new String[] {
                                    device.getType().getValue(), device.getBrandName(), _htckey.toString()},
                            null);
                }
            }

            // Set title
            TextView textViewTitle = (TextView) findViewById(R.id.header_msg_title);
            // Format arguments are the one-based step, the total and the button name, for example
            // step 2 of 5 for index 1. Single mode replaces this with a description that takes
            // only the button name.
            String title = String.format(getText(R.string.manual_learn_key_step_title).toString(), _currentIndex + 1, _totalCount, buttonName);
            if (ManualLearnKeyFlow.isSingleMode()) {

                title = String.format(getText(R.string.manual_learn_key_desc).toString(), buttonName);
            }
            textViewTitle.setText(title);

            // Set desc
            TextView textViewDesc = (TextView) findViewById(R.id.header_msg_desc);

            String desc;
            PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
            // This is the only place CIRInPhone is set, so every later branch on it depends on
            // initUI having run first.
            CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
            // The accessory path uses a fixed description without the button name.
            if (!CIRInPhone) {
                desc = getText(R.string.manual_learn_key_step_mini_desc).toString();
            } else {
                desc = String.format(getText(R.string.manual_learn_key_step_desc).toString(), buttonName);
            }
            textViewDesc.setText(desc);

            // The Next button reads "skip" until a key is learned; onCIRLearnResult relabels it
            // "next" on success.
            _btnNext.setText(getText(R.string.button_skip));
            _handler = new Handler();

            // Names the device type by default; single mode and the two input-key modes override
            // this with their own fixed titles.
            String deviceDesc = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
            String primaryText = String.format(getString(R.string.manual_learn_key_title), deviceDesc);
            if (ManualLearnKeyFlow.isSingleMode()) {

                primaryText = getText(R.string.button_learn_buttons).toString();

            } else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {

                primaryText = getText(R.string.learn_input_discrete_title).toString();
            }
            _actionBarText.setPrimaryText(primaryText);

            _imgGuide = (ImageView) findViewById(R.id.img_manual_guide);
            mImg_ir_arrow_down = (ImageView) findViewById(R.id.img_ir_arrow_down);
            mImg_ir_show_marked = (ImageView) findViewById(R.id.img_ir_show_marked);
            mImg_ir_arrow_between = (ImageView) findViewById(R.id.img_ir_arrow_between);
            _tvImgMsg = (TextView) findViewById(R.id.txt_guide_string);

            // On the accessory path the mini and remote labels are shown, and the marked overlay
            // is moved using accessory-specific padding.
            if (!CIRInPhone) {
                _txtMini = (TextView)findViewById(R.id.txt_mini);
                _txtMini.setVisibility(View.VISIBLE);
                _txtRemote = (TextView)findViewById(R.id.txt_remote);
                _txtRemote.setVisibility(View.VISIBLE);

                int left = (int)getResources().getDimension(R.dimen.img_ir_lite_show_marked_paddingLeft);
                int top = (int)getResources().getDimension(R.dimen.img_ir_lite_show_marked_paddingTop);
                mImg_ir_show_marked.setPadding(left, top, 0, 0);

            }

            // The first bitmap is shown at once; initStepAnimation starts alternating 4 seconds
            // later.
            _bmps = ManualLearnKeyFlow.getBitmaps(this);
            _imgGuide.setImageBitmap(_bmps[0]);

            // This starting overlay state matches the even steps of initStepAnimation, so its
            // first switch (step 1, odd) shows the other set.
            if (mImg_ir_arrow_down != null ) mImg_ir_arrow_down.setVisibility(View.GONE);
            if (mImg_ir_show_marked != null ) mImg_ir_show_marked.setVisibility(View.VISIBLE);
            if (mImg_ir_arrow_between != null ) mImg_ir_arrow_between.setVisibility(View.VISIBLE);
            _tvImgMsg.setVisibility(View.VISIBLE);

            initStepAnimation();

            // The action-bar up button cancels the pending command and then lets the flow carry
            // out the cancel.
            _actionBarContainer.setBackUpOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    UIUtils.UILog("%s, %s, %s", CLASS, "onActionBarBackPressed", "");
                    stopLearnKey();
                    ManualLearnKeyFlow.onActionBarBackToCancel(ManualSetupLearnKeyActivity.this);
                }
            });

            (findViewById(R.id.testkey_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the header texts for modes whose titles depend on flow data; unlike initUI, it
     * also builds the power on/off title from the device name and the step.
     */
    private void updateDesc() {
        String buttonName = getButtonString(_htckey);

        // Set title
        TextView textViewTitle = (TextView) findViewById(R.id.header_msg_title);

        String title = String.format(getText(R.string.manual_learn_key_step_title).toString(), _currentIndex + 1, _totalCount, buttonName);
        if (ManualLearnKeyFlow.isSingleMode()) {
            title = String.format(getText(R.string.manual_learn_key_desc).toString(), buttonName);
        } else if (ManualLearnKeyFlow.isPowerOnOffMode()) {
            // If the device lookup returns null, the plain step title stays.
            Device dev = _utils.getDevice(_devID);
            if (dev != null) {
                title = String.format(getText(R.string.learn_power_button_inner_title).toString(), dev.getName(), _currentIndex + 1, _totalCount);
            }
            _actionBarText.setPrimaryText(R.string.learn_power_button_title);
        }
        textViewTitle.setText(title);

        // Set desc
        TextView textViewDesc = (TextView) findViewById(R.id.header_msg_desc);

        String desc;
        if (!CIRInPhone) {
            desc = getText(R.string.manual_learn_key_step_mini_desc).toString();
        } else {
            desc = String.format(getText(R.string.manual_learn_key_step_desc).toString(), buttonName);
        }
        textViewDesc.setText(desc);

        _btnNext.setText(getText(R.string.button_skip));

    }


    @Override
    protected void onInitAyncLoad() {
        // In single mode with the device name as title, the title is replaced by the device's
        // name. The view update is posted to _handler so that it runs on the thread that created
        // the handler, the main thread.
        if (ManualLearnKeyFlow.isSingleMode() && ManualLearnKeyFlow.isShowDeviceNameAsTitle()) {
            final Device dev = _utils.getDevice(_devID);
            _handler.post(new Runnable() {

                @Override
                public void run() {
                    TextView textViewTitle = (TextView) findViewById(R.id.header_msg_title);
                    textViewTitle.setText(dev.getName());
                }
            });
        } else if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode() || ManualLearnKeyFlow.isPowerOnOffMode()) {
            updateDesc();
        }
    }

    @Override
    public void onPause() {

        // Cleared first, so that any event arriving from now on is deferred instead of showing a
        // dialog.
        _isRunning = false;
        if (WakeLock.isHeld()) {
            WakeLock.release();
        }

        UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "Release in pause");
        unregisterReceiver(mBroadcast);
        super.onPause();

        // The pending command is cancelled only while the activity stays alive, for example when
        // another screen covers it; onResume restarts learning.
        if (!isFinishing()) {
            stopLearnKey();
        }

        // The hint toast is cancelled so that it does not linger over whatever comes next.
        if (_hintToast != null) {
            _hintToast.cancel();
            _hintToast = null;
        }
    }

    @Override
    protected void onDestroy() {

        // cancel(true) interrupts the background thread if it is still running, and clearing the
        // field makes onCIRLearnResult ignore any later status.
        if (_learnKeyTask != null) {
            _learnKeyTask.cancel(true);
            _learnKeyTask = null;
        }

        super.onDestroy();
        isNotFinished = false;
    }

    /**
     * Priority order: a non-empty custom name wins; otherwise the input modes use the flow's input
     * name, and every other mode uses the localized key name. A custom name "Guide2" is thus shown
     * even for a known key.
     */
    private String getButtonString(Definition.htcKey key) {
        return !TextUtils.isEmpty(_customButtonName) ?
            _customButtonName :
            (!ManualLearnKeyFlow.isInputKeyMode() && !ManualLearnKeyFlow.isAVRInputKeyMode() ?
                UIUtils.getKeyName(ManualSetupLearnKeyActivity.this, key) :
                ManualLearnKeyFlow.getInputName());
    }

    @Override
    protected void onActionBarBackPressed() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onActionBarBackPressed", "");
        stopLearnKey();
        super.onActionBarBackPressed();
    }

    /**
     * True only in power on/off mode when the device already has a temporary learned entry for
     * POWER_ON or for POWER_OFF; a null device gives false.
     */
    private boolean isPowerOnOrOffLearned() {
        boolean ret = false;
        if (ManualLearnKeyFlow.isPowerOnOffMode()) {
            Device dev = _utils.getDevice(_devID);
            if (dev != null) {
                if (dev.getTmpLearnedKey(Definition.htcKey.POWER_ON) != null) {
                    ret = true;
                } else if (dev.getTmpLearnedKey(Definition.htcKey.POWER_OFF) != null) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    protected void onFooterNext() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "");

        // Disabled at once so that a second tap cannot advance the flow twice.
        _btnNext.setEnabled(false);
        _btnCancel.setEnabled(false);

        stopLearnKey();

        // Track 'Button_Setup_Skip'
        if (_utils != null) {
            Device device = _utils.getDevice(_devID);

            if ((device != null) && (device.getType() != null) && (_htckey != null)) {
                PeelUtils.broadcastIrTrackEvent(
                        this,
                        null,
                        Constants.PEELTRACK_EVENT_BUTTON_SETUP_SKIP,
                        new String[] {
                                device.getType().getValue(), device.getBrandName(), _htckey.toString()},
                        null);
            }
        }
        // When POWER_OFF is skipped after one of the power keys has been learned, the screen goes
        // to confirmation instead of skipping. If no key is left there, onLearnCompleteToConfirm
        // does nothing and the activity stays open.
        if (isPowerOnOrOffLearned() && _htckey == Definition.htcKey.POWER_OFF) {
            onLearnCompleteToConfirm();
            if (_learnKeyTask != null) {
                _learnKeyTask.cancel(true);
                _learnKeyTask = null;
            }
        } else {
            // next(true) advances the flow, and the task is dropped before finishing so that no
            // late status is acted on.
            ManualLearnKeyFlow.next(true);
            if (_learnKeyTask != null) {
                _learnKeyTask.cancel(true);
                _learnKeyTask = null;
            }
            ManualSetupLearnKeyActivity.this.finish();
        }
    }

    @Override
    protected void onFooterBack() {

        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterBack", "");

        _btnNext.setEnabled(false);
        _btnCancel.setEnabled(false);

        stopLearnKey();
        ManualLearnKeyFlow.back();

        // Track 'Button_Setup_Skip'
        if (_utils != null) {
            Device device = _utils.getDevice(_devID);

            if ((device != null) && (device.getType() != null) && (_htckey != null)) {
                PeelUtils.broadcastIrTrackEvent(
                        this,
                        null,
                        Constants.PEELTRACK_EVENT_BUTTON_SETUP_SKIP,
                        new String[] {
                                device.getType().getValue(), device.getBrandName(), _htckey.toString()},
                        null);
            }
        }

        ManualSetupLearnKeyActivity.this.finish();

    }

    /**
     * Starts one learning attempt. needCancelCmd is true on resume and on a retry after a plain
     * timeout, and false on the error-retry paths. The old task is always cancelled first, so at
     * most one AsyncLearnKey is live.
     */
    private void learnKey(boolean needCancelCmd) {
        synchronized (_learnKeyLock) {
            UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "needCancelCmd=" + needCancelCmd);

            if (needCancelCmd) {
                stopLearnKey();
            }

            if (_learnKeyTask != null) {
                _learnKeyTask.cancel(true);
                _learnKeyTask = null;
            }

            PeelUtils utils = (PeelUtils) PeelUtils.getUtils(_context);
            boolean lite_connect;
            boolean lite_support_cir;

            // Accessory path: learning starts only if the accessory both exists and supports CIR;
            // otherwise the not-detected dialog is raised instead.
            if (!CIRInPhone) {

                lite_connect = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
                lite_support_cir = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);

                if (DEBUG) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "CIR Status: (system,lite,lite_cir) = (" + CIRInPhone + "," + lite_connect + "," + lite_support_cir + ")");
                }

                if (lite_connect && lite_support_cir) {
                    // Tells the accessory which device type and key are being learned before the
                    // phone-side learn call starts.
                    Intent intent = new Intent(Definition.INTENT_TO_LITELR_START_LEARNING);

                    intent.putExtra(Definition.KEY_DEVICE_TYPE, UIUtils.getTypeShortString(_context, _setupType));
                    intent.putExtra(Definition.KEY_KEY, UIUtils.getKeyName(_context, _htckey));

                    if (DEBUG) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "broadcast intent = " + Definition.INTENT_TO_LITELR_START_LEARNING);
                        UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "extra: " + Definition.KEY_DEVICE_TYPE + ": " + UIUtils.getTypeShortString(_context, _setupType));
                        UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "extra: " + Definition.KEY_KEY + ": " + UIUtils.getKeyName(_context, _htckey));
                    }

                    // The previous hint toast is cancelled so that repeated retries do not queue
                    // up toasts.
                    if (_hintToast != null) {
                        _hintToast.cancel();
                    }
                    _hintToast = Toast.makeText(_context, getText(R.string.manual_learn_key_hint).toString(), Toast.LENGTH_SHORT);
                    // Centered horizontally and shifted 120 pixels above the center.
                    _hintToast.setGravity(Gravity.CENTER, 0, -120);
                    _hintToast.show();

                    _context.sendBroadcast(intent);
                    _learnKeyTask = new AsyncLearnKey();
                    _learnKeyTask.execute(_htckey);
                } else {
                    onMiniNotDetectedForLearning();
                }
            } else {

                if (DEBUG) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "This phone including CIR chip");
                }

                if (_hintToast != null) {
                    _hintToast.cancel();
                }
                _hintToast = Toast.makeText(_context, getText(R.string.manual_learn_key_hint).toString(), Toast.LENGTH_SHORT);
                _hintToast.setGravity(Gravity.CENTER, 0, -120);
                _hintToast.show();
                _learnKeyTask = new AsyncLearnKey();
                _learnKeyTask.execute(_htckey);
            }
        }
    }

    /**
     * Runs on the AsyncTask's background thread and returns whether the utils accepted the learn
     * request; false makes onPostExecute treat it as a learning error.
     */
    public boolean getKeyAsync(Definition.htcKey key) {

        Log.i("CIR+", "getKeyAsync " + key);

        UIUtils.UILog("%s, %s, %s", CLASS, "getKeyAsync", "key = " + key.toString());

        PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
        boolean ret = false;
        UIUtils.UILog("%s, %s, %s", CLASS, "getKeyAsync", "calling utils.getKey for _roomID = " + _roomID + " _devID = " + _devID);
        // The input-key modes learn an input slot by the flow's input id and name; all other modes
        // learn the key for the room and device.
        if (ManualLearnKeyFlow.isInputKeyMode() || ManualLearnKeyFlow.isAVRInputKeyMode()) {
            int pos = ManualLearnKeyFlow.getInputId();
            String name = ManualLearnKeyFlow.getInputName();
            UIUtils.UILog("%s, %s, %s", CLASS, "getKeyAsync", "learn inputKey for " + name);
            ret = utils.learnInputKey(pos, name, _devID, 120, onLearnKeyListener);
        } else {
            UIUtils.UILog("%s, %s, %s", CLASS, "getKeyAsync", "learn general key");
            ret = utils.learnKey(key, _roomID, _devID, 120, onLearnKeyListener);
        }
        return ret;
    }

    private void onCIRLearnResult(Definition.CIRStatusError cirResult) {

        UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "cirResult = " + cirResult.toString());

        // Statuses are dropped once the activity is finishing or when no task is live, since
        // onDestroy, onFooterNext and onMiniNotDetectedForLearning all clear _learnKeyTask.
        if (isFinishing()) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "activity is finishing, do nothing");
            return;
        }
        if (_learnKeyTask == null) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "_learnKeyTask is destroyed");
            return;
        }

        if (cirResult == Definition.CIRStatusError.CIR_COMPLETION) {
            _pulseErrCnt = 0;
            // A success that arrives while the retry dialog is showing is not accepted; the flow
            // restores the current key and the user's choice in the dialog decides what happens
            // next.
            if (isUnderTimeout()) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "receive result under timeout dialog shown, restore the key");
                ManualLearnKeyFlow.restoreCurrentKey();
            } else {
                if (_warningDialog != null && _warningDialog.isShowing()) {
                    _warningDialog.dismiss();
                }
                // Disables the timeout and both buttons, so that neither a late timer nor a tap
                // can interfere during the one-second delay before the confirm screen.
                _eanbleTimeout = false;

                _btnNext.setEnabled(false);
                _btnNext.setText(getText(R.string.button_next));
                _btnCancel.setEnabled(false);

                UIUtils.performVibrate(_actionBarText, true);
                String buttonName = getButtonString(_htckey);
                Toast toast2 = Toast.makeText(_context, _context.getString(R.string.toast_learn_success2, buttonName), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();

                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "delay 1s to go to confrim page");
                _handler.postDelayed(new Runnable() {

                    public void run() {
                        onLearnCompleteToConfirm();
                    }
                }, 1000);
            }
        } else {
            // Errors are ignored while the retry dialog is showing, since the user's choice there
            // restarts learning.
            if (!isUnderTimeout()) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "learn key with error " + cirResult.name());

                // Out of frequency: a warning is shown every time, the accessory is notified at
                // most once per 3.5-second window, and learning restarts without a cancel, with a
                // fresh 62-second countdown.
                if (cirResult == Definition.CIRStatusError.CIR_OUT_OF_FREQ) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_OUT_OF_FREQ - retry to learn key and pop up warning");
                    _pulseErrCnt = 0;

                    if (_warningDialog != null && _warningDialog.isShowing()) {
                        _warningDialog.dismiss();
                    }

                    if (!CIRInPhone) {

                        if (allowToSendLearningFail) {
                            Intent intent = new Intent(Definition.INTENT_TO_LITELR_LEARNING_FAIL);
                            if (DEBUG) {
                                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_OUT_OF_FREQ - broadcast intent = " + Definition.INTENT_TO_LITELR_LEARNING_FAIL);
                            }
                            _context.sendBroadcast(intent);

                            setTimerForSendLearningFail();
                        } else {
                            if (DEBUG) {
                                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_OUT_OF_FREQ - allowToSendLearningFail = false");
                            }
                        }
                    } else {

                        if (DEBUG) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "This phone including CIR chip");
                        }

                    }

                    int resID = CIRInPhone ? R.string.manual_learn_key_failed_out_of_freq : R.string.manual_learn_key_failed_out_of_freq_mini;
                    _warningDialog = AlertDialogFactory.generateConfirmDialog(_context,
                                                                       R.string.manual_learn_key_failed_out_of_freq_title
                                                                       , resID
                                                                       , R.string.txt_ok
                                                                       , null);
                    _warningDialog.show();

                    learnKey(false);
                    initTimeoutCheck();

                } else if (cirResult == Definition.CIRStatusError.CIR_PULSE_ERROR) {

                    // The first two pulse errors in a row are retried silently; the third shows a
                    // warning and resets the count. So errors 1 and 2 only log, error 3 shows the
                    // dialog, and error 4 counts as 1 again. Learning restarts in every case.
                    _pulseErrCnt++;

                    if (_pulseErrCnt < 3) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_PULSE_ERROR - retry to learn key, cnt:" + _pulseErrCnt);
                    } else {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_PULSE_ERROR - retry to learn key and pop up warning");
                        _pulseErrCnt = 0;

                        if (_warningDialog != null && _warningDialog.isShowing()) {
                            _warningDialog.dismiss();
                        }

                        if (!CIRInPhone) {

                            if (allowToSendLearningFail) {
                                Intent intent = new Intent(Definition.INTENT_TO_LITELR_LEARNING_FAIL);
                                if (DEBUG) {
                                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_PULSE_ERROR - broadcast intent = " + Definition.INTENT_TO_LITELR_LEARNING_FAIL);
                                }
                                _context.sendBroadcast(intent);

                                setTimerForSendLearningFail();
                            } else {
                                if (DEBUG) {
                                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "CIR_OUT_OF_FREQ - allowToSendLearningFail = false");
                                }
                            }
                        } else {

                            if (DEBUG) {
                                UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "This phone including CIR chip");
                            }

                        }
                        int resID = CIRInPhone ? R.string.manual_learn_key_failed_need_long_press : R.string.manual_learn_key_failed_need_long_press_mini;
                        _warningDialog = AlertDialogFactory.generateConfirmDialog(
                                _context,
                                _context.getString(R.string.manual_learn_key_failed_not_recognized_title),
                                _context.getString(resID), _context.getString(R.string.txt_ok), null);
                        _warningDialog.show();
                    }

                    learnKey(false);
                    initTimeoutCheck();
                } else if (cirResult == Definition.CIRStatusError.CIR_LEARNING_TIMEOUT) {

                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "don't retry on this error");
                    _pulseErrCnt = 0;

                } else if (cirResult == Definition.CIRStatusError.CIR_DEVICE_BUSY) {

                    // show busy dialog
                    if (!CIRInPhone) {
                        onHardwareBusy();
                    } else {

                        if (DEBUG) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "This phone including CIR chip");
                        }
                    }
                } else if (cirResult == Definition.CIRStatusError.CIR_CMD_FAILED){
                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "command failed due to duplicate command. Ignore this response.");
                    _pulseErrCnt = 0;
                } else if (cirResult != Definition.CIRStatusError.CIR_CANCEL) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onCIRLearnResult", "show error dialog");
                    _pulseErrCnt = 0;
                    onTimeout(true);
                }
            }
        }
    }

    /**
     * Acts only while the flow has keys left. In power on/off mode, learning POWER_ON moves
     * straight on to the POWER_OFF step through onFooterNext; every other case opens the confirm
     * screen and finishes this one.
     */
    private void onLearnCompleteToConfirm() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onLearnCompleteToConfirm", "");

        if (ManualLearnKeyFlow.isAnyKeyLeft()) {

            if (ManualLearnKeyFlow.isPowerOnOffMode() && _htckey == Definition.htcKey.POWER_ON) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onLearnCompleteToConfirm", "under powerOnOff special mode, go to next power key");
                onFooterNext();
            } else {
                UIUtils.UILog("%s, %s, %s", CLASS, "onLearnCompleteToConfirm", "go to confirm");
                Intent intent = new Intent();
                intent.putExtra(KEYID, _htckey);
                intent.putExtra(CURRENT_INDEX, _currentIndex);
                intent.putExtra(TOTAL_KEY_COUNT, _totalCount);
                // The custom name is forwarded only for CUSTOM keys, so the confirm screen falls
                // back to the key name otherwise.
                if (_htckey == Definition.htcKey.CUSTOM && !TextUtils.isEmpty(_customButtonName)) {
                    intent.putExtra(CUSTOM_BUTTON_NAME, _customButtonName);
                }

                intent.setClass(_context, ManualSetupLearnKeyConfirmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The flow's wake lock is acquired before this screen releases its own lock in
                // onPause; onResume of this class releases it again.
                ManualLearnKeyFlow.aquireWakelock();

                _context.startActivity(intent);

                ManualSetupLearnKeyActivity.this.finish();
            }

        } else {
            UIUtils.UILog("%s, %s, %s", CLASS, "onLearnCompleteToConfirm", "no key left, don't show confirm page");
        }

    }

    /**
     * Asks the utils to cancel the pending command; it does nothing once the activity is
     * finishing, and it leaves _learnKeyTask alone.
     */
    private void stopLearnKey() {
        if (!isFinishing()) {

            Log.i("CIR+", "stopLearnKey " + _htckey);

            UIUtils.UILog("%s, %s, %s", CLASS, "stopLearnKey", "key = " + _htckey);

            PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
            utils.cancelSentKey();
        }
    }

    private void initTimeoutCheck() {
        UIUtils.UILog("%s, %s, %s", CLASS, "initTimeoutCheck", "enter");
        // Removing before posting keeps a single pending timeout, so each call restarts the full
        // 62-second countdown.
        _handler.removeCallbacks(timeoutFunc);
        _handler.postDelayed(timeoutFunc, TIMEOUT_INTERVAL);
    }

    /**
     * Example: a failure at 0 s broadcasts and blocks; a second failure at 2 s is not broadcast;
     * from 3.5 s on the next failure broadcasts again.
     */
    private void setTimerForSendLearningFail() {
        allowToSendLearningFail = false;
        UIUtils.UILog("%s, %s, %s", CLASS, "setTimerForSendLearningFail", "enter");
        _handler.postDelayed(new Runnable() {

            public void run() {
                allowToSendLearningFail = true;
            }
        }, TIMEOUT_TO_SEND_LEARNING_FAIL);
    }

    /**
     * Shared by the timer (learnError false) and by the error paths (learnError true).
     */
    private void onTimeout(boolean learnError) {
        if (!isFinishing()) {
            // isNeedCancel is recorded before the early return below, so the value the dialog's
            // listeners read always follows the latest call.
            isNeedCancel = !learnError;
            UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "enter " + _htckey.name());

            if (learnError) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "got learning error from SDK");
            }

            if (!_eanbleTimeout) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "timeout is disabled");
                return;
            }

            // Built once and reused; its listeners read current fields, not values captured at
            // creation.
            if (_dialog == null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "create dialog");

                _dialog = AlertDialogFactory.generateLearnKeyRetryDialog(_context, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "onClick to try again");
                        // Retry restarts learning, cancelling first only after a plain timeout,
                        // restarts the countdown and logs a retry event.
                        learnKey(isNeedCancel);
                        initTimeoutCheck();

                        // Track 'Button_Setup_Retry'
                        if (_utils != null) {
                            Device device = _utils.getDevice(_devID);

                            if ((device != null) && (device.getType() != null) && (_htckey != null)) {
                                PeelUtils.broadcastIrTrackEvent(
                                        _context,
                                        null,
                                        Constants.PEELTRACK_EVENT_BUTTON_SETUP_RETRY,
                                        new String[] {
                                                device.getType().getValue(), device.getBrandName(), _htckey.toString()},
                                        null);
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "onClick to skip");
                        // Skip advances like the footer button; when the flow has no keys left on
                        // the accessory path, the accessory is told that learning finished with
                        // confirm result 0.
                        onFooterNext();
                        if (!ManualLearnKeyFlow.isAnyKeyLeft()) {

                            if (!CIRInPhone) {

                                Intent intent = new Intent(Definition.INTENT_TO_LITELR_FINISH_LEARNING);
                                intent.putExtra(Definition.KEY_CONFIRM_RESULT, 0);

                                if (DEBUG) {
                                    UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "broadcast intent = " + Definition.INTENT_TO_LITELR_FINISH_LEARNING);
                                    UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "extra: " + Definition.KEY_CONFIRM_RESULT + ": 0");
                                }

                                _context.sendBroadcast(intent);

                            } else {

                                if (DEBUG) {
                                    UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "This phone including CIR chip");
                                }
                            }
                        }
                    }
                });
                // Closing the dialog with back or an outside touch counts as a retry.
                _dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "ouTouchOuside or back key to try again");
                        learnKey(isNeedCancel);
                        initTimeoutCheck();
                    }
                });
            }

            // Once set, the failed title is never reset, because the dialog is reused; a later
            // plain timeout still shows it.
            if (learnError) {
                _dialog.setTitle(R.string.txt_learn_failed);
            }

            _pulseErrCnt = 0;

            if (_warningDialog != null && _warningDialog.isShowing()) {
                _warningDialog.dismiss();
            }

            // The dialog is shown only while running and when no retry dialog is already up;
            // otherwise the event is deferred. The accessory is sent the timeout broadcast only
            // when the dialog is actually shown.
            if (_isRunning && (!isUnderTimeout()) && (!isUnderHardwareBusy()) && (!isUnderMiniNotDetected())) {
                if (!CIRInPhone) {

                    Intent intent = new Intent(Definition.INTENT_TO_LITELR_LEARNING_TIMEOUT);
                    if (DEBUG) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "broadcast intent = " + Definition.INTENT_TO_LITELR_LEARNING_TIMEOUT);
                    }
                    _context.sendBroadcast(intent);
                } else {

                    if (DEBUG) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onTimeout", "This phone including CIR chip");
                    }
                }
                _dialog.show();
            } else {
                _isTimeoutDuringPause = true;
                _isTimeoutErrorDuringPause = learnError;
            }
        }

    }

    private boolean isUnderTimeout() {
        return _dialog == null ? false : _dialog.isShowing();
    }

    /**
     * On the accessory path this shows the busy dialog. Retry restarts learning without a cancel,
     * and quit ends the whole setup through finishOOBE.
     */
    private void onHardwareBusy() {
        if (!isFinishing()) {
            if (DEBUG) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onHardwareBusy", "enter " + _htckey.name());
            }

            if (_hardwareBusyDialog == null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onHwardwareBusy", "create _hardwareBusyDialog");

                _hardwareBusyDialog = AlertDialogFactory.generateMiniBusyRetryDialog(_context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DEBUG) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onHwardwareBusy", "onClick to try again");
                        }
                        learnKey(false);
                        initTimeoutCheck();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onHwardwareBusy", "onClick to quit setup");
                        FirstRunSetupGuide.finishOOBE(_context, false);
                    }
                });
                _hardwareBusyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onHwardwareBusy", "ouTouchOuside or back key to try again");
                        learnKey(false);
                        initTimeoutCheck();
                    }
                });
            }

            _pulseErrCnt = 0;
            // Deferred when paused or when the busy dialog is already showing; onResume replays
            // it.
            if (_isRunning && !isUnderHardwareBusy()) {
                _hardwareBusyDialog.show();
            } else {
                _isHardwareBusyDuringPause = true;
                UIUtils.UILog("%s, %s, %s", CLASS, "onHwardwareBusy", "_isHardwareBusyDuringPause = true");
            }
        }
    }

    /**
     * Always false when the phone has a CIR chip, since the busy dialog is only used for the
     * accessory.
     */
    private boolean isUnderHardwareBusy() {
        boolean result = false;
        if (!CIRInPhone) {

            if (_hardwareBusyDialog != null) result = _hardwareBusyDialog.isShowing();
        } else {

            if (DEBUG) {
                UIUtils.UILog("%s, %s, %s", CLASS, "isUnderHardwareBusy", "This phone including CIR chip");
            }
        }

        if (DEBUG) {
            UIUtils.UILog("%s, %s, %s", CLASS, "isUnderHardwareBusy", result);
        }
        return result;
    }

    private void onMiniNotDetectedForLearning() {
        if (!isFinishing()) {
            if (DEBUG) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "enter " + _htckey.name());
            }

            // stop first
            _handler.removeCallbacks(timeoutFunc);
            stopLearnKey();

            if (_learnKeyTask != null) {
                _learnKeyTask.cancel(true);
                _learnKeyTask = null;
            }

            if (_miniNotDetectedDialog == null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "create _miniNotDetectedDialog");

                _miniNotDetectedDialog = AlertDialogFactory.generateMiniNotDetectedRetryDialog(_context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DEBUG) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "onClick to try again");
                        }
                        // Retry dismisses the dialog and then cancels it; cancel still fires the
                        // cancel listener, so the restart lives only in onCancel.
                        _miniNotDetectedDialog.dismiss();
                        _miniNotDetectedDialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "onClick to quit setup");
                        FirstRunSetupGuide.finishOOBE(_context, false);
                    }
                });
                _miniNotDetectedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (DEBUG) {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "ouTouchOuside or back key to try again");
                        }
                        learnKey(false);
                        initTimeoutCheck();
                    }
                });
            }

            _pulseErrCnt = 0;
            // Deferred when paused or when the dialog is already showing; onResume replays it.
            if (_isRunning && !isUnderMiniNotDetected()) {
                _miniNotDetectedDialog.show();
                if (DEBUG) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "_miniNotDetectedDialog.show()");
                }
            } else {
                _isMiniNotDetectedDuringPause = true;
                if (DEBUG) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetectedForLearning", "_miniNotDetectedDialog = true");
                }
            }
        }
    }

    /**
     * Always false when the phone has a CIR chip, since this dialog is only used for the
     * accessory.
     */
    private boolean isUnderMiniNotDetected() {
        boolean result = false;
        if (!CIRInPhone) {

            if (_miniNotDetectedDialog != null) result = _miniNotDetectedDialog.isShowing();
        } else {

            if (DEBUG) {
                UIUtils.UILog("%s, %s, %s", CLASS, "isUnderMiniNotDetected", "This phone including CIR chip");
            }
        }

        if (DEBUG) {
            UIUtils.UILog("%s, %s, %s", CLASS, "isUnderMiniNotDetected", result);
        }
        return result;
    }

    /**
     * Swaps the guide image every 4000 ms by reposting itself, one link per step. Odd steps show
     * _bmps[1] with only the down arrow; even steps show _bmps[0] with the marked overlay, the
     * arrow between, the message and the accessory labels. Step 1 comes at 4 s and step 2 at 8 s.
     */
    private void initStepAnimation() {
        if (!isFinishing()) {

            int delayTime = 4000;
            _handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) {
                        int mode = _currSteps % 2;
                        // The parity is 0 or 1, so both frames need at least two bitmaps; with a
                        // one-element array the chain stops at step 1, and a null bitmap stops it
                        // as well.
                        if (mode <= _bmps.length - 1) {
                            Bitmap bmp = _bmps[_currSteps % 2];
                            if (bmp != null) {
                                if ((_currSteps % 2) == 0) {
                                    if (mImg_ir_arrow_down != null ) mImg_ir_arrow_down.setVisibility(View.GONE);
                                    if (mImg_ir_show_marked != null ) mImg_ir_show_marked.setVisibility(View.VISIBLE);
                                    if (mImg_ir_arrow_between != null ) mImg_ir_arrow_between.setVisibility(View.VISIBLE);
                                    _tvImgMsg.setVisibility(View.VISIBLE);

                                    if (!CIRInPhone) {
                                        _txtMini.setVisibility(View.VISIBLE);
                                        _txtRemote.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mImg_ir_arrow_down != null ) mImg_ir_arrow_down.setVisibility(View.VISIBLE);
                                    if (mImg_ir_show_marked != null ) mImg_ir_show_marked.setVisibility(View.GONE);
                                    if (mImg_ir_arrow_between != null ) mImg_ir_arrow_between.setVisibility(View.GONE);
                                    _tvImgMsg.setVisibility(View.GONE);

                                    if (!CIRInPhone) {
                                        _txtMini.setVisibility(View.GONE);
                                        _txtRemote.setVisibility(View.GONE);
                                    }
                                }
                                _imgGuide.setImageBitmap(bmp);
                                _currSteps++;
                                initStepAnimation();
                            }
                        }
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Runs one learn request off the main thread; the request's statuses arrive separately through
     * onLearnKeyListener.
     */
    class AsyncLearnKey extends AsyncTask<Definition.htcKey, Void, Boolean> {

        Definition.htcKey _key;

        @Override
        protected Boolean doInBackground(Definition.htcKey... params) {

            // Only the first key passed to execute is used; learnKey always passes exactly one.
            boolean result = getKeyAsync(params[0]);

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. A request the utils refused is treated as a learning error;
            // a cancelled task never reaches here.
            if (!result) {
                onTimeout(true);
            }
        }

    }

}
