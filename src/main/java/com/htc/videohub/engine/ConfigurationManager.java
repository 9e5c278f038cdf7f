/*
 * Persists the engine's configuration and small data sets in a SQLite database and in the default
 * SharedPreferences. Typed settings go either through GeneralStrings rows or through preference
 * keys. Lists such as on-demand hosts, reminder items, tracking events and video-center updates
 * are kept in their own tables. Database access in the shown methods takes one static lock, and
 * most successful writes end with onDatabaseChange, which forwards to the database helper. The
 * DatabaseRunnable wrappers add a per-instance nesting guard and transactions, and a genre
 * backfill job runs on a background executor.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Callers see checked DatabaseException, DiskSpaceException or MediaSourceException, with a full
 * disk reported separately as DiskSpaceException.
 */
public class ConfigurationManager  {
    /**
     * Tag used for the nesting errors logged by runInWritableDatabase and runInReadableDatabase.
     */
    private static final String LOG_TAG = "DATABASE";

    /**
     * Tables scanned and updated by the genre backfill; scheduled_epg_items keeps its title in
     * "title" and its key in "video_id", the other two use "name" and "id".
     */
    private String[] showTables = {"favorite_movies", "favorite_shows", "scheduled_epg_items"};
    /**
     * The boolean returned by execute reports whether the command changed data, and
     * executeDBCommand uses it to decide whether to send a change notification.
     */
    public interface DBCommand {
        boolean execute(SQLiteDatabase database);
    }

    /**
     * Not final: checkToUpdatedGenre fetches the default preferences again and reassigns this
     * field.
     */
    private SharedPreferences mSharedPreferences;
    private final EngineContext mEngineContext;
    private final ConfigurationDatabaseHelper mDatabaseHelper;

    private SearchManager.AsyncOperation mQuery = null;
    private ResultHandler mResultHandler;

    static class ConfigurationId {
        long mConfigurationId;
        String mColumnName;
    }

    /**
     * A static object used to synchronize updates to the database
     * -- must be static, in case there are multiple threads on different instances
     * of connections, but all accessing the same database.
     */
    private static final Object sDatabaseLock = new Object();
    /**
     * Counts active runInWritableDatabase/runInReadableDatabase calls on this instance; it is only
     * changed while holding sDatabaseLock, and any value above 1 is rejected.
     */
    private int mNestingLevel = 0;

    /**
     * Uses the helper's default database name; the other constructor lets a caller choose the
     * database name.
     */
    public ConfigurationManager(EngineContext engineContext) {
        mEngineContext = engineContext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mEngineContext.getContext());
        mDatabaseHelper = new ConfigurationDatabaseHelper(mEngineContext.getContext());
    }

    /**
     * Same as the default constructor, but the helper opens the database with the given name.
     */
    public ConfigurationManager(String name, EngineContext engineContext) {
        mEngineContext = engineContext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mEngineContext.getContext());
        mDatabaseHelper = new ConfigurationDatabaseHelper(name, mEngineContext.getContext());
    }

    /**
     * Run commands against the database using a specific SQLiteDatabase connection
     */
    public void executeDBCommand(DBCommand command, boolean readWrite) {
        // The connection is closed right after the command, so the command must not keep the
        // database or any cursor it opened. If execute throws, the database is still closed and no
        // notification is sent.
        synchronized (getDatabaseLock()) {
            SQLiteDatabase db = readWrite ? mDatabaseHelper.getWritableDatabase() : mDatabaseHelper.getReadableDatabase();
            try {
                boolean changed = command.execute(db);
                // A read-only run never notifies, even if the command returns true.
                if (readWrite && changed) {
                    onDatabaseChange();
                }
            } finally {
                db.close();
            }
        }
    }

    /**
     * Both -1, the value loadUserConfigurationId returns when nothing is stored, and 0 are
     * rejected when assertions are enabled. The database is read under the lock and is not closed
     * here.
     */
    public DbUserConfiguration loadUserConfiguration(long configurationId) throws DatabaseException {
        assert configurationId != -1L;
        assert configurationId != 0L;

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();
            return DbUserConfiguration.load(db, configurationId);
        }
    }

    /**
     * Saves the configuration and records its id under "SelectedUserId", the key that
     * loadUserConfigurationId reads, so the saved user becomes the selected one. The two writes
     * are not in one transaction.
     */
    public void saveUserConfiguration(DbUserConfiguration userConfig) throws DatabaseException, DiskSpaceException {
        boolean success = false;
        synchronized(getDatabaseLock()) {
            try {
                SQLiteDatabase db = getWritableDatabase();

                DbUserConfiguration.save(db, userConfig);
                GeneralStrings.storeString(db, "SelectedUserId", Long.toString(userConfig.getUserConfigurationId()));

                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            }
        }
        // The notification is sent after the lock is released and only when both writes completed.
        if (success) {
            onDatabaseChange();
        }
    }

    /**
     * Unlike loadUserConfiguration, only the -1 "none selected" id is checked here.
     */
    public DbProviderConfiguration loadProviderConfiguration(long configurationId) throws DatabaseException {
        assert configurationId != -1L;

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();
            return DbProviderConfiguration.load(db, configurationId);
        }
    }

    public void saveProviderConfiguration(DbProviderConfiguration providerConfig) throws DatabaseException, DiskSpaceException {
        boolean success = false;
        synchronized(getDatabaseLock()) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                // The save runs inside a transaction, so if saveProviderConfiguration throws,
                // endTransaction rolls back any rows it had already written.
                db.beginTransaction();
                try {
                    DbProviderConfiguration.saveProviderConfiguration(db, providerConfig);
                    db.setTransactionSuccessful();
                    success = true;
                } finally {
                    db.endTransaction();
                }
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            }
        }
        if (success) {
            onDatabaseChange();
        }
    }
    
    /**
     * Stored in SharedPreferences as a TimeUtil-formatted string, not in the database, so it does
     * not trigger onDatabaseChange.
     */
    public void storeLastShutdownTime(Time time) throws DatabaseException, DiskSpaceException {
        storeTimePrefs("LastShutdownTime", time);
    }

    public Time loadLastShutdownTime() throws DatabaseException {
        // When nothing was stored, TimeUtil.MIN_TIME is returned after a format/parse round trip.
        return loadTimePrefs("LastShutdownTime", TimeUtil.MIN_TIME);
    }

    public void storePeelSessionId(String peelSessionId) throws DatabaseException, DiskSpaceException {
        storeStringPrefs("PeelSessionId", peelSessionId);
    }

    public String loadPeelSessionId() throws DatabaseException {
        // Returns null when no session id has been stored.
        return loadStringPrefs("PeelSessionId", null);
    }

    /**
     * Returns every stored event row in the order the query yields them; an empty table gives an
     * empty list.
     */
    public Collection<String> loadPeelTrackingEvents() throws DatabaseException {
        Collection<String> eventData = new ArrayList<String>();
        loadStringsFromTable(
            "peel_tracking_events",
                "peel_event_data",
                eventData);

        return eventData;
    }

    /**
     * Appends rows without deleting older ones; clearPeelTrackingEvents must be called to avoid
     * sending the same events twice.
     */
    public void storePeelTrackingEvents(Collection<String> eventData) throws DatabaseException, DiskSpaceException {
        storeStrings("peel_tracking_events",
                "peel_event_data",
                eventData);
    }

    public void clearPeelTrackingEvents() throws DatabaseException {
        removeAllFromTable("peel_tracking_events");
    }

    /**
     * The enum is stored by name; loading uses valueOf, which throws IllegalArgumentException if
     * the stored text is not a CalendarType constant.
     */
    public void storeAlwaysUseCalendar(CalendarManager.CalendarType calendarType) throws DatabaseException, DiskSpaceException {
        storeString("AlwaysUseCalendar", calendarType.toString());
    }

    public CalendarManager.CalendarType loadAlwaysUseCalendar() throws DatabaseException {
        // With nothing stored, the default NotSet name is passed through, so this returns
        // CalendarType.NotSet.
        return CalendarManager.CalendarType.valueOf(loadString("AlwaysUseCalendar", CalendarManager.CalendarType.NotSet.toString()));
    }

    public CalendarManager.CalendarType loadCalendarLastUsed() throws DatabaseException {
        return CalendarManager.CalendarType.valueOf(loadString("CalendarLastUsed", CalendarManager.CalendarType.NotSet.toString()));
    }

    public void storeCalendarLastUsed(CalendarManager.CalendarType calendarType) throws DatabaseException, DiskSpaceException {
        storeString("CalendarLastUsed", calendarType.toString());
    }

    /**
     * The key is chosen by the caller, so each tip has its own flag; false is returned until the
     * flag is stored.
     */
    public boolean loadQuickTipsShown(String key) throws DatabaseException {
        return loadBoolean(key, false);
    }

    public void storeQuickTipsShown(String key, boolean quickTipsShown) throws DatabaseException, DiskSpaceException {
        storeBoolean(key, quickTipsShown);
    }

    public long loadCalendarId() throws DatabaseException {
        // Long.MIN_VALUE is the result when no calendar id has been stored.
        return loadLong("CalendarId", Long.MIN_VALUE);
    }

    public void storeCalendarId(long value) throws DatabaseException, DiskSpaceException {
        storeLong("CalendarId", value);
    }

    /**
     * Replaces the whole host list on a connection the caller already holds, and opens no
     * transaction of its own. It should run inside runInTransaction so the delete and the inserts
     * succeed or fail together. Any exception is logged and rethrown as DatabaseException.
     */
    public void storeOnDemandHostList(SQLiteDatabase db, ArrayList<OnDemandHostResultData> onDemandHostResultDataLst)
            throws DatabaseException,
            DiskSpaceException {

        try {
            // Clear all previous entries in the table
            db.delete("ondemandhost_list", null, null);

            // Column "id" receives mHostId, and loadOnDemandHostList reads the same four columns
            // back into the same fields.
            for (OnDemandHostResultData onDemandHostResultData: onDemandHostResultDataLst) {
                ContentValues values = new ContentValues();
                values.put("id", onDemandHostResultData.mHostId);
                values.put("name", onDemandHostResultData.mName);
                values.put("image", onDemandHostResultData.mImageUrl);
                values.put("url", onDemandHostResultData.mUrl);
                db.insert("ondemandhost_list", null, values);
            }
        } catch (Exception e) {
            Engine.logException(e);
            throw new DatabaseException(e);
        }
    }

    /**
     * Runs the replace inside runInTransaction, so a failure part way through leaves the previous
     * list in place. The change notification comes from the onSuccess callback after the
     * transaction commits.
     */
    public void storeOnDemandHostList(final ArrayList<OnDemandHostResultData> onDemandHosts) throws MediaSourceException {
        assert(onDemandHosts != null);

        runInTransaction(new DatabaseRunnable<Void>() {
            @Override
            public Void run(SQLiteDatabase db) throws MediaSourceException {
                storeOnDemandHostList(db, onDemandHosts);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                ConfigurationManager.this.onDatabaseChange();
            }

        });
    }

    /**
     * Reads every row of ondemandhost_list into new result objects; an empty or missing-cursor
     * result gives an empty list.
     */
    public ArrayList<OnDemandHostResultData> loadOnDemandHostList() throws DatabaseException {
        ArrayList<OnDemandHostResultData> onDemandHostList = new ArrayList<OnDemandHostResultData> ();
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();
            String[] cols = {"id",
                    "name",
                    "image",
                    "url"
            };

            Cursor cursor = db.query("ondemandhost_list", cols, null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Column indices are resolved once before the loop, and
                        // getColumnIndexOrThrow fails at this point if the table lacks one of the
                        // columns.
                        int ondemandhost_id = cursor.getColumnIndexOrThrow("id");
                        int ondemandhost_name = cursor.getColumnIndexOrThrow("name");
                        int ondemandhost_image_url = cursor.getColumnIndexOrThrow("image");
                        int ondemandhost_url= cursor.getColumnIndexOrThrow("url");

                        while (!cursor.isAfterLast()) {
                            OnDemandHostResultData onDemandHost = new OnDemandHostResultData();
                            onDemandHost.mHostId = cursor.getString(ondemandhost_id);
                            onDemandHost.mName = cursor.getString(ondemandhost_name);
                            onDemandHost.mImageUrl = cursor.getString(ondemandhost_image_url);
                            onDemandHost.mUrl = cursor.getString(ondemandhost_url);
                            onDemandHostList.add(onDemandHost);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    Utils.tryCloseHandle(cursor);
                }
            }
        }
        return onDemandHostList;
    }

    /**
     * Replaces the stored id set in one transaction: the table is emptied, then one row is
     * inserted for each id. If an insert throws, the delete is rolled back as well.
     */
    public void storeOnDemandHostIds(Set<String> onDemandHostIds) throws DatabaseException, DiskSpaceException {
        String table = "ondemand_hosts";

        assert(onDemandHostIds != null);

        boolean success = false;
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(table, null, null);

                for (String id : onDemandHostIds) {
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    db.insert("ondemand_hosts", null, values);
                }

                db.setTransactionSuccessful();
                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            } finally {
                // endTransaction runs on every path and commits only if setTransactionSuccessful
                // was reached.
                db.endTransaction();
            }
        }

        if (success) {
            onDatabaseChange();
        }
    }


    /**
     * Returns the ids as a synchronized set, which is empty when the table has no rows.
     */
    public Set<String> loadOnDemandHostIds() throws DatabaseException {
        return loadIdSet("ondemand_hosts");
    }

    /**
     * Fills the caller's empty map from every row of the adapter's table. The adapter converts
     * each row, rows it returns null for are skipped, and rows with equal keys overwrite each
     * other, so the last one read wins.
     */
    public <KeyType, ResultType> void loadReminderItems(Map<KeyType, ResultType> ResultList,
            ConfigurationDatabaseHelper.ResultToDatabase<KeyType, ResultType> item,
            EngineContext engineContext)
            throws DatabaseException {

        assert (ResultList != null);
        assert (ResultList.size() == 0);
        assert (item != null);
        assert (engineContext != null);

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(item.getTableName(), item.getColumns(), null, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            ResultType Result = item.getResultFromCurrentCursor(cursor, engineContext);
                            if (Result != null) {
                                KeyType key = item.getKey(Result);
                                ResultList.put(key, Result);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    Utils.tryCloseHandle(cursor);
                }
            }
        }
    }

    /**
     * The row is built outside the lock, tagged with the active user and provider configuration
     * ids. replaceOrThrow then inserts it or replaces a row with a conflicting key.
     */
    public <KeyType, ResultType> void addReminderItem(ResultType Result,
            ConfigurationDatabaseHelper.ResultToDatabase<KeyType, ResultType> item,
            ActiveConfiguration activeConfig) throws DatabaseException, DiskSpaceException {
        assert(Result != null);
        assert(item != null);

        ContentValues itemContent = new ContentValues();
        ConfigurationDatabaseHelper.UserProviderConfigurationId userProviderConfigId = new ConfigurationDatabaseHelper.UserProviderConfigurationId();
        userProviderConfigId.mUserConfigurationId = activeConfig.getUserConfigurationId();
        userProviderConfigId.mProviderConfigurationId = activeConfig.getProviderConfigurationId();
        item.bindItemToContentValues(userProviderConfigId, Result, itemContent);

        boolean success = false;
        synchronized(getDatabaseLock()) {

            SQLiteDatabase db = getWritableDatabase();
            try {
                // A -1 return becomes DatabaseException. Only SQLiteFullException is caught here,
                // so other SQLException types propagate unchecked.
                if (db.replaceOrThrow(item.getTableName(), null, itemContent) == -1) {
                    throw new DatabaseException("Failure while adding reminder item");
                }

                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            }
        }
        if (success) {
            onDatabaseChange();
        }
    }

    /**
     * The key is matched against the table's "id" column through its toString form. This path
     * sends no change notification.
     */
    public <KeyType, ResultType> void removeReminderItem(KeyType key, ConfigurationDatabaseHelper.ResultToDatabase<KeyType, ResultType> item) throws DatabaseException {
        assert(item != null);

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            if (removeReminderItem(db, item.getTableName(), key.toString()) == -1) {
                throw new DatabaseException("Failure while removing reminder");
            }
        }
    }

    /**
     * Static so that it can be used with a connection the caller already holds; it returns the
     * number of rows deleted.
     */
    public static int removeReminderItem(SQLiteDatabase db, String tableName, String showid) {
        String whereClause = "id = ?";
        String[] whereArgs = { showid };
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Empties the adapter's table under the lock; no change notification is sent.
     */
    public <KeyType, ResultType> void removeAllReminderItems(ConfigurationDatabaseHelper.ResultToDatabase<KeyType, ResultType> item) throws DatabaseException {
        assert(item != null);

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();

            if (removeAllReminderItems(db, item.getTableName()) == -1) {
                throw new DatabaseException("Failure while removing all reminders");
            }
        }
    }

    /**
     * With a null where-clause, delete removes every row and returns how many were removed.
     */
    public static int removeAllReminderItems(SQLiteDatabase db, String tableName) {
        return db.delete(tableName, null, null);
    }

    /**
     * Writes the same "SelectedUserId" key that saveUserConfiguration updates.
     */
    public void storeUserConfigurationId(long id) throws DatabaseException, DiskSpaceException {
        storeLong("SelectedUserId", id);
    }
    
    public long loadUserConfigurationId() throws DatabaseException   {
        // -1 means no user configuration has been selected yet.
        return loadLong("SelectedUserId", -1L);
    }

    public void storeProviderConfigurationId(long id) throws DatabaseException, DiskSpaceException {
        storeLong("SelectedProviderId", id);
    }
    
    public long loadProviderConfigurationId() throws DatabaseException  {
        // -1 means no provider configuration has been selected yet.
        return loadLong("SelectedProviderId", -1L);
    }

    public void storeNeverShowAlertDialog(boolean value) throws DatabaseException, DiskSpaceException {
        storeBoolean("ReminderNeverShowAlert", value);
    }

    public boolean loadNeverShowAlertDialog() throws DatabaseException {
        return loadBoolean("ReminderNeverShowAlert", false);
    }

    /**
     * Tokens and secrets are kept in SharedPreferences and not in the database.
     */
    public void storeTwitterSecret(String secret) throws DatabaseException, DiskSpaceException {
        storeStringPrefs("TwitterSecret", secret);
    }
    
    public String loadTwitterSecret() throws DatabaseException {
        return loadStringPrefs("TwitterSecret", null);
    }
    
    public void storeTwitterToken(String token) throws DatabaseException, DiskSpaceException {
        storeStringPrefs("TwitterToken", token);
    }
    
    public String loadTwitterToken() throws DatabaseException   {
        return loadStringPrefs("TwitterToken", null);
    }
    
    /**
     * Storing null through SharedPreferences.Editor.putString removes the key, so the later loads
     * fall back to their null default.
     */
    public void clearTwitterTokenSecret() throws DatabaseException, DiskSpaceException {
        storeTwitterSecret(null);
        storeTwitterToken(null);
    }
    
    public void storeFacebookToken(String token) throws DatabaseException, DiskSpaceException {
        storeStringPrefs("FacebookToken", token);
    }
    
    public String loadFacebookToken() throws DatabaseException   {
        return loadStringPrefs("FacebookToken", null);
    }
    
    public void clearFacebookToken() throws DatabaseException, DiskSpaceException {
        storeFacebookToken(null);
    }

    /**
     * Common writer for every database-backed setting; the boolean and long setters convert their
     * values to text and then call this method. The notification is sent after the lock is
     * released.
     */
    private void storeString(String key, String value) throws DatabaseException, DiskSpaceException {
        boolean success = false;
        synchronized(getDatabaseLock()) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                GeneralStrings.storeString(db, key, value);
                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            }
        }
        if (success) {
            onDatabaseChange();
        }
    }

    /**
     * The default is handed to GeneralStrings.loadString together with the key.
     */
    private String loadString(String key, String defaultValue) throws DatabaseException {
        assert(key != null);

        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();
            return GeneralStrings.loadString(db, key, defaultValue);
        }
    }

    private void storeBoolean(String key, boolean value) throws DatabaseException, DiskSpaceException {
        assert(key != null);

        // String.valueOf gives "true" or "false", which loadBoolean parses back.
        String stringValue = String.valueOf(value);
        storeString(key, stringValue);
    }

    private boolean loadBoolean(String key, boolean _default) throws DatabaseException {
        String stringValue = loadString(key, String.valueOf(_default));
        // Boolean.parseBoolean returns true only for "true" ignoring case, so any other stored
        // text reads as false.
        return Boolean.parseBoolean(stringValue);
    }

    private void storeLong(String key, long value) throws DatabaseException, DiskSpaceException {
        assert(key != null);

        String stringValue = String.valueOf(value);
        storeString(key, stringValue);
    }

    private long loadLong(String key, long _default) throws DatabaseException {
        String stringValue = loadString(key, String.valueOf(_default));
        // Long.parseLong throws NumberFormatException if the stored text is not a decimal long;
        // with no stored value, a default of -1L goes to "-1" and back to -1.
        return Long.parseLong(stringValue);
    }

    /**
     * Reads the whole column with no filter.
     */
    private void loadStringsFromTable(String table, String column, Collection<String> values) throws DatabaseException {
        loadStringsFromTable(table, column, null, null, values);
    }
    
    /**
     * Results are appended to the caller's collection, which is not cleared first; duplicates then
     * depend on the collection type, for example a set keeps one copy.
     */
    private void loadStringsFromTable(String table, String column, String selection, String[] selectionArgs, Collection<String> values) throws DatabaseException {
        assert(table != null);
        assert(column != null);
        
        synchronized(getDatabaseLock()) {
           SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(table, new String[] { column }, selection, selectionArgs, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            // The projection has exactly one column, so index 0 is always the
                            // requested column.
                            values.add(cursor.getString(0));
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    Utils.tryCloseHandle(cursor);
                }
            }
        }
    }

    /**
     * Inserts one row per value in a single transaction, appending to existing rows; on a failure
     * the transaction is rolled back and no notification is sent.
     */
    private void storeStrings(String tableName, String columnName, Collection<String> values) throws DatabaseException, DiskSpaceException {
        assert(tableName != null);
        assert(columnName != null);
        assert(values != null);

        boolean success = false;
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (String value : values) {
                    ContentValues ref = new ContentValues();
                    ref.put(columnName , value);
                    db.insert(tableName, null, ref);
                }
                db.setTransactionSuccessful();
                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            } finally {
                db.endTransaction();
                // The connection is closed after endTransaction, on both the success and failure
                // paths.
                db.close();
            }
        }
        if (success) {
            onDatabaseChange();
        }
    }

    public Set<String> loadIdSet(String table) throws DatabaseException {
        // The set is wrapped so that callers can share it across threads after it is returned.
        Set<String> idSet = Collections.synchronizedSet(new HashSet<String>());
        loadStringsFromTable(table, "id", idSet);
        return idSet;
    }

    private boolean isEPGTable(String table) {
        // The comparison ignores case, so "SCHEDULED_EPG_ITEMS" also counts as the EPG table.
        return table.equalsIgnoreCase("scheduled_epg_items") == true;
    }

    /**
     * Work is handed to the search manager's LIFO pool, so the task submitted most recently tends
     * to run first. The FutureTask is not kept, so an exception from the callable is captured only
     * inside that task.
     */
    private void runAsync(Callable<Void> command) {
        FutureTask<Void> task = new FutureTask<Void>(command);
        SearchManager.LIFO_THREAD_POOL_EXECUTOR.execute(task);
    }

    /**
     * Returns immediately; the genre scan and any remote lookups run on the executor thread.
     */
    public void ensureUpdatedGenre() {
        runAsync(new Callable<Void>() {
            @Override
            public Void call() throws MediaSourceException {
                checkToUpdatedGenre();
                return null;
            }
        });
    }

    /**
     * Default true, so the scan runs until one pass finds and updates shows, after which the flag
     * is set to false.
     */
    static final String KEY_CHECK_SHOWS_GENRE  = "CheckShowsGenre";
    /**
     * Runs in three phases. It collects show ids whose stored title has no genre part, looks each
     * one up through the media source, then writes rebuilt titles back to all three show tables.
     * The flag is cleared only after every table update returned without throwing.
     */
    private void checkToUpdatedGenre() throws MediaSourceException {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mEngineContext.getContext());
        boolean shouldRequestUpdate = mSharedPreferences.getBoolean(KEY_CHECK_SHOWS_GENRE, true);
        if ( shouldRequestUpdate ) {
            Set<NameValuePair> showsIdTitle = new HashSet<NameValuePair>();
            synchronized(getDatabaseLock()) {
                SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                Cursor c = null;

                // Collect shows without a genre from every show table
                int index = 0;
                // Each table is queried separately, so a failure in one table is printed and the
                // scan moves on to the next.
                while (index < showTables.length) {
                    String tableName = showTables[index];

                    if (db != null) {
                        try{
                            c = db.query(tableName, null, null, null, null, null, null);
                            if (c != null) {
                                while (c.moveToNext()) {
                                    String title = null;
                                    if ( isEPGTable(tableName) ) {
                                        // The EPG table stores its display text in "title"; the
                                        // favorite tables use "name".
                                        title = c.getString(c.getColumnIndexOrThrow("title"));
                                    } else {
                                        title = c.getString(c.getColumnIndexOrThrow("name"));
                                    }

                                    if (Utils.isStringNullOrEmpty(title) == false) {
                                        // Titles are treated as a text part and a genre part split
                                        // on "::"; a null or empty second part marks the show as
                                        // needing a genre.
                                        String genre = Utils.getPairByDelimiter(title, "::").second;
                                        if ( Utils.isStringNullOrEmpty(genre) ) {
                                            String id = null;
                                            if ( isEPGTable(tableName)) {
                                                id = c.getString(c.getColumnIndexOrThrow("video_id"));
                                            } else {
                                                id = c.getString(c.getColumnIndexOrThrow("id"));
                                            }
                                            // Pairs hold the row id as the name-side first value
                                            // and the full stored title as the second; the set
                                            // drops pairs that compare equal, so a show listed in
                                            // two tables is normally looked up once.
                                            NameValuePair addShow = new NameValuePair(id, title);
                                            if ( !showsIdTitle.contains(addShow)) {
                                                showsIdTitle.add(addShow);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        } finally {
                            Utils.tryCloseHandle(c);
                        }
                    }
                    index++;
                }
                // The connection is closed here, before any remote lookup, so the database lock is
                // not held while results are fetched.
                if (db != null) {
                    db.close();
                }
            }

            // With nothing missing, no lookup happens and the flag stays true, so the next call
            // scans again.
            if ( showsIdTitle.size() > 0) {
                // Asks show's genre from Peel
                PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
                ActiveConfiguration config = mEngineContext.getPeelConfiguration().getActiveConfiguration();
                Set<NameValuePair> showsGenre = new HashSet<NameValuePair>();
                for ( NameValuePair show : showsIdTitle ) {
            
                    // The lookup uses the stored title text, and a null result or one without
                    // genres is skipped.
                    BaseResult showResult = peelMediaSource.getGenericShowResult(config, show.getName());
                    if ( showResult != null) {

                        if ( showResult != null && showResult.getGenres() != null ) {
                            String videoId = showResult.getString("videoID");
                            String name = showResult.getString("showTitle");
                            // Genres are joined with ", ", so [Drama, Comedy] gives "Drama,
                            // Comedy", which Utils.composeByDoubleColon then combines with the
                            // returned show title.
                            String genre = TextUtils.join(", ", showResult.getGenres());
                            String title = Utils.composeByDoubleColon(name, genre);
                            // The update key is the result's "videoID", not the local row id, so
                            // only rows whose id column equals that value are changed.
                            showsGenre.add(new NameValuePair(videoId, title));
                        }
                    }
                }
            
                // Update shows
                for ( String tableName : showTables) {
                    String titleName = null;
                    if ( isEPGTable(tableName) ) {
                        titleName = "title";
                    } else {
                        titleName = "name";
                    }
                    updatedStrings(tableName, titleName, isEPGTable(tableName) ? "video_id = ?" : "id = ?", showsGenre);
                }
            
                // An exception from updatedStrings propagates before this point, leaving the flag
                // set so a later call retries.
                if ( mSharedPreferences != null) {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putBoolean(KEY_CHECK_SHOWS_GENRE, false);
                    editor.apply();
                }
            }
        }
    }

    /**
     * For each pair, sets columnName to the second value on rows where the columnFrom condition
     * matches the first value. All updates share one transaction, and the connection is closed
     * afterwards.
     */
    private void updatedStrings(String tableName, String columnName, String columnFrom, Set<NameValuePair> values) throws DatabaseException, DiskSpaceException {
        assert(tableName != null);
        assert(columnName != null);
        assert(values != null);

        boolean success = false;
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (NameValuePair value : values) {
                    ContentValues ref = new ContentValues();
                    ref.put(columnName , value.second);
                    // The where-clause text comes from the caller with one "?" placeholder, bound
                    // to value.first.
                    db.update(tableName, ref, columnFrom, new String[]{value.first});
                }
                db.setTransactionSuccessful();
                success = true;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                throw new DiskSpaceException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        if (success) {
            onDatabaseChange();
        }
    }

    /**
     * Deletes by the "id" column.
     */
    public void removeIdFromTable(String table, String id) throws DatabaseException {
        removeIdFromTable(table, "id", id);
    }

    /**
     * The column name becomes part of the SQL text, while the id is bound as an argument. The
     * change notification is sent even when no row matched.
     */
    public void removeIdFromTable(String table, String columnName_Id, String id) throws DatabaseException {
        int rows = 0;
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();

            try {
                rows = db.delete(table, columnName_Id + " = ?", new String[]{id});
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            }
        }
        if (rows != -1) {
            onDatabaseChange();
        } else {
            throw new DatabaseException("Error while removing ID from table");
        }
    }

    /**
     * Empties the table and sends a change notification, even if it was already empty.
     */
    public void removeAllFromTable(String table) throws DatabaseException {
        int rows = 0;
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                rows = db.delete(table, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DatabaseException(e);
            }
        }
        if (rows != -1) {
            onDatabaseChange();
        } else {
            throw new DatabaseException("Error while removing all items from table");
        }
    }

    /**
     * Returns a detached copy of the matching rows. The connection and the original cursor are
     * closed before return, so the caller must not expect a live cursor.
     */
    public Cursor queryVideoCenterUpdates(String[] projection, String whereClause, String[] whereArgs, String groupBy, String having, String sortOrderClause, long videoHubCategory, int limit) {
        synchronized(getDatabaseLock()) {
            SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
            qBuilder.setTables("VideoCenterUpdates");
            // appendWhere is combined with the caller's whereClause using AND, so rows are always
            // limited to the given content type.
            qBuilder.appendWhere("videohub_content_type_str" + "=" + Long.toString(videoHubCategory));

            // A negative limit means no LIMIT clause; for example -1 gives null, while 20 gives
            // "20".
            String preparedLimitString = limit >= 0 ? Integer.toString(limit) : null;

            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

            Cursor cursorResults = qBuilder.query(db, projection, whereClause, whereArgs, groupBy, having, sortOrderClause, preparedLimitString);

            Cursor deepCopy;
            try {
                // The copy has to be made before closing, because the source cursor cannot be read
                // once its database is closed.
                deepCopy = Utils.DbUtils.makeDeepCopy(cursorResults);
            } finally {
                Utils.tryCloseHandle(cursorResults);
                db.close();
            }

            return deepCopy;
        }
    }

    /**
     * Inserts or replaces one row and returns the new row id, or -1 on failure; the connection is
     * left open and no change notification is sent.
     */
    public long refreshVideoCenterUpdates(ContentValues itemData) {
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            return db.replace("VideoCenterUpdates", null, itemData);
        }
    }

    /**
     * Counts the replacements that returned a positive row id, so failed rows are not counted; a
     * null list returns 0. The rows are not written in one transaction.
     */
    public long refreshVideoCenterUpdates(ArrayList<ContentValues> itemsData) {
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            long ret = 0;
            if (itemsData != null) {
                for (ContentValues itemData : itemsData) {
                    if (db.replace("VideoCenterUpdates", null, itemData) > 0) ret++;
                }
            }
            return ret;
        }
    }

    public void clearVideoCenterOnTVToday() throws DatabaseException {
        // Deletes every VideoCenterUpdates row whose content type column is 1, through
        // removeIdFromTable, which also notifies.
        removeIdFromTable("VideoCenterUpdates",
                "videohub_content_type_str",
                Long.toString(1L));
    }

    public void clearVideoCenterWhenAvailable() throws DatabaseException {
        // Same as clearVideoCenterOnTVToday, but for content type 2.
        removeIdFromTable("VideoCenterUpdates",
                "videohub_content_type_str",
                Long.toString(2L));
    }

    public SQLiteDatabase getReadableDatabase() throws DatabaseException {
        try {
            return mDatabaseHelper.getReadableDatabase();
        } catch (Exception sqle) {
            // Any failure while opening is turned into a checked DatabaseException whose message
            // includes the cause's text.
            throw new DatabaseException("Unable to open database" + sqle);
        }
    }

    public SQLiteDatabase getWritableDatabase() throws DatabaseException {
        try {
            return mDatabaseHelper.getWritableDatabase();
        } catch (Exception sqle) {
            throw new DatabaseException("Unable to open database" + sqle);
        }
    }

    /**
     * Every change notification in this class goes through this method to the helper.
     */
    private void onDatabaseChange() {
        mDatabaseHelper.onDatabaseChange();
    }

    /**
     * Static, so every instance and any outside caller synchronizing on it are serialized against
     * each other.
     */
    public static Object getDatabaseLock() {
        return sDatabaseLock;
    }

    /**
     * run does the database work; onSuccess is called only after run returns without throwing, and
     * does nothing by default.
     */
    public static abstract class DatabaseRunnable<ResultType> {
        public abstract ResultType run(SQLiteDatabase database) throws MediaSourceException;
        public void onSuccess(ResultType result) {}
    }

    /**
     * Opens a writable connection under the lock and runs the callback once. It closes the
     * connection, then notifies of a change and calls onSuccess, both still inside the lock. The
     * change notification is sent whenever run succeeds, even if nothing was written.
     */
    public <ResultType> ResultType runInWritableDatabase(DatabaseRunnable<ResultType> r) throws MediaSourceException {
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getWritableDatabase();
            // The lock is reentrant, so a callback that calls a run method on this instance again
            // raises the count to 2. With assertions enabled the assert fires first; otherwise the
            // count is restored and DatabaseException is thrown.
            mNestingLevel += 1;
            assert(mNestingLevel == 1);
            if (mNestingLevel > 1) {
                Log.e(LOG_TAG, "runInWritableDatabase, nesting=" + mNestingLevel);
                mNestingLevel -= 1;
                throw new DatabaseException("Cannot nest database operations");
            }
            ResultType result = null;
            try {
                try {
                    result = r.run(db);
                } catch (RuntimeException rt) {
                    Engine.logException(rt);
                    throw rt;
                }
            } finally {
                // Releasing the nesting count and closing the connection happen on every path, so
                // a failed run does not block later calls.
                mNestingLevel -= 1;
                db.close();
            }

            onDatabaseChange();
            r.onSuccess(result);
            return result;
        }
    }

    /**
     * Same flow as runInWritableDatabase on a readable connection, without a change notification.
     */
    public <ResultType> ResultType runInReadableDatabase(DatabaseRunnable<ResultType> r) throws MediaSourceException {
        synchronized(getDatabaseLock()) {
            SQLiteDatabase db = getReadableDatabase();
            mNestingLevel += 1;
            assert(mNestingLevel == 1);
            if (mNestingLevel > 1) {
                Log.e(LOG_TAG, "runInReadableDatabase, nesting=" + mNestingLevel);
                mNestingLevel -= 1;
                throw new DatabaseException("Cannot nest database operations");
            }
            ResultType result = null;
            try {
                try {
                    result = r.run(db);
                } catch (RuntimeException rt) {
                    Engine.logException(rt);
                    throw rt;
                }
            } finally {
                mNestingLevel -= 1;
                db.close();
            }

            r.onSuccess(result);
            return result;
        }
    }

    /**
     * The transaction is opened inside the outer runnable rather than by calling
     * runInWritableDatabase on r, which would trip the nesting guard. If r.run throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    public <ResultType> ResultType runInTransaction(final DatabaseRunnable<ResultType> r) throws MediaSourceException {
        return runInWritableDatabase(new DatabaseRunnable<ResultType>() {
            public ResultType run(SQLiteDatabase db) throws MediaSourceException {
                // Have to do this manually -- can't use runInWritableDatabase on r, or else
                // the nesting check fails.
                db.beginTransaction();
                ResultType result = null;
                try {
                    result = r.run(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            @Override
            public void onSuccess(ResultType result) {
                // Forwards to the caller's onSuccess, which runs after the commit and after the
                // change notification.
                r.onSuccess(result);
            }
        });

    }


    // Store string to preferences
    private void storeStringPrefs(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background; no
        // database change notification is sent.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void storeTimePrefs(String key, Time value) throws DatabaseException, DiskSpaceException {
        assert(!Utils.isStringNullOrEmpty(key) && value != null);

        // The time is stored as TimeUtil-formatted text, which loadTimePrefs parses back.
        String stringValue = TimeUtil.format(value);

        storeStringPrefs(key, stringValue);
    }

    private String loadStringPrefs(String key, String _default) {
        return mSharedPreferences.getString(key, _default);
    }

    private Time loadTimePrefs(String key, Time _default) throws DatabaseException {
        assert(!Utils.isStringNullOrEmpty(key));

        // The default is formatted first, so stored and default values take the same parse path.
        String stringValue = loadStringPrefs(key, TimeUtil.format(_default));

        // Parsing uses the device's current time zone.
        return TimeUtil.parseDate(stringValue, Time.getCurrentTimezone());
    }
}
