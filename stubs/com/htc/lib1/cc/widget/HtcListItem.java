/*
 * Stand-in for the platform's list item: a row that lays its components out from left to right,
 * the text components taking the free width, with margins at both ends that can be dropped, a left
 * indent and a vertical divider before the last component.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class HtcListItem extends LinearLayout {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final int mMargin;
    private boolean mFirstComponentAlign;
    private boolean mLastComponentAlign;
    private boolean mLeftIndent;
    private boolean mVerticalDivider;
    private final Paint mDividerPaint = new Paint();

    public HtcListItem(Context context) {
        this(context, null);
    }

    public HtcListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID, "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        setMinimumHeight((int) (56 * getResources().getDisplayMetrics().density));
        mMargin = (int) (12 * getResources().getDisplayMetrics().density);
        mDividerPaint.setColor(0xFFB0B0B0);
        setWillNotDraw(false);
        updatePadding();
    }

    private static boolean isText(View child) {
        return child instanceof HtcListItem1LineCenteredText || child instanceof HtcListItem2LineText
                || child instanceof EditText;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isText(child)) {
            LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            lp.width = 0;
            lp.weight = 1f;
            params = lp;
        }
        super.addView(child, index, params);
    }

    private void updatePadding() {
        int left = (mFirstComponentAlign ? 0 : mMargin) + (mLeftIndent ? 2 * mMargin : 0);
        setPadding(left, getPaddingTop(), mLastComponentAlign ? 0 : mMargin, getPaddingBottom());
    }

    /** With true the first component starts at the left edge, without a margin. */
    public void setFirstComponentAlign(boolean align) {
        mFirstComponentAlign = align;
        updatePadding();
    }

    /** With true the last component ends at the right edge, without a margin. */
    public void setLastComponentAlign(boolean align) {
        mLastComponentAlign = align;
        updatePadding();
    }

    /** With true the row starts further right, as a child of the row above. */
    public void setLeftIndent(boolean indent) {
        mLeftIndent = indent;
        updatePadding();
    }

    public void setVerticalDividerEnabled(boolean enabled) {
        mVerticalDivider = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mVerticalDivider && getChildCount() > 1) {
            View last = getChildAt(getChildCount() - 1);
            float x = last.getLeft() - 1;
            canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, mDividerPaint);
        }
    }
}
