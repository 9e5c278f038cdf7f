/*
 * A drawer row for one navigation entry. Its label and icon come either from a category index,
 * looked up through the activity, or from the text or string id it is given. setupChildView fills
 * the row's title and icon, and a click asks the activity to navigate to the category. The
 * text-based constructors leave the category index at 0, so subclasses override onChildClick for
 * actions that are not categories.
 */
package com.htc.videohub.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListItemColorIcon;
import com.htc.videohub.engine.Log;

/**
 * Represents the leaf node which is usually a top-level navigation item.
 */
class TvDrawerNavItem implements TvDrawerCategorySectionHeader.TvDrawerChildItem {
  private static final String LOG_TAG = TvDrawerNavItem.class.getSimpleName();

  protected MainActivity mActivity;

  private int mCategoryIndex;
  private int mIconId;
  private String mText;

  TvDrawerNavItem(MainActivity activity, int categoryIndex) {
    mActivity = activity;
    mCategoryIndex = categoryIndex;
    
    // The index is one returned by findNavigationListItemFromName, and the activity maps it to
    // both a name and an icon.
    mText = mActivity.getNavigationCategoryName(mCategoryIndex);
    mIconId = mActivity.getNavigationIconId(mCategoryIndex);
  }

  TvDrawerNavItem(MainActivity activity, int textId, int iconId) {
    mActivity = activity;
    mCategoryIndex = 0;
    mIconId = iconId;
    
    mText = mActivity.getString(textId);
  }

  TvDrawerNavItem(MainActivity activity, String text, int iconId) {
    mActivity = activity;
    mCategoryIndex = 0;
    mIconId = iconId;
    
    mText = text;
  }
  public void setupChildView(View view) {
    Log.d(LOG_TAG, "setupChildView mainAct=" + mActivity);
    HtcListItem1LineCenteredText tv = (HtcListItem1LineCenteredText)view.findViewById(R.id.item_title);
    // A null label leaves the title view showing whatever text it already had.
    if (mText != null) {
      tv.setText(mText);
    }
    
    ((HtcListItem)view).setFirstComponentAlign(true);
    
    HtcListItemColorIcon img = (HtcListItemColorIcon) view.findViewById(R.id.item_img);
    img.setColorIconImageResource(mIconId);
    // CENTER draws the icon at its own size in the middle of the view, without scaling it.
    img.setScaleType(ImageView.ScaleType.CENTER);
  }
  
  public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
    mActivity.navigateToCategory( mCategoryIndex, null );
    return true;
  }
}
