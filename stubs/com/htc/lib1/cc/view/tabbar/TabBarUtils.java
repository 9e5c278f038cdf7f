/*
 * Stand-in for the platform's tab bar helper: the theme's colours.
 */
package com.htc.lib1.cc.view.tabbar;

import android.content.Context;
import android.content.res.TypedArray;

import com.htc.lib1.cc.R;

public class TabBarUtils {

    public static class color {

        /** The theme's overlay colour (the overlay_color attribute), or the accent colour without it. */
        public static int overlay(Context context) {
            TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorAccent, R.attr.overlay_color });
            int color = a.getColor(1, a.getColor(0, 0xFF2E9AFE));
            a.recycle();
            return color;
        }
    }
}
