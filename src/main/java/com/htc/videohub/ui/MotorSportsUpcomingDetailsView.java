/*
 * Binds the result properties of an upcoming motorsport event to the views of its details layout,
 * following the same pattern as the live view. onViewCreated builds one MapAggregate over the
 * header (name, location, lap length, lap count, a fixed background), the TV details and a
 * PlayerTable leaderboard, and getViewMap returns it. mPropertyMap stays null until onViewCreated
 * has run.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingMotorsportFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

public class MotorSportsUpcomingDetailsView extends SportsDetailsView {
    
    /**
     * Assigned only in onViewCreated; getViewMap returns null before that.
     */
    private PropertyMap mPropertyMap;

    public MotorSportsUpcomingDetailsView(Context context) {
        super(context);
    }
    
    public MotorSportsUpcomingDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MotorSportsUpcomingDetailsView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_upcoming_motorsports_details;
    }

    /**
     * Sub-layouts are found first so each mapping is scoped to the layout holding its view id.
     */
    @Override
    public void onViewCreated(View root) {
        View headerLayout = root.findViewById(R.id.header_layout);
        View tvLayout = root.findViewById(R.id.tv_layout);
        View scoreLayout = root.findViewById(R.id.score_layout);
        
        // Searched within scoreLayout; createMapLeaderBoard sets its spec while the aggregate is
        // being built.
        PlayerTable leaderboardTable = (PlayerTable) scoreLayout.findViewById(R.id.leaderboard_table) ;
        
        //Event Statues summary TextViews
        mPropertyMap = new MapAggregate(
                // Header as below
                new MapTextView("status.eventName", R.id.event, headerLayout),
                new MapTextView("status.location", R.id.location, headerLayout, mTextViewDefaultValue),

                new MapTextView.Simple(R.id.type_title1, R.string.sports_motorsports_miles, headerLayout),
                new MapTextView("status.lapLength", R.id.type_value1, headerLayout, mTextViewDefaultValue),

                new MapTextView.Simple(R.id.type_title2, R.string.sports_motorsports_total_laps, headerLayout),
                new MapTextView("status.lapCount", R.id.type_value2, headerLayout, mTextViewDefaultValue),
                
                new MapBackgroundView(R.id.layout_header, headerLayout, R.drawable.video_center_race_background),

                getTVDetailsLayout(tvLayout),
                createMapLeaderBoard(leaderboardTable)
        );
    }
    
    /**
     * Builds the striped four-column leaderboard and its ranking mapping, reading the row limit
     * from UpcomingMotorsportFields instead of the live field definitions.
     */
    private PropertyMap createMapLeaderBoard(PlayerTable leaderboard){
        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec(){

            @Override
            public int getCommonLayoutId(int position) {
                return R.layout.sports_live_motorsports_on_now_player_item;
            }

            @Override
            public void onCommonViewCreated(int index, View view) {
                View mView = view.findViewById(R.id.row_info);
                // Even indices (0, 2, …) take the even color and odd ones the odd color,
                // alternating per row.
                if((index % 2) == 0){
                    mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                }else{
                    mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }
                // Applied after the stripe so the first column has one background on every row.
                mView.findViewById(R.id.col_00).setBackgroundResource(R.color.channel_details_channel_item_background);
            }};
        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_02, ""));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_03, ""));
        
        // The same limit sizes both the table and the ArrayProperty, keeping them in step.
        final int maxRowCount = (Integer) UpcomingMotorsportFields.FIELDDEFS.get("status.leaderboard.ARR_MAX");
        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        leaderboard.setTableSpec(tableSpec, maxRowCount);
        List<String> leaderProperties = new ArrayList<String>();
        
        // Entries match the four columns in order: rank placeholder, car number, name, car type.
        leaderProperties.add("_RANK_PROPERTY_");
        leaderProperties.add("status.leaderboard.%d.carNumber");
        leaderProperties.add("status.leaderboard.%d.name");
        leaderProperties.add("status.leaderboard.%d.carType");
        MapPlayerTable.ArrayProperty arrayProperty = new MapPlayerTable.ArrayProperty(
                maxRowCount, "status.leaderboard.ARR_LENGTH", leaderProperties);
        
        return new MapPlayerTable.Ranking(arrayProperty, leaderboard);
    }
    
    /**
     * Applies a fixed background drawable to one view; it reads nothing from the result.
     */
    private static class MapBackgroundView extends MapView<View> {
        
        /**
         * Drawable resource set on every populate call.
         */
        int resIdBG;
        public MapBackgroundView(int resourceId, View rootView, int bgResID){
            // Empty property name because populate never looks up a property.
            super("", resourceId, rootView);
            resIdBG = bgResID;
        }
        
        @Override
        public void populate(int position, BaseResult resultItem) {
            mView.setBackgroundResource(resIdBG);
        }
    }
}
