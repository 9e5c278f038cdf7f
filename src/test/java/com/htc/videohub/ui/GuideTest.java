/*
 * Drives MainActivity under Robolectric from a first run through its drawer categories, search,
 * details screens, an on-demand dialog, My teams, remote setup and the IR history, and checks what
 * each screen shows against the listings of servers.StandIns.guide and the sports server's teams.
 * The helpers onAir and shownAfter link screen text to listing rows: onAir picks airings by
 * channel, type and time window, and shownAfter finds which of them the screen lists first after a
 * heading, so that a test can tap that title and check its details. Each test builds its own
 * activity with Screens.firstRun, and Start.idle follows each action that queues work so the next
 * read sees its result. A listing row is read by index: [1] is its type, [2] its title and [5]
 * text its details screen must show.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.htc.cirmodule.CIRControlService;
import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.htcircontrol.HtcIrData;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiber2.RemoteSetupTest;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.IrManager;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.ui.Settings.StandAloneOnDemandActivity;
import com.htc.videohub.ui.Settings.StateManager;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guide's screens, begun behind MainActivity's service-end notice: after a first run the
 * tests navigate the guide the way its drawer does, and find there what the guide server's data
 * file puts on the air now.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    // Drawer order here: For you, My picks, Movies, TV shows, Sports, Social, Live sports, Channel
    // guide.
    private static final int MY_PICKS = 1;
    /**
     * Each value is a category's position in the drawer order above, passed to Screens.show and
     * navigateOnSelection; For you is passed as the literal 0, and Sports, at 4, has no constant
     * because no test opens it.
     */
    private static final int MOVIES = 2;
    private static final int TV_SHOWS = 3;
    private static final int SOCIAL = 5;
    private static final int LIVE_SPORTS = 6;
    private static final int CHANNEL_GUIDE = 7;

    /**
     * 60000 ms, so a window of minutes becomes milliseconds; minutes * MINUTE is computed as a
     * long, so large minute counts cannot overflow int.
     */
    private static final long MINUTE = DateUtils.MINUTE_IN_MILLIS;

    /**
     * The shows of a type (TVSHOW, MOVIE, or any if null) on the air from a minute ago for the
     * given minutes.
     */
    private static List<String[]> onAir(String callSign, String type, int minutes) {
        // now is read once so both ends of the window share it; with minutes 61 and now 12:00 the
        // window runs from 11:59 to 13:01.
        long now = System.currentTimeMillis();
        List<String[]> shows = new ArrayList<String[]>();
        for (String[] show : servers.StandIns.guide.showsOnAir(callSign, now - MINUTE, now + minutes * MINUTE)) {
            // A null type keeps every row; otherwise the type must match show[1] exactly, with the
            // same case, as in "TVSHOW" or "MOVIE".
            if (type == null || show[1].equals(type)) {
                shows.add(show);
            }
        }
        // The list may be empty, and then shownAfter's assertion fails.
        return shows;
    }

    /** The show of the list whose title the screen shows first after the heading. */
    private static String[] shownAfter(String screen, String heading, List<String[]> shows) {
        String[] first = null;
        // Starting from Integer.MAX_VALUE, any position found counts as earlier than no match at
        // all.
        int at = Integer.MAX_VALUE;
        for (String[] show : shows) {
            // The title must be followed by a newline, so a title that is only the start of a
            // longer line does not match; with heading "TV SHOWS ON NOW\n", the text "TV SHOWS ON
            // NOW\nNews Hour\n" matches show[2] "News Hour" at 0. With an empty heading, any line
            // that ends with the title matches.
            int i = screen.indexOf(heading + show[2] + "\n");
            // The earliest position wins; on a tie, the strict comparison keeps the row that comes
            // first in the list.
            if (i >= 0 && i < at) {
                at = i;
                first = show;
            }
        }
        // The full screen text is the failure message, so a failed run shows what was on screen.
        assertTrue(screen, first != null);
        return first;
    }

    /**
     * Each category opens on its listings, and a tab asked for by a navigation intent overrides
     * the default.
     */
    @Test
    public void forYouCategoriesAndTheChannelGuideShowTheListings() throws Exception {
        // the movie channel ticked: the channel step leaves premium channels out
        MainActivity main = (MainActivity) Screens.firstRun("United States", "10001", "Acme Cable", "Movie House");

        String forYou = Screens.show(main, 0);
        // 61 minutes covers shows starting within the coming hour, the same window the details
        // test uses.
        shownAfter(forYou, "TV SHOWS ON NOW\n", onAir(null, "TVSHOW", 61));

        String tv = Screens.show(main, TV_SHOWS);
        assertTrue(tv, tv.contains("On now\nOn later\n"));
        // An empty heading matches a title anywhere on the tab; the one-minute window limits it to
        // shows on the air now.
        shownAfter(tv, "", onAir(null, "TVSHOW", 1));
        Screens.tap(main, "On later");
        // Screens.shown is read twice: once for the failure message and once for the check.
        assertTrue(Screens.shown(main), Screens.shown(main).contains("Popular at "));

        // A tab named by a navigation intent is the one shown.
        main.navigateOnSelection(MOVIES, null, "Content_OnLater");
        // navigateOnSelection queues its work, so the looper is idled before the screen is read.
        Start.idle();
        assertTrue(Screens.shown(main), Screens.shown(main).contains("Popular at "));

        Screens.show(main, MOVIES);
        // On now is tapped explicitly, so the check does not depend on which tab the Movies
        // category opens on.
        Screens.tap(main, "On now");
        shownAfter(Screens.shown(main), "", onAir(null, "MOVIE", 1));

        String guide = Screens.show(main, CHANNEL_GUIDE);
        assertTrue(guide, guide.contains("NEWS1"));
        // NEWS1 must also show one of its airings within the next hour.
        shownAfter(guide, "", onAir("NEWS1", null, 60));
        // Each channel's row of the hour lists every airing of the hour on that channel.
        long from = System.currentTimeMillis() / DateUtils.HOUR_IN_MILLIS * DateUtils.HOUR_IN_MILLIS;
        // from is now cut down to a whole hour since the epoch, so 12:37 gives 12:00 where the
        // zone's offset is a whole number of hours; the hour page is the parent of the view that
        // shows that time's label.
        android.view.View page = (android.view.View) Screens.find(main.getWindow().getDecorView(),
                DateUtils.formatDateTime(main, from, DateUtils.FORMAT_SHOW_TIME)).getParent();
        // The channel column and the hour's program rows are separate lists whose children line up
        // by index: row i holds the programs of the channel named in child i.
        android.widget.ListView channels = main.findViewById(R.id.yaxisview);
        android.widget.ListView rows = page.findViewById(R.id.programlist);
        assertTrue(guide, rows.getChildCount() > 0);
        // Only the rows both lists have laid out are compared, so a list that is shorter on screen
        // does not index past its children.
        for (int i = 0; i < Math.min(channels.getChildCount(), rows.getChildCount()); i++) {
            String callSign = ((android.widget.TextView) channels.getChildAt(i).findViewById(R.id.name)).getText().toString();
            // Every airing that overlaps the hour from the start of the hour must appear as text
            // somewhere in that channel's row.
            for (String[] show : servers.StandIns.guide.showsOnAir(callSign, from, from + 60 * MINUTE)) {
                assertTrue(callSign + " " + show[2] + ":\n" + guide, Screens.find(rows.getChildAt(i), show[2]) != null);
            }
        }
        String hour = ((android.widget.TextView) main.findViewById(R.id.btnCenter)).getText().toString();
        // btnNext moves to the next hour, so the btnCenter label must change.
        Screens.click(main, R.id.btnNext);
        String later = ((android.widget.TextView) main.findViewById(R.id.btnCenter)).getText().toString();
        assertTrue(hour + " then " + later, !hour.equals(later));
    }

    @Test
    public void theGuideOpensWithNoUpdatePromptAndOffersTheSocialFeeds() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        String forYou = Screens.show(main, 0);
        // A first run must not open the update prompt over the For you screen.
        assertTrue(forYou, !forYou.contains(main.getString(R.string.appupdate_dialog_update_hsp_message)));

        // The SOCIAL index must resolve to the Social header's label, so the drawer order assumed
        // above holds.
        assertEquals(main.getString(R.string.main_headers_social), main.getNavigationCategoryName(SOCIAL));
        String social = Screens.show(main, SOCIAL);
        // With no account signed in, Social shows its sign-in description.
        assertTrue(social, social.contains(main.getString(R.string.social_sign_in_description_social_video)));
    }

    @Test
    public void searchMyPicksAndLiveSports() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        Screens.show(main, 0);

        // doSearch queues the search, so the looper is idled before its results are read.
        main.doSearch("Harbor");
        Start.idle();
        String found = Screens.shown(main);
        assertTrue(found, found.contains("Harbor Lights") && found.contains("Quiet Harbor"));
        // A show that its on-demand offer gives 2 seasons lists both, each with its episodes.
        Screens.tap(main, "Harbor Lights");
        // Screens.next yields the activity the tap started, here the show's details.
        Activity show = Screens.next(main);
        Screens.tap(show, "Seasons");
        // The Season 2 line must be present before both season rows are tapped below.
        Screens.shownWith(show, "Season 2\n");
        Screens.tap(show, "Season 2");
        // Tapping both seasons opens both, so each one's episodes are listed.
        Screens.tap(show, "Season 1");
        String seasons = Screens.items((AdapterView<?>) show.findViewById(R.id.main_list));
        // (?s) lets . span lines, and matches() needs the whole text, so each season's header is
        // followed by its own episodes in order; "Season 1\nPilot, Season 1\nSeason 2\nReturn,
        // Season 2\n" matches.
        assertTrue(seasons, seasons.matches("(?s)Season 1\n.*, Season 1\nSeason 2\n.*, Season 2\n"));

        String picks = Screens.show(main, MY_PICKS);
        // The My picks tabs must appear in this exact order, one line each.
        assertTrue(picks, picks.contains("This week\nFavorites\nScheduled\nMy teams\nMy videos\n"));
        assertTrue(picks, picks.contains("POPULAR TODAY"));
        Screens.tap(main, "Favorites");
        // The tapped tab is looked up inside twist_tabs, so the match is the tab's own label and
        // not another view with the same text.
        assertEquals("Favorites", ((android.widget.TextView) Screens.find(
                main.findViewById(R.id.twist_tabs), "Favorites")).getText().toString());

        String live = Screens.show(main, LIVE_SPORTS);
        // Harbor League is the league whose games the Live sports tab must list.
        assertTrue(live, live.contains("Harbor League"));
    }

    @Test
    public void detailsOfAShowAMovieAndAGame() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun("United States", "10001", "Acme Cable", "Movie House");
        String forYou = Screens.show(main, 0);

        // The first TV show on For you is tapped, and its details must show that row's text [5].
        String[] tvShow = shownAfter(forYou, "TV SHOWS ON NOW\n", onAir(null, "TVSHOW", 61));
        Screens.tap(main, tvShow[2]);
        Activity tvDetails = Screens.next(main);
        // shownWith is given that text, so the details are read once the text appears.
        String details = Screens.shownWith(tvDetails, tvShow[5]);
        assertTrue(details, details.contains(tvShow[5]));
        // A TV show's details list its seasons.
        Screens.tap(tvDetails, "Seasons");
        details = Screens.shownWith(tvDetails, "Season 1\n");
        assertTrue(details, details.contains("Season 1\n"));

        // The movie is picked from the same For you text read before the TV show was tapped.
        String[] movie = shownAfter(forYou, "MOVIES ON NOW\n", onAir(null, "MOVIE", 61));
        Screens.tap(main, movie[2]);
        details = Screens.shown(Screens.next(main));
        assertTrue(details, details.contains(movie[5]));

        String live = Screens.show(main, LIVE_SPORTS);
        String team = null;
        // The team tapped is whichever of these names comes first in the Live sports text; team
        // stays null if none appears, and the assertion below then fails.
        for (String name : new String[] {"Gulls", "Anchors", "Tides", "Pilots"}) {
            if (live.contains(name) && (team == null || live.indexOf(name) < live.indexOf(team))) {
                team = name;
            }
        }
        assertTrue(live, team != null);
        Screens.tap(main, team);
        details = Screens.shown(Screens.next(main));
        assertTrue(details, details.contains(team));
    }

    /** A movie's details, opened from search once its on-demand service is picked, with its on-demand dialog opened. */
    private static ActivityController<? extends Activity> movieWithRentalsDialog() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        // the on-demand service picked on its screen; the movie's details offer its rental
        StateManager.startOnDemandActivity(main);
        // The on-demand picker is started here and taken as the next activity; the first service's
        // checkbox is ticked and confirmed with OK.
        Activity services = Screens.next(main, StandAloneOnDemandActivity.class);
        Screens.click(services, R.id.list_item_checkbox);
        Screens.click(services, R.id.okBtn);
        // The search runs from For you, so the app is back on its main screen first.
        Screens.show(main, 0);
        main.doSearch("Starfall");
        Start.idle();
        Screens.tap(main, "Starfall");
        // Robolectric only records a started activity, so the details activity is built by hand
        // from that intent; it is resolved by class name, so the test need not know which details
        // class search opens.
        Intent details = shadowOf(main).getNextStartedActivity();
        ActivityController<? extends Activity> movie = Robolectric.buildActivity(
                Class.forName(details.getComponent().getClassName()).asSubclass(Activity.class), details).setup();
        Start.idle();
        ListView list = movie.get().findViewById(R.id.movie_details_list);
        // The list scrolls to its last item so the rows at its end, including the On demand row
        // tapped below, are laid out.
        list.setSelection(list.getCount() - 1);
        Start.idle();
        Screens.tap(movie.get(), "On demand");
        // The controller is returned instead of the activity so a caller can recreate it.
        return movie;
    }

    @Test
    public void aRentalsOnDemandDialogShowsItsPrice() throws Exception {
        String dialog = Screens.shownWith(movieWithRentalsDialog().get(), "Rent 3.99");
        // The dialog names the service and the rental price on consecutive lines.
        assertTrue(dialog, dialog.contains("Watch now on Reelstream\nRent 3.99\n"));
    }

    @Test
    public void aRentalsOnDemandDialogStaysUpWhenTheScreenTurns() throws Exception {
        ActivityController<? extends Activity> movie = movieWithRentalsDialog();
        // The dialog must be up before the activity is recreated, or the test would prove nothing.
        Screens.shownWith(movie.get(), "Rent 3.99");
        // the device turned: the activity and its dialog are made again
        movie.recreate();
        Start.idle();
        // After recreate the activity is a new instance, so the dialog is looked up again through
        // its fragment's tag; it must be showing and still name the movie.
        android.app.Dialog dialog = ((android.app.DialogFragment) movie.get().getFragmentManager()
                .findFragmentByTag("MOVIE_AREA_LAYOUT")).getDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(Screens.find(dialog.getWindow().getDecorView(), "Starfall") != null);
    }

    /** Types in My teams' search and waits for what it shows. */
    private static void searchTeams(MainActivity main, String text) throws Exception {
        ((EditText) main.findViewById(R.id.searchtext)).setText(text);
        // Setting the text runs the search for it; idling lets the list refresh before it is
        // searched.
        Start.idle();
    }

    /** Taps the favourite toggle of the team's row in the list shown. */
    private static boolean toggleTeam(View view, String team) {
        // A depth-first search finds the first visible two-line row whose text contains the team
        // and clicks the main view of that row's parent; it returns performClick's result.
        if (view.isShown() && view.getId() == R.id.list_item_2_line_text && Screens.find(view, team) != null) {
            return ((View) view.getParent()).findViewById(R.id.main).performClick();
        }
        // Children are visited in order, and the search stops at the first row it toggled.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (toggleTeam(((ViewGroup) view).getChildAt(i), team)) {
                return true;
            }
        }
        // Nothing matched under this view, so toggleTeam reports false and the caller's assertion
        // fails.
        return false;
    }

    @Test
    public void myTeamsListsTheTeamsAddedFromItsSearch() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        Screens.show(main, MY_PICKS);
        Screens.tap(main, "My teams");
        // two teams of the sports server, each found by its name
        JSONArray teams = new JSONObject(new String(new URL(servers.StandIns.sports.url() + "sports/v1/teams")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("teams");
        // The sports server's team list must have at least two entries, or getJSONObject(1)
        // throws.
        String first = teams.getJSONObject(0).getString("name");
        String second = teams.getJSONObject(1).getString("name");
        for (String team : new String[] {first, second}) {
            searchTeams(main, team);
            assertTrue(toggleTeam(main.getWindow().getDecorView(), team));
            // The search is cleared after each team so the next search, and the My teams list read
            // later, start from an empty query.
            searchTeams(main, "");
        }
        // shown again after another tab, My teams lists both
        Screens.tap(main, "Favorites");
        // Leaving for Favorites and returning makes My teams list its teams again, which shows the
        // added teams were kept.
        Screens.tap(main, "My teams");
        String shown = Screens.shown(main);
        assertTrue(shown, shown.contains(first + "\n") && shown.contains(second + "\n"));

        searchTeams(main, first);
        // Toggling the first team a second time removes it, so only the second team is still
        // listed.
        assertTrue(toggleTeam(main.getWindow().getDecorView(), first));
        searchTeams(main, "");
        shown = Screens.shown(main);
        assertTrue(shown, !shown.contains(first + "\n") && shown.contains(second + "\n"));
    }

    /** The frame a key of the device sends, as setup stored it after its frequency and repeat. */
    private static int[] frame(Device device, Definition.htcKey key) {
        // The keymap is indexed by the key's ordinal and the first code stored for it is used; its
        // first two values are the frequency and repeat, so [f, r, a, b, c] gives [a, b, c], the
        // frame CIRControlService records.
        int[] stored = Base64Tool.decodeToIntArray(device.getKeymapArray().get(key.ordinal()).get(0).getIr_data());
        return Arrays.copyOfRange(stored, 2, stored.length);
    }

    @Test
    public void watchOnSetsUpTheRoomsRemoteThenChangesTheChannel() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        String watch = null;
        for (String line : Screens.show(main, 0).split("\n")) {
            // The first "Watch on " line of For you is kept; its remainder is the channel number
            // sent below.
            if (watch == null && line.startsWith("Watch on ")) {
                watch = line;
            }
        }
        // With no remote yet, the guide starts remote setup for its room; the set-top box changes
        // channels.
        Screens.tap(main, watch);
        // With no remote yet, the tap opens the guide's setup screen, which in turn starts IR
        // setup.
        Activity guideSetup = Screens.next(main);
        Intent irSetup = shadowOf(guideSetup).getNextStartedActivity();
        // The IR setup intent is copied with IrSetupActivity as its class and built by hand, since
        // Robolectric does not start it.
        ActivityController<com.htc.htcircontrol.IrSetupActivity> remote = Robolectric.buildActivity(
                com.htc.htcircontrol.IrSetupActivity.class,
                new Intent(irSetup).setClass(guideSetup, com.htc.htcircontrol.IrSetupActivity.class)).setup();
        Activity screen = RemoteSetupTest.tapAndFollow(RemoteSetupTest.follow(remote.get()), R.id.button_next);
        Screens.tap(screen, "Set-top box");
        // the TV's brand and power key, then the set-top box's brand
        for (int i = 0; i < 3; i++) {
            screen = RemoteSetupTest.tapAndFollow(screen, R.id.button_next);
        }
        RemoteSetupTest.testKey(screen);
        // Two more Next taps finish setup, and the dialog that follows is confirmed with its
        // positive button.
        screen = RemoteSetupTest.tapAndFollow(RemoteSetupTest.tapAndFollow(screen, R.id.button_next), R.id.button_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        // the hand-back: setup returns to the guide, whose room then has the remote
        remote.newIntent(shadowOf(screen).getNextStartedActivity());
        Start.idle();
        assertTrue(remote.get().isFinishing());
        // Robolectric does not deliver activity results, so the setup screen is given IR setup's
        // result code and must finish.
        shadowOf(guideSetup).receiveResult(irSetup, shadowOf(remote.get()).getResultCode(), null);
        Start.idle();
        assertTrue(guideSetup.isFinishing());
        PeelUtils utils = (PeelUtils) Utils.getUtils(main);
        // The rooms are read through the content provider as another app would; the first room's
        // REMOTE_ID must equal the active room id.
        Cursor rooms = Start.fromAnotherApp(() -> main.getContentResolver().query(VideoHubContract.CONTENT_ROOMS,
                null, null, null, null));
        assertTrue(rooms.moveToFirst());
        assertEquals(utils.getActivateRoomId(), rooms.getLong(rooms.getColumnIndexOrThrow(VideoHubContract.RoomColumns.REMOTE_ID)));
        rooms.close();

        Device box = null;
        // The last device in the room that is not a television is taken as the set-top box.
        for (Device device : utils.getRoomDevices(utils.getActivateRoomId())) {
            if (device.getType() != Definition.DeviceType.TELEVISION) {
                box = device;
            }
        }
        // Frames sent before this tap are counted so only those sent by the second tap are
        // compared.
        int before = CIRControlService.sent().size();
        Screens.tap(main, watch);
        List<HtcIrData> sent = CIRControlService.sent();
        sent = sent.subList(before, sent.size());
        String number = watch.substring("Watch on ".length());
        // Each digit is one frame and CHANNEL_ENTER one more: "Watch on 123" sends DIGIT_1,
        // DIGIT_2, DIGIT_3 and CHANNEL_ENTER. A character that is not a digit makes valueOf throw.
        assertEquals(number.length() + 1, sent.size());
        for (int i = 0; i < number.length(); i++) {
            assertArrayEquals(frame(box, Definition.htcKey.valueOf("DIGIT_" + number.charAt(i))), sent.get(i).getFrame());
        }
        assertArrayEquals(frame(box, Definition.htcKey.CHANNEL_ENTER), sent.get(number.length()).getFrame());
    }

    @Test
    public void aChannelTunedWithoutALogoIsInTheHistoryAtTheNextStart() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        EngineContext engine = main.getEngine().getEngineContext();
        // a channel as the guide server sends it, with no logo
        ChannelResult channel = ChannelResult.parseJSON(new JSONObject().put("callsign", "NEWS1")
                .put("channelnumber", "2").put("name", "News One").put("prgsvcid", "10001"), main, null);
        engine.getIrManager().addIrHistory(channel);
        // the history as the next start reads it back
        List<IrManager.HistoryEntry> history = new IrManager(engine).getIrHistory();
        assertTrue(!history.isEmpty());
        assertEquals("2", history.get(0).getChannelNumber());
    }
}
