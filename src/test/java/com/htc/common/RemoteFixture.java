/*
 * Resets the remote's process-wide statics and caches so that each test starts empty, then seeds
 * the IR provider with a room, a TV and its key maps through the content resolver. fresh() has to
 * run before storeRoomWithTv() and before any screen is built. It starts the host, clears the
 * statics by reflection, and only then asks Utils for its instance, so the returned object is made
 * for the current test's application. storeRoomWithTv() inserts rows in the order the provider
 * links them: the room first, then the device carrying the room's id, then one keymap row per key
 * carrying the device's id.
 */
package com.htc.common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.ui.Start;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the host (Start.host) and puts the remote's process-wide state (the PeelUtils singleton
 * and the room and device caches, which outlive a test in the same sandbox) back to a fresh
 * start, and stores rooms the way the IR provider keeps them.
 */
public final class RemoteFixture {

    /** An NEC frame in carrier cycles, as the IR code server makes them (shortened). */
    public static final int[] FRAME = {342, 171, 21, 64, 21, 21, 21, 64, 21, 1519};

    private RemoteFixture() {
    }

    public static PeelUtils fresh() throws Exception {
        Start.host();
        Context context = RuntimeEnvironment.getApplication();
        // Clearing ref before Utils.getUtils runs forces a new instance. Without it, an instance
        // made for an earlier test's application would be handed back.
        ReflectionHelpers.setStaticField(PeelUtils.class, "ref", null);
        ReflectionHelpers.setStaticField(PeelUtils.class, "sCIRExist", null);
        ReflectionHelpers.setStaticField(PeelUtils.class, "mCacheBrandList", null);
        ReflectionHelpers.setStaticField(Utils.class, "utils", null);
        ReflectionHelpers.setStaticField(ManageSetupFlow.class, "_ref", null);
        // The caches are cleared in place rather than replaced, because Room and Device hand them
        // out through static accessors.
        Room.cache().clear();
        Room.deletedCache().clear();
        Device.cache().clear();
        Device.deletedCache().clear();
        // Called last, after every static is cleared, so the utils singleton is built anew for
        // this application.
        return (PeelUtils) Utils.getUtils(context);
    }

    /**
     * Stores a set-up, active room with a TV whose keys are the given htcKeys, each sending FRAME
     * at 38 kHz, and returns the TV's row id.
     */
    public static long storeRoomWithTv(String roomName, Definition.htcKey... keys) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues room = new ContentValues();
        room.put("name", roomName);
        room.put("is_setup_completed", Room.STATUS_SETUP_COMPLETE);
        room.put("is_activated", 1);
        // parseId reads the new row's id from the URI that insert returns. That id is the room_id
        // the device row points to.
        long roomId = ContentUris.parseId(resolver.insert(IRProvider.CONTENT_URI_ROOM, room));
        ContentValues tv = new ContentValues();
        tv.put("name", "Acme TV");
        tv.put("brand_name", "Acme");
        tv.put("room_id", roomId);
        // The type is stored as the enum's ordinal, so reordering DeviceType would change what
        // stored rows mean.
        tv.put("type", Definition.DeviceType.TELEVISION.ordinal());
        long tvId = ContentUris.parseId(resolver.insert(IRProvider.CONTENT_URI_DEVICE, tv));
        for (Definition.htcKey key : keys) {
            ContentValues map = new ContentValues();
            map.put("device_id", tvId);
            // func_id is the key's ordinal. Passing the same key twice inserts two rows for one
            // function.
            map.put("func_id", key.ordinal());
            // Every key stores the same encoded payload, so a test can compare any sent frame
            // against FRAME.
            map.put("ir_data", Base64Tool.encodeBase64(38000, 1, FRAME));
            resolver.insert(IRProvider.CONTENT_URI_KEYMAP, map);
        }
        return tvId;
    }
}
