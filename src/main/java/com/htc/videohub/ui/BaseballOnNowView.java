/*
 * Builds the live baseball game-details screen. onViewCreated finds the header, TV, score,
 * batter/pitcher section and stats sub-layouts inside the root view. It then binds their widgets
 * to dotted property keys through one aggregate PropertyMap, which getViewMap returns to callers.
 * The nested MapView subclasses turn raw string values into widget content: base and
 * ball/strike/out markers become bitmaps, and player lines become formatted text with a
 * missing-data fallback. changeBaseColor, penColorAlphaBlending and fillColor form the bitmap
 * path: they decode a marker drawable and, when it should be highlighted, recolor it with the
 * theme color while keeping its shape and soft edges.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingBaseballFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapPlayerTable;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the layout id and the property map to SportsDetailsView. mTextViewDefaultValue,
 * getEngine, getTVDetailsLayout and getComparisonLayoutPropertyMap are not declared here, so they
 * are inherited from that base class.
 */
public class BaseballOnNowView extends SportsDetailsView {

    /**
     * Holds every binding for this view. It is assigned only in onViewCreated, and each call
     * replaces the previous aggregate rather than adding to it.
     */
    private PropertyMap mPropertyMap;
    
    public BaseballOnNowView(Context context) {
        super(context);
    }

    public BaseballOnNowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseballOnNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PropertyMap getViewMap() {
        // Returns null until onViewCreated has run at least once, because nothing else assigns
        // mPropertyMap.
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sports_live_baseball_details_on_now;
    }

    @Override
    public void onViewCreated(View root) {
        // Several ids, such as base_one, ball_0, gametime_major and away_team_name, occur in more
        // than one sub-layout. Each map below is given the sub-layout it should search, so the
        // same property can fill widgets in both the header and the section.
        View headerLayout = root.findViewById(R.id.header_layout);
        View tvLayout = root.findViewById(R.id.tv_layout);
        View scoreLayout = root.findViewById(R.id.score_layout);
        View sectionLayout = root.findViewById(R.id.section_layout);
        // The cast is needed because the button ids from getFirstButtonId and getSecondButtonId
        // are used later to label the two buttons with team names. The two player tables are also
        // found inside this switcher.
        ButtonViewSwitcher statsLayout = (ButtonViewSwitcher) root.findViewById(R.id.stats_layout);
        
        View leader2BLayout = root.findViewById(R.id.comparison_layout_2b);
        View leader3BLayout = root.findViewById(R.id.comparison_layout_3b);
        View leaderHRLayout = root.findViewById(R.id.comparison_layout_hr);
        View leaderTBLayout = root.findViewById(R.id.comparison_layout_tb);
        View leaderSBLayout = root.findViewById(R.id.comparison_layout_sb);
        View leaderRBILayout = root.findViewById(R.id.comparison_layout_rbi);

        // The inning scroller and its container are looked up inside scoreLayout, not root, and
        // both are handed to MapScoreTable below.
        HorizontalScrollView scrollView = (HorizontalScrollView) scoreLayout
                .findViewById(R.id.inning_scores);
        LinearLayout inningLayout = (LinearLayout) scoreLayout
                .findViewById(R.id.inning_scores_container);

        PlayerTable awayTeamPlayerTable = (PlayerTable)statsLayout.findViewById(R.id.away_team_players);
        PlayerTable homeTeamPlayerTable = (PlayerTable)statsLayout.findViewById(R.id.home_team_players);

        // Keys ending in .ARR_LENGTH pair with a .%d pattern so the score table can read
        // variable-length arrays. loadedBases.0 to .2 drive the three base markers. Balls get
        // three markers with lower bounds 1 to 3, while strikes and outs get two each. A count of
        // 2 balls lights ball_0 and ball_1 and leaves ball_2 plain. The same status.timeframe key
        // feeds gametime_major and gametime_minor through two different SportsResourceProvider
        // sets.
        mPropertyMap = new MapAggregate(                        

                new MapTextView("status.awayTeam.location", R.id.away_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.name", R.id.away_team_name, headerLayout, 0),
                new MapTextView("status.awayTeam.score", R.id.away_team_score, headerLayout, mTextViewDefaultValue),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Baseball, "status.awayTeam.statsId", R.id.away_team_img, headerLayout, getEngine()),                
                
                new MapTextView("status.homeTeam.location", R.id.home_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, headerLayout, 0),
                new MapTextView("status.homeTeam.score", R.id.home_team_score, headerLayout, mTextViewDefaultValue),
                UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Baseball, "status.homeTeam.statsId", R.id.home_team_img, headerLayout, getEngine()),
                
                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, headerLayout, SportsResourceProvider.BASEBALL_INNING_HALVES),
                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_minor, headerLayout, SportsResourceProvider.BASEBALL),
                new MapBaseStatus("status.loadedBases.0", R.id.base_one, headerLayout, getContext()),
                new MapBaseStatus("status.loadedBases.1", R.id.base_two, headerLayout, getContext()),
                new MapBaseStatus("status.loadedBases.2", R.id.base_three, headerLayout, getContext()),
                new MapPkStatus("status.balls", R.id.ball_0, headerLayout, 1, getContext()),
                new MapPkStatus("status.balls", R.id.ball_1, headerLayout, 2, getContext()),
                new MapPkStatus("status.balls", R.id.ball_2, headerLayout, 3, getContext()),
                new MapPkStatus("status.strikes", R.id.strike_0, headerLayout, 1, getContext()),
                new MapPkStatus("status.strikes", R.id.strike_1, headerLayout, 2, getContext()),
                new MapPkStatus("status.outs", R.id.out_0, headerLayout, 1, getContext()),
                new MapPkStatus("status.outs", R.id.out_1, headerLayout, 2, getContext()),
                
                new MapTextView.MapSportsResourceTextView("state", R.id.game_state, headerLayout, SportsResourceProvider.BASEBALL),                              
                new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()),headerLayout),
                
                getTVDetailsLayout(tvLayout),

                new MapTextView("status.awayTeam.name", R.id.away_team_name, scoreLayout, 0),
                new MapTextView("status.homeTeam.name", R.id.home_team_name, scoreLayout, 0),
                new MapScoreTable(new BaseballScoreProvider(), "status.awayTeam.linescores.ARR_LENGTH", "status.awayTeam.linescores.%d",
                        "status.homeTeam.linescores.ARR_LENGTH", "status.homeTeam.linescores.%d",
                        "status.homeTeam.linescoreLabels.ARR_LENGTH", "status.homeTeam.linescoreLabels.%d", 
                        inningLayout, scrollView),
                
                new MapTextView("status.awayTeam.rhe.0", R.id.away_team_r, scoreLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.rhe.1", R.id.away_team_h, scoreLayout, mTextViewDefaultValue),
                new MapTextView("status.awayTeam.rhe.2", R.id.away_team_e, scoreLayout, mTextViewDefaultValue),
                
                new MapTextView("status.homeTeam.rhe.0", R.id.home_team_r, scoreLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.rhe.1", R.id.home_team_h, scoreLayout, mTextViewDefaultValue),
                new MapTextView("status.homeTeam.rhe.2", R.id.home_team_e, scoreLayout, mTextViewDefaultValue),
                new MapTextView("status.currentBatter.name", R.id.batter_name, sectionLayout, mTextViewDefaultValue),
                new MapStringIntoStatus("status.currentBatter.average", R.id.batter_avg, sectionLayout, R.string.sports_baseball_player_avg),            
                new MapSectionSecondInfoStatus("status.currentBatter.atBats", "status.currentBatter.hits", R.id.batter_status, sectionLayout, R.string.sports_baseball_player_ab, R.string.sports_baseball_player_h),
                UIUtils.getMapImageURLForHeadshot("status.currentBatter.statsId", R.id.batter_image, sectionLayout, getEngine()),            	
            	
                new MapTextView("status.currentPitcher.name", R.id.pitcher_name, sectionLayout, mTextViewDefaultValue),
                new MapStringIntoStatus("status.currentPitcher.era", R.id.pitcher_era, sectionLayout, R.string.sports_baseball_player_era),                              
                new MapSectionSecondInfoStatus("status.currentPitcher.pitchCount", "status.currentPitcher.strikeOuts", R.id.pitcher_status, sectionLayout, R.string.sports_baseball_player_pc, R.string.sports_baseball_player_so),
                UIUtils.getMapImageURLForHeadshot("status.currentPitcher.statsId", R.id.pitcher_image, sectionLayout, getEngine()),

                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, sectionLayout, SportsResourceProvider.BASEBALL_INNING_HALVES),
                new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_minor, sectionLayout, SportsResourceProvider.BASEBALL),                
                new MapBaseStatus("status.loadedBases.0", R.id.base_one, sectionLayout, getContext()),
                new MapBaseStatus("status.loadedBases.1", R.id.base_two, sectionLayout, getContext()),
                new MapBaseStatus("status.loadedBases.2", R.id.base_three, sectionLayout, getContext()),
                new MapPkStatus("status.balls", R.id.ball_0, sectionLayout, 1, getContext()),
                new MapPkStatus("status.balls", R.id.ball_1, sectionLayout, 2, getContext()),
                new MapPkStatus("status.balls", R.id.ball_2, sectionLayout, 3, getContext()),
                new MapPkStatus("status.strikes", R.id.strike_0, sectionLayout, 1, getContext()),
                new MapPkStatus("status.strikes", R.id.strike_1, sectionLayout, 2, getContext()),
                new MapPkStatus("status.outs", R.id.out_0, sectionLayout, 1, getContext()),
                new MapPkStatus("status.outs", R.id.out_1, sectionLayout, 2, getContext()),
                
                new MapTextView("status.awayTeam.name", statsLayout.getFirstButtonId(), statsLayout, 0),
                new MapTextView("status.homeTeam.name", statsLayout.getSecondButtonId(), statsLayout, 0),
                
                createMapTeamPlayerTable(awayTeamPlayerTable, homeTeamPlayerTable),                
                
                getComparisonLayoutPropertyMap(leader2BLayout, "status.awayTeam.teamLeaders.2b.name",
                		"status.awayTeam.teamLeaders.2b.yearTotal", "status.awayTeam.teamLeaders.2b.statsId", "status.homeTeam.teamLeaders.2b.name", "status.homeTeam.teamLeaders.2b.yearTotal", "status.homeTeam.teamLeaders.2b.statsId", R.string.sports_baseball_comparison_2B),    
                		
                getComparisonLayoutPropertyMap(leader3BLayout, "status.awayTeam.teamLeaders.3b.name",
                		"status.awayTeam.teamLeaders.3b.yearTotal", "status.awayTeam.teamLeaders.3b.statsId", "status.homeTeam.teamLeaders.3b.name", "status.homeTeam.teamLeaders.3b.yearTotal", "status.homeTeam.teamLeaders.3b.statsId", R.string.sports_baseball_comparison_3B), 
                		
                getComparisonLayoutPropertyMap(leaderHRLayout, "status.awayTeam.teamLeaders.hr.name",
                		"status.awayTeam.teamLeaders.hr.yearTotal", "status.awayTeam.teamLeaders.hr.statsId", "status.homeTeam.teamLeaders.hr.name", "status.homeTeam.teamLeaders.hr.yearTotal", "status.homeTeam.teamLeaders.hr.statsId", R.string.sports_baseball_comparison_HR),   
                
                getComparisonLayoutPropertyMap(leaderTBLayout, "status.awayTeam.teamLeaders.tb.name",
                		"status.awayTeam.teamLeaders.tb.yearTotal", "status.awayTeam.teamLeaders.tb.statsId", "status.homeTeam.teamLeaders.tb.name", "status.homeTeam.teamLeaders.tb.yearTotal", "status.homeTeam.teamLeaders.tb.statsId", R.string.sports_baseball_comparison_TB),  
                
                getComparisonLayoutPropertyMap(leaderSBLayout, "status.awayTeam.teamLeaders.sb.name",
                		"status.awayTeam.teamLeaders.sb.yearTotal", "status.awayTeam.teamLeaders.sb.statsId", "status.homeTeam.teamLeaders.sb.name", "status.homeTeam.teamLeaders.sb.yearTotal", "status.homeTeam.teamLeaders.sb.statsId", R.string.sports_baseball_comparison_SB),   
                
                getComparisonLayoutPropertyMap(leaderRBILayout, "status.awayTeam.teamLeaders.rbi.name",
                		"status.awayTeam.teamLeaders.rbi.yearTotal", "status.awayTeam.teamLeaders.rbi.statsId", "status.homeTeam.teamLeaders.rbi.name", "status.homeTeam.teamLeaders.rbi.yearTotal", "status.homeTeam.teamLeaders.rbi.statsId", R.string.sports_baseball_comparison_RBI)   
                
                );
    }
    
    /**
     * Configures both batting-order tables with a shared column and row layout and sizes each from
     * its field-definition maximum. It returns an aggregate of two Summary maps, each of which
     * reads one team's battingOrder array into its table.
     */
    private PropertyMap createMapTeamPlayerTable(PlayerTable away, PlayerTable home) {
    	// Resolves the header labels once. strAb, strH and strSo use the same string ids as the
    	// batter and pitcher status lines, and strTotal is reused as the summary label.
    	String strBatting = getContext().getString(R.string.sports_baseball_player_batting);
        String strPos = getContext().getString(R.string.sports_baseball_player_pos);
        String strAb = getContext().getString(R.string.sports_baseball_player_ab);
        String strR = getContext().getString(R.string.sports_baseball_player_r);
        String strH = getContext().getString(R.string.sports_baseball_player_h);
        String strRbi = getContext().getString(R.string.sports_baseball_player_rbi);
        String strBb = getContext().getString(R.string.sports_baseball_player_bb);
        String strSo = getContext().getString(R.string.sports_baseball_player_so);
        String strAvg = getContext().getString(R.string.sports_baseball_player_avg);
        String strTotal = getContext().getString(R.string.sports_score_total);

        // A single anonymous RowSpec instance is placed in the TableSpec that both tables receive,
        // so any change here affects the away and home tables alike.
        PlayerTable.RowSpec rowSpec = new PlayerTable.RowSpec() {

            @Override
            public int getHeaderLayoutId() {
                return R.layout.sports_live_baseball_on_now_player_header;
            }

            @Override
            public int getCommonLayoutId(int row) {
                return R.layout.sports_live_baseball_on_now_player_item;
            }

            @Override
            public void onCommonViewCreated(int row, View view) {
                View mView = view.findViewById(R.id.row_info);
                // Row indices are zero-based, so they are shifted by one before choosing stripes.
                // Row 0 becomes 1 and gets the odd background, and row 1 becomes 2 and gets the
                // even one.
                int realRowIdx = row+1;
                if (realRowIdx%2 == 0) {
                    mView.setBackgroundResource(R.color.channel_details_channel_item_even_background);
                } else {
                    mView.setBackgroundResource(R.color.channel_details_channel_item_odd_background);
                }
                // After striping, the first column (col_00, the batting name) is always given the
                // plain item background, so it is never striped.
                mView.findViewById(R.id.col_00).setBackgroundResource(R.color.channel_details_channel_item_background);                
            }

            @Override
            public int getFooterLayoutId() {
                // The footer inflates the same item layout as ordinary rows, so it has the same
                // col_00 to col_08 cells available.
                return R.layout.sports_live_baseball_on_now_player_item;
            }

        };
        // Column order here defines cells col_00 to col_08. The nine property patterns in each
        // base-property list below must stay in the same order, or values will land under the
        // wrong header.
        PlayerTable.ColumnSpec columnSpec = new PlayerTable.ColumnSpec();
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_00, strBatting));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_01, strPos));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_02, strAb));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_03, strR));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_04, strH));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_05, strRbi));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_06, strBb));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_07, strSo));
        columnSpec.add(new PlayerTable.ColumnAttr(R.id.col_08, strAvg));

        // Reads each team's maximum batting-order size from the field definitions. The cast
        // assumes the stored value is an Integer, and the two maxima may differ.
        int awayMaxRowCount = ((Integer)OngoingBaseballFields.FIELDDEFS.get("status.awayTeam.battingOrder.ARR_MAX")).intValue();
        int homeMaxRowCount = ((Integer)OngoingBaseballFields.FIELDDEFS.get("status.homeTeam.battingOrder.ARR_MAX")).intValue();

        // One TableSpec object serves both tables; only the maximum row count passed alongside it
        // differs per team.
        PlayerTable.TableSpec tableSpec = new PlayerTable.TableSpec(columnSpec, rowSpec);
        away.setTableSpec(tableSpec, awayMaxRowCount);
        home.setTableSpec(tableSpec, homeMaxRowCount);

        // Each entry is a per-player key pattern whose %d slot takes the batting-order index. The
        // entries run name, position, then the seven gameStats fields, matching the column order
        // above.
        List<String> awayBaseProperties = new ArrayList<String>();
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.name");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.position");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.ab");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.r");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.h");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.rbi");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.bb");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.so");
        awayBaseProperties.add("status.awayTeam.battingOrder.%d.gameStats.avg");        
        // Bundles the row maximum, the key that gives the actual array length, and the per-column
        // patterns for the away team.
        MapPlayerTable.ArrayProperty awayArrayProperty = new MapPlayerTable.ArrayProperty(awayMaxRowCount, "status.awayTeam.battingOrder.ARR_LENGTH", awayBaseProperties);
        
        // The first argument is a column index in the nine-column order. Indices 0 (batting), 1
        // (position) and 8 (average) get entries here, with INT for the first two and FLOAT for
        // the average. Only column 0 carries the strTotal label; the others pass an empty label.
        MapPlayerTable.Summary.Settings awaySetting = new MapPlayerTable.Summary.Settings();
        awaySetting.add(0, false, MapPlayerTable.Summary.Settings.SummaryType.INT, strTotal);
        awaySetting.add(1, false, MapPlayerTable.Summary.Settings.SummaryType.INT, "");
        awaySetting.add(8, false, MapPlayerTable.Summary.Settings.SummaryType.FLOAT, "");
        
        // Mirrors the away configuration with homeTeam keys. The two lists and the two Settings
        // blocks must be edited together to keep the tables consistent.
        List<String> homeBaseProperties = new ArrayList<String>();
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.name");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.position");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.ab");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.r");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.h");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.rbi");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.bb");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.so");
        homeBaseProperties.add("status.homeTeam.battingOrder.%d.gameStats.avg");        
        MapPlayerTable.ArrayProperty homeArrayProperty = new MapPlayerTable.ArrayProperty(homeMaxRowCount, "status.homeTeam.battingOrder.ARR_LENGTH", homeBaseProperties);
        
        MapPlayerTable.Summary.Settings homeSetting = new MapPlayerTable.Summary.Settings();
        homeSetting.add(0, false, MapPlayerTable.Summary.Settings.SummaryType.INT, strTotal);
        homeSetting.add(1, false, MapPlayerTable.Summary.Settings.SummaryType.INT, "");
        homeSetting.add(8, false, MapPlayerTable.Summary.Settings.SummaryType.FLOAT, "");
        
        // Wraps both summaries so the outer aggregate in onViewCreated can treat the two tables as
        // a single entry.
        return new MapAggregate(new MapPlayerTable.Summary(awayArrayProperty, away, awaySetting), 
        		new MapPlayerTable.Summary(homeArrayProperty, home, homeSetting));
    }
    
    
    /**
     * Shows a base marker, tinted with the theme color when the base is loaded.
     */
    private static class MapBaseStatus extends MapView<ImageView> {
        /**
         * A static nested class has no access to the outer view's Context, so the Context is
         * stored here for decoding the drawable and reading the theme color.
         */
        Context mContext;
        
        public MapBaseStatus(String propertyName, int resourceId, View rootView, Context context) {
            super(propertyName, resourceId, rootView);
            mContext = context;
        }

        public MapBaseStatus(String propertyName, ImageView view) {
            super(propertyName, view);
        }

        public void populate(int position, BaseResult resultItem) {
            // Boolean.parseBoolean returns true only for "true", ignoring case. A null, empty or
            // other value counts as an empty base and shows the plain marker.
            String loadedBases = resultItem.getString(mPropertyName);
            boolean isLoadedBases = Boolean.parseBoolean(loadedBases);
            Bitmap bmp = null;
            // The flag is changeBaseColor's isOriginalColor, so a loaded base passes false to get
            // the theme-tinted marker, and an empty base passes true to keep the drawable's own
            // color.
            if (isLoadedBases) {
                bmp = changeBaseColor(mContext, false, R.drawable.video_center_base_mark);
            }
            else {
                bmp = changeBaseColor(mContext, true, R.drawable.video_center_base_mark);
            }            
            // Each populate call decodes and, if needed, recolors a fresh bitmap before setting it
            // on the ImageView.
            mView.setImageBitmap(bmp);
        }
    }
    
    /**
     * Shows one marker of a ball, strike or out count. Several instances share a property key and
     * differ only in their lower bound, so together they act as a row of count lights.
     */
    private static class MapPkStatus extends MapView<View> {
        /**
         * The minimum count at which this marker is tinted. The values used above are 1, 2 and 3,
         * counting from the leftmost marker.
         */
        private int mLowerBound = 0;
        Context mContext;
        public MapPkStatus(String propertyName, int resourceId, View rootView, int lowerBound, Context context) {
            super(propertyName, resourceId, rootView);
            mLowerBound = lowerBound;
            mContext = context;
        }

        public void populate(int position, BaseResult resultItem) {
            int count = 0;
            String status = resultItem.getString(mPropertyName);
            
            // Integer.parseInt throws NumberFormatException on null or non-numeric text. The empty
            // catch leaves count at 0, so every marker in the group shows the plain color.
            try {
                count = Integer.parseInt(status);
            }
            catch (Exception t) {
            }
            
            Bitmap bmp = null;
            // Count 2 against lower bound 2 tints the marker, while count 1 against bound 2 leaves
            // it plain, so exactly `count` markers light up, up to the group size.
            if (count >= mLowerBound) {
                bmp = changeBaseColor(mContext, false, R.drawable.video_center_ball_mark);
            }
            else {
                bmp = changeBaseColor(mContext, true, R.drawable.video_center_ball_mark);
            }
                        
            ((ImageView) mView).setImageBitmap(bmp);
        }
    }
    
    /**
     * Decodes the drawable and either returns it in its own colors or, when isOriginalColor is
     * false, returns a copy recolored with the theme category color.
     */
    private static Bitmap changeBaseColor(Context context, boolean isOriginalColor, int resourceId) {
        // copy with ARGB_8888 and mutable set to true gives a 32-bit bitmap that is independent of
        // the decoded one.
        Bitmap resBmp = BitmapFactory.decodeResource(context.getResources(), resourceId).copy(Bitmap.Config.ARGB_8888, true); 
        Bitmap resultBmp = resBmp;
        
        if (!isOriginalColor) {
            //color mask
            int themeColor = HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(context);
            // Only the highlighted case goes through the tint path; the original-color path
            // returns resBmp unchanged.
            resultBmp = penColorAlphaBlending(resBmp, themeColor);
        }        
        return resultBmp;
    }
    
    /**
     * Tints the given mask with a color.
     * 
     * @param alphaMask The input Bitmap which used as mask.
     * @param color The color which we want to dye.
     * @return The output Bitmap which already be new color.
     */
    public static Bitmap penColorAlphaBlending(Bitmap alphaMask, int color) {
        // Returns null after logging when no mask is given, before any bitmap is allocated.
        if(null == alphaMask) {
            Log.e("BaseballOnNowView", "[alphaBlending]bitmap = null or alphaMask = null");
            return null;
        }     
        
        // fillColor replaces every pixel that has any alpha with the full color, which gives a
        // flat silhouette that has lost the mask's partial transparency.
        Bitmap bitmap = fillColor(alphaMask, color); 
        
        Paint p = new Paint();
        // DST_IN keeps the destination (the silhouette) and multiplies its alpha by the source
        // alpha. The bitmap shader makes the source alpha come from the mask pixel by pixel, which
        // restores soft edges. For example, a mask pixel with alpha 0x80 over an opaque fill color
        // ends at about half opacity in that color.
        Xfermode paintMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        p.setXfermode(paintMode);
        BitmapShader sharder = new BitmapShader(alphaMask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        p.setShader(sharder); 
        
        // The drawing happens on a separate copy, so the intermediate silhouette can be recycled
        // below while the returned bitmap stays valid.
        Bitmap alphaBlendBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true); 
        Canvas canvas = new Canvas(alphaBlendBmp);       
        // The rectangle spans the mask's bounds. fillColor keeps the width and height, so the
        // shader and the destination line up pixel for pixel.
        canvas.drawRect(0.0f, 0.0f, alphaMask.getWidth(), alphaMask.getHeight(), p);
               
        if(null != bitmap)
            bitmap.recycle(); // release not used bitmap.    
        
        return alphaBlendBmp;
    }   
    
    /**
     * Builds a new ARGB_8888 bitmap of the same size in which pixels with alpha 0 keep their value
     * and all others are replaced by color. The input bitmap is left unchanged.
     */
    public static Bitmap fillColor(Bitmap bmp, int color) { 
        int width = bmp.getWidth(); 
        int height = bmp.getHeight(); 
        // Allocates one int per pixel, so memory grows with width times height; for example, a
        // 40x40 marker needs 1600 ints.
        int[] newBitmap = new int[width * height]; 
        // The stride equals the width, so row h starts at index h * width, which is why pos is
        // computed as h * width + w.
        bmp.getPixels(newBitmap, 0, width, 0, 0, width, height);         
        int pos = 0; 
        for (int h = 0; h < height; h++) { 
            for (int w = 0; w < width; w++) { 
                pos = h * width + w; 
                int argb = newBitmap[pos]; 
                // Only the alpha byte is tested. 0x40FFFFFF has a nonzero alpha and takes the
                // color, while 0x00FFFFFF stays as it is.
                int actuallyArgb = argb & 0xFF000000;                
                // any non-transparent pixel takes the fill color
                if (actuallyArgb != 0) 
                    newBitmap[pos] = color; 
            } 
        } 
        Bitmap.Config config = Bitmap.Config.ARGB_8888; 
        // A newly created bitmap receives the edited pixels, so the source bitmap passed in is not
        // modified.
        Bitmap newBmp = Bitmap.createBitmap(width, height, config); 
        newBmp.setPixels(newBitmap, 0, width, 0, 0, width, height); 
        return newBmp; 
    }    
    
    /**
     * Shows a single player figure followed by its label, for example a batting average with the
     * average label.
     */
    private static class MapStringIntoStatus extends MapView<TextView> {
        String resourceStr = null;
        public MapStringIntoStatus(String propertyName, int resourceId, View rootView, int strResourceId) {
            super(propertyName, resourceId, rootView);
            // The label string is resolved once, in the constructor, from the root view's
            // resources and reused on each populate.
            resourceStr = rootView.getContext().getResources().getString(strResourceId);
        }

        public void populate(int position, BaseResult resultItem) {
            String value = resultItem.getString(mPropertyName);
            // A null or empty value is replaced by the missing-data string, so the formatted line
            // is still shown rather than left with a blank value.
            if (JavaUtils.UtilsString.areAnyNullOrEmpty(value)) {
                value = mView.getContext().getString(R.string.sports_missing_data_default);
            }
            // The format receives the value first and the label second.
            String showInfo = mView.getContext().getString(R.string.sports_player_info_format_one, value, resourceStr);          
            mView.setText(showInfo);
        }
    }
    
    /**
     * Shows two figures with their labels on one line, such as at-bats and hits for the batter, or
     * pitch count and strikeouts for the pitcher.
     */
    private static class MapSectionSecondInfoStatus extends MapView<TextView> {
        String firstStr = null;
        String secondStr = null;
        /**
         * propertyName1 holds the same key that is passed to the superclass as mPropertyName;
         * propertyName2 is the second key, which the superclass does not see.
         */
        public String propertyName1;
        public String propertyName2;
        
        public MapSectionSecondInfoStatus(String propertyName, String propertyName2, int resourceId, View rootView, int strId1, int strId2) {
            super(propertyName, resourceId, rootView);
            firstStr = rootView.getContext().getResources().getString(strId1);
            secondStr = rootView.getContext().getResources().getString(strId2);
            propertyName1 = propertyName;
            this.propertyName2 = propertyName2;
        }

        public void populate(int position, BaseResult resultItem) {
            String value1 = resultItem.getString(propertyName1);
            String value2 = resultItem.getString(propertyName2);
            
            // Each value falls back to the missing-data string independently, so one missing
            // figure does not hide the other.
            if (JavaUtils.UtilsString.areAnyNullOrEmpty(value1)) {
                value1 = mView.getContext().getString(R.string.sports_missing_data_default);
            }
            
            if (JavaUtils.UtilsString.areAnyNullOrEmpty(value2)) {
                value2 = mView.getContext().getString(R.string.sports_missing_data_default);
            }
            
            // The format arguments are ordered value1, label1, value2, label2.
            String showInfo = mView.getContext().getString(R.string.sports_baseball_section_player_row_two_format, value1, firstStr, value2, secondStr);          
            mView.setText(showInfo);
        }
    }
    
    /**
     * Implementation of MapScoreTableInfoProvider for baseball innings
     */
    private static class BaseballScoreProvider implements MapScoreTableInfoProvider {
        @Override
        public String[] getArrayMaxKeys() {
            // The array-maximum keys and their values both come from OngoingBaseballFields, so the
            // score table uses the same limits as the field definitions.
            return OngoingBaseballFields.ARRAY_MAX_KEYS;
        }

        @Override
        public int[] getArrayMaxes() {
            return OngoingBaseballFields.ARRAY_MAXES;
        }

        @Override
        public String getHomeTeamLinescoresMaxKey() {
            // These keys name the maximum linescore array size for each team, as opposed to the
            // ARR_LENGTH keys passed to MapScoreTable, which give the current length.
            return "status.homeTeam.linescores.ARR_MAX";
        }

        @Override
        public String getAwayTeamLinescoresMaxKey() {
            return "status.awayTeam.linescores.ARR_MAX";
        }

        @Override
        public int getAlwaysVisiblePeriods() {
            // Nine is reported as the number of periods that are always visible, one per
            // regulation inning.
            return 9;
        }

        @Override
        public String getPeriodHeader(int period) {
            // Periods are zero-based, so period 0 is labeled "1" and period 9 is labeled "10".
            return Integer.toString(period + 1);
        }

        @Override
        public int getPeriodLayoutId() {
            // Layout inflated for each inning column; it must contain the three ids returned by
            // the methods below.
            return R.layout.sports_live_baseball_details_inning_score;
        }

        @Override
        public int getHeaderViewId() {
            // The cell in each inning layout that receives the text from getPeriodHeader.
            return R.id.inning_num;
        }

        @Override
        public int getAwayViewId() {
            // The cells in each inning layout that receive the away and home scores for that
            // inning.
            return R.id.away_score;
        }

        @Override
        public int getHomeViewId() {
            return R.id.home_score;
        }
    }
}
