/*
 * Drives the app's screens through the Start and Screens helpers. One test launches MainActivity
 * and reads the notice shown. The others walk the first-run setup and check what it leaves behind:
 * a country choice kept across pause and resume, a saved room, For You airings limited to the
 * ticked channels, and recovery from an early bind and unbind of the engine. The last two cover a
 * country with regions and a provider whose lineups prompt a channel question.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.ui.Settings.OOBECountryActivity;
import com.htc.videohub.ui.Settings.OOBEIntroActivity;
import com.htc.videohub.ui.Settings.StateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void theStartStopsAtTheNoticeThatTheServiceHasEnded() throws Exception {
        // launch returns a text dump of what was shown, in which the started activity appears
        // after "== ".
        String shown = Start.launch(MainActivity.class.getName(), new Intent(Intent.ACTION_MAIN));
        assertTrue(shown, shown.contains("== com.htc.videohub.ui.DiscontinuedActivity"));
        assertTrue(shown, shown.contains("The TV guide service has ended."));
    }

    @Test
    public void theCountryTappedStaysChosenWhenItsScreenIsResumed() throws Exception {
        Start.host();
        Activity intro = Screens.open(OOBEIntroActivity.class);
        Screens.click(intro, R.id.nextBtn);
        Intent started = null;
        // Idles up to 10 rounds until the intro has started its next screen. If none starts,
        // started stays null.
        for (int i = 0; i < 10 && started == null; i++) {
            Start.idle();
            started = shadowOf(intro).getNextStartedActivity();
        }
        // The country screen is built from the intent the intro started, so it receives whatever
        // extras that intent carries.
        ActivityController<OOBECountryActivity> screen = Robolectric.buildActivity(OOBECountryActivity.class, started).setup();
        Start.idle();
        Activity country = screen.get();
        Screens.tap(country, "Germany");
        // The user leaves the screen (another app, or the screen turned off) and comes back.
        screen.pause().resume();
        Start.idle();
        // The Next button is enabled only if the tapped country is still chosen after the resume.
        assertTrue(Screens.shown(country), country.findViewById(R.id.nextBtn).isEnabled());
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
        // The room is listed with the provider's name on the line below it.
        assertTrue(rooms, rooms.contains("Living room\nAcme Cable"));
    }

    @Test
    public void forYouListsNoAiringOnTheChannelsLeftUntickedAtTheChannelStep() throws Exception {
        MainActivity guide = (MainActivity) Screens.firstRun();
        String forYou = Screens.show(guide, 0);
        int unticked = 0;
        for (DbChannelRecord channel : guide.getEngine().getChannelManager().getProviderConfig().getChannels()) {
            if (!channel.getIsSelected()) {
                unticked++;
                // An airing on an unticked channel would show as "Watch on <mapped number>"
                // followed by a line break.
                assertTrue(forYou, !forYou.contains("Watch on " + channel.getMappedNumber() + "\n"));
            }
        }
        // Guards against a vacuous pass: at least one channel was left unticked and at least one
        // airing is listed.
        assertTrue(forYou, unticked > 0 && forYou.contains("Watch on "));
    }

    @Test
    public void aFirstRunGoesThroughAfterTheEngineWasBoundAndUnboundBeforeItStarted() throws Exception {
        Start.host();
        // a screen that binds the engine and lets go of it before the engine has started
        EngineServiceBinder early = new EngineServiceBinder(RuntimeEnvironment.getApplication(), null);
        early.connectToEngineService();
        early.disconnectedFromEngineService();
        Start.idle();
        // First-run setup still reaches the guide after that early bind and unbind.
        assertEquals(MainActivity.class, Screens.firstRun().getClass());
    }

    @Test
    public void aFirstRunInARegionCountryGoesThroughItsRegionAndSubRegion() throws Exception {
        // The country, then the region and sub-region, then the provider. The saved provider id
        // shows the sub-region's lineup was used.
        MainActivity guide = (MainActivity) Screens.firstRun("Canada", "Ontario/Toronto", "Maple Cable");
        assertEquals("MAPLE-TOR", guide.getEngine().getPeelConfiguration().getPeelProviderId());
    }

    @Test
    public void aProviderWithSeveralLineupsAsksWhichChannelsTheTvShowsAndKeepsTheAnswer() throws Exception {
        Activity provider = Screens.firstRun("United States", "07030", "Acme Cable");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        String asked = Screens.shown(provider);
        assertTrue(asked, asked.contains("Is channel 4 different on your TV?\nDrama Channel\nKids Zone\n"));

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second choice, "Kids Zone", after "Drama Channel".
        question.getListView().performItemClick(null, 1, 1);
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        String channels = Screens.shown(Screens.next(provider));
        // The channel list shows channel 4 as KIDS, so the answer was kept.
        assertTrue(channels, channels.contains("4 - KIDS\nKids Zone\n"));
    }
}
