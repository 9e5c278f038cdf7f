/*
 * Wraps a single required boolean flag read from a JSON object. parseJSON fills a new result
 * through the mapping pair, and visit routes it to the visitor.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class BeingMaintainedResult extends BaseResult {
    public static final String BEING_MAINTAINED = "beingMaintained";
    /**
     * The JSON key and the map key are the same string, so the flag is stored under
     * beingMaintained.
     */
    private static final JSONMapping.JSONPair<?>[] MAINTENANCE_INFO_PAIRS = new JSONMapping.JSONPair<?>[] {
            new JSONMapping.BooleanPair(
                    BEING_MAINTAINED,
                    BEING_MAINTAINED,
                    JSONMapping.PairRequirement.Required),
    };

    public BeingMaintainedResult(final String mediaSourceName) {
        super(mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    public static BeingMaintainedResult parseJSON(final JSONObject obj, final Context ctx) throws DataException {
        BeingMaintainedResult res = new BeingMaintainedResult("Peel");
        res.parseJSONPairs(obj, MAINTENANCE_INFO_PAIRS, ctx);
        return res;
    }
}
