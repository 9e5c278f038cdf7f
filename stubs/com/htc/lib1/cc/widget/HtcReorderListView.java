/*
 * Stand-in for the platform's reorderable list: an HtcListView (the code never moves its rows).
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcReorderListView extends HtcListView {

    public HtcReorderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
