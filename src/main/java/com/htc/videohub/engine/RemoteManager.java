/*
 * Reads IR remotes from a content provider and returns only those whose setup is complete, as
 * Remote id-and-name pairs. Security and disk errors during the query are logged and yield an
 * empty list. A cursor that lacks an expected column throws RuntimeException.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;

import java.util.ArrayList;

/**
 * RemoteManager class is used to interact with tiber database.
 */
public class RemoteManager {
    /** log string. */
    private static final String LOG_TAG = RemoteManager.class.getSimpleName();

    /**
     * Never returns null, and the list keeps the cursor's row order.
     */
    public static ArrayList<Remote> loadRemotes(Context ctx) {
        Cursor remoteCursor = null;
        ArrayList<Remote> rooms = new ArrayList<Remote>();

        // Only SecurityException and SQLiteDiskIOException are caught; in either case remoteCursor
        // stays null and the empty list is returned.
        try {
            // The query may throw a security exception.
            remoteCursor = ctx.getContentResolver().query(
                    RoomManager.RemoteContract.URI_REMOTES, RoomManager.RemoteContract.RemoteColumns.ALL,
                    null, null, null);
        } catch (SecurityException e) {
            Log.e(LOG_TAG, "LoadRemotes failed 1");
            Engine.logException(e);
        } catch (SQLiteDiskIOException e) {
            Log.e(LOG_TAG, "LoadRemotes failed 2");
            Engine.logException(e);
        }

        Log.d(LOG_TAG, "LoadRemotes");
        if (null != remoteCursor) {
            try {
                int remoteIdColumn = remoteCursor.getColumnIndex(RoomManager.RemoteContract.RemoteColumns.REMOTE_ID);
                int remoteNameColumn = remoteCursor
                        .getColumnIndex(RoomManager.RemoteContract.RemoteColumns.REMOTE_NAME);
                int remoteSetupCompletedColumn = remoteCursor
                        .getColumnIndex(RoomManager.RemoteContract.RemoteColumns.REMOTE_SETUP_COMPLETED);
                // getColumnIndex returns -1 for an absent column. Rather than read with -1 on each
                // row, the whole load is rejected up front, and the finally block still closes the
                // cursor.
                if (-1 == remoteIdColumn || -1 == remoteNameColumn
                        || -1 == remoteSetupCompletedColumn) {
                    Log.e(LOG_TAG,
                            "Cursor returned by tiber ContentProvider does not have expected columns");
                    throw new RuntimeException(
                            "Cursor returned by tiber ContentProvider does not have expected columns");
                }

                while (remoteCursor.moveToNext()) {
                    long remoteId = remoteCursor
                            .getLong(remoteIdColumn);
                    assert (Remote.mInvalidRemoteIdValue != remoteId);
                    String remoteName = remoteCursor
                            .getString(remoteNameColumn);
                    int setupCompleted = remoteCursor
                            .getInt(remoteSetupCompletedColumn);
                    Log.d(LOG_TAG, "Found remote: " + String.valueOf(remoteId) + " " + remoteName
                            + " Setup " + ((1 == setupCompleted) ? "Complete" : "Incomplete"));

                    // Setup counts as complete only when the flag is exactly 1; 0 or any other
                    // value drops the row.
                    if (1 == setupCompleted) { // Don't show remotes with
                                               // incomplete setups
                        rooms.add(new Remote(remoteId, remoteName));
                    }
                }
            } finally {
                // Runs even after the column check throws, so the cursor is closed on every path
                // once it exists.
                Utils.tryCloseHandle(remoteCursor);
            }
        }
        return rooms;
    }

    /**
     * Remote class
     */
    public static class Remote {
        /**
         * Sentinel for no remote; the loader asserts that no row carries it.
         */
        public static final long mInvalidRemoteIdValue = -1L;
        public final long mRemoteId;
        public final String mRemoteName;

        Remote(long remoteId, String remoteName) {
            mRemoteId = remoteId;
            mRemoteName = remoteName;
        }
    }
}
