/*
 * Runs an Android service that builds an EngineContext in the background when it is created, then
 * tells bound clients whether that succeeded. Clients bind, receive the single EngineBinder, and
 * register a callback through getService. Callbacks wait in a list until mInitializationCompleted
 * is set, then are posted to the main looper. Start commands and launch-type reports that arrive
 * before the context is ready are wrapped in AsyncTasks and held in mPendingInitializationTasks;
 * when the context succeeds each task re-enters its original method. The getters hand out the
 * context's managers and throw IllegalStateException until isInitialized is true.
 */
package com.htc.videohub.engine;

import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class Engine extends Service implements EngineContext.EngineContextInitializationCallback {

	// ====================================================================================================
	// Constants

    public static final String BOOT_INITIALIZATION = "BootInitialization";
	/**
	 * Tag used by the service's own log calls and by the one-argument logException.
	 */
	public static final String LOG_TAG = Engine.class.getSimpleName();

	/**
	 * Key of the bind-intent extra whose string value is passed to PeelTracker.LaunchType.valueOf
	 * in onBind.
	 */
	public static final String APPLICATION_START = "ApplicationStart";
    public static final String VIDEO_CENTER_PACKAGE_NAME = "com.htc.videohub.ui";
	// ====================================================================================================
    // Debug mode flags

    //The initial value is not used, we're going to initialize this really soon
    private static boolean DEBUG_MODE = false;
    /**
     * Records whether setDebugMode has run, so the assert in getDebugMode can catch a read made
     * before onCreate sets the flag.
     */
    private static boolean DEBUG_MODE_SET = false;

    public static final boolean DEBUG_LOGGING = false;

    /**
     * If assertions are disabled, a read before setDebugMode returns the initial false instead of
     * failing.
     */
    public static final boolean getDebugMode() {
        assert(DEBUG_MODE_SET) : "getDebugMode called without setting calling setDebugMode. This is terrible!";
        return DEBUG_MODE;
    }

    /**
     * onCreate calls this before any EngineContext work starts, so code that runs during
     * initialization sees the final value.
     */
    public static void setDebugMode(boolean isDebug) {
        DEBUG_MODE = isDebug;
        DEBUG_MODE_SET = true;
    }

	// ====================================================================================================
    // Exception helpers

    public static final void logException(Exception e) {
        logException(LOG_TAG, e);
    }

    /**
     * The string concatenation turns the exception into its toString text, the class name and
     * message, for the warning line. printStackTrace then writes the full trace to standard error.
     */
    public static final void logException(String tag, Exception e) {
        Log.w(tag, "" + e);
        e.printStackTrace();
    }

    // ====================================================================================================
	// Members

    /**
     * Internal engine initialization should set this, along with mInitializationCompleted to indicate
     * that the engine has finished with its initialization work.
     */
	private volatile EngineContext mEngineContext;
    /**
     * The failure handed to onEngineInitializationFailed, and the cause attached by
     * getEngineContext; it stays null after a clean start.
     */
    private EngineBindFailedException mException;
    /**
     * Volatile so a write made on one thread is seen by other threads that read it, in
     * postCallback and isInitialized.
     */
    private volatile boolean mInitializationCompleted = false;

    private EngineBinder mEngineBinder;
    private NotificationManager mNotificationManager;
    /**
     * Future returned by EngineContext.createEngineContext. onDestroy cancels it and casts it to
     * EngineContextIntializationFuture to reach the context it is building.
     */
    protected Future<Void> mInitializationFuture;

    /**
     * Starts false in onCreate; setAppIsActive updates it and forwards real changes to the
     * precache manager.
     */
    private boolean mAppIsActive;

    /**
     * Work deferred until the context is ready. Each task is taken from the front and executed in
     * onEngineContextIntitialized, or cancelled in onDestroy.
     */
    private List<AsyncTask<Void, Void, Void>> mPendingInitializationTasks = new ArrayList<AsyncTask<Void, Void, Void>>();

    // ====================================================================================================
    // EngineContext callbacks
    @Override
    public void onEngineContextIntitialized(EngineContext engineContext) {
        Log.d(LOG_TAG, "EngineContext successfully initialized, finishing Engine initialization");
        // The context is stored first and the NotificationManager is built from its configuration
        // and room manager. Each of the three checked exceptions is turned into an
        // EngineBindFailedException and kept in mException.
        try {
            mEngineContext = engineContext;
            mNotificationManager = createNotificationManager(mEngineContext.getPeelConfiguration(), mEngineContext.getRoomManager());
        } catch (DatabaseException e) {
            // The configuration database is unusable. As a last ditch effort, wipe the database
            deleteDatabase(ConfigurationDatabaseHelper.getStaticDatabaseName());
            // The DatabaseException is wrapped so the stored failure keeps its original cause.
            mException = new EngineBindFailedException(e);
        } catch (EngineBindFailedException e) {
            // Store the failure so it can be reported to the callbacks.
            mException = e;
        } catch (MediaSourceException e) {
            mException = new EngineBindFailedException(e);
        }
        // Set before the queue is drained. A replayed onStartCommand or reportAppLoading then sees
        // isInitialized and takes the direct path instead of queueing itself again.
        mInitializationCompleted = true;
        // Tasks run in the order they were queued. Removing each task before it executes means it
        // runs only once and the loop always ends.
        while (mPendingInitializationTasks.size() > 0) {
            mPendingInitializationTasks.remove(0).execute();
        }
        // Answers clients that registered before completion; clients that register later are
        // answered from getService.
        mEngineBinder.postCallback();
    }

    @Override
    public void onEngineContextIntitializationFailed(EngineBindFailedException e) {
        // No context is stored on this path, so isInitialized stays false and postCallback
        // delivers mException to each waiting client.
        Log.d(LOG_TAG, "EngineContext failed to initialize: " + e.getMessage());
        mException = e;
        mInitializationCompleted = true;
        mEngineBinder.postCallback();
    }

    protected void createEngineContext() {
        Log.d(LOG_TAG, "Initiating EngineContext creation");
        // Passes the service twice, and keeps the Future so onDestroy can cancel creation.
        mInitializationFuture = EngineContext.createEngineContext(this, this);
    }

    public EngineContext getEngineContext() {
        // Checks only the context reference, not the completion flag. The thrown exception carries
        // mException as its cause, which is null if no failure has been recorded yet.
        if (mEngineContext == null) {
            throw new IllegalStateException("EngineContext cannot be fetched before initialization has completed", mException);
        }
        return mEngineContext;
    }

	// ====================================================================================================
	// Initialization

	public NotificationManager createNotificationManager(PeelConfiguration peelConfiguration, RoomManager roomManager) throws MediaSourceException {
        // Hands the service in twice alongside the context's configuration and room manager; it
        // may throw MediaSourceException, which onEngineContextIntitialized catches.
        return new NotificationManager(this, this, peelConfiguration, roomManager);
	}

	// ====================================================================================================
	// Service interface

	public static interface EngineInitializationCallbacks {
		/**
		 * Each registered client gets at most one of these two calls, and it runs on the main
		 * thread.
		 */
		void onEngineInitialized(Engine engine);
		void onEngineInitializationFailed(EngineBindFailedException e);
	}

    /**
     * Binder handed out to clients of the service
     */
	public class EngineBinder extends Binder {
		/**
		 * Clients waiting for a result. Every access locks the list itself, because registration
		 * and delivery can happen on different threads.
		 */
		private List<EngineInitializationCallbacks> mCallbacks = new ArrayList<EngineInitializationCallbacks>();
		/**
		 * Bound to the main looper, so callbacks run on the main thread whichever thread calls
		 * postCallback.
		 */
		private Handler mCallbackHandler = new Handler(Looper.getMainLooper());

		/**
		 * Registers the client and then tries delivery at once. After completion the client is
		 * answered immediately; before it, the client waits for the context callback to call
		 * postCallback.
		 */
		public void getService(EngineInitializationCallbacks callbacks) {
			assert(callbacks != null);
			synchronized(mCallbacks) {
				mCallbacks.add(callbacks);
			}
			postCallback();
		}

		/**
		 * Lets a client withdraw before delivery; after delivery the entry has already been
		 * removed, so nothing changes.
		 */
		public void removeCallback(EngineInitializationCallbacks callbacks) {
			assert(callbacks != null);
			synchronized(mCallbacks) {
				mCallbacks.remove(callbacks);
			}
		}

		protected void postCallback() {
			synchronized(mCallbacks) {
				// Before completion this only logs, leaving the registrations in place for the
				// later call.
				if (mInitializationCompleted) {
					Log.d(LOG_TAG, "Engine initialization completed, posting callbacks");
                    // Each callback is removed as it is handled, so a registration is notified at
                    // most once, and a second postCallback finds an empty list.
                    while (mCallbacks.size() > 0) {
                        final EngineInitializationCallbacks callback = mCallbacks.remove(0);
                        Log.d(LOG_TAG, "Informing " + callback.getClass().getSimpleName() + " of Engine initialization state");
                        // Success is judged by isInitialized rather than by mException alone, so a
                        // stored context means a success report.
                        if (isInitialized()) {
                            mCallbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onEngineInitialized(Engine.this);
                                }
                            });
                        } else if (mException != null) {
                            mCallbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // mException is read when the runnable runs on the main
                                    // thread, not when it is posted.
                                    callback.onEngineInitializationFailed(mException);
                                }
                            });

                        }
                    }
				} else {
					Log.d(LOG_TAG, "Engine requested before EngineContext fully initialized");
				}
			}
		}
	}

    public boolean isInitialized() {
        // Requires both the flag and a context. The failure path sets the flag without a context,
        // so this stays false after a failed start.
        return mInitializationCompleted && (mEngineContext != null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            // Report the launch type to PeelTracker
            Bundle extras = intent.getExtras();

            // Only a bind intent that carries the extra triggers a launch report; other binds just
            // receive the binder.
            if ((extras != null) && extras.containsKey(APPLICATION_START)) {
                reportAppLoading(PeelTracker.LaunchType.valueOf(extras.getString(APPLICATION_START)));
            }
        }

        // The same binder instance is returned for every bind.
        return mEngineBinder;
    }

    private void reportAppLoading(final PeelTracker.LaunchType type) {
        // When ready, the launch is reported right away. Otherwise an AsyncTask is queued. When
        // drained, its background step sleeps about 100 ms if the service is still not ready, and
        // onPostExecute calls this method again, which either reports or queues another task.
        if (isInitialized()) {
            getPeelTracker().reportAppLoading(type);
        } else {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if (!isInitialized()) {
                        try {
                            Log.d(LOG_TAG, "Service not initialized... waiting");
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(Void result) {
                    reportAppLoading(type);
                }
            };
            // Only queued here; it is executed when onEngineContextIntitialized drains the list.
            mPendingInitializationTasks.add(task);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG, "Engine.onCreate() called");

        mAppIsActive = false;

        // The binder must exist before createEngineContext, because both context callbacks call
        // mEngineBinder.postCallback.
        mEngineBinder = new EngineBinder();

        // The debug mode flag is set once and only once, here.
        setDebugMode(new UseTestServerChecker(this).getCurrentValue());

        // Started last, after the binder and the debug flag are in place.
        createEngineContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels every task still waiting. cancel(true) on a task that was never executed marks
        // it cancelled, so it cannot be started afterwards.
        for (int i = 0; i < mPendingInitializationTasks.size(); i++) {
            mPendingInitializationTasks.get(i).cancel(true);
        }
        mPendingInitializationTasks.clear();

        // cancel(true) interrupts EngineContext creation that is still in progress. The context is
        // torn down whether or not it has finished starting: one still being built holds the DM
        // configuration model, which the next start registers again.
        if (mInitializationFuture != null) {
            mInitializationFuture.cancel(true);
            ((EngineContext.EngineContextIntializationFuture) mInitializationFuture).getEngineContext().onDestroy();
        }

    	Log.i(LOG_TAG, "Engine.onDestroy() called");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Until initialization finishes, the whole intent is deferred and replayed later with the
        // same arguments, so every branch here may use the managers.
        if (isInitialized()){
        	Log.i(LOG_TAG, "Engine.onStartCommand() called. Id " + startId + ": " + intent);

            boolean delayedStop = false;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String action = intent.getAction();
                // IR command action: brand and command strings plus a device type id, which
                // defaults to -1 when absent, are forwarded to the tracker.
                if (action != null && action.equals("com.htc.intent.action.HTC_SENSE_TV_PEEL_TRACKER")) {
                    String irProtocolName = intent.getStringExtra("IR_BRAND");
                    String irCommandString = intent.getStringExtra("IR_COMMAND");
                    int deviceTypeId = intent.getIntExtra("IR_DEVICE_TYPE_ID", -1);
                    Log.v(LOG_TAG, "Received IR command from Tiber: BRAND=" + irProtocolName + " KEY=" + irCommandString + " DEVICE_TYPE=" + deviceTypeId);
                    mEngineContext.getPeelTracker().reportIrCommand(irProtocolName, irCommandString, deviceTypeId);
                } else if (action != null && action.equals("com.htc.intent.action.HTC_REMOTE_EVENT_TRACKER")) {
                    // The context and event ids default to 0 when the extras are missing; the
                    // string array may be null.
                    int trackingContextId = intent.getIntExtra("peeltrack_context_id", 0);
                    int eventId = intent.getIntExtra("peeltrack_event_id", 0);
                    Log.v(LOG_TAG, "Received IR event track from Tiber: TrackingContextID=" + trackingContextId + " EventID=" + eventId);
                    String [] charParas = intent.getStringArrayExtra("peeltrack_para");
                    mEngineContext.getPeelTracker().reportIrEvent(trackingContextId, eventId, charParas);
                } else if (extras != null) {
                    // A boot start or a ReminderScan extra both trigger a scan for newly available
                    // reminders.
                    if (extras.getBoolean(BOOT_INITIALIZATION, false) || (extras != null && extras.getBoolean("ReminderScan", false))) {
                        // if this is at boot, we should check reminders
                        getReminderManager().scanForNewlyAvailableStuff();
                    }

                    if (extras.getBoolean("NotificationMute", false)) {
                        // delayedStop keeps the service alive until IR connects. The listener then
                        // removes itself, sends mute to the remote, which is 0 if RemoteId is
                        // missing, and stops with this startId. A ConfigurationException still
                        // reaches stopSelf.
                        delayedStop = true;
                        final long remoteId = extras.getLong("RemoteId");
                        getIrManager().addIrManagerListener(new IrManager.IrManagerUpdateListener() {
                            @Override
                            public void onIRConnected() {
                                getIrManager().removeIrManagerListener(this);
                                try {
                                    getIrManager().sendIrVolumeMute(remoteId);
                                } catch (ConfigurationException e) {
                                }
                                stopSelf(startId);
                            }
                        });

                    }

                    // Show and dismiss are separate checks, so an intent carrying both shows the
                    // notification and then dismisses it.
                    if (extras.getBoolean("NotificationShow", false)) {
                        getNotificationManager().showNotification(NotificationService.NotificationType.TV_ACTIVE);
                    }

                    if (extras.getBoolean("NotificationDismiss", false)) {
                        getNotificationManager().dismissNotification(NotificationService.NotificationType.TV_ACTIVE);
                    }

                    if (extras.getBoolean("NotificationDontShow", false)) {
                        try {
                            // ProviderId defaults to 0 when absent. Any exception here is printed
                            // and the dismiss below still runs.
                            final long providerId = extras.getLong("ProviderId");
                            getNotificationManager().setShouldShowConfigurationChangedNotification(false, providerId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The notification must also be dismissed.
                        getNotificationManager().dismissNotification(NotificationService.NotificationType.CONFIGURATION_CHANGED);
                    }

                    if (extras.containsKey("NotificationChannelNumber")) {
                        final String channelNumberString = extras.getString("NotificationChannelNumber", null);
                        final long remoteId = extras.getLong("RemoteId");
                        // A null or missing channel number does nothing. Otherwise the watch is
                        // reported only when both call sign and content id exist, and the channel
                        // change waits for IR like the mute path.
                        if (channelNumberString != null) {
                            String callSign = extras.getString("NotificationCallSign");
                            String contentId = extras.getString("NotificationContentId");
                            if(callSign != null && contentId != null) {
                                getPeelTracker().reportWatchOnTv(PeelTracker.TrackingContext.Notification, contentId, callSign, channelNumberString);
                            }
                            delayedStop = true;
                            getIrManager().addIrManagerListener(new IrManager.IrManagerUpdateListener() {
                                @Override
                                public void onIRConnected() {
                                    getIrManager().removeIrManagerListener(this);
                                    try {
                                        getIrManager().sendIrChannelChange(channelNumberString, null, remoteId);
                                    } catch (ConfigurationException e) {
                                    }
                                    stopSelf(startId);
                                }
                            });
                        }
                    }
                }
            }

            // stopSelf(startId) stops the service only if no later start has arrived. Paths
            // waiting on IR call it from their listener instead.
            if (!delayedStop) {
                stopSelf(startId);
            }
        } else {
            // The background step does nothing. onPostExecute runs after the queue is drained and
            // replays this call with the original intent, flags and startId.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
                @Override
                protected void onPostExecute(Void result) {
                    onStartCommand(intent, flags, startId);
                }
            };
            mPendingInitializationTasks.add(task);
        }
        // The service is not recreated after being killed unless a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Higher levels are checked first. For example, level 80 (COMPLETE) or 60 (MODERATE)
        // clears the image memory cache, 40 (BACKGROUND) trims it with argument 2, and 20
        // (UI_HIDDEN) leaves it alone.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            if (isInitialized()) {
                mEngineContext.getImageManager().clearMemoryCache();
            }
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            if (isInitialized()) {
                mEngineContext.getImageManager().trimMemoryCache(2);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Before initialization there is no image manager to clear, so the call is skipped.
        if (isInitialized()) {
            mEngineContext.getImageManager().clearMemoryCache();
        }
    }

    // ====================================================================================================
    // Helper functions

    public ImageManager getImageManager() {
        // Each getter below applies the same guard: it throws until both the completion flag and
        // the context are set, then delegates to the context.
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getImageManager();
    }

    public SearchManager getSearchManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getSearchManager();
    }

    public FavoriteManager getFavoriteManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getFavoriteManager();
    }

    public ChannelManager getChannelManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getChannelManager();
    }

    public PeelConfiguration getPeelConfiguration() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getPeelConfiguration();
    }

    public ReminderManager getReminderManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getReminderManager();
    }

    public IrManager getIrManager() {
        if (!isInitialized()) {
        	throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getIrManager();
    }

    public ConfigurationManager getConfigurationManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getConfigurationManager();
    }

    public void deleteConfigurationManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        mEngineContext.deleteConfigurationManager();
    }

    public PeelTracker getPeelTracker() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getPeelTracker();
    }

    public HttpQueryWrapper getHttpQueryWrapper() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getHttpQueryWrapper();
    }

    public ImageUrlPicker getImageUrlPicker() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getImageUrlPicker();
    }

    public QuickTipManager getQuickTipManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getQuickTipManager();
    }

    public HiddenShowManager getHiddenShowManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getHiddenShowManager();
    }

    public RoomManager getRoomManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getRoomManager();
    }

    public NotificationManager getNotificationManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        // Returns the service's own field, built in onEngineContextIntitialized, rather than
        // asking the context.
        return mNotificationManager;
    }

    public PrecacheManager getPrecacheManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getPrecacheManager();
    }

    public OnDemandManager getOnDemandManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getOnDemandManager();
    }

    public MediaSourceManager getMediaSourceManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getMediaSourceManager();
    }

    public HashTagManager getHashTagManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getHashTagManager();
    }

    public NotificationAlarmManager getNotificationAlarmManager() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        return mEngineContext.getNotificationAlarmManager();
    }

    public EngineContext.SettingsMonitor createSettingsMonitor() {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        // Creates an inner-class instance tied to the current context.
        return mEngineContext.new SettingsMonitor();
    }

    public void updateSettingsState(EngineContext.SettingStateType settingState) {
        if (!isInitialized()) {
            throw new IllegalStateException("Engine not initialized yet");
        }
        mEngineContext.updateSettingsState(settingState);
    }

    /**
     * @param appIsActive
     */
    public void setAppIsActive(boolean appIsActive) {
        // Acts only on a real change. A change made before initialization is recorded but is not
        // forwarded to the precache manager.
        if (mAppIsActive != appIsActive) {
            Log.d(LOG_TAG, "App Active is: " + appIsActive);
            mAppIsActive = appIsActive;
            if (isInitialized()) {
                mEngineContext.getPrecacheManager().notifyAppActiveChanged(mAppIsActive);
            }
        }
    }

    public boolean getAppIsActive() {
        // Returns the stored value whether or not initialization has finished.
        return mAppIsActive;
    }

}
