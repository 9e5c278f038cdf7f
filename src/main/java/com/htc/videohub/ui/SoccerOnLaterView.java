/*
 * Shows an upcoming soccer game by binding its data fields to views. onViewCreated builds a single
 * PropertyMap aggregate covering four parts: the header with team names, locations and logos; the
 * TV details section; the win, loss and tie records; and a roster switcher holding one player
 * table per team. getViewMap hands back that aggregate, so it stays null until onViewCreated has
 * run.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.gamedetails.UpcomingSoccerFields;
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

public class SoccerOnLaterView extends SportsDetailsView {
    private PropertyMap mPropertyMap;
    private String mLeague;

    public SoccerOnLaterView(Context context, String league) {
        super(context);
        mLeague = league;
    }

    SoccerOnLaterView(Context context, AttributeSet attrs, String league) {
        super(context, attrs);
        mLeague = league;
    }

    SoccerOnLaterView(Context context, AttributeSet attrs, int defStyle, String league) {
        super(context, attrs, defStyle);
        mLeague = league;
    }
    
    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }
    
    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_soccer_details_on_later;
    }
    
    @Override
    public void onViewCreated(View view) {
        // Each section's root view is passed to its mappings as the lookup scope, so ids reused in
        // header and records, such as away_team_name, resolve to separate views.
        View header = view.findViewById(R.id.header_layout);
        View tvDetails = view.findViewById(R.id.tv_layout);
        View records = view.findViewById(R.id.records_layout);
        // The roster switcher holds both team tables, which are found inside it by id.
        ButtonViewSwitcher roster = (ButtonViewSwitcher) view.findViewById(R.id.roster_layout);
        
        PlayerTable tableAwayTeam = (PlayerTable) roster.findViewById(R.id.away_team);
        PlayerTable tableHomeTeam = (PlayerTable) roster.findViewById(R.id.home_team);
        
        // Away and home logos get separate default drawables; both ask the engine's team URL map
        // for the 400x300 size.
        MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
        mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_football_01);
        // using an "bigger" image resource, covering the image size
        mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
        
        // The home-logo options differ from the away ones only in their default drawable.
        MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
        mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_football_02);
        // using an "bigger" image resource, covering the image size
        mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // @formatter:off
        mPropertyMap = new MapAggregate(
                /* header layout */
                new MapTextView("status.awayTeam.location", R.id.away_team_location, header, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", R.id.away_team_name, header, 0),
                new MapImageURL("status.awayTeam.statsId", R.id.away_img, header, getEngine(), mTeamImageHeaderOptions_1),
                new MapTextView("status.homeTeam.location", R.id.home_team_location, header, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, header, 0),
                new MapImageURL("status.homeTeam.statsId", R.id.home_img, header, getEngine(), mTeamImageHeaderOptions_2),
                
                /* tv details layout */
                getTVDetailsLayout(tvDetails),

                /* records layout */
                new MapTextView("status.awayTeam.name", R.id.away_team_name, records, 0),
                new MapTextView("status.awayTeam.record.wins", R.id.away_team_win, records, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.losses", R.id.away_team_lose, records, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.record.ties", R.id.away_team_tie, records, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, records, 0),
                new MapTextView("status.homeTeam.record.wins", R.id.home_team_win, records, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.losses", R.id.home_team_lose, records, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.record.ties", R.id.home_team_tie, records, mTextViewDefaultValue),               

                /* roster layout */
                new MapTextView("status.homeTeam.name", roster.getFirstButtonId(), roster, 0),
                new MapTextView("status.awayTeam.name", roster.getSecondButtonId(), roster, 0),
                createMapTeamPlayerTable(tableAwayTeam, tableHomeTeam)
        );
        // @formatter:on
    }
    
    /**
     * Builds the two lineup tables. Both share one TableSpec of position and player columns with
     * striped rows, and each is sized to its own team's lineup maximum from UpcomingSoccerFields.
     * Each table then gets a MapPlayerTable that fills its rows from that team's lineup keys.
     */
    private PropertyMap createMapTeamPlayerTable(PlayerTable tableAwayTeam, PlayerTable tableHomeTeam) {
        // create the player list view by PlayerTable class
        String M_Position = getContext().getString(R.string.sports_position);
        String M_Player = getContext().getString(R.string.sports_player);

        // Note: implement the RowSpec interface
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
            public void onCommonViewCreated(int row, View commonView) {
                // Rows alternate backgrounds by parity: rows 0, 2 and 4 share the even color, and
                // rows 1 and 3 the odd one.
                if (row % 2 == 0) {
                    commonView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                } else {
                    commonView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }
            }
        };

        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, M_Position));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, M_Player));
        
        // get the max row count of both table 
        int rowCnt_AwayTeamMax = (Integer) UpcomingSoccerFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
        int rowCnt_HomeTeamMax = (Integer) UpcomingSoccerFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");
        
        // Note: both tables share the same column/row info
        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        // Each table is capped at its own team's maximum row count, while the column and row
        // layout is shared.
        tableAwayTeam.setTableSpec(tableSpec, rowCnt_AwayTeamMax);
        tableHomeTeam.setTableSpec(tableSpec, rowCnt_HomeTeamMax);
        
        // create the away team mapping
        List<String> list_AwayTeam = new ArrayList<String>();
        list_AwayTeam.add("status.awayTeam.lineup.%d.position");
        list_AwayTeam.add("status.awayTeam.lineup.%d.name");
        // The %d in each key template marks the lineup row; the ARR_LENGTH key and
        // rowCnt_AwayTeamMax are passed alongside it for the row count and the cap.
        MapPlayerTable.ArrayProperty arrayProperty_AwayTeam = new MapPlayerTable.ArrayProperty(rowCnt_AwayTeamMax, "status.awayTeam.lineup.ARR_LENGTH", list_AwayTeam);
        
        // create the home team mapping
        List<String> list_HomeTeam = new ArrayList<String>();
        list_HomeTeam.add("status.homeTeam.lineup.%d.position");
        list_HomeTeam.add("status.homeTeam.lineup.%d.name");
        // The home lineup uses the same key layout under status.homeTeam.
        MapPlayerTable.ArrayProperty arrayProperty_HomeTeam = new MapPlayerTable.ArrayProperty(rowCnt_HomeTeamMax, "status.homeTeam.lineup.ARR_LENGTH", list_HomeTeam);
        
        PropertyMap mapTableAwayTeam = new MapPlayerTable(arrayProperty_AwayTeam, tableAwayTeam);
        PropertyMap mapTableHomeTeam = new MapPlayerTable(arrayProperty_HomeTeam, tableHomeTeam);
        // Both table maps are joined, so the outer aggregate treats them as one entry.
        return new MapAggregate(mapTableAwayTeam, mapTableHomeTeam);
    }
}
