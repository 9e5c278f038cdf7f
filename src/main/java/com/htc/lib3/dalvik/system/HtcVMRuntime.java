/*
 * Looks up the platform's VM runtime class by reflection once, when the class loads, and caches
 * two method handles plus the runtime object they act on. The lookup runs only when the HDK base
 * version is above zero; any lookup exception is printed and leaves the remaining fields null.
 * Both public methods forward to the cached handles, and when those are missing they only log,
 * with restoreGc returning false.
 */
package com.htc.lib3.dalvik.system;

import android.util.Log;

import com.htc.lib0.HDKLib0Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HtcVMRuntime { 
    private static final String TAG  = "HtcVMRuntime";
    private static final String CLASS_NAME = "dalvik.system.VMRuntime";
    private static Method s_disableGcInRange = null;
    private static Method s_restoreGc = null;
    private static Object sRuntime = null;

    static {
        init();
        
    }
    
    private static void init() {
        try {
            if (HDKLib0Util.getHDKBaseVersion() > 0) {
                Class className = Class.forName(CLASS_NAME);
                s_disableGcInRange = className.getMethod("disableGcInRange",
                        new Class[] { long.class });
                s_restoreGc = className.getMethod("restoreGc",
                        new Class[] { boolean.class });
                Method method = className.getMethod("getRuntime",
                        new Class[] { });
                Object[] objs = {};
                // getRuntime is static, so the receiver passed here is ignored; the returned
                // object becomes the target for both later calls.
                sRuntime = method.invoke(className, objs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    
    public static void disableGcInRange(long toleranceRange){
        // Both checks are needed because lookup can stop partway, for example with the methods
        // found but the getRuntime call failing.
        if (s_disableGcInRange != null && sRuntime != null) {
            try {
                Object[] paramObjs = { Long.valueOf(toleranceRange) };
                // Errors from the call are swallowed, so callers cannot tell whether collection
                // was actually disabled.
                s_disableGcInRange.invoke(sRuntime, paramObjs);
            } catch (InvocationTargetException ite) {
            } catch (IllegalAccessException e) {               
            }
        } else {
            Log.d(TAG, "[VMRuntime] not supported function");
        }
    }
        
    public static boolean restoreGc(boolean bTriggerGcNow){
        boolean bRet = false;
        if (s_restoreGc != null && sRuntime != null) {
            try {
                Object[] paramObjs = { bTriggerGcNow };
                Boolean result = (Boolean) s_restoreGc.invoke(sRuntime, paramObjs);
                // If the call throws, this line is skipped and bRet stays false.
                bRet = result.booleanValue();
            } catch (InvocationTargetException ite) {
            } catch (IllegalAccessException e) {               
            }
        } else {
            Log.d(TAG, "[VMRuntime] not supported function");
        }  
        return bRet;
    }
}
