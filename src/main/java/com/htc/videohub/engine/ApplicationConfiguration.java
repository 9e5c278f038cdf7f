package com.htc.videohub.engine;

import android.content.Context;
import android.net.Uri;

import com.htc.cs.dm.config.model.DataBindingConfigModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceManager configuration model for the video engine's service urls.
 * 
 */
public class ApplicationConfiguration extends DataBindingConfigModel<String, String> implements ConfigurationUrls {
	/**
	 * Log tag.
	 */
	private static final String LOG_TAG = "EngineApplicationConfiguration";

	/**
	 * Configures itself with the default configuration.
	 */
	public ApplicationConfiguration(Context context) {
		// The name passed to the superclass identifies this model's configuration.
		super(context, "Videohub Engine Config");

		String defaultConfigBinding = buildDefaultConfigBinding();
		// The built-in defaults are parsed at construction so every getter has a value before any
		// DeviceManager update arrives.
		this.parseConfigRepresentation(null, defaultConfigBinding);
	}

	/**
	 * Url for adding a user in a non-Peel country.
	 */
	@Override
	public Uri getNonPeelCountryAddUserUri() {
		return mMapUris.get(KEY_NON_PEEL_COUNTRY);
	}

	/**
	 * @return Url for metadata requests regarding supported Peel countries.
	 */
	@Override
	public Uri getPeelCountriesUri() {
		return mMapUris.get(KEY_PEEL_COUNTRY);
	}

	@Override
	public Uri getPeelAdsUri() {
		return mMapUris.get(KEY_PEEL_ADS);
	}

	@Override
	public Uri getPeelTrackingUri() {
		return mMapUris.get(KEY_PEEL_TRACKING);
	}
	
	@Override
	public Uri getEspnUri() {
		return mMapUris.get(KEY_ESPN);
	}  

	@Override
	public Uri getFacebookUri() {
		return mMapUris.get(KEY_FACEBOOK);
	}

	@Override
	public Uri getSocialUri() {
		return mMapUris.get(KEY_SOCIAL);
	}  

	@Override
	public Uri getSportsUri() {
		return mMapUris.get(KEY_SPORTS);
	}

	@Override
	public Uri getTwitterUri() {
		return mMapUris.get(KEY_TWITTER);
	}  

	@Override
	public long getSportsRefreshTime() {
		return mSportsRefreshTime;
	}  

	/**
	 * This module does not use the DeviceManager configuration for
	 * authorization data <i>per se</i>. Hence this method returns the
	 * authorization data unchanged.
	 * 
	 * @param cfgId
	 *            Config ID of model that should parse this representation.
	 * @param authCode
	 *            Authorization code.
	 */
	@Override
	protected String parseAuthorizationDataRepresentation(String cfgId, int authCode, String authData) {
		// We ignore authorization data for now.
		return authData;
	}

	private String buildDefaultConfigBinding() {
		try {
		    JSONObject jsonCfg = new JSONObject();
		    jsonCfg.put(KEY_NON_PEEL_COUNTRY, "https://epg-htc.peel.com/");
		    jsonCfg.put(KEY_PEEL_COUNTRY, "http://countries.epg.peel.com/");
		    jsonCfg.put(KEY_PEEL_ADS, "https://ads.peel.com/");
		    jsonCfg.put(KEY_PEEL_TRACKING, "http://insightsprod.zelfy.com/insights/");
		    jsonCfg.put(KEY_ESPN, "http://api.espn.com/");
		    jsonCfg.put(KEY_FACEBOOK, "https://graph.facebook.com/");
		    jsonCfg.put(KEY_TWITTER, "https://api.twitter.com/");
		    jsonCfg.put(KEY_SOCIAL, "https://tv-service.example/");
		    jsonCfg.put(KEY_SPORTS, "https://tv-service.example/");
		    // The refresh time is stored as a string because the parser reads every value with
		    // getString and converts it with Long.parseLong.
		    jsonCfg.put(KEY_SPORTS_REFRESH_TIME, Long.toString(DEFAULT_SPORTS_REFRESH_TIME));
		    return jsonCfg.toString();
		} catch (JSONException e) {
		    assert(false);
		}
		// This is reached only when building the JSON throws; parsing an empty string then fails
		// and raises InternalError.
		return "";
	}

	/**
	 * @param cfgId
	 *            Config target (this is typically "null" for Videohub).
	 * @param data
	 *            Config data to parse.
	 * @return A string that represents the config data that was parsed.
	 */
	@Override
	protected String parseConfigRepresentation(String cfgId, String data) {
		try {
		    // The keys of a later update overwrite earlier values. Keys the update leaves out keep
		    // their previous value.
		    JSONObject json = new JSONObject(data);
		    Iterator<String> iter = json.keys();
		    while (iter.hasNext()) {
		    	String key = iter.next();
		    	if (KEY_SPORTS_REFRESH_TIME.equals(key)) {
		    		try {
		    			// The value is parsed as a string. A non-numeric value falls back to the
		    			// default, for example "abc" gives 10000.
		    			mSportsRefreshTime = Long.parseLong(json.getString(key));
		    		} catch (NumberFormatException numberFormatException) {
		    			Log.w(LOG_TAG,"Unexpected DM Sports refresh time ("
		    					+ json.getString(key) + ")! Using default ("
		    					+ DEFAULT_SPORTS_REFRESH_TIME + ").");
		    			mSportsRefreshTime = DEFAULT_SPORTS_REFRESH_TIME;
		    		}
		    		// Both parsed and fallback values are floored at the minimum, so "500" becomes
		    		// 1000 and a negative value never survives.
		    		if (mSportsRefreshTime < MIN_SPORTS_REFRESH_TIME) {
		    			mSportsRefreshTime = MIN_SPORTS_REFRESH_TIME;
		    		}
		    	} else {
		    		// Every key other than the refresh time is stored as a Uri, including keys
		    		// that no getter reads.
		    		mMapUris.put(key, Uri.parse(json.getString(key)));
		    	}
		    }
		    // The input is returned unchanged as the parsed representation.
		    return data;
		} catch (JSONException e) {
		    // Malformed JSON is rethrown as an unchecked InternalError, so callers get no checked
		    // exception to handle.
		    throw new InternalError(
		    		"Failed to parse DeviceManager configuration: " + e.getMessage());
		}
	}

	// Map DeviceManager keys to Uris.
	private Map<String, Uri> mMapUris = new HashMap<String, Uri>();
	/**
	 * Time to wait before checking for sport scores again.
	 */
	private long mSportsRefreshTime;
	
	/**
	 * Used both as the built-in default and as the fallback for an unparsable refresh time.
	 */
	static public long DEFAULT_SPORTS_REFRESH_TIME = 10000L;
	static private long MIN_SPORTS_REFRESH_TIME = 1000L;
	
	private static final String KEY_NON_PEEL_COUNTRY = "NonPeelCountry";
	private static final String KEY_PEEL_COUNTRY = "PeelCountry";
	private static final String KEY_PEEL_ADS = "PeelAds";
	private static final String KEY_PEEL_TRACKING = "PeelTracking";
	private static final String KEY_ESPN = "EspnApi";
	private static final String KEY_FACEBOOK = "FacebookApi";
	private static final String KEY_TWITTER = "TwitterApi";
	private static final String KEY_SOCIAL = "SocialApi";
	private static final String KEY_SPORTS = "SportsApi";
	private static final String KEY_SPORTS_REFRESH_TIME = "SportsRefreshTime";
}
