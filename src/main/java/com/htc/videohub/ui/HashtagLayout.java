/*
 * Turns strings into clickable, button-styled text views and adds each one as a child of this
 * LinearWrappingLayout subclass.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Takes in strings, creates a button-styled text view
 * for each and places it in the wrapping layout
 *
 */
public class HashtagLayout extends LinearWrappingLayout {
    private int mLeftPadding;
    private int mRightPadding;

    public HashtagLayout(Context context) {
        super(context);
        init();
    }

    public HashtagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each string becomes a single-line, centered TextView that is cut with an ellipsis at the
     * end, padded horizontally by the values from init and given default layout params; the
     * listener receives that TextView.
     */
    public void addHashTag(String finalUrl, View.OnClickListener onClickListener) {
        final ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();

        
        TextView textView = new TextView(getContext());
        textView.setText(finalUrl);
        textView.setBackgroundResource( R.drawable.button_selector );
        textView.setTextAppearance(getContext(), R.style.button_primary_l);
        textView.setGravity( Gravity.CENTER );
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(mLeftPadding, 0, mRightPadding, 0);
        textView.setLayoutParams(layoutParams);
        
        textView.setOnClickListener(onClickListener);
        
        addView(textView);
    }

    /**
     * Every string shares the same listener, so the listener must tell items apart from the
     * clicked view.
     */
    public void addHashTags(Iterable<String> links, View.OnClickListener onClickListener) {
        for (String url : links)
            addHashTag(url, onClickListener);
    }

    /**
     * Runs from both constructors, so the padding is set before any tag is added; left and right
     * use the same dimension.
     */
    private void init() {
        mLeftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.margin_m);
        mRightPadding = getContext().getResources().getDimensionPixelSize(R.dimen.margin_m);
    }


    
}
