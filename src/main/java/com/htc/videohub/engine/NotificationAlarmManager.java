/*
 * Keeps a table of notification alarm records, one set per user configuration, in step with
 * reminders and favorites, and tells a UI-side alarm service which alarms changed. Each public
 * mutator wraps a database step in a BaseTask run by SearchManager.executeSingleTask. performTask
 * changes rows through DbUserConfiguration inside a ConfigurationManager call, and respondToUI
 * logs, may send an explicit Intent to the alarm service, and completes the caller's handler.
 * scanForNextTwoDaysNtfStuff drives the periodic path: it deletes records whose start is over two
 * days old, turns upcoming reminder and favorite airings into records, queues them through
 * addNotifications and asks the service to schedule alarms. The favorite scan queries media
 * sources for each room configuration and drops hidden shows, sports airings that match no
 * favorite team, and TV reruns.
 */
package com.htc.videohub.engine;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.ConfigurationManager.DatabaseRunnable;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.SearchManager.BaseTask;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.NotificationsHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class manages notification alarm records.
 * 
 *
 */
public class NotificationAlarmManager {
    private static final String LOG_TAG = NotificationAlarmManager.class.getSimpleName();

    /**
     * Values stored in the source_type column to mark where a record came from; the delete queries
     * below match on these exact strings.
     */
    public final static String FROM_FAVORITE = "favorite";
    public final static String FROM_FAVORITE_SPORTSTEAM = "favoriteSportsTeam";
    public final static String FROM_REMINDER = "reminder";
    public static final String FROM_REMINDER_SCHEDULED = "reminderScheduled";

    /**
     * Supplies the Android context used to start the alarm service, the configuration manager used
     * for every database call, and the reminder, media source, hidden show and configuration
     * objects the scan reads.
     */
    private final EngineContext mEngineContext;
    
    public NotificationAlarmManager(EngineContext engineContext) {
        mEngineContext = engineContext;
    }
    
    /**
     * PUBLIC API of NotificationAlarmManager, ADD/INSERT a set of NotificationAlarmRecord  
     *      
     */    
    public AsyncOperation addNotifications(
                final PeelApiConfig peelApiConfig, 
                final Set<DbNotificationRecord> notificationsToAdd,                                
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // A null or empty set skips the database step, so no transaction is opened.
                if ((notificationsToAdd != null) && (!notificationsToAdd.isEmpty())) {
                    // If we're good, add the notifications to the database
                    addOrUpdateNotificationsInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            notificationsToAdd);
                }
            }
            
            @Override
            protected void respondToUI() {
                // This runs for an empty but non-null set too, and the service then gets an empty
                // array. The add path sends alarm_action 0, while both remove paths send 1.
                if (notificationsToAdd != null) {
                    Log.d(LOG_TAG, "Successfully added notifications [" + notificationsToAdd.toString() + "]");
                    // The set is copied into a typed array because the extra carries an array of
                    // records under the key notification_records.
                    DbNotificationRecord[] records = notificationsToAdd.toArray(new DbNotificationRecord[notificationsToAdd.size()]);
                    final Intent i = new Intent("com.htc.videohub.ACTION_UPDATE_AN_ALARM");
                    // The intent names an explicit component, so it goes to that one service class
                    // in that package.
                    i.setClassName("com.htc.videohub.ui", NOTIFICATION_ALARM_SERVICE);
                    i.putExtra("alarm_action", 0);
                    i.putExtra("notification_records", records);
                    mEngineContext.getContext().startService(i);

                }
                // The handler is optional; when one is given, it is told the operation is finished
                // after the service intent is sent.
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }

            }
        };
        return SearchManager.executeSingleTask(task);
    }

    /**
     * PUBLIC API of NotificationAlarmManager, DELETE a NotificationAlarmRecord  
     *      
     */    
    public AsyncOperation removeRemindedNotifications(
                final PeelApiConfig peelApiConfig, 
                final DbNotificationRecord notificationsToRemove,                                 
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // A single record is removed rather than a set; which rows match depends on its
                // source type, as shown in removeRemindedNotificationsInDb.
                if (notificationsToRemove != null) {
                    // If we're good, remove the notification from the database
                    removeRemindedNotificationsInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            notificationsToRemove);
                }
            }
            
            @Override
            protected void respondToUI() {
                if (notificationsToRemove != null) {
                    Log.d(LOG_TAG, "Successfully removed notifications [" + notificationsToRemove.toString() + "]");
                    final Intent i = new Intent("com.htc.videohub.ACTION_UPDATE_AN_ALARM");
                    i.setClassName("com.htc.videohub.ui", NOTIFICATION_ALARM_SERVICE);
                    i.putExtra("alarm_action", 1);
                    // The single record goes under notification_record (singular), so the service
                    // sees a different key here than on the set-based paths, which use
                    // notification_records.
                    i.putExtra("notification_record", notificationsToRemove);
                    mEngineContext.getContext().startService(i);
                }
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }    
    
    /**
     * PUBLIC API of NotificationAlarmManager, DELETE a set of NotificationAlarmRecord
     * whose sourceType is favorite or favorite sports team. 
     *      
     */    
    public AsyncOperation removeFavoriteNotifications(
                final PeelApiConfig peelApiConfig, 
                final Set<DbNotificationRecord> tvshowsNotificationsToRemove,  
                final Set<DbNotificationRecord> moviesNotificationsToRemove,
                final boolean isRemveOldSportsTeamsNotifications,   
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                    // There is no null check here because removeFavoriteNotificationsInDb accepts
                    // null or empty sets, and the sports flag alone can still trigger a delete.
                    removeFavoriteNotificationsInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            tvshowsNotificationsToRemove, 
                            moviesNotificationsToRemove,
                            isRemveOldSportsTeamsNotifications);
            }
            
            @Override
            protected void respondToUI() {
                // TV show and movie removals reach the service in two separate intents, each with
                // alarm_action 1. Sports-team rows deleted through the flag are not listed in any
                // intent.
                if (tvshowsNotificationsToRemove != null) {
                    Log.d(LOG_TAG, "Successfully removed notifications [" + tvshowsNotificationsToRemove.toString() + "]");
                    DbNotificationRecord[] records = tvshowsNotificationsToRemove.toArray(new DbNotificationRecord[tvshowsNotificationsToRemove.size()]);

                    final Intent i = new Intent("com.htc.videohub.ACTION_UPDATE_AN_ALARM");
                    i.setClassName("com.htc.videohub.ui", NOTIFICATION_ALARM_SERVICE);
                    i.putExtra("alarm_action", 1);
                    i.putExtra("notification_records", records);
                    mEngineContext.getContext().startService(i);
                }
                
                if (moviesNotificationsToRemove != null) {
                    Log.d(LOG_TAG, "Successfully removed notifications [" + moviesNotificationsToRemove.toString() + "]");
                    DbNotificationRecord[] records = moviesNotificationsToRemove.toArray(new DbNotificationRecord[moviesNotificationsToRemove.size()]);

                    final Intent i = new Intent("com.htc.videohub.ACTION_UPDATE_AN_ALARM");
                    i.setClassName("com.htc.videohub.ui", NOTIFICATION_ALARM_SERVICE);
                    i.putExtra("alarm_action", 1);
                    i.putExtra("notification_records", records);
                    mEngineContext.getContext().startService(i);
                }
                
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }        
    
    /**
     * PUBLIC API of NotificationAlarmManager, UPDATE a set of NotificationAlarmRecord to be canceled.  
     *      
     */    
    public AsyncOperation updateNotificationsToCanceled(
                final PeelApiConfig peelApiConfig, 
                final Set<DbNotificationRecord> notificationsToCancel,                                 
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // A null or empty set skips the update.
                if ((notificationsToCancel != null) && (!notificationsToCancel.isEmpty())) {
                    // If we're good, update the notifications in the database
                    updateNotificationsCanceledStatusInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            notificationsToCancel);
                }
            }
            
            @Override
            protected void respondToUI() {
                // Unlike the add and remove paths, no service intent is sent; only the stored
                // status changes.
                if (notificationsToCancel != null) {
                    Log.d(LOG_TAG, "Successfully update notifications to be canceled [" + notificationsToCancel.toString() + "]");
                }
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }
    
    /**
     * PUBLIC API of NotificationAlarmManager, UPDATE a set of NotificationAlarmRecord to be fired.  
     *      
     */    
    public AsyncOperation updateNotificationsToFired(
                final PeelApiConfig peelApiConfig, 
                final Set<DbNotificationRecord> notificationsToFire,                                 
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // A null or empty set skips the update.
                if ((notificationsToFire != null) && (!notificationsToFire.isEmpty())) {
                    // If we're good, update the notifications in the database
                    updateNotificationsFiredStatusInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            notificationsToFire);
                }
            }
            
            @Override
            protected void respondToUI() {
                // As with cancel, nothing is sent to the alarm service; only the database is
                // touched.
                if (notificationsToFire != null) {
                    Log.d(LOG_TAG, "Successfully update notifications to be fired [" + notificationsToFire.toString() + "]");
                }
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }

    /**
     * PUBLIC API of NotificationAlarmManager, UPDATE a set of NotificationAlarmRecord duration/imagUrl fields.  
     *      
     */    
    public AsyncOperation updateNotificationsDurationAndImageUrl(
                final PeelApiConfig peelApiConfig, 
                final Collection<DbNotificationRecord> notificationsToEdit,                                 
                PostSettingHandler postSettingHandler) {
        
        BaseTask task = new BaseTask(postSettingHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // Only null is checked, so an empty collection still opens a transaction that
                // loops zero times. A Collection is accepted, so a list with a repeated record
                // updates that row once per occurrence.
                if (notificationsToEdit != null) {
                    // If we're good, update the notifications in the database
                    updateNotificationsDurationAndImageUrlInDb(
                            peelApiConfig.getUserConfigurationId(), 
                            notificationsToEdit);
                }
            }
            
            @Override
            protected void respondToUI() {
                if (notificationsToEdit != null) {
                    Log.d(LOG_TAG, "Successfully update notifications duration [" + notificationsToEdit.toString() + "]");
                }
                if (postSettingHandler != null) {
                    postSettingHandler.completePostSetting();
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }

    /**
     * PUBLIC API of NotificationAlarmManager, retrieve all NotificationAlarmRecords.  
     *      
     */    
    public AsyncOperation getAllNotifications(
                final PeelApiConfig peelApiConfig, 
                final NotificationsHandler notificationHandler) {
        
        BaseTask task = new BaseTask(notificationHandler) {
            // Starts as an empty set and is replaced by the database read; respondToUI hands
            // whatever this field holds to the handler.
            private Set<DbNotificationRecord> mResult = new HashSet<DbNotificationRecord>();

            @Override
            protected void performTask() throws MediaSourceException {               
                mResult = getAllNotificationsInDb(peelApiConfig.getUserConfigurationId());
            }
            
            @Override
            protected void respondToUI() {
                if (notificationHandler != null) {
                    notificationHandler.handleNotifications(mResult);
                }
            }
        };
        return SearchManager.executeSingleTask(task);
    }
        
    /**
     * One database action applied to one record. It lets the insert, cancel, fire and duration
     * paths share the same transaction loop.
     */
    private interface DbOperation {
        void run(SQLiteDatabase database, long userConfigurationId, DbNotificationRecord notification) throws DatabaseException;
    }    
    
    /**
     * Runs op on each record in the collection's iteration order, all inside one runInTransaction
     * call. A DatabaseException from any record ends the loop and propagates out of the runnable.
     */
    private void doOperationOnNotificationsInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> notifications, 
            final DbOperation op) throws MediaSourceException {
        
        mEngineContext.getConfigurationManager().runInTransaction(
                new DatabaseRunnable<Void>() {
                    @Override
                    public Void run(SQLiteDatabase database) throws MediaSourceException {
                        
                        for (DbNotificationRecord notification : notifications) {
                            op.run(database, userConfigurationId, notification);
                        }
                        
                        // The runnable is typed Void, so null is its only possible result.
                        return null;
                    }});    
        
    }
    
    private void addOrUpdateNotificationsInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> notificationsToAdd) throws MediaSourceException {

        doOperationOnNotificationsInDb(
                userConfigurationId, 
                notificationsToAdd, 
                new DbOperation() {  
                    @Override
                    public void run(SQLiteDatabase database, final long userConfigurationId, final DbNotificationRecord notification) throws DatabaseException {
                        // The per-record action for the add path; the same userConfigurationId is
                        // passed with every record in the batch.
                        DbUserConfiguration.insertOrUpdateNotification(database, userConfigurationId, notification);
                    }});

    }
      
    private void removeRemindedNotificationsInDb(
            final long userConfigurationId, 
            final DbNotificationRecord notificationsToRemove) throws MediaSourceException {
        mEngineContext.getConfigurationManager().runInTransaction(
                new DatabaseRunnable<Void>() {
                    @Override
                    public Void run(SQLiteDatabase database) throws MediaSourceException {
                        // Delete the notifications from the database
                        String whereClause = String.format("%s = ?", "user_configuration_id");
                        // Only the user configuration id is bound as a ? argument; the other
                        // conditions are inlined as escaped literals.
                        String[] whereArgs = new String[] {String.valueOf(userConfigurationId)};

                        // Example: a record with source type reminder and show id 42 gives
                        // user_configuration_id = ? AND source_type = 'reminder' AND show_id =
                        // '42'. sqlEscapeString wraps each value in single quotes and doubles any
                        // quote inside it.
                        whereClause += String.format(" AND %s = %s AND %s = %s", "source_type",
                                DatabaseUtils.sqlEscapeString(String.valueOf(notificationsToRemove.getSourceType())),
                                "show_id", DatabaseUtils.sqlEscapeString(String.valueOf(notificationsToRemove.getShowId())));
                        
                        // start_time is also a remove condition -- if same id with different startTime
                        if (notificationsToRemove.getSourceType().equalsIgnoreCase(FROM_REMINDER_SCHEDULED)) {
                            // The source type is compared ignoring case. For a scheduled reminder
                            // starting at 1700 this appends AND start_time = '1700', with the
                            // value quoted but not passed through sqlEscapeString.
                            whereClause += String.format(" AND %s = '%s'", "start_time", notificationsToRemove.getStartTime());
                        }                            
                        
                        DbUserConfiguration.deleteNotification(database, whereClause, whereArgs);
                        
                        return null;
                    }});        
    }
    
    private void removeFavoriteNotificationsInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> tvshowsNotificationsToRemove,
            final Collection<DbNotificationRecord> moviesNotificationsToRemove,
            final boolean isRemveOldSportsTeamsNotifications) throws MediaSourceException {
        mEngineContext.getConfigurationManager().runInTransaction(
                new DatabaseRunnable<Void>() {
                    @Override
                    public Void run(SQLiteDatabase database) throws MediaSourceException {
                        // Delete the notifications from the database
                        String whereClause = String.format("%s = ?", "user_configuration_id");
                        // The user id stays a bound argument, and the favorite and sports
                        // conditions are ANDed onto it below.
                        String[] whereArgs = new String[] {String.valueOf(userConfigurationId)};
                        
                        String whereClauseForTvshowAndMovie = null;
                        String whereClauseForSportsTeam = null;                        
                        
                        // Merges both collections so TV shows and movies share one IN list; both
                        // are matched under the favorite source type.
                        Set<DbNotificationRecord> ntfSet = new HashSet<DbNotificationRecord>(); 
                        if ((tvshowsNotificationsToRemove != null) && (tvshowsNotificationsToRemove.size() > 0)) {
                            ntfSet.addAll(tvshowsNotificationsToRemove);
                        }
                        if ((moviesNotificationsToRemove != null) && (moviesNotificationsToRemove.size() > 0)) {
                            ntfSet.addAll(moviesNotificationsToRemove);
                        }                          
                        if ((ntfSet != null) && (ntfSet.size() > 0)) {
                            // Example: show ids a and b give (source_type = 'favorite' AND show_id
                            // IN ('a', 'b')). The ids come from a Set of escaped strings, so an id
                            // present in both collections appears once.
                            final String ids = TextUtils.join(", ", getDbNotificationIdSet(ntfSet));
                            whereClauseForTvshowAndMovie = String.format(
                                    "(%s = '%s' AND %s IN (%s))", 
                                    "source_type", NotificationAlarmManager.FROM_FAVORITE,
                                    "show_id", ids);
                        }    

                        // Sports-team rows are matched by source type alone, so the flag deletes
                        // every favoriteSportsTeam row for this user configuration, not just
                        // listed shows.
                        if (isRemveOldSportsTeamsNotifications) {
                            whereClauseForSportsTeam = String.format(
                                    "(%s = '%s')", 
                                    "source_type", NotificationAlarmManager.FROM_FAVORITE_SPORTSTEAM);
                        }
                        // If neither condition was built, nothing is deleted for this user
                        // configuration.
                        if (TextUtils.isEmpty(whereClauseForTvshowAndMovie) && TextUtils.isEmpty(whereClauseForSportsTeam)) {
                            return null;
                        } else if (!TextUtils.isEmpty(whereClauseForTvshowAndMovie) && !TextUtils.isEmpty(whereClauseForSportsTeam)) {
                            // The OR is wrapped in parentheses so the user id condition applies to
                            // both branches, giving user_configuration_id = ? AND ((favorite
                            // clause) OR (source_type = 'favoriteSportsTeam')).
                            whereClause += " AND (" + whereClauseForTvshowAndMovie + " OR " + whereClauseForSportsTeam + ")";
                        } else if (!TextUtils.isEmpty(whereClauseForTvshowAndMovie)) { // TextUtils.isEmpty(whereClauseForSportsTeam)
                            // Only the favorite show clause was built, because the sports flag was
                            // false.
                            whereClause += " AND " + whereClauseForTvshowAndMovie;
                        } else if (!TextUtils.isEmpty(whereClauseForSportsTeam)) { // TextUtils.isEmpty(whereClauseForTvshowAndMovie)
                            // Only the sports clause was built, because both collections were null
                            // or empty.
                            whereClause += " AND " + whereClauseForSportsTeam;
                        }

                        DbUserConfiguration.deleteNotification(database, whereClause, whereArgs);
                        
                        return null;
                    }});        
    }

    private void removeExpiredNotificationsInDb(
            final long userConfigurationId, 
            final long curremTime) throws MediaSourceException {
        mEngineContext.getConfigurationManager().runInTransaction(
                new DatabaseRunnable<Void>() {
                    @Override
                    public Void run(SQLiteDatabase database) throws MediaSourceException {
                        // Delete the notifications from the database
                        String whereClause = String.format("%s = ?", "user_configuration_id");
                        String[] whereArgs = new String[] {String.valueOf(userConfigurationId)};
                        
                        // The cutoff is two days before curremTime: 2*24*3600*1000 = 172,800,000
                        // ms, with the final 1000L making the product a long. For curremTime
                        // 1,000,000,000,000, rows with start_time below 999,827,200,000 are
                        // deleted.
                        Long twoDaysAgoTimes = curremTime - 2 * 24 * 3600 * 1000L;          
                        // The cutoff is inlined as a quoted literal, in the same way the
                        // scheduled-reminder delete writes start_time.
                        whereClause += String.format(" AND %s < '%s'", "start_time", twoDaysAgoTimes);
                            
                        DbUserConfiguration.deleteNotification(database, whereClause, whereArgs);
                        
                        return null;
                    }});        
    }    
    
    /**
     * Escapes each show id as an SQL literal so it can go straight into an IN list. The result is
     * a HashSet, so the order of ids in the joined string is not fixed, but repeats are removed.
     */
    private Set<String> getDbNotificationIdSet(final Collection<DbNotificationRecord> ntfSet) {
        final Set<String> idSet = new HashSet<String>();
        for (final DbNotificationRecord ntf : ntfSet) {
            idSet.add(DatabaseUtils.sqlEscapeString(String.valueOf(ntf.getShowId())));
        }
        return idSet;
    }

    private void updateNotificationsCanceledStatusInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> notificationsToUpdate) throws MediaSourceException {

        doOperationOnNotificationsInDb(
                userConfigurationId, 
                notificationsToUpdate, 
                new DbOperation() {  
                    @Override
                    public void run(SQLiteDatabase database, final long userConfigurationId, final DbNotificationRecord notification) throws DatabaseException {
                        // The per-record action for the cancel path, run inside the shared
                        // transaction loop.
                        DbUserConfiguration.updateNotificationCanceledStatus(database, userConfigurationId, notification);
                    }});
    }

    private void updateNotificationsDurationAndImageUrlInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> notificationsToUpdate) throws MediaSourceException {

        doOperationOnNotificationsInDb(
                userConfigurationId, 
                notificationsToUpdate, 
                new DbOperation() {  
                    @Override
                    public void run(SQLiteDatabase database, final long userConfigurationId, final DbNotificationRecord notification) throws DatabaseException {
                        // The per-record action for the duration and image URL path; it shares the
                        // same loop and transaction handling.
                        DbUserConfiguration.updateNotificationDurationAndImageUrl(database, userConfigurationId, notification);
                    }});
    }

    
    private void updateNotificationsFiredStatusInDb(
            final long userConfigurationId, 
            final Collection<DbNotificationRecord> notificationsToUpdate) throws MediaSourceException {

        doOperationOnNotificationsInDb(
                userConfigurationId, 
                notificationsToUpdate, 
                new DbOperation() {  
                    @Override
                    public void run(SQLiteDatabase database, final long userConfigurationId, final DbNotificationRecord notification) throws DatabaseException {
                        // The per-record action for the fired path, run inside the shared
                        // transaction loop.
                        DbUserConfiguration.updateNotificationFiredStatus(database, userConfigurationId, notification);
                    }});
    }

    private Set<DbNotificationRecord> getAllNotificationsInDb(final long userConfigurationId) throws MediaSourceException {        
        // A read through runInReadableDatabase rather than runInTransaction; the helper's set is
        // returned as is.
        return mEngineContext.getConfigurationManager().runInReadableDatabase(
                new DatabaseRunnable<Set<DbNotificationRecord>>() {
                    @Override
                    public Set<DbNotificationRecord> run(SQLiteDatabase database) throws MediaSourceException {
                        Set<DbNotificationRecord> allNotifications = 
                                DbUserConfiguration.getAllNotifications(database, userConfigurationId);
                        return allNotifications;
                    }});        
    }
    
    /**
     * The component class for every explicit intent in this class: add, remove and the add-all
     * request all go to this service.
     */
    private static final String NOTIFICATION_ALARM_SERVICE = "com.htc.videohub.ui.NotificationAlarmService";
    
    /**
     * scanning the favorites, reminded and remindedScheduled for the next two days
     */   
    public void scanForNextTwoDaysNtfStuff() throws MediaSourceException {
        Log.i(LOG_TAG, "scanForNextTwoDaysNtfStuff start");        
        // One time value, in the device's current time zone, serves as the reference for the
        // expiry cutoff, the reminder window and both favorite queries.
        Time currentTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
        
        // remove expired notifications from DB first
        removeExpiredNotificationsInDb(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig().getUserConfigurationId(), currentTime.toMillis(false));

        // Collects every candidate record from reminders and favorites so they can be written in
        // one batched add.
        Set<DbNotificationRecord> notifications = new HashSet<DbNotificationRecord>();
        // 2 is the window handed to the reminder manager, matching the two days in this method's
        // description.
        mEngineContext.getReminderManager().getScheduledItemsWithinPeriod(notifications, currentTime, 2);
        // Favorites are appended to the same set after the reminder items.
        this.scanForFavoriteItems(notifications, mEngineContext, currentTime);
        // The returned AsyncOperation is discarded and no handler is passed. Every record is
        // stored under the current configuration's user configuration id, even though the favorite
        // scan covers every room configuration.
        this.addNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), notifications, null); 
        
        // No record list is attached, unlike the per-change intents; only the action tells the
        // service what to do.
        final Intent addAllAlarmsIntent = new Intent("com.htc.videohub.ACTION_ADD_ALL_ALARM");
        addAllAlarmsIntent.setClassName("com.htc.videohub.ui", NOTIFICATION_ALARM_SERVICE);        
        mEngineContext.getContext().startService(addAllAlarmsIntent);
        
        Log.i(LOG_TAG, "scanForNextTwoDaysNtfStuff end");
    }
    
    /**
     * scanning favorites for the next two days
     */
    private void scanForFavoriteItems(final Set<DbNotificationRecord> notifications, final EngineContext engineContext, final Time currentTime) 
            throws DatabaseException, DiskSpaceException {
        // Media sources are looked up by name and cast, so a source registered under that name
        // with a different type makes the cast throw ClassCastException.
        PeelContentWrapper peelMediaSource = (PeelContentWrapper) engineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        SportsMediaSource sportsMediaSource = (SportsMediaSource) engineContext.getMediaSourceManager().findMediaSourceByName("Sports");
        
        assert(peelMediaSource != null);
        HiddenShowManager hiddenManager = engineContext.getHiddenShowManager();
        // One list is reused for both scans in every room. It is cleared before each scan because
        // the scan methods only append to it.
        ArrayList<BaseResult> scheduledItems = new ArrayList<BaseResult>();
        Set<DbNotificationRecord> notificationRecords = new HashSet<DbNotificationRecord>();

        // Each room configuration is scanned on its own, and the results from all rooms go into
        // the caller's single notifications set.
        for (ActiveConfiguration roomConfig : engineContext.getPeelConfiguration().getRoomConfigurations()) {
            // favorite
            Set<String> favSet = FavoriteManager.getAllFavoriteIds(roomConfig);
            Set<NameValuePair> favSportsTeams = roomConfig.getUserConfiguration().getFavoriteSportsTeams();

            // 1) scan for Sports teams first, and check if it's sports team
            scheduledItems.clear();
            scanForSportsTeams(scheduledItems, favSportsTeams, peelMediaSource, sportsMediaSource, hiddenManager, roomConfig, currentTime);
            // Sports airings are tagged FROM_FAVORITE_SPORTSTEAM, the type that the sports flag in
            // removeFavoriteNotificationsInDb deletes wholesale.
            notificationRecords = constructNotificationRecords(scheduledItems, NotificationAlarmManager.FROM_FAVORITE_SPORTSTEAM);
            // constructNotificationRecords returns null for an empty list, hence this null check.
            if ((notificationRecords != null) && (notificationRecords.size() > 0)) {
                notifications.addAll(notificationRecords);
            }
            
            // 2) scan for other Favorites
            scheduledItems.clear();
            scanForTvshowsAndMovies(scheduledItems, favSet, peelMediaSource, hiddenManager, roomConfig, currentTime);
            // Show and movie airings are tagged FROM_FAVORITE, the type that
            // removeFavoriteNotificationsInDb matches by show id.
            notificationRecords = constructNotificationRecords(scheduledItems, NotificationAlarmManager.FROM_FAVORITE);
            if ((notificationRecords != null) && (notificationRecords.size() > 0)) {
                notifications.addAll(notificationRecords);
            }
        } // END for roomConfig 
    }
    
    /**
     * Fetches every sports airing for the room in a fixed two-day window and passes them to the
     * sports source. It then keeps only non-hidden airings that FavoriteManager matches to a
     * favorite team, and does nothing when the team set is null or empty.
     */
    public void scanForSportsTeams(ArrayList<BaseResult> scheduledItems, Set<NameValuePair> favSportsTeams, PeelContentWrapper peelMediaSource, SportsMediaSource sportsMediaSource, HiddenShowManager hiddenManager, ActiveConfiguration roomConfig, Time currentTime) {
        if ((favSportsTeams != null) && (favSportsTeams.size() > 0)) {               
            // 1000*60*60*24*2 = 172,800,000 ms, a fixed 48-hour window starting at currentTime.
            final long timeWindowMilliseconds = (1000L * 60 * 60 * 24) * 2;   // 2 day in milliseconds                
            ArrayList<ScheduleResult> results = null;
            try {
                results = peelMediaSource.getForYouNowAndNext(
                    roomConfig, 
                    QueryOptions.ContentType.Sports, 
                    -1,
                    currentTime, 
                    timeWindowMilliseconds,                             
                    Integer.MAX_VALUE,   // unlimited result
                    false);
            } catch (MediaSourceException e) {
                // A failed fetch is printed and leaves results null, which ends the method at the
                // null check below.
                e.printStackTrace();
            }

            try {
                if ((results != null) && (results.size() > 0)) {
                    // Called only for a non-empty list. If it throws, the exception is logged and
                    // the results already fetched are still filtered.
                    sportsMediaSource.getGamesOnLater(results);
                }
            } catch (MediaSourceException e) {
                // Server-side failures are logged as a warning without the exception; any other
                // failure is logged as an error with it.
                if (SportsMediaSource.isCausedByServerProblem(e)) {
                    Log.w(LOG_TAG, "Encountered and ignoring sports server issue!");
                } else {
                    Log.e(LOG_TAG, "Encountered and ignoring:", e);
                }
            }
            
            if (results == null) {
                return;
            }

            // Filter the sports for only the ones that match favorite sport teams
            for (ScheduleResult result : results) {
                final String videoId = result.getString("videoID");
                // Hidden shows are checked by the airing's videoID within this room configuration.
                if (!hiddenManager.isShowHidden(roomConfig, videoId)) {
                    boolean liveSportTypeFav = FavoriteManager.isIncludedFavoriteSportTeam(roomConfig, result);
                    // contains uses equals, so an airing already in the list is not added twice.
                    if (liveSportTypeFav && !scheduledItems.contains(result)) {
                        scheduledItems.add(result);
                    }
                }
            }
        }        
    }

    /**
     * For each non-hidden favorite id, queries its airings from now through the computed window
     * and keeps the first-run ones. A failed query for one id is printed and the loop moves on to
     * the next id.
     */
    public void scanForTvshowsAndMovies(ArrayList<BaseResult> scheduledItems, Set<String> favSet, PeelContentWrapper peelMediaSource, HiddenShowManager hiddenManager, ActiveConfiguration roomConfig, Time currentTime) {
        if ((favSet != null) && (favSet.size() > 0)) {
            // 2 days
            final long queryDuration = TimeUtil.getDifferentTimeAtBeginOfTheDay(currentTime, 2).toMillis(false) - currentTime.toMillis(false);
        
            for (String favID : favSet) {
                // The hidden check uses the favorite id itself, before any query is made.
                if (!hiddenManager.isShowHidden(roomConfig, favID)) {
                    try {
                        final ArrayList<ScheduleResult> favResults = 
                                peelMediaSource.getOnNowAndLater(
                                        roomConfig, 
                                        QueryOptions.DetailsType.AnyShow, 
                                        favID,
                                        currentTime,
                                        queryDuration);
                        // Filter the favorite shows for only First Run programs in the current now & next schedules
                        for (ScheduleResult result : favResults) {
                            boolean firstRun = isFirstRun(result);
                            if (firstRun) {
                                // An airing returned for two different favorite ids is kept once,
                                // because contains checks equals.
                                if (!scheduledItems.contains(result)) {
                                    scheduledItems.add(result);
                                }
                            }
                        }                        
                    } catch (MediaSourceException e) {
                        e.printStackTrace();
                    }
                }
            }        
        }
    }
    
    /**
     * Only TV shows can fail this test: any other value from parseProgramType counts as first run.
     * Example: a movie returns true, and a TV show without scheduleIsFirstRun returns false
     * because that lookup defaults to false.
     */
    private boolean isFirstRun(BaseResult result) {
        // Check program type, only TV shows can be first runs
        VideoResult.ProgramType type = VideoResult.parseProgramType(result.getString("videoProgramType"));
        boolean isFirstRun = true;
        if (type == VideoResult.ProgramType.TVShow) {
            isFirstRun = SearchManager.getBooleanProperty(result, "scheduleIsFirstRun", false);
        }
        return isFirstRun;
    }
    
    /**
     * Returns null, not an empty set, for a null or empty list, which is why callers null-check
     * the result. Entries that come back null are skipped.
     */
    public static Set<DbNotificationRecord> constructNotificationRecords(final ArrayList<BaseResult> scheduledItems, final String sourceType) {
        Set<DbNotificationRecord> notifications = null;
        if ((scheduledItems != null) && (scheduledItems.size() > 0)) {
            notifications = new HashSet<DbNotificationRecord>();
            for (BaseResult schedule : scheduledItems) {
                final DbNotificationRecord rec = constructNotificationRecords(schedule, sourceType);
                if (rec != null) {
                    notifications.add(rec);
                }
            }
        } else {
            assert(false);
        }
        return notifications;
    }

    public static DbNotificationRecord constructNotificationRecords(final BaseResult scheduledItems, final String sourceType) {
        DbNotificationRecord rec = null;
        if (scheduledItems == null) {
            assert(false);
        } else {
            // Copies the id, title, program type, channel fields and image URL. fired starts at 0
            // and canceled at false. toMillis(true) makes Time work out daylight saving itself
            // instead of using its isDst field, and a missing air time becomes 0.
            rec = new DbNotificationRecord (
                    scheduledItems.getString("videoID"),    
                    scheduledItems.getToString("showTitle"),  
                    scheduledItems.getToString("videoProgramType"),  
                    sourceType,    
                    scheduledItems.getToString("channelCallSign"),  
                    scheduledItems.getToString("channelMappedNumber"),  
                    scheduledItems.getToString("VideoImageURL"),  
                    scheduledItems.getTime("scheduleAirTime") != null ? scheduledItems.getTime("scheduleAirTime").toMillis(true) : 0,              
                    0,   // fired
                    false);  // boolean canceled
            long duration = 0;
            // A missing videoDuration leaves the duration at 0.
            rec.setDuration(scheduledItems.getLong("videoDuration") != null ? scheduledItems.getLong("videoDuration") : duration);
        }
        return rec;
    }

    /**
     * Builds bare records holding only a show id, taken from each pair's name, and the given
     * source type, and returns null for null or empty input. removeFavoriteNotificationsInDb reads
     * only getShowId from its inputs, so records like these are enough there.
     */
    public Set<DbNotificationRecord> constructFavoriteNotificationRecords(final Set<NameValuePair> favoriteSet, final String sourceType) {
        Set<DbNotificationRecord> notifications = null;
        if ((favoriteSet != null) && (favoriteSet.size() > 0)) {
            notifications = new HashSet<DbNotificationRecord>();
            for (final NameValuePair entry : favoriteSet) {
                DbNotificationRecord rec = new DbNotificationRecord();
                rec.setShowId(entry.getName());
                rec.setSourceType(sourceType);
                notifications.add(rec);
            }
        } else {
            assert(false);
        }
        return notifications;
    }    
   
}
