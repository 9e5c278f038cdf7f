/*
 * Builds and holds the engine's shared managers and media sources, and tracks setting changes
 * through counters. createEngineContext makes a context and starts initialization. In debug mode
 * the managers are built at once with test configuration URLs. Otherwise an
 * ApplicationConfiguration fetch runs, and its DeviceManagerCallbacks build the managers on
 * success, or on failure while the context is still open. Either way the outcome reaches the
 * EngineContextInitializationCallback on the main looper, and the returned
 * EngineContextIntializationFuture can cancel the fetch and silence that callback. Afterwards
 * updateSettingsState bumps counters that each SettingsMonitor compares against its own snapshot.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.htc.cs.util.model.BasicModelCallbacks;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.provider.EspnMediaSource;
import com.htc.videohub.engine.data.provider.FacebookContentWrapper;
import com.htc.videohub.engine.data.provider.FamilyContentWrapper;
import com.htc.videohub.engine.data.provider.HtcSocialContentWrapper;
import com.htc.videohub.engine.data.provider.LocalContentWrapper;
import com.htc.videohub.engine.data.provider.NewsContentWrapper;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.PeelURLs;
import com.htc.videohub.engine.data.provider.SocialContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TwitterContentWrapper;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds one instance of each manager for one engine binding. The getters assume
 * finishInitialization has already run: the asserted ones fail under assertions, and the others
 * return null until then.
 */
public class EngineContext
{
    /**
     * Cleared by EngineContextIntializationFuture.cancel, and every posted runnable re-checks it,
     * so a cancelled initialization reports nothing to its listener.
     */
    private EngineContextInitializationCallback mCallback;
    /**
     * Bound to the main looper, so both initialization callbacks reach the listener on the UI
     * thread even when the configuration callbacks arrive on another thread.
     */
    private Handler mCallbackHandler = new Handler( Looper.getMainLooper() );

    private Engine mEngine;
    private MediaSourceManager mMediaSourceManager;
    private SearchManager mSearchManager;
    private FavoriteManager mFavoriteManager;
    private ImageManager mImageManager;
    private IrManager mIrManager;
    private ConfigurationManager mConfigurationManager;
    private ConfigurationUrls mConfigurationUrls;
    private ReminderManager mReminderManager;
    private HttpQueryWrapper mHttpQueryWrapper;
    private ImageUrlPicker mImageUrlPicker;
    private PeelConfiguration mPeelConfiguration;
    private PeelURLs mPeelUrls;
    private CalendarManager mCalendarManager;
    private PeelTracker mPeelTracker;
    private ScanAlarm mScanAlarm;
    private QuickTipManager mQuickTipManager;
    private HiddenShowManager mHiddenShowManager;
    private RoomManager mRoomManager;
    private PrecacheManager mPrecacheManager;
    private OnDemandManager mOnDemandManager;
    private HashTagManager mHashTagManager;
    private NotificationAlarmManager mNotificationAlarmManager;

    /**
     * Change counters rather than values: they only grow, and SettingsMonitor detects a change by
     * comparing them for inequality against its saved copy.
     */
    protected int mOobeState;
    protected int mFavoriteState;
    protected int mFavoriteChanState;
    protected int mFavoriteShowState;
    protected int mFavoriteSportsTeamState;
    protected int mFilterSportsLeagueState;
    protected int mReminderState;
    protected int mNetworkState;
    protected int mHiddenShowState;
    protected int mChannelState;
    protected int mActiveRoomState;

    /**
     * A group of types meant to be passed together to
     * SettingsMonitor.hasChanged(SettingStateType[]), which reports true if any one of them moved.
     */
    public static final SettingStateType[] OOBE_FAV_REMINDER_CHANNEL_STATES =
        new SettingStateType[]{
            SettingStateType.SettingStateOobeCompleted,
            SettingStateType.SettingStateFavorites,
            SettingStateType.SettingStateReminders,
            SettingStateType.SettingStateChannelChange,
            SettingStateType.SettingStateActiveRoom,
            SettingStateType.SettingStateHiddenShows,
        };

    public static final SettingStateType[] OOBE_AND_CHANNEL_CHANGED_STATES =
        new SettingStateType[]{
            SettingStateType.SettingStateOobeCompleted,
            SettingStateType.SettingStateFavoriteChan,
            SettingStateType.SettingStateChannelChange,
            SettingStateType.SettingStateActiveRoom,
        };

    /**
     * Each value selects one counter in updateSettingsState and SettingsMonitor.hasChanged.
     * SettingStateFavorites has no update of its own: five finer types (channel, show, sports
     * team, league filter and hidden shows) each bump it as well.
     */
    public enum SettingStateType
    {
        SettingStateNetworkConnect,
        SettingStateOobeCompleted,
        SettingStateFavorites,
        SettingStateFavoriteChan,
        SettingStateFavoriteShow,
        SettingStateFavoriteSportsTeam,
        SettingStateFilterSportsLeague,
        SettingStateReminders,
        SettingStateHiddenShows,
        SettingStateChannelChange,
        SettingStateActiveRoom;
    }

    /**
     * Both methods are invoked through mCallbackHandler and only while mCallback is still set. The
     * failure method can receive null when the configuration fetch is cancelled.
     */
    public interface EngineContextInitializationCallback {
        public void onEngineContextIntitialized( EngineContext context );
        public void onEngineContextIntitializationFailed( EngineBindFailedException ex );
    }

    /**
     * Package-level entry point: builds a context around the callback and returns the future from
     * startInitialization, through which the caller can cancel.
     */
    static Future<Void> createEngineContext(Engine engine, EngineContextInitializationCallback callback) {

        EngineContext engineContext = new EngineContext(callback);
        return engineContext.startInitialization(engine);
    }

    /**
     * Chooses between synchronous test initialization and an asynchronous configuration fetch. The
     * returned future wraps the fetch future only in the second case; with none set, it reports
     * done and cannot be cancelled.
     */
    protected Future<Void> startInitialization(Engine engine) {

        mOobeState = 0;
        mFavoriteState = 0;
        mReminderState = 0;
        mChannelState = 0;

        mEngine = engine;

        EngineContextIntializationFuture future = new EngineContextIntializationFuture();

        // Debug mode skips the configuration fetch entirely: finishInitialization runs on the
        // calling thread before this method returns, and only the listener notification is
        // deferred to the main looper.
        if ( Engine.getDebugMode() ) {
            mConfigurationUrls = new TestApplicationConfiguration();

            try {
                finishInitialization();
                mCallbackHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onEngineContextIntitialized( EngineContext.this );
                        }
                    }
                } );
            }
            catch (final MediaSourceException e) {
                mCallbackHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onEngineContextIntitializationFailed( new EngineBindFailedException( e ) );
                        }
                    }
                } );
            }
        }
        else {
            // The configuration object is stored before the fetch starts, because onDestroy relies
            // on it to dispose a fetch that is still pending and onFail checks it to see whether
            // the context is still open.
            ApplicationConfiguration appConfig = new ApplicationConfiguration( engine );
            mConfigurationUrls = appConfig;

            try {
                // The fetch result arrives through DeviceManagerCallbacks, which finish
                // initialization. Storing its future lets cancel, isCancelled and isDone forward
                // to it.
                future.setDMFuture( appConfig.fetch( Bundle.EMPTY, new DeviceManagerCallbacks() ) );
            }
            catch (final Exception e) {
                mCallbackHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onEngineContextIntitializationFailed( new EngineBindFailedException( e ) );
                        }
                    }
                } );
            }
        }

        return future;
    }

    /**
     * Only stores the listener; startInitialization has to follow before any getter is usable.
     */
    protected EngineContext(EngineContextInitializationCallback callback) {

        mCallback = callback;
    }

    /**
     * Construction order follows the arguments: mPeelUrls before ImageUrlPicker, mHttpQueryWrapper
     * before ImageManager and the wrappers that take it, mConfigurationManager before
     * QuickTipManager, RoomManager and OnDemandManager, and mPeelTracker before OnDemandManager. A
     * MediaSourceException thrown partway leaves the later fields null.
     */
    private void finishInitialization() throws MediaSourceException {

        mMediaSourceManager = new MediaSourceManager();
        mConfigurationManager = new ConfigurationManager(this);
        // Built through the overridable factory method, so a subclass can substitute its own IR
        // manager; this is the step declared to throw MediaSourceException.
        mIrManager = createIrManager();
        mPeelConfiguration = new PeelConfiguration(this);
        mFavoriteManager = new FavoriteManager(this);
        mCalendarManager = new CalendarManager(this);
        mReminderManager = new ReminderManager(this);
        mPeelUrls = new PeelURLs(this);
        mImageUrlPicker = new ImageUrlPicker(mPeelUrls, this);
        mSearchManager = new SearchManager(this);
        mHttpQueryWrapper = createHttpQueryWrapper();
        mImageManager = new ImageManager(mEngine, mHttpQueryWrapper);
        mPeelTracker = new PeelTracker(this);
        mQuickTipManager = new QuickTipManager(mConfigurationManager);

        // Every media source gets this context, and the social, news and family wrappers also
        // share the single HTTP wrapper created above, so registration must come after that
        // wrapper exists.
        mMediaSourceManager.registerMediaSource(new PeelContentWrapper(this));
        mMediaSourceManager.registerMediaSource(new TwitterContentWrapper(this));
        mMediaSourceManager.registerMediaSource(new SocialContentWrapper(mHttpQueryWrapper, this));
        mMediaSourceManager.registerMediaSource(new FacebookContentWrapper(this));
        mMediaSourceManager.registerMediaSource(new NewsContentWrapper(mHttpQueryWrapper, this));
        mMediaSourceManager.registerMediaSource(new FamilyContentWrapper(mHttpQueryWrapper, this));
        mMediaSourceManager.registerMediaSource(new LocalContentWrapper(this));
        mMediaSourceManager.registerMediaSource(new EspnMediaSource(this));
        mMediaSourceManager.registerMediaSource(new HtcSocialContentWrapper(this));
        mMediaSourceManager.registerMediaSource(new SportsMediaSource(this));

        mScanAlarm = new ScanAlarm();
        // The scan alarm is armed only when a user configuration exists and reports itself valid;
        // in every other case any alarm left from before is cancelled, so alarm state follows the
        // configuration on each initialization.
        if (mPeelConfiguration != null && mPeelConfiguration.getUserConfiguration() != null && mPeelConfiguration.getUserConfiguration().isValidPeelConfig()) {
            mScanAlarm.setAlarm(mEngine.getApplicationContext());
        }
        else {
            mScanAlarm.cancelAlarm(mEngine.getApplicationContext());
        }

        // These managers are created last; onDestroy tests mPrecacheManager to tell whether
        // initialization got this far.
        mHiddenShowManager = new HiddenShowManager( this );
        mRoomManager = new RoomManager(mEngine, mConfigurationManager);
        mPrecacheManager = new PrecacheManager( this );
        mOnDemandManager = new OnDemandManager( mConfigurationManager, mPeelTracker );
        mHashTagManager = new HashTagManager( this );
        mNotificationAlarmManager = new NotificationAlarmManager( this );

        // The final step, run once every manager and media source is in place.
        mConfigurationManager.ensureUpdatedGenre();
    }

    /**
     * Also runs on a context closed before it resolves, which has no managers yet (the precache
     * manager is made after the IR and room managers).
     */
    public void onDestroy() {

        // Shutdown order is IR manager, then precache manager, then room manager, all reached
        // through the getters.
        if (mPrecacheManager != null) {
            getIrManager().shutdownIrManager();
            getPrecacheManager().onDestroy();
            getRoomManager().onDestroy();
        }

        if ( mConfigurationUrls instanceof ApplicationConfiguration ) {

            // mConfigurationUrls will be dependent on having a valid EngineContext
            // and if it is a DM ApplicationConfiguration, we need it to be able to
            // clear out its pending work if we close before it resolves

            ApplicationConfiguration appConfig = (ApplicationConfiguration)mConfigurationUrls;
            // Clearing the field before dispose also makes a late DeviceManagerCallbacks.onFail
            // skip finishInitialization, because that handler only proceeds while this field is
            // non-null.
            mConfigurationUrls = null;

            try {
                // Any exception from dispose is logged and swallowed, so onDestroy itself never
                // throws from this step.
                appConfig.dispose( null );
            }
            catch (Exception e) {
                Log.e( Engine.LOG_TAG, "Failed to destroy DeviceManager config. This is only really problematic for the automated tests.");
            }
        }
    }

    /**
     * Public and overridable so a subclass can provide a different HTTP wrapper;
     * finishInitialization calls it once and shares the result.
     */
    public HttpQueryWrapper createHttpQueryWrapper() {
        return new HttpQueryWrapper( this );
    }

    /**
     * Called once from finishInitialization. Overriding it changes the IR manager that onDestroy
     * later shuts down.
     */
    public IrManager createIrManager() throws MediaSourceException {
        return new IrManager( this );
    }

    public MediaSourceManager getMediaSourceManager() {
        assert(mMediaSourceManager != null);
        return mMediaSourceManager;
    }

    public SearchManager getSearchManager() {
        assert( mSearchManager != null );
        return mSearchManager;
    }

    public FavoriteManager getFavoriteManager() {
        assert( mFavoriteManager != null );
        return mFavoriteManager;
    }

    public ImageManager getImageManager() {
        assert( mImageManager != null );
        return mImageManager;
    }

    public PeelConfiguration getPeelConfiguration() {
        assert( mPeelConfiguration != null );
        return mPeelConfiguration;
    }

    public IrManager getIrManager() {
        assert( mIrManager != null );
        return mIrManager;
    }

    public ReminderManager getReminderManager() {
        assert( mReminderManager != null );
        return mReminderManager;
    }

    /**
     * Unlike the other getters there is no assert; it dereferences mPeelConfiguration directly, so
     * it needs finishInitialization to have run.
     */
    public ChannelManager getChannelManager() {
        return mPeelConfiguration.getChannelManager();
    }

    public ConfigurationManager getConfigurationManager() {
        assert( mConfigurationManager != null );
        return mConfigurationManager;
    }

    /**
     * Non-null from startInitialization until onDestroy; after onDestroy the assert fails for a
     * DM-backed context.
     */
    public ConfigurationUrls getConfigurationUrls() { assert(mConfigurationUrls != null); return mConfigurationUrls; }

    /**
     * Deletes the configuration database and replaces the manager while holding the database lock,
     * so no other lock holder sees a half-reset store. The OOBE counter is then bumped, which
     * makes monitors report SettingStateOobeCompleted as changed. It also refreshes the precache
     * manager, so it needs initialization to be finished.
     */
    public void deleteConfigurationManager() {
        if (mEngine != null) {
            synchronized( ConfigurationManager.getDatabaseLock()) {
                mEngine.deleteDatabase(ConfigurationDatabaseHelper.getStaticDatabaseName());
                mConfigurationManager = new ConfigurationManager(this);
                updateSettingsState(SettingStateType.SettingStateOobeCompleted);
            }
        }
    }

    public ImageUrlPicker getImageUrlPicker() {
        assert( mImageUrlPicker != null );
        return mImageUrlPicker;
    }

    public HttpQueryWrapper getHttpQueryWrapper() {
        assert( mHttpQueryWrapper != null );
        return mHttpQueryWrapper;
    }

    public PeelURLs getPeelUrls() {
        assert( mPeelUrls != null );
        return mPeelUrls;
    }

    /**
     * The engine is returned directly as the Android Context.
     */
    public Context getContext() {
        assert( mEngine != null );
        return mEngine;
    }

    public PeelTracker getPeelTracker() {
        return mPeelTracker;
    }

    public ScanAlarm getScanAlarm() {
        assert( mScanAlarm != null );
        return mScanAlarm;
    }

    public CalendarManager getCalendarManager() {
        assert( mCalendarManager != null );
        return mCalendarManager;
    }

    public QuickTipManager getQuickTipManager() { return mQuickTipManager; }

    public HiddenShowManager getHiddenShowManager() { return mHiddenShowManager; }

    public RoomManager getRoomManager() {
        return mRoomManager;
    }

    public PrecacheManager getPrecacheManager() { return mPrecacheManager; }

    public OnDemandManager getOnDemandManager() { return mOnDemandManager; }

    public HashTagManager getHashTagManager() { return mHashTagManager; }

    public NotificationAlarmManager getNotificationAlarmManager() { return mNotificationAlarmManager; }

    /**
     * Bumps the counter(s) for one setting type, then refreshes the precache manager. Because
     * mPrecacheManager is dereferenced without a check, this must only be called after
     * finishInitialization has completed. Example: with mFavoriteState at 3,
     * SettingStateFavoriteShow raises mFavoriteShowState and mFavoriteState to 4, so monitors
     * watching either type see a change.
     */
    public void updateSettingsState( SettingStateType type ) {
        switch ( type ) {
            case SettingStateNetworkConnect:
                ++mNetworkState;
                break;
            case SettingStateOobeCompleted:
                ++mOobeState;
                break;
            case SettingStateFavorites:
                // Callers must use one of the specific favorite types. With assertions off, no
                // counter moves here but the precache refresh below still runs.
                assert false : "Ambiguous favorites setting";
                break;
            case SettingStateFavoriteChan:
                ++mFavoriteChanState;
                ++mFavoriteState;
                break;
            case SettingStateFavoriteShow:
                ++mFavoriteShowState;
                ++mFavoriteState;
                break;
            case SettingStateFavoriteSportsTeam:
                ++mFavoriteSportsTeamState;
                ++mFavoriteState;
                break;
            case SettingStateFilterSportsLeague:
                ++mFilterSportsLeagueState;
                ++mFavoriteState;
                break;
            case SettingStateReminders:
                ++mReminderState;
                break;
            case SettingStateHiddenShows:
                ++mHiddenShowState;
                ++mFavoriteState;
                break;
            case SettingStateChannelChange:
                ++mChannelState;
                break;
            case SettingStateActiveRoom:
                ++mActiveRoomState;
                break;
            default:
                assert false;
        }

        // Runs for every type, including the asserted branches when assertions are disabled.
        mPrecacheManager.refresh();
    }

    public int getNetworkState() { return mNetworkState; }

    public int getOobeState() { return mOobeState; }

    public int getFavoriteState() { return mFavoriteState; }

    public int getReminderState() { return mReminderState; }

    /**
     * Package-private abstract method, so only code in this package can implement it.
     */
    public abstract static class SettingsMonitorListener {
        abstract void onSettingStateChanged( SettingStateType type );
    }

    /**
     * Inner class: its field initializers copy the outer counters when the monitor is constructed,
     * so a new monitor reports no change until a later updateSettingsState call. Each monitor
     * keeps its own copy, so several monitors can each see the same change once.
     */
    public class SettingsMonitor {
        private int mLocalOobeState = mOobeState;
        private int mLocalFavoriteState = mFavoriteState;
        private int mLocalFavoriteChanState = mFavoriteChanState;
        private int mLocalFavoriteShowState = mFavoriteShowState;
        private int mLocalFavoriteSportsTeamState = mFavoriteSportsTeamState;
        private int mLocalFilterSportsLeagueState = mFilterSportsLeagueState;
        private int mLocalNetworkState = mNetworkState;
        private int mLocalReminderState = mReminderState;
        private int mLocalHiddenShowState = mHiddenShowState;
        private int mLocalChannelMappingState = mChannelState;
        private int mLocalActiveRoomState = mActiveRoomState;
        // We could imagine that we might integrate another "Engine" level message broker like signals
        // that would make it so we did not have to poll for settings states. So that we could then
        // have the settings state return back the info like change time and freshness.

        public boolean hasChanged( SettingStateType[] types ) {
            // Uses |= rather than stopping at the first hit so that every listed type is checked
            // and its snapshot advanced. Stopping early would leave later types to report the same
            // change again on the next call. An empty array returns false.
            boolean hasChanged = false;
            for (SettingStateType type : types) {
                boolean currentTypeHasChanged = hasChanged(type);
                if ( currentTypeHasChanged ) {
                    Log.d( "REFRESH", type + ": " + currentTypeHasChanged );
                }
                hasChanged |= currentTypeHasChanged;
            }
            return hasChanged;
        }

        /**
         * Reports whether the counter for this type moved since this monitor last looked, and
         * records the current value so the same change is reported only once. Example: snapshot 3,
         * counter 5 returns true and stores 5; a second call returns false.
         */
        public boolean hasChanged(SettingStateType type) {
            // Starts true and each branch clears it when the counter matches, so only a mismatch
            // leaves it true.
            boolean hasChanged = true;

            switch ( type ) {
                case SettingStateNetworkConnect:
                    if ( mLocalNetworkState != mNetworkState ) {
                        mLocalNetworkState = mNetworkState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateOobeCompleted:
                    if ( mLocalOobeState != mOobeState ) {
                        mLocalOobeState = mOobeState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateFavorites:
                    if ( mLocalFavoriteState != mFavoriteState) {
                        mLocalFavoriteState = mFavoriteState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateFavoriteChan:
                    if ( mLocalFavoriteChanState != mFavoriteChanState ) {
                        mLocalFavoriteChanState = mFavoriteChanState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateFavoriteShow:
                    if ( mLocalFavoriteShowState != mFavoriteShowState ) {
                        mLocalFavoriteShowState = mFavoriteShowState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateFavoriteSportsTeam:
                    if ( mLocalFavoriteSportsTeamState != mFavoriteSportsTeamState ) {
                        mLocalFavoriteSportsTeamState = mFavoriteSportsTeamState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateFilterSportsLeague:
                    if ( mLocalFilterSportsLeagueState != mFilterSportsLeagueState ) {
                        mLocalFilterSportsLeagueState = mFilterSportsLeagueState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateReminders:
                    if ( mLocalReminderState != mReminderState ) {
                        mLocalReminderState = mReminderState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateHiddenShows:
                    if ( mLocalHiddenShowState != mHiddenShowState ) {
                        mLocalHiddenShowState = mHiddenShowState;
                    } else {
                        hasChanged = false;
                    }
                    break;
                case SettingStateChannelChange:
                    if ( mLocalChannelMappingState != mChannelState ) {
                        mLocalChannelMappingState = mChannelState;
                    }
                    else {
                        hasChanged = false;
                    }
                    break;
                // A zero snapshot is treated as unknown: the first call only records the current
                // value and returns false, however far the counter has moved. Example: a monitor
                // made while mActiveRoomState is 0, after two updates, returns false once and
                // stores 2; a third update then makes the next call return true.
                case SettingStateActiveRoom:
                    if ( mLocalActiveRoomState != 0) {
                        if (mLocalActiveRoomState != mActiveRoomState) {
                            mLocalActiveRoomState = mActiveRoomState;
                        } else {
                            hasChanged = false;
                        }
                    }
                    else {
                        mLocalActiveRoomState = mActiveRoomState;
                        hasChanged = false;
                    }
                    break;
                default:
                    // With assertions off, an unknown type counts as unchanged rather than
                    // failing.
                    assert false;
                    hasChanged = false;
            }

            return hasChanged;
        }
    }

    /**
     * Receives the outcome of the ApplicationConfiguration fetch started in startInitialization.
     * Success and failure both try to finish initialization, and all listener calls go through
     * mCallbackHandler.
     */
    private class DeviceManagerCallbacks extends BasicModelCallbacks<ApplicationConfiguration> {
        /**
         * Only logs; initialization waits for onSuccess, onFail or onCancelled.
         */
        public void onBefore( ApplicationConfiguration model, Bundle options ) {
            Log.d( Engine.LOG_TAG, "DM onBefore" );
        }

        public void onFail( ApplicationConfiguration model, Bundle options, Exception ex ) {

            // NOTE : not all fails are horrible. the config may be stale, but it may
            // still be in a workable state.  so, we should continue initialization here.
            // so EngineBindFailed should be a graver exception that happens later than this during init.

            if ( mConfigurationUrls != null ) {
                Log.e( Engine.LOG_TAG, "DM onFail: " + ex.getMessage() );
                try {
                    finishInitialization();
                    mCallbackHandler.post( new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onEngineContextIntitialized( EngineContext.this );
                            }
                        }
                    } );
                } catch (final MediaSourceException e) {
                    mCallbackHandler.post( new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onEngineContextIntitializationFailed( new EngineBindFailedException( e ) );
                            }
                        }
                    } );
                }
            }
        }

        /**
         * Reports failure with a null exception, so the listener's failure method has to accept
         * null. No managers are built on this path.
         */
        public void onCancelled( ApplicationConfiguration model, Bundle options ) {
            Log.d( Engine.LOG_TAG, "DM onCancelled" );

            mCallbackHandler.post( new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onEngineContextIntitializationFailed( null );
                    }
                }
            } );

        }

        /**
         * Runs finishInitialization on whatever thread the configuration model calls back on; only
         * the listener call is moved to the main looper.
         */
        public void onSuccess( ApplicationConfiguration model, Bundle options ) {
            Log.d( Engine.LOG_TAG, "DM onSuccess" );

            try {
                finishInitialization();
                mCallbackHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onEngineContextIntitialized( EngineContext.this );
                        }
                    }
                } );
            } catch (final MediaSourceException e) {
                mCallbackHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onEngineContextIntitializationFailed( new EngineBindFailedException( e ) );
                        }
                    }
                } );
            }
        }
    }

    /**
     * Handle for a pending initialization. It forwards state to the configuration fetch future
     * when one is set and otherwise behaves as already finished.
     */
    public class EngineContextIntializationFuture implements Future<Void>
    {
        /**
         * Stays null in debug mode or when fetch threw, which is why each method below has a
         * fallback.
         */
        private Future mDMFuture;

        /**
         * Set at most once, from startInitialization, right after the fetch starts.
         */
        public void setDMFuture( Future future ) {
            assert( mDMFuture == null );
            assert( future != null );
            mDMFuture = future;
        }

        /**
         * Lets the holder of the future reach the context before the initialization callback
         * fires.
         */
        public EngineContext getEngineContext() {
            return EngineContext.this;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning)
        {
            // Clearing the listener first means runnables that are already posted do nothing, even
            // if cancelling the fetch fails or comes too late.
            mCallback = null;
            return mDMFuture != null ? mDMFuture.cancel( mayInterruptIfRunning ) : false;
        }

        @Override
        public boolean isCancelled() {
            return mDMFuture != null ? mDMFuture.isCancelled() : false;
        }

        @Override
        public boolean isDone() {
            // With no fetch future, initialization either finished synchronously or failed at
            // once, so the answer is true.
            return mDMFuture != null ? mDMFuture.isDone() : true;
        }

        @Override
        public Void get() throws InterruptedException, ExecutionException {
            // Blocking waits are not offered; the outcome is only delivered through
            // EngineContextInitializationCallback.
            throw new UnsupportedOperationException();
        }

        @Override
        public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            throw new UnsupportedOperationException();
        }
    }

}
