/*
 * Static lookup tables for remote keys. One table lists, for each key, the device types that
 * support it. A second list, specific to the vendor, maps each key to a vendor function id and
 * name. Each public method first calls initial(), which builds both once under a class lock with
 * double-checked locking. After that, every lookup is a linear scan that returns the first match,
 * or a sentinel when nothing matches.
 */
package com.htc.common;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.setupkeymap.peel.PeelKeyList;

import java.util.ArrayList;

public class HtcKeySet {
    /**
     * Returned by lookupFuncId when the key or name has no vendor mapping.
     */
    public static final int UNSUPPORT_FUNC_ID = -1;
    /**
     * Returned by lookupFuncName when there is no mapping.
     */
    public static final String UNSUPPORT_FUNC_NAME = "";
    private static VendorKeyList mVendorKey = null;
    /**
     * Volatile, so the unlocked null check in initial() sees either null or a fully built table.
     */
    private static volatile ArrayList<KeyInfo> mKeyList = null;
    
    /**
     * Returns false when the key is not in the table at all.
     */
    public static boolean forDevice(htcKey key, DeviceType type) {
        initial();
        
        for (KeyInfo ki : mKeyList) {
            if (ki.key().equals(key)) {
                return ki.isSupport(type);
            }
        }
        return false;
    }
    
    /**
     * Returns a new list in table order; it is empty when no key supports the type.
     */
    public static ArrayList<htcKey> forDevice(DeviceType type) {
        initial();
        
        ArrayList<htcKey> retList = new ArrayList<htcKey>();
        for (KeyInfo ki : mKeyList) {
            if (ki.isSupport(type)) {
                retList.add(ki.key());
            }
        }
        return retList;
    }
    
    /**
     * Empty or null names map to UNDEFINED_KEY without a search.
     */
    public static htcKey lookupMap(String desc) {
        initial();
        
        if (desc == null || desc.length()==0) {
            return htcKey.UNDEFINED_KEY;
        }

        for (VendorKey key : mVendorKey.mList) {
            if (key.funcName().equals(desc)) {
                return key.map();
            }
        }
        return htcKey.UNDEFINED_KEY;
    }
    
    /**
     * Negative ids short-circuit to UNDEFINED_KEY; id 0 is still searched.
     */
    public static htcKey lookupMap(int kid) {
        initial();
        
        if (kid < 0) {
            return htcKey.UNDEFINED_KEY;
        }

        for (VendorKey key : mVendorKey.mList) {
            if (key.funcId() == kid) {
                return key.map();
            }
        }
        return htcKey.UNDEFINED_KEY;
    }
    
    /**
     * UNDEFINED_KEY is never looked up, so it always maps to the empty name.
     */
    public static String lookupFuncName(htcKey map) {
        initial();
        
        if (map == null || map.equals(htcKey.UNDEFINED_KEY)) {
            return UNSUPPORT_FUNC_NAME;
        }
        
        for (VendorKey key : mVendorKey.mList) {
            if (key.map().equals(map)) {
                return key.funcName();
            }
        }
        
        return UNSUPPORT_FUNC_NAME;
    }
    
    /**
     * Negative ids give the empty name without a search.
     */
    public static String lookupFuncName(int kid) {
        initial();
        
        if (kid < 0) {
            return UNSUPPORT_FUNC_NAME;
        }
        
        for (VendorKey key : mVendorKey.mList) {
            if (key.funcId() == kid)
                return key.funcName();
        }
        
        return UNSUPPORT_FUNC_NAME;
    }
    
    /**
     * For example, a key with no vendor entry gives -1.
     */
    public static int lookupFuncId(htcKey map) {
        initial();
        
        if (map == null || map.equals(htcKey.UNDEFINED_KEY)) {
            return UNSUPPORT_FUNC_ID;
        }
        
        for (VendorKey key : mVendorKey.mList) {
            if (key.map().equals(map)) {
                return key.funcId();
            }
        }
        
        return UNSUPPORT_FUNC_ID;
    }
    
    /**
     * Empty or null names give -1 without a search.
     */
    public static int lookupFuncId(String name) {
        initial();
        
        if (name == null || name.length()==0) {
            return UNSUPPORT_FUNC_ID;
        }
        
        for (VendorKey key : mVendorKey.mList) {
            if (key.funcName().equals(name))
                return key.funcId();
        }
        
        return UNSUPPORT_FUNC_ID;
    }
    
    /**
     * The first check avoids taking the lock once the table exists. The second check, made inside
     * the lock, stops two threads that both saw null from building the table twice.
     */
    private static void initial() {
        if (mKeyList == null) {
            synchronized (HtcKeySet.class) {
                if (mKeyList == null) {
                    ArrayList<KeyInfo> mKeyList = new ArrayList<KeyInfo>();
                    
                    //Common Key (HTC Key)
                    mKeyList.add(new KeyInfo(htcKey.POWER_ON,true,true,true,true));
                    // Each entry pairs a key with the flags that isSupport uses for a device type;
                    // the order of entries is the order forDevice returns.
                    mKeyList.add(new KeyInfo(htcKey.POWER_OFF,true,true,true,true));
                    mKeyList.add(new KeyInfo(htcKey.POWER_TOGGLE,true,true,true,true));
                    mKeyList.add(new KeyInfo(htcKey.CHANNEL_UP,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.CHANNEL_DOWN,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.VOLUME_UP,true,false,false,true));
                    mKeyList.add(new KeyInfo(htcKey.VOLUME_DOWN,true,false,false,true));
                    mKeyList.add(new KeyInfo(htcKey.INPUT_TOGGLE,true,false,false,false));
                    mKeyList.add(new KeyInfo(htcKey.MUTE,true,false,false,true));
                    mKeyList.add(new KeyInfo(htcKey.MENU,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.NAVIGATION_UP,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.NAVIGATION_DOWN,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.NAVIGATION_RIGHT,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.NAVIGATION_LEFT,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.MENU_ENTER,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.EXIT,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_0,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_1,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_2,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_3,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_4,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_5,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_6,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_7,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_8,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DIGIT_9,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DOT_DASH,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.CHANNEL_ENTER,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.LAST_CHANNEL,true,true,true,false));
                    mKeyList.add(new KeyInfo(htcKey.PLAY,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.PAUSE,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.RECORD,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.FAST_FORWARD,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.FAST_REWIND,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.STOP,false,false,true,false));
                    mKeyList.add(new KeyInfo(htcKey.DVR,false,false,true,false));
                    
                    // Discrete Input Key
                    mKeyList.add(new KeyInfo(htcKey.AVR_DISCRETE_INPUT_FOR_TV, false, false, false, true));
                    // These input keys have only the last flag set, unlike the common keys above.
                    mKeyList.add(new KeyInfo(htcKey.AVR_DISCRETE_INPUT_FOR_STB, false, false, false, true));
                    mKeyList.add(new KeyInfo(htcKey.AVR_DISCRETE_INPUT_FOR_MLHD, false, false, false, true));
                    
                    // The vendor list is picked inside the same lock as the table, before the
                    // table is published.
                    switch (Definition.VENDOR) {
                    case PEEL:
                        mVendorKey = new PeelKeyList();
                        break;
                    default:
                        mVendorKey = null;
                    }
                    // Assigning the volatile field last publishes the table, and the vendor list
                    // set before it, only after both are complete.
                    HtcKeySet.mKeyList = mKeyList;
                    
                }
                
            }
        }
        
    }
}
