/*
 * Media source for news videos, built on OpensenseContentWrapper. It supplies the NewsVideoResult
 * data source map and limits search to the News and All categories. It builds each result through
 * the base getVideoResult, passing the extra key "stream_click_action_str". It registers as the
 * genre supplier for News content, although getGenres returns null.
 */
package com.htc.videohub.engine.data.provider;

import android.database.Cursor;
import android.os.Bundle;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.NewsVideoResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsContentWrapper extends OpensenseContentWrapper implements MediaSource.GenreSupplier
{
    public static final String MEDIA_SOURCE_NAME = "News";
    
    public NewsContentWrapper(HttpQueryWrapper httpWrapper, EngineContext engineContext)
    {
        super(httpWrapper, engineContext);
    }
    
    @Override
    public String getName()
    {
        return MEDIA_SOURCE_NAME;
    }
    
    /**
     * Returns the shared static map from NewsVideoResult.
     */
    @Override
    public HashMap<String, String> getDataSources()
    {
        return NewsVideoResult.DATA_SOURCES;
    }
    
    /**
     * Always null, even though onRegister registers this class as the News genre supplier.
     */
    @Override
    public ArrayList<GenreResult> getGenres(QueryOptions.ContentType type) throws MediaSourceException
    {
        return null;
    }
    
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) throws MediaSourceException
    {
        // Any category other than News or All gets null instead of reaching the base search.
        return ( options.getSearchCategory() != SearchQueryOptions.SearchCategory.News && options.getSearchCategory() != SearchQueryOptions.SearchCategory.All ) ? null
                : super.search(currentConfiguration, options);
    }
    
    @Override
    protected BaseResult getVideoResult(Cursor cur, String[] videoPrefs) throws MediaSourceException
    {
        // Delegates to the three-argument base form, adding "stream_click_action_str" as the extra
        // key.
        return getVideoResult(cur, videoPrefs, "stream_click_action_str");
    }
    
    @Override
    public void onRegister(MediaSourceManager mediaSourceManager)
    {
        mediaSourceManager.registerGenreSupplier(QueryOptions.ContentType.News, this);
    }
    
    @Override
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) throws MediaSourceException
    {
        // Always null; generic queries are not handled by this source.
        return null;
    }
}
