/*
 * Stand-in for the platform's two-state button: a CompoundButton that also tells its own kind of
 * listener when it is checked or unchecked.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class HtcCompoundButton extends CompoundButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(HtcCompoundButton buttonView, boolean isChecked);
    }

    public HtcCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(HtcCompoundButton.this, isChecked);
            }
        });
    }
}
