package com.htc.videohub.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;
import android.util.Pair;

import com.facebook.Session;
import com.facebook.SessionState;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.FacebookContentWrapper;
import com.htc.videohub.engine.data.provider.HtcSocialContentWrapper;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelURLs;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TwitterContentWrapper;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.BasicHandler;
import com.htc.videohub.engine.search.OAuthAuthenticateHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.UserSocialContentQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchManager {
	private final EngineContext mEngineContext;
	
    /**
     * Runs getResults on the task's background side, then post-processes them against the
     * configuration captured at construction, and only afterwards hands them to the handler in
     * respondToUI.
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
		@Override protected void respondToUI() { mResultHandler.handleResults(mResults); }
		/**
		 * Final so subclasses cannot skip post-processing; a null list from getResults reaches the
		 * handler as null.
		 */
		@Override protected final void performTask() throws MediaSourceException {
			mResults = getResults();
			postProcessResults(mActiveConfig, mResults);
		}
		protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
    }

    /**
     * Like SimpleCallResultHandlerTask but with no post-processing, so results reach the handler
     * exactly as getResults returned them.
     */
    protected abstract static class GenericHandlerTask extends BaseTask {
    	private final ResultHandler mResultHandler;
    	private ArrayList<BaseResult> mResults;

		public GenericHandlerTask(ResultHandler resultHandler) {
			super(resultHandler);
			mResultHandler = resultHandler;
		}
		@Override protected void respondToUI() { mResultHandler.handleResults(mResults); }
		@Override protected final void performTask() throws MediaSourceException {
			mResults = getResults();
		}
		protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
    }


    private static final String LOG_TAG = SearchManager.class.getSimpleName();
	
	private static class SocialResultSet {
		ArrayList<BaseResult> results;
		SocialResultMetadata metadata;
	}
	
	public static interface AsyncOperation {
		public void cancel();
	};
	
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
			// Each provider gets fresh metadata here, replacing any it carried, and starts at
			// index 0 of its own result list.
			providerSet.setMetadata(new SocialResultMetadata.ProviderMetadata());
			resultSet.metadata.add(providerSet.getProvider(), providerSet.getMetadata());
			indices.add(Integer.valueOf(0));
		}

		// K-way merge: each pass takes the result that sorts first among the heads of all provider
		// lists, so the output keeps the comparator's order as long as each provider list is
		// already sorted by the same comparator. It stops at maxResults or when every provider is
		// exhausted; maxResults of zero or less yields an empty list.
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

					// Strict less-than keeps the earlier provider on ties, so equal results come
					// out in provider order.
					if ((nextResult == null) || (comperator.compare(curResult, nextResult) < 0)) {
						nextResult = curResult;
						nextIdx = i;
					}
				}
				if (nextResult == null) {
					Log.d(LOG_TAG, "nextResult == null - ran out of data.");
					break loop;
				}
				Log.d(LOG_TAG, "nextResult != null - add data.");
				

				// Advance only the provider whose head was taken; the others keep their current
				// head for the next pass.
				int curIdx = indices.get(nextIdx).intValue();
				indices.set(nextIdx, curIdx + 1);

				// Add the next result.
				resultSet.results.add(nextResult);
				
				// Update the metadata for this provider.
				SocialResultMetadata.ProviderMetadata metadata = providerSets.get(nextIdx).getMetadata();
				// The metadata count is what bounds the outer loop, so this call must run once for
				// every result added or the loop would not terminate at maxResults.
				updateMetadata(metadata, nextResult);
				
				// Update fromTime and toTime, which we'll use later in case some provides have no results.
				if ((fromTime == null) || fromTime.after(metadata.getFromTime()))
					fromTime = metadata.getFromTime();
				// fromTime and toTime become the widest range seen across all providers, read back
				// from each provider's updated metadata.
				if ((toTime == null) || toTime.before(metadata.getToTime()))
					toTime = metadata.getToTime();
			}
		
		// Even if a provider doesn't add any results, we still need to update its From/To times, so just use the
		// overall ones collected above.
		if ((fromTime != null) && (toTime != null)) {
			// Providers that contributed nothing have null times; they inherit the overall range
			// while keeping their own (null) ids. If no result was added at all, both times stay
			// null and nothing is filled in.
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
	
	private static void updateMetadata(SocialResultMetadata.ProviderMetadata metadata, BaseResult resultAdded) {
		Time t = resultAdded.getTime("contentDate");
		String id = resultAdded.getString("contentId");
		// From tracks the earliest result: an earlier contentDate wins, and on equal dates the
		// smaller id wins. To mirrors this with the latest date and larger id, so the range is
		// fully ordered even when many items share a timestamp.
		if ((metadata.getFromTime() == null) || metadata.getFromTime().after(t) ||
				(metadata.getFromTime().equals(t) && (compareId(metadata.getFromId(), id) > 0))) {
			metadata.setFrom(resultAdded.getString("contentId"), t);
		}
		if ((metadata.getToTime() == null) || metadata.getToTime().before(t) ||
				(metadata.getToTime().equals(t) && (compareId(metadata.getToId(), id) < 0))) {
			metadata.setTo(resultAdded.getString("contentId"), t);
		}
		// Counted once per added result regardless of whether the range changed.
		metadata.incrementCount();
	}
	
	/**
	 * Trys to convert the ids to longs. If they can't be converted, it assumes they are
	 * fixed length strings, so it compares them as strings. Otherwise it compares them as numbers.
	 */
	private static int compareId(String id1, String id2) {
		// Orders two ids numerically when both parse as longs, so "9" sorts before "10"; if either
		// fails to parse, both are compared as strings. A null id also ends in the string branch,
		// where id1 null throws.
		int i;
		try {
			long longId1 = Long.parseLong(id1);
			long longId2 = Long.parseLong(id2);
			// The long difference can itself overflow for ids of opposite sign near the long
			// limits, which would flip the sign of the result.
			long diff = longId1 - longId2;
			// Clamps the difference to the int range rather than casting it, so a gap of
			// 5000000000 gives Integer.MAX_VALUE, not the wrapped negative value a plain cast
			// would produce.
			i = (diff > 0x7FFFFFFF ? 0x7FFFFFFF : (diff < -0x80000000 ? -0x80000000 : (int)diff));
		} catch (NumberFormatException e) {
			i = id1.compareTo(id2);
		}
		return i;
	}
	
    /**
     * Fetches each timeline separately and merges them into one list, sorted by the options'
     * comparator or the default social comparator. An empty id list gives an empty list.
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
				mAuthorizeUrl = theSource.login();
			}
			@Override protected void respondToUI() { loginHandler.handleAuthenticate(mAuthorizeUrl); }
		};
		return SearchManager.this.executeSingleTask(task);
	}
	
	public boolean getIsTwitterLoggedIn() {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);

		return twitterMediaSource.isLoggedIn();
	}
	
	public AsyncOperation logoutTwitter(final BasicHandler handler) {
		TwitterContentWrapper twitterMediaSource = (TwitterContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("TwitterMediaSource");
		assert(twitterMediaSource != null);
		final TwitterContentWrapper theSource = twitterMediaSource;
		
		BaseTask task = new BaseTask(handler) {
			@Override protected void performTask() throws MediaSourceException {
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
				
				// Team ids take priority: show ids are used only when the team list is null or
				// empty, and then peelShowIds must be non-null.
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
		// The active configuration is read now, on the calling thread, and the task uses that
		// snapshot even if the configuration changes before it runs.
		SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
			@Override protected ArrayList<BaseResult> getResults() throws MediaSourceException {
				// The returned list is sorted in place before being copied.
				ArrayList<BaseResult> results = theSource.queryAllSportsTeams(this.mActiveConfig, divideMultiLeagues);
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
				// Keyed by the team part of each name, so a team listed under several leagues
				// becomes one result whose league list collects every league.
				Map<String, BaseResult> resultsMap = new HashMap<String, BaseResult>();
				
				// A null set yields an empty list rather than null.
				if (favTeams != null) {
					for(NameValuePair team : favTeams) {
						Pair<String, String> sportsTeamIdColumnPair = Utils.getSportsTeamLeagueColumnPair(team.getName());
						Pair<String, String> sportsTeamNameColumnPair = Utils.getSportsTeamLeagueColumnPair(team.getValue());

						if(!resultsMap.containsKey(sportsTeamIdColumnPair.first)) {
							// add it but include all league values in a list
							TeamResult newResult = new TeamResult("Peel", sportsTeamIdColumnPair.first, sportsTeamNameColumnPair.second, sportsTeamNameColumnPair.first);
							
							// A mutable ArrayList is needed because a later duplicate appends to
							// the list read back from the result.
							newResult.updateLeagues(new ArrayList<String>(Arrays.asList(sportsTeamIdColumnPair.second)));
							resultsMap.put(sportsTeamIdColumnPair.first, newResult);
						} else {
							// add multi league value to existing result
							TeamResult teamResult = (TeamResult) resultsMap.get(sportsTeamIdColumnPair.first);
							ArrayList<String> multiLeagues = (ArrayList<String>)teamResult.getArrayList("teamLeagues");
							multiLeagues.add(sportsTeamIdColumnPair.second);
							teamResult.updateLeagues(multiLeagues);
						}
					}
					results.addAll(resultsMap.values());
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
				// No results are produced; the handler receives null.
				return null;
			}
		};
		return SearchManager.this.executeSingleTask(task);
	}

	
	public boolean getIsFacebookLoggedIn() {
		FacebookContentWrapper facebookMediaSource = (FacebookContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Facebook");
		assert(facebookMediaSource != null);
		return facebookMediaSource.isLoggedIn();
	}
	
	/**
	 * login to facebook
	 */
	public void loginFacebookForResult(final BasicHandler handler, Activity activity) {
        // Opens or reuses the active session and may show the login UI; the handler is called only
        // when the session is open, never on failure or cancellation. Completion comes through
        // onActivityResult.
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
		// Forwards the login activity's result to the session so the callback above can fire; with
		// no active session it is ignored.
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
		// A null result is ignored. Post-processing runs before image URL picking, on the same
		// result object.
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
		if (results != null) {
			ResultPostProcessor processor = new ResultPostProcessor(activeConfig);
			PeelURLs peelUrls = new PeelURLs(mEngineContext, activeConfig);
			ImageUrlPicker imageUrlPicker = new ImageUrlPicker(peelUrls, mEngineContext);
			// Results are changed in place; each one gets the post-processor first and then the
			// image URL picker.
			for (BaseResult r : results) {
				r.visit(processor);
				r.visit(imageUrlPicker);
			}
		}
	}
	
}
