/*
 * Runs SearchManager over a LocalEngineContext holding fake sources and checks the single answer
 * its handler receives. The search helper starts a search and may cancel it. It then polls up to
 * 200 times, sleeping 10 ms and idling the main looper each round, because answers reach the
 * handler only through posted main-thread work. The tests cover merging and sorting, the choice
 * between errors, cancellation, and the discard policy of a one-thread pool.
 */
package com.htc.videohub.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.MediaSource;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A search asks every media source at once and hands the handler one consolidated answer. */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /** Answers a search with actors of the given names, or fails with the given error. */
    private static class Source implements MediaSource<Void> {
        private final String mName;
        private final MediaSourceException mError;
        private final String[] mActors;

        Source(String name, MediaSourceException error, String... actors) {
            mName = name;
            mError = error;
            mActors = actors;
        }

        public String getName() { return mName; }
        public void onRegister(MediaSourceManager mediaSourceManager) { }
        public ArrayList<BaseResult> query(String queryType, Bundle queryParams) { return null; }

        /**
         * A source built with an error throws it and returns no results, so one source can fail
         * while the others succeed.
         */
        public ArrayList<BaseResult> search(ActiveConfiguration config, SearchQueryOptions options) throws MediaSourceException {
            if (mError != null) {
                throw mError;
            }
            ArrayList<BaseResult> results = new ArrayList<BaseResult>();
            for (String actor : mActors) {
                // Each actor is an ActorResult from this source whose "castName" field is set in
                // an instance initializer. The handler and the comparator both read that field.
                results.add(new ActorResult(mName) { { add("castName", actor); } });
            }
            return results;
        }
    }

    /**
     * Records what the search delivered. The calls count lets the polling loop stop early and lets
     * tests assert there was exactly one answer. names stays null when only an error arrives.
     */
    private static class Handler implements ResultHandler {
        List<String> names;
        MediaSourceException error;
        int calls;

        public void handleResults(ArrayList<BaseResult> results) {
            calls++;
            names = new ArrayList<String>();
            for (BaseResult result : results) {
                names.add(result.getString("castName"));
            }
        }

        public void handleError(MediaSourceException e) {
            calls++;
            error = e;
        }
    }

    private static Handler search(boolean cancel, Source... sources) throws Exception {
        SearchManager searchManager = new SearchManager(new LocalEngineContext(sources));
        SearchQueryOptions options = new SearchQueryOptions();
        options.setQueryString("ann");
        // Sorts ascending by String.compareTo on castName, so "Ann" < "Leo" < "Omar" fixes the
        // expected order.
        options.setSortComparator(new Comparator<BaseResult>() {
            public int compare(BaseResult a, BaseResult b) {
                return a.getString("castName").compareTo(b.getString("castName"));
            }
        });
        Handler handler = new Handler();
        SearchManager.AsyncOperation operation = searchManager.startSearch(handler, options);
        if (cancel) {
            operation.cancel();
        }
        // At most 200 rounds of 10 ms, about 2 s, and the loop stops as soon as either handler
        // method has run.
        for (int i = 0; i < 200 && handler.calls == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return handler;
    }

    @Test
    public void resultsOfAllSourcesComeOnceInTheOptionsOrder() throws Exception {
        // Source A returns "Omar" before "Ann" and C returns nothing, so the one list delivered
        // proves both the merge and the sort.
        Handler handler = search(false, new Source("A", null, "Omar", "Ann"), new Source("B", null, "Leo"),
                new Source("C", null));
        assertEquals(1, handler.calls);
        assertEquals(Arrays.asList("Ann", "Leo", "Omar"), handler.names);
    }

    @Test
    public void theMostImportantErrorOfAnySourceReplacesTheResults() throws Exception {
        ServerException serverDown = new ServerException("down");
        // Two sources fail with different exception types. The test expects the ServerException to
        // be delivered rather than the DataException, whatever order the sources finish in.
        Handler handler = search(false, new Source("A", new DataException("garbled")), new Source("B", null, "Leo"),
                new Source("C", serverDown));
        assertEquals(1, handler.calls);
        assertEquals(serverDown, handler.error);
        // names is still null, so handleResults never ran alongside handleError.
        assertNull(handler.names);
    }

    @Test
    public void aCancelledSearchAnswersNothing() throws Exception {
        Handler handler = search(true, new Source("A", null, "Ann"));
        // With no answer, the helper already ran all 200 rounds. This waits again and idles once
        // more to catch any late post.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, handler.calls);
    }

    @Test
    public void aFullPoolDropsTheOldestWaitingTask() throws Exception {
        final CountDownLatch gate = new CountDownLatch(1);
        // One thread and a queue of capacity 1, so a third task cannot be placed and must go
        // through the rejection policy.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new BlockingLIFOQueue<Runnable>(1), new SearchManager.DiscardLIFOOldestPolicy());
        FutureTask<Void> busy = new FutureTask<Void>(new Callable<Void>() {
            public Void call() throws InterruptedException {
                gate.await();
                return null;
            }
        });
        FutureTask<String> older = new FutureTask<String>(new Runnable() { public void run() { } }, "older");
        FutureTask<String> newer = new FutureTask<String>(new Runnable() { public void run() { } }, "newer");
        // busy holds the only thread on the latch, older fills the queue, and newer arrives with
        // both full. The asserts show the policy cancels the queued older task and keeps newer.
        pool.execute(busy);
        pool.execute(older);
        pool.execute(newer);
        // Opening the latch lets busy finish so the thread can run newer. The 2 s timeout keeps a
        // stuck pool from hanging the test.
        gate.countDown();
        assertEquals("newer", newer.get(2, TimeUnit.SECONDS));
        assertTrue(older.isCancelled());
        pool.shutdown();
    }
}
