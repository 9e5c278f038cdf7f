/*
 * Builds ControllerActivity over rooms stored through RemoteFixture and the IR provider, clicks
 * its buttons across tabs, and checks the frames CIRControlService recorded, in order. Each test
 * starts with RemoteFixture.fresh(), so no room or device from an earlier test is cached, and
 * calls Start.idle() after each action so the send finishes before the next click. The last test
 * follows the guide notification's intents through the forwarding activity to the controller.
 */
package com.htc.tiber2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrData;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.engine.NotificationManager;
import com.htc.videohub.ui.IrIntentForwardingActivity;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.Start;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerActivityTest {

    @Test
    public void keysOfTheChannelAndNumberTabsSendTheStoredIrFrames() throws Exception {
        RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Living room", htcKey.VOLUME_UP, htcKey.DIGIT_1);
        // setup() takes the activity through create, start and resume; the idle after it lets the
        // room and keys finish loading.
        ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        Start.idle();

        // the TV has no channel keys, so their buttons are off
        assertFalse(controller.findViewById(R.id.btn_ch_up).isEnabled());
        // VOLUME_UP is stored, so this click sends the first frame.
        controller.findViewById(R.id.btn_vol_up).performClick();
        Start.idle();
        ((TabHost) controller.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabManager.Tab2Name);
        Start.idle();
        controller.findViewById(R.id.btn_1).performClick();
        Start.idle();

        List<HtcIrData> sent = CIRControlService.sent();
        // One frame for volume up and one for digit 1. The disabled channel button is never
        // clicked and adds nothing.
        assertEquals(2, sent.size());
        for (HtcIrData ir : sent) {
            assertEquals(38000, ir.getFrequency());
            assertArrayEquals(RemoteFixture.FRAME, ir.getFrame());
        }
    }

    @Test
    public void powerCursorAndCustomButtonsSendTheFramesOfTheirDevices() throws Exception {
        RemoteFixture.fresh();
        long tv = RemoteFixture.storeRoomWithTv("Lounge", htcKey.POWER_TOGGLE, htcKey.INPUT_TOGGLE,
                htcKey.NAVIGATION_UP, htcKey.NAVIGATION_DOWN, htcKey.NAVIGATION_LEFT, htcKey.NAVIGATION_RIGHT,
                htcKey.MENU_ENTER);
        // a set-top box of another brand in the TV's room, and a custom button learned on the TV
        int[] boxFrame = {342, 171, 21, 21, 21, 64, 21, 1519};
        int[] gameFrame = {342, 85, 21, 1519};
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The fixture returns only the TV's id, so its room id is read back from the device row.
        Cursor tvRow = resolver.query(IRProvider.CONTENT_URI_DEVICE, new String[] {"room_id"}, "_id = ?",
                new String[] {Long.toString(tv)}, null);
        tvRow.moveToFirst();
        ContentValues box = new ContentValues();
        box.put("name", "Box");
        box.put("brand_name", "Other");
        // The value is read before the cursor is closed below.
        box.put("room_id", tvRow.getLong(0));
        box.put("type", DeviceType.STB.ordinal());
        tvRow.close();
        long boxId = ContentUris.parseId(resolver.insert(IRProvider.CONTENT_URI_DEVICE, box));
        // The box has POWER_TOGGLE and NAVIGATION_UP, keys the TV has too, so the recorded frame
        // shows which device each button picked.
        for (htcKey key : new htcKey[] {htcKey.POWER_TOGGLE, htcKey.NAVIGATION_UP}) {
            ContentValues map = new ContentValues();
            map.put("device_id", boxId);
            map.put("func_id", key.ordinal());
            map.put("ir_data", Base64Tool.encodeBase64(38000, 1, boxFrame));
            resolver.insert(IRProvider.CONTENT_URI_KEYMAP, map);
        }
        ContentValues custom = new ContentValues();
        custom.put("device_id", tv);
        // An input keymap row on the TV; "Game" is the label the fifth tab shows and the test
        // taps.
        custom.put("type", DeviceType.TELEVISION.ordinal());
        custom.put("input_id", 1);
        custom.put("input_name", "Game");
        custom.put("ir_data", Base64Tool.encodeBase64(38000, 1, gameFrame));
        resolver.insert(IRProvider.CONTENT_URI_INPUT_KEYMAP, custom);
        ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        Start.idle();
        TabHost tabs = (TabHost) controller.findViewById(android.R.id.tabhost);

        // the first tab's pad sends the room's navigation key, which is the box's
        Screens.click(controller, R.id.ib_cursor_up);
        tabs.setCurrentTabByTag(TabManager.Tab3Name);
        Start.idle();
        ViewGroup rows = (ViewGroup) controller.findViewById(R.id.main_layout);
        // On the third tab, row 0 is the TV and row 1 the box, as the expected frames show.
        View tvPower = rows.getChildAt(0);
        // TV power and TV input give the second and third frames; the TV pad after the input
        // switch gives the fourth.
        tvPower.findViewById(R.id.on).performClick();
        Start.idle();
        tvPower.findViewById(R.id.input).performClick();
        Start.idle();
        // after the input switch the TV's own pad is on
        assertTrue(tvPower.findViewById(R.id.ib_cursor_up).isEnabled());
        tvPower.findViewById(R.id.ib_cursor_up).performClick();
        Start.idle();
        rows.getChildAt(1).findViewById(R.id.on).performClick();
        Start.idle();
        tabs.setCurrentTabByTag(TabManager.Tab5Name);
        Start.idle();
        Screens.tap(controller, "Game");

        StringBuilder frames = new StringBuilder();
        for (HtcIrData ir : CIRControlService.sent()) {
            frames.append(Arrays.toString(ir.getFrame()));
        }
        String tvFrame = Arrays.toString(RemoteFixture.FRAME);
        // Expected order: pad (box), TV power, TV input, TV pad, box power, then the learned Game
        // button.
        assertEquals(Arrays.toString(boxFrame) + tvFrame + tvFrame + tvFrame + Arrays.toString(boxFrame)
                + Arrays.toString(gameFrame), frames.toString());
    }

    @Test
    public void theRemoteAndPowerButtonsOfTheGuideOpenTheController() throws Exception {
        RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Lounge", htcKey.POWER_TOGGLE);
        Application app = RuntimeEnvironment.getApplication();
        for (String launch : new String[] {"LaunchController", "LaunchPower"}) {
            // the guide notification's Remote and Power buttons
            Intent button = new Intent(NotificationManager.IR_FORWARD_INTENT_ACTION).putExtra(launch, true);
            Activity forwarder = Screens.open(resolved(app, button));
            assertTrue(forwarder instanceof IrIntentForwardingActivity);
            // The forwarder's next started intent is resolved and opened, and it must land on the
            // controller.
            assertTrue(Screens.open(resolved(app, shadowOf(forwarder).getNextStartedActivity())) instanceof ControllerActivity);
        }
    }

    /**
     * Makes the intent explicit by resolving it against the manifest with MATCH_DEFAULT_ONLY. If
     * no activity matches, resolveActivity yields null and this throws.
     */
    private static Intent resolved(Application app, Intent intent) {
        return intent.setClassName(app, app.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
