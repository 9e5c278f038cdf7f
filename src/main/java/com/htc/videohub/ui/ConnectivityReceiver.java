/*
 * Listens for connectivity-change broadcasts and keeps a static flag, shared by all instances,
 * recording whether the network was last seen as connected. When the state goes from disconnected
 * to connected, it tells the engine and refreshes the main or details screen. Every broadcast ends
 * by passing the current state to ExceptionHandler.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;

/**
 * Network Change Broadcast Receiver
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Starts true, so a broadcast that finds a connection only triggers the engine update and
     * refresh after a disconnect has been seen.
     */
    static boolean mConnected = true;
    
    public void registerReceiver(Context context) {
        IntentFilter intent = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Only broadcasters holding the given permission can deliver to this receiver.
        context.registerReceiver(this, intent, "com.htc.permission.APP_DEFAULT", null);
    }
    
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkActive = false;
        
        // If the connectivity manager is null, networkActive stays false and mConnected is left
        // unchanged.
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                networkActive = true;
                if (!mConnected) {
                    Log.d("REFRESH", "ConnectivityReceiver - connected!");
                    mConnected = true;
                    if (context != null) {
                        Engine engine = ((VideoCenterContext) context).getEngine();
                        if (engine != null) {
                            engine.updateSettingsState(EngineContext.SettingStateType.SettingStateNetworkConnect);
                        }
                        
                        // Compares exact classes, so only MainActivity and DetailsActivity
                        // themselves are refreshed, not their subclasses.
                        if (context.getClass() == MainActivity.class) {
                            ((MainActivity) context).onRefresh();
                        } else if (context.getClass() == DetailsActivity.class) {
                            ((DetailsActivity) context).onRefresh();
                        }
                        
                    }
                }
            } else {
                Log.d("REFRESH", "ConnectivityReceiver - disconnect!");
                mConnected = false;
            }
        }
        
        ExceptionHandler.onNetworkChange(networkActive);
    }
    
}
