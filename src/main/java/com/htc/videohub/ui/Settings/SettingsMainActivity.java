/*
 * Shows a settings screen as a list of entries, each pairing a row layout with a handler whose
 * onConfigure fills the row and whose onClick reacts to a tap. setupView rebuilds the whole list
 * each time it runs: it reloads the user configuration, derives the IR-only and on-demand flags
 * that several handlers read, then adds entries in a fixed order, some only when always-ready is
 * supported or social features are enabled. Facebook and Twitter login and logout callbacks call
 * setupView again so the row labels match the new state. The settings saver deletes all rooms and
 * dismisses two notifications, and onActivityResult either refreshes the list after the Twitter
 * login screen or forwards the result to the search manager.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.htc.common.AlwaysReady;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCompoundButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NotificationService;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.BasicHandler;
import com.htc.videohub.engine.search.OAuthAuthenticateHandler;
import com.htc.videohub.ui.AndroidUIUtils;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.NotificationAlarmService;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.SharedPreferencesUtils;
import com.htc.videohub.ui.SocialLoginActivity;
import com.htc.videohub.ui.SoundClips;
import com.htc.videohub.ui.VideoCenterAlwaysReadySettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SettingsMainActivity extends EngineBaseActivity {

    private final static String LOG_TAG = SettingsMainActivity.class.getSimpleName();
    private SettingsListAdapter mListAdapter;
    private VideoCenterAlwaysReadySettings mAlwaysReadySettings;
    /**
     * Handle of the last always-ready write started from the auto-wake row; cancelActiveQuery
     * cancels it and clears it to null.
     */
    private SearchManager.AsyncOperation mAlwaysReadyAsyncOperation = null;
    /**
     * True when the configuration state is NeedsOOBE or IROnly; it disables the show/hide programs
     * row and the on-demand row.
     */
    private boolean mIrOnly = false;
    /**
     * Starts as true, so if loading the host list fails on the first setupView the on-demand row
     * stays enabled.
     */
    private boolean mHasOnDemandHosts = true;
    /**
     * Request code for the Twitter login screen; onActivityResult matches it to refresh the list
     * instead of forwarding the result.
     */
    private static final int TWITTER_LOGIN_COMPLETE = 1;
    /**
     * Recipient address placed in the mailto URI of the feedback email.
     */
    private static final String TV_EMAIL_ADDRESS = "feedback@support.example";

    /**
     * Shared by the Facebook and Twitter rows: shown when the row is tapped and dismissed in every
     * callback of the login or logout request.
     */
    private HtcProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read and written by the auto-wake row, both when it is drawn and when it is tapped.
        mAlwaysReadySettings =
                new VideoCenterAlwaysReadySettings(SettingsMainActivity.this);

        // Indeterminate and cancelable, so the user can back out while a login or logout request
        // is pending.
        mProgressDialog = new HtcProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.common_loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return  R.string.settings_label;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_main;
    }

    @Override
    public void setupView() {
        super.setupView();
        // Hides the loading dialog if it is still showing when the list is rebuilt, for example on
        // return from the login screen.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
        // Reloads the user configuration before any row is built, because the location and
        // feedback rows read it.
        getStateManager().reloadUserConfig(getEngine());

        PeelConfiguration.PeelConfigurationState currentConfiguration =
                getEngine().getPeelConfiguration().getCurrentConfigurationState();
        // For example, a state of IROnly or NeedsOOBE gives true, and any other state gives false.
        mIrOnly = (currentConfiguration == PeelConfiguration.PeelConfigurationState.NeedsOOBE) ||
                currentConfiguration == PeelConfiguration.PeelConfigurationState.IROnly;


        // If the database read fails, the flag keeps its previous value and only the stack trace
        // is printed.
        try {
            mHasOnDemandHosts = !getEngine().getConfigurationManager().
                loadOnDemandHostList().isEmpty();
        } catch (DatabaseException e) {
            e.printStackTrace();
        }

        HtcListView listView = (HtcListView) findViewById(R.id.settings_list);
        // A fresh adapter on each call means repeated setupView calls replace the rows instead of
        // appending duplicates.
        mListAdapter = new SettingsListAdapter(this);
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_simple_list_item,
                mRoomConfigHandler));
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_simple_list_item,
                mShowHideProgramsConfigHandler));
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_simple_list_item,
                mOnDemandOnConfigureHandler));
        // The auto-wake row is added only on devices that support always-ready, so row positions
        // shift by one on other devices.
        if (AlwaysReady.isDeviceSupportAlwaysReady(this)) {
            mListAdapter.add(new SettingsListEntry(
                    R.layout.settings_main_checkable_list_item,
                    mAutoWakeConfigHandler));
        }
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_checkable_list_item,
                mAudioFeedbackConfigHandler));
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_checkable_list_item,
                mNotificationShowConfigHandler));
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_simple_list_item,
                mLocationConfigHandler));
        // The Facebook and Twitter rows are left out together when social features are disabled.
        if (!MainActivity.shouldDisableSocial(this)) {
            mListAdapter.add(new SettingsListEntry(
                    R.layout.settings_main_simple_list_item,
                    mFacebookLoginLogoutConfigHandler));
            mListAdapter.add(new SettingsListEntry(
                    R.layout.settings_main_simple_list_item,
                    mTwitterLoginLogoutConfigHandler));
        }
        mListAdapter.add(new SettingsListEntry(
                R.layout.settings_main_simple_list_item,
                mEmailFeedbackHandler));
        listView.setAdapter(mListAdapter);
        // Each tap is passed to the handler of the entry at that position, along with the tapped
        // row view, so checkbox handlers can update that same row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                SettingsListEntry entry = mListAdapter.getItem(position);
                entry.getConfigHandler().onClick(v);
            }
        });
        // Enables every entry; the show/hide programs and on-demand rows then disable their own
        // views in onConfigure.
        mListAdapter.enableEntries(true);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void cancelActiveQuery() {
        super.cancelActiveQuery();
        // Cancels a pending always-ready write and clears the handle, so a later call does not
        // cancel it a second time.
        if (mAlwaysReadyAsyncOperation != null) {
            mAlwaysReadyAsyncOperation.cancel();
            mAlwaysReadyAsyncOperation = null;
        }
    }

    @Override
    public SettingsSaver getSettingsSaver() {
        // The saver posts the deletion of all rooms, with the caller's save handler wrapped to
        // receive the result, and then dismisses the two notifications without waiting for the
        // deletion to finish.
        return new SettingsSaver() {
            @Override
            public void save(EngineBaseActivity activity, SettingsSaveHandler saveHandler) {
                activity.getEngine().getSearchManager().postDeleteAllRooms(
                        new SaveHandlerGenericHandler(saveHandler));
                // dismiss the configuration-changed and TV-active notifications
                activity.getEngine().getNotificationManager()
                        .dismissNotification(NotificationService.NotificationType.CONFIGURATION_CHANGED);
                activity.getEngine().getNotificationManager()
                        .dismissNotification(NotificationService.NotificationType.TV_ACTIVE);

            }

            // No activity results are needed for this save.
            @Override
            public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
            }
        };
    }

    /**
     * Rooms row: shows a label and an info line, and a tap hands over to the state manager's room
     * selection.
     */
    private final OnConfigureHandler mRoomConfigHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_main_rooms_label,
                R.string.settings_main_rooms_info, v);
        }

        @Override
        public void onClick(View v) {
            getStateManager().onSelectRooms();
        }
    };

    /**
     * Show/hide programs row: it has only a label and is disabled in IR-only configurations.
     */
    private final OnConfigureHandler mShowHideProgramsConfigHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_main_show_hide_programs_label, 0, v);
            v.setEnabled(!mIrOnly);
        }

        @Override
        public void onClick(View v) {
            // Repeats the IR-only check so that a tap on the disabled row does nothing.
            if (!mIrOnly) {
                getStateManager().onShowHidePrograms();
            }
        }
    };

    /**
     * Location row: the second line shows the display name of the country in the stored
     * configuration, and a tap asks for confirmation before the settings are reset.
     */
    private final OnConfigureHandler mLocationConfigHandler = new OnConfigureHandler() {

        @Override
        public void onConfigure(View v) {
            Log.d(SETTINGS_TAG, this + "onConfigure mLocationConfigHandler");
            HtcListItem2LineText textLabel = (HtcListItem2LineText)
                    v.findViewById(R.id.list_item_label);
            String countryCode = getStateManager().getInitialUserConfig().
                    getCurrentProviderConfig().getCountryCode();
            String language = getStateManager().getInitialUserConfig().getLanguage();
            // With a null or empty country code, this handler sets no text on the row.
            if (!JavaUtils.UtilsString.isNullOrEmpty(countryCode)) {
                // A null language becomes an empty string; for example, language "en" with country
                // "US" gives the country name in the device's default locale, such as "United
                // States".
                Locale loc = new Locale(language == null ? "" : language, countryCode);
                textLabel.setPrimaryText(R.string.settings_main_location_label);

                textLabel.setSecondaryTextSingleLine(false);
                textLabel.setSecondaryTextVisibility(View.VISIBLE);
                textLabel.setSecondaryText(loc.getDisplayCountry());
                Log.d(SETTINGS_TAG, this + "onConfigure CountryName: " + loc.getDisplayCountry());
            }
        }

        @Override
        public void onClick(View v) {
            // Builds a confirmation dialog; only the positive button changes anything.
            HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(
                    SettingsMainActivity.this);
            alertDialogBuilder.setTitle(R.string.settings_main_dialog_delete_settings_warning_title);

            alertDialogBuilder
                    .setMessage(R.string.settings_main_dialog_delete_settings_warning_msg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.local_va_yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The positive button removes both stored flags, then hands
                                    // over to the state manager's location step.
                                    SharedPreferencesUtils sp = new SharedPreferencesUtils(SettingsMainActivity.this);
                                    sp.remove("timeChanged");
                                    sp.remove("oobeFinished");
                                    getStateManager().onLocation();
                                }
                            })
                    .setNegativeButton(R.string.local_va_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling leaves all settings as they were.
                                    dialog.cancel();
                                }
                            });
            final HtcAlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    };

    /**
     * Auto-wake row: a checkbox that mirrors the always-ready setting.
     */
    private final OnConfigureHandler mAutoWakeConfigHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_main_autowake_label,
                R.string.settings_main_autowake_info, v);
            setCheckBoxState(mAlwaysReadySettings.alwaysReadyTurnedOn(), v);
        }

        @Override
        public void onClick(View v) {
            // The new value is the opposite of the stored setting, not of the checkbox, so the row
            // always moves away from what is saved.
            boolean autoWakeEnabled = !mAlwaysReadySettings.alwaysReadyTurnedOn();
            // The checkbox is updated at once, before the asynchronous write completes.
            setCheckBoxState(autoWakeEnabled, v);
            // Keeps the write handle so cancelActiveQuery can cancel it; a second tap replaces the
            // handle of the earlier write.
            mAlwaysReadyAsyncOperation =
                    mAlwaysReadySettings.storeAlwaysReadyTurnedOnSetting(
                            autoWakeEnabled);
        }
    };

    /**
     * Audio feedback row: a checkbox backed by the AUDIO_FEEDBACK key in the default shared
     * preferences.
     */
    private final OnConfigureHandler mAudioFeedbackConfigHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_main_audio_feedback_label,
                R.string.settings_main_audio_feedback_info, v);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    SettingsMainActivity.this);
            // Without a preferences object the checkbox shows true; otherwise a missing key falls
            // back to SoundClips.DEFAULT_AUDIO_FEEDBACK.
            boolean audioFeedback = true;
            if (preferences != null) {
                audioFeedback = preferences.getBoolean("AUDIO_FEEDBACK",
                        SoundClips.DEFAULT_AUDIO_FEEDBACK);
            }
            setCheckBoxState(audioFeedback, v);
        }

        @Override
        public void onClick(View v) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    SettingsMainActivity.this);
            boolean audioFeedback = true;
            // Flips the stored value: for example, a stored true becomes false, and the checkbox
            // and preference are both set to false.
            if (preferences != null) {
                audioFeedback = !preferences.getBoolean("AUDIO_FEEDBACK",
                        SoundClips.DEFAULT_AUDIO_FEEDBACK);
            }
            setCheckBoxState(audioFeedback, v);
            SharedPreferences.Editor editor = preferences.edit();
            // Uses the same key that onConfigure reads, so the next redraw shows the value written
            // here.
            editor.putBoolean("AUDIO_FEEDBACK", audioFeedback);
            // Commit the edits!
            editor.apply();
        }
    };

    /**
     * Notification row: a checkbox backed by the notification-show setting kept by
     * NotificationAlarmService.
     */
    private final OnConfigureHandler mNotificationShowConfigHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_notificaiton_title,
                    R.string.settings_notificaiton_body, v);
            setCheckBoxState(NotificationAlarmService.
                    isNotificationShowTurnedOn(SettingsMainActivity.this), v);
        }

        @Override
        public void onClick(View v) {
            // The new value is the opposite of the stored setting; the checkbox is updated first
            // and the setting is written afterwards.
            boolean showNotification = !NotificationAlarmService.
                    isNotificationShowTurnedOn(SettingsMainActivity.this);
            setCheckBoxState(showNotification, v);
            NotificationAlarmService.setNotificationShowTurnedOn(SettingsMainActivity.this,
                    showNotification);
        }
    };

    /**
     * On-demand row: enabled only outside IR-only configurations and only when at least one
     * on-demand host was loaded.
     */
    private final OnConfigureHandler mOnDemandOnConfigureHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            // When no hosts are loaded, the second line switches to the text that says no services
            // are available.
            int secondText = mHasOnDemandHosts ? R.string.settings_main_ondemand_info
                    : R.string.settings_main_ondemand_info_no_services;
            setSimpleListItemTwoLineText(R.string.settings_main_ondemand_label,
                    secondText, v);
            v.setEnabled(!mIrOnly && mHasOnDemandHosts);
        }

        @Override
        public void onClick(View v) {
            // Repeats the same condition as onConfigure so that a tap on a disabled row does
            // nothing.
            if (!mIrOnly && mHasOnDemandHosts) {
                getStateManager().onOnDemand();
            }
        }

    };

    /**
     * Sets the state of the checkbox on a list item.
     *
     * @param isSet whether or not the checkbox should be set
     * @param v the list item view containing the checkbox
     */
    private void setCheckBoxState(boolean isSet, View v) {
        // Expects the checkable row layout; every caller in this class passes a row built from
        // settings_main_checkable_list_item.
        HtcCompoundButton button = (HtcCompoundButton) v.findViewById(
                R.id.list_item_checkbutton);
        button.setChecked(isSet);
    }

    /**
     * Sets primary and/or secondary text on a list item that contains a
     * {@link com.htc.lib1.cc.widget.HtcListItem2LineText}.
     *
     * @param primaryResId the resource id for the primary text
     * @param secondaryResId the resource id for the secondary text, or 0 if secondary text is not
     *                       used
     * @param v the {@link android.view.View} containing the
     *          {@link com.htc.lib1.cc.widget.HtcListItem2LineText}
     */
    private static void setSimpleListItemTwoLineText(int primaryResId, int secondaryResId,
            View v) {
        // Delegates to the shared helper, always targeting the list_item_label view inside the
        // row.
        AndroidUIUtils.setSimpleListItemTwoLineText(primaryResId, secondaryResId, v,
                R.id.list_item_label);
    }

    /**
     * Facebook row: its label reads logout or login depending on the search manager's current
     * login state.
     */
    private final OnConfigureHandler mFacebookLoginLogoutConfigHandler =
            new OnConfigureHandler() {

        @Override
        public void onConfigure(View v) {
            if (getEngine().getSearchManager().getIsFacebookLoggedIn()) {
                setSimpleListItemTwoLineText(R.string.settings_main_facebook_logout, 0, v);
            } else {
                setSimpleListItemTwoLineText(R.string.settings_main_facebook_login, 0, v);
            }
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown before either asynchronous request starts, and both the success
            // and error callbacks dismiss it.
            mProgressDialog.show();
            if (getEngine().getSearchManager().getIsFacebookLoggedIn()) {
                getEngine().getSearchManager().logoutFacebook(new BasicHandler() {

                    @Override
                    public void handle() {
                        mProgressDialog.dismiss();
                        Log.v(LOG_TAG, "Logged out of Facebook");
                        // Rebuilds the whole list so this row's label switches back to login.
                        SettingsMainActivity.this.setupView();
                    }

                    @Override
                    public void handleError(MediaSourceException e) {
                        mProgressDialog.dismiss();
                        // On error only a log entry is written; the list is not rebuilt, so the
                        // label stays as it was.
                        Log.e(LOG_TAG, "Error logging out of Facebook: " + e);
                    }
                });
            } else {
                // Passes this activity so the search manager can run the login; results with
                // request codes other than the Twitter one are forwarded to the search manager in
                // onActivityResult.
                SettingsMainActivity.this.getEngine().getSearchManager().loginFacebookForResult(
                        new BasicHandler() {
                    @Override
                    public void handleError(MediaSourceException e) {
                        mProgressDialog.dismiss();
                        Log.e(LOG_TAG, "Facebook login error: " + e);
                    }

                    @Override
                    public void handle() {
                        mProgressDialog.dismiss();
                        // After a successful login the list is rebuilt so the label switches to
                        // logout.
                        SettingsMainActivity.this.setupView();
                    }
                }, SettingsMainActivity.this);
            }
        }
    };

    /**
     * Twitter row: logout runs directly through the search manager, while login is an OAuth flow
     * that opens the authentication URL in SocialLoginActivity.
     */
    private final OnConfigureHandler mTwitterLoginLogoutConfigHandler = new OnConfigureHandler() {

        @Override
        public void onConfigure(View v) {
            if (getEngine().getSearchManager().getIsTwitterLoggedIn()) {
                setSimpleListItemTwoLineText(R.string.settings_main_twitter_logout, 0, v);
            } else {
                setSimpleListItemTwoLineText(R.string.settings_main_twitter_login, 0, v);
            }
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown before the request, and every callback below dismisses it.
            mProgressDialog.show();
            if (getEngine().getSearchManager().getIsTwitterLoggedIn()) {
                getEngine().getSearchManager().logoutTwitter(new BasicHandler() {

                    @Override
                    public void handle() {
                        mProgressDialog.dismiss();
                        Log.v(LOG_TAG, "Logged out of Twitter");
                        // Rebuilds the list so this row's label switches back to login.
                        SettingsMainActivity.this.setupView();
                    }

                    @Override
                    public void handleError(MediaSourceException e) {
                        mProgressDialog.dismiss();
                        Log.e(LOG_TAG, "Error logging out of Twitter: " + e);
                    }
                });
            } else {
                // The search manager supplies an authentication URL; the login completes in the
                // activity started below, whose return calls setupView through the
                // TWITTER_LOGIN_COMPLETE case.
                SettingsMainActivity.this.getEngine().getSearchManager().loginTwitter(
                        new OAuthAuthenticateHandler() {

                    @Override
                    public void handleAuthenticate(String authUrl) {
                        mProgressDialog.dismiss();
                        // A null URL is only logged; the dialog has already been dismissed, so the
                        // screen stays as it was.
                        if (authUrl != null) {
                            Log.v(LOG_TAG, "Launching authenticate URL: " + authUrl);
                            if (TextUtils.isEmpty(authUrl)) {
                                throw new IllegalArgumentException(
                                        "Parameter url cannot by null or empty.");
                            }
                            Log.d(LOG_TAG, String.format(
                                    "Launching new Activity to display url '%s'.", authUrl));
                            Intent intent = new Intent(SettingsMainActivity.this,
                                    SocialLoginActivity.class);
                            // The URL travels to the login activity in the URL_EXTRA intent extra.
                            intent.putExtra("URL_EXTRA", authUrl);
                            // Started for a result so that returning from the login screen
                            // refreshes this list.
                            startActivityForResult(intent, TWITTER_LOGIN_COMPLETE);
                        } else {
                            Log.e(LOG_TAG, "Expecting a non-null OAuth URL!");
                        }
                    }

                    @Override
                    public void handleError(MediaSourceException e) {
                        mProgressDialog.dismiss();
                        Log.e(LOG_TAG, "Error logging in to Twitter: " + e);
                    }
                });
            }
        }
    };

    /**
     * Feedback row: a tap opens a mail composer addressed to the feedback address, with the app
     * version in the subject and device and configuration details in the body.
     */
    private final OnConfigureHandler mEmailFeedbackHandler = new OnConfigureHandler() {
        @Override
        public void onConfigure(View v) {
            setSimpleListItemTwoLineText(R.string.settings_main_email_feedback_label, 0, v);
        }

        @Override
        public void onClick(View v) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", TV_EMAIL_ADDRESS, null));
            // Stays an empty string if the package lookup fails, so both the subject and the
            // version field still format.
            String version = "";
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),
                        0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The subject resource is used as a format string that receives the version name.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    String.format(getString(R.string.email_feedback_subject), version));
            StringBuilder body = new StringBuilder();
            body.append(getString(R.string.email_feedback_body_description)).append(" ");
            String manufacturer = Build.MANUFACTURER;
            String device = Build.MODEL;
            // The check is case-sensitive: for example, manufacturer "Acme" with model "X1" gives
            // "Acme X1", while model "Acme X1" is left as it is.
            if (!device.startsWith(manufacturer)) {
                device = manufacturer + " " + device;
            }
            // Each body field is followed by "; ", so the fields form one line separated by
            // semicolons.
            body.append(String.format(getString(R.string.email_feedback_body_device), device))
                    .append("; ");
            body.append(String.format(getString(R.string.email_feedback_body_rom_version),
                    Build.VERSION.RELEASE)).append("; ");
            body.append(String.format(getString(R.string.email_feedback_body_tv_version), version))
                    .append("; ");
            String countryCode = getStateManager().getInitialUserConfig().
                    getCurrentProviderConfig().getCountryCode();
            String language = getStateManager().getInitialUserConfig().getLanguage();
            // The country field is added only when a country code is set, using the same locale
            // rule as the location row.
            if (!JavaUtils.UtilsString.isNullOrEmpty(countryCode)) {
                Locale loc = new Locale(language == null ? "" : language, countryCode);
                body.append(String.format(
                        getString(R.string.email_feedback_body_country), loc.getDisplayCountry()))
                .append("; ");
            }
            // The match against "zipcode" ignores case; both branches print the postal code and
            // differ only in the label, which is zip code or district.
            if (getStateManager().getInitialUserConfig().
                    getCurrentProviderConfig().getProviderSelection()
                    .equalsIgnoreCase("zipcode")) {
                body.append(String.format(
                    getString(R.string.email_feedback_body_zipcode),
                    getStateManager().getInitialUserConfig()
                    .getCurrentProviderConfig().getPostalCode())).
                    append("; ");
            } else {
                body.append(String.format(
                    getString(R.string.email_feedback_body_district),
                    getStateManager().getInitialUserConfig()
                    .getCurrentProviderConfig().getPostalCode())).
                append("; ");
            }
            body.append(String.format(
                    getString(R.string.email_feedback_body_provider),
                    getStateManager().getInitialUserConfig().
                    getCurrentProviderConfig().getPeelProviderName())).append("; ");

            // Saved host ids are mapped to display names through the engine's host list; each id
            // takes the name of its first matching host, ignoring case.
            Set<String> savedOnDemandHostIds =
                    getStateManager().getInitialUserConfig().getOnDemandHostIds();
            // A HashSet drops duplicate names, and the order of the joined names is not defined.
            Set<String> savedOnDemandHostNames = new HashSet<>();
            if ((savedOnDemandHostIds != null) && !savedOnDemandHostIds.isEmpty()) {
                ArrayList<OnDemandHostResultData> onDemandHostList =
                        getEngine().getPeelConfiguration().getOnDemandHostList();
                // The streaming line is added only when saved ids exist and the host list is
                // available; if no id matches, it is still added, with an empty list of names.
                if (onDemandHostList != null) {
                    for (String id : savedOnDemandHostIds) {
                        for (OnDemandHostResultData data : onDemandHostList) {
                            if (data.mHostId.equalsIgnoreCase(id)) {
                                savedOnDemandHostNames.add(data.mName);
                                break;
                            }
                        }
                    }
                    String ondemand = TextUtils.join(", ", savedOnDemandHostNames);
                    body.append(String.format(
                            getString(R.string.email_feedback_body_streaming_provider), ondemand))
                            .append("; ");
                }
            }

            // The body goes in as plain text, and the mailto URI already carries the recipient.
            emailIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
            startActivity(emailIntent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the result by request code: the Twitter login code only refreshes the list.
        switch (requestCode){
            case TWITTER_LOGIN_COMPLETE:
                // refresh the page after the Twitter login
                setupView();
                break;
            default:
                // All other codes go to the search manager, and only while an engine exists, which
                // covers the Facebook login started with this activity.
                if (getEngine() != null) {
                    getEngine().getSearchManager().onActivityResult(this, requestCode,
                            resultCode, data);
                }
        }
    }
}
