package com.htc.videohub.engine;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.BeingMaintainedResult;
import com.htc.videohub.engine.data.LeagueResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.VersionResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.FacebookContentWrapper;
import com.htc.videohub.engine.data.provider.OpensenseContentWrapper;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TwitterContentWrapper;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.IntermediateResultHandler;
import com.htc.videohub.engine.search.OpensenseQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.RoomHandler;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchIntermediateResultHandler;
import com.htc.videohub.engine.search.SportsTypeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchManager {

    private static final String LOG_TAG = SearchManager.class.getSimpleName();

    private final EngineContext mEngineContext;

    public interface IncrementalResultUpdate {
        void updateUI(ArrayList<BaseResult> results);

        boolean isTaskCancelled();
    }

    public interface AsyncOperation {
        void cancel();
    }

    /**
     * Base for social queries that continue past individual provider failures; metadata and
     * exceptions gathered during the run are passed to the handler together with the results.
     */
    protected abstract class SocialVideoHandlerTask extends ExceptionTolerantTask {

        protected SocialResultMetadata mMetadata = new SocialResultMetadata();

        private final SocialSearchIntermediateResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;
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
            mResultHandler.handleResults(mMetadata, mResults, mExceptions);
        }

        /**
         * Final so subclasses supply only getResults; post-processing with the active
         * configuration always runs after it.
         */
        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }
    }

    /**
     * Like SocialVideoHandlerTask, but any exception from getResults ends the task and the handler
     * receives only the result list.
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {

        private final ResultHandler mResultHandler;

        private ArrayList<BaseResult> mResults;
        final ActiveConfiguration mActiveConfig;

        /**
         * Creates a new AsyncTask instance.
         * <p/>
         * Caller should call execute to schedule execution on an executor.
         *
         * @param activeConfig The ActiveConfiguration object to use for this query.
         * @param resultHandler The ResultHandler that will be used to respond to UI.
         */
        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig,
                                           ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }
    }

    /**
     * Used when no active configuration is needed, so results are handed over without
     * post-processing.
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
                // Each favorite team can belong to several leagues, so one team adds one to every
                // league id it lists. Example: teams A (leagues 1,2) and B (league 2) give {1→1,
                // 2→2}.
                Set<NameValuePair> favTeam = activeConfig.getUserConfiguration()
                        .getFavoriteSportsTeams();
                for (NameValuePair entry : favTeam) {
                    Pair<String, String> sportsTeamIdColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.getName()); // get parsed team ids
                    ArrayList<String> leagueIds = Utils
                            .getLeaguesIds(sportsTeamIdColumnPair.second); // get parsed leagues ids
                    // A team whose league list is null or empty contributes nothing; empty ids are
                    // skipped so they never become a map key.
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
                for (BaseResult result : results) {
                    String leagueId = result.getString("teamLeagueId");
                    // Results whose league no favorite team belongs to keep their default favorite
                    // count; only matched leagues are updated.
                    if (leaguesMap.containsKey(leagueId))
                        ((LeagueResult)result).setFavoriteTeamsCount(leaguesMap.get(leagueId));
                }
                // Returns a copy so the list handed to the UI is separate from the one returned by
                // the media source.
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
                // Teams are ordered by TeamResult.TeamComparator before being returned.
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
                Set<NameValuePair> filterLeague = finalActiveConfig.getUserConfiguration()
                        .getFilterSportsLeagues();
                for (NameValuePair entry : filterLeague) {

                    Pair<String, String> sportsTeamNameColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.getValue());
                    GameDetailsFields.Sport sport = GameDetailsFields.Sport
                            .getSport(sportsTeamNameColumnPair.first);
                    // Leagues whose sport cannot be parsed are not counted and never reach the
                    // result list.
                    if (sport != GameDetailsFields.Sport.Unrecognized) {
                        if (!sportsTypeMap.containsKey(sport)) {
                            sportsTypeMap.put(sport, 1);
                        } else {
                            int count = sportsTypeMap.get(sport);
                            sportsTypeMap.put(sport, ++count);
                        }
                    }

                }

                // Every recognized sport appears in the result, in enum declaration order, with 0
                // when no filtered league belongs to it, so the UI gets a fixed-length list
                // regardless of the user's filters.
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
                for (NameValuePair entry : filterLeague) {
                    Pair<String, String> sportsTeamNameColumnPair = Utils
                            .getSportsTeamLeagueColumnPair(entry.first); // get parsed league id
                    // The league id is taken from the first half of the parsed pair, unlike
                    // queryLeaguesBySportsType, which reads the second half of the favorite team's
                    // name; both rely on the same column-pair format.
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

            // Stays -1 when no row has RoomActive equal to 1; when several rows are active, the
            // last one wins.
            int mActivePosition = -1; // No Active selected.

            @Override
            protected void performTask() throws MediaSourceException {

                ContentResolver resolver = mEngineContext.getContext().getContentResolver();
                Cursor cursor = resolver.query(VideoHubContract.CONTENT_ROOMS,
                        VideoHubContract.RoomColumns.ALL, null, null, null);
                // A null cursor yields an empty room list without an exception; only a readable
                // but empty table raises "No room set up".
                if (cursor != null) {
                    try {
                        int pos = 0;
                        while (cursor.moveToNext()) {
                            RoomManager.Room room = new RoomManager.Room(cursor);
                            boolean isRoomActive = cursor.getInt(cursor
                                    .getColumnIndexOrThrow("RoomActive")) == 1;
                            if (isRoomActive) {
                                mActivePosition = pos;
                            }
                            mRooms.add(room);
                            ++pos;
                        }
                    } catch (Exception e) {
                        throw new ConfigurationException("Getting Room error", e);
                    } finally {
                        cursor.close();
                    }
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

        // When the caller names no sources, all accounts of the media source are queried; this
        // mutates the caller's options object before the task runs.
        if (queryOptions.getSources() == null || queryOptions.getSources().length == 0) {
            queryOptions.setSources(mediaSource.getAllAccounts());
        }
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(mEngineContext
                .getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // Partial results are forwarded through publishProgress so the UI can show them
                // before the full query finishes; the cancel check lets the media source stop
                // early.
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

                // Sorting is optional and applies only to the final list, not to the intermediate
                // updates already published.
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

                // Each provider is queried only when its account is logged in; with neither logged
                // in the task returns an empty list.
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

                // Results from both providers are merged into one list ordered by the social
                // comparator, so providers interleave rather than appear in blocks.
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
        AccountManager am = AccountManager.get(mEngineContext.getContext());
        Account[] accounts = am.getAccountsByType(accountType);
        // True only when at least one account of the given type exists on the device.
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

        // GenericHandlerTask skips postProcessResults, so the maintenance result is returned as
        // the Peel source produced it.
        GenericHandlerTask task = new GenericHandlerTask(resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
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

}
