/*
 * Drives one horizontally scrolling results group by switching a section among four views: an
 * empty placeholder, a loading row, an error row and the horizontal list. The constructor
 * registers those views with the base section and starts in the Empty state. setResults then
 * either hands a non-empty list to the shared horizontal list view and shows it, or clears that
 * view and falls back to Empty.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

public class ExpandoHListFavoriteSection extends ExpandoBaseSection {
    ArrayList<ExpandoViewSection> mSections;
    private ExpandoHListViewSection mHListSection;
    private Activity mActivity;

    ExpandoHListFavoriteSection(Fragment owningFrag, Activity Context, int pos, ForYouAllFragment.GroupInfo groupInfo, boolean hideEmptyFavorites) {
        mActivity = Context;

        mHListSection = new ExpandoHListViewSection(mActivity, owningFrag, groupInfo);
        mSections = new ArrayList<ExpandoViewSection>(4);
        // When hideEmptyFavorites is true, a null sits in the empty slot instead of an empty-state
        // layout, so the list keeps four entries in the same order.
        if (hideEmptyFavorites)
            mSections.add(null);
        else
            mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_empty_light));
        mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_griditem_loading_light));
        mSections.add(new ExpandoSimpleViewSection(mActivity, R.layout.program_grid_error));
        mSections.add(mHListSection);
        Initialize(Context, pos, groupInfo.getGroupName(), groupInfo.getGroupHeaderLayout(), groupInfo.getGroupHeaderId(), mSections);
        setState(DisplayState.Empty.ordinal());
    }

    public void setResults(ArrayList<BaseResult> newResults) {
        // Null and zero-length lists are treated alike: the list view's results are cleared and
        // the section goes back to Empty.
        if (newResults == null || newResults.size() == 0) {
            mHListSection.clearResults();
            setState(DisplayState.Empty.ordinal());
        }
        else {
            mHListSection.setResults(newResults);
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
