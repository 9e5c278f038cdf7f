/*
 * Shows adapter items in one horizontal row, keeping only the items that overlap the view's width
 * attached as children and caching removed ones for reuse. Scroll state lives in mListLeft and
 * mListLeftOffset, and mFirstItemPosition and mLastItemPosition give the attached range. The touch
 * listener changes mListLeft or starts the Scroller, then requests layout. layoutChildren then
 * applies pending data changes and scroller progress, clamps mListLeft, drops children off screen,
 * fills the gaps and places every child. Data-set changes only set a flag, which the next layout
 * pass handles.
 */
package com.htc.videohub.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Children always hold consecutive adapter items in order, so child index i shows item
 * mFirstItemPosition + i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	
	private static final int INVALID_INDEX = -1;
	private static final int MODE_ADDRIGHT = 0;
	private static final int MODE_ADDLEFT = 1;
	
	private HtcGridViewAnimation mGridViewAnimation = new HtcGridViewAnimation(this);
    private LocalDataSetObserver mLocalDataSetObserver;
    private LocalOnTouchListener mLocalOnTouchListener;
    private Runnable mRequestLayoutRunnable;
    private Runnable mLongPressRunnable;
    private Scroller mScroller;
    private ListAdapter mListAdapter;
    
    /**
     * Scroll position in pixels: 0 at the start of the list, negative as the content moves left.
     */
    private int mListLeft = 0;
    /**
     * Lowest allowed mListLeft; Integer.MIN_VALUE means the last item has not been laid out yet,
     * so no lower bound is known.
     */
    private int mListLeftMin = Integer.MIN_VALUE;
    /**
     * Total width of the items before the first attached child, so the first child's left edge is
     * mListLeft + mListLeftOffset.
     */
    private int mListLeftOffset = 0;
    private int mFirstItemPosition = 0;
    private int mLastItemPosition = 0;
    /**
     * Views removed from layout, reused first-in first-out as convertView for adapter getView
     * calls.
     */
    private final LinkedList<View> mCachedItemViews = new LinkedList<View>();
    
    private boolean mDataChanged = false;
    private boolean mIsLongPressEvent = false;

    /**
     * Down point of the current gesture, used to find the touched child for clicks, long presses
     * and the press animation.
     */
    private int mTouchX = 0;
    private int mTouchY = 0;
    private int mMaxMeasuredHeight = 0;
    
    private ContextMenu.ContextMenuInfo mContextMenuInfo;

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        resetStatus();
        
        mScroller = new Scroller(getContext());
        mLocalDataSetObserver = new LocalDataSetObserver();
        mLocalOnTouchListener = new LocalOnTouchListener();
        mRequestLayoutRunnable = new RequestLayoutRunnable();
        mLongPressRunnable = new LongPressRunnable();
    }

    private void resetView() {
    	resetStatus();
    	
		removeAllViewsInLayout();
		requestLayout();
		invalidate();
    }
    
    /**
     * mLastItemPosition becomes -1 so the first fillRight step increments it to item 0.
     */
    private void resetStatus() {
    	mListLeft = 0;
    	mListLeftOffset = 0;
    	mFirstItemPosition = 0;
    	mLastItemPosition = -1;
    	mListLeftMin = Integer.MIN_VALUE;
    	
    	// reset recycled views
    	mCachedItemViews.clear();
    }
    
    @Override
    public ListAdapter getAdapter() {
        return mListAdapter;
    }

    /**
     * Only adapters with exactly one view type are kept, because one shared cache feeds
     * convertView for every position; any other adapter is stored as null and nothing is shown.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
    	
        if (mListAdapter != null) {
        	mListAdapter.unregisterDataSetObserver(mLocalDataSetObserver);
        }

        mListAdapter = adapter;
        if (mListAdapter != null) {
            if (mListAdapter.getViewTypeCount() == 1) {
            	mListAdapter.registerDataSetObserver(mLocalDataSetObserver);
            } 
            else {
                mListAdapter = null;
            }
        }
        
        resetView();
    }
    
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {

    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	return mLocalOnTouchListener.onTouch(this, ev);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutChildren();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	mMaxMeasuredHeight = 0;
    	
    	if (( 0 == getChildCount() ) && ( mListAdapter != null ) && ( mListAdapter.getCount() > 0) ) {

			for (int i = 0; i < mListAdapter.getCount(); i++) {
				View child = mListAdapter.getView(i, getRecycledView(), this);
				addAndMeasureChild(child, MODE_ADDRIGHT);
				recycleView(child);
     			mMaxMeasuredHeight = Math.max(mMaxMeasuredHeight, child.getMeasuredHeight());
			}
    	}
    	else if (getChildCount() > 0) {
    		for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
     			mMaxMeasuredHeight = Math.max(mMaxMeasuredHeight, child.getMeasuredHeight());
			}
    	}
    	
		// EXACTLY with the tallest measured height, so the row is as tall as its tallest item
		// whatever height the parent offered.
		int modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxMeasuredHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, modifiedHeightMeasureSpec);
    }
    
    /**
     * Each pass follows this order: pending data change, scroller position, clamping to
     * [mListLeftMin, 0], removal, fill, then placement.
     */
    protected void layoutChildren() {
        if (mListAdapter == null) {
        	return;
        }
        
        if (mDataChanged) {
			mDataChanged = false;
			// A running fling would keep using positions computed for the old data, so it is
			// stopped before the data is reapplied.
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			handleDataSetChanged();
		}

		if (mScroller.computeScrollOffset()) {
			mListLeft = mScroller.getCurrX();
		}

		// at the first item, force the position of first view
		if ( mListLeft > 0 ) {
			mListLeft = 0;
			mScroller.forceFinished(true);
		}

		// at the last item, force the position of first view
		if (mListLeft <= mListLeftMin) {
			mListLeft = mListLeftMin;
			mScroller.forceFinished(true);
		}

		// How far the children must move in this pass. For example, mListLeft -50, mListLeftOffset
		// 0 and first child left -30 give -20, so children move 20 px left. Removal and fill test
		// edges shifted by this amount before any child is moved.
		int offset = 0;
		if (getChildCount() != 0) {
			offset = mListLeft + mListLeftOffset - getChildAt(0).getLeft();
		}
		removeNonVisibleView(offset);
		fillList(offset);
		positionAllChildren();

		// Posting another layout request makes each animation frame run this method again until
		// the scroller finishes.
		if (!mScroller.isFinished()) {
			postRequestLayout();
		}
    }
    
    /**
     * Runs inside layout before removal and fill, so it must leave the attached range consistent
     * with the new item count.
     */
    private void handleDataSetChanged() {
    	int newCount = mListAdapter.getCount();
    	
    	if (newCount == 0) {
    		// no items left, drop all children
    		resetStatus();
    		recycleAllViews();
    		postRequestLayout();
    		return;
    	}
    	
    	// re-calculate the mFirstItemPosition and mLastItemPosition
		int newFirstItemPosition = mFirstItemPosition, newLastItemPosition = mLastItemPosition;
		// Items were removed at or before the last attached position. For example, first 5, last 9
		// and 8 items give newLast 7, shift 2 and newFirst 3, so five items stay in range.
		if (newLastItemPosition >= newCount) {
    		// this is the case: some items were deleted
			// the rule of calculating mFirstItemPosition and mLastItemPosition is that
			// keep the number of visible item not to be changed
			
			newLastItemPosition = newCount - 1;
			
			int shiftItemPosition = mLastItemPosition - newLastItemPosition;
			newFirstItemPosition -= shiftItemPosition;
			if (newFirstItemPosition < 0) {
				newFirstItemPosition = 0;
			}
			
			// shift the list by the width of the items removed from the end
			int widthOfOffShiftItem = 0;
			for ( int i = mLastItemPosition, j = getChildCount()-1 ; (i > newLastItemPosition) && (j >= 0); i--, j-- ) {
				View view = getChildAt(j);
				widthOfOffShiftItem += view.getMeasuredWidth();
			}
			mListLeft = mListLeft + widthOfOffShiftItem;
			mListLeftMin = mListLeftMin + widthOfOffShiftItem;
			mListLeftOffset = mListLeftOffset - widthOfOffShiftItem;

			if (mListLeftMin > 0) {
				mListLeftMin = 0;
			}
			
	    	// remove the extra number of children if necessary
			int numberOfItemsInRange = mLastItemPosition - mFirstItemPosition;
			int newNumberOfItemsInRange = newLastItemPosition - newFirstItemPosition;
			
			// The range shrinks only when newFirstItemPosition was clamped to 0. For example,
			// first 1, last 4 and 2 items give newFirst 0 and newLast 1, so two trailing children
			// are recycled and the list goes back to its start.
			if (numberOfItemsInRange > newNumberOfItemsInRange) {
				int offset = numberOfItemsInRange - newNumberOfItemsInRange;
				int lastIndex = getChildCount() - 1;
				View child = null;
				for (int i = lastIndex; i >= lastIndex - offset + 1; i--) {
					child = getChildAt(i);
					recycleView(child);
				}
				mListLeft = 0;
				mListLeftOffset = 0;
			}
			
			// update mFirstItemPosition and mLastItemPosition
			mFirstItemPosition = newFirstItemPosition;
			mLastItemPosition = newLastItemPosition;
		}

		// The end of the list is no longer attached, so the lower bound is cleared until fillRight
		// reaches the last item again.
		if (mLastItemPosition < (mListAdapter.getCount() - 1)) {
			mListLeftMin = Integer.MIN_VALUE;
		}
		
		// rebind the visible children to their items
		for (int i = mFirstItemPosition, j = 0; (i <= mLastItemPosition) && (j < getChildCount()); i++, j++) {
			View child = getChildAt(j);
			mListAdapter.getView(i, child, this).invalidate();
		}
    }

    /**
     * Both edges are taken before any child is added, and both are unshifted; fillRight and
     * fillLeft add the offset in their own loop tests.
     */
    private void fillList(int offset) {
        int rightEdge = 0;
        if (getChildCount() > 0) {
            rightEdge = getChildAt(getChildCount() - 1).getRight();
        }

        int leftEdge = 0;
        if (getChildCount() > 0) {
            leftEdge = getChildAt(0).getLeft();
        }

        fillRight(leftEdge, rightEdge, offset);
        fillLeft(leftEdge, offset);
    }

    private void fillRight(int leftEdge, int rightEdge, int offset) {
        // Adds items to the right while the shifted right edge is still inside the width and items
        // remain.
        while (( rightEdge + offset ) < getWidth() && mLastItemPosition < (mListAdapter.getCount() - 1)) {
        	mLastItemPosition++;
            
        	View childView = mListAdapter.getView(mLastItemPosition, getRecycledView(), this);
            addAndMeasureChild(childView, MODE_ADDRIGHT);
            rightEdge += childView.getMeasuredWidth();
            
            // Once the last item is attached, the lower bound becomes the view width minus the
            // total content width. For example, width 480, 300 px of items before the first child
            // and a 500 px attached span give -320. Content narrower than the view gives 0, so it
            // cannot scroll.
            if (mLastItemPosition == (mListAdapter.getCount() - 1)) {
            	mListLeftMin = getWidth() - (rightEdge - leftEdge) - mListLeftOffset;
            	mListLeftMin = Math.min(0, mListLeftMin);
            }
        }
    }
    
    private void fillLeft(int leftEdge, int offset) {
    	int measureWidth = 0;
        // Adds items at index 0 while the shifted left edge still leaves a gap on screen. Each
        // added item's width is taken from mListLeftOffset so that field keeps matching the items
        // before the first child.
        while ( ( leftEdge + offset ) > 0 && mFirstItemPosition > 0) {
        	mFirstItemPosition--;
        	
			View child = mListAdapter.getView(mFirstItemPosition, getRecycledView(), this);
            addAndMeasureChild(child, MODE_ADDLEFT);
            measureWidth = child.getMeasuredWidth();
            leftEdge -= measureWidth;
            mListLeftOffset -= measureWidth;
        }
    }

    private void removeNonVisibleView(int offset) {
        int childCount = getChildCount();
        // Left-side trimming is skipped once the last item is attached, and both passes need more
        // than one child.
        if (mLastItemPosition != (mListAdapter.getCount() - 1) && childCount > 1) {
            View firstChild = getChildAt(0);
            while (firstChild != null) {
                // The child's right edge after this pass's shift is left of 0, so it is fully off
                // screen.
                if ((firstChild.getRight() + offset) < 0) {
                	recycleView(firstChild);
                    // recalculate childCount when the number of children is changed
                    childCount--;
                    mFirstItemPosition = mFirstItemPosition + 1;
                    // The dropped child's width moves into mListLeftOffset, so the remaining
                    // children keep their positions.
                    mListLeftOffset += firstChild.getMeasuredWidth();
                    firstChild = getChildAt(0);
                }
                else {
                    break;
                }
            }
        }

        // Right-side trimming only happens when item 0 is not the first attached item.
        if (mFirstItemPosition != 0  && childCount > 1) {
            View lastChild = getChildAt(childCount-1);
            while (lastChild != null) {
                if ((lastChild.getLeft() + offset) > getWidth()) {
                	recycleView(lastChild);
                    // recalculate childCount when the number of children is changed
                    childCount--;
                    mLastItemPosition = mLastItemPosition - 1;
                    lastChild = getChildAt(childCount-1);
                }
                else {
                    break;
                }
            }
        }
    }

    /**
     * MODE_ADDLEFT inserts at index 0, and any other mode appends. Passing true to addViewInLayout
     * adds the view without requesting another layout, because this runs during layout.
     */
    private void addAndMeasureChild(final View child, int mode) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        int index = -1;
        if ( mode == MODE_ADDLEFT ) {
        	index = 0;
        }

        addViewInLayout(child, index, params, true);
        
        // UNSPECIFIED lets each child take its natural width and height; getWidth and getHeight
        // are passed only as size values.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    private void positionAllChildren() {
        // Reposition all views
        int left = mListLeft + mListLeftOffset;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }
    
    private void startCheckLongPressEvent() {
    	// Uses the system long-press timeout; every path that ends or turns the gesture into a
    	// scroll removes this callback.
    	postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
    }
    
    private void stopCheckLongPressEvent() {
    	removeCallbacks(mLongPressRunnable);
    }
    
    /**
     * Returns the index of the first child whose hit rectangle, in this view's coordinates,
     * contains the point, or -1 when none does.
     */
    private int calculateChildIndex(int x, int y) {
    	int index = -1;
    	
    	Rect rect = new Rect();
    	for (int i = 0; i < getChildCount(); i++) {
    		View child = getChildAt(i);
    		child.getHitRect(rect);
    		
    		if (rect.contains(x, y)) {
    	    	index = i;
        		break;
    		}
    	}
    	
    	return index;
    }
    
    private void postRequestLayout() {
    	post(mRequestLayoutRunnable);
    }
    
    private void onItemClick(int index) {
    	View view = getChildAt(index);
    	// The adapter position comes from the child index plus mFirstItemPosition.
    	int position = mFirstItemPosition + index;
		long id = mListAdapter.getItemId(position);
		OnItemClickListener listener = getOnItemClickListener();
		if ( null != listener ) {
			listener.onItemClick(this, view, position, id);
		}
    }
    
    private void onItemLongClick(int index) {
    	View view = getChildAt(index);
    	int position = mFirstItemPosition + index;
		long id = mListAdapter.getItemId(position);

		boolean callbackConsumed = false;
		OnItemLongClickListener listener = getOnItemLongClickListener();
		if ( null != listener ) {
			callbackConsumed = listener.onItemLongClick(this, view, position, id);
		}
		
		// A long press the listener does not consume opens the context menu, with mContextMenuInfo
		// returned through getContextMenuInfo. In both cases the press animation is cancelled.
		if (!callbackConsumed) {
			mContextMenuInfo = createContextMenuInfo(view, position, id);
			showContextMenuForChild(view);
			callbackConsumed = true;
		}
		
		if (callbackConsumed) {
			mGridViewAnimation.cancelPressAnimation();
			return;
		}
    }
    
    /**
     * Returns null when the cache is empty, which tells getView to build a new view.
     */
    private View getRecycledView() {
        View recycledView = null;
        
        if (mCachedItemViews.size() != 0) {
        	recycledView = mCachedItemViews.removeFirst();
        }
        
        return recycledView;
    }
    
    /**
     * The contains check stops one view from being queued twice and then handed out for two
     * positions.
     */
    private void recycleView(View view) {
    	if (!mCachedItemViews.contains(view)) {
        	mCachedItemViews.addLast(view);
    	}
        removeViewInLayout(view);
    }
    
    private void recycleAllViews() {
    	for (int i = 0; i < getChildCount(); i++) {
    		View view = getChildAt(i);
    		if (!mCachedItemViews.contains(view)) {
    	        mCachedItemViews.addLast(view);
    		}
    	}
    	
    	removeAllViewsInLayout();
    }
    
    private ContextMenu.ContextMenuInfo createContextMenuInfo(View targetView, int position, long id) {
    	return new AdapterContextMenuInfo(targetView, position, id);
    }
    
    /**
     * Tracks one gesture at a time: REST, then CLICK on down, then SCROLL after enough sideways
     * movement, and back to REST on up or cancel.
     */
    private class LocalOnTouchListener implements OnTouchListener {
    	
    	private static final int TOUCH_STATUS_REST = 0;
    	private static final int TOUCH_STATUS_CLICK = 1;
    	private static final int TOUCH_STATUS_SCROLL = 2;
    	private static final int THRESHOLD_X = 10;
    	private static final int THRESHOLD_Y = 20;
    	private static final int TOLERANCE_CLICK = 4; 
    	
    	private static final int VELOCITY_UNIT = 1000;
    	/**
    	 * computeCurrentVelocity caps velocity at this many pixels per second, so the fling
    	 * threshold of 900 is near the cap.
    	 */
    	private static final float VELOCITY_MAX = 1000;

    	private static final int THRESHOLD_FLING = 900;
    	private static final int THRESHOLD_SCROLL = 600;
    	private static final int MULTIPLIER_FLING = 4;
    	private static final int DURATION_SCROLLING = 1000;
    	
    	private int mTouchStatus = TOUCH_STATUS_REST;
    	private int mCurrentTouchX = 0;
    	private boolean mIsForceFinished = false;
    	private VelocityTracker mTracker;

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onActionDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				onActionMove(ev);
				break;
			// ACTION_UP has no break, so every up also runs onActionCancel, which ends the gesture
			// and may start a fling.
			case MotionEvent.ACTION_UP:
				onActionUp(ev);
			case MotionEvent.ACTION_CANCEL:
				onActionCancel(ev);
				break;
			default:
				onDefaultAction(ev);
				break;
			}
			
			return true;
		}

		private void onActionDown(MotionEvent ev) {
			mTouchStatus = TOUCH_STATUS_CLICK;
			
			// A touch that stops a running fling sets mIsForceFinished, so this gesture starts no
			// long-press check and no click.
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
				mIsForceFinished = true;
			}
			
			mIsLongPressEvent = false;
			if (!mIsForceFinished) {
				startCheckLongPressEvent();
			}
			mCurrentTouchX = (int)ev.getX();
			mTouchX = (int)ev.getX();
			mTouchY = (int)ev.getY();
			
			mTracker = VelocityTracker.obtain();
			mTracker.addMovement(ev);
			
			HandleGridAnimation(ev);
		}
		
		private void onActionMove(MotionEvent ev) {
			switch(mTouchStatus) {
			case TOUCH_STATUS_CLICK:
				// The switch to scrolling also stops the long-press check and keeps the parent
				// from taking over the gesture.
				if ( startScrollIfNeed( ev ) ) {
					mTouchStatus = TOUCH_STATUS_SCROLL;
					requestDisallowInterceptTouchEvent(true);
					stopCheckLongPressEvent();
				}
				break;
			case TOUCH_STATUS_SCROLL:
				scrollList( ev );
				// Moves made in CLICK state are not added to the tracker, so the release velocity
				// comes from the down event, the scrolling moves and the final event.
				mTracker.addMovement(ev);
				mGridViewAnimation.cancelPressAnimation();
				break;
			}
		}
		
		private void onActionUp(MotionEvent ev) {
			// A click needs the gesture still in CLICK state, no long press fired, no fling
			// stopped by this touch, and at most 4 px of movement on each axis from the down
			// point.
			if ((TOUCH_STATUS_CLICK == mTouchStatus) && (!mIsLongPressEvent)) {
				if ( !mIsForceFinished ) {
					int absRangeX = Math.abs((int) ev.getX() - mTouchX);
					int absRangeY = Math.abs((int) ev.getY() - mTouchY);
					boolean isTouchPositionChanged = ( absRangeX > TOLERANCE_CLICK ) || ( absRangeY > TOLERANCE_CLICK );
					
					if ( !isTouchPositionChanged ) {
						int index = calculateChildIndex( mTouchX, mTouchY );
						if (index != INVALID_INDEX) {
							onItemClick( index );
						}
					}
				}
			}
			
			HandleGridAnimation(ev);
		}
		
		private void onActionCancel(MotionEvent ev) {
			mTouchStatus = TOUCH_STATUS_REST;
			requestDisallowInterceptTouchEvent(false);
			stopCheckLongPressEvent();
			
			if (mTracker != null) {
				mTracker.addMovement(ev);
				// Velocity is in pixels per second (unit 1000). Above 900 the list flings at four
				// times that speed, so -950 gives -3800, bounded by mListLeftMin and 0. Between
				// 600 and 900 it scrolls by the velocity in pixels over one second, so 700 moves
				// 700 px right and layoutChildren clamps the result.
				mTracker.computeCurrentVelocity(VELOCITY_UNIT, VELOCITY_MAX);
				float xVelocity = mTracker.getXVelocity();
				
				if (Math.abs(xVelocity) > THRESHOLD_FLING) {
					mScroller.fling(mListLeft, 0, MULTIPLIER_FLING * (int) xVelocity, 0, mListLeftMin, 0, 0, 0);
				}
				else if (Math.abs(xVelocity) > THRESHOLD_SCROLL) {
					mScroller.startScroll(mListLeft, 0, (int)xVelocity, 0, DURATION_SCROLLING);
				}
				mTracker.recycle();
				mTracker = null;
				// Starts the layout pass that reads the scroller; layoutChildren then keeps
				// reposting until the animation ends.
				requestLayout();
			}
			
			mIsForceFinished = false;
			HandleGridAnimation(ev);
		}
		
		private void onDefaultAction(MotionEvent ev) {
			stopCheckLongPressEvent();
		}
		
		private boolean startScrollIfNeed(MotionEvent ev) {
			boolean needScroll = false;
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			
			int rangeX = x - mTouchX;
			int rangeY = y - mTouchY;
			// Needs more than 10 px horizontally and less than 20 px vertically from the down
			// point, so mostly vertical drags are left to the parent.
			if (( Math.abs(rangeX) > THRESHOLD_X ) && ( Math.abs(rangeY) < THRESHOLD_Y )) {
				needScroll = true;				
			}
			
			return needScroll;
		}
		
		private void scrollList(MotionEvent ev) {
			// The delta is measured from the previous move. mCurrentTouchX starts at the down
			// point, so the first scroll step includes the distance used to pass the threshold.
			int deltaX = (int)ev.getX() - mCurrentTouchX;
			mListLeft = mListLeft + deltaX;    			
			mCurrentTouchX = (int)ev.getX();
			requestLayout();
		}
		
		private void HandleGridAnimation(MotionEvent ev) {
			// When the down point hit no child the index is -1, getChildAt gives null and the
			// position is mFirstItemPosition - 1.
			int index = calculateChildIndex(mTouchX, mTouchY);
			View targetView = getChildAt(index);
			int itemPosition = mFirstItemPosition + index;
			mGridViewAnimation.onItemTouch(targetView, ev, itemPosition);
		}

    }
    
    private class RequestLayoutRunnable implements Runnable {
    	
    	@Override
    	public void run() {
            // Posted rather than called directly, so the next layout pass runs after the current
            // one has finished.
            requestLayout();
    	}
    	
    }
    
    private class LongPressRunnable implements Runnable {
    	
    	private static final int VIBRATOR_DURATION = 20;
    	
    	@Override
    	public void run() {
    		int index = calculateChildIndex(mTouchX, mTouchY);
     		if (index != INVALID_INDEX) {
        		Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        		vibrator.vibrate(VIBRATOR_DURATION);
        		// Set before the callback so the following up event does not also count as a
        		// click.
        		mIsLongPressEvent = true; 
        		onItemLongClick(index);
     		}
    	}
    	
    }
    
    private class LocalDataSetObserver extends DataSetObserver {
    	
        @Override
        public void onChanged() {
            // The change is only recorded here; layoutChildren applies it in the next layout pass.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, no data-change flag is set, so the attached range is not
            // recomputed.
            requestLayout();
            invalidate();
        }

    }

}
