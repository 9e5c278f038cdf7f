/*
 * Parses a disambiguation tree in which each node can hold a channel, a sorted list of child
 * nodes, a list of provider names and a question. parseJSON treats each of those four sections on
 * its own and recurses into the children. A malformed section or child is logged and dropped while
 * the rest of the node is kept. The nested channel and question results are filled from fixed
 * JSONPair tables. Every node type passes itself to ResultVisitor.visit.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.DisambiguationResultComparator;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisambiguationResult extends BaseResult {
    
    /**
     * Equals the number of keys that parseJSON can add to one node.
     */
    private static final int NUM_PROPS = 4;

    public DisambiguationResult(String src) {
        super(NUM_PROPS, src);
    }
    
    @Override
    public void visit(ResultVisitor serV) {
        serV.visit(this);
    }
    
    
    /* 
     * Keys
     */
    public static final String CHANNEL = "channel";
    public static final String CHILDREN = "children";
    public static final String PROVIDERS = "providers";
    public static final String QUESTION = "question";
    
    /**
     * Shared by every parseJSON call to order each node's children.
     */
    private static Comparator<DisambiguationResult> mChildrenComparator = DisambiguationResultComparator.SINGLETON;
    
    /*
     * Parsing
     */

    public static DisambiguationResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
        // Every node, including children built by the recursive call, gets the source "Peel".
        DisambiguationResult data = new DisambiguationResult("Peel");
        
        // channel
        if (jsonObj.has(CHANNEL)) {
            // Each section catches only JSONException. A DataException from a nested parser leaves
            // parseJSON entirely and discards the partly built node.
            try {
                data.add(CHANNEL, DisambiguationChannelResult.parseJSON(jsonObj.getJSONObject(CHANNEL), ctx));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // children
        if (jsonObj.has(CHILDREN)) {
            try {
                JSONArray kids = JSONHelper.getJSONArray(jsonObj, CHILDREN);
                ArrayList<DisambiguationResult> dListResult = new ArrayList<DisambiguationResult>(kids.length());
                // A child that throws JSONException is skipped and its siblings are still added,
                // so the stored list may be shorter than the array or empty.
                for (int i = 0; i < kids.length(); i++) {
                    try {
                        JSONObject dJson = kids.getJSONObject(i);
                        DisambiguationResult dResult = parseJSON(dJson, ctx);
                        if (dResult != null)
                            dListResult.add(dResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sort the children
                Collections.sort(dListResult, mChildrenComparator);
                data.add(CHILDREN, dListResult);
            } catch (JSONException e) {
                // Reached when the children field cannot be read as an array; no CHILDREN key is
                // added then.
                e.printStackTrace();
            }
        }

        // providers
        if (jsonObj.has(PROVIDERS)) {
            try {
                // The provider names are stored as a list of strings under PROVIDERS.
                ArrayList<String> providers = JSONHelper.getStringArray(jsonObj, PROVIDERS);
                data.add(PROVIDERS, providers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // question
        if (jsonObj.has(QUESTION)) {
            try {
                data.add(QUESTION, QuestionResult.parseJSON(jsonObj.getJSONObject(QUESTION), ctx));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return data;
    }
    
    public static class DisambiguationChannelResult extends BaseResult {
        
        public DisambiguationChannelResult(String src) {
            // The pair count sizes the result; CHANNEL_PAIRS is initialized with the class, before
            // any instance exists.
            super(CHANNEL_PAIRS.length, src);
        }
        
        @Override
        public void visit(ResultVisitor serV) {
            serV.visit(this);
        }
        
        /*
         * Keys
         */
        
        public static final String NAME = "channelName";
        public static final String NUMBER = "channelNumber";
        public static final String PRGSVCID = "channelPrgsvcid";
        
        /**
         * Only number is required; name and prgsvcid may be absent.
         */
        private static final JSONMapping.JSONPair<?>[] CHANNEL_PAIRS = {
            new JSONMapping.StringPair(NAME, "name", JSONMapping.PairRequirement.Optional),
            new JSONMapping.StringPair(NUMBER, "number", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(PRGSVCID, "prgsvcid", JSONMapping.PairRequirement.Optional)
        };
        
        /*
         * Parsing
         */
        
        public static DisambiguationChannelResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
            DisambiguationChannelResult data = new DisambiguationChannelResult("Peel");
            // The Required and Optional rules are applied by parseJSONPairs, which reports
            // failures as DataException.
            data.parseJSONPairs(jsonObj, CHANNEL_PAIRS, ctx);
            return data;
        }
    }
    
    public static class QuestionResult extends BaseResult {
        
        public QuestionResult(String src) {
            super(QUESTION_PAIRS.length, src); 
        }
        
        @Override
        public void visit(ResultVisitor serV) {
            serV.visit(this);
        }
        
        /*
         * Keys
         */
        
        public static final String CHANNEL_NUMBER = "channelNumber";
        public static final String Q_TYPE = "QType";
        
        /**
         * Both fields are required, and each result key equals its JSON key.
         */
        private static final JSONMapping.JSONPair<?>[] QUESTION_PAIRS = {
            new JSONMapping.StringPair(CHANNEL_NUMBER, "channelNumber", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(Q_TYPE, "QType", JSONMapping.PairRequirement.Required),
        };

        /*
         * Parsing
         */
        
        public static QuestionResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
            QuestionResult data = new QuestionResult("Peel");
            data.parseJSONPairs(jsonObj, QUESTION_PAIRS, ctx);
            return data;
        }

    }
}
