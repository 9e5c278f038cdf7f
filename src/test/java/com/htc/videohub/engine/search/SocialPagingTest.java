/*
 * Builds SocialResultMetadata for pages of posts. Each provider has a ProviderMetadata holding the
 * oldest post's id and time (from), the newest post's id and time (to), and a count, and the query
 * options set a maximum of 20. The tests derive follow-up query parameters from a shown page in
 * each direction, merge a later page into a shown one, and sort posts with SocialDataComparator.
 */
package com.htc.videohub.engine.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.ContinuationSocialContentQueryOptions.QueryDirection;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialProvider;
import com.htc.videohub.engine.search.SocialResultMetadata.ProviderMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Social feeds page by the oldest and newest post each provider returned. */
@RunWith(RobolectricTestRunner.class)
public class SocialPagingTest {

    private static Time at(long millis) {
        Time t = new Time(Time.TIMEZONE_UTC);
        t.set(millis);
        return t;
    }

    /**
     * Only a TWITTER entry is added. Its from values are the oldest post and its to values the
     * newest.
     */
    private static SocialResultMetadata page(String fromId, long from, String toId, long to, int count) {
        SocialResultMetadata metadata = new SocialResultMetadata();
        ProviderMetadata twitter = new ProviderMetadata(fromId, at(from), toId, at(to));
        twitter.setCount(count);
        metadata.add(SocialProvider.TWITTER, twitter);
        HashTagSocialContentQueryOptions options = new HashTagSocialContentQueryOptions();
        options.setMaxResults(20);
        metadata.setQueryOptions(options);
        return metadata;
    }

    @Test
    public void newerPostsStartAfterTheNewestShownAndOlderPostsEndAtTheOldest() {
        SocialResultMetadata shown = page("100", 1000000L, "200", 2000000L, 2);

        // For newer posts, the page's newest id and time ("200" at 2,000,000) become the query's
        // start. There is no upper time, and the 20-result limit is taken from the page's options.
        SocialQueryParams newer = new ContinuationSocialContentQueryOptions(shown, QueryDirection.NEWER_POSTS)
                .getQueryParams(SocialProvider.TWITTER);
        assertEquals("200", newer.getFromId());
        assertEquals(2000000L, newer.getFromTime().toMillis(false));
        assertNull(newer.getToTime());
        assertEquals(20, newer.getMaxResults());

        // For older posts, the page's oldest id and time ("100" at 1,000,000) become the query's
        // end, with no start time.
        SocialQueryParams older = new ContinuationSocialContentQueryOptions(shown, QueryDirection.OLDER_POSTS)
                .getQueryParams(SocialProvider.TWITTER);
        assertEquals("100", older.getToId());
        assertEquals(1000000L, older.getToTime().toMillis(false));
        assertNull(older.getFromTime());
    }

    @Test
    public void aLaterPageWidensTheRangeShownAndAddsItsProviders() {
        SocialResultMetadata shown = page("100", 1000000L, "200", 2000000L, 2);
        SocialResultMetadata older = page("50", 500000L, "90", 900000L, 3);
        // This provider has times but no ids.
        ProviderMetadata facebook = new ProviderMetadata(null, at(700000L), null, at(800000L));
        facebook.setCount(1);
        older.add(SocialProvider.FACEBOOK, facebook);

        // Twitter widens to the older page's from ("50") and keeps the shown page's to ("200").
        // Facebook, absent before, is added, and the total count becomes 2 + 3 + 1 = 6.
        shown.include(older);

        ProviderMetadata twitter = shown.get(SocialProvider.TWITTER);
        assertEquals("50", twitter.getFromId());
        assertEquals("200", twitter.getToId());
        assertEquals(800000L, shown.get(SocialProvider.FACEBOOK).getToTime().toMillis(false));
        assertEquals(6, shown.getCount());
    }

    /**
     * A minimal post carrying only the two fields the comparator reads.
     */
    private static BaseResult post(final String id, final long millis) {
        return new BaseResult("test") {
            {
                add("contentId", id);
                add("contentDate", at(millis));
            }
        };
    }

    @Test
    public void postsSortNewestFirstThenByLargerIdWithUndatedPostsLast() {
        // Has no contentDate at all.
        BaseResult undated = new BaseResult("test");
        BaseResult old = post("9", 1000L);
        BaseResult sameTimeSmallId = post("9", 5000L);
        BaseResult sameTimeLargeId = post("10", 5000L);
        List<BaseResult> posts = new ArrayList<BaseResult>(Arrays.asList(undated, old, sameTimeSmallId, sameTimeLargeId));
        // Newest time first. At equal times "10" comes before "9", so ids are compared as numbers,
        // since descending string order would put "9" first. The undated post sorts last.
        Collections.sort(posts, new SocialContentQueryOptions.SocialDataComparator());
        assertSame(sameTimeLargeId, posts.get(0));
        assertSame(sameTimeSmallId, posts.get(1));
        assertSame(old, posts.get(2));
        assertSame(undated, posts.get(3));
    }
}
