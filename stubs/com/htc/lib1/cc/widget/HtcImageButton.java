/*
 * Stand-in for the platform's image button: an ImageButton.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HtcImageButton extends ImageButton {

    public HtcImageButton(Context context) {
        super(context);
    }

    public HtcImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int resId) {
        setImageResource(resId);
    }
}
