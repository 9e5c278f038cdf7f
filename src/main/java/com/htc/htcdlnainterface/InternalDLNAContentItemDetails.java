/*
 * Holds the metadata of one content item as plain fields with getters and setters, and carries it
 * between processes as an Android Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed order. The CREATOR rebuilds an instance through the Parcel constructor, which calls
 * readFromParcel to read the fields back in that same order. Parcel entries carry no names, so the
 * two orders are the only contract between sender and receiver: a field added, removed or moved
 * must change both methods together.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAContentItemDetails implements Parcelable {

	private String thumbnailPath;

	private String fileName;

	private String nameDMS;

	private String contentPath;

	private String contentTitle;

	private String contentArtist;

	private String contentAlbum;

	private String contentDate;
	
	private String contentGenre;

	private String contentComposer;

	private String contentResolution;

	private String contentType;

	/**
	 * The four long fields are declared as size, bit rate, duration, fps but are parcelled as
	 * size, duration, bit rate, fps. The parcel order, not this declaration order, is what
	 * writeToParcel and readFromParcel must agree on.
	 */
	private long contentSize;

	private long contentBitRate;

	private long contentDuration; 
	
	private long contentFps;

	private String contentDiscNumber;
	 
	private String contentTrackNumber;
	
	private String contentStatus;
	
	private String downloadStoreAlbumArtPath;

	public String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath)
	{
		this.thumbnailPath = thumbnailPath;
	}

	public String getNameDMS()
	{
		return nameDMS;
	}

	public void setNameDMS(String nameDMS)
	{
		this.nameDMS = nameDMS;
	}

	public String getContentTrackNumber()
	{
		return contentTrackNumber;
	}

	public void setContentTrackNumber(String contentTrackNumber)
	{
		this.contentTrackNumber = contentTrackNumber;
	}

	public String getContentDiscNumber()
	{
		return contentDiscNumber;
	}

	public void setContentDiscNumber(String contentDiscNumber)
	{
		this.contentDiscNumber = contentDiscNumber;
	}

	public long getContentFps()
	{
		return contentFps;
	}

	public void setContentFps(long contentFps)
	{
		this.contentFps = contentFps;
	}

	public long getContentDuration()
	{
		return contentDuration;
	}

	public void setContentDuration(long contentDuration)
	{
		this.contentDuration = contentDuration;
	}

	public long getContentBitRate()
	{
		return contentBitRate;
	}

	public void setContentBitRate(long contentBitRate)
	{
		this.contentBitRate = contentBitRate;
	}

	public long getContentSize()
	{
		return contentSize;
	}

	public void setContentSize(long contentSize)
	{
		this.contentSize = contentSize;
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public String getContentResolution()
	{
		return contentResolution;
	}

	public void setContentResolution(String contentResolution)
	{
		this.contentResolution = contentResolution;
	}

	public String getContentComposer()
	{
		return contentComposer;
	}

	public void setContentComposer(String contentComposer)
	{
		this.contentComposer = contentComposer;
	}

	public String getContentGenre()
	{
		return contentGenre;
	}

	public void setContentGenre(String contentGenre)
	{
		this.contentGenre = contentGenre;
	}

	public String getContentDate()
	{
		return contentDate;
	}

	public void setContentDate(String contentDate)
	{
		this.contentDate = contentDate;
	}

	public String getContentAlbum()
	{
		return contentAlbum;
	}

	public void setContentAlbum(String contentAlbum)
	{
		this.contentAlbum = contentAlbum;
	}

	public String getContentArtist()
	{
		return contentArtist;
	}

	public void setContentArtist(String contentArtist)
	{
		this.contentArtist = contentArtist;
	}

	public String getContentTitle()
	{
		return contentTitle;
	}

	public void setContentTitle(String contentTitle)
	{
		this.contentTitle = contentTitle;
	}

	public String getContentPath()
	{
		return contentPath;
	}

	public void setContentPath(String contentPath)
	{
		this.contentPath = contentPath;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	public String getContentStatus()
	{
		return contentStatus;
	}

	public void setContentStatus(String aContentStatus)
	{
		this.contentStatus = aContentStatus;
	}
	public String getDownloadStoreAlbumArtPath()
	{
		return downloadStoreAlbumArtPath;
	}

	public void setDownloadStoreAlbumArtPath(String aDownloadStoreAlbumArtPath)
	{
		this.downloadStoreAlbumArtPath = aDownloadStoreAlbumArtPath;
	}
	/**
	 * Leaves every String null and every long 0 until setters are called. Parcel.writeString
	 * accepts null and readString returns it as null, so an unset field survives a round trip
	 * unchanged.
	 */
	public InternalDLNAContentItemDetails()
	{
		
	}
	/**
	 * Used by CREATOR when unmarshalling; in must be positioned at the start of data written by
	 * writeToParcel.
	 */
	public InternalDLNAContentItemDetails( Parcel in)
	{
		readFromParcel(in);
	}
	private void readFromParcel(Parcel in) 
	{
		// If in is null, the first readString throws. The NullPointerException is caught and
		// printed, and the object keeps the values of the no-argument state instead of failing the
		// caller.
		try 
		{
			thumbnailPath = in.readString();
			fileName = in.readString();
			nameDMS = in.readString();
			contentPath = in.readString();
			contentTitle = in.readString();
			contentArtist = in.readString();
			contentAlbum = in.readString();
			contentDate = in.readString();
			contentGenre = in.readString();
			contentComposer = in.readString();
			contentResolution = in.readString();
			contentType = in.readString();
			// Reads must mirror the write sequence one for one. Swapping two readLong calls here,
			// for example duration and bit rate, would not fail but would put each value into the
			// other field.
			contentSize = in.readLong();
			contentDuration = in.readLong();
			contentBitRate = in.readLong();
			contentFps = in.readLong();
			contentDiscNumber = in.readString();
			contentTrackNumber = in.readString();
			contentStatus = in.readString();
			downloadStoreAlbumArtPath = in.readString();
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public int describeContents()
	{
		// Returns 0 because none of the fields is a file descriptor, so the Parcel holds no
		// special objects.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// A null out makes the first write throw; the exception is caught and printed, and nothing
		// is written.
		try 
		{
			out.writeString(thumbnailPath);
			out.writeString(fileName);
			out.writeString(nameDMS);
			out.writeString(contentPath);
			out.writeString(contentTitle);
			out.writeString(contentArtist);
			out.writeString(contentAlbum);
			out.writeString(contentDate);
			out.writeString(contentGenre);
			out.writeString(contentComposer);
			out.writeString(contentResolution);
			out.writeString(contentType);
			out.writeLong(contentSize);
			out.writeLong(contentDuration);
			out.writeLong(contentBitRate);
			out.writeLong(contentFps);
			out.writeString(contentDiscNumber);
			out.writeString(contentTrackNumber);
			out.writeString(contentStatus);
			out.writeString(downloadStoreAlbumArtPath);
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Android looks up this public static field by the exact name CREATOR to rebuild instances
	 * from a Parcel. createFromParcel delegates to the Parcel constructor, and newArray only
	 * allocates an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<InternalDLNAContentItemDetails> CREATOR = new Parcelable.Creator<InternalDLNAContentItemDetails>()
	{
		public InternalDLNAContentItemDetails createFromParcel(Parcel in)
		{
			return new InternalDLNAContentItemDetails(in);
		}

		public InternalDLNAContentItemDetails[] newArray(int size)
		{
			return new InternalDLNAContentItemDetails[size];
		}
	};


}
