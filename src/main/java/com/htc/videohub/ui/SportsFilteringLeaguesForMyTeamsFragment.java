/*
 * Shows the leagues of one sport for the "my teams" flow. It uses the plain league row layout and
 * an adapter with no filter handler. It queries leagues with queryLeaguesBySportsType rather than
 * the live-sports query, lowercasing the sport name first. Choosing a league leads to that
 * league's teams, handled by the adapter.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

public class SportsFilteringLeaguesForMyTeamsFragment extends AbstractSportsFilteringLeagueFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public SportsFilteringLeaguesForMyTeamsFragment() {
    }

    public SportsFilteringLeaguesForMyTeamsFragment(GameDetailsFields.Sport sportsType) {
        super(sportsType);
    }

    @Override
    protected BaseResultArrayAdapter getAdapter() {
        return new SportsFilteringLeaguesForMyTeamsItemAdapter(getActivity(),
                R.layout.sports_filtering_leagues_list_item, new ArrayList<BaseResult>());
    }

    @Override
    protected SearchManager.AsyncOperation getSportsTypeLeagueAsyncOperation(ResultHandler sportsTypeHandler,
            String sportsType) {
        // The cast requires a SportsFilteringActivity host. The sport name is lowercased with the
        // default locale.
        return ((SportsFilteringActivity) getActivity()).getEngine().getSearchManager()
                .queryLeaguesBySportsType(sportsTypeHandler,
                        sportsType.toLowerCase());
    }
}
