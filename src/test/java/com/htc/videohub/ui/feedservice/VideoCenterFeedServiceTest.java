/*
 * Checks the video center feed service in two setups. In the first, a real engine is started and
 * first-run data is written (a user and a room on a cable provider). A feed host activity then
 * opens and should show an item with the On TV footer. In the second, Updates stands in at the
 * contract's authority and serves fixed rows, so the test can check how the service turns them
 * into feed items and how many refresh deletes a sync causes. Updates keeps its count in a static
 * field, which the test resets before use.
 */
package com.htc.videohub.ui.feedservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.htc.libfeedframework.FeedData;
import com.htc.libfeedframework.service.IFeedService;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.ProviderConfigData;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.UserConfigData;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.provider.PeelApiConfigData;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.Start;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The feed service answering a feed host with the guide's shows of today, and how it turns the
 * video center's rows (today's picks and reminders) into feed items and when a sync asks the
 * content provider to refresh them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCenterFeedServiceTest {

    /**
     * Airing time of every row Updates returns; the expected footer is built from its weekday.
     */
    private static final long AIRS = 1700000000000L;

    /** Holds the rows of the video center in place of the engine, counting the refreshes. */
    public static class Updates extends ContentProvider {
        /**
         * Static so the test can read the count after the service has used the provider; reset at
         * the start of the sync test.
         */
        static int sRefreshes;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // These column names are the ones the feed service reads from the video center's rows.
            MatrixCursor rows = new MatrixCursor(new String[] {"videohub_description_str",
                    "videohub_image_url_str", "videohub_intent_detail_view_str", "videohub_timestamp_long"});
            if (uri.equals(VideoHubContract.CONTENT_URI_TODAY)) {
                rows.addRow(new Object[] {"News", "http://127.0.0.1/news.jpg", "#Intent;action=A;end", AIRS});
            } else {
                rows.addRow(new Object[] {"Movie", "", "not an intent", AIRS});
            }
            return rows;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            sRefreshes++;
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFeedHostShowsAShowOnTodayFromTheGuide() throws Exception {
        Start.host();
        // The first-run setup: a user of the guide, a room on its provider ACME-NY.
        ServiceController<Engine> started = Robolectric.buildService(Engine.class).create();
        // Polls at most 30 rounds of idle(), each about 2 s of looper time, until the engine
        // reports itself initialized.
        for (int i = 0; i < 30 && !started.get().isInitialized(); i++) {
            Start.idle();
        }
        EngineContext engine = started.get().getEngineContext();
        PeelContentWrapper guide = new PeelContentWrapper(engine);
        UserConfigData signUp = new UserConfigData();
        // The sign-up's domain is taken from the country details for US, then stored in the user
        // configuration below.
        signUp.mPeelDomain = guide.getCountryDetails("US").getString(CountryResult.COUNTRY_DOMAIN_NAME);
        signUp.mLanguage = "en";
        ProviderConfigData place = new ProviderConfigData();
        place.mCountryCode = "US";
        place.mPostalCode = "10001";
        // addUser's result supplies the user id and secret key that the saved user configuration
        // carries.
        AddUserResult added = guide.addUser(new PeelApiConfigData(signUp, place));
        DbUserConfiguration user = new DbUserConfiguration();
        user.setPeelUserId(added.getString(AddUserResult.ADD_USER_ID));
        user.setPeelSecretKey(added.getString(AddUserResult.PEEL_SECRET_KEY));
        user.setPeelDomain(signUp.mPeelDomain);
        user.setLanguage("en");
        DbProviderConfiguration room = new DbProviderConfiguration();
        room.setCountryCode("US");
        room.setIsPeelCountry(true);
        room.setPostalCode("10001");
        room.setProviderSelection("zipcode");
        room.setPeelProviderId("ACME-NY");
        room.setMso("ACME");
        room.setPeelProviderName("Acme Cable");
        room.setChannels(new ArrayList<DbChannelRecord>());
        room.setRoomName("Den");
        room.setPeelRoomId(1);
        // A one-element array lets the anonymous handler set the flag, since a captured local must
        // be effectively final.
        final boolean[] saved = new boolean[1];
        engine.getSearchManager().postWriteDatabaseOOBE(new SearchManager.GenericResultHandler() {
            public void handleResults() {
                saved[0] = true;
            }

            public void handleError(MediaSourceException e) {
            }
        }, user, room, new ArrayList<OnDemandHostResultData>(), new ArrayList<String>(), false);
        // Idles until the write's handler reports success, stopping after 30 rounds either way.
        for (int i = 0; i < 30 && !saved[0]; i++) {
            Start.idle();
        }
        // The engine service is destroyed once the data is written, before the host opens.
        started.destroy();

        // The host asks from its own thread; its items are shown once the guide has answered.
        Activity host = Screens.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.htc.feedhost.FeedHostActivity"));
        // The text Screens returns for the host is checked for an item carrying the On TV footer.
        String shown = Screens.shownWith(host, " / On TV ");
        assertTrue(shown, shown.contains(" / On TV "));
    }

    @Test
    public void aSyncListsTodaysPicksThenRemindersAndRefreshesOnceADay() throws Exception {
        // Registering Updates at the contract's authority sends the service's queries and deletes
        // to it.
        Robolectric.setupContentProvider(Updates.class, VideoHubContract.CONTENT_AUTHORITY);
        Updates.sRefreshes = 0;
        VideoCenterFeedService service = Robolectric.setupService(VideoCenterFeedService.class);
        // The binder from onBind is used directly as IFeedService, so sync runs on the test's
        // thread.
        IFeedService feed = (IFeedService) service.onBind(new Intent());

        // The footer is On TV followed by the full weekday name of AIRS, formatted in the default
        // locale and time zone.
        String footer = "On TV " + new SimpleDateFormat("EEEE").format(new Date(AIRS));
        // Today's pick comes first and the reminder second; the reminder's primary text adds a
        // second line, Now available. The first sync causes two deletes.
        assertEquals("[News / " + footer + ", Movie\nNow available / " + footer + "]", texts(feed.sync(true)));
        assertEquals(2, Updates.sRefreshes);
        // The same day, with items kept, a request for the latest reads them without a refresh.
        assertEquals(2, feed.sync(true).size());
        assertEquals(2, Updates.sRefreshes);
    }

    /**
     * Joins each item's primary and footer text with " / "; a missing text key gives an empty
     * string.
     */
    private static String texts(List<FeedData> items) {
        List<String> texts = new ArrayList<String>();
        for (FeedData item : items) {
            texts.add(item.getText("key-text-primary", "") + " / " + item.getText("key-text-footer", ""));
        }
        return texts.toString();
    }
}
