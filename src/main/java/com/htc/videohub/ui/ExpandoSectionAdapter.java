/*
 * Contract that lets ExpandoListAdapter count, draw, type and hide a section; child positions are
 * local to the section.
 */
package com.htc.videohub.ui;

import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

// one group (section) of an ExpandoListAdapter
interface ExpandoSectionAdapter {
    /**
     * Used by ExpandoListAdapter to index its expanded flags and to offset child view types.
     */
    int getGroupPosition();
    String getGroupName();
    void setGroupName(String newName);

    void setResults(ArrayList<BaseResult> newResults);
    void setLoading();
    void setEmpty();

    int getChildrenCount();

    View getChildView(int childPosition, boolean isLastChild,
                      View convertView, ViewGroup parent);
    View getGroupView(boolean isExpanded, View convertView, ViewGroup parent);

    /**
     * expandAndHide leaves out any section that reports true.
     */
    boolean isEmpty();
    int getChildType(int childPosition);
    int getChildTypeCount();

    int getGroupType();
}
