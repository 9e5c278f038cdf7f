/*
 * Drives an infrared service running in a separate package through Android Messenger messages.
 * start() starts that service and binds to it; once the connection callback fires, the service
 * Messenger is stored, the client registers, and MSG_RET_STARTED is posted to the caller's
 * Handler. Each command builds a Bundle tagged with a fresh random UUID under KEY_RESULT_ID, sends
 * it with replyTo set to this object's own Messenger, and returns that UUID at once, before any
 * reply. Replies reach IncomingHandler, which passes them on to the caller's Handler and swaps
 * learned IR data into HDKIrData. Commands are refused until the connection callback has set the
 * bound flag, so callers should wait for MSG_RET_STARTED before sending.
 */
package com.htc.lib3.circontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.UUID;

/**
 * Package-private; CIRControlWrapper creates one only when the package named by CIRSERVICE_PATH is
 * installed.
 */
class CIRControl {
    /**
     * Bundle keys under which requests carry their payload and replies carry results;
     * CIRControlWrapper repeats the same strings.
     */
    public static final String KEY_COMMAND = "Command";
    public static final String KEY_DROPPABLE = "Drop";
    public static final String KEY_RESULT_ID = "RID";
    public static final String KEY_DISCARD_ID = "DCID";
    public static final String KEY_CMD_RESULT = "Result";
    public static final String KEY_TIMEOUT = "Timeout";

    /**
     * Reply codes read from Message.what in IncomingHandler; MSG_RET_STARTED is posted locally by
     * onServiceConnected rather than read from a reply.
     */
    public static final int MSG_RET_LEARN_IR = 1;
    public static final int MSG_RET_TRANSMIT_IR = 2;
    public static final int MSG_RET_GET_FW_VER = 4;
    public static final int MSG_RET_RESET = 5;
    public static final int MSG_RET_CANCEL = 6;
    public static final int MSG_RET_DISCARD = 7;
    public static final int MSG_RET_STARTED = 8;

    /**
     * Request codes sent as Message.what; they share numbers with the reply codes (4 is both
     * MSG_CMD_TRANSMIT_IR and MSG_RET_GET_FW_VER), so a code means something only together with
     * its direction.
     */
    public static final int MSG_CMD_REGISTER_CLIENT = 1;
    public static final int MSG_CMD_UNREGISTER_CLIENT = 2;
    public static final int MSG_CMD_LEARN_IR = 3;
    public static final int MSG_CMD_TRANSMIT_IR = 4;
    public static final int MSG_CMD_GET_FW_VER = 6;
    public static final int MSG_CMD_RESET = 7;
    public static final int MSG_CMD_CANCEL = 8;
    public static final int MSG_CMD_DISCARD = 9;

    /* no error */
    public static final int ERR_NONE = 0;
    /* unknown error */
    public static final int ERR_UNKNOWN = 1;
    /* command failed */
    public static final int ERR_CMD_FAILED = 2;
    /* command failed - h/w busy */
    public static final int ERR_HW_BUSY = 3;
    /* command failed - i/o error */
    public static final int ERR_IO_ERROR = 4;
    /* current command get dropped by the newer one */
    public static final int ERR_CMD_DROPPED = 5;
    /* failed when put serial port in raw mode */
    public static final int ERR_TTY_SETUP_ERROR = 16;
    /* failed when writing to serial port */
    public static final int ERR_TTY_WRITE_ERROR = 17;
    /* failed when reading from serial port */
    public static final int ERR_TTY_READ_ERROR = 18;
    /* invalid parameter sent by HDK framework */
    public static final int ERR_INVALID_VALUE = 19;
    /* failed to get IR code during learning IR code */
    public static final int ERR_LEARNING_TIMEOUT = 20;
    /* failed to cancel transmit IR code */
    public static final int ERR_CANCEL_FAIL = 21;
    public static final int ERR_CHECKSUM_ERROR = 22;
    public static final int ERR_OUT_OF_FREQ = 23;
    public static final int ERR_CANCEL = 24;
    public static final int ERR_PULSE_ERROR = 25;
    public static final int ERR_PIPE_ERROR = 26;
    public static final int ERR_DEVICE_BUSY = 27;
    public static final int ERR_DEVICE_TIMEOUT = 28;
    public static final int ERR_DEVICE_NOT_SUPPORT_CIR = 29;
    public static final int ERR_OBJ_ERROR = 32;

    public static final int MSG_ARG_NORMAL = 0;
    public static final int MSG_ARG_DROPPABLE = 1;

    /**
     * Package and component used for the explicit intents in startCIRService, stopCIRService and
     * doBindService.
     */
    static final String CIRSERVICE_PATH = "com.htc.cirmodule";
    static final String CIRSERVICE_CLASS = "com.htc.cirmodule.CIRControlService";

    private Context mContext = null;
    /**
     * Set in onServiceConnected and cleared on disconnect; every send goes through it.
     */
    private Messenger mService = null;
    /**
     * True only between onServiceConnected and a disconnect or unbind; all public commands check
     * it.
     */
    private boolean mIsBound = false;
    /**
     * Records that bindService was requested even before a connection arrives, so doUnbindService
     * still unbinds in that window.
     */
    private boolean mBindCalled = false;
    private Handler mHandler = null;

    private String TAG_DEBUG = "CIRControl";

    /**
     * Initialized during construction, so the Handler binds to the constructing thread's Looper,
     * and that thread must have one; replies to every request land here.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = new Messenger(service);
            Log.w(TAG_DEBUG, "onServiceConnected register client");
            // Must be set before the register message, because sendMessageToService drops anything
            // sent while mIsBound is false.
            mIsBound = true;
            sendMessageToService(MSG_CMD_REGISTER_CLIENT, null);
            // Tells the caller that commands are now accepted; arg1 and arg2 are both 0.
            sendMessageToUI(MSG_RET_STARTED, null, 0, 0);
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.w(TAG_DEBUG, "onServiceDisconnected");
            // Commands are refused again until a new connection; mBindCalled stays true, so stop()
            // still calls unbindService.
            mService = null;
            mIsBound = false;
        }
    };

    /* Public methods */
    /**
     * Constructor
     * 
     * @param context android context
     * @param handler to receiving results
     * @hide
     */
    public CIRControl(Context context, Handler handler) {
        // With a null context both fields stay null, the handler is ignored as well, and every
        // later call only logs an error.
        if (context != null) {
            mContext = context;
            mHandler = handler;
        }
    }

    /**
     * check if IR service is started
     * @return {@code true} if started
     * @hide
     */
    public boolean isStarted() {
        return mIsBound;
    }

    /**
     * start IR service
     * @hide
     */
    public void start() {
        // The service is started before binding, so it is not tied only to the binding's lifetime;
        // the bound flag is set later by the connection callback, not here.
        if (mContext != null && mIsBound == false) {
            startCIRService();
            doBindService();
        } else {
            Log.e(TAG_DEBUG, "Cannot start because null context or is bound already!");
        }
    }

    /**
     * stop IR service
     * @hide
     */
    public void stop() {
        if (mContext == null) {
            Log.e(TAG_DEBUG, "Cannot stop because null context!");
        } else {
            // Unbinding comes first, so the unregister message is sent while the service Messenger
            // is still held.
            doUnbindService();
            stopCIRService();
        }
    }

    /**
     * @see com.htc.lib3.circontrol.CIRControlWrapper#cancelCommand()
     * @hide
     */
    public UUID cancelCommand() {
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            Log.w(TAG_DEBUG, "cancelCommand");
            // Cancel, transmit and learn each hold this instance's monitor while they build and
            // send their message.
            synchronized (this) {
                retUUID = sendCommand(MSG_CMD_CANCEL);
            }
        } else {
            Log.e(TAG_DEBUG, "Cannot cancelCommand because null context or not bound yet!");
        }
        return retUUID;
    }

    /**
     * verify firmware version
     * @hide
     */
    public UUID getFirmwareVersion() {
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            Log.w(TAG_DEBUG, "getFirmwareVersion");
            retUUID = sendCommand(MSG_CMD_GET_FW_VER);
        } else {
            Log.e(TAG_DEBUG, "Cannot getFirmwareVersion because null context or not bound yet!");
        }
        return retUUID;
    }

    /**
     * give up a command
     * @param uuid of command to forcefully discard
     * @hide
     */
    public UUID discardCommand(UUID uuid) {
        // The uuid parameter goes under KEY_DISCARD_ID, next to a fresh result id.
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            Log.w(TAG_DEBUG, "discardCommand");
            Bundle cmdDiscard = new Bundle();
            retUUID = UUID.randomUUID();
            cmdDiscard.putSerializable(KEY_RESULT_ID, retUUID);
            cmdDiscard.putSerializable(KEY_DISCARD_ID, uuid);
            sendMessageToService(MSG_CMD_DISCARD, cmdDiscard);
        } else {
            Log.e(TAG_DEBUG, "Cannot discardCommand because null context or not bound yet!");
        }
        return retUUID;
    }

    /**
     * reset IR service
     * @hide
     */
    public UUID reset() {
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            Log.w(TAG_DEBUG, "reset");
            retUUID = sendCommand(MSG_CMD_RESET);
        } else {
            Log.e(TAG_DEBUG, "Cannot reset because null context or not bound yet!");
        }
        return retUUID;
    }

    /**
     * Used for commands whose only payload is the result id; the UUID is returned right after the
     * message is queued, even if sendMessageToService dropped it.
     */
    private UUID sendCommand(int command) {
        Bundle cmdReg = new Bundle();
        UUID uuid = UUID.randomUUID();
        cmdReg.putSerializable(KEY_RESULT_ID, uuid);
        Log.w(TAG_DEBUG, "Control(L&S): UUID=" + uuid);
        Log.w(TAG_DEBUG, "sendCommand: " + command);
        sendMessageToService(command, cmdReg);
        return uuid;
    }

    /**
     * @see com.htc.lib3.circontrol.CIRControlWrapper#transmitIRCmd(HDKIrData, boolean)
     * @hide
     */
    public UUID transmitIRCmd(HDKIrData hdkIRData, boolean droppable) {
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            synchronized (this) {
                Bundle irData = new Bundle();
                // A null hdkIRData throws NullPointerException here, and the log below also needs
                // a non-null frame; the service receives the converted object, not the HDKIrData
                // itself.
                irData.putSerializable(KEY_COMMAND, hdkIRData.toHtcIrData());
                retUUID = UUID.randomUUID();
                irData.putSerializable(KEY_RESULT_ID, retUUID);
                Log.w(TAG_DEBUG, "Control(L&S): UUID=" + retUUID);
                Log.w(TAG_DEBUG, "transmitIRCmd: drop=" + droppable + " {"
                        + hdkIRData.getRepeatCount() + " and " + hdkIRData.getFrequency() + " and "
                        + hdkIRData.getFrame().length + "}");
                // Sent as a plain boolean under KEY_DROPPABLE rather than through the Message's
                // arg fields.
                irData.putBoolean(KEY_DROPPABLE, droppable);
                sendMessageToService(MSG_CMD_TRANSMIT_IR, irData);
            }
        } else {
            Log.e(TAG_DEBUG, "Cannot transmitIRCmd because null context or not bound yet!");
        }
        return retUUID;
    }

    /**
     * @param timeout for learning an IR code
     * @see com.htc.lib3.circontrol.CIRControlWrapper#learnIRCmd(int)
     * @hide
     */
    public UUID learnIRCmd(int timeout) {
        UUID retUUID = null;
        if (mContext != null && mIsBound == true) {
            synchronized (this) {
                Bundle registerClient = new Bundle();
                retUUID = UUID.randomUUID();
                registerClient.putSerializable(KEY_RESULT_ID, retUUID);
                // The timeout is passed on unchanged; this class neither checks its range nor sets
                // its unit.
                registerClient.putInt(KEY_TIMEOUT, timeout);
                Log.w(TAG_DEBUG, "Control(R): UUID=" + retUUID + " timeout: " + timeout);
                sendMessageToService(MSG_CMD_LEARN_IR, registerClient);
            }
        } else {
            Log.e(TAG_DEBUG, "Cannot learnIRCmd because null context or not bound yet!");
        }
        return retUUID;
    }

    private void startCIRService() {
        Intent intent = new Intent();
        intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);
        Log.w(TAG_DEBUG, "StartCIRService");
        mContext.startService(intent);
    }

    private void stopCIRService() {
        Intent intent = new Intent();
        intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);
        Log.w(TAG_DEBUG, "StopCIRService");
        mContext.stopService(intent);
    }

    private void sendMessageToService(int what, Bundle bundle) {
        // Failures are only logged; the calling command still returns the UUID it created, but no
        // request carrying it was sent. A RemoteException, for example when the service process
        // has died, is also only printed.
        if (mIsBound) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, what);
                    if (bundle != null) {
                        msg.setData(bundle);
                    }
                    // Without replyTo the service would have no Messenger to answer on.
                    msg.replyTo = mMessenger;
                    Log.w(TAG_DEBUG, "sendMessageToService: " + what);
                    mService.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG_DEBUG, "sendMessageToService: mService null");
            }
        } else {
            Log.e(TAG_DEBUG, "sendMessageToService: mIsBound false");
        }
    }

    private void sendMessageToUI(int what, Bundle bundle, int arg1, int arg2) {
        if (mHandler != null) {
            // The service's arg1 and arg2 are copied unchanged, so any code the service puts there
            // reaches the caller as is.
            Message msg = Message.obtain(null, what, arg1, arg2);
            if (bundle != null) {
                msg.setData(bundle);
            }
            Log.w(TAG_DEBUG, "sendMessageToUI: " + what + " and " + arg1 + " and " + arg2);
            // Delivery is asynchronous, on the Looper of the caller's Handler.
            mHandler.sendMessage(msg);
        } else {
            Log.e(TAG_DEBUG, "sendMessageToUI: mHandler null");
        }
    }

    void doBindService() {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);
            Log.w(TAG_DEBUG, "doBindService");
            // BIND_AUTO_CREATE creates the service if needed; the result arrives later through
            // mConnection, not from this call.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // Set whatever bindService returns, so a later stop() always tries to unbind.
            mBindCalled = true;
        }
    }

    /**
     * Sends unregister first, then unbinds, even when mService is null after a disconnect.
     * unbindService is skipped only when no bind was requested since the last unbind.
     */
    void doUnbindService() {
        if (mIsBound || mBindCalled) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, MSG_CMD_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    Log.w(TAG_DEBUG, "doUnbindService: send unregister");
                    mService.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG_DEBUG, "doUnbindService: mService null");
            }
            // An explicit unbind does not trigger onServiceDisconnected, so the flags must be
            // cleared here by hand.
            mContext.unbindService(mConnection);
            mBindCalled = false;
            // mService is left as it was, but every send checks mIsBound first, so nothing more is
            // sent after this.
            mIsBound = false;
        } else {
            Log.e(TAG_DEBUG, "doUnbindService: mIsBound false");
        }
    }

    /**
     * An inner class, so it can reach the outer sendMessageToUI; it runs on the Looper captured
     * when mMessenger was built.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_RET_GET_FW_VER:
            case MSG_RET_RESET:
                // Firmware-version and reset replies are passed on unchanged.
                sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                break;

            case MSG_RET_LEARN_IR: {
                Log.w(TAG_DEBUG, "Got <MSG_RET_LEARN_IR>");
                HDKIrData hdkIrData = null;
                Bundle data = msg.getData();
                // Message.getData() creates an empty Bundle when none was set, so this branch runs
                // for every learn reply.
                if(data != null) {
                    // replace the service's HtcIrData result with an HDKIrData for the UI
                    java.io.Serializable result = data.getSerializable(KEY_CMD_RESULT);
                    hdkIrData = HDKIrData.fromHtcIrData(result);
                    // The Bundle is edited in place, so the caller finds an HDKIrData under
                    // KEY_CMD_RESULT instead of the service's object.
                    msg.getData().remove(KEY_CMD_RESULT);
                    msg.getData().putSerializable(KEY_CMD_RESULT, hdkIrData);
                    Log.d(TAG_DEBUG,"Transfer form HtcIrData to HDKIrData");
                }
                sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
            }
                break;
            
            case MSG_RET_TRANSMIT_IR:
                Log.w(TAG_DEBUG, "Got <MSG_RET_TRANSMIT_IR>");
                sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                break;

            case MSG_RET_DISCARD:
                Log.w(TAG_DEBUG, "Got <MSG_RET_DISCARD>");
                sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                break;

            case MSG_RET_CANCEL:
                Log.w(TAG_DEBUG, "Got <MSG_RET_CANCEL>");
                sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                break;

            // Unknown codes go to Handler's default handleMessage, which does nothing, so they
            // never reach the caller.
            default:
                super.handleMessage(msg);
            }
        }
    }
}
