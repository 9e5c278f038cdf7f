/*
 * A video result for locally supplied plugin videos, filled through setters for link, description
 * and date added. The constructor registers the generic video pairs and then this class's two
 * entries.
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.search.ResultVisitor;

public class PluginVideoResult extends VideoResult {

	public static final String PLUGINVIDEO_LINK = "localVideoLink";
	public static final String PLUGINVIDEO_DESCRIPTION = "localVideoDescription";
	public static final String PLUGINVIDEO_DATE_ADDED = "localVideoDateAdded";
    /**
     * Both entries give an empty JSON field name; the date-added key is not in the table.
     */
    protected static JSONMapping.JSONPair<?>[] PLUGINVIDEO_RESULT_PAIRS = {
            new JSONMapping.StringPair(PLUGINVIDEO_LINK, "", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(PLUGINVIDEO_DESCRIPTION, "", JSONMapping.PairRequirement.Required) };

	public PluginVideoResult(String mediaSourceName) {
		// No capacity hint is passed, unlike OpensenseVideoResult.
		super(mediaSourceName);
		AddPairs(VIDEO_RESULT_PAIRS);
		AddPairs(PLUGINVIDEO_RESULT_PAIRS);
	}

	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}

    public String getVideoLink() { return getString(PLUGINVIDEO_LINK); }

    public void setVideoLink(String link) { add(PLUGINVIDEO_LINK, link); }

    public void setVideoDescription(String description)
    {
    	add(PLUGINVIDEO_DESCRIPTION, description);
    }

    public void setVideoDateAdded(long dateAdded)
    {
    	// Stores what TimeUtil.parseTimeInUTC returns for the long, not the raw number.
    	add(PLUGINVIDEO_DATE_ADDED, TimeUtil.parseTimeInUTC(dateAdded));
    }

}
