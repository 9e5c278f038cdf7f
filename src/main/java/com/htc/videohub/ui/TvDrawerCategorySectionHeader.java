/*
 * Adapts one drawer group, a heading plus an optional array of child rows, to the SectionHeader
 * contract used by DrawerExpandableListAdapter. The heading's look, its expandability and its
 * expand and collapse callbacks are all passed on to the TvDrawerGroupItem. Child rows are
 * inflated from one shared layout, then filled and clicked through the TvDrawerChildItem at that
 * position. The view types keep room sections (group 0, child 1) apart from all other sections
 * (group 2, child 3).
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;

/** 
 * TvDrawerCategorySectionHeader is a Drawer's Category, which has a HeaderView & one or more 
 * rows of items for use with DrawerExpandableListAdapter
 *
 */
class TvDrawerCategorySectionHeader implements DrawerExpandableListAdapter.SectionHeader {
  
  /**
   * setupChildView fills a newly inflated row, and onChildClick returns whether the click was
   * consumed.
   */
  interface TvDrawerChildItem {
    public void setupChildView(View view);
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id); 
  };
  
  interface TvDrawerGroupItem {
    public boolean isExpandable();

    public boolean isExpanded();

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent);

    public void onGroupExpanded(int groupPosition);

    public void onGroupCollapsed(int groupPosition);
  }
  ///// members
  
  private TvDrawerGroupItem mGroupHeader;
  /**
   * May be null, as for the footer; the child methods index it directly, so they must only be
   * called with positions below getChildrenCount.
   */
  private TvDrawerChildItem[] mSections;
  private Context mContext;
  private int mChildLayout;
  
  public TvDrawerCategorySectionHeader(Context context, int childLayout, TvDrawerGroupItem groupHeader, TvDrawerChildItem[] sections) {
    mContext = context;
    mChildLayout = childLayout;
    mGroupHeader = groupHeader;
    mSections = sections;
  }
  
  public Object getChild(int childPosition) {
    return this;
  }

  public boolean isExpandable() {
    return mGroupHeader.isExpandable();
  }

  public boolean isExpanded() {
    return mGroupHeader.isExpanded();
  }

  public int getChildrenCount() {
    return (mSections != null)? mSections.length : 0;
  }

  public int getGroupType() {
    // Separate type ids keep a row recycled from one layout from being handed to a group drawn
    // with a different layout; for example, a room section reports 0/1 and a nav or footer section
    // reports 2/3.
    return ((mGroupHeader instanceof TvDrawerRoomGroup) ? 0 : 2);
  }
  
  public int getChildType(int groupPosition, int childPosition) {
    return ((mGroupHeader instanceof TvDrawerRoomGroup) ? 1 : 3);
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
    return mGroupHeader.getGroupView(groupPosition, isExpanded, view, parent);
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call, and the view passed in is not reused.
    View v = layoutInflater.inflate(mChildLayout, parent, false);
    if (v != null) {
     mSections[childPosition].setupChildView(v);
    }
    return v;
  }
  
  public void setExpanded(int groupPosition, HtcExpandableListView listView) {
    // Copies the heading's own flag onto the list view; nav and footer headings always report
    // true, so they stay expanded.
    if (isExpanded()) {
      listView.expandGroup(groupPosition);
    } else {
      listView.collapseGroup(groupPosition);
    }
  }

  public void onGroupCollapsed(int groupPosition) {
    mGroupHeader.onGroupCollapsed(groupPosition);
  }
  public void onGroupExpanded(int groupPosition) {
    mGroupHeader.onGroupExpanded(groupPosition);
  }
  
  public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
    return mSections[childPosition].onChildClick(expandableListView, view, groupPosition, childPosition, id);
  }


}
