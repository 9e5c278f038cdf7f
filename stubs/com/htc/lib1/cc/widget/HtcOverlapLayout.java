/*
 * Stand-in for the platform's overlap layout: a frame that keeps its content below the action bar
 * when the theme lays the bar over the window (windowActionBarOverlay) and the bar is shown.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HtcOverlapLayout extends FrameLayout {

    private final int mActionBarSize;

    public HtcOverlapLayout(Context context) {
        this(context, null);
    }

    public HtcOverlapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.windowActionBarOverlay, android.R.attr.actionBarSize });
        mActionBarSize = a.getBoolean(0, false) ? a.getDimensionPixelSize(1, 0) : 0;
        a.recycle();
        isActionBarVisible(true);
    }

    /** Tells whether the action bar is shown over this layout: the content starts below it or at the top. */
    public void isActionBarVisible(boolean visible) {
        setPadding(getPaddingLeft(), visible ? mActionBarSize : 0, getPaddingRight(), getPaddingBottom());
    }
}
