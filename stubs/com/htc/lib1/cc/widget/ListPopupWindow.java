/*
 * Stand-in for the platform's list popup: the framework's ListPopupWindow, which shows an
 * adapter's rows under an anchor view and tells a dismiss listener when it closes.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;

public class ListPopupWindow extends android.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }
}
