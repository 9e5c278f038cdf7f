/*
 * Runs as a bound service that takes remote-control requests as Messenger messages, sends each to
 * a handler chosen by msg.what, and turns it into IR actions through the PeelUtils singleton
 * loaded in onCreate. Before dispatch, a message whose data has a positive "RemoteId" makes that
 * room active, and a message naming a room not in the database is dropped. Handlers that send keys
 * return the keys whose send call returned false, and the handler passes those to
 * Constants.broadcastLearnProcess with the active room id. Static helpers send the room and setup
 * intents that this service and others use.
 */
package com.htc.htcircontrol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.tiber2.Constants;
import com.htc.tiber2.ReceiveDeleteRoomIntentActivity;
import com.htc.tiber2.ReceiveRenameRoomIntentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HtcIrService extends Service {
    private static final String TAG = "Tiber/HtcIrService";
    public static final String ROOM_NAME_CHANGED = "com.htc.htcircontrol.ROOM_NAME_CHANGED";
    public static final String IR_SETUP_CHANGED = "com.htc.htcircontrol.IR_SETUP_CHANGED";
    public static final String ALL_ROOMS_DELETEED = "com.htc.htcircontrol.ALL_ROOM_DELETED";
    public static final String ROOM_DELETEED = "com.htc.htcircontrol.ROOM_DELETED";
    public static final String ROOM_EDITED = "com.htc.htcircontrol.ROOM_EDITED";
    
    public static final String TIBER_BUNDLE_KEY_COUNTRYCODE = "CountryCode";
    public static final String TIBER_BUNDLE_KEY_USERID = "UserID";
    public static final String TIBER_BUNDLE_KEY_SESSIONID = "SessionId";
    public static final String TIBER_BUNDLE_KEY_CONTEXTID = "ContextId";
    public static final String TIBER_BUNDLE_KEY_PROVIDERID = "ProviderID";
    public static final String TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON = "ALWAYSREADY_TURNEDON";
    public static final String TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG = "ALWAYSREADY_SHOWDIALOG";
    private static final String TIBER_BUNDLE_KEY_CHANNEL = "channel";
    private static final String TIBER_BUNDLE_KEY_CHANNEL_NAME = "channel_name";
    public static final int MESSAGE_QUERY_SETUP_COMPLETE = 0;
    public static final int MESSAGE_KEY                  = 1;
    public static final int MESSAGE_CHANNELJUMP          = 2;
    public static final int MESSAGE_VOLUMEDOWN           = 3;
    public static final int MESSAGE_VOLUMEUP             = 4;
    public static final int MESSAGE_VOLUMEMUTE           = 5;
    public static final int MESSAGE_STOP_CONTINUE        = 6;
    public static final int MESSAGE_TRACKING_INFO        = 7;
    public static final int MESSAGE_INPUT_TOGGLE         = 8;
    public static final int MESSAGE_RENAME_ROOM          = 9;
    public static final int MESSAGE_REMOVE_ROOM          = 10;
    /**
     * The enum values are cached once so a client can pick a key by ordinal in msg.arg1. For
     * example, arg1 0 selects the first htcKey constant, so reordering the enum changes what every
     * client index means.
     */
    public final static Definition.htcKey[] htcKeyValues = Definition.htcKey.values();

    /**
     * The handler is static and holds the service only through a WeakReference, so a queued
     * message does not keep a destroyed service reachable. It is built while the service object is
     * constructed, so it runs on that thread's Looper.
     */
    static class IncomingHandler extends Handler
    {
        private final WeakReference<HtcIrService> mService;
        IncomingHandler(HtcIrService service)
        {
            mService = new WeakReference<HtcIrService>(service);
        }

        @Override
        public void handleMessage(Message msg)
        {
            HtcIrService service = mService.get();
            // The room check runs before dispatch so that every handler acts on the room the
            // message names. A message for an unknown room, or one arriving after the service was
            // collected, does nothing.
            if (service == null || !service.checkAndChangeRoom(msg)) {
                return;
            }
            ArrayList<Definition.htcKey> htckeyList = null;
            // Cases that do not set htckeyList leave it null, and an unknown msg.what falls to the
            // empty default, so neither leads to a broadcast.
            switch (msg.what)
            {
                case MESSAGE_QUERY_SETUP_COMPLETE:
                    service.handleQuerySetupComplete(msg);
                    break;
                case MESSAGE_KEY:
                    htckeyList = service.handleKey(msg);
                    break;
                case MESSAGE_CHANNELJUMP:
                    htckeyList = service.handleChannelJump(msg);
                    break;
                case MESSAGE_VOLUMEDOWN:
                    htckeyList = service.handleVolumeDown(msg);
                    break;
                case MESSAGE_VOLUMEUP:
                    htckeyList = service.handleVolumeUp(msg);
                    break;
                case MESSAGE_VOLUMEMUTE:
                    htckeyList = service.handleVolumeMute(msg);
                    break;
                case MESSAGE_STOP_CONTINUE:
                    service.handleStopContinuous(msg);
                    break;
                case MESSAGE_TRACKING_INFO:
                    service.handleTrackingInfo(msg);
                    break;
                case MESSAGE_INPUT_TOGGLE:
                    htckeyList = service.handleInputToggle(msg);
                    break;
                case MESSAGE_RENAME_ROOM:
                    service.handleRenameRoom(msg);
                    break;
                case MESSAGE_REMOVE_ROOM:
                    service.handleRemoveRoom(msg);
                    break;
                default:
            }
            // Only a non-empty list is broadcast. The room id is read after checkAndChangeRoom, so
            // it is the room the message selected.
            if (htckeyList != null && htckeyList.size() > 0) {
                Constants.broadcastLearnProcess(service.getApplicationContext(),
                        service.mPeelUtils.getActivateRoomId(), htckeyList);
            }
        }
    }

    /**
     * Clients bound through onBind get this Messenger's binder, and every Message they send
     * reaches mIncomingHandler.
     */
    private final IncomingHandler mIncomingHandler = new IncomingHandler(this);
    private final Messenger mMessenger = new Messenger(mIncomingHandler);
    private Context mContext;
    private PeelUtils mPeelUtils;

    @Override
    public void onCreate()
    {
        super.onCreate();
        mContext = getApplicationContext();
        Log.i(TAG, "Created by Thread:" + Thread.currentThread().getId());
        // The same singleton is fetched again by the static sendRoomChanged, so both see one room
        // list. loadDB runs here so rooms are loaded before the first message is handled.
        mPeelUtils = PeelUtils.getSingletonUtils(mContext);
        mPeelUtils.loadDB();
        Log.i(TAG, "Created by Thread:" + Thread.currentThread().getId() + " finished");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.i(TAG, "onDestroy called");
        // Stops the IR service held by PeelUtils, then clears the prefs file named by
        // SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED.
        mPeelUtils.stopCIRService();
        Log.d(TAG, "If IR had killed, to remove temp data in " + Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED);
        // Mode 0 is MODE_PRIVATE. clear() followed by apply() empties the whole file, and the
        // write happens asynchronously.
        final SharedPreferences.Editor prefsEditor = this.getSharedPreferences(Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED, 0).edit();
        if(prefsEditor != null) {
            prefsEditor.clear();
            prefsEditor.apply();
        }        
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mMessenger.getBinder();
    }
    /**
     * Java asserts run only when enabled, so the explicit range check below is what guards the
     * array index. An index outside 0..length-1 is logged, and null is returned, which means no
     * broadcast.
     */
    private ArrayList<Definition.htcKey> handleKey(Message msg)
    {
        assert msg.what == MESSAGE_KEY;
        assert msg.arg1 >= 0;
        assert msg.arg1 < htcKeyValues.length;
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (msg.arg1 >= 0 && msg.arg1 < htcKeyValues.length)
        {
            Definition.htcKey key = htcKeyValues[msg.arg1];
            Log.d(TAG, "handling key=" + key);
            // When the send returns false, the key is returned alone in a one-element list so the
            // caller broadcasts it for learning.
            if (!mPeelUtils.sendKeyByUnifyFromTV(key, false))
            {
                htcKeyList = new ArrayList<Definition.htcKey>(1);
                htcKeyList.add(key);
            }
        }
        else
        {
            Log.d(TAG, "handling key, no key info in message");
        }
        return htcKeyList;
    }

    /**
     * A positive arg1 takes priority as a numeric channel. For example, arg1 7 calls SetChannel(7,
     * true), while arg1 0 with a bundle holding "channel" "12" and "channel_name" uses the string
     * overload. Either way, the list SetChannel returns is passed up unchanged.
     */
    private ArrayList<Definition.htcKey> handleChannelJump(Message msg)
    {
        assert  msg.what == MESSAGE_CHANNELJUMP;
        assert (msg.arg1 > 0 || msg.getData() != null);
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (msg.arg1 > 0)
        {
            int channelNumberJump = msg.arg1;
            Log.d(TAG, "handling channelJump(int)=" + channelNumberJump);
            htcKeyList = mPeelUtils.SetChannel(channelNumberJump, true);
        }
        else if (msg.getData() != null)
        {
            Bundle extras = msg.getData();
            if (extras != null)
            {
                String channelNumberJump = extras.getString(TIBER_BUNDLE_KEY_CHANNEL);
                String channelNameJump = extras.getString(TIBER_BUNDLE_KEY_CHANNEL_NAME);
            Log.d(TAG, "handling channelNumberJump(str)=" + channelNumberJump +
                " channelNameJump(str)=" + channelNameJump);
            htcKeyList = mPeelUtils.SetChannel(channelNumberJump, channelNameJump, true);
            }
        }
        else
        {
            Log.d(TAG, "handling channelJump: no valid channel info");
        }
        return htcKeyList;
    }
    /**
     * Counts the rooms whose setup is complete. It returns 0 when PeelUtils or its room list is
     * null.
     */
    private int getSetupCompletedRoomCount()
    {
        int setupComplete = 0;
        if (mPeelUtils != null) {
            ArrayList<Room> rooms = mPeelUtils.getRooms();
            if (rooms != null) {
                for (Room room : rooms) {
                   if (room.isSetupComplete()) {
                       ++setupComplete;
                   }
                }
            }
        }
        return setupComplete;
    }
    /**
     * Returns the id of the first room in list order whose setup is complete, or 0 when there is
     * none.
     */
    private long getAvailableSeuptCompletedRoom()
    {
        long roomId = 0;
        if (mPeelUtils != null) {
            ArrayList<Room> rooms = mPeelUtils.getRooms();
            if (rooms != null) {
                for (Room room : rooms) {
                   if (room.isSetupComplete()) {
                       roomId = room.getId();
                       break;
                   }
                }
            }
        }
        return roomId;
    }
    /**
     * When the active room (id > 0) has not finished setup, this moves activation to the first
     * completed room. It then always broadcasts whether any room has finished setup. The room-name
     * broadcast follows only when at least one room is complete and an active id is still
     * positive.
     */
    private void handleQuerySetupComplete(Message msg)
    {
        boolean haveCompletedSetup = (getSetupCompletedRoomCount() != 0);
        if (mPeelUtils != null) {
            if (mPeelUtils.getActivateRoomId() > 0) { // 0 is invalid room
                Room activeRoom = mPeelUtils.getRoom(mPeelUtils.getActivateRoomId());
                if (!activeRoom.isSetupComplete())
                {
                    // When no room is complete, availableId stays 0 and that is what activateRoom
                    // receives.
                    long availableId = getAvailableSeuptCompletedRoom();
                    mPeelUtils.activateRoom(availableId);
                }
            }
            sendIrSetupComplete(this, haveCompletedSetup);
            if (haveCompletedSetup && mPeelUtils.getActivateRoomId() > 0) {
                // broadcast the name of the active room
                sendRoomChanged(this, mPeelUtils.getRoom(mPeelUtils.getActivateRoomId()).getName());
            }
        }
    }

    /**
     * Only arg1 == 1 means a continuous press, and any other value is treated as a single press.
     * VOLUME_DOWN is returned for learning when VolumeDown returns false.
     */
    private ArrayList<Definition.htcKey> handleVolumeDown(Message msg)
    {
        assert msg.what == MESSAGE_VOLUMEDOWN;
        assert msg.arg1 == 0 || msg.arg1 == 1;
        boolean isContinuous = (msg.arg1 == 1);
        Log.d(TAG, "VolumeDown (Continue=" + isContinuous + ")");
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (!mPeelUtils.VolumeDown(isContinuous, true)) {
            htcKeyList = new ArrayList<Definition.htcKey>(1);
            htcKeyList.add(Definition.htcKey.VOLUME_DOWN);
        }
        return htcKeyList;
    }

    /**
     * Mirrors handleVolumeDown. arg1 == 1 selects a continuous press, and VOLUME_UP is returned
     * when VolumeUp returns false.
     */
    private ArrayList<Definition.htcKey> handleVolumeUp(Message msg)
    {
        assert msg.what == MESSAGE_VOLUMEUP;
        assert msg.arg1 == 0 || msg.arg1 == 1;
        boolean isContinuous = (msg.arg1 == 1);
        Log.d(TAG, "VolumeUp (Continue=" + isContinuous + ")");
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (!mPeelUtils.VolumeUp(isContinuous, true)) {
            htcKeyList = new ArrayList<Definition.htcKey>(1);
            htcKeyList.add(Definition.htcKey.VOLUME_UP);
        }
        return htcKeyList;
    }

    /**
     * Calls cancelSentKey and returns nothing, so no learning broadcast follows this message.
     */
    private void handleStopContinuous(Message msg)
    {
        assert  msg.what == MESSAGE_STOP_CONTINUE;
        assert msg.arg1 > 0;
        Log.d(TAG, "Stop Continuous IR command");
        mPeelUtils.cancelSentKey();
    }

    /**
     * arg1 is not read here. MUTE is returned for learning when Mute returns false.
     */
    private ArrayList<Definition.htcKey> handleVolumeMute(Message msg)
    {
        assert  msg.what == MESSAGE_VOLUMEMUTE;
        assert msg.arg1 > 0;
        Log.d(TAG, "VolumeMute");
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (!mPeelUtils.Mute(true)) {
            htcKeyList = new ArrayList<Definition.htcKey>(1);
            htcKeyList.add(Definition.htcKey.MUTE);
        }
        return htcKeyList;
    }

    /**
     * Each setting is copied only when present. Strings are skipped when null, and the context id
     * is skipped when not positive, since getInt returns 0 both for a missing key and for an
     * explicit 0. The booleans are checked with containsKey, because getBoolean's default false
     * could not be told apart from a real false.
     */
    private void handleTrackingInfo(Message msg)
    {
        assert  msg.what == MESSAGE_TRACKING_INFO;
        assert msg.getData() != null;
        Bundle extras = msg.getData();
        if (extras != null)
        {
            String countryCode = extras.getString(TIBER_BUNDLE_KEY_COUNTRYCODE);
            if (countryCode != null)
            {
                mPeelUtils.updateSetting(Definition.TIBER_SETTING.COUNTRY_CODE, countryCode);
            }
            String userId = extras.getString(TIBER_BUNDLE_KEY_USERID);
            if (userId != null)
            {
                mPeelUtils.updateSetting(Definition.TIBER_SETTING.USER_ID, userId);
            }
            String sessionId = extras.getString(TIBER_BUNDLE_KEY_SESSIONID);
            if (sessionId != null)
            {
                mPeelUtils.updateSetting(Definition.TIBER_SETTING.SESSION_ID, sessionId);
            }
            int contextId = extras.getInt(TIBER_BUNDLE_KEY_CONTEXTID);
            if (contextId > 0)
            {
                mPeelUtils.updateSetting(Definition.TIBER_SETTING.CONTEXT_ID, Integer.toString(contextId));
            }
            if(extras.containsKey(TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON))
            {
                boolean isAlwaysReadyON = extras.getBoolean(TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON);
                Log.d(TAG, "Receive TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON from VC: " + isAlwaysReadyON);
                mPeelUtils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_TURNON, isAlwaysReadyON);
            }
            if(extras.containsKey(TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG))
            {
                boolean isShowDialog = extras.getBoolean(TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG);
                Log.d(TAG, "Receive TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG from VC: " + isShowDialog);
                mPeelUtils.updateSetting(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_SHOWDIALOG, isShowDialog);  
            }
            String providerId = extras.getString(TIBER_BUNDLE_KEY_PROVIDERID); 
            if (providerId != null)
            {   
            	mPeelUtils.updateSetting(Definition.TIBER_SETTING.PROVIDER_ID, providerId);
            }
        }
    }

    /**
     * This uses the one-argument sendKeyByUnifyFromTV overload, unlike handleKey. INPUT_TOGGLE is
     * returned when the send returns false.
     */
    private ArrayList<Definition.htcKey> handleInputToggle(Message msg)
    {
        assert msg.what == MESSAGE_INPUT_TOGGLE;
        assert msg.arg1 > 0;
        Log.d(TAG, "Input(Toggle)");
        ArrayList<Definition.htcKey> htcKeyList = null;
        if (!mPeelUtils.sendKeyByUnifyFromTV(Definition.htcKey.INPUT_TOGGLE)) {
            htcKeyList = new ArrayList<Definition.htcKey>();
            htcKeyList.add(Definition.htcKey.INPUT_TOGGLE);
        }
        return htcKeyList;
    }

    /**
     * Passes the message bundle and shared PeelUtils to the static rename helper, which reads the
     * room details from the extras.
     */
    private void handleRenameRoom(Message msg)
    {
        assert msg.what == MESSAGE_RENAME_ROOM;
        Log.d(TAG, "Rename");
        ReceiveRenameRoomIntentActivity.renameRoomFromExtra(msg.getData(), mPeelUtils, mContext);
    }

    /**
     * Passes the message bundle to the static delete helper in the same way as a rename.
     */
    private void handleRemoveRoom(Message msg)
    {
        assert msg.what == MESSAGE_REMOVE_ROOM;
        Log.d(TAG, "Remove");
        ReceiveDeleteRoomIntentActivity.reomveRoomFromExtra(msg.getData(), mPeelUtils, mContext);
    }

    /**
     * getLong returns 0 for a missing "RemoteId", so a message without it keeps the current room
     * and proceeds. For example, RemoteId 5 found in the database activates room 5 and returns
     * true, while RemoteId 5 not found returns false and the message is dropped.
     */
    private boolean checkAndChangeRoom(Message msg)
    {
        boolean result = true;
        Bundle extra = msg.getData();
        if (extra != null)
        {
            final String REMOTEID = "RemoteId";
            long roomId = extra.getLong(REMOTEID);
            if (roomId > 0)
            {
                Log.d(TAG, "checkAndChangeRoom: " + roomId);
                Room room = mPeelUtils.getRoom(roomId);
                if (room != null)
                {
                    mPeelUtils.activateRoom(roomId);
                }
                else // does not exist in DB
                {
                    result = false;
                }
            }
        }
        return result;
    }
    /**
     * Looks up the first room whose name equals roomName. The intent is broadcast only if that
     * room exists and its setup is complete.
     */
    public static void sendRoomChanged(Context context, String roomName) {
        // query utils to get the room name.
        PeelUtils _peelUtils = PeelUtils.getSingletonUtils(context);
        ArrayList<Room> roomList = _peelUtils.getRooms();
        Room changedRoom = null;
        for (Room room : roomList) {
            if (room.getName().equals(roomName)) {
                changedRoom = room;
                break;
            }
        }
        if (changedRoom != null && (changedRoom == null || changedRoom.isSetupComplete())) {
            // The broadcast is sticky, so a receiver registered later still gets the last room
            // name. The extra's key is the action string itself.
            Intent i = new Intent(ROOM_NAME_CHANGED);
            i.putExtra(ROOM_NAME_CHANGED, roomName);
            context.sendStickyBroadcast(i);
        }
    }

    /**
     * Sent as a normal broadcast, so only current receivers see it. The boolean extra is stored
     * under the action string as its key.
     */
    public static void sendIrSetupComplete(Context context, boolean completed) {
        Intent intent = new Intent(IR_SETUP_CHANGED);
        intent.putExtra(IR_SETUP_CHANGED, completed);
        context.sendBroadcast(intent);
    }

    /**
     * Carries no extras, so receivers learn only that the action happened.
     */
    public static void sendAllRoomDeleted(Context context) {
        Intent intent = new Intent(ALL_ROOMS_DELETEED);
        context.sendBroadcast(intent);
    }

    public static void sendRoomDeleted(Context context) {
        Intent intent = new Intent(ROOM_DELETEED);
        context.sendBroadcast(intent);
    }
    
    public static void sendRoomEdtied(Context context) {
        Intent intent = new Intent(ROOM_EDITED);
        context.sendBroadcast(intent);
    }
}
