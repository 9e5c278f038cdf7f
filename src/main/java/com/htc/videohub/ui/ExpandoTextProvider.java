package com.htc.videohub.ui;

import android.view.View;

// support a (optional) text provider that the Section can use whenever the listview sets or clears views
interface ExpandoTextProvider {
    /**
     * Called once per inflated view; onGetChildView runs on every bind.
     */
    void onCreate(View convertView);
    void onGetChildView(View convertView);
}
