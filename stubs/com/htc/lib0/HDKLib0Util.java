/*
 * Stand-in for the platform's development kit helper: the kit's base version is the device's
 * system property ro.htc.hdk.base_version, 0 on a device without the kit.
 */
package com.htc.lib0;

public class HDKLib0Util {

    public static class HDKException extends Exception {
        public HDKException(String message) {
            super(message);
        }
    }

    public static float getHDKBaseVersion() {
        try {
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.htc.hdk.base_version", "0");
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }
}
