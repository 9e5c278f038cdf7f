/*
 * Switches the app between test and production servers, and sets debug flags, from an Intent whose
 * data URI is matched against the enum paths under one authority. The constructor resolves the
 * ServerConfig from the URI and a data string from the Intent extras or the enum default.
 * getNeedUpdate compares the requested mode with the stored boolean. updateToNewValue writes the
 * boolean and the string into the default SharedPreferences. The remaining getters read those
 * stored values back for the global, sports and social settings.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

public final class UseTestServerChecker {
    /**
     * Used when a mode key is absent from the preferences or when there is no context, so
     * production is assumed.
     */
    private static final boolean DEFAULT = false;
    private static final String AUTHORITY = "www.sensetvconfig.com";

    private static final String LOG_TAG = UseTestServerChecker.class.getSimpleName();
    private static final String GLOBAL = "global";
    private static final String SPORTS = "sports";
    private static final String SOCIAL = "social";
    public static final String MY_TEAMS_MOCK_DATA_FLAG = "MY_TEAMS_MOCK_DATA_FLAG";
    public static final String MY_TEAMS_FLAG = "MY_TEAMS_FLAG";

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FLAG = "flag";

    private static final String TEST_MODE = "TEST_MODE";
    private static final String TEST_MODE_FOR_SPORTS = "TEST_MODE_FOR_SPORTS";
    private static final String TEST_MODE_FOR_SOCIAL = "TEST_MODE_FOR_SOCIAL";
    private static final String TEST_SERVER_URL_FOR_SPORTS = "TEST_SERVER_URL_FOR_SPORTS";
    private static final String PROD_SERVER_URL_FOR_SPORTS = "PROD_SERVER_URL_FOR_SPORTS";
    private static final String TEST_SERVER_URL_FOR_SOCIAL = "TEST_SERVER_URL_FOR_SOCIAL";
    private static final String PROD_SERVER_URL_FOR_SOCIAL = "PROD_SERVER_URL_FOR_SOCIAL";

    /**
     * These codes must be distinct, because getConfigFromCode returns the first enum whose code
     * matches.
     */
    private static final int CODE_TEST = 1;
    private static final int CODE_PROD = 2;
    private static final int CODE_TEST_SPORTS = 3;
    private static final int CODE_PROD_SPORTS = 4;
    private static final int CODE_TEST_SOCIAL = 5;
    private static final int CODE_PROD_SOCIAL = 6;
	private static final int CODE_SETTINGS_1 = 7;
    private static final int CODE_SETTINGS_2 = 8;

    /**
     * getSettingsValue treats only this exact string as true.
     */
    private static final String TRUE = "1";
    private static final String FALSE = "0";

    /**
     * Defaults a caller may pass to getSettingsValue: "1" reads as true and "0" as false.
     */
    public static final String DEFAULT_MYTEAMS = "1";
    public static final String DEFAULT_MYTEAMS_MOCK_DATA = "0";

    private final Context mContext;
    private final ServerConfig mConfig;
    private final String mData;

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        for (ServerConfig config : ServerConfig.values()) {
            sMatcher.addURI(AUTHORITY, config.mPath, config.mCode);
        }
    }

    /**
     * Each entry holds a URI path, a match code, the mode it requests, a type label for the toast,
     * the preference key for the boolean mode, the preference key for a string value, and a
     * default string.
     */
    private static enum ServerConfig {
        TEST("testserver", CODE_TEST, true, GLOBAL, TEST_MODE, null, null),
        PRODUCTION("prodserver", CODE_PROD, false, GLOBAL, TEST_MODE, null, null),
        TEST_FOR_SPORTS("testserver/sports", CODE_TEST_SPORTS, true, SPORTS, TEST_MODE_FOR_SPORTS, TEST_SERVER_URL_FOR_SPORTS, "http://203.0.113.37:9000/"),
        PRODUCTION_FOR_SPORTS("prodserver/sports", CODE_PROD_SPORTS, false, SPORTS, TEST_MODE_FOR_SPORTS, PROD_SERVER_URL_FOR_SPORTS, null),
        TEST_FOR_SOCIAL("testserver/social", CODE_TEST_SOCIAL, true, SOCIAL, TEST_MODE_FOR_SOCIAL, TEST_SERVER_URL_FOR_SOCIAL, null),
        PRODUCTION_FOR_SOCIAL("prodserver/social", CODE_PROD_SOCIAL, false, SOCIAL, TEST_MODE_FOR_SOCIAL, PROD_SERVER_URL_FOR_SOCIAL, null),

        /**
         * These entries have no mode key, so writeToSettings stores only their string value and
         * never touches a test-mode boolean.
         */
        DEBUG_MYTEAMS("settings/myteams", CODE_SETTINGS_1, false, MY_TEAMS_FLAG, null, MY_TEAMS_FLAG, null),
        DEBUG_MYTEAMS_DATA("settings/myteams/data", CODE_SETTINGS_2, false, MY_TEAMS_MOCK_DATA_FLAG, null, MY_TEAMS_MOCK_DATA_FLAG, null);

        private final String mPath;
        private final int mCode;
        private final boolean mIsTestServer;
        private final String mType;
        private final String mSharedpreferenceTestModeTag;
        private final String mSharedpreferenceTag;
        private final String mDefaultUrl;

        private ServerConfig(String path, int code, boolean isTestServer, String type, String sharedpreferenceTestModeTag, String sharedpreferenceTag, String defaultUrl) {
            mPath = path;
            mCode = code;
            mIsTestServer = isTestServer;
            mType = type;
            mSharedpreferenceTestModeTag = sharedpreferenceTestModeTag;
            mSharedpreferenceTag = sharedpreferenceTag;
            mDefaultUrl = defaultUrl;
        }
    }

    /**
     * With no intent, mConfig is null, so getNeedUpdate returns false. getNewValue,
     * updateToNewValue and getToastStr read mConfig without a check, so they need a matched
     * intent.
     */
    public UseTestServerChecker(Context context) {
        this(context, null);
    }

    public UseTestServerChecker(Context context, Intent intent) {
        assert context != null : "UseTestServerChecker requires a context.";
        mContext = context;
        mConfig = configFromIntent(intent);
        mData = dataFromIntent(intent, mConfig);
    }

    /**
     * Returns null when the intent carries no data or its URI matches no path, since UriMatcher
     * then yields NO_MATCH and no enum has that code.
     */
    private static ServerConfig configFromIntent(Intent intent) {
        ServerConfig config = null;
        if (intent != null && intent.getData() != null) {
            int code = sMatcher.match(intent.getData());
            config = getConfigFromCode(code);
        }
        return config;
    }

    private static ServerConfig getConfigFromCode(int code) {
        for (ServerConfig config : ServerConfig.values()) {
            if (config.mCode == code) {
                return config;
            }
        }
        return null;
    }

    /**
     * The "url" extra wins over "flag". The enum's default is used only when the intent has no
     * extras bundle at all, so a bundle that holds neither key gives null.
     */
    private static String dataFromIntent(Intent intent, ServerConfig config) {
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (intent.getExtras() != null) {
                if (extras.containsKey(EXTRA_URL)) {
                    return extras.getString(EXTRA_URL);
                } else if (extras.containsKey(EXTRA_FLAG)) {
                    return extras.getString(EXTRA_FLAG);
                }
            } else if (config != null) {
                return config.mDefaultUrl;
            }
        }
        return null;
    }

    public boolean getNeedUpdate() {
        boolean needUpdate = false;

        if (mConfig != null) {
            boolean isSetDataFromIntent = mData != null;
            boolean isTestServerFromIntent = mConfig.mIsTestServer;
            boolean isTestServerFromSetting = isTestServerFromSetting(mConfig.mSharedpreferenceTestModeTag);
            Log.d(LOG_TAG, String.format("isSetDataFromIntent: %s, isTestServerFromIntent: %s, isTestServerFromSetting: %s",
                isSetDataFromIntent, isTestServerFromIntent, isTestServerFromSetting));


            // Stored data forces an update even when the mode is unchanged. Otherwise an update is
            // needed only when the modes differ, for example a prodserver intent (false) while the
            // stored value is true.
            needUpdate = isSetDataFromIntent || isTestServerFromIntent != isTestServerFromSetting;
        }
        return needUpdate;
    }

    /**
     * Returns the mode requested by the intent, not the stored one.
     */
    public boolean getNewValue() {
        return mConfig.mIsTestServer;
    }

    public boolean updateToNewValue() {
        return writeToSettings(mContext, mConfig, mData);
    }

    private boolean isTestServerFromSetting(String sharedpreferenceTestModeTag) {
        boolean isTestServer = readFromSettings(mContext, sharedpreferenceTestModeTag);
        Log.d(LOG_TAG, String.format("%s - %b", sharedpreferenceTestModeTag, isTestServer));
        return isTestServer;
    }

    /**
     * A null context short-circuits to the default rather than reading preferences.
     */
    private static boolean readFromSettings(Context context, String sharedpreferenceTestModeTag) {
        return context != null ?
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean(sharedpreferenceTestModeTag, DEFAULT) :
                DEFAULT;
    }

    /**
     * The boolean is written only when the entry has a mode key. The string is written only when
     * there is both a key and data, so a previously stored URL survives an intent without data.
     * commit applies the change synchronously and reports whether the write succeeded.
     */
    private static boolean writeToSettings(Context context, ServerConfig config, String data) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (config.mSharedpreferenceTestModeTag != null)
            editor.putBoolean(config.mSharedpreferenceTestModeTag, config.mIsTestServer);
        if (config.mSharedpreferenceTag != null && data != null) {
            editor.putString(config.mSharedpreferenceTag, data);
            Log.d(LOG_TAG, String.format("writeToSettings [%s - %s]", config.mSharedpreferenceTag, data));
        }
        boolean ok = editor.commit();
        Log.d(LOG_TAG, String.format("writeToSettings [%s - %b] with success %b", config.mSharedpreferenceTestModeTag, config.mIsTestServer, ok));
        return ok;
    }

    /**
     * Always reads the global mode key, whatever entry the intent matched.
     */
    public boolean getCurrentValue() { return isTestServerFromSetting(TEST_MODE); }

    /**
     * The mode is read through mContext, but the URL is read through the context argument. The
     * stored URL for the current mode wins, and urlFromConfig is used when that key is missing or
     * holds an empty string.
     */
    public Pair<Boolean, String> getMetaDataForSports(Context context, String urlFromConfig) {
        boolean isTestServerFromSetting = isTestServerFromSetting(TEST_MODE_FOR_SPORTS);
        String url;
        if (isTestServerFromSetting) {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(TEST_SERVER_URL_FOR_SPORTS, urlFromConfig);
        } else {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(PROD_SERVER_URL_FOR_SPORTS, urlFromConfig);
        }

        if (TextUtils.isEmpty(url)) {
            url = urlFromConfig;
        }
        Log.d(LOG_TAG, String.format("[MetaDataForSports] isTestServer: %s, url: %s", isTestServerFromSetting, url));
        return new Pair<Boolean, String>(isTestServerFromSetting, url);
    }

    /**
     * Mirrors getMetaDataForSports, using the social mode and URL keys.
     */
    public Pair<Boolean, String> getMetaDataForSocial(Context context, String urlFromConfig) {
        boolean isTestServerFromSetting = isTestServerFromSetting(TEST_MODE_FOR_SOCIAL);
        String url;
        if (isTestServerFromSetting) {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(TEST_SERVER_URL_FOR_SOCIAL, urlFromConfig);
        } else {
            url = PreferenceManager.getDefaultSharedPreferences(context).getString(PROD_SERVER_URL_FOR_SOCIAL, urlFromConfig);
        }

        if (TextUtils.isEmpty(url)) {
            url = urlFromConfig;
        }
        Log.d(LOG_TAG, String.format("[MetaDataForSocial] isTestServer: %s, url: %s", isTestServerFromSetting, url));
        return new Pair<Boolean, String>(isTestServerFromSetting, url);
    }
	
	/**
	 * defaultValue applies only when the key is missing. For example, passing DEFAULT_MYTEAMS for
	 * a never-set key gives "1", which reads as true.
	 */
	public boolean getSettingsValue(Context context, String sharedpreferenceTag, String defaultValue) {
        String defaultData = PreferenceManager.getDefaultSharedPreferences(context).getString(sharedpreferenceTag, defaultValue);
        boolean retValue = false;
        if (TRUE.equals(defaultData)) {
            retValue = true;
        }
        Log.d(LOG_TAG, String.format("[SettingsValue] tag: %s, value: %s", sharedpreferenceTag, retValue));
        return retValue;
    }

    /**
     * Builds a label such as "global::global_config" for a testserver intent with no data, or
     * "sports::" followed by the URL for a sports intent.
     */
    public String getToastStr(Context context) {
        String data = mData;
        if (TextUtils.isEmpty(data)) {
            data = "global_config";
        }
        return mConfig.mType + "::" + data;
    }
}
