/*
 * Checks the device clock against an NTP server off the UI thread and, when the two differ by more
 * than two hours, shows a dialog that can open the system date and time settings. doInBackground
 * first clears the "timeChanged" shared preference and then asks the SntpClient for the time.
 * onPostExecute reads that same client's results, so they are only used after the request has
 * finished. A failed request sets the flag back to true, while a success leaves it false whether
 * or not the dialog appears.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.Settings;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SntpClient;

class GetNTPAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String LOG_TAG = GetNTPAsyncTask.class.getSimpleName();

    /**
     * Thirty seconds, in milliseconds, given to SntpClient.requestTime as its timeout.
     */
    private static final int TIME_OUT = 30 * 1000;

    // safe guard for time diff btw ntp server timestamp and device timestamp
    private static final int TIME_SAFEGUARD = 2 * 60 * 60 * 1000;

    private static final String NTP_SERVER = "pool.ntp.org";

    final Activity mActivity;
    final SntpClient mClient;

    public GetNTPAsyncTask(Activity activity) {
        mActivity = activity;
        mClient = new SntpClient();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // clear flag in Android SharePreference
        setTimeChangedSharePreference(false);
        // Blocks this worker thread for up to TIME_OUT; the returned boolean becomes
        // onPostExecute's argument.
        boolean userSystemUTC = mClient.requestTime(NTP_SERVER, TIME_OUT);
        return userSystemUTC;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            long systemTime = System.currentTimeMillis();
            // Moves the NTP reading forward to now by adding how far SystemClock.elapsedRealtime
            // has advanced past the client's reference value, e.g. NTP time 1,000,000, reference
            // 40,000 and current elapsed 45,000 give 1,005,000.
            long serverTime = mClient.getNtpTime() + SystemClock.elapsedRealtime() - mClient.getNtpTimeReference();
            long diff = Math.abs(systemTime - serverTime);

            Log.d(LOG_TAG, "serverTime: " + VideoHubUITimeUtils.tos2(serverTime)
                    + " /systemTime: " + VideoHubUITimeUtils.tos2(systemTime) + " /diff: " + diff);

            // TIME_SAFEGUARD is 7,200,000 ms, so a diff of exactly 7,200,000 shows nothing and
            // 7,200,001 shows the dialog.
            if (diff > TIME_SAFEGUARD) {
                // popup alert dialog here to ask user go to date and time setting
                popupAlertDialog();
            }
        } else {
            // NTP server not reached or time not retrieved
            Log.d(LOG_TAG, "failed to get ntp server time");
            setTimeChangedSharePreference(true);
        }
    }

    /**
     * Builds a SharedPreferencesUtils on the activity for each write; both doInBackground and
     * onPostExecute write through it.
     */
    private void setTimeChangedSharePreference(boolean value) {
        // put flag in Android Share Preference
        SharedPreferencesUtils sharedPref = new SharedPreferencesUtils(mActivity);
        sharedPref.setBoolean("timeChanged", value);
    }

    private void popupAlertDialog() {
        // Instantiate an AlertDialog.Builder with its constructor
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(mActivity);
        // Made non-cancelable so that the dialog is closed through one of its two buttons.
        builder.setCancelable(false);

        String errorTitle = mActivity.getResources().getString(
                R.string.incorrect_system_date_and_time_dialog_title);
        builder.setTitle(errorTitle);

        String errorText = mActivity.getResources().getString(
                R.string.incorrect_system_date_and_time_dialog_description);
        builder.setMessage(errorText);

        // Add the buttons
        builder.setPositiveButton(R.string.settings_for_dialog_button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // goto system date and time setting
                        dialog.dismiss();
                        // Settings.ACTION_DATE_SETTINGS opens the system date and time screen,
                        // started from the activity passed to the constructor.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_DATE_SETTINGS);
                        mActivity.startActivity(intent);
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Get the AlertDialog from create()
        HtcAlertDialog dialog = builder.create();

        dialog.show();
    }
}
