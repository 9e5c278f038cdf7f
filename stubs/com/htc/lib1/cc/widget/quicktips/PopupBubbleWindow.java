/*
 * Stand-in for the platform's quick-tip bubble: the project's bubble window
 * (com.htc.lib1.cc.widget.PopupBubbleWindow) that closes on a tap, on it or beside it, and tells
 * an OnUserDismissListener that the user closed it.
 */
package com.htc.lib1.cc.widget.quicktips;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class PopupBubbleWindow extends com.htc.lib1.cc.widget.PopupBubbleWindow {

    public interface OnUserDismissListener {
        void onDismiss();
    }

    private OnUserDismissListener mUserDismissListener;

    public PopupBubbleWindow(Context context) {
        super(context);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    if (mUserDismissListener != null) {
                        mUserDismissListener.onDismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnUserDismissListener(OnUserDismissListener listener) {
        mUserDismissListener = listener;
    }
}
