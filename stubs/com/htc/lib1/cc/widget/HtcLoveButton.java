/*
 * Stand-in for the platform's love button: a favourite toggle drawn in the framework's star style.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HtcLoveButton extends HtcCompoundButton {

    public HtcLoveButton(Context context) {
        this(context, null);
    }

    public HtcLoveButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.starStyle);
    }
}
