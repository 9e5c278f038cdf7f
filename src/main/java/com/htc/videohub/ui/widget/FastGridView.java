/*
 * Lays out every item of an Adapter as a child of a GridLayout in a single row, one column per
 * position, and passes touch, click and long-click on each child to listeners that receive the
 * position and adapter id. setAdapter swaps the data-set observer and rebuilds all children with
 * an intro animation. Later onChanged calls go through refreshViews, which rebinds existing
 * children by offering them to getView as convert views, appends new ones and hides surplus ones
 * instead of removing them. Unhandled long clicks fall back to a context menu whose info is kept
 * for getContextMenuInfo.
 */
package com.htc.videohub.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridLayout;

import com.htc.videohub.ui.R;

public class FastGridView extends GridLayout {

	protected Adapter mAdapter;

	protected OnItemClickListener mOnItemClickListener = null;

	protected OnItemLongClickListener mOnItemLongClickListener = null;

	private ContextMenu.ContextMenuInfo mContextMenuInfo = null;

	/**
	 * Reacts only to onChanged, rebinding children in place rather than rebuilding, so the intro
	 * animation does not replay.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			refreshViews();
		};

	};

	private HtcGridViewAnimation mGridViewAnimation = new HtcGridViewAnimation<FastGridView>(
			this);

	public FastGridView(Context context) {
		super(context);
	}

	public FastGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FastGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(Adapter adapter) {
		// Detaches from the old adapter so it stops refreshing this view; a null adapter fails at
		// registerDataSetObserver below.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}

		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
		init(true);
	}

	protected void initItemView(final View v, final int position) {
		// Position and id are captured each time a view is bound; refreshViews rebinds every
		// child, so listeners see the current values.
		final long itemId = mAdapter.getItemId(position);

		GridLayout.LayoutParams layout = new GridLayout.LayoutParams();
		// The column index equals the position and the row is always 0, so position 3 lands in
		// column 3 of the single row.
		layout.columnSpec = spec(position, CENTER);
		layout.rowSpec = spec(0);
		layout.width = (int) getResources().getDimension(R.dimen.program_grid_item_width);
		layout.rightMargin = (int) getResources().getDimension(R.dimen.gridview_gap);
		v.setLayoutParams(layout);

		v.setLongClickable(true);
		v.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				boolean handled = false;
				if (null != mOnItemLongClickListener) {
					handled = mOnItemLongClickListener.onItemLongClick(
							FastGridView.this, v, position, itemId);
				}
				// With no listener, or one returning false, the info is stored first so
				// getContextMenuInfo can return it while the parent chain shows the menu; its
				// targetView is the grid itself, not the item view.
				if (!handled) {
					mContextMenuInfo = new ContextMenuInfo(FastGridView.this,
							position, itemId);
					handled = FastGridView.super.showContextMenuForChild(FastGridView.this);
				}
				// Any handled long press cancels the press animation begun through onItemTouch.
				if (handled) {
					mGridViewAnimation.cancelPressAnimation();
				}
				return handled;
			}
		});

		v.setClickable(true);
		v.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent ev) {
				// The animation helper's return value decides whether the touch is consumed.
				return mGridViewAnimation.onItemTouch(v, ev, position);
			}
		});
		
		v.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.onItemClick(FastGridView.this, v, position, itemId);
				} 
			}
		});
	}

	void init(boolean animateIntro) {
		if (null != mAdapter) {
			// Full rebuild: every child is discarded and each view is created without a convert
			// view.
			removeAllViews();

			int count = mAdapter.getCount();
			// The intro list is reset before the loop, filled per view, and started only after all
			// views are added.
			if (animateIntro) {
				mGridViewAnimation.resetIntroAnimationList();
			}
			
			for (int i = 0; i < count; i++) {
				View v = mAdapter.getView(i, null, this);
				if (animateIntro) {
					mGridViewAnimation.addItemToIntroAnimationList(v);
				}
				initItemView(v, i);
				addView(v);
			}
			
			if (animateIntro) {
				mGridViewAnimation.startIntroAnimationList();
			}
			
		}
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return mContextMenuInfo;
	}

	protected void refreshViews() {
		// Clamps a negative count to zero so neither loop misbehaves.
		int count = Math.max(0, mAdapter.getCount());
		int child_count = getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			if (i < child_count) {
				View originalView = getChildAt(i);
				// A child hidden by an earlier refresh with a smaller count becomes visible again
				// when reused.
				originalView.setVisibility(View.VISIBLE);
				View v = mAdapter.getView(i, originalView, this);
				initItemView(v, i);
				// When the adapter returns a different view, it replaces the old one at the same
				// index so child order keeps matching positions.
				if(v != originalView){
					removeViewAt(i);
					addView(v, i);
				}
			} else {
				View v = mAdapter.getView(i, null, this);
				initItemView(v, i);
				addView(v);
			}
		}

		// Hide leftover child views beyond the adapter's count
		int extra = getChildCount() - count;
		// INVISIBLE keeps their grid space and lets a later refresh reuse them; with 5 children
		// and count 3, children 3 and 4 are hidden.
		for (i = 0; i < extra; i++) {
			getChildAt(i + count).setVisibility(View.INVISIBLE);
		}

	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		// Affects the grid only; item views are made long-clickable in initItemView regardless.
		if (!isLongClickable()) {
			setLongClickable(true);
		}
		mOnItemLongClickListener = listener;
	}

	public final OnItemLongClickListener getOnItemLongClickListener() {
		return mOnItemLongClickListener;
	}

	public static interface OnItemClickListener {
		void onItemClick(FastGridView parent, View view, int position, long id);
	}

	public static interface OnItemLongClickListener {
		boolean onItemLongClick(FastGridView parent, View view, int position,
				long id);
	}

	public static class ContextMenuInfo implements
			ContextMenu.ContextMenuInfo {

		public View targetView;
		public int position;
		public long id;

		public ContextMenuInfo(View targetView, int position, long id) {
			this.targetView = targetView;
			this.position = position;
			this.id = id;
		}
	}

}
