/*
 * Schedules repeated impression reports on the main looper for whichever URL is current, one at a
 * time. startImpression cancels the previous URL's schedule and posts that URL's runnable after 1
 * second. Each run reports an incremented count and reposts itself every 10 seconds, so a URL
 * shown at time 0 reports counts 1, 2 and 3 at 1, 11 and 21 seconds. Reporting happens only
 * between resumeReport and pauseReport, and pausing drops every schedule and runnable.
 */
package com.htc.videohub.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.htc.videohub.engine.Engine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PeelImpressionReporter {
	private static final String LOG_TAG = PeelImpressionReporter.class.getSimpleName();

	private static final int INITIAL_IMPRESSION_TIME_IN_MS = 1000;
	private static final int REPEAT_IMPRESSION_TIME_IN_MS = 10000;

	private Engine mEngine;
	private AtomicBoolean mIsResume = new AtomicBoolean(false);
	private Map<String, ImpressionRunnable> mImpressionMap = new HashMap<String, ImpressionRunnable>();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private String mCurUrl = null;

	public PeelImpressionReporter(Engine engine) {
		mEngine = engine;
	}

	public void resumeReport() {
		Log.d(LOG_TAG, "resumeReport");
		mIsResume.set(true);
	}

	public void pauseReport() {
		mIsResume.set(false);
		Log.d(LOG_TAG, "pauseReport");
		mHandler.removeCallbacksAndMessages(null);
		mImpressionMap.clear();
		mCurUrl = null;
	}

	public void startImpression(String url) {
		// Ignored while paused, for a null URL, or when the URL equals the current one ignoring
		// case, so repeated calls for the same page do not restart its count.
		if (mIsResume.get() && null != url && !url.equalsIgnoreCase(mCurUrl)) {
			if (null != mCurUrl) {
				// Remove the old url impression
				ImpressionRunnable runnable = mImpressionMap.get(mCurUrl);
				mHandler.removeCallbacks(runnable);
			}

			// Update url impression
			mCurUrl = url;
			ImpressionRunnable runnable = mImpressionMap.get(mCurUrl);
			if (null == runnable) {
				runnable = new ImpressionRunnable(mCurUrl);
				mImpressionMap.put(mCurUrl, runnable);
			}
			// A runnable is reused per URL, but its count restarts at zero whenever that URL
			// becomes current again.
			runnable.reset();
			mHandler.postDelayed(runnable, INITIAL_IMPRESSION_TIME_IN_MS);
			Log.d(LOG_TAG, "startImpression: " + mCurUrl);
		}
	}

	public void reportImpression(String url) {
		Log.d(LOG_TAG, "reportImpression: " + url);
		// Reports with count 0, outside the scheduled counting.
		mEngine.getPeelTracker().reportImpressionView(url, 0);
	}

	public void stopImpression(String url) {
		// Unlike startImpression, this comparison is case-sensitive, and a URL that is not current
		// is ignored.
		if (mCurUrl != null && mCurUrl.equals(url)) {
			Log.d(LOG_TAG, "stopImpression: " + url);
			Runnable runnable = mImpressionMap.get(mCurUrl);
			mHandler.removeCallbacks(runnable);
			mCurUrl = null;
		}
	}

	public void reportImpressionClicked(String url) {
		Log.d(LOG_TAG, "reportImpressionClicked: " + url);
		mEngine.getPeelTracker().reportImpressionClick(url);
	}

	private class ImpressionRunnable implements Runnable {
		private String mUrl;
		private int mCounter = 0;

		public ImpressionRunnable(String url) {
			mUrl = url;
		}

		@Override
		public void run() {
			if (mIsResume.get()) {
				mCounter++;
				mEngine.getPeelTracker().reportImpressionView(mUrl, mCounter);
				Log.d(LOG_TAG, mUrl + ": " + mCounter);
				mHandler.postDelayed(this, REPEAT_IMPRESSION_TIME_IN_MS);
			}
		}

		public void reset() {
			mCounter = 0;
		}
	}
}
