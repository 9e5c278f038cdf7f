/*
 * Stand-in for the platform's one-line list item text: a single line, centred vertically.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class HtcListItem1LineCenteredText extends TextView {

    public HtcListItem1LineCenteredText(Context context) {
        this(context, null);
    }

    public HtcListItem1LineCenteredText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
