/*
 * Wraps the on-demand dialog layout. Its list is filled through a ListAdapter that the caller
 * sets, and it creates no property map.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;
import android.widget.ListAdapter;

import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaMovieOndemandDialogLayoutImpl;

public class MovieOndemandDialogPropertyMapLayout extends PropertyMapLayout<InterchangeableAreaMovieOndemandDialogLayoutImpl> {

	public MovieOndemandDialogPropertyMapLayout(InterchangeableAreaMovieOndemandDialogLayoutImpl customLayout) {
		super(customLayout);
	}

	/**
	 * Sets the adapter directly on the wrapped layout's list view, so the layout given to the
	 * constructor must not be null.
	 */
	public void setOnDemandListViewAdapter(ListAdapter adapter){
		getLayout().getListView().setAdapter(adapter);
	}

	@Override
	public PropertyMap createPropertyMaps(View layout) {
		// Returns null rather than an empty aggregate, because the rows are bound by the list
		// adapter.
		return null;
	}


}
