package com.htc.videohub.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Content shown under a section header for one display state.
 */
interface ExpandoViewSection {
    int getChildrenCount();
    void setTextProvider(ExpandoTextProvider etp); // support a (optional) text provider that the Section can use whenever the listview sets or clears views


    View getChildView(int childPosition, boolean isLastChild,
                      View convertView, ViewGroup parent);
    int getChildType(int childPosition);
    int getChildTypeCount();
}
