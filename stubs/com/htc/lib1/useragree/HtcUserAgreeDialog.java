/*
 * Stand-in for the platform's terms-of-use dialog: shows the terms with Agree and Decline and
 * tells the listener the answer (1 agree, 0 decline or back).
 */
package com.htc.lib1.useragree;

import android.app.Activity;
import android.content.DialogInterface;

import com.htc.lib1.cc.R;
import com.htc.lib1.cc.widget.HtcAlertDialog;

public class HtcUserAgreeDialog {

    private static final int RESULT_AGREE = 1;
    private static final int RESULT_DECLINE = 0;

    public static void launchUserAgreeDialog(Activity activity, final OnUserClickListener listener, UserAgreeContent content) {
        new HtcAlertDialog.Builder(activity)
                .setTitle(content.getTitle())
                .setMessage(R.string.useragree_message)
                .setPositiveButton(R.string.useragree_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUserClick(RESULT_AGREE);
                    }
                })
                .setNegativeButton(R.string.useragree_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUserClick(RESULT_DECLINE);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onUserClick(RESULT_DECLINE);
                    }
                })
                .show();
    }
}
