/*
 * Re-exposes bookmark helpers and a set of setting key names, grouped into nested classes that
 * each extend the matching nested class of Settings in this package. The Bookmarks methods pass
 * every argument unchanged to the same-named Settings.Bookmarks method and return its result. The
 * Global, System and Secure classes hold only string constants naming keys, with no state and no
 * call order to keep.
 */
package com.htc.lib3.wrap.android.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

/**
 * The class has package access only, so by Java's rules its public nested classes can be named
 * only from inside this package.
 */
class HtcPublicSettings extends Settings {

    public static class Bookmarks extends Settings.Bookmarks {
        /**
         * The shortcut char goes through as is, so the lookup, and what comes back when no
         * bookmark uses that shortcut, are decided by Settings.Bookmarks.
         */
        public static Intent getIntentForShortcut(ContentResolver cr, char shortcut) {
            return Settings.Bookmarks.getIntentForShortcut(cr, shortcut);
        }

        public static Uri add(
            ContentResolver cr,
            Intent intent,
            String title,
            String folder,
            char shortcut,
            int ordering) {

            // All six arguments keep their order; neither shortcut nor ordering is checked here.
            return Settings.Bookmarks.add(cr, intent, title, folder, shortcut, ordering);
        }

        public static CharSequence getLabelForFolder(Resources r, String folder) {
            return Settings.Bookmarks.getLabelForFolder(r, folder);
        }

        public static CharSequence getTitle(Context context, Cursor cursor) {
            return Settings.Bookmarks.getTitle(context, cursor);
        }
    }

    public static class Global extends Settings.Global {
        public static final String PREFERRED_NETWORK_MODE =
            "preferred_network_mode";
        public static final String PREFERRED_TTY_MODE =
            "preferred_tty_mode";
        public static final String DEFAULT_INSTALL_LOCATION =
            "default_install_location";
        public static final String SET_INSTALL_LOCATION = "set_install_location";
        public static final String CALL_AUTO_RETRY = "call_auto_retry";
        public static final String MOBILE_DATA = "mobile_data";
        public static final String CDMA_CELL_BROADCAST_SMS =
            "cdma_cell_broadcast_sms";
        /**
         * Constant names differ from the stored key text here, so look up the string value, for
         * example "roaming_settings", and not the constant name.
         */
        public static final String CDMA_ROAMING_MODE =
            "roaming_settings";
        public static final String CDMA_SUBSCRIPTION_MODE =
            "subscription_mode";
        public static final String WIFI_SAVED_STATE = "wifi_saved_state";
        public static final String AIRPLANE_MODE_TOGGLEABLE_RADIOS = "airplane_mode_toggleable_radios";
        public static final String EMERGENCY_TONE = "emergency_tone";
    }

    public static class System extends Settings.System {
        public static final String VIBRATE_IN_SILENT = "vibrate_in_silent";
        public static final String SIP_CALL_OPTIONS = "sip_call_options";
        public static final String SIP_RECEIVE_CALLS = "sip_receive_calls";
        /**
         * These two values are upper-case, unlike the lower-case key names around them.
         */
        public static final String SIP_ALWAYS = "SIP_ALWAYS";
        public static final String SIP_ASK_ME_EACH_TIME = "SIP_ASK_ME_EACH_TIME";
        public static final String NOTIFICATION_LIGHT_PULSE =
            "notification_light_pulse";
        /**
         * The constant's name is longer than its key, which is just "dtmf_tone_type".
         */
        public static final String DTMF_TONE_TYPE_WHEN_DIALING = "dtmf_tone_type";
        public static final String HEARING_AID = "hearing_aid";
        public static final String LOCKSCREEN_SOUNDS_ENABLED = "lockscreen_sounds_enabled";
    }

    public static class Secure extends Settings.Secure {
        public static final String ENHANCED_VOICE_PRIVACY_ENABLED = "enhanced_voice_privacy_enabled";
        public static final String BACKUP_ENABLED = "backup_enabled";
    }
}
