/*
 * Adds boolean helpers and a change monitor on top of the package's Settings.Global string
 * accessors. Booleans are stored as "1" or "0". For a fixed set of watched keys, monitorKey logs
 * the name and new value and saves a call-stack report under a sibling key.
 */
package com.htc.lib3.wrap.android.provider;

import android.content.ContentResolver;
import android.util.Log;

import java.util.HashSet;

/*package*/ interface HtcISettingsGlobal {

    /*package*/ abstract class Agent {
        private static String TAG = "Settings:" + Agent.class.getSimpleName();
        /**
         * The set is built once in the static initializer, so changing DEBUG later does not turn
         * monitoring on or off; only whether MONITOR_KEYS was built matters.
         */
        static boolean DEBUG = true;
        private static HashSet<String> MONITOR_KEYS = null;
        static {
            if (DEBUG) {
                int capacity = 5;
                MONITOR_KEYS = new HashSet<String>(capacity);
                MONITOR_KEYS.add("adb_enabled");
                MONITOR_KEYS.add("airplane_mode_on");
                MONITOR_KEYS.add("assisted_gps_enabled");
                MONITOR_KEYS.add("bluetooth_on");
                MONITOR_KEYS.add("data_roaming");
                MONITOR_KEYS.add("mobile_data");
                MONITOR_KEYS.add("wifi_on");
            }
        }

        public static void monitorKey(ContentResolver cr, String name, String value) {
            if (MONITOR_KEYS == null) {
                return;
            }

            if (MONITOR_KEYS.contains(name)) {
                // Example: a change to wifi_on stores its report under wifi_on_callstack; the
                // stored value is null when tracing is off in HtcISettings.Agent.
                final String callStackKey = name + "_callstack";
                logW("name: " + name);
                logW("value: " + value);
                final String callStack = HtcISettings.Agent.traceCallingStack();
                Settings.Global.putString(cr, callStackKey, callStack);
            }
        }

        public static boolean getBoolean(ContentResolver cr, String name, boolean def) {
            String v = Settings.Global.getString(cr, name);
            // Any stored value other than "0" reads as true, so "1", "2" or "true" all give true;
            // only a missing setting falls back to def.
            return v != null ? !"0".equals(v) : def;
        }

        public static boolean getBoolean(ContentResolver cr, String name)
                throws android.provider.Settings.SettingNotFoundException {
            String v = Settings.Global.getString(cr, name);
            if (v != null) {
                return !"0".equals(v);
            } else {
                // Unlike the overload above, a missing setting is reported by exception rather
                // than by a default.
                throw new android.provider.Settings.SettingNotFoundException(name);
            }
        }

        public static boolean putBoolean(ContentResolver cr, String name, boolean value) {
            // Writes "1" or "0", which both getBoolean overloads read back as the same value.
            return Settings.Global.putString(cr, name, value ? "1" : "0");
        }

        private static void log(String msg) {
            Log.v(TAG, msg);
        }

        private static void logW(String msg) {
            Log.w(TAG, msg);
        }
    }
}
