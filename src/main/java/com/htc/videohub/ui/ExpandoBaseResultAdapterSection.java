/*
 * Adapts a BaseResultArrayAdapter to the ExpandoViewSection interface: each child is one adapter
 * item, and child views, counts and view types are forwarded to it unchanged. Results are replaced
 * or cleared through the adapter, and a text provider passed in is ignored.
 */
package com.htc.videohub.ui;

import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

public class ExpandoBaseResultAdapterSection implements ExpandoViewSection {

	BaseResultArrayAdapter mAdapter = null;

	public ExpandoBaseResultAdapterSection(BaseResultArrayAdapter adapter) {
		mAdapter = adapter;
	}

	public void clearResults() {
		mAdapter.clear();
	}

	public void setResults(ArrayList<BaseResult> results) {
		mAdapter.setAll(results);
	}

	public View getChildView(int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return mAdapter.getView(childPosition, convertView, parent);
	}

	public int getChildrenCount() {
		return mAdapter.getCount();
	}

	public int getChildType(int childPosition) {
		return mAdapter.getItemViewType(childPosition);
	}

	public int getChildTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public void setTextProvider(ExpandoTextProvider etp) {
	}

}
