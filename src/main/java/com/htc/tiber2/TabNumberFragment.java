/*
 * Shows a remote-control number pad of ten digits, dot, enter, previous and select, and turns each
 * press into an htcKey for the hosting activity. onClick maps a view id to a key, and sendOrGetKey
 * either learns or sends it through _activityComm, depending on learning mode and controller
 * state. reBindUI enables each button only if _utils.hasKeyByUnify reports its key, then calls
 * updateLearningMode, which in learning mode re-enables all buttons and applies learning-state
 * visuals through getIconButtonList. onTouch swaps the round keys' backgrounds on press and
 * release, and onPause stops a continuous key while in control state.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.htc.common.Definition;
import com.htc.common.Definition.htcKey;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.tiber2.TabManager.controllerState;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.widget.ControllerBaseFragment;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * Acts as both click and touch listener for its own buttons, so one onClick and one onTouch
 * dispatch on the view id.
 */
public class TabNumberFragment extends ControllerBaseFragment implements
        View.OnClickListener,View.OnTouchListener
{

	/*------------------------------------------------------------------------------------
	 *                               Members Definition
	 -------------------------------------------------------------------------------------*/
	enum KeyState {
		ENABLE,
		DISABLE,
		TESTING
	}
	
	/**
	 * Ties a button to the key it stands for and the icon resource it shows, so the learning-state
	 * pass can treat all fourteen buttons in one loop; the constructor overwrites the field
	 * defaults.
	 */
	private class IconButtonMap {
		public HtcIconButton button = null;
		public htcKey key = htcKey.UNDEFINED_KEY;
		public int iconID = 0;
		
		public IconButtonMap(HtcIconButton iconbutton, htcKey htckey, int resID) {
			button = iconbutton;
			key = htckey;
			iconID = resID;
		}
	}
	
	
	/**
	 * Tag passed to UIUtils.UILog and Log.w so log lines from this fragment can be told apart.
	 */
	private static String CLASS = "TabNumberFragment";
	
	/**
	 * Background drawables that onTouch switches between: the pressed one on ACTION_DOWN, the rest
	 * one on ACTION_UP or ACTION_CANCEL.
	 */
	private static final int IR_CIRCLE_BUTTON_PRESSED = R.drawable.ir_circle_button_pressed_s;
	private static final int IR_CIRCLE_BUTTON_REST = R.drawable.ir_circle_button_rest_s;

	private HtcIconButton btnPrevious;
	private HtcIconButton btnSelect;
	private HtcIconButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn0;
	private HtcIconButton btnEnter,btnDot;

		
	/*------------------------------------------------------------------------------------
     *                        OnCreate / OnDestroy Functions
     -------------------------------------------------------------------------------------*/
    @Override
    public void onAttach(Activity activity)
    {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onAttach", "");     
        super.onAttach(activity);
           
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onCreateView", "");    
        
    	// Every button field below is looked up in this inflated view, so the layout must contain
    	// all fourteen ids or the following setIconResource, setAlpha and listener calls fail.
    	View v = inflater.inflate(R.layout.specific_fragment_number, null);
    	      
    	// Only previous and select get icons here; the same drawable ids are repeated in
    	// getIconButtonList so the learning-state pass can restore them.
    	btnPrevious = (HtcIconButton) v.findViewById(R.id.btn_previous);
    	btnPrevious.setIconResource(R.drawable.icon_btn_jump_light);
    	btnSelect = (HtcIconButton) v.findViewById(R.id.btn_select);
    	btnSelect.setIconResource(R.drawable.icon_btn_selected_light);
        
    	btn1 = (HtcIconButton) v.findViewById(R.id.btn_1);
        btn2 = (HtcIconButton) v.findViewById(R.id.btn_2);
        btn3 = (HtcIconButton) v.findViewById(R.id.btn_3);
        btn4 = (HtcIconButton) v.findViewById(R.id.btn_4);
        btn5 = (HtcIconButton) v.findViewById(R.id.btn_5);
        btn6 = (HtcIconButton) v.findViewById(R.id.btn_6);
        btn7 = (HtcIconButton) v.findViewById(R.id.btn_7);
        btn8 = (HtcIconButton) v.findViewById(R.id.btn_8);
        btn9 = (HtcIconButton) v.findViewById(R.id.btn_9);
        btnDot = (HtcIconButton) v.findViewById(R.id.btn_dot);
        btn0 = (HtcIconButton) v.findViewById(R.id.btn_0);
        btnEnter = (HtcIconButton) v.findViewById(R.id.btn_enter);
        
        // Set alpha to the number buttons
        btn1.setAlpha(0.8f);
        btn2.setAlpha(0.8f);
        btn3.setAlpha(0.8f);
        btn4.setAlpha(0.8f);
        btn5.setAlpha(0.8f);
        btn6.setAlpha(0.8f);
        btn7.setAlpha(0.8f);
        btn8.setAlpha(0.8f);
        btn9.setAlpha(0.8f);
        btnDot.setAlpha(0.8f);
        btn0.setAlpha(0.8f);
        btnEnter.setAlpha(0.8f);
        
        // All fourteen buttons route clicks to onClick, which picks the key by view id.
        btnPrevious.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        
        // Only the twelve round keypad buttons get the touch listener; previous and select keep
        // their own backgrounds because onTouch has no case for them.
        btn1.setOnTouchListener(this);
        btn2.setOnTouchListener(this);
        btn3.setOnTouchListener(this);
        btn4.setOnTouchListener(this);
        btn5.setOnTouchListener(this);
        btn6.setOnTouchListener(this);
        btn7.setOnTouchListener(this);
        btn8.setOnTouchListener(this);
        btn9.setOnTouchListener(this);
        btnDot.setOnTouchListener(this);
        btn0.setOnTouchListener(this);
        btnEnter.setOnTouchListener(this);

        
        // Called after the buttons are wired; the view returned to the framework is the one
        // inflated above.
        super.onCreateView(inflater, container, savedInstanceState);
        return v;
     }
     
    @Override
    public void onResume()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "");
        super.onResume();
    }
    
    /**
     * Does nothing outside learning mode, leaving the enable states set by reBindUI in place.
     */
    private void updateLearningMode() {
   	 
    	UIUtils.UILog("%s, %s, %s", CLASS, "updateLearningMode", "");
    	if(this._activityComm.isLearningMode())
        {
    		
    		// In learning mode every button is enabled regardless of hasKeyByUnify, so keys the
    		// device lacks can still be pressed and learned.
    		btnPrevious.setEnabled(true);
        	btnSelect.setEnabled(true);
        	btn1.setEnabled(true);
        	btn2.setEnabled(true);
        	btn3.setEnabled(true);
        	btn4.setEnabled(true);
        	btn5.setEnabled(true);
        	btn6.setEnabled(true);
        	btn7.setEnabled(true);
        	btn8.setEnabled(true);
        	btn9.setEnabled(true);
        	btnDot.setEnabled(true);
        	btn0.setEnabled(true);
        	btnEnter.setEnabled(true);          	

        	// Passes each button with its icon id and whether hasKeyByUnify reports its key; for
        	// example btn5 goes in with icon 0 and the result of hasKeyByUnify(DIGIT_5).
        	ArrayList<IconButtonMap> buttonList = getIconButtonList();
        	for (int i = 0; i < buttonList.size(); i++) {
        		IconButtonMap buttonMap = buttonList.get(i);
        		UIUtils.enableButtonLearningState(getResources(), buttonMap.button, buttonMap.iconID, 
        				_utils.hasKeyByUnify(buttonMap.key));
        	}
        }
    }

    @Override
    public void onPause() 
    {
    	UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "");
    	super.onPause();
    	// After the base pause, a continuous key still running in control state is stopped; in any
    	// other state nothing further happens.
    	if(_activityComm.getControlerState()== controllerState.STATE_CONTROL)
    	{
    		_activityComm.stopContinousKey();
    	}
    }

    private void setSquareScale(RelativeLayout key, float scale)
    {
        key.setScaleX(scale);
        key.setScaleY(scale);
    }

    /*------------------------------------------------------------------------------------
     *                        Keys Functions
     -------------------------------------------------------------------------------------*/
    
    private void sendOrGetKey(Definition.htcKey key)
    {
       	// Decides between learning and sending a key: learning mode learns it; otherwise manual
       	// setup learns it and every other controller state sends it.
       	UIUtils.UILog("%s, %s, %s", CLASS, "sendOrGetKey", "key = "+key.toString());       	  
        if (this._activityComm.isLearningMode()) 
        {                    
        	_activityComm.learnKey(key);
        } 
        else 
        {
        	
        	// Example: pressing 7 with learning mode off and state STATE_MANUAL_SETUP calls
        	// learnKey(DIGIT_7); in STATE_CONTROL the same press calls sendKey(DIGIT_7).
        	if(_activityComm.getControlerState()== controllerState.STATE_MANUAL_SETUP)
        	{
        		_activityComm.learnKey(key);
        	}
        	else
        	{
        		_activityComm.sendKey(key);
        	}
        }            	
    }       
    
    /**
     * Builds a new list on each call with fourteen entries, one per button; it reads the current
     * button fields, so it must run after onCreateView has set them.
     */
    private ArrayList<IconButtonMap> getIconButtonList() {
    	ArrayList<IconButtonMap> buttonList = new ArrayList<IconButtonMap>();
    	
    	buttonList.add(new IconButtonMap(btnPrevious, htcKey.LAST_CHANNEL, R.drawable.icon_btn_jump_light));
    	buttonList.add(new IconButtonMap(btnSelect, htcKey.MENU_ENTER, R.drawable.icon_btn_selected_light));
    	// Dot, enter and the digits carry 0 as icon id since no icon is set on them in
    	// onCreateView.
    	buttonList.add(new IconButtonMap(btnDot, htcKey.DOT_DASH, 0));
    	buttonList.add(new IconButtonMap(btnEnter, htcKey.CHANNEL_ENTER, 0));
    	buttonList.add(new IconButtonMap(btn0, htcKey.DIGIT_0, 0));
    	buttonList.add(new IconButtonMap(btn1, htcKey.DIGIT_1, 0));
    	buttonList.add(new IconButtonMap(btn2, htcKey.DIGIT_2, 0));
    	buttonList.add(new IconButtonMap(btn3, htcKey.DIGIT_3, 0));
    	buttonList.add(new IconButtonMap(btn4, htcKey.DIGIT_4, 0));
    	buttonList.add(new IconButtonMap(btn5, htcKey.DIGIT_5, 0));
    	buttonList.add(new IconButtonMap(btn6, htcKey.DIGIT_6, 0));
    	buttonList.add(new IconButtonMap(btn7, htcKey.DIGIT_7, 0));
    	buttonList.add(new IconButtonMap(btn8, htcKey.DIGIT_8, 0));
    	buttonList.add(new IconButtonMap(btn9, htcKey.DIGIT_9, 0));
    	
    	return buttonList;
    }
    
    /*------------------------------------------------------------------------------------
     *                        OnClick Functions
     -------------------------------------------------------------------------------------*/
    
    @Override
    public void reBindUI() 
    {   
        // Returns before any button is touched while the base class reports the UI as not ready.
        if( this.mIsUIReady== false)
        {
            Log.w(CLASS,"UI elements is not ready , can't do reBind!"); 
            return;
        }
    	// Each button is enabled only when hasKeyByUnify reports its key, so keys the current
    	// device setup lacks stay disabled.
    	btn1.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_1));            	
    	btn2.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_2));
    	btn3.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_3));            	
    	btn4.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_4));
    	btn5.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_5));
    	btn6.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_6));
    	btn7.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_7));            	
    	btn8.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_8));
    	btn9.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_9));
    	btn0.setEnabled(_utils.hasKeyByUnify(htcKey.DIGIT_0));
    	btnDot.setEnabled(_utils.hasKeyByUnify(htcKey.DOT_DASH));
    	btnEnter.setEnabled(_utils.hasKeyByUnify(htcKey.CHANNEL_ENTER));
    	btnPrevious.setEnabled(_utils.hasKeyByUnify(htcKey.LAST_CHANNEL));
    	btnSelect.setEnabled(_utils.hasKeyByUnify(htcKey.MENU_ENTER));
    	
    	// Runs last so that, in learning mode, its enable-all step overrides the per-key states
    	// just set.
    	updateLearningMode();
    }
     
	 /**
	  * Each known button id maps to exactly one htcKey passed to sendOrGetKey; a view id not
	  * listed falls through the switch and nothing is sent or learned.
	  */
	 @Override
	 public void onClick(View v) 
	 {	 
		 UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "");
		 
		 // Previous maps to LAST_CHANNEL, select to MENU_ENTER, dot to DOT_DASH, enter to
		 // CHANNEL_ENTER and each digit button to its DIGIT key.
		 switch(v.getId())
		 {
		 	 case R.id.btn_previous :
			     {     
			    	 sendOrGetKey(htcKey.LAST_CHANNEL);
			         break;
			     }
		 	 case R.id.btn_select :
			     {
			    	 sendOrGetKey(htcKey.MENU_ENTER);  
			    	 break;
			     }
		 	 case R.id.btn_1:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_1);
			         break;
			     }
		 	 case R.id.btn_2:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_2);	   
			         break;
			     }
		 	 case R.id.btn_3:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_3);	          
			         break;
			     }
		 	 case R.id.btn_4:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_4);	          
			         break;
			     }
		 	 case R.id.btn_5:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_5);	          
			         break;
			     }
		 	 case R.id.btn_6:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_6);           
			         break;
			     }
		 	 case R.id.btn_7:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_7);	           
			         break;
			     }
		 	 case R.id.btn_8:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_8);	   	            
			         break;
			     }
		 	 case R.id.btn_9:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_9);		            
			         break;
			     }
		 	 case R.id.btn_dot:
			     {
			    	 sendOrGetKey(htcKey.DOT_DASH);		          
			         break;
			     }
		 	 case R.id.btn_0:
			     {
			    	 sendOrGetKey(htcKey.DIGIT_0);		           
			         break;
			     }
		 	 case R.id.btn_enter:
			     {
			    	 sendOrGetKey(htcKey.CHANNEL_ENTER);		            
			         break;
			     }
		 }
	 }    

	/**
	 * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change a background; moves and other actions
	 * leave it as it is.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swap the button background between pressed and released states
		if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL ){
			// Cancel is handled like up so a gesture taken away from the button still returns it
			// to the rest background.
			switch(v.getId()){
		 	 case R.id.btn_1:
			     {
			    	 btn1.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			     break;
			     }
		 	 case R.id.btn_2:
			     {
			    	 btn2.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_3:
			     {
			    	 btn3.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_4:
			     {
			    	 btn4.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_5:
			     {
			    	 btn5.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_6:
			     {
			    	 btn6.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_7:
			     {
			    	 btn7.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_8:
			     {
			    	 btn8.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_9:
			     {
			    	 btn9.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_dot:
			     {
			    	 btnDot.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_0:
			     {
			    	 btn0.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
		 	 case R.id.btn_enter:
			     {
			    	 btnEnter.setBackgroundResource(IR_CIRCLE_BUTTON_REST);
			         break;
			     }
			}
		}else if(event.getAction()==MotionEvent.ACTION_DOWN){
			// The same twelve ids as above, each set to the pressed background on the first touch.
			switch(v.getId()){
		 	 case R.id.btn_1:
			     {
			    	 btn1.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			     break;
			     }
		 	 case R.id.btn_2:
			     {
			    	 btn2.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_3:
			     {
			    	 btn3.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_4:
			     {
			    	 btn4.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_5:
			     {
			    	 btn5.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_6:
			     {
			    	 btn6.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_7:
			     {
			    	 btn7.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_8:
			     {
			    	 btn8.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_9:
			     {
			    	 btn9.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_dot:
			     {
			    	 btnDot.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_0:
			     {
			    	 btn0.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
		 	 case R.id.btn_enter:
			     {
			    	 btnEnter.setBackgroundResource(IR_CIRCLE_BUTTON_PRESSED);
			         break;
			     }
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs and onClick still fires after the background swap.
		return false;
	}   
}
