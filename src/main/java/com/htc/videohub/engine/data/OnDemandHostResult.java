/*
 * Holds one on-demand host parsed from JSON. parseJSON maps the fields id, name, image, url,
 * bannerurl and description onto the keys below, with id and name required and the rest optional.
 * The values are then read by key with getString, as OnDemandHostResultData does.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;

import org.json.JSONObject;

/**
 * Use this class when parsing on demand host JSON from Peel.
 *
 */
public class OnDemandHostResult extends BaseResult {
    public static String ONDEMANDHOST_ID = "onDemandHostID";
    /**
     * The key text is used exactly as spelled, so lookups must go through this constant rather
     * than a retyped string.
     */
    public static String ONDEMANDHOST_NAME = "onDemandHostNmae";
    public static String ONDEMANDHOST_IMAGE_URL = "onDemandHostImageURL";
    public static String ONDEMANDHOST_URL = "onDemandHostURL";
    public static String ONDEMANDHOST_BANNER_URL = "onDemandHostBannerURL";
    public static String ONDEMANDHOST_DESCRIPTION = "onDemandHostDescription";

    /**
     * Each entry ties a result key to a JSON field name and a requirement; the array length also
     * sizes the base storage in the constructor.
     */
    private static JSONMapping.JSONPair<?>[] ONDEMANDHOST_PAIRS = {
        new JSONMapping.StringPair(ONDEMANDHOST_ID, "id", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(ONDEMANDHOST_NAME, "name", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(ONDEMANDHOST_IMAGE_URL, "image", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ONDEMANDHOST_URL, "url", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ONDEMANDHOST_BANNER_URL, "bannerurl", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(ONDEMANDHOST_DESCRIPTION, "description", JSONMapping.PairRequirement.Optional),
    };

    /**
     * Constructor.
     */
    public OnDemandHostResult() {
        // The capacity equals the number of mapped fields, six here, and the source name is
        // "Peel".
        super(ONDEMANDHOST_PAIRS.length, "Peel");
    }

    public static OnDemandHostResult parseJSON(JSONObject json, Context ctx) throws DataException {
        OnDemandHostResult res = new OnDemandHostResult();
        // A DataException from parseJSONPairs propagates to the caller, so no partly filled result
        // is returned.
        res.parseJSONPairs(json, ONDEMANDHOST_PAIRS, ctx);
        return res;
    }

    public void setString(String key, String value) {
        // Stores under any key, including keys outside the JSON mapping.
        add(key, value);
    }

}
