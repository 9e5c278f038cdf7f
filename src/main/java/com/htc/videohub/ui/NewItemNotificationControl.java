package com.htc.videohub.ui;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Controls the behavior of the notification that tells the user that more items
 * are available to see in a given view. The only access is to say how many are
 * new.
 */
class NewItemNotificationControl
{
    /**
     * Counts at or above this value show the "lots of items" text instead of the exact number.
     */
    private static final int MAXIMUM_ITEM_COUNT_TO_DISPLAY = 100;
    private static final long NEW_ITEM_REMOVE_TIMEOUT_SECONDS = 3;
    private static final long NEW_ITEM_REMOVE_TIMEOUT_MILLIS = NEW_ITEM_REMOVE_TIMEOUT_SECONDS * 1000;
    private final DropDownAnimation mAnimateIn;
    private final DropDownAnimation mAnimateOut;
    private final TextView mView;
    private final View mRoot;
    private final Context mContext;
    private final AutoRefreshTimer mNewItemRemoveTimer;
    private final Animation.AnimationListener mAnimationListener;
    private final AutoRefresher mNewItemRemoveRefresher = new AutoRefresher() {
        public void onRefreshTime()
        {
            onNewItemCount(0);
        }
    };
    // Keep track of how the View looks, the last operation that was done and
    // pend an animation when the current one ends to deal with rapid changes.
    // Note that the animation listener will null mCurrentAnimation so always
    // check the value of the animation before comparing it.
    //
    // Updated by the animation listener.
    private Animation mCurrentAnimation;
    // Maintained by onNewItemCount() and used by the animation listener.
    private Animation mPendingAnimation;

    /**
     * @param context
     *            the context used to access resources for this view.
     * @param root
     *            the root of the view hierarchy the notification item sits in.
     */
    public NewItemNotificationControl(Context context, View root)
    {
        mAnimationListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation)
            {
                mCurrentAnimation = animation;
            }

            public void onAnimationRepeat(Animation animation)
            {
                mCurrentAnimation = animation;
            }

            public void onAnimationEnd(Animation animation)
            {
                mCurrentAnimation = null;
                if (mPendingAnimation != null) {
                    // The check stops a pending animation from restarting itself when that same
                    // animation is the one that just ended.
                    if (animation != mPendingAnimation) {
                        // Start the pending animation.
                        mView.startAnimation(mPendingAnimation);
                        // If we just started the In
                        // animation, make sure to queue the
                        // removal timer.
                        if (mPendingAnimation == mAnimateIn) {
                            // Starts the removal timer here because no timer was started while the
                            // In animation was only queued behind the Out animation.
                            startRemoveTimer();
                        }
                        mPendingAnimation = null;
                    }
                }
            }
        };

        mContext = context;
        mRoot = root;
        mView = (TextView)mRoot.findViewById(R.id.new_items_notification);

        final int desiredHeightWhenExpanded =
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.social_details_new_item_notification_height);
        final int animationDurationMillis =
                mContext
                        .getResources()
                        .getInteger(
                                R.integer.social_details_new_item_notification_animation_duration_millis);
        mAnimateIn =
                new DropDownAnimation(mView, desiredHeightWhenExpanded, true,
                        animationDurationMillis);
        mAnimateIn.setAnimationListener(mAnimationListener);

        mAnimateOut =
                new DropDownAnimation(mView, desiredHeightWhenExpanded, false,
                        animationDurationMillis);
        mAnimateOut.setAnimationListener(mAnimationListener);
        mCurrentAnimation = null;
        mPendingAnimation = null;
        mNewItemRemoveTimer = new AutoRefreshTimer(mNewItemRemoveRefresher);
    }

    /**
     * Updates the notification item to reflect the given number of new items.
     * If the given number of items is zero then the notification disappears.
     * Otherwise, it reports the item count and stays up for three seconds
     * longer. This is a simple grouping mechanism so if this function is called
     * four times in a second, the notification will only be up for 3 seconds
     * after the final change.
     * 
     * @param count
     *            the new item count.
     */
    public void onNewItemCount(int count)
    {
        // A view height above zero is taken to mean the notification is on screen, including while
        // it is partway through an animation.
        final boolean currentlyShowing = mView.getHeight() > 0;
        final boolean shouldShow = count > 0;

        // If we're going to show something, update the text
        if (shouldShow) {
            // The text is updated even during an animation, so a count arriving during the Out
            // animation is already set when the queued In animation plays.
            mView.setText(fromItemCount(count));
        }

        if (mCurrentAnimation == null) // Not animating so no previous request.
        {
            // Cancelling first means only the timer started below is live, so the three seconds
            // count from this latest call.
            mNewItemRemoveTimer.cancel();
            if (shouldShow) {
                if (!currentlyShowing) {
                    mView.startAnimation(mAnimateIn);
                    mRoot.invalidate();
                }
                startRemoveTimer();
            }
            else {
                // The notification is only removed once the new item count
                // goes to zero.
                if (currentlyShowing) {
                    mView.startAnimation(mAnimateOut);
                }
            }
        }
        else {
            // Performance notes: startRemoveTimer() allocates so it should
            // only be called when necessary.
            if (mCurrentAnimation == mAnimateIn) {
                // The notification is being shown and should stay up, so
                // push the removal back.
                assert (currentlyShowing);
                startRemoveTimer();
            }
            else if (mCurrentAnimation == mAnimateOut) {
                // Asserts only run when enabled; when they are disabled, a hidden view goes
                // through this branch without any check.
                assert (currentlyShowing);
                // Hide it until we get a request.
                mNewItemRemoveTimer.cancel();

                // A zero count during the Out animation leaves nothing queued, so the view
                // finishes hiding.
                if (shouldShow) {
                    // Queue up the show animation.
                    mPendingAnimation = mAnimateIn;
                }
            }
        }
    }

    private String fromItemCount(int newItemCount)
    {
        String ret = null;

        if (newItemCount >= MAXIMUM_ITEM_COUNT_TO_DISPLAY) {
            // If the "lots" string has no format argument, the fallback below loads it without the
            // count.
            try {
                ret =
                        mContext.getResources().getString(
                                R.string.social_feed_details_lots_of_new_items_available,
                                MAXIMUM_ITEM_COUNT_TO_DISPLAY);
            }
            catch (Exception e) {
                ret =
                        mContext.getResources().getString(
                                R.string.social_feed_details_lots_of_new_items_available);
            }
        }
        else if (newItemCount > 0) {
            // Counts from 1 to 99 use the plural resource, with the count passed both to choose
            // the plural form and as its argument.
            ret =
                    mContext.getResources().getQuantityString(
                            R.plurals.social_feed_details_new_items_available, newItemCount,
                            newItemCount);
        }

        return ret;
    }

    private void startRemoveTimer()
    {
        // Queue the next removal as three seconds from now so
        // the notification isn't constantly blinking on as new
        // items come in.
        final Time NewItemTimeout = new Time();
        NewItemTimeout.setToNow();
        // For example, a current time of t ms gives a removal at t + 3000 ms.
        NewItemTimeout.set(NewItemTimeout.toMillis(false) + NEW_ITEM_REMOVE_TIMEOUT_MILLIS);
        mNewItemRemoveTimer.setQueryTimer(NewItemTimeout.toMillis(false));
    }
}
