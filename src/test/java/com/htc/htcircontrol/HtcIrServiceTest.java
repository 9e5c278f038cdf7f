/*
 * Talks to HtcIrService through its Messenger the way a client does. A key message sends the
 * stored frame through CIRControlService, a key the TV lacks starts the learning activity instead,
 * and a rename message updates the active room. Start.idle() after each send lets the queued
 * handling finish before the asserts.
 */
package com.htc.htcircontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition.htcKey;
import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.tiber2.Constants;
import com.htc.videohub.ui.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtcIrServiceTest {

    @Test
    public void keysFromTheTvGuideAreSentOrHandedToLearning() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        // Only VOLUME_UP gets a key map, so MUTE below has none.
        long tv = RemoteFixture.storeRoomWithTv("Den", htcKey.VOLUME_UP);
        // the service is held, as Android holds a bound service: its handler only keeps it weakly
        HtcIrService bound = Robolectric.buildService(HtcIrService.class).create().get();
        // The Messenger wraps the binder from onBind. The local variable bound keeps the service
        // referenced for the whole test.
        Messenger service = new Messenger(bound.onBind(new Intent()));

        // arg1 carries the key's ordinal.
        service.send(Message.obtain(null, HtcIrService.MESSAGE_KEY, htcKey.VOLUME_UP.ordinal(), 0));
        Start.idle();
        assertEquals(1, CIRControlService.sent().size());
        assertArrayEquals(RemoteFixture.FRAME, CIRControlService.sent().get(0).getFrame());

        // a key the TV was never taught opens the learning of that key
        service.send(Message.obtain(null, HtcIrService.MESSAGE_VOLUMEMUTE, 1, 0));
        Start.idle();
        Intent learn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.htc.tiber2.need_learn_key", learn.getAction());
        assertArrayEquals(new int[] {htcKey.MUTE.ordinal()}, learn.getIntArrayExtra(Constants.EXTRA_KEYS));
        assertEquals(1, CIRControlService.sent().size());

        Message rename = Message.obtain(null, HtcIrService.MESSAGE_RENAME_ROOM);
        Bundle extras = new Bundle();
        // The fixture stored its room with is_activated 1, so the active room id names that room.
        extras.putLong("RemoteId", utils.getActivateRoomId());
        extras.putString("RoomName", "Study");
        rename.setData(extras);
        service.send(rename);
        Start.idle();
        assertEquals("Study", utils.getRoom(utils.getActivateRoomId()).getName());
        bound.onDestroy();
    }
}
