/*
 * Folds several schedule records for the same video into one summary result. The first record
 * passed to add supplies the descriptive fields, and each record can bump an episode count and
 * switch on the favorite, reminder and first-run flags. Identity is the video id alone, which both
 * equals and hashCode use, so summaries can be kept in hash-based sets keyed by video. It can also
 * be written to an Android Parcel and rebuilt from one through CREATOR.
 */
package com.htc.videohub.engine.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class ConsolidatedScheduleResult extends ProgramResult {

    private static final int NUM_PROPS = 4;
    public static final String SHOW_DIRECTORS = "showDirectors";
    public static final String NUMBER_OF_EPISODES = "numberOfEpisodes";
    public static final String SCHEDULE_IS_FIRST_RUN = "scheduleIsFirstRun";
    public static final String HAS_SCHEDULED_REMINDER = "hasScheduledReminder";
    
    /**
     * Orders results by their showTitle strings using String.compareTo, so the order is
     * case-sensitive.
     */
    public static Comparator<BaseResult> TitleComparator = new Comparator<BaseResult>() {
        @Override
        public int compare(BaseResult s1, BaseResult s2) {
            return (s1.getString("showTitle").compareTo(s2.getString("showTitle")));
        }
    };
    
    public ConsolidatedScheduleResult() {
        super(NUM_PROPS, "Peel");
        // A null video id marks the summary as empty, and add relies on it to know that the next
        // record is the first.
        add("videoID", null);
        add(NUMBER_OF_EPISODES, Integer.valueOf(0));
        add(SCHEDULE_IS_FIRST_RUN, Boolean.valueOf(false));
        add(HAS_SCHEDULED_REMINDER, Boolean.valueOf(false));
    }
    
    @SuppressWarnings("unused")
    public void add(BaseResult scheduleObj) {
        String currVideoId = getString("videoID");
        Integer currNumResults = getInteger(NUMBER_OF_EPISODES);
        
        boolean isFirstRun = getBoolean(SCHEDULE_IS_FIRST_RUN);
        
        boolean hasReminder = getBoolean(HAS_SCHEDULED_REMINDER);
        
        boolean isFavorite = getIsFavorite();
        
        // first record would fill in the basic information
        if (currVideoId == null) {            
            // Copies every entry of the first record, then re-adds the listed fields explicitly.
            getMap().putAll(scheduleObj.getMap());
            
            currVideoId = scheduleObj.getString("videoID");            
            add("videoID", currVideoId);                 
            add("showTitle", scheduleObj.get("showTitle"));            
            add("videoProgramType", scheduleObj.get("videoProgramType"));            
            add("showGenres", scheduleObj.get("showGenres"));            
            add("VideoImageURL", scheduleObj.get("VideoImageURL"));            
            add("showOriginalAirDate", scheduleObj.get("showOriginalAirDate"));           
            add("ShowImageResolutions", scheduleObj.get("ShowImageResolutions"));
            add("DefaultImageURL", scheduleObj.get("DefaultImageURL"));
            add("OnDemandDateAdded", scheduleObj.get("OnDemandDateAdded"));
            add(SHOW_DIRECTORS, scheduleObj.get(SHOW_DIRECTORS));            
        }
        assert(currVideoId.equals(scheduleObj.getString("videoID")));
        
        VideoResult.ProgramType programType = VideoResult.ProgramType.valueOf(getString("videoProgramType"));
        
        // Movies drop the episode count key entirely. Other types count one per record, so adding
        // three episodes of a series in turn gives a count of 3.
        if (programType == VideoResult.ProgramType.Movie) {
            if (currNumResults != null) {
                getMap().remove(NUMBER_OF_EPISODES);
            }
        }
        else {
            currNumResults++;
            add(NUMBER_OF_EPISODES, currNumResults);
        }
        
        // Each flag only moves from false to true, so once any merged record has it set, the
        // summary keeps it.
        if (!isFavorite && scheduleObj.getIsFavorite()) {
            setIsFavorite(true);
        }
       
        if (!hasReminder && scheduleObj.getBoolean(HAS_SCHEDULED_REMINDER)) {
            add(HAS_SCHEDULED_REMINDER, Boolean.valueOf(true));
        }
            
        if (!isFirstRun && scheduleObj.getBoolean(SCHEDULE_IS_FIRST_RUN)) {
            add(SCHEDULE_IS_FIRST_RUN, Boolean.valueOf(true));
        }
    }
    
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        // Requires exactly the same class, so an instance of a subclass is never equal to this
        // one.
        if (obj != null && obj.getClass().equals(getClass()))
        {
            ConsolidatedScheduleResult r = (ConsolidatedScheduleResult)obj;
            isEqual = equals(r);
        }
        
        return isEqual;
    }

    public boolean equals(ConsolidatedScheduleResult r)
    {
        return r.getString("videoID").equals(this.getString("videoID"));
    }
    
    public int hashCode()
    {
        return this.getString("videoID").hashCode();
    }
    
    protected boolean isParcelable() {
        return(true);
    }
    
    protected ConsolidatedScheduleResult(Parcel in) {
        super(in);
    }
    
    public static final Parcelable.Creator<ConsolidatedScheduleResult> CREATOR = new Parcelable.Creator<ConsolidatedScheduleResult>()
            {
                public ConsolidatedScheduleResult createFromParcel(Parcel source)
                {
                    return new ConsolidatedScheduleResult(source); 
                }
                
                public ConsolidatedScheduleResult[] newArray(int size)
                {
                    return new ConsolidatedScheduleResult[size];
                }
            };
}
