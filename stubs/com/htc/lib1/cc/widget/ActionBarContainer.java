/*
 * Stand-in for the platform's action bar container: a row with a back-up button, views added to
 * the container itself (such as a drawer icon), a centre area, views on the right, and an
 * "updating" view that covers the centre with a text and a spinner.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActionBarContainer extends LinearLayout {

    private final TextView mBackUp;
    private final FrameLayout mCenter;
    private final LinearLayout mRight;
    private final LinearLayout mUpdatingView;
    private final ActionBarText mUpdatingText;
    private final ProgressBar mUpdatingProgress;
    private final SparseArray<String> mUpdatingTexts = new SparseArray<String>();
    private int mUpdatingState;
    private int mRotationMax = 100;
    private int mRotationProgress;
    private boolean mBuilt;

    public ActionBarContainer(Context context) {
        this(context, null);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackUp = new TextView(context);
        mBackUp.setText("<");
        mBackUp.setGravity(Gravity.CENTER);
        mBackUp.setTextColor(ActionBarText.PRIMARY_COLOR);
        mBackUp.setClickable(true);
        mBackUp.setVisibility(GONE);
        int touch = (int) (48 * getResources().getDisplayMetrics().density);
        addView(mBackUp, -1, new LayoutParams(touch, LayoutParams.MATCH_PARENT));
        mCenter = new FrameLayout(context);
        addView(mCenter, -1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mRight = new LinearLayout(context);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRight, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mUpdatingView = new LinearLayout(context);
        mUpdatingView.setGravity(Gravity.CENTER_VERTICAL);
        mUpdatingView.setClickable(true);
        mUpdatingText = new ActionBarText(context);
        mUpdatingView.addView(mUpdatingText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mUpdatingProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mUpdatingView.addView(mUpdatingProgress);
        mUpdatingView.setVisibility(GONE);
        mCenter.addView(mUpdatingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mBuilt = true;
    }

    /** A view added to the container itself goes before the centre area. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, mBuilt ? indexOfChild(mCenter) : index, params);
    }

    public void setBackUpEnabled(boolean enabled) {
        mBackUp.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setBackUpOnClickListener(View.OnClickListener listener) {
        mBackUp.setOnClickListener(listener);
    }

    /** Adds a view to the centre area, under the updating view. */
    public void addCenterView(View view) {
        mCenter.addView(view, mCenter.getChildCount() - 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    /** Adds a view at the right end, keeping the view's own layout params where it has some. */
    public void addRightView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mRight.addView(view, lp != null ? new LayoutParams(lp) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the text that the updating view shows in the given state (see setUpdatingState). */
    public void setUpdatingViewText(int state, String text) {
        mUpdatingTexts.put(state, text);
        if (mUpdatingState != 0) {
            setUpdatingState(mUpdatingState);
        }
    }

    /**
     * 0 hides the updating view. Any other state shows it with that state's text on the first
     * line; states 3 and above add the text of state - 2 as a second line, and states 2 and above
     * turn the spinner.
     */
    public void setUpdatingState(int state) {
        mUpdatingState = state;
        if (state == 0) {
            mUpdatingView.setVisibility(GONE);
            return;
        }
        mUpdatingText.setPrimaryText(mUpdatingTexts.get(state));
        mUpdatingText.setSecondaryText(state >= 3 ? mUpdatingTexts.get(state - 2) : null);
        mUpdatingProgress.setVisibility(state >= 2 ? VISIBLE : GONE);
        mUpdatingView.setVisibility(VISIBLE);
        mUpdatingView.bringToFront();
    }

    public int getUpdatingState() {
        return mUpdatingState;
    }

    public void setUpdatingViewClickListener(View.OnClickListener listener) {
        mUpdatingView.setOnClickListener(listener);
    }

    public void setRotationMax(int max) {
        mRotationMax = max;
    }

    public int getRotationMax() {
        return mRotationMax;
    }

    /** Turns the spinner by progress / max of a full turn (the pull-down gesture). */
    public void setRotationProgress(int progress) {
        mRotationProgress = progress;
        mUpdatingProgress.setRotation(mRotationMax > 0 ? 360f * progress / mRotationMax : 0f);
    }

    public int getRotationProgress() {
        return mRotationProgress;
    }
}
