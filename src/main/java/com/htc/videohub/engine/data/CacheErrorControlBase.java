/*
 * Shares the request wrapper, the URL and the cache options among the cache-aware JSON readers,
 * which replace the options when they fall back to an uncached request. canRetry is a one-time
 * switch from cached to uncached data, and throwException wraps a JSON error in an exception that
 * names the missing element.
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.provider.PeelException;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import org.json.JSONException;

class CacheErrorControlBase {
    protected HttpCacheOptions mHttpCacheOptions;
    protected final URLBuilder mUrl;
    protected HttpQueryWrapper mHttpQueryWrapper;
    public CacheErrorControlBase(final HttpQueryWrapper httpQueryWrapper,final HttpCacheOptions httpCacheOptions,
            final URLBuilder url) {
        mHttpQueryWrapper = httpQueryWrapper;
        mHttpCacheOptions = httpCacheOptions;
        mUrl = url;
    }

    protected boolean canRetry() {
        boolean ret = false;
        if (mHttpCacheOptions.getFromCache()) {
            if (mHttpQueryWrapper != null)
                mHttpQueryWrapper.clearCacheOfUrl(mUrl);
            // setGetFromCache returns the options to use from now on, so the field is reassigned,
            // and any later canRetry call returns false.
            mHttpCacheOptions = mHttpCacheOptions.setGetFromCache(false);
            ret = true;
        }
        return ret;
    }

    public void throwException(final JSONException e, final String name) throws PeelException {
        throw new PeelException("Missing JSON element " + name, null, e);
    }
    public void SkipParseException(final JSONException e) {
        e.printStackTrace();
    }
    public void SkipParseException(final  MediaSourceException e) {
        e.printStackTrace();
    }
}
