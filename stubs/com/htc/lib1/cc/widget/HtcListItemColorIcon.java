/*
 * Stand-in for the platform's list item icon: an image at the start of a row.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HtcListItemColorIcon extends ImageView {

    public HtcListItemColorIcon(Context context) {
        this(context, null);
    }

    public HtcListItemColorIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setAdjustViewBounds(true);
        setMaxWidth(size);
        setMaxHeight(size);
    }

    public void setColorIconImageResource(int resId) {
        setImageResource(resId);
    }

    public void setColorIconImageDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setColorIconImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
