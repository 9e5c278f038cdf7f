/*
 * Stand-in for the platform's multi-level list item: one row of a MoreExpandableBaseAdapter, a
 * group (which opens onto its children) or a child, with its id and its depth in the tree.
 */
package com.htc.lib1.cc.widget;

public class MoreExpandableItemInfo {

    private final long mId;
    private final boolean mIsGroup;
    int mLevel;
    boolean mExpanded;

    public MoreExpandableItemInfo(long id, boolean isGroup) {
        mId = id;
        mIsGroup = isGroup;
    }

    public long getId() {
        return mId;
    }

    boolean isGroup() {
        return mIsGroup;
    }

    /** The depth in the tree: 0 for the adapter's first rows, one more for each group above. */
    public int getLevel() {
        return mLevel;
    }

    /** How many children the group has, 0 for none; -1 (the default of a group) when only getChildren tells. */
    public int getChildrenCount() {
        return mIsGroup ? -1 : 0;
    }

    /**
     * The position in the list of the row childPosition rows below the group at groupPosition
     * (-1 for the rows with no group above them).
     */
    public static int getPosition(int groupPosition, int childPosition) {
        return groupPosition + 1 + childPosition;
    }
}
