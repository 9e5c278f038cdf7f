/*
 * Bulk removal on android.util.LruCache: the caller's filter picks keys and each one goes through
 * the normal remove path.
 */
package com.htc.videohub.engine.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's LruCache, with a way to drop every entry whose key matches a filter.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    /**
     * Chooses the keys that removeAllMatching drops.
     */
    public interface EntryFilter<K> {
        boolean accept(K key);
    }

    public LruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Removes every entry whose key the filter accepts.
     *
     * @return the keys removed
     */
    public synchronized List<K> removeAllMatching(EntryFilter<K> filter) {
        List<K> removed = new ArrayList<K>();
        // snapshot() is a copy, so removing while looping over its keys cannot disturb the
        // iteration.
        for (K key : snapshot().keySet()) {
            if (filter.accept(key)) {
                remove(key);
                removed.add(key);
            }
        }
        return removed;
    }
}
