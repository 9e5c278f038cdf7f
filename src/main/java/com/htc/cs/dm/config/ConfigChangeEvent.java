/*
 * Change event for an app's configuration: it adds a config JSON string and its hash to the base
 * fields, and broadcasts under ConfigManager.ACTION_CONFIG_CHANGE. Instances come from the remove,
 * add and update factories, or from a Parcel through CREATOR. The subclass fields are written
 * after the base fields and read back in that order.
 */
package com.htc.cs.dm.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("NullableProblems")
public class ConfigChangeEvent extends ChangeEvent implements Parcelable {
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ConfigChangeEvent> CREATOR = new Parcelable.Creator<ConfigChangeEvent>() {
        @Override
        public ConfigChangeEvent createFromParcel(Parcel parcel) {
            return new ConfigChangeEvent(parcel);
        }

        @Override
        public ConfigChangeEvent[] newArray(int length) {
            return new ConfigChangeEvent[length];
        }
    };

    public String configJson;
    public String configHash;

    public ConfigChangeEvent(Parcel parcel) {
        super(parcel);
        // These reads must come after super(parcel) and match writeToParcel's order: JSON first,
        // then hash.
        configJson = parcel.readString();
        configHash = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(configJson);
        parcel.writeString(configHash);
    }

    public static ConfigChangeEvent createRemoveEvent(String appID) {
        // A remove event carries only the app ID; the config ID, JSON and hash are all null.
        return new ConfigChangeEvent(appID, Action.REMOVE, null, null, null);
    }

    public static ConfigChangeEvent createAddEvent(String appID, String configID, String configJson, String configHash) {
        return new ConfigChangeEvent(appID, Action.ADD, configID, configJson, configHash);
    }

    public static ConfigChangeEvent createUpdateEvent(String appID, String configID, String configJson, String configHash) {
        return new ConfigChangeEvent(appID, Action.UPDATE, configID, configJson, configHash);
    }

    private ConfigChangeEvent(String appID, Action action, String configID, String configJson, String configHash) {
        super(appID, action, configID);
        this.configJson = configJson;
        this.configHash = configHash;
    }

    @Override
    public String getBroadcastAction() {
        return ConfigManager.ACTION_CONFIG_CHANGE;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // The hash is not printed.
        return String.format("<%s appID=%s, action=%s, configID=%s, configJson=%s>",
                getClass().getSimpleName(), appID, action, configID, configJson);
    }
}
