/*
 * Binds live basketball game data to the on-now detail layout. onViewCreated picks NCAA or NBA
 * resources from the league code given at construction, then builds one MapAggregate covering the
 * clock and period, the team header, the game state, TV details, a scoreboard from
 * getScoreboardLayout and five team-leader comparisons; getViewMap returns that aggregate. The
 * scoreboard's period columns are driven by the inner BasketballProvider, which applies the same
 * league test to decide how many periods always show and how each column is labelled.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingBasketballFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

public class BasketballOnNowView extends SportsDetailsView
{
  /**
   * Tag for the error logged by getPeriodHeader on a negative period.
   */
  private static final String LOG_TAG = BasketballOnNowView.class.getSimpleName();

  private PropertyMap mPropertyMap;

  /**
   * Set by every constructor; isCollegeBall reads it to choose between the college and NBA
   * behaviour.
   */
  private String mLeague;

  public BasketballOnNowView(Context context, String league)
  {
    super(context);
    mLeague = league;
  }
  
  BasketballOnNowView(Context context, AttributeSet attrs, String league)
  {
    super(context, attrs);
    mLeague = league;
  }
  
  BasketballOnNowView(Context context, AttributeSet attrs, int defStyle, String league)
  {
    super(context, attrs, defStyle);
    mLeague = league;
  }
  
  @Override
  public PropertyMap getViewMap() { return mPropertyMap; }

  @Override
  protected int getLayoutResource() { return R.layout.sports_live_basketball_details_on_now; }
  
  @Override
  public void onViewCreated(View root)
  {
    View headerLayout = root.findViewById(R.id.header_layout);
    View tvDetails = root.findViewById(R.id.tv_layout);
    View scoreBoard = root.findViewById(R.id.score_layout);
    View leaderPoints = root.findViewById(R.id.comparison_layout_points);
    View leaderAssist = root.findViewById(R.id.comparison_layout_assists);
    View leaderRebounds = root.findViewById(R.id.comparison_layout_rebounds);
    View leaderBlocks = root.findViewById(R.id.comparison_layout_blocks);
    View leaderSteals = root.findViewById(R.id.comparison_layout_steals);
    
    /* Obtain Timeframe resource providers: these change depending on whether or not we're looking at college ball vs NBA ball */
    SportsResourceProvider resProvider;

    // The chosen provider feeds three mappings below: the timeclock, the timeframe and the game
    // state text views.
    if (isCollegeBall())
    {
      resProvider = SportsResourceProvider.BASKETBALL_NCAA;
    }
    else
    {
      resProvider = SportsResourceProvider.BASKETBALL_NBA;
    }
    
    // The game_state view gets two mappings, its text from the resource provider and its colour
    // from the theme. Each leader comparison takes the away name, count and statsId keys, then the
    // same three for home, then the string resource for its label.
    mPropertyMap = new MapAggregate
      (
       new MapTextView.MapSportsTimeclockTextView("status.timeclock", R.id.gametime_minor, headerLayout, resProvider),
       new MapTextView.MapSportsResourceTextView("status.timeframe", R.id.gametime_major, headerLayout, resProvider),
       UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Basketball, "status.homeTeam.statsId", R.id.home_img, headerLayout, getEngine()),
       new MapTextView("status.homeTeam.score", R.id.home_score, headerLayout, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.name", R.id.home_name, headerLayout),
       new MapTextView("status.homeTeam.location", R.id.home_location, headerLayout, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.timeoutsLeft", R.id.home_timeout, headerLayout, mTextViewDefaultValue),
       UIUtils.getMapImageURLForTeamLogo(GameDetailsFields.Sport.Basketball, "status.awayTeam.statsId", R.id.away_img, headerLayout, getEngine()),
       new MapTextView("status.awayTeam.score", R.id.away_score, headerLayout, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.name", R.id.away_name, headerLayout, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.location", R.id.away_location, headerLayout, mTextViewDefaultValue),
       new MapTextView("status.awayTeam.timeoutsLeft", R.id.away_timeout, headerLayout, mTextViewDefaultValue),
       new MapTextView.MapSportsResourceTextView("state", R.id.game_state, headerLayout, resProvider),
       new MapViewColor(R.id.game_state, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), headerLayout),
       getTVDetailsLayout(tvDetails), 
       getScoreboardLayout(scoreBoard),
       // Leader comparison maps
       getComparisonLayoutPropertyMap(leaderPoints, "status.awayTeam.teamLeaders.points.name", "status.awayTeam.teamLeaders.points.count", "status.awayTeam.teamLeaders.points.statsId", "status.homeTeam.teamLeaders.points.name", "status.homeTeam.teamLeaders.points.count", "status.homeTeam.teamLeaders.points.statsId", R.string.sports_basketball_comparison_points),
       getComparisonLayoutPropertyMap(leaderAssist, "status.awayTeam.teamLeaders.assists.name", "status.awayTeam.teamLeaders.assists.count", "status.awayTeam.teamLeaders.assists.statsId", "status.homeTeam.teamLeaders.assists.name", "status.homeTeam.teamLeaders.assists.count", "status.homeTeam.teamLeaders.assists.statsId", R.string.sports_basketball_comparison_assists),
       getComparisonLayoutPropertyMap(leaderRebounds, "status.awayTeam.teamLeaders.rebounds.name", "status.awayTeam.teamLeaders.rebounds.count", "status.awayTeam.teamLeaders.rebounds.statsId", "status.homeTeam.teamLeaders.rebounds.name", "status.homeTeam.teamLeaders.rebounds.count", "status.homeTeam.teamLeaders.rebounds.statsId", R.string.sports_basketball_comparison_rebounds),
       getComparisonLayoutPropertyMap(leaderBlocks, "status.awayTeam.teamLeaders.blocks.name", "status.awayTeam.teamLeaders.blocks.count", "status.awayTeam.teamLeaders.blocks.statsId", "status.homeTeam.teamLeaders.blocks.name", "status.homeTeam.teamLeaders.blocks.count", "status.homeTeam.teamLeaders.blocks.statsId", R.string.sports_basketball_comparison_blocks),
       getComparisonLayoutPropertyMap(leaderSteals, "status.awayTeam.teamLeaders.steals.name", "status.awayTeam.teamLeaders.steals.count", "status.awayTeam.teamLeaders.steals.statsId", "status.homeTeam.teamLeaders.steals.name", "status.homeTeam.teamLeaders.steals.count", "status.homeTeam.teamLeaders.steals.statsId", R.string.sports_basketball_comparison_steals)
       );
  }
  
  /**
   * Team names and totals map to plain text views, while MapScoreTable fills the per-period scores
   * into periodLayout inside the horizontal scroller.
   */
  public PropertyMap getScoreboardLayout(View scoreBoard)
  {
    View scoreBoardView = scoreBoard.findViewById(R.id.score_layout);
    HorizontalScrollView scrollView = (HorizontalScrollView) scoreBoardView.findViewById(R.id.period_scores);
    LinearLayout periodLayout = (LinearLayout) scoreBoardView.findViewById(R.id.period_scores_container);
    
    // MapScoreTable gets a length key and a %d element key for away line scores, home line scores
    // and period labels; the labels are read from the home team only.
    return new MapAggregate
      (
       new MapTextView("status.awayTeam.name", R.id.away_name, scoreBoard, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.name", R.id.home_name, scoreBoard, mTextViewDefaultValue),
       new MapScoreTable(new BasketballProvider(), "status.awayTeam.linescores.ARR_LENGTH", "status.awayTeam.linescores.%d", "status.homeTeam.linescores.ARR_LENGTH", "status.homeTeam.linescores.%d", "status.homeTeam.linescoreLabels.ARR_LENGTH", "status.homeTeam.linescoreLabels.%d", periodLayout, scrollView),
       new MapTextView("status.awayTeam.score", R.id.away_totalscore, scoreBoard, mTextViewDefaultValue),
       new MapTextView("status.homeTeam.score", R.id.home_totalscore, scoreBoard, mTextViewDefaultValue)
       );
  }

  /* Returns true if this league represents the college variant of this game */
  private boolean isCollegeBall()
  {
    // Case-insensitive match against two league codes; any other value takes the NBA branch
    // wherever this test is used.
    return (JavaUtils.UtilsString.equalsIgnoreCase("ncaa", mLeague) ||
            JavaUtils.UtilsString.equalsIgnoreCase("cbk", mLeague));
  }

  /**
   * Tells MapScoreTable the array limits, the minimum number of period columns and each column's
   * label; it is an inner, non-static class so that it can call isCollegeBall and getContext.
   */
  private class BasketballProvider implements MapScoreTableInfoProvider
  {
    @Override
    public String[] getArrayMaxKeys()
    {
      return OngoingBasketballFields.ARRAY_MAX_KEYS;
    }

    @Override
    public int[] getArrayMaxes()
    {
      return OngoingBasketballFields.ARRAY_MAXES;
    }

    @Override
    public String getHomeTeamLinescoresMaxKey()
    {
      return "status.homeTeam.linescores.ARR_MAX";
    }

    @Override
    public String getAwayTeamLinescoresMaxKey()
    {
      return "status.awayTeam.linescores.ARR_MAX";
    }

    @Override
    public int getAlwaysVisiblePeriods()
    {
      // Minimum count of period columns, chosen by the same league test that picks the resource
      // provider.
      if (isCollegeBall())
      {
        /* 2 halves */
        return 2;
      }
      else
      {
        /* NBA : 4 quarters */
        return 4;
      }
    }

    @Override
    public String getPeriodHeader(int period)
    {
      // Only the overtime and error paths set resId; regular periods return a number early.
      int resId;

      if (isCollegeBall())
      {
        // Periods are zero-based: 0 and 1 show as "1" and "2", and every period from 2 on shares
        // the overtime abbreviation, so a second overtime is labelled like the first.
        if (period == 0 || period == 1)
        {
          return Integer.toString(period+1);
        }
        else if (period > 1)
        {
          resId = R.string.sports_timeframe_overtime_abbreviated;
        }
        else
        {
          // A negative period is logged and shown with the missing-data placeholder rather than
          // raising an error.
          Log.e(LOG_TAG, String.format("Invalid period [%d] for game!", period));
          resId = R.string.sports_missing_data_default;
        }
      }
      else
      {
        // Periods 0 to 3 label as "1" to "4"; period 4, for example, is the first overtime and
        // gets the abbreviated overtime string.
        if (period >= 0 && period <= 3)
        {
          return Integer.toString(period+1);
        }
        else if (period > 3)
        {
          resId = R.string.sports_timeframe_overtime_abbreviated;
        }
        else
        {
          Log.e(LOG_TAG, String.format("Invalid period [%d] for game!", period));
          resId = R.string.sports_missing_data_default;
        }
      }

      // Only the non-numeric labels reach this point, resolved through the view's context.
      return getContext().getResources().getString(resId);
    }

    @Override
    public int getPeriodLayoutId()
    {
      return 0;
    }

    @Override
    public int getHeaderViewId()
    {
      // Ids of the header, away and home views that the score table uses.
      return R.id.header;
    }

    @Override
    public int getAwayViewId()
    {
      return R.id.away;
    }

    @Override
    public int getHomeViewId()
    {
      return R.id.home;
    }
  }
}
