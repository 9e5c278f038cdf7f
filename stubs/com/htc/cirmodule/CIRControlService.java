package com.htc.cirmodule;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.htc.htcircontrol.HtcIrData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IR blaster, a device: the phone's CIR module service that
 * com.htc.lib3.circontrol.CIRControl binds and commands by Messenger. It keeps every IR command it
 * is asked to transmit (sent()) and answers each command as the module does, with the command's
 * result id. Learning waits for a signal from a remote held in front of the receiver (receive()),
 * and answers a learning timeout when none comes in time or the learning is cancelled.
 */
public class CIRControlService extends Service {

    private static final int MSG_CMD_REGISTER_CLIENT = 1;
    private static final int MSG_CMD_UNREGISTER_CLIENT = 2;
    private static final int MSG_CMD_LEARN_IR = 3;
    private static final int MSG_CMD_TRANSMIT_IR = 4;
    private static final int MSG_CMD_GET_FW_VER = 6;
    private static final int MSG_CMD_RESET = 7;
    private static final int MSG_CMD_CANCEL = 8;
    private static final int MSG_CMD_DISCARD = 9;

    private static final int MSG_RET_LEARN_IR = 1;
    private static final int MSG_RET_TRANSMIT_IR = 2;
    private static final int MSG_RET_GET_FW_VER = 4;
    private static final int MSG_RET_RESET = 5;
    private static final int MSG_RET_CANCEL = 6;
    private static final int MSG_RET_DISCARD = 7;

    private static final int ERR_NONE = 0;
    private static final int ERR_LEARNING_TIMEOUT = 20;
    private static final int ERR_CANCEL = 24;

    private static final List<HtcIrData> sSent = Collections.synchronizedList(new ArrayList<HtcIrData>());
    private static final List<HtcIrData> sSignals = new ArrayList<HtcIrData>();
    private static CIRControlService sRunning;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            command(msg);
        }
    };
    private final Messenger mMessenger = new Messenger(mHandler);

    /** The learning that waits for a signal: who asked and under which result id. */
    private Messenger mLearner;
    private Serializable mLearnId;
    private final Runnable mLearnTimeout = new Runnable() {
        @Override
        public void run() {
            answerLearn(null, ERR_LEARNING_TIMEOUT);
        }
    };

    /** The IR commands transmitted so far, oldest first. */
    public static List<HtcIrData> sent() {
        synchronized (sSent) {
            return new ArrayList<HtcIrData>(sSent);
        }
    }

    /**
     * A remote's button pressed in front of the receiver: it answers the learning that waits, or
     * is kept for the next one. Call it on the main thread.
     */
    public static void receive(HtcIrData signal) {
        if (sRunning != null && sRunning.mLearner != null) {
            sRunning.answerLearn(signal, ERR_NONE);
        } else {
            sSignals.add(signal);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sSent.clear();
        sSignals.clear();
        sRunning = this;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mLearnTimeout);
        if (sRunning == this) {
            sRunning = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    private void command(Message msg) {
        Bundle data = msg.getData();
        Serializable id = data.getSerializable("RID");
        switch (msg.what) {
        case MSG_CMD_REGISTER_CLIENT:
        case MSG_CMD_UNREGISTER_CLIENT:
            break;
        case MSG_CMD_TRANSMIT_IR:
            sSent.add((HtcIrData) data.getSerializable("Command"));
            reply(msg.replyTo, MSG_RET_TRANSMIT_IR, id, ERR_NONE, null);
            break;
        case MSG_CMD_LEARN_IR:
            // A newer learning replaces one still waiting, which is told it was cancelled.
            answerLearn(null, ERR_CANCEL);
            mLearner = msg.replyTo;
            mLearnId = id;
            if (!sSignals.isEmpty()) {
                answerLearn(sSignals.remove(0), ERR_NONE);
            } else {
                mHandler.postDelayed(mLearnTimeout, data.getInt("Timeout") * 1000L);
            }
            break;
        case MSG_CMD_CANCEL:
            answerLearn(null, ERR_CANCEL);
            reply(msg.replyTo, MSG_RET_CANCEL, id, ERR_NONE, null);
            break;
        case MSG_CMD_GET_FW_VER:
            reply(msg.replyTo, MSG_RET_GET_FW_VER, id, ERR_NONE, null);
            break;
        case MSG_CMD_RESET:
            reply(msg.replyTo, MSG_RET_RESET, id, ERR_NONE, null);
            break;
        case MSG_CMD_DISCARD:
            reply(msg.replyTo, MSG_RET_DISCARD, id, ERR_NONE, null);
            break;
        default:
            break;
        }
    }

    private void answerLearn(HtcIrData signal, int error) {
        if (mLearner != null) {
            mHandler.removeCallbacks(mLearnTimeout);
            Messenger learner = mLearner;
            mLearner = null;
            reply(learner, MSG_RET_LEARN_IR, mLearnId, error, signal);
        }
    }

    private static void reply(Messenger to, int what, Serializable id, int error, HtcIrData result) {
        if (to == null) {
            return;
        }
        Message answer = Message.obtain(null, what, error, 0);
        answer.getData().putSerializable("RID", id);
        if (result != null) {
            answer.getData().putSerializable("Result", result);
        }
        try {
            to.send(answer);
        } catch (RemoteException e) {
            // the client is gone; nothing waits for the answer
        }
    }
}
