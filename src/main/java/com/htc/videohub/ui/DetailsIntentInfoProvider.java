/*
 * Interface for objects that expose their parsed details intent information.
 */
package com.htc.videohub.ui;

interface DetailsIntentInfoProvider {
    public DetailsIntentInfo getInfo();
}
