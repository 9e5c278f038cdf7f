/*
 * Parcelable status snapshot for a renderer: content metadata, list counts and index, duration and
 * position, play state, volume, repeat code, mute and shuffle flags, plus a second title and play
 * state held in the curDMR fields. writeToParcel writes all seventeen fields in a fixed order, and
 * readFromParcel reads them back in that order. readFromParcel runs either through the Parcel
 * constructor used by CREATOR or directly on an existing instance, since it is public. Int codes
 * such as playState and repeatState are stored as given; no range is checked here.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAControllerStatus implements Parcelable
{
    private String rendererID;
	
  	private String contentTitle;
	
  	private String contentArtist;
	
  	private String contentAlbum;
	
  	private String thumbnailPath;
	
  	private long totalCount;
	
  	private long currentIndex;
	
  	private long fDuration;
  	
  	private long position;
  	
  	private int playState;
  	
  	private int volumeValue;
  	
  	private int repeatState;
  	
  	private boolean bMute;
  	
  	private boolean bShuffle;
  	
  	private String curDMRContentTitle;

  	private int curDMRPlayState;
  
  	private String curContentID;
 
  	public String getCurContentID() {
  		return curContentID;
  	}


  	public void setCurContentID(String aCurContentID) {
  		curContentID = aCurContentID;
  	}
  	/**
  	 * Returns the same flag as getShuffle; both read bShuffle, which setShuffle writes.
  	 */
  	public boolean isShuffle() {
  		return bShuffle;
  	}


  	public String getRendererId() {
  		return rendererID;
  	}


  	public void setRendererId(String aRendererId) {
  		rendererID = aRendererId;
  	}


  	public String getContentTitle() {
  		return contentTitle;
  	}


  	public void setContentTitle(String aContentTitle) {
  		contentTitle = aContentTitle;
  	}


  	public String getContentArtist() {
  		return contentArtist;
  	}


  	public void setContentArtist(String aContentArtist) {
  		contentArtist = aContentArtist;
  	}


  	public String getContentAlbum() {
  		return contentAlbum;
  	}


  	public void setContentAlbum(String aContentAlbum) {
  		contentAlbum = aContentAlbum;
  	}


  	public String getThumbnailPath() {
  		return thumbnailPath;
  	}


  	public void setThumbnailPath(String aThumbnailPath) {
  		thumbnailPath = aThumbnailPath;
  	}

  	public long getTotalCount() {
  		return totalCount;
  	}

  	public void setTotalCount(long aTotalCount) {
  		totalCount = aTotalCount;
  	}

  	public long getCurrentIndex() {
  		return currentIndex;
  	}

  	public void setCurrentIndex(long aCurrentIndex) {
  		currentIndex = aCurrentIndex;
  	}

  	/**
  	 * Backed by fDuration. Position is stored separately, and nothing here checks that it stays
  	 * within the duration.
  	 */
  	public long getDuration() {
  		return fDuration;
  	}



  	public void setDuration(long aDuration) {
  		fDuration = aDuration;
  	}

  	public long getPosition() {
  		return position;
  	}


  	public void setPosition(long aPosition) {
  		position = aPosition;
  	}

  	public int getPlayState() {
  		return playState;
  	}

  	public void setPlayState(int aPlayState) {
  		playState = aPlayState;
  	}

  	public int getVolumeValue() {
  		return volumeValue;
  	}

  	public void setVolumeValue(int aVolumeValue) {
  		volumeValue = aVolumeValue;
  	}

    public int getRepeatState() {
	        return repeatState;
	 }

    public void setRepeatState(int aRepeatState) {
	         repeatState = aRepeatState;
	 }

  	public boolean getMute() {
  		return bMute;
  	}

  	public void setMute(boolean mute) {
  		bMute = mute;
  	}

  	public boolean getShuffle() {
  		return bShuffle;
  	}

  	public void setShuffle(boolean shuffle) {
  		bShuffle = shuffle;
  	}

  	public String getCurDMRContentTitle() {
  		return curDMRContentTitle;
  	}

  	public void setCurDMRContentTitle(String aCurDMRContentTitle) {
  		curDMRContentTitle = aCurDMRContentTitle;
  	}

  	public int getCurDMRPlayState() {
  		return curDMRPlayState;
  	}

  	public void setCurDMRPlayState(int aCurDMRPlayState) {
  		curDMRPlayState = aCurDMRPlayState;
  	}

  	/**
  	 * The no-argument form leaves strings null, numbers 0 and both flags false.
  	 */
  	public InternalDLNAControllerStatus()
  	{
  	}

  	/**
  	 * Used by CREATOR; all decoding is delegated to readFromParcel.
  	 */
  	public InternalDLNAControllerStatus(Parcel in)
  	{
  		readFromParcel(in);
  	}

  	@Override
  	public int describeContents() {
  		return 0;
  	}

  	@Override
  	public void writeToParcel(Parcel out, int flags)
  	{
        try
        {
            out.writeString(rendererID);
            out.writeString(contentTitle);
            out.writeString(contentArtist);
            out.writeString(contentAlbum);
            out.writeString(thumbnailPath);
            out.writeLong(totalCount);
            out.writeLong(currentIndex);
            out.writeLong(fDuration);
            out.writeLong(position);
            out.writeInt(playState);
            out.writeInt(volumeValue);
            out.writeInt(repeatState);
            // The two booleans go through writeValue, which boxes each to Boolean and writes a
            // type tag before it. The reader must therefore use readValue, not readInt or
            // readByte, to stay aligned with the fields that follow.
            out.writeValue(bMute);
            out.writeValue(bShuffle);
            out.writeString(curDMRContentTitle);
            out.writeInt(curDMRPlayState);
            out.writeString(curContentID);
        }catch(NullPointerException e)
        {
            e.printStackTrace();
        }
  	}

    /**
     * Public, so it can also refresh an existing instance from a parcel; every field is
     * overwritten in write order.
     */
    public void readFromParcel(Parcel in) 
    {
        try
        {
            rendererID = in.readString();
            contentTitle = in.readString();
            contentArtist = in.readString();
            contentAlbum = in.readString();
            thumbnailPath = in.readString();
            totalCount = in.readLong();
            currentIndex = in.readLong();
            fDuration = in.readLong();
            position = in.readLong();
            playState = in.readInt();
            volumeValue = in.readInt();
            repeatState = in.readInt();
            // readValue returns the boxed Boolean written above, and the cast unboxes it. A null
            // value would throw a NullPointerException here, which the catch below prints, leaving
            // bShuffle and the fields after it unread.
            bMute = (Boolean)in.readValue(null);
            bShuffle = (Boolean)in.readValue(null);
            curDMRContentTitle = in.readString();
            curDMRPlayState = in.readInt();
            curContentID = in.readString();
        }catch(NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Android requires this public static CREATOR field to rebuild the class from a Parcel;
     * newArray only allocates the array.
     */
    public static final Parcelable.Creator<InternalDLNAControllerStatus> CREATOR = new Parcelable.Creator<InternalDLNAControllerStatus>() {
        public InternalDLNAControllerStatus createFromParcel(Parcel in) {
            return new InternalDLNAControllerStatus(in);
        }

        public InternalDLNAControllerStatus[] newArray(int size) {
            return new InternalDLNAControllerStatus[size];
        }
    };
}
