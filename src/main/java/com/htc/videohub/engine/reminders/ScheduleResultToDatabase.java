/*
 * Maps ScheduleResult objects to and from rows of the scheduled_epg_items table for
 * ConfigurationDatabaseHelper. Writing goes through bindItemToContentValues, which flattens a
 * result into ContentValues keyed by column name. It stores times as milliseconds and the reminder
 * source and calendar as integers. Reading goes through getResultFromCurrentCursor, which resolves
 * column positions by name, rebuilds the result field by field and then has it recompute its
 * derived properties. The stored "id" and getKey both come from a ScheduledItemKey built from the
 * item, so a row and its lookup key agree.
 */
package com.htc.videohub.engine.reminders;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.htc.videohub.engine.ConfigurationDatabaseHelper;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.ScheduledItemKey;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.TimeUtil;

public class ScheduleResultToDatabase implements ConfigurationDatabaseHelper.ResultToDatabase<ScheduledItemKey, ScheduleResult> {
    /**
     * Source name given to every ScheduleResult built from a row of this table.
     */
    private final static String SCHEDULED_SOURCE_NAME = "ScheduledDatabase";

    public final static String mTableName = "scheduled_epg_items";
    /**
     * The order here is the order getResultFromCurrentCursor reads in, so inserting or moving a
     * column shifts every read after it.
     */
    public final static String mTableColumnNames[] = {
            "id",
            "title",
            "image_url",
            "original_air_date",
            "schedule_is_first_run",
            "channel_call_sign",
            "channel_number",
            "channel_prgsvcid",
            "channel_image_url",
            "video_duration",
            "schedule_air_time",
            "program_type",
            "episode_id",
            "video_id",
            "scheduled_item_source",
            "calendar_preference",
            "user_configuration_id",
    };

    @Override
    public String getTableName() { return mTableName; }

    @Override
    public final String[] getColumns() { return mTableColumnNames; }

    @Override
    public ScheduleResult getResultFromCurrentCursor(Cursor cursor, EngineContext engineContext) {
        ScheduleResult result = new ScheduleResult(SCHEDULED_SOURCE_NAME);
        int[] cursorMap = getColumnIndexes(cursor);
        // columnIndex is pre-incremented, so the first read lands on index 1 ("title") and the
        // last on index 15 ("calendar_preference"). "id" at 0 and "user_configuration_id" at 16
        // are never read back.
        int columnIndex = 0;

        result.setVideoTitle(cursor.getString(cursorMap[++columnIndex]));
        result.setVideoImageUrl(cursor.getString(cursorMap[++columnIndex]));
        // Stored as a millisecond count and turned back into a Time in UTC. The same applies to
        // schedule_air_time below.
        result.setOriginalAirDate(TimeUtil.parseTimeInUTC(cursor.getLong(cursorMap[++columnIndex])));
        // The boolean is stored as an integer, and any nonzero value reads as true.
        result.setIsFirstRun(cursor.getInt(cursorMap[++columnIndex]) != 0);
        result.setChannelCallSign(cursor.getString(cursorMap[++columnIndex]));
        result.setPeelChannelNumber(cursor.getString(cursorMap[++columnIndex]));
        result.setPrgSvcId(cursor.getString(cursorMap[++columnIndex]));
        result.setChannelImageUrl(cursor.getString(cursorMap[++columnIndex]));
        result.setDuration(cursor.getLong(cursorMap[++columnIndex]));
        result.setScheduleAirTime(TimeUtil.parseTimeInUTC(cursor.getLong(cursorMap[++columnIndex])));
        // The column holds the program type's string form. valueOf throws if the stored text does
        // not name a ProgramType constant.
        result.setProgramType(VideoResult.ProgramType.valueOf(cursor.getString(cursorMap[++columnIndex])));
        result.setEpisodeId(cursor.getString(cursorMap[++columnIndex]));
        result.setVideoId(cursor.getString(cursorMap[++columnIndex]));
        // Both enums are stored through toInteger and decoded here with the matching fromInteger.
        result.setReminderSource(ReminderManager.ScheduledItemSource.fromInteger(cursor.getInt(cursorMap[++columnIndex])));
        result.setCalendar(CalendarManager.CalendarType.fromInteger(cursor.getInt(cursorMap[++columnIndex])));

        // Runs after every setter so the derived values are computed from the fully loaded fields.
        result.fixDerivedProperties(engineContext);
        return result;
    }

   @Override
   public int[] getColumnIndexes(Cursor cursor) {
       // One index per column name, in array order. getColumnIndexOrThrow throws
       // IllegalArgumentException when the cursor's projection lacks a column.
       int column[] = new int[mTableColumnNames.length];
       for (int i=0; i<column.length; i++) {
           column[i] = cursor.getColumnIndexOrThrow(mTableColumnNames[i]);
       }
       return column;
   }

    @Override
    public void bindItemToContentValues(ConfigurationDatabaseHelper.UserProviderConfigurationId configId, ScheduleResult item, ContentValues values) {
        // Stays null when the item has no genres. Otherwise the genres are joined with ", ", so
        // ["Drama", "Comedy"] gives "Drama, Comedy".
        String genre = null;

        if (!Utils.UtilsList.isNullOrEmpty(item.getGenres()))
            genre = TextUtils.join(", ", item.getGenres());

        values.put("id", new ScheduledItemKey(item).toString());
        // The title column holds the show title combined with the genre text, not the bare title
        // that getResultFromCurrentCursor later passes to setVideoTitle.
        values.put("title", Utils.composeByDoubleColon(item.getString("showTitle"), genre));
        values.put("image_url", item.getString("VideoImageURL"));
        // Times are written as Long milliseconds so they round-trip through parseTimeInUTC on
        // read.
        values.put("original_air_date", Long.valueOf(TimeUtil.getMilliseconds(item.getTime("showOriginalAirDate"))));
        values.put("schedule_is_first_run", item.getBoolean("scheduleIsFirstRun"));
        values.put("channel_call_sign", item.getString("channelCallSign"));
        values.put("channel_number", item.getString("channelNumber"));
        values.put("channel_prgsvcid", item.getPrgSvcId());
        values.put("channel_image_url", item.getString("channelImageURL"));
        values.put("video_duration", item.getLong("videoDuration"));
        values.put("schedule_air_time", Long.valueOf(TimeUtil.getMilliseconds(item.getTime("scheduleAirTime"))));
        values.put("program_type", item.getProgramType().toString());
        values.put("episode_id", item.getString("episodeID"));
        values.put("video_id", item.getString("videoID"));
        values.put("scheduled_item_source", Integer.valueOf(item.getReminderSource().toInteger()));
        values.put("calendar_preference", Integer.valueOf(item.getCalendar().toInteger()));
        // Ties the row to a user configuration, which the read path does not restore into the
        // result.
        values.put("user_configuration_id", Long.valueOf(configId.mUserConfigurationId));
    }

    @Override
    public ScheduledItemKey getKey(ScheduleResult item) {
        return new ScheduledItemKey(item);
    }
}
