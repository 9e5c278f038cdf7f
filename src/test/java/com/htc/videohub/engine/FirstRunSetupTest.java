/*
 * Runs the Engine service under Robolectric with the test-server setting and waits until it
 * reports itself initialized. Each test then saves a first-run setup through the search manager
 * and checks what a newly built PeelConfiguration reads back. The engine finishes its work on
 * background threads and the main looper, so every wait polls idle() up to 300 times and stops
 * early once a result flag is set. The tests cover the stored user, favorites and room, a channel
 * added by comparing the channel list, and a pending-delete room that is gone when the rooms are
 * read again.
 */
package com.htc.videohub.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The engine service stores the first-run setup in its database and reads it back as the active room. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSetupTest {

    /**
     * One polling step: a short real sleep gives background threads time to run, then the main
     * looper's clock moves 100 ms so that posted and delayed messages run.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** Starts the engine service, as a bind does, and waits until it has initialized. */
    private static ServiceController<Engine> startEngine() throws Exception {
        Start.host();
        // the test-server setting: the engine takes its server addresses from TestApplicationConfiguration
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("TEST_MODE", true).commit();
        // The service is only created, not bound; the loop waits up to 300 steps for isInitialized
        // and can also end on that count, which is why the first test asserts initialization.
        ServiceController<Engine> service = Robolectric.buildService(Engine.class).create();
        Engine engine = service.get();
        for (int i = 0; i < 300 && !engine.isInitialized(); i++) {
            idle();
        }
        return service;
    }

    /** Saves a first-run setup of user U1 with one room, Den, holding these channels. */
    private static void saveSetup(Engine engine, Set<NameValuePair> favoriteShows, DbChannelRecord... channels) throws Exception {
        DbUserConfiguration user = new DbUserConfiguration();
        user.setPeelUserId("U1");
        user.setPeelSecretKey("K1");
        user.setPeelDomain("us");
        user.setLanguage("en");
        user.setFavoriteShows(favoriteShows);
        DbProviderConfiguration room = new DbProviderConfiguration();
        room.setCountryCode("US");
        room.setIsPeelCountry(true);
        room.setPostalCode("10001");
        room.setProviderSelection("zipcode");
        room.setPeelProviderId("ACME-NY");
        room.setMso("ACME");
        room.setPeelProviderName("Acme Cable");
        room.setChannels(new ArrayList<DbChannelRecord>(Arrays.asList(channels)));
        room.setRoomName("Den");
        room.setPeelRoomId(1);
        // One-element arrays let the anonymous handler set results that the polling loop below
        // reads.
        final MediaSourceException[] error = new MediaSourceException[1];
        final boolean[] saved = new boolean[1];
        engine.getSearchManager().postWriteDatabaseOOBE(new SearchManager.GenericResultHandler() {
            public void handleResults() {
                saved[0] = true;
            }

            public void handleError(MediaSourceException e) {
                error[0] = e;
            }
        }, user, room, new ArrayList<OnDemandHostResultData>(), new ArrayList<String>(Arrays.asList("ACME")), false);
        // The loop stops as soon as either callback has run; if neither runs within 300 steps,
        // assertTrue(saved[0]) fails.
        for (int i = 0; i < 300 && !saved[0] && error[0] == null; i++) {
            idle();
        }
        assertNull(error[0]);
        assertTrue(saved[0]);
    }

    @Test
    public void theSetupIsSavedAndReadBackAsTheActiveRoom() throws Exception {
        ServiceController<Engine> service = startEngine();
        Engine engine = service.get();
        assertTrue(engine.isInitialized());
        // The fresh database holds no setup before the save, so the reload below shows the write
        // took effect.
        assertTrue(!engine.getPeelConfiguration().isConfigured());

        // SH4 is the only favorite show; the two channels differ only in the last boolean, which
        // is true for 10002, the only channel the asserts expect to be a favorite.
        saveSetup(engine, new HashSet<NameValuePair>(Collections.singleton(new NameValuePair("SH4", "Harbor Lights"))),
                new DbChannelRecord("10001", "News One", "2", "2", true, false),
                new DbChannelRecord("10002", "Drama Channel", "4", "4", true, true));

        // A new PeelConfiguration built from the engine context is what reads the saved rows back.
        PeelConfiguration reloaded = new PeelConfiguration(engine.getEngineContext());
        assertTrue(reloaded.isConfigured());
        assertEquals("U1", reloaded.getUserId());
        ActiveConfiguration active = reloaded.getActiveConfiguration();
        assertEquals("Den", active.getProviderConfiguration().getRoomName());
        assertEquals("ACME-NY", active.getPeelProviderId());
        assertTrue(FavoriteManager.isFavorite(active, FavoriteManager.FavoriteType.TvShow, "SH4"));
        assertTrue(active.getChannelManager().isFavorite("10002"));
        assertTrue(!active.getChannelManager().isFavorite("10001"));
        service.destroy();
    }

    /**
     * Builds a guide result in the shape the channel comparison reads, with the name used as both
     * channel name and call sign.
     */
    private static BaseResult channel(final String prgsvcid, final String name, final String number) {
        return new BaseResult("Peel") {
            {
                add("channelPrgsvcid", prgsvcid);
                add("channelName", name);
                add("channelCallSign", name);
                add("channelNumber", number);
            }
        };
    }

    @Test
    public void aChannelNewInTheGuideIsKnownOnceTheChannelListIsCompared() throws Exception {
        ServiceController<Engine> service = startEngine();
        Engine engine = service.get();
        // The saved lineup holds only 10001, so 10003 in the guide list below is the new channel.
        saveSetup(engine, new HashSet<NameValuePair>(), new DbChannelRecord("10001", "News One", "2", "2", true, false));

        ChannelManager channels = new PeelConfiguration(engine.getEngineContext()).getActiveConfiguration().getChannelManager();
        final boolean[] done = new boolean[1];
        channels.compareAndUpdate(new ChannelManager.CompareAndUpdateHandler() {
            public void handleResults(boolean changesDetected) {
                done[0] = true;
            }

            public void handleError(MediaSourceException e) {
                done[0] = true;
            }
        }, Arrays.asList(channel("10001", "News One", "2"), channel("10003", "Sports Hub", "7")));
        // the new channel is added hidden and can be looked up at once
        assertTrue(channels.isHidden("10003"));
        // This wait only lets the asynchronous rest of the comparison finish before the service is
        // destroyed; the handler's result is not checked.
        for (int i = 0; i < 300 && !done[0]; i++) {
            idle();
        }
        service.destroy();
    }

    @Test
    public void aRoomPendingDeleteWhoseRemoteIsGoneIsDeletedAtTheNextStart() throws Exception {
        ServiceController<Engine> service = startEngine();
        Engine engine = service.get();
        saveSetup(engine, new HashSet<NameValuePair>());
        // a second room like Den, left pending delete by an earlier start, whose remote the IR side has since removed
        DbProviderConfiguration attic = new DbProviderConfiguration(engine.getPeelConfiguration().getActiveConfiguration().getProviderConfiguration());
        // With an id of -1, the copy is expected to be saved as a second row beside Den rather
        // than as an update of it.
        attic.setProviderConfigurationId(-1L);
        attic.setRoomName("Attic");
        // No remote with id 4242 is ever stored on the IR side, so this room's remote counts as
        // gone.
        attic.setIrRemoteId(4242L);
        attic.setFlag(ProviderConfig.Flag_PendingDeleteRoom, true);
        engine.getEngineContext().getConfigurationManager().saveProviderConfiguration(attic);

        // Reading the rooms again is expected to delete Attic and leave Den as the only room.
        List<ActiveConfiguration> rooms = new PeelConfiguration(engine.getEngineContext()).getRoomConfigurations();
        assertEquals(1, rooms.size());
        assertEquals("Den", rooms.get(0).getProviderConfiguration().getRoomName());
        service.destroy();
    }
}
