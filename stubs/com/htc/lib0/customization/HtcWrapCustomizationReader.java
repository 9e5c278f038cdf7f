/*
 * Stand-in for the platform's customization reader: reads a value of a customization set from the
 * system property ro.customize.<set>.<key> (lower case).
 */
package com.htc.lib0.customization;

import java.util.Locale;

public class HtcWrapCustomizationReader {

    private final String mName;

    HtcWrapCustomizationReader(String name) {
        mName = name.toLowerCase(Locale.US);
    }

    public int readInteger(String key, int defaultValue) {
        try {
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.customize." + mName + "." + key.toLowerCase(Locale.US), "");
            return value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
