/*
 * Checks that HDKIrData's constructor throws IllegalArgumentException for each out-of-range repeat
 * count, frequency and frame. It then checks the period it derives, and that converting to
 * HtcIrData and back keeps the repeat count and the frame.
 */
package com.htc.lib3.circontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.htc.htcircontrol.HtcIrData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDKIrDataTest {

    /**
     * fail() throws an AssertionError, which the IllegalArgumentException catch does not catch, so
     * an accepted value fails the test.
     */
    private static void refused(int repeat, int frequency, int[] frame) {
        try {
            new HDKIrData(repeat, frequency, frame);
            fail("accepted " + repeat + " " + frequency);
        } catch (IllegalArgumentException expected) {
            // out of what the blaster takes
        }
    }

    @Test
    public void onlyWhatTheBlasterTakesIsBuiltAndConvertedForIt() {
        // Repeat counts 0 and 256 are refused, as is frequency 23999; each other argument stays
        // valid so that only one limit is probed.
        refused(0, 38000, new int[] {1, 2});
        refused(256, 38000, new int[] {1, 2});
        refused(1, 23999, new int[] {1, 2});
        refused(1, 38000, new int[] {1, 2, 3});
        refused(1, 38000, new int[1018]);
        // 508 values of two bytes and 8 bytes of overhead make 1024 bytes: still taken
        int[] big = new int[508];
        java.util.Arrays.fill(big, 200);
        new HDKIrData(1, 38000, big);
        // 510 values take 510 × 2 + 8 = 1028 bytes, past 1024.
        big = java.util.Arrays.copyOf(big, 510);
        refused(1, 38000, big);

        // 3800 cycles at 38 kHz sent twice last 200 ms
        HDKIrData ir = new HDKIrData(2, 38000, new int[] {1900, 1900});
        // 1900 + 1900 = 3800 cycles; 3800 / 38000 Hz = 100 ms per send, and 2 repeats give 200.
        assertEquals(200, ir.getPeriod());
        // Cast to HtcIrData to read the repeat count the conversion carried over.
        HtcIrData device = (HtcIrData) ir.toHtcIrData();
        assertEquals(2, device.getRepeatCount());
        assertArrayEquals(new int[] {1900, 1900}, HDKIrData.fromHtcIrData(device).getFrame());
    }
}
