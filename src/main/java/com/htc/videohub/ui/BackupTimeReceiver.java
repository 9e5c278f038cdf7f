/*
 * Copies one long value from an incoming broadcast's extras into the app's default shared
 * preferences, stored under the same key it arrived with.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.htc.videohub.engine.Log;

public class BackupTimeReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "BackupTimeReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w(LOG_TAG, "onReceive");
		// The null check guards against intents with no extras, and containsKey keeps getLong's
		// default of 0 from being written when the key is absent.
		if (intent.getExtras() != null && intent.getExtras().containsKey("KeyLastBackupToNonHTCAgent")) {
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefEditor = preference.edit();
			prefEditor.putLong("KeyLastBackupToNonHTCAgent", intent.getExtras().getLong("KeyLastBackupToNonHTCAgent"));
			// apply() commits in the background, so onReceive returns without waiting for the disk
			// write.
			prefEditor.apply();
		}
	}

}
