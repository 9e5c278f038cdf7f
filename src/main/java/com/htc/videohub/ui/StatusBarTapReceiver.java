/*
 * Listens for the platform's status-bar-tap broadcast, accepted only from senders holding the
 * platform permission, and forwards each tap to at most one registered listener. A fragment is
 * registered only if it implements the listener interface. Registering again replaces the previous
 * listener.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class StatusBarTapReceiver extends BroadcastReceiver {

    private static final String STATUS_BAR_TAP_ACTION = "com.htc.intent.action.STATUS_BAR_TAP_EVENT";

    public interface IStatusBarTapListener {
        void onStatusBarTapped();
    }

    private IStatusBarTapListener mListener;

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(STATUS_BAR_TAP_ACTION);
        context.registerReceiver(this, filter, "com.htc.permission.APP_PLATFORM", null);
    }

    /**
     * The listener is cleared before the receiver is unregistered, so no tap reaches a listener
     * that is being released.
     */
    public void unregisterReceiver(Context context) {
        unregister();
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener registered, taps are ignored.
        if(mListener != null) {
            mListener.onStatusBarTapped();
        }
    }

    public void registerFragment(Fragment fragment) {
        if(fragment instanceof IStatusBarTapListener)
            register((IStatusBarTapListener)fragment);
    }

    public void unregister() {
        mListener = null;
    }

    public void register(IStatusBarTapListener listener) {
        mListener = listener;
    }
}
