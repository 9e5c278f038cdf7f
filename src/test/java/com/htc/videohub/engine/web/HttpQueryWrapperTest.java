/*
 * Serves JSON from a JDK HttpServer on a loopback port picked by the system. Paths ending in
 * "empty" answer the literal null, and every other path answers {"rooms":2}. An HttpQueryWrapper
 * built over a LocalEngineContext with no sources is checked for four outcomes: a parsed object,
 * NullDataException, ServerException when the connection is refused, and DataNetworkException when
 * no network is active.
 */
package com.htc.videohub.engine.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;

import com.htc.videohub.engine.LocalEngineContext;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.exceptions.DataNetworkException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NullDataException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What a request gives back: the server's JSON, or the error that tells why there is none. */
@RunWith(RobolectricTestRunner.class)
public class HttpQueryWrapperTest {
    private HttpServer mServer;
    private HttpQueryWrapper mWrapper;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0
        // selects the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = (exchange.getRequestURI().getPath().endsWith("empty") ? "null" : "{\"rooms\":2}")
                        .getBytes(StandardCharsets.UTF_8);
                // The body length is known in advance, so it is sent as a fixed length.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        mServer.start();
        mWrapper = new HttpQueryWrapper(new LocalEngineContext());
    }

    @After
    public void stop() {
        // Stops at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    /**
     * fail throws AssertionError, which is not a MediaSourceException, so a missing exception is
     * reported rather than caught. Comparing classes with equals also rejects subclasses of the
     * expected type.
     */
    private void assertFails(Class<? extends MediaSourceException> expected, String url) {
        try {
            mWrapper.requestJSONObject(url, HttpCacheOptions.NonCachedQuery);
            fail("no " + expected.getSimpleName());
        } catch (MediaSourceException e) {
            assertEquals(expected, e.getClass());
        }
    }

    @Test
    public void anAnswerIsParsedAndEachFailureHasItsOwnError() throws Exception {
        assertEquals(2, mWrapper.requestJSONObject(url("/rooms"), HttpCacheOptions.NonCachedQuery).getInt("rooms"));
        // The server answers 200 with the JSON null, which is reported as missing data rather than
        // a parse result.
        assertFails(NullDataException.class, url("/empty"));

        // Binds a free loopback port and closes it, so a request there is refused while no other
        // process has taken the port.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        assertFails(ServerException.class, "http://127.0.0.1:" + port + "/rooms");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network changes shared state, so this case runs last. The server is
        // still up, yet the wrapper reports the missing network.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFails(DataNetworkException.class, url("/rooms"));
    }
}
