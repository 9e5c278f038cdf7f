/*
 * Provides social video results for the media source framework. search only answers for the Social
 * or All categories and returns null otherwise. containKeywords decides whether a result matches
 * by checking the title, poster name, poster comment and description in that order. onRegister
 * registers this wrapper as the genre and details supplier for social content.
 */
package com.htc.videohub.engine.data.provider;

import android.os.Bundle;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.OpensenseVideoResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialContentWrapper extends OpensenseContentWrapper implements MediaSource.DetailsSupplier {
    public static final String MEDIA_SOURCE_NAME = "Social";

    /**
     * Handed to the superclass through getSearchableFields.
     */
    private static final String[] SEARCHABLE_COLUMNS = new String[] {
            "stream_title_str",
            "stream_account_name", "stream_attachment_click_action_str", };

    public SocialContentWrapper(HttpQueryWrapper httpQueryWrapper, EngineContext engineContext) {
        super(httpQueryWrapper, engineContext);
    }

    @Override
    public HashMap<String, String> getDataSources() {
        return SocialVideoResult.DATA_SOURCES;
    }

    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }

    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration configuration, SearchQueryOptions searchQueryOptions)
            throws MediaSourceException {
        // For example, a Social or All search goes to the parent search; any other category, such
        // as a movie search, yields null rather than an empty list.
        if (searchQueryOptions.getSearchCategory() == SearchQueryOptions.SearchCategory.Social
                || searchQueryOptions.getSearchCategory() == SearchQueryOptions.SearchCategory.All) {
            return super.search(configuration, searchQueryOptions);
        }
        return null;
    }

    @Override
    protected String[] getSearchableFields() {
        return SEARCHABLE_COLUMNS;
    }

    @Override
    protected boolean containKeywords(String[] searchTermWords, BaseResult result) {
        boolean isKeywordsFound = false;
        // Null search terms mean no filter, so every result counts as a match.
        if (searchTermWords != null) {
            // The cast requires every result passed here to be an OpensenseVideoResult; anything
            // else throws ClassCastException.
            OpensenseVideoResult opensenseVideoResult = (OpensenseVideoResult) result;

            String videoTitle = opensenseVideoResult.getVideoTitle();
            // The fields are lowercased but the terms are not, so a term matches only if it is
            // already lowercase. Once a field matches, the later fields are skipped.
            if (videoTitle != null
                    && containKeywords(searchTermWords, videoTitle.toLowerCase())) {
                isKeywordsFound = true;
            }

            if (!isKeywordsFound) {
                String posterName = opensenseVideoResult.getPosterName();
                if (posterName != null
                        && containKeywords(searchTermWords, posterName.toLowerCase())) {
                    isKeywordsFound = true;
                }
            }

            if (!isKeywordsFound) {
                String posterComment = opensenseVideoResult.getPosterComment();
                if (posterComment != null
                        && containKeywords(searchTermWords, posterComment.toLowerCase())) {
                    isKeywordsFound = true;
                }
            }

            if (!isKeywordsFound) {
                String videoDescription = opensenseVideoResult.getVideoDescription();
                if (videoDescription != null
                        && containKeywords(searchTermWords, videoDescription.toLowerCase())) {
                    isKeywordsFound = true;
                }
            }
        } else {
            isKeywordsFound = true;
        }
        return isKeywordsFound;
    }

    /**
     * Returns true when any single term appears as a substring of content. For example, the terms
     * {"goal", "cat"} match "concatenate" through "cat". An empty term array gives false, and
     * content must not be null; the overload above checks for null before calling.
     */
    protected boolean containKeywords(String[] searchTermWords, String content) {
        boolean isKeywordsFound = false;
        for (String s : searchTermWords) {
            if (content.contains(s)) {
                isKeywordsFound = true;
                break;
            }
        }
        return isKeywordsFound;
    }

    @Override
    public ArrayList<BaseResult> query(String uri, Bundle options) throws MediaSourceException {
        // This source returns no results for URI queries.
        return null;
    }

    @Override
    public void onRegister(MediaSourceManager mediaSourceManager) {
        // Registers for the Social content type and the Social details type.
        mediaSourceManager.registerGenreSupplier(QueryOptions.ContentType.Social, this);
        mediaSourceManager.registerDetailsSupplier(QueryOptions.DetailsType.Social, this);
    }
}
