/*
 * Stand-in for the platform's footer bar: a row of footer buttons at the bottom of a screen, with
 * thin dividers between them that can be turned off.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HtcFooter extends LinearLayout {

    public HtcFooter(Context context) {
        this(context, null);
    }

    public HtcFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFB0B0B0);
        divider.setSize(1, 1);
        setDividerDrawable(divider);
        setDividerEnabled(true);
    }

    public void setDividerEnabled(boolean enabled) {
        setShowDividers(enabled ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }
}
