/*
 * Builds the detail screen for an upcoming basketball game by binding game-data keys to views in
 * the inflated layout. onViewCreated finds the header, TV details, records and roster sections,
 * then composes one MapAggregate of text, team-logo and table mappings and stores it in
 * mPropertyMap, which getViewMap exposes. The roster part comes from createMapTeamPlayerTable,
 * which gives both PlayerTables a shared layout spec sized from the field definitions and maps
 * each team's lineup array into its table. getViewMap returns null until onViewCreated has
 * assigned the map.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingBasketballFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class BasketballOnLaterView extends SportsDetailsView
{
  /**
   * Aggregate of all key-to-view bindings built in onViewCreated; null before that method runs.
   */
  private PropertyMap mPropertyMap;

  private String mLeague;

  public BasketballOnLaterView(Context context, String league)
  {
    super(context);
    mLeague = league;
  }
  
  BasketballOnLaterView(Context context, AttributeSet attrs, String league)
  {
    super(context, attrs);
    mLeague = league;
  }
  
  BasketballOnLaterView(Context context, AttributeSet attrs, int defStyle, String league)
  {
    super(context, attrs, defStyle);
    mLeague = league;
  }

  @Override
  public PropertyMap getViewMap() { return mPropertyMap; }

  @Override
  protected int getLayoutResource() { return R.layout.sports_live_basketball_details_on_later; }
  
  @Override
  public void onViewCreated(View root)
  {
    View header = root.findViewById(R.id.header_layout);
    View tvDetails = root.findViewById(R.id.tv_layout);
    View records = root.findViewById(R.id.records_layout);
    // Cast to ButtonViewSwitcher because its two button ids are needed below to put the team names
    // on its buttons.
    ButtonViewSwitcher rosterLayout = (ButtonViewSwitcher) root.findViewById(R.id.roster_layout);

    // Both tables are looked up inside the roster section, not the whole root.
    PlayerTable tableAwayTeam = (PlayerTable) rosterLayout.findViewById(R.id.away_team),
      tableHomeTeam = (PlayerTable) rosterLayout.findViewById(R.id.home_team);

    // The same view ids, such as away_team_name, appear under header and under records; each
    // MapTextView searches only its given parent, so these are distinct views bound to the same
    // key.
    mPropertyMap = new MapAggregate
      (
       new MapTextView("status.awayTeam.location", R.id.away_team_location, header, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.name", R.id.away_team_name, header, 0),
       UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Basketball, "status.awayTeam.statsId", R.id.away_img, header, getEngine()),
       new MapTextView("status.homeTeam.location", R.id.home_team_location, header, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.name", R.id.home_team_name, header, 0),
       UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Basketball, "status.homeTeam.statsId", R.id.home_img, header, getEngine()),
       getTVDetailsLayout(tvDetails),
       new MapTextView("status.awayTeam.name", R.id.away_team_name, records, 0),
       new MapTextView("status.awayTeam.record.wins", R.id.away_team_win, records, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.record.losses", R.id.away_team_lose, records, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.name", R.id.home_team_name, records, 0),
       new MapTextView("status.homeTeam.record.wins", R.id.home_team_win, records, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.record.losses", R.id.home_team_lose, records, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.name", rosterLayout.getFirstButtonId(), rosterLayout, 0),
       new MapTextView("status.homeTeam.name", rosterLayout.getSecondButtonId(), rosterLayout, 0),
       createMapTeamPlayerTable(tableAwayTeam, tableHomeTeam)
       );
  }

  private PropertyMap createMapTeamPlayerTable(PlayerTable away, PlayerTable home)
  {
    String strPosition = getContext().getString(R.string.sports_position);
    String strPlayer = getContext().getString(R.string.sports_player);
                    
    // One row spec serves both tables: a single header layout, the same item layout for every row,
    // and alternating backgrounds.
    PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec(){
        @Override
        public int getHeaderLayoutId()
        {
          return R.layout.sports_live_on_later_details_player_list_header;
        }

        @Override
        public int getCommonLayoutId(int row)
        {
          return R.layout.sports_live_on_later_details_player_list_item;
        }

        @Override
        public void onCommonViewCreated(int row, View view)
        {
          // Zero-based parity, so rows 0, 2 and 4 get the even colour and rows 1 and 3 the odd
          // one, striping the list.
          if (row % 2 == 0)
          {
            view.setBackgroundResource(R.color.channel_details_channel_item_even_background);
          }
          else
          {
            view.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
          }
        }
      };

    // Two columns, position then player, headed by the localized strings read above; the lineup
    // key lists below name the same two fields in the same order.
    PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
    columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strPosition));
    columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPlayer));
    
    // Row capacities come from the field definitions; the cast unboxes the stored value, so an
    // absent entry throws NullPointerException here.
    int awayMaxRowCount = (Integer) UpcomingBasketballFields.FIELDDEFS.get("status.awayTeam.lineup.ARR_MAX");
    int homeMaxRowCount = (Integer) UpcomingBasketballFields.FIELDDEFS.get("status.homeTeam.lineup.ARR_MAX");

    // A single TableSpec instance is given to both tables, each with its own row capacity.
    PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
    away.setTableSpec(tableSpec, awayMaxRowCount);
    home.setTableSpec(tableSpec, homeMaxRowCount);

    List<String> awayArrKeys = new ArrayList<String>();
    // Each key template carries a %d slot for the lineup index; ArrayProperty pairs the templates
    // with the ARR_LENGTH key and the maximum row count.
    awayArrKeys.add("status.awayTeam.lineup.%d.position");
    awayArrKeys.add("status.awayTeam.lineup.%d.name");

    MapPlayerTable.ArrayProperty awayArrProperties = new MapPlayerTable.ArrayProperty(awayMaxRowCount, 
                                                        "status.awayTeam.lineup.ARR_LENGTH",
                                                        awayArrKeys);

    List<String> homeArrKeys = new ArrayList<String>();
    homeArrKeys.add("status.homeTeam.lineup.%d.position");
    homeArrKeys.add("status.homeTeam.lineup.%d.name");

    MapPlayerTable.ArrayProperty homeArrProperties = new MapPlayerTable.ArrayProperty(homeMaxRowCount, 
                                                        "status.homeTeam.lineup.ARR_LENGTH",
                                                        homeArrKeys);

    // Away and home tables are wrapped in one aggregate so onViewCreated can add the roster as a
    // single entry.
    return new MapAggregate(new MapPlayerTable(awayArrProperties, away),
                            new MapPlayerTable(homeArrProperties, home));
  }
}
