/*
 * Stand-in for the platform's icon button: a button that shows an icon above its text and can be
 * lit ("colour on") with a highlight over the icon.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class HtcIconButton extends Button {

    private static final int HIGHLIGHT_COLOR = 0xFF2E9AFE;

    private Drawable mIcon;
    private boolean mColorOn;

    public HtcIconButton(Context context) {
        this(context, null);
    }

    public HtcIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable icon) {
        mIcon = icon == null ? null : icon.mutate();
        applyColor();
        setCompoundDrawablesWithIntrinsicBounds(null, mIcon, null, null);
    }

    public void setIconResource(int resId) {
        setIconDrawable(resId == 0 ? null : getContext().getDrawable(resId));
    }

    /** Lights the icon in the highlight colour, or turns it back to its own colours. */
    public void setColorOn(boolean on) {
        mColorOn = on;
        applyColor();
        invalidate();
    }

    private void applyColor() {
        if (mIcon != null) {
            if (mColorOn) {
                mIcon.setColorFilter(HIGHLIGHT_COLOR, PorterDuff.Mode.SRC_ATOP);
            } else {
                mIcon.clearColorFilter();
            }
        }
    }
}
