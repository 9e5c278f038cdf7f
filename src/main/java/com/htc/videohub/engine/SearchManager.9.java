package com.htc.videohub.engine;
import android.os.AsyncTask;
import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.LeagueResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.MediaSource;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideHandler;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ResultVisitor;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchCountHandler;
import com.htc.videohub.engine.search.SocialSearchIntermediateResultHandler;
import com.htc.videohub.engine.search.SocialSearchResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchManager {

    private final EngineContext mEngineContext;

    // Shared executor for search tasks; when saturated the oldest queued task is dropped
    public static final ThreadPoolExecutor LIFO_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(4, 12,
            1L, TimeUnit.SECONDS, SearchManager.sLIFOPoolWorkQueue, SearchManager.sThreadFactory,
            new DiscardLIFOOldestPolicy());

    public static class DiscardLIFOOldestPolicy implements RejectedExecutionHandler {
        /**
         * Creates an instance
         */
        public DiscardLIFOOldestPolicy() {
        }

        /**
         * Cancels the oldest queued job and executes the new one
         */
        @SuppressWarnings("unchecked")
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // After shutdown the rejected task is dropped without running. Its FutureTask is never
            // cancelled, so anything waiting on it is not told.
            if (!e.isShutdown()) {
                BlockingQueue<Runnable>queue = e.getQueue();

                Runnable discard;
                // For a BlockingLIFOQueue the discarded entry comes from pollReverse. For any
                // other queue it comes from an ordinary poll. If the queue is empty, discard is
                // null and nothing is cancelled.
                if (queue instanceof BlockingLIFOQueue) {
                    BlockingLIFOQueue<Runnable> lifo = (BlockingLIFOQueue<Runnable>) queue;
                    discard = lifo.pollReverse();
                }
                else {
                    discard = queue.poll();
                }

                // AsyncTask hands the executor a FutureTask. Cancelling it without interrupting
                // lets the dropped task report itself as cancelled instead of never finishing.
                if (discard instanceof FutureTask<?>) {
                    ((FutureTask<?>)discard).cancel(false);
                }

                // This re-submits rather than inserting directly, so the executor's normal rules
                // still apply. If the pool is still saturated, the policy runs again and discards
                // another entry.
                e.execute(r);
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
            mErrorHandler = errorHandler;
            assert mErrorHandler != null;
        }

        @Override
        final protected Void doInBackground(Void ... params) {
            // All failures are caught here so that they reach onPostExecute on the UI thread
            // through mException. Nothing is allowed to escape the worker thread.
            try {
                performTask();
            }
            catch (MediaSourceException e) {
                mException = e;
                e.printStackTrace();
            }
            catch (Exception e) {
                // Non-media exceptions are wrapped so that ErrorHandler only ever receives a
                // MediaSourceException.
                mException = new InternalException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        final protected void onPostExecute(Void result) {
            try {
                // Exactly one of handleError or respondToUI runs for each task that is not
                // cancelled. AsyncTask skips onPostExecute after cancel.
                if (mException != null) {
                    mErrorHandler.handleError(mException);
                }
                else {
                    respondToUI();
                }
            }
            catch (RuntimeException e) {
                e.printStackTrace();
                // The exception is rethrown after logging so that a failing handler still crashes
                // visibly on the UI thread.
                throw e;
            }
        }

        @Override
        final protected void onProgressUpdate(ArrayList<BaseResult>...values) {
            // Each publishProgress call is expected to pass exactly one batch, and only the first
            // argument is forwarded.
            progressUpdate(values[0]);
        }

        /**
         * Subclasses override this to receive intermediate batches on the UI thread. The default
         * ignores them.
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
            // This interrupts the worker if the task is running. A task still in the queue will
            // not run.
            mTask.cancel(true);
        }
    }

    public static SingleTaskOperation executeSingleTask(BaseTask task) {
        SingleTaskOperation singleTaskOperation = new SingleTaskOperation(task);
        // All single tasks share the LIFO pool, so a burst of requests can push older queued tasks
        // out through DiscardLIFOOldestPolicy.
        task.executeOnExecutor(LIFO_THREAD_POOL_EXECUTOR, (Void) null);
        return singleTaskOperation;
    }

    private class MultipleTaskOperation implements AsyncOperation {

        private final ResultConsolidator mResultConsolidator;
        private final ArrayList<BaseTask> mTasks;

        MultipleTaskOperation(ResultConsolidator resultConsolidator, ArrayList<BaseTask> tasks) {
            mResultConsolidator = resultConsolidator;
            mTasks = tasks;
        }

        @Override
        public void cancel() {
            // The consolidator is cancelled first so that a task that has already consolidated its
            // batch does not post to the handler after cancellation.
            if (mResultConsolidator != null) {
                mResultConsolidator.cancel();
            }

            // Tasks already running finish their search, but AsyncTask will not call onPostExecute
            // for them once they are cancelled.
            for (BaseTask task : mTasks) {
                task.cancel(true);
            }
        }
    }

    /**
     * Allows clients to cancel async search operations
     */
    public interface AsyncOperation {

        public void cancel();
    }

    private void setIsFavorite(ActiveConfiguration activeConfiguration, ProgramResult result) {
        FavoriteManager.FavoriteType favoriteType = FavoriteManager.FavoriteType.TvShow;
        switch (result.getProgramType()) {
            // The case order matters: Movie switches the favorite type and then falls through into
            // default, so movies and every other non-sports type share one lookup. Only Sports
            // also checks the followed teams.
            case Movie:
                favoriteType = FavoriteManager.FavoriteType.Movie;
            default:
                result.setIsFavorite(FavoriteManager.isFavorite(activeConfiguration, favoriteType,
                        result.getString("videoID")));
                break;
            // A sports program counts as a favorite if either the show itself (looked up as a
            // TvShow favorite) or one of its teams is a favorite.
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

        private final ActiveConfiguration mActiveConfiguration;
        private ReminderManager mReminderManager;

        ResultPostProcessor(ActiveConfiguration activeConfig) {
            mActiveConfiguration = activeConfig;
        }

        private ChannelManager getChannelManager() {
            return mActiveConfiguration.getChannelManager();
        }

        private ReminderManager getReminderManager() {
            // The reminder manager is fetched lazily, so channel, actor, team and league results
            // never touch it.
            if (mReminderManager == null) {
                mReminderManager = mEngineContext.getReminderManager();
            }
            return mReminderManager;
        }

        @Override
        public void visit(ChannelResult result) {
            String id = result.getString("channelPrgsvcid");
            result.setIsFavorite(getChannelManager().isFavorite(id));
        }

        @Override
        public void visit(MovieResult result) {
            String id = result.getString("videoID");
            result.setIsFavorite(FavoriteManager.isFavorite(mActiveConfiguration,
                    FavoriteManager.FavoriteType.Movie, id));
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
            result.setIsFavorite(false);
        }

        @Override
        public void visit(com.htc.videohub.engine.data.TeamResult result) {
            // A team favorite key is "teamID::teamLeagues". For example, id 12 in league NBA gives
            // "12::NBA". The same format is used for SportsTeamDetailResult below, so both must
            // match the stored key.
            String teamId = result.getString("teamID") + "::"
                    + result.getString("teamLeagues");
            result.setIsFavorite(FavoriteManager.isFavorite(
                    mActiveConfiguration, FavoriteManager.FavoriteType.SportsTeam, teamId));
        }

        @Override
        public void visit(LeagueResult result) {
            String leagueId = result.getString("teamLeagueId") + "::"
                    + result.getString("teamLeagueAlias");
            // Leagues set a filter flag rather than a favorite flag, keyed as
            // "teamLeagueId::teamLeagueAlias".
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
            // The reminder flag is true only when the reminder manager holds an entry for this
            // exact schedule key.
            ScheduledItemKey key = new ScheduledItemKey(result);
            ScheduleResult reminderEntry = getReminderManager().getScheduledItem(key);
            if (reminderEntry != null) {
                sameReminder = true;
            }
            result.setHasScheduledReminder(sameReminder);
            setIsFavorite(mActiveConfiguration, result);
        }

        /**
         * This is the fallback for program results that no more specific overload above handles.
         * It fills in the favorite flag only, with no reminder type.
         */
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
         * This counts down once per finished task, whether it succeeded or failed. It must equal
         * the number of tasks created, or the results are never posted, or are posted twice.
         */
        private int mNumExpectedBatches = 0;
        private final ArrayList<BaseResult> mResults = new ArrayList<BaseResult>();
        private MediaSourceException mException;
        private final ResultHandler mDestinationHandler;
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
            // A null batch still counts as finished so that the countdown can reach zero.
            if (results != null) {
                mResults.addAll(results);
            }
            return onFinishedBatch();
        }

        /**
         * Reports an error to the result consolidator
         */
        synchronized public boolean reportError(MediaSourceException e) {
            // Only the most important error across all tasks is kept. If any task failed, the
            // whole combined search reports that error instead of partial results.
            if (MediaSourceException.IsMoreImportant(mException, e)) {
                mException = e;
                e.printStackTrace();
            }
            return onFinishedBatch();
        }

        /**
         * Callers hold the consolidator's lock, because both public callers are synchronized. That
         * keeps the decrement and the sort atomic across the worker threads.
         */
        private boolean onFinishedBatch() {
            boolean callerShouldPost = false;
            // Only the call that takes the count to exactly zero returns true, so exactly one task
            // is chosen to post. Sorting happens once, here, after every batch has arrived.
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
            // Once cancel has been called, neither results nor errors reach the destination
            // handler.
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
            mCanceled = true;
        }
    }

    /**
     * Responsible for performing a search and handing the results to its ResultConsolidator.
     *
     */
    private class QueryTask extends BaseTask {

        private final MediaSource mMediaSource;
        private final SearchQueryOptions mQueryOptions;
        private final ResultConsolidator mResultConsolidator;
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
            try {
                ArrayList<BaseResult> results = mMediaSource.search(mActiveConfig, mQueryOptions);
                postProcessResults(mActiveConfig, results);

                // The batch is post-processed before it is handed over, so every result in the
                // combined list already has its favorite and reminder flags.
                mShouldPostResults = mResultConsolidator.consolidate(results);
            }
            catch (MediaSourceException e) {
                // Errors go to the consolidator, not to BaseTask. Because performTask never
                // throws, onPostExecute always reaches respondToUI, and the consolidator alone
                // decides whether the error is reported.
                mShouldPostResults = mResultConsolidator.reportError(e);
            }catch(Exception e){
                mShouldPostResults = mResultConsolidator.reportError(new InternalException(e));
            }
        }

        @Override
        protected void respondToUI() {
            // Only the task that finished the last batch posts. All the others do nothing in
            // respondToUI.
            if (mShouldPostResults) {
                mResultConsolidator.postResults();
            }
        }
    }

    /**
     * Error handler that is notified without results
     *
     */
    public interface GenericResultHandler extends ErrorHandler {

        public void handleResults();
    }

    public interface IncrementalResultUpdate {

        public void updateUI(ArrayList<BaseResult> results);

        boolean isTaskCancelled();
    }

    /**
     * Holds the metadata and results of a social search.
     */
    private static class SocialResultSet {

        SocialResultMetadata metadata;
        ArrayList<BaseResult> results;
    }

    /**
     * Base class of tasks that collect exceptions into a list that is passed along with the
     * results.
     *
     */
    protected static abstract class ExceptionTolerantTask extends BaseTask {

        protected List<MediaSourceException> mExceptions;

        public ExceptionTolerantTask(ErrorHandler resultHandler) {
            super(resultHandler);
        }

        protected void addException(MediaSourceException e) {
            // The list is created on first use. Handlers receive null when no exception was
            // collected.
            if (mExceptions == null) { //lazily created
                mExceptions = new ArrayList<MediaSourceException>();
            }
            mExceptions.add(e);
        }
    }

    /**
     * Runs a task in the background and handles results
     */
    protected static abstract class GenericHandlerTask extends BaseTask {

        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;

        /**
         * Constructs a task with a results handler
         */
        public GenericHandlerTask(ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            // If getResults throws, mResults stays null and only the error handler is called.
            mResults = getResults();
        }

        /**
         * Override to get the data
         */
        abstract protected ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Performs a search operation based on an active configuration and passes the post-processed
     * results to the callback
     *
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {

        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;
        final ActiveConfiguration mActiveConfig;

        /**
         * Constructs a task with a results handler
         */
        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            mResults = getResults();
            // Flags are filled in on the worker thread before the results reach the UI thread. The
            // call is made even when getResults returned null.
            postProcessResults(mActiveConfig, mResults);
        }

        /**
         * Override to get the data
         */
        abstract protected ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Runs a task in the background and handles results
     */
    protected static abstract class SocialSearchHandlerTask extends ExceptionTolerantTask {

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
            // Subclasses must set mMetadata inside getResults. This class never assigns it, so
            // otherwise the handler receives null.
            mResults = getResults();
        }

        /**
         * Override to get the data
         */
        abstract protected ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Performs a search operation based on an expanded config and passes the post-processed
     * results to the callback
     *
     */
    protected abstract class ExpandedConfigCallResultHandlerTask extends BaseTask {

        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;
        final ActiveConfiguration mActiveConfig;

        /**
         * Constructs a task with a results handler
         */
        public ExpandedConfigCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }

        /**
         * Override to get the data
         */
        abstract protected ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Performs a search operation based on an PeelApiConfig and passes the results to the callback
     *
     */
    protected abstract class PeelApiConfigCallResultHandlerTask extends BaseTask {

        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;

        protected final String mStack;

        /**
         * Constructs a task with a results handler
         */
        public PeelApiConfigCallResultHandlerTask(PeelApiConfig userConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            // The stack of the creating thread is captured at construction so subclasses can tell
            // where the request came from. The userConfig argument is not stored.
            mStack = StackTraceUtil.getStackTrace();
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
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
     * Base class for social video search tasks that provides an auxiliary data structure for
     * media source return data
     *
     */
    protected abstract class SocialVideoHandlerTask extends ExceptionTolerantTask {

        private ArrayList<BaseResult> mResults;
        private final SocialSearchIntermediateResultHandler mResultHandler;

        /**
         * Metadata starts as an empty object, so the handler never receives null metadata even if
         * getResults never fills it.
         */
        protected SocialResultMetadata mMetadata = new SocialResultMetadata();

        final ActiveConfiguration mActiveConfig;

        /**
         * Constructs a task with a results handler
         */
        public SocialVideoHandlerTask(ActiveConfiguration activeConfig,
                SocialSearchIntermediateResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mMetadata, mResults, mExceptions);
        }

        @Override
        final protected void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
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
            // The count stays 0 when getCount throws. In that case only the error handler runs,
            // not handleCount.
            mCount = getCount();
        }

        /**
         * Override to get the data
         */
        abstract protected int getCount() throws MediaSourceException;
    }

    /**
     * Runs a task in the background and handles results
     *
     */
    protected static abstract class ChannelGuideResultHandlerTask extends BaseTask {

        /**
         * This holds nested lists, presumably one inner list per channel row. Subclasses fill it
         * themselves, since this class defines no performTask. If they leave it unset,
         * handleChannelGuideResults receives null.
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
}
