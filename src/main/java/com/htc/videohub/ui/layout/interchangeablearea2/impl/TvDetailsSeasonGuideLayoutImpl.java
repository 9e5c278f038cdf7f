/*
 * Inflates the season guide layout when constructed and caches its expandable list and its
 * empty-state view. Both fields are package-private, so classes in this package can read them
 * without the getters.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.MoreExpandableHtcListView;
import com.htc.videohub.ui.R;

public class TvDetailsSeasonGuideLayoutImpl extends CustomLayoutImpl {

	MoreExpandableHtcListView listView;
	View emptyView;
	
	public TvDetailsSeasonGuideLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.tv_details_season_guide);
	}
	
	@Override
	void initLayout(int layoutId) {
		super.initLayout(layoutId);
		listView = (MoreExpandableHtcListView)mRootView.findViewById(R.id.main_list);
		// Uses the framework ID android.R.id.empty rather than an app resource, so the layout must
		// declare that ID.
		emptyView = mRootView.findViewById(android.R.id.empty);
	}

	public MoreExpandableHtcListView getListView(){
		return listView;
	}
	
	public View getEmptyView(){
		return emptyView;
	}

}
