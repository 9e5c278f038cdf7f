/*
 * Draws a section heading that cannot be expanded by inflating the given layout and putting the
 * group name into the separator view with the given id. Its state is fixed at expanded, and the
 * expand and collapse callbacks do nothing.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Log;

/** 
 * TvDrawerNavGroup is a Drawer's Section/Group heading 
 *
 */
class TvDrawerNavGroup implements TvDrawerCategorySectionHeader.TvDrawerGroupItem {
  private static final String LOG_TAG = TvDrawerNavGroup.class.getSimpleName();
  
  Context mContext;
  String mGroupName;
  int mIconId;
  private int mGroupLayout, mGroupTextId;
  
  TvDrawerNavGroup(Context context, String groupName, int groupLayout, int groupTextId, int iconId) {
    mContext = context;
    mGroupName = groupName;
    mGroupLayout = groupLayout;
    mGroupTextId = groupTextId;
    mIconId = iconId;
  }

  public boolean isExpandable() {
    return false;
  }

  public boolean isExpanded() {
    return true;
  }
  
  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
    Log.d(LOG_TAG, "getGroupView context=" + mContext + ", groupPosition=" + groupPosition);

    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = layoutInflater.inflate(mGroupLayout, parent, false);
    if (v != null) {
      // If the title view is missing, the heading is simply left blank; when it is found it must
      // be an HtcListItemSeparator, or the cast below throws.
      ViewGroup tempViewGroup = (ViewGroup) v.findViewById(mGroupTextId);
      if (tempViewGroup != null) {
        HtcListItemSeparator tv = (HtcListItemSeparator)tempViewGroup;
        tv.setText(0, mGroupName);
      }
    }

    return v;
  }

  public void onGroupExpanded(int groupPosition) {
  }
  
  public void onGroupCollapsed(int groupPosition) {
  }

}
