/*
 * Stand-in for the platform's radio button: a two-state button drawn in the framework's radio button
 * style, which a click only turns on.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcRadioButton extends HtcCompoundButton {

    public HtcRadioButton(Context context) {
        this(context, null);
    }

    public HtcRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.radioButtonStyle);
    }

    /** Like a radio button, a click only checks it; another choice unchecks it. */
    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
