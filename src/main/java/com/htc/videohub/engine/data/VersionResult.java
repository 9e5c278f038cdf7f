package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**A data class that stores the version info.
 */
public class VersionResult extends BaseResult {
    public static final String PEEL_MIN_SUPPORTED_VERSION = "peelMinSupportedVersion";

    /**A mapping for attributes that are basic.
     */
    private static final JSONMapping.JSONPair<?>[] VERSION_INFO_PAIRS = {
          new JSONMapping.IntegerPair(PEEL_MIN_SUPPORTED_VERSION, "version", JSONMapping.PairRequirement.Required),
    };

    public VersionResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    @Override
    public void visit(final ResultVisitor visitor) {
        visitor.visit(this);
    }

    /**Creates a VersionResult object and then returns that result.
     *
     * @param json A JSONObject that stores the information about the version.
     * @return A data class that stores the minimum supported version.
     * @throws DataException
     */
    public static VersionResult parseJSON(JSONObject json, Context context) throws DataException {
        // Result is tagged with the "Peel" media source, like the other service results.
        VersionResult result = new VersionResult("Peel");
        result.parseJSONPairs(json, VERSION_INFO_PAIRS, context);
        return result;
    }
}
