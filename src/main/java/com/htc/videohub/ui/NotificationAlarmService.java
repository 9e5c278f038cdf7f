/*
 * Keeps program reminder notifications and their follow-up alarm in step with the stored reminder
 * records. For each incoming intent, the worker thread waits for the engine binding. A fresh
 * NotificationsProcessor then loads every record, fills in missing duration, image or sports
 * details through item-detail queries, and sorts unfired records into 8-hour, 15-minute and on-now
 * groups while it works out the earliest next alarm. It then shows, updates or cancels the
 * status-bar notification. The alarm, the notification delete and the notification tap all send an
 * intent back to this same service, so each pass schedules the next. Counters of outstanding async
 * steps keep the worker thread blocked until the pass ends, because the async operations are
 * cancelled in onDestroy.
 */
package com.htc.videohub.ui;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.DbNotificationRecord;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.RemindNotificationManager;
import com.htc.videohub.engine.RemindNotificationManager.ReminderType;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.NotificationsHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Runs as an IntentService, so intents are handled one at a time on a worker thread, and the
 * service stops once the queue drains. It also observes the engine binding so it knows when engine
 * calls may start.
 */
public class NotificationAlarmService extends IntentService implements EngineServiceBinder.EngineBindObserver {

	private static final String LOG_TAG = "NotificationAlarmService";

	/**
	 * Collects every async engine request started here so that onDestroy can cancel any that are
	 * still running.
	 */
	private AsyncOperationCanceller mAsyncOperations = new AsyncOperationCanceller();
	
	public NotificationAlarmService() {
		super("NotificationAlarmService");
	}

	/**
	 * Not read anywhere in this class.
	 */
	public static final String NOTIFICATION_RECORDS = "notification_records";

	public static final String ALARM_TYPE = "alarm_type";
	/**
	 * Values used inside updateNotificationUI to pick which reminder style a single notification
	 * gets.
	 */
	public static final int TYPE_8_HOURS = 0;
	public static final int TYPE_15_MINS = 1;
	public static final int TYPE_ON_NOW = 2;
	public static final int TYPE_PLAY_END = 3;


	/**
	 * 15 * 60 * 1000 = 900000 ms. This is the lead time of the short reminder window and of the
	 * alarm scheduled for an 8-hour reminder.
	 */
	private static final long TIME_15_MINS = 15 * 60 * 1000;
	/**
	 * 8 * 60 * 60 * 1000 = 28800000 ms. Records that start further ahead than this only get an
	 * alarm at the moment they enter the window.
	 */
	private static final long TIME_8_HOURS = 8 * 60 * 60 * 1000;


	public static final String UPDATE_ON_NOW = "com.htc.videohub.ACTION_UPDATE_ON_NOW";
	public static final String UPDATE_AN_ALARM = "com.htc.videohub.ACTION_UPDATE_AN_ALARM";
	public static final String ALARM_COME = "com.htc.videohub.ACTION_ALARM_COME";
	public static final String ADD_ALL_ALARM = "com.htc.videohub.ACTION_ADD_ALL_ALARM";
	public static final String REMOVE_ALARM = "com.htc.videohub.ACTION_REMOVE_ALARM";
	public static final String GO_PAGE = "com.htc.videohub.ACTION_GO_PAGE";


	public static final String ALARM_ACTION = "alarm_action";
	public static final int ALARM_ACTION_ADD = 0;
	public static final int ALARM_ACTION_REMOVE = 1;

	/**
	 * Written by the binding callback and polled by the worker thread in onHandleIntent. It is
	 * volatile so the poll sees the update.
	 */
	private volatile boolean mEngineAvailable;
	private EngineServiceBinder mEngineBinder;
	/**
	 * Static, but replaced in every onCreate. Processor code always uses the instance created by
	 * the service that currently holds the notification.
	 */
	private static RemindNotificationManager mNotificationManager;
	/**
	 * Counts schedule passes that are still running. updateByIntent increments it, the processor
	 * callback decrements it, and updateByIntent polls it until it reaches zero or the timeout
	 * expires.
	 */
	private static int firstGetScheduleCalledCount = 0;

	/**
	 * True only until the first processor run in this process, so that run always redraws the
	 * notification without comparing against earlier state.
	 */
	private static boolean sFirstLaunch = true;
	/**
	 * The groups that were shown on the previous pass. This list survives across service instances
	 * in the same process, and isNeedToUpdateUI compares the new groups against it to skip
	 * redundant redraws.
	 */
	private static ArrayList<DbNotificationRecord> mPreviouslyNotifications = new ArrayList<DbNotificationRecord>();

	/**
	 * Both waits in this class use this limit. Each loop sleeps SLEEP_TIME per step and gives up
	 * once more than 120000 ms have passed, which takes 241 sleeps.
	 */
	private static final int TIMEOUT = 120 * 1000;//2min
	private static final int SLEEP_TIME = 500;//ms
	
	/**
	 * Does one schedule pass. It fetches the records, refreshes any that lack information,
	 * classifies them, sets the next alarm and updates the notification. mTaskNumber counts async
	 * steps still open, and the callback fires when that count drops to zero or below.
	 */
	private class NotificationsProcessor{
		private OnTaskFinishedCallBack mOnTaskFinishedCallBack = null;
		private int mTaskNumber = 0;
		private ArrayList<DbNotificationRecord> mNotifications8H = new ArrayList<DbNotificationRecord>();
		private ArrayList<DbNotificationRecord> mNotifications15M = new ArrayList<DbNotificationRecord>();
		private ArrayList<DbNotificationRecord> mNotificationsOnNow = new ArrayList<DbNotificationRecord>();
		/**
		 * Records whose details are still being fetched. The classification step waits until this
		 * list is empty.
		 */
		private ArrayList<DbNotificationRecord> mNotificationslackInfor = new ArrayList<DbNotificationRecord>();
		/**
		 * A snapshot of the fetched records. postCheckNextAlarm iterates it after any refreshes
		 * finish, and sees the in-place edits that loadAndUpdateDB makes to the same record
		 * objects.
		 */
		private Set<DbNotificationRecord> mCurrentNotifications;
		private NotificationsHandler mNotificationsHandler2;

		/**
		 * When true, the pass ends by clearing the notification and marking the showing records
		 * canceled instead of redrawing.
		 */
		private boolean mUserRemove = false;
		
		NotificationsProcessor(OnTaskFinishedCallBack onTaskFinishedCallBack) {
			mNotificationsHandler2 = new NotificationsHandler(){

				@Override
				public void handleError(MediaSourceException e) {
					Log.e(LOG_TAG, e.getMessage());
					// A failed fetch ends the pass without classifying anything or scheduling a
					// new alarm. It only releases the task count taken in getSchedule.
					checkIfCanStopService();				}

				@Override
				public void handleNotifications(Set<DbNotificationRecord> notifications) {
					setNotifications(notifications);
				}
			};
			mOnTaskFinishedCallBack = onTaskFinishedCallBack;
		}
		
		/**
		 * The first step of a pass. The count taken here is released either by the handler error
		 * or at the end of postCheckNextAlarm.
		 */
		private void getSchedule(boolean isRemove) {
			Log.i(LOG_TAG, "getSchedule");

			mUserRemove = isRemove;
			mTaskNumber++;
			Log.i(LOG_TAG, "getSchedule mTaskNumber = " + mTaskNumber);

			mAsyncOperations.track(mEngineBinder.getEngine()
					.getNotificationAlarmManager()
					.getAllNotifications(
							mEngineBinder.getEngine().getPeelConfiguration().getCurrentPeelApiConfig(),
							mNotificationsHandler2));
		}
		
		/**
		 * If no record needs a refresh, classification runs right away. Otherwise it runs from
		 * loadLackInfoCompleted when the last refresh ends, whether that refresh succeeded or
		 * failed.
		 */
		private void setNotifications(Set<DbNotificationRecord> notifications){
			Log.i(LOG_TAG, "setNotifications get Notifications number : " + notifications.size());

			mCurrentNotifications = new HashSet<DbNotificationRecord>(notifications);

			Iterator<DbNotificationRecord> dbiterator = notifications.iterator();
			while (dbiterator.hasNext()) {
				DbNotificationRecord rec = dbiterator.next();
				// Unfired records go through a detail refresh when their duration is 0, their
				// image URL is empty, or they are offline sports. This means every unfired offline
				// sports record is refreshed on each pass.
				if (rec != null && rec.getIsFired() == false && (rec.getDuration() == 0 || TextUtils.isEmpty(rec.getImageUrl())||
					EngineUtils.fromVideoProgramType(rec.getProgramType())==DetailsType.OfflineSports)) {
					mNotificationslackInfor.add(rec);
					loadAndUpdateDB(rec);
				}
			}

			if(mNotificationslackInfor.size() == 0){
				postCheckNextAlarm();
			}
		}

		/**
		 * Classifies every unfired record into the three groups and finds the soonest future alarm
		 * time. It then redraws or clears the notification and saves the groups for the next
		 * comparison. It must run after all refreshes, since it reads duration and image from the
		 * records.
		 */
		private void postCheckNextAlarm() {
			Log.i(LOG_TAG, "postCheckNextAlarm");
			Iterator<DbNotificationRecord> dbiterator = mCurrentNotifications.iterator();

			long nextAlarmTime = 0;
			long current = Calendar.getInstance().getTimeInMillis();

			// The groups are filled only as a side effect of checkNextAlarmTime below, so they are
			// cleared first to hold just this pass's records.
			mNotifications8H.clear();
			mNotifications15M.clear();
			mNotificationsOnNow.clear();

			while (dbiterator.hasNext()) {
				DbNotificationRecord rec = dbiterator.next();
				if (rec != null && rec.getIsFired() == false) {

					// The first record decides the starting value. A record that returns 0 leaves
					// it at 0, so the next record takes its place.
					if (nextAlarmTime == 0) {
						nextAlarmTime = checkNextAlarmTime(rec, current);
					} else {
						// get an alarm time that wait time<min
						long nextAlarmTimeTemp = checkNextAlarmTime(rec, current);
						// Later candidates win only if they are strictly earlier and still in the
						// future. For example, with the current time at 10:00 and candidates of
						// 10:30 and then 10:01, the result is 10:01. A result of 0 from an ended
						// record never passes the "> current" test.
						if (nextAlarmTimeTemp < nextAlarmTime && nextAlarmTimeTemp > current) {
							nextAlarmTime = nextAlarmTimeTemp;
						}
					}
				}
			}
			// Setting a new alarm replaces the one that is pending. When nothing qualifies, the
			// old alarm is left in place.
			if (nextAlarmTime > 0) {
				setNextAlarm(nextAlarmTime);
				Log.w(LOG_TAG, "setNextAlarm , will be fired after "
						+ (nextAlarmTime - current) + "MS");
			} else {
				Log.w(LOG_TAG, "No alarm set");
			}

			if (!mUserRemove) {
				if (isNeedToUpdateUI()) {
					int currentNotifyNumber = mNotifications8H.size()
							+ mNotifications15M.size()
							+ mNotificationsOnNow.size();

					// All groups being empty while the set changed means the previous reminders
					// are gone, so the shown notification is removed.
					if (currentNotifyNumber == 0) {
						removeCurrentNotification();
					} else {
						updateNotificationUI();
					}
				} else {
					Log.w(LOG_TAG,
							"Notification is the same as previous one , no need to update");
				}

			} else {
				// The user dismissed or tapped the notification, so it is cleared.
				// UserRemoveShowingNotification then takes another task count before
				// checkIfCanStopService runs below, which keeps the pass open until the cancel
				// update finishes.
				removeCurrentNotification();
				// user remove , update db
				UserRemoveShowingNotification();
			}


			// The saved set is replaced only after the comparison, because isNeedToUpdateUI
			// removes matched entries from it.
			mPreviouslyNotifications.clear();
			mPreviouslyNotifications.addAll(getAllNotifications());
			checkIfCanStopService();
		}

		/**
		 * Two reminders count as the same when their show ids match, ignoring case, and their
		 * start times match. Other fields such as progress or scores are not compared.
		 */
		boolean isNotiTheSame(
				DbNotificationRecord showingNoti, DbNotificationRecord newNoti) {
			// Compare ShowId and StartTime
			if (newNoti.getShowId()
					.equalsIgnoreCase(showingNoti.getShowId())
					&& (newNoti.getStartTime() == showingNoti.getStartTime())) {
				return true;
			}
			return false;
		}

		/**
		 * Returns false only when the new groups hold the same number of records as last time and
		 * every record pairs with a previous one. Even then it returns true when the single record
		 * is on now, so the progress bar keeps advancing.
		 */
		private boolean isNeedToUpdateUI() {
			boolean needUpdate = true;

			if (sFirstLaunch) {
				sFirstLaunch = false;
			} else {
				// Each current record removes at most one matching previous record. Any leftover
				// previous record means the sets differ and a redraw is needed.
				ArrayList<DbNotificationRecord> current = getAllNotifications();
				if (current.size() == mPreviouslyNotifications.size()) {
					if (current.size() > 0) {
						for (DbNotificationRecord currentSingle : current) {
							for (DbNotificationRecord previouslySingle : mPreviouslyNotifications) {

								if (isNotiTheSame(currentSingle, previouslySingle)) {
									mPreviouslyNotifications.remove(previouslySingle);
									break;
								}
							}
						}
						if (mPreviouslyNotifications.size() > 0) {
							return needUpdate;
						}
					}
					// size=0 or size>0 && all same; a single on-now notification still needs its progress updated
					if (current.size() != 1 || mNotificationsOnNow.size() != 1) {
						needUpdate = false;
					}
				}
			}
			return needUpdate;
		}

		/**
		 * Joins the groups in a fixed order: 8-hour first, then 15-minute, then on-now. The UI
		 * comparison and the saved previous set both use this order.
		 */
		private ArrayList<DbNotificationRecord> getAllNotifications() {
			ArrayList<DbNotificationRecord> notifications = new ArrayList<DbNotificationRecord>();
			if (mNotifications8H.size() > 0) {
				for (DbNotificationRecord no : mNotifications8H) {
					notifications.add(no);
				}
			}
			if (mNotifications15M.size() > 0) {
				for (DbNotificationRecord no : mNotifications15M) {
					notifications.add(no);
				}
			}
			if (mNotificationsOnNow.size() > 0) {
				for (DbNotificationRecord no : mNotificationsOnNow) {
					notifications.add(no);
				}
			}
			return notifications;
		}

		/**
		 * Shows one combined notification when there are two or more reminders. With exactly one,
		 * it picks that record's style by checking the 8-hour group first, then the 15-minute
		 * group, then on-now. With zero it does nothing.
		 */
		private void updateNotificationUI() {
			int currentNotifyNumber = mNotifications8H.size()
					+ mNotifications15M.size() + mNotificationsOnNow.size();

			Log.i(LOG_TAG, "updateNotificationUI with notification number "
							+ currentNotifyNumber);

			if (currentNotifyNumber > 1) {// multi-notification
				ArrayList<DbNotificationRecord> notifications = new ArrayList<DbNotificationRecord>(
						currentNotifyNumber);
				if (mNotifications8H.size() > 0) {
					for (DbNotificationRecord no : mNotifications8H) {
						notifications.add(no);
					}
				}
				if (mNotifications15M.size() > 0) {
					for (DbNotificationRecord no : mNotifications15M) {
						notifications.add(no);
					}
				}
				if (mNotificationsOnNow.size() > 0) {
					for (DbNotificationRecord no : mNotificationsOnNow) {
						notifications.add(no);
					}
				}
				showMultiNotification(notifications);

			} else if (currentNotifyNumber == 1) {// single notification
				// get which notification and fire it
				int alarmType = TYPE_8_HOURS;
				DbNotificationRecord rec = null;
				if (mNotifications8H.size() > 0) {
					alarmType = TYPE_8_HOURS;
					rec = mNotifications8H.get(0);
				} else if (mNotifications15M.size() > 0) {
					alarmType = TYPE_15_MINS;
					rec = mNotifications15M.get(0);
				} else if (mNotificationsOnNow.size() > 0) {
					alarmType = TYPE_ON_NOW;
					rec = mNotificationsOnNow.get(0);
				}

				if (rec != null) {
					String show_id = rec.getShowId();
					Long start_time = rec.getStartTime();
					String programType = rec.getProgramType();
					DetailsType detailType = EngineUtils
							.fromVideoProgramType(programType);
					// Starts from the delete intent and overwrites its action with GO_PAGE. The
					// extras let updateByIntent open this exact program's detail page.
					Intent detailIntent = getStartNotificationAlarmServiceIntent(
							NotificationAlarmService.this, true);
					detailIntent
							.setAction(NotificationAlarmService.GO_PAGE);
					detailIntent.putExtra("extra_program_type", programType);
					detailIntent.putExtra("extra_show_id", show_id);
					detailIntent.putExtra("extra_start_time", start_time);
					detailIntent.addCategory(show_id+start_time);// keeps each intent distinct

					// Uses request code 1, so this PendingIntent does not match the request-code 0
					// intents used for the multi-notification tap, the delete action and the
					// alarm.
					PendingIntent detailPI = PendingIntent.getService(
							NotificationAlarmService.this, 1, detailIntent, 0);

					PendingIntent deleteIntent = getDeleteNotificationPendingIntent(NotificationAlarmService.this);

					switch (alarmType) {
					case TYPE_8_HOURS: {
						mNotificationManager.showNotification(
								ReminderType.TODAY_ON_TV,
								NotificationAlarmService.this, rec, detailPI,
								deleteIntent, rec.getImageUrl(),
								mEngineBinder.getEngine());
					}
						break;
					case TYPE_15_MINS: {
						mNotificationManager.showNotification(
								ReminderType.WITHIN_15_MIN,
								NotificationAlarmService.this, rec, detailPI,
								deleteIntent, rec.getImageUrl(),
								mEngineBinder.getEngine());
					}
						break;
					case TYPE_ON_NOW: {
						// The elapsed share of the program as a percentage. For example, a program
						// that started 6 minutes ago with a 30-minute duration gives 6 * 100 / 30
						// = 20.
						int progress = (int) (Long.valueOf(System
								.currentTimeMillis() - rec.getStartTime())
								* 100.0 / rec.getDuration());

						// A value outside 0 to 100, such as one from a program that ended in the
						// meantime, skips the update and leaves the current notification
						// untouched.
						if (progress <= 100 && progress >= 0) {
							if(detailType==DetailsType.OfflineSports){
								mNotificationManager.updatOnTimeSportNotification(
										rec,
										detailPI,
										deleteIntent,
										rec.getSportLeftTeamName(),
										rec.getSportLeftTeamLoc(),
										rec.getSportLeftTeamScore(),
										rec.getSportRightTeamName(),
										rec.getSportRightTeamLoc(),
										rec.getSportRightTeamScore(),
										rec.getImageUrl(),
										progress,
										mEngineBinder.getEngine());
							}else{
							mNotificationManager.updatOnTimeTVNotification(
									NotificationAlarmService.this,
									rec,
									detailPI,
									deleteIntent,
									rec.getImageUrl(),
									progress,
									mEngineBinder.getEngine());
							}
						}
					}
						break;

					default:
						break;
					}
				}

			}
		}

		/**
		 * The combined notification opens the main page on tap. It carries no show extras, so
		 * updateByIntent falls back to the main page.
		 */
		private void showMultiNotification(List<DbNotificationRecord> notifications) {
			Log.v(LOG_TAG, "showMultiNotification");
			Intent intent = getStartNotificationAlarmServiceIntent(
					NotificationAlarmService.this, true);
			intent.setAction(NotificationAlarmService.GO_PAGE);
			PendingIntent myPickIntent = PendingIntent.getService(
					NotificationAlarmService.this, 0, intent, 0);
			mNotificationManager.showMultiNotification(
					NotificationAlarmService.this, notifications,
					myPickIntent, getDeleteNotificationPendingIntent(NotificationAlarmService.this));
		}

		private void removeCurrentNotification() {
			mNotificationManager.cancelCurrentNotification();
		}

		/**
		 * Called exactly once per refreshed record, on every success and error path.
		 * Classification runs when the last outstanding record finishes.
		 */
		private void loadLackInfoCompleted(DbNotificationRecord rec) {
			mNotificationslackInfor.remove(rec);
			if(mNotificationslackInfor.size() == 0){
				postCheckNextAlarm();
			}
		}

		/**
		 * Fetches the item details for one record. It fills a missing duration or image, copies
		 * any differing sports team names, locations and scores onto the record, and persists the
		 * change before reporting completion.
		 */
		private void loadAndUpdateDB(final DbNotificationRecord rec) {

			final DetailsType detailType = EngineUtils.fromVideoProgramType(rec.getProgramType());
			String show_id  = rec.getShowId();
			// The lookup result is cast to the sports source for every program type, although it
			// is only used on the sports branch.
			final SportsMediaSource sportsMediaSource = (SportsMediaSource) mEngineBinder.getEngine()
					.getMediaSourceManager().findMediaSourceByName("Sports");

			Log.w(LOG_TAG, "loadAndUpdateDB called");
			mAsyncOperations.track(mEngineBinder.getEngine()
					.getSearchManager()
					.getItemDetails(
						detailType,show_id,
							new ItemDetailsHandler() {

								@Override
								public void handleItemDetails(BaseResult itemDetails) {
									boolean anyUpdate = false;

									Long duration = itemDetails.getLong("videoDuration");

									// An existing positive duration is kept. Only a missing or
									// zero duration is replaced, and only by a positive value from
									// the details.
									if (rec.getDuration() <= 0
											&& duration != null && duration > 0) {
										rec.setDuration(duration);
										anyUpdate = true;
										Log.w(LOG_TAG, "Set duration : "
												+ duration);
									}

									String imageUrl = itemDetails.getString("VideoImageURL");
									// An existing image URL is never overwritten.
									if (TextUtils.isEmpty(rec.getImageUrl()) && !TextUtils.isEmpty(imageUrl)) {
										rec.setImageUrl(imageUrl);
										anyUpdate = true;
										Log.w(LOG_TAG, "Set imageUrl : " + imageUrl);
									}

									/*Sports info*/
									if(detailType==DetailsType.OfflineSports){
										// The away team fills the left-side fields and the home
										// team fills the right-side fields. A field changes only
										// when the new value is non-empty and differs from the
										// stored one.
										String leftTeamName = itemDetails.getString("status.awayTeam.name");
										if (!TextUtils.isEmpty(leftTeamName)&&
												(TextUtils.isEmpty(rec.getSportLeftTeamName()) ||
												!TextUtils.equals(rec.getSportLeftTeamName(), leftTeamName)  )){
											rec.setSportLeftTeamName(leftTeamName);
											Log.i(LOG_TAG, "Set leftTeamName : " + leftTeamName);
										}
										String leftTeamLoc = itemDetails.getString("status.awayTeam.location");
										if (!TextUtils.isEmpty(leftTeamLoc)&&
												(TextUtils.isEmpty(rec.getSportLeftTeamLoc()) ||
												!TextUtils.equals(rec.getSportLeftTeamLoc(), leftTeamLoc)  )){
											rec.setSportLeftTeamLoc(leftTeamLoc);
											Log.i(LOG_TAG, "Set leftTeamLoc : " + leftTeamLoc);
										}
										String leftTeamScore = itemDetails.getString("status.awayTeam.score");
										if (!TextUtils.isEmpty(leftTeamScore)&&
												(TextUtils.isEmpty(rec.getSportLeftTeamScore()) ||
												!TextUtils.equals(rec.getSportLeftTeamScore(), leftTeamScore)  )){
											rec.setSportLeftTeamScore(leftTeamScore);
											Log.i(LOG_TAG, "Set leftTeamScore : " + leftTeamScore);
										}

										String rightTeamName = itemDetails.getString("status.homeTeam.name");
										if (!TextUtils.isEmpty(rightTeamName)&&
												(TextUtils.isEmpty(rec.getSportRightTeamName()) ||
												!TextUtils.equals(rec.getSportRightTeamName(), rightTeamName)  )){
											rec.setSportRightTeamName(rightTeamName);
											Log.i(LOG_TAG, "Set rightTeamName : " + rightTeamName);
										}
										String rightTeamLoc = itemDetails.getString("status.homeTeam.location");
										if (!TextUtils.isEmpty(rightTeamLoc)&&
												(TextUtils.isEmpty(rec.getSportRightTeamLoc()) ||
												!TextUtils.equals(rec.getSportRightTeamLoc(), rightTeamLoc)  )){
											rec.setSportRightTeamLoc(rightTeamLoc);
											Log.i(LOG_TAG, "Set rightTeamLoc : " + rightTeamLoc);
										}
										String rightTeamScore = itemDetails.getString("status.homeTeam.score");
										if (!TextUtils.isEmpty(rightTeamScore)&&
												(TextUtils.isEmpty(rec.getSportRightTeamScore()) ||
												!TextUtils.equals(rec.getSportRightTeamScore(), rightTeamScore)  )){
											rec.setSportRightTeamScore(rightTeamScore);
											Log.i(LOG_TAG, "Set rightTeamScore : " + rightTeamScore);
										}

										// When there is still no image, the away team's logo at
										// 400x300 serves as the fallback image.
										String teamLogoUrl = sportsMediaSource.
												getTeamLogoImageUrl(itemDetails.getString("status.awayTeam.statsId"),"400x300");
										if (TextUtils.isEmpty(rec.getImageUrl()) && !TextUtils.isEmpty(teamLogoUrl)) {
											rec.setImageUrl(teamLogoUrl);
											Log.w(LOG_TAG, "Set imageUrl as teamLogoUrl: " + teamLogoUrl);
										}




									}
									/*sports infor end*/


									if (anyUpdate) {
										// Only a duration or image change sets anyUpdate.
										// Team-field or logo changes alone update the in-memory
										// record without this database write.
										Set<DbNotificationRecord> notiSet = new HashSet<DbNotificationRecord>(1);
										notiSet.add(rec);
										mAsyncOperations
												.track(mEngineBinder
														.getEngine()
														.getNotificationAlarmManager()
														.updateNotificationsDurationAndImageUrl(
																mEngineBinder
																		.getEngine()
																		.getPeelConfiguration()
																		.getCurrentPeelApiConfig(),
																notiSet,
																new PostSettingHandler() {

																	@Override
																	public void handleError(
																			MediaSourceException e) {
																		loadLackInfoCompleted(rec);
																	}

																	@Override
																	public void completePostSetting() {
																		loadLackInfoCompleted(rec);
																	}

																}));
									} else {
										loadLackInfoCompleted(rec);
									}
								}

								// A failed detail fetch still releases the record, so
								// classification goes ahead with whatever data the record already
								// has.
								@Override
								public void handleError(MediaSourceException e) {
									Log.e(LOG_TAG, e.getMessage());
									loadLackInfoCompleted(rec);
								}
							}));

		}

		/**
		 * Puts the record into at most one group and returns its next alarm time, or 0 for none.
		 * With start S and now N: an ended record returns 0. A record that is running and not
		 * canceled goes to on-now with N + 1 min. A record with S within 15 minutes goes to the
		 * 15-minute group unless canceled, with alarm S. A record with S within 8 hours and not
		 * canceled goes to the 8-hour group, with alarm S - 15 min. A record with S more than 8
		 * hours away returns S - 8 h.
		 */
		private long checkNextAlarmTime(DbNotificationRecord rec, long currentTime) {
			long alarmTime = 0x00L;

			// A record whose start plus duration lies before now has ended and gets neither an
			// alarm nor a group.
			if (rec != null && rec.getDuration() + rec.getStartTime() >= currentTime) {

				if (rec.getStartTime() < currentTime &&
						rec.getDuration() + rec.getStartTime() > currentTime && !rec.getIsCanceled_onnow()) {
					// already begin and not canceled
					mNotificationsOnNow.add(rec);
					// A one-minute repeat while the program runs lets the on-now progress bar be
					// redrawn each minute.
					alarmTime = currentTime + 60 * 1000;// set an alarm  part of duration
				} else if (rec.getStartTime() - TIME_15_MINS < currentTime
						&& rec.getStartTime() > currentTime) {
					// not begin , not reminded
					if (!rec.getIsCanceled_15m()) {
						mNotifications15M.add(rec);
					}
					// The alarm is set for the start time even when the 15-minute reminder was
					// canceled, so the record is checked again when it starts.
					alarmTime = rec.getStartTime();
				} else if (rec.getStartTime() - TIME_8_HOURS < currentTime
						&& rec.getStartTime() > currentTime && !rec.getIsCanceled_8h()) {
					// in 8 hours , not reminded
					mNotifications8H.add(rec);
					// For example, a start two hours from now gives an alarm 1 h 45 min from now,
					// when the record moves into the 15-minute group.
					alarmTime = rec.getStartTime() - TIME_15_MINS;
				} else if (rec.getStartTime() - TIME_8_HOURS > currentTime) {
					// not in 8 hours next remind time
					alarmTime = rec.getStartTime() - TIME_8_HOURS;
				}
			}
			return alarmTime;
		}

		/**
		 * Reports the pass as finished once every async step counted in mTaskNumber has ended.
		 * Dropping to zero or below triggers the callback.
		 */
		private void checkIfCanStopService() {
			Log.i(LOG_TAG, "checkIfCanStopService called with mTaskNumber : " + mTaskNumber);
			mTaskNumber--;
			if (mTaskNumber <= 0) {
				mOnTaskFinishedCallBack.OnTaskFinished();
			}
		}

		/**
		 * Sets the matching canceled flag on every record in each group so the next classification
		 * skips those reminders. It then writes the flags through the engine as one extra counted
		 * task.
		 */
		private void UserRemoveShowingNotification() {
			Log.i(LOG_TAG, "UserRemoveShowingNotification");

			Set<DbNotificationRecord> beDeleteSet = new HashSet<DbNotificationRecord>();

			if (mNotificationsOnNow.size() > 0) {
				for (int i = 0; i < mNotificationsOnNow.size(); i++) {
					mNotificationsOnNow.get(i).setIsCanceled_onnow();// remove from current notification
					beDeleteSet.add(mNotificationsOnNow.get(i));
				}
			}

			if (mNotifications15M.size() > 0) {
				for (int i = 0; i < mNotifications15M.size(); i++) {
					mNotifications15M.get(i).setIsCanceled_15m();
					beDeleteSet.add(mNotifications15M.get(i));
				}
			}

			if (mNotifications8H.size() > 0) {
				for (int i = 0; i < mNotifications8H.size(); i++) {
					mNotifications8H.get(i).setIsCanceled_8h();
					beDeleteSet.add(mNotifications8H.get(i));
				}
			}
			// Uses the "TEST" tag rather than LOG_TAG.
			Log.v("TEST", "UserRemoveShowingNotification+");
			if (beDeleteSet.size() > 0) {
					Log.i(LOG_TAG, "UserRemoveShowingNotification mTaskNumber = " + mTaskNumber);
					// The count is raised before the request starts, so a quick completion cannot
					// drop the count to zero while postCheckNextAlarm still holds its own count.
					mTaskNumber++;
					mAsyncOperations.track(mEngineBinder
							.getEngine()
							.getNotificationAlarmManager()
							.updateNotificationsToCanceled(
									mEngineBinder.getEngine()
											.getPeelConfiguration()
											.getCurrentPeelApiConfig(),
									beDeleteSet,
									new PostSettingHandler() {
										@Override
										public void handleError(
												MediaSourceException e) {
											checkIfCanStopService();
										}

										@Override
										public void completePostSetting() {
											checkIfCanStopService();
										}
									}));
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(LOG_TAG, "onCreate");
		// Binding is asynchronous. onEngineAvailable later sets the flag that onHandleIntent waits
		// for.
		mEngineBinder = new EngineServiceBinder(this, this);
		mEngineBinder.connectToEngineService();
		mNotificationManager = new RemindNotificationManager(this);
	}

	/**
	 * Waits for the engine (up to TIMEOUT) and then processes the intent.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Log.v(LOG_TAG, "onHandleIntent called");
		
		// Sleeps in 500 ms steps until the engine is bound. If more than 120000 ms pass, it logs
		// an error and drops the intent without touching alarms or notifications.
		if (intent != null) {
			int timePassed = 0;
			while(!mEngineAvailable && timePassed<= TIMEOUT){
				try {
					Log.v(LOG_TAG, "Thread.sleep for Engine");
					Thread.sleep(SLEEP_TIME);
					timePassed += SLEEP_TIME;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if(timePassed > TIMEOUT){
				Log.e(LOG_TAG, "Can't get Engine and timeout!");
			}
			else{
				updateByIntent(intent);
			}
		}
	}

	/**
	 * Handles one intent on the worker thread. When reminders are enabled, it may open a page for
	 * GO_PAGE, then runs one processor pass and blocks until that pass reports finished or the
	 * timeout expires. When reminders are disabled, it cancels the alarm and the notification.
	 */
	private void updateByIntent(Intent intent) {
		Log.v(LOG_TAG, "updateByIntent serviceCalledCount = " + firstGetScheduleCalledCount);

		if (isNotificationShowTurnedOn(this)) {
			boolean isRemove = REMOVE_ALARM
					.equalsIgnoreCase(intent.getAction());
			// A GO_PAGE intent comes from tapping a notification. It opens a page and is also
			// treated as a user removal when the pass runs below.
			boolean isGoPage = GO_PAGE.equalsIgnoreCase(intent.getAction());

			if (isGoPage) {

				Bundle bundle = intent.getExtras();
				Log.e(LOG_TAG, "isGoPage , bundle is not null " + bundle);
				if (bundle != null) {
					Log.e(LOG_TAG, "isGoPage , bundle size " + bundle.keySet().size());
					for (String key : bundle.keySet()) {
						Log.e(LOG_TAG, "updateByIntent getExtras" + key);
					}
				}

				// A tap on a single reminder carries all three extras and opens that program's
				// detail page. Any other tap goes to the main page's picks section.
				if (bundle != null && bundle.containsKey("extra_program_type")
						&& bundle.containsKey("extra_show_id")
						&& bundle.containsKey("extra_start_time")) {
					
					String programType = bundle.getString("extra_program_type");
					String show_id = bundle.getString("extra_show_id");
					// getLong returns 0 when the value is missing or has another type. The key
					// check above only tests presence.
					Long start_time = bundle.getLong("extra_start_time");

					DetailsType detailType = EngineUtils.fromVideoProgramType(programType);
					Intent detailIntent = DetailsIntentInfoMarshaller
							.createSendableIntent(this, show_id, detailType);
					detailIntent.addCategory(show_id+start_time);// keeps each intent distinct
					// The activity is started from a service, so it needs a new task. Clear-top
					// reuses the activity if it is already in the stack.
					detailIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(detailIntent);
				} else {
					Intent intent2 = NavigationUtils.NavigateToMainPage(null,
							"MyPicks",
							null, "MyPicks_ThisWeek",
							"TV_Tile_Today");
					startActivity(intent2);
				}
			}

			// reload the schedule and wait for the processor to finish
			firstGetScheduleCalledCount ++;

			NotificationsProcessor processor = new NotificationsProcessor(new OnTaskFinishedCallBack() {
				@Override
				public void OnTaskFinished() {
					Log.v(LOG_TAG, "OnTaskFinished called with serviceCalledCount " + firstGetScheduleCalledCount);
					firstGetScheduleCalledCount --;
					if(firstGetScheduleCalledCount <= 0){
						Log.v(LOG_TAG, "serviceCalledCount = " + firstGetScheduleCalledCount);
					}
				}
			});
			// Tapping the notification also counts as removal, so the showing reminders are marked
			// canceled and are not shown again.
			processor.getSchedule(isRemove | isGoPage);//onetime schedule update
			
			int timePassed = 0;
			// Blocking here keeps onHandleIntent from returning. When it returns, the service can
			// stop and onDestroy cancels the tracked async operations before they finish.
			while(firstGetScheduleCalledCount > 0 && timePassed<= TIMEOUT){
				try {
					Log.v(LOG_TAG, "Thread.sleep for processor");
					Thread.sleep(SLEEP_TIME);
					timePassed += SLEEP_TIME;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Builds the same action and request code that setNextAlarm uses, so this
			// PendingIntent matches the scheduled one and the cancel removes it.
			Intent nextIntent = getStartNotificationAlarmServiceIntent(this, false);
			PendingIntent nextPendingIntent = PendingIntent.getService(this, 0,
					nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			cancelAnAlarm(nextPendingIntent);
			mNotificationManager.cancelCurrentNotification();
			// Emptying the saved set makes the next enabled pass see a change and redraw.
			mPreviouslyNotifications.clear();
		}
		Log.v(LOG_TAG, "End");
	}

	/**
	 * Keeps a single pending alarm for the whole service. It cancels any earlier one and then
	 * schedules an add-all intent for the given wall-clock time.
	 */
	private void setNextAlarm(long time) {
		Intent nextIntent = getStartNotificationAlarmServiceIntent(this, false);
		PendingIntent nextPendingIntent = PendingIntent.getService(this, 0,
				nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		cancelAnAlarm(nextPendingIntent);
		setAnAlarm(time, nextPendingIntent);
	}

	private void setAnAlarm(Long triggerAtMills, PendingIntent pi) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Uses RTC, which is wall-clock time without waking the device, so an alarm that comes due
		// while the device sleeps is delivered once it wakes.
		am.set(AlarmManager.RTC, triggerAtMills, pi);
	}

	private void cancelAnAlarm(PendingIntent pi) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}

	@Override
	public void onDestroy() {


		// Any engine request still in flight is cancelled here, which is why updateByIntent waits
		// for the processor before returning.
		mAsyncOperations.cancelAll();

		mEngineBinder.disconnectedFromEngineService();
		Log.i(LOG_TAG, "onDestroy");
		super.onDestroy();
	}

	/**
	 * Returns no binder, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onEngineAvailable() {
		Log.v(LOG_TAG, "onEngineAvailable");
		mEngineAvailable = true;
	}

	@Override
	public void onEngineBindingFailed(EngineBindFailedException reason) {
		Log.v(LOG_TAG, reason.getLocalizedMessage());
		// If binding fails the service stops itself, and no pass runs for that binding.
		stopSelf();
	}

	/**
	 * Defaults used when a preference key has never been written: the dialog shows and reminders
	 * are on.
	 */
	private static boolean DEFAULT_NOTIFICATION_SHOW_DIALOG  = true;
	private static boolean DEFAULT_NOTIFICATION_SHOW_TURNEDON = true;
	private static final String NOTIFICATION_SHOW_DIALOG = "NOTIFICATION_SHOW_SHOWDIALOG";
	private static final String NOTIFICATION_SHOW_TURNEDON = "NOTIFICATION_SHOW_TURNON";

	/**
	 * Shows the reminder dialog at most once per install. The flag is cleared before the dialog
	 * appears, so dismissing it without a choice still counts as shown. Choosing the negative
	 * button turns reminders off, and the positive button leaves the setting unchanged.
	 */
	public static void popNotificationDialogIfNecessary(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences != null) {
			if (preferences.getBoolean(NOTIFICATION_SHOW_DIALOG, DEFAULT_NOTIFICATION_SHOW_DIALOG)) {

				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								break;

							// Only the preference is written here. The service is not started, so
							// any alarm already scheduled runs once more and then takes the
							// disabled branch, which cancels it.
							case DialogInterface.BUTTON_NEGATIVE: {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putBoolean(NOTIFICATION_SHOW_TURNEDON, false);

								editor.apply();
							}
							break;

							default:
								assert (false);
								break;
						}

					}
				};

				// put showDialog to false
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(NOTIFICATION_SHOW_DIALOG, false);
				editor.apply();

				new HtcAlertDialog.Builder(context)
						.setTitle(R.string.settings_notificaiton_title)
						.setMessage(R.string.settings_notificaiton_dialog_body)
						.setPositiveButton(R.string.ok,
								clickListener)
						.setNegativeButton(R.string.always_ready_dialog_turn_off,
								clickListener)
						.show();

			}
		}
	}

	/**
	 * Returns true when the key was never written. It returns false only when the key holds false
	 * or no preferences object is available.
	 */
	public static boolean isNotificationShowTurnedOn(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences != null) {
			return preferences.getBoolean(NOTIFICATION_SHOW_TURNEDON, DEFAULT_NOTIFICATION_SHOW_TURNEDON);
		}
		return false;
	}

	/**
	 * Saves the switch and then starts the service. An enabled pass reschedules alarms, and a
	 * disabled pass cancels the alarm and the notification.
	 */
	public static void setNotificationShowTurnedOn(Context context, boolean turnedOn) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(NOTIFICATION_SHOW_TURNEDON, turnedOn);
			editor.apply();
		}
		NotificationAlarmService.startNotificationAlarmService(context);
	}

	/**
	 * Sent when the user removes the notification. It also serves as the base that the tap intents
	 * modify. It uses request code 0 with the remove action, so it differs from the add-all alarm
	 * intent.
	 */
	private static PendingIntent getDeleteNotificationPendingIntent(Context context) {

		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				getStartNotificationAlarmServiceIntent(context, true), 0);

		return pendingIntent;
	}

	/**
	 * Builds the explicit intent every caller uses to reach this service. The action alone decides
	 * whether a pass is treated as a user removal or a plain reschedule.
	 */
	public static Intent
	getStartNotificationAlarmServiceIntent(Context context, boolean isDeleteIntent) {
		Intent intent = new Intent();

		if (isDeleteIntent) {
			intent.setAction(NotificationAlarmService.REMOVE_ALARM);
		} else {
			intent.setAction(NotificationAlarmService.ADD_ALL_ALARM);
		}

		intent.setClassName(context,"com.htc.videohub.ui.NotificationAlarmService");
		return intent;
	}

	public static void startNotificationAlarmService(Context context) {
		context.startService(getStartNotificationAlarmServiceIntent(context, false));
	}

	/**
	 * Called by a NotificationsProcessor when its last counted async step ends.
	 */
	public interface OnTaskFinishedCallBack {
		void OnTaskFinished();
	}
}
