/*
 * Holds the two media URLs of one Twitter media entry, read from the "media_url" and
 * "media_url_https" JSON keys, and can be passed between components as a Parcelable.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class TwitterMediaResult extends BaseResult {
	
	public static final String TWITTER_MEDIA_URL = "twitterMediaUrl";	
	public static final String TWITTER_MEDIA_URL_HTTPS = "twitterMediaUrlHttps";	
	
	/**
	 * Both pairs are marked Required; the parseJSON methods declare DataException for fields that
	 * fail to parse.
	 */
	protected static JSONMapping.JSONPair<?>[] TWITTER_MEDIA_RESULT_PAIRS = {
        // Define list of required fields
        new JSONMapping.StringPair(TWITTER_MEDIA_URL, "media_url", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(TWITTER_MEDIA_URL_HTTPS, "media_url_https", JSONMapping.PairRequirement.Required), 
	};
	
	public TwitterMediaResult(String mediaSourceName) {
		super(mediaSourceName);
	}
	
    @Override
    public void visit(ResultVisitor visitor) {
    	visitor.visit(this);
    }
    
    public static TwitterMediaResult parseJSON(JSONObject json, Context ctx) throws DataException{
    	// Uses a fixed media source name rather than one supplied by the caller.
    	TwitterMediaResult result = new TwitterMediaResult("TwitterMediaSource");
    	parseJSON(result, json, ctx);
    	return result;
    }
    
    /**
     * Accepts any BaseResult, so the two URL fields can be filled into a result of another type.
     */
    protected static void parseJSON(BaseResult result, JSONObject json, Context ctx) throws DataException{
    	result.parseJSONPairs(json, TWITTER_MEDIA_RESULT_PAIRS, ctx);
    }
    
    @Override
    protected boolean isParcelable() {
    	return true;
    }
    
    /**
     * Recreates a result from a parcel through the protected constructor, which leaves all of the
     * reading to BaseResult.
     */
    public static final Parcelable.Creator<TwitterMediaResult> CREATOR = new Parcelable.Creator<TwitterMediaResult>() {
        public TwitterMediaResult createFromParcel(Parcel parcel) {
            return new TwitterMediaResult(parcel);
        }

        public TwitterMediaResult[] newArray(int size) {
            return new TwitterMediaResult[size];
        }
    };

    protected TwitterMediaResult(Parcel in) {
        super(in);
    }    

}
