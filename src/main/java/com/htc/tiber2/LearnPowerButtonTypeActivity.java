/*
 * Second step of power-button learning: offers power-button types and learns the chosen one for
 * the room and device given in the intent. The list shows only the first entry of
 * learn_power_button_types when the SYSTEM_SUPPORTCIR setting is false, and every entry otherwise.
 * Next sends row 0 to ManualLearnKeyFlow's one-key process for POWER_TOGGLE and any other position
 * to its power on/off process. When learning completes, a dialog appears; confirming or cancelling
 * it calls onLearnedComplete, which returns RESULT_OK and finishes.
 */
package com.htc.tiber2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

import static com.htc.tiber2.tools.UIUtils.UILog;

public class LearnPowerButtonTypeActivity extends BaseSetupActivity
{
	private HtcListView _listView = null; 
	private ArrayList<String> aryButtonList= new ArrayList<String>();
	public static boolean isNotFinished = false;
	private static String CLASS = "LearnPowerButtonTypeActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		UILog("%s, %s, %s", CLASS, "onCreate", "enter");	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_learn_button);
		initUI();
	}

	private void initUI()
	{
		UILog("%s, %s, %s", CLASS, "initUI", "enter");	
		
		_listView = (HtcListView) findViewById(R.id.list);
		
		_actionBarContainer.setBackUpEnabled(true);
		_actionBarText.setPrimaryText((String)getText(R.string.learn_power_button_title));
        // The adapter wraps aryButtonList, which is filled at the end of this method.
        LearnButtonAdapter adapter = new LearnButtonAdapter(LearnPowerButtonTypeActivity.this, _listView, aryButtonList );  		
		_listView.setAdapter(adapter);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE );
		_listView.setItemChecked(0, true);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long id) 
            {
            	_listView.setItemChecked(pos, true);          	
            }});
		
		String[] buttonlist=null;
		buttonlist = this.getResources().getStringArray(R.array.learn_power_button_types);
		PeelUtils utils = (PeelUtils) Utils.getUtils(_context);
		boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);

		
		// Without the setting only one row exists, so the checked position is 0 and Next always
		// takes the toggle path.
		if(!CIRInPhone){
			aryButtonList.add(buttonlist[0]);
		} else{
			for(int i = 0; i< buttonlist.length;i++)
				aryButtonList.add(buttonlist[i]);
		}		
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Footer buttons are set up again on every resume, and isNotFinished stays true from then
		// until onDestroy.
		super.initFooterButton();
		isNotFinished = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isNotFinished = false;
	}
	/**
	 * Ends the flow: RESULT_OK lets LearnPowerButtonStartActivity finish in turn.
	 */
	public void onLearnedComplete()
    {
        UILog("%s, %s, %s", CLASS, "onLearnedComplete",
                "setResult and finish this activity");
        setResult(RESULT_OK, null);
        finish();
    }

	protected void onFooterNext()
	{
		UILog("%s, %s, %s",CLASS, "onFooterNext", "enter" );	
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no room or device to learn for, so Next does nothing.
		if( bundle != null )
		{
			long roomID = bundle.getLong("RoomID");
			int deviceID = bundle.getInt("DeviceID");
			UILog("%s, %s, %s",CLASS, "onFooterNext", "roomID = "+roomID+" deviceID = "+ deviceID );	

		
			ManualLearnKeyFlow.OnLearnKeyComplete onCompleteHandler = new ManualLearnKeyFlow.OnLearnKeyComplete() 
		    {
		        @Override
		        public void onComplete()
		        {
		        	HtcAlertDialog alertDlg = AlertDialogFactory.generateConfirmDialog(LearnPowerButtonTypeActivity.this, getString(R.string.manual_learn_key_finish_title), getString(R.string.manual_learn_key_finish), getString(R.string.txt_ok), 
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dlg, int btnID) 
		                        {
		                        	onLearnedComplete();
		                        }
		                    });
		            // Dismissing the dialog without pressing OK still completes the flow, so the
		            // user cannot get stuck on a finished learn.
		            alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							onLearnedComplete();
						}
					});
		            // The dialog is shown only while this activity is still active.
		            if( isFinishing() == false )
		            	alertDlg.show();
		        }

		        @Override
		        public void onFailed() {}
		    };
		    
		    // Position 0 is the first type and takes the single-key path; any other position,
		    // including -1 when nothing is checked, goes to the on/off process.
		    if( _listView.getCheckedItemPosition() != 0 ) {		    			
		    	 UILog("%s, %s, %s",CLASS, "onFooterNext", "go to learnPowerOnOffprocess");
		    	ManualLearnKeyFlow.initLearnPowerOnOffProcess(LearnPowerButtonTypeActivity.this, roomID, deviceID, onCompleteHandler);
		    } else {
		    	UILog("%s, %s, %s",CLASS, "onFooterNext", "go to learnOnKeyProcess for power button" );
                ManualLearnKeyFlow.initLearnOneKeyProcess(this,
                        Definition.htcKey.POWER_TOGGLE,
                        roomID, deviceID, onCompleteHandler, true);
                               
		    }
		}
		
	}

	protected void onFooterBack()
	{
		UILog("%s, %s, %s", CLASS, "onFooterBack", "enter" );
		finish();
	}
}
