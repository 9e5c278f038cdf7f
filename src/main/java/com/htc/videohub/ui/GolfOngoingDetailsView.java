/*
 * Shows a live golf event: header text, TV listing details, a leaderboard table and three top rows
 * above it, all bound to result properties through one aggregate PropertyMap built in
 * onViewCreated. The leaderboard mapping, MapSpecialTable, does not fill views directly. Each
 * populate cancels the previous background job, and a DataGatherer then reads every row's seven
 * columns from a copy of the result and sorts the rows by position. The sorted rows go back to
 * fill both the PlayerTable and the top rows. pause, and any rebuild of the leaderboard mapping,
 * cancel the job that is still pending.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingGolfFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GolfOngoingDetailsView extends SportsDetailsView {

    public GolfOngoingDetailsView(Context context) {
        super(context);
    }

    public GolfOngoingDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GolfOngoingDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until onViewCreated runs; getViewMap returns it as is.
     */
    private PropertyMap mPropertyMap;
    /**
     * Latest leaderboard mapping, kept so pause and a rebuild can cancel its pending background
     * operation.
     */
    private MapSpecialTable mMapSpecialTable = null;

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_golf_details;
    }

    @Override
    public void onViewCreated(View layoutRoot) {
        // The three rank rows below share the child ids R.id.rank, R.id.name and R.id.to_par, and
        // are told apart only by their own row layout roots.
        View headerLayoutRoot       = layoutRoot.findViewById(R.id.header_layout);  
        View tvLayoutRoot           = layoutRoot.findViewById(R.id.tv_layout);
        View scoreLayout            = layoutRoot.findViewById(R.id.score_layout);

        View rank1Layout            = layoutRoot.findViewById(R.id.row1);
        View rank2Layout            = layoutRoot.findViewById(R.id.row2);
        View rank3Layout            = layoutRoot.findViewById(R.id.row3);

        PlayerTable leaderBoard     = (PlayerTable) scoreLayout.findViewById(R.id.leaderboard_table);

        GolfTopLeaderBoardTable.RankProperty rank1 = new GolfTopLeaderBoardTable.RankProperty(R.id.rank, R.id.name, R.id.to_par, rank1Layout);
        GolfTopLeaderBoardTable.RankProperty rank2 = new GolfTopLeaderBoardTable.RankProperty(R.id.rank, R.id.name, R.id.to_par, rank2Layout);
        GolfTopLeaderBoardTable.RankProperty rank3 = new GolfTopLeaderBoardTable.RankProperty(R.id.rank, R.id.name, R.id.to_par, rank3Layout);

        // Order matters: GolfTopLeaderBoardTable fills these in list order, so row1 gets the first
        // sorted leaderboard row.
        List<GolfTopLeaderBoardTable.RankProperty> rankList = new ArrayList<GolfTopLeaderBoardTable.RankProperty>();
        rankList.add(rank1);
        rankList.add(rank2);
        rankList.add(rank3);

        GolfTopLeaderBoardTable topLeaderBoard = new GolfTopLeaderBoardTable(rankList);

        // "status.date" goes through MapDateFormatText to become a short start-end range, and
        // createMapLeaderBoard runs while this aggregate is built, which cancels any earlier
        // table's job before replacing mMapSpecialTable.
        mPropertyMap =
                new MapAggregate(
                        //For Header Layout
                        new MapTextView("status.eventName", R.id.event, headerLayoutRoot),
                        new MapTextView("status.location", R.id.location, headerLayoutRoot, mTextViewDefaultValue),

                        new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.round, headerLayoutRoot, SportsResourceProvider.GOLF),                                              
                        new MapDateFormatText("status.date", R.id.date, headerLayoutRoot),               

                        //GameState
                        new MapTextView.MapSportsResourceTextView("state", R.id.game_state, headerLayoutRoot, SportsResourceProvider.GOLF),
                        new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), headerLayoutRoot),

                        //For TVDetailsLayout
                        getTVDetailsLayout(tvLayoutRoot),

                        //For Ranking Table
                        createMapLeaderBoard(leaderBoard, topLeaderBoard)               
                        );        
    }

    @Override
    public void pause() {
        super.pause();
        // Cancels the pending leaderboard gather so it does not fill the tables after the view
        // pauses.
        cancelAsyncOperation();
    }

    private void cancelAsyncOperation() {
        if (mMapSpecialTable != null) {
            mMapSpecialTable.cancelAsyncTask();
        }
    }

    /**
     * Sets up seven columns: blank headers for position and name, and localized headers for to-par
     * and rounds 1 to 4. Each column is then paired by index with a property template.
     */
    private PropertyMap createMapLeaderBoard(PlayerTable leaderboard, GolfTopLeaderBoardTable topLeaderboard) {

        String toPar = getContext().getString(R.string.sports_golf_table_to_par);
        String r1 = getContext().getString(R.string.sports_golf_table_r1);
        String r2 = getContext().getString(R.string.sports_golf_table_r2);
        String r3 = getContext().getString(R.string.sports_golf_table_r3);
        String r4 = getContext().getString(R.string.sports_golf_table_r4);
        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {

            @Override
            public int getHeaderLayoutId() {
                return R.layout.sports_live_golf_on_now_player_header;
            }

            @Override
            public int getCommonLayoutId(int row) {
                return R.layout.sports_live_golf_on_now_player_item;
            }

            @Override
            public void onCommonViewCreated(int row, View view) {

                View mView = view.findViewById(R.id.row_info);

                // row is zero-based, so adding one makes the first data row (row 0) odd and gives
                // it the odd background; the upcoming view uses row directly and starts with even.
                int realRowIdx = row + 1;
                if(realRowIdx %2 == 0){
                    mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                }else{
                    mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }

                View col0 = mView.findViewById(R.id.col_00);
                // The position column keeps one background whatever the row's stripe.
                col0.setBackgroundResource(R.color.channel_details_channel_item_background);
            }
        };

        PlayerTable.ColumnAttr attrs[] =  new PlayerTable.ColumnAttr[] { new PlayerTable.ColumnAttr(R.id.col_00, ""),
                                                 new PlayerTable.ColumnAttr(R.id.col_01, ""),
                                                 new PlayerTable.ColumnAttr(R.id.col_02, toPar),
                                                 new PlayerTable.ColumnAttr(R.id.col_03, r1),
                                                 new PlayerTable.ColumnAttr(R.id.col_04, r2),
                                                 new PlayerTable.ColumnAttr(R.id.col_05, r3),
                                                 new PlayerTable.ColumnAttr(R.id.col_06, r4),
        };

        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        for(PlayerTable.ColumnAttr attr : attrs) {
            columnSpec.add(attr);
        }

        // Row capacity comes from the field definitions' ARR_MAX entry; if that entry is missing,
        // the cast's unboxing throws NullPointerException.
        final int maxRowCount = (Integer) OngoingGolfFields.FIELDDEFS.get("status.leaderboard.ARR_MAX");

        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        leaderboard.setTableSpec(tableSpec, maxRowCount);

        // The templates line up with the columns above by index: 0 is position, 1 is name, 2 is
        // par score, and 3 to 6 are the four rounds. The last four share one two-placeholder
        // template and differ only in round index.
        List<String> leaderBoardProperties = new ArrayList<String>();
        leaderBoardProperties.add("status.leaderboard.%d.position");
        leaderBoardProperties.add("status.leaderboard.%d.name");
        leaderBoardProperties.add("status.leaderboard.%d.parScore");
        leaderBoardProperties.add("status.leaderboard.%d.linescores.%d");
        leaderBoardProperties.add("status.leaderboard.%d.linescores.%d");
        leaderBoardProperties.add("status.leaderboard.%d.linescores.%d");
        leaderBoardProperties.add("status.leaderboard.%d.linescores.%d");

        MapPlayerTable.ArrayProperty arrayProperty = new MapPlayerTable.ArrayProperty(maxRowCount,
                "status.leaderboard.ARR_LENGTH",
                leaderBoardProperties);

        // Cancels the job of a table built by an earlier onViewCreated before the field is
        // overwritten, after which that job could no longer be reached.
        cancelAsyncOperation();
        mMapSpecialTable = new MapSpecialTable(arrayProperty, leaderboard, topLeaderboard);
        return mMapSpecialTable;
    }

    private static class MapHtcListItemSeparatorText extends MapView<HtcListItemSeparator> {

        public MapHtcListItemSeparatorText(String propertyName, int resourceId, View rootView) {
            super(propertyName, resourceId, rootView);
        } 

        @Override
        public void populate(int position, BaseResult resultItem) {
            // Puts the property's string into text slot 0 of the separator.
            String time_frame = resultItem.getString(mPropertyName);
            mView.setText(0, time_frame);
        }    
    }

    public static class MapSpecialTable extends MapPlayerTable.Ranking {

        private SearchManager.AsyncOperation mAsyncOperation = null;

        /**
         * Reports gather failures through ExceptionHandler, using the table view's context.
         */
        final ErrorHandler mErrorHandler = new ErrorHandler() {
            @Override
            public void handleError(MediaSourceException exception) {
                ExceptionHandler.onMediaSourceException(exception, mView.getContext());
            }
        };

        /**
         * Orders rows ascending by the position column (index 0) read as an integer, e.g. "1",
         * "T2", "3" sort as 1, 2, 3, and "10" comes after "9" rather than before it as in string
         * order.
         */
        Comparator<List<String>> mComparator = new Comparator<List<String>>() {
            @Override
            public int compare(List<String> lhs, List<String> rhs) {
                String lstr = lhs.get(0);
                String rstr = rhs.get(0);

                int lint = getInt(lstr);
                int rint = getInt(rstr);
                return lint - rint;
            }

            private int getInt(String obj) {
                // Default for positions that are null or not numbers once a letter prefix such as
                // the tie mark in "T2" is dropped, so such rows sort after all numeric ones.
                int i = Integer.MAX_VALUE;
                try {
                    // Only a leading run of letters is removed, so "T12" gives 12 but "12T" fails
                    // to parse.
                    i = Integer.parseInt(obj.replaceFirst("^[A-Za-z]+", ""));
                } catch (Exception e) {
                    // non-numeric positions sort last
                }
                return i;
            }
        };

        /**
         * Column indices within each row list, matching the template order built in
         * createMapLeaderBoard; INDEX_MIN_R to INDEX_MAX_R spans the four round columns.
         */
        private static final int INDEX_POSITION = 0;
        private static final int INDEX_NAME = 1;
        private static final int INDEX_PAR = 2;
        private static final int INDEX_MIN_R = 3;
        private static final int INDEX_MAX_R = 6;

        public MapSpecialTable(MapPlayerTable.ArrayProperty property, PlayerTable view, GolfTopLeaderBoardTable topLeaderboard) {
            super(property, view);
            mTopLeaderBoard = topLeaderboard;
        }

        public void cancelAsyncTask() {
            if (mAsyncOperation != null) {
                mAsyncOperation.cancel();
            }
        }

        @Override
        public void populate(int position, BaseResult resultItem) {

            // Cancels the earlier gather first so an older, slower result cannot overwrite this
            // newer one's rows; mAsyncOperation then tracks only the latest.
            cancelAsyncTask();

            // The task takes the result item now, on the caller's thread; the views are filled
            // later, in respondToUI, through doRealPopulate.
            SearchManager.BaseTask task = new DataGatherer(mErrorHandler, mArrayProperty, resultItem);
            mAsyncOperation = SearchManager.executeSingleTask(task);

        }

        private void doRealPopulate(List<List<String>> allRowData) {

            // Populate the leader board
            for (int i = 0; i < allRowData.size(); ++i) {
                mView.setRowData(i, allRowData.get(i));
            }
            // Only the gathered rows stay visible, e.g. gathering 5 rows shows rows 0 to 4 and
            // hides the rest.
            mView.setVisibleRowCount(allRowData.size());

            //Populate Upper Leader Board
            mTopLeaderBoard.populate(allRowData, INDEX_POSITION, INDEX_NAME, INDEX_PAR);
        }

        @Override
        public void gatherMappings(Map<String, Object> map, Set<PropertyMap> staticMappings) {
            // Registers this mapping for every row up to ARR_MAX, not just the rows present now,
            // and also for the length property. Round templates get row i and round index j -
            // INDEX_MIN_R, e.g. row 2 column 5 passes 2 and 2. The other templates get only row i.
            for (int i = 0; i < mArrayProperty.getArraMax(); ++i) {
                for (int j = 0; j < mArrayProperty.getArrPropertyList().size(); j++) {
                    String propertyName = mArrayProperty.getArrPropertyList().get(j);
                    if (isValidProperty(propertyName)) {
                        String formatedPropertyName;
                        if (j >= INDEX_MIN_R && j <= INDEX_MAX_R) {
                            formatedPropertyName =
                                    GameDetailsResult.getArrayPropertyName(propertyName, i, j - INDEX_MIN_R);
                        } else {
                            formatedPropertyName =
                                    GameDetailsResult.getArrayPropertyName(propertyName, i);
                        }
                        map.put(formatedPropertyName, this);
                    }
                }
            }
            map.put(mArrayProperty.getLengthProperty(), this);
        }

        private class DataGatherer extends SearchManager.BaseTask {
            /**
             * Written by performTask and read by respondToUI; each DataGatherer builds its own
             * list.
             */
            private List<List<String>> mOutput;
            private final MapPlayerTable.ArrayProperty mThreadSafeArrayProperty;
            private final BaseResult mResultItem;

            public DataGatherer(ErrorHandler errorHandler, MapPlayerTable.ArrayProperty arrayProperty, BaseResult resultItem) {
                super(errorHandler);
                mThreadSafeArrayProperty = arrayProperty;
                // All reads in performTask use the object that createOneLevelDeepCopy returns,
                // taken here before the task runs, not resultItem itself.
                mResultItem = resultItem.createOneLevelDeepCopy();
            }

            @Override
            protected void performTask() throws MediaSourceException {
                mOutput = new ArrayList<List<String>>();

                // Row count from the length property; when it is absent the count is 0, giving an
                // empty list and an empty table.
                int size = EngineUtils.getIntProperty(mResultItem, mThreadSafeArrayProperty.getLengthProperty(), 0);

                for (int i = 0; i < size; ++i) {        
                    List<String> list = new ArrayList<String>();

                    for (int j = 0; j < mThreadSafeArrayProperty.getArrPropertyList().size(); j++) {
                        String propertyName = mThreadSafeArrayProperty.getArrPropertyList().get(j);

                        String formatedPropertyName;
                        if (j >= INDEX_MIN_R && j <= INDEX_MAX_R) {
                            formatedPropertyName =
                                    GameDetailsResult.getArrayPropertyName(propertyName, i, j - INDEX_MIN_R);
                        } else {
                            formatedPropertyName =
                                    GameDetailsResult.getArrayPropertyName(propertyName, i);
                        }

                        // Each row gets one string per template, in template order, so the list
                        // indices match INDEX_POSITION through INDEX_MAX_R.
                        String data = mResultItem.getString(formatedPropertyName);

                        list.add(data);
                    }

                    mOutput.add(list);
                }

                // Collections.sort is stable, so rows with equal positions, such as two "T2"
                // players, keep the order they were gathered in.
                Collections.sort(mOutput, mComparator);
            }

            @Override
            protected void respondToUI() {
                // Hands the sorted rows to the enclosing table instance that created this task.
                MapSpecialTable.this.doRealPopulate(mOutput);
            }
        }

        private GolfTopLeaderBoardTable mTopLeaderBoard;     
    }

    private static class MapDateFormatText extends MapView<TextView> {
        public MapDateFormatText(String propertyName, int resourceId, View rootView) {
            super(propertyName, resourceId, rootView);
        }

        /**
         * Turns a "start/end" value into two short locale dates joined by "-", e.g.
         * "2013-03-14/2013-03-17" shows as "3/14/13-3/17/13" in a US English locale. A null or
         * empty value, an unparseable half, or a value with no "/" shows the missing-data text.
         */
        public void populate(int position, BaseResult resultItem) {
            String date = resultItem.getString(mPropertyName);

            String defaultStr = mView.getContext().getString(R.string.sports_missing_data_default);

            if (JavaUtils.UtilsString.areAnyNullOrEmpty(date)) {
                mView.setText(defaultStr);
            } else {
                try {
                    // date format is : 2013-03-14/2013-03-17
                    String[] tokens = date.split("/");
                    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDateValue = serverDateFormat.parse(tokens[0]);
                    // With no "/" in the value, tokens[1] throws ArrayIndexOutOfBoundsException,
                    // which the catch below turns into the default text.
                    Date endDateValue = serverDateFormat.parse(tokens[1]);

                    // Final format : short locale dates, start-end
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                    String startDate = dateFormat.format(startDateValue);
                    String endDate = dateFormat.format(endDateValue);

                    String raceDate = startDate + "-" + endDate;
                    mView.setText(raceDate);
                } catch (Exception e) {
                    mView.setText(defaultStr);
                }
            }
        }
    }

    /**
     *  This class keeps the top rows of the leader board shown above the table
     */
    private static class GolfTopLeaderBoardTable {

        /**
         * The list's order decides which sorted leaderboard row each RankProperty shows.
         */
        public GolfTopLeaderBoardTable(List<RankProperty> rankList) {
            mRankList = rankList;
        }

        private List<RankProperty> mRankList;

        public static class RankProperty {
            public RankProperty(int rankResId, int name, int parScore, View rootLayout) {               

                assert rootLayout != null;
                // findViewById results are cast without checks, so each id must name a TextView
                // inside rootLayout.
                mRankView = (TextView) rootLayout.findViewById(rankResId);
                mNameView = (TextView) rootLayout.findViewById(name);
                mParScoreView = (TextView) rootLayout.findViewById(parScore);                
            }

            public TextView mRankView;
            public TextView mNameView; 
            public TextView mParScoreView; 
        }

        /**
         * Copies position, name and par from successive rows into successive rank rows, e.g. with
         * two rows the first two entries are filled and the third keeps its old text. A null or
         * empty list changes nothing. index advances only when a row is used, so a null row stops
         * every later entry from being filled.
         */
        public void populate(List<List<String>> allRowData, int indexPosition, int indexName, int indexPar) {
            int index = 0;
            if( !Utils.UtilsList.isNullOrEmpty(allRowData) ) {
                for (RankProperty rankProperty : mRankList) {
                    if (allRowData.size() > index && allRowData.get(index) != null) {
                        rankProperty.mRankView.setText(allRowData.get(index).get(indexPosition));
                        rankProperty.mNameView.setText(allRowData.get(index).get(indexName));
                        rankProperty.mParScoreView.setText(allRowData.get(index).get(indexPar));
                        index++;
                    }
                }
            }
        }
    }
}
