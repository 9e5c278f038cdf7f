/*
 * Stand-in for the platform's action bar button: an icon button of the action bar's height, which
 * comes with its own layout params so that callers can copy them.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ActionBarItemView extends ImageButton {

    public ActionBarItemView(Context context) {
        this(context, null);
    }

    public ActionBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setBackground(null);
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }
}
