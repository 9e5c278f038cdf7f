/*
 * Builds the details screen for a cricket match that has not started yet. Once the layout exists,
 * onViewCreated finds the header, TV, records and roster sections and binds each text view, team
 * logo and player table to a dotted property path such as "status.awayTeam.record.wins". All
 * bindings are gathered into one MapAggregate, stored in mPropertyMap and returned by getViewMap,
 * so a single result object can fill every widget in one pass. The roster part first sizes both
 * player tables from the maximum lineup lengths declared in UpcomingCricketFields and then binds
 * their rows.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingCricketFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class CricketOnLaterView extends SportsDetailsView {
    /**
     * Stays null until onViewCreated runs, so getViewMap returns null before the view is created.
     */
    private PropertyMap mPropertyMap;

    public CricketOnLaterView(Context context) {
        super(context);
    }

    public CricketOnLaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CricketOnLaterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_cricket_details_on_later;
    }

    @Override
    public void onViewCreated(View root) {
        // Both the header and the records sections contain views with the ids away_team_name and
        // home_team_name. Passing the section view as the search root lets the same id be bound
        // once in each section.
        View headerLayout = root.findViewById(R.id.header_layout);
        View tvLayout = root.findViewById(R.id.tv_layout);
        View recordLayout = root.findViewById(R.id.records_layout);
        // The cast requires roster_layout to be a ButtonViewSwitcher. Its two button ids receive
        // the team names below, and both player tables are looked up inside it.
        ButtonViewSwitcher rosterLayout = (ButtonViewSwitcher) root.findViewById(R.id.roster_layout);

        PlayerTable tableAwayTeam = (PlayerTable) rosterLayout.findViewById(R.id.away_team);
        PlayerTable tableHomeTeam = (PlayerTable) rosterLayout.findViewById(R.id.home_team);

        // Entries are grouped by layout section. The same property path, such as
        // status.awayTeam.name, appears several times so that it can feed a different widget in
        // each section.
        mPropertyMap = new MapAggregate(
                // header_layout
                new MapTextView("status.awayTeam.location", R.id.away_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", R.id.away_team_name, headerLayout, 0),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Cricket, "status.awayTeam.statsId", R.id.away_img, headerLayout, getEngine()),
                new MapTextView("status.homeTeam.location", R.id.home_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, headerLayout, mTextViewDefaultValue),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Cricket, "status.homeTeam.statsId", R.id.home_img, headerLayout, getEngine()),
                // tv_layout
                getTVDetailsLayout(tvLayout),
                // records_layout
                new MapTextView("status.awayTeam.name", R.id.away_team_name, recordLayout, 0),
                new MapTextView("status.awayTeam.record.wins", R.id.away_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.losses", R.id.away_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.ties", R.id.away_team_tie, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, recordLayout, 0),
                new MapTextView("status.homeTeam.record.wins", R.id.home_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.losses", R.id.home_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.ties", R.id.home_team_tie, recordLayout, mTextViewDefaultValue),
                // roster button switch
                new MapTextView("status.awayTeam.name", rosterLayout.getFirstButtonId(), rosterLayout, 0),
                new MapTextView("status.homeTeam.name", rosterLayout.getSecondButtonId(), rosterLayout, 0),

                // roster
                createMapTeamPlayerTable(tableAwayTeam, tableHomeTeam)
        );
    }


    /**
     * Gives both tables one shared TableSpec with two columns, a localized position header and a
     * player header. Each table gets its own row limit. Returns an aggregate of two MapPlayerTable
     * bindings that read indexed lineup properties.
     */
    private PropertyMap createMapTeamPlayerTable(PlayerTable away, PlayerTable home) {
        String strPosition = getContext().getString(R.string.sports_position);
        String strPlayer = getContext().getString(R.string.sports_player);

        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {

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
                // Rows alternate in colour: rows 0, 2 and 4 get the even background and rows 1 and
                // 3 get the odd one. The first row is therefore always the even colour.
                if (row % 2 == 0)
                    view.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                else
                    view.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
            }

        };

        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strPosition));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPlayer));

        // The value from FIELDDEFS is cast to Integer and then unboxed. A missing key throws
        // NullPointerException, and a value of another type throws ClassCastException.
        int awayMaxRowCount = (Integer) UpcomingCricketFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
        int homeMaxRowCount = (Integer) UpcomingCricketFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");

        // Both tables share this spec and differ only in the row limit passed to setTableSpec.
        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        away.setTableSpec(tableSpec, awayMaxRowCount);
        home.setTableSpec(tableSpec, homeMaxRowCount);

        List<String> awayProperties = new ArrayList<String>();
        // The %d placeholder stands for the lineup index. Entries are listed in the same order as
        // the columns added above, position first and then player.
        awayProperties.add("status.awayTeam.lineup.%d.position");
        awayProperties.add("status.awayTeam.lineup.%d.name");
        // Combines the row limit, the property that holds the actual lineup length and the per-row
        // templates.
        MapPlayerTable.ArrayProperty awayArrayProperty = new MapPlayerTable.ArrayProperty(awayMaxRowCount, "status.awayTeam.lineup.ARR_LENGTH", awayProperties);


        List<String> homeProperties = new ArrayList<String>();
        homeProperties.add("status.homeTeam.lineup.%d.position");
        homeProperties.add("status.homeTeam.lineup.%d.name");
        MapPlayerTable.ArrayProperty homeArrayProperty = new MapPlayerTable.ArrayProperty(homeMaxRowCount, "status.homeTeam.lineup.ARR_LENGTH", homeProperties);

        return new MapAggregate(
                new MapPlayerTable(awayArrayProperty, away),
                new MapPlayerTable(homeArrayProperty, home));
    }

}
