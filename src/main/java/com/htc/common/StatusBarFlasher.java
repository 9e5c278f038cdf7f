/*
 * Keeps a status-bar glow lit for a requested time by running a countdown on its own thread.
 * setTime turns the glow on, stores the remaining time and releases a one-permit semaphore. run,
 * on the worker thread, counts down in 100 ms steps, and when time runs out it turns the glow off
 * and blocks on the semaphore until the next setTime. The glow is driven through a platform class
 * that is looked up by reflection once per process; where that class is absent, the calls only
 * log. Because the constructor takes the permit, run switches off and waits on its first pass.
 */
package com.htc.common;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.Semaphore;

import static com.htc.common.Definition.DEBUG;

public class StatusBarFlasher implements Runnable {
    public static final int SLEEP_TIME_PERIOD = 100;
    public static final int MIN_TIME_PERIOD = 300;
    public static final int FIX_TIME_PERIOD = 300;
    public static final int MIN_VALID_FREQUENCY = 10000;
    public static final int MAX_VALID_FREQUENCY = 125000;
    public static final int REPLACE_FREQUENCY = 40000;
    private static final String TAG = "StatusBarFlasher";

    private static final boolean FLASH_STATUS_BAR = true;

    /**
     * Null until the first lookup, then true or false for the rest of the process; the boxed type
     * gives the third, not-yet-checked state.
     */
    private static Boolean                  sHasStatusBarWrapper = null;
    private static Class<?>                 sHtcStatusBarManagerWrapper = null;
    private static Method                   sGlow = null;
    private static int                      GLOW_CIR_OFF;
    private static int                      GLOW_CIR_ON;
    private int                             mRemainTime      = 0;
    private Semaphore                       mLock            = null;
    private Context                         mContext         = null;
    private boolean                         mShowFlashStatusBar = FLASH_STATUS_BAR;

    public StatusBarFlasher(Context context_) {
        mContext = context_;
        // Starts with the only permit taken, so run blocks after its first pass until setTime
        // releases it.
        mLock = new Semaphore(1);
        try {
            mLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setTime(int time) {
        PeelUtils utils = (PeelUtils)Utils.getUtils(mContext);
        // When the vendor utilities report no consumer IR support, the call does nothing. A null
        // utilities object does not block it.
        if (utils != null && !utils.getSetting(TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR)) {
            return;
        }

        // Requests shorter than 300 ms are raised to 300, so 120 becomes 300. A request of 800
        // stays 800, and run counts it down in seven 100 ms sleeps before switching off.
        if (time < MIN_TIME_PERIOD) {
            mRemainTime = MIN_TIME_PERIOD;
        } else {
            mRemainTime = time;
        }

        if (DEBUG) {
            Log.d(TAG, TAG + " - TurnOn for " + mRemainTime + "(ms)");
        }
        flashStatusBar(true);
        // Releases only when no permit is free, so repeated calls never pile up more than one
        // permit. If run is already counting down, the new time simply replaces the remaining one.
        if (mLock.availablePermits() <= 0) {
            mLock.release();
        }
    }

    public void setShow(boolean show) {
        mShowFlashStatusBar = show;
    }

    public void stop() {
        PeelUtils utils = (PeelUtils)Utils.getUtils(mContext);
        if (utils != null && !utils.getSetting(TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR)) {
            return;
        }

        // Setting one step makes run treat the time as expired at its next check, which switches
        // the glow off within about 100 ms rather than at once.
        mRemainTime = SLEEP_TIME_PERIOD;
    }

    private void flashStatusBar(boolean mode) {
        if (DEBUG) {
            Calendar _now = Calendar.getInstance();

            if (mode) {
                Log.i(TAG, "Turn-On StatusBar Time:" + _now.getTimeInMillis());
            } else {
                Log.i(TAG, "TurnOff StatusBar Time:" + _now.getTimeInMillis());
            }
        }

        // setShow(false) suppresses only the glow calls; the countdown and the logging still run.
        if (mShowFlashStatusBar) {
            showOnStatusBar(mode);
        }
    }

    /**
     * Check if HtcStatusBarManagerWrapper exists at first of all and update the
     * result to sHasStatusBarWrapper. If it exists, reflect the methods and
     * constants needed to use the HtcStatusBarManagerWrapper.
     */
    private static boolean hasHtcStatusBarManagerWrapper() {
        // The lookup runs once. The flag is set to true first and reset to false if the class,
        // either constant or the glow method cannot be found.
        if (sHasStatusBarWrapper == null) {
            sHasStatusBarWrapper = true;
            try {
                sHtcStatusBarManagerWrapper = Class
                        .forName("com.htc.app.HtcStatusBarManagerWrapper");
                Field field = sHtcStatusBarManagerWrapper.getDeclaredField("GLOW_CIR_ON");
                GLOW_CIR_ON = (Integer) field.get(null);
                GLOW_CIR_OFF = (Integer) sHtcStatusBarManagerWrapper
                        .getDeclaredField("GLOW_CIR_OFF").get(null);
                sGlow = sHtcStatusBarManagerWrapper.getDeclaredMethod("glow", Context.class,
                        int.class);
            } catch (Exception e) {
                // Can't find HtcStatusBarManagerWrapper, do nothing
                sHasStatusBarWrapper = false;
            }
        }
        return sHasStatusBarWrapper;
    }

    private boolean showOnStatusBar(boolean on) {
        boolean result = true;
        if (hasHtcStatusBarManagerWrapper()) {
            try {
                // Passes the ON or OFF constant read from the wrapper class. Any reflective
                // failure is logged and reported as false.
                sGlow.invoke(sHtcStatusBarManagerWrapper, mContext, on ? GLOW_CIR_ON
                        : GLOW_CIR_OFF);
            } catch (Exception e) {
                // Invoking glow failed
                result = false;
                e.printStackTrace();
                Log.d(TAG, "Error occur when invoke glow !");
            }
        } else {
            Log.d(TAG, "Can't find HtcStatusBarManagerWrapper !");
            result = false;
        }

        return result;
    }

    @Override
    public void run() {

        while (true) {
            try {
                // A remaining time at or below one step ends the countdown. The glow goes off and
                // the thread parks on the semaphore until setTime releases it again.
                if (mRemainTime <= SLEEP_TIME_PERIOD) {
                    mRemainTime = 0;
                    flashStatusBar(false);
                    if (DEBUG) {
                        Log.d(TAG, TAG + " - TurnOff");
                    }

                    mLock.acquire();
                } else {
                    mRemainTime -= SLEEP_TIME_PERIOD;
                    SystemClock.sleep(SLEEP_TIME_PERIOD);
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop goes on, so interruption does not stop
                // this thread.
                e.printStackTrace();
            }
        }
    }
}
