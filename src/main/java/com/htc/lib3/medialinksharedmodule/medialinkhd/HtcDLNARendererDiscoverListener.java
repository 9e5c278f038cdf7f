package com.htc.lib3.medialinksharedmodule.medialinkhd;

/**
 * Empty-bodied base class; a discovery result reaches it either as onDiscovered or as onTimeout.
 */
public class HtcDLNARendererDiscoverListener {

    /**
     * This function would be call back if renderer discovered by HtcDLNA.
     * 
     * @param uniqueID Renderer unique id
     * @param rendererName Renderer name, e.g. HTCOne
     *            
     */
    public void onDiscovered(String uniqueID, String rendererName){
        
    }
    /**
     * This function would be call back if discovery timeout.
     *            
     */
    public void onTimeout(){
        
    }
}
