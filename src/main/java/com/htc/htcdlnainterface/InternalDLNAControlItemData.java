/*
 * Carries a renderer identifier, a content identifier, display metadata strings, an index, a
 * duration and a file size as a Parcelable holder. writeToParcel writes the eleven fields in a
 * fixed order. readFromParcel, reached through the Parcel constructor from CREATOR, reads them
 * back in the same order, so both methods must change together.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAControlItemData implements Parcelable {

        private String rendererID;
	
	private String contentTitle;
	
	private String contentArtist;
	
	private String contentAlbum;
	
        private String contentDate;
	
	private String thumbnailPath;
	
	private long currentIndex;
	
	/**
	 * Exposed as getDuration and setDuration rather than under its field name.
	 */
	private long fDuration;

	private long fileSize;

	private String downloadStoreAlbumArtPath;
	
	private String curContentID;

	public long getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	public String getRendererID()
	{
		return rendererID;
	}

	public void setRendererID(String rendererID)
	{
		this.rendererID = rendererID;
	}


	public String getCurContentID()
	{
		return curContentID;
	}

	public void setCurContentID(String curContentID)
	{
		this.curContentID = curContentID;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getDownloadStoreAlbumArtPath()
	{
		return downloadStoreAlbumArtPath;
	}

	public void setDownloadStoreAlbumArtPath(String downloadStoreAlbumArtPath)
	{
		this.downloadStoreAlbumArtPath = downloadStoreAlbumArtPath;
	}

	public long getCurrentIndex()
	{
		return currentIndex;
	}

	public void setCurrentIndex(long currentIndex)
	{
		this.currentIndex = currentIndex;
	}

	public long getDuration()
	{
		return fDuration;
	}

	public void setDuration(long duration)
	{
		fDuration = duration;
	}

	public String getContentDate()
	{
		return contentDate;
	}

	public void setContentDate(String contentDate)
	{
		this.contentDate = contentDate;
	}

	public String getContentTitle()
	{
		return contentTitle;
	}

	public void setContentTitle(String contentTitle)
	{
		this.contentTitle = contentTitle;
	}

	public String getContentArtist()
	{
		return contentArtist;
	}

	public void setContentArtist(String contentArtist)
	{
		this.contentArtist = contentArtist;
	}

	public String getContentAlbum()
	{
		return contentAlbum;
	}

	public void setContentAlbum(String contentAlbum)
	{
		this.contentAlbum = contentAlbum;
	}

	
	/**
	 * Called by CREATOR.createFromParcel; the parcel must hold data written by writeToParcel,
	 * starting at the current read position.
	 */
	public InternalDLNAControlItemData( Parcel in)
	{
	       readFromParcel(in);
	}

	public InternalDLNAControlItemData()
	{
	}



	private void readFromParcel(Parcel in)
	{
		// A null in throws on the first read; the exception is caught and printed, so the fields
		// keep whatever values they had.
		try
		{
			rendererID = in.readString();
			contentTitle = in.readString();
			contentArtist = in.readString();
			contentAlbum = in.readString();
			contentDate = in.readString();
			thumbnailPath = in.readString();
			// The three longs are read in the order index, duration, size, matching writeToParcel.
			// Since all three are long, a mismatch would swap values silently rather than throw.
			currentIndex = in.readLong();
			fDuration = in.readLong();
			fileSize = in.readLong();
			downloadStoreAlbumArtPath = in.readString();
			curContentID = in.readString();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * flags is not used. A null out raises a NullPointerException that is caught and printed, and
	 * nothing is written.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		try 
		{	
			out.writeString(rendererID);
			out.writeString(contentTitle);
			out.writeString(contentArtist);
			out.writeString(contentAlbum);
			out.writeString(contentDate);
			out.writeString(thumbnailPath);
			out.writeLong(currentIndex);
			out.writeLong(fDuration);
			out.writeLong(fileSize);
			out.writeString(downloadStoreAlbumArtPath);
			out.writeString(curContentID);
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Required by Android under this exact name to recreate instances from a Parcel; newArray
	 * returns an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<InternalDLNAControlItemData> CREATOR = new Parcelable.Creator<InternalDLNAControlItemData>()
	{
		public InternalDLNAControlItemData createFromParcel(Parcel in)
		{
			return new InternalDLNAControlItemData(in);
		}

		public InternalDLNAControlItemData[] newArray(int size) {
			return new InternalDLNAControlItemData[size];
		}
	};

}
