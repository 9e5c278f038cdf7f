/*
 * Stand-in for the platform's action bar drop-down: a primary and a secondary line with an arrow
 * that tells that a click opens a list.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarDropDown extends LinearLayout {

    private final TextView mPrimary;
    private final TextView mSecondary;
    private final TextView mArrow;

    public ActionBarDropDown(Context context) {
        this(context, null);
    }

    public ActionBarDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mPrimary = new TextView(context);
        mPrimary.setSingleLine(true);
        mPrimary.setEllipsize(TextUtils.TruncateAt.END);
        mPrimary.setTextAppearance(android.R.style.TextAppearance_Medium);
        mPrimary.setTextColor(ActionBarText.PRIMARY_COLOR);
        texts.addView(mPrimary);
        mSecondary = new TextView(context);
        mSecondary.setSingleLine(true);
        mSecondary.setTextColor(ActionBarText.SECONDARY_COLOR);
        texts.addView(mSecondary);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mArrow = new TextView(context);
        mArrow.setText("\u25BE");
        mArrow.setTextColor(ActionBarText.PRIMARY_COLOR);
        addView(mArrow);
    }

    public void setPrimaryText(String text) {
        mPrimary.setText(text);
    }

    public CharSequence getPrimaryText() {
        return mPrimary.getText();
    }

    public void setSecondaryText(String text) {
        mSecondary.setText(text);
    }

    public void setSecondaryText(int resId) {
        mSecondary.setText(resId);
    }

    public void setSecondaryVisibility(int visibility) {
        mSecondary.setVisibility(visibility);
    }

    public void setArrowEnabled(boolean enabled) {
        mArrow.setVisibility(enabled ? VISIBLE : GONE);
    }
}
