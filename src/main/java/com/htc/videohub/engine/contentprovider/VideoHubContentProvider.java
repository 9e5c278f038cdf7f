/*
 * Serves video hub data through a content provider in two ways. The favorite, reminder, share,
 * config, favorite-show and channel URIs are read straight from the configuration database by
 * querySpecifyTable and reshaped into MatrixCursor rows with a running _id. The update-feed,
 * rooms, single-room and general_strings URIs need the Engine service, bound on demand.
 * connectToEngineService and disconnectFromEngineService bracket every engine call with a
 * reference count: the first call binds, the last call unbinds, and binding threads block on a
 * semaphore that onEngineInitialized releases once it has stored the engine. Deleting an update
 * URI regenerates the feed: updateToday or updateReminder collects results, converts each with
 * ConvertResultToValues, then clears and refreshes the stored rows, which query later reads back.
 */
package com.htc.videohub.engine.contentprovider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.ConfigurationDatabaseHelper;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;
import com.htc.videohub.engine.web.HttpRequestProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class VideoHubContentProvider extends ContentProvider implements Engine.EngineInitializationCallbacks {
    private static final String LOG_TAG = VideoHubContentProvider.class.getSimpleName();

    /**
     * Set by onEngineInitialized and cleared in onServiceDisconnected; connectToEngineService
     * reports success only while this is non-null.
     */
    private Engine mEngine;
    /**
     * Counts connect calls not yet matched by a disconnect and is guarded by synchronized(this).
     * The transition from 0 to 1 binds the service and the transition from 1 to 0 unbinds it.
     */
    private int mConnectionCount = 0;
    /**
     * Starts with zero permits. Each initialization callback, success or failure, releases one,
     * and the first connect drains stale permits before acquiring one.
     */
    private final Semaphore mWaitObject = new Semaphore(0);

    /**
     * Upper bound passed to the recommendations query used as the last fallback in getTodayData.
     */
    private static final int TODAY_SHOW_COUNT = 3;

    public static final String VIDEO_CENTER_SOURCE_TV_TILE = "TV_Tile_";
    public static final String VIDEO_CENTER_MYPICKS_PAGE = "MyPicks";
    public static final String VIDEO_CENTER_THIS_WEEK_TAB = VIDEO_CENTER_MYPICKS_PAGE
            + "_ThisWeek";
    public static final String VIDEO_CENTER_SOURCE_TV_TILE_TODAY = VIDEO_CENTER_SOURCE_TV_TILE
            + "Today";
    public static final String VIDEO_CENTER_SOURCE_TV_TILE_REMINDER = VIDEO_CENTER_SOURCE_TV_TILE
            + "Reminder";

    /**
     * Caps how many titles go into a description, counting the chosen item's own title: with 3,
     * the description holds the chosen title plus at most two others.
     */
    private static final int TOTAL_TITLES_SHOWN = 3;

    /**
     * These values do three jobs: they are the final path segment of the two update URIs, the
     * content type string stored with each feed row, and the switch that picks columns and
     * navigation intents.
     */
    private static final int TYPE_BLINKFEED = 1;
    private static final int TYPE_PEEL = 2;

    /**
     * Codes in the 100s are handled through the engine-bound paths (query default, delete or
     * update). Codes in the 200s are answered directly in query without binding.
     */
    private static final int URI_MATCH_UPDATES_TODAY = 101;
    private static final int URI_MATCH_UPDATES_REMINDER = 102;
    private static final int URI_MATCH_ROOMS = 103;
    private static final int URI_MATCH_SINGLE_ROOM = 104;
    private static final int URI_MATCH_CALENDAR_ID = 105;
    private static final int URI_MATCH_FAVORITE_ID = 201;
    private static final int URI_MATCH_REMINDER_ID = 202;
    private static final int URI_MATCH_SHARE_ID = 203;
    private static final int URI_MATCH_CONFIG_ID = 204;
    private static final int URI_MATCH_FAVORITE_SHOW_ID = 205;
    private static final int URI_MATCH_CHANNEL_ID = 206;

    /**
     * Built once when the class loads and shared by all calls, so every URI must be registered in
     * buildUriMatcher.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static final String FAVORITE_PATH = "/favorite";
    private static final String REMINDER_PATH = "/reminder";
    private static final String SHARE_PATH = "/share";
    private static final String CONFIG_PATH = "/config";
    private static final String FAVORITE_SHOW_PATH = "/favoriteshow";
    private static final String FAVORITE_CHANNEL_PATH = "/channel";

    /**
     * Arrives through the binder callback registered in mServiceConnection. Storing the engine
     * before releasing the permit means the thread woken in connectToEngineService sees it.
     */
    @Override
    public void onEngineInitialized(final Engine engine) {
        mEngine = engine;
        mWaitObject.release();
    }

    /**
     * The permit is released on failure too, so a thread blocked in connectToEngineService wakes
     * up. mEngine is left unchanged, so that call then reports whatever mEngine already holds.
     */
    @Override
    public void onEngineInitializationFailed(final EngineBindFailedException exception) {
        Log.e(LOG_TAG, "onServiceConnected error: " + exception);
        assert (false);
        mWaitObject.release();
    }

    /**
     * "#" accepts only a numeric segment, which updateRoom later parses with getLastPathSegment.
     * With TYPE_BLINKFEED = 1 the first entry matches "VideoCenterUpdates/1".
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.htc.videohub.updates",
                "VideoCenterUpdates" + "/" + Long.toString(TYPE_BLINKFEED),
                URI_MATCH_UPDATES_TODAY);
        matcher.addURI("com.htc.videohub.updates",
                "VideoCenterUpdates" + "/" + Long.toString(TYPE_PEEL),
                URI_MATCH_UPDATES_REMINDER);
        matcher.addURI("com.htc.videohub.updates",
                "general_strings",
                URI_MATCH_CALENDAR_ID);
        matcher.addURI("com.htc.videohub.updates", "rooms",
                URI_MATCH_ROOMS);
        matcher.addURI("com.htc.videohub.updates", "rooms" + "/#",
                URI_MATCH_SINGLE_ROOM);
        matcher.addURI("com.htc.videohub.updates", FAVORITE_PATH,
                URI_MATCH_FAVORITE_ID);
        matcher.addURI("com.htc.videohub.updates", REMINDER_PATH,
                URI_MATCH_REMINDER_ID);
        matcher.addURI("com.htc.videohub.updates", SHARE_PATH,
                URI_MATCH_SHARE_ID);
        matcher.addURI("com.htc.videohub.updates", CONFIG_PATH,
                URI_MATCH_CONFIG_ID);
        matcher.addURI("com.htc.videohub.updates", FAVORITE_SHOW_PATH,
                URI_MATCH_FAVORITE_SHOW_ID);
        matcher.addURI("com.htc.videohub.updates", FAVORITE_CHANNEL_PATH,
                URI_MATCH_CHANNEL_ID);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        // Only the update, general_strings and rooms URIs have a type. The single-room URI and all
        // the 200-range URIs throw here even though query or update accept them.
        final int match = sUriMatcher.match(uri);
        String contentType = null;
        switch (match) {
            case URI_MATCH_UPDATES_REMINDER:
            case URI_MATCH_UPDATES_TODAY:
                contentType = "vnd.android.cursor.dir/vnd.videohub.updates";
                break;
            case URI_MATCH_CALENDAR_ID:
                contentType = "vnd.android.cursor.dir/vnd.videohub.calendar_id";
                break;
            case URI_MATCH_ROOMS:
                contentType = "vnd.android.cursor.dir/vnd.videohub.rooms";
                break;
            default:
                Log.e(LOG_TAG, "IllegalArgumentException Unknown URI " + uri);
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return contentType;
    }

    /**
     * Inserts are never handled; every call logs and returns null, so no row URI is produced.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        assert (false);

        Log.e(LOG_TAG, "Insert not supported");
        return null;
    }

    /**
     * Needs a non-null mEngine, so it is only reached from query after connectToEngineService
     * succeeded.
     */
    private Cursor queryRooms(String[] projection) {
        // Get all rooms from the roommanager
        return mEngine.getRoomManager().queryRooms(projection);
    }

    /**
     * Reads every column and row of the table, with no selection.
     */
    private Cursor querySpecifyTable(final String TABLE_NAME) {
        return querySpecifyTable(TABLE_NAME, null, null);
    }

    /**
     * Returns null when the database cannot be opened, and every caller checks for that. The
     * caller owns the returned cursor and must close it. The selection is passed with no bound
     * arguments.
     */
    private Cursor querySpecifyTable(final String TABLE_NAME, String[] projection, String selection) {
        ConfigurationDatabaseHelper databaseHelper = ConfigurationDatabaseHelperHolder.getInstance(getContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        if (db != null) {
            c = db.query(TABLE_NAME, projection, selection, null, null, null, null);
        }
        return c;
    }

    /**
     * Walks favorite_movies and then favorite_shows into one cursor, so _id keeps counting across
     * both tables: 2 movies and 3 shows give ids 1 to 5. The stored name is split by
     * Utils.getSportsTeamLeagueColumnPair. Its first part is the name, and its second part becomes
     * category only for TYPE_BLINKFEED; other types get three columns.
     */
    private Cursor getFavoritesShow(int TYPE) {
        String FIELD_ID = "_id";
        String FIELD_SHOW_ID = "id";
        String FIELD_SHOW_NAME = "name";
        String FIELD_CATEGORY = "category";

        String[] FAVORITE_SHOW_COLUMNS = (TYPE == TYPE_BLINKFEED) ?
                new String[] {FIELD_ID, FIELD_SHOW_ID, FIELD_SHOW_NAME, FIELD_CATEGORY} :
                new String[] {FIELD_ID, FIELD_SHOW_ID, FIELD_SHOW_NAME};

        final MatrixCursor matrixCursor = new MatrixCursor(FAVORITE_SHOW_COLUMNS);
        String[] favorite_shows = {"favorite_movies", "favorite_shows"};
        int count = 0;
        for (String table_show : favorite_shows) {
            Cursor c = querySpecifyTable(table_show);
            if (c != null) {
                while (c.moveToNext()) {
                    String showId = c.getString(c.getColumnIndexOrThrow("id"));
                    String showName = Utils.getSportsTeamLeagueColumnPair(c.getString(c.getColumnIndexOrThrow(
                            "name"))).first;
                    String category = null;
                    if (TYPE == TYPE_BLINKFEED) {
                        category = Utils.getSportsTeamLeagueColumnPair(c.getString(c.getColumnIndexOrThrow(
                                "name"))).second;
                    }

                    // ++count is evaluated before addRow runs, so a row rejected with
                    // IllegalArgumentException still uses up an _id, and later ids skip that
                    // number.
                    try {
                        if (TYPE == TYPE_BLINKFEED) {
                            matrixCursor.addRow(new Object[]{++count, showId, showName, category});
                        } else {
                            matrixCursor.addRow(new Object[]{++count, showId, showName});
                        }
                    } catch (IllegalArgumentException e) {
                        Log.e(LOG_TAG, "Exception when adding Row to matrixCursor: " + e.toString());
                    }
                }
                c.close();
            }
        }
        return matrixCursor;
    }

    /**
     * Exposes scheduled_epg_items. Its title column is split into the name and category columns
     * the same way favorite names are, and video_id is copied through.
     */
    private Cursor getReminder() {
        String FIELD_ID = "_id";
        String FIELD_SHOW_ID = "video_id";
        String FIELD_SHOW_NAME = "name";
        String FIELD_CATEGORY = "category";

        String[] REMINDER_COLUMNS = new String[] {FIELD_ID, FIELD_SHOW_ID, FIELD_SHOW_NAME,
                FIELD_CATEGORY};

        final MatrixCursor matrixCursor = new MatrixCursor(REMINDER_COLUMNS);
        Cursor c = querySpecifyTable("scheduled_epg_items");
        int count = 0;
        if (c != null) {
            while (c.moveToNext()) {
                String showId = c.getString(c.getColumnIndexOrThrow("video_id"));
                String showName = Utils.getSportsTeamLeagueColumnPair(c.getString(c.getColumnIndexOrThrow(
                        "title"))).first;
                String category = Utils.getSportsTeamLeagueColumnPair(c.getString(c.getColumnIndexOrThrow(
                        "title"))).second;

                try {
                    matrixCursor.addRow(new Object[]{++count, showId, showName, category});
                } catch (IllegalArgumentException e) {
                    Log.e(LOG_TAG, "Exception when adding Row to matrixCursor: " + e.toString());
                }
            }
            c.close();
        }
        return matrixCursor;
    }

    /**
     * Copies shared_items id, name and category as stored, adding only the running _id.
     */
    private Cursor getShare() {
        String FIELD_ID = "_id";
        String FIELD_SHOW_ID = "id";
        String FIELD_SHOW_NAME = "name";
        String FIELD_CATEGORY = "category";

        String[] SHARE_COLUMNS = new String[] {FIELD_ID, FIELD_SHOW_ID, FIELD_SHOW_NAME,
                FIELD_CATEGORY};

        final MatrixCursor matrixCursor = new MatrixCursor(SHARE_COLUMNS);
        Cursor c = querySpecifyTable("shared_items");
        int count = 0;
        if (c != null) {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndexOrThrow("id"));
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                String category = c.getString(c.getColumnIndexOrThrow("category"));

                try {
                    matrixCursor.addRow(new Object[]{++count, id, name, category});
                } catch (IllegalArgumentException e) {
                    Log.e(LOG_TAG, "Exception when adding Row to matrixCursor: " + e.toString());
                }
            }
            c.close();
        }
        return matrixCursor;
    }

    /**
     * Emits one row per provider_configuration row, renaming the database's camel-case columns to
     * the snake-case names in CONFIG_COLUMNS.
     */
    private Cursor getConfig() {
        String FIELD_ID = "_id";
        String ROOM_ID = "id";
        String COUNTRY_CODE = "country_code";
        String POSTAL_CODE = "postal_code";
        String PROVIDER_SELECTION = "provider_selection";
        String PROVIDER_ID = "provider_id";
        String ROOM_NAME = "room_name";
        String USER_ID = "uesr_id";
        String PEEL_ROOM_ID = "peel_room_id";
        String MSO_NAME = "mso_name";

        String[] CONFIG_COLUMNS = new String[] {FIELD_ID, ROOM_ID, COUNTRY_CODE, POSTAL_CODE,
                PROVIDER_SELECTION, PROVIDER_ID, ROOM_NAME, USER_ID, PEEL_ROOM_ID, MSO_NAME};

        final MatrixCursor matrixCursor = new MatrixCursor(CONFIG_COLUMNS);
        // Read once before the loop, so every row carries the same user id. It is null when
        // user_configuration is empty or unreadable.
        String user_id = getUserID();
        Cursor c = querySpecifyTable("provider_configuration");
        int count = 0;
        if (c != null) {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndexOrThrow("RoomId"));
                String country_code = c.getString(c.getColumnIndexOrThrow("CountryCode"));
                String postal_code = c.getString(c.getColumnIndexOrThrow("PostalCode"));
                String provider_selection = c.getString(c.getColumnIndexOrThrow("ProviderSelection"));
                String provider_id = c.getString(c.getColumnIndexOrThrow("ProviderId"));
                String room_name = c.getString(c.getColumnIndexOrThrow("RoomName"));
                String peel_room_id = c.getString(c.getColumnIndexOrThrow("PeelRoomId"));
                String mso_name = c.getString(c.getColumnIndexOrThrow("ProviderName"));
                try {
                    matrixCursor.addRow(new Object[]{++count, id, country_code, postal_code,
                            provider_selection, provider_id, room_name, user_id, peel_room_id, mso_name});
                } catch (IllegalArgumentException e) {
                    Log.e(LOG_TAG, "Exception when adding Row to matrixCursor: " + e.toString());
                }
            }
            c.close();
        }
        return matrixCursor;
    }

    /**
     * Takes PeelUserId from the first row only. It returns null when the database is unavailable
     * or the table has no rows.
     */
    private String getUserID() {
        Cursor c = querySpecifyTable("user_configuration");
        String user_id = null;
        if (c != null) {
            // there is only one result in the table
            if (c.moveToNext()) {
                user_id = c.getString(c.getColumnIndexOrThrow("PeelUserId"));
            }
            c.close();
        }
        return user_id;
    }

    /**
     * Emits one row per channels entry. The id column is looked up in getRoomIDMap by the row's
     * provider_configuration_id, and a missing key yields null. The peel_room_id column carries
     * that same provider_configuration_id.
     */
    private Cursor getChannel() {
        String FIELD_ID = "_id";
        String ROOM_ID = "id";
        String CHANNEL_ID = "channel_prgsvcid";
        String CHANNEL_NAME = "channel_name";
        String CHANNEL_NUMBER = "channel_number";
        String PEEL_ROOM_ID = "peel_room_id";
        String CHANNEL_IS_SELECTED = "channel_is_selected";
        String CHANNEL_IS_FAVORITE = "channel_is_favorite";

        String[] CHANNEL_COLUMNS = new String[] {FIELD_ID, ROOM_ID, CHANNEL_ID, CHANNEL_NAME,
                CHANNEL_NUMBER, PEEL_ROOM_ID, CHANNEL_IS_SELECTED, CHANNEL_IS_FAVORITE};

        final MatrixCursor matrixCursor = new MatrixCursor(CHANNEL_COLUMNS);
        // Built once before the loop so the provider_configuration table is read a single time per
        // call.
        HashMap<String, String> hashmap = getRoomIDMap();
        Cursor c = querySpecifyTable("channels", null, null);
        int count = 0;
        if (c != null) {
            while (c.moveToNext()) {
                String provider_configure_id = c.getString(c.getColumnIndexOrThrow(
                        "provider_configuration_id"));
                String channel_id = c.getString(c.getColumnIndexOrThrow("channel_prgsvcid"));
                String channel_name = c.getString(c.getColumnIndexOrThrow("channel_name"));
                String channel_number = c.getString(c.getColumnIndexOrThrow("channel_number"));
                String room_id = hashmap.get(provider_configure_id);
                String is_selected = c.getString(c.getColumnIndexOrThrow("channel_is_selected"));
                String is_favorite = c.getString(c.getColumnIndexOrThrow("channel_is_favorite"));

                try {
                    matrixCursor.addRow(new Object[]{++count, room_id, channel_id, channel_name,
                            channel_number, provider_configure_id, is_selected, is_favorite});
                } catch (IllegalArgumentException e) {
                    Log.e(LOG_TAG, "Exception when adding Row to matrixCursor: " + e.toString());
                }
            }
            c.close();
        }
        return matrixCursor;
    }


    /**
     * Maps PeelRoomId to RoomId. If two rows share a PeelRoomId, the later row's RoomId wins.
     */
    private HashMap<String, String> getRoomIDMap() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        Cursor c = querySpecifyTable("provider_configuration");
        if (c != null) {
            while (c.moveToNext()) {
                String room_id = c.getString(c.getColumnIndexOrThrow("RoomId"));
                String peel_room_id = c.getString(c.getColumnIndexOrThrow("PeelRoomId"));

                hashmap.put(peel_room_id, room_id);
            }
            c.close();
        }

        return hashmap;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        // Stays null when the engine cannot be reached. That leads to the NullPointerException
        // below rather than an empty cursor.
        Cursor cur = null;

        switch (sUriMatcher.match(uri)) {
            case URI_MATCH_FAVORITE_ID:
                cur = getFavoritesShow(TYPE_BLINKFEED);
                break;
            case URI_MATCH_REMINDER_ID:
                cur = getReminder();
                break;
            case URI_MATCH_SHARE_ID:
                cur = getShare();
                break;
            case URI_MATCH_CONFIG_ID:
                cur = getConfig();
                break;
            case URI_MATCH_FAVORITE_SHOW_ID:
                cur = getFavoritesShow(TYPE_PEEL);
                break;
            case URI_MATCH_CHANNEL_ID:
                cur = getChannel();
                break;

            default:
                try {
                    // The connect call sits inside the try so that disconnectFromEngineService in
                    // finally always runs. The connect count therefore stays balanced even when
                    // the inner switch throws.
                    final boolean isConnected = connectToEngineService();

                    if (isConnected && mEngine != null) {
                        // The URI is matched a second time because the outer switch already fell
                        // into default for all engine-backed codes.
                        switch (sUriMatcher.match(uri)) {
                            case URI_MATCH_UPDATES_TODAY:
                                cur = mEngine.getConfigurationManager().queryVideoCenterUpdates(
                                        projection, selection, selectionArgs, null, null,
                                        sortOrder, TYPE_BLINKFEED, 10);
                                break;
                            case URI_MATCH_UPDATES_REMINDER:
                                // Available reminders are moved into the feed first, so the cursor
                                // returned below already includes them.
                                updateReminder();
                                cur = mEngine.getConfigurationManager().queryVideoCenterUpdates(
                                        projection, selection, selectionArgs, null, null,
                                        sortOrder, TYPE_PEEL, 10);
                                break;
                            case URI_MATCH_ROOMS:
                                cur = queryRooms(projection);
                                break;
                            default:
                                Log.e(LOG_TAG, "onServiceConnected query() not supported for URI " + uri);
                                throw new UnsupportedOperationException("query() not supported for URI " + uri);
                        }
                    }
                } finally {
                    disconnectFromEngineService();
                }
                break;
        }

        // Reached when the engine was not connected, or when a helper returned null. Either way
        // the caller gets an exception instead of an empty result.
        if (cur == null) {
            Log.e(LOG_TAG, "onServiceConnected Query failed");
            throw new NullPointerException("Query failed");
        }

        // tell the cursor what uri to watch, so it knows when its source data changes
        cur.setNotificationUri(getContext().getContentResolver(), uri);

        return cur;
    }

    /**
     * Deleting is used to trigger regeneration: the result is the count returned by
     * refreshVideoCenterUpdates, truncated to int. The general_strings case deletes rows but adds
     * nothing to the count, so it returns 0. When the engine is not connected, no URI is matched
     * at all, and even an unknown URI returns 0 without throwing.
     */
    @Override
    public int delete(final Uri uri, final String where, final String[] whereArgs) {
        long updated = 0;

        try {
            final boolean isConnected = connectToEngineService();

            if (isConnected) {
                switch (sUriMatcher.match(uri)) {

                    case URI_MATCH_UPDATES_TODAY:
                        updated = updateToday();
                        break;
                    case URI_MATCH_UPDATES_REMINDER:
                        updated = updateReminder();
                        break;
                    case URI_MATCH_CALENDAR_ID:
                        deleteGeneralStrings(where, whereArgs);
                        break;
                    default:
                        Log.e(LOG_TAG, "onServiceConnected delete() not supported for URI " + uri);
                        throw new UnsupportedOperationException("delete() not supported for URI "
                                + uri);
                }
            }
        } finally {
            disconnectFromEngineService();
        }

        Log.d(LOG_TAG, "Updated =  " + Long.toString(updated));
        return (int) updated;
    }

    /**
     * Returns 1 on success and 0 when any exception is caught, so updateRoom can sum successes.
     */
    private int renameRoom(long room, String name) {
        try {
            mEngine.getPeelConfiguration().postWriteDatabaseRenameProvider(room, name);
            return 1;
        } catch (Exception e) {
            Log.e(LOG_TAG, "renameRoom");
        }
        return 0;
    }

    /**
     * Selecting the room that is already active changes nothing and counts 0. Only a different
     * room id calls setSelectedRoom and counts 1.
     */
    private int changeActiveRoom(long new_active_room) {
        try {
            long old_active_room = mEngine.getPeelConfiguration().getProviderConfiguration()
                    .getProviderConfigurationId();

            if (old_active_room != new_active_room) {
                mEngine.getPeelConfiguration().setSelectedRoom(new_active_room);
                return 1;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "changeActiveRoom");
        }
        return 0;
    }

    /**
     * Applies each supplied column in turn. RoomName renames the room. RoomActive selects the room
     * only when its value is "1"; any other value is ignored. Any other key throws, and changes
     * made by earlier keys in the loop stay applied. A numeric segment too long for a long makes
     * parseLong throw NumberFormatException.
     */
    private int updateRoom(final String roomId_string, final ContentValues vals) {
        final long roomId = Long.parseLong(roomId_string);
        Log.e(LOG_TAG, "VideoHubContentProvider.updateRoom to: " + roomId);

        int changes = 0;

        // NOTE: different columns in the DB will lead to different updates here
        for (final Map.Entry<String, Object> value : vals.valueSet()) {
            if (value.getKey().equals("RoomName")) {
                changes += renameRoom(roomId, value.getValue().toString());
            } else if (value.getKey().equals("RoomActive")) {
                if (value.getValue().toString().equals("1")) {
                    changes += changeActiveRoom(roomId);
                }
            } else {
                Log.e(LOG_TAG, "changeActiveRoom update() not supported for room column "
                        + value.getKey());
                throw new UnsupportedOperationException(
                        "update() not supported for room column "
                                + value.getKey());
            }
        }

        // Any number of successful changes collapses to 1. For example, a rename plus an
        // activation gives changes = 2, which still returns 1 and marks the settings state once.
        if (changes > 0) {
            mEngine.updateSettingsState(EngineContext.SettingStateType.SettingStateOobeCompleted);
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only a single-room URI is accepted. The connect result is not checked before updateRoom uses
     * mEngine, and the finally block still balances the connection count.
     */
    @Override
    public int update(final Uri uri, final ContentValues vals, final String selection,
                      final String[] selectionArgs) {
        int changes = 0;

        switch (sUriMatcher.match(uri)) {
            case URI_MATCH_SINGLE_ROOM:
                final String roomId_string = uri.getLastPathSegment();
                try {
                    connectToEngineService();
                    changes = updateRoom(roomId_string, vals);
                } finally {
                    disconnectFromEngineService();
                }
                break;
            default:
                Log.e(LOG_TAG, "changeActiveRoom update() not supported for URI " + uri);
                throw new UnsupportedOperationException("update() not supported for URI " + uri);
        }

        return changes;
    }

    /**
     * The old Today rows are cleared before the new ones are built. A clear failure is only
     * logged, and the refresh still runs with whatever getTodayData produced.
     */
    private long updateToday() {
        try {
            mEngine.getConfigurationManager().clearVideoCenterOnTVToday();
        } catch (final DatabaseException e) {
            e.printStackTrace();
        }

        final ArrayList<ContentValues> listValues = getTodayData();
        if (listValues != null) {
            return mEngine.getConfigurationManager().refreshVideoCenterUpdates(listValues);
        }
        return 0;
    }

    /**
     * Fetches the WhenAvailable reminders and turns each available ShowResult into a TYPE_PEEL
     * feed row. If fetching throws, listResults stays null and the method returns 0 without
     * clearing anything.
     */
    private long updateReminder() {
        ArrayList<BaseResult> listResults = null;
        try {
            listResults = mEngine.getReminderManager().getRemindMeItems(
                    ReminderManager.RemindMeType.WhenAvailable);
            Log.d(LOG_TAG, "Got " + Integer.toString(listResults.size()) + " Reminders");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listResults != null) {
            final ArrayList<ContentValues> listValues = new ArrayList<ContentValues>();
            for (int i = 0; i < listResults.size(); ++i) {
                if (listResults.get(i) instanceof ShowResult) {
                    final ShowResult show = (ShowResult) listResults.get(i);
                    if (ReminderManager.AvailabilityStatus.Available == show.getAvailabilityStatus()) {
                        final ContentValues values = ConvertResultToValues(listResults, i,
                                TYPE_PEEL, false);
                        listValues.add(values);

                        // The reminder is removed after its row is built, keyed by episodeID and
                        // falling back to videoID, so the same show is not converted again on a
                        // later call.
                        String id = show.getString("episodeID");
                        if (Utils.isStringNullOrEmpty(id)) {
                            id = show.getString("videoID");
                        }
                        try {
                            mEngine.getReminderManager().removeRemindMeItem(id);
                        } catch (final DatabaseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Clearing comes after the loop, so the stored WhenAvailable rows are replaced by the
            // new list. An empty list leaves the feed empty.
            try {
                mEngine.getConfigurationManager().clearVideoCenterWhenAvailable();
            } catch (final DatabaseException e) {
                e.printStackTrace();
            }

            return mEngine.getConfigurationManager().refreshVideoCenterUpdates(listValues);
        }

        return 0;
    }

    private boolean connectToEngineService() {
        final Intent engineIntent = new Intent(getContext(), Engine.class);

        synchronized (this) {
            // Only the first caller binds and waits. Because the wait happens while holding the
            // lock, concurrent callers queue here until the engine has arrived.
            if (mConnectionCount == 0) {
                // drops the permit of a connection that the main thread did not wait for
                mWaitObject.drainPermits();
                if (!getContext().bindService(engineIntent, mServiceConnection,
                        Context.BIND_AUTO_CREATE)) {
                    Log.e(LOG_TAG, "Bind failed.");
                    // Returning before the increment keeps mConnectionCount at 0. The matching
                    // disconnect then takes its early return and does not unbind.
                    return false;
                }

                // block until the engine is available via the connection callback; that callback
                // comes on the main thread, so a call made there goes on with the engine it has
                boolean aquired = Looper.myLooper() == Looper.getMainLooper();
                while (!aquired) {
                    try {
                        mWaitObject.acquire();
                        aquired = true;
                    } catch (final InterruptedException e) {
                        // retry acquiring the semaphore.
                    }
                }
            }
            // Incremented even when mEngine ends up null after the wait, because the bind itself
            // succeeded and must be released by a disconnect.
            mConnectionCount++;
        }

        // On the main thread the first call does not wait, so this can be false even though the
        // service is now bound.
        return (mEngine != null) ? true : false;
    }

    /**
     * Must be called once per connectToEngineService call, which every caller ensures with a
     * finally block.
     */
    private void disconnectFromEngineService() {
        synchronized (this) {
            if (mConnectionCount == 0) {
                // the bind did not succeed, so there is no connection to release
                return;
            }
            mConnectionCount--;

            if (mConnectionCount == 0) {
                getContext().unbindService(mServiceConnection);
            }
        }
    }

    /**
     * onServiceConnected hands this provider to the binder's getService as the callback receiver;
     * mEngine itself is only assigned in onEngineInitialized.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        Engine.EngineBinder mBinder;

        @Override
        public void onServiceConnected(final ComponentName className,
                                       final IBinder service) {
            mBinder = (Engine.EngineBinder) service;
            mBinder.getService(VideoHubContentProvider.this);
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            if (mBinder != null) {
                mBinder.removeCallback(VideoHubContentProvider.this);
                mBinder = null;
            }

            Log.d(LOG_TAG, "ServiceConnection.onServiceConnected onServiceDisconnected:"
                    + String.valueOf(this));
            // Clearing the engine makes later connect calls return false until a new
            // initialization callback arrives.
            mEngine = null;
        }
    };

    /**
     * Tries three sources in order and stops at the first that yields anything: reminders plus
     * favorites for the day, then the same query with the fourth argument false, then up to
     * TODAY_SHOW_COUNT recommendations, from which a single show is picked. It never returns null,
     * but the list can be empty.
     */
    private ArrayList<ContentValues> getTodayData() {
        final ArrayList<ContentValues> listValues = new ArrayList<ContentValues>();

        final Time calendarTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());

        ArrayList<BaseResult> todays = null;
        try {
            //Query from reminder
            todays = mEngine.getSearchManager().queryRemindersAndFavoritesOnDaySync(
                    calendarTime, 0, true, true, true);
            Log.d(LOG_TAG, "Got " + Integer.toString(todays.size())
                    + " newReminder and Favorites data.");
        } catch (final MediaSourceException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // todays is still null here when the query threw, and that counts as zero items.
        final int todaysItems = (todays == null) ? 0 : todays.size();
        for (int i = 0; i < todaysItems; i++) {
            final ContentValues values = ConvertResultToValues(todays, i, TYPE_BLINKFEED, false);
            listValues.add(values);
        }

        // The favorites-only query runs only when the first query produced no rows.
        if (listValues.size() == 0) {
            todays = null;
            try {
                //Query from favorite
                todays = mEngine.getSearchManager().queryRemindersAndFavoritesOnDaySync(
                        calendarTime, 0, true, false, true);
                Log.d(LOG_TAG, "Got " + Integer.toString(todays.size())
                        + " newReminder and Favorites data.");
            } catch (final MediaSourceException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            final int todaysItems_fav = (todays == null) ? 0 : todays.size();
            for (int i = 0; i < todaysItems_fav; i++) {
                final ContentValues values = ConvertResultToValues(todays, i, TYPE_BLINKFEED, false);
                listValues.add(values);
            }
        }

        //Fall back to random show
        if (listValues.size() == 0) {
            todays = null;
            try {
                //Query from showing
                todays = mEngine.getSearchManager().queryUserRecommendationsOnDaySync(calendarTime,
                                0, TODAY_SHOW_COUNT);
                Log.d(LOG_TAG, "Got " + Integer.toString(todays.size())
                        + " today data.");
            } catch (final MediaSourceException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            final int todaysItems_show = (todays == null) ? 0 : todays.size();
            // Randomly pick one from today item in order to show one show and list
            // more show title
            if (todaysItems_show > 0) {
                // Collects the indices of results that have a non-empty VideoImageURL, so the
                // random pick prefers shows that have a picture.
                ArrayList<Integer> availableTodayItems = new ArrayList<Integer>();
                for (int i = 0; i < todaysItems_show; i++) {
                    String showImage = todays.get(i).getString("VideoImageURL");
                    if (showImage != null && !showImage.isEmpty()) {
                        availableTodayItems.add(Integer.valueOf(i));
                    }
                }

                // Stays 0 when no result has an image, so the first recommendation is used.
                int item = 0;
                final int availableItems = availableTodayItems.size();
                if (availableItems > 0) {
                    // For example, with 3 results where indices 0 and 2 have images,
                    // availableItems is 2. nextInt(2) returns 0 or 1, which maps to item 0 or item
                    // 2.
                    final Random prng = new Random(System.currentTimeMillis());
                    final int index = prng.nextInt(availableItems);
                    item = availableTodayItems.get(index);
                }

                // Passing true makes the description also list other recommendation titles after
                // the picked one.
                final ContentValues values = ConvertResultToValues(todays, item, TYPE_BLINKFEED,
                        true);
                listValues.add(values);
            }
        }

        return listValues;
    }

    /**
     * Builds one feed row from results.get(item) with these fields: the image URL after following
     * any redirect, a description of titles, the type as a string, the current UTC time in
     * milliseconds, and a serialized navigation intent. item must be a valid index.
     */
    private ContentValues ConvertResultToValues(ArrayList<BaseResult> results, int item, long videoHubType, boolean bshowAllTitle) {
        final Time currentTime = TimeUtil.getCurrentTimeUTC();
        final ContentValues values = new ContentValues();

        assert (results != null);
        assert (results.size() > item);

        final BaseResult result = results.get(item);

        final StringBuilder titles = new StringBuilder();
        titles.append(result.getString("showTitle"));

        // Example with titles A, B, C, item = 1 and a cap of 3: the description starts as "B",
        // index 0 appends A, index 1 is skipped, index 2 appends C, and the loop stops at three
        // titles, giving "B, A, C". With only A and B it gives "B, A".
        if (bshowAllTitle) {
            int showTitles = 1;
            int titleIdx = 0;
            while (titleIdx < results.size() && showTitles < TOTAL_TITLES_SHOWN) {
                if (titleIdx != item) {
                    titles.append(", ");
                    titles.append(results.get(titleIdx).getString("showTitle"));
                    showTitles++;
                }

                titleIdx++;
            }
        }

        String imageUrl = result.getString("VideoImageURL");

        assert (imageUrl != null);
        // An empty or missing VideoImageURL falls back to DefaultImageURL, and then to the empty
        // string, so imageUrl is never null below.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = result.getString("DefaultImageURL");
            if (imageUrl == null) {
                imageUrl = "";
            }
        }

        // A non-null response replaces the URL with its destination. A MediaSourceException keeps
        // the original URL. An empty URL skips the request entirely.
        if (!imageUrl.isEmpty()) {
            final HttpRequestProperties requestProperties = new HttpRequestProperties(null);
            try {
                final HttpQueryWrapper.HttpResponseResult httpResponseResult = mEngine.getHttpQueryWrapper()
                        .requestwithproperties(imageUrl, null, requestProperties);
                if (httpResponseResult != null) {
                    Log.d(LOG_TAG, "Redirected from: " + imageUrl + " to "
                            + httpResponseResult.mDestinationURL.toString());
                    imageUrl = httpResponseResult.mDestinationURL.toString();
                }
            } catch (final MediaSourceException e) {
                e.printStackTrace();
            }

        }

        values.put("videohub_image_url_str", imageUrl);
        values.put("videohub_description_str", titles.toString());
        values.put("videohub_content_type_str", Long.toString(videoHubType));
        values.put("videohub_timestamp_long", Long.valueOf(currentTime.toMillis(true)));
        String usedResolution = result.getString("VideoImageUsedResolution");
        Intent detailViewIntent = null;
        // The feed type selects the navigation target. For TYPE_BLINKFEED it is the main page for
        // the active room, on the picks page and this-week tab, tagged with the Today source; if
        // loading the room fails, room id 0 is used. For TYPE_PEEL it is the detail page for the
        // result's videoID, tagged with the Reminder source.
        if (videoHubType == TYPE_BLINKFEED) {
            long aciveRoom = 0;
            try {
                aciveRoom = mEngine.getConfigurationManager()
                        .loadProviderConfigurationId();
            } catch (DatabaseException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "Failed to get current active room ID");
            }

            detailViewIntent = NavigationUtils.NavigateToMainPage(Long.toString(aciveRoom),
                    VIDEO_CENTER_MYPICKS_PAGE, null, VIDEO_CENTER_THIS_WEEK_TAB,
                    VIDEO_CENTER_SOURCE_TV_TILE_TODAY
            );
        } else if (videoHubType == TYPE_PEEL) {
            detailViewIntent = NavigationUtils.NavigateToDetailpage(result.getString("videoID"),
                    result.getType(),
                    mEngine.getPeelConfiguration().getPeelDomain(),
                    null,
                    VIDEO_CENTER_SOURCE_TV_TILE_REMINDER);
        }

        // The resolution is attached only when the result reports one, so the opened view can
        // request the same image variant.
        if (!TextUtils.isEmpty(usedResolution)) {
            detailViewIntent.putExtra("VideoImageUsedResolution", usedResolution);
        }

        // toUri(0) turns the intent into a string so it can be stored in the feed row and rebuilt
        // by whoever opens it.
        values.put("videohub_intent_detail_view_str", detailViewIntent.toUri(0));

        return values;
    }

    /**
     * Passes the caller's where clause and arguments straight to the delete. The deleted-row count
     * is discarded, and a DatabaseException is only printed.
     */
    private void deleteGeneralStrings(String where, String[] whereArgs) {
        try {
            mEngine.getConfigurationManager().getWritableDatabase()
                    .delete("general_strings", where, whereArgs);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
