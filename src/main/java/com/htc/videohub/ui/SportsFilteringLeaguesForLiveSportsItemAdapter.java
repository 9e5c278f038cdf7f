/*
 * Binds each league result to a checklist row showing a logo, the alias and name in two lines, and
 * a checkbox driven by teamLeagueIsFiltered. Tapping either the checkbox or the row flips the
 * result's filtered flag and updates the checkbox. The tap then sends a one-entry set describing
 * the league to the handler supplied by the owning fragment, which toggles that entry in its
 * working set. getView additionally turns on the vertical divider of each row.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.LeagueResult;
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
import com.htc.videohub.ui.PropertyMap.SportsLeaguePropertyToUrlMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SportsFilteringLeaguesForLiveSportsItemAdapter extends BaseResultArrayAdapter {

    /**
     * Supplied by the owning fragment. It receives one entry per tap.
     */
    private final NameValuePairHandler mFilterSportsLeaguesHandler;

    public SportsFilteringLeaguesForLiveSportsItemAdapter(Context context, int resource,
            List<BaseResult> objects, NameValuePairHandler handler) {
        super(context, resource, objects);
        mFilterSportsLeaguesHandler = handler;
    }

    @Override
    protected int getLayoutId(int index) {
        // Every index uses the same layout, the one passed to the constructor.
        return mLayoutId;
    }

    @Override
    protected PropertyMap createPropertyMap(int index, View view) {
        // The sport type read from teamLeagueSportsType picks the default logo shown when no image
        // loads. The image URL comes from the league id through SportsLeaguePropertyToUrlMap at
        // size "400x300".
        GameDetailsFields.Sport sportType = GameDetailsFields.Sport.getSport(getItem(index).getString(
                "teamLeagueSportsType"));
        MapImageURLOptions teamImageOptions = new MapImageURLOptions()
                .setDefaultDrawableResourceId(
                        SportsLogoMappings.getDefaultTeamLogoResource(sportType))
                .setPropertyValueToUrlMap(
                        new SportsLeaguePropertyToUrlMap(getEngine(), "400x300"));

        // One listener serves both the checkbox and the whole row, so both targets behave
        // identically.
        MapViewClickable.OnClickListener selectClickListener = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes every item bound here is a LeagueResult.
                LeagueResult result = (LeagueResult) getAssociatedBaseResult();
                // The name joins the league id and alias, and the value joins the sport type and
                // league name. The same four fields rebuild the entry on every tap, so repeated
                // taps toggle the same entry in the fragment.
                NameValuePair entry = new NameValuePair(
                        Utils.composeSportsTeamLeagueIdAndAliasColumn(result
                                .getToString("teamLeagueId"),
                                result.getToString("teamLeagueAlias")),
                        Utils.composeSportsTeamLeagueTypeAndNameColumn(result.getToString(
                                "teamLeagueSportsType"), 
                                result.getToString(
                                "teamLeagueName")));

                // The stored flag is flipped, so false becomes true and the checkbox is then shown
                // as checked.
                boolean isFiltered = !result.getIsFiltered();

                result.setIsFiltered(isFiltered);

                // findViewById also matches the view itself, so the lookup works whether the tap
                // landed on the checkbox or on the row.
                HtcCheckBox checkBtn = (HtcCheckBox) view.findViewById(R.id.selected_checkbox);

                checkBtn.setChecked(isFiltered);

                // The handler takes sets, so the single entry is wrapped in a new set of one.
                Set<NameValuePair> entries = new HashSet<NameValuePair>();
                entries.add(entry);
                mFilterSportsLeaguesHandler.handleNameValuePair(entries);
            }
        };

        String[] mResultFieldsToDisplayPrimary = new String[] {
            "teamLeagueAlias"
        };

        String[] mResultFieldsToDisplaySecondary = new String[] {
            "teamLeagueName"
        };

        // Five mappings fill the row: the logo, the two text lines, the checkbox state, and two
        // clickable targets, one on the checkbox and one on R.id.main, that share
        // selectClickListener.
        PropertyMap propertyMap = new MapAggregate(new MapImageURL(
                "teamLeagueId", R.id.league_logo, view,
                getEngine(), teamImageOptions), new MapHtcListItem2LineText(
                mResultFieldsToDisplayPrimary, mResultFieldsToDisplaySecondary,
                R.id.list_item_2_line_text, view), new MapCheckBox(
                "teamLeagueIsFiltered", R.id.selected_checkbox,
                view), new MapViewClickable(null, R.id.selected_checkbox, view, 0,
                selectClickListener), new MapViewClickable(null, R.id.main, view, 0,
                selectClickListener));

        return propertyMap;
    }

    /**
     * Sets the checkbox from a Boolean property of the result, here teamLeagueIsFiltered.
     */
    private class MapCheckBox extends MapView<HtcCheckBox> {

        public MapCheckBox(String propertyName, int resourceId, View view) {
            super(propertyName, resourceId, view);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            Boolean isFilter = resultItem.getBoolean(mPropertyName);
            mView.setChecked(isFilter.booleanValue());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        // Assumes the root of the row layout is an HtcListItem.
        HtcListItem listView = (HtcListItem) view;

        listView.setVerticalDividerEnabled(true);
        
        return view;
    }
}
