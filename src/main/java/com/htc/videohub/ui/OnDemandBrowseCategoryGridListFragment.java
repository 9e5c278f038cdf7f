/*
 * Shows on-demand programs as an expandable list of four grid sections, indexed by the
 * OnDemandTypes constants in the same order as mGroupName, mGroupedResults and mGroups.
 * onResumeRelay decides whether to refresh. A refresh clears the lists and queries recently added
 * programs, and that handler then starts the first paged query, whose handler sorts each page into
 * Favorites or Popular by the favorite flag. After a page arrives, scrolling to the end requests
 * the next page. mProgramQuery is the shared in-flight marker that every path sets or clears, and
 * setLoaded drops items repeated across sections before the list is shown.
 */
package com.htc.videohub.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.OnDemandManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.OnDemandQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.List;

public class OnDemandBrowseCategoryGridListFragment extends BaseBrowseCategoryGridListFragment implements NestedFragmentRelay,StatusBarTapReceiver.IStatusBarTapListener {
    
    private static final String LOG_TAG = OnDemandBrowseCategoryGridListFragment.class.getSimpleName();
    /**
     * Section titles; the array length fixes how many sections, result lists and section adapters
     * onCreateView creates.
     */
    private String[] mGroupName;
    /**
     * Full results per section, indexed by OnDemandTypes; section adapters may receive filtered or
     * truncated copies of these lists instead of the lists themselves.
     */
    private ArrayList<ArrayList<BaseResult>> mGroupedResults;
    private ArrayList<ExpandoSectionAdapter> mGroups;
    private HtcExpandableListView mListView;
    private ExpandoListAdapter mAdapter;
    private View mNoItems;
    private View mLoading;
    private ResultHandler mRecentlyAddedResultHandler;
    private ResultHandler mResultHandler;
    /**
     * Pending search operation, or null when none is running; queryProgram returns it instead of
     * sending a second request, and onStop cancels it.
     */
    private SearchManager.AsyncOperation mProgramQuery;
    /**
     * Set by either error handler; together with a network-setting change it forces a refresh in
     * onResumeRelay.
     */
    private boolean mQueryFailure;
    /**
     * Set when onStop cancels a running query, so the next visible onResumeRelay starts the
     * queries over.
     */
    private boolean mQueryCanceled;
    private EngineContext.SettingsMonitor mSettingsMonitor;
    
    /**
     * Grid shape passed to every section in getSection.
     */
    private int mMaxNumRowsPerGroup = 4;
    /**
     * Page size for paged queries, read from resources in onCreateView.
     */
    private int mItemsPerPage;
    private int mNumColumnsPerRow = 3;

	/**
	 * Cap on items shown in the Recently Watched and Recently Added sections; the engine requests
	 * fetch up to 30 of each, and the rest stay in mGroupedResults.
	 */
	private static int MAX_ONDEMAND_RESULTS = 6;
    private static int MAX_RECENT_WATCHED_RESULTS = 30;
    private static int MAX_RECENT_ADD_RESULTS = 30;
    /**
     * False until a paged query returns items and again after an empty page; while false,
     * scrolling requests no further pages.
     */
    private boolean mFirstQueryHandled = false;
    
    /**
     * Holds no constants; its int fields serve as section indices and must follow the order of
     * mGroupName.
     */
    enum OnDemandTypes {
    	;
		public static final int Favorites = 0;
		public static final int RecentlyWatched = 1;
		public static final int RecentlyAdded = 2;
		public static final int Popular = 3;
    }

    /**
     * Earliest time of the next timed refresh; starts at 0 and is moved ahead after each refresh.
     */
    private long mTimeOfNextQueryMS = 0;
	private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
    	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mFirstQueryHandled)
                handleQueryMore(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * Builds the grid section for one index, titled from mGroupName and sharing the column and row
     * limits; onCreateView calls it once per section.
     */
    private ExpandoSectionAdapter getSection(int groupPosition) {
        return new ExpandoGridSection(this,
                getActivity(),
                groupPosition, 
                getGroupName(groupPosition),
                R.layout.program_category_group, R.id.group_title, 
                R.layout.program_grid_for_you, R.id.program_grid_for_you, R.layout.program_grid_item,
                mNumColumnsPerRow, 
                mMaxNumRowsPerGroup, 
                QueryOptions.ContentType.Any, 
                QueryOptions.RequestType.OnDemand,
                true);
    }

    /*
     * On demand query starts with requesting the recently added programs.
     * 
     * After that further pages are requested as the list is scrolled to its end.
     * 
     * queryProgram returns the pending request without sending another while that request
     * is still pending.
     */
    private SearchManager.AsyncOperation queryProgram(boolean reQueryMore) {
        // A non-null mProgramQuery marks a request in flight; it is returned here, so callers
        // that assign the result keep the marker of the running request.
        if (mProgramQuery != null) {
            return mProgramQuery;
        } else {
            // Reset the status flags so a later onResumeRelay judges only this new request.
            mQueryFailure = false;
            mQueryCanceled = false;
            // A paged request leaves the current list visible; only a full refresh switches to the
            // loading view.
            if (!reQueryMore) {
                setLoading();
            }
            return queryProgramImpl(mGenre, mContentType, reQueryMore);
        }
    }
    
    private SearchManager.AsyncOperation queryProgramImpl(int genre, QueryOptions.ContentType contentType, boolean reQueryMore) {
        MainActivity activity = (MainActivity)getActivity();
        assert activity != null;
        
        OnDemandQueryOptions searchQueryOptions = new OnDemandQueryOptions();
        searchQueryOptions.setContentType(contentType);
        searchQueryOptions.setGenre(genre);
        
        // Paging is 1-based past the paged items already held: with 12 favorites and popular items
        // loaded, the next page starts at item 13 and asks for mItemsPerPage items.
        if (reQueryMore) {
            searchQueryOptions.setStartItemNumber(getCount()+1);
            searchQueryOptions.setMaxResults(mItemsPerPage);
            return activity.getEngine().getSearchManager()
                            .queryOnDemand(mResultHandler, searchQueryOptions);
        } else {
            // The first request of a refresh is not paged: it fetches up to MAX_RECENT_ADD_RESULTS
            // programs filtered by the date OnDemandManager supplies and reports to the recently
            // added handler.
            searchQueryOptions.setMaxResults(MAX_RECENT_ADD_RESULTS);
            searchQueryOptions.setDateAdded(OnDemandManager.getDateForRecentlyAdded());
            return activity.getEngine().getSearchManager()
                            .queryOnDemand(mRecentlyAddedResultHandler, searchQueryOptions);
        }
    }
    
    /**
     * Empties each backing list in place before a refresh, so new pages are appended to empty
     * lists rather than to the previous results.
     */
    private void clearListView() {
        for (ArrayList<BaseResult> group:mGroupedResults) {
            group.clear();
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Counts only the Favorites and Popular items, because those are the paged results; the
     * recently added and watched lists come from other requests and must not shift the page
     * offset.
     */
    private int getCount() {
        int count = 0;
        for (int i = 0; i < mGroupName.length; i ++)
            if (i != OnDemandTypes.RecentlyAdded && i != OnDemandTypes.RecentlyWatched)
                count += mGroupedResults.get(i).size();
        return count;
    }
    
    /**
     * Reads recently watched programs synchronously from the engine, up to
     * MAX_RECENT_WATCHED_RESULTS, and only when the fragment has arguments; a MediaSourceException
     * is printed and the section keeps its previous contents.
     */
    private void queryRecentlyWatched() {
        if (getArguments() != null) {
            OnDemandQueryOptions queryOptions = new OnDemandQueryOptions();
            queryOptions.setMaxResults(MAX_RECENT_WATCHED_RESULTS);
            queryOptions.setGenre(-1);
            queryOptions.setContentType(mContentType);
            try {
                ArrayList<BaseResult> recentWatchResults = ((MainActivity)getActivity()).getEngine().getOnDemandManager()
                	.getRecentOnDemandResults(queryOptions);
                if (recentWatchResults != null) {
                    ArrayList<BaseResult> groupResult = mGroupedResults.get(OnDemandTypes.RecentlyWatched);
                    groupResult.clear();
	                groupResult.addAll(recentWatchResults);
	                // Only the section receives the truncated copy; the group list keeps every
	                // result, so setLoaded later filters the full list before applying its own
	                // cap.
	                if (groupResult.size() > MAX_ONDEMAND_RESULTS)
	                    groupResult = new ArrayList<BaseResult>(groupResult.subList(0, MAX_ONDEMAND_RESULTS));
	                mGroups.get(OnDemandTypes.RecentlyWatched).setResults(groupResult);
	                mAdapter.notifyDataSetChanged();
                }
            } catch (MediaSourceException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	mItemsPerPage = getResources().getInteger(R.integer.ondemand_items_per_page);

        View fragView = inflater.inflate(R.layout.foryou_watchnow_list, container, false);
        mListView = (HtcExpandableListView)fragView.findViewById(R.id.foryou_watchnow_list);
        mListView.setGroupIndicator(null);
        mListView.setItemsCanFocus(true);
        mNoItems = fragView.findViewById(R.id.noitems);
        mLoading = fragView.findViewById(R.id.loading_light);
        assert mListView != null;
        assert mNoItems != null;
        assert mLoading != null;
        // A freshly built view has no request in flight, so the next refresh is allowed to send
        // one.
        mProgramQuery = null;
        
        Resources resources = getActivity().getResources();
        // Order must match the OnDemandTypes indices.
        mGroupName = new String[] {
                resources.getString(R.string.content_twist_favorites), 
                resources.getString(R.string.content_twist_recently_watched),
                resources.getString(R.string.content_twist_recently_added),
                resources.getString(R.string.content_twist_popular),
        };

        // One empty list per section, so every index is valid before any results arrive.
        mGroupedResults = new ArrayList<ArrayList<BaseResult>>(mGroupName.length);
        for (int i=0; i<mGroupName.length; i++) {
            ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
            mGroupedResults.add(curResult);
        }
        
        mResultHandler = new QueryResultHandler();
        mRecentlyAddedResultHandler = new QueryRecentlyAddedResultHandler();
        
        mGroups = new ArrayList<ExpandoSectionAdapter>(mGroupName.length);
        for (int groupPosition = 0; groupPosition < mGroupName.length; ++ groupPosition) 
            mGroups.add(getSection(groupPosition));
 
        mAdapter = new ExpandoListAdapter(mGroups, getPoweredBy());
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mListView.setOnScrollListener(mOnScrollListener);

        Engine eng = ((MainActivity)getActivity()).getEngine();
        // onResumeRelay asks this monitor whether settings or network state changed since its last
        // check.
        mSettingsMonitor = eng.createSettingsMonitor();
        
        // remove the black divider from HtcExpandableListView
        UIUtils.removeBlackDivider(mListView);
        return fragView;
    }
    
    protected String getGroupName(int groupPosition) { 
        return mGroupName[groupPosition]; 
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseRelay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
		super.onStop();

		mAdapter.onStop();
		
		// Marking the query canceled makes the next visible onResumeRelay refresh, and clearing
		// mProgramQuery lets that refresh send a new request.
		if (mProgramQuery != null) {
		    mQueryCanceled = true;
		    mProgramQuery.cancel();
		    mProgramQuery = null;
		}
	}
	@Override
	public void onPauseRelay() {
         
	}

	@Override
	public void onResumeRelay() {
		Log.d(LOG_TAG,  "OnResumeRelay()");
		// Refreshes when the refresh time has come, a query was canceled, the network setting
		// changed after a failed query, or favorite, reminder or channel settings changed;
		// otherwise the paged sections stay as they are.
		if (isVisible()) {
			boolean settingsFavsRemindersChannelsHasChanged;
			settingsFavsRemindersChannelsHasChanged = 
					mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
			boolean networkChanged;
			networkChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect) && mQueryFailure;
			Log.d("REFRESH", " Settings/Favs/Reminders/Channels:"+settingsFavsRemindersChannelsHasChanged+" Network:"+networkChanged);
			if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || 
					mQueryCanceled || networkChanged || settingsFavsRemindersChannelsHasChanged) {
				Log.d("REFRESH", "OnDemandBrowseFragment");
				clearListView();
				// If a request is still pending, queryProgram hands it back unchanged, so this
				// assignment keeps that marker instead of starting a second query.
				mProgramQuery = queryProgram(false);
				mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
			}
			// Recently watched is reloaded on every visible resume, whether or not a refresh
			// happened.
			queryRecentlyWatched();
		}
	}

	/**
	 * Receives each page of the paged query, both the first one chained from the recently added
	 * handler and the ones triggered by scrolling.
	 */
	private class QueryResultHandler implements ResultHandler {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
        	Log.d(LOG_TAG, "QueryResultHandler return size: " + results.size());
            // An empty page stops scroll-triggered paging until the next full query; setEmpty only
            // shows the empty view if nothing was loaded at all.
            if (results.size() == 0) {
                // Clearing the flag stops scroll paging and clearing mProgramQuery allows the next
                // full refresh to query again.
                mFirstQueryHandled = false;
                mProgramQuery = null;
                if (getCount() == 0 && mGroupedResults.get(OnDemandTypes.RecentlyAdded).isEmpty())
                    setEmpty();
                else
                    setLoaded();
            } else {
                // Each page is split by favorite flag and appended after earlier pages: favorites
                // go to Favorites, all others to Popular.
                for (BaseResult r : results) {
                    if (r.getIsFavorite())
                        mGroupedResults.get(OnDemandTypes.Favorites).add(r);
                    else
                        mGroupedResults.get(OnDemandTypes.Popular).add(r);
                }
                // Favorites and Popular get their full lists here; setLoaded then replaces
                // Recently Watched, Recently Added and Popular with filtered copies.
                for (int groupPosition = 0; groupPosition < mGroups.size(); ++ groupPosition) 
                    if (groupPosition != OnDemandTypes.RecentlyAdded
                    		&& groupPosition != OnDemandTypes.RecentlyWatched)
                        mGroups.get(groupPosition).setResults(mGroupedResults.get(groupPosition));
                
                mFirstQueryHandled = true;
                mProgramQuery = null;
                setLoaded();
            }
        }

        @Override
        public void handleError(MediaSourceException e) {
            setEmpty();
            // Recording the failure lets a later network change trigger a refresh, and clearing
            // mProgramQuery allows that refresh to send a request.
            mQueryFailure = true;
            mProgramQuery = null;
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
    }
    
    /**
     * Receives the first request of a refresh and always continues with the first paged query,
     * even when no programs came back.
     */
    private class QueryRecentlyAddedResultHandler implements ResultHandler {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
        	Log.d(LOG_TAG, "QueryRecentlyAddedResultHandler return size: " + results.size());
            // setEmpty only shows the empty view if no favorites or popular items are loaded.
            if (results.isEmpty())
                setEmpty();
            else {
                for (BaseResult r : results) {
                    mGroupedResults.get(OnDemandTypes.RecentlyAdded).add(r);
                }

                mGroups.get(OnDemandTypes.RecentlyAdded).setResults(mGroupedResults.get(OnDemandTypes.RecentlyAdded));
            }
            // mProgramQuery moves straight to the paged request, so the refresh stays marked in
            // flight from the first request through the first page.
            mProgramQuery = queryProgramImpl(mGenre, mContentType, true);
        }

        @Override
        public void handleError(MediaSourceException e) {
            setEmpty();
            mQueryFailure = true;
            mProgramQuery = null;
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
    }
    
    /**
     * Requests another page once the last visible position reaches the item count; for example
     * first 10, visible 6 and total 16 trigger a request, and queryProgram ignores repeats while
     * one is pending.
     */
    private void handleQueryMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            mProgramQuery = queryProgram(true);
        }
    }
    
    @Override
    public void onStatusBarTapped() {
        // Only acts after onCreateView has created the list.
        if (mListView != null)
            mListView.smoothScrollToPositionFromTop(0, 0);
     }
    
    private void setEmpty() {
        // Shows the empty view only when no favorites or popular items are loaded; otherwise the
        // views are left unchanged.
        if (getCount() == 0) {
	        mListView.setVisibility(View.GONE);
	        mLoading.setVisibility(View.GONE);
	        mNoItems.setVisibility(View.VISIBLE);
        }
    }
    

    /**
     * Filter the given "originalResults" list to remove results that occur in the filterOutResults list.
     * @param filterOutResults List of results to check for.
     * @param originalResults List to remove results from.
     * @return A new List with filtered out results, or null if either list is null.
     */
    private List<BaseResult> filterPrograms(List<BaseResult> filterOutResults,
    		List<BaseResult> originalResults) {
    	if (filterOutResults == null || originalResults == null)
    		return null;
    	// Works on a copy, so originalResults itself is never modified.
    	List<BaseResult> beFilteredResults = new ArrayList<BaseResult>(originalResults);
    	ArrayList<BaseResult> duplicatedPrograms = new ArrayList<BaseResult>();
    	// Search for duplicated programs
    	for (BaseResult originalResult : beFilteredResults) {
    		for (BaseResult filterResult : filterOutResults) {
    			// Results are also duplicates when their video ids match.
    			if (!filterResult.equals(originalResult)) {
    				String filterProgramId = filterResult.getString("videoID");
    				String originalProgramId = originalResult.getString("videoID");
    				if (filterProgramId.equals(originalProgramId)) {
    					// Each duplicate is collected once, and the inner loop stops at the first
    					// match for the current result.
    					if (!duplicatedPrograms.contains(originalResult))
        					duplicatedPrograms.add(originalResult);
        				break;
    				}
    			} else {
    				if (!duplicatedPrograms.contains(originalResult))
    					duplicatedPrograms.add(originalResult);
    				break;
    			}
    		}
    	}
    	// Removal happens after the scan so the copy is not changed while it is iterated; remove
    	// drops the first element equal to each duplicate.
    	for (BaseResult duplicatedProgram : duplicatedPrograms)
    		beFilteredResults.remove(duplicatedProgram);
    	return beFilteredResults;
    }
    

    
    private void setLoading() {
        mListView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
    }
    
    private void setLoaded() {
        // Remove items that already appear in an earlier group.
        ArrayList<BaseResult> favoritesResults = mGroupedResults.get(OnDemandTypes.Favorites);
		List<BaseResult> filteredRecentlyWatched = filterPrograms(
				favoritesResults,
				mGroupedResults.get(OnDemandTypes.RecentlyWatched));
        if (filteredRecentlyWatched != null) {
        	// The cap is applied before the later filters run, so only the shown recently watched
        	// items are removed from Recently Added and Popular.
        	if (filteredRecentlyWatched.size() > MAX_ONDEMAND_RESULTS)
        		filteredRecentlyWatched = filteredRecentlyWatched.subList(
					0, MAX_ONDEMAND_RESULTS);
        	mGroups.get(OnDemandTypes.RecentlyWatched).setResults(
				new ArrayList<BaseResult>(filteredRecentlyWatched));
        }
		List<BaseResult> filteredRecentlyAdded = filterPrograms(favoritesResults,
				mGroupedResults.get(OnDemandTypes.RecentlyAdded));
        // Recently Added loses items also in Favorites or in the shown Recently Watched items.
        filteredRecentlyAdded = filterPrograms(filteredRecentlyWatched, filteredRecentlyAdded);
        if (filteredRecentlyAdded != null) {
        	if (filteredRecentlyAdded.size() > MAX_ONDEMAND_RESULTS)
        		filteredRecentlyAdded = filteredRecentlyAdded.subList(
					0, MAX_ONDEMAND_RESULTS);
        	mGroups.get(OnDemandTypes.RecentlyAdded).setResults(
				new ArrayList<BaseResult>(filteredRecentlyAdded));
        }
		List<BaseResult> filteredPopular = filterPrograms(favoritesResults,
				mGroupedResults.get(OnDemandTypes.Popular));
        filteredPopular = filterPrograms(filteredRecentlyWatched, filteredPopular);
        // Popular loses anything shown in any earlier section, and is not capped.
        filteredPopular = filterPrograms(filteredRecentlyAdded, filteredPopular);
        if (filteredPopular != null) {
	        mGroups.get(OnDemandTypes.Popular).setResults(
				new ArrayList<BaseResult>(filteredPopular));
        }
        // Once every section holds its final list, the groups are expanded and the list replaces
        // the loading and empty views.
        mAdapter.expandAndHide(mListView);
        mListView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);
    }

}
