/*
 * Decides how far the device supports this library by running two independent probes on each call.
 * It loads a service class by reflection and looks for a wireless display field, then searches the
 * installed applications for a DLNA middle-layer package. The two booleans are folded into one of
 * three result codes. Nothing is cached, so repeated calls repeat both probes.
 */
package com.htc.lib3.medialinksharedmodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.htc.lib3.medialinksharedmodule.medialinkhd.ReflectionUtil;

import java.util.List;

public class HDKLib3Util
{

    public final static int FULLY_SUPPORT = 0;
    public final static int NOT_FULLY_SUPPORT = 1;
    public final static int NOT_HTC_DEVICE = 2;

    private static final String TAG = "HDKLib3Util";
    private static final String CLASS_HTCSERVICE = "com.htc.service.HtcService";

    /**
     * Exactly one capability found leaves the initial NOT_FULLY_SUPPORT (1), both give
     * FULLY_SUPPORT (0) and neither gives NOT_HTC_DEVICE (2). For example, a found field with a
     * missing package returns 1.
     */
    public static int isHDKLib3SupportedInDevice()
    {
        int iCheckResult = NOT_FULLY_SUPPORT;

        boolean isSupportWiDi = false;
        boolean isSupportDlnaStack = false;

        ReflectionUtil htcServiceReflectionUtil = new ReflectionUtil();
        htcServiceReflectionUtil.loadClass(CLASS_HTCSERVICE);

        // Reads a static field, hence the null instance. Only whether the value is non-null
        // matters; its content is ignored.
        Object oValue = htcServiceReflectionUtil.getFieldObject("WIRELESS_DISPLAY_SERVICE", null);
        
        if (oValue != null)
        {
            isSupportWiDi = true;
        }
        
        if (isPackageExists("com.htc.htcdlnamiddlelayer"))
        {
            com.htc.lib3.medialinksharedmodule.medialinkhd.Log.d(TAG, "[isHDKLib3SupportedInDevice] DLNA stack found.");
            isSupportDlnaStack = true;
            
        }else{
            com.htc.lib3.medialinksharedmodule.medialinkhd.Log.d(TAG, "[isHDKLib3SupportedInDevice] DLNA stack not found.");
        }
            

        if (isSupportWiDi && isSupportDlnaStack){
            
            iCheckResult = FULLY_SUPPORT;
            
        } else{
            if (!isSupportWiDi && !isSupportDlnaStack){
                iCheckResult = NOT_HTC_DEVICE;
            }
        }
        return iCheckResult;
    }

    public static String getHDKLib3RequiredSupportLevel()
    {
        return "18.1";
    }

    public static String getDeviceSupportLevel()
    {
        return "18.1";
    }

    /**
     * Compares each installed application's package name exactly with the target and stops at the
     * first match. With no context it returns false without scanning.
     */
    private static boolean isPackageExists(String targetPackage)
    {
        Context context = getContext();

        if (context != null)
        {
            List<ApplicationInfo> packages;
            PackageManager pm;
            pm = context.getPackageManager();
            packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages)
            {
                if (packageInfo.packageName.equals(targetPackage))
                    return true;
            }
        }
        return false;
    }

    private static Context getContext()
    {
        return null;
    }

}
