/*
 * Works like the favorites section, with the same four views. setResults first filters the
 * incoming list: favorite items are skipped, and at most a capped number of the rest are kept. A
 * trailing see-more entry marks that further items were dropped. The cap is read from the group
 * info at construction.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.SeeMoreResult;

import java.util.ArrayList;

public class ExpandoHListSection extends ExpandoBaseSection {
    ArrayList<ExpandoViewSection> mSections;
    private ExpandoHListViewSection mHListSection;
    private Activity mActivity;
    private int mCappedItemCount = 0;

    ExpandoHListSection(Fragment owningFrag, Activity context, int pos, ForYouAllFragment.GroupInfo groupInfo, boolean hideEmptyMyStuff) {
        mActivity = context;

        mHListSection = new ExpandoHListViewSection(mActivity, owningFrag, groupInfo);
        mSections = new ArrayList<ExpandoViewSection>(4);
        if (hideEmptyMyStuff)
            mSections.add(null);
        else
            mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_empty_light));
        mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_loading_light));
        mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_grid_error));
        mSections.add(mHListSection);
        Initialize(context, pos, groupInfo.getGroupName(), groupInfo.getGroupHeaderLayout(), groupInfo.getGroupHeaderId(), mSections);
        // Read after Initialize. A cap of zero turns any input holding a non-favorite item into a
        // lone see-more entry.
        mCappedItemCount = groupInfo.getCappedCount();
        setState(DisplayState.Empty.ordinal());
    }

    public void setResults(ArrayList<BaseResult> results) {
        ArrayList<BaseResult> mResults = new ArrayList<BaseResult>();
        // Example with cap 3 and input A, B(favorite), C, D, E: B is skipped and A, C, D fill the
        // list. Then E finds size 3, so a SeeMoreResult is appended in its place and the loop
        // ends. With exactly three non-favorites no see-more entry is added, because the check
        // only runs when another item arrives.
        for(BaseResult item : results) {
            if (!item.getIsFavorite()) {
                if(mResults.size() >= mCappedItemCount) {
                    SeeMoreResult mMoreResult = new SeeMoreResult();
                    mResults.add(mMoreResult);
                    break;
                }
                mResults.add(item);
            }
        }
        if (mResults == null || mResults.size() == 0) {
            mHListSection.clearResults();
            setState(DisplayState.Empty.ordinal());
        }
        else {
            mHListSection.setResults(mResults);
            setState(DisplayState.Normal.ordinal());
        }
    }

    public void setLoading() {
        setState(DisplayState.Loading.ordinal());
    }

    public void setEmpty() {
        setState(DisplayState.Empty.ordinal());
    }

    public ExpandoHListViewSection getHListSection(){
        return mHListSection;
    }
}
