/*
 * Stand-in for the interface of the DLNA service, a bound service of another program: the calls
 * the media-link code makes on it, and a Stub for the service's side. asInterface reaches a
 * service in this process; a binder of another process gives null.
 */
package com.htc.htcdlnainterface;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDLNAPluginService extends IInterface {

    void albumArtDownload(int cookie, String serverId, String contentId) throws RemoteException;
    void browse(int cookie, String serverId, String containerId, long startIndex, int maxCount, long folderOnly) throws RemoteException;
    void browseCancel(int cookie, String serverId, String containerId, long parentId) throws RemoteException;
    void cancelContentThumbnail(int cookie, int groupId) throws RemoteException;
    void changePushPlaylistItem(int cookie, String rendererId, long playlistIndex) throws RemoteException;
    void changeRemotePlaylistItem(int cookie, String rendererId, String playItem) throws RemoteException;
    boolean checkErrorExists(int cookie, String rendererId) throws RemoteException;
    void continueBrowseDown(int cookie, String serverId, String containerId, long firstIndex, long startIndex, int maxCount, int totalCount) throws RemoteException;
    int createMediaController(int cookie, String rendererId, InternalDLNAStatusBarData statusBarData) throws RemoteException;
    void destroyMediaController(int cookie, String rendererId) throws RemoteException;
    void getContentThumbnail(int cookie, String serverId, String contentId, int groupId) throws RemoteException;
    InternalDLNAContentItemDetails getDMCContentItemDetails(int cookie, String rendererId, String serverId, String contentId) throws RemoteException;
    void getDMCControlItemInfo(int cookie, String rendererId) throws RemoteException;
    InternalDLNAControllerStatus getDMCControlStatus(int cookie, String rendererId) throws RemoteException;
    String getDMCCurrentContainerID(int cookie, String rendererId) throws RemoteException;
    String getDMCCurrentContentID(int cookie, String rendererId) throws RemoteException;
    int getDMCCurrentLocalPlayIndex(int cookie, String rendererId) throws RemoteException;
    int getDMCPhotoSlideshowState(int cookie, String rendererId) throws RemoteException;
    boolean getDMCVolumeControlSupport(int cookie, String rendererId) throws RemoteException;
    void getDMPContentItemDetails(int cookie, String serverId, String contentId) throws RemoteException;
    int getLastErrorId(int cookie, String rendererId) throws RemoteException;
    String getLastErrorReason(int cookie, String rendererId) throws RemoteException;
    InternalDLNARendererData getMirrorRenderer(int cookie) throws RemoteException;
    long getPlayPosition(int cookie, String rendererId) throws RemoteException;
    long getPlaylistPlayIndex(int cookie, String rendererId) throws RemoteException;
    long getPlaylistTotalCount(int cookie, String rendererId) throws RemoteException;
    InternalDLNARendererData getRendererIdData(String rendererId) throws RemoteException;
    void getRendererList(int cookie) throws RemoteException;
    void getServerList(int cookie) throws RemoteException;
    void getServerThumbnail(int cookie, String serverId) throws RemoteException;
    void imageDownload(int cookie, String serverId, String contentId) throws RemoteException;
    boolean isBrowsingCmdDone(int cookie, String serverId, String containerId) throws RemoteException;
    boolean isPCMStreaming() throws RemoteException;
    boolean isShuffleEnabled(int cookie, String rendererId) throws RemoteException;
    void newPushEncryptBuffer(int cookie, String rendererId, InternalDLNAPushMediaInfo mediaInfo) throws RemoteException;
    void newPushEncryptSingle(int cookie, String rendererId, InternalDLNAPushMediaInfo mediaInfo) throws RemoteException;
    void newPushPlaylist(int cookie, String rendererId, int startIndex, int[] pushList, int filter, long interval) throws RemoteException;
    void newPushSingle(int cookie, String rendererId, String path) throws RemoteException;
    void newPushSingle2(int cookie, String rendererId, InternalDLNAPushMediaInfo mediaInfo) throws RemoteException;
    void newRemotePlaylist(int cookie, String rendererId, InternalDLNARemotePlaylistInfo playlistInfo) throws RemoteException;
    void newRemoteSingle(int cookie, String rendererId, String serverId, String contentId, String containerId) throws RemoteException;
    void newSingleURI(int cookie, String rendererId, String uri, String title, String thumbnailUri) throws RemoteException;
    void pause(int cookie, String rendererId) throws RemoteException;
    void play(int cookie, String rendererId) throws RemoteException;
    boolean reArrangePushPlaylist(int cookie, String rendererId, int index, int[] pushList) throws RemoteException;
    void reSearchDevices(int cookie) throws RemoteException;
    void registerCallback(int cookie, IDLNAPluginNotify callback) throws RemoteException;
    boolean setAutoReleaseAfterPlayCompleted(int cookie, boolean isAutoRelease) throws RemoteException;
    boolean setBrowseThumbSize(int cookie, String sizes) throws RemoteException;
    void setDMCPhotoSlideshowState(int cookie, String rendererId, int state) throws RemoteException;
    boolean setDMCThumbSize(int cookie, String sizes) throws RemoteException;
    boolean setDMPAlbumArtSize(int cookie, String sizes) throws RemoteException;
    void setFilterType(int cookie, int filter) throws RemoteException;
    void setOutputPath(int index, String path) throws RemoteException;
    void setRepeat(int cookie, String rendererId, int repeatMode) throws RemoteException;
    void setSeek(int cookie, String rendererId, int timeSecs) throws RemoteException;
    void setShuffle(int cookie, String rendererId, boolean isShuffle) throws RemoteException;
    void setSubtitleParameter(int cookie, String rendererId, String key, String value) throws RemoteException;
    void setVolume(int cookie, String rendererId, int volumeScalar) throws RemoteException;
    void startDMRAudioMirror(int cookie, String rendererId, Bundle bundle) throws RemoteException;
    void stop(int cookie, String rendererId) throws RemoteException;
    void stopDMRMirror() throws RemoteException;
    void subscribeServer(int cookie, String serverId) throws RemoteException;
    void switchPlaylistNextItem(int cookie, String rendererId) throws RemoteException;
    void switchPlaylistPrevItem(int cookie, String rendererId) throws RemoteException;
    void unregisterCallback(int cookie, IDLNAPluginNotify callback) throws RemoteException;
    void unsubscribeServer(int cookie, String serverId) throws RemoteException;

    /**
     * Like the notify Stub, it has no onTransact, so calls made through the binder from another
     * process never reach the service's methods. An AIDL-generated Stub dispatches those calls to
     * the matching methods.
     */
    abstract class Stub extends Binder implements IDLNAPluginService {
        private static final String DESCRIPTOR = "com.htc.htcdlnainterface.IDLNAPluginService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * An AIDL-generated asInterface wraps a binder of another process in a proxy that forwards
         * every call across processes. This one returns null for such a binder and hands back only
         * an object that lives in the caller's process.
         */
        public static IDLNAPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDLNAPluginService ? (IDLNAPluginService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
