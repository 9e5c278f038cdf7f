/*
 * Stand-in for the platform's two-line list item text: a primary line and a secondary line.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItem2LineText extends LinearLayout {

    private final TextView mPrimary;
    private final TextView mSecondary;

    public HtcListItem2LineText(Context context) {
        this(context, null);
    }

    public HtcListItem2LineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPrimary = new TextView(context);
        mPrimary.setSingleLine(true);
        mPrimary.setEllipsize(TextUtils.TruncateAt.END);
        mPrimary.setTextAppearance(android.R.style.TextAppearance_Medium);
        addView(mPrimary);
        mSecondary = new TextView(context);
        mSecondary.setSingleLine(true);
        mSecondary.setEllipsize(TextUtils.TruncateAt.END);
        addView(mSecondary);
    }

    public void setPrimaryText(int resId) {
        mPrimary.setText(resId);
    }

    public void setPrimaryText(String text) {
        mPrimary.setText(text);
    }

    public void setSecondaryText(int resId) {
        mSecondary.setText(resId);
    }

    public void setSecondaryText(String text) {
        mSecondary.setText(text);
    }

    public void setSecondaryTextVisibility(int visibility) {
        mSecondary.setVisibility(visibility);
    }

    public void setSecondaryTextSingleLine(boolean singleLine) {
        mSecondary.setSingleLine(singleLine);
        mSecondary.setEllipsize(singleLine ? TextUtils.TruncateAt.END : null);
    }

    /** Takes the text size and colour of a TextAppearance style for the primary line. */
    public void setPrimaryTextStyle(int styleId) {
        mPrimary.setTextAppearance(styleId);
    }

    public void setSecondaryTextStyle(int styleId) {
        mSecondary.setTextAppearance(styleId);
    }

    public TextView getPrimaryTextView() {
        return mPrimary;
    }

    public TextView getSecondaryTextView() {
        return mSecondary;
    }
}
