package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;

/**
 * Empty-bodied base class for renderer events; subclasses override only what they use.
 */
public class HtcDLNARendererStatusListener {

    /**
     * This function would be call back if user make connect between phone and DMR.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param rendererName Renderer name, e.g. HTCOne
     * 
     * 
     */
    public void onConnected(String uniqueID, String rendererName) {
    }

    /**
     * This function would be call back when it enable discover DMR and found DMR on LAN.
     * And it will be called when DMR has been added to the list, while the mediaportal is running.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param rendererName Renderer name, e.g. HTCOne
     * @param rendererType if renderer is not both HTCDLNARendererType, it will be using this
     *            type
     *            EX:HTCDLNARendererTypeAudio or HTCDLNARendererTypeVideo
     * 
     */
    public void onRendererAdded(String uniqueID, String rendererName, int rendererType) {
    }

       /**
     * This function would be call back when it enable discover DMR and found DMR on LAN.
     * And it will be called when DMR has been added to the list, while the mediaportal is running.
     * 
     * @param rendererData the DLNARendererData object
     */
    public void onRendererAdded(DLNARendererData rendererData){
    }

    /**
     * This function would be call back when it get a DMR informations.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param resultDesc Get a description file by uniqueID
     */
    public void onHtcMediaLinkHdRendererAdded(String uniqueID, String resultDesc, int returnValue) {
    }

    /**
     * This function would be call back when a mirror renderer connected.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param rendererName Renderer name
     * 
     */
    public void onMirrorRendererConnected(String uniqueID, String rendererName) {
    }

    /**
     * This function would be call back after thumbnail downloaded.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param path thumbnail path
     * 
     * 
     */
    public void onRendererThumbnailUpdated(String uniqueID, String path) {
    }

    /**
     * This function would be call back once DMR removed.
     * 
     * @param uniqueID DMR renderer unique id.
     * @param errdid error code
     * @param errdr remove reason
     * 
     */
    public void onRendererRemoved(String uniqueID, int errdid, String errdr) {
    }

    /**
     * Receives the whole current renderer array in one call.
     */
    public void onRendererListUpdateNotify(DLNARendererData [] renderers){
    }

}
