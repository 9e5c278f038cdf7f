/*
 * Carries a server's id, name and thumbnail path as a Parcelable and converts it to and from
 * InternalDLNAServerData. All three fields are set together through setServerData, which both
 * conversion directions use; there are no single-field setters. writeToParcel and readFromParcel
 * share a parcel format of the three strings in the order id, name, path.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAServerData;

public class DLNAServerData implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray gives an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<DLNAServerData> CREATOR =
            new Parcelable.Creator<DLNAServerData>() {

                @Override
                public DLNAServerData createFromParcel(Parcel source) {
                    return new DLNAServerData(source);
                }

                @Override
                public DLNAServerData[] newArray(int size) {
                    return new DLNAServerData[size];
                }
            };
    
    private String serverID = null;
    private String serverName = null;
    private String thumbnailPath = null;
    
    /**
     * Explicitly nulls the three fields, which is the same state the field initialisers give.
     */
    public DLNAServerData() {
        serverID = null;
        serverName = null;
        thumbnailPath = null;
    }
    
    /**
     * Used by CREATOR; reads the three strings back in the order they were written.
     */
    public DLNAServerData(Parcel in) {
        readFromParcel(in);
    }

    public String getServerId() {
        return serverID;
    }
    
    public String getServerName() {
        return serverName;
    }
    
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
         // Null strings are written as null markers, so a field that was null reads back as null.
         try {
            dest.writeString(serverID);
            dest.writeString(serverName);
            dest.writeString(thumbnailPath);
            
         } catch (NullPointerException e) {
            e.printStackTrace();
         }
    }

    public void readFromParcel(Parcel in) {
        try {
            serverID = in.readString();
            serverName = in.readString();
            thumbnailPath = in.readString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces all three fields at once, and any of them may be null.
     */
    public void setServerData(String id, String name, String path){
        serverID = id;
        serverName = name;
        thumbnailPath = path;
    }
    
    /**
     * Returns a new internal object filled through its setServerData with this object's id, name
     * and path.
     */
    public InternalDLNAServerData getInternalDLNAServerData(){
        InternalDLNAServerData data = new InternalDLNAServerData();
        try {
            data.setServerData(this.getServerId(), this.getServerName(), this.getThumbnailPath());
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        return data;
    }
    
    /**
     * Returns null for null input. Otherwise it returns a new instance whose three fields are
     * taken from the internal object's getters.
     */
    public static DLNAServerData getDLNAServerData(InternalDLNAServerData data){
        if(data == null){
            return null;
        }
        DLNAServerData myData = new DLNAServerData();
        try {
            myData.setServerData(data.getServerId(), data.getServerName(),
                    data.getThumbnailPath());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return myData;
    }
}
