/*
 * Maps an ordered list of SectionHeader objects onto an expandable list for a navigation drawer,
 * one header per group position. Nearly every group and child query, view request, click and
 * expand/collapse event is forwarded to the header at that position. setData attaches the adapter
 * as the list view's child-click listener, lets each header set its initial expansion state,
 * rebuilds the flat lookup list and notifies observers. The lookup list stores one item-type code
 * per flat row and is read only by getDividerType to decide whether a row draws a divider.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for using with the navigation drawer
 */
public class DrawerExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private static final String LOG_TAG = DrawerExpandableListAdapter.class.getSimpleName();

    /**
     * Receives child clicks because setData registers this adapter on the list view; the header at
     * groupPosition decides, and its return value tells the list view whether the click was
     * handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return (mGroupHeaders.get(groupPosition)).onChildClick(parent, v ,groupPosition, childPosition, id);
    }

    /**
     * Contract for one drawer group: the adapter passes positions straight through, so an
     * implementation must accept the same groupPosition it occupies in mGroupHeaders.
     */
    interface SectionHeader {
        public int getGroupType();
        public boolean isExpandable();
        public boolean isExpanded();
        public void setExpanded(int groupPosition, HtcExpandableListView listView);
        public int getChildType(int groupPosition, int childPosition);
        public int getChildrenCount();
        public Object getChild(int childPosition);

        /**
         * @param groupPosition The group position
         * @param isExpanded true if expanded
         */
        View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
        boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
        View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
        /**
         * Notification that the specified group is expanded
         * @param groupPosition The group position that has been expanded
         */
        void onGroupExpanded(int groupPosition);
        void onGroupCollapsed(int groupPosition);
    }

    private Context                     mContext;
    /**
     * Index in this list is the group position used by every adapter call; setData replaces the
     * reference with the caller's list instead of copying it.
     */
    private ArrayList<SectionHeader>    mGroupHeaders = new ArrayList<SectionHeader>();
    /**
     * One entry per flat row in display order, each holding one of the four type constants below;
     * rebuilt only by refreshLookupList.
     */
    private List<Integer>               mLookupList = new ArrayList<Integer>();

    /**
     * Codes that SectionHeader.getGroupType is compared against and that are stored in
     * mLookupList; any other group type is recorded as SECTION_GROUP with no child rows.
     */
    public static final int EXPANDABLELISTVIEW_GROUP = 0;
    public static final int EXPANDABLELISTVIEW_CHILD = 1;
    public static final int SECTION_GROUP = 2;
    public static final int SECTION_CHILD = 3;

    public DrawerExpandableListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must be called before the adapter is used, since it also installs this adapter as the
     * child-click listener on the given list view.
     */
    public void setData(ArrayList<SectionHeader> groupHeaders, HtcExpandableListView listView) {
        // Set onChildClickListner here
        listView.setOnChildClickListener(this);
        mGroupHeaders = groupHeaders;
        // Initialise all of expandable states for those groups
        for(int i = 0; i < mGroupHeaders.size() ; i++){
            mGroupHeaders.get(i).setExpanded(i, listView);
        }
        // Child rows of EXPANDABLELISTVIEW_GROUP headers are left out here, so the first lookup
        // list holds only their group rows.
        refreshLookupList(false);
        notifyDataSetChanged();
    }

    /**
     * Refresh the lookup list which supports on demand decision for determining different types of item views.
     */
    public void refreshLookupList(boolean shouldInsertCollapseItem) {
        // Example with insert true, an expandable group of 2 children and then a section of 3: the
        // list becomes [0,1,1,2,3,3,3]; with insert false the expandable group contributes only
        // its 0.
        mLookupList.clear();
        for (int i=0; i < mGroupHeaders.size(); i++) {
            //Add group item view to the lookup list
            if (mGroupHeaders.get(i).getGroupType() == EXPANDABLELISTVIEW_GROUP) {
                mLookupList.add(EXPANDABLELISTVIEW_GROUP);
            } else {
                mLookupList.add(SECTION_GROUP);
            }
            //Add child item views according to the availability of child and expandable state of each mGroupHeaders item
            int numberOfItems = mGroupHeaders.get(i).getChildrenCount();
            if (mGroupHeaders.get(i).getGroupType() == EXPANDABLELISTVIEW_GROUP && shouldInsertCollapseItem) {
                for (int j=0; j < numberOfItems; j++) {
                    mLookupList.add(EXPANDABLELISTVIEW_CHILD);
                }
            } else if (mGroupHeaders.get(i).getGroupType() == SECTION_GROUP) {
                for (int j=0; j < numberOfItems; j++) {
                    mLookupList.add(SECTION_CHILD);
                }
            }
        }
    }


    //  @see android.widget.ExpandableListAdapter#getGroupCount()
    @Override
    public int getGroupCount() {
        return mGroupHeaders.size();
    }

    @Override
    public int getGroupTypeCount(){
        // Returns one view type per group, so each group position has a distinct type and
        // convertView is recycled only between views of the same type.
        return getGroupCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition){
        // Child type comes from the header; getChildTypeCount is not overridden here.
        return mGroupHeaders.get(groupPosition).getChildType(groupPosition, childPosition);
    }

    //  @see android.widget.ExpandableListAdapter#getChildrenCount(int)
    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupHeaders.get(groupPosition).getChildrenCount();
    }

    //  @see android.widget.ExpandableListAdapter#getGroup(int)
    @Override
    public Object getGroup(int groupPosition) {
        return mGroupHeaders.get(groupPosition);
    }

    //  @see android.widget.ExpandableListAdapter#getChild(int, int)
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupHeaders.get(groupPosition).getChild(childPosition);
    }

    //  @see android.widget.ExpandableListAdapter#getGroupId(int)
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //  @see android.widget.ExpandableListAdapter#getChildId(int, int)
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group into the upper bits and the child into the low 16; group 2, child 5
        // gives 131072 + 5 = 131077.
        return (groupPosition << 16) + childPosition;
    }

    //  @see android.widget.ExpandableListAdapter#hasStableIds()
    @Override
    public boolean hasStableIds() {
        // Ids are computed from positions alone, so they stay stable only while the group order
        // and child counts do not change.
        return true;
    }

    //  @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View v = mGroupHeaders.get(groupPosition).getGroupView(groupPosition, isExpanded, convertView, parent);
        // Expandable groups get no listener, so the list view's own click handling toggles them.
        if (!mGroupHeaders.get(groupPosition).isExpandable()) {
            // set the click listener for none-expandable list view group
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // consume the click so the group does not toggle
                }
            });
        }
        return v;
    }

    //  @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mGroupHeaders.get(groupPosition).getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    //  @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //  @see android.widget.ExpandableListAdapter#registerDataSetObserver(android.database.DataSetObserver)
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    //  @see android.widget.ExpandableListAdapter#unregisterDataSetObserver(android.database.DataSetObserver)
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    //  @see android.widget.ExpandableListAdapter#areAllItemsEnabled()
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    //  @see android.widget.ExpandableListAdapter#isEmpty()
    @Override
    public boolean isEmpty() {
        return mGroupHeaders.size() == 0;
    }

    //  @see android.widget.ExpandableListAdapter#onGroupExpanded(int)
    @Override
    public void onGroupExpanded(int groupPosition) {

        mGroupHeaders.get(groupPosition).onGroupExpanded(groupPosition);
    }

    //  @see android.widget.ExpandableListAdapter#onGroupCollapsed(int)
    @Override
    public void onGroupCollapsed(int groupPosition) {
        mGroupHeaders.get(groupPosition).onGroupCollapsed(groupPosition);
    }

    //  @see android.widget.ExpandableListAdapter#getCombinedChildId(long, long)
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Sets bit 63 to mark a child, puts the group id in bits 32-62 and keeps childId in the
        // low bits; group 1 with child id 0x10002 gives 0x8000000100010002.
        return 0x8000000000000000L  |  ((0x7FFFFFFFL & groupId) << 32) |  (0xFFFFFFFF & childId);
    }

    //  @see android.widget.ExpandableListAdapter#getCombinedGroupId(long)
    @Override
    public long getCombinedGroupId(long groupId) {
        // Bit 63 stays clear, so a group id can never equal a combined child id; group 3 gives
        // 0x0000000300000000.
        return (0x7FFFFFFFL & groupId) << 32;
    }

    /**
     * Returns 1 to draw a divider and 0 otherwise, indexed by flat row in mLookupList.
     */
    public int getDividerType(int position) {
        int itemTypeOfCurrentPosition = mLookupList.get(position);
        // Past the last row the next type is taken as SECTION_CHILD, so a final SECTION_CHILD row
        // still gets a divider.
        int itemTypeOfNextPosition = (position + 1) < mLookupList.size() ? mLookupList.get(position + 1) : SECTION_CHILD;
        int dividerType = 0;    // 0: false, 1: true
        // With [0,1,1,2,3,3,3], rows 0, 1, 4, 5 and 6 return 1; row 2 (next is a group) and row 3
        // (current is a group) return 0.
        if (itemTypeOfNextPosition == EXPANDABLELISTVIEW_CHILD) {
            dividerType = 1;
        } else if (itemTypeOfCurrentPosition == SECTION_CHILD && itemTypeOfNextPosition == SECTION_CHILD) {
            dividerType = 1;
        }
        return dividerType;
    }
}
