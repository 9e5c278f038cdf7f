/*
 * Persists a list of MSO strings for each configuration id in the provider_list table, one row per
 * entry. saveProviderList replaces a configuration's rows by deleting them and inserting the new
 * ones, and loadProviderList reads them back. The two deleteProviderList overloads clear either
 * one configuration or the whole table. Every method works on a database the caller passes in and
 * keeps no state of its own.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the list of provider MSOs for each provider configuration.
 */
public class DbProviderList {
    public static final String TABLE_PROVIDER_LIST = "provider_list";
    private static final String COLUMN_PROVIDER_LIST_MSO = "provider_mso";
    private static final String COLUMN_PROVIDER_LIST_CONFIGURATION_ID = "provider_configuration_id";

    /**
     * Puts the configuration id column first and the MSO column second.
     */
    public static final String[] mTableColumnNames = {
        COLUMN_PROVIDER_LIST_CONFIGURATION_ID,
        COLUMN_PROVIDER_LIST_MSO
    };

    /**
     * Entries come back in ascending MSO order rather than insertion order, because the query
     * sorts by that column; a null cursor or no matching rows gives an empty list, not null.
     */
    public static List<String> loadProviderList(SQLiteDatabase database, long configuration_id) {
        List<String> providerList = new ArrayList<String>();
        Cursor c = database.query(TABLE_PROVIDER_LIST,
            new String[]{ COLUMN_PROVIDER_LIST_MSO },
            COLUMN_PROVIDER_LIST_CONFIGURATION_ID + "=?",
            new String[]{ Long.toString(configuration_id) },
            null, null, COLUMN_PROVIDER_LIST_MSO);

        if (c != null) {
            try {
                final int column_mso = c.getColumnIndex(COLUMN_PROVIDER_LIST_MSO);
                while (c.moveToNext()) {
                    providerList.add(c.getString(column_mso));
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                c.close();
            }
        }

        return providerList;
    }

    /**
     * An empty providerList leaves the configuration with no rows, because the delete runs first
     * in every case.
     */
    public static void saveProviderList(SQLiteDatabase database, long configuration_id, List<String> providerList) {
        ContentValues values = new ContentValues();
        // Remove the old list.
        database.delete(TABLE_PROVIDER_LIST,
            COLUMN_PROVIDER_LIST_CONFIGURATION_ID + "=?",
            new String[]{ Long.toString(configuration_id) });

        // Add in the new list.
        values.put(COLUMN_PROVIDER_LIST_CONFIGURATION_ID, configuration_id);
        for (String providerMSO : providerList) {
            // One ContentValues is reused for every insert: the configuration id is set once
            // before the loop and only the MSO value is overwritten on each pass.
            values.put(COLUMN_PROVIDER_LIST_MSO, providerMSO);
            database.insertWithOnConflict(TABLE_PROVIDER_LIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void deleteProviderList(SQLiteDatabase database, long configuration_id) {
        database.delete(TABLE_PROVIDER_LIST, COLUMN_PROVIDER_LIST_CONFIGURATION_ID + " = ?",
            new String[]{ Long.toString(configuration_id) });
    }

    /**
     * A null where clause removes the rows of every configuration.
     */
    public static void deleteProviderList(SQLiteDatabase database) {
        database.delete(TABLE_PROVIDER_LIST, null, null);
    }
}
