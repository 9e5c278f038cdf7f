/*
 * Carries the search text and a category. SearchCategory maps each category to its server name and
 * back. normalizeQueryString and getWords prepare the text for word-by-word matching; normalize
 * returns this so the calls can be chained.
 */
package com.htc.videohub.engine.search;

import java.util.Locale;

/**
 * A keyword search over every media source, limited to one category or not.
 */
public class SearchQueryOptions extends QueryOptions {

    /**
     * Search categories; the value is the category name the guide server takes and answers with.
     */
    public enum SearchCategory {
        All("all"),
        Channel("channels"),
        TvShows("shows"),
        Movies("movies"),
        Sports("sports"),
        Family("family"),
        Social("social"),
        News("news"),
        Local("local");

        private final String mValue;

        SearchCategory(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * The category whose value is the given string, or null.
         */
        public static SearchCategory getSearchCategoryFromString(String value) {
            for (SearchCategory category : values()) {
                // The match is exact and case-sensitive, so "Shows" or " shows" gives null. A null
                // argument also gives null, because equals is called on the category's own value.
                if (category.mValue.equals(value)) {
                    return category;
                }
            }
            return null;
        }
    }

    private String mQueryString = "";
    private SearchCategory mSearchCategory = SearchCategory.All;

    public String getQueryString() {
        return mQueryString;
    }

    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    public SearchCategory getSearchCategory() {
        return mSearchCategory;
    }

    public void setSearchCategory(SearchCategory searchCategory) {
        mSearchCategory = searchCategory;
    }

    /**
     * Lower-cases the query string and trims it, so that it can be matched word by word against
     * lower-cased content.
     */
    public SearchQueryOptions normalizeQueryString() {
        // A null query becomes the empty string; lower-casing follows the device's default locale.
        mQueryString = mQueryString == null ? "" : mQueryString.trim().toLowerCase(Locale.getDefault());
        return this;
    }

    /**
     * The words of the query string, split on white space; none for an empty string.
     */
    public String[] getWords() {
        String query = mQueryString == null ? "" : mQueryString.trim();
        // The isEmpty check matters because splitting "" yields [""], not an empty array. Trimming
        // first keeps a leading space from making an empty first word: "  tv  news " gives ["tv",
        // "news"].
        return query.isEmpty() ? new String[0] : query.split("\\s+");
    }
}
