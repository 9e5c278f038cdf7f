/*
 * Shows a single-choice list of input-button types read from a string array, trims it to the entry
 * that fits the device, and on Next either opens the discrete-input learning screen or runs a
 * one-key learning flow for the input toggle key. initUI fills two lists, and onInitAyncLoad later
 * removes one entry from the displayed list only, then posts an adapter refresh through the
 * handler. getCheckedItemPosition maps the checked row back to its index in the untrimmed list, so
 * the choice is judged by its original position. A successful result from either path finishes
 * this screen with RESULT_OK.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.ManualLearnKeyFlow.OnLearnKeyComplete;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class LearnInputButtonTypeActivity extends BaseSetupActivity {
    
	/**
	 * Indices into the list in resource-array order: 0 is toggle and 1 is discrete, used when
	 * removing the entry that does not apply.
	 */
	private static int TOGGLE_OPTION = 0;
	private static int DISCRETE_OPTION = 1;    
	private static int REQUEST_POWER_TYPE_RESULT = 0;
	
    private HtcListView _listView;
    /**
     * Index in oriButtonList that selects the discrete path; it is compared with
     * getCheckedItemPosition, never with the raw row index.
     */
    private final Integer _discrete_item_position = 1;
    /**
     * oriButtonList keeps the full array for position lookup, while aryButtonList is the adapter's
     * backing list and gets trimmed.
     */
    private ArrayList<String> oriButtonList = new ArrayList<String>();
    private ArrayList<String> aryButtonList = new ArrayList<String>();
    
    private String CLASS = LearnInputButtonTypeActivity.class.getSimpleName();    
    private Handler _handler = null;
    LearnButtonAdapter _adapter = null;
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_learn_button);
        _actionBarContainer.setBackUpEnabled(true);
               
        initUI();
	}
    
    private void initUI() {  
    	_handler = new Handler();    	
    	_listView = (HtcListView)findViewById(R.id.list);
    	
    	_actionBarText.setPrimaryText((String)getText(R.string.learn_input_button_title));
    	

        // Create a new Adapter
        _adapter = new LearnButtonAdapter(this, _listView, 
        				aryButtonList);

        // set adapter onto the view
        _listView.setAdapter(_adapter);
        _listView.setChoiceMode(HtcListView.CHOICE_MODE_SINGLE);
        // Row 0 starts checked; after trimming, row 0 is the only remaining entry.
        _listView.setItemChecked(TOGGLE_OPTION, true);
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            	_listView.setItemChecked(pos, true);     
            }
            
        });
        
        // Populate LearnButton list
        String[] buttonlist = getResources().getStringArray(R.array.learn_input_button_types);

        // The adapter already holds aryButtonList, so the added rows appear once it is notified.
        for (int i = 0; i < buttonlist.length; i++) {
        	aryButtonList.add(buttonlist[i]);
        	oriButtonList.add(buttonlist[i]);
        }  
    }
    
    
    /**
     * Falls back to UNKNOWN when there are no extras or no device matches the ID, and UNKNOWN then
     * takes the non-AVR branch below.
     */
    private DeviceType getDeviceType() {
    	Bundle bundle = getIntent().getExtras();
    	
    	if(bundle == null) {
    		return DeviceType.UNKNOWN;
    	}
    	
    	int deviceID = bundle.getInt("DeviceID");    	
    	Device dev = _utils.getDevice(deviceID);
    	
    	return dev == null? DeviceType.UNKNOWN: dev.getType();
    }
    

    
    @Override
    protected void onInitAyncLoad() {
    	DeviceType devType = getDeviceType();
    	
    	// With the array [toggle, discrete], a non-AVR device keeps [toggle] and an AVR keeps
    	// [discrete]; the size check stops a second removal if this runs again.
    	if(devType != DeviceType.AVR && aryButtonList.size() > 1) {
    		aryButtonList.remove(DISCRETE_OPTION);
    	} else if(devType == DeviceType.AVR && aryButtonList.size() > 1) {
    		aryButtonList.remove(TOGGLE_OPTION);
    	}    	    	
    	
    	// The handler is created in initUI, so initUI must run before this method.
    	_handler.post(new Runnable() {

			@Override
			public void run() {
				//in UI thread
				_adapter.notifyDataSetChanged();
			}
    		
    	});
    }    
    
    @Override
	public void onResume() {
    	super.onResume();
    	

    	// update footer to enable back & next button
    	super.initFooterButton(); 
	}
    
    public void onLearnedComplete() {
		setResult(Activity.RESULT_OK, null);
		this.finish();
	}
    
    /**
     * Example: an AVR list [discrete] with row 0 checked finds "discrete" at index 1 of
     * oriButtonList and returns 1. A checked index past the end of the list returns 0, and a
     * string with no match returns the size of oriButtonList.
     */
    private int getCheckedItemPosition() {    
    	int checkedItemIdx = _listView.getCheckedItemPosition();
    	int checkedItemPosition = 0;
    	String buttonStr = null;
    	
    	if(checkedItemIdx <= (aryButtonList.size() - 1)) {
    		buttonStr = aryButtonList.get(checkedItemIdx).toString(); 
    		
    		for(String str : oriButtonList) {
    			if(str.equals(buttonStr)) {
    				break;
    			}
    			
    			checkedItemPosition++;
    		}
    	}
    	
    	return checkedItemPosition;
    }
    
	@Override
	protected void onFooterNext() {
		Bundle bundle = getIntent().getExtras();
		
		if(bundle == null) {
			return;
	    }
    	
    	long roomID = bundle.getLong("RoomID");
    	int deviceID = bundle.getInt("DeviceID");
    	
    	UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "roomID = "+roomID
    			+" deviceID = "+deviceID);
    	
    	int checkedItemPos = getCheckedItemPosition();
    	
    	// The discrete path starts LearnInputDiscreteActivity with the same extras, and its result
    	// comes back through onActivityResult.
    	if(checkedItemPos == _discrete_item_position) {    
    		Intent i = new Intent();
    		UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "go to discrete option");				
    		i.putExtras(bundle);
    		i.setClass(this, LearnInputDiscreteActivity.class);
    		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		this.startActivityForResult(i, REQUEST_POWER_TYPE_RESULT);
    	} else {
    		UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "go to single option");    		    				    		
    		
    		// When learning completes, a confirm dialog is shown; both OK and cancel call
    		// onLearnedComplete, so dismissing the dialog still reports success.
    		OnLearnKeyComplete onCompleteHandler = new OnLearnKeyComplete() {

				@Override
				public void onComplete() {
					HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(
							LearnInputButtonTypeActivity.this,
							LearnInputButtonTypeActivity.this.getString(R.string.manual_learn_key_finish_title),
							LearnInputButtonTypeActivity.this.getString(R.string.manual_learn_key_finish),
							LearnInputButtonTypeActivity.this.getString(R.string.txt_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									LearnInputButtonTypeActivity.this.onLearnedComplete();
								}
	    			       	 });
					
					alertDlg.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							LearnInputButtonTypeActivity.this.onLearnedComplete();
						}
						
					});
					
					// Skips showing the dialog if the activity is already finishing.
					if(!LearnInputButtonTypeActivity.this.isFinishing()) {
						alertDlg.show();
					}
					
				}

				@Override
				public void onFailed() {
				}
    			
    		};
    		
        	ManualLearnKeyFlow.initLearnOneKeyProcess(this, htcKey.INPUT_TOGGLE, roomID,
        			deviceID, onCompleteHandler, true);			    	
    	}
	}

	@Override
	protected void onFooterBack() {
		finish();		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	
    	UIUtils.UILog("%s, %s, %s", CLASS, "onActivityResult", "resultCode = "+resultCode);
    	
    	// A RESULT_OK from the discrete screen is passed up and closes this screen; any other
    	// result leaves it open for another choice.
    	if(requestCode == REQUEST_POWER_TYPE_RESULT) {
    		if(resultCode == Activity.RESULT_OK) {
    			setResult(Activity.RESULT_OK, null);
    			this.finish();    			
    		}
    	} 
	}      
}
