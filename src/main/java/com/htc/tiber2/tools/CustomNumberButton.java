/*
 * A number-pad button that swaps between a rest and a pressed background and toggles its colour as
 * touches arrive. hitTest drops presses that begin on a fully zero pixel of the rest bitmap.
 * dispatchTouchEvent makes these visual changes only while both locally tracked flags, enabled and
 * clickable, are true. When either flag is false it still forwards events to the base class.
 */
package com.htc.tiber2.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.videohub.ui.R;

public class CustomNumberButton extends HtcIconButton
{
    private boolean isEnabled = true;
    private boolean isClickable = true;
    private Bitmap _buttonBackground = null;

    private int mRestBackground = R.drawable.ir_circle_button_rest_s;

    private int mPressBackground = R.drawable.ir_circle_button_pressed_s;
    /**
     * View bounds captured on ACTION_DOWN; a later ACTION_MOVE outside them reverts the button to
     * the rest look.
     */
    private Rect rect;

    public CustomNumberButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev)
    {

        boolean isDispatchTouchEvent = true;
        // A rejected touch skips the base class entirely, and the method returns true. Since
        // hitTest only inspects ACTION_DOWN, every later event of the gesture passes.
        if ((hitTest(this, ev)))
        {
        	if (isEnabled && isClickable) {
        		
        		switch (ev.getAction())
        		{
        		case MotionEvent.ACTION_DOWN:

        			setColorOn(true);
        			super.setBackgroundResource(mPressBackground);

        			// For a 120 by 120 button the rect is (0,0,120,120); a move to (130,50) falls
        			// outside it and restores the rest background, while the move is still
        			// forwarded.
        			rect = new Rect(0, 0, getWidth(), getHeight());
        			break;

        		case MotionEvent.ACTION_UP:
        		case MotionEvent.ACTION_CANCEL:

        			setColorOn(false);
        			super.setBackgroundResource(mRestBackground);

        			break;

        		case MotionEvent.ACTION_MOVE:
        			if (rect != null && ev != null)
        			{
        				if (!rect.contains((int) ev.getX(), (int) ev.getY()))
        				{
        					setColorOn(false);
        					super.setBackgroundResource(mRestBackground);
        				}
        			}
        			break;
        		}
        		
        		isDispatchTouchEvent = super.dispatchTouchEvent(ev);
        	} else {
            	isDispatchTouchEvent = super.dispatchTouchEvent(ev);
        	}			
        }
        
        return isDispatchTouchEvent;
    }

	@Override
	public void setEnabled(boolean b) {
		isEnabled = b;
		super.setEnabled(b);
		// Clickability follows the enabled state, but the isClickable field is left unchanged, so
		// the visuals after re-enabling depend on the last setClickable call.
		if (b == false) {
			super.setClickable(false);
		} else {
			super.setClickable(true);
		}
	}

	@Override
	public void setClickable(boolean b) {
		isClickable = b;
		super.setClickable(b);
		if (b == false) {
			super.setClickable(false);
		} else {
			super.setClickable(true);
		}
	}

	@Override
	public void setColorOn(boolean b) {
		super.setColorOn(b);
	}

	public HtcIconButton getTextButton()
    {
        return this;
    }

    // A press only counts when it lands on a non-transparent pixel of the rest background
    private boolean hitTest(View v, MotionEvent event)
    {
    	
    	boolean isPressedTouched = true;
        if ((event.getAction() == MotionEvent.ACTION_DOWN))
        {
            // Decoded once on the first press and cached for every later press.
            if (_buttonBackground == null)
            {
                _buttonBackground = BitmapFactory.decodeResource(getResources(), mRestBackground);
            }
            
            if (_buttonBackground != null) {
	            int x = (int) event.getX();
	            int y = (int) event.getY();

	            // A touch at (-1,10), or at or beyond the bitmap's width or height, is rejected
	            // before any pixel is read.
	            if ((x >= _buttonBackground.getWidth() || y >= _buttonBackground.getHeight()) 
	            	|| (x < 0 || y < 0)) {
	            	isPressedTouched = false;
	            }
	            else
	            {
				    // getPixel returns a packed ARGB value, and only a value of exactly 0 rejects
				    // the press.
				    int nPixel = _buttonBackground.getPixel(x, y);
				    
				    if (nPixel == 0 )
					    isPressedTouched = false;
	            }
            }
        }

        return isPressedTouched;
    }
}
