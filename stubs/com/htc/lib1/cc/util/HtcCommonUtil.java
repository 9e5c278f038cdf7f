/*
 * Stand-in for the platform's theme helper: gives the theme of a colour category (1 to 4, any
 * other value the default one), styles of styles_lib.xml.
 */
package com.htc.lib1.cc.util;

import android.content.Context;

import com.htc.lib1.cc.R;

public class HtcCommonUtil {

    public static int getHtcThemeId(Context context, int category) {
        switch (category) {
        case 1:
            return R.style.HtcDeviceDefault_CategoryOne;
        case 2:
            return R.style.HtcDeviceDefault_CategoryTwo;
        case 3:
            return R.style.HtcDeviceDefault_CategoryThree;
        case 4:
            return R.style.HtcDeviceDefault_CategoryFour;
        default:
            return R.style.HtcDeviceDefault;
        }
    }
}
