/*
 * Sends all log output through android.util.Log under one fixed tag, with the caller's tag put in
 * front of each message so the real source still shows in the text. printVersion looks for a
 * properties resource on the given class's class loader and logs the version entry it finds there.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Log {

	private static final String TAG    = "HtcDLNAServiceManager ";
	private static final boolean LOGV  = true;

	public static void i(String tag, String msg) {
		android.util.Log.i(TAG, tag + msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(TAG, tag + msg);
	}

	public static void w(String tag, String msg) {
            android.util.Log.w(TAG, tag + msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
            android.util.Log.w(TAG, tag + msg, tr);
	}

	public static void v(String tag, String msg) {
	    android.util.Log.v(TAG, tag + msg);
	}

	public static void e(String tag, String msg) {
            android.util.Log.e(TAG, tag + msg);
	}
	
	public static void e(String tag, String msg, Throwable tr) {
	    android.util.Log.e(TAG, tag + msg, tr);
	}
	
	public static void printVersion(String LOG_TAG, Class<?> clsLibVersion){
		if(clsLibVersion != null){
			Properties mPro = new Properties();
			// The first resource name is tried first, then the second; if neither is found, only a
			// debug line is logged and nothing is read.
			InputStream ins = clsLibVersion.getClassLoader().getResourceAsStream("HtcLib3-HtcReport.properties");
			if(ins == null){
				ins = clsLibVersion.getClassLoader().getResourceAsStream("HTC.config");
			}
			if(ins == null){
				d(LOG_TAG, "[printVersion] Cannot get the Value of version.");
			} else {
				try {
					mPro.load(ins);
					// A missing key makes get return null, which the concatenation logs as the
					// word "null".
					String version = (String) mPro.get("HTC_versionName");
					d(LOG_TAG, "[printVersion] Value of version is " + version);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			d(LOG_TAG, "[printVersion] Invalid class.");
		}
	}
}
