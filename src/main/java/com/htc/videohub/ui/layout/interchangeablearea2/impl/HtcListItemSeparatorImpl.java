/*
 * Inflates the program category group layout when constructed and keeps a typed reference to its
 * group title separator for callers.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.ui.R;

public class HtcListItemSeparatorImpl extends CustomLayoutImpl {
	
	private HtcListItemSeparator listItemSeparator;

	public HtcListItemSeparatorImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.program_category_group);
	}
	
	@Override
	void initLayout(int layoutId) {
		super.initLayout(layoutId);
		// Runs after the base inflation, since mRootView is null until super.initLayout returns.
		listItemSeparator = (HtcListItemSeparator)mRootView.findViewById(R.id.group_title);
	}
	
	public HtcListItemSeparator getListItemSeparator() {
		return listItemSeparator;
	}
}
