package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.htc.videohub.ui.Settings.StateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void theStartStopsAtTheNoticeThatTheServiceHasEnded() throws Exception {
        String shown = Start.launch(MainActivity.class.getName(), new Intent(Intent.ACTION_MAIN));
        assertTrue(shown, shown.contains("== com.htc.videohub.ui.DiscontinuedActivity"));
        assertTrue(shown, shown.contains("The TV guide service has ended."));
    }

    @Test
    public void aFirstRunSavesTheRoomAndOpensTheGuide() throws Exception {
        Activity guide = Screens.firstRun();
        assertEquals(MainActivity.class, guide.getClass());
        // The room is saved: the settings list it under the chosen provider.
        StateManager.startSettingsActivity(guide);
        Activity settings = Screens.next(guide);
        Screens.tap(settings, "Rooms");
        String rooms = Screens.shown(Screens.next(settings));
        assertTrue(rooms, rooms.contains("Living room\nAcme Cable"));
    }
}
