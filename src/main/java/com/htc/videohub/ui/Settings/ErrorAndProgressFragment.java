/*
 * Abstract settings fragment that owns a loading dialog and an error label and shows or hides them
 * around an asynchronous query. onActivityCreated builds the dialog and finds the error TextView
 * in the fragment's layout, and subclasses then call onQueryStarted followed by onQueryCompleted
 * or onQueryError. The dialog and text view exist only between onActivityCreated and onDetach,
 * which nulls them, so the query callbacks must run inside that window.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.R;

public abstract class ErrorAndProgressFragment extends BaseFragment {
    private static String SETTINGS_TAG = "NOOBE";
    /**
     * Created in onActivityCreated and set to null in onDetach; the query callbacks use it without
     * a null check.
     */
    protected HtcProgressDialog mProgressDialog = null;
    protected TextView mErrorText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(SETTINGS_TAG, this + "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Prepare the progress dialog
        mProgressDialog = new HtcProgressDialog(mActivity);
        mProgressDialog.setMessage(mActivity.getString(R.string.common_loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        // Only the back key cancels the dialog, and cancelling runs the listener below.
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the load also steps the settings flow back through mActivityState, so the
        // user leaves the screen instead of staying on a half-loaded page.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressDialog.dismiss();
                mActivityState.onBack();
            }
        });
        
        // The subclass layout must contain a TextView with id oobe_error.
        mErrorText = (TextView) getView().findViewById(R.id.oobe_error);
        // The label's existing text is upper-cased for the activity's locale before it is shown.
        String capitalStr = Utils.toLocalizedUpperString(getActivity(),mErrorText.getText().toString());
        mErrorText.setText(capitalStr);
        assert(mErrorText != null) : "Your fragment layout must have a TextView named 'oobe_error'";
    }

    @Override
    public void onPause() {
        Log.d(SETTINGS_TAG, this + "onPause");
        super.onPause();
        // Dismissed on pause so the dialog does not outlive the visible screen.
        mProgressDialog.dismiss();
    }
    
    @Override
    public void onDetach() {
        Log.d(SETTINGS_TAG, this + "onDetach");
        // Dismisses only a dialog that exists and is showing; both references are cleared
        // afterwards.
        if( mProgressDialog != null && mProgressDialog.isShowing()){ 
            mProgressDialog.dismiss();
        }
        super.onDetach();
        mProgressDialog = null;
        mErrorText = null;
    }

    /**
     * Hides the dialog, calls cancelActiveQuery, shows the error label, and then passes the
     * exception to the activity for handling.
     */
    protected void onQueryError(MediaSourceException e) {
        mProgressDialog.dismiss();
        cancelActiveQuery();
        mErrorText.setVisibility(View.VISIBLE);
        e.printStackTrace();
        
        // Let the activity handle the error
        mActivity.onMediaSourceException(e);
    }

    protected void onQueryCompleted() {
        mProgressDialog.dismiss();
        // Clearing the handle means no running query is tracked any more.
        mAsyncOperation = null;
    }

    /**
     * Disables Next, hides any earlier error, and shows the dialog until onQueryCompleted or
     * onQueryError dismisses it.
     */
    protected void onQueryStarted() {
        mActivity.setNextButton(false);
        mErrorText.setVisibility(View.GONE);
        mProgressDialog.show();
    }
}
