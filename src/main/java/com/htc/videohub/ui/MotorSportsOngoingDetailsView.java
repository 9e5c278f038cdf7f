/*
 * Binds the result properties of a live motorsport event to the views of its details layout.
 * onViewCreated finds the header, TV, score and three rank-row sub-layouts and builds one
 * MapAggregate over them, which getViewMap then hands out. That aggregate covers the event header,
 * fixed driver rows for leaderboard entries 0 to 2, the state text and its theme color, the TV
 * details and a full PlayerTable leaderboard. Because mPropertyMap is only assigned in
 * onViewCreated, getViewMap returns null until that has run.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingMotorsportFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class MotorSportsOngoingDetailsView extends SportsDetailsView {
    
    /**
     * Null until onViewCreated builds it; replaced on every later onViewCreated call.
     */
    private PropertyMap mPropertyMap;

    public MotorSportsOngoingDetailsView(Context context) {
        super(context);
    }
    
    public MotorSportsOngoingDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MotorSportsOngoingDetailsView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_motorsports_details;
    }

    /**
     * Every sub-layout is looked up from root first so that each mapping can be scoped to the
     * layout that holds its view id.
     */
    @Override
    public void onViewCreated(View root) {
        View headerLayout = root.findViewById(R.id.header_layout);
        View tvLayout = root.findViewById(R.id.tv_layout);
        View scoreLayout = root.findViewById(R.id.score_layout);
        // The three rank rows reuse the same child ids (rank, driver, number, cartype), so each
        // mapping below passes its own row layout to pick the right view.
        View rankFirstLayout = root.findViewById(R.id.row1);
        View rankSecondLayout = root.findViewById(R.id.row2);
        View rankThirdLayout = root.findViewById(R.id.row3);
        
        // The table is looked up inside scoreLayout, not root, and is configured by
        // createMapLeaderBoard before the aggregate is returned.
        PlayerTable leaderboardTable = (PlayerTable) scoreLayout.findViewById(R.id.leaderboard_table) ;
        // Post-increment inside the argument list, evaluated left to right, labels the rows "1",
        // "2" and "3" in the order the Simple mappings appear.
        int rank = 1;
        
        //Event Statues summary TextViews
        mPropertyMap = new MapAggregate(
                // Header as below
                new MapTextView("status.eventName", R.id.event, headerLayout),
                new MapTextView("status.location", R.id.location, headerLayout, mTextViewDefaultValue),
                new MapTextView.Simple(R.id.laps_title, R.string.sports_motorsports_laps_completed, headerLayout),
                new MapTextView("status.timeframe", R.id.laps, headerLayout, mTextViewDefaultValue),
                
                // Use The same Id on different Layouts
                new MapTextView.Simple(R.id.rank, Integer.toString(rank++), rankFirstLayout),
                new MapTextView("status.leaderboard.0.name", R.id.driver, rankFirstLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.0.carNumber", R.id.number, rankFirstLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.0.carType", R.id.cartype, rankFirstLayout, mTextViewDefaultValue),
                
                new MapTextView.Simple(R.id.rank, Integer.toString(rank++), rankSecondLayout),
                new MapTextView("status.leaderboard.1.name", R.id.driver, rankSecondLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.1.carNumber", R.id.number, rankSecondLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.1.carType", R.id.cartype, rankSecondLayout, mTextViewDefaultValue),
                
                new MapTextView.Simple(R.id.rank, Integer.toString(rank++), rankThirdLayout),
                new MapTextView("status.leaderboard.2.name", R.id.driver, rankThirdLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.2.carNumber", R.id.number, rankThirdLayout, mTextViewDefaultValue),
                new MapTextView("status.leaderboard.2.carType", R.id.cartype, rankThirdLayout, mTextViewDefaultValue),
                
                new MapTextView.MapSportsResourceTextView("state", R.id.game_state, root, SportsResourceProvider.MOTOR_SPORTS),
                new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), root),
                getTVDetailsLayout(tvLayout),
                createMapLeaderBoard(leaderboardTable)
        );
    }
    
    /**
     * Configures the table's columns, row layout and row limit, then returns a ranking mapping
     * that fills it from the leaderboard array properties.
     */
    private PropertyMap createMapLeaderBoard(PlayerTable leaderboard){
        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec(){

            @Override
            public int getCommonLayoutId(int position) {
                return R.layout.sports_live_motorsports_on_now_player_item;
            }

            // Called per created row; index drives the alternating stripe.
            @Override
            public void onCommonViewCreated(int index, View view) {
                View mView = view.findViewById(R.id.row_info);
                // Index 0, 2, 4 use the even color and 1, 3, 5 the odd one, giving striped rows.
                if((index % 2) == 0){
                    mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                }else{
                    mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }
                // The first column gets its own background, set after the stripe so it stays the
                // same on every row.
                mView.findViewById(R.id.col_00).setBackgroundResource(R.color.channel_details_channel_item_background);
            }};
        // Four columns, col_00 to col_03, with empty second arguments.
        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_02, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_03, ""));
        
        // The row limit comes from the field definitions rather than a literal, so the table and
        // the array mapping share one bound.
        final int maxRowCount = (Integer) OngoingMotorsportFields.FIELDDEFS.get("status.leaderboard.ARR_MAX");
        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        // The same maxRowCount sizes both the table and the ArrayProperty below, so the two stay
        // in step.
        leaderboard.setTableSpec(tableSpec, maxRowCount);
        List<String> leaderProperties = new ArrayList<String>();
        
        // Four entries, in the same order as the four columns added above: a rank placeholder,
        // then car number, name and car type with a %d index slot.
        leaderProperties.add("_RANK_PROPERTY_");
        leaderProperties.add("status.leaderboard.%d.carNumber");
        leaderProperties.add("status.leaderboard.%d.name");
        leaderProperties.add("status.leaderboard.%d.carType");
        MapPlayerTable.ArrayProperty arrayProperty = new MapPlayerTable.ArrayProperty(
                maxRowCount, "status.leaderboard.ARR_LENGTH", leaderProperties);
        
        return new MapPlayerTable.Ranking(arrayProperty, leaderboard);
    }
    
    /**
     * Writes one string property of the result into the separator's text slot 0.
     */
    private static class MapHtcListItemSeparatorText extends MapView<HtcListItemSeparator> {
        
        public MapHtcListItemSeparatorText(String propertyName, int resourceId, View rootView){
            super(propertyName, resourceId, rootView);
        }
        
        @Override
        public void populate(int position, BaseResult resultItem) {
            final String time_frame = resultItem.getString(mPropertyName);
            mView.setText(0, time_frame);
        }
    }
}
