/*
 * Checks that every SearchCategory is found again by its sent name, and that normalizeQueryString
 * trims the query, splits it on runs of whitespace and lowercases it.
 */
package com.htc.videohub.engine.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** How a keyword search is put to the sources: by category name, and as lower-case words. */
public class SearchQueryOptionsTest {

    @Test
    public void aCategoryIsFoundAgainByTheNameItIsSentUnder() {
        for (SearchQueryOptions.SearchCategory category : SearchQueryOptions.SearchCategory.values()) {
            // assertSame needs the very same constant back, which also means no two categories
            // share a value.
            assertSame(category, SearchQueryOptions.SearchCategory.getSearchCategoryFromString(category.getValue()));
        }
        // A name matching no category gives null.
        assertNull(SearchQueryOptions.SearchCategory.getSearchCategoryFromString("podcasts"));
    }

    @Test
    public void theQueryIsMatchedAsLowerCaseWords() {
        SearchQueryOptions options = new SearchQueryOptions();
        // Leading, trailing and repeated spaces yield no empty words, so this gives exactly
        // {"harbor", "lights"}.
        options.setQueryString("  Harbor   LIGHTS ");
        assertArrayEquals(new String[] {"harbor", "lights"}, options.normalizeQueryString().getWords());
        // A blank query gives an empty array, not one empty word.
        options.setQueryString(" ");
        assertArrayEquals(new String[0], options.normalizeQueryString().getWords());
    }
}
