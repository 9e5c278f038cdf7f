package com.htc.videohub.engine.cache;

import android.content.Context;

import com.htc.videohub.engine.Log;

import java.util.List;

/**
 * Simple memory and disk-based cache for HTTP responses. Specify the maximum size in bytes to control the upper size limit for the disk cache. Cache location is
 * specified by passing a unique directory name.
 * 
 */
public class HttpCache {

	private static final String TAG = "HttpCache";

	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 100; // 100MB
	private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
	private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;
	private static final boolean DEFAULT_CLEAR_DISK_CACHE_ON_START = false;

	private Context mContext;
	private LruCache<UrlCacheKey, String> mMemoryCache;
	private DiskLruCache mDiskCache;
	private static long FILE_TIMEOUT_MILLIS = 604800000; // 1 week

	public static class HttpCacheParams {
	    /**
	     * A unique name that will be appended to the cache directory
	     */
	    public String uniqueName;
	    /**
	     * cache size
	     */
	    public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
	    public int diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
	    /**
	     * enable or disable memory and/or disk caches
	     */
	    public boolean memoryCacheEnabled = DEFAULT_MEM_CACHE_ENABLED;
	    public boolean diskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED;
	    /**
	     * clear cache on first creation
	     */
	    public boolean clearDiskCacheOnStart = DEFAULT_CLEAR_DISK_CACHE_ON_START;

	    /**
	     * Creates default parameters for the cache with the given unique name
	     */
	    public HttpCacheParams( String uniqueNameIn ) {
	        uniqueName = uniqueNameIn;
	    }
	}

	public HttpCache( Context context, String uniqueName ) {
		HttpCacheParams params = new HttpCacheParams( uniqueName );
		// Delegates to init() so both constructors share one setup path; unset fields keep the
		// defaults from HttpCacheParams.
		init(context, params);
	}

	public HttpCache( Context context, HttpCacheParams cacheParams ) {
		init(context, cacheParams);
	}

	private void init( Context context, HttpCacheParams cacheParams ) {
		mContext = context;

		// disk cache
		if (cacheParams.diskCacheEnabled)	{
			// openCache may return null, leaving mDiskCache null; every later disk call checks for
			// null, so a failed open just disables the disk layer.
			mDiskCache = DiskLruCache.openCache(mContext, cacheParams.uniqueName, cacheParams.diskCacheSize, FILE_TIMEOUT_MILLIS );
			if (mDiskCache != null )	{
				// Clearing runs only after a successful open, so clearDiskCacheOnStart has no
				// effect when the disk cache is disabled or could not be opened.
				if (cacheParams.clearDiskCacheOnStart)		mDiskCache.clearCache();
				Log.d(TAG, "init() disk cache max: " + Double.toString( mDiskCache.getMaxCacheByteSize() / 1024.0 / 1024.0 ) + "MB" );
			}
		}

		// memory cache
		if (cacheParams.memoryCacheEnabled)	{
			// The memory cache limit is counted in the units returned by sizeOf, here an estimated
			// byte count, not a number of entries.
			mMemoryCache = new LruCache<UrlCacheKey, String>( cacheParams.memCacheSize )	{
				@Override
				protected int sizeOf(UrlCacheKey key, String bmp) {
					return getSizeInBytesOfAndroidString(bmp);
				}
			};
			Log.d(TAG, "init() memory cache max: " + Double.toString( mMemoryCache.maxSize() / 1024.0 / 1024.0 ) + "MB" );
		}
	}

	/**
	 * Estimates memory per string as two bytes per char plus a fixed 12; for example a 1000-char
	 * response counts as 2012 bytes against the limit.
	 */
	private static int getSizeInBytesOfAndroidString(String str) {
		return (str.length() * 2 + 12 );
	}

	/**
	 * TODO change to take timeout parameter rather than assume forever?
	 * Add a response to the cache, using the supplied cache key
	 * @param key the cache key for the particular entry
	 * @param response the HTTP response to store
	 */
	public void addResponseToCache( UrlCacheKey key, String response )	{
		// A null key or response is silently ignored, so a null result is never cached and never
		// overwrites an existing entry.
		if (  key != null && response != null )	{
			if ( mMemoryCache != null )	{
				mMemoryCache.put(key, response);
				Log.d(TAG, "addResponseToCache() mMemCache: " + key.toString() + " " + Double.toString( mMemoryCache.size() / 1024.0 / 1024.0 ) + "MB" );
			}
			if ( mDiskCache != null )	{
				// The write goes to disk even when the memory put evicted older entries; the two
				// layers are sized and evicted independently.
				mDiskCache.putString(key, response);
				Log.d(TAG, "addResponseToCache() mDskCache: " + key.toString() + " " + Double.toString( mDiskCache.getCacheByteSize() / 1024.0 / 1024.0 ) + "MB" );
			}
		}
	}

	/**
	 * Get the response from the cache
	 */
	public String getResponse( UrlCacheKey key )	{
		Log.d( TAG, "Get response: " + key);
        String bitmap = null;
        // Memory is checked first; a disk hit is copied into memory so the next lookup for the
        // same key skips disk access.
        bitmap = getResponseFromMemCache(key);
        if (bitmap != null) {
        	Log.d( TAG, "In MemCache: " + key);
        }
        else {
        	bitmap = getResponseFromDiskCache(key);
        	if (bitmap != null) {
        		Log.d( TAG, "In DskCache: " + key);
        		if ( mMemoryCache != null )	{
        			mMemoryCache.put(key, bitmap);
        		}
        	}
        }
        return bitmap;
	}

	/**
	 * Determine if this HttpCache contains the request for the given URL
	 */
	public boolean containsResponse( UrlCacheKey key )	{
		Log.d( TAG, "Cache have  ? " + key);
		boolean ret = false;

        // A memory hit counts as present even if the disk entry has since expired; only a memory
        // miss falls through to the disk check.
        String bitmap = getResponseFromMemCache(key);
        if (bitmap != null) {
        	Log.d( TAG, "In MemCache : " + key);
			ret = true;
        }
        else {
        	ret = diskCacheContainsKey(key);
        }
        return ret;
	}

	/**
	 * If the key is in the persistent cache, and was persisted before a certain duration ago, then remove the response from the cache
	 * This operation is no-op if the disk cache is disabled, or if the key is not in the cache.
	 */
	public void timeoutResponse( UrlCacheKey key, long olderThanDurationMillis )	{
		if ( mDiskCache != null )	{
			// if this operation succeeds, also remove the response from the memory cache
			if ( mDiskCache.removeEntryIfOlderThanTime(key, olderThanDurationMillis))	{
				if ( mMemoryCache != null )	{
					mMemoryCache.remove(key);
				}
			}
		}
	}


	public String getResponseFromMemCache(UrlCacheKey key) {
		if ( mMemoryCache != null )		{
			final String value = mMemoryCache.get( key );
	        if (value != null) {
	            return value;
	        }
		}
		return null;
	}

	public String getResponseFromDiskCache(UrlCacheKey key) {
        try {
            // Try to get from disk cache
        	if ( mDiskCache != null )		return mDiskCache.getString(key);

        } catch (final OutOfMemoryError e) {
            Log.e(TAG, "Ran out of memory retrieving bitmap from disk cache. Consider reducing cache size. " + e );
            clearMemoryCache();
        }
		return null;
	}

    /**
     * Clears both the memory and disk cache associated with this HttpCache
     * object. Note that this includes disk access so this should not be
     * executed on the main/UI thread.
     */
    public void clearCaches() {
    	// Clears disk first, then memory, so no lookup in between can refill memory from a stale
    	// disk entry.
    	if ( mDiskCache != null )  mDiskCache.clearCache();
    	if ( mMemoryCache != null ) mMemoryCache.evictAll();
    }

    /**
     * Clears just the memory cache
     */
    public void clearMemoryCache() {
    	if ( mMemoryCache != null ) mMemoryCache.evictAll();
    }

    /**
     * Removes all entries equal to the given key from the memory and disk caches
     * @param keyToClear the key to remove
     */
    public void clearAllByKey(final UrlCacheKey keyToClear) {
    	if ( mMemoryCache != null )	{
    		LruCache.EntryFilter<UrlCacheKey> urlFilter = new LruCache.EntryFilter<UrlCacheKey>() {
    			@Override
    			public boolean accept(UrlCacheKey curKey ) {
    				boolean found = curKey.equals(keyToClear);
    				Log.d("HTTPCACHE", "        Comparing to  " + curKey + ", Equals: " + found );
    				// Matches with equals on the whole key, so only entries identical to
    				// keyToClear are removed, unlike clearAllByUrl.
    				return curKey.equals(keyToClear);
    			}
    		};
    		List<UrlCacheKey> removed = mMemoryCache.removeAllMatching( urlFilter );
    		Log.d("HTTPCACHE", "clearAllByKey Removing " + keyToClear + " from cache. NumFound: " + removed.size() );

    		for ( UrlCacheKey toKey : removed ) {
    			Log.d("HTTPCACHE", "Removed: " + toKey.urlString );
    		}
    	}

    	if ( mDiskCache != null )  mDiskCache.clearAllByKey(keyToClear);
    }

    /**
     * Removes all instances of the given <i>url</i> regardless of version or options
     * @param urlIdentifier the url whose entries are removed
     */
    public void clearAllByUrl(final String urlIdentifier) {
    	if ( mMemoryCache != null )	{
    		LruCache.EntryFilter<UrlCacheKey> urlFilter = new LruCache.EntryFilter<UrlCacheKey>() {
    			@Override
    			public boolean accept(UrlCacheKey key) {
    				// Matches on urlString alone, so every cached variant of the URL is dropped
    				// whatever its other key fields.
    				return key.urlString.equals(urlIdentifier);
    			}
    		};
    		mMemoryCache.removeAllMatching( urlFilter );
    	}

    	if ( mDiskCache != null )  mDiskCache.clearAllByUrl(urlIdentifier);
    }

    /**
     * Used to trim the Cache if high memory pressure is encountered
     *
     * @param reductionFactor set to 1/reductionFactor
     */
    public void trimMemoryCache(int reductionFactor) {
    	if ( mMemoryCache != null )	{
    		// The assert only runs with assertions enabled; a zero factor otherwise reaches the
    		// division and throws ArithmeticException.
    		assert(reductionFactor > 0);
    		// Trims to a fraction of the current size, not the maximum; for example 8MB used with
    		// factor 4 leaves at most 2MB.
    		mMemoryCache.trimToSize(mMemoryCache.size() / reductionFactor);
    	}
    }

    /**
     * Builds the cached-on-disk filepath for a request
     * It is unlikely that you will need to call this function
     *
     * @param key the request's cache key
     * @return the constructed part of the filepath
     */
	public String createFilePath( UrlCacheKey key ) {
        // Returns null when the disk cache is disabled or failed to open, so callers must handle a
        // null path.
        if ( mDiskCache != null ) {
            return mDiskCache.createFilePath(key);
        }
        else return null;
	}

	/**
	 * Determine if the given request is stored in the disk cache
	 */
	public boolean diskCacheContainsKey(UrlCacheKey urlKey) {
		if ( mDiskCache != null && mDiskCache.containsKey(urlKey) ) {
			Log.d( TAG, "In DskCache : " + urlKey);
			return true;
		}
		return false;
	}


}
