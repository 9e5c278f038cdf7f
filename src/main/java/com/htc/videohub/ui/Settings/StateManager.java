/*
 * Drives navigation through the first-run setup wizard, the country-upgrade flow, the add-room and
 * add-provider flows and the settings screens, as a state machine keyed by StateId. Static helpers
 * start an entry screen by putting a StateId into an Intent, and some also add a progress
 * percentage, configuration fields or a hints bundle. Each screen then builds a StateManager from
 * its Intent, which recovers the state, the user configuration and the hints bundle. Event methods
 * such as onNext, onSaved and onBack switch on the current state to pick a Transitions.Transition.
 * performTransition or performTransitionWithProgress then packs the configuration, the hints and
 * any progress into a new Bundle and hands it to that transition. A manager for a dialog state is
 * derived from an existing one through the copy constructor, because the Intent constructor
 * accepts only activity states.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.VideoCenterApplication;

import java.io.Serializable;
import java.util.ArrayDeque;

public class StateManager {
    public static final String EXTRAS_KEY_UPDATE_USERCONFIG = "UPDATE_USERCONFIG";
    /**
     * Top-level Intent extra holding the progress percentage computed by the start helpers and by
     * performTransitionWithProgress; getLaunchIntent always writes 0 here.
     */
    public static final String EXTRAS_KEY_PROGRESS = "OOBE_PROGRESS";
    public static final String EXTRAS_KEY_USE_CANCEL_LAYOUT = "USE_CANCEL_LAYOUT";
    /**
     * Hints-bundle flag. When the Intent constructor finds it true, it resets it to false and
     * starts from an empty SettingsUserConfig instead of one rebuilt from the extras.
     * getUpdateCountryActivityIntent and onLocation set it.
     */
    public static final String EXTRAS_KEY_START_WITH_CLEAN_SETTINGS = "EXTRAS_KEY_START_WITH_CLEAN_SETTINGS";
    
    /**
     * Hints-bundle flag that onLocation sets together with the clean-settings flag; this class
     * only writes it.
     */
    public static final String EXTRAS_KEY_CLEAR_EXISTING_SETTINGS = "EXTRAS_KEY_CLEAR_EXISTING_SETTINGS";
    /**
     * Set to false in the hints by onAddNewProvider before the provider chooser opens.
     */
    public static final String EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER = "EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER";
    /**
     * Its mere presence in the hints bundle, whatever value it holds, sends
     * SETTINGS_CHOOSE_PROVIDER to the copy-EPG save dialog instead of the location pages.
     */
    public static final String EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER = "EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER";
    public static final String EXTRAS_KEY_SELECTED_ROOM = "SELECTED_ROOM";
    public static final String EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE = "EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE";
    public static final String EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE = "EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE";
    /**
     * Read by the SELECT_ROOM_FOR_EPG_BINDING case of onNext_Settings. True chooses an IR save for
     * the current provider; absent or false commits through NOOP_SAVE and goes back.
     */
    public static final String EXTRA_KEY_CREATE_NEW_REMOTE = "EXTRA_KEY_CREATE_NEW_REMOTE";
    
    /**
     * Key, inside the hints bundle, of an ArrayDeque of activity classes; getLaunchIntent seeds it
     * with the single activity to return to at the end of a flow.
     */
    public static final String EXTRA_ACTIVITY_STACK = "ACTIVITY_STACK";
    /**
     * Key of the hints bundle in the top-level extras. The Intent constructor reads it into
     * mExtrasBundle and both perform methods put it back, so entries placed there travel from
     * screen to screen.
     */
    public static final String EXTRA_HINTS = "internal_extras";
    /**
     * Key of the serialized StateId that tells the Intent constructor which state the launched
     * screen is in.
     */
    public static final String STATEID = "STATE_ID";
    /**
     * PROVIDERID through LANGUAGEINFO name the hints entries that getUpdateCountryActivityIntent
     * writes for the country-upgrade flow.
     */
    public static final String PROVIDERID = "PROVIDERID";
    public static final String PROVIDERSELECTION = "PROVIDERSELECTION";
    public static final String PEELDOMAIN = "PEELDOMAIN";
    public static final String LANGUAGEINFO = "LANGUAGEINFO";
    
    /**
     * Log tag for every message of this class.
     */
    protected static String SETTINGS_TAG="NOOBE";
    
    /**
     * Page positions on the first-run path. onNext_Oobe turns them into progress as (index + 1) *
     * 100 / NUMBER_OF_OOBE_PAGES, so leaving the intro page (index 1) sends (1 + 1) * 100 / 9 = 22
     * to the country page.
     */
    private static final int OOBE_PATH_START_INDEX = 0;
    private static final int OOBE_INTRO_PROGRESS_INDEX = 1;
    private static final int OOBE_COUNTRY_PROGRESS_INDEX = 2;
    private static final int OOBE_COUNTRY_DETAILS_PROGRESS_INDEX = 3;
    private static final int OOBE_REGION_ZIPCODE_PROGRESS_INDEX = 4;
    private static final int OOBE_SUBREGION_PROGRESS_INDEX = 5;
    private static final int OOBE_PROVIDER_PROGRESS_INDEX = 6;
    private static final int OOBE_CHANNEL_PROGRESS_INDEX = 7;
    private static final int OOBE_ONDEMAND_PROGRESS_INDEX = 8;
    private static final int OOBE_FAVORITE_PROGRESS_INDEX = 9;
    /**
     * The page count equals the last index, 9, so the favorites page is the final numbered step.
     */
    private static final int NUMBER_OF_OOBE_PAGES = OOBE_FAVORITE_PROGRESS_INDEX;
    
    /**
     * Page positions on the add-room path. onNext_Settings computes index * 100 /
     * NUMBER_OF_ADDROOM_PAGES without the +1 used on the first-run path, so moving to the provider
     * chooser (index 2) gives 2 * 100 / 6 = 33.
     */
    private static final int ADDROOM_PATH_START_INDEX = 0;
    private static final int ADDROOM_NAME_ROOM_INDEX = 1;
    private static final int ADDROOM_CHOOSE_PROVIDER_INDEX = 2;
    private static final int ADDROOM_REGION_ZIPCODE_PROGRESS_INDEX = 3;
    private static final int ADDROOM_SUBREGION_PROGRESS_INDEX = 4;
    private static final int ADDROOM_PROVIDER_PROGRESS_INDEX = 5;
    private static final int ADDROOM_CHANNEL_PROGRESS_INDEX = 6;
    /**
     * Six pages, equal to the channel page's index, so reaching channels gives 6 * 100 / 6 = 100.
     */
    private static final int NUMBER_OF_ADDROOM_PAGES = ADDROOM_CHANNEL_PROGRESS_INDEX;
    
    /**
     * Positions on the two-page enter-provider path; moving to the channel page gives 1 * 100 / 2
     * = 50.
     */
    private static final int ENTERPROVIDER_PROVIDER_PROGRESS_INDEX = 0;
    private static final int ENTERPROVIDER_CHANNEL_PROGRESS_INDEX = 1;
    private static final int NUMBER_OF_ENTERPROVIDER_PAGES = 2;
    
    final static int maybe = 2;
    /**
     * Activity that owns this manager; transitions act on it, and onCancel finishes it.
     */
    final private BaseActivity mActivity;
    /**
     * Fixed for the life of the instance. A transition moves to another state by opening a screen
     * or dialog with a new StateId; this field never changes.
     */
    final private StateId mStateId;
    /**
     * Configuration that every transition forwards in the extras; reloadUserConfig and
     * selectProviderConfig replace it.
     */
    private SettingsUserConfig mInitialUserConfig;
    /**
     * Hints bundle carried across screens. The put/get helpers at the end of the class read and
     * write it, so it must be non-null before they are called.
     */
    private Bundle mExtrasBundle;
    
    /**
     * Every state the wizard and settings screens can be in. The boolean routes onNext to the
     * first-run table or the settings table. DIALOG marks save or confirmation dialogs shown over
     * an activity rather than screens of their own.
     */
    public enum StateId {
        /**
         * Country-upgrade states, entered through getUpdateCountryActivityIntent. They count as
         * first-run states and follow the same page order and progress as the OOBE_ states.
         */
        UPGRADE_COUNTRY_COUNTRY_DETAILS(true),
        UPGRADE_COUNTRY_ZIPCODE(true),
        UPGRADE_COUNTRY_REGION(true),
        UPGRADE_COUNTRY_SUBREGION(true),
        UPGRADE_COUNTRY_PROVIDER(true),
        UPGRADE_COUNTRY_CHANNEL(true),
        UPGRADE_COUNTRY_ONDEMAND(true),
        UPGRADE_COUNTRY_FAVORITE(true),
        
        OOBE_INTRO(true),
        OOBE_COUNTRY(true),
        OOBE_COUNTRY_DETAILS(true),
        OOBE_ZIPCODE(true),
        OOBE_REGION(true),
        OOBE_SUBREGION(true),
        OOBE_PROVIDER(true),
        OOBE_CHANNEL(true),
        OOBE_ONDEMAND(true),
        OOBE_FAVORITE(true),
        /**
         * Save dialogs that end the first-run path; onSaved, onBack and onEulaCancelled each
         * handle all three.
         */
        OOBE_SAVE_AND_RETURN(true, StateType.DIALOG),
        OOBE_IR(true, StateType.DIALOG),
        OOBE_PROVIDER_SAVE(true, StateType.DIALOG),

        /**
         * Settings states, routed through onNext_Settings; those marked DIALOG are saving or
         * confirmation dialogs.
         */
        SETTINGS(false),
        SETTINGS_NEW_PROVIDER(false),
        SETTINGS_ROOMS(false),
        SETTINGS_SHOW_HIDE_PROGRAMS(false),
        SETTINGS_ONDEMAND(false),
        SETTINGS_ADD_ROOM(false),
        SETTINGS_NAME_NEW_ROOM(false),
        SETTINGS_NEW_ROOM_NO_COUNTRY(false, StateType.DIALOG),
        SETTINGS_EDIT_ROOM(false),
        SETTINGS_FAVORITE_CHANNELS(false),
        SETTINGS_ROOM_RENAME(false),
        SETTINGS_CHANNEL(false),
        SETTINGS_EDIT_CHANNELS(false),
        SETTINGS_CHOOSE_PROVIDER(false),
        SETTINGS_COUNTRY_DETAILS(false),
        SETTINGS_NEW_PROVIDER_ZIPCODE(false),
        SETTINGS_NEW_PROVIDER_REGION(false),
        SETTINGS_NEW_PROVIDER_SUBREGION(false),
        SETTINGS_NEW_PROVIDER_CHANNEL(false),
        
        SETTINGS_SAVING_PROVIDER(false, StateType.DIALOG),
        SETTINGS_SAVING_PROVIDER_COPYEPG(false, StateType.DIALOG),
        SETTINGS_SAVING_PROVIDER_UNKNOWNPROVIDER(false, StateType.DIALOG),
        SETTINGS_SAVING_PROVIDER_IR(false, StateType.DIALOG),
        /**
         * Declared as an activity state even though it sits among the saving dialogs, so onBack's
         * default branch applies to it.
         */
        SETTINGS_SAVING_PROVIDER_POST_IR(false),
        SETTINGS_SAVE_AND_RETURN(false, StateType.DIALOG),
        ENTER_PROVIDER_SETUP(false),
        CHANNEL_SETUP(false),
        ONDEMAND_SETUP(false),
        DISAMBIGUATION_SETUP(false),
        EDIT_CHANNELS(false),
        SELECT_ROOM_FOR_EPG_BINDING(false),

        CHANNELS_SAVE(false, StateType.DIALOG),
        EDIT_CHANNELS_SAVE(false, StateType.DIALOG),
        FAV_CHANNELS_SAVE(false, StateType.DIALOG),
        ONDEMAND_SAVE(false, StateType.DIALOG),
        SHOW_HIDE_PROGRAMS_SAVE(false, StateType.DIALOG),
        DISAMBIGUATION_SAVE(false, StateType.DIALOG),
        /**
         * Chosen when the EPG room binding needs no new remote; onSaved maps it to a plain back
         * transition.
         */
        NOOP_SAVE(false);

        public boolean isStateOobe() {
            return mIsOobe;
        }
        
        /**
         * Plain negation of isStateOobe, so every state is either first-run or settings.
         */
        public boolean isStateSettings() {
            return !mIsOobe;
        }
        

        public boolean isStateDialog() {
            return mStateType == StateType.DIALOG;
        }
        
        /**
         * Presentation kind; the one-argument constructor defaults it to ACTIVITY.
         */
        private enum StateType {
            ACTIVITY,
            DIALOG
        };
        
        private final boolean mIsOobe;
        private final StateType mStateType;
        StateId(boolean oobe) {
            mIsOobe = oobe;
            mStateType = StateType.ACTIVITY;
        }
        
        StateId(boolean oobe, StateType stateType) {
            mIsOobe = oobe;
            mStateType = stateType;
        }
    };
    
    /**
     * Logs the name of the event method that produced no transition. The index fromWho + 3 steps
     * past the frames of the stack walk and of this method. fromWho counts the helper frames in
     * between, and both perform methods pass 1 for themselves.
     */
    private void logInvalidTransition(int fromWho) {
        StackTraceElement[] stes = Thread.currentThread().getStackTrace(); 
        StackTraceElement ste = stes[fromWho + 3];
        String methodName = ste.getMethodName();
        Log.e(SETTINGS_TAG, "logInvalidTransition in " + methodName + ", State=" + mStateId);
        // assert fires only when assertions are enabled; otherwise this just logs, and the caller
        // returns without moving anywhere.
        assert(false);
    }
    
    /**
     * Opens the first-run intro screen at (0 + 1) * 100 / 9 = 11 percent. No hints or
     * configuration are attached, so the Intent constructor creates an empty hints bundle and
     * rebuilds the configuration from these bare extras.
     */
    public static void startOOBEActivity(Context activity) {
        Intent intent = new Intent(activity, OOBEIntroActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.OOBE_INTRO);
        extras.putInt(EXTRAS_KEY_PROGRESS, (OOBE_PATH_START_INDEX + OOBE_INTRO_PROGRESS_INDEX) * 100 / NUMBER_OF_OOBE_PAGES);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startOOBEActivity: " + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Opens the settings main screen in the SETTINGS state, with no progress and no hints.
     */
    public static void startSettingsActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingsMainActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.SETTINGS);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startSettingsActivity: " + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Opens the naming page of the add-room path at (0 + 1) * 100 / 6 = 16 percent, the same value
     * onNewRoom computes.
     */
    public static void startNewRoomActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingsNameNewRoomActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.SETTINGS_ADD_ROOM);
        extras.putInt(EXTRAS_KEY_PROGRESS, (ADDROOM_PATH_START_INDEX + ADDROOM_NAME_ROOM_INDEX) * 100 / NUMBER_OF_ADDROOM_PAGES);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startNewRoomActivity: " + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Opens the room chooser for EPG binding; onNext_Settings later reads
     * EXTRA_KEY_CREATE_NEW_REMOTE from the hints to decide how to finish.
     */
    public static void startSelectRoomForEpgBindingActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectRoomForUpgradeActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.SELECT_ROOM_FOR_EPG_BINDING);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startSelectRoomForEpgBindingActivity" + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Builds, but does not start, the Intent for the country-upgrade flow. The provider id,
     * selection mode, domain and language go into the hints together with the clean-settings flag,
     * so the first upgrade screen starts from an empty configuration.
     */
    public static Intent getUpdateCountryActivityIntent(Context context, long providerConfigId, String providerSelection, String peelDomain, String languageInfo) {
        Log.d(SETTINGS_TAG, "getUpdateCountryActivityIntent: " + context);
        Bundle extrasBundle = new Bundle();
        extrasBundle.putBoolean(EXTRAS_KEY_START_WITH_CLEAN_SETTINGS, true);
        extrasBundle.putLong(PROVIDERID, providerConfigId);
        extrasBundle.putString(PROVIDERSELECTION, providerSelection);
        extrasBundle.putString(PEELDOMAIN, peelDomain);
        extrasBundle.putString(LANGUAGEINFO, languageInfo);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.UPGRADE_COUNTRY_COUNTRY_DETAILS);
        extras.putBundle(EXTRA_HINTS, extrasBundle);
        Intent intent = new Intent(context, UpgradeCountryToPeelSupportedActivity.class);
        // NEW_TASK lets the Intent be started from a context that is not an activity. NO_HISTORY
        // keeps the launched screen out of the back stack once the user leaves it.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        intent.putExtras(extras);
        return intent;
    }
    
    /**
     * Opens provider setup for the engine's current provider configuration and records the
     * caller's class as the activity to return to.
     */
    public static void startProviderActivity(Activity activity, Engine engine) {
        PeelConfiguration peelConfiguration = engine.getPeelConfiguration();
        ProviderConfig providerConfig = peelConfiguration.getProviderConfiguration();
        // The provider configuration id is passed in getLaunchIntent's roomId slot, so settings
        // are loaded for that configuration.
        Intent intent = getLaunchIntent(activity, SettingsProviderActivity.class, StateId.ENTER_PROVIDER_SETUP, providerConfig.getProviderConfigurationId(), engine, activity.getClass());
        activity.startActivity(intent);
    }
    
    
    /**
     * Counterpart of startProviderActivity for a service. The schedule provider id selects the
     * settings, MainActivity is the return target, and the caller starts the returned Intent.
     */
    public static Intent getStartProviderForNotificationService(Service service, Engine engine, long dbScheduleProviderId) {
        
        Intent intent = getLaunchIntent(service, NotificationProviderActivity.class, StateId.ENTER_PROVIDER_SETUP, dbScheduleProviderId, engine, MainActivity.class);
        
        return intent;
    }
    
    
    public static void startChannelListActivity(Activity activity) {
        Intent intent = new Intent(activity, StandAloneChannelActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.CHANNEL_SETUP);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startChannelListActivity: " + activity);
        activity.startActivity(intent);
    }
    
    public static void startOnDemandActivity(Activity activity) {
        Intent intent = new Intent(activity, StandAloneOnDemandActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.ONDEMAND_SETUP);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startOnDemandActivity: " + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Started for a result with request code 1, so the calling activity gets the outcome back in
     * its result callback.
     */
    public static void startDisambiguationActivity(Activity activity) {
        Intent intent = new Intent(activity, DisambiguationActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(STATEID, StateId.DISAMBIGUATION_SETUP);
        intent.putExtras(extras);
        Log.d(SETTINGS_TAG, "startDisambiguationActivity: " + activity);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Loads the settings of the current provider configuration but passes no return activity, so
     * no hints bundle or activity stack is attached.
     */
    public static void startEditChannelsActivity(Context context, Engine engine) {
        Intent intent = getLaunchIntent(context, StandAloneEditChannelsActivity.class, StateId.EDIT_CHANNELS, engine.getPeelConfiguration().getProviderConfiguration().getProviderConfigurationId(), engine);
        Log.d(SETTINGS_TAG, "startDisambiguationActivity: " + context);
        context.startActivity(intent);
    }
    
    /**
     * Opens the provider chooser with the settings of the given room and the caller as the return
     * activity.
     */
    public static void startAddNewProviderActivity(Activity activity, Engine engine, long roomId) {
        Intent intent = getLaunchIntent(activity, SettingsChooseProviderActivity.class, StateId.SETTINGS_CHOOSE_PROVIDER, roomId, engine, activity.getClass());
        Log.d(SETTINGS_TAG, "startAddNewProviderActivity: " + activity);
        activity.startActivity(intent);
    }
    
    /**
     * Overload without a return activity; the Intent then carries no hints bundle.
     */
    public static Intent getLaunchIntent(Context context, Class<?> launchActivity, StateId stateId, long roomId, Engine engine) {
        return getLaunchIntent(context, launchActivity, stateId, roomId, engine, null);
    }

    /**
     * Builds a launch Intent carrying one configuration's settings, progress 0 and the state. A
     * roomId of -1 selects the engine's current settings; any other value loads the settings for
     * that id. If no settings come back, the extras hold no configuration fields, and the
     * receiving manager passes them to createUserConfig as they are.
     */
    public static Intent getLaunchIntent(Context context, Class<?> launchActivity, StateId stateId, long roomId, Engine engine, Class<?> finalReturnActivity) {
        Intent intent = new Intent(context, launchActivity);
        Bundle extras = new Bundle();
        SettingsUserConfig settingsUserConfig;
        if (roomId != -1L) {
            settingsUserConfig = SettingsUserConfig.getCurrentSettings(engine, roomId);
        } else {
            settingsUserConfig = SettingsUserConfig.getCurrentSettings(engine);
        }
        if (settingsUserConfig != null) {
            settingsUserConfig.addToBundle(extras);
        }

        int progress = 0;
        extras.putInt(EXTRAS_KEY_PROGRESS, progress);
        extras.putSerializable(STATEID, stateId);
        // A hints bundle is attached only when a return activity is given, and it then holds a
        // one-element activity stack.
        if (finalReturnActivity != null) {
            ArrayDeque<Class<?>> activityStack = new ArrayDeque<Class<?>>();
            activityStack.addLast(finalReturnActivity);
            Bundle ExtrasBundle = new Bundle();
            ExtrasBundle.putSerializable(EXTRA_ACTIVITY_STACK, activityStack);
            extras.putBundle(EXTRA_HINTS, ExtrasBundle);
        }
        intent.putExtras(extras);
        return intent;
    }
    
    /**
     * Restarts at the main page. CLEAR_TASK together with NEW_TASK removes the activities of the
     * existing task before the main page shows.
     */
    public static void restartApp(Context context) {
        Intent localIntent = NavigationUtils.NavigateToMainPage(null, null, null, null);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }
    
    /**
     * Builds the manager for a dialog state from the manager of the screen that shows it. It
     * shares the same activity and gets a new SettingsUserConfig built from that screen's
     * configuration. It also gets a new Bundle built from its hints, so entries added to the
     * dialog's hints are not seen by the screen's manager.
     */
    public StateManager(StateManager oldState, StateId newState) {
        assert (newState.isStateDialog());
        mActivity = oldState.mActivity;
        mStateId = newState;
        mInitialUserConfig = new SettingsUserConfig(oldState.mInitialUserConfig);
        // If the source had no hints bundle, this one stays null, and the extra helpers cannot be
        // used on it.
        if (oldState.mExtrasBundle != null) {
            mExtrasBundle = new Bundle(oldState.mExtrasBundle);
        }
        Log.d(SETTINGS_TAG, "StateManager(d): state is " + mStateId + ", mInitialUserConfig: " + mInitialUserConfig);
    }
    
    /**
     * Recovers a screen's state from its Intent. The state defaults to OOBE_INTRO, becomes
     * SETTINGS for the TV settings action, and is overridden by a StateId in the extras when one
     * is present.
     */
    public StateManager(BaseActivity activity, Intent intent) {
        if (activity == null) {
            Log.d(SETTINGS_TAG, "NULL ACTIVITY");
        }
        StateId state = StateId.OOBE_INTRO;
        Bundle extras = null;
        mActivity = activity;
        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.htc.TV_SETTINGS")) {
                    state = StateId.SETTINGS;
                }
            }
            extras = intent.getExtras();
            if (extras != null) {
                // A StateId put in by a start helper or by the previous transition wins over both
                // defaults.
                Serializable stateObj = extras.getSerializable(STATEID);
                if ( stateObj != null ) {
                    state = (StateId)stateObj;
                    Log.d(SETTINGS_TAG, String.format("Unserialized state=%s",state) + activity);
                }
                
                // This is the bundle the next transition puts back under EXTRA_HINTS, so a flag
                // reset here does not reach later screens.
                mExtrasBundle = extras.getBundle(EXTRA_HINTS);
                // The clean-settings flag is consumed once. It is reset to false, and an empty
                // configuration is used, so any configuration fields in the extras are ignored for
                // this screen.
                if ((mExtrasBundle != null) && getExtraBoolean(EXTRAS_KEY_START_WITH_CLEAN_SETTINGS, false)) {
                    this.putExtraBoolean(EXTRAS_KEY_START_WITH_CLEAN_SETTINGS, false);
                    mInitialUserConfig = new SettingsUserConfig();
                }
            }
            
            if ( state == null )  {
                assert(false);
                Log.e(SETTINGS_TAG, "Missing stateId entering " + activity);
                activity.finish();
            }
            // Otherwise the configuration is rebuilt from the fields that addToBundle wrote into
            // the extras.
            if ( mInitialUserConfig == null ) {
                mInitialUserConfig = SettingsUserConfig.createUserConfig(extras);
            }
            
            // Guarantees a hints bundle whenever an Intent was given, so the put/get helpers work
            // even when the sender attached none.
            if ( mExtrasBundle == null ) {
                mExtrasBundle = new Bundle();
            }
        } else {
            Log.e(SETTINGS_TAG, "Intent is null: " + activity);
            state = StateId.OOBE_INTRO;
        }
        mStateId = state;
        // Dialog states must come through the copy constructor; an Intent may name only an
        // activity state.
        assert(!mStateId.isStateDialog());
        assert(mActivity != null);
        Log.d(SETTINGS_TAG, "StateManager: state is " + mStateId);
    }
    
    /**
     * Forward step of the current screen; the state's first-run flag picks which table decides the
     * next screen.
     */
    public void onNext(){
        Log.d(SETTINGS_TAG, String.format("Generic onNext transition. Current state is %s",mStateId.toString()));
        if ( mStateId.isStateOobe() ) {
            onNext_Oobe();
        } else if ( mStateId.isStateSettings() ) {
            onNext_Settings();
        } else {
            assert(false):"Invalid state";
        }
    }
    
    /**
     * Picks the next first-run or country-upgrade screen from the current state and the user's
     * configuration, then sends (pageIndex + 1) * 100 / 9 as progress. The closing dialog states
     * leave the index at 0 and so send 11.
     */
    private void onNext_Oobe() {
        Transitions.Transition transition = null;
        int progress = 0;
        int numberOfPages = NUMBER_OF_OOBE_PAGES;
        int startingPage = OOBE_PATH_START_INDEX;
        SettingsUserConfig settingsUserConfig = getInitialUserConfig();
        switch ( mStateId ) {
            // The selection mode decides the location page. zipcode goes to the ZIP page, region
            // and subregion both go to the region page, and any other value goes straight to the
            // provider list. The selection must be non-null because equals is called on it.
            case UPGRADE_COUNTRY_COUNTRY_DETAILS:
                String selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
                progress = startingPage + OOBE_COUNTRY_DETAILS_PROGRESS_INDEX;
                if ( selection.equals("zipcode") ) {
                    transition = Transitions.getTransitionTo(ZipCodeActivity.class, StateId.UPGRADE_COUNTRY_ZIPCODE);
                } else if ( selection.equals("region") ) {
                    transition = Transitions.getTransitionTo(RegionActivity.class, StateId.UPGRADE_COUNTRY_REGION);
                } else if ( selection.equals("subregion") ) {
                    transition = Transitions.getTransitionTo(RegionActivity.class, StateId.UPGRADE_COUNTRY_REGION);
                } else {
                    transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.UPGRADE_COUNTRY_PROVIDER);
                }
                break;
                
            case UPGRADE_COUNTRY_ZIPCODE:
                progress = startingPage + OOBE_REGION_ZIPCODE_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.UPGRADE_COUNTRY_PROVIDER);
                break;
                
            // The region page's own step adds the subregion page only in subregion mode; region
            // mode goes on to providers.
            case UPGRADE_COUNTRY_REGION:
                progress = startingPage + OOBE_REGION_ZIPCODE_PROGRESS_INDEX;
                selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
                if ( selection.equals("subregion") ) {
                    transition = Transitions.getTransitionTo(SubRegionActivity.class, StateId.UPGRADE_COUNTRY_SUBREGION);
                } else {
                    transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.UPGRADE_COUNTRY_PROVIDER);
                }
                break;
                
            case UPGRADE_COUNTRY_SUBREGION:
                progress = startingPage + OOBE_SUBREGION_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.UPGRADE_COUNTRY_PROVIDER);
                break;
                
            case UPGRADE_COUNTRY_PROVIDER:
                progress = startingPage + OOBE_PROVIDER_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(SettingsOOBEChannelActivity.class, StateId.UPGRADE_COUNTRY_CHANNEL);
                break;
                
            case UPGRADE_COUNTRY_CHANNEL:
                progress = startingPage + OOBE_CHANNEL_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OnDemandActivity.class, StateId.UPGRADE_COUNTRY_ONDEMAND);
                break;
                
            case UPGRADE_COUNTRY_ONDEMAND:
                progress = startingPage + OOBE_ONDEMAND_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEFavoriteActivity.class, StateId.UPGRADE_COUNTRY_FAVORITE);
                break;
                
            // Last upgrade page: the flow commits through the save-and-return dialog.
            case UPGRADE_COUNTRY_FAVORITE:
                progress = startingPage + OOBE_FAVORITE_PROGRESS_INDEX;
                transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_SAVE_AND_RETURN);
                break;
                
            // The intro has a dedicated transition to the country page.
            case OOBE_INTRO:
                progress = startingPage + OOBE_INTRO_PROGRESS_INDEX;
                transition = new Transitions.OOBEIntroToCountryTransition();
                break;
                
            // A country with getIsPeelCountry true and a non-empty country code continues to
            // country details. Any other country ends setup in the IR-only save dialog.
            case OOBE_COUNTRY:
                progress = startingPage + OOBE_COUNTRY_PROGRESS_INDEX;
                boolean peelSupportedCountry = getInitialUserConfig().getCurrentProviderConfig().getIsPeelCountry();
                if ( peelSupportedCountry && !JavaUtils.UtilsString.isNullOrEmpty(settingsUserConfig.getCurrentProviderConfig().getCountryCode()) ) {
                    transition = new Transitions.OOBECountryToCountryDetailsTransition();
                } else {
                    transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_IR);
                }
                break;

            // An empty domain ends setup in the IR-only save dialog before the selection is looked
            // at. Otherwise the selection is routed as in the upgrade flow, using OOBE_ states.
            case OOBE_COUNTRY_DETAILS:
                String peelDomain = settingsUserConfig.getPeelDomain();
                selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
                progress = startingPage + OOBE_COUNTRY_DETAILS_PROGRESS_INDEX;
                if (JavaUtils.UtilsString.isNullOrEmpty(peelDomain)) {
                    transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_IR);
                } else if ( selection.equals("zipcode") ) {
                    transition = Transitions.getTransitionTo(ZipCodeActivity.class, StateId.OOBE_ZIPCODE);
                } else if ( selection.equals("region") ) {
                    transition = Transitions.getTransitionTo(RegionActivity.class, StateId.OOBE_REGION);
                } else if ( selection.equals("subregion") ) {
                    transition = Transitions.getTransitionTo(RegionActivity.class, StateId.OOBE_REGION);
                } else {
                    transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.OOBE_PROVIDER);
                }
                break;
                
            case OOBE_ZIPCODE:
                progress = startingPage + OOBE_REGION_ZIPCODE_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.OOBE_PROVIDER);
                break;
                
            // Same subregion rule as UPGRADE_COUNTRY_REGION, with OOBE_ target states.
            case OOBE_REGION:
                progress = startingPage + OOBE_REGION_ZIPCODE_PROGRESS_INDEX;
                selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
                if ( selection.equals("subregion") ) {
                    transition = Transitions.getTransitionTo(SubRegionActivity.class, StateId.OOBE_SUBREGION);
                } else {
                    transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.OOBE_PROVIDER);
                }
                break;
                
            case OOBE_SUBREGION:
                progress = startingPage + OOBE_SUBREGION_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEProviderActivity.class, StateId.OOBE_PROVIDER);
                break;
                
            // A provider with an empty getPeelProviderId skips channel setup and ends in the
            // IR-only save dialog; otherwise channel setup follows.
            case OOBE_PROVIDER:
                String peelProviderId = settingsUserConfig.getCurrentProviderConfig().getPeelProviderId();
                progress = startingPage + OOBE_PROVIDER_PROGRESS_INDEX;
                if (JavaUtils.UtilsString.isNullOrEmpty(peelProviderId)) {
                    transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_IR);
                    assert(false);
                } 
                else {
                    transition = Transitions.getTransitionTo(SettingsOOBEChannelActivity.class, StateId.OOBE_CHANNEL);
                }
                break;
                
            case OOBE_CHANNEL:
                progress = startingPage + OOBE_CHANNEL_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OnDemandActivity.class, StateId.OOBE_ONDEMAND);
                break;
                
            case OOBE_ONDEMAND:
                progress = startingPage + OOBE_ONDEMAND_PROGRESS_INDEX;
                transition = Transitions.getTransitionTo(OOBEFavoriteActivity.class, StateId.OOBE_FAVORITE);
                break;
                
            case OOBE_FAVORITE:
                progress = startingPage + OOBE_FAVORITE_PROGRESS_INDEX;
                transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_SAVE_AND_RETURN);
                break;

            // The three first-run save dialogs all finish with the same complete-save transition.
            case OOBE_IR:
                transition = new Transitions.OOBECompleteSaveTransition();
                break;

            case OOBE_SAVE_AND_RETURN:
                transition = new Transitions.OOBECompleteSaveTransition();
                break;
                
            case OOBE_PROVIDER_SAVE:
                transition = new Transitions.OOBECompleteSaveTransition();
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onNext_Oobe()";
        }
        
        // Example: leaving OOBE_COUNTRY (index 2) gives (2 + 1) * 100 / 9 = 33, and integer
        // division drops the remainder.
        progress = (progress + 1) * 100 / numberOfPages;
        performTransitionWithProgress(transition, progress);
    }
    
    /**
     * Picks the location page of the add-provider path from the selection mode. A null selection
     * opens the country-details screen first. zipcode, region and subregion follow the first-run
     * routing with SETTINGS_NEW_PROVIDER_ states, and any other mode goes straight to the provider
     * list.
     */
    private Transitions.Transition selectChooseProviderTransition(SettingsUserConfig settingsUserConfig) {
        Transitions.Transition transition;
        String selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
        if ( selection == null ) {
            transition = new Transitions.SettingsChooseProviderToCountryDetailsTransition();
        } else if ( selection.equals("zipcode") ) {
            transition = Transitions.getTransitionTo(ZipCodeActivity.class, StateId.SETTINGS_NEW_PROVIDER_ZIPCODE);
        }  else if ( selection.equals("region") ) {
            transition = Transitions.getTransitionTo(RegionActivity.class, StateId.SETTINGS_NEW_PROVIDER_REGION);
        }  else if ( selection.equals("subregion") ) {
            transition = Transitions.getTransitionTo(RegionActivity.class, StateId.SETTINGS_NEW_PROVIDER_REGION);
        } else {
            transition = Transitions.getTransitionTo(SettingsProviderActivity.class, StateId.SETTINGS_NEW_PROVIDER);
        }
        return transition;
    }
    
    /**
     * Picks the next settings screen or save dialog. Progress is index * 100 / numberOfPages,
     * without the first-run +1. States that set no page count send 0 * 100 / 1 = 0.
     */
    private void onNext_Settings() {
        Transitions.Transition transition = null;
        int progress = 0;
        int numberOfPages = 1;
        int startingPage = 0;
        SettingsUserConfig settingsUserConfig = getInitialUserConfig();
        switch ( mStateId ) {
            case SETTINGS_ROOMS:
                transition =  Transitions.getTransitionTo(SettingsRoomActivity.class, StateId.SETTINGS_EDIT_ROOM);
                break;
                
            // A new room in a country with getIsPeelCountry true goes on to choose a provider at
            // 33 percent. Otherwise the room is saved through the no-country dialog, without
            // progress.
            case SETTINGS_NAME_NEW_ROOM:
                boolean isPeelSupported = settingsUserConfig.getCurrentProviderConfig().getIsPeelCountry();
                if ( isPeelSupported ) {
                    progress = startingPage + ADDROOM_CHOOSE_PROVIDER_INDEX;
                    numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                    transition = Transitions.getTransitionTo(SettingsChooseProviderActivity.class, StateId.SETTINGS_CHOOSE_PROVIDER);
                }
                else {
                    transition = new Transitions.SettingsProviderCommitTransitionDialog(StateId.SETTINGS_NEW_ROOM_NO_COUNTRY);
                }
                break;
                
            case SETTINGS_CHOOSE_PROVIDER:
                // Catch the duplicate provider case
                boolean usedExistingProvider = this.containsExtra(EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER);
                // When the chooser recorded an existing provider, its guide data is copied through
                // a save dialog instead of walking the location pages.
                if ( usedExistingProvider ) {
                    transition = new Transitions.SettingsCopyEPGCommitTransitionDialog(StateId.SETTINGS_SAVING_PROVIDER_COPYEPG);
                } else {
                    progress = startingPage + ADDROOM_REGION_ZIPCODE_PROGRESS_INDEX;
                    numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                    transition = selectChooseProviderTransition(settingsUserConfig);
                }
                break;
                
            // Runs the same selection routing again with the configuration as it now stands; no
            // progress is sent.
            case SETTINGS_COUNTRY_DETAILS:
                transition = selectChooseProviderTransition(settingsUserConfig);
                break;

            case SETTINGS_NEW_PROVIDER_ZIPCODE:
                progress = startingPage + ADDROOM_PROVIDER_PROGRESS_INDEX;
                numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                transition = Transitions.getTransitionTo(SettingsProviderActivity.class, StateId.SETTINGS_NEW_PROVIDER);
                break;
                
            // Progress starts at the provider index (5 * 100 / 6 = 83). It drops to the subregion
            // index (4 * 100 / 6 = 66) when a subregion page comes next.
            case SETTINGS_NEW_PROVIDER_REGION:
                progress = startingPage + ADDROOM_PROVIDER_PROGRESS_INDEX;
                numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                String selection = settingsUserConfig.getCurrentProviderConfig().getProviderSelection();
                if ( selection.equals("subregion") ) {
                    progress = startingPage + ADDROOM_SUBREGION_PROGRESS_INDEX;
                    transition = Transitions.getTransitionTo(SubRegionActivity.class, StateId.SETTINGS_NEW_PROVIDER_SUBREGION);
                } else {
                    transition = Transitions.getTransitionTo(SettingsProviderActivity.class, StateId.SETTINGS_NEW_PROVIDER);
                }
                break;
                
            case SETTINGS_NEW_PROVIDER_SUBREGION:
                progress = startingPage + ADDROOM_PROVIDER_PROGRESS_INDEX;
                numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                transition = Transitions.getTransitionTo(SettingsProviderActivity.class, StateId.SETTINGS_NEW_PROVIDER);
                break;
                
            // A provider with an empty getPeelProviderId is saved at once through the saving
            // dialog. Otherwise channel setup follows at 6 * 100 / 6 = 100 percent.
            case SETTINGS_NEW_PROVIDER:
                String peelProviderId = settingsUserConfig.getCurrentProviderConfig().getPeelProviderId();
                if (JavaUtils.UtilsString.isNullOrEmpty(peelProviderId)) {
                    transition = new Transitions.SettingsProviderCommitTransitionDialog(StateId.SETTINGS_SAVING_PROVIDER);
                } 
                else {
                    progress = startingPage + ADDROOM_CHANNEL_PROGRESS_INDEX;
                    numberOfPages = NUMBER_OF_ADDROOM_PAGES;
                    transition = Transitions.getTransitionTo(SettingsNewRoomChannelActivity.class, StateId.SETTINGS_NEW_PROVIDER_CHANNEL);
                }
                break;

            case SETTINGS_NEW_PROVIDER_CHANNEL:
                transition = new Transitions.SettingsProviderCommitTransitionDialog(StateId.SETTINGS_SAVING_PROVIDER);
                break;

            // With assertions disabled, execution falls through to the next case and finishes with
            // the complete-save transition.
            case SETTINGS_SAVING_PROVIDER:
                assert(false);
                
            case SETTINGS_NEW_ROOM_NO_COUNTRY:
                transition = new Transitions.SettingsCompleteSaveTransition();
                break;

            // The room channel screen and the stand-alone channel setup share one saving dialog;
            // the edit, on-demand and save-dialog pairs below are grouped the same way.
            case SETTINGS_CHANNEL:
            case CHANNEL_SETUP:
                transition = new Transitions.SettingsChannelToRoomSavingTransition(StateId.CHANNELS_SAVE);
                break;

            case SETTINGS_EDIT_CHANNELS:
            case EDIT_CHANNELS:
                transition = new Transitions.SettingsEditChannelToChannelSavingTransition(StateId.EDIT_CHANNELS_SAVE);
                break;
                
            case SETTINGS_FAVORITE_CHANNELS:
                transition = new Transitions.SettingsFavoriteChannelsToFavoriteChannelsSavingTransition(StateId.FAV_CHANNELS_SAVE);
                break;
                
            case SETTINGS_ROOM_RENAME:
                //* fall through
            case SETTINGS_EDIT_ROOM:
                // Renaming and editing a room save nothing at this step and simply go back.
                transition = new Transitions.DefaultBackTransition();
                break;
                
            case SETTINGS_SHOW_HIDE_PROGRAMS:
                transition = new Transitions.SettingsToSavingTransition(StateId.SHOW_HIDE_PROGRAMS_SAVE);
                break;
                
            case SETTINGS_ONDEMAND:
            case ONDEMAND_SETUP:
                transition = new Transitions.SettingsToSavingTransition(StateId.ONDEMAND_SAVE);
                break;
            
            // Like SETTINGS_NEW_PROVIDER, but on the two-page enter-provider path, so channel
            // setup is shown at 1 * 100 / 2 = 50 percent.
            case ENTER_PROVIDER_SETUP:
                peelProviderId = settingsUserConfig.getCurrentProviderConfig().getPeelProviderId();
                if (JavaUtils.UtilsString.isNullOrEmpty(peelProviderId)) {
                    transition = new Transitions.SettingsProviderCommitTransitionDialog(StateId.SETTINGS_SAVING_PROVIDER);
                } 
                else {
                    progress = startingPage + ENTERPROVIDER_CHANNEL_PROGRESS_INDEX;
                    numberOfPages = NUMBER_OF_ENTERPROVIDER_PAGES;
                    transition = Transitions.getTransitionTo(SettingsNewRoomChannelActivity.class, StateId.SETTINGS_NEW_PROVIDER_CHANNEL);
                }
                break;
                
            case SETTINGS_SAVING_PROVIDER_UNKNOWNPROVIDER:
                transition = new Transitions.SettingsUnknownProviderIROnlySave(0L);
                break;
                
            case SETTINGS_SAVING_PROVIDER_IR:
                transition = new Transitions.SettingsCompleteRoomSaveTransition();
                break;

            case DISAMBIGUATION_SETUP:
                transition = new Transitions.SettingsToSavingTransition(StateId.DISAMBIGUATION_SAVE);
                break;
                
            // The hints flag EXTRA_KEY_CREATE_NEW_REMOTE, false when absent, decides between
            // saving a remote for the current provider and committing through NOOP_SAVE.
            case SELECT_ROOM_FOR_EPG_BINDING:
                boolean shouldCreateNewRemote = getExtraBoolean(EXTRA_KEY_CREATE_NEW_REMOTE, false);
                if (shouldCreateNewRemote) {
                    transition = new Transitions.SettingsCurrentProviderIRSave();
                } else {
                    transition = new Transitions.CommitAndGoBackTransition(StateId.NOOP_SAVE);
                }
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onNext_Settings()";
        }
        // Example: SETTINGS_CHOOSE_PROVIDER without an existing provider gives 3 * 100 / 6 = 50.
        progress = progress * 100  / numberOfPages;
        performTransitionWithProgress(transition, progress);
    }
    
    /**
     * Called when a save dialog finishes; each dialog state maps to the transition that leaves the
     * saved screen. States not listed leave the transition null, which performTransition logs as
     * invalid.
     */
    public void onSaved(){
        Log.d(SETTINGS_TAG, "onSaved. Current state is " + mStateId.toString());
        
        Transitions.Transition transition = null;
        switch ( mStateId ) {
            case OOBE_IR:
            case OOBE_SAVE_AND_RETURN:
            case OOBE_PROVIDER_SAVE:
            case SETTINGS_SAVE_AND_RETURN:
                // Includes SETTINGS_SAVE_AND_RETURN, which ends with the first-run complete-save
                // transition like the three OOBE dialogs.
                transition = new Transitions.OOBECompleteSaveTransition();
                break;
                
            case SETTINGS_SAVING_PROVIDER:
            case SETTINGS_NEW_ROOM_NO_COUNTRY:
                transition = new Transitions.SettingsCompleteSaveTransition();
                break;
                
            // Unknown-provider and copied-EPG saves both finish by completing the room save.
            case SETTINGS_SAVING_PROVIDER_UNKNOWNPROVIDER:
                transition = new Transitions.SettingsCompleteRoomSaveTransition();
                break;
                
            case SETTINGS_SAVING_PROVIDER_COPYEPG:
                transition = new Transitions.SettingsCompleteRoomSaveTransition();
                break;
                
            case EDIT_CHANNELS_SAVE:
                transition = new Transitions.SettingsEditChannelToChannelSavedTransition();
                break;

            case CHANNELS_SAVE:
                transition = new Transitions.SettingsChannelToRoomSavedTransition();
                break;

            case FAV_CHANNELS_SAVE:
                transition = new Transitions.SettingsFavoriteChannelsToFavoriteChannelsSavedTransition();
                break;
                
            case DISAMBIGUATION_SAVE:
                transition = new Transitions.DisambiguationCompleteTransition();
                break;
                
            // Show/hide-programs and on-demand saves both return to the main settings screen.
            case SHOW_HIDE_PROGRAMS_SAVE:
            case ONDEMAND_SAVE:
                transition = new Transitions.SavingToMainSettingsTransition();
                break;

            case NOOP_SAVE:
                transition = new Transitions.DefaultBackTransition();
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onSaved()";
        }       
        performTransition(transition);
    }
    
    /**
     * Called when the user picks a provider that is not listed. First-run and upgrade provider
     * pages commit through the provider-save dialog; the settings provider page uses the
     * unknown-provider saving dialog.
     */
    public void onUnknownProvider() {
        Log.d(SETTINGS_TAG, "onUnknownProvider. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) {
            case UPGRADE_COUNTRY_PROVIDER:
                transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_PROVIDER_SAVE);
                break;

            case OOBE_PROVIDER:
                transition = new Transitions.OOBECommitTransitionDialog(StateId.OOBE_PROVIDER_SAVE);
                break;
                
            case SETTINGS_NEW_PROVIDER:
                transition = new Transitions.SettingsProviderCommitTransitionDialog(StateId.SETTINGS_SAVING_PROVIDER_UNKNOWNPROVIDER);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onUnknownProvider()";
        }       
        performTransition(transition);
    }
    
    /**
     * Like the other single-purpose event methods down to onNewRoom, except onEulaCancelled, this
     * accepts only the states in its switch. From any other state the assertion fires if enabled,
     * and performTransition logs the null transition.
     */
    public void onSelectRooms() {
        Log.d(SETTINGS_TAG, "onSelectRooms. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS:
                transition = Transitions.getTransitionTo(SelectRoomActivity.class, StateId.SETTINGS_ROOMS);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onSelectRooms()";
        }
        performTransition(transition);
    }
    
    public void onRenameRoom() {
        Log.d(SETTINGS_TAG, "onRenameRoom. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                transition = Transitions.getTransitionTo(SettingsRenameRoomActivity.class, StateId.SETTINGS_ROOM_RENAME);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onRenameRoom()";
        }
        performTransition(transition);
    }
    
    public void onShowHidePrograms() {
        Log.d(SETTINGS_TAG, String.format("onShowHidePrograms. Current state is %s",mStateId.toString()));

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS:
                transition = Transitions.getTransitionTo(ShowHideProgramsActivity.class, StateId.SETTINGS_SHOW_HIDE_PROGRAMS);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onShowHidePrograms()";
        }
        performTransition(transition);
    }
    
    public void onFavoriteChannels() {
        Log.d(SETTINGS_TAG, "onFavoriteChannels. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                // Favorites, channels and channel editing are opened with
                // getTransitionToForResult, while the other pages here use getTransitionTo.
                transition = Transitions.getTransitionToForResult(SettingsFavoriteChannelActivity.class, StateId.SETTINGS_FAVORITE_CHANNELS);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onFavoriteChannels()";
        }
        performTransition(transition);
    }
    
    public void onOnDemand() {
        Log.d(SETTINGS_TAG, "onOnDemand. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS:
                transition = Transitions.getTransitionTo(SettingsOnDemandActivity.class, StateId.SETTINGS_ONDEMAND);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onOnDemand()";
        }
        this.performTransition(transition);
    }
    
    public void onChannels() {
        Log.d(SETTINGS_TAG, "onChannels. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                transition = Transitions.getTransitionToForResult(SettingsChannelActivity.class, StateId.SETTINGS_CHANNEL);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onChannels()";
        }
        performTransition(transition);
    }
    
    public void onEditChannels() {
        Log.d(SETTINGS_TAG, "onEditChannels. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_CHANNEL:
            case CHANNEL_SETUP:
                transition = Transitions.getTransitionToForResult(SettingsEditChannelsActivity.class, StateId.SETTINGS_EDIT_CHANNELS);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onEditChannels()";
        }
        performTransition(transition);
    }
    
    /**
     * Sets both clean-settings flags in the hints before moving to location setup. The next
     * screen's manager then discards the configuration in its extras and starts from an empty one.
     */
    public void onLocation() {
        Log.d(SETTINGS_TAG, "onLocation. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS:
                this.putExtraBoolean(EXTRAS_KEY_CLEAR_EXISTING_SETTINGS, true);
                this.putExtraBoolean(EXTRAS_KEY_START_WITH_CLEAN_SETTINGS, true);
                transition = new Transitions.SettingsToLocationTransition();
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onLocation()";
        }
        performTransition(transition);
    }
    
    /**
     * Performs no transition; it only checks that the EULA was cancelled from one of the three
     * first-run save dialogs.
     */
    public void onEulaCancelled() {
        Log.d(SETTINGS_TAG, "onEulaCancelled. Current state is " + mStateId.toString());
        switch ( mStateId ) { 
            case OOBE_IR:
            case OOBE_SAVE_AND_RETURN:
            case OOBE_PROVIDER_SAVE:
                break;
            default:
                VideoCenterApplication.Assert(false);
        }
    }
    
    /**
     * Turns off the not-listed provider option in the hints before opening the provider chooser.
     * In a country where getIsPeelCountry is false, no transition is chosen, and performTransition
     * logs that.
     */
    public void onAddNewProvider(SettingsUserConfig settings) {
        Log.d(SETTINGS_TAG, "onAddNewProvider. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                this.putExtraBoolean(EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER, false); // DO NOT allow not listed provider
                boolean isPeelSupported = settings.getCurrentProviderConfig().getIsPeelCountry();
                if ( isPeelSupported ) {
                    transition = Transitions.getTransitionTo(SettingsChooseProviderActivity.class, StateId.SETTINGS_CHOOSE_PROVIDER);
                }  else {
                    assert(false):"Cannot add provider in non-peel country";
                }
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onAddNewProvider()";
        }
        performTransition(transition);
    }
    
    /**
     * Deleting a room goes back when more than one provider configuration exists; with a count of
     * 1 or 0, the remove-last-room transition runs.
     */
    public void onDeleteRoom() {
        Log.d(SETTINGS_TAG, "onDeleteRoom. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                SettingsUserConfig settings = getInitialUserConfig();
                if ( settings.getProviderCount() > 1) {
                    transition = new Transitions.DefaultBackTransition();
                } else {
                    transition = new Transitions.SettingsRemoveLastRoom();
                }
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onDeleteRoom()";
        }
        performTransition(transition);
    }
    
    /**
     * The room configuration id goes to the transition that adds or replaces the remote.
     */
    public void onReplaceOrAddRemote(long roomConfigId) {
        Log.d(SETTINGS_TAG, "onReplaceOrAddRemote. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_EDIT_ROOM:
                transition = new Transitions.SettingsEditRoomToAddOrReplaceRemoteTransition(roomConfigId);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onReplaceOrAddRemote()";
        }
        performTransition(transition);
    }
    
    /**
     * Progress is fixed at (0 + 1) * 100 / 6 = 16 for the naming page, whatever the state.
     */
    public void onNewRoom() {
        Log.d(SETTINGS_TAG, "onNewRoom. Current state is " + mStateId.toString());
        int progress = (ADDROOM_PATH_START_INDEX + ADDROOM_NAME_ROOM_INDEX) * 100 / NUMBER_OF_ADDROOM_PAGES;
        
        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case SETTINGS_ROOMS:
                transition = Transitions.getTransitionTo(SettingsNameNewRoomActivity.class, StateId.SETTINGS_NAME_NEW_ROOM);
                break;
                
            default:
                assert(false):"Unhandled StateManager state: onNewRoom()";
        }
        performTransitionWithProgress(transition, progress);
    }

    /**
     * Closes the current screen with no transition and no save; a null activity is tolerated.
     */
    public void onCancel() {
        Log.d(SETTINGS_TAG, "onCancel. Current state is " + mStateId.toString());
        if ( mActivity != null ) {
            mActivity.finish();
        }
    }
    
    /**
     * Save and IR dialogs block Back. Channel, edit-channel and favorite screens leave through the
     * same saved transitions that onSaved uses after their save dialogs. Every other state must be
     * an activity state and gets the default back transition.
     */
    public void onBack() {
        Log.d(SETTINGS_TAG, "onBack. Current state is " + mStateId.toString());

        Transitions.Transition transition = null;
        switch ( mStateId ) { 
            case OOBE_IR:
                transition = new Transitions.NoBackTransition();
                break;
                
            case OOBE_SAVE_AND_RETURN:
                transition = new Transitions.NoBackTransition();
                break;

            case SETTINGS_SAVING_PROVIDER:
                //* do nothing
            case SETTINGS_SAVING_PROVIDER_UNKNOWNPROVIDER:
                transition = new Transitions.NoBackTransition();
                break;
                
            case SETTINGS_NEW_ROOM_NO_COUNTRY:
                transition = new Transitions.NoBackTransition();
                break;
                
            case SETTINGS_CHANNEL:
            case CHANNEL_SETUP:
                transition = new Transitions.SettingsChannelToRoomSavedTransition();
                break;
                
            case SETTINGS_EDIT_CHANNELS:
            case EDIT_CHANNELS:
                transition = new Transitions.SettingsEditChannelToChannelSavedTransition();
                break;

            case SETTINGS_FAVORITE_CHANNELS:
                transition = new Transitions.SettingsFavoriteChannelsToFavoriteChannelsSavedTransition();
                break;
                
            case SETTINGS_SAVING_PROVIDER_COPYEPG:
                transition = new Transitions.NoBackTransition();
                break;
                
            default:
                assert(!mStateId.isStateDialog());
                transition = new Transitions.DefaultBackTransition();
        }
        performTransition(transition);
    }
    
    /**
     * Replaces the configuration with the engine's current settings. On a null result it logs and
     * starts the main page again through restartApp, then stores the result either way.
     */
    public void reloadUserConfig(Engine engine) {
        Log.d(SETTINGS_TAG, this + "reloadUserConfig");
        SettingsUserConfig newUserConfig = SettingsUserConfig.getCurrentSettings(engine);
        if ( newUserConfig == null ) {  // This should never happen.
            Log.e(SETTINGS_TAG, "reloadUserConfig(): settingsUserConfig is null! Panic!");
            StateManager.restartApp(mActivity);
        }
        mInitialUserConfig = newUserConfig;
        Log.d(SETTINGS_TAG, this + "reloadUserConfig: reloaded: " + newUserConfig);
    }
    
    /**
     * Switches to the settings of one provider configuration, storing whatever getCurrentSettings
     * returns.
     */
    public void selectProviderConfig(Engine engine, long providerConfigurationId) {
        Log.d(SETTINGS_TAG, this + "reloadUserConfig: " + providerConfigurationId);
        SettingsUserConfig newUserConfig = SettingsUserConfig.getCurrentSettings(engine, providerConfigurationId);
        mInitialUserConfig = newUserConfig;
        Log.d(SETTINGS_TAG, this + "reloadUserConfig: reloaded: " + newUserConfig);
    }
    
    public SettingsUserConfig getInitialUserConfig() {
        return mInitialUserConfig;
    }
    
    /**
     * Packs the configuration fields and the hints bundle into fresh extras and lets the
     * transition act on the activity. No progress is added here, so a progress value reaches the
     * next screen only through performTransitionWithProgress. An IllegalArgumentException from the
     * transition is printed and not rethrown.
     */
    private void performTransition(Transitions.Transition transition) {
        if ( transition == null ) {
            // The argument 1 accounts for this method's frame when the logger looks up which event
            // method called.
            this.logInvalidTransition(1);
        } else {
            final SettingsUserConfig settingsUserConfig = getInitialUserConfig();
            Log.d(SETTINGS_TAG, this + "performTransition" + transition.getClass().getName());

            try {
                Bundle extras = new Bundle();
                if (settingsUserConfig != null) {
                    settingsUserConfig.addToBundle(extras);
                }
                // mExtrasBundle goes forward under EXTRA_HINTS, so flags set through the put
                // helpers before this call reach the next screen.
                extras.putBundle(EXTRA_HINTS, mExtrasBundle);
                transition.onTransition(mActivity, extras);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same as performTransition, with the given percentage also stored under EXTRAS_KEY_PROGRESS
     * for the next screen.
     */
    private void performTransitionWithProgress(Transitions.Transition transition, int oobeProgress) {
        if ( transition == null ) {
            this.logInvalidTransition(1);
        } else {
            final SettingsUserConfig settingsUserConfig = getInitialUserConfig();
            try {
                Bundle extras = new Bundle();
                if (settingsUserConfig != null) {
                    settingsUserConfig.addToBundle(extras);
                }
                extras.putInt(EXTRAS_KEY_PROGRESS, oobeProgress);
                extras.putBundle(EXTRA_HINTS, mExtrasBundle);
                transition.onTransition(mActivity, extras);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * All of these helpers work on mExtrasBundle, the hints the next transition carries forward.
     * They need a manager built from a non-null Intent, or copied from one that had hints.
     */
    public void putExtraString(String key, String value) {
        mExtrasBundle.putString(key, value);
    }

    public String getExtraString(String key) {
        return mExtrasBundle.getString(key);
    }

    public void putExtraBoolean(String key, boolean value) {
        mExtrasBundle.putBoolean(key, value);
    }

    public boolean getExtraBoolean(String key, boolean defaultValue) {
        return mExtrasBundle.getBoolean(key, defaultValue);
    }

    public void putExtraLong(String key, long value) {
        mExtrasBundle.putLong(key, value);
    }

    public long getExtraLong(String key, long defaultValue) {
        return mExtrasBundle.getLong(key, defaultValue);
    }

    public void putExtraParcelable(String key, Parcelable value) {
        mExtrasBundle.putParcelable(key, value);
    }

    public <T extends Parcelable> T getExtraParcelable(String key) {
        return mExtrasBundle.getParcelable(key);
    }
    
    public void removeExtra(String key) {
        mExtrasBundle.remove(key);
    }
    
    /**
     * Checks presence only, so a key stored with false or null still counts as present.
     */
    public boolean containsExtra(String key) {
        return mExtrasBundle.containsKey(key);
    }
}
