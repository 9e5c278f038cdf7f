package com.htc.videohub.engine.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.htc.videohub.engine.ImageManager;
import com.htc.videohub.engine.Log;

/**
 * This class holds our bitmap caches (memory and disk).
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	// Default memory cache size in bytes
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 5; // 5MB
	/**
	 * Used as a divisor of the memory class; for example a 64MB memory class gives 64 / 16 = 4MB
	 * of bitmap cache.
	 */
	private static final int MEM_CACHE_FRACTION = 16;

	// Default disk cache size in bytes
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 400; // 400MB

	// Compression settings when writing images to disk cache
	private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
	private static final int DEFAULT_COMPRESS_QUALITY = 70;

	private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
	private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;
	private static final boolean DEFAULT_CLEAR_DISK_CACHE_ON_START = false;

	/**
	 * No code in this class reads this flag.
	 */
	private static final boolean USE_HARDCODED_SIZES = false;


	private Context mContext;
	private LruCache<UrlCacheKey, Bitmap> mMemoryCache;
	private DiskLruCache mDiskCache;

	private static long FILE_TIMEOUT_MILLIS = 604800000; // 1 week

	public static class ImageCacheParams {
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
	     * Format that images should be compressed to when writing to disk cache
	     */
	    public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	    public int compressQuality = DEFAULT_COMPRESS_QUALITY;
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
	    public ImageCacheParams(String diskCacheDir) {
	         uniqueName = diskCacheDir;
	    }
	}

	/**
	 * Creating a new ImageCache object using the default image cache parameters.
	 * @param context The context to use
	 * @param uniqueName A unique disk cache directory name used for cache location
	 */
	public ImageCache(Context context, String uniqueName) {
		ImageCacheParams params = new ImageCacheParams( uniqueName );
		// Memory class is in megabytes, so the next line turns it into bytes before dividing.
		int memClass = CacheUtils.getMemoryClass( context );
		// Set memory cache to 1/MEM_CACHE_FRACTION of the app memory threshold
		params.memCacheSize = 1024 * 1024 * memClass / MEM_CACHE_FRACTION;
		init(context, params);
	}

	/**
	 * Creating a new ImageCache object using the specified parameters.
	 * @param context The context to use
	 * @param cacheParams The cache parameters to use to initialize the cache
	 */
	public ImageCache(Context context, ImageCacheParams cacheParams) {
		init(context, cacheParams);
	}

	private void init( Context context, ImageCacheParams cacheParams ) {
		mContext = context;

		// disk cache
		if (cacheParams.diskCacheEnabled)	{
			// A null result leaves the disk layer disabled; all later disk operations check for
			// null.
			mDiskCache = DiskLruCache.openCache(mContext, cacheParams.uniqueName, cacheParams.diskCacheSize, FILE_TIMEOUT_MILLIS );
			if (mDiskCache != null )	{
				// Compression settings must be applied before any bitmap is written, so they are
				// set right after the open succeeds.
				mDiskCache.setBitmapCompressParams( cacheParams.compressFormat, cacheParams.compressQuality );
				if (cacheParams.clearDiskCacheOnStart)		mDiskCache.clearCache();
				Log.d(TAG, "init() disk cache max: " + Double.toString( mDiskCache.getMaxCacheByteSize() / 1024.0 / 1024.0 ) + "MB" );
			}
		}

		// memory cache
		if (cacheParams.memoryCacheEnabled)	{
			mMemoryCache = new LruCache<UrlCacheKey, Bitmap>( cacheParams.memCacheSize )	{
				@Override
				protected int sizeOf(UrlCacheKey key, Bitmap bmp) {
					// Measures the bitmap's pixel memory, so the limit counts decoded bytes rather
					// than compressed file size.
					return bmp.getByteCount();
				}
			};
			Log.d(TAG, "init() memory cache max: " + Double.toString( mMemoryCache.maxSize() / 1024.0 / 1024.0 ) + "MB" );
		}
	}


	/**
	 * Adds a bitmap to both memory and disk cache.
	 * No-op if bitmap is null
	 * Convenience function that creates the ImageRequest from a url string and ImageOptions object
	 * @param urlIdentifier unique identifier, usually a URL, for the image
	 * @param options The ImageOptions parameters for the image
	 * @param bitmap the bitmap to store
	 */
	public void addBitmapToCache(String urlIdentifier, ImageManager.ImageOptions options, Bitmap bitmap)	{
		addBitmapToCache( new ImageManager.ImageRequest(urlIdentifier, options), bitmap );
	}

	/**
	 * Adds a bitmap to both memory and disk cache.
	 * No-op if bitmap is null
	 */
	public void addBitmapToCache( ImageManager.ImageRequest key, Bitmap bitmap )	{
		// A null key or bitmap is a no-op, so null never enters either layer.
		if (  key != null && bitmap != null )	{
			// Add to memory cache
			if ( mMemoryCache != null && mMemoryCache.get( key ) == null )	{   // not already in cache in memory
				mMemoryCache.put( key, bitmap);
				Log.d(TAG, "addBitmapToCache() mMemoryCache: " + key + " " + Double.toString( mMemoryCache.size() / 1024.0 / 1024.0 ) + "MB" );
			}
			// Add to disk cache
			if ( mDiskCache != null && ! mDiskCache.containsKey( key ) )	{   // not already in cache on disk
				mDiskCache.putBitmap(key, bitmap);
				Log.d(TAG, "addBitmapToCache() mDiskCache: " + key + " " + Double.toString( mDiskCache.getCacheByteSize() / 1024.0 / 1024.0 ) + "MB" );
			}
		}
	}


    /**
     * Get from memory cache.
     * Convenience function that creates the ImageRequest from a url string and ImageOptions object.
     *
     * @param urlIdentifier unique identifier, usually a URL, for the image
     * @param options The ImageOptions parameters for the image
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromMemCache(String urlIdentifier, ImageManager.ImageOptions options)	{
        return getBitmapFromMemCache( new ImageManager.ImageRequest(urlIdentifier, options) );
    }

    /**
     * Get from memory cache.
     * @param key An unique ImageRequest to check for
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromMemCache(ImageManager.ImageRequest key)	{
        if ( mMemoryCache != null ) {
            final Bitmap memBitmap = mMemoryCache.get(key);
            if (memBitmap != null) {
                return memBitmap;
            }
        }

        return null;
    }

    /**
     * Get from disk cache.
     * Convenience function that creates the ImageRequest from a url string and ImageOptions object.
     *
     * @param urlIdentifier unique identifier, usually a URL, for the image
     * @param options The ImageOptions parameters for the image
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromDiskCache(String urlIdentifier, ImageManager.ImageOptions options)	{
        return getBitmapFromDiskCache( new ImageManager.ImageRequest(urlIdentifier, options) );
    }

    /**
     * Get from disk cache.
     * <br>
     * <strong>Note: </strong>Do not run this method from the main/UI thread.
     *
     * @param request An unique ImageRequest to check for
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromDiskCache(ImageManager.ImageRequest request)
    {
        try {
            // Try to get from disk cache
            if ( mDiskCache != null )		return mDiskCache.getBitmap(request);


        } catch (final OutOfMemoryError e) {
            Log.e(TAG, "Ran out of memory retrieving bitmap from disk cache. Consider reducing cache size. " + e );
            clearMemoryCache();
        }

        return null;
    }

    /**
     * Clears both the memory and disk cache associated with this ImageCache object. Note that
     * this includes disk access so this should not be executed on the main/UI thread.
     */
    public void clearCaches() {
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
     * Used to trim the Cache if high memory pressure is encountered
     *
     * @param reductionFactor set to 1/reductionFactor
     */
    public void trimMemoryCache(int reductionFactor) {
    	if ( mMemoryCache != null )	{
    		assert(reductionFactor > 0);
    		// Trims relative to current usage; for example 6MB used with factor 2 leaves at most
    		// 3MB. A zero factor throws ArithmeticException when assertions are off.
    		mMemoryCache.trimToSize(mMemoryCache.size() / reductionFactor);
    	}
    }

    /**
     * Builds the cached-on-disk filepath for a request
     * It is unlikely that you will need to call this function
     *
     * @param urlIdentifier the request's cache url identifier
     * @return the constructed part of the filepath
     */
	public String createFilePath( String urlIdentifier ) {
		// Uses the default options, so this path matches the one downloadOrFetchBitmap writes to.
		return createFilePath( new ImageManager.ImageRequest( urlIdentifier, ImageManager.ImageOptions.DEFAULT ) );
	}

	/**
	 * Builds the cached-on-disk filepath for a request
	 * It is unlikely that you will need to call this function
	 *
	 * @param urlIdentifier the request's cache url identifier
	 * @param options the request's image options
	 * @return the constructed part of the filepath
	 */
	public String createFilePath( String urlIdentifier, ImageManager.ImageOptions options ) {
		return createFilePath( new ImageManager.ImageRequest( urlIdentifier, options ) );
	}

	/**
	 * Builds the cached-on-disk filepath for a request
	 * It is unlikely that you will need to call this function
	 *
	 * @param key the request's cache key
	 * @return the constructed part of the filepath
	 */
	public String createFilePath( ImageManager.ImageRequest key ) {
        if ( mDiskCache != null ) {
            return mDiskCache.createFilePath(key);
        }
        else return null;
	}

    /**
     * Check if a given image is in the disk cache
     *
     * @param urlKey the request to look for
     * @return true if in cache, false otherwise
     */
	public boolean diskCacheContainsKey(ImageManager.ImageRequest urlKey) {
		if ( mDiskCache != null ) {
			if ( mDiskCache.containsKey(urlKey) ) {
				return true;
			}
		}
		return false;
	}

}
