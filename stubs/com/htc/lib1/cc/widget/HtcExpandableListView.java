/*
 * Stand-in for the platform's expandable list: an ExpandableListView that lets an
 * IDividerController choose the dividers and can hide its group indicator or animate its rows.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;

public class HtcExpandableListView extends ExpandableListView {

    private IDividerController mDividerController;
    private Drawable mControlledDivider;
    private Drawable mGroupIndicator;
    private boolean mIndicatorDisabled;

    public HtcExpandableListView(Context context) {
        super(context);
    }

    public HtcExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcExpandableListView(Context context, AttributeSet attrs, int defStyle) {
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

    @Override
    public void setGroupIndicator(Drawable groupIndicator) {
        mGroupIndicator = groupIndicator;
        super.setGroupIndicator(mIndicatorDisabled ? null : groupIndicator);
    }

    /** Shows or hides the group indicator (the expand arrow of the group rows). */
    public void setIndicatorEnabled(boolean enabled) {
        mIndicatorDisabled = !enabled;
        super.setGroupIndicator(enabled ? mGroupIndicator : null);
    }

    /** Turns the fade-in of the rows on a new layout on or off; the type is the kind of change. */
    public void enableAnimation(int type, boolean enabled) {
        setLayoutAnimation(enabled ? new LayoutAnimationController(new AlphaAnimation(0f, 1f)) : null);
    }
}
