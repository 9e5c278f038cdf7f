package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.os.RemoteException;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAContentItemDetails;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAServerData;

/**
 * Base class for media server events; every method is an empty default that subclasses may
 * override.
 */
public class HtcDLNAServerStatusListener {

    /**
     * This function would be call back when it enable discover DMS and found DMS on LAN.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param serverName This parameter is the DMS server's name which define on the server itself.<br>
     *  
     * 
     */
    public void onServerAdded(String serverUniqueID, String serverName){};

    /**
     * This function would be call back once DMS removed.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param errdid This parameter is the failed ID<br>
     * @param errdr This parameter is the failed reason
     * 
     * 
     */
    public void onServerRemoved(String serverUniqueID, int errdid, String errdr){};

    /**
     * This function would be call back once thumbnail downloaded.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param uri This parameter is the thumbnail path<br>
     * 
     * 
     */
    public void onServerThumbnailUpdated(String serverUniqueID, String uri){};

    /**
     * This function would be call back once thumbnail downloaded.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param contentID This parameter means which item has been downloaded<br>
     * @param uri This parameter is the thumbnail path<br>
     * 
     * 
     */
    public void onContentThumbnailUpdated(String serverUniqueID, String contentID, String uri){};

    /**
     * This function would be call back once content added successfully.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param oid This parameter is container ID<br>
     * @param startIndex This parameter is the start index<br>
     * @param len This parameter is the last index
     *                             
     * 
     * 
     */
    public void onContentAdded(String serverUniqueID, String oid, long startIndex, long len){};

    /**
     * This function would be call back once browse successfully done.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param oid This parameter is container ID<br>
     * @param startIndex This parameter is the start index<br>
     * @param len This parameter is the last index
     * @param isComplete This parameter is complete or not
     * 
     */
    public void onContentBrowsingDone(String serverUniqueID, String oid, long startIndex, long len, boolean isComplete){};

    /**
     * This function would be call back once browse failed.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param oid This parameter is container ID<br>
     * @param startIndex This parameter is the start index<br>
     * @param errdid This parameter is the failed ID<br>
     * @param errdr This parameter is the failed reason
     * 
     */
    public void onContentBrowsingError(String serverUniqueID, String oid, long startIndex, int errdid, String errdr){};

    /**
     * This function would be call back if content updated.
     * 
     * @param oid This parameter is container ID<br>
     * @param startIndex This parameter is the start index
     * 
     * 
     */
    public void onContentUpdated(String oid, long startIndex){};

    /**
     * This function would be call back once image downloaded.
     * 
     * @param serverUniqueID This parameter is the DMS server's unique id. For user to use the DMS service<br>
     * @param contentID This parameter means which item has been downloaded<br>
     * @param uri This parameter is the downloaded image's path
     * 
     * 
     */
    public void onImageDownloaded(String serverUniqueID, String contentID, String uri){};

    /**
     * This function would be call back if server list updated.
     * 
     * @param serverData This parameter is the all DLNA servers which found by the mediaPortal.<br>
     * @throws RemoteException 
     * 
     * 
     */
    public void serverListUpdateNotify(DLNAServerData [] serverData)throws RemoteException{};    
    
    /**
     * This function returns the playing item's detailed metadata information.<br>
     * Note that user should register to this listener before using other controller APIs.
     * 
     * @param serverID The content server id
     * @param contentID The container id + content id
     * @param details this parameter is the media detailed information
     * 
     */
    public void onItemDetailsUpdated(String serverID, String contentID, DLNAContentItemDetails details){};
}
