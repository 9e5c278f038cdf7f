/*
 * Stand-in for the platform's view pager: the support library's ViewPager, which pages
 * horizontally.
 */
package com.htc.lib1.cc.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class HtcViewPager extends ViewPager {

    public HtcViewPager(Context context) {
        super(context);
    }

    /** 0: horizontal paging, the only orientation this pager has. */
    public void setOrientation(int orientation) {
        if (orientation != 0) {
            throw new IllegalArgumentException("Only horizontal paging (0) is supported: " + orientation);
        }
    }
}
