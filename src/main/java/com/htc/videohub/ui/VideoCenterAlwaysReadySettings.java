package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.htc.common.AlwaysReady;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;

/**
 * Keeps track of "Always ready" settings of the user.
 * @see AlwaysReady.AlwaysReadySettings
 */
public class VideoCenterAlwaysReadySettings
    extends AlwaysReadyBroadcastReceiver
    implements AlwaysReady.AlwaysReadySettings {

    /** Preference key for "always ready" enabled / disabled setting */
    private static final String ALWAYS_READY_TURNEDON = "ALWAYSREADY_TURNON";

    /** Preference key for "always ready" dialog enabled / disabled setting */
    private static final String ALWAYS_READY_DIALOG = "ALWAYSREADY_SHOWDIALOG";

    /** The external context */
    private VideoCenterContext mContext = null;

    /** Handler for changes of the settings */
    private AlwaysReady.OnSettingsChange mSettingChange = null;

    /** Default listener for changes of the preferences */
    private SharedPreferences.OnSharedPreferenceChangeListener mChangeListener = null;

    /** Default setting of "always ready" of this device */
    private static Boolean DEFAULT_ALWAYS_READY_TURNEDON = null;

    /** Default setting of "always ready" dialog of this device */
    private static Boolean DEFAULT_ALWAYS_READY_DIALOG = null;

    /**
     * @param context The VideoCenterContext in which the class is used, must not be <code>null</code>
     */
    public VideoCenterAlwaysReadySettings(VideoCenterContext context) {

        // The constructor casts the argument to Context, so any VideoCenterContext passed here
        // must also be an Android Context. The assert only documents this and is normally disabled
        // on Android.
        assert(context instanceof Context);

        mContext = context;

        setDefaultValueForAlwaysReady((Context) context);
    }

    private void setDefaultValueForAlwaysReady(Context context) {

        // The defaults are static and set only once per process, by the first instance created.
        // Later instances reuse them, even if they pass a different context.
        if (DEFAULT_ALWAYS_READY_TURNEDON == null) {

            DEFAULT_ALWAYS_READY_TURNEDON = AlwaysReady.isDeviceSupportAlwaysReady(context);
            // The dialog default follows device support. Without "always ready" support, the
            // explanation dialog is off by default as well.
            DEFAULT_ALWAYS_READY_DIALOG = DEFAULT_ALWAYS_READY_TURNEDON;
        }
    }

    public void setEngineAvailable() {

        SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            // This pushes the stored state to the IR manager once the engine exists. Changes
            // written before that point reached only the preferences, because the notify step
            // skips a null engine.
            notifyIrManagerAlwaysReadyChanged(
                preferences.getBoolean(ALWAYS_READY_TURNEDON, DEFAULT_ALWAYS_READY_TURNEDON),
                preferences.getBoolean(ALWAYS_READY_DIALOG, DEFAULT_ALWAYS_READY_DIALOG));
        }
    }

    /**
     * Registers an object for updates of the "always ready" settings.
     * @param settingChange The setting change observer, use <code>null</code> to unregister
     */
    @Override
    public void setOnSettingsChange(AlwaysReady.OnSettingsChange settingChange) {

        mSettingChange = settingChange;
    }

    /**
     * Callback for changes of the "always ready" broadcast receiver
     * @param alwaysReadyOn Whether "always ready" has been turned on
     */
    @Override
    public void onAlwaysReadyTurnOn(boolean alwaysReadyOn) {

        SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            // This only persists the broadcast value. Observers hear about it through the
            // preference listener added in register(), not from here.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(ALWAYS_READY_TURNEDON, alwaysReadyOn);
            editor.apply();
        }
    }

    /**
     * Requests a broadcast receiver for "always ready" support
     * @param context The context in which the receiver is used
     */
    @Override
    public void register(Context context) {

        // The receiver is registered before the preference listener. The listener is kept in a
        // field because SharedPreferences holds listeners weakly, so an anonymous one could be
        // collected and stop firing.
        super.register(context);
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            // listen to settings changes
            mChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

                /**
                 * Handles changes of preferences
                 * @param sharedPreferences The shared preferences which have been changed
                 * @param key The changed key
                 */
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                    // The observer is read on every change, so setOnSettingsChange can swap or
                    // clear it after register() without registering again.
                    if (mSettingChange != null) {

                        if (key.equals(ALWAYS_READY_TURNEDON)) {

                            // The value is read back from the store rather than trusted from the
                            // callback, so a removed key falls back to the device default.
                            mSettingChange.onAlwaysReadyTurnedOnChanged(
                                preferences.getBoolean(ALWAYS_READY_TURNEDON, DEFAULT_ALWAYS_READY_TURNEDON));

                        } else if (key.equals(ALWAYS_READY_DIALOG)) {

                            mSettingChange.onAlwaysReadyShowDialogChanged(
                                preferences.getBoolean(ALWAYS_READY_DIALOG, DEFAULT_ALWAYS_READY_DIALOG));
                        }
                    }
                }
            };

            preferences.registerOnSharedPreferenceChangeListener(mChangeListener);
        }
    }

    /**
     * Unregisters the broadcast receiver and yields all resources
     */
    @Override
    public void unregister() {

        super.unregister();

        SharedPreferences preferences = getPreferences();
        // The listener is only set when register() found preferences. The null check keeps
        // unregister() safe to call without a successful register().
        if (preferences != null && mChangeListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(mChangeListener);
        }
    }

    /**
     * Stores whether the "always ready" dialog should be shown.
     */
    @Override
    public void onAlwaysReadyShowDialog(boolean alwaysReadyShowDialog) {

        SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(ALWAYS_READY_DIALOG, alwaysReadyShowDialog);
            editor.apply();
        }
    }

    /**
     * Gets the shared preferences.
     * @return The shared preferences.
     */
    private SharedPreferences getPreferences() {

        // A null context yields null preferences. Every caller treats that as "do nothing", and
        // alwaysReadyTurnedOn() then returns false.
        return mContext != null ? PreferenceManager.getDefaultSharedPreferences((Context) mContext) : null;
    }

    /**
     * @return The current app's engine instance.
     */
    private Engine getEngine() {

        return mContext != null ? mContext.getEngine() : null;
    }

    /**
     * Notify IR Manager always ready setting changed.
     * @param alwaysReadyTurnOn Turn on or Turn off flag.
     * @param alwaysReadyShowDialog Show or not show always ready dialog.
     */
    private void notifyIrManagerAlwaysReadyChanged(boolean alwaysReadyTurnOn, boolean alwaysReadyShowDialog) {

        Engine engine = getEngine();
        if (engine != null) {

            engine.getIrManager().notifyAlwaysReadyChange(
                alwaysReadyTurnOn, alwaysReadyShowDialog);
        }
    }

    /**
     * Enables or disables "always ready".
     * @param alwaysRead Whether to enable or to disable "always ready" support
     */
    public void setAlwaysReadyTurnedOn(boolean alwaysRead) {

        SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(ALWAYS_READY_TURNEDON, alwaysRead);
            editor.apply();

            // The dialog flag is read after apply(), which updates the in-memory store at once.
            // This means the pair sent to the IR manager is consistent.
            notifyIrManagerAlwaysReadyChanged(
                alwaysRead,
                preferences.getBoolean(ALWAYS_READY_DIALOG, DEFAULT_ALWAYS_READY_DIALOG));
        }
    }

    /**
     * Stores the "always ready" setting asynchronously
     * @param alwaysReadyOn Whether to enable or to disable "always ready"
     * @return The pending operation
     */
    public SearchManager.AsyncOperation storeAlwaysReadyTurnedOnSetting(boolean alwaysReadyOn) {

        // The operation starts in its constructor, so the write is already running when this
        // returns. cancel() on the result can only interrupt it.
        return new AlwaysReadyStoreOperation(alwaysReadyOn);
    }

    /**
     * Gets whether "always ready" support is active or not
     * @return <code>true</code> if the user wants "always ready" support, <code>false</code> if not
     */
    @Override
    public boolean alwaysReadyTurnedOn() {

        SharedPreferences preferences = getPreferences();
        // With no stored value, the answer is whether the device supports "always ready".
        return preferences != null ? preferences.getBoolean(ALWAYS_READY_TURNEDON, DEFAULT_ALWAYS_READY_TURNEDON) : false;
    }

    /**
     * Handles shake gesture actions.
     */
    @Override
    public void onGestureSensor() {

        // Show "always ready" explanation dialog
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {

            boolean alwaysReadyShowDialog = preferences.getBoolean(ALWAYS_READY_DIALOG, DEFAULT_ALWAYS_READY_DIALOG);
            // The dialog is shown at most once. The flag is cleared below before the dialog
            // appears, so further gestures skip it whatever button is pressed.
            if (alwaysReadyShowDialog) {

                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                // nothing to do
                                break;
                            }
                            case DialogInterface.BUTTON_NEGATIVE: {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean(ALWAYS_READY_TURNEDON, false);
                                editor.apply();

                                // Choosing "turn off" sends (false, false). The value read back is
                                // the false just applied.
                                notifyIrManagerAlwaysReadyChanged(
                                    preferences.getBoolean(ALWAYS_READY_TURNEDON, DEFAULT_ALWAYS_READY_TURNEDON),
                                    false);
                                break;
                            }
                            default: {
                                assert(false);
                                break;
                            }
                        }
                    }
                };

                // The flag is cleared before show(), so dismissing the dialog without pressing a
                // button still counts as shown.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(ALWAYS_READY_DIALOG, false);
                editor.apply();

                notifyIrManagerAlwaysReadyChanged(
                    preferences.getBoolean(ALWAYS_READY_TURNEDON, DEFAULT_ALWAYS_READY_TURNEDON),
                    false);

                // This builds a dialog on the VideoCenterContext. It must be a UI-capable Context,
                // and this method must run on the main thread.
                HtcAlertDialog.Builder dialogBuilder = new HtcAlertDialog.Builder(((Context) mContext));
                dialogBuilder.setTitle(R.string.always_ready_dialog_title);
                dialogBuilder.setMessage(R.string.always_ready_dialog_message);

                dialogBuilder.setPositiveButton(R.string.ok, clickListener);
                dialogBuilder.setNegativeButton(R.string.always_ready_dialog_turn_off, clickListener);

                dialogBuilder.show();
            }
        }
    }

    /**
     * Stores the "always ready" setting in the background.
     */
    private class AlwaysReadyStoreOperation implements SearchManager.AsyncOperation {

        /** The running asynchronous operation */
        private AsyncTask<Boolean, Void, Void> mTask = new AsyncTask<Boolean, Void, Void>() {

            /**
             * Stores the "always ready" settings in the background
             * @param parameters The settings to be stored
             * @return Nothing
             */
            @Override
            protected Void doInBackground(Boolean... parameters) {

                // Each varargs value is stored in turn, so only the last one remains. The
                // constructor always passes exactly one value.
                for (Boolean parameter : parameters) {

                    setAlwaysReadyTurnedOn(parameter);
                }

                return null;
            }
        };

        /**
         * Starts storing the setting asynchronously
         * @param alwaysReadyOn Whether to enable "always ready" support or not
         */
        public AlwaysReadyStoreOperation(Boolean alwaysReadyOn) {

            // AsyncTask.execute must be called on the main thread, and only once per task. A new
            // operation is therefore needed for every store.
            mTask.execute(alwaysReadyOn);
        }

        /**
         * Cancels the running thread
         */
        @Override
        public void cancel() {

            // Passing true interrupts the worker thread. If apply() has already run, the value
            // stays stored.
            mTask.cancel(true);
        }
    }
}
