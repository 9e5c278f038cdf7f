/*
 * Exposes an Android SharedPreferences store as an editable attribute model. Reads go straight to
 * the preferences. Writes must be bracketed: startEdit opens an Editor, the setters and removals
 * queue changes on it, and onSave applies them or abortEdit discards them; a write outside a
 * session throws NoEditSessionException. The editor field is the session state, non-null only
 * between startEdit and the call that closes it. A change listener registered at construction and
 * removed in onDispose turns each changed key into an AttributeChangeEvent, and onReset wipes the
 * stored preferences.
 */
package com.htc.cs.util.model.attribute;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.htc.cs.util.model.BaseModel;
import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.ModelHandlerTask;
import com.htc.cs.util.model.event.AttributeChangeEvent;
import com.htc.cs.util.model.exception.EditSessionInProgressException;
import com.htc.cs.util.model.exception.NoEditSessionException;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model implementation backed by SharedPreferences
 * 
 */
public class SharedPreferencesModel extends BaseModel implements EditableAttributeModel {

    private final static Logger LOGGER = LoggerFactory.getLogger(SharedPreferencesModel.class);

    /**
     * Backing store that every getter reads directly, so values queued on the editor stay
     * invisible to reads until onSave applies them.
     */
    protected SharedPreferences prefs;

    /**
     * Pending changes of the current edit session; null means no session is open, and
     * checkEditable relies on that to reject writes.
     */
    protected Editor editor;
    
    /**
     * Constructor that creates and automatically starts the model
     * 
     * <p/>
     * This constructor uses android.content.Context#getSharedPreferences(name, mode) to retrieve the private
     * preferences named by the package name followed by the given suffix.
     * 
     * @param context
     *            (requires not null) context of the owning activity
     * @param name
     *            (requires not blank) the name of the model
     * @param prefsNameSuffix
     *            the suffix appended to the package name to form the SharedPreferences name
     */
    public SharedPreferencesModel(Context context, String name, String prefsNameSuffix) {
        // The preferences name is the package name plus the suffix, e.g. package com.example.app
        // with suffix ".cache" gives "com.example.app.cache", opened in private mode.
        this(context, name, context.getSharedPreferences(context.getPackageName() + prefsNameSuffix, Context.MODE_PRIVATE));
    }
    
    /**
     * Constructor that assumes model is already started
     * 
     * @param context
     *          (requires not null) context of the owning activity
     * @param name
     *          (requires not blank) the name of the model
     * @param prefs
     *          (requires not null) the SharedPreferences objects to wrap
     */
    public SharedPreferencesModel(Context context, String name, SharedPreferences prefs) {
        super(context, name);
        this.prefs = prefs;
        // sharedPrefsListener is already set here because field initializers run right after super
        // returns; the field also keeps the listener strongly reachable, since SharedPreferences
        // holds registered listeners only weakly.
        prefs.registerOnSharedPreferenceChangeListener(sharedPrefsListener);        
        // The preferences are readable at once, so no load step is needed before marking the model
        // available.
        isAvailable = true;
    }

    @Override
    public void onReset(Model.ResetType type, Bundle options) {
        LOGGER.trace("model={}, type={}, options={}", this, type, options);
        // Each of the three listed types clears the stored preferences and drops any open edit
        // session so a later startEdit succeeds; any other type changes nothing before
        // availability is set.
        switch (type) {
        case HARD:
        case NORMAL:
        case SOFT:
            resetSharedPrefs();
            editor = null;
        default:
            break;
        }

        // Availability is restored for every reset type, since the store stays usable after
        // clearing.
        isAvailable = true;
    }
    
    /**
     * Uses its own Editor rather than the session field, so the wipe does not depend on pending
     * edits; apply updates memory at once and writes to disk in the background.
     */
    private void resetSharedPrefs() {
        Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
    
    @Override
    public void onDispose(Bundle options) {
        // Unregistering before base disposal stops later preference changes from reaching this
        // model.
        prefs.unregisterOnSharedPreferenceChangeListener(sharedPrefsListener);
        super.onDispose(options);
    }

    @Override
    public void startEdit() throws EditSessionInProgressException {
        LOGGER.trace("enter");
        // Only one session at a time: a second startEdit before onSave or abortEdit throws instead
        // of replacing the pending editor.
        if (editor != null) {
            throw new EditSessionInProgressException(this);
        }
        editor = prefs.edit();
    }

    @Override
    public void abortEdit() throws NoEditSessionException {
        LOGGER.trace("enter");
        checkEditable();
        // Dropping the editor discards its queued changes because they were never applied.
        editor = null;
    }

    private void checkEditable() throws NoEditSessionException {
        if (editor == null) {
            throw new NoEditSessionException(this);
        }
    }
    
    @Override
    public void onSave(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
        // Saving without an open session throws, so onSave must follow startEdit.
        checkEditable();
        // apply makes the queued changes visible in memory immediately and persists them
        // asynchronously; clearing the field afterwards allows a new startEdit.
        editor.apply();
        editor = null;
    }

    @Override
    public void clearAttributes() {
        checkEditable();
        // Queues removal of every key; SharedPreferences performs a clear before the session's
        // puts on save, so values set in the same session survive.
        editor.clear();
    }
    
    @Override
    public void resetAttribute(String key) {
       checkEditable();
       // Queues removal of one key; removing a key that is not stored does nothing.
       editor.remove(key);        
    }

    @Override
    public boolean containsAttribute(String key) {
        return prefs.contains(key);
    }

    @Override
    public Set<String> getAttributeNames() {
        // Names are the key set of getAll, so they cover committed values only, not queued edits.
        Map<String, ?> valueMap = prefs.getAll();
        return valueMap.keySet();
    }

    @Override
    public Map<String, ?> getAttributeValues() {
        return prefs.getAll();
    }

    @Override
    public Object getAttribute(String key) {
        // Looking the key up in the full map returns a value of any stored type, or null when
        // absent.
        return prefs.getAll().get(key);
    }

    @Override
    public String getStringAttribute(String key, String defaultValue) {
        // Typed getters delegate directly; SharedPreferences throws ClassCastException if the key
        // holds another type, e.g. an int read as a String.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public void setStringAttribute(String key, String value) {
        checkEditable();
        // Setters only queue the value on the session editor; getters see it after onSave.
        editor.putString(key, value);
    }

    @Override
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void setBooleanAttribute(String key, boolean value) {
        checkEditable();
        editor.putBoolean(key, value);
    }

    @Override
    public int getIntAttribute(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void setIntAttribute(String key, int value) {
        checkEditable();
        editor.putInt(key, value);
    }

    @Override
    public long getLongAttribute(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public void setLongAttribute(String key, long value) {
        checkEditable();
        editor.putLong(key, value);
    }

    @Override
    public float getFloatAttribute(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public void setFloatAttribute(String key, float value) {
        checkEditable();
        editor.putFloat(key, value);
    }

    @Override
    public double getDoubleAttribute(String key, double defaultValue) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void setDoubleAttribute(String key, double value) {
        throw new RuntimeException("Not implemented");
    }
    
    /**
     * Respond to change in shared preference
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPrefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Runs for each changed key, whether written by this model's save or another editor on
            // the same preferences, and republishes it as an AttributeChangeEvent.
            LOGGER.debug("SharedPreferences change: modelName={}, key={}", modelName, key);
            postEvent(new AttributeChangeEvent(SharedPreferencesModel.this, key));
        }
    };

}
