/*
 * Receives the DLNA plugin's notify callbacks and passes them on to the registered server,
 * renderer, controller and mirror-output listeners, converting the internal parcel types into the
 * shared-module data types on the way. Renderer callbacks keep an id-to-name map and skip any
 * renderer that the manager's renderer discoverer reports as a match. Controller callbacks write
 * playback fields into the manager's shared ControllerInfo, then hand that same object to the
 * controller listener. Status updates also push the play state into the manager. Most callbacks
 * copy their listener field under the object's lock and call it outside the lock; reset() clears
 * the manager, the four listeners and the map under that same lock.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.os.RemoteException;

import com.htc.htcdlnainterface.IDLNAPluginNotify;
import com.htc.htcdlnainterface.InternalDLNAContentItemDetails;
import com.htc.htcdlnainterface.InternalDLNAControlItemData;
import com.htc.htcdlnainterface.InternalDLNAControllerStatus;
import com.htc.htcdlnainterface.InternalDLNARendererData;
import com.htc.htcdlnainterface.InternalDLNAServerData;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAContentItemDetails;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAServerData;

import java.util.HashMap;

/**
 * Extends the AIDL-generated stub, so when it is called across processes its notify methods run on
 * binder threads rather than the caller's thread. That is why each callback reads its listener
 * field under the object's lock instead of using the field directly.
 */
class HtcDLNAMiddleLayerListener extends IDLNAPluginNotify.Stub {
    private final static String LOG_TAG = "HtcDLNAMiddleLayerListener ";

    /**
     * Source of the shared ControllerInfo, the current renderer id, the playlist size and the
     * state that the controller callbacks update. reset() sets it to null.
     */
    private HtcDLNAServiceManager mManager = null;
    private HtcDLNARendererDiscoverListener mDiscoverRendererListener = null;
    private HtcDLNARendererStatusListener mRendererListener = null;
    private HtcDLNAServerStatusListener mServerListener = null;
    private HtcDLNAControllerStatusListener mControllerListener = null;
    /**
     * Maps renderer id to display name. rendererAddedNotify and rendererListUpdateNotify fill it
     * and rendererRemovedNotify prunes it. Controller updates use it to name the manager's current
     * renderer when ControllerInfo has no name yet.
     */
    private HashMap<String, String> mRendererList = null;

    public HtcDLNAMiddleLayerListener(HtcDLNAServiceManager manager) {
        mManager = manager;
        // Ten is only the initial capacity; the map grows as more renderers are added.
        mRendererList = new HashMap<String, String>(10);
    }

    /**
     * Interface method used to get DMR discover listener.
     */
    public HtcDLNARendererDiscoverListener getDiscoverRendererListener() {
        return mDiscoverRendererListener;
    }

    /**
     * Interface method used to set DMR discover listener.
     */
    public void setDiscoverRendererListener(HtcDLNARendererDiscoverListener listener) {
        mDiscoverRendererListener = listener;
    }

    /**
     * Interface method used to get DMR status listener.
     */
    public HtcDLNARendererStatusListener getHtcDLNARendererStatusListener() {
        return mRendererListener;
    }

    /**
     * Interface method used to set DMR status listener.
     */
    public void setHtcDLNARendererStatusListener(HtcDLNARendererStatusListener listener) {
        mRendererListener = listener;
    }

    /**
     * Interface method used to get DMS status listener.
     */
    public HtcDLNAServerStatusListener getHtcDLNAServerStatusListener() {
        return mServerListener;
    }

    /**
     * Interface method used to set DMS status listener.
     */
    public void setHtcDLNAServerStatusListener(HtcDLNAServerStatusListener listener) {
        mServerListener = listener;
    }

    /**
     * Interface method used to get controller status listener.
     */
    public HtcDLNAControllerStatusListener getHtcDLNAControllerStatusListener() {
        return mControllerListener;
    }

    /**
     * Interface method used to set controller status listener.
     */
    public void setHtcDLNAControllerStatusListener(HtcDLNAControllerStatusListener listener) {
        mControllerListener = listener;
    }

    @Override
    public void serverAddedNotify(String uniqueID, String serverName) throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][serverAddedNotify] uniqueID = " + uniqueID
                + ", serverNmaer = " + serverName);

        // The listener is copied under the lock so that a concurrent reset() or setter cannot
        // change it between the null check and the call. The call itself runs outside the lock, so
        // a slow listener does not hold up other callbacks waiting on this object.
        HtcDLNAServerStatusListener serverStatusListener;
        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener == null) {
            Log.d(LOG_TAG, "no listener");
            return;
        }

        serverStatusListener.onServerAdded(uniqueID, serverName);
    }

    @Override
    public void serverRemovedNotify(String uniqueID, int errorID, String errorReason)
            throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][serverRemovedNotify] uniqueID = " + uniqueID
                + ", errorID = " + errorID + ", errorReason = " + errorReason);

        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener == null) {
            Log.d(LOG_TAG, "no listener");
            return;
        }

        serverStatusListener.onServerRemoved(uniqueID, errorID, errorReason);
    }

    @Override
    public void serverListUpdateNotify(InternalDLNAServerData[] serverList) throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][serverListUpdateNotify] serverList = "
                + serverList);

        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener == null) {
            Log.d(LOG_TAG, "no listener");
            return;
        }

        // Requires a non-null serverList. An empty array gives an empty result that is still
        // delivered to the listener below.
        DLNAServerData[] dLNAServerDatalist = new DLNAServerData[serverList.length];

        int i = 0;
        for (InternalDLNAServerData server: serverList) {
            Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][serverListUpdateNotify] server found = "
                    + server.getServerName());
            if (serverStatusListener == null) {
                Log.d(LOG_TAG, "no listener");
                continue;
            }
            // i advances once per element, so slot i of the output holds the converted form of
            // element i of the input.
            if (i < serverList.length) {
                dLNAServerDatalist[i] = DLNAServerData.getDLNAServerData(server);
            }

            i++;
        }
        // The listener gets one call with the whole converted array, not one call per server.
        serverStatusListener.serverListUpdateNotify(dLNAServerDatalist);
    }

    @Override
    public void rendererAddedNotify(InternalDLNARendererData rendererData) throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][rendererAddedNotify] rendererData = "
                + rendererData + ", rendererID = " + rendererData.getRendererId()
                + ", rendererName = " + rendererData.getRendererName());

        // The renderer is recorded before the discoverer and listener checks. A renderer filtered
        // out below can therefore still supply its name to later controller updates.
        mRendererList.put(rendererData.getRendererId(), rendererData.getRendererName());

        // Converted once; the same object serves the discoverer match and the object-form
        // onRendererAdded call.
        DLNARendererData data = DLNARendererData.getDLNARendererData(rendererData);

        // A renderer that the manager's discoverer matches is dropped here and never reaches the
        // status listener, though its map entry stays.
        if (mManager != null && (mManager.getHtcDLNARendererDiscoverer() != null)) {
            if (mManager.getHtcDLNARendererDiscoverer().checkIfMatchRenderer(data)) {
                Log.d(LOG_TAG,
                        "RendererDiscoverer find the same renderer as rendererAddedNotify() callback.");
                return;
            }
        }

        HtcDLNARendererStatusListener rendererStatusListener;
        synchronized (this) {
            rendererStatusListener = mRendererListener;
        }
        if (rendererStatusListener == null) {
            Log.d(LOG_TAG, "no listener");
            return;
        }

        // If this is the renderer the manager is currently bound to, its name is copied into
        // ControllerInfo so that later controller updates carry the newest name.
        if (rendererData != null && mManager != null) {
            if (rendererData.getRendererId().equals(mManager.getRendererId())) {
                mManager.getControllerInfo().setRendererName(rendererData.getRendererName());
            }
        }

        // Icon types 6 and 1 mark HTC Media Link renderers
        if (rendererData.getThumbIconType() == 6
                || rendererData.getThumbIconType() == 1) {
            // These renderers get this extra callback first and then still receive both generic
            // onRendererAdded calls below.
            rendererStatusListener.onHtcMediaLinkHdRendererAdded(rendererData.getRendererId(),
                    rendererData.getRendererName(), rendererData.getThumbIconType());
        }

        // The listener is told twice: once with the raw id, name and icon type, and once with the
        // converted DLNARendererData object.
        rendererStatusListener.onRendererAdded(rendererData.getRendererId(),
                rendererData.getRendererName(), rendererData.getThumbIconType());
        rendererStatusListener.onRendererAdded(data);
    }

    @Override
    public void rendererRemovedNotify(String uniqueID, int errorID, String errorReason)
            throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][rendererRemovedNotify] uniqueID = " + uniqueID
                + ", errorID = " + errorID + ", errorReason = " + errorReason);

        // Removing an id the map does not hold leaves the map unchanged, and the listener below is
        // still notified.
        mRendererList.remove(uniqueID);

        HtcDLNARendererStatusListener rendererStatusListener;

        synchronized (this) {
            rendererStatusListener = mRendererListener;
        }
        if (rendererStatusListener == null) {
            Log.d(LOG_TAG, "no listener");
            return;
        }

        rendererStatusListener.onRendererRemoved(uniqueID, errorID, errorReason);
    }

    @Override
    public void rendererListUpdateNotify(InternalDLNARendererData[] rendererList)
            throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][rendererListUpdateNotify] rendererList = "
                + rendererList);

        HtcDLNARendererStatusListener rendererStatusListener;

        synchronized (this) {
            rendererStatusListener = mRendererListener;
        }

        // The whole converted list goes to the listener first. The loop below then repeats the
        // per-renderer add callbacks for each entry.
        if (rendererStatusListener != null) {
            Log.d(LOG_TAG,
                    "[HtcDLNAMiddleLayerListener][rendererListUpdateNotify] onRendererListUpdateNotify");
            rendererStatusListener.onRendererListUpdateNotify(DLNARendererData
                    .getDLNARendererDataArray(rendererList));
        }

        for (InternalDLNARendererData renderer: rendererList) {
            // Checked under the lock because reset() sets the map to null while holding the same
            // lock.
            synchronized (this) {
                if (mRendererList != null) {
                    mRendererList.put(renderer.getRendererId(), renderer.getRendererName());
                }
            }

            Log.d(LOG_TAG,
                    "[HtcDLNAMiddleLayerListener][rendererListUpdateNotify] renderer found = "
                            + renderer.getRendererName());
            DLNARendererData data = DLNARendererData.getDLNARendererData(renderer);

            // The match check uses the manager's discoverer as it is at the time of each element,
            // so it is re-read on every pass of the loop.
            if (mManager != null && (mManager.getHtcDLNARendererDiscoverer() != null)) {
                // A discoverer match skips only this element. Renderers later in the array are
                // still added to the id-to-name map and reported to the listener.
                if (mManager.getHtcDLNARendererDiscoverer().checkIfMatchRenderer(data)) {
                    Log.d(LOG_TAG,
                            "[HtcDLNAMiddleLayerListener][rendererListUpdateNotify] RendererDiscoverer found mirror renderer.");
                    continue;
                }
            }

            // With no listener the loop still runs to the end, so every renderer in the array is
            // recorded in the map.
            if (rendererStatusListener == null) {
                Log.d(LOG_TAG, "no listener");
                continue;
            }

            // Same renderer-name refresh as in rendererAddedNotify, applied to each element of the
            // list.
            if (renderer != null && mManager != null) {
                if (renderer.getRendererId().equals(mManager.getRendererId())) {
                    mManager.getControllerInfo().setRendererName(renderer.getRendererName());
                }
            }

            // Same icon-type branch as rendererAddedNotify, so these renderers again receive three
            // callbacks per element.
            if (renderer.getThumbIconType() == 6
                    || renderer.getThumbIconType() == 1) {
                rendererStatusListener.onHtcMediaLinkHdRendererAdded(renderer.getRendererId(),
                        renderer.getRendererName(), renderer.getThumbIconType());
            }

            rendererStatusListener.onRendererAdded(renderer.getRendererId(),
                    renderer.getRendererName(), renderer.getThumbIconType());
            rendererStatusListener.onRendererAdded(data);
        }
    }

    @Override
    public void playlistCreatedResultNotify(String rendererID, long totalCount,
            long currentIndex) throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][playlistCreatedResultNotify] currentIndex = "
                + currentIndex + ", totalCount = " + totalCount);

        HtcDLNAControllerStatusListener controllerStatusListener;

        // Index and total are written into the shared ControllerInfo even when no controller
        // listener is registered, so a listener set later reads them from the same object.
        HtcDLNAServiceManager.ControllerInfo mControllerInfo = mManager.getControllerInfo();
        mControllerInfo.setIndex(currentIndex);
        mControllerInfo.setTotal(totalCount);

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }
        if (controllerStatusListener != null) {
            controllerStatusListener.onControllerInfoupdated(mControllerInfo);
        }

    }

    @Override
    public void updateControllerStatus(InternalDLNAControllerStatus status) throws RemoteException {
        Log.d(LOG_TAG,
                "[updateControllerStatus] state:" + mManager.getStateNameByStateCode(status.getPlayState()));
        HtcDLNAControllerStatusListener controllerStatusListener;
        HtcDLNAServiceManager.ControllerInfo mControllerInfo = mManager.getControllerInfo();

        // The log runs before any setter, so its "Current" lines show the values from before this
        // update.
        printDLNAControllerStatusLog(mControllerInfo, status);

        // A zero or negative duration keeps the earlier value. For example, a status reporting
        // duration 0 leaves in place the duration set by updateControlItemInfo. Positive values
        // are narrowed to int.
        if (status.getDuration() > 0) {
            mControllerInfo.setDuration((int) status.getDuration());
        }
        mControllerInfo.setIndex(status.getCurrentIndex());
        // The long position is narrowed to int before it is stored.
        mControllerInfo.setPosition(((int) status.getPosition()));
        mControllerInfo.setMute(status.getMute());
        mControllerInfo.setShuffle(status.getShuffle());
        mControllerInfo.setRepeat(status.getRepeatState());
        mControllerInfo.setVolume(status.getVolumeValue());
        // The total comes from the status here, while updateControlItemInfo takes it from the
        // manager's playlist size instead.
        mControllerInfo.setTotal(status.getTotalCount());

        // A position of zero or less sets the manager's client seek value to -1, the same value
        // updateControlItemInfo sets when the item index changes.
        if (status.getPosition() <= 0) {
            mManager.setClientSeekTo(-1);
        }

        // The name is filled only if nothing has set it yet, by looking up the manager's current
        // renderer id in the map. A missing entry leaves the name null.
        if (mControllerInfo.getRendererName() == null) {
            if (mManager.getRendererId() != null)
                mControllerInfo.setRendererName(mRendererList.get(mManager.getRendererId()));
        }

        // updateControlItemInfo compares the content id stored here with the incoming one to
        // decide whether a zero duration may overwrite the current duration.
        mControllerInfo.setCurContentID(status.getCurContentID());

        // Play state 1000 is reported as playback completion
        if (status.getPlayState() != 1000) {
            // For any other state, the code goes to the manager and the listener receives the
            // refreshed ControllerInfo.
            mManager.setState(status.getPlayState(), true, true);

            synchronized (this) {
                controllerStatusListener = mControllerListener;
            }
            if (controllerStatusListener != null) {
                controllerStatusListener.onControllerInfoupdated(mControllerInfo);
            } else {
                Log.d(LOG_TAG,
                        "[HtcDLNAMiddleLayerListener][updateControllerStatus] DLNAControllerStatus = "
                                + status + ", listener == null");
            }

        } else {
            // In this branch the listener gets onPlaybackCompleted with the manager's state as
            // read back after setState. onControllerInfoupdated is not called.
            mManager.setState(1000, true, true);

            synchronized (this) {
                controllerStatusListener = mControllerListener;
            }
            if (controllerStatusListener != null) {
                Log.d(LOG_TAG,
                        "[HtcDLNAMiddleLayerListener][updateControllerStatus][onPlaybackCompleted] State: "
                                + mManager.getStateNameByStateCode(mManager.getState()));
                controllerStatusListener.onPlaybackCompleted(mManager.getState());
            }
        }
    }

    /**
     * Only writes to the log, pairing each stored ControllerInfo value with the incoming status
     * value; it changes no state.
     */
    private void printDLNAControllerStatusLog(HtcDLNAServiceManager.ControllerInfo mControllerInfo,
            InternalDLNAControllerStatus status) {
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], ------------------ updateControllerStatus -------------------------");
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Thread ID             = "
                        + Thread.currentThread().getId());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Current state         = "
                + mControllerInfo.getPlayState());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Updated state         = "
                        + status.getPlayState());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Current position      = "
                + mControllerInfo.getPosition());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Updated position      = "
                        + status.getPosition());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Current Duration      = "
                + mControllerInfo.getDuration());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Updated Duration      = "
                        + status.getDuration());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Current Title         = "
                + mControllerInfo.getTitle());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Updated Title         = "
                        + status.getContentTitle());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Current ContentID     = "
                + mControllerInfo.getCurContentID());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], Updated ContentID     = "
                        + status.getCurContentID());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControllerStatus], -------------------------------------------------------------------");
    }

    @Override
    public void updateControlItemInfo(InternalDLNAControlItemData itemData) throws RemoteException {
        HtcDLNAControllerStatusListener controllerStatusListener;
        HtcDLNAServiceManager.ControllerInfo mControllerInfo = mManager.getControllerInfo();

        // The log runs before the setters, so its "Current" lines show the values this call is
        // about to replace.
        printDLNAControlItemDataLog(mControllerInfo, itemData);
        mControllerInfo.setAlbum(itemData.getContentAlbum());
        mControllerInfo.setArtist(itemData.getContentArtist());
        mControllerInfo.setTitle(itemData.getContentTitle());
        mControllerInfo.setDate(itemData.getContentDate());
        // With no stored content id, the duration is left as it is. Once an id is stored, a
        // positive duration always overwrites. A zero duration overwrites only when the incoming
        // id differs: stored A and incoming B with 0 sets the duration to 0, while stored A and
        // incoming A with 0 keeps the old value. A negative duration never overwrites.
        if (mControllerInfo.getCurContentID() != null)
        {
            if (itemData.getDuration() > 0
                    || (itemData.getDuration() == 0 && !mControllerInfo.getCurContentID()
                            .equals(itemData.getCurContentID()))) {
                mControllerInfo.setDuration((int) itemData.getDuration());
            }
        }

        if (mControllerInfo.getRendererName() == null) {
            if (mManager.getRendererId() != null)
                mControllerInfo.setRendererName(mRendererList.get(mManager.getRendererId()));
        }

        // A new item index restarts the position
        long index = itemData.getCurrentIndex();
        // The indexes are compared before setIndex below overwrites the stored one. For example,
        // stored 2 and incoming 3 resets the position to 0 and the client seek to -1, while an
        // incoming 2 leaves both alone.
        if (mControllerInfo.getIndex() != index) {
            mControllerInfo.setPosition(0);
            mManager.setClientSeekTo(-1);
        }

        mControllerInfo.setIndex(index);
        // The total comes from the manager's playlist size rather than from itemData.
        mControllerInfo.setTotal(mManager.getPlaylistSize());

        // The downloaded album-art path is preferred; the item's thumbnail path is used only when
        // that path is null or empty.
        mControllerInfo.setThumbnailPath(itemData.getDownloadStoreAlbumArtPath());
        if (mControllerInfo.getThumbnailPath() == null
                || mControllerInfo.getThumbnailPath().length() == 0) {
            mControllerInfo.setThumbnailPath(itemData.getThumbnailPath());
        }

        // The play state mirrors the manager's current state; itemData does not supply one.
        mControllerInfo.setPlayState(mManager.getState());

        // The content id is stored after the duration check, so that check compared against the
        // previous item's id.
        mControllerInfo.setCurContentID(itemData.getCurContentID());

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }
        if (controllerStatusListener != null) {
            controllerStatusListener.onControllerInfoupdated(mControllerInfo);
        } else {
            Log.d(LOG_TAG,
                    "[HtcDLNAMiddleLayerListener][updateControlItemInfo] itemData = " + itemData
                            + ", mControllerListener == null");
        }
    }

    /**
     * Only writes to the log, pairing stored ControllerInfo values with the incoming item data; it
     * changes no state.
     */
    private void printDLNAControlItemDataLog(HtcDLNAServiceManager.ControllerInfo mControllerInfo,
            InternalDLNAControlItemData itemData) {
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], ------------------ updateControlItemInfo -------------------------");
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Thread ID             = "
                + Thread.currentThread().getId());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Current Duration      = "
                + mControllerInfo.getDuration());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Updated Duration      = "
                        + itemData.getDuration());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Current ThumbNailPath = "
                + mControllerInfo.getThumbnailPath());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Updated ThumbNailPath = "
                        + itemData.getThumbnailPath());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Current Title         = "
                + mControllerInfo.getTitle());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Updated Title         = "
                        + itemData.getContentTitle());
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Current ContentID     = "
                + mControllerInfo.getCurContentID());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], Updated ContentID     = "
                        + itemData.getCurContentID());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo]  album art path        = "
                        + itemData.getDownloadStoreAlbumArtPath());
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener] [updateControlItemInfo], -------------------------------------------------------------------");
    }

    @Override
    public void updateControlItemThumbnail(String rendererID, long currentIndex,
            String thumbnailPath) throws RemoteException {
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener][updateControlItemThumbnail] currentIndex = "
                        + currentIndex + ", thumbnailPath = " + thumbnailPath);

        HtcDLNAControllerStatusListener controllerStatusListener;

        HtcDLNAServiceManager.ControllerInfo mControllerInfo = mManager.getControllerInfo();
        // Only the path is stored. rendererID and currentIndex are logged but not checked, so the
        // path replaces the current thumbnail whatever index it names.
        mControllerInfo.setThumbnailPath(thumbnailPath);

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }
        if (controllerStatusListener != null) {
            controllerStatusListener.onControllerInfoupdated(mControllerInfo);
        }
    }

    @Override
    public void controllerErrorNotify(String rendererID, int errorID, String errorReason)
            throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][controllerErrorNotify] rendererID = "
                + rendererID + ", errorID = " + errorID + ", errorReason = " + errorReason);

        HtcDLNAControllerStatusListener controllerStatusListener;
        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }

        // The error goes straight to the listener; no ControllerInfo field or manager state
        // changes here.
        if (controllerStatusListener != null) {
            controllerStatusListener.onError(rendererID, errorID, errorReason);
        }
    }

    @Override
    public void controllerResponseNotify(String rendererID, int resID, String resReason)
            throws RemoteException {
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener][controllerResponseNotify] rendererID = " + rendererID
                        + ", resID = " + resID + ", resReason = " + resReason);
        HtcDLNAControllerStatusListener controllerStatusListener;

        // -309 takes this empty branch and so, like every code other than -325, still reaches
        // onResponse below.
        if (resID == -309) {
            // Do nothing.
        } else if (resID == -325) {
            // The renderer accepted the subscription
            HtcDLNARendererStatusListener rendererStatusListener = mRendererListener;
            if (rendererStatusListener != null) {
                Log.d(LOG_TAG,
                        "The target renderer responses subscride OK, call HtcDLNARendererStatusListener.onConnected(), RendererId: "
                                + mManager.getControllerInfo().getRendererId() + ", RendererName: "
                                + mManager.getControllerInfo().getRendererName());
                // Uses the renderer id and name stored in ControllerInfo, not the rendererID
                // argument of this call.
                rendererStatusListener.onConnected(mManager.getControllerInfo().getRendererId(),
                        mManager.getControllerInfo().getRendererName());

                Log.d(LOG_TAG, "Notify user state change to DMR's state : "
                        + mManager.getControllerInfo().getPlayState());
                // The stored play state is pushed back through the manager. The second flag is
                // false here, whereas updateControllerStatus passes true for both flags.
                mManager.setState(mManager.getControllerInfo().getPlayState(), false, true);

                return; // Not to call onResponse()
            } else {
                // Without a renderer listener, -325 falls through and the controller listener
                // receives onResponse instead.
                Log.d(LOG_TAG, "no listener");
            }
        }

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }

        if (controllerStatusListener != null) {
            controllerStatusListener.onResponse(rendererID, resID, resReason);
        }
    }

    @Override
    public void getContentItemDetailsNotify(String serverID, String contentID,
            InternalDLNAContentItemDetails details) throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][getContentItemDetailsNotify] serverID = "
                + serverID + ", contentID = " + contentID + ", details = " + details);

        HtcDLNAControllerStatusListener controllerStatusListener;
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            controllerStatusListener = mControllerListener;
            serverStatusListener = mServerListener;
        }

        // The controller listener gets two calls, with and without serverID. Each call converts
        // details again, so three separate DLNAContentItemDetails objects are built when both
        // listeners are set.
        if (controllerStatusListener != null) {
            // A NumberFormatException from either conversion or either call is printed and then
            // swallowed, so the server listener below is still notified. If the first call throws,
            // the second controller call is skipped. The server listener's call is outside this
            // try block.
            try {
                controllerStatusListener.onItemDetailsUpdated(contentID,
                        DLNAContentItemDetails.getDLNAContentItemDetails(details));
                controllerStatusListener.onItemDetailsUpdated(serverID, contentID, DLNAContentItemDetails
                        .getDLNAContentItemDetails(details));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (serverStatusListener != null) {
            serverStatusListener.onItemDetailsUpdated(serverID, contentID, DLNAContentItemDetails
                    .getDLNAContentItemDetails(details));
        }
    }

    @Override
    public void updateDownloadStoreAlbumArtNotify(String rendererID, long currentIndex,
            String albumArtPath) throws RemoteException {
        Log.d(LOG_TAG,
                "[HtcDLNAMiddleLayerListener][updateDownloadStoreAlbumArtNotify] rendererID = "
                        + rendererID + ", currentIndex = " + currentIndex + ", albumArtPath = "
                        + albumArtPath);

        HtcDLNAControllerStatusListener controllerStatusListener;

        // This writes the same thumbnail path that updateControlItemThumbnail and
        // updateControlItemInfo set, so whichever of these callbacks arrives last determines the
        // path.
        mManager.getControllerInfo().setThumbnailPath(albumArtPath);

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }
        if (controllerStatusListener != null) {
            controllerStatusListener.onControllerInfoupdated(mManager.getControllerInfo());
        }
    }

    @Override
    public void mirrorRendererAddedNotify(InternalDLNARendererData rendererData)
            throws RemoteException {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][mirrorRendererAddedNotify] rendererData = "
                + rendererData + ", rendererId = " + rendererData.getRendererId()
                + ", rendererName = " + rendererData.getRendererName());

        // Mirror renderers are neither added to the id-to-name map nor checked against the
        // discoverer; they produce only the connected callback.
        HtcDLNARendererStatusListener rendererStatusListener;
        synchronized (this) {
            rendererStatusListener = mRendererListener;
        }
        if (rendererStatusListener != null) {
            rendererStatusListener.onMirrorRendererConnected(rendererData.getRendererId(),
                    rendererData.getRendererName());
        }
    }

    @Override
    public void rendererThumbnailUpdateNotify(String uniqueID, String filePath) throws RemoteException {
        // Forwards the renderer's thumbnail file path unchanged; the map and ControllerInfo are
        // not touched.
        HtcDLNARendererStatusListener rendererStatusListener;

        synchronized (this) {
            rendererStatusListener = mRendererListener;
        }
        if (rendererStatusListener != null) {
            rendererStatusListener.onRendererThumbnailUpdated(uniqueID, filePath);
        }
    }

    @Override
    public void albumArtDownloadedNotify(String serverID, String contentID, String filePath) throws RemoteException {
        // The album-art path goes only to the listener; the thumbnail in ControllerInfo is set by
        // the other album-art and thumbnail callbacks, not here.
        HtcDLNAControllerStatusListener controllerStatusListener;

        synchronized (this) {
            controllerStatusListener = mControllerListener;
        }
        if (controllerStatusListener != null) {
            controllerStatusListener.onAlbumArtDownloaded(serverID, contentID, filePath);
        }
    }

    @Override
    public void serverThumbnailUpdateNotify(String uniqueID, String filePath) throws RemoteException {
        // Passed through to the server listener only; nothing is cached here.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onServerThumbnailUpdated(uniqueID, filePath);
        }

    }

    @Override
    public void contentThumbnailUpdateNotify(String serverID, String contentID, String filePath) throws RemoteException {
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onContentThumbnailUpdated(serverID, contentID, filePath);
        }

    }

    @Override
    public void contentAddedNotify(String serverID, String containerID, long startIndex, long lastIndex)
            throws RemoteException {
        // startIndex and lastIndex are passed on unchanged; no range check is done here.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onContentAdded(serverID, containerID, startIndex, lastIndex);
        }

    }

    @Override
    public void contentBrowsingDoneNotify(String serverID, String containerID, long startIndex, long lastIndex,
            boolean isComplete) throws RemoteException {
        // isComplete is passed through as-is, leaving it to the listener to decide whether more
        // browsing results will follow.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onContentBrowsingDone(serverID, containerID, startIndex, lastIndex, isComplete);
        }

    }

    @Override
    public void contentBrowsingErrorNotify(String serverID, String containerID, long startIndex, int errorID,
            String errorReason) throws RemoteException {
        // Browsing errors go only to the server listener and do not reach the controller listener
        // or the manager.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onContentBrowsingError(serverID, containerID, startIndex, errorID, errorReason);
        }

    }

    @Override
    public void contentUpdatedNotify(String containerID, long startIndex) throws RemoteException {
        // Unlike the other content callbacks, no server id is received or forwarded here, only the
        // container and start index.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onContentUpdated(containerID, startIndex);
        }

    }

    @Override
    public void imageDownloadedNotify(String serverID, String contentID, String filePath) throws RemoteException {
        // Forwarded only; the downloaded file path is not stored anywhere in this class.
        HtcDLNAServerStatusListener serverStatusListener;

        synchronized (this) {
            serverStatusListener = mServerListener;
        }
        if (serverStatusListener != null) {
            serverStatusListener.onImageDownloaded(serverID, contentID, filePath);
        }
    }

    /**
     * Holds the lock the callbacks use to read their listener. A callback that reads after reset()
     * returns finds null and skips its call. A callback that copied its listener earlier still
     * finishes with the old one. The mirror-output callback is not cleared here.
     */
    public synchronized void reset() {
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][Reset] in");
        mManager = null;
        mDiscoverRendererListener = null;
        mRendererListener = null;
        mServerListener = null;
        mControllerListener = null;
        mRendererList = null;
        Log.d(LOG_TAG, "[HtcDLNAMiddleLayerListener][Reset] out");
    }

    // /Audio Streaming related interface start.
    private HtcDLNAServiceManager.DMRMirrorOutputCallback mDMRMirrorOutputCallback;

    /**
     * Set notify call back object. Only one object will be processed.
     *
     * @param tDMRMirrorOutputCallback
     */
    public void setDMRMirrorOutputCallback(HtcDLNAServiceManager.DMRMirrorOutputCallback tDMRMirrorOutputCallback) {
        // Replaces any earlier callback. Passing null stops forwarding of the three mirror events
        // below.
        mDMRMirrorOutputCallback = tDMRMirrorOutputCallback;
    }

    @Override
    public void onDMRMirrorOn(int ret, String rendererID) {
        // ret and rendererID are passed through unchanged. The field is read without the lock, so
        // the value set most recently by setDMRMirrorOutputCallback is used.
        if (mDMRMirrorOutputCallback != null) {
            mDMRMirrorOutputCallback.onDMRMirrorOn(ret, rendererID);
        }
    }

    @Override
    public void onStartReadingPCMData(String rendererID) {
        // Forwarded only when a callback is set; otherwise the event is dropped silently, with no
        // log line.
        if (mDMRMirrorOutputCallback != null) {
            mDMRMirrorOutputCallback.onStartReadingPCMData(rendererID);
        }
    }

    @Override
    public void onStopReadingPCMData(int code, String rendererID) {
        // code is passed through unchanged to the callback; it is not interpreted or stored here.
        if (mDMRMirrorOutputCallback != null) {
            mDMRMirrorOutputCallback.onStopReadingPCMData(code, rendererID);
        }
    }
    // /Audio Streaming related interface end.
}
