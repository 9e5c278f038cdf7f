/*
 * Binds a list of sports game results to list tiles, picking one of several tile layouts per
 * result from its game type (ongoing or upcoming, per sport). setAll sorts favorites to the front,
 * then fills two arrays indexed by list position, a group label and a show-header flag, which
 * getView reads to draw a group header above the first tile of each run. For each row,
 * createPropertyMap keeps the aggregate found in the row view's tag when its game type matches;
 * otherwise getSportPropertyMap picks a per-sport builder that binds result property paths to view
 * ids. setDisplayType and setUpcomingString feed the label rules, so they need to be called before
 * setAll. The nested MapDynamicRanking fills three golf leader rows in position order, and two
 * click listeners either start the details intent or try a channel change first.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields.GameDetailsType;
import com.htc.videohub.engine.data.sports.GameDetailsFields.GameState;
import com.htc.videohub.engine.data.sports.GameDetailsFields.Sport;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.CricketOnNowView.MapCricketScore;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapOnlyProgressBar;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.AddChannelTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.MapSportsRecordTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.MapSportsResourceTextView;
import com.htc.videohub.ui.PropertyMap.MapTextView.MapSportsTimeclockTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapToVisibility.VisibilityIf;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyAsStringEqualsTest;
import com.htc.videohub.ui.PropertyMap.PropertyIsNotEmptyString;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;
import com.htc.videohub.ui.PropertyMap.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared per-list state: the tile and view-type maps are fixed after construction, while the label
 * and header arrays are replaced on every setAll and must match the adapter's items in length,
 * because getView indexes them by position.
 */
public class SportsLiveGamesListItemAdapter extends BaseResultArrayAdapter {

	/**
	 * Tag for the warnings that getSportPropertyMap logs when a result cannot be mapped.
	 */
	private static String LOG_TAG = SportsLiveGamesListItemAdapter.class.getSimpleName();
	/**
	 * Passes when the result's state property equals the string form of GameState.Ongoing. Each
	 * ongoing builder except tennis pairs two VisibilityIf entries on this test with opposite
	 * visibilities for game_state and time_layout, so for any result one of the two is visible and
	 * the other invisible.
	 */
	private static final Test<BaseResult> mOngoingStateTest =
            new PropertyAsStringEqualsTest("state", GameState.Ongoing.toString());
    /**
     * Passes when channelMappedNumber is a non-empty string; getDetailsAndChannelMap uses it to
     * show the channel board and progress view only for results that carry a mapped channel.
     */
    private static final Test<BaseResult> mHasChannelTest =
		    new PropertyIsNotEmptyString("channelMappedNumber");
    
	/**
	 * Game type to (insertion index, layout id). The index is the map size at the moment of
	 * insertion; getLayoutId reads only the layout id. A result whose game type was never
	 * registered makes get return null, and getLayoutId then throws NullPointerException.
	 */
	private HashMap<GameDetailsType, Pair<Integer, Integer>> mGameTypeToTileResourceId = new HashMap<GameDetailsType, Pair<Integer, Integer>>();

	/**
	 * Taken from the MainActivity in the constructor and handed to each MapImageURL entry the
	 * builders create.
	 */
	private final Engine mEngine;
	/**
	 * Text that builders pass to mapped views for missing data, and that MapDynamicRanking writes
	 * into leader cells whose value is absent.
	 */
	private final String mTextViewDefaultValue;
	/**
	 * Group label for favorite results in live mode; see getLeagueString.
	 */
	private final String mFavoriteTeamSports;
	/**
	 * Group label per list position, rebuilt by setLiveSportsSeparatorTable; null until the first
	 * setAll.
	 */
	private String[] mLeagueList = null;
	/**
	 * Parallel to mLeagueList: true where a row starts a new label run and should show its header.
	 */
	private boolean[] mShowSeparatorList = null;
	/**
	 * Selects the upcoming rather than the live label rules and header title format.
	 */
	private boolean mIsUpcoming = false;
	/**
	 * Upcoming-mode labels for favorite and non-favorite results; both stay null until
	 * setUpcomingString is called, which leaves upcoming rows with null labels.
	 */
	private String mFavSportString = null;
	private String mPopSportString = null;
    /**
     * Orders favorites before non-favorites and treats two results of the same kind as equal.
     * Collections.sort is stable, so each group keeps its incoming order: [A, B*, C, D*] with *
     * marking favorites becomes [B*, D*, A, C].
     */
    private Comparator<BaseResult> mFavoriteComparator = new Comparator<BaseResult>() {
        @Override
        public int compare(BaseResult lhs, BaseResult rhs) {
            if ((lhs.getIsFavorite()) && (!(rhs.getIsFavorite()))) {
                    return -1;
            } else if (!(lhs.getIsFavorite()) && ((rhs.getIsFavorite()))) {
            	return 1;
            }
            return 0;
        }
    };

    /**
     * getContext must return a MainActivity or the cast throws ClassCastException. No single row
     * layout is fixed for the base adapter; each position's layout comes from getLayoutId.
     */
    public SportsLiveGamesListItemAdapter(Context context) {
		super(context, -1, new ArrayList<BaseResult>());
		MainActivity activity = (MainActivity) getContext();
		mEngine = activity.getEngine();
		// Missing-data text and the favorite label are read from resources once here and reused
		// for every tile built later.
		mTextViewDefaultValue = context.getString(R.string.sports_missing_data_default);
		mFavoriteTeamSports = context.getString(R.string.sportsteam_favorite);
		// Must run in the constructor, because getViewTypeCount and getLayoutId read the maps it
		// fills. mLayoutToViewTypeMap is already initialized here even though it is declared
		// below, since field initializers run before the constructor body.
		buildTileMapping();
	}
    
	/**
	 * Layout id to a dense view type 0..n-1, assigned in first-seen order. The ten live and ten
	 * upcoming game types use seven distinct layouts, so view types 0 through 6 exist.
	 */
	private HashMap<Integer,Integer> mLayoutToViewTypeMap = new HashMap<Integer,Integer>();
	/**
	 * Registration order fixes the view type numbers: live type_1 gets 0, live type_2 (golf) 1,
	 * live type_3 (soccer) 2, the shared tennis layout 3, and the upcoming type_1, type_2 and
	 * type_3 layouts 4, 5 and 6. Reordering these lines renumbers the view types but keeps the
	 * count at seven.
	 */
	private void buildTileMapping() {
		// Live
		addTileMapping(GameDetailsType.OngoingOverviewBaseball   , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewBasketball , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewCricket    , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewFootball   , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewGolf       , R.layout.sports_live_livetile_type_2);
		addTileMapping(GameDetailsType.OngoingOverviewHockey     , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewMotorsport , R.layout.sports_live_livetile_type_2);
		addTileMapping(GameDetailsType.OngoingOverviewRugby      , R.layout.sports_live_livetile_type_1);
		addTileMapping(GameDetailsType.OngoingOverviewSoccer     , R.layout.sports_live_livetile_type_3);
		// Tennis uses the same layout in the live and upcoming blocks, so both share view type 3
		// and a recycled tennis row can be handed to either; createPropertyMap's game-type check
		// decides whether its aggregate is rebuilt.
		addTileMapping(GameDetailsType.OngoingOverviewTennis     , R.layout.sports_livetile_type_3);
		
		// Upcoming
		addTileMapping(GameDetailsType.UpcomingOverviewBaseball   , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewBasketball , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewCricket    , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewFootball   , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewGolf       , R.layout.sports_upcoming_livetile_type_2);
		addTileMapping(GameDetailsType.UpcomingOverviewHockey     , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewMotorsport , R.layout.sports_upcoming_livetile_type_2);
		addTileMapping(GameDetailsType.UpcomingOverviewRugby      , R.layout.sports_upcoming_livetile_type_1);
		addTileMapping(GameDetailsType.UpcomingOverviewSoccer     , R.layout.sports_upcoming_livetile_type_3);
		addTileMapping(GameDetailsType.UpcomingOverviewTennis     , R.layout.sports_livetile_type_3);
	}
	
	private void addTileMapping(GameDetailsType type, int resourceId) {
		// The pair's first value is the map size before this put, so registering a type twice
		// overwrites its pair with a new index.
		mGameTypeToTileResourceId.put(type, new Pair<Integer,Integer>(mGameTypeToTileResourceId.size(), resourceId));
		// A layout gets a view type only the first time it is seen, so game types sharing a layout
		// also share a view type and their recycled rows are interchangeable.
		if (!mLayoutToViewTypeMap.containsKey(resourceId)) {
			mLayoutToViewTypeMap.put(resourceId, mLayoutToViewTypeMap.size());
		}
	}
	
	@Override
	protected int getLayoutId(int position) {
		// Chains result to game type, game type to its registered pair, and the pair to its layout
		// id.
		return mGameTypeToTileResourceId.get(getGameTypeAtPosition(position)).second;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Android requires the returned value to lie in 0..getViewTypeCount()-1; the dense
		// first-seen numbering of mLayoutToViewTypeMap keeps every layout inside that range.
		int layoutId = getLayoutId(position);
		return mLayoutToViewTypeMap.get(layoutId);
	}
	
	@Override
	public int getViewTypeCount() {
		// Seven with the registrations in buildTileMapping.
		return mLayoutToViewTypeMap.size();
	}
	
	private GameDetailsType getGameTypeAtPosition(int position) {
		// The gamedetailstype property holds the enum value itself, not a string, hence the cast;
		// any other stored type throws ClassCastException.
		return (GameDetailsType)getItem(position).get("gamedetailstype");
	}
	
	private Sport getSportAtPosition(int position) {
		// getSportPropertyMap rejects both a null result and Sport.Unrecognized from this lookup.
		return Sport.getSport(getItem(position).getString("sport"));
	}
	
	@Override
	public void setAll(List<? extends BaseResult> objects) {
		// Sorting must come first: the header arrays are indexed by the sorted order, and the same
		// sorted list is what the base adapter receives. The sort reorders the caller's list in
		// place.
		reorderResult(objects);
		// Reads mIsUpcoming and the label strings as they stand at this call; changing them later
		// does not relabel rows until the next setAll.
		setLiveSportsSeparatorTable(objects);
		super.setAll(objects);
	}
	
	public void setDisplayType(boolean isUpcoming) {
		// Label choice reads this only during setAll, while getView reads it on every bind for the
		// header title format, so it should be set before setAll to keep both consistent.
		this.mIsUpcoming = isUpcoming;
	}
	
	public void setUpcomingString(String favString, String popString) {
		// Used only in upcoming mode, as the favorite and non-favorite group labels.
		this.mFavSportString = favString;
		this.mPopSportString = popString;
	}
	
	private void setLiveSportsSeparatorTable(List<? extends BaseResult> objects) {
		// Both arrays are sized to the new list and replace the previous ones, keeping them
		// aligned with the items handed to the base adapter.
		mLeagueList = new String[objects.size()];
		mShowSeparatorList = new boolean[objects.size()];
		// Label of the current run; a header is shown whenever a row's label differs from it.
		String preLeague = "";
		for (int i = 0; i < objects.size(); i++) {
			BaseResult item = objects.get(i);
			mLeagueList[i] = getLeagueString(item);
			
			// A null label never matches, so each row with a null label gets its own header and
			// also resets the run. Example: labels [Fav, Fav, NBA, NBA, NHL] give flags [true,
			// false, true, false, true].
			if (mLeagueList[i] !=null && mLeagueList[i].equals(preLeague)) {
				mShowSeparatorList[i] = false;
			} else {
				mShowSeparatorList[i] = true;
				preLeague = mLeagueList[i];
			}
		}
	}
	
	/**
	 * Upcoming mode labels results only as favorite or not. Live mode gives favorites the shared
	 * favorite label and others the first non-null of displayLeague, league and sport, so a result
	 * carrying only sport is grouped under its sport string.
	 */
	private String getLeagueString(BaseResult item){
		String league = null;
		if (mIsUpcoming) {
			if (item.getIsFavorite()) {
				league = mFavSportString;
			} else {
				league = mPopSportString;
			}
		} else {
			if (item.getIsFavorite()) {
				league = mFavoriteTeamSports;
			} else {
				league = item.getString("displayLeague");
				if (league == null) {
					league = item.getString("league");
				}
				if (league == null) {
					league = item.getString("sport");
				}
			}
		}
		return league;
	}
	
	private void reorderResult(List<? extends BaseResult> objects) {
		// Only favorite status drives the order; within each group the sort keeps the order given.
		Collections.sort(objects, mFavoriteComparator);
	}
	
	/**
	 * Returns null, after logging a warning, when the sport is null or Sport.Unrecognized or the
	 * game type has no case. A null gameType with a valid sport throws NullPointerException, since
	 * a Java switch on an enum dereferences it.
	 */
	public PropertyMap getSportPropertyMap(BaseResult br, GameDetailsType gameType, Sport sportType, View rootView) {
		PropertyMap viewList = null;
    	if(sportType != null && Sport.Unrecognized != sportType) {
			switch (gameType) {
			case OngoingOverviewBasketball:
				// Only basketball needs the raw league, to choose between the NCAA and NBA
				// resource providers in its builder.
				String league = br.getString("league");
				viewList = getOngoingBasketballPropertyMap(rootView, sportType, league);
				break;
			case OngoingOverviewBaseball:
				viewList = getOngoingBaseballPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewCricket:
				viewList = getOngoingCricketPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewFootball:
				viewList = getOngoingFootballPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewHockey:
				viewList = getOngoingHockeyPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewMotorsport:
				// Ongoing golf and motorsport tiles have no team logos, so their builders take no
				// sport.
				viewList = getOngoingMotorsportPropertyMap(rootView);
				break;
			case OngoingOverviewGolf:
				viewList = getOngoingGolfPropertyMap(rootView);
				break;
			case OngoingOverviewRugby:
				viewList = getOngoingRugbyPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewSoccer:
				viewList = getOngoingSoccerPropertyMap(rootView,sportType);
				break;
			case OngoingOverviewTennis:
				viewList = getOngoingTennisPropertyMap(rootView,sportType);
				break;
				
			case UpcomingOverviewBasketball:
				viewList = getUpComingBasketballSportPropertyMap(rootView, sportType);
				break;
			case UpcomingOverviewBaseball:
				viewList = getUpComingBaseballSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewCricket:
				viewList = getUpComingCricketSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewFootball:
				viewList = getUpComingFootballSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewHockey:
				viewList = getUpComingHockeySportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewMotorsport:
				viewList = getUpComingMotorsportSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewGolf:
				viewList = getUpComingGolfSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewRugby:
				viewList = getUpComingRugbySportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewSoccer:
				viewList = getUpComingSoccerSportPropertyMap(rootView,sportType);
				break;
			case UpcomingOverviewTennis:
				viewList = getUpComingTennisSportPropertyMap(rootView, sportType);
				break;
			default:
				// The twenty cases above cover every game type registered in buildTileMapping, so
				// only an unregistered type reaches this warning.
				Log.w(LOG_TAG, "getSportPropertyMap(): Unknown gameType: " + gameType);
				break;
			}
    	} else {
			Log.w(LOG_TAG, "getSportPropertyMap(): Invalid sportType: " + sportType);
    	}
    	return viewList;

	}

	// Collects the property-to-map bindings used for the given result
	public Map<String, Object> getMappingFields(BaseResult r){
        // Keys are property paths; values are the PropertyMap entries that consume them, as
        // gatherMappings fills them in.
        Map<String, Object> mappings = new HashMap<String, Object>();
		// Reads sport and game type straight from the given result instead of a list position, so
		// it works for results that are not in the adapter.
		Sport sportType = Sport.getSport(r.getString("sport"));
		GameDetailsType gameType = (GameDetailsType)r.get("gamedetailstype");
		// A bare View with no children serves as root, so id lookups made while building return
		// null; only the property bindings are collected and nothing is drawn.
		View v = new View(mContext);
		PropertyMap viewList = getSportPropertyMap(r, gameType, sportType, v);
		if( viewList != null ){
			viewList.gatherMappings(mappings, new HashSet<PropertyMap>());
		}
		return mappings;
	}
	
	@Override
	protected PropertyMap createPropertyMap(int position, View rootView) {
		Sport sportType = getSportAtPosition(position);
		GameDetailsType gameType = getGameTypeAtPosition(position);
		BaseResult r = getItem(position);
		// The row view's tag is cast to MapAggregate, and a tag of another type throws
		// ClassCastException. A null tag passes the cast and falls through to building a new
		// aggregate.
		PropertyMap viewList = (MapAggregate)rootView.getTag();
		// An aggregate built for another game type is dropped, since its bindings target the views
		// and properties of a different tile; a non-null aggregate that is not a
		// SportsLiveLiteMapAggregate is reused as is.
		if (viewList != null && viewList instanceof MapAggregate.SportsLiveLiteMapAggregate
				&& ((MapAggregate.SportsLiveLiteMapAggregate)viewList).getGameDetailsType() != gameType) {
			viewList = null;
		}
    	
		if (viewList == null) {
			// Can still be null when getSportPropertyMap rejects the sport or game type.
			viewList = getSportPropertyMap(r, gameType, sportType, rootView);
		}
		return viewList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		UIUtils.setThemeColorToViewBackground(view, R.id.channel_board);
		
		// Header and divider are each handled only when the inflated tile contains them.
		HtcListItemSeparator live_sports_separator = (HtcListItemSeparator)view.findViewById(R.id.live_sports_group_title);
		ImageView itemDivider = (ImageView)view.findViewById(R.id.item_divider);
		// Before the first setAll the flags array is null, so no header is shown and the divider
		// stays visible. The position must lie within the arrays built by the last setAll.
		boolean showSeperator = ((mShowSeparatorList != null) && mShowSeparatorList[position]);
		if (itemDivider != null) {
			// Divider and header are exclusive: a row that starts a new group shows the header in
			// place of the divider.
			itemDivider.setVisibility(showSeperator? View.GONE : View.VISIBLE);
		}
		if (live_sports_separator != null) {
			live_sports_separator.setVisibility(showSeperator ? View.VISIBLE : View.GONE);
			// A missing label shows as an empty string in the header.
			String league = "";
			if (mLeagueList != null && mLeagueList[position] != null) {
				league = mLeagueList[position];
			}
			String liveSportsSeparatorTitle;
			// Upcoming headers show the label alone; live headers pass the label and the
			// content_twist_livesports string to the live_sports_separator_title_format string.
			if (mIsUpcoming) {
				liveSportsSeparatorTitle = league;
			} else {
				liveSportsSeparatorTitle = mContext.getString(R.string.live_sports_separator_title_format
						, league
						, mContext.getString(R.string.content_twist_livesports));
			}
			live_sports_separator.setText(0, liveSportsSeparatorTitle);
			// setOnClickListener also makes the header clickable, so a tap on it is consumed here
			// with no action instead of reaching the tile's own click handling.
			live_sports_separator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		return view;
	}
   
	/**
	 * League ncaa or cbk, in any letter case, selects the NCAA resource provider for the
	 * timeclock, timeframe and state texts; any other league value selects NBA. Both team logos
	 * share one options object with this sport's default team logo and the "400x300" string passed
	 * to the URL map.
	 */
	private PropertyMap getOngoingBasketballPropertyMap(View rootView, Sport type, String league) {
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		SportsResourceProvider resProvider;
		if (JavaUtils.UtilsString.equalsIgnoreCase("ncaa", league)
			|| JavaUtils.UtilsString.equalsIgnoreCase("cbk", league)) {
			resProvider = SportsResourceProvider.BASKETBALL_NCAA;
		} else {
			resProvider = SportsResourceProvider.BASKETBALL_NBA;
		}
		// The aggregate is tagged OngoingBasketball, the value createPropertyMap compares later.
		// Score layouts are set GONE and gametime_minor VISIBLE; the cricket builder sets the
		// reverse for both.
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingBasketball,
				new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.awayTeam.location",    R.id.away_location,      rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapTextView       ("status.homeTeam.location",    R.id.home_location,      rootView, mTextViewDefaultValue),
				new MapSportsTimeclockTextView("status.timeclock",     R.id.gametime_minor,     rootView, resProvider),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_major,     rootView, resProvider),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, resProvider),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.gametime_minor, rootView, View.VISIBLE));
	}
	
	/**
	 * Baseball has no clock: status.timeframe feeds both game-time views, the major one through
	 * the inning-halves provider and the minor one through the plain baseball provider. Both logos
	 * share one default fallback.
	 */
	private PropertyMap getOngoingBaseballPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingBaseball,
				new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.awayTeam.location",    R.id.away_location,      rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapTextView       ("status.homeTeam.location",    R.id.home_location,      rootView, mTextViewDefaultValue),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_major,     rootView, SportsResourceProvider.BASEBALL_INNING_HALVES),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_minor,     rootView, SportsResourceProvider.BASEBALL),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.BASEBALL),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.gametime_minor, rootView, View.VISIBLE));
	}
	
	/**
	 * Cricket keeps the score layouts visible but hides the plain away_score and home_score views
	 * with INVISIBLE, which keeps their space; the MapCricketScore entries write into the other
	 * score views. The major game-time view shows the match type and the minor one is GONE.
	 */
	private PropertyMap getOngoingCricketPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		// Each CricketScoreProperty pairs the runs and wickets paths for one team and innings
		// slot; slot 0 feeds the *_score_last views and slot 1 the *_score_cricket views.
		MapCricketScore.CricketScoreProperty awayScoreProperty0 = new MapCricketScore.CricketScoreProperty(
				"status.awayTeam.score.0.runs",
				"status.awayTeam.score.0.wickets");
		MapCricketScore.CricketScoreProperty homeScoreProperty0 = new MapCricketScore.CricketScoreProperty(
				"status.homeTeam.score.0.runs",
				"status.homeTeam.score.0.wickets");
		// Set 0 pairs away and home for the first slot, bound to away_score_last and
		// home_score_last below.
		MapCricketScore.CricketSetScoreProperty scorePropertySet0 = new MapCricketScore.CricketSetScoreProperty(awayScoreProperty0,homeScoreProperty0);
		MapCricketScore.CricketScoreProperty awayScoreProperty1 = new MapCricketScore.CricketScoreProperty(
				"status.awayTeam.score.1.runs",
				"status.awayTeam.score.1.wickets");
		MapCricketScore.CricketScoreProperty homeScoreProperty1 = new MapCricketScore.CricketScoreProperty(
				"status.homeTeam.score.1.runs",
				"status.homeTeam.score.1.wickets");
		// Set 1 pairs away and home for the second slot, bound to away_score_cricket and
		// home_score_cricket below.
		MapCricketScore.CricketSetScoreProperty scorePropertySet1 = new MapCricketScore.CricketSetScoreProperty(awayScoreProperty1,homeScoreProperty1);
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingCricket,
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.awayTeam.location",    R.id.away_location,      rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapTextView       ("status.homeTeam.location",    R.id.home_location,      rootView, mTextViewDefaultValue),
				new MapCricketScore   (scorePropertySet0,                             R.id.away_score_last,    R.id.home_score_last,     rootView, mTextViewDefaultValue),
				new MapCricketScore   (scorePropertySet1,                             R.id.away_score_cricket, R.id.home_score_cricket, rootView, mTextViewDefaultValue),
				new MapSportsResourceTextView("status.matchType",     R.id.gametime_major,     rootView,SportsResourceProvider.CRICKET),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.CRICKET),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
                new MapToVisibility(R.id.away_score_layout, rootView, View.VISIBLE),
                new MapToVisibility(R.id.away_score, rootView, View.INVISIBLE),
                new MapToVisibility(R.id.home_score_layout, rootView, View.VISIBLE),
                new MapToVisibility(R.id.home_score, rootView, View.INVISIBLE),
				new MapToVisibility(R.id.gametime_minor, rootView, View.GONE));
	}
	
	/**
	 * Golf shows a ranked leader list instead of teams: createMapDynamicRanking supplies three
	 * rows sorted by position, and the event name goes to the league view.
	 */
	private PropertyMap getOngoingGolfPropertyMap(View rootView) {
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingGolf,
				createMapDynamicRanking(rootView),
				new MapSportsResourceTextView("status.timeframe",   R.id.gametime_major,     rootView, SportsResourceProvider.GOLF),
				new MapTextView      ("status.eventName",          R.id.sports_league,      rootView, mTextViewDefaultValue),
				getDetailsAndChannelMap(rootView, false),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.GOLF),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.gametime_minor, rootView, View.GONE));
	}
	
	/**
	 * The away logo falls back to the sport's default team logo and the home logo to its secondary
	 * one; the basketball, baseball and cricket builders use the default for both sides.
	 */
	private PropertyMap getOngoingHockeyPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions_1 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		MapImageURLOptions teamImageOptions_2 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getSecondaryTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingHockey,
				new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.awayTeam.location",    R.id.away_location,      rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapTextView       ("status.homeTeam.location",    R.id.home_location,      rootView, mTextViewDefaultValue),
				new MapSportsTimeclockTextView("status.timeclock",     R.id.gametime_minor,     rootView, SportsResourceProvider.HOCKEY),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_major,     rootView, SportsResourceProvider.HOCKEY),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions_1),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions_2),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.HOCKEY),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_score_layout, rootView, View.GONE));
	}

	private void setTextViewDefaultString(View rootView, int viewId, int stringId) {
		// Skips a null root, a non-positive string id, and a view that is missing or not a
		// TextView; otherwise writes the fixed caption. Builders call this each time they run, so
		// captions are set whenever a tile's aggregate is built, not on every bind.
		if (rootView != null && stringId > 0) {
			View view = rootView.findViewById(viewId);
			if (view != null && view instanceof TextView) {
				((TextView)view).setText(stringId);
			}
		}
	}
	
	/**
	 * Unlike golf, leaders 0 to 2 are shown in stored order with no sorting, each name beside its
	 * car detail. The timeframe is plain text here, and the event name fills both gametime_minor
	 * and sports_league.
	 */
	private PropertyMap getOngoingMotorsportPropertyMap(View rootView) {
		// Rank captions are static text written once when the aggregate is built.
		setTextViewDefaultString(rootView, R.id.leaders_first, R.string.first);
		setTextViewDefaultString(rootView, R.id.leaders_second, R.string.second);
		setTextViewDefaultString(rootView, R.id.leaders_third, R.string.third);
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingMotorsport,
				new MapTextView 	("status.leaders.0.name", R.id.leaders_first_name, rootView,mTextViewDefaultValue),
				new MapTextView 	("status.leaders.0.carDetail", R.id.leaders_first_score, rootView,mTextViewDefaultValue),
				new MapTextView 	("status.leaders.1.name", R.id.leaders_second_name, rootView,mTextViewDefaultValue),
				new MapTextView 	("status.leaders.1.carDetail", R.id.leaders_second_score, rootView,mTextViewDefaultValue),
				new MapTextView 	("status.leaders.2.name", R.id.leaders_third_name, rootView,mTextViewDefaultValue),
				new MapTextView 	("status.leaders.2.carDetail", R.id.leaders_third_score, rootView,mTextViewDefaultValue),

				new MapTextView      ("status.timeframe",      R.id.gametime_major,     rootView,mTextViewDefaultValue),
				new MapTextView      ("status.eventName",     R.id.gametime_minor,     rootView,mTextViewDefaultValue),
				new MapTextView      ("status.eventName",     R.id.sports_league,      rootView,mTextViewDefaultValue),
				getDetailsAndChannelMap(rootView, false),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.MOTOR_SPORTS),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest));
	}
	
	/**
	 * Football, rugby and soccer share this shape: names and scores only, both location views
	 * GONE, score layouts GONE, and separate default and secondary logo fallbacks for away and
	 * home.
	 */
	private PropertyMap getOngoingFootballPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions_1 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		MapImageURLOptions teamImageOptions_2 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getSecondaryTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingFootball,
				new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapSportsTimeclockTextView("status.timeclock",     R.id.gametime_minor,     rootView, SportsResourceProvider.FOOTBALL),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_major,     rootView, SportsResourceProvider.FOOTBALL),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions_1),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions_2),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.FOOTBALL),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_location, rootView, View.GONE),
				new MapToVisibility(R.id.away_location, rootView, View.GONE));
	}

	/**
	 * Same bindings as football, with the rugby resource provider for the clock, timeframe and
	 * state.
	 */
	private PropertyMap getOngoingRugbyPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions_1 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		MapImageURLOptions teamImageOptions_2 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getSecondaryTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingRugby,
				new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
				new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
				new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
				new MapSportsTimeclockTextView("status.timeclock",     R.id.gametime_minor,     rootView, SportsResourceProvider.RUGBY),
				new MapSportsResourceTextView("status.timeframe",      R.id.gametime_major,     rootView, SportsResourceProvider.RUGBY),
				getDetailsAndChannelMap(rootView, false),
				new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions_1),
				new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions_2),
				new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.RUGBY),
                new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
				new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_score_layout, rootView, View.GONE),
				new MapToVisibility(R.id.home_location, rootView, View.GONE),
				new MapToVisibility(R.id.away_location, rootView, View.GONE));
					}
	
	/**
	 * Same bindings as football, with the soccer resource provider for the clock, timeframe and
	 * state.
	 */
	private PropertyMap getOngoingSoccerPropertyMap(View rootView, Sport type) {
		MapImageURLOptions teamImageOptions_1 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		MapImageURLOptions teamImageOptions_2 =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getSecondaryTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		return new MapAggregate.SportsLiveLiteMapAggregate(
				                        GameDetailsType.OngoingSoccer,
										new MapTextView       ("status.awayTeam.score",       R.id.away_score,         rootView, mTextViewDefaultValue),
										new MapTextView       ("status.awayTeam.name",        R.id.away_name,          rootView),
										new MapTextView       ("status.homeTeam.score",       R.id.home_score,         rootView, mTextViewDefaultValue),
										new MapTextView       ("status.homeTeam.name",        R.id.home_name,          rootView),
										new MapSportsTimeclockTextView("status.timeclock",     R.id.gametime_minor,     rootView, SportsResourceProvider.SOCCER),
										new MapSportsResourceTextView ("status.timeframe", R.id.gametime_major, rootView, SportsResourceProvider.SOCCER),
										getDetailsAndChannelMap(rootView, false),
										new MapImageURL("status.awayTeam.statsId" , R.id.away_img, rootView, mEngine, teamImageOptions_1),
										new MapImageURL("status.homeTeam.statsId" , R.id.home_img, rootView, mEngine, teamImageOptions_2),
										new MapSportsResourceTextView("state", R.id.game_state, rootView, SportsResourceProvider.SOCCER),
                                        new VisibilityIf(R.id.game_state, rootView, View.INVISIBLE, View.VISIBLE, mOngoingStateTest),
                                        new VisibilityIf(R.id.time_layout, rootView, View.VISIBLE, View.INVISIBLE, mOngoingStateTest),
										new MapToVisibility(R.id.away_score_layout, rootView, View.GONE),
										new MapToVisibility(R.id.home_score_layout, rootView, View.GONE),
										new MapToVisibility(R.id.home_location, rootView, View.GONE),
										new MapToVisibility(R.id.away_location, rootView, View.GONE));

		}
	
	/**
	 * Tennis binds event-level data only: location, event name, tournament logo and the day,
	 * formatted with sports_tennis_day_in_tournament. Passing true makes the channel test drive
	 * progressbar_layout instead of progressbar. There is no score and no state swap, and the
	 * aggregate is tagged OngoingOverviewTennis.
	 */
	private PropertyMap getOngoingTennisPropertyMap(View rootView, Sport type) {
		return new MapAggregate.SportsLiveLiteMapAggregate(
				GameDetailsType.OngoingOverviewTennis,
				new MapTextView              ("status.location",  R.id.location,        rootView, mTextViewDefaultValue, 0),
                new MapTextView              ("status.eventName",        R.id.event,           rootView, mTextViewDefaultValue, 0),
                UIUtils.getMapImageURLForTeamLogo(Sport.Tennis, "status.tournament.statsId", R.id.tournament_logo, rootView, getEngine(),false),
                new MapTextView.FormatString ("status.day", R.id.day_time, rootView, R.string.sports_tennis_day_in_tournament),
				getDetailsAndChannelMap(rootView, true));
	}

	/**
	 * Upcoming team tiles bind names, locations, logos and records. The at_symbol caption reads
	 * sports_at here and for baseball and hockey, and sports_vs for cricket, soccer, football and
	 * rugby. Basketball, baseball and football records use wins and losses; cricket, hockey,
	 * soccer and rugby add ties.
	 */
	private PropertyMap getUpComingBasketballSportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		// Caption between the two team names, written when the aggregate is built.
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_at);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewBasketball,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),

														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}

	/**
	 * Same bindings as upcoming basketball, tagged UpcomingOverviewBaseball.
	 */
	private PropertyMap getUpComingBaseballSportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_at);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewBaseball,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),

														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}

	/**
	 * Cricket uses the vs caption and three-part records that include ties.
	 */
	private PropertyMap getUpComingCricketSportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_vs);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewCricket,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),
														   
														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses","status.homeTeam.record.ties"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses","status.awayTeam.record.ties"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}
	
	/**
	 * Event tiles have no teams: the two sub-title captions are static labels, and the sub-index
	 * views carry the date and the prize, with currency and amount bound together into one text
	 * view.
	 */
	private PropertyMap getUpComingGolfSportPropertyMap(View rootView,Sport type){
		setTextViewDefaultString(rootView, R.id.sub_title_1, R.string.sports_golf_date);
		setTextViewDefaultString(rootView, R.id.sub_title_2, R.string.sports_golf_purse);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewGolf,
														   new MapTextView("status.location", R.id.location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.eventName", R.id.event_name, rootView, mTextViewDefaultValue),
														   new MapTextView("status.date", R.id.sub_index_1, rootView, mTextViewDefaultValue),
														   new MapTextView(new String[]{"status.prize.currency", "status.prize.amount"}, R.id.sub_index_2, rootView, mTextViewDefaultValue),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}
	
	/**
	 * Hockey keeps the at caption but adds ties to the records.
	 */
	private PropertyMap getUpComingHockeySportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_at);

		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewHockey,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),
														   
														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses","status.homeTeam.record.ties"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses","status.awayTeam.record.ties"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}
	
	/**
	 * Same event layout as upcoming golf, with distance and total laps in the sub-index views
	 * under their captions.
	 */
	private PropertyMap getUpComingMotorsportSportPropertyMap(View rootView,Sport type){
		setTextViewDefaultString(rootView, R.id.sub_title_1, R.string.sports_motorsports_miles);
		setTextViewDefaultString(rootView, R.id.sub_title_2, R.string.sports_motorsports_total_laps);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewMotorsport,
														   new MapTextView("status.location", R.id.location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.eventName", R.id.event_name, rootView, mTextViewDefaultValue),
														   new MapTextView("status.distance", R.id.sub_index_1, rootView, mTextViewDefaultValue),
														   new MapTextView("status.totalLaps", R.id.sub_index_2, rootView, mTextViewDefaultValue),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}

	/**
	 * Soccer uses the vs caption, records with ties, and one logo fallback for both sides.
	 */
	private PropertyMap getUpComingSoccerSportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_vs);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewSoccer,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),
														   
														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses","status.homeTeam.record.ties"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses","status.awayTeam.record.ties"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}


	
	/**
	 * Reuses the live tennis bindings. getUpcomingDetailsAndChannelMap has no channel visibility
	 * entries, so progressbar_layout and channel_board are set GONE here directly.
	 */
	private PropertyMap getUpComingTennisSportPropertyMap(View rootView, Sport type) {
		return new MapAggregate.SportsLiveLiteMapAggregate(
			GameDetailsType.UpcomingOverviewTennis,
			new MapTextView              ("status.location",  R.id.location,        rootView, mTextViewDefaultValue, 0),
            new MapTextView              ("status.eventName",        R.id.event,           rootView, mTextViewDefaultValue, 0),
            UIUtils.getMapImageURLForTeamLogo(Sport.Tennis, "status.tournament.statsId", R.id.tournament_logo, rootView, getEngine(),false),
            new MapTextView.FormatString ("status.day", R.id.day_time, rootView, R.string.sports_tennis_day_in_tournament), 
			getUpcomingDetailsAndChannelMap(rootView),
			new MapToVisibility(R.id.progressbar_layout, rootView, View.GONE),
			new MapToVisibility(R.id.channel_board, rootView, View.GONE)
			);
	}
	/**
	 * Football uses the vs caption and records of wins and losses only.
	 */
	private PropertyMap getUpComingFootballSportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_vs);
		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewFootball,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),
														   
														   new MapSportsRecordTextView( new String[] { "status.homeTeam.record.wins","status.homeTeam.record.losses"},  R.id.home_record, rootView),
	                                                       new MapSportsRecordTextView( new String[] { "status.awayTeam.record.wins","status.awayTeam.record.losses"},  R.id.away_record, rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
    }

	/**
	 * Rugby uses the vs caption and records with ties.
	 */
	private PropertyMap getUpComingRugbySportPropertyMap(View rootView,Sport type){
		MapImageURLOptions teamImageOptions =
				new MapImageURLOptions().setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(type))
										 .setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

		setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_vs);

		return new MapAggregate.SportsLiveLiteMapAggregate(GameDetailsType.UpcomingOverviewRugby,
														   new MapTextView("status.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.awayTeam.name", R.id.away_name, rootView),
														   new MapTextView("status.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
														   new MapTextView("status.homeTeam.name", R.id.home_name, rootView),

														   new MapImageURL("status.awayTeam.statsId", R.id.away_img, rootView, mEngine,teamImageOptions),
														   new MapImageURL("status.homeTeam.statsId", R.id.home_img, rootView, mEngine,teamImageOptions),
														   
														   new MapSportsRecordTextView(new String[]{ "status.homeTeam.record.wins","status.homeTeam.record.losses","status.homeTeam.record.ties"},  R.id.home_record,rootView),
	                                                       new MapSportsRecordTextView(new String[]{ "status.awayTeam.record.wins","status.awayTeam.record.losses","status.awayTeam.record.ties"},  R.id.away_record,rootView),
														   getUpcomingDetailsAndChannelMap(rootView)
														   );
	}
	
	/**
	 * Adds to each ongoing tile the channel number text, a tile tap that launches details, a
	 * channel_board tap that tries a channel change, and a progress bar driven by scheduleAirTime
	 * with videoDuration. The channel board and the progress view are VISIBLE only when
	 * channelMappedNumber is non-empty and GONE otherwise, while the shown text comes from
	 * channelMappedNumberForDisplay.
	 */
	private PropertyMap getDetailsAndChannelMap(View rootView, boolean isTennisType) {
        return new MapAggregate (
                new AddChannelTextView("channelMappedNumberForDisplay", R.id.channel_number, rootView),
		        new MapViewClickable(rootView, new LaunchDetailsClickListener()),
		        new MapViewClickable(rootView.findViewById(R.id.channel_board), new WatchNowClickListener()),
                new MapOnlyProgressBar("scheduleAirTime", R.id.progressbar, rootView,"videoDuration"),
                new VisibilityIf(R.id.channel_board, rootView, View.VISIBLE, View.GONE, mHasChannelTest),
                new VisibilityIf(isTennisType?R.id.progressbar_layout:R.id.progressbar, rootView, View.VISIBLE, View.GONE, mHasChannelTest)
		);
	}
    /**
     * Upcoming tiles get the channel text and the details tap but no channel-board tap, progress
     * bar or channel visibility test; the league name goes into R.id.textView.
     */
    private PropertyMap getUpcomingDetailsAndChannelMap(View rootView) {
    	return new MapAggregate (
                new AddChannelTextView("channelMappedNumberForDisplay", R.id.channel_number, rootView),
		        new MapViewClickable(rootView, new LaunchDetailsClickListener()),
                new MapTextView("league",    R.id.textView,            rootView)
            );
    }
	
	/**
	 * Builds three data slots for leaders 0 to 2, each with NAME, SCORE and POSITION tags, and
	 * three view rows for the first, second and third leader views. Slots are sorted by position
	 * on every populate, so view row i shows the slot ranked i-th, not necessarily leader i.
	 */
	private PropertyMap createMapDynamicRanking(View rootView) {
		List<MapDynamicRanking.DataInfo> dInfoList = new ArrayList<MapDynamicRanking.DataInfo>();
		for (int i = 0; i < 3; i++) {
			MapDynamicRanking.DataInfo dInfo = new MapDynamicRanking.DataInfo();
			dInfo.addProperty("NAME", GameDetailsResult.getArrayPropertyName("status.leaders.%d.name",i));
			dInfo.addProperty("SCORE", GameDetailsResult.getArrayPropertyName("status.leaders.%d.score",i));
			dInfo.addProperty("POSITION", GameDetailsResult.getArrayPropertyName("status.leaders.%d.position",i));
			dInfoList.add(dInfo);
		}
		List<MapDynamicRanking.ViewInfo> vInfoList = new ArrayList<MapDynamicRanking.ViewInfo>();
		// Each view row pairs TextViews with the tags whose values they display, in position,
		// name, score order.
		MapDynamicRanking.ViewInfo vInfo= createGolfViewInfo(rootView,R.id.leaders_first,"POSITION",R.id.leaders_first_name,"NAME",R.id.leaders_first_score,"SCORE");
		vInfoList.add(vInfo);
		vInfo= createGolfViewInfo(rootView,R.id.leaders_second,"POSITION",R.id.leaders_second_name,"NAME",R.id.leaders_second_score,"SCORE");
		vInfoList.add(vInfo);
		vInfo= createGolfViewInfo(rootView,R.id.leaders_third,"POSITION",R.id.leaders_third_name,"NAME",R.id.leaders_third_score,"SCORE");
		vInfoList.add(vInfo);

		// Sorts leaders by numeric position; unparsable positions go last
		Comparator<MapDynamicRanking.DataInfo> comparator = new Comparator<MapDynamicRanking.DataInfo>(){

			@Override
			public int compare(MapDynamicRanking.DataInfo lhs, MapDynamicRanking.DataInfo rhs) {
				String lstr = (String) lhs.getValue("POSITION");
				String rstr = (String) rhs.getValue("POSITION");
				// Integer.parseInt also throws on null, so a missing position maps to
				// Integer.MAX_VALUE as well. Example: positions "3", "1" and missing give 3, 1 and
				// MAX_VALUE, so the rows show leaders in the order 1, 3, missing. Two missing
				// positions give 0 and compare equal.
				int lint = getInt(lstr);
				int rint = getInt(rstr);
				return (lint-rint);
			}
			
			private int getInt(String obj) {
				int i = Integer.MAX_VALUE;
				try {
					i = Integer.parseInt(obj);
				} catch (Exception e) {
				}
				return i;
			}
		};
		return new MapDynamicRanking(dInfoList, vInfoList, comparator,mTextViewDefaultValue);
	}

	/**
	 * Returns a row whose pairs are in a fixed order: position, name, score. findViewById results
	 * are stored as found, including null when the root lacks the id, as with the bare View used
	 * by getMappingFields.
	 */
	private MapDynamicRanking.ViewInfo createGolfViewInfo(View rootView, int positionId, String positionTag, int nameId, String nameTag, int scoreId, String scoreTag) {
		MapDynamicRanking.ViewInfo vInfo = new MapDynamicRanking.ViewInfo();
		TextView textView;
		Pair<TextView, String> pair;
		textView = (TextView) rootView.findViewById(positionId);
		pair = new Pair<TextView, String>(textView, positionTag);
		vInfo.add(pair);
		textView = (TextView) rootView.findViewById(nameId);
		pair = new Pair<TextView, String>(textView, nameTag);
		vInfo.add(pair);
		textView = (TextView) rootView.findViewById(scoreId);
		pair = new Pair<TextView, String>(textView, scoreTag);
		vInfo.add(pair);
		return vInfo;
	}

	/**
	 * Holds data slots, each a tag-to-property table plus the values last read, and view rows,
	 * each a list of TextView and tag pairs. populate reads fresh values for every slot, sorts the
	 * slots with the comparator and writes slot i into view row i, and rows without a slot get the
	 * default text.
	 */
	public static class MapDynamicRanking implements PropertyMap {
		public static class ViewInfo {
			/**
			 * Pairs are read by index in populate, so each pair's tag decides which value its
			 * TextView shows.
			 */
			public List<Pair<TextView, String>> mPairs = new ArrayList<Pair<TextView, String>>();
			public void add(Pair<TextView, String> pair) {
				mPairs.add(pair);
			}
			public Pair<TextView, String> get(int location) {
				// Out-of-range indexes return null instead of throwing.
				if (mPairs.size() > 0 && location >= 0 && location < mPairs.size()) {
					return mPairs.get(location); 
				}
				return null;
			}
			public int getSize() {
				return mPairs.size();
			}
		}
		
		public static class DataInfo {
			/**
			 * Tag to result property path, fixed after setup.
			 */
			private Map<String, String> mProperty = new HashMap<String, String>();
			/**
			 * Tag to the value read on the last populate; holds only non-null values.
			 */
			private Map<String, Object> mValue = new HashMap<String, Object>();
			public void addProperty(String tag, String property) {
				mProperty.put(tag, property);
			}
			public void addValue(String tag, Object value) {
				// Tags without a registered property are ignored. An existing value is removed
				// first, so a null value clears the tag instead of leaving a stale value from a
				// previously bound result.
				if (mProperty.containsKey(tag)) {
					if (mValue.containsKey(tag)) {
						mValue.remove(tag);
					}
					if (value != null) {
						mValue.put(tag, value);
					}
				}
			}
			public Set<String> getTagSet() {
				return mProperty.keySet();
			}
			public String getProperty(String tag) {
				return mProperty.get(tag);
			}
			public Object getValue(String tag) {
				return mValue.get(tag);
			}
			
		}

		/**
		 * Sorted in place on every populate, so its order carries over between binds; values are
		 * refreshed before each sort, so the shown order always reflects the current result.
		 */
		private List<DataInfo> mDataInfoList = new ArrayList<DataInfo>();
		private List<ViewInfo> mViewInfoList = new ArrayList<ViewInfo>();
	    /**
	     * Has no properties, so every getValue on it returns null and its view row shows
	     * mDefaultText.
	     */
	    private DataInfo mEmptyDataInfo = new DataInfo();

		private Comparator<DataInfo> mComparator;
		private String mDefaultText;

		/**
		 * Copies the list elements into its own lists, so sorting does not reorder the caller's
		 * list; the DataInfo objects themselves are shared.
		 */
		public MapDynamicRanking(List<DataInfo> pList, List<ViewInfo> vInfo, Comparator<DataInfo> comparator, String defaultText) {
			mDataInfoList.addAll(pList);
			mViewInfoList.addAll(vInfo);
			mComparator = comparator;
			mDefaultText = defaultText;
		}
		
		@Override
		public void populate(int position, BaseResult resultItem) {
			for (DataInfo dInfo : mDataInfoList) {
				for (String tag : dInfo.getTagSet()) {
					String property = dInfo.getProperty(tag);
					// A null from getString clears that tag through addValue.
					dInfo.addValue(tag, resultItem.getString(property));
				}
			}
			
			if (mComparator != null) {
				// A null comparator leaves slots in registration order.
				Collections.sort(mDataInfoList, mComparator);
			}
			
			int viewSize = mViewInfoList.size();
			int dataSize = mDataInfoList.size();
			
			for (int i = 0; i < viewSize; i++) {	
			
			    ViewInfo vInfo = mViewInfoList.get(i);
			    DataInfo pInfo = null;
			    // With three slots and three rows every row has data; any view rows beyond the
			    // slot count use mEmptyDataInfo.
			    if (i < dataSize) {
			    	pInfo = mDataInfoList.get(i);
			    } else {
			    	pInfo = mEmptyDataInfo;
			    }
			   
			    for (int j = 0; j < vInfo.getSize(); j++) {
			    	TextView textView = vInfo.get(j).first;
			    	String tag = vInfo.get(j).second;
			    	Object obj = pInfo.getValue(tag);
			    	// toString lets non-string values show; a tag with no value shows
			    	// mDefaultText.
			    	if (obj != null) {
			    		textView.setText(obj.toString());
			   		} else {
			   			textView.setText(mDefaultText);
			   		}
			    }
			}
		}

		@Override
		public void onStart(BaseResult resultItem) {
		}

		@Override
		public void onStop(BaseResult resultItem) {
		}

		@Override
		public void gatherMappings(Map<String, Object> map,  Set<PropertyMap> staticMappings) {
			for (DataInfo dInfo : mDataInfoList) {
				for (String tag : dInfo.getTagSet()) {
					String property = dInfo.getProperty(tag);
					map.put(property, this);
				}
			}
		}
		
	}
	
    /**
     * A channel_board tap first asks IrUtils to change the channel for the tapped result. Only
     * when that call returns false is the details intent started, with the Generic request type.
     */
    class WatchNowClickListener extends  MapViewClickable.OnClickListener{
    	@Override
    	public void onClick(View v) {
    	    final BaseResult item = this.getAssociatedBaseResult();
    	    Log.d("SportsLiveGamesListItemAdapter", "[onClick] Title is "+item.getToString("showTitle")+", ProgramType is "+item.getString("videoProgramType"));
		    if (!IrUtils.changeChannelEvenWhenNotPlayable(SportsLiveGamesListItemAdapter.this.getContext(), ((MainActivity)SportsLiveGamesListItemAdapter.this.getContext()).getEngine(), null, item)) {
	            Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(SportsLiveGamesListItemAdapter.this.getContext(), item, QueryOptions.RequestType.Generic);
	            SportsLiveGamesListItemAdapter.this.getContext().startActivity(intent);
		    }
    	}
    }

    /**
     * Starts the details intent for the tile's result on every tap, with no channel attempt.
     */
    class LaunchDetailsClickListener extends  MapViewClickable.OnClickListener{
    	@Override
    	public void onClick(View v) {
    	    final BaseResult item = this.getAssociatedBaseResult();
            Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(SportsLiveGamesListItemAdapter.this.getContext(), item, QueryOptions.RequestType.Generic);
            SportsLiveGamesListItemAdapter.this.getContext().startActivity(intent);
    	}
    }

}
