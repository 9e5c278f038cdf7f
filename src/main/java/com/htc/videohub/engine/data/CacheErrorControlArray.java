/*
 * Fetches a JSON array for a URL at construction time, using the given cache options, and hands
 * out its items by index. When an item cannot be read while the options still read from cache, it
 * clears that URL from the cache, fetches the array again without the cache and retries once;
 * otherwise throwException raises.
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

public class CacheErrorControlArray extends CacheErrorControlBase {
    private JSONArray mObj;
    public CacheErrorControlArray(final HttpQueryWrapper httpQueryWrapper,
            final HttpCacheOptions httpCacheOptions, final URLBuilder url) throws MediaSourceException {
        super(httpQueryWrapper, httpCacheOptions, url);
        mObj = mHttpQueryWrapper.requestJSONArray(mUrl, null, mHttpCacheOptions);
    }

    public boolean isNullObject() {
        return mObj == null;
    }

    /**
     * A null response leaves mObj null, so this throws NullPointerException; call isNullObject
     * first.
     */
    public int arrayLength() {
        return mObj.length();
    }

    public JSONObject getArrayItem(int index) throws PeelException {
        JSONObject ret = null;
        try {
            assert mObj.length() >= index;
            ret = mObj.getJSONObject(index);
        } catch (JSONException e) {
            // canRetry succeeds only while the options still read from cache and then switches
            // that off, so the recursive call below throws on a second failure.
            if (!canRetry()) {
                throwException(e, "ArrayIndex=" + index);
            }
            try {
                // Retry without the cache
                mObj = mHttpQueryWrapper.requestJSONArray(mUrl, null, mHttpCacheOptions);
            } catch (MediaSourceException e1) {
                throwException(e, "ArrayIndex=" + index);
            }
            ret = getArrayItem(index);
        }
        return ret;
    }

}
