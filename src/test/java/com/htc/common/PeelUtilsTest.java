/*
 * Robolectric tests of PeelUtils, each starting from a fresh fixture. They cover parsing codeset
 * JSON into the frames that are sent, brand lists, room rules and cleanup, sending a channel as
 * digit keys, and a learning run that times out. The private parser is reached through
 * ReflectionHelpers, sent IR is read back from CIRControlService, and Start.idle runs queued work
 * between steps.
 */
package com.htc.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.videohub.ui.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PeelUtilsTest {

    /**
     * Builds one key of a codeset. The funId also serves as UES, the name as binaryIR, and the ir
     * fragment adds the fields of its repeat type.
     */
    private static String key(String name, String id, String ir) {
        return "{\"funName\":\"" + name + "\",\"funId\":\"" + id + "\",\"UES\":\"" + id + "\",\"displayName\":\"" + name
                + "\",\"rank\":\"1\",\"binaryIR\":\"" + name + "\",\"ir\":{\"frequency\":\"38000\"," + ir + "}}";
    }

    private static int[] sent(PeelUtils.KeyIrData key, int frame) {
        // Decodes the Base64 form of one frame back to ints, so it can be compared with an
        // expected array.
        return Base64Tool.decodeToIntArray(key.encodedIR(frame));
    }

    @Test
    public void codesetsOfEachRepeatTypeBecomeTheFramesThatAreSent() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        String json = "{\"codesets\":[{\"codesetid\":\"9\",\"rank\":\"1\",\"keys\":["
                + key("Power", "23", "\"type\":\"Full_Repeat\",\"repeatcount\":\"2\",\"mainframe\":\"10 20 30 40\"") + ","
                + key("Mute", "12", "\"type\":\"Partial_Repeat\",\"repeatcount\":\"2\",\"mainframe\":\"10 20\",\"repeatframe\":\"5 6\"") + ","
                + key("Input", "25", "\"type\":\"Toggle\",\"repeatcount\":\"1\",\"toggleframe1\":\"1 2\",\"toggleframe2\":\"3 4\"") + "]}]}";
        PeelUtils.Codeset[] codesets = ReflectionHelpers.callInstanceMethod(utils, "handleAllIrDataWithJackson",
                ClassParameter.from(String.class, json));
        assertEquals("9", codesets[0].codesetId());
        PeelUtils.KeyIrData[] keys = codesets[0].irData();
        assertEquals(23, keys[0].functionId());
        // The pattern joins the name and the repeat count, so Power with repeatcount 2 gives
        // "Power-2".
        assertEquals("Power-2", keys[0].pattern());
        // [frequency, repeat count, frame...]: a partial repeat is unrolled and sent once
        assertArrayEquals(new int[] {38000, 2, 10, 20, 30, 40}, sent(keys[0], 0));
        // The partial repeat becomes the main frame 10 20 followed by the repeat frame twice, once
        // for each of its 2 repeats.
        assertArrayEquals(new int[] {38000, 1, 10, 20, 5, 6, 5, 6}, sent(keys[1], 0));
        assertEquals(2, keys[2].numFrameData());
        // A toggle key has two frames, and frame 1 is toggleframe2; a full-repeat key has only one
        // frame, so asking for its frame 1 gives null.
        assertArrayEquals(new int[] {38000, 1, 3, 4}, sent(keys[2], 1));
        assertNull(keys[0].encodedIR(1));
        // a codeset without keys is not a codeset
        assertNull(ReflectionHelpers.callInstanceMethod(utils, "handleAllIrDataWithJackson",
                ClassParameter.from(String.class, "{\"codesets\":[{\"codesetid\":\"9\",\"rank\":\"1\",\"keys\":[]}]}")));
    }

    @Test
    public void brandsAreRankedForTheTopListAndNamedForTheWholeList() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        assertEquals(Arrays.asList("Acme"), utils.getTopBrands(DeviceType.TELEVISION, 1));
        assertEquals(Arrays.asList("Acme", "Brightview"), utils.getAllBrands(DeviceType.TELEVISION));
        // A count of 0 and an UNKNOWN device type both give null rather than an empty list.
        assertNull(utils.getTopBrands(DeviceType.TELEVISION, 0));
        assertNull(utils.getTopBrands(DeviceType.UNKNOWN, 5));
        // Asking for more brands than exist returns only those that exist.
        assertEquals(Arrays.asList("Sonorus"), utils.getTopBrands(DeviceType.AVR, 5));
    }

    @Test
    public void roomsNeedANameAndAnUnusedId() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        long den = utils.addRoom("Den", -1);
        assertTrue(den > 0);
        // The first room added becomes the active room.
        assertEquals(den, utils.getActivateRoomId());
        // A blank name gives -2 and an id already in use gives -3; neither call adds a room, so
        // only one room remains.
        assertEquals(-2L, utils.addRoom("   ", -1));
        assertEquals(-3L, utils.checkRoomBeforeAddRoom("Kitchen", den));
        assertEquals(1, utils.getRooms().size());
    }

    @Test
    public void aRoomLeftHalfSetUpGivesWayToOneThatIsSetUp() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        long kitchen = utils.addRoom("Kitchen", -1);
        long den = utils.addRoom("Den", -1);
        utils.getRoom(den).setSetupComplete(Room.STATUS_SETUP_COMPLETE);
        // the kitchen's setup was left unfinished while it was the active room
        utils.activateRoom(kitchen);
        // Validation drops the unfinished kitchen, even though it was active, and makes the set-up
        // den the active room.
        assertTrue(utils.validateRooms());
        assertNull(utils.getRoom(kitchen));
        assertEquals(den, utils.getActivateRoomId());
    }

    @Test
    public void aChannelIsSentDigitByDigitOnlyWhenEveryDigitIsKnown() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Den", htcKey.DIGIT_1, htcKey.CHANNEL_ENTER);
        utils.loadDB();
        // Only digit 1 and enter are stored for the TV, so "12" is refused and the missing DIGIT_2
        // is returned instead.
        assertEquals(new ArrayList<htcKey>(Arrays.asList(htcKey.DIGIT_2)), utils.SetChannel("12", "News", false));
        // A channel string with a non-digit character gives null.
        assertNull(utils.SetChannel("1a", null, false));
        assertNull(utils.SetChannel(1, false));
        // Runs queued work so the sends reach CIRControlService before they are counted.
        for (int i = 0; i < 3; i++) {
            Start.idle();
        }
        // digit 1 then enter
        assertEquals(2, CIRControlService.sent().size());
    }

    @Test
    public void aLearningThatHearsNothingEndsInATimeout() throws Exception {
        final PeelUtils utils = RemoteFixture.fresh();
        RemoteFixture.storeRoomWithTv("Den");
        utils.loadDB();
        final AtomicReference<Definition.CIRStatusError> result = new AtomicReference<Definition.CIRStatusError>();
        final Device tv = utils.getRoomDevices(utils.getActivateRoomId()).get(0);
        final PeelUtils.OnLearnKeyListener listener = new PeelUtils.OnLearnKeyListener() {
            @Override
            public void onLearnKeyResult(Definition.CIRStatusError status) {
                result.set(status);
            }
        };
        // learning is started off the main thread, as the learning screen does
        new Thread() {
            @Override
            public void run() {
                utils.learnKey(htcKey.MUTE, utils.getActivateRoomId(), tv.getId(), 1, listener);
            }
        }.start();
        // Idles the main thread up to five times, stopping as soon as the listener has reported.
        for (int i = 0; i < 5 && result.get() == null; i++) {
            Start.idle();
        }
        assertEquals(Definition.CIRStatusError.CIR_LEARNING_TIMEOUT, result.get());
        // A learning run that timed out leaves no MUTE key stored for the TV.
        assertTrue(!utils.hasKey(htcKey.MUTE, tv));
    }
}
