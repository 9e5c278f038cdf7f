/*
 * A drawer row with the same label and icon setup as its parent, but a click passes a
 * NavigationItems value to the activity's onNavigationItem instead of navigating to a category
 * index. It always reports the click as handled.
 */
package com.htc.videohub.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Represents the leaf node for navigation items that are not categories, such as Settings
 * 
 */
class TvDrawerNavSettingsItem extends TvDrawerNavItem {
  MainActivity.NavigationItems mNavigationItem;

  TvDrawerNavSettingsItem(MainActivity activity, MainActivity.NavigationItems navigationItem, int textId, int iconId) {
    super(activity, textId, iconId);
    mNavigationItem = navigationItem;
  }

  TvDrawerNavSettingsItem(MainActivity activity, MainActivity.NavigationItems navigationItem, String text, int iconId) {
    super(activity, text, iconId);
    mNavigationItem = navigationItem;
  }

  public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
    mActivity.onNavigationItem( mNavigationItem );
    return true;
  }
}
