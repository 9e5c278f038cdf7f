/*
 * Lists every team in one league and lets the user toggle favorites. The league id and alias
 * travel in the arguments bundle, and onActivityCreated reads them back, sets the action bar
 * title, and wires the list and adapter. setupView seeds a working set from the user
 * configuration's favorite sports teams and starts the teams-by-league query.
 * SportsTypeLeagueHandler fills the adapter, or shows the no-items view when nothing comes back.
 * Taps in SportsTeamListItemAdapter arrive through the name/value handler and toggle entries in
 * the set. onPause writes the whole set back with EngineUtils.toggleFavoriteTeams.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.NameValuePairHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.Settings.ErrorAndProgressFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SportsFilteringTeamsForMyTeamsFragment extends ErrorAndProgressFragment {

    /**
     * Null until onActivityCreated runs. The results handler checks this before use.
     */
    private BaseResultArrayAdapter mAdapter;
    private HtcListView mListView;
    private TextView mNoItemView;
    private String mLeagueId;
    private String mLeagueAlias;
    /**
     * The working copy of the favorite team entries. It is created in onActivityCreated and
     * refilled by setupView.
     */
    private Set<NameValuePair> mFavoriteSportsTeamsEntries;

    /**
     * Errors are printed and passed to ExceptionHandler with the current activity. Entry sets go
     * to updateFavoriteEntry.
     */
    private final NameValuePairHandler mFavoriteSportsTeamsHandler = new NameValuePairHandler() {

        @Override
        public void handleError(MediaSourceException e) {
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }

        @Override
        public void handleNameValuePair(Set<NameValuePair> entries) {
            updateFavoriteEntry(entries);
        }
    };

    /**
     * Serializes the toggles made in updateFavoriteEntry.
     */
    private Object mLock = new Object();

    /**
     * A public no-argument constructor lets the framework recreate the fragment. The league is
     * then read back from the saved arguments.
     */
    public SportsFilteringTeamsForMyTeamsFragment() {
    }

    /**
     * The league is stored in the arguments bundle rather than in fields, so it is still available
     * after recreation.
     */
    public SportsFilteringTeamsForMyTeamsFragment(String leagueId, String leagueAlias) {
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        args.putString("leagueAlias", leagueAlias);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reuses the leagues layout, which must contain the list and noitems views looked up
        // later.
        View localView = inflater.inflate(R.layout.sports_filtering_leagues, container, false);
        return localView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the arguments bundle is missing, getArguments() is null and this line throws.
        mLeagueId = getArguments().getString("leagueId");
        mLeagueAlias = getArguments().getString("leagueAlias");
        //Set ActionBar title with the selected league 
        String title = getActivity().getString(R.string.sports_filter_teams_in, mLeagueAlias);
        ((SportsFilteringActivity) getActivity()).getActionBarTitle().setPrimaryText(title);

        // The adapter starts empty and receives the favorites handler, so row taps reach
        // updateFavoriteEntry.
        mAdapter = new SportsTeamListItemAdapter(getActivity(), R.layout.mypicks_myteam_list_item,
                new ArrayList<BaseResult>(), mFavoriteSportsTeamsHandler);

        mListView = (HtcListView) getView().findViewById(R.id.list);
        mListView.setAdapter(mAdapter);

        mNoItemView = (TextView) getView().findViewById(R.id.noitems);
        // The set is created here. setupView clears it without a null check, so it must exist
        // before setupView runs.
        mFavoriteSportsTeamsEntries = new HashSet<NameValuePair>();
    }

    @Override
    protected void setupView() {

        //Read all favorite sports teams from the user configuration
        ActiveConfiguration activeConfig = getEngine().getPeelConfiguration()
                .getActiveConfiguration();
        UserConfig userConfig = activeConfig.getUserConfiguration();
        Set<NameValuePair> favTeam = userConfig.getFavoriteSportsTeams();
        // Clearing before addAll replaces the set's contents with the stored favorites rather than
        // merging them.
        mFavoriteSportsTeamsEntries.clear();
        mFavoriteSportsTeamsEntries.addAll(favTeam);

        //Asynchronously query all sports teams based on league ID
        mAsyncOperation = getEngine().getSearchManager().querySportsTeamsByLeague(
                new SportsTypeLeagueHandler(), mLeagueId);
        // The no-items view is hidden before each query. It is shown again only if that query
        // returns no results.
        mNoItemView.setVisibility(View.GONE);
        onQueryStarted();
    }

    private class SportsTypeLeagueHandler implements ResultHandler {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            // The progress state is ended first, then the finished operation handle is dropped.
            onQueryCompleted();
            mAsyncOperation = null;

            if (mAdapter != null) {
                // A null or empty result shows the no-items view and leaves the adapter's contents
                // unchanged.
                if (results != null && results.size() > 0) {
                    mAdapter.setAll(results);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mNoItemView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void handleError(MediaSourceException error) {
            // Errors are handed to the base fragment's error display.
            onQueryError(error);
        }
    }

    @Override
    public void onPause() {
        // The whole working set is written on every pause, with null as the last argument.
        super.onPause();
        //Apply the favorite sports teams to the active configuration
        EngineUtils.toggleFavoriteTeams(getEngine().getPeelConfiguration()
                .getActiveConfiguration(), mFavoriteSportsTeamsEntries, getEngine(), null);
    }

    /**
     * Each incoming entry flips its membership. For example, the set {A, C} toggled with {C}
     * becomes {A}.
     */
    private void updateFavoriteEntry(Set<NameValuePair> entries) {
        synchronized (mLock) {
            for (NameValuePair entry : entries) {
                if (mFavoriteSportsTeamsEntries.contains(entry)) {
                    mFavoriteSportsTeamsEntries.remove(entry);
                } else {
                    mFavoriteSportsTeamsEntries.add(entry);
                }
            }
        }
    }
}
