/*
 * Builds request URLs and form bodies from a base URL plus separate GET and POST parameter maps,
 * where each key maps to a tag (HMAC or NON_HMAC) and a list of values. A URL string is split at
 * "?" and its query is decoded by parseParams; the put, add, set and remove methods then edit the
 * maps. getURL and getPostParams rebuild query strings by sorting keys case-insensitively,
 * optionally dropping NON_HMAC entries, joining each key's values with commas and percent-encoding
 * key and joined value. Any put, add or set of a POST parameter switches the builder to POST, and
 * getPostParams returns null until then. The builder also carries an authentication mode, secret
 * key, salt and optional backup base URL, which getBackup uses to clone it.
 */
package com.htc.videohub.engine.data.provider;

import android.util.Pair;

import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.InternalException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class URLBuilder {

	/**
	 * Tag stored with every parameter; buildParamsList drops NON_HMAC entries for HMAC_ONLY
	 * requests, and the overloads without a type argument use HMAC.
	 */
	public enum UrlParameterType {
		HMAC,
		// skipped when only HMAC parameters are requested
		NON_HMAC };

	public enum UrlParameterRequestType {
		// include only HMAC parameters
		HMAC_ONLY,
		// include all HMAC and non-HMAC parameters
		ALL
	};

	/**
	 * Only stored and returned by this class; the TimestampAndCode setter is the one that also
	 * stores a secret key.
	 */
	public enum AuthenticationCodeMode {
		None,
		Timestamp,
		TimestampAndCode
	}

    public final static String DEFAULT_CHARSET = "UTF-8";

    /**
     * Salt given to copies made by the copy constructor; getBackup then overwrites it with the
     * source's salt.
     */
    private static final int DEFAULT_SALT = Integer.MIN_VALUE;

    /**
     * Case-insensitive, so "api_key", "Genre", "limit" sort in that order; keys differing only in
     * case compare equal and, since the sort is stable, keep their HashMap iteration order.
     */
    static Comparator<String> AlphabeticComparator = new Comparator<String>() {
        public int compare(String str1, String str2){
            return str1.compareToIgnoreCase(str2);
        }
    };

    /**
     * The parameter maps are copied but the value collections inside them are shared, so
     * addGet/addPost on an existing key changes both builders. The salt is reset rather than
     * copied, and the backup URL is not carried over.
     */
    public URLBuilder(URLBuilder copy) {
        mBaseURL = copy.mBaseURL;
        mApiUrl = copy.mApiUrl;
        mPost   = copy.mPost;
        mGetParams = new HashMap<String, Pair<UrlParameterType, Collection<String>>>(copy.mGetParams);
        mPostParams = new HashMap<String, Pair<UrlParameterType, Collection<String>>>(copy.mPostParams);
        mAuthMode = copy.mAuthMode;
        mSecretKey = copy.mSecretKey;
        mSalt = DEFAULT_SALT;
    }

	/**
	 * parse fills mBaseURL and mGetParams, while the POST map always starts empty and the auth
	 * mode stays None.
	 */
	private URLBuilder(String URL, boolean post, UrlParameterType defaultParamType) throws InternalException {
		parse(URL, defaultParamType);

		mPost = post;
		mPostParams = new HashMap<String, Pair<UrlParameterType, Collection<String>>>();
	}

	/**
	 * A null input encodes as "". Example: "a b*c" becomes "a+b*c" from URLEncoder, then
	 * "a%20b%2Ac"; a literal "+" in the input is already "%2B", so the replace touches only
	 * spaces.
	 */
	public static String encode(String in) throws InternalException {
		try {
			String encoded = URLEncoder.encode(in == null ? "" : in, DEFAULT_CHARSET);

			// URLEncoder leaves "*" unencoded and turns " " into "+",
			// so both are replaced by their percent escapes
			encoded = encoded.replace("*", "%2A");
			encoded = encoded.replace("+", "%20");

			return encoded;
		} catch (UnsupportedEncodingException e) {
			throw new InternalException(e);
		}
	}

	/**
	 * Null passes through; "+" decodes to a space.
	 */
	public static String decode(String in) throws DataException {
		try {
			return in == null ? null : URLDecoder.decode(in, DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new DataException(e);
		}
	}

	public URLBuilder(String URL) throws InternalException {
		this(URL, false, UrlParameterType.HMAC);
	}

    private String mApiUrl = null;
	private void parse(String URL, UrlParameterType defaultParamType) throws InternalException {
		String[] split = URL.split("\\?");
		mBaseURL = split[0];
		if (split.length == 1)
			mGetParams = new HashMap<String, Pair<UrlParameterType, Collection<String>>>();
		else
			setGet(split[1], defaultParamType);
	}

	private String mBaseURL;
    private String mBackupBaseURL;
    public void setBackupBaseURL(String url){
        mBackupBaseURL = url;
    }
    /**
     * Returns null when no backup base URL is set; the copy shares value collections with this
     * builder, keeps no backup URL of its own, and gets this salt back explicitly.
     */
    public URLBuilder getBackup(){
        URLBuilder builder = null;
        if(mBackupBaseURL != null){
            builder = new URLBuilder(this);
            builder.setBaseURL(mBackupBaseURL);
            builder.setSalt(mSalt);
        }
        return builder;
    }
	public void setBaseURL(String URL) {
		mBaseURL = URL;
	}
	public String getBaseURL() {
		return mBaseURL;
	}

	private boolean mPost;
	public boolean getIsPost() {
		return mPost;
	}
	public void setIsPost(boolean post) {
		mPost = post;
	}

	private AuthenticationCodeMode mAuthMode = AuthenticationCodeMode.None;
    public void setAuthenticationModeTimestamp() {
        mAuthMode = AuthenticationCodeMode.Timestamp;
    }
    private String mSecretKey;
    public void setAuthenticationModeTimestampAndCode(String authenticationSecretKey) {
        mAuthMode = AuthenticationCodeMode.TimestampAndCode;
        mSecretKey = authenticationSecretKey;
    }
    public AuthenticationCodeMode getAuthenticationMode() {
        return mAuthMode;
    }
    /**
     * The assert runs only with assertions enabled; otherwise a null or empty key is returned as
     * is.
     */
    public String getPeelSecretKey(){
        assert(!Utils.isStringNullOrEmpty(mSecretKey));
        return mSecretKey;
    }



    public URLBuilder appendApi(String api){
    	append(api);
    	mApiUrl = mBaseURL;
    	return this;
    }
    public URLBuilder append(String apiFrag){
        mBaseURL += apiFrag;
        return this;
    }
    public String getApiUrl(){
    	return mApiUrl;
    }

	private Map<String, Pair<UrlParameterType, Collection<String>>> mGetParams;
	public void putGet(String key, String value) {
		Collection<String> values = new ArrayList<String>();
		values.add(value);
		putGet(key, values, UrlParameterType.HMAC);
	}
	public void putGet(String key, Collection<String> values) {
		putGet(key, values, UrlParameterType.HMAC);
	}

	/**
	 * Replaces any existing entry for the key and keeps the caller's collection itself, so later
	 * changes to it show up in the output; a null collection is emitted as "key=".
	 */
	public void putGet(String key, Collection<String> values, UrlParameterType paramType) {
		mGetParams.put(key, new Pair<UrlParameterType, Collection<String>>(paramType, values));
	}

	/**
	 * Appends to the key's value list, creating it if absent, so repeated calls with "a" then "b"
	 * emit "key=a%2Cb".
	 */
	public void addGet(String key, String value) {
		addToMap(mGetParams, key, value, UrlParameterType.HMAC);
	}

	public void addGet(String key, String value, UrlParameterType paramType) {
		addToMap(mGetParams, key, value, paramType);
	}

	public void setGet(String params) throws InternalException {
		setGet(params, UrlParameterType.HMAC);
	}

	/**
	 * Replaces the whole GET map, discarding earlier put/add calls.
	 */
	public void setGet(String params, UrlParameterType defaultParamType) throws InternalException {
		mGetParams = parseParams(params, defaultParamType);
	}

	public void removeGet(String key) {
		mGetParams.remove(key);
	}

	private Map<String, Pair<UrlParameterType, Collection<String>>> mPostParams;
	public void putPost(String key, String value) {
		Collection<String> values = new ArrayList<String>();
		values.add(value);
		putPost(key, values, UrlParameterType.HMAC);
	}
	public void putPost(String key, Collection<String> values) {
		putPost(key, values, UrlParameterType.HMAC);
	}
	
	/**
	 * Null values become an empty list, so the key is emitted as "key=".
	 */
	public void putPost(String key, Collection<String> values, UrlParameterType paramType) {
		mPost = true;
		if (values == null)
			values = new ArrayList<String>();
		mPostParams.put(key, new Pair<UrlParameterType, Collection<String>>(paramType, values));
	}

	public void addPost(String key, String value) {
		addPost(key, value, UrlParameterType.HMAC);
	}

    public void addPost(String key, String value, UrlParameterType paramType) {
		mPost = true;
		addToMap(mPostParams, key, value, paramType);
	}

	public void setPost(String params) throws InternalException {
		setPost(params, UrlParameterType.HMAC);
	}

	public void setPost(String params, UrlParameterType defaultParamType) throws InternalException {
		mPost = true;
		mPostParams = parseParams(params, defaultParamType);
	}

	/**
	 * Leaves the builder in POST mode even when the map becomes empty.
	 */
	public void removePost(String key) {
		mPostParams.remove(key);
	}

	public String getURL() throws InternalException {
		return getURL(UrlParameterRequestType.ALL);
	}

	/**
	 * The "?" is added only when some parameter survives the filter, so HMAC_ONLY on a builder
	 * with only NON_HMAC params yields the bare base URL.
	 */
	public String getURL(UrlParameterRequestType paramType) throws InternalException {
		String params = getGetParams(paramType);
		String URL = (params.isEmpty()) ? mBaseURL : mBaseURL + "?" + params;

		return URL;
	}

	public String getGetParams() throws InternalException {
		return getGetParams(UrlParameterRequestType.ALL);
	}

	public String getGetParams(UrlParameterRequestType paramType) throws InternalException {
		return buildParamsList(mGetParams, paramType);
	}

	public String getPostParams() throws InternalException {
		return getPostParams(UrlParameterRequestType.ALL);
	}

	/**
	 * Null when not POST, as distinct from "" for a POST with no parameters.
	 */
	public String getPostParams(UrlParameterRequestType paramType) throws InternalException {
		return mPost ? buildParamsList(mPostParams, paramType) : null;
	}

	public HashMap<String, String> getGetParamMap() throws InternalException {
		return getParamMap(mGetParams);
	}

	public HashMap<String, String> getPostParamMap() throws InternalException {
		return getParamMap(mPostParams);
	}

    /**
     * @param params
     * @return A HashMap of parameter name/value pairs. The parameter value is
     *         expressed as a comma-separated list of values.
     */
    private static HashMap<String, String> getParamMap(Map<String, Pair<UrlParameterType, Collection<String>>> params) throws InternalException {

        // Capacity size*4/3 keeps the entries under the default 0.75 load factor; values are
        // joined but not percent-encoded.
        HashMap<String, String> map = new HashMap<String, String>(params.size() * 4 / 3);

        for (String key : params.keySet()) {
            map.put(key, buildCommaSeparatedList(params.get(key).second));
        }

        return map;

    }

    public void setSalt(int salt){
        mSalt = salt;
    }
    public int getSalt(){
        return mSalt;
    }
    private int mSalt;

    /**
     * When the key exists the stored tag is kept and the assert only checks it matches; otherwise
     * a new entry with a fresh list is inserted before the value is added.
     */
    private static void addToMap(Map<String, Pair<UrlParameterType, Collection<String>>> map, String key, String value,
                                 UrlParameterType paramType) {
        Pair<UrlParameterType, Collection<String>> cur;
        if (map.containsKey(key)) {
            cur = map.get(key);
            assert(cur.first == paramType);
        } else {
            cur = new Pair<UrlParameterType, Collection<String>>(paramType, new ArrayList<String>());
            map.put(key, cur);
        }

        cur.second.add(value);
    }

    /**
     * Keys are sorted so the same parameters give the same string whatever the HashMap order.
     * Example: {b:[x y], A:[1,2]} gives "A=1%2C2&b=x%20y", since the comma joining the values is
     * itself encoded.
     */
    private String buildParamsList(Map<String, Pair<UrlParameterType, Collection<String>>> paramMap,
                                   UrlParameterRequestType allowedGetTypes) throws InternalException {

        ArrayList<String> keys = new ArrayList<String>(paramMap.keySet());
        Collections.sort(keys, AlphabeticComparator);

        boolean first = true;
        String queryString = "";

        for (String key : keys) {
            Pair<UrlParameterType, Collection<String>> param = paramMap.get(key);

            if (allowedGetTypes == UrlParameterRequestType.HMAC_ONLY &&
                    param.first == UrlParameterType.NON_HMAC) {
                continue;
            }

            // The flag is cleared only by an emitted parameter, so skipped NON_HMAC keys never
            // cause a leading "&".
            if (first) {
                first = false;
            } else {
                queryString += "&";
            }

            queryString += encodeKeyValuePair(key, param.second);
        }

        return queryString;
    }

    /**
     * @param values
     * @return A comma-separated string containing the values.
     */
    private static String buildCommaSeparatedList(Collection<String> values) {
        // Null or empty gives ""; commas inside a value are not escaped, so parseParams would
        // later split such a value in two.
        String s = "";

        if (values != null && !values.isEmpty()) {
            Iterator<String> iter = values.iterator();
            s = iter.next();
            while (iter.hasNext()) {
                s += "," + iter.next();
            }
        }

        return s;
    }

    private String encodeKeyValuePair(String key, Collection<String> values) throws InternalException {
        return encode(key) + "=" + encode(buildCommaSeparatedList(values));
    }

    private static Map<String, Pair<UrlParameterType, Collection<String>>> parseParams(String params,
            UrlParameterType defaultParamType) throws InternalException {
        Map<String, Pair<UrlParameterType, Collection<String>>> map = new HashMap<String, Pair<UrlParameterType, Collection<String>>>();
        // Each "&" piece is parsed on its own; an empty params string yields one entry with key ""
        // and value [""], and a repeated key keeps only its last occurrence.
        String[] elems = params.split("&");
        for (String e : elems) { // foreach param
            // each parameter is expected to contain exactly one unencoded "="
            String[] keyNVal = e.split("=", -1);

            // A parameter without "=" gets an empty value, and any extra "=" parts are ignored
            // when assertions are off.
            assert(keyNVal.length <= 2);

            String key;
            String value;
            try {
                // Decoding happens after splitting, so an encoded "%26" or "%3D" stays part of a
                // key or value instead of acting as a separator.
                key = URLDecoder.decode(keyNVal[0], DEFAULT_CHARSET);
                value = URLDecoder.decode(keyNVal.length > 1 ? keyNVal[1] : "", DEFAULT_CHARSET);
            } catch (UnsupportedEncodingException e1) {
                throw new InternalException(e1);
            }

            // Splits after decoding, so "%2C" also separates values. Example: "a=1,2&b" gives
            // a:[1,2] and b:[""], while "1,," gives just [1] because trailing empty strings are
            // dropped.
            String[] vals = value.split(",");
            ArrayList<String> valsList = new ArrayList<String>(vals.length);
            for (String v : vals) {
                valsList.add(v);
            }

            map.put(key, new Pair<UrlParameterType, Collection<String>>(defaultParamType, valsList));
        }

        return map;
    }

    /**
     * Falls back to Object's identity string if encoding fails.
     */
    @Override
    public String toString() {
        String str;

        try {
        	str = getURL(UrlParameterRequestType.ALL);
        } catch (InternalException e) {
        	str = super.toString();
        }

        return str;
    }

    /**
     * Overload, not an override of equals(Object); entries match when tag and value collection are
     * equal, and the auth mode, secret key, salt and API URL are ignored.
     */
    public boolean equals(URLBuilder obj) {
        return this.getBaseURL().equals(obj.getBaseURL())
               && this.mPost == obj.mPost
               && this.mGetParams.equals(obj.mGetParams)
               && this.mPostParams.equals(obj.mPostParams);
    }

    /**
     * Compares only the base URL; parameters are ignored.
     */
    public boolean equals(String str) {
        return getBaseURL().equals(str);
    }
}
