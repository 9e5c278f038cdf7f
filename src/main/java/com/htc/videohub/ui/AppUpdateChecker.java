/*
 * Checks whether the installed HMS/HSP components can serve this app by calling
 * Hms.checkCompatibility, then prompts the user according to the returned status. ActivityChecker
 * shows dialogs built by the nested DialogFragment, and for some statuses also posts a
 * notification; ServiceChecker has no UI and only posts notifications. The dialog type travels as
 * an int in the fragment's arguments. Its neutral button resolves an intent through
 * getAppUpdaterIntent (store, then web store page) or getAppEnablerIntent (app details settings,
 * then the app list), starts it, and can optionally finish the host activity. Both notification
 * helpers post under id 0, so each new notification replaces the previous one.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib2.Hms;

import java.util.List;

/**
 * <p> AppUpdateChecker checks HMS compatibility and prompts the user to update or enable HSP.
 * In general, on the first view each app wants to check app update</p>
 *
 * <h1>Usage via ActivityChecker</h1>
 * <h2>Activity</h2>
 * If you want to use {@link ActivityChecker}, instantiate it into your class, like:
 *
 * {@code
 * public class SampleActivity extends Activity {
 *     private AppUpdateChecker.ActivityChecker mChecker = null;
 *
 *     @Override
 *     protected void onCreate(Bundle savedInstanceState) {
 *        super.onCreate(bundle);
 *        checkAppVersion();
 *        ...
 *     }
 *
 *     private void checkAppVersion() {
 *         if (mChecker == null) {
 *             String check_app_name = "AppName";
 *             mChecker = new AppUpdateChecker.ActivityChecker(this)
 *                 .setAppName(check_app_name)
 *                 .setShouldFinishSelf(false);
 *         }
 *
 *         boolean appIsUpToDate = mChecker.checkHmsCompatibility();
 *         if (appIsUpToDate) {
 *             // Your codes. This part may never be called. Please be aware.
 *         }
 *     }
 * }
 * }
 *
 * <h2>Bundle</h2>
 * Dialogs are shown through the activity's {@link android.app.FragmentManager}
 *
 * <h1>Usage via ServiceChecker</h1>
 * <h2>Service</h2>
 * If you want to use {@link ServiceChecker}, instantiate it into your class, like:
 *
 * {@code
 * public class SampleService extends Service {
 *     private AppUpdateChecker.ServiceChecker mChecker = null;
 *
 *     @Override
 *     public int onStartCommand(Intent intent, int flag, int startId) {
 *         // your codes ...
 *         checkAppVersion();
 *         ...
 *     }
 *
 *     private void checkAppVersion() {
 *         if (mChecker == null) {
 *             mChecker = new AppUpdateChecker.ServiceChecker(this)
 *         }
 *         mChecker.checkHmsCompatibility();
 *     }
 * }
 * }
 *
 * <h2>Note Board</h2>
 *
 * Current implementation uses {@link android.app.NotificationManager} to show pending notifications.
 *
 */
public class AppUpdateChecker
{
    private static final String LOG_TAG = AppUpdateChecker.class.getSimpleName();
    /**
     * The checkers keep this name until setAppName receives a non-null value. ActivityChecker
     * passes it to showHspEnableNotification.
     */
    private static final String DEFAULT_APP_NAME = "__YOU_SHOULD_NOT_SEE_ME__";

    /**
     * Read once when the class loads. It is the target package for both notifications and for the
     * update-HSP and enable-HSP dialogs.
     */
    private static final String DEFAULT_HSP_PACKAGE_NAME = Hms.getHspPackageName();

    /**
     * Shown for ERROR_HSP_NOT_SUPPORTED. The only ways out, the OK button and the Back key, both
     * dismiss the dialog and finish the activity.
     */
    public static final void showUnauthorizedDevideDialog(final Activity activity) {
        HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(activity)
            .setTitle(R.string.unauthorized_device_title)
            .setMessage(R.string.unauthorized_device_body)
            .setPositiveButton(R.string.va_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            }).create();
        // Outside touches are ignored, so the user has to leave through OK or Back, and both of
        // those finish the activity.
        alertDlg.setCanceledOnTouchOutside(false);
        alertDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // eat all key events, only handle back key
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    activity.finish();
                }
                // Returning true consumes every key, not only Back. The framework's default Back
                // handling never runs, so the dialog cannot be closed without finishing the
                // activity.
                return true;
            }
        });
        alertDlg.show();
    }

    /**
     * Returns true only when both arguments are non-null and at least one activity resolves with
     * MATCH_DEFAULT_ONLY, meaning activities that accept CATEGORY_DEFAULT as startActivity
     * requires. Null input yields false.
     */
    private static boolean hasMatchedActivityIntent(final PackageManager PM, final Intent intent) {
        boolean result = false;
        if (PM != null && intent != null) {
            List<ResolveInfo> infos = PM.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null != infos && !infos.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    private static final String APP_UPDATE_URI1_PREFIX = "market://details?id=";
    private static final String APP_UPDATE_URI2_PREFIX = "http://play.google.com/store/apps/details?id=";

    /**
     * Returns the first intent that resolves: the market scheme, then the web store URL. Returns
     * null when neither resolves, when PM is null, or when PKG is empty, so callers must check for
     * null before starting it.
     */
    private static Intent getAppUpdaterIntent(final PackageManager PM, final String PKG) {
        Intent intent = null;
        if (PM != null && (!TextUtils.isEmpty(PKG))) {
            boolean matched = false;
            if (!matched) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse((APP_UPDATE_URI1_PREFIX + PKG)));
                matched = hasMatchedActivityIntent(PM, intent);
            } // try market by android native resolver

            if (!matched) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse((APP_UPDATE_URI2_PREFIX + PKG)));
                matched = hasMatchedActivityIntent(PM, intent);
            } // try browser by android native resolver

            // Clears the last intent tried so that callers never receive an intent with no
            // activity to handle it.
            if (!matched) {
                intent = null;
            }
        }
        return intent;
    }

    private static final String APP_ENABLE_URI1_PREFIX = "market://details?id=";
    /**
     * Builds the data URI for the app details screen. For example, "package:com.example" opens
     * that package's settings page.
     */
    private static final String APP_ENABLE_URI2_PREFIX = "package:";

    /**
     * First tries the settings details page for PKG. The fallback, the general manage-applications
     * list, carries no package and only opens the app list. Returns null when neither resolves or
     * when the input is null or empty.
     */
    private static Intent getAppEnablerIntent(final PackageManager PM, final String PKG) {
        Intent intent = null;
        if (PM != null && (!TextUtils.isEmpty(PKG))) {
            boolean matched = false;
            if (!matched) {
                intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT).setData(Uri.parse((APP_ENABLE_URI2_PREFIX + PKG)));
                matched = hasMatchedActivityIntent(PM, intent);
            } // try native app info

            if (!matched) {
                intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                matched = hasMatchedActivityIntent(PM, intent);
            } // last one, try settings > app list > all app

            if (!matched) {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * When no store or browser activity resolves, this logs a warning and posts nothing. Otherwise
     * it posts a notification whose tap opens the HSP store page.
     */
    private static void showHspUpdateNotification(final Context CONTEXT) {
        if (CONTEXT != null) {
            final PackageManager PM = CONTEXT.getPackageManager();
            final NotificationManager NM = (NotificationManager) CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = getAppUpdaterIntent(PM, DEFAULT_HSP_PACKAGE_NAME);

            // A null intent means getAppUpdaterIntent found no activity, so no notification is
            // built.
            if (null == intent) {
                Log.w(LOG_TAG, "Do not detect any activity to update HSP");
            } else {
                final String CONTENT_TITLE = CONTEXT.getString(R.string.appupdate_dialog_update_hsp_title);
                final String CONTENT_TEXT = CONTEXT.getString(R.string.appupdate_dialog_update_hsp_notification);
                // Request code 0 with no flags; the tap launches the store intent resolved above.
                final PendingIntent PI = PendingIntent.getActivity(CONTEXT, 0, intent, 0);

                Notification notification = new Notification.Builder(CONTEXT)
                    .setContentTitle(CONTENT_TITLE)
                    .setContentText(CONTENT_TEXT)
                    .setSmallIcon(R.drawable.icon_btn_updates_dark)
                    .setContentIntent(PI)
                    .build();

                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Id 0 is shared with showHspEnableNotification, so the update and enable
                // notifications replace each other. The cancel clears the previous one before the
                // new one is posted.
                NM.cancel(0);
                NM.notify(0, notification);
            }
        }
    }

    /**
     * Builds the enabler intent from the HSP package. It uses the same title
     * and text as the update notification.
     */
    private static void showHspEnableNotification(final Context CONTEXT, final String APP_NAME) {
        if (CONTEXT != null) {
            final PackageManager PM = CONTEXT.getPackageManager();
            final NotificationManager NM = (NotificationManager) CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = getAppEnablerIntent(PM, DEFAULT_HSP_PACKAGE_NAME);

            // No resolvable settings screen means nothing is posted, only a warning is logged.
            if (null == intent) {
                Log.w(LOG_TAG, "Do not detect any activity to enable HSP");
            } else {
                final String CONTENT_TITLE = CONTEXT.getString(R.string.appupdate_dialog_update_hsp_title);
                final String CONTENT_TEXT = CONTEXT.getString(R.string.appupdate_dialog_update_hsp_notification);
                // The tap opens the HSP app details page or the app list chosen by
                // getAppEnablerIntent.
                final PendingIntent PI = PendingIntent.getActivity(CONTEXT, 0, intent, 0);

                Notification notification = new Notification.Builder(CONTEXT)
                    .setContentTitle(CONTENT_TITLE)
                    .setContentText(CONTENT_TEXT)
                    .setSmallIcon(R.drawable.icon_btn_updates_dark)
                    .setContentIntent(PI)
                    .build();

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NM.cancel(0); // cancel self previous notification
                NM.notify(0, notification);
            }
        }
    }

    /**
     * One fragment class renders three dialogs, chosen by KEY_BUNDLE_TYPE in its arguments;
     * ActivityChecker's show methods create it through getInstance. Because the framework keeps
     * fragment arguments, the chosen type survives fragment recreation.
     */
    public static class DialogFragment extends android.app.DialogFragment
    {
        /**
         * Read only by createEnableHspDialog, which falls back to DEFAULT_APP_NAME when the key is
         * absent.
         */
        public static final String KEY_BUNDLE_HMS_APP_NAME = "hms_app_name"; // the value is a String
        public static final String KEY_BUNDLE_HMS_APP_PACKAGE_NAME = "hms_app_package_name"; // the value is a String
        public static final String KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY = "hms_should_finish_activity"; // the value is a boolean

        /**
         * Type 0 updates the HSP package through the store, type 1 uses the same texts but targets
         * "com.htc.videohub.ui", and type 2 opens settings for the HSP package.
         */
        public static final int BUNDLE_TYPE_UPDATE_HSP = 0;
        public static final int BUNDLE_TYPE_UPDATE_HMS_APP = 1;
        public static final int BUNDLE_TYPE_ENABLE_HSP = 2;

        public static final String KEY_BUNDLE_TYPE = "type"; // the value is an int

        private static final String DEFAULT_APP_NAME = "APP_NAME";

        /**
         * Stays -1 only when there are no arguments. Otherwise it is overwritten in
         * onCreateDialog.
         */
        protected int mDialogType = -1;
        private Activity mActivity;

        /**
         * The Back key handler finishes the current host activity. Arguments are set before the
         * caller shows the fragment.
         */
        public static DialogFragment getInstance(Bundle bundle, Activity activity) {
            DialogFragment dialogFrag = new DialogFragment();
            dialogFrag.mActivity = activity;
            dialogFrag.setArguments(bundle);
            return dialogFrag;
        }

        /**
         * Builds the dialog for mDialogType, then installs a key listener. The listener swallows
         * all keys and, on Back, dismisses the dialog and finishes the host activity if one is
         * attached.
         */
        @Override
        public HtcAlertDialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing, so arguments without a type
                // produce the update-HSP dialog.
                mDialogType = bundle.getInt(KEY_BUNDLE_TYPE);
            }

            HtcAlertDialog alertDialog = null;
            switch(mDialogType) {
                case BUNDLE_TYPE_UPDATE_HSP:
                    alertDialog = createUpdateHspDialog(bundle, true);
                    break;
                case BUNDLE_TYPE_UPDATE_HMS_APP:
                    alertDialog = createUpdateHspDialog(bundle, false);
                    break;
                case BUNDLE_TYPE_ENABLE_HSP:
                    alertDialog = createEnableHspDialog(bundle);
                    break;
            }

            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // eat all key events, only handle back key
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        // getActivity() returns null once the fragment is detached, which is why
                        // the check comes before finish().
                        final Activity host = getActivity();
                        if (host != null) {
                            host.finish();
                        }
                    }
                    // Consuming every key blocks the default cancel-on-Back. Combined with
                    // setCanceledOnTouchOutside(false), the user can leave only through the button
                    // or Back.
                    return true;
                }
            });
            return alertDialog;
        }

        /**
         * Returns null when the fragment is not attached. Both variants use the same title,
         * message and button strings and the MARKET target; isHSP only chooses the package, either
         * the HSP package or "com.htc.videohub.ui".
         */
        private HtcAlertDialog createUpdateHspDialog(Bundle bundle, boolean isHSP) {
            HtcAlertDialog alertDialog = null;
            final Activity activity = getActivity();
            if (null != activity) {
                HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(activity);
                // Absent means false, so the host activity stays open after the store is launched.
                boolean shouldFinishActivity = bundle.getBoolean(KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY, false);
                String title = getString(R.string.appupdate_dialog_update_hsp_title);
                String body = getString(R.string.appupdate_dialog_update_hsp_message);
                String button = getString(R.string.appupdate_dialog_update_hsp_button);

                // Uses a neutral button because the listener acts only when which equals
                // BUTTON_NEUTRAL.
                builder.setTitle(title)
                       .setMessage(body)
                       .setNeutralButton(button,
                               new DialogFragmentClickListener(this, (true == isHSP ? DEFAULT_HSP_PACKAGE_NAME : "com.htc.videohub.ui"), DialogFragmentClickListener.Target.MARKET, shouldFinishActivity)
                       );
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
            }
            return alertDialog;
        }

        /**
         * Has the same structure as createUpdateHspDialog, but the title is formatted with the app
         * name and the button uses the SETTINGS target for the HSP package.
         */
        private HtcAlertDialog createEnableHspDialog(Bundle bundle) {
            HtcAlertDialog alertDialog = null;
            final Activity activity = getActivity();
            if (null != activity) {
                HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(activity);
                String appName = bundle.getString(KEY_BUNDLE_HMS_APP_NAME, DEFAULT_APP_NAME);
                boolean shouldFinishActivity = bundle.getBoolean(KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY, false);
                // appName is passed as a format argument to the title resource. Without
                // KEY_BUNDLE_HMS_APP_NAME it is "APP_NAME".
                String title = getString(R.string.appupdate_dialog_update_hsp_title, appName);
                String body = getString(R.string.appupdate_dialog_update_hsp_message);
                String button = getString(R.string.appupdate_dialog_update_hsp_button);

                builder.setTitle(title)
                       .setMessage(body)
                       .setNeutralButton(button,
                               new DialogFragmentClickListener(this, DEFAULT_HSP_PACKAGE_NAME, DialogFragmentClickListener.Target.SETTINGS, shouldFinishActivity)
                       );
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
            }
            return alertDialog;
        }

        /**
         * Carries everything the click needs: the fragment (for its activity), the package, where
         * to send the user, and whether to finish afterwards.
         */
        private static class DialogFragmentClickListener implements DialogInterface.OnClickListener
        {
            /**
             * MARKET resolves through getAppUpdaterIntent, and SETTINGS resolves through
             * getAppEnablerIntent.
             */
            private static enum Target {MARKET, SETTINGS}

            private boolean mShouldFinishActivity = false;
            private DialogFragment mDialogFragment = null;
            private Target mTargetType = Target.MARKET;
            private String mPackageName = null;

            public DialogFragmentClickListener(final DialogFragment D, final String PKG, final Target TYPE, final boolean SHOULD_FINISH_ACTIVITY) {
                mDialogFragment = D;
                mPackageName = PKG;
                mTargetType = TYPE;
                mShouldFinishActivity = SHOULD_FINISH_ACTIVITY;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The fragment reference is cleared at the end of the first handled click, so any
                // later click on the same listener does nothing.
                if (mDialogFragment != null && !TextUtils.isEmpty(mPackageName)) {
                    Activity activity = mDialogFragment.getActivity();
                    PackageManager PM = activity.getPackageManager();
                    Intent intent = null;

                    // The dialog is dismissed before any launch, even when no intent resolves.
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    // Nothing is launched when the fragment is detached or the activity is already
                    // finishing.
                    if (null != activity && !activity.isFinishing()) {
                        if (which == DialogInterface.BUTTON_NEUTRAL) {
                            if (mTargetType == Target.MARKET) {
                                intent = getAppUpdaterIntent(PM, mPackageName);
                            } else if (mTargetType == Target.SETTINGS) {
                                intent = getAppEnablerIntent(PM, mPackageName);
                            }

                            // Resolution was checked, but startActivity can still throw
                            // ActivityNotFoundException. The exception is caught, and in that case
                            // the activity is not finished because finish() follows the launch.
                            if (null != intent) {
                                try {
                                    activity.startActivity(intent);
                                    // The host finishes only after a successful launch and only
                                    // when the caller requested it.
                                    if (mShouldFinishActivity) {
                                        activity.finish();
                                    }
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Log.w(LOG_TAG, "Do not detect any activity to enable/update " + mPackageName);
                            }
                        }
                    }
                    // Releases the fragment so the listener holds no reference to it.
                    mDialogFragment = null;
                }
            }
        }
    }

    /**
     * ServiceChecker check HMS compatibility
     */
    public static class ServiceChecker
    {
        private Service mService = null;
        /**
         * Stays DEFAULT_APP_NAME until setAppName receives a non-null name.
         */
        private String mAppName = DEFAULT_APP_NAME;

        public ServiceChecker(Service service) {
            mService = service;
        }

        /**
         * A null argument is ignored and the previous name is kept. Returns this so calls can be
         * chained.
         */
        public ServiceChecker setAppName(final String APP_NAME) {
            if (null != APP_NAME) {
                mAppName = APP_NAME;
            }
            return this;
        }

        /**
         * do HMS compatibility checking and show a notification when HSP needs to be updated or enabled
         */
        public void checkHmsCompatibility()
        {
            try {
                // Uses the service as context. A missing or outdated HSP posts the update
                // notification and a disabled HSP posts the enable notification; COMPATIBLE,
                // HMS_APP_UPDATE_REQUIRED and ERROR_UNKNOWN post nothing.
                Hms.CompatibilityStatus result = Hms.checkCompatibility(mService);
                Log.w(LOG_TAG, "Compatibility Status: "+result);
                if (Hms.CompatibilityStatus.COMPATIBLE == result) {
                    ; // HMS is compatible
                } else if (Hms.CompatibilityStatus.ERROR_HSP_NOT_INSTALLED == result) {
                    showHspUpdateNotification(mService);
                } else if (Hms.CompatibilityStatus.HSP_UPDATE_REQUIRED == result) {
                    showHspUpdateNotification(mService);
                } else if (Hms.CompatibilityStatus.HMS_APP_UPDATE_REQUIRED == result) {
                    ; // ignored
                } else if (Hms.CompatibilityStatus.ERROR_HSP_NOT_ENABLED == result) {
                    // The notification opens settings for the HSP package.
                    showHspEnableNotification(mService, mAppName);
                } else if (Hms.CompatibilityStatus.ERROR_UNKNOWN == result) {
                  // ignore unknown error
                }
            } catch(IllegalArgumentException e) {
                // Failures of the check are printed and swallowed. No notification is posted and
                // the caller gets no signal.
                e.printStackTrace();
            } catch(Hms.CompatibilityException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * ActivityChecker checks HMS compatibility
     */
    public static class ActivityChecker
    {
        /**
         * Passed to every dialog. When true, the activity finishes after the button launches the
         * store or settings screen.
         */
        private boolean mShouldFinishSelf = false;
        private Activity mActivity = null;
        private String mAppName = DEFAULT_APP_NAME;

        public ActivityChecker(Activity activity) {
            mActivity = activity;
        }

        public ActivityChecker setAppName(final String APP_NAME) {
            if (null != APP_NAME) {
                mAppName = APP_NAME;
            }
            return this;
        }

        /**
         * Returns this so the setter can follow setAppName in a chain.
         */
        public ActivityChecker setShouldFinishSelf(final boolean SHOULD_FINISH) {
            mShouldFinishSelf = SHOULD_FINISH;
            return this;
        }

        /**
         * do HMS compatibility checking
         * @return true if HMS is compatible, otherwise false
         */
        public boolean checkHmsCompatibility()
        {
            // Stays false for every status except COMPATIBLE, including when an exception is
            // thrown.
            boolean result = false;
            try {
                Bundle param = new Bundle();
                // The check receives an options bundle with this flag set to true.
                param.putBoolean("include_google_play_edition", true);
                Hms.CompatibilityStatus status = Hms.checkCompatibility(mActivity, param);
                Log.w(LOG_TAG, "Compatibility Status: "+status);
                if (Hms.CompatibilityStatus.COMPATIBLE == status) {
                    result = true; // HMS is compatible and your app can work with these versions of HMS or later
                } else if (Hms.CompatibilityStatus.ERROR_HSP_NOT_SUPPORTED == status) {
                    // This dialog finishes the activity when it is closed.
                    showUnauthorizedDevideDialog(mActivity);
                } else if (Hms.CompatibilityStatus.ERROR_HSP_NOT_INSTALLED == status) {
                    // The dialog and a notification are both shown, so the notification remains
                    // after the dialog is dismissed.
                    showHspUpdateDialog(mActivity, mShouldFinishSelf);
                    showHspUpdateNotification(mActivity);
                } else if (Hms.CompatibilityStatus.HSP_UPDATE_REQUIRED == status) { // HSP should be upgraded. Always use a dialog to prompt ui to update HSP
                    showHspUpdateDialog(mActivity, mShouldFinishSelf);
                    showHspUpdateNotification(mActivity);
                } else if (Hms.CompatibilityStatus.HMS_APP_UPDATE_REQUIRED == status) {
                    // Type 1 dialog pointing the store at "com.htc.videohub.ui". No notification
                    // is posted for this status.
                    showHmsUpdateDialog(mActivity, mShouldFinishSelf);
                } else if (Hms.CompatibilityStatus.ERROR_HSP_NOT_ENABLED == status) {
                    showHspEnableDialog(mActivity, mShouldFinishSelf);
                    showHspEnableNotification(mActivity, mAppName);
                } else if (Hms.CompatibilityStatus.ERROR_UNKNOWN == status) {
                    // An unknown status is treated like a needed HSP update, and an error is
                    // logged.
                    showHspUpdateDialog(mActivity, mShouldFinishSelf);
                    showUnknownErrorDialog(null);
                }
            } catch(IllegalArgumentException e){
                // Handled the same way as ERROR_UNKNOWN, with the stack trace printed as well.
                result = false;
                showHspUpdateDialog(mActivity, mShouldFinishSelf);
                showUnknownErrorDialog(e);
            } catch(Hms.CompatibilityException e){
                result = false;
                showHspUpdateDialog(mActivity, mShouldFinishSelf);
                showUnknownErrorDialog(e);
            }
            return result;
        }

        /**
         * Does nothing when the activity is null or finishing. Any existing fragment tagged
         * "UpdateHsp" is dismissed first, so repeated checks do not stack dialogs.
         */
        private static void showHspUpdateDialog(Activity activity, boolean shouldFinishSelf)
        {
            if (null != activity && !activity.isFinishing()) {
                final String TAG = "UpdateHsp";
                dismissOldDialogFragment(activity, TAG);

                Bundle bundle = new Bundle();
                bundle.putInt(DialogFragment.KEY_BUNDLE_TYPE, DialogFragment.BUNDLE_TYPE_UPDATE_HSP);
                bundle.putBoolean(DialogFragment.KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY, shouldFinishSelf);
                final DialogFragment F = DialogFragment.getInstance(bundle, activity);
                if (F != null) {
                    F.show(activity.getFragmentManager(), TAG);
                }
            }
        }

        private static void showHmsUpdateDialog(Activity activity, boolean shouldFinishSelf)
        {
            if (null != activity && !activity.isFinishing()) {
                // Uses the same "UpdateHsp" tag as showHspUpdateDialog, so an HMS-app update
                // dialog and an HSP update dialog replace each other.
                final String TAG = "UpdateHsp";
                dismissOldDialogFragment(activity, TAG);

                Bundle bundle = new Bundle();
                bundle.putInt(DialogFragment.KEY_BUNDLE_TYPE, DialogFragment.BUNDLE_TYPE_UPDATE_HMS_APP);
                bundle.putBoolean(DialogFragment.KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY, shouldFinishSelf);
                final DialogFragment F = DialogFragment.getInstance(bundle, activity);
                if (F != null) {
                    F.show(activity.getFragmentManager(), TAG);
                }
            }
        }

        private static void showHspEnableDialog(Activity activity, boolean shouldFinishSelf)
        {
            if (null != activity && !activity.isFinishing()) {
                // A separate tag, so dismissing here leaves any "UpdateHsp" dialog in place.
                final String TAG = "EnableHsp";
                dismissOldDialogFragment(activity, TAG);

                Bundle bundle = new Bundle();
                bundle.putInt(DialogFragment.KEY_BUNDLE_TYPE, DialogFragment.BUNDLE_TYPE_ENABLE_HSP);
                bundle.putBoolean(DialogFragment.KEY_BUNDLE_HMS_SHOULD_FINISH_ACTIVITY, shouldFinishSelf);
                final DialogFragment F = DialogFragment.getInstance(bundle, activity);
                if (F != null) {
                    F.show(activity.getFragmentManager(), TAG);
                }
            }
        }

        /**
         * Shows no dialog. It logs an error and prints the stack trace when an exception is given.
         */
        private static void showUnknownErrorDialog(Exception e) {
            Log.e(LOG_TAG, "Unknown Error.");
            if (e != null) {
                e.printStackTrace();
            }
        }

        /**
         * Dismisses only a fragment found under TAG that is this class's DialogFragment. It does
         * nothing for an empty tag or a finishing activity.
         */
        private static void dismissOldDialogFragment(Activity activity, final String TAG) {
            if (null != activity && !activity.isFinishing() && !TextUtils.isEmpty(TAG)) {
                FragmentManager Fm = activity.getFragmentManager();
                if (null != Fm) {
                    Fragment prev = Fm.findFragmentByTag(TAG);
                    if (prev != null && prev instanceof DialogFragment) {
                        ((DialogFragment)prev).dismiss();
                    }
                }
            }
        } // end dismissOldDialogFragment
    } // end class ActivityChecker
}
