package com.htc.cs.dm.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.htc.cs.dm.config.service.ConfigManagerTask;
import com.htc.cs.dm.config.service.IConfigManager;
import com.htc.cs.util.service.IServiceResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application configuration manager API.
 * The device manager is an interface for applications to access app-specific configurations. Configurations are described in JSON format and will need deserialization to access and use the data.
 */
@SuppressWarnings("unused")
public class ConfigManager {
    /**
     * Error code: Unavailable; refer to {@link #getConfig()} and {@link #getAuthorization()}
     */
    public static int STATUS_CODE_NO_CONTENT = 1150;
    /**
     * Error code: Application is not declared to use config service
     */
    public static int STATUS_CODE_UNDECLARED_APP = 1151;

    /**
     * Authorization status; authorization status not defined. Used by {@link #getAuthorization(android.os.Bundle)} and
     * {@link #getAuthorization(android.os.Bundle, ConfigManagerCallback)}
     */
    public static final int AUTHORIZATION_CODE_UNDEFINED = -1;

    /**
     * Authorization status; app is authorized to use the available configuration data. Used by {@link
     * #getAuthorization(android.os.Bundle)} and {@link #getAuthorization(android.os.Bundle, ConfigManagerCallback)}
     */
    public static final int AUTHORIZATION_CODE_AUTHORIZED = 0;

    /**
     * Authorization status; app is NOT authorized to use the available configuration data. Used by {@link
     * #getAuthorization(android.os.Bundle)} and {@link #getAuthorization(android.os.Bundle, ConfigManagerCallback)}
     */
    public static final int AUTHORIZATION_CODE_UNAUTHORIZED = 1;

    /**
     * A hidden option key. When it is present, its string replaces the package name as appID, and
     * an empty or null value is rejected.
     */
    private static final String OPTIONS_APP_ID_OVERRIDE = "__appID";

    /**
     * If set to TRUE when calling {@link #getConfig(android.os.Bundle, ConfigManagerCallback)}, {@link
     * ConfigManagerFuture}'s result bundle will include extra meta data under {@link #RESULT_META} key.
     */
    public static final String OPTIONS_INCLUDE_META = "includeMeta";

    /**
     * Get configuration data from {@link ConfigManagerFuture}'s result bundle using this key.
     */
    public static final String RESULT_CONFIG_JSON = "configJson";

    /**
     * Get authorization data from {@link ConfigManagerFuture}'s result bundle using this key
     */
    public static final String RESULT_AUTHORIZATION_DATA_JSON = "authorizationDataJson";

    /**
     * Get authorization status from {@link ConfigManagerFuture}'s result bundle using this key
     */
    public static final String RESULT_AUTHORIZATION_CODE = "authorizationCode";

    /**
     * Get meta data from {@link ConfigManagerFuture}'s extras using this key if {@link #OPTIONS_INCLUDE_META} is set
     * to <b>TRUE</b> when calling {@link #getConfig(android.os.Bundle, ConfigManagerCallback)}
     */
    public static final String RESULT_META = "meta";

    /**
     * Meta data keys
     */
    public static class MetaKeys {
        /**
         * key to config ID string
         */
        public static final String CONFIG_ID = "configID";
        /**
         * key to time stamp (long) of last update (in ms)
         */
        public static final String LAST_UPDATE_TIME = "lastUpdateTime";
        /**
         * key to expiration time
         */
        public static final String EXPIRATION_TIME = "expirationTime";
        /**
         * key to creation time
         */
        public static final String CREATE_TIME = "createTime";
        /**
         * key to time-to-live value
         */
        public static final String TTL = "ttl";
        /**
         * key to Authorization status code
         */
        public static final String AUTHORIZATION_CODE = "authorizationCode";
        /**
         * key to Authorization data JSON string
         */
        public static final String AUTHORIZATION_DATA_JSON = "authorizationDataJson";

    }

    /**
     * Action for getting configuration updates.
     */
    public static final String ACTION_CONFIG_CHANGE = "com.htc.cs.dm.intent.action.CONFIG_CHANGE";

    /**
     * Action for getting authorization updates.
     */
    public static final String ACTION_AUTHORIZATION_CHANGE = "com.htc.cs.dm.intent.action.AUTHORIZATION_CHANGE";

    /**
     * Category for indicating that a receiver wishes to receive all change events (configuration and authorization).
     */
    public static final String CATEGORY_ALL_CHANGE_EVENTS = "com.htc.cs.dm.intent.category.ALL_CHANGE_EVENTS";

    public static final String PERMISSION_RECEIVE_ALL_CHANGE_EVENTS = "com.htc.cs.dm.permission.RECEIVE_ALL_CHANGE_EVENTS";
    public static final String PERMISSION_RECEIVE_CHANGE_EVENT = "com.htc.cs.dm.permission.RECEIVE_CHANGE_EVENT";
    public static final String PERMISSION_SEND_CHANGE_EVENT = "com.htc.cs.dm.permission.SEND_CHANGE_EVENT";

    public static final String EXTRA_CHANGE_EVENT = "com.htc.cs.dm.intent.extras.CHANGE_EVENT";

    public static final String EVENT_AUTHORITY = "dm";
    public static final String EVENT_SCHEME = "event";

    @SuppressWarnings("ConstantConditions")
    public static final Uri CHANGE_EVENT_AUTHORITY_URI = Uri.parse(EVENT_SCHEME + "://" + EVENT_AUTHORITY);

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManager.class);

    /**
     * There is one instance per process, no matter which Context first created it.
     */
    private static ConfigManager sInstance = null;
    private Context appContext;

    /**
     * Create/get single instance of ConfigManager for Context. Subsequent calls always return the single instance.
     */
    public static ConfigManager get(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context is null");

        // Synchronized so that concurrent first calls cannot create two instances.
        synchronized (ConfigManager.class) {
            if (sInstance == null) {
                sInstance = new ConfigManager(context);
                LOGGER.debug("Created new instance: {}", sInstance);
            }

            return sInstance;
        }
    }

    private ConfigManager(Context context) {
        // The application context is kept instead of the caller's context, so the singleton does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Get configuration data for the requesting application without any options <i>(synchronous)</i>.
     *
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getConfig() {
        return getConfig(Bundle.EMPTY);
    }


    /**
     * Get configuration data for the requesting application given supplied options <i>(synchronous)</i>.
     *
     * @param options dependent on usage; the following keys can be added to this bundle to modify getConfig behavior:
     *                <table>
     *                <tr>
     *                <td><b>Key</b></td>
     *                <td><b>Value</b></td>
     *                <td><b>Default</b></td>
     *                <td><b>Required</b></td>
     *                <td><b>Description</b></td>
     *                </tr>
     *                <tr>
     *                <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                <td>Non-empty String</td>
     *                <td><i>n/a</i></td>
     *                <td>No</td>
     *                <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                requesting application is used.</td>
     *                </tr>
     *                <tr>
     *                <td>{@link #OPTIONS_INCLUDE_META}</td>
     *                <td>Boolean (true/false)</td>
     *                <td>false</td>
     *                <td>No</td>
     *                <td>Value set to 'true' causes {@link ConfigManagerFuture}'s result bundle to include a meta data
     *                bundle under key {@link #RESULT_META}</td>
     *                </tr>
     *                </table>
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getConfig(final Bundle options) {
        return getConfig(options, null, null);
    }

    /**
     * Get configuration data for the requesting application with callback to be issued upon completion <i>(asynchronous)</i>.
     *
     * @param options  dependent on usage; the following keys can be added to this bundle to modify getConfig behavior:
     *                 <table>
     *                 <tr>
     *                 <td><b>Key</b></td>
     *                 <td><b>Value</b></td>
     *                 <td><b>Default</b></td>
     *                 <td><b>Required</b></td>
     *                 <td><b>Description</b></td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                 <td>Non-empty String</td>
     *                 <td><i>n/a</i></td>
     *                 <td>No</td>
     *                 <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                 requesting application is used.</td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_INCLUDE_META}</td>
     *                 <td>Boolean (true/false)</td>
     *                 <td>false</td>
     *                 <td>No</td>
     *                 <td>Value set to 'true' causes {@link ConfigManagerFuture}'s result bundle to include a meta data
     *                 bundle under key {@link #RESULT_META}</td>
     *                 </tr>
     *                 </table>
     * @param callback IConfigManagerCallback to run when app config becomes available; application must implement
     *                 callback.run(ConfigManagerFuture). Will be run on a different thread from the thread of the object
     *                 that called this method and assumes that {@link #getConfig(android.os.Bundle, ConfigManagerCallback,
     *                 android.os.Handler)}'s caller is on the UI thread.
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getConfig(final Bundle options, final ConfigManagerCallback callback) {
        return getConfig(options, callback, null);
    }

    /**
     * Get configuration data for the requesting application with callback to be issued upon completion <i>(asynchronous)</i>.
     *
     * @param options  dependent on usage; the following keys can be added to this bundle to modify getConfig behavior:
     *                 <table>
     *                 <tr>
     *                 <td><b>Key</b></td>
     *                 <td><b>Value</b></td>
     *                 <td><b>Default</b></td>
     *                 <td><b>Required</b></td>
     *                 <td><b>Description</b></td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                 <td>Non-empty String</td>
     *                 <td><i>n/a</i></td>
     *                 <td>No</td>
     *                 <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                 requesting application is used.</td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_INCLUDE_META}</td>
     *                 <td>Boolean (true/false)</td>
     *                 <td>false</td>
     *                 <td>No</td>
     *                 <td>Value set to 'true' causes {@link ConfigManagerFuture}'s result bundle to include a meta data
     *                 bundle under key {@link #RESULT_META}</td>
     *                 </tr>
     *                 </table>
     * @param callback IConfigManagerCallback to run when app config becomes available; application must implement
     *                 callback.run(ConfigManagerFuture). Will be run on a different thread from the thread of the object
     *                 that called this method and assumes that {@link #getConfig(android.os.Bundle, ConfigManagerCallback,
     *                 android.os.Handler)}'s caller is on the UI thread.
     * @param handler The handler on which the callback should execute.
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getConfig(Bundle options, ConfigManagerCallback callback, Handler handler) {
        // The options are copied so that later changes by the caller cannot alter the bundle the
        // task sends. A null options bundle becomes empty.
        Bundle theOptions = options == null ? Bundle.EMPTY : new Bundle(options);
        // If the override key is present, its value is used even when it is null, and it is then
        // rejected below instead of falling back to the package name.
        final String appID = theOptions.containsKey(OPTIONS_APP_ID_OVERRIDE)
                ? theOptions.getString(OPTIONS_APP_ID_OVERRIDE) : appContext.getPackageName();

        if (TextUtils.isEmpty(appID)) {
            String message = theOptions.containsKey(OPTIONS_APP_ID_OVERRIDE)
                    ? "Empty appID override!" : "Unable to determine the application's package name!";
            throw new IllegalStateException(message);
        }

        // This logs the caller's original options, not the copy.
        LOGGER.debug("getConfig: appID={}, options={}", appID, options);
        final Bundle bundle = theOptions;

        // The service call runs only after the task has bound to the service. A null callback
        // makes the call synchronous.
        ConfigManagerTask task = new ConfigManagerTask(appContext, callback, handler) {
            @Override
            public void withConnectedService(IConfigManager service, IServiceResponse response) throws RemoteException {
                service.getConfig(response, appID, bundle);
            }
        };

        // The cast assumes that bind returns a ConfigManagerFuture for this task type.
        return (ConfigManagerFuture) task.bind();
    }

    /**
     * Get authorization data for the requesting application without any options <i>(synchronous)</i>.
     *
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getAuthorization() {
        return getAuthorization(Bundle.EMPTY);
    }


    /**
     * Get authorization data for the requesting application given supplied options <i>(synchronous)</i>.
     *
     * @param options dependent on usage; the following keys can be added to this bundle to modify getAuthorization behavior:
     *                <table>
     *                <tr>
     *                <td><b>Key</b></td>
     *                <td><b>Value</b></td>
     *                <td><b>Default</b></td>
     *                <td><b>Required</b></td>
     *                <td><b>Description</b></td>
     *                </tr>
     *                <tr>
     *                <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                <td>Non-empty String</td>
     *                <td><i>n/a</i></td>
     *                <td>No</td>
     *                <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                requesting application is used.</td>
     *                </tr>
     *                </table>
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getAuthorization(final Bundle options) {
        return getAuthorization(options, null, null);
    }

    /**
     * Get authorization data for the requesting application with callback to be issued upon completion <i>(asynchronous)</i>.
     *
     * @param options  dependent on usage; the following keys can be added to this bundle to modify getAuthorization behavior:
     *                 <table>
     *                 <tr>
     *                 <td><b>Key</b></td>
     *                 <td><b>Value</b></td>
     *                 <td><b>Default</b></td>
     *                 <td><b>Required</b></td>
     *                 <td><b>Description</b></td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                 <td>Non-empty String</td>
     *                 <td><i>n/a</i></td>
     *                 <td>No</td>
     *                 <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                 requesting application is used.</td>
     *                 </tr>
     *                 </table>
     * @param callback IConfigManagerCallback to run when app authorization data becomes available; application must
     *                 implement callback.run(ConfigManagerFuture). Will be run on a different thread from the thread
     *                 of the object that called this method and assumes that {@link #getAuthorization(android.os.Bundle,
     *                 ConfigManagerCallback)}'s caller is on the UI thread.
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getAuthorization(final Bundle options, final ConfigManagerCallback callback) {
        return getAuthorization(options, callback, null);
    }

    /**
     * Get authorization data for the requesting application with callback to be issued upon completion <i>(asynchronous)</i>.
     *
     * @param options  dependent on usage; the following keys can be added to this bundle to modify getAuthorization behavior:
     *                 <table>
     *                 <tr>
     *                 <td><b>Key</b></td>
     *                 <td><b>Value</b></td>
     *                 <td><b>Default</b></td>
     *                 <td><b>Required</b></td>
     *                 <td><b>Description</b></td>
     *                 </tr>
     *                 <tr>
     *                 <td>{@link #OPTIONS_APP_ID_OVERRIDE}</td>
     *                 <td>Non-empty String</td>
     *                 <td><i>n/a</i></td>
     *                 <td>No</td>
     *                 <td>Use this option to override the 'appID' field passed to libDM. If omitted, package name of
     *                 requesting application is used.</td>
     *                 </tr>
     *                 </table>
     * @param callback IConfigManagerCallback to run when app authorization data becomes available; application must
     *                 implement callback.run(ConfigManagerFuture). Will be run on a different thread from the thread
     *                 of the object that called this method and assumes that
     *                 {@link #getAuthorization(android.os.Bundle, ConfigManagerCallback, android.os.Handler)}'s caller
     *                 is on the UI thread.
     * @param handler  The handler on which the callback should execute.
     * @return a {@link ConfigManagerFuture}
     * @throws IllegalStateException if requesting application's package name cannot be determined
     */
    public ConfigManagerFuture getAuthorization(Bundle options, ConfigManagerCallback callback, Handler handler) {
        // The same copy and appID rules apply here as in getConfig.
        Bundle theOptions = options == null ? Bundle.EMPTY : new Bundle(options);
        final String appID = theOptions.containsKey(OPTIONS_APP_ID_OVERRIDE)
                ? theOptions.getString(OPTIONS_APP_ID_OVERRIDE) : appContext.getPackageName();

        if (TextUtils.isEmpty(appID)) {
            String message = theOptions.containsKey(OPTIONS_APP_ID_OVERRIDE)
                    ? "Empty appID override!" : "Unable to determine the application's package name!";
            throw new IllegalStateException(message);
        }

        LOGGER.debug("getAuthorization: appID={} options={}", appID, options);
        final Bundle bundle = theOptions;

        // Same flow as getConfig, but it calls the service's getAuthorization.
        ConfigManagerTask task = new ConfigManagerTask(appContext, callback, handler) {
            @Override
            public void withConnectedService(IConfigManager service, IServiceResponse response) throws RemoteException {
                service.getAuthorization(response, appID, bundle);
            }
        };

        return (ConfigManagerFuture) task.bind();
    }
}
