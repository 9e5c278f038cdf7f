/*
 * Stand-in for the platform's empty view: the centred text a screen shows when it has nothing to
 * list.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class HtcEmptyView extends TextView {

    public HtcEmptyView(Context context) {
        this(context, null);
    }

    public HtcEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setTextColor(0xFF808080);
    }
}
