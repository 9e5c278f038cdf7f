/*
 * Maps remind-me reminders to and from rows of the remind_me_when_available table. On read, an
 * empty episode_id column yields a plain ShowResult and a non-empty one yields a TVEpisodeResult
 * with season, number and name filled in. Fields common to both types are then set on whichever
 * was built. On write, the item's fields go into ContentValues under the column names. The "id"
 * column is filled from getKey, so the stored key matches the one used for lookups.
 */
package com.htc.videohub.engine.reminders;

import android.content.ContentValues;
import android.database.Cursor;

import com.htc.videohub.engine.ConfigurationDatabaseHelper;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.TVEpisodeResult;

public class ShowResultToDatabase implements ConfigurationDatabaseHelper.ResultToDatabase<String, ShowResult> {
    private static final String REMINDME_SOURCE_NAME = "RemindMeDatabase";

    /**
     * getResultFromCurrentCursor reads by fixed positions in this array (for example 10 is
     * episode_id and 12 is video_id), so reordering entries breaks loading.
     */
    private final String mTableColumnNames[] = {
            "id",
            "title",
            "image_url",
            "remind_me_type",
            "program_type",
            "calendar_preference",
            "availability_status",
            "episode_season",
            "episode_number",
            "episode_name",
            "episode_id",
            "user_configuration_id",
            "video_id",
    };

    @Override
    public String getTableName() {
        return "remind_me_when_available";
    }

    @Override
    public String[] getColumns() {
        return mTableColumnNames;
    }

    /**
     * Passed to the ShowResult constructor for rows that have no episode.
     */
    private final static int NUM_PROPS = 11;

    /**
     * @param cursor Current cursor from which to load a result.  Will not be modified.
     */
    @Override
    public ShowResult getResultFromCurrentCursor(Cursor cursor, EngineContext engineContext) {
        ShowResult result = null;

        int[] cursorMap = getColumnIndexes(cursor);
        // The episode ID alone decides which result type is built.
        String episodeId = cursor.getString(cursorMap[10]);

        if (Utils.isStringNullOrEmpty(episodeId)) {
            // Null or empty episode ID: the season, number and name columns (7 to 9) are ignored.
            result = new ShowResult(NUM_PROPS, REMINDME_SOURCE_NAME);
        }
        else {
            TVEpisodeResult tvEpisodeResult = new TVEpisodeResult(REMINDME_SOURCE_NAME);

            tvEpisodeResult.setEpisodeSeason(cursor.getInt(cursorMap[7]));
            tvEpisodeResult.setEpisodeNumber(cursor.getInt(cursorMap[8]));
            tvEpisodeResult.setEpisodeName(cursor.getString(cursorMap[9]));
            tvEpisodeResult.setEpisodeId(episodeId);

            result = tvEpisodeResult;
        }

        // Set after the branch so both ShowResult and TVEpisodeResult receive the shared fields.
        result.setVideoID(cursor.getString(cursorMap[12]));

        result.setVideoTitle(cursor.getString(cursorMap[1]));
        result.setVideoImageUrl(cursor.getString(cursorMap[2]));
        // Integer codes written by bindItemToContentValues are decoded with each enum's
        // fromInteger.
        result.setRemindMeType(ReminderManager.RemindMeType.fromInteger(cursor.getInt(cursorMap[3])));
        result.setProgramType(cursor.getString(cursorMap[4]));
        result.setCalendarPreference(CalendarManager.CalendarType.fromInteger(cursor.getInt(cursorMap[5])));
        result.setAvailabilityStatus(ReminderManager.AvailabilityStatus.fromInteger(cursor.getInt(cursorMap[6])));

        return result;
    }

    @Override
    public int[] getColumnIndexes(Cursor cursor) {
        int colMap[] = new int[mTableColumnNames.length];
        for (int i=0; i<colMap.length; i++)
            colMap[i] = cursor.getColumnIndexOrThrow(mTableColumnNames[i]);

        return colMap;
    }

    @Override
    public void bindItemToContentValues(ConfigurationDatabaseHelper.UserProviderConfigurationId configId, ShowResult item, ContentValues values) {
        // Uses the same key that getKey hands to the helper, so the row can be found again by that
        // key.
        values.put("id", getKey(item));
        values.put("video_id", item.getString("videoID"));
        values.put("title", item.getString("showTitle"));
        values.put("image_url", item.getString("VideoImageURL"));
        // Written as the stored integer so RemindMeType.fromInteger can decode it on read.
        values.put("remind_me_type", item.getInteger("remindMeType"));
        values.put("program_type", item.getString("videoProgramType"));
        values.put("calendar_preference", Integer.valueOf(item.getCalendarPreference().toInteger()));
        values.put("availability_status", Integer.valueOf(item.getAvailabilityStatus().toInteger()));
        values.put("episode_season", item.getInteger("tvEpisodeSeason"));
        values.put("episode_number", item.getInteger("tvEpisodeNumber"));
        values.put("episode_name", item.getString("tvEpisodeName"));
        values.put("episode_id", item.getString("episodeID"));
        // Not read back into the result on load.
        values.put("user_configuration_id", Long.valueOf(configId.mUserConfigurationId));
    }

    @Override
    public String getKey(ShowResult item) {
        String showKey = item.getString("videoID");
        String episodeKey = item.getString("episodeID");

        // With videoID "V1" and episodeID "E7" the key is "V1+E7". With a null or empty episode ID
        // it is just "V1".
        if (!Utils.isStringNullOrEmpty(episodeKey)) {
            showKey = showKey + '+' + episodeKey;
        }

        return showKey;
    }

}
