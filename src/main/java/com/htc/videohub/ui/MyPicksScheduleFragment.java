package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

/**
 * Shows the scheduled and remind-me items of the my picks screen.
 */
public class MyPicksScheduleFragment extends Fragment implements NestedFragmentRelay, StatusBarTapReceiver.IStatusBarTapListener {

    private final static String LOG_TAG = MyPicksScheduleFragment.class.getSimpleName();

    /**
     * Only one schedule query runs at a time; queryLocal cancels any earlier one, onStop cancels
     * it, and the result handler clears it once results arrive.
     */
    private SearchManager.AsyncOperation mQuery;

    private MyPicksScheduleItemAdapter mAdapter;
    private HtcListView mListView;
    private View mNoItems;
    private EngineContext.SettingsMonitor mSettingsMonitor;

    /**
     * Zero is always in the past, so the first visible resume after onCreateView always queries.
     */
    private long mTimeOfNextQueryMS = 0L;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(LOG_TAG, String.format("%s: onAttach", this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, String.format("%s: onCreateView", this));
        super.onCreateView(inflater, container, savedInstanceState);

        final View listFrag = inflater.inflate(R.layout.social_list, container, false);
        mListView = (HtcListView) listFrag.findViewById(R.id.list);
        assert(mListView != null);

        mNoItems = listFrag.findViewById(R.id.noitems);
        assert(mNoItems != null);

        mAdapter = new MyPicksScheduleItemAdapter(getActivity(), R.layout.search_movie_list_item, new ArrayList<BaseResult>());
        mListView.setAdapter(mAdapter);

        // Initialize to hidden.  The query results bring one of these to the foreground.
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);

        // Get a Settings monitor to detect reminder setting changes.
        Engine engine = ((MainActivity) getActivity()).getEngine();
        mSettingsMonitor = engine.createSettingsMonitor();

        // Set the query time to the beginning of time so the first resume always queries
        mTimeOfNextQueryMS = 0L;
        return listFrag;
    }

    /**
     * NestedFragmentRelay callback for pausing.
     */
    @Override
    public void onPauseRelay() {
    }

    /**
     * NestedFragmentRelay callback for resuming.
     */
    @Override
    public void onResumeRelay() {
        // Refreshing is skipped while the fragment is not visible, and neither the refresh time
        // nor the settings flags are consumed, so the pending refresh runs on a later visible
        // resume.
        if (!isVisible()){
            return;
        }

        // Check if the reminder or preference settings have changed.
        boolean isSignedInChange = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateOobeCompleted);
        boolean isRemindersChange = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateReminders);

        // Refresh if the refresh time has arrived or the settings have changed.
        if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || isSignedInChange || isRemindersChange) {
            Log.d("REFRESH", "MyPicksScheduleFragment");
            // Always clear the list so that we see the list wiped and loading when we are expired
            clearListView();
            // The next refresh time is taken after the query starts, so it counts from this
            // refresh and not from when the results arrive.
            queryLocal();
            // Set the time to query again
            mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The relay pause is called here by hand, because this fragment also gets plain lifecycle
        // callbacks and not only relayed ones.
        onPauseRelay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps a late result from touching views after the fragment has left
        // the screen.
        cancelQueries();
    }

    private void cancelQueries(){
        Log.d(LOG_TAG, this + ": cancelQueries and removing callbacks");
        if (mQuery != null){
            mQuery.cancel();
            mQuery = null;
            // The cancelled query never delivered, so the next visible resume must query again.
            mTimeOfNextQueryMS = 0L;
        }
    }

    private void queryLocal(){
        MainActivity mainActivity = (MainActivity) getActivity();
        assert (mainActivity != null);

        // Any query still running is cancelled first, so an older result can never overwrite a
        // newer one.
        cancelQueries();
        ResultHandler r = mResultHandler;
        mQuery = mainActivity.getEngine().getReminderManager().queryScheduledAndRemindMeItems(r);
    }

    /**
     * Handles the results of the scheduled and remind-me query.
     */
    ResultHandler mResultHandler = new ResultHandler(){

        @Override
        public void handleResults(ArrayList<BaseResult> results) {

            // The items are set before the reminder info, and both come before the emptiness
            // check, so the visibility chosen below reflects this result set.
            mAdapter.setAll(results);
            final MainActivity mainActivity = (MainActivity) getActivity();
            // The activity can be detached by the time results arrive; in that case the earlier
            // reminder info is kept.
            if (mainActivity != null && mainActivity.getEngine() != null) {
                mAdapter.setReminderExtraInfoSet(mainActivity.getEngine().getReminderManager().getReminderExtraInfoSet());
            }
            mQuery = null;

            if(!mAdapter.isEmpty()){
                mListView.setVisibility(View.VISIBLE);
                mNoItems.setVisibility(View.GONE);
            }
            else{
                mListView.setVisibility(View.GONE);
                mNoItems.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void handleError(MediaSourceException e) {
            // On error the list is emptied and the no-items view is shown, so stale rows never
            // stay visible beside the error.
            mAdapter.clear();

            mListView.setVisibility(View.GONE);
            mNoItems.setVisibility(View.VISIBLE);

            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
    };

    private void clearListView(){
        if(mAdapter != null){
            mAdapter.clear();
            // The adapter is null before onCreateView, so clearing is skipped until then.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusBarTapped() {
        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }
}
