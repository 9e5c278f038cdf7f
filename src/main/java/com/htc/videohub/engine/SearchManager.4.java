package com.htc.videohub.engine;
import android.text.format.Time;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.WebViewResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.FamilyContentWrapper;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.SocialContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.OpensenseQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Handles all search related requests
 */
public class SearchManager {
    private static final String LOG_TAG = SearchManager.class.getSimpleName();

    private final EngineContext mEngineContext;

    public static interface IncrementalResultUpdate {
        public void updateUI(ArrayList<BaseResult> results);
        public boolean isTaskCancelled();

    }


    /**
     *
     * Simple interface for cancelling an in-progress async operation.
     *
     */
    public interface AsyncOperation {
        /**
         * Inform the system to cancel the operation
         */
        void cancel();
    }


    //
    //	Sub-classes
    //

    protected abstract class SimpleCallResultHandlerTask extends BaseTask {
        private final ResultHandler mResultHandler;
        final ActiveConfiguration mActiveConfig;
        private ArrayList<BaseResult> mResults;

        public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
            super(resultHandler);
            mResultHandler =resultHandler;
            mActiveConfig = activeConfig;
        }

        @Override
        protected void respondToUI() {
            // Passes the list built by performTask. It is null if performTask never assigned it.
            mResultHandler.handleResults(mResults);
        }

        protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

        @Override
        protected final void performTask() throws MediaSourceException {
            // Post-processing runs inside performTask, so it happens on the same thread as the
            // query and before respondToUI hands the list to the handler.
            mResults = getResults();
            postProcessResults(mActiveConfig, mResults);
        }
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

                if (queryOptions.getSortComparator() == null) {
                    // The default comparator is stored back into the caller's options, so later
                    // queries that reuse these options keep it.
                    queryOptions.setSortComparator(new ScheduleResult.ScheduleAirTimeComparator());
                }

                // Duplicates are removed before truncating, so maxResults counts distinct entries
                // rather than raw airings.
                results = handleDupResults(results, queryOptions.getStartTime());               
                Utils.truncateResults(results, queryOptions.getMaxResults());
                // Sorting happens after truncation, so truncation keeps the first maxResults in
                // source order, not in sorted order.
                Collections.sort(results, queryOptions.getSortComparator());

                if ( queryOptions.getContentType() == QueryOptions.ContentType.Sports ) {
                    try {
                        SportsMediaSource sportsMediaSource = (SportsMediaSource) (
                                mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports"));
                        // getGamesOnNow receives the sorted list and may change it in place. It
                        // runs after truncation, so the final size is not bounded here by
                        // maxResults.
                        sportsMediaSource.getGamesOnNow(results);
                    } catch (MediaSourceException e) {

                        // When ignoring is on, the schedule results already gathered are returned
                        // without sports data, and no error reaches the handler.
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
     * Groups results by "videoID" while keeping first-seen order, then flattens the groups back
     * into one list. Only TVShow and Movie entries with the same id are merged. Other program
     * types keep every airing. A "videoProgramType" string that matches no ProgramType makes
     * valueOf throw IllegalArgumentException.
     */
    protected ArrayList<ScheduleResult> handleDupResults(ArrayList<ScheduleResult> results, Time time){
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
            // Put is needed even for an existing key because doMerge returns a new list rather
            // than changing showGroup in place.
            showsMap.put( showID,  showGroup );
        }// end of while (resutlsIter.hasNext())

        ArrayList<ScheduleResult> mergedResults = new ArrayList<ScheduleResult>();
        for (Map.Entry<String, ArrayList<ScheduleResult>> entry : showsMap.entrySet()) {
            // Map iteration follows insertion order, so the output order is the order in which
            // each id first appeared.
            mergedResults.addAll( new ArrayList<ScheduleResult>( entry.getValue()) );
        }
        return mergedResults;
    }

    /**
     * Folds one more airing into a group of airings that share an id. An airing on another channel
     * that is on now and equal to the new one is replaced by the better of the two. An airing on
     * the same channel is replaced by whichever of the two is on at the given time. If nothing
     * merged, the new airing is appended as its own entry. A missing "channelNumber" on the
     * preceding result throws NullPointerException.
     */
    private ArrayList<ScheduleResult> doMerge(ArrayList<ScheduleResult> showGroup, ScheduleResult succeedingResult, Time time) {
        boolean isMerged = false;
        ArrayList<ScheduleResult> newShowGroup = new ArrayList<ScheduleResult>();
        ListIterator<ScheduleResult> showGroupIter = showGroup.listIterator();
        while ( showGroupIter.hasNext() ) {
            ScheduleResult precedingResult = showGroupIter.next();
            // Both must be airing at the given time. An episode on now and a repeat later on
            // another channel stay separate entries.
            boolean bothOnNow = ((precedingResult.isShowingAt(time) && succeedingResult.isShowingAt(time)) ? true : false);
            boolean bothSameEpisode = precedingResult.equals(succeedingResult);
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
        // When the new result merges with several group members, it can appear in the new group
        // more than once.
        if (isMerged==false)
            newShowGroup.add( succeedingResult );

        return newShowGroup;
    }

    /**
     * Prefers the HD airing. When both or neither are HD, the choice falls to air time.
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

    private ScheduleResult getLongestRemainingDuration(ScheduleResult result1, ScheduleResult result2) {
        int airTimeComp = ScheduleResult.oldestAirTimeFirstComparator.compare(result1, result2);
        // When the comparator calls them equal, result2 wins. For example, equal air times return
        // the newer, succeeding result.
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

                // Unlike queryShowingNowAndNext, duplicate airings are not merged here before
                // truncating.
                Utils.truncateResults(results, queryOptions.getMaxResults());
                Collections.sort(results, queryOptions.getSortComparator());

                // The filter runs last, so it can return fewer than maxResults.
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
                    results = sportsMediaSource.getLiveSportsGames();
                } catch (MediaSourceException e) {

                    // The message says the issue is ignored, but the exception is rethrown, so the
                    // task fails.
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
                ArrayList<BaseResult> favList = new ArrayList<BaseResult>();
                // For each favorite that is not hidden, only the first airing is kept. If a sort
                // comparator is set, "first" means first by that comparator; otherwise it means
                // first in the order returned.
                Set<String> favSet = FavoriteManager.getAllFavoriteIds(activeConfig);
                Set<String> remSet = new HashSet<String>();

                // iterate through favorites and collect the first schedule episode
                for(String favID: favSet) {
                    if(hiddenManager.isShowHidden(activeConfig, favID)) {
                        continue;
                    }
                    ArrayList<ScheduleResult> results = peelMediaSource.getOnNowAndLater(activeConfig, QueryOptions.DetailsType.AnyShow, favID, cOptions.getStartTime(), cOptions.getTimeWindowMilliseconds());                    
                    if(results.size() > 0) {
                        if(cOptions.getSortComparator() != null) {
                            Collections.sort(results, cOptions.getSortComparator());
                        }
                        favList.add(results.get(0));
                        // Marks favorites already shown with a schedule entry, so the on-demand
                        // pass below does not add them twice.
                        remSet.add(favID);
                    }
                }

                if(cOptions.getSortComparator() != null) {
                    // Only the scheduled part is sorted. On-demand fallbacks are appended after
                    // it, in the order the source returns them.
                    Collections.sort(favList, cOptions.getSortComparator());
                }

                // if we did not find the favorite in the schedule table, just push a program result whose programmingID matches
                ArrayList<ProgramResult> proList = peelMediaSource.getOnDemand(activeConfig, QueryOptions.ContentType.Any, -1, 1, favSet.size(), false);                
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
                // With no ads, only a single impression with counter 0 is reported and the result
                // list stays empty. Otherwise, one web view per ad is built, each tagged with a
                // 0-based "counter" parameter.
                final int count = peelMediaSource.getAdsCount(); 
                final String url = peelMediaSource.getWebView(WebViewResult.WebViewSource.Dashboard).getString("webviewURL");
                if(count == 0) {
                    mEngineContext.getPeelTracker().reportImpressionView(url, 0);
                } else {
                    for(int i=0; i<count; i++) {
                        // A new builder is made for each ad so counter parameters do not build up
                        // across iterations.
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
                    // Keeps favorites when isQueryFavorite is true, and only non-favorites
                    // otherwise.
                    if((isQueryFavorite && isFavoriteIdContained) || (!isQueryFavorite && !isFavoriteIdContained)) {
                        modifiedResults.add(result);
                    }
                }

                if(isQueryFavorite) {
                    // Favorites are sorted by air time, and others by popularity. queryOptions'
                    // comparator is ignored here.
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

                // The comparator is applied before the sports source adds or reorders games, and
                // there is no truncation, so maxResults is left to the source.
                Collections.sort(results, queryOptions.getSortComparator());

                if ( queryOptions.getContentType() == QueryOptions.ContentType.Sports ) {
                    try {
                        final SportsMediaSource sportsMediaSource = (SportsMediaSource) (
                                mEngineContext.getMediaSourceManager().findMediaSourceByName("Sports"));
                        // getGamesOnLater receives the sorted list and may change it in place.
                        sportsMediaSource.getGamesOnLater(results);
                    } catch (MediaSourceException e) {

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

			    IncrementalResultUpdate incrementalResultUpdate = new IncrementalResultUpdate() {

                    @Override
                    public void updateUI(ArrayList<BaseResult> results) {
                        // Wraps the batch in a one-element array because publishProgress takes
                        // varargs, so each call sends exactly one batch to the UI while the query
                        // runs.
                        ArrayList<BaseResult>[] updateData = (ArrayList<BaseResult>[])new ArrayList[] { results } ;
                        publishProgress(updateData);
                    }

                    @Override
                    public boolean isTaskCancelled() {
                        // Lets the opensense queries stop early once the owning task is cancelled.
                        return isCancelled();
                    }
			        
			    };


				OpensenseQueryOptions options = new OpensenseQueryOptions();
				options.setMaxResults(maxResults);
				options.setSources(familyMediaSource.getAllAccounts());
				ArrayList<BaseResult> familyResults = familyMediaSource.queryOpensense(options, incrementalResultUpdate);
				int numFamilyResults = familyResults.size();
				// Example with maxResults 10: 7 family results cap the social query at 5, and 3
				// family results allow 7. An odd maxResults rounds the half down, so 9 gives a cap
				// of 4.
				options.setMaxResults(numFamilyResults >= maxResults/2 ? maxResults/2 : maxResults - numFamilyResults);
				options.setSources(socialMediaSource.getAllAccounts());
				ArrayList<BaseResult> socialResults = socialMediaSource.queryOpensense(options, incrementalResultUpdate);
				int numSocialResults = socialResults.size();
				// Family results are trimmed so that family and social together never exceed
				// maxResults. Social results are never trimmed, so a social source returning more
				// than asked can push the family count below zero and make subList throw.
				if(numFamilyResults > maxResults-numSocialResults) {
					numFamilyResults = maxResults-numSocialResults;
				}
				final ArrayList<BaseResult> finalList = new ArrayList<BaseResult>();
				finalList.addAll(familyResults.subList(0, numFamilyResults));
				finalList.addAll(socialResults.subList(0, numSocialResults));
				return finalList;
			}

		};
		return executeSingleTask(task);
	}

}
