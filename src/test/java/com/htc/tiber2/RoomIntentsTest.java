package com.htc.tiber2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrService;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.ui.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomIntentsTest {

    private String storedRoomNames() {
        Cursor rooms = RuntimeEnvironment.getApplication().getContentResolver()
                .query(IRProvider.CONTENT_URI_ROOM, new String[] {"name"}, null, null, null);
        StringBuilder names = new StringBuilder();
        while (rooms.moveToNext()) {
            names.append(rooms.getString(0)).append(';');
        }
        rooms.close();
        return names.toString();
    }

    private boolean broadcast(String action) {
        Application application = RuntimeEnvironment.getApplication();
        for (Intent sent : shadowOf(application).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTvGuideRenamesAndDeletesARemoteByItsId() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        long den = RemoteFixture.storeRoomWithTv("Den");
        RemoteFixture.storeRoomWithTv("Kitchen");
        utils.loadDB();
        Robolectric.buildActivity(ReceiveRenameRoomIntentActivity.class,
                new Intent("com.htc.videohub.IR_RENAME_REMOTE").putExtra("RemoteId", den).putExtra("RoomName", "Study"))
                .setup();
        Start.idle();
        assertEquals("Study;Kitchen;", storedRoomNames());
        assertTrue(broadcast(HtcIrService.ROOM_EDITED));

        Robolectric.buildActivity(ReceiveDeleteRoomIntentActivity.class,
                new Intent("com.htc.videohub.IR_DELETE_REMOTE").putExtra("RemoteId", den)).setup();
        Start.idle();
        assertEquals("Kitchen;", storedRoomNames());
        assertTrue(broadcast(HtcIrService.ROOM_DELETEED));
        assertFalse(broadcast(HtcIrService.ALL_ROOMS_DELETEED));
    }
}
