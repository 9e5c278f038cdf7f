/*
 * Collects the actions the settings flow runs when it moves between states. Each action is a
 * Transition whose onTransition receives the activity that began the move and an extras bundle.
 * Forward moves write the target StateId into the extras under STATE_ID and start the target
 * activity, either normally, without history, or for a result. Commit moves pass saving to save(),
 * which shows a SettingsSaveDialog carrying the next state when the activity has a settings saver.
 * Completion moves either return RESULT_OK with the extras and go back, or start a screen with
 * CLEAR_TOP, taking its class from an activity stack carried in the extras.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.IrSetupActivity;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.Settings.StateManager.StateId;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;

public class Transitions {
    /**
     * Many subclasses write into the extras they are given, so callers need to pass a non-null
     * bundle.
     */
    public static abstract class Transition {
        /**
         * Execute an action on activity transition
         * @param activity BaseActivity which started the transition
         * @param extras Extras to include
         */
        public abstract void onTransition(BaseActivity activity, Bundle extras);
    }

    /**
     * Request code used by startActivityForResult in this class.
     */
    static final int TRANSITION_NAVIGATE = 1;
    protected static String SETTINGS_TAG = "NOOBE";

    /**
     * Plain start: the extras are added to the intent and the new activity joins the back stack.
     */
    private static void startActivity(Class<?> cls, Activity source, Bundle extras){
        Log.d(SETTINGS_TAG,"StartActivity from " + source+" Who:"+cls.getName());
        Intent intent = new Intent(source, cls);
        intent.putExtras(extras);
        source.startActivity(intent);
    }

    private static void startActivityForResult(Class<?> cls, Activity source, Bundle extras){
        Log.d(SETTINGS_TAG, "StartActivity from " + source + " Who:" + cls.getName());
        Intent intent = new Intent(source, cls);
        // CLEAR_TOP: if the target already runs in this task, the activities above it are cleared
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        source.startActivityForResult(intent, TRANSITION_NAVIGATE);
    }

    private static void startActivityNotOnBackstack(Class<?> cls, Activity source, Bundle extras){
        Log.d(SETTINGS_TAG,"StartActivity from " + source+" Who:"+cls.getName());
        Intent intent = new Intent(source, cls);
        // NO_HISTORY keeps the started activity off the back stack once the user leaves it.
        // NEW_TASK lets it start as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        source.startActivity(intent);
    }

    /**
     * Extras key under which the transitions below store the StateId they pass on.
     */
    public static final String STATEID = "STATE_ID";

    /**
     * Factory for a plain forward move. cls and state are captured, so the returned Transition can
     * run again with fresh extras.
     */
    public static Transition getTransitionTo(final Class<? extends BaseActivity> cls, final StateId state) {
        return new Transition() {
            @Override
            public void onTransition(BaseActivity activity, Bundle extras) {
                extras.putSerializable(STATEID, state);
                Transitions.startActivity(cls, activity, extras);
            }
        };
    }

    /**
     * Like getTransitionTo, but the target starts for a result with CLEAR_TOP, and its result
     * comes back under request code TRANSITION_NAVIGATE.
     */
    public static Transition getTransitionToForResult(final Class<? extends BaseActivity> cls, final StateId state) {
        return new Transition() {
            @Override
            public void onTransition(BaseActivity activity, Bundle extras) {
                extras.putSerializable(STATEID, state);
                Transitions.startActivityForResult(cls, activity, extras);
            }
        };
    }

    /**
     * Defers to the activity's own back handling and ignores the extras.
     */
    public static class DefaultBackTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            activity.onBackPressed();
        }
    }

    /**
     * Returns true only when the activity supplies a SettingsSaver. In that case a save dialog
     * carrying nextState is shown as an overlay. With no saver nothing is shown and the result is
     * false, so the caller decides what to do.
     */
    private static boolean save(EngineBaseActivity activity, StateId nextState) {
        SettingsSaver saver = activity.getSettingsSaver();
        boolean handled = false;
        if (saver != null) {
            SettingsSaveDialog dialog = new SettingsSaveDialog(activity, saver, nextState);
            activity.showOverlayDialog(dialog);
            handled = true;
        }
        return handled;
    }

    public static class CommitAndGoBackTransition extends Transition {

        final StateId mNextState;

        CommitAndGoBackTransition(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            boolean handled = false;
            // Only an EngineBaseActivity can supply a saver. Any other activity, or one without a
            // saver, falls through to a plain back press without saving.
            if (activity instanceof EngineBaseActivity) {
                handled = Transitions.save((EngineBaseActivity)activity, mNextState);
            }

            if (!handled){
                activity.onBackPressed();
            }
        }

    }


    public static class OOBEIntroToCountryTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"OOBEIntroToCountryTransition: " + activity + ", " + this);
            extras.putSerializable(STATEID, StateId.OOBE_COUNTRY);
            // Plain start, so the country screen stays on the back stack.
            Transitions.startActivity(OOBECountryActivity.class, activity, extras);
        }

    }

    public static class OOBECountryToCountryDetailsTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"OOBECountryToCountryDetailsTransition: " + activity + ", " + this);
            extras.putSerializable(STATEID, StateId.OOBE_COUNTRY_DETAILS);
            // Started without history, so leaving the details screen does not return to it.
            Transitions.startActivityNotOnBackstack(OOBECountryDetailsActivity.class, activity, extras);
        }
    }

    public static class SettingsChooseProviderToCountryDetailsTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"OOBECountryToCountryDetailsTransition: " + activity + ", " + this);
            extras.putSerializable(STATEID, StateId.SETTINGS_COUNTRY_DETAILS);
            // Same activity class as the OOBE path, but with the settings state, so it runs in the
            // settings context.
            Transitions.startActivityNotOnBackstack(OOBECountryDetailsActivity.class, activity, extras);
        }
    }

    public static class SettingsToLocationTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            // The extras are ignored. The cast throws ClassCastException for an activity that is
            // not an EngineBaseActivity. Unlike CommitAndGoBackTransition, the result of save is
            // not checked, so without a saver nothing happens.
            save((EngineBaseActivity)activity, StateId.SETTINGS_SAVE_AND_RETURN);
        }
    }

    public static class SettingsCurrentProviderIRSave extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras){
            // Starts IR setup for the active room, then finishes this activity at once so it does
            // not stay on the stack.
            IrSetupActivity.PerformIrRoomSetupOnActiveRoom(activity);
            activity.finish();
        }
    }

    public static class SettingsUnknownProviderIROnlySave extends Transition {
        public SettingsUnknownProviderIROnlySave(long providerConfigurationId) {
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras){
            // Starts IR setup on the active room for a result. This activity stays open to receive
            // it.
            IrSetupActivity.PerformIrRoomSetupOnActiveRoomForResult(activity, 0);
        }
    }

    public static class SettingsEditRoomToAddOrReplaceRemoteTransition extends Transition {
        private final long mProviderConfigurationId;

        public SettingsEditRoomToAddOrReplaceRemoteTransition(long providerConfigurationId) {
            // Stored so onTransition can run IR setup for this specific provider configuration.
            mProviderConfigurationId = providerConfigurationId;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            IrSetupActivity.PerformIrRoomSetup(activity, mProviderConfigurationId);
        }
    }

    public static class OOBECommitTransitionDialog extends Transition {
        final StateId mNextState;

        OOBECommitTransitionDialog(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            EngineBaseActivity engineActivity = (EngineBaseActivity)activity;
            // The finish screen is reported as loaded before the save dialog appears.
            engineActivity.getEngine().getPeelTracker().reportOobeFinishScreenLoaded();

            save(engineActivity, mNextState);
        }
    }

    public static class OOBECompleteSaveTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Intent intent = new Intent(activity, MainActivity.class);

            // NEW_TASK together with CLEAR_TASK empties the current task, so the main screen
            // becomes its only activity and Back cannot return to setup.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            activity.startActivity(intent);
        }
    }

    public static class SettingsRemoveLastRoom extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Intent intent = new Intent(activity, MainActivity.class);

            // CLEAR_TOP returns to an existing main screen in this task and removes the settings
            // screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.d(SETTINGS_TAG,"SettingsRemoveLastRoom: " + activity);
            activity.startActivity(intent);
        }
    }

    public static class SettingsProviderCommitTransitionDialog extends Transition {
        final StateId mNextState;

        SettingsProviderCommitTransitionDialog(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            // Hands saving to save() with the stored next state; without a saver nothing is shown.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    public static class SettingsCopyEPGCommitTransitionDialog extends Transition {
        final StateId mNextState;

        SettingsCopyEPGCommitTransitionDialog(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            // Same hand-off as the provider commit: a save dialog with the stored next state, or
            // nothing when the activity has no saver.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    public static class SettingsToSavingTransition extends Transition {
        final StateId mNextState;

        SettingsToSavingTransition(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsToSavingTransition: " + activity + ", " + this);
            // Saving is passed to save() with the next state given at construction.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    /**
     * Ends a saving step by returning RESULT_OK with STATE_ID set to SETTINGS, then going back.
     */
    public static class SavingToMainSettingsTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SavingToMainSettingsTransition: " + activity + ", " + this);
            extras.putSerializable(STATEID, StateId.SETTINGS);
            Intent intent = new Intent();
            intent.putExtras(extras);
            // The result is set before going back, because a result set after the activity
            // finishes is not delivered.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }

    public static class SettingsCompleteSaveTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            extras.putSerializable(STATEID, StateId.SETTINGS_ROOMS);
            // internal_extras may carry an ACTIVITY_STACK of classes. Its head names the screen to
            // return to.
            Bundle internalExtras = extras.getBundle("internal_extras");

            Class<?> sourceClass = null;

            if (internalExtras != null){
                @SuppressWarnings("unchecked")
                ArrayDeque<Class<?>> activityStack = (ArrayDeque<Class<?>>) internalExtras.getSerializable("ACTIVITY_STACK");
                if (activityStack != null && activityStack.size() > 0) {
                    try {
                        // pop removes the head of the deque. The size check above makes sure there
                        // is one.
                        sourceClass = activityStack.pop();
                    } catch (NoSuchElementException e) {
                    }
                } else {
                    Log.d(SETTINGS_TAG, "onTransition:activityStack"
                            + (activityStack != null ? ".size=" + activityStack.size() : "=" + activityStack));
                }
            }

            // Falls back to SelectRoomActivity when there is no internal bundle, no stack, or an
            // empty stack.
            if (sourceClass == null) {
                sourceClass = SelectRoomActivity.class;
            }

            Intent intent = new Intent(activity, sourceClass);
            // CLEAR_TOP brings back an existing instance of the chosen class in this task and
            // removes the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (extras != null){
                intent.putExtras(extras);
            }

            activity.startActivity(intent);
        }

    }
    /**
     * Same steps as SettingsCompleteSaveTransition: target SETTINGS_ROOMS, return to the class
     * popped from ACTIVITY_STACK, or SelectRoomActivity by default.
     */
    public static class SettingsCompleteRoomSaveTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            extras.putSerializable(STATEID, StateId.SETTINGS_ROOMS);
            Bundle internalExtras = extras.getBundle("internal_extras");

            Class<?> sourceClass = null;

            if (internalExtras != null){
                @SuppressWarnings("unchecked")
                ArrayDeque<Class<?>> activityStack = (ArrayDeque<Class<?>>) internalExtras.getSerializable("ACTIVITY_STACK");
                if (activityStack != null && !activityStack.isEmpty()) {
                    // The empty check keeps pop from throwing NoSuchElementException on an
                    // empty stack.
                    sourceClass = activityStack.pop();
                }
            }

            if (sourceClass == null) {
                sourceClass = SelectRoomActivity.class;
            }

            // The extras, including the consumed stack inside internal_extras, go to the screen
            // being returned to.
            Intent intent = new Intent(activity, sourceClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (extras != null){
                intent.putExtras(extras);
            }

            activity.startActivity(intent);
        }

    }

    public static class SettingsFavoriteChannelsToFavoriteChannelsSavingTransition extends Transition {
        final StateId mNextState;

        SettingsFavoriteChannelsToFavoriteChannelsSavingTransition(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsFavoriteChannelsToFavoriteChannelsSavingTransition: " + activity + ", " + this);
            // Passes saving to save() with the stored next state.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    public static class SettingsFavoriteChannelsToFavoriteChannelsSavedTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsFavoriteChannelsToFavoriteChannelsSavedTransition: " + activity + ", " + this);
            // Hands STATE_ID SETTINGS_EDIT_ROOM back with RESULT_OK, then goes back, so the
            // previous screen receives the result when this one finishes.
            extras.putSerializable(STATEID, StateId.SETTINGS_EDIT_ROOM);
            Intent intent = new Intent();
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }

    public static class SettingsEditChannelToChannelSavingTransition extends Transition {
        final StateId mNextState;

        SettingsEditChannelToChannelSavingTransition(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsEditChannelToChannelSavingTransition: " + activity + ", " + this);
            // Passes saving to save() with the next state given at construction.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    public static class SettingsEditChannelToChannelSavedTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsEditChannelToChannelSavedTransition: " + activity + ", " + this);
            // Returns RESULT_OK with STATE_ID set to SETTINGS_CHANNEL before the back press.
            extras.putSerializable(STATEID, StateId.SETTINGS_CHANNEL);
            Intent intent = new Intent();
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }

    /**
     * Running it has no effect, so the current screen stays in place.
     */
    public static class NoBackTransition extends Transition{

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
        }
    }

    public static class DisambiguationCompleteTransition extends Transition{
        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"DisambiguationCompleteTransition: " + activity + ", " + this);
            // Provide back control via normal onBackPressed
            Intent intent = new Intent();
            // No STATE_ID is added here, so the caller gets the extras exactly as they arrived,
            // with RESULT_OK.
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }

    public static class SettingsChannelToRoomSavingTransition extends Transition {
        final StateId mNextState;

        SettingsChannelToRoomSavingTransition(StateId nextState) {
            super();
            mNextState = nextState;
        }

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsChannelToRoomSavingTransition: " + activity + ", " + this);
            // Passes saving to save() with the stored next state.
            save((EngineBaseActivity)activity, mNextState);
        }
    }

    public static class SettingsChannelToRoomSavedTransition extends Transition {

        @Override
        public void onTransition(BaseActivity activity, Bundle extras) {
            Log.d(SETTINGS_TAG,"SettingsChannelToRoomSavedTransition: " + activity + ", " + this);
            // Hands STATE_ID SETTINGS_EDIT_ROOM back with RESULT_OK before going back, the same as
            // the favorite-channels saved step.
            extras.putSerializable(STATEID, StateId.SETTINGS_EDIT_ROOM);
            Intent intent = new Intent();
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }
}
