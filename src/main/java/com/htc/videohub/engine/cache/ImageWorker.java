package com.htc.videohub.engine.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

import com.htc.videohub.engine.ImageManager.IBitmapLoaded;
import com.htc.videohub.engine.ImageManager.ImageOptions;
import com.htc.videohub.engine.ImageManager.ImageRequest;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads bitmaps for URLs using a memory and disk cache, running the work in a
 * background thread and delivering the results to the registered callbacks.
 */
public abstract class ImageWorker {
    /**
     * Result of a BitmapWorkerTask: one Bitmap per request (null on failure)
     * and the callbacks and requests they belong to.
     */
    protected static class BitmapResult {
        /**
         * Key the result was produced for; it can differ from the task's mURL only if the caller
         * passed a different first parameter.
         */
        public final String urlIdentifier;
        public final List<Bitmap> bitmaps;
        /**
         * The callbacks and requests taken out of the lookup table; null when the task was
         * cancelled before removal or the entry was already gone.
         */
        public final Pair<List<IBitmapLoaded>, List<ImageRequest>> tasks;

        public BitmapResult(String urlIdentifierIn,
                List<Bitmap> bitmapsIn, Pair<List<IBitmapLoaded>, List<ImageRequest>> tasksIn) {
            urlIdentifier = urlIdentifierIn;
            bitmaps = bitmapsIn;
            tasks = tasksIn;
        }
    }

    /**
     * One outstanding download per URL. The three lists are parallel: index i of mTags, mCallbacks
     * and mRequests describe the same caller, so they must only be grown or shrunk together.
     */
    private class LoadImageEntry {
        private final BitmapWorkerTask mTask;
        private final ArrayList<String> mTags;
        private final ArrayList<IBitmapLoaded> mCallbacks;
        private final ArrayList<ImageRequest> mRequests;

        public LoadImageEntry(BitmapWorkerTask task) {
            mTags = new ArrayList<String>();
            mCallbacks = new ArrayList<IBitmapLoaded>();
            mRequests = new ArrayList<ImageRequest>();
            mTask = task;
        }

        public BitmapWorkerTask getTask() {
            return mTask;
        }

        /**
         * Read-only views over the live lists, so the result pair returned by removeTaskByUrl
         * still reflects any later change to this entry's lists.
         */
        public List<String> getTags() {
            return Collections.unmodifiableList(mTags);
        }

        public List<IBitmapLoaded> getCallbacks() {
            return Collections.unmodifiableList(mCallbacks);
        }

        public List<ImageRequest> getRequests() {
            return Collections.unmodifiableList(mRequests);
        }

        /**
         * Adds the callback and request. If the task is already complete,
         * this fails and returns false.
         * 
         * @param callback
         *            an IBitmapLoaded callback
         * @param tag
         *            the tag
         * @param request
         *            the ImageRequest associated with the callback
         * @return true if added, false otherwise
         */
        public boolean addCallback(IBitmapLoaded callback, String tag, ImageRequest request) {
            // Callers must hold mTableLock so the FINISHED check and the three appends are atomic
            // with respect to removeTaskByUrl.
            assert (mTableLock.isHeldByCurrentThread());
            assert (mCallbacks.size() == mTags.size());

            // Nothing is added to a LoadImageEntry which is in FINISHED status
            return (AsyncTask.Status.FINISHED != mTask.getStatus()
                    && mTags.add(tag) && mCallbacks.add(callback) && mRequests
                        .add(request));
        }

        /**
         * Remove the callbacks associated with the tag; if we fail to find such
         * a callback, return false.
         * <p>
         * Must be called with mTableLock held.
         */
        public boolean removeCallbackByTag(String tag) {
            return removeCallbackByTagOrCallback(tag, null);
        }

        /**
         * Remove all callbacks associated with the tag or matching the
         * specified callback; if we fail to find such a callback, or the task
         * has already finished, return false.
         * <p>
         * Must be called with mTableLock held.
         */
        private boolean removeCallbackByTagOrCallback(String tag, IBitmapLoaded callback) {
            // The three iterators are advanced and removed in lockstep; if any list were out of
            // sync, next() would throw or pair the wrong callback with a request.
            assert (mTableLock.isHeldByCurrentThread());
            assert (mCallbacks.size() == mTags.size());
            assert (mRequests.size() == mTags.size());

            boolean removedEntry = false;

            // Once finished, the callbacks have already been handed to onPostExecute, so removing
            // them here would change nothing the caller can observe.
            if (AsyncTask.Status.FINISHED == mTask.getStatus()) {
                return false;
            }

            Iterator<IBitmapLoaded> iterCallbacks = mCallbacks.iterator();
            Iterator<String> iterTags = mTags.iterator();
            Iterator<ImageRequest> iterRequests = mRequests.iterator();
            while (iterCallbacks.hasNext()) {
                IBitmapLoaded listCallback = iterCallbacks.next();
                String listTag = iterTags.next();
                iterRequests.next();

                // A null tag or callback matches nothing, so removeCallbackByTag only matches on
                // tag.
                if ((callback != null && callback.equals(listCallback))
                        || (tag != null && tag.equals(listTag))) {
                    iterCallbacks.remove();
                    iterTags.remove();
                    iterRequests.remove();
                    removedEntry = true;
                }
            }

            return removedEntry;
        }

    }

    /**
     * The actual AsyncTask that will asynchronously process the bitmap.
     */
    protected class BitmapWorkerTask extends AsyncTask<String, Void, BitmapResult> {
        /**
         * The URL this task downloads.
         */
        public String mURL;

        /**
         * Saves the URL
         */
        BitmapWorkerTask(String URL) {
            mURL = URL;
        }

        /**
         * Background processing.
         */
        @Override
        protected BitmapResult doInBackground(String... params) {
            // The URL passed to executeOnExecutor, the same string as mURL when started from
            // loadImageAsync.
            String urlIdentifier = params[0];
            Pair<List<IBitmapLoaded>, List<ImageRequest>> tasks = null;
            BitmapResult bitmapResult;

            try {
                // The raw bitmap is cached under DEFAULT options so every request for this URL can
                // derive its own variant from it.
                ImageRequest request = new ImageRequest(urlIdentifier, ImageOptions.DEFAULT);

                // Do a second lookup in case there has been a previous task which just completed
                Bitmap firstBitmap = null;
                // Another task for the same URL may have finished and cached the bitmap between
                // the caller's memory lookup and now, which avoids downloading it twice.
                if (mImageCache != null && !isCancelled()) {
                    firstBitmap = mImageCache.getBitmapFromMemCache(request);
                    if (firstBitmap == null) {
                        firstBitmap = mImageCache.getBitmapFromDiskCache(request);
                    } else {
                        Log.d(TAG, "fixing duplicate download: " + urlIdentifier);
                    }
                }
                if (firstBitmap == null && !isCancelled()) {
                    // Passing this task lets the subclass check isCancelled() during a long
                    // download.
                    firstBitmap = processBitmap(request.urlString, this);
                }

                // If we processed a valid bitmap, cache it
                if (firstBitmap != null && mImageCache != null) {
                    mImageCache.addBitmapToCache(request, firstBitmap);
                }

                // Lock and remove the task
                mTableLock.lock();
                try {
                    // When cancelled, the entry is left for cancelLoadImage or onPostExecute to
                    // remove.
                    if (!isCancelled()) {
                        tasks = removeTaskByUrl(mURL);
                    }
                } finally {
                    mTableLock.unlock();
                }

                List<Bitmap> bitmaps = null;

                // For each available callback (there should only be one except for duplicates)
                // Create the final bitmap and save it to the cache
                if (tasks != null) {
                    // One slot per request, in the same order as tasks.first, so onPostExecute can
                    // pair them by position; null marks a failure.
                    bitmaps = new ArrayList<Bitmap>(tasks.first.size());
                    for (Iterator<ImageRequest> iter = tasks.second.iterator(); iter.hasNext();) {
                        request = iter.next();
                        if (firstBitmap != null) {
                            Bitmap b = null;
                            if (mImageCache != null && !isCancelled()) {
                                // check the cache for the callback request (ImageOptions and bitmap)
                                b = mImageCache.getBitmapFromMemCache(request);
                                if (b == null) {
                                    b = mImageCache.getBitmapFromDiskCache(request);
                                }
                            }
                            if (b == null) {
                                // Each variant is derived from the raw bitmap, not from a
                                // previously transformed one.
                                b = processBitmapOptions(request.options, firstBitmap);
                            }

                            if (b != null && mImageCache != null) {
                                mImageCache.addBitmapToCache(request, b);
                            }
                            bitmaps.add(b);
                        } else {
                            bitmaps.add(null);
                        }
                    }
                }
                bitmapResult = new BitmapResult(urlIdentifier, bitmaps, tasks);
            } catch (CancellationException ce) {
                Log.d(TAG, String.format("doInBackground: isCancelled=%s, taskURL=%s CANCELLED!!!",
                        "" + isCancelled(), mURL));
                bitmapResult = new BitmapResult(urlIdentifier, null, tasks);
            } catch (Exception e) {
                Log.e(TAG, String.format("ERROR! doInBackground: isCancelled=%s, taskURL=%s",
                        "" + isCancelled(), mURL));
                e.printStackTrace();
                // A null bitmaps list makes every captured callback receive
                // onBitmapFailedToDownload.
                bitmapResult = new BitmapResult(urlIdentifier, null, tasks);
            }
            return bitmapResult;
        }

        /**
         * Once complete, deliver the bitmaps or failures to the callbacks.
         */
        @Override
        protected void onPostExecute(BitmapResult result) {
            // Runs on the UI thread, so all callbacks are invoked there.
            if (result == null) {
                Log.d(TAG, String.format(
                        "onPostExecute: result.urlIdentifier=NULL, taskURL=%s, isCancelled=%s",
                        result.urlIdentifier, "" + isCancelled()));
            } else {
                assert (result.urlIdentifier != null);
                Log.d(TAG, String.format("onPostExecute: result.urlIdentifier=%s, taskURL=%s",
                        result.urlIdentifier, mURL));
            }

            Pair<List<IBitmapLoaded>, List<ImageRequest>> tasks = null;

            // Fall back to removing the entry here when doInBackground did not capture it, so the
            // lookup table does not keep a dead task for this URL.
            if (result != null && result.tasks != null)
                tasks = result.tasks;
            else
                tasks = removeTaskByUrl(mURL);

            if (isCancelled()) {
                Log.d(TAG, "onPostExecute: CANCELLED!" + mURL);
            } else {
                // No callbacks means either nothing registered or the entry was removed by
                // cancellation.
                if (tasks == null || tasks.first == null) {
                    // Nothing to deliver
                } else {
                    // Set the final bitmaps or notify of failures on all the requests
                    Iterator<Bitmap> iterBitmaps = null;

                    Iterator<IBitmapLoaded> iterCallbacks = tasks.first.iterator();
                    Iterator<ImageRequest> iterRequest = tasks.second.iterator();

                    if (result != null && result.bitmaps != null) {
                        iterBitmaps = result.bitmaps.iterator();
                    }

                    while (iterCallbacks.hasNext()) {
                        IBitmapLoaded callback = iterCallbacks.next();
                        // tasks.first and tasks.second come from the same entry and have equal
                        // length.
                        ImageRequest request = iterRequest.next();

                        Bitmap bitmap = null;
                        if (iterBitmaps != null) {
                            // Bitmap list was sized from the same callback list, so it has exactly
                            // one element per callback.
                            bitmap = iterBitmaps.next();
                        }

                        if (result == null || bitmap == null) {
                            callback.onBitmapFailedToDownload(request);
                        } else {
                            callback.onBitmapLoaded(bitmap, request);
                        }
                    }
                }
            }
        }

        @Override
        protected void onCancelled(BitmapResult result) {
            if (result == null) {
                Log.d(TAG, String.format("onCancelled: result.urlIdentifier=NULL, taskURL=%s",
                        mURL));
            } else {
                Log.d(TAG, String.format("onCancelled: result.urlIdentifier=%s, taskURL=%s",
                        result.urlIdentifier, mURL));
            }
        }
    }

    private static final String TAG = "ImageWorker";

    protected Context mContext;
    private ImageCache mImageCache;
    /**
     * Guarded by mTableLock, as is mTagTable; both must be changed together so a tag never lists a
     * URL with no entry.
     */
    private final Map<String, LoadImageEntry> mLookupTable = new HashMap<String, LoadImageEntry>(); // key is URL
    private final Map<String, ArrayList<String>> mTagTable = new HashMap<String, ArrayList<String>>(); // key is TAG, values are URLs
    private final ReentrantLock mTableLock = new ReentrantLock();

    /**
     * Save the Context.
     */
    protected ImageWorker(Context ctx) {
        mContext = ctx;
    }

    /**
     * @return the image cache
     */
    public ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * Set the image worker's cache.
     * 
     * @param cache
     *            the image cache
     */
    public void setImageCache(ImageCache cache) {
        mImageCache = cache;
    }

    /**
     * Retrieves the bitmap for a given URL and set of ImageOptions, optionally
     * from disk. It does not read from the network or execute additional
     * processBitmap or processBitmapOptions.
     * 
     * @param urlIdentifier
     *            the URL to the resource (e.g. thumb.jpg)
     * @param options
     *            ImageOptions used to transform the Bitmap
     * @param readFromDisk
     *            whether to read from disk
     * @return the Bitmap if the Bitmap has already been cached or null.
     */
    public Bitmap getImageLocally(String urlIdentifier, ImageOptions options,
            boolean readFromDisk) {
        ImageRequest request = new ImageRequest(urlIdentifier, options);
        return getImageLocally(request, readFromDisk);
    }

    /**
     * Same as above but for a complete request with a URL.
     */
    public Bitmap getImageLocally(ImageRequest request, boolean readFromDisk) {
        Bitmap bitmap = null;
        if (mImageCache != null) {
            bitmap = mImageCache.getBitmapFromMemCache(request);
        }
        // A disk hit is promoted to memory so the next lookup avoids the disk.
        if (readFromDisk && bitmap == null && mImageCache != null) {
            bitmap = mImageCache.getBitmapFromDiskCache(request);
            if (bitmap != null) {
                mImageCache.addBitmapToCache(request, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Retrieves the bitmap for a given URL and set of ImageOptions, reading
     * from cache or disk if possible. This call does not return until the
     * Bitmap is available; it will read from the network as well. This is a
     * convienence wrap of the implementation which takes in an
     * ImageRequest.
     * 
     * @param urlIdentifier
     *            the URL to the resource (e.g. thumb.jpg)
     * @param options
     *            ImageOptions used to transform the Bitmap
     * @return the bitmap or null if the processBitmap returned null
     */
    public Bitmap getImage(String urlIdentifier, ImageOptions options) {
        ImageRequest request = new ImageRequest(urlIdentifier, options);
        return getImage(request);
    }

    /**
     * Same as above but for a complete request with a URL.
     */
    public Bitmap getImage(ImageRequest request) {
        // Runs synchronously on the calling thread and bypasses the lookup table, so it can
        // download a URL that a task is already fetching.
        Bitmap bitmap = getImageLocally(request, true);
        if (bitmap == null) {
            bitmap = processBitmap(request.urlString, null);

            if (bitmap != null) {
                // Unlike the task path, only the transformed bitmap is cached here, not the raw
                // one.
                bitmap = processBitmapOptions(request.options, bitmap);
            }
            if (bitmap != null && mImageCache != null) {
                mImageCache.addBitmapToCache(request, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Load an image specified by the URL into the BitmapDisplayer. The call
     * returns immediately and the ImageManagement callback is called later on
     * the UI thread.
     * <p>
     * If there is an outstanding BitmapWorkerTask running, the request and the
     * callback are stored and the results are sent when the task completes (-
     * if the task is successfully cancelled, we may (re-)start the image
     * download depending on timing).
     * <p>
     * 
     * @param urlIdentifier
     *            the URL (e.g. thumb.jpg)
     * @param bitmapDisplayer
     *            the Displayer which will receive the Bitmap
     * @param key
     *            the tag identifying the request
     */
    public void loadImage(String urlIdentifier, IBitmapLoaded bitmapDisplayer, String key) {
        ImageRequest request = new ImageRequest(urlIdentifier, ImageOptions.DEFAULT);
        loadImage(request, bitmapDisplayer, key);
    }

    /**
     * Load an image specified the URL and ImageOptions into the BitmapDisplayer
     * . The call returns immediately and the ImageManagement callback is called
     * later on the UI thread. This is the same as the method with the same
     * name and an ImageRequest except that an ImageRequest is created within
     * this call.
     */
    public void loadImage(String urlIdentifier, ImageOptions options,
            IBitmapLoaded bitmapDisplayer, String key) {
        ImageRequest request = new ImageRequest(urlIdentifier, options);
        loadImage(request, bitmapDisplayer, key);
    }

    /**
     * Load a complete image request specified the URL and ImageOptions into the
     * BitmapDisplayer. The call returns immediately; if the image is in the
     * memory cache the callback is invoked within the call, otherwise it is
     * called later on the UI thread.
     * <p>
     * If there is an outstanding BitmapWorkerTask running, the request and the
     * callback are stored and the results are sent when the task completes (-
     * if the task is successfully cancelled, we may (re-)start the image
     * download depending on timing).
     * <p>
     * <ul>
     * <li>If the image is in memory, return it within the call.</li>
     * <li>If the image is on disk, spawn a task to retrieve it.</li>
     * <li>If the image is not found, process it and store in the cache (memory/disk).</li>
     * <li>Concurrent requests for the same URL share a single download.</li>
     * </ul>
     */
    public void loadImage(ImageRequest request, IBitmapLoaded bitmapDisplayer, String key) {
        Bitmap b = null;

        // Grab from cache if possible
        if (mImageCache != null) {
            b = mImageCache.getBitmapFromMemCache(request);
        }
        // Load from memory if possible
        if (b != null) {
            // A memory hit calls the callback synchronously on the calling thread, before
            // loadImage returns, and nothing is recorded under the tag.
            bitmapDisplayer.onBitmapLoaded(b, request);
        }
        // Otherwise initiate async task (which also reads the disk)
        else {
            loadImageAsync(request, bitmapDisplayer, key);
        }
    }

    /**
     * Blocks until the outstanding download for the URL completes or the
     * timeout elapses; returns immediately if there is none.
     */
    public void waitOnDownload(String urlIdentifier, long timeoutMilliseconds) {
        BitmapWorkerTask task = null;
        // Only the task reference is read under the lock; blocking on get() while holding it would
        // stall every other load and the task's own removal.
        mTableLock.lock();
        try {
            LoadImageEntry loadImageEntry = mLookupTable.get(urlIdentifier);
            if (loadImageEntry != null) {
                task = loadImageEntry.getTask();
            }
        } finally {
            mTableLock.unlock();
        }
        if (task != null) {
            try {
                // A non-positive timeout makes get() fail at once, so the call returns without
                // waiting.
                task.get(timeoutMilliseconds, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // Timeouts, cancellation and failures are ignored
            }
        }
    }

    /**
     * Test hook exposing cancelLoadImage.
     */
    public void cancelLoadImage_TEST(String urlIdentifier) {
        cancelLoadImage(urlIdentifier);
    }

    /**
     * Cancel the image load request associated with the URL. This method will
     * also terminate the task processing the URL. This method also remove the
     * associated tag and the IBitmapLoaded callback.
     * <p>
     * The UI should make best effort to cancel processing of no longer
     * required images.
     * <p>
     * There may be additional callbacks received or outstanding even after this
     * method returns if:
     * <ul>
     * <li>the cancel fails to actually cancel the download</li>
     * <li>the cancel is called after the download is complete</li>
     * </ul>
     * The calling method is responsible for ignoring any such callbacks.
     * <p>
     * NOTE: this method may be delayed if there are locks around the whole
     * table of download tasks.
     */
    private void cancelLoadImage(String urlIdentifier) {
        mTableLock.lock();
        try {
            // cancel(true) interrupts the worker thread; the entry is removed regardless, so
            // callbacks attached later start a fresh task.
            LoadImageEntry loadImageEntry = mLookupTable.get(urlIdentifier);
            if (loadImageEntry != null)
                loadImageEntry.getTask().cancel(true);

            // Remove the LoadImageEntry
            removeTaskByUrl(urlIdentifier);
        } finally {
            mTableLock.unlock();
        }
    }

    /**
     * Cancel all of the image load requests for the tag. For each task to be
     * canceled, a find and cancel operation is performed in which caveats
     * discussed in cancelLoadImage must be considered.
     */
    public void cancelLoadImagesByTag(String key) {
        mTableLock.lock();
        try {
            // cancelLoadImage re-locks the ReentrantLock it already holds, and its removeTaskByUrl
            // edits other tags' lists and this tag's list through removeUrlFromTagTable.
            List<String> urls = mTagTable.get(key);
            if (urls != null) {
                for (String url : urls) {
                    // Does not alter the ArrayList in which we are iterating
                    LoadImageEntry loadImageEntry = mLookupTable.get(url);
                    if (loadImageEntry != null) {
                        loadImageEntry.removeCallbackByTag(key);
                        // The download is only cancelled when no other tag still waits for this
                        // URL.
                        if (loadImageEntry.getCallbacks().size() == 0) {
                            cancelLoadImage(url);
                        }
                    }
                }
                // Remove the tag mapping
                mTagTable.remove(key);
            }
        } finally {
            mTableLock.unlock();
        }
    }

    /**
     * Implemented to download the data for the URL and construct the raw
     * bitmap.
     * <p>
     * Must use the urlIdentifier to read the data and construct the final
     * bitmap, but must NOT call any of the getImage... methods.
     * 
     * @param urlIdentifier
     *            the URL for which to return a bitmap
     * @param task
     *            the worker task on which we're currently executing, or null
     * @return the final Bitmap
     */
    protected abstract Bitmap processBitmap(String urlIdentifier, BitmapWorkerTask task);

    /**
     * Implemented to apply any additional processing based on the
     * ImageOptions.
     * 
     * @param options
     *            the ImageOptions with which the raw Bitmap is processed.
     * @param rawBitmap
     *            the Bitmap which will be post-processed
     * @return the processed Bitmap
     */
    protected abstract Bitmap processBitmapOptions(ImageOptions options, Bitmap rawBitmap);

    /**
     * Initiates the download, or attaches the callback to an outstanding one.
     */
    private void loadImageAsync(ImageRequest request, IBitmapLoaded callback, String tag) {
        // Must obtain the lock before retrieving the BitmapWorkerTask
        mTableLock.lock();

        try {
            LoadImageEntry loadImageEntry = mLookupTable.get(request.urlString);

            // A cancelled task will never deliver, so a new request must not attach to it.
            if (loadImageEntry != null && loadImageEntry.getTask().isCancelled()) {
                // The existing task was cancelled; drop it and start a new one
                Log.d(TAG, String.format(
                        "loadImageAsync: urlIdentifier=%s, unlikely re-add", request.urlString));
                removeTaskByUrl(request.urlString);
                loadImageEntry = null;
            }

            if (loadImageEntry != null) {
                // There is an outstanding task; add our callback
                if (loadImageEntry.addCallback(callback, tag, request)) {
                    addUrlToTagTable(tag, request.urlString);
                } else {
                    // The existing task has already finished
                    assert (false) : "A BitmapWorkerTask is completed but not correctly processed";
                }
                return;
            } else {
                BitmapWorkerTask task = new BitmapWorkerTask(request.urlString);
                loadImageEntry = new LoadImageEntry(task);

                // The entry is put in the table and fully populated before execute(), so the
                // background removal always finds it with this callback.
                if (loadImageEntry.addCallback(callback, tag, request)) {
                    // Note, we store the callback in LoadImageEntry before we
                    // put() or execute(), so the task always finds it.
                    mLookupTable.put(request.urlString, loadImageEntry);
                    addUrlToTagTable(tag, request.urlString);
                    // LIFO executor: the most recent request runs first.
                    task.executeOnExecutor(SearchManager.LIFO_THREAD_POOL_EXECUTOR,
                                           request.urlString);
                } else {
                    assert (false) : "Failed to add callback to brand new BitmapWorkerTask";
                }
            }
        } finally {
            mTableLock.unlock();
        }
    }

    /**
     * Adds the url to the list of urls for the tag.
     */
    private void addUrlToTagTable(String tag, String urlIdentifier) {
        assert (mTableLock.isHeldByCurrentThread());

        if (tag != null) {
            ArrayList<String> urls = mTagTable.get(tag);
            if (urls == null) {
                urls = new ArrayList<String>();
                mTagTable.put(tag, urls);
            }

            // Duplicates are allowed, so a tag used twice for one URL lists it twice;
            // removeUrlFromTagTable removes one occurrence per call.
            urls.add(urlIdentifier);
        }
    }

    /**
     * Removes a given url from the tag table
     */
    private void removeUrlFromTagTable(String tag, String urlIdentifier) {
        assert (mTableLock.isHeldByCurrentThread());

        if (tag != null) {
            ArrayList<String> urls = mTagTable.get(tag);

            if (urls != null) {
                urls.remove(urlIdentifier);

                // If the list is now empty, clean it up
                if (urls.size() == 0) {
                    mTagTable.remove(tag);
                }
            }
        }
    }

    /**
     * Removes the LoadImageEntry based on the URL. This also removes the
     * LoadImageEntry from the mTagTable. If no entry is found, this returns
     * null.
     * 
     * @param urlIdentifier
     *            the URL of the entry
     * @return the Pair of callbacks and requests; null otherwise
     */
    private Pair<List<IBitmapLoaded>, List<ImageRequest>> removeTaskByUrl(String urlIdentifier) {
        // Reentrant lock: safe to call whether or not the caller already holds it.
        mTableLock.lock();
        try {
            LoadImageEntry loadImageEntry = mLookupTable.remove(urlIdentifier);
            if (loadImageEntry == null) {
                return null;
            }

            List<IBitmapLoaded> callbacks = loadImageEntry.getCallbacks();
            List<ImageRequest> requests = loadImageEntry.getRequests();

            // Each tag held by the entry removes one URL occurrence, matching one add per
            // callback.
            for (String tag : loadImageEntry.getTags()) {
                removeUrlFromTagTable(tag, urlIdentifier);
            }

            return new Pair<List<IBitmapLoaded>, List<ImageRequest>>(callbacks, requests);
        } finally {
            mTableLock.unlock();
        }
    }

}
