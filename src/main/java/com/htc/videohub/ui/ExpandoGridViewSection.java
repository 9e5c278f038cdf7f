/*
 * Lays out a flat result list as rows of a grid inside an expandable list group. Each child row
 * holds a FastGridView whose ExpandoSubSectionGridAdapter shows a window of mNumColumns items from
 * one shared ProgramGridItemAdapter, starting at mNumColumns times the row position. setResults
 * loads the shared adapter and computes the row count; getChildView inflates or reuses a row and
 * points its adapter and click listener at the right offset. The text provider, if set, sees each
 * row when it is created and on every bind.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.widget.ExpandoSubSectionGridAdapter;
import com.htc.videohub.ui.widget.FastGridView;

import java.util.ArrayList;
import java.util.List;

class ExpandoGridViewSection implements ExpandoViewSection
{
    private final int MAX_ROW_PER_GROUP_UNLIMITED = Integer.MAX_VALUE;
    QueryOptions.ContentType mContentType;
    QueryOptions.RequestType mRequestType;
	private final Context mContext;
    private final Fragment mFragment;
	private final int mRowLayout;
	private final int mGridViewId;
	private final int mGridItemLayout;
	private final int mNumColumns;
	private int  mMaxRowPerGroup;
	private int mChildRows;
	private ExpandoTextProvider mExpandoTextProvider;

	List<BaseResult> mResults;
	ProgramGridItemAdapter mGridItemAdapter;

	ExpandoGridViewSection(Context context, Fragment fragment, int rowLayout, int gridViewId, int gridItemLayout, int gridNumColumns, int maxRowPerGroup, 
			QueryOptions.ContentType contentType, QueryOptions.RequestType requestType)
	{
		mContext = context;
		mFragment = fragment;
		mRowLayout = rowLayout;
		mGridViewId = gridViewId;
		mGridItemLayout = gridItemLayout;
		mNumColumns = gridNumColumns;
		mMaxRowPerGroup = maxRowPerGroup;
		mContentType = contentType;
		mRequestType = requestType;
		mResults = null;
		// With no results the section still reports one child row.
		mChildRows = 1;
		mMaxRowPerGroup = MAX_ROW_PER_GROUP_UNLIMITED;
		// One adapter holds all results and is shared by every row's sub-adapter.
		mGridItemAdapter = new ProgramGridItemAdapter(mContext, mGridItemLayout,  null, mContentType, 0);
		mGridItemAdapter.setNotifyOnChange(false);


	}
	
	public void clearResults() {
		mResults = null;
		mChildRows = 1;
	}
	
	public void setResults(ArrayList<BaseResult> results) {
		assert(mNumColumns>0);
		mResults = results;
		// Ceiling division: 7 results in 3 columns give (7+2)/3 = 3 rows, the last holding one
		// item. The min below keeps the count within mMaxRowPerGroup, which the constructor sets
		// to Integer.MAX_VALUE.
		mChildRows = (mResults.size()+mNumColumns-1)/mNumColumns;
		mChildRows = Math.min(mChildRows,mMaxRowPerGroup);
		mGridItemAdapter.setAll(mResults);
	}
	
	@Override
	public View getChildView(int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View v = null;
		// The text provider's onCreate runs only for newly inflated rows.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(mRowLayout, parent, false);
			if (mExpandoTextProvider != null) {
				mExpandoTextProvider.onCreate(v);
			}
		} else {
			v = convertView;
		}
		
		if (mResults.size() > 0) {
			View rowGridViewTmp = v.findViewById(mGridViewId);
			if (rowGridViewTmp instanceof FastGridView) {
				FastGridView rowGridView = (FastGridView) rowGridViewTmp;

				assert(rowGridView != null);

				// A reused row already has its adapter and listener; both are moved to this row's
				// offset, so row 2 with 3 columns starts at item 6.
				if (rowGridView.getAdapter() instanceof ExpandoSubSectionGridAdapter) {
					ExpandoSubSectionGridAdapter adapter = (ExpandoSubSectionGridAdapter) rowGridView.getAdapter();

					ProgramGridFragment.GridItemClickListener rowItemClickListener = (ProgramGridFragment.GridItemClickListener) rowGridView.getOnItemClickListener();
					rowItemClickListener.init(mResults, mNumColumns*childPosition);
					
					adapter.updatePosition(mNumColumns*childPosition);
				} else {
					// First bind of this row view: wraps the shared adapter, attaches a click
					// listener built with the results and offset, and registers the grid for the
					// fragment's context menu.
					ExpandoSubSectionGridAdapter adapter = new ExpandoSubSectionGridAdapter(mGridItemAdapter, mNumColumns*childPosition, mNumColumns);
					// The cast requires mContext to be a MainActivity.
					ProgramGridFragment.GridItemClickListener rowItemClickListener = new ProgramGridFragment.GridItemClickListener((MainActivity)mContext, mResults, mNumColumns*childPosition, mRequestType );
					rowGridView.setOnItemClickListener(rowItemClickListener);
					mFragment.registerForContextMenu(rowGridView);
					rowGridView.setAdapter(adapter);
				}
			}
		}				
		if (mExpandoTextProvider != null) {
			mExpandoTextProvider.onGetChildView(v);
		}

		return v;
	}

	public int getChildrenCount()
	{
		return mChildRows;
	}

	/**
	 * All grid rows share one view type; ExpandoBaseSection shifts it by its section count.
	 */
	public int getChildType(int childPosition){
		//Return 0 for section grids
		return 0;
	}
	
	public int getChildTypeCount(){
		return 1;
	}

    public void setTextProvider(ExpandoTextProvider etp) {
        mExpandoTextProvider = etp;
    }

}
