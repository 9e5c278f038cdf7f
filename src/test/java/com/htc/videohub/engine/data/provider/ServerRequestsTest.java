/*
 * Starts the Engine service under Robolectric after Start.host(), waits for it to initialize, and
 * exercises the engine's own request builders and parsers against the servers it reaches. The
 * first test follows the setup order: country domain, add user, choose a lineup, add the provider,
 * save the configuration, then fetch and parse a schedule. The second lists live games and asks
 * for one game's details. The service is destroyed after every test.
 */
package com.htc.videohub.engine.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.ProviderConfigData;
import com.htc.videohub.engine.UserConfigData;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The engine's requests to the guide and sports servers (their stand-ins, servers.*), read by its own parsers. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    private ServiceController<Engine> mEngine;

    private EngineContext startedEngine() throws Exception {
        Start.host();
        mEngine = Robolectric.buildService(Engine.class).create();
        // Waits at most 30 idle rounds. An engine that is still not initialized is returned
        // anyway, and later calls then fail.
        for (int i = 0; i < 30 && !mEngine.get().isInitialized(); i++) {
            Start.idle();
        }
        return mEngine.get().getEngineContext();
    }

    @After
    public void stopEngine() {
        // Still null when the test never started the engine.
        if (mEngine != null) {
            mEngine.destroy();
        }
    }

    @Test
    public void setupSignsInAndTheGuideListsTheLineupsDailyCycle() throws Exception {
        EngineContext engine = startedEngine();
        PeelContentWrapper peel = new PeelContentWrapper(engine);
        UserConfigData user = new UserConfigData();
        // The user's Peel domain is taken from the US country details before any user exists.
        user.mPeelDomain = peel.getCountryDetails("US").getString(CountryResult.COUNTRY_DOMAIN_NAME);
        user.mLanguage = "en";
        ProviderConfigData provider = new ProviderConfigData();
        provider.mCountryCode = "US";
        provider.mPostalCode = "10001";
        provider.mProviderSelection = "zipcode";
        provider.mPeelRoomId = 1;
        PeelApiConfigData config = new PeelApiConfigData(user, provider);
        AddUserResult added = peel.addUser(config);
        // The returned id and secret key are written into the same user object the config was
        // built from, for the requests that follow.
        user.mPeelUserId = added.getString(AddUserResult.ADD_USER_ID);
        user.mPeelSecretKey = added.getString(AddUserResult.PEEL_SECRET_KEY);
        // The lineups are fetched uncached. Only the "ACME-NY" headend is taken; if it is missing
        // the provider id stays unset and the assert below fails.
        for (LineupResult lineup : peel.getLineups(config, HttpCacheOptions.NonCachedQuery)) {
            if (lineup.getString(LineupResult.HEADEND_ID).equals("ACME-NY")) {
                provider.mPeelProviderId = "ACME-NY";
                provider.mPeelProviderMSO = lineup.getString(LineupResult.MSO);
                provider.mPeelProviderName = lineup.getDisplayName();
            }
        }
        provider.setIsPeelCountry(true);
        provider.setProviderComplete(true);
        // signed with the user's key: a wrong signature is answered "Invalid key"
        UserSettingResult room = peel.addProvider(config);
        assertEquals("ACME-NY", room.getString(UserSettingResult.PROVIDER_ID));
        user.mUserConfigurationId = -1L;
        provider.mProviderConfigurationId = -1L;
        engine.getPeelConfiguration().postWriteDatabaseOOBE(new DbUserConfiguration(user), new DbProviderConfiguration(provider), null, null, false);
        // Lets the posted database write run before the configuration is read back.
        Start.idle();

        Time midnight = new Time(Time.TIMEZONE_UTC);
        // Floors the current time to a whole UTC day and adds one day, giving the next UTC
        // midnight. For example, 1,000,000,000,000 ms floors to 999,993,600,000, which becomes
        // 1,000,080,000,000.
        midnight.set(System.currentTimeMillis() / 86400000L * 86400000L + 86400000L);
        URLBuilder url = new PeelUserConfigURLs(engine.getConfigurationUrls())
                .getScheduleByProvider("1", engine.getPeelConfiguration().getCurrentPeelApiConfig(), "ACME-NY", midnight, 2.0);
        // The schedule is fetched uncached, and each entry is parsed by ScheduleResult.parseJSON
        // as the engine would parse it.
        JSONArray schedules = engine.getHttpQueryWrapper().requestJSONObject(url, HttpCacheOptions.NonCachedQuery)
                .getJSONArray("schedules");
        List<String> news = new ArrayList<String>();
        for (int i = 0; i < schedules.length(); i++) {
            ScheduleResult showing = ScheduleResult.parseJSON(schedules.getJSONObject(i), engine.getContext(), engine);
            if (showing.getString("channelCallSign").equals("NEWS1")) {
                // Keeps only channel NEWS1 and formats each start time as HH:MM from the parsed
                // Time.
                news.add(showing.getString("showTitle") + " " + showing.getShowStartTime().format("%H:%M"));
            }
        }
        // The expected list is in the server's order, not sorted by the test.
        assertEquals(Arrays.asList("Morning Report 00:00", "City Desk 01:00", "World Tonight 01:30"), news);
    }

    @Test
    public void aLiveGamesDetailsComeFromTheSportsServer() throws Exception {
        SportsMediaSource sports = new SportsMediaSource(startedEngine());
        // Assumes at least one live game; an empty list makes get(0) throw.
        ArrayList<ScheduleResult> games = sports.getLiveSportsGames();
        String statsId = games.get(0).getString("statsId");
        BaseResult game = sports.getItemDetails(null, QueryOptions.DetailsType.OfflineSports, statsId);
        assertEquals(statsId, game.getString("statsId"));
        // The details carry the same statsId, and a home team name that is one of the four listed.
        assertTrue(Arrays.asList("Gulls", "Anchors", "Tides", "Pilots").contains(game.getString("status.homeTeam.name")));
    }
}
