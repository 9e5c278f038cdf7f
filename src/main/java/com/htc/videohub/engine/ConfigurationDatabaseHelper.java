/*
 * Opens the app's SQLite configuration database and builds its schema from SQL script files in the
 * asset folders db/create, db/upgrade and db/downgrade. A ScriptLog table records the asset path
 * of each script once it has been applied. Create and upgrade passes therefore run only unlogged
 * scripts, in sorted name order, while a fresh database logs the upgrade scripts without running
 * them. Downgrade scripts are copied into a Downgrades table keyed by target version, so
 * onDowngrade can replay the stored rows above DATABASE_VERSION, newest first. Finished create and
 * upgrade passes notify the Android BackupManager that data changed.
 */
package com.htc.videohub.engine;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * SQLHelper for the user configuration database.
 *
 */
public class ConfigurationDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper as the schema version, and also used as the downgrade cut-off:
     * files targeting a higher version are not stored, and stored rows above it are run and then
     * removed by onDowngrade.
     */
    private static final int DATABASE_VERSION = 550;
    /**
     * Table of downgrade SQL with one row per target version.
     */
    private static final String DOWNGRADES = "Downgrades";
    /**
     * Table with one row per asset path already applied or deliberately skipped.
     */
    private static final String SCRIPTLOG = "ScriptLog";
    /**
     * Compared against the lower-cased file name, so 'Downgrade_540.sql' also matches; the digits
     * between this prefix and the first dot give the version.
     */
    private static final String DOWNGRADEPREFIX = "downgrade_";
    private static final int DATABASE_VERSION_RELEASE_1_RTM = 6;
    private static final int DATABASE_VERSION_RELEASE_2_DAY1_UPDATE = 8;
    private static final int DATABASE_VERSION_DEV_BREAKING_CHANGE = 112;  // versions between DAY1_UPDATE and this are discarded on upgrade

    private static final String LOG_TAG = ConfigurationDatabaseHelper.class.getSimpleName();

    private AssetManager mAssetManager;
    private final BackupManager mBackupManager;

    public static final String TABLE_SHARED_ITEMS = "shared_items";
    public static final String COLUMN_SHARED_ITEMS_ID = "id";
    public static final String COLUMN_SHARED_ITEMS_NAME = "name";
    public static final String COLUMN_SHARED_ITEMS_CATEGORY = "category";

    public static final String TABLE_GENERAL_STRINGS = "general_strings";
    public static final String COLUMN_GENERAL_STRINGS_VALUE = "value";
    public static final String COLUMN_GENERAL_STRINGS_KEY = "key";

    public static final String KEY_PEEL_SESSION_ID = "PeelSessionId";
    public static final String KEY_LAST_SHUTDOWN_TIME = "LastShutdownTime";
    public static final String KEY_ALWAYS_USE_CALENDAR = "AlwaysUseCalendar";
    public static final String KEY_CALENDAR_ID= "CalendarId";
    public static final String KEY_CALENDAR_LAST_USED = "CalendarLastUsed";

    public static final String TABLE_ON_DEMAND_HOSTS = "ondemand_hosts";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PROGRAM_TYPE = "program_type";
    public static final String COLUMN_SHOW_ORIGINAL_AIR_DATE = "original_air_date";
    public static final String COLUMN_CHANNEL_CALL_SIGN = "channel_call_sign";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_AVAILABILITY_STATUS = "availability_status";

    public static final String TABLE_REMIND_ME_WHEN_AVAILABLE = "remind_me_when_available";
    public static final String COLUMN_CHANNEL_PRGSVCID = "channel_prgsvcid";
    public static final String COLUMN_CHANNEL_NUMBER_FROM_PEEL = "channel_number";
    public static final String COLUMN_EPISODE_ID = "episode_id";
    public static final String COLUMN_VIDEO_TITLE = "title";
    public static final String COLUMN_SHOW_IMAGE_URL = "image_url";
    public static final String COLUMN_REMIND_ME_TYPE = "remind_me_type";
    public static final String COLUMN_CALENDAR_PREFERENCE = "calendar_preference";
    public static final String COLUMN_SCHEDULED_ITEM_SOURCE = "scheduled_item_source";

    public static final String TABLE_SCHEDULED_EPG_ITEMS = "scheduled_epg_items";
    public static final String COLUMN_SCHEDULE_AIR_TIME = "schedule_air_time";
    public static final String COLUMN_SCHEDULE_IS_FIRST_RUN = "schedule_is_first_run";
    public static final String COLUMN_FAVORITE_NAME = "name";

    public static final String TABLE_FAVORITE_SHOWS ="favorite_shows";
    public static final String TABLE_FAVORITE_MOVIES ="favorite_movies";

    public static final String TABLE_PEEL_TRACKING_EVENTS = "peel_tracking_events";
    public static final String COLUMN_PEEL_EVENT_DATA = "peel_event_data";

    public static final String COLUMN_ONDEMANDHOST_NAME ="name";
    public static final String COLUMN_ONDEMANDHOST_IMAGE_URL ="image";
    public static final String COLUMN_ONDEMANDHOST_ID ="id";
    public static final String COLUMN_ONDEMANDHOST_URL ="url";

    public static final String TABLE_ONDEMANDHOST_LIST = "ondemandhost_list";
    public static final String[] mAllOnDemandHostListColumns = { COLUMN_ONDEMANDHOST_ID, COLUMN_ONDEMANDHOST_NAME, COLUMN_ONDEMANDHOST_IMAGE_URL, COLUMN_ONDEMANDHOST_URL };

    public static final String COLUMN_EPISODE_NUMBER = "episode_number";
    public static final String COLUMN_EPISODE_SEASON = "episode_season";
    public static final String COLUMN_EPISODE_NAME ="episode_name";

    public static final String COLUMN_SHOW_DESCRIPTION = "description";

    public static final String COLUMN_VIDEO_DURATION ="video_duration";

    public static final String COLUMN_USER_CONFIGURATION_ID = "user_configuration_id";
    public static final String COLUMN_PROVIDER_CONFIGURATION_ID = "provider_configuration_id";

    public static final String COLUMN_CHANNEL_IMAGE_URL = "channel_image_url";

    public static final String TABLE_ALL_LANGUAGES = "all_languages";

    public static final String COLUMN_CONFIG_ITEMS_MSONAME = "mso_name";
    public static final String COLUMN_CONFIG_ITEMS_PEELROOMID = "peel_room_id";
    public static final String COLUMN_CONFIG_ITEMS_ROOMNAME = "room_name";
    public static final String COLUMN_CONFIG_ITEMS_POSTALCODE = "postal_code";
    public static final String COLUMN_CONFIG_ITEMS_COUNTRYCODE = "country_code";
    public static final String COLUMN_CONFIG_ITEMS_PROVIDERID = "provider_id";
    public static final String COLUMN_CONFIG_ITEMS_PROVIDERSELECTION = "provider_selection";
    public static final String COLUMN_CONFIG_ITEMS_USERID = "uesr_id";

    /**
     * Returns the name chosen by the last replaceStaticDatabaseName call, or the production name
     * if none has run yet.
     */
    public static String getStaticDatabaseName() {
        return DATABASE_NAME;
    }
    /**
     * Chooses the test or production file name from the test-server setting and stores it in the
     * shared static field, so later getStaticDatabaseName calls anywhere return this choice.
     */
    private static String replaceStaticDatabaseName(Context c){
        if (new UseTestServerChecker(c).getCurrentValue()){
            DATABASE_NAME = TEST_DATABASE_NAME;
        } else {
            DATABASE_NAME = PRODUCTION_DATABASE_NAME;
        }
        return getStaticDatabaseName();
    }

    public ConfigurationDatabaseHelper(Context context) {
        // The name is resolved in a static call because it must be ready before the superclass
        // constructor runs.
        this(replaceStaticDatabaseName(context), context);
    }

    /**
     * Uses the given name directly and leaves the shared static name as it was.
     */
    public ConfigurationDatabaseHelper(String dbName, Context context){
        super(context, dbName, null, DATABASE_VERSION);
        mAssetManager = context.getAssets();
        mBackupManager = new BackupManager(context);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Runs on each connection before onCreate or onUpgrade, so foreign-key checks are active
        // while scripts run and while deleteEverything drops tables.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.w(LOG_TAG, "onCreate");

        // The log tables must exist first because runScripts and skipScripts read and write
        // ScriptLog.
        createScriptLog(database); //create log table
        runScripts(database, "db/create");
        // The create scripts already produce the current schema, so every upgrade script is only
        // logged as done; a later upgrade then runs only upgrade scripts added after this point.
        skipScripts(database, "db/upgrade"); //we don't have to run these
        updateDowngradeScripts(database, "db/downgrade");
        onDatabaseChange();
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w(LOG_TAG, "Database Downgrade from " + oldVersion + " to " + newVersion);
        // The inserts ignore conflicts, so rows already stored for a version keep their script;
        // every row above DATABASE_VERSION is then replayed.
        updateDowngradeScripts(database, "db/downgrade");
        runDowngradeScripts(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w(LOG_TAG, "Database upgrade from " + oldVersion + " to " + newVersion);
        // Worked cases: an oldVersion of 50 lies strictly between 8 and 112 and is wiped; 6, 8 and
        // 112 take the script path, where only scripts missing from ScriptLog run.
        if((oldVersion > DATABASE_VERSION_RELEASE_2_DAY1_UPDATE && oldVersion < DATABASE_VERSION_DEV_BREAKING_CHANGE )) {
            //throw out old dev version and start over
            Log.w(LOG_TAG, "Database upgrade from " + oldVersion + " to " + newVersion + " not supported");
            deleteEverything(database);
            // ScriptLog and Downgrades were dropped along with everything else, so onCreate starts
            // a fresh log and marks the upgrade scripts as skipped again.
            onCreate(database);
        } else {
            createScriptLog(database); //create log table
            // Create scripts that are new since the last run are applied before any upgrade
            // script, so upgrade scripts can use the tables those scripts define.
            runScripts(database, "db/create");
            runScripts(database, "db/upgrade");
            updateDowngradeScripts(database, "db/downgrade");
            onDatabaseChange();
        }
    }

    /*
     * This is the extreme case of an upgrade with nuking everything.
     */
    private void deleteEverything(SQLiteDatabase database) {
        // All table and view names are collected and the cursor is closed before anything is
        // dropped.
        ArrayList<String> tables = new ArrayList<String>();
        try {
            Log.e(LOG_TAG, "deleteEverything");

            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%'", null);
            try {
                final int colName = cursor.getColumnIndex("name");

                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(colName));
                }
            } finally {
                Utils.tryCloseHandle(cursor);
            }

            // With foreign keys on, a drop can raise SQLiteConstraintException while other tables
            // still refer to that table, so the list is walked again, up to one pass per collected
            // name. Example: if A fails on pass one while B, which refers to it, is dropped, pass
            // two drops A; IF EXISTS makes names already dropped a no-op. With no tables the body
            // runs once and stops.
            int maxTry = 0;
            boolean failedToDrop;
            do {
                failedToDrop = false;
                for (String table : tables) {
                    try {
                        database.execSQL("DROP table IF EXISTS " + table + ";");
                        Log.i(LOG_TAG, "Dropped table " + table);
                    } catch (SQLiteConstraintException sqlce) {
                        Log.e(LOG_TAG, "Failed to drop table " + table);
                        failedToDrop = true; // try again on the next pass
                    }
                }
                maxTry++;
            } while (failedToDrop && maxTry < tables.size());
        } catch (SQLiteException exception) {
            Log.e(LOG_TAG, "EXCEPTION Name:" + exception.getClass().getName());
            Engine.logException(exception);
        }
    }

    public void onDatabaseChange() {
        // Only asks the system to schedule a backup; no data is copied here.
        mBackupManager.dataChanged();
    }

    /* Fresh database: record these scripts as already run without running them */
    private void skipScripts(SQLiteDatabase database, String scriptDirectory) {
        // Sorted like runScripts so the log rows follow the same order; an unreadable asset folder
        // becomes an SQLException that propagates out of onCreate.
        try {
            String[] scripts = mAssetManager.list(scriptDirectory);
            Arrays.sort(scripts);
            for (String name : scripts) {
                String scriptFile = scriptDirectory + "/" + name;
                saveScriptToLog(database, scriptFile);
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to skip script", e);
        }
    }

    // Build the downgrade list from the files in the directory
    private void updateDowngradeScripts(SQLiteDatabase database, String scriptDirectory) {
        try {
            String[] scripts = mAssetManager.list(scriptDirectory);
            for (String name : scripts) {
                // Example: 'downgrade_540.sql' gives dotIndex 13 and version 540. Names without
                // the prefix, or without a dot after the first character, are ignored.
                int dotIndex = name.indexOf('.');
                if(dotIndex > 0 && name.toLowerCase().startsWith(DOWNGRADEPREFIX)) {
                    int downgradeTo = Integer.parseInt(name.substring(DOWNGRADEPREFIX.length(), dotIndex));
                    if(downgradeTo <= DATABASE_VERSION) {
                        String scriptFile = scriptDirectory + "/" + name;
                        // Removing '--' up to the end of the line relies on getFileAsset ending
                        // every line with a newline; a '--' inside a string literal would be
                        // removed as well.
                        String sql = getFileAsset(scriptFile).replaceAll("--.*?\\n", "");
                        // The insert ignores conflicts, so when a row for this version already
                        // exists, its stored script is kept instead of the file's.
                        insertDowngradeScript(database, downgradeTo, sql);
                    }
                }
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to read downgrade script", e);
        }
    }

    private void runScripts(SQLiteDatabase database, String scriptDirectory) {
        try {
            String[] scripts = mAssetManager.list(scriptDirectory);
            // Names are sorted as strings, so 'create_10.sql' runs before 'create_9.sql'; the file
            // names alone decide the run order.
            Arrays.sort(scripts);
            for (String name : scripts) {
                String scriptFile = scriptDirectory + "/" + name;
                // The check uses the full asset path, so a script that has already run would run
                // again under a new file name.
                if (alreadyRun(database, scriptFile)) {
                    Log.i(LOG_TAG, "Skipping script " + scriptFile);
                } else {
                    Log.i(LOG_TAG, "Running script " + scriptFile);
                    String sql = getFileAsset(scriptFile).replaceAll("--.*?\\n", "");  // strip sql comments

                    executeSqlScript(database, sql);

                    // The script is logged only after all its statements succeed; a failing
                    // statement throws first, so the script stays unlogged.
                    saveScriptToLog(database, scriptFile);
                }
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to read script", e);
        } catch (SQLException e) {
            Engine.logException(e);
            throw e;
        }
    }

    private static void executeSqlScript(SQLiteDatabase database, String sql) throws SQLException {
        // Splits on every ';', so a semicolon inside a string literal or a trigger body would cut
        // a statement in two.
        for (String statement : sql.split(";")) {
            statement = statement.trim();
            Log.d(LOG_TAG, "Running statement: " + statement);
            // Skips empty or whitespace-only pieces, such as the one after the final ';'.
            if (statement.length() > 1) {
                database.execSQL(statement);
            }
        }
    }

    private void runDowngradeScripts(SQLiteDatabase database) {
        // Rows above the current version come highest first, so newer changes are undone before
        // older ones: with rows 552, 551 and 540 stored and version 550, 552 runs and then 551.
        Cursor cursor = database.query(
                DOWNGRADES, new String [] { "ver", "script" },
                "ver > ?",
                new String [] { String.valueOf(DATABASE_VERSION) },
                null, null, "ver DESC");
        try {
            int verNum = cursor.getColumnIndex("ver");
            int script = cursor.getColumnIndex("script");
            while(cursor.moveToNext()) {
                int version = cursor.getInt(verNum);
                String sql = cursor.getString(script);
                Log.w(LOG_TAG, "Running downgrade script #" + version);
                executeSqlScript(database, sql);
            }
        } finally {
            Utils.tryCloseHandle(cursor);
        }

        // Deletes only the rows just replayed, so they are not run twice; rows at or below the
        // current version stay stored.
        database.delete(DOWNGRADES, "ver > ?", new String [] { String.valueOf(DATABASE_VERSION) });
    }

    private void createScriptLog(SQLiteDatabase database) {
        // IF NOT EXISTS lets onCreate and every onUpgrade call this repeatedly; ScriptLog has no
        // uniqueness rule, and alreadyRun only tests whether a row exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + SCRIPTLOG + " (script text not null);");
        database.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNGRADES + " (ver int primary key, script varchar);");
    }

    private boolean alreadyRun(SQLiteDatabase database, String scriptFile) {
        Cursor c = database.query(SCRIPTLOG,
                new String[] { "script" },
                "script=?",
                new String[] { scriptFile },
                null, null, null);
        try {
            // True when at least one log row names this path.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private void saveScriptToLog(SQLiteDatabase database, String scriptFile) {
        ContentValues values = new ContentValues();
        values.put("script", scriptFile);
        database.insert(SCRIPTLOG, null, values);
    }

    private void insertDowngradeScript(SQLiteDatabase database, int version, String script) {
        ContentValues values = new ContentValues();
        values.put("ver", version);
        values.put("script", script);
        database.insertWithOnConflict(DOWNGRADES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private String getFileAsset(String scriptFile) throws IOException {
        // Reads the whole asset as text in the platform default charset and ends every line,
        // including the last, with a newline, which the comment-stripping pattern depends on.
        InputStream is = mAssetManager.open(scriptFile);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            Utils.tryCloseHandle(is);
        }
    }

    /**
     * Describes how one result type maps to a table: which columns to query, their indexes in a
     * given cursor, how to build a result from the cursor's current row, the key of a result, and
     * how to write a result and the configuration ids into ContentValues.
     */
    public interface ResultToDatabase<KeyType, ResultType> {
        String[] getColumns();
        int[] getColumnIndexes(Cursor cursor);
        ResultType getResultFromCurrentCursor(Cursor cursor, EngineContext context);
        KeyType getKey(ResultType result);
        String getTableName();
        void bindItemToContentValues(UserProviderConfigurationId userProviderConfigurationId, ResultType result, ContentValues values);
    }

    /**
     * Pair of ids passed to bindItemToContentValues with each result.
     */
    public static class UserProviderConfigurationId {
        public long mUserConfigurationId;
        public long mProviderConfigurationId;
    }

    /**
     * Static fields are initialized in textual order during class initialization, before any
     * static method can run, so the test name becomes 'test-UserConfiguration.sqlite'.
     */
    private static String PRODUCTION_DATABASE_NAME = "UserConfiguration.sqlite";
    private static String TEST_DATABASE_NAME = String.format("test-%s", PRODUCTION_DATABASE_NAME);
    /**
     * Mutable: it starts as the production name and is overwritten by replaceStaticDatabaseName.
     */
    private static String DATABASE_NAME = PRODUCTION_DATABASE_NAME;
}
