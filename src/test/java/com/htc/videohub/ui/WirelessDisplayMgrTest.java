package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Media link as the guide takes it: the phone's wireless display service reports the mirroring of
 * the screen to a TV, and the guide's listener hears which state it is in.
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
        display.register();
        // The display service holds the permission its broadcasts need.
        shadowOf(app).grantPermissions("com.htc.permission.APP_DEFAULT");

        send(app, new Intent().putExtra("mirror_display_state", 3));
        send(app, new Intent().putExtra("mirror_display_state", 7).putExtra("mirror_display_status", true));
        send(app, new Intent().putExtra("mirror_display_state", 7));
        send(app, new Intent());
        assertEquals("[enabled, pause, resume, disabled]", heard.toString());

        // No wireless display on this device: no dongle to offer.
        assertFalse(display.isDongleAvailable());
        display.unregister();
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent.setAction("com.htc.MIRROR_DISPLAY_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
