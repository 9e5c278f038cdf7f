package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**A data class that stores the result of UserAssignedChannels.
 */
public class UserAssignedChannelsResult extends BaseResult {

    public static final String USER_ASSIGNED_CHANNELS = "userAssignedChannels";

    private static final JSONMapping.JSONPair<?>[] USER_ASSIGNED_CHANNELS_PAIRS = {new JSONMapping.BooleanPair(USER_ASSIGNED_CHANNELS, "userAssignedChannels", JSONMapping.PairRequirement.Required)};

    public UserAssignedChannelsResult(String mediaSourceName) {
        // The store is sized to the number of mapped pairs, which is a single flag here.
        super(USER_ASSIGNED_CHANNELS_PAIRS.length, mediaSourceName);
    }

    /**Creates a UserAssignedChannels object and then returns that result.
     *
     * @param json A JSONObject that stores the information about the result.
     * @return A data class that stores the user assigned channels.
     * @throws com.htc.videohub.engine.exceptions.DataException
     */
    public static UserAssignedChannelsResult parseJSON(JSONObject json, Context context) throws DataException {
        UserAssignedChannelsResult result = new UserAssignedChannelsResult("Peel");
        // The "userAssignedChannels" boolean is required; when it is absent the parse throws a
        // DataException.
        result.parseJSONPairs(json, USER_ASSIGNED_CHANNELS_PAIRS, context);
        return result;
    }

    @Override
    public void visit(final ResultVisitor visitor){
        visitor.visit(this);
    }

    /**
     * Lets callers set the flag locally without parsing any JSON.
     */
    public void setUserAssignedChannels(boolean userAssignedChannels){
        add(USER_ASSIGNED_CHANNELS, userAssignedChannels);
    }

}
