/*
 * Receiver that subclasses use to hear two AlwaysReady broadcasts: register subscribes it for both
 * actions and remembers the context, onReceive routes each action to its abstract callback, and
 * unregister removes it through that same stored context.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class AlwaysReadyBroadcastReceiver extends BroadcastReceiver {
    public static final String INTENT_ALWAYSREADY_TURNON = "com.htc.htcircontrol.ALWAYSREADY_TURNON"; //AlwaysReady is turned on
    public static final String INTENT_ALWAYSREADY_SHOWDIALOG = "com.htc.htcircontrol.ALWAYSREADY_SHOWDIALOG";//show AlwaysReady activity

    private Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action's boolean extra is stored under a key equal to the action name, and a
        // missing extra gives false; any other action is ignored.
        if (INTENT_ALWAYSREADY_TURNON.equals(action)) {
            onAlwaysReadyTurnOn(intent.getBooleanExtra(INTENT_ALWAYSREADY_TURNON, false));
        } else if (INTENT_ALWAYSREADY_SHOWDIALOG.equals(action)) {
            onAlwaysReadyShowDialog(intent.getBooleanExtra(INTENT_ALWAYSREADY_SHOWDIALOG, false));
        }
    }

    /**
     * Unregister AlwaysReady receiver
     * The AlwaysReady receiver must register first before you can use this method
     */
    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    /**
     * Register AlwaysReady Receiver
     *
     * @param context The context you want to receive AlwaysReady notification
     */
    public void register(Context context) {
        String custom_perms = "com.htc.permission.APP_DEFAULT";
        String permission = custom_perms;
        String[] actionArray = {INTENT_ALWAYSREADY_TURNON, INTENT_ALWAYSREADY_SHOWDIALOG};

        mContext = context;
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actionArray.length; i++) {
            filter.addAction(actionArray[i]);
        }

        // Only broadcasts from senders holding the permission are delivered, and the null
        // scheduler makes onReceive run on the main thread.
        mContext.registerReceiver(this, filter, permission, null);
    }

    public abstract void onAlwaysReadyTurnOn(boolean alwaysReady);
    public abstract void onAlwaysReadyShowDialog(boolean show);
}
