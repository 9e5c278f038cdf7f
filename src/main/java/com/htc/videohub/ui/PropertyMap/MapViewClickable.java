package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

public class MapViewClickable extends MapView<View> {

	protected int mVisible;
	private OnClickListener mClickListener;
	
	public MapViewClickable(String baseResultPropertyName, int clickableViewId, View fromView, OnClickListener onClickListener) {
		super(baseResultPropertyName, clickableViewId, fromView);
		// Defaults to GONE, so a clickable found by id stays hidden until setVisible changes
		// mVisible and populate applies it.
		setupMembers (View.GONE, mView, onClickListener);
	}

	
	/**
	 * In this variant an outerview around the base result may be supplied (e.g., it can be tagged clickable to prevent whole row from being clickable)
	 * @param clickableView - the view that will respond to click events and use them to populate the data bound to the item.
	 * @param onClickListener - the on click listener to respond to activity with clickable view
	 */
	public MapViewClickable(View clickableView, OnClickListener onClickListener) {
		// Id 0 makes the base constructor use clickableView directly; setupMembers then sets it
		// again.
		super("", 0, clickableView);
		setupMembers (View.VISIBLE, clickableView, onClickListener);
	}

	public MapViewClickable(String baseResultPropertyName, int clickableViewId, View fromView, int visiblility, OnClickListener onClickListener) {
		super(baseResultPropertyName, clickableViewId, fromView);
		setupMembers (visiblility, mView, onClickListener);
	}
	
	/**
	 * Takes effect on the next populate, not immediately.
	 */
	public void setVisible(int visibility) {
		mVisible = visibility;
	}
	
	@Override
	public void populate(int indexInResults, BaseResult baseResult) {
		// The listener is shared across populate calls, so it holds only the most recently bound
		// result and index; a click reports whichever row was populated last.
		mClickListener.setAssociatedBaseResult(baseResult);
		mClickListener.setResultIndex(indexInResults);
		if (null != mView) {
			mView.setVisibility(mVisible);
		}
	}
	
	/**
	 * Tolerates a null view but still keeps the listener, so populate never fails on the listener;
	 * mClickListener must not be null.
	 */
	private void setupMembers(int visibility, View clickableView, OnClickListener onClickListener) {
		mVisible = visibility;
		mView = clickableView;
		if (null != mView) {
			mView.setVisibility(mVisible);
			mView.setClickable(true);
			mView.setOnClickListener(onClickListener);
		}
		mClickListener = onClickListener;
		
	}
	
	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings,
			Set<PropertyMap> staticMappings) {
		// Do nothing -- we don't set any properties
	}
	
		
	

	public static abstract class OnClickListener implements View.OnClickListener {
		protected BaseResult mAssociatedBaseResult = null;
		/**
		 * -1 means no result has been bound yet.
		 */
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
