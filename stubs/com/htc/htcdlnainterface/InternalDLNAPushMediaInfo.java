/*
 * Stand-in for the DLNA service's description of a file to push to a renderer: its title, the
 * paths of the media, metadata and thumbnail files, and its total and downloaded sizes.
 */
package com.htc.htcdlnainterface;

public class InternalDLNAPushMediaInfo {

    private String mTitle;
    private String mMediaFilePath;
    private String mMetaDataFilePath;
    private String mThumbFilePath;
    private long mTotalFileSize;
    private long mDownloadedSize;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMediaFilePath() {
        return mMediaFilePath;
    }

    public void setMediaFilePath(String path) {
        mMediaFilePath = path;
    }

    public String getMetaDataFilePath() {
        return mMetaDataFilePath;
    }

    public void setMetaDataFilePath(String path) {
        mMetaDataFilePath = path;
    }

    public String getThumbFilePath() {
        return mThumbFilePath;
    }

    public void setThumbFilePath(String path) {
        mThumbFilePath = path;
    }

    public long getTotalFileSize() {
        return mTotalFileSize;
    }

    public void setTotalFileSize(long size) {
        mTotalFileSize = size;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setDownloadedSize(long size) {
        mDownloadedSize = size;
    }
}
