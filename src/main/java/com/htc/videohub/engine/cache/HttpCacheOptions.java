package com.htc.videohub.engine.cache;

public class HttpCacheOptions {

	/**
	 * Standard options. This typical use case is to get and store from/to cache using no timeout
	 */
	public static final HttpCacheOptions CachedQuery = new HttpCacheOptions( true, true );
	/**
	 * InCacheQuery reads from the cache but never stores fetched results in it.
	 */
	public static final HttpCacheOptions InCacheQuery = new HttpCacheOptions( true, false );
	public static final HttpCacheOptions NonCachedQuery = new HttpCacheOptions( false, false );

	/**
	 * Freshen the cache after ~1 day 
	 */
	public static final HttpCacheOptions ShortCachedQuery = new HttpCacheOptions( true, true, (long)(1000*60*60*24) );
	
	/**
	 * Freshen the cache after ~5 minutes 
	 */
	public static final HttpCacheOptions FiveMinuteCachedQuery = new HttpCacheOptions( true, true, (long) (1000 * 60 * 5 ));


	private final boolean mGetFromCache;
	private final boolean mStoreToCache;
	/**
	 * Boxed so null can mean no timeout, as opposed to a zero-length timeout.
	 */
	private final Long mTimeout;

	/**
	 * Default constructor. Defaults to setting getFromCache and storeToCache to True
	 */
	public HttpCacheOptions() {
		this( true, true, null );
	}

	public HttpCacheOptions( boolean getFromCache ) {
		this( getFromCache, true, null );
	}

	public HttpCacheOptions( boolean getFromCache, boolean storeToCache ) {
		this( getFromCache, storeToCache, null );
	}

	public HttpCacheOptions( boolean getFromCache, boolean storeToCache, Long timeoutParam ) {
		mGetFromCache = getFromCache;
		mStoreToCache = storeToCache;
		mTimeout = timeoutParam;
	}

    /**
     * Returns a copy of these options, without timeout, with the given getFromCache flag
     */
	public HttpCacheOptions setGetFromCache( boolean getFromCache ) {
		// The copy keeps mStoreToCache but always drops the timeout, so a timed query turns into
		// an untimed one.
		return new HttpCacheOptions( getFromCache, mStoreToCache );
	}

	/**
	 * Determine if this HttpCacheOptions signals for caching, i.e. if getFromCache is true
	 */
	public boolean useCaching()	{
		// Same value as getFromCache(); storeToCache plays no part in this result.
		return mGetFromCache;
	}

	/**
	 * Indicates whether this request signals to read from the cache.
	 */
	public boolean getFromCache()	{
		return mGetFromCache;
	}

	/**
	 * Determine if this request signals to store the result in the cache
	 */
	public boolean storeToCache()	{
		return mStoreToCache;
	}

	/**
	 * If non-null, freshen this entry in the cache after this duration.
	 */
	public Long timeout()	{
		return mTimeout;
	}

}
