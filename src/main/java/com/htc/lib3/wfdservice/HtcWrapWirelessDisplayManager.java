/*
 * Instance facade over one WirelessDisplayReflection shared by all instances. The first
 * constructor call creates and initialises it with that call's context, and later calls reuse it
 * and ignore their own context. Each public method forwards directly to the shared object.
 */
package com.htc.lib3.wfdservice;

import android.content.Context;

public class HtcWrapWirelessDisplayManager {

    static final String LOG_TAG = "HtcWrapWirelessDisplayManager";

    private WirelessDisplayReflection mWm;

    /**
     * Lazily filled cache shared across instances. It holds the first successfully initialised
     * object for the lifetime of the class.
     */
    private static WirelessDisplayReflection mWirelessDisplayReflection = null;

    /**
     * Treats an object whose init did not complete the same as a missing one, and logs an error in
     * either case.
     */
    private static boolean isWirelessDisplayManagerNull(WirelessDisplayReflection wm) {
        if (wm == null || !wm.isInited()) {
            Log.e(LOG_TAG, "[isWirelessDisplayManagerNull][mgr is null or not inited]");
            return true;
        }
        return false;
    }

    /**
     * init runs before the object is stored, so an exception from init leaves the cache empty and
     * the next call tries again.
     */
    public static WirelessDisplayReflection getWirelessDisplayReflection(Context mContext) {
        if (mWirelessDisplayReflection == null) {
            WirelessDisplayReflection wdr = WirelessDisplayReflection.getInstance();
            wdr.init(mContext);
            mWirelessDisplayReflection = wdr;
        }
        return mWirelessDisplayReflection;
    }

    /**
     * Every failure, including the null check below, is rethrown as a plain Exception whose
     * message starts with the original exception's text.
     */
    public HtcWrapWirelessDisplayManager(Context mContext) throws Exception {
        try {
            mWm = getWirelessDisplayReflection(mContext);
            if (mWm == null)
                throw new Exception(
                        " WirelessDisplay is Null, not regist to SystemService");
        } catch (Exception ex) {
            throw new Exception(
                    ex + " Not HtcWrapWirelessDisplayManager");
        }
    }

    public int setMirrorDisplayOnOff(boolean bEnable) {
        return mWm.setMirrorDisplayOnOff(bEnable);
    }

    public boolean getMirrorDisplayStatus() {
        return mWm.getMirrorDisplayStatus();
    }

    public int getMirrorModeState() {
        return mWm.getMirrorModeState();
    }

    /**
     * Description: Enable or disable the gesture detect function or not.
     * @param enable
     */
    public void setFingerGestureEnable(boolean enable){
        mWm.setFingerGestureEnable(enable);
    }

    /**
     * Description: gets the information of gesture state.
     * @return gesture enable or not.
     */
    public boolean getFingerGestureEnable(){
        return mWm.getFingerGestureEnable();
    }

}
