/*
 * Describes one local media file being pushed: its media, metadata and thumbnail paths, its title,
 * its total size and how much of it has been downloaded. readFromParcel and writeToParcel share
 * one field order of four strings followed by two longs, and CREATOR builds instances through the
 * Parcel constructor. getInternalDLNAPushMediaInfo and the static getDLNAPushMediaInfo copy all
 * six fields to and from InternalDLNAPushMediaInfo through getters and setters.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAPushMediaInfo;

public class DLNAPushMediaInfo {
    private String mediaFilePath;// local media file path.
    private String metaDataFilePath;// metadata file path.
    private String thumbFilePath;// local thumbnail file path.
    private String title;// media title name.
    private long totalFileSize;// local media total size.
    private long downloadedSize;// current file Download size.

    /**
     * Sets the same defaults Java would assign anyway, so a fresh object reports null paths and
     * title and zero for both sizes.
     */
    public DLNAPushMediaInfo() {
        mediaFilePath = null;
        metaDataFilePath = null;
        thumbFilePath = null;
        title = null;
        totalFileSize = 0;
        downloadedSize = 0;
    }

    /**
     * Reached through CREATOR. Reads the fields in the order writeToParcel writes them.
     */
    public DLNAPushMediaInfo(Parcel in) {
        readFromParcel(in);
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getMetaDataFilePath() {
        return metaDataFilePath;
    }

    public void setMetaDataFilePath(String metaDataFilePath) {
        this.metaDataFilePath = metaDataFilePath;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    /**
     * Private, so only the Parcel constructor fills an object this way. If a NullPointerException
     * is thrown, it is printed and the fields not yet read stay at their Java defaults.
     */
    private void readFromParcel(Parcel in) {
        try {
            mediaFilePath = in.readString();
            metaDataFilePath = in.readString();
            thumbFilePath = in.readString();
            title = in.readString();
            totalFileSize = in.readLong();
            downloadedSize = in.readLong();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the format readFromParcel expects. For example, swapping the two longs here
     * but not there would give the receiver downloadedSize in totalFileSize and the reverse.
     */
    public void writeToParcel(Parcel out, int flags) {
        try {
            out.writeString(mediaFilePath);
            out.writeString(metaDataFilePath);
            out.writeString(thumbFilePath);
            out.writeString(title);
            out.writeLong(totalFileSize);
            out.writeLong(downloadedSize);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new internal object on every call and copies all six fields. The object is
     * returned even if a step throws partway.
     */
    public InternalDLNAPushMediaInfo getInternalDLNAPushMediaInfo() {
        InternalDLNAPushMediaInfo intData = new InternalDLNAPushMediaInfo();
        try {
            intData.setMediaFilePath(this.getMediaFilePath());
            intData.setMetaDataFilePath(this.getMetaDataFilePath());
            intData.setThumbFilePath(this.getThumbFilePath());
            intData.setTitle(this.getTitle());
            intData.setTotalFileSize(this.getTotalFileSize());
            intData.setDownloadedSize(this.getDownloadedSize());

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return intData;
    }

    public static final Parcelable.Creator<DLNAPushMediaInfo> CREATOR = new Parcelable.Creator<DLNAPushMediaInfo>() {

        public DLNAPushMediaInfo createFromParcel(Parcel in) {
            return new DLNAPushMediaInfo(in);
        }

        public DLNAPushMediaInfo[] newArray(int size) {
            return new DLNAPushMediaInfo[size];
        }
    };

    /**
     * A null input returns null. Otherwise a fresh object is filled from the internal one and
     * returned.
     */
    public static DLNAPushMediaInfo getDLNAPushMediaInfo(InternalDLNAPushMediaInfo intData) {

        if (intData == null)
            return null;

        DLNAPushMediaInfo extData = new DLNAPushMediaInfo();

        try {
            extData.setMediaFilePath(intData.getMediaFilePath());
            extData.setMetaDataFilePath(intData.getMetaDataFilePath());
            extData.setThumbFilePath(intData.getThumbFilePath());
            extData.setTitle(intData.getTitle());
            extData.setTotalFileSize(intData.getTotalFileSize());

            extData.setDownloadedSize(intData.getDownloadedSize());
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return extData;
    }
}
