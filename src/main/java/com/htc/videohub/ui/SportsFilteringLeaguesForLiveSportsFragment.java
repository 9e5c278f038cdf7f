/*
 * Shows the leagues of one sport for live sports as a checklist, and keeps a working set of league
 * filter entries. setupView seeds the set from the user configuration's filtered sports leagues.
 * Taps on the adapter's rows arrive through the name/value handler and toggle entries in the set.
 * onPause writes the whole set back with EngineUtils.toggleFilterLeagues. The set must exist
 * before setupView runs, which is why onActivityCreated creates it ahead of the super call.
 */
package com.htc.videohub.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.NameValuePairHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("ValidFragment")
public class SportsFilteringLeaguesForLiveSportsFragment extends AbstractSportsFilteringLeagueFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public SportsFilteringLeaguesForLiveSportsFragment() {
    }

    public SportsFilteringLeaguesForLiveSportsFragment(GameDetailsFields.Sport sportsType) {
        super(sportsType);
    }

    /**
     * This is the working copy of the filtered league entries. It is null until onActivityCreated
     * runs.
     */
    private Set<NameValuePair> mFilterSportsLeaguesEntries;
    /**
     * Serializes the toggles made in updateFilterLeaguesEntry.
     */
    private Object mLock = new Object();
    /**
     * Errors are printed and then passed to ExceptionHandler with the current activity. Entry sets
     * are forwarded to the toggle logic.
     */
    private final NameValuePairHandler mFilterSportsLeaguesHandler =
            new NameValuePairHandler() {
                @Override
                public void handleError(MediaSourceException e) {
                    e.printStackTrace();
                    ExceptionHandler.onMediaSourceException(e, getActivity());
                }

                @Override
                public void handleNameValuePair(Set<NameValuePair> entries) {
                    updateFilterLeaguesEntry(entries);
                }
            };

    @Override
    protected BaseResultArrayAdapter getAdapter() {
        // The adapter starts with an empty list. The handler is what connects row taps back to
        // this fragment's entry set.
        return new SportsFilteringLeaguesForLiveSportsItemAdapter(getActivity(),
                R.layout.sports_filtering_leagues_checkbox_list_item, new ArrayList<BaseResult>(),
                mFilterSportsLeaguesHandler);
    }

    @Override
    protected SearchManager.AsyncOperation getSportsTypeLeagueAsyncOperation(ResultHandler sportsTypeHandler,
            String sportsType) {
        // The sport name is lowercased before the query, for example "Football" becomes
        // "football". toLowerCase uses the default locale.
        return ((SportsFilteringActivity) getActivity()).getEngine().getSearchManager()
                .queryLeaguesBySportsTypeForLiveSports(sportsTypeHandler,
                        sportsType.toLowerCase());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The set is allocated before super is called. setupView clears it without a null check,
        // so it must already exist when setupView runs.
        mFilterSportsLeaguesEntries = new HashSet<NameValuePair>();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupView() {

        ActiveConfiguration activeConfig = getEngine().getPeelConfiguration()
                .getActiveConfiguration();

        UserConfig userConfig = activeConfig.getUserConfiguration();

        Set<NameValuePair> filterLeague = userConfig.getFilterSportsLeagues();

        // Clearing before addAll makes the set mirror the stored configuration, replacing earlier
        // contents rather than merging with them.
        mFilterSportsLeaguesEntries.clear();

        mFilterSportsLeaguesEntries.addAll(filterLeague);

        super.setupView();
    }

    /**
     * Each incoming entry flips its membership. For example, the set {A} toggled with {A, B}
     * becomes {B}, and tapping A twice leaves the set unchanged.
     */
    private void updateFilterLeaguesEntry(Set<NameValuePair> entries) {
        synchronized (mLock) {
            for (NameValuePair entry : entries) {
                if (mFilterSportsLeaguesEntries.contains(entry)) {
                    mFilterSportsLeaguesEntries.remove(entry);
                } else {
                    mFilterSportsLeaguesEntries.add(entry);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The full working set is passed on every pause, with null as the last argument.
        EngineUtils.toggleFilterLeagues(getEngine().getPeelConfiguration()
                .getActiveConfiguration(), mFilterSportsLeaguesEntries, getEngine(), null);
    }
}
