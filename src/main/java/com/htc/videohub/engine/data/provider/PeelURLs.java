package com.htc.videohub.engine.data.provider;

import android.net.Uri;
import android.text.format.Time;

import com.htc.videohub.engine.ConfigurationUrls;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.search.PopularQueryOptions;

import java.util.Collection;

/**
 * Builds the URLs used for Peel requests.
 *
 */
public class PeelURLs {
    /**
     * Ads and tracking hosts come from here; EPG hosts come from the Peel configuration or the
     * optional user config instead.
     */
    private ConfigurationUrls mConfigUrls;
    private final PeelConfiguration mPeelConfiguration;
    /**
     * Null when built with the one-argument constructor; the domain and room id then fall back to
     * mPeelConfiguration.
     */
    private PeelApiConfig mUserConfig;

    public PeelURLs(EngineContext engineContext) {
        mConfigUrls = engineContext.getConfigurationUrls();
        mPeelConfiguration = engineContext.getPeelConfiguration();
    }

    public PeelURLs(EngineContext engineContext, PeelApiConfig userConfig) {
        mConfigUrls = engineContext.getConfigurationUrls();
        mPeelConfiguration = engineContext.getPeelConfiguration();
        mUserConfig = userConfig;
    }

    private Uri getAdsUri() {
        return mConfigUrls.getPeelAdsUri();
    }

    private Uri getTrackingUri() {
        return mConfigUrls.getPeelTrackingUri();
    }

    /**
     * @param showID The ID of the show to get the details for
     * @return a url that can request the details of a particular show
     */
    public URLBuilder getShowDetails(String showID) throws InternalException {
        URLBuilder url = getEpgUrl().appendApi("programinfo/").append(URLBuilder.encode(showID));
        url.addGet("userid", getUserID());
        return url;
    }

    /**
     *
     * @param showID The ID of the show to get the image for
     * @param resolution The resolution of the image
     * @return a url that can request the image of a particular show
     */
    public URLBuilder getShowImageURL(String showID, String resolution) throws InternalException {
        return getEpgUrl().appendApi("pictures/").append(URLBuilder.encode(showID) + "/" + URLBuilder.encode(resolution));
    }

    /**
     * Returns the configured country code.
     */
    public String getCountryCode() {
      return mPeelConfiguration.getCountryCode();
    }

    public String getUserID() {
      return mPeelConfiguration.getUserId();
    }

    private URLBuilder getBaseEpgDomain() throws InternalException {
        String testPrefix;
        if (Engine.getDebugMode()) {
            testPrefix = "test-";
        } else {
            testPrefix = "";
        }
        // The user config, when present, overrides the configured Peel domain.
        return getVersionedURLBuilder(String.format("http://%s%s/", testPrefix,
                mUserConfig != null ? mUserConfig.getPeelDomain() :
                mPeelConfiguration.getPeelDomain()));
    }

    /**
     * Return a url that is the base url used for getting any information from Peel.
     */
    public URLBuilder getEpgUrl() throws InternalException {
        // Every EPG request hangs off this base, so it always carries the version and roomid
        // parameters added by getVersionedURLBuilder.
        return getBaseEpgDomain().append("epg/schedules/");
    }

    /**
     * @param countryCode A region matching a valid Peel Region
     * @return a url to get a list of regions that a given countrycode maps to
     */
    @Deprecated
    public URLBuilder getCountryRegions(String countryCode) throws InternalException {
        URLBuilder url = getEpgUrl().appendApi("regions");
        url.addGet("country", countryCode);
        return url;
    }

    /**
     * @return a url to get a list of On demand and popular shows.
     */
    @Deprecated
    public URLBuilder getOnDemandAndPopular() throws InternalException {
        URLBuilder url = getEpgUrl().appendApi("recentlyaddedondemandandpopular/").append(
                URLBuilder.encode(getUserID()));
        return url;
    }

    /**
     * @param id The user id to request. Specify null for current user.
     * @param onDemandHostList The list of on demand hosts to set for the user
     * @return a url to add on demand hosts for a given user
     */
    @Deprecated
    public URLBuilder getUpdateUserOnDemand(String id, Collection<String> onDemandHostList)
            throws InternalException {
        // A null id means the current user; any other value is used as given, including an empty
        // string.
        String userId = (id == null) ? getUserID() : id;
        URLBuilder url = getEpgUrl().appendApi("adduserovdhosts/").append(URLBuilder.encode(userId));
        url.putPost("hostids", onDemandHostList);
        // This request is signed with the Peel secret key, unlike the other URLs built here.
        url.setAuthenticationModeTimestampAndCode(mPeelConfiguration.getPeelSecretKey());
        return url;
    }

    /**
     * @return The http url which can be used to get the current number of ADS
     */
    public URLBuilder getAdsCountUrl() throws InternalException {
        URLBuilder url = getVersionedURLBuilder(
                getAdsUri().buildUpon().appendEncodedPath("foryoucount").build().toString());
        url.addGet("userid", getUserID());
        // The client timestamp uses the device's current timezone, so the same instant gives
        // different strings on devices in different zones.
        url.addGet("clientstamp", TimeUtil.format(TimeUtil.getCurrentTime(Time.getCurrentTimezone())));
        url.addGet("country", getCountryCode());
        return url;
    }

    /**
     * @return The http url of the "foryou" ads page
     */
    public URLBuilder getWebView() throws InternalException {
        URLBuilder url = getVersionedURLBuilder(
                getAdsUri().buildUpon().appendEncodedPath("foryou").build().toString());
        url.addGet("userid", getUserID());
        url.addGet("clientstamp", TimeUtil.format(TimeUtil.getCurrentTime(Time.getCurrentTimezone())));
        url.addGet("country", getCountryCode());
        return url;
    }

    /**
     * @return The http url which can be used to log a tracking pixel.
     */
    public URLBuilder getTrackingUrl() throws InternalException {
        return getVersionedURLBuilder(getTrackingUri().buildUpon().appendEncodedPath("rlog").build().toString());
    }

    /**
     * @return The http url which can be used to log batched tracking events.
     */
    public URLBuilder getBatchedTrackingUrl() throws InternalException {
        return getVersionedURLBuilder(getTrackingUri().buildUpon().appendEncodedPath("log").build().toString());
    }

    /**
     * @param queryOptions The start index and maximum number of results
     * @return a url which can be used to request the Popular list
     */
    @Deprecated
    public URLBuilder getPopularURL(PopularQueryOptions queryOptions) throws InternalException {
        URLBuilder url = getEpgUrl().append("popular/");
        url.addGet("country", mPeelConfiguration.getCountryCode());
        // Integer.MAX_VALUE means no limit, so the parameter is left out instead of sending that
        // number.
        if (queryOptions.getMaxResults() != Integer.MAX_VALUE) {
            url.addGet("limit", String.valueOf(queryOptions.getMaxResults()));
        }
        url.addGet("start", String.valueOf(queryOptions.getStartIndex()));
        return url;
    }

    /**
     * @return A url which can be used to request the current Epg Version
     */
    public URLBuilder getVersion() throws InternalException {
        URLBuilder url = getEpgUrl().append("version/");
        return url;
    }

    /**
     * Despite the parameter name, this takes a full base URL, not a bare host name.
     */
    private URLBuilder getVersionedURLBuilder(String hostName) throws InternalException {
        URLBuilder builder = new URLBuilder(hostName);
        // The version parameter is marked NON_HMAC, so it is kept out of the set of parameters the
        // URLBuilder authenticates.
        builder.addGet("version", Integer.toString(mPeelConfiguration.getCurrentPeelVersion()),
                URLBuilder.UrlParameterType.NON_HMAC);
        // With a user config the room id is converted with String.valueOf; without one the
        // configured value is passed as it is.
        builder.addGet("roomid", (mUserConfig != null)
              ? String.valueOf(mUserConfig.getPeelRoomId())
              : mPeelConfiguration.getPeelRoomId());
        return builder;
    }
}
