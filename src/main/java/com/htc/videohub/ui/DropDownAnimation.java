/*
 * Animation that sets the view's layout height on every frame, scaled from the given expanded
 * height by the interpolated time, rather than applying a scale or translate transform.
 */
package com.htc.videohub.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from no height to its expanded height (down), or shrinks it back to no height
 * (up), by changing its layout height.
 */
class DropDownAnimation extends Animation {
    private final View mView;
    private final int mExpandedHeight;
    private final boolean mDown;

    DropDownAnimation(View view, int expandedHeight, boolean down, int durationMillis) {
        mView = view;
        mExpandedHeight = expandedHeight;
        mDown = down;
        setDuration(durationMillis);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Down follows the interpolator from 0 to 1; up runs it backwards from 1 to 0.
        float fraction = mDown ? interpolatedTime : 1.0f - interpolatedTime;
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Truncated to int: an expanded height of 200 at time 0.25 gives 50 going down or 150
        // going up.
        params.height = (int) (mExpandedHeight * fraction);
        mView.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change while this runs.
        return true;
    }
}
