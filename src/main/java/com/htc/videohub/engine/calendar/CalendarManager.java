/*
 * Keeps a private reminder calendar in the Android calendar provider and writes scheduled shows
 * into it as events with an alert, or sends create and delete broadcasts for the family path.
 * ensureLocalCalendar sets up the shared mCalendarId. If a stored id exists, it is checked against
 * the provider once. Otherwise every calendar carrying the reminder name is deleted, a new one is
 * inserted as a sync adapter, its id is stored, events from the older calendar are moved over and
 * saved reminders are replayed. Local add and remove locate an event by start, end, title and
 * calendar id, so they depend on ensureLocalCalendar having set a valid id first.
 */
package com.htc.videohub.engine.calendar;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.R;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.ScheduledItemKey;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.reminders.ScheduleResultToDatabase;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class CalendarManager {

    /**
     * Provider NAME value that marks the reminder calendar; validation, bulk deletion and
     * migration all match calendars on it.
     */
    public static final String CALENDAR_NAME = "com.htc.videocenter.reminders";
    /**
     * Matches the platform's local account type, so the provider keeps this calendar on the device
     * and does not sync it.
     */
    public static final String CALENDAR_ACCOUNT_TYPE = "LOCAL";
    private static final String LOG_TAG = CalendarManager.class.getSimpleName();

    /**
     * Sentinel for "no calendar known"; storing it in the configuration makes the next
     * ensureLocalCalendar create a fresh calendar.
     */
    public static final long INVALID_CALENDAR = Long.MIN_VALUE;
    /**
     * Offset written into Reminders.MINUTES for every event inserted by addReminderToCalendar.
     */
    public static final long REMINDER_LENGTH_IN_MINUTES = 15;
    /**
     * Provider _id of the reminder calendar; loaded, replaced or reset by ensureLocalCalendar and
     * checkCalendarAccountCorrectness, and read by every Local event lookup and insert.
     */
    private long mCalendarId = INVALID_CALENDAR;
    private final EngineContext mEngineContext;

    /**
     * Broadcast actions for the Family path; both intents carry the same title, description,
     * start, end and link extras.
     */
    private static final String VIDEOHUB_REMINDER_ACITON = "com.htc.videohub.createreminder";
    private static final String VIDEOHUB_REMOVE_REMINDER_ACITON = "com.htc.videohub.deletereminder";

    /**
     * Returned by getIdOfResult when the calendar id is unknown or no matching event row exists.
     */
    private static final int INVALID_ID = Integer.MIN_VALUE;

    private static final String VIDEO_CENTER_LINK_KEY = "videocenterlink";
    /**
     * Preference flag that defaults to true; checkCalendarAccountCorrectness sets it to false
     * after one pass, so the provider query runs only while the flag is still true.
     */
    static final String KEY_CHECK_CALENDAR_CORRECTNESS = "CheckCalendarCorrectness";


    public CalendarManager(EngineContext engineContext) {
        mEngineContext = engineContext;
    }

    /**
     * Chooses where reminders go: Local writes provider rows directly, Family broadcasts intents,
     * and NotSet is ignored by both dispatch methods.
     */
    public static enum CalendarType {
        NotSet, Local, Family;

        public int toInteger() {
            return CalendarType.toInteger(this);
        }

        /**
         * Local maps to 1, Family to 2 and NotSet to -1; fromInteger turns any value other than 1
         * or 2 into NotSet, so -1 round-trips to NotSet.
         */
        public static int toInteger(CalendarType type) {
            int id = -1;
            switch (type) {
                case Local:
                    id = 1;
                    break;

                case Family:
                    id = 2;
                    break;
            }

            return id;
        }

        public static CalendarType fromInteger(int val) {
            return (1 == val) ? CalendarType.Local : ((2 == val) ? CalendarType.Family : CalendarType.NotSet);
        }
    }

    /**
     * Returns true only when this call inserted a new calendar. It returns false when a stored id
     * was kept, including when validation re-created the calendar through a nested call, and false
     * when the insert fails or returns no URI.
     */
    public boolean ensureLocalCalendar() throws DatabaseException, DiskSpaceException {
        boolean bResult = false;

        try {
            // On a DatabaseException mCalendarId keeps its current value, which may already be
            // valid from an earlier call.
            mCalendarId = mEngineContext.getConfigurationManager().loadCalendarId();
        } catch (DatabaseException e) {
            // keep the current calendar id
            e.printStackTrace();
        }

        // If mCalendarId is not MIN, it means we already created our own reminder calendar
        if (mCalendarId != INVALID_CALENDAR) {
            // A stored id may point at a calendar that was removed or duplicated, so it is checked
            // against the provider before being reused.
            checkCalendarAccountCorrectness();
            return bResult;
        }
        
        // If we didn't get a valid calendar, then let's create one

        // delete all previously added calendar accounts first
        deleteAddedCalendarAccount();

        String CALENDAR_ACCOUNT_NAME = mEngineContext.getContext().getString(R.string.calendar_account_name);
        ContentValues cv = new ContentValues();
        Uri res;

        cv.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDAR_ACCOUNT_TYPE);
        cv.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                mEngineContext.getContext().getString(R.string.calendar_display_name));
        cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        cv.put(CalendarContract.Calendars.VISIBLE, 1);
        cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        cv.put(CalendarContract.Calendars.CALENDAR_COLOR, mEngineContext.getContext().getResources()
                .getColor(R.color.video_center_calendar_color));

        // The Calendars table accepts inserts only from sync adapters, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type that the row uses.
        Uri calUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDAR_ACCOUNT_TYPE).build();
        try {
            res = mEngineContext.getContext().getContentResolver().insert(calUri, cv);

            // no result means the calendar was not created
            if (null == res) {
                return bResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bResult;
        }

        // The returned row URI ends in the new id, for example a last segment of "42" gives
        // mCalendarId 42.
        mCalendarId = Long.parseLong(res.getLastPathSegment());

        // persist our calendar id
        mEngineContext.getConfigurationManager().storeCalendarId(mCalendarId);
        migrateOldCalendar();
        addExistenceReminderToCalendar();
        bResult = true;

        return bResult;
    }
    
    /**
     * Reconciles the stored id with the calendars in the provider that carry CALENDAR_NAME. The
     * stored id is kept if present, otherwise one found id is adopted, extra ones are deleted, and
     * the calendar is re-created when none exist.
     */
    private void checkCalendarAccountCorrectness() throws DatabaseException, DiskSpaceException {
        Cursor cursor = null;
        ContentProviderClient client = null;
        HashSet<Long> accountIDS = new HashSet<Long>();
        boolean bCalendarValid = false;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mEngineContext.getContext());
        boolean needToCheck = prefs.getBoolean(KEY_CHECK_CALENDAR_CORRECTNESS, true);
        if (needToCheck) {
            Log.d(LOG_TAG, "Need to check Calendar account correctness");

            final ContentResolver cr = mEngineContext.getContext().getContentResolver();
            try {
                // An unstable client is used, and a RemoteException or IllegalArgumentException
                // leaves accountIDS empty, which leads to the re-create branch below.
                client = cr.acquireUnstableContentProviderClient(CalendarContract.Calendars.CONTENT_URI);
                if (client != null) {
                    // Collects the _id of every calendar named CALENDAR_NAME, since more than one
                    // row can exist.
                    cursor = client.query(CalendarContract.Calendars.CONTENT_URI,
                            new String[]{CalendarContract.Events._ID},
                            CalendarContract.Calendars.NAME + " IS '" + CALENDAR_NAME + "'", null, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    accountIDS.add(cursor.getLong(0));
                    while (cursor.moveToNext()) {
                        accountIDS.add(cursor.getLong(0));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                String errorMsg = e.getMessage();
                if (!TextUtils.isEmpty(errorMsg)) {
                    Log.d(LOG_TAG, errorMsg);
                }
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (client != null) {
                    client.release();
                }
            }

            // Examples: stored 5 and found {5, 9} keeps 5 and deletes 9. Stored 5 and found {7, 9}
            // adopts whichever id the HashSet yields first, stores it and deletes the other.
            // Nothing found resets the id and creates a new calendar.
            if (accountIDS.size() > 0) {
                if (accountIDS.contains(mCalendarId)) {
                    bCalendarValid = true;
                    accountIDS.remove(mCalendarId);
                }
                if (!bCalendarValid && accountIDS.size() > 0) {
                    mCalendarId = accountIDS.iterator().next();
                    accountIDS.remove(mCalendarId);
                    mEngineContext.getConfigurationManager().storeCalendarId(mCalendarId);
                    Log.w(LOG_TAG, "Redirect TV account in Calendar to " + mCalendarId);
                }

                if (accountIDS.size() > 0) {
                    Log.d(LOG_TAG, "Try to remove duplicated account in Calendar with size : " + accountIDS.size());
                    for (Iterator<Long> i = accountIDS.iterator(); i.hasNext();) {
                        Long id = i.next();
                        removeReminderCalendar(id);
                    }
                }
            } else {
                Log.w(LOG_TAG,
                        "Current stored mCalendarId is incorrect , and there is no any TV account in Calendar ! Re-add it!");
                // INVALID_CALENDAR is stored before ensureLocalCalendar runs, so its reload sees
                // no id and takes the creation path instead of calling back into this check.
                mCalendarId = INVALID_CALENDAR;
                mEngineContext.getConfigurationManager().storeCalendarId(mCalendarId);
                ensureLocalCalendar();
            }

            // The flag is cleared after either branch, so later ensureLocalCalendar calls skip the
            // provider query.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_CHECK_CALENDAR_CORRECTNESS, false);
            editor.apply();
        }
    }
    
    /**
     * Deletes every calendar row named CALENDAR_NAME through an unstable client. Errors are logged
     * and swallowed, and the deleted count is only logged.
     */
    private void deleteAddedCalendarAccount() {
        ContentProviderClient client = null;
        int cancelNum = 0;
        
        final ContentResolver cr = mEngineContext.getContext().getContentResolver();

        try {
            client = cr.acquireUnstableContentProviderClient(CalendarContract.Calendars.CONTENT_URI);
            if (client != null) {
                cancelNum = client.delete(CalendarContract.Calendars.CONTENT_URI,
                        CalendarContract.Calendars.NAME + " IS '" + CALENDAR_NAME + "'", null);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                Log.d(LOG_TAG, errorMsg);
            }
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.release();
            }
        }
        if (cancelNum > 0) {
            Log.d(LOG_TAG, "Delete duplicated TV account : " + cancelNum);
        }
    }

    /**
     * Loads the reminders saved in the configuration and adds each as a Local event. If loading
     * throws, whatever entries made it into the table are still added, and each add skips events
     * that already exist.
     */
    private void addExistenceReminderToCalendar() {
        ScheduleResultToDatabase scheduleShim = new ScheduleResultToDatabase();
        Hashtable<ScheduledItemKey, ScheduleResult> scheduledItems = new Hashtable<ScheduledItemKey, ScheduleResult>();

        try {
            mEngineContext.getConfigurationManager().loadReminderItems(scheduledItems, scheduleShim, mEngineContext);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        Collection<ScheduleResult> resultCollection = scheduledItems.values();
        if (resultCollection != null && resultCollection.size() > 0) {
            for (ScheduleResult result : resultCollection) {
                addReminderToCalendar(result);
            }
            Log.i(LOG_TAG, "Add " + resultCollection.size() + " reminders to Calendar due to data transfer");
        }
    }

    /**
     * Returns the _id of the first calendar that matches both the account name and the calendar
     * name. It returns INVALID_CALENDAR when nothing matches, the query throws or the cursor is
     * null.
     */
    private long getCalendarId(String acountName, String calendarName) {
        long result = INVALID_CALENDAR;
        Cursor cur = null;

        try {
            cur = mEngineContext.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[] { CalendarContract.Calendars._ID },
                    CalendarContract.Calendars.ACCOUNT_NAME + " =? AND " + CalendarContract.Calendars.NAME + " =?",
                    new String[] { acountName, calendarName }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cur != null && cur.moveToFirst()) {
                result = cur.getLong(0);
            }
        } finally {
            Utils.tryCloseHandle(cur);
        }

        return result;
    }

    /**
     * The older calendar used a different account name with the same calendar NAME. Its events are
     * re-pointed to mCalendarId before the calendar row is deleted, so those reminders survive.
     */
    private void migrateOldCalendar() {
        // -------- migration from old version
        // -------------------------------------------------------------
        // change VideoCenter reminder account information from:
        // com.htc.videocenter.calendar
        // to
        // com.htc.videocenter.reminders
        // -------- migration from old version
        // -------------------------------------------------------------
        final String oldCalendarName = "com.htc.videocenter.calendar";
        // When no old calendar exists this is INVALID_CALENDAR; the update then matches no events
        // and removeReminderCalendar skips the delete.
        long oldCalendarId = getCalendarId(oldCalendarName, CALENDAR_NAME);

        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.CALENDAR_ID, mCalendarId);
        mEngineContext.getContext().getContentResolver()
                .update(CalendarContract.Events.CONTENT_URI, cv, CalendarContract.Events.CALENDAR_ID + " =?",
                        new String[] { Long.toString(oldCalendarId) });

        removeReminderCalendar(oldCalendarId);

    }

    /**
     * Deletes one calendar row through its id URI; the assert expects exactly one deleted row,
     * which is checked only when assertions are enabled.
     */
    public void removeReminderCalendar(long oldCalendarId) {
        int rows = 0;

        if (INVALID_CALENDAR != oldCalendarId) {
            Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
            ContentUris.appendId(builder, oldCalendarId);
            Uri calendar = builder.build();
            rows = mEngineContext.getContext().getContentResolver().delete(calendar, null, null);
            assert 1 == rows;
        }
    }

    /**
     * Fills the HTML description template with the formatted link title and URL-encoded videoID,
     * program type, domain and program service id. It returns an empty string when ScheduleResult
     * throws InternalException.
     */
    private String getHtmlDescriptionString(ScheduleResult result) {
        String rawStuff = mEngineContext.getContext().getString(R.string.calendar_item_html_description);
        String retVal;

        // Add the html formatted stuff
        String link;
        try {
            link = String.format(mEngineContext.getContext().getString(R.string.calendar_item_link_title),
                    result.getString("showTitle"));

            retVal = String.format(rawStuff, link, URLBuilder.encode(result.getString("videoID")),
                    URLBuilder.encode(result.getProgramType().toString()), URLBuilder.encode(mEngineContext
                            .getPeelConfiguration().getPeelDomain()), URLBuilder.encode(result.getPrgSvcId()));
        } catch (InternalException e) {
            retVal = "";
            assert (false);
        }
        return retVal;
    }

    /**
     * The assert requires a reminder source other than None. Family and Local are dispatched, and
     * NotSet adds nothing.
     */
    public void addReminderToCalendar(ScheduleResult result, CalendarType calType) {
        assert result.getReminderSource() != ReminderManager.ScheduledItemSource.None : "Need to save the scheduled reminder with the source of the save!";

        if (CalendarType.Family == calType) {
            addReminderToFamily(result);

        } else if (CalendarType.Local == calType) {
            addReminderToCalendar(result);
        }
    }

    /**
     * get event id in Calendar that result show in
     * @param result
     * @return id, INVALID_ID if failed
     */
    private int getIdOfResult(ScheduleResult result) {
        // Rebuilds the event's start, end and title exactly as addReminderToCalendar wrote them,
        // then matches them with the calendar id. For example, an air time of 1000000 ms and a
        // duration of 1800000 give DTSTART=1000000 and DTEND=2800000.
        int id;
        if (INVALID_CALENDAR == mCalendarId) {
            Log.e(LOG_TAG, "Invalid calendar Id");
            id = INVALID_ID;
        } else {
            long startTime = TimeUtil.getMilliseconds(result.getTime("scheduleAirTime"));

            long duration = result.getLong("videoDuration");
            long endTime = startTime + duration;
            String title = result.getString("showTitle");

            ContentResolver cr = mEngineContext.getContext().getContentResolver();

            String selection = String.format("%1$s=? AND %2$s=? AND %3$s=? AND %4$s=?",
                    CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.TITLE,
                    CalendarContract.Events.CALENDAR_ID);
            String[] selectionArgs = new String[] { Long.toString(startTime), Long.toString(endTime), title,
                    Long.toString(mCalendarId) };

            Cursor cur = null;
            try {
                // A query failure is logged and leaves cur null, so the method returns INVALID_ID
                // rather than throwing.
                cur = cr.query(CalendarContract.Events.CONTENT_URI,
                        new String[] { CalendarContract.Events._ID, CalendarContract.Events.TITLE }, selection,
                        selectionArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            id = INVALID_ID;
            try {
                if (cur != null && cur.moveToFirst()) {
                    // The first matching row wins, and its _id is read as an int.
                    id = cur.getInt(0);
                }
            } finally {
                Utils.tryCloseHandle(cur);
            }

        }
        return id;
    }

    /**
     * Local deletes the provider event, Family broadcasts the removal, and NotSet does nothing.
     */
    public void removeReminderFromCalendar(ScheduleResult result, CalendarType calType) {
        if (CalendarType.Local == calType) {
            removeReminderFromCalendar(result);
        } else if (CalendarType.Family == calType) {
            removeReminderFromFamily(result);
        }
    }
    
    /**
     * Finds the event by its start, end, title and calendar; when none matches nothing is deleted
     * and the log shows 0 rows.
     */
    private void removeReminderFromCalendar(ScheduleResult result) {
        int rowsDeleted = 0;
        int id = getIdOfResult(result);
        if (INVALID_ID != id) {
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
            rowsDeleted = mEngineContext.getContext().getContentResolver().delete(deleteUri, null, null);
        }
        Log.d(LOG_TAG, "removeReminderFromCalendar() rows deleted: " + rowsDeleted);

    }

    /**
     * Inserts an event plus an alert row. Nothing is written when the calendar id is unknown or an
     * identical event already exists, so repeated calls make no duplicates.
     */
    private void addReminderToCalendar(ScheduleResult result) {
        if (INVALID_CALENDAR == mCalendarId) {
            Log.e(LOG_TAG, "Invalid calendar Id");
        } else {            
            if (INVALID_ID == getIdOfResult(result)) {// result not found in Calendar => add it
                ContentResolver cr = mEngineContext.getContext().getContentResolver();

                ContentValues values = new ContentValues();

                long startTime = TimeUtil.getMilliseconds(result.getTime("scheduleAirTime"));
                long duration = result.getLong("videoDuration");
                long endTime = startTime + duration;
                String title = result.getString("showTitle");
                String description = String.format(mEngineContext.getContext().getString(
                        R.string.calendar_item_link_title), title);

                // When the provider exposes the extra columns, the raw HTML goes into
                // html_description and its plain-text rendering becomes DESCRIPTION. Otherwise
                // DESCRIPTION is just the formatted link title.
                if (isContainedHTCCustomizedField()) {
                    // Add the html formatted stuff, the plain description is its text form
                    String htmlDescription = getHtmlDescriptionString(result);

                    description = Html.fromHtml(htmlDescription).toString();
                    values.put("desc_mime_type", 1);
                    values.put("html_description", htmlDescription);
                }

                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, endTime);
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, description);
                values.put(CalendarContract.Events.CALENDAR_ID, mCalendarId);
                // The device's current zone is recorded, while DTSTART and DTEND are already
                // absolute millisecond values.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, Time.getCurrentTimezone());
                values.put(CalendarContract.Events.GUESTS_CAN_MODIFY, false);

                Uri uri = null;
                try {
                    uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed insert returns early, so no reminder row is created without an
                    // event.
                    return;
                }

                if (uri != null) {
                    // The new event's id comes from the last path segment of the returned URI and
                    // links the Reminders row to that event.
                    long eventID = Long.parseLong(uri.getLastPathSegment());

                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put(CalendarContract.Reminders.MINUTES, REMINDER_LENGTH_IN_MINUTES);
                    reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                    reminderValues.put(CalendarContract.Reminders.METHOD,
                            CalendarContract.Reminders.METHOD_ALERT);

                    cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                }
            }
        }
    }

    /**
     * Sends a broadcast instead of writing to the provider. Unlike the Local path, the description
     * extra holds the raw HTML whenever the extra columns exist, and the link extra comes from
     * VideoResult.getVideoCenterLink.
     */
    public void addReminderToFamily(ScheduleResult result) {

        long startTime = TimeUtil.getMilliseconds(result.getTime("scheduleAirTime"));
        long duration = result.getLong("videoDuration");
        long endTime = startTime + duration;
        String title = result.getString("showTitle");
        String description = String.format(mEngineContext.getContext().getString(R.string.calendar_item_link_title),
                title);

        if (isContainedHTCCustomizedField()) {
            // Add the html formatted stuff
            description = getHtmlDescriptionString(result);
        }

        String peelId = result.getString("videoID");

        Intent intent = new Intent(VIDEOHUB_REMINDER_ACITON);
        intent.putExtra(CalendarContract.EventsEntity.TITLE, title);
        intent.putExtra(CalendarContract.EventsEntity.DESCRIPTION, description);
        intent.putExtra(CalendarContract.Events.DTSTART, startTime);
        intent.putExtra(CalendarContract.Events.DTEND, endTime);
        intent.putExtra(VIDEO_CENTER_LINK_KEY,
                VideoResult.getVideoCenterLink(peelId, result.getProgramType().toString(),
                mEngineContext.getPeelConfiguration().getPeelDomain(), result.getPrgSvcId()));
        mEngineContext.getContext().sendBroadcast(intent);

    }

    /**
     * Builds the same extras as addReminderToFamily with the removal action, so a receiver can
     * match the event it created earlier by those values.
     */
    public void removeReminderFromFamily(ScheduleResult result) {
        long startTime = TimeUtil.getMilliseconds(result.getTime("scheduleAirTime"));
        long duration = result.getLong("videoDuration");
        long endTime = startTime + duration;
        String title = result.getString("showTitle");
        String description = String.format(mEngineContext.getContext().getString(R.string.calendar_item_link_title),
                title);

        if (isContainedHTCCustomizedField()) {
            // Add the html formatted stuff
            description = getHtmlDescriptionString(result);
        }

        String peelId = result.getString("videoID");

        Intent intent = new Intent(VIDEOHUB_REMOVE_REMINDER_ACITON);
        intent.putExtra(CalendarContract.EventsEntity.TITLE, title);
        intent.putExtra(CalendarContract.EventsEntity.DESCRIPTION, description);
        intent.putExtra(CalendarContract.Events.DTSTART, startTime);
        intent.putExtra(CalendarContract.Events.DTEND, endTime);
        intent.putExtra(VIDEO_CENTER_LINK_KEY,
                VideoResult.getVideoCenterLink(peelId, result.getProgramType().toString(),
                mEngineContext.getPeelConfiguration().getPeelDomain(), result.getPrgSvcId()));
        mEngineContext.getContext().sendBroadcast(intent);

    }

    /**
     * Queries all Events columns and reports whether both desc_mime_type and html_description
     * exist. A null cursor or any exception gives false, and the check runs again on every add and
     * family broadcast.
     */
    private boolean isContainedHTCCustomizedField() {
        boolean isContained = false;
        Cursor cur = null;

        try {
            cur = mEngineContext.getContext().getContentResolver()
                    .query(CalendarContract.Events.CONTENT_URI, null, null, null, null);

            int mimeIndex = -1;
            int htmlValIndex = -1;
            if (cur != null) {
                mimeIndex = cur.getColumnIndex("desc_mime_type");
                htmlValIndex = cur.getColumnIndex("html_description");
            }

            if (mimeIndex != -1 && htmlValIndex != -1) {
                isContained = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.tryCloseHandle(cur);
        }

        return isContained;
    }
}
