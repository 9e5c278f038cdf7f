/*
 * Lets an activity be woken and shown over the lock screen by a pick-up gesture while the feature
 * is turned on. onCreate looks up the gesture, proximity and accelerometer sensors and a wake
 * lock, and sets mSensorManager only when all of them exist; every later method treats a null
 * mSensorManager as "feature unavailable". onResume listens to the proximity sensor, whose
 * readings set pocket_mode, and onPause, once the screen is off, switches to the gesture sensor
 * unless pocket_mode is set. A gesture event holds the wake lock, calls the settings callback and
 * releases the lock 100 ms later through mHandler.
 */
package com.htc.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;

import com.htc.videohub.ui.HDKUtils;

import java.util.List;

/**
 * One listener serves all three sensors, so onSensorChanged tells events apart by sensor type and
 * by name.
 */
public class AlwaysReady implements SensorEventListener

{
    private static final String TAG = "AlwaysReady";   
    private static final String HTC_GESTURE = "HTC Gesture sensor";
    
    private static final String ALWAYS_READY_WAKELOCK = "alwaysReady_600";  

    /**
     * sendBroadcast passes this as the receiver permission, so only receivers holding it get the
     * SMARTDIM broadcasts.
     */
    public static final String SMARTDIM_PERMISSION = "com.htc.smartdim.permission.SENSOREYE_SERVICE";
    /**
     * Sent when sensor listening stops: from onPause and after a gesture. SMARTDIM_OFF is sent
     * when onResume starts listening.
     */
    public static final String SMARTDIM_ON = "com.htc.smartdim.CIR_OFF";
    public static final String SMARTDIM_OFF = "com.htc.smartdim.CIR_ON";

    /**
     * Created with the constructing thread's Looper, so this object must be built on a thread that
     * has one; it runs the delayed wake lock release.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set in onCreate and cleared in onDestroy; sendSmartDimBroadcast does nothing while it is
     * null.
     */
    private Activity mActivity;

    /* HTC Gesture and proximity sensor */
    private ContentResolver mContentResolver = null;
    /**
     * Non-null only when all required sensors and the power manager were found, so it doubles as
     * the enabled flag for every other method.
     */
    private SensorManager mSensorManager = null;
    private PowerManager.WakeLock mWakeLock = null;
    private PowerManager mPowerManager = null;
    private Sensor mHtcGestureSensor = null;
    private Sensor mProximitySensor = null;
    private Sensor mAccelermeterSensor = null;
    private AlwaysReadySettings mSettings = null;
    
    /**
     * Null until the first isDeviceSupportAlwaysReady call, after which the answer is kept for the
     * life of the process.
     */
    private static Boolean sDeviceSupportAlwaysReady = null;

    /**
     * Last proximity state: true when the reading was exactly 0.0. It keeps its value after
     * proximity listening stops and is read in onPause.
     */
    private boolean pocket_mode = false;

    public interface OnSettingsChange {

        void onAlwaysReadyTurnedOnChanged(boolean turnedOn);

        void onAlwaysReadyShowDialogChanged(boolean showDialog);

    }
    public interface AlwaysReadySettings {

        /**
         * Check if always ready is turned on
         * 
         * @return true if turned on, false if turned off
         */
        boolean alwaysReadyTurnedOn();

        /**
         * Invoked when gesture sensor is triggered
         */
        void onGestureSensor();

        /**
         * Registers the listener notified when the settings change
         * @param listener
         */
        void setOnSettingsChange(OnSettingsChange listener);
    }

    /**
     * Must run before the other lifecycle calls. A repeated call skips the sensor lookup once it
     * has succeeded, but retries it if the lookup failed before.
     */
    public void onCreate(final Activity activity, final AlwaysReadySettings settings) {


        mSettings = settings;
        mActivity = activity;

        // Only a change to the turned-on setting has an effect: it reapplies the window flags to
        // the activity stored in mActivity.
        mSettings.setOnSettingsChange(new OnSettingsChange(){
            @Override
            public void onAlwaysReadyShowDialogChanged(final boolean showDialog) {

            }

            @Override
            public void onAlwaysReadyTurnedOnChanged(final boolean turnedOn) {
                setActivityFlags(mActivity, turnedOn);
            }
        });
        
        if (mSensorManager == null)
        {
            mContentResolver = activity.getContentResolver();
            final SensorManager sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
            mPowerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);            
            final List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
       
            // If several sensors match, the last one in the list wins. A sensor named HTC_GESTURE
            // is never taken as proximity or accelerometer, even if its type matches.
            for (Sensor s : deviceSensors)
            {
                if (s.getName().equals(HTC_GESTURE))
                {
                    mHtcGestureSensor = s;
                }
                else if (s.getType() == Sensor.TYPE_PROXIMITY)
                {
                    mProximitySensor = s;
                }
                else if (s.getType() == Sensor.TYPE_ACCELEROMETER)
                {
                    mAccelermeterSensor = s;
                }
            }

            // If any of the four is missing, mSensorManager stays null and the wake lock is never
            // created, which disables the feature.
            if ((mHtcGestureSensor == null) || (mProximitySensor == null) || (mPowerManager == null) || (mAccelermeterSensor == null))
            {
                Log.d(TAG, "Sensors or WakeLock instances are null");                    
            }
            else
            {
                mSensorManager = sensorManager;
                // ACQUIRE_CAUSES_WAKEUP makes acquiring this full wake lock turn the screen on,
                // not just keep it on.
                mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, ALWAYS_READY_WAKELOCK);
                setActivityFlags(activity, settings.alwaysReadyTurnedOn());
            }
        }
    }

    /**
     * The flags let the window show above the keyguard and dismiss it. They are cleared whenever
     * the feature is off or unavailable.
     */
    private void setActivityFlags(Activity activity, boolean alwaysReadyTurnedOn) {
        if(mSensorManager != null && alwaysReadyTurnedOn) {
            Log.d(TAG, "setActivityFlags Enabling Flags");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        else {
            Log.d(TAG, "setActivityFlags Disabling Flags");
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

    }

    public void onDestroy(Activity activity)
    {
        if (mSensorManager != null)
        {
        	Log.d(TAG, "onDestroy, un-register all sensorListener , class=" + activity.getClass().getName());
            mSensorManager.unregisterListener(AlwaysReady.this);  
        }    
        mActivity = null;
    }
       
    public void onResume(Activity activity)
    {    	
    	// A null mSettings counts as turned on here, matching onPause.
    	if (mSensorManager == null || (mSettings != null && !mSettings.alwaysReadyTurnedOn())) 
        {
            return;
        }

        Log.d(TAG, "onResume, register ProximitySensor, un-register HtcGestureSensor, class=" + activity.getClass().getName());
        mSensorManager.registerListener(this, mAccelermeterSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // While the activity is in front, gesture listening stops and only the proximity sensor
        // stays registered, which keeps pocket_mode current.
        mSensorManager.unregisterListener(this, mAccelermeterSensor);
        mSensorManager.unregisterListener(this, mHtcGestureSensor);
        mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        sendSmartDimBroadcast(SMARTDIM_OFF);
    }

    public void onPause(Activity activity)
    {
        boolean alwaysReadyOn = false;
        if(mSensorManager != null && (mSettings == null || mSettings.alwaysReadyTurnedOn())) {
            alwaysReadyOn = true;
	        Log.d(TAG, "onPause , class=" + activity.getClass().getName());	                
	
	        // Any held wake lock is released and a pending release is dropped before the listeners
	        // are chosen.
	        cancelTimer();
	        final boolean isScreenOn = mPowerManager.isScreenOn();
	
	        // Screen off: proximity listening stops and gesture listening starts, unless the last
	        // proximity reading set pocket mode, in which case no sensor stays registered.
	        if (!isScreenOn)
	        {
                Log.d(TAG, "onPause, Screen is off, Un-register ProximitySensor");
                mSensorManager.unregisterListener(this, mProximitySensor);
                if(!pocket_mode) {
                    Log.d(TAG, "onPause, Screen is off, register HtcGestureSensor");
                    mSensorManager.registerListener(this, mHtcGestureSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
	        }
	        else
	        {
	            // Screen still on: every sensor is unregistered and SMARTDIM_ON is sent, so no
	            // gesture is awaited.
	            Log.d(TAG, "onPause, Screen is On, un-register sensorListener");
	            mSensorManager.unregisterListener(AlwaysReady.this);  
	
	            sendSmartDimBroadcast(SMARTDIM_ON);
	        }
        } else {
            // Feature off or unavailable: listeners are dropped only when the sensors exist, but
            // the broadcast is sent either way.
            if(mSensorManager != null) {
                mSensorManager.unregisterListener(AlwaysReady.this);
            }
            sendSmartDimBroadcast(SMARTDIM_ON);
        }


        // Flags follow the outcome above; for example, settings reporting off give false here, and
        // the flags are cleared.
        setActivityFlags(activity, alwaysReadyOn);

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
    	if ( event.sensor.getType() == Sensor.TYPE_PROXIMITY)
    	{
    		final float dis = event.values[0]; 
    		Log.d(TAG, "PROXIMITYvalue = dis="+ dis + ", MaxRange="+event.sensor.getMaximumRange());
    		// Exact comparison: a reading of 0.0 sets pocket mode, and any other value, such as
    		// 5.0, clears it.
    		if ( dis == 0.0f )
        	{
        		pocket_mode = true;
        		Log.d(TAG, "Pocket Mode");
        	}
        	else
        	{
        		pocket_mode = false;
        		Log.d(TAG, "Non Pocket Mode");
        	}
    	}
    	else if (event.sensor.getName().equals(HTC_GESTURE))
        {
            // Gesture listening is turned off at once, so one pick-up is handled only once until
            // the next onPause registers the sensor again.
            Log.d(TAG, "Pick Up!!!, type=" + event.sensor.getType() + ", Value is: " + event.values[0]);  
            if (mSensorManager != null)
            {
                if (mAccelermeterSensor != null) {
                    mSensorManager.unregisterListener(AlwaysReady.this, mAccelermeterSensor);
                }
                
                if (mHtcGestureSensor != null) {
                    mSensorManager.unregisterListener(AlwaysReady.this, mHtcGestureSensor);
                }
            }
            
            sendSmartDimBroadcast(SMARTDIM_ON);

            // Only a value of 1 wakes the screen, and repeats are ignored while the lock is held.
            // mWakeLock is non-null here because the gesture sensor is registered only after
            // onCreate created it.
            if ((event.values[0] == 1) && (!mWakeLock.isHeld()))
            {                
                mWakeLock.acquire();
                if (mSettings != null) {
                    mSettings.onGestureSensor();
                }
                Log.d(TAG, "Screen is On, Release the wakelock, timeout=0.1s timeout");                
                // The lock only needs to wake the screen, so it is released after 100 ms;
                // cancelTimer removes this callback.
                mHandler.postDelayed(mReleaseWakeLockRunnable, 100);
            }
        }        
    }
        
    private final Runnable mReleaseWakeLockRunnable = new Runnable() {
        public void run() {
            Log.d(TAG, "mReleaseWakeLockRunnable");
            releaseWakeLock();
        }
    };

    /**
     * The isHeld check matters because releasing a reference-counted wake lock that is not held
     * throws.
     */
    private void releaseWakeLock() {

        if (mWakeLock.isHeld()) {
            Log.d(TAG, "releaseWakeLock()");
            mWakeLock.release();
        }
    }

    /**
     * Releases the lock immediately and drops the scheduled release, so the runnable never runs
     * later against a lock already released.
     */
    private void cancelTimer() {
        Log.i(TAG, "Timer.cancel()");
        releaseWakeLock();
        mHandler.removeCallbacks(mReleaseWakeLockRunnable);
    }
    
   
    /**
     * Does nothing after onDestroy, because mActivity is then null.
     */
    private void sendSmartDimBroadcast(final String action) {

        if (mActivity != null)
        {
            final Intent i = new Intent(action);
            mActivity.sendBroadcast(i, SMARTDIM_PERMISSION);
            Log.d(TAG, "SMARTDIM: " + action);
        }

    }

    /*
     * return whether the device has the HTC gesture sensor (result is cached).
     */
    public static boolean isDeviceSupportAlwaysReady(Context context) {
        // The cache is set to false first, so each early return below stores false. For example, a
        // null context on the first call caches false, and later calls with a valid context still
        // return false.
        if (sDeviceSupportAlwaysReady == null) {
            sDeviceSupportAlwaysReady = false;

            if (context == null) {
                Log.d(TAG, "context is null!");
                return sDeviceSupportAlwaysReady;
            }

            if (HDKUtils.isGEP()) {
                Log.d(TAG, "This is GEP rom!");
                return sDeviceSupportAlwaysReady;
            }

            final SensorManager sensorManager = (SensorManager)context
                                                        .getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                Log.d(TAG, "No sensorManager!");
                return sDeviceSupportAlwaysReady;
            }

            final List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (deviceSensors == null || deviceSensors.size() <= 0) {
                Log.d(TAG, "getSensorList return empty result!");
                return sDeviceSupportAlwaysReady;
            }

            // Only the sensor name counts here; unlike onCreate, proximity and accelerometer
            // sensors are not checked.
            for (Sensor s : deviceSensors) {
                if (s.getName().equals(HTC_GESTURE)) {
                    sDeviceSupportAlwaysReady = true;
                    break;
                }
            }

        }
        Log.d(TAG, "sDeviceSupportAlwaysReady = " + sDeviceSupportAlwaysReady);
        return sDeviceSupportAlwaysReady;
    }
}
