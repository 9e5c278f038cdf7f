/*
 * Builds and drives the main activity's navigation drawer. The constructor looks up the
 * DrawerLayout and expandable list, then wires in the divider controller, drawer listener and
 * adapter. initDrawerAdapter then assembles the section headers for the current room and hands
 * them to the adapter through setData. The drawer listener records the open state in mDrawerOpened
 * and hides quick tips while the drawer is open, restoring them when it closes. This applies to
 * the activity and also to the current fragment when that fragment provides quick tips. The
 * constructor must run first, since every other method uses the views and adapter it stores.
 */
package com.htc.videohub.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.RoomManager;

import java.util.ArrayList;

/**
 * TvDrawer provides the layout and elements for the nav drawer in MainActivity.
 */
public class TvDrawer {
  private static final String LOG_TAG = TvDrawer.class.getSimpleName();

  // UI 
  private DrawerLayout mDrawerLayout;
  /**
   * This list is both the drawer's content and the view passed to openDrawer and closeDrawer, and
   * DrawerLayout expects that view to be one of its drawers.
   */
  private HtcExpandableListView mDrawerList;
  
  private DrawerExpandableListAdapter mAdapter;
  private MainActivity mActivity;
  /**
   * Set only by the listener callbacks, so it changes when an open or close finishes, not when one
   * is requested; toggleDrawer decides from it.
   */
  private boolean mDrawerOpened;
  /**
   * Records the last enableDrawer call; the drawer lock mode set there is what stops the user from
   * swiping the drawer open.
   */
  private boolean mEnabled = true;

  /**
   * Quick tips and the open drawer would overlap, so this listener hides the tips while the drawer
   * is open and shows them again once it closes.
   */
  private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
    @Override
    public void onDrawerClosed(View drawerView) {
      mDrawerOpened = false;
      mActivity.showQuickTips();
      // The current fragment is fetched and checked on each close, and only a fragment that
      // implements QuickTipsProvider gets the call.
      if (mActivity.getCurrentFrag() instanceof QuickTipManager.QuickTipsProvider) {
        ((QuickTipManager.QuickTipsProvider)(mActivity.getCurrentFrag())).showQuickTips();
      }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
      mDrawerOpened = true;
      // if the drawer opens, then we should close the quicktip if it is showing
      mActivity.hideQuickTips();
      if (mActivity.getCurrentFrag() instanceof QuickTipManager.QuickTipsProvider) {
        ((QuickTipManager.QuickTipsProvider)(mActivity.getCurrentFrag())).hideQuickTips();
      }
    }

    // Only completed opens and closes matter here, so slide progress and drag-state changes are
    // left empty.
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
    
    @Override
    public void onDrawerStateChanged(int newState) {
    }
  };

  /**
   * Answers divider requests by flat list position from the adapter, reading mAdapter at call
   * time, so it depends on the adapter set in the constructor.
   */
  private IDividerController mIDividerController = new IDividerController() {
    @Override
    public int getDividerType(int position) {
      return mAdapter.getDividerType(position);
    }
    
  };

  /**
   * Looks up the drawer views and attaches the divider controller,
   * drawer listener and list adapter.
   */
  public TvDrawer(MainActivity activity, int drawerLayoutId, int drawerListId) {
    mActivity = activity;
    mDrawerLayout = (DrawerLayout) activity.findViewById(drawerLayoutId);
    mDrawerList = (HtcExpandableListView) activity.findViewById(drawerListId);
    
    // The divider drawable is set before the controller, so the controller only picks the type of
    // divider to use at each position.
    mDrawerList.setDivider(activity.getResources().getDrawable(R.drawable.inset_list_divider));
    mDrawerList.setDividerController(mIDividerController);

    // set up the drawer's list view with items and click listener
    mDrawerLayout.setDrawerListener(mDrawerListener);

    mAdapter = new DrawerExpandableListAdapter(activity);
    mDrawerList.setAdapter(mAdapter);
    
    mDrawerList.setIndicatorEnabled(true);
    
    UIUtils.removeBlackDivider(mDrawerList);

  }

  /** Called when passing in the array of items to initialize the drawer */
  public void setData(ArrayList<DrawerExpandableListAdapter.SectionHeader> groups) {
    // The list view is passed along with the groups so the adapter can act on the list directly,
    // not just on its data.
    mAdapter.setData(groups, mDrawerList);
  }

  /** This should be called from the activity's onOptionsItemSelected, returns true if handled. */
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning false tells the activity the item was not handled here, so its own menu handling
    // carries on.
    return false;
  }

  public DrawerLayout getDrawerLayout() {
    return mDrawerLayout;
  }

  /** Items should call this, so it can reset the highlighting on previous item, & closes the drawer */
  public void selectItem(int position) {
    // highlight the selected item
    mDrawerList.setItemChecked(position, true);

    // Close the drawer.
    mDrawerLayout.closeDrawer(mDrawerList);
  }
  
  public void openDrawer() {
    // Callers are expected to open the drawer only while it is enabled, and the assert states that
    // precondition.
    assert mEnabled;
    mDrawerLayout.openDrawer(mDrawerList);
  }
  
  public void closeDrawer() {
    mDrawerLayout.closeDrawer(mDrawerList);
  }
  
  public void enableDrawer(boolean enable) {
    mEnabled = enable;
    // LOCK_MODE_LOCKED_CLOSED keeps the user from opening the drawer, although the app can still
    // open it in code; unlocking restores swiping.
    mDrawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  public void toggleDrawer() {
    // Because mDrawerOpened changes only when an animation completes, two quick toggles both see
    // the old state and send the same request.
    if (mDrawerOpened) {
      mDrawerLayout.closeDrawer(mDrawerList);
    } else {
      mDrawerLayout.openDrawer(mDrawerList);
    }
  }

  ////// Sections of the drawer
  
  // Helper to create a section header group with a header & varying # of sections (clickable items)
  protected DrawerExpandableListAdapter.SectionHeader getSection(String groupName, TvDrawerNavItem... sections) {
    // Pairs a plain titled heading built from the list-header layout with child rows that all use
    // the list-item layout.
    TvDrawerCategorySectionHeader.TvDrawerGroupItem groupHeader = new TvDrawerNavGroup(mActivity, groupName, R.layout.main_drawer_list_header, R.id.group_title, 0);
    DrawerExpandableListAdapter.SectionHeader section = new TvDrawerCategorySectionHeader(mActivity, R.layout.main_drawer_list_item, groupHeader, sections);
    return section;
  }
  

  protected DrawerExpandableListAdapter.SectionHeader getRoomSection(String groupName, String groupName2, TvDrawerRoomItem... sections) {
    // The heading carries two text lines and a remote-control icon, and its rows use the room-item
    // layout instead of the list-item one.
    TvDrawerCategorySectionHeader.TvDrawerGroupItem groupHeader = new TvDrawerRoomGroup(mActivity, groupName, groupName2, R.layout.main_drawer_room_header, R.id.main_dropdown_label, R.drawable.icon_btn_ir_remote_light_xl);
    DrawerExpandableListAdapter.SectionHeader section = new TvDrawerCategorySectionHeader(mActivity, R.layout.main_drawer_room_item, groupHeader, sections);
    return section;
  }
  
  ///////////
  
  void initDrawerAdapter(int startRoomPosition, boolean enableHelp) {
    Log.e( LOG_TAG, "initDrawerAdapter on room=" + startRoomPosition);

    ArrayList<DrawerExpandableListAdapter.SectionHeader> groups = new ArrayList<DrawerExpandableListAdapter.SectionHeader>(4);
    // startRoomPosition must be a valid index into the room list, because the IR-only check below
    // reads it even when only one room exists; an empty room list throws there.
    int roomCount = mActivity.getRoomList().size();
    // room selector, only shown when there is more than one room
    if (roomCount > 1) {
      TvDrawerRoomItem[] rooms = new TvDrawerRoomItem[roomCount];
      final String defaultEpgName = mActivity.getString(R.string.remote_control_room);
      for (int i = 0; i < roomCount; i++) {
        // Only the start room is flagged as selected; for example, three rooms with
        // startRoomPosition 1 give the flags false, true, false.
        rooms[i] = new TvDrawerRoomItem(mActivity, mActivity.getRoomList().get(i), defaultEpgName, (i==startRoomPosition));
      }
      // The heading texts come from the start room, so the collapsed selector shows the room that
      // is currently chosen.
      groups.add(getRoomSection(
          mActivity.getRoomList().get(startRoomPosition).getRoomName(),
          mActivity.getRoomList().get(startRoomPosition).getSecondaryText(defaultEpgName),
          rooms));
    }
    
    // Settings and tips use TvDrawerNavSettingsItem so that a click goes to onNavigationItem; live
    // sports is an ordinary category row whose index is found by its tag name.
    TvDrawerNavItem navSettings = new TvDrawerNavSettingsItem(mActivity, MainActivity.NavigationItems.Settings, R.string.main_menuoptions_settings, R.drawable.icon_btn_settings_light_xl);
    TvDrawerNavItem navTipsHelp = new TvDrawerNavSettingsItem(mActivity, MainActivity.NavigationItems.TipsAndHelp, R.string.main_menuoptions_tipsandhelp, R.drawable.icon_btn_show_me_light_xl);
    TvDrawerNavItem navLiveSports = new TvDrawerNavItem( mActivity,
        mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.LiveSports.toString()) );
    
    TvDrawerNavItem[] categories, personal, htctv;
    if ( !MainActivity.isHelpAvailable(mActivity) ) {
      // Dropping the tips item here is why each section array below comes in two forms, with and
      // without it.
      navTipsHelp = null;
    }
    
    // IR-only rooms only get the HTC TV section, without the channel guide
    if ( true == mActivity.getRoomList().get(startRoomPosition).isIrOnlyRoom()) {
      // Live sports and settings always come first in this section, and tips and help is added at
      // the end only when help is available.
      if (navTipsHelp != null) {
        htctv = new TvDrawerNavItem[] { navLiveSports, navSettings, navTipsHelp };
      } else {
        htctv = new TvDrawerNavItem[] { navLiveSports, navSettings };
      }

      // An IR-only room gets this one section and no footer, plus the room selector when there is
      // more than one room.
      groups.add(getSection(mActivity.getString(R.string.drawer_section_htctv), htctv));
    } else { /* normal rooms */

      // categories section
      categories = new TvDrawerNavItem[] {
          new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.ForYou.toString())),
          new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.Tv.toString())),
          new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.Movie.toString())),
          new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.Sports.toString())), };

      // personal section (jump through some extra hoops to create the proper # of segments)
      if (mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.Social.toString()) >= 0) {
        // Social is added only when the activity finds a navigation entry for it; a negative index
        // is treated as not found, which leaves My Picks alone.
        personal = new TvDrawerNavItem[] {
            new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.MyPicks.toString())),
            new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.Social.toString())), };
      } else {
        personal = new TvDrawerNavItem[] {
            new TvDrawerNavItem(mActivity, 
                mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.MyPicks.toString())) };
      }

      // HTC TV section
      if (navTipsHelp != null) {
        // The channel guide sits between live sports and settings, and it appears only for normal
        // rooms.
        htctv = new TvDrawerNavItem[] {
            navLiveSports,
            new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.ChannelGuide.toString())),
            navSettings,
            navTipsHelp };
      } else {
        htctv = new TvDrawerNavItem[] {
            navLiveSports,
            new TvDrawerNavItem(mActivity, mActivity.findNavigationListItemFromName(MainActivity.FragmentTag.ChannelGuide.toString())),
            navSettings };
      }
      groups.add(getSection(mActivity.getString(R.string.drawer_section_categories), categories));
      groups.add(getSection(mActivity.getString(R.string.drawer_section_personal), personal));
      groups.add(getSection(mActivity.getString(R.string.drawer_section_htctv), htctv));
      
      // The footer group is given null children, which getChildrenCount reports as zero rows.
      groups.add(new TvDrawerCategorySectionHeader(mActivity, R.layout.main_drawer_list_item, new TvDrawerFooterGroup(mActivity), null));
    }
    // The whole group list is handed over at once, replacing whatever the adapter held before.
    setData(groups);
  
  }
  
}
