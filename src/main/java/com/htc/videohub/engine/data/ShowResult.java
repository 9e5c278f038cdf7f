package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates Show-Level Metadata.  Extended by MovieResult,
 * TVEpisodeResult and SportsShowResult.
 */
public class ShowResult extends VideoResult {

    // Constants
    public static final String SHOW_DESCRIPTION = "showDescription";
    /**
     * Keys below are the names under which parsed values are stored on the result; the numbered
     * Peel JSON field each one is read from is listed in SHOW_RESULT_PAIRS.
     */
    public static final String SHOW_GENRES = "showGenres";
    public static final String SHOW_DIRECTORS = "showDirectors";
    public static final String SHOW_CAST = "showCast";
    public static final String SHOW_ORIGINAL_AIR_DATE = "showOriginalAirDate";
    public static final String SHOW_IMAGE_RESOLUTIONS = "ShowImageResolutions";
    public static final String DEFAULT_IMAGE_URL = "DefaultImageURL";
    public static final String CONTENT_RATING = "contentRating";
    public static final String SHOW_DATA_SOURCES = "showDataSources";
    public static final String ALIASES = "showAliases";
    public static final String SHOW_VIDEO_TRAILERS = "ShowVideoTrailers";
    public static final String REMIND_ME_TYPE = "remindMeType";
    public static final String REMINDER_CALENDAR_PREFERENCE = "reminderCalendarPreference";
    public static final String REMINDER_AVAILABILITY_STATUS = "reminderAvailabilityStatus";
    public static final String TV_NUM_SEASONS_ON_DEMAND = "tvNumSeasonsOnDemand";
    public static final String COUNTRY_DOMAIN_NAME = "countryDomainName";
    public static final String SHOW_ONDEMAND_HOSTS = "ShowOnDemandHosts";
    public static final String SHOW_HAS_ONDEMAND_CONTENT = "ShowHasOndemandContent";


    /*
     * Show result JSON mapping: result keys to the numbered Peel JSON fields.
     */
    protected static JSONMapping.JSONPair<?>[] SHOW_RESULT_PAIRS = {
        new JSONMapping.StringPair(SHOW_DESCRIPTION, "12", JSONMapping.PairRequirement.Optional),
        new GenresPair(SHOW_GENRES, "13", JSONMapping.PairRequirement.Optional),
        new ActorsPair(SHOW_DIRECTORS, "27", "Director", JSONMapping.PairRequirement.Optional),
        new ActorsPair(SHOW_CAST, "27", "Actor", JSONMapping.PairRequirement.Optional),
        new JSONMapping.DurationPair("videoDuration", "39", JSONMapping.PairRequirement.Optional),
        new JSONMapping.DatePair(SHOW_ORIGINAL_AIR_DATE, "9", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringArrayPair(SHOW_IMAGE_RESOLUTIONS, "24", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(DEFAULT_IMAGE_URL, "14", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(CONTENT_RATING, "36", JSONMapping.PairRequirement.Optional),
        new JSONMapping.SeasonsOnDemandPair("31", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringArrayPair(ALIASES, "25", JSONMapping.PairRequirement.Optional),
        new JSONMapping.VideoTrailerPair(SHOW_VIDEO_TRAILERS, "60", JSONMapping.PairRequirement.Optional),
        new OnDemandHostsPair(SHOW_ONDEMAND_HOSTS, "31", JSONMapping.PairRequirement.Optional),

    };

    /**
     * Sizes the result for the show-level pairs only; subclasses use the other constructor to
     * reserve room for their own pairs as well.
     */
    public ShowResult(String peelSource) {
        super(SHOW_RESULT_PAIRS.length, peelSource);

        // default
        setIsFavorite(false);
    }

    /**
     * numItems is the capacity hint passed to the base result; SportsShowResult passes the sum of
     * its own, show and video pair counts.
     */
    public ShowResult(int numItems, String peelSource) {
        super(numItems, peelSource);

        // default
        setIsFavorite(false);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }


    public void setRemindMeType(ReminderManager.RemindMeType value) {
        add(REMIND_ME_TYPE, value.toInteger());
    }

    /**
     * Unlike the calendar and availability getters this passes the stored Integer straight to
     * fromInteger, so how an unset value maps depends on RemindMeType.fromInteger.
     */
    public ReminderManager.RemindMeType getRemindMeType() {
        return ReminderManager.RemindMeType.fromInteger(getInteger(REMIND_ME_TYPE));
    }
    public boolean hasRemindMeSet() {
        return getRemindMeType() != ReminderManager.RemindMeType.None;
    }

    public void setCalendarPreference(CalendarManager.CalendarType value) {
        add(REMINDER_CALENDAR_PREFERENCE, value.toInteger());
    }

    /**
     * An absent preference is reported as NotSet rather than passed to fromInteger.
     */
    public CalendarManager.CalendarType getCalendarPreference() {
        Integer value = getInteger(REMINDER_CALENDAR_PREFERENCE);
        return value == null ? CalendarManager.CalendarType.NotSet : CalendarManager.CalendarType.fromInteger(value);
    }
    public boolean hasCalendarPreferenceSet() {
        return getCalendarPreference() != CalendarManager.CalendarType.NotSet;
    }

    public void setAvailabilityStatus(ReminderManager.AvailabilityStatus value) {
        add(REMINDER_AVAILABILITY_STATUS, value.toInteger());
    }

    /**
     * An absent status is reported as NotSet rather than passed to fromInteger.
     */
    public ReminderManager.AvailabilityStatus getAvailabilityStatus() {
        Integer value = getInteger(REMINDER_AVAILABILITY_STATUS);
        return value == null ? ReminderManager.AvailabilityStatus.NotSet : ReminderManager.AvailabilityStatus.fromInteger(value);
    }
    public boolean hasAvailabilityStatus() {
        return getAvailabilityStatus() != ReminderManager.AvailabilityStatus.NotSet;
    }



    public String getPeelDomain() {
            return getString(COUNTRY_DOMAIN_NAME);
    }
    public void setPeelDomain(String countryDomainName) {
        add(COUNTRY_DOMAIN_NAME, countryDomainName);
    }

    @Override
    public String getVideoLink() {
        // The link is built from the id, the type reported by getType() and the stored Peel
        // domain, so a subclass overriding getType() changes the link.
        return VideoResult.getVideoCenterLink(getVideoID(), getType(), getPeelDomain(), null);
    }


    /*
     * For show result, Peel will return either a JSON object like:
     * { programs: { id: ..., type: ..., ... } }
     * OR
     * { id: ..., type: ... }
     *
     * ShowResult should only get JSONObject of id, type, etc,
     * since parseJSON methods are passed to Base.parseJSONPairs() method,
     * which will fail if one of the JSONPair cannot find the mJSONKey.
     *
     * If Peel passes in flat json data, the responseJson will be the same as input.
     */
    protected static JSONObject normalizeToPrograms(JSONObject obj) throws DataException {
        JSONObject retJson= obj;

        // Only unwraps when "programs" is present; a flat object is returned as is, so calling
        // this twice on the same JSON is harmless.
        if (obj.has("programs")) {
            try {
                // A "programs" key holding something other than an object is turned into a
                // DataException instead of falling back to the outer object.
                retJson= obj.getJSONObject("programs");
            } catch (JSONException e) {
                throw new DataException("normalizeToPrograms: could not parse required JSON element \"programs\"!", e);
            }
        }

        return retJson;
    }


    /**
     * Builds a new ShowResult object from its JSON representation.  Note that we may
     * return a TVEpisodeResult, MovieResult or SportsShowResult object depending on the value of the JSON element "2"
     *
     * @param programJson {programs:...} or {...}
     * @param ctx the application context
     * @param peelDomain the Peel country domain of the show
     * @return the parsed show result
     * @throws DataException if the JSON cannot be parsed
     */
    public static ShowResult parseJSON(JSONObject programJson, Context ctx, String peelDomain) throws DataException {

        JSONObject json= normalizeToPrograms(programJson);
        String strProgramType= null;
        try {
            // Field "2" holds the program type; if it is missing, strProgramType stays null and
            // parsing falls through to the plain ShowResult branch unless parseProgramType maps
            // null to a known type.
            strProgramType = JSONHelper.getString(json, "2");
        } catch (JSONException e) {
            e.printStackTrace();
            assert false;
        }
        VideoResult.ProgramType progType= VideoResult.parseProgramType(strProgramType);
        ShowResult ret;
        // Each subclass parser receives the already unwrapped json and fills in the show-level
        // fields itself through the protected parseJSON.
        if (progType == ProgramType.TVShow) {
            ret = TVEpisodeResult.parseJSON(json, ctx, peelDomain);
        } else if (progType == ProgramType.Movie) {
            ret = MovieResult.parseJSON(json, ctx, peelDomain);

        } else if (progType == ProgramType.Sports) {
            ret = SportsShowResult.parseJSON(json, ctx, peelDomain);
        } else {
            // Types other than TV, movie and sports get a base ShowResult holding only the
            // show-level and video-level fields.
            ret = new ShowResult("Peel");

            // Creating base result, return normalize json result
            parseJSON(ret, json, ctx, peelDomain);
        }
        return ret;
    }

    /**
     * Parses the normalize JSON (pass in by parseJSON() method, written into the data fields   of the provided ShowResult.  This code enables parsing by the
     * sub-classes, without them needing to create a ShowResult object first.
     */
   protected static void parseJSON(ShowResult showResult, JSONObject programJson, Context ctx, String peelDomain) throws DataException {
        // Normalizes again so subclasses may pass either wrapped or flat JSON; on already flat
        // JSON this is a no-op.
        JSONObject json= normalizeToPrograms(programJson);

        // Parse generic video data
        VideoResult.parseJSON(showResult, json, ctx);

        // Parse typed fields
        showResult.parseJSONPairs(json, SHOW_RESULT_PAIRS, ctx);

        // Video Data Sources
        ArrayList<VideoDataSourceResult> dataSources= null;
        // Data sources are parsed by hand instead of through a pair, because each entry needs a
        // back reference to this show.
        JSONArray videoDataSourcesJSON;

        try {
            // A missing or non-array field "32" throws and leaves dataSources null, so
            // SHOW_DATA_SOURCES is stored as null rather than as an empty list.
            videoDataSourcesJSON = JSONHelper.getJSONArray(json, "32");
            dataSources = new ArrayList<VideoDataSourceResult>(videoDataSourcesJSON.length());

            for (int i = 0; i < videoDataSourcesJSON.length(); ++i) {
                try {
                    JSONObject dataSourceJSON = videoDataSourcesJSON.getJSONObject(i);
                    VideoDataSourceResult vdsResult = VideoDataSourceResult.parseJSON(dataSourceJSON, ctx);
                    // Each data source keeps a reference to its owning show, so the two point at
                    // each other.
                    vdsResult.setShowResult(showResult);
                    dataSources.add(vdsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    assert false;
                }

            }
        } catch (JSONException e) {
            // no vods
        }

        // The domain is set last, after all JSON pairs, so it always reflects the peelDomain
        // argument.
        showResult.add(SHOW_DATA_SOURCES, dataSources);
        showResult.setPeelDomain(peelDomain);
    }

    /**
     * Tells whether this object equals the given object.  Two shows are equal if they
     * have the same peel 'domain' and are equal as video results.
     */
    @Override
    public boolean equals(Object o) {
        // Two shows match only when their domains are equal, both being null counting as equal,
        // and the video-level equality also holds.
        boolean ret = false;
        if (o instanceof ShowResult) {
            ShowResult s = (ShowResult) o;
            if (this == s) {
                ret = true;
            } else {
                boolean bothNull = (getPeelDomain() == null && s.getPeelDomain() == null);
                boolean notNullSame = (getPeelDomain() != null && s.getPeelDomain() != null && getPeelDomain().equals(s.getPeelDomain()));
                boolean sameDomain = (bothNull || notNullSame);

                ret = sameDomain && super.equals(o);
            }
        }

        return ret;
    }

    /*
     * Mapping to convert Peel JSON Actors Array representation to an ArrayList object of ActorResult chips
     */
    static class ActorsPair extends JSONMapping.JSONPair<ArrayList<ActorResult>> {
        private final String mRoleType;
        /**
         * Directors and cast both read JSON field "27"; roleType picks which entries of that
         * shared array this pair keeps.
         */
        ActorsPair(String objKey, String JsonKey, String roleType, JSONMapping.PairRequirement requirement) {
            super(objKey, JsonKey, requirement, null);
            mRoleType = roleType;
        }

        @Override
        protected ArrayList<ActorResult> getValue(JSONObject json, Context ctx) throws JSONException {
            JSONArray arr = JSONHelper.getJSONArray(json, mJSONKey);
            ArrayList<ActorResult> actorResults = new ArrayList<ActorResult>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    String role = JSONHelper.getString(obj, "role");
                    // Role matching ignores case, and the stored actorRole keeps the case used in
                    // the JSON.
                    if (role.equalsIgnoreCase(mRoleType)) {
                        ActorResult actorResult = new ActorResult("Peel");
                        actorResult.add("actorID", JSONHelper.getString(obj, "castid"));
                        actorResult.add("actorName",  JSONHelper.getString(obj, "name"));
                        actorResult.add("actorRole", role);
                        actorResults.add(actorResult);
                    }
                } catch (JSONException e) {
                    Log.w(ShowResult.class.getSimpleName(), "Trouble parsing Actor JSON Response");
                }

            }
            // An empty match yields null, so a show with no entries for this role has no list at
            // all rather than an empty one.
            return (actorResults.size() == 0)? null: actorResults;
        }
    }

    /*
     * Mapping to convert the delimited Peel genre ids into a list of GenreResult objects
     */
    static class GenresPair extends JSONMapping.JSONPair<ArrayList<GenreResult>> {
        GenresPair(String objKey, String JsonKey, JSONMapping.PairRequirement requirement) {
            super(objKey, JsonKey, requirement, null);
        }

        @Override
        protected ArrayList<GenreResult> getValue(JSONObject json, Context context) throws JSONException {
            // Genre ids come as one delimited string; blank pieces are ignored, and a null result
            // leaves the genre list null.
            String[] genreIds = JSONHelper.getDelimitedStrings(json, mJSONKey);
            ArrayList<GenreResult> ret = null;

            if (genreIds != null) {
                ret = new ArrayList<GenreResult>();
                for (String id : genreIds) {
                    if (!Utils.isStringNullOrEmpty(id)) {
                        try {
                            ret.add(GenreResult.createGenre(Integer.parseInt(id), context));
                        } catch (NumberFormatException numberFormatException) {
                            Log.w(ShowResult.class.getSimpleName(), "Unrecognized Integer: " + id + ".  Skipping genre");
                        } catch (DataException e) {
                            Log.w(ShowResult.class.getSimpleName(), "Unrecognized Genre: " + id + ".  Skipping genre");
                        }
                    }
                }
            }

            return ret;
        }
    }

    /**
     * Parses the on demand hosts array, where each entry has the form "HOST:link".
     * Only the host part before the first colon is kept.
     */
    private static class OnDemandHostsPair extends JSONMapping.StringArrayPair {

        /**
         * Splits on the first colon with surrounding spaces trimmed, e.g. "HOST : link" gives
         * "HOST"; an entry without a colon is kept whole.
         */
        private static final String SPLIT_REGEX = "\\s*:\\s*";

        OnDemandHostsPair(String objKey, String JsonKey, JSONMapping.PairRequirement requirement) {
            super(objKey, JsonKey, requirement);
        }

        @Override
        protected ArrayList<String> getValue(JSONObject json, Context context) throws JSONException {
            // Reads the same field "31" as SeasonsOnDemandPair, keeping only the host names.
            ArrayList<String> rawProviders = JSONHelper.getStringArray(json, mJSONKey);

            ArrayList<String> ret = new ArrayList<String>();
            for (String id: rawProviders) {
                ret.add(id.split(SPLIT_REGEX)[0]);
            }
            return ret;
        }
    }

    public void setHasOndemandContent(boolean hasOndemandResults) {
        add(SHOW_HAS_ONDEMAND_CONTENT, hasOndemandResults);
    }

}
