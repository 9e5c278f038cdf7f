/*
 * Walks the user through testing candidate IR codesets for one device during remote setup, one key
 * at a time, until the setup flow reports success or failure. onCreate reads the room, brand,
 * device type and first-run flag from the launching intent. initUI then opens a search on the
 * shared ManageSetupFlow in the background and shows either a cursor pad or a single test button
 * for the keys that flow wants tried. Pressing a key sends it through sendKeyWrapper and enables
 * the Yes/No footer. The answer goes back through setConfirm, which either starts the next round
 * through initUI or ends the flow. Highlighted buttons blink through a Handler-driven loop on the
 * cursor pad and an AsyncTask loop on the single button.
 */
package com.htc.tiber2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.common.Definition;
import com.htc.common.Definition.CIRStatusError;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.Status;
import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;
import com.htc.common.Definition.htcKey;
import com.htc.common.PeelUtils;
import com.htc.common.PeelUtils.OnSendKeyListener;
import com.htc.common.Utils;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.setup.SetupHandler;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.widget.CursorPad;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SetupKey2Activity extends BaseSetupActivity
{
    /**
     * Extra keys the launching intent must use; onCreate reads the room as a long, the brand and
     * type as strings, and the first-run flag as a boolean.
     */
    public static final String  INTENT_ROOMID      = "RoomID";
    public static final String  INTENT_BRANDNAME   = "BrandName";
    public static final String  INTENT_DEVTYPE     = "DevType";
    public static final String  INTENT_IS_FIRST_RUN = "FIRST_RUN";
    /**
     * Tag passed as the first argument of every UIUtils.UILog call here.
     */
    private static  String CLASS           = SetupKey2Activity.class.getSimpleName();

    private boolean DEBUG                  = Definition.DEBUG;
    
    /**
     * Key the user tried in the current round. UNDEFINED_KEY means nothing has been tried yet, and
     * initUI then disables Yes/No. Each confirm resets it.
     */
    private Definition.htcKey _pressedKey = Definition.htcKey.UNDEFINED_KEY;

    /**
     * Stays null until the first initUI background task fetches the singleton, so onBackPressed
     * checks for null before using it.
     */
    private ManageSetupFlow _setupFlow = null;
    /**
     * Keys the flow asks to test for the current codeset, refreshed in each initUI completion;
     * only index 0 matters in single-key mode.
     */
    private ArrayList<Definition.htcKey> _testKeys = null;
    /**
     * Keys the flow already reports as enabled; their cursor buttons stay visible but clicking
     * them only sends the key.
     */
    private ArrayList<Definition.htcKey> _confirmedKeys = null;
    /**
     * Non-cancelable spinner shown while a power key is being tried; the delayed runnable in
     * KeyButtonWrapper dismisses it.
     */
    private HtcProgressDialog _progressDialog = null;

    private HtcIconButton _testButton = null;
    private KeyButtonWrapper _keyButtonWrapper = null;
    private RelativeLayout _testCursorsLayout = null;
    private RelativeLayout _testButtonLayout = null;
    private TextView _tvDescription = null;//header line
    private TextView _tvQuizBottom = null;//test result text
    private TextView _tvQuiz = null;//which key for test, X/Y display

    /**
     * One-based round counter shown in the quiz text. Every Yes or No adds one, and it returns to
     * 1 when the flow ends with SUCCESS or FAIL.
     */
    private int _codesetCnt = 1;
    private String _setupBrand = "";
    private long _roomID = 0;
    private DeviceType _setupType = DeviceType.UNKNOWN;
    /**
     * Passed unchanged to every ManageSetupFlow call that takes it, and not used otherwise.
     */
    private boolean _first_run = false;
    
    /**
     * Cursor-pad buttons that still wait to be tried. runTwink blinks them, and the click handlers
     * remove each one once it is pressed. All access happens on the UI thread.
     */
    ArrayList<HtcIconButton> twinkButtons = null;
    Handler _handler = null;
    /**
     * Created on first need and then reused, so repeated failures show the same dialog instead of
     * stacking new ones.
     */
    HtcAlertDialog _miniNotDetectedDialog = null;
    HtcAlertDialog _miniBusyDialog = null;
    
    /**
     * Kept up to date by onResume and onPause, so accessory dialogs are only shown while this
     * activity is visible.
     */
    private boolean isInForegound = false;
    private PeelUtils _utils = null;
    
    /**
     * Read once in onCreate; false means keys go out through an external accessory, which brings
     * in the accessory checks and the *_by_mini_* strings.
     */
    boolean CIRInPhone=false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");
        super.onCreate(savedInstanceState);
        
        // The manual-learn layout is reused; its guide image and title are hidden, and its header
        // description carries the instructions.
        setContentView(R.layout.specific_activity_manual_learn_key);
        findViewById(R.id.img_manual_guide).setVisibility(View.GONE);
        findViewById(R.id.header_msg_title).setVisibility(View.GONE);
        _tvDescription = (TextView) findViewById(R.id.header_msg_desc);
        _testButton = (HtcIconButton) findViewById(R.id.button_testkey);

        _testCursorsLayout = (RelativeLayout) findViewById(R.id.layout_test_cursor);
        _testButtonLayout = (RelativeLayout)findViewById(R.id.layout_test_single);
        _tvQuiz = (TextView)findViewById(R.id.bottom_describe_title);
        _tvQuizBottom = (TextView) findViewById(R.id.bottom_describe_msg);
        _tvQuizBottom.setTypeface(null, Typeface.BOLD);
        _tvQuizBottom.setVisibility(View.VISIBLE);
        _tvQuiz.setVisibility(View.VISIBLE);

        int paddingTop =  (int) _context.getResources().getDimension(R.dimen.M5x2);
        _tvDescription.setPadding(0, paddingTop, 0, 0);
        
        _pressedKey = htcKey.UNDEFINED_KEY;
        Intent intent = this.getIntent();
        
        // A missing room extra becomes 0, and a missing brand stays null.
        _setupBrand = intent.getStringExtra(INTENT_BRANDNAME);
        _setupType = UIUtils.getDevTypeByString(intent.getStringExtra(INTENT_DEVTYPE));
        _roomID = intent.getLongExtra(INTENT_ROOMID, 0);
        _first_run = intent.getBooleanExtra(INTENT_IS_FIRST_RUN, false);
        String info = String.format("brand %s type %s, roomID %d", _setupBrand, _setupType.name(), _roomID);
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", info);
        
        // _utils must exist before CIRInPhone can be read; later methods repeat this lazy setup
        // with the application context.
        if (_utils == null)
            _utils = (PeelUtils) Utils.getUtils(_context);
        CIRInPhone=_utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
        
        String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
        // Picks the header text. With built-in CIR and a television the default _tv string stays;
        // a non-TV device gets the generic one. Without built-in CIR the *_by_mini_* forms replace
        // both. For example, no built-in CIR and a non-TV type gives
        // activity_setupkey_try_powerkey_by_mini_info.
        int descRes = R.string.activity_setupkey_try_powerkey_info_tv;
        
        if(!CIRInPhone)
        	descRes = R.string.activity_setupkey_try_powerkey_by_mini_info_tv;
        
        // The empty TELEVISION branch keeps whichever _tv string was chosen above.
        if (_setupType == DeviceType.TELEVISION)
        {
        	    
        }
        else
        { 
            if(CIRInPhone)
        	    descRes = R.string.activity_setupkey_try_powerkey_info;
        	else
        		descRes = R.string.activity_setupkey_try_powerkey_by_mini_info;
        }
        _actionBarText.setPrimaryText(_context.getString(R.string.activity_setup_new_remote));
        _tvDescription.setText(_context.getString(descRes, type));        
        // initUI starts the background search here. Its onPostExecute runs on this same UI thread,
        // so it cannot run before onCreate returns; that is why twinkButtons and _handler, created
        // below, already exist when it runs.
        initFooterButton();
        initUI();

        _progressDialog = new HtcProgressDialog(this);
        _progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
        _progressDialog.setIndeterminate(true);
        _progressDialog.setCancelable(false);

        // The inherited footer becomes a Yes/No answer: onFooterNext means the key worked, and
        // onFooterBack means it did not.
        _btnCancel.setText(getText(R.string.txt_no));
        _btnNext.setText(getText(R.string.txt_yes));

        twinkButtons = new ArrayList<HtcIconButton>();

        _handler = new Handler();

        // Shows this screen's place in the first-run setup sequence.
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
        FirstRunSetupGuide.updateSetupProgress(progressBar);
    }

    /**
     * Clears the flow's search state before leaving, so a later setup screen starts fresh.
     */
    @Override
    public void onBackPressed()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onBackPressed", "");
        
        if (_setupFlow != null)
        {
            _setupFlow.resetSearch();
        }
        finish();
    }

	/**
	 * The action-bar back arrow goes through the same reset-and-finish path as the hardware back
	 * key.
	 */
	@Override
	protected void onActionBarBackPressed() {
		onBackPressed();
	}

    /**
     * The user answered Yes for _pressedKey. This reports it to the flow and either starts the
     * next round or clears the screen once the flow has finished.
     */
    @Override
    protected void onFooterNext()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext","confrim "+_pressedKey.toString());
        _codesetCnt++;

        // Tracking event for the Yes answer, carrying the device type, brand, last key sent and
        // the codeset that sendKey returned. It is skipped until a key has been sent.
        if(_setupType!=null&&mCurrentKey!=null)
        _utils.broadcastIrTrackEvent(null, Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_YES, new String[]{_setupType.getValue(), _setupBrand, mCurrentKey.toString(), mCurrentTestingCodeset}, null);
        // The flow decides the outcome: ON_GOING means more keys or codesets remain, and SUCCESS
        // or FAIL means the flow has ended.
        Status status = _setupFlow.setConfirm(_context, _pressedKey, true, _first_run);
        // Stops the cursor-pad blink loop and turns every remaining highlight off, so the next
        // round starts with no lit buttons.
        _startTwink=false;
        if (twinkButtons.size() > 0)
        {
            for (HtcIconButton btn : twinkButtons)
            {
                btn.setColorOn(false);
            }
        }
        twinkButtons.clear();
        
        // Another round is needed: clearing _pressedKey makes initUI disable Yes/No and reload the
        // keys to test.
        if (status != null && status == Status.ON_GOING)
        {
            UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "onGoing call onResume");
            _pressedKey = htcKey.UNDEFINED_KEY;
            _tvQuizBottom.setText("");
            initUI();
        }
        else if (status == Status.SUCCESS || status == Status.FAIL)
        {
            // The flow has ended; only local state is reset here. A null status matches neither
            // branch and leaves the screen unchanged.
            _codesetCnt = 1;
            _pressedKey = htcKey.UNDEFINED_KEY;
            _tvQuizBottom.setText("");
            _tvQuiz.setText("");
            twinkButtons.clear();
        }
    }

    /**
     * The user answered No: same handling as onFooterNext, except that setConfirm gets false.
     */
    @Override
    protected void onFooterBack()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterBack","not work "+_pressedKey.toString());
        _codesetCnt++;

        // Here the flow is updated before the tracking event is sent, unlike onFooterNext, which
        // sends the event first.
        Status status = _setupFlow.setConfirm(_context, _pressedKey, false, _first_run);
        
        if(_setupType!=null&&mCurrentKey!=null)
        _utils.broadcastIrTrackEvent(null, Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_NO, new String[]{_setupType.getValue(), _setupBrand, mCurrentKey.toString(), mCurrentTestingCodeset}, null);
        _startTwink=false;
        if (twinkButtons.size() > 0)
        {
            for (HtcIconButton btn : twinkButtons)
            {
                btn.setColorOn(false);
            }
        }
        twinkButtons.clear();
        
        if (status != null && status == Status.ON_GOING)
        {
            UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "onGoing call onResume");
            _pressedKey = htcKey.UNDEFINED_KEY;
            _tvQuizBottom.setText("");
            initUI();
        }
        else if (status == Status.SUCCESS || status == Status.FAIL)
        {
            _codesetCnt = 1;
            _pressedKey = htcKey.UNDEFINED_KEY;
            _tvQuizBottom.setText("");
            _tvQuiz.setText("");
            twinkButtons.clear();
        }
    }

    /**
     * Prepares one test round. It sets the quiz counter text, hides both test layouts, then opens
     * or continues the search in the background and picks cursor-pad or single-key mode from the
     * keys returned.
     */
    private void initUI()
    {
        // Yes/No stay disabled until the user has tried a key; a click handler or
        // KeyButtonWrapper's delayed runnable enables them again.
        if (_pressedKey == htcKey.UNDEFINED_KEY)
        {
            UIUtils.UILog("%s, %s, %s", CLASS, "onResume","UNDEFINED_KEY");
            _tvQuiz.setText(_context.getString(R.string.activity_setupkey_try_key_quiz,_codesetCnt));
            _btnNext.setEnabled(false);
            _btnCancel.setEnabled(false);
        }
        else
        {
            UIUtils.UILog("%s, %s, %s", CLASS, "onResume","setup yes/no");
            _tvQuiz.setText(_context.getString(R.string.activity_setupkey_try_key_quiz,_codesetCnt));
        }
        // Both layouts are hidden up front, so controls from the previous round are not shown
        // while the search is loading.
        _testButtonLayout.setVisibility(View.GONE);        
        _testButton.setVisibility(View.GONE);
        _testCursorsLayout.setVisibility(View.GONE);
        
        // openSearch may block, so it runs off the UI thread. All view work happens in
        // onPostExecute on the UI thread.
        AsyncTask<Void, Void, Boolean> setupTask = new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... params)
            {
                Boolean succeeded = true;
                
                // The singleton is fetched on each round, and _setupFlow keeps that reference for
                // the other methods.
                _setupFlow = ManageSetupFlow.getSingletonUtils();
                UIUtils.UILog("%s, %s, %s", CLASS, "onResume","call openSearch ");
                Definition.Status openSearchStatus = _setupFlow.openSearch(
                		_context.getApplicationContext(), _roomID, _setupBrand, _setupType, _first_run);
                
                // Only an explicit FAIL counts as failure here; any other openSearch status goes
                // on to getCurrStatus.
                if (openSearchStatus == Definition.Status.FAIL)
                {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onResume","call openSearch return fail result ");
                    succeeded = false;
                }
                return succeeded;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                // The result is ignored if the user left while the search was running.
                if (!isFinishing())
                {
                    if (!result)
                    {
                        // The early return also skips setting _loadComplete below.
                        Toast.makeText(_context, R.string.txt_download_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    else
                    {
                        SetupHandler.Result setupResult = _setupFlow.getCurrStatus();

                        UIUtils.UILog("%s, %s, %s", CLASS, "onResume","setupResult = " + setupResult.getStatus().name());

                        // A finished flow is handed to setupSuccess or setupFailed, and no test
                        // controls are built for this round.
                        if (setupResult.getStatus() == Definition.Status.SUCCESS)
                        {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onResume","go setupSuccess");
                            _setupFlow.setupSuccess(_context, _first_run);
                            return;
                        }
                        else if (setupResult.getStatus() == Definition.Status.FAIL)
                        {
                            UIUtils.UILog("%s, %s, %s", CLASS, "onResume","go setupFailed");
                            _setupFlow.setupFailed(_context, _first_run);
                            return;
                        }
                        else
                        {
                            _testKeys = _setupFlow.getTestingKey();

                            // If any of the five cursor keys is under test, the whole round uses
                            // the cursor pad; otherwise one big button is built for the first test
                            // key.
                            if (_testKeys.contains(htcKey.MENU_ENTER) || _testKeys.contains(htcKey.NAVIGATION_DOWN)
                                    || _testKeys.contains(htcKey.NAVIGATION_UP) || _testKeys.contains(htcKey.NAVIGATION_LEFT)
                                    || _testKeys.contains(htcKey.NAVIGATION_RIGHT))
                            {
                                UIUtils.UILog("%s, %s, %s", CLASS, "onResume","call setupCursorKeys");
                                setupCursorKeys();
                            }
                            else
                            {
                                UIUtils.UILog("%s, %s, %s", CLASS, "onResume","call setupSingleKey");
                                
                                // The header string is picked with the same TV, non-TV and
                                // accessory rules as in onCreate, but it is used only when the key
                                // under test is a power key.
                                String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
                                int descResPower = R.string.activity_setupkey_try_powerkey_info_tv;
                                if(!CIRInPhone)
                                	descResPower = R.string.activity_setupkey_try_powerkey_by_mini_info_tv;
                                if (_setupType == DeviceType.TELEVISION)
                                {

                                }
                                else
                                {
                                	if(CIRInPhone)
                                        descResPower = R.string.activity_setupkey_try_powerkey_info;
                                	else
                                		descResPower = R.string.activity_setupkey_try_powerkey_by_mini_info;                                    
                                }
                                
                                // Building the wrapper shows the single button and starts it
                                // blinking. Any keys after index 0 get no button in this round.
                                _keyButtonWrapper = new KeyButtonWrapper(_testKeys.get(0));
                                if (isPowerKey(_testKeys.get(0)))
                                {
                                    _tvDescription.setText(_context.getString(descResPower,type));
                                }
                                else
                                {
                                	// A non-power key is named in the header, with wording that
                                	// depends on whether keys go out from the phone or the
                                	// accessory.
                                	if(CIRInPhone)
                                        _tvDescription.setText(_context.getString(R.string.activity_setupkey_try_key_info, type, UIUtils.getKeyName(_context,_testKeys.get(0))));
                                	else
                                		_tvDescription.setText(_context.getString(R.string.activity_setupkey_try_key_by_mini_info, type, UIUtils.getKeyName(_context,_testKeys.get(0))));
                                }
                            }
                        }
                    }
                }
                // Reached only when no return above was taken, including when the activity is
                // finishing.
                _loadComplete = true;
            }
        };
        // Runs on the thread pool, so it is not queued behind other AsyncTasks on the serial
        // executor.
        setupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes one button out of the blink list by view id, so it stops being lit on runTwink's next
     * pass. Only the first match is removed, and an unknown id does nothing.
     */
    private void removeTwinkButton(int id)
    {
        int shouldRemove = -1;
        
        for (int i = 0; i < twinkButtons.size(); i++)
        {
            HtcIconButton btn = twinkButtons.get(i);
            if (btn.getId() == id)
            {
                shouldRemove = i;
                break;
            }
        }
        
        if (shouldRemove != -1 && shouldRemove < twinkButtons.size())
        {
            twinkButtons.remove(shouldRemove);
        }
    }

    /**
     * Starts the cursor-pad blink loop once per round. It does nothing when no buttons wait to be
     * tried or a loop is already marked as running, since _startTwink is only cleared by the
     * footer handlers.
     */
    private void twinkleMultiButton()
    {
        if (twinkButtons != null && twinkButtons.size() != 0 && !_startTwink)
        {
            // Drops any pending runTwink, so two loops cannot be posted at once.
            if (_handler != null)
                _handler.removeCallbacks(runTwink);
            if (twinkButtons.size() > 0)
                for (HtcIconButton button : twinkButtons)
                {
                    button.setColorOn(false);
                }
            _startTwink=true;
            initTwinkMultiAnimation();
        }
    }

	/**
	 * One blink step every 400 ms on the main thread Handler.
	 */
	private void initTwinkMultiAnimation() {
		_handler.postDelayed(runTwink, 400);
	}

	/**
	 * One blink step. While blinking is on, the activity is alive and buttons remain, it sets them
	 * all to the same state, flips that state and schedules itself again. Otherwise it turns any
	 * remaining buttons off, clears the list and stops posting.
	 */
	private Runnable runTwink = new Runnable() {
		@Override
		public void run() {

			if (_startTwink&&!isFinishing()&&twinkButtons.size()!=0) {
			    
                for (HtcIconButton btn : twinkButtons)
                    btn.setColorOn(_btnState); 
				
				// Flips the state, so buttons alternate on and off every 400 ms.
				_btnState=_btnState?false:true;
				
				initTwinkMultiAnimation();
			} else {
				// When the list has emptied because every button was pressed, nothing is left to
				// reset and _startTwink stays true until a footer answer clears it.
				if (twinkButtons.size() > 0) {
					for (HtcIconButton btn : twinkButtons) {
						btn.setColorOn(false);
					}
					twinkButtons.clear();
	            }
			}
		}
	};
    
    /**
     * Shared blink state for runTwink: _btnState is the color for the next step, and _startTwink
     * marks the loop as active.
     */
    boolean _btnState = true;
    boolean _startTwink = false;
    /**
     * Sets up cursor-pad mode. Each of the five direction/select buttons is shown if it is under
     * test or already confirmed, blinks only if it is under test and not yet pressed, and always
     * sends its key when clicked. Only a click on a key under test records it and enables Yes/No.
     */
    private void setupCursorKeys()
    {
        String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
        if(CIRInPhone)
            _tvDescription.setText(_context.getString(R.string.activity_setupkey_try_cursor_key_info, type));
        else
            _tvDescription.setText(_context.getString(R.string.activity_setupkey_try_cursor_key_by_mini_info, type));
        _testCursorsLayout.setVisibility(View.VISIBLE);

        // The pad is set up again each round, and its listeners below replace those from the
        // previous round.
        CursorPad pad = (CursorPad) findViewById(R.id.pad);

        pad.init(_context, null);
        
        // A missing key in this map would give a null button; the code below assumes all five are
        // present.
        HashMap<htcKey, HtcIconButton>bottons =  pad.setOnTestKeyModeandGetBottons();
        final HtcIconButton btnSelect = bottons.get(htcKey.MENU_ENTER);
        final HtcIconButton btnUp = bottons.get(htcKey.NAVIGATION_UP);
        final HtcIconButton btnDown = bottons.get(htcKey.NAVIGATION_DOWN);
        final HtcIconButton btnRight = bottons.get(htcKey.NAVIGATION_RIGHT);
        final HtcIconButton btnLeft = bottons.get(htcKey.NAVIGATION_LEFT);

        // The MENU button sits beside the pad and always sends MENU, with no effect on the test
        // state.
        final HtcIconButton btnMenu = (HtcIconButton) findViewById(R.id.button_menu);
        btnMenu.setIconResource(R.drawable.icon_btn_list_view_light);
        
        _confirmedKeys = _setupFlow.getEnableKey();
        // The same pattern repeats for all five keys. A confirmed key stays usable so the user can
        // move around the device's menus while testing the others.
        if (_testKeys.contains(htcKey.MENU_ENTER) || _confirmedKeys.contains(htcKey.MENU_ENTER))
        {
            // A key that is already the pressed key is not added again, so it does not start
            // blinking once more.
            if (_pressedKey != htcKey.MENU_ENTER && _testKeys.contains(htcKey.MENU_ENTER))
            {
                twinkButtons.add(btnSelect);
            }

            // With select under test, the header names the first key in _testKeys, which may not
            // be MENU_ENTER itself.
            if (_testKeys.contains(htcKey.MENU_ENTER))
            {
            	if(CIRInPhone)
            		_tvDescription.setText(_context.getString(R.string.activity_setupkey_try_key_info, UIUtils.getTypeShortString(_context,_setupType).toLowerCase(), UIUtils.getKeyName(_context,_testKeys.get(0))));
            	else
            	    _tvDescription.setText(_context.getString(R.string.activity_setupkey_try_key_by_mini_info, UIUtils.getTypeShortString(_context,_setupType).toLowerCase(), UIUtils.getKeyName(_context,_testKeys.get(0))));
            }

            btnSelect.setVisibility(View.VISIBLE);
            
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The key is always sent first. A click on an already confirmed key ends
                	// there, without changing _pressedKey or the footer.
                	sendKeyWrapper(htcKey.MENU_ENTER, _sendKeyListener);
                	if (_testKeys.contains(htcKey.MENU_ENTER)) {
                		removeTwinkButton(R.id.ib_select);
						((HtcIconButton) v).setColorOn(false);
						// The quiz line asks whether the just-sent key worked, with the key name
						// in double quotes; the other four handlers build the same line for their
						// keys.
						_tvQuizBottom
								.setText(_context
										.getString(
												R.string.activity_setupkey_confirm_key_workable_quiz,
												"\""
														+ UIUtils
																.getKeyName(
																		_context,
																		htcKey.MENU_ENTER)
														+ "\""));
						_btnNext.setEnabled(true);
						_btnCancel.setEnabled(true);
						_pressedKey = htcKey.MENU_ENTER;
                	}
                }
            });
        }

        // Same handling as select, for the up key, as do the down, right and left blocks below.
        if (_testKeys.contains(htcKey.NAVIGATION_UP) || _confirmedKeys.contains(htcKey.NAVIGATION_UP))
        {
            if (_pressedKey != htcKey.NAVIGATION_UP && _testKeys.contains(htcKey.NAVIGATION_UP))
            {
                twinkButtons.add(btnUp);
            }

            btnUp.setVisibility(View.VISIBLE);

            btnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKeyWrapper(htcKey.NAVIGATION_UP, _sendKeyListener);
                    if (_testKeys.contains(htcKey.NAVIGATION_UP))
                    {
                        removeTwinkButton(R.id.ib_cursor_up);
                        ((HtcIconButton) v).setColorOn(false);
                        _tvQuizBottom.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\"" + UIUtils.getKeyName(_context,htcKey.NAVIGATION_UP) + "\""));
                        _btnNext.setEnabled(true);
                        _btnCancel.setEnabled(true);
                        _pressedKey = htcKey.NAVIGATION_UP;
                    }
                }
            });
        }

        if (_testKeys.contains(htcKey.NAVIGATION_DOWN) || _confirmedKeys.contains(htcKey.NAVIGATION_DOWN))
        {
            if (_pressedKey != htcKey.NAVIGATION_DOWN && _testKeys.contains(htcKey.NAVIGATION_DOWN))
            {
                twinkButtons.add(btnDown);
            }

            btnDown.setVisibility(View.VISIBLE);

            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKeyWrapper(htcKey.NAVIGATION_DOWN, _sendKeyListener);
                    if (_testKeys.contains(htcKey.NAVIGATION_DOWN))
                    {
                        removeTwinkButton(R.id.ib_cursor_down);
                        ((HtcIconButton) v).setColorOn(false);
                        _tvQuizBottom.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\"" + UIUtils.getKeyName(_context,htcKey.NAVIGATION_DOWN) + "\""));
                        _btnNext.setEnabled(true);
                        _btnCancel.setEnabled(true);
                        _pressedKey = htcKey.NAVIGATION_DOWN;
                    }
                }
            });
        }

        if (_testKeys.contains(htcKey.NAVIGATION_RIGHT) || _confirmedKeys.contains(htcKey.NAVIGATION_RIGHT))
        {
            if (_pressedKey != htcKey.NAVIGATION_RIGHT && _testKeys.contains(htcKey.NAVIGATION_RIGHT))
            {
                twinkButtons.add(btnRight);
            }

            btnRight.setVisibility(View.VISIBLE);

            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKeyWrapper(htcKey.NAVIGATION_RIGHT, _sendKeyListener);
                    if (_testKeys.contains(htcKey.NAVIGATION_RIGHT))
                    {
                        removeTwinkButton(R.id.ib_cursor_right);
                        ((HtcIconButton)v).setColorOn(false);
                        _tvQuizBottom.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\"" + UIUtils.getKeyName(_context,htcKey.NAVIGATION_RIGHT) + "\""));
                        _btnNext.setEnabled(true);
                        _btnCancel.setEnabled(true);
                        _pressedKey = htcKey.NAVIGATION_RIGHT;
                    }
                }
            });
        }

        if (_testKeys.contains(htcKey.NAVIGATION_LEFT) || _confirmedKeys.contains(htcKey.NAVIGATION_LEFT))
        {
            if (_pressedKey != htcKey.NAVIGATION_LEFT && _testKeys.contains(htcKey.NAVIGATION_LEFT))
            {
                twinkButtons.add(btnLeft);
            }

            btnLeft.setVisibility(View.VISIBLE);

            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKeyWrapper(htcKey.NAVIGATION_LEFT, _sendKeyListener);
                    if (_testKeys.contains(htcKey.NAVIGATION_LEFT))
                    {
                        removeTwinkButton(R.id.ib_cursor_left);
                        ((HtcIconButton)v).setColorOn(false);
                        _tvQuizBottom.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\"" + UIUtils.getKeyName(_context,htcKey.NAVIGATION_LEFT) + "\""));
                        _btnNext.setEnabled(true);
                        _btnCancel.setEnabled(true);
                        _pressedKey = htcKey.NAVIGATION_LEFT;
                    }
                }
            });
        }
        
        // Runs after all five blocks have filled twinkButtons, so the loop sees every key under
        // test.
        twinkleMultiButton();
        
        btnMenu.setText(UIUtils.getKeyName(_context, htcKey.MENU));
        // Turns the highlight off, then sends MENU for navigating on the device.
        btnMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((HtcIconButton)v).setColorOn(false);
                sendKeyWrapper(htcKey.MENU, _sendKeyListener);
            }
        });
    }

    /**
     * Only POWER_ON and POWER_TOGGLE count here, while setupKeyAppearance also styles POWER_OFF as
     * a power button.
     */
    private boolean isPowerKey(htcKey key)
    {
        return (key == htcKey.POWER_ON || key == htcKey.POWER_TOGGLE);
    }

    /**
     * Single-key mode press: sends the key, records it as _pressedKey and shows the matching
     * Yes/No question. If the accessory is missing or cannot send IR, it stops after the send
     * attempt, which has already shown the not-detected dialog.
     */
    private void onTryKey(htcKey key)
    {
    	sendKeyWrapper(key, _sendKeyListener);
        if (_utils == null)
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

        // Without built-in CIR both accessory settings must be true; the same check is repeated in
        // sendKeyWrapper and in the single button's click handler.
        if(!CIRInPhone)
		{
			boolean lite_connect=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
			boolean lite_support_cir=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
	    	if(!lite_connect || !lite_support_cir)
	    		return;
		}
        
        // For a power key the question uses the device-type string (TV or generic), and the
        // spinner covers the time the device needs to turn on.
        _pressedKey = key;
        if(key == htcKey.POWER_ON || key == htcKey.POWER_TOGGLE)
        {
        	String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
        	int quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz_tv;
        	
            if (_setupType == DeviceType.TELEVISION)
            {
                
            }
            else
            {
        	    quezRes = R.string.activity_setupkey_confirm_powerkey_workable_quiz;
            }
            _tvQuizBottom.setText(_context.getString(quezRes, type));
            _progressDialog.show();
        }
        else
        {
            // Any other key is named in double quotes in the question.
            _tvQuizBottom.setText(_context.getString(R.string.activity_setupkey_confirm_key_workable_quiz, "\"" + UIUtils.getKeyName(_context,key) + "\""));
        }
    }
	
    private String getButtonString(htcKey key)
    {
        return UIUtils.getKeyName(this, key);
    }

    private String mCurrentTestingCodeset = null;
    private htcKey mCurrentKey = null;
	/**
	 * Every key send goes through here. It checks the accessory when needed, sends through the
	 * flow, remembers the key and codeset for the footer tracking events, and reports the attempt.
	 * listener receives the asynchronous result of the send.
	 */
	private void sendKeyWrapper(htcKey key, OnSendKeyListener listener)
	{
        if (_utils == null)
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

        // Without a working accessory nothing is sent and mCurrentKey keeps its earlier value; the
        // dialog tells the user why.
        if(!CIRInPhone)
		{
			boolean lite_connect=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
			boolean lite_support_cir=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
	    	if(!lite_connect || !lite_support_cir)
	    	{
                onMiniNotDetected();
                return;
	    	}
		}
        
        // sendKey's return value is kept as the codeset being tried and passed along in every
        // tracking event.
        mCurrentTestingCodeset = _setupFlow.sendKey(key,listener);
        mCurrentKey = key;
        
        if(_setupType!=null&&key!=null)
        _utils.broadcastIrTrackEvent(null, Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST, new String[]{_setupType.getValue(), _setupBrand, key.toString(), mCurrentTestingCodeset}, null);
	}

	/**
	 * Tells the user the accessory is missing or cannot send IR. It does nothing while finishing,
	 * and while in the background the dialog is created but not shown.
	 */
	private void onMiniNotDetected()
	{
		if (!isFinishing())
		{
            if (DEBUG)
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected","enter ");
            }
            
            // The dismiss listener only logs; closing the dialog has no other effect.
            if (_miniNotDetectedDialog == null)
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected","create _miniNotDetectedDialog");

                _miniNotDetectedDialog = AlertDialogFactory.generateMiniNotDetectedDialog(_context,
                		_context.getString(R.string.txt_mini_not_detected), 
                		_context.getString(R.string.txt_mini_not_detected_try_again),
                		new DialogInterface.OnClickListener()
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int which)
    				{
    		            if (DEBUG)
    		            {
    		                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected","onClick to dismiss");
    		            }
    				}
    			} );
            }

            // Showing a dialog while the activity is not in the foreground is skipped; the press
            // is simply lost.
            if (isInForegound)
            {
                _miniNotDetectedDialog.show();
                
                if (DEBUG)
                {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected","_miniNotDetectedDialog.show()");
                }
            }
		}
	}
	
	/**
	 * Same pattern as onMiniNotDetected, for a busy accessory, using the same dialog factory with
	 * the busy strings.
	 */
	private void onMiniBusy()
	{
		if (!isFinishing())
		{
            if (DEBUG)
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy","enter ");
            }
            
            if (_miniBusyDialog == null)
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy","create _miniNotDetectedDialog");

                _miniBusyDialog = AlertDialogFactory.generateMiniNotDetectedDialog(_context,
                		_context.getString(R.string.txt_mini_busy), 
                		_context.getString(R.string.txt_mini_busy_try_again),
                		new DialogInterface.OnClickListener()
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int which)
    				{
    		            if (DEBUG)
    		            {
    		                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy","onClick to dismiss");
    		            }
    				}
    			} );
            }

            if (isInForegound)
            {
            	_miniBusyDialog.show();
                
                if (DEBUG)
                {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy","_miniNotDetectedDialog.show()");
                }
            }
		}
	}
	
	/**
	 * Receives the result of each sendKey. Only CIR_DEVICE_BUSY gets a response, the busy dialog;
	 * every other result is only logged.
	 */
	private OnSendKeyListener _sendKeyListener = new OnSendKeyListener() {
        @Override
        public void onSendKeyResult(CIRStatusError ret) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onSendKeyListener", "err="+ret.toString());
            if(ret == CIRStatusError.CIR_DEVICE_BUSY)
            {
            	onMiniBusy();
            }
        }
    };

    /**
     * Builds the single big test button for one key and handles its press. Styling depends on the
     * key group, the click sends the key and later enables Yes/No, and an AsyncTwinkleButton makes
     * it blink until then.
     */
    private class KeyButtonWrapper
    {
        /**
         * Fixed sizes used only by setupPowerKeyAppearance; setupSqureButton takes its sizes from
         * dimension resources instead.
         */
        private static final int KEY_MIN_WIDTH = 350;
        private static final int KEY_MIN_HEIGHT = 220;
        public static final int BUTTON_TEXT_SIZE = 21;
        private AsyncTwinkleButton _twinkler = null;
        
        /**
         * Reuses the layout's single button. Icon and text are cleared first, so styling from the
         * previous round's key does not carry over.
         */
        public KeyButtonWrapper(final htcKey key)
        {
            _testButtonLayout.setVisibility(View.VISIBLE);
            _testButton.setVisibility(View.VISIBLE);
            _testButton.setIconResource(0);
            _testButton.setText("");
            setupKeyAppearance(_testButton, key);
            _testButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After onTryKey this repeats the accessory check, so a failed send neither
                    // shows the spinner nor enables Yes/No.
                    if (!isFinishing()) {
                        onTryKey(key);
                        
                        if(!CIRInPhone)
                		{
                			boolean lite_connect=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
                			boolean lite_support_cir=_utils.getSetting(TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
                	    	if(!lite_connect || !lite_support_cir)
                	    		return;
                		}
                        
                        // Shows the spinner with the "turning on" text set again, since onTryKey
                        // has already shown the same dialog.
                        if (isPowerKey(key))
                        {
                            _progressDialog.setMessage(_context.getString(R.string.txt_turning_on));
                            _progressDialog.show();
                        }

                        // Power keys wait 3000 ms before Yes/No is enabled, giving the device time
                        // to turn on; other keys use a 0 ms delay, which still runs after this
                        // click returns.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    _progressDialog.dismiss();
                                    _btnNext.setEnabled(true);
									_btnCancel.setEnabled(true);
                                    stopTwinkleButton();
                                }
                            }
                        }, isPowerKey(key) ? 3000 : 0);
                    }
                }
            });

            twinkleButton();
        }

        /**
         * Shrinks the pressed view to 95% on touch down and restores it on touch up. It returns
         * false, so the click listener still gets the event.
         */
        private View.OnTouchListener onSqureTouchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    v.setScaleX(0.95f);
                    v.setScaleY(0.95f);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                return false;
            }
        };

        /**
         * Swaps the separate circle background image between its pressed and rest drawables, since
         * the button itself has no background in circle style. It returns false so clicks still
         * arrive.
         */
        private View.OnTouchListener onCircleTouchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                ImageView img = (ImageView) findViewById(R.id.button_testkey_bkg);
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    img.setImageResource(R.drawable.ir_circle_button_pressed_m);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    img.setImageResource(R.drawable.ir_circle_button_rest_m);
                }
                return false;
            }
        };
        
        /**
         * Switches the button to a rectangular style: the circle image is hidden, a button
         * drawable becomes the background, and it is centered at wrap size with minimum sizes
         * chosen by isTurnAVR. Power keys pass true and AVR inputs pass false.
         */
        private void setupSqureButton(HtcIconButton btn, boolean isTurnAVR)
        {
            ((ImageView) findViewById(R.id.button_testkey_bkg)).setVisibility(View.GONE);
            btn.setBackgroundResource(R.drawable.ir_button_rest);
            btn.setOnTouchListener(onSqureTouchListener);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            if(isTurnAVR)
            {
            	btn.setMinWidth((int) _context.getResources().getDimension(R.dimen.button_isTurnAVR_MinWidth));
            	btn.setMinHeight((int) _context.getResources().getDimension(R.dimen.button_isTurnAVR_MinHeight));
            }
            else
            {
            	btn.setMinWidth((int) _context.getResources().getDimension(R.dimen.button_Not_isTurnAVR_MinWidth));
            	btn.setMinHeight((int) _context.getResources().getDimension(R.dimen.button_Not_isTurnAVR_MinHeight));
            }
            btn.setLayoutParams(param);
        }

        /**
         * Starts a fresh blink task on the thread pool for the test button; stopTwinkleButton ends
         * it.
         */
        private void twinkleButton()
        {
            _twinkler = new AsyncTwinkleButton();
            _twinkler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _testButton);
        }

        /**
         * Safe to call before any blink has started; onDestroy and the post-press runnable both
         * call it.
         */
        public void stopTwinkleButton()
        {
            if (_twinkler != null)
            {
                _twinkler.cancelTwinkle();
            }
        }
        
        /**
         * Square-button styling using the fixed pixel sizes above.
         */
        public void setupPowerKeyAppearance(TextView v)
        {
            v.setOnTouchListener(onSqureTouchListener);
            v.setMinWidth(KEY_MIN_WIDTH);
            v.setMinHeight(KEY_MIN_HEIGHT);
            v.setTextColor(Constants.getPrimaryFontColor(v.getContext()));
            v.setTextSize(BUTTON_TEXT_SIZE);
        }

        /**
         * Defaults to circle style: the background image is shown, the button is transparent and
         * sized to the circle drawable. The switch then sets the label and icon by key, and turns
         * power and AVR-input keys into square buttons.
         */
        private void setupKeyAppearance(HtcIconButton btn, htcKey key)
        {
            ImageView img = (ImageView) findViewById(R.id.button_testkey_bkg);
            img.setImageResource(R.drawable.ir_circle_button_rest_m);
            img.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(0);
            btn.setTextColor(Constants.getPrimaryFontColor(btn.getContext()));
            btn.setTextSize(BUTTON_TEXT_SIZE);

            // The drawable is decoded only to read its width and height for the layout, and then
            // recycled at once.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ir_circle_button_rest_m);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
            bmp.recycle();
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn.setLayoutParams(param);

            switch (key)
            {
                // The power keys, including POWER_OFF, get a wide square button whose text names
                // the device type, using the _tv string for televisions.
                case POWER_TOGGLE:
                case POWER_ON:
                case POWER_OFF:
                    img.setVisibility(View.INVISIBLE);
                    setupSqureButton(btn,true);
                    String type = UIUtils.getTypeShortStringWithLowerCase(_context, _setupType);
                    int res = R.string.activity_setupkey_turn_on_btn_tv;
                    if (_setupType == DeviceType.TELEVISION)
                    {
                        
                    }
                    else
                    {
                	    res = R.string.activity_setupkey_turn_on_btn;
                    }
                    btn.setText(_context.getString(res, type));
                    btn.setPadding(30, 0, 30, 0);
                    break;

                case CHANNEL_UP:
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setText(getButtonString(key));
                    break;

                case CHANNEL_DOWN:
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setText(getButtonString(key));
                    break;

                case VOLUME_UP:
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setText(getButtonString(key));
                    break;

                case VOLUME_DOWN:
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setText(getButtonString(key));
                    break;

                case MUTE:
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setIconResource(R.drawable.icon_btn_speaker_off_light);
                    btn.setText(getButtonString(key));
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
                    
                // One up-arrow icon is rotated for the other directions: 180 for down, -90 for
                // left and 90 for right.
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

                case DVR:    // DVR
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setIconResource(R.drawable.icon_btn_dvr_light);
                    btn.setText(getButtonString(key));
                    break;
                case RECORD: // REC
                    btn.setOnTouchListener(onCircleTouchListener);
                    btn.setIconResource(R.drawable.icon_btn_rec_dark);
                    btn.setText(getButtonString(key));
                    break;
                 // Spaces become line breaks, so a multi-word label such as "Input Source" shows
                 // one word per line.
                 case INPUT_TOGGLE: // INPUT
                    btn.setOnTouchListener(onCircleTouchListener);
                    String label = getButtonString(key).replace(' ', '\n');
                    btn.setText(label);
                    break;
                    
                // AVR_DISCRETE..
                case AVR_DISCRETE_INPUT_FOR_TV:
                case AVR_DISCRETE_INPUT_FOR_STB:
                case AVR_DISCRETE_INPUT_FOR_MLHD:
                case AVR_DISCRETE_INPUT_1:
                case AVR_DISCRETE_INPUT_2:
                case AVR_DISCRETE_INPUT_3:
                case AVR_DISCRETE_INPUT_4:
                case AVR_DISCRETE_INPUT_5:
                    // Each AVR input key gets a smaller square button with its name as the label.
                    img.setVisibility(View.INVISIBLE);
                    setupSqureButton(btn,false);
                    btn.setText(getButtonString(key));
                    break;

                // Any key not listed gets the circle style with its name as the label.
                default:
                    btn.setText(getButtonString(key));
                    btn.setOnTouchListener(onCircleTouchListener);
                    break;
            }
        }
        
        /**
         * Blinks one button from a background thread until cancelTwinkle is called, the activity
         * is finishing or no button was passed. View changes are posted to the button's UI thread,
         * about every 400 ms.
         */
        class AsyncTwinkleButton extends AsyncTask<HtcIconButton, Void, Boolean>
        {
            private boolean _running = true;
            HtcIconButton _button;

            /**
             * Called on the UI thread: it ends the loop and turns the highlight off at once
             * instead of waiting for the next step.
             */
            public void cancelTwinkle()
            {
                _running = false;
                if (_button != null)
                    _button.setColorOn(false);
            }

            @Override
            protected Boolean doInBackground(HtcIconButton... button)
            {
                // Only the first argument is used.
                _button = button[0];
                boolean colorOn = true;

                while (_running)
                {
                	if(isFinishing())
                	{
                		break;
                	}
                	
                    if (_button != null)
                    {
                        final boolean fcolorOn = colorOn;
                        _button.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Combining with _running means a step posted just before
                                // cancellation cannot turn the button back on.
                                _button.setColorOn(fcolorOn && _running);
                            }
                        });

                        colorOn = colorOn ? false : true;

                        try
                        {
                            // Nothing notifies this monitor, so the wait works as a 400 ms pause
                            // between steps; an interrupt is only printed.
                            synchronized (_button)
                            {
                                _button.wait(400);
                            }
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                
                return true;
            }
        }
    }

    /**
     * Stops the single-button blink task. Its loop also checks isFinishing on each step.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (_keyButtonWrapper != null) _keyButtonWrapper.stopTwinkleButton();
    }

    /**
     * Dialogs from failed or busy sends are not shown while paused.
     */
    @Override
    public void onPause()
    {
    	super.onPause();
    	isInForegound = false;
    }
    
    /**
     * Accessory dialogs may be shown again once the activity is back in front.
     */
    @Override
    public void onResume()
    {
    	super.onResume();
    	isInForegound = true;
    }
}
