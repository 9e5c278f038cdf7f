/*
 * Builds the live soccer game details screen by binding fields of a game result to views in the
 * inflated layout, using dotted property keys such as status.homeTeam.score. onViewCreated
 * assembles one MapAggregate from five parts: header, TV details, per-half score table, action
 * list and team stats. getViewMap hands that aggregate to the base view, so it returns null until
 * onViewCreated has run. Each stat row hides itself unless both teams have a value for it. The
 * whole stats table and its separator hide unless at least one row has both values. The nested
 * SoccerProvider tells the score table how many halves to show and how to label them.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingSoccerFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.util.Map;
import java.util.Set;

public class SoccerOnNowView extends SportsDetailsView {
	private final static String LOG_TAG = SoccerOnNowView.class.getSimpleName();

	/**
	 * Assigned once in onViewCreated and held for the view's lifetime; getViewMap returns it as
	 * is.
	 */
	private PropertyMap mPropertyMap;

	public SoccerOnNowView(Context context) {
		super(context);
	}

	SoccerOnNowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	SoccerOnNowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public PropertyMap getViewMap() {
		return mPropertyMap;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.sports_live_soccer_details_on_now;
	}

	@Override
	public void onViewCreated(View root) {
		// The five parts are built from views found under root, so every id they look up must
		// exist in sports_live_soccer_details_on_now.
		mPropertyMap = new MapAggregate(geHeaderPropertyMap(root),
				getTVDetailsLayout(root.findViewById(R.id.tv_layout)),
				getScoresPropertyMap(root),
				new SportsActionListWidget(getEngine(), root, SportsActionListWidget.SportsPropertyStrings.SOCCER),
				getStatsPropertyMap(root));
	}

	/**
	 * Header bindings: game clock, timeframe, team names, team logos, scores, and the game state
	 * label with its theme tint.
	 */
	private PropertyMap geHeaderPropertyMap(View root) {
		// Each logo gets its own options object so home and away can fall back to different
		// default drawables: the home logo uses the _02 drawable and the away logo uses _01.
		MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
		mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_football_01);
		// Maps the team's statsId property value to an image URL, passing the size string
		// "400x300".
		mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(
				new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
		mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_football_02);
		mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(
				new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		View headerRoot = root.findViewById(R.id.header_layout);
		// The game state label is looked up from root rather than headerRoot, and MapViewColor
		// tints that same R.id.game_state view with the theme category colour.
		return new MapAggregate(
				new MapTextView.MapSportsTimeclockTextView("status.timeclock", R.id.gametime_minor, headerRoot, SportsResourceProvider.SOCCER),
				new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, headerRoot, SportsResourceProvider.SOCCER),
				new MapTextView("status.homeTeam.name",       R.id.header_home_name, headerRoot),
				new MapImageURL("status.homeTeam.statsId",  R.id.home_img, headerRoot, getEngine(), mTeamImageHeaderOptions_2),
				new MapTextView("status.awayTeam.name",       R.id.header_away_name, headerRoot, mTextViewDefaultValue),
				new MapImageURL("status.awayTeam.statsId",  R.id.away_img, headerRoot, getEngine(), mTeamImageHeaderOptions_1),
				new MapTextView("status.awayTeam.score",     R.id.away_score, headerRoot, mTextViewDefaultValue),
				new MapTextView("status.homeTeam.score",     R.id.home_score, headerRoot, mTextViewDefaultValue),
				new MapTextView.MapSportsResourceTextView("state",           R.id.game_state, root, SportsResourceProvider.SOCCER),
				new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), root));
	}

	/**
	 * Score section: team names, a per-period score table and total scores, all found under root
	 * or the score_layout child.
	 */
	private PropertyMap getScoresPropertyMap(View root) {
		View scoreLayout = root.findViewById(R.id.score_layout);
		// The table is filled into periodLayout, which sits inside scrollView so extra periods can
		// scroll horizontally.
		HorizontalScrollView scrollView = (HorizontalScrollView) scoreLayout.findViewById(R.id.period_scores);
		LinearLayout periodLayout = (LinearLayout) scoreLayout.findViewById(R.id.period_scores_container);
		return new MapAggregate(
			new MapTextView("status.awayTeam.name",      R.id.home_name, root, mTextViewDefaultValue),
			new MapTextView("status.homeTeam.name",      R.id.away_name, root, mTextViewDefaultValue),
			new MapScoreTable(new SoccerProvider(),
					"status.awayTeam.linescores.ARR_LENGTH",
					"status.awayTeam.linescores.%d",
					"status.homeTeam.linescores.ARR_LENGTH",
					"status.homeTeam.linescores.%d",
					"status.homeTeam.linescoreLabels.ARR_LENGTH",
					"status.homeTeam.linescoreLabels.%d",
					periodLayout, scrollView),
			new MapTextView("status.awayTeam.score",     R.id.home_totalscore, root, mTextViewDefaultValue),
			new MapTextView("status.homeTeam.score",     R.id.away_totalscore, root, mTextViewDefaultValue)
		);
	}

	/**
	 * Supplies MapScoreTable with the soccer-specific pieces: array limit keys and values from
	 * OngoingSoccerFields, the ARR_MAX keys, label text and view ids.
	 */
	private class SoccerProvider implements MapScoreTableInfoProvider {

		@Override
		public String[] getArrayMaxKeys() {
			return OngoingSoccerFields.ARRAY_MAX_KEYS;
		}

		@Override
		public int[] getArrayMaxes() {
			return OngoingSoccerFields.ARRAY_MAXES;
		}

		@Override
		public String getHomeTeamLinescoresMaxKey() {
			return "status.homeTeam.linescores.ARR_MAX";
		}

		@Override
		public String getAwayTeamLinescoresMaxKey() {
			return "status.awayTeam.linescores.ARR_MAX";
		}

		@Override
		public int getAlwaysVisiblePeriods() {
			// The table always shows two columns, one per half, even before any score arrives for
			// them.
			return 2; // 2 halfs
		}

		/**
		 * Period index to label: 0 gives the first-period string, 1 the second-period string, and
		 * any value of 2 or more the overtime abbreviation. For example, period 3 shows the
		 * overtime label. A negative index falls to the missing-data string and logs an error.
		 */
		@Override
		public String getPeriodHeader(int period) {
			String periodString;
			int id;
			if (period == 0) {
				id = R.string.sports_timeframe_first_period_number_only;
			} else if (period == 1) {
				id = R.string.sports_timeframe_second_period_number_only;
			} else if (period > 1) {
				id = R.string.sports_timeframe_overtime_abbreviated;
			} else {
				id = R.string.sports_missing_data_default;

				Log.e(LOG_TAG, String.format("Invalid period [%d] for game!", period));
			}
			 // Resolved through the enclosing view's context, so this provider works only as an
			 // inner instance of a live SoccerOnNowView.
			 periodString = getContext().getResources().getString(id);
			 return periodString;
		}

		@Override
		public int getPeriodLayoutId() {
			// uses default layout
			return 0;
		}

		@Override
		public int getHeaderViewId() {
			return R.id.header;
		}

		@Override
		public int getAwayViewId() {
			return R.id.home;
		}

		@Override
		public int getHomeViewId() {
			return R.id.away;
		}
	}

	/**
	 * Stats section: short team names, five stat rows each bound inside its own row view, and
	 * finally the map that shows or hides the whole table.
	 */
	private PropertyMap getStatsPropertyMap(View root) {
		View statsRoot = root.findViewById(R.id.stats_layout);

		return new MapAggregate(
				new MapTextView("status.awayTeam.shortName", R.id.away_team_name, statsRoot, mTextViewDefaultValue),
				new MapTextView("status.homeTeam.shortName", R.id.home_team_name, statsRoot, mTextViewDefaultValue),
				createStatRowMap(R.string.sports_soccer_possession_percent_row_label,
						"status.awayTeam.possessionPercent",
						"status.homeTeam.possessionPercent",
						statsRoot.findViewById(R.id.possession_time)),
				createStatRowMap(R.string.sports_soccer_shots_on_goal_label,
						"status.awayTeam.shotsOnGoal",
						"status.homeTeam.shotsOnGoal",
						statsRoot.findViewById(R.id.shots_on_goal)),
				createStatRowMap(R.string.sports_soccer_penalty_kicks_label,
						"status.awayTeam.penaltyKicks",
						"status.homeTeam.penaltyKicks",
						statsRoot.findViewById(R.id.penalty_kicks)),
				createStatRowMap(R.string.sports_soccer_corner_kicks_label,
						"status.awayTeam.cornerKicks",
						"status.homeTeam.cornerKicks",
						statsRoot.findViewById(R.id.corner_kicks)),
				createStatRowMap(R.string.sports_soccer_fouls_label,
						"status.awayTeam.fouls",
						"status.homeTeam.fouls",
						statsRoot.findViewById(R.id.fouls)),
				new SoccerStatsTableVisibilityMap(statsRoot, root.findViewById(R.id.stats_separator))
				);
	}

	/**
	 * Map responsible for displaying rows, if they're relevant.
	 */
	private class SoccerStatsRowVisibilityMap extends MapView<View> {

		/**
		 * The two keys that must both be present for the row to show.
		 */
		private String mAwayProperty;
		private String mHomeProperty;

		/**
		 * Instantiates a new soccer stats stats row visibility map.
		 *
		 * @param root the stat row element
		 * @param awayProperty the away property
		 * @param homeProperty the home property
		 */
		public SoccerStatsRowVisibilityMap(View root, String awayProperty, String homeProperty) {
			// Passes no property name to MapView; the two keys it depends on are registered in
			// gatherMappings instead.
			super(null, root);
			mAwayProperty = awayProperty;
			mHomeProperty = homeProperty;
		}

		@Override
		public void populate(int offset, BaseResult resultItem) {
			// A row needs both sides. For example, away fouls 3 with no home fouls value sets the
			// row to GONE.
			if (resultItem.get(mAwayProperty) != null && resultItem.get(mHomeProperty) != null) {
				mView.setVisibility(View.VISIBLE);
			} else {
				mView.setVisibility(View.GONE);
			}
		}

		@Override
		public void gatherMappings(Map<String, Object> syncResourceMap,
				Set<PropertyMap> onStartStop) {
			// Records this map under both keys, then lets MapView add its own entries.
			syncResourceMap.put(mAwayProperty, this);
			syncResourceMap.put(mHomeProperty, this);
			super.gatherMappings(syncResourceMap, onStartStop);
		}
	}

	/**
	 * Map responsible for displaying entire table, if there is at least one stat available.
	 */
	private class SoccerStatsTableVisibilityMap extends MapView<View> {
		/**
		 * Shown and hidden together with the table root.
		 */
		private View mSeparator;

		/**
		 * Instantiates a new soccer stats table visibility map.
		 *
		 * @param root the root view
		 * @param separator the separator view
		 */
		public SoccerStatsTableVisibilityMap(View root, View separator) {
			super(null, root);
			mSeparator = separator;
		}

		@Override
		public void populate(int offset, BaseResult resultItem) {
			// The five pairs match the rows built in getStatsPropertyMap. A single complete pair
			// keeps the table visible; for example, only away possession plus both corner kicks
			// still shows the table.
			if ((resultItem.get("status.awayTeam.possessionPercent") != null && resultItem.get("status.homeTeam.possessionPercent") != null) ||
					(resultItem.get("status.awayTeam.shotsOnGoal") != null && resultItem.get("status.homeTeam.shotsOnGoal") != null) ||
					(resultItem.get("status.awayTeam.penaltyKicks") != null && resultItem.get("status.homeTeam.penaltyKicks") != null) ||
					(resultItem.get("status.awayTeam.cornerKicks") != null && resultItem.get("status.homeTeam.cornerKicks") != null) ||
					(resultItem.get("status.awayTeam.fouls") != null && resultItem.get("status.homeTeam.fouls") != null)) {
				mView.setVisibility(View.VISIBLE);
				mSeparator.setVisibility(View.VISIBLE);
			} else {
				mView.setVisibility(View.GONE);
				mSeparator.setVisibility(View.GONE);
			}
		}

		@Override
		public void gatherMappings(Map<String, Object> syncResourceMap,
				Set<PropertyMap> onStartStop) {
			// The same ten keys that populate checks. A new stat row must be added here, in
			// populate and in getStatsPropertyMap.
			syncResourceMap.put("status.awayTeam.possessionPercent", this);
			syncResourceMap.put("status.homeTeam.possessionPercent", this);
			syncResourceMap.put("status.awayTeam.shotsOnGoal", this);
			syncResourceMap.put("status.homeTeam.shotsOnGoal", this);
			syncResourceMap.put("status.awayTeam.penaltyKicks", this);
			syncResourceMap.put("status.homeTeam.penaltyKicks", this);
			syncResourceMap.put("status.awayTeam.cornerKicks", this);
			syncResourceMap.put("status.homeTeam.cornerKicks", this);
			syncResourceMap.put("status.awayTeam.fouls", this);
			syncResourceMap.put("status.homeTeam.fouls", this);
			super.gatherMappings(syncResourceMap, onStartStop);
		}
	}

	/**
	 * One stat row: a fixed label from a string resource, the away and home values, and the row's
	 * own visibility map. The ids stat_name, away and home are looked up inside the given row
	 * view, so each row layout must contain all three.
	 */
	private PropertyMap createStatRowMap(int labelStringId, String awayProperty, String homeProperty, View root) {
		return new MapAggregate(
			new MapTextView.Simple(R.id.stat_name, labelStringId, root),
			new MapTextView(awayProperty, R.id.away, root, mTextViewDefaultValue, 0),
			new MapTextView(homeProperty, R.id.home, root, mTextViewDefaultValue, 0),
			new SoccerStatsRowVisibilityMap(root, awayProperty, homeProperty));
	}
}
