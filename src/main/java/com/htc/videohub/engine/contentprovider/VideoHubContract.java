package com.htc.videohub.engine.contentprovider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Define constants used by the videohub content provider.
 */
public class VideoHubContract {
    // The name for the entire content provider.
    public static final String CONTENT_AUTHORITY = "com.htc.videohub.updates";

    /* Update Data Table */
    public static final String UPDATES = "VideoCenterUpdates";
    /**
     * Table names that are appended to the authority to build content URIs; CALENDAR_ID is not
     * used in any URI here.
     */
    public static final String GENERAL_STRINGS = "general_strings";
    public static final String ROOMS = "rooms";
    public static final String CALENDAR_ID = "CalendarId";

    // Base content URI.
    public static final Uri CONTENT_URI_GENERAL_STRINGS = Uri.parse("content://" + CONTENT_AUTHORITY
            + "/" + GENERAL_STRINGS);
    public static final Uri CONTENT_ROOMS = Uri.parse("content://" + CONTENT_AUTHORITY
            + "/" + ROOMS);

    /**
     * Constants related to list of updates organized by
     * tabs (1: for Today tab, 2: for reminder tab)
     */
    public static final long TODAY = 1;
    /**
     * The tab numbers become the last path segment of the updates URIs below.
     */
    public static final long REMINDER = 2;

    public static final Uri CONTENT_URI_TODAY =
            Uri.parse("content://" + CONTENT_AUTHORITY + "/" + UPDATES + "/" + Long.toString(TODAY));
    public static final Uri CONTENT_URI_REMINDER =
            Uri.parse("content://" + CONTENT_AUTHORITY + "/" + UPDATES + "/" + Long.toString(REMINDER));

    /**
     * MIME type for the list of updates for virtual hubs.
     */
    public static final String CONTENT_TYPE_CALENDAR_ID =
    ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.videohub.calendar_id";
    /**
     * Every MIME type here builds on CURSOR_DIR_BASE_TYPE, which marks the result as a set of rows
     * rather than a single item.
     */
    public static final String CONTENT_TYPE_UPDATES =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.videohub.updates";
    public static final String CONTENT_TYPE_ROOMS =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.videohub.rooms";

    /**
     * The private constructor keeps this constants-only class from being instantiated elsewhere.
     */
    private VideoHubContract() {
    }

    public static final class RoomColumns implements BaseColumns {
        private RoomColumns() {
        }
        /**
         * Reuses BaseColumns._ID, so the row key column is named _id.
         */
        public static final String ROOM_ID = BaseColumns._ID;
        public static final String REMOTE_ID = "RemoteId";
        public static final String ROOM_NAME = "RoomName";
        public static final String EPG_NAME = "EpgName";
        public static final String ROOM_ACTIVE = "RoomActive";

        /**
         * The projection order of ALL fixes cursor indexes: index 0 is _id and index 4 is
         * RoomActive.
         */
        public static final String[] ALL = {ROOM_ID, REMOTE_ID, ROOM_NAME, EPG_NAME, ROOM_ACTIVE};

        /**
         * A fixed value of -1 for the RemoteId column, distinct from any non-negative id.
         */
        public static final long INVALID_REMOTE_ID = -1;
    }

    public static final class VideoHubColumns implements BaseColumns {
        private VideoHubColumns() {
        }

        /**
         * Also reuses BaseColumns._ID, so update rows share the _id key name with rooms.
         */
        public static final String VODIOHUB_ID = BaseColumns._ID;
        public static final String VIDEOHUB_TIMESTAMP_LONG = "videohub_timestamp_long";
        public static final String VIDEOHUB_HASH_VALUE_LONG = "videohub_hash_value_long";
        public static final String VIDEOHUB_IMAGE_URL_STR =  "videohub_image_url_str";
        public static final String VIDEOHUB_DESCRIPTION_STR = "videohub_description_str";
        public static final String VIDEOHUB_CONTENT_TYPE_STR = "videohub_content_type_str";
        public static final String VIDEOHUB_INTENT_DETAIL_VIEW_STR =  "videohub_intent_detail_view_str"; //display for action view for videohubs

    }

}
