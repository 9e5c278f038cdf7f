/*
 * Declares shared string and int constants, plus a debug helper that records where a call came
 * from. Agent builds a text report of the current time, user id, uid, pid and thread id, followed
 * by a stack trace taken at that point. It logs the report at warning level and returns it;
 * HtcISettingsGlobal stores that report next to a watched setting when the setting changes.
 */
package com.htc.lib3.wrap.android.provider;

import android.os.SystemClock;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*package*/interface HtcISettings {

    String EXTRA_RESOLUTION_TYPE = "com.htc.content.intent.extra.Extra_DEF_TYPE";
    String ACTION_RESOLUTION_PICKER = "com.htc.content.intent.action.Resolution_dialog";

    int DISPLAY_RESOLUTION_TYPE_START = -1;
    int DISPLAY_RESOLUTION_TYPE_AUTO = 0;
    int DISPLAY_RESOLUTION_TYPE_720P = 1;
    int DISPLAY_RESOLUTION_TYPE_480P = 2;

    String ACTION_UAK_KEY_HAPPEN = "ACTION_UAK_TRIGGLE";
    String EXTRA_UAK_KEY_TYPE = "EXTRA_UAK_KEY_TYPE";
    String EXTRA_UAK_KEY_EVENT_LONGPRESS = "EXTRA_UAK_KEY_EVENT_LONGPRESS";

    /*package*/ abstract class Agent {
        private static String TAG = "Settings:" + Agent.class.getSimpleName();
        /**
         * When false, traceCallingStack returns null without building or logging anything.
         */
        private static boolean DEBUG = true;

        /**
         * One formatter instance is shared by every call; the hour is not zero-padded, unlike the
         * other fields.
         */
        private static DateFormat sDateFormat = new SimpleDateFormat("MM-dd H:mm:ss:SSS");

        private static String getTimestamp() {
            Date now = Calendar.getInstance().getTime();
            return sDateFormat.format(now);
        }

        private static String getCallStack() {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            pw.append("TimeStamp: ").append(getTimestamp())
                .append("\n SettingsReflectionUtil.myUserId(): ").append(String.valueOf(SettingsReflectionUtil.myUserId()))
                .append("\n Process.myUid(): ").append(String.valueOf(android.os.Process.myUid()))
                .append("\n Process.myPid(): ").append(String.valueOf(android.os.Process.myPid()))
                .append("\n Process.myTid(): ").append(String.valueOf(android.os.Process.myTid()))
                .append("\n\n");

            // The Throwable is never thrown; printing it writes the current thread's stack,
            // including this method's frame, into the same writer after the header.
            new Throwable("stack dump").printStackTrace(pw);
            // Closing the PrintWriter also closes the StringWriter, which keeps its contents, so
            // toString still returns the full text.
            pw.append("\n").close();

            return sw.toString();
        }

        public static String traceCallingStack() {
            String content = null;
            if (DEBUG == false) {
                return content;
            }

            // elapsedRealtime is monotonic, so wall clock changes do not skew the timing, which
            // covers both building and logging the report.
            final long start = SystemClock.elapsedRealtime();
            logW(">> traceCallingStack()");
            content = getCallStack();
            logW(content);
            final long ms = SystemClock.elapsedRealtime() - start;
            logW("<< traceCallingStack(): " + ms + "(ms)");

            return content;
        }

        private static void log(String msg) {
            Log.v(TAG, msg);
        }

        private static void logW(String msg) {
            Log.w(TAG, msg);
        }
    }
}
