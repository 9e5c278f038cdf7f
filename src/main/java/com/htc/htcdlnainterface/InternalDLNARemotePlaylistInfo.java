/*
 * Bundles server, content and container identifiers with a filter capability code, a duration in
 * milliseconds, start and end indices and a direction code, and moves them across processes as a
 * Parcelable. writeToParcel and readFromParcel handle the eight fields in the same fixed order.
 * CREATOR reaches readFromParcel through the Parcel constructor.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNARemotePlaylistInfo implements Parcelable {
	private String serverID;
	private String contentID;
	private String containerID;
	private int filterCapability;
	private long durationMillis;
	/**
	 * startIndex and endIndex are stored as given; nothing here checks that start is not past end
	 * or that either is non-negative.
	 */
	private long startIndex;
	private long endIndex;
	private int direction;
	
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public long getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(long endIndex) {
		this.endIndex = endIndex;
	}
	public long getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(long startIndex) {
		this.startIndex = startIndex;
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
	public InternalDLNARemotePlaylistInfo()
	{
	}
	
	public InternalDLNARemotePlaylistInfo(Parcel in)
	{
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) 
	{
		// A null in is caught and printed, leaving the fields unchanged. Otherwise the two ints
		// and three longs must be read in exactly the order written, or values shift between
		// fields.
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
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public int describeContents() 
	{  
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		try
		{
			out.writeString(serverID);
			out.writeString(contentID);
			out.writeString(containerID);
			out.writeInt(filterCapability);
			out.writeLong(durationMillis);
			out.writeLong(startIndex);
			out.writeLong(endIndex);
			out.writeInt(direction);
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Looked up by Android under the name CREATOR to recreate instances; newArray only allocates
	 * the array.
	 */
	public static final Parcelable.Creator<InternalDLNARemotePlaylistInfo> CREATOR = new Parcelable.Creator<InternalDLNARemotePlaylistInfo>() {
		public InternalDLNARemotePlaylistInfo createFromParcel(Parcel in) {
			return new InternalDLNARemotePlaylistInfo(in);
		}

		public InternalDLNARemotePlaylistInfo[] newArray(int size) {
			return new InternalDLNARemotePlaylistInfo[size];
		}
	};
}
