/*
 * Pairs a ViewSwitcher of two views with two text buttons that slide between those views. Each
 * constructor builds the slide animations and then inflates the button_view_switcher layout into
 * this view. After that, any child added to this layout is placed in the inner ViewSwitcher. The
 * first button shows child 0 and the second shows child 1. updateButton recolors both buttons
 * after each switch or added child, so the button for the shown child gets the theme color.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Two buttons switching between the two children of a ViewSwitcher.
 */
public class ButtonViewSwitcher extends FrameLayout {
    /**
     * Length of each slide animation, in milliseconds.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 400;
    /**
     * Stays false while initView adds its own container, and is set true afterwards so that later
     * children go to the ViewSwitcher.
     */
    private boolean mIsRedirectChildToViewSwitcher = false;
    private View mContainer;
    private ViewSwitcher mViewSwitcher;
    private TextView mFirstButton;
    private TextView mSecondButton;
    private Animation mInPrevAnimation;
    private Animation mOutPrevAnimation;
    private Animation mInNextAnimation;
    private Animation mOutNextAnimation;

    public ButtonViewSwitcher(Context context) {
        super(context);
        initAnimation();
        initView();
    }

    public ButtonViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
        initView();
    }

    public ButtonViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
        initView();
    }

    /**
     * Once redirecting, the child goes into the ViewSwitcher at the given index and the button
     * colors are refreshed, since the child count may have changed.
     */
    @Override
    public void addView(View child, int index,
                      android.view.ViewGroup.LayoutParams params) {
        if(mIsRedirectChildToViewSwitcher) {
            mViewSwitcher.addView(child, index, params);
            updateButton();
        } else {
            super.addView(child,index,params);
        }
    }

    private void initView() {
        mContainer = View.inflate(getContext(), R.layout.button_view_switcher,null);
        mFirstButton = (TextView) mContainer.findViewById(R.id.first_button);
        mFirstButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Acts only while child 1 is shown. Child 0 is made visible before the switch so
                // its slide-in can be seen, and child 1 is set to GONE after the switch so it
                // takes no space.
                if(mViewSwitcher.getDisplayedChild() == 1) {
                    mViewSwitcher.getChildAt(0).setVisibility(View.VISIBLE);
                    mViewSwitcher.setInAnimation(mInPrevAnimation);
                    mViewSwitcher.setOutAnimation(mOutPrevAnimation);
                    mViewSwitcher.showPrevious();
                    mViewSwitcher.getChildAt(1).setVisibility(View.GONE);
                    updateButton();
                }
            }

        });
        mSecondButton = (TextView) mContainer.findViewById(R.id.second_button);
        mSecondButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Acts only while child 0 is shown and both children exist, so showNext never
                // wraps around or switches a lone child.
                if(mViewSwitcher.getDisplayedChild() == 0 && mViewSwitcher.getChildCount() == 2) {
                    mViewSwitcher.getChildAt(1).setVisibility(View.VISIBLE);
                    mViewSwitcher.setInAnimation(mInNextAnimation);
                    mViewSwitcher.setOutAnimation(mOutNextAnimation);
                    mViewSwitcher.showNext();
                    mViewSwitcher.getChildAt(0).setVisibility(View.GONE);
                    updateButton();
                }
            }

        });
        mViewSwitcher = (ViewSwitcher)mContainer.findViewById(R.id.view_switcher);
        // This call reaches the FrameLayout itself because the flag is still false. Setting the
        // flag only afterwards keeps the container from being put inside its own ViewSwitcher.
        addView(mContainer);
        mIsRedirectChildToViewSwitcher = true;
    }

    /**
     * Offsets are fractions of each view's own width. Going back, the incoming view starts at -1.0
     * (one width to the left) and the outgoing view leaves toward 1.0. Going forward mirrors both
     * directions.
     */
    private void initAnimation() {
        mInPrevAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        mInPrevAnimation.setDuration(DEFAULT_ANIMATION_DURATION);

        mOutPrevAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        mOutPrevAnimation.setDuration(DEFAULT_ANIMATION_DURATION);

        mInNextAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        mInNextAnimation.setDuration(DEFAULT_ANIMATION_DURATION);

        mOutNextAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        mOutNextAnimation.setDuration(DEFAULT_ANIMATION_DURATION);

    }

    private void updateButton() {
        int themeColor = HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext());
        int originColor = getContext().getResources().getColor(R.color.light_primaryfont);

        // With no children yet, the last branch runs and gives the first button black text.
        if (mViewSwitcher.getDisplayedChild() == 0 && mViewSwitcher.getChildCount() > 0) {
             mFirstButton.setTextColor(themeColor);
             mSecondButton.setTextColor(originColor);
        }
        else if (mViewSwitcher.getDisplayedChild() == 1) {
             mFirstButton.setTextColor(originColor);
             mSecondButton.setTextColor(themeColor);
        }
        else {
             mFirstButton.setTextColor(Color.BLACK);
             mSecondButton.setTextColor(originColor);
        }
    }

    public TextView getFirstButton() {
        return mFirstButton;
    }

    public TextView getSecondButton() {
        return mSecondButton;
    }

    /**
     * Returns the layout ID, not the view itself. getFirstButton returns the view.
     */
    public int getFirstButtonId() {
        return R.id.first_button;
    }

    public int getSecondButtonId() {
        return R.id.second_button;
    }
}
