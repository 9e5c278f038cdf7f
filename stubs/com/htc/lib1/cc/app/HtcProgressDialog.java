/*
 * Stand-in for the platform's progress dialog: a ProgressDialog with its message and spinner.
 */
package com.htc.lib1.cc.app;

import android.app.ProgressDialog;
import android.content.Context;

public class HtcProgressDialog extends ProgressDialog {

    public HtcProgressDialog(Context context) {
        super(context);
    }
}
