/*
 * Holds a server identifier, name and thumbnail path and passes them between processes as a
 * Parcelable, writing and reading the three strings in the same order.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAServerData implements Parcelable {

    private String serverID=null;

    private String serverName=null;

    private String thumbnailPath=null;

    public InternalDLNAServerData() {
	// Repeats the null initializers on the fields, so a new instance has all three values null.
	serverID=null;
	serverName=null;
	thumbnailPath=null;
    }

    public InternalDLNAServerData(Parcel in) {
	readFromParcel(in);
    }

    public String getServerId()
    {
        return serverID;
    }
    
    public String getServerName()
    {
        return serverName;
    }
    
    public String getThumbnailPath()
    {
        return thumbnailPath;
    }



    public void setServerId(String aServerId)
    {
        this.serverID = aServerId;
    }
    
    public void setServerName(String aServerName)
    {
        this.serverName = aServerName;
    }
    
    public void setThumbnailPath(String  aThumbnailPath)
    {
        this.thumbnailPath = aThumbnailPath;
    }

    // This method is used to set the server Data
    public void setServerData(String serverId,String serverName,String thumbnailPath) {
	// Sets all three fields in one call, in the same order the parcel uses: identifier, name,
	// thumbnail path.
	this.serverID = serverId;
	this.serverName = serverName;
	this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
	try
	{
	    out.writeString(serverID);
	    out.writeString(serverName);
	    out.writeString(thumbnailPath);
	}catch(NullPointerException e)
	{
	    e.printStackTrace();
	}
    }

    public void readFromParcel(Parcel in) {
	// readFromParcel is public, so it can overwrite an existing instance; a null in is caught and
	// printed and leaves the fields as they were.
	try
	{
	    serverID = in.readString();
	    serverName = in.readString();
	    thumbnailPath = in.readString();
	}catch(NullPointerException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, and newArray allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<InternalDLNAServerData> CREATOR = new Parcelable.Creator<InternalDLNAServerData>() {
	public InternalDLNAServerData createFromParcel(Parcel in) {
	    return new InternalDLNAServerData(in);
	}

	public InternalDLNAServerData[] newArray(int size) {
	    return new InternalDLNAServerData[size];
	}
    };

}
