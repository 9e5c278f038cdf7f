/*
 * Holds one channel lineup read from JSON, along with a display name and a sort built on it.
 * parseJSON maps JSON keys through LINEUP_PAIRS and tags the result with the source name "Peel".
 * setString and setBoolean let callers overwrite or add any field afterwards.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.CollatorSorter;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.JSONMapping.BooleanPair;
import com.htc.videohub.engine.data.JSONMapping.JSONPair;
import com.htc.videohub.engine.data.JSONMapping.PairRequirement;
import com.htc.videohub.engine.data.JSONMapping.StringPair;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.List;

import org.json.JSONObject;

public class LineupResult extends BaseResult
{
    public static final String BOX_TYPE = "boxType";
    public static final String CHANNEL_DIFFERENCE = "channelDifference";
    public static final String FRIENDLY_NAME = "friendlyName";
    public static final String HEADEND_ID = "headendid";
    public static final String LINEUP_COUNT = "lineupCount";
    public static final String LOCATION = "location";
    public static final String MSO = "mso";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String BETA = "beta";

    /**
     * Only headendid, mso and name are required. Any other missing field is stored as null, except
     * beta, which defaults to false.
     */
    private static final JSONPair<?>[] LINEUP_PAIRS =
    {
        new StringPair(BOX_TYPE, "boxtype", PairRequirement.Optional),
        new StringPair(CHANNEL_DIFFERENCE, "channeldifference", PairRequirement.Optional),
        new StringPair(FRIENDLY_NAME, "friendlyname", PairRequirement.Optional),
        new StringPair(HEADEND_ID, "headendid", PairRequirement.Required),
        new StringPair(LINEUP_COUNT, "lineupcount", PairRequirement.Optional),
        new StringPair(LOCATION, "location", PairRequirement.Optional),
        new StringPair(MSO, "mso", PairRequirement.Required),
        new StringPair(NAME, "name", PairRequirement.Required),
        new StringPair(TYPE, "type", PairRequirement.Optional),
        new BooleanPair(BETA, "beta", PairRequirement.Optional, false)
    };

    public LineupResult(String mediaSourceName)
    {
        // Passes the number of mapped pairs to the base constructor along with the source name.
        super(LINEUP_PAIRS.length, mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor)
    {
        visitor.visit(this);
    }

    public static LineupResult parseJSON(JSONObject obj, Context applicationContext) throws DataException
    {
        LineupResult data = new LineupResult("Peel");
        data.parseJSONPairs(obj, LINEUP_PAIRS, applicationContext);
        return data;
    }

    public void setString(String key, String value)
    {
        add(key, value);
    }

    public void setBoolean(String key, boolean value)
    {
        add(key, value);
    }

    /**
     * Prefers FRIENDLY_NAME and falls back to NAME when the friendly name is null or empty; for
     * example, friendly name "" and name "Basic" gives "Basic".
     */
    public String getDisplayName() {
        String displayName = getString(FRIENDLY_NAME);
        if (Utils.isStringNullOrEmpty(displayName)) {
            displayName = getString(NAME);
        }

        return displayName;
    }

    /**
     * Orders the list by each lineup's display name through CollatorSorter, so the ordering
     * follows the same fallback that getDisplayName applies.
     */
    public static void sort(List<LineupResult> lineups)
    {
        CollatorSorter.sort(lineups, new CollatorSorter.StringExtractor<LineupResult>()
        {
            @Override
            public String getString(LineupResult obj)
            {
                return obj.getDisplayName();
            }
        });
    }

}
