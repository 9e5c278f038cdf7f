/*
 * Logging shim that joins a caller-supplied prefix and a message, then sends the result to
 * android.util.Log under one fixed tag. The LOGV constant gates every call.
 */
package com.htc.lib3.wfdservice;

public class Log {
    private static final boolean LOGV = true;
    private static final String TAG = "HtcDLNAServiceManager";

    /**
     * The first argument is used only as a prefix; callers here pass their own tag followed by
     * getMethodName(1).
     */
    public static void i(String methodName, String message){
        if (LOGV)
            android.util.Log.i(TAG, methodName + message);
    }

    public static void d(String methodName, String message){
        if (LOGV)
            android.util.Log.d(TAG, methodName + message);
    }

    public static void w(String methodName, String message){
        if (LOGV)
            android.util.Log.w(TAG, methodName + message);
    }

    public static void w(String methodName, String message, Throwable throwable){
        if (LOGV)
            android.util.Log.w(TAG, methodName + message, throwable);
    }

    public static void v(String methodName, String message){
        if (LOGV)
            android.util.Log.v(TAG, methodName + message);
    }

    public static void e(String methodName, String message){
        if (LOGV)
            android.util.Log.e(TAG, methodName + message);
    }

    public static void e(String methodName, String message, Throwable throwable){
        if (LOGV)
            android.util.Log.e(TAG, methodName + message, throwable);
    }

    /**
     * Indexes from the bottom of the current thread's stack, so depth 0 is the outermost frame and
     * higher depths move toward the caller. The name comes back as "[name] ", bracketed with a
     * trailing space. A depth at or beyond the stack length throws ArrayIndexOutOfBoundsException.
     */
    public static String getMethodName(final int depth)
    {
      final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
      return "["+ste[ste.length - 1 - depth].getMethodName()+"] ";
    }
}
