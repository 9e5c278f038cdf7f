/*
 * Builds the detail view of a football game that is on later. Once the layout is inflated,
 * onViewCreated looks up the header, TV, records and stats sub-layouts and assembles one
 * MapAggregate that ties dotted status properties of the away and home teams to the text and image
 * views inside them. getViewMap exposes that aggregate, so it is available only after
 * onViewCreated has run. Each offense and defense stat block is filled through
 * getOffensePropertyMap or getDefensePropertyMap, which put the away player in the player1 views
 * and the home player in the player2 views.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

public class FootballOnLaterView extends SportsDetailsView {
    private String mLeague;

    /**
     * Null until onViewCreated assigns it; getViewMap returns it as is, so any caller before that
     * sees null.
     */
    private PropertyMap mPropertyMap;
    
    public FootballOnLaterView(Context context, String league) {
        // The league is stored after the superclass constructor has finished, so nothing that runs
        // during super(context) can see it yet.
        super(context);
        this.mLeague = league;
    }
    
    FootballOnLaterView(Context context, AttributeSet attrs, String league) {
        super(context, attrs);
        this.mLeague = league;
    }

    FootballOnLaterView(Context context, AttributeSet attrs, int defStyle, String league) {
        super(context, attrs, defStyle);
        this.mLeague = league;
    }

    
    @Override
    public PropertyMap getViewMap() {
        return mPropertyMap;
    }

    @Override
    protected int getLayoutResource()
    {
        // This layout supplies the ids looked up in onViewCreated: header_layout, tv_layout,
        // records_layout, stats_layout and the seven stats_ blocks.
        return R.layout.sports_live_football_details_on_later;
    }
    
    @Override
    public void onViewCreated(View root) {
        // Header
        View headerLayout = root.findViewById(R.id.header_layout);
        // Each mapping is given one of these sub-layouts as its root, so the same id, such as
        // away_team_name in both the header and the records, names a different view under each.
        View tvLayout = root.findViewById(R.id.tv_layout); 
        
        View recordLayout = root.findViewById(R.id.records_layout);
        // Cast to ButtonViewSwitcher because its first and second button ids are needed below to
        // label the offense and defense buttons.
        ButtonViewSwitcher rosterLayout = (ButtonViewSwitcher)root.findViewById(R.id.stats_layout);
        
        // Three offense blocks and four defense blocks, each passed as the root to one helper call
        // below.
        View passingLayout = root.findViewById(R.id.stats_passing);
        View rushingLayout = root.findViewById(R.id.stats_rushing);
        View receivingLayout = root.findViewById(R.id.stats_receiving);
        
        View tacklesLayout = root.findViewById(R.id.stats_tackles);
        View sacksLayout = root.findViewById(R.id.stats_sacks);
        View interceptionsLayout = root.findViewById(R.id.stats_interceptions);
        View forcedFumblesLayout = root.findViewById(R.id.stats_forcedFumbles);
        
        
        // image
        MapImageURLOptions mTeamImageHeaderOptions_1 = new MapImageURLOptions();
        // Away and home use separate option objects so that each side gets its own default logo
        // drawable.
        mTeamImageHeaderOptions_1.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_01);
        // The statsId property value is passed through SportsTeamPropertyToUrlMap, built with the
        // engine and the "400x300" string, to get the URL to load, instead of being loaded as a
        // URL directly.
        mTeamImageHeaderOptions_1.setPropertyValueToUrlMap(
                new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        MapImageURLOptions mTeamImageHeaderOptions_2 = new MapImageURLOptions();
        mTeamImageHeaderOptions_2.setDefaultDrawableResourceId(R.drawable.video_center_team_logo_rubgy_02);
        mTeamImageHeaderOptions_2.setPropertyValueToUrlMap(
                new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
        
        
        // Assigned only here, in the order header, TV details from getTVDetailsLayout, away and
        // home records, offense and defense button labels, then the stat blocks. Record lines join
        // two properties in one format string; for example, last.result and last.vs go through
        // sports_vs_format, and ranking.ranking and ranking.conference share one text view. The
        // button labels are fixed strings uppercased for the current locale by UIUtils, not
        // properties.
        mPropertyMap = new MapAggregate(
                // Header
                new MapTextView ("status.awayTeam.location", R.id.away_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView ("status.awayTeam.name", R.id.away_team_name, headerLayout, 0),
                new MapImageURL ("status.awayTeam.statsId", R.id.away_img, headerLayout, getEngine(), mTeamImageHeaderOptions_1),
                
                new MapTextView ("status.homeTeam.location", R.id.home_team_location, headerLayout, mTextViewDefaultValue),
                new MapTextView ("status.homeTeam.name", R.id.home_team_name, headerLayout, 0),
                new MapImageURL ("status.homeTeam.statsId", R.id.home_img, headerLayout, getEngine(), mTeamImageHeaderOptions_2),
                
                // TV details
                getTVDetailsLayout(tvLayout),
        
                // Records
                // away team
                new MapTextView ("status.awayTeam.name", R.id.away_team_name, recordLayout, 0),
                new MapTextView ("status.awayTeam.record.wins", R.id.away_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView ("status.awayTeam.record.losses", R.id.away_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView ("status.awayTeam.record.ties", R.id.away_team_tie, recordLayout, mTextViewDefaultValue),

                new MapTextView.FormatString(R.id.away_team_last, recordLayout,
                        R.string.sports_vs_format,
                        "status.awayTeam.record.last.result", "status.awayTeam.record.last.vs"),
                new MapTextView.FormatString(R.id.away_team_rank, recordLayout, 
                		R.string.sports_tvdetails_channel_map_format,
                        "status.awayTeam.record.ranking.ranking", "status.awayTeam.record.ranking.conference"),
                         
                new MapTextView ("status.awayTeam.record.ties", R.id.away_team_tie, recordLayout, mTextViewDefaultValue),
                // home team
                new MapTextView ("status.homeTeam.name", R.id.home_team_name, recordLayout, 0),
                new MapTextView ("status.homeTeam.record.wins", R.id.home_team_win, recordLayout, mTextViewDefaultValue),
                new MapTextView ("status.homeTeam.record.losses", R.id.home_team_lose, recordLayout, mTextViewDefaultValue),
                new MapTextView ("status.homeTeam.record.ties", R.id.home_team_tie, recordLayout, mTextViewDefaultValue),
                
                new MapTextView.FormatString(R.id.home_team_last, recordLayout,
                        R.string.sports_vs_format,
                        "status.homeTeam.record.last.result", "status.homeTeam.record.last.vs"),
                new MapTextView.FormatString(R.id.home_team_rank, recordLayout, 
                		R.string.sports_tvdetails_channel_map_format,
                        "status.homeTeam.record.ranking.ranking", "status.homeTeam.record.ranking.conference"),
                
                // Roster
                new MapTextView.Simple(
                        rosterLayout.getFirstButtonId(), 
                        com.htc.tiber2.tools.UIUtils.toLocalizedUpperString(getContext(), R.string.sports_sectionheader_offense),
                        root),
                new MapTextView.Simple(
                        rosterLayout.getSecondButtonId(), 
                        com.htc.tiber2.tools.UIUtils.toLocalizedUpperString(getContext(), R.string.sports_sectionheader_defense),
                        root),
                        
                // Offense    
                getOffensePropertyMap(passingLayout,
                        R.string.sports_football_defense_att_fotmat,
                        "status.awayTeam.seasonstat.passing.name", 
                        "status.awayTeam.seasonstat.passing.ATT", 
                        "status.awayTeam.seasonstat.passing.YDs", 
                        "status.awayTeam.seasonstat.passing.TDs", 
                        "status.homeTeam.seasonstat.passing.name", 
                        "status.homeTeam.seasonstat.passing.ATT", 
                        "status.homeTeam.seasonstat.passing.YDs", 
                        "status.homeTeam.seasonstat.passing.TDs", 
                        R.string.sports_football_offense_passing),
                getOffensePropertyMap(rushingLayout,
                        R.string.sports_football_defense_car_fotmat,
                        "status.awayTeam.seasonstat.rushing.name", 
                        "status.awayTeam.seasonstat.rushing.CAR", 
                        "status.awayTeam.seasonstat.rushing.YDs", 
                        "status.awayTeam.seasonstat.rushing.TDs", 
                        "status.homeTeam.seasonstat.rushing.name", 
                        "status.homeTeam.seasonstat.rushing.CAR", 
                        "status.homeTeam.seasonstat.rushing.YDs", 
                        "status.homeTeam.seasonstat.rushing.TDs", 
                        R.string.sports_football_offense_rushing),
                getOffensePropertyMap(receivingLayout,
                        R.string.sports_football_defense_rec_fotmat,
                        "status.awayTeam.seasonstat.receiving.name", 
                        "status.awayTeam.seasonstat.receiving.REC", 
                        "status.awayTeam.seasonstat.receiving.YDs", 
                        "status.awayTeam.seasonstat.receiving.TDs", 
                        "status.homeTeam.seasonstat.receiving.name", 
                        "status.homeTeam.seasonstat.receiving.REC", 
                        "status.homeTeam.seasonstat.receiving.YDs", 
                        "status.homeTeam.seasonstat.receiving.TDs", 
                        R.string.sports_football_offense_receiving),
                        
                // Defense
                getDefensePropertyMap(tacklesLayout,
                        "status.awayTeam.seasonstat.tackles.name",
                        "status.awayTeam.seasonstat.tackles.counts",
                        "status.homeTeam.seasonstat.tackles.name",
                        "status.homeTeam.seasonstat.tackles.counts",
                        R.string.sports_football_defense_tackles),
                getDefensePropertyMap(sacksLayout,
                        "status.awayTeam.seasonstat.sacks.name",
                        "status.awayTeam.seasonstat.sacks.counts",
                        "status.homeTeam.seasonstat.sacks.name",
                        "status.homeTeam.seasonstat.sacks.counts",
                        R.string.sports_football_defense_sacks),
                getDefensePropertyMap(interceptionsLayout,
                        "status.awayTeam.seasonstat.interceptions.name",
                        "status.awayTeam.seasonstat.interceptions.counts",
                        "status.homeTeam.seasonstat.interceptions.name",
                        "status.homeTeam.seasonstat.interceptions.counts",
                        R.string.sports_football_defense_interceptions),
                getDefensePropertyMap(forcedFumblesLayout,
                        "status.awayTeam.seasonstat.forcedFumbles.name",
                        "status.awayTeam.seasonstat.forcedFumbles.counts",
                        "status.homeTeam.seasonstat.forcedFumbles.name",
                        "status.homeTeam.seasonstat.forcedFumbles.counts",
                        R.string.sports_football_defense_ForcedFumbles)
                        
        );
    }
    
    
    /**
     * Builds the mappings for one offense category: the away player fills the player1 views and
     * the home player the player2 views, each with name, count, yards and touchdowns, plus the
     * category header. achieveNameRes picks the count's format, so passing pairs the ATT format
     * with passing.ATT, rushing pairs CAR and receiving pairs REC, while yards and touchdowns use
     * the same two formats for every category.
     */
    protected PropertyMap getOffensePropertyMap(View root,
            int achieveNameRes,
            String propAwayName,
            String propAwayAchieve,
            String propAwayYds,
            String propAwayTds,
            
            String propHomeName,
            String propHomeAchieve,
            String propHomeYds,
            String propHomeTds,
            int categoryResId)
    {
        // Name views fall back to mTextViewDefaultValue; the three numeric views get their text
        // only through format strings, one property each.
        return new MapAggregate (
                // away player
                new MapTextView (propAwayName, R.id.player1_name, root, mTextViewDefaultValue, 0),
                new MapTextView.FormatString(R.id.player1_achieve, root, 
                        achieveNameRes,
                        propAwayAchieve),
                new MapTextView.FormatString(R.id.player1_yds, root, 
                        R.string.sports_football_defense_yds_fotmat,
                        propAwayYds),
                new MapTextView.FormatString(R.id.player1_tds, root,
                        R.string.sports_football_defense_tds_fotmat,
                        propAwayTds),
                
                // home player
                new MapTextView (propHomeName, R.id.player2_name, root, mTextViewDefaultValue, 0),
                new MapTextView.FormatString(R.id.player2_achieve, root, 
                        achieveNameRes,
                        propHomeAchieve),
                new MapTextView.FormatString(R.id.player2_yds, root, 
                        R.string.sports_football_defense_yds_fotmat,
                        propHomeYds),
                new MapTextView.FormatString(R.id.player2_tds, root,
                        R.string.sports_football_defense_tds_fotmat,
                        propHomeTds),
                new MapTextView.Simple(R.id.category, 
                        com.htc.tiber2.tools.UIUtils.toLocalizedUpperString(getContext(), categoryResId),
                        root)
        );
    }
    
    /**
     * Defense categories carry only a name and a count per player, so both map straight to text
     * views without formatting; for sacks, status.awayTeam.seasonstat.sacks.counts fills
     * player1_achieve and the homeTeam counterpart fills player2_achieve.
     */
    protected PropertyMap getDefensePropertyMap(View root,
            String propAwayName,
            String propAwayAchieve,
            String propHomeName,
            String propHomeAchieve,
            int categoryResId)
    {
        // R.id.category is looked up under the given root, so each of the four defense blocks gets
        // its own uppercased header.
        return new MapAggregate (
                // away player
                new MapTextView (propAwayName, R.id.player1_name, root, mTextViewDefaultValue, 0),
                new MapTextView (propAwayAchieve, R.id.player1_achieve, root, mTextViewDefaultValue, 0),
                
                // home player
                new MapTextView (propHomeName, R.id.player2_name, root, mTextViewDefaultValue, 0),
                new MapTextView (propHomeAchieve, R.id.player2_achieve, root, mTextViewDefaultValue, 0),
                
                new MapTextView.Simple(R.id.category, 
                        com.htc.tiber2.tools.UIUtils.toLocalizedUpperString(getContext(), categoryResId),
                        root)
        );
    }
}
