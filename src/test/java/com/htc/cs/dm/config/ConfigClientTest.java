/*
 * Drives the configuration client end to end under Robolectric. Settings are fed as dm.config.*
 * system properties, the model is fetched through ApplicationConfiguration, and change events
 * arrive as broadcasts handled on the main looper. setUp moves any existing service settings aside
 * and resets the client singletons; tearDown puts the settings back, so tests never see each
 * other's properties. Because work also runs on background threads, the helpers poll: await idles
 * the main looper and sleeps 10 ms up to 500 times, about five seconds, before asserting.
 */
package com.htc.cs.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.htc.cs.dm.config.model.CoreConfigModel;
import com.htc.cs.dm.config.model.DataBindingConfigModel;
import com.htc.cs.dm.config.workflow.ChangeEventWorkflow;
import com.htc.cs.dm.core.CoreConfigService;
import com.htc.cs.util.model.BasicModelCallbacks;
import com.htc.cs.util.workflow.WorkflowTask;
import com.htc.videohub.engine.ApplicationConfiguration;

import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's configuration model, fed by the device-config service stand-in (settings
 * dm.config.KEY) and kept up to date by the change events the device manager broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigClientTest {

    private static final String SPORTS = "http://127.0.0.1:9/sports/";

    private Application app;
    /**
     * Service settings found at setUp, held here and restored in tearDown.
     */
    private final Properties settings = new Properties();

    @Before
    public void setUp() {
        // The service's settings are this test's own.
        for (String name : System.getProperties().stringPropertyNames()) {
            // Matching on the CoreConfigService.SETTING prefix removes every setting of the
            // service, not only the ones these tests set.
            if (name.startsWith(CoreConfigService.SETTING)) {
                settings.setProperty(name, System.getProperty(name));
                // Clearing inside the loop is fine because stringPropertyNames returns a set that
                // later changes to the properties do not affect.
                System.clearProperty(name);
            }
        }
        // Must run before the first ApplicationConfiguration is built, so the singletons bind to
        // this test's application.
        ConfigClientReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared before putAll, so a test's own value is dropped. If setUp saved a SportsApi
        // setting, putAll restores it next.
        System.clearProperty("dm.config.SportsApi");
        System.getProperties().putAll(settings);
    }

    @Test
    public void serverUrlsComeFromTheServiceAndFollowItsChangeEvents() throws Exception {
        System.setProperty("dm.config.SportsApi", SPORTS);
        ApplicationConfiguration config = new ApplicationConfiguration(app);
        // fetch returns null on success, so this asserts that the fetch did not fail.
        assertNull(fetch(config, Bundle.EMPTY));
        assertEquals(SPORTS, config.getSportsUri().toString());
        String peel = config.getPeelCountriesUri().toString();

        // Update with configID "2". Its refresh time of 500 is below the floor, so 1000 is
        // expected afterwards.
        broadcast(ConfigChangeEvent.createUpdateEvent(app.getPackageName(), "2",
                "{\"SportsApi\":\"http://127.0.0.1:9/v2/\",\"SportsRefreshTime\":\"500\"}", null));
        // The broadcast is handled asynchronously, so the test waits for the new URI instead of
        // asserting straight away.
        await(() -> config.getSportsUri().toString().equals("http://127.0.0.1:9/v2/"));
        // Keys the update leaves out keep their value; the refresh time is floored at a second.
        assertEquals(peel, config.getPeelCountriesUri().toString());
        assertEquals(1000L, config.getSportsRefreshTime());
        assertEquals("2", config.getConfigID());

        // An event for another app changes nothing; a removal leaves the binding undefined.
        CoreConfigModel.get(app).updateConfigRepresentationFromChangeEvent(app,
                ConfigChangeEvent.createUpdateEvent("other.app", "3", "{\"SportsApi\":\"x:/\"}", null));
        assertEquals("2", config.getConfigID());
        broadcast(ConfigChangeEvent.createRemoveEvent(app.getPackageName()));
        // After removal getConfig() is null, while getSportsUri keeps returning the last value, as
        // asserted next.
        await(() -> config.getConfig() == null);
        assertEquals("http://127.0.0.1:9/v2/", config.getSportsUri().toString());
    }

    @Test
    public void authorizationEventsReachTheModels() throws Exception {
        System.setProperty("dm.config.SportsApi", SPORTS);
        ApplicationConfiguration config = new ApplicationConfiguration(app);
        fetch(config, Bundle.EMPTY);
        assertEquals(ConfigManager.AUTHORIZATION_CODE_AUTHORIZED, config.getAuthorizationCode());

        // The event carries authorization code 1. Once it is applied, the model refuses
        // getConfigJson with an UnauthorizedException holding that code.
        broadcast(AuthorizationChangeEvent.createUpdateEvent(app.getPackageName(), "2", 1, "{}", null));
        await(() -> config.getAuthorizationCode() == 1);
        try {
            CoreConfigModel.get(app).getConfigJson();
            fail();
        } catch (UnauthorizedException e) {
            assertEquals(1, e.getAuthorizationCode());
        }
    }

    @Test
    public void errorsOfTheServiceFailTheFetchAndKeepTheDefaults() throws Exception {
        // Nothing configured: the service answers "unavailable, no content".
        ApplicationConfiguration config = new ApplicationConfiguration(app);
        // Captured before the failing fetch, to show that the failure leaves the default in place.
        String sports = config.getSportsUri().toString();
        Exception error = fetch(config, Bundle.EMPTY);
        assertTrue(error instanceof UnavailableException);
        assertEquals(ConfigManager.STATUS_CODE_NO_CONTENT, ((UnavailableException) error).getReasonCode());
        assertEquals(sports, config.getSportsUri().toString());

        // Waiting for the configuration to become available gives up after the timeout.
        Bundle wait = new Bundle();
        wait.putBoolean(DataBindingConfigModel.OPTIONS_WAIT_UNTIL_AVAILABLE, true);
        // With a timeout of 0 the wait ends without the configuration appearing, so the fetch
        // fails with TimeoutException rather than UnavailableException.
        wait.putInt(DataBindingConfigModel.OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT, 0);
        assertTrue(fetch(config, wait) instanceof TimeoutException);
    }

    @Test
    public void aServiceThatDoesNotAnswerTimesOut() throws Exception {
        System.setProperty("dm.config.SportsApi", SPORTS);
        ApplicationConfiguration config = new ApplicationConfiguration(app);
        Bundle options = new Bundle();
        // A 50 ms timeout. The loop below keeps the main thread busy for up to 500 × 10 ms, so the
        // binding cannot be delivered before the fetch gives up.
        options.putLong(CoreConfigModel.OPTIONS_KEY_TIMEOUT, 50L);
        AtomicReference<Exception> error = new AtomicReference<>();
        Future<ApplicationConfiguration> future = config.fetch(options, callbacks(error));
        // The main thread, where the binding is delivered, stays busy until the fetch gave up.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            Thread.sleep(10);
        }
        // Idling only after the future is done runs the queued callbacks, which is when onFail
        // records the error.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.get() instanceof TimeoutException);
    }

    @Test
    public void changeEventsCrossProcessesIntact() {
        Parcel parcel = Parcel.obtain();
        // The hash "h" does not appear in toString, so it is checked separately after the round
        // trip.
        AuthorizationChangeEvent.createAddEvent("app", "7", 1, "{\"a\":1}", "h").writeToParcel(parcel, 0);
        // The position must be rewound to 0 before createFromParcel can read back what was
        // written.
        parcel.setDataPosition(0);
        AuthorizationChangeEvent event = AuthorizationChangeEvent.CREATOR.createFromParcel(parcel);
        assertEquals("<AuthorizationChangeEvent appID=app, action=ADD, configID=7, authorizationCode=1,"
                + " authorizationDataJson={\"a\":1}>", event.toString());
        assertEquals("h", event.authorizationHash);
        parcel.recycle();
    }

    @Test
    public void theWorkflowRejectsArgumentsWithoutAnEvent() throws Exception {
        // An empty Bundle carries no change event. The workflow's rejection surfaces as the cause
        // of the ExecutionException thrown by get().
        Future<Bundle> result = new WorkflowTask(app).execute(ChangeEventWorkflow.get(app), new Bundle());
        try {
            result.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    /** Sent as the config service sends it, holding the permission the receiver asks for. */
    private void broadcast(ChangeEvent event) {
        shadowOf(app).grantPermissions("com.htc.cs.dm.permission.SEND_CHANGE_EVENT");
        // The event travels as a parcelable extra on its own broadcast action, so update, remove
        // and authorization events reach the receiver the same way.
        app.sendBroadcast(new Intent(event.getBroadcastAction()).putExtra(ConfigManager.EXTRA_CHANGE_EVENT, event));
    }

    /** Fetches the model the way the engine does; returns the failure, if any. */
    private static Exception fetch(ApplicationConfiguration config, Bundle options) throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        // Both callbacks set done, so await ends on success or failure. error stays null on
        // success.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        config.fetch(options, new BasicModelCallbacks<ApplicationConfiguration>() {
            @Override
            public void onSuccess(ApplicationConfiguration model, Bundle options) {
                done.set(true);
            }

            @Override
            public void onFail(ApplicationConfiguration model, Bundle options, Exception ex) {
                error.set(ex);
                done.set(true);
            }
        });
        await(done::get);
        return error.get();
    }

    /**
     * Only onFail is overridden; success is observed through the returned Future instead.
     */
    private static BasicModelCallbacks<ApplicationConfiguration> callbacks(AtomicReference<Exception> error) {
        return new BasicModelCallbacks<ApplicationConfiguration>() {
            @Override
            public void onFail(ApplicationConfiguration model, Bundle options, Exception ex) {
                error.set(ex);
            }
        };
    }

    /**
     * A local functional interface, so await takes lambdas and method references such as
     * done::get.
     */
    private interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (work runs on background threads too). */
    private static void await(Condition condition) throws InterruptedException {
        // After 500 rounds the loop gives up, and the final assertTrue fails the test if the
        // condition is still false.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
