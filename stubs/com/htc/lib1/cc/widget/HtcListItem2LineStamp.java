/*
 * Stand-in for the platform's list item stamp: a short right-aligned text at the end of a row.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItem2LineStamp extends LinearLayout {

    private final TextView mPrimary;

    public HtcListItem2LineStamp(Context context) {
        this(context, null);
    }

    public HtcListItem2LineStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mPrimary = new TextView(context);
        mPrimary.setSingleLine(true);
        addView(mPrimary);
    }

    public void setPrimaryText(String text) {
        mPrimary.setText(text);
    }
}
