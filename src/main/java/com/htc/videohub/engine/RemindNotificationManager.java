/*
 * Builds reminder notifications for upcoming or airing shows and hands each finished Notification
 * to NotificationService instead of posting it directly. showNotification picks a layout by
 * ReminderType: builder text for the today and within-15-minute reminders, or a custom RemoteViews
 * layout with a progress bar for on-now TV and sport. The on-now TV and sport methods are public
 * and can be called again later with new progress or scores. showMultiNotification sorts a batch
 * of records by start time into an expanded view of up to six rows. When the Engine's ImageManager
 * has a cached image for the given URL, it becomes the icon.
 */
package com.htc.videohub.engine;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public class RemindNotificationManager {

	/**
	 * Used for resources, builders, the RemoteViews package name and starting NotificationService;
	 * the Context arguments of the public methods reach at most formatTime.
	 */
	private final Context mContext;

	// maximum line for multi-notification view
	private static final int MULTI_NOTIFY_MAX_LINE = 6;
	// IDs used for multi-notify view
	private static final int[] multi_lines_view_ids = { R.id.content_line1,
			R.id.content_line2, R.id.content_line3, R.id.content_line4,
			R.id.content_line5, R.id.content_line6 };
	/**
	 * Parallel to multi_lines_view_ids: entry i is the first text of row i. All three arrays need
	 * MULTI_NOTIFY_MAX_LINE entries because the loops index them up to that count.
	 */
	private static final int[] multi_lines_text1_ids = {
			R.id.content_line1_text1, R.id.content_line2_text1,
			R.id.content_line3_text1, R.id.content_line4_text1,
			R.id.content_line5_text1, R.id.content_line6_text1 };
	/**
	 * Second text of each row, which showMultiNotification fills with the formatted start time.
	 */
	private static final int[] multi_lines_text2_ids = {
			R.id.content_line1_text2, R.id.content_line2_text2,
			R.id.content_line3_text2, R.id.content_line4_text2,
			R.id.content_line5_text2, R.id.content_line6_text2 };

	/**
	 * MULTI has no branch in showNotification, so passing it there posts nothing; batches are
	 * built by showMultiNotification.
	 */
	public enum ReminderType {
		TODAY_ON_TV, WITHIN_15_MIN, ON_NOW_TV, ON_NOW_SPORT, MULTI
	};

	public RemindNotificationManager(Context context) {
		mContext = context;
	}

	/**
	 * Needs a non-null rec, and a non-null engine whenever image_url is non-empty. The start time
	 * is formatted before branching, so a null start time throws even for types that never display
	 * it.
	 */
	public void showNotification(ReminderType type, Context context,
			DbNotificationRecord rec, PendingIntent clickIntent,
			PendingIntent deleteIntent, String image_url, Engine engine) {
		String show_title = rec.getShowTitle();
		String channel_number = rec.getChannelNumber();
		Long start_time = rec.getStartTime();
		String time_string = formatTime(context, start_time);

		/* Notification Object */
		Notification.Builder nb = null;
		/* Resource of this package */
		Resources res = mContext.getResources();

		// Today reminder: a fixed title, the show name as text and the start time as side info.
		if (type == ReminderType.TODAY_ON_TV) {
			nb = new Notification.Builder(mContext)
					.setAutoCancel(false)
					.setSmallIcon(R.drawable.stat_notify_tv)
					.setContentTitle(
							res.getString(R.string.notification_today_on_tv))
					.setContentText(show_title).setContentInfo(time_string)
					.setWhen(0);
		} else if (type == ReminderType.WITHIN_15_MIN) {
			// Within-15-minutes reminder swaps roles: the show name becomes the title and the
			// channel number goes into the "watch now" info string.
			nb = new Notification.Builder(mContext)
					.setAutoCancel(false)
					.setSmallIcon(R.drawable.stat_notify_tv)
					.setContentTitle(show_title)
					.setContentText(
							res.getString(R.string.notification_starts_in_15min))
					.setContentInfo(
							res.getString(R.string.watch_now_channelnumber,
									channel_number)).setWhen(0);
		} else if (type == ReminderType.ON_NOW_TV) {
			// Delegates to the custom on-now layout with progress 0.
			updatOnTimeTVNotification(context, rec, clickIntent, deleteIntent,
					image_url, 0, engine);
			return;
		} else if (type == ReminderType.ON_NOW_SPORT) {
			// Sport reminders start with "--" placeholders for teams and locations and "0" scores
			// until updatOnTimeSportNotification is called with real values.
			updatOnTimeSportNotification(rec, clickIntent, deleteIntent, "--",
					"--", "0", "--", "--", "0", image_url, 0, engine);
			return;
		}

		if (nb != null) {
			Bitmap bitmap = null;
			// The image is looked up only for a non-empty URL; if the lookup returns null, the
			// builder gets no large icon.
			if (image_url != null && !image_url.isEmpty()) {
				ImageManager imgMan = engine.getImageManager();
				bitmap = imgMan.getImageLocally(image_url, true);
			}

			if (bitmap != null) {
				nb.setLargeIcon(bitmap);
			}
			nb.setContentIntent(clickIntent);
			nb.setDeleteIntent(deleteIntent);
			Notification notif = nb.build();
			sendNotification(notif);
		}
	}

	/**
	 * Lists up to MULTI_NOTIFY_MAX_LINE reminders in start-time order, while the header counts all
	 * records. Example: eight records give a title built from 8 but only the six earliest rows. A
	 * null list posts nothing. An empty list still posts a notification, with no rows and no
	 * content text.
	 */
	public void showMultiNotification(Context context,
			List<DbNotificationRecord> notifications,
			PendingIntent clickIntent, PendingIntent deleteIntent) {

		if (notifications != null) {
			int lines_num = notifications.size();
			// Works on a copy because the loop removes each chosen record, which leaves the
			// caller's list unchanged.
			List<DbNotificationRecord> my_notifications = new ArrayList<DbNotificationRecord>();
			my_notifications.addAll(notifications);

			Notification.Builder nb = new Notification.Builder(mContext)
					.setContentTitle(
							mContext.getString(
									R.string.notification_broadcasts_today,
									lines_num)).setSmallIcon(
							R.drawable.stat_notify_tv);

			RemoteViews expandedView = new RemoteViews(
					mContext.getPackageName(),
					R.layout.notification_reminder_multi);

			/* Update Multi-line content */
			expandedView.setTextViewText(
					R.id.title,
					mContext.getString(
							R.string.notification_broadcasts_today, lines_num));

			// configure multi-notification view for maximum line
			if (lines_num > MULTI_NOTIFY_MAX_LINE)
				lines_num = MULTI_NOTIFY_MAX_LINE;

			// All six rows start hidden so that rows past lines_num stay GONE; updateMultiLine
			// reveals only the rows it fills.
			for (int i = 0; i < MULTI_NOTIFY_MAX_LINE; i++) {
				expandedView.setViewVisibility(multi_lines_view_ids[i],
						View.GONE);
			}

			// Repeated minimum selection: each pass takes the earliest remaining record and then
			// removes it. Example: starts 9:00, 8:00 and 10:00 fill the rows as 8:00, 9:00, 10:00.
			for (int i = 0; i < lines_num; i++) {
				int eariest_item = foundEarliestItem(my_notifications);
				String title = my_notifications.get(eariest_item).getShowTitle();
				String time = formatTime(context, my_notifications
						.get(eariest_item).getStartTime());
				updateMultiLine(i, expandedView, title, time);

				// show the earliest item on the top level
				if (i == 0) {
					// The collapsed notification shows only the first, earliest record.
					nb.setContentText(title).setContentInfo(time);
				}
				my_notifications.remove(eariest_item);
			}
			my_notifications.clear();

			if (nb != null) {
				nb.setContentIntent(clickIntent);
				nb.setDeleteIntent(deleteIntent);
				Notification notif = nb.build();
				// The multi-row layout becomes the expanded view, while the builder's title and
				// text form the collapsed view.
				if (expandedView != null)
					notif.bigContentView = expandedView;
				sendNotification(notif);
			}

		}
	}

	/**
	 * Linear scan for the smallest start time; the strict comparison keeps the first of equal
	 * times. Example: times 5, 3, 3 return index 1. The list must be non-empty, since index 0 is
	 * read first.
	 */
	private int foundEarliestItem(List<DbNotificationRecord> notifications) {
		int location = 0;
		long eariest_time = notifications.get(0).getStartTime();
		for (int i = 1; i < notifications.size(); i++) {
			if (notifications.get(i).getStartTime() < eariest_time) {
				eariest_time = notifications.get(i).getStartTime();
				location = i;
			}
		}
		return location;
	}

	/**
	 * Fills the on-now TV layout: the artwork if cached, the show title, an "airing on" line
	 * formatted with the channel name, progress and the channel number. Each call builds and sends
	 * a complete new notification through sendNotification. The context argument is not read.
	 */
	public void updatOnTimeTVNotification(Context context,
			DbNotificationRecord rec, PendingIntent clickIntent,
			PendingIntent deleteIntent, String image_url, int progress,
			Engine engine) {
		String show_title = rec.getShowTitle();
		String channel_name = rec.getChannelName();
		String channel_number = rec.getChannelNumber();/* Notification View */
		RemoteViews views = null;

		views = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_reminder_now_tv);

		Notification.Builder nb = new Notification.Builder(mContext)
				.setAutoCancel(false).setSmallIcon(R.drawable.stat_notify_tv)
				.setWhen(0).setContent(views);

		/* Resource of this package */
		Resources res = mContext.getResources();

		Bitmap bitmap = null;
		if (image_url != null && !image_url.isEmpty()) {
			ImageManager imgMan = engine.getImageManager();
			bitmap = imgMan.getImageLocally(image_url, true);
		}
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.notification_icon, bitmap);
		}

		views.setTextViewText(R.id.notification_title, show_title);

		views.setTextViewText(
				R.id.text,
				String.format(
						mContext.getString(R.string.notification_airing_on_channel),
						channel_name));

		// The maximum is fixed at 100, so progress is expected as a percentage; false makes the
		// bar determinate.
		views.setProgressBar(R.id.progressbar, 100, progress, false);

		views.setTextViewText(R.id.info, res.getString(
				R.string.watch_now_channelnumber, channel_number));

		nb.setContentIntent(clickIntent);
		nb.setDeleteIntent(deleteIntent);
		Notification notif = nb.build();
		sendNotification(notif);
	}

	/**
	 * Team names, locations and scores are set verbatim on the left and right, so callers pass
	 * display-ready strings; progress is likewise out of 100.
	 */
	public void updatOnTimeSportNotification(DbNotificationRecord rec,
			PendingIntent clickIntent, PendingIntent deleteIntent,
			String left_team, String left_loc, String left_score,
			String right_team, String right_loc, String right_score,
			String image_url, int progress, Engine engine) {
		/* Notification View */
		RemoteViews views = null;

		views = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_reminder_now_sport);

		Notification.Builder nb = new Notification.Builder(mContext)
				.setAutoCancel(false).setSmallIcon(R.drawable.stat_notify_tv)
				.setWhen(0).setContent(views);

		Bitmap bitmap = null;
		if (image_url != null && !image_url.isEmpty()) {
			ImageManager imgMan = engine.getImageManager();
			bitmap = imgMan.getImageLocally(image_url, true);
		}
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.notification_icon, bitmap);
		}

		views.setTextViewText(R.id.notification_left_1, left_team);
		views.setTextViewText(R.id.notification_left_2, left_loc);

		views.setTextViewText(R.id.notification_right_1, right_team);
		views.setTextViewText(R.id.notification_right_2, right_loc);

		views.setTextViewText(R.id.notification_left_score, left_score);
		views.setTextViewText(R.id.notification_right_score, right_score);

		views.setProgressBar(R.id.progressbar, 100, progress, false);

		nb.setContentIntent(clickIntent);
		nb.setDeleteIntent(deleteIntent);
		Notification notif = nb.build();
		sendNotification(notif);
	}

	// send notification to notification manager through NotificationService
	private void sendNotification(Notification notif) {
		// A null notification is ignored. Otherwise the Notification travels as a Parcelable extra
		// together with the REMINDER_NOTIFY type, and NotificationService receives it.
		if (notif != null) {
			Intent intent = new Intent(mContext, NotificationService.class);
			intent.putExtra("notification", notif);
			intent.putExtra("notification_type",
					NotificationService.NotificationType.REMINDER_NOTIFY);
			mContext.startService(intent);
		}
	}

	// send cancel current reminder notification to NotificationService
	public void cancelCurrentNotification() {
		// Same service and type as sendNotification, but without a "notification" extra.
		Intent intent = new Intent(mContext, NotificationService.class);
		intent.putExtra("notification_type",
				NotificationService.NotificationType.REMINDER_NOTIFY);
		mContext.startService(intent);
	}

	/**
	 * whichLine must be 0 to 5, the index range of the row id arrays; showMultiNotification keeps
	 * it there by capping lines_num.
	 */
	private void updateMultiLine(int whichLine, RemoteViews view, String text1,
			String text2) {
		view.setTextViewText(multi_lines_text1_ids[whichLine], text1);
		view.setTextViewText(multi_lines_text2_ids[whichLine], text2);
		view.setViewVisibility(multi_lines_view_ids[whichLine], View.VISIBLE);
	}

	/**
	 * Renders only the time of day, in the device's clock style. Example: 14:05 gives "14:05" with
	 * 24-hour format on, otherwise "02:05" followed by the locale's AM/PM marker. A null
	 * timeMillis throws NullPointerException when it is unboxed for Time.set.
	 */
	public static String formatTime(Context c, Long timeMillis) {

		Time time = new Time();
		time.set(timeMillis);
		final String timeFormatted;
		if (DateFormat.is24HourFormat(c)) {
			timeFormatted = time.format("%H:%M");
		} else {
			timeFormatted = time.format("%I:%M %p");
		}
		return timeFormatted;
	}
}
