/*
 * Stand-in for the callback interface through which the DLNA service (another program) reports to
 * the media-link code, with the Stub that the code's listener extends.
 */
package com.htc.htcdlnainterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDLNAPluginNotify extends IInterface {

    void serverAddedNotify(String uniqueID, String serverName) throws RemoteException;
    void serverRemovedNotify(String uniqueID, int errorID, String errorReason) throws RemoteException;
    void serverListUpdateNotify(InternalDLNAServerData[] serverList) throws RemoteException;
    void rendererAddedNotify(InternalDLNARendererData rendererData) throws RemoteException;
    void rendererRemovedNotify(String uniqueID, int errorID, String errorReason) throws RemoteException;
    void rendererListUpdateNotify(InternalDLNARendererData[] rendererList) throws RemoteException;
    void playlistCreatedResultNotify(String rendererID, long totalCount, long currentIndex) throws RemoteException;
    void updateControllerStatus(InternalDLNAControllerStatus status) throws RemoteException;
    void updateControlItemInfo(InternalDLNAControlItemData itemData) throws RemoteException;
    void updateControlItemThumbnail(String rendererID, long currentIndex, String thumbnailPath) throws RemoteException;
    void controllerErrorNotify(String rendererID, int errorID, String errorReason) throws RemoteException;
    void controllerResponseNotify(String rendererID, int resID, String resReason) throws RemoteException;
    void getContentItemDetailsNotify(String serverID, String contentID, InternalDLNAContentItemDetails details) throws RemoteException;
    void updateDownloadStoreAlbumArtNotify(String rendererID, long currentIndex, String albumArtPath) throws RemoteException;
    void mirrorRendererAddedNotify(InternalDLNARendererData rendererData) throws RemoteException;
    void rendererThumbnailUpdateNotify(String uniqueID, String filePath) throws RemoteException;
    void albumArtDownloadedNotify(String serverID, String contentID, String filePath) throws RemoteException;
    void serverThumbnailUpdateNotify(String uniqueID, String filePath) throws RemoteException;
    void contentThumbnailUpdateNotify(String serverID, String contentID, String filePath) throws RemoteException;
    void contentAddedNotify(String serverID, String containerID, long startIndex, long lastIndex) throws RemoteException;
    void contentBrowsingDoneNotify(String serverID, String containerID, long startIndex, long lastIndex, boolean isComplete) throws RemoteException;
    void contentBrowsingErrorNotify(String serverID, String containerID, long startIndex, int errorID, String errorReason) throws RemoteException;
    void contentUpdatedNotify(String containerID, long startIndex) throws RemoteException;
    void imageDownloadedNotify(String serverID, String contentID, String filePath) throws RemoteException;
    void onDMRMirrorOn(int ret, String rendererID) throws RemoteException;
    void onStartReadingPCMData(String rendererID) throws RemoteException;
    void onStopReadingPCMData(int code, String rendererID) throws RemoteException;

    /**
     * Has no onTransact of its own, so a call that arrives through the binder from another process
     * reaches none of these methods. An AIDL-generated Stub unpacks such a call and dispatches it
     * to the matching method. This one works only when the caller holds this object in its own
     * process.
     */
    abstract class Stub extends Binder implements IDLNAPluginNotify {
        private static final String DESCRIPTOR = "com.htc.htcdlnainterface.IDLNAPluginNotify";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
