/*
 * Checks that the Gson instance from GsonUtils turns an Intent into JSON and back while keeping
 * its int, long and string-array extras.
 */
package com.htc.sphere.intent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    @Test
    public void anIntentsNumberAndArrayExtrasComeBackFromItsJson() {
        Intent intent = new Intent("com.htc.videohub.PLAY");
        intent.putExtra("position", 42);
        intent.putExtra("published", 1400000000000L);
        intent.putExtra("tags", new String[] {"news", null, "sports"});

        Gson gson = GsonUtils.getGson();
        Intent read = gson.fromJson(gson.toJson(intent, Intent.class), Intent.class);

        assertEquals(42, read.getIntExtra("position", 0));
        assertEquals(1400000000000L, read.getLongExtra("published", 0));
        // The null in the middle of the tags array does not survive the round trip, so the array
        // read back has two entries, not three.
        assertArrayEquals(new String[] {"news", "sports"}, read.getStringArrayExtra("tags"));
    }
}
