/*
 * Drives the IR-learning and input-selection screens under Robolectric against a database that
 * RemoteFixture resets and fills with one room holding a TV. Each test loads that database into
 * PeelUtils, starts a screen with the room and device ids as extras, and runs the main looper with
 * Start.idle. It then checks what CIRControlService recorded as sent, or what the stored keymap
 * and the list adapters hold. The two hidden-input tests depend on a shared-preferences file that
 * the edit screen writes and the input screen reads.
 */
package com.htc.tiber2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrData;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Start;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LearnKeyTest {

    @Test
    public void learnedPowerKeyIsTriedAndKeptForTheDevice() throws Exception {
        // fresh() resets the stored data first, so the room stored next is the only one and
        // getActivateRoomId below returns it.
        PeelUtils utils = RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Den");
        // loadDB runs only after the room is stored, so getActivateRoomId and getRoomDevices read
        // the new room and its TV.
        utils.loadDB();
        long room = utils.getActivateRoomId();
        Device tv = utils.getRoomDevices(room).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnPowerButtonTypeActivity.class)
                .putExtra("RoomID", room).putExtra("DeviceID", tv.getId());
        Activity screen = Robolectric.buildActivity(LearnPowerButtonTypeActivity.class, intent).setup().get();
        Start.idle();
        // the power toggle is the first choice: learning starts at once
        screen = RemoteSetupTest.tapAndFollow(screen, R.id.button_next);
        assertEquals(ManualSetupLearnKeyActivity.class, screen.getClass());
        // These eight durations are reported as learned at 36000 Hz, and the same array must come
        // back in the frame sent when the key is tried and in the stored keymap.
        int[] learned = {342, 171, 21, 21, 21, 64, 21, 1519};
        // Delivering an IR frame through the service is expected to move the learn screen on to
        // the confirm screen, which follow then picks up.
        CIRControlService.receive(new HtcIrData(1, 36000, learned));
        screen = RemoteSetupTest.follow(screen);
        assertEquals(ManualSetupLearnKeyConfirmActivity.class, screen.getClass());
        // testKey sends the learned code before it is saved, and that send is what sent().get(0)
        // checks below.
        RemoteSetupTest.testKey(screen);
        screen.findViewById(R.id.button_next).performClick();
        Start.idle();

        HtcIrData tried = CIRControlService.sent().get(0);
        assertEquals(36000, tried.getFrequency());
        assertArrayEquals(learned, tried.getFrame());
        assertTrue(utils.hasKey(htcKey.POWER_TOGGLE, tv));
        // The stored ir_data decodes to an int array whose first two entries come before the
        // frame, so only the part from index 2 onward is compared with the learned durations.
        int[] kept = Base64Tool.decodeToIntArray(tv.getKeymapArray().get(htcKey.POWER_TOGGLE.ordinal()).get(0).getIr_data());
        assertArrayEquals(learned, Arrays.copyOfRange(kept, 2, kept.length));
    }

    @Test
    public void theInputShownOnARowIsTheOneSentWhenAnEarlierInputIsHidden() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        long tvId = RemoteFixture.storeRoomWithTv("Den");
        // The two frames differ only at index 3 (21 against 64), so the frame that is sent shows
        // which input was chosen.
        int[][] frames = {{342, 171, 21, 21, 21, 1519}, {342, 171, 21, 64, 21, 1519}};
        for (int i = 0; i < frames.length; i++) {
            ContentValues input = new ContentValues();
            input.put("device_id", tvId);
            input.put("input_id", i + 1);
            input.put("input_name", "HDMI " + (i + 1));
            input.put("ues_id", 0);
            input.put("peel_func_id", 0);
            input.put("ir_data", Base64Tool.encodeBase64(38000, 1, frames[i]));
            RuntimeEnvironment.getApplication().getContentResolver().insert(IRProvider.CONTENT_URI_INPUT_KEYMAP, input);
        }
        utils.loadDB();
        long room = utils.getActivateRoomId();
        // The room and device ids read here form the preference key below; for example, room 1 and
        // device 5 give "1_5_0", and the test takes the trailing 0 to mean HDMI 1.
        Device tv = utils.getRoomDevices(room).get(0);
        // HDMI 1 is hidden in the edit screen, so HDMI 2 is the first row
        RuntimeEnvironment.getApplication().getSharedPreferences("com.htc.tiber2_learnInputDiscreteEdit", Context.MODE_PRIVATE)
                .edit().putBoolean(room + "_" + tv.getId() + "_0", true).commit();
        // With sendMode set, a tap on a row is expected to send that input's IR frame, which the
        // test reads back from CIRControlService.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnInputDiscreteActivity.class)
                .putExtra("RoomID", room).putExtra("DeviceID", tv.getId()).putExtra("sendMode", true);
        Activity screen = Robolectric.buildActivity(LearnInputDiscreteActivity.class, intent).setup().get();
        Start.idle();
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals("HDMI 2", list.getAdapter().getItem(0));
        // Position 0 must send frames[1], because the visible row position has to map past the
        // hidden HDMI 1 to HDMI 2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Start.idle();

        assertArrayEquals(frames[1], CIRControlService.sent().get(0).getFrame());
    }

    @Test
    public void hidingAnInputOfOneDeviceLeavesTheSameRowShownForAnotherDeviceInTheRoom() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        long tvId = RemoteFixture.storeRoomWithTv("Den");
        // The TV's room id is read back from the provider so that the set-top box stored next goes
        // into the same room.
        Cursor rooms = RuntimeEnvironment.getApplication().getContentResolver().query(IRProvider.CONTENT_URI_ROOM, null, null, null, null);
        rooms.moveToFirst();
        ContentValues box = new ContentValues();
        box.put("name", "Acme Box");
        box.put("brand_name", "Acme");
        box.put("room_id", rooms.getLong(rooms.getColumnIndex("_id")));
        box.put("type", Definition.DeviceType.STB.ordinal());
        rooms.close();
        long boxId = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(IRProvider.CONTENT_URI_DEVICE, box));
        // Both devices get an input with the same id, name and frame, so only a per-device key can
        // keep the TV's hidden flag from applying to the box.
        for (long deviceId : new long[] {tvId, boxId}) {
            ContentValues input = new ContentValues();
            input.put("device_id", deviceId);
            input.put("input_id", 1);
            input.put("input_name", "HDMI 1");
            input.put("ues_id", 0);
            input.put("peel_func_id", 0);
            input.put("ir_data", Base64Tool.encodeBase64(38000, 1, RemoteFixture.FRAME));
            RuntimeEnvironment.getApplication().getContentResolver().insert(IRProvider.CONTENT_URI_INPUT_KEYMAP, input);
        }
        utils.loadDB();
        long room = utils.getActivateRoomId();
        // HDMI 1 of the TV is hidden and saved in the edit screen
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), LearnInputDiscreteEditActivity.class)
                .putExtra("RoomID", room).putExtra("DeviceID", (int) tvId);
        Activity screen = Robolectric.buildActivity(LearnInputDiscreteEditActivity.class, edit).setup().get();
        Start.idle();
        // The second child of the first row is taken as its checkbox; checking it marks HDMI 1 of
        // the TV as hidden.
        HtcListItem row = (HtcListItem) ((LinearLayout) screen.findViewById(R.id.listlayout)).getChildAt(0);
        ((HtcCheckBox) row.getChildAt(1)).setChecked(true);
        // Saving opens an HtcAlertDialog, and its positive button commits the change before the
        // box's screen is opened.
        screen.findViewById(R.id.button_next).performClick();
        ((HtcAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnInputDiscreteActivity.class)
                .putExtra("RoomID", room).putExtra("DeviceID", (int) boxId).putExtra("sendMode", true);
        ListView list = (ListView) Robolectric.buildActivity(LearnInputDiscreteActivity.class, intent).setup().get().findViewById(R.id.list);
        Start.idle();
        // The box still lists its single input, so the flag saved for the TV did not hide the
        // box's row at the same position.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("HDMI 1", list.getAdapter().getItem(0));
    }
}
