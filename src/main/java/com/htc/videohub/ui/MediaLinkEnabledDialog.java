/*
 * Shows a confirmation dialog before a medialink-enabled item is acted on, and can skip it. show()
 * runs the deep link through TvDetailsUtils' medialink test and reads a stored preference; only
 * when both pass does it build the dialog, otherwise it runs the action at once. Pressing OK
 * stores the inverse of the checkbox in that preference and runs the action. Learn more opens a
 * web page without running the action. The checkbox field is set while the dialog view is built,
 * and the OK listener depends on it.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.videohub.engine.data.DeepLinkResult;

/**
 * Shows the medialink dialog with a "don't show again" checkbox and
 * a learn more button
 */
public class MediaLinkEnabledDialog {

    private final Context mContext;
    private final Action mOnOkAction;
    private final DeepLinkResult mDeepLink;
    /**
     * Null until getDialogView runs inside show(), so the OK listener must only be attached to a
     * dialog built from that view.
     */
    private HtcCheckBox mCheckBox;

    private final DialogInterface.OnClickListener onOkListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A checked box stores false, so later show() calls run the action without
                    // asking.
                    setShowDialog(!mCheckBox.isChecked());
                    mOnOkAction.perform();
                }
            };

    private final DialogInterface.OnClickListener onLearnMoreListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens the page in whatever app handles ACTION_VIEW; the OK action is not run
                    // on this path.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MEDIALINK_UPSELL_URL));
                    mContext.startActivity(intent);
                }
            };

    /*
    * If the checkbox part of the dialog is clicked, forward the click to the checkbox
    */
    private final View.OnClickListener checkboxClickForwarder = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwarding performClick toggles the box, so a tap anywhere on its row changes it.
            mCheckBox.performClick();
        }
    };

    /**
     * @param context
     * @param deepLink Deeplink result for the episode or event for which the dialog is being shown
     * @param onOkAction Action called if OK is pressed, or if medialink dialog doesn't need to be shown (as dictated by preferences)
     */
    public MediaLinkEnabledDialog(
                Context context,
                DeepLinkResult deepLink,
                Action onOkAction) {
        this.mContext = context;
        this.mOnOkAction = onOkAction;
        this.mDeepLink = deepLink;
        this.mCheckBox = null;
    }

    public void show() {
        final boolean showDialogSetting = getShowDialog();

        if (isMediaLinkEnabledItem() && showDialogSetting) {
            // In this branch showDialogSetting is always true, so the dialog is cancelable.
            // Cancelling dismisses it without running the action or saving the preference.
            new HtcAlertDialog.Builder(mContext)
                .setTitle(R.string.medialink_alert_title)
                .setView(getDialogView())
                .setCancelable(showDialogSetting)
                .setPositiveButton(R.string.dialogOK, onOkListener)
                .setNegativeButton(R.string.medialink_alert_learn_more, onLearnMoreListener)
                .show();
        } else {
            // Items that are not medialink enabled, or users who opted out, go straight to the
            // action.
            mOnOkAction.perform();
        }

    }

    //
    // Internals
    //
    private View getDialogView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.medialink_dialog, null);
        mCheckBox = (HtcCheckBox) root.findViewById(R.id.checkbox);
        // Starts unchecked on every build, so the dialog keeps appearing unless the user ticks it.
        mCheckBox.setChecked(false);

        View checkBoxParent = root.findViewById(R.id.checkbox_parent);
        checkBoxParent.setOnClickListener(checkboxClickForwarder);

        return root;
    }

    private boolean isMediaLinkEnabledItem() {
        return new TvDetailsUtils.IsMediaLinkEnabledTest().test(mDeepLink);
    }


    //
    // Prefs getter / setter
    //

    private boolean getShowDialog() {
        return PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getBoolean(SHOW_DIALOG_PREFERENCE, SHOW_DIALOG_PREFERENCE_DEFAULT);
    }

    private void setShowDialog(boolean showDialog) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHOW_DIALOG_PREFERENCE, showDialog);
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // getShowDialog call already sees the new value.
        editor.apply();
    }



    /*
    * Constants
    */
    private static final String SHOW_DIALOG_PREFERENCE="MEDIALINK_ENABLED_SHOW_DIALOG";
    /**
     * Defaults to true, so the dialog appears until the user opts out.
     */
    private static final boolean SHOW_DIALOG_PREFERENCE_DEFAULT=true;
    private static final String MEDIALINK_UPSELL_URL = "http://mobile.vendor.example/upsellpage.aspx";

}
