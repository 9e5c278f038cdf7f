/*
 * Checks the messages about rooms that pass between the remote and the TV guide. One test adds a
 * second room in the guide's settings, sends the remote's room choice as MenuUtil does, and reads
 * the guide's rooms back through its provider as another app would. The other starts the rename
 * and delete receiver activities with a remote id, then reads the IR provider's room table and the
 * broadcasts that followed. The private helpers turn cursors and recorded broadcasts into strings
 * or flags that the asserts can compare.
 */
package com.htc.tiber2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.htcircontrol.HtcIrService;
import com.htc.tiber2.tools.MenuUtil;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.Settings.SelectRoomActivity;
import com.htc.videohub.ui.Settings.SettingsChooseProviderActivity;
import com.htc.videohub.ui.Settings.SettingsMainActivity;
import com.htc.videohub.ui.Settings.SettingsNameNewRoomActivity;
import com.htc.videohub.ui.Settings.SettingsNewRoomChannelActivity;
import com.htc.videohub.ui.Settings.SettingsProviderActivity;
import com.htc.videohub.ui.Settings.StateManager;
import com.htc.videohub.ui.Settings.ZipCodeActivity;
import com.htc.videohub.ui.Start;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomIntentsTest {

    /** The channel guide's place in the guide's drawer. */
    private static final int CHANNEL_GUIDE = 7;

    /**
     * Returns each stored room name followed by ';' in cursor order, so rooms Den and Kitchen give
     * Den;Kitchen; and an empty table gives an empty string.
     */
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

    /**
     * True if any broadcast the application has sent since the test began has this action; the
     * shadow keeps every one, so an earlier send also counts.
     */
    private boolean broadcast(String action) {
        Application application = RuntimeEnvironment.getApplication();
        for (Intent sent : shadowOf(application).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The guide's rooms as another app reads them from its provider: "id name", "*" after the active one. */
    private static String guideRooms() throws Exception {
        Cursor rooms = Start.fromAnotherApp(() -> RuntimeEnvironment.getApplication().getContentResolver()
                .query(VideoHubContract.CONTENT_ROOMS, null, null, null, null));
        StringBuilder out = new StringBuilder();
        while (rooms.moveToNext()) {
            // Column 0 is read as the id, 2 as the name and 4 as the active flag, so with room 1
            // active this yields 1 Living room*;2 Kitchen;.
            out.append(rooms.getLong(0)).append(' ').append(rooms.getString(2)).append(rooms.getInt(4) == 1 ? "*;" : ";");
        }
        rooms.close();
        return out.toString();
    }

    /**
     * The remote's choice of the guide's room, sent as MenuUtil sends it, to where Android finds
     * it, which hands it on off the main thread.
     */
    private static void chooseRoom(long guideRoomId) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        MenuUtil.notifyTvActiveRoomChanged(application, guideRoomId);
        // Resolving the intent against the package manager gives the component Android would pick,
        // which Screens.open needs to build the activity.
        Intent choice = shadowOf(application).getNextStartedActivity();
        Screens.open(choice.setComponent(choice.resolveActivity(application.getPackageManager())));
        // Idles until no task in AsyncTask's pool is running, so the handed-on work has ended
        // before the caller reads the rooms; the cast holds because that executor is a
        // ThreadPoolExecutor.
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            Start.idle();
        }
    }

    @Test
    public void theRemotesRoomChoiceBecomesTheGuidesActiveRoom() throws Exception {
        Activity guide = Screens.firstRun();
        // a second room, with another provider, added in the settings; it is the active room
        StateManager.startSettingsActivity(guide);
        Activity settings = Screens.next(guide, SettingsMainActivity.class);
        Screens.tap(settings, "Rooms");
        SelectRoomActivity rooms = (SelectRoomActivity) Screens.next(settings);
        // Calls onNewRoom on the state manager directly instead of tapping an add entry.
        rooms.getStateManager().onNewRoom();
        Activity screen = Screens.next(rooms, SettingsNameNewRoomActivity.class);
        ((EditText) screen.findViewById(R.id.room_name)).setText("Kitchen");
        Screens.click(screen, R.id.nextBtn);
        screen = Screens.next(screen, SettingsChooseProviderActivity.class);
        Screens.tap(screen, "Create a new room");
        Screens.click(screen, R.id.nextBtn);
        screen = Screens.next(screen, ZipCodeActivity.class);
        ((EditText) screen.findViewById(R.id.zipcodetext)).setText("10001");
        Screens.click(screen, R.id.nextBtn);
        screen = Screens.next(screen, SettingsProviderActivity.class);
        Screens.tap(screen, "Skyline Satellite");
        Screens.click(screen, R.id.nextBtn);
        Screens.click(Screens.next(screen, SettingsNewRoomChannelActivity.class), R.id.nextBtn);

        // with no guide screen open, the remote chooses the first room; the guide opens on its channels
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Each resumed activity goes through pause, stop and destroy in the order Android uses
        // when it closes a screen.
        for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            android.callActivityOnPause(open);
            android.callActivityOnStop(open);
            android.callActivityOnDestroy(open);
        }
        Start.idle();
        chooseRoom(1);
        // guideRooms() also serves as the failure message, so a failed check shows the whole room
        // list.
        assertTrue(guideRooms(), guideRooms().contains("1 Living room*;"));
        String shown = Screens.show((MainActivity) Screens.open(MainActivity.class), CHANNEL_GUIDE);
        // Room 1's lineup starts at channel 2 and the Kitchen lineup at 101, so the first number
        // shown tells which room's channels the guide opened on.
        assertTrue(shown, shown.startsWith("2\nNEWS1\n"));

        // with that guide screen open, the second room, on which the guide opens again
        chooseRoom(2);
        assertTrue(guideRooms(), guideRooms().contains("2 Kitchen*;"));
        shown = Screens.show((MainActivity) Screens.open(MainActivity.class), CHANNEL_GUIDE);
        assertTrue(shown, shown.startsWith("101\nNEWS1\n"));
    }

    @Test
    public void theTvGuideRenamesAndDeletesARemoteByItsId() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        // Den is stored first, and its remote id is the one both intents carry; Kitchen is a
        // second room that must survive.
        long den = RemoteFixture.storeRoomWithTv("Den");
        RemoteFixture.storeRoomWithTv("Kitchen");
        utils.loadDB();
        // The rename arrives as an intent with the remote id and the new name, built as the TV
        // guide would send it.
        Robolectric.buildActivity(ReceiveRenameRoomIntentActivity.class,
                new Intent("com.htc.videohub.IR_RENAME_REMOTE").putExtra("RemoteId", den).putExtra("RoomName", "Study"))
                .setup();
        Start.idle();
        // Study stands where Den stood, ahead of Kitchen, and no third row appears.
        assertEquals("Study;Kitchen;", storedRoomNames());
        assertTrue(broadcast(HtcIrService.ROOM_EDITED));

        Robolectric.buildActivity(ReceiveDeleteRoomIntentActivity.class,
                new Intent("com.htc.videohub.IR_DELETE_REMOTE").putExtra("RemoteId", den)).setup();
        Start.idle();
        assertEquals("Kitchen;", storedRoomNames());
        assertTrue(broadcast(HtcIrService.ROOM_DELETEED));
        // Kitchen is still stored, so the all-rooms-deleted broadcast must not be among those
        // sent.
        assertFalse(broadcast(HtcIrService.ALL_ROOMS_DELETEED));
    }
}
