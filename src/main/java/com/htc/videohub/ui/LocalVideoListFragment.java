/*
 * Lists the device's local videos and plays one when it is tapped. Each visible relay resume runs
 * a new query and arms an AutoRefreshTimer; onRefreshTime then re-queries and re-arms it, which
 * gives a periodic refresh. Pausing or stopping cancels both the running query and the timer.
 * Results replace the adapter's contents and switch between the list and the empty view.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

public class LocalVideoListFragment extends Fragment implements NestedFragmentRelay, AutoRefresher, StatusBarTapReceiver.IStatusBarTapListener
{
	private static final String LOG_TAG = LocalVideoListFragment.class.getSimpleName();

	private HtcListView mListView;

	private View mNoItems;

	private LocalVideoItemAdapter mAdapter;
	
	/**
	 * Handle of the running local video query; cleared when results arrive or when it is
	 * cancelled.
	 */
	private SearchManager.AsyncOperation mQuery;
	
	/**
	 * Created in onCreateView; it calls back onRefreshTime when the time given to setQueryTimer
	 * arrives.
	 */
	private AutoRefreshTimer mAutoRefreshTimer;

	ResultHandler mResultHandler = new ResultHandler() {

		@Override
		public void handleResults(ArrayList<BaseResult> resultsArray)
		{
			// Results replace the whole list, not append to it, so each refresh shows exactly the
			// latest query.
			mAdapter.setAll(resultsArray);
			mQuery = null;

			if (!mAdapter.isEmpty()) 
			{
				mListView.setVisibility(View.VISIBLE);
				mNoItems.setVisibility(View.GONE);
			} 
			else 
			{
				mListView.setVisibility(View.GONE);
				mNoItems.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void handleError(MediaSourceException mse)
		{
			// On error the list is emptied and the empty view is shown before the error is
			// reported.
			mAdapter.clear();
			mListView.setVisibility(View.GONE);
			mNoItems.setVisibility(View.VISIBLE);
			
			mse.printStackTrace();
			ExceptionHandler.onMediaSourceException(mse, LocalVideoListFragment.this.getActivity());
		}
	};

	@Override
	public void onAttach(Activity activity)
	{
        super.onAttach(activity);
        Log.d(LOG_TAG, String.format("%s: onAttach", this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d(LOG_TAG, String.format("%s: onCreateView", this));
		super.onCreateView(inflater, container, savedInstanceState);

		mAutoRefreshTimer = new AutoRefreshTimer(this);
		
		View listFrag = inflater.inflate(R.layout.social_list, container, false);

		mListView = (HtcListView) listFrag.findViewById(R.id.list);
		assert mListView != null;
		mNoItems = listFrag.findViewById(R.id.noitems);
		assert mNoItems != null;

		mAdapter = new LocalVideoItemAdapter(getActivity(), 
												R.layout.social_list_item,
												new ArrayList<BaseResult>());

		mListView.setAdapter(mAdapter);
		// The list and the empty view both stay hidden until the first query answers.
		mListView.setVisibility(View.GONE);
		mListView.setOnItemClickListener(mClickListener);
		mNoItems.setVisibility(View.GONE);

		return listFrag;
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
		// Does not query; loading starts only from onResumeRelay.
		super.onResume();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		cancelQueries();
	}
	
	@Override
	public void onPauseRelay()
	{
		Log.d(LOG_TAG, "onPauseRelay");

		cancelQueries();
	}

	@Override
	public void onResumeRelay()
	{
		Log.d(LOG_TAG, "onResumeRelay");

	    // Querying only while visible keeps hidden pages from loading or arming the timer.
	    if (isVisible()) {
	    	Log.d(LOG_TAG, "ProgramGridFragment");
	    	queryLocal();

	    	// Install a Timer to refresh the query some time in the future
			mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
	    }
	    else {
        	Log.d(LOG_TAG, "onResumeRelay when not created ============================================================================");
	    }
	}

	@Override
	public void onRefreshTime()
	{
		queryLocal();
		mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
	}
	
	public long getTimeOfNextQueryMS(){
		return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
	}
	
	/**
	 * Cancels both the query and the timer. queryLocal calls it too, so its callers arm the timer
	 * again after each new query.
	 */
	private void cancelQueries()
	{
		Log.d(LOG_TAG, this + ": cancelQueries and removing callbacks");

		if (mQuery != null) {
			mQuery.cancel();
			mQuery = null;
		}
		if (mAutoRefreshTimer != null) {
			mAutoRefreshTimer.cancel();
		}
	}

	private void queryLocal()
	{
		MainActivity activity = (MainActivity) getActivity();
		assert activity != null;

		// Cancel any in process query and then start a new one.
		cancelQueries();
		mQuery = activity.getEngine().getSearchManager().queryLocalVideo(mResultHandler);
	}
	
    private final AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            // The clicked row's result is passed to the video player.
            BaseResult baseResult = mAdapter.getItem(position);
            VideoPlayerUtil.BaseVideoPlayer.startPlayVideo(getActivity(), baseResult);
        }
    };

	@Override
	public void onStatusBarTapped() {
        if (mListView != null) {
           mListView.smoothScrollToPositionFromTop(0, 0);
        }
     }

}
