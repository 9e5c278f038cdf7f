/*
 * A five-key directional pad (up, down, left, right, select) that inflates its layout in init,
 * routes touches on a shared press-effect image to whichever key a hit test picks, and turns
 * clicks into key sends or key learning through the RemoteActivityCommunicator. A long press on an
 * arrow starts a continuous key, which the release of that same arrow stops via
 * _longPressedButton. Button enablement comes from PeelUtils lookups, either against mParentDevice
 * when one was given or the unified lookup otherwise. init must run before any method that touches
 * the buttons or the press-effect view.
 */
package com.htc.tiber2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.tiber2.TabManager.controllerState;
import com.htc.tiber2.tools.RemoteActivityCommunicator;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.tools.UIUtils.CURSOR_KEY;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.SoundClips;

import java.util.HashMap;

public class CursorPad extends RelativeLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

	/**
	 * All five stay null until init inflates the layout; setOnTestKeyModeandGetBottons checks
	 * btnCurUp for null to detect that.
	 */
	private HtcIconButton            btnCurUp,btnCurDown,btnCurLeft,btnCurRight,btnSelect;
	/**
	 * Overlay image that shows a per-key pressed drawable while a key is down and is cleared on
	 * release; its own touch listener also forwards touches to the keys.
	 */
	private ImageView _pressEffectBkg     =  null;
	private RemoteActivityCommunicator _activityComm=null;
	
	/**
	 * Arrow icon drawables set to level 1 in init and reused by updateLearningMode.
	 */
	private Drawable mUp, mDown, mLeft, mRight;
	private static final String TAG="CursorPad";
	private static final String CLASS="CursorPad";
	
	/**
	 * Device whose keys are checked and sent; when null, the unified key lookup is used and null
	 * is passed to the communicator.
	 */
	private Device mParentDevice = null;
    private SoundClips.Player mSoundPlayer;
    private RelativeLayout mMainLayout = null;
    
    private static final int NO_LONG_PRESSED_BUTTON = -1;
    /**
     * Id of the arrow whose long press started a continuous key, or NO_LONG_PRESSED_BUTTON; only
     * one continuous key is tracked at a time.
     */
    private int _longPressedButton = NO_LONG_PRESSED_BUTTON;
	
	public CursorPad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CursorPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CursorPad(Context context) {
		super(context);
	}

	/**
	 * Hides all five keys and returns them keyed by their htcKey, with select under MENU_ENTER; it
	 * returns null and logs an error if init has not run.
	 */
	public HashMap<htcKey, HtcIconButton> setOnTestKeyModeandGetBottons() 
	{
	    if(btnCurUp == null)
	    {
	        Log.e(TAG, "Please call init before you call setOnTestKeyMode!");
	        return null;
	    }
	    
	    HashMap<htcKey, HtcIconButton> keys = new HashMap<htcKey, HtcIconButton>(5);
		
		btnCurUp.setVisibility(View.INVISIBLE);
		btnCurDown.setVisibility(View.INVISIBLE);
		btnCurLeft.setVisibility(View.INVISIBLE);
		btnCurRight.setVisibility(View.INVISIBLE);
		btnSelect.setVisibility(View.INVISIBLE);
		
		keys.put(htcKey.NAVIGATION_UP, btnCurUp);
		keys.put(htcKey.NAVIGATION_DOWN, btnCurDown);
		keys.put(htcKey.NAVIGATION_LEFT, btnCurLeft);
		keys.put(htcKey.NAVIGATION_RIGHT, btnCurRight);
		keys.put(htcKey.MENU_ENTER, btnSelect);
		
		return keys;
	}
	
	/**
	 * Needs init to have run, since it dereferences every button and mMainLayout; it also swaps
	 * the pad background to the disabled drawable.
	 */
	private void disableAllButtons()
	{
		btnCurUp.setEnabled(false);
		btnCurDown.setEnabled(false);
		btnCurLeft.setEnabled(false);
		btnCurRight.setEnabled(false);
		btnSelect.setEnabled(false);
		mMainLayout.setBackgroundResource(R.drawable.ir_dpap_button_disable);
	}
	
	/**
	 * The device is stored before init so later lookups and sends target it, and the pad starts
	 * with every key disabled until updateStatus runs.
	 */
	public void initWithDevice(Context context, RemoteActivityCommunicator activityComm, Device device)
	{
	    mParentDevice = device;
	    init(context, activityComm);
	    disableAllButtons();
	}
	
	public void init(Context context, RemoteActivityCommunicator activityComm)
	{
	    // Clearing children first lets init be called again without stacking a second inflated
	    // layout.
	    removeAllViews();
	    View v=View.inflate(context, R.layout.specific_cursor_pad, this);	
	    _activityComm=activityComm;
	    _pressEffectBkg = (ImageView)v.findViewById(R.id.select_panel_press_effect);
	    mMainLayout = (RelativeLayout)v.findViewById(R.id.layout);
	    btnCurUp =  (HtcIconButton)v.findViewById(R.id.ib_cursor_up);
	    btnCurDown =  (HtcIconButton)v.findViewById(R.id.ib_cursor_down);
	    btnCurLeft =  (HtcIconButton)v.findViewById(R.id.ib_cursor_left);
	    btnCurRight =  (HtcIconButton)v.findViewById(R.id.ib_cursor_right);
	    btnSelect =  (HtcIconButton)v.findViewById(R.id.ib_select);
    
	    // Each arrow gets its own drawable instance, and updateLearningMode later hands these same
	    // instances to UIUtils.
	    mUp = getResources().getDrawable(R.drawable.scaled_cursor);
	    mUp.setLevel(1);
	    mDown = getResources().getDrawable(R.drawable.cursor_down);
	    mDown.setLevel(1);
	    mLeft = getResources().getDrawable(R.drawable.cursor_left);
	    mLeft.setLevel(1);
	    mRight = getResources().getDrawable(R.drawable.cursor_right);
	    mRight.setLevel(1);

	    btnCurUp.setIconDrawable(mUp);
		btnCurDown.setIconDrawable(mDown);
		btnCurLeft.setIconDrawable(mLeft);
		btnCurRight.setIconDrawable(mRight);
		
		btnCurUp.setOnTouchListener(this);
	    btnCurDown.setOnTouchListener(this);
	    btnCurLeft.setOnTouchListener(this);
	    btnCurRight.setOnTouchListener(this);
	    btnSelect.setOnTouchListener(this);
	    
	    btnCurUp.setOnClickListener(this);
	    btnCurDown.setOnClickListener(this);
	    btnCurLeft.setOnClickListener(this);
	    btnCurRight.setOnClickListener(this);
	    btnSelect.setOnClickListener(this);
		
        // Select gets no long-click listener, so only the arrows can start a continuous key.
        btnCurUp.setOnLongClickListener(this);
        btnCurDown.setOnLongClickListener(this);
        btnCurLeft.setOnLongClickListener(this);
        btnCurRight.setOnLongClickListener(this);

	    // A touch on the overlay is routed to the key chosen by UIUtils.hitTestCursorPad, so the
	    // press reaches the button whose area was hit.
	    _pressEffectBkg.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled =   false;
                if(event.getAction()==MotionEvent.ACTION_CANCEL || event.getAction()==MotionEvent.ACTION_UP){
                    // Forward the release to every key so none of them stays pressed.
                    btnCurLeft.dispatchTouchEvent(event);
                    btnCurRight.dispatchTouchEvent(event);
                    btnCurUp.dispatchTouchEvent(event);
                    btnCurDown.dispatchTouchEvent(event);
                    btnSelect.dispatchTouchEvent(event);
                }
                // For example, a touch hit-tested as CURSOR_LEFT goes to btnCurLeft and the
                // overlay reports it handled; any result outside the five cases returns false.
                CURSOR_KEY hitResult = UIUtils.hitTestCursorPad(getResources(), event);
                switch(hitResult){
                case CURSOR_TOP:
                    btnCurUp.dispatchTouchEvent(event);
                    handled =   true;
                    break;
                case CURSOR_DOWN:
                    btnCurDown.dispatchTouchEvent(event);
                    handled =   true;
                    break;
                case CURSOR_LEFT:
                    btnCurLeft.dispatchTouchEvent(event);
                    handled =   true;
                    break;
                case CURSOR_RIGHT:
                    btnCurRight.dispatchTouchEvent(event);
                    handled =   true;
                    break;
                case CURSOR_CENTER:
                    btnSelect.dispatchTouchEvent(event);
                    handled =   true;
                    break;
                default: break;
                }
                return handled;
            }

        });
	    // Player used by onClick for click feedback.
	    mSoundPlayer = SoundClips.getPlayer(context);
	}
	
	/**
	 * Disables everything, then, unless forceDisable is set, re-enables each key that PeelUtils
	 * reports as available. The utils argument is overwritten with Utils.getUtils for this view's
	 * context before use.
	 */
	public void updateStatus(PeelUtils utils, boolean forceDisable)
	{
		disableAllButtons();
		
		if(forceDisable)
		{
			Log.d(TAG, "Fource disable all keys in DPad");
		}
		else
		{	
			utils = (PeelUtils)Utils.getUtils(getContext());
			// With a device, availability is checked per device; without one, hasKeyByUnify is
			// used. A device lacking MENU_ENTER, for instance, leaves select disabled while the
			// arrows it has become enabled.
			if(mParentDevice != null) {
			    btnCurUp.setEnabled(utils.hasKey(htcKey.NAVIGATION_UP, mParentDevice));        
	            btnCurDown.setEnabled(utils.hasKey(htcKey.NAVIGATION_DOWN, mParentDevice));
	            btnCurLeft.setEnabled(utils.hasKey(htcKey.NAVIGATION_LEFT, mParentDevice));
	            btnCurRight.setEnabled(utils.hasKey(htcKey.NAVIGATION_RIGHT, mParentDevice));
	            btnSelect.setEnabled(utils.hasKey(htcKey.MENU_ENTER, mParentDevice));
			} else {
			    btnCurUp.setEnabled(utils.hasKeyByUnify(htcKey.NAVIGATION_UP));        
	            btnCurDown.setEnabled(utils.hasKeyByUnify(htcKey.NAVIGATION_DOWN));
	            btnCurLeft.setEnabled(utils.hasKeyByUnify(htcKey.NAVIGATION_LEFT));
	            btnCurRight.setEnabled(utils.hasKeyByUnify(htcKey.NAVIGATION_RIGHT));
	            btnSelect.setEnabled(utils.hasKeyByUnify(htcKey.MENU_ENTER));
			}
			
		}
	}
	
    /**
     * True when at least one of the five pad keys is available, checked per device or unified in
     * the same way as updateStatus.
     */
    public boolean isCurrentDPadpartialFunctional(PeelUtils utils) {
        boolean partialFunc = false;

        if (mParentDevice != null) {
            if (utils.hasKey(htcKey.NAVIGATION_UP, mParentDevice) || utils.hasKey(htcKey.NAVIGATION_DOWN, mParentDevice)
                    || utils.hasKey(htcKey.NAVIGATION_LEFT, mParentDevice) || utils.hasKey(htcKey.NAVIGATION_RIGHT, mParentDevice)
                    || utils.hasKey(htcKey.MENU_ENTER, mParentDevice))
                partialFunc = true;
        } else {
            if (utils.hasKeyByUnify(htcKey.NAVIGATION_UP) || utils.hasKeyByUnify(htcKey.NAVIGATION_DOWN)
                    || utils.hasKeyByUnify(htcKey.NAVIGATION_LEFT) || utils.hasKeyByUnify(htcKey.NAVIGATION_RIGHT)
                    || utils.hasKeyByUnify(htcKey.MENU_ENTER))
                partialFunc = true;
        }
        return partialFunc;
    }
    
    /**
     * True only when all five pad keys are available; the && chain stops at the first missing key.
     */
    public boolean isCurrentDPadFullyFunctional(PeelUtils utils) {
        boolean hasFullFunc = false;

        if (mParentDevice != null) {
            if (utils.hasKey(htcKey.NAVIGATION_UP, mParentDevice) && utils.hasKey(htcKey.NAVIGATION_DOWN, mParentDevice)
                    && utils.hasKey(htcKey.NAVIGATION_LEFT, mParentDevice) && utils.hasKey(htcKey.NAVIGATION_RIGHT, mParentDevice)
                    && utils.hasKey(htcKey.MENU_ENTER, mParentDevice))
                hasFullFunc = true;
        } else {
            if (utils.hasKeyByUnify(htcKey.NAVIGATION_UP) && utils.hasKeyByUnify(htcKey.NAVIGATION_DOWN)
                    && utils.hasKeyByUnify(htcKey.NAVIGATION_LEFT) && utils.hasKeyByUnify(htcKey.NAVIGATION_RIGHT)
                    && utils.hasKeyByUnify(htcKey.MENU_ENTER))
                hasFullFunc = true;
        }
        return hasFullFunc;
    }
    
    /**
     * Starts a continuous send for the long-pressed arrow and records its id; another long press
     * while an id is recorded sends nothing. Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onLongClick", "");
        if (_activityComm == null) {
            Log.e(TAG, "_activityComm is null in onLongClick!");
            return false;
        }
        
        int id = v.getId();
        if (_longPressedButton == NO_LONG_PRESSED_BUTTON) {
            // The id is recorded before the switch, so any view reaching here is tracked, though
            // only arrows register this listener.
            _longPressedButton = id; 
            switch (id) {
            case R.id.ib_cursor_left:
                _activityComm.sendContinousKey(htcKey.NAVIGATION_LEFT, mParentDevice);
                break;

            case R.id.ib_cursor_right:
                _activityComm.sendContinousKey(htcKey.NAVIGATION_RIGHT, mParentDevice);
                break;

            case R.id.ib_cursor_up:
                _activityComm.sendContinousKey(htcKey.NAVIGATION_UP, mParentDevice);
                break;
                
            case R.id.ib_cursor_down:
                _activityComm.sendContinousKey(htcKey.NAVIGATION_DOWN, mParentDevice);
                break;
            }
        }
        
        return false;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		UIUtils.UILog("%s, %s, %s", CLASS, "onTouch", "");
		// Stop the continuous key once the long-pressed arrow is released.
		if (_activityComm != null && _longPressedButton != NO_LONG_PRESSED_BUTTON && 
		        (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) &&
		        (v.getId() == R.id.ib_cursor_up || v.getId() == R.id.ib_cursor_down || v.getId() == R.id.ib_cursor_right || v.getId() == R.id.ib_cursor_left)) {
		    // Only the release of the arrow that started the continuous key stops it; releasing a
		    // different arrow leaves it running.
		    if (_longPressedButton == v.getId()) {
		        _activityComm.stopContinousKey();
		        _longPressedButton = NO_LONG_PRESSED_BUTTON;
		    }
		}
		// The press effect updates on every touch, and returning false lets the button go on
		// handling the event itself, including its click.
		updatePressEffect(v, event);
		return false;
	}

	/**
	 * Learning mode and manual setup both learn the key for mParentDevice; otherwise the key is
	 * sent. Without a communicator the key is dropped.
	 */
	private void sendOrGetKey(htcKey key)
	{
		UIUtils.UILog("%s, %s, %s", CLASS, "sendOrGetKey", "key = "+key.toString());

		if(_activityComm!=null){
			if(_activityComm.isLearningMode()){
                _activityComm.learnKey(key,mParentDevice);
            } else if (_activityComm.getControlerState() == controllerState.STATE_MANUAL_SETUP) {
                _activityComm.learnKey(key,mParentDevice);
            } else{
	        	_activityComm.sendKey(key, mParentDevice);
	        }
		}
	}
	
	/**
	 * Clearing is posted to the overlay's message queue rather than done at once, so the pressed
	 * image stays until the current event has been handled.
	 */
	private void updatePressEffect(View v,MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			// Clear press effect background.
		    _pressEffectBkg.post(new Runnable(){
		    	@Override public void run() {
		    		_pressEffectBkg.setImageResource(0);
		    	}
		    });
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Show press effect background.
			switch(v.getId()){
			// On down, the drawable matching the touched key is shown; ids other than the five
			// keys leave the overlay unchanged.
			case R.id.ib_select:_pressEffectBkg.setImageResource(R.drawable.ir_dpap_button_center_pressed);
				break;
			case R.id.ib_cursor_left:_pressEffectBkg.setImageResource(R.drawable.ir_dpap_button_left_pressed);
				break;
			case R.id.ib_cursor_right:_pressEffectBkg.setImageResource(R.drawable.ir_dpap_button_right_pressed);
				break;
			case R.id.ib_cursor_up:_pressEffectBkg.setImageResource(R.drawable.ir_dpap_button_top_pressed);
				break;
			case R.id.ib_cursor_down:_pressEffectBkg.setImageResource(R.drawable.ir_dpap_button_down_pressed);
				break;
			}
		}
		
	}

	/**
	 * Refreshes enablement through updateStatus, then passes each key with its arrow drawable and
	 * availability to UIUtils.enableButtonLearningState; select passes 0 in place of a drawable.
	 */
	public void updateLearningMode(PeelUtils utils) {

		updateStatus(utils, false);
		if (mParentDevice != null) {
		    UIUtils.enableButtonLearningState(getResources(), btnCurUp, mUp, utils.hasKey(htcKey.NAVIGATION_UP, mParentDevice));
	        UIUtils.enableButtonLearningState(getResources(), btnCurDown, mDown, utils.hasKey(htcKey.NAVIGATION_DOWN, mParentDevice));
	        UIUtils.enableButtonLearningState(getResources(), btnCurLeft, mLeft, utils.hasKey(htcKey.NAVIGATION_LEFT, mParentDevice));
	        UIUtils.enableButtonLearningState(getResources(), btnCurRight, mRight, utils.hasKey(htcKey.NAVIGATION_RIGHT, mParentDevice));
		    UIUtils.enableButtonLearningState(getResources(), btnSelect, 0, utils.hasKey(htcKey.MENU_ENTER, mParentDevice));
		} else {
		    UIUtils.enableButtonLearningState(getResources(), btnCurUp, mUp, utils.hasKeyByUnify(htcKey.NAVIGATION_UP));
            UIUtils.enableButtonLearningState(getResources(), btnCurDown, mDown, utils.hasKeyByUnify(htcKey.NAVIGATION_DOWN));
            UIUtils.enableButtonLearningState(getResources(), btnCurLeft, mLeft, utils.hasKeyByUnify(htcKey.NAVIGATION_LEFT));
            UIUtils.enableButtonLearningState(getResources(), btnCurRight, mRight, utils.hasKeyByUnify(htcKey.NAVIGATION_RIGHT));
            UIUtils.enableButtonLearningState(getResources(), btnSelect, 0, utils.hasKeyByUnify(htcKey.MENU_ENTER));
		}
		
	}

    /**
     * Sends or learns the clicked key, then plays sound clip 2 for select and 1 for the arrows;
     * mSoundPlayer is set in init.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
        case R.id.ib_select:
            sendOrGetKey(htcKey.MENU_ENTER);
            mSoundPlayer.play(2);
            break;
        case R.id.ib_cursor_left:
            sendOrGetKey(htcKey.NAVIGATION_LEFT);
            mSoundPlayer.play(1);
            break;
        case R.id.ib_cursor_right:
            sendOrGetKey(htcKey.NAVIGATION_RIGHT);
            mSoundPlayer.play(1);
            break;
        case R.id.ib_cursor_up:
            sendOrGetKey(htcKey.NAVIGATION_UP);
            mSoundPlayer.play(1);
            break;
        case R.id.ib_cursor_down:
            sendOrGetKey(htcKey.NAVIGATION_DOWN);
            mSoundPlayer.play(1);
            break;
        }
    }

}
