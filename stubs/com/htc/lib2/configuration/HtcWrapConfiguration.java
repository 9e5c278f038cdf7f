/*
 * Stand-in for the platform's font scale wrapper: applies the system font scale setting to an
 * activity's resources and tells when the setting differs from the scale an activity applied.
 */
package com.htc.lib2.configuration;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

public class HtcWrapConfiguration {

    private static float systemFontScale(Activity activity) {
        return Settings.System.getFloat(activity.getContentResolver(), Settings.System.FONT_SCALE,
                activity.getResources().getConfiguration().fontScale);
    }

    public static void applyHtcFontscale(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = systemFontScale(activity);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static boolean checkHtcFontscaleChanged(Activity activity, float appliedScale) {
        return systemFontScale(activity) != appliedScale;
    }
}
