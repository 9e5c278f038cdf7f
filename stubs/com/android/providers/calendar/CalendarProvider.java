/*
 * STAND-IN for the device's calendar provider (authority com.android.calendar), which the host
 * (Robolectric) does not have. The engine's CalendarManager adds its own calendar, events and
 * reminders through CalendarContract. Each first path segment (calendars, events, reminders) is a
 * table of an in-memory SQLite database that grows the columns it is given (typed as the device's
 * are); "/<id>" picks a row.
 * Not in the manifest: the start and the tests register it with Robolectric.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;

public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        return true;
    }

    /** Table name from the first path segment; only letters, so it can stand in SQL. */
    private static String table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        if (!name.matches("[A-Za-z_]+")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return name;
    }

    /** Selection narrowed to the row id when the URI ends in one. */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(segments.get(1));
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    private void ensureColumns(String table, ContentValues values) {
        mDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (String column : values.keySet()) {
            if (!column.matches("[A-Za-z_0-9]+")) {
                throw new IllegalArgumentException("Bad column " + column);
            }
            Cursor c = mDb.rawQuery("PRAGMA table_info(" + table + ")", null);
            boolean found = false;
            while (c.moveToNext()) {
                found |= column.equals(c.getString(1));
            }
            c.close();
            if (!found) {
                // Typed as the device's tables type them: TEXT for names, titles and time zones,
                // INTEGER for ids, times, flags and colours, so that a selection argument (a
                // string) matches a stored number, as it does there.
                mDb.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column
                        + (values.get(column) instanceof String ? " TEXT" : " INTEGER"));
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores whatever values it is given for any table, with no check on the row. The device's
        // calendar provider rejects an event that has no start time or no time zone; this stub
        // keeps it.
        String table = table(uri);
        ensureColumns(table, values);
        long id = mDb.insert(table, null, values);
        Uri base = uri.buildUpon().clearQuery().build();
        return id < 0 ? null : ContentUris.withAppendedId(base, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return mDb.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            // nothing stored yet under that table or column
            return new MatrixCursor(projection != null ? projection : new String[] {CalendarContract.Calendars._ID});
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        ensureColumns(table, values);
        try {
            return mDb.update(table, values, where(uri, selection), selectionArgs);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return mDb.delete(table(uri), where(uri, selection), selectionArgs);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /**
     * Gives null for every URI. The device's calendar provider instead answers a MIME type for its
     * events and reminders URIs, one for the whole table and one for a single row.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
