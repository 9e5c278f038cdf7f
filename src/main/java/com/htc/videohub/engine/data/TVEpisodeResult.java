package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**
 * This class represents a single TV episode.
 *
 */
public class TVEpisodeResult extends TVShowResult {
    /**
     * Identifier of the episode.
     */
	public static final String TV_EPISODE_ID = "episodeID";
	
	/**
	 * Used to store the season number that this episode aired in.  Will be null if no season information is available.
	 */
	public static final String TV_EPISODE_SEASON = "tvEpisodeSeason";
	
	/**
	 * Used to store the episode number within the season.  Will be null if no episode information is available.
	 */
	public static final String TV_EPISODE_NUMBER = "tvEpisodeNumber";
	
	/**
	 * Used to store the episode name.
	 */	
	public static final String TV_EPISODE_NAME = "tvEpisodeName";
    
    /**
     * These keys are added after the TV show pairs, so when both map the same field, the episode
     * value wins.
     */
    private static final JSONMapping.JSONPair<?>[] TV_EPISODE_PAIRS = {
        new JSONMapping.StringPair(TV_EPISODE_ID, "1", JSONMapping.PairRequirement.Optional),
        new JSONMapping.IntegerPair(TV_EPISODE_SEASON, "3", JSONMapping.PairRequirement.Optional),
        new JSONMapping.IntegerPair(TV_EPISODE_NUMBER, "28", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(TV_EPISODE_NAME, "4", JSONMapping.PairRequirement.Optional)
    };
    
    /**
     * Constructor with default capacity.
     * @param mediaSourceName The name of the media source.
     */
    public TVEpisodeResult(String mediaSourceName) {
    	// The starting capacity is the total number of pairs this class and its superclasses may
    	// fill.
    	super(TV_EPISODE_PAIRS.length + TV_SHOW_PAIRS.length + SHOW_RESULT_PAIRS.length + VIDEO_RESULT_PAIRS.length, mediaSourceName);
    }
    
    /**
     * Implements the visitor pattern
     * @param visitor result visitor
     */
    @Override
    public void visit(ResultVisitor visitor) {
    	visitor.visit(this);
    }
    
    /**
     * Build a TVEpisodeResult from a <code>JSONObject</code>.
     * @param json <code>JSONObject</code> containing a result.
     * @param ctx Android context.
     * @return The parsed result.
     * @throws DataException If there are errors parsing fields that are required 
     *                       (i.e. fields where <code>JSONPair.isRequired()</code> is
     *                       <code>true</code>.
     */
    public static TVEpisodeResult parseJSON(JSONObject json, Context ctx, String jsonSrc) throws DataException {
    	TVEpisodeResult result = new TVEpisodeResult("Peel");
    	// The input is normalized before the superclass parse, so both parsing steps read the same
    	// object.
    	json = normalizeToPrograms(json);
    	TVShowResult.parseJSON(result, json, ctx, jsonSrc);
        result.parseJSONPairs(json, TV_EPISODE_PAIRS, ctx);
    	return result;
    }    
    
    /**
     * Specifies the episode ID associated with this result.
     * @param episodeId The episode ID
     */
    public void setEpisodeId(String episodeId) {
    	add(TV_EPISODE_ID, episodeId);
    }
    
    /**
     * Specifies the season number associated with this result.
     * @param episodeSeason The season number
     */
    public void setEpisodeSeason(Integer episodeSeason) {
    	add(TV_EPISODE_SEASON, episodeSeason); 
    }
    
    /**
     * Specifies the episode number within the season for this result.
     * @param episodeNumber The episode number.
     */
    public void setEpisodeNumber(Integer episodeNumber) {
    	add(TV_EPISODE_NUMBER, episodeNumber); 
    }
    
    /**
     * Specifies the episode name for this result.
     * @param episodeName The episode name.
     */
    public void setEpisodeName(String episodeName) {
    	add(TV_EPISODE_NAME, episodeName);
    }  
}
