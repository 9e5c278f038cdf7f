/*
 * Stand-in for the platform's action bar title: a primary line and an optional secondary line.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarText extends LinearLayout {

    /** Light text, for the dark action bar of the themes. */
    static final int PRIMARY_COLOR = 0xFFFFFFFF;
    static final int SECONDARY_COLOR = 0xFFB0BEC5;

    private final TextView mPrimary;
    private final TextView mSecondary;

    public ActionBarText(Context context) {
        this(context, null);
    }

    public ActionBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPrimary = new TextView(context);
        mPrimary.setSingleLine(true);
        mPrimary.setEllipsize(TextUtils.TruncateAt.END);
        mPrimary.setTextAppearance(android.R.style.TextAppearance_Medium);
        mPrimary.setTextColor(PRIMARY_COLOR);
        addView(mPrimary);
        mSecondary = new TextView(context);
        mSecondary.setSingleLine(true);
        mSecondary.setTextColor(SECONDARY_COLOR);
        mSecondary.setEllipsize(TextUtils.TruncateAt.END);
        mSecondary.setVisibility(GONE);
        addView(mSecondary);
    }

    public void setPrimaryText(int resId) {
        setPrimaryText(getContext().getString(resId));
    }

    public void setPrimaryText(String text) {
        mPrimary.setText(text);
    }

    public void setSecondaryText(int resId) {
        setSecondaryText(getContext().getString(resId));
    }

    /** An empty or null text hides the secondary line. */
    public void setSecondaryText(String text) {
        mSecondary.setText(text);
        mSecondary.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
