/*
 * Reports whether the device exposes a wireless display service, by loading a service class by
 * name and checking whether its public static WIRELESS_DISPLAY_SERVICE field can be read as
 * non-null.
 */
package com.htc.lib3.wfdservice;

import android.content.Context;

public class HDKLib3Util
{
	private static final String TAG = "HDKLib3Util";
	private static final String CLASS_HTCSERVICE = "com.htc.service.HtcService";

	public static final int FULLY_SUPPORT = 0;
	public static final int NOT_FULLY_SUPPORT = 1;
	public static final int NOT_HTC_DEVICE = 2;

	/**
	 * The flag is either true or false, so only FULLY_SUPPORT or NOT_FULLY_SUPPORT can come back.
	 * A missing class or field both give NOT_FULLY_SUPPORT.
	 */
	public static int isHDKLib3SupportedInDevice()
	{
		boolean isSupport = false;
		ReflectionCommon reflection = new ReflectionCommon();
		reflection.loadClass(CLASS_HTCSERVICE);
		// The null receiver reads a static field. ReflectionCommon logs and returns null when the
		// class or field is missing.
		Object field = reflection.getFieldObject("WIRELESS_DISPLAY_SERVICE", null);
		// a missing field must stay null rather than become the text "null"
		String WIRELESS_DISPLAY_SERVICE = (field != null) ? String.valueOf(field) : null;
		isSupport = (WIRELESS_DISPLAY_SERVICE != null);

		return (isSupport == true) ? FULLY_SUPPORT : (isSupport == false) ? NOT_FULLY_SUPPORT
				: NOT_HTC_DEVICE;
	}

	public static String getHDKLib3RequiredSupportLevel()
	{
		return "18.1";
	}

	public static String getDeviceSupportLevel()
	{
		return "18.1";
	}

	private static Context getContext()
	{
		return null;
	}
}
