/*
 * Shows a centered toast with a channel number, a channel name and, optionally, a room name, using
 * a custom inflated layout. Each call cancels any previous toast and builds a new one, so quick
 * calls replace the message on screen rather than queue behind it.
 */
package com.htc.common;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.videohub.ui.R;

public class ShowIRCommandToast {
    private static final String TAG = "LivingRoomToast";
    private static final boolean SHOW_TOAST = true;

    private Context mContext = null;
    private Toast mToast = null;

    public ShowIRCommandToast(Context mContext) {
        this.mContext = mContext;
    }

    public void showToast(String channelNumber, String channelName, String roomName,
            boolean showRoomNameToast) {
        Log.d(TAG, "LivingRoomToast - showToast, mContext = " + mContext);
        // Without a context, nothing is shown and no toast is created.
        if (mContext == null)
            return;

        if (null == mToast) {
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        } else {
            // Cancelling before making a new toast keeps only the latest message visible.
            mToast.cancel();
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }

        mToast.setGravity(Gravity.CENTER, 0, 0);

        WindowManager mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWM.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int dispWidth = size.x;

        LinearLayout mLlyToastLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.specific_show_ir_command_toast, null);

        TextView mTxvText1 = (TextView) mLlyToastLayout.findViewById(R.id.text1);
        mTxvText1.setText(channelNumber);
        // Each text line is capped at half the display width; on a display 1080 pixels wide, the
        // cap is 540 pixels.
        mTxvText1.setMaxWidth((int) (dispWidth * 0.5));

        TextView mTxvText2 = (TextView) mLlyToastLayout.findViewById(R.id.text2);
        mTxvText2.setText(channelName);
        mTxvText2.setMaxWidth((int) (dispWidth * 0.5));

        TextView mTxvText3 = (TextView) mLlyToastLayout.findViewById(R.id.text3);
        mTxvText3.setText(roomName);
        mTxvText3.setMaxWidth((int) (dispWidth * 0.5));

        if (showRoomNameToast) {
            mTxvText3.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the room line from the layout entirely, so the toast shrinks to two
            // lines instead of leaving a blank gap.
            mTxvText3.setVisibility(View.GONE);
        }

        mToast.setView(mLlyToastLayout);

        if (SHOW_TOAST) {
            mToast.show();
        }
    }
}
