/*
 * Handles three broadcast actions and logs any other. A room-change broadcast maps an SQLite room
 * id to a cache id, then activates that room only if setup is complete and no controller or
 * button-learning screen is active. An accessory connection broadcast stores whether an accessory
 * is present and whether it supports CIR. A reload broadcast marks the cache to be reloaded from
 * the database. Each receiver instance fetches the PeelUtils singleton and loads the database the
 * first time it receives anything.
 */
package com.htc.tiber2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Room;

public class CommonBroadcastReceiver extends BroadcastReceiver {
    
    private static final String TAG = "Tiber/CommonBroadcastReceiver";
    private static boolean DEBUG = true;
    private Context mContext;
    private PeelUtils mPeelUtils = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if ( DEBUG) Log.i(TAG, "onReceive() action = " + action);

        // mPeelUtils belongs to this instance, so the singleton lookup and loadDB run on this
        // instance's first broadcast and are reused after that.
        if (mPeelUtils == null) {
            // Uses the application context, which lives longer than the context passed to
            // onReceive.
            mContext = context.getApplicationContext();
            mPeelUtils = PeelUtils.getSingletonUtils(mContext);
            mPeelUtils.loadDB();
        }
        
        if ("com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE".equals(action)) {
            // The room id extra uses the action string as its key; a missing extra gives 0, which
            // is then passed to the lookup.
            long sqliteRoomId = intent.getLongExtra("com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE", 0L);
            if ( DEBUG) {
                Log.i(TAG, "Switch room for sqliteroomId = " + sqliteRoomId);
            }
            
            // -1 means the SQLite id has no matching room in the cache.
            long cacheRoomId = Room.queryCacheId(sqliteRoomId);
            if (cacheRoomId != -1L) {
                if (mPeelUtils.IsSetupCompleted()) {
                    // Any true flag blocks the switch so that an open screen keeps its current
                    // room. For example, ButtonSetupActivity's flag is true from its onResume
                    // until its onDestroy, so a room change during that time is only logged.
                    if (ControllerActivity.isInForegound == false 
                            && ButtonSetupActivity.isNotFinished == false 
                            && LearnPowerButtonStartActivity.isNotFinished == false 
                            && LearnPowerButtonTypeActivity.isNotFinished == false 
                            && ManualSetupLearnKeyActivity.isNotFinished  == false 
                            && ManualSetupLearnKeyConfirmActivity.isNotFinished == false 
                            && LearnInputButtonStartActivity.isNotFinished == false
                            && LearnInputDiscreteActivity.isNotFinished == false) {
                        mPeelUtils.activateRoom(cacheRoomId);
                    } else {            
                        // Logs each flag that blocked the switch, since more than one may be true.
                        if (ControllerActivity.isInForegound) {
                            Log.i(TAG, "ControllerActivity.isInForegound = " + ControllerActivity.isInForegound + ", don't sync active room");
                        }        
                        if (ButtonSetupActivity.isNotFinished) {
                            Log.i(TAG, "ButtonSetupActivity.isNotFinished = " + ButtonSetupActivity.isNotFinished + ", don't sync active room");
                        }
                        if (LearnPowerButtonStartActivity.isNotFinished) {
                            Log.i(TAG, "LearnPowerButtonStartActivity.isNotFinished = " + LearnPowerButtonStartActivity.isNotFinished + ", don't sync active room");
                        }
                        if (LearnPowerButtonTypeActivity.isNotFinished) {
                            Log.i(TAG, "LearnPowerButtonTypeActivity.isNotFinished = " + LearnPowerButtonTypeActivity.isNotFinished + ", don't sync active room");
                        }
                        if (ManualSetupLearnKeyActivity.isNotFinished) {
                            Log.i(TAG, "ManualSetupLearnKeyActivity.isNotFinished = " + ManualSetupLearnKeyActivity.isNotFinished + ", don't sync active room");
                        }
                        if (ManualSetupLearnKeyConfirmActivity.isNotFinished) {
                            Log.i(TAG, "ManualSetupLearnKeyConfirmActivity.isNotFinished = " + ManualSetupLearnKeyConfirmActivity.isNotFinished + ", don't sync active room");
                        }
                        if (LearnInputButtonStartActivity.isNotFinished) {
                            Log.i(TAG, "LearnInputButtonStartActivity.isNotFinished = " + LearnInputButtonStartActivity.isNotFinished + ", don't sync active room");
                        }
                        if (LearnInputDiscreteActivity.isNotFinished) {
                            Log.i(TAG, "LearnInputDiscreteActivity.isNotFinished = " + LearnInputDiscreteActivity.isNotFinished + ", don't sync active room");
                        }
                    }
                } else {
                    Log.i(TAG, "Currently active room ID (" + mPeelUtils.getActivateRoomId() + ") is not setup done. Don't sync the active room");
                }
            } else {
                Log.e(TAG, "Room ID from Lite LR is not existed. sqlite id = " + sqliteRoomId + ", cache room id = " + cacheRoomId);
            }
        } else if ("com.htc.accessory.action.CONNECTION_EXISTING".equals(action)) {
            // Missing extras default to false, so a bare broadcast records the accessory as absent
            // and without CIR support.
            mPeelUtils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST, intent.getBooleanExtra("existing", false));
            mPeelUtils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR, intent.getBooleanExtra("cir_support", false));
            
            if (DEBUG == true)
            {
                Log.v(TAG , "Connected: " + mPeelUtils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST));
                Log.v(TAG , "Support CIR: " + mPeelUtils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR));                
                Log.v(TAG , "SYSTEM_SUPPORTCIR: " + mPeelUtils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR));
            }
        } else if ("com.htc.tiber2.need_reload_db".equals(action)) {
            // Only sets a flag; the reload itself happens wherever PeelUtils checks that flag.
            mPeelUtils.setNeedReloadCacheFromDB();
        } else {
            // Any action not matched above gets an empty error log line and no other effect.
            Log.e(TAG, "");
        }
    }
    
}
/* End of file CommonBroadcastReceiver.java */
