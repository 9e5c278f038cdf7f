/*
 * Wraps a wireless-display mirroring service reached through WirelessDisplayManagerReflection,
 * keeping one manager in a static field that every instance and static method shares. The manager
 * is created and initialized lazily by getWirelessDisplayManagerReflection. Before using it, each
 * operation checks through isWirelessDisplayManagerNull that it exists and reports itself
 * initialized, and otherwise falls back to a default such as false, null or -1. An instance
 * registers a broadcast receiver in its constructor that turns mirror-state broadcasts into
 * WirelessDisplayListener calls, and release() unregisters it and drops the context and listener.
 * Static helpers start, pause, resume and stop mirroring, query the dongle's readiness and IP, and
 * pack dotted IP strings into longs for comparison.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class WirelessDisplayHelper {
    static final String LOG_TAG = "WirelessDisplayHelper ";
    /**
     * Process-wide cache shared by all instances and static helpers; it stays null until an init
     * succeeds and is reset to null after a failed init, so a later lookup tries again.
     */
    private static WirelessDisplayManagerReflection mWirelessDisplayManagerReflection = null;
    private Context mContext = null;
    private WirelessDisplayBroadcastReceiver mReceiver = null;
    private WirelessDisplayListener mListener = null;

    /**
     * Callbacks are driven by WirelessDisplayBroadcastReceiver; because the receiver is registered
     * without a handler, Android delivers them on the main thread.
     */
    static public interface WirelessDisplayListener {
        /**
         * Call when the state change of mirroring.
         *
         * @param state
         *            The state of mirroring.
         *
         */
        public void onMirrorStateChange(int state);

        /**
         * Call when the state if in mirror.
         *
         * @param isMirrored
         *            True if in mirror.
         * @param IP
         *            IP address of the connected dongle.
         *
         */
        public void onMirrorStatusChange(boolean isMirrored, long IP);

        /**
         * Call when the state change of mirroring.
         *
         * @param state
         *            The state of mirroring.
         *
         */
        public void onMirrorStatusChange(int state);
    };

    /**
     * The constructor of WirelessDisplayHelper.
     * @param context
     * @param listener
     */
    public WirelessDisplayHelper(Context context, WirelessDisplayListener listener) {
        mContext = context;
        mListener = listener;

        // The getter repeats this null check itself, so this guard only skips a redundant call and
        // its log line once the cache is filled.
        if ( mWirelessDisplayManagerReflection == null ){
            // init WirelessDisplayReflection
            mWirelessDisplayManagerReflection = getWirelessDisplayManagerReflection(context);
        }

        // Register the receiver.
        registerReceiver();
        Log.i(LOG_TAG, "WirelessDisplayManager = "+mWirelessDisplayManagerReflection);
    }

    /**
     * Is in mirror mode or not
     * @return the current mirrored status, false if the manager is not available.
     *
     */
    public final static boolean isInMirrorMode(Context context)
    {
        boolean mirrored = false;

        // Unlike the instance variant, this static form resolves the manager from the given
        // context and may trigger the lazy init.
        WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
        if ( !isWirelessDisplayManagerNull(mgr)){
            mirrored = WirelessDisplayManagerReflection.getMirrorDisplayStatus();
        }
        return mirrored;
    }

    /**
     * Is in mirror mode or not
     * @return the current mirrored status, false if the manager is not available.
     *
     */
    public final boolean isInMirrorMode()
    {
        boolean mirrored = false;

        // Uses only the cached manager and never retries init, so it returns false if the earlier
        // init failed.
        if ( !isWirelessDisplayManagerNull(mWirelessDisplayManagerReflection)){
            mirrored = WirelessDisplayManagerReflection.getMirrorDisplayStatus();
        }
        return mirrored;
    }
    /**
     * Get current mirror mode state
     * @return mirror mode state
     */
    public int getMirrorModeState()
    {
        int nState = -1;

        // When the cached manager exists but is not initialized, the disabled constant is returned
        // instead of asking the service.
        if ( isWirelessDisplayManagerNull(mWirelessDisplayManagerReflection) && mWirelessDisplayManagerReflection != null){
            nState = WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_DISABLED();
        }
        else {
            nState = WirelessDisplayManagerReflection.getMirrorModeState();
        }
        return nState;
    }

    /**
     * Compare the IP and the connected DongleIP to check if this renderer is or isn't connected dongle.
     * @return true if in mirror mode and the IP matches the connected dongle's IP.
     *
     */
    public boolean isMirrorRenderer(long IP) {
        boolean result = false;
        // The && short-circuits, so the mirror status is read only once the manager is known to be
        // ready, and the IP lookup only while mirroring.
        if ( !isWirelessDisplayManagerNull(mWirelessDisplayManagerReflection) &&
                WirelessDisplayManagerReflection.getMirrorDisplayStatus()) {
            try {
                String dongleLongIP = WirelessDisplayManagerReflection.getConnectedDongleIP();
                // getIPLong returns -1 for a null, empty, non-numeric or out-of-range address,
                // which is treated as "no dongle IP".
                long dongleIP = getIPLong(dongleLongIP);
                if ( -1 == dongleIP ) {
                    Log.w(LOG_TAG, "[isMirrorRenderer] Couldn't get dongle IP from wds.");
                }
                else {
                    // IP must be packed by the same scheme as getIPLong, with the first octet in
                    // the lowest byte, or a matching address will not compare equal.
                    if (IP == dongleIP) {
                        Log.e(LOG_TAG, "[isMirrorRenderer] Dongle found with matching IP, "+dongleIP);
                        result = true;
                    }
                    else {
                        Log.e(LOG_TAG, "[isMirrorRenderer] In mirror mode, not mataching with dongle IP = "+dongleIP+", renderer IP = "+IP);
                    }
                }
            }
            catch (NullPointerException e) {
                Log.e(LOG_TAG, "[isMirrorRenderer] NullPointerException caught!");
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
    * Convert IP string to long. Return -1 if illegal string.
    *
    * @param IP string. ex : "192.168.1.1"
    * @return long
    */
    public static long getIPLong(String ip)
    {
        long num = 0;
        int offset = 32;

        // A null or empty string is rejected up front, because split would otherwise yield an
        // empty element that Long.parseLong cannot parse.
        if( null == ip || 0 >= ip.length() )
            return -1;

        String[] addrArray = ip.split("\\.");

        for ( int i = addrArray.length -1; i >= 0; i--)
        {
            Log.d(LOG_TAG, " addrArray("+i+")="+addrArray[i]);
            offset -= 8;

            try
            {
                long item = Long.parseLong(addrArray[i]);
                if( 0 > item || 255 < item )
                {
                    num = -1;
                    break;
                }
                else
                    num += ( item << offset );
            }
            catch( NumberFormatException e )
            {
                Log.e(LOG_TAG, " addrArray("+i+")="+addrArray[i]+", error IP: "+ip);
                // A non-numeric part such as "a" in "10.a.0.1" also yields -1; the loop stops at
                // the first failure.
                num = -1;
                e.printStackTrace();
                break;
            }
        }
        Log.d(LOG_TAG, "long value="+num);
        return num;
    }

    /**
     * Inner class so it can reach mListener and the cached manager; it does nothing unless the
     * manager is available when the broadcast arrives.
     */
    private class WirelessDisplayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( !isWirelessDisplayManagerNull(mWirelessDisplayManagerReflection)){
                final boolean bIsInMirror = intent.getBooleanExtra(WirelessDisplayManagerReflection.get_EXTRA_MIRROR_DISPLAY_STATUS(), false);
                // Extra keys and the fallback state come from the manager, so a broadcast missing
                // the state extra is treated as mirroring disabled.
                final int nState = intent.getIntExtra(WirelessDisplayManagerReflection.get_EXTRA_MIRROR_DISPLAY_STATE(),
                        WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_DISABLED());
                // A broadcast flagged as a resume is later kept from firing onMirrorStateChange.
                final boolean bIsResume = intent.getBooleanExtra("isResume",false);

                Log.d(LOG_TAG, "[WirelessDisplayBroadcastReceiver] [onReceive] in mirror mode = " + bIsInMirror+", state = "+nState);
                // Local copy so that the null check and both callbacks use the same listener even
                // if release() clears mListener meanwhile.
                WirelessDisplayListener listener = mListener;
                if ( listener != null ) {
                    // The integer callback fires for every broadcast state, including states other
                    // than enabled and disabled.
                    listener.onMirrorStatusChange(nState);
                    // Only the enabled and disabled states also report the boolean status together
                    // with the dongle IP, packed by getIPLong (-1 if unavailable).
                    if ( (WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_DISABLED() == nState) ||
                            (WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_ENABLED() == nState) ) {
                        String ip = WirelessDisplayManagerReflection.getConnectedDongleIP();
                        long longIP = getIPLong(ip);
                        Log.d(LOG_TAG, "[WirelessDisplayBroadcastReceiver] in mirror mode = " + bIsInMirror+", state = "+nState+", IP = "+ip+", isResume = "+bIsResume);
                        listener.onMirrorStatusChange(bIsInMirror, longIP);
                        // onMirrorStateChange fires only when mirroring has just become active:
                        // status true, state enabled, and not a resume.
                        if ( bIsInMirror && WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_ENABLED() == nState && !bIsResume) {
                            listener.onMirrorStateChange(nState);
                        }
                    }
                    else {
                        Log.d(LOG_TAG, "[WirelessDisplayBroadcastReceiver] in mirror mode = " + bIsInMirror+", state = "+nState);
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        // Register the receiver.
        if ( !isWirelessDisplayManagerNull(mWirelessDisplayManagerReflection)){
            // The action string comes from the service; if it cannot be resolved, nothing is
            // registered and no callbacks will arrive.
            final String _MIRROR_DISPLAY_STATE_CHANGED_ACTION = WirelessDisplayManagerReflection.get_MIRROR_DISPLAY_STATE_CHANGED_ACTION();
            if ( _MIRROR_DISPLAY_STATE_CHANGED_ACTION != null ){
                try {
                    mReceiver = new WirelessDisplayBroadcastReceiver();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(_MIRROR_DISPLAY_STATE_CHANGED_ACTION);
                    // Only broadcasters holding this permission can reach the receiver; no
                    // scheduler is given, so onReceive runs on the main thread.
                    mContext.registerReceiver(mReceiver, filter, "com.htc.permission.APP_MEDIA", null);
                    Log.d(LOG_TAG, "[WirelessDisplayHelper] RegisterReceiver");
                }
                catch (NullPointerException e) {
                    // Clearing mReceiver on failure keeps unregisterReceiver from trying to
                    // unregister a receiver that was never registered.
                    mReceiver = null;
                    Log.e(LOG_TAG, "[registerReceiver] NullPointerException caught!");
                    e.printStackTrace();
                }
            }
            else {
                Log.e(LOG_TAG, "Cant not get MIRROR_DISPLAY_STATE_CHANGED_ACTION intent define.");
            }
        }
    }

    private void unregisterReceiver() {
        // mReceiver is null when registration was skipped or failed, or after release(), so a
        // second release() does not unregister twice.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            Log.d(LOG_TAG, "[WirelessDisplayHelper] UnregisterReceiver");
        } else {
            Log.d(LOG_TAG, "[WirelessDisplayHelper] Dont need to unregisterReceiver");
        }
    }

    /**
     * Call once the helper is no longer needed; it unregisters first, because that step still
     * needs mContext, and then drops the listener and context.
     */
    public void release() {
        unregisterReceiver();
        mListener = null;
        mReceiver = null;
        mContext = null;
    }

    public static WirelessDisplayManagerReflection getWirelessDisplayManagerReflection(Context context)
    {
        // Lazy init: getInstance assigns the cache before init runs, and a failed init resets it
        // so a later call can retry with a fresh context.
        if (mWirelessDisplayManagerReflection == null) {
            boolean ret = false;
            mWirelessDisplayManagerReflection = WirelessDisplayManagerReflection.getInstance();
            // init WirelessDisplayReflection
            ret = WirelessDisplayManagerReflection.init(context);
            if ( !ret ) {
                Log.d(LOG_TAG, "[getWirelessDisplayManagerReflection] init fail");
                mWirelessDisplayManagerReflection = null;
            }
        }
        Log.d(LOG_TAG, "[getWirelessDisplayManagerReflection] return " + mWirelessDisplayManagerReflection);
        return mWirelessDisplayManagerReflection;
    }
    /**
     * Is ready DongleFound:
     * True if a used dongle is found.
     * @param context
     * @return Ready Dongle Found or not
     */

    public static boolean getReadyDongle(Context context) {
        // Delegates with the version-check flag set to true.
        return getReadyDongle(context,true);
    }
    public static boolean getReadyDongle(Context context,boolean IsWDVersionCheck) {
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
        boolean IsReady = false;

        // The try block is the if's only statement; a NullPointerException from the service is
        // logged and the result stays false.
        if ( !isWirelessDisplayManagerNull(mgr))
            try {
                IsReady = WirelessDisplayManagerReflection.usedDongleFound();
                if(IsReady) Log.d(LOG_TAG, "[getReadyDongle]usedDongleFound() return true");
                else Log.d(LOG_TAG, "[getReadyDongle]usedDongleFound() return false");
            }
            catch (NullPointerException e){
                Log.e(LOG_TAG, "[registerReceiver] NullPointerException caught!");
                e.printStackTrace();
            }

        return IsReady;
    }

    /**
     * Return the ready dongle's IP address.
     * @param context
     * @return IP address of dongle
     */
    public static String getReadyDongleIP(Context context) {
        String addr = null;

        try {
            final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
            // Returns null when the manager is unavailable or the lookup throws a
            // NullPointerException.
            if ( !isWirelessDisplayManagerNull(mgr))
                addr = WirelessDisplayManagerReflection.getConnectedDongleIP();
        }
        catch (NullPointerException e){
            Log.e(LOG_TAG, "[registerReceiver] NullPointerException caught!");
            e.printStackTrace();
        }

        return addr;
    }

    /**
     * Enable or disable mirror mode.
     * @param context
     * @param bEnabled is Enable mirror mode or not.
     * @return true on success.
     */
    public static boolean setDefaultDongleMirrorEnabled(Context context, boolean bEnabled) {
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
        boolean ret = false;

        if ( !isWirelessDisplayManagerNull(mgr))
            if(WirelessDisplayManagerReflection.usedDongleFound()){
                Log.d(LOG_TAG, "[setDefaultDongleMirrorEnabled]usedDongleFound() return true");
                ret = WirelessDisplayManagerReflection.mirrorModeStartStop(bEnabled);
            }
            else
                Log.d(LOG_TAG, "[setDefaultDongleMirrorEnabled]usedDongleFound() return false");
        return ret;
    }

    /**
     * Start to mirror sreen to TV via dongle.
     * @param context
     * @return true on success.
     */
    public final static boolean startMirror(Context context) {
        Log.d(LOG_TAG, "[startMirror]");
        boolean isSuccess = false;

        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
        if ( !isWirelessDisplayManagerNull(mgr)) {
            Log.d(LOG_TAG, "[startMirror][mirrorNow]");
            WirelessDisplayManagerReflection.mirrorNow();
            // Success means only that the manager was available; any outcome of mirrorNow is not
            // checked.
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Resume mirror mode.
     * @param context
     */
    public final static void resumeMirror(Context context) {
        Log.d(LOG_TAG, "[resumeMirror]");
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);

        if ( !isWirelessDisplayManagerNull(mgr)) {
            // The service's integer result is only logged; callers get no indication of success.
            int nRet = WirelessDisplayManagerReflection.setMirrorDisplayOnOff(true);
            Log.e(LOG_TAG, "[resumeMirror] nRet = " + nRet);
        }
    }

    /**
     * Pause mirror mode.
     * @param context
     * @return true on success.
     */
    public final static boolean pauseMirror(Context context) {
        Log.d(LOG_TAG, "[pauseMirror]");
        boolean isSucess = false;
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);

        if ( !isWirelessDisplayManagerNull(mgr)) {
            int nRet = WirelessDisplayManagerReflection.setMirrorDisplayOnOff(false);
            Log.e(LOG_TAG, "[pauseMirror] nRet = " + nRet);
            // As in startMirror, true reflects manager availability, not the value of nRet.
            isSucess = true;
        }
        return isSucess;
    }
    
    /**
     * Stop mirror mode.
     * @param context
     */
    public final static void stopMirror(Context context) {
        Log.d(LOG_TAG, "[stopMirror]");
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);

        if ( !isWirelessDisplayManagerNull(mgr)){
            // Stopping goes through the same call that setDefaultDongleMirrorEnabled uses with
            // false, but without first checking for a used dongle.
            boolean bRet = WirelessDisplayManagerReflection.mirrorModeStartStop(false);
            Log.e(LOG_TAG, "[stopMirror] bRet = " + bRet);
        }
    }

    /**
     * Shows the dialog when a used dongle is found.
     * @param context
     * @return the dialog result, false if no used dongle is found.
     */
    public final static boolean shouldPlayOnTV(Context context) {
        Log.e(LOG_TAG, "[shouldPlayOnTV]");
        boolean ret = false;
        final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(context);
        if ( !isWirelessDisplayManagerNull(mgr)){
            // getReadyDongle resolves the cached manager again and asks whether a used dongle
            // exists; the dialog is shown only if one does.
            boolean bReadUsedDongle = getReadyDongle(context);
            if (bReadUsedDongle){
                ret = WirelessDisplayManagerReflection.popDialog();
            }
        }
        return ret;
    }

    private static boolean isWirelessDisplayManagerNull(final WirelessDisplayManagerReflection mgr) {
        boolean bRet = true;
        // Both conditions are needed, because the instance can exist while the service-side init
        // has not completed.
        if(mgr != null && WirelessDisplayManagerReflection.isInited()) {
            bRet = false;
        }
        else {
            Log.e(LOG_TAG, "[isWirelessDisplayManagerNull][mgr is null or not inited]");
        }
        return bRet;
    }
	public boolean setDLNAPreloadFlag(boolean preload) {
		boolean bSucces=false;
		// After release() mContext is null, so this always returns false without touching the
		// service.
		if(this.mContext!=null){
			// Get wds mgr with context
			final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(mContext);
			if ( !isWirelessDisplayManagerNull(mgr)){							
				WirelessDisplayManagerReflection.setDLNAPreloadEnable(preload);
				bSucces=true;
			}
		}
		return bSucces;
	}
	
	public final static boolean setDLNAPreloadFlag(Context ctx,boolean preload) {
		boolean bSucces=false;
		// Static counterpart for callers without a helper instance; a null context returns false
		// before any manager lookup.
		if(ctx!=null){
			final WirelessDisplayManagerReflection mgr = getWirelessDisplayManagerReflection(ctx);
			if ( !isWirelessDisplayManagerNull(mgr)){							
				WirelessDisplayManagerReflection.setDLNAPreloadEnable(preload);
				bSucces=true;
			}
		}
		return bSucces;
	}
}
