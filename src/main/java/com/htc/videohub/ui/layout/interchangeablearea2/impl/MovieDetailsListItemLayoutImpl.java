/*
 * Inflates a movie details list item and caches its background view, provider icon, provider info
 * text and price description text. A list row can then be filled through the getters without
 * repeated view lookups.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.ui.R;

public class MovieDetailsListItemLayoutImpl extends CustomLayoutImpl {
		
	/**
	 * Kept as a plain View, so any widget type in the layout fits.
	 */
	private View mBackGroupdView;
	private ImageView mProviderIcon;
	private TextView mProviderInfo;
	private TextView mPriceDescription;

	public MovieDetailsListItemLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.movie_details_list_item);
	}
	
	@Override
	void initLayout(int layoutId) {
		super.initLayout(layoutId);
		// Every lookup runs after super.initLayout, because mRootView only exists once inflation
		// has returned.
		mBackGroupdView = mRootView.findViewById(R.id.movie_details_list_item_bg);
		mProviderIcon = (ImageView)mRootView.findViewById(R.id.provider_icon);
		mProviderInfo = (TextView)mRootView.findViewById(R.id.provider_info);
		mPriceDescription = (TextView)mRootView.findViewById(R.id.price_description);
	}

	public View getBackGroupdView() {
		return mBackGroupdView;
	}

	public ImageView getProviderIcon() {
		return mProviderIcon;
	}

	public TextView getProviderInfo() {
		return mProviderInfo;
	}

	public TextView getPriceDescription() {
		return mPriceDescription;
	}
}
