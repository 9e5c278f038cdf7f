/*
 * Shows today's live sports games in a single expandable list section, filtered by the user's
 * chosen leagues and kept current through per-game overview subscriptions. onResumeRelay decides
 * whether to start a new query, through queryProgram and queryProgramImpl. If no new query is
 * needed, it re-subscribes the games it already holds. QueryResultHandler filters and sorts the
 * games, loads them into the section, and registers an OverviewGameWatchCallback for each game
 * with the "Sports" media source; each callback writes field updates back into its result.
 * mWatchedGames records every subscribed stats id so that pausing or stopping can unregister them
 * all.
 */
package com.htc.videohub.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarItemView;
import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.Triple;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveSportsFragment extends BaseBrowseCategoryGridListFragment implements NestedFragmentRelay, PausableUIElement, StatusBarTapReceiver.IStatusBarTapListener
{
	private static final String								LOG_TAG = LiveSportsFragment.class.getSimpleName();

	/**
	 * Timestamp in milliseconds that onResumeRelay compares with now to decide on a re-query; it
	 * is reset to 0 in onCreateView and set to a future refresh stamp after each query that
	 * onResumeRelay starts.
	 */
	private long 											mTimeOfNextQueryMS = 0;
	/**
	 * Set by QueryResultHandler.handleError and cleared when a new query starts; together with a
	 * network change it forces a re-query on the next resume.
	 */
	private boolean											mQueryFailure;
	/**
	 * Set when onStop cancels a running query, so the next onResumeRelay queries again instead of
	 * reusing partial data.
	 */
	private boolean											mQueryCanceled;
	
	protected HtcExpandableListView		mListView;
	private View mNoItems;
	private View mLoading;
	
	/**
	 * Handle of the running query; non-null means one is in flight. It is cleared on results, on
	 * error and in onStop.
	 */
	private SearchManager.AsyncOperation					mProgramQuery;
	private ExpandoListAdapter								mAdapter;
	private ArrayList<ExpandoSectionAdapter>				mGroups;
	private ResultHandler 									mResultHandler;
	private Engine											mEngine;
	private EngineContext.SettingsMonitor					mSettingsMonitor;
	private SportsLiveGamesListItemAdapter					mSportsGamesAdapter;
	
	/**
	 * Stats ids currently subscribed for overview updates; a Set, so an id that appears twice is
	 * stored and later unregistered once.
	 */
	private Set<String> 									mWatchedGames = new HashSet<String>();
	/**
	 * Filtered, sorted games shown in the section; handleResults appends to it, so onResumeRelay
	 * clears it before each new query.
	 */
	private ArrayList<BaseResult> 							mLiveSportsResults = new ArrayList<BaseResult>();
	/**
	 * Filter button in the TV action bar, shown in onResumeRelay and hidden in
	 * unregisterLiveGameOverview, so it appears only while this page is active.
	 */
	private ActionBarItemView 								mActionBarAdd;
	
	@Override
	protected EnumSet<UIUtils.PoweredBy> getPoweredBy()
    {
     	return EnumSet.of(UIUtils.PoweredBy.STATS);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View fragView = inflater.inflate(R.layout.foryou_watchnow_list, container, false);
		
		mListView = (HtcExpandableListView) fragView.findViewById(R.id.foryou_watchnow_list);
		mListView.setGroupIndicator(null);
		mListView.setItemsCanFocus(true);

		mNoItems = fragView.findViewById(R.id.noitems);
		mLoading = fragView.findViewById(R.id.loading_light);

		mTimeOfNextQueryMS = 0L;

		assert mListView != null;
		assert mNoItems != null;
		assert mLoading != null;

		mProgramQuery = null;
		
		Resources r = getActivity().getResources();

		// A single name means the loop below builds exactly one section; the name itself is not
		// passed on, because getSection uses an empty title.
		String groupName[] = new String[] {
												r.getString(R.string.content_twist_livesports)
		};

		// Must be created before the loop, since each section wraps this adapter.
		mSportsGamesAdapter = new SportsLiveGamesListItemAdapter(getActivity());
		mResultHandler = new QueryResultHandler();
		mGroups = new ArrayList<ExpandoSectionAdapter>(groupName.length);

		for (int groupPosition=0; groupPosition<groupName.length; groupPosition++)
		{
			mGroups.add(getSection(groupPosition));
		}

		mAdapter = new ExpandoListAdapter(mGroups, getPoweredBy());
				
		mListView.setAdapter(mAdapter);

		mListView.setVisibility(View.VISIBLE);
		mNoItems.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
      
		mEngine = ((MainActivity)getActivity()).getEngine();
		// The monitor is read in onResumeRelay to find settings, network and league-filter
		// changes.
		mSettingsMonitor = mEngine.createSettingsMonitor();

		UIUtils.removeBlackDivider(mListView);
		mListView.enableAnimation(1, true);
        
        // The filter screen is started through the activity, so the activity's onActivityResult
        // receives its result; a changed league filter is then seen here through the settings
        // monitor.
        ActionBarContainer tvActionBarContainer = ((MainActivity)getActivity()).getTvActionBar().getCustomContainer();
        mActionBarAdd = new ActionBarItemView(getActivity());
        mActionBarAdd.setIcon(R.drawable.icon_btn_menu_filter_dark);
        mActionBarAdd.setOnClickListener( new View.OnClickListener()
        {
        	 @Override
             public void onClick(View v)
             {
        		 Intent startIntent = new Intent(getActivity(), SportsFilteringActivity.class);
        		 //Indicate which list of leagues needs to be shown.
        		 startIntent.putExtra("isTeamBased", false);
        		 getActivity().startActivityForResult(startIntent, 0);
             }
         });
 
        tvActionBarContainer.addRightView(mActionBarAdd);
        
		return fragView;
	}
	
	/**
	 * Builds the section with an empty header title, its own empty, loading and error row layouts,
	 * and the shared games adapter as the row source.
	 */
	protected ExpandoSectionAdapter getSection(int groupPosition)
	{
		return new ExpandoListItemSection(
            	getActivity(),
				groupPosition,
           		"",
           		R.layout.empty_group_header,
           		R.id.group_title,
           		R.layout.program_listitem_empty_light,
           		R.layout.program_listitem_loading_light,
           		R.layout.program_grid_error,
           		new ExpandoBaseResultAdapterSection(
           				mSportsGamesAdapter
                ),
              true,
              false);
	}
	
	/**
	 * Starts the sports query unless one is already in flight, in which case it returns that
	 * query's handle, mProgramQuery, so callers that assign the result do not lose it.
	 */
	protected SearchManager.AsyncOperation queryProgram(boolean reQueryMore)
	{
		SearchManager.AsyncOperation result = null;
		
		if (mProgramQuery != null)
		{
			result = mProgramQuery;
		}
		else
		{
			// A fresh query clears both flags, so only this query's outcome decides the next
			// refresh.
			mQueryFailure = false;
			mQueryCanceled = false;
			Bundle args = getArguments();
			// The genre defaults to mGenre and is replaced by the "genre" argument when arguments
			// exist; Bundle.getInt gives 0 when that key is absent.
			int genre = mGenre;

			if (args != null)
			{
				genre = args.getInt("genre");
			}
				
			// A follow-up query (reQueryMore true) leaves the current list visible instead of
			// showing the loading view.
			if (!reQueryMore)
			{
				setLoading();
			}
						
			result = queryProgramImpl(genre, QueryOptions.ContentType.Sports);
		}

		return result;
	}

	/**
	 * Asks for every sports program from now through the window given by getShowingNextTimeSpan,
	 * sorted by popularity and HD; the games arrive in mResultHandler.
	 */
	private SearchManager.AsyncOperation queryProgramImpl(int genre, QueryOptions.ContentType contentType)
	{
		MainActivity activity = (MainActivity) getActivity();

		assert activity != null;
		
		ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();
		
		// Integer.MAX_VALUE removes the cap, so all matching games reach the league filter in
		// handleResults.
		chQueryOptions.setMaxResults(Integer.MAX_VALUE);			
		chQueryOptions.setContentType(contentType);			
		chQueryOptions.setGenre(mGenre);
		
		chQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
		chQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
		chQueryOptions.setSortComparator(ScheduleResult.PopularityAndHDComparator);
		
		return activity.getEngine().getSearchManager().querySportsOverviewWithoutScheduleResults(mResultHandler, chQueryOptions);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		onPauseRelay();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		onResumeRelay();	
	}
	
	@Override
	public void onStop() {
		MainActivity activity = (MainActivity) getActivity();
		assert activity != null;
		SportsMediaSource sportsSource =
				(SportsMediaSource)activity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");

		assert sportsSource != null;
		
		// The source is looked up before super.onStop() while the activity is still reachable.
		// Overview subscriptions are then dropped and any running query is cancelled.
		super.onStop();
		// Subscriptions are dropped here as well as on pause, so a stop with no pause before it
		// still unregisters every game.
		mAdapter.onStop();

		for (String statsId : mWatchedGames)
		{
			sportsSource.unregisterGameOverview(statsId);
		}
		
		mWatchedGames.clear();

		if (mProgramQuery!= null)
		{
			// Marks the cancel so that onResumeRelay re-queries even when the refresh time has not
			// yet arrived.
			mQueryCanceled = true;
			mProgramQuery.cancel();
			mProgramQuery = null;
		}
	}

	@Override
	public void resumeElement() {
	}

	@Override
	public void pauseElement() {
		unregisterLiveGameOverview();
	}
	
	/**
	 * Bound to one game result. Updates change that same object inside mLiveSportsResults, so the
	 * row shows new values without another query.
	 */
	private class OverviewGameWatchCallback implements SportsMediaSource.GameWatchCallback {
		
		private BaseResult mAssociatedBaseResult = null;
		
		public OverviewGameWatchCallback(BaseResult associatedBaseResult)
		{
			mAssociatedBaseResult = associatedBaseResult;
		}

		@Override
		public void onGameDetailsUpdate(GameDetailsResult result,
				Set<Pair<String, Object>> updatedFields)
		{
			// Copies only the fields named by each pair's first element, then redraws the list.
			for (Pair<String,Object> field : updatedFields)
				mAssociatedBaseResult.copyFieldFrom(result,  field.first);
			
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void handleError(MediaSourceException mse)
		{
			// The callback can arrive after the fragment has left its activity; the error is then
			// dropped.
			if (getActivity() != null) {
				// If there's an error, just toss it up the ExceptionHandler.
				ExceptionHandler.onMediaSourceException(mse, getActivity());
			}					
		}
	}

	/**
	 * Receives the sports query outcome, applies the league filter, subscribes the kept games,
	 * then shows them or the empty view.
	 */
	private class QueryResultHandler implements ResultHandler
	{
		@Override
		public void handleResults(ArrayList<BaseResult> results)
		{		
			MainActivity activity = (MainActivity) getActivity();
			assert activity != null;
			SportsMediaSource sportsSource =
					(SportsMediaSource)activity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
			assert sportsSource != null;
			ActiveConfiguration config = mEngine.getEngineContext().getPeelConfiguration().getActiveConfiguration();
            // An empty filter set means the user chose no leagues, so every game with a sport is
            // kept.
            final Set<NameValuePair> filterSportsLeagues = config.getUserConfiguration().getFilterSportsLeagues();
            Log.d(LOG_TAG, "QueryResultHandler return size: "+results.size());
            // On an empty result the view goes to empty and mProgramQuery is cleared, so the next
            // refresh can query again.
            if(results.size() == 0) {
            	setEmpty();
            	mProgramQuery = null;
            }else {                    		
            	// A game without a sport is dropped. Under a filter, an entry matches when the
            	// first part of getSportsTeamLeagueColumnPair(entry.second) equals the game's
            	// sport and the first part of getSportsTeamLeagueColumnPair(entry.first) equals
            	// its leagueId, ignoring case in both. For example, an entry resolving to "Soccer"
            	// and "12" keeps a game with sport "soccer" and leagueId "12".
            	for (BaseResult result: results) {
            		String gameSportType = result.getToString("sport");
            		String gameLeagueId = result.getToString("leagueId");
            		if(!JavaUtils.UtilsString.isNullOrEmpty(gameSportType)) {
	            		if(filterSportsLeagues.size() == 0){
	            			mLiveSportsResults.add(result);
	            		}else {
							if(!JavaUtils.UtilsString.isNullOrEmpty(gameLeagueId)) {										
								for (NameValuePair filterSLentry: filterSportsLeagues) {
									String leagueType = Utils.getSportsTeamLeagueColumnPair(filterSLentry.second).first.toString();
									if(!JavaUtils.UtilsString.isNullOrEmpty(leagueType) && leagueType.equalsIgnoreCase(gameSportType)) {
										String leagueId = Utils.getSportsTeamLeagueColumnPair(filterSLentry.first).first.toString();
										if(gameLeagueId.equalsIgnoreCase(leagueId)) {											
											mLiveSportsResults.add(result);
											Log.d(LOG_TAG, "add leagueId="+leagueId+",leagueType="+leagueType+",mLiveSportsResults="+mLiveSportsResults.size());
										}
									}										
								}
							}
	            		}
            		}
        		}
            
				// Only the games that passed the filter are subscribed. The subscription holds the
				// result objects themselves, so sorting afterwards does not affect it.
				registerLiveGameOverviews(sportsSource);													
				Comparator<BaseResult> comparator = new SortUpComparatorForSportAndLeague();									
				Collections.sort(mLiveSportsResults, comparator);		           		
                		
            	for (int groupPosition=0; groupPosition<mGroups.size(); groupPosition++) {
            		mGroups.get(0).setResults(mLiveSportsResults);
            	}
            
            	// Expands the section, then clears the handle so that later refreshes can start a
            	// new query.
            	mAdapter.expandAndHide(mListView);
        		mProgramQuery = null;
               
        		setLoaded();            	
            }
		}

		@Override
		public void handleError(MediaSourceException mse)
		{
			// An error occurred, so just go to empty and display the exception.

			setEmpty();
			// Recorded so that a later network change on resume triggers a retry.
			mQueryFailure = true;

			mProgramQuery = null;
			ExceptionHandler.onMediaSourceException(mse, getActivity());
		}
	}
	
	@Override
	public void onPauseRelay() {
		unregisterLiveGameOverview();
	}

	@Override
	public void onResumeRelay() {
		// Runs only while the fragment is shown, which keeps hidden pages from querying or
		// subscribing.
		if (isVisible())
		{
			mActionBarAdd.setVisibility(View.VISIBLE);
			
            PeelTracker peelTracker = mEngine.getPeelTracker();
			peelTracker.reportPageView(PeelTracker.PeelEvent.LiveSportsPageViewed);

			boolean settingsFavsRemindersChannelsHasChanged = mSettingsMonitor.hasChanged(
					EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);

			boolean networkChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect);
			// A network change alone is not enough; it causes a refresh only when the last query
			// failed.
			boolean networkRefresh = (networkChanged && mQueryFailure);
			boolean liveSportsResults = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateFilterSportsLeague);
			Log.d("REFRESH", " Settings/Favs/Reminders/Channels:" + settingsFavsRemindersChannelsHasChanged + " Network:" +
					networkRefresh + " filterChanged:" + liveSportsResults);

			// Any one of these reasons starts a new query: refresh time reached, a query cancelled
			// by onStop, network back after a failure, changed favourites, reminders or channels,
			// or a changed league filter.
			if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || mQueryCanceled || networkRefresh
					|| settingsFavsRemindersChannelsHasChanged || liveSportsResults) {
				Log.d("REFRESH", "OnNowSportsBrowseCategoryGridListFragment");
				mLiveSportsResults.clear();
				// If a query is already running, queryProgram returns its handle, so the handle is
				// kept.
				mProgramQuery = queryProgram(false);
				mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
			} else {

				//If we have got data from earlier query, recreate watched game list
	            if(mLiveSportsResults != null) {
	        		SportsMediaSource sportsSource =
	        				(SportsMediaSource)mEngine.getMediaSourceManager().findMediaSourceByName("Sports");
	        		assert sportsSource != null;
	        		registerLiveGameOverviews(sportsSource);
	            }
			}
		}
	}
	
	/**
	 * Each of these three helpers shows exactly one of the list, the loading view and the empty
	 * view.
	 */
	private void setEmpty() {
		mListView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mNoItems.setVisibility(View.VISIBLE);
	}

	private void setLoading() {
		mListView.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
		mNoItems.setVisibility(View.GONE);
	}

	private void setLoaded() {
		mListView.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.GONE);
		mNoItems.setVisibility(View.GONE);
	}
	
	/**
	 * Builds one request per shown game from its statsId, the adapter's field mapping and a
	 * callback bound to that game, and sends them all in one call; each id is recorded for later
	 * unregistering.
	 */
	private void registerLiveGameOverviews(SportsMediaSource sportsSource)
	{

		List<Triple<String, Map<String, Object>, SportsMediaSource.GameWatchCallback>> requestArgs =
				new ArrayList<Triple<String, Map<String, Object>, SportsMediaSource.GameWatchCallback>>();

		for (BaseResult baseResult : mLiveSportsResults)
		{
			String statsId = baseResult.getString("statsId");

			mWatchedGames.add(statsId);
			requestArgs.add(
					new Triple<String, Map<String, Object>, SportsMediaSource.GameWatchCallback>(
							statsId,
							mSportsGamesAdapter.getMappingFields(baseResult),
							new OverviewGameWatchCallback(baseResult)));
		}

		sportsSource.registerForManyGameOverviews(requestArgs);
	}
	
	/**
	 * Unsubscribes every recorded game, empties the record and hides the filter button; this runs
	 * on fragment pause, relay pause and element pause.
	 */
	private void unregisterLiveGameOverview()
	{

		MainActivity activity = (MainActivity) getActivity();
		assert activity != null;
		SportsMediaSource sportsSource =
				(SportsMediaSource)activity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
		assert sportsSource != null;

		for (String statsId : mWatchedGames)
		{
			sportsSource.unregisterGameOverview(statsId);
		}
		
		mWatchedGames.clear();
		mActionBarAdd.setVisibility(View.GONE);
	}

	@Override
	public void onStatusBarTapped() {
        if (mListView != null) {
           mListView.smoothScrollToPositionFromTop(0, 0);
        }
     }
}
