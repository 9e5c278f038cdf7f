/*
 * Every request goes through the engine's HttpQueryWrapper with HttpCacheOptions.NonCachedQuery,
 * and JSON answers with an "errors" member become a TwitterException through checkErrors. The
 * instance holds state across calls: the bearer token, fetched on first app-authorized use and
 * then reused, and the request token pair that login sets and continueLogin consumes, so both
 * sign-in steps must run on the same object. The user's access token and secret live in the
 * ConfigurationManager, and a stored token is what isLoggedIn counts as signed in. Results are
 * paged by tweet id, then trimmed to the query's time range.
 */
package com.htc.videohub.engine.data.provider;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Base64;

import com.htc.videohub.engine.ConfigurationManager;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.R;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.TwitterResult;
import com.htc.videohub.engine.data.TwitterUserResult;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NotLoggedInException;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Twitter media source, on the Twitter API at ConfigurationUrls.getTwitterUri() (TwitterUrls).
 * Hashtag searches and user timelines use the application's bearer token; the home timeline,
 * the current user and status updates use the signed-in user's OAuth 1.0a token, which the web
 * sign-in (login, then continueLogin with the callback the browser is sent to) stores in the
 * ConfigurationManager.
 */
public class TwitterContentWrapper extends JsonContentWrapper implements MediaSource<Void> {

    public static final String MEDIA_SOURCE_NAME = "TwitterMediaSource";
    private static final String LOG_TAG = TwitterContentWrapper.class.getSimpleName();
    /** Where the sign-in page sends the browser; SocialLoginActivity watches for it. */
    private static final String CALLBACK_URL = "x-tv-oauth-twitter://callback";

    private final TwitterUrls mUrls;
    /**
     * Null until the first app-authorized request; after that it is reused for this object's
     * lifetime and not refreshed here.
     */
    private String mBearerToken;
    /**
     * Set by login and cleared by continueLogin once the exchange request returns; if that request
     * throws, they stay set.
     */
    private String mRequestToken;
    private String mRequestTokenSecret;

    public TwitterContentWrapper(EngineContext engineContext) {
        super(engineContext);
        mUrls = new TwitterUrls(engineContext.getConfigurationUrls());
    }

    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }

    @Override
    public void onRegister(MediaSourceManager mediaSourceManager) {
    }

    /**
     * Twitter takes no part in the keyword search.
     */
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) {
        // The same null answer for every query type.
        return null;
    }

    private ConfigurationManager getConfigurationManager() {
        return getEngineContext().getConfigurationManager();
    }

    /**
     * Resource lookup through the engine's Android context, used here for the consumer key and
     * secret.
     */
    private String getString(int resId) {
        return getEngineContext().getContext().getString(resId);
    }

    public boolean isLoggedIn() {
        try {
            // Signed in means a non-empty stored token; a database error is logged and counts as
            // signed out.
            return !Utils.isStringNullOrEmpty(getConfigurationManager().loadTwitterToken());
        } catch (DatabaseException e) {
            Log.e(LOG_TAG, "Could not read the Twitter token: " + e);
            return false;
        }
    }

    /**
     * Starts a sign-in; returns the page the user signs in on.
     */
    public String login() throws MediaSourceException {
        URLBuilder url = mUrls.getRequestToken();
        // Signed without a user token and carrying the callback, so the sign-in page knows where
        // to send the browser.
        Map<String, String> token = requestForm(url, userAuthorization(url, null, null, CALLBACK_URL));
        mRequestToken = token.get("oauth_token");
        mRequestTokenSecret = token.get("oauth_token_secret");
        // A missing token, not just a failed request, is an AuthenticationException.
        if (Utils.isStringNullOrEmpty(mRequestToken)) {
            throw new AuthenticationException(AuthenticationException.SocialNetwork.Twitter, "No request token");
        }
        return mUrls.getAuthenticate(mRequestToken).getURL();
    }

    /**
     * Ends a sign-in with the callback the sign-in page sent the browser to: trades the request
     * token and its verifier for the user's access token.
     */
    public void continueLogin(Uri loginUri) throws MediaSourceException {
        String verifier = loginUri.getQueryParameter("oauth_verifier");
        // The callback must carry a verifier and the same oauth_token that login got; otherwise,
        // or when login was never called on this object, nothing is sent.
        if (Utils.isStringNullOrEmpty(verifier) || mRequestToken == null
                || !mRequestToken.equals(loginUri.getQueryParameter("oauth_token"))) {
            throw new AuthenticationException(AuthenticationException.SocialNetwork.Twitter, "Sign-in was not completed");
        }
        URLBuilder url = mUrls.getAccessToken(verifier);
        Map<String, String> token = requestForm(url, userAuthorization(url, mRequestToken, mRequestTokenSecret, null));
        // Cleared after one use, so replaying the same callback fails the check above.
        mRequestToken = null;
        mRequestTokenSecret = null;
        if (Utils.isStringNullOrEmpty(token.get("oauth_token"))) {
            throw new AuthenticationException(AuthenticationException.SocialNetwork.Twitter, "No access token");
        }
        // The secret is stored before the token; since isLoggedIn looks only at the token, it
        // turns true only once both are saved.
        getConfigurationManager().storeTwitterSecret(token.get("oauth_token_secret"));
        getConfigurationManager().storeTwitterToken(token.get("oauth_token"));
    }

    public void logout() throws MediaSourceException {
        // The cached bearer token is kept, so hashtag searches and user timelines still work after
        // sign-out.
        getConfigurationManager().clearTwitterTokenSecret();
    }

    public TwitterUserResult getCurrentUser() throws MediaSourceException {
        URLBuilder url = mUrls.getVerifyCredentials();
        // userAuthorization throws NotLoggedInException before any request when no token is
        // stored.
        return TwitterUserResult.parseJSON(checkErrors(requestObject(url, userAuthorization(url))),
                getEngineContext().getContext());
    }

    public void updateStatus(String message) throws MediaSourceException {
        URLBuilder url = mUrls.getUpdateStatus(message);
        // Only the error check is kept from the answer; any parameters the URL carries are covered
        // by the signature.
        checkErrors(requestObject(url, userAuthorization(url)));
    }

    /**
     * The tweets holding any of the hashtags, newest first.
     */
    public ArrayList<BaseResult> search(List<String> hashTags, SocialQueryParams queryParams) throws MediaSourceException {
        StringBuilder query = new StringBuilder();
        for (String hashTag : hashTags) {
            // Joins the tags with OR: ["#a", "#b"] gives "#a OR #b"; an empty list sends an empty
            // q.
            query.append(query.length() == 0 ? "" : " OR ").append(hashTag);
        }
        URLBuilder url = mUrls.getSearchTweets();
        url.putGet("q", query.toString());
        url.putGet("result_type", "recent");
        putPaging(url, queryParams);
        // Search answers an object holding "statuses", unlike the timelines, which answer an array
        // and so skip checkErrors.
        JSONObject json = checkErrors(requestObject(url, appAuthorization()));
        try {
            return parseTweets(json.getJSONArray("statuses"), queryParams, false);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    public int getSearchCount(List<String> hashTags, SocialQueryParams queryParams) throws MediaSourceException {
        // Counts by fetching one page, so the result is at most the query's maxResults after the
        // time filter.
        return search(hashTags, queryParams).size();
    }

    public ArrayList<BaseResult> getUserTimelineById(String userId, SocialQueryParams queryParams) throws MediaSourceException {
        URLBuilder url = mUrls.getUserTimeline();
        url.putGet("user_id", userId);
        putPaging(url, queryParams);
        return parseTweets(requestArray(url, appAuthorization()), queryParams, false);
    }

    public int getUserTimelineByIdCount(String userId, SocialQueryParams queryParams) throws MediaSourceException {
        return getUserTimelineById(userId, queryParams).size();
    }

    /**
     * The tweets with a video link on the signed-in user's home timeline, in the time range of the
     * query and after its "from" tweet.
     */
    public SocialProviderResultSet querySocialVideo(SocialQueryParams queryParams,
            SearchManager.IncrementalResultUpdate update) throws MediaSourceException {
        URLBuilder url = mUrls.getHomeTimeline();
        putPaging(url, queryParams);
        // videosOnly is true here: tweets without a video link are dropped along with those
        // outside the time range.
        ArrayList<BaseResult> results = parseTweets(requestArray(url, userAuthorization(url)), queryParams, true);

        // With no new tweet, the next query goes on from the same tweet
        SocialResultMetadata.ProviderMetadata metadata = new SocialResultMetadata.ProviderMetadata(
                null, queryParams.getFromTime(), queryParams.getFromId(), queryParams.getToTime());
        // When tweets were found, for example ids [105, 103, 101], the metadata's from becomes
        // tweet 101 and its to becomes tweet 105, each with its date. The rows then go to the UI
        // at once.
        if (!results.isEmpty()) {
            // Newest first: the last is the oldest
            BaseResult oldest = results.get(results.size() - 1);
            metadata.setFrom(oldest.getString("contentId"), oldest.getTime("contentDate"));
            metadata.setTo(results.get(0).getString("contentId"), results.get(0).getTime("contentDate"));
            update.updateUI(results);
        }
        // Count is set on both paths; it is 0 when nothing matched.
        metadata.setCount(results.size());
        return new SocialProviderResultSet(SocialContentQueryOptions.SocialProvider.TWITTER, metadata, results);
    }

    /**
     * Twitter pages by id: since_id leaves out the "from" tweet and older ones, max_id keeps the
     * tweets up to the "to" tweet, which was shown already.
     */
    private static void putPaging(URLBuilder url, SocialQueryParams queryParams) {
        // maxResults sets Twitter's count, the page size before the time filter.
        url.putGet("count", Integer.toString(queryParams.getMaxResults()));
        if (queryParams.getFromId() != null) {
            url.putGet("since_id", queryParams.getFromId());
        }
        if (queryParams.getToId() != null) {
            // toId "500" gives max_id 499; an id that is not a number throws
            // NumberFormatException.
            url.putGet("max_id", Long.toString(Long.parseLong(queryParams.getToId()) - 1));
        }
    }

    private ArrayList<BaseResult> parseTweets(JSONArray tweets, SocialQueryParams queryParams, boolean videosOnly)
            throws MediaSourceException {
        ArrayList<BaseResult> results = new ArrayList<BaseResult>();
        try {
            for (int i = 0; i < tweets.length(); i++) {
                TwitterResult tweet = TwitterResult.parseJSON(tweets.getJSONObject(i), getEngineContext().getContext());
                Time date = tweet.getTime("contentDate");
                // Both bounds are inclusive, so a tweet dated exactly at fromTime or toTime is
                // kept, and a null bound leaves that side open.
                if ((queryParams.getFromTime() == null || !date.before(queryParams.getFromTime()))
                        && (queryParams.getToTime() == null || !date.after(queryParams.getToTime()))
                        && (!videosOnly || tweet.getString("socialContentVideoLink") != null)) {
                    results.add(tweet);
                }
            }
        } catch (JSONException e) {
            throw new DataException(e);
        }
        return results;
    }

    private static JSONObject checkErrors(JSONObject json) throws TwitterException {
        // Only the presence of "errors" is tested; any other JSON passes through unchanged.
        if (json.has("errors")) {
            throw new TwitterException(json);
        }
        return json;
    }

    private JSONObject requestObject(URLBuilder url, HashMap<String, String> authorization) throws MediaSourceException {
        return getEngineContext().getHttpQueryWrapper().requestJSONObject(url, authorization, HttpCacheOptions.NonCachedQuery);
    }

    private JSONArray requestArray(URLBuilder url, HashMap<String, String> authorization) throws MediaSourceException {
        return getEngineContext().getHttpQueryWrapper().requestJSONArray(url, authorization, HttpCacheOptions.NonCachedQuery);
    }

    /**
     * The token requests answer a form: "oauth_token=...&oauth_token_secret=...".
     */
    private Map<String, String> requestForm(URLBuilder url, HashMap<String, String> authorization) throws MediaSourceException {
        Map<String, String> form = new HashMap<String, String>();
        String reply = getEngineContext().getHttpQueryWrapper().request(url, authorization, HttpCacheOptions.NonCachedQuery);
        // Pairs without '=' are skipped and only the first '=' splits, so "a=b=c" gives key a and
        // value "b=c"; keys and values are URL-decoded.
        for (String pair : reply.split("&")) {
            String[] keyAndValue = pair.split("=", 2);
            if (keyAndValue.length == 2) {
                form.put(URLBuilder.decode(keyAndValue[0]), URLBuilder.decode(keyAndValue[1]));
            }
        }
        return form;
    }

    /**
     * The application's bearer token, asked for once with its consumer key and secret.
     */
    private HashMap<String, String> appAuthorization() throws MediaSourceException {
        if (mBearerToken == null) {
            // Key and secret are each URL-encoded and joined with ':' before Base64 encoding.
            String credentials = URLBuilder.encode(getString(R.string.twitter_consumer_key)) + ":"
                    + URLBuilder.encode(getString(R.string.twitter_consumer_secret));
            HashMap<String, String> basic = new HashMap<String, String>();
            // NO_WRAP keeps line breaks out of the header value.
            basic.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
            JSONObject json = checkErrors(requestObject(mUrls.getAuthToken(), basic));
            // A reply without access_token gives null and a TwitterException, so mBearerToken is
            // never left holding a failed value.
            mBearerToken = json.optString("access_token", null);
            if (mBearerToken == null) {
                throw new TwitterException("No bearer token", null);
            }
        }
        HashMap<String, String> authorization = new HashMap<String, String>();
        authorization.put("Authorization", "Bearer " + mBearerToken);
        return authorization;
    }

    private HashMap<String, String> userAuthorization(URLBuilder url) throws MediaSourceException {
        // Checked before the stored token is read, so a signed-out user gets NotLoggedInException
        // with no request sent.
        if (!isLoggedIn()) {
            throw new NotLoggedInException();
        }
        return userAuthorization(url, getConfigurationManager().loadTwitterToken(),
                getConfigurationManager().loadTwitterSecret(), null);
    }

    /**
     * An OAuth 1.0a header, signed with HMAC-SHA1 over the method, the address and every
     * parameter of the request.
     */
    private HashMap<String, String> userAuthorization(URLBuilder url, String token, String tokenSecret, String callback)
            throws InternalException {
        // A TreeMap keeps keys sorted, giving the sorted parameter order the signature base needs
        // and a fixed order in the header.
        TreeMap<String, String> oauth = new TreeMap<String, String>();
        oauth.put("oauth_consumer_key", getString(R.string.twitter_consumer_key));
        // A random UUID without dashes, 32 hex characters, so no two requests share a nonce.
        oauth.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        // Seconds, not milliseconds.
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        oauth.put("oauth_version", "1.0");
        if (token != null) {
            oauth.put("oauth_token", token);
        }
        if (callback != null) {
            oauth.put("oauth_callback", callback);
        }
        // The signature covers the OAuth fields plus the URL's GET and POST parameters, merged
        // into one sorted map; a request parameter with the same name as an OAuth field would
        // replace its value here.
        TreeMap<String, String> params = new TreeMap<String, String>(oauth);
        params.putAll(url.getGetParamMap());
        params.putAll(url.getPostParamMap());
        // Each key and value is encoded and joined as key=value with '&': count 20 and user_id 7
        // give "count=20&user_id=7".
        StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            paramString.append(paramString.length() == 0 ? "" : "&")
                    .append(URLBuilder.encode(param.getKey())).append('=').append(URLBuilder.encode(param.getValue()));
        }
        // Base string: method, encoded base URL and the encoded parameter string joined by '&', so
        // the parameters end up encoded twice.
        String message = (url.getIsPost() ? "POST" : "GET") + "&" + URLBuilder.encode(url.getBaseURL())
                + "&" + URLBuilder.encode(paramString.toString());
        // The signing key is the encoded consumer secret and the encoded token secret joined by
        // '&'.
        String key = URLBuilder.encode(getString(R.string.twitter_consumer_secret)) + "&" + URLBuilder.encode(tokenSecret);
        // Added only after signing, so the signature is not part of its own base string.
        oauth.put("oauth_signature", Hmac.getAuthenticationCodeBase64(message, key));

        StringBuilder header = new StringBuilder();
        // The header holds only the OAuth fields, written as OAuth k="v", k2="v2" with keys and
        // values encoded.
        for (Map.Entry<String, String> param : oauth.entrySet()) {
            header.append(header.length() == 0 ? "OAuth " : ", ")
                    .append(URLBuilder.encode(param.getKey())).append("=\"").append(URLBuilder.encode(param.getValue())).append('"');
        }
        HashMap<String, String> authorization = new HashMap<String, String>();
        authorization.put("Authorization", header.toString());
        return authorization;
    }
}
