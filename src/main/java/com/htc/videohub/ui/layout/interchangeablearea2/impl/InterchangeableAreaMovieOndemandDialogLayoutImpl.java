/*
 * Inflates the on-demand movie dialog layout when constructed and caches its list view, so callers
 * can fill it without looking it up again.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.htc.videohub.ui.R;

public class InterchangeableAreaMovieOndemandDialogLayoutImpl extends CustomLayoutImpl {
	private ListView listView;

	public InterchangeableAreaMovieOndemandDialogLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.interchangeable_area2_movie_ondemand_layout);
	}

	@Override
	void initLayout(int layoutId) {
		super.initLayout(layoutId);
		// The lookup needs mRootView, so it must follow super.initLayout; a missing ID leaves
		// listView null.
		listView = (ListView)mRootView.findViewById(R.id.interchangeable_area2_movie_ondemand_listview);
	}
	

	public ListView getListView() {
		return listView;
	}
}
