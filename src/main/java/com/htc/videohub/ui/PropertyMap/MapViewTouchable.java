/*
 * Binds a touch listener, and optionally a click listener, to one view, so that the listeners know
 * which result and index they belong to. The constructors find the view through MapView, then
 * setupMembers sets its visibility and attaches the listeners. populate stores the result and
 * index on each listener and reapplies the stored visibility. Subclasses of OnTouchListener read
 * those values back when a touch arrives.
 */
package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.videohub.engine.data.BaseResult;

public class MapViewTouchable extends MapView<View> {

	protected int mVisible;
	private OnTouchListener mTouchListener;
	private MapViewClickable.OnClickListener mClickListener;
	
	public MapViewTouchable(String baseResultPropertyName, int clickableViewId, View fromView, OnTouchListener onTouchListener) {
		super(baseResultPropertyName, clickableViewId, fromView);
		// These constructors start the view as GONE; calling setVisible before populate changes
		// the visibility that populate applies.
		setupMembers (View.GONE, mView, onTouchListener);
	}
	public MapViewTouchable(String baseResultPropertyName, int clickableViewId, View fromView, OnTouchListener onTouchListener, MapViewClickable.OnClickListener onClickListener) {
		super(baseResultPropertyName, clickableViewId, fromView);
		setupMembers (View.GONE, mView, onTouchListener, onClickListener);
	}

	
	/**
	 * In this variant an outerview around the base result may be supplied (e.g., it can be tagged clickable to prevent whole row from being clickable)
	 * @param clickableView - the view that will respond to click events and use them to populate the data bound to the item.
	 * @param onTouchListener - the on touch listener to respond to activity with clickable view
	 */
	public MapViewTouchable(View clickableView, OnTouchListener onTouchListener) {
		// Id 0 makes MapView use clickableView itself, and setupMembers stores it again, so the
		// view starts VISIBLE.
		super("", 0, clickableView);
		setupMembers (View.VISIBLE, clickableView, onTouchListener);
	}

	public MapViewTouchable(String baseResultPropertyName, int clickableViewId, View fromView, int visiblility, OnTouchListener onTouchListener) {
		super(baseResultPropertyName, clickableViewId, fromView);
		setupMembers (visiblility, mView, onTouchListener);
	}
	
	public void setVisible(int toggleButtonVisibile) {
		mVisible = toggleButtonVisibile;
	}
	
	@Override
	public void populate(int indexInResults, BaseResult baseResult) {
		mTouchListener.setAssociatedBaseResult(baseResult);
		mTouchListener.setResultIndex(indexInResults);
		if(null != mClickListener){
			mClickListener.setAssociatedBaseResult(baseResult);
			mClickListener.setResultIndex(indexInResults);	
		}
		// The view must be non-null here and in setupMembers, which use it without a check.
		mView.setVisibility(mVisible);
	}
	
	private void setupMembers(int visibility, View clickableView, OnTouchListener onTouchListener) {
		setupMembers(visibility, clickableView, onTouchListener, null);
	}
	/**
	 * The click listener is optional: when it is null the view is neither made clickable nor given
	 * a click listener, and populate skips it.
	 */
	private void setupMembers(int visibility, View clickableView, OnTouchListener onTouchListener, MapViewClickable.OnClickListener onClickListener) {
		mVisible = visibility;
		mView = clickableView;
		mView.setVisibility(mVisible);
		mView.setOnTouchListener(onTouchListener);
		mTouchListener = onTouchListener;
		if(null != onClickListener){
			mView.setClickable(true);
			mView.setOnClickListener(onClickListener);
			mClickListener = onClickListener;
		}
	}
	
		
	

	/**
	 * Holds the result and index last set by populate; mResultIndex stays -1 until the first
	 * populate.
	 */
	public static abstract class OnTouchListener implements View.OnTouchListener {
		protected BaseResult mAssociatedBaseResult = null;
		protected int mResultIndex = -1;
		public void setAssociatedBaseResult(BaseResult baseResult) {
			mAssociatedBaseResult = baseResult;
		}
		public BaseResult getAssociatedBaseResult() {
			return this.mAssociatedBaseResult;
		}
		
		public int getResultIndex() {
			return this.mResultIndex;
		}
		
		public void setResultIndex(int resultIndex1) {
			this.mResultIndex = resultIndex1;
		}

	}

	
	
}
