/*
 * Shared integer and string constants: media filter values and their DTCP counterparts, the
 * identifiers HTC_MEDIA_LINK, AUDIO_PLAYER, VIDEO_PLAYER and HTC_MEDIA_LINK2, DTCP event kinds and
 * error codes, and MediaLink thumbnail format labels. The audio, image and video filter values are
 * distinct powers of two, so a bitwise OR of audio and video is 5 and each bit stays testable.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

public class DLNASharedData {
    public static final int FILTER_UNKNOWN = 0;
    public static final int FILTER_AUDIO = 1;
    public static final int FILTER_IMAGE = 2;
    public static final int FILTER_VIDEO = 4;
    public static final int FILTER_DTCP_UNKNOWN = 0;
    public static final int FILTER_DTCP_AUDIO = 1;
    public static final int FILTER_DTCP_IMAGE = 2;
    public static final int FILTER_DTCP_VIDEO = 4;
    public static final int HTC_MEDIA_LINK = 1;
    public static final int AUDIO_PLAYER = 5;
    public static final int VIDEO_PLAYER = 3;
    public static final int HTC_MEDIA_LINK2 = 6;
    
    public static final int DTCP_ERROR_UNKNOWN = 1000; 
    public static final int DTCP_EVENT_UNKNOWN = 0;
    public static final int DTCP_EVENT_ERROR = 1;
    public static final int DTCP_EVENT_INFO = 2;
    /**
     * Error codes are offsets from DTCP_ERROR_UNKNOWN, one for each error.
     */
    public static final int DTCP_ERROR_CANNOT_START_DAEMON = DTCP_ERROR_UNKNOWN + 1;
    /**
     * With DTCP_ERROR_UNKNOWN at 1000, CANNOT_START_DAEMON is 1001 and this code is 1002.
     */
    public static final int DTCP_ERROR_CANNOT_LOAD_LIBRARY = DTCP_ERROR_UNKNOWN + 2;
    
    // MediaLink thumbnail format
    public static final String JPEG_TINY = "JPEG_TN";
    public static final String JPEG_SMALL = "JPEG_SM";
    public static final String JPEG_MEDIUM = "JPEG_MED";
    public static final String PNG_TINY = "PNG_TN";
}
