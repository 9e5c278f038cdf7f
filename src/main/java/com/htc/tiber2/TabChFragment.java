/*
 * Builds the remote-control screen with volume, channel, menu, mute, exit, DVR and playback
 * buttons plus a cursor pad, and turns touches on them into key commands through _activityComm.
 * onCreateView inflates the layout and registers this fragment as the listener for every button. A
 * tap goes through onClick to sendOrGetKey, which learns the key while learning or manual setup is
 * active and sends it otherwise. A long press on a volume or channel button starts a continuous
 * key and records it in _longPressedButton; onTouch stops it on release, and onPause stops it when
 * leaving the control state. reBindUI, which needs the views from onCreateView, enables each
 * button only when a key for it is available.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.tiber2.TabManager.controllerState;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.widget.ControllerBaseFragment;
import com.htc.tiber2.widget.CursorPad;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * One instance serves as click, touch and long-click listener for all buttons, and each handler
 * dispatches on the view id.
 */
public class TabChFragment extends ControllerBaseFragment implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener{

	/**
	 * Sentinel for _longPressedButton; -1 is outside the range of the generated resource ids
	 * compared against it.
	 */
	final static private int NO_LONG_PRESSED_BUTTON = -1;
	private static String CLASS = TabChFragment.class.getSimpleName();
	/**
	 * View id of the button whose continuous key is running, or NO_LONG_PRESSED_BUTTON; it blocks
	 * a second long press from starting another continuous key until this one is stopped.
	 */
	private int _longPressedButton = NO_LONG_PRESSED_BUTTON;
	private CursorPad mCursorPad;
	/**
	 * Background behind the volume pair, swapped by updatePressEffect to show which half is
	 * pressed.
	 */
	private View _pressVolEffectBkg = null;
	/**
	 * Background behind the channel pair; it takes resource ids directly, while the volume
	 * background uses the drawables obtained through UIUtils.getFlipDrawable.
	 */
	private View _pressChEffectBkg = null;	
	private Drawable mCHBackground;
	private Drawable mCHTopPressed;
	private Drawable mCHBottomPressed;	
	private HtcIconButton btnVolUp;
	private HtcIconButton btnVolDown;
	private HtcIconButton btnChUp;
	private HtcIconButton btnChDown;
	private HtcIconButton btnMenu;
	private HtcIconButton btnMute;
	private HtcIconButton btnExit;
	private HtcIconButton btnDVR;
	private HtcIconButton btnRecord;
    private HtcIconButton btnPlay;
    private HtcIconButton btnStop;
    private HtcIconButton btnBackwards;
    private HtcIconButton btnForwards;
    private HtcIconButton btnPause;
	
	/**
	 * Arrow icons shared by the volume and channel buttons, and reused by updateLearningMode as
	 * their learning-state icons.
	 */
	private Drawable mUp;
	private Drawable mDown;
	
	@Override
	public void onAttach(Activity activity) {
		UIUtils.UILog("%s, %s, %s",CLASS,"onAttach","");
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UIUtils.UILog("%s, %s, %s",CLASS,"onCreateView","");
		View v = inflater.inflate(R.layout.specific_fragment_ch,null);

		_pressVolEffectBkg = v.findViewById(R.id.vol_layout);
		_pressChEffectBkg = v.findViewById(R.id.ch_layout);
		mCHBackground = UIUtils.getFlipDrawable(getResources(),R.drawable.ir_long_button_rest,true,false);
		mCHTopPressed = UIUtils.getFlipDrawable(getResources(),R.drawable.ir_long_button_top_pressed,true,false);
		mCHBottomPressed = UIUtils.getFlipDrawable(getResources(),R.drawable.ir_long_button_down_pressed,true,false);
		// Only the volume background is given an initial drawable here; the channel background
		// keeps whatever the layout sets until the first press.
		_pressVolEffectBkg.setBackground(mCHBackground);
		
		mCursorPad =  (CursorPad) v.findViewById(R.id.pad);
		// The cursor pad needs the context and the activity link before reBindUI or
		// updateLearningMode call into it.
		mCursorPad.init(_context, _activityComm);
		mUp = getResources().getDrawable(R.drawable.scaled_cursor);
		mUp.setLevel(1);
		mDown = getResources().getDrawable(R.drawable.cursor_down);
		mDown.setLevel(1);
		btnVolUp = (HtcIconButton)v.findViewById(R.id.btn_vol_up);
		btnVolDown = (HtcIconButton)v.findViewById(R.id.btn_vol_down);
		btnChUp = (HtcIconButton)v.findViewById(R.id.btn_ch_up);
		btnChDown = (HtcIconButton)v.findViewById(R.id.btn_ch_down);
		btnMenu = (HtcIconButton)v.findViewById(R.id.btn_menu);
		btnMute = (HtcIconButton)v.findViewById(R.id.btn_mute);
		btnExit = (HtcIconButton)v.findViewById(R.id.btn_exit);
		btnDVR = (HtcIconButton)v.findViewById(R.id.btn_dvr);		
		btnRecord = (HtcIconButton)v.findViewById(R.id.btn_record);
		btnPlay = (HtcIconButton)v.findViewById(R.id.ib_play); 
    	btnStop = (HtcIconButton)v.findViewById(R.id.ib_stop); 
        btnBackwards = (HtcIconButton)v.findViewById(R.id.ib_backwards);
        btnForwards = (HtcIconButton)v.findViewById(R.id.ib_forward);
		btnPause = (HtcIconButton)v.findViewById(R.id.ib_pause); 
		
		btnVolUp.setIconDrawable(mUp);
		btnVolDown.setIconDrawable(mDown);
		btnChUp.setIconDrawable(mUp);
		btnChDown.setIconDrawable(mDown);		
		
		btnMenu.setIconResource(R.drawable.icon_btn_list_view_light);
		btnMute.setIconResource(R.drawable.icon_btn_speaker_off_light);
		btnExit.setIconResource(R.drawable.icon_btn_back_light);
		btnDVR.setIconResource(R.drawable.icon_btn_dvr_light);
		btnRecord.setIconResource(R.drawable.icon_btn_rec_dark);
	    
	    btnPlay.setIconResource(R.drawable.icon_btn_play_light);
	    btnStop.setIconResource(R.drawable.icon_btn_stop_light);
	    btnBackwards.setIconResource(R.drawable.icon_btn_previous_song_light);
	    btnForwards.setIconResource(R.drawable.icon_btn_next_song_light);
	    btnPause.setIconResource(R.drawable.icon_btn_pause_light);

		// All fourteen buttons get the touch listener so press effects and the release of a
		// continuous key are both seen in onTouch.
		btnVolUp.setOnTouchListener(this);
		btnVolDown.setOnTouchListener(this);
		btnChUp.setOnTouchListener(this);
		btnChDown.setOnTouchListener(this);
		btnMenu.setOnTouchListener(this);
		btnMute.setOnTouchListener(this);
		btnExit.setOnTouchListener(this);
		btnDVR.setOnTouchListener(this);
		btnPlay.setOnTouchListener(this);
		btnStop.setOnTouchListener(this);
		btnBackwards.setOnTouchListener(this);
		btnForwards.setOnTouchListener(this);
		btnPause.setOnTouchListener(this);
		btnRecord.setOnTouchListener(this);
		
		// Only these four buttons start a continuous key on long press; the other buttons react to
		// taps alone.
		btnVolUp.setOnLongClickListener(this);
		btnVolDown.setOnLongClickListener(this);
		btnChUp.setOnLongClickListener(this);
		btnChDown.setOnLongClickListener(this);
		
		btnVolUp.setOnClickListener(this);
		btnVolDown.setOnClickListener(this);
		btnChUp.setOnClickListener(this);
		btnChDown.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnMute.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnDVR.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnStop.setOnClickListener(this);
		btnBackwards.setOnClickListener(this);
		btnForwards.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		
		btnVolUp.setOnClickListener(this);
		btnVolDown.setOnClickListener(this);
		btnChUp.setOnClickListener(this);
		btnChDown.setOnClickListener(this);

		// The base call runs after the views are found, and its return value is dropped in favour
		// of the inflated view.
		super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}
	@Override
	public void onResume() {
		UIUtils.UILog("%s, %s, %s",CLASS,"onResume","");
		super.onResume();
	}
	@Override
	public void onPause() {
		UIUtils.UILog("%s, %s, %s",CLASS,"onPause","");
		super.onPause();

		// always stop continous action if the state is in control. Ensure nothing on the continous function.
		if (_activityComm.getControlerState() == TabManager.controllerState.STATE_CONTROL){
	        _activityComm.stopContinousKey();
	        // Clearing the marker lets the next long press start a new continuous key after the
	        // fragment resumes.
	        _longPressedButton = NO_LONG_PRESSED_BUTTON;
		}
	}
	/**
	 * On ACTION_UP or ACTION_CANCEL both backgrounds return to rest whichever button was touched,
	 * and the reset is posted so it runs after the current touch dispatch finishes. On ACTION_DOWN
	 * only the pressed half of the matching pair lights up. Other actions, such as ACTION_MOVE,
	 * leave the backgrounds as they are.
	 */
	private void updatePressEffect(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_CANCEL)
        {
        	 _pressVolEffectBkg.post(new Runnable()
             {
                 @Override
                 public void run()
                 {
                      _pressVolEffectBkg.setBackground(mCHBackground);
                      _pressChEffectBkg.setBackgroundResource(R.drawable.ir_long_button_rest);
                 }
             });
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	switch ( v.getId() )
    		{
    			case (R.id.btn_vol_up):
    			     _pressVolEffectBkg.setBackground(mCHTopPressed);
    				break;
    			case (R.id.btn_vol_down):
    			     _pressVolEffectBkg.setBackground(mCHBottomPressed);
    				break;
    			case (R.id.btn_ch_up):
    			     _pressChEffectBkg.setBackgroundResource(R.drawable.ir_long_button_top_pressed);
   				break;
    			case (R.id.btn_ch_down):
    			     _pressChEffectBkg.setBackgroundResource(R.drawable.ir_long_button_down_pressed);
     				break;
    			default:
    				break;
    		}
        }
	}
	
    /**
     * Applies one factor to both axes so the button keeps its proportions.
     */
    private void setSquareScale(RelativeLayout button, float Scale){
        button.setScaleX(Scale);
        button.setScaleY(Scale);
    }
    
    /**
     * Routes a key to learnKey when the activity is in learning mode or the controller is in
     * manual setup, and to sendKey in every other case.
     */
    private void sendOrGetKey(htcKey key){
    	UIUtils.UILog("%s, %s, %s",CLASS,"sendOrGetKey","key = "+ key.toString());
    	
	        // learn the key if the UI is in the learning mode
	        if (this._activityComm.isLearningMode())
	        {
	        	this._activityComm.learnKey(key);
	        }
	        else
	        {
	        	
	            // in manual setup the key is learned as well
	    		if (_activityComm.getControlerState() == controllerState.STATE_MANUAL_SETUP ){
	        		_activityComm.learnKey(key);
	    			
	    		}
	    			
	    		else{
	    				_activityComm.sendKey(key);
	    			
	    			}
	        		
	        }
    }
    
	/**
	 * Starts a continuous key only when none is running: it stores the id first and then sends the
	 * matching key. The stored id stays set even for an id outside the switch, which blocks later
	 * long presses until onTouch or onPause clears it. Returning false leaves the long click
	 * unconsumed, so the framework can still deliver onClick on release.
	 */
	@Override
	public boolean onLongClick(View v) {
		   int id = v.getId();  
		   if (_longPressedButton == NO_LONG_PRESSED_BUTTON){
		        _longPressedButton = id;
	           switch (id)
	           {
	               case R.id.ib_cursor_left:
	                   this._activityComm.sendContinousKey(htcKey.NAVIGATION_LEFT);
	                   break;
	               case R.id.ib_cursor_right:
	                   this._activityComm.sendContinousKey(htcKey.NAVIGATION_RIGHT);
	                   break;
	               case R.id.ib_cursor_up:
	                   this._activityComm.sendContinousKey(htcKey.NAVIGATION_UP);
	                   break;
	               case R.id.ib_cursor_down:
	                   this._activityComm.sendContinousKey(htcKey.NAVIGATION_DOWN);
	                   break;	               	               
	               case R.id.btn_vol_up:
	            	   this._activityComm.sendContinousKey(htcKey.VOLUME_UP);
	                   break;
	               case R.id.btn_vol_down:
	            	   this._activityComm.sendContinousKey(htcKey.VOLUME_DOWN);
	                   break;
	               case R.id.btn_ch_up:
	            	   this._activityComm.sendContinousKey(htcKey.CHANNEL_UP);
	            	   break;
	               case R.id.btn_ch_down:
	            	   this._activityComm.sendContinousKey(htcKey.CHANNEL_DOWN);
	                   break;
	               default:
	                   break;
	           }
		   }
		return false;
	}
    /**
     * Links a button to its key and to the icon resource used when showing its learning state; the
     * defaults are always replaced by the constructor.
     */
    private class IconButtonMap {
    	public HtcIconButton button = null;
    	public htcKey key = htcKey.UNDEFINED_KEY;
    	public int iconID = 0;
    	public IconButtonMap(HtcIconButton inbutton, htcKey inkey, int inIconID){
    		button = inbutton;
    		key = inkey;
    		iconID = inIconID;
    	}
    }

    /**
     * Builds a new list on each call, holding the three general buttons (exit, menu, mute) that
     * updateLearningMode walks when the DVR group is not selected.
     */
    private ArrayList<IconButtonMap> getIconButtonList(){
    	ArrayList<IconButtonMap> buttonList = new ArrayList<IconButtonMap>();
    	buttonList.add(new IconButtonMap(btnExit, htcKey.EXIT,R.drawable.icon_btn_back_light));
    	buttonList.add(new IconButtonMap(btnMenu, htcKey.MENU,R.drawable.icon_btn_list_view_light));
    	buttonList.add(new IconButtonMap(btnMute, htcKey.MUTE,R.drawable.icon_btn_speaker_off_light));
    	return buttonList;
    }

    /**
     * Builds the seven DVR and playback buttons with their keys and icons, used when
     * updateLearningMode runs with DVROnly set.
     */
    private ArrayList<IconButtonMap> getDVRIconButtonList(){
    	ArrayList<IconButtonMap> buttonList = new ArrayList<IconButtonMap>();
    	buttonList.add(new IconButtonMap(btnDVR, htcKey.DVR,R.drawable.icon_btn_dvr_light));
    	buttonList.add(new IconButtonMap(btnRecord, htcKey.RECORD,R.drawable.icon_btn_rec_dark));
    	buttonList.add(new IconButtonMap(btnPlay, htcKey.PLAY,R.drawable.icon_btn_play_light));
    	buttonList.add(new IconButtonMap(btnStop, htcKey.STOP,R.drawable.icon_btn_stop_light));
    	buttonList.add(new IconButtonMap(btnBackwards, htcKey.FAST_REWIND,R.drawable.icon_btn_previous_song_light));
    	buttonList.add(new IconButtonMap(btnForwards, htcKey.FAST_FORWARD,R.drawable.icon_btn_next_song_light));
    	buttonList.add(new IconButtonMap(btnPause, htcKey.PAUSE,R.drawable.icon_btn_pause_light));
    	return buttonList;
    }

    /**
     * Does nothing outside learning mode. With DVROnly it marks only the seven DVR buttons;
     * otherwise it marks the cursor pad, the volume and channel arrows and the three general
     * buttons. Each button is passed whether _utils already has its key.
     */
    private void updateLearningMode( boolean DVROnly){
    	UIUtils.UILog("%s, %s, %s",CLASS,"onAttach","updateLearningMode");

    	if (_activityComm.isLearningMode()){

    		if (DVROnly){
		    	ArrayList<IconButtonMap> buttonList = getDVRIconButtonList();
		    	for (int i = 0 ; i < buttonList.size() ; i++){
		    		IconButtonMap buttonMap = buttonList.get(i);
			        UIUtils.enableButtonLearningState(getResources(), buttonMap.button, buttonMap.iconID,_utils.hasKeyByUnify(buttonMap.key));
		    	}
    		}
    		else{

    			if (mCursorPad != null){
    				mCursorPad.updateLearningMode(_utils);
    			}
		        UIUtils.enableButtonLearningState(getResources(), btnVolUp,mUp,_utils.hasKeyByUnify(htcKey.VOLUME_UP));
		        UIUtils.enableButtonLearningState(getResources(), btnVolDown,mDown,_utils.hasKeyByUnify(htcKey.VOLUME_DOWN));
		        UIUtils.enableButtonLearningState(getResources(), btnChUp,mUp,_utils.hasKeyByUnify(htcKey.CHANNEL_UP));
		        UIUtils.enableButtonLearningState(getResources(), btnChDown,mDown,_utils.hasKeyByUnify(htcKey.CHANNEL_DOWN));
		        
		    	ArrayList<IconButtonMap> buttonList = getIconButtonList();
		    	for (int i = 0 ; i < buttonList.size() ; i++){
		    		IconButtonMap buttonMap = buttonList.get(i);
			        UIUtils.enableButtonLearningState(getResources(), buttonMap.button, buttonMap.iconID,_utils.hasKeyByUnify(buttonMap.key));
		    	}    		
    		}
    	}
    }
	@Override
	public void reBindUI() {
        // Without the views from onCreateView the button fields are null, so the method only logs
        // a warning and returns.
        if (mIsUIReady){

    		// Every button is disabled first so that any button not re-enabled below, above all
    		// the DVR group when no set-top box is active, stays off.
    		btnVolUp.setEnabled(false);
    		btnVolDown.setEnabled(false);
    		btnChUp.setEnabled(false);
    		btnChDown.setEnabled(false);
    		btnMenu.setEnabled(false);
    		btnMute.setEnabled(false);
    		btnExit.setEnabled(false);
    		btnDVR.setEnabled(false);
    		btnPlay.setEnabled(false); 
    		btnStop.setEnabled(false); 
    		btnBackwards.setEnabled(false);
    		btnForwards.setEnabled(false);
    		btnPause.setEnabled(false); 
    		btnRecord.setEnabled(false);
    		
    		btnPlay.clearAnimation(); 
    		btnStop.clearAnimation(); 
    		btnBackwards.clearAnimation();
    		btnForwards.clearAnimation();
    		btnPause.clearAnimation(); 
    		btnRecord.clearAnimation();

    		mCursorPad.updateStatus(_utils, false);

    		// Volume, channel, menu, mute and exit are enabled whenever _utils has a key for them,
    		// independent of device type.
    		btnVolUp.setEnabled( _utils.hasKeyByUnify(htcKey.VOLUME_UP));
    		btnVolDown.setEnabled( _utils.hasKeyByUnify(htcKey.VOLUME_DOWN));
    		btnChUp.setEnabled( _utils.hasKeyByUnify(htcKey.CHANNEL_UP));
    		btnChDown.setEnabled( _utils.hasKeyByUnify(htcKey.CHANNEL_DOWN));
    		btnMenu.setEnabled( _utils.hasKeyByUnify(htcKey.MENU));
    		btnMute.setEnabled( _utils.hasKeyByUnify(htcKey.MUTE));
    		btnExit.setEnabled( _utils.hasKeyByUnify(htcKey.EXIT));
    		
    		// the DVR buttons follow the first active set-top box in the room
    		ArrayList<Device> devList =  _utils.getRoomDevices(_utils.getActivateRoomId());
    		// Only the first active device of type STB_WITH_DVR or STB enables the DVR group and
    		// its learning state; the break ends the search there, and if none matches the DVR
    		// group stays disabled.
    		for (Device dev : devList ){
    			if (_utils.isDeviceActive(dev.getId()) && ( dev.getType() == DeviceType.STB_WITH_DVR || dev.getType() == DeviceType.STB)){
    		    		btnDVR.setEnabled( _utils.hasKeyByUnify(htcKey.DVR));
    		    		btnPlay.setEnabled( _utils.hasKeyByUnify(htcKey.PLAY));
    		    		btnStop.setEnabled( _utils.hasKeyByUnify(htcKey.STOP));
    		    		btnBackwards.setEnabled( _utils.hasKeyByUnify(htcKey.FAST_REWIND));
    		    		btnForwards.setEnabled( _utils.hasKeyByUnify(htcKey.FAST_FORWARD));
    		    		btnPause.setEnabled( _utils.hasKeyByUnify(htcKey.PAUSE));
    		    		btnRecord.setEnabled( _utils.hasKeyByUnify(htcKey.RECORD));
    		    		
    		    		updateLearningMode(true);
    		    		break;
    			}
    		}
    		// Runs on every rebind, after the DVR branch, so the non-DVR buttons also get their
    		// learning state.
    		updateLearningMode(false);
    		// The dimension is used for both the right and bottom edges of the delegate area,
    		// which gives a square from the parent's origin; for example, 120 px gives the area
    		// (0,0)-(120,120).
    		int buttonWidth = _context.getResources().getDimensionPixelSize(R.dimen.arrow_widthx2);
    		// A parent holds one touch delegate, so if two of these buttons share a parent the
    		// later call replaces the earlier delegate.
    		getTouchDelegateAction((View)btnVolUp.getParent(),btnVolUp,0,buttonWidth,0,buttonWidth);
    		getTouchDelegateAction((View)btnVolDown.getParent(),btnVolDown,0,buttonWidth,0,buttonWidth);
    		getTouchDelegateAction((View)btnChUp.getParent(),btnChUp,0,buttonWidth,0,buttonWidth);
    		getTouchDelegateAction((View)btnChDown.getParent(),btnChDown,0,buttonWidth,0,buttonWidth);
        }
        else{
        Log.w(CLASS,"UI elements is not ready , can't do reBind!");
        return;
        }

	}
	@Override
	public void onClick(View v) {
		UIUtils.UILog("%s, %s, %s",CLASS,"onClick","");
		int id = v.getId();
		switch(id)
        {
			case R.id.ib_select:
				this.sendOrGetKey(htcKey.MENU_ENTER);
				break;
			case R.id.ib_cursor_left:
				this.sendOrGetKey(htcKey.NAVIGATION_LEFT);
				break;
			case R.id.ib_cursor_right:
				this.sendOrGetKey(htcKey.NAVIGATION_RIGHT);
				break;
			case R.id.ib_cursor_up:
				this.sendOrGetKey(htcKey.NAVIGATION_UP);
				break;
			case R.id.ib_cursor_down:
				this.sendOrGetKey(htcKey.NAVIGATION_DOWN);
				break;				
			case R.id.btn_exit:
				this.sendOrGetKey(htcKey.EXIT);
                break;
                
			case R.id.btn_mute:
				this.sendOrGetKey(htcKey.MUTE);
                break;
                
			case R.id.btn_dvr:
				this.sendOrGetKey(htcKey.DVR);
                break;
	
			case R.id.btn_menu:
				this.sendOrGetKey(htcKey.MENU);
			    break;                	  

			case R.id.btn_vol_up:
				this.sendOrGetKey(htcKey.VOLUME_UP);
				break;
			case R.id.btn_vol_down:
				this.sendOrGetKey(htcKey.VOLUME_DOWN);
				break;
			case R.id.btn_ch_up:
				this.sendOrGetKey(htcKey.CHANNEL_UP);
				break;
			case R.id.btn_ch_down:
				this.sendOrGetKey(htcKey.CHANNEL_DOWN);
				break;

			case R.id.ib_backwards:
				this.sendOrGetKey(htcKey.FAST_REWIND);
				break;
				
			case R.id.ib_play:
				this.sendOrGetKey(htcKey.PLAY);
        	    break;
        	    
			case R.id.ib_forward:
				this.sendOrGetKey(htcKey.FAST_FORWARD);
		    	break;
		    	
			case R.id.ib_stop:
				this.sendOrGetKey(htcKey.STOP);
        	    break;

			case R.id.ib_pause:
				this.sendOrGetKey(htcKey.PAUSE);
        	    break;
        	    
			case R.id.btn_record:
				this.sendOrGetKey(htcKey.RECORD);
				break;

		   default:
			   break;		   
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (_longPressedButton!= NO_LONG_PRESSED_BUTTON){
			
			// releasing the long-pressed button ends its continuous key
			if ( (event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_CANCEL) &&
					( v.getId() == R.id.btn_vol_up
					|| v.getId() == R.id.btn_vol_down
					|| v.getId() == R.id.btn_ch_up
					|| v.getId() == R.id.btn_ch_down
					|| v.getId() == R.id.ib_cursor_up
					|| v.getId() == R.id.ib_cursor_down
					|| v.getId() == R.id.ib_cursor_right
					|| v.getId() == R.id.ib_cursor_left) && 
					_longPressedButton == v.getId() ){
	        	  _activityComm.stopContinousKey();
	        	  _longPressedButton = NO_LONG_PRESSED_BUTTON;
			}
		}
		// Press effects are updated for every event, whether or not a continuous key is running.
		updatePressEffect(v,event);
		
		// Returning false lets the button go on with its own press, click and long-click handling.
		return false;
	}
    
	/**
	 * getHitRect fills the rectangle, but all four edges are then overwritten, so the delegate
	 * area is exactly the given coordinates in the parent's frame. Touches the parent gets inside
	 * that area are forwarded to the delegate view. The parameter order is top, bottom, left,
	 * right.
	 */
	private void getTouchDelegateAction(View parent, View delegate,int top, int bottom, int left, int right){
        Rect touchRect = new Rect();
        delegate.getHitRect(touchRect);
        touchRect.top = top;
        touchRect.bottom = bottom;
        touchRect.left = left;
        touchRect.right = right;

        TouchDelegate touchDelegate = new TouchDelegate(touchRect, delegate);
        parent.setTouchDelegate(touchDelegate);
    }	
    
}
