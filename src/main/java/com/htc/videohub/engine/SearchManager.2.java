package com.htc.videohub.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Time;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ConsolidatedScheduleResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.OnDemandQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ScheduleQueryOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Interface to the VideoHub engine for searches
 */
public class SearchManager {

    private static final String LOG_TAG = SearchManager.class.getSimpleName();
    private final EngineContext mEngineContext;

    /**
     * An operation that is running asynchronously with cancel support.
     */
    public interface AsyncOperation {
        /**
         * Cancels the operation.
         */
        public void cancel();
    }

    /**
     * Given a PeelApiConfig and a ResultHandler, issues Peel API calls to
     * obtain results, and dispatches the results to the ResultHandler.
     */
    protected abstract class PeelApiConfigCallResultHandlerTask extends BaseTask {
        /**
         * Captures the call stack of the thread that created the task, since the work itself runs
         * elsewhere.
         */
        protected final String mStack;
        private ArrayList<BaseResult> mResults;
        private final ResultHandler mResultHandler;


        /**
         * The PeelApiConfig argument is only there to tell this constructor apart from others; it
         * is not stored.
         */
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
            // Hands over whatever performTask stored, which may be null.
            mResultHandler.handleResults(mResults);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            // Final so that subclasses supply results only through getResults and cannot skip
            // storing them.
            mResults = getResults();
        }
    }

    /**
     * Given an ActiveConfiguration and a ResultHandler, issues Peel API calls to
     * obtain results, post-processes the results, and dispatches the results to the
     * ResultHandler.
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {
        private ArrayList<BaseResult> mResults;
        final ActiveConfiguration mActiveConfig;
        private final ResultHandler mResultHandler;

        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        /**
         * Must be implemented by derived classes to provide the actual results
         * from the Peel API.
         *
         * @return set of results to be post-processed and provided to the ResultHandler
         */
        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            // Post-processing runs on the task thread before the results reach the UI. It receives
            // the list even when that list is null.
            postProcessResults(mActiveConfig, mResults);
        }
    }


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
                    // Writes the default comparator back into the caller's options, so it stays
                    // set for later queries that reuse the same options object.
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Only return shows the meet the filter requirement
                if (filter != null) {
                    results = (ArrayList<ScheduleResult>) Utils.truncateResultsWithFilter(results,
                            filter);
                }

                if(results != null && episodeFilter != null) {
                    // Episode data must be fetched before episodeFilter runs, because that filter
                    // looks at the season, number and director fields filled in here.
                    for(BaseResult result : results) {
                        fetchEpisodeData(activeConfig, (ScheduleResult)result);
                    }
                    results = (ArrayList<ScheduleResult>) Utils.truncateResultsWithFilter(results,
                            episodeFilter);
                }

                if (null != results) {
                    // Sorting happens before truncation, so the items kept are the first ones in
                    // sort order, not the first ones the server returned.
                    Collections.sort(results, queryOptions.getSortComparator());
                    Utils.truncateResults(results, queryOptions.getMaxResults());
                }

                // Copies the list to widen its element type for the handler. A null result from
                // the source or the filters is passed on as null.
                return results == null ? null : new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    public boolean shouldDisableWatch(Context context) {
        boolean bDisabled = false;

        // Watch is disabled when the resource flag turns it off. Otherwise it is disabled only
        // when its package is not installed.
        if(!context.getResources().getBoolean(R.bool.enable_ondemand_watch)){
            bDisabled = true;
        } else if (!isPackageExist("com.sdgtl.watch", context)) {
            bDisabled = true;
        }

        return bDisabled;
    }

    public boolean shouldDisableChinaVideos(Context context) {
        boolean bDisabled = false;

        if (!isPackageExist("com.htc.china.videos", context)) {
            bDisabled = true;
        }

        return bDisabled;
    }

    public boolean isPackageExist(String packageName, Context context) {
        boolean isExist = true;
        PackageManager packageManager = context.getPackageManager();
        // Any failure of the package lookup, including the package not being found, counts as not
        // installed.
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
                    if(shouldDisableWatch(context)){
                        removeItemFromResult(onDemandHosts, context.getString(R.string.ondemand_service_watch));
                    }

                    // China videos
                    if (shouldDisableChinaVideos(context)) {
                        removeItemFromResult(onDemandHosts, context.getString(R.string.ondemand_service_china_videos));
                    }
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
        final int count = onDemandHosts.size();
        // The loop stops after the first match, so only one entry is removed even if several hosts
        // share the name. This break is also what keeps the fixed count valid after remove(i).
        for (int i = 0; i < count; i++) {
            OnDemandHostResult value = onDemandHosts.get(i);
            if (value != null) {
                String name = value.getString(OnDemandHostResult.ONDEMANDHOST_NAME);
                // Assumes every non-null host has a name; a host without one would throw here.
                if (name.equalsIgnoreCase(item)) {
                    onDemandHosts.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * A genre of -1 is passed in place of a specific genre. The other options keep their defaults.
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

                  ArrayList<ProgramResult> results = peelMediaSource.getOnDemand(activeConfig,
                        queryOptions.getContentType(), queryOptions.getGenre(),
                        queryOptions.getStartItemNumber(), queryOptions.getMaxResults(),
                        queryOptions.getDateAdded(),false);

                  // The copy assumes the source never returns null here; unlike other queries,
                  // there is no null check.
                  return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }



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

    public static boolean getBooleanProperty(BaseResult ProgramResult, String name, boolean defaultValue) {
        Object o = ProgramResult.getToString(name);
        // A missing or empty value falls back to the default. Any other text parses as true only
        // if it equals "true", ignoring case.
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
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext
                .getMediaSourceManager().findMediaSourceByName(
                        "Peel");
        assert peelMediaSource != null;
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        final HiddenShowManager hiddenManager = mEngineContext.getHiddenShowManager();
        ArrayList<BaseResult> scheduledItems;
        if (includeReminders) {
            // The reminder manager's list is filtered in place when onlyFirstRuns is set.
            scheduledItems = mEngineContext.getReminderManager().getScheduledItemsOnDay(currentTime,dayOffset);

            //only include first run items
            if(onlyFirstRuns){
                 // Walks from the end so that remove(i) never shifts an element that has not been
                 // checked yet; a forward loop would skip the item after each removal.
                 for (int i = scheduledItems.size()-1; i >= 0 ; i--){
                     // Reminders without the flag count as not first runs and are dropped.
                     if(getBooleanProperty(scheduledItems.get(i),"scheduleIsFirstRun",false)==false){
                         scheduledItems.remove(i);
                     }
                 }
            }

        } else {
            scheduledItems = new ArrayList<BaseResult>();
        }
        if (includeFavorites) {
            getRemindersAndFavoritesOnDay(scheduledItems, activeConfig, hiddenManager,
                    peelMediaSource, currentTime, dayOffset,onlyFirstRuns);
        }
        for(BaseResult show : scheduledItems){
            fetchEpisodeData(activeConfig, show);
        }
        // The synchronous variant keeps individual airings ordered by air time, whereas the async
        // variant consolidates per show and sorts by title.
        Collections.sort(scheduledItems,ScheduleResult.oldestAirTimeFirstComparator);
        return scheduledItems;
    }

    /**
     * Adds season and episode numbers to a schedule result, or failing that its directors. Lookup
     * failures are only printed, so the show is returned without episode data. The cast means show
     * must be a ScheduleResult.
     */
    private void fetchEpisodeData(ActiveConfiguration activeConfig, BaseResult show) {
        String showId = show.getString("episodeID");
        BaseResult result = null;
        try {
            PeelContentWrapper peelMediaSouce = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName(
                    "Peel");
            result = peelMediaSouce.getEpisodeDetails(activeConfig, showId);
        } catch (MediaSourceException e) {
            e.printStackTrace();
        }

        if (result != null) {
            // season and episode number, otherwise directors
            if(result.get("tvEpisodeSeason") != null && result.get("tvEpisodeNumber") != null){
                ((ScheduleResult)show).setEpisodeSeason(result.get("tvEpisodeSeason").toString());
                ((ScheduleResult)show).setEpisodeNumber(result.get("tvEpisodeNumber").toString());
            }else{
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
                    scheduledItems = mEngineContext.getReminderManager().getScheduledItemsOnDay(currentTime, dayOffset);
                } else {
                    scheduledItems = new ArrayList<BaseResult>();
                }
                // Now favorites

                if (includeFavorites) {
                    getRemindersAndFavoritesOnDay(scheduledItems, activeConfig,hiddenManager,peelMediaSource,currentTime,dayOffset,false);
                }

                Map<String,ConsolidatedScheduleResult> consolidatedMap = new HashMap<String,ConsolidatedScheduleResult>();
                for (BaseResult show : scheduledItems) {
                    fetchEpisodeData(activeConfig,show);
                    String videoID = (String) show.getString("videoID");
                    ConsolidatedScheduleResult consolidatedResult;
                    // Groups all airings of the same videoID into one consolidated entry. Items
                    // with a null videoID all share a single group.
                    if(consolidatedMap.containsKey(videoID)){
                        consolidatedResult = consolidatedMap.get(videoID);
                    }else{
                        consolidatedResult = new ConsolidatedScheduleResult();
                        consolidatedMap.put(videoID, consolidatedResult);
                    }
                    // Each airing is post-processed on its own before it joins its group. The
                    // consolidated list itself is not post-processed again after getResults
                    // returns.
                    postProcessResult(activeConfig, show);
                    consolidatedResult.add(show);
                }
                // The list is reused as the output. By this point it holds only one consolidated
                // entry per show, sorted by title.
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

        // Sports favorites are added first, then show favorites. Both skip hidden shows and
        // anything already in scheduledItems.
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

                // Game details are optional. Failures are logged and the schedule results are
                // still used.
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
                if (!hiddenManager.isShowHidden(activeConfig, videoID)) {
                    boolean liveSportTypeFav = FavoriteManager.isIncludedFavoriteSportTeam(
                            activeConfig, result);
                    // contains() relies on ScheduleResult equality. An entry already added as a
                    // reminder is not added again.
                    if (liveSportTypeFav && !scheduledItems.contains(result)) {
                        scheduledItems.add(result);
                    }
                }
            }
        }
        // Need to make sure hidden shows aren't included
        if (favSet != null && favSet.size() > 0) {
            // Other days start at their midnight and span a full 24 hours (86400000 ms).
            long queryDuration = 86400000; // 1 day
            final Time queryTime;

            // query at most one day
            if (dayOffset == 0) {
                // Copied so that switching the timezone below does not change the caller's
                // currentTime.
                queryTime = new Time(currentTime);
                // Round up.
                final Time tomorrow = TimeUtil.getDifferentTimeAtBeginOfTheDay(queryTime, 1);
                // For today the window runs from now to the next midnight, rounded up to a
                // half-hour step. For example, at 22:10 there are 110 minutes left, so the query
                // covers 120 minutes.
                queryDuration = TimeUtil.roundTimeInMSUpToHalfHourIncrements(tomorrow.toMillis(false)-queryTime.toMillis(false));
            } else {
                queryTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(currentTime, dayOffset);
            }
            // Converted to UTC after the window is computed, so the local-day boundaries above are
            // kept as an instant and only the representation changes.
            queryTime.switchTimezone("UTC");

            for (String favID : favSet) {
                if(!hiddenManager.isShowHidden(activeConfig, favID)){
                    ArrayList<ScheduleResult> favResults = peelMediaSource.getOnNowAndLater(
                            activeConfig,
                            QueryOptions.DetailsType.AnyShow,
                            favID,
                            queryTime,
                            queryDuration);
                    for(ScheduleResult result:favResults){
                        boolean isFirstRun = isFirstRun(onlyFirstRun, result);
                        // With onlyFirstRun false, every result passes. When it is true, an item
                        // passes only if it is explicitly flagged as a first run.
                        if (isFirstRun && !scheduledItems.contains(result)) {
                            scheduledItems.add(result);
                        }
                    }
                }
            }
        }
    }

    private boolean isFirstRun( boolean onlyFirstRun,
            BaseResult result) {
        boolean isFirstRun = true;

        if(onlyFirstRun){
            isFirstRun = getBooleanProperty(result,"scheduleIsFirstRun",false);
        }
        return isFirstRun;
    }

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
                        // Sorting happens in place before the list is widened for the handler.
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
                ArrayList<BaseResult> baseList = null;
                // region and subregion selections are not queried for sub lineups.
                if (!(userConfig.getProviderSelection().equals("region") ||
                       userConfig.getProviderSelection().equals("subregion"))) {
                    ArrayList<LineupResult> results = peelMediaSource.getSubLineups(userConfig, httpCacheOptions);
                    if (results != null) {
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


}
