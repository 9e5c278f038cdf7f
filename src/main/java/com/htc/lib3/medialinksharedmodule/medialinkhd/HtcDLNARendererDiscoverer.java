/*
 * Waits for one renderer to appear in discovery results, matched by a stored id or by an IP
 * address converted to a number. startDiscover stores the listener and asks the service manager to
 * refresh its renderer list; each reported renderer is then checked with checkIfMatchRenderer. A
 * daemon timer started by setTimeout races the match. Both paths take the same lock and clear the
 * listener before or after calling it, so once one fires the other finds no listener. The class
 * also holds status bar data for the caller.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAStatusBarData;

import java.util.Timer;
import java.util.TimerTask;

class HtcDLNARendererDiscoverer {
    private static final String LOG_TAG = "HtcDLNADiscoverRendererHelper";

    private String mRendererID  = null;
    /**
     * Stays -1 until setRendererIP is called; isRendererFound(long) compares against it directly.
     */
    private long mRendererIP    = -1;
    private DLNAStatusBarData mStatusBarData = null;

    private HtcDLNARendererDiscoverListener mRendererDiscoverListener = null;
    private HtcDLNAServiceManager mManager = null;

    private Timer mDiscoverTimer = null;
    private boolean mTimeoutFlag = false;

    /**
     * Lock shared by checkIfMatchRenderer and the timeout task, so the timeout flag and the
     * listener are tested and cleared together across the discovery and timer threads.
     */
    private Object mTimerObj = new Object();

    public HtcDLNARendererDiscoverer(HtcDLNAServiceManager mlInstance) {
        mManager = mlInstance;
    }

    public void setTimeout(long timeoutInMilliseconds) {
        if(mDiscoverTimer != null) {
            mDiscoverTimer.cancel();
        }
        // Clearing the flag lets matches be accepted again after an earlier timeout.
        mTimeoutFlag = false;

        // A new timer is made on each call because a cancelled Timer cannot schedule again. The
        // daemon flag keeps its thread from holding the process open.
        mDiscoverTimer = new Timer(true);
        mDiscoverTimer.schedule(new ConnectTimerTask(), timeoutInMilliseconds);
    }

    public void cancelTimer() {
        if(mDiscoverTimer != null) {
            mDiscoverTimer.cancel();
            // purge drops the cancelled task from the queue. Nulling the field makes
            // checkIfMatchRenderer skip its cancel.
            mDiscoverTimer.purge();
            mDiscoverTimer = null;
        }
        mTimeoutFlag = false;
    }

    public void setRendererID(String rendererID) {
        mRendererID = rendererID;
    }

    public void setRendererIP(String ipAddress) {
        // Stored as the value from getIPLong, and isRendererFound(long) compares against
        // that stored value.
        mRendererIP = WirelessDisplayHelper.getIPLong(ipAddress);

        Log.d(LOG_TAG, "[setRendererIP] ip = " + ipAddress + ", long = " + mRendererIP);
    }

    public boolean isRendererFound(long ipAddress) {
        Log.d(LOG_TAG, "[isRendererFound] ip = " + ipAddress + ", mRendererIP = " + mRendererIP);
        return (mRendererIP == ipAddress);
    }

    public boolean isRendererFound(String rendererID) {
        Log.d(LOG_TAG, "[isRendererFound] id = " + rendererID + ", mRendererID = " + mRendererID);
        return rendererID.equals(mRendererID);
    }

    public boolean checkIfMatchRenderer(DLNARendererData renderer) {
        Log.d(LOG_TAG, "[checkIfMatchRenderer] ip = " + renderer.getIpAddress() + ", renderer = " + renderer.getRendererId());
        boolean result = false;
        synchronized(mTimerObj) {
            if(mRendererDiscoverListener != null && mTimeoutFlag == false) {
                if( isRendererFound(renderer.getIpAddress()) || isRendererFound(renderer.getRendererId())) {
                    if(mDiscoverTimer != null) {
                        mDiscoverTimer.cancel();
                    }

                    HtcDLNARendererDiscoverListener listener = mRendererDiscoverListener;
                    // The field is cleared before the callback, so the timeout task or a later
                    // match finds no listener and reports nothing more.
                    mRendererDiscoverListener = null;

                    listener.onDiscovered(renderer.getRendererId(), renderer.getRendererName());
                    result  = true;
                }
            }
        }

        return result;
    }

    public void startDiscover(HtcDLNARendererDiscoverListener tDiscoverer) {

        mRendererDiscoverListener = tDiscoverer;
        mManager.refreshRendererList();
    }

    public void setStatusBarData(DLNAStatusBarData statusBarData) {
        mStatusBarData = statusBarData;
    }

    public DLNAStatusBarData getStatusBarData() {
        return mStatusBarData;
    }

    private class ConnectTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(LOG_TAG, "Renderer discoverer timeout!!!");
            synchronized(mTimerObj) {
                // Setting the flag under the lock makes later calls to checkIfMatchRenderer ignore
                // renderers until setTimeout or cancelTimer clears it.
                mTimeoutFlag = true;
                HtcDLNARendererDiscoverListener listener = mRendererDiscoverListener;
                if(listener != null) {
                    listener.onTimeout();
                    mRendererDiscoverListener = null;
                }
            }
        }
    }
}
