/*
 * Identifies one scheduled airing by its episode id, channel service id and air time, for use as a
 * hash key. Both constructors fill the three fields and then cache a hash built from them, with
 * the air time reduced to milliseconds. equals checks the cached hash first and then each field,
 * so the hash reflects the field values as they stood at construction.
 */
package com.htc.videohub.engine;

import android.text.format.Time;

import com.htc.videohub.engine.data.ScheduleResult;

public class ScheduledItemKey {
    public final String mEpisodeId;
    public final String mChannelPrgSvcId;
    public final Time   mScheduleAirTime;
    private final int   mHashCode;

    public ScheduledItemKey(String episodeId, String channelPrgSvcId, Time scheduleAirTime) {
        assert (episodeId != null);
        assert (channelPrgSvcId != null);
        assert (scheduleAirTime != null);

        mEpisodeId = episodeId;
        mChannelPrgSvcId = channelPrgSvcId;
        mScheduleAirTime = scheduleAirTime;
        mHashCode = buildHashCode();
    }

    /**
     * Unlike the other constructor, this one asserts nothing, so a null id or time from the result
     * is stored as is.
     */
    public ScheduledItemKey(ScheduleResult scheduledItem) {
        mEpisodeId = scheduledItem.getString("episodeID");
        mChannelPrgSvcId = scheduledItem.getPrgSvcId();
        mScheduleAirTime = scheduledItem.getTime("scheduleAirTime");
        mHashCode = buildHashCode();
    }

    private int buildHashCode() {
        // Passing true to toMillis makes the conversion ignore the Time's DST flag, so two times
        // that differ only in that flag produce the same key.
        return Utils.combineHashCodes(mEpisodeId, mChannelPrgSvcId, mScheduleAirTime.toMillis(true));
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // key.
        if ((o != null) && (o.getClass().equals(getClass()))) {
            ScheduledItemKey other = (ScheduledItemKey)o;
            return equals(other);
        }
        return false;
    }

    /**
     * Comparing the cached hashes first rejects most mismatches before any string comparison, and
     * a null id matches only another null id.
     */
    public boolean equals(ScheduledItemKey other) {
        // Two keys count as equal when episode id, channel id and air time (as milliseconds) match.
        return mHashCode == other.mHashCode
                && (mEpisodeId == null ? other.mEpisodeId == null : mEpisodeId.equals(other.mEpisodeId))
                && (mChannelPrgSvcId == null ? other.mChannelPrgSvcId == null
                        : mChannelPrgSvcId.equals(other.mChannelPrgSvcId))
                && mScheduleAirTime.toMillis(true) == other.mScheduleAirTime.toMillis(true);
    }

    @Override
    public String toString() {
        // Shows only the hash in hex, so two different keys can print the same text.
        return Integer.toHexString(mHashCode);
    }
}
