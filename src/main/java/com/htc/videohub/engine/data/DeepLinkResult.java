/*
 * Turns a deep-link JSON object into an Android Intent with optional package and version limits,
 * or wraps a plain URL in a view intent. parseJSON applies DEEPLINK_PAIRS to the object. Simple
 * pairs copy the medialink flag and the version bounds. PackageNamePair takes the package out of
 * the nested classname object. IntentPair builds the intent from an intent URI, from separate
 * fields, or as a browser view intent. Callers read getIntent and can gate it with
 * isPackageInstalled. Every intent built here gets the same new-task, clear-task and
 * include-stopped-packages flags.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.DataException;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models a JSON result of Deep Link (including no deep link, IntentTarget and
 * BrowserTarget).
 */
public class DeepLinkResult extends BaseResult {

    /**
     * Keys under which parsed values are stored in the result; they differ from the JSON keys,
     * which are listed in DEEPLINK_PAIRS.
     */
    public static final String DEEPLINK_INTENT = "deepLinkIntent";
    public static final String DEEPLINK_MEDIALINK = "deepLinkMediaLink";
    public static final String DEEPLINK_PACKAGE_NAME = "deepLinkPackageName";
    public static final String DEEPLINK_MIN_VERSION = "deepLinkMinVersion";
    public static final String DEEPLINK_MAX_VERSION = "deepLinkMaxVersion";

    public DeepLinkResult() {
        super("Peel");
    }

    public Intent getIntent() {
        // The parsers below can produce a null intent, for example for an unknown deep link type
        // or an intent URI that fails to parse.
        return (Intent)get(DEEPLINK_INTENT);
    }

    /**
     * Returns true when no package name was parsed and false when the package is not installed.
     * Otherwise it returns whether the installed versionCode lies in the inclusive range from min
     * to max.
     */
    public boolean isPackageInstalled(Context ctx) {
        String packageName = getString(DEEPLINK_PACKAGE_NAME);
        if (packageName != null) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                // DEEPLINK_PAIRS gives the bounds the defaults Integer.MIN_VALUE and MAX_VALUE, so
                // an absent bound does not restrict. For example, minversion 10 with no maxversion
                // accepts versionCode 12 and rejects 9.
                int minVersion = getInteger(DEEPLINK_MIN_VERSION);
                int maxVersion = getInteger(DEEPLINK_MAX_VERSION);
                return minVersion <= info.versionCode && info.versionCode <= maxVersion;
            } catch(PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true; // no package name check
    }

    /**
     * The pairs are applied in DEEPLINK_PAIRS order, and any DataException from parseJSONPairs
     * reaches the caller.
     */
    public static DeepLinkResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
        DeepLinkResult result = new DeepLinkResult();
        result.parseJSONPairs(jsonObj, DEEPLINK_PAIRS, ctx);
        return result;
    }

    /**
     * Every pair is optional. The classname object is read both by PackageNamePair, for its
     * package field, and by IntentPair, for package and class, so one JSON field feeds both the
     * install check and the explicit component.
     */
    private static JSONMapping.JSONPair<?>[] DEEPLINK_PAIRS = {
        new JSONMapping.BooleanPair(
                DEEPLINK_MEDIALINK, "medialink", JSONMapping.PairRequirement.Optional, false),
        new JSONMapping.IntegerPair(
                DEEPLINK_MIN_VERSION, "minversion", JSONMapping.PairRequirement.Optional, Integer.MIN_VALUE),
        new JSONMapping.IntegerPair(
                DEEPLINK_MAX_VERSION, "maxversion", JSONMapping.PairRequirement.Optional, Integer.MAX_VALUE),
        new PackageNamePair(
                DEEPLINK_PACKAGE_NAME, "classname", "package", JSONMapping.PairRequirement.Optional),
        new IntentPair(
                DEEPLINK_INTENT,
                "type",
                "classname",
                "action",
                "extras",
                "link",
                "uriIntent",
                "uriAction",
                JSONMapping.PairRequirement.Optional),
    };

    /**
     * Reads a string nested one level deep: the package-name field inside the object under the
     * class-name key. For example, {"classname":{"package":"p"}} gives "p".
     */
    private static class PackageNamePair extends JSONMapping.StringPair {
        PackageNamePair(String resultKey, String jsonClassNameKey, String jsonPackageNameKey,
                                JSONMapping.PairRequirement requirement) {
            // No direct JSON key is passed because getValue below does its own two-level lookup.
            super(resultKey, null, requirement, null);
            mClassNameKey = jsonClassNameKey;
            mPackageNameKey = jsonPackageNameKey;
        }

        @Override
        protected String getValue(JSONObject jsonObj, Context ctx) throws JSONException {
            String className = null;
            if (jsonObj.has(mClassNameKey)) {
                // getJSONObject throws JSONException if classname exists but is not an object, and
                // getString throws if the object lacks the package field.
                JSONObject classNameObj = jsonObj.getJSONObject(mClassNameKey);
                className = classNameObj.getString(mPackageNameKey);
            } else {
                // Without a classname object the base pair's default value is returned.
                className = mDefaultValue;
            }
            return className;
        }

        private final String mClassNameKey;
        private final String mPackageNameKey;
    }

    /**
     * Builds the deep link Intent, choosing by the type field: "intent" builds an app intent, and
     * "browser" builds a view intent for the link URL.
     */
    private static class IntentPair extends JSONMapping.JSONPair<Intent> {

        public IntentPair(String resultKey,
                                  String intentTypeKey,
                                  String classNameKey,
                                  String actionKey,
                                  String extrasKey,
                                  String urlKey,
                                  String intentUriKey,
                                  String intentUriFlagKey,
                                  JSONMapping.PairRequirement requirement) {
            // The JSON key is null for the same reason as in PackageNamePair: getValue reads
            // several keys itself.
            super(resultKey, null, requirement, null);

            mTypeKey = intentTypeKey;
            mClassNameKey = classNameKey;
            mActionKey = actionKey;
            mExtrasKey = extrasKey;
            mUrlKey = urlKey;
            mIntentUriKey = intentUriKey;
            mIntentUriFlagKey = intentUriFlagKey;
        }

        @Override
        protected Intent getValue(JSONObject jsonObj, Context ctx) throws JSONException {
            // getString throws JSONException when the type field is absent, so a deep link object
            // needs a type for this pair to produce an intent.
            String deepLinkType = jsonObj.getString(mTypeKey);
            Intent intent = null;
            if (deepLinkType.equals("intent")) {
                intent = parseIntent(jsonObj);
            } else if (deepLinkType.equals("browser")) {
                intent = parseBrowser(jsonObj);
            } else {
                // Any other type yields a null intent. The assert stops execution only when
                // assertions are enabled.
                Log.e("PeelContentWrapper", "Unknown deep link type!");
                assert false;
            }
            return intent;
        }

        private Intent parseIntent(JSONObject jsonObj) throws JSONException {
            Intent intent = null;
            
            // The URI form is used only when both the URI and its flags are present. If just one
            // of them is present, the separate fields below are used instead.
            if (jsonObj.has(mIntentUriKey) && jsonObj.has(mIntentUriFlagKey)) {
                String uri = jsonObj.getString(mIntentUriKey);
                // The integer is passed unchanged to Intent.parseUri as its flags argument.
                int flags = jsonObj.getInt(mIntentUriFlagKey);
                try {
                    intent = Intent.parseUri(uri, flags);
                    // Clears any selector that the parsed URI carried, so the intent resolves
                    // through its own fields.
                    intent.setSelector(null);
                    // setFlags replaces whatever flags the URI set rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                } catch(URISyntaxException e) {
                    // A malformed URI is logged and the method returns null.
                    Log.w(DeepLinkResult.class.getSimpleName(), "Unable to parse intent uri: " + uri);
                }
            } else {
                // If intent-uri doesn't exist, then we try reading the existing fields

                intent = new Intent();
                if (jsonObj.has(mClassNameKey)) {
                    JSONObject classNameObj = jsonObj.getJSONObject(mClassNameKey);
                    // The component is set only when both package and class are present; an object
                    // with just a package leaves the intent implicit.
                    if (classNameObj.has("package") && classNameObj.has("class")) {
                        intent.setClassName(classNameObj.getString("package"), classNameObj.getString("class"));
                    }
                }
                if (jsonObj.has(mActionKey)) {
                    intent.setAction(jsonObj.getString(mActionKey));
                }

                if (jsonObj.has(mExtrasKey)) {
                    JSONArray extras = JSONHelper.getJSONArray(jsonObj, mExtrasKey);

                    // Each extra must hold keyname, type and data. If any of the three is missing,
                    // JSONException ends the whole parse of this intent.
                    for(int i=0; i<extras.length(); ++i) {
                        JSONObject extra = extras.getJSONObject(i);
                        String keyname = extra.getString("keyname");
                        String dataType = extra.getString("type");
                        String dataStr = extra.getString("data");
                        try {
                            // The type is matched ignoring case. Types other than int, boolean and
                            // double store the data as a String.
                            if (dataType.equalsIgnoreCase("int")) {
                                intent.putExtra(keyname, Integer.parseInt(dataStr));
                            } else if (dataType.equalsIgnoreCase("boolean")) {
                                // parseBoolean never throws: any text other than "true", in any
                                // case, becomes false.
                                intent.putExtra(keyname, Boolean.parseBoolean(dataStr));
                            } else if (dataType.equalsIgnoreCase("double")) {
                                intent.putExtra(keyname, Double.parseDouble(dataStr));
                            } else {
                                intent.putExtra(keyname, dataStr);
                            }
                        } catch(NumberFormatException ex) {
                            // A number that fails to parse is kept as its raw String. For example,
                            // type int with data "7a" stores "7a" under that key name.
                            intent.putExtra(keyname, dataStr);
                        }
                    }
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            return intent;
        }

        private Intent parseBrowser(JSONObject jsonObj) throws JSONException {
            // A browser deep link must have the link field; getString throws JSONException without
            // it.
            String url = jsonObj.getString(mUrlKey);
            Intent intent = createViewIntent(url);
            return intent;
        }

        private final String mTypeKey;
        private final String mClassNameKey;
        private final String mActionKey;
        private final String mExtrasKey;
        private final String mUrlKey;
        private final String mIntentUriKey;
        private final String mIntentUriFlagKey;
    }

    /**
     * Builds a deep link that opens the given url in a view intent.
     *
     * The deepLinkMediaLink key is set to true.
     *
     * @param url The url to open
     *
     * @return DeepLinkResult holding the view intent for the url
     */
    public static DeepLinkResult parseUrl(String url) {
        DeepLinkResult result = new DeepLinkResult();

        // Only the media-link flag and the intent are stored; no package name or version bounds
        // are added.
        result.add(DEEPLINK_MEDIALINK, true);
        Intent intent = createViewIntent(url);
        result.add(DEEPLINK_INTENT, intent);

        return result;
    }

    private static Intent createViewIntent(String url) {
        // Decode the whole url, not only part of it
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            // ignored: use original url
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Same flags as the intents built in IntentPair.parseIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        return intent;
    }
}
