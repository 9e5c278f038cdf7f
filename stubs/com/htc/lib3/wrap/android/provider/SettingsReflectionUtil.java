/*
 * Stand-in for the platform's settings helper: the id of the user this process runs as.
 */
package com.htc.lib3.wrap.android.provider;

import android.os.Process;

class SettingsReflectionUtil {

    /** Each user's apps run in their own range of 100000 uids. */
    static int myUserId() {
        return Process.myUid() / 100000;
    }
}
