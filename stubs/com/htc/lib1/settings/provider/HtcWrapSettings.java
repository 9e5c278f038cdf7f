/*
 * Stand-in for the platform's settings wrapper: whether quick tips are on for a screen, a system
 * setting under the screen's key that is on until something turns it off.
 */
package com.htc.lib1.settings.provider;

import android.content.ContentResolver;
import android.provider.Settings;

public class HtcWrapSettings {

    public static class System {

        public static boolean getQuickTipFlag(ContentResolver resolver, String key) {
            return Settings.System.getInt(resolver, key, 1) != 0;
        }
    }
}
