/*
 * Adapts a list of section adapters to an expandable list view and shows only a chosen subset of
 * them. mSectionAdapters holds every section in its original order, while mSectionAdaptersIndirect
 * holds the sections now shown. Every group position the list view passes in is an index into the
 * shown list. When powered-by logos exist, one footer group follows the sections. expandAndHide
 * rebuilds the shown list from non-empty sections and expands each, and every section gets its own
 * range of child view types.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.htc.lib1.cc.widget.HtcExpandableListView;

import java.util.ArrayList;
import java.util.EnumSet;

public class ExpandoListAdapter extends BaseExpandableListAdapter {
    ArrayList<ExpandoSectionAdapter> mSectionAdapters;
    ArrayList<ExpandoSectionAdapter> mSectionAdaptersIndirect; // the sections currently shown
    /**
     * Indexed by each section's getGroupPosition, not by shown position. A flag is set once that
     * group has been expanded or collapsed, and autoExpand checks it.
     */
    boolean mHasExpanded[];
    final EnumSet<UIUtils.PoweredBy> mPoweredBy;
    public static final int GROUPTYPE_NORMAL = 0;  // section headers group type
    public static final int GROUPTYPE_EMPTY = 1;
    public static final int GROUPTYPE_FOOTER = 2; // displays the powered-by logos
    private int mNumGroupTypes = 0;
    private int mNumChildTypes = 0;
    private int mChildTypesPerGroup = 0;

    public ExpandoListAdapter(ArrayList<ExpandoSectionAdapter> sectionAdapters, EnumSet<UIUtils.PoweredBy> poweredBy) {
        mSectionAdapters = sectionAdapters;
        mPoweredBy = poweredBy;

        // Starts as a copy of every section in order, so before expandAndHide each shown position
        // equals the original position.
        mSectionAdaptersIndirect = new ArrayList<ExpandoSectionAdapter>(sectionAdapters.size());
        for(int j=0; j<mSectionAdapters.size(); j++)
            mSectionAdaptersIndirect.add(mSectionAdapters.get(j));

        mHasExpanded = new boolean[mSectionAdapters.size()];
    }

    /**
     * Finds, by identity, where the section at an original position now sits. Example: with
     * sections 0 to 4 and sections 0 and 1 hidden, original position 3 maps to shown position 1.
     */
    private int GroupPositionToIndirectPosition(int groupPosition) {
        // search the sectionAdapters to find the indirect position
        for (int i = 0; i < mSectionAdaptersIndirect.size(); i++) {
            if (mSectionAdapters.get(groupPosition) == mSectionAdaptersIndirect.get(i)) {
                return i;
            }
        }
        // A section that is not currently shown falls back to its original position.
        assert (false);
        return groupPosition;
    }

    public void setLoading() {
        for (int i = 0; i < mSectionAdapters.size(); i++)
            mSectionAdapters.get(i).setLoading();
    }

    /**
     * Takes an original position. Does nothing once the group has been expanded or collapsed, so
     * an earlier collapse is not undone.
     */
    public void autoExpand(HtcExpandableListView listView, int groupPosition) {
        if(!mHasExpanded[groupPosition]) {
            listView.expandGroup(GroupPositionToIndirectPosition(groupPosition));
        }
    }

    public void expandAndHide(HtcExpandableListView listView) {
        mSectionAdaptersIndirect.clear();
        for (int i = 0; i < mSectionAdapters.size(); i++) {
            if (!mSectionAdapters.get(i).isEmpty())
                mSectionAdaptersIndirect.add(mSectionAdapters.get(i));
        }
        // Notified before expanding, so the list view knows the new group count before expandGroup
        // uses shown positions.
        notifyDataSetChanged();
        // this is now the indirect position
        for (int i = 0; i < mSectionAdaptersIndirect.size(); i++)
            listView.expandGroup(i);
    }

    public void onStop() {
        // for now, nothing to do
    }

    /**
     * Takes an original position and refreshes the list only when the name actually changes.
     */
    public void setGroupName(String newName, int groupPosition) {
        String oldName = mSectionAdapters.get(groupPosition).getGroupName();
        if(!newName.equals(oldName)) {
            mSectionAdapters.get(groupPosition).setGroupName(newName);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions out of range, including the footer group, report no children.
        if (groupPosition > mSectionAdaptersIndirect.size() - 1 || groupPosition < 0)
            return 0;
        else
            return mSectionAdaptersIndirect.get(groupPosition).getChildrenCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition+1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mSectionAdaptersIndirect.get(groupPosition).getChildView(childPosition, isLastChild, convertView, parent);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // At most one footer is added, however many logos there are; e.g. three shown sections and
        // two logos give four groups, the last being the footer.
        return mSectionAdaptersIndirect.size() + Math.min(1, mPoweredBy.size());
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        if (getGroupType(groupPosition) == GROUPTYPE_FOOTER) {
            assert (mPoweredBy.size() > 0);
            if (convertView == null) {
                Context context = parent.getContext();
                // The footer view is built once from the logos and then reused when recycled.
                v = UIUtils.createPoweredByView(context, mPoweredBy, true);
            } else {
                v = convertView;
            }
        } else
            v = mSectionAdaptersIndirect.get(groupPosition).getGroupView(isExpanded, convertView, parent);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public void onGroupCollapsed(int groupIndirectPosition) {
        if (getGroupType(groupIndirectPosition) != GROUPTYPE_FOOTER) {
            // Converts the shown position to the section's own position before marking it, so the
            // flag stays with the section when the shown list is rebuilt. The footer skips both
            // the flag and the base call.
            int groupPosition = mSectionAdaptersIndirect.get(groupIndirectPosition).getGroupPosition();
            mHasExpanded[groupPosition] = true;
            super.onGroupCollapsed(groupIndirectPosition);
        }
    }

    @Override
    public void onGroupExpanded(int groupIndirectPosition) {
        if (getGroupType(groupIndirectPosition) != GROUPTYPE_FOOTER) {
            int groupPosition = mSectionAdaptersIndirect.get(groupIndirectPosition).getGroupPosition();
            mHasExpanded[groupPosition] = true;
            super.onGroupExpanded(groupIndirectPosition);
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        // when there are logos to show, the last group is the footer
        if (groupPosition >= mSectionAdaptersIndirect.size() && mPoweredBy.size() > 0)
            return GROUPTYPE_FOOTER;
        else
            return mSectionAdaptersIndirect.get(groupPosition).getGroupType();
    }

    @Override
    public int getGroupTypeCount() {
        // Footer type 2 is valid only when the count is 3, which matches getGroupType returning it
        // only when logos exist.
        mNumGroupTypes = 2; // always has group header (normal or empty)
        if (mPoweredBy.size() > 0) // plus footer for powered by logo, only if we have logos to show
            mNumGroupTypes = 3;
        return mNumGroupTypes;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // we need to return type 0..GetChildTypeCount()-1
        // some of the class views may only be 1 child per group
        int childType = mSectionAdaptersIndirect.get(groupPosition).getChildType(childPosition); // 0..getChildTypeCount()-1
        assert(childType >= 0);
        assert(childType < mChildTypesPerGroup);

        // make sure all the childtypes for a given group are unique, but continuous
        int pos = mSectionAdaptersIndirect.get(groupPosition).getGroupPosition();
        // Offsets the local type by the section's own position times the per-group type count;
        // e.g. two types per group, position 3 and local type 1 give type 7. This needs
        // getChildTypeCount to have run first and set mChildTypesPerGroup.
        childType += mChildTypesPerGroup * pos;
        assert(childType < mNumChildTypes);
        return childType;
    }

    @Override
    public int getChildTypeCount() {
        // The per-group count is the largest any shown section needs, and the total is that count
        // times the number of shown sections. Both are cached for getChildType.
        int typeCount = 0;
        for(ExpandoSectionAdapter sa : mSectionAdaptersIndirect) {
            typeCount = Math.max(typeCount, sa.getChildTypeCount());
        }
        mChildTypesPerGroup = typeCount; // this types _per_ group
        mNumChildTypes = mSectionAdaptersIndirect.size() * mChildTypesPerGroup;
        return mNumChildTypes;
    }
}
