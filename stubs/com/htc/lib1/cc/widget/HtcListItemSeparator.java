/*
 * Stand-in for the platform's list separator: a header row with a text on the left (index 0) and
 * one on the right (index 1).
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HtcListItemSeparator extends LinearLayout {

    private final TextView[] mTexts = new TextView[2];

    public HtcListItemSeparator(Context context) {
        this(context, null);
    }

    public HtcListItemSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(margin, margin / 3, margin, margin / 3);
        setBackgroundColor(0xFF404040);
        for (int i = 0; i < mTexts.length; i++) {
            mTexts[i] = new TextView(context);
            mTexts[i].setTextColor(0xFFFFFFFF);
            mTexts[i].setAllCaps(true);
            mTexts[i].setGravity(i == 0 ? Gravity.START : Gravity.END);
            addView(mTexts[i], new LayoutParams(i == 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, i == 0 ? 1f : 0f));
        }
    }

    public void setText(int index, String text) {
        mTexts[index].setText(text);
    }

    public void setText(int index, int resId) {
        mTexts[index].setText(resId);
    }
}
