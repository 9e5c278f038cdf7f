/*
 * Draws the expandable room-selector heading, showing the current room's name, an optional second
 * line, an icon and an expand indicator. It keeps its own expanded flag, which is set both by
 * clicks on the heading and by the list's expand and collapse callbacks.
 * TvDrawerCategorySectionHeader reads that flag through isExpanded.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcIndicatorButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemColorIcon;
import com.htc.videohub.engine.Log;

/** 
 * TvDrawerRoomGroup is a Drawer's Room/IrController Section/Group heading 
 *
 */
class TvDrawerRoomGroup implements TvDrawerCategorySectionHeader.TvDrawerGroupItem { 
  private static final String LOG_TAG = TvDrawerRoomGroup.class.getSimpleName();
  
  Context mContext;
  String mGroupName;
  String mGroupName2;
  int mIconId;
  private int mGroupLayout, mGroupTextId;
  /**
   * Starts as false, so the heading reports itself collapsed until a click or a callback changes
   * the flag.
   */
  boolean mExpanded;
  
  TvDrawerRoomGroup(Context context, String groupName, String groupName2, int groupLayout, int groupTextId, int iconId) {
    mContext = context;
    mGroupName = groupName;
    mGroupName2 = groupName2;
    mGroupLayout = groupLayout;
    mGroupTextId = groupTextId;
    mIconId = iconId;
    mExpanded = false;
  }

  public boolean isExpandable() {
    return true;
  }

  public boolean isExpanded() {
    return mExpanded;
  }
  
  public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
    Log.d(LOG_TAG, "getGroupView context=" + mContext + ", groupPosition=" + groupPosition);

    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = layoutInflater.inflate(mGroupLayout, parent, false);
    if (v != null) {
      final HtcListItem2LineText label = (HtcListItem2LineText) v.findViewById(mGroupTextId);
      label.setPrimaryText(mGroupName);
      // When there is no second line, the secondary text is hidden instead of showing an empty
      // line.
      if (mGroupName2 == null) {
        label.setSecondaryTextVisibility(View.GONE);  
      } else {
        label.setSecondaryText(mGroupName2);
      }
      final HtcIndicatorButton indicator = (HtcIndicatorButton) v.findViewById(R.id.htc_expandable_indicator);
      if (indicator != null) {
        // The parent is cast to the expandable list because the click listener needs it to expand
        // or collapse this group.
        final HtcExpandableListView expandableListView = (HtcExpandableListView)parent;

        // disable the focus on the indicator but can still be clicked by touch
        indicator.setFocusable(false);
        
        indicator.setExpanded(isExpanded);
        indicator.setVisibility(View.VISIBLE);
        // The listener is attached to the whole heading row, not just the indicator, so tapping
        // anywhere on the heading toggles the group.
        v.setOnClickListener( new View.OnClickListener() {
          public void onClick(View v) {
            ((DrawerExpandableListAdapter)(expandableListView.getExpandableListAdapter())).refreshLookupList(!mExpanded);
            // The adapter's lookup list is refreshed first with the state about to be entered, the
            // negation of mExpanded; the toggle then branches on the isExpanded value captured
            // when this view was built.
            if (isExpanded) {
              expandableListView.collapseGroup(groupPosition);
              mExpanded = false;
            } else {
              expandableListView.expandGroup(groupPosition);
              mExpanded = true;
            }
          }
        } );
      }
      // The icon is set only for a positive resource id.
      if (mIconId > 0) {
        HtcListItemColorIcon img = (HtcListItemColorIcon) v.findViewById(R.id.item_img);
        img.setColorIconImageResource(mIconId);
      }
    }

    return v;
  }
  
  /**
   * This keeps the flag in step when the list expands or collapses the group by some path other
   * than a click on this heading.
   */
  public void onGroupExpanded(int groupPosition) {
    mExpanded = true;
  }
  
  public void onGroupCollapsed(int groupPosition) {
    mExpanded = false;
  }

}
