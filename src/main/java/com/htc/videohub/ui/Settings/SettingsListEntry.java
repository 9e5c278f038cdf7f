/*
 * Immutable pair of a row layout id and its OnConfigureHandler, which SettingsListAdapter reads to
 * choose and fill the row view.
 */
package com.htc.videohub.ui.Settings;

/**
 * One row of a settings list: the layout of the row and the handler that fills it and acts on
 * its clicks.
 */
public class SettingsListEntry {
    private final int mLayoutId;
    private final OnConfigureHandler mConfigHandler;

    public SettingsListEntry(int layoutId, OnConfigureHandler configHandler) {
        mLayoutId = layoutId;
        mConfigHandler = configHandler;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public OnConfigureHandler getConfigHandler() {
        return mConfigHandler;
    }
}
