/*
 * Holds one TV provider as a keyed result, filled from a JSON object through PROVIDER_PAIRS. The
 * ID, channel count and name are marked Required in the mapping. Box type, location, type and MSO
 * are Optional. Visitors reach it through visit, and toString shows only the provider name.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class ProviderResult extends BaseResult {
    public static final String PROVIDER_ID = "providerID";
    public static final String PROVIDER_CHANNEL_COUNT = "providerChannelCount";
    public static final String PROVIDER_NAME = "providerName";
    public static final String PROVIDER_BOX_TYPE = "providerBoxType";
    public static final String PROVIDER_LOCATION = "providerLocation";
    public static final String PROVIDER_TYPE = "providerType";
    public static final String PROVIDER_MSO = "providerMso";


    /**
     * Maps each result key to a JSON field name: lowercase names on the right are the JSON keys,
     * and the constants on the left are where values are stored.
     */
    private static final JSONMapping.JSONPair<?>[] PROVIDER_PAIRS = {
        new JSONMapping.StringPair(ProviderResult.PROVIDER_ID, "headendid", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_CHANNEL_COUNT, "lineupcount", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_NAME, "name", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_BOX_TYPE, "boxtype", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_LOCATION, "location", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_TYPE, "type", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ProviderResult.PROVIDER_MSO, "mso", JSONMapping.PairRequirement.Optional)
    };

    public ProviderResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }
    
    @Override
    public String toString() {
        // Returns only the stored name, so a result parsed without it gives whatever getString
        // returns for a missing key.
        return getString(PROVIDER_NAME);
    }

    public static ProviderResult parseJSON(JSONObject json, Context ctx) throws DataException {
        // Tagged with the same fixed media source name that the other parsers here use.
        ProviderResult data = new ProviderResult("Peel");
        data.parseJSONPairs(json, PROVIDER_PAIRS, ctx);

        return data;
    }
}
