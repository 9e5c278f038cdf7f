/*
 * Shows an alert dialog saying a connection could not be made, with a try-again button and a
 * cancel button, and passes the user's choice to an optional IDialogCallback. The cancel button
 * and any cancel of the dialog both map to onNegativeButtonPressed, so callers see only two
 * outcomes.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;

public class LiteLRUISupport {
        private static final String LOG_TAG = "LiteLRUISupport";
        
        /**
         * Lets a touch outside the dialog cancel it.
         */
        public static void notifyUserOfUnableToConnect(Context context, LiteLRUISupport.IDialogCallback callback) {
            notifyUserOfUnableToConnect(context, true, callback);
        }
    
        /**
         * Displays a dialog stating that Peel is unable to connect
         */
        public static void notifyUserOfUnableToConnect(Context context, boolean touchToCancelEnabled, 
                        LiteLRUISupport.IDialogCallback callback) {

            // May be null; every listener checks it, so the dialog then just closes without
            // reporting anything.
            final IDialogCallback dialogCallback = callback;

            HtcAlertDialog.Builder ownerActivityDialogBuilder = new HtcAlertDialog.Builder(
                    context);
            // Title, message and button labels all come from string resources; the positive button
            // is the try-again action.
            ownerActivityDialogBuilder.setTitle(R.string.litelr_unable_to_connect_title)
                    .setMessage(
                            R.string.litelr_unable_to_connect_message)
                    .setPositiveButton(R.string.litelr_unable_to_connect_button_try_again, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialogCallback != null) {
                                        Log.d(LOG_TAG, "onPositiveButtonPressed");
                                        dialogCallback.onPositiveButtonPressed();
                                    }
                                }
                            }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialogCallback != null) {
                                        Log.d(LOG_TAG, "onNegativeButtonPressed");
                                        dialogCallback.onNegativeButtonPressed();
                                    }
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener(){
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (dialogCallback != null) {
                                        Log.d(LOG_TAG, "OnCancelPressed");
                                        dialogCallback.onNegativeButtonPressed();
                                    }
                                }
                            });
            final HtcAlertDialog startPeelDialog = ownerActivityDialogBuilder.create();
            // Set on the built dialog; true lets a touch outside trigger the cancel listener
            // above.
            startPeelDialog.setCanceledOnTouchOutside(touchToCancelEnabled);
            startPeelDialog.show();
        }

        /** Receives the user's choice in the dialog */
        public interface IDialogCallback
        {
            /**
             * Also called when the dialog is cancelled without a button press.
             */
            void onNegativeButtonPressed();
            /**
             * Called for the try-again button.
             */
            void onPositiveButtonPressed();
        }
}
