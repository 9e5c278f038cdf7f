package com.htc.videohub.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.htc.videohub.engine.cache.ImageCache;
import com.htc.videohub.engine.cache.ImageFetcher;
import com.htc.videohub.engine.cache.UrlCacheKey;
import com.htc.videohub.engine.web.HttpQueryWrapper;

/**
 * The image manager loads images asynchronously when asked for them,
 * and notifies when they are available.
 * 
 * The class signature provides a compatible bitmap loaded interface
 * to the ImageFetcher class.
 *
 */
public class ImageManager {
    /**
     * Notified when a requested bitmap is available or failed to download.
     * 
     */
    public interface IBitmapLoaded {
        /**
         * The bitmap was loaded 
         * @param bitmap the load bitmap
         */
        public void onBitmapLoaded(Bitmap bitmap, ImageRequest request);
        
        /**
         * Receive notification when a bitmap failed to download
         * @param request the request that was not downloaded
         */
        public void onBitmapFailedToDownload(ImageRequest request);
    }
    
    /**
     * Describes a set of image options
     *
     */
    public static class ImageOptions {
        /**
         * Sentinel meaning no size constraint in that dimension.
         */
        public static final int ANY = -1;
        /**
         * Shared instance with both dimensions set to ANY; requests with no explicit options use
         * it.
         */
        public static final ImageOptions DEFAULT = new ImageOptions();
        protected final int mWidth;
        protected final int mHeight;
        
        public ImageOptions() {
            mWidth = ANY;
            mHeight = ANY;
        }
        public ImageOptions(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
        
        /**
         * Gets the desired width
         * @return the desired width or ANY
         */
        public int getWidth() {
            return mWidth;
        }
        
        /**
         * Gets the desired height
         * @return the desired height or ANY
         */
        public int getHeight() {
            return mHeight;
        }
        
        @Override
        public boolean equals(Object o) {
            boolean equal = false;
            // The null check is redundant, because instanceof is already false for null.
            if (o instanceof ImageOptions && o != null) {
                ImageOptions that = (ImageOptions)o;
                // Equality is by width and height only, matching hashCode, so equal options
                // produce the same cache key.
                equal = (mHeight == that.mHeight) && (mWidth == that.mWidth);
            }
            return equal;
        }
        
        @Override
        public int hashCode() {
            // Standard 17/31 combine. For example, DEFAULT with height and width both -1 gives
            // (17*31-1)*31-1 = 16305.
            int hash = 17;
            hash = hash * 31 + mHeight;
            hash = hash * 31 + mWidth;
            return hash;
        }
        
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(50);
            sb.append("ImageOptions - mWidth:");
            if (mWidth == ANY)
                sb.append("ANY");
            else
                sb.append(mWidth);
            
            sb.append(" mHeight:");
            if (mHeight == ANY)
                sb.append("ANY");
            else
                sb.append(mHeight);
            
            return sb.toString();
        }
    };
    
    /**
     * Describes the request for an image
     *
     */
    public static class ImageRequest extends UrlCacheKey {
        public final ImageOptions options;
        
        /**
         * Creates an image request using default options
         * @param urlStringIn the URL where to retreive the image
         */
        public ImageRequest(String urlStringIn) {
            this(urlStringIn, ImageOptions.DEFAULT);
        }
        
        /**
         * Creates an image request specifying image options
         * @param urlStringIn the URL where to retreived the image
         * @param options the options for the image request
         */
        public ImageRequest(String urlStringIn, ImageOptions options) {
            // The options hash is part of the cache key, so the same URL at different sizes is
            // cached separately.
            super(urlStringIn, options.hashCode());
            this.options = options;
        }
        
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append("ImageReqeust - urlString:'").append(urlString)
              .append("' ImageReqeust - options:").append(options.toString());
            return sb.toString();
        }
    }

    /** Current application context */
    private Context mContext;

    /** Used to store previously retrieved images */
    private ImageCache mImageCache;

    /** Logic to load images from the cache or download them */
    private ImageFetcher mImageWorker;

    /** Where the code caches images in the file system */
    private static final String IMAGE_CACHE_DIR = "img_cache";

    /**
     * Request a bitmap be loaded asynchronously
     * @param urlIdentifier the URL where the image is to be loaded from
     * @param callback notified when the bitmap is available
     */
    public void requestBitmap(String urlIdentifier, IBitmapLoaded callback) {
        requestBitmap(urlIdentifier, ImageOptions.DEFAULT, callback);
    }
    
    /**
     * Request a bitmap be loaded asynchronously
     * @param urlIdentifier the URL where the image is to be loaded from
     * @param options the options for the image
     * @param callback notified when the bitmap is available
     */
    public void requestBitmap(String urlIdentifier, ImageOptions options, IBitmapLoaded callback) {
        // A null tag means the load cannot be cancelled through cancelLoadImagesByTag.
        mImageWorker.loadImage(urlIdentifier, options, callback, null);
    }

    /**
     * Request a bitmap be loaded asynchronously
     * @param urlIdentifier the URL where the image is to be loaded from
     * @param callback notified when the bitmap is availabl
     * @param tag a string that described this reqeust (used to group multiple requests for invalidation)
     */
    public void requestBitmap(String urlIdentifier, IBitmapLoaded callback, String tag) {
        requestBitmap(urlIdentifier, ImageOptions.DEFAULT, callback, tag);
    }
    
    /**
     * Request a bitmap be loaded asynchronously
     * @param urlIdentifier the URL where the image is to be loaded from
     * @param options the options for the image
     * @param callback notified when the bitmap is availabl
     * @param tag a string that described this reqeust (used to group multiple requests for invalidation)
     */
    public void requestBitmap(String urlIdentifier, ImageOptions options, IBitmapLoaded callback, String tag) {
        mImageWorker.loadImage(urlIdentifier, options, callback, tag);
    }

    /**
     * Retrieves an image from the local cache or disk
     * @param urlIdentifier the URL for the image
     * @param loadFromDisk true to load from the disk cache
     * @return the image or null
     */
    public Bitmap getImageLocally(String urlIdentifier, boolean loadFromDisk) {
        return getImageLocally(urlIdentifier, ImageOptions.DEFAULT, loadFromDisk);
    }
    
    /**
     * Retrieves an image from the local cache or disk
     * @param urlIdentifier the URL for the image
     * @param options the options for the image
     * @param loadFromDisk true to load from the disk cache
     * @return the image or null
     */
    public Bitmap getImageLocally(String urlIdentifier, ImageOptions options, boolean loadFromDisk) {
        // Unlike getImage, this may read from disk when loadFromDisk is true, so it can block.
        return mImageWorker.getImageLocally(urlIdentifier, options, loadFromDisk);
    }
    
    /**
     * Retreives an image only if it's already in the memory cache. NEVER block on this operation.
     * @param urlIdentifier the URL for the image
     * @return the image or null
     */
    public Bitmap getImage(String urlIdentifier) {
        return getImage(urlIdentifier, ImageOptions.DEFAULT);
    }
    
    /**
     * Retreives an image only if it's already in the memory cache. NEVER block on this operation.
     * @param urlIdentifier the URL for the image
     * @param options the options for the image
     * @return the image or null
     */
    public Bitmap getImage(String urlIdentifier, ImageOptions options) {
        return mImageWorker.getImage(urlIdentifier, options);
    }

    /**
     * Cancel loading of an image (for test only)
     * @param urlIdentifier the URL for the image to cancel
     */
    public void cancelLoadImage_TEST(String urlIdentifier) {
        mImageWorker.cancelLoadImage_TEST(urlIdentifier);
    }
    
    /**
     * Cancel loading of all pending loads with the given tag
     * @param tag the tag associated with the load
     */
    public void cancelLoadImagesByTag(String tag) {
        mImageWorker.cancelLoadImagesByTag(tag);
    }

    /**
     * Creates the image cache and the fetcher used to load images
     * @param context the appliation context
     * @param httpQueryWrapper used for downloading images
     */
    public ImageManager(Context context, HttpQueryWrapper httpQueryWrapper) {
        mContext = context;
        // The cache must be attached to the fetcher before any request is made; every load and
        // lookup goes through mImageWorker.
        mImageCache = new ImageCache(mContext, IMAGE_CACHE_DIR);
        mImageWorker = new ImageFetcher(mContext, httpQueryWrapper);
        mImageWorker.setImageCache(mImageCache);
    }
    
    /**
     * Clears the memory cache
     */
    public void clearMemoryCache() {
    	mImageCache.clearMemoryCache();
    }
    
    /**
     * Trims the memory cache by a reduction factor
     */
    public void trimMemoryCache(int reductionFactor) {
    	// The meaning of reductionFactor is defined by ImageCache.
    	mImageCache.trimMemoryCache(reductionFactor);
    }

}
