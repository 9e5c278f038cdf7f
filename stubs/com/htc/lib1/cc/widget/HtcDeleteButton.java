/*
 * Stand-in for the platform's delete button: a check box that marks a row for deletion.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcDeleteButton extends HtcCompoundButton {

    public HtcDeleteButton(Context context) {
        this(context, null);
    }

    public HtcDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
