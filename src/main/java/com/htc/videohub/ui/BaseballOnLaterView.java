/*
 * Detail view for an upcoming baseball game. It binds team names, locations, logos, TV details,
 * win-loss records and both lineups from a result's properties into its layout. onViewCreated
 * looks up the sub-layouts and builds a single MapAggregate of mappings, each pairing a dotted
 * property path with a view id inside a given parent layout. getViewMap returns that aggregate, so
 * it is null until onViewCreated has run. Lineups are shown through two PlayerTable widgets whose
 * row limits come from the upcoming-baseball field definitions.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingBaseballFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class BaseballOnLaterView extends SportsDetailsView {
    private PropertyMap mPropertyMap;

	public BaseballOnLaterView(Context context) {
        super(context);
    }

    public BaseballOnLaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballOnLaterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	@Override
	public PropertyMap getViewMap() {
		return mPropertyMap;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.sports_live_baseball_details_on_later;
	}

	@Override
	public void onViewCreated(View v) {
	    View header_layout = v.findViewById(R.id.header_layout);
	    View tv_layout = v.findViewById(R.id.tv_layout);
	    View records_layout = v.findViewById(R.id.records_layout);
	    // The roster switcher's two buttons are labelled with the away and home team names, and
	    // both player tables are found inside it.
	    ButtonViewSwitcher roster_layout = (ButtonViewSwitcher) v.findViewById(R.id.roster_layout);
	    
	    PlayerTable away_team = (PlayerTable) roster_layout.findViewById(R.id.away_team);
	    PlayerTable home_team = (PlayerTable) roster_layout.findViewById(R.id.home_team);
	    
		// Each team name is mapped three times (header, records and roster button) because every
		// MapTextView binds a single view; the same id under a different parent layout is a
		// different view. Names pass 0 as their default, while the other text fields use
		// mTextViewDefaultValue.
		mPropertyMap = new MapAggregate(
				new MapTextView("status.awayTeam.location",		 	R.id.away_team_location,	header_layout, mTextViewDefaultValue),
			    new MapTextView("status.awayTeam.name",				R.id.away_team_name,		header_layout, 0),
				UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Baseball, "status.awayTeam.statsId",	R.id.away_img, header_layout, getEngine()),
	    	
			    new MapTextView("status.homeTeam.location", 			R.id.home_team_location,	header_layout, mTextViewDefaultValue),
			    new MapTextView("status.homeTeam.name", 				R.id.home_team_name,		header_layout, 0),
				UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Baseball, "status.homeTeam.statsId",		R.id.home_img, header_layout, getEngine()),
				
				getTVDetailsLayout(tv_layout),
				
			    new MapTextView("status.awayTeam.name", 				R.id.away_team_name,		records_layout, 0),
			    new MapTextView("status.awayTeam.record.wins", 			R.id.away_team_win,			records_layout, mTextViewDefaultValue),
			    new MapTextView("status.awayTeam.record.losses", 		R.id.away_team_lose,		records_layout, mTextViewDefaultValue),

			    new MapTextView("status.homeTeam.name", 				R.id.home_team_name,		records_layout, 0),
			    new MapTextView("status.homeTeam.record.wins", 			R.id.home_team_win,			records_layout, mTextViewDefaultValue),
			    new MapTextView("status.homeTeam.record.losses", 		R.id.home_team_lose,		records_layout, mTextViewDefaultValue),

			    new MapTextView("status.awayTeam.name",				roster_layout.getFirstButtonId(),   roster_layout, 0),
			    new MapTextView("status.homeTeam.name", 				roster_layout.getSecondButtonId(),  roster_layout, 0),
			    
			    createMapTeamPlayerTable(away_team, home_team) );
	}

	/**
	 * Gives both tables the same two-column spec, caps each table at its team's lineup maximum,
	 * and maps each lineup row's position and name into the table.
	 */
	private PropertyMap createMapTeamPlayerTable(PlayerTable away, PlayerTable home)
	{	    
	    String strPosition = getContext().getString(R.string.sports_position);
	    String strPlayer = getContext().getString(R.string.sports_player);
	    
	    // Build up the table specifications which will dictate layout and ordering of the views.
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
            public void onCommonViewCreated(int row, View v) {
				// Rows alternate backgrounds: row 0 gets the even color, row 1 the odd color, and
				// so on.
				if (row % 2 == 0) {
					v.setBackgroundResource(R.color.channel_details_channel_item_even_background);
				} else {
					v.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
				}
            }
	    };
	    PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
	    columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strPosition));
	    columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPlayer));
	    
	    // Unboxing this cast throws NullPointerException if the key is missing, and
	    // ClassCastException if the value is not an Integer.
	    int away_max = (Integer) UpcomingBaseballFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
	    int home_max = (Integer) UpcomingBaseballFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");
	
	    PlayerTable.TableSpec spec = new PlayerTable.TableSpec(columnSpec, rowSpec);
	    
	    away.setTableSpec(spec, away_max);
	    home.setTableSpec(spec, home_max);   
	    
	    // The order of these paths matches the columns added to columnSpec: position first, then
	    // player.
	    List<String> contents = new ArrayList<String>();
	    contents.add("status.awayTeam.lineup.%d.position");
	    contents.add("status.awayTeam.lineup.%d.name");
	    MapPlayerTable.ArrayProperty arrAwayTeamLineup = new MapPlayerTable.ArrayProperty(away_max, "status.awayTeam.lineup.ARR_LENGTH", contents);

	    // A new list is built instead of clearing the old one, because the away ArrayProperty may
	    // still hold a reference to the first list.
	    contents = new ArrayList<String>();
	    contents.add("status.homeTeam.lineup.%d.position");
	    contents.add("status.homeTeam.lineup.%d.name");
	    MapPlayerTable.ArrayProperty arrHomeTeamLineup = new MapPlayerTable.ArrayProperty(home_max, "status.homeTeam.lineup.ARR_LENGTH", contents);
	    
	    
		// Returned as a nested aggregate so it slots into the view's main MapAggregate as a single
		// entry.
		return new MapAggregate(
				new MapPlayerTable(arrAwayTeamLineup, away),
				new MapPlayerTable(arrHomeTeamLineup, home));
	}
}
