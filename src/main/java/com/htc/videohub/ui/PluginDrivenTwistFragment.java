/*
 * Shows a list of results from a ContentTwistPlugin, found by the name given in the fragment
 * arguments. onCreateView resolves the plugin, attaches an empty adapter and shows the loading
 * state. A visible resume runs a query when the auto-refresh timer says one is due or an earlier
 * query was canceled, then re-arms the timer. Pause and stop cancel the pending query and the
 * timer. Results come back through mResultHandler, which replaces the adapter contents and
 * switches between the list and the no-items view. A status bar tap scrolls the list to the top.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.Plugins.ContentTwistPlugin;
import com.htc.videohub.ui.Plugins.UIPluginManager;

import java.util.ArrayList;

/**
 * A list fragment showing the items queried through a content twist plugin.
 */
public class PluginDrivenTwistFragment extends Fragment implements
        AutoRefresher, NestedFragmentRelay, StatusBarTapReceiver.IStatusBarTapListener {

    public static final String ARGUMENT_PLUGIN_NAME = "PluginName";
    private static final String LOG_TAG = PluginDrivenTwistFragment.class
            .getSimpleName();
    private TvActionBar mTvActionBar;
    private SearchManager.AsyncOperation mQuery;
    private PluginDrivenListItemAdapter mAdapter;
    private HtcListView mListView;
    private View mNoItems;
    private AutoRefreshTimer mAutoRefreshTimer;
    private ContentTwistPlugin mPlugin;
    /**
     * Set to true when a pending query is canceled and never reset here. Once it is true, every
     * visible resume runs a new query.
     */
    boolean mQueryCanceled = false;



    private void setUILoading() {
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);
        // Loading hides both the list and the empty view and passes 2 to the action bar. The other
        // two states pass 3.
        mTvActionBar.setUpdatingState(2);
    }

    private void setUINoItems() {
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.VISIBLE);
        mTvActionBar.setUpdatingState(3);
    }

    private void setUIResults() {
        mListView.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
        mTvActionBar.setUpdatingState(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mAutoRefreshTimer = new AutoRefreshTimer(this);

        View listFrag = inflater.inflate(R.layout.social_list, container,
                false);
        Bundle args = getArguments();
        // If the argument is absent, mPlugin stays null. launchQuery then issues no query and the
        // loading state remains.
        String pluginName = args.getString(ARGUMENT_PLUGIN_NAME);
        if (pluginName != null) {
            UIPluginManager pluginManager = ((VideoCenterApplication) getActivity()
                    .getApplication()).getPluginManager();
            mPlugin = pluginManager.findContentTwistPluginByName(pluginName);
        }

        mTvActionBar = ((MainActivity) getActivity()).getTvActionBar();

        mListView = (HtcListView) listFrag.findViewById(R.id.list);
        mNoItems = listFrag.findViewById(R.id.noitems);

        assert (mNoItems != null);
        assert (mListView != null);

        // The adapter may get a null plugin here. With notify-on-change off, the list updates only
        // on the explicit notifyDataSetChanged calls.
        mAdapter = new PluginDrivenListItemAdapter(getActivity(),
                R.layout.generic_landscape_list_item, mPlugin,
                new ArrayList<BaseResult>());
        mAdapter.setNotifyOnChange(false);

        setUILoading();
        mListView.setAdapter(mAdapter);

        return listFrag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's own lifecycle and outside relay callers go through the same methods.
        onResumeRelay();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseRelay();
    }

    @Override
    public void onStop() {
        // The pending query and the timer are canceled before the adapter and the superclass stop.
        cancelQueries();
        mAdapter.onStop();
        super.onStop();
    }

    @Override
    public void onResumeRelay() {
        Log.d(LOG_TAG, "onResumeRelay()");
        // Only a visible fragment queries or schedules refreshes. The timer is re-armed on every
        // visible resume, even when no query runs.
        if (isVisible()) {
            if (mAutoRefreshTimer.isRefreshTime() || mQueryCanceled) {
                // Canceling first keeps one query outstanding. It also cancels the timer, which is
                // re-armed just below.
                cancelQueries();
                launchQuery();
            }
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        }
    }

    @Override
    public void onPauseRelay() {
        cancelQueries();
    }

    @Override
    public void onRefreshTime() {
        // When the timer fires, a new query starts and the next refresh is scheduled.
        launchQuery();
        mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
    }

    /**
     * Returns the timestamp of when the query should be issued next (calculate
     * future time)
     * 
     * @return the timestamp (in ms)
     */
    public long getTimeOfNextQueryMS() {
        return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
    }

    public void cancelQueries() {
        // A finished query has already cleared mQuery, so only a query that is still pending sets
        // mQueryCanceled.
        if (mQuery != null) {
            mQuery.cancel();
            mQuery = null;
            mQueryCanceled = true;
        }
        if (mAutoRefreshTimer != null)
            mAutoRefreshTimer.cancel();
    }

    private void launchQuery() {
        setUILoading();
        // Notify-on-change is off, so the cleared list must be announced explicitly.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        Engine engine = ((MainActivity) getActivity()).getEngine();
        if (mPlugin != null) {
            // Bundle.getInt returns 0 when no genre argument was given.
            int peelGenreId = getArguments().getInt("genre");
            mQuery = mPlugin.launchQuery(mResultHandler, peelGenreId, engine,
                    getActivity());
        }
    }

    private final ResultHandler mResultHandler = new ResultHandler() {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            // Cleared on completion so a later cancelQueries does not treat this query as
            // canceled.
            mQuery = null;
            mAdapter.setAll(results);

            mAdapter.notifyDataSetChanged();

            if (!mAdapter.isEmpty())
                setUIResults();
            else
                setUINoItems();
        }

        @Override
        public void handleError(MediaSourceException e) {
            // On error the no-items view is shown and the exception goes to the shared handler
            // with the activity.
            setUINoItems();
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
    };

    @Override
    public void onStatusBarTapped() {
        // The tap can arrive before onCreateView has created the list.
        if (mListView != null)
            mListView.smoothScrollToPositionFromTop(0, 0);
    }
}
