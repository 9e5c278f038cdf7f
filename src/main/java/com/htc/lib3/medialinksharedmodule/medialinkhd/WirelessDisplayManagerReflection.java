/*
 * Reaches a wireless display manager service only through reflection, keeping all state in static
 * fields. init loads the manager class into one shared ReflectionUtil, reads the service name from
 * a static field of a service class, and fetches the manager object with Context.getSystemService.
 * The mirror and field accessors each check the init flag, then call a named method or read a
 * named static field on that manager through the same ReflectionUtil. When not inited, or when the
 * call yields null, they fall back to a fixed default. init must therefore run first; getInstance
 * only hands out an empty holder object.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.Context;

/**
 * A singleton class using reflection to access functions of com.htc.service.WirelessDisplayManager.
 */
public class WirelessDisplayManagerReflection {
    private final static String LOG_TAG = "WirelessDisplayManagerReflection";
    /**
     * Class whose static WIRELESS_DISPLAY_SERVICE field supplies the name that
     * getWirelessDisplayManager passes to Context.getSystemService.
     */
    private final static String CLASS_HTCSERVICE = "com.htc.service.HtcService";
    /**
     * Loaded into the shared ReflectionUtil by init; every method call and static field read below
     * goes against this class.
     */
    private final static String CLASS_WIRELESSDISPLAYMANAGER = "com.htc.service.WirelessDisplayManager";
    private final static String CLASS_DONGLEINFO = "com.htc.service.DongleInfo";
    /**
     * Shared reflection helper for the manager class. A failed init releases it and sets it to
     * null, so it is non-null whenever mInited is true.
     */
    private static ReflectionUtil mWirelessDisplayManagerReflectionUtil = null;
    /**
     * Service name, resolved once and cached; a failed init clears it so the next attempt reads
     * the field again.
     */
    private static String mWirelessDisplayServiceName = null;
    /**
     * Manager object returned by getSystemService and passed as the target of every invokeMethod
     * call.
     */
    private static Object mWirelessDisplayManager = null;
    /**
     * Set to true only by init, and only after both the class and the manager were obtained;
     * nothing in this class sets it back to false.
     */
    private static boolean mInited = false;
    
    private static WirelessDisplayManagerReflection mWirelessDisplayManagerReflectionThis = null;
    
    /**
     * Get single instance by this method.
     * 
     * @return instance of this class.
     * 
     * @see #init(Context)
     */
    public synchronized static WirelessDisplayManagerReflection getInstance() {
        // Created lazily under the class lock, so concurrent first calls still get one instance;
        // the instance carries no state of its own.
        if (mWirelessDisplayManagerReflectionThis == null) {
             mWirelessDisplayManagerReflectionThis = new WirelessDisplayManagerReflection();
        }
        return mWirelessDisplayManagerReflectionThis;
    }
    
    private WirelessDisplayManagerReflection() {
        // prevent external instantiation
    }
    
    /**
     * <b>You must call this method at first to prepare to use this class.</b>
     * 
     * @param appContext application context
     * 
     * @return true if init success, false otherwise
     */
    public synchronized static boolean init(Context appContext) {
        // After a successful init, later calls skip all lookups and just return true.
        if (!mInited) {
            // On a retry after failure the helper was nulled in the cleanup below, so a fresh one
            // is built here.
            if (mWirelessDisplayManagerReflectionUtil == null) {
                mWirelessDisplayManagerReflectionUtil = new ReflectionUtil();
            }
            
            // Loads the class only if the helper holds none yet, so a retry does not reload a
            // class it already has.
            if (mWirelessDisplayManagerReflectionUtil.getClassObject() == null) {
                mWirelessDisplayManagerReflectionUtil.loadClass(CLASS_WIRELESSDISPLAYMANAGER);
            }

            // If the class could not be loaded, the manager lookup is skipped and control falls to
            // the cleanup block with mInited still false.
            if (mWirelessDisplayManagerReflectionUtil.getClassObject() != null) {
                mWirelessDisplayManager = getWirelessDisplayManager(appContext);
                
                // getSystemService can return null, for example when no service is registered
                // under the resolved name; init then counts as failed.
                if (mWirelessDisplayManager != null) {
                    mInited = true;
                }
            }
            
            // Resets every cached value, including the service name, so the next init starts from
            // scratch rather than reusing a partial result.
            if (!mInited) {
                if (mWirelessDisplayManagerReflectionUtil != null) {
                    mWirelessDisplayManagerReflectionUtil.release();
                    mWirelessDisplayManagerReflectionUtil = null;
                }
                mWirelessDisplayServiceName = null;
                mWirelessDisplayManager = null;
                
                Log.e(LOG_TAG, "[init] init WirelessDisplayManagerReflection failed.");
            }
        } else {
            Log.d(LOG_TAG, "[init] already inited, dont need to init again.");
        }
        
        return mInited;
    }
    
    /**
     * After {@link  #init(Context) init} succeeds, this method will return true.
     * 
     * @return true if this class is already inited, false otherwise
     */
    public static boolean isInited() {
        return mInited;
    }
    
    /**
     * Public and unguarded: it does not check or set mInited, and unlike init it takes no lock, so
     * its one-time name caching is only serialized when called from init.
     */
    public static Object getWirelessDisplayManager(Context appContext) {
        if (mWirelessDisplayServiceName == null) {
          ReflectionUtil htcServiceReflectionUtil = new ReflectionUtil();
          htcServiceReflectionUtil.loadClass(CLASS_HTCSERVICE);
          // String.valueOf turns a null field value into the text "null", which is then cached and
          // used as the service name. Being non-null, it is not read again until a failed init
          // clears it.
          mWirelessDisplayServiceName = String.valueOf(htcServiceReflectionUtil.getFieldObject("WIRELESS_DISPLAY_SERVICE", null));
          Log.d(LOG_TAG, "[getWirelessDisplayManager] got WirelessDisplayServiceName: " + mWirelessDisplayServiceName);
        }
        return appContext.getSystemService(mWirelessDisplayServiceName);
    }
    
    /**
     * Requires {@link #init(Context) init}; returns false if not inited.
     */
    public static boolean getMirrorDisplayStatus() {
        // Stays false when not inited; Boolean.TRUE.equals below also yields false for a null or
        // non-Boolean result.
        boolean ret = false;

        if (isInited()) {
            // A null reflective result gives the default false.
            ret = Boolean.TRUE.equals(mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "getMirrorDisplayStatus", null, (Object[]) null));
        } else {
            Log.e(LOG_TAG, "[getMirrorDisplayStatus] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns -1 if not inited.
     */
    public static int getMirrorModeState() {
        // Stays -1 when not inited or when the reflective call returns null.
        int ret = -1;
        if (isInited()) {
            Object value = mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "getMirrorModeState", null, (Object[]) null);
            if (value != null) {
                // The result is unboxed as an Integer; a result of any other type would throw
                // ClassCastException here.
                ret = (Integer) value;
            }
        } else {
            Log.e(LOG_TAG, "[getMirrorModeState] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns null if not inited.
     */
    public static String getConnectedDongleIP() {
        String ret = null;  
        if (isInited()) {
            try {
                // A null result becomes the text "null" rather than a null reference. If either
                // caught exception is thrown, ret keeps its initial null.
                ret = String.valueOf(mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                        "getConnectedDongleIP", null, (Object[]) null));

            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "[getConnectedDongleIP] NullPointerException caught!");
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                Log.e(LOG_TAG, "[getConnectedDongleIP] IndexOutOfBoundsException caught!");
                e.printStackTrace();
            }
        } else {
            Log.e(LOG_TAG, "[getConnectedDongleIP] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns false if not inited.
     */
    public static boolean usedDongleFound() {
        boolean ret = false;
        if (isInited()) {
            // Same pattern as getMirrorDisplayStatus: only an actual Boolean.TRUE gives true.
            ret = Boolean.TRUE.equals(mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "usedDongleFound", null, (Object[]) null));
        } else {
            Log.e(LOG_TAG, "[usedDongleFound] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns false if not inited.
     */
    public static boolean mirrorModeStartStop(boolean isStartMirrorMode) {
        boolean ret = false;
        if (isInited()) {
            // The parameter type is the primitive boolean.class, so the method lookup matches a
            // boolean parameter; the argument is autoboxed into values.
            Class<?> classes[] = {boolean.class};
            Object values[] = {isStartMirrorMode};
            ret = Boolean.TRUE.equals(mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "mirrorModeStartStop", classes, values));
        } else {
            Log.e(LOG_TAG, "[mirrorModeStartStop] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; does nothing if not inited.
     */
    public static void mirrorNow() {
        if (isInited()) {
            // Any return value of the reflected call is discarded.
            mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "mirrorNow", null, (Object[]) null);
        } else {
            Log.e(LOG_TAG, "[mirrorNow] WirelessDisplayManagerReflection is not inited.");
        }
    }
    
    /**
     * Requires {@link #init(Context) init}; returns 0 if not inited.
     */
    public static int setMirrorDisplayOnOff(boolean turnOn) {
        // Stays 0 when not inited or when the call returns null; otherwise the Integer result is
        // unboxed as in getMirrorModeState.
        int ret = 0;
        if (isInited()) {
            Class<?> classes[] = {boolean.class};
            Object values[] = {turnOn};
            Object value = mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "setMirrorDisplayOnOff", classes, values);
            if (value != null) {
                ret = (Integer) value;
            }
        } else {
            Log.e(LOG_TAG, "[setMirrorDisplayOnOff] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns false if not inited.
     */
    public static boolean popDialog() {
        boolean ret = false;
        if (isInited()) {
            // Only an actual Boolean.TRUE from the call gives true.
            ret = Boolean.TRUE.equals(mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                    "popDialog", null, (Object[]) null));
        } else {
            Log.e(LOG_TAG, "[popDialog] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns false if not inited or no result.
     */
    public static boolean setDLNAPreloadEnable(boolean enabled) {
        boolean ret = false;
        // Besides the init flag, this also requires the helper and manager to be non-null; if any
        // check fails, the not-inited message is logged.
        if (isInited() && (mWirelessDisplayManagerReflectionUtil != null) && (mWirelessDisplayManager != null)) {
            if (mWirelessDisplayManagerReflectionUtil == null) {
                Log.e(LOG_TAG, "[setDLNAPreloadEnable] mWirelessDisplayManagerReflectionUtil is null.");
            } else if (mWirelessDisplayManager == null) {
                Log.e(LOG_TAG, "[setDLNAPreloadEnable] mWirelessDisplayManager is null.");
            } else {
                Class<?> classes[] = {boolean.class};
                Object values[] = {enabled};
                Object ns = mWirelessDisplayManagerReflectionUtil.invokeMethod(mWirelessDisplayManager, 
                        "setDLNAPreloadEnable", classes, values);
                
                if (ns != null) {
                    // The result is cast to Boolean and unboxed, so a result of another type would
                    // throw ClassCastException.
                    ret = (Boolean)ns;
                }
            } 
        } else {
            Log.e(LOG_TAG, "[setDLNAPreloadEnable] WirelessDisplayManagerReflection is not inited.");
        }
        
        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns 1 if not inited.
     */
    public static int get_MIRROR_MODE_DISPLAY_DISABLED() {
        // Passing null as the object reads a static int field of the manager class. The default 1
        // applies only before init; once inited, the value comes solely from the field read.
        int ret = 1;
        if (isInited()) {
            ret = mWirelessDisplayManagerReflectionUtil.getFieldInt("MIRROR_MODE_DISPLAY_DISABLED", null);
        } else {
            Log.w(LOG_TAG, "[get_MIRROR_MODE_DISPLAY_DISABLED] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns 3 if not inited.
     */
    public static int get_MIRROR_MODE_DISPLAY_ENABLED() {
        int ret = 3;
        if (isInited()) {
            // Same static field read as above; the default 3 applies only before init.
            ret = mWirelessDisplayManagerReflectionUtil.getFieldInt("MIRROR_MODE_DISPLAY_ENABLED", null);
        } else {
            Log.w(LOG_TAG, "[get_MIRROR_MODE_DISPLAY_ENABLED] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns 7 if not inited.
     */
    public static int get_MIRROR_MODE_APP_PAUSE() {
        int ret = 7;
        if (isInited()) {
            // Same static field read; the default 7 applies only before init.
            ret = mWirelessDisplayManagerReflectionUtil.getFieldInt("MIRROR_MODE_APP_PAUSE", null);
        } else {
            Log.w(LOG_TAG, "[get_MIRROR_MODE_APP_PAUSE] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns null if not inited.
     */
    public static String get_MIRROR_DISPLAY_STATE_CHANGED_ACTION() {
        String ret = null;
        if (isInited()) {
            try {
                // Reads a static field of the manager class. As in getConnectedDongleIP, a null
                // value becomes the text "null", and ret stays null only before init or when a
                // caught exception is thrown.
                ret = String.valueOf(mWirelessDisplayManagerReflectionUtil.getFieldObject("MIRROR_DISPLAY_STATE_CHANGED_ACTION", null));
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "[get_MIRROR_DISPLAY_STATE_CHANGED_ACTION] NullPointerException caught!");
                e.printStackTrace();

            } catch (IndexOutOfBoundsException e) {
                Log.e(LOG_TAG, "[get_MIRROR_DISPLAY_STATE_CHANGED_ACTION] IndexOutOfBoundsException caught!");
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "[get_MIRROR_DISPLAY_STATE_CHANGED_ACTION] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns null if not inited.
     */
    public static String get_MIRROR_DONGLE_LIST_CHANGED_ACTION() {
        String ret = null;
        if (isInited()) {
            try {
                // Same static field read and string conversion as
                // get_MIRROR_DISPLAY_STATE_CHANGED_ACTION.
                ret = String.valueOf(mWirelessDisplayManagerReflectionUtil.getFieldObject("MIRROR_DONGLE_LIST_CHANGED_ACTION", null));
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "[get_MIRROR_DONGLE_LIST_CHANGED_ACTION] NullPointerException caught!");
                e.printStackTrace();

            } catch (IndexOutOfBoundsException e) {
                Log.e(LOG_TAG, "[get_MIRROR_DONGLE_LIST_CHANGED_ACTION] IndexOutOfBoundsException caught!");
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "[get_MIRROR_DONGLE_LIST_CHANGED_ACTION] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns null if not inited.
     */
    public static String get_EXTRA_MIRROR_DISPLAY_STATUS() {
        String ret = null;
        if (isInited()) {
            try {
                // Same pattern: static field read through the shared helper, converted with
                // String.valueOf.
                ret = String.valueOf(mWirelessDisplayManagerReflectionUtil.getFieldObject("EXTRA_MIRROR_DISPLAY_STATUS", null));
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATUS] NullPointerException caught!");
                e.printStackTrace();

            } catch (IndexOutOfBoundsException e) {
                Log.e(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATUS] IndexOutOfBoundsException caught!");
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATUS] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
    
    /**
     * Requires {@link #init(Context) init}; returns null if not inited.
     */
    public static String get_EXTRA_MIRROR_DISPLAY_STATE() {
        String ret = null;
        if (isInited()) {
            try {
                // Same pattern as the other string field getters; returns null only when not
                // inited or when a caught exception is thrown.
                ret = String.valueOf(mWirelessDisplayManagerReflectionUtil.getFieldObject("EXTRA_MIRROR_DISPLAY_STATE", null));
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATE] NullPointerException caught!");
                e.printStackTrace();

            } catch (IndexOutOfBoundsException e) {
                Log.e(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATE] IndexOutOfBoundsException caught!");
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "[get_EXTRA_MIRROR_DISPLAY_STATE] WirelessDisplayManagerReflection is not inited.");
        }

        return ret;
    }
}
