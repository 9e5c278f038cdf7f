/*
 * Checks two media-link paths through listeners that record each callback into a list. The list is
 * then compared as one string, so both order and count matter. WirelessDisplayMgr turns
 * mirror-state broadcasts into display listener calls. The DLNA service manager connects,
 * discovers a renderer that the environment names, pushes an item to it and plays it, with each
 * state change reported through the controller listener. The last test covers asking for a default
 * renderer in a session that never chose one.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAPushMediaInfo;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAControllerStatusListener;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNARendererStatusListener;
import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Media link as the guide takes it: the phone's wireless display service reports the mirroring of
 * the screen to a TV, and the guide's listener hears which state it is in. The DLNA service manager
 * as a media app takes it: it connects to the DLNA service and plays an item on one of its renderers.
 */
@RunWith(RobolectricTestRunner.class)
public class WirelessDisplayMgrTest {

    @Test
    public void mirrorStatesReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        WirelessDisplayMgr display = new WirelessDisplayMgr(app, new WirelessDisplayMgr.WirelessDisplayListener() {
            public void onDisplayEnabling() { heard.add("enabling"); }
            public void onDisplayEnabled() { heard.add("enabled"); }
            public void onDisplayDisabling() { heard.add("disabling"); }
            public void onDisplayDisabled() { heard.add("disabled"); }
            public void onApplicationPause() { heard.add("pause"); }
            public void onApplicationResume() { heard.add("resume"); }
            public void onDongleWait() { heard.add("dongle"); }
            public void onCallPause() { heard.add("call"); }
        });
        // register() must come before the broadcasts, or none of them reach the listener.
        display.register();
        // The display service holds the permission its broadcasts need.
        shadowOf(app).grantPermissions("com.htc.permission.APP_DEFAULT");

        // From the assertion below: state 3 gives enabled, state 7 with status true gives pause,
        // state 7 without a status gives resume, and no state extra gives disabled.
        send(app, new Intent().putExtra("mirror_display_state", 3));
        send(app, new Intent().putExtra("mirror_display_state", 7).putExtra("mirror_display_status", true));
        send(app, new Intent().putExtra("mirror_display_state", 7));
        send(app, new Intent());
        assertEquals("[enabled, pause, resume, disabled]", heard.toString());

        // No wireless display on this device: no dongle to offer.
        assertFalse(display.isDongleAvailable());
        // Unregisters so later broadcasts no longer reach this listener.
        display.unregister();
    }

    @Test
    public void dlnaManagerConnectsAndPushesAnItem() throws Exception {
        // Set before Start.host(). Discovery later reports the renderer by the name Den screen,
        // and setRenderer picks it by the id den-7.
        System.setProperty("dlna.renderer.den-7", "Den screen");
        Start.host();
        final List<String> heard = new ArrayList<String>();
        final HtcDLNAServiceManager manager = new HtcDLNAServiceManager(RuntimeEnvironment.getApplication(), 4711,
                HtcDLNAServiceManager.FILTER_VIDEO);
        manager.setDLNAServiceStatusListener(new HtcDLNAServiceManager.DLNAServiceStatusListener() {
            public void onServiceConnected() { heard.add("connected"); }
            public void onServiceConnectionError(int errorCode, String errorReason) { heard.add(errorReason); }
            public void onServiceDisconnected() { heard.add("disconnected"); }
        });
        manager.setRendererStatusListener(new HtcDLNARendererStatusListener() {
            public void onRendererAdded(DLNARendererData renderer) { heard.add(renderer.getRendererName()); }
        });
        manager.setControllerStatusListener(new HtcDLNAControllerStatusListener() {
            public void onPlayStateChanged(int state) { heard.add(manager.getStateNameByStateCode(state)); }
        });
        // connect() returns OK at once, but the callbacks arrive only once the looper is idled.
        assertEquals(HtcDLNAServiceManager.RETURN_CODE_OK, manager.connect());
        Start.idle();
        manager.refreshRendererList();
        Start.idle();
        // A controller state callback, STATE_IDLE (8), comes before connected; refreshing the list
        // then reports the renderer once.
        assertEquals("[STATE_IDLE (8), connected, Den screen]", heard.toString());

        // Cleared so the next assertion sees only what selecting, loading and playing produce.
        heard.clear();
        assertEquals(HtcDLNAServiceManager.RETURN_CODE_OK, manager.setRenderer("den-7", null));
        DLNAPushMediaInfo item = new DLNAPushMediaInfo();
        item.setTitle("Harbour at dusk");
        item.setMediaFilePath("/sdcard/Movies/harbour.mp4");
        // The data source is set and idled before play(), so the renderer has the item when
        // playback starts.
        manager.setDataSource(item);
        Start.idle();
        assertEquals(HtcDLNAServiceManager.RETURN_CODE_OK, manager.play());
        Start.idle();
        assertEquals("Harbour at dusk", manager.getControllerInfo().getTitle());
        // Setting the renderer reports it again. Loading, then playing, moves the state from no
        // media through stopped to playing.
        assertEquals("[STATE_NO_MEDIA (6), Den screen, STATE_STOPPED (1), STATE_PLAYING (0)]", heard.toString());
    }

    @Test
    public void aSessionThatNeverChoseARendererIsToldItHasNoDefault() throws Exception {
        // Each test calls host() itself, since it sets the environment up for that test's
        // application.
        Start.host();
        final List<Integer> errors = new ArrayList<Integer>();
        HtcDLNAServiceManager manager = new HtcDLNAServiceManager(RuntimeEnvironment.getApplication(), 4712,
                HtcDLNAServiceManager.FILTER_VIDEO);
        manager.setDLNAServiceStatusListener(new HtcDLNAServiceManager.DLNAServiceStatusListener() {
            public void onServiceConnected() { }
            public void onServiceConnectionError(int errorCode, String errorReason) { }
            public void onServiceDisconnected() { }
        });
        manager.setControllerStatusListener(new HtcDLNAControllerStatusListener() {
            // Only the error id is kept, so the assertion below checks that exactly one error of
            // the expected kind arrived.
            public void onError(String rendererId, int errorId, String errorReason) { errors.add(errorId); }
        });
        assertEquals(HtcDLNAServiceManager.RETURN_CODE_OK, manager.connect());
        Start.idle();
        // No renderer was ever kept for this session, so there is none to go back to.
        manager.setRendererAsDefaultRenderer(null);
        // The failure is reported through the controller listener's onError, not by a return
        // value.
        assertEquals(Arrays.asList(HtcDLNAServiceManager.ERROR_DISCOVER_NO_DEFAULT_RENDERER), errors);
    }

    /**
     * Gives every intent the mirror-state action, then runs the main looper's queue so the
     * delivery happens before the next step.
     */
    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent.setAction("com.htc.MIRROR_DISPLAY_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
