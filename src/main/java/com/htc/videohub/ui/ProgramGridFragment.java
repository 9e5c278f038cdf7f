/*
 * Shows a grid of program results fetched through the engine's search manager, with subclasses
 * supplying the query and the adapter. Resuming, directly or relayed from a parent, re-queries
 * when the refresh timer is due, the last query was canceled or failed, tracked settings changed,
 * or the network returned after a failure. queryPrograms cancels any running query and launches a
 * new one, and the shared result handler fills the adapter or records the failure. Clicks open a
 * details screen through one static helper shared by the grid and list listeners, and long presses
 * build a context menu whose actions can trigger a refresh. Pausing or stopping cancels the
 * outstanding query and the refresh timer.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.data.provider.SocialContentWrapper;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.engine.search.QueryOptions.RequestType;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.ItemClickHelper.ItemSelectedReturnType;
import com.htc.videohub.ui.ItemClickHelper.ItemType;
import com.htc.videohub.ui.JavaUtils.UtilsString;
import com.htc.videohub.ui.widget.FastGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * In shared VideoHub fragments, they are in charge of their queries, refreshing,
 * and handling clicks and long clicks.
 *
 */
public abstract class ProgramGridFragment extends Fragment
        implements AutoRefresher, NestedFragmentRelay, StatusBarTapReceiver.IStatusBarTapListener {
    public static final String LOG_TAG = ProgramGridFragment.class.getSimpleName();

    /**
     * View resources
     */
    private HtcGridView mGridView;
    /**
     * Shown only while the adapter is empty and a query is still loading.
     */
    private View mLoading;
    /**
     * Shown only when the adapter is empty and loading has finished, whether the query succeeded
     * or failed.
     */
    private View mNoItems;
    private ProgramGridItemAdapter mAdapter;

    /**
     * Refresh request
     */
    private AutoRefreshTimer mAutoRefreshTimer;
    /**
     * Created fresh in each onCreateView; its hasChanged checks in onResumeRelay decide whether
     * settings or network changes force a refresh.
     */
    private EngineContext.SettingsMonitor mSettingsMonitor;

    /**
     * When invoked, will cancel the outstanding query.
     */
    private AsyncOperation mProgramQuery;

    /**
     * An error has occurred in the refresh
     */
    private boolean mQueryFailure;
    /**
     * Set when the context menu is built and read back when one of its items is chosen.
     */
    private BaseResult mLongPressSelectedResult = null;

    /**
     * The search time that we are searching
     */
    protected Time mSearchTime = TimeUtil.getCurrentTime("UTC");
    /**
     * Stays -1 unless arguments, saved state or setGenre supply a value.
     */
    protected int mGenre = -1;
    protected ContentType mContentType = ContentType.Any;
    /**
     * While false, queryPrograms clears the adapter and shows the loading view; after a success a
     * timed refresh keeps the old items on screen.
     */
    private boolean mHaveResults = false;
    /**
     * Set only when cancelQueries stops a live query, so the next onResumeRelay re-queries.
     */
    private boolean mQueryCanceled = false;

    /**
     * Select an item handler for grid view
     */
    public static class GridItemClickListener implements FastGridView.OnItemClickListener {

        private final Context mContext;
        private final MainActivity mActivity;
        private List<BaseResult> mResults;
        private int mStartResultIndex;
        private final RequestType mRequestType;

        /**
         * Rebinds the listener to a new result list without replacing it; the offset maps grid
         * positions into the list, so offset 10 and position 2 read element 12.
         */
        public void init(List<BaseResult> results, int startResultIndex) {
            mResults = results;
            mStartResultIndex = startResultIndex;
        }

        /**
         * Defaults to offset 0 and the Generic request type.
         */
        public GridItemClickListener(MainActivity activity, List<BaseResult> results) {
            this(activity, results, 0, RequestType.Generic);
        }

        public GridItemClickListener(MainActivity activity, List<BaseResult> results, int startResultIndex,
                final RequestType requestType) {
            mContext = activity;
            mActivity = activity;
            mResults = results;
            mStartResultIndex = startResultIndex;
            mRequestType = requestType;
        }

        @Override
        public void onItemClick(FastGridView parent, View view, int position, long id) {
            int itemIndex = position + mStartResultIndex;
            // Clicks are ignored while the list is null, as before any results arrive, or when the
            // offset position falls past its end.
            if (mResults != null && itemIndex < mResults.size()) {
                BaseResult item = mResults.get(itemIndex);
                handleOnItemClick(mActivity, mContext, item, itemIndex, mRequestType);
            }
        }
    }

    /**
     * Select an item handler for list view
     *
     */
    public static class ListRowItemClickListener implements AdapterView.OnItemClickListener {

        private final Context mContext;
        private final MainActivity mActivity;
        private List<BaseResult> mResults;
        private int mStartResultIndex;
        private final RequestType mRequestType;

        /**
         * Rebinds the listener to a new result list and offset, keeping the listener instance the
         * grid already holds.
         */
        public void init(List<BaseResult> results, int startResultIndex) {
            mResults = results;
            mStartResultIndex = startResultIndex;
        }

        /**
         * Defaults to offset 0 and the Generic request type.
         */
        public ListRowItemClickListener(MainActivity activity, List<BaseResult> results) {
            this(activity, results, 0, RequestType.Generic);
        }

        public ListRowItemClickListener(MainActivity activity, List<BaseResult> results, int startResultIndex,
                final RequestType requestType) {
            mContext = activity;
            mActivity = activity;
            mResults = results;
            mStartResultIndex = startResultIndex;
            mRequestType = requestType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int itemIndex = position + mStartResultIndex;
            // The item is looked up by the raw position, while the offset index is passed on; with
            // offset 5 and position 1 it reads element 1 and passes index 6.
            if (mResults != null && position < mResults.size()) {
                BaseResult item = mResults.get(position);
                handleOnItemClick(mActivity, mContext, item, itemIndex, mRequestType);
            }
        }
    }

    /**
     * On item click
     *
     * @param itemIndex The index of the clicked-on item in case of a browse.
     */
    private static void handleOnItemClick(Activity activity, Context context, BaseResult item, int itemIndex,
            RequestType requestType) {
        Intent intent;
        // Social results open Social details keyed by an id built from the social item; every
        // other result goes through the video id branch.
        if (SocialVideoResult.class.isInstance(item)) {
            SocialVideoResult socialItem = (SocialVideoResult) item;
            intent = DetailsIntentInfoMarshaller.createSendableIntent(context,
                    SocialContentWrapper.GenerateDetailID(socialItem), DetailsType.Social,
                    item.getString("VideoImageURL"),
                    item.getString("showTitle"));
            context.startActivity(intent);
        } else {
            // Non-social items without a video id produce no intent, so the click does nothing.
            final String videoId = item.getToString("videoID");
            // Details can only be opened for items that carry a video id
            if (!UtilsString.isNullOrEmpty(videoId)) {
                intent = DetailsIntentInfoMarshaller.createSendableIntent(
                        activity,
                        item.getToString("videoID"),
                        EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
                        requestType,
                        item.getToString("VideoImageURL"),
                        item.getToString("showTitle"),
                        itemIndex,
                        item.getToString("episodeID"));
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer is given this fragment as its AutoRefresher, so it calls back into
        // onRefreshTime.
        mAutoRefreshTimer = new AutoRefreshTimer(this);

        Bundle args = getArguments();
        // Arguments, when present, must contain a "contenttype" string that names a ContentType
        // constant; a missing key passes null to valueOf, which throws.
        if(args != null) {
            mGenre = args.getInt("genre");
            mContentType = ContentType.valueOf(args.getString("contenttype"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, this + ": onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // onCreateView runs after onCreate, so restored state overrides the values taken from the
        // arguments.
        if(savedInstanceState != null) {
            mGenre = savedInstanceState.getInt("genre");
            mContentType = ContentType.valueOf(savedInstanceState.getString("contenttype"));
        }

        View fragView = inflater.inflate(R.layout.on_now_grid, container, false);

        mGridView = (HtcGridView) fragView.findViewById(R.id.program_grid);
        mLoading = fragView.findViewById(R.id.loading);
        mNoItems = fragView.findViewById(R.id.noitems);

        assert(mLoading != null);
        assert(mNoItems != null);
        assert(mGridView != null);

        // Subclass hook, called once per created view; the adapter lives only as long as this
        // view.
        mAdapter = createAdapter(mGridView);

        mGridView.setAdapter(mAdapter);
        // The view starts in the loading state until the first query reports back.
        mGridView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);

        // A new view has no outstanding query, so cancelQueries has nothing to cancel until
        // queryPrograms runs.
        mProgramQuery = null;

        Engine engine = ((MainActivity)getActivity()).getEngine();
        mSettingsMonitor = engine.createSettingsMonitor();

        // The listener starts with a null list, so clicks are ignored until handleResults calls
        // init. handleResults casts the grid's listener back to this type, so it must stay a
        // ListRowItemClickListener.
        final ListRowItemClickListener listener = new ListRowItemClickListener(((MainActivity)getActivity()), null);
        mGridView.setOnItemClickListener(listener);
        registerForContextMenu(mGridView);

        return fragView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo) {
        // The helper returns the result under the long press, kept for onContextItemSelected.
        mLongPressSelectedResult = ItemClickHelper.onCreateContextMenu(
            getActivity(),
            ((MainActivity)getActivity()).getEngine(),
            menu,
            view,
            menuInfo,
            getGroupId(),
            ItemType.Program);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(LOG_TAG, "onContextItemSelected>" + item);

        // After a context action finishes its setting change, completePostSetting reruns the
        // resume logic, which re-queries if the settings monitor reports the change.
        PostSettingHandler refreshHandler = new PostSettingHandler(){
            @Override
            public void handleError(MediaSourceException e) {
                //NA
            }

            @Override
            public void completePostSetting() {
                onResumeRelay();
            }
        };

        ItemSelectedReturnType returnType = ItemClickHelper.onContextItemSelected(
                getActivity(),
                ((MainActivity) getActivity()).getEngine(),
                item, mLongPressSelectedResult,
                getGroupId(),
                refreshHandler);

        // A None return means the helper did not handle the item, so the framework default gets
        // the chance.
        return (returnType != ItemSelectedReturnType.None) ? true : super.onContextItemSelected(item);
    }

    /**
     * Group id used for the context menu items of this fragment.
     *
     * @return the group id
     */
    protected int getGroupId() {
        // The instance hash becomes the menu group id passed to the helper both when the menu is
        // built and when an item is chosen.
        return hashCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, this + ": onStop");
        // The adapter is stopped first, then the running query and the refresh timer are canceled.
        mAdapter.onStop();
        cancelQueries();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d(LOG_TAG, this + ": onResume");
        onResumeRelay();
    }

    @Override
    public final void onPause() {
        Log.d(LOG_TAG, this + ": onPause");
        super.onPause();
        onPauseRelay();
    }

    @Override
    public void onPauseRelay() {
        Log.d(LOG_TAG, "onPauseRelay");
        // cancelQueries also sets mQueryCanceled when a query was live, so the next resume starts
        // a new one.
        cancelQueries();
    }

    @Override
    public void onResumeRelay() {
        Log.d(LOG_TAG, "onResumeRelay");

        // Nothing is queried or scheduled while the fragment is not visible.
        if (isVisible()) {
            // Service, Lineup, Channel changes in any mode
            boolean hasChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);

            // Network comes back
            boolean networkChanged = false;
            // A network change forces a refresh only if the last query failed.
            if(mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect)) {
                if(mQueryFailure) {
                    networkChanged = true;
                }
            }

            Log.d("REFRESH", "ProgramGridFragment Settings/Favs/Reminders/Channels:" + hasChanged + " Network:" + networkChanged + " Error:" + mQueryFailure);
            // Any one trigger is enough. Clearing mHaveResults first makes queryPrograms empty the
            // adapter and show the loading view.
            if(mAutoRefreshTimer.isRefreshTime() || mQueryCanceled || mQueryFailure || hasChanged || networkChanged) {
                Log.d("REFRESH", "ProgramGridFragment");
                mHaveResults = false;
                queryPrograms();
            }
            // Rearmed after queryPrograms, because its cancelQueries call also cancels the timer;
            // it is rearmed whether or not a query ran.
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());

        } else {
            Log.d(LOG_TAG, "onResumeRelay when not created ============================================================================");
        }
    }

    /* Auto refresh callback */
    @Override
    public void onRefreshTime() {
        // A timed refresh leaves mHaveResults as is, so after a success the current items stay
        // visible while the new query runs.
        queryPrograms();
        // Must follow queryPrograms, since that call cancels the timer through cancelQueries.
        mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
    }

    /**
     * @return The time the query for programs should be refreshed
     */
    public long getTimeOfNextQueryMS() {
        // Subclasses may override this to change the refresh schedule.
        return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
    }

    public void cancelQueries() {
        Log.d(LOG_TAG, this + ": cancelQueries and removing callbacks");
        if (mProgramQuery != null) {
            // With no live query, mQueryCanceled stays unchanged, so a canceled flag is raised
            // only for work that was actually stopped.
            mQueryCanceled = true;
            mProgramQuery.cancel();
            mProgramQuery = null;
        }

        if (mAutoRefreshTimer != null) {
            mAutoRefreshTimer.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that onCreateView reads back.
        outState.putInt("genre", mGenre);
        outState.putString("contenttype", mContentType.toString());
    }

    /**
     * The setters return this so calls can be chained; their values take effect at the next query.
     */
    public ProgramGridFragment setGenre(int genre) {
        mGenre = genre;
        return this;
    }

    public ProgramGridFragment setSearchTime(Time searchTime) {
        mSearchTime = searchTime;
        return this;
    }

    public ProgramGridFragment setContentType(ContentType contentType) {
        mContentType = contentType;
        return this;
    }

    /**
     * Three display states: items present shows the grid; an empty adapter shows loading while a
     * query runs, else the no-items view.
     */
    protected void updateDisplayViews(boolean isLoading) {
        if (!mAdapter.isEmpty()) {
            mGridView.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            mNoItems.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.GONE);
            if (isLoading) {
                mLoading.setVisibility(View.VISIBLE);
                mNoItems.setVisibility(View.GONE);
            } else {
                mLoading.setVisibility(View.GONE);
                mNoItems.setVisibility(View.VISIBLE);
            }
        }
    }

    private void queryPrograms() {
        final MainActivity mainActivity = (MainActivity) getActivity();
        assert(mainActivity != null);

        // The previous operation is canceled before the new handle is stored, so at most one
        // handle is held. This also cancels the timer, so callers rearm it afterwards.
        cancelQueries();

        if(!mHaveResults) {
            mAdapter.clear();
            Log.d(LOG_TAG, "ProgramGridFragment.queryPrograms mHaveResult is FALSE -- updating views");
            updateDisplayViews(true);
        }

        // Both flags are reset so they describe only the query about to start.
        mQueryFailure = false;
        mQueryCanceled = false;

        // The returned handle is kept so cancelQueries can stop this query.
        mProgramQuery = launchQuery(mResultHandler, mainActivity.getEngine().getSearchManager());
    }

    /**
     * One handler is shared by every query the fragment launches.
     */
    ResultHandler mResultHandler = new ResultHandler() {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            mAdapter.setAll(results);
            // The listener is pointed at the same list given to the adapter, with offset 0, so
            // grid positions match list elements.
            ListRowItemClickListener listener = (ListRowItemClickListener) mGridView.getOnItemClickListener();
            listener.init(results, 0);
            updateDisplayViews(false);
            // Clearing the handle means a later cancelQueries will not mark this finished query as
            // canceled.
            mProgramQuery = null;
            mHaveResults = true;
        }

        @Override
        public void handleError(MediaSourceException e) {
            // The failure flag makes the next resume re-query and lets a network change count as a
            // trigger.
            mQueryFailure = true;
            // Clearing the adapter before updating the views makes the no-items view appear
            // instead of stale items.
            mAdapter.clear();
            updateDisplayViews(false);
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
            mProgramQuery = null;
            mHaveResults = false;
        }
    };

    /*
     * StatusBarTapReceiver.IStatusBarTapListener
     */
    @Override
    public void onStatusBarTapped() {
        // The grid is null until onCreateView has run.
        if (mGridView != null) {
            //Scroll up to the top if it can
            mGridView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    public ProgramGridItemAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Must return a handle whose cancel stops the query; it is stored in mProgramQuery and given
     * to cancelQueries.
     */
    abstract protected AsyncOperation launchQuery(ResultHandler handler, SearchManager searchManager);
    /**
     * Called once per onCreateView with the newly inflated grid.
     */
    abstract ProgramGridItemAdapter createAdapter(HtcGridView gridView);

}
