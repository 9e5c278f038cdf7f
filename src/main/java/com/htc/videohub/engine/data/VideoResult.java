package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**A data class that stores all the data about a specific video.
 */
public class VideoResult extends BaseResult {
	
	private static String LOG_TAG = "VideoResult";
    private static String VIDEO_TYPE = "Video";


    public static final String VIDEOCENTER_DOMAIN_URL = "http://www.videocenter.example/www/TV?id=%s&type=%s&domain=%s&prgsvcid=%s";
    
    public VideoResult(String mediaSourceName) {
        // Sizes the store to the VIDEO_RESULT_PAIRS count; the array is declared further down, but
        // static initialisation finishes before any constructor runs.
        super(VIDEO_RESULT_PAIRS.length, mediaSourceName);
    }

    /**
     * Lets subclasses that store more fields reserve extra capacity.
     */
    public VideoResult(int capacity, String mediaSourceName) {
        super(capacity, mediaSourceName);
    }

    @Override
    public void visit(final ResultVisitor visitor) {
        visitor.visit(this);
    }

    /**Defines the type the result is.
     *
     */
    public static enum ProgramType {
        Unknown,
        /** TV show */
        TVShow,
        /**Movie	 */
        Movie,
        /**Sport	 */
        Sports,
        /** Paid program */
        Paid,
    }

    /**Gets the type of the show for a video result
     *  @return The type of the show
     */
    public ProgramType getProgramType() {
        // A null stored value makes valueOf throw NullPointerException, which the catch does not
        // handle; an unrecognised name becomes Unknown.
        String value = getString(VIDEO_PROGRAM_TYPE);
        ProgramType programType;
        try {
            programType = ProgramType.valueOf(value);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            assert(false);
            programType = ProgramType.Unknown;
        }
        return programType;
    }

    /**Sets the program type value of the show.
     *  @param programType The type of the show.
     */
    public void setProgramType(String programType) {
        add(VIDEO_PROGRAM_TYPE, programType);
    }

    /**Parses the raw program type into the common ProgramType format.
     * @param rawProgramType The raw program type.
     * @return A ProgramType
     */
    public static ProgramType parseProgramType(String rawProgramType) {
        // Null input maps to Unknown without logging; unmatched non-null input also maps to
        // Unknown, but is logged.
        ProgramType programType = ProgramType.Unknown;
        if (rawProgramType != null) {
            // Matching ignores case, so "Tvshow" and "TVSHOW" are treated the same.
            if (rawProgramType.equalsIgnoreCase("TVSHOW") || rawProgramType.equalsIgnoreCase("PROGRAM") ||
            	rawProgramType.equalsIgnoreCase("SERIES") ||
            	rawProgramType.equalsIgnoreCase("TVCOLUMN") ||
            	rawProgramType.equalsIgnoreCase("Special")) { 
            		programType = ProgramType.TVShow;
            }
            else if (rawProgramType.equalsIgnoreCase("MOVIES") || rawProgramType.equalsIgnoreCase("MOVIE") ||
            		rawProgramType.equalsIgnoreCase("Feature Film") ||
            		rawProgramType.equalsIgnoreCase("TV Movie")) {
            	programType = ProgramType.Movie;
            }
            else if (rawProgramType.equalsIgnoreCase("PAID")) {
                programType = ProgramType.Paid;
            }
            else if (rawProgramType.equalsIgnoreCase("SPORTS")) {
            	programType = ProgramType.Sports;
            }
            else {
                Log.w(VideoResult.class.getSimpleName(), "Unknown program type value \"" + rawProgramType + "\"!");
                assert(false);
            }
        }
        return programType;
    }

    /**Gets the video ID for a video result
     *  @return The video ID
     */
    public String getVideoID() {
        return getString(VIDEO_ID);
    }

    /**Sets the video ID for a video result
     *  @param videoID The new video ID
     */
    public void setVideoID(String videoID) {
        add(VIDEO_ID, videoID);
    }

    /**Gets the title for a video result
     *  @return The video title
     */
    public String getVideoTitle() {
        return getString(VIDEO_TITLE);
    }

    /**Sets the title for a video result
     *  @param videoTitle The new video title
     */
    public void setVideoTitle(String videoTitle) {
        add(VIDEO_TITLE, videoTitle);
    }

    /**Gets the description for a video result
     *  @return The video description
     */
    public String getVideoDescription() {
        return getString(VIDEO_DESCRIPTION);
    }

    /**Sets the description for a video result
     *  @param videoDescription The new video description
     */
    public void setVideoDescription(String videoDescription) {
        add(VIDEO_DESCRIPTION, videoDescription);
    }

    /**Gets the imageURL for a video result
     *  @return The video ImageURL
     */
    public String getVideoImageUrl() {
        return getString(VIDEO_IMAGE_URL);
    }

    /**Sets the imageURL for a video result
     *  @param videoImageURL The new ImageURL
     */
    @Override
    public void setVideoImageUrl(String videoImageURL) {
        add(VIDEO_IMAGE_URL, videoImageURL);
    }

    /**Sets the duration for a video result
     *  @param videoDuration The new duration
     */
    public void setVideoDuration(long videoDuration) {
        add(VIDEO_DURATION, videoDuration);
    }

    /**Creates a VideoResult object and then returns that result.
     * 
     * @param json A JSONObject that stores the information about the element.
     * @return A data class that stores the information about the specific video
     * @throws DataException
     */
    protected static VideoResult parseJSON(JSONObject json, Context context) throws DataException {
        VideoResult result = new VideoResult("Peel");
        parseJSON(result, json, context);
        return result;
    }

    /** Should never be called; returns blank instead of null.
     */
    public String getVideoLink(){
    	// Returns an empty string so callers never receive null, even though reaching this method
    	// is unexpected.
    	assert(false); //should never happen...
		Log.e(LOG_TAG, "VideoResult.getVideoLink with no parameters should never be called");
		return "";
    }
    
    public static String getVideoCenterLink(String ID, String videoType, String domain, String prgSvcid){
    	
    	String resultLink = "";
    	try {
			// Each part is URL-encoded before it is placed into the format string; if encoding
			// fails the link stays "" because the error is swallowed.
			resultLink = String.format(VIDEOCENTER_DOMAIN_URL, URLBuilder.encode(ID), URLBuilder.encode(videoType), URLBuilder.encode(domain), URLBuilder.encode(prgSvcid));
		} catch (InternalException e) {
			assert(false); //should not happen...
		}
    	
    	return resultLink;
    }
    
    protected static void parseJSON(BaseResult booksResult, JSONObject json, Context context) throws DataException {
        booksResult.parseJSONPairs(json, VIDEO_RESULT_PAIRS, context);
    }
    

    public static final String VIDEO_ID = "videoID";
    public static final String VIDEO_TITLE = "showTitle";
    public static final String VIDEO_PROGRAM_TYPE = "videoProgramType";
    public static final String VIDEO_DESCRIPTION = "videoDescription";
    public static final String VIDEO_IMAGE_URL = "VideoImageURL";
    public static final String VIDEO_DURATION = "videoDuration";
    public static final String VIDEO_IS_EPISODIC = "videoIsEpisodic";

    /**A mapping for attributes
     */
    protected static JSONMapping.JSONPair<?>[] VIDEO_RESULT_PAIRS = {
          new JSONMapping.StringBackupPair(VIDEO_ID, "6", "1", JSONMapping.PairRequirement.Required),
          new JSONMapping.StringPair(VIDEO_TITLE, "11", JSONMapping.PairRequirement.Required),
          new VideoResult.ProgramTypePair(VIDEO_PROGRAM_TYPE, "2", JSONMapping.PairRequirement.Required),
          new VideoResult.IsEpisodicPair(VIDEO_IS_EPISODIC, JSONMapping.PairRequirement.Optional, false)
    };

    /**
     * Derived rather than read directly: the JSON key is empty and getValue inspects other fields.
     */
    static class IsEpisodicPair extends JSONMapping.BooleanPair {
        IsEpisodicPair(String resultKey, JSONMapping.PairRequirement requirement, Boolean defaultValue) {
            super(resultKey, "", requirement, defaultValue);
        }

        @Override
        protected Boolean getValue(JSONObject json, Context context) throws JSONException {
        	// Episodic if either count field is non-zero or any on-demand seasons value is
        	// present.
        	return hasCount(json, "35") || hasCount(json, "37") || hasOnDemandSeasons(json, context);
        }

        private static boolean hasCount(JSONObject json, String property) {
            boolean hasCount = false;
            try {
                // A missing property counts as having no count; only a string that is empty or
                // exactly "0" counts as zero, so "00" is treated as a count.
                hasCount = !isZero(JSONHelper.getString(json, property));
            } catch (JSONException e) {
            }
            return hasCount;
        }

        private static boolean isZero(String count) {
	        return Utils.isStringNullOrEmpty(count) || count.equals(ZERO);
        }

        private static boolean hasOnDemandSeasons(JSONObject json, Context context) {
            boolean seasons = false;
            try {
                int seasonsOnDemand = JSONMapping.SeasonsOnDemandPair.parseSeasonsOnDemand(json, context);
                // Zero is also accepted here; only a negative result or a parse failure means
                // there are no seasons.
                seasons = seasonsOnDemand >= 0;
            } catch (JSONException e) {
            }
            return seasons;
        }

        private static final String ZERO = "0";
    }
    
    static class ProgramTypePair extends JSONMapping.StringPair {
        ProgramTypePair(String resultKey, String peelKey, JSONMapping.PairRequirement requirement) {
            // The default applies only when the field is absent; a present but unrecognised type
            // throws below, which fails the required pair.
            super(resultKey, peelKey, requirement, ProgramType.Unknown.toString());
        }

        @Override
        protected String getValue(JSONObject json, Context context) throws JSONException {
            String programTypeString = JSONHelper.getString(json, mJSONKey);
            ProgramType programType = VideoResult.parseProgramType(programTypeString);
            if (programType == ProgramType.Unknown) {
                Log.w(LOG_TAG, "Program type could not be parsed!");
                assert (false);
                throw new JSONException("Program type:'" + programTypeString + "' could not be parsed!");
            }
            // Stored as the enum name so that getProgramType can turn it back with valueOf.
            return programType.toString();
        }
    }
    
   /** A getter method that returns the type's name.
     * @return The type's name
     */
    @Override
    public String getType() { return VIDEO_TYPE; }
}
