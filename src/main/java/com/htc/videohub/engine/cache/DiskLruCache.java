/*
 * Stores bitmaps and strings as files in one cache directory, under names built from the hash of a
 * key's URL string plus its extras hash. An in-memory index keeps per-URL SparseArrays of paths
 * and rounded sizes, and an insertion-ordered key set drives eviction. Writes go to a random temp
 * file, which is renamed to its final name under the mFileMap lock and then recorded by putInMap;
 * putInMap calls flushCache, which evicts keys from the front of the set until the total fits the
 * limit. Reads go straight to the computed path. A successful read re-registers the file; a failed
 * one deletes it and its index entry. Instances come only from openCache, which sizes the limit
 * from disk space and scrubs old files before use.
 */
package com.htc.videohub.engine.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.SparseArray;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DiskLruCache {
    private static final String TAG = "DiskLruCache";

    /**
     * Every final cache file name starts with this prefix, so cacheFileFilter and the per-URL
     * sweep in clearAllByUrl match only cache entries and never the tmp_ files.
     */
    private static final String CACHE_FILENAME_PREFIX = "__";
    private static final String TEMP_NAME_PREFIX = "tmp_";

    private static final boolean DEFAULT_TOUCH_FILES_ON_READ = false;

    /**
     * Cap applied by openCache when the external directory is not in use: 10*1024*1024 = 10485760
     * bytes.
     */
    private static final long INTERNAL_STORAGE_SIZE_BYTES = 10*1024*1024;
    
    /*
     * This is approximate. The calculation is 'filesAlreadyInCacheDir + usableSpaceOnFilesystem' 
     * Then Use some percentage of that 
     */
    private static final double TOTAL_FILESYSTEM_FRACTION = 0.5;
    
    /**
     * File sizes are counted in 512-byte units, so a 10-byte file counts as 512 and a 513-byte
     * file counts as 1024.
     */
    private static final long ROUND_SIZE_TO_NEAREST_BYTES = 512L;

    private static final boolean USE_URL_BASED_FILENAMES = false;
    

    private static final Random tempNameGenerator = new Random();
    
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(CACHE_FILENAME_PREFIX);
        }
    };

    /**
     * Orders files by oldest modification time first, so that the scrub deletes the oldest files
     * while the total is still over the limit.
     */
    private static Comparator<File> lastModifiedComparator = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return f1.lastModified() < f2.lastModified() ? -1 : f1.lastModified() == f2.lastModified() ? 0 : 1; 
        }
    };

    // accessed under the mFileMap mutex
    private long cacheByteSize = 0;
    /**
     * The constructor always replaces this value with a limit derived from disk space.
     */
    private long maxCacheByteSize = 5*1024*1024;

    /**
     * Defaults read by BitmapEntryWriter on each write; setBitmapCompressParams replaces them.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 70;

    private final File mCacheDir;

    /**
     * Set from a constant that is false, so getEntryFromDisk does not call touchFile.
     */
    private final boolean mTouchFilesOnRead;
    
    /**
     * Index record for one cached file; sizeInBytes is the rounded size that is added to and
     * subtracted from cacheByteSize.
     */
    private class FileData {
        public final String path;
        public final long sizeInBytes;
        
        public FileData(String pathIn, long sizeInBytesIn) {
            path = pathIn;
            sizeInBytes = sizeInBytesIn;
        }
    }
    /**
     * Maps URL string to a SparseArray keyed by extrasHashCode. A synchronizedMap locks on its own
     * wrapper, so the synchronized(mFileMap) blocks below share that same lock and keep compound
     * updates atomic.
     */
    private final Map<String, SparseArray<FileData>> mFileMap = Collections.synchronizedMap(new HashMap<String, SparseArray<FileData>>());
    
    /**
     * Not thread-safe on its own, so it is only touched while holding the mFileMap lock.
     */
    private final LinkedHashSet<UrlCacheKey> mKeysForLru = new LinkedHashSet<UrlCacheKey>();
    
    private DiskLruCache(File cacheDir, long maxByteSize, long deleteFilesOlderThanTimeMillis) {
        // The index starts empty; files left from earlier runs are registered only when
        // containsKey or a read finds them on disk.
        assert cacheDir.isDirectory();
        assert cacheDir.canWrite();
        mCacheDir = cacheDir;
        
        List<File> oldFiles = Arrays.asList(mCacheDir.listFiles(cacheFileFilter));
        long totalFilesSizeBytes = 0;
        for (File file : oldFiles) {
            if (file.isFile()) {
                totalFilesSizeBytes += getFileByteSize(file);
            }
        }
        
        // 'filesAlreadyInCacheDir + usableSpaceOnFilesystem' 
        long maxBytesAvailable = totalFilesSizeBytes + CacheUtils.getUsableSpace(mCacheDir);
        
        // Example: 30 MB of existing files plus 10 MB usable gives 40 MB available, so 20 MB is
        // allowed.
        long maxBytesAllowed = (long) (maxBytesAvailable * TOTAL_FILESYSTEM_FRACTION);
        long blockByteSize = CacheUtils.getBlockByteSize(mCacheDir.getAbsolutePath());

        // Example: a requested 8,000,000 bytes against a 20 MB allowance with 4096-byte blocks
        // becomes 1953*4096 = 7,999,488 bytes.
        maxCacheByteSize = roundDownToNearest(Math.min(maxByteSize,  maxBytesAllowed), blockByteSize);
        mTouchFilesOnRead = DEFAULT_TOUCH_FILES_ON_READ;

        // Must run after maxCacheByteSize is set, because the scrub compares the running total
        // against it.
        scrubDirectoryOfOldFiles(oldFiles, totalFilesSizeBytes, deleteFilesOlderThanTimeMillis);
    }

    private void putInMap(UrlCacheKey key, FileData data) {
        if (key == null || data == null) {
            return;
        }
        
        synchronized (mFileMap) {
            SparseArray<FileData> values = mFileMap.get(key.urlString);
            if(values == null) {
                values = new SparseArray<FileData>();
                mFileMap.put(key.urlString, values);
            }

            // Read before the write so the old size can be subtracted; SparseArray.append replaces
            // an existing key, so a rewrite of the same key is not counted twice.
            FileData oldData = values.get(key.extrasHashCode);
            values.append(key.extrasHashCode, data);

            if (oldData != null) {
                cacheByteSize -= oldData.sizeInBytes;
            }
            
            cacheByteSize += data.sizeInBytes;
            mKeysForLru.add(key);
        }
        // Java locks are reentrant, so this also works when putEntry calls putInMap while already
        // holding the mFileMap lock.
        flushCache();
    }
    
    /**
     * The key must be non-null, because it is dereferenced without a check. Returns null when
     * either the URL or the extras hash has no entry.
     */
    private FileData getFromMap(UrlCacheKey key) {
        FileData data = null;
        synchronized (mFileMap) {
            SparseArray<FileData> values = mFileMap.get(key.urlString);
            if (values != null) {
                data = values.get(key.extrasHashCode);
                if (data != null) {
                    // Note: only update the LRU order when we actually have a value
                    mKeysForLru.add(key);
                }
            }
        }

        return data;
    }

    // returns the data that was removed
    private FileData removeFromMap(UrlCacheKey key) {
        if (key == null) {
            return null;
        }

        synchronized (mFileMap) {
            SparseArray<FileData> values = mFileMap.get(key.urlString);
            if (values == null) {
                return null;
            }
            
            FileData data = values.get(key.extrasHashCode);
            if (data != null) {
                values.remove(key.extrasHashCode);

                cacheByteSize -= data.sizeInBytes;
                mKeysForLru.remove(key);

                // Drops an emptied per-URL array, so a non-null value in mFileMap always has at
                // least one entry.
                if (values.size() == 0) {
                    mFileMap.remove(key.urlString);
                }
            }

            return data;
        }
    }

    private void removeAllFromMap() {
        synchronized (mFileMap) {
            mFileMap.clear();
            cacheByteSize = 0;
            mKeysForLru.clear();
        }
    }
    
    private boolean mapContainsKey(UrlCacheKey key) {
    	return null != getFromMap(key);
    }

    /**
     * Returns null when no cache directory can be determined, or when the path is not a writable
     * directory after the mkdir attempt.
     */
    public static DiskLruCache openCache(Context context, String uniqueName, long maxByteSize, long deleteFilesOlderThanTimeMillis) {
        File cacheDir = getDiskCacheDir(context, uniqueName);
        DiskLruCache DiskLruCache = null;

        if (cacheDir == null) {
            Log.d(TAG, "Unable to open cache");
        } else {
            Log.d(TAG, "Opening cache at: " + cacheDir.getAbsolutePath());
            if (!cacheDir.exists()) {
                // The mkdir result is ignored; the isDirectory and canWrite check below decides
                // whether a cache is created.
                cacheDir.mkdir();
            }
            
            if (!getUseExternalDirectory()) {
                // Example: a request for 50 MB on internal storage is reduced to 10485760 bytes.
                maxByteSize = Math.min(INTERNAL_STORAGE_SIZE_BYTES,  maxByteSize);
            }

            if (cacheDir.isDirectory() && cacheDir.canWrite()) {
                DiskLruCache = new DiskLruCache(cacheDir, maxByteSize, deleteFilesOlderThanTimeMillis);
            }
        }

        return DiskLruCache;
    }

    // Note: sorts the list passed in
    private void scrubDirectoryOfOldFiles(List<File> files, long totalFilesByteSize, long deleteFilesOlderThanTimeMillis) {
        // Oldest files come first, so the size condition below removes the oldest files until the
        // running total drops to the limit.
        Collections.sort(files, lastModifiedComparator);

        final long now = System.currentTimeMillis();
        for (File file : files) {
            // A file is deleted if it has the temp prefix, if the running total is still above the
            // limit, or if it is older than the threshold. Example: with 12 MB on disk and a 10 MB
            // limit, the oldest files go until the total is at most 10 MB; after that, only aged
            // files go.
            if (file.getName().startsWith(TEMP_NAME_PREFIX) || totalFilesByteSize > maxCacheByteSize || (now - file.lastModified()) > deleteFilesOlderThanTimeMillis) {
                totalFilesByteSize -= getFileByteSize(file);
                file.delete();
            } else {
                continue;
            }
        }
    }
    
    /**
     * Checks the file's age on disk, not the index. It deletes the file directly, without the
     * rename step, and returns true only when the file existed and was older. Example: a 60000 ms
     * threshold and a file modified 90 s ago gives deletion and true.
     */
    public boolean removeEntryIfOlderThanTime(UrlCacheKey key, long olderThanDurationMillis) {
        String filename = createFilePath(key);
        File file = new File(filename);
        if (file != null && file.exists()) {
            long lastModifiedTimeMillis = file.lastModified();
            long now = System.currentTimeMillis();
            if ((now - lastModifiedTimeMillis) > olderThanDurationMillis) {
                file.delete();
                removeFromMap(key);
                return true;
            }
        }
        
        return false;
    }

    private long roundUpToNearest(long sizeBytes, long roundToNearestBytes) {
        // Ceiling to a multiple: roundUpToNearest(10, 512) = (10+511)/512*512 = 512, and a size of
        // 0 stays 0.
        return ((sizeBytes + roundToNearestBytes - 1) / roundToNearestBytes) * roundToNearestBytes;
    }
    
    private long roundDownToNearest(long sizeBytes, long roundToNearestBytes) {
        // Floor to a multiple: roundDownToNearest(1000, 512) = 512.
        return (sizeBytes/roundToNearestBytes)*roundToNearestBytes;
    }

    /*
     * Files are stored on disk in round_size_to_nearest_bytes blocks.  So 10Bytes is really 512 bytes
     */
    private long getFileByteSize(File file) {
        return roundUpToNearest(file.length(), ROUND_SIZE_TO_NEAREST_BYTES);
    }
    
    private abstract class CacheEntryWriter<T> {
        protected final T mData;
        
        public CacheEntryWriter(T data) {
            mData = data;
        }

        /**
         * Returns the written file, or null when the file cannot be opened or the subclass write
         * reports failure; a partly written file is deleted in that case.
         */
        public File writeToDisk(String fileName) {
            File file = new File(fileName);
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            OutputStream out = new BufferedOutputStream(fileOutputStream, 8 * 1024);
            boolean success = writeToOutputStream(out);
            // Closing the buffered stream first flushes its 8 KB buffer before the underlying
            // stream is closed.
            Utils.tryCloseHandle(out);
            Utils.tryCloseHandle(fileOutputStream);
            
            if (!success) {
                if (file != null) {
                    file.delete();
                    file = null;
                }
            }

            return file;
        }
        
        protected abstract boolean writeToOutputStream(OutputStream out);
    };
    
    private class BitmapEntryWriter extends CacheEntryWriter<Bitmap> {
        public BitmapEntryWriter(Bitmap data) {
            super(data);
        }

        @Override
        protected boolean writeToOutputStream(OutputStream out) {
            // Bitmap.compress returns false on failure, and writeToDisk then deletes the partial
            // file.
            return mData.compress(mCompressFormat, mCompressQuality, out);
        }
    }
    
    private class StringEntryWriter extends CacheEntryWriter<String> {
        public StringEntryWriter(String data) {
            super(data);
        }

        @Override
        protected boolean writeToOutputStream(OutputStream out) {
            try {
                // getBytes uses the platform default charset, which matches the
                // Charset.defaultCharset decode in StringEntryReader.
                out.write( mData.getBytes() );
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Writes to a temp file and renames it into place under the lock, so the final path only
     * receives a fully written file. If the write or the rename fails, the temp file is removed
     * and an error is logged.
     */
    private <T> void putEntry(UrlCacheKey key, CacheEntryWriter<T> entry) {
        String filename = createFilePath(key);
        File file = entry.writeToDisk(createTempFilename());
        if (file != null) {
            // Size is measured before the rename, while the file still has its temp name.
            long fileByteSize = getFileByteSize(file);
            synchronized (mFileMap) {
            	boolean success = file.renameTo(new File(filename)); 
            	if (success) {
                    putInMap(key, new FileData(filename, fileByteSize));
                    return;
            	}
            }
            
            file.delete();
        }

        Log.e(TAG, "Failed to add file to cache: " + filename);
    }
    
    /**
     * For each tracked entry, it renames the file aside under the lock and subtracts its size and
     * LRU key. The renamed files are deleted after the lock is released. A final sweep then
     * deletes any untracked files on disk that start with this URL's prefix.
     */
    public void clearAllByUrl(final String urlIdentifier) {
        List<File> filesToDelete = new LinkedList<File>();
        synchronized (mFileMap) {
            SparseArray<FileData> entries = mFileMap.get(urlIdentifier);
            Log.d(TAG, "DISKCACHE: clearAllByUrl: Url=" + urlIdentifier + ", " + (entries == null ? "NOENTRIES" : entries.size()));
            if (entries != null) {
                for (int i =  0; i < entries.size(); ++i) {
                    Log.d(TAG, "DISKCACHE: ENTRY: " + entries.valueAt(i).path + ", entries.keyAt(i) is " + entries.keyAt(i));
                    File filePendingDelete = renameFileForSafeDeleting(new File(entries.valueAt(i).path));
                    if (filePendingDelete != null) {
                        filesToDelete.add(filePendingDelete);
                    }
                    
                    mKeysForLru.remove(new UrlCacheKey(urlIdentifier, entries.keyAt(i)));
                    cacheByteSize -= entries.valueAt(i).sizeInBytes;
                }

                mFileMap.remove(urlIdentifier);
            }
        }
        
        for (File file : filesToDelete) {
            file.delete();
        }
        
        /* 
         * Also delete files on disk for this URL that are not tracked in the map.
         */
        
        final String urlPrefix = createUrlPartOfFilename(urlIdentifier);
        FilenameFilter urlFileFiler = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(urlPrefix);
            }
        };

        File[] filesWithUrlPrefix = mCacheDir.listFiles(urlFileFiler);
        if (filesWithUrlPrefix != null) {
            for (File file : filesWithUrlPrefix) {
                file.delete();
            }
        }
    }

    /**
     * Removes only the one key, and only when its URL has tracked entries; an untracked file for
     * the key stays on disk.
     */
    public void clearAllByKey(final UrlCacheKey key) {
        List<File> filesToDelete = new LinkedList<File>();
        String urlIdentifier = key.urlString;
        synchronized (mFileMap) {
            SparseArray<FileData> entries = mFileMap.get(urlIdentifier);
            Log.d(TAG, "DISKCACHE: clearAllByKey: Url=" + urlIdentifier + ", " + "#Entries=" + (entries == null ? "NOENTRIES" : entries.size()));
            if (entries != null) {
            	FileData fileData = removeFromMap(key);
            	if (fileData != null) {
            		Log.d(TAG, "DISKCACHE: ENTRY: " + fileData.path + ", entries.keyAt(i) is " + key);
            		File filePendingDelete = renameFileForSafeDeleting(new File(fileData.path));
            		if (filePendingDelete != null) {
            			filesToDelete.add(filePendingDelete);
            		}
            	}
            }
        }
        
        for (File file : filesToDelete) {
            file.delete();
        }
    }

    public void putBitmap(UrlCacheKey key, Bitmap data) {
        putEntry(key, new BitmapEntryWriter(data));
    }

    public void putString(UrlCacheKey key, String data) {
        putEntry(key, new StringEntryWriter(data));
    }

    /**
     * Takes the lock once per eviction, so other threads can run between evictions. Files are
     * renamed inside the lock and deleted only after the loop ends.
     */
    private void flushCache() {
        List<File> filesToDelete = new LinkedList<File>();
        while (true) {
            synchronized (mFileMap) {
                if (cacheByteSize <= maxCacheByteSize || mKeysForLru.isEmpty()) {
                    break;
                }
                UrlCacheKey eldestKey = mKeysForLru.iterator().next();
                FileData eldestFileData = removeFromMap(eldestKey);
                // If the front key has no index data, it is dropped from the set so the loop can
                // move on instead of stalling on it.
                if (eldestFileData == null) {
                    mKeysForLru.remove(eldestKey);
                    continue;
                }
                File eldestFile = new File(eldestFileData.path);

                File filePendingDelete = renameFileForSafeDeleting(eldestFile);
                if (filePendingDelete != null) {
                    filesToDelete.add(filePendingDelete);
                }
            }
        }

        for (File file : filesToDelete) {
            file.delete();
        }
    }


    /**
     * Moves the file to a fresh temp name so its final path is freed at once. If the rename fails,
     * it deletes the file in place and returns null, so callers do not delete it twice.
     */
    private File renameFileForSafeDeleting(final File file) {
        File filePendingDelete = new File(createTempFilename());
        boolean success = file.renameTo(filePendingDelete);
        if (!success) {
            Log.e(TAG, "Failed to rename file marked for removal: " + file.getAbsolutePath());
            file.delete();
            filePendingDelete = null;
        }

        return filePendingDelete;
    }

    private boolean touchFile(File file)
    {
        assert (file != null);
        return file.setLastModified(System.currentTimeMillis());
    }

    /**
     * Implementations return null when the file is missing or unreadable; getEntryFromDisk treats
     * that as a miss.
     */
    private interface EntryReader<T> {
        public T readFromFile(File file);
    }

    private class BitmapEntryReader implements EntryReader<Bitmap> {

        @Override
        public Bitmap readFromFile(File file) {
            Bitmap bitmap = null;
            if (file != null && file.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(file), 8 * 1024);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "File not found: " + file.getAbsolutePath() + ", filename:" + file.getName());
                    inputStream = null;
                }

                if (inputStream != null) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 stores 2 bytes per pixel with no alpha channel.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        Utils.tryCloseHandle(inputStream);
                    }
                }
            }

            return bitmap;
        }
    }

    private class StringEntryReader implements EntryReader<String> {
        @Override
        public String readFromFile(File file) {
            String ret = null;
            if (file != null && file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    FileChannel fileChannel = inputStream.getChannel();
                    // Maps the whole file read-only and decodes it in one step.
                    MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
                    ret = Charset.defaultCharset().decode(byteBuffer).toString();
                } catch (FileNotFoundException e) {
                    ret = null;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                finally {
                    Utils.tryCloseHandle(inputStream);
                }
            }
            
            // An empty file reads as null, so getEntryFromDisk deletes it as a miss.
            if (ret != null && ret.length() == 0) {
                ret = null;
            }

            return ret;
        }
    }

    /**
     * Reads from the computed path instead of the index, so files from earlier runs are found. A
     * hit is re-registered through putInMap, which may evict other entries.
     */
    private <T> T getEntryFromDisk(UrlCacheKey key, EntryReader<T> reader) {
        String filename = createFilePath(key);
        File file = new File(filename);

        final T ret = reader.readFromFile(file);
        if (ret == null) {
            // clean up when the file is missing, empty or unreadable
            file.delete();
            removeFromMap(key);
        } else {
            long fileSize = getFileByteSize(file);
            putInMap(key, new FileData(filename, fileSize));
            if (mTouchFilesOnRead) {
                touchFile(file);
            }
        }
        
        return ret;
    }

    public Bitmap getBitmap(UrlCacheKey key) {
        return getEntryFromDisk(key, new BitmapEntryReader());
    }

    public String getString(UrlCacheKey key) {
        return getEntryFromDisk(key, new StringEntryReader());
    }

    /**
     * Checks the index first and then the disk; a file found on disk is added to the index, which
     * can trigger eviction.
     */
    public boolean containsKey(UrlCacheKey key) {
        boolean hasKey = mapContainsKey(key);
        if (!hasKey) {
	        String existingFilePath = createFilePath(key);
	        File existingFile = new File(existingFilePath);
	
	        if (existingFile.exists()) {
	            long fileSizeInBytes = getFileByteSize(existingFile);
	
	            putInMap(key, new FileData(existingFilePath, fileSizeInBytes));
	            hasKey = true;
	        }
        }

        return hasKey;
    }

    public void clearCache() {
        removeAllFromMap();
        // Deletes cache files directly, without renaming them; tmp_ files are not matched by the
        // filter and stay.
        File[] files = mCacheDir.listFiles(cacheFileFilter);
        for (int i = 0; i < files.length; ++i) {
            files[i].delete();
        }
    }

    public long getCacheByteSize() {
        // The sum of the rounded sizes of indexed files, read without taking the lock.
        return cacheByteSize;
    }
    
    public long getMaxCacheByteSize() {
        return maxCacheByteSize;
    }

    public static boolean getUseExternalDirectory() {
        // True when external storage is mounted, or when it is built in rather than removable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !CacheUtils.isExternalStorageRemovable();
    }

    /**
     * Only builds the path; openCache is what creates the directory.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        assert (context != null);
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        File cachePath = getUseExternalDirectory() ? CacheUtils.getExternalCacheDir(context) : null;
        if (cachePath == null) {
            cachePath = context.getCacheDir();
        }
        if (cachePath == null) {
            return null;
        }

        final String path = cachePath.getPath();
        File uniqueDoodle = new File(path + File.separator + uniqueName);

        return uniqueDoodle;
    }

    private String createUrlPartOfFilename(String urlIdentifier) {
        // The name is the prefix plus the hex of String.hashCode, so URLs with the same hash share
        // a prefix.
        return CACHE_FILENAME_PREFIX + Integer.toHexString(urlIdentifier.hashCode());
    }
    
    public String createFilePath(UrlCacheKey key) {
        assert (mCacheDir != null);
       
        // Example: a URL hash of 0x1a2b with extras 255 gives <dir>/__1a2b_ff; a negative value
        // such as -1 becomes ffffffff.
        return mCacheDir.getAbsolutePath() + File.separator +
            createUrlPartOfFilename(key.urlString) + "_" +
                Integer.toHexString(key.extrasHashCode);
    }

    private String createTempFilename() {
        // nextInt can be negative, so a temp name such as tmp_-42.tmp may contain a minus sign.
        return mCacheDir.getAbsolutePath() + File.separator + TEMP_NAME_PREFIX + tempNameGenerator.nextInt() + ".tmp";
    }

    /**
     * Affects only bitmaps written after the call; existing files keep their format.
     */
    public void setBitmapCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
    }
}
