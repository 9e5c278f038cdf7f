/*
 * Stand-in for the platform's quick tip: a bubble that shows a short text next to the view it
 * explains.
 */
package com.htc.lib1.cc.widget.quicktips;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class QuickTipPopup extends PopupBubbleWindow {

    private final TextView mText;

    public QuickTipPopup(Context context) {
        super(context);
        mText = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        setContentView(mText);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
