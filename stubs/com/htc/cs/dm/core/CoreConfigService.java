/*
 * Stand-in for the device-config core service, another program on the device (not a part of this
 * app). The config client binds to it with the action com.htc.cs.dm.intent.action.BIND_CORE_SERVICE
 * (declared for it in the manifest) and asks for an app's configuration; this stand-in answers
 * with the configuration given in its settings, read again at every request:
 *  - system property "dm.config": path of a properties file, one configuration key a line
 *    (for example PeelCountry=http://127.0.0.1:8080/);
 *  - system properties "dm.config.KEY=VALUE": one key each, over the file's.
 * The answer is the JSON object of these keys, authorized, with a config ID made from its content.
 * With no keys set it has no configuration and answers "unavailable, no content", as the service
 * does for an app it holds nothing for.
 */
package com.htc.cs.dm.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.htc.cs.dm.config.ConfigManager;
import com.htc.cs.dm.config.service.ConfigManagerTask;
import com.htc.cs.dm.config.service.IConfigManager;
import com.htc.cs.util.service.IServiceResponse;
import com.htc.cs.util.service.ServiceTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONObject;

public class CoreConfigService extends Service {

    public static final String SETTING = "dm.config";

    private final IConfigManager.Stub binder = new IConfigManager.Stub() {
        @Override
        public void getConfig(IServiceResponse response, String appID, Bundle options) throws RemoteException {
            String configJson = answer(response, appID);
            if (configJson == null) {
                return;
            }
            Bundle result = new Bundle();
            result.putString(ConfigManager.RESULT_CONFIG_JSON, configJson);
            result.putInt(ConfigManager.RESULT_AUTHORIZATION_CODE, ConfigManager.AUTHORIZATION_CODE_AUTHORIZED);
            if (options != null && options.getBoolean(ConfigManager.OPTIONS_INCLUDE_META)) {
                Bundle meta = new Bundle();
                meta.putString(ConfigManager.MetaKeys.CONFIG_ID, Integer.toHexString(configJson.hashCode()));
                meta.putInt(ConfigManager.MetaKeys.AUTHORIZATION_CODE, ConfigManager.AUTHORIZATION_CODE_AUTHORIZED);
                result.putBundle(ConfigManager.RESULT_META, meta);
            }
            response.onResult(result);
        }

        @Override
        public void getAuthorization(IServiceResponse response, String appID, Bundle options) throws RemoteException {
            if (answer(response, appID) != null) {
                Bundle result = new Bundle();
                result.putInt(ConfigManager.RESULT_AUTHORIZATION_CODE, ConfigManager.AUTHORIZATION_CODE_AUTHORIZED);
                response.onResult(result);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The configuration JSON, or null after answering the error that stands for it. */
    private static String answer(IServiceResponse response, String appID) throws RemoteException {
        Bundle error = new Bundle();
        try {
            Map<String, String> config = readSettings();
            if (!config.isEmpty()) {
                return new JSONObject(config).toString();
            }
            error.putString(ServiceTask.ERROR_BUNDLE_KEY_MESSAGE, "No configuration for " + appID);
            error.putInt(ConfigManagerTask.ERROR_BUNDLE_KEY_REASON_CODE, ConfigManager.STATUS_CODE_NO_CONTENT);
            response.onError(ConfigManagerTask.ERROR_OPCODE_UNAVAILABLE, error);
        } catch (IOException e) {
            error.putString(ServiceTask.ERROR_BUNDLE_KEY_MESSAGE, e.toString());
            response.onError(ServiceTask.ERROR_OPCODE_INTERNAL_ERROR, error);
        }
        return null;
    }

    private static Map<String, String> readSettings() throws IOException {
        Map<String, String> config = new TreeMap<String, String>();
        String file = System.getProperty(SETTING);
        if (file != null && !file.isEmpty()) {
            Properties properties = new Properties();
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            for (String key : properties.stringPropertyNames()) {
                config.put(key, properties.getProperty(key));
            }
        }
        Properties system = System.getProperties();
        for (String name : system.stringPropertyNames()) {
            if (name.startsWith(SETTING + ".")) {
                config.put(name.substring(SETTING.length() + 1), system.getProperty(name));
            }
        }
        return config;
    }
}
