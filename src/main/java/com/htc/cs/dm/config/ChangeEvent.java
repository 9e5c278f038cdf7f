/*
 * Base of the parcelable change events: it holds the app ID, action and config ID, and leaves the
 * broadcast action string to each subclass. Subclasses write their own fields after these three
 * and must read them back in the same order.
 */
package com.htc.cs.dm.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")	// CREATOR Object defined in subclasses
public abstract class ChangeEvent implements Parcelable {
    public enum Action {ADD, REMOVE, UPDATE}

    public String appID;
    public Action action;
    public String configID;

    public ChangeEvent(Parcel parcel) {
        appID = parcel.readString();
        // The action travels as its enum ordinal, so reordering Action changes how parceled values
        // decode, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        action = Action.values()[parcel.readInt()];
        configID = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appID);
        parcel.writeInt(action.ordinal());
        parcel.writeString(configID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ChangeEvent(String appID, Action action, String configID) {
        this.appID = appID;
        this.action = action;
        this.configID = configID;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("<%s appID=[%s], action=[%s], configID=[%s]>",
                getClass().getSimpleName(), appID, action, configID);
    }

    public abstract String getBroadcastAction();
}
