/*
 * Runs the engine's asynchronous queries and writes against its media sources. A public method
 * typically looks up a source by name, wraps the work in a BaseTask subclass, and queues it with
 * executeSingleTask on one shared LIFO thread pool, then returns an AsyncOperation whose cancel
 * stops later callbacks. The work runs in performTask on a pool thread, and afterwards respondToUI
 * or the handler's handleError runs on the UI thread. Many list-returning tasks run their results
 * through postProcessResults, which sets favorite, reminder and image fields before the handler
 * sees them. startSearch is the one method that runs several tasks at once: they merge their
 * batches through a shared ResultConsolidator, while the social methods merge Facebook and Twitter
 * lists with processSocialResults.
 */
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
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;
import com.facebook.Session;
import com.facebook.SessionState;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.BeingMaintainedResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.ConsolidatedScheduleResult;
import com.htc.videohub.engine.data.CountryListResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.FacebookResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.LeagueResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.RegionResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.data.VersionResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.WebViewResult;
import com.htc.videohub.engine.data.provider.FacebookContentWrapper;
import com.htc.videohub.engine.data.provider.FamilyContentWrapper;
import com.htc.videohub.engine.data.provider.HtcSocialContentWrapper;
import com.htc.videohub.engine.data.provider.LocalContentWrapper;
import com.htc.videohub.engine.data.provider.OpensenseContentWrapper;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.PeelURLs;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.SocialContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.provider.TwitterContentWrapper;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.NullDataException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.BasicHandler;
import com.htc.videohub.engine.search.ChannelGuideHandler;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.ChannelsAndUserAssignedChannelsHandler;
import com.htc.videohub.engine.search.ContinuationSocialContentQueryOptions;
import com.htc.videohub.engine.search.CountryHandler;
import com.htc.videohub.engine.search.DisambiguationResultHandler;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.HashTagSocialContentQueryOptions;
import com.htc.videohub.engine.search.IntermediateResultHandler;
import com.htc.videohub.engine.search.OAuthAuthenticateHandler;
import com.htc.videohub.engine.search.OnDemandQueryOptions;
import com.htc.videohub.engine.search.OpensenseQueryOptions;
import com.htc.videohub.engine.search.PopularQueryOptions;
import com.htc.videohub.engine.search.PostAddUserHandler;
import com.htc.videohub.engine.search.PostChannelSettingHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.PostUserSettingHandler;
import com.htc.videohub.engine.search.ResultVisitor;
import com.htc.videohub.engine.search.RoomHandler;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialDataComparator;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialProvider;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchCountHandler;
import com.htc.videohub.engine.search.SocialSearchIntermediateResultHandler;
import com.htc.videohub.engine.search.SocialSearchResultHandler;
import com.htc.videohub.engine.search.SportsTypeHandler;
import com.htc.videohub.engine.search.UserSocialContentQueryOptions;
import com.htc.videohub.engine.search.WebViewHandler;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class manages all of the "query" tasks between us and all of the data sources we know
 * about (wired through MediaSourceManager).
 */
public class SearchManager {

    /**
     * Tag used by every Log call in this class; it holds the simple class name, so log lines read
     * "SearchManager".
     */
    private static final String LOG_TAG = SearchManager.class.getSimpleName();

    /**
     * An operation that may be cancelled
     */
    public interface AsyncOperation {
        /**
         * For single tasks this becomes AsyncTask.cancel(true), which interrupts a running worker;
         * AsyncTask then calls onCancelled instead of onPostExecute, so the handler is not called.
         */
        public void cancel();
    }

    /**
     * Shape used by most single-list queries: a subclass implements getResults on the pool thread,
     * the list is post-processed against the captured configuration, and respondToUI hands that
     * same list to the ResultHandler on the UI thread.
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {
        /**
         * The configuration object captured when the task is built; getResults in subclasses and
         * the post-processing step both use this one reference.
         */
        final ActiveConfiguration mActiveConfig;
        private final ResultHandler mResultHandler;

        /**
         * Written in performTask on the pool thread and read in respondToUI on the UI thread;
         * AsyncTask's ordering makes the write visible. If getResults returns null, the handler
         * receives null.
         */
        private ArrayList<BaseResult> mResults;

        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler handler) {
            super(handler);
            mResultHandler = handler;
            mActiveConfig = activeConfig;
        }

        /**
         * Runs on the pool thread; a thrown MediaSourceException is caught by BaseTask and sent to
         * handleError instead of respondToUI.
         */
        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        /**
         * Final so that no subclass can skip post-processing; postProcessResults does nothing when
         * the list is null.
         */
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }

        @Override
        protected void respondToUI() {
            // Reached only when performTask did not throw and the task was not cancelled.
            mResultHandler.handleResults(mResults);
        }
    }

    /**
     * Same flow as SimpleCallResultHandlerTask; the methods that use it pass in a configuration
     * supplied by their own caller instead of reading the current active one.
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
     * Threads kept alive while idle. ThreadPoolExecutor starts threads beyond this count only when
     * the queue's offer fails, so this pool runs 4 threads until the queue refuses a task.
     */
    private static final int CORE_POOL_SIZE = 4; // how many to keep "alive" normally
    /**
     * Upper bound on threads. It is reached only after the queue refuses tasks; past it,
     * DiscardLIFOOldestPolicy handles the rejection.
     */
    private static final int MAXIMUM_POOL_SIZE = 12; // max concurrent
    /**
     * Idle time, in seconds given the TimeUnit passed to the executor, after which threads above
     * the core count exit.
     */
    private static final int KEEP_ALIVE = 1; // 1 second, keep excess around to be reused
    /**
     * Capacity given to the LIFO queue; past it, new submissions go to extra threads and then to
     * the rejection policy.
     */
    private static final int QUEUE_CAPACITY = 1024; // tasks

    /**
     * Static, so one queue serves every instance and every query in the process competes for the
     * same slots.
     */
    private static final BlockingQueue<Runnable> sLIFOPoolWorkQueue = new BlockingLIFOQueue<Runnable>(QUEUE_CAPACITY);
    /**
     * Numbers threads from 1 with an atomic counter, so names stay unique even when threads are
     * created concurrently; the first is "AsyncTask #1".
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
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
     * Rejection policy paired with the executor above: it frees one queued entry, cancels that
     * entry if it is a FutureTask, and resubmits the rejected task.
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
            // After shutdown the rejected task is dropped without any exception reaching the
            // caller.
            if (!e.isShutdown()) {
                final Runnable discardedRunnable;
                final BlockingQueue<Runnable> queue = e.getQueue();
                // With the LIFO queue, pollReverse is used so the entry taken is from the reverse
                // end of what poll would take; any other queue type falls back to poll.
                if (queue instanceof BlockingLIFOQueue) {
                    final BlockingLIFOQueue<Runnable> lifoQueue =
                            (BlockingLIFOQueue<Runnable>) queue;
                    discardedRunnable = lifoQueue.pollReverse();
                } else {
                    discardedRunnable = queue.poll();
                }

                // AsyncTask hands the executor its internal FutureTask, so that is what sits in
                // the queue; cancelling it completes the future without running it and releases
                // anything waiting on its result.
                if (discardedRunnable instanceof FutureTask) {
                    // If the discarded Runnable is a FutureTask, we need to cancel it
                    // so that it doesn't get stuck during execution.
                    FutureTask futureTask = (FutureTask) discardedRunnable;
                    // false, because a task still in the queue has no running thread to interrupt.
                    futureTask.cancel(false);
                }

                // Retries the rejected task now that a slot is free; if another thread filled the
                // queue again first, execute re-enters this policy.
                e.execute(r);
            }
        }
    }

    /**
     * Gives access to the source manager, the configuration, and the reminder, room, IR and other
     * managers; sources are looked up through it on each call, not cached.
     */
    private final EngineContext mEngineContext;

    public SearchManager(EngineContext context) {
        mEngineContext = context;
    }

    /**
     * Cancel handle returned by startSearch, covering one task per media source plus the
     * consolidator they share.
     */
    private class MultipleTaskOperation implements AsyncOperation {
        private final ResultConsolidator mResultConsolidator;
        private final ArrayList<BaseTask> mTasks;

        MultipleTaskOperation(ResultConsolidator resultConsolidator, ArrayList<BaseTask> tasks) {
            mResultConsolidator = resultConsolidator;
            mTasks = tasks;
        }

        /**
         * Marks the consolidator first, so a batch that finishes during cancellation cannot post,
         * then cancels each task with interruption; cancelling a task that already finished has no
         * effect.
         */
        public void cancel() {
            if (mResultConsolidator != null) {
                mResultConsolidator.cancel();
            }
            for (BaseTask task : mTasks) {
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
        // Every registered source is searched, each by its own QueryTask running in parallel on
        // the pool.
        ArrayList<MediaSource> sources = mEngineContext.getMediaSourceManager().getAllMediaSources();
        ArrayList<BaseTask> tasks = new ArrayList<BaseTask>();
        // The consolidator expects one batch per source, and the task that delivers the last batch
        // posts the merged list. With no sources the counter starts at zero, no task runs, and the
        // handler is never called.
        ResultConsolidator resultConsolidator = new ResultConsolidator(sources.size(), resultHandler, queryOptions);
        // Read once on the caller's thread; all the query tasks share this reference.
        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        for (MediaSource source : sources) {
            tasks.add(new QueryTask(activeConfig, resultConsolidator, source, queryOptions, resultHandler));
        }
        AsyncOperation operation = new MultipleTaskOperation(resultConsolidator, tasks);
        // Queue each of the tasks on the LIFO thread pool.
        for (BaseTask task : tasks) {
            // executeOnExecutor must be called on the UI thread, and an AsyncTask can be executed
            // only once; the null fills AsyncTask's Void parameter.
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
        // The cast assumes the source registered under this name is the content wrapper type; the
        // assert only runs when assertions are enabled.
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName(
                "Peel");

        assert (peel != null);
        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        // Each favorite becomes its own detail lookup, run one after another on a single pool
        // thread, so the time taken grows with the total number of favorites.
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> result = new ArrayList<BaseResult>();

                // Output order is shows, then movies, then channels, each in its collection's
                // iteration order; lookups that return null are skipped instead of failing the
                // task.
                for (NameValuePair tv : fTV) {
                    // Only the pair's name is used as the lookup id; the value plays no part here.
                    BaseResult show = peel.getTVShowDetails(mActiveConfig, tv.getName());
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
                    // Channels go through the generic detail lookup with the Channel details type,
                    // because they have no dedicated method like shows and movies.
                    BaseResult channel = peel.getItemDetails(mActiveConfig, QueryOptions.DetailsType.Channel, channelId);
                    if (channel != null) {
                        result.add(channel);
                    }
                }

                // A fresh list is returned; SimpleCallResultHandlerTask then sets favorite and
                // reminder flags on it.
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
        // The source is chosen by name, and methodName and bundle are passed through without being
        // read, so their meaning is whatever that source's query method defines.
        final MediaSource source = mEngineContext.getMediaSourceManager().findMediaSourceByName(mediaSourceName);
        assert (source != null);
        // The active configuration is used here only to post-process whatever list the source
        // returns.
        BaseTask task = new SimpleCallResultHandlerTask(mEngineContext.getPeelConfiguration().getActiveConfiguration(), resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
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
        // The genre supplier depends on the requested content type.
        final MediaSource.GenreSupplier supplier = mEngineContext.getMediaSourceManager().getGenreSupplier(queryType);
        assert (supplier != null);
        BaseTask task = new BaseTask(genreHandler) {

            private ArrayList<GenreResult> mGenres;

            @Override
            protected void performTask() throws MediaSourceException {
                // Sorted by GenreResult's natural ordering, so the supplier's list must be
                // mutable; sorting first keeps the extra entry below at index 0.
                mGenres = supplier.getGenres(queryType);
                Collections.sort(mGenres);
                // Prepends the genre built for id -1, the same genre value the short queryOnDemand
                // overload sends, so the list the handler gets always starts with it whatever the
                // sort order.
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
        // Unlike most queries here, the configuration comes from the caller instead of the
        // currently active one.
        final PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peel != null);
        assert (queryOptions != null);

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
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

        // Picks the plugin supplier that claims this Uri.
        final MediaSource.UriDetailsSupplier supplier = mEngineContext.getMediaSourceManager().getPluginDetailsSupplier(itemUri);
        assert (supplier != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        BaseTask task = new BaseTask(itemDetailsHandler) {

            private BaseResult mItemDetails;

            @Override
            protected void performTask() throws MediaSourceException {
                mItemDetails = supplier.getItemDetails(itemUri);
                // Post-processing skips a null detail result, so the handler can receive null.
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
        // Plugin ids are Uris in string form, so they are parsed and sent to the Uri overload
        // instead of a typed supplier.
        if (type == QueryOptions.DetailsType.Plugin) {
            Uri uri = Uri.parse(id);
            return getItemDetails(uri, itemDetailsHandler);
        }
        final MediaSource.DetailsSupplier supplier = mEngineContext.getMediaSourceManager().getDetailsSupplier(type);
        assert (supplier != null);
        assert (id != null && !id.isEmpty());
        // With assertions off, a null or empty id skips the query and the method returns null
        // instead of an AsyncOperation; callers must check the handle before calling cancel.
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
        // On Now takes no start time; the Later variants are the ones that require one.
        assert (queryOptions.getStartTime() == null);

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peel.getOnNow(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID());

                // A null comparator makes Collections.sort fall back to ScheduleResult's natural
                // ordering; sorting comes before truncation, so what truncation keeps is taken
                // from the sorted order.
                Collections.sort(results, queryOptions.getSortComparator());

                Utils.truncateResults(results, queryOptions.getMaxResults());
                // Copied into a BaseResult list because, under Java generics, an
                // ArrayList<ScheduleResult> cannot be passed where an ArrayList<BaseResult> is
                // expected.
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
                // The window starts at the options' start time and its length is given in
                // milliseconds.
                final ArrayList<ScheduleResult> results = peel.getOnLater(
                        mActiveConfig,
                        queryOptions.getDetailsType(),
                        queryOptions.getID(),
                        queryOptions.getStartTime(),
                        queryOptions.getTimeWindowMilliseconds());

                // The default comparator is written back into the caller's options object, so
                // later queries with the same options also sort by air time.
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
                // Episode data is fetched with one request per entry, before sorting and
                // truncation, so entries that truncation later drops are still fetched.
                for (BaseResult show : results) {
                    fetchEpisodeData(mActiveConfig, show);
                }
                Collections.sort(results, queryOptions.getSortComparator());

                // De-duplication runs after truncation, so fewer than getMaxResults entries can
                // reach the handler.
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

                // One episode request per airing before sorting, so the sort sees the season,
                // episode or director fields fetchEpisodeData sets.
                for (BaseResult show : results) {
                    fetchEpisodeData(mActiveConfig, show);
                }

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
        // Two null filters make the filtered variant skip both filtering passes and every episode
        // lookup.
        return queryOnNowAndLaterWithFilter(resultHandler, queryOptions, null, null);
    }

    /**
     * Given a PeelApiConfig and a ResultHandler, issues Peel API calls to
     * obtain results, and dispatches the results to the ResultHandler.
     */
    protected abstract class PeelApiConfigCallResultHandlerTask extends BaseTask {
        protected final String mStack;
        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;


        public PeelApiConfigCallResultHandlerTask(PeelApiConfig _dummyMethodOverloadHelper, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mStack = StackTraceUtil.getStackTrace();
        }

        /**
         * Must be implemented by derived classes to provide the actual results
         * from the Peel API.
         *
         * @return set of results to be provided to the ResultHandler
         */
        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            // No post-processing here, unlike SimpleCallResultHandlerTask, so favorite and
            // reminder flags are left unset; a null list from getResults reaches the handler
            // unchanged.
            mResults = getResults();
        }
    }

    /**
     * Steps run in a fixed order: fetch, default comparator, first filter, optional episode lookup
     * and episode filter, then sort and truncate. Truncating last means the limit counts only
     * entries that passed both filters.
     */
    public AsyncOperation queryOnNowAndLaterWithFilter(
            final ResultHandler resultHandler,
            final ScheduleQueryOptions queryOptions,
            final ResultsFilter filter,
            final ResultsFilter episodeFilter) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        assert queryOptions != null;
        assert queryOptions.getDetailsType() != null;
        assert queryOptions.getID() != null;
        assert queryOptions.getStartTime() != null;

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration()
                .getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Look up the shows on now and later
                ArrayList<ScheduleResult> results = peelMediaSource.getOnNowAndLater(activeConfig,
                        queryOptions.getDetailsType(), queryOptions.getID(),
                        queryOptions.getStartTime(), queryOptions.getTimeWindowMilliseconds());
                // Sort the results by start time if sorting not specified
                if (null == queryOptions.getSortComparator()) {
                    // Stored on the caller's options, as in queryOnLater, so it persists for later
                    // calls.
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Only return shows the meet the filter requirement
                if (filter != null) {
                    // The cast requires Utils.truncateResultsWithFilter to return an ArrayList.
                    results = (ArrayList<ScheduleResult>) Utils.truncateResultsWithFilter(results,
                            filter);
                }

                // Episode data is fetched only when an episode filter exists and only for entries
                // that passed the first filter, since that filter needs the data.
                if(results != null && episodeFilter != null) {
                    for(BaseResult result : results) {
                        fetchEpisodeData(activeConfig, (ScheduleResult)result);
                    }
                    results = (ArrayList<ScheduleResult>) Utils.truncateResultsWithFilter(results,
                            episodeFilter);
                }

                // A null list from the source stays null through to the handler instead of
                // becoming an empty list.
                if (null != results) {
                    Collections.sort(results, queryOptions.getSortComparator());
                    Utils.truncateResults(results, queryOptions.getMaxResults());
                }

                return results == null ? null : new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * True when the resource flag turns the feature off or the fixed companion package is not
     * installed; the package check is skipped once the flag already disables it.
     */
    public boolean shouldDisableWatch(Context context) {
        boolean bDisabled = false;

        if(!context.getResources().getBoolean(R.bool.enable_ondemand_watch)){
            bDisabled = true;
        } else if (!isPackageExist("com.sdgtl.watch", context)) {
            bDisabled = true;
        }

        return bDisabled;
    }

    /**
     * True only when the fixed video package is missing; no resource flag is consulted.
     */
    public boolean shouldDisableChinaVideos(Context context) {
        boolean bDisabled = false;

        if (!isPackageExist("com.htc.china.videos", context)) {
            bDisabled = true;
        }

        return bDisabled;
    }

    /**
     * Any exception from getPackageInfo, normally NameNotFoundException for a missing package,
     * counts as not installed.
     */
    public boolean isPackageExist(String packageName, Context context) {
        boolean isExist = true;
        PackageManager packageManager = context.getPackageManager();
        try{
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch(Exception e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Retrieves a list of on demand hosts.
     *
     * @param resultHandler receiver of results
     * @param userConfig current user config
     * @param httpCacheOptions HTTP cache settings
     * @return a handle to the running asynchronous operation
     */
    public AsyncOperation queryOnDemandHosts(ResultHandler resultHandler,
            PeelApiConfig userConfig, final HttpCacheOptions httpCacheOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        // Runs as a PeelApiConfigCallResultHandlerTask, so the host list is not post-processed.
        PeelApiConfigCallResultHandlerTask task = new PeelApiConfigCallResultHandlerTask(
                userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> baseList = null;
                try {
                    ArrayList<OnDemandHostResult> onDemandHosts = peelMediaSource
                            .getOnDemandHosts(userConfig, httpCacheOptions);

                    // Watch app
                    Context context = mEngineContext.getContext();
                    // Hosts are matched by their localized display name, ignoring case, so removal
                    // depends on the server's host name matching the app's string resource.
                    if(shouldDisableWatch(context)){
                        removeItemFromResult(onDemandHosts, context.getString(R.string.ondemand_service_watch));
                    }

                    // China videos
                    if (shouldDisableChinaVideos(context)) {
                        removeItemFromResult(onDemandHosts, context.getString(R.string.ondemand_service_china_videos));
                    }
                    // A ServerException is turned into an empty list, so the handler gets results
                    // instead of an error; any other MediaSourceException still goes to
                    // handleError.
                    baseList = new ArrayList<BaseResult>(onDemandHosts);
                } catch (ServerException e) {
                    // Ignore error to avoid crash
                    baseList = new ArrayList<BaseResult>();
                }
                return baseList;
            }
        };
        return executeSingleTask(task);
    }

    // remove one item from the result
    private void removeItemFromResult(ArrayList<OnDemandHostResult> onDemandHosts, String item) {
        // Removes at most one host, the first whose name matches ignoring case, and skips null
        // entries; the loop stops right after removing, so the size captured beforehand is never
        // used past the shrink.
        final int count = onDemandHosts.size();
        for (int i = 0; i < count; i++) {
            OnDemandHostResult value = onDemandHosts.get(i);
            if (value != null) {
                String name = value.getString(OnDemandHostResult.ONDEMANDHOST_NAME);
                if (name.equalsIgnoreCase(item)) {
                    onDemandHosts.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Short overload: a fresh OnDemandQueryOptions with genre -1 and the given limit, leaving
     * content type, start item and date at their defaults.
     */
    public AsyncOperation queryOnDemand(ResultHandler resultHandler, int maxResults) {
        OnDemandQueryOptions options = new OnDemandQueryOptions();
        options.setMaxResults(maxResults);
        options.setGenre(-1);
        return queryOnDemand(resultHandler, options);
    }

    /**
     * List the shows available on demand.
     *
     * @param resultHandler callback for results
     * @param queryOptions content type, genre, paging and date options of the query
     * @return asynchronous operation handle
     */
    public AsyncOperation queryOnDemand(ResultHandler resultHandler,
            OnDemandQueryOptions queryOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {

                  // The final false is passed to getOnDemand unchanged; the result is
                  // post-processed like any simple query.
                  ArrayList<ProgramResult> results = peelMediaSource.getOnDemand(activeConfig,
                        queryOptions.getContentType(), queryOptions.getGenre(),
                        queryOptions.getStartItemNumber(), queryOptions.getMaxResults(),
                        queryOptions.getDateAdded(),false);

                  return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Results come from the on-demand manager instead of a media source, but still pass through
     * post-processing.
     */
    public AsyncOperation queryRecentOnDemand(ResultHandler resultHandler, final OnDemandQueryOptions queryOptions) {
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                  return mEngineContext.getOnDemandManager().getRecentOnDemandResults(queryOptions);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Reads the property as text and parses it: null or empty text gives defaultValue, "true" in
     * any case gives true, and other text such as "yes" gives false. The cast requires getToString
     * to return a String.
     */
    public static boolean getBooleanProperty(BaseResult ProgramResult, String name, boolean defaultValue) {
        Object o = ProgramResult.getToString(name);
        if (!Utils.isStringNullOrEmpty((String) o)) {
            return Boolean.parseBoolean((String) o);
        } else {
            return defaultValue;
        }
    }

    /**
     * Synchronously collects the current user's reminders and favorites on the given day.
     */
    public ArrayList<BaseResult> queryRemindersAndFavoritesOnDaySync(
            Time currentTime, int dayOffset,boolean includeFavorites, boolean includeReminders,boolean onlyFirstRuns)
            throws MediaSourceException {
        // Runs entirely on the caller's thread, doing the source requests inline, and lets
        // exceptions reach the caller; unlike the async variant it neither post-processes nor
        // consolidates.
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        final HiddenShowManager hiddenManager = mEngineContext.getHiddenShowManager();
        ArrayList<BaseResult> scheduledItems;
        if (includeReminders) {
            // Reminders for the given day come from the reminder manager.
            scheduledItems = mEngineContext.getReminderManager().getScheduledItemsOnDay(currentTime,dayOffset);

            //only include first run items
            if(onlyFirstRuns){
                 // Walks backwards so removing index i does not shift entries still to be checked;
                 // entries without a true scheduleIsFirstRun flag are dropped.
                 for (int i = scheduledItems.size()-1; i >= 0 ; i--){
                     if(getBooleanProperty(scheduledItems.get(i),"scheduleIsFirstRun",false)==false){
                         scheduledItems.remove(i);
                     }
                 }
            }

        } else {
            scheduledItems = new ArrayList<BaseResult>();
        }
        if (includeFavorites) {
            // Favorites are appended to the same list, skipping entries already in it, so a show
            // that is both a reminder and a favorite appears once.
            getRemindersAndFavoritesOnDay(scheduledItems, activeConfig, hiddenManager,
                    peelMediaSource, currentTime, dayOffset,onlyFirstRuns);
        }
        // Every entry, reminders included, gets episode data; fetchEpisodeData casts each to
        // ScheduleResult.
        for(BaseResult show : scheduledItems){
            fetchEpisodeData(activeConfig, show);
        }
        // Final order is by air time, oldest first.
        Collections.sort(scheduledItems,ScheduleResult.oldestAirTimeFirstComparator);
        return scheduledItems;
    }

    /**
     * Fills one schedule entry in place from its episodeID: when the episode has both a season and
     * an episode number they are copied over, and otherwise a non-empty director list is copied.
     * Lookup failures are printed and ignored, leaving the entry unchanged.
     */
    private void fetchEpisodeData(ActiveConfiguration activeConfig, BaseResult show) {
        String showId = show.getString("episodeID");
        BaseResult result = null;
        try {
            // Looked up again on every call; the cast assumes the named source is the content
            // wrapper type.
            PeelContentWrapper peelMediaSouce = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName(
                    "Peel");
            result = peelMediaSouce.getEpisodeDetails(activeConfig, showId);
        } catch (MediaSourceException e) {
            e.printStackTrace();
        }

        // A missing episode leaves the entry exactly as it was.
        if (result != null) {
            // season and episode number, otherwise directors
            if(result.get("tvEpisodeSeason") != null && result.get("tvEpisodeNumber") != null){
                ((ScheduleResult)show).setEpisodeSeason(result.get("tvEpisodeSeason").toString());
                ((ScheduleResult)show).setEpisodeNumber(result.get("tvEpisodeNumber").toString());
            }else{
                // Directors are used only when the season or episode number is missing.
                ArrayList<BaseResult> directors = result.getArrayList("showDirectors");
                if(directors != null && directors.size() > 0){
                    ((ScheduleResult)show).setDirectors(directors);
                }
            }

        }
    }

    /**
     * Collects the current user's reminders and favorites on the given day,
     * consolidated per show and sorted by title.
     *
     * @return a handle to the running asynchronous operation
     */
    public AsyncOperation queryRemindersAndFavoritesOnDay(
            ResultHandler resultHandler, final Time currentTime, final int dayOffset,
            final boolean includeFavorites, final boolean includeReminders) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration()
                .getActiveConfiguration();

        final HiddenShowManager hiddenManager = mEngineContext.getHiddenShowManager();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(
                activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {

                ArrayList<BaseResult> scheduledItems;

                // Add reminders first
                if (includeReminders) {
                    // Reminders go in first, so favorites added afterwards are checked against
                    // them for duplicates.
                    scheduledItems = mEngineContext.getReminderManager().getScheduledItemsOnDay(currentTime, dayOffset);
                } else {
                    scheduledItems = new ArrayList<BaseResult>();
                }
                // Now favorites

                if (includeFavorites) {
                    // false means favorites are not limited to first runs here, unlike the
                    // synchronous variant, which forwards its flag.
                    getRemindersAndFavoritesOnDay(scheduledItems, activeConfig,hiddenManager,peelMediaSource,currentTime,dayOffset,false);
                }

                // Groups entries by videoID, so one show airing several times becomes one
                // ConsolidatedScheduleResult; HashMap accepts a null key, so all entries without a
                // videoID share one group.
                Map<String,ConsolidatedScheduleResult> consolidatedMap = new HashMap<String,ConsolidatedScheduleResult>();
                for (BaseResult show : scheduledItems) {
                    // Episode data is fetched before post-processing, so both work on the same
                    // filled-in entry.
                    fetchEpisodeData(activeConfig,show);
                    String videoID = show.getString("videoID");
                    ConsolidatedScheduleResult consolidatedResult;
                    if(consolidatedMap.containsKey(videoID)){
                        consolidatedResult = consolidatedMap.get(videoID);
                    }else{
                        consolidatedResult = new ConsolidatedScheduleResult();
                        consolidatedMap.put(videoID, consolidatedResult);
                    }
                    postProcessResult(activeConfig, show);
                    consolidatedResult.add(show);
                }
                // The list is reused: cleared, refilled with one consolidated entry per show, then
                // sorted by title, since HashMap iteration order is arbitrary.
                scheduledItems.clear();
                scheduledItems.addAll(consolidatedMap.values());
                Collections.sort(scheduledItems,ConsolidatedScheduleResult.TitleComparator);

                return scheduledItems;
            }
        };
        return executeSingleTask(task);
    }

    // Queries the user's favorites. Should be called from an asynch task.
    private void getRemindersAndFavoritesOnDay(ArrayList<BaseResult> scheduledItems,
            ActiveConfiguration activeConfig,HiddenShowManager hiddenManager,
            PeelContentWrapper peelMediaSource, Time currentTime, int dayOffset,boolean onlyFirstRun)
            throws MediaSourceException {

        // Favorite show ids and favorite sports teams are read from the configuration separately,
        // and each drives its own pass below.
        Set<String> favSet = FavoriteManager.getAllFavoriteIds(activeConfig);
        Set<NameValuePair> favSportsSet = activeConfig.getUserConfiguration().getFavoriteSportsTeams();
        // Need to make sure hidden shows aren't included
        if (favSportsSet != null && favSportsSet.size() > 0) {
            ArrayList<ScheduleResult> results = peelMediaSource.getForYouOnDay(activeConfig,
                    QueryOptions.ContentType.Sports, currentTime, dayOffset, Integer.MAX_VALUE, false, false, true);
            try {
                // Add game info from the sports source.
                SportsMediaSource sportsMediaSource = (SportsMediaSource) mEngineContext
                        .getMediaSourceManager().findMediaSourceByName(
                                "Sports");

                // Game details are added to the sports entries in place; a failure here is only
                // logged, so the schedule entries still return.
                sportsMediaSource.getGamesOnLater(results);
            } catch (MediaSourceException e) {
                // Ignore game data issues
                if (SportsMediaSource.isCausedByServerProblem(e)) {
                    Log.w(LOG_TAG, "Encountered and ignoring sports server issue!");
                } else {
                    Log.e(LOG_TAG, "Encountered and ignoring:", e);
                }
            }

            for (ScheduleResult result : results) {
                final String videoID = result.getString("videoID");
                // Hidden shows are dropped before the favorite-team check.
                if (!hiddenManager.isShowHidden(activeConfig, videoID)) {
                    boolean liveSportTypeFav = FavoriteManager.isIncludedFavoriteSportTeam(
                            activeConfig, result);
                    // contains relies on ScheduleResult.equals, so an airing already added as a
                    // reminder is not added twice.
                    if (liveSportTypeFav && !scheduledItems.contains(result)) {
                        scheduledItems.add(result);
                    }
                }
            }
        }
        // Need to make sure hidden shows aren't included
        if (favSet != null && favSet.size() > 0) {
            long queryDuration = 86400000; // 1 day
            // Today runs from now to the start of the next day, rounded up to a half-hour step: at
            // 21:10 the gap to 00:00 is 170 minutes, which becomes 180 minutes (10,800,000 ms).
            // Any other day starts at that day's beginning and lasts the full 86,400,000 ms.
            final Time queryTime;

            // query at most one day
            if (dayOffset == 0) {
                // Copied so the timezone switch below does not change the caller's Time.
                queryTime = new Time(currentTime);
                // Round up.
                final Time tomorrow = TimeUtil.getDifferentTimeAtBeginOfTheDay(queryTime, 1);
                // The two Times are converted to milliseconds with ignoreDst false, and their
                // difference is rounded up.
                queryDuration = TimeUtil.roundTimeInMSUpToHalfHourIncrements(tomorrow.toMillis(false)-queryTime.toMillis(false));
            } else {
                queryTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(currentTime, dayOffset);
            }
            // Converted to UTC before querying; switchTimezone keeps the instant and only changes
            // how the fields read.
            queryTime.switchTimezone("UTC");

            // One schedule request per favorite that is not hidden, so the cost grows with the
            // number of favorites.
            for (String favID : favSet) {
                if(!hiddenManager.isShowHidden(activeConfig, favID)){
                    ArrayList<ScheduleResult> favResults = peelMediaSource.getOnNowAndLater(
                            activeConfig,
                            QueryOptions.DetailsType.AnyShow,
                            favID,
                            queryTime,
                            queryDuration);
                    for(ScheduleResult result:favResults){
                        // With onlyFirstRun false every airing passes; otherwise only airings
                        // flagged scheduleIsFirstRun.
                        boolean isFirstRun = isFirstRun(onlyFirstRun, result);
                        if (isFirstRun && !scheduledItems.contains(result)) {
                            scheduledItems.add(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true unless first-run filtering is on and the entry lacks a true scheduleIsFirstRun
     * flag.
     */
    private boolean isFirstRun( boolean onlyFirstRun,
            BaseResult result) {
        boolean isFirstRun = true;

        if(onlyFirstRun){
            isFirstRun = getBooleanProperty(result,"scheduleIsFirstRun",false);
        }
        return isFirstRun;
    }

    /**
     * Sorting is optional; a null lineup list from the source reaches the handler as null.
     */
    public AsyncOperation queryLineupInfo(ResultHandler resultHandler,
            PeelApiConfig userConfig, final boolean sortResults, final HttpCacheOptions httpCacheOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        PeelApiConfigCallResultHandlerTask task = new PeelApiConfigCallResultHandlerTask(
                userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<LineupResult> results = peelMediaSource
                        .getLineups(userConfig, httpCacheOptions);

                ArrayList<BaseResult> baseList = null;
                if (results != null) {
                    if (sortResults) {
                        LineupResult.sort(results);
                    }
                    baseList = new ArrayList<BaseResult>(results);
                }
                return baseList;
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySubLineups(ResultHandler resultHandler,
            PeelApiConfig userConfig, final Comparator<LineupResult> sortComparator,
            final HttpCacheOptions httpCacheOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        PeelApiConfigCallResultHandlerTask task = new PeelApiConfigCallResultHandlerTask(
                userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Stays null, and reaches the handler as null, when the provider selection is
                // region or subregion, since those selections are not queried for sub lineups;
                // getProviderSelection must not return null.
                ArrayList<BaseResult> baseList = null;
                // region and subregion selections are not queried for sub lineups.
                if (!(userConfig.getProviderSelection().equals("region") ||
                       userConfig.getProviderSelection().equals("subregion"))) {
                    ArrayList<LineupResult> results = peelMediaSource.getSubLineups(userConfig, httpCacheOptions);
                    if (results != null) {
                        // A null comparator keeps the source's order.
                        if (sortComparator != null) {
                            Collections.sort(results, sortComparator);
                        }
                        baseList = new ArrayList<BaseResult>(results);
                    }
                }
                return baseList;
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Runs a task in the background and handles results
     *
     */
    protected static abstract class ChannelGuideResultHandlerTask extends BaseTask {

        /**
         * Filled by subclasses in performTask and delivered as is, with no post-processing; the
         * class is static, so it keeps no reference to a manager instance.
         */
        protected ArrayList<ArrayList<BaseResult>> mResults;
        protected final ChannelGuideHandler mResultHandler;

        /**
         * Constructs a task with a results handler
         *
         */
        public ChannelGuideResultHandlerTask(ActiveConfiguration activeConfig,
                ChannelGuideHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleChannelGuideResults(mResults);
        }
    }

    /**
     * Error handler that is notified without results
     *
     */
    public interface GenericResultHandler extends ErrorHandler {

        /**
         * Called with no data once a write-style task completes; failures arrive through
         * ErrorHandler.handleError instead.
         */
        public void handleResults();
    }

  public AsyncOperation queryDisambiguationInfo(final DisambiguationResultHandler disambiguationResultHandler, final PeelApiConfig userConfig) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(disambiguationResultHandler) {
      private BaseResult mDisambiguationResult;

      @Override
      protected void performTask() throws MediaSourceException {
        try {
          // A NullDataException is swallowed, so the handler receives null instead of an error;
          // other exceptions still go to handleError.
          mDisambiguationResult = peelMediaSource.getProviderDisambiguation(userConfig);
        } catch (NullDataException e) {

        }
      }

      @Override
      protected void respondToUI() {
        disambiguationResultHandler.handleDisambiguationResult(mDisambiguationResult);
      }

    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseChannels(final GenericResultHandler resultHandler, final PeelApiConfig peelApiConfig, final ProviderConfig providerConfig) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        // Channels are posted to the server before the local write; if posting throws, the
        // database is not written and the handler gets the error.
        postChannelsToPeel(peelApiConfig, providerConfig.getChannels());

        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.postWriteDatabaseChannels(providerConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Splits channels by selection into two id sets, which also removes duplicate ids, then posts
   * additions before removals. An id listed as both selected and unselected lands in both sets, so
   * it is added and then removed.
   */
  private void postChannelsToPeel(PeelApiConfig peelApiConfig, List<DbChannelRecord> channels) throws MediaSourceException {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);
    Set<String> shownChannels = new HashSet<String>();
    Set<String> hiddenChannels = new HashSet<String>();

    for (DbChannelRecord channel : channels) {
      if (channel.getIsSelected()) shownChannels.add(channel.getPrgSvcId());
      else hiddenChannels.add(channel.getPrgSvcId());
    }

    // Post the channels as two lists {shown, hidden}
    peelMediaSource.postAddChannels(peelApiConfig, shownChannels);
    // Runs only if the add call returned normally; if it throws, no removals are sent.
    peelMediaSource.postRemoveChannels(peelApiConfig, hiddenChannels);
  }

  /**
   * Asynchronous form of the helper above; the handler only learns that posting finished.
   */
  public AsyncOperation postChannelsToPeel(final PostChannelSettingHandler resultHandler, final PeelApiConfig peelApiConfig, final List<DbChannelRecord> channels) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        postChannelsToPeel(peelApiConfig, channels);
      }

      @Override
      protected void respondToUI() {
        resultHandler.completeChannelSetting();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseOOBE(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList, final boolean deleteAllIrRemotes) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        // The whole first-run setup is written by the configuration in one call, with
        // deleteAllIrRemotes passed through unchanged.
        peelconfig.postWriteDatabaseOOBE(userConfiguration, providerConfiguration, onDemandHostList, peelProviderList, deleteAllIrRemotes);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postDeleteAllRooms(final GenericResultHandler resultHandler) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        // Deletes every room through the configuration; the handler is told once it returns.
        mEngineContext.getPeelConfiguration().postDeleteAllRooms();
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseNewProvider(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        // The new provider, its on-demand hosts and provider list go to the configuration in a
        // single call.
        peelconfig.postWriteDatabaseNewProvider(userConfiguration, providerConfiguration, onDemandHostList, peelProviderList);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseCopyProvider(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final long sourceProviderConfigId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        // Copies from the stored provider with the given id; the work and any failure come from
        // the configuration.
        peelconfig.postWriteDatabaseCopyProvider(userConfiguration, providerConfiguration, onDemandHostList, sourceProviderConfigId);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseBindIrRoomToEpgRoom(final GenericResultHandler resultHandler, final long epgProviderId, final long irProviderId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        // Binds the IR provider to the EPG provider by their two ids through the configuration.
        peelConfig.postWriteDatabaseBindIrRoomToEpgRoom(epgProviderId, irProviderId);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseModifiedProvider(final GenericResultHandler resultHandler, final DbProviderConfiguration providerConfiguration) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        // Only the stored provider configuration is rewritten; no server request is made here.
        peelconfig.writeDatabaseProviderConfig(providerConfiguration);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseOnDemand(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        // Writes the user's on-demand hosts through the configuration.
        peelConfig.postWriteDatabaseOnDemand(userConfiguration, onDemandHostList);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postSetUserFavorites(final long userConfigurationId, final Set<NameValuePair> shows, final Set<NameValuePair> movies, final Set<NameValuePair> sportsTeams, final Set<NameValuePair> sportsLeagues, final GenericResultHandler resultHandler) {
    BaseTask task = new BaseTask(resultHandler) {

      @Override
      protected void performTask() throws MediaSourceException {
        // A null set leaves that category as it is; only sets that are given are written.
        if (shows != null) mEngineContext.getPeelConfiguration().setFavoriteShows(userConfigurationId, shows);
        if (movies != null) mEngineContext.getPeelConfiguration().setFavoriteMovies(userConfigurationId, movies);
        if (sportsTeams != null) mEngineContext.getPeelConfiguration().setFavoriteSportsTeams(userConfigurationId, sportsTeams);
        if (sportsLeagues != null) mEngineContext.getPeelConfiguration().setFilterSportsLeagues(userConfigurationId, sportsLeagues);

        // Saving and reloading happen once, and only if at least one set was given; with all four
        // null the task does nothing, but the handler is still called.
        if (shows != null || movies != null || sportsTeams != null || sportsLeagues != null) {
          PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
          peelConfig.postSaveUserFavoritesToDatabase(userConfigurationId);
          // Reloaded so later reads of the configuration see the saved favorites.
          peelConfig.ReloadConfiguration();
        }
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postDeleteProvider(final GenericResultHandler resultHandler, final long providerConfigurationId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        final PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        ProviderConfig providerConfiguration = peelConfig.getProviderConfiguration(providerConfigurationId);
        // An unknown provider id is ignored, and the handler is still told the task finished.
        if (providerConfiguration != null) {
          // An IR remote id of -1 means no remote is linked, so only a real remote is sent a
          // delete command before the provider is removed.
          if (providerConfiguration.getIrRemoteId() != -1L) {
            mEngineContext.getIrManager().sendIrDeleteRemote(providerConfiguration.getIrRemoteId());
          }
          peelConfig.postWriteDatabaseDeleteProvider(providerConfigurationId);
        }
      }

      @Override
      protected void respondToUI() {
        // Room listeners are notified on the UI thread before the caller's handler runs.
        mEngineContext.getRoomManager().notifyRoomsDataChange();
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postRenameProvider(final GenericResultHandler resultHandler, final long providerConfigurationId, final String newName) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        final PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        ProviderConfig providerConfiguration = peelConfig.getProviderConfiguration(providerConfigurationId);
        if (providerConfiguration != null) {
          // A linked remote is renamed first, then the stored provider name is changed.
          if (providerConfiguration.getIrRemoteId() != -1L) {
            mEngineContext.getIrManager().sendIrRenameRemote(providerConfiguration.getIrRemoteId(), newName);
          }
          peelConfig.postWriteDatabaseRenameProvider(providerConfigurationId, newName);
        }
      }

      @Override
      protected void respondToUI() {
        mEngineContext.getRoomManager().notifyRoomsDataChange();
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postValidateRoomNameAndGenerateRemoteId(final GenericResultHandler resultHandler, final DbProviderConfiguration providerConfiguration) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        // The configuration generates the remote id for this provider; a failure reaches
        // handleError.
        peelConfig.postGenerateRemoteId(providerConfiguration);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postAddPeelUser(final PostAddUserHandler resultHandler, final PeelApiConfig userConfig) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private AddUserResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        // The server's add-user result is handed to postCreateNewUser on the UI thread.
        mResult = peelMediaSource.addUser(userConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.postCreateNewUser(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postAddPeelProvider(final PostUserSettingHandler resultHandler, final PeelApiConfig userConfig) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private UserSettingResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        // The server's result for the new provider is handed to postCreateNewProvider on the UI
        // thread.
        mResult = peelMediaSource.addProvider(userConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.postCreateNewProvider(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postOnDemandSetting(final PostSettingHandler resultHandler, final PeelApiConfig userConfig, final Set<String> onDemandHostIds) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        // Posts the chosen on-demand host ids; the handler only learns that posting finished.
        peelMediaSource.postOnDemandSetting(userConfig, onDemandHostIds);
      }

      @Override
      protected void respondToUI() {
        resultHandler.completePostSetting();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Asynchronously query the channel guide.
   *
   * @param resultHandler receives the channel guide results
   * @param queryOptions  configuration for query
   * @return AsyncOperation handle for cancelling the query.
   */
  public AsyncOperation queryChannelGuide(final ChannelGuideHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    ChannelGuideResultHandlerTask task = new ChannelGuideResultHandlerTask(activeConfig, resultHandler) {
      protected void performTask() throws MediaSourceException {
        // The guide arrives as a list of lists and is delivered without post-processing.
        mResults = peelMediaSource.queryChannelGuide(activeConfig, queryOptions);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation queryWebView(final WebViewHandler resultHandler, final WebViewResult.WebViewSource source) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private WebViewResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        // Fetches the web view for the given source; the handler gets the single result.
        mResult = peelMediaSource.getWebView(source);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleWebView(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation queryShowingNow(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
      protected ArrayList<BaseResult> getResults() throws MediaSourceException {
        // The source applies content type, genre and the limit; no sorting happens here, and the
        // final false is passed through unchanged.
        ArrayList<ScheduleResult> results = peelMediaSource.getForYouNow(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getMaxResults(), false);
        return new ArrayList<BaseResult>(results);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation queryUserRecommendationsOnNow(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
      protected ArrayList<BaseResult> getResults() throws MediaSourceException {
        // Same shape as queryShowingNow, but asks the source for the user's recommendations.
        ArrayList<ScheduleResult> results = peelMediaSource.getUserRecommendationsOnNow(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getMaxResults(), false);
        return new ArrayList<BaseResult>(results);
      }
    };
    return executeSingleTask(task);
  }

    /**
     * Callback given to sources that deliver results in stages: updateUI pushes a partial list to
     * the UI thread through the task's publishProgress, and isTaskCancelled lets the source stop
     * early.
     */
    public static interface IncrementalResultUpdate {
        public void updateUI(ArrayList<BaseResult> results);
        public boolean isTaskCancelled();

    }

    //
    //	Methods
    //

    /**
     * Queries what is coming up next
     * @param resultHandler  A results handler for this task
     * @param queryOptions  query options for this task
     * @return Returns the asynchronous operation to cancel if necessary.
     */
    public AsyncOperation queryShowingNext(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask  task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // The source applies genre, start time, window and limit; results are returned in
                // its order.
                final ArrayList<ScheduleResult> results = peelMediaSource.getForYouNext(activeConfig, queryOptions.getContentType()
                        , queryOptions.getGenre(), queryOptions.getStartTime()
                        , queryOptions.getTimeWindowMilliseconds(), queryOptions.getMaxResults(), false);
                return new ArrayList<BaseResult>(results);
            }

        };
        return executeSingleTask(task);
    }

    /**
     * Queries what is on now and what is coming up next
     * @param resultHandler  A results handler for this task
     * @param queryOptions  query options for this task
     * @param ignoreSportsServerIssues whether errors while retrieving sports data are logged and ignored
     * @return Returns the asynchronous operation to cancel if necessary.
     */
    public AsyncOperation queryShowingNowAndNext(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions
            , final boolean ignoreSportsServerIssues) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask  task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results = peelMediaSource.getForYouNowAndNext(activeConfig, queryOptions.getContentType()
                        , queryOptions.getGenre(), queryOptions.getStartTime()
                        , queryOptions.getTimeWindowMilliseconds(), queryOptions.getMaxResults(), false);

                // The default comparator is stored on the caller's options.
                if (queryOptions.getSortComparator() == null) {
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Duplicates are merged before truncation, so the limit counts merged airings;
                // sorting comes after truncation, so which entries are kept follows the merged
                // order, not the comparator.
                results = handleDupResults(results, queryOptions.getStartTime());               
                Utils.truncateResults(results, queryOptions.getMaxResults());
                Collections.sort(results, queryOptions.getSortComparator());

                // Only sports queries are filled in with live game data.
                if ( queryOptions.getContentType() == QueryOptions.ContentType.Sports ) {
                    try {
                        SportsMediaSource sportsMediaSource = (SportsMediaSource) (
                                mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports"));
                        sportsMediaSource.getGamesOnNow(results);
                    } catch (MediaSourceException e) {

                        // With ignoreSportsServerIssues the failure is logged and the schedule
                        // entries still return; otherwise the exception goes to handleError and no
                        // results are delivered.
                        if (ignoreSportsServerIssues) {
                            if (SportsMediaSource.isCausedByServerProblem(e)) {
                                Log.w(LOG_TAG, "Encountered and ignoring sports server issue!");
                            }
                            else {
                                Log.e(LOG_TAG, "Encountered and ignoring:", e);                    		
                            }
                        } 
                        else {
                            throw e;
                        }
                    }

                }

                return new ArrayList<BaseResult>(results);
            }

        };
        return executeSingleTask(task);
    }

    /**
     * Groups airings by videoID in first-seen order. For TV shows and movies each new airing is
     * merged into its group by doMerge; other program types are appended. A missing or unknown
     * videoProgramType makes valueOf throw, and BaseTask reports that as an internal error.
     */
    protected ArrayList<ScheduleResult> handleDupResults(ArrayList<ScheduleResult> results, Time time){
        // LinkedHashMap keeps groups in the order their first airing appeared.
        Map<String, ArrayList<ScheduleResult>> showsMap = new LinkedHashMap<String, ArrayList<ScheduleResult>>();
        ListIterator<ScheduleResult> resutlsIter = results.listIterator();
        while ( resutlsIter.hasNext() ) {
            ScheduleResult result = resutlsIter.next();
            String showID = result.getString("videoID");
            VideoResult.ProgramType programType = VideoResult.ProgramType.valueOf(result.getString("videoProgramType"));
            ArrayList<ScheduleResult> showGroup;
            if (showsMap.containsKey(showID) == false) {
                showGroup = new ArrayList<ScheduleResult>();
                showGroup.add( result );
            } else {
                showGroup = showsMap.get(showID);
                switch(programType) {
                case TVShow :
                case Movie :
                    showGroup = doMerge(showGroup, result, time);
                    break;
                default :
                    showGroup.add( result );
                }

            }
            // Put back each time because doMerge returns a new list instead of changing the old
            // one.
            showsMap.put( showID,  showGroup );
        }// end of while (resutlsIter.hasNext())

        ArrayList<ScheduleResult> mergedResults = new ArrayList<ScheduleResult>();
        for (Map.Entry<String, ArrayList<ScheduleResult>> entry : showsMap.entrySet()) {
            mergedResults.addAll( new ArrayList<ScheduleResult>( entry.getValue()) );
        }
        return mergedResults;
    }

    /**
     * Merges one new airing into a group. Each existing entry that is on another channel, airing
     * at the reference time and equal to the new one is replaced by the better of the two; an
     * entry on the same channel is handled as the inline comment says; any other entry is kept. If
     * nothing merged, the new airing is appended.
     */
    private ArrayList<ScheduleResult> doMerge(ArrayList<ScheduleResult> showGroup, ScheduleResult succeedingResult, Time time) {
        boolean isMerged = false;
        ArrayList<ScheduleResult> newShowGroup = new ArrayList<ScheduleResult>();
        ListIterator<ScheduleResult> showGroupIter = showGroup.listIterator();
        while ( showGroupIter.hasNext() ) {
            ScheduleResult precedingResult = showGroupIter.next();
            // A cross-channel merge needs both airings to be on at the reference time, so a later
            // airing of the same show stays separate.
            boolean bothOnNow = ((precedingResult.isShowingAt(time) && succeedingResult.isShowingAt(time)) ? true : false);
            boolean bothSameEpisode = precedingResult.equals(succeedingResult);
            // The existing entry's channelNumber must not be null; a null on the new entry just
            // counts as a different channel.
            boolean bothSameChannel = precedingResult.getString("channelNumber")
                    .equalsIgnoreCase( succeedingResult.getString("channelNumber") );
            if (bothSameChannel==false && bothOnNow && bothSameEpisode) {
                newShowGroup.add( getTheBestOne(precedingResult, succeedingResult ) );
                isMerged = true;
            } else if (bothSameChannel==true){
                // same channel: keep the preceding one if it is on now, otherwise the succeeding one
                newShowGroup.add( precedingResult.isShowingAt(time) ? precedingResult : succeedingResult);
                isMerged = true;
            } else {
                newShowGroup.add( precedingResult );
            }
        }// end of while (showGroupIter.hasNext())
        // No existing entry absorbed the new airing, so it joins the group as its own entry.
        if (isMerged==false)
            newShowGroup.add( succeedingResult );

        return newShowGroup;
    }

    /**
     * An HD airing beats an SD one; when both or neither are HD, getLongestRemainingDuration
     * decides.
     */
    private ScheduleResult getTheBestOne(ScheduleResult result1, ScheduleResult result2){
        ScheduleResult theBestOne=null;
        if (result1.getIsHD() && !result2.getIsHD())
            theBestOne = result1;
        else if (!result1.getIsHD() && result2.getIsHD())
            theBestOne = result2;
        else
            theBestOne = getLongestRemainingDuration(result1, result2);
        return theBestOne;
    }

    /**
     * Returns whichever airing the oldest-first comparator puts later, with ties going to result2:
     * if result1 starts at 20:00 and result2 at 20:30, result2 is returned.
     */
    private ScheduleResult getLongestRemainingDuration(ScheduleResult result1, ScheduleResult result2) {
        int airTimeComp = ScheduleResult.oldestAirTimeFirstComparator.compare(result1, result2);
        return airTimeComp <= 0 ? result2 : result1;
    }

    public AsyncOperation queryFilteredShowingNowAndNext(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions, final ResultsFilter filter) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask  task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results = peelMediaSource.getForYouNowAndNext(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getStartTime(), queryOptions.getTimeWindowMilliseconds(), queryOptions.getMaxResults(), false);

                if (queryOptions.getSortComparator() == null) {
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Truncation and sorting come before the filter, so the handler can get fewer than
                // getMaxResults entries; filter must not be null.
                Utils.truncateResults(results, queryOptions.getMaxResults());
                Collections.sort(results, queryOptions.getSortComparator());

                return new ArrayList<BaseResult>(filter.filter(results));
            }

        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySportsOverviewWithoutScheduleResults(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask  task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results;

                try {
                    final SportsMediaSource sportsMediaSource = (SportsMediaSource) (mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports"));
                    // Games come straight from the sports source, with no schedule query behind
                    // them.
                    results = sportsMediaSource.getLiveSportsGames();
                } catch (MediaSourceException e) {

                    // Logged and rethrown, so the failure still reaches handleError.
                    Log.w(LOG_TAG, "Encountered and ignoring sports server issue!  Exception:  " + e);
                    throw e;
                }


                return new ArrayList<BaseResult>(results);
            }

        };
        return executeSingleTask(task);
    }

    /**
     * Queries Peel Source for user's favorite shows, being careful to report only a single Schedule Result for
     * a given favorite (no multiple airings/scheduled data for that favorite).
     * @param resultHandler the result handler for this query
     * @param cOptions query options for this query
     * @return the AsyncOperation for this query
     */
    public AsyncOperation queryForFavorites(final ResultHandler resultHandler, final ChannelGuideQueryOptions cOptions) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        final HiddenShowManager hiddenManager = mEngineContext.getHiddenShowManager();

        final SimpleCallResultHandlerTask simpleTask = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Builds one entry per favorite: its first scheduled airing in the window when
                // there is one, otherwise an on-demand program with the same videoID.
                ArrayList<BaseResult> favList = new ArrayList<BaseResult>();
                Set<String> favSet = FavoriteManager.getAllFavoriteIds(activeConfig);
                // Ids that already produced a schedule entry, so the on-demand pass below does not
                // add them again.
                Set<String> remSet = new HashSet<String>();

                // iterate through favorites and collect the first schedule episode
                for(String favID: favSet) {
                    // Hidden favorites are skipped and make no request.
                    if(hiddenManager.isShowHidden(activeConfig, favID)) {
                        continue;
                    }
                    ArrayList<ScheduleResult> results = peelMediaSource.getOnNowAndLater(activeConfig, QueryOptions.DetailsType.AnyShow, favID, cOptions.getStartTime(), cOptions.getTimeWindowMilliseconds());                    
                    if(results.size() > 0) {
                        // Without a comparator, the first airing is simply the first in the
                        // source's order.
                        if(cOptions.getSortComparator() != null) {
                            Collections.sort(results, cOptions.getSortComparator());
                        }
                        favList.add(results.get(0));
                        remSet.add(favID);
                    }
                }

                // Schedule entries are sorted among themselves before any on-demand entries are
                // added, so on-demand fallbacks always come last.
                if(cOptions.getSortComparator() != null) {
                    Collections.sort(favList, cOptions.getSortComparator());
                }

                // if we did not find the favorite in the schedule table, just push a program result whose programmingID matches
                ArrayList<ProgramResult> proList = peelMediaSource.getOnDemand(activeConfig, QueryOptions.ContentType.Any, -1, 1, favSet.size(), false);                
                // The on-demand request asks for genre -1, from item 1, as many items as there are
                // favorites; only favorites with no schedule entry are added.
                for(ProgramResult result: proList) {
                    String id = result.getString("videoID");
                    if(favSet.contains(id) && !remSet.contains(id)) {
                        favList.add(result);
                    }
                }       

                return favList;
            }

        };
        return executeSingleTask(simpleTask);
    }

    public AsyncOperation queryForFeatured(final ResultHandler resultHandler) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        final BaseTask task = new BaseTask(resultHandler) {
            private ArrayList<BaseResult> mResults;

            @Override
            protected void respondToUI() {
                resultHandler.handleResults(mResults);
            }

            @Override
            protected void performTask() throws MediaSourceException {
                mResults = new ArrayList<BaseResult>();
                // The ad count decides how many dashboard pages are built.
                final int count = peelMediaSource.getAdsCount(); 
                final String url = peelMediaSource.getWebView(WebViewResult.WebViewSource.Dashboard).getString("webviewURL");
                // With zero ads an impression is reported for the plain dashboard URL and the
                // handler receives an empty list.
                if(count == 0) {
                    mEngineContext.getPeelTracker().reportImpressionView(url, 0);
                } else {
                    // Each page is the dashboard URL plus a counter query parameter from 0 to
                    // count-1: with count 3 the pages carry counter=0, counter=1 and counter=2.
                    for(int i=0; i<count; i++) {
                        URLBuilder builder = new URLBuilder(url);
                        builder.addGet("counter", String.valueOf(i));
                        WebViewResult wr = WebViewResult.parse(builder);
                        mResults.add(wr);
                    }
                }
            }
        };
        return executeSingleTask(task);        
    }

    /**
     * Queries Peel source for shows airing in the next time window according to query options,
     * keeping either only the favorite shows or only the non-favorite shows.
     * @param resultHandler a handler to handle results from this query
     * @param queryOptions the query options for this query
     * @param isQueryFavorite should we report favorite results?
     * @return An Async Operation for this query
     */
    public AsyncOperation queryForOnLater(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions, final boolean isQueryFavorite) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource!=null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                final ArrayList<ScheduleResult> results = peelMediaSource.getForYouNext(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getStartTime(), queryOptions.getTimeWindowMilliseconds(), queryOptions.getMaxResults(), false);

                ArrayList<ScheduleResult> modifiedResults = new ArrayList<ScheduleResult>();
                Set<String> favIds = FavoriteManager.getAllFavoriteIds(activeConfig);

                for(ScheduleResult result: results) {
                    String id = result.getString("videoID");
                    boolean isFavoriteIdContained = favIds.contains(id);
                    // Keeps favorites when isQueryFavorite is true and non-favorites when false,
                    // so the two calls split one result set without overlap.
                    if((isQueryFavorite && isFavoriteIdContained) || (!isQueryFavorite && !isFavoriteIdContained)) {
                        modifiedResults.add(result);
                    }
                }

                // Favorites sort by air time, oldest first; the rest sort by popularity.
                if(isQueryFavorite) {
                    Collections.sort(modifiedResults, ScheduleResult.oldestAirTimeFirstComparator);
                } else {
                    Collections.sort(modifiedResults, ScheduleResult.PopularityComparator);
                }
                return  new ArrayList<BaseResult>(modifiedResults);
            }

        };
        return executeSingleTask(task);
    }

    /**
     * A separate method specifically for later shows using a sports source
     * @param resultHandler A results handler for this task
     * @param queryOptions query options for this task
     * @param ignoreSportsServerIssues whether errors while retrieving sports data are logged and ignored
     * @return  Returns the async operation to cancel if necessary.
     */
    public AsyncOperation queryForOnLaterSports(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions, final boolean ignoreSportsServerIssues) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Peel" );
        assert(peelMediaSource!=null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        final SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results = peelMediaSource.getForYouNext(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getStartTime(), queryOptions.getTimeWindowMilliseconds(), queryOptions.getMaxResults(), false);

                if (queryOptions.getSortComparator() == null) {
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Sorted before game data is added.
                Collections.sort(results, queryOptions.getSortComparator());

                if ( queryOptions.getContentType() == QueryOptions.ContentType.Sports ) {
                    try {
                        final SportsMediaSource sportsMediaSource = (SportsMediaSource) (
                                mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports"));
                        // Adds upcoming game details to the sorted entries in place.
                        sportsMediaSource.getGamesOnLater(results);
                    } catch (MediaSourceException e) {

                        // The same ignore-or-rethrow choice as queryShowingNowAndNext.
                        if (ignoreSportsServerIssues) {
                            if (SportsMediaSource.isCausedByServerProblem(e)) {
                                Log.w(LOG_TAG, "Encountered and ignoring sports server issue!");
                            }
                            else {
                                Log.e(LOG_TAG, "Encountered and ignoring:", e);                    		
                            }
                        } 
                        else {
                            throw e;
                        }
                    }

                }

                return new ArrayList<BaseResult>(results);
            }

        };
        return executeSingleTask(task);
    }

	/**
	 * Queries both the social and the family source for content regarding friends watches
	 * @param resultHandler a handler to handle results from this query
	 * @param maxResults max number of elements requested
	 * @return The AsyncOperation for this method
	 */
	public AsyncOperation queryFamilyAndFriends(final ResultHandler resultHandler, final int maxResults) {

		final SocialContentWrapper socialMediaSource = (SocialContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Social" );
		assert(socialMediaSource!=null);
		final FamilyContentWrapper familyMediaSource = (FamilyContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName( "Family" );
		assert(familyMediaSource != null);
		final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

		final SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
			@Override
			protected ArrayList<BaseResult> getResults() throws MediaSourceException {

			    // Sources report partial lists through publishProgress; the one-element array
			    // matches publishProgress's varargs parameter.
			    IncrementalResultUpdate incrementalResultUpdate = new IncrementalResultUpdate() {

                    @Override
                    public void updateUI(ArrayList<BaseResult> results) {
                        ArrayList<BaseResult>[] updateData = (ArrayList<BaseResult>[])new ArrayList[] { results } ;
                        publishProgress(updateData);
                    }

                    @Override
                    public boolean isTaskCancelled() {
                        return isCancelled();
                    }
			        
			    };


				// One options object is reused for the second query after its limit and sources
				// are changed.
				OpensenseQueryOptions options = new OpensenseQueryOptions();
				options.setMaxResults(maxResults);
				options.setSources(familyMediaSource.getAllAccounts());
				ArrayList<BaseResult> familyResults = familyMediaSource.queryOpensense(options, incrementalResultUpdate);
				int numFamilyResults = familyResults.size();
				// Social gets half the limit when family already filled at least half, otherwise
				// the remainder: with maxResults 10 and 7 family results social may return 5; with
				// 3 family results it may return 7.
				options.setMaxResults(numFamilyResults >= maxResults/2 ? maxResults/2 : maxResults - numFamilyResults);
				options.setSources(socialMediaSource.getAllAccounts());
				ArrayList<BaseResult> socialResults = socialMediaSource.queryOpensense(options, incrementalResultUpdate);
				int numSocialResults = socialResults.size();
				// Family is trimmed so the total stays within maxResults: 7 family and 5 social
				// with a limit of 10 keeps 5 family, giving 5 + 5.
				if(numFamilyResults > maxResults-numSocialResults) {
					numFamilyResults = maxResults-numSocialResults;
				}
				final ArrayList<BaseResult> finalList = new ArrayList<BaseResult>();
				// Family results come first, then social, each in its source's order.
				finalList.addAll(familyResults.subList(0, numFamilyResults));
				finalList.addAll(socialResults.subList(0, numSocialResults));
				return finalList;
			}

		};
		return executeSingleTask(task);
	}

    /**
     * Channel subset passed through queryChannels to the source unchanged.
     */
    public enum ChannelOptions {
        FavoritesOnly,
        SelectedOnly,
        All
    }

    /**
     * Short overload that sets favoriteScheduled to true.
     */
    public AsyncOperation queryShowingOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults) {
        // By default, only favorite-scheduled shows are queried.
        return queryShowingOnDay(resultHandler, currentTime, dayOffset, maxResults, true);
    }

    public AsyncOperation queryShowingOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults, final boolean favoriteScheduled) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // The two booleans before favoriteScheduled are fixed at false and true and passed
                // through unchanged.
                ArrayList<ScheduleResult> results = peelMediaSource.getForYouOnDay(activeConfig,
                                            currentTime,
                                            dayOffset,
                                            maxResults,
                                            false,
                                            true,
                                            favoriteScheduled);
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Short overload that sets favoriteScheduled to false, the opposite default from
     * queryShowingOnDay.
     */
    public AsyncOperation queryUserRecommendationsOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults) {
        return queryUserRecommendationsOnDay(resultHandler, currentTime, dayOffset, maxResults, false);
    }

    public AsyncOperation queryUserRecommendationsOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults, final boolean favoriteScheduled) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results = peelMediaSource.getUserRecommendationsOnDay(activeConfig,
                        currentTime,
                        dayOffset,
                        maxResults,
                        false,
                        true,
                        favoriteScheduled);
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    
    /**
     * Runs on the caller's thread. Any exception is printed and swallowed, so a failure returns
     * null instead of throwing.
     */
    public ArrayList<BaseResult> queryUserRecommendationsOnDaySync(final Time currentTime, final int dayOffset, final int maxResults) throws MediaSourceException {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        ArrayList<BaseResult> results = null;	
        try {
            ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
            ArrayList<ScheduleResult> scheduleResults = peelMediaSource.getUserRecommendationsOnDay(activeConfig,
                        currentTime,
                        dayOffset,
                        maxResults,
                        false,
                        true,
                        false);
            results = new ArrayList<BaseResult>(scheduleResults);
            // Post-processed here because no task wrapper does it for a synchronous call.
            postProcessResults(activeConfig, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public AsyncOperation queryCountryList(final ResultHandler resultHandler) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        BaseTask task = new BaseTask(resultHandler) {
            ArrayList<BaseResult> mCountryList;

            @Override
            protected void performTask() throws MediaSourceException {
                ArrayList<CountryListResult> results = peelMediaSource.getCountryList();
                for (CountryListResult result : results) {
                    // Names are updated with the app context before sorting, so the sort orders
                    // the names the user will read.
                    result.updateCountryName(mEngineContext.getContext());
                }
                // CollatorSorter orders by the countryName that the extractor below reads from
                // each result.
                CollatorSorter.sort(results, new CollatorSorter.StringExtractor<BaseResult>() {

                    @Override
                    public String getString(BaseResult obj) {
                        return obj.getString("countryName");
                    }
                });
                mCountryList = new ArrayList<BaseResult>(results);
            }

            @Override
            protected void respondToUI() {
                resultHandler.handleResults(mCountryList);
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryCountryDetails(final CountryHandler resultHandler, final String countryCode) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        BaseTask task = new BaseTask(resultHandler) {
            private CountryResult mResult;

            @Override
            protected void performTask() throws MediaSourceException {
                // The details are passed to updateCountryName with the app context before
                // delivery.
                mResult = peelMediaSource.getCountryDetails(countryCode);
                mResult.updateCountryName(mEngineContext.getContext());
            }

            @Override
            protected void respondToUI() {
                resultHandler.handleCountryDetails(mResult);
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryCountryRegions(ResultHandler resultHandler, final PeelApiConfig userConfig) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        PeelApiConfigCallResultHandlerTask task = new PeelApiConfigCallResultHandlerTask(userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
            	ArrayList<RegionResult> results = peelMediaSource.getCountryRegions(userConfig);
            	// Sorted with RegionResult.sort; no post-processing, since this runs as a
            	// PeelApiConfigCallResultHandlerTask.
            	RegionResult.sort(results);
                return new ArrayList<BaseResult>(results);
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation querySubRegionsByRegion(ResultHandler resultHandler, final PeelApiConfig userConfig) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        PeelApiConfigCallResultHandlerTask task = new PeelApiConfigCallResultHandlerTask(userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
            	ArrayList<RegionResult> results = peelMediaSource.getSubRegionsByRegion(userConfig);
            	RegionResult.sort(results);
                return new ArrayList<BaseResult>(results);
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryChannelsAndUserAssignedChannelsOOBE(
            final ChannelsAndUserAssignedChannelsHandler resultHandler,
            ActiveConfiguration activeConfig) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        // Captured so both requests below use the configuration passed in.
        final ActiveConfiguration snapshotActiveConfig = activeConfig;

        BaseTask task = new BaseTask(resultHandler) {
            ArrayList<ChannelResult> mChannels = null;
            UserAssignedChannelsResult mUserAssignedChannels = null;

            @Override
            protected void performTask() throws MediaSourceException {
            	// Channels are fetched with HttpCacheOptions(false, true) and assignments with
            	// CachedQuery; both are post-processed with the same configuration.
            	mChannels = new ArrayList<ChannelResult>(peelMediaSource.getChannels(snapshotActiveConfig, new HttpCacheOptions(false, true)));
            	postProcessResults(snapshotActiveConfig, mChannels);
            	mUserAssignedChannels = peelMediaSource.getUserAssignedChannels(snapshotActiveConfig, HttpCacheOptions.CachedQuery);
            	postProcessResult(snapshotActiveConfig, mUserAssignedChannels);
            }

            @Override
            protected void respondToUI() {
            	// The handler receives channels before assignments, in that order, on the UI
            	// thread.
            	resultHandler.handleChannels(mChannels);
            	resultHandler.handleUserAssignedChannels(mUserAssignedChannels);
            }
        };

        return executeSingleTask(task);		
    }

    public AsyncOperation queryPeelChannels(
            final ResultHandler resultHandler,
            ActiveConfiguration activeConfig) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        final ActiveConfiguration snapshotActiveConfig = activeConfig;

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(snapshotActiveConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                return new ArrayList<BaseResult>(peelMediaSource.getPeelChannels(snapshotActiveConfig));
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryChannels(
            final ResultHandler resultHandler,
            ActiveConfiguration activeConfig,
            final ChannelOptions chOptions, 
            final HttpCacheOptions httpCacheOptions
            ) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        final ActiveConfiguration snapshotActiveConfig = activeConfig;

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(snapshotActiveConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                return new ArrayList<BaseResult>(peelMediaSource.getChannels(snapshotActiveConfig, chOptions, httpCacheOptions));
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryUserAssignedChannels(
            final ResultHandler resultHandler,
            ActiveConfiguration activeConfig,
            final HttpCacheOptions httpCacheOptions
            ) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        final ActiveConfiguration snapshotActiveConfig = activeConfig;

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(snapshotActiveConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
                // The single assignments result is wrapped in a one-element list to fit
                // ResultHandler.
                results.add(peelMediaSource.getUserAssignedChannels(snapshotActiveConfig, httpCacheOptions));
                return results;
            }
        };

        return executeSingleTask(task);
    }

    public AsyncOperation queryScheduleByChannel(ResultHandler resultHandler, final String channelID) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<ScheduleResult> results = peelMediaSource.getScheduleByChannel(activeConfig, channelID);
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryTvShowSeason(ResultHandler resultHandler, final String showId, final String seasonNumber) {
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<TVEpisodeResult> results = peelMediaSource.getEpisodesInSeason(activeConfig, showId, seasonNumber);
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryPopular(
            final ResultHandler resultHandler,
            final ActiveConfiguration userConfig,
            final PopularQueryOptions queryOptions) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        ExpandedConfigCallResultHandlerTask task = new ExpandedConfigCallResultHandlerTask(userConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                return peelMediaSource.getPopular(userConfig, queryOptions);
            }
        };

        return executeSingleTask(task);
    }

    //This method is used for query local media
    public AsyncOperation queryLocalVideo(ResultHandler resultHandler) {
        final LocalContentWrapper mediaSource = (LocalContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Local");
        assert (mediaSource != null);

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(mEngineContext.getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                return mediaSource.queryLocal();
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySportTypeForMyTeams(SportsTypeHandler resultHandler) {

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        BaseTask task = new BaseTask(resultHandler) {
            private ArrayList<GameDetailsFields.SportsType> mResult = new ArrayList<GameDetailsFields.SportsType>();

            @Override
            protected void performTask() throws MediaSourceException {
                // Counts favorite teams per sport, parsing the sport from each favorite's value.
                Map<GameDetailsFields.Sport, Integer> sportsTypeMap = new HashMap<GameDetailsFields.Sport, Integer>();
                Set<NameValuePair> favTeam = activeConfig.getUserConfiguration().getFavoriteSportsTeams();
                for (NameValuePair entry : favTeam) {
                    Pair<String, String> sportsTeamNameColumnPair = Utils.getSportsTeamLeagueColumnPair(entry.getValue());
                    GameDetailsFields.Sport sport = GameDetailsFields.Sport.getSport(sportsTeamNameColumnPair.first);
                    // Favorites whose sport is not recognized are not counted.
                    if (sport != GameDetailsFields.Sport.Unrecognized) {
                        if (!sportsTypeMap.containsKey(sport))
                            sportsTypeMap.put(sport, 1);
                        else {
                            int count = sportsTypeMap.get(sport).intValue();
                            sportsTypeMap.put(sport, Integer.valueOf(++count));
                        }
                    }
                }

                // Emits one entry per recognized team-based sport in enum declaration order, with
                // count 0 when no favorite team belongs to it: two favorites in sport A and one in
                // sport B give 2 and 1 for those and 0 for the rest.
                for (GameDetailsFields.Sport sport : GameDetailsFields.Sport.values()) {
                    if (sport.getIsTeamBased()) {
                        if (sport != GameDetailsFields.Sport.Unrecognized) {
                            if (sportsTypeMap.containsKey(sport)) {
                                GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(sport, sportsTypeMap.get(sport).intValue());
                                mResult.add(sportsType);
                            } else {
                                GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(sport, 0);
                                mResult.add(sportsType);
                            }
                        }
                    }
                }
            }

            @Override
            protected void respondToUI() {
                resultHandler.handleSportsTypeList(mResult);
            }
        };

        return executeSingleTask(task);
    }

    protected abstract class SocialVideoHandlerTask extends ExceptionTolerantTask {

        /**
         * Filled by subclasses as each provider finishes, then handed to the handler with the
         * results.
         */
        protected SocialResultMetadata mMetadata = new SocialResultMetadata();

        private final SocialSearchIntermediateResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;
        /**
         * Configuration used to post-process the social results in performTask.
         */
        final ActiveConfiguration mActiveConfig;

        /**
         * Creates a new AsyncTask instance.
         * <p/>
         * Caller should call execute to schedule execution on an executor.
         *
         * @param activeConfig The ActiveConfiguration object to use for this query.
         * @param resultHandler The SocialSearchIntermediateResultHandler that will be used to
         *            respond to UI.
         */
        public SocialVideoHandlerTask(ActiveConfiguration activeConfig,
                                      SocialSearchIntermediateResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected void respondToUI() {
            // Exceptions collected with addException travel with the results, so one failing
            // provider does not hide the other's results.
            mResultHandler.handleResults(mMetadata, mResults, mExceptions);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }
    }

    /**
     * Static list task with no post-processing; a null list from getResults reaches the handler as
     * null.
     */
    protected static abstract class GenericHandlerTask extends BaseTask {

        private final ResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;

        /**
         * Creates a new AsyncTask instance.
         * <p/>
         * Caller should call execute to schedule execution on an executor.
         *
         * @param resultHandler The ResultHandler that will be used to respond to UI.
         */
        public GenericHandlerTask(ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
        }
    }

    public AsyncOperation queryLeaguesBySportsType(final ResultHandler resultHandler,
                                                   final String sportsType) {
        final SportsMediaSource sportsMediaSource =
                (SportsMediaSource)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                "Sports");

        ActiveConfiguration activeConfig = mEngineContext
                .getPeelConfiguration().getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> results = sportsMediaSource.queryLeaguesBySportsType(
                        activeConfig, sportsType);

                // Collect the favorite count for application of UI.

                Map<String, Integer> leaguesMap = new HashMap<String, Integer>();
                // Counts, for each league id, how many favorite teams belong to it; league ids
                // come from parsing each favorite's name.
                Set<NameValuePair> favTeam = activeConfig.getUserConfiguration()
                        .getFavoriteSportsTeams();
                for (NameValuePair entry : favTeam) {
                    Pair<String, String> sportsTeamIdColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.getName()); // get parsed team ids
                    ArrayList<String> leagueIds = Utils
                            .getLeaguesIds(sportsTeamIdColumnPair.second); // get parsed leagues ids
                    if (leagueIds != null && leagueIds.size() > 0) {
                        for (String id : leagueIds) {
                            if (!TextUtils.isEmpty(id)) {
                                if (!leaguesMap.containsKey(id)) {
                                    leaguesMap.put(id, 1);
                                } else {
                                    int count = leaguesMap.get(id);
                                    leaguesMap.put(id, ++count);
                                }
                            }
                        }
                    }
                }
                // Results whose teamLeagueId has a count get it set; the others are left as they
                // are. The cast requires every result to be a LeagueResult.
                for (BaseResult result : results) {
                    String leagueId = result.getString("teamLeagueId");
                    if (leaguesMap.containsKey(leagueId))
                        ((LeagueResult)result).setFavoriteTeamsCount(leaguesMap.get(leagueId));
                }
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySportsTeamsByLeague(final ResultHandler resultHandler,
            final String leagueId) {
        final SportsMediaSource sportsMediaSource =
                (SportsMediaSource)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                        "Sports");
        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration()
                .getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> results = sportsMediaSource.querySportsTeamsByLeague(
                        activeConfig, leagueId);
                Collections.sort(results, new TeamResult.TeamComparator());
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySportTypeForLiveSports(final SportsTypeHandler resultHandler) {

        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration()
                .getActiveConfiguration();
        final ActiveConfiguration finalActiveConfig = activeConfig;
        BaseTask task = new BaseTask(resultHandler) {

            private ArrayList<GameDetailsFields.SportsType> mResult = new ArrayList<GameDetailsFields.SportsType>();

            @Override
            protected void performTask() throws MediaSourceException {

                // Count the filtered leagues per sport.
                Map<GameDetailsFields.Sport, Integer> sportsTypeMap = new HashMap<GameDetailsFields.Sport, Integer>();
                // Counts filtered leagues per sport; unlike querySportTypeForMyTeams, every
                // recognized sport is listed, team-based or not.
                Set<NameValuePair> filterLeague = finalActiveConfig.getUserConfiguration()
                        .getFilterSportsLeagues();
                for (NameValuePair entry : filterLeague) {

                    Pair<String, String> sportsTeamNameColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.getValue());
                    GameDetailsFields.Sport sport = GameDetailsFields.Sport
                            .getSport(sportsTeamNameColumnPair.first);
                    if (sport != GameDetailsFields.Sport.Unrecognized) {
                        if (!sportsTypeMap.containsKey(sport)) {
                            sportsTypeMap.put(sport, 1);
                        } else {
                            int count = sportsTypeMap.get(sport);
                            sportsTypeMap.put(sport, ++count);
                        }
                    }

                }

                for (GameDetailsFields.Sport sport : GameDetailsFields.Sport.values()) {
                    if (sport != GameDetailsFields.Sport.Unrecognized) {
                        if (sportsTypeMap.containsKey(sport)) {
                            GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(
                                    sport, sportsTypeMap.get(sport));
                            mResult.add(sportsType);
                        } else {
                            GameDetailsFields.SportsType sportsType = new GameDetailsFields.SportsType(
                                    sport, 0);
                            mResult.add(sportsType);
                        }
                    }
                }
            }

            @Override
            protected void respondToUI() {
                resultHandler.handleSportsTypeList(mResult);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryLeaguesBySportsTypeForLiveSports(final ResultHandler resultHandler,
            final String sportsType) {
        final SportsMediaSource sportsMediaSource =
                (SportsMediaSource)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                        "Sports");

        ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration()
                .getActiveConfiguration();
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig,
                resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> results = sportsMediaSource.queryLeaguesBySportsType(
                        activeConfig, sportsType);

                // Collect the filtered leagues and mark them in the results.
                Map<String, Integer> leaguesMap = new HashMap<String, Integer>();
                Set<NameValuePair> filterLeague = activeConfig.getUserConfiguration()
                        .getFilterSportsLeagues();
                // Each filtered league's id is parsed from the pair's first field; ids seen more
                // than once are counted, though only their presence is used below.
                for (NameValuePair entry : filterLeague) {
                    Pair<String, String> sportsTeamNameColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.first); // get parsed league id
                    String id = sportsTeamNameColumnPair.first.toString();
                    if (!TextUtils.isEmpty(id)) {
                        if (!leaguesMap.containsKey(id)) {
                            leaguesMap.put(id, 1);
                        } else {
                            int count = leaguesMap.get(id);
                            leaguesMap.put(id, ++count);
                        }
                    }
                }
                for (BaseResult result : results) {
                    String leagueId = result.getString("teamLeagueId");
                    // A league in the filter set is marked filtered; the cast requires a
                    // LeagueResult.
                    if (leaguesMap.containsKey(leagueId)) {
                        ((LeagueResult)result).setIsFiltered(true);
                    }
                }
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryRooms(final RoomHandler roomHandler) {

        BaseTask task = new BaseTask(roomHandler) {

            ArrayList<RoomManager.Room> mRooms = new ArrayList<RoomManager.Room>();

            // Index of the active room in mRooms; stays -1 when no row is flagged active.
            int mActivePosition = -1; // No Active selected.

            @Override
            protected void performTask() throws MediaSourceException {

                ContentResolver resolver = mEngineContext.getContext().getContentResolver();
                // Reads every room row, with all columns, from the content provider.
                Cursor cursor = resolver.query(VideoHubContract.CONTENT_ROOMS,
                        VideoHubContract.RoomColumns.ALL, null, null, null);
                if (cursor != null) {
                    try {
                        int pos = 0;
                        while (cursor.moveToNext()) {
                            RoomManager.Room room = new RoomManager.Room(cursor);
                            // A RoomActive value of 1 marks the active room; if several rows are
                            // flagged, the last one wins.
                            boolean isRoomActive = cursor.getInt(cursor
                                    .getColumnIndexOrThrow("RoomActive")) == 1;
                            if (isRoomActive) {
                                mActivePosition = pos;
                            }
                            mRooms.add(room);
                            ++pos;
                        }
                    } catch (Exception e) {
                        // Any failure while reading rows is wrapped as a ConfigurationException so
                        // it reaches handleError.
                        throw new ConfigurationException("Getting Room error", e);
                    } finally {
                        // Closed in finally, so the cursor is released on failure too.
                        cursor.close();
                    }
                    // An empty room table is an error; a null cursor instead delivers an empty
                    // list with position -1.
                    if (mRooms.size() == 0) {
                        throw new ConfigurationException("No room set up ");
                    }
                }
            }

            @Override
            protected void respondToUI() {
                roomHandler.handleRooms(mRooms, mActivePosition);
            }
        };

        return executeSingleTask(task);
    }

    private AsyncOperation queryOpensenseVideo(String mediaSourceName,
                                               final IntermediateResultHandler resultHandler,
                                               final OpensenseQueryOptions queryOptions) {
        final OpensenseContentWrapper mediaSource =
                (OpensenseContentWrapper)mEngineContext
                        .getMediaSourceManager().findMediaSourceByName(mediaSourceName);
        assert mediaSource != null;

        // Missing or empty sources default to all of that source's accounts; this writes into the
        // caller's options.
        if (queryOptions.getSources() == null || queryOptions.getSources().length == 0) {
            queryOptions.setSources(mediaSource.getAllAccounts());
        }
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(mEngineContext
                .getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Partial lists are published as they arrive and forwarded to
                // handleIntermediateResults on the UI thread; the final true is passed to the
                // source unchanged.
                ArrayList<BaseResult> results = mediaSource.queryOpensense(queryOptions,
                        new IncrementalResultUpdate() {

                            @Override
                            public void updateUI(ArrayList<BaseResult> resultsIn) {
                                publishProgress(resultsIn);
                            }

                            @Override
                            public boolean isTaskCancelled() {
                                return isCancelled();
                            }
                        }, true);

                // Sorting happens only once the full list is back; intermediate lists go out in
                // arrival order.
                if (queryOptions.getSortComparator() != null) {
                    Collections.sort(results, queryOptions.getSortComparator());
                }

                return results;
            }

            @Override
            protected void progressUpdate(ArrayList<BaseResult> results) {
                resultHandler.handleIntermediateResults(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySocialVideo(final SocialSearchIntermediateResultHandler resultHandler,
            final SocialQueryParams queryParams) {
        SocialVideoHandlerTask task = new SocialVideoHandlerTask(mEngineContext
                .getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                ArrayList<BaseResult> composedResults = new ArrayList<BaseResult>();
                Comparator<BaseResult> comparator = new SocialContentQueryOptions.SocialDataComparator();

                // Each provider is queried only if its user is logged in; a failure is recorded
                // and does not stop the other provider.
                if (SearchManager.this.getIsFacebookLoggedIn()) {
                    try {
                        final FacebookContentWrapper facebookMediaSource =
                                (FacebookContentWrapper)mEngineContext.getMediaSourceManager()
                                        .findMediaSourceByName("Facebook");
                        assert facebookMediaSource != null;

                        SocialProviderResultSet providerResultSet = facebookMediaSource
                                .querySocialVideo(queryParams, new IncrementalResultUpdate() {

                                    @Override
                                    public void updateUI(ArrayList<BaseResult> resultsIn) {
                                        publishProgress(resultsIn);
                                    }

                                    @Override
                                    public boolean isTaskCancelled() {
                                        return isCancelled();
                                    }
                                });
                        // Results and per-provider metadata are collected in the task's shared
                        // fields.
                        composedResults.addAll(providerResultSet.getResults());
                        mMetadata.add(providerResultSet.getProvider(),
                                providerResultSet.getMetadata());
                    } catch (MediaSourceException e) {
                        Log.e(LOG_TAG, "Error connecting to Facebook: " + e);
                        addException(e);
                    }
                }

                if (SearchManager.this.getIsTwitterLoggedIn()) {
                    try {
                        final TwitterContentWrapper twitterMediaSource =
                                (TwitterContentWrapper)mEngineContext.getMediaSourceManager()
                                        .findMediaSourceByName("TwitterMediaSource");
                        assert twitterMediaSource != null;

                        SocialProviderResultSet providerResultSet = twitterMediaSource
                                .querySocialVideo(queryParams, new IncrementalResultUpdate() {

                                    @Override
                                    public void updateUI(ArrayList<BaseResult> resultsIn) {
                                        publishProgress(resultsIn);
                                    }

                                    @Override
                                    public boolean isTaskCancelled() {
                                        return isCancelled();
                                    }
                                });

                        composedResults.addAll(providerResultSet.getResults());
                        mMetadata.add(providerResultSet.getProvider(),
                                providerResultSet.getMetadata());
                    } catch (MediaSourceException e) {
                        Log.e(LOG_TAG, "Error connecting to Twitter: " + e);
                        addException(e);
                    }
                }

                // The combined list is sorted across both providers with SocialDataComparator.
                Collections.sort(composedResults, comparator);
                Log.v(LOG_TAG, "Social result processing complete, found " + composedResults.size()
                        + " results.");
                return composedResults;
            }

            @Override
            protected void progressUpdate(ArrayList<BaseResult> results) {
                resultHandler.handleIntermediateResults(results);
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation querySocialVideo(IntermediateResultHandler resultHandler,
            OpensenseQueryOptions queryOptions) {
        // Routes to the source registered under "Social"; the News and Family versions below
        // differ only in that name.
        return queryOpensenseVideo("Social", resultHandler, queryOptions);
    }

    public AsyncOperation queryNewsVideo(IntermediateResultHandler resultHandler,
            OpensenseQueryOptions queryOptions) {
        return queryOpensenseVideo("News", resultHandler, queryOptions);
    }

    public AsyncOperation queryFamilyVideo(IntermediateResultHandler resultHandler,
            OpensenseQueryOptions queryOptions) {
        return queryOpensenseVideo("Family", resultHandler, queryOptions);
    }

    public boolean checkAccount(String accountType) {
        // True when the account manager holds at least one account of this type; checked
        // synchronously on the caller's thread.
        AccountManager am = AccountManager.get(mEngineContext.getContext());
        Account[] accounts = am.getAccountsByType(accountType);
        return accounts != null && accounts.length > 0;
    }

    public AsyncOperation queryPeelVersion(final ResultHandler resultHandler) {
        final PeelContentWrapper peelMediaSource =
                (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(mEngineContext
                .getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // The version result is wrapped in a one-element list for ResultHandler.
                VersionResult result = peelMediaSource.getPeelVersion();
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
                results.add(result);
                return results;
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryBeingMaintained(final PeelApiConfig userConfig,
            final ResultHandler resultHandler) {
        final PeelContentWrapper peelMediaSource =
                (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        GenericHandlerTask task = new GenericHandlerTask(resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Wrapped in a one-element list; GenericHandlerTask does no post-processing.
                BeingMaintainedResult result = peelMediaSource.getBeingMaintained(userConfig);
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
                results.add(result);
                return results;
            }
        };
        return executeSingleTask(task);
    }

    public AsyncOperation queryCountriesServerBeingMaintained(final ResultHandler resultHandler) {
        final PeelContentWrapper peelMediaSource =
                (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;

        GenericHandlerTask task = new GenericHandlerTask(resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                BeingMaintainedResult result = peelMediaSource.getCountriesServerBeingMaintained();
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
                results.add(result);
                return results;
            }
        };
        return executeSingleTask(task);
    }

	/**
	 * Search for official data pertaining to the supplied query options; gets a data object representing the user's current social media stream.
	 *
	 * @param resultHandler
	 *                A handler that should receive the search results asynchronously on the UI thread.
	 * @param queryOptions
	 *                The query options to search with.
	 * @return An AsyncOperation that can be used to cancel the search if it needs to be cancelled
	 *         early For example, this could be used in an {@link Activity#onDestroy()} method.
	 */
	public AsyncOperation searchSocialContent(SocialSearchResultHandler resultHandler,
			SocialContentQueryOptions queryOptions) {
		// Get a social query parameters object to store current state information within.
		// We'll shortly pass this to our tasks to perform any operations - eg see
		// searchOfficialSocialData()

		SocialQueryParams queryParams = new SocialQueryParams(queryOptions.getMaxResults());

		// Now deal with search type
		AsyncOperation operation;
		// Hashtag searches go to Twitter only; user searches query both providers. Any other
		// options type throws on the caller's thread before any task is queued.
		if (queryOptions instanceof HashTagSocialContentQueryOptions) {
			HashTagSocialContentQueryOptions hashTagQueryOptions =
					(HashTagSocialContentQueryOptions) queryOptions;

			operation = searchTwitter(resultHandler, hashTagQueryOptions, queryParams);
		} else if (queryOptions instanceof UserSocialContentQueryOptions) {
			UserSocialContentQueryOptions userQueryOptions =
					(UserSocialContentQueryOptions) queryOptions;
			EnumMap<SocialProvider,SocialQueryParams> paamsMap =
					new EnumMap<SocialProvider,SocialQueryParams>(SocialProvider.class);
			// Both providers get the same SocialQueryParams object, so they share its state.
			paamsMap.put(SocialProvider.FACEBOOK, queryParams);
			paamsMap.put(SocialProvider.TWITTER, queryParams);

			operation = searchOfficialSocialData(resultHandler, userQueryOptions, paamsMap);
		} else {
			throw new UnsupportedOperationException("Unsupported query options type!");
		}

		return operation;
	}

	/**
	 * Search for official data pertaining to the supplied query options; gets a data object representing the user's current social media stream.
	 *
	 * @param resultHandler
	 *                A handler that should receive the search results asynchronously on the UI thread.
	 * @param continueQueryOptions
	 *                The query options to search with.
	 * @return An AsyncOperation that can be used to cancel the search if it needs to be cancelled
	 *         early For example, this could be used in an {@link Activity#onDestroy()} method.
	 */
	public AsyncOperation searchSocialContent(SocialSearchResultHandler resultHandler,
			ContinuationSocialContentQueryOptions continueQueryOptions) {
		// A continuation rebuilds the original options from the earlier metadata and reuses each
		// provider's saved params.
		SocialContentQueryOptions queryOptions = continueQueryOptions.getMetadata().getQueryOptions();
		AsyncOperation operation;
		if (queryOptions instanceof HashTagSocialContentQueryOptions) {
			HashTagSocialContentQueryOptions hashTagQueryOptions =
					(HashTagSocialContentQueryOptions) queryOptions;

			operation =
					searchTwitter(resultHandler, hashTagQueryOptions,
							continueQueryOptions.getQueryParams(SocialProvider.TWITTER));
		} else if (queryOptions instanceof UserSocialContentQueryOptions) {
			UserSocialContentQueryOptions userQueryOptions =
					(UserSocialContentQueryOptions) queryOptions;
			EnumMap<SocialProvider,SocialQueryParams> paamsMap =
					new EnumMap<SocialProvider,SocialQueryParams>(SocialProvider.class);
			// Only providers present in the continuation get params; searchOfficialSocialData then
			// skips a requested provider without params, asserting when assertions are on.
			for (SocialProvider provider : EnumSet.allOf(SocialProvider.class)) {
				if (continueQueryOptions.hasProvider(provider)) {
					paamsMap.put(provider, continueQueryOptions.getQueryParams(provider));
				}
			}

			operation = searchOfficialSocialData(resultHandler, userQueryOptions, paamsMap);
		} else {
			throw new UnsupportedOperationException("Unsupported query options type!");
		}
		return operation;
	}

	/**
	 * Gets the count for number of results for the supplied query options; gets a data object representing the user's current social media stream count.
	 *
	 * @param resultHandler
	 *                A handler that should receive the search results asynchronously on the UI thread.
	 * @param continuationQueryOptions
	 *                The query options to search with.
	 * @return An AsyncOperation that can be used to cancel the search if it needs to be cancelled
	 *         early For example, this could be used in an {@link Activity#onDestroy()} method.
	 */

	public AsyncOperation searchSocialContentCount(SocialSearchCountHandler resultHandler,
			ContinuationSocialContentQueryOptions continuationQueryOptions){
		SocialContentQueryOptions queryOptions =
				continuationQueryOptions.getMetadata().getQueryOptions();

		AsyncOperation operation;
		if (queryOptions instanceof HashTagSocialContentQueryOptions)
		{
			HashTagSocialContentQueryOptions hashTagQueryOptions = (HashTagSocialContentQueryOptions) queryOptions;

			// Hashtag counts come from Twitter alone, using its saved continuation params.
			operation = searchTwitterCount(resultHandler, hashTagQueryOptions, continuationQueryOptions.getQueryParams(SocialProvider.TWITTER));
		}
		else if (queryOptions instanceof UserSocialContentQueryOptions)
		{
			UserSocialContentQueryOptions userQueryOptions =
					(UserSocialContentQueryOptions) queryOptions;
			EnumMap<SocialProvider,SocialQueryParams> paamsMap =
					new EnumMap<SocialProvider,SocialQueryParams>(SocialProvider.class);
			for (SocialProvider provider : EnumSet.allOf(SocialProvider.class))
			{
				if (continuationQueryOptions.hasProvider(provider))
				{
					paamsMap.put(provider, continuationQueryOptions.getQueryParams(provider));
				}
			}

			operation = searchOfficialSocialDataCount(resultHandler, userQueryOptions, paamsMap);
		}
		else
		{
			throw new UnsupportedOperationException ("Unsupported query options type!");
		}
		return operation;
	}

	private AsyncOperation searchTwitterCount(SocialSearchCountHandler resultHandler,
			final HashTagSocialContentQueryOptions queryOptions, final SocialQueryParams queryParams) {
		final TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper) mEngineContext
				.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert twitterMediaSource != null;

		SocialSearchCountHandlerTask task = new SocialSearchCountHandlerTask(resultHandler) {
			@Override
			protected int getCount() throws MediaSourceException {
				// One count request covering all the hashtags.
				return twitterMediaSource.getSearchCount(queryOptions.getHashTags(), queryParams);
			}
		};

		return executeSingleTask(task);
	}

	public AsyncOperation getCurrentTwitterUser(ResultHandler resultHandler) {
		final TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper) mEngineContext
				.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert twitterMediaSource != null;

		GenericHandlerTask task = new GenericHandlerTask(resultHandler) {
			@Override
			protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				ArrayList<BaseResult> results = new ArrayList<BaseResult>();
				// The signed-in user is wrapped in a one-element list for ResultHandler.
				results.add(twitterMediaSource.getCurrentUser());

				return results;
			}
		};

		return executeSingleTask(task);
	}

	/**
	 * Asynchronously execute the given query, returning the results via the callback interface.
	 *
	 * @param resultHandler
	 *                the callback to receive the results
	 * @param queryOptions
	 *                the query to execute
	 * @param queryParams
	 * 				  the parameters for the query
	 *
	 * @return A task operation that can be cancelled to stop the execution of the query.
	 */
	private AsyncOperation searchTwitter(SocialSearchResultHandler resultHandler,
			final HashTagSocialContentQueryOptions queryOptions, final SocialQueryParams queryParams) {

		final TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper) mEngineContext
				.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert twitterMediaSource != null;

		SocialSearchHandlerTask task = new SocialSearchHandlerTask(resultHandler) {
			@Override
			protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// No hashtags gives an empty list without a request; mMetadata then stays null,
				// and the handler receives null metadata.
				if (queryOptions.getHashTags().isEmpty()) {
					return new ArrayList<BaseResult>();
				}

				// Perform the search
				ArrayList<BaseResult> twitterResults = twitterMediaSource
						.search(queryOptions.getHashTags(), queryParams);

				// Wrap the Twitter results as a result set with a single provider so the common
				// result processing can be used.
				List<SocialProviderResultSet> resultSets = new ArrayList<SocialProviderResultSet>();
				// Wrapped as a single provider set so processSocialResults can apply the limit and
				// build metadata as for user searches.
				resultSets.add(new SocialProviderResultSet(
						SocialProvider.TWITTER, twitterResults));

				SocialResultSet resultSet = processSocialResults(resultSets,	queryOptions.getMaxResults(),
						queryOptions.getSortComparator());

				mMetadata = resultSet.metadata;
				// The options saved in the metadata let a later continuation rebuild the same
				// query.
				mMetadata.setQueryOptions(queryOptions);
				return resultSet.results;
			}
		};

		return executeSingleTask(task);
	}

	private ArrayList<BaseResult> searchFacebookSync(
			UserSocialContentQueryOptions queryOptions,	SocialQueryParams queryParams) throws MediaSourceException {

		// Retrieve the data from FB
		FacebookContentWrapper facebookMediaSource =
				(FacebookContentWrapper) mEngineContext.getMediaSourceManager()
						.findMediaSourceByName("Facebook");
		// Fetches Facebook posts for the option's ids, swaps in larger image URLs, then sorts with
		// the options comparator or SocialDataComparator.
		assert facebookMediaSource != null;

		// Perform the search
		ArrayList<BaseResult> facebookResults = facebookMediaSource.search(queryOptions.getFacebookIds(), queryParams);

		// Get the Photo sizes and update the ResultList before we sort
		updateResultsWithBiggerImageUrls(facebookMediaSource, facebookResults);

		// Do sorting, if desired
		Comparator<BaseResult> comparator = queryOptions.getSortComparator();

		// Defaults to SocialDataComparator, the same comparator processSocialResults uses when
		// none is given.
		if (comparator == null) {
			comparator = new SocialDataComparator();
		}

		Collections.sort(facebookResults, comparator);

		return facebookResults;
	}

	/**
	 * Used to set a bigger image URL to some results.
	 *
	 * @param facebookMediaSource The FacebookContentWrapper
	 * @param results The list of Results to be filtered
	 * @throws MediaSourceException If we fail to reach the server
	 * @return The same list as the passed one
	 */
	private ArrayList<BaseResult> updateResultsWithBiggerImageUrls(FacebookContentWrapper facebookMediaSource, ArrayList<BaseResult> results) throws MediaSourceException {
		// Set up variables
		Map<Integer, String> imageUrlMap = new HashMap<Integer, String>();
		// Three passes: collect a key for each result, fetch larger URLs for all keys in one
		// request, then write them back. imageUrlMap maps a result index to its key, which is a
		// photo object id or a link image URL; the two lists hold the keys sent to the server.
		ArrayList<String> photoTypeList = new ArrayList<String>();
		ArrayList<String> linkTypeList = new ArrayList<String>();

		// Sanity check
		if (Utils.UtilsList.isNullOrEmpty(results)) {
			// Empty or null input returns null; the caller ignores the return value, since results
			// are changed in place.
			results = null;
		} else {

			// Step 1: Get the list of photo types and their object IDs
			for (int i = 0; i < results.size(); i++) {

				// The cast requires every result to be a FacebookResult.
				FacebookResult result = (FacebookResult) results.get(i);
				String socialContentImage = result.getToString("socialContentImage");

				// Sanity Check for empty image URLs
				if (!TextUtils.isEmpty(socialContentImage)) {
					// The post's image type and object id decide the key: photos use the object
					// id, links use the image URL only when it contains safe_image.php, and videos
					// use the object id, falling back to such an image URL.
					String type = result.getToString("facebookPostImageType");
					String objectId = result.getToString("facebookPostImageObjectId");

					// For photos, query on the server using the objectId
					if (type.equalsIgnoreCase("photo")) {

						// Sanity Check for empty objectIds
						if (!TextUtils.isEmpty(objectId)) {

							// Make sure we have no duplicates
							if (!imageUrlMap.containsValue(objectId)) {
								// A key already in the map is not sent twice, but every result
								// index still gets an entry, so results sharing an object id all
								// receive the same new URL.
								photoTypeList.add(objectId);
							}

							// Add to our URL map
							imageUrlMap.put(i, objectId);
						}
					} else if (type.equalsIgnoreCase("link")) {

						// For links, just use the existing socialContentImage
						// but make sure it's the right type of linked imageUrl

						// Sanity Check for empty image URLs
						if ((!TextUtils.isEmpty(socialContentImage) && socialContentImage.contains("safe_image.php"))) {

							// Make sure we have no duplicates
							if (!imageUrlMap.containsValue(socialContentImage)) {
								linkTypeList.add(socialContentImage);
							}

							// Add to our URL map
							imageUrlMap.put(i, socialContentImage);
						}
					} else if (type.equalsIgnoreCase("video")) {

						// For videos, use the objectId if there is one,
						// otherwise fall back to a linked imageUrl of the right type

						// Sanity Check for empty objectIds
						if (!TextUtils.isEmpty(objectId) && !imageUrlMap.containsValue(objectId)) {

							// Make sure we have no duplicates
							if (!imageUrlMap.containsValue(objectId)) {
								photoTypeList.add(objectId);
							}

							// Add to our URL map
							imageUrlMap.put(i, objectId);
						} else if ((!TextUtils.isEmpty(socialContentImage) && socialContentImage.contains("safe_image.php"))) {

							// Make sure we have no duplicates
							if (!imageUrlMap.containsValue(socialContentImage)) {
								linkTypeList.add(socialContentImage);
							}

							// Add to our URL map
							imageUrlMap.put(i, socialContentImage);
						}
					}
				}
			}

			// Proceed if there's something in our map
			if (!Utils.UtilsMap.isNullOrEmpty(imageUrlMap)) {

				// Step 2: Use the list to get the bigger image URLs
				Map<String, String> updatedImageUrlMap = facebookMediaSource.getUpdatedImageUrlMap(photoTypeList, linkTypeList);

				// Step 3: We have the updated list of images, assign them to the results
				for (Map.Entry<Integer, String> entry : imageUrlMap.entrySet()) {

					// Only update the item if the updated ImageUrl has a value
					if (!Utils.isStringNullOrEmpty(updatedImageUrlMap.get(entry.getValue()))) {
						((FacebookResult) results.get(entry.getKey())).updateImageUrl(updatedImageUrlMap.get(entry.getValue()));
					}
				}
			}
		}

		// Return our modified list
		return results;
	}

	private AsyncOperation searchOfficialSocialData(final SocialSearchResultHandler resultHandler,
													final UserSocialContentQueryOptions queryOptions,
													final Map<SocialProvider,SocialQueryParams> queryParamsMap) {
		final SocialSearchHandlerTask task = new SocialSearchHandlerTask(resultHandler) {
			@Override
			protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				List<SocialProviderResultSet> newResults = new ArrayList<SocialProviderResultSet>();

				// A provider is searched only if the options ask for it and its user is logged in.
				if (queryOptions.hasProvider(SocialProvider.FACEBOOK) && getIsFacebookLoggedIn()) {
					if (queryParamsMap.containsKey(SocialProvider.FACEBOOK)) {
						try {

							// Search the Facebook Media Source
							SocialProviderResultSet providerResultSet = new SocialProviderResultSet(
									SocialProvider.FACEBOOK,
									searchFacebookSync(queryOptions, queryParamsMap.get(SocialProvider.FACEBOOK)));

							// Store our search results for later
							newResults.add(providerResultSet);
						} catch (MediaSourceException e) {
							Log.e(LOG_TAG, "Error connecting to Facebook: " + e);
							addException(e);
						}
					} else {
						Log.w(LOG_TAG, "Searching Facebook but no SocialQueryParams provided!");
						// Missing params: the problem is logged, asserted when assertions are on,
						// and that provider is otherwise skipped.
						assert false;
					}
				}

				if (queryOptions.hasProvider(SocialProvider.TWITTER) && getIsTwitterLoggedIn()) {
					if (queryParamsMap.containsKey(SocialProvider.TWITTER)) {
						try {

							// Query the timelines of the given Twitter user ids
							SocialProviderResultSet providerResultSet = new SocialProviderResultSet(
									SocialProvider.TWITTER,
									getTwitterTimelineByUserIdSync(queryOptions, queryParamsMap.get(SocialProvider.TWITTER)));

							// Store our search results for later
							newResults.add(providerResultSet);
						} catch (MediaSourceException e) {
							Log.e(LOG_TAG, "Error connecting to Twitter: " + e);
							addException(e);
						}
					} else {
						Log.w(LOG_TAG, "Searching Twitter but no SocialQueryParams provided!");
						assert false;
					}
				}

				// If we didn't get results from a provider, we still need to get some metadata extracted
				SocialResultSet resultsSet = processSocialResults(newResults, queryOptions.getMaxResults(), queryOptions.getSortComparator());
				// Metadata is built even when no provider returned anything, so a continuation can
				// still be formed from it.
				mMetadata = resultsSet.metadata;
				mMetadata.setQueryOptions(queryOptions);
				Log.v(LOG_TAG, "Social result processing complete, found " + resultsSet.metadata.getCount() + " results.");

				return resultsSet.results;
			}
		};

		return executeSingleTask(task);
	}

	private AsyncOperation searchOfficialSocialDataCount(final SocialSearchCountHandler resultHandler,
													final UserSocialContentQueryOptions queryOptions,
													final Map<SocialProvider,SocialQueryParams> queryParamsMap) {
		final SocialSearchCountHandlerTask task = new SocialSearchCountHandlerTask(resultHandler) {
			@Override
			protected int getCount() throws MediaSourceException {
				int countValue = 0;

				if (queryOptions.hasProvider(SocialProvider.FACEBOOK) && getIsFacebookLoggedIn()) {
					if (queryParamsMap.containsKey(SocialProvider.FACEBOOK)) {
						try {
							// Search the Facebook Media Source
							FacebookContentWrapper facebookMediaSource = (FacebookContentWrapper)
									mEngineContext.getMediaSourceManager()
											.findMediaSourceByName("Facebook");
							assert facebookMediaSource != null;
							// Facebook's count is assigned and Twitter's counts are then added per
							// user id, so the total is the sum across providers.
							countValue =
									facebookMediaSource.searchCount(queryOptions.getFacebookIds(),
											queryParamsMap.get(SocialProvider.FACEBOOK));
						} catch (MediaSourceException e) {
							Log.w(LOG_TAG, "Error connecting to Facebook: " + e);
							addException(e);
						}
					} else {
						Log.w(LOG_TAG, "Searching Facebook but no SocialQueryParams provided!");
						assert false;
					}
				}

				if (queryOptions.hasProvider(SocialProvider.TWITTER) && getIsTwitterLoggedIn()) {
					if (queryParamsMap.containsKey(SocialProvider.TWITTER)) {
						try {
							// Sum the timeline counts of the given Twitter user ids
							TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)
									mEngineContext.getMediaSourceManager().findMediaSourceByName(
											"TwitterMediaSource");
								assert twitterMediaSource != null;

								// One count request per Twitter user id; a failure on any id drops
								// the rest of the Twitter count.
								for (String user : queryOptions.getTwitterIds())
								{

									countValue +=
										twitterMediaSource.
											getUserTimelineByIdCount(user,
													queryParamsMap.get(SocialProvider.TWITTER));

								}

						} catch (MediaSourceException e) {
							Log.e(LOG_TAG, "Error connecting to Twitter: " + e);
							addException(e);
						}
					} else {
						Log.w(LOG_TAG, "Searching Twitter but no SocialQueryParams provided!");
						assert false;
					}
				}

				return countValue;
			}
		};

		return executeSingleTask(task);
	}

    /**
     * Runs a task in the background and handles results
     */
    protected static abstract class SocialSearchHandlerTask extends ExceptionTolerantTask {

        /**
         * Written on the pool thread in performTask and handed to the handler together with the
         * metadata and the collected exceptions.
         */
        private ArrayList<BaseResult> mResults;
        private final SocialSearchResultHandler mResultHandler;

        /** Should be set during performTask call */
        protected SocialResultMetadata mMetadata;

        /**
         * Constructs a task with a results handler
         */
        public SocialSearchHandlerTask(SocialSearchResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mMetadata, mResults, mExceptions);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            mResults = getResults();
        }

        /**
         * Override to get the data
         */
        abstract protected ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Runs a task in the background and handles results
     *
     */
    protected static abstract class SocialSearchCountHandlerTask extends ExceptionTolerantTask {

        /**
         * Set from getCount; if getCount throws, handleError runs instead of handleCount.
         */
        protected int mCount;
        private final SocialSearchCountHandler mResultHandler;

        /**
         * Constructs a task with a results handler
         *
         */
        public SocialSearchCountHandlerTask(SocialSearchCountHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleCount(mCount, mExceptions);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            mCount = getCount();
        }

        /**
         * Override to get the data
         */
        abstract protected int getCount() throws MediaSourceException;
    }

    /**
     * Holds the metadata and results of a social search.
     */
    private static class SocialResultSet {

        /**
         * Holds one entry per provider, built in processSocialResults.
         */
        SocialResultMetadata metadata;
        ArrayList<BaseResult> results;
    }

	
	/**
	 * Merges the provider lists in comparator order, taking the smallest head each round, until
	 * maxResults results are taken or every list is used up; the result is fully ordered only when
	 * each provider list is already sorted by the same comparator. With A = [a1, a3], B = [b2],
	 * order a1 < b2 < a3 and maxResults 2, it takes a1 then b2.
	 */
	private static SocialResultSet processSocialResults(List<SocialProviderResultSet> providerSets, int maxResults, Comparator<BaseResult> comperator) {
		if (comperator == null) {
			comperator = new SocialContentQueryOptions.SocialDataComparator();
		}
		SocialResultSet resultSet = new SocialResultSet();
		resultSet.results = new ArrayList<BaseResult>();
		resultSet.metadata = new SocialResultMetadata();
		
		List<Integer> indices = new ArrayList<Integer>(providerSets.size());
		Time fromTime = null;
		Time toTime = null;
		
		for (Iterator<SocialProviderResultSet> iter = providerSets.iterator(); iter.hasNext(); /*empty*/) {
			SocialProviderResultSet providerSet = iter.next();
			// Each provider gets fresh metadata, replacing any it had, plus a cursor that starts
			// at 0.
			providerSet.setMetadata(new SocialResultMetadata.ProviderMetadata());
			resultSet.metadata.add(providerSet.getProvider(), providerSet.getMetadata());
			indices.add(Integer.valueOf(0));
		}

		// The loop bound reads the overall count, which grows as updateMetadata counts each pick
		// against its provider; with maxResults 0 or below nothing is taken.
		loop:
			while (resultSet.metadata.getCount() < maxResults) {
				// Find the result that sorts first among the ones still loaded.
				BaseResult nextResult = null;
				int nextIdx = -1;
				
				for (int i=0; i < providerSets.size(); ++i) {
					SocialProviderResultSet providerSet = providerSets.get(i);
					int curIdx = indices.get(i).intValue();
					if (curIdx >= providerSet.getResults().size()) {
						continue; // No more search results for this provider.
					}

					BaseResult curResult = providerSet.getResults().get(curIdx);

					// Strictly less keeps the earlier provider on ties, so the order of
					// providerSets breaks ties.
					if ((nextResult == null) || (comperator.compare(curResult, nextResult) < 0)) {
						nextResult = curResult;
						nextIdx = i;
					}
				}
				// Every cursor is past the end of its list, so the loop ends before reaching
				// maxResults.
				if (nextResult == null) {
					Log.d(LOG_TAG, "nextResult == null - ran out of data.");
					break loop;
				}
				Log.d(LOG_TAG, "nextResult != null - add data.");
				

				int curIdx = indices.get(nextIdx).intValue();
				// Advances only the cursor of the provider whose head was taken.
				indices.set(nextIdx, curIdx + 1);

				// Add the next result.
				resultSet.results.add(nextResult);
				
				// Update the metadata for this provider.
				SocialResultMetadata.ProviderMetadata metadata = providerSets.get(nextIdx).getMetadata();
				// Widens that provider's from/to window to include the result just added.
				updateMetadata(metadata, nextResult);
				
				// Update fromTime and toTime, which we'll use later in case some provides have no results.
				if ((fromTime == null) || fromTime.after(metadata.getFromTime()))
					fromTime = metadata.getFromTime();
				// fromTime keeps the earliest and toTime the latest bound seen across all picks.
				if ((toTime == null) || toTime.before(metadata.getToTime()))
					toTime = metadata.getToTime();
			}
		
		// Even if a provider doesn't add any results, we still need to update its From/To times, so just use the
		// overall ones collected above.
		if ((fromTime != null) && (toTime != null)) {
			// Providers that contributed nothing receive the overall window, so every provider has
			// time bounds for a continuation; their existing ids are kept.
			for (Iterator<SocialProviderResultSet> iter = providerSets.iterator(); iter.hasNext(); /*empty*/) {
				SocialProviderResultSet providerSet = iter.next();
				if ((fromTime != null) && (providerSet.getMetadata().getFromTime() == null)) {
					Log.d(LOG_TAG, "Updating " + providerSet.getProvider() + ".fromTime=" + fromTime);
					providerSet.getMetadata().setFrom(providerSet.getMetadata().getFromId(), fromTime);
				}
				if ((toTime != null) && (providerSet.getMetadata().getToTime() == null)) {
					Log.d(LOG_TAG, "Updating " + providerSet.getProvider() + ".toTime=" + toTime);
					providerSet.getMetadata().setTo(providerSet.getMetadata().getToId(), toTime);
				}
			}
		}
		return resultSet;
	}

	
	/**
	 * Widens the provider's range to include this result: from moves to an earlier time, or on an
	 * equal time to a smaller id; to moves to a later time, or on an equal time to a larger id.
	 * With from at 10:00 and id "5", a result at 10:00 with id "3" moves from to id "3". The count
	 * goes up by one on every call.
	 */
	private static void updateMetadata(SocialResultMetadata.ProviderMetadata metadata, BaseResult resultAdded) {
		Time t = resultAdded.getTime("contentDate");
		String id = resultAdded.getString("contentId");
		if ((metadata.getFromTime() == null) || metadata.getFromTime().after(t) ||
				(metadata.getFromTime().equals(t) && (compareId(metadata.getFromId(), id) > 0))) {
			metadata.setFrom(resultAdded.getString("contentId"), t);
		}
		if ((metadata.getToTime() == null) || metadata.getToTime().before(t) ||
				(metadata.getToTime().equals(t) && (compareId(metadata.getToId(), id) < 0))) {
			metadata.setTo(resultAdded.getString("contentId"), t);
		}
		metadata.incrementCount();
	}

	
	/**
	 * Trys to convert the ids to longs. If they can't be converted, it assumes they are
	 * fixed length strings, so it compares them as strings. Otherwise it compares them as numbers.
	 */
	private static int compareId(String id1, String id2) {
		// Numeric ids compare by value, clamped to the int range so the sign survives:
		// "9000000000" against "1" differs by 8,999,999,999, which becomes 2,147,483,647. If
		// either id fails to parse, both compare as strings.
		int i;
		try {
			long longId1 = Long.parseLong(id1);
			long longId2 = Long.parseLong(id2);
			long diff = longId1 - longId2;
			i = (diff > 0x7FFFFFFF ? 0x7FFFFFFF : (diff < -0x80000000 ? -0x80000000 : (int)diff));
		} catch (NumberFormatException e) {
			i = id1.compareTo(id2);
		}
		return i;
	}

	
    /**
     * One timeline request per user id, concatenated and then sorted; a failure on any id aborts
     * the whole fetch.
     */
    private ArrayList<BaseResult> getTwitterTimelineByUserIdSync(UserSocialContentQueryOptions options, SocialQueryParams queryParams) throws MediaSourceException {
    	TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
    	assert(twitterMediaSource != null);

    	ArrayList<BaseResult> twitterResults = new ArrayList<BaseResult>();
    	for (String twitterId: options.getTwitterIds()) {
    		twitterResults.addAll(twitterMediaSource.getUserTimelineById(twitterId, queryParams));
    	}
    	Comparator<BaseResult> comparator = options.getSortComparator();
    	if (comparator == null) {
    		comparator = new SocialContentQueryOptions.SocialDataComparator();
    	}
    	Collections.sort(twitterResults, comparator);

    	return twitterResults;
    }

	
	/**
	 * Start web based Twitter login
	 */
	public AsyncOperation loginTwitter(final OAuthAuthenticateHandler loginHandler) {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);
		final TwitterContentWrapper theSource = twitterMediaSource;
		
		BaseTask task = new BaseTask(loginHandler) {
			private String mAuthorizeUrl;
			@Override protected void performTask() throws MediaSourceException {
				// The authorize URL returned by login is handed to the handler on the UI thread.
				mAuthorizeUrl = theSource.login();
			}
			@Override protected void respondToUI() { loginHandler.handleAuthenticate(mAuthorizeUrl); }
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	public boolean getIsTwitterLoggedIn() {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);

		// Checked synchronously on the caller's thread.
		return twitterMediaSource.isLoggedIn();
	}

	
	public AsyncOperation logoutTwitter(final BasicHandler handler) {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);
		final TwitterContentWrapper theSource = twitterMediaSource;
		
		BaseTask task = new BaseTask(handler) {
			@Override protected void performTask() throws MediaSourceException {
				// Logs out on the pool thread; the handler is called once it returns.
				theSource.logout();
			}
			@Override protected void respondToUI() { handler.handle(); }
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	/**
	 * continue web based media source granting
	 */
	public AsyncOperation continueTwitterLogin(final BasicHandler loginHandler, final Uri loginUri) {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);
		final TwitterContentWrapper theSource = twitterMediaSource;

		BaseTask task = new BaseTask(loginHandler) {
			@Override protected void performTask() throws MediaSourceException {
				// Completes the login with the given Uri on the pool thread.
				theSource.continueLogin(loginUri);
			}
			@Override protected void respondToUI() { loginHandler.handle(); }
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	/**
	 * Query htc social information for a show
	 */
	public AsyncOperation queryHtcSocialInformation(final PeelApiConfig peelApiConfig, final String peelShowId, final ResultHandler resultHandler) {
		HtcSocialContentWrapper htcSocialMediaSource = (HtcSocialContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("HtcSocial");
		assert(htcSocialMediaSource != null);
		final HtcSocialContentWrapper htcSocialSource = htcSocialMediaSource;
		
		GenericHandlerTask task = new GenericHandlerTask(resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// The show's social info is wrapped in a one-element list.
				HtcSocialInfoResult result = htcSocialSource.getHtcSocialInfo(peelApiConfig, peelShowId);
				ArrayList<BaseResult> results = new ArrayList<BaseResult>();
				results.add(result);
				return results;
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

    /**
     * Query htc social information for a sports team
     */
    public AsyncOperation queryHtcSportsSocialInformation(final PeelApiConfig peelApiConfig, final String statsTeamId, final ResultHandler resultHandler) {
        HtcSocialContentWrapper htcSocialMediaSource = (HtcSocialContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("HtcSocial");
        assert(htcSocialMediaSource != null);
        final HtcSocialContentWrapper theSource = htcSocialMediaSource;
        
		GenericHandlerTask task = new GenericHandlerTask(resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// The team's social info is wrapped in a one-element list.
				HtcSocialInfoResult result = theSource.getHtcSportsSocialInfo(peelApiConfig, statsTeamId);
				ArrayList<BaseResult> results = new ArrayList<BaseResult>();
				results.add(result);
				return results;
			}
		};
		return SearchManager.this.executeSingleTask(task);
    }

	
    /**
     * Query htc social information for a list of sports teams, or else a list of shows
     */
    public AsyncOperation queryLotsOfHtcSocialInformation(final PeelApiConfig peelApiConfig, final List<String> peelShowIds, final List<String> statsTeamIds, final ResultHandler resultHandler) {
        HtcSocialContentWrapper htcSocialMediaSource = (HtcSocialContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("HtcSocial");
        assert(htcSocialMediaSource != null);
        final HtcSocialContentWrapper theSource = htcSocialMediaSource;
        
		GenericHandlerTask task = new GenericHandlerTask(resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				ArrayList<BaseResult> results = new ArrayList<BaseResult>();
				
				// Team ids take priority: when the team list has entries, show ids are ignored;
				// otherwise every show id is queried, so peelShowIds must not be null then. One
				// request per id, in list order.
				if (!Utils.UtilsList.isNullOrEmpty(statsTeamIds)) {
					for(String id: statsTeamIds) {
						HtcSocialInfoResult result = theSource.getHtcSportsSocialInfo(peelApiConfig, id);
						results.add(result);
					}
				} else {
					for (String id: peelShowIds) {
						HtcSocialInfoResult result = theSource.getHtcSocialInfo(peelApiConfig, id);
						results.add(result);
					}
				}
				
				return results;
			}
		};
		return SearchManager.this.executeSingleTask(task);
    }

		
	/**
	 * Query all sports teams for the active configuration
	 */
	public AsyncOperation queryAllSportsTeams(final ResultHandler resultHandler, final boolean divideMultiLeagues) {
		SportsMediaSource sportsMediaSource = (SportsMediaSource)mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports");
		final SportsMediaSource theSource = sportsMediaSource;
		
		ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
		SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// this.mActiveConfig is the configuration captured when the task was built.
				ArrayList<BaseResult> results = theSource.queryAllSportsTeams(this.mActiveConfig, divideMultiLeagues);
				// Sorted with TeamComparator before delivery and post-processing.
				Collections.sort(results, new TeamResult.TeamComparator());
				return new ArrayList<BaseResult>(results);
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	/**
	 * Query suggested sports teams based on what we have
	 */
	public AsyncOperation querySuggestedSportsTeams(final ResultHandler resultHandler) {
		SportsMediaSource sportsMediaSource = (SportsMediaSource)mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports");
		final SportsMediaSource theSource = sportsMediaSource;

		ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
		SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// Suggestions are delivered in the source's order, with no sorting.
				ArrayList<BaseResult> results = theSource.querySuggestedSportsTeams(this.mActiveConfig);
				return new ArrayList<BaseResult>(results);
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	/**
	 * Build team results from the favorite teams
	 */
	public AsyncOperation queryFavoriteSportsTeams(final ResultHandler resultHandler, final Set<NameValuePair> favTeams) {
		ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
		SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// Need to dedup the teams because teams may exist in multiple leagues (e.g. Woman National Basketball League)
				// Team list is a set of key/value pairs e.g. "bay culture fc" = "united soccer league pro::barcelona fc"
				ArrayList<BaseResult> results = new ArrayList<BaseResult>();
				Map<String, BaseResult> resultsMap = new HashMap<String, BaseResult>();
				
				if (favTeams != null) {
					for(NameValuePair team : favTeams) {
						// The name splits into team id and league, and the value into the display
						// fields used for a new TeamResult.
						Pair<String, String> sportsTeamIdColumnPair = Utils.getSportsTeamLeagueColumnPair(team.getName());
						Pair<String, String> sportsTeamNameColumnPair = Utils.getSportsTeamLeagueColumnPair(team.getValue());

						// The first sighting of a team id creates a result; later sightings append
						// their league to its teamLeagues list, so a team in two leagues yields
						// one result holding both.
						if(!resultsMap.containsKey(sportsTeamIdColumnPair.first)) {
							// add it but include all league values in a list
							TeamResult newResult = new TeamResult("Peel", sportsTeamIdColumnPair.first, sportsTeamNameColumnPair.second, sportsTeamNameColumnPair.first);
							
							newResult.updateLeagues(new ArrayList<String>(Arrays.asList(sportsTeamIdColumnPair.second)));
							resultsMap.put(sportsTeamIdColumnPair.first, newResult);
						} else {
							// add multi league value to existing result
							TeamResult teamResult = (TeamResult) resultsMap.get(sportsTeamIdColumnPair.first);
							ArrayList<String> multiLeagues = teamResult.getArrayList("teamLeagues");
							multiLeagues.add(sportsTeamIdColumnPair.second);
							teamResult.updateLeagues(multiLeagues);
						}
					}
					results.addAll(resultsMap.values());
					// Sorted only when favTeams is not null; a null set gives an empty list.
					Collections.sort(results, new TeamResult.TeamComparator());
				}
				return new ArrayList<BaseResult>(results);
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	public AsyncOperation updateTwitterStatus(final ResultHandler resultHandler, final String message) {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);
		final TwitterContentWrapper theSource = twitterMediaSource;
		
		GenericHandlerTask task = new GenericHandlerTask(resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				theSource.updateStatus(message);
				// The handler receives null on success because there is no result list.
				return null;
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	public boolean getIsFacebookLoggedIn() {
		FacebookContentWrapper facebookMediaSource = (FacebookContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Facebook");
		assert(facebookMediaSource != null);
		// Checked synchronously on the caller's thread.
		return facebookMediaSource.isLoggedIn();
	}

	
	/**
	 * login to facebook
	 */
	public void loginFacebookForResult(final BasicHandler handler, Activity activity) {
        // Runs on the calling Activity, not the pool; true allows the login UI. The handler is
        // called only when the session reports open, so a failed or abandoned login produces no
        // callback.
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                	Log.v(LOG_TAG, "Logged into Facebook!");
                    handler.handle();
                }
            }
        });
	}

	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Must be forwarded from the Activity so an open session can complete the login started
		// above.
		if(Session.getActiveSession() != null) {
		    Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	
	public AsyncOperation logoutFacebook(final BasicHandler handler) {
		FacebookContentWrapper facebookMediaSource = (FacebookContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Facebook");
		assert(facebookMediaSource != null);
		final FacebookContentWrapper theSource = facebookMediaSource;

		BaseTask task = new BaseTask(handler) {
			@Override protected void performTask() throws MediaSourceException {
				// Logs out on the pool thread; the handler is called once it returns.
				theSource.logout();
			}
			@Override protected void respondToUI() { handler.handle(); }
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	/**
	 * This post processes a single result.
	 */
	private void postProcessResult(ActiveConfiguration activeConfig, BaseResult result) {
		// Null results are skipped. The favorite and reminder visitor runs before the image
		// picker, and both are created fresh on each call.
		if (result != null) {
			ResultPostProcessor processor = new ResultPostProcessor(activeConfig);
			PeelURLs peelUrls = new PeelURLs(mEngineContext, activeConfig);
			ImageUrlPicker imageUrlPicker = new ImageUrlPicker(peelUrls, mEngineContext);
			result.visit(processor);
			result.visit(imageUrlPicker);
		}
	}

	/**
	 * This post processes the results in place.
	 */
	private void postProcessResults(ActiveConfiguration activeConfig, ArrayList<? extends BaseResult> results) {
		// One pair of visitors serves the whole list; a null list is skipped.
		if (results != null) {
			ResultPostProcessor processor = new ResultPostProcessor(activeConfig);
			PeelURLs peelUrls = new PeelURLs(mEngineContext, activeConfig);
			ImageUrlPicker imageUrlPicker = new ImageUrlPicker(peelUrls, mEngineContext);
			for (BaseResult r : results) {
				r.visit(processor);
				r.visit(imageUrlPicker);
			}
		}
	}

    /**
     * Base class for all search tasks
     *
     */
    public static abstract class BaseTask extends AsyncTask<Void, ArrayList<BaseResult>, Void> {

        /** Exception reported by performTask */
        MediaSourceException mException;

        /*package*/ErrorHandler mErrorHandler;

        /**
         * Constructs a task with an error handler
         * @param errorHandler must not be null
         */
        public BaseTask(ErrorHandler errorHandler) {
            // The error handler gets any failure from performTask instead of respondToUI, so it
            // must not be null.
            mErrorHandler = errorHandler;
            assert mErrorHandler != null;
        }

        @Override
        final protected Void doInBackground(Void ... params) {
            // MediaSourceExceptions are kept as they are; any other exception, runtime ones
            // included, is wrapped in InternalException so the UI side can report it.
            try {
                performTask();
            }
            catch (MediaSourceException e) {
                mException = e;
                e.printStackTrace();
            }
            catch (Exception e) {
                mException = new InternalException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        final protected void onPostExecute(Void result) {
            // Runs on the UI thread, and not at all for a cancelled task, since AsyncTask then
            // calls onCancelled; when it does run, exactly one of handleError and respondToUI is
            // called.
            try {
                if (mException != null) {
                    mErrorHandler.handleError(mException);
                }
                else {
                    respondToUI();
                }
            }
            catch (RuntimeException e) {
                // A handler's runtime exception is printed and rethrown, so it still reaches the
                // UI thread's normal crash handling.
                e.printStackTrace();
                throw e;
            }
        }

        @Override
        final protected void onProgressUpdate(ArrayList<BaseResult>...values) {
            // Only the first published list is forwarded; the publishProgress calls in this class
            // pass one list each.
            progressUpdate(values[0]);
        }

        /**
         * Does nothing unless a subclass overrides it, so published lists are dropped by tasks
         * that do not.
         */
        protected void progressUpdate(ArrayList<BaseResult> results) {
        }

        /**
         * Override to perform the search operation
         */
        abstract protected void performTask() throws MediaSourceException;

        /**
         * Override to respond to results on the UI thread
         */
        abstract protected void respondToUI();
    }

    public static class SingleTaskOperation implements AsyncOperation {

        private final BaseTask mTask;

        public SingleTaskOperation(BaseTask task) {
            mTask = task;
        }

        @Override
        public void cancel() {
            // true interrupts the worker if the task is running.
            mTask.cancel(true);
        }
    }

    /**
     * Queues the task on the shared pool and returns its cancel handle; it is static, needs no
     * manager instance, and like any AsyncTask execute must be called on the UI thread.
     */
    public static SingleTaskOperation executeSingleTask(BaseTask task) {
        SingleTaskOperation singleTaskOperation = new SingleTaskOperation(task);
        task.executeOnExecutor(LIFO_THREAD_POOL_EXECUTOR, (Void) null);
        return singleTaskOperation;
    }

    /**
     * Chooses the favorite type from the program type. Movie sets the type to Movie and falls
     * through to the default check; Sports combines the TV-show favorite check with the
     * favorite-team check; every other type uses the TV-show check.
     */
    private void setIsFavorite(ActiveConfiguration activeConfiguration, ProgramResult result) {
        FavoriteManager.FavoriteType favoriteType = FavoriteManager.FavoriteType.TvShow;
        switch (result.getProgramType()) {
            case Movie:
                favoriteType = FavoriteManager.FavoriteType.Movie;
            // Movie falls through to here with favoriteType already switched to Movie.
            default:
                result.setIsFavorite(FavoriteManager.isFavorite(activeConfiguration, favoriteType,
                        result.getString("videoID")));
                break;
            case Sports:
                boolean showTypeFav = FavoriteManager.isFavorite(activeConfiguration, favoriteType,
                        result.getString("videoID"));
                boolean liveSportTypeFav = FavoriteManager.isIncludedFavoriteSportTeam(
                        activeConfiguration, result);
                result.setIsFavorite(showTypeFav || liveSportTypeFav);
                break;
        }
    }

    /**
     * Visits search results to fill in favorite attributes
     */
    private class ResultPostProcessor extends ResultVisitor {

        /**
         * Configuration every favorite and filter check in this visitor uses.
         */
        private final ActiveConfiguration mActiveConfiguration;
        private ReminderManager mReminderManager;

        ResultPostProcessor(ActiveConfiguration activeConfig) {
            mActiveConfiguration = activeConfig;
        }

        private ChannelManager getChannelManager() {
            return mActiveConfiguration.getChannelManager();
        }

        private ReminderManager getReminderManager() {
            // Fetched on first use, so a pass that visits no reminder-aware results never touches
            // the reminder manager.
            if (mReminderManager == null) {
                mReminderManager = mEngineContext.getReminderManager();
            }
            return mReminderManager;
        }

        @Override
        public void visit(ChannelResult result) {
            // Channel favorites come from the channel manager, keyed by channelPrgsvcid.
            String id = result.getString("channelPrgsvcid");
            result.setIsFavorite(getChannelManager().isFavorite(id));
        }

        @Override
        public void visit(MovieResult result) {
            String id = result.getString("videoID");
            result.setIsFavorite(FavoriteManager.isFavorite(mActiveConfiguration,
                    FavoriteManager.FavoriteType.Movie, id));
            // The reminder type is looked up by the same videoID.
            result.setRemindMeType(getReminderManager().getRemindMeType(id));
        }

        @Override
        public void visit(TVShowResult result) {
            String id = result.getString("videoID");
            result.setIsFavorite(FavoriteManager.isFavorite(mActiveConfiguration,
                    FavoriteManager.FavoriteType.TvShow, id));
            result.setRemindMeType(getReminderManager().getRemindMeType(id));
        }

        @Override
        public void visit(TVEpisodeResult result) {
            String id = result.getString("videoID");
            result.setIsFavorite(FavoriteManager.isFavorite(mActiveConfiguration,
                    FavoriteManager.FavoriteType.TvShow, id));
            result.setRemindMeType(getReminderManager().getRemindMeType(id));
        }

        @Override
        public void visit(SportsShowResult result) {
            String id = result.getString("videoID");
            result.setIsFavorite(FavoriteManager.isFavorite(mActiveConfiguration,
                    FavoriteManager.FavoriteType.TvShow, id));
            result.setRemindMeType(getReminderManager().getRemindMeType(id));
        }

        @Override
        public void visit(ActorResult result) {
            // Actors are always marked as not favorite.
            result.setIsFavorite(false);
        }

        @Override
        public void visit(com.htc.videohub.engine.data.TeamResult result) {
            // Team favorites are keyed as team id, "::", then leagues: teamID 12 with league value
            // x gives "12::x".
            String teamId = result.getString("teamID") + "::"
                    + result.getString("teamLeagues");
            result.setIsFavorite(FavoriteManager.isFavorite(
                    mActiveConfiguration, FavoriteManager.FavoriteType.SportsTeam, teamId));
        }

        @Override
        public void visit(LeagueResult result) {
            String leagueId = result.getString("teamLeagueId") + "::"
                    + result.getString("teamLeagueAlias");
            // Leagues get a filtered flag, not a favorite flag, keyed as league id "::" alias.
            result.setIsFiltered(FavoriteManager.isFilter(mActiveConfiguration,
                    FavoriteManager.FavoriteType.SportsLeague, leagueId));
        }

        @Override
        public void visit(com.htc.videohub.engine.data.SportsTeamDetailResult result) {
            String teamId = result.getString("statsId") + "::"
                    + result.getString("league");
            result.setIsFavorite(FavoriteManager.isFavorite(
                    mActiveConfiguration, FavoriteManager.FavoriteType.SportsTeam, teamId));
        }

        @Override
        public void visit(ScheduleResult result) {
            boolean sameReminder = false;
            // The reminder flag is set when the reminder manager holds an entry under this
            // airing's ScheduledItemKey.
            ScheduledItemKey key = new ScheduledItemKey(result);
            ScheduleResult reminderEntry = getReminderManager().getScheduledItem(key);
            if (reminderEntry != null) {
                sameReminder = true;
            }
            result.setHasScheduledReminder(sameReminder);
            setIsFavorite(mActiveConfiguration, result);
        }

        @Override
        public void visit(ProgramResult result) {
            setIsFavorite(mActiveConfiguration, result);
        }
    }

    /**
     * Responsible for collating the result batches of several query tasks
     *
     * No reference counting.  This object is just created and expires after the last search has
     * been processed
     *
     */
    private class ResultConsolidator {

        /**
         * Batches still outstanding; decremented once per finished source, success or error.
         */
        private int mNumExpectedBatches = 0;
        private final ArrayList<BaseResult> mResults = new ArrayList<BaseResult>();
        /**
         * The most important error so far as ranked by MediaSourceException.IsMoreImportant; if
         * set at the end, it is posted instead of any results.
         */
        private MediaSourceException mException;
        private final ResultHandler mDestinationHandler;
        /**
         * Set by cancel and read in postResults; both run on the UI thread.
         */
        private boolean mCanceled = false;
        private final QueryOptions mQueryOptions;

        ResultConsolidator(int numExpectedBatches, ResultHandler destinationHandler,
                QueryOptions queryOptions) {
            mNumExpectedBatches = numExpectedBatches;
            mDestinationHandler = destinationHandler;
            mQueryOptions = queryOptions;
        }

        /**
         * Accepts a batch of results.
         */
        synchronized public boolean consolidate(ArrayList<BaseResult> results) {
            // Synchronized with reportError because tasks finish on different pool threads; a null
            // batch counts as finished with no results.
            if (results != null) {
                mResults.addAll(results);
            }
            return onFinishedBatch();
        }

        /**
         * Reports an error to the result consolidator
         */
        synchronized public boolean reportError(MediaSourceException e) {
            if (MediaSourceException.IsMoreImportant(mException, e)) {
                mException = e;
                e.printStackTrace();
            }
            return onFinishedBatch();
        }

        /**
         * Returns true only for the call that takes the counter to zero, and sorts the merged list
         * at that moment: with three sources the counter goes 3, 2, 1, 0 and the third finisher
         * posts.
         */
        private boolean onFinishedBatch() {
            boolean callerShouldPost = false;
            if (--mNumExpectedBatches == 0) { // Time to post
                callerShouldPost = true;

                if (mQueryOptions.getSortComparator() != null) {
                    Collections.sort(mResults, mQueryOptions.getSortComparator());
                }
            }
            return callerShouldPost;
        }

        /**
         * Called by a task to post the consolidated results or the most important error.
         */
        public void postResults() {
            // Posts the error if any source failed, discarding results from the sources that
            // succeeded.
            if (!mCanceled) {
                if (mException != null) {
                    mDestinationHandler.handleError(mException);
                }
                else {
                    mDestinationHandler.handleResults(mResults);
                }
            }
        }

        /**
         * Cancels consolidation
         */
        public void cancel() {
            // Only stops posting; the tasks themselves are cancelled by MultipleTaskOperation.
            mCanceled = true;
        }
    }

    /**
     * Responsible for performing a search and handing the results to its ResultConsolidator.
     *
     */
    private class QueryTask extends BaseTask {

        /**
         * Source this task searches; startSearch creates one task per source.
         */
        private final MediaSource mMediaSource;
        private final SearchQueryOptions mQueryOptions;
        private final ResultConsolidator mResultConsolidator;
        /**
         * Set on the pool thread and read in respondToUI; true only for the task that delivered
         * the last batch.
         */
        private boolean mShouldPostResults = false;
        final ActiveConfiguration mActiveConfig;

        public QueryTask(ActiveConfiguration activeConfig, ResultConsolidator resultConsolidator, MediaSource mediaSource,
                SearchQueryOptions queryOptions, ErrorHandler errorHandler) {
            super(errorHandler);
            mResultConsolidator = resultConsolidator;
            mMediaSource = mediaSource;
            mQueryOptions = queryOptions;
            mActiveConfig = activeConfig;
        }

        @Override
        protected void performTask() throws MediaSourceException {
            // Catches every exception itself, so BaseTask never records one and respondToUI runs;
            // errors travel through the consolidator instead.
            try {
                ArrayList<BaseResult> results = mMediaSource.search(mActiveConfig, mQueryOptions);
                // Each batch is post-processed on its own pool thread before merging.
                postProcessResults(mActiveConfig, results);

                mShouldPostResults = mResultConsolidator.consolidate(results);
            }
            catch (MediaSourceException e) {
                mShouldPostResults = mResultConsolidator.reportError(e);
            }catch(Exception e){
                mShouldPostResults = mResultConsolidator.reportError(new InternalException(e));
            }
        }

        @Override
        protected void respondToUI() {
            // Only the final task posts; if that task is cancelled, onPostExecute does not run and
            // nothing is posted.
            if (mShouldPostResults) {
                mResultConsolidator.postResults();
            }
        }
    }

    /**
     * Base class of tasks that collect exceptions into a list that is passed along with the
     * results.
     *
     */
    protected static abstract class ExceptionTolerantTask extends BaseTask {

        /**
         * Created on the first addException, so it stays null when no provider failed and handlers
         * then receive null.
         */
        protected List<MediaSourceException> mExceptions;

        public ExceptionTolerantTask(ErrorHandler resultHandler) {
            super(resultHandler);
        }

        protected void addException(MediaSourceException e) {
            if (mExceptions == null) { //lazily created
                mExceptions = new ArrayList<MediaSourceException>();
            }
            mExceptions.add(e);
        }
    }

}
