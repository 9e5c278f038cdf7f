/*
 * Generic result section that places caller-supplied empty, loading and error layouts around an
 * ExpandoBaseResultAdapterSection and forwards results to it. It starts in the Empty state.
 * setResults switches it to Normal when items arrive, or back to Empty with the child's results
 * cleared when the list is null or empty.
 */
package com.htc.videohub.ui;

import android.content.Context;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

public class ExpandoListItemSection extends ExpandoBaseSection {
    private ExpandoBaseResultAdapterSection mListSection;
    ArrayList<ExpandoViewSection> mSections;

    // display the section header at the top of the result section list
    ExpandoListItemSection(Context context, int pos, String title, int headerlayout, int headerTextView, int emptyLayoutId, int loadingLayoutId, int errorLayoutId,
                           ExpandoBaseResultAdapterSection sectionView, boolean collapseOnEmpty) {
        // Delegates with showGroup set to true.
        this(context, pos, title, headerlayout, headerTextView, emptyLayoutId, loadingLayoutId, errorLayoutId, sectionView, collapseOnEmpty, true);
    }

    // showGroup controls whether the section header is shown at the top of the result section list
    ExpandoListItemSection(Context context, int pos, String title, int headerlayout, int headerTextView, int emptyLayoutId, int loadingLayoutId, int errorLayoutId,
                           ExpandoBaseResultAdapterSection sectionView, boolean collapseOnEmpty, boolean showGroup) {
        mContext = context;
        mListSection = sectionView;
        mSections = new ArrayList<ExpandoViewSection>(4);
        // When collapseOnEmpty is set, a null fills the empty slot, keeping four entries in empty,
        // loading, error, results order.
        if (collapseOnEmpty)
            mSections.add(null);
        else
            mSections.add(new ExpandoSimpleViewSection(mContext, emptyLayoutId));
        mSections.add(new ExpandoSimpleViewSection(mContext, loadingLayoutId));
        mSections.add(new ExpandoSimpleViewSection(mContext, errorLayoutId));
        mSections.add(sectionView);

        Initialize(context, pos, title, headerlayout, headerTextView, mSections, showGroup);
        setState(DisplayState.Empty.ordinal());
    }

    public void setResults(ArrayList<BaseResult> newResults) {
        // Null and empty lists both go to Empty, just as setEmpty does, but here the child's old
        // results are dropped too.
        if (newResults == null || newResults.size() == 0) {
            mListSection.clearResults();
            setState(DisplayState.Empty.ordinal());
        }
        else {
            mListSection.setResults(newResults);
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
