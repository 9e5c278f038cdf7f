/*
 * Supplies a drawer heading with no title that shows a powered-by view instead. It cannot be
 * expanded, always reports itself as expanded, and ignores expand and collapse callbacks.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.Log;

import java.util.EnumSet;

/** 
 * TvDrawerFooterGroup is a Drawer's footer with no group name
 *
 */
class TvDrawerFooterGroup implements TvDrawerCategorySectionHeader.TvDrawerGroupItem {
  private static final String LOG_TAG = TvDrawerFooterGroup.class.getSimpleName();
  
  Context mContext;
  
  TvDrawerFooterGroup(Context context) {
    mContext = context;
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
    // The view is built by UIUtils on each call instead of being inflated from a layout, and the
    // view and parent passed in are not used.
    View v = UIUtils.createPoweredByView(mContext, EnumSet.of(UIUtils.PoweredBy.PEEL), true);
    return v;
  }

  public void onGroupExpanded(int groupPosition) {
  }
  
  public void onGroupCollapsed(int groupPosition) {
  }

}
