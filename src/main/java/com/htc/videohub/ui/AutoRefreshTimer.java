package com.htc.videohub.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Time;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.provider.TimeUtil;

/**
 * This class is not thread safe.
 * It assumes that is all operations are done on the UI thread.
 * That leads to an assumption that isRefreshTime() will not return true twice for
 * the same call to setQueryTimer().
 * The purpose of this class is to encapsulate the timer related to an "alarm" clock
 * based refresh.
 */
class AutoRefreshTimer implements Runnable{

	/**
	 * Absolute UTC time in milliseconds of the pending refresh; isRefreshTime compares it against
	 * the current time.
	 */
	protected long mTimeOfNextQueryMS = 0;
	AutoRefresher mRefresher;
	private boolean mEnabled = true;
	Handler mHandler = new Handler();

	AutoRefreshTimer(AutoRefresher refreshOnUIThread) {
		mRefresher = refreshOnUIThread;
	}

	private static final String LOG_TAG=AutoRefreshTimer.class.getSimpleName();

	void setEnabled(boolean trueIfRefreshOnSchedule){
		mEnabled = trueIfRefreshOnSchedule;
	}

	void cancel(){
		mHandler.removeCallbacks(this);
	}

	/**
	 * Set an event to happen in the future which will result in a call to
	 * onRefreshTime() on the refresher.
	 * If this is called consecutively, it will re-set the timer with the latest
	 * values, thus effectively canceling the previously set wake up.
	 * @param triggerOutOfStateAt UTC time in milliseconds at which the refresh should happen
	 */
	public void setQueryTimer(long triggerOutOfStateAt)
	{
		// Posting again without cancelling would leave the old wake-up pending, so only the latest
		// time may stay queued.
		cancel();
		mHandler.removeCallbacks(this);

		mTimeOfNextQueryMS = triggerOutOfStateAt;

		Time now = TimeUtil.getCurrentTimeUTC();
		long delta = mTimeOfNextQueryMS-now.toMillis(false);
		Time t = TimeUtil.getCurrentTimeUTC();
		t.set(mTimeOfNextQueryMS);
		Log.d(LOG_TAG, mRefresher + ": setQueryTimer:"+t.format("%Y/%m/%dT__%H:%M:%S")+": Delta: "+delta);

		// The delay is measured against the UTC wall clock but posted on the
		// SystemClock.uptimeMillis() base, which stops while the device is asleep.
		long uptime = SystemClock.uptimeMillis();
		// Example: if the target is 5000 ms ahead on the wall clock and uptime is 100000, the post
		// runs at uptime 105000.
		uptime+=(mTimeOfNextQueryMS - now.toMillis(false));

		mHandler.postAtTime(this, uptime);
	}

	/**
	 * Test if refreshing is enabled and the system date is after mTimeOfNextQueryMS.
	 * @return True if the system time is after mTimeOfNextQueryMS, and a new one needs to be queued.
	 */
	boolean isRefreshTime()
	{
		// When disabled this returns false even though the posted callback may still fire.
		return mEnabled && VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS);
	}

	@Override
	public void run() {
		Time now = TimeUtil.getCurrentTimeUTC();
		Log.d(LOG_TAG, mRefresher + ": RefreshTimer came in at "+now.format("%Y/%m/%dT__%H:%M:%S"));

		mRefresher.onRefreshTime();

	}


}
