/*
 * Stand-in for the platform's number picker: a NumberPicker over a range of labels, whose centre
 * (selected) item can be set and read, that can wrap around and take a text style.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HtcNumberPicker extends NumberPicker {

    public HtcNumberPicker(Context context) {
        super(context);
    }

    public HtcNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Picks among the values min to max, shown as labels[0] to labels[max - min]. */
    public void setRange(int min, int max, String[] labels) {
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
        setDisplayedValues(labels);
    }

    /** With true the wheel wraps from the last item to the first. */
    public void setRepeatEnable(boolean repeat) {
        setWrapSelectorWheel(repeat);
    }

    public void setCenterView(int value) {
        setValue(value);
    }

    public int getCenterView() {
        return getValue();
    }

    /** Takes the text size and colour of a TextAppearance style. */
    public void setTextStyle(int styleId) {
        TypedArray a = getContext().obtainStyledAttributes(styleId, new int[] {
                android.R.attr.textSize, android.R.attr.textColor });
        if (a.hasValue(0)) {
            setTextSize(a.getDimension(0, 0));
        }
        if (a.hasValue(1)) {
            setTextColor(a.getColor(1, 0));
        }
        a.recycle();
    }
}
