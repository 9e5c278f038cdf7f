/*
 * A grid view that, unlike its HtcGridView base, handles no generic motion events such as mouse
 * scrolling: onGenericMotionEvent reports every one as unhandled.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.htc.lib1.cc.widget.HtcGridView;

public class NonMotionGridView extends HtcGridView
{

    public NonMotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonMotionGridView(Context context) {
        super(context);
     }

    public NonMotionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return false;
    }
}
