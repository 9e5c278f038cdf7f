/*
 * Asks the user for a device brand during setup and then starts manual key learning for that
 * brand. The intent supplies the room id, the device type (which also fills the title) and whether
 * this is the first run. Each resume reloads the database on a background thread and each pause
 * flushes it; clicks are ignored until the reload finishes. Next is enabled only for non-blank
 * text and, after the window gains focus, only after a two-second delay. A short footer lock lets
 * one footer click run at a time.
 */
package com.htc.tiber2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class QuizBrandNameActivity extends HtcStyleActivity implements View.OnClickListener {
    private static boolean DEBUG=Definition.DEBUG;
    private static String CLASS = QuizBrandNameActivity.class.getSimpleName();
    /**
     * Set from the intent; decides whether back cancels the first-run setup or shows the exit
     * dialog.
     */
    private boolean _first_run = false;
    public final static String INTENT_IS_FIRST_RUN = "FIRST_RUN";
    public final static String INTENT_ROOMID = "RoomID";
    public final static String INTENT_DEVID = "DeviceID";
    public final static String INTENT_DEVTYPE = "DevType";
    
    /**
     * Defaults to 0 when the intent has no room id; passed unchanged to the key learning flow.
     */
    private long _roomID = 0;
    private Definition.DeviceType _devType = Definition.DeviceType.UNKNOWN;
    
    private HtcEditText _edit;
    private Context _context;
   
    private HtcFooterButton _btnNext;
    private HtcFooterButton _btnBack;
    private InputMethodManager imm;
    /**
     * False from each onResume until its database load completes; onClick returns at once while it
     * is false.
     */
    private boolean _loadComplete = false;
    /**
     * Set when the activity is restored from saved state; Android calls onRestoreInstanceState
     * before onResume, so the flag is already set when the load task checks it.
     */
    private boolean _restoredInstance = false;
    /**
     * Latest window focus, read by the delayed enabling task when it runs rather than when it was
     * posted.
     */
    private boolean _hasFocus = false;
    /**
     * Held from the start of one handled footer click until 300 ms after it, so a second tap on
     * either button in that window is dropped.
     */
    private boolean _exclusiveFooterLock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.specific_activity_ask_brand);
        Intent intent=getIntent();
        _first_run = intent.getBooleanExtra(INTENT_IS_FIRST_RUN, false);
        _roomID = intent.getLongExtra(INTENT_ROOMID, 0);
        _devType = UIUtils.getDevTypeByString(intent.getStringExtra(INTENT_DEVTYPE));
        _context = this;
        
        Utils.getUtils(_context.getApplicationContext());
        ActionBarExt actionBarExt = new ActionBarExt(this, getActionBar());
        ActionBarContainer actionBarContainer = actionBarExt.getCustomContainer();
        ActionBarText mottoText = new ActionBarText(this);
        mottoText.setPrimaryText((String.format(_context.getString(R.string.activity_quiz_brand_title), UIUtils.getTypeShortString(_context, _devType))));
        actionBarContainer.addCenterView(mottoText);


        TextView tv = (TextView) findViewById(R.id.tv1);
        tv.setText(R.string.activity_quiz_brand_msg);

        _btnNext = (HtcFooterButton) findViewById(R.id.button_next);
        _btnBack = (HtcFooterButton) findViewById(R.id.button_back);

        _btnNext.setOnClickListener(this);
        _btnBack.setOnClickListener(this);
        
        _btnNext.setEnabled(false);

        _edit = (HtcEditText) findViewById(R.id.edt_brand);
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        _edit.setHint(R.string.activity_quiz_brand_hint);

        _edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A space-only entry counts as empty and leaves Next disabled.
				if( s.length() > 0 && s.toString().trim().isEmpty() == false)
					_btnNext.setEnabled(true);
				else
					_btnNext.setEnabled(false);
			}
		});
        
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
		FirstRunSetupGuide.updateSetupProgress(progressBar);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	_hasFocus = hasFocus;
    	if(isFinishing()==false) {
    		boolean enableNext = false;
    		if( _edit != null && _btnNext != null ) {
    			if( hasFocus && _edit.getText().toString().trim().isEmpty() == false )
    				enableNext = true;
    			else
    				enableNext = false;
    		}
    		if( enableNext ) {
    			// Enabling waits two seconds, and the task then uses the focus at that moment: if
    			// the window lost focus meanwhile, Next stays disabled.
    			_btnNext.postDelayed(new Runnable() {
					@Override
					public void run() {
						_btnNext.setEnabled(_hasFocus);
					}
				}, 2000);
    		}
    		else
    			_btnNext.setEnabled(false);
    	}
    }
    

    @Override
    public void onResume() {
        super.onResume();
        
        _loadComplete = false;
        
        AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                PeelUtils utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
                // Runs on the thread pool so loading does not block the main thread; onPostExecute
                // runs back on the main thread and lets onClick proceed.
                utils.loadDB();
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
            	_loadComplete = true;
                if ( _restoredInstance ) {
                	UIUtils.checkCurrentRoomIntegrity(QuizBrandNameActivity.this);
                }
            }

        };
        
        loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Forces the soft keyboard up for the brand field on each resume.
        imm.showSoftInput(_edit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onPause() {
        super.onPause();
        
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // A failure to reach or flush the store is only logged, so this task never throws.
                try {
                    PeelUtils utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
                    utils.flushDB();
                } catch (Exception ex) {
                    UIUtils.UILog("%s %s %s", CLASS, "onPause", "fail to get utils " + ex.getMessage());
                }
                return null;
            }

        };
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Does not call the superclass, so back never simply finishes the activity; the first run
     * hands control to the setup guide's cancel path, and other runs ask through a dialog.
     */
    @Override
    public void onBackPressed() {
    	HtcAlertDialog dlg;
        if (_first_run) {
			FirstRunSetupGuide.cancelSetup(this,
					FirstRunSetupGuide.Step.MANUAL_SETUP_USER_FEEDBACK_QUESTION, "",
					_devType);
        } else {
			dlg = AlertDialogFactory.generateExitSetupDialog(_context, FirstRunSetupGuide.Step.UNDEFINED, "", _devType);
			dlg.show();
        }
    }
    
    private void resetFooterLock() {
    	// The Handler is bound to the calling thread's looper; onClick calls this on the main
    	// thread, so the flag is cleared there.
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			_exclusiveFooterLock = false;
    		}
    	}, 300);
    }

    @Override
    public void onClick(View v) {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "enter");
        // Returns before taking the lock, so an early tap leaves the lock free.
        if ( _loadComplete == false )
            return;
        
        if ( _exclusiveFooterLock ) {
    		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer locked by the other button");
        	return;
        }
    	// Every path through the switch reaches resetFooterLock below, including the failed key
    	// lookup, which breaks out of the switch.
    	_exclusiveFooterLock = true;
        
        int id = v.getId();
        switch (id) {
            case R.id.button_next:
            	UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_next");
            	if (imm == null) {
            		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            	}
            	imm.hideSoftInputFromWindow(_btnNext.getRootView().getWindowToken(), 0);
            	
            	ArrayList<Definition.htcKey> testKeyList = null;
            	String brandName = _edit.getText().toString();
            	ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
            	try {
            		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "getManualLearningKeyList");
    		    	// Picks the key list whose device type matches this screen's type, copying it
    		    	// so the learn flow gets its own list. If no entry matches, testKeyList stays
    		    	// null.
    		    	List<AbstractMap.SimpleEntry<Definition.DeviceType,List<Definition.htcKey>>> keyList = FirstRunSetupGuide.getManualLearningKeyList( setupFlow.getDeviceConfig() );
    		    	for( int i=0; i < keyList.size(); ++i ) {
    		    		AbstractMap.SimpleEntry<Definition.DeviceType,List<Definition.htcKey>> entry = keyList.get(i);
    		    		if( entry.getKey() == _devType ) {
    	        			testKeyList = new ArrayList<Definition.htcKey>(entry.getValue());
    	        			break;
    		    		}
    		    	}
            	} catch( Exception e ) {
            		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "fail to get key list");
            		// This break leaves the switch, not a loop, so no learning starts and the lock
            		// is still released.
            		break;
            	}
        		UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "initLearnKeyProcess for " + brandName + " devType = " + _devType.name());
        		final View btnNext = v;
        		// The learn flow calls this when it shows its completion dialog, which disables
        		// the clicked Next button.
        		ManualLearnKeyFlow.OnLearnCompleteDialogListener onDialogListener = new ManualLearnKeyFlow.OnLearnCompleteDialogListener() {
					@Override
					public void onCompleteDialogShown() {
						UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "OnLearnCompleteDialogListener set next as disable");
						btnNext.setEnabled(false);
					}
				};
        		// The brand is passed as typed, untrimmed.
        		ManualLearnKeyFlow.initLearnKeyProcess(_context, testKeyList, _roomID, brandName, _devType, false, null, onDialogListener);
        		break;
                
            case R.id.button_back:
            	UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "button_back");
            	if (imm == null) {
            		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            	}
            	imm.hideSoftInputFromWindow(_btnBack.getRootView().getWindowToken(), 0);
               	// Back reuses the same handling as the hardware back key, after hiding the
               	// keyboard.
               	onBackPressed();
            	break;
            	
            default:
                break;
        }

        resetFooterLock();
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onRestoreInstanceState", "enter");
    	super.onRestoreInstanceState(savedInstanceState);
    	_restoredInstance = true;
    }
}
