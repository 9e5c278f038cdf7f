/*
 * Builds URLBuilder requests for the Twitter API, starting from the base URI supplied by
 * ConfigurationUrls. Each call starts a new builder from that URI, so returned builders do not
 * share state. OAuth endpoints hang off the root, and the others go under the "1.1/" prefix. Form
 * fields are attached with putPost, and query parameters with putGet or addGet.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.ConfigurationUrls;
import com.htc.videohub.engine.exceptions.InternalException;

public class TwitterUrls {
    private ConfigurationUrls mConfiguration;

    public TwitterUrls(ConfigurationUrls configuration) {
        mConfiguration = configuration;
    }

    private URLBuilder getApiUrl() throws InternalException {
        // A fresh builder per call, so a caller may change the returned builder freely.
        return new URLBuilder(mConfiguration.getTwitterUri().toString());
    }

    private URLBuilder getV11ApiUrl() throws InternalException {
        // appendApi returns the builder, which lets calls be chained.
        return getApiUrl().appendApi("1.1/");
    }

    public URLBuilder getAuthToken() throws InternalException {
        URLBuilder url = getApiUrl().appendApi("oauth2/token");
        // The client_credentials grant requests an application-only token.
        url.putPost("grant_type", "client_credentials");
        return url;
    }

    public URLBuilder getSearchTweets() throws InternalException {
        return getV11ApiUrl().appendApi("search/tweets.json");
    }

    public URLBuilder getUserTimeline() throws InternalException {
        return getV11ApiUrl().appendApi("statuses/user_timeline.json");
    }

    public URLBuilder getHomeTimeline() throws InternalException {
        return getV11ApiUrl().appendApi("statuses/home_timeline.json");
    }

    public URLBuilder getRequestToken() throws InternalException {
        URLBuilder url = getApiUrl().appendApi("oauth/request_token");
        // No body fields are added here; the request is only marked as POST.
        url.setIsPost(true);
        return url;

    }

    public URLBuilder getAuthenticate(String oauthRequestToken) throws InternalException {
        URLBuilder url = getApiUrl().appendApi("oauth/authenticate");
        // The request token from getRequestToken is passed as a query parameter.
        url.putGet("oauth_token", oauthRequestToken);
        return url;
    }

    public URLBuilder getAccessToken(String verifier) throws InternalException {
        URLBuilder url = getApiUrl().appendApi("oauth/access_token");
        // The verifier from the authenticate step is sent in the POST body.
        url.putPost("oauth_verifier", verifier);
        return url;

    }

    public URLBuilder getUpdateStatus(String status) throws InternalException {
        URLBuilder url = getV11ApiUrl().appendApi("statuses/update.json");
        url.putPost("status", status);
        return url;
    }

    public URLBuilder getVerifyCredentials() throws InternalException {
        URLBuilder url = getV11ApiUrl().appendApi("account/verify_credentials.json");
        // Asks for the account without entities or its latest status.
        url.addGet("include_entities", "false");
        url.addGet("skip_status", "true");
        return url;

    }
}
