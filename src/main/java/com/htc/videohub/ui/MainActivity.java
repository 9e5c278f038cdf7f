/*
 * Hosts the main video screen. It binds to the engine service, passes a chain of startup gates and
 * server checks, then loads the room list and switches fragments as the user picks rooms,
 * categories, genres or searches. onStart starts the engine connection, and both onEngineAvailable
 * and onResume lead into onEngineAvailableAndResumed. That method runs only while resumed and is
 * called again by each asynchronous dialog or time lookup when it finishes. In the Normal state,
 * checkProviderListUpdated, continueMainActivity and queryRoomInfo chain the lineup, on-demand
 * host and channel checks with room loading, which ends in createDropDownItems. Each
 * NavigationListItem pairs a content handler that fills its genre subheaders with a navigation
 * handler that builds or reattaches a fragment through navigateToFragment.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.htc.common.AlwaysReady;
import com.htc.common.Definition;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.quicktips.PopupBubbleWindow;
import com.htc.lib1.cc.widget.quicktips.QuickTipPopup;
import com.htc.lib1.settings.provider.HtcWrapSettings;
import com.htc.lib1.useragree.HtcUserAgreeDialog;
import com.htc.lib1.useragree.OnUserClickListener;
import com.htc.lib1.useragree.UserAgreeContent;
import com.htc.videohub.engine.ChannelManager.CompareAndUpdateHandler;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.EULAChecker;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.EngineContext.SettingStateType;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.NotificationService.NotificationType;
import com.htc.videohub.engine.PeelTracker.LaunchType;
import com.htc.videohub.engine.PeelTracker.PeelEvent;
import com.htc.videohub.engine.PeelTracker.TrackingContext;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.QuickTipManager.QuickTipContext;
import com.htc.videohub.engine.RoomManager;
import com.htc.videohub.engine.RoomManager.Room;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.SntpClient;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreMapping;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.VersionResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.PeelConfiguration.PeelConfigurationState;
import com.htc.videohub.engine.data.provider.PeelConfiguration.ProviderConfigurationChanged;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.GenreHandler;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.RoomHandler;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.ui.Settings.StateManager;
import com.htc.videohub.ui.TvActionBarListAdapter.HeaderItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Main activity of Video Center.
 */
public class MainActivity extends HtcStyleActivity.HtcStyleFragmentActivity implements SearchFragment.SearchInterface, VideoCenterContext,
        EngineServiceBinder.EngineBindObserver, RoomManager.RoomDataChangedListener {
    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Package and activity of the help app; isHelpAvailable and onOptionTipsHelp both build the
     * same explicit intent from these two names.
     */
    private static final String HTC_SHOWME = "com.htc.showme";
    private static final String HTC_SHOWME_UI_SEARCH = "com.htc.showme.ui.Search";
    /**
     * Passed as EXTRA_SUBJECT so the help app opens on this app's topic.
     */
    private static final String QUICK_TIPS_SUBJECT = "htc_video_center";
    /**
     * Compared with EngineUtils.getSKURegionCode() in shouldDisableSocial and
     * getDiscontinuedMessage; a match disables the social section and selects a region-specific
     * discontinuation text.
     */
    public static final int REGION_ID_CHINA = 3;
    /**
     * Checked only when the region matches REGION_ID_CHINA, to pick a further variant of the
     * discontinuation text.
     */
    public static final int SKU_ID_CMCC = 26;

    /**
     * Boolean extra set by closeApp; when onCreate finds it true it skips all UI setup and calls
     * closeApp_Internal instead.
     */
    private static final String INTENT_EXTRA_CLOSE_APP = "com.htc.videohub.business_time_is_over";
    /**
     * Delay before checkForServerBeingMaintained sends its query, giving startup time to settle;
     * the query is dropped if the activity pauses meanwhile.
     */
    private static final long POST_DELAYED_IN_MS = 2000L;

    /**
     * The unique tags used to describe each of the different content and other
     * views in the video center.
     */
    public enum FragmentTag {
        /** Symbol for "Recommended". */
        ForYou,
        /** Symbol for "Movies". */
        Movie,
        /** Symbol for "TV". */
        Tv,
        /** Symbol for "Sports". */
        Sports,
        /** Symbol for "Social". */
        Social,
        /** Symbol for "News". */
        News,
        /** Symbol for "Channel Guide". */
        ChannelGuide,
        /** Symbol for "Search". */
        Search,
        /** Symbol for LiveSports" */
        LiveSports,
        /** Symbol for "NoEPG", the screem that we go to if there is no EPG */
        NoEPG,
        /** Symbol for "MyPicks". */
        MyPicks,
    };

    /**
     * Keys for mAsyncRequests: each request is added under its ordinal when it starts and removed
     * by the same ordinal in its result or error handler, so onDestroy can cancel whatever is
     * still pending.
     */
    private enum RequestType {
        PeelVersion, LineupList, OnDemandList, ChannelList, ChannelUpdate, roomList, ServerMaintainence,
    }

    /**
     * Tells notifyUserOfProviderChange and updateAndContinue which list changed: Lineup opens the
     * provider screen, OnDemand opens the on-demand screen and saves mNewOnDemandHostList.
     */
    private enum UpdateMode {
        Lineup, OnDemand, Channel,
    }

    /**
     * Drawer actions outside the content categories, dispatched by onNavigationItem after the
     * drawer closes.
     */
    enum NavigationItems {

        Settings, TipsAndHelp,
    }


    /**
     * Connection to the engine service with this activity as its observer; getEngine reads the
     * engine through it, and most callers check that result for null before use.
     */
    private final EngineServiceBinder mEngineBinder = new EngineServiceBinder(this, this);

    /**
     * Created and registered in onCreate, told in onEngineAvailable that the engine is ready, and
     * unregistered and cleared in onDestroy.
     */
    private VideoCenterAlwaysReadySettings mVideoCenterAlwaysReadySettings;

    /**
     * Makes continueMainActivity run the on-demand host check on its first call and the channel
     * comparison on every later call.
     */
    private boolean mOnDemandListChecked = false;
    /**
     * Result of EngineUtils.isOnDemandEnabled from checkOnDemandEnabled; pushed into each
     * CategoryContentTwistFragment when it is cached by setFragment and again whenever the flag is
     * recomputed.
     */
    private boolean mOnDemandEnabled = false;
    private boolean mAlreadyCreated = false;
    /**
     * Makes onStart connect to the engine only once per activity instance, even when the activity
     * is stopped and started again.
     */
    private boolean mAttemptedFirstEngineConnection = false;

    /**
     * Static, so the agreement answer lasts for the whole process: once the dialog reports
     * acceptance, later instances skip the dialog.
     */
    private static boolean sIsUserAgreePassed = false;
    /**
     * Set when the user answers the discontinuation dialog; discontinuedProcess starts from this
     * value, so once answered in this process the gate passes without asking again.
     */
    private static boolean sIsHandled = false;
    /**
     * One-shot time value from GetNTPAsyncTask, -1 when none is waiting.
     * checkDiscontinueServiceNotice consumes it and resets it to -1, so the next check starts a
     * fresh lookup.
     */
    private static long sNTPTime = -1;

    /**
     * Rooms from the last queryRoomInfo result; navigation and deep links use indexes into this
     * list, and it stays null until the first result arrives.
     */
    private ArrayList<Room> mRoomList = null;
    /**
     * Created and registered in each onResume, then unregistered and cleared in onPause, so it
     * only listens while the activity is in front.
     */
    private ConnectivityReceiver mConnectivityReceiver;
    /**
     * Same lifecycle as mConnectivityReceiver; while it is non-null it follows the current
     * fragment, so navigateToFragment re-registers it after each switch.
     */
    private StatusBarTapReceiver mStatusBarTapReceiver;
    /**
     * Registered in checkAppUpdate only when an update check is due, and unregistered in onDestroy
     * if it exists.
     */
    private AppUpdateReceiver mAppUpdateReceiver;
    /**
     * Handler on the thread that created the activity, used for the delayed maintenance query and
     * the delayed finish after an update request.
     */
    private Handler mHandler = new Handler();

    /**
     * Set by closeApp_Internal before finishAffinity; onDestroy then kills the whole process.
     */
    private boolean mForciblyClosed = false;
    /**
     * True between onResume and onPause; engine callbacks, the delayed maintenance task and
     * compareAndUpdateChannels check it so startup work only runs while the activity is in front.
     */
    protected boolean mResumed;
    /**
     * Set once onEngineAvailableAndResumed passes all its gates, after which onResume no longer
     * starts the startup flow again.
     */
    private boolean mOnEngineAvailableAndResumedStarted = false;
    /**
     * Cleared in onResume when mVersionChecker.checkHmsCompatibility fails; nothing sets it back,
     * so from then on onEngineAvailableAndResumed stops at this gate for the rest of this
     * instance.
     */
    private boolean mIsValidDeviceAndHSPVersion = true;

    /**
     * Index into mRoomList of the room shown, -1 before the first navigateToRoom; getTagWithRoomId
     * also prefixes fragment tags with it so each room keeps its own fragments.
     */
    int mCurrentRoomNumber = -1;
    /**
     * Item the user last navigated to successfully; setGenreResults refreshes the drop-down only
     * when its item is this one, and the action bar title comes from it.
     */
    NavigationListItem mLastNavigationItem = null;

    /**
     * Created in onEngineAvailable; onResume asks it whether the OOBE, active room or hidden shows
     * settings changed to decide whether to reload.
     */
    EngineContext.SettingsMonitor mSettingsMonitor;

    /**
     * Genre of the last selection; navigateToFragment shows it as the action bar's secondary text.
     */
    GenreResult mLastNavigationTag = null;
    /**
     * Fragment shown before mCurrentFrag; onBackPressed returns to it when leaving search.
     */
    private Fragment mLastFrag = null;
    /**
     * Fragment currently shown in fragment_content; back navigation, onRefresh and the status bar
     * tap receiver all act on it.
     */
    private Fragment mCurrentFrag = null;
    private AlwaysReady mAlwaysReady;
    private QuickTipPopup mQuickTips;
    private WirelessDisplayMgr mWirelessDisplay;
    /**
     * Pending server operations keyed by RequestType ordinal; cancelQueries cancels them all from
     * onDestroy.
     */
    private AsyncOperationManager mAsyncRequests = new AsyncOperationManager();
    /**
     * On-demand host list from the latest host query, rebuilt on every response and saved to the
     * configuration by updateAndContinue.
     */
    ArrayList<OnDemandHostResultData> mNewOnDemandHostList = new ArrayList<OnDemandHostResultData>();
	/**
	 * True while TV shows, sports or movies is the current item; showQuickTips only shows the
	 * bubble on those pages.
	 */
	private boolean mIsVideoHubPage = false;
	/**
	 * Quick tip flag read from system settings in onCreate; while false, isShowQuickTip is false,
	 * so tips are neither shown nor hidden.
	 */
	private boolean mIsEnableQuickTips = false;
	/**
	 * Created lazily by requestEula the first time the EULA state needs the dialog.
	 */
	private EULAChecker mEULAChecker;
	/**
	 * Created lazily by ensureFotaChecker; decides when checkAppUpdate may send an update request.
	 */
	private FotaChecker mFotaChecker;
    private TvDrawer mTvDrawer;
    private TvActionBarListAdapter mAdapter;
    private TvActionBar mTvActionBar;
    private SoundClips.Player mSoundPlayer;
    /**
     * Built in onCreate; onResume uses it to check compatibility, and it is set up to finish this
     * activity itself when it acts.
     */
    private AppUpdateChecker.ActivityChecker mVersionChecker = null;
    
    /**
     * Lets IrUtils see each key event first, passing the first child of the content view; a true
     * result consumes the event, and a ConfigurationException falls back to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getEngine() != null) {
            ViewGroup vg = (ViewGroup)findViewById(android.R.id.content);
            View v = vg.getChildAt(0);
            try {
                if(IrUtils.dispatchKeyEvent(this, getEngine(), v, event, true)) {
                    return true;
                }
            } catch (ConfigurationException e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back first lets the action bar close its search. If it did and search is showing, the
     * previous fragment comes back. Otherwise any page other than recommended or NoEPG returns to
     * recommended, so only from those two does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentFrag != null)
        {
            if (mTvActionBar.onSearchBackPressed()) {
                // navigateToFragment with a null item reuses mLastNavigationItem and reattaches
                // mLastFrag under its own tag.
                if (FragmentTag.Search.toString().equals(mCurrentFrag.getTag())
                    && mLastFrag != null) {
                    navigateToFragment(null, mLastFrag, mLastFrag.getTag());
                }
                return;
            }

            if (!(mCurrentFrag instanceof ForYouAllFragment)
                && !(mCurrentFrag instanceof NoEPGFragment)) {
                navigateToRecommended();
                return;
            }
        }

        super.onBackPressed();
    }


    /**
     * Builds the UI and helpers once per instance; the engine connection itself waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "MainActivity onCreate()" + this);

        // Requests window feature 13 before any content view is set, which the platform requires
        // of every requestWindowFeature call.
        requestWindowFeature(13);

        // A non-null saved state means the system is recreating this activity; it finishes itself
        // and starts the same intent again with transitions turned off so the restart is not seen.
        // The setup below still runs for this instance.
        if (!mAlreadyCreated && savedInstanceState != null )
        {
            Log.w(LOG_TAG, "Disable thaw/resume from icicle by restarting");
            Intent intent = getIntent();

            overridePendingTransition(0, 0);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
        mAlreadyCreated = true;
        // Passing null keeps the framework from restoring fragments from any saved state, matching
        // onSaveInstanceState, which saves nothing.
        super.onCreate(null);


        // closeApp starts this activity with this extra to tear down the task; in that case no UI
        // is built.
        if (getIntent().getBooleanExtra(INTENT_EXTRA_CLOSE_APP, false)) {
            closeApp_Internal();
        }
        else {
            // Runs before the UI is built; it may register mAppUpdateReceiver and send the update
            // request broadcast.
            checkAppUpdate();

            Log.d(LOG_TAG, "Video Hub:  MainActivity!");

            // Initialize AlwaysReady.
            mVideoCenterAlwaysReadySettings = new VideoCenterAlwaysReadySettings(this);
            mVideoCenterAlwaysReadySettings.register(this);
            mAlwaysReady = new AlwaysReady();
            mAlwaysReady.onCreate(this, mVideoCenterAlwaysReadySettings);

            setContentView(R.layout.main);

            mTvDrawer = new TvDrawer(this, R.id.main_drawer_layout, R.id.left_drawer);

            // When social is disabled, each item after Social is copied one slot down, overwriting
            // the Social entry.
            if (shouldDisableSocial(this) || HDKUtils.isGEP()) {
            	int pos = findNavigationListItemFromName(FragmentTag.Social.toString());
            	if (pos >= 0) {
            		for (int i = pos; i < mNavigationList.size()-1; i++) {
            			mNavigationList.set(i, mNavigationList.get(i+1));
            		}
            	}
            }

            mTvActionBar = new TvActionBar(getWindow(), getActionBar());
            mTvActionBar.init();

            // Created only once; IrUtils keeps the manager until onDestroy clears it, and
            // mDisplayListener switches IrUtils mirror mode as the display turns on and off.
            if (mWirelessDisplay == null) {
                mWirelessDisplay = new WirelessDisplayMgr(this, mDisplayListener);
                mWirelessDisplay.register();
                IrUtils.setWirelessDisplayMgr(mWirelessDisplay);
            }

            // The bubble is anchored under the action bar drop-down by showQuickTips; closing it
            // by hand records the Main tip as shown in the QuickTipManager.
            mQuickTips = new QuickTipPopup(this);
            mQuickTips.setText(getString(R.string.quicktips_dropdown));
            mQuickTips.setExpandDirection(2);
            mQuickTips.setTriangleOffset((int)getResources().getDimension(R.dimen.quick_tips_sports_actionbar_triangle_X_offset));
            mQuickTips.setOnUserDismissListener(new PopupBubbleWindow.OnUserDismissListener() {
                @Override
                public void onDismiss() {
                    getQuickTipManager().setQuickTipsShown(QuickTipContext.Main, true);
                }
            });

            // The key is the package name followed by the ForYou quick tip context; the value
            // gates every quick tip call through isShowQuickTip.
            mIsEnableQuickTips = HtcWrapSettings.System.getQuickTipFlag(getContentResolver(), getPackageName() + QuickTipContext.ForYou);
           
            // Configured with the app name and to finish this activity itself; onResume only uses
            // its compatibility check.
            mVersionChecker = new AppUpdateChecker.ActivityChecker(this)
                                    .setAppName(getString(R.string.app_name))
                                    .setShouldFinishSelf(true);

            mSoundPlayer = SoundClips.getPlayer(this);
        }
    }

    /**
     * Only enable and disable matter: they switch IrUtils into and out of mirror mode, and every
     * other wireless display event is ignored.
     */
    private final WirelessDisplayMgr.WirelessDisplayListener mDisplayListener = new WirelessDisplayMgr.WirelessDisplayListener() {
        @Override
        public void onDisplayEnabled() {
            IrUtils.setMirrorMode(true);
        }

        @Override
        public void onDisplayDisabled() {
            IrUtils.setMirrorMode(false);
        }

        @Override
        public void onDisplayEnabling() {}

        @Override
        public void onDisplayDisabling() {}

        @Override
        public void onApplicationResume() {}

        @Override
        public void onApplicationPause() {}

        @Override
        public void onDongleWait() {}

        @Override
        public void onCallPause() {}
    };

    /**
     * Drawer calls are forwarded to mTvDrawer, which exists only after onCreate has built the UI.
     */
    public void openDrawer() {
        mTvDrawer.openDrawer();
    }

    public void closeDrawer() {
        mTvDrawer.closeDrawer();
    }

    public void enableDrawer(boolean enabled) {
        mTvDrawer.enableDrawer(enabled);
    }

    public void toggleDrawer() {
        mTvDrawer.toggleDrawer();
    }

    /**
     * Sends the title straight to the platform action bar.
     */
    @Override
    public void setTitle(final CharSequence title) {
        CharSequence mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    /**
     * The engine connection starts on the first onStart only; onEngineAvailable continues startup
     * once the binder reports back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "MainActivity onStart()");

        if (!mAttemptedFirstEngineConnection) {
            mAttemptedFirstEngineConnection = true;

            connectToEngineService();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.d(LOG_TAG, "MainActivity onStop()");

        // Unloading is reported only when the engine reports the app as no longer active.
        Engine engine = getEngine();
        if(engine != null) {
            if (!engine.getAppIsActive()) {
                engine.getPeelTracker().reportAppUnloading(true);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {

        // Receivers are created and registered on every resume and torn down in onPause; the
        // status bar receiver is pointed at the current fragment.
        Log.d(LOG_TAG, "MainActivity onResume()");
        mConnectivityReceiver = new ConnectivityReceiver();
        mConnectivityReceiver.registerReceiver(this);

        mStatusBarTapReceiver = new StatusBarTapReceiver();
        mStatusBarTapReceiver.registerReceiver(this);
        mStatusBarTapReceiver.registerFragment(mCurrentFrag);

        // mResumed is set only after super.onResume, and the startup code below depends on it.
        super.onResume();
        mResumed = true;

        mAlwaysReady.onResume(this);
        ExceptionHandler.onResume(this);

        Engine engine = getEngine();
        // When the engine is not bound yet, onEngineAvailable runs startup instead once binding
        // completes.
        if (engine != null) {
            PeelConfigurationState currentConfiguration = getCurrentConfigurationState();
            // These states need another screen, so this activity ends on resume rather than
            // showing stale content.
            if (currentConfiguration == PeelConfigurationState.NeedsOOBE || currentConfiguration == PeelConfigurationState.IROnly) {
                finish();
                return;
            }

            engine.getPeelTracker().reportAppLoading(LaunchType.Resume);

            // Any of the three settings reported as changed makes a Normal configuration re-check
            // the server version and reload rooms, which rebuilds navigation.
            boolean settingsOobeChanged = mSettingsMonitor
                    .hasChanged(SettingStateType.SettingStateOobeCompleted);
            boolean settingsActiveRoomChanged = mSettingsMonitor
                    .hasChanged(SettingStateType.SettingStateActiveRoom);
            boolean settingsHiddenShowsChanged = mSettingsMonitor.hasChanged(SettingStateType.SettingStateHiddenShows);

            Log.d(LOG_TAG,
                    String.format("MainActivity.onResume, Oobe changed: %b, active room changed: %b, hidden shows changed: %b.",
                            settingsOobeChanged, settingsActiveRoomChanged, settingsHiddenShowsChanged));

            if (settingsOobeChanged || settingsActiveRoomChanged || settingsHiddenShowsChanged) {
                if(currentConfiguration == PeelConfigurationState.Normal) {
                    Log.d(LOG_TAG, "MainActivity refreshed");
                    checkPeelVersion();
                    queryRoomInfo();
                }

            }

            // Covers an engine that bound while paused or a startup pass stopped at a gate; once a
            // pass gets through every gate, this is skipped.
            if (!mOnEngineAvailableAndResumedStarted) {
                Log.d(LOG_TAG, "MainActivity calling onEngineAvailableAndResumed from onResume");
                onEngineAvailableAndResumed(true);
            }
        }

        // Shows the tip only if the current item is a video hub page and tips are enabled.
        showQuickTips();
        
        // Runs after the startup call above, so an incompatible version only blocks later calls to
        // onEngineAvailableAndResumed.
        if (mVersionChecker != null && !mVersionChecker.checkHmsCompatibility()) {
            mIsValidDeviceAndHSPVersion = false;
        }
    }


    /**
     * Returns the stored answer. With none stored it shows the agreement dialog and returns false
     * so the caller stops; result 1 stores acceptance and re-enters onEngineAvailableAndResumed,
     * and any other result finishes the activity.
     */
    private boolean checkUserAgree() {

        boolean isPassded = sIsUserAgreePassed;
        if (!isPassded) {
            UserAgreeContent aUserAgreeContent = new UserAgreeContent(
                            getString(R.string.user_agree_title));
            HtcUserAgreeDialog.launchUserAgreeDialog(this, new OnUserClickListener() {

                @Override
                public void onUserClick(int result) {
                    if (result == 1) {
                        Log.i("UserAgree", "result = " + result);
                        sIsUserAgreePassed = true;
                        onEngineAvailableAndResumed(true);
                    } else {
                        Log.i("UserAgree", "result = " + result);
                        finish();
                    }
                }
            }, aUserAgreeContent);
        }

        return isPassded;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        closeDrawer();
        Log.d(LOG_TAG, "MainActivity onPause()");
        // Must pair with onResume, which recreates the receivers; navigateToFragment relies on
        // mStatusBarTapReceiver being null while paused.
        mConnectivityReceiver.unregisterReceiver(this);
        mConnectivityReceiver = null;

        mStatusBarTapReceiver.unregisterReceiver(this);
        mStatusBarTapReceiver = null;

        super.onPause();
        // Cleared after super.onPause; callbacks arriving from now on skip startup and server
        // work.
        mResumed = false;
        mAlwaysReady.onPause(this);
        ExceptionHandler.onPause();
        hideQuickTips();
    }

    /**
     * Forwards a refresh to the current fragment by its type; any other type reaches an assert,
     * which has no effect unless assertions are enabled.
     */
    protected void onRefresh() {
        if (mCurrentFrag != null) {
            if (mCurrentFrag instanceof VideoHubTwistFragment) {
                ((VideoHubTwistFragment) mCurrentFrag).onRefresh();
            }
            else if (mCurrentFrag instanceof ChGuideMainFragment) {
                ((ChGuideMainFragment) mCurrentFrag).onResumeRelay();
            }
            else if (mCurrentFrag instanceof ForYouAllFragment) {
                ((ForYouAllFragment) mCurrentFrag).onResumeRelay();
            }
            else {
                assert (false);
            }
        }
    }

    /**
     * Results go to the SearchManager, and the TV_ACTIVE notification is shown again, since
     * startOOBE and onOptionsSettings dismiss it before leaving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getEngine() != null) {
            getEngine().getNotificationManager().showNotification(NotificationType.TV_ACTIVE);
            getEngine().getSearchManager().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The instance state is not saved here; a restored activity is restarted instead.
    }

    /**
     * Cancels every operation still held in mAsyncRequests, so their handlers do not act on a
     * destroyed activity.
     */
    private void cancelQueries() {
        mAsyncRequests.cancelAllOperations();
    }

    /**
     * Teardown order: pending server requests, the wireless display manager, genre queries on each
     * navigation item, AlwaysReady and its settings, the room listener and engine binding, the
     * update receiver and the quick tip; after a forced close the process is killed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelQueries();

        if (mWirelessDisplay != null) {
            mWirelessDisplay.unregister();
        }
        IrUtils.setWirelessDisplayMgr(null);

        if (mNavigationList != null) {
            for (NavigationListItem item : mNavigationList) {
                item.cancel();
            }
        }

        if (mAlwaysReady != null) {
            mAlwaysReady.onDestroy(this);
            mAlwaysReady = null;
        }
        if (mVideoCenterAlwaysReadySettings != null) {
            mVideoCenterAlwaysReadySettings.unregister();
            mVideoCenterAlwaysReadySettings = null;
        }

        if (getEngine() != null) {
            getEngine().getRoomManager().removeRoomsDataChangeListener(MainActivity.this);
        }
        if (mEngineBinder != null)
            mEngineBinder.disconnectedFromEngineService();

        if (mAppUpdateReceiver != null) {
            unregisterReceiver(mAppUpdateReceiver);
            mAppUpdateReceiver = null;
        }

        hideQuickTips();

        // Set by closeApp_Internal, so closing from the maintenance dialog or the close extra ends
        // the process.
        if (mForciblyClosed) {
            int pid;
            pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        mSoundPlayer.release();
    }

    /**
     * Start the OOBE activity
     */
    public void startOOBE() {
        // The TV_ACTIVE notification is dismissed before handing over to the OOBE screen;
        // createDropDownItems and onActivityResult show it again.
        if (getEngine() != null) {
            getEngine().getNotificationManager().dismissNotification(NotificationType.TV_ACTIVE);
        }
        StateManager.startOOBEActivity(this);
    }

    /**
     * Closes the drawer first so it is not left open behind the next screen.
     */
    public void onNavigationItem(NavigationItems navigationItem) {
        closeDrawer();
        switch (navigationItem) {
        case Settings:
            onOptionsSettings();
            break;
        case TipsAndHelp:
            onOptionTipsHelp();
            break;
        }
    }
    /**
     * Opens the help app's search screen with this app's subject, but only when isHelpAvailable
     * finds an activity to handle it.
     */
    private void onOptionTipsHelp() {
        // Tips and help
        if (isHelpAvailable(getApplicationContext())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName(HTC_SHOWME, HTC_SHOWME_UI_SEARCH));
            intent.putExtra(Intent.EXTRA_SUBJECT, QUICK_TIPS_SUBJECT);
            startActivity(intent);
        }
    }

    /**
     * @return true if the TIPS and HELP apk is installed
     */
    public static boolean isHelpAvailable(Context context) {
        // Resolves the explicit intent through the PackageManager; any matching activity counts as
        // available, and initDrawerAdapter uses the answer to decide on the help entry.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(HTC_SHOWME, HTC_SHOWME_UI_SEARCH));
        intent.putExtra(Intent.EXTRA_SUBJECT, QUICK_TIPS_SUBJECT);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * Dismisses the TV_ACTIVE notification before opening settings, like startOOBE.
     */
    private void onOptionsSettings() {
        if (getEngine() != null) {
            getEngine().getNotificationManager().dismissNotification(NotificationType.TV_ACTIVE);
        }

        StateManager.startSettingsActivity(this);
    }


    public TvActionBar getTvActionBar() {
        return mTvActionBar;
    }

    /**
     * VISIBLE selects updating state 2 on the action bar container and any other value selects 0;
     * before the action bar exists the call is ignored.
     */
    public void setProgressIndicatorVisible(final int viewVisible) {
        if (mTvActionBar != null) {
            if (viewVisible == View.VISIBLE) {
                mTvActionBar.getCustomContainer().setUpdatingState(2);
            } else {
                mTvActionBar.getCustomContainer().setUpdatingState(0);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Engine getEngine() {
        // Null when the binder holds no engine; most callers check this first.
        return (mEngineBinder != null) ? mEngineBinder.getEngine() : null;
    }

    public TvActionBarListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Null or empty text is ignored; otherwise the text is reported to the tracker and the search
     * item navigates to SearchFragment with it.
     */
    public void doSearch(String text) {
        if (!JavaUtils.UtilsString.isNullOrEmpty(text)) {

            getEngine().getPeelTracker().setCurrentSearchString(text);
            getEngine().getPeelTracker().reportSearchClick(text);

            // Navigate on search for the message
            navigateOnSearch(mNavigationSearchItem, text);
        }
    }

    /**
     * A utility method that will set the connecting engine to visible, then connect to the engine.
     */
    private void connectToEngineService() {
        // Since we know the engine will not be bound at this point, we can show the progress
        // indicator.
        setProgressIndicatorVisible(View.VISIBLE);
        // Called once per instance from onStart; the binder reports back through onEngineAvailable
        // or onEngineBindingFailed.
        mEngineBinder.connectToEngineService();
    }

    /**
     * Runs the startup gates in order while resumed: the discontinuation notice, the compatibility
     * flag and the user agreement. A gate returning false stops here and its own callback calls
     * back in later. Then the configuration state picks the next screen or, for Normal, starts the
     * provider check and room loading.
     */
    private void onEngineAvailableAndResumed(boolean bStartup) {
        if (mResumed) {
            if (!checkDiscontinueServiceNotice())
                return;

            if (!mIsValidDeviceAndHSPVersion)
               return;

            if (!checkUserAgree())
                return;

            // Set only after every gate passed, so onResume keeps retrying until one pass gets
            // this far.
            mOnEngineAvailableAndResumedStarted = true;

            switch (getCurrentConfigurationState()) {
            // After the channel upgrade, upgradeChannelsTable clears the flag and calls back in,
            // so the state is read again.
            case ChannelUpgrade:
                upgradeChannelsTable();
                break;
            case NeedsOOBE:
                StateManager.startOOBEActivity(this);
                break;
            // requestEula calls back in with bStartup false once the user accepts.
            case NeedsEULA:
                requestEula();
                break;
            case IROnly:
                IrUtils.launchControllerIrOnlyMode(this);
                break;
            case Normal:
                // Mark OOBE as finished in shared prefs when we verify that there is valid config.
                SharedPreferencesUtils settings = new SharedPreferencesUtils(this);
                settings.setBoolean("oobeFinished", true);

                //Determine if we should pop a notification.
                NotificationAlarmService.popNotificationDialogIfNecessary(this);

                // bStartup decides whether a still-valid lineup goes on to continueMainActivity.
                checkProviderListUpdated(bStartup);
                queryRoomInfo();
                break;
            }
        }
    }
    /**
     * Picks the time to compare with the service cutoff. With automatic time off and a network, a
     * network time lookup starts and this returns false; the task stores its time in sNTPTime and
     * calls back in, and that pass consumes it. Otherwise the device clock is used.
     */
    private boolean checkDiscontinueServiceNotice () {
        // Shows the notice of discontinuity of the service.
        int autosync = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME, 0);   
        long curTime;
        if (sNTPTime != -1) {
            //when time setting id disabled,sNTPTime will be used.
            curTime = sNTPTime;
            sNTPTime = -1;
        } else {
            //when time setting id disabled,we will obtain ntp_time in background.
            if (autosync == 0 && isNetworkAvailable()) {
                GetNTPAsyncTask ntpAsyncTask = new GetNTPAsyncTask();
                ntpAsyncTask.execute();
                return false;
            } else {
                curTime = System.currentTimeMillis();
            }
        }
        return (discontinuedProcess(curTime));
    }
    /**
     * Fetches network time off the UI thread with a 30 second timeout, then on the UI thread
     * stores the estimated current time in sNTPTime and re-enters startup; on failure the device
     * clock is stored instead, so the gate still gets a time.
     */
    class GetNTPAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private static final String NTP_SERVER = "pool.ntp.org";
        private static final int TIME_OUT = 30 * 1000;
        final SntpClient mClient = new SntpClient();

        public GetNTPAsyncTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return mClient.requestTime(NTP_SERVER, TIME_OUT);
        }

        // This in the UI thread, so we can mess with the UI
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Adds the time elapsed since the reply to the server time: a server time of
                // 1,000,000 ms read at elapsed 5,000 ms, with elapsed now 7,000 ms, gives
                // 1,002,000 ms.
                sNTPTime = mClient.getNtpTime() + SystemClock.elapsedRealtime() - mClient.getNtpTimeReference();
            } else {
                Log.e(LOG_TAG, "failed to get ntp server time");
                sNTPTime = System.currentTimeMillis();
            }
            // Passes bStartup true, so a valid lineup continues the main flow.
            onEngineAvailableAndResumed(true);
        }
    }

    /**
     * Compares curTime with a fixed cutoff parsed here. After the cutoff it opens
     * DiscontinuedActivity and returns the stored handled flag. Before it, the first time, it
     * shows the notice and returns that flag, and either button records the answer. Once the
     * preference is set it returns true.
     */
    private boolean discontinuedProcess (long curTime) {
        boolean isHandled = sIsHandled;
        SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        try {
            Date date = ft.parse("04/30/2015 23:59:59");
            long discontinuedTime = date.getTime();
            if (curTime > discontinuedTime) {
                //the operation of discontinued service have passed
                Intent intent = new Intent(this, DiscontinuedActivity.class);
                startActivity(intent);
            } else {
                final SharedPreferencesUtils sp = new SharedPreferencesUtils(this);
                if (!sp.getBoolean("discontinued")) {
                    UIUtils.createDialog(this,
                        R.string.drawer_section_htctv,
                        getDiscontinuedMessage(),
                        R.string.discontinue_before_dialog_button,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons store the preference and sIsHandled, so the notice
                                // is shown once per install and later gates pass.
                                sp.setBoolean("discontinued", true);
                                sIsHandled = true;
                                dialog.dismiss();
                                // The positive button does not re-enter startup;
                                // UIUtils.installPeel takes over from here.
                                UIUtils.installPeel(MainActivity.this);
                            }
                        }, R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sp.setBoolean("discontinued", true);
                                sIsHandled = true;
                                dialog.dismiss();
                                // Cancel re-enters startup, and this time the preference makes the
                                // gate pass.
                                onEngineAvailableAndResumed(true);
                            }
                        }).show();
                } else {
                    isHandled = true;
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return isHandled;
    }
    /**
     * Chooses the notice text by region, and within REGION_ID_CHINA also by SKU_ID_CMCC.
     */
    private int getDiscontinuedMessage() {
        int resID;
        if (EngineUtils.getSKURegionCode() == REGION_ID_CHINA) {
            if (EngineUtils.getSKUCode() == SKU_ID_CMCC) {
                resID = R.string.discontinue_before_dialog_content_for_CMCC;
            } else {
                resID = R.string.discontinue_before_dialog_content_for_china;
            }
        } else {
            resID = R.string.discontinue_before_dialog_content;
        }
        return resID;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Reads the state from the engine's PeelConfiguration; startup, onResume and
     * navigateToCategory all branch on it.
     */
    private PeelConfigurationState getCurrentConfigurationState() {
        assert getEngine() != null;
        PeelConfiguration peelConfig = getEngine().getPeelConfiguration();
        assert peelConfig != null;
        return peelConfig.getCurrentConfigurationState();
    }

    /**
     * Called when the engine is available. This is when the activity should finish construction.
     */
    @Override
    public void onEngineAvailable() {
        // Binding has finished. The settings monitor is created here so onResume can compare
        // settings, and this activity listens for room changes until onDestroy. Startup continues
        // now only if already resumed; otherwise onResume starts it.
        Log.d(LOG_TAG, "MainActivity onEngineAvailable()");

        mVideoCenterAlwaysReadySettings.setEngineAvailable();

        setProgressIndicatorVisible(View.GONE);

        mSettingsMonitor = getEngine().createSettingsMonitor();
        getEngine().getRoomManager().addRoomsDataChangeListener(MainActivity.this);

        //We are now connected to the engine. If we're not paused, then we can continue.
        if (mResumed) {
            onEngineAvailableAndResumed(true);

        }

        // Restores any IR room setup left in preferences, whether or not the activity is resumed.
        CleanupIrSetup();
    }

    /**
     * Called when the engine binding fails.
     * @param e a EngineBindFailedException.
     */
    @Override
    public void onEngineBindingFailed(final EngineBindFailedException e) {
        // Binding failures go through the shared exception handler like server errors.
        ExceptionHandler.onMediaSourceException(e, this);
    }

    /**
     * Starts this activity in a cleared new task with the close extra, so onCreate calls
     * closeApp_Internal, which finishes the task, and onDestroy then kills the process.
     */
    public static void closeApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(INTENT_EXTRA_CLOSE_APP, true);
        context.startActivity(intent);
    }

    /**
     * The flag must be set before finishAffinity so onDestroy sees it.
     */
    private void closeApp_Internal() {
        mForciblyClosed = true;
        finishAffinity();
    }

    /**
     * Checks after a delay whether the server is being maintained.
     */
    private void checkForServerBeingMaintained() {
        // After the delay the query is sent only if the activity is still resumed; a true
        // beingMaintained value in the first result shows a non-cancelable dialog whose only
        // button closes the app.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Don't make another request if the app has been paused
                if (!mResumed) {
                    return;
                }

                SearchManager searchManager = getEngine().getSearchManager();

                AsyncOperation op = searchManager.queryBeingMaintained(getEngine()
                        .getPeelConfiguration().getCurrentPeelApiConfig(), new ResultHandler() {
                    @Override
                    public void handleError(MediaSourceException e) {
                        Log.e(LOG_TAG, "Failed to download maintenance status");

                        mAsyncRequests.removeOperation(RequestType.ServerMaintainence.ordinal());
                    }

                    @Override
                    public void handleResults(ArrayList<BaseResult> results) {
                        mAsyncRequests.removeOperation(RequestType.ServerMaintainence.ordinal());

                        if (results != null && results.size() > 0) {
                            // Only the first result is read; an empty or null list leaves the app
                            // running.
                            boolean beingMaintained = results.get(0).getBoolean("beingMaintained");
                            Log.d(LOG_TAG, "Server maintenance state: " + beingMaintained);

                            if (beingMaintained) {
                                new HtcAlertDialog.Builder(MainActivity.this)
                                        .setCancelable(false)
                                        .setTitle(R.string.server_maintenance_title)
                                        .setMessage(R.string.server_maintenance)
                                        .setPositiveButton(R.string.exit,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                        closeApp_Internal();
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                            }
                        }
                    }
                });

                mAsyncRequests.addOperation(RequestType.ServerMaintainence.ordinal(), op);
            }
        }, POST_DELAYED_IN_MS);
    }

    /**
     * Two-step sequence: the first call checks the on-demand host list, whose handlers call back
     * here, and every later call compares the channel list.
     */
    private void continueMainActivity() {
        if (!mOnDemandListChecked) {
            mOnDemandListChecked = true;
            checkOnDemandHostListUpdated();
        } else {
            compareAndUpdateChannels();
        }
    }

    /**
     * Only runs while resumed; when the comparison reports a change, a non-cancelable dialog
     * offers to open the channel list screen, and No only dismisses it.
     */
    private void compareAndUpdateChannels() {
        if (mResumed) {
            checkChannelListUpdated(new CompareAndUpdateHandler() {
                @Override
                public void handleError(MediaSourceException e) {
                    e.printStackTrace();
                    mAsyncRequests
                            .removeOperation(RequestType.ChannelUpdate.ordinal());
                    
                    ExceptionHandler.onMediaSourceException(
                            e, MainActivity.this);
                    
                }

                @Override
                public void handleResults(boolean changed) {
                    mAsyncRequests.removeOperation(RequestType.ChannelUpdate.ordinal());

                    //When there is no error and the channel list has changed, notify the user
                    String channelListChangeTitle = getString(R.string.channel_list_change) + "\n"
                            + getEngine().getPeelConfiguration().getRoomName();
                    if (changed) {
                        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(
                                MainActivity.this);
                        builder.setTitle(channelListChangeTitle).setMessage(
                                R.string.channel_list_change_message);
                        builder.setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        StateManager.startChannelListActivity(MainActivity.this);
                                    }
                                }).setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                    }
                }
            });
        }
    }

    /**
     * Runs the channel comparison for the ChannelUpgrade state; after a result it clears the
     * upgrade flag and re-enters startup so the next state is handled. On error the flag stays set
     * and startup is not re-entered.
     */
    private void upgradeChannelsTable() {
        Log.d(LOG_TAG, "MainActivity upgradeChannelsTable()");
        checkChannelListUpdated(new CompareAndUpdateHandler() {

            @Override
            public void handleError(MediaSourceException e) {
                e.printStackTrace();
                
                ExceptionHandler.onMediaSourceException(
                        e, MainActivity.this);
                
            }

            @Override
            public void handleResults(boolean changed) {
                try {
                    getEngine().getPeelConfiguration().clearChannelUpgrade();
                } catch (MediaSourceException e) {
                    e.printStackTrace();
                    ExceptionHandler.onMediaSourceException(
                            e, MainActivity.this);
                }
                onEngineAvailableAndResumed(true);
            }
        });
    }

    /**
     * Calls into the server to check the peel version.
     */
    private void checkPeelVersion() {
        // Asks the server for the minimum supported version; if the configured version is lower
        // the user must update or exit. Configuration details are logged as the request starts.
        ResultHandler peelVersionResultHandler = new ResultHandler() {
            @Override
            public void handleError(MediaSourceException e) {
                mAsyncRequests.removeOperation(RequestType.PeelVersion.ordinal());
                e.printStackTrace();
                
                ExceptionHandler.onMediaSourceException(
                        e, MainActivity.this);
                
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                assert (1 == results.size());
                assert (results.get(0) instanceof VersionResult);
                mAsyncRequests.removeOperation(RequestType.PeelVersion.ordinal());

                int peelMinSupportedVersion = ((VersionResult) results.get(0))
                        .getInteger("peelMinSupportedVersion");
                int currentVersion = getEngine().getPeelConfiguration().getCurrentPeelVersion();

                // For example, a minimum of 5 with a current version of 4 shows the update dialog;
                // equal versions pass.
                if (currentVersion < peelMinSupportedVersion) {
                    notifyUserOfBadVersion();
                }
            }
        };

        mAsyncRequests.addOperation(RequestType.PeelVersion.ordinal(),
                getEngine().getSearchManager().queryPeelVersion(peelVersionResultHandler));

        logPeelConfig();
    }

    /**
     * Diagnostic logging only; any exception, including a null current fragment before the first
     * navigation, ends it with one fallback log line.
     */
    private void logPeelConfig() {

        // Print out some basic info.
        try {
            if (getEngine().getPeelConfiguration() != null) {
                Log.d(LOG_TAG, "ProviderComplete: " + getEngine().getPeelConfiguration().getProviderComplete());

                UserConfig userConfig = getEngine().getPeelConfiguration().getUserConfiguration();
                ProviderConfig providerConfig = getEngine().getPeelConfiguration().getProviderConfiguration();

                Log.d(LOG_TAG, "UserConfig: " + userConfig);
                Log.d(LOG_TAG, "ProviderConfig: " + providerConfig);

                Log.d(LOG_TAG, "OnDemandHostIds: " + userConfig.getOnDemandHostIds());
            }

            Log.d(LOG_TAG, "CurrentFragment: " + mCurrentFrag.getTag());

            //Print out wireless display nfo.
            if (mWirelessDisplay != null) {
                Log.d(LOG_TAG, "WirelessDisplayAvail: " + mWirelessDisplay.isDongleAvailable());
            }
        }  catch (Exception e) {
            Log.d(LOG_TAG, "WirelessDisplayAvail: " + "Unknown");
        }
    }

    /**
     * Non-cancelable: OK sends the update request broadcast and finishes the activity two seconds
     * later, exit finishes at once.
     */
    private void notifyUserOfBadVersion() {
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);

        builder.setTitle(R.string.update_application_title);
        builder.setMessage(R.string.update_application_message).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        launchFotaUpdateRequest();
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                MainActivity.this.finish();
                            }
                        }, 2000);
                    }
                }).setNegativeButton(R.string.exit_app, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Completes an API request and store off the updated list.
     * @param updateMode a flag which indicates where the data comes from.
     */
    void updateAndContinue(UpdateMode updateMode) {
        // Only OnDemand mode stores anything: the new host list becomes the saved one. Every mode
        // then moves the startup sequence on, even when saving failed.
        PeelConfiguration peelconfig = getEngine().getPeelConfiguration();
        assert(peelconfig != null);

        try {
            if (updateMode == UpdateMode.OnDemand) {
                peelconfig.setOnDemandHostList(mNewOnDemandHostList);
            }
        } catch (MediaSourceException e) {
            e.printStackTrace();
            
            ExceptionHandler.onMediaSourceException(
                    e, MainActivity.this);
        }

        continueMainActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRoomDataChanged() {
        // Ensures we are at a lineup that is still valid.
        checkProviderListUpdated(false);
    }

    /**
     * Asks the configuration whether the current lineup is still offered. If the user must pick a
     * new one, a dialog is shown; otherwise startup calls continue the main sequence and room data
     * changes stop there. No request is made without a provider configuration, and none is tracked
     * when checkProviderList returns no operation.
     */
    private void checkProviderListUpdated(final boolean bStartup) {

        if (getEngine() != null) {
            // Ensures we are at a lineup that is still valid.
            ProviderConfigurationChanged configChanged = new ProviderConfigurationChanged() {

                /**
                 * Called when the provider list change has been checked.
                 * 
                 * @param hasChanged whether we are currently using a stale providerId
                 * @param newProviderList the new provider List
                 * @param mustSelectNewProvider whether the user has to select another configuration
                 *            (lineup).
                 */
                @Override
                public void onProviderChanged(long dbProviderId, boolean hasChanged, List<LineupResult> newProviderList,
                        boolean mustSelectNewProvider) {

                    mAsyncRequests.removeOperation(RequestType.LineupList.ordinal());

                    if (mustSelectNewProvider) {
                        notifyUserOfProviderChange(UpdateMode.Lineup);

                    } else if (bStartup) {
                        continueMainActivity();
                    }
                }

                @Override
                public void onError(MediaSourceException e) {
                    mAsyncRequests.removeOperation(RequestType.LineupList.ordinal());
                    e.printStackTrace();
                    
                    ExceptionHandler.onMediaSourceException(
                            e, MainActivity.this);
              
                }
            };

            PeelConfiguration peelConfig = getEngine().getPeelConfiguration();

            ProviderConfig providerConfig = peelConfig.getProviderConfiguration();
            if (providerConfig != null) {
                Long id = providerConfig.getProviderConfigurationId();
                AsyncOperation op = peelConfig.checkProviderList(configChanged, id);
                if (op != null) {
                    mAsyncRequests.addOperation(RequestType.LineupList.ordinal(), op);
                }
            }
        }
    }

    // Get the channels and compare/update them with the stored list.
    private void checkChannelListUpdated(final CompareAndUpdateHandler handler) {
        // Two chained requests: the channel query, then ChannelManager.compareAndUpdate on its
        // results, which reports to the caller's handler. With no active configuration or an empty
        // provider id it returns without calling the handler at all.
        final Engine engine = getEngine();

        if (engine != null) {
            ActiveConfiguration activeConfig = engine.getPeelConfiguration()
                    .getActiveConfiguration();

            if (activeConfig == null || TextUtils.isEmpty(activeConfig.getPeelProviderId()))
                return;

            SearchManager searchManager = engine.getSearchManager();

            ResultHandler channelListHandler = new ResultHandler() {
                @Override
                public void handleResults(ArrayList<BaseResult> results) {
                    mAsyncRequests.removeOperation(RequestType.ChannelList.ordinal());

                    // The comparison is tracked under its own key so onDestroy can cancel it
                    // separately from the query that fed it.
                    AsyncOperation op = engine.getChannelManager().compareAndUpdate(handler,
                            results);

                    mAsyncRequests.addOperation(RequestType.ChannelUpdate.ordinal(), op);
                }

                @Override
                public void handleError(MediaSourceException e) {
                    mAsyncRequests.removeOperation(RequestType.ChannelList.ordinal());

                    e.printStackTrace();
                    ExceptionHandler.onMediaSourceException(
                            e, MainActivity.this);
                }
            };

            mAsyncRequests.addOperation(RequestType.ChannelList.ordinal(),
                    searchManager.queryPeelChannels(channelListHandler, activeConfig));
        }
    }

    /**
     * Linear search using isEqualTo; the first match ends it, and an empty list gives false.
     */
    private static boolean hostListContains(ArrayList<OnDemandHostResultData> list,
            OnDemandHostResult hostItem) {
        for (OnDemandHostResultData host : list) {
            if (host.isEqualTo(hostItem))
                return true;
        }
        return false;
    }

    /**
     * When user configuration flag 1 is set, fetches the host list with the five-minute cache
     * option and compares it with the saved one; otherwise it moves straight on. Does nothing
     * without an engine.
     */
    private void checkOnDemandHostListUpdated() {
        Engine engine = getEngine();

        if (engine != null) {
            Log.d(LOG_TAG, "checkOnDemandHostListUpdated Flag_UserHasViewedOnDemandHosts="
                    + engine.getPeelConfiguration().getUserConfiguration().getFlag(1));

            if (engine.getPeelConfiguration().getUserConfiguration().getFlag(1)) {
                final ArrayList<OnDemandHostResultData> savedOnDemandHostList = engine
                        .getPeelConfiguration().getOnDemandHostList();
                SearchManager searchManager = engine.getSearchManager();

                ResultHandler onDemandHostListHandler = new ResultHandler() {
                    @Override
                    public void handleResults(ArrayList<BaseResult> results) {
                        mAsyncRequests.removeOperation(RequestType.OnDemandList.ordinal());
                        boolean onDemandHostChanged = false;

                        // The shared list is rebuilt from scratch for every response, keeping only
                        // OnDemandHostResult items.
                        mNewOnDemandHostList.clear();
                        if (results != null) {
                            for (BaseResult item : results) {
                                if (item instanceof OnDemandHostResult) {
                                    OnDemandHostResult hostItem = ((OnDemandHostResult) item);
                                    OnDemandHostResultData d = new OnDemandHostResultData(hostItem);
                                    mNewOnDemandHostList.add(d);

                                    if (!hostListContains(savedOnDemandHostList, hostItem)) {
                                        onDemandHostChanged = true;
                                    }
                                }
                            }
                        }

                        // A size difference also counts as a change. New [A, B] against saved [A,
                        // B, C] finds every new host, but 2 differs from 3. New [A, B, C] against
                        // saved [A, B] fails the lookup for C.
                        if (mNewOnDemandHostList.size() != savedOnDemandHostList.size()) {
                            onDemandHostChanged = true;
                        }

                        if (onDemandHostChanged) {
                            notifyUserOfProviderChange(UpdateMode.OnDemand);
                        } else {
                            continueMainActivity();
                        }
                    }

                    @Override
                    public void handleError(MediaSourceException e) {
                        mAsyncRequests.removeOperation(RequestType.OnDemandList.ordinal());
                        e.printStackTrace();
                        
                        ExceptionHandler.onMediaSourceException(
                                e, MainActivity.this);
                    }
                };

                ActiveConfiguration activeConfig = engine.getPeelConfiguration()
                        .getActiveConfiguration();
                mAsyncRequests.addOperation(RequestType.OnDemandList.ordinal(), searchManager
                        .queryOnDemandHosts(onDemandHostListHandler, activeConfig,
                                HttpCacheOptions.FiveMinuteCachedQuery));
            } else {
                continueMainActivity();
            }
        }
    }

    /**
     * Notifies the user that the lineup or the on demand host list has changed.
     * @param updateMode a flag which indicates where the data comes from.
     */
    private void notifyUserOfProviderChange(final UpdateMode updateMode) {

        // Shows a non-cancelable dialog for the changed list, then calls updateAndContinue at once
        // without waiting for an answer; Yes opens the matching setup screen and calls
        // continueMainActivity again, and No only dismisses.
        Log.d(LOG_TAG, "MainActivity notifyUserOfProviderChange() updateMode=" + updateMode);

        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
        if (updateMode == UpdateMode.Lineup) {
            builder.setTitle(R.string.provider_list_change).setMessage(
                    R.string.provider_list_change_message);
        } else if (updateMode == UpdateMode.OnDemand) {
            builder.setTitle(R.string.ondemand_list_change).setMessage(
                    R.string.ondemand_list_change_message);
        }

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                if (updateMode == UpdateMode.Lineup) {
                    StateManager.startProviderActivity(MainActivity.this, getEngine());
                } else if (updateMode == UpdateMode.OnDemand) {
                    StateManager.startOnDemandActivity(MainActivity.this);
                }

                continueMainActivity();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();

        // Call updateAndContinue right away
        updateAndContinue(updateMode);
    }

    /**
     * Hides the tip before the search fragment replaces the page.
     */
    private void navigateOnSearch(NavigationListItem navListItem, String genre) {
        hideQuickTips();
        navListItem.navigateOnSearch(genre);
    }

    /**
     * Cancels any pending genre query for each item before running its content handler again.
     */
    private void queryGenres() {
        for (NavigationListItem item : mNavigationList) {
            item.cancel();
            item.process();
        }
    }

    private void initDrawerAdapter(int roomNumber) {
        // The drawer also needs isHelpAvailable to decide whether to offer help.
        mTvDrawer.initDrawerAdapter(roomNumber, isHelpAvailable(getApplicationContext()));
    }

    /**
     * Builds one drop-down header per genre, recording its index so navigateToGenre can find the
     * genre by position; a null list yields an empty adapter. The powered-by footer is added only
     * when requested, which the genre query does on success.
     */
    private void createHeaderItems(ArrayList<GenreResult> genreResultList, boolean bShowFooter) {
        Log.d(LOG_TAG, "createHeaderItems(genreResultList) size="
                + ((genreResultList == null) ? 0 : genreResultList.size()));

        ArrayList<HeaderItem> groupHeaders = new ArrayList<HeaderItem>();
        if (genreResultList != null) {
            for (int i = 0; i < genreResultList.size(); i++) {
                GenreResult genre = genreResultList.get(i);
                HeaderItem headerItem = new HeaderItem(genre.toString(), null, false);
                headerItem.setGenrePosition(i);

                groupHeaders.add(headerItem);
            }
        }

        mAdapter = new TvActionBarListAdapter(this, groupHeaders);

        if (bShowFooter) {
            View footer = UIUtils.createPoweredByViewForDropDown(this);

            mAdapter.setFooter(footer);
        }

        mTvActionBar.setAdapter(mAdapter);
    }

    /**
     * Runs after rooms load: restarts genre queries, applies deep-link extras once, picks the room
     * to show, rebuilds the drawer, and starts the version, on-demand and maintenance checks.
     */
    private void createDropDownItems(final int startRoomPosition) {
        Log.d(LOG_TAG, "createDropDownItems"
                + "  " + "initDrawerAdapter startRoomPosition=" + startRoomPosition);

        queryGenres();

        Intent intent = getIntent();
        NavigationUtils.checkIntentSource(getEngine(), intent);
        int roomposition = startRoomPosition;
        Bundle bundle;
        // start the main activity by deep-link intent
        if (intent != null && (bundle = intent.getExtras()) != null) {
            String genreName = null;
            GenreResult genre = null;

            String roomid = bundle.getString("RoomIdExtra");
            String tabTag = bundle.getString("FragmentTagExtra");
            String gid = bundle.getString("GenreIdExtra");
            String tabName = bundle.getString("TabExtra");

            // A genre id builds a GenreResult even when no name is mapped, leaving the name null.
            if (gid != null) {
                GenreMapping.PeelGenre peelGenre = GenreMapping.getGenre(Integer.parseInt(gid));
                if (peelGenre != null) {
                    genreName = getString(peelGenre.getStringId());
                }
                genre = new GenreResult(null);
                genre.setGenre(gid, genreName);
            }

            int selectedTab = 0;
            if (tabTag != null) {
                // An unknown tag gives -1 from findNavigationListItemFromName, which falls back to
                // the first item.
                selectedTab = Math.max(0, findNavigationListItemFromName(tabTag));
            }

            // The id is matched against each room's provider configuration id; no match keeps the
            // server's start position. Example: id 42 matching the room at index 2 selects room 2.
            if (roomid != null) {
                try {
                    int providerConfigurationId = Integer.parseInt(roomid);
                    int roomCount = mRoomList.size();
                    for (int i = 0; i < roomCount; i++) {
                        Room room = mRoomList.get(i);
                        if (room.getProviderConfigurationId() == providerConfigurationId) {
                            roomposition = i;
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.w(LOG_TAG, "roomId is not a long value");
                }
            }

            // Deep links always navigate, and setIntent(null) afterwards makes getIntent return
            // null so a later room reload does not replay them.
            navigateToRoom(roomposition, selectedTab, genre, tabName);

            // The extras are handled only once.
            setIntent(null);
        }
        else if (roomposition != mCurrentRoomNumber
                || mCurrentFrag instanceof NoEPGFragment) {
            navigateToRoom(roomposition, 0, null, null);
        }
        
        if (getEngine() != null) {
        	getEngine().getNotificationManager().showNotification(NotificationType.TV_ACTIVE);
        }
        
        initDrawerAdapter(roomposition);

        checkPeelVersion();
        checkOnDemandEnabled();

        checkForServerBeingMaintained();
    }

    /**
     * A fragment with this tag that is still attached is removed from the manager first; detached
     * ones are left in place, and a new instance is always returned.
     */
    public Fragment setupFragment(String className, String tag) {
        Fragment frag = getFragmentManager().findFragmentByTag(tag);

        if (frag != null && !frag.isDetached()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(frag);
            ft.commit();
        }

        return Fragment.instantiate(this, className);
    }


    /**
     * Called when the Genre spinner is selected.
     * @param genreIndex the index of the selected genre
     */
    public void navigateToGenre(int genreIndex) {
        // The index comes from the drop-down built by createHeaderItems; without a genre list the
        // item reselects its remembered genre.
        ArrayList<GenreResult> genreResultList = mLastNavigationItem.getGenreResults();
        GenreResult result = (genreResultList != null) ? genreResultList.get(genreIndex) : null;
        hideQuickTips();

        mLastNavigationItem.navigateOnSelection(result, null);
    }

    /**
     * Called when the drawer is selected.
     * @param roomNumber the index of the room
     * @param selected the index of the navigation item
     * @param genre the selected genre, or null
     * @param tabName the tab to start with, or null
     */
    public void navigateToRoom(int roomNumber, int selected, GenreResult genre, String tabName) {
        // Indexes past the end of mRoomList are ignored. The room becomes the selected one in the
        // configuration, IR-only rooms go to NoEPG and others to the chosen category, and the
        // drawer is rebuilt for the room.
        closeDrawer();
        
        if (roomNumber < mRoomList.size()) {
            Room room = mRoomList.get(roomNumber);
            Log.d(LOG_TAG, String.format("navigateToRoom(%d, %d) RoomName=%s, EPG=%s IROnly=%b",
            		roomNumber, selected, room.getRoomName(), room.getEpgName(), room.isIrOnlyRoom()));
            
            // Set the room on the peelconfig.
            try {
                getEngine().getPeelConfiguration().setSelectedRoom(room.getProviderConfigurationId());
            } catch (MediaSourceException e) {
                // We will never hit this because we're selecting a room that, by definition, should
                // already be set (the room was retrieved using queryRooms, and then clicked on from
                // the list of retrieved rooms).
                Log.e(LOG_TAG, "Unexpected exception when selecting selected room: " + e);
                e.printStackTrace();
            }

            // Set before navigating because getTagWithRoomId uses it to key the new fragment.
            mCurrentRoomNumber = roomNumber;
            if (room.isIrOnlyRoom()) {
                navigateToNoEPG();
            } else {
                navigateOnSelection(selected, genre, tabName);
            }
            initDrawerAdapter(roomNumber);
        }
    }

    public Room getCurrentRoom() {
        return mRoomList.get(mCurrentRoomNumber);
    }

    public void navigateToTab(int selected, GenreResult genre, String tabName) {
        // Re-enters navigateToRoom with the current room, which also selects it again in the
        // configuration.
        navigateToRoom(mCurrentRoomNumber, selected, genre, tabName);
    }

    public int getNavigationCategoryIndex() {
        // -1 while no listed item has been navigated to.
        return mNavigationList.indexOf(mLastNavigationItem);
    }

    public String getNavigationCategoryName(int selected) {
        return mNavigationList.get(selected).toString();
    }
    public int getNavigationIconId(int selected) {
        return mNavigationList.get(selected).getIconId();
    }

    public void navigateToCategory(int selected, GenreResult genre) {
        closeDrawer();
        PeelConfigurationState currentConfiguration = getCurrentConfigurationState();

        // In the IROnly state every category leads to NoEPG.
        if (currentConfiguration == PeelConfigurationState.IROnly) {
            navigateToNoEPG();
        } else {
            navigateOnSelection(selected, genre, null);
        }

        initDrawerAdapter(mCurrentRoomNumber);
    }

    /**
     * Uses the FragmentTag name as the genre-less tab name; the handler ignores it and shows the
     * shared NoEPG fragment.
     */
    public boolean navigateToNoEPG() {
        hideQuickTips();
        return mNavigationNoEPG.navigateOnSelection(null, FragmentTag.NoEPG.toString());
    }

    public boolean navigateToRecommended() {
        hideQuickTips();
        return mNavigationRecommended.navigateOnSelection(null,
                FragmentTag.ForYou.toString());
    }

    public boolean navigateOnSelection(int selected, GenreResult genre, String tabName) {
        // Hides the tip before the switch and shows it after, so it follows mIsVideoHubPage as set
        // by the new item.
        hideQuickTips();

        NavigationListItem listItem = mNavigationList.get(selected);
        boolean mIsOnSelected = listItem.navigateOnSelection(genre, tabName);
        showQuickTips();
        return mIsOnSelected;
    }

    /**
     * Switches fragment_content in one transaction: detaches the current fragment, then adds the
     * new one the first time its item sees the tag and attaches it otherwise. A null item means
     * the last navigation item. Selecting the fragment already shown changes nothing.
     */
    private Fragment navigateToFragment(NavigationListItem selectedItem,
            Fragment selectedFrag, String tag) {
        assert ((selectedItem == null) || (selectedItem == mLastNavigationItem));
        if (selectedItem == null) {
            selectedItem = mLastNavigationItem;
        }

        // Don't switch to ourselves. That would break the Back button.
        if (mCurrentFrag != selectedFrag) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            // First detach the current one.
            if (mCurrentFrag != null) {
                ft.detach(mCurrentFrag);
            }

            // Attach the required one. If the frag for this entry has already been added once,
            // we'll attach instead.
            if (selectedFrag != null) {
                // The item records the fragment under its tag on first add, so the next visit
                // attaches it instead of adding a duplicate.
                if (selectedItem != null && !selectedItem.isAdded(tag)) {
                    ft.add(R.id.fragment_content, selectedFrag, tag);
                    selectedItem.setFragment(tag, selectedFrag);
                } else {
                    ft.attach(selectedFrag);
                }
            }

            ft.setCustomAnimations(android.R.animator.fade_in,
                    android.R.animator.fade_out,
                    android.R.animator.fade_in,
                    android.R.animator.fade_out);

            // Now change current set up.
            mLastFrag = mCurrentFrag;
            mCurrentFrag = selectedFrag;

            // mStatusBarTapReceiver is null while the activity is paused.
            if (mStatusBarTapReceiver != null)
            {
                mStatusBarTapReceiver.unregister();
                mStatusBarTapReceiver.registerFragment(mCurrentFrag);
            }

            ft.commit();

            // The secondary text is the last navigation genre, or the first genre when none was
            // chosen; items without a genre list show none.
            ArrayList<GenreResult> genreResultList = selectedItem.getGenreResults();

            String secondaryText = null;
            if (genreResultList != null)
            {
                if (mLastNavigationTag != null)
                    secondaryText = mLastNavigationTag.toString();
                if (secondaryText == null && !genreResultList.isEmpty()) {
                    secondaryText = genreResultList.get(0).toString();
                }
            }

            mTvActionBar.setActionBarText(mLastNavigationItem.toString(), secondaryText);
        }

        return selectedFrag;
    }

    /**
     * Tags are prefixed with the room index except for search and NoEPG, which are shared across
     * rooms. Example: room 2 with tag Movies:Action gives 2:Movies:Action. A fragment cached on
     * the item under that tag is reused; otherwise setupFragment makes a new one.
     */
    private Fragment navigateToFragment(NavigationListItem selectedItem, String className, String tag) {
        assert (selectedItem != null);

        String tagWithRoomId = null;
        if ((selectedItem == mNavigationSearchItem) || (selectedItem == mNavigationNoEPG)) {
            tagWithRoomId = tag;
        } else {
            tagWithRoomId = getTagWithRoomId(tag);
        }

        Fragment selectedFrag = selectedItem.getFragment(tagWithRoomId);
        if (selectedFrag == null) {
            selectedFrag = setupFragment(className, tagWithRoomId);
        }
        return navigateToFragment(selectedItem, selectedFrag, tagWithRoomId);
    }


    /**
     * Requests an app update via FOTA when it is time to check for one.
     */
    private void checkAppUpdate() {
        // When the FotaChecker says a check is due, registers once for the update results,
        // accepting only senders that hold the platform permission, sends the update request and
        // marks the check done.
        ensureFotaChecker();
        if (mFotaChecker.isTimeForFotaUpdate()) {
            if (mAppUpdateReceiver == null) {
                String[] intentActions = {
                    "com.htc.checkin.APP_UPDATE",
                    "com.htc.checkin.APP_CANCEL",
                    "com.htc.updater.FEEDBACK_INDIVIDUAL_STATUS",
                    "com.htc.updater.INDIVIDUAL_NO_NETWORK",
                    "com.htc.checkin.APP_RUNUPDATE",
                    "com.htc.checkin.APP_RUNCANCEL",
                    "com.htc.checkin.APP_NOTIFY",
                    "com.htc.checkin.APPUPDATE_FAIL"
                    };

                IntentFilter intentFilter = new IntentFilter();
                for (int idx = 0; idx < intentActions.length; ++idx) {
                    intentFilter.addAction(intentActions[idx]);
                }

                mAppUpdateReceiver = new AppUpdateReceiver();
                this.registerReceiver(mAppUpdateReceiver, intentFilter, "com.htc.permission.APP_PLATFORM", null);
            }
            launchFotaUpdateRequest();
            mFotaChecker.checkedForFota();
        }
    }

    /**
     * Broadcasts an individual update request for this package and asks for the download dialog.
     */
    private void launchFotaUpdateRequest() {
        Log.d(LOG_TAG, "Checking for update...");
        Intent intent = new Intent("com.htc.updater.FOTA_SETTING_INDIVIDUAL");
        intent.putExtra("package_name", getPackageName());
        intent.putExtra("update_type", "individual_appupdate");
        intent.putExtra("show_download_dialog", true);
        sendBroadcast(intent);
    }

    /**
     * Fills a navigation item's genre subheaders; NavigationListItem.process calls it.
     */
    private interface VideoHubContentHandler {
        void onPopulateMenu(ContentType qType, NavigationListItem entry);
    }

    /**
     * Each call returns its own handler, so every genre item keeps its own mEntry. The query is
     * skipped when the configuration's country code is empty, leaving the item's genres unchanged.
     * On success the genres come with the footer; on error the item gets an empty list without
     * one.
     */
    private VideoHubContentHandler generateContentHandler() {

        VideoHubContentHandler genreContent = new VideoHubContentHandler() {
            NavigationListItem mEntry = null;

            @Override
            public void onPopulateMenu(ContentType qType, NavigationListItem entry){
                GenreHandler resultHandler = new GenreHandler() {
                    @Override
                    public void handleGenres(ArrayList<GenreResult> results) {
                        mEntry.setGenreResults(results, true);
                        setProgressIndicatorVisible(View.GONE);
                    }

                    @Override
                    public void handleError(MediaSourceException e) {
                        setProgressIndicatorVisible(View.GONE);
                        mEntry.setGenreResults(new ArrayList<GenreResult>(), false);
                        e.printStackTrace();
                        
                        ExceptionHandler.onMediaSourceException(
                                e, MainActivity.this);
            
                    }
                };

                // Set before the query is sent because the result handler reads it later.
                mEntry = entry;
                assert(mEntry != null);

                // Even if there are no results, we'll get the handler called, but the list of
                // results will be zero so no subheader items will be generated.
                if (!getEngine().getPeelConfiguration().getCountryCode().equals("")) {
                    setProgressIndicatorVisible(View.VISIBLE);
                    mEntry.setPopulateMenuAsyncOperation(getEngine().getSearchManager().queryForGenres(mEntry.mQueryType, resultHandler));
                }
            }
        };

        return (genreContent);
    }

    /**
     * Gives the channel guide two fixed subheaders, all channels and favorites, whose genre ids
     * are their string resource ids; mChannelTwist compares genreID with the favorites resource id
     * to choose the mode.
     */
    private VideoHubContentHandler generateContentHandlerForChannels() {

        VideoHubContentHandler genreContent = new VideoHubContentHandler() {

            @Override
            public void onPopulateMenu(ContentType qType, NavigationListItem entry) {

                assert(entry != null);

                ArrayList<GenreResult> genreResults = new ArrayList<GenreResult>(1);
                GenreResult allChannels = new GenreResult(null);
                String allChannelsName = getString(R.string.main_subheader_allchannels);
                allChannels.setGenre(String.valueOf(R.string.main_subheader_allchannels), allChannelsName);
                genreResults.add(allChannels);
                GenreResult favChannels = new GenreResult(null);
                String favoriteChannels = getString(R.string.main_subheader_favoritechannels);
                favChannels.setGenre(String.valueOf(R.string.main_subheader_favoritechannels), favoriteChannels);
                genreResults.add(favChannels);

                entry.setGenreResults(genreResults, false);
            }
        };
        return (genreContent);
    }

    /**
     * Builds or reattaches the fragment for a selection; returning false makes navigateOnSelection
     * restore the previous selection.
     */
    private static interface VideoHubNavigationHandler {
        boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName);
    }

    /**
     * Shared by movies, TV shows and sports. The tag joins the item name and genre, so each genre
     * keeps its own fragment, which receives the item's query type, genre, tag and the start tab.
     */
    private final VideoHubNavigationHandler mContentTwist = new VideoHubNavigationHandler() {
        
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {

            NavigationListItem listItem = selectedItem;
            GenreResult genre = (GenreResult) selection;

            CategoryContentTwistFragment contentTwistFrag = (CategoryContentTwistFragment) navigateToFragment(listItem,
                    CategoryContentTwistFragment.class.getName(),
                    listItem.toString() + ":" + selection);
            contentTwistFrag.setQueryParams(listItem.mQueryType, genre,listItem.getTag());

            contentTwistFrag.setStartTab(tabName);

            return true;
        }
    };

    /**
     * If provider setup is incomplete it shows the setup dialog and returns false, so the previous
     * selection stays. Otherwise it reports favorites or the full guide to the tracker and shows a
     * ChGuideMainFragment keyed by mode, one for true and one for false.
     */
    private final VideoHubNavigationHandler mChannelTwist = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {
            boolean isShowChannelGuide = true;
            /**
             * Display a setup dialog if the provider setup is not complete. The positive button
             * starts the disambiguation activity.
             */
            if (mEngineBinder != null && mEngineBinder.getEngine() != null
                    && !mEngineBinder.getEngine().getPeelConfiguration().getProviderComplete()) {
                isShowChannelGuide = false;
                
                HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(MainActivity.this);
                builder.setMessage(R.string.disambiguation_dialog_prompt)
                .setTitle(R.string.general_setup)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        StateManager.startDisambiguationActivity(MainActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                HtcAlertDialog dialog = builder.create();
                dialog.show();
             

            }
            else {
                boolean bFavoriteChannelMode = false;
                GenreResult genre = (GenreResult) selection;
    
                // Only the favorites subheader from generateContentHandlerForChannels carries this
                // genreID; a null or any other genre means all channels.
                if (genre != null
                        && (genre.getInteger("genreID").equals(R.string.main_subheader_favoritechannels))) {
                    bFavoriteChannelMode = true;
                }
    
                if (bFavoriteChannelMode) {
                    getEngine().getPeelTracker().reportContextChange(TrackingContext.FavoriteChannels);
                } else {
                    getEngine().getPeelTracker().reportContextChange(TrackingContext.ChannelGuide);
                }
                getEngine().getPeelTracker().reportPageView(PeelEvent.ChannelGuideViewed);
    
                ChGuideMainFragment channelDetailsFrag = (ChGuideMainFragment) navigateToFragment(
                        selectedItem, ChGuideMainFragment.class.getName(), ChGuideMainFragment.class.getName() + ":"
                                + bFavoriteChannelMode);
                channelDetailsFrag.setFavoriteChannelsOnly(bFavoriteChannelMode);
            }
            return isShowChannelGuide;
        }
    };

    /**
     * Keyed by item name and selection like the genre pages, but SocialListFragment gets no query
     * parameters.
     */
    private final VideoHubNavigationHandler mSocialList = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {
            navigateToFragment(selectedItem, SocialListFragment.class.getName(),
                    selectedItem.toString() + ":" + selection);

            // Other types of nav drawers don't use the subheader selection to change views.
            return true;
        }
    };

    /**
     * The recommended page; with a null selection the tag ends in null, so one fragment per room.
     */
    private final VideoHubNavigationHandler mForYouTwist = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {
            navigateToFragment(selectedItem, ForYouAllFragment.class.getName(),
                    selectedItem.toString() + ":" + selection);

            return true;
        }
    };

    /**
     * Keyed by item name and selection, and told which tab to start on.
     */
    private final VideoHubNavigationHandler mMyPicksTwist = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {
            MyPicksTwistFragment forYouFrag = (MyPicksTwistFragment) navigateToFragment(selectedItem,
                    MyPicksTwistFragment.class.getName(), selectedItem.toString() + ":" + selection);

            forYouFrag.setStartTab(tabName);

            return true;
        }
    };

    /**
     * Uses a fixed tag, so every selection shares one fragment per room.
     */
    private final VideoHubNavigationHandler mLiveSports = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {

            navigateToFragment(selectedItem, LiveSportsFragment.class.getName(), FragmentTag.LiveSports.toString());

            // Other types of nav drawers don't use the subheader selection to change views.
            return true;
        }
    };


    /**
     * Here the selection is the search text from navigateOnSearch, not a genre; one search
     * fragment is reused and given the new text.
     */
    private final VideoHubNavigationHandler mSearchTwist = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {
            Log.d(LOG_TAG, "SearchTwist text is " + selection);

            SearchFragment searchFragment = (SearchFragment) navigateToFragment(selectedItem,
                                   SearchFragment.class.getName(),
                                   FragmentTag.Search.toString());
            searchFragment.setQueryParams((String) selection);

            // Other types of nav drawers don't use the subheader selection to change views.
            return true;
        }
    };

    /**
     * Fixed tag without a room prefix, so one NoEPG fragment serves every room.
     */
    private final VideoHubNavigationHandler mNoEPG = new VideoHubNavigationHandler() {
        @Override
        public boolean onNavigationItemSelected(NavigationListItem selectedItem, Object selection, String tabName) {

            navigateToFragment(selectedItem, NoEPGFragment.class.getName(), FragmentTag.NoEPG.toString());

            // Other types of nav drawers don't use the subheader selection to change views.
            return true;
        }
    };

    /**
     * Items without subheaders get an empty list without footer, which clears the drop-down when
     * the item is current.
     */
    private final VideoHubContentHandler mEmptyContent = new VideoHubContentHandler() {
        @Override
        public void onPopulateMenu(ContentType qType, NavigationListItem entry) {
            entry.setGenreResults(new ArrayList<GenreResult>(), false);
        }
    };

    // Nav items in the order that they should appear.
    private final NavigationListItem mNavigationRecommended = new NavigationListItem(
            R.string.main_headers_discover, R.drawable.video_drawer_icon_recommended_xl,
                FragmentTag.ForYou, ContentType.Any, mEmptyContent, mForYouTwist,
                TrackingContext.FeaturedPage);
    private final NavigationListItem mNavigationMyPicks =
            new NavigationListItem(R.string.main_headers_mypicks,
                    R.drawable.video_drawer_icon_my_picks_xl, FragmentTag.MyPicks, ContentType.Any,
                    mEmptyContent, mMyPicksTwist, TrackingContext.MyPicks);
    /**
     * Movies, TV shows and sports query genres for their content type and share mContentTwist.
     */
    private final NavigationListItem mNavigationMovies =
        new NavigationListItem(R.string.main_headers_movies,
        R.drawable.video_drawer_icon_movies_xl, FragmentTag.Movie, ContentType.Movies,
        generateContentHandler(), mContentTwist, TrackingContext.MoviesPage);
    private final NavigationListItem mNavigationTvShows =
            new NavigationListItem(R.string.main_headers_tvshows,
        R.drawable.video_drawer_icon_tv_shows_xl, FragmentTag.Tv, ContentType.TvShows,
            generateContentHandler(), mContentTwist, TrackingContext.TvPage);
    private final NavigationListItem mNavigationSports =
            new NavigationListItem(R.string.main_headers_sports,
        R.drawable.video_drawer_icon_sports_xl, FragmentTag.Sports, ContentType.Sports,
            generateContentHandler(), mContentTwist, TrackingContext.SportsPage);
    /**
     * Social and the channel guide have no tracking context, so sendTrackingEvent skips them.
     */
    private final NavigationListItem mNavigationSocial =
        new NavigationListItem(R.string.main_headers_social, R.drawable.video_drawer_icon_social_xl, FragmentTag.Social,
                ContentType.Social, mEmptyContent, mSocialList, null);
    private final NavigationListItem mNavigationChannelGuide =
            new NavigationListItem(R.string.main_headers_channelguide,
        R.drawable.video_drawer_icon_channel_guide_xl, FragmentTag.ChannelGuide, ContentType.Any,
            generateContentHandlerForChannels(), mChannelTwist, null);
    private final NavigationListItem mNavigationLiveSports = new NavigationListItem(
            R.string.main_headers_livesports, R.drawable.video_drawer_icon_sports_live_xl,
                FragmentTag.LiveSports, ContentType.Sports, mEmptyContent,
                mLiveSports, TrackingContext.LiveSportsPage);

    // These items will not be part of the menu, but participate in menu navigation.
    private final NavigationListItem mNavigationSearchItem =
        new NavigationListItem(0, 0, FragmentTag.Search, ContentType.Any, null, mSearchTwist,
                TrackingContext.SearchResults);
    /**
     * Search and NoEPG have name id 0, so their toString is null, and their handlers use
     * FragmentTag names as fragment tags instead.
     */
    private final NavigationListItem mNavigationNoEPG =
        new NavigationListItem(0, 0, FragmentTag.NoEPG, ContentType.Any, null, mNoEPG, null);


    /**
     * The order sets the drawer and category indexes used by navigateOnSelection,
     * findNavigationListItemFromName and deep links; search and NoEPG stay at the end.
     */
    private List<NavigationListItem> mNavigationList = Arrays.asList(
            mNavigationRecommended,
            mNavigationMyPicks,
            mNavigationMovies,
            mNavigationTvShows,
            mNavigationSports,
            mNavigationSocial,
            mNavigationLiveSports,
            mNavigationChannelGuide,
            mNavigationSearchItem,
            mNavigationNoEPG);

    /**
     * Navigation items are what will generate the final output list to be displayed.
     */
    class NavigationListItem {
        /**
         * Genre last chosen for this item, reused when a selection arrives without a genre.
         */
        private GenreResult mCurrentTag;
        /**
         * Fragments created for this item, keyed by tag; navigateToFragment adds a fragment the
         * first time its tag appears here and attaches it afterwards.
         */
        private final HashMap<String, Fragment> mFragmentMap = new HashMap<String, Fragment>();
        /**
         * Pending genre query, cancelled and cleared by cancel.
         */
        private SearchManager.AsyncOperation mPopulateQuery = null;
        private final int mNameId;
        private final int mIconId;
        private final FragmentTag mTag;
        private final ContentType mQueryType;
        private final VideoHubContentHandler mPopulateMenu;
        private final VideoHubNavigationHandler mNavigateHandler;
        private final TrackingContext mTrackingContext;

        // Results from an optional genre query.
        private ArrayList<GenreResult> mGenreResults;
        /**
         * True only after a successful genre query; decides whether the drop-down gets the
         * powered-by footer.
         */
        private boolean mShowFooter;

        public NavigationListItem(int nameId, int iconId, FragmentTag tag, ContentType queryType,
                VideoHubContentHandler populateMenu, VideoHubNavigationHandler navHandler, TrackingContext trackingContext) {
            mNameId = nameId;
            mIconId = iconId;
            mTag = tag;
            mQueryType = queryType;
            mPopulateMenu = populateMenu;
            mNavigateHandler = navHandler;
            mTrackingContext = trackingContext;

            mCurrentTag = null;
        }

        /**
         * Items without a content handler, search and NoEPG, do nothing here.
         */
        public void process() {
            if (mPopulateMenu != null) {
                mPopulateMenu.onPopulateMenu(mQueryType, this);
            }
        }

        public void cancel() {
            if (mPopulateQuery != null) {
                mPopulateQuery.cancel();
                mPopulateQuery = null;
            }
        }

        public void setPopulateMenuAsyncOperation(SearchManager.AsyncOperation asyncOp) {
            mPopulateQuery = asyncOp;
        }

        protected void setGenreResults(ArrayList<GenreResult> results, boolean showFooter) {
            mGenreResults = results;
            mShowFooter = showFooter;

            // We do a check to see if we're the current item. Concurrent API requests and async
            // timing issues could cause this to change while a request is pending. We check for
            // this, and if we're no longer the current item, don't update the UI.
            if (mLastNavigationItem == this) {
                createHeaderItems(results, showFooter);
            }
        }

        public ArrayList<GenreResult> getGenreResults() {
            return (mGenreResults);
        }

        public boolean getShowFooter() {
            return (mShowFooter);
        }

        /**
         * Navigate on selection.
         * @param tag the selected genre, or null to keep the current one
         * @param tabName the tab to start with, or null
         * @return true if the navigation succeeded
         */
        public boolean navigateOnSelection(GenreResult tag, String tabName) {
            closeDrawer();
            Log.d(LOG_TAG, "navigateOnSelection to " + this.toString() + ", tag=" + (tag == null ? "" : tag) + ", tabName=" + tabName);

            // The previous item and tags are saved so a handler that refuses the selection leaves
            // navigation state as it was.
            NavigationListItem oldItem = mLastNavigationItem;
            GenreResult oldTag = mLastNavigationTag;
            GenreResult oldCurrentTag = mCurrentTag;

            mLastNavigationItem = this;

            // A null genre keeps this item's remembered genre; a non-null one replaces it.
            if (tag == null) {
                tag = mCurrentTag;
            }
            else {
                mCurrentTag = tag;
            }

            mLastNavigationTag = tag;

            // Quick tips are shown only on the TV shows, sports and movies pages.
            mIsVideoHubPage = (this == mNavigationTvShows)
                    || (this == mNavigationSports)
                    || (this == mNavigationMovies);

            // Precaching is switched off while the channel guide is current and on for every other
            // item.
            getEngine().getPrecacheManager().enablePrecache(mNavigationChannelGuide != this);

            assert (mNavigateHandler != null);

            // Tracking and the drop-down change only after the handler accepts the selection.
            if (mNavigateHandler.onNavigationItemSelected(this, tag, tabName)) {
                sendTrackingEvent(tag);
                Log.d(LOG_TAG, "navigateOnSelection to " + this.toString() + ", genreResultListsize="
                    + ((mGenreResults == null) ? 0 : mGenreResults.size()));
                createHeaderItems(mGenreResults, mShowFooter); // only change subheader when
                // navigate successful
            } else {
                // navigate unsuccessful
                mLastNavigationItem = oldItem;
                mLastNavigationTag = oldTag;
                mCurrentTag = oldCurrentTag;
                return false;
            }
            return true;
        }

        /**
         * Calls the handler directly without changing mLastNavigationItem, tags or tracking.
         */
        public void navigateOnSearch(String tag) {
            closeDrawer();
            Log.d(LOG_TAG, "Navigate from search to " + this.toString() + ", " + (tag == null ? "" : tag));

            assert (mNavigateHandler != null);

            mNavigateHandler.onNavigationItemSelected(this, tag, null);
        }

        private void sendTrackingEvent(GenreResult genre) {
            String genreString = null;

            if(genre != null) {
                // Reports the numeric genreID as text, or null when no genre is selected.
                genreString = genre.getInteger("genreID").toString();
            }
            /**
             * Used when we select something from the dropdown.  We set the genre, report that we changed context
             * (we can be in this fun when no actual context/genre change has occurred, but not a big deal).
             */
            sendTrackingEvent(genreString);
        }

        private void sendTrackingEvent(String genre) {
            // Items without a tracking context are not reported.
            if (mTrackingContext != null) {
                getEngine().getPeelTracker().setCurrentGenre(genre);
                getEngine().getPeelTracker().reportContextChange(mTrackingContext);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            // Null for items with name id 0; fragment tags built from it would then contain null.
            return (mNameId != 0) ? getString(mNameId) : null;
        }

        public int getIconId() {
            return (mIconId);
        }

        public FragmentTag getTag() {
            return (mTag);
        }

        public String getTagString() {
            return (mTag.toString());
        }

        /**
         * New CategoryContentTwistFragment instances get the current on-demand flag as soon as
         * they are cached.
         */
        public void setFragment(String key, Fragment frag) {
            mFragmentMap.put(key, frag);

            if (frag instanceof CategoryContentTwistFragment) {
                ((CategoryContentTwistFragment) frag).setOnDemandEnabled(mOnDemandEnabled);
            }
        }

        public Fragment getFragment(String key) {
            return (mFragmentMap.get(key));
        }

        public boolean isAdded(String key) {
            return (mFragmentMap.containsKey(key));
        }

        /**
         * Pushes mOnDemandEnabled into every cached CategoryContentTwistFragment after
         * checkOnDemandEnabled recomputes it.
         */
        public void updateOnDemandEnabled() {
            for (Fragment frag : mFragmentMap.values()) {
                if (frag instanceof CategoryContentTwistFragment) {
                    ((CategoryContentTwistFragment) frag).setOnDemandEnabled(mOnDemandEnabled);
                }
            }
        }
    };

    public QuickTipManager getQuickTipManager() {
        Engine engine = getEngine();
        // Null until the engine is bound.
        return (engine == null ? null : engine.getQuickTipManager());
    }

    private boolean isShowQuickTip() {
        // Requires the system setting, a bound engine and the manager reporting the Main tip as
        // due.
        return (mIsEnableQuickTips && getQuickTipManager() != null
                && getQuickTipManager().shouldShowTipsFor(QuickTipContext.Main));
    }

    /***********************************************************************
     * Check for Quick Tips and dismiss them
     */
    public void hideQuickTips() {
        // Does nothing when tips are disabled or the bubble is not showing.
        if (isShowQuickTip() && mQuickTips != null
                && mQuickTips.isShowing()) {
            if (mQuickTips.isShowing()) {
                mQuickTips.dismiss();
            }
        }
    }

    /***********************************************************************
     * Check for Quick Tips and show them
     */
    public void showQuickTips() {
        // Shows only on video hub pages and only if the bubble is not already up.
        if (isShowQuickTip() && mIsVideoHubPage && mQuickTips != null && !mQuickTips.isShowing()) {
            mQuickTips.showAsDropDown(mTvActionBar.getActionBarDropDown());
        }
    }

    /***********************************************************************
     * Dismiss Quick Tips
     */
    public void dismissQuickTips() {
        // Hides the bubble and, if the tip is still due, marks the Main tip as shown.
        hideQuickTips();
        if (isShowQuickTip()) {
            getQuickTipManager().setQuickTipsShown(QuickTipContext.Main, true);
        }
    }

    /***********************************************************************
     * VideoCenterContext
     *
     * Below are methods for the Videocenter UI fragments to call
     */

    /***********************************************************************
     * Hide the IME
     */
    @Override
    public void hideIME() {
        // Uses the search view's window token, so this hides a keyboard opened for the action bar
        // search.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(
                mTvActionBar.getActionBarSearch().getWindowToken(), 0, null);
        }
    }

    @Override
    public AsyncOperation startSearch(ResultHandler resultHandler, SearchQueryOptions queryOptions) {
        // Returns null without an engine; otherwise the search progress stays visible until
        // onSearchFinished.
        closeDrawer();

        Engine engine = getEngine();
        AsyncOperation operation = null;

        if (engine != null) {
            mTvActionBar.getActionBarSearch().setProgressVisibility(View.VISIBLE);
            operation = engine.getSearchManager().startSearch(resultHandler, queryOptions);
        }

        return operation;
    }

    @Override
    public void onSearchFinished() {
        mTvActionBar.getActionBarSearch().setProgressVisibility(View.GONE);
    }

    private void checkOnDemandEnabled() {
        // Recomputes the flag after rooms load and pushes it into every item's cached fragments.
        mOnDemandEnabled = EngineUtils.isOnDemandEnabled(getEngine());
        for (NavigationListItem item : mNavigationList) {
            item.updateOnDemandEnabled();
        }

    }

    public int findNavigationListItemFromName(String name) {
        // Matches FragmentTag names, not display names; Social gives 5 in the declared order, and
        // no match gives -1.
        for (int i = 0; i < mNavigationList.size(); i++) {
            if (mNavigationList.get(i).getTagString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void queryRoomInfo() {
        // Shows progress and asks the server for rooms; the result replaces mRoomList and rebuilds
        // navigation through createDropDownItems with the server's start room.
        RoomHandler roomHandler = new RoomHandler() {
            @Override
            public void handleError(MediaSourceException e) {
                mAsyncRequests.removeOperation(RequestType.roomList.ordinal());
                e.printStackTrace();
                
                ExceptionHandler.onMediaSourceException(
                        e, MainActivity.this);
                
            }
            @Override
            public void handleRooms(ArrayList<Room> results, int startRoomPosition) {
                mRoomList = results;
                setProgressIndicatorVisible(View.GONE);
                createDropDownItems(startRoomPosition);
            }
        };

        setProgressIndicatorVisible(View.VISIBLE);
        mAsyncRequests.addOperation(RequestType.roomList.ordinal(),
                getEngine().getSearchManager().queryRooms(roomHandler));
    }

    public ArrayList<Room> getRoomList() {
        return mRoomList;
    }

    public String getTagWithRoomId(String tag) {
         // Example: room 1 and tag ForYou-name:null give 1:ForYou-name:null; -1 is used before any
         // room is selected.
         return mCurrentRoomNumber + ":" + tag;
    }


    /**
     * Check whether or not to disable the social section.
     * 
     * @param activity
     * @return boolean
     */
    public static boolean shouldDisableSocial(Activity activity) {
        // A negative region code means none is set: then the resource flag must allow social and
        // the maps class must load. Otherwise the region decides alone: REGION_ID_CHINA disables
        // it and any other region allows it.
        boolean shouldDisableSocial = false;
        int region = EngineUtils.getSKURegionCode();
        if (region < 0) {
            if (!activity.getResources().getBoolean(R.bool.include_social_feature)) {
                shouldDisableSocial = true;
            } else {
                try {
                    // Only checks that the class can be loaded; any exception disables social.
                    Class.forName("com.google.android.maps.MapActivity");
                } catch (Exception e) {
                    shouldDisableSocial = true;
                }
            }
        } else {
            // if region == 3 disable social feature
            if (region == REGION_ID_CHINA) {
                shouldDisableSocial = true;
            } else {
                shouldDisableSocial = false;
            }
        }
        return shouldDisableSocial;
    }

    /**
     * Tells us whether the user has signed off on the current EULA. If not, displays the dialog to
     * the user and asks them to do so.
     */
    private void requestEula() {
        if (mEULAChecker == null) {
            mEULAChecker = new EULAChecker(this);
        }
        assert (mEULAChecker.isEULACurrent() == false);

        DialogInterface.OnClickListener positiveClickHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogIn, int which) {
                mEULAChecker.userAcceptedCurrentEULA();
                onEngineAvailableAndResumed(false);
            }
        };

        DialogInterface.OnClickListener neutralClickHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogIn, int which) {
                // Handled by the click listener set in the show listener below.
            }
        };

        DialogInterface.OnClickListener negativeClickHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogIn, int which) {
                // no user acceptance means video center can't be used.
                finish();
            }
        };

        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);

        // There is no way to set/modify the button click handler for neutral buttons (it always
        // dismisses), so we need to have an onShow listener to get the button after the alert
        // dialog is actually generated and have an onClick handler
        // which doesn't forcibly dismiss

        builder.setCancelable(false);
        builder.setTitle(R.string.eula_dialog_title);
        builder.setMessage(R.string.eula_dialog_message);
        builder.setPositiveButton(R.string.ok, positiveClickHandler);
        builder.setNeutralButton(R.string.eula_dialog_view, neutralClickHandler);
        builder.setNegativeButton(R.string.cancel, negativeClickHandler);

        final HtcAlertDialog dialog = builder.create();

        DialogInterface.OnShowListener neutralClickHandlerHookup = new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogIn) {

                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                boolean anyError = false;
                                try {
                                    v.getContext().startActivity(
                                            new Intent("android.settings.htc_COPYRIGHT"));
                                } catch (Exception e) {
                                    Log.w(LOG_TAG,
                                            "Can find Htc CopyRight Activity by action \"android.settings.htc_COPYRIGHT\" ! ");
                                    anyError = true;
                                }
                                if (anyError) {
                                    try {
                                        v.getContext().startActivity(
                                                new Intent("android.settings.COPYRIGHT"));
                                    } catch (Exception e) {
                                        Log.w(LOG_TAG,
                                                "Can find CopyRight Activity by action \"android.settings.COPYRIGHT\" ! ");
                                    }
                                }
                            }
                        });
            }
        };

        dialog.setOnShowListener(neutralClickHandlerHookup);
        dialog.show();
    }

    private void ensureFotaChecker() {
        // Lazy creation so checkAppUpdate can run early in onCreate.
        if (mFotaChecker == null) {
            mFotaChecker = new FotaChecker(this);
        }
    }


    public Fragment getCurrentFrag() {
        return mCurrentFrag;
    }

    /**
     * Restores an IR room setup that was saved into SharedPreferences when Video Center was
     * killed during the IR setup, and then clears the saved data.
     */
    private void CleanupIrSetup() {
        // Does nothing without an engine, and only acts when the marker preferences hold a
        // complete record.
        Engine engine = getEngine();
        if (engine != null) {
            Log.d(LOG_TAG, "Checking videocenter had killed when setup IR.");
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                    Definition.SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED, Context.MODE_PRIVATE);
            if (prefs != null) {
                long id = prefs.getLong("RemoteId", -1);
                String roomName = prefs.getString("RoomName", null);
                String epgName = prefs.getString("EpgName", null);
                // All three values must be present; the remote id and names are written into the
                // current provider configuration, flag 8 is cleared, and the change is posted to
                // the database.
                if (id > -1 && roomName != null && epgName != null) {
                    long providerConfigurationId = engine.getPeelConfiguration()
                            .getProviderConfiguration().getProviderConfigurationId();
                    DbProviderConfiguration providerConfig = engine
                            .getPeelConfiguration().getAllDbProviderConfigurations()
                            .get(providerConfigurationId);
                    providerConfig.setFlag(8, false);
                    providerConfig.setIrRemoteId(id);
                    providerConfig.setRoomName(roomName);
                    providerConfig.setPeelProviderName(epgName);
                    SearchManager.GenericResultHandler resultHandler = new SearchManager.GenericResultHandler() {

                        @Override
                        public void handleError(MediaSourceException e) {
                            Log.d(LOG_TAG, "IR Room Setup encountered an error");
                            e.printStackTrace();
                        }

                        @Override
                        public void handleResults() {
                            Log.d(LOG_TAG, "IR Room Setup completed");
                        }

                    };
                    engine.getSearchManager().postWriteDatabaseModifiedProvider(resultHandler,
                            providerConfig);
                    
                    // The preferences are cleared right after posting, without waiting for the
                    // write result, so the restore is attempted only once.
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    if (prefsEditor != null) {
                        prefsEditor.clear();
                        prefsEditor.apply();
                    }

                }
            }
        }
    }
}
