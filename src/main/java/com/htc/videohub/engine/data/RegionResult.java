/*
 * Holds one region as a name and code pair, filled either from JSON through REGION_PAIRS or
 * through the two setters. The static sort orders lists of regions with CollatorSorter, using the
 * region name as the key.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.CollatorSorter;
import com.htc.videohub.engine.exceptions.DataException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionResult extends BaseResult {
    public static final String REGION_NAME = "regionName";
    public static final String REGION_CODE = "regionCode";

    private static final JSONMapping.JSONPair<?>[] REGION_PAIRS = {
        new JSONMapping.StringPair(RegionResult.REGION_NAME, "region", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(RegionResult.REGION_CODE, "code", JSONMapping.PairRequirement.Required)
    };

    /**
     * Hands CollatorSorter an extractor that reads REGION_NAME, so ordering follows the region
     * name rather than the code.
     */
    public static void sort(List<RegionResult> collection) {
        CollatorSorter.sort(collection, new CollatorSorter.StringExtractor<RegionResult>() {
            @Override
            public String getString(RegionResult obj) {
                return obj.getString(RegionResult.REGION_NAME);
            }
        });
    }

    public RegionResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    /**
     * Declares JSONException as well as DataException, so callers must handle both.
     */
    public static RegionResult parseJSON(JSONObject json, Context ctx) throws DataException, JSONException {
        RegionResult res = new RegionResult("Peel");
        res.parseJSONPairs(json, REGION_PAIRS, ctx);
        return res;
    }
    
    public void setRegionName(String regionName) {
        // Writes the same key that the sort extractor reads.
        add(REGION_NAME, regionName);
    }

    public void setRegionCode(String regionCode) {
        add(REGION_CODE, regionCode);
    }
}
