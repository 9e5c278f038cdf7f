/*
 * Walks the first-run remote setup screen by screen, then checks what it stored, both in memory
 * through PeelUtils and in the IR provider. LearnKeyTest shares the static helpers. tapAndFollow
 * clicks a view and builds the activity that the click started, follow waits for that start, and
 * testKey presses Test key and waits for Next to turn on. Each step must get the screen returned
 * by the previous one, since the next click is made on it.
 */
package com.htc.tiber2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrData;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Start;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSetupTest {

    /** Taps the view and opens the activity that the tap started, as Android would. */
    public static Activity tapAndFollow(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // follow reads the started intent from this activity's shadow, so the tap has to be made
        // on the same activity that is passed in.
        return follow(activity);
    }

    /** Taps Test key and waits until Next is enabled, once the key has gone out. */
    public static void testKey(Activity screen) throws Exception {
        screen.findViewById(R.id.button_testkey).performClick();
        // Polls at most ten idle rounds; if Next is still off after them the method returns
        // anyway, and the caller's next tap finds Next disabled.
        for (int i = 0; i < 10 && !screen.findViewById(R.id.button_next).isEnabled(); i++) {
            Start.idle();
        }
    }

    /** Opens the activity that the given one starts. */
    public static Activity follow(Activity activity) throws Exception {
        Intent next = null;
        // downloads from the code server run in the background: wait for the next screen
        for (int i = 0; i < 10 && next == null; i++) {
            Start.idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // If nothing was started within ten rounds, next is still null and this line throws,
        // failing the test at the screen that did not move on. The class named in the intent is
        // loaded by reflection and built with that intent, so its extras reach the new screen.
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Three more rounds let work that the new screen queues while starting up finish before
        // the caller looks at it.
        for (int i = 0; i < 3; i++) {
            Start.idle();
        }
        return started;
    }

    @Test
    public void firstRunGuideSetsUpATvWhosePowerKeyWasTested() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        Activity screen = Robolectric.buildActivity(SetupRemoteIntro.class).setup().get();
        Start.idle();
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(NameRemoteActivity.class, screen.getClass());
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(SelectDevicesActivity.class, screen.getClass());
        // the brand list comes from the IR code server: the top brand is checked
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(CreateDeviceActivity.class, screen.getClass());
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(SetupDeviceIntro.class, screen.getClass());
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(SetupKey2Activity.class, screen.getClass());
        // the answer to the question is taken once the key has gone out
        testKey(screen);
        screen = tapAndFollow(screen, R.id.button_next);
        assertEquals(StartDeviceDialogActivity.class, screen.getClass());

        // Each Next took the offered default, so the room keeps its default name and holds exactly
        // one device.
        assertEquals("My room 1", utils.getRoom(utils.getActivateRoomId()).getName());
        List<Device> devices = utils.getRoomDevices(utils.getActivateRoomId());
        assertEquals(1, devices.size());
        Device tv = devices.get(0);
        assertEquals(Definition.DeviceType.TELEVISION, tv.getType());
        assertEquals("Acme", tv.getBrandName());
        // the frame that was tried is the stored power key of the chosen codeset
        List<HtcIrData> sent = CIRControlService.sent();
        // Exactly one frame went out, the one from the single Test key press.
        assertEquals(1, sent.size());
        int[] stored = Base64Tool.decodeToIntArray(
                tv.getKeymapArray().get(Definition.htcKey.POWER_TOGGLE.ordinal()).get(0).getIr_data());
        // The decoded ir_data has the frequency at index 0, a second header value at index 1 and
        // the frame from index 2, so both parts are compared with what was sent.
        assertEquals(sent.get(0).getFrequency(), stored[0]);
        assertArrayEquals(sent.get(0).getFrame(), Arrays.copyOfRange(stored, 2, stored.length));
        // Only one codeset is still matched for the device once setup ends.
        assertEquals(1, tv.matchCodesets().size());
    }

    @Test
    public void theSetUpTvIsStoredInTheProviderAndComesBackAfterAReload() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        Activity screen = Robolectric.buildActivity(SetupRemoteIntro.class).setup().get();
        Start.idle();
        // intro, room name, devices, brand and device intro, each taken as offered
        for (int i = 0; i < 5; i++) {
            screen = tapAndFollow(screen, R.id.button_next);
        }
        testKey(screen);
        // The returned screen is not needed; the tap is made so that setup finishes and the device
        // is saved.
        tapAndFollow(screen, R.id.button_next);
        Device tv = utils.getRoomDevices(utils.getActivateRoomId()).get(0);
        String codeset = tv.matchCodesets().iterator().next();
        int keys = tv.getKeymapArray().size();

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only one device row may exist, so its _id is the key used to filter the codeset and
        // keymap tables below.
        Cursor device = resolver.query(IRProvider.CONTENT_URI_DEVICE, new String[] {"_id", "codeset"}, null, null, null);
        assertEquals(1, device.getCount());
        device.moveToFirst();
        String[] id = {device.getString(0)};
        assertEquals(codeset, device.getString(1));
        device.close();
        Cursor codesets = resolver.query(IRProvider.CONTENT_URI_CODESET_MAP, new String[] {"codeset"}, "device_id = ?", id, null);
        codesets.moveToFirst();
        assertEquals(codeset, codesets.getString(0));
        codesets.close();
        Cursor keymap = resolver.query(IRProvider.CONTENT_URI_KEYMAP, new String[] {"func_id"}, "device_id = ?", id, null);
        // The keymap row count must equal the size of the in-memory keymap array captured before.
        assertEquals(keys, keymap.getCount());
        keymap.close();

        // The reload broadcast is handled during the idle before loadDB reads the rooms again, and
        // the asserts then compare the fresh Device with the values captured earlier.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Definition.ACTION_NEED_RELOAD_DB));
        Start.idle();
        utils.loadDB();
        List<Device> reloaded = utils.getRoomDevices(utils.getActivateRoomId());
        assertEquals(1, reloaded.size());
        assertEquals(tv.getBrandName(), reloaded.get(0).getBrandName());
        assertEquals(keys, reloaded.get(0).getKeymapArray().size());
        assertEquals(codeset, reloaded.get(0).matchCodesets().iterator().next());
    }
}
