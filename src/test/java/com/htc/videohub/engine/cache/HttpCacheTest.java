/*
 * Builds an in-memory HttpCache and checks its two ways of dropping entries. clearAllByKey removes
 * one exact key, while clearAllByUrl removes every key with that URL, whatever its second
 * constructor argument.
 */
package com.htc.videohub.engine.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cached answers are dropped by URL (every variant) or by exact key. */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {

    @Test
    public void clearingAUrlDropsAllItsVariantsAndClearingAKeyOnlyThatOne() {
        HttpCache.HttpCacheParams params = new HttpCache.HttpCacheParams("test");
        // With the disk layer off, only the memory cache is exercised.
        params.diskCacheEnabled = false;
        HttpCache cache = new HttpCache(RuntimeEnvironment.getApplication(), params);
        UrlCacheKey guideToday = new UrlCacheKey("http://guide/schedules", 1);
        // Same URL as guideToday but a different second argument, so it is a separate entry that
        // the key-based clear must leave alone.
        UrlCacheKey guideTomorrow = new UrlCacheKey("http://guide/schedules", 2);
        UrlCacheKey countries = new UrlCacheKey("http://guide/countries", 1);
        cache.addResponseToCache(guideToday, "{}");
        cache.addResponseToCache(guideTomorrow, "{}");
        cache.addResponseToCache(countries, "{}");

        cache.clearAllByKey(guideToday);
        assertFalse(cache.containsResponse(guideToday));
        assertTrue(cache.containsResponse(guideTomorrow));

        cache.clearAllByUrl("http://guide/schedules");
        assertFalse(cache.containsResponse(guideTomorrow));
        // A different URL is untouched by the URL-based clear.
        assertTrue(cache.containsResponse(countries));
    }
}
