/*
 * Inflates a scheduled-video list item when constructed and caches its title, availability,
 * progress and charm views. VideoOnScheduleListItemPropertyLayout reads the first title,
 * availability text and progress bar IDs from these getters to bind data; the other views are left
 * to callers. Every field is set once, in initLayout.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.videohub.ui.R;
import com.htc.videohub.ui.UIUtils;

/** @hide */
public class VideoOnScheduleListItemLayoutImpl extends CustomLayoutImpl {

	private TextView singleTitleTextView;
	private TextView firstTitleTextView;
	private TextView secondTitleTextView;
	private TextView availabilityTextView;
	private ProgressBar progressBar;
	private ImageView firstrunCharm;
	private ImageView hdCharm;
	
	public VideoOnScheduleListItemLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.video_onschedule_listitem);
	}
	
	@Override
	void initLayout(int layoutId) {
		// Must run first: it throws for a zero ID and sets mRootView, which every lookup below
		// searches.
		super.initLayout(layoutId);
		
		singleTitleTextView = (TextView)mRootView.findViewById(R.id.listitem_single_title);
		firstTitleTextView = (TextView)mRootView.findViewById(R.id.listitem_first_title);
		secondTitleTextView = (TextView)mRootView.findViewById(R.id.listitem_secondtitle);
		availabilityTextView = (TextView)mRootView.findViewById(R.id.listitem_availability_description);
		progressBar = (ProgressBar)mRootView.findViewById(R.id.listitem_progressbar);
		firstrunCharm = (ImageView)mRootView.findViewById(R.id.listitem_firstrun_charm);
		// Gets the root view and the charm's ID rather than the cached ImageView, so the helper
		// locates the charm itself.
		UIUtils.setOverlayFirstrunCharm(mRootView, R.id.listitem_firstrun_charm);
		hdCharm = (ImageView)mRootView.findViewById(R.id.listitem_hd_charm);
		
	}
	
	
	public TextView getSingleTitleTextView() {
		return singleTitleTextView;
	}
	
	/**
	 * Its ID is what the property layout binds to "showTitle", so replacing this view changes
	 * where the title appears.
	 */
	public TextView getFirstTitleTextView() {
		return firstTitleTextView;
	}
	
	public TextView getSecondTitleTextView() {
		return secondTitleTextView;
	}
	
	public TextView getAvailabilityTextView() {
		return availabilityTextView;
	}
	
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	public ImageView getFirstrunCharm() {
		return firstrunCharm;
	}
	
	public ImageView getHdCharm() {
		return hdCharm;
	}
}
