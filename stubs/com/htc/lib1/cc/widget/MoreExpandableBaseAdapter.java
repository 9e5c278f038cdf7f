/*
 * Stand-in for the platform's multi-level list adapter: shows a list of MoreExpandableItemInfo
 * rows in which a click on a group inserts the children that getChildren gives below it, or takes
 * them (and their own children) away again.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class MoreExpandableBaseAdapter extends BaseAdapter {

    private final List<MoreExpandableItemInfo> mRows;

    public MoreExpandableBaseAdapter(Context context, LinkedList<? extends MoreExpandableItemInfo> items) {
        mRows = new ArrayList<MoreExpandableItemInfo>(items);
        for (MoreExpandableItemInfo item : mRows) {
            item.mLevel = 0;
            item.mExpanded = false;
        }
    }

    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    /** groupPosition and childPosition give the row's position through MoreExpandableItemInfo.getPosition. */
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract LinkedList<? extends MoreExpandableItemInfo> getChildren(int groupPosition, MoreExpandableItemInfo groupInfo);

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mRows.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreExpandableItemInfo item = mRows.get(position);
        if (item.isGroup()) {
            return getGroupView(position, item.mExpanded, convertView, parent);
        }
        int group = getGroupPosition(position);
        boolean last = position + 1 >= mRows.size() || mRows.get(position + 1).getLevel() < item.getLevel();
        return getChildView(group, position - group - 1, last, convertView, parent);
    }

    /** The position of the group that the row at this position belongs to, or -1. */
    int getGroupPosition(int position) {
        int level = mRows.get(position).getLevel();
        for (int i = position - 1; i >= 0; i--) {
            if (mRows.get(i).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    boolean isGroup(int position) {
        return mRows.get(position).isGroup();
    }

    /** Opens the group at this position onto its children, or closes it. */
    void toggleGroup(int position) {
        MoreExpandableItemInfo group = mRows.get(position);
        if (group.mExpanded) {
            while (position + 1 < mRows.size() && mRows.get(position + 1).getLevel() > group.getLevel()) {
                mRows.remove(position + 1);
            }
            group.mExpanded = false;
        } else if (group.getChildrenCount() != 0) {
            List<? extends MoreExpandableItemInfo> children = getChildren(position, group);
            for (MoreExpandableItemInfo child : children) {
                child.mLevel = group.getLevel() + 1;
                child.mExpanded = false;
            }
            mRows.addAll(position + 1, children);
            group.mExpanded = true;
        }
        notifyDataSetChanged();
    }
}
