package com.htc.videohub.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.format.Time;

import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.search.OnDemandQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.HashMap;

/**
 * Precaches data
 */
public class PrecacheManager extends BroadcastReceiver implements RoomManager.ActiveRoomChangedListener {
	private static final String TAG = PrecacheManager.class.getSimpleName();

    public static final int INCREMENT_WINDOW            = 30;                 // we query for records in this increment
    public static final double STANDARD_TIME_WINDOW     = 1.0;                // standard query covers a 1 hour span
    public static final long STANDARD_TIME_WINDOW_IN_MILLIS = 3600000L;       // standard query covers a 1 hour span
    public static final int ON_DEMAND_START_IDX         = 1;
    public static final int ON_DEMAND_REQUEST_SIZE      = 72;

	private final EngineContext mEngineContext;
	private boolean mNetworkConnected;
    AsyncTask<TaskParams, Void, Void> mPrecacheTask;
	private EngineContext.SettingsMonitor mSettingsMonitor;
    private boolean mPrecacheDisable;
    private HashMap<Long, Long> mLastSyncTimePerRoom;  // provider config id -> millis


    /** how much time needs to have elapsed before prefetch again **/
    private static final long MIN_ELAPSED_TIME_BEFORE_SYNC = 1000 * 60 * 60 * 6;  // 6 hours from last prefetch


    private static final QueryOptions.ContentType[] mOnDemandTypes = {
        QueryOptions.ContentType.Any,
        QueryOptions.ContentType.TvShows,
        QueryOptions.ContentType.Movies,
        QueryOptions.ContentType.Sports
    };

	/**
	 * Constructor for PrecacheManager
	 * @param engineContext	An EngineContext instance that provides events/methods for the Engine
	 */
    public PrecacheManager(EngineContext engineContext) {
	    mEngineContext = engineContext;
	    mNetworkConnected = false;
	    setNetworkReceiver(true);
	    mSettingsMonitor = mEngineContext.new SettingsMonitor();
	    mEngineContext.getRoomManager().addActiveRoomChangeListener(this);
	    mPrecacheDisable = false;
        reset();
	    checkNetworkStatus(mEngineContext.getContext());
    }

    /**
     * Resets the instance
     */
    private void reset() {
        cancelAndClearTask();
	    mLastSyncTimePerRoom = new HashMap<Long, Long>();
    }

    /**
     * Sets the instance ready to start work
     */
    void refresh() {
        Log.d(TAG, "Refresh");
        onStateChanged();
    }

    /**
     * Loads on-demand data
     * @param contentType ContentType to query for
     * @param genre The genre to query for
     * @param startItemNumber The start item number for paging
     * @param maxResults The maximum results for paging
     */
    private void loadOnDemand(QueryOptions.ContentType contentType, int genre, int startItemNumber, int maxResults) {
        Log.d(TAG, "loadOnDemand... genre: " + genre);
        TaskParams params = new TaskParams();
        params.onDemandContentType = contentType;
        params.onDemandGenre = genre;
        params.onDemandStartIdx = startItemNumber;
        params.onDemandRequestSize = maxResults;
        onStateChanged(params);
    }

	/**
	 * Loads on-demand data
	 * @param queryOptions QueryOptions that provide context for the query
	 */
	public void loadOnDemand(OnDemandQueryOptions queryOptions) {
		loadOnDemand(queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getStartItemNumber(), queryOptions.getMaxResults());
	}

	/**
	 * Enables this PrecacheManager
	 * @param enable True for enabled
	 */
	public void enablePrecache(boolean enable) {
		Log.d(TAG, "enablePrecache enable: " + enable);
		mPrecacheDisable = !enable;
		if (enable) {
			onStateChanged();
		}
		else {
			// cancel any pending tasks
			cancelAndClearTask();
		}
	}

	/**
	 * Runs when the instance is finished executing
	 */
    void onDestroy() {
        setNetworkReceiver(false);
    }

	/**
	 * Sets whether to respond to network receiver broadcasts
	 * @param enable True for enabled
	 */
	private void setNetworkReceiver(boolean enable) {
	    if (enable) {
	        IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Only broadcasters holding this permission can deliver to this receiver; it must be
            // unregistered through onDestroy.
            mEngineContext.getContext().registerReceiver(this, filter, "com.htc.permission.APP_DEFAULT", null);
	    } else {
	        mEngineContext.getContext().unregisterReceiver(this);
	    }
	}

	/**
	 * Sets whether network is currently connected
	 * @param value True for connected
	 */
	private synchronized void setNetworkConnected(boolean value) {
	    if (value != mNetworkConnected) {
	        Log.d(TAG, "Network connection changed to: " + value);
	        mNetworkConnected = value;
	        onStateChanged();
	    }
	}

	/**
	 * Method to run when the active room changes
	 */
    @Override
    public void onActiveRoomChanged() {
        Log.d(TAG, "... Active Room Changed!");
        onStateChanged();
    }

	/**
	 * Returns whether we should pre-fetch content
	 * @param activeConfig The active ActiveConfiguration representing the active room
	 * @return Should a pre-fetch be performed?
	 */
    private boolean shouldPrefetch(final ActiveConfiguration activeConfig){
        if (mPrecacheDisable) {
            return false;
        }
        if (activeConfig != null && activeConfig.getProviderConfiguration() != null) {
            switch (activeConfig.getProviderConfiguration().getConfigurationState()) {
                case AMBIGUOUS:
                case COMPLETE:
                {
                    if (!mNetworkConnected) {
                        Log.d(TAG, "Prefetch ... no network connection");
                        return false;
                    }
                    // Assumes the application context is the Engine; any other context type throws
                    // ClassCastException here.
                    if (!((Engine) mEngineContext.getContext()).getAppIsActive()) {
                        Log.d(TAG, "Prefetch ... app not active");
                        return false;
                    }
                    // if we are still here...
                    boolean channelsChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
                    if (channelsChanged) {
                        // channels changed, so perform a full refresh
                        Log.d(TAG, "Prefetch ... YES; settings changed");
                        // Clearing every room's sync time, not just the active one's, makes each
                        // room refetch on its next state change.
                        mLastSyncTimePerRoom = new HashMap<Long, Long>();
                        return true;
                    }
                    long last = getLastSyncTime(activeConfig.getProviderConfiguration().getProviderConfigurationId());
                    Long now = TimeUtil.getCurrentTimeUTC().toMillis(false);
                    Log.d(TAG, "Prefetch ... cur: " + now + ", last: " + last + ", diff: " + Math.abs(now - last));
                    // Math.abs also triggers a refetch when the clock moved back by six hours or
                    // more since the last sync.
                    if (Math.abs(now - last) < MIN_ELAPSED_TIME_BEFORE_SYNC) {
                        // not enough time has elapsed since last sync
                        Log.d(TAG, "Prefetch ... not enough time has elapsed since last sync");
                        return false;
                    }
                    Log.d(TAG, "Prefetch ... YES; its time");
                    return true;
                }
            }
        } else {
            Log.d(TAG, "Prefetch ... no provider config id");
        }
        return false;
    }

	/**
	 * Gets the last time of synchronization for a room
	 * @param providerConfigId Provider config ID that identifies the room
	 * @return	last time sync started or 0 if unknown
	 */
    private long getLastSyncTime(Long providerConfigId) {
        assert(providerConfigId != null);
        // A room with no recorded sync reads as 0, so its elapsed time is always large enough to
        // prefetch.
        return mLastSyncTimePerRoom.containsKey(providerConfigId) ? mLastSyncTimePerRoom.get(providerConfigId) : 0;
    }

	/**
	 * Method to call when state changes within the instance
	 */
    private void onStateChanged() {
    	onStateChanged(null);
    }

	/**
	 * Method to call when state changes within the instance, providing task parameters
	 * @param taskParams Task parameters to run with the state change
	 */
    private synchronized void onStateChanged(TaskParams taskParams) {
    	final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    	// An explicit on-demand request runs even when shouldPrefetch says no, but it still
    	// repeats the full standard prefetch before the request.
    	if (shouldPrefetch(activeConfig) || taskParams != null) {
			cancelAndClearTask();
			mPrecacheTask = new AsyncTask<TaskParams, Void, Void>() {
				Time mInitialSyncTime;
				@Override
				protected Void doInBackground(final TaskParams... params) {
					// Assumes a media source named "Peel" is registered; if the lookup returns
					// null, the first query throws inside a try and is only logged.
					PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");

					// save the syncstarttime
					mInitialSyncTime = TimeUtil.roundDownToHalfHour(TimeUtil.getCurrentTimeUTC());

					if (!isCancelled()) {
						// this is a standard one; 1 - 72 w/ offset 0
						for (QueryOptions.ContentType contentType : mOnDemandTypes) {
							if (isCancelled()) { break; }
							// Each query's failure is logged and skipped, so one failing content
							// type does not stop the rest of the prefetch.
							try {
								Log.d(TAG, "PREFETCH: OnDemand: " + ON_DEMAND_START_IDX + " - " + ON_DEMAND_REQUEST_SIZE + " Type: " + contentType + " Genre: -1");
								peelMediaSource.getOnDemand(activeConfig, contentType, -1, ON_DEMAND_START_IDX, ON_DEMAND_REQUEST_SIZE, true);
							} catch (Exception e) {
								Log.w(TAG, "PREFETCH ERROR: " + e);
								e.printStackTrace();
							}
						}
						// start one hour before the sync time
						Time sTime = new Time(mInitialSyncTime);
						// normalize(false) carries the decrement across midnight, e.g. 00:30
						// becomes 23:30 of the previous day.
						sTime.hour--;
						sTime.normalize(false);

						// next, load the next 12 half-hour steps of content
						for (int i = 0; !isCancelled() && i < 12; i++) {
							try {
								Log.d(TAG, "PREFETCH(" + i + "): ForYouNext at: " + sTime.format("%Y/%m/%dT__%H:%M:%S%z"));
								peelMediaSource.getForYouNext(activeConfig, QueryOptions.ContentType.Any, -1, sTime, STANDARD_TIME_WINDOW_IN_MILLIS, Integer.MAX_VALUE, true);
							} catch (Exception e) {
								Log.w(TAG, "PREFETCH ERROR: " + e);
								e.printStackTrace();
							}
							sTime.minute += 30;
							sTime.normalize(false);
						}
					}

					// params[0] is null when the task was started by onStateChanged() with no
					// parameters, because execute(null) passes a single null element.
					if (!isCancelled() && params[0] != null) {
						try {
							Log.d(TAG, "PREFETCH: OnDemand: " + params[0].onDemandStartIdx + " - " + params[0].onDemandRequestSize + " Type: " + params[0].onDemandContentType + " Genre: " + params[0].onDemandGenre);
							peelMediaSource.getOnDemand(activeConfig, params[0].onDemandContentType, params[0].onDemandGenre, params[0].onDemandStartIdx, params[0].onDemandRequestSize, true);
						} catch (Exception e) {
							Log.w(TAG, "PREFETCH ERROR: " + e);
							e.printStackTrace();
						}
					}

					if (!isCancelled()) {
						Log.d(TAG, "PREFETCH: Completed");
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					// The sync time is recorded only for a task that completes without
					// cancellation, so a cancelled run is retried on the next state change.
					if (!isCancelled() && activeConfig != null && activeConfig.getProviderConfiguration() != null) {
						// This records the rounded start time, not the finish time, so the
						// six-hour wait is measured from the half hour before the run began.
						mLastSyncTimePerRoom.put(activeConfig.getProviderConfiguration().getProviderConfigurationId(), mInitialSyncTime.toMillis(false));
					}
				}
			};
			mPrecacheTask.execute(taskParams);
		}
    }

	/**
	 * Cancels any pending task, clearing the task
	 */
	private synchronized void cancelAndClearTask() {
	    if (mPrecacheTask != null) {
	        // Passing true interrupts the worker thread; the loops also stop at their next
	        // isCancelled check.
	        mPrecacheTask.cancel(true);
	        mPrecacheTask = null;
	    }
	}

	/**
	 * Checks the network status
	 * @param context	Context to reference for the network status
	 */
    private void checkNetworkStatus(Context context) {
        ConnectivityManager m = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (m != null) {
            NetworkInfo netInfo = m.getActiveNetworkInfo();
            // A missing active network counts as disconnected.
            boolean result = (netInfo != null) && netInfo.isConnected();
            setNetworkConnected(result);
        }
    }

	/**
	 * Runs when receiving a network receiver broadcast
	 * @param context	Context to reference during processing
	 * @param intent	Intent receieved
	 */
    @Override
    public void onReceive(Context context, Intent intent) {
        checkNetworkStatus(context);
    }

    /**
     * Method to be called when the application active status has changed
     * @param appIsActive The new active status (the current status is re-read from the Engine)
     */
    public void notifyAppActiveChanged(boolean appIsActive) {
        onStateChanged();
    }

	/**
	 * Container class to convey task parameters
	 */
    class TaskParams {
    	QueryOptions.ContentType onDemandContentType;
    	int onDemandGenre;
    	int onDemandStartIdx;
    	int onDemandRequestSize;
    }
}
