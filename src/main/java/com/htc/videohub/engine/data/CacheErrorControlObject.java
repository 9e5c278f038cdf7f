/*
 * Fetches a JSON object for a URL and reads named children from it. When the request-cache flag is
 * set, the constructor only issues the request and keeps no object, so isNullObject reports true.
 * getJSONArray uses the same one-time uncached retry as the array reader, while getJSONObject
 * raises on the first missing element without retrying.
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.provider.PeelException;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheErrorControlObject extends CacheErrorControlBase {
    private JSONObject mObj;
    public CacheErrorControlObject(final HttpQueryWrapper httpQueryWrapper,
            final HttpCacheOptions httpCacheOptions, final URLBuilder url) throws MediaSourceException {
        // Defaults to parsing the response into an object.
        this(httpQueryWrapper, httpCacheOptions, url, false);
    }

    public CacheErrorControlObject(final HttpQueryWrapper httpQueryWrapper,
            final HttpCacheOptions httpCacheOptions, final URLBuilder url, final boolean RequestCache) throws MediaSourceException {
        super(httpQueryWrapper, httpCacheOptions, url);
        if (RequestCache) {
            mObj = null;
            mHttpQueryWrapper.request(mUrl, mHttpCacheOptions);
        }
        else
            mObj = mHttpQueryWrapper.requestJSONObject(mUrl, mHttpCacheOptions);
    }

    public boolean isNullObject() {
        return mObj == null;
    }

    private JSONObject getJSONObject(final String name, final JSONObject obj) throws PeelException {
        JSONObject ret = null;
        try {
            ret = obj.getJSONObject(name);
        } catch (JSONException e) {
            throwException(e, name);
        }
        return ret;
    }

    public JSONObject getJSONObject(final String name) throws PeelException {
        return getJSONObject(name, mObj);
    }

    public JSONArray getJSONArray(final String name) throws PeelException {
        JSONArray ret;
        try {
            // JSONHelper.getJSONArray does the lookup; on a JSONException, the object is fetched
            // again without the cache and the lookup runs once more.
            ret = JSONHelper.getJSONArray(mObj, name);
        } catch (JSONException e) {
            if (!canRetry()) {
                throwException(e, name);
            }
            try {
                mObj = mHttpQueryWrapper.requestJSONObject(mUrl, mHttpCacheOptions);
            } catch (MediaSourceException e1) {
                throwException(e, name);
            }
            // The recursion goes only one level deep because canRetry now returns false, so a
            // second failure throws.
            ret = getJSONArray(name);
        }
        return ret;
    }

    public JSONObject getRootJSONObject() {
        return mObj;
    }
}
