/*
 * Adapter that turns team results into list rows, each with a logo, the team name with its league
 * aliases, and a favorite love button. createPropertyMap builds the mappings for one row. The
 * row's default logo depends on its sport, and the logo URL is derived from the team id. A click
 * on the row's main area flips the entry's favorite flag in memory, updates the button, and hands
 * the set of favorite entries to the handler supplied by the caller.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.lib1.cc.widget.HtcLoveButton;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.NameValuePairHandler;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SportsTeamListItemAdapter extends BaseResultArrayAdapter {

    /**
     * Receives the favorite entries built on each row click; the adapter does no engine call
     * itself.
     */
    private final NameValuePairHandler mFavoriteSportsTeamsHandler;

    public SportsTeamListItemAdapter(Context context, int layoutId,
        List<? extends BaseResult> objects, NameValuePairHandler favoriteSportsTeamsHandler) {
        super(context, layoutId, objects);
        mFavoriteSportsTeamsHandler = favoriteSportsTeamsHandler;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View convertView) {
        // The sport parsed from teamSportsType picks the default logo drawable shown when the team
        // image is unavailable.
        final GameDetailsFields.Sport sportType = GameDetailsFields.Sport
                .getSport(getItem(position).getString("teamSportsType"));

        final MapImageURLOptions teamImageOptions = (new MapImageURLOptions())
                .setDefaultDrawableResourceId(SportsLogoMappings
                        .getDefaultTeamLogoResource(sportType))
                .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(),
                        "400x300"));

        MapViewClickable.OnClickListener OnClickFavorite = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View favButton) {

                final BaseResult entry = getAssociatedBaseResult();

                // One entry is built for each league the team plays in, all with the same
                // sport-and-name value, so a team in two leagues yields two entries that differ
                // only in their league key.
                ArrayList<String> teamLeagues = entry.getArrayList("teamLeagues");
                Set<NameValuePair> favoriteEntries = new HashSet<NameValuePair>();
                for (String leagueForTheTeam : teamLeagues) {
                    NameValuePair favoriteEntry = new NameValuePair(
                            Utils.composeSportsTeamLeagueIdAndAliasColumn(
                                    entry.getToString("teamID"), leagueForTheTeam),
                            Utils.composeSportsTeamLeagueTypeAndNameColumn(
                                    entry.getToString("teamSportsType"),
                                    entry.getToString("teamName")));
                    favoriteEntries.add(favoriteEntry);
                }

                // The in-memory flag is flipped before the handler is called, so the row shows the
                // new state at once.
                boolean flag = !entry.getIsFavorite();
                entry.setIsFavorite(flag);

                HtcLoveButton loveFavoriteButton = (HtcLoveButton)favButton
                        .findViewById(R.id.favorite_btn);
                loveFavoriteButton.setChecked(flag);
                mFavoriteSportsTeamsHandler.handleNameValuePair(favoriteEntries);
            }
        };
        // Hooks for all the elements we want to populate
        MapAggregate viewList = new MapAggregate(new MapImageURL("teamID", R.id.team_logo,
                convertView, getEngine(), teamImageOptions), new TeamListItem2LineText(
                R.id.list_item_2_line_text, convertView), new MapLoveButton("isFavorite",
                R.id.favorite_btn, convertView), new MapViewClickable(null, R.id.main, convertView,
                0, OnClickFavorite));
        return viewList;
    }

    @Override
    protected int getLayoutId(int position) {
        // Every position uses the same layout passed to the constructor.
        return mLayoutId;
    }

    private class MapLoveButton extends MapView<HtcLoveButton> {
        public MapLoveButton(String propertyName, int resourceId, View rootView) {
            super(propertyName, resourceId, rootView);
        }

        @Override
        public void populate(int positionIn, BaseResult item) {
            // Reads the named property, isFavorite as wired above, and checks the love button to
            // match.
            Boolean isFav = item.getBoolean(mPropertyName);
            mView.setChecked(isFav);
        }
    }

    private class TeamListItem2LineText extends MapHtcListItem2LineText {

        public TeamListItem2LineText(int rid, View rootView) {
            super(null, rid, rootView);
        }

        @Override
        public void populate(int positionIn, BaseResult item) {
            String teamName = item.getString("teamName");
            // teamLeagues is stored as a JSON array string, which is turned into aliases for the
            // second line under the team name.
            String teamLeaguesJsonArray = item.getString("teamLeagues");
            String teamLeagues = Utils.getLeaguesAlias(teamLeaguesJsonArray);
            setTextView(teamName, teamLeagues);
        }
    }
}
