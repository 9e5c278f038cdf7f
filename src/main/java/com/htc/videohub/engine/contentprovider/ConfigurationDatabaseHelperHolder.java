/*
 * Keeps one shared ConfigurationDatabaseHelper for the process, created by the first getInstance
 * call that passes a non-null Context.
 */
package com.htc.videohub.engine.contentprovider;

import android.content.Context;

import com.htc.videohub.engine.ConfigurationDatabaseHelper;

class ConfigurationDatabaseHelperHolder {

    private static ConfigurationDatabaseHelper sHelper;

    private ConfigurationDatabaseHelperHolder() {
    }

    public synchronized static ConfigurationDatabaseHelper getInstance(final Context context) {
        // With a null context and no helper yet, nothing is created and null is returned; once
        // set, the helper is returned whatever context is passed.
        if (sHelper == null && context != null) {
            sHelper = new ConfigurationDatabaseHelper(context);
        }
        return sHelper;
    }

}
