/*
 * Stand-in for the platform's services check: tells whether the platform's service pack, another
 * package, is installed and enabled on this device, as the package manager knows it.
 */
package com.htc.lib2;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Hms {

    private static final String HSP_PACKAGE_NAME = "com.htc.sense.hsp";

    public enum CompatibilityStatus {
        COMPATIBLE,
        ERROR_HSP_NOT_SUPPORTED,
        ERROR_HSP_NOT_INSTALLED,
        ERROR_HSP_NOT_ENABLED,
        HSP_UPDATE_REQUIRED,
        HMS_APP_UPDATE_REQUIRED,
        ERROR_UNKNOWN
    }

    public static class CompatibilityException extends Exception {
        public CompatibilityException(Throwable cause) {
            super(cause);
        }
    }

    public static String getHspPackageName() {
        return HSP_PACKAGE_NAME;
    }

    public static CompatibilityStatus checkCompatibility(Service service) throws CompatibilityException {
        return check(service);
    }

    public static CompatibilityStatus checkCompatibility(Activity activity, Bundle params) throws CompatibilityException {
        return check(activity);
    }

    private static CompatibilityStatus check(Context context) throws CompatibilityException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(HSP_PACKAGE_NAME, 0);
            return info.enabled ? CompatibilityStatus.COMPATIBLE : CompatibilityStatus.ERROR_HSP_NOT_ENABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return CompatibilityStatus.ERROR_HSP_NOT_INSTALLED;
        } catch (RuntimeException e) {
            throw new CompatibilityException(e);
        }
    }
}
