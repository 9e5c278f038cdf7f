/*
 * Binds a live hockey game's details result to the on-now layout through one aggregate property
 * map built when the view is created. onViewCreated finds the header, TV and goalie-comparison
 * sub-layouts and combines five maps: header fields, a map built from the TV layout, per-period
 * line scores, the goal-scorer table and the goalie comparison. getViewMap hands that aggregate
 * out, so it is null until onViewCreated has run. Each entry reads a dotted property path from a
 * BaseResult and writes one view; the scorer table is rebuilt on every populate, and the
 * power-play markers only toggle visibility.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingHockeyFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsPlayerPropertyToUrlMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.util.ArrayList;

public class HockeyOnNowView extends SportsDetailsView {

    private static final String LOG_TAG = HockeyOnNowView.class.getSimpleName();
    /**
     * Assigned only in onViewCreated; before that getViewMap returns null.
     */
    private PropertyMap mPropertyMap;

    public HockeyOnNowView(final Context context) {
        super(context);
    }

    public HockeyOnNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HockeyOnNowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        // This layout has to hold every id looked up below, such as header_layout, score_layout
        // and scorers_layout; score_layout is dereferenced directly, so a missing one fails with a
        // NullPointerException.
        return R.layout.sports_live_hockey_details_on_now;
    }

    @Override
    public void onViewCreated(View root) {
        final View header_layout = root.findViewById(R.id.header_layout);
        final View tv_layout = root.findViewById(R.id.tv_layout);
        final View goalies_layout = root.findViewById(R.id.comparison_layout_goalies);

        // The score and scorer maps receive the whole root, so their ids are found anywhere in the
        // layout. The goalie comparison takes the away paths, then the home paths, each as name,
        // saves and statsId, followed by a string resource id.
        mPropertyMap = new MapAggregate(getHeaderPropertyMap(header_layout), getTVDetailsLayout(tv_layout), getScoresPropertyMap(root), getScorerPropertyMap(root), 
                getComparisonLayoutPropertyMap(goalies_layout, "status.awayTeam.goalie.name", "status.awayTeam.goalie.saves", "status.awayTeam.goalie.statsId",
                        "status.homeTeam.goalie.name", "status.homeTeam.goalie.saves", "status.homeTeam.goalie.statsId", R.string.sports_hockey_comparison_goalies) );        
    }


    /**
     * Each side gets its own options object so the away team falls back to hockey logo 01 and the
     * home team to logo 02. Both map a team statsId to an image URL with the "400x300" size
     * string.
     */
    private PropertyMap getHeaderPropertyMap(View root) {
        MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
        mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_hockey_01);
        mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
        MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
        mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_hockey_02);
        mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // Location and score fall back to mTextViewDefaultValue while team names get no default.
        // The game state text is mapped through the hockey resources, and the same view is then
        // tinted with the theme category color.
        return new MapAggregate(
                new MapTextView.MapSportsTimeclockTextView("status.timeclock", R.id.gametime_minor, root, SportsResourceProvider.HOCKEY),
                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, root, SportsResourceProvider.HOCKEY),
                new MapTextView("status.awayTeam.location", R.id.away_team_location, root, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", R.id.away_team_name, root),
                new MapTextView("status.awayTeam.score", R.id.away_team_score, root, mTextViewDefaultValue),
                new MapImageURL("status.awayTeam.statsId", R.id.away_team_img, root, getEngine(), mTeamImageHeaderOptions_1),
                new MapTextView("status.homeTeam.location", R.id.home_team_location, root, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, root),
                new MapTextView("status.homeTeam.score", R.id.home_team_score, root, mTextViewDefaultValue),
                new MapImageURL("status.homeTeam.statsId", R.id.home_team_img, root, getEngine(), mTeamImageHeaderOptions_2),
                new MapHeaderPlayTimeVisibility("status.awayTeam.powerPlay", R.id.away_play_time, root),
                new MapHeaderPlayTimeVisibility("status.homeTeam.powerPlay", R.id.home_play_time, root),
                new MapTextView.MapSportsResourceTextView("state", R.id.game_state, root, SportsResourceProvider.HOCKEY),
                new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(this.getContext()),root));

    }

    /**
     * The scroller and container are found inside score_layout and handed to MapScoreTable, while
     * the team name and total score views are looked up from root.
     */
    private PropertyMap getScoresPropertyMap(View root) {
        View score_layout = root.findViewById(R.id.score_layout);
        final HorizontalScrollView period_scroller = (HorizontalScrollView) score_layout.findViewById(R.id.period_scores);
        final LinearLayout period_container = (LinearLayout) score_layout.findViewById(R.id.period_scores_container);

        // For away scores, home scores and period labels, MapScoreTable gets a length key and a %d
        // element pattern; the labels come from the home team's linescoreLabels only.
        return new MapAggregate(
                new MapTextView("status.awayTeam.name", R.id.away_name, root, mTextViewDefaultValue), 
                new MapTextView("status.homeTeam.name", R.id.home_name, root, mTextViewDefaultValue),
                new MapScoreTable(
                        new HockeyProvider(),
                        "status.awayTeam.linescores.ARR_LENGTH", "status.awayTeam.linescores.%d",
                        "status.homeTeam.linescores.ARR_LENGTH", "status.homeTeam.linescores.%d",
                        "status.homeTeam.linescoreLabels.ARR_LENGTH", "status.homeTeam.linescoreLabels.%d",
                        period_container, period_scroller), 
                        new MapTextView("status.awayTeam.score", R.id.away_totalscore, root, mTextViewDefaultValue), 
                        new MapTextView("status.homeTeam.score", R.id.home_totalscore, root, mTextViewDefaultValue) );
    }

    private PropertyMap getScorerPropertyMap(View root) {
        // The property is the goal count, which the scorer map uses to decide how many rows to
        // read.
        return new MapAggregate(new MapScorerInformation("status.goals.ARR_LENGTH", R.id.scorers_layout, root, getEngine()));
    }

    /**
     * Holds one goal's already formatted period and clock text plus the raw scorer name, which may
     * be null until addRow normalizes it.
     */
    private static class ScorerInformation {
        private String period;
        private String time;
        private String scorer_name;

        public ScorerInformation(String frame, String clock, String name) {
            period = frame;
            time = clock;
            scorer_name = name;
        }

        public String getPeriod() {
            return period;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return scorer_name;
        }

    }

    /**
     * Rebuilds the scorers table from the goals array on every populate; mView is cast to
     * TableLayout, so the view behind the resource id must be one.
     */
    private static class MapScorerInformation extends MapView<View> {

        Engine mEngine;
        public MapScorerInformation(String propertyName, int resourceId, View rootView, Engine engine) {
            super(propertyName, resourceId, rootView);
            mEngine = engine;
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            ArrayList<ScorerInformation> scorerInfo = new ArrayList<ScorerInformation>();
            // All goals are read before the table is cleared, so repeated populates replace the
            // rows instead of appending to them.
            readBaseResult(resultItem, scorerInfo, mPropertyName);

            ((TableLayout) mView).removeAllViews();
            int size = scorerInfo.size();
            for (int i = 0; i < size; i++) {
                // Only the last row skips its divider, so no divider trails the table.
                if (i == size - 1) {
                    addRow(scorerInfo.get(i).getPeriod(), scorerInfo.get(i).getTime(), scorerInfo.get(i).getName(), i, resultItem, false);  // No divider
                }
                else {
                    addRow(scorerInfo.get(i).getPeriod(), scorerInfo.get(i).getTime(), scorerInfo.get(i).getName(), i, resultItem, true);
                }
            }
        }

        // Loads the image for the given indexed property into the image view inside root.
        private void populateImageView(View root, BaseResult result, int imageViewId, int defaultImageResource, MapImageURLOptions.PropertyValueToUrlMap propertyMap, String propertyName, int index, boolean isPlayerImg) {
            // Builds fresh options per call; player photos use CENTER_CROP for both the downloaded
            // and the default image, while team logos keep the default scale type.
            final ImageView imageView = (ImageView) root.findViewById(imageViewId);
            MapImageURLOptions options = new MapImageURLOptions();
            options.setDefaultDrawableResourceId(defaultImageResource);
            options.setPropertyValueToUrlMap(propertyMap);
            if(isPlayerImg) {
                options.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
                options.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER_CROP);
            }
            // The index is substituted into the %d pattern so this map reads the image property of
            // that one goal.
            MapImageURL imageMap = new MapImageURL(GameDetailsResult.getArrayPropertyName(propertyName, index), imageView, mEngine, options);
            // Position 0 is passed because the indexed property name already selects the goal.
            imageMap.populate(0, result);
        }

        /**
         * Null or empty values are normalized to the sports missing-data string before display.
         * The goal index picks which goal's team logo ("400x300") and athlete photo ("300x400") to
         * load into the new row.
         */
        private void addRow(String period, String time, String playerName, int index, BaseResult result, boolean enableDivider) {
            final Context context = mView.getContext();
            String defaultText = context.getString(R.string.sports_missing_data_default);
            period = JavaUtils.UtilsString.normalizeTo(period, defaultText);
            time= JavaUtils.UtilsString.normalizeTo(time, defaultText);
            playerName= JavaUtils.UtilsString.normalizeTo(playerName, defaultText);

            // Inflated with no parent; it is attached only when addView appends it to the table
            // below.
            LinearLayout row = (LinearLayout) View.inflate(context, R.layout.sports_live_hockey_scorer_table_row, null);

            // Team image
            populateImageView(row, result, R.id.team_logo, SportsLogoMappings.getDefaultTeamLogoResource(GameDetailsFields.Sport.Hockey), new SportsTeamPropertyToUrlMap(mEngine, "400x300"), "status.goals.%d.teamId", index, false);

            // Player image            
            populateImageView(row, result, R.id.player_photo, R.drawable.icon_category_photo, new SportsPlayerPropertyToUrlMap(mEngine, "300x400"), "status.goals.%d.athleteId", index, true);

            // Period.
            TextView viewPeriod = (TextView) row.findViewById(R.id.score_period);
            viewPeriod.setText(period);

            // Time.
            TextView viewTime = (TextView) row.findViewById(R.id.score_time);
            viewTime.setText(time);

            // Description.
            TextView viewDescription = (TextView) row.findViewById(R.id.scorer_name);
            viewDescription.setText(playerName);

            ((TableLayout) mView).addView(row);
            // The divider is added after the row as a separate child of the table.
            if(enableDivider) {
                View dividerView = createDividerView(context);
                ((TableLayout) mView).addView(dividerView);
            }
        }

        /**
         * The divider is full width and wraps its height; FIT_XY stretches the inset divider
         * drawable across that width.
         */
        private static View createDividerView(Context context) {
            ImageView v = new ImageView(context);
            v.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setImageResource(R.drawable.inset_list_divider);
            return v;
        }

        /**
         * Only the count comes from propertyName, with 0 passed as its default; the per-goal
         * timeframe, timeclock and name paths are fixed patterns. The clock is formatted through
         * the hockey resource provider and the timeframe mapped through it, both falling back to
         * the missing-data string.
         */
        private int readBaseResult(BaseResult resultItem, ArrayList<ScorerInformation> list, String propertyName) {
            int count = EngineUtils.getIntProperty(resultItem, propertyName, 0);
            for (int i = 0; i < count; i++) {
                String propertyNameTimePeriod = GameDetailsResult.getArrayPropertyName("status.goals.%d.timeframe", i);
                String propertyNameTime = GameDetailsResult.getArrayPropertyName("status.goals.%d.timeclock", i);
                String propertyNameScorerName = GameDetailsResult.getArrayPropertyName("status.goals.%d.name", i);
                final Context context = mView.getContext();

                final String formattedTimeClock = SportsResourceProvider.HOCKEY.getFormattedTimeInGame(context, resultItem, 
                        propertyNameTime, 
                        R.string.sports_missing_data_default);
                final String timePeriod = resultItem.getString(propertyNameTimePeriod);
                final String formattedTimePeriod = SportsResourceProvider.HOCKEY.getSimpleMappedString(context, "status.goals.%d.timeframe", timePeriod, R.string.sports_missing_data_default);
                ScorerInformation scorer = new ScorerInformation(formattedTimePeriod, formattedTimeClock, resultItem.getString(propertyNameScorerName));
                list.add(scorer);
            }
            return count;
        }
    }

    /**
     * Shows a team's power-play marker while its property is present and not "0"; for example "2"
     * shows it, while "0" or null hide it. INVISIBLE keeps the marker's space, so the header
     * layout does not shift.
     */
    private static class MapHeaderPlayTimeVisibility extends MapView<View> {
        View mMainView;

        public MapHeaderPlayTimeVisibility(String propertyName, int resourceId, final View rootView) {
            super(propertyName, resourceId, rootView);

            mMainView = rootView.findViewById(resourceId);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            final String powerplaytime = resultItem.getString(mPropertyName);

            if (powerplaytime != null && (!powerplaytime.equalsIgnoreCase(String.valueOf(0)))) {
                mMainView.setVisibility(View.VISIBLE);
            } else {
                mMainView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * A non-static inner class so getPeriodHeader can reach the outer view's context for string
     * resources. It gives MapScoreTable the hockey array limits, the max-length keys, the row view
     * ids and the period labels.
     */
    private class HockeyProvider implements MapScoreTableInfoProvider {

        @Override
        public String[] getArrayMaxKeys() {
            return OngoingHockeyFields.ARRAY_MAX_KEYS;
        }

        @Override
        public int[] getArrayMaxes() {
            return OngoingHockeyFields.ARRAY_MAXES;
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
            // Three columns are always kept in the table, one for each regulation period.
            return 3;
        }

        @Override
        public String getPeriodHeader(int period) {
            final int id;
            // Periods are zero-based: 0, 1 and 2 map to first, second and third, and 3 or more map
            // to the overtime abbreviation, so period 4 also reads as overtime. A negative period
            // is logged as an error and shown as the missing-data text.
            if (period == 0) {
                id = R.string.sports_timeframe_first_period_number_only;
            } else if (period == 1) {
                id = R.string.sports_timeframe_second_period_number_only;
            } else if (period == 2) {
                id = R.string.sports_timeframe_third_period_number_only;
            } else if (period > 2) {
                id = R.string.sports_timeframe_overtime_abbreviated;
            } else {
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
}
