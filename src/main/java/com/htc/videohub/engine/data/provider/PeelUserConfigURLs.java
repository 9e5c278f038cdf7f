/*
 * Builds URLBuilder request descriptions for the Peel country and EPG services from a
 * ConfigurationUrls object and a PeelApiConfig passed to each call. Most public methods start from
 * one of two bases. getCountriesDomain is rooted at the configured countries URI and carries only
 * a version parameter. getBaseEpgDomain is an https host from the config's Peel domain, prefixed
 * with "test-" in debug mode, that carries version and roomid; getEpgUrl usually extends it with
 * the epg/schedules/ path. Methods then add path segments, GET or POST parameters and, for calls
 * that change user data, an authentication mode keyed on the user's secret key. The class keeps
 * only the configuration given at construction and returns builders without sending anything.
 */
package com.htc.videohub.engine.data.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.htc.videohub.engine.ConfigurationUrls;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.FavoriteManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PopularQueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.ShowSearchQueryOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

/**
 * Knows how to build URLBuilder objects for peel endpoints based on the peel user config.
 */
public class PeelUserConfigURLs
{

    /**
     * Source of the countries service URI and the non-Peel-country add-user URI; it is set once by
     * the constructor, while all per-user values come from the PeelApiConfig passed to each call.
     */
    private ConfigurationUrls mConfiguration;

    /**
     * Constructs a URL builder for peel user config endpoints
     * @param configuration the country configuration
     */
    public PeelUserConfigURLs(ConfigurationUrls configuration) {
        mConfiguration = configuration;
    }


    /**
     * Gets a URL builder pointed at a URL endpoint with a required "version" parameter.
     * @param url the base url, without any parameters.
     * @return a URL builder pointed at the URL with the add'l parameters.
     * @throws InternalException
     */
    private URLBuilder getVersionedURLBuilder(String currentPeelVersion, String url) throws InternalException  {
        // Only the version parameter is attached, marked NON_HMAC, so the countries endpoints
        // built through getCountriesDomain carry no roomid.
        URLBuilder builder = new URLBuilder(url);
        builder.addGet("version", currentPeelVersion, URLBuilder.UrlParameterType.NON_HMAC);
        return builder;
    }


    /**
     * Gets a URL builder pointed at a URL endpoint with required "version" and "roomid" parameters.
     * @param url the base url, without any parameters.
     * @return a URL builder pointed at the URL with the add'l parameters.
     * @throws InternalException
     */
    private URLBuilder getVersionedURLBuilder(String currentPeelVersion, PeelApiConfig peelUserConfig, String url, boolean roomIdPartOfHashKey) throws InternalException  {
        URLBuilder builder = new URLBuilder(url);
        builder.addGet("version", currentPeelVersion, URLBuilder.UrlParameterType.NON_HMAC);
        // Every EPG URL gets roomid from the config; the flag only chooses its parameter type,
        // HMAC for the WithRoomId paths and NON_HMAC for everything else.
        builder.addGet("roomid", String.valueOf(peelUserConfig.getPeelRoomId()), (roomIdPartOfHashKey ? URLBuilder.UrlParameterType.HMAC : URLBuilder.UrlParameterType.NON_HMAC));
        return builder;
    }


    private URLBuilder getCountriesDomain(String currentPeelVersion, String url) throws InternalException {
        // buildUpon starts from the configured countries URI, and appendEncodedPath adds the
        // relative path without encoding it again, which is why getCountryDetails encodes the
        // country code itself before passing it in.
        Uri.Builder baseUri = mConfiguration.getPeelCountriesUri().buildUpon();
        baseUri.appendEncodedPath(url);
        URLBuilder urlBuilder = getVersionedURLBuilder(currentPeelVersion, baseUri.build().toString());
        return urlBuilder;
    }


    public URLBuilder getCountryList(String currentPeelVersion) throws InternalException {
        return getCountriesDomain(currentPeelVersion, "countries/all");
    }


    public URLBuilder getCountryDetails(String currentPeelVersion, String countryCode) throws InternalException {
        // The country code is encoded before it reaches appendEncodedPath, giving a path of the
        // form countries/info/{encoded code}.
        return getCountriesDomain(currentPeelVersion, "countries/info/" + URLBuilder.encode(countryCode));
    }


    private URLBuilder getBaseEpgDomain(String currentPeelVersion, PeelApiConfig peelUserConfig, boolean roomIdPartOfHashKey) throws InternalException {
        String hostPrefix = Engine.getDebugMode() ? "test-" : "";
        String epg = peelUserConfig.getPeelDomain();
        return getVersionedURLBuilder(currentPeelVersion, peelUserConfig, String.format("https://%s%s/", hostPrefix, epg), roomIdPartOfHashKey);
    }

    private URLBuilder getDressedHttpsDomain(String currentPeelVersion, PeelApiConfig peelUserConfig, String epgDomain) throws InternalException  {
        // Applies the same host rule as getBaseEpgDomain but takes the domain as an argument and
        // always marks roomid NON_HMAC; getAddUser calls it after reading and checking the domain
        // itself.
        return getVersionedURLBuilder(currentPeelVersion, peelUserConfig, String.format("https://%s%s/", Engine.getDebugMode() ? "test-" : "", epgDomain), false);
    }

    private URLBuilder getEpgUrl(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // The base for nearly all EPG calls: https host, version, NON_HMAC roomid, then the
        // epg/schedules/ path.
        return getBaseEpgDomain(currentPeelVersion, peelUserConfig, false).append("epg/schedules/");
    }

    private URLBuilder getEpgUrlWithRoomId(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException  {
        // Same path as getEpgUrl but with an HMAC-typed roomid; used by the favorite-channel,
        // actor and channel add and remove calls.
        return getBaseEpgDomain(currentPeelVersion, peelUserConfig, true).append("epg/schedules/");
    }

    // The server expects the literal "null" when there is no zip code
    private String validateZipCode(String zip) throws InternalException {
        // Both null and the empty string map to "null", and any other value passes through
        // unchanged; for example, getProvidersSubLineups with an empty zip ends its path in
        // chooselineup/null.
        return (zip == null || zip.isEmpty()) ? "null" : zip;
    }


    public URLBuilder getCountryRegions(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("regions");
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getSubRegionsByRegion(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // The region code is the first element of the pair derived from the config's postal code,
        // and it is appended to the path as is, without URLBuilder.encode.
        Pair<String, String> regionCodesPair = Utils.getRegionCodesPair(peelUserConfig.getPostalCode());
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("subregionsbyregion/").append(regionCodesPair.first);
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getProvidersByCountry(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException
    {
        // The zip slot is filled with the literal null, the same value validateZipCode produces
        // for a missing zip, and country is the only filter added.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("lineups/null");
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getProvidersByZip(String currentPeelVersion, PeelApiConfig peelUserConfig, String zipCode) throws InternalException
    {
        // Unlike getProvidersSubLineups, zipCode is appended unchanged and unencoded here, so a
        // null or empty zip is not turned into "null".
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("lineups/").append(zipCode);
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getProvidersSubLineups(String currentPeelVersion, PeelApiConfig peelUserConfig, String zipCode, String mso) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("chooselineup/").append(validateZipCode(zipCode));
        // The MSO goes as a query parameter next to country, while the zip sits in the path.
        url.addGet("mso", mso);
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getProvidersByRegion(String currentPeelVersion, PeelApiConfig peelUserConfig, String regionCode, String subregionCode) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("lineupsbyregion/").append(regionCode);
        url.addGet("country", peelUserConfig.getCountryCode());
        // TextUtils.isEmpty treats null and "" alike, so subregioncode is left out for both and
        // sent only for a non-empty code.
        if(!TextUtils.isEmpty(subregionCode)){
            url.addGet("subregioncode", subregionCode);
        }
        return url;
    }


    public URLBuilder getDisambiguateProviderURL(String currentPeelVersion, PeelApiConfig peelUserConfig) throws MediaSourceException {
        // for things that use a zip
        String postalCode = peelUserConfig.getPostalCode();
        String mso = peelUserConfig.getMso();
        String providerId = peelUserConfig.getPeelProviderId();

        // The checks run in this order and stop at the first failure: missing mso, then missing
        // provider id, then a region or subregion selection mode. The postal code is not checked,
        // because validateZipCode turns a missing one into "null".
        if(Utils.isStringNullOrEmpty(mso)){
            throw new ConfigurationException("missing mso");
        }

        if(Utils.isStringNullOrEmpty(providerId)){
            throw new ConfigurationException("missing providerId");
        }

        // The literals are on the left of equals, so a null provider-selection value simply passes
        // this check instead of throwing NullPointerException.
        if("region".equals(peelUserConfig.getProviderSelection()) || "subregion".equals(peelUserConfig.getProviderSelection())){
            throw new ConfigurationException("cannot disambiguate in a region or subregion country");
        }


        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("disambiguate/").append(validateZipCode(postalCode));
        url.addGet("mso", mso);
        url.addGet("providerid", providerId);
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }


    public URLBuilder getOnDemandHosts(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("ovdhosts");
        url.addGet("country", peelUserConfig.getCountryCode());
        // Of the EPG calls shown, only this one asks appendLanguage for a lang parameter.
        appendLanguage(url, peelUserConfig);
        return url;
    }


    public URLBuilder getPopularURL(String currentPeelVersion, PeelApiConfig peelUserConfig, PopularQueryOptions queryOptions) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).append("popular/");
        url.addGet("country", peelUserConfig.getCountryCode());
        // Integer.MAX_VALUE stands for no limit, so limit is sent only for a bounded count; for
        // example, 25 adds limit=25. Start is always sent.
        if (queryOptions.getMaxResults() != Integer.MAX_VALUE)
            url.addGet("limit", String.valueOf(queryOptions.getMaxResults()));
        url.addGet("start", String.valueOf(queryOptions.getStartIndex()));
        return url;
    }

    public URLBuilder getSearchURL(String currentPeelVersion, PeelApiConfig peelUserConfig, SearchQueryOptions queryOptions) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).append("basicsearch");
        // POST mode is set first. Keywords, limit, category and start go in the body, while userid
        // and country stay as query parameters.
        url.setIsPost(true);
        // The under-100 limit is checked only when Java assertions are enabled; otherwise a larger
        // value is sent as given.
        assert (queryOptions.getMaxResults() < 100);
        url.addPost("keywords", queryOptions.getQueryString());
        url.addPost("limit", String.valueOf(queryOptions.getMaxResults()));
        url.addPost("category", queryOptions.getSearchCategory().getValue());
        url.addPost("start", String.valueOf(queryOptions.getStartItemNumber()));
        url.addGet("userid", peelUserConfig.getPeelUserId()); // sent as query parameter
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }

    public URLBuilder getSearchURL(String currentPeelVersion, PeelApiConfig peelUserConfig, ShowSearchQueryOptions queryOptions) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).append("basicsearch");
        url.setIsPost(true);
        assert (queryOptions.getMaxResults() < 100);
        url.addPost("keywords", queryOptions.getQueryString());
        url.addPost("limit", String.valueOf(queryOptions.getMaxResults()));
        // Show searches fix the category to All and the start item to 1 whatever the options hold,
        // so only the query string and max results come from queryOptions.
        url.addPost("category", SearchQueryOptions.SearchCategory.All.getValue());
        url.addPost("start", String.valueOf(1));
        // The userid query parameter is left out when the options disable it; country is always
        // sent.
        if(!queryOptions.isUserIdDisabled()) {
            url.addGet("userid", peelUserConfig.getPeelUserId()); // sent as query parameter
        }
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }

    /**
     * Returns a URL builder for adding a user. Countries without a peel domain use the
     * configured non-peel-country add user URI.
     *
     * @param currentPeelVersion
     * @param peelUserConfig
     * @param engineContext
     * @return
     * @throws InternalException
     */
    public URLBuilder getAddUser(String currentPeelVersion, PeelApiConfig peelUserConfig, Context engineContext) throws InternalException {
        URLBuilder url;
        String epg = peelUserConfig.getPeelDomain();
        // TextUtils.isEmpty covers both a null and an empty domain. Either one sends the request
        // to the configured non-Peel-country add-user URI, which never gets the debug "test-"
        // prefix, instead of the Peel host.
        if (TextUtils.isEmpty(epg) ) {
            url = getVersionedURLBuilder(currentPeelVersion, peelUserConfig, mConfiguration.getNonPeelCountryAddUserUri().toString(), false);
            url.appendApi("users/adduser");
        } else {
            url = getDressedHttpsDomain(currentPeelVersion, peelUserConfig, epg).appendApi("users/adduser");
        }

        // No secret key is passed here, unlike the update, favorite, channel and hide calls, which
        // use the timestamp-and-code mode with the user's secret key.
        url.setAuthenticationModeTimestamp();
        url.addGet("country", peelUserConfig.getCountryCode());
        return url;
    }

    /**
     * Returns a URL builder for updating the peel user.
     *
     * @param currentPeelVersion
     * @param peelUserConfig
     * @return
     * @throws InternalException
     */
    public URLBuilder getUpdateUser(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        String id = peelUserConfig.getPeelUserId();
        // Built on the bare host from getBaseEpgDomain, without the epg/schedules/ prefix used
        // elsewhere, and the user id is appended unencoded.
        URLBuilder url = getBaseEpgDomain(currentPeelVersion, peelUserConfig, false).appendApi("users/updateuser/")
                .append(id);
        // The user's secret key goes to the timestamp-and-code authentication mode, as in every
        // other call here that changes user data.
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        return url;
    }

    /**
     * Adds the given on demand hosts to the user.
     * @param currentPeelVersion
     * @param peelUserConfig
     * @param onDemandHostIds
     * @return
     * @throws InternalException
     */
    public URLBuilder getUpdateUserOnDemand(String currentPeelVersion, PeelApiConfig peelUserConfig, Set<String> onDemandHostIds) throws InternalException {
        String id = peelUserConfig.getPeelUserId();
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("adduserovdhosts/")
                .append(id);
        // The host id set is handed to putPost as a whole collection, rather than joined into one
        // string as getAddChannels does.
        url.putPost("hostids", onDemandHostIds);
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        return url;
    }


    /**
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getSportsTeamDetails(String currentPeelVersion, PeelApiConfig peelUserConfig, ArrayList<String> teamIDs) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("sportsteaminfo/");
        // Team ids go in as one GET collection through putGet, and no country parameter is added.
        url.putGet("teamids", teamIDs);
        return url;
    }


    /**
     * Adds favorite channels to user channel list.<br>
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getAddFavoriteChannelsUrl(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // Uses the HMAC-typed roomid variant and appends the user id through appendPeelUserId, so
        // the id is URL-encoded, unlike the channel add and remove calls.
        URLBuilder url = getEpgUrlWithRoomId(currentPeelVersion, peelUserConfig).appendApi("addfavchannels/");
        appendPeelUserId(peelUserConfig, url);

        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        return url;
    }


    /**
     * Gets recently added on demand and popular content for the user.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getOnDemandAndPopular(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // No authentication mode is set, and the user id is appended unencoded.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("recentlyaddedondemandandpopular/").append(peelUserConfig.getPeelUserId());
        return url;
    }


    /**
     * Get all the relevant information for a show.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getShowDetails(String currentPeelVersion, PeelApiConfig peelUserConfig, String showID) throws InternalException {
        // The show id is appended unencoded, and the user id travels as the userid query
        // parameter.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("programinfo/").append(showID);
        url.addGet("userid", peelUserConfig.getPeelUserId());
        return url;
    }


    /**
     * Get the picture of a show at the given resolution.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getShowImageURL(String currentPeelVersion, PeelApiConfig peelUserConfig, String showID, String resolution) throws InternalException {
        // The show id and the resolution are each encoded on their own and then joined with a
        // literal slash, giving pictures/{id}/{resolution}.
        return getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("pictures/").append(URLBuilder.encode(showID) + "/" + URLBuilder.encode(resolution));
    }

    /**
     * Get all the episodes for a given season number.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getShowSeasonEpisodes(String currentPeelVersion, PeelApiConfig peelUserConfig, String showID, String seasonNumber) throws InternalException {
        // Extends the show-details builder, so the result also carries its userid parameter, and
        // the path becomes programinfo/{showID}/season/{encoded season}.
        return getShowDetails(currentPeelVersion, peelUserConfig, showID).append("/season/").append(URLBuilder.encode(seasonNumber));
    }


    /**
     * Gets a list for information about actors, ie dob, etc.
     * @param currentPeelVersion
     * @param personIDs
     * @return
     * @throws InternalException
     */
    public URLBuilder getActorDetails(String currentPeelVersion, PeelApiConfig peelUserConfig, ArrayList<String> personIDs) throws InternalException {
        // Uses the HMAC-typed roomid variant; person ids are passed as one GET collection through
        // putGet.
        URLBuilder url = getEpgUrlWithRoomId(currentPeelVersion, peelUserConfig).appendApi("personinfo");
        url.putGet("personids", personIDs);
        return url;
    }


    /**
     * Add channels to the user's channel views.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getAddChannels(String currentPeelVersion, PeelApiConfig peelUserConfig, Set<String> prgsvcids) throws InternalException {
        URLBuilder url = getEpgUrlWithRoomId(currentPeelVersion, peelUserConfig).appendApi("addchannels/");
        // The user id is appended unencoded, unlike the favorite calls that pass it through
        // URLBuilder.encode.
        url.append(peelUserConfig.getPeelUserId());

        // Holds because getEpgUrlWithRoomId always adds roomid; like every assert here, it runs
        // only with assertions enabled.
        assert(url.getGetParams().contains("roomid"));

        // Channel ids are joined with commas in the Set's iteration order; for example,
        // {"101","202"} gives "101,202", and an empty set gives an empty string.
        url.addPost("prgsvcids", TextUtils.join(",", prgsvcids));
        // The provider id is sent in the body here; the remove call sends only the channel ids.
        url.addPost("providerid", peelUserConfig.getPeelProviderId());
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());

        return url;
    }


    /**
     * Remove channels from the user's channel views.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getRemoveChannels(String currentPeelVersion, PeelApiConfig peelUserConfig, Set<String> prgsvcids) throws InternalException {
        URLBuilder url = getEpgUrlWithRoomId(currentPeelVersion, peelUserConfig).appendApi("removechannels/");
        url.append(peelUserConfig.getPeelUserId());

        assert(url.getGetParams().contains("roomid"));

        url.addPost("prgsvcids", TextUtils.join(",", prgsvcids));
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());

        return url;
    }


    public URLBuilder getChannels(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException
    {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("channellineups/")
                .append(URLBuilder.encode(peelUserConfig.getPeelProviderId()));
        url.addGet("country", peelUserConfig.getCountryCode());

        return url;
    }

    /**
     * Add a favorite show, movie, etc.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getAddFavorites(String currentPeelVersion, PeelApiConfig peelUserConfig, FavoriteManager.FavoriteType type, Collection<String> ids) throws InternalException {
        // TvShow and Movie are the only types with a server name; any other type gives null, which
        // only the following assert catches when assertions are enabled.
        String typeParameter = getFavoriteTypeParameter(type);
        assert (typeParameter != null);
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("favorite/").append(URLBuilder.encode(peelUserConfig.getPeelUserId()));
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        url.addPost("type", typeParameter);
        url.putPost("ids", ids);
        return url;
    }

    /**
     * Removes a favorite show, movie, etc.
     * @param currentPeelVersion
     * @return
     * @throws InternalException
     */
    public URLBuilder getUnFavorites(String currentPeelVersion, PeelApiConfig peelUserConfig, FavoriteManager.FavoriteType type, Collection<String> ids) throws InternalException {
        String typeParameter = getFavoriteTypeParameter(type);
        assert (typeParameter != null);
        // Mirrors getAddFavorites: same type mapping, encoded user id, secret-key authentication
        // and ids collection, with only the unfavorite path differing.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("unfavorite/").append(URLBuilder.encode(peelUserConfig.getPeelUserId()));
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        url.addPost("type", typeParameter);
        url.putPost("ids", ids);
        return url;
    }


    /**
     * Appends the encoded peel user id to urlBuilder.
     */
    private void appendPeelUserId(PeelApiConfig peelUserConfig, URLBuilder urlBuilder) throws InternalException {
        String peelUserId = peelUserConfig.getPeelUserId();
        // The id is read a second time to be encoded; the raw copy serves only the length assert
        // below.
        String userId = URLBuilder.encode(peelUserConfig.getPeelUserId());
        assert(!TextUtils.isEmpty(userId));
        // The asserts expect the encoded id to be non-empty and no shorter than the raw id; with
        // assertions disabled, the id is appended whatever its value.
        assert(userId.length() >= peelUserId.length());
        urlBuilder.append(userId);
    }


    /**
     * Returns a URLBuilder for upcoming favorites and popular airings.
     * @param currentPeelVersion
     * @param peelUserConfig
     * @return
     * @throws InternalException
     */
    public URLBuilder getUpcomingFavoritesAndPopularUrl(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // Requires a valid Peel config, checked only when assertions are enabled; the
        // recommendations call makes the same check.
        assert(peelUserConfig.isValidPeelConfig());
        URLBuilder urlBuilder = getEpgUrl(currentPeelVersion, peelUserConfig);
        urlBuilder.appendApi("upcomingfavoritesandpopular/");
        appendPeelUserId(peelUserConfig, urlBuilder);
        return urlBuilder;
    }


    /**
     * Returns a brand new URLBuilder for user recommendations.
     * @param currentPeelVersion
     * @param peelUserConfig
     * @return
     * @throws InternalException
     */
    public URLBuilder getUserRecommendationsUrl(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        assert(peelUserConfig.isValidPeelConfig());
        URLBuilder urlBuilder = getEpgUrl(currentPeelVersion, peelUserConfig);
        urlBuilder.appendApi("userrecommendationsforfeeds/");
        appendPeelUserId(peelUserConfig, urlBuilder);
        return urlBuilder;
    }


    /**
     * Gets a list of programmes by channel.
     */
    public URLBuilder getScheduleByChannel(String currentPeelVersion, PeelApiConfig peelUserConfig, String channelID, Time time) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("schedulebychannel/").append(URLBuilder.encode(channelID));
        // Provider id and start time go as query parameters; the start comes from TimeUtil.format
        // of the given Time.
        url.addGet("providerid", peelUserConfig.getPeelProviderId());
        url.addGet("start", TimeUtil.format(time));

        return url;
    }


    /**
     * Gets a list of programmes by provider.
     */
    public URLBuilder getScheduleByProvider(String currentPeelVersion, PeelApiConfig peelUserConfig, String providerID, Time time, double hoursOfScheduleData) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("stillrunning/").append(URLBuilder.encode(providerID));
        // Holds because getEpgUrl always adds roomid, even though this call does not use the
        // HMAC-typed variant.
        assert(url.getGetParams().contains("roomid"));
        url.addGet("start", TimeUtil.format(time));
        url.addGet("userid", peelUserConfig.getPeelUserId());
        // Hours are sent in Double.toString form; for example, 4 hours gives window=4.0 and 1.5
        // gives window=1.5.
        url.addGet("window", Double.toString(hoursOfScheduleData));
        return url;
    }


    /**
     * Gets a list of programmes by showID.
     */
    public URLBuilder getScheduleByShowID(String currentPeelVersion, PeelApiConfig peelUserConfig, String showID) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("scheduleforshowid/").append(URLBuilder.encode(showID));
        assert(url.getGetParams().contains("roomid"));
        url.addGet("userid", peelUserConfig.getPeelUserId());
        // Both the user id and the provider id are sent, so the schedule is tied to the configured
        // provider.
        url.addGet("providerid", peelUserConfig.getPeelProviderId());
        return url;
    }


    /**
     * Gets a list of programmes by actor.
     */
    public URLBuilder getScheduleByActor(String currentPeelVersion, PeelApiConfig peelUserConfig, String personID) throws InternalException {
        // The person id is encoded into the path, and the user id goes as a query parameter; the
        // sports-team call below follows the same form.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("upcoming/person/").append(URLBuilder.encode(personID));
        url.addGet("userid", peelUserConfig.getPeelUserId());
        return url;
    }


    /**
     * Gets a list of programmes by sports team.
     */
    public URLBuilder getScheduleBySportsTeam(String currentPeelVersion, PeelApiConfig peelUserConfig, String teamID) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("upcoming/sportsteam/").append(URLBuilder.encode(teamID));
        url.addGet("userid", peelUserConfig.getPeelUserId());
        return url;
    }


    /**
     * Translates a favorite type to the proper string parameter used on the server.
     */
    private String getFavoriteTypeParameter(FavoriteManager.FavoriteType type) {
        String typeParameter;
        // A switch on a null enum value throws NullPointerException, so a null type fails here
        // rather than returning null.
        switch (type) {
            case TvShow:
                typeParameter = "TVSHOW";
                break;
            case Movie:
                typeParameter = "MOVIE";
                break;
            default:
                typeParameter = null;
                break;
        }
        return typeParameter;
    }


    /**
     * Returns a URL builder for the EPG server maintenance status.
     */
    public URLBuilder getBeingMaintained(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        // Maintenance status for the EPG host carries only the version and roomid added by
        // getEpgUrl.
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("beingmaintained");
        return url;
    }

    public URLBuilder getCountriesServerBeingMaintained(String currentPeelVersion) throws InternalException {
        // Maintenance status for the countries service, which carries only the version parameter.
        return getCountriesDomain(currentPeelVersion, "countries/beingmaintained");
    }

    /**
     * Hide shows
     */
    public URLBuilder getHideShowURL(String currentPeelVersion, PeelApiConfig peelUserConfig, Set<String> showIds) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("hideshow/").append(peelUserConfig.getPeelUserId());
        // The user id is appended unencoded, and the show id set is passed whole to putPost; the
        // unhide call differs only in its path.
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        url.putPost("showids", showIds);
        return url;
    }

    /**
     * UnHide shows
     */
    public URLBuilder getUnHideShowURL(String currentPeelVersion, PeelApiConfig peelUserConfig, Set<String> showIds) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("unhideshow/").append(peelUserConfig.getPeelUserId());
        url.setAuthenticationModeTimestampAndCode(peelUserConfig.getPeelSecretKey());
        url.putPost("showids", showIds);
        return url;
    }

    /**
     * Get Hidden shows
     */
    public URLBuilder getHiddenShowsURL(String currentPeelVersion, PeelApiConfig peelUserConfig) throws InternalException {
        URLBuilder url = getEpgUrl(currentPeelVersion, peelUserConfig).appendApi("gethidden/").append(peelUserConfig.getPeelUserId());
        // Sets GET mode explicitly; the call has no body parameters, and the user id is its only
        // variable part.
        url.setIsPost(false);
        return url;
    }

    private void appendLanguage(URLBuilder url, PeelApiConfig peelUserConfig) {
        String country = peelUserConfig.getCountryCode();
        // Locale.toString joins language and country with an underscore, as in zh_CN, which
        // matches zh_cn case-insensitively, while the value sent to the server uses a hyphen.
        String lang = Locale.getDefault().toString();

        // only add the language for China with a simplified Chinese locale
        if (country.equalsIgnoreCase("cn") && lang != null && lang.equalsIgnoreCase("zh_cn")) {
            // For example, country CN with locale zh_CN adds lang=zh-cn, while zh_TW or any
            // English locale adds nothing.
            url.addGet("lang", "zh-cn");
        }
    }

}
