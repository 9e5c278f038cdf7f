/*
 * Defines what a content provider offers to MediaSourceManager: a name, a registration hook,
 * search and query. The nested interfaces are optional capabilities a source can register during
 * onRegister: details by type and id, details by Uri with a tracking event, and genres by content
 * type.
 */
package com.htc.videohub.engine.data.provider;

import android.net.Uri;
import android.os.Bundle;

import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;

public interface MediaSource<URLProvider>
{    
    public String getName();
    /**
     * Implementations use this to register their optional supplier interfaces; LocalContentWrapper
     * and NewsContentWrapper do so here.
     */
    public void onRegister(MediaSourceManager mediaSourceManager);    
    /**
     * Implementations in these files return null when a search category does not apply to them.
     */
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) throws MediaSourceException;
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) throws MediaSourceException;
    
    public static interface DetailsSupplier
    {
        public BaseResult getItemDetails(ActiveConfiguration currentConfiguration, QueryOptions.DetailsType detailsType, String detailsId) throws MediaSourceException;
    }

    /**
     * Resolves details from a content Uri and names the tracking event to report when those
     * details are viewed.
     */
    public static interface UriDetailsSupplier
    {
        public BaseResult getItemDetails(Uri datasource) throws MediaSourceException;
        public PeelTracker.PeelEvent getDetailsViewedEventId();
    }
    
    /**
     * Lists genres for a content type.
     */
    public static interface GenreSupplier
    {
        public ArrayList<GenreResult> getGenres(QueryOptions.ContentType type) throws MediaSourceException;
    }
}
