/*
 * Stores and reads an Action on a view under one fixed tag key; the enum has no constants and only
 * holds these static helpers.
 */
package com.htc.videohub.ui;

import android.view.View;

public enum ClickActionViewTagUtils {
    ;
    
    private static final int TAG = R.id.click_action_view_tag;
    
    public static void attach(View view, Action action) {
        view.setTag(TAG, action);
    }
    
    public static Action get(View view) {
        return (Action) view.getTag(TAG);
    }
}
