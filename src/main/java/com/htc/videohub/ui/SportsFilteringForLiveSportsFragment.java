/*
 * Supplies the live-sports variant of the sports filtering screen by overriding three hooks of
 * AbstractSportsFilteringFragment. The first builds the list of sports to show, the second starts
 * the sport-type query for live sports, and the third creates the league screen for a chosen
 * sport. Each hook that queries the engine reaches it through the hosting SportsFilteringActivity,
 * so the fragment must be attached to that activity.
 */
package com.htc.videohub.ui;

import android.app.Fragment;

import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.SportsTypeHandler;

import java.util.ArrayList;

public class SportsFilteringForLiveSportsFragment extends AbstractSportsFilteringFragment {
    
    @Override
    protected ArrayList<GameDetailsFields.SportsType> getSportsTypeList() {
        ArrayList<GameDetailsFields.SportsType> typeList = new ArrayList<GameDetailsFields.SportsType>();
        // Walks the enum constants in declaration order, so the list follows the order in which
        // Sport declares them. Every sport is kept except Unrecognized.
        for (GameDetailsFields.Sport sport : GameDetailsFields.Sport.values()) {
            if (sport != GameDetailsFields.Sport.Unrecognized) {
                GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(sport);
                typeList.add(sportsType);    
            }
        }
        return typeList;         
    }
    
    @Override
    protected SearchManager.AsyncOperation getSportsTypeAsyncOperation(SportsTypeHandler sportsTypeHandler) {
        // getActivity() is cast to SportsFilteringActivity, so any other host throws
        // ClassCastException. The returned handle lets the caller track or stop the query.
        return ((SportsFilteringActivity) getActivity()).getEngine().getSearchManager().querySportTypeForLiveSports(sportsTypeHandler);
    }
    
    @Override
    protected Fragment getSportsFilteringLeaguesFragment(GameDetailsFields.Sport sportsType) {
        return new SportsFilteringLeaguesForLiveSportsFragment(sportsType);
    }
}
