/*
 * Persists small settings as text in a key/value table named general_strings, one row per key. The
 * typed store and load helpers turn ints and longs into decimal strings and back, and all of them
 * go through storeString and loadString. A load that finds no row returns the caller's default, so
 * callers see 0 or -1 until something has been stored. clearUserSettings deletes only the rows
 * whose keys are listed in USER_SETTING_KEYS.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;

/**
 * Storage for misc. DB strings
 */
public class GeneralStrings {

    /**
     * Row keys in general_strings, each naming one stored setting; only those also listed in
     * USER_SETTING_KEYS are deleted by clearUserSettings, so the token, secret and
     * channels-upgrade rows outlive it.
     */
    static final String KEY_LAST_PEEL_ROOM_ID = "LastPeelRoomId";
    static final String KEY_SELECTED_USER_CONFIGURATION_ID = "SelectedUserId";
    static final String KEY_SELECTED_PROVIDER_CONFIGURATION_ID = "SelectedProviderId";
    static final String KEY_CHANNELS_TABLE_UPGRADED = "ChannelsTableUpgraded";
    static final String KEY_ON_DEMAND_HOST_VALID = "OnDemandHostValid";
    static final String KEY_ON_DEMAND_HOST_SETTING_COMPLETE = "OnDemandHostSettingComplete";
    static final String KEY_LAST_REMINDER_SCAN_TIME = "LastReminderScanTime";
    static final String KEY_REMINDER_NEVER_SHOW_ALERT = "ReminderNeverShowAlert";
    static final String KEY_TWITTER_TOKEN = "TwitterToken";
    static final String KEY_TWITTER_SECRET = "TwitterSecret";
    static final String KEY_FACEBOOK_TOKEN = "FacebookToken";

    /**
     * Issues one bound-parameter delete per listed key; a key that has no row simply matches
     * nothing.
     */
    public static void clearUserSettings(SQLiteDatabase db) {
        for (String userSettingKey : USER_SETTING_KEYS) {
            db.delete("general_strings", "key = ?", new String[]{userSettingKey});
        }
    }

    public static void storeLastPeelRoomId(SQLiteDatabase db, int peelRoomId)
            throws DatabaseException, DiskSpaceException {
        storeInt(db, KEY_LAST_PEEL_ROOM_ID, peelRoomId);
    }

    public static int loadLastPeelRoomId(SQLiteDatabase db) throws DatabaseException {
        // 0 is returned when no room id has been stored yet.
        return loadInt(db, KEY_LAST_PEEL_ROOM_ID, 0);
    }

    public static void storeUserConfigurationId(SQLiteDatabase db, long configurationId)
            throws DatabaseException, DiskSpaceException {
        storeLong(db, KEY_SELECTED_USER_CONFIGURATION_ID, configurationId);
    }

    public static long loadUserConfigurationId(SQLiteDatabase db) throws DatabaseException {
        // -1 is returned when no user configuration id has been stored yet; the provider id below
        // uses the same default.
        return loadLong(db, KEY_SELECTED_USER_CONFIGURATION_ID, -1L);
    }

    public static void storeProviderConfigurationId(SQLiteDatabase db, long configurationId)
            throws DatabaseException, DiskSpaceException {
        storeLong(db, KEY_SELECTED_PROVIDER_CONFIGURATION_ID, configurationId);
    }

    public static long loadProviderConfigurationId(SQLiteDatabase db) throws DatabaseException {
        return loadLong(db, KEY_SELECTED_PROVIDER_CONFIGURATION_ID, -1L);
    }

    public static boolean loadChannelsTableUpgraded(SQLiteDatabase db) throws DatabaseException {
        boolean bRet = false;
        // Any stored value, whatever its text, counts as upgraded; only a missing row gives false,
        // because loadString then returns the null default passed here.
        String channelsTableUpgradeSentinal = loadString(db, KEY_CHANNELS_TABLE_UPGRADED, null);
        if (null != channelsTableUpgradeSentinal) {
            bRet = true;
        }
        return bRet;
    }

    public static void deleteChannelsTableUpgraded(SQLiteDatabase db) {
        db.delete("general_strings", "key = ?", new String[]{KEY_CHANNELS_TABLE_UPGRADED});
    }

    // <editor-fold defaultstate="collapsed" desc="Internals">
    static void storeInt(SQLiteDatabase db, String key, int value)
            throws DatabaseException, DiskSpaceException {
        assert key != null;
        String sval = String.valueOf(value);
        storeString(db, key, sval);
    }

    static int loadInt(SQLiteDatabase db, String key, int defaultValue)
            throws DatabaseException {
        String sval = loadString(db, key, String.valueOf(defaultValue));
        // Parses through long and then casts, so a stored value outside the int range keeps only
        // its low 32 bits, while a stored 42 or the default "0" comes back unchanged; a
        // non-numeric value makes parseLong throw NumberFormatException rather than
        // DatabaseException.
        return (int) Long.parseLong(sval);
    }

    static void storeLong(SQLiteDatabase db, String key, long value)
            throws DatabaseException, DiskSpaceException {
        assert key != null;
        String sval = String.valueOf(value);
        storeString(db, key, sval);
    }

    static long loadLong(SQLiteDatabase db, String key, long defaultValue)
            throws DatabaseException {
        String sval = loadString(db, key, String.valueOf(defaultValue));
        // As with loadInt, text that is not a number ends in NumberFormatException, not
        // DatabaseException.
        return Long.parseLong(sval);
    }

    static void storeString(SQLiteDatabase db, String key, String value)
            throws DatabaseException, DiskSpaceException {
        assert key != null;
        assert value != null;

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // replaceOrThrow inserts the row or replaces the existing row with the same key; a
        // returned row id of -1 is turned into DatabaseException.
        long rowId = db.replaceOrThrow("general_strings", null, values);
        if (-1 == rowId) {
            throw new DatabaseException("Error while storing string");
        }
    }

    static String loadString(SQLiteDatabase db, String key, String defalutValue)
            throws DatabaseException {
        String value = defalutValue;
        assert key != null;
        // The limit "1" asks for at most one row; when the cursor is null or has no row, the
        // default passed in is returned.
        Cursor statement = db.query("general_strings", new String[]{"value"},
                "key = ?", new String[]{key}, null, null, null, "1");
        try {
            if ((statement != null) && statement.moveToFirst()) {
                value = statement.getString(0);
            }
        } finally {
            // Runs in finally so the cursor is released even if reading the column throws.
            Utils.tryCloseHandle(statement);
        }
        return value;
    }

    /**
     * Keys deleted by clearUserSettings; KEY_CHANNELS_TABLE_UPGRADED and the social-network token
     * and secret keys are not among them.
     */
    private static final String[] USER_SETTING_KEYS = new String[]{
        KEY_LAST_PEEL_ROOM_ID,
        KEY_SELECTED_USER_CONFIGURATION_ID,
        KEY_SELECTED_PROVIDER_CONFIGURATION_ID,
        KEY_ON_DEMAND_HOST_VALID,
        KEY_ON_DEMAND_HOST_SETTING_COMPLETE,
        KEY_LAST_REMINDER_SCAN_TIME,
        KEY_REMINDER_NEVER_SHOW_ALERT,
    };
    // </editor-fold>
}
