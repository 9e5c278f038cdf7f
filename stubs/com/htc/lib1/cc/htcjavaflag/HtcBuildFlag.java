/*
 * Stand-in for the platform's build flags: debug output is on in every build but a "user" build.
 */
package com.htc.lib1.cc.htcjavaflag;

import android.os.Build;

public class HtcBuildFlag {

    public static final boolean Htc_DEBUG_flag = !"user".equals(Build.TYPE);

    public static boolean getHtc_DEBUG_flag() {
        return Htc_DEBUG_flag;
    }
}
