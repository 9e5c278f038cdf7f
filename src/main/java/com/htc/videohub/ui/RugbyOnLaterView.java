/*
 * Shows an upcoming rugby game. onViewCreated finds the header, TV, record and roster sub-layouts
 * and builds one aggregate property map that binds team locations, names, logos, win/loss/tie
 * records and lineups to them. getViewMap hands that map to the base view, and it returns null
 * until onViewCreated has run. The two teams' lineups go into two player tables that share one
 * table spec built in createMapTeamPlayerTable.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.gamedetails.UpcomingRugbyFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class RugbyOnLaterView extends SportsDetailsView {
    private String mLeague;

    private PropertyMap mPropertyMap;

    public RugbyOnLaterView(Context context, String league) {
        super(context);
        mLeague = league;
    }

    RugbyOnLaterView(Context context, AttributeSet attrs, String league) {
        super(context,attrs);
        mLeague = league;
    }

    RugbyOnLaterView(Context context, AttributeSet attrs, int defStyle, String league) {
        super(context, attrs, defStyle);
        mLeague = league;
    }

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_rugby_details_on_later;
    }

    @Override
    public void onViewCreated(View root) {
        View headerLayout = root.findViewById(R.id.header_layout);
        View tvLayout = root.findViewById(R.id.tv_layout);
        View recordLayout = root.findViewById(R.id.records_layout);
        // The roster switcher is cast and then searched for both player tables, so the layout must
        // hold it with away_team and home_team children.
        ButtonViewSwitcher rosterLayout = (ButtonViewSwitcher) root.findViewById(R.id.roster_layout);
        PlayerTable tableAwayTeam = (PlayerTable)rosterLayout.findViewById(R.id.away_team);
        PlayerTable tableHomeTeam = (PlayerTable)rosterLayout.findViewById(R.id.home_team);

        // The two logo options differ only in their fallback drawable: the first serves the away
        // logo and the second the home logo. Both pass a SportsTeamPropertyToUrlMap with the size
        // string "400x300".
        MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
        mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_01);
        mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
        mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_02);
        mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // Team names are bound three times, to the header, the records panel and the two roster
        // switcher buttons, so a renamed property key must be changed in every copy.
        mPropertyMap = new MapAggregate(
                new MapTextView("status.awayTeam.location", R.id.away_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", R.id.away_team_name, headerLayout, 0),
                new MapImageURL("status.awayTeam.statsId", R.id.away_img, headerLayout, getEngine(), mTeamImageHeaderOptions_1),
                new MapTextView("status.homeTeam.location", R.id.home_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, headerLayout, 0),
                new MapImageURL("status.homeTeam.statsId", R.id.home_img, headerLayout, getEngine(), mTeamImageHeaderOptions_2),

                getTVDetailsLayout(tvLayout),

                new MapTextView("status.awayTeam.name", R.id.away_team_name, recordLayout, 0),
                new MapTextView("status.awayTeam.record.wins", R.id.away_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.losses", R.id.away_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.ties", R.id.away_team_tie, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, recordLayout, 0),
                new MapTextView("status.homeTeam.record.wins", R.id.home_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.losses", R.id.home_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.ties", R.id.home_team_tie, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", rosterLayout.getFirstButtonId(), rosterLayout, 0),
                new MapTextView("status.homeTeam.name", rosterLayout.getSecondButtonId(), rosterLayout, 0),

                createMapTeamPlayerTable(tableAwayTeam, tableHomeTeam)
                );

    }

    /**
     * Builds one table spec shared by both teams and pairs each PlayerTable with its lineup
     * property templates. Each table's size is the lineup maximum read from
     * UpcomingRugbyFields.FIELDDEFS.
     */
    private PropertyMap createMapTeamPlayerTable(PlayerTable away, PlayerTable home) {
        final String strPosition = getContext().getString(R.string.sports_position);
        final String strPlayer = getContext().getString(R.string.sports_player);
        final PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {
            @Override
            public int getHeaderLayoutId() {
                return R.layout.sports_live_on_later_details_player_list_header;
            }

            @Override
            public int getCommonLayoutId(int row) {
                return R.layout.sports_live_on_later_details_player_list_item;
            }

            @Override
            public void onCommonViewCreated(int row, View view) {
                // Row 0 counts as even, so the backgrounds alternate even, odd, even from the top.
                if(row % 2 == 0) {
                    view.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                } else {
                    view.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }
            }
        };
        final PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strPosition));    // Position
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPlayer));  // Player

        // The Integer cast and unboxing throw if FIELDDEFS has no Integer entry for the key.
        int awayMaxRowCount = (Integer)UpcomingRugbyFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
        int homeMaxRowCount = (Integer)UpcomingRugbyFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");

        final PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);

        away.setTableSpec(tableSpec, awayMaxRowCount);
        home.setTableSpec(tableSpec, homeMaxRowCount);

        // One template per column, in the same order as the column spec, position then name; each
        // key carries a %d placeholder.
        List<String> awayProperties = new ArrayList<String>();
        awayProperties.add("status.awayTeam.lineup.%d.position");
        awayProperties.add("status.awayTeam.lineup.%d.name");
        MapPlayerTable.ArrayProperty awayArrayProperty = new MapPlayerTable.ArrayProperty(awayMaxRowCount, "status.awayTeam.lineup.ARR_LENGTH", awayProperties);

        List<String> homeProperties = new ArrayList<String>();
        homeProperties.add("status.homeTeam.lineup.%d.position");
        homeProperties.add("status.homeTeam.lineup.%d.name");
        MapPlayerTable.ArrayProperty homeArrayProperty = new MapPlayerTable.ArrayProperty(homeMaxRowCount, "status.homeTeam.lineup.ARR_LENGTH", homeProperties);

        return new MapAggregate(new MapPlayerTable(awayArrayProperty, away),
                new MapPlayerTable(homeArrayProperty, home));
    }

}
