package com.htc.videohub.engine;
import android.net.Uri;
import android.os.Bundle;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.MediaSource;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.GenreHandler;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ScheduleQueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.ShowSearchQueryOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class manages all of the "query" tasks between us and all of the data sources we know
 * about (wired through MediaSourceManager).
 */
public class SearchManager {

    private static final String LOG_TAG = SearchManager.class.getSimpleName();

    /**
     * An operation that may be cancelled
     */
    public interface AsyncOperation {
        public void cancel();
    }

    /**
     * Base for tasks that return a list of BaseResult: getResults runs on the pool thread, then
     * the results are post-processed against mActiveConfig before respondToUI hands them to the
     * handler.
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {
        final ActiveConfiguration mActiveConfig;
        private final ResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;

        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler handler) {
            super(handler);
            mResultHandler = handler;
            mActiveConfig = activeConfig;
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        /**
         * Final so subclasses cannot skip postProcessResults; they supply only getResults.
         */
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }

        @Override
        protected void respondToUI() {
            // Passes whatever getResults returned, unchanged; a null list reaches the handler as
            // null.
            mResultHandler.handleResults(mResults);
        }
    }

    /**
     * Same flow as SimpleCallResultHandlerTask; the only difference at the call site is that
     * searchShows passes in a caller-supplied configuration rather than the currently active one.
     */
    protected abstract class ExpandedConfigCallResultHandlerTask extends BaseTask {
        final ActiveConfiguration mActiveConfig;
        private final ResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;

        public ExpandedConfigCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler handler) {
            super(handler);
            mResultHandler = handler;
            mActiveConfig = activeConfig;
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }
    }

    /**
     * With a bounded work queue, the pool stays at 4 threads until the queue is full, and only
     * then grows toward 12.
     */
    private static final int CORE_POOL_SIZE = 4; // how many to keep "alive" normally
    private static final int MAXIMUM_POOL_SIZE = 12; // max concurrent
    /**
     * Threads beyond the core four end after 1 idle second.
     */
    private static final int KEEP_ALIVE = 1; // 1 second, keep excess around to be reused
    private static final int QUEUE_CAPACITY = 1024; // tasks

    /**
     * Holds at most QUEUE_CAPACITY (1024) waiting tasks; a ThreadPoolExecutor only grows past
     * CORE_POOL_SIZE when offering to this queue fails, so extra threads up to MAXIMUM_POOL_SIZE
     * start only once 1024 tasks are waiting.
     */
    private static final BlockingQueue<Runnable> sLIFOPoolWorkQueue = new BlockingLIFOQueue<Runnable>(QUEUE_CAPACITY);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Starts at 1 and is shared by every thread this factory makes, so names read "AsyncTask
        // #1", "AsyncTask #2" and so on for the life of the process.
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * A thread pool that takes the most recently queued tasks first and, when full, drops
     * the oldest queued task.
     */
    public static final ThreadPoolExecutor LIFO_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sLIFOPoolWorkQueue, sThreadFactory,
            new DiscardLIFOOldestPolicy()
    );

    /**
     * Rejection policy for LIFO_THREAD_POOL_EXECUTOR: the task that has waited longest is dropped
     * to make room for the one just submitted.
     */
    public static class DiscardLIFOOldestPolicy implements RejectedExecutionHandler {
        /**
         * Creates an object that discards the oldest unhandled request and then
         * retries {@code execute}, unless the executor is shut down, in which
         * case the task is discarded.
         */
        public DiscardLIFOOldestPolicy() {
        }

        /**
         * Discards the oldest queued task and then retries execution of task r,
         * unless the executor is shut down, in which case task r is instead discarded.
         *
         * @param r the runnable task requested to be executed
         * @param e the executor attempting to execute this task
         */
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // Once the executor is shut down, r is dropped without running and no exception is
            // raised, so the caller gets no signal that its task was lost.
            if (!e.isShutdown()) {
                final Runnable discardedRunnable;
                final BlockingQueue<Runnable> queue = e.getQueue();
                if (queue instanceof BlockingLIFOQueue) {
                    final BlockingLIFOQueue<Runnable> lifoQueue =
                            (BlockingLIFOQueue<Runnable>) queue;
                    // The pool hands out the newest task first, so the oldest waiting task sits at
                    // the far end of the queue; pollReverse takes it from there, while a plain
                    // poll would drop the newest task, the one that should run next.
                    discardedRunnable = lifoQueue.pollReverse();
                } else {
                    // With any other queue, poll removes the head, which is whichever task that
                    // queue would run next.
                    discardedRunnable = queue.poll();
                }

                // The discarded task may already have been taken by a worker between the rejection
                // and this poll, in which case discardedRunnable is null and nothing is cancelled.
                if (discardedRunnable instanceof FutureTask) {
                    // If the discarded Runnable is a FutureTask, we need to cancel it
                    // so that it doesn't get stuck during execution.
                    FutureTask futureTask = (FutureTask) discardedRunnable;
                    // cancel(false) marks the task done without interrupting anything, so anyone
                    // waiting on its result is released instead of blocking forever on a task that
                    // will never run.
                    futureTask.cancel(false);
                }

                // Retrying can be rejected again if other threads refill the queue first, and that
                // re-enters this handler; each pass discards one more old task.
                e.execute(r);
            }
        }
    }

    private final EngineContext mEngineContext;

    public SearchManager(EngineContext context) {
        mEngineContext = context;
    }

    /**
     * Cancels every per-source task of one search together, and tells the consolidator first so it
     * stops merging results.
     */
    private class MultipleTaskOperation implements AsyncOperation {
        private final ResultConsolidator mResultConsolidator;
        private final ArrayList<BaseTask> mTasks;

        MultipleTaskOperation(ResultConsolidator resultConsolidator, ArrayList<BaseTask> tasks) {
            mResultConsolidator = resultConsolidator;
            mTasks = tasks;
        }

        public void cancel() {
            // The null check lets this run without a consolidator.
            if (mResultConsolidator != null) {
                mResultConsolidator.cancel();
            }
            for (BaseTask task : mTasks) {
                // true lets a task that is already running be interrupted, not just one still
                // waiting in the queue.
                task.cancel(true);
            }
        }
    }

    /**
     * Execute a search with the given query options.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the set of query options used in querying data from all the MediaSources
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation startSearch(ResultHandler resultHandler, SearchQueryOptions queryOptions) {
        ArrayList<MediaSource> sources = mEngineContext.getMediaSourceManager().getAllMediaSources();
        ArrayList<BaseTask> tasks = new ArrayList<BaseTask>();
        // The consolidator is sized to the number of sources so it can tell when every per-source
        // task has reported.
        ResultConsolidator resultConsolidator = new ResultConsolidator(sources.size(), resultHandler, queryOptions);
        // The configuration is read once here, so every source in this search uses the same one
        // even if it changes mid-search.
        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        for (MediaSource source : sources) {
            tasks.add(new QueryTask(activeConfig, resultConsolidator, source, queryOptions, resultHandler));
        }
        // The cancel handle is built before any task is queued, so all tasks are already in its
        // list when execution starts.
        AsyncOperation operation = new MultipleTaskOperation(resultConsolidator, tasks);
        // Queue each of the tasks on the LIFO thread pool.
        for (BaseTask task : tasks) {
            // Every source gets its own task; with many sources and a full queue, older tasks from
            // this or earlier searches may be dropped by DiscardLIFOOldestPolicy.
            task.executeOnExecutor(LIFO_THREAD_POOL_EXECUTOR, (Void) null);
        }
        return operation;
    }

    /**
     * Execute a search for the favorites
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param fTV           list of favorites TV shows
     * @param fMovies       list of favorites Movies
     * @param fChannels     list of favorites Channels
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryFavorites(ResultHandler resultHandler, final Set<NameValuePair> fTV,
                                         final Set<NameValuePair> fMovies,
                                         final Collection<String> fChannels) {
        // Looked up by the fixed name "Peel" and cast; if the source found under that name has
        // another type, the cast throws ClassCastException.
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName(
                "Peel");

        // Only checked when assertions are on; otherwise a missing source surfaces as a
        // NullPointerException inside the task.
        assert (peel != null);
        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Order of the output is all TV shows, then movies, then channels; within each
                // group it follows the iteration order of the set or collection passed in.
                ArrayList<BaseResult> result = new ArrayList<BaseResult>();

                for (NameValuePair tv : fTV) {
                    BaseResult show = peel.getTVShowDetails(mActiveConfig, tv.getName());
                    // A favorite with no details is skipped silently, so the result can be shorter
                    // than the total number of favorites, or empty.
                    if (show != null) {
                        result.add(show);
                    }
                }
                for (NameValuePair movie : fMovies) {
                    BaseResult movieResult = peel.getMovieDetails(mActiveConfig, movie.getName());
                    if (movieResult != null) {
                        result.add(movieResult);
                    }
                }
                for (String channelId : fChannels) {
                    BaseResult channel = peel.getItemDetails(mActiveConfig, QueryOptions.DetailsType.Channel, channelId);
                    if (channel != null) {
                        result.add(channel);
                    }
                }

                // Returned as a fresh copy of result.
                return new ArrayList<BaseResult>(result);
            }

        };

        return executeSingleTask(task);
    }

    /**
     * Execute a media source specific query defined by the parameters of a Bundle object that presumable
     * contains different parameters for different queries.
     *
     * @param mediaSourceName the name of the media source to query
     * @param methodName      the query name that identifies the path/method to use for the query
     * @param bundle          the bundle containing parameters to be used specific to the query
     * @param resultHandler   the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation query(String mediaSourceName, final String methodName, final Bundle bundle, ResultHandler resultHandler) {
        final MediaSource source = mEngineContext.getMediaSourceManager().findMediaSourceByName(mediaSourceName);
        assert (source != null);
        // The configuration is read now, on the calling thread, not when the task runs.
        BaseTask task = new SimpleCallResultHandlerTask(mEngineContext.getPeelConfiguration().getActiveConfiguration(), resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // The method name and bundle are passed through to the source as they are; what
                // they mean is up to that source.
                return source.query(methodName, bundle);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for a list of Genre results
     *
     * @param queryType    the type of the query
     * @param genreHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to genreHandler)
     */
    public AsyncOperation queryForGenres(final QueryOptions.ContentType queryType, final GenreHandler genreHandler) {
        final MediaSource.GenreSupplier supplier = mEngineContext.getMediaSourceManager().getGenreSupplier(queryType);
        assert (supplier != null);
        BaseTask task = new BaseTask(genreHandler) {

            private ArrayList<GenreResult> mGenres;

            @Override
            protected void performTask() throws MediaSourceException {
                mGenres = supplier.getGenres(queryType);
                // Sorting uses GenreResult's natural order, so it runs before the entry is
                // inserted at index 0, which keeps that entry first.
                Collections.sort(mGenres);
                // The entry built from -1 always sits at the head of the list, ahead of the sorted
                // genres from the supplier.
                mGenres.add(0, GenreResult.createGenre(-1, mEngineContext.getContext()));
            }

            @Override
            protected void respondToUI() {
                genreHandler.handleGenres(mGenres);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for searching shows based on the queryOptions.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ShowSearchQueryOptions containing parameters specific to this type of queries.
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation searchShows(final ResultHandler resultHandler, ActiveConfiguration activeConfig, final ShowSearchQueryOptions queryOptions) {
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Uses the configuration passed by the caller, which can differ from the active
                // one the other queries read.
                return peel.searchShows(mActiveConfig, queryOptions);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Gets a list of mResults for the given item.
     *
     * @param itemUri            identifies the item to be resolved by one (and only one) of the media sources
     * @param itemDetailsHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to itemDetailsHandler)
     */
    public AsyncOperation getItemDetails(final Uri itemUri, final ItemDetailsHandler itemDetailsHandler) {

        final MediaSource.UriDetailsSupplier supplier = mEngineContext.getMediaSourceManager().getPluginDetailsSupplier(itemUri);
        assert (supplier != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        BaseTask task = new BaseTask(itemDetailsHandler) {

            private BaseResult mItemDetails;

            @Override
            protected void performTask() throws MediaSourceException {
                mItemDetails = supplier.getItemDetails(itemUri);
                // Post-processing uses the configuration read at call time, so a change made
                // before the task runs is not seen.
                postProcessResult(activeConfig, mItemDetails);
            }

            @Override
            protected void respondToUI() {
                itemDetailsHandler.handleItemDetails(mItemDetails);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Gets a list of mResults for the given item based on its id and type.
     *
     * @param type               identifies the type of item to be resolved by one (and only one) of the media sources
     * @param id                 identifies the id of the item to be resolved by one (and only one) of the media sources
     * @param itemDetailsHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to itemDetailsHandler)
     */
    public AsyncOperation getItemDetails(final QueryOptions.DetailsType type, final String id, final ItemDetailsHandler itemDetailsHandler) {
        if (type == QueryOptions.DetailsType.Plugin) {
            // Plugin items are identified by a URI held in the id string and go through the
            // URI-based lookup instead of a type supplier.
            Uri uri = Uri.parse(id);
            return getItemDetails(uri, itemDetailsHandler);
        }
        final MediaSource.DetailsSupplier supplier = mEngineContext.getMediaSourceManager().getDetailsSupplier(type);
        assert (supplier != null);
        assert (id != null && !id.isEmpty());
        // Also checked at run time, since asserts are usually off; with a null or empty id no task
        // is started.
        if ((id != null) && !id.isEmpty()) {

            final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
            BaseTask task = new BaseTask(itemDetailsHandler) {

                private BaseResult mItemDetails;

                @Override
                protected void performTask() throws MediaSourceException {
                    mItemDetails = supplier.getItemDetails(activeConfig, type, id);
                    postProcessResult(activeConfig, mItemDetails);
                }

                @Override
                protected void respondToUI() {
                    itemDetailsHandler.handleItemDetails(mItemDetails);
                }
            };
            return executeSingleTask(task);
        }
        // Callers must handle null here: there is then nothing to cancel and the handler will
        // never be called.
        return null;
    }

    /**
     * Execute a query for the On Now data based on details type and id.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ScheduleQueryOptions containing parameters specific to this type of queries.
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryOnNow(ResultHandler resultHandler, final ScheduleQueryOptions queryOptions) {
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);
        assert (queryOptions.getDetailsType() != null);
        assert (queryOptions.getID() != null);
        // On Now takes no start time; the On Later queries instead require one.
        assert (queryOptions.getStartTime() == null);

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peel.getOnNow(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID());

                // Sorting happens before truncation, so the results kept are the first ones in
                // comparator order, not the first ones returned by the source.
                Collections.sort(results, queryOptions.getSortComparator());

                Utils.truncateResults(results, queryOptions.getMaxResults());
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for On Later data based on details type, id, start time.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ScheduleQueryOptions containing parameters specific to this type of queries.
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryOnLater(ResultHandler resultHandler, final ScheduleQueryOptions queryOptions) {
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);
        assert (queryOptions.getDetailsType() != null);
        assert (queryOptions.getID() != null);
        assert (queryOptions.getStartTime() != null);

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peel.getOnLater(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID(),
                        queryOptions.getStartTime(),
                        queryOptions.getTimeWindowMilliseconds());

                // A missing comparator defaults to air time; the default is stored back into
                // queryOptions, so it remains in place if the same options object is used again.
                if (queryOptions.getSortComparator() == null) {
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                Collections.sort(results, queryOptions.getSortComparator());

                Utils.truncateResults(results, queryOptions.getMaxResults());
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for the On Now with Episode Data based on details type and id.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ScheduleQueryOptions containing parameters specific to this type of queries.
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryOnNowWithEpisode(ResultHandler resultHandler, final ScheduleQueryOptions queryOptions) {
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);
        assert (queryOptions.getDetailsType() != null);
        assert (queryOptions.getID() != null);
        assert (queryOptions.getStartTime() == null);

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peel.getOnNow(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID());
                // Episode data is fetched for every result before truncation, including ones that
                // will be cut.
                for (BaseResult show : results) {
                    fetchEpisodeData(mActiveConfig, show);
                }
                Collections.sort(results, queryOptions.getSortComparator());

                Utils.truncateResults(results, queryOptions.getMaxResults());

                // Support de-duping of SD results based on HD ones
                peel.dedupeBasedOnHDPreference(activeConfig, results);

                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for On Later with Episode Data based on details type, id, start time.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ScheduleQueryOptions containing parameters specific to this type of queries.
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryOnLaterWithEpisode(ResultHandler resultHandler, final ScheduleQueryOptions queryOptions) {
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);
        assert (queryOptions.getDetailsType() != null);
        assert (queryOptions.getID() != null);
        assert (queryOptions.getStartTime() != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peel.getOnLater(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID(),
                        queryOptions.getStartTime(),
                        queryOptions.getTimeWindowMilliseconds());

                for (BaseResult show : results) {
                    fetchEpisodeData(mActiveConfig, show);
                }

                // Same air-time default as queryOnLater, stored back into the options object in
                // the same way.
                if (queryOptions.getSortComparator() == null) {
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                Collections.sort(results, queryOptions.getSortComparator());

                Utils.truncateResults(results, queryOptions.getMaxResults());
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Execute a query for On Now and On Later data based on details type and id.
     *
     * @param resultHandler the handler (consumer of pushed data) that will handle callbacks with the results of the query
     * @param queryOptions  the ScheduleQueryOptions containing parameters specific to this type of queries.
     *
     * @return an AsyncOperation object that can be used to cancel the search (and thus any further
     * callbacks to resultHandler)
     */
    public AsyncOperation queryOnNowAndLater(ResultHandler resultHandler, final ScheduleQueryOptions queryOptions) {
        // Passing null for both filter arguments gives the same call with no filter applied.
        return queryOnNowAndLaterWithFilter(resultHandler, queryOptions, null, null);
    }

}
