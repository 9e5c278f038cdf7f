/*
 * Holds the user id and secret key returned when a user is added, read from the JSON fields "id"
 * and "key". The two setters write the same map keys that parseJSON fills, so values set by hand
 * and parsed values read back the same way.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;

import org.json.JSONObject;

public class AddUserResult extends BaseResult {
    public static final String ADD_USER_ID = "userID";
    public static final String PEEL_SECRET_KEY = "peelSecretKey";

    public AddUserResult(final String mediaSourceName) {
        super(mediaSourceName);
    }

    private static final JSONMapping.JSONPair<?>[] SETTING_PAIRS = new JSONMapping.JSONPair<?>[] {
            new JSONMapping.StringPair(ADD_USER_ID, "id", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(PEEL_SECRET_KEY, "key", JSONMapping.PairRequirement.Required),
    };

    public static AddUserResult parseJSON(final JSONObject json, final Context ctx) throws DataException {
        // The media source name is a fixed string for every parsed result.
        AddUserResult res = new AddUserResult("Peel");
        res.parseJSONPairs(json, SETTING_PAIRS, ctx);
        return res;
    }

    public void setAddUserId(final String id) {
        add(ADD_USER_ID,id);
    }

    public void setPeelSecretKey(final String id) {
        add(PEEL_SECRET_KEY, id);
    }
}
