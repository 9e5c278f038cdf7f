/*
 * Setup variant of the favorites fragment: it disables the user id and starts searching on
 * startup.
 */
package com.htc.videohub.ui.Settings;

public class OOBEFavoriteFragment extends FavoriteFragment {

    @Override
    protected boolean getDisableUserId() {
        return true;
    }

    @Override
    protected boolean getStartSearchOnStartup() {
        return true;
    }
}
