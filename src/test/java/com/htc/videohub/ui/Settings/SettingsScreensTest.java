/*
 * Walks the settings screens of an installed guide. Every test starts from Screens.firstRun, opens
 * settings through StateManager, and moves on by tapping shown texts and opening the activities
 * each screen starts. The room tests rename the first-run room and edit its channels and
 * favourites. They check the result on later screens, in the engine's state and in the For you
 * list. Other tests open the provider, on-demand and hidden-shows screens and check what they
 * list, and one renames a room through the content provider.
 */
package com.htc.videohub.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.ui.DetailsIntentInfoMarshaller;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.Start;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** The settings list, after a first run. */
    private static Activity settings() throws Exception {
        // startSettingsActivity may lead the guide to start other screens as well, so next with a
        // type skips ahead to SettingsMainActivity.
        Activity guide = Screens.firstRun();
        StateManager.startSettingsActivity(guide);
        return Screens.next(guide, SettingsMainActivity.class);
    }

    /**
     * Opens the settings of the room the first run created, which the rooms list shows as Living
     * room.
     */
    private static Activity room(Activity settings) throws Exception {
        Screens.tap(settings, "Rooms");
        Activity rooms = Screens.next(settings);
        Screens.tap(rooms, "Living room");
        return Screens.next(rooms);
    }

    @Test
    public void aRoomIsRenamedAndItsFavouriteChannelsSaved() throws Exception {
        Activity settings = settings();
        String shown = Screens.shown(settings);
        // Location's value is on the line after its label, because shown puts each text on its own
        // line.
        assertTrue(shown, shown.contains("Rooms\n") && shown.contains("Hidden shows\n")
                && shown.contains("Location\nUnited States\n"));

        Activity room = room(settings);
        shown = Screens.shown(room);
        // The exact sequence checks the order of the room screen's rows as well as their labels.
        assertTrue(shown, shown.contains("Rename room\nLiving room\nChannels\nFavorite channels\n"
                + "Remote control\nDelete room\n"));

        Screens.tap(room, "Favorite channels");
        SettingsFavoriteChannelActivity favourites = (SettingsFavoriteChannelActivity) Screens.next(room);
        // Tapping the channel in the favourites list toggles it, and okBtn saves and closes the
        // screen; the check then asks the engine's channel manager, not the screen.
        Screens.tap(favourites, "News One");
        Screens.click(favourites, R.id.okBtn);
        assertTrue(favourites.isFinishing());
        assertTrue(favourites.getEngine().getChannelManager().isFavorite("10001"));

        Screens.tap(room, "Rename room");
        Activity rename = Screens.next(room);
        ((EditText) rename.findViewById(R.id.room_name)).setText("Den");
        // The new name is typed into room_name and saved with nextBtn; the rooms list, reopened
        // from settings, shows Den with the room's provider on the line below.
        Screens.click(rename, R.id.nextBtn);
        assertTrue(rename.isFinishing());
        Screens.tap(settings, "Rooms");
        Activity rooms = Screens.next(settings);
        assertTrue(Screens.shown(rooms), Screens.shown(rooms).contains("Den\nAcme Cable\n"));
    }

    @Test
    public void aRoomRenamedThroughTheProviderIsListedByItsNewName() throws Exception {
        Activity settings = settings();
        ContentResolver resolver = settings.getContentResolver();
        ContentValues name = new ContentValues();
        name.put(VideoHubContract.RoomColumns.ROOM_NAME, "Den");
        // the first run's room, renamed by another app
        assertEquals(1, (int) Start.fromAnotherApp(() -> resolver.update(
                ContentUris.withAppendedId(VideoHubContract.CONTENT_ROOMS, 1), name, null, null)));
        // Reading the row back through the same resolver confirms the new name is stored before
        // any screen is checked.
        Cursor rooms = Start.fromAnotherApp(() -> resolver.query(VideoHubContract.CONTENT_ROOMS, null, null, null, null));
        assertTrue(rooms.moveToFirst());
        assertEquals("Den", rooms.getString(rooms.getColumnIndexOrThrow(VideoHubContract.RoomColumns.ROOM_NAME)));
        rooms.close();
        Screens.tap(settings, "Rooms");
        Activity list = Screens.next(settings);
        // The rooms screen opens only after the update, so the name it shows is the stored one.
        assertTrue(Screens.shown(list), Screens.shown(list).contains("Den\n"));
    }

    @Test
    public void channelsAreChosenAndGivenOtherNumbers() throws Exception {
        Activity room = room(settings());
        Screens.tap(room, "Channels");
        SettingsChannelActivity channels = (SettingsChannelActivity) Screens.next(room);
        // Each channel row shows its number and call sign on one line and the channel's name on
        // the next.
        assertTrue(Screens.shown(channels), Screens.shown(channels).contains("2 - NEWS1\nNews One\n"));

        // The edit screen is opened through the activity's own method rather than a tap.
        channels.navigateToEditChannel();
        SettingsEditChannelsActivity edit = (SettingsEditChannelsActivity) Screens.next(channels);
        // Tapping the shown number 2 opens an AlertDialog; its focused field takes the new number,
        // and the positive button saves it, so the first record's mapped number becomes "20".
        Screens.tap(edit, "2");
        ((EditText) ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getWindow().getDecorView().findFocus()).setText("20");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        List<DbChannelRecord> records = ((SettingsEditChannelsFragment) edit.getFragment()).getChannelRecords();
        assertEquals("20", records.get(0).getMappedNumber());

        // The search matches names and call signs whatever their case.
        edit.doSearch("drama");
        // The search filters the shown list, so News One, which does not match, is no longer
        // shown.
        Start.idle();
        String shown = Screens.shown(edit);
        assertTrue(shown, shown.contains("Drama Channel") && !shown.contains("News One"));
    }

    @Test
    public void aChannelUntickedInTheRoomsChannelsHasNoAiringInForYou() throws Exception {
        // The guide is kept so that its For you list, drawer item 0, can be read after the room's
        // channels change.
        MainActivity guide = (MainActivity) Screens.firstRun();
        StateManager.startSettingsActivity(guide);
        Activity room = room(Screens.next(guide, SettingsMainActivity.class));
        Screens.tap(room, "Channels");
        Activity channels = Screens.next(room);
        // Unticks News One in the room's channel list, and okBtn saves the change.
        Screens.tick(channels, "News One");
        Screens.click(channels, R.id.okBtn);
        String forYou = Screens.show(guide, 0);
        // Each airing is labelled "Watch on" and a channel number; some must remain, but none on
        // 2, the number the channels screen shows for News One.
        assertTrue(forYou, forYou.contains("Watch on ") && !forYou.contains("Watch on 2\n"));
    }

    @Test
    public void providerOnDemandAndHiddenShowsOpen() throws Exception {
        Activity settings = settings();
        Screens.tap(settings, "Hidden shows");
        Activity hidden = Screens.next(settings);
        assertTrue(hidden instanceof ShowHideProgramsActivity);

        // On demand and provider are started directly through StateManager from the settings
        // screen, and each is checked by a text it shows.
        StateManager.startOnDemandActivity(settings);
        Activity onDemand = Screens.next(settings);
        assertTrue(Screens.shown(onDemand), Screens.shown(onDemand).contains("Select on-demand services"));

        StateManager.startProviderActivity(settings, ((EngineBaseActivity) settings).getEngine());
        Activity provider = Screens.next(settings);
        assertTrue(Screens.shown(provider), Screens.shown(provider).contains("Acme Cable"));
    }

    @Test
    public void aNewProviderGivesTheChannelsItsLineupsNumbers() throws Exception {
        // Choosing another provider and pressing next leads to a new-room channel step that shows
        // the channels with that provider's numbers: 101 for NEWS1, where the first run's provider
        // gave 2.
        MainActivity guide = (MainActivity) Screens.firstRun();
        StateManager.startProviderActivity(guide, guide.getEngine());
        Activity provider = Screens.next(guide, SettingsProviderActivity.class);
        Screens.tap(provider, "Skyline Satellite");
        Screens.click(provider, R.id.nextBtn);
        Activity channels = Screens.next(provider, SettingsNewRoomChannelActivity.class);
        assertTrue(Screens.shown(channels), Screens.shown(channels).contains("101 - NEWS1\n"));

        Screens.click(channels, R.id.nextBtn);
        MainActivity after = Screens.next(channels, MainActivity.class);
        after.navigateOnSelection(7, null, null);  // the channel guide, after Social and Live sports
        Start.idle();
        // The channel guide shows the number and the call sign on separate lines, so the new
        // number has reached the guide.
        assertTrue(Screens.shown(after), Screens.shown(after).contains("101\nNEWS1\n"));
    }

    @Test
    public void onDemandListsAServiceSavesTheChoiceAndDetailsShowWhatItOffers() throws Exception {
        Activity settings = settings();
        Screens.tap(settings, "On demand");
        Activity onDemand = Screens.next(settings);
        assertTrue(Screens.shown(onDemand), Screens.shown(onDemand).contains("Reelstream\n"));
        // Only the first list_item_checkbox is clicked, which ticks the first service listed;
        // okBtn saves and closes, and the engine's configuration must then hold that service's
        // host id.
        Screens.click(onDemand, R.id.list_item_checkbox);
        Screens.click(onDemand, R.id.okBtn);
        assertTrue(onDemand.isFinishing());
        assertTrue(((EngineBaseActivity) settings).getEngine().getPeelConfiguration().getOnDemandHostIds().contains("301"));

        // A movie the service offers says so on its details.
        Activity details = Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(settings, "MV2", DetailsType.Movie));
        ListView list = (ListView) details.findViewById(R.id.movie_details_list);
        // Selecting the last row scrolls it into view so its views are laid out and read by shown;
        // the idle lets the list settle.
        list.setSelection(list.getCount() - 1);
        Start.idle();
        assertTrue(Screens.shown(details), Screens.shown(details).contains("On demand\n"));
    }

    @Test
    public void facebooksRowSaysNobodyIsSignedIn() throws Exception {
        Activity settings = settings();
        // items reads every row through the adapter, so rows below the visible part of the list
        // count too.
        String rows = Screens.items((ListView) settings.findViewById(R.id.settings_list));
        // With nobody signed in, the Facebook row carries the login string.
        assertTrue(rows, rows.contains(settings.getString(R.string.settings_main_facebook_login) + "\n"));
    }
}
