/*
 * Lets the user choose one of four ways to learn remote buttons from a single-choice list, and
 * Next opens the flow for the checked row. A public static flag is true from the first resume
 * until the activity is destroyed. CommonBroadcastReceiver reads that flag to hold off switching
 * the active room while this screen is open. Footer Back, action bar Back and the system Back key
 * all finish the screen.
 */
package com.htc.tiber2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class ButtonSetupActivity extends BaseSetupActivity {
    
    private HtcListView _listView;    
    /**
     * Rows are added in the same order as the OPTION_ constants, so a list position maps straight
     * to an option: position 2 is the input buttons row, which matches OPTION_INPUT_BUTTON.
     */
    private ArrayList<String> _buttonTypes = new ArrayList<String>();  
    private static final int OPTION_LEARN_BUTTON     = 0;
    private static final int OPTION_POWER_BUTTON     = 1;
    private static final int OPTION_INPUT_BUTTON     = 2;
    private static final int OPTION_CUSTOM_BUTTON    = 3;
    
    private static String CLASS                         = "ButtonSetupActivity";
    
    /**
     * Static, so it is shared by every instance. CommonBroadcastReceiver skips room activation
     * while it is true.
     */
    public static boolean isNotFinished = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_learn_button);
        
        initUI();        
    }
    
    private void initUI() {
        UIUtils.UILog("%s, %s, %s", CLASS, "initUI", "enter");
        _listView = (HtcListView) findViewById(R.id.list);
        
        // Turns on the back arrow that the base class hides; the base class listener routes it to
        // onFooterBack, which finishes this screen.
        _actionBarContainer.setBackUpEnabled(true);
        _actionBarText.setPrimaryText(R.string.button_learn_buttons);
        
        _buttonTypes.add(getText(R.string.buttonsetup_remote_buttons).toString());
        _buttonTypes.add(getText(R.string.buttonsetup_power_buttons).toString());
        _buttonTypes.add(getText(R.string.buttonsetup_input_buttons).toString());
        _buttonTypes.add(getText(R.string.buttonsetup_custom_buttons).toString());

        LearnButtonAdapter adapter = new LearnButtonAdapter(this, _listView, _buttonTypes);

        _listView.setAdapter(adapter);        
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Position 0, the learn-buttons row, starts checked, so Next always has a selection on
        // first use.
        _listView.setItemChecked(OPTION_LEARN_BUTTON, true);    

        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                _listView.setItemChecked(pos, true);  
            }
        });         
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on each resume, so the footer listeners are reassigned every time, after the layout
        // from onCreate exists.
        super.initFooterButton();
        
        isNotFinished=true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
   @Override
    protected void onDestroy() {
       // Cleared before super.onDestroy so the receiver can sync rooms again once this screen is
       // gone.
       isNotFinished=false;
       super.onDestroy();
   }

    private void gotoInputButtonsSetup() {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoInputButtonsSetup", "enter");
        
        Intent intent = new Intent();
        intent.setClass(_context, LearnInputButtonStartActivity.class);
        // If the target activity already exists in this task, the activities above it are removed
        // and the existing one comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);
    }    
    
    private void gotoPowerButtonsSetup() {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoPowerButtonsSetup", "enter");   
        
        Intent intent = new Intent();
        intent.setClass(_context, LearnPowerButtonStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);
    }
    
    /**
     * Opens ControllerActivity in learn mode. The start-page extra is added only for a non-empty
     * string, so null (as onFooterNext passes) leaves ControllerActivity's default page.
     */
    public static void gotoLearnButtons(Context context, String startPage) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoLearnButtons", "enter");   
    
        Intent intent = new Intent();
        
        intent.setClass(context, ControllerActivity.class);
        
        intent.putExtra("EXTRAS_LEANR_MODE", true);
        if (!TextUtils.isEmpty(startPage))
        {            
            intent.putExtra("extra_start_page", startPage);            
        }
        context.startActivity(intent);        
    }    

    public static void gotoEditCustomButtonsSetup(Context context) {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoEditCustomButtonsSetup", "enter");   
        
        // A null context is ignored rather than starting anything.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, EditCustomButtonActivity.class);
            context.startActivity(intent);
        }        
    }
    
    @Override
    protected void onFooterNext() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "enter");    
        
        if (_listView == null) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "null listview do dothing");
            return;
        }        
        // Returns ListView.INVALID_POSITION (-1) when no row is checked, and the switch then falls
        // to default and does nothing.
        int checkedItem = _listView.getCheckedItemPosition();
        
        switch(checkedItem) {
            case OPTION_LEARN_BUTTON:
                gotoLearnButtons(_context, null);
                break;
                
            case OPTION_POWER_BUTTON:
                gotoPowerButtonsSetup();
                break;

            case OPTION_INPUT_BUTTON:
                gotoInputButtonsSetup();
                break;
                
            case OPTION_CUSTOM_BUTTON:
                gotoEditCustomButtonsSetup(_context);
                break;
            default :                
                break;
        }
    }
    
    @Override
    protected void onFooterBack() {
        finish();
    }
}
