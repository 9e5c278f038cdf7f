/*
 * Carries three string lists of keys (confirmed, not confirmed, not supported) across Android
 * Parcel boundaries. CREATOR rebuilds an instance through the Parcel constructor, which calls the
 * no-argument constructor to create empty lists and then fills them from the parcel.
 */
package com.htc.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DisplayKeys implements Parcelable {
    
    private ArrayList<String> confirmedKeys;
    private ArrayList<String> notConfirmedKeys;
    private ArrayList<String> notSupportedKeys;
    
    
    public DisplayKeys() {
        this.confirmedKeys = new ArrayList<String>();
        this.notConfirmedKeys = new ArrayList<String>();
        this.notSupportedKeys = new ArrayList<String>();
    }
    
    public DisplayKeys(Parcel in) {
        this();
        // The lists must already exist, because readStringList fills the lists passed to it.
        readFromParcel(in);
    }
    /**
     * The read order must match the write order in writeToParcel, or the lists come back swapped.
     */
    private void readFromParcel(Parcel in) {
        
        in.readStringList(this.confirmedKeys);
        in.readStringList(this.notConfirmedKeys);
        in.readStringList(this.notSupportedKeys);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.confirmedKeys);
        dest.writeStringList(this.notConfirmedKeys);
        dest.writeStringList(this.notSupportedKeys);
    }

    public static final Parcelable.Creator<DisplayKeys> CREATOR = new Parcelable.Creator<DisplayKeys>() {
        public DisplayKeys createFromParcel(Parcel in) {
            return new DisplayKeys(in);
        }

        public DisplayKeys[] newArray(int size) {
            return new DisplayKeys[size];
        }
    };
    
    
    public ArrayList<String> getConfirmedKeys()
    {
        return confirmedKeys;
    }
    public void setConfirmedKeys(ArrayList<String> _list)
    {
        // Stores the caller's list itself; the same applies to the other setters.
        confirmedKeys = _list;
    }

    public ArrayList<String> getNotConfirmedKeys()
    {
        return notConfirmedKeys;
    }
    
    public void setNotConfirmedKeys(ArrayList<String> _list)
    {
        notConfirmedKeys = _list;
    }

    public ArrayList<String> getNotSupportedKeys()
    {
        return notSupportedKeys;
    }
    public void setNotSupportedKeys(ArrayList<String> _list)
    {
        notSupportedKeys = _list;
    }
}
