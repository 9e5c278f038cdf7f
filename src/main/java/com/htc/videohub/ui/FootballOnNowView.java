/*
 * Builds the live football "on now" details screen by binding dotted property keys such as
 * "status.homeTeam.score" from a game-status result to views in the layout named by
 * getLayoutResource. onViewCreated takes the root view and combines four sections into one
 * MapAggregate: the header (clock, possession, team names, logos, scores and game state), the TV
 * details section from the base class, the per-period score table, and the offense and defense
 * team-leader stats. getViewMap hands back that aggregate, so it returns null until onViewCreated
 * has run. Keys ending in ".ARR_LENGTH" or ".%d" give the score table the array lengths and
 * element keys.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingFootballFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.FormatString;
import com.htc.videohub.ui.PropertyMap.MapTextView.MapSportsResourceTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.MapSportsTimeclockTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.Simple;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

public class FootballOnNowView extends SportsDetailsView {

	private static final String LOG_TAG = FootballOnNowView.class.getSimpleName();

	/**
	 * Assigned only in onViewCreated; before that call getViewMap returns null.
	 */
	PropertyMap mPropertyMap;

	public FootballOnNowView(Context context) {
		super(context);
	}

	@Override
	public PropertyMap getViewMap() {
		return mPropertyMap;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.sports_live_football_details_on_now;
	}

	@Override
	public void onViewCreated(View root) {
		// Each helper looks up its views under root with findViewById, so root must hold
		// header_layout, tv_layout, score_layout and the stats layouts; getScoresPropertyMap calls
		// methods on the score_layout view directly, so that id in particular must be present.
		mPropertyMap = new MapAggregate(
				getHeaderPropertyMap(root),
				getTVDetailsLayout(root.findViewById(R.id.tv_layout)),
				getScoresPropertyMap(root),
				getGameStatPropertyMap(root));
	}

	private PropertyMap getHeaderPropertyMap(View root) {

		// The two option sets differ only in their fallback drawable: _2 goes to the home logo and
		// _1 to the away logo further down. Both turn a team's statsId into an image URL at the
		// "400x300" size through SportsTeamPropertyToUrlMap.
		MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
		mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_01);
		mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
		mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_02);
		mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		// Most header bindings search under header_layout. The down-and-yards and ball-on
		// FormatStrings and the two game_state bindings search from root instead, so those ids are
		// found anywhere in the screen.
		View headerRoot = root.findViewById(R.id.header_layout);

		// FormatString passes its listed keys into a string resource: down then yards for
		// sports_and_format, territory then location for the ball-on line. Simple entries set
		// fixed, localized upper-case label text. MapViewColor tints game_state with the theme
		// category color, the same view whose text the "state" binding fills.
		return new MapAggregate(
				new MapSportsTimeclockTextView("status.timeclock", R.id.gametime_minor, headerRoot,
					SportsResourceProvider.FOOTBALL),
				new MapSportsResourceTextView("status.timeframe", R.id.gametime_major, headerRoot,
					SportsResourceProvider.FOOTBALL),

				new MapTextView("status.possession.team", R.id.gametime_possession_team, headerRoot, 0),
				new FormatString(R.id.gametime_possession_downAndYards, root,
					R.string.sports_and_format,
					new String[] {
					"status.possession.down",
					"status.possession.yards", }),
				new Simple(R.id.gametime_possession_ballon_label,
					UIUtils.toLocalizedUpperString(getContext(), R.string.sports_football_timeframe_ballon),
					headerRoot),
				new FormatString(R.id.gametime_possession_ballon, root,
					R.string.sports_tvdetails_channel_map_format,
					new String[] {
					"status.possession.territory",
					"status.possession.location", }),

				new MapTextView("status.homeTeam.name", R.id.header_home_name, headerRoot),
				new MapImageURL("status.homeTeam.statsId", R.id.home_img, headerRoot, getEngine(), mTeamImageHeaderOptions_2),
				new MapTextView("status.awayTeam.name", R.id.header_away_name, headerRoot),
				new MapImageURL("status.awayTeam.statsId", R.id.away_img, headerRoot, getEngine(), mTeamImageHeaderOptions_1),
				new MapTextView("status.awayTeam.score", R.id.away_score, headerRoot, mTextViewDefaultValue),
				new MapTextView("status.homeTeam.score", R.id.home_score, headerRoot, mTextViewDefaultValue),
				
				new MapSportsResourceTextView("state", R.id.game_state, root, SportsResourceProvider.FOOTBALL),
				new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), root)
				);
	}

	/**
	 * MapScoreTable gets three key pairs, one for the away scores, one for the home scores and one
	 * for the period labels. In each pair the first key gives the array length and the second is a
	 * pattern whose %d takes an element index. It also gets the container the period columns go
	 * into and the scroll view around it. The two casts throw ClassCastException if those ids name
	 * views of other types.
	 */
	private PropertyMap getScoresPropertyMap(final View root) {

		final View scoreLayout = root.findViewById(R.id.score_layout);

		final HorizontalScrollView scrollView = (HorizontalScrollView) scoreLayout.findViewById(R.id.period_scores);
		final LinearLayout periodLayout = (LinearLayout) scoreLayout.findViewById(R.id.period_scores_container);

		return new MapAggregate(
				new MapTextView("status.awayTeam.name", R.id.away_name, root, mTextViewDefaultValue),
				new MapTextView("status.homeTeam.name", R.id.home_name, root, mTextViewDefaultValue),
				new MapScoreTable(new FootballProvider(), 
						"status.awayTeam.linescores.ARR_LENGTH",
						"status.awayTeam.linescores.%d",

						"status.homeTeam.linescores.ARR_LENGTH",
						"status.homeTeam.linescores.%d",

						"status.homeTeam.linescoreLabels.ARR_LENGTH",
						"status.homeTeam.linescoreLabels.%d",

						periodLayout,
						scrollView),
				new MapTextView("status.awayTeam.score", R.id.away_totalscore, root, mTextViewDefaultValue),
				new MapTextView("status.homeTeam.score", R.id.home_totalscore, root, mTextViewDefaultValue));
	}
	
	/**
	 * Supplies the football-specific settings that MapScoreTable asks for: array maximum keys and
	 * values from OngoingFootballFields, the number of columns always shown, the header text for
	 * each period, and the view ids of the header, away and home rows. It is a non-static inner
	 * class because getPeriodHeader needs getContext() from the enclosing view.
	 */
	private class FootballProvider implements MapScoreTableInfoProvider {

		@Override
		public String[] getArrayMaxKeys() {
			return OngoingFootballFields.ARRAY_MAX_KEYS;
		}

		@Override
		public int[] getArrayMaxes() {
			return OngoingFootballFields.ARRAY_MAXES;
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
			// Matches the four numbered period headers in getPeriodHeader. Any later period is
			// labelled with the overtime abbreviation.
			return 4;
		}

		@Override
		public String getPeriodHeader(int period) {
			int id;
			// Period indexes are zero-based. 0 to 3 map to the first through fourth period labels,
			// and every index above 3 (for example 4 or 5) shares the overtime abbreviation. A
			// negative index logs an error and shows the missing-data string.
			if (period == 0)
				id = R.string.sports_timeframe_first_period_number_only;
			else if (period == 1)
				id = R.string.sports_timeframe_second_period_number_only;
			else if (period == 2)
				id = R.string.sports_timeframe_third_period_number_only;
			else if (period == 3)
				id = R.string.sports_timeframe_fourth_period_number_only;
			else if (period > 3)
				id = R.string.sports_timeframe_overtime_abbreviated;
			else {
				Log.e(LOG_TAG, String.format("Invalid period [%d] for game!", period));
				id = R.string.sports_missing_data_default;
			}
			return getContext().getResources().getString(id);
		}

		@Override
		public int getPeriodLayoutId() {
			return 0;
		}

		@Override
		public int getHeaderViewId() {
			return R.id.header;
		}

		@Override
		public int getAwayViewId() {
			return R.id.away;
		}

		@Override
		public int getHomeViewId() {
			return R.id.home;
		}

	}
	
	/**
	 * The ButtonViewSwitcher's two buttons get the OFFENSE and DEFENSE labels. There are three
	 * offense categories (passing, rushing, receiving) and four defense categories (tackles,
	 * sacks, interceptions, forced fumbles). In every category the away team's leader goes to
	 * player1 views and the home team's leader goes to player2 views.
	 */
	private PropertyMap getGameStatPropertyMap(final View root) {

		// Each category layout holds the same player1/player2/category child ids. Every category
		// map searches only inside its own layout, so the repeated ids don't clash.
		final ButtonViewSwitcher rosterLayout = (ButtonViewSwitcher) root.findViewById(R.id.stats_layout);
		final View passingLayout = root.findViewById(R.id.stats_passing);
		final View rushingLayout = root.findViewById(R.id.stats_rushing);
		final View receivingLayout = root.findViewById(R.id.stats_receiving);
		final View tacklesLayout = root.findViewById(R.id.stats_tackles);
		final View sacksLayout = root.findViewById(R.id.stats_sacks);
		final View interceptionsLayout = root.findViewById(R.id.stats_interceptions);
		final View forcedFumblesLayout = root.findViewById(R.id.stats_forcedFumbles);

		return new MapAggregate(
				new Simple(rosterLayout.getFirstButtonId(),
					UIUtils.toLocalizedUpperString(getContext(), R.string.sports_sectionheader_offense),
					root),
				new Simple(rosterLayout.getSecondButtonId(),
					UIUtils.toLocalizedUpperString(getContext(), R.string.sports_sectionheader_defense),
					root),
				getOffensePropertyMap(passingLayout, R.string.sports_football_defense_att_fotmat,
					"status.awayTeam.teamLeaders.passing.name",
					"status.awayTeam.teamLeaders.passing.ATT",
					"status.awayTeam.teamLeaders.passing.YDs",
					"status.awayTeam.teamLeaders.passing.TDs",
					"status.homeTeam.teamLeaders.passing.name",
					"status.homeTeam.teamLeaders.passing.ATT",
					"status.homeTeam.teamLeaders.passing.YDs",
					"status.homeTeam.teamLeaders.passing.TDs",
					R.string.sports_football_offense_passing),
				getOffensePropertyMap(rushingLayout, R.string.sports_football_defense_car_fotmat,
					"status.awayTeam.teamLeaders.rushing.name",
					"status.awayTeam.teamLeaders.rushing.CAR",
					"status.awayTeam.teamLeaders.rushing.YDs",
					"status.awayTeam.teamLeaders.rushing.TDs",
					"status.homeTeam.teamLeaders.rushing.name",
					"status.homeTeam.teamLeaders.rushing.CAR",
					"status.homeTeam.teamLeaders.rushing.YDs",
					"status.homeTeam.teamLeaders.rushing.TDs",
					R.string.sports_football_offense_rushing),
				getOffensePropertyMap(receivingLayout, R.string.sports_football_defense_rec_fotmat,
					"status.awayTeam.teamLeaders.receiving.name",
					"status.awayTeam.teamLeaders.receiving.REC",
					"status.awayTeam.teamLeaders.receiving.YDs",
					"status.awayTeam.teamLeaders.receiving.TDs",
					"status.homeTeam.teamLeaders.receiving.name",
					"status.homeTeam.teamLeaders.receiving.REC",
					"status.homeTeam.teamLeaders.receiving.YDs",
					"status.homeTeam.teamLeaders.receiving.TDs",
					R.string.sports_football_offense_receiving),
				getDefensePropertyMap(tacklesLayout, 
					"status.awayTeam.teamLeaders.tackles.name",
					"status.awayTeam.teamLeaders.tackles.counts",
					"status.homeTeam.teamLeaders.tackles.name",
					"status.homeTeam.teamLeaders.tackles.counts",
					R.string.sports_football_defense_tackles),
				getDefensePropertyMap(sacksLayout, 
					"status.awayTeam.teamLeaders.sacks.name",
					"status.awayTeam.teamLeaders.sacks.counts",
					"status.homeTeam.teamLeaders.sacks.name",
					"status.homeTeam.teamLeaders.sacks.counts",
					R.string.sports_football_defense_sacks),
				getDefensePropertyMap(interceptionsLayout, 
					"status.awayTeam.teamLeaders.interceptions.name",
					"status.awayTeam.teamLeaders.interceptions.counts",
					"status.homeTeam.teamLeaders.interceptions.name",
					"status.homeTeam.teamLeaders.interceptions.counts",
					R.string.sports_football_defense_interceptions),
				getDefensePropertyMap(forcedFumblesLayout, 
					"status.awayTeam.teamLeaders.forcedFumbles.name",
					"status.awayTeam.teamLeaders.forcedFumbles.counts",
					"status.homeTeam.teamLeaders.forcedFumbles.name",
					"status.homeTeam.teamLeaders.forcedFumbles.counts",
					R.string.sports_football_defense_ForcedFumbles));
	}
	
	/**
	 * achieveNameRes formats the second stat (attempts, carries or receptions, depending on the
	 * caller). The yards and touchdowns formats are the same for every category. root must be the
	 * category's own layout: findViewById returns the first matching id, so a wider root would
	 * bind every category to the same views.
	 */
	protected PropertyMap getOffensePropertyMap(final View root,
			final int achieveNameRes,
			final String propAwayName,
			final String propAwayAchieve,
			final String propAwayYds,
			final String propAwayTds,
			final String propHomeName,
			final String propHomeAchieve,
			final String propHomeYds,
			final String propHomeTds,
			final int categoryResId) {
		return new MapAggregate(
				new MapTextView(propAwayName, R.id.player1_name, root, mTextViewDefaultValue, 0),
				new FormatString(R.id.player1_achieve, root,
						achieveNameRes,
						new String[] {
						propAwayAchieve, }),
				new FormatString(R.id.player1_yds, root,
						R.string.sports_football_defense_yds_fotmat,
						new String[] {
						propAwayYds, }),
				new FormatString(R.id.player1_tds, root,
						R.string.sports_football_defense_tds_fotmat,
						new String[] {
						propAwayTds, }),
				new MapTextView(propHomeName, R.id.player2_name, root, mTextViewDefaultValue, 0),
				new FormatString(R.id.player2_achieve, root,
						achieveNameRes,
						new String[] {
						propHomeAchieve, }),
				new FormatString(R.id.player2_yds, root,
						R.string.sports_football_defense_yds_fotmat,
						new String[] {
						propHomeYds, }),
				new FormatString(R.id.player2_tds, root,
						R.string.sports_football_defense_tds_fotmat,
						new String[] {
						propHomeTds, }),
				new Simple(R.id.category,
					UIUtils.toLocalizedUpperString(getContext(), categoryResId),
					root));
	}
	/**
	 * Unlike the offense rows, each defense row has only a name and one count. The count is shown
	 * through MapTextView with no format string.
	 */
	protected PropertyMap getDefensePropertyMap(final View root,
			final String propAwayName,
			final String propAwayAchieve,
			final String propHomeName,
			final String propHomeAchieve,
			final int categoryResId) {
		return new MapAggregate(
				new MapTextView(propAwayName, R.id.player1_name, root, mTextViewDefaultValue, 0),
				new MapTextView(propAwayAchieve, R.id.player1_achieve, root, mTextViewDefaultValue, 0),
				new MapTextView(propHomeName, R.id.player2_name, root, mTextViewDefaultValue, 0),
				new MapTextView(propHomeAchieve, R.id.player2_achieve, root, mTextViewDefaultValue, 0),
				new Simple(R.id.category,
					UIUtils.toLocalizedUpperString(getContext(), categoryResId),
					root));
	}
}
