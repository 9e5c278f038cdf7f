/*
 * Builds the table of goals, cards and substitutions for a soccer or rugby game, clearing and
 * rebuilding every row each time populate is called with a game result. RowType reads each
 * array-length property of the chosen sport and turns it into (type, index) pairs, which are then
 * sorted by half and then by time clock. For each pair, its RowViewProvider fills an inflated
 * row's team image, time, event text and home and away columns. SportsPropertyStrings supplies the
 * property paths that the header, the row types and the providers read from the result.
 * ViewAddRemover remembers the rows and dividers it added, so the next populate removes exactly
 * those before adding new ones.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Widget to render the list of goals, substitutions, and cards.
 *
 */
public class SportsActionListWidget implements PropertyMap {
    /**
     * Tag for the warning addRow logs when it meets an unknown sport.
     */
    private static String LOG_TAG = SportsActionListWidget.class.getSimpleName();
    /**
     * Fills the home and away short-name views in the header. These views are found in the root
     * and never added through mViewAddRemover, so removeAll leaves them in place.
     */
    private final PropertyMap mHeaderPropertyMap;
    /**
     * Handed on to every provider call, where getTeamImage passes it to the image mapping and the
     * team-property URL map.
     */
    private final Engine mEngine;
    /**
     * Wraps sports_action_list_table and tracks only the row and divider views this widget
     * appended to it.
     */
    private final ViewAddRemover mViewAddRemover;
    /**
     * Chooses which RowType constants contribute rows and which property paths the header reads.
     * The layout choice in addRow comes separately, from the result's own "sport" string.
     */
    private final SportsPropertyStrings mSport;

    /**
     * The root must contain the action table and both header name views. The table lookup is cast
     * to ViewGroup and kept by ViewAddRemover for the widget's lifetime.
     */
    public SportsActionListWidget(Engine engine, View root, SportsPropertyStrings sport) {
        mEngine = engine;
        mViewAddRemover = new ViewAddRemover( (ViewGroup) root.findViewById(R.id.sports_action_list_table));
        mSport = sport;
        mHeaderPropertyMap = new MapAggregate(
                new MapTextView(mSport.getHomeTeamShortName(), R.id.action_home_name, root),
                new MapTextView(mSport.getAwayTeamShortName(), R.id.action_away_name, root) );

    }
    /**
     * Rebuilds the whole list from resultItem; position is only forwarded to the header mappings.
     */
    @Override
    public void populate(int position, BaseResult resultItem) {
        // Clearing comes first because rows are only ever appended. Without it, each call would
        // stack a new copy of the list below the old one. If the sport turns out to be null or
        // Unrecognized, the old rows are still gone and the table stays empty.
        mViewAddRemover.removeAll();
        mHeaderPropertyMap.populate(position, resultItem);

        List<Pair<RowType, Integer>> rows = RowType.createRowDataList(resultItem, mSport);
        // The sport that picks the layout is parsed from the result's "sport" string, not taken
        // from mSport, while the rows come from mSport.
        addRows(GameDetailsFields.Sport.getSport(resultItem.getString("sport")),
                rows, mEngine, resultItem);
    }

    /**
     * No start or stop work is needed, since every view is built and torn down inside populate.
     */
    @Override
    public void onStart(BaseResult item) {}

    @Override
    public void onStop(BaseResult item) {}

    /**
     * Registers the widget against the array-length property of all eight RowType constants,
     * soccer and rugby alike, whatever mSport is.
     */
    @Override
    public void gatherMappings(Map<String, Object> mappings,
            Set<PropertyMap> staticPropertyMapsForMapping) {
        // Register this PropertyMap for changes to the length of every action array.
        for (RowType type : RowType.values()) {
            // The soccer and rugby constants carry identical length strings, so the second put for
            // each kind writes an equal key with the same value. Four distinct keys remain.
            mappings.put(type.mArrayLengthProperty, this);
        }
    }

    /**
     * Every row except the last gets a divider. For three rows, i = 0 and i = 1 pass true because
     * 3 != i + 1, and i = 2 passes false, giving row, divider, row, divider, row. An empty list
     * adds nothing.
     */
    private void addRows(GameDetailsFields.Sport type, List<Pair<RowType, Integer>> rows,
            Engine engine, BaseResult result) {
        // Returns before the loop, so an unknown sport adds no rows and leaves the table as
        // populate cleared it.
        if (type == null || GameDetailsFields.Sport.Unrecognized == type) {
            // Unknown sport: nothing to add.
            return;
        }

        final int totalRowNum = rows.size();

        for (int i = 0; i < totalRowNum; i++) {
            final Pair<RowType, Integer> row = rows.get(i);
            if (totalRowNum != (i + 1)) {
                addRow(type, row.first.getRowViewProvider(), engine, result, row.second, true);
            } else {
                addRow(type, row.first.getRowViewProvider(), engine, result, row.second, false);
            }
        }
    }

    /**
     * Builds one row: inflates the layout for the sport, lets the provider fill its five parts,
     * then appends the row to the table. The optional divider is appended after the row, so it
     * sits below it.
     */
    private void addRow(GameDetailsFields.Sport type, RowViewProvider rowProvider, Engine engine, BaseResult result, int index, boolean isDivierVisible) {

        if (type == null || GameDetailsFields.Sport.Unrecognized == type) {
            // Unknown sport: log it and add nothing.
            Log.w(LOG_TAG, "addRow(): Unknown sport type");
            return;
        }

        // Taken from the table itself, so every inflated row, icon and divider uses the table's
        // Context.
        final Context context = mViewAddRemover.getRoot().getContext();

        // Soccer rows use their own layout template
        final LinearLayout row;
        // Only Soccer gets the soccer template; every other recognised sport gets the generic one.
        // Both templates need a LinearLayout root because of the cast. They also need the
        // team_image, time, event, away and home ids that the providers look up, with away and
        // home being RelativeLayouts.
        if (type == GameDetailsFields.Sport.Soccer) {
            row = (LinearLayout) View.inflate(context, R.layout.sports_live_soccer_action_table_row, null);
        } else {
            row = (LinearLayout) View.inflate(context, R.layout.sports_live_action_table_row, null);
        }

        // The sport type decides the default logo when no team image is found.
        rowProvider.getTeamImage(row, type, context, engine, result, index);

        rowProvider.getTime(row, context, engine, result, index);

        rowProvider.getEvent(row, context, engine, result, index);

        // getAway and getHome add a child view to the row's away and home containers instead of
        // setting text. Calling them twice on one row would leave two children in each.
        rowProvider.getAway(row, context, engine, result, index);

        rowProvider.getHome(row, context, engine, result, index);

        // Recorded in mViewAddRemover so the next populate removes it.
        mViewAddRemover.add(row);

        if (isDivierVisible) {
            // A new divider is created per row because a view can have only one parent.
            View dividerView = createDividerView(context);
            mViewAddRemover.add(dividerView);
        }
    }

    /**
     * Fills in the columns of a single action row; the content differs
     * depending on the RowType.
     *
     */
    private interface RowViewProvider {
        void getTeamImage(View root,  GameDetailsFields.Sport type, Context context, Engine engine, BaseResult result, int index);
        void getTime(View root, Context context, Engine engine, BaseResult result, int index);
        void getEvent(View root, Context context, Engine engine, BaseResult result, int index);
        void getAway(View root, Context context, Engine engine, BaseResult result, int index);
        void getHome(View root, Context context, Engine engine, BaseResult result, int index);
    }


    /**
     * Keeps track of the views added to a parent so that each one can be treated as
     * an opaque unit and all of them can be removed again in one call.
     *
     */
    private static class ViewAddRemover {
        private final ViewGroup mRoot;
        /**
         * Holds only views added through add, so removeAll never detaches other children of the
         * table. A HashSet is enough because removal order does not matter.
         */
        private final Set<View> mViews;

        public ViewAddRemover(ViewGroup root) {
            mRoot = root;
            mViews = new HashSet<View>();
        }

        /**
         * Records the view before attaching it. A view that already has a parent makes addView
         * throw after the view is recorded.
         */
        public void add(View view) {
            mViews.add(view);
            mRoot.addView(view);
        }

        /**
         * Detaches every tracked view and forgets it. On the first populate the set is empty and
         * nothing happens.
         */
        public void removeAll() {
            for (View view : mViews) {
                mRoot.removeView(view);
            }
            mViews.clear();
        }

        /**
         * Exposed so addRow can get its Context from the table.
         */
        public ViewGroup getRoot() {
            return mRoot;
        }
    }

    /**
     * The kinds of rows listed, with the properties used to count and sort them.
     *
     */
    private enum RowType {
        /**
         * Each constant ties a sport to its own provider instance, a half property base (empty for
         * soccer), the time-clock base used as the sort key, and the property holding the entry
         * count. Order matters: createRowDataList walks values() in this order, and the stable
         * sort keeps it among rows that compare equal. Goals therefore come before yellow cards,
         * red cards and then substitutions.
         */
        SOCCER_GOAL(SportsPropertyStrings.SOCCER, new GoalRowViewProvider(SportsPropertyStrings.SOCCER), "", SportsPropertyStrings.SOCCER.getScoringPlayBaseTimeClock(), SportsPropertyStrings.SOCCER.getScoringPlayArrayLength()),
        SOCCER_YELLOW_CARD(SportsPropertyStrings.SOCCER, new YellowCardViewProvider(SportsPropertyStrings.SOCCER), "", SportsPropertyStrings.SOCCER.getYellowCardBaseTimeClock(), SportsPropertyStrings.SOCCER.getYellowCardArrayLength()),
        SOCCER_RED_CARD(SportsPropertyStrings.SOCCER, new RedCardViewProvider(SportsPropertyStrings.SOCCER), "", SportsPropertyStrings.SOCCER.getRedCardBaseTimeClock(), SportsPropertyStrings.SOCCER.getRedCardArrayLength()),
        SOCCER_SUBSTITUTION(SportsPropertyStrings.SOCCER, new SubstitutionViewProvider(SportsPropertyStrings.SOCCER), "", SportsPropertyStrings.SOCCER.getSubstitutionBaseTimeClock(), SportsPropertyStrings.SOCCER.getSubstitutionArrayLength()),
        RUGBY_GOAL(SportsPropertyStrings.RUGBY, new GoalRowViewProvider(SportsPropertyStrings.RUGBY), "status.scoringPlays.%d.half", SportsPropertyStrings.RUGBY.getScoringPlayBaseTimeClock(), SportsPropertyStrings.RUGBY.getScoringPlayArrayLength()),
        RUGBY_YELLOW_CARD(SportsPropertyStrings.RUGBY, new YellowCardViewProvider(SportsPropertyStrings.RUGBY), "status.yellowCards.%d.half", SportsPropertyStrings.RUGBY.getYellowCardBaseTimeClock(), SportsPropertyStrings.RUGBY.getYellowCardArrayLength()),
        RUGBY_RED_CARD(SportsPropertyStrings.RUGBY, new RedCardViewProvider(SportsPropertyStrings.RUGBY), "status.redCards.%d.half", SportsPropertyStrings.RUGBY.getRedCardBaseTimeClock(), SportsPropertyStrings.RUGBY.getRedCardArrayLength()),
        RUGBY_SUBSTITUTION(SportsPropertyStrings.RUGBY,  new SubstitutionViewProvider(SportsPropertyStrings.RUGBY), "status.substitutions.%d.half", SportsPropertyStrings.RUGBY.getSubstitutionBaseTimeClock(), SportsPropertyStrings.RUGBY.getSubstitutionArrayLength())
        ;
        private final SportsPropertyStrings mSport;
        private final RowViewProvider mRowViewProvider;
        /**
         * Base with %d for each entry's rugby half; only RugbyHalfComparator reads it.
         */
        private final String mRugbyHalfPropertyBase;
        /**
         * The same time-clock base the matching provider formats for the time column. Here it is
         * read as a long for sorting.
         */
        private final String mSortPropertyBase;
        /**
         * Used both to count entries in addRowDatasToList and as the registration key in
         * gatherMappings.
         */
        private final String mArrayLengthProperty;

        RowViewProvider getRowViewProvider() {
            return mRowViewProvider;
        }
        RowType(SportsPropertyStrings sport, RowViewProvider innerRowViewProvider, String rugbyHalfPropertyBase, String sortPropertyBase, String arrayLengthProperty) {
            mSport = sport;
            mRowViewProvider = innerRowViewProvider;
            mRugbyHalfPropertyBase = rugbyHalfPropertyBase;
            mSortPropertyBase = sortPropertyBase;
            mArrayLengthProperty = arrayLengthProperty;
        }

        /**
         * Adds one (this, index) pair per array entry, for indexes 0 to count - 1. With a length
         * of 3, pairs for 0, 1 and 2 are appended in that order. A missing length reads as 0, and
         * any count of 0 or less adds nothing.
         */
        private void addRowDatasToList(BaseResult result, List<Pair<RowType, Integer>> accumulator) {
            final int count = EngineUtils.getIntProperty(result, mArrayLengthProperty, 0);
            for (int index = 0; index < count; index++) {
                accumulator.add(new Pair<RowType, Integer>(this, Integer.valueOf(index)));
            }
        }

        /**
         * Orders rows by the half stored for each entry, with a missing half read as 0. For halves
         * 2 and 1 the subtraction yields 1, so the half-1 row sorts first.
         */
        private static class RugbyHalfComparator extends NullCheckingComparator<Pair<RowType, Integer>> {
            private final BaseResult mResult;

            public RugbyHalfComparator(BaseResult result) {
                mResult = result;
            }

            @Override
            protected int compareNonNulls(Pair<RowType, Integer> lhs, Pair<RowType, Integer> rhs) {
                // Soccer doesn't show halves
                final int lhsHalf = getHalf(lhs);
                final int rhsHalf = getHalf(rhs);
                return lhsHalf - rhsHalf;
            }

            private int getHalf(Pair<RowType, Integer> row) {
                return EngineUtils.getIntProperty(mResult, GameDetailsResult.getArrayPropertyName(row.first.mRugbyHalfPropertyBase, row.second), 0);
            }
        }

        /**
         * Orders rows by time-clock value read as a long, with a missing value read as 0. Such a
         * row therefore compares below any row with a positive time. For 90000 and 45000 the
         * difference is 45000, so the 45000 row sorts first.
         */
        private static class TimeClockComparator extends NullCheckingComparator<Pair<RowType, Integer>> {
            private final BaseResult mResult;

            public TimeClockComparator(BaseResult result) {
                mResult = result;
            }

            @Override
            protected int compareNonNulls(Pair<RowType, Integer> lhs, Pair<RowType, Integer> rhs) {
                final long lhsMillis = getMillis(lhs);
                final long rhsMillis = getMillis(rhs);
                return (int) (lhsMillis - rhsMillis);
            }

            private long getMillis(Pair<RowType, Integer> row) {
                return EngineUtils.getLongProperty(mResult, GameDetailsResult.getArrayPropertyName(row.first.mSortPropertyBase, row.second), 0L);
            }
        }

        /**
         * Collects pairs only from constants whose sport matches, so soccer and rugby actions
         * never mix, and sorts them in place. The half comparator is given to AggregateComparator
         * ahead of the time-clock comparator. Collections.sort is stable, so ties keep
         * accumulation order: row-type declaration order, then ascending index.
         */
        private static List<Pair<RowType, Integer>> createRowDataList(BaseResult result, SportsPropertyStrings sport) {
            final List<Pair<RowType, Integer>> rows = new ArrayList<Pair<RowType, Integer>>();
            for (RowType type : RowType.values()) {
                if (type.mSport == sport) {
                    type.addRowDatasToList(result, rows);
                }
            }
            final Comparator<Pair<RowType, Integer>> comparator = new AggregateComparator<Pair<RowType, Integer>>(
                    new RugbyHalfComparator(result),
                    new TimeClockComparator(result));
            Collections.sort(rows, comparator);
            return rows;
        }
    }

    /**
     * Full-width divider whose image is stretched with FIT_XY to fill the bounds it receives.
     */
    private static View createDividerView(Context context) {
        ImageView v = new ImageView(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setImageResource(R.drawable.inset_list_divider);
        return v;
    }

    /**
     * Substitution row: the event text names the incoming and outgoing players. The substitution
     * icon shows in the column of the team whose stats id equals the entry's team id.
     */
    static class SubstitutionViewProvider extends RowViewProviderBase {

        SubstitutionViewProvider(SportsPropertyStrings sport) {
            super(sport);
        }

        @Override
        String getImageUrlBaseProperty() {
            return mSport.getSubstitutionBaseTeamId();
        }

        @Override
        String getTimeBaseProperty() {
            return mSport.getSubstitutionBaseTimeClock();
        }

        @Override
        String getEvent(Context context, BaseResult result, int index) {
            // Both names are read at the same index, from the sport's in-name and out-name bases.
            final String coming = GameDetailsResult.getString(result, mSport.getSubstitutionBaseInName(), index);
            final String leaving = GameDetailsResult.getString(result, mSport.getSubstitutionBaseOutName(), index);

            // The incoming player is the first format argument and the outgoing player the second.
            // The string resource's placeholders decide where each appears.
            return context.getString(R.string.sports_soccer_substitution_line_item_format, coming, leaving);
        }

        @Override
        public void getAway(View root, Context context, Engine engine, BaseResult result, int index) {
            // The team-id base here is a literal equal to the value both SportsPropertyStrings
            // constants hold. Changing getSubstitutionBaseTeamId alone does not change this
            // lookup, though it does change the team image.
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.away);
            layout.addView(getHomeOrAwayImageView(context, result, "status.substitutions.%d.teamId", index, getAwayTeamId(result), R.drawable.icon_indicator_substitution));
        }

        @Override
        public void getHome(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.home);
            layout.addView(getHomeOrAwayImageView(context, result,   "status.substitutions.%d.teamId", index, getHomeTeamId(result), R.drawable.icon_indicator_substitution));
        }
    }

    /**
     * Red-card row: the event text names the carded player. The red-card icon appears only in the
     * column whose team stats id matches the card's team id.
     */
    private static class RedCardViewProvider extends RowViewProviderBase {

        private RedCardViewProvider(SportsPropertyStrings sport) {
            super(sport);
        }

        @Override
        String getImageUrlBaseProperty() {
            return mSport.getRedCardBaseTeamId();
        }

        @Override
        String getTimeBaseProperty() {
            return mSport.getRedCardBaseTimeClock();
        }

        @Override
        String getEvent(Context context, BaseResult result, int index) {
            final String redCardRecipient = GameDetailsResult.getString(result, mSport.getRedCardBaseName(), index);
            return context.getString(R.string.sports_soccer_red_card_line_item_format, redCardRecipient);
        }

        @Override
        public void getAway(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.away);
            // Like the substitution case, the team-id base is a literal matching
            // getRedCardBaseTeamId in both constants.
            layout.addView(getHomeOrAwayImageView(context, result, "status.redCards.%d.teamId", index, getAwayTeamId(result), R.drawable.icon_indicator_red_card));

        }

        @Override
        public void getHome(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.home);
            layout.addView(getHomeOrAwayImageView(context, result,   "status.redCards.%d.teamId", index, getHomeTeamId(result), R.drawable.icon_indicator_red_card));
        }
    }

    /**
     * Yellow-card row, built the same way as the red-card row but with the yellow-card properties
     * and icon.
     */
    private static class YellowCardViewProvider extends RowViewProviderBase {

        private YellowCardViewProvider(SportsPropertyStrings sport) {
            super(sport);
        }

        @Override
        String getImageUrlBaseProperty() {
            return mSport.getYellowCardBaseTeamId();
        }

        @Override
        String getTimeBaseProperty() {
            return mSport.getYellowCardBaseTimeClock();
        }

        @Override
        String getEvent(Context context, BaseResult result, int index) {
            final String yellowCardRecipient = GameDetailsResult.getString(result, mSport.getYellowCardBaseName(), index);
            return context.getString(R.string.sports_soccer_yellow_card_line_item_format, yellowCardRecipient);
        }

        @Override
        public void getAway(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.away);
            // The team-id base is a literal matching getYellowCardBaseTeamId in both constants.
            layout.addView(getHomeOrAwayImageView(context, result, "status.yellowCards.%d.teamId", index, getAwayTeamId(result), R.drawable.icon_indicator_yellow_card));

        }

        @Override
        public void getHome(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.home);
            layout.addView(getHomeOrAwayImageView(context, result,   "status.yellowCards.%d.teamId", index, getHomeTeamId(result), R.drawable.icon_indicator_yellow_card));
        }
    }

    /**
     * Scoring-play row: instead of an icon, the home and away columns show each side's score for
     * the play as bold centred text.
     */
    private static class GoalRowViewProvider extends RowViewProviderBase {


        private GoalRowViewProvider(SportsPropertyStrings sport) {
            super(sport);
        }

        @Override
        String getImageUrlBaseProperty() {
            return mSport.getScoringPlayBaseTeamId();
        }

        @Override
        public void getAway(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.away);
            // Reads the away score string for this index. createTextView passes the missing-data
            // string to normalizeTo along with it.
            layout.addView(createTextView(context, GameDetailsResult.getString(result, mSport.getScoringPlayAwayScore(), index)));
        }

        @Override
        public void getHome(View root, Context context, Engine engine, BaseResult result, int index) {
            final ViewGroup layout = (RelativeLayout)root.findViewById(R.id.home);
            layout.addView(createTextView(context, GameDetailsResult.getString(result, mSport.getScoringPlayHomeScore(), index)));
        }

        @Override
        String getTimeBaseProperty() {
            return mSport.getScoringPlayBaseTimeClock();
        }

        /**
         * The branch is chosen by the sport's configuration before any data is read. SOCCER has a
         * null play-type base, so it always takes the goal format. RUGBY has a base and then picks
         * by whether this entry carries a play type value.
         */
        @Override
        String getEvent(Context context, BaseResult result, int index) {
            final String goalScorer = GameDetailsResult.getString(result, mSport.getScoringPlayBaseName(), index);
            final String actionString;
            if (mSport.getScoringPlayPlayType() == null) {
                // Soccer
                actionString = context.getString(R.string.sports_soccer_goal_line_item_format, goalScorer);
            } else {
                final String goalPlayType = GameDetailsResult.getString(result, mSport.getScoringPlayPlayType(), index);
                if(goalPlayType != null) {
                    // Rugby, with goal type
                    actionString = context.getString(R.string.sports_rugby_playtype_line_item_format, goalScorer, goalPlayType);
                } else {
                    // Rugby, no goal playtype
                    actionString = context.getString(R.string.sports_rugby_goal_line_item_format, goalScorer);
                }
            }
            return actionString;
        }
    }

    /**
     *
     * Abstract superclass for {@link RowViewProvider} implementations, collecting the
     * behavior they have in common.
     *
     */
    private static abstract class RowViewProviderBase implements RowViewProvider {

        /**
         * Property base, with %d for the index, whose value at this row is given to
         * SportsTeamPropertyToUrlMap to find the team logo.
         */
        abstract String getImageUrlBaseProperty();

        /**
         * Hook behind the final getEvent(View, ...) overload: it returns only the text, and the
         * base class writes it into the event view.
         */
        abstract String getEvent(Context context, BaseResult result, int index);

        /**
         * Time-clock base that getTime formats for the row.
         */
        abstract String getTimeBaseProperty();

        /**
         * Fixed per provider instance. Each RowType constant builds its provider with its own
         * sport, so the property getters always match that row type.
         */
        protected final SportsPropertyStrings mSport;

        protected RowViewProviderBase(SportsPropertyStrings sport) {
            mSport = sport;
        }

        @Override
        public final void getTeamImage(View root, GameDetailsFields.Sport type, Context context, Engine engine, BaseResult result, int index) {
            final ImageView teamImage = (ImageView)root.findViewById(R.id.team_image);
            final MapImageURLOptions options = new MapImageURLOptions();
            options.setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type));
            options.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(engine, "400x300"));
            MapImageURL imageMap = new MapImageURL(
                    GameDetailsResult.getArrayPropertyName(getImageUrlBaseProperty(), index),
                    teamImage,
                    engine,
                    options );
            // Fills the image right away from result; the mapping object is not kept after this
            // call.
            imageMap.populate(0, result);
        }

        @Override
        public final void getTime(View root, Context context, Engine engine, BaseResult result, int index) {
            final TextView t = (TextView)root.findViewById(R.id.time);
            final String value = mSport.getResourceProvider().getFormattedTimeInGame(
                    context,
                    result, getTimeBaseProperty(), index,
                    R.string.sports_missing_data_default);
            t.setText(value);
        }

        @Override
        public final void getEvent(View root, Context context, Engine engine, BaseResult result, int index) {
            final TextView t = (TextView)root.findViewById(R.id.event);
            t.setText(getEvent(context, result, index));
        }

        /**
         * Creates a TextView configured how TextViews in this row need to be configured.
         *
         * If a view has extra needs, it can just set them on the TextView result here before
         * returning it to the caller.
         *
         */
        protected static TextView createTextView(Context context, String text) {
            final TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.sports_details_scores_header_textcolor));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            // normalizeTo receives the missing-data string alongside the text, as the replacement
            // value for a missing one.
            textView.setText(JavaUtils.UtilsString.normalizeTo(text, context.getString(R.string.sports_missing_data_default)));
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        /**
         * Creates an ImageView configured how ImageViews in this row need
         * to be configured.
         *
         * If a view has extra needs, it can just set them on the ImageView result here before
         * returning it to the caller.
         *
         */
        protected static ImageView createImageView(Context context, int widthResourceId, int heightResourceId) {
            // getDimension returns pixels as a float, and the casts truncate, so 24.75 becomes 24.
            // CENTER scaling draws the icon unscaled in the middle of those bounds.
            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                    (int) context.getResources().getDimension(widthResourceId),
                    (int) context.getResources().getDimension(heightResourceId));

            imageViewParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageViewParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }

        /**
         * Called once for the home column and once for the away column with the same entry. A team
         * id matching one side gets the icon there and an invisible placeholder on the other;
         * matching neither gets placeholders on both. INVISIBLE keeps the placeholder in the
         * layout instead of dropping it as GONE would.
         */
        protected static View getHomeOrAwayImageView(Context context, BaseResult result, final String cardTeamIdBase, int index, final String expectedTeamId, final int imageResourceId) {
            final String offendingTeamId = GameDetailsResult.getString(result, cardTeamIdBase,index);
            final View view;
            if (JavaUtils.UtilsString.equals(offendingTeamId, expectedTeamId )  ) {
                // Show the image, it's at the correct place
                final ImageView imageView = createImageView(context, R.dimen.sports_soccer_actions_table_image_width, R.dimen.sports_soccer_actions_table_image_height);
                imageView.setImageResource(imageResourceId);
                view = imageView;
            } else {
                // Hide the image
                view = new View(context);
                view.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Reads the team-level stats id from the result, not from an array entry, so it is the
         * same for every row.
         */
        protected String getHomeTeamId(BaseResult result) {
            return result.getString(mSport.getHomeTeamStatsId());
        }

        protected String getAwayTeamId(BaseResult result) {
            return result.getString(mSport.getAwayTeamStatsId());
        }
    }

    /**
     * Property paths into a game result for one sport. The two constants differ only in resource
     * provider and in the scoring play-type base, which is null for SOCCER;
     * GoalRowViewProvider.getEvent relies on that null. Bases containing %d are passed to
     * GameDetailsResult helpers with a row index, and the ARR_LENGTH paths give the entry counts.
     */
    public enum SportsPropertyStrings {
        SOCCER(
                SportsResourceProvider.SOCCER,
                "status.homeTeam.shortName",
                "status.homeTeam.statsId",                    "status.awayTeam.shortName",
                "status.awayTeam.statsId",                "status.yellowCards.%d.teamId",
                "status.yellowCards.%d.name",
                "status.yellowCards.%d.timeclock",            "status.yellowCards.ARR_LENGTH",
                "status.redCards.%d.teamId",
                "status.redCards.%d.name",
                "status.redCards.%d.timeclock",               "status.redCards.ARR_LENGTH",
                "status.scoringPlays.%d.teamId",               "status.scoringPlays.%d.name",
                "status.scoringPlays.%d.timeclock",                  "status.scoringPlays.%d.homeScore",
                "status.scoringPlays.%d.awayScore",
                "status.scoringPlays.ARR_LENGTH",             null,
                "status.substitutions.%d.teamId", "status.substitutions.%d.timeclock", "status.substitutions.%d.in.name", "status.substitutions.%d.out.name", "status.substitutions.ARR_LENGTH"
                ),
        RUGBY(
                SportsResourceProvider.RUGBY,
                "status.homeTeam.shortName",
                "status.homeTeam.statsId",                    "status.awayTeam.shortName",
                "status.awayTeam.statsId",                "status.yellowCards.%d.teamId",
                "status.yellowCards.%d.name",
                "status.yellowCards.%d.timeclock",            "status.yellowCards.ARR_LENGTH",
                "status.redCards.%d.teamId",
                "status.redCards.%d.name",
                "status.redCards.%d.timeclock",               "status.redCards.ARR_LENGTH",
                "status.scoringPlays.%d.teamId",               "status.scoringPlays.%d.name",
                "status.scoringPlays.%d.timeclock",                  "status.scoringPlays.%d.homeScore",
                "status.scoringPlays.%d.awayScore",
                "status.scoringPlays.ARR_LENGTH",             "status.scoringPlays.%d.playType",
                "status.substitutions.%d.teamId", "status.substitutions.%d.timeclock", "status.substitutions.%d.in.name", "status.substitutions.%d.out.name", "status.substitutions.ARR_LENGTH"
                );

        private final SportsResourceProvider mResourceProvider;
        private final String mHomeTeamShortName;
        private final String mHomeTeamStatsId;
        private final String mAwayTeamShortName;
        private final String mAwayTeamStatsId;

        private final String mYellowCardBaseTeamId;
        private final String mYellowCardBaseName;
        private final String mYellowCardBaseTimeClock;
        private final String mYellowCardArrayLength;
        private final String mRedCardBaseTeamId;
        private final String mRedCardBaseName;
        private final String mRedCardBaseTimeClock;
        private final String mRedCardArrayLength;
        private final String mScoringPlayBaseTeamId;
        private final String mScoringPlayBaseName;
        private final String mScoringPlayBaseTimeClock;
        private final String mScoringPlayBaseHomeScore;

        private final String mScoringPlayBaseAwayScore;
        private final String mScoringPlayArrayLength;
        private final String mScoringPlayPlayType;
        private final String mSubstitutionBaseTeamId;
        private final String mSubstitutionBaseTimeClock;
        private final String mSubstitutionBaseInName;
        private final String mSubstitutionBaseOutName;
        private final String mSubstitutionArrayLength;

        /**
         * Takes 25 positional arguments, 24 of them strings, so swapping two compiles and quietly
         * reads the wrong property. Keep each constant's arguments in parameter order: teams,
         * yellow cards, red cards, scoring plays, substitutions.
         */
        SportsPropertyStrings(
                SportsResourceProvider resourceProvider,
                String homeTeamShortName,
                String homeTeamStatsId,
                String awayTeamShortName,                String awayTeamStatsId,                String yellowCardBaseTeamId,
                String yellowCardBaseName,                String yellowCardBaseTimeClock,                final String playerArrayLength,
                String redCardBaseTeamId,
                String redCardBaseName,
                String redCardBaseTimeClock,                final String redCardArrayLength,
                String scoringPlayBaseTeamId,                String scoringPlayBaseName,                final String scoringPlayBaseTimeClock,                final String scoringPlayBaseHomeScore,
                String scoringPlayBaseAwayScore,                String scoringPlayArrayLength,                String scoringPlayPlayType,                String substitutionBaseTeamId,
                String substitutionBaseTimeClock,
                final String subbingInPlayer,
                final String subbingOutPlayer,
                final String substitutionArrayLength                ) {
            mResourceProvider = resourceProvider;
            mHomeTeamShortName = homeTeamShortName;

            mHomeTeamStatsId = homeTeamStatsId;
            mAwayTeamShortName = awayTeamShortName;
            mAwayTeamStatsId = awayTeamStatsId;
            mYellowCardBaseTeamId = yellowCardBaseTeamId;
            mYellowCardBaseName = yellowCardBaseName;
            mYellowCardBaseTimeClock = yellowCardBaseTimeClock;
            // The yellow-card count path arrives through the parameter named playerArrayLength.
            mYellowCardArrayLength = playerArrayLength;
            mRedCardBaseTeamId = redCardBaseTeamId;
            mRedCardBaseName = redCardBaseName;
            mRedCardBaseTimeClock = redCardBaseTimeClock;
            mRedCardArrayLength = redCardArrayLength;
            mScoringPlayBaseTeamId = scoringPlayBaseTeamId;
            mScoringPlayBaseName = scoringPlayBaseName;
            mScoringPlayBaseTimeClock = scoringPlayBaseTimeClock;
            mScoringPlayBaseHomeScore = scoringPlayBaseHomeScore;
            mScoringPlayBaseAwayScore = scoringPlayBaseAwayScore;
            mScoringPlayArrayLength = scoringPlayArrayLength;
            // Null for SOCCER and stored as given.
            mScoringPlayPlayType = scoringPlayPlayType;
            mSubstitutionBaseTeamId = substitutionBaseTeamId;
            mSubstitutionBaseTimeClock = substitutionBaseTimeClock;
            mSubstitutionBaseInName = subbingInPlayer;
            mSubstitutionBaseOutName = subbingOutPlayer;
            mSubstitutionArrayLength = substitutionArrayLength;

        }


        /**
         * Formats in-game times in RowViewProviderBase.getTime.
         */
        public SportsResourceProvider getResourceProvider() {
            return mResourceProvider;
        }


        public String getHomeTeamShortName() {
            return mHomeTeamShortName;
        }

        public String getHomeTeamStatsId() {
            return mHomeTeamStatsId;
        }

        public String getAwayTeamShortName() {
            return mAwayTeamShortName;
        }

        public String getAwayTeamStatsId() {
            return mAwayTeamStatsId;
        }

        public String getYellowCardBaseTeamId() {
            return mYellowCardBaseTeamId;
        }

        public String getYellowCardBaseName() {
            return mYellowCardBaseName;
        }

        public String getYellowCardBaseTimeClock() {
            return mYellowCardBaseTimeClock;
        }

        public String getYellowCardArrayLength() {
            return mYellowCardArrayLength;
        }

        public String getRedCardBaseTeamId() {
            return mRedCardBaseTeamId;
        }

        public String getRedCardBaseName() {
            return mRedCardBaseName;
        }

        public String getRedCardBaseTimeClock() {
            return mRedCardBaseTimeClock;
        }

        public String getRedCardArrayLength() {
            return mRedCardArrayLength;
        }

        public String getScoringPlayBaseTeamId() {
            return mScoringPlayBaseTeamId;
        }

        public String getScoringPlayBaseName() {
            return mScoringPlayBaseName;
        }

        public String getScoringPlayBaseTimeClock() {
            return mScoringPlayBaseTimeClock;
        }

        public String getScoringPlayHomeScore() {
            return mScoringPlayBaseHomeScore;
        }

        public String getScoringPlayAwayScore() {
            return mScoringPlayBaseAwayScore;
        }

        public String getScoringPlayArrayLength() {
            return mScoringPlayArrayLength;
        }

        /**
         * Returns null for SOCCER, which GoalRowViewProvider.getEvent tests to choose the soccer
         * goal format.
         */
        public String getScoringPlayPlayType() {
            return mScoringPlayPlayType;
        }

        public String getSubstitutionBaseTeamId() {
            return mSubstitutionBaseTeamId;
        }

        public String getSubstitutionBaseTimeClock() {
            return mSubstitutionBaseTimeClock;
        }

        public String getSubstitutionBaseInName() {
            return mSubstitutionBaseInName;
        }

        public String getSubstitutionBaseOutName() {
            return mSubstitutionBaseOutName;
        }

        public String getSubstitutionArrayLength() {
            return mSubstitutionArrayLength;
        }
    }
}
