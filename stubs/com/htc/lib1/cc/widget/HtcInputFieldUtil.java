/*
 * Stand-in for the platform's input field helper: the background mode that an HtcEditText's
 * backgroundMode attribute names, and the text style of each mode.
 */
package com.htc.lib1.cc.widget;

import com.htc.lib1.cc.R;

class HtcInputFieldUtil {

    /** The mode of the attribute's value; an unknown value gives the bright mode. */
    static int mapXMLMode(int value) {
        switch (value) {
        case HtcEditText.MODE_DARK_BACKGROUND:
        case HtcEditText.MODE_BRIGHT_FULL_BACKGROUND:
            return value;
        default:
            return HtcEditText.MODE_BRIGHT_BACKGROUND;
        }
    }

    /** Light text on the dark background, dark text on the others. */
    static int getDefaultFontStyleByMode(int mode) {
        return mode == HtcEditText.MODE_DARK_BACKGROUND ? R.style.inputfield_text_dark : R.style.inputfield_text_bright;
    }
}
