/*
 * A details tab that inflates a list with an optional empty view. When the base fragment runs its
 * query, this tab hands the list, the id and details type from the activity's intent info, the
 * progress view and the canceller to a TvSeasonsAdapter, which fills the list. A status bar tap
 * scrolls the list back to the top.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.MoreExpandableHtcListView;

/**
 * The season (or episode) guide tab of a TV show's details: seasons, their episodes and where
 * each airs, filled by TvSeasonsAdapter.
 */
public class TvSeasonsFragment extends DetailsFragment {
    private MoreExpandableHtcListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tv_details_season_guide, container, false);
        mListView = (MoreExpandableHtcListView) view.findViewById(R.id.main_list);
        View emptyView = view.findViewById(android.R.id.empty);
        // The layout may have no empty view; in that case the list gets none.
        if (emptyView != null) {
            mListView.setEmptyView(emptyView);
        }
        return view;
    }

    @Override
    protected void performQuery() {
        // Skipped when the fragment is detached, since both the intent info and the adapter need
        // the activity.
        if (getActivity() != null) {
            DetailsIntentInfo intentInfo = DetailsIntentInfoUtils.fromObject(getActivity());
            // No reference to the adapter is kept here; it works on the list view it is given.
            new TvSeasonsAdapter(getActivity(), getEngine(), mListView, intentInfo.getId(),
                    intentInfo.getDetailsType(), getProgress(), mCanceller);
        }
    }

    @Override
    public void onStatusBarTapped() {
        // Guards a tap that arrives before the view has been created.
        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }
}
