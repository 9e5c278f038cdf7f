/*
 * A toggle button that shows one drawable above its text and tints it with one of two colors
 * depending on whether it is checked, using SRC_ATOP so that only the drawable's own pixels take
 * the color. setDrawable supplies the drawable and colors, and each drawable-state change applies
 * the tint again.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ToggleButtonWithDrawable extends ToggleButton {

    Drawable mDrawable = null;
    int mColorOn = 0;
    int mColorOff = 0;

    public ToggleButtonWithDrawable(Context context) {
        super(context);
    }

    public ToggleButtonWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonWithDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawable(Drawable drawable, int colorOn, int colorOff) {
        mDrawable = drawable;
        mColorOn = colorOn;
        mColorOff = colorOff;
        updateDrawable();
    }

    /**
     * Toggling the checked state changes the drawable state, so this hook re-tints the drawable on
     * every toggle.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateDrawable();
    }

    private void updateDrawable() {
        // Nothing happens until setDrawable has provided a drawable.
        if (mDrawable != null) {
            if (isChecked()) {
                mDrawable.setColorFilter(mColorOn, PorterDuff.Mode.SRC_ATOP);
            } else {
                mDrawable.setColorFilter(mColorOff, PorterDuff.Mode.SRC_ATOP);
            }

            // The drawable is set again as the top drawable at its intrinsic size after each tint.
            setCompoundDrawablesWithIntrinsicBounds(null, mDrawable, null, null);
        }
    }

}
