/*
 * Activity that hosts item details for movies, TV, sports and plugin items. onCreate parses the
 * launch intent into mIntentInfo, inflates the layout, places a DetailsTwistFragment in the
 * tabhost, builds the action bar and starts binding to the engine service. Fetching details needs
 * the activity both started and bound, so whichever of onStart or onEngineAvailable happens second
 * calls queryForDetails. The result fills the action bar title through a property map. Broadcast
 * receivers live from onResume to onPause, and any pending detail request is cancelled in onStop.
 */
package com.htc.videohub.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.htc.common.AlwaysReady;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.ui.PropertyMap.MapActionBarTextDefaultUnchanged;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

/**
 * The Details activity that displays details for a movie or a tv series
 */
public class DetailsActivity extends HtcStyleActivity implements DetailsIntentInfoProvider, EngineServiceBinder.EngineBindObserver,
        VideoCenterContext {

    private static final String LOG_TAG = DetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(LOG_TAG, "Video Hub:  DetailsActivity.onCreate");

        // The settings object must exist and be registered before mAlwaysReady.onCreate receives
        // it. onDestroy unregisters and releases both.
        mVideoCenterAlwaysReadySettings = new VideoCenterAlwaysReadySettings(this);
        mVideoCenterAlwaysReadySettings.register(this);
        mAlwaysReady = new AlwaysReady();
        mAlwaysReady.onCreate(this, mVideoCenterAlwaysReadySettings);

        // mAlreadyCreated is false on every new instance, so this fires whenever a saved-state
        // bundle is supplied. The activity finishes and relaunches its own intent with animations
        // suppressed, which means state is never restored from the bundle. Execution still
        // continues through the rest of onCreate after finish.
        if (!mAlreadyCreated && null != savedInstanceState) {
            Log.w(LOG_TAG,"Disable thaw/resume from icicle by restarting");
            Intent intent = getIntent();
            overridePendingTransition(0,0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0,0);
            startActivity(intent);
        }
        mAlreadyCreated = true;

        Intent startIntent = getIntent();

        // mEngineBinder is only created at the end of onCreate, so getEngine() returns null at
        // this point.
        NavigationUtils.checkIntentSource(getEngine(), startIntent);

        // If the intent cannot be parsed, onCreate returns early. No layout, fragment, action bar
        // or engine binding is set up, so getEngine stays null and onStart never queries.
        try {
            mIntentInfo = DetailsIntentInfoMarshaller.createDetailsIntentInfo(startIntent);
        } catch (IllegalArgumentException iae) {
            Log.e(LOG_TAG, iae.toString());
            return;
        }

        setContentView(R.layout.details_activity);

        mDetailsTwist = new DetailsTwistFragment();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(android.R.id.tabhost, mDetailsTwist);
        ft.commit();
        Log.d(LOG_TAG, String.format("DetailsActivity.onCreate: id = %1$s, contentType = %2$s", mIntentInfo.getId(),
                mIntentInfo.getDetailsType().name()));

        setupActionBar();

        mEngineBinder = new EngineServiceBinder(this, this);
        mEngineBinder.connectToEngineService();
    }
    
    /**
     * Re-reads the current intent into mIntentInfo after a fragment is popped. It neither queries
     * again nor updates the action bar.
     */
    public void reload() {
        Intent startIntent = getIntent();
        
        NavigationUtils.checkIntentSource(getEngine(), startIntent);
        
        try {
            mIntentInfo = DetailsIntentInfoMarshaller.createDetailsIntentInfo(startIntent);
        } catch (IllegalArgumentException iae) {
            Log.e(LOG_TAG, iae.toString());
            return;
        }
        
        Log.d(LOG_TAG, String.format("DetailsActivity.onCreate: id = %1$s, contentType = %2$s", mIntentInfo.getId(),
                mIntentInfo.getDetailsType().name()));       
    }

    @Override
    protected void onStart() {
        Log.d(LOG_TAG, "DetailsActivity.onStart");

        super.onStart();
        // Set before the engine check so that, if the engine is not bound yet, onEngineAvailable
        // knows to run the query itself.
        mStarted = true;
        if (null != getEngine()) {
            queryForDetails();
        }
    }

    @Override
    protected void onStop() {
        Log.d(LOG_TAG, "DetailsActivity.onStop");

        super.onStop();

        // Cancelling stops the old handler from updating a stopped activity. Resetting the field
        // to null matters because queryForDetails tests it for null to decide whether to show the
        // intent's own result.
        if (null != mGetItemDetails) {
            mGetItemDetails.cancel();
            mGetItemDetails = null;
        }

        mStarted = false;

        Engine engine = getEngine();
        // Unloading is reported only when the engine says the app as a whole is no longer active.
        if (engine  != null && ! engine.getAppIsActive())
            engine.getPeelTracker().reportAppUnloading(true);
    }

    @Override
    protected void onDestroy() {
        Log.d(LOG_TAG, "DetailsActivity.onDestroy");

        super.onDestroy();
        mAlwaysReady.onDestroy(this);
        mVideoCenterAlwaysReadySettings.unregister();
        mAlwaysReady = null;
        mVideoCenterAlwaysReadySettings = null;

        // After disconnecting, the binder is dropped, so getEngine returns null from then on.
        if (null != mEngineBinder) {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
    }

    @Override
    protected void onResume() {
        Log.d(LOG_TAG, "DetailsActivity.onResume");

        // Receivers are created fresh on each resume and released in onPause, keeping them
        // registered only while the activity is in the foreground.
        mConnectivityReceiver = new ConnectivityReceiver();
        mConnectivityReceiver.registerReceiver(this);

        mStatusBarTapReceiver = new StatusBarTapReceiver();
        mStatusBarTapReceiver.registerReceiver(this);
        // Status bar taps are forwarded to the twist fragment.
        mStatusBarTapReceiver.register(mDetailsTwist);

        super.onResume();
        ExceptionHandler.onResume(this);
        mAlwaysReady.onResume(this);

        Engine engine = getEngine();
        if (engine  != null)
            engine.getPeelTracker().reportAppLoading(PeelTracker.LaunchType.Resume);
    }

    @Override
    protected void onPause() {
        Log.d(LOG_TAG, "DetailsActivity.onPause");

        mConnectivityReceiver.unregisterReceiver(this);
        mConnectivityReceiver = null;
        mStatusBarTapReceiver.unregisterReceiver(this);
        mStatusBarTapReceiver = null;

        super.onPause();

        ExceptionHandler.onPause();
        mAlwaysReady.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the search manager only while the engine is bound. super is not
        // called.
        if (null != getEngine())
            getEngine().getSearchManager().onActivityResult(this, requestCode, resultCode, data);
    }

    protected void onRefresh() {
        if (null != mDetailsTwist) {
        }
    }


    //
    // Handle Infrared Key Input
    //

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // With no engine bound, keys get only the default handling.
        if (getEngine()==null)
            return super.dispatchKeyEvent(e);
        
        final ViewGroup pageContent = (ViewGroup) findViewById(android.R.id.content);
        View rootView = pageContent.getChildAt(0);

        try {
            // Volume keys dismiss quick tips on the current tab when that tab supports them. The
            // key is then still offered to the infrared dispatch below.
            if (e.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || e.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            	if (mDetailsTwist != null && mDetailsTwist.getCurrentTabFragment() instanceof QuickTipManager.QuickTipsProvider)
            		((QuickTipManager.QuickTipsProvider) mDetailsTwist.getCurrentTabFragment()).dismissQuickTips();
            }

            // Handle Infrared Commands
            if (IrUtils.dispatchKeyEvent(this, getEngine(), rootView, e, true))
                return true;
        } catch (ConfigurationException ce) {
            ce.printStackTrace();
        }
        return super.dispatchKeyEvent(e);
    }


    //
    // DetailsIntentInfoProvider interface
    //

    @Override
    public DetailsIntentInfo getInfo() {
        return mIntentInfo;
    }


    //
    // DetailsActivity methods
    //

    private PropertyMap createPropertyMaps() {
        // Binds the result's "showTitle" property to the action bar text view.
        return new MapActionBarTextDefaultUnchanged("showTitle", mActionBarText);
    }


    private void setupActionBar() {

        actionBar = new ActionBarExt(this, getActionBar());
        final ActionBarContainer actionBarContainer = actionBar.getCustomContainer();

        actionBarContainer.setBackUpEnabled(true);
        actionBarContainer.setBackUpOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DetailsActivity.this.onBackPressed();
            }
        });

        mActionBarText = new ActionBarText(this);
        actionBarContainer.addCenterView(mActionBarText);
        // Shows the intent's title until details arrive, or the app name if there is none.
        mActionBarText.setPrimaryText(getInitialActionBarString());

        String secondaryTitle = mIntentInfo.getTitle2();

        if (!JavaUtils.UtilsString.isNullOrEmpty(secondaryTitle))
        	mActionBarText.setSecondaryText(secondaryTitle);
    }

    public String getInitialActionBarString() {
    	// For example, a null info or a title of null or "" yields the app_name string. Otherwise
    	// the intent's title is used.
    	return (mIntentInfo != null && !JavaUtils.UtilsString.isNullOrEmpty(mIntentInfo.getTitle()) ? mIntentInfo.getTitle() : getString(R.string.app_name));
    }

    public ActionBarText getActionBarText() {
    	return mActionBarText;
    }

    //
    // EngineBindObserver methods
    //

    @Override
    public void onEngineAvailable() {
        Log.d(LOG_TAG, "DetailsActivity.onEngineAvailable");

        mVideoCenterAlwaysReadySettings.setEngineAvailable();

        // If onStart already ran, the query happens now. Otherwise onStart triggers it once the
        // activity starts.
        if (mStarted) {
            queryForDetails();
        }
    }

    @Override
    public void onEngineBindingFailed(EngineBindFailedException exn) {
        ExceptionHandler.onMediaSourceException(exn, this);
    }

    private void queryForDetails() {
        // Both callers check these conditions first. Java assertions are off unless enabled, so
        // this line does not enforce them.
        assert(mStarted && getEngine() != null);

        // The map is rebuilt on every query, so each populate writes into the current action bar
        // text.
        mPropertyMaps = createPropertyMaps();

        // Sends a details-view tracking event per type. OfflineSports adds the sport and league
        // from the intent's result. Plugin items report the event id from the plugin's details
        // supplier, looked up by the item URI. Types not listed here report nothing.
        switch (mIntentInfo.getDetailsType()) {
        case Movie:
        case TvShow:
        case TvEpisode:
        case Sports:
        case SportsTeam:
            getEngine().getPeelTracker().reportDetailsView(mIntentInfo.getId(), mIntentInfo.getResultIndex());
            break;
        case OfflineSports: {
            // The OfflineSports case needs a base result in the intent; a null one throws
            // NullPointerException.
            BaseResult baseResult = mIntentInfo.getBaseResult();
            getEngine().getPeelTracker().reportLiveSportsDetailsView(mIntentInfo.getId(), mIntentInfo.getResultIndex(),
                    baseResult.getString("sport"),
                    baseResult.getString("league"));
            } break;
        case Plugin:
        	Uri itemUri = Uri.parse(mIntentInfo.getId());
            getEngine().getPeelTracker().reportDetailsView(
            		getEngine().getMediaSourceManager().getPluginDetailsSupplier(itemUri).getDetailsViewedEventId(),
                    mIntentInfo.getId(),
                    mIntentInfo.getResultIndex());
        	break;
        }

        BaseResult initialBaseResult = mIntentInfo.getBaseResult();
        // An asynchronous fetch runs only when the intent carries no result or a result that is
        // not a ScheduleResult. A ScheduleResult is shown as it is.
        if (null == initialBaseResult || (!(initialBaseResult instanceof ScheduleResult))) {
            mGetItemDetails = getEngine().getSearchManager().getItemDetails(mIntentInfo.getDetailsType(), mIntentInfo.getId(), new ItemDetailsHandler() {

                        @Override
                        public void handleItemDetails(BaseResult itemDetails) {
                            updateActivityWithResult(itemDetails);
                        }

                        @Override
                        public void handleError(MediaSourceException exn) {
                            exn.printStackTrace();
                            ExceptionHandler.onMediaSourceException(exn, DetailsActivity.this);
                        }

                    });
        }

        // A null handle means no request was started, or getItemDetails returned none. In that
        // case the intent's result, which may be null, is used directly.
        if (null == mGetItemDetails) {
            updateActivityWithResult(mIntentInfo.getBaseResult());
        }
    }

    private void updateActivityWithResult(BaseResult result) {
        // A null result leaves the action bar title unchanged.
        if (null != result) {
            mPropertyMaps.populate(0, result);
        }
    }

    @Override
    public Engine getEngine() {
        // Null before the binder is created in onCreate and after onDestroy releases it.
        return (null != mEngineBinder) ? mEngineBinder.getEngine() : null;
    }

    public ActionBarExt getTvActionBar() {
        return actionBar;
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back pops one and re-reads the intent. Otherwise the
        // default behaviour finishes the activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            reload();
        } else
            super.onBackPressed();
    }

    //
    // DetailsActivity members
    //
    private EngineServiceBinder mEngineBinder;

    private VideoCenterAlwaysReadySettings mVideoCenterAlwaysReadySettings;
    private AlwaysReady mAlwaysReady;

    private DetailsTwistFragment mDetailsTwist;
    private DetailsIntentInfo mIntentInfo;
    /**
     * Handle for the in-flight detail request. It is null when none is pending.
     */
    private SearchManager.AsyncOperation mGetItemDetails = null;
    private PropertyMap mPropertyMaps;
    private ActionBarExt actionBar;
    private ActionBarText mActionBarText;
    private ConnectivityReceiver mConnectivityReceiver;
    private StatusBarTapReceiver mStatusBarTapReceiver;

    private boolean mAlreadyCreated = false;
    private boolean mStarted = false;
}
