/*
 * Stand-in for the platform's pager adapter: the support library's PagerAdapter.
 */
package com.htc.lib1.cc.view.viewpager;

import android.support.v4.view.PagerAdapter;

public abstract class HtcPagerAdapter extends PagerAdapter {
}
