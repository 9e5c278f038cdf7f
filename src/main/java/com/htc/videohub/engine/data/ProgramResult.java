/*
 * Holds one on-demand video program as a keyed result and fills it either from a JSON object,
 * through the ONDEMAND_PAIRS field mapping, or through its setters. Genre checks, program-type
 * lookup and equality all read back the same keys that parsing or the setters wrote. Results
 * travel between components as Parcelables through CREATOR and the protected Parcel constructor.
 * Two results count as the same program when their video and episode IDs match.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.OnDemandManager;
import com.htc.videohub.engine.data.VideoResult.ProgramType;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramResult extends BaseResult {

    /**
     * Result keys under which parsed or set values are stored and read back by the getters below.
     */
    public final static String VIDEO_DURATION = "videoDuration";
    public final static String VIDEO_PROGRAM_TYPE = "videoProgramType";
    public static final String VIDEO_ID = "videoID";
    public static final String EPISODE_ID = "episodeID";
    public static final String VIDEO_TITLE = "showTitle";
    public static final String VIDEO_IMAGE_URL = "VideoImageURL";
    public static final String VIDEO_IMAGE_USED_RESOLUTION = "VideoImageUsedResolution";
    public static final String DEFAULT_IMAGE_URL = "DefaultImageURL";
    public final static String SHOW_GENRES = "showGenres";
    public static final String SHOW_ORIGINAL_AIR_DATE = "showOriginalAirDate";
    public static final String SHOW_IMAGE_RESOLUTIONS = "ShowImageResolutions";
    public static final String FAV_MATCH = "favMatch";
    public static final String DATE_ADDED = "OnDemandDateAdded";


    /**
     * The air date zone is captured once when the class loads; the recently-added check passes no
     * base time, so it compares against "now" at parse time.
     */
    private static JSONMapping.JSONPair<?>[] ONDEMAND_PAIRS = {
        new JSONMapping.DurationPair(VIDEO_DURATION, "20", JSONMapping.PairRequirement.Optional),
        new VideoResult.ProgramTypePair(VIDEO_PROGRAM_TYPE, "2", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringBackupPair(VIDEO_ID, "6", "1", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(VIDEO_TITLE, "11", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringArrayPair(SHOW_IMAGE_RESOLUTIONS, "24", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(DEFAULT_IMAGE_URL, "14", JSONMapping.PairRequirement.Optional),
        new JSONMapping.DatePair(SHOW_ORIGINAL_AIR_DATE, "9", Time.getCurrentTimezone(), JSONMapping.PairRequirement.Optional),
        new ShowResult.GenresPair(SHOW_GENRES, "13", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(EPISODE_ID, "1", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(FAV_MATCH, "34", JSONMapping.PairRequirement.Optional),
        new ProgramResult.IsRecentlyAddedPair(DATE_ADDED, "41", "UTC", null, JSONMapping.PairRequirement.Optional)
    };


    /**
     * Rebuilds a ProgramResult from a Parcel by handing it to the protected Parcel constructor, so
     * BaseResult restores the stored values.
     */
    public static final Parcelable.Creator<ProgramResult> CREATOR = new Parcelable.Creator<ProgramResult>() {
        @Override
        public ProgramResult createFromParcel(Parcel source) {
            return new ProgramResult(source);
        }

        @Override
        public ProgramResult[] newArray(int size) {
            return new ProgramResult[size];
        }
    };

    /**
     * Passes the number of mapped JSON fields as the size, so a parsed result is sized for every
     * on-demand field.
     */
    public ProgramResult(String mediaSourceName) {
        super(ONDEMAND_PAIRS.length, mediaSourceName);
    }

    public ProgramResult(int size, String mediaSourceName) {
        super(size, mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    public void setDuration(Long duration) {
        add(VIDEO_DURATION, duration);
    }

    public void setVideoId(String videoId) {
        add(VIDEO_ID, videoId);
    }


    public void setEpisodeId(String episodeId) {
        add(EPISODE_ID, episodeId);
    }



    public void setVideoTitle(String title) {
        add(VIDEO_TITLE, title);
    }

    @Override
    public void setVideoImageUrl(String videoImageUrl) {
        add(VIDEO_IMAGE_URL, videoImageUrl);
    }

    /**
     * Records which of the SHOW_IMAGE_RESOLUTIONS entries was picked for the image URL.
     */
    public void setVideoImagePickedResolution(String videoImageResolution) {
        add(VIDEO_IMAGE_USED_RESOLUTION, videoImageResolution);
    }

    public void setOriginalAirDate(Time originalAirDate) {
        add(SHOW_ORIGINAL_AIR_DATE, originalAirDate);
    }


    @Override
    public ArrayList<GenreResult> getGenres() {
        // Reads the list that GenresPair builds during parsing under SHOW_GENRES.
        return getArrayList(ProgramResult.SHOW_GENRES);
    }

    /**
     * Returns false when no genre list was parsed; otherwise compares each genre's name exactly
     * and case-sensitively.
     */
    public boolean isGenre(String genre) {
        ArrayList<GenreResult> genres = getGenres();
        if (genres != null) {
            for (GenreResult g : genres) {

                if (g.getString("genreName").equals(genre)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any name in the collection matches; an empty collection yields false.
     */
    public boolean isGenres(Collection<String> genreCollection) {
        for (String g : genreCollection) {
            if (isGenre(g)) {
                return true;
            }
        }
        return false;
    }
    
    public ProgramType getProgramType() {
        // Reads back the string that ProgramTypePair or setProgramType stored. A name that valueOf
        // does not recognise is logged and reported as ProgramType.Unknown instead of throwing.
        String typeString = getString(ProgramResult.VIDEO_PROGRAM_TYPE);
        ProgramType type;
        try {
            type = ProgramType.valueOf(typeString);
        } catch (IllegalArgumentException e) {
            Log.e(ProgramResult.class.getName(), typeString +" is not a valid ProgramType!");
            assert false;
            type = ProgramType.Unknown;
        }
        return type;
    }

    public void setProgramType(ProgramType type) {
        // Stores the enum's string form so that getProgramType can turn it back with
        // ProgramType.valueOf.
        add(VIDEO_PROGRAM_TYPE, type.toString());
    }

    /**
     * Evaluates to true when the added date lies between the start of the
     * recently-added window and the base time.
     */
    static class IsRecentlyAddedPair extends JSONMapping.BooleanPair {
        private String mTimeZone;
        private Time mBaseTime;

        IsRecentlyAddedPair(String resultKey, String peelKey, String timeZone, Time baseTime, JSONMapping.PairRequirement requirement) {
            super(resultKey, peelKey, requirement, false);
            mTimeZone = timeZone;
            mBaseTime = baseTime;
        }

        @Override
        protected Boolean getValue(JSONObject json, Context ctx) throws JSONException {
            // A missing key makes json.getString throw JSONException. A date that TimeUtil cannot
            // parse is only printed and leaves dateAdded null, which gives false.
            String qualifier = json.getString(mJSONKey);
            Time dateAdded = null;
            try {
                dateAdded = TimeUtil.parseDate(qualifier, mTimeZone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null base time, as in ONDEMAND_PAIRS, means the window is measured from the
            // current UTC time at each parse.
            Time baseTime = (mBaseTime != null) ? mBaseTime : TimeUtil.getCurrentTimeUTC();
            Time recentlyAddedStartTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(baseTime, -(OnDemandManager.getWithinDaysForRecentlyAdded()));
            // The window start is inclusive (compare <= 0) and the base time is exclusive
            // (before). For example, a date equal to the base time gives false, while one equal to
            // the start gives true.
            return (dateAdded != null && (Time.compare(recentlyAddedStartTime, dateAdded) <= 0) && dateAdded.before(baseTime)) ? true : false;
        }
    }

    public static ProgramResult parseJSON(JSONObject json, Context ctx) throws DataException {
        // Every parsed result is tagged with the same fixed media source name.
        ProgramResult res = new ProgramResult("Peel");
        res.parseJSONPairs(json, ONDEMAND_PAIRS, ctx);

        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o.getClass().equals(getClass())) {
            ProgramResult result = (ProgramResult) o;
            return equals(result);
        }
        return false;
    }

    /**
     * Two results are equal only when both video ID and episode ID match; a missing ID matches
     * only a missing ID on the other side.
     */
    public boolean equals(ProgramResult res) {
        return TextUtils.equals(res.getString(ProgramResult.VIDEO_ID), getString(ProgramResult.VIDEO_ID))
                && TextUtils.equals(res.getString(ProgramResult.EPISODE_ID), getString(ProgramResult.EPISODE_ID));
    }

    protected ProgramResult(Parcel in) {
        super(in);
    }

    @Override
    protected boolean isParcelable() {
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two IDs that equals compares, so results that are equal also hash
        // the same.
        return (getString(VIDEO_ID) + getString(EPISODE_ID)).hashCode();
    }
}
