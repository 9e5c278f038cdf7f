/*
 * Shows programs airing now and next in an expandable grid with two groups, favorites and popular.
 * onCreateView builds the views, one result list and one section adapter per group, the result
 * handler and a settings monitor. onResumeRelay refreshes when the timer has expired, the last
 * query was canceled, favorites or channel settings changed, or the network changed after a
 * failure. It then clears the lists and starts a query whose results reach QueryResultHandler,
 * which sorts each result into a group. mProgramQuery holds the running query and is cleared on
 * results, on error or when onStop cancels it.
 */
package com.htc.videohub.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.EngineContext.SettingsMonitor;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.RequestType;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.UIUtils.PoweredBy;

import java.util.ArrayList;
import java.util.EnumSet;

public class OnNowBrowseCategoryGridListFragment extends BaseBrowseCategoryGridListFragment
        implements NestedFragmentRelay, StatusBarTapReceiver.IStatusBarTapListener {
    private static final String LOG_TAG = OnNowBrowseCategoryGridListFragment.class.getSimpleName();

    /**
     * Has no constants and serves only to hold int indices into mGroupedResults and mGroups, which
     * must match the order of mGroupName: favorites at 0, popular at 1.
     */
    enum OnNowTypes {
        ;

        public static final int Favorites = 0;
        public static final int Popular = 1;
    }

    /**
     * Used only when getArguments() returns null; otherwise the "genre" and "contenttype"
     * arguments replace these values for each query.
     */
    protected int mGenre;
    protected ContentType mContentType;
    protected HtcExpandableListView mListView;
    private View mNoItems;
    private View mLoading;

    private AsyncOperation mProgramQuery;
    private ResultHandler mResultHandler;
    private ExpandoListAdapter mAdapter;
    private ArrayList<ExpandoSectionAdapter> mGroups;
    private ArrayList<ArrayList<BaseResult>> mGroupedResults;

    /**
     * Passed to every section as its grid size, so each group shows at most 3 columns by 4 rows,
     * or 12 items.
     */
    private int mMaxNumRowsPerGroup = 4;
    private int mNumColumnsPerRow = 3;
    /**
     * Timestamp in milliseconds after which onResumeRelay queries again; it is set after each
     * started query.
     */
    private long mTimeOfNextQueryMS = 0;
    private SettingsMonitor mSettingsMonitor;

    /**
     * Set by handleError and reset when a query starts; a network settings change triggers a
     * refresh only while this is true.
     */
    private boolean mQueryFailure;
    /**
     * Set when onStop cancels a query, so the next onResumeRelay refreshes even if the timer has
     * not expired.
     */
    private boolean mQueryCanceled;
    private String[] mGroupName;


    /**
     * Every group uses the same layouts, ContentType.Any and RequestType.Generic, whatever
     * mContentType holds.
     */
    protected ExpandoSectionAdapter getSection(int groupPosition) {
        return new ExpandoGridSection(this, getActivity(), groupPosition,
                getGroupName(groupPosition), R.layout.program_category_group,
                R.id.group_title, R.layout.program_grid_for_you,
                R.id.program_grid_for_you, R.layout.program_grid_item,
                mNumColumnsPerRow, mMaxNumRowsPerGroup, ContentType.Any,
                RequestType.Generic, true);
    }


    protected AsyncOperation queryProgram(boolean reQueryMore) {
        AsyncOperation operation = mProgramQuery;
        // Only one query runs at a time; a call while one is outstanding returns that query
        // without touching state.
        if (mProgramQuery == null) {

            mQueryFailure = false;
            mQueryCanceled = false;

            Bundle args = getArguments();

            int genre = mGenre;
            ContentType contentType = mContentType;
            // getInt returns 0 for a missing "genre"; a missing or unknown "contenttype" makes
            // ContentType.valueOf throw.
            if (args != null) {
                genre = args.getInt("genre");
                contentType = ContentType.valueOf(args
                        .getString("contenttype"));
            }

            // A re-query for more results skips the loading view, so the current list stays
            // visible while it runs.
            if (reQueryMore == false) {
                setLoading();
            }

            operation = queryProgramImpl(genre, contentType);
        }

        return operation;
    }

    private AsyncOperation queryProgramImpl(int genre, ContentType contentType) {
        MainActivity mainActivity = (MainActivity) getActivity();
        assert (mainActivity != null);
        ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();
        // Results are unbounded and sorted by popularity, and the handler appends in that order,
        // so each group stays sorted by popularity.
        chQueryOptions.setMaxResults(Integer.MAX_VALUE);
        chQueryOptions.setContentType(contentType);
        chQueryOptions.setGenre(genre);
        // The window starts at the current UTC time and spans the showing-next time span.
        chQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
        chQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
        chQueryOptions.setSortComparator(ScheduleResult.PopularityComparator);

        SearchManager searchManager = mainActivity.getEngine()
                .getSearchManager();

        AsyncOperation operation = searchManager.queryShowingNowAndNext(
                mResultHandler, chQueryOptions, true);

        return operation;
    }

    /**
     * Empties each group list in place; these are the same list objects handed to the sections in
     * setResults. The handler appends rather than replaces, so skipping this before a query would
     * show every result twice.
     */
    private void clearListView() {
        for (ArrayList<BaseResult> product : mGroupedResults) {
            product.clear();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View fragView = inflater.inflate(R.layout.foryou_watchnow_list,
                container, false);

        mListView = (HtcExpandableListView) fragView
                .findViewById(R.id.foryou_watchnow_list);


        mListView.setGroupIndicator(null);
        mListView.setItemsCanFocus(true);

        mNoItems = fragView.findViewById(R.id.noitems);
        mLoading = fragView.findViewById(R.id.loading_light);

        // reset so that the next resume triggers a query
        mTimeOfNextQueryMS = 0;

        assert (mListView != null);
        assert (mNoItems != null);
        assert (mLoading != null);

        // A newly created view has no running query, so the first refresh can start one.
        mProgramQuery = null;

        Resources resources = getActivity().getResources();
        mGroupName = new String[]{
                resources.getString(R.string.content_twist_favorites),
                resources.getString(R.string.content_twist_popular)};

        // One result list per group name, indexed by the OnNowTypes values.
        mGroupedResults = new ArrayList<ArrayList<BaseResult>>(
                mGroupName.length);

        for (int i = 0; i < mGroupName.length; i++) {
            ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
            mGroupedResults.add(curResult);
        }


        // Must exist before any query runs, because queryProgramImpl passes it to the search
        // manager.
        mResultHandler = new QueryResultHandler();

        mGroups = new ArrayList<ExpandoSectionAdapter>(mGroupName.length);

        for (int groupPosition = 0; groupPosition < mGroupName.length; groupPosition++) {
            ExpandoSectionAdapter g = getSection(groupPosition);
            mGroups.add(g);
        }

        mAdapter = new ExpandoListAdapter(mGroups,
                EnumSet.of(PoweredBy.PEEL));
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);

        Engine engine = ((MainActivity) getActivity()).getEngine();
        // onResumeRelay asks this monitor which settings have changed to decide whether to
        // refresh.
        mSettingsMonitor = engine.createSettingsMonitor();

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

    /**
     * Cancels any running query and marks it canceled, so its results are dropped and the next
     * onResumeRelay starts a new one.
     */
    public void onStop() {
        super.onStop();
        mAdapter.onStop();

        if ((mProgramQuery != null)) {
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

        // Only a visible fragment refreshes; otherwise the timer and flags stay as they are until
        // a later relay.
        if (isVisible()) {
            boolean settingsFavsRemindersChannelsHasChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
            // A network change counts only if the last query failed; after a success it does not
            // force a refresh.
            boolean networkSettingsChanged = (mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect)) && (mQueryFailure == true);
            Log.d("REFRESH", " Settings/Favs/Reminders/Channels:" + settingsFavsRemindersChannelsHasChanged +
                    " Network:" + networkSettingsChanged);

            // Example: a refresh happens with all three flags false once the time stored in
            // mTimeOfNextQueryMS has arrived.
            if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || mQueryCanceled || networkSettingsChanged || settingsFavsRemindersChannelsHasChanged) {
                Log.d("REFRESH", "OnNowBrowseFragment");

                clearListView();
                // The returned operation is kept so onStop can cancel it; while it is non-null,
                // queryProgram starts no new query and returns it.
                mProgramQuery = queryProgram(/*reQueryMore=*/false);

                // Compute the time for next refresh of the data
                mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
            }
        }
    }


    @Override
    public void onStatusBarTapped() {
        // The tap can arrive before onCreateView has set mListView.
        if (mListView != null)
            mListView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * setEmpty, setLoading and setLoaded each make exactly one of the list, loading and no-items
     * views visible.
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

    private class QueryResultHandler implements ResultHandler {
        public void handleResults(ArrayList<BaseResult> results) {
            Log.d(LOG_TAG,
                    "QueryResultHandler return size: " + results.size());

            // An empty result shows the no-items view and clears mProgramQuery so the next
            // refresh can start a new query.
            if (results.size() == 0) {
                setEmpty();
                mProgramQuery = null;
            } else {
                // Each result goes into exactly one group: favorites if it is flagged as a
                // favorite, otherwise popular.
                for (BaseResult r : results) {
                    if (r.getIsFavorite()) {
                        mGroupedResults.get(OnNowTypes.Favorites).add(r);
                    } else {
                        mGroupedResults.get(OnNowTypes.Popular).add(r);
                    }
                }

                // set the results into their appropriate group
                for (int groupPosition = 0; groupPosition < mGroups.size(); groupPosition++) {
                    mGroups.get(groupPosition).setResults(
                            mGroupedResults.get(groupPosition));
                }

                // Runs after every section has its results, so expanding reflects the final group
                // contents.
                mAdapter.expandAndHide(mListView);
                mProgramQuery = null;

                setLoaded();
            }
        }

        /**
         * Shows the empty view, records the failure so a later network change triggers a retry,
         * and clears mProgramQuery so a new query can start.
         */
        public void handleError(MediaSourceException e) {

            setEmpty();
            mQueryFailure = true;
            mProgramQuery = null;
            e.printStackTrace();

            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
    }
}
