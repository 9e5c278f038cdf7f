package com.htc.videohub.engine.cache;

import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.InternalException;

/**
 * Cache key for a URL request. For API requests the key also covers the
 * base URL, the GET and POST parameters and the salt.
 */
public class UrlCacheKey
{
    final public String urlString;
    final public int extrasHashCode;
    private final int mHashCode;

    /**
     * Marks a key built from a URL alone, keeping it apart from keys that carry extras.
     */
    private static final int DEFAULT_EXTRA = Integer.MIN_VALUE;

    public UrlCacheKey(String urlStringIn)
    {
        this(urlStringIn, DEFAULT_EXTRA);
    }

    public UrlCacheKey(String urlStringIn, int extrasHashCodeIn)
    {
        urlString = urlStringIn;
        extrasHashCode = extrasHashCodeIn;
        mHashCode = Utils.combineHashCodes(extrasHashCodeIn, urlStringIn.hashCode());
    }

    public UrlCacheKey(URLBuilder urlBuilder)
    {
        // URL Identifier is either the base URL for static content or
        // for API requests its the API URL
        urlString = getUrlStringForBuilder(urlBuilder);
        extrasHashCode = getExtrasHashCode(urlBuilder);
        mHashCode = Utils.combineHashCodes(extrasHashCode, urlString.hashCode());
    }

    private static String getUrlStringForBuilder(URLBuilder urlBuilder)
    {
        // API requests key on the API URL; static content keys on the base URL.
        return urlBuilder.getApiUrl() != null ? urlBuilder.getApiUrl() : urlBuilder.getBaseURL();
    }

    /**
     * Return hashcode for the entries in URLBuilder that affect the final
     * request: the base URL, the GET and POST parameters and the salt.
     * Parameters that cannot be built are hashed as null.
     * 
     * @param urlBuilder URLBuilder result
     * @return merged hashcode that can be used for URLBuilders that point to the same
     *         URL identifier.
     */
    private static int getExtrasHashCode(URLBuilder urlBuilder)
    {
        String getParams;
        try {
            getParams = urlBuilder.getGetParams();
        } catch (InternalException e) {
            e.printStackTrace();
            getParams = null;
        }

        String postParams;
        try {
            postParams = urlBuilder.getPostParams();
        } catch (InternalException e) {
            e.printStackTrace();
            postParams = null;
        }

        return Utils.combineHashCodes(new Object[] { urlBuilder.getBaseURL(), getParams, postParams,
                urlBuilder.getSalt() });
    }

    /**
     * Equality is based on the URL string and the extras hash code.
     */
    @Override
    public int hashCode()
    {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality compares the URL string and the extras hash code.
        if (!(o instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey other = (UrlCacheKey)o;
        return extrasHashCode == other.extrasHashCode && urlString.equals(other.urlString);
    }

    @Override
    public String toString()
    {
        return urlString + ":E=" + extrasHashCode + ":HC=" + mHashCode;
    }
}
