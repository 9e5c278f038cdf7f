/*
 * Turns the "hashtags" array of a JSON response into one result per element. Each result holds a
 * required source, an optional name and a required tag list, and is stamped with the Peel show id
 * the caller supplies. Any malformed input aborts the whole parse with a DataException.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeelIdToHashTagsResult extends BaseResult {

    /**
     * This key is not in the JSON mapping; it is filled only through setPeelId after parsing.
     */
    public static final String PEEL_ID = "videoID";
    public static final String SOURCE = "src";
    public static final String NAME = "name";
    public static final String TAGS = "tags";

    private static final JSONMapping.JSONPair<?>[] PEEL_ID_TO_TAGS_PAIRS = {
        new JSONMapping.StringPair(SOURCE, "src", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(NAME, "name", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringArrayPair(TAGS, "tags", JSONMapping.PairRequirement.Required)
    };

    public PeelIdToHashTagsResult(String mediaSourceName) {
        // Unlike the other results, no capacity hint is passed, only the source name.
        super(mediaSourceName);
    }

    public void setPeelId(String peelId) {
        add(PEEL_ID, peelId);
    }

    public String getPeelId() {
        return getString(PEEL_ID);
    }

    public ArrayList<String> getHashTags() {
        // Returns the list stored by the TAGS array pair or by setHashTags.
        return getArrayList(TAGS);
    }

    public void setHashTags(ArrayList<String> newTags) {
        add(TAGS, newTags);
    }

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        add(NAME, name);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    public static List<PeelIdToHashTagsResult> parseJSON(JSONObject obj, Context ctx,
            String peelShowId) throws DataException {
        JSONArray sourcesArray = null;

        try {
            // getJSONArray throws when "hashtags" is missing or is not an array; wrapping the
            // error leaves callers with a single exception type to handle.
            sourcesArray = obj.getJSONArray("hashtags");
        } catch (JSONException e) {
            // something is wrong with the input - no idea what to do
            throw new DataException(e);
        }

        List<PeelIdToHashTagsResult> results = new ArrayList<PeelIdToHashTagsResult>(
                sourcesArray.length());

        for (int i = 0; i < sourcesArray.length(); i++) {
            // The media source name is fixed as "HtcSocial" for every element.
            PeelIdToHashTagsResult data = new PeelIdToHashTagsResult("HtcSocial");
            try {
                // getJSONObject throws when an element is not an object; one bad element discards
                // the results collected so far.
                data.parseJSONPairs(sourcesArray.getJSONObject(i), PEEL_ID_TO_TAGS_PAIRS, ctx);
            } catch (JSONException e) {
                // something is wrong with the input - no idea what to do
                throw new DataException(e);
            }
            // Every result gets the same caller id: three elements with show id "123" give three
            // results whose getPeelId is "123".
            data.setPeelId(peelShowId);

            results.add(data);
        }

        // An empty array yields an empty list.
        return results;
    }

}
