/*
 * Stand-in for the platform's rim button: a framed button with a text and an optional icon before
 * it.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class HtcRimButton extends Button {

    public HtcRimButton(Context context) {
        this(context, null);
    }

    public HtcRimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setIconResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
