/*
 * Shows an upcoming golf event: event name, location, date range and purse in the header, with
 * fixed titles and a fixed background. It also shows the TV listing details and a two-column
 * leaderboard, all bound through one aggregate PropertyMap built in onViewCreated. The leaderboard
 * uses MapPlayerTable.Ranking directly, without the background gathering, sorting and cancelling
 * that the live golf view adds.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingGolfFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GolfUpcomingDetailsView extends SportsDetailsView {

    public GolfUpcomingDetailsView(Context context) {
        super(context);
    }

    public GolfUpcomingDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GolfUpcomingDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until onViewCreated runs; getViewMap returns it as is.
     */
    private PropertyMap mPropertyMap;

    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_upcoming_golf_details;
    }

    @Override
    public void onViewCreated(View layoutRoot) {
        View headerLayoutRoot       = layoutRoot.findViewById(R.id.header_layout);
        View tvLayoutRoot           = layoutRoot.findViewById(R.id.tv_layout);

        View scoreLayout            = layoutRoot.findViewById(R.id.score_layout);
        PlayerTable leaderBoard     = (PlayerTable) scoreLayout.findViewById(R.id.leaderboard_table);

        // The type_value and type_title pairs put each value beside its label: the date range from
        // MapDateFormatText and the purse text, whose titles come from string resources rather
        // than result properties.
        mPropertyMap =
                new MapAggregate(
                        //For Header Layout
                        new MapTextView("status.eventName", R.id.event, headerLayoutRoot),
                        new MapTextView("status.location", R.id.location, headerLayoutRoot, mTextViewDefaultValue),

                        new MapDateFormatText("status.date", R.id.type_value1, headerLayoutRoot),                 
                        new MapTextView.Simple(R.id.type_title1, R.string.sports_golf_date, headerLayoutRoot),

                        //Purse
                        new MapTextView("status.purse", R.id.type_value2, headerLayoutRoot, mTextViewDefaultValue),                    
                        new MapTextView.Simple(R.id.type_title2, R.string.sports_golf_purse, headerLayoutRoot),  
                        new MapBackgroundView(R.id.layout_header , headerLayoutRoot, R.drawable.video_center_golf_background),

                        //For TVDetailsLayout
                        getTVDetailsLayout(tvLayoutRoot),
                        //For Ranking Table
                        createMapLeaderBoard(leaderBoard)
                        );
    }

    private PropertyMap createMapLeaderBoard(PlayerTable leaderboard) {
        // Gives no header layout, unlike the live golf view's row spec.
        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {

            @Override
            public int getCommonLayoutId(int row) {
                return R.layout.sports_live_golf_on_later_player_item;
            }

            @Override
            public void onCommonViewCreated(int row, View view) {

                View mView = view.findViewById(R.id.row_info);

                // row is used as is, so the first row (0) gets the even background, the reverse of
                // the live golf view, which adds one first.
                if(row %2 == 0){
                    mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                }else{
                    mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }

                View col0 = mView.findViewById(R.id.col_00);
                // The position column keeps one background whatever the row's stripe.
                col0.setBackgroundResource(R.color.channel_details_channel_item_background);
            }
        };

        // Two columns, both with blank headers, paired by index with the two templates below.
        PlayerTable.ColumnAttr attrs[] =  new PlayerTable.ColumnAttr[] {
                new PlayerTable.ColumnAttr(R.id.col_00, ""),
                new PlayerTable.ColumnAttr(R.id.col_01, "")
        };

        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        for(PlayerTable.ColumnAttr attr : attrs) {
            columnSpec.add(attr);
        }

        // If the ARR_MAX entry is missing, unboxing the cast throws NullPointerException.
        final int maxRowCount = (Integer) UpcomingGolfFields.FIELDDEFS.get("status.leaderboard.ARR_MAX");

        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        leaderboard.setTableSpec(tableSpec, maxRowCount);

        List<String> leaderProperties = new ArrayList<String>();
        // Column 0 takes the literal "_RANK_PROPERTY_" instead of a status.leaderboard template,
        // while column 1 reads each row's name.
        leaderProperties.add("_RANK_PROPERTY_");
        leaderProperties.add("status.leaderboard.%d.name");

        MapPlayerTable.ArrayProperty arrayProperty = new MapPlayerTable.ArrayProperty(maxRowCount,
                                                        "status.leaderboard.ARR_LENGTH",
                                                        leaderProperties);

        // No reference to the mapping is kept, so this view has no cancel step like the live
        // view's.
        return new MapPlayerTable.Ranking(arrayProperty, leaderboard);
    }

    private static class MapBackgroundView extends MapView<View> {
        int resIdBG;

        public MapBackgroundView(int resourceId, View rootView, int resIdBG) {
            // Empty property name: populate reads nothing from the result.
            super("", resourceId, rootView);
            this.resIdBG = resIdBG;
        }

        public void populate(int position, BaseResult resultItem) {

            // Sets the same drawable on every populate, whatever the result holds.
            mView.setBackgroundResource(resIdBG);

        }
    }

    private static class MapDateFormatText extends MapView<TextView> {
        public MapDateFormatText(String propertyName, int resourceId, View rootView) {
            super(propertyName, resourceId, rootView);
        }

        /**
         * Same conversion as the live view: the "start/end" halves are parsed as yyyy-MM-dd and
         * shown as two short locale dates joined by "-", e.g. "3/14/13-3/17/13" in a US English
         * locale. Null, empty, unparseable or slash-less input shows the missing-data text.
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
                    // With no "/" in the value, tokens[1] is out of range, and the catch turns
                    // that into the default text.
                    Date endDateValue = serverDateFormat.parse(tokens[1]);

                    // Final format : short locale dates, start-end
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                    String startDate = dateFormat.format(startDateValue);
                    String endDate = dateFormat.format(endDateValue);

                    String raceDate = startDate+"-"+endDate;
                    mView.setText(raceDate);
                } catch (Exception e) {
                    mView.setText(defaultStr);
                }
            }
        }
    }
}
