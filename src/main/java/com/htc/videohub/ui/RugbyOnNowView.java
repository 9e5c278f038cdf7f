/*
 * Shows a rugby game in progress. onViewCreated builds one aggregate property map from a header
 * section, TV details, a period score table, a sports action list widget and four team-leader
 * comparisons. getViewMap returns that map, and it returns null until onViewCreated runs. The
 * score table takes its array limits and period headers from the inner RugbyProvider, which reads
 * maximums from OngoingRugbyFields and resolves labels through the view's context.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingRugbyFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

public class RugbyOnNowView extends SportsDetailsView {
    private static final String LOG_TAG = "RugbyOnNowView";

    PropertyMap mPropertyMap;
    public RugbyOnNowView(Context context) {
        super(context);
    }

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_rugby_details_on_now;
    }

    @Override
    public void onViewCreated(View root) {
        mPropertyMap = new MapAggregate(
                getHeaderPropertyMap(root),
                getTVDetailsLayout(root.findViewById(R.id.tv_layout)),
                getScoresPropertyMap(root),
                new SportsActionListWidget(getEngine(), root, SportsActionListWidget.SportsPropertyStrings.RUGBY),

                getStatsLeadersMap(root));
    }

    private PropertyMap getHeaderPropertyMap(View root) {
        // Header layout
        // Total score

        MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
        // As in the upcoming-game view, options _1 carry the first logo fallback and serve the
        // away image, while options _2 serve the home image. Both use a SportsTeamPropertyToUrlMap
        // at "400x300".
        mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_01);
        mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
        mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_02);
        mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // Clock, team names, logos and scores are found under the header layout, while the game
        // state below is looked up from the whole root.
        View headerRoot = root.findViewById(R.id.header_layout);
        return new MapAggregate(
                new MapTextView.MapSportsTimeclockTextView("status.timeclock", R.id.gametime_minor, headerRoot, SportsResourceProvider.RUGBY),
                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, headerRoot, SportsResourceProvider.RUGBY),
                new MapTextView("status.homeTeam.name", R.id.header_home_name, headerRoot),
                new MapImageURL("status.homeTeam.statsId", R.id.home_img,
                        headerRoot, getEngine(), mTeamImageHeaderOptions_2),
                new MapTextView("status.awayTeam.name", R.id.header_away_name, headerRoot),
                new MapImageURL("status.awayTeam.statsId", R.id.away_img,
                        headerRoot, getEngine(), mTeamImageHeaderOptions_1),
                new MapTextView("status.awayTeam.score", R.id.away_score, headerRoot, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.score", R.id.home_score, headerRoot, mTextViewDefaultValue),

                new MapTextView.MapSportsResourceTextView("state", R.id.game_state, root, SportsResourceProvider.RUGBY),
                new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), root)
        );
    }

    /**
     * MapScoreTable receives the length and indexed keys of both teams' linescores and of the
     * label array, the container it fills and its horizontal scroll view. Team names and totals
     * are bound around it.
     */
    private PropertyMap getScoresPropertyMap(View root) {
        // Score Table
        View scoreLayout = root.findViewById(R.id.score_layout);
        HorizontalScrollView scrollView = (HorizontalScrollView)scoreLayout.findViewById(R.id.period_scores);
        LinearLayout l = (LinearLayout)scoreLayout.findViewById(R.id.period_scores_container);
        // Names and totals are looked up from root rather than scoreLayout, so these ids must be
        // unique across the whole layout.
        return new MapAggregate(
                new MapTextView("status.awayTeam.name", R.id.away_name, root, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_name, root, mTextViewDefaultValue),
                new MapScoreTable(new RugbyProvider(),
                        "status.awayTeam.linescores.ARR_LENGTH",
                        "status.awayTeam.linescores.%d",

                        "status.homeTeam.linescores.ARR_LENGTH",
                        "status.homeTeam.linescores.%d",

                        "status.homeTeam.linescoreLabels.ARR_LENGTH",
                        "status.homeTeam.linescoreLabels.%d",

                        l, scrollView),
                new MapTextView("status.awayTeam.score", R.id.away_totalscore, root, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.score", R.id.home_totalscore, root, mTextViewDefaultValue)
        );
    }

    /**
     * Builds one comparison section per leader category: tries, cons, pens and drops. Each takes
     * the away name, yearTotal and statsId keys, then the same three home keys, then the label
     * string resource.
     */
    private PropertyMap getStatsLeadersMap(View root) {
        return new MapAggregate(
                getComparisonLayoutPropertyMap(root.findViewById(R.id.comparison_layout_tries),
                        "status.awayTeam.teamLeaders.tries.name", "status.awayTeam.teamLeaders.tries.yearTotal", "status.awayTeam.teamLeaders.tries.statsId",
                        "status.homeTeam.teamLeaders.tries.name", "status.homeTeam.teamLeaders.tries.yearTotal", "status.homeTeam.teamLeaders.tries.statsId", R.string.sports_rugby_comparison_tries),
                getComparisonLayoutPropertyMap(root.findViewById(R.id.comparison_layout_cons),
                        "status.awayTeam.teamLeaders.cons.name", "status.awayTeam.teamLeaders.cons.yearTotal", "status.awayTeam.teamLeaders.cons.statsId",
                        "status.homeTeam.teamLeaders.cons.name", "status.homeTeam.teamLeaders.cons.yearTotal", "status.homeTeam.teamLeaders.cons.statsId", R.string.sports_rugby_comparison_cons),
                getComparisonLayoutPropertyMap(root.findViewById(R.id.comparison_layout_pens),
                        "status.awayTeam.teamLeaders.pens.name", "status.awayTeam.teamLeaders.pens.yearTotal", "status.awayTeam.teamLeaders.pens.statsId",
                        "status.homeTeam.teamLeaders.pens.name", "status.homeTeam.teamLeaders.pens.yearTotal", "status.homeTeam.teamLeaders.pens.statsId", R.string.sports_rugby_comparison_pens),
                getComparisonLayoutPropertyMap(root.findViewById(R.id.comparison_layout_drops),
                        "status.awayTeam.teamLeaders.drops.name", "status.awayTeam.teamLeaders.drops.yearTotal", "status.awayTeam.teamLeaders.drops.statsId",
                        "status.homeTeam.teamLeaders.drops.name", "status.homeTeam.teamLeaders.drops.yearTotal", "status.homeTeam.teamLeaders.drops.statsId", R.string.sports_rugby_comparison_drops)
        );
    }


    /**
     * An inner, non-static class, so getPeriodHeader can use the enclosing view's getContext. It
     * supplies the score table with array limits, linescore maximum keys, view ids and period
     * labels.
     */
    private class RugbyProvider implements MapScoreTableInfoProvider {

        @Override
        public String[] getArrayMaxKeys() {
            return OngoingRugbyFields.ARRAY_MAX_KEYS;
        }

        @Override
        public int[] getArrayMaxes() {
            return OngoingRugbyFields.ARRAY_MAXES;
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
            // Two periods are always visible, the same count that getPeriodHeader names one by one
            // before it switches to the overtime label.
            return 2;
        }

        @Override
        public String getPeriodHeader(int period) {
            int id;
            // Example: period 0 gives the first-period label and 1 the second, while 2 or 3 give
            // the abbreviated overtime label. A negative index is logged as an error and shown as
            // the missing-data string.
            if (period == 0) {
                id = R.string.sports_timeframe_first_period_number_only;
            } else if (period == 1) {
                id = R.string.sports_timeframe_second_period_number_only;
            } else if (period > 1) {
                id = R.string.sports_timeframe_overtime_abbreviated;
            } else {
                Log.e(LOG_TAG, String.format("Invalid period [%d] for game!", period));
                id = R.string.sports_missing_data_default;
            }

            // The label is resolved at call time, so it follows the context's current resources.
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
