/*
 * Sets up what Hms checks at run time: an enabled package under Hms.getHspPackageName() in the
 * shadow package manager, plus two overridden system properties. install must run before the code
 * that reads them.
 */
package com.htc.lib2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The host's part of the platform, as a phone that this app runs on has it: the platform's service
 * pack that Hms checks is installed and enabled, the platform's development kit has a base version
 * (0 would mean a phone without it) and the device has a customization region (one other than
 * China's, 3, where the app turns its social feeds off).
 */
public final class HmsHost {

    private HmsHost() {
    }

    public static void install(Context context) {
        PackageInfo hsp = new PackageInfo();
        hsp.packageName = Hms.getHspPackageName();
        hsp.applicationInfo = new ApplicationInfo();
        // Both packageName fields are set, so a lookup by package and one by application info
        // agree.
        hsp.applicationInfo.packageName = hsp.packageName;
        hsp.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(hsp);
        ShadowSystemProperties.override("ro.htc.hdk.base_version", "1.0");
        ShadowSystemProperties.override("ro.customize.system.region", "1");
    }
}
