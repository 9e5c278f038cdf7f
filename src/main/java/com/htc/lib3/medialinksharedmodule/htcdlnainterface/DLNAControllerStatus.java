/*
 * Holds a snapshot of a mobile controller's playback state as plain fields with getters and
 * setters: the renderer, track metadata, queue position, timing, play, repeat, shuffle and mute
 * values, and the title and play state the renderer reports. It crosses processes as an Android
 * Parcelable. writeToParcel writes the fields in a fixed order, and readFromParcel, reached
 * through the Parcel constructor and CREATOR, reads them back in that same order.
 * getInternalDLNAControllerStatus and the static getDLNAControllerStatus copy every field to and
 * from InternalDLNAControllerStatus through the matching getters and setters.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAControllerStatus;

/**
  * Records the current status of the mobile controller.
  * Parcelable counterpart of com.htc.htcdlnainterface.InternalDLNAControllerStatus, with conversions in both directions.
  *  
  */ 

public class DLNAControllerStatus implements Parcelable{
	
	private String   rendererID;			//Current Renderer ID
	private String   contentTitle;
	private String   contentArtist;
	private String   contentAlbum;
	private String   thumbnailPath;			//A local path for album art of this track.
	private long     totalCount;
	private long     currentIndex;
	private long     fDuration;
	private long     position;
	private int      playState;
	private int      volumeValue;			//Mobile volume 
	private int      repeatState;
	private boolean  bMute;					//Mobile volume mute value.
	private boolean  bShuffle;
	private String   curDMRContentTitle;	//Current playing track title in DMR. 
	private int      curDMRPlayState;		
	private String   curContentID;			//the Content ID of current track.

	/**
	 * Reads the same field as getShuffle, so both report bShuffle.
	 */
	public boolean isShuffle() {
		return bShuffle;
	}
	public String getRendererId() {
		return rendererID;
	}
	public void setRendererId(String aRendererId) {
		this.rendererID = aRendererId;
	}
	public String getContentTitle() {
		return contentTitle;
	}
	public void setContentTitle(String aContentTitle) {
		this.contentTitle = aContentTitle;
	}
	public String getContentArtist() {
		return contentArtist;
	}
	public void setContentArtist(String aContentArtist) {
		this.contentArtist = aContentArtist;
	}
	public String getContentAlbum() {
		return contentAlbum;
	}
	public void setContentAlbum(String aContentAlbum) {
		this.contentAlbum = aContentAlbum;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String aThumbnailPath) {
		this.thumbnailPath = aThumbnailPath;
	}
	public long getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(long aTotalCount) {
		this.totalCount = aTotalCount;
	}
	public long getCurrentIndex() {
		return currentIndex;
	}
	public void setCurrentIndex(long aCurrentIndex) {
		this.currentIndex = aCurrentIndex;
	}
	public long getDuration() {
		return fDuration;
	}
	public void setDuration(long aDuration) {
		this.fDuration = aDuration;
	}
	public long getPosition() {
		return position;
	}
	public void setPosition(long aPosition) {
		this.position = aPosition;
	}
	public int getPlayState() {
		return playState;
	}
	public void setPlayState(int aPlayState) {
		this.playState = aPlayState;
	}
	public int getVolumeValue() {
		return volumeValue;
	}
	public void setVolumeValue(int aVolumeValue) {
		this.volumeValue = aVolumeValue;
	}
	public int getRepeatState() {
		return repeatState;
	}
	public void setRepeatState(int aRepeatState) {
		this.repeatState = aRepeatState;
	}
	public boolean getMute() {
		return bMute;
	}
	public void setMute(boolean mute) {
		this.bMute = mute;
	}
	public boolean getShuffle() {
		return bShuffle;
	}
	public void setShuffle(boolean shuffle) {
		this.bShuffle = shuffle;
	}
	public String getCurDMRContentTitle() {
		return curDMRContentTitle;
	}
	public void setCurDMRContentTitle(String aCurDMRContentTitle) {
		this.curDMRContentTitle = aCurDMRContentTitle;
	}
	public int getCurDMRPlayState() {
		return curDMRPlayState;
	}
	public void setCurDMRPlayState(int aCurDMRPlayState) {
		this.curDMRPlayState = aCurDMRPlayState;
	}
	public String getCurContentID() {
		return curContentID;
	}
	public void setCurContentID(String aCurContentID) {
		this.curContentID = aCurContentID;
	}
	
	/**
	 * Leaves strings null, numbers zero and flags false until setters or a conversion fill them.
	 */
	public DLNAControllerStatus(){
		
	}
	
    /**
     * Reached through CREATOR. The parcel must be positioned at the start of data laid out by
     * writeToParcel, because every field is read in sequence from there.
     */
    public DLNAControllerStatus(Parcel in) {
        readFromParcel(in);
    }
	

	@Override
	public int describeContents() {
		// Zero means the flattened data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order of these writes is the wire format. readFromParcel must read the same types in
		// the same sequence. For example, inserting a field here but not at the same point there
		// would shift every later read.
		try {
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
	        
			// writeValue puts a type tag before each boolean, so these two must be read back with
			// readValue rather than readInt.
			out.writeValue(bMute);
			out.writeValue(bShuffle);
			
			out.writeString(curDMRContentTitle);
			out.writeInt(curDMRPlayState);
			out.writeString(curContentID);
		} catch (NullPointerException ex) {
			// A NullPointerException is printed and swallowed, so the parcel may end up holding
			// only the fields written before it was thrown.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Public, so an existing object can be refilled in place. Each read mirrors the write at the
	 * same position in writeToParcel.
	 */
	public void readFromParcel(Parcel in) {
       
		try {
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
			
			// readValue returns the Boolean boxed by writeValue, and the cast unboxes it. This
			// only works because the two flags sit directly after repeatState in the written data.
			bMute = (Boolean) in.readValue(null);
			bShuffle = (Boolean) in.readValue(null);
			curDMRContentTitle = in.readString();
			curDMRPlayState = in.readInt();
			curContentID = in.readString();

		} catch (NullPointerException ex) {
			// If reading stops here, the fields read before the failure hold their new values and
			// the later ones keep whatever they held before.
			ex.printStackTrace();
		}
        
    }
	
	/**
	 * Android finds this static field by name to rebuild objects from a parcel. newArray supplies
	 * correctly typed arrays.
	 */
	public static final Parcelable.Creator<DLNAControllerStatus> CREATOR = new Parcelable.Creator<DLNAControllerStatus>() {
		public DLNAControllerStatus createFromParcel(Parcel in) {
			return new DLNAControllerStatus(in);
		}

		public DLNAControllerStatus[] newArray(int size) {
			return new DLNAControllerStatus[size];
		}
	};
	
	/**
	 * Builds a new internal object on every call and copies all seventeen fields. If one step
	 * throws, the partly filled object is still returned, so the result is never null.
	 */
	public InternalDLNAControllerStatus getInternalDLNAControllerStatus() {
		InternalDLNAControllerStatus intData = new InternalDLNAControllerStatus();
		try {
			intData.setRendererId(this.getRendererId());
			intData.setContentTitle(this.getContentTitle());
			intData.setContentArtist(this.getContentArtist());
			intData.setContentAlbum(this.getContentAlbum());
		    intData.setThumbnailPath(this.getThumbnailPath());
		    intData.setTotalCount(this.getTotalCount());
		    intData.setCurrentIndex(this.getCurrentIndex());
		    intData.setDuration(this.getDuration());
		    intData.setPosition(this.getPosition());
		    intData.setPlayState(this.getPlayState());
		    intData.setVolumeValue(this.getVolumeValue());
		    intData.setRepeatState(this.getRepeatState());
			
		    intData.setMute(this.getMute());
		    intData.setShuffle(this.getShuffle());
			
		    intData.setCurDMRContentTitle(this.getCurDMRContentTitle());
		    intData.setCurDMRPlayState(this.getCurDMRPlayState());
		    intData.setCurContentID(this.getCurContentID());
			
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		return intData;
	}
	
	/**
	 * A null input returns null. Otherwise a fresh object is returned with every field copied,
	 * even if a step fails partway.
	 */
	public static DLNAControllerStatus getDLNAControllerStatus(InternalDLNAControllerStatus intData) {
		if (intData == null) return null;
		
		DLNAControllerStatus extData = new DLNAControllerStatus();
		try {
			extData.setRendererId(intData.getRendererId());
		    extData.setContentTitle(intData.getContentTitle());
		    extData.setContentArtist(intData.getContentArtist());
		    extData.setContentAlbum(intData.getContentAlbum());
		    extData.setThumbnailPath(intData.getThumbnailPath());
		    extData.setTotalCount(intData.getTotalCount());
		    extData.setCurrentIndex(intData.getCurrentIndex());
		    extData.setDuration(intData.getDuration());
		    extData.setPosition(intData.getPosition());
		    extData.setPlayState(intData.getPlayState());
		    extData.setVolumeValue(intData.getVolumeValue());
		    extData.setRepeatState(intData.getRepeatState());
			
		    extData.setMute(intData.getMute());
		    extData.setShuffle(intData.getShuffle());
			
		    extData.setCurDMRContentTitle(intData.getCurDMRContentTitle());
		    extData.setCurDMRPlayState(intData.getCurDMRPlayState());
		    extData.setCurContentID(intData.getCurContentID());
			
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		return extData;
	}
}
