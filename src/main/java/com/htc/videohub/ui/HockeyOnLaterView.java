/*
 * Shows details for an upcoming hockey game by binding game-detail property keys to views in its
 * layout. Once the layout is created, onViewCreated builds a single property map that ties keys to
 * the team names, locations and logos in the header, the TV details, the win-loss-tie records, the
 * roster switcher's button labels and two player tables. getViewMap exposes that map. Both player
 * tables share one table spec and are sized by the lineup maximums declared in the hockey field
 * definitions.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingHockeyFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class HockeyOnLaterView extends SportsDetailsView 
{
    /**
     * Null until onViewCreated runs, so getViewMap returns null before then.
     */
    private PropertyMap mPropertyMap;
    
    public HockeyOnLaterView(Context context) 
    {
        super(context);
    }

    @Override
    public PropertyMap getViewMap() 
    {
        return mPropertyMap;
    }
    
    HockeyOnLaterView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    HockeyOnLaterView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() 
    {
        return R.layout.sports_live_hockey_details_on_later;
    }

    /**
     * Looks up each section of the layout first, because the same view ids, such as
     * R.id.away_team_name, appear in both the header and the records section, and each mapping
     * names the section it belongs to.
     */
    @Override
    public void onViewCreated(View root) 
    {
        /* Creates our property map */
        View header_layout = root.findViewById(R.id.header_layout);
        View tv_layout = root.findViewById(R.id.tv_layout);
        View records_layout = root.findViewById(R.id.records_layout);
        // The two player tables are found inside the roster switcher, whose two buttons are
        // labelled with the team names further down.
        ButtonViewSwitcher roster_layout = (ButtonViewSwitcher)root.findViewById(R.id.roster_layout);
        PlayerTable table_away_team = (PlayerTable) roster_layout.findViewById(R.id.away_team);
        PlayerTable table_home_team = (PlayerTable) roster_layout.findViewById(R.id.home_team);
        
        // Key paths follow the game-detail fields: team name and location, a logo looked up by
        // each team's statsId, and record counts of wins, losses and ties.
        mPropertyMap = new MapAggregate((new MapTextView("status.awayTeam.location", R.id.away_team_location, header_layout, mTextViewDefaultValue)),
                (new MapTextView("status.awayTeam.name", R.id.away_team_name, header_layout, 0)),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Hockey, "status.awayTeam.statsId", R.id.away_img, header_layout, getEngine()),
                (new MapTextView("status.homeTeam.location", R.id.home_team_location, header_layout, mTextViewDefaultValue)),
                (new MapTextView("status.homeTeam.name", R.id.home_team_name, header_layout, 0)),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Hockey, "status.homeTeam.statsId", R.id.home_img, header_layout, getEngine()),
                getTVDetailsLayout(tv_layout),
                (new MapTextView("status.awayTeam.name", R.id.away_team_name, records_layout, 0)),
                (new MapTextView("status.awayTeam.record.wins", R.id.away_team_win, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.awayTeam.record.losses", R.id.away_team_lose, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.awayTeam.record.ties", R.id.away_team_tie, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.homeTeam.name", R.id.home_team_name, records_layout, 0)),
                (new MapTextView("status.homeTeam.record.wins", R.id.home_team_win, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.homeTeam.record.losses", R.id.home_team_lose, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.homeTeam.record.ties", R.id.home_team_tie, records_layout, mTextViewDefaultValue)),
                (new MapTextView("status.awayTeam.name", roster_layout.getFirstButtonId(), roster_layout, 0)),
                (new MapTextView("status.homeTeam.name", roster_layout.getSecondButtonId(), roster_layout, 0)),
                createMapTeamPlayerTable(table_away_team, table_home_team)
                );
    }
    
    
    /**
     * Builds one table spec for both teams, with a header row layout, a shared item layout and two
     * columns, position then player, titled from string resources.
     */
    private PropertyMap createMapTeamPlayerTable( PlayerTable away_team , PlayerTable home_team ) {
        final String strPosition = getContext().getString( R.string.sports_position );
        final String strPlayer = getContext().getString( R.string.sports_player );
        final PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {
            @Override
            public int getHeaderLayoutId() {
                return R.layout.sports_live_on_later_details_player_list_header;
            }
            @Override
            public int getCommonLayoutId(int position) {
                return R.layout.sports_live_on_later_details_player_list_item;
            }
            @Override
            public void onCommonViewCreated(int position, View v) {
                // Rows alternate backgrounds by index: positions 0, 2 and 4 get the even color,
                // and 1 and 3 get the odd one.
                if (position % 2 == 0) v.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                else v.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
            }
        };    
        
        final PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strPosition));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPlayer));
        
        // Each table's capacity comes from the ARR_MAX entry in the hockey field definitions, cast
        // from the stored value to int; the same number sizes both the table and its array
        // property.
        int away_team_MAX_LENGTH = (Integer) UpcomingHockeyFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
        int home_team_MAX_LENGTH = (Integer) UpcomingHockeyFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");
        
        final PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec( columnSpec , rowSpec );
        away_team.setTableSpec(tableSpec, away_team_MAX_LENGTH);
        home_team.setTableSpec(tableSpec, home_team_MAX_LENGTH);

        // One key pattern per column, in the same order as the column spec (position, then name);
        // each pattern has a %d placeholder.
        List<String> away_team_key_list = new ArrayList<String>();
        away_team_key_list.add( "status.awayTeam.lineup.%d.position" );
        away_team_key_list.add( "status.awayTeam.lineup.%d.name" );
        MapPlayerTable.ArrayProperty away_team_arrayProperty = new MapPlayerTable.ArrayProperty(
                away_team_MAX_LENGTH
                , "status.awayTeam.lineup.ARR_LENGTH"
                , away_team_key_list);
        
        // Same shape as the away team, with homeTeam keys and the home maximum.
        List<String> home_team_key_list = new ArrayList<String>();
        home_team_key_list.add( "status.homeTeam.lineup.%d.position" );
        home_team_key_list.add( "status.homeTeam.lineup.%d.name" );
        MapPlayerTable.ArrayProperty home_team_arrayProperty = new MapPlayerTable.ArrayProperty(
                home_team_MAX_LENGTH
                , "status.homeTeam.lineup.ARR_LENGTH"
                , home_team_key_list);

        // Both tables are wrapped in one aggregate, so onViewCreated can add them as a single
        // entry.
        return new MapAggregate(
                new MapPlayerTable
                ( away_team_arrayProperty , away_team )
                , new MapPlayerTable
                ( home_team_arrayProperty , home_team ) );
                
                
    }
    

}
