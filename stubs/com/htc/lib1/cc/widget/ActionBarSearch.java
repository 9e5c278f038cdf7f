/*
 * Stand-in for the platform's action bar search field: a text field with completion, a clear icon
 * that empties it and a progress spinner.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActionBarSearch extends LinearLayout {

    private final AutoCompleteTextView mText;
    private final TextView mClear;
    private final ProgressBar mProgress;

    public ActionBarSearch(Context context) {
        this(context, null);
    }

    public ActionBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mText = new AutoCompleteTextView(context);
        mText.setSingleLine(true);
        mText.setTextColor(ActionBarText.PRIMARY_COLOR);
        mText.setHintTextColor(ActionBarText.SECONDARY_COLOR);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mClear = new TextView(context);
        mClear.setText("\u2715");
        mClear.setGravity(Gravity.CENTER);
        mClear.setTextColor(ActionBarText.PRIMARY_COLOR);
        mClear.setVisibility(GONE);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mText.setText("");
            }
        });
        addView(mClear);
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return mText;
    }

    public void setClearIconVisibility(int visibility) {
        mClear.setVisibility(visibility);
    }

    public void setProgressVisibility(int visibility) {
        mProgress.setVisibility(visibility);
    }
}
