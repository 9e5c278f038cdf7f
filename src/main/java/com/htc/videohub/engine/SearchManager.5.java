package com.htc.videohub.engine;

import android.text.format.Time;
import android.util.Pair;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.CountryListResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.RegionResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.LocalContentWrapper;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelsAndUserAssignedChannelsHandler;
import com.htc.videohub.engine.search.CountryHandler;
import com.htc.videohub.engine.search.PopularQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SportsTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchManager {

    /**
     * Base for tasks that take the active configuration. Results are fetched and post-processed on
     * the task side, and only then handed to the handler in respondToUI.
     */
    protected abstract class SimpleCallResultHandlerTask extends BaseTask {
        private final ResultHandler mResultHandler;
        private ArrayList<BaseResult> mResults;
        final ActiveConfiguration mActiveConfig;

        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        /**
         * Final so subclasses supply only getResults; post-processing always runs before the
         * handler sees the list.
         */
        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            // Runs on the same list the handler later receives, so any changes made here reach the
            // UI.
            postProcessResults(mActiveConfig, mResults);
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Same flow as SimpleCallResultHandlerTask. The callers below pass in a caller-supplied
     * configuration instead of the current active one.
     */
    protected abstract class ExpandedConfigCallResultHandlerTask extends BaseTask {
        private final ResultHandler mResultHandler;
        private ArrayList<BaseResult> mResults;
        final ActiveConfiguration mActiveConfig;

        public ExpandedConfigCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            mActiveConfig = activeConfig;
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Tasks built from a PeelApiConfig. Unlike the other task bases, results are handed to the
     * handler without post-processing.
     */
    protected abstract class PeelApiConfigCallResultHandlerTask extends BaseTask {
        private final ResultHandler mResultHandler;
        private ArrayList<BaseResult> mResults;
        protected final String mStack;

        public PeelApiConfigCallResultHandlerTask(PeelApiConfig userConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler = resultHandler;
            // Records the stack at construction, on the caller's thread, so it still shows who
            // started the query after the task runs elsewhere.
            mStack = StackTraceUtil.getStackTrace();
        }

        @Override
        protected final void performTask() throws MediaSourceException {
            mResults = getResults();
        }

        @Override
        protected void respondToUI() {
            mResultHandler.handleResults(mResults);
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    public interface AsyncOperation {
        void cancel();
    }

    public enum ChannelOptions {
        FavoritesOnly,
        SelectedOnly,
        All
    }

    private final EngineContext mEngineContext;

    /**
     * Defaults favoriteScheduled to true. The recommendations overload below defaults it to false
     * instead.
     */
    public AsyncOperation queryShowingOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults) {
        // By default, only favorite-scheduled shows are queried.
        return queryShowingOnDay(resultHandler, currentTime, dayOffset, maxResults, true);
    }

    public AsyncOperation queryShowingOnDay(ResultHandler resultHandler, final Time currentTime, final int dayOffset, final int maxResults, final boolean favoriteScheduled) {
        // The "Peel" source is looked up and cast on every call, so a source registered under that
        // name must be a PeelContentWrapper.
        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);
        // The active configuration is captured now, when the query is made, not when the task
        // runs. Later configuration changes do not affect a query already started.
        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                // The two literal flags are passed unchanged by every schedule query in this
                // class.
                ArrayList<ScheduleResult> results = peelMediaSource.getForYouOnDay(activeConfig,
                                            currentTime,
                                            dayOffset,
                                            maxResults,
                                            false,
                                            true,
                                            favoriteScheduled);
                // Copies into a BaseResult list so the shared task base can hold it.
                return new ArrayList<BaseResult>(results);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Unlike queryShowingOnDay, this overload defaults favoriteScheduled to false.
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
     * Blocking variant that runs on the calling thread. Any exception, including failure to get
     * the configuration, is printed and swallowed, so the caller gets null rather than an
     * exception.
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
            // Post-processing is applied here by hand, because no task base runs it for this
            // synchronous path.
            postProcessResults(activeConfig, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public AsyncOperation queryCountryList(final ResultHandler resultHandler) {

        final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert (peelMediaSource != null);

        // A plain BaseTask is used because the list must be localized and sorted before delivery,
        // and no post-processing is applied.
        BaseTask task = new BaseTask(resultHandler) {
            ArrayList<BaseResult> mCountryList;

            @Override
            protected void performTask() throws MediaSourceException {
                ArrayList<CountryListResult> results = peelMediaSource.getCountryList();
                for (CountryListResult result : results) {
                    // Names must be localized before the sort, because the sort keys on
                    // "countryName".
                    result.updateCountryName(mEngineContext.getContext());
                }
                // Sorts with a collator, so the order follows locale rules rather than raw
                // character codes.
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
                mResult = peelMediaSource.getCountryDetails(countryCode);
                // The handler receives the single result with its name already localized.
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
            	// Regions are sorted before delivery; querySubRegionsByRegion does the same.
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

        // The task uses the configuration the caller passed, not the engine's active one at run
        // time.
        final ActiveConfiguration snapshotActiveConfig = activeConfig;

        BaseTask task = new BaseTask(resultHandler) {
            ArrayList<ChannelResult> mChannels = null;
            UserAssignedChannelsResult mUserAssignedChannels = null;

            @Override
            protected void performTask() throws MediaSourceException {
            	// Channels are fetched and post-processed before the user-assigned channels. They
            	// use their own cache options, while the assignments use the cached query.
            	mChannels = new ArrayList<ChannelResult>(peelMediaSource.getChannels(snapshotActiveConfig, new HttpCacheOptions(false, true)));
            	postProcessResults(snapshotActiveConfig, mChannels);
            	mUserAssignedChannels = peelMediaSource.getUserAssignedChannels(snapshotActiveConfig, HttpCacheOptions.CachedQuery);
            	postProcessResult(snapshotActiveConfig, mUserAssignedChannels);
            }

            @Override
            protected void respondToUI() {
            	// The handler always gets channels first, then assignments, on the same UI
            	// callback.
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

        // The configuration passed here is also the one given to post-processing.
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
                // The single user-assigned result is wrapped in a one-element list so it fits the
                // list-based handler.
                ArrayList<BaseResult> results = new ArrayList<BaseResult>();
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
                // The provider's list is returned as is, and post-processing then works on that
                // same list.
                return peelMediaSource.getPopular(userConfig, queryOptions);
            }
        };

        return executeSingleTask(task);
    }


    //This method is used for query local media
    public AsyncOperation queryLocalVideo(ResultHandler resultHandler) {
        final LocalContentWrapper mediaSource = (LocalContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Local");
        assert (mediaSource != null);

        // Local media still goes through the active Peel configuration, because the task base
        // post-processes with it.
        SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(mEngineContext.getPeelConfiguration().getActiveConfiguration(), resultHandler) {

            @Override
            protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                return mediaSource.queryLocal();
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Builds one entry per team-based sport, holding how many favorite teams belong to it.
     */
    public AsyncOperation querySportTypeForMyTeams(SportsTypeHandler resultHandler) {

        final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
        BaseTask task = new BaseTask(resultHandler) {
            private ArrayList<GameDetailsFields.SportsType> mResult = new ArrayList<GameDetailsFields.SportsType>();

            @Override
            protected void performTask() throws MediaSourceException {
                Map<GameDetailsFields.Sport, Integer> sportsTypeMap = new HashMap<GameDetailsFields.Sport, Integer>();
                // Read when the task runs, from the configuration captured when the query was
                // made.
                Set<NameValuePair> favTeam = activeConfig.getUserConfiguration().getFavoriteSportsTeams();
                for (NameValuePair entry : favTeam) {
                    // The first element of the pair is the league column used to identify the
                    // sport.
                    Pair<String, String> sportsTeamNameColumnPair = Utils.getSportsTeamLeagueColumnPair(entry.getValue());
                    GameDetailsFields.Sport sport = GameDetailsFields.Sport.getSport(sportsTeamNameColumnPair.first);
                    // Teams whose sport is not recognized are not counted.
                    if (sport != GameDetailsFields.Sport.Unrecognized) {
                        // Example: three favorites, two in one league and one in another, give
                        // counts 2 and 1.
                        if (!sportsTypeMap.containsKey(sport))
                            sportsTypeMap.put(sport, 1);
                        else {
                            int count = sportsTypeMap.get(sport).intValue();
                            sportsTypeMap.put(sport, Integer.valueOf(++count));
                        }
                    }
                }

                // The output follows enum order and includes every team-based sport, with 0 where
                // no favorite matched. So an empty favorites set still yields one zero entry per
                // team-based sport.
                for (GameDetailsFields.Sport sport : GameDetailsFields.Sport.values()) {
                    if (sport.getIsTeamBased()) {
                        // Unrecognized is excluded here even if it reports being team based.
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

}
