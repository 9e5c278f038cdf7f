/*
 * Routes two broadcast actions to LiteLRSupport: an accessory existence report updates accessory
 * presence and CIR support, and a Bluetooth adapter state change updates Bluetooth status. No
 * state is kept in the receiver itself.
 */
package com.htc.videohub.engine;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives accessory connection and Bluetooth state broadcasts and passes them to LiteLRSupport.
 */
public class LiteLRBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "LiteLRBroadcastReceiver";
    public static final String ACTION_ACCESSORY_CONNECTION_EXISTING = "com.htc.accessory.action.CONNECTION_EXISTING";
    public static final String ACTION_ACCESSORY_CONNECTION_EXISTING_EXTRA_EXISTING = "existing";
    public static final String ACTION_ACCESSORY_CONNECTION_EXISTING_EXTRA_CIR_SUPPORT = "cir_support";
    public static final String ACTION_BLUETOOTH_STATE_CHANGED = "android.bluetooth.adapter.action.STATE_CHANGED";
    public static final String ACTION_BLUETOOTH_STATE_CHANGED_EXTRA = "android.bluetooth.adapter.extra.STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are compared case-insensitively; a null action matches neither branch and is
        // ignored.
        if (ACTION_ACCESSORY_CONNECTION_EXISTING.equalsIgnoreCase(action)) {
            // A missing extra reads as false, so an incomplete broadcast marks the accessory
            // absent.
            boolean isAccessoryExist = intent.getBooleanExtra(ACTION_ACCESSORY_CONNECTION_EXISTING_EXTRA_EXISTING, false);
            boolean isAccessorySupportCIR = intent.getBooleanExtra(ACTION_ACCESSORY_CONNECTION_EXISTING_EXTRA_CIR_SUPPORT, false);

            LiteLRSupport.setAccessoryStatus(context, isAccessoryExist, isAccessorySupportCIR);

            Log.d(LOG_TAG, "AccessoryExist=" + isAccessoryExist + "; AccessorySupportCIR=" + isAccessorySupportCIR);
        } else if (ACTION_BLUETOOTH_STATE_CHANGED.equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing state reads as 0, which matches neither case and is ignored.
                int bt_state = bundle.getInt(ACTION_BLUETOOTH_STATE_CHANGED_EXTRA, 0);

                switch (bt_state) {
                    case BluetoothAdapter.STATE_ON:
                        LiteLRSupport.setBlueToothStatus(context, true);
                        Log.d(LOG_TAG, "BlueToothState=true");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        LiteLRSupport.setBlueToothStatus(context, false);
                        // Turning Bluetooth off also marks the accessory absent and without CIR
                        // support.
                        LiteLRSupport.setAccessoryStatus(context, false, false);
                        Log.d(LOG_TAG, "BlueToothState=false");
                        break;
                    // Transitional states such as turning on or off change nothing.
                    default:
                        break;
                }
            }
        }
    }
}
