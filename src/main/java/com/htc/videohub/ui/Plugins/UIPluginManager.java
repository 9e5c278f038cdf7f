/*
 * Keeps content-twist plugins in registration order and finds one by exact name, returning the
 * first match or null; duplicates are accepted.
 */
package com.htc.videohub.ui.Plugins;

import java.util.ArrayList;

public class UIPluginManager {

    private ArrayList<ContentTwistPlugin> mContentTwistPlugins = new ArrayList<ContentTwistPlugin>();

    public void registerContentTwistPlugin(ContentTwistPlugin pluginToRegister) {
        mContentTwistPlugins.add(pluginToRegister);
    }

    /**
     * Returns the internal list itself, so callers' changes alter the registry.
     */
    public ArrayList<ContentTwistPlugin> getContentTwistPlugins() {
        return mContentTwistPlugins;
    }

    public ContentTwistPlugin findContentTwistPluginByName(String name) {
        for (ContentTwistPlugin p : mContentTwistPlugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }

        return null;
    }
}
