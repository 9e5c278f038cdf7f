/*
 * Describes a playlist to be built from content on a media server: the server, content and
 * container IDs, a media filter, a duration, a start-to-end index range within the container, and
 * a playback direction. It crosses processes as a Parcelable, with writeToParcel and
 * readFromParcel sharing one field order, and CREATOR building instances from a Parcel.
 * getInternalDLNARemotePlaylistInfo and the static getDLNARemotePlaylistInfo copy all eight fields
 * to and from InternalDLNARemotePlaylistInfo. No method here checks that the indices are ordered
 * or that the IDs are set.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNARemotePlaylistInfo;

/**
  * Records the basic information of a remote playlist on the server side.
  * Parcelable counterpart of com.htc.htcdlnainterface.InternalDLNARemotePlaylistInfo.
  */ 
public class DLNARemotePlaylistInfo implements Parcelable {

    private String              serverID;   // Content Directory Server ID(UUID)
    private String              contentID;  // Root ContentID of Playlist
    private String              containerID;	//Set to null if don't need to use containerid to generate playlist.
    
    private int                 filterCapability;      //To indicate what kind of media should be in this playlist
    private long                durationMillis;  //To indicate the time duration of this play.
    
    private long                startIndex;   //the start index of start item in containerid
    private long                endIndex;     //the end index of last item in containerid
    
    private int             direction;		//To indicate the playback order of the playlist

    public int getDirection() {
		return direction;
	}


	public void setDirection(int iDirection) {
		this.direction = iDirection;
	}


	public long getEndIndex() {
		return endIndex;
	}


	public void setEndIndex(long iEndIndex) {
		this.endIndex = iEndIndex;
	}


	public long getStartIndex() {
		return startIndex;
	}


	public void setStartIndex(long iStartIndex) {
		this.startIndex = iStartIndex;
	}


	public int getFilterCapability() {
		return filterCapability;
	}


	public void setFilterCapability(int filterCapability) {
		this.filterCapability = filterCapability;
	}


	public String getContainerID() {
		return containerID;
	}


	public void setContainerID(String containerID) {
		this.containerID = containerID;
	}


	public String getContentID() {
		return contentID;
	}


	public void setContentID(String contentID) {
		this.contentID = contentID;
	}


	public long getDurationMillis() {
		return durationMillis;
	}


	public void setDurationMillis(long durationMillis) {
		this.durationMillis = durationMillis;
	}

    
    public String getServerID() {
		return serverID;
	}


	public void setServerID(String serverID) {
		this.serverID = serverID;
	}


	/**
	 * Leaves the IDs null and the numbers zero. A null containerID is the case the field comment
	 * describes as not using a container.
	 */
	public DLNARemotePlaylistInfo() {

    }
	
    /**
     * Reached through CREATOR. The parcel must start at data written by writeToParcel.
     */
    public DLNARemotePlaylistInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads three strings, one int, three longs and one int, which is exactly the sequence
     * writeToParcel produces. Changing either method alone misaligns every field after the change.
     */
    private void readFromParcel(Parcel in) {
    	
    	try
    	{
           serverID = in.readString();
           contentID = in.readString();
           containerID = in.readString();   

           filterCapability = in.readInt();
           durationMillis = in.readLong();


           startIndex = in.readLong();
           endIndex = in.readLong();
           direction = in.readInt();
    	} catch(NullPointerException ex)
    	{
    		// After a failure, the fields read so far keep their new values and the rest keep
    		// their defaults.
    		ex.printStackTrace();
    	}
           
    }
    
	@Override
	public int describeContents() {
		// Zero means the flattened data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// For example, writing endIndex before startIndex here without the same swap in
		// readFromParcel would reverse the range on the receiving side.
		try{
			out.writeString(serverID);
			out.writeString(contentID);
			out.writeString(containerID);
			out.writeInt(filterCapability);
			out.writeLong(durationMillis);
			out.writeLong(startIndex);
			out.writeLong(endIndex);
			out.writeInt(direction);
		} catch(NullPointerException ex)
    	{
    		// The exception is printed and swallowed, so the parcel may hold only the fields
    		// written before it was thrown.
    		ex.printStackTrace();
    	}
	}

	/**
	 * Builds a new internal object on every call and copies the fields through setters. If a step
	 * throws, the partly filled object is still returned rather than null.
	 */
	public InternalDLNARemotePlaylistInfo getInternalDLNARemotePlaylistInfo()
	{
		InternalDLNARemotePlaylistInfo intData = new InternalDLNARemotePlaylistInfo();
		try{
			intData.setDirection(this.getDirection());
			intData.setEndIndex(this.getEndIndex());
			intData.setStartIndex(this.getStartIndex());
			intData.setFilterCapability(this.getFilterCapability());
			intData.setContainerID(this.getContainerID());
			intData.setContentID(this.getContentID());
			intData.setDurationMillis(this.getDurationMillis());
			intData.setServerID(this.getServerID());
		} catch(NullPointerException ex)
    	{
    		ex.printStackTrace();
    	}
		return intData;
	}
	
	/**
	 * Android finds this static field by name to rebuild objects from a parcel. newArray supplies
	 * correctly typed arrays.
	 */
	public static final Parcelable.Creator<DLNARemotePlaylistInfo> CREATOR = new Parcelable.Creator<DLNARemotePlaylistInfo>() {

		public DLNARemotePlaylistInfo createFromParcel(Parcel in) {
			return new DLNARemotePlaylistInfo(in);
		}

		public DLNARemotePlaylistInfo[] newArray(int size) {
			return new DLNARemotePlaylistInfo[size];
		}
	};

	/**
	 * A null input returns null. Otherwise all eight fields are copied into a fresh object, which
	 * is returned even if a step fails partway.
	 */
	public static DLNARemotePlaylistInfo getDLNARemotePlaylistInfo(InternalDLNARemotePlaylistInfo intData)
	{
		if (intData == null)
			return null;
		DLNARemotePlaylistInfo extData = new DLNARemotePlaylistInfo();
		try
		{
			extData.setDirection(intData.getDirection());
			extData.setEndIndex(intData.getEndIndex());
			extData.setStartIndex(intData.getStartIndex());
			extData.setFilterCapability(intData.getFilterCapability());
			extData.setContainerID(intData.getContainerID());
			extData.setContentID(intData.getContentID());
			extData.setDurationMillis(intData.getDurationMillis());
			extData.setServerID(intData.getServerID());
		}catch(NullPointerException ex)
		{
			ex.printStackTrace();
		}
		return extData;
	}
	
	

}
