/*
 * A started service that runs media link as a chain of callbacks. connect() leads to
 * onServiceConnected, which refreshes the renderers. The first list that arrives with no renderer
 * chosen selects its first entry, and onConnected then pushes the intent's data URI as the item.
 * Every play-state change is printed, and a stop calls play(). All listeners share the manager
 * field, which is set before connect, so every callback can use it. onBind returns null, so the
 * service can only be started, not bound.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAPushMediaInfo;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;

/**
 * A caller's part of media link, as an app that plays media on a TV takes it, for Start
 * (-Dstart=com.htc.lib3.medialinksharedmodule.medialinkhd.MediaLinkCaller -Ddata=MEDIA): creates
 * HtcDLNAServiceManager, connects, lists the renderers, pushes the media item -Ddata names to the
 * first one, plays it, and prints what comes back.
 */
public class MediaLinkCaller extends Service {

    private HtcDLNAServiceManager manager;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // A CookieException from the session cookie is rethrown unchecked, so the start fails
            // instead of running without a manager.
            manager = new HtcDLNAServiceManager(this, HtcDLNAServiceManager.generateNewSessionCookie(this),
                    HtcDLNAServiceManager.FILTER_VIDEO);
        } catch (CookieException e) {
            throw new IllegalStateException(e);
        }
        // All three listeners are registered before connect(), so no callback arrives without a
        // handler.
        manager.setDLNAServiceStatusListener(new HtcDLNAServiceManager.DLNAServiceStatusListener() {
            public void onServiceConnected() {
                System.out.println("connected to the DLNA service");
                manager.refreshRendererList();
            }

            public void onServiceConnectionError(int errorCode, String errorReason) {
                System.out.println("connection error: " + errorReason);
            }

            public void onServiceDisconnected() {
                System.out.println("disconnected");
            }
        });
        manager.setRendererStatusListener(new HtcDLNARendererStatusListener() {
            @Override
            public void onRendererListUpdateNotify(DLNARendererData[] renderers) {
                // Once a renderer is chosen, later list updates are ignored, so the selection
                // happens only once.
                if (manager.getRendererId() == null) {
                    for (DLNARendererData renderer : renderers) {
                        System.out.println("renderer " + renderer.getRendererId() + " \"" + renderer.getRendererName() + "\"");
                    }
                    // An empty list selects nothing; the flow waits for a later update.
                    if (renderers.length > 0) {
                        manager.setRenderer(renderers[0].getRendererId(), null);
                    }
                }
            }

            @Override
            public void onConnected(String rendererId, String rendererName) {
                System.out.println("pushing " + intent.getData() + " to \"" + rendererName + "\"");
                DLNAPushMediaInfo item = new DLNAPushMediaInfo();
                // The title is the URI's last path segment. The intent must carry data, or this
                // line throws NullPointerException.
                item.setTitle(intent.getData().getLastPathSegment());
                item.setMediaFilePath(String.valueOf(intent.getData()));
                manager.setDataSource(item);
            }
        });
        manager.setControllerStatusListener(new HtcDLNAControllerStatusListener() {
            @Override
            public void onPlayStateChanged(int state) {
                HtcDLNAServiceManager.ControllerInfo info = manager.getControllerInfo();
                // Content details are appended only when a current content ID exists.
                System.out.println("state " + manager.getStateNameByStateCode(state) + (info.getCurContentID() == null ? ""
                        : ": " + info.getCurContentID() + " \"" + info.getTitle() + "\" on \"" + info.getRendererName() + "\""));
                // Any report of STATE_STOPPED calls play(); this is how playback of the pushed
                // item gets going.
                if (state == HtcDLNAServiceManager.STATE_STOPPED) {
                    manager.play();
                }
            }
        });
        manager.connect();
        // START_NOT_STICKY: the system does not restart the service with a null intent, which
        // onConnected could not handle.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
