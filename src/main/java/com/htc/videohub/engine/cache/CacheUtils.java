package com.htc.videohub.engine.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CacheUtils {
    public static final int IO_BUFFER_SIZE = 8 * 1024;

    // Disable default constructor
    private CacheUtils() {}

    /**
     * Check if external storage is built-in or removable.
     * This method will be the same as {@link Environment#isExternalStorageRemovable()}
     *
     * @return true if external storage is removable (like an SD card), false
     *         otherwise.
     */

    @SuppressLint("NewApi")
    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /**
     * Get the external app cache directory.
     * This method will be the same as {@link Context#getExternalCacheDir()}
     *
     * @param context The context to use
     * @return The external cache dir
     */

    @SuppressLint("NewApi")
    public static File getExternalCacheDir(Context context) {
        assert(context != null);
        // May return null when external storage is not mounted, so callers must handle a missing
        // directory.
        return context.getExternalCacheDir();
    }

    /** Available byte size of the file system holding the given path.
      * @param path The path to check.
      * @return  the usable space in bytes.
      */
    @SuppressLint("NewApi")
    public static long getUsableSpace(File path) {
        // Usable space counts only bytes this app may write, which can be less than the free
        // space.
        return path.getUsableSpace();
    }

    /** Block byte size of the file system holding the given path.
      * @param path The full path to be calculated.
      * @return  the block size of the file system.
      */
    public static long getBlockByteSize(String path) {
        StatFs stats = new StatFs(path);
        // The value is in bytes per block, not total size.
        return stats.getBlockSize();
    }

    public static int getMemoryClass(Context context) {
        assert(context != null);
        // The memory class is the per-app heap limit in megabytes, useful for sizing an in-memory
        // cache.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
