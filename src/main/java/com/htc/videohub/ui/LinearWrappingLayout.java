/*
 * Flow layout. onMeasure walks the visible children once to find how many rows they need and how
 * wide the widest row is. onLayout repeats the same walk with the measured sizes to place them, so
 * both passes must wrap at the same child. GONE children take no space in either pass, spacing
 * starts at zero, and each spacing setter asks for a new layout.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width, with the default spacing between children and between rows.
 */
public class LinearWrappingLayout extends ViewGroup {
    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;

    public LinearWrappingLayout(Context context) {
        super(context);
    }

    public LinearWrappingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setDefaultVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child stays on one row; otherwise the limit is the given width
        // minus the horizontal padding.
        int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowsHeight = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only if the row already holds a child, so a child wider than maxWidth still
            // gets a row of its own. Example: maxWidth 100, spacing 10, widths 40, 40, 40: x goes
            // to 40, then 90, and the third child (90 + 10 + 40 = 140) starts row two.
            if (x > 0 && x + mHorizontalSpacing + w > maxWidth) {
                rowsHeight += rowHeight + mVerticalSpacing;
                x = 0;
                rowHeight = 0;
            } else if (x > 0) {
                x += mHorizontalSpacing;
            }
            x += w;
            // Widest row content, spacing included, without padding.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Adds the last row, which the loop never closes; no vertical spacing goes after it.
        rowsHeight += rowHeight;
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = rowsHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates, since l and r are in the parent's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already holds the spacing after the previous child, so this is the same test as in
            // onMeasure. With the example above and no padding, children go at 0 and 50, and the
            // third wraps to 0 on the next row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content in both directions.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
