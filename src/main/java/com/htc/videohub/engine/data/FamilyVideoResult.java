/*
 * Models a video whose data source is "com.htc.family", filled from the
 * OPENSENSEVIDEO_RESULT_PAIRS mapping it inherits. It reports Family as its provider, its data
 * sources and its details type.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Models a JSON result of a Family Video.
 */

public class FamilyVideoResult extends OpensenseVideoResult {

    public FamilyVideoResult(String src) {
        super(src);
    }

    @Override
    public void visit(ResultVisitor serV) {
        serV.visit(this);
    }

    @Override
    public HashMap<String, String> getDataSources() {
        return DATA_SOURCES;
    }
    
    public static FamilyVideoResult parseVideo(JSONObject jsonObj, Context ctx) throws DataException {
        FamilyVideoResult result = new FamilyVideoResult("Family");
        // A null object gives an empty result that still carries the source "Family".
        if ( jsonObj != null){
            result.parseJSONPairs(jsonObj, OPENSENSEVIDEO_RESULT_PAIRS, ctx);
        }
        return result;
    }
    
    @Override
    public void setDefaultVideoProvider(){
        // Falls back to the same "Family" name that DATA_SOURCES uses.
        setVideoProvider(DEFAULT_VIDEO_PROVIDER);
    }
    
    public static final String DEFAULT_VIDEO_PROVIDER = "Family";
    
    /**
     * Maps the data source "com.htc.family" to the Family provider name; getDataSources returns
     * this single shared map.
     */
    public static final HashMap<String, String> DATA_SOURCES = new HashMap<String, String>(){
        { put("com.htc.family", DEFAULT_VIDEO_PROVIDER);
    } };
    
    @Override
    public QueryOptions.DetailsType getDetailsType() {
        return QueryOptions.DetailsType.Family;
    }
}
