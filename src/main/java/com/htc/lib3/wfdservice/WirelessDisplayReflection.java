/*
 * Wraps a wireless display manager that is reached only through reflection, exposing its
 * mirror-mode calls and constants as static methods. init must succeed first: it loads the manager
 * class into a shared ReflectionCommon, reads the system service name from a field of the service
 * class, and fetches the manager from the given Context. Every other call checks isInited and,
 * when that is false, logs an error and returns a fixed fallback without touching the manager. All
 * state lives in static fields shared by every caller, and a failed init clears that state so the
 * next init starts over.
 */
package com.htc.lib3.wfdservice;

import android.content.Context;

public class WirelessDisplayReflection {

    private static final String LOG_TAG = "WirelessDisplayReflection";
    private static final String CLASS_HTCSERVICE = "com.htc.service.HtcService";
    private static final String CLASS_WIRELESSDISPLAYMANAGER = "com.htc.service.WirelessDisplayManager";
    private static final String CLASS_DONGLEINFO = "com.htc.service.DongleInfo";

    /**
     * Reflection helper that init loads with the manager class name; every invokeMethod call and
     * field getter below goes through it, so it is non-null whenever mInited is true.
     */
    private static ReflectionCommon mWirelessDisplayReflectionCommon = null;
    /**
     * Cached system service name, read once from the service class and reused until a failed init
     * clears it.
     */
    private static String mWirelessDisplayServiceName = null;
    private static Object mWirelessDisplayManager = null;
    /**
     * Set only when both the class load and the service lookup succeed; each public call gates on
     * it.
     */
    private static boolean mInited = false;

    private static WirelessDisplayReflection mWirelessDisplayReflectionThis = null;
    /**
     * Lazily creates the single instance; the instance carries no state of its own because every
     * field and method here is static.
     */
    public static WirelessDisplayReflection getInstance() {
        if (null == mWirelessDisplayReflectionThis) {
            mWirelessDisplayReflectionThis = new WirelessDisplayReflection();
        }
        return mWirelessDisplayReflectionThis;
    }

    private WirelessDisplayReflection() {
    }

    public static boolean init(Context context) {
        boolean result = true;
        if (!mInited) {
            if (null == mWirelessDisplayReflectionCommon) {
                mWirelessDisplayReflectionCommon = new ReflectionCommon();
            }

            // Loads the manager class into the helper when it has none yet; if loading leaves it
            // without a class, the manager lookup below is skipped and init fails.
            if (null == mWirelessDisplayReflectionCommon.getClassObject()) {
                mWirelessDisplayReflectionCommon.loadClass(CLASS_WIRELESSDISPLAYMANAGER);
            }

            if (null != mWirelessDisplayReflectionCommon.getClassObject()) {
                // A null result, such as no service registered under the looked-up name, leaves
                // mInited false.
                mWirelessDisplayManager = getWirelessDisplayManager(context);
                if (null != mWirelessDisplayManager) {
                    mInited = true;
                }
            }

            // On any failure, drops the helper and both cached values so the next init redoes the
            // class load and the name lookup rather than reusing a partial result.
            if (!mInited) {
                if (null != mWirelessDisplayReflectionCommon) {
                    mWirelessDisplayReflectionCommon.release();
                    mWirelessDisplayReflectionCommon = null;
                }
                mWirelessDisplayServiceName = null;
                mWirelessDisplayManager = null;

                Log.e(LOG_TAG + Log.getMethodName(1),
                	  "[WirelessDisplayReflection] init WirelessDisplayReflection failed.");

                result = false;
            }
        } else {
            Log.d(LOG_TAG + Log.getMethodName(1),
            	  "[WirelessDisplayReflection] already inited, dont need to init again.");
        }

        // True both for a fresh success and when already inited; false only when this call failed.
        return result;
    }

    public static boolean isInited() {
        return mInited;
    }

    /**
     * Callable without init. The first call builds a separate helper for the service class just to
     * read its WIRELESS_DISPLAY_SERVICE field and caches the name. String.valueOf turns a null
     * field read into the text "null", which is then cached and passed to getSystemService like
     * any other name.
     */
    public static Object getWirelessDisplayManager(Context context) {
        if (null == mWirelessDisplayServiceName) {
            ReflectionCommon htcServiceReflectionCommon = new ReflectionCommon();
            htcServiceReflectionCommon.loadClass(CLASS_HTCSERVICE);
            mWirelessDisplayServiceName = String.valueOf(htcServiceReflectionCommon.getFieldObject(
                    "WIRELESS_DISPLAY_SERVICE", null));
        }
        return context.getSystemService(mWirelessDisplayServiceName);
    }

    public static boolean getMirrorDisplayStatus() {
        boolean result = false;
        // The not-inited branch only logs and keeps the false default; every call below uses the
        // same guard.
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            // A null return from the reflective call, for example when the method is missing,
            // gives false.
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
            		   mWirelessDisplayManager, "getMirrorDisplayStatus", null, null));
        }
        return result;
    }

    public static int getMirrorModeState() {
        // -1 is returned both when not inited and when the call gives null; a non-null result is
        // unboxed from Integer.
        int result = -1;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            Object value = mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "getMirrorModeState", null, null);
            if (value != null) {
                result = (Integer) value;
            }
        }
        return result;
    }

    public static String getConnectedDongleIP() {
        String result = null;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            // A null result from the call becomes the text "null" through String.valueOf, so null
            // is returned only when not inited.
            result = String.valueOf(mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "getConnectedDongleIP", null, null));
        }
        return result;
    }

    public static boolean usedDongleFound() {
        boolean result = false;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "usedDongleFound", null, null));
        }
        return result;
    }

    public static boolean mirrorModeStartStop(boolean on) {
        boolean result = false;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            // The parameter type is the primitive boolean.class, to match a method declared with a
            // primitive boolean; the argument is autoboxed into the Object array.
            Class<?>[] methodParamTypes = { boolean.class };
            Object[] methodParams = { on };
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
            		    mWirelessDisplayManager, "mirrorModeStartStop", methodParamTypes,
                        methodParams));
        }
        return result;
    }

    public static void mirrorNow() {
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
        	// The return value is ignored, so the caller gets no sign of whether the call worked.
        	mWirelessDisplayReflectionCommon.invokeMethod(
        		mWirelessDisplayManager, "mirrorNow", null, null);
        }
    }

    public static int setMirrorDisplayOnOff(boolean on) {
        // Unlike getMirrorModeState, the fallback here is 0, used both when not inited and when
        // the call gives null.
        int result = 0;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            Class<?>[] methodParamTypes = { boolean.class };
            Object[] methodParams = { on };
            Object value = mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "setMirrorDisplayOnOff", methodParamTypes,
                       methodParams);
            if (value != null) {
                result = (Integer) value;
            }
        }
        return result;
    }

    public static int setFingerGestureEnable(boolean enable) {
        // Same pattern as setMirrorDisplayOnOff: 0 when not inited or on a null result, otherwise
        // the returned Integer unboxed.
        int result = 0;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            Class<?>[] methodParamTypes = { boolean.class };
            Object[] methodParams = { enable };
            Object value = mWirelessDisplayReflectionCommon.invokeMethod(
                mWirelessDisplayManager, "setFingerGestureEnable", methodParamTypes, methodParams);
            if (value != null) {
                result = (Integer) value;
            }
        }
        return result;
    }

    public static boolean getFingerGestureEnable() {
        boolean result = false;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
                mWirelessDisplayManager, "getFingerGestureEnable", null, null));
        }
        return result;
    }

    public static boolean popDialog() {
        boolean result = false;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "popDialog", null, null));
        }
        return result;
    }

    /**
     * True only when the call yields Boolean.TRUE; not inited, a null result or a non-Boolean
     * result all give false.
     */
    public static boolean setDLNAPreloadEnable(boolean on){
        boolean result = false;
        if (!isInited()) {
            Log.e(LOG_TAG + Log.getMethodName(1), "WirelessDisplayReflection is not inited.");
        } else {
            Class<?>[] methodParamTypes = { boolean.class };
            Object[] methodParams = { on };
            result = Boolean.TRUE.equals(mWirelessDisplayReflectionCommon.invokeMethod(
                       mWirelessDisplayManager, "setDLNAPreloadEnable", methodParamTypes, methodParams));
        }
        return result;		
    }

    // API for field
    public static int get_MIRROR_MODE_DISPLAY_DISABLED() {
        // Each int field getter returns its own fixed number when not inited (1, 3, 7, 9, 8, 0 and
        // 2 in the order below) and otherwise reads the named int field through the helper,
        // passing null in place of an object.
        return !isInited() ? 1 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_DISPLAY_DISABLED", null);
    }

    public static int get_MIRROR_MODE_DISPLAY_ENABLED() {
        return !isInited() ? 3 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_DISPLAY_ENABLED", null);
    }

    public static int get_MIRROR_MODE_APP_PAUSE() {
        return !isInited() ? 7 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_APP_PAUSE", null);
    }

    public static int get_MIRROR_MODE_CALL_PAUSE() {
        return !isInited() ? 9 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_CALL_PAUSE", null);
    }

    public static int get_MIRROR_MODE_DONGLE_WAIT() {
        return !isInited() ? 8 :
    				mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_DONGLE_WAIT", null);
     }

    public static int get_MIRROR_MODE_DISPLAY_DISABLING() {
        return !isInited() ? 0 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_DISPLAY_DISABLING", null);
    }

    public static int get_MIRROR_MODE_DISPLAY_ENABLING() {
        return !isInited() ? 2 :
                    mWirelessDisplayReflectionCommon.getFieldInt("MIRROR_MODE_DISPLAY_ENABLING", null);
    }

    public static String get_MIRROR_DISPLAY_STATE_CHANGED_ACTION() {
        // The string getters give null when not inited; once inited, a null field read still comes
        // back as the text "null" through String.valueOf.
        return !isInited() ? null :
                        String.valueOf(mWirelessDisplayReflectionCommon.getFieldObject(
                                        "MIRROR_DISPLAY_STATE_CHANGED_ACTION", null));
    }

    public static String get_MIRROR_DONGLE_LIST_CHANGED_ACTION() {
        return !isInited() ? null :
                        String.valueOf(mWirelessDisplayReflectionCommon.getFieldObject(
                                        "MIRROR_DONGLE_LIST_CHANGED_ACTION", null));
    }

    public static String get_EXTRA_MIRROR_DISPLAY_STATUS() {
        return !isInited() ? null :
                        String.valueOf(mWirelessDisplayReflectionCommon.getFieldObject(
                                        "EXTRA_MIRROR_DISPLAY_STATUS", null));
    }

    public static String get_EXTRA_MIRROR_DISPLAY_STATE() {
        return !isInited() ? null :
                        String.valueOf(mWirelessDisplayReflectionCommon.getFieldObject(
                                        "EXTRA_MIRROR_DISPLAY_STATE", null));
    }
}
