/*
 * Stand-in for the platform's expand indicator: an arrow that points right when its group is
 * collapsed and down when it is expanded.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class HtcIndicatorButton extends TextView {

    public HtcIndicatorButton(Context context) {
        this(context, null);
    }

    public HtcIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        setText(expanded ? "\u25BE" : "\u25B8");
    }
}
