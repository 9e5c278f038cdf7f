/*
 * Receives a daily alarm and starts two services: Engine with the reminder-scan extra, and a
 * notification builder service in the UI package with the configuration-changed type. setAlarm
 * schedules the repeating broadcast for the next 03:00. cancelAlarm removes it by building a
 * matching PendingIntent.
 */
package com.htc.videohub.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.htc.videohub.engine.data.provider.TimeUtil;

public class ScanAlarm extends BroadcastReceiver {
	private static final String LOG_TAG = ScanAlarm.class.getSimpleName();

	/**
	 * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
	 */
	private static final long WAKEUP_INTERVAL_MILLIS = 24 * 3600 * 1000;

	private static final int HOUR_OF_INITIAL_ALARM = 3;
	
	public static final String EXTRAS_REMINDER_SCAN     = "ReminderScan";
	public static final String EXTRAS_CONFIGURATION_SCAN= "CongifurationScan";

	public ScanAlarm() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(LOG_TAG, "Alarm message received");
		final Intent newIntent = new Intent(context, Engine.class);
		newIntent.putExtra(EXTRAS_REMINDER_SCAN, true);
		context.startService(newIntent);
		
		// Targets the service explicitly by package and class name; the activity flags travel with
		// the intent.
		final Intent intent1 = new Intent("com.htc.videohub.BuildNotification");
        intent1.putExtra("notification_type", NotificationService.NotificationType.CONFIGURATION_CHANGED)
        	   .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        	   .setClassName("com.htc.videohub.ui", "com.htc.videohub.ui.NotificationBuilderService");
        context.startService(intent1);
		
	}

	/**
	 * Schedules the daily repeating scan alarm
	 */
	public void setAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ScanAlarm.class);
		PendingIntent pi = PendingIntent.getBroadcast(context,
				NotificationManager.PendingIntentId.AlarmBroadcast.ordinal(), i, 0);

		Time startTime = new Time();
		startTime.setToNow();
		// Example: at 02:30 the alarm starts today at 03:00, while at 03:00 or 15:00 it moves to
		// tomorrow at 03:00. normalize rolls an overflowing day into the next month or year.
		if (HOUR_OF_INITIAL_ALARM <= startTime.hour) {
			startTime.monthDay++;
		}

		startTime.minute = 0;
		startTime.hour = HOUR_OF_INITIAL_ALARM;
		startTime.normalize(true);

		Log.i(LOG_TAG, "Starting alarm at " + startTime.format3339(false));
		// Inexact, so the system may shift deliveries; RTC_WAKEUP wakes the device when the alarm
		// fires.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				TimeUtil.getMilliseconds(startTime), WAKEUP_INTERVAL_MILLIS, pi);
	}

	public void cancelAlarm(Context context) {
		// The intent and request code must match setAlarm's so the system finds the same
		// PendingIntent to cancel.
		Intent intent = new Intent(context, ScanAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(context,
				NotificationManager.PendingIntentId.AlarmBroadcast.ordinal(), intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
}
