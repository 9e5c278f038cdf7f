/*
 * Builds the URLBuilder for each social endpoint. Every URL starts from the base URL in the
 * metadata pair's second element, with a trailing slash ensured and a "lang" GET parameter taken
 * from the default locale. Each method then appends its API name, the upper-cased country code and
 * the show or team id as path parts. The add and remove variants also attach the hashtag set as
 * one comma-joined POST parameter. The metadata lives in a static field, so the most recently
 * constructed instance decides the base URL and the test-server flag for all instances and for
 * isTestServerForSocial.
 */
package com.htc.videohub.engine.data.provider;

import android.text.TextUtils;
import android.util.Pair;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.InternalException;

import java.util.Locale;
import java.util.Set;

public class HtcSocialURLs
{
    private static final String LOG_TAG = HtcSocialURLs.class.getSimpleName();
    /**
     * Static and overwritten by every constructor call; first is the test-server flag and second
     * the base URL.
     */
    private static Pair<Boolean, String> mMetaDataForSocial;
    
    public HtcSocialURLs(Pair<Boolean, String> metaDataForSocial)
    {
        mMetaDataForSocial = metaDataForSocial;
    }
    
    private URLBuilder getHtcSocialUrl() throws InternalException
    {
        String urlForSocial = mMetaDataForSocial.second;
        // Ensures the path can be appended directly: a base of "host/api" becomes "host/api/", and
        // "host/api/" stays unchanged.
        if(!urlForSocial.endsWith("/"))
        {
            urlForSocial += "/";
        }

        URLBuilder url = new URLBuilder(urlForSocial);
        Log.d(LOG_TAG, String.format("isTestServer: %s; " + "urlForSocial: %s", mMetaDataForSocial.first, urlForSocial));
        // Locale.toString gives forms such as "en_US"; the value is encoded before it is added.
        url.addGet("lang", URLBuilder.encode(Locale.getDefault().toString()));
        return url;
    }

    public URLBuilder getHtcSocialInfo(PeelApiConfig peelUserConfig, String peelShowId) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("tv");
        // Country codes are upper-cased, so "us" becomes "US" in the path.
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + peelShowId);
        
        return url;
    }
    
    public URLBuilder getHtcSportsSocialInfo(PeelApiConfig peelUserConfig, String statsTeamId) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("sports");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + statsTeamId);
        
        return url;
    }    
    
    public URLBuilder getHashTags(PeelApiConfig peelUserConfig, String peelShowId) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("hashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + peelShowId);
        
        return url;
    }
    
    public URLBuilder getAddHashTags(PeelApiConfig peelUserConfig, String peelShowId, Set<String> hashTags) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("addhashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + peelShowId);
        // Joins in the set's iteration order, for example {"a","b"} gives "a,b"; an empty set
        // gives an empty string.
        url.addPost("hashtags", TextUtils.join(",", hashTags));
        
        return url;
    }
    
    public URLBuilder getRemoveHashTags(PeelApiConfig peelUserConfig, String peelShowId, Set<String> hashTags) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("removehashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + peelShowId);
        // Same path layout as getHashTags with the "removehashtags" API name, plus the
        // comma-joined POST value.
        url.addPost("hashtags", TextUtils.join(",", hashTags));
        
        return url;
    }
    
    /**
     * Sports variants use the same layout as the show variants, with the team id in place of the
     * show id.
     */
    public URLBuilder getSportsHashTags(PeelApiConfig peelUserConfig, String statsTeamId) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("sportshashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + statsTeamId);
        
        return url;
    }
    
    public URLBuilder getAddSportsHashTags(PeelApiConfig peelUserConfig, String statsTeamId, Set<String> hashTags) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("addsportshashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + statsTeamId);
        url.addPost("hashtags", TextUtils.join(",", hashTags));
        
        return url;
    }
    
    public URLBuilder getRemoveSportsHashTags(PeelApiConfig peelUserConfig, String statsTeamId, Set<String> hashTags) throws InternalException
    {
        URLBuilder url = getHtcSocialUrl();
        url.appendApi("removesportshashtags");
        url.append("/" + peelUserConfig.getCountryCode().toUpperCase());
        url.append("/" + statsTeamId);
        url.addPost("hashtags", TextUtils.join(",", hashTags));
        
        return url;
    }
    
    /**
     * Returns false until some HtcSocialURLs has been constructed; after that, returns the flag of
     * the latest one.
     */
    public static boolean isTestServerForSocial()
    {
        return mMetaDataForSocial != null ? mMetaDataForSocial.first : false;
    }
}
