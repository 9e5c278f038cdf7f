/*
 * Drives a social-posts feed on a details screen as a two-stage load: a metadata query runs first,
 * and subclasses inspect its results before the real list query runs. Every trigger goes through
 * performQuery(QueryType): a full reload, the pull-down gesture, a tap on the new-item
 * notification, a scroll to the bottom and the refresh timer. performQuery cancels tracked
 * operations and sets mState, and mState decides whether a pull-down or a bottom scroll may start
 * another query. Results return through one SocialResultHandlerHelper per QueryType. The helper
 * merges continuation metadata into mPreviousQueryMetaData and passes the posts to onListResults,
 * which replaces, appends or prepends them in the adapter.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.OnPullDownListener;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ContinuationSocialContentQueryOptions;
import com.htc.videohub.engine.search.ContinuationSocialContentQueryOptions.QueryDirection;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchCountHandler;
import com.htc.videohub.engine.search.SocialSearchResultHandler;
import com.htc.videohub.ui.SocialUtils.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Subclasses supply the metadata and real queries, the sign-in prompt and the header and no-items
 * button behaviour; this class owns the query sequencing, paging and new-item polling.
 */
public abstract class SocialFeedDetailsFragment extends DetailsFragment  {
	private static final String LOG_TAG = "SocialFeed";

	/**
	 * Property paths read from a game result in getShowIds; each non-empty value becomes one team
	 * id.
	 */
	private static final String[] TEAM_ID_PROPERTY_NAMES = 
		new String[] { "status.homeTeam.statsId",
					   "status.awayTeam.statsId" };
	
    /** The social networks for which an authentication exception is currently being reported. */
    protected static EnumSet<AuthenticationException.SocialNetwork> sAuthExceptionOccurredSet = EnumSet.noneOf(AuthenticationException.SocialNetwork.class);
    
	/**
	 * Built in onCreateView; holds the list, adapter, no-items view and new-item notification, and
	 * its abstract hooks call back into this fragment.
	 */
	protected SocialViewComponent mSocialViewComponent;

    private BaseResultArrayAdapter mAdapter;

    protected HtcListView mList;
    
    /**
     * Set by onMetaResults; a REQUERY_REAL_LIST query passes it back to performRealQuery, so it is
     * null if that runs before any metadata result arrives.
     */
    protected ArrayList<BaseResult> mMetaDataResults;

    /**
     * The social result handler which handles the only "non-moving results to
     * list" scenarios. For example, a query where you are showing a progress
     * indicator because you expect results to appear in the list, vs. a "pull
     * to update", where the progress indicator appears where you pulled down.
     */
    protected SocialSearchResultHandler mListResultHandler = new SocialResultHandlerHelper(QueryType.REQUERY_REAL_LIST);

    /**
     * Each handler carries a fixed QueryType, which decides how its results merge into the
     * continuation metadata and the adapter.
     */
    private final SocialSearchResultHandler mGetOlderItemsResultHandler = new SocialResultHandlerHelper(QueryType.GET_OLDER_ITEMS);

    private final SocialSearchResultHandler mGetNewItemsResultHandler = new SocialResultHandlerHelper(QueryType.GET_NEWER_ITEMS);

    /**
     * Built in the field initializer, so it exists before any count query can run.
     */
    private final SocialSearchCountHandler mNewCountHandler = createNewCountHandler();
    
    private static final long NEW_ITEM_REFRESH_SECONDS = 15;
    
    /**
     * 15 * 1000 = 15000 ms, the polling interval set after every list result and whenever the
     * new-item count is below the threshold.
     */
    private static final long NEW_ITEM_REFRESH_MILLIS = 1000 * NEW_ITEM_REFRESH_SECONDS;
    
    /**
     * Older pages stop loading once the adapter holds this many items, and prepended newer items
     * are trimmed back to it.
     */
    private static final int MAX_LIST_SIZE = 400;
    
    /**
     * A newer-items batch of this size or larger replaces the list instead of being prepended, and
     * a new-item count at or above it leaves the refresh interval as it was.
     */
    private static final int NEW_ITEM_THRESHOLD = 100;
    
    /**
     * Empty until the first list result arrives; shown in the pull-down hint.
     */
    private String mLastRefreshString = "";
    
    /**
     * Null until onCreateView sets NO_QUERY, so the listeners that call getCanDoUpdate rely on the
     * view being created first.
     */
    private SocialUtils.State mState;
    
    /**
     * Continuation point for newer, older and count queries. A COMPLETE or REQUERY_REAL_LIST
     * result replaces it, as does any result while it is null. Newer and older results widen it.
     * It is cleared when a query that needs no previous metadata starts.
     */
    private SocialResultMetadata mPreviousQueryMetaData = null;

    /**
     * Metadata-stage handler: the results go to onMetaResults, which may start the real query, and
     * the sign-in prompt is refreshed on both success and error.
     */
    protected ResultHandler mMetaResultHandler = new ResultHandlerHelper() {
        @Override
        public void onResults(ArrayList<BaseResult> results) {
            onMetaResults(results);
            showSocialSignin();
        }
        
        @Override
        public void handleError(MediaSourceException exception) {
            super.handleError(exception);
            showSocialSignin();
        }
    };

    /**
     * Last count reported; it is pushed to the notification again whenever the list starts moving.
     */
    private int mNewItemCount = 0;
    
    /**
     * Both lists are refilled by getShowIds in onCreateView from the activity's details info.
     */
    protected List<String> mShowIds;
    
    protected List<String> mSportsIds;


    /**
     * The pull-down gesture ends in either a GET_NEWER_ITEMS query or a hidden progress indicator,
     * depending on whether the current state allows an update.
     */
    private final OnPullDownListener mPullDownListener = new OnPullDownListener() {
        
        @Override
        public void onPullDownToBoundary() {
            // The "can update" hint shows the last refresh time only when the state permits
            // another update.
            if (mState.getCanDoUpdate()) {
                getProgress().showCanUpdate(mLastRefreshString);
            }
        }
        
        @Override
        public void onGapChanged(int currentGap, int itemCount) {

        }
        
        @Override
        public void onPullDownFinish() {
            if (mState.getCanDoUpdate()) {
                performQuery(QueryType.GET_NEWER_ITEMS);    
            }
            else {
                getProgress().hide();
            }
        }
        
        @Override
        public void onPullDownCancel() {
            getProgress().hide();
        }

        @Override
        public void onPullDownRelease() {

        }
    };

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
    	
    	// Highest 20-item step reported so far; it never decreases, so each step is reported once
    	// per listener.
    	private int mLastTrackedScrollIncrement;

    	// Scroll progress is reported in steps of this many items.
    	private static final int SCROLL_TRACKER_ITEM_COUNT = 20;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any movement out of idle re-sends the stored count to the notification.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            	onNewItemsCount(mNewItemCount);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        	// Integer division. For example, first visible 35 with 8 visible gives 43 / 20 = 2, so
        	// onScrolledTo(40) fires if the last tracked step was below 2.
        	int scrollIncrement = (firstVisibleItem + visibleItemCount)/SCROLL_TRACKER_ITEM_COUNT;
        	if (scrollIncrement > mLastTrackedScrollIncrement) {
        		mLastTrackedScrollIncrement = scrollIncrement;
        		onScrolledTo(SCROLL_TRACKER_ITEM_COUNT * scrollIncrement);
        	}
            // Top is tested first, so a list shown from position 0 never reaches the bottom
            // branch; a short list that fits on screen loads no older items here.
            if (firstVisibleItem == 0) {
                onScrollToTop();
            } else if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                onScrollToBottom();
            }
        }
    };

    /**
     * Scrolls to the top and fetches the posts newer than the current continuation point.
     */
    private final View.OnClickListener mNewItemNotificationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mList.smoothScrollToPosition(0);
            performQuery(QueryType.GET_NEWER_ITEMS);
        }
    };

	/**
	 * Count-query errors are only logged. Per-source exceptions are dispatched one by one, and the
	 * count is still forwarded when some sources failed.
	 */
	private final SocialSearchCountHandler createNewCountHandler() {
		return new SocialSearchCountHandler() {

			@Override
			public void handleError(MediaSourceException exception) {
				Log.w(LOG_TAG, "searchSocialContentCount failed, stack trace below. Not a fatal error, though.");
				exception.printStackTrace();
			}

			@Override
			public void handleCount(int count,
					List<MediaSourceException> exceptions) {
				if (exceptions != null) {
					for (MediaSourceException exception : exceptions) {
						if (exception instanceof AuthenticationException) {
							onAuthException((AuthenticationException) exception);
						} else {
							exception.printStackTrace();
							ExceptionHandler.onMediaSourceException(exception,
									getActivity());
						}
					}
				}
				onNewItemsCount(count);
			}
		};
	}
    
    protected abstract void showSocialSignin();
    
    protected abstract boolean getShouldShowSocialSignin();
    
    protected abstract boolean useBrandingIcon();
    
    /**
     * The real query runs only when this returns true, an engine is present and no sign-in is
     * needed.
     */
    protected abstract boolean onMetaData(ArrayList<BaseResult> results);
    
    /**
     * Receives mMetaDataResults; the returned operation is tracked so performQuery can cancel it.
     */
    protected abstract SearchManager.AsyncOperation performRealQuery(ArrayList<BaseResult> metaResults);
    
    protected abstract SearchManager.AsyncOperation performMetaQuery();

    protected abstract void setNoitemViewBtnEnabled(boolean onOff);
	protected abstract void setHeaderViewEnabled(boolean onOff);
    
    protected void setupHeaderView(LayoutInflater inflater) {}
    
    protected void onHeaderViewClicked() {};
    
    /**
     * Default false: the list is shown only once real results arrive unless a subclass overrides
     * this.
     */
    protected boolean metaDataShouldBeVisible() {
        return false;
    }
    
	/**
	 * Creates the default no items view.
	 */
	protected View createNoItemView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.noitems, container, false);
    }

    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    super.onCreateView(inflater, container, savedInstanceState);
	    
	    mState = SocialUtils.State.NO_QUERY;

	    mSocialViewComponent = new SocialViewComponent(getActivity(), 
	    												inflater, 
	    												container, 
	    												new SocialFeedDetailsAdapter(getActivity(), useBrandingIcon())
	    												) {

			@Override
			public View createNoItemViewImp(LayoutInflater inflater,
					ViewGroup container) {
				return SocialFeedDetailsFragment.this.createNoItemView(inflater, container);
			}

			@Override
			public void setNoitemViewBtnEnabledImp(boolean onOff) {
				SocialFeedDetailsFragment.this.setNoitemViewBtnEnabled(onOff);
			}

			@Override
			public void setHeaderViewEnabledImp(boolean onOff) {
				SocialFeedDetailsFragment.this.setHeaderViewEnabled(onOff);
			}

			@Override
			public boolean getShouldShowSocialSigninImp() {
				return SocialFeedDetailsFragment.this.getShouldShowSocialSignin();
			}

			@Override
			public Engine getEngineImp() {
				return SocialFeedDetailsFragment.this.getEngine();
			}

			@Override
			public void onHeaderViewClickedImp() {
				SocialFeedDetailsFragment.this.onHeaderViewClicked();
			}

			@Override
			public void scheduleUIRefreshImp() {
				SocialFeedDetailsFragment.this.scheduleUIRefresh();
			}
	    };

	    mAdapter = mSocialViewComponent.getAdapter();
	    
	    mList = mSocialViewComponent.getListView();
	    
	    setupHeaderView(inflater);
	    
	    mSocialViewComponent.setOnPullDownListener(mPullDownListener);
	    mSocialViewComponent.setOnScrollListener(mScrollListener);
	    mSocialViewComponent.setOnNewItemNotificationClickListener(mNewItemNotificationClick);

	    mShowIds = new ArrayList<String>();
	    mSportsIds = new ArrayList<String>();
	    getShowIds(DetailsIntentInfoUtils.fromObject(getActivity()), mShowIds, mSportsIds);
	    
	    return mSocialViewComponent.getRootView();
	}

	@Override
	public void onEngineAvailable() {
	    if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
	    super.onEngineAvailable();
	}
	
	@Override
	protected void performQuery() {
	    performQuery(QueryType.COMPLETE);
	}
	
	private void performQuery(QueryType queryType) {
	    // Tracked operations are cancelled first, so results from a superseded query are not meant
	    // to reach the handlers.
	    mCanceller.cancelAll();
	    
	    // Without an engine nothing starts and mState keeps its previous value.
	    if (getEngine() != null) {
            if (queryType.requiresPreviousMetadata()) {
                if (mPreviousQueryMetaData == null) {
                    // Example: a pull-down before any list result has arrived turns
                    // GET_NEWER_ITEMS into a re-run of the real query on mMetaDataResults.
                    queryType = QueryType.REQUERY_REAL_LIST;
                }
            }
            else {
                // COMPLETE and REQUERY_REAL_LIST drop the old continuation so their result
                // replaces it instead of merging into it.
                mPreviousQueryMetaData = null;
            }
            
            if (queryType.startsProgress()) {
                getProgress().show();
            }

            // The state is set before the operation starts, so listeners see the in-progress state
            // at once.
            mState = queryType.stateDuringQuery();
            mCanceller.track(performQueryForType(queryType));
        }
	}

    private AsyncOperation performQueryForType(QueryType queryType) {
        // Every QueryType constant has its own case; the default branch falls through into
        // COMPLETE.
        switch (queryType) {
            default:
                assert false;
            case COMPLETE:
                return performMetaQuery();
            case GET_NEW_ITEM_COUNT:
                return performGetNewItemCount();
            case GET_NEWER_ITEMS:
                return performGetMoreQuery(QueryDirection.NEWER_POSTS, mGetNewItemsResultHandler);
            case GET_OLDER_ITEMS:
                return performGetMoreQuery(QueryDirection.OLDER_POSTS, mGetOlderItemsResultHandler);
            case REQUERY_REAL_LIST:
                return performRealQuery(mMetaDataResults);
        }
    }
    
    protected static void getShowIds(DetailsIntentInfo info, List<String> showIds, List<String> sportsIds) {
        
        showIds.clear();
        sportsIds.clear();
        BaseResult baseResult = info.getBaseResult();
        
		if (baseResult != null && GameDetailsResult.containsGameData(baseResult)) {
			// Then it is a sports game!
			
			// Collect the team ids, append them to mSportsIds.
			for (String propertyName : TEAM_ID_PROPERTY_NAMES) {
			    String teamId = baseResult.getString(propertyName);
			    if (!TextUtils.isEmpty(teamId)) {
			        sportsIds.add(teamId);
			    }
			}
			
            // Sort sportsIds so they get sent to the server lexicographically,
            // so
            // the show ids always come out ordered the same way.
            Collections.sort(sportsIds);
                
			// Append stored sportsIds in StatsId format.
			String comboId = TextUtils.join("_", sportsIds);
			showIds.add(comboId);
		} else {
		    showIds.add(info.getId());
		}
		Log.d(LOG_TAG, String.format("getShowIds, mShowIds = %s.", showIds));
		Log.d(LOG_TAG, String.format("getShowIds, mSportsIds = %s.", sportsIds));
	}
    
    private void onNewItemsCount(int newItemCount) {
    	// The stored count is always forwarded to the notification, but the poll interval is reset
    	// only below the threshold; a count of 120, for example, leaves the interval unchanged.
    	mNewItemCount = newItemCount;
    	if (mNewItemCount < NEW_ITEM_THRESHOLD) {
			setRefreshTimeInterval(NEW_ITEM_REFRESH_MILLIS);    		
        }
    	
        mSocialViewComponent.getNewItemNotification().onNewItemCount(newItemCount);
    }
    
    /**
     * Hook called with multiples of 20 as the user scrolls further; empty by default.
     */
    protected void onScrolledTo(int index) {
    	
    }

    private AsyncOperation performGetMoreQuery(QueryDirection direction, SocialSearchResultHandler resultHandler) {
        // Requires mPreviousQueryMetaData, which performQuery ensures by downgrading to a requery
        // when it is null.
        ContinuationSocialContentQueryOptions options = new ContinuationSocialContentQueryOptions(
                mPreviousQueryMetaData, direction);
        return getEngine().getSearchManager().searchSocialContent(resultHandler, options);
    }

    private AsyncOperation performGetNewItemCount() {
        // Counts the posts newer than the continuation point without loading them; the same
        // non-null precondition applies.
        ContinuationSocialContentQueryOptions options = new ContinuationSocialContentQueryOptions(
                mPreviousQueryMetaData, QueryDirection.NEWER_POSTS);
        return getEngine().getSearchManager().searchSocialContentCount(mNewCountHandler, options);
    }

    private void onMetaResults(ArrayList<BaseResult> results) {
        // An empty or null metadata result ends the load with the no-items view and starts no real
        // query.
        mState = SocialUtils.State.META_QUERY_COMPLETE;
        
        mMetaDataResults = results;
        
        if (JavaUtils.UtilsList.isNullOrEmpty(mMetaDataResults)) {
        	mSocialViewComponent.onNoItems();
        }
        else {
        	if (metaDataShouldBeVisible()) {
        		mSocialViewComponent.onItems();
        	}

            boolean haveMetaData = onMetaData(results);

            if (getEngine() != null && haveMetaData && !getShouldShowSocialSignin()) {
                SearchManager.AsyncOperation asyncOp = performRealQuery(mMetaDataResults);
                // The progress is shown and the state set right after the operation starts, and
                // tracking it lets the next performQuery cancel it.
                getProgress().show();
                mState = SocialUtils.State.PERFORMING_REAL_QUERY;
                mCanceller.track(asyncOp);
            }
        }
    }
    
    private void onListResults(List<BaseResult> results, QueryType queryType) {
        mState = SocialUtils.State.REAL_QUERY_COMPLETE;
        
        // getString needs the fragment attached, so the refresh text is updated only when an
        // activity is present.
        if (getActivity() != null) {
            Time currentCalendar = new Time();
            currentCalendar.setToNow();
            String currentTime = DateUtils.formatDateTime(getActivity(), currentCalendar.toMillis(false), DateUtils.FORMAT_SHOW_TIME);
            mLastRefreshString = getString(R.string.details_last_updated, currentTime);
        }
        
        // After at least one query has completed, we can turn on a simple timer, non-connectivity
        // triggered polling.
        setRefreshTimeInterval(NEW_ITEM_REFRESH_MILLIS);
        
        // COMPLETE, REQUERY_REAL_LIST and GET_NEWER_ITEMS leave the list holding the newest posts,
        // so they zero the new-item count.
        if (queryType.shouldResetNewItemCount()) {
            // the list now holds the newest items, so set new item count to 0
            onNewItemsCount(0);
        }
        
        if (queryType == QueryType.COMPLETE || queryType == QueryType.REQUERY_REAL_LIST) {
            mAdapter.setAll(results);
        }
        else if (queryType == QueryType.GET_OLDER_ITEMS) {
            // Older posts are appended below the existing ones.
            mAdapter.addAll(results);
        }
        else if (queryType == QueryType.GET_NEWER_ITEMS) {
            // Example: 150 newer posts replace the list, while 30 are prepended and the list is
            // trimmed to 400. Change notifications are paused so the list sees a single update.
            if (results.size() >= NEW_ITEM_THRESHOLD) {
            	mAdapter.setAll(results);
            }
            else {
            	mAdapter.setNotifyOnChange(false);
            	mAdapter.addAllFront(results);
            	mAdapter.trimToCount(MAX_LIST_SIZE);
            	mAdapter.setNotifyOnChange(true);
            	mAdapter.notifyDataSetChanged();
            }
        }
        
        // The no-items view is chosen from the merged adapter contents, not from the size of this
        // batch.
        if (mAdapter.isEmpty()) {
            mSocialViewComponent.onNoItems();
        }
        else {
            mSocialViewComponent.onItems();
        }
    }
    
    private void onScrollToTop() {
        
    }
    
    private void onScrollToBottom() {
        // Older pages load only when the state permits an update and fewer than 400 items are
        // shown.
        if (mState.getCanDoUpdate()) {
            if (mAdapter.getCount() < MAX_LIST_SIZE) {
                performQuery(QueryType.GET_OLDER_ITEMS);
            }
        }
    }

    /**
     * The set is static, so one dialog per network is shown across all instances until OK is
     * tapped. Without an activity no dialog appears, yet the network stays in the set, so later
     * errors for it show nothing.
     */
    protected synchronized void onAuthException(final AuthenticationException e) {
        final AuthenticationException.SocialNetwork networkName = e.getSocialNetwork();
        boolean shouldDisplayAuthException = !sAuthExceptionOccurredSet.contains(networkName);

        if (shouldDisplayAuthException) {
            sAuthExceptionOccurredSet.add(networkName);

            Log.w(LOG_TAG, "AuthenticationException detected: Network=" + e.getSocialNetwork()
                    + " Message=" + e.getMessage() + "\n" + DebugUtils.getStackTrace(e));

            int socialNetworkName = 0;
            switch (networkName) {
                case Twitter:
                    socialNetworkName = R.string.twitter;
                    break;
                case Facebook:
                    socialNetworkName = R.string.facebook;
                    break;
            }

            final Context context = getActivity();
            if (context != null) {
                final String name = context.getString(socialNetworkName);

                HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context).setTitle(R.string.social_auth_exception_title)
                        .setMessage(context.getString(R.string.social_auth_exception_text, name))
                        .setPositiveButton(R.string.dialogOK, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Removing the network lets its next authentication error raise a
                                // dialog again.
                                sAuthExceptionOccurredSet.remove(networkName);
                            }
                        }).setNegativeButtonDisabled(true);

                builder.show();
            }
        }
    }

    @Override
    public void onRefreshTime() {
        // On refresh, only query how many items are newer than the last results
        performQuery(QueryType.GET_NEW_ITEM_COUNT);
    }

    @Override
    protected void onPauseImpl() {
        boolean isTwitterNotLoggedIn = true;
        if (getEngine() != null) {
            isTwitterNotLoggedIn = !getEngine().getSearchManager().getIsTwitterLoggedIn();
        }
        super.onPauseImpl();

        mNeedsQuery = mNeedsQuery || isTwitterNotLoggedIn;
    }

    @Override
    protected void onResumeImpl() {
    	super.onResumeImpl();
    	if (mSocialViewComponent.isActiveDialog()) {
    		mSocialViewComponent.setTWITTERBtnEnabled(false);
    		mSocialViewComponent.setFACEBOOKBtnEnabled(false);
    		setHeaderViewEnabled(false);
    		setNoitemViewBtnEnabled(false);
    	}
    }
    
    @Override
    public void onStatusBarTapped() {

    }
    
    /**
     * Constructor columns are: starts progress, needs previous metadata, clear list, state while
     * running, and reset new-item count.
     */
    private enum QueryType {
        COMPLETE(true, false, true, State.PERFORMING_META_QUERY, true),
        REQUERY_REAL_LIST(true, false, false, State.PERFORMING_REAL_QUERY, true),
        GET_OLDER_ITEMS(true, true, false, State.PERFORMING_REAL_QUERY, false),
        GET_NEWER_ITEMS(true, true, false, State.PERFORMING_REAL_QUERY, true),
        GET_NEW_ITEM_COUNT(false, true, false, State.PERFORMING_NEW_ITEM_COUNT_QUERY, false);
        
        private final boolean mStartsProgress;
        private final boolean mRequiresPreviousMetadata;
        private final boolean mShouldClearList;
        private final State mStateDuringQuery;
        private final boolean mShouldResetNewItemCount;
        
        public boolean startsProgress() {
            return mStartsProgress;
        }
        
        public boolean requiresPreviousMetadata() {
            return mRequiresPreviousMetadata;
        }
        
        public boolean shouldClearList() {
            return mShouldClearList;
        }
        
        public State stateDuringQuery() {
            return mStateDuringQuery;
        }
        
        public boolean shouldResetNewItemCount() {
            return mShouldResetNewItemCount;
        }
        
        QueryType(boolean startsProgress,
                  boolean requiresPreviousMetadata,
                  boolean shouldClearList,
                  State stateDuringQuery,
                  boolean shouldResetNewItemCount) {
            mStartsProgress = startsProgress;
            mRequiresPreviousMetadata = requiresPreviousMetadata;
            mShouldClearList = shouldClearList;
            mStateDuringQuery = stateDuringQuery;
            mShouldResetNewItemCount = shouldResetNewItemCount;
        }
    }

    protected class SocialResultHandlerHelper implements SocialSearchResultHandler {

        private final QueryType mQueryType;
        
        public SocialResultHandlerHelper(QueryType listQueryType) {
            mQueryType = listQueryType;
        }
        
        @Override
        public void handleResults(SocialResultMetadata metaData,
                List<BaseResult> results,
                List<MediaSourceException> exceptions) {
            // Per-source failures are reported before the results are applied, while any
            // successful results are still shown.
            if (exceptions != null) {
                for (MediaSourceException exception : exceptions) {
                    if (exception instanceof AuthenticationException) {
                        onAuthException((AuthenticationException) exception);
                    }
                    else {
                        exception.printStackTrace();
                        ExceptionHandler.onMediaSourceException(exception, getActivity());
                    }
                }
            }

            // The progress is hidden and the operation untracked before the state and adapter
            // change.
            onComplete();
            
            // The first result or a full reload replaces the continuation, while newer and older
            // pages widen it with include.
            if (mPreviousQueryMetaData == null ||
                mQueryType == QueryType.COMPLETE ||
                mQueryType == QueryType.REQUERY_REAL_LIST) {
                mPreviousQueryMetaData = metaData;
            }
            else if (mQueryType == QueryType.GET_NEWER_ITEMS || mQueryType == QueryType.GET_OLDER_ITEMS) {
                mPreviousQueryMetaData.include(metaData);
            }
            
            // The sign-in prompt is refreshed before the list, and onListResults then records
            // completion and updates the adapter.
            showSocialSignin();
            onListResults(results, mQueryType);
        }

        @Override
        public void handleError(MediaSourceException exception) {
            // Either error hides the progress, untracks the operation and ends the query, so a
            // later pull-down or scroll can query again, and marks the failure, so the query
            // reruns on resume. An auth error then only raises the network's dialog.
            onComplete();
            mState = SocialUtils.State.REAL_QUERY_COMPLETE;
            mQueryFailure = true;
            if (exception instanceof AuthenticationException) {
                onAuthException((AuthenticationException) exception);
            }
            else {
                showSocialSignin();
                exception.printStackTrace();
                ExceptionHandler.onMediaSourceException(exception, getActivity());
            }
        }

        /**
         * Hides the progress and untracks the finished operation so a later cancelAll skips it.
         */
        private void onComplete() {
            getProgress().hide();
            mCanceller.untrack();
        }

    }
}
