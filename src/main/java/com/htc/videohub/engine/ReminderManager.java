/*
 * Keeps two in-memory reminder tables, loaded from configuration storage when the manager is
 * built: scheduled airings keyed by ScheduledItemKey, and remind-me shows keyed by episode id or
 * video id. Each public change updates these tables at once and then queues database, calendar and
 * notification work through runAsync on SearchManager.LIFO_THREAD_POOL_EXECUTOR. The query methods
 * copy the tables inside SearchManager tasks and hand lists to a ResultHandler. A scan, started by
 * scanForNewlyAvailableStuff under a partial wake lock, drops ended airings. It then fetches a
 * week of upcoming airings for every remind-me video id in each room configuration, adds first-run
 * airings to the scheduled table and marks when-available shows as available. Blocks that must not
 * be interleaved with other table calls lock on the Hashtable itself, because every Hashtable
 * method synchronizes on that same monitor.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.text.format.Time;

import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.reminders.ScheduleResultToDatabase;
import com.htc.videohub.engine.reminders.ShowResultToDatabase;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ReminderManager {
    private static final String LOG_TAG = ReminderManager.class.getSimpleName();

    /**
     * Upper bound for the scan's wake lock: 1000*60*2 = 120,000 ms, or two minutes. If the scan
     * never reaches its release in synchronouslyScanForNewlyAvailableStuff, the lock still lapses
     * after this time.
     */
    private static final long SCAN_TIMEOUT_MILLIS = 1000*60*2;

    public static final boolean DEBUG_REMINDERS = false;

    private final EngineContext mEngineContext;

    /**
     * Maps ShowResult objects to their database table; it is passed to every load, add and remove
     * of remind-me items, and its table name is used when wiping all reminders.
     */
    private final ShowResultToDatabase mRemindMeShim = new ShowResultToDatabase();
    /**
     * Same role as mRemindMeShim, but for ScheduleResult rows of the scheduled-airing table.
     */
    private final ScheduleResultToDatabase mScheduleShim;

    // TODO: Volatile or synchronized so these maps will not be messed up with multi-threads
    private final Hashtable<ScheduledItemKey, ScheduleResult> mScheduledItems;
    /**
     * Remind-me shows, keyed by the value of getReminderId, so an episode id when one is set and
     * the video id otherwise. Lookups in the scan try both keys in that order.
     */
    private final Hashtable<String, ShowResult> mRemindMeItems;

    /**
     * Both tables are created empty and then filled by the configuration manager with their
     * matching shim, so every stored reminder is in memory before any query runs. The local
     * calendar is then ensured, which later calendar adds and removes depend on.
     */
    public ReminderManager(EngineContext engineContext) throws DatabaseException, DiskSpaceException {
        mEngineContext = engineContext;
 
        mScheduleShim = new ScheduleResultToDatabase();

        mScheduledItems = new Hashtable<ScheduledItemKey, ScheduleResult>();
        mEngineContext.getConfigurationManager().loadReminderItems(mScheduledItems, mScheduleShim, mEngineContext);

        mRemindMeItems = new Hashtable<String, ShowResult>();
        mEngineContext.getConfigurationManager().loadReminderItems(mRemindMeItems, mRemindMeShim, mEngineContext);

        mEngineContext.getCalendarManager().ensureLocalCalendar();
    }

    /**
     * Builds one list for the reminder screen. Upcoming airings are collapsed to one entry per
     * video id, keeping the earliest, and per-video counts go into mScheduledExtraInfo. Then come
     * first-run remind-me shows and not-yet-available when-available shows that have no upcoming
     * airing. For example, two airings of video X, one of them a first run, give a single X entry
     * with counts new=1 and reminder=2.
     */
    public SearchManager.AsyncOperation queryScheduledAndRemindMeItems(final ResultHandler resultHandler) {
        SearchManager.BaseTask task = new SearchManager.BaseTask(resultHandler) {

            private ArrayList<BaseResult> mResults;
            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#performTask()
             */
            @Override
            protected void performTask() throws MediaSourceException {
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
                ArrayList<BaseResult> listOfScheduledItems = new ArrayList<BaseResult>(mScheduledItems.values());
                // Ordering by air time matters twice below: the trimming loop only looks at the
                // head of the list, and the first entry seen for a video id is its earliest
                // airing, which is the one added to results.
                Collections.sort(listOfScheduledItems, ScheduleResult.oldestAirTimeFirstComparator);

                //Hashtable for ReminderExtraInfo, to store number of Newly Scheduled item, number of Reminder scheduled
                mScheduledExtraInfo = new Hashtable<String, ReminderExtraInfo>();

                // Filter out schedule reminders that has been taken place
                Time now = TimeUtil.getCurrentTimeUTC();
                // Removes leading entries whose end time is already past and stops at the first
                // one that has not ended, so the loop never scans the whole list once a current
                // airing is reached.
                while (!listOfScheduledItems.isEmpty() && ((ScheduleResult) listOfScheduledItems.get(0)).getShowEndTime().before(now)) {
                    listOfScheduledItems.remove(0);
                }

                for (Iterator<BaseResult> iterScheduleResult = listOfScheduledItems.iterator(); iterScheduleResult.hasNext();)
                {
                    BaseResult scheduleResult = iterScheduleResult.next();
                    String videoID = scheduleResult.getString("videoID");
                    ReminderExtraInfo reminderExtraInfo = mScheduledExtraInfo.get(videoID);
                    // The first airing of a video id opens its counter: (1,1) when it is a first
                    // run, (0,1) otherwise. Only this airing is put in the result list.
                    if(reminderExtraInfo == null)
                    {
                        if(scheduleResult.getBoolean("scheduleIsFirstRun"))
                            mScheduledExtraInfo.put(videoID, new ReminderExtraInfo(1,1));
                        else
                            mScheduledExtraInfo.put(videoID, new ReminderExtraInfo(0,1));

                        results.add(scheduleResult);
                    }
                    else
                    {
                        // Later airings of the same video id are not listed; they only raise the
                        // counts, new by one for a first run and reminder by one for every airing.
                        if(scheduleResult.getBoolean("scheduleIsFirstRun"))
                            reminderExtraInfo.setNewNum(reminderExtraInfo.getNewNum() + 1);
                        reminderExtraInfo.setReminderNum(reminderExtraInfo.getReminderNum() + 1);
                        mScheduledExtraInfo.put(videoID, reminderExtraInfo);
                    }
                }

                // getRemindMeItems returns null only for RemindMeType.None, so both lists here are
                // non-null lists, possibly empty.
                ArrayList<BaseResult> firstRunRemindMeItems = getRemindMeItems(RemindMeType.FirstRunEpisodes);
                ArrayList<BaseResult> availabilityRemindMeItems =getRemindMeItems(RemindMeType.WhenAvailable);

                // First-run shows are listed only when none of their airings was listed above, so
                // a show never appears both as an airing and as a remind-me entry.
                if(null != firstRunRemindMeItems)
                    for (Iterator<BaseResult> iterFavoriteResult = firstRunRemindMeItems.iterator(); iterFavoriteResult.hasNext();)
                    {
                        BaseResult favoriteResult = iterFavoriteResult.next();
                        String videoID = favoriteResult.getString("videoID");
                        ReminderExtraInfo reminderExtraInfo = mScheduledExtraInfo.get(videoID);
                        if(reminderExtraInfo == null)
                        {
                            results.add(favoriteResult);
                        }
                    }

                if( null != availabilityRemindMeItems)
                    for (Iterator<BaseResult> iterFavoriteResult = availabilityRemindMeItems.iterator(); iterFavoriteResult.hasNext();)
                    {

                        BaseResult favoriteResult = iterFavoriteResult.next();
                        // Values of mRemindMeItems are ShowResult objects, so this check passes
                        // for every item from getRemindMeItems.
                        if( favoriteResult instanceof ShowResult){
                            ShowResult showResult = (ShowResult)favoriteResult;
                            // Only shows still waiting for availability are listed; once a scan
                            // marks one Available it leaves this list.
                            if(AvailabilityStatus.NotAvailable == showResult.getAvailabilityStatus()){
                                String videoID = favoriteResult.getString("videoID");
                                ReminderExtraInfo reminderExtraInfo = mScheduledExtraInfo.get(videoID);
                                if(reminderExtraInfo == null)
                                {
                                    results.add(showResult);
                                }
                            }
                        }
                    }

                // performTask fills mResults on the worker side; respondToUI then passes the same
                // list to the handler.
                mResults = results;
            }

            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#respondToUI()
             */
            @Override
            protected void respondToUI() {
                // Hands over the list built by performTask.
                resultHandler.handleResults(mResults);
            }
        };

        return SearchManager.executeSingleTask(task);
    }

    /**
     * Returns every scheduled airing, oldest air time first, after dropping ended ones at the
     * head. Unlike the combined query there is no grouping by video id and no extra-info counts.
     */
    public SearchManager.AsyncOperation queryScheduledItems(final ResultHandler resultHandler) {
        SearchManager.BaseTask task = new SearchManager.BaseTask(resultHandler) {

            private ArrayList<BaseResult> mResults;
            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#performTask()
             */
            @Override
            protected void performTask() throws MediaSourceException {

                // The copy lets sorting and trimming run without touching the live table.
                mResults = new ArrayList<BaseResult>(mScheduledItems.values());
                Collections.sort(mResults, ScheduleResult.oldestAirTimeFirstComparator);

                Time now = TimeUtil.getCurrentTimeUTC();
                while (!mResults.isEmpty() && ((ScheduleResult) mResults.get(0)).getShowEndTime().before(now)) {
                    mResults.remove(0);
                }
            }

            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#respondToUI()
             */
            @Override
            protected void respondToUI() {
                // Hands over the sorted, trimmed list built by performTask.
                resultHandler.handleResults(mResults);
            }
        };

        return SearchManager.executeSingleTask(task);
    }

    /**
     * Returns null when no airing is stored under the key.
     */
    public ScheduleResult getScheduledItem(ScheduledItemKey key) {
        return mScheduledItems.get(key);
    }

    /**
     * Stores a user- or caller-chosen airing and queues its database row, calendar entry and
     * notification. A key already in the table makes the call return at once, with no source or
     * calendar change, no settings update, no tracking and no async work.
     */
    public void addScheduledItem(ScheduleResult scheduledItem,
            final CalendarManager.CalendarType destinationCalendar,ScheduledItemSource source, ActiveConfiguration config) {
        ScheduledItemKey key = new ScheduledItemKey(scheduledItem);

        if (mScheduledItems.containsKey(key)) {
            return;
        }

        //Let the new ScheduledItem remember its source
        scheduledItem.setReminderSource(source);

        //Let the new ScheduledItem remember it's calendar
        scheduledItem.setCalendar(destinationCalendar);

        // Marks the reminder settings as changed before the table is modified.
        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        // The table is updated before the async step, so queries made right after this call
        // already see the item even if the database write has not run yet.
        mScheduledItems.put(key, scheduledItem);

        trackScheduledItem(scheduledItem);

        // add to calendar.
        addScheduledItemAsync(scheduledItem,destinationCalendar, config);
    }

    /**
     * Works even for an unknown key: remove then returns null, and the async step still deletes
     * the key from the database but skips the calendar and notification steps.
     */
    public void removeScheduledItem(ScheduledItemKey key) {

        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        ScheduleResult scheduleToCancel = mScheduledItems.remove(key);

        removeScheduledItemAsync(key, scheduleToCancel);
    }

    /**
     * Reports the airing's episode id, not its video id, together with the show title.
     */
    private void trackScheduledItem(ScheduleResult scheduledItem)
    {
        final String videoId = scheduledItem.getString("episodeID");
        final String videoTitle = scheduledItem.getString("showTitle");

        mEngineContext.getPeelTracker().reportReminderSet(videoId, videoTitle);
    }

    /**
     * Lists every first-run remind-me show plus when-available shows still marked NotAvailable. It
     * does not drop shows that already have scheduled airings, which the combined query does.
     */
    public SearchManager.AsyncOperation queryFutureRemindMeItems(final ResultHandler resultHandler) {
        SearchManager.BaseTask task = new SearchManager.BaseTask(resultHandler) {

            private ArrayList<BaseResult> mResults;

            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#performTask()
             */
            @Override
            protected void performTask() throws MediaSourceException {

                ArrayList<BaseResult> listOfFirstRunRemindMeItems =getRemindMeItems(RemindMeType.FirstRunEpisodes);
                ArrayList<BaseResult> listOfAvailableRemindMeItems =getRemindMeItems(RemindMeType.WhenAvailable);
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();

                // Never null for FirstRunEpisodes, as getRemindMeItems returns null only for None.
                if(null != listOfFirstRunRemindMeItems)
                    results.addAll(listOfFirstRunRemindMeItems);

                if( null != listOfAvailableRemindMeItems)
                    for (Iterator<BaseResult> iterFavoriteResult = listOfAvailableRemindMeItems.iterator(); iterFavoriteResult.hasNext();)
                    {

                        BaseResult favoriteResult = iterFavoriteResult.next();
                        if( favoriteResult instanceof ShowResult){
                            ShowResult showResult = (ShowResult)favoriteResult;
                            // Shows already marked Available by a scan are left out.
                            if(AvailabilityStatus.NotAvailable == showResult.getAvailabilityStatus()){
                                results.add(showResult);
                            }
                        }
                    }

                // Read later by respondToUI.
                mResults = results;

            }

            /**
             * @see com.htc.videohub.engine.SearchManager.BaseTask#respondToUI()
             */
            @Override
            protected void respondToUI() {
                resultHandler.handleResults(mResults);
            }
        };

        return SearchManager.executeSingleTask(task);
    }

    // TODO: Think about synchronization
    public Set<String> getAllRemindMeItemIds() {
        // Collects video ids, not the reminder keys, so two entries for episodes of one video give
        // a single id. Holding the table's monitor blocks every other Hashtable call during the
        // iteration.
        Set<String> results = new HashSet<String>();

        synchronized (mRemindMeItems) {
            for (ShowResult result : mRemindMeItems.values()) {
                results.add(result.getString("videoID"));
            }
        }

        return results;
    }

    /**
     * RemindMeType.None yields null rather than an empty list; any other type yields a new list,
     * possibly empty, of the live ShowResult objects of that type.
     */
    public ArrayList<BaseResult> getRemindMeItems(RemindMeType remindMeType) {
        ArrayList<BaseResult> results;

        if (RemindMeType.None == remindMeType) {
            results = null;
        } else {
            results = new ArrayList<BaseResult>();

            // Locking the table keeps other threads' puts and removes out while its values are
            // iterated.
            synchronized (mRemindMeItems) {
                for (ShowResult result : mRemindMeItems.values()) {
                    if (result.getRemindMeType() == remindMeType) {
                        results.add(result);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Return the ShowResult for the video id
     * @param videoId the video id
     * @return the ShowResult
     */
    public ShowResult getRemindMeItem(final String videoId)
    {
        // The id must be the reminder key, meaning the episode id when the show was stored with
        // one; null is returned when nothing is stored under it.
        return mRemindMeItems.get(videoId);
    }

    /**
     * Absence of an entry is reported as RemindMeType.None, the same value that addRemindMeItem
     * treats as a request to remove.
     */
    public RemindMeType getRemindMeType(String videoId) {
        RemindMeType remindMeType;

        ShowResult remindMeItem = mRemindMeItems.get(videoId);

        if (null != remindMeItem) {
            remindMeType = remindMeItem.getRemindMeType();
        } else {
            remindMeType = RemindMeType.None;
        }

        return remindMeType;
    }

    /**
     * Stores or replaces a remind-me show under its reminder id after setting its type, calendar
     * preference and availability: NotAvailable for WhenAvailable, NotSet for any other type. A
     * type of None turns the call into removeRemindMeItem. The passed object is still changed
     * first in that case. The returned task lets callers wait for the database and scan work.
     */
    public FutureTask<Void> addRemindMeItem(ShowResult remindMeItem, RemindMeType remindMeType, CalendarManager.CalendarType calendarPreference, ActiveConfiguration config) throws DatabaseException {

        String itemId = getReminderId(remindMeItem);

        remindMeItem.setRemindMeType(remindMeType);
        remindMeItem.setCalendarPreference(calendarPreference);

        if (RemindMeType.WhenAvailable == remindMeType) {
            remindMeItem.setAvailabilityStatus(AvailabilityStatus.NotAvailable);
        }
        else{
            remindMeItem.setAvailabilityStatus(AvailabilityStatus.NotSet);
        }

        // Settings are marked changed in both the add and the remove path; the remove path marks
        // them a second time.
        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        FutureTask<Void> task;
        if (RemindMeType.None != remindMeType) {
            // A later call with the same id replaces the stored show, so changing the type of an
            // existing reminder goes through this line.
            mRemindMeItems.put(itemId, remindMeItem);

            task = addRemindMeItemAsync(remindMeItem, config);
        } else {
            // Removal also drops scan-found airings of the show and their calendar entries.
            task = removeRemindMeItem(itemId);
        }

        return task;
    }

    /**
     * Drops the show from memory now, drops its airings that were not set by the user, and queues
     * deletion of both from the database, calendar and notifications.
     */
    public FutureTask<Void> removeRemindMeItem(String itemId) throws DatabaseException {

        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        // If itemId was not stored, itemToCancel is null and no scheduled item is matched below.
        ShowResult itemToCancel = mRemindMeItems.remove(itemId);

        // Removed any scheduled items for this show that were not set by the user.
        Collection<ScheduleResult> scheduleResultsToRemove = null;
        // The matching keys and results are collected first and removed in a second loop, because
        // removing while iterating values() would break that iteration. Both lists are handed to
        // the async step.
        Collection<ScheduledItemKey> scheduleItemsToRemove = null;
        synchronized (mScheduledItems){
            scheduleResultsToRemove = new ArrayList<ScheduleResult> ();
            scheduleItemsToRemove = new ArrayList<ScheduledItemKey>();
            // Enumerating through it
            for(final ScheduleResult result : mScheduledItems.values()){
                // If it matched the item to cancel
                if (itemToCancel != null && result.getString("videoID").equals(itemToCancel.getString("videoID"))) {
                    // if the source is not triggered by the user, it will be remove.
                    if(ScheduledItemSource.ExplicitUserAction != result.getReminderSource()){
                        // Results and keys are added in the same order, one pair per matched
                        // airing.
                        scheduleResultsToRemove.add(result);
                        scheduleItemsToRemove.add(new ScheduledItemKey(result));
                    }
                }
            }

            for(final ScheduledItemKey item : scheduleItemsToRemove){
                mScheduledItems.remove(item);
            }
        }

        // Airings set by explicit user action stay both in memory and in the database.
        return removeRemindMeItemAsync(itemId, itemToCancel, scheduleItemsToRemove, scheduleResultsToRemove);
    }

    /**
     * Remove all items in memory related to reminders.
     */
    public void removeAllRemindersInMemory() {
        // Clears both tables in memory, removes every scheduled airing from its calendar, and
        // leaves the database to removeAllRemindersFromDatabase. No calendar or notification step
        // is run for remind-me shows.
        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        synchronized (mScheduledItems){
            // Remove the scheduled items from their calendars
            final Collection<ScheduleResult> results = new ArrayList<ScheduleResult>(mScheduledItems.values());
            runAsync(new Callable<Void>() {
                public Void call() {

                    if (results != null) {
                        for(final ScheduleResult result : results){
                            mEngineContext.getCalendarManager().removeReminderFromCalendar(result, result.getCalendar());
                        }
                    }
                    return null;
                }
            });
            // Runs while the lock is still held, so no airing can be added between the snapshot
            // and the clear without also being cleared.
            mScheduledItems.clear();
        }

        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);

        // Cleared outside any block; this is a single Hashtable call, which is synchronized on its
        // own.
        mRemindMeItems.clear();
    }

    /**
     * Removes all scheduled and remind-me items from the database.
     * @param database The database to deleted from
     */
    public void removeAllRemindersFromDatabase(SQLiteDatabase database) {
        // Deletes whole tables by the names the shims report, for both scheduled and remind-me
        // rows; the in-memory tables are not touched.
        ConfigurationManager.removeAllReminderItems(database, mScheduleShim.getTableName());
        ConfigurationManager.removeAllReminderItems(database, mRemindMeShim.getTableName());
    }

    /**
     * Takes a partial wake lock with the two-minute timeout before queuing the work, so the device
     * can stay awake until the background task starts. The task removes ended airings, then scans.
     * The scan releases the lock in its finally block, and any MediaSourceException from it is
     * discarded.
     */
    public void scanForNewlyAvailableStuff() {
        // We need to guarantee we hold on long enough to finish the scan.
        final PowerManager pm = (PowerManager)mEngineContext.getContext().getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TvReminderManager_60");

        wl.acquire(SCAN_TIMEOUT_MILLIS);

        // After the above acquire has happened, then we send the Callable
        // off to run in the background. The wakelock is released once the scan completes.
        runAsync(new Callable<Void>() {

            @Override
            public Void call() {
                // Ended airings are removed first so the scan does not run against them.
                synchronouslyRemoveOldScheduledItems();
                try {
                    synchronouslyScanForNewlyAvailableStuff(wl);
                } catch (MediaSourceException e) {
                }
                return null;
            }
        });
    }

    /**
     * Finds every airing whose end time has passed, removes all of them from memory under the
     * lock, and only then deletes their database rows, so the slow database work runs without
     * holding the table.
     */
    private void synchronouslyRemoveOldScheduledItems() {
        Time now = TimeUtil.getCurrentTimeUTC();

        Set<ScheduledItemKey> forRemoval = new HashSet<ScheduledItemKey>();

        synchronized (mScheduledItems) {
            for (Map.Entry<ScheduledItemKey, ScheduleResult> entry : mScheduledItems.entrySet()) {
                if (entry.getValue().getShowEndTime().before(now)) {
                    forRemoval.add(entry.getKey());
                }
            }
            for (ScheduledItemKey key : forRemoval) {
                mScheduledItems.remove(key);
            }
        }

        try {
            for (ScheduledItemKey key : forRemoval) {
                mEngineContext.getConfigurationManager().removeReminderItem(key, mScheduleShim);
            }
        } catch (DatabaseException e) {
            // A failed delete ends the loop, so rows after it stay in the database while already
            // gone from memory; the failure is only logged.
            Log.e(LOG_TAG, "Failed to remove old scheduled item from database: " + e.toString());
        }
    }

    /**
     * Copies the remind-me video ids, runs the airing and availability scan and the two-day
     * notification scan, then logs the network bytes used and releases the wake lock in the
     * finally block.
     */
    private void synchronouslyScanForNewlyAvailableStuff(PowerManager.WakeLock wl) throws MediaSourceException {

        assert wl.isHeld();

        long start = 0;
        try {
            // We already hold the wakelock.
            Collection<String> videoIds = new ArrayList<String>();
            // The ids are copied under the lock so the long network scan works on a fixed list.
            synchronized (mRemindMeItems) {
                for (ShowResult showResult : mRemindMeItems.values()) {
                    videoIds.add(showResult.getVideoID());
                }
            }

            // Reads the byte meter just before network work starts. If an exception occurs before
            // this line, start stays 0 and the logged figure becomes the whole meter reading.
            start = mEngineContext.getHttpQueryWrapper().readBytesMeter();

            scanForRemindedItems(videoIds);

            mEngineContext.getNotificationAlarmManager().scanForNextTwoDaysNtfStuff();

        } finally {
            long end = mEngineContext.getHttpQueryWrapper().readBytesMeter();

            // Bytes to kilobytes with a divisor of 1000, for example 2,500,000 - 500,000 bytes
            // gives 2000 KB.
            long dataUsed = (end - start)/1000L;
            Log.d("Wakelock4Data", dataUsed + "KB to receive, reason=downloading schedule data for fav reminders");

            // Release happens even when the scan throws, since the caller depends on this method
            // to end the wake lock.
            wl.release();
        }
    }

    /**
     * Looks up airings for the given video ids in every room configuration and updates reminders
     * from them. First-run airings of first-run shows are added to the scheduled table and
     * database with source FoundThroughScan. A when-available show seen airing, or found on
     * demand, is marked Available and saved. Nothing happens when the remind-me table or the id
     * list is empty.
     */
    private void scanForRemindedItems(Collection<String> videoIds) throws DatabaseException,
            DiskSpaceException {
        ArrayList<ScheduleResult> scheduleResults = null;

        if (mRemindMeItems.size() != 0 && null != videoIds && videoIds.size() != 0) {

            Hashtable<String, ShowResult> remindMeItems;
            synchronized (mRemindMeItems) {
                // A snapshot for lookups during the network calls. The copy shares the ShowResult
                // objects, so a status change made through it also changes the object held in
                // mRemindMeItems.
                remindMeItems = new Hashtable<String, ShowResult>(mRemindMeItems);
            }

            // The media source is found by name and cast; the scan depends on that source offering
            // the schedule, de-duplication and on-demand calls below.
            PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
            assert null != peelMediaSource;

            // Created once before the room loop, so airings gathered for earlier rooms are still
            // in the list while later rooms are handled.
            scheduleResults = new ArrayList<ScheduleResult>();
            for(ActiveConfiguration activeConfig : mEngineContext.getPeelConfiguration().getRoomConfigurations())
            {
                for(String videoId : videoIds)
                {
                    try {
                        // search in one week
                        scheduleResults.addAll(peelMediaSource.getOnLaterNoCache(activeConfig, QueryOptions.DetailsType.TvShow, videoId, TimeUtil.getCurrentTime(Time.getCurrentTimezone()),  1000 * 60 * 60 * 24 * 7));
                    } catch (MediaSourceException e) {
                        e.printStackTrace();
                    }
                }
                if(scheduleResults != null)
                {
                    try {
                        // De-duplication is applied to the list by the room configuration's HD
                        // preference; on failure the list is used as it is.
                        peelMediaSource.dedupeBasedOnHDPreference(activeConfig, scheduleResults);
                    } catch (MediaSourceException e) {
                        e.printStackTrace();
                    }

                    for (ScheduleResult scheduleItem : scheduleResults) {
                        // Iterate over all scheduled items, checking episodeID and videoID.
                        // There are many possibilities for matching. This can change scheduled items.

                        String episodeId = scheduleItem.getString("episodeID");
                        String videoId = scheduleItem.getString("videoID");

                        //ensure that images are available
                        scheduleItem.visit(mEngineContext.getImageUrlPicker());

                        ShowResult remindMeItem = null;
                         // The episode id is tried first and the video id second, matching the way
                         // getReminderId chooses keys, so an episode-level reminder wins over a
                         // show-level one.
                         if (!Utils.isStringNullOrEmpty(episodeId)) {
                            remindMeItem = remindMeItems.get(episodeId);
                        }

                        if (remindMeItem == null) {
                            remindMeItem = remindMeItems.get(videoId);
                        }

                        if (remindMeItem != null) {
                            // if favorites is on first-run-eps,
                            // - if first-run-ep, put it on the Scheduled list.
                            // - if not firstRun or not a tv show, do nothing.
                            if ((RemindMeType.FirstRunEpisodes == remindMeItem.getRemindMeType())
                                        && scheduleItem.getBoolean("scheduleIsFirstRun")) {

                                    ScheduledItemKey itemKey = new ScheduledItemKey(scheduleItem);

                                    // An airing already in the table, whether added by the user or
                                    // by an earlier scan, is left as it is, so its source is not
                                    // overwritten.
                                    if (!mScheduledItems.containsKey(itemKey)) {
                                        //Let the new ScheduledItem remember its source
                                        scheduleItem.setReminderSource(ScheduledItemSource.FoundThroughScan);

                                        synchronized (mScheduledItems) {
                                            mScheduledItems.put(itemKey, scheduleItem);
                                            // The database row is written while the table lock is
                                            // held, so memory and database are updated as one step
                                            // for other locking code.
                                            mEngineContext.getConfigurationManager().addReminderItem(scheduleItem, mScheduleShim, activeConfig);
                                        }
                                    }
                            }
                             else if (RemindMeType.WhenAvailable == remindMeItem.getRemindMeType()) {
                                // This changes the shared ShowResult, which the on-demand step
                                // below relies on to skip shows already found airing.
                                remindMeItem.setAvailabilityStatus(AvailabilityStatus.Available);
                                String itemId = getReminderId(remindMeItem);
                                mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateReminders);
                                // add the item again to use the new the update information.
                                synchronized (mRemindMeItems) {
                                    // Re-stores the show under its reminder id and saves it again
                                    // so the database row carries the Available status.
                                    mRemindMeItems.put(itemId, remindMeItem);
                                    mEngineContext.getConfigurationManager().addReminderItem(remindMeItem, mRemindMeShim, activeConfig);
                                }
                            }
                        }
                    }
                }

                // For when available ones retrieved from peel 
                Collection<String> remindMeOnDemand = new ArrayList<String>();
                for(ShowResult remindMeItem : remindMeItems.values())
                {
                    // Only when-available shows still NotAvailable are sent to the on-demand
                    // lookup, by their reminder ids.
                    if( RemindMeType.WhenAvailable == remindMeItem.getRemindMeType() && AvailabilityStatus.NotAvailable == remindMeItem.getAvailabilityStatus()){
                        remindMeOnDemand.add(getReminderId(remindMeItem));
                    }
                }

                ArrayList<ProgramResult>  onDemandItems = null;
                try {
                    // A failed lookup leaves onDemandItems null, and the marking step is skipped
                    // for this room.
                    onDemandItems = peelMediaSource.getOnDemand(activeConfig, QueryOptions.ContentType.Any, remindMeOnDemand, -1, 0, Integer.MAX_VALUE);
                } catch (MediaSourceException e1) {
                    e1.printStackTrace();
                }

                if(onDemandItems !=null ){
                    for(ProgramResult programResult :onDemandItems){
                        // A returned program is matched back through its reminder id, so it must
                        // use the same episode-or-video key as the stored show.
                        String itemId =  getReminderId(programResult);
                        ShowResult remindMeItem = remindMeItems.get(itemId);
                        if (remindMeItem != null) {
                            remindMeItem.setAvailabilityStatus(AvailabilityStatus.Available);
                            synchronized (mRemindMeItems) {
                                mRemindMeItems.put(itemId, remindMeItem);
                                mEngineContext.getConfigurationManager().addReminderItem(remindMeItem, mRemindMeShim, activeConfig);
                            }
                        }
                    }
                }

            }// end for peelrooms loop
        }
        // TODO: Get an up-to-date HD/SD value from EPG for item in schedule items. Resave any that changed.
    }

    /**
     * Picks the episode id, falling back to the video id when the episode id is null or empty. For
     * example, an item with episode id "" and video id V gets the key V.
     */
    public static String getReminderId(BaseResult result) {
        String itemId = result.getString("episodeID");
        if (Utils.isStringNullOrEmpty(itemId)) {
            itemId = result.getString("videoID");
        }
        return itemId;
    }

    /**
     * Wraps the callable in a FutureTask and queues it on the shared executor. An exception thrown
     * by call is kept inside the task and surfaces only through get on the returned task.
     */
    private FutureTask<Void> runAsync(Callable<Void> callable) {
        FutureTask<Void> task = new FutureTask<Void>(callable);

        SearchManager.LIFO_THREAD_POOL_EXECUTOR.execute(task);

        return task;
    }

    /**
     * Persists a newly scheduled airing, then adds it to the chosen calendar, then registers one
     * notification record of kind reminderScheduled. A MediaSourceException is printed and ends
     * the remaining steps.
     */
    private void addScheduledItemAsync(final ScheduleResult item, final CalendarManager.CalendarType calendarChoice, final ActiveConfiguration config) {
        runAsync(new Callable<Void>() {
            public Void call() {

                try {
                    // This check runs only when assertions are enabled; addScheduledItem always
                    // sets the source before queuing this task.
                    assert item.getReminderSource() != ScheduledItemSource.None : "Need to save the scheduled reminder with the source of the save!";

                    // Must be saved to the database before they are scheduled.
                    mEngineContext.getConfigurationManager().addReminderItem(item, mScheduleShim, config);
                    mEngineContext.getCalendarManager().addReminderToCalendar(item, calendarChoice);

                    // TODO: We are not holding wakelocks here. Add them (and do the same with Favorites for conformance).
                    NotificationAlarmManager notificationMgr = mEngineContext.getNotificationAlarmManager();

                    // The notification helper takes a list, so the single airing is wrapped in
                    // one.
                    ArrayList<BaseResult> singleResultList = new ArrayList<BaseResult>(); 
                    singleResultList.add(item);
                    Set<DbNotificationRecord> records = NotificationAlarmManager.constructNotificationRecords(singleResultList, "reminderScheduled");
                    notificationMgr.addNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), records, null);

                } catch (MediaSourceException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

    /**
     * Saves the remind-me show. For a first-run show it scans that one video id right away so
     * upcoming first runs enter the scheduled table without waiting for the periodic scan. It then
     * looks up notification candidates for the video id and registers records of kind reminder.
     */
    private FutureTask<Void> addRemindMeItemAsync(final ShowResult item, final ActiveConfiguration config) {
        return runAsync(new Callable<Void>() {
            public Void call() {
                try {
                    // Must be saved to the database before they are scheduled.
                    mEngineContext.getConfigurationManager().addReminderItem(item, mRemindMeShim, config);
                    
                    if(item.getRemindMeType() == RemindMeType.FirstRunEpisodes)
                    {
                        Collection<String> videoIDs = new ArrayList<String>();
                        videoIDs.add(item.getVideoID());
                        scanForRemindedItems(videoIDs);
                    }
                    
                    // TODO: We are not holding wakelocks here. Add them (and do the same with Favorites for conformance).
                    NotificationAlarmManager notificationMgr = mEngineContext.getNotificationAlarmManager();
                    Time now = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
                    PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
                    HiddenShowManager hiddenShowsIndex = mEngineContext.getHiddenShowManager();
                    // From here on, config names this local active configuration, which hides the
                    // parameter used for the save above.
                    ActiveConfiguration config = mEngineContext.getPeelConfiguration().getActiveConfiguration(); //TODO: should be the active config AT THE TIME THE INTEREST WAS SET

                    ArrayList<BaseResult> remindedItems = new ArrayList<BaseResult>();
                    Set<String> videoId = new HashSet<String>();
                    videoId.add(item.getVideoID());
                    // Fills remindedItems with the items found for this one video id at the
                    // current local time, taking the hidden-show manager into account.
                    notificationMgr.scanForTvshowsAndMovies(remindedItems, videoId, peelMediaSource, hiddenShowsIndex, config, now);

                    Set<DbNotificationRecord> records = NotificationAlarmManager.constructNotificationRecords(remindedItems, "reminder");
                    notificationMgr.addNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), records, null);
                } catch (MediaSourceException e) {
                    e.printStackTrace();
                }

                return null;

            }
        });
    }

    /**
     * Deletes the airing's database row by key. The calendar entry and the reminderScheduled
     * notification are removed only when the airing was actually in memory.
     */
    private void removeScheduledItemAsync(final ScheduledItemKey key, final ScheduleResult item) {
        runAsync(new Callable<Void>() {
            public Void call() {
                try {
                    mEngineContext.getConfigurationManager().removeReminderItem(key, mScheduleShim);

                    if( null != item){
                        mEngineContext.getCalendarManager().removeReminderFromCalendar(item, item.getCalendar());

                        NotificationAlarmManager notificationMgr = mEngineContext.getNotificationAlarmManager();
                        DbNotificationRecord record = NotificationAlarmManager.constructNotificationRecords(item, "reminderScheduled");
                        notificationMgr.removeRemindedNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), record, null);
                    }
                } catch (DatabaseException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

    /**
     * Deletes the remind-me row, then the database rows and calendar entries of the airings
     * collected by removeRemindMeItem, then the show's reminder notification. Calendar removal
     * uses the show's calendar preference, not each airing's own calendar. A DatabaseException is
     * printed and ends the remaining steps.
     */
    private FutureTask<Void> removeRemindMeItemAsync(final String key,
                                                                  final ShowResult item,
                                                                  final Collection<ScheduledItemKey> scheduleKeysToRemove,
                                                                  final Collection<ScheduleResult> scheduleResultsToRemove) {
        return runAsync(new Callable<Void>() {
            public Void call() {
                try {
                    mEngineContext.getConfigurationManager().removeReminderItem(key, mRemindMeShim);

                    // Empty collections skip the loop; removeRemindMeItem always passes non-null
                    // collections.
                    if (null != scheduleKeysToRemove && scheduleKeysToRemove.size() > 0) {

                        for (ScheduledItemKey scheduleKeyToRemove : scheduleKeysToRemove) {
                            if (scheduleKeyToRemove != null) {
                                // If we know which scheduled items to remove
                                mEngineContext.getConfigurationManager().removeReminderItem(scheduleKeyToRemove, mScheduleShim);
                            }
                        }
                    }

                    if(null != scheduleResultsToRemove && scheduleResultsToRemove.size() > 0){

                        for(final ScheduleResult result : scheduleResultsToRemove){
                            if( null != result){
                                //remove from the result from the local calendar
                                mEngineContext.getCalendarManager().removeReminderFromCalendar(result, item.getCalendarPreference());
                            }
                        }
                    }


                    // TODO: We are not holding wakelocks here. Add them (and do the same with Favorites for conformance).
                    NotificationAlarmManager notificationMgr = mEngineContext.getNotificationAlarmManager();
                    // Builds the record from the removed show, which is the object taken out of
                    // the table in removeRemindMeItem.
                    DbNotificationRecord record = NotificationAlarmManager.constructNotificationRecords(item, "reminder");
                    notificationMgr.removeRemindedNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), record, null);

                } catch (DatabaseException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

    /**
     * Per-video counts from the latest combined query; null until queryScheduledAndRemindMeItems
     * has run once, and replaced by a new table on each run.
     */
    private Hashtable<String, ReminderExtraInfo> mScheduledExtraInfo;
    /**
     * Returns the live table from the last combined query, not a copy.
     */
    public Hashtable<String, ReminderExtraInfo> getReminderExtraInfoSet()
    {
        return mScheduledExtraInfo;
    }

    /**
     * Returns the scheduled airings that start or end within one day, as judged by
     * TimeUtil.validate. Offset 0 spans from currentTime to the start of the next day; any other
     * offset starts at the beginning of the day that many days ahead and ends at
     * TimeUtil.getDifferentTime(startTime, 1). An airing that starts before the window and ends
     * after it is not kept.
     */
    public ArrayList<BaseResult> getScheduledItemsOnDay(Time currentTime, int dayOffset) {
        // A copy of the values, so the scan cannot be disturbed by changes to the live table.
        ArrayList<BaseResult> scheduledItems = new ArrayList<BaseResult>(mScheduledItems.values());
        ArrayList<BaseResult> results = new ArrayList<BaseResult>();

        Time startTime;
        Time endTime;
        if (dayOffset == 0) {
            // From the current time until the beginning of the next day
            startTime = currentTime;
            endTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(startTime, 1);
        } else {
            startTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(currentTime, dayOffset);
            endTime = TimeUtil.getDifferentTime(startTime, 1);
        }

        for (BaseResult result : scheduledItems) {
            Time showStartTime = ((ScheduleResult) result).getShowStartTime();
            Time showEndTime = ((ScheduleResult) result).getShowEndTime();
            // Keep the show if it starts or ends within the day
            if (TimeUtil.validate(showStartTime, startTime, endTime) || TimeUtil.validate(showEndTime, startTime, endTime)) {
                results.add(result);
            }
        }

        return results;
    }

    /**
     * Adds notification records for scheduled airings that start or end between currentTime and
     * the beginning of the day period+1 days ahead. For example, period 0 ends at the start of the
     * next day. Airings found by a scan give records of kind reminder, user-set airings give kind
     * reminderScheduled, and airings with source None give none.
     */
    public void getScheduledItemsWithinPeriod(Set<DbNotificationRecord> notifications, Time currentTime, int period) {
        ArrayList<BaseResult> scheduledItems = new ArrayList<BaseResult>(mScheduledItems.values());
        ArrayList<BaseResult> resultsForRemindedItems = new ArrayList<BaseResult>();
        ArrayList<BaseResult> resultsForScheduledItems = new ArrayList<BaseResult>();

        Time startTime = currentTime;
        Time endTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(currentTime, period + 1);

        for (BaseResult result : scheduledItems) {
            Time showStartTime = ((ScheduleResult) result).getShowStartTime();
            Time showEndTime = ((ScheduleResult) result).getShowEndTime();
            boolean inThePeriod;
            if (!TimeUtil.validate(showStartTime, startTime, endTime) && !TimeUtil.validate(showEndTime, startTime, endTime)) {
                inThePeriod = false;
            } else {
                inThePeriod = true;
            }

            if (inThePeriod) {
                // Split by source: found through a remind-me scan, or scheduled by the user
                if (ScheduledItemSource.fromInteger(result.getInteger("scheduledItemSource")) == ScheduledItemSource.FoundThroughScan) {
                    resultsForRemindedItems.add(result);
                    continue;
                }
                if (ScheduledItemSource.fromInteger(result.getInteger("scheduledItemSource")) == ScheduledItemSource.ExplicitUserAction) {
                    resultsForScheduledItems.add(result);
                }
            }
        }

        // Records are only built for non-empty groups, so an empty period leaves the caller's set
        // as it was.
        if (resultsForRemindedItems != null && resultsForRemindedItems.size() > 0) {
            notifications.addAll(NotificationAlarmManager.constructNotificationRecords(resultsForRemindedItems, "reminder"));
        }

        if (resultsForScheduledItems != null && resultsForScheduledItems.size() > 0) {
            notifications.addAll(NotificationAlarmManager.constructNotificationRecords(resultsForScheduledItems, "reminderScheduled"));
        }
    }

    /**
     * Counts for one video id in the combined query: mNewNum counts its first-run upcoming
     * airings, mReminderNum counts all of its upcoming airings.
     */
    public static class ReminderExtraInfo{
        int mNewNum = 0;
        int mReminderNum = 0;
        ReminderExtraInfo(int newNum, int reminderNum)
        {
            mNewNum = newNum;
            mReminderNum = reminderNum;
        }
        public int getNewNum() {
            return mNewNum;
        }
        public void setNewNum(int newNum) {
            this.mNewNum = newNum;
        }
        public int getReminderNum() {
            return mReminderNum;
        }
        public void setReminderNum(int reminderNum) {
            this.mReminderNum = reminderNum;
        }
    }

    /**
     * Enum for Remind-Me Type
     */
    public enum RemindMeType{
        None,
        WhenAvailable,
        FirstRunEpisodes;

        /**
         * The stored integer is the ordinal, so reordering the constants would change what stored
         * values mean.
         */
        public int toInteger() {
            return this.ordinal();
        }

        /**
         * Inverse of toInteger for 0 to 2; any other value gives None and fails the assert when
         * assertions are enabled.
         */
        public static RemindMeType fromInteger(int value) {
            RemindMeType type;

            switch(value) {
            case 0:
                type = None;
                break;
            case 1:
                type = WhenAvailable;
                break;
            case 2:
                type = FirstRunEpisodes;
                break;
            default:
                type = None;
                assert(false);
            }

            return type;
        }
    };


    /**
     * Enum for Source of Scheduled Item
     */
    public enum ScheduledItemSource{
        None,
        ExplicitUserAction,
        FoundThroughScan;

        /**
         * Same ordinal encoding as RemindMeType, and it is the value compared in
         * getScheduledItemsWithinPeriod.
         */
        public int toInteger() {
            return this.ordinal();
        }

        /**
         * Maps 0 to 2 back to constants; unknown values give None, so such airings get no
         * notification records.
         */
        public static ScheduledItemSource fromInteger(int value) {
            ScheduledItemSource type;

            switch(value) {
            case 0:
                type = None;
                break;
            case 1:
                type = ExplicitUserAction;
                break;
            case 2:
                type = FoundThroughScan;
                break;
            default:
                type = None;
                assert(false);
            }

            return type;
        }
    };

    /**
     * Enum for On-Demand Item Availability Status
     */
    public enum AvailabilityStatus{
        NotSet,
        Available,
        NotAvailable;

        /**
         * Ordinal encoding, as in the other two enums.
         */
        public int toInteger() {
            return this.ordinal();
        }

        /**
         * The starting value NotSet is what an unknown integer returns, after the assert when
         * assertions are enabled.
         */
        public static AvailabilityStatus fromInteger(int value) {
            AvailabilityStatus type=AvailabilityStatus.NotSet;

            switch(value) {
            case 0:
                type = NotSet;
                break;
            case 1:
                type = Available;
                break;
            case 2:
                type = NotAvailable;
                break;
            default:
                assert(false);
            }

            return type;
        }
    };
 }
