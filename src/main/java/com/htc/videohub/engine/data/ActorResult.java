/*
 * Holds one actor that is read from a JSON object with numeric string keys and stored in the
 * BaseResult map under readable names. parseJSON creates the result and applies each mapping pair
 * in turn, and visit hands the actor to the visitor.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class ActorResult extends BaseResult {
    public static final String ACTOR_ID = "actorID";
    public static final String ACTOR_NAME = "actorName";
    public static final String ACTOR_ROLE = "actorRole";
    /**
     * Maps JSON key "1" to actorID, "2" to actorName and the optional "4" to actorRole.
     */
    private static final JSONMapping.JSONPair<?>[] ACTOR_PAIRS = new JSONMapping.JSONPair<?>[] {
            new JSONMapping.StringPair(ACTOR_ID, "1", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(ACTOR_NAME, "2", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(ACTOR_ROLE, "4", JSONMapping.PairRequirement.Optional),
    };

    public ActorResult(final String mediaSourceName) {
        super(mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Prints as the stored actor name, or as null when no name is stored.
     */
    public String toString() {
        return getString(ACTOR_NAME);
    }

    public static ActorResult parseJSON(final JSONObject obj, final Context ctx) throws DataException {
        ActorResult res = new ActorResult("Peel");
        res.parseJSONPairs(obj, ACTOR_PAIRS, ctx);
        return res;
    }
}
