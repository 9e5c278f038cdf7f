/*
 * Configures a grid-backed list group that switches among empty, loading, error and normal
 * displays. The constructor builds one section per DisplayState, indexed by the enum's ordinal,
 * hands the list to the base class and starts in Empty. setResults then moves to Normal or back to
 * Empty depending on whether there are results.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.ArrayList;

public class ExpandoGridSection extends ExpandoBaseSection {	
	private Activity mActivity;
	private ExpandoGridViewSection mGridSection;
	ArrayList<ExpandoViewSection> mSections;
	
	ExpandoGridSection(Fragment fragment, Activity context, int groupPosition, String name, 
			int groupLayout, int groupTextId,
			int rowLayout, int gridViewId, int gridItemLayout, int gridNumColumns, int maxRowPerGroup, 
			QueryOptions.ContentType contentType, QueryOptions.RequestType requestType, boolean hideEmpty)
	{
		mActivity = context;
	
		assert(maxRowPerGroup>0);
		mGridSection = new ExpandoGridViewSection(mActivity, fragment, rowLayout, gridViewId, gridItemLayout, gridNumColumns, maxRowPerGroup, contentType, requestType);
		mSections = new ArrayList<ExpandoViewSection> (4);
		
		
		
		// These indexes have to follow the order in the DisplayState enum
		/*  Empty */
		if (hideEmpty) {			
			// A null Empty section makes the base class draw a bare FrameLayout group with no
			// children.
			mSections.add(null);
		} else {
			mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_empty_light));
		}
		/*  Loading */
		mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_loading_light));
		/*  Error */
		mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_grid_error));
		/*  Normal */
		mSections.add(mGridSection);

		// Must run after the list is filled, since the base class reads sections by state ordinal.
		Initialize(context, groupPosition, name, groupLayout, groupTextId, mSections);
			
		setState(DisplayState.Empty.ordinal());
	}
	
	public void setResults(ArrayList<BaseResult> results) {
		// Null and empty lists are treated alike: the grid is cleared and the state becomes Empty.
		if ( (results== null) || (results.size()== 0)){
			mGridSection.clearResults();
			setState(DisplayState.Empty.ordinal());
		} else {
			mGridSection.setResults(results);
			setState(DisplayState.Normal.ordinal());
		}
	}

	public void setLoading() {
		setState(DisplayState.Loading.ordinal()); 
	}

	public void setEmpty() {
		setState(DisplayState.Empty.ordinal());
	}

}
