/*
 * Decides whether enough days have passed since the last FOTA check. The time of the last check is
 * stored as epoch milliseconds in the default shared preferences under LAST_FOTA_CHECK. The
 * constructor reads the stored time once, and isTimeForFotaUpdate compares the current time with
 * that time plus the configured number of days. checkedForFota stores the current time and updates
 * the cached copy only when the preference commit succeeds.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.htc.videohub.engine.Log;

import org.joda.time.DateTime;
import org.joda.time.Period;

final class FotaChecker {
	private static final String LOG_TAG="FOTA";

	private static final String LAST_FOTA_CHECK = "LAST_FOTA_CHECK";

	/**
	 * With nothing stored, the last check is taken as the epoch itself, so a fresh install reports
	 * that a check is due.
	 */
	private static final long INVALID_LAST_CHECK_MILLIS = 0L;

	private final Period mMaxBetweenChecks;
	private final Context mContext;

	/**
	 * Cached copy of the stored value. It is read only in the constructor, so a time written by
	 * another instance is not seen.
	 */
	private DateTime mLastChecked;

	public FotaChecker(final Context context) {
		mContext = context;
		mMaxBetweenChecks = Period.days(context.getResources()
				.getInteger(R.integer.max_number_of_days_between_fota_checks));
		mLastChecked = getLastChecked(mContext);

		Log.d(LOG_TAG, String.format("FotChecker constructor. mMaxBetweenChecks = %s, mLastChecked = %s",
				 					  mMaxBetweenChecks.toString(), mLastChecked.toString()));
	}

	public boolean isTimeForFotaUpdate() {
		final DateTime now = DateTime.now();
		final DateTime needCheckAfter = mLastChecked.plus( mMaxBetweenChecks );
		// isAfter is strict: with a limit of 7 days and a last check at time T, the result is true
		// only after T plus 7 days, not at that exact instant.
		boolean timeForUpdate = now.isAfter( needCheckAfter );
		Log.d(LOG_TAG, String.format("isTimeForFotaUpdate, now = %s, mLastChecked = %s, mMaxBetweenChecks = %s, needCheckAfter = %s, timeForUpdate = %b", 
				now, mLastChecked,  mMaxBetweenChecks,  needCheckAfter, timeForUpdate));
		
		return timeForUpdate;
	}

	public void checkedForFota() {
		final DateTime now = DateTime.now();
		// commit writes synchronously and reports success. On failure the cached time stays as it
		// was, so the check still counts as due.
		if( FotaChecker.trySetLastChecked(mContext, now) ) {
			mLastChecked = now;
		}
	}

	private static DateTime getLastChecked(final Context context) {
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		final long lastCheckMillis = sharedPrefs.getLong(
				LAST_FOTA_CHECK, INVALID_LAST_CHECK_MILLIS);

		return new DateTime(lastCheckMillis);
	}

	private static boolean trySetLastChecked(final Context context,
			final DateTime newLastCheckTime) {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		final long lastCheckMillis = newLastCheckTime.getMillis();
		final SharedPreferences.Editor editor = sp.edit();

		editor.putLong(LAST_FOTA_CHECK, lastCheckMillis);

		final boolean success = editor.commit();

		return success;
	}
}
