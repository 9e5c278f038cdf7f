/*
 * Receives app-update broadcasts and logs each action. Only the update-failure action is handled
 * further: its numeric error code is turned into a short text and logged. The status, notify and
 * package-replaced branches read their extras but produce no further output.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppUpdateReceiver extends BroadcastReceiver
{
    private static final String LOG_TAG = AppUpdateReceiver.class.getSimpleName();

    public AppUpdateReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action strings are compared with equals on a non-null action, so a null action is only
        // logged.
        String action = intent.getAction();
        Log.d(LOG_TAG, "Received broadcast " + action);
        if (action != null) {
            if (action.equals("com.htc.updater.FEEDBACK_INDIVIDUAL_STATUS")) {
                // Update process status
                int status = intent.getIntExtra("status", 0);
                if (status == 1) {
                }

            } else if (action.equals("com.htc.checkin.APP_NOTIFY")) {
                String type = intent.getStringExtra("NotifyType");
                if (type != null && type.equals("success")) {
                }

            } else if (action.equals("com.htc.checkin.APPUPDATE_FAIL")) {
                // Update failed
                int errCode = intent.getIntExtra("ErrCode", 0);

                String msg = "unspecified";
                // Codes without a case, including the default 0 when the extra is missing, keep
                // "unspecified". For example, ErrCode 21 logs "Update failed: install failed".
                switch(errCode) {
                    case (10): msg = "cache full"; break;
                    case (11): msg = "download failed"; break;
                    case (20): msg = "file corrupted"; break;
                    case (21): msg = "install failed"; break;
                    case (30): msg = "storage full"; break;
                }
                Log.d(LOG_TAG, "Update failed: " + msg);

            } else if (action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                // App update completed
            }
        }
    } // onReceive
} // class AppUpdateReceiver
