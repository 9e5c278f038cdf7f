/*
 * Inflates the Watch Now/Later layout when constructed and caches its title, channel and image
 * views. Callers reach these through plain getters to fill in the advertisement content.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.ui.R;

/**
 * Implementation of the layout for the Watch Now/Later advertisement in the interchangeable area.
 */
public class InterchangeableAreaWatchNowLaterLayoutImpl extends CustomLayoutImpl {

	private TextView titleTextView;
	private TextView channelTextView;
	private ImageView imageView;

	public InterchangeableAreaWatchNowLaterLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.interchangeable_area2_watch_now_later_layout);
	}

	@Override
	void initLayout(int layoutId) {
		// Inflation comes first because each findViewById call searches mRootView. The casts
		// assume the layout declares these IDs as a TextView, TextView and ImageView; a mismatch
		// throws ClassCastException during construction.
		super.initLayout(layoutId);
		titleTextView = (TextView)mRootView.findViewById(R.id.watch_now_later_title);
		channelTextView = (TextView)mRootView.findViewById(R.id.watch_now_later_channel);
		imageView = (ImageView)mRootView.findViewById(R.id.watch_now_later_image);
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}
	
	public TextView getChannelTextView() {
		return channelTextView;
	}
	
	public ImageView getImageView() {
		return imageView;
	}
}
