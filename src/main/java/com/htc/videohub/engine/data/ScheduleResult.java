/*
 * Represents one scheduled airing of a program on a channel, kept as keyed properties in the base
 * result. parseJSON fills it in three steps: it reads the schedule object through schedulePairs,
 * then the nested "program" object through programPairs, then fixDerivedProperties adds channel
 * values that depend on the engine's channel configuration. Setters write the same keys from other
 * sources, and the Parcel constructor with CREATOR rebuilds instances from a Parcel. The
 * comparators order lists by air time or by score, time, HD flag and mapped channel number. equals
 * and hashCode treat two airings as the same when program ID, episode ID, raw channel number and
 * start time match.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every property lives in the base class's key/value store under the string keys below, and each
 * accessor reads or writes one of those keys.
 */
public class ScheduleResult extends ProgramResult
{
    //==============================================================================================
    // Result property keys
    //==============================================================================================

    public static final String
        CHANNEL_CALL_SIGN      = "channelCallSign",
        SCHEDULE_AIR_TIME      = "scheduleAirTime",
        CHANNEL_NAME           = "channelName",
        CHANNEL_IMAGE_URL      = "channelImageURL",
        CHANNEL_IS_HD          = "channelIsHD",
        VIDEO_SCORE 	       = "videoScore",
        CHANNEL_MAPPED_NUMBER  = "channelMappedNumber",
        CHANNEL_MAPPED_NUMBER_FOR_DISPLAY = "channelMappedNumberForDisplay",
        CHANNEL_NUMBER_FROM_PEEL = "channelNumber",
        SHOW_DIRECTORS = "showDirectors",
        TV_EPISODE_NUMBER      = "tvEpisodeNumber",
        TV_EPISODE_SEASON      = "tvEpisodeSeason",
        SCHEDULE_IS_FIRST_RUN  = "scheduleIsFirstRun",
        EPISODE_NAME           = "tvEpisodeName",
        EPISODE_DESCRIPTION    = "tvEpisodeDescription",
        SCHEDULED_ITEM_SOURCE  = "scheduledItemSource",
        REMINDER_CALENDAR      = "reminderCalendar",
        HAS_SCHEDULED_REMINDER = "hasScheduledReminder";

    /**
     * Private key filled only by fixDerivedProperties and setPrgSvcId, and read back through the
     * public getPrgSvcId.
     */
    private static final String CHANNEL_PRG_SVC_ID = "channelPrgSvcId";

    //==============================================================================================
    // Data Mappings
    //==============================================================================================

    private static JSONMapping.JSONPair<?>[]
        schedulePairs = new JSONMapping.JSONPair<?>[]
            {
                new JSONMapping.StringPair(CHANNEL_CALL_SIGN,
                    "15",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.StringPair(CHANNEL_NUMBER_FROM_PEEL,
                    "16",
                    JSONMapping.PairRequirement.Optional,
                    null),
                new JSONMapping.StringPair(CHANNEL_IMAGE_URL,
                    "21",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.DurationPair(
                    "videoDuration",
                    "20",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.PeelDateTimePair(
                    SCHEDULE_AIR_TIME,
                    "18",
                    "19",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.IntegerPair(
                    VIDEO_SCORE,
                    "17",
                    JSONMapping.PairRequirement.Optional,
                    0),   
                new JSONMapping.StringPair("favMatch",
                        "34",
                        JSONMapping.PairRequirement.Optional), 
                    new IsFirstRunPair(SCHEDULE_IS_FIRST_RUN,
                        "22", JSONMapping.PairRequirement.Optional)
            },

        programPairs = new JSONMapping.JSONPair<?>[]   //program class part
            {
                new VideoResult.ProgramTypePair(  //product type : search program category
                    "videoProgramType",
                    "2",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.StringBackupPair(  //ProgramId
                    "videoID",
                    "6",
                    "1",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.StringPair(  //ProgramTitle
                    "showTitle",
                    "11",
                    JSONMapping.PairRequirement.Required),
                new JSONMapping.StringArrayPair(  //ImageResolutions
                    "ShowImageResolutions",
                    "24",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.StringPair(  //Default Image path
                    "DefaultImageURL",
                    "14",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.DatePair(  //OriginalAirDate
                    "showOriginalAirDate",
                    "9",
                    Time.getCurrentTimezone(),
                    JSONMapping.PairRequirement.Optional),
                new ShowResult.GenresPair(  //Genres
                    "showGenres",
                    "13",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.StringPair(
                    "episodeID",
                    "1",
                    JSONMapping.PairRequirement.Optional),	
                new JSONMapping.StringPair(  //RatingValue
                    "contentRating",
                    "36",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.StringPair(  //episodeName
                    EPISODE_NAME,
                    "4",
                    JSONMapping.PairRequirement.Optional),
                new JSONMapping.StringPair(  //episodeDesc
                    EPISODE_DESCRIPTION,
                    "12",
                    JSONMapping.PairRequirement.Optional),
            };

    //==============================================================================================
    // Required Creator
    //==============================================================================================
    public static final Parcelable.Creator<ScheduleResult>
            CREATOR = new Parcelable.Creator<ScheduleResult>()
            {
                // Called by the Parcelable machinery; reading the fields is left entirely to the
                // base class's Parcel constructor.
                @Override
                public ScheduleResult createFromParcel(Parcel source)
                {
                    return new ScheduleResult(source);
                }

                // Returns an array with all elements null, as Parcelable.Creator requires.
                @Override
                public ScheduleResult[] newArray(int size)
                {
                    return new ScheduleResult[size];
                }
            };

    //==============================================================================================
    // Methods
    //==============================================================================================

    public ScheduleResult(String mediaSourceName)
    {
        // The first base argument is the count of both mapping tables plus five; with 8 schedule
        // pairs and 11 program pairs it comes to 24.
        super((schedulePairs.length+programPairs.length+5), mediaSourceName);

        // Sets the reminder flag at construction, so getHasScheduledReminder has a stored value
        // before any reminder code runs.
        setHasScheduledReminder(false);
    }

    /**
     * Reads the raw channel number that the schedule pairs or setPeelChannelNumber stored, so it
     * must run after that key is set; parseJSON calls it last for this reason.
     */
    public void fixDerivedProperties(EngineContext engineContext)
    {
        String channelNumber = getChannelNumber(engineContext);
        add(CHANNEL_MAPPED_NUMBER, channelNumber);
        // The display key holds the same number passed through Utils.trimLeadingZeros, so both
        // keys always come from one lookup.
        add(CHANNEL_MAPPED_NUMBER_FOR_DISPLAY, Utils.trimLeadingZeros(channelNumber));

        // Stores null when no configured channel record has a matching raw number.
        add(CHANNEL_PRG_SVC_ID, getPrgSvcId(engineContext));
    }

    @Override
    public void visit(ResultVisitor visitor)
    {
        // Passes itself, so Java picks the visitor overload from this class's static type.
        visitor.visit(this);
    }

    /**
     * Used only by CREATOR; all state is restored by the base constructor.
     */
    protected ScheduleResult(Parcel in)
    {
        super(in);
    }

    @Override
    protected boolean isParcelable()
    {
        return true;
    }

    public void setChannelCallSign(String channelCallSign)
    {
        add(CHANNEL_CALL_SIGN, channelCallSign);
    }

    public void setChannelImageUrl(String channelImageUrl)
    {
        add(CHANNEL_IMAGE_URL, channelImageUrl);
    }

    public void setScheduleAirTime(Time airTime)
    {
        add(SCHEDULE_AIR_TIME, airTime);
    }

    public void setIsFirstRun(Boolean isFirstRun)
    {
        add(SCHEDULE_IS_FIRST_RUN, isFirstRun);
    }

    public void setHasScheduledReminder(boolean value)
    {
        add(HAS_SCHEDULED_REMINDER, Boolean.valueOf(value));
    }

    public boolean getHasScheduledReminder()
    {
        return getBoolean(HAS_SCHEDULED_REMINDER);
    }

    public boolean getIsHD()
    {
        return getBoolean(CHANNEL_IS_HD);
    }

    public void setIsHD(boolean isHD)
    {
        add(CHANNEL_IS_HD, Boolean.valueOf(isHD));
    }

    public void setChannelName(String name)
    {
        add(CHANNEL_NAME, name);
    }
    /**
     * Sorts by scheduled air time in ascending order, the same as oldestAirTimeFirstComparator.
     */
    public static class ScheduleAirTimeComparator implements Comparator<BaseResult>
    {
        @Override
        public int compare(BaseResult item1, BaseResult item2)
        {
            return android.text.format.Time.compare(item1.getTime(SCHEDULE_AIR_TIME), item2.getTime(SCHEDULE_AIR_TIME));
        }
    }
    
    public void setReminderSource(ReminderManager.ScheduledItemSource source)
    {
        // The enum is stored as its integer form, and getReminderSource converts it back with
        // fromInteger.
        add(SCHEDULED_ITEM_SOURCE, Integer.valueOf(source.toInteger()));
    }

    public ReminderManager.ScheduledItemSource getReminderSource()
    {
        // A null here means no source was ever set; that case maps to None instead of being passed
        // to fromInteger.
        Integer ret = getInteger(SCHEDULED_ITEM_SOURCE);

        return (ret == null)
                ? ReminderManager.ScheduledItemSource.None
                : ReminderManager.ScheduledItemSource.fromInteger(ret);
    }

    public void setCalendar(CalendarManager.CalendarType type) {
        // Stored as an integer, following the same scheme as the reminder source.
        add(REMINDER_CALENDAR, Integer.valueOf(type.toInteger()));
    }

    public CalendarManager.CalendarType getCalendar() {
        Integer value = getInteger(REMINDER_CALENDAR);
        // A missing value is read as NotSet, which is also what hasCalendarSet tests against.
        return (value == null)
                ? CalendarManager.CalendarType.NotSet
                : CalendarManager.CalendarType.fromInteger(value);
    }

    public boolean hasCalendarSet() {
        return getCalendar() != CalendarManager.CalendarType.NotSet;
    }

    //==============================================================================================
    // Utils
    //==============================================================================================

    public boolean startsAt(Time t, long window)
    {
        Time airTime = getTime(SCHEDULE_AIR_TIME);
        // End of the window is t shifted by window, using whatever unit TimeUtil.getTimeOffset
        // applies.
        Time endTime = TimeUtil.getTimeOffset(t, window);
        // Half-open interval [t, t+window): with t at 20:00 and a one-hour window, an airing at
        // 20:00 qualifies but one at 21:00 does not.
        return (Time.compare(t, airTime) <= 0) && airTime.before(endTime);
    }

    public boolean isShowingAt(Time t)
    {
        Time airTime = getTime(SCHEDULE_AIR_TIME);
        // Duration comes from the "videoDuration" key that the DurationPair in schedulePairs
        // fills.
        long duration = this.getLong("videoDuration");
        Time endTime = TimeUtil.getTimeOffset(airTime, duration);
        // Half-open interval [airTime, airTime+duration): a show airing 20:00–20:30 is showing at
        // 20:00 and 20:29 but not at 20:30.
        return (Time.compare(airTime, t) <= 0) && t.before(endTime);
    }

    public Time getShowStartTime()
    {
        return getTime(SCHEDULE_AIR_TIME);
    }
    
    /**
     * Computed the same way as the end bound in isShowingAt, so the two always agree.
     */
    public Time getShowEndTime()
    {
        Time airTime = getTime(SCHEDULE_AIR_TIME);
        long duration = this.getLong("videoDuration");
        Time endTime = TimeUtil.getTimeOffset(airTime, duration);
        return endTime;
    }

    public static ScheduleResult parseJSON(JSONObject schedule, Context context, EngineContext engineContext)
            throws DataException
    {
        // Results built here always carry the media source name "Peel".
        ScheduleResult ret = new ScheduleResult("Peel");
        // Schedule pairs are parsed outside the try, so a JSONException wrapped below can only
        // come from the nested program step.
        ret.parseJSONPairs(schedule, schedulePairs, context);

        try
        {
            // org.json throws JSONException when "program" is missing or is not an object, and the
            // catch turns that into a DataException.
            JSONObject program = schedule.getJSONObject("program");
            ret.parseJSONPairs(program, programPairs, context);
            // Runs only after both tables are parsed, because it needs the raw channel number from
            // the schedule pairs.
            ret.fixDerivedProperties(engineContext);
        }
        catch (JSONException e)
        {
            throw new DataException("ScheduleResult.parseJSON: could not parse required JSON element \"program\"!", e);
        }

        return ret;
    }

    /**
     * Ascending by air time; the popularity comparators also use it as their time tie-break.
     */
    public static Comparator<BaseResult>
            oldestAirTimeFirstComparator = new Comparator<BaseResult>()
            {
                public int compare(BaseResult item1, BaseResult item2)
                {
                    return Time.compare(
                            item1.getTime(SCHEDULE_AIR_TIME),
                            item2.getTime(SCHEDULE_AIR_TIME));
                }
            },
            PopularityComparator = new Comparator<BaseResult>()
            {
                // Sorts a higher VIDEO_SCORE first, then earlier air time, then mapped channel
                // number compared as a string, so "10" sorts before "9". Scores are unboxed to int
                // from getInteger.
                public int compare(BaseResult first, BaseResult second)
                {
                	int score0 = first.getInteger(VIDEO_SCORE);
                	int score1 = second.getInteger(VIDEO_SCORE);

                    // Clamped to -1, 0 or 1 so the time difference can never outweigh the score
                    // term.
                    int firstTimeCmp = oldestAirTimeFirstComparator.compare(first, second);
                    if(firstTimeCmp != 0) 
                    	firstTimeCmp = firstTimeCmp / Math.abs(firstTimeCmp);
                    
                    String firstCallSign =
                            first.getString(CHANNEL_MAPPED_NUMBER);
                    String secondCallSign =
                            second.getString(CHANNEL_MAPPED_NUMBER);
                    // Reduced to a sign for the same reason, so it only breaks ties that remain
                    // after score and time.
                    int callSignCmp = firstCallSign.compareTo(secondCallSign);
                    if(callSignCmp !=0)
                    	callSignCmp = callSignCmp/Math.abs(callSignCmp);
                    
                    // Weights are 9, 3 and 1 on the score difference, the time sign and the
                    // channel sign, so a lower key never flips a higher one. For scores 5 and 7
                    // the score term is 18, and the other two terms change it by at most 4, so the
                    // result stays positive and the higher-scored item sorts first.
                    return (((score1 - score0) * 3 + firstTimeCmp) * 3  + callSignCmp);
                }
            };
    public static Comparator<BaseResult>
    PopularityAndHDComparator = new Comparator<BaseResult>()
    {
        // Same ordering as PopularityComparator with an HD tie-break inserted between air time and
        // channel number. The score difference now carries a weight of 27.
        public int compare(BaseResult first, BaseResult second)
        {
            int score0 = first.getInteger(VIDEO_SCORE);
            int score1 = second.getInteger(VIDEO_SCORE);

            int firstTimeCmp = oldestAirTimeFirstComparator.compare(first, second);
            if(firstTimeCmp != 0)
            	firstTimeCmp = firstTimeCmp / Math.abs(firstTimeCmp);

            Boolean firstIsHD = first.getBoolean(CHANNEL_IS_HD);
            Boolean secondIsHD = second.getBoolean(CHANNEL_IS_HD);
            // Boolean.compareTo orders false before true, so for equal score and time an item
            // whose CHANNEL_IS_HD is false sorts first.
            int HDCmp = firstIsHD.compareTo(secondIsHD);
            if(HDCmp != 0)
            	HDCmp = HDCmp/Math.abs(HDCmp);
            
            String firstCallSign =
                    first.getString(CHANNEL_MAPPED_NUMBER);
            String secondCallSign =
                    second.getString(CHANNEL_MAPPED_NUMBER);
            int callSignCmp = firstCallSign.compareTo(secondCallSign);
            if(callSignCmp != 0)
            	callSignCmp = callSignCmp / Math.abs(callSignCmp);
            
            // Weights are 27, 9, 3 and 1. A score difference of 1 contributes 27, while the
            // remaining terms add at most 13 either way, so the score still decides.
            return (((score1 - score0) * 3 + firstTimeCmp) * 3 + HDCmp) * 3 + callSignCmp;
        }
    };

    @Override
    public boolean equals(Object obj)
    {
        boolean ret = false;

        // An exact class match is required, so an instance of a subclass never equals a
        // ScheduleResult.
        if ((obj != null) && obj.getClass().equals(getClass()))
        {
            ScheduleResult other = (ScheduleResult)obj;
            // Identity is program ID, episode ID, raw channel number and start time. A missing
            // videoID, episodeID or channel number matches only a missing one on the other side.
            ret = TextUtils.equals(other.getString("videoID"), getString("videoID")) &&
                  TextUtils.equals(other.getString("episodeID"), getString("episodeID")) &&
                  TextUtils.equals(other.getString(CHANNEL_NUMBER_FROM_PEEL), getString(CHANNEL_NUMBER_FROM_PEEL)) &&
                (Time.compare(other.getShowStartTime(), getShowStartTime()) == 0);
        }

        return ret;
    }
    
    /**
     * An overload, not an override: it is chosen at compile time only when the argument's static
     * type is ScheduleResult. It compares the same four fields as equals(Object) but does no class
     * or null check.
     */
    public boolean equals(ScheduleResult other)
    {
    	return TextUtils.equals(other.getString("videoID"), getString("videoID")) &&
        TextUtils.equals(other.getString("episodeID"), getString("episodeID")) &&
        TextUtils.equals(other.getString(CHANNEL_NUMBER_FROM_PEEL), getString(CHANNEL_NUMBER_FROM_PEEL)) &&
      (Time.compare(other.getShowStartTime(), getShowStartTime()) == 0);
    }

    @Override
    public int hashCode()
    {
        // Concatenates the same four fields that equals compares, so equal airings hash the same.
        // Null strings become "null" in the concatenation, and the Time part comes from its
        // toString.
        String id = 
        	getString("videoID") +
        	getString("episodeID") +
        	getString(CHANNEL_NUMBER_FROM_PEEL) + 
        	getShowStartTime();

       
        return id.hashCode();
    }

    /**
     * Turns a pipe-separated qualifier string into the first-run flag, passing false to the base
     * class as the default.
     */
    static class IsFirstRunPair extends JSONMapping.BooleanPair {
        IsFirstRunPair(String resultKey, String peelKey, JSONMapping.PairRequirement requirement) {
            super(resultKey, peelKey, requirement,
                    Boolean.valueOf(false));
        }

        @Override
        protected Boolean getValue(JSONObject json, Context context) throws JSONException {
            Boolean ret = false;
            // org.json's getString throws JSONException when the key is absent, so a missing
            // qualifier field never reaches the loop.
            String qualifiers = json.getString(mJSONKey);
            // Example: "Live|NEW" splits into "Live" and "NEW", and the second token makes the
            // result true. "Repeat|HD" yields false.
            String[] qualifierArray = qualifiers.split("\\|");
            for (String qualifier : qualifierArray) {
                if (qualifier.equalsIgnoreCase("New")) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
    }

    private String getChannelNumber(EngineContext engineContext)
    {
        String rawChannelNumber = getString(CHANNEL_NUMBER_FROM_PEEL);
        // The channel manager may remap the provider's raw number to a local one; a null result
        // means it has no mapping.
        String mappedChannelNumber = engineContext.getPeelConfiguration().getChannelManager().getMappedChannelByNumber(rawChannelNumber);

        // Without a mapping the raw number is used as is, so the mapped key is filled whenever the
        // raw number exists.
        if(mappedChannelNumber == null)
            mappedChannelNumber = rawChannelNumber;
        
        return mappedChannelNumber;
    }

    public void setPeelChannelNumber(String number)
    {
        add(CHANNEL_NUMBER_FROM_PEEL, number);
    }

    public void setMappedChannelNumber(String number)
    {
        // Writes both mapped keys together, the same way fixDerivedProperties does, so the display
        // form never drifts from the mapped number.
        add(CHANNEL_MAPPED_NUMBER, number);
        add(CHANNEL_MAPPED_NUMBER_FOR_DISPLAY, Utils.trimLeadingZeros(number));
    }
    
    @Override
    public String getToString(String key)
    {
        return super.getToString(key);
    }

    @Override
    public String getString(String key)
    {
        return super.getString(key);
    }
    
    public void setPrgSvcId(String prgSvcId)
    {
        add(CHANNEL_PRG_SVC_ID, prgSvcId);
    }
    
    public String getPrgSvcId()
    {
        return getString(CHANNEL_PRG_SVC_ID);
    }
    
    /**
     * Linear scan of the configured provider channels; the first record whose raw number equals
     * this result's wins.
     */
    private String getPrgSvcId(EngineContext engineContext)
    {
        String channelNumberFromPeel = getString(CHANNEL_NUMBER_FROM_PEEL);

        List<DbChannelRecord> channelList = engineContext.getPeelConfiguration().getProviderConfiguration().getChannels();
        for(DbChannelRecord channelRecord : channelList)
        {
            String numberFromPeel = channelRecord.getNumberFromPeel();
            // Records with no raw number are skipped. A null number on this result never matches,
            // because equals(null) is false.
            if(numberFromPeel != null && numberFromPeel.equals(channelNumberFromPeel))
            {
                return channelRecord.getPrgSvcId();
            }
        }

        // Reached when no record matches, and fixDerivedProperties stores this null as is.
        return null;
    }
    
    public void setEpisodeSeason(String episodeSeason)
    {
        add(TV_EPISODE_SEASON, episodeSeason);
    }

    public void setEpisodeNumber(String episodeNumber)
    {
        add(TV_EPISODE_NUMBER, episodeNumber);
    }

    /**
     * Stores the list under SHOW_DIRECTORS as is.
     */
    public void setDirectors( ArrayList<BaseResult> data)
    {
        add(SHOW_DIRECTORS, data);
    }
}
