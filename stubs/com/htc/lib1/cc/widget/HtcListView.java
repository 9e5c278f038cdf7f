/*
 * Stand-in for the platform's list view: a ListView that lets an IDividerController choose the
 * dividers and reports a pull-down of its top to an OnPullDownListener.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HtcListView extends ListView {

    private IDividerController mDividerController;
    private Drawable mControlledDivider;
    private OnPullDownListener mPullDownListener;
    private float mPullStartY = -1;
    private int mPullGap;
    private boolean mPullAtBoundary;

    public HtcListView(Context context) {
        super(context);
    }

    public HtcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDividerController(IDividerController controller) {
        if (mDividerController == null && controller != null) {
            mControlledDivider = getDivider();
            super.setDivider(null);
        }
        mDividerController = controller;
        invalidate();
    }

    @Override
    public void setDivider(Drawable divider) {
        if (mDividerController != null) {
            mControlledDivider = divider;
            invalidate();
        } else {
            super.setDivider(divider);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListDividers.draw(this, canvas, mDividerController, mControlledDivider);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mPullDownListener = listener;
    }

    /** The pull (in pixels) at which a release refreshes: a third of the list's height. */
    private int getPullGapMax() {
        return Math.max(1, getHeight() / 3);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDownListener != null) {
            switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullStartY = isAtTop() ? ev.getY() : -1;
                mPullGap = 0;
                mPullAtBoundary = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullStartY < 0 && isAtTop()) {
                    mPullStartY = ev.getY();
                }
                if (mPullStartY >= 0) {
                    int gap = Math.max(0, (int) (ev.getY() - mPullStartY));
                    if (gap != mPullGap) {
                        mPullGap = gap;
                        mPullDownListener.onGapChanged(Math.min(gap, getPullGapMax()), getPullGapMax());
                    }
                    if (!mPullAtBoundary && gap >= getPullGapMax()) {
                        mPullAtBoundary = true;
                        mPullDownListener.onPullDownToBoundary();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullStartY >= 0 && mPullGap > 0) {
                    if (mPullAtBoundary && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mPullDownListener.onPullDownRelease();
                        mPullDownListener.onPullDownFinish();
                    } else {
                        mPullDownListener.onPullDownCancel();
                    }
                }
                mPullStartY = -1;
                mPullGap = 0;
                mPullAtBoundary = false;
                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
