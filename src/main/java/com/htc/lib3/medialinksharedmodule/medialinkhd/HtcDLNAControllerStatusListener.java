package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAContentItemDetails;

/**
 * All callbacks have empty bodies, so a subclass overrides only the events it needs.
 */
public class HtcDLNAControllerStatusListener {

    /**
     * This function would be call back while DMRs previous playbackState in Error.<br>
     * User can show the DMR's state on LinkPlayer use this function.<br>
     * @param rendererId: You could get the DMR renderer identifier here.<br>
     * Note that this id should match the renderer id you passed in getHTCDLNARendererId()<br>
     * @param errorId: Error message identifier.<br>
     * @param errorReason: The error reason for this error.<br>
     * 
     */
    public void onError(String rendererId, int errorId, String errorReason) {
    }

    /**
     * This function would be call back while content played to the end on DMR or user stops it.<br>
     * User can show the DMR's play state PLAYBACK_COMPLETED on LinkPlayer use this function.<br>
     * @param playbackState The status you could get here is PLAYBACK_COMPLETED.<br>
     */
    public void onPlaybackCompleted(int playbackState) {
    }

    /**
     * This function would be call back whenever DMR state synchronized.
     * 
     * @param playbackState: This state is provide by DMR, user could use it to synchronize DMR
     *            current state.<br>
     */
    public void onPlayStateChanged(int playbackState) {
    }

    /**
     * This function would be call back whenever DMR position changed.<br>
     * 
     * @param positionMS: The DMR positionMS for current playing media. Unit: ms<br>
     */
    public void onUpdatePosition(long positionMS) {
    }

    /**
     * This function returns the current device playback information.<br>
     * 
     * @param ctlInfo: This ControllerInfo contains the basic playback informations like
     *            mediaPosition, mediaDuration and current speed. etc<br>
     */
    public void onControllerInfoupdated(HtcDLNAServiceManager.ControllerInfo ctlInfo) {
    }

    /**
     * This function returns the playing item's detailed metadata information.<br>
     * Note that user should register to this listener before using other controller APIs.
     * 
     * @param requestID user request ID between onResponse() and onItemDetailsUpdated()
     * @param mediaItem this parameter is the media detailed information
     * @see onResponse()
     */
    public void onItemDetailsUpdated(long requestID, DLNAContentItemDetails mediaItem) {
    }

    /**
     * This function returns the playing item's detailed metadata information.<br>
     * Note that user should register to this listener before using other controller APIs.
     * 
     * @param serverID The content server id
     * @param requestID user request ID between onResponse() and onItemDetailsUpdated()
     * @param mediaItem this parameter is the media detailed information
     * @see onResponse()
     */
    public void onItemDetailsUpdated(String serverID, long requestID, DLNAContentItemDetails mediaItem) {
    }

    /**
     * This function returns the playing item's detailed metadata information.<br>
     * Note that user should register to this listener before using other controller APIs.
     * 
     * @param requestID user request ID between onResponse() and onItemDetailsUpdated()
     * @param mediaItem this parameter is the media detailed information
     * @see onResponse()
     */
    public void onItemDetailsUpdated(String requestID, DLNAContentItemDetails mediaItem) {
    }

    /**
     * This function returns the playing item's detailed metadata information.<br>
     * Note that user should register to this listener before using other controller APIs.
     * 
     * @param serverID The content server id
     * @param requestID user request ID between onResponse() and onItemDetailsUpdated()
     * @param mediaItem this parameter is the media detailed information
     * @see onResponse()
     */
    public void onItemDetailsUpdated(String serverID, String requestID, DLNAContentItemDetails mediaItem) {
    }

    /**
     * This function would be call back after the controller finish the command and is reported to
     * the service level.<br>
     * 
     * @param responseRendererID This parameter is the DMR renderer ID which user issued the command
     *            previous.<br>
     * @param requestID This parameter is the request ID for this command.<br>
     * @param reason This parameter is the failed reason for this command.<br>
     */
    public void onResponse(String responseRendererID, int requestID, String reason) {
    }

    /**
     * This listener could get the URI of what the transcoded picture you would like to download,<br>
     * and he also can get the download status<br>
     * 
     * @param serverID The mediaServer ID<br>
     * @param contentID The content ID<br>
     * @param filePath Downloaded image URI <br>
     */
    public void onAlbumArtDownloaded(String serverID, String contentID, String filePath) {

    }

}
