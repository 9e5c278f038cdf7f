/*
 * Binds to a separate IR service and drives it with Android Messages whose data Bundle carries a
 * remote ID plus command fields, while also keeping a short, file-backed list of recently tuned
 * channels. Construction loads the history file and starts the bind. The connection callback then
 * stores a Messenger, sends the startup tracking state, tells registered listeners and initialises
 * LiteLRSupport. Each send path tests that Messenger first, so commands issued while unbound are
 * dropped without error. The history list is newest-first, capped at four HistoryEntry items keyed
 * by channel number, guarded by its own monitor and rewritten to disk after each change.
 */
package com.htc.videohub.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IrManager {
    private static final String LOG_TAG = IrManager.class.getSimpleName();
    /**
     * Name of the private app file holding the history JSON array; writes go to this name plus
     * TEMP_FILE_EXTENSION and are then renamed onto it.
     */
    private static final String IR_HISTORY_FILE = ".irHistory";
    private static final String TEMP_FILE_EXTENSION = ".tmp";

    /**
     * Command codes placed in Message.what; arg1 and the data Bundle carry the parameters for each
     * code.
     */
    static final int MESSAGE_KEY = 1;
    static final int MESSAGE_CHANNELJUMP = 2;
    static final int MESSAGE_VOLUMEDOWN = 3;
    static final int MESSAGE_VOLUMEUP = 4;
    static final int MESSAGE_VOLUMEMUTE = 5;
    static final int MESSAGE_STOP_CONTINUE = 6;
    static final int MESSAGE_TRACKING_INFO = 7;
    static final int MESSAGE_INPUT_TOGGLE = 8;
    static final int MESSAGE_RENAME_ROOM = 9;
    static final int MESSAGE_REMOVE_ROOM = 10;
    /**
     * Bundle keys read by the IR service; the remote ID key is filled in by sendMessage when a
     * caller leaves it out or sets it to -1.
     */
    private static final String TIBER_BUNDLE_KEY_CHANNEL = "channel";
    private static final String TIBER_BUNDLE_KEY_CHANNEL_NAME = "channel_name";
    private static final String TIBER_BUNDLE_KEY_REMOTEID = "RemoteId";
    private static final String TIBER_BUNDLE_KEY_COUNTRYCODE = "CountryCode";
    private static final String TIBER_BUNDLE_KEY_USERID = "UserID";
    private static final String TIBER_BUNDLE_KEY_SESSIONID = "SessionId";
    private static final String TIBER_BUNDLE_KEY_CONTEXTID = "ContextId";
    private static final String TIBER_BUNDLE_KEY_ROOMNAME = "RoomName";
    private static final String TIBER_BUNDLE_KEY_PROVIDERID = "ProviderID";
    private static final String TIBER_BUNDLE_KEY_DELETEALL = "DeleteAllRemotes";
    public static final String TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON = "ALWAYSREADY_TURNEDON";
    public static final String TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG = "ALWAYSREADY_SHOWDIALOG";

    /**
     * Key code sent as arg1 of a MESSAGE_KEY message.
     */
    static final int POWER_TOGGLE_KEY = 1;

    private final ServiceConnection mIrServiceConnection;

    private final EngineContext mEngineContext;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; every sender checks it,
     * so a null value means commands and tracking data are silently discarded.
     */
    private Messenger mIrMessenger;
    private final List<IrManagerUpdateListener> mIrCompleteListeners;
    /**
     * Newest entry at index 0, at most NUM_IR_HISTORY entries; also serves as the lock for all
     * history reads, edits and file writes.
     */
    private final List<HistoryEntry> mIrHistory;

    private static final String TIBER_PACKAGE_NAME = "com.htc.videohub.ui";

    private static final int NUM_IR_HISTORY = 4;

    /**
     * Listener that is notified when the engine connects to the IR service.
     */

    public interface IrManagerUpdateListener {
        /**
         * Called when the engine connects to the IR service.
         */
        public void onIRConnected();
    }

    public IrManager(final EngineContext engineContext) throws MediaSourceException {
        // If onIrConnect throws ConfigurationException the exception is swallowed, but
        // mIrMessenger stays set, so later commands still go through.
        mIrServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                mIrMessenger = new Messenger(service);
                try {
                    onIrConnect();
                } catch (ConfigurationException e) {
                    // Ignored
                }
            }

            public void onServiceDisconnected(ComponentName className) {
                // Clearing the Messenger turns every later send into a no-op until the service
                // connects again.
                mIrMessenger = null;
            }
        };

        mEngineContext = engineContext;
        mIrMessenger = null;

        mIrCompleteListeners = new ArrayList<IrManagerUpdateListener>();
        mIrHistory = new LinkedList<HistoryEntry>();
        // History is read before the bind starts, so it is already populated when the first
        // connection callback runs.
        loadIrHistory();

        // Start the IR service
        connectToIrService();
    }

    /**
     * A false return from bindService is only logged and the manager stays unbound; only a
     * SecurityException reaches the caller, wrapped in InternalException.
     */
    protected void connectToIrService() throws MediaSourceException {
        Intent service = new Intent();
        service.setClassName("com.htc.videohub.ui", "com.htc.htcircontrol.HtcIrService");

        try {
            if (!mEngineContext.getContext()
                    .bindService(service, mIrServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
                Log.e(Engine.LOG_TAG, "Bind failed.");
            }
        } catch (SecurityException e) {
            throw new InternalException("Don't have permission to connect to IR Service", e);
        }
    }

    /**
     * History is written before unbinding so the latest list survives shutdown.
     */
    public void shutdownIrManager() {
        // Persist any outstanding data
        persistIrHistory();

        // Shutdown the IR service
        mEngineContext.getContext().unbindService(mIrServiceConnection);
    }

    /**
     * Tracking state is sent first, so it reaches the service before any listener reacts to the
     * connection by sending commands.
     */
    private void onIrConnect() throws ConfigurationException {
        // Notify Tiber of the initial state when it is started
        notifyTiberOfStartupState();

        notifyIrConnected();

        // Initialize LiteLR support
        LiteLRSupport.init(mEngineContext.getContext());
    }

    /**
     * Entries match by channel number, so re-adding a channel moves it to the front. With
     * [A,B,C,D], adding C gives [C,A,B,D]; adding a new E drops the last entry and gives
     * [E,A,B,C]. A result that fails HistoryEntry validation throws IllegalArgumentException and
     * leaves the list unchanged.
     */
    public void addIrHistory(final BaseResult lro) {

        /*
         * drop expired entries first
         */

        clearExpiredIrHistory();

        synchronized (mIrHistory) {
            final HistoryEntry ih = new HistoryEntry(lro);
            if (mIrHistory.contains(ih)) {
                mIrHistory.remove(ih);
            }

            // Keep previous history up to max number
            if (mIrHistory.size() == NUM_IR_HISTORY) {
                mIrHistory.remove(NUM_IR_HISTORY - 1);
            }

            mIrHistory.add(0, ih);
            persistIrHistory();
        }
    }

    public void clearIrHistory() {
        synchronized (mIrHistory) {
            mIrHistory.clear();
            persistIrHistory();
        }
    }

    /**
     * Expired entries are pruned first, and the file is rewritten only if something was removed;
     * the returned copy can be iterated without holding the lock.
     */
    public List<HistoryEntry> getIrHistory() {
        if (clearExpiredIrHistory()) {
            persistIrHistory();
        }

        synchronized (mIrHistory) {
            return new LinkedList<HistoryEntry>(mIrHistory);
        }
    }

    /**
     * Removes every entry whose end time is at or before the current UTC time and returns true if
     * any were removed. Matches are collected first and removed afterwards so the list is not
     * changed while it is being iterated.
     */
    private boolean clearExpiredIrHistory() {
        synchronized (mIrHistory) {
            final Time currentTime = TimeUtil.getCurrentTimeUTC();

            final ArrayList<HistoryEntry> itemsToRemove = new ArrayList<HistoryEntry>(mIrHistory.size());
            for (HistoryEntry itm : mIrHistory) {
                // Channel entries have no end time and never expire.
                if (itm.getEndTime() == null) {
                    continue;
                }

                /*
                 * if endtime is on or before current time, HistoryEntry is
                 * considered expired
                 */
                if (!itm.getEndTime().after(currentTime)) {
                    itemsToRemove.add(itm);
                }
            }

            for (HistoryEntry itm : itemsToRemove) {
                mIrHistory.remove(itm);
            }

            return itemsToRemove.size() > 0;
        }
    }

    // --------------------------------------------------
    // IR command functions
    // --------------------------------------------------

    public void sendIrPowerToggle() throws ConfigurationException {
        sendKey(POWER_TOGGLE_KEY);
    }

    public boolean sendIrChannelChange(final BaseResult result) throws ConfigurationException {
        return sendIrChannelChange(result, true /* addToHistory */);
    }

    /**
     * History is updated before the command is sent, so a result that fails validation throws from
     * addIrHistory and no IR message goes out. Otherwise the method returns true even if the
     * service is not connected.
     */
    public boolean sendIrChannelChange(final BaseResult result, final boolean addToHistory) throws ConfigurationException {
        String channel = result.getString("channelMappedNumber");
        String channelName = result.getString("channelName");

        if (addToHistory) {
            addIrHistory(result);
        }

        sendIrChannelChange(channel, channelName);
        return true;
    }

    public void sendIrChannelChange(final String channel, final String channelName) throws ConfigurationException {
        sendIrChannelChange(channel, channelName, -1);
    }

    /**
     * A remoteId of -1 leaves the key out, so sendMessage substitutes the configured remote ID.
     */
    public void sendIrChannelChange(final String channel, final String channelName, final long remoteId) throws ConfigurationException {

        if (mIrMessenger != null) {

            Log.d(LOG_TAG, "Channel passed in to sendIrChannelChange: " + channel + " channelName:" + channelName);

            Bundle messageBundle = new Bundle();
            messageBundle.putString(TIBER_BUNDLE_KEY_CHANNEL, channel);
            messageBundle.putString(TIBER_BUNDLE_KEY_CHANNEL_NAME, channelName);
            if (remoteId != -1) {
                messageBundle.putLong(TIBER_BUNDLE_KEY_REMOTEID, remoteId);
            }
            sendMessage(MESSAGE_CHANNELJUMP, 0, messageBundle);
        }
    }

    /**
     * isContinuous becomes arg1: 1 for continuous, 0 for a single step.
     */
    public void sendIrVolumeDown(boolean isContinuous) throws ConfigurationException {
        sendVolume(MESSAGE_VOLUMEDOWN, isContinuous);
    }

    public void sendIrVolumeUp(boolean isContinuous) throws ConfigurationException {
        sendVolume(MESSAGE_VOLUMEUP, isContinuous);
    }

    public void sendStopContinuous() throws ConfigurationException {
        sendMessage(MESSAGE_STOP_CONTINUE);
    }

    public void sendIrVolumeMute() throws ConfigurationException {
        sendMessage(MESSAGE_VOLUMEMUTE);
    }

    public void sendIrVolumeMute(final long remoteId) throws ConfigurationException {
        sendMessage(MESSAGE_VOLUMEMUTE, remoteId);
    }

    public void sendIrInputToggle() throws ConfigurationException {
        sendMessage(MESSAGE_INPUT_TOGGLE);
    }

    public void sendIrRenameRemote(final long remoteId, final String newName) throws ConfigurationException {
        com.htc.videohub.engine.Log.d(LOG_TAG, "sendIrRenameRemote " + remoteId + ", newName " + newName);

        Bundle bundle = new Bundle();
        bundle.putLong(TIBER_BUNDLE_KEY_REMOTEID, remoteId);
        bundle.putString(TIBER_BUNDLE_KEY_ROOMNAME, newName);

        sendMessage(MESSAGE_RENAME_ROOM, 0, bundle);
    }

    public void sendIrDeleteRemote(final long remoteId) throws ConfigurationException {
        com.htc.videohub.engine.Log.d(LOG_TAG, "sendIrDeleteRemote " + remoteId);

        Bundle bundle = new Bundle();
        bundle.putLong(TIBER_BUNDLE_KEY_REMOTEID, remoteId);
        bundle.putBoolean(TIBER_BUNDLE_KEY_DELETEALL, false);

        sendMessage(MESSAGE_REMOVE_ROOM, 0, bundle);
    }

    /**
     * Passing false for setRemoteId sends the given ID unchanged, even -1, and skips the
     * configuration check that other commands go through.
     */
    public void sendIrDeleteAllRemotes(final long remoteId) throws ConfigurationException {
        com.htc.videohub.engine.Log.d(LOG_TAG, "sendIrDeleteAllRemotes " + remoteId);

        Bundle bundle = new Bundle();
        bundle.putLong(TIBER_BUNDLE_KEY_REMOTEID, remoteId);
        bundle.putBoolean(TIBER_BUNDLE_KEY_DELETEALL, true);

        sendMessage(MESSAGE_REMOVE_ROOM, 0, bundle, false);
    }

    private void sendVolume(final int direction, final boolean isContinuous) throws ConfigurationException {
        sendMessage(direction, isContinuous ? 1 : 0);
    }

    private void sendKey(final int key) throws ConfigurationException {
        sendMessage(MESSAGE_KEY, key);
    }

    /**
     * A remoteId of -1 is treated by sendMessage as unset and replaced with the configured ID.
     */
    private void sendMessage(int message, final long remoteId) throws ConfigurationException {

        final Bundle data = new Bundle();
        data.putLong(TIBER_BUNDLE_KEY_REMOTEID, remoteId);

        sendMessage(message, 0, data);
    }

    private void sendMessage(final int message) throws ConfigurationException {
        sendMessage(message, 0, null);
    }

    private void sendMessage(final int message, final int arg1) throws ConfigurationException {
        sendMessage(message, arg1, null);
    }

    private void sendMessage(final int message, final int arg1, final Bundle b) throws ConfigurationException {
        sendMessage(message, arg1, b, true);
    }

    /**
     * Sends one command when connected. Unless setRemoteId is false, a missing or -1 remote ID is
     * replaced with the configured one; if configuration is not ready the command is dropped, and
     * if the configured ID is -1 a ConfigurationException is thrown. A RemoteException from the
     * service is printed and not rethrown.
     */
    private void sendMessage(final int message, final int arg1, final Bundle b, final boolean setRemoteId) throws ConfigurationException {
        // Never send a message while the service is not connected
        if (mIrMessenger != null) {
            // Add our correct remote ID to every message
            Bundle bundle = b == null ? new Bundle() : b;

            // getLong returns the -1 default when the key is absent, so an absent key and an
            // explicit -1 are handled the same way.
            if (setRemoteId && bundle.getLong(TIBER_BUNDLE_KEY_REMOTEID, -1) == -1) {

                // if nothing was specified in the bundle, try to use the
                // appropriate remote ID
                assert mEngineContext.getPeelConfiguration() != null;
                if (mEngineContext.getPeelConfiguration() == null || !mEngineContext.getPeelConfiguration().isConfigured()) {
                    // Not configured yet, so nothing is sent
                    return;
                } else {
                    long id = mEngineContext.getPeelConfiguration().getIrRemoteId();
                    if (id == -1) {

                        throw new ConfigurationException("Invalid remote ID when sending IR message");

                    } else {
                        bundle.putLong(TIBER_BUNDLE_KEY_REMOTEID, id);
                    }
                }
            }

            // arg2 is always 0; any parameter beyond arg1 travels in the Bundle.
            Message msg = Message.obtain(null, message, arg1, 0);
            msg.setData(bundle);
            try {
                mIrMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // --------------------------------------------------
    // IR connection management functions
    // --------------------------------------------------

    public void addIrManagerListener(IrManagerUpdateListener responseHandler) {
        // A listener added after the connection is called right away, so it does not miss the
        // one-time notification.
        mIrCompleteListeners.add(responseHandler);

        if (mIrMessenger != null) {
            // If the service is already available then immediately call the
            // listener
            responseHandler.onIRConnected();
        }
    }

    public void removeIrManagerListener(IrManagerUpdateListener responseHandler) {
        mIrCompleteListeners.remove(responseHandler);
    }

    public void notifyIrConnected() {
        if (mIrMessenger != null) {
            // Walking the list backwards by index lets a listener remove itself during its
            // callback without causing any remaining listener to be skipped.
            for (int i = mIrCompleteListeners.size() - 1; i >= 0; i--) {
                mIrCompleteListeners.get(i).onIRConnected();
            }
        }
    }

    // --------------------------------------------------
    // IR tracking info functions
    // --------------------------------------------------

    /**
     * Notify Tiber of our current country code.
     */
    public void notifyCountryCodeChanged(final String countryCode) {
        // Each notify method sends a Bundle holding only the value that changed; sendTrackingInfo
        // adds no remote ID.
        Bundle b = new Bundle();
        b.putString(TIBER_BUNDLE_KEY_COUNTRYCODE, countryCode);
        sendTrackingInfo(b);
    }

    /**
     * Notify Tiber of our current user ID.
     */
    public void notifyUserIdChanged(final String userId) {
        Bundle b = new Bundle();
        b.putString(TIBER_BUNDLE_KEY_USERID, userId);
        sendTrackingInfo(b);
    }

    /**
     * Notify Tiber of our current provider ID.
     */
    public void notifyProviderIdChanged(final String providerId) {
        Bundle b = new Bundle();
        b.putString(TIBER_BUNDLE_KEY_PROVIDERID, providerId);
        sendTrackingInfo(b);
    }

    /**
     * Notify Tiber of our new session ID.
     */
    public void notifyPeelTrackingSessionIdChanged(final String sessionId) {
        Bundle b = new Bundle();
        b.putString(TIBER_BUNDLE_KEY_SESSIONID, sessionId);
        sendTrackingInfo(b);
    }

    /**
     * Notify Tiber of the current tracking context.
     */
    public void notifyPeelTrackingContextIdChanged(final int contextId) {
        Bundle b = new Bundle();
        b.putInt(TIBER_BUNDLE_KEY_CONTEXTID, contextId);
        sendTrackingInfo(b);
    }

    /*
     * Notify alwaysReadyChanged event
     */
    public void notifyAlwaysReadyChange(final boolean alwaysReadyTurnedOn, final boolean alwaysReadyShowDialog) {
        final Bundle b = new Bundle();
        b.putBoolean(TIBER_BUNDLE_KEY_ALWAYSREADY_TURNEDON, alwaysReadyTurnedOn);
        b.putBoolean(TIBER_BUNDLE_KEY_ALWAYSREADY_SHOWDIALOG, alwaysReadyShowDialog);
        sendTrackingInfo(b);
    }

    /**
     * Notify Tiber of the current state of all tracking variables.
     */
    private void notifyTiberOfStartupState() {
        // Runs on every connection. If configuration is not ready it sends nothing; otherwise
        // country code, user ID, session ID and tracking context ID go together in one
        // MESSAGE_TRACKING_INFO message.
        Bundle b = new Bundle();

        assert mEngineContext.getPeelConfiguration() != null;
        if (mEngineContext.getPeelConfiguration() == null || !mEngineContext.getPeelConfiguration().isConfigured()) {
            return;
        }

        b.putString(TIBER_BUNDLE_KEY_COUNTRYCODE, mEngineContext.getPeelConfiguration().getCountryCode());
        b.putString(TIBER_BUNDLE_KEY_USERID, mEngineContext.getPeelConfiguration().getUserId());

        b.putString(TIBER_BUNDLE_KEY_SESSIONID, mEngineContext.getPeelTracker().getSessionId());
        b.putInt(TIBER_BUNDLE_KEY_CONTEXTID, mEngineContext.getPeelTracker().getTrackingContext().getValue());

        sendTrackingInfo(b);
    }

    /**
     * Like sendMessage but without remote ID handling or configuration checks; the message is
     * dropped if the service is not bound.
     */
    private void sendTrackingInfo(final Bundle b) {

        if (mIrMessenger != null) {
            Message msg = Message.obtain(null, MESSAGE_TRACKING_INFO, 0, 0);
            msg.setData(b);
            try {
                mIrMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks whether the accessory module is connected.
     */
    public boolean isModuleConnected(Context context) {
        return LiteLRSupport.isModuleConnected(context);
    }

    // --------------------------------------------------
    // IR history utilities
    // --------------------------------------------------

    public class HistoryEntry {

        /*
         * please maintain data-format compatibility
         */

        private static final String CHANNEL_NUMBER = "channel_number";
        private static final String TITLE = "title";
        private static final String IMAGE_URL = "image_url";
        private static final String CHANNEL_CALLSIGN = "channel_callsign";
        private static final String CONTENT_ID = "content_id";
        private static final String END_TIME = "end_time";

        /**
         * Invariant enforced by validate: title and channel number are non-empty, and an end time
         * exists exactly when a content ID does, in which case a call sign is also required.
         */
        private String mTitle;
        private String mImageUrl;
        private String mChannelNumber;
        private String mChannelCallSign;
        private String mContentId;
        private Time mEndTime;

        /*
         * this constructor does 2 things: 1. select keys we are interested in. 2. map the keys to local variables
         */
        public HistoryEntry(final BaseResult lro) {
            // A channel result gives an entry that never expires. Any other result type leaves
            // every field null, so validate fails and the constructor throws.
            if (lro instanceof ChannelResult) {
                mTitle = lro.getString("channelName");
                mImageUrl = lro.getString("channelImageURL");
                mChannelNumber = lro.getString("channelMappedNumber");
                mChannelCallSign = lro.getString("channelCallSign");
                mContentId = null;
                mEndTime = null;
            } else if (lro instanceof ScheduleResult) {
                mTitle = lro.getString("showTitle");
                mImageUrl = lro.getString("VideoImageURL");
                mChannelNumber = lro.getString("channelMappedNumber");
                mChannelCallSign = lro.getString("channelCallSign");
                mContentId = lro.getString("videoID");
                // An empty video ID is normalised to null so the entry is treated as a channel
                // entry; the show end time is then ignored.
                if (Utils.isStringNullOrEmpty(mContentId)) {
                    mContentId = null;
                }
                mEndTime = mContentId == null ? null : ((ScheduleResult) lro).getShowEndTime();
            }

            if (!validate()) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Reads one JSON object written by toJSON. An unknown key, or a combination that breaks
         * the invariant, throws IllegalArgumentException.
         */
        public HistoryEntry(final JsonReader jr) throws IOException {
            jr.beginObject();
            while (jr.hasNext()) {
                final String name = jr.nextName();

                if (name.equals(TITLE)) {
                    mTitle = jr.nextString();
                } else if (name.equals(IMAGE_URL)) {
                    // toJSON always writes the image URL, even when it is null, so a JSON null has
                    // to be accepted here.
                    if (jr.peek() == JsonToken.NULL) {
                        jr.nextNull();
                    } else {
                        mImageUrl = jr.nextString();
                    }
                } else if (name.equals(CHANNEL_NUMBER)) {
                    mChannelNumber = jr.nextString();
                } else if (name.equals(CHANNEL_CALLSIGN)) {
                    mChannelCallSign = jr.nextString();
                } else if (name.equals(CONTENT_ID)) {
                    mContentId = jr.nextString();
                } else if (name.equals(END_TIME)) {
                    mEndTime = new Time();
                    // An unparseable end time becomes null; if a content ID is present, validate
                    // then rejects the entry.
                    if (!mEndTime.parse3339(jr.nextString())) {
                        mEndTime = null;
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }

            jr.endObject();

            if (!validate()) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Title, image URL and channel number are always written; the other keys appear only when
         * they are non-null. The key names must remain readable by the JsonReader constructor.
         */
        public void toJSON(final JsonWriter jw) throws IOException {
            jw.beginObject();
            jw.name(TITLE).value(mTitle);
            jw.name(IMAGE_URL).value(mImageUrl);
            jw.name(CHANNEL_NUMBER).value(mChannelNumber);
            if (mChannelCallSign != null) {
                jw.name(CHANNEL_CALLSIGN).value(mChannelCallSign);
            }
            if (mContentId != null) {
                jw.name(CONTENT_ID).value(mContentId);
            }
            if (mEndTime != null) {
                jw.name(END_TIME).value(mEndTime.format3339(false));
            }
            jw.endObject();
        }

        /*
         * mEndTime is considerred null iff mContentId is null
         */
        private boolean validate() {
            // A schedule entry with a content ID and end time but no call sign fails, as does a
            // channel entry with no content ID that still has an end time.
            return !Utils.isStringNullOrEmpty(mTitle) && !Utils.isStringNullOrEmpty(mChannelNumber) &&
                    (Utils.isStringNullOrEmpty(mContentId) ? (mEndTime == null)
                            : (!Utils.isStringNullOrEmpty(mChannelCallSign) && mEndTime != null));
        }

        public Time getEndTime() {
            return mEndTime;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getChannelNumber() {
            return mChannelNumber;
        }

        public String getChannelCallSign() {
            return mChannelCallSign;
        }

        public String getContentId() {
            return mContentId;
        }

        /*
         * any item with same channel number will be considered the same
         */
        @Override
        public boolean equals(Object obj) {
            // Equality uses only the channel number, so the same channel from a channel result and
            // from a schedule result counts as one entry.
            boolean ret = false;
            if (obj != null) {
                if (this == obj) {
                    ret = true;
                } else {
                    if (obj instanceof HistoryEntry) {
                        final HistoryEntry entry = (HistoryEntry) obj;
                        ret = TextUtils.equals(this.getChannelNumber(), entry.getChannelNumber());
                    }
                }
            }

            return ret;
        }

        @Override
        public int hashCode() {
            // validate guarantees a non-empty channel number, so this never dereferences null for
            // a constructed entry.
            return getChannelNumber().hashCode();
        }
    }

    /**
     * The whole list goes to a temp file first, and the rename replaces the live file only after
     * the writer is closed. Any I/O error is printed and the previous file is left in place.
     */
    private void persistIrHistory() {
        synchronized (mIrHistory) {
            try {
                // Write out to a temp file, and then move it over the existing content file.
                final File tmpFile = mEngineContext.getContext().getFileStreamPath(IR_HISTORY_FILE + TEMP_FILE_EXTENSION);

                JsonWriter jw = new JsonWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile))));
                try {
                    jw.beginArray();
                    for (HistoryEntry entry : mIrHistory) {
                        entry.toJSON(jw);
                    }
                    jw.endArray();
                } finally {
                    jw.close();
                }

                final File realFile = mEngineContext.getContext().getFileStreamPath(IR_HISTORY_FILE);
                tmpFile.renameTo(realFile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A missing file means an empty history. If an entry fails to parse, entries read before it
     * are kept, the rest of the file is skipped, and the expiry sweep below is skipped as well.
     */
    private void loadIrHistory() {
        synchronized (mIrHistory) {
            try {
                final File file = mEngineContext.getContext().getFileStreamPath(IR_HISTORY_FILE);
                if (file.exists()) {
                    JsonReader jr = new JsonReader(new BufferedReader(new InputStreamReader(new FileInputStream(file))));
                    try {
                        jr.beginArray();

                        while (jr.hasNext()) {
                            HistoryEntry entry = new HistoryEntry(jr);
                            mIrHistory.add(entry);
                        }

                        jr.endArray();
                    } finally {
                        jr.close();
                    }
                }

                // Drops shows that ended while the app was not running; the file itself is
                // rewritten only on the next change or expiring read.
                clearExpiredIrHistory();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
