/*
 * Stand-in for the platform's grid view: a GridView that can animate its cells.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;

public class HtcGridView extends GridView {

    public HtcGridView(Context context) {
        super(context);
    }

    public HtcGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Turns the fade-in of the cells on a new layout on or off; the type is the kind of change. */
    public void enableAnimation(int type, boolean enabled) {
        setLayoutAnimation(enabled ? new LayoutAnimationController(new AlphaAnimation(0f, 1f)) : null);
    }
}
