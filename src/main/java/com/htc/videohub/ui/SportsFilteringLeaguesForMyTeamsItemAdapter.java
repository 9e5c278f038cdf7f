/*
 * Binds each league to a row with its logo, alias and name, and a stamp showing how many of its
 * teams are favorited. Tapping a row replaces the contents of R.id.fragment_layout with the teams
 * screen for that league. The transaction is added to the back stack, so Back returns to this
 * league list.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItem2LineStamp;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsLeaguePropertyToUrlMap;

import java.util.List;

public class SportsFilteringLeaguesForMyTeamsItemAdapter extends BaseResultArrayAdapter {
    public SportsFilteringLeaguesForMyTeamsItemAdapter(Context context, int resource,
            List<BaseResult> objects) {
        super(context, resource, objects);
    }

    @Override
    protected int getLayoutId(int index) {
        // Every index uses the same layout, the one passed to the constructor.
        return mLayoutId;
    }
    
    @Override
    protected PropertyMap createPropertyMap(int index, View view) {    
        // The league's sport type picks the default logo used when no image can be loaded.
        GameDetailsFields.Sport sportType = GameDetailsFields.Sport.getSport(getItem(index)
                 .getString("teamLeagueSportsType"));
        MapImageURLOptions teamImageOptions = new MapImageURLOptions()
                .setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(sportType))
                .setPropertyValueToUrlMap(new SportsLeaguePropertyToUrlMap(getEngine(), "400x300"));

        String[] mResultFieldsToDisplayPrimary = new String[] {
            "teamLeagueAlias"
        };

        String[] mResultFieldsToDisplaySecondary = new String[] {
            "teamLeagueName"
        };
        
        // The listener reads the league id and alias of the row it is bound to, and passes them to
        // the new teams fragment.
        MapViewClickable.OnClickListener clickListener = new MapViewClickable.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // mContext must be an Activity, because the fragment manager is reached through
                // that cast.
                BaseResult result = getAssociatedBaseResult();
                
                //Start fragment to display all teams in the league 
                FragmentTransaction fragmentTransaction = ((Activity)mContext).getFragmentManager().beginTransaction();
            
                String leagueId = result.getToString("teamLeagueId");
                String leagueAlias = result.getToString("teamLeagueAlias");
                fragmentTransaction.replace(R.id.fragment_layout, new SportsFilteringTeamsForMyTeamsFragment(leagueId, leagueAlias));
                // The back stack entry is named after the league fragment class. Popping it
                // restores this list.
                fragmentTransaction.addToBackStack(SportsFilteringLeaguesForMyTeamsFragment.class.getSimpleName());
                // commit schedules the transaction, so the fragment swap happens after this method
                // returns rather than immediately.
                fragmentTransaction.commit();    
            }
        };

        PropertyMap propertyMap = new MapAggregate(
                new MapImageURL(
                        "teamLeagueId",
                        R.id.league_logo, view, getEngine(), teamImageOptions),
                new MapHtcListItem2LineText(
                        mResultFieldsToDisplayPrimary, mResultFieldsToDisplaySecondary,
                        R.id.list_item_2_line_text, view),
                new MapHtcListItem2LineStamp("teamLeagueFavoriteTeamsCount", R.id.fav_count, view),
                new MapViewClickable(null, R.id.main, view, 0, clickListener));

        return propertyMap;
    }
    
    /**
     * Shows a formatted favorites count in the row's stamp view instead of the raw property value.
     */
    private class MapHtcListItem2LineStamp extends MapView<HtcListItem2LineStamp> {

        public MapHtcListItem2LineStamp(String propertyName, int resourceId, View view) {
            super(propertyName, resourceId, view);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            Context context = mView.getContext();
            // The property value, such as "3", is inserted into the sports_filter_teams_favorited
            // format string.
            String favCountText = context.getString(R.string.sports_filter_teams_favorited, resultItem.getToString(mPropertyName));
            mView.setPrimaryText(favCountText);
        }
    }    
}
