package com.htc.cs.util.model.attribute;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Model-based wrapper for user preferences
 */
public class UserPreferencesModel extends SharedPreferencesModel {
    
    /**
     * Constructor that automatically starts the model
     * 
     * @param context               (requires not null) context of the owning activity
     * @param name                  (requires not blank) the name of the model
     */
    protected UserPreferencesModel(Context context, String name) {
        // Wraps the app's default preferences, so resets clear all settings kept there.
        super(context, name, PreferenceManager.getDefaultSharedPreferences(context));
    }

}
