/*
 * Supplies the "my teams" variant of the sports filtering screen. It lists only team-based sports
 * and starts the sport-type query for my teams. For a chosen sport it opens
 * SportsFilteringLeaguesForMyTeamsFragment. As with the live-sports variant, the engine is reached
 * through the hosting SportsFilteringActivity.
 */
package com.htc.videohub.ui;

import android.app.Fragment;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.SportsTypeHandler;

import java.util.ArrayList;

public class SportsFilteringForMyTeamsFragment extends AbstractSportsFilteringFragment {
    
    @Override
    protected ArrayList<GameDetailsFields.SportsType> getSportsTypeList() {
        ArrayList<GameDetailsFields.SportsType> typeList = new ArrayList<GameDetailsFields.SportsType>();
        // A sport is kept only when both checks pass. Unrecognized is therefore dropped even if it
        // reports itself as team-based.
        for (GameDetailsFields.Sport sport : GameDetailsFields.Sport.values()) {
            //Only team-based sports are displayed.
            if (sport.getIsTeamBased() && sport != GameDetailsFields.Sport.Unrecognized) {
                GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(sport);
                typeList.add(sportsType);   
            }
        }
        return typeList;
    }

    @Override
    protected SearchManager.AsyncOperation getSportsTypeAsyncOperation(SportsTypeHandler sportsTypeHandler) {
        // This differs from the live-sports variant only in calling querySportTypeForMyTeams. The
        // cast requires a SportsFilteringActivity host.
        return ((SportsFilteringActivity) getActivity()).getEngine().getSearchManager().querySportTypeForMyTeams(sportsTypeHandler);
    }
    
    @Override
    protected Fragment getSportsFilteringLeaguesFragment(GameDetailsFields.Sport sportsType) {
        return new SportsFilteringLeaguesForMyTeamsFragment(sportsType);
    }
}
