/*
 * An Opensense video result for the news data source. parseVideo creates one with the provider
 * name "News" and fills it from JSON through the shared Opensense mapping table. visit,
 * getDataSources and getDetailsType route it to news handling.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.HashMap;

import org.json.JSONObject;

public class NewsVideoResult extends OpensenseVideoResult {
    private static final String DEFAULT_VIDEO_PROVIDER = "News";

    /**
     * Maps a lowercase account type to its data source label; OpensenseVideoResult.parseVideo
     * checks membership here to choose this class, and setDataSource looks up keys after
     * lowercasing.
     */
    public final static HashMap<String, String> DATA_SOURCES;
    static {
        DATA_SOURCES = new HashMap<String, String>() {
            {
            	put("com.htc.opensense.htcnews", "News");
            }
        };
    }


    public NewsVideoResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    /* (non-Javadoc)
     * @see com.htc.videohub.engine.data.BaseResult#visit(com.htc.videohub.engine.search.ResultVisitor)
     */
    public void visit(ResultVisitor visitor) {
        // The call passes this with static type NewsVideoResult, so overload resolution picks the
        // most specific visit the visitor offers.
        visitor.visit(this);
    }

    public HashMap<String, String> getDataSources() {
    	return DATA_SOURCES;
    }

    public static NewsVideoResult parseVideo(JSONObject obj, Context ctx) throws DataException {
        NewsVideoResult res = new NewsVideoResult(DEFAULT_VIDEO_PROVIDER);
        // A null object gives back a result that is constructed but not parsed, rather than an
        // exception.
        if (obj != null) {
        	res.parseJSONPairs(obj, OPENSENSEVIDEO_RESULT_PAIRS, ctx);
        }
        return res;
    }

	@Override
	public void setDefaultVideoProvider() {
		setVideoProvider(DEFAULT_VIDEO_PROVIDER);
	}

	@Override
	public QueryOptions.DetailsType getDetailsType() {
		return QueryOptions.DetailsType.News;
	}
}
