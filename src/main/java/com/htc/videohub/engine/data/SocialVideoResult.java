/*
 * Builds video results from social network JSON using the pair table inherited from
 * OpensenseVideoResult, and ties them to a fixed provider table and the Social details type.
 * parseVideo is the entry point, and it labels each result with the source name Social.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Models a social network video result
 */
public class SocialVideoResult extends OpensenseVideoResult {

    public static final String VIDEO_PROVIDER_FACEBOOK = "Facebook";
    private static final String DEFAULT_VIDEO_PROVIDER = VIDEO_PROVIDER_FACEBOOK;

    /**
     * Maps login account type strings to provider names. It is one static map shared by every
     * instance and is returned as is from getDataSources.
     */
    public final static HashMap<String, String> DATA_SOURCES = new HashMap<String, String>() {
        {
            put("com.facebook.auth.login", VIDEO_PROVIDER_FACEBOOK);
            put("com.twitter.android.auth.login", "Twitter");
        }
    };

    /**
     * Initializes a SocialVideoResult
     *
     * @param peelSource The media source name
     */
    public SocialVideoResult(String peelSource) {
        super(peelSource);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public HashMap<String, String> getDataSources() {
        return DATA_SOURCES;
    }

    public static SocialVideoResult parseVideo(JSONObject json, Context context) throws DataException {
        SocialVideoResult result = new SocialVideoResult("Social");

        // A null object yields a result with no parsed fields rather than an error.
        if (json != null) {
            result.parseJSONPairs(json, OPENSENSEVIDEO_RESULT_PAIRS, context);
        }
        return result;
    }

    @Override
    public void setDefaultVideoProvider() {
        // Always Facebook, whatever the data sources hold.
        setVideoProvider(DEFAULT_VIDEO_PROVIDER);
    }

    @Override
    public QueryOptions.DetailsType getDetailsType() {
        return QueryOptions.DetailsType.Social;
    }

}
