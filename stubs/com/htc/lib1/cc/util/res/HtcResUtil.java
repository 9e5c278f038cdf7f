/*
 * Stand-in for the platform's resource helper: upper-cases labels in the locales whose script has
 * capitals, and applies a text appearance style to a paint.
 */
package com.htc.lib1.cc.util.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HtcResUtil {

    /** Languages whose scripts have no upper case. */
    private static final List<String> UNCASED = Arrays.asList("ja", "zh", "ko", "th", "ar", "he", "fa", "hi");

    public static boolean isInAllCapsLocale(Context context) {
        return !UNCASED.contains(locale(context).getLanguage());
    }

    public static String toUpperCase(Context context, String text) {
        if (text == null || !isInAllCapsLocale(context)) {
            return text;
        }
        return text.toUpperCase(locale(context));
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Sets the paint's text size, colour and style from a TextAppearance style. */
    public static void setTextAppearance(Context context, int styleId, TextPaint paint) {
        TypedArray a = context.obtainStyledAttributes(styleId, new int[] {
                android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor });
        paint.setTextSize(a.getDimension(0, paint.getTextSize()));
        paint.setTypeface(Typeface.defaultFromStyle(a.getInt(1, Typeface.NORMAL)));
        paint.setColor(a.getColor(2, paint.getColor()));
        a.recycle();
    }
}
