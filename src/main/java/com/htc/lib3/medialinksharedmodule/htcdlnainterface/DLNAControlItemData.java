/*
 * Carries the state of one item under DLNA playback control (renderer and content identifiers,
 * position index, duration, size, artwork paths and basic tags) as a Parcelable, and converts it
 * to and from InternalDLNAControlItemData. writeToParcel and the Parcel constructor share one
 * fixed sequence of eleven values. The two conversion methods copy the same eleven properties, so
 * any new field needs matching edits in all four places.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAControlItemData;

public class DLNAControlItemData implements Parcelable
{
    /**
     * Three values (file size, current index, duration) are long and start at 0. The eight strings
     * start at null and survive a parcel round trip as null.
     */
    private long fileSize;
    private String rendererID;
    private String curContentID;
    private String thumbnailPath;
    private long currentIndex;
    private String downloadStoreAlbumArtPath;
    private String contentAlbum;
    private String contentArtist;
    private String contentTitle;
    private String contentDate;
    private long fDuration;

    public long getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(long aFileSize)
    {
        this.fileSize = aFileSize;
    }

    public String getRendererID()
    {
        return rendererID;
    }

    public void setRendererID(String aRendererID)
    {
        this.rendererID = aRendererID;
    }

    public String getCurContentID()
    {
        return curContentID;
    }

    public void setCurContentID(String aCurContentID)
    {
        this.curContentID = aCurContentID;
    }

    public String getThumbnailPath()
    {
        return this.thumbnailPath;
    }

    public void setThumbnailPath(String inThumbnailPath)
    {
        this.thumbnailPath = inThumbnailPath;
    }

    public String getDownloadStoreAlbumArtPath()
    {
        return this.downloadStoreAlbumArtPath;
    }

    public void setDownloadStoreAlbumArtPath(String inDownloadStoreAlbumArtPath)
    {
        this.downloadStoreAlbumArtPath = inDownloadStoreAlbumArtPath;
    }

    public long getCurrentIndex()
    {
        return this.currentIndex;
    }

    public void setCurrentIndex(long currentIndex)
    {
        this.currentIndex = currentIndex;
    }

    /**
     * Duration is exposed as getDuration/setDuration over the field fDuration, and the conversions
     * use these accessor names on both sides.
     */
    public long getDuration()
    {
        return this.fDuration;
    }

    public void setDuration(long duration)
    {
        this.fDuration = duration;
    }

    public String getContentDate()
    {
        return this.contentDate;
    }

    public void setContentDate(String contentDate)
    {
        this.contentDate = contentDate;
    }

    public String getContentTitle()
    {
        return this.contentTitle;
    }

    public void setContentTitle(String contentTitle)
    {
        this.contentTitle = contentTitle;
    }

    public String getContentArtist()
    {
        return this.contentArtist;
    }

    public void setContentArtist(String contentArtist)
    {
        this.contentArtist = contentArtist;
    }

    public String getContentAlbum()
    {
        return this.contentAlbum;
    }

    public void setContentAlbum(String contentAlbum)
    {
        this.contentAlbum = contentAlbum;
    }

    /**
     * Leaves all fields at defaults so getDLNAControlItemData or other callers can fill them
     * through setters.
     */
    public DLNAControlItemData()
    {
    }

    public DLNAControlItemData(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Reads by position in the order writeToParcel writes: six strings, then current index,
     * duration and file size as longs, then two strings. Any change to one method must be mirrored
     * in the other, or values land in the wrong fields. A NullPointerException, such as from a
     * null parcel, is printed and leaves unread fields at their defaults.
     */
    private void readFromParcel(Parcel in)
    {
        try
        {
            this.rendererID = in.readString();
            this.contentTitle = in.readString();
            this.contentArtist = in.readString();
            this.contentAlbum = in.readString();
            this.contentDate = in.readString();
            this.thumbnailPath = in.readString();
            // The longs follow index, duration, size order, not the declaration order, where
            // fileSize comes first.
            this.currentIndex = in.readLong();
            this.fDuration = in.readLong();
            this.fileSize = in.readLong();
            this.downloadStoreAlbumArtPath = in.readString();
            this.curContentID = in.readString();
        }
        catch (NullPointerException nex)
        {
            nex.printStackTrace();
        }
    }

    /**
     * Returns 0 because the parcel holds only strings and longs.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Ignores flags. rendererID is written first and curContentID last, as value 11, so
     * readFromParcel fixes both ends of the sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        try
        {
            out.writeString(this.rendererID);
            out.writeString(this.contentTitle);
            out.writeString(this.contentArtist);
            out.writeString(this.contentAlbum);
            out.writeString(this.contentDate);
            out.writeString(this.thumbnailPath);
            out.writeLong(this.currentIndex);
            out.writeLong(this.fDuration);
            out.writeLong(this.fileSize);
            out.writeString(this.downloadStoreAlbumArtPath);
            out.writeString(this.curContentID);
        }
        catch (NullPointerException nex)
        {
            nex.printStackTrace();
        }
    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor and to allocate typed
     * arrays, whose slots start as null.
     */
    public static final Parcelable.Creator<DLNAControlItemData> CREATOR = new Parcelable.Creator<DLNAControlItemData>()
    {
        public DLNAControlItemData createFromParcel(Parcel in)
        {
            return new DLNAControlItemData(in);
        }

        public DLNAControlItemData[] newArray(int size)
        {
            return new DLNAControlItemData[size];
        }
    };

    /**
     * Always returns a new internal object. Only the internal setters can throw here; a
     * NullPointerException from one is printed and the remaining properties are left unset.
     */
    public InternalDLNAControlItemData getInternalDLNAControlItemData()
    {
        InternalDLNAControlItemData aInternalData = new InternalDLNAControlItemData();

        try
        {
            aInternalData.setFileSize(getFileSize());
            aInternalData.setRendererID(getRendererID());
            aInternalData.setCurContentID(getCurContentID());
            aInternalData.setThumbnailPath(getThumbnailPath());
            aInternalData.setDownloadStoreAlbumArtPath(getDownloadStoreAlbumArtPath());
            aInternalData.setCurrentIndex(getCurrentIndex());
            aInternalData.setDuration(getDuration());
            aInternalData.setContentDate(getContentDate());
            aInternalData.setContentTitle(getContentTitle());
            aInternalData.setContentArtist(getContentArtist());
            aInternalData.setContentAlbum(getContentAlbum());
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
        return aInternalData;
    }

    /**
     * Returns null for null input. Otherwise it copies all eleven properties in the same order as
     * getInternalDLNAControlItemData, stops at the first NullPointerException from an internal
     * getter and keeps defaults for the rest.
     */
    public static DLNAControlItemData getDLNAControlItemData(InternalDLNAControlItemData aInternalData)
    {
        DLNAControlItemData aData = null;

        if (aInternalData == null)
            return null;

        aData = new DLNAControlItemData();

        try
        {
            aData.setFileSize(aInternalData.getFileSize());
            aData.setRendererID(aInternalData.getRendererID());
            aData.setCurContentID(aInternalData.getCurContentID());
            aData.setThumbnailPath(aInternalData.getThumbnailPath());
            aData.setDownloadStoreAlbumArtPath(aInternalData.getDownloadStoreAlbumArtPath());
            aData.setCurrentIndex(aInternalData.getCurrentIndex());
            aData.setDuration(aInternalData.getDuration());
            aData.setContentDate(aInternalData.getContentDate());
            aData.setContentTitle(aInternalData.getContentTitle());
            aData.setContentArtist(aInternalData.getContentArtist());
            aData.setContentAlbum(aInternalData.getContentAlbum());
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
        return aData;
    }
}
