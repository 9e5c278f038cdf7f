/*
 * Each method passes its arguments unchanged to the android.util.Log method of the same name and
 * parameters. Level, tag, message and throwable therefore reach the system log as given; nothing
 * is filtered or formatted here.
 */
package com.htc.videohub.engine;

/**
 * The engine's logging front: the same calls as android.util.Log, handed on to it.
 */
public final class Log {

    /**
     * Only static methods; the private constructor stops instances.
     */
    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * The throwable-only form exists for the warning level alone.
     */
    public static void w(String tag, Throwable tr) {
        android.util.Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
