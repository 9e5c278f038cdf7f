/*
 * Casts any provider object and returns its details intent information.
 */
package com.htc.videohub.ui;

enum DetailsIntentInfoUtils {
    ;
    public static DetailsIntentInfo fromObject(Object obj) {
        return ((DetailsIntentInfoProvider)obj).getInfo();
    }
}
