/*
 * Shows one page of the channel guide, the schedule of all selected or favourite channels from a
 * start time over the EPG time span. setConfiguration supplies the main guide, start time and
 * channel filter before the view exists. onCreateView builds a ChGuideTimeSlotAdapter over
 * mProgramList, which it shares by reference, and starts a channel guide query whose handler
 * refills that list in place. The query handle and the failure and cancel flags decide whether
 * showGuideList shows rows, a loading view or a no-items view. onResumeRelay re-queries after
 * settings or channel changes, a reconnect after a failure, a cancel or a failure.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideHandler;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.ArrayList;

public class ChGuideProgramListFragment extends Fragment{
    private static final String LOG_TAG = ChGuideProgramListFragment.class.getSimpleName();
    private ChGuideTimeSlotAdapter mAdapter = null;
    private ChGuideMainFragment mChannelGuide = null;
    private SearchManager.AsyncOperation mChannelGuideQuery = null;
    /**
     * Page start in epoch milliseconds, used both as the query start time and as the adapter's
     * time index for clipping program widths.
     */
    private long mQueryTimeMs = 0;
    private boolean mFavoriteChannelsOnly = false;
    private ListView mGuideList = null;
    private View mLoading = null;
    private View mNoItems = null;
    private EngineContext.SettingsMonitor mSettingsMonitor = null;
    /**
     * Set by the error handler and reset when a new query starts; it makes showGuideList pick the
     * no-items view and makes onResumeRelay query again.
     */
    private boolean mQueryFailure = false;
    private boolean mQueryCanceled = false;

    // Store only BaseResult objects in here since the channel guide query
    // returns these.
    private ArrayList<ArrayList<BaseResult>> mProgramList =
            new ArrayList<ArrayList<BaseResult>>();
    /**
     * Captured when the context menu is built, because onContextItemSelected later receives only
     * the menu item.
     */
    private BaseResult mLongPressSelectedResult = null;    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the page time saved in onSaveInstanceState under the same key.
        if (savedInstanceState != null){
            mQueryTimeMs = savedInstanceState.getLong("timeMs");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View listFrag = inflater.inflate(R.layout.chguide_program_list, container, false);

        mGuideList = (ListView)listFrag.findViewById(R.id.programlist);
        mLoading = listFrag.findViewById(R.id.loading);
        mNoItems = listFrag.findViewById(R.id.noitems);
        mAdapter =  new ChGuideTimeSlotAdapter(mChannelGuide, getActivity(), this, R.layout.chguide_timeslot_1, R.id.title, mProgramList);

        assert (null != mGuideList);
        assert (null != mAdapter);
        mGuideList.setItemsCanFocus(true);
        
        // The adapter clips the first and last program of each row to the window that starts at
        // this time.
        mAdapter.setTimeIndex(mQueryTimeMs);

        mGuideList.setAdapter(mAdapter);

        assert(null != mChannelGuide);
        // Paired with detachList in onDestroyView, so each created list view is detached once.
        mChannelGuide.synchronizeList(mGuideList);
        // Label the list with its start time
        TextView title = (TextView) listFrag.findViewById(R.id.title);
        title.setText(getTitle());

        // A query that is still pending is kept rather than started twice.
        if (null == mChannelGuideQuery) {
            queryChannelGuideList();
        }

        Engine engine = ((MainActivity) getActivity()).getEngine();
        // onResumeRelay reads this monitor, so it must not run before onCreateView.
        mSettingsMonitor = engine.createSettingsMonitor();

        return listFrag;
    }

    /**
     * mQueryCanceled is set only when a query was pending, so the next onResumeRelay restarts it;
     * with no rows, showGuideList then keeps the loading view.
     */
    public void queryCancel(){
        if (null != mChannelGuideQuery){
            mQueryCanceled = true;
            mChannelGuideQuery.cancel();
            mChannelGuideQuery = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With mAdapter cleared below, a result arriving after this point refills only the list
        // and skips every view update.
        queryCancel();
        mProgramList.clear();
        mChannelGuide.detachList(mGuideList);

        mGuideList = null;
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        queryCancel();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Same key that onCreate reads back.
        outState.putLong("timeMs", mQueryTimeMs);
        super.onSaveInstanceState(outState);
    }

    @Override // View.OnCreateContextMenuListener
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        mLongPressSelectedResult = ItemClickHelper.onCreateContextMenu(
            getActivity(),
            ((MainActivity) getActivity()).getEngine(),
            menu,
            view,
            null,
            getGroupId(), 
            ItemClickHelper.ItemType.Program);
        
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(LOG_TAG, "onContextItemSelected>" + item );
        // Returns true when the helper acted on the item (any return value other than None) and
        // defers to the superclass otherwise; mRefreshHandler re-runs onResumeRelay once the
        // helper's setting change completes.
        return (ItemClickHelper.onContextItemSelected(
            getActivity(),
            ((MainActivity) getActivity()).getEngine(),
            item, 
            mLongPressSelectedResult,
            getGroupId(),
            mRefreshHandler) != ItemClickHelper.ItemSelectedReturnType.None) 
                ? true : super.onContextItemSelected(item);
    }

    protected int getGroupId(){
        // Identity-based id, so items added by this page's context menu can be told apart from
        // those of other pages.
        return this.hashCode(); // per-fragment group id for the context menu items
    }
    
    public CharSequence getTitle(){
        String title =  DateUtils.formatDateTime(getActivity(), mQueryTimeMs, DateUtils.FORMAT_SHOW_TIME);
        return Utils.toLocalizedUpperString(getActivity(), title);
    }
    
    public void setConfiguration(ChGuideMainFragment chGuideMainFragment, long queryTime, boolean favoriteChannelsOnly){
        this.mChannelGuide = chGuideMainFragment;
        mQueryTimeMs = queryTime;
        mFavoriteChannelsOnly = favoriteChannelsOnly;
    }
    
    public long getTime(){
        return mQueryTimeMs;
    }

    @Override
    public void onStop() {
        super.onStop();  
        // Cancelling here sets mQueryCanceled, which makes the next onResumeRelay query again.
        queryCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        showGuideList();
    }
  
    @Override
    public void onResume() {
        super.onResume();
        
        // While a query is still pending, the refresh check is skipped.
        if (null == mChannelGuideQuery) {
            onResumeRelay();
        }
    }

    public void onResumeRelay() {
        boolean settingsOrChannelsHasChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_AND_CHANNEL_CHANGED_STATES);
        // A reconnect counts only when the last query failed, e.g. a network change after a
        // successful load does not re-query.
        boolean networkReconnected = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect) && mQueryFailure;
        Log.d("REFRESH", "ProgramList Settings/Channels:" + settingsOrChannelsHasChanged + " Network:" + networkReconnected + " Error:" + mQueryFailure);
        // Any single trigger re-queries and shows the loading view again, since the query clears
        // the rows first.
        if (settingsOrChannelsHasChanged || networkReconnected || mQueryCanceled || mQueryFailure) {
            Log.d("REFRESH", "ChGuideProgramListFragment");
            queryChannelGuideList();
            showGuideList();
        }
    }

    /**
     * Shows the list once there are rows; with no rows it shows the no-items view after a failure
     * or a finished query and the loading view otherwise. Nothing happens while there is no view.
     */
    private void showGuideList() {
        if (null != mAdapter) {
            if (!mAdapter.isEmpty()) {
                mGuideList.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mNoItems.setVisibility(View.GONE);
            } else {
                mGuideList.setVisibility(View.GONE);
                // Empty rows: after a failure, or a finished query that was not cancelled, the
                // no-items view shows; while a query is pending or after a cancel, the loading
                // view shows.
                if (mQueryFailure || (null == mChannelGuideQuery && !mQueryCanceled)) {
                    mLoading.setVisibility(View.GONE);
                    mNoItems.setVisibility(View.VISIBLE);
                } else {
                    mLoading.setVisibility(View.VISIBLE);
                    mNoItems.setVisibility(View.GONE);
                }
            }
        }
    }

    /** Build a query on the Channel Guide information and point it at this fragment
     * */
    private void queryChannelGuideList() {
        final ChannelGuideHandler resultHandler = new ChannelGuideHandler() {
            @Override
            public void handleError(final MediaSourceException mse) {
                // The query handle is not cleared here; mQueryFailure alone makes showGuideList
                // choose the no-items view.
                mQueryFailure = true;
                showGuideList();
                mse.printStackTrace();
                ExceptionHandler.onMediaSourceException(mse, getActivity());
            }

            @Override
            public void handleChannelGuideResults(final ArrayList<ArrayList<BaseResult>> schedule) {
                // Refills the list the adapter holds, then clears the handle before showGuideList
                // so an empty result counts as finished and shows no-items.
                mProgramList.clear();
                mProgramList.addAll(schedule);
                mChannelGuideQuery = null;
                showGuideList();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        };

        // Drops the previous rows at once, so the loading view appears instead of stale programs.
        mProgramList.clear();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }

        final ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();
        // Lifts the result cap so every channel in the window is returned.
        chQueryOptions.setMaxResults(Integer.MAX_VALUE);
        // Same span the adapter divides durations by, so program weights in a row are fractions of
        // this window.
        long timeSpan = VideoHubUITimeUtils.getChGuideEPGTimeSpan();
        chQueryOptions.setTimeWindowMilliseconds(timeSpan);
        
        chQueryOptions.setContentType(QueryOptions.ContentType.Any);
        chQueryOptions.setChannelOptions(
            (mFavoriteChannelsOnly) ? SearchManager.ChannelOptions.FavoritesOnly : SearchManager.ChannelOptions.SelectedOnly
            );

        // Start strictly at the given time index
        Time newQueryTime = new Time(Time.TIMEZONE_UTC);
        // Epoch milliseconds name the same instant in any zone, so the UTC Time still starts
        // exactly at the page time.
        newQueryTime.set(mQueryTimeMs);
        chQueryOptions.setStartTime(newQueryTime);

        MainActivity mainActivity = (MainActivity) getActivity();
        assert (null != mainActivity);

        // Both flags are reset before the new handle is stored, so showGuideList treats the page
        // as loading until a result or error arrives.
        mQueryFailure = false;
        mQueryCanceled = false;
        mChannelGuideQuery =
            mainActivity.getEngine().getSearchManager().
                queryChannelGuide(resultHandler, chQueryOptions);
        assert(null != mChannelGuideQuery);
    }

    /**
     * Refreshes this page after a context menu action finishes posting its setting; an error leads
     * to no refresh.
     */
    final PostSettingHandler mRefreshHandler = new PostSettingHandler(){

        @Override
        public void handleError(MediaSourceException mse) {
                 
        }

        @Override
        public void completePostSetting() {
            onResumeRelay();
        }
    };
}
