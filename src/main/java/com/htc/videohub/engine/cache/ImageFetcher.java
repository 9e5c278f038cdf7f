package com.htc.videohub.engine.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.htc.videohub.engine.ImageManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.provider.LocalContentWrapper;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;
import com.htc.videohub.engine.web.HttpRequestProperties;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A subclass of ImageWorker that fetches images from a URL in the background
 */
public class ImageFetcher extends ImageWorker {

	private final static String LOG_TAG = ImageFetcher.class.getSimpleName();

	/**
	 * Total tries including the first; a failed download or an undecodable file uses one attempt.
	 */
	private static final int DOWNLOAD_ATTEMPTS = 2;

	/**
	 * Generous connect limit, while the read limit below bounds each stalled read separately.
	 */
	private static final int CONNECT_TIMEOUT_MILLISECONDS = 60000; // 1 minute
    private static final int READ_TIMEOUT_MILLISECONDS = 10000; // 10 seconds

	/**
	 * Passed to the request as the largest transfer to accept: 3 * 1024 * 1024 bytes.
	 */
	private static final int MAX_TRANSFER_SIZE_BYTES = 3145728; // 3MB


	private final HttpQueryWrapper mHttpQueryWrapper;

    /**
     * Create a new ImageFetcher with the specified HttpQueryWrapper
     *
     * @param context
     * @param httpQueryWrapper The non-null HttpQueryWrapper to use during downloads
     */
	public ImageFetcher( Context context, HttpQueryWrapper httpQueryWrapper ) {
		super(context);
		mHttpQueryWrapper = httpQueryWrapper;
        init(context);
	}

    /**
     * Logs an error if no network connection is available.
     */
    private void init( Context context ) {
        checkConnection( context );
    }

    private void checkConnection( Context context ) {
        // These asserts only run when assertions are enabled; otherwise a null context or service
        // fails on the next dereference.
        assert( context != null );
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
        assert( cm != null );

        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Only logs; construction goes on, and each download checks network availability again.
        if ( networkInfo == null  || ! networkInfo.isConnectedOrConnecting() ) {
        	Log.e( LOG_TAG, "checkConnection - no connection found" );
        }
    }


    /**
     * For a local URL returns its thumbnail. Otherwise downloads the image (or reuses
     * the file already in the disk cache) and decodes it, retrying up to DOWNLOAD_ATTEMPTS times.
     * <p>
     * Being run in the background, this method must be executed on the worker thread.
     *
     * @param urlString the image URL
     * @return the decoded bitmap, or null on failure
     */
	@Override
	protected Bitmap processBitmap( String urlString, BitmapWorkerTask task ) {
		Log.d( LOG_TAG, "processBitmap - " + urlString);

		Bitmap bitmap = null;
		// Local URLs are read from their thumbnail, skip the download loop and are not retried.
		if ( LocalContentWrapper.isLocalUrl( urlString ) ) {
			bitmap = LocalContentWrapper.getThumbnail( mContext, urlString );
		}
		else {
	        File file = null;

	        int downloadAttempts = DOWNLOAD_ATTEMPTS;
	        // Cancellation is checked only between attempts; a null task means the loop cannot be
	        // cancelled.
	        while ( downloadAttempts > 0 && ( task == null || ! task.isCancelled() ) ) {
	        	file = downloadOrFetchBitmap(mContext, urlString, task);
		        if ( file != null ) {
		        	final BitmapFactory.Options opt = new BitmapFactory.Options();
		        	// RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded size at the
		        	// cost of alpha and colour depth.
		        	opt.inPreferredConfig = Bitmap.Config.RGB_565; // use less memory

		        	bitmap = BitmapFactory.decodeFile( file.toString(), opt );
			        if ( bitmap != null ) {
			        	break;
			        }
			        else {
			        	// An unreadable file would otherwise count as a cached hit forever, so it
			        	// is deleted to force a fresh download on the next attempt.
			        	file.delete();
			        }
		        }

		        downloadAttempts--;
	        }
		}
		return bitmap;
	}

	/**
	 * Applies the ImageOptions to the downloaded bitmap
	 *
	 * @param options The ImageOptions to be applied
	 * @param bitmap The un-scaled bitmap from the network
	 * @return A (potentially) scaled version of the bitmap parameter
	 */
	@Override
	protected Bitmap processBitmapOptions( ImageManager.ImageOptions options, Bitmap bitmap ) {
		// Requested size; -1 in either dimension keeps the bitmap's own size on that axis.
		final int HEIGHT = options.getHeight();
		final int WIDTH = options.getWidth();

		final int BMP_HEIGHT = bitmap.getHeight();
		final int BMP_WIDTH = bitmap.getWidth();

		boolean scale_img = false;
		int new_height = BMP_HEIGHT;
		int new_width = BMP_WIDTH;

		// Scale if needed; -1 keeps the bitmap's own size.
		if ( HEIGHT != BMP_HEIGHT && HEIGHT != -1 ) {
			scale_img = true;
			new_height = HEIGHT;
		}

		if ( WIDTH != BMP_WIDTH && WIDTH != -1 )  {
			scale_img = true;
			new_width = WIDTH;
		}

		if ( scale_img )  {
			// Only the differing axis changes, so the aspect ratio is not preserved; for example
			// 400x300 with width 200 becomes 200x300.
			return Bitmap.createScaledBitmap( bitmap, new_width, new_height, true);
		}

		return bitmap;
	}

	/**
     * Download the specified image from the Internet or if it exists
     * in the cache use the cached copy instead. The URL with the default
     * options defines the key used to cache the image.
     *
     * @param context The context to use
     * @param urlString The URL to fetch
     * @param task The task whose cancellation aborts the download, may be null
     * @return The downloaded file or null if it couldn't be downloaded
     */
	public File downloadOrFetchBitmap( Context context, String urlString, BitmapWorkerTask task ) {
		assert( getImageCache() != null );

		// The raw download is always stored under the default options, so every option variant
		// shares one downloaded file.
		final ImageManager.ImageRequest key = new ImageManager.ImageRequest(urlString, ImageManager.ImageOptions.DEFAULT);

		// With the disk cache disabled or closed the path is null and nothing can be stored.
		final String filename = getImageCache().createFilePath(urlString,  ImageManager.ImageOptions.DEFAULT);
		if ( filename == null ) {
			return null;
		}
		File cacheFile = new File(filename);

		// A file already on disk is returned without any network access or freshness check.
		if ( ! getImageCache().diskCacheContainsKey(key) )  {
			BufferedOutputStream out = null;
			try {
				// Returning before the stream opens means no empty file is created under the cache
				// path.
				if ( !mHttpQueryWrapper.isNetworkAvailable() ) {
					return null;
				}

				out = new BufferedOutputStream( new FileOutputStream(cacheFile), 8192 );
				final HttpRequestProperties httpProps = new HttpRequestProperties(
				    CONNECT_TIMEOUT_MILLISECONDS,
				    READ_TIMEOUT_MILLISECONDS,
				    out, 8192, MAX_TRANSFER_SIZE_BYTES,
				    task, null);
				mHttpQueryWrapper.requestwithproperties( urlString, null, httpProps);

			} catch (final IOException e) {
				Log.e(LOG_TAG, "Error in downloadBitmap - " + e + " " + urlString);
				// A partial file is removed so a later call does not mistake it for a complete
				// cached download.
				cacheFile.delete();
				return null;
			} catch (final MediaSourceException e) {
				Log.e(LOG_TAG, "Error in downloadBitmap - " + e + " " + urlString);
				cacheFile.delete();
				return null;
			} finally {
				if (out != null) {
					try {
						// Closing flushes the buffered bytes; the file is only complete after this
						// runs.
						out.close();
					} catch (final IOException e) {
						Log.e(LOG_TAG, "Error in downloadBitmap - " + e + " " + urlString);
					}
				}
			}
		}
		return cacheFile;
	}

}
