package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**
 * A show result that also carries season and episode counts, which are kept as strings.
 */
public class TVShowResult extends ShowResult {
    public static final String TV_NUM_SEASONS = "tvNumSeasons";
    public static final String TV_NUM_EPISODES = "tvNumEpisodes";
    
    /**
     * The <code>JSONPair</code>s for a <code>TVShowResult</code>.
     */
    protected static final JSONMapping.JSONPair<?>[] TV_SHOW_PAIRS = {
        new JSONMapping.StringPair(TV_NUM_SEASONS, "35", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(TV_NUM_EPISODES, "37", JSONMapping.PairRequirement.Optional)
    };
    
    /**
     * Implements the visitor pattern
     * @param visitor result visitor
     */
    @Override
    public void visit(ResultVisitor visitor) {
    	visitor.visit(this);
    }
    
	/**
	 * Gets the type for this <code>BaseResult</code> as a string.
	 * @return The TV show program type name.
	 */
	@Override
	public String getType() {
		// TV episodes inherit this, so they also report the TV show program type.
		return VideoResult.ProgramType.TVShow.toString();
	}

    /**
     * Constructor with default capacity.
     * @param mediaSourceName The name of the media source.
     */
    public TVShowResult(String mediaSourceName) {
    	super(TV_SHOW_PAIRS.length + SHOW_RESULT_PAIRS.length + VIDEO_RESULT_PAIRS.length, mediaSourceName);
    }
    
    /**
     * Lets subclasses size the field map to cover their own extra pairs.
     */
    public TVShowResult(int capacity, String mediaSourceName) {
    	super(capacity, mediaSourceName);
    }
    
    /**
     * Build a TVShowResult from a <code>JSONObject</code>.
     * @param json <code>JSONObject</code> containing a result.
     * @param ctx Android context.
     * @return The parsed result.
     * @throws DataException If there are errors parsing fields that are required 
     *                       (i.e. fields where <code>JSONPair.isRequired()</code> is
     *                       <code>true</code>.
     */
    public static TVShowResult parseJSON(JSONObject json, Context ctx, String jsonSrc) throws DataException {
    	TVShowResult result = new TVShowResult("Peel");
    	json = normalizeToPrograms(json);
        parseJSON(result, json, ctx, jsonSrc);
    	return result;
    }       

    /**
     * Parse the <code>JSONObject</code>, iterating through its
     * <code>JSONPair</code>s and adding the results captured by
     * each <code>JSONPair</code> to the supplied <code>BaseResult</code>.
     * @param result		 The <code>TVShowResult</code> to which 
     *                       this method parses <code>JSONPair</code>s.
     * @param json           The <code>JSONObject</code> from which 
     *                       each <code>JSONPair</code> extracts data.
     * @param ctx			 Android context.
     * @throws DataException If there are errors parsing fields that are required 
     */
    protected static void parseJSON(TVShowResult result, JSONObject json, Context ctx, String jsonSrc) throws DataException {
    	// Superclass fields are parsed first, so the TV show pairs can override any shared field.
    	ShowResult.parseJSON(result, json, ctx, jsonSrc);
    	result.parseJSONPairs(json, TV_SHOW_PAIRS, ctx);
    }    
    
    
}
