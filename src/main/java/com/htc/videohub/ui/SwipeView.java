/*
 * Lays out pages side by side in a single horizontal LinearLayout inside the scroll view, each
 * page as wide as the view's inner width. When a touch ends, the view snaps to a whole page
 * instead of letting the scroll fling on. mCurrentPage is the only page state: touch release, page
 * removal and resizing all read or set it, then scroll to mCurrentPage times the page width.
 * notifyPage passes the index to the listener.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal pages of the swipe view's width; a swipe settles on the nearest page and reports
 * the page index it moved to.
 */
public class SwipeView extends HorizontalScrollView {

    public interface OnPageIndexChangedListener {
        void onPageIndexChanged(int index);
    }

    /**
     * The scroll view's only child, holding every page; pages must go through this class's
     * addView, never super.addView.
     */
    private final LinearLayout mContainer;
    private OnPageIndexChangedListener mListener;
    private int mCurrentPage = 0;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Uses super.addView because this class's addView is overridden to add pages to the
        // container instead.
        super.addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangedListener(OnPageIndexChangedListener listener) {
        mListener = listener;
    }

    /** Adds a page at the end. */
    @Override
    public void addView(View child) {
        // Before the first layout the width is unknown, so the page asks for MATCH_PARENT;
        // onSizeChanged later sets every page to the real width.
        mContainer.addView(child, new LinearLayout.LayoutParams(pageWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSwipeViewChildAt(int index) {
        return mContainer.getChildAt(index);
    }

    public int getSwipeViewChildCount() {
        return mContainer.getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void removeSwipeViewAllViews() {
        mContainer.removeAllViews();
        // Resets to the first page without notifying the listener.
        mCurrentPage = 0;
        scrollTo(0, 0);
    }

    public void removeSwipeViewChildView(View child) {
        mContainer.removeView(child);
        // If the removed page left the current index past the end, the index moves to the new last
        // page, or to 0 when no pages remain. For example, with 3 pages and current page 2,
        // removing one makes the current page 1. The listener is called even when the index is
        // unchanged.
        if (mCurrentPage >= mContainer.getChildCount()) {
            mCurrentPage = Math.max(0, mContainer.getChildCount() - 1);
        }
        scrollTo(mCurrentPage * pageWidth(), 0);
        notifyPage();
    }

    private int pageWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Returns MATCH_PARENT, a negative constant, when the view has no width yet; callers that
        // do arithmetic with the result check for width > 0 or clamp it first.
        return width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int width = pageWidth();
        // The width is captured now, but the children's layout params are changed in a posted
        // task, outside the current size change.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    ViewGroup.LayoutParams params = mContainer.getChildAt(i).getLayoutParams();
                    params.width = width;
                    mContainer.getChildAt(i).setLayoutParams(params);
                }
                // Math.max keeps the scroll at 0 when the width is still the negative MATCH_PARENT
                // value.
                scrollTo(mCurrentPage * Math.max(width, 0), 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int width = pageWidth();
            if (width > 0 && mContainer.getChildCount() > 0) {
                // Rounds to the nearest page. With width 1000 and scrollX 1600, (1600 + 500) /
                // 1000 gives page 2; with scrollX 1400 it gives page 1.
                int page = (getScrollX() + width / 2) / width;
                // Clamps the result to the existing pages, since overscroll at either end can give
                // an index below 0 or past the last page.
                page = Math.max(0, Math.min(page, mContainer.getChildCount() - 1));
                smoothScrollTo(page * width, 0);
                if (page != mCurrentPage) {
                    mCurrentPage = page;
                    notifyPage();
                }
            }
            // Up and cancel are always reported as consumed, whatever the scroll view returned.
            handled = true;
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // Pages settle in onTouchEvent, not by momentum.
    }

    private void notifyPage() {
        if (mListener != null) {
            mListener.onPageIndexChanged(mCurrentPage);
        }
    }
}
