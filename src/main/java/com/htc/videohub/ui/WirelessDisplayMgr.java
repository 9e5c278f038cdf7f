/*
 * Receives mirror-display state broadcasts and forwards each recognised state to a
 * WirelessDisplayListener. The state codes are loaded once through WirelessDisplayReflection when
 * the class initialises. onReceive reads the state and a boolean status from the Intent, then
 * manageDisplayState maps the code to one listener callback. register must be called before any
 * broadcast arrives, and unregister undoes it; the remaining methods turn a TV display on or off,
 * check for a nearby dongle, or open a fixed web page through the stored Context.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcTvDisplayHelper;
import com.htc.lib3.wfdservice.WirelessDisplayReflection;
import com.htc.videohub.engine.Log;

public class WirelessDisplayMgr extends BroadcastReceiver {
    private static String LOG_TAG = WirelessDisplayMgr.class.getSimpleName();
    
    private static final String MIRROR_MODE_FILTER_NAME = "com.htc.MIRROR_DISPLAY_STATE_CHANGED";
    private static final String MIRROR_MODE_STATUS_KEY = "mirror_display_status";
    private static final String MIRROR_MODE_STATE_KEY = "mirror_display_state";
    private static final String HTC_MEDIALINK_UPSELL_SITE = "http://mobile.vendor.example/medialinkhd.aspx";
    
    /**
     * These codes are read at runtime rather than declared as literals, so they are not
     * compile-time constants; manageDisplayState therefore uses an if chain instead of a switch.
     */
    private static final int MIRROR_MODE_APP_PAUSE = WirelessDisplayReflection.get_MIRROR_MODE_APP_PAUSE();
    private static final int MIRROR_MODE_DISPLAY_DISABLED = WirelessDisplayReflection.get_MIRROR_MODE_DISPLAY_DISABLED();
    private static final int MIRROR_MODE_DISPLAY_DISABLING = WirelessDisplayReflection.get_MIRROR_MODE_DISPLAY_DISABLING();
    private static final int MIRROR_MODE_DISPLAY_ENABLING = WirelessDisplayReflection.get_MIRROR_MODE_DISPLAY_ENABLING();
    private static final int MIRROR_MODE_DISPLAY_ENABLED = WirelessDisplayReflection.get_MIRROR_MODE_DISPLAY_ENABLED();
    private static final int MIRROR_MODE_DONGLE_WAIT = WirelessDisplayReflection.get_MIRROR_MODE_DONGLE_WAIT();
    
    private static final int MIRROR_MODE_CALL_PAUSE = WirelessDisplayReflection.get_MIRROR_MODE_CALL_PAUSE();
    
    private WirelessDisplayListener mDisplayListener = null;
    private Context mContext = null;

    public static interface WirelessDisplayListener {
        public void onDisplayEnabling();
        public void onDisplayEnabled();
        public void onDisplayDisabling();
        public void onDisplayDisabled();
        public void onApplicationPause();
        public void onApplicationResume();
        public void onDongleWait();
        public void onCallPause();
    }

    public WirelessDisplayMgr(Context context, WirelessDisplayListener listener) {
        this.mDisplayListener = listener;
        this.mContext = context;
    }

    public void turnOnTV() {
        HtcTvDisplayHelper.turnOnTv(mContext);
    }

    public void turnOffTV() {
        HtcTvDisplayHelper.turnOffTv(mContext);
    }

    public boolean isDongleAvailable() {
        return HtcTvDisplayHelper.isAnyDongleNearBy(mContext);
    }

    public void mediaLinkUpsell() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(HTC_MEDIALINK_UPSELL_SITE));
        mContext.startActivity(i);
    }

    public void register() {
        IntentFilter filter = new IntentFilter(MIRROR_MODE_FILTER_NAME);
        // Only broadcasts from senders holding the given permission are delivered; the null
        // scheduler means onReceive runs on the main thread.
        mContext.registerReceiver(this, filter, "com.htc.permission.APP_DEFAULT", null);
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // each call must pair with an earlier register.
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to status false and state DISPLAY_DISABLED, so a broadcast
        // without extras is reported as display disabled.
        boolean status = intent.getBooleanExtra(MIRROR_MODE_STATUS_KEY, false);
        int state = intent.getIntExtra(MIRROR_MODE_STATE_KEY, MIRROR_MODE_DISPLAY_DISABLED);

        Log.i(LOG_TAG, "WirelessDisplayMgr: Status: "+String.valueOf(status)+" State: "+String.valueOf(state));

        // With a null listener the broadcast is only logged.
        if (this.mDisplayListener != null) {
            manageDisplayState( state , status );
        }
    }
    
    private void manageDisplayState(int state , boolean status){
        // Only APP_PAUSE uses the status flag: true pauses and false resumes, while the other
        // states ignore it. If two reflected codes were equal, the earlier branch would win.
        if (state == MIRROR_MODE_APP_PAUSE) {
            if (status) {
                this.mDisplayListener.onApplicationPause();
            } else {
                this.mDisplayListener.onApplicationResume();
            }
        } else if (state == MIRROR_MODE_DISPLAY_DISABLED) {
            this.mDisplayListener.onDisplayDisabled();
        } else if (state == MIRROR_MODE_DISPLAY_DISABLING) {
            this.mDisplayListener.onDisplayDisabling();
        } else if (state == MIRROR_MODE_DISPLAY_ENABLING) {
            this.mDisplayListener.onDisplayEnabling();
        } else if (state == MIRROR_MODE_DISPLAY_ENABLED) {
            this.mDisplayListener.onDisplayEnabled();
        } else if (state == MIRROR_MODE_DONGLE_WAIT) {
            this.mDisplayListener.onDongleWait();
        } else if (state == MIRROR_MODE_CALL_PAUSE) {
            this.mDisplayListener.onCallPause();
        }else
            Log.i(LOG_TAG, "WirelessDisplayMgr: No handler for this case.");
    }

}
