/*
 * Holds the metadata of one DLNA content item (paths, names, media attributes and sizes) as a
 * Parcelable so it can cross process boundaries, and converts it to and from
 * InternalDLNAContentItemDetails field by field. Parcel writing and reading go through
 * writeToParcel and the Parcel constructor, which must agree on one fixed sequence of twenty
 * values. The two conversion methods copy the same twenty properties through the public getters
 * and setters. A new field therefore has to be added in four places: the parcel write, the parcel
 * read and both conversions.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAContentItemDetails;

public class DLNAContentItemDetails implements Parcelable
{
    /**
     * Four attributes (fps, duration, bit rate, size) are long and start at 0. The other sixteen
     * are strings that start at null and can stay null, since Parcel.writeString and readString
     * carry null values.
     */
    private String thumbnailPath;
    private String nameDMS;
    private String contentTrackNumber;
    private String contentDiscNumber;
    private long contentFps;
    private long contentDuration;
    private long contentBitRate;
    private long contentSize;
    private String contentType;
    private String contentResolution;
    private String contentComposer;
    private String contentGenre;
    private String contentDate;
    private String contentAlbum;
    private String contentArtist;
    private String contentTitle;
    private String contentPath;
    private String fileName;
    private String contentStatus;
    private String downloadStoreAlbumArtPath;

    public String getThumbnailPath()
    {
        return thumbnailPath;
    }

    /**
     * Setters store the given reference as is, with no validation, so null and empty strings are
     * both kept.
     */
    public void setThumbnailPath(String aThumbnailPath)
    {
        this.thumbnailPath = aThumbnailPath;
    }

    public String getNameDMS()
    {
        return nameDMS;
    }

    public void setNameDMS(String aNameDMS)
    {
        this.nameDMS = aNameDMS;
    }

    public String getContentTrackNumber()
    {
        return contentTrackNumber;
    }

    public void setContentTrackNumber(String aContentTrackNumber)
    {
        this.contentTrackNumber = aContentTrackNumber;
    }

    public String getContentDiscNumber()
    {
        return contentDiscNumber;
    }

    public void setContentDiscNumber(String aContentDiscNumber)
    {
        this.contentDiscNumber = aContentDiscNumber;
    }

    public long getContentFps()
    {
        return contentFps;
    }

    /**
     * Numeric setters accept any long, including negatives; nothing here checks ranges.
     */
    public void setContentFps(long aContentFps)
    {
        this.contentFps = aContentFps;
    }

    public long getContentDuration()
    {
        return contentDuration;
    }

    public void setContentDuration(long aContentDuration)
    {
        this.contentDuration = aContentDuration;
    }

    public long getContentBitRate()
    {
        return contentBitRate;
    }

    public void setContentBitRate(long aContentBitRate)
    {
        this.contentBitRate = aContentBitRate;
    }

    public long getContentSize()
    {
        return contentSize;
    }

    public void setContentSize(long aContentSize)
    {
        this.contentSize = aContentSize;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String aContentType)
    {
        this.contentType = aContentType;
    }

    public String getContentResolution()
    {
        return contentResolution;
    }

    public void setContentResolution(String aContentResolution)
    {
        this.contentResolution = aContentResolution;
    }

    public String getContentComposer()
    {
        return contentComposer;
    }

    public void setContentComposer(String aContentComposer)
    {
        this.contentComposer = aContentComposer;
    }

    public String getContentGenre()
    {
        return contentGenre;
    }

    public void setContentGenre(String aContentGenre)
    {
        this.contentGenre = aContentGenre;
    }

    public String getContentDate()
    {
        return contentDate;
    }

    public void setContentDate(String aContentDate)
    {
        this.contentDate = aContentDate;
    }

    public String getContentAlbum()
    {
        return contentAlbum;
    }

    public void setContentAlbum(String aContentAlbum)
    {
        this.contentAlbum = aContentAlbum;
    }

    public String getContentArtist()
    {
        return contentArtist;
    }

    public void setContentArtist(String aContentArtist)
    {
        this.contentArtist = aContentArtist;
    }

    public String getContentTitle()
    {
        return contentTitle;
    }

    public void setContentTitle(String aContentTitle)
    {
        this.contentTitle = aContentTitle;
    }

    public String getContentPath()
    {
        return contentPath;
    }

    public void setContentPath(String aContentPath)
    {
        this.contentPath = aContentPath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String aFileName)
    {
        this.fileName = aFileName;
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
     * Leaves every field at its default, for callers that fill it through setters and for
     * getDLNAContentItemDetails.
     */
    public DLNAContentItemDetails()
    {
    }

    /**
     * Used by CREATOR. The result is only correct if the parcel was written by this class's
     * writeToParcel, since values are read back purely by position.
     */
    public DLNAContentItemDetails(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Reads in the exact order writeToParcel writes: twelve strings, then size, duration, bit rate
     * and fps as longs, then four more strings. Swapping two reads of the same type would silently
     * put values in the wrong fields, and a string/long mismatch shifts every later value. A
     * NullPointerException, such as from a null parcel, is printed and leaves the fields not yet
     * read at their defaults.
     */
    private void readFromParcel(Parcel in)
    {
        try
        {
            this.thumbnailPath = in.readString();
            this.fileName = in.readString();
            this.nameDMS = in.readString();
            this.contentPath = in.readString();
            this.contentTitle = in.readString();
            this.contentArtist = in.readString();
            this.contentAlbum = in.readString();
            this.contentDate = in.readString();
            this.contentGenre = in.readString();
            this.contentComposer = in.readString();
            this.contentResolution = in.readString();
            this.contentType = in.readString();
            // The longs come in size, duration, bit rate, fps order, which differs from the field
            // declaration order.
            this.contentSize = in.readLong();
            this.contentDuration = in.readLong();
            this.contentBitRate = in.readLong();
            this.contentFps = in.readLong();
            this.contentDiscNumber = in.readString();
            this.contentTrackNumber = in.readString();
            this.contentStatus = in.readString();
            this.downloadStoreAlbumArtPath = in.readString();
        }
        catch (NullPointerException nex)
        {
            nex.printStackTrace();
        }
    }

    /**
     * Returns 0 because the parcel carries only strings and longs, no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored. The write order here is the contract readFromParcel depends
     * on: thumbnailPath is value 1, fileName value 2 and contentSize value 13. A
     * NullPointerException, such as from a null parcel, is printed and writing stops where it
     * occurred.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        try
        {
            out.writeString(this.thumbnailPath);
            out.writeString(this.fileName);
            out.writeString(this.nameDMS);
            out.writeString(this.contentPath);
            out.writeString(this.contentTitle);
            out.writeString(this.contentArtist);
            out.writeString(this.contentAlbum);
            out.writeString(this.contentDate);
            out.writeString(this.contentGenre);
            out.writeString(this.contentComposer);
            out.writeString(this.contentResolution);
            out.writeString(this.contentType);
            out.writeLong(this.contentSize);
            out.writeLong(this.contentDuration);
            out.writeLong(this.contentBitRate);
            out.writeLong(this.contentFps);
            // These four trailing strings must stay after the longs, because readFromParcel
            // expects them at positions 17 to 20.
            out.writeString(this.contentDiscNumber);
            out.writeString(this.contentTrackNumber);
            out.writeString(this.contentStatus);
            out.writeString(this.downloadStoreAlbumArtPath);
        }
        catch (NullPointerException nex)
        {
            nex.printStackTrace();
        }
    }

    /**
     * Android's parcel machinery uses this static CREATOR to rebuild instances via the Parcel
     * constructor and to allocate typed arrays. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<DLNAContentItemDetails> CREATOR = new Parcelable.Creator<DLNAContentItemDetails>()
    {
        public DLNAContentItemDetails createFromParcel(Parcel in)
        {
            return new DLNAContentItemDetails(in);
        }

        public DLNAContentItemDetails[] newArray(int size)
        {
            return new DLNAContentItemDetails[size];
        }
    };

    /**
     * Always returns a new internal object, never null. The getters here only return fields and
     * cannot fail, so the catch guards only the internal setters. If one of them throws a
     * NullPointerException, the object is returned with the remaining properties unset.
     */
    public InternalDLNAContentItemDetails getInternalDLNAContentItemDetails()
    {
        InternalDLNAContentItemDetails aInternalData = new InternalDLNAContentItemDetails();

        try
        {
            aInternalData.setThumbnailPath(getThumbnailPath());
            aInternalData.setNameDMS(getNameDMS());
            aInternalData.setContentTrackNumber(getContentTrackNumber());
            aInternalData.setContentDiscNumber(getContentDiscNumber());
            aInternalData.setContentFps(getContentFps());
            aInternalData.setContentDuration(getContentDuration());
            aInternalData.setContentBitRate(getContentBitRate());
            aInternalData.setContentSize(getContentSize());
            aInternalData.setContentType(getContentType());
            aInternalData.setContentResolution(getContentResolution());
            aInternalData.setContentComposer(getContentComposer());
            aInternalData.setContentGenre(getContentGenre());
            aInternalData.setContentDate(getContentDate());
            aInternalData.setContentAlbum(getContentAlbum());
            aInternalData.setContentArtist(getContentArtist());
            aInternalData.setContentTitle(getContentTitle());
            aInternalData.setContentPath(getContentPath());
            aInternalData.setFileName(getFileName());
            aInternalData.setContentStatus(getContentStatus());
            aInternalData.setDownloadStoreAlbumArtPath(getDownloadStoreAlbumArtPath());
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
        return aInternalData;
    }

    /**
     * Returns null for a null argument; otherwise returns a new instance with all twenty
     * properties copied from the internal object. If an internal getter throws a
     * NullPointerException, it is printed and copying stops there, so later properties keep their
     * defaults.
     */
    public static DLNAContentItemDetails getDLNAContentItemDetails(InternalDLNAContentItemDetails aInternalData)
    {
        DLNAContentItemDetails aData = null;

        if (aInternalData == null)
            return null;

        aData = new DLNAContentItemDetails();

        try
        {
            // Copies in the same property order as getInternalDLNAContentItemDetails, so the two
            // methods map one-to-one.
            aData.setThumbnailPath(aInternalData.getThumbnailPath());
            aData.setNameDMS(aInternalData.getNameDMS());
            aData.setContentTrackNumber(aInternalData.getContentTrackNumber());
            aData.setContentDiscNumber(aInternalData.getContentDiscNumber());
            aData.setContentFps(aInternalData.getContentFps());
            aData.setContentDuration(aInternalData.getContentDuration());
            aData.setContentBitRate(aInternalData.getContentBitRate());
            aData.setContentSize(aInternalData.getContentSize());
            aData.setContentType(aInternalData.getContentType());
            aData.setContentResolution(aInternalData.getContentResolution());
            aData.setContentComposer(aInternalData.getContentComposer());
            aData.setContentGenre(aInternalData.getContentGenre());
            aData.setContentDate(aInternalData.getContentDate());
            aData.setContentAlbum(aInternalData.getContentAlbum());
            aData.setContentArtist(aInternalData.getContentArtist());
            aData.setContentTitle(aInternalData.getContentTitle());
            aData.setContentPath(aInternalData.getContentPath());
            aData.setFileName(aInternalData.getFileName());
            aData.setContentStatus(aInternalData.getContentStatus());
            aData.setDownloadStoreAlbumArtPath(aInternalData.getDownloadStoreAlbumArtPath());
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
        return aData;

    }
}
