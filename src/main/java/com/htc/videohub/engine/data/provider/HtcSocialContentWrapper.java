/*
 * Media source for social information and hashtags, either for a show by its peel id or for a
 * sports team by its stats team id. The constructor asks UseTestServerChecker for the social
 * server metadata and hands it to HtcSocialURLs, which builds every endpoint URL. Each get method
 * requests JSON through the inherited helpers with a cache option and parses it. If parsing
 * throws, it clears that URL from the HTTP cache before rethrowing, so the failed response is not
 * served again. The post methods send comma-joined hashtags through putJSONObject. search and
 * query return null, and onRegister registers nothing.
 */
package com.htc.videohub.engine.data.provider;

import android.os.Bundle;
import android.util.Pair;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.UseTestServerChecker;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.PeelIdToHashTagsResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class HtcSocialContentWrapper extends JsonContentWrapper implements MediaSource<HtcSocialURLs>
{
    public static final String MEDIA_SOURCE_NAME = "HtcSocial";
    
    /**
     * HtcSocialURLs keeps its metadata in a static field, so building this wrapper also replaces
     * the metadata read by HtcSocialURLs.isTestServerForSocial.
     */
    private HtcSocialURLs mSocialUrls;
    
    public HtcSocialContentWrapper(EngineContext engineContext)
    {
        super(engineContext);
        
        // The configured social URI is passed to the checker, and the returned pair (test-server
        // flag, base URL) decides which server all endpoints use.
        String urlForSocial = engineContext.getConfigurationUrls().getSocialUri().toString();
        UseTestServerChecker checker = new UseTestServerChecker(engineContext.getContext());
        Pair<Boolean, String> metadata = checker.getMetaDataForSocial(engineContext.getContext(), urlForSocial);
        mSocialUrls = new HtcSocialURLs(metadata);
    }
    
    @Override
    public String getName()
    {
        return MEDIA_SOURCE_NAME;
    }

    /**
     * Registers no supplier with the manager, so the class is reached only through its public
     * methods.
     */
    @Override
    public void onRegister(MediaSourceManager mediaSourceManager)
    {
    }
    
    /**
     * Always null; this source takes no part in general search.
     */
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) throws MediaSourceException
    {
        return null;
    }
    
    /**
     * Always null; generic queries are not handled here.
     */
    @Override
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) throws MediaSourceException
    {
        return null;
    }
    
    /**
     * Cached with CachedQuery; the JSON is parsed with the engine's Android context.
     */
    public HtcSocialInfoResult getHtcSocialInfo(PeelApiConfig config, String peelId) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getHtcSocialInfo(config, peelId);
        JSONObject json = requestJSONObject(url, HttpCacheOptions.CachedQuery);
        try
        {
            return HtcSocialInfoResult.parseJSON(json, getEngineContext().getContext());
        }
        catch(MediaSourceException e)
        {
            // Removes the cached copy of this URL so a response that failed to parse is fetched
            // again next time instead of failing from cache.
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }
    }
    
    /**
     * Uses FiveMinuteCachedQuery rather than CachedQuery; the peel id is also passed to the parser
     * so results carry it.
     */
    public List<PeelIdToHashTagsResult> getHashTags(PeelApiConfig config, String peelId) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getHashTags(config, peelId);
        JSONObject json = requestJSONObject(url, HttpCacheOptions.FiveMinuteCachedQuery);
        try
        {
            return PeelIdToHashTagsResult.parseJSON(json, getEngineContext().getContext(), peelId);
        }
        catch(MediaSourceException e)
        {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }
    }
    
    /**
     * Nothing in the cache is cleared here, so a cached getHashTags response for the same id can
     * still be returned until it expires.
     */
    public void postAddHashTags(PeelApiConfig config, String peelId, Set<String> hashTags) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getAddHashTags(config, peelId, hashTags);
        putJSONObject(url);
    }
    
    public void postRemoveHashTags(PeelApiConfig config, String peelId, Set<String> hashTags) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getRemoveHashTags(config, peelId, hashTags);
        putJSONObject(url);
    }    

    /**
     * Same flow as getHtcSocialInfo but against the sports endpoint, keyed by the stats team id.
     */
    public HtcSocialInfoResult getHtcSportsSocialInfo(PeelApiConfig config, String statsTeamId) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getHtcSportsSocialInfo(config, statsTeamId);
        JSONObject json = requestJSONObject(url, HttpCacheOptions.CachedQuery);
        try
        {
            return HtcSocialInfoResult.parseJSON(json, getEngineContext().getContext());
        }
        catch(MediaSourceException e)
        {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }
    }
    
    /**
     * Same flow as getHashTags against the sports hashtag endpoint; the team id is passed to the
     * parser.
     */
    public List<PeelIdToHashTagsResult> getSportsHashTags(PeelApiConfig config, String statsTeamId) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getSportsHashTags(config, statsTeamId);
        JSONObject json = requestJSONObject(url, HttpCacheOptions.FiveMinuteCachedQuery);
        try
        {
            return PeelIdToHashTagsResult.parseJSON(json, getEngineContext().getContext(), statsTeamId);
        }
        catch(MediaSourceException e)
        {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }
    }
    
    /**
     * Sends the set as one comma-joined POST value via putJSONObject; no cache entry is cleared.
     */
    public void postAddSportsHashTags(PeelApiConfig config, String statsTeamId, Set<String> hashTags) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getAddSportsHashTags(config, statsTeamId, hashTags);
        putJSONObject(url);
    }
    
    public void postRemoveSportsHashTags(PeelApiConfig config, String statsTeamId, Set<String> hashTags) throws MediaSourceException
    {
        URLBuilder url = mSocialUrls.getRemoveSportsHashTags(config, statsTeamId, hashTags);
        putJSONObject(url);
    }    
}
