/*
 * Grid whose measured height covers all of its rows, for use where an outer container does the
 * scrolling.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NonMotionGridView that sits inside a scrolling list: it measures all its rows instead of
 * scrolling them.
 */
public class NonMotionGridViewEx extends NonMotionGridView
{
    public NonMotionGridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonMotionGridViewEx(Context context) {
        super(context);
    }

    public NonMotionGridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the size is shifted right by two
        // to fit. AT_MOST with this huge bound lets the grid report the full height of its
        // content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
