/*
 * Reads and writes the IR provider through the application's ContentResolver. Rows stored by
 * RemoteFixture come back in id order, update and delete return the number of rows they changed,
 * and a URI that names no known table is refused.
 */
package com.htc.tiberprovider2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.htc.common.Definition.htcKey;
import com.htc.common.RemoteFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IRProviderTest {

    /**
     * One resolver per test instance, reaching IRProvider through the content URIs the tests use.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void storedRoomDeviceAndKeysAreQueriedBackInIdOrder() {
        long tv = RemoteFixture.storeRoomWithTv("Den", htcKey.MUTE, htcKey.POWER_TOGGLE);
        Cursor keys = resolver.query(IRProvider.CONTENT_URI_KEYMAP, new String[] {"func_id"},
                "device_id = ?", new String[] {Long.toString(tv)}, null);
        // There is one keymap row per key passed in; MUTE was passed first, so the first row holds
        // its ordinal.
        assertEquals(2, keys.getCount());
        keys.moveToFirst();
        assertEquals(htcKey.MUTE.ordinal(), keys.getInt(0));
        keys.close();
        // Opens the room table through a literal URI under the provider's authority, and the room
        // stored above must be found there by name.
        Cursor rooms = resolver.query(Uri.parse("content://com.htc.provider.ir/room"), null, null, null, null);
        assertTrue(rooms.moveToFirst());
        assertEquals("Den", rooms.getString(rooms.getColumnIndex("name")));
        rooms.close();
    }

    @Test
    public void updatesAndDeletesCountTheRowsTheyChange() {
        ContentValues values = new ContentValues();
        values.put("device_id", 7);
        values.put("codeset", "1101");
        long id = ContentUris.parseId(resolver.insert(IRProvider.CONTENT_URI_CODESET_MAP, values));
        values.put("codeset", "1102");
        // The update by the inserted id changes one row, and id + 1 matches no row because only
        // one was inserted, so its count is 0.
        assertEquals(1, resolver.update(IRProvider.CONTENT_URI_CODESET_MAP, values, "_id=" + id, null));
        assertEquals(0, resolver.update(IRProvider.CONTENT_URI_CODESET_MAP, values, "_id=" + (id + 1), null));
        // feedback rows are never updated
        assertEquals(0, resolver.update(IRProvider.CONTENT_URI_FEEDBACK, new ContentValues(), null, null));
        // The delete matches on 1102, the value the update wrote, so finding one row confirms that
        // the update took.
        assertEquals(1, resolver.delete(IRProvider.CONTENT_URI_CODESET_MAP, "codeset = ?", new String[] {"1102"}));
    }

    /**
     * JUnit passes the test as soon as any call here throws IllegalArgumentException; the asserts
     * only apply to calls that return instead.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownTablesAreRefused() {
        Uri unknown = Uri.parse("content://com.htc.provider.ir/channels");
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertEquals(0, resolver.delete(unknown, null, null));
        resolver.getType(unknown);
    }
}
