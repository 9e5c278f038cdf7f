/*
 * Builds the remote-control tab bar on a TabHost and swaps one fragment per tab into a container
 * view as tabs are selected. Each tab is registered through addTabWithName, which records a
 * TabInfo keyed by tag and an ImageView indicator. onTabChanged then detaches the previous tab's
 * fragment, adds or reattaches the new one, and recolours the indicators. In learn-button mode, an
 * indicator gets a marked drawable when the utilities report a key from that tab's key set as
 * missing; the key sets come from a lazily built static key table. The Boolean stored as each
 * indicator's view tag carries that mark to onTabChanged.
 */
package com.htc.tiber2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TabManager implements TabHost.OnTabChangeListener {
    public enum controllerState{
        STATE_CONTROL,
        STATE_SMART_SETUP,
        STATE_MANUAL_SETUP
    };
    /**
     * Tab tags; they key _tabs, the fragment tags and the key-table lookup in
     * isTabContainUncompletedKey.
     */
    public final static String Tab1Name="Tab1_CH_VOL";
    public final static String Tab2Name="Tab2_Number";
    public final static String Tab4Name="Tab4_DVR";
    public final static String Tab3Name="Tab3_Power";
    public final static String Tab5Name="Tab5_More";

    
    private static String CLASS = "TabManager";
    /**
     * Tag to TabInfo; filled by addTab before the host sees the tab and emptied by
     * reInitailizeTabs.
     */
    private final HashMap<String, TabInfo> _tabs = new HashMap<String, TabInfo>();
    private final TabHost _tabHost;
    private final FragmentActivity _activity;
    private final int _containerId;
    /**
     * Tab whose fragment is currently attached; null until the first tab change.
     */
    private TabInfo _lastTab;
    private ArrayList<String> _tagList=new ArrayList<String>();
    private boolean _learnButtonMode=false;
    /**
     * Widget child index of the selected tab, saved at the end of onTabChanged so the next change
     * can restore that indicator's colour; -1 until then.
     */
    private int _lastTabIndex=-1;
    
    //For check Tab1/2/4 is valid or not
    private static ArrayList<ArrayList<Definition.htcKey>> _keyList=null;
    
    /**
     * Per-tab record: the fragment class and args are used only on first selection, when the
     * fragment is instantiated; after that the same fragment is detached and reattached.
     */
    static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        /**
         * Null until the tab is first shown, unless a fragment with this tag already exists in the
         * fragment manager when the tab is added.
         */
        private Fragment fragment;

        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }
    }

    /**
     * Gives the TabHost an empty zero-size view per tab, since the visible content is the fragment
     * placed in _containerId, not the host's own content area.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Registers itself as the change listener before any tab is added, so the selection the host
     * makes while adding the first tab reaches onTabChanged. learnButtonMode is fixed for the life
     * of the manager.
     */
    public TabManager(FragmentActivity activity, TabHost tabHost, int containerId, boolean learnButtonMode) {
        _activity = activity;
        _tabHost = tabHost;
        _containerId = containerId;
        _tabHost.setOnTabChangedListener(this);
        _tabHost.getTabWidget().setDividerDrawable(null);
        _learnButtonMode=learnButtonMode;
    }

    /**
     * Channels and volume (with the cursor pad and the DVR keys) and power for any device, the
     * number pad for a TV or set-top box, and the TV's custom buttons.
     */
    public void initializeTabs(boolean hasTV, boolean hasAVR, boolean hasSTB, boolean hasDVR) {
        // With no TV, AVR or set-top box, no tab is added at all. Otherwise the channel/volume and
        // power tabs always appear; e.g. an AVR alone yields just those two, while a TV yields
        // four.
        if (!hasTV && !hasAVR && !hasSTB) {
            return;
        }
        addTabWithName(Tab1Name, TabChFragment.class, R.drawable.ir_tab_ch_vol);
        if (hasTV || hasSTB) {
            addTabWithName(Tab2Name, TabNumberFragment.class, R.drawable.ir_tab_number);
        }
        addTabWithName(Tab3Name, TabPowerFragment.class, R.drawable.ir_tab_power);
        if (hasTV) {
            addTabWithName(Tab5Name, TabMoreFragment.class, R.drawable.ir_tab_more);
        }
    }
    
    /**
     * Creates the tab's indicator image and registers the tab. The indicator's tag is set to true
     * exactly when the marked drawable is used, and onTabChanged reads it back to choose the
     * colour filter when this tab loses selection.
     */
    private void addTabWithName(String tabName,Class<?> clss,int resID){
        UIUtils.UILog("%s, %s, %s", CLASS, "addTabWithName", "tabName:"+tabName);
        
        ImageView btn=new ImageView(_activity);
        if(_learnButtonMode&&isTabContainUncompletedKey(tabName)){//In learn button mode, if this tab contain uncompleted key, will draw this tab in red color.
            btn.setTag(true);
            btn.setImageDrawable(UIUtils.getBitmapDrawable(_activity.getResources(), resID, true));
        }else{
            btn.setTag(false);
            btn.setImageResource(resID);
        }
        btn.setScaleType(ImageView.ScaleType.CENTER);
        btn.setBackgroundResource(R.drawable.actionbar_tab_bg);
        addTab(_tabHost.newTabSpec(tabName).setIndicator(btn), clss, null);
        _tagList.add(tabName);
    }
    
    /**
     * Binds the dummy content, records the TabInfo, and puts any fragment the manager already
     * holds under this tag (for example after the activity was recreated) into a detached state,
     * so that onTabChanged alone decides when it is shown.
     */
    private void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(_activity));
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);

        // Check to see if we already have a fragment for this tab, probably
        // from a previously saved state.  If so, deactivate it, because our
        // initial state is that a tab isn't shown.
        info.fragment = _activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            FragmentTransaction ft = _activity.getSupportFragmentManager().beginTransaction();
            ft.detach(info.fragment);
            try{
                // Commit failures are printed and ignored; the tab is still registered.
                ft.commitAllowingStateLoss();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Stored before _tabHost.addTab because adding the first tab makes the host select it, and
        // onTabChanged looks the tag up in _tabs.
        _tabs.put(tag, info);
        _tabHost.addTab(tabSpec);
    }
    
    /**
     * Drops all TabInfo entries and host tabs and rebuilds them from the new device flags. The
     * fragments themselves are not removed here, so addTab finds them again by tag and detaches
     * them.
     */
    public void reInitailizeTabs(boolean hasTV, boolean hasAVR, boolean hasSTB, boolean hasDVR){
        _tabs.clear();
        _tabHost.clearAllTabs();
        initializeTabs(hasTV, hasAVR, hasSTB, hasDVR);
    }

    /**
     * Selects the tab by tag; the TabHost then calls onTabChanged when the selection actually
     * changes.
     */
    public void swithcTabByTag(String tag){
        UIUtils.UILog("%s, %s, %s", CLASS, "swithcTabByTag", "switch to:"+tag);
        _tabHost.setCurrentTabByTag(tag);
    }
    
    @Override
    public void onTabChanged(String tag) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onTabChanged", "tag:"+tag);
        TabInfo newTab = _tabs.get(tag);
        ImageView btn;
        int index=0;
        
        // Fragment swapping happens only when the tab really changes; the colour step at the end
        // runs on every call.
        if (_lastTab != newTab) {
            if(_lastTab!=null){
                // The widget child of the previously selected tab, recorded when it was selected.
                index=_lastTabIndex;

                // Restores the old indicator: a white filter for a normal tab, red for one marked
                // by addTabWithName. getChildAt returns null for an index outside the widget, in
                // which case nothing is recoloured.
                if ((btn = (ImageView) _tabHost.getTabWidget().getChildAt(index)) != null) {
                    Boolean cyanColor=(Boolean)btn.getTag();
                    if(cyanColor==false)
                        btn.setColorFilter(0xFFFFFFFF);
                    else
                        btn.setColorFilter(0xFFFF0000);
                }
            }
            
            FragmentTransaction ft = _activity.getSupportFragmentManager().beginTransaction();
            if (_lastTab != null && _lastTab.fragment != null) {
                ft.detach(_lastTab.fragment);
            }
            if (newTab != null) {
                // First selection instantiates the fragment class and adds it under the tab tag,
                // which is what lets addTab find it by tag later; later selections just reattach
                // it.
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(_activity,
                            newTab.clss.getName(), newTab.args);
                    ft.add(_containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }

            // _lastTab moves to the new tab even if the commit below throws.
            _lastTab = newTab;
           try{
                ft.commitAllowingStateLoss();
                // executePendingTransactions runs the commit immediately, so the new fragment is
                // in place when this callback returns.
                _activity.getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // The host's current index becomes the baseline for the next change, and that indicator
        // gets the multiply colour filter.
        index=_tabHost.getCurrentTab();
        _lastTabIndex=index;
        
        if ((btn = (ImageView) _tabHost.getTabWidget().getChildAt(index)) != null) {
            int color = _activity.getResources().getColor(com.htc.lib1.cc.R.color.multiply_color);
            btn.setColorFilter(color);
        }
    }
    
    /**
     * Fills keyList with three lists in a fixed order: index 0 for the channel/volume tab, 1 for
     * the number tab and 2 for the DVR tab. isTabContainUncompletedKey relies on that order. A key
     * may appear in more than one list, e.g. EXIT and DVR.
     */
    private void buildKeyTable(ArrayList<ArrayList<Definition.htcKey>> keyList){
        ArrayList<Definition.htcKey> _volChKeys=new ArrayList<Definition.htcKey>(); 
        ArrayList<Definition.htcKey> _channelKeys=new ArrayList<Definition.htcKey>(); 
        ArrayList<Definition.htcKey> _dvrKeys=new ArrayList<Definition.htcKey>(); 
        
        //Setup Tab1_CH_VOL keys
        _volChKeys.add(Definition.htcKey.CHANNEL_UP);
        _volChKeys.add(Definition.htcKey.CHANNEL_DOWN);

        _volChKeys.add(Definition.htcKey.VOLUME_UP);
        _volChKeys.add(Definition.htcKey.VOLUME_DOWN);
        _volChKeys.add(Definition.htcKey.MUTE);
        
        _volChKeys.add(Definition.htcKey.MENU);
        _volChKeys.add(Definition.htcKey.EXIT);

        _volChKeys.add(Definition.htcKey.NAVIGATION_UP);
        _volChKeys.add(Definition.htcKey.NAVIGATION_LEFT);
        _volChKeys.add(Definition.htcKey.NAVIGATION_DOWN);
        _volChKeys.add(Definition.htcKey.NAVIGATION_RIGHT);
        _volChKeys.add(Definition.htcKey.MENU_ENTER);
        // Being last, DVR is reached only after every other key in this list has been found.
        _volChKeys.add(Definition.htcKey.DVR);
        keyList.add(_volChKeys);

        //Setup Tab2_Number keys
        _channelKeys.add(Definition.htcKey.LAST_CHANNEL);
        _channelKeys.add(Definition.htcKey.DOT_DASH);
        _channelKeys.add(Definition.htcKey.CHANNEL_ENTER);
        _channelKeys.add(Definition.htcKey.DIGIT_0);
        _channelKeys.add(Definition.htcKey.DIGIT_1);
        _channelKeys.add(Definition.htcKey.DIGIT_2);
        _channelKeys.add(Definition.htcKey.DIGIT_3);
        _channelKeys.add(Definition.htcKey.DIGIT_4);
        _channelKeys.add(Definition.htcKey.DIGIT_5);
        _channelKeys.add(Definition.htcKey.DIGIT_6);
        _channelKeys.add(Definition.htcKey.DIGIT_7);
        _channelKeys.add(Definition.htcKey.DIGIT_8);
        _channelKeys.add(Definition.htcKey.DIGIT_9);
        keyList.add(_channelKeys);
        
        //Setup Tab4_DVR keys
        _dvrKeys.add(Definition.htcKey.RECORD);
        _dvrKeys.add(Definition.htcKey.PLAY);
        _dvrKeys.add(Definition.htcKey.STOP);
        _dvrKeys.add(Definition.htcKey.FAST_FORWARD);
        _dvrKeys.add(Definition.htcKey.FAST_REWIND);
        _dvrKeys.add(Definition.htcKey.PAUSE);
        
        _dvrKeys.add(Definition.htcKey.EXIT);
        _dvrKeys.add(Definition.htcKey.DVR);
        keyList.add(_dvrKeys);
    }
    
    /**
     * True when the active room id is positive and the room has at least one device that is both
     * active and of type STB or STB_WITH_DVR. False when the utilities, the room or the device
     * list are missing.
     */
    private boolean hasSTBDVR(){
        PeelUtils utils = (PeelUtils) Utils.getUtils(_activity);
        boolean hasSTBDVR=false;
        
        if (utils != null && utils.getActivateRoomId() > 0) {
            ArrayList<Device> devList=utils.getRoomDevices(utils.getActivateRoomId());
            if(devList!=null){
                //Loop to check if there is active STB
                for(Device dev:devList){
                    if(utils.isDeviceActive(dev.getId())&&(dev.getType()==Definition.DeviceType.STB_WITH_DVR||dev.getType()==Definition.DeviceType.STB)){
                        hasSTBDVR=true;
                        break;
                    }
                }
            }
        }
        return hasSTBDVR;
    }
    
    /**
     * Builds the shared static key table on first use, maps the tab name to a list index, and
     * returns true at the first key hasKeyByUnify reports as missing. Names other than Tab2Name
     * and Tab4Name use index 0, so the power and more tabs are checked against the channel/volume
     * keys.
     */
    private boolean isTabContainUncompletedKey(String tabName){
        int tabIndex=0;

        if(_keyList==null){
            _keyList=new ArrayList<ArrayList<Definition.htcKey>>(); 
            buildKeyTable(_keyList);
        }

        if(tabName.equals(Tab1Name))tabIndex=0;
        else if(tabName.equals(Tab2Name))tabIndex=1;
        else if(tabName.equals(Tab4Name))tabIndex=2;

        PeelUtils utils = (PeelUtils) Utils.getUtils(_activity);
        ArrayList<Definition.htcKey> keyList=_keyList.get(tabIndex);
        for(int i=0;i<keyList.size();i++){
            //Special check for DVR key (Media tab) which is different from other keys.
            if(keyList.get(i)==Definition.htcKey.DVR){
                if(!hasSTBDVR())
                    return false;
            }
            if(!utils.hasKeyByUnify(keyList.get(i)))
                return true;
        }
        
        return false;
    }
}
