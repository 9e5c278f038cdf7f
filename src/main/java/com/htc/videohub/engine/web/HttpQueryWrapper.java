/*
 * Runs HTTP GET and POST requests for the engine, caching text responses in an HttpCache keyed by
 * UrlCacheKey and parsing them into JSON on request. The JSON and put helpers all lead into
 * request. It consults the cache and makes callers for an identical key wait on a shared Condition
 * while one caller fetches. It then signs the URL and calls requestwithproperties, which times and
 * logs requestInternal, where the HttpURLConnection work, manual redirect following and exception
 * mapping happen. A failed fetch against a host listed in the static backup table is retried once
 * on the mapped host. The lock, the wait-condition map and the byte meter are shared by every
 * thread using one instance.
 */
package com.htc.videohub.engine.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCache;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.cache.UrlCacheKey;
import com.htc.videohub.engine.data.provider.Hmac;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.DataNetworkException;
import com.htc.videohub.engine.exceptions.HostLookupException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NullDataException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.exceptions.SystemDateException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facilitates cached web requests and provides utility functionality
 */
public class HttpQueryWrapper {
    private static final String TAG =  HttpQueryWrapper.class.getSimpleName();

    /**
     * Guards mWaitConditions and is the lock every Condition in that map is created from, so await
     * and signalAll are only valid while holding it.
     */
    private final  Lock mHttpQueryLock;
    /**
     * Maps the hashCode of a UrlCacheKey to the Condition that later callers for the same key wait
     * on; an entry lives only from pushQueryIntoWaitConditions until signalExistingConditions
     * removes it.
     */
    private final  HashMap<Integer, Condition> mWaitConditions;

    /**
     * Running total of body bytes read by requestInternal across threads; bytes are added on
     * normal completion and when the size limit is hit, but not when a read fails or the task is
     * cancelled.
     */
    private AtomicLong mBytesMeter = new AtomicLong();

    private final HttpCache mCache;
    private final EngineContext mEngineContext;
    private static final String CACHE_DIR = "http";

    // Backup domains tried when a request to the original domain fails.
    private static final Map<String, String> sPeelChinaDomainMap;
    static {
        // Keys are matched as substrings of the base URL by replaceWithChinaDomain; no replacement
        // value contains any key, so a rewritten URL never matches the table again.
        Map<String, String> peelChinaDomainMap = new HashMap<String, String>();
        peelChinaDomainMap.put("countries.epg.peel.com", "countries.epg.htc.peelchina.com");
        peelChinaDomainMap.put("epg-asia-htc.peel.com", "epg-asia-htc.peelchina.com");
        peelChinaDomainMap.put("ads.peel.com", "ads-htc.peelchina.com");
        peelChinaDomainMap.put("insightsprod.zelfy.com", "insightsprod.htc.peelchina.com");
        peelChinaDomainMap.put("asia.image.zelfy.com", "asia.image.peelchina.com");
        peelChinaDomainMap.put("htcdemo.peel.com", "htcdemo.peelchina.com");
        peelChinaDomainMap.put("devices.peel.com", "devices.peelchina.com");
        sPeelChinaDomainMap = peelChinaDomainMap;
    }

    public HttpQueryWrapper(EngineContext engineContext) {
        mEngineContext = engineContext;
        mCache = new HttpCache(engineContext.getContext(), CACHE_DIR);
        mHttpQueryLock = new ReentrantLock();
        mWaitConditions = new HashMap<Integer, Condition>();
    }

    /**
     * Clears any caches created by the URL.
     */
    public void clearCacheOfUrl(URLBuilder url) {
        // clear http response caches
        final UrlCacheKey key = new UrlCacheKey(url);
        Log.d(TAG, "CACHE: clearCacheOfUrl url=" + url + ", Key=" + key);
        mCache.clearAllByKey(key);
    }

    /**
     * Clears all of the http caches with the same API URL provided by this URL.
     */
    public void clearCacheOfApiCalls(URLBuilder url) {
        mCache.clearAllByUrl(url.getApiUrl());
    }

    public void clearCache() {
        mCache.clearCaches();
    }

    /**
     * Builds the same UrlCacheKey that request builds, so it targets exactly the entry a matching
     * request would read.
     */
    public void timeoutUrl(URLBuilder url, long olderThanDurationMillis) throws InternalException {
        final UrlCacheKey key = new UrlCacheKey(url);
        mCache.timeoutResponse(key, olderThanDurationMillis);
    }

    /**
     * Starts a web request at the given url to get
     * a JSONObject out of. It can read a cached entry.
     *
     * This request can not be cancelled by a task.
     * @param url endpoint to query
     * @param connectionRequestPropertyMap map of HTTP connection properties
     * @return instance of JSONObject parsed from the endpoint
     */
    public JSONObject requestJSONObject(URLBuilder url,
            HashMap<String, String> connectionRequestPropertyMap, HttpCacheOptions httpCacheOptions)
                    throws MediaSourceException {
        JSONObject ret;
        // Parse failures, server errors and IllegalArgumentException are treated as a bad cached
        // entry: the entry is cleared and the query repeated with getFromCache turned off, so a
        // second failure is rethrown instead of retried again.
        try {
            ret = parseJSONObject(request(url, connectionRequestPropertyMap, httpCacheOptions));
        } catch (DataException e) {
            // With the cache already bypassed there is no stale entry to drop, so the error
            // propagates to the caller.
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONObject(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        } catch (ServerException e) {
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONObject(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        } catch (java.lang.IllegalArgumentException e) {
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONObject(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        }
        return ret;
    }

    /**
     * Convenience form that adds no extra request headers.
     */
    public JSONObject requestJSONObject(URLBuilder url, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        return requestJSONObject(url, null, httpCacheOptions);
    }

    public JSONObject requestJSONObject(String url, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        URLBuilder u = new URLBuilder(url);
        return requestJSONObject(u, null, httpCacheOptions);
    }

    /**
     * Starts a web request at the given url to get
     * a JSONArray out of. It can read a cached entry.
     *
     * This request can not be cancelled by a task.
     * @param url endpoint to query
     * @param connectionRequestPropertyMap map of HTTP connection properties
     * @return instance of JSONArray parsed from the endpoint
     */
    public JSONArray requestJSONArray(URLBuilder url, HashMap<String, String> connectionRequestPropertyMap, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        JSONArray ret;
        // Same bad-cache-entry retry scheme as requestJSONObject, differing only in parsing the
        // body as a JSONArray.
        try {
            ret = parseJSONArray(request(url, connectionRequestPropertyMap, httpCacheOptions));
        } catch (DataException e) {
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONArray(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        } catch (ServerException e) {
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONArray(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        } catch (java.lang.IllegalArgumentException e) {
            if (httpCacheOptions.getFromCache() == false) {
                throw e;
            }
            clearCacheOfUrl(url);
            ret = requestJSONArray(url, connectionRequestPropertyMap, httpCacheOptions.setGetFromCache(false));
        }
        return ret;
    }

    public JSONArray requestJSONArray(String url, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        URLBuilder u = new URLBuilder(url);
        return requestJSONArray(u, null, httpCacheOptions);
    }

    /**
     * Sends a non-cached request to the URL endpoint. Synchronous.
     * @param url endpoint to query
     * @param connectionRequestPropertyMap map of HTTP connection properties
     */
    public void putJSONObject(URLBuilder url, HashMap<String, String> connectionRequestPropertyMap) throws MediaSourceException {
        // The returned response text is ignored; only failures surface, as exceptions.
        request(url, connectionRequestPropertyMap, HttpCacheOptions.NonCachedQuery);
    }

    public void putJSONObject(URLBuilder url) throws MediaSourceException {
        putJSONObject(url, null);
    }

    public void putJSONObject(String url) throws MediaSourceException {
        URLBuilder u = new URLBuilder(url);
        putJSONObject(u, null);
    }

    public String request(URLBuilder urlBuilder, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        return request(urlBuilder, null, httpCacheOptions);
    }

    public boolean containsHttpResponse(URLBuilder urlBuilder, HttpCacheOptions httpCacheOptions) {
        // Reports false without touching the cache when getFromCache is off.
        boolean contained = false;
        if (httpCacheOptions.getFromCache()) {
            UrlCacheKey key = new UrlCacheKey(urlBuilder);

            // Immediately time out cache value if needed.
            Long timeout = httpCacheOptions.timeout();
            if (timeout != null) {
                // Applies the same expiry step that request performs first, so the answer matches
                // what a request with these options would find.
                mCache.timeoutResponse(key, timeout);
            }

            contained = mCache.containsResponse(key);
        }
        return contained;
    }

    /**
     * Runs at the given url, finds (or waits for) a response
     * @param urlBuilder endpoint to query
     * @param connectionRequestPropertyMap properties of the connect
     * @param httpCacheOptions cache properties to use
     * @return String response
     * @throws MediaSourceException when failed to get response
     */
    public String request(URLBuilder urlBuilder, HashMap<String, String> connectionRequestPropertyMap, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        // Receives the response body from requestInternal; closing a ByteArrayOutputStream there
        // has no effect, so toString below still works.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String response = null;

        // Build cache key from URL and any POST params.
        UrlCacheKey key = new UrlCacheKey(urlBuilder);

        Log.d(TAG, "request key: " + key + " | " + urlBuilder.toString());
        // Duplicate detection uses only this hash, so two keys with equal hashCode values share
        // one wait entry.
        Integer hashKey = Integer.valueOf(key.hashCode());

        // Immediately time out cache value if needed.
        Long timeout = httpCacheOptions.timeout();
        if (timeout != null) {
            mCache.timeoutResponse(key, timeout);
        }

        // Get from cache if we should.
        if (httpCacheOptions.getFromCache()) {
            response = mCache.getResponse(key);
            if (response != null) {
                // Logged as a cache hit; a miss falls through to the duplicate check below.
                HttpQueryWrapperDebugger.printCurlString(true, urlBuilder.getURL(), urlBuilder.getPostParams(), connectionRequestPropertyMap);
            }
        } else {
            // Bypassing the cache also drops any stored entry for this key.
            mCache.clearAllByKey(key);
        }
        // Only cache-reading callers wait for an in-flight identical fetch; a caller that bypasses
        // the cache goes straight to the network.
        if ((response == null) && (httpCacheOptions.getFromCache())) {
            try {
                // If another thread has registered this hash, this blocks until that fetch signals
                // and then rereads the cache; if that fetch failed or stored nothing, the reread
                // is null and this caller fetches on its own.
                boolean firstQuery = blockOnExistingQueries(hashKey, urlBuilder);
                if (firstQuery == false) {
                    response = mCache.getResponse(key);
                }
            } catch (InterruptedException ex) {
                Engine.logException(TAG, ex);
                // Interruption while waiting is reported as a server error.
                throw new ServerException(ex);
            }
        }

        if (response == null) {
            // No existing query. We will put this in our HashMap and waiting locks.
            pushQueryIntoWaitConditions(hashKey);
            try {
                // Make sure our query is authorized and use it.
                if (URLBuilder.AuthenticationCodeMode.TimestampAndCode ==
                        urlBuilder.getAuthenticationMode()) {
                    // Signing replaces urlBuilder, so the signed URL is the one fetched, checked
                    // and logged below, while the cache key was already built from the unsigned
                    // builder.
                    urlBuilder = Hmac.getUrlWithAuthenticationCode(urlBuilder,
                            urlBuilder.getPeelSecretKey());
                } else if (URLBuilder.AuthenticationCodeMode.Timestamp ==
                        urlBuilder.getAuthenticationMode()) {
                    urlBuilder = Hmac.getUrlWithTimestamp(urlBuilder);
                }

                // Timeouts, buffer size, read limit and task used by requestInternal come from
                // this object, along with the caller's header map.
                HttpRequestProperties requestProperties = new HttpRequestProperties(bos, connectionRequestPropertyMap);

                // Only the three failure types caught below trigger the backup-host retry; others,
                // such as an InternalException for a malformed URL, propagate at once through the
                // finally block.
                MediaSourceException caughtException = null;
                try {
                    requestwithproperties(
                            urlBuilder.getURL(),
                            urlBuilder.getPostParams(),
                            requestProperties);
                } catch (ServerException ex) {
                    caughtException = ex;
                } catch (DataNetworkException ex) {
                    caughtException = ex;
                } catch (HostLookupException ex) {
                    caughtException = ex;
                }

                if (caughtException != null) {
                    // Failed the initial query, let's see if we can try domain in China (backoff URL).
                    if (replaceWithChinaDomain(urlBuilder)) {
                        Log.d(TAG, "Trying back up URL: " + urlBuilder.getBaseURL());
                        // The recursive call runs the whole flow again on the rewritten builder,
                        // including a fresh signing step; because no backup host is itself a key
                        // of the table, failover happens at most once.
                        return request(urlBuilder, connectionRequestPropertyMap, httpCacheOptions);
                    }
                    throw caughtException;
                }

                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                response = bos.toString();

                // For a signed request, a body reporting an invalid key becomes a ServerException
                // instead of being cached; requestJSONObject then retries once without the cache
                // if the cache had been allowed.
                if (URLBuilder.AuthenticationCodeMode.TimestampAndCode ==
                        urlBuilder.getAuthenticationMode() &&
                    (response.equals("Invalid key") ||
                            response.contains("\"message\":\"Invalid Key\"") ||
                            response.contains("\"message\":\"Invalid key\""))) {
                    Log.e(TAG, "Response: " + response);
                    throw new ServerException("Invalid key error. Likely a server and client hash mismatch: " + urlBuilder.getURL());
                }
                if (httpCacheOptions.storeToCache()) {
                    try {
                        Log.d(TAG, "Add to cache: \"" + urlBuilder.getPostParams() +
                                "\" " + urlBuilder.toString());
                    } catch (InternalException e) {
                        e.printStackTrace();
                    }
                    // Stored under the key built before signing, so a later lookup with the same
                    // unsigned URL and post parameters finds it.
                    mCache.addResponseToCache(key, response);
                }
            } finally {
                // Runs on success, on failure and on the backup-host return alike, so waiters for
                // this hash are released and the map entry removed in every case.
                signalExistingConditions(hashKey);
            }
        }
        return response;
    }

    /**
     * Rewrites the builder's base URL in place to the backup host of the first key it contains;
     * returns false and leaves the builder untouched when no key matches.
     */
    private boolean replaceWithChinaDomain(URLBuilder urlBuilder) {
        String baseUrl = urlBuilder.getBaseURL();
        for (String domain : sPeelChinaDomainMap.keySet()) {
            if (baseUrl.contains(domain)) {
                baseUrl = baseUrl.replaceFirst(domain, sPeelChinaDomainMap.get(domain));
                urlBuilder.setBaseURL(baseUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Block and wait for any duplicate requests to finish.
     * @param hashKey hash of key value
     * @param urlBuilder equivalent url string
     * @return true if this is the first time
     * @throws InterruptedException
     * @throws InternalException
     */
    private boolean blockOnExistingQueries(Integer hashKey, URLBuilder urlBuilder) throws InterruptedException, InternalException {
        boolean firstTime = true;
        try {
            mHttpQueryLock.lock();
            // Checking and awaiting under the same lock means a signalAll issued after this check
            // cannot be missed, since await releases the lock atomically.
            if (mWaitConditions.containsKey(hashKey)) {
                Log.d(TAG, "Found duplicate request. Waiting for original: " +  urlBuilder.getURL());
                Condition cond = mWaitConditions.get(hashKey);
                cond.await();
                // Marks that another fetch ran first, so the caller rereads the cache instead of
                // treating this as the first query.
                firstTime = false;
            }
        } finally {
            mHttpQueryLock.unlock();
        }
        return firstTime;
    }

    /**
     * Registers a wait condition for this query so duplicate requests can wait on it.
     * @param hashKey hash of key value
     */
    private void pushQueryIntoWaitConditions(Integer hashKey) {
        mHttpQueryLock.lock();
        // An existing entry is kept so threads already waiting on its Condition are not left
        // without a signal.
        if (!mWaitConditions.containsKey(hashKey)) {
            mWaitConditions.put(hashKey, mHttpQueryLock.newCondition());
        }
        mHttpQueryLock.unlock();
    }

    /**
     * This will signal all active http requests with the same URL and options to resume.
     * @param hashKey hash of key value
     */
    private void signalExistingConditions(Integer hashKey) {
        mHttpQueryLock.lock();
        try
        {
            if (mWaitConditions.containsKey(hashKey)) {
                Condition cond = mWaitConditions.get(hashKey);
                // Removing the entry before signalling means woken waiters and any new caller see
                // no in-flight fetch for this hash.
                mWaitConditions.remove(hashKey);
                cond.signalAll();
            }
        } finally {
            mHttpQueryLock.unlock();
        }
    }

    /**
     * Return class for HttpResponseResult calls which have accessors for the final URL
     */
    public static class HttpResponseResult
    {
        /**
         * Final URL after manual redirects, as reported by the connection.
         */
        public final URL mDestinationURL;

        public HttpResponseResult(URL destinationURL) {
            mDestinationURL = destinationURL;
        }
    }

    /**
     * Issues a request to the url.
     *
     * @param destinationUrl The URL to download.
     * @param postParams   If non-null, post data.
     * @param requestProperties    Request options
     * @throws MediaSourceException if the download failed for any reason.
     */
    public HttpResponseResult requestwithproperties(
            String     destinationUrl,
            String     postParams,
            HttpRequestProperties requestProperties)
            throws MediaSourceException {

        // Starts true and is cleared only after requestInternal returns, so any throwable,
        // including an unchecked CancellationException, is logged as a failure.
        boolean exceptionHit = true;
        MediaSourceException exception = null;
        long timeStampInMS = HttpQueryWrapperDebugger.getCurrentTimeInMS();
        try {
            HttpQueryWrapperDebugger.printCurlString(false, destinationUrl, postParams, requestProperties.mConnectionPropertyMap);
            HttpResponseResult result = requestInternal(destinationUrl, postParams, requestProperties);
            exceptionHit = false;
            return result;
        } catch (MediaSourceException e) {
            // Kept so the finally block can log it; unchecked exceptions leave this null and are
            // not printed here.
            exception = e;
            throw e;
        } finally {
            // print the exception that got caught
            if (exception != null) {
                Throwable cause = exception.getCause();
                // FileNotFoundException is only marked as printed, not logged here.
                if (cause instanceof FileNotFoundException) {
                    exception.setPrinted();
                } else {
                    if (cause != null) {
                        Log.e(TAG, "Completed Http query with exception:" + cause.getClass().getName());
                    }
                    exception.printStackTrace();
                }
            }

            // Print rest of query
            timeStampInMS = HttpQueryWrapperDebugger.getCurrentTimeInMS() - timeStampInMS;
            // The timing covers the whole call, including the curl log line, whether it succeeded
            // or threw.
            HttpQueryWrapperDebugger.printCompletedHttpQuery(exceptionHit, timeStampInMS);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)
                mEngineContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Checks only the connected state of the active network; it does not show that the host is
        // reachable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * This method throws a MediaSourceException when:
     * 1) The network is not available.
     * 2) The destination URL is malformed so we can't connect to it.
     * 3) We have a timeout during connection or reading.
     * 4) The host can't be contacted.
     * 5) The host can't be resolved from its name.
     * 6) The HTTP request failed.
     * 7) The response exceeds the maximum number of bytes to download.
     *
     * @param destinationUrl The URL to download.
     * @param postParams   If non-null, POST data; otherwise we do a GET operation.
     * @param requestProperties    Request options
     * @throws MediaSourceException if the download failed for any reason.
     */
    private HttpResponseResult requestInternal(
            String     destinationUrl,
            String     postParams,
            HttpRequestProperties requestProperties)
            throws MediaSourceException {

        if (!isNetworkAvailable()) {
            // Fails fast with DataNetworkException, which request treats as eligible for the
            // backup-host retry.
            throw new DataNetworkException("Network not available");
        }

        String requestMethod = (postParams == null ? "GET" : "POST");

        URL url = null;
        HttpURLConnection conn = null;
        InputStream  in  = null;
        // Counts body bytes for both the size limit and the byte meter.
        int bytesReadSoFar = 0;
        // Holds whatever escaped the inner mapping so it is rethrown only after the streams and
        // the connection are closed.
        Throwable caughtThrowable = null;
        try {
            try {
                url = new URL(destinationUrl);

                // With this limit the twentieth redirect to a new URL throws, so at most 19
                // redirects are followed.
                final int HTTP_REDIRECT_LIMIT = 20;
                int redirectCount = 0;
                String headerField;
                URL tempURL;
                boolean forceToGetMethodOnNextRedirect;

                // Headers derived from the POST body; each list is joined with commas when set on
                // a connection.
                Map< String, List< String > > requestProperties2 = new HashMap<String, List<String>>();
                List< String > jsonType = new ArrayList< String >();

                if (postParams != null) {
                    List< String > type = new ArrayList< String >();
                    type.add("application/x-www-form-urlencoded");
                    requestProperties2.put("Content-Type", type);

                    jsonType = new ArrayList< String >();
                    // Content-Length is the byte count in the default charset; for example, post
                    // data a=1&b=2 gives 7.
                    jsonType.add(Integer.toString(postParams.getBytes().length));
                    requestProperties2.put("Content-Length", jsonType);
                }

                // Each pass opens a fresh connection; the loop repeats only while a 301, 302 or
                // 307 response pointed to a URL different from the current one.
                do {
                    forceToGetMethodOnNextRedirect = false;

                    // Create the HTTP connection
                    conn = (HttpURLConnection)url.openConnection();

                    conn.setRequestMethod(requestMethod);
                    conn.setConnectTimeout(requestProperties.mConnectTimeout);
                    conn.setReadTimeout(requestProperties.mReadTimeout);
                    // Redirects are followed by hand, so each hop gets the same headers and
                    // timeouts and is counted against the limit.
                    conn.setInstanceFollowRedirects(false);

                    for (String headerKey : requestProperties2.keySet()) {
                        String headerVal = TextUtils.join(",", requestProperties2.get(headerKey));
                        conn.setRequestProperty(headerKey, headerVal);
                    }

                    if (requestProperties.mConnectionPropertyMap != null) {
                        // Caller headers are set after the derived ones, so a caller-supplied
                        // Content-Type or Content-Length replaces them.
                        for (Map.Entry<String, String> pair : requestProperties.mConnectionPropertyMap.entrySet()) {
                            conn.setRequestProperty(pair.getKey(), pair.getValue());
                        }
                    }

                    // The POST body is written on every pass, so each redirect hop is requested
                    // with the same method and body.
                    if (postParams != null) {
                        conn.setDoInput(true);
                        conn.setDoOutput(true);

                        final DataOutputStream dOut = new DataOutputStream(conn.getOutputStream());
                        dOut.writeBytes(postParams);
                        dOut.flush();
                        Utils.tryCloseHandle(dOut);
                    }

                    // getResponseCode sends the request and reads the status line; any status
                    // other than these three redirects leaves the loop.
                    final int responseCode = conn.getResponseCode();

                    if (responseCode == 301 || responseCode == 302 || responseCode == 307) {
                        headerField = conn.getHeaderField("location");
                        tempURL = conn.getURL();
                        // The connection does not follow redirects itself, so its URL still equals
                        // the requested one and the Location header supplies the target.
                        if (tempURL.equals(url) && headerField != null) {
                            tempURL = new URL(headerField);
                        }

                        // A redirect back to the same URL, or one without a Location header, ends
                        // the loop, and that response's body is read instead.
                        if (!tempURL.equals(url)) {
                            forceToGetMethodOnNextRedirect = true;
                            redirectCount += 1;
                            url = tempURL;
                            conn.disconnect();

                            if (redirectCount >= HTTP_REDIRECT_LIMIT) {
                                throw new ServerException("Redirect infinite loop");
                            }
                        }
                    }
                } while (forceToGetMethodOnNextRedirect);

                in = conn.getInputStream();

                // Records the final URL for the returned HttpResponseResult.
                url = conn.getURL();

                // With no output stream the body is never read; the connection is only opened and
                // then closed.
                if(requestProperties.mOutputStream != null) {
                    final byte[] data = new byte[requestProperties.mBufferSizeInBytes];
                    // read returns -1 at end of stream, which ends the loop; a 10000-byte body
                    // with a 4096-byte buffer needs at least three reads before that.
                    int numOfBytesRead = in.read(data);

                    while(numOfBytesRead > 0) {
                        if (requestProperties.mOutputStream != null) {
                            requestProperties.mOutputStream.write(data, 0, numOfBytesRead);
                        }

                        bytesReadSoFar += numOfBytesRead;

                        // The check follows the write, so up to one buffer past the limit may
                        // already be in the output stream when DataException is raised.
                        if (bytesReadSoFar >= requestProperties.mMaxBytesToRead) {
                            mBytesMeter.addAndGet(bytesReadSoFar);
                            DataException dexc = new DataException ("Exceeded maximum download size");
                            Utils.rethrowException(dexc);
                        }
                        // Cancellation is checked once per buffer, so a stalled read is bounded by
                        // the read timeout rather than by cancellation.
                        if(requestProperties.mTask != null && requestProperties.mTask.isCancelled()) {
                            CancellationException cexc = new CancellationException ("Download cancelled");
                            Utils.rethrowException(cexc);
                        }

                        numOfBytesRead = in.read(data);
                    }
                    mBytesMeter.addAndGet(bytesReadSoFar);
                }
            }
            catch (SocketTimeoutException ste) {
                // Connect and read timeouts both become ServerException, which request retries on
                // a backup host.
                throw new ServerException("Timeout when connecting to server", ste);
            }
            catch (ConnectException cex) {
                throw new ServerException("Failed to connect to server", cex);
            }
            catch (NoRouteToHostException nrthe) {
                throw new DataNetworkException("Could not contact server", nrthe);
            }
            catch (UnknownHostException uhe) {
                // Name resolution failures become HostLookupException, one of the three types
                // eligible for the backup-host retry.
                throw new HostLookupException("Could not resolve server name", uhe);
            }
            catch (MalformedURLException mxe) {
                // InternalException is not among the types that request retries on another host.
                throw new InternalException("Requested malformed url", mxe);
            }
            catch (ProtocolException pxe) {
                throw new InternalException("setRequestMethod used a malformed request method", pxe);
            }
            catch (SSLHandshakeException sslhe) {
                // A system clock set before 2013 breaks certificate validation; report it as a date problem.
                Time expiredTime = new Time("UTC");
                expiredTime.year = 2013;
                expiredTime.yearDay = 0;
                // normalize fills in month and day from yearDay 0, giving midnight UTC on the
                // first day of that year.
                expiredTime.normalize(false);
                long expired_ms = expiredTime.toMillis(false);
                long now = System.currentTimeMillis();
                if (now < expired_ms) {
                    throw new SystemDateException(sslhe);
                }
                throw new ServerException(sslhe);
            }
            catch (IOException ie) {
                // Any other I/O failure, including HTTP error statuses, becomes a generic
                // ServerException.
                throw new ServerException(ie);
            }
        }
        catch (Throwable t) {
            // Catches the mapped exceptions as well as unchecked ones such as
            // CancellationException, deferring them until cleanup is done.
            caughtThrowable = t;
        }
        finally {
            // clean up
            Utils.tryCloseHandle(requestProperties.mOutputStream);
            Utils.tryCloseHandle(in);
            if(conn != null) {
                conn.disconnect();
            }

            if (caughtThrowable != null) {
                Utils.rethrowException(caughtThrowable);
            }
        }
        return new HttpResponseResult(url);
    }

    private void throwIfNullData(String content) throws NullDataException {
        // Rejects null, empty, and the literal bodies null and 0 in any letter case, such as NULL,
        // before any JSON parsing is attempted.
        if (content == null || content.isEmpty() || content.equalsIgnoreCase("null") || content.equalsIgnoreCase("0")) {
            throw new NullDataException("parseJSONObject failed with null or empty content");
        }
    }

    private JSONObject parseJSONObject(String content) throws MediaSourceException {
        throwIfNullData(content);
        try {
            // A JSONException becomes DataException, which the request helpers treat as a stale
            // cached entry and retry once without the cache.
            return new JSONObject(content);
        } catch (JSONException ex) {
            throw new DataException("parseJSONObject failed on content: " + content, ex);
        }
    }

    private JSONArray parseJSONArray(String content) throws MediaSourceException {
        throwIfNullData(content);
        try {
            return new JSONArray(content);
        } catch (JSONException ex) {
            throw new DataException("parseJSONArray failed on content: " + content, ex);
        }
    }

    /**
     * Returns the total number of bytes downloaded through HttpQueryWrapper.
     * @return long of the accumulative number of bytes read
     */
    public long readBytesMeter() {
        return mBytesMeter.longValue();
    }

    /**
     * Debugging
     */
    private static class HttpQueryWrapperDebugger {
        /**
         * Produces a prefix such as [1234] so interleaved log lines from concurrent requests can
         * be told apart.
         */
        private final static String getTIDString() {
            int tid = android.os.Process.myTid();
            return "["+tid+"]";
        }

        private final static long getCurrentTimeInMS() {
            Time t = new Time();
            t.setToNow();
            // toMillis(true) ignores the DST flag; the value is used only for elapsed-time
            // differences.
            return t.toMillis(true);
        }

        private final static String formatElapsedTime(long elapsedTimeInMS) {
            StringBuilder sb = new StringBuilder("MM:SS");
            // Whole seconds only: 65400 ms becomes 65 seconds and is shown as 01:05.
            return DateUtils.formatElapsedTime(sb, elapsedTimeInMS / 1000);
        }

        private final static void printCurlString(boolean usingCache, String url, String postParams, Map<String, String> headerParams) {
            // Logs a replayable curl command line; header values and post data are inserted as
            // they are.
            StringBuilder cmd = new StringBuilder("curl ");
            if (headerParams != null) {
                for (String header : headerParams.keySet()) {
                    cmd.append("-H '").append(header).append(": ").append(headerParams.get(header)).append("' ");
                }
            }
            if (postParams != null) {
                cmd.append("-d \"").append(postParams).append("\" ");
            }
            cmd.append("\"").append(url).append("\"");
            Log.d(TAG, getTIDString() + "Query " + (usingCache ? "cache":"web") + ":" + cmd);
        }

        private final static void printCompletedHttpQuery(boolean failedQuery, long elapseTimeInMS) {
            // failedQuery is exceptionHit from requestwithproperties, so any throwable is reported
            // as unsuccessful.
            Log.d(TAG, getTIDString() + "[" + formatElapsedTime(elapseTimeInMS) + "s]" + " Completed Http query " + (failedQuery ? "unsuccessfully with exception!" : "successfully"));
        }
    }
}
