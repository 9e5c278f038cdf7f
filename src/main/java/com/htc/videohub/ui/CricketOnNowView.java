/*
 * Builds the live cricket "on now" detail screen by binding named fields of a result item to views
 * in the layout returned by getLayoutResource. onViewCreated finds the header, TV, stats and two
 * section views, then puts one PropertyMap per field into a single MapAggregate that getViewMap
 * hands back. The current bowler and batsmen maps are built twice, once for each section view.
 * SectionLayoutVisibilityMap and ShowTwoBatsmenFirstTest pick which of the two sections shows,
 * based on which team is bowling. MapCricketScore turns runs, wickets and overs into one score
 * line per team. Four PlayerTable summaries list each team's batsmen and bowlers.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingCricketFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable.ArrayProperty;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable.Summary;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;
import com.htc.videohub.ui.widget.PlayerTable;
import com.htc.videohub.ui.widget.PlayerTable.ColumnAttr;
import com.htc.videohub.ui.widget.PlayerTable.RowSpec;
import com.htc.videohub.ui.widget.PlayerTable.TableSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CricketOnNowView extends SportsDetailsView {

	public CricketOnNowView(Context context) {
		super(context);
	}
	
	public CricketOnNowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CricketOnNowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Stays null until onViewCreated runs, so any caller of getViewMap before then gets null.
	 */
	private PropertyMap mPropertyMap;

	/**
	 * Hands back the aggregate built in onViewCreated, which holds every field binding for this
	 * screen.
	 */
	@Override
	public PropertyMap getViewMap() {
		return mPropertyMap;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.sports_live_cricket_details_on_now;
	}

	/**
	 * The views must come from the inflated layout before any map is built, because each map
	 * constructor takes its root view, and MapCricketScore looks up its TextViews at once.
	 */
	@Override
	public void onViewCreated(View view) {
		View headerLayout = view.findViewById(R.id.header_layout);
		View tvLayout = view.findViewById(R.id.tv_layout);
		// The view switcher holds both team name buttons and all four player tables, so the tables
		// are found under it rather than under the whole view.
		ButtonViewSwitcher statsLayout = (ButtonViewSwitcher) view.findViewById(R.id.stats_layout);
		
		View sectionLayout_1 = view.findViewById(R.id.details_section_1);
		View sectionLayout_2 = view.findViewById(R.id.details_section_2);
		
		PlayerTable table1Batsmen = (PlayerTable) statsLayout.findViewById(R.id.away_team_batsmen);
		PlayerTable table1Bowlers = (PlayerTable) statsLayout.findViewById(R.id.away_team_bowlers);
		
		PlayerTable table2Batsmen = (PlayerTable) statsLayout.findViewById(R.id.home_team_batsmen);
		PlayerTable table2Bowlers = (PlayerTable) statsLayout.findViewById(R.id.home_team_bowlers);
		
		// Score index 0 feeds the *_score_last views and index 1 feeds the *_score views. The
		// three-argument constructor turns on the overs field for all four score properties.
		MapCricketScore.CricketScoreProperty scoreProperty0_1 = new MapCricketScore.CricketScoreProperty("status.awayTeam.score.0.runs", "status.awayTeam.score.0.wickets", "status.awayTeam.score.0.overs");
		MapCricketScore.CricketScoreProperty scoreProperty0_2 = new MapCricketScore.CricketScoreProperty("status.homeTeam.score.0.runs", "status.homeTeam.score.0.wickets", "status.homeTeam.score.0.overs");
		MapCricketScore.CricketSetScoreProperty scorePropertySet0 = new MapCricketScore.CricketSetScoreProperty(scoreProperty0_1, scoreProperty0_2);
		
		MapCricketScore.CricketScoreProperty scoreProperty1_1 = new MapCricketScore.CricketScoreProperty("status.awayTeam.score.1.runs", "status.awayTeam.score.1.wickets", "status.awayTeam.score.1.overs");
		MapCricketScore.CricketScoreProperty scoreProperty1_2 = new MapCricketScore.CricketScoreProperty("status.homeTeam.score.1.runs", "status.homeTeam.score.1.wickets", "status.homeTeam.score.1.overs");
		MapCricketScore.CricketSetScoreProperty scorePropertySet1 = new MapCricketScore.CricketSetScoreProperty(scoreProperty1_1, scoreProperty1_2);
		
		// The same field can appear in more than one entry: each team name fills both the header
		// and a stats switcher button. MapViewColor gives the game state text the theme category
		// colour. The two SectionLayoutVisibilityMap entries use opposite visibility values, so
		// one section is visible while the other is invisible.
		mPropertyMap = new MapAggregate(
			new MapTextView(
				"status.awayTeam.location",
				R.id.away_team_location , headerLayout,
				mTextViewDefaultValue
			),
			new MapTextView(
				"status.awayTeam.name", 
				R.id.away_team_name , headerLayout,
				0
			),
			UIUtils.getMapImageURLForTeamLogo(
				GameDetailsFields.Sport.Cricket,
				"status.awayTeam.statsId",
				R.id.away_team_img, headerLayout, getEngine()
			),
			new MapTextView.MapSportsResourceTextView(
				"status.matchType",
				R.id.match_info , headerLayout,
				SportsResourceProvider.CRICKET
			),
			new MapTextView(
				"status.homeTeam.location", 
				R.id.home_team_location , headerLayout,
				mTextViewDefaultValue
			),
			new MapTextView(
				"status.homeTeam.name", 
				R.id.home_team_name , headerLayout,
				0
			),
			UIUtils.getMapImageURLForTeamLogo(
				GameDetailsFields.Sport.Cricket,
				"status.homeTeam.statsId",
				R.id.home_team_img, headerLayout, getEngine()
			),
			new MapTextView.MapSportsResourceTextView(
				"state", 
				R.id.game_state , headerLayout,
				SportsResourceProvider.CRICKET
			),
			new MapViewColor(
				R.id.game_state,
				HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()),
				headerLayout
			),
			new MapCricketScore(
				scorePropertySet0,
				R.id.away_team_score_last ,
				R.id.home_team_score_last , headerLayout, mTextViewDefaultValue
			),
			new MapCricketScore(
				scorePropertySet1,
				R.id.away_team_score ,
				R.id.home_team_score, headerLayout, mTextViewDefaultValue
			),
			getTVDetailsLayout(tvLayout),
			new SectionLayoutVisibilityMap(sectionLayout_1, View.VISIBLE, View.INVISIBLE),
			new SectionLayoutVisibilityMap(sectionLayout_2, View.INVISIBLE, View.VISIBLE),
			createSectionLayoutMaps(sectionLayout_1),
			createSectionLayoutMaps(sectionLayout_2),
			new MapTextView(
				"status.awayTeam.name",
				statsLayout.getFirstButtonId(),
				statsLayout,
				0
			),
			new MapTextView(
				"status.homeTeam.name",
				statsLayout.getSecondButtonId(),
				statsLayout,
				0
			),
			createMapTeamPlayerTable(
				table1Batsmen, table1Bowlers,
				table2Batsmen, table2Bowlers
			)
		);
	}
	
	/**
	 * Builds the same seven bindings under whichever section view is passed in. The IDs are
	 * resolved inside that section, so the two copies never write to each other's views. Names use
	 * a plain text map, while the figures go through MapStringIntoStatus, which adds a label.
	 */
	private PropertyMap createSectionLayoutMaps(View sectionLayout) {
		return new MapAggregate(
			new MapTextView(
				"status.currentBowler.name",
				R.id.bowlers_name , sectionLayout,
				mTextViewDefaultValue,
				View.VISIBLE
			),
			new MapStringIntoStatus(	
				"status.currentBowler.economyRate",
				R.id.bowlers_econ , sectionLayout,
				R.string.sports_cricket_player_econ
			),
			new MapStringIntoStatus(
				"status.currentBowler.wicketCount",
				R.id.bowlers_wickets , sectionLayout,
				R.string.sports_cricket_player_wckts
			),
			new MapTextView(
				"status.currentBatsmen.0.name",
				R.id.batsmen1_name , sectionLayout,
				mTextViewDefaultValue,
				View.VISIBLE
			),
			new MapStringIntoStatus(	
				"status.currentBatsmen.0.strikeRate",
				R.id.batsmen1_strike_rate , sectionLayout,
				R.string.sports_cricket_player_sr
			),
			new MapTextView(
				"status.currentBatsmen.1.name",
				R.id.batsmen2_name , sectionLayout,
				mTextViewDefaultValue,
				View.VISIBLE
			),
			new MapStringIntoStatus(
				"status.currentBatsmen.1.strikeRate",
				R.id.batsmen2_strike_rate , sectionLayout,
				R.string.sports_cricket_player_sr
			)
		);
	}
	
	/**
	 * Configures all four tables and returns a single aggregate of their summaries. Column headers
	 * come from string resources and are paired with column IDs col_00 to col_05.
	 */
	private PropertyMap createMapTeamPlayerTable(PlayerTable awayBats, PlayerTable awayBowl, PlayerTable homeBats, PlayerTable homeBowl) {
		String strBatsmen = getContext().getString(R.string.sports_cricket_batsmen);
		String strRunScored = getContext().getString(R.string.sports_cricket_player_run_scored);
		String strBs = getContext().getString(R.string.sports_cricket_player_bs);
		String str4s = getContext().getString(R.string.sports_cricket_player_4s);
		String str6s = getContext().getString(R.string.sports_cricket_player_6s);
		String strSR = getContext().getString(R.string.sports_cricket_player_sr);
		String strBowlers = getContext().getString(R.string.sports_cricket_bowlers);
		String strO = getContext().getString(R.string.sports_cricket_player_o);
		String strM = getContext().getString(R.string.sports_cricket_player_m);
		String strW = getContext().getString(R.string.sports_cricket_player_w);
		String strRunConceded = getContext().getString(R.string.sports_cricket_player_run_conceded);
		String strEcon = getContext().getString(R.string.sports_cricket_player_econ);
		String strTotal = getContext().getString(R.string.sports_score_total);
		
		// The batsmen spec supplies a footer layout, which the bowlers spec does not. It reuses
		// the item layout for that footer.
		RowSpec rowSpecBatsmen = new RowSpec() {
			@Override
			public int getHeaderLayoutId() {
				return R.layout.sports_live_cricket_on_now_player_header;
			}
			@Override
			public int getFooterLayoutId() {
				return R.layout.sports_live_cricket_on_now_player_item;
			}
			@Override
			public int getCommonLayoutId(int row) {
				return R.layout.sports_live_cricket_on_now_player_item;
			}
			@Override
			public void onCommonViewCreated(int row, View view) {
				View mView = view.findViewById(R.id.row_info);
				// Rows are shaded with 1-based parity: row 0 becomes 1 and gets the odd colour,
				// row 1 becomes 2 and gets the even colour.
				int realRowIdx = row + 1;
				if(realRowIdx % 2 ==0){
					mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
				} else {
					mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
				}
				// The first column, which holds the player name, is overwritten with one fixed
				// background, so it is not striped like the rest of the row.
				mView.findViewById(R.id.col_00).setBackgroundResource(R.color.channel_details_channel_item_background);
			}
		};
		
		// Same header and row striping as the batsmen spec.
		RowSpec rowSpecBowlers = new RowSpec() {
			@Override
			public int getHeaderLayoutId() {
				return R.layout.sports_live_cricket_on_now_player_header;
			}
			@Override
			public int getCommonLayoutId(int row) {
				return R.layout.sports_live_cricket_on_now_player_item;
			}
			@Override
			public void onCommonViewCreated(int row, View view) {
				View mView = view.findViewById(R.id.row_info);
				int realRowIdx = row + 1;
				if(realRowIdx % 2 ==0){
					mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
				} else {
					mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
				}
				mView.findViewById(R.id.col_00).setBackgroundResource(R.color.channel_details_channel_item_background);
			}
		};
		
		// Each spec has six columns, and their order matches, by position, the six property
		// templates built further down.
		PlayerTable.ColumnSpec batsmenColumnSpec = new PlayerTable.ColumnSpec();
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_00, strBatsmen));
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_01, strRunScored));
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_02, strBs));
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_03, str4s));
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_04, str6s));
		batsmenColumnSpec.add(new ColumnAttr(R.id.col_05, strSR));
		
		PlayerTable.ColumnSpec bowlersColumnSpec = new PlayerTable.ColumnSpec();
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_00, strBowlers));
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_01, strO));
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_02, strM));
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_03, strW));
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_04, strRunConceded));
		bowlersColumnSpec.add(new ColumnAttr(R.id.col_05, strEcon));
		
		// Row capacities are read from the field definitions. Each key must map to an Integer, or
		// the cast or the unboxing throws.
		int maxAwayBatsCount = (Integer) OngoingCricketFields.FIELDDEFS.get("status.awayTeam.batsmen.ARR_MAX");
		int maxAwayBowlCount = (Integer) OngoingCricketFields.FIELDDEFS.get("status.awayTeam.bowlers.ARR_MAX");
		int maxHomeBatsCount = (Integer) OngoingCricketFields.FIELDDEFS.get("status.homeTeam.batsmen.ARR_MAX");
		int maxHomeBowlCount = (Integer) OngoingCricketFields.FIELDDEFS.get("status.homeTeam.bowlers.ARR_MAX");
		
		// Away and home tables share one TableSpec instance per kind, so a change to a spec
		// reaches both teams.
		TableSpec tableSpecForBatsmen = new TableSpec(batsmenColumnSpec, rowSpecBatsmen );
		TableSpec tableSpecForBowlers = new TableSpec(bowlersColumnSpec, rowSpecBowlers );
		
		awayBats.setTableSpec(tableSpecForBatsmen, maxAwayBatsCount);
		awayBowl.setTableSpec(tableSpecForBowlers, maxAwayBowlCount);
		homeBats.setTableSpec(tableSpecForBatsmen, maxHomeBatsCount);
		homeBowl.setTableSpec(tableSpecForBowlers, maxHomeBowlCount);
		
		// One settings object serves all four summaries. Column 0 carries the total label, and
		// only column 1 has its flag set to true. Every column is typed INT.
		Summary.Settings setting = new Summary.Settings();
		setting.add(0, false, Summary.Settings.SummaryType.INT, strTotal);
		setting.add(1, true, Summary.Settings.SummaryType.INT, "");
		setting.add(2, false, Summary.Settings.SummaryType.INT, "");
		setting.add(3, false, Summary.Settings.SummaryType.INT, "");
		setting.add(4, false, Summary.Settings.SummaryType.INT, "");
		setting.add(5, false, Summary.Settings.SummaryType.INT, "");
		
		// Each template holds a %d slot for the row index, in the same column order as
		// batsmenColumnSpec.
		List<String> awayBatsmenBaseProperties = new ArrayList<String>();
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.name");
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.runs");
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.ballsFaced");
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.fours");
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.sixes");
		awayBatsmenBaseProperties.add("status.awayTeam.batsmen.%d.strikeRate");
		// The ARR_LENGTH property tells how many of the up to maxAwayBatsCount rows the result
		// item holds.
		ArrayProperty awayBatsmenProperty = new ArrayProperty(maxAwayBatsCount, "status.awayTeam.batsmen.ARR_LENGTH", awayBatsmenBaseProperties);
		
		List<String> awayBowlersBaseProperties = new ArrayList<String>();
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.name");
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.overs");
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.maidens");
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.wickets");
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.runsGiven");
		awayBowlersBaseProperties.add("status.awayTeam.bowlers.%d.economyRate");
		ArrayProperty awayBowlersProperty = new ArrayProperty(maxAwayBowlCount, "status.awayTeam.bowlers.ARR_LENGTH", awayBowlersBaseProperties);
		
		List<String> homeBatsmenProperties = new ArrayList<String>();
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.name");
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.runs");
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.ballsFaced");
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.fours");
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.sixes");
		homeBatsmenProperties.add("status.homeTeam.batsmen.%d.strikeRate");
		ArrayProperty homeBatsmenProperty = new ArrayProperty(maxHomeBatsCount, "status.homeTeam.batsmen.ARR_LENGTH", homeBatsmenProperties);
		
		List<String> homeBowlersBaseProperties = new ArrayList<String>();
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.name");
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.overs");
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.maidens");
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.wickets");
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.runsGiven");
		homeBowlersBaseProperties.add("status.homeTeam.bowlers.%d.economyRate");
		ArrayProperty homeBowlersProperty = new ArrayProperty(maxAwayBowlCount, "status.homeTeam.bowlers.ARR_LENGTH", homeBowlersBaseProperties);
		
		// Each Summary joins an array property to its table and the shared settings.
		return new MapAggregate(
			new Summary(awayBatsmenProperty, awayBats, setting),
			new Summary(awayBowlersProperty, awayBowl, setting),
			new Summary(homeBatsmenProperty, homeBats, setting),
			new Summary(homeBowlersProperty, homeBowl, setting)
		);
	}
	
	/**
	 * Shows a field's value with a fixed label from a string resource, using a two-argument
	 * format.
	 */
	private static class MapStringIntoStatus extends MapView<TextView>{
		String resourceStr = null;
		View mRootView = null;
		int nResId = 0;
		
		public MapStringIntoStatus(final String propertyName, final int resourceId, final View rootView, final int strResourceId) {
			super(propertyName, resourceId, rootView);
			// The label is resolved once, when the map is built. The view and its ID are kept so
			// the TextView can be looked up again later.
			resourceStr = rootView.getContext().getResources().getString(strResourceId);
			mRootView = rootView;
			nResId = resourceId;
		}
		@Override
		public void populate(int position, BaseResult resultItem) {
			// The TextView is found again on every populate and stored into mView before it is
			// used.
			mView = (TextView) mRootView.findViewById(nResId);
			String value = resultItem.getString(mPropertyName);
			// A null or empty value is replaced by the missing-data string, so the label still
			// shows next to a placeholder.
			if(JavaUtils.UtilsString.areAnyNullOrEmpty(value))
			{
				value = mView.getContext().getString(R.string.sports_missing_data_default);
			}
			// Example: an economy rate of 4.5 and the econ label go in as the two arguments of the
			// player info format.
			value = mView.getContext().getString(R.string.sports_player_info_format_one, value, resourceStr);
			mView.setText(value);
		}
	}
	
	// Passes when the away team is bowling (or not batting); passes by default when neither team id is known.
	private static class ShowTwoBatsmenFirstTest implements Test<BaseResult> {

		/**
		 * All three are property names read from the result item, not the values themselves.
		 */
		private final String awayTeamPropertyName;
		private final String bowlerTeamIdPropertyName;
		private final String batsmenTeamIdPropertyName;

		public ShowTwoBatsmenFirstTest(String bowlerPropertyName, String batsmenPropertyName, String propertyNameAwayTeam) {
			awayTeamPropertyName = propertyNameAwayTeam;
			bowlerTeamIdPropertyName = bowlerPropertyName;
			batsmenTeamIdPropertyName = batsmenPropertyName;
		}

		@Override
        public boolean test(BaseResult item) {
			// The test passes unless one of the team IDs is present.
			boolean z = true;
			
			String bowlerTeamId = item.getString(bowlerTeamIdPropertyName);
			String batsmenTeamId = item.getString(batsmenTeamIdPropertyName);
			String awayTeamId = item.getString(awayTeamPropertyName);
			
	        // The bowler's team wins when it is known. Otherwise the batsmen's team decides, and
	        // the test passes only when that team is not the away team. With bowler team A and
	        // away team A, the result is true. With no bowler, batsmen team A and away team A, the
	        // result is false.
	        if( !(bowlerTeamId == null && batsmenTeamId == null) ) {
	        	if(bowlerTeamId != null) 
	        		z = bowlerTeamId.equals(awayTeamId);
	        	else 
	        		z = !batsmenTeamId.equals(awayTeamId);
	        }
	        
	        return z;
        }
    }
	
	/**
	 * Shows or hides one section view according to ShowTwoBatsmenFirstTest.
	 */
	private static class SectionLayoutVisibilityMap extends MapToVisibility.VisibilityIf {

		/**
		 * visibilityIf applies when the test passes and visibilityIfNot when it fails, as
		 * onViewCreated uses them.
		 */
		public SectionLayoutVisibilityMap(View view, int visibilityIf, int visibilityIfNot) {
			super(view, visibilityIf, visibilityIfNot, new ShowTwoBatsmenFirstTest(
				"status.currentBowler.teamId",
				"status.currentBatsmen.0.teamId",
				"status.awayTeam.statsId"
			));
		}

		/**
		 * Registers this map under the three team ID properties, so a change in any of them brings
		 * this map back.
		 */
		@Override
		public void gatherMappings(Map<String, Object> map, Set<PropertyMap> staticMappings) {
			super.gatherMappings(map, staticMappings);
			for(String property : mProperties)
				map.put(property, this);
		}
		
		/**
		 * Must list the same three property names passed to ShowTwoBatsmenFirstTest in the
		 * constructor, or updates to a left-out field would not reach this map.
		 */
		private final String mProperties[] = new String[]{
			"status.currentBowler.teamId",
			"status.currentBatsmen.0.teamId",
			"status.awayTeam.statsId"
		};
	}
	
	/**
	 * Writes one score line per team for a single innings index into two TextViews found when the
	 * map is built.
	 */
	public static class MapCricketScore implements PropertyMap {

		private CricketSetScoreProperty mCricketSetScoreProperty;
		private TextView mAwayTeamTextView;
		private TextView mHomeTeamTextView;
		private final String mDefaultValue;

		/**
		 * The TextViews are looked up once here, so rootView must already hold both IDs.
		 */
		public MapCricketScore(CricketSetScoreProperty cricketSetScoreProperty, int awayTeamResourceId, int homeTeamResourceId,
		        View rootView, String defaultValue) {
			assert rootView != null;
			mCricketSetScoreProperty = cricketSetScoreProperty;
			mAwayTeamTextView = (TextView) rootView.findViewById(awayTeamResourceId);
			mHomeTeamTextView = (TextView) rootView.findViewById(homeTeamResourceId);
			mDefaultValue = defaultValue;
		}

		/**
		 * The two teams run the same steps, each starting from its runs value.
		 */
		@Override
		public void populate(int position, BaseResult resultItem) {
			String mAwayTeamRun = resultItem.getString(mCricketSetScoreProperty.mAwayTeam.mRun);
			String mHomeTeamRun = resultItem.getString(mCricketSetScoreProperty.mHomeTeam.mRun);
			// When neither team has runs, both views are hidden. When either team has runs, both
			// views are shown, and a team without runs gets the default text.
			if(TextUtils.isEmpty(mAwayTeamRun) && TextUtils.isEmpty(mHomeTeamRun)) {
				mAwayTeamTextView.setVisibility(View.GONE);
				mHomeTeamTextView.setVisibility(View.GONE);
			} else {
				mAwayTeamTextView.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(mAwayTeamRun)) {
					mAwayTeamTextView.setText(mDefaultValue);
				} else {
					// The format grows in steps: runs alone, then runs with wickets, then runs,
					// wickets and overs. Example: 245 runs, 6 wickets and 48.2 overs end in the
					// three-value format. 245 runs with no wickets stay in the runs-only format.
					String mAwayTeamScore = mAwayTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs, mAwayTeamRun);
					String mAwayTeamWicket = resultItem.getString(mCricketSetScoreProperty.mAwayTeam.mWicket);
					
					if(!TextUtils.isEmpty(mAwayTeamWicket)) {
						mAwayTeamScore = mAwayTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs_wickets, mAwayTeamRun, mAwayTeamWicket);
					}
					
					// The overs step is skipped for properties built without an overs field. When
					// overs are present, it replaces the earlier text even if wickets were empty.
					if(mCricketSetScoreProperty.mAwayTeam.isContainOverField) {
						String mAwayTeamOver = resultItem.getString(mCricketSetScoreProperty.mAwayTeam.mOver);
						
						if(!TextUtils.isEmpty(mAwayTeamOver)) {
							mAwayTeamScore = mAwayTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs_wickets_overs, mAwayTeamRun, mAwayTeamWicket, mAwayTeamOver);
						}
					}
					
					mAwayTeamTextView.setText(mAwayTeamScore);
				}
				
				mHomeTeamTextView.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(mHomeTeamRun)) {
					mHomeTeamTextView.setText(mDefaultValue);
				} else {
					// Same sequence as the away team, read from the home property names.
					String mHomeTeamScore = mHomeTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs, mHomeTeamRun);
					String mHomeTeamWicket = resultItem.getString(mCricketSetScoreProperty.mHomeTeam.mWicket);
					
					if(!TextUtils.isEmpty(mHomeTeamWicket)) {
						mHomeTeamScore = mHomeTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs_wickets, mHomeTeamRun, mHomeTeamWicket);
					}
					
					if(mCricketSetScoreProperty.mHomeTeam.isContainOverField) {
						String mHomeTeamOver = resultItem.getString(mCricketSetScoreProperty.mHomeTeam.mOver);
						if(!TextUtils.isEmpty(mHomeTeamOver)) {
							mHomeTeamScore = mHomeTeamTextView.getContext().getString(R.string.sports_cricket_score_format_with_runs_wickets_overs, mHomeTeamRun, mHomeTeamWicket, mHomeTeamOver);
						}
					}
					
					mHomeTeamTextView.setText(mHomeTeamScore);
				}
			}
		}

		/**
		 * Runs and wickets are always registered. Overs are registered only when that property was
		 * built with an overs field, since mOver is null otherwise.
		 */
		@Override
		public void gatherMappings(Map<String, Object> map, Set<PropertyMap> staticMappings) {
			map.put(mCricketSetScoreProperty.mAwayTeam.mRun, this);
			map.put(mCricketSetScoreProperty.mAwayTeam.mWicket, this);
			map.put(mCricketSetScoreProperty.mHomeTeam.mRun, this);
			map.put(mCricketSetScoreProperty.mHomeTeam.mWicket, this);
			if(mCricketSetScoreProperty.mAwayTeam.isContainOverField) {
				map.put(mCricketSetScoreProperty.mAwayTeam.mOver, this);
			}

			if(mCricketSetScoreProperty.mHomeTeam.isContainOverField) {
				map.put(mCricketSetScoreProperty.mHomeTeam.mOver, this);
			}
		}

		/**
		 * Nothing to set up or tear down; populate does all the work.
		 */
		@Override
		public void onStart(BaseResult resultItem) {
			
		}

		@Override
		public void onStop(BaseResult resultItem) {
			
		}
		
		/**
		 * Holds the property names for one team's score in one innings.
		 */
		public static class CricketScoreProperty{
			public CricketScoreProperty(String run, String wicket){
				mRun = run;
				mWicket = wicket;
			}
			
			/**
			 * Only this constructor sets the overs name and turns on isContainOverField.
			 */
			public CricketScoreProperty(String run, String wicket, String over){
				mRun = run;
				mWicket = wicket;
				mOver = over;
				isContainOverField = true;
			}
			
			/**
			 * Stays false after the two-argument constructor, and populate and gatherMappings then
			 * skip mOver.
			 */
			public boolean isContainOverField = false;
			public String mRun;
			public String mWicket;
			public String mOver;
		}
		
		/**
		 * Pairs the away and home score property names for the same innings.
		 */
		public static class CricketSetScoreProperty{
			public CricketScoreProperty mAwayTeam;
			public CricketScoreProperty mHomeTeam;
			
			public CricketSetScoreProperty(CricketScoreProperty awayTeam, CricketScoreProperty homeTeam){
				mAwayTeam = awayTeam;
				mHomeTeam = homeTeam;
			}
		}
		
	}
}
