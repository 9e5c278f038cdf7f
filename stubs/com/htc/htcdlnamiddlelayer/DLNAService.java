/*
 * Stand-in for the DLNA middle-layer service, a service of another program on the device (not a
 * part of this app). The media-link code (HtcDLNAServiceManager) starts and binds it with the
 * action com.htc.htcdlnamiddlelayer.DLNAService, declared for it in the manifest. It offers the
 * renderers named in its settings, the system properties "dlna.renderer.ID=NAME" (one renderer
 * each, read at every request; with none it finds none), and keeps, for each renderer a client
 * controls, the media item pushed to it and its play state: a push leaves the item stopped, play,
 * pause and stop change that state. Each change is reported through the callback the client
 * registered, posted to the main thread as a bound service's reports arrive after the call. It
 * holds no media servers (browsing finds nothing), no playlists and no mirroring.
 */
package com.htc.htcdlnamiddlelayer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.htc.htcdlnainterface.IDLNAPluginNotify;
import com.htc.htcdlnainterface.IDLNAPluginService;
import com.htc.htcdlnainterface.InternalDLNAContentItemDetails;
import com.htc.htcdlnainterface.InternalDLNAControlItemData;
import com.htc.htcdlnainterface.InternalDLNAControllerStatus;
import com.htc.htcdlnainterface.InternalDLNAPushMediaInfo;
import com.htc.htcdlnainterface.InternalDLNARemotePlaylistInfo;
import com.htc.htcdlnainterface.InternalDLNARendererData;
import com.htc.htcdlnainterface.InternalDLNAServerData;
import com.htc.htcdlnainterface.InternalDLNAStatusBarData;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DLNAService extends Service {

    public static final String SETTING = "dlna.renderer.";

    // Play states, as the media-link code numbers them.
    private static final int PLAYING = 0, STOPPED = 1, PAUSED = 2, NO_MEDIA = 6;
    // Answers of createMediaController.
    private static final int FAILED = 0, NEW = 1, EXIST = 2;
    // Response to a client whose renderer took its subscription.
    private static final int SUBSCRIBED = -325;

    /** A renderer a client controls: the item pushed to it and its play state. */
    private static class Controller {
        String rendererId;
        String media;
        String title;
        int playState = NO_MEDIA;
    }

    private interface Report {
        void to(IDLNAPluginNotify client) throws RemoteException;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, IDLNAPluginNotify> clients = new HashMap<Integer, IDLNAPluginNotify>();
    private final Map<String, Controller> controllers = new HashMap<String, Controller>();

    private final IDLNAPluginService.Stub binder = new IDLNAPluginService.Stub() {
        public void registerCallback(int cookie, IDLNAPluginNotify callback) { clients.put(cookie, callback); }
        public void unregisterCallback(int cookie, IDLNAPluginNotify callback) { clients.remove(cookie); }

        public void getRendererList(int cookie) {
            final InternalDLNARendererData[] list = renderers().values().toArray(new InternalDLNARendererData[0]);
            report(cookie, client -> client.rendererListUpdateNotify(list));
        }

        public InternalDLNARendererData getRendererIdData(String rendererId) { return renderers().get(rendererId); }

        public int createMediaController(int cookie, final String rendererId, InternalDLNAStatusBarData statusBarData) {
            if (!renderers().containsKey(rendererId)) {
                return FAILED;
            }
            if (controllers.containsKey(cookie + "/" + rendererId)) {
                return EXIST;
            }
            Controller controller = new Controller();
            controller.rendererId = rendererId;
            controllers.put(cookie + "/" + rendererId, controller);
            report(cookie, client -> client.controllerResponseNotify(rendererId, SUBSCRIBED, "Device subscribe success response"));
            return NEW;
        }

        public void destroyMediaController(int cookie, String rendererId) { controllers.remove(cookie + "/" + rendererId); }

        public InternalDLNAControllerStatus getDMCControlStatus(int cookie, String rendererId) {
            Controller controller = controllers.get(cookie + "/" + rendererId);
            return controller == null ? null : status(controller);
        }

        public void newSingleURI(int cookie, String rendererId, String uri, String title, String thumbnailUri) { push(cookie, rendererId, uri, title); }
        public void newPushSingle(int cookie, String rendererId, String path) { push(cookie, rendererId, path, null); }
        public void newPushSingle2(int cookie, String rendererId, InternalDLNAPushMediaInfo info) { push(cookie, rendererId, info.getMediaFilePath(), info.getTitle()); }
        public void newPushEncryptSingle(int cookie, String rendererId, InternalDLNAPushMediaInfo info) { push(cookie, rendererId, info.getMediaFilePath(), info.getTitle()); }
        public void newPushEncryptBuffer(int cookie, String rendererId, InternalDLNAPushMediaInfo info) { push(cookie, rendererId, info.getMediaFilePath(), info.getTitle()); }

        public void play(int cookie, String rendererId) { change(cookie, rendererId, PLAYING); }
        public void pause(int cookie, String rendererId) { change(cookie, rendererId, PAUSED); }
        public void stop(int cookie, String rendererId) { change(cookie, rendererId, STOPPED); }

        public String getDMCCurrentContentID(int cookie, String rendererId) {
            Controller controller = controllers.get(cookie + "/" + rendererId);
            return controller == null ? null : controller.media;
        }

        public long getPlaylistTotalCount(int cookie, String rendererId) { return getDMCCurrentContentID(cookie, rendererId) == null ? 0 : 1; }
        public long getPlaylistPlayIndex(int cookie, String rendererId) { return 0; }
        public long getPlayPosition(int cookie, String rendererId) { return 0; }

        public void getServerList(int cookie) { report(cookie, client -> client.serverListUpdateNotify(new InternalDLNAServerData[0])); }

        // What it doesn't hold: servers, playlists, volume, thumbnails, errors, mirroring.
        public void reSearchDevices(int cookie) {}
        public void setFilterType(int cookie, int filter) {}
        public boolean setDMCThumbSize(int cookie, String sizes) { return true; }
        public boolean setDMPAlbumArtSize(int cookie, String sizes) { return true; }
        public boolean setBrowseThumbSize(int cookie, String sizes) { return true; }
        public boolean setAutoReleaseAfterPlayCompleted(int cookie, boolean isAutoRelease) { return true; }
        public void albumArtDownload(int cookie, String serverId, String contentId) {}
        public void browse(int cookie, String serverId, String containerId, long startIndex, int maxCount, long folderOnly) {}
        public void browseCancel(int cookie, String serverId, String containerId, long parentId) {}
        public void continueBrowseDown(int cookie, String serverId, String containerId, long firstIndex, long startIndex, int maxCount, int totalCount) {}
        public boolean isBrowsingCmdDone(int cookie, String serverId, String containerId) { return true; }
        public void cancelContentThumbnail(int cookie, int groupId) {}
        public void getContentThumbnail(int cookie, String serverId, String contentId, int groupId) {}
        public void getServerThumbnail(int cookie, String serverId) {}
        public void imageDownload(int cookie, String serverId, String contentId) {}
        public void getDMPContentItemDetails(int cookie, String serverId, String contentId) {}
        public void subscribeServer(int cookie, String serverId) {}
        public void unsubscribeServer(int cookie, String serverId) {}
        public void newRemoteSingle(int cookie, String rendererId, String serverId, String contentId, String containerId) {}
        public void newRemotePlaylist(int cookie, String rendererId, InternalDLNARemotePlaylistInfo playlistInfo) {}
        public void newPushPlaylist(int cookie, String rendererId, int startIndex, int[] pushList, int filter, long interval) {}
        public boolean reArrangePushPlaylist(int cookie, String rendererId, int index, int[] pushList) { return false; }
        public void changePushPlaylistItem(int cookie, String rendererId, long playlistIndex) {}
        public void changeRemotePlaylistItem(int cookie, String rendererId, String playItem) {}
        public void switchPlaylistNextItem(int cookie, String rendererId) {}
        public void switchPlaylistPrevItem(int cookie, String rendererId) {}
        public int getDMCCurrentLocalPlayIndex(int cookie, String rendererId) { return 0; }
        public String getDMCCurrentContainerID(int cookie, String rendererId) { return null; }
        public InternalDLNAContentItemDetails getDMCContentItemDetails(int cookie, String rendererId, String serverId, String contentId) { return null; }
        public void getDMCControlItemInfo(int cookie, String rendererId) {}
        public void setRepeat(int cookie, String rendererId, int repeatMode) {}
        public void setShuffle(int cookie, String rendererId, boolean isShuffle) {}
        public boolean isShuffleEnabled(int cookie, String rendererId) { return false; }
        public void setSeek(int cookie, String rendererId, int timeSecs) {}
        public void setVolume(int cookie, String rendererId, int volumeScalar) {}
        public boolean getDMCVolumeControlSupport(int cookie, String rendererId) { return false; }
        public void setSubtitleParameter(int cookie, String rendererId, String key, String value) {}
        public void setDMCPhotoSlideshowState(int cookie, String rendererId, int state) {}
        public int getDMCPhotoSlideshowState(int cookie, String rendererId) { return 1; }
        public void setOutputPath(int index, String path) {}
        public boolean checkErrorExists(int cookie, String rendererId) { return false; }
        public int getLastErrorId(int cookie, String rendererId) { return 0; }
        public String getLastErrorReason(int cookie, String rendererId) { return null; }
        public InternalDLNARendererData getMirrorRenderer(int cookie) { return null; }
        public void startDMRAudioMirror(int cookie, String rendererId, Bundle bundle) {}
        public void stopDMRMirror() {}
        public boolean isPCMStreaming() { return false; }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The renderers of the settings, by id. */
    private static Map<String, InternalDLNARendererData> renderers() {
        Map<String, InternalDLNARendererData> renderers = new TreeMap<String, InternalDLNARendererData>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(SETTING)) {
                InternalDLNARendererData renderer = new InternalDLNARendererData();
                renderer.setRendererId(name.substring(SETTING.length()));
                renderer.setRendererName(System.getProperty(name));
                renderers.put(renderer.getRendererId(), renderer);
            }
        }
        return renderers;
    }

    /** The renderer takes the item, stopped; the client hears of the item and its state. */
    private void push(int cookie, String rendererId, String media, String title) {
        Controller controller = controllers.get(cookie + "/" + rendererId);
        if (controller != null) {
            controller.media = media;
            controller.title = title;
            controller.playState = STOPPED;
            final InternalDLNAControlItemData item = new InternalDLNAControlItemData();
            item.setRendererID(rendererId);
            item.setContentTitle(title);
            item.setCurContentID(media);
            final InternalDLNAControllerStatus status = status(controller);
            report(cookie, client -> {
                client.updateControlItemInfo(item);
                client.updateControllerStatus(status);
            });
        }
    }

    private void change(int cookie, String rendererId, int playState) {
        Controller controller = controllers.get(cookie + "/" + rendererId);
        if (controller != null && controller.media != null) {
            controller.playState = playState;
            final InternalDLNAControllerStatus status = status(controller);
            report(cookie, client -> client.updateControllerStatus(status));
        }
    }

    private static InternalDLNAControllerStatus status(Controller controller) {
        InternalDLNAControllerStatus status = new InternalDLNAControllerStatus();
        status.setRendererId(controller.rendererId);
        status.setContentTitle(controller.title);
        status.setCurContentID(controller.media);
        status.setTotalCount(controller.media == null ? 0 : 1);
        status.setPlayState(controller.playState);
        status.setCurDMRPlayState(controller.playState);
        return status;
    }

    /** Reports to the client of the cookie after the call, as its callback would hear it. */
    private void report(final int cookie, final Report report) {
        main.post(new Runnable() {
            public void run() {
                IDLNAPluginNotify client = clients.get(cookie);
                if (client != null) {
                    try {
                        report.to(client);
                    } catch (RemoteException e) {
                        clients.remove(cookie);
                    }
                }
            }
        });
    }
}
