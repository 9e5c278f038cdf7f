/*
 * Stand-in for the platform's popup wrapper: a popup under an anchor view that lists an adapter's
 * rows as the groups of an expandable list and reports a click on a group, with the row's own id.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class HtcPopupWindowWrapper {

    private View mAnchor;
    private ListAdapter mAdapter;
    private ExpandableListView.OnGroupClickListener mGroupClickListener;
    private PopupWindow mPopup;

    public void setArchorView(View anchor) {
        mAnchor = anchor;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        mGroupClickListener = listener;
    }

    /** Shows the rows under the anchor set last; does nothing without an anchor or an adapter. */
    public void showPopupWindow() {
        if (mAnchor == null || mAdapter == null) {
            return;
        }
        dismiss();
        Context context = mAnchor.getContext();
        ExpandableListView list = new ExpandableListView(context);
        list.setGroupIndicator(null);
        list.setAdapter(new GroupsAdapter(mAdapter));
        list.setOnGroupClickListener(mGroupClickListener);
        mPopup = new PopupWindow(list, mAnchor.getWidth() > 0 ? mAnchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    /** The rows of a list adapter as groups without children. */
    private static class GroupsAdapter extends BaseExpandableListAdapter {
        private final ListAdapter mRows;

        GroupsAdapter(ListAdapter rows) {
            mRows = rows;
        }

        @Override
        public int getGroupCount() {
            return mRows.getCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mRows.getItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mRows.getItemId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /** The listener gets the row's own id, not a combined one. */
        @Override
        public long getCombinedGroupId(long groupId) {
            return groupId;
        }

        @Override
        public boolean hasStableIds() {
            return mRows.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return mRows.getView(groupPosition, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
