/*
 * Stand-in for the platform's check box: a two-state button drawn in the framework's check box style.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcCheckBox extends HtcCompoundButton {

    public HtcCheckBox(Context context) {
        this(context, null);
    }

    public HtcCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
