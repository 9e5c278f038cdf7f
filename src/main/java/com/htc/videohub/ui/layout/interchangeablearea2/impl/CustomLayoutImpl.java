package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** An internal common implementation for @see CustomLayout */
public abstract class CustomLayoutImpl implements CustomLayout {
	protected LayoutInflater mLayoutInflater;
	protected ViewGroup mParentView;
	/**
	 * Stays null until a subclass calls initLayout, so getView() returns null before then.
	 */
	protected View mRootView;
	protected int mLayoutId;
	
	/**
	 * A constructor that accepts the container and the inflater that will be used to inflate the layout.
	 * @param layoutInflater
	 * @param parentView
	 */
	public CustomLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		mLayoutInflater = layoutInflater;
		mParentView = parentView;
	}

	@Override
	public View getView() {
		return mRootView;
	}

	@Override
	public int getLayoutId() {
		return mLayoutId;
	}


	/**
	 * Call from Derived class
	 * @param layoutId
	 */
	void initLayout(int layoutId) {
		// Zero is never a valid resource ID, so it is rejected before inflating.
		if (layoutId == 0) {
			throw new RuntimeException("layoutId should not be 0.");
		}
		mLayoutId = layoutId;
		// attachToRoot is false, so the parent only supplies layout params and the caller must add
		// getView() to a container.
		mRootView = mLayoutInflater.inflate(layoutId, mParentView, false);
	}
}
