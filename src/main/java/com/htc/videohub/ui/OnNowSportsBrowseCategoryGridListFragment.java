/*
 * Shows an expandable list of what is on now, split into live sports, favorites and popular
 * sections, and keeps live game scores current. onCreateView builds the three result buckets,
 * their section adapters and the list adapter. onResumeRelay, also reached from the auto-refresh
 * timer through onRefreshTime, either clears and requeries or only re-registers the last live
 * games for updates. queryProgram starts a now-and-next channel guide search whose results reach
 * QueryResultHandler, which buckets them by index, registers each sports game and switches between
 * loading, empty and loaded views. mProgramQuery holds the one outstanding search and is cleared
 * when it finishes, fails or is cancelled in onStop.
 */
package com.htc.videohub.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Pausing through pauseElement or onPauseRelay unregisters every watched game, and resuming is
 * driven by onResumeRelay, so live updates only arrive while the page is shown.
 */
public class OnNowSportsBrowseCategoryGridListFragment extends BaseBrowseCategoryGridListFragment
        implements NestedFragmentRelay, PausableUIElement,
                   StatusBarTapReceiver.IStatusBarTapListener,
                   AutoRefresher {
    private static final String LOG_TAG = OnNowSportsBrowseCategoryGridListFragment.class.getSimpleName();

    /**
     * Sorts each result into one group, publishes the groups to their sections and flips the view
     * to loaded. An empty result shows the no-items view and also releases mProgramQuery.
     */
    private class QueryResultHandler implements ResultHandler {
        public void handleResults(ArrayList<BaseResult> results) {
            // Results can arrive after the fragment is detached; without an activity there is no
            // engine or view to update, so they are dropped.
            if (getActivity() == null) return;

            MainActivity mainActivity = (MainActivity) getActivity();
            assert mainActivity != null;
            SportsMediaSource sportsSource = (SportsMediaSource)
                    mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");

            assert sportsSource != null;
            Log.d(LOG_TAG, "QueryResultHandler return size: " + results.size());
            if (results.size() == 0) {
                setEmpty();
                //query completed, release for the next one
                mProgramQuery = null;
            } else {
                // Each result lands in exactly one bucket: a "sport" field wins over the favorite
                // flag, so a favorite that is a game goes to Sports, and anything else goes to
                // Popular.
                for(BaseResult r : results) {
                    if(null!=r.get("sport")) { //sports game
                        mGroupedResults.get(OnNowTypes.Sports).add(r);
                        // Registering also records the statsId in mWatchedGames, which is what
                        // lets a later pause unregister it.
                        registerLiveGameOverview(sportsSource, r);
                        continue;
                    }

                    if(r.getIsFavorite()) {
                        mGroupedResults.get(OnNowTypes.Favorites).add(r);
                        continue;
                    }

                    mGroupedResults.get(OnNowTypes.Popular).add(r);
                }

                // Only the Sports bucket is re-sorted here; Favorites and Popular keep the order
                // the results arrived in.
                Comparator<BaseResult> SortByLeagueAndSportName = new SortUpComparatorForSportAndLeague();
                //sort live games by sport and league
                Collections.sort(mGroupedResults.get(OnNowTypes.Sports), SortByLeagueAndSportName);

                // Relies on mGroups and mGroupedResults being built in the same index order, the
                // OnNowTypes values, so section i gets bucket i.
                for (int i = 0; i < mGroups.size(); i ++) {
                    final ExpandoSectionAdapter group = mGroups.get(i);
                    group.setResults(mGroupedResults.get(i));
                }

                mAdapter.expandAndHide(mListView);

                //query completed, release for the next one
                mProgramQuery = null;
                //update the contents
                setLoaded();
            }
        }

        /**
         * Marks the failure so that a later network change makes onResumeRelay requery, and clears
         * mProgramQuery first because queryProgram starts nothing while it is set.
         */
        public void handleError(MediaSourceException error) {
            if (getActivity() == null) return;

            setEmpty();
            mQueryFailure = true;
            mProgramQuery = null;

            // mShowLiveSportsData is set false at most once, so a second error after the retry
            // only reports and stops.
            if (mShowLiveSportsData == true) {
                // retry once without live sports data
                mShowLiveSportsData = false;
                ExceptionHandler.onSportsException(error, getActivity());
                // Passing false shows the loading view again over the empty view set just above.
                mProgramQuery = queryProgram(false);
            } else {
                ExceptionHandler.onMediaSourceException(error, getActivity());
            }
        }
    }
    /**
     * Has no constants and serves only as a holder for int indices into mGroupedResults, mGroups
     * and mGroupName; they must match the order of mGroupName in onCreateView: 0 live sports, 1
     * favorites, 2 popular.
     */
    enum OnNowTypes {
        ;

        public static final int Favorites = 1;
        public static final int Popular = 2;
        public static final int Sports = 0;
    }

    private EngineContext.SettingsMonitor mSettingsMonitor;
    private ArrayList<ArrayList<BaseResult>> mGroupedResults;
    private String mGroupName[];
    private ArrayList<ExpandoSectionAdapter> mGroups;
    private ExpandoListAdapter mAdapter;
    /**
     * Both sizes are handed only to the grid sections built in getSection, not to the live sports
     * list section.
     */
    private int mMaxNumRowsPerGroup = 4;
    private int mNumColumnsPerRow = 3;
    /**
     * Wall-clock millisecond time at which onResumeRelay next clears and requeries; set from
     * getFutureRefreshTimeStampFromNow after each requery.
     */
    private long mTimeOfNextQueryMS = 0;

    protected HtcExpandableListView mListView;
    protected int mGenre;
    protected QueryOptions.ContentType mContentType;
    private View mNoItems;
    private View mLoading;
    private SearchManager.AsyncOperation mProgramQuery;
    /**
     * Set when onStop cancels a running search, so the next onResumeRelay requeries even before
     * the refresh time.
     */
    private boolean mQueryCanceled;
    /**
     * True after handleError, so a network state change only forces a requery when the last search
     * failed.
     */
    private boolean mQueryFailure;
    private ResultHandler mResultHandler;

    private SportsLiveGamesListItemAdapter mSportsGamesAdapter;
    private Set<String> mWatchedGames = new HashSet<String>();

    /**
     * Starts true and is only ever set false, by the first query error; queryProgramImpl passes
     * its inverse as the last argument of queryShowingNowAndNext.
     */
    private boolean mShowLiveSportsData = true;

    /**
     * Calls back onRefreshTime when the time given to setQueryTimer arrives.
     */
    private AutoRefreshTimer mAutoRefreshTimer = new AutoRefreshTimer(this);

    /**
     * The Sports index gets a list section backed by mSportsGamesAdapter, so that adapter must
     * exist before this is called; every other index gets a grid section.
     */
    protected ExpandoSectionAdapter getSection(int group) {

        switch (group) {
            case OnNowTypes.Sports:
                return new ExpandoListItemSection(getActivity(), group, getGroupName(group),
                        R.layout.program_category_group, R.id.group_title,
                        R.layout.program_listitem_empty_light,
                        R.layout.program_listitem_loading_light,
                        R.layout.program_grid_error, new ExpandoBaseResultAdapterSection(mSportsGamesAdapter),
                        true, false);
            default:
                return new ExpandoGridSection(this, getActivity(), group, getGroupName(group),
                        R.layout.program_category_group,
                        R.id.group_title, R.layout.program_grid_for_you,
                        R.id.program_grid_for_you, R.layout.program_grid_item,
                        mNumColumnsPerRow, mMaxNumRowsPerGroup,
                        QueryOptions.ContentType.Any,
                        QueryOptions.RequestType.Generic,
                        true);
        }
    }

    /**
     * Returns mProgramQuery, the handle to the running query, and starts nothing while that
     * query is still outstanding. A refresh that is already requerying keeps
     * the current views instead of showing the loading view.
     */
    protected SearchManager.AsyncOperation queryProgram(boolean requerying) {
        // When a search is already outstanding its handle is returned unchanged; callers assign
        // the result back to mProgramQuery, so the field stays the same.
        SearchManager.AsyncOperation asyncOp = mProgramQuery;

        if (mProgramQuery == null) {
            mQueryCanceled = false;
            mQueryFailure = false;

            Bundle args = getArguments();
            int genre = mGenre;
            QueryOptions.ContentType contentType = mContentType;
            // Fragment arguments override mGenre and mContentType; valueOf throws if "contenttype"
            // is absent or not a constant name.
            if (args != null) {
                genre = args.getInt("genre");
                contentType = QueryOptions.ContentType.valueOf(args.getString("contenttype"));
            }

            if (!requerying) {
                setLoading();
            }

            asyncOp = queryProgramImpl(genre, contentType);
        }

        return asyncOp;
    }

    private SearchManager.AsyncOperation queryProgramImpl(int genre, QueryOptions.ContentType contentType) {
        MainActivity mainActivity = (MainActivity) getActivity();
        assert mainActivity != null;

        ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();
        // No result cap; the window runs from the current UTC time for the span given by
        // getShowingNextTimeSpan.
        chQueryOptions.setMaxResults(Integer.MAX_VALUE);
        chQueryOptions.setContentType(contentType);
        chQueryOptions.setGenre(genre);
        chQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
        chQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());

        // sort order
        chQueryOptions.setSortComparator(ScheduleResult.PopularityAndHDComparator);

        // Results are delivered later to mResultHandler, which onCreateView must have created
        // before any query.
        return mainActivity.getEngine().getSearchManager().queryShowingNowAndNext(mResultHandler,
                                                                                  chQueryOptions,
                                                                                  !mShowLiveSportsData);
    }

    /**
     * Empties each bucket in place, keeping the three lists, and redraws so stale rows vanish
     * while the new query runs.
     */
    private void clearListView() {
        for(ArrayList<BaseResult> group: mGroupedResults) {
            group.clear();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.foryou_watchnow_list, container, false);

        mListView = (HtcExpandableListView) fragView.findViewById(R.id.foryou_watchnow_list);
        mListView.setGroupIndicator(null);
        mListView.setItemsCanFocus(true);

        mNoItems = fragView.findViewById(R.id.noitems);
        mLoading = fragView.findViewById(R.id.loading_light);
        mTimeOfNextQueryMS = 0;

        assert mListView != null;
        assert mNoItems != null;
        assert mLoading != null;

        // A fresh view starts with no outstanding handle, so the next queryProgram starts a
        // search.
        mProgramQuery = null;

        Resources resources = getActivity().getResources();

        //default groups
        mGroupName = new String[] {
                resources.getString(R.string.content_twist_livesports),
                resources.getString(R.string.content_twist_favorites),
                resources.getString(R.string.content_twist_popular) };

        // One bucket per group name, three in all, indexed by OnNowTypes.
        mGroupedResults = new ArrayList<ArrayList<BaseResult>>(mGroupName.length);
        for (int i = 0; i < mGroupName.length; i++) {
            ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
            mGroupedResults.add(curResult);
        }

        // Created before getSection runs below, since the Sports section wraps it.
        mSportsGamesAdapter = new SportsLiveGamesListItemAdapter(getActivity());

        mResultHandler = new QueryResultHandler();
        mGroups = new ArrayList<ExpandoSectionAdapter>(mGroupName.length);
        for (int i = 0; i < mGroupName.length; i++) {
            mGroups.add(getSection(i));
        }

        EnumSet<UIUtils.PoweredBy> poweredByOptions = EnumSet.of(UIUtils.PoweredBy.PEEL,
                UIUtils.PoweredBy.STATS);
        mAdapter = new ExpandoListAdapter(mGroups, poweredByOptions);
        mListView.setAdapter(mAdapter);

        // Ensure right views are visible on view creation, before triggering any callbacks that might change
        // the views visibility.
        mListView.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);

        MainActivity mainActivity = (MainActivity)getActivity();
        Engine engine = mainActivity.getEngine();
        mSettingsMonitor = engine.createSettingsMonitor();

        UIUtils.removeBlackDivider(mListView);

        mListView.enableAnimation(1, true);

        return fragView;
    }

    protected String getGroupName(int group) {
        return mGroupName[group];
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The adapter is stopped before cancelling so it is stopped even when no search is
        // running.
        mAdapter.onStop();

        // cancel in-progress queries
        if (mProgramQuery != null) {
            // Flagged before cancelling so the next onResumeRelay requeries even if the refresh
            // time has not arrived.
            mQueryCanceled = true;
            mProgramQuery.cancel();
            mProgramQuery = null;
        }
    }

    /**
     * Scores are only updated when querying gets back an entirely new set of data.
     * Otherwise, we need to proactively request updates on the status of the game.
     * This callback receives those game details updates for one game in the on now schedule.
     */
    private class OverviewGameWatchCallback implements SportsMediaSource.GameWatchCallback {
        private BaseResult mAssociatedBaseResult;

        public OverviewGameWatchCallback(BaseResult associatedBaseResult) {
            mAssociatedBaseResult = associatedBaseResult;
        }

        /**
         * Partial updates are given whenever some game state changes.
         */
        public void onGameDetailsUpdate(GameDetailsResult game, Set<Pair<String, Object>> updatedFields) {
            // Copies only the changed fields from the game into the result held in the Sports
            // bucket, then redraws the whole list.
            for (Pair<String, Object> field : updatedFields) {
                mAssociatedBaseResult.copyFieldFrom(game, field.first);
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Handle an error reported for the watched game.
         */
        public void handleError(MediaSourceException error) {

            if (getActivity() != null)
                ExceptionHandler.onSportsException(error, getActivity(), true);
        }
    }

    /**
     * Registers the base result for game overview updates so that its fields
     * are refreshed whenever the game state changes.
     */
    private void registerLiveGameOverview(SportsMediaSource sportsSource, BaseResult r) {
        // mWatchedGames is a set, so a statsId registered twice is kept once and unregistered
        // once.
        String statsId = r.getString("statsId");
        mWatchedGames.add(statsId);
        sportsSource.registerForGameOverview(statsId,
                                             mSportsGamesAdapter.getMappingFields(r),
                                             new OverviewGameWatchCallback(r));
    }

    /**
     * Unregister from the stats feed engine from the games that are actively being watched.
     * This is done by going through all stats ids that are saved in mWatchedGames.
     */
    private void unregisterLiveGameOverview() {
        MainActivity mainActivity = (MainActivity) getActivity();
        assert mainActivity != null;
        SportsMediaSource sportsSource = (SportsMediaSource)
                mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
        assert sportsSource != null;
        // After this loop the set is emptied, so a second pause unregisters nothing.
        for (String statsId : mWatchedGames) {
            sportsSource.unregisterGameOverview(statsId);
        }
        mWatchedGames.clear();
    }

    @Override
    public void pauseElement() {
        unregisterLiveGameOverview();
    }
    @Override
    public void resumeElement() {}

    @Override
    public void onPauseRelay() {
        unregisterLiveGameOverview();
    }

    @Override
    public void onResumeRelay() {
        // Invisible pages skip both the requery and the re-registration.
        if (!isVisible()) return; // not the current page

        boolean didSettingsFavsRemindersChannelsHasChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
        // A network state change counts only when the previous search failed.
        boolean isNetworkRefresh = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect) && mQueryFailure;

        Log.d("REFRESH", " Settings/Favs/Reminders/Channels:" + didSettingsFavsRemindersChannelsHasChanged + " Network:" +  isNetworkRefresh);

        // Requeries when the refresh time has come, a search was cancelled, the network came back
        // after a failure, or favorites, reminders or channel settings changed.
        if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || mQueryCanceled || isNetworkRefresh || didSettingsFavsRemindersChannelsHasChanged) {

            //clear out old results, new results will be added when query results return
            Log.d("REFRESH", "OnNowSportsBrowseCategoryGridListFragment");
            clearListView();

            // If a search is still outstanding, queryProgram returns it rather than starting
            // another; false shows the loading view.
            mProgramQuery = queryProgram(false);

            //time to refresh
            mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
            // The timer calls onRefreshTime, which re-enters this method when the next refresh is
            // due.
            mAutoRefreshTimer.setQueryTimer(mTimeOfNextQueryMS);
        } else if (mGroupedResults.get(OnNowTypes.Sports) != null) {
            //there is data already received, register the live games for overview updates again
            MainActivity mainActivity = (MainActivity) getActivity();
            assert mainActivity != null;
            SportsMediaSource sportsSource = (SportsMediaSource)
                    mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
            assert sportsSource != null;
            // Re-registers the games from the last results, which pauses had unregistered, without
            // requerying.
            for (BaseResult r : mGroupedResults.get(OnNowTypes.Sports)) {
                registerLiveGameOverview(sportsSource, r);
            }
        }
    }

    @Override
    public void onStatusBarTapped() {
        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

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

    @Override
    public void onRefreshTime() {
        onResumeRelay();
    }
}
