/*
 * Drives touch-feedback and intro animations for the children of a wrapped ViewGroup. A touch-down
 * schedules a delayed runnable on the group that fades the touched child toward 10% alpha over the
 * long-press timeout, recording it in a pressed list and an animator map. Touch-up either plays a
 * short release fade or a brief pulse, and cancel snaps alpha back to 1. Separately, queued views
 * (or every current child if none were queued) fade in and scale up from 0.3 with staggered
 * starts, on hardware layers that are turned off when the set ends.
 */
package com.htc.videohub.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HtcGridViewAnimation<T extends ViewGroup> {
	public HtcGridViewAnimation(T view) {
		mView = view;
	}

	private T mView;
	private static final int RELEASE_ANIMATION_DURATION = 60;
	private static final long CHECK_PRESS_ANIMATION_DELAY = 100;
	/**
	 * Shared by every press animator, and fades a view from fully opaque to 10% alpha.
	 */
	PropertyValuesHolder pvhPressAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.10f);

	/**
	 * A single reusable runnable, so each touch-down overwrites its target view and position
	 * before it is posted again.
	 */
	private HtcGridViewAnimation<T>.CheckForPressAnimation mPendingCheckForPressAnimation = new CheckForPressAnimation();
	/**
	 * The last view to receive ACTION_DOWN, which release compares against when deciding whether
	 * to play the short pulse.
	 */
	private View mPressedView = null;
	/**
	 * Holds views whose press fade has actually started. It fills only when the delayed runnable
	 * runs, so a quick tap leaves it empty.
	 */
	private ArrayList<View> mPressedViews = new ArrayList<View>();
	private Map<View, ObjectAnimator> mPressAnimators = new HashMap<View, ObjectAnimator>();
	/**
	 * True from the start of an intro animation until the set ends or is cancelled.
	 */
	boolean mAnimationRunning = false;
	private ArrayList<View> mIntroAnimateViewList = new ArrayList<View>();
	PropertyValuesHolder pvhBiggerA = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
	PropertyValuesHolder pvhTabletBiggerX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
	PropertyValuesHolder pvhTabletBiggerY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f);

	public void resetIntroAnimationList() {
		mIntroAnimateViewList.clear();
	}

	/**
	 * Hidden at once so the view is not shown at full opacity before its intro fade begins.
	 */
	public void addItemToIntroAnimationList(View v) {
		v.setAlpha(0f);
		mIntroAnimateViewList.add(v);
	}

	public void startIntroAnimationList() {
		startIntroAnimation();
	}

	/**
	 * Always returns false, so the touch is not consumed here. Move events fall to the default
	 * branch and change nothing.
	 */
	public boolean onItemTouch(View v, MotionEvent ev, int position) {
		int action = ev.getAction();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			mPressedView = v;
			mPendingCheckForPressAnimation.setAnimatedView(v, position);
			// The press fade starts only if the finger stays down for 100 ms. An ACTION_UP before
			// then removes the callback, so a tap gets no fade.
			mView.postDelayed(mPendingCheckForPressAnimation, CHECK_PRESS_ANIMATION_DELAY);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelPressAnimation();
			break;
		case MotionEvent.ACTION_UP:
			mView.removeCallbacks(mPendingCheckForPressAnimation);
			releaseItem(v, position);
			break;
		default:
			break;
		}
		return false;
	}

	final class CheckForPressAnimation implements Runnable {

		private View mAnimatedView;
		private int mAnimatedPos;

		public void setAnimatedView(View view, int pos) {
			mAnimatedView = view;
			mAnimatedPos = pos;
		}

		public void run() {
			// Skips the fade when the group is not in touch mode.
			if((mAnimatedView != null) &&
					(mView.isInTouchMode())) {
				mPressedViews.add(mAnimatedView);
				ObjectAnimator pressAnim = get2DPressAnimation(mAnimatedView, mAnimatedPos);
				// Keeps the first animator stored for a view, so the map can hold an older
				// animator than the one started next.
				if(!mPressAnimators.containsKey(mAnimatedView)) {
					mPressAnimators.put(mAnimatedView, pressAnim);
				}
				pressAnim.start();
			}
		}
	}

	private ObjectAnimator get2DReleaseAnimation(
			View animatedView, boolean onlyRelease, int pos) {
		PropertyValuesHolder pvhAlpha;

		// With onlyRelease it undoes a press fade, going from 0.10 to 1.0 in 66 ms. Otherwise it
		// plays a 100 ms pulse of 1.0, 0.90, 1.0 for a tap that had no press fade.
		if(onlyRelease) {
			pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.10f, 1.0f);
		} else {
			pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.90f, 1.0f);
		}

		ObjectAnimator releaseAnimation = ObjectAnimator.ofPropertyValuesHolder(animatedView, pvhAlpha);
		releaseAnimation.setDuration(onlyRelease ? 66 : 100);

		return releaseAnimation;
	}

	private ObjectAnimator get2DPressAnimation(View animatedView, int pos) {
		ObjectAnimator pressAnimation = ObjectAnimator.ofPropertyValuesHolder(animatedView, pvhPressAlpha);
		// The duration equals the long-press timeout, so the view reaches 10% alpha just as a long
		// press would be recognized.
		pressAnimation.setDuration(ViewConfiguration.getLongPressTimeout());
		return pressAnimation;
	}

	public void cancelPressAnimation() {
		mView.removeCallbacks(mPendingCheckForPressAnimation);
		for(int i = 0;i < mPressedViews.size();i ++) {
			View v = mPressedViews.get(i);
			ObjectAnimator anim = mPressAnimators.get(v);

			if(anim != null) {
				// end() jumps the animator to its final value, and alpha is then forced back to 1
				// regardless.
				anim.end();
				mPressAnimators.remove(anim);
			}

			v.setAlpha(1.0f);
		}
		mPressedViews.clear();
		mPressAnimators.clear();
	}

	/**
	 * Each pressed view gets a release fade that starts after 50 ms and, at that moment, ends the
	 * still-running press fade so the two do not fight over alpha.
	 */
	protected void releaseItem(View releasedView, int pos) {
		for(int i = 0; i < mPressedViews.size(); i++) {
			View v = mPressedViews.get(i);

			if(v != null) {
				final Animator animator = mPressAnimators.get(v);
				ObjectAnimator releaseAnim = get2DReleaseAnimation(
						v, true, pos);
				releaseAnim.setStartDelay(50);
				releaseAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						if(animator != null && animator.isRunning()) {
							animator.end();
						}
					}
				});
				releaseAnim.start();
			}
		}

		// The pulse plays only for a quick tap on the pressed view while it is unscaled and no
		// press animator was recorded. For example, a lift at 60 ms removes the runnable and
		// leaves the map empty, so it pulses; a lift at 300 ms leaves one map entry, so it does
		// not.
		if(releasedView != null && releasedView.getScaleX() == 1.0f &&
				releasedView.getScaleY() == 1.0f && mPressAnimators.size() == 0 &&
				mPressedView == releasedView) {
			if(mView.hasWindowFocus()) {
				ObjectAnimator releaseAnim = get2DReleaseAnimation(
						releasedView, false, pos);
				releaseAnim.start();
			}
		}

		// Both collections are cleared at once, while the release animators already started keep
		// their own view references.
		mPressedViews.clear();
		mPressAnimators.clear();
	}

	// Whether the intro animation is played.
	boolean isIntroAnimationEnabled() {
		return true;
	}

	public void startIntroAnimation() {
		if (isIntroAnimationEnabled()) {
			mAnimationRunning = true;
			// Falls back to every current child when nothing was queued.
			if (mIntroAnimateViewList.size() <= 0) {
				for (int i =0;i < mView.getChildCount();i ++) {
					View temp = mView.getChildAt(i);
					if (temp != null) {
						temp.setAlpha(0f);
						mIntroAnimateViewList.add(temp);
					}
				}
			}
			ArrayList<Animator> AnimationList = new ArrayList<Animator>();
			for (int i = 0;i < mIntroAnimateViewList.size();i ++) {
				View tempview = mIntroAnimateViewList.get(i);
				// A hardware layer is used only while the intro runs and is cleared by
				// disableHardwareLayer when the set ends.
				tempview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				tempview.setScaleX(0.3f);
				tempview.setScaleY(0.3f);
				ObjectAnimator temp = ObjectAnimator.ofPropertyValuesHolder(tempview,pvhBiggerA,pvhTabletBiggerX,pvhTabletBiggerY);
				// Starts are staggered by 15 ms per index, so index 9 starts at 135 ms and
				// finishes at 285 ms.
				temp.setStartDelay(i*15);
				temp.setDuration(150);
				AnimationList.add(i,temp);
			}
			AnimatorSet IntroAnimateSet = new AnimatorSet();
			IntroAnimateSet.playTogether(AnimationList);
			IntroAnimateSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {
					mAnimationRunning = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					mAnimationRunning = false;
					// Clearing the list makes the next intro re-collect the children unless views
					// are queued again.
					mIntroAnimateViewList.clear();
					disableHardwareLayer();
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}
			});
			IntroAnimateSet.start();
		}
	}

	/**
	 * Turns off layers on every current child, not only on those that were in the intro list.
	 */
	private void disableHardwareLayer() {
		for (int i =0;i < mView.getChildCount();i ++) {
			View temp = mView.getChildAt(i);
			temp.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
