/*
 * Base class for sources that read JSON over HTTP. It holds the EngineContext and forwards each
 * request to the engine's HttpQueryWrapper, so subclasses only build URLBuilders and choose a
 * cache option.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonContentWrapper
{

    private static final String LOG_TAG = "JsonContentWrapper";
    private final EngineContext mEngineContext;

    public JsonContentWrapper(EngineContext engineContext)
    {
        mEngineContext = engineContext;
    }

    protected EngineContext getEngineContext()
    {
        return mEngineContext;
    }

    /**
     * The one-argument form always uses CachedQuery.
     */
    protected JSONObject requestJSONObject(URLBuilder url) throws MediaSourceException
    {
        return requestJSONObject(url, HttpCacheOptions.CachedQuery);
    }

    protected JSONObject requestJSONObject(URLBuilder url, HttpCacheOptions httpCacheOptions) throws MediaSourceException
    {
        return getEngineContext().getHttpQueryWrapper().requestJSONObject(url, httpCacheOptions);
    }

    /**
     * Sends the request and discards the response.
     */
    protected void request(URLBuilder url, HttpCacheOptions httpCacheOptions) throws MediaSourceException
    {
        getEngineContext().getHttpQueryWrapper().request(url, httpCacheOptions);
    }

    /**
     * No cache option is passed; the HttpQueryWrapper call takes only the URL.
     */
    protected void putJSONObject(URLBuilder url) throws MediaSourceException
    {
        getEngineContext().getHttpQueryWrapper().putJSONObject(url);
    }

    protected JSONArray requestJSONArray(URLBuilder url, HttpCacheOptions httpCacheOptions) throws MediaSourceException
    {
        // Passes null as the wrapper's second argument.
        return getEngineContext().getHttpQueryWrapper().requestJSONArray(url, null, httpCacheOptions);
    }
}
