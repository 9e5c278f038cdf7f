/*
 * Represents a video that is filled only through setters, with no JSON parsing here.
 * createLocalVideoResult tags it with the source name "Local".
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.data.JSONMapping.JSONPair;
import com.htc.videohub.engine.data.JSONMapping.PairRequirement;
import com.htc.videohub.engine.data.JSONMapping.StringPair;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.search.ResultVisitor;

public class LocalVideoResult extends VideoResult
{
    public static final String LOCALVIDEO_LINK = "localVideoLink";
    public static final String LOCALVIDEO_DESCRIPTION = "localVideoDescription";
    public static final String LOCALVIDEO_DATE_ADDED = "localVideoDateAdded";

    protected static JSONPair<?>[] LOCALVIDEO_RESULT_PAIRS =
    {
        new StringPair(LOCALVIDEO_LINK, "", PairRequirement.Optional),
        new StringPair(LOCALVIDEO_DESCRIPTION, "", PairRequirement.Optional),
    };

    public LocalVideoResult(String mediaSourceName) {
        super(mediaSourceName);
        // Registers the shared video pairs first, then the local-video pairs, through AddPairs.
        AddPairs(VIDEO_RESULT_PAIRS);
        AddPairs(LOCALVIDEO_RESULT_PAIRS);
    }

    @Override
    public void visit(ResultVisitor visitor) { visitor.visit(this); }

    public void setLocalVideoLink(String link) {
        add(LOCALVIDEO_LINK, link);
    }

    public void setLocalVideoDescription(String description) {
        add(LOCALVIDEO_DESCRIPTION, description);
    }

    /**
     * Takes a raw long and converts it with TimeUtil.parseTimeInUTC, so the stored value is the
     * converted time, not the number.
     */
    public void setLocalVideoDateAdded(long dateAdded) {
        add(LOCALVIDEO_DATE_ADDED, TimeUtil.parseTimeInUTC(dateAdded));
    }

    public static LocalVideoResult createLocalVideoResult() {
        LocalVideoResult res = new LocalVideoResult("Local");
        return res;
    }
}
