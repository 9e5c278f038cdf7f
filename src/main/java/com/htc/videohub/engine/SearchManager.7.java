package com.htc.videohub.engine;
import android.text.TextUtils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.FacebookResult;
import com.htc.videohub.engine.data.provider.FacebookContentWrapper;
import com.htc.videohub.engine.data.provider.TwitterContentWrapper;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ContinuationSocialContentQueryOptions;
import com.htc.videohub.engine.search.HashTagSocialContentQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialDataComparator;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialProvider;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchCountHandler;
import com.htc.videohub.engine.search.SocialSearchResultHandler;
import com.htc.videohub.engine.search.UserSocialContentQueryOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main object contract for the engine. This object provides the ability to search for content
 * asynchronously within an AsyncTask.
 *
 */
public class SearchManager {
	/** Logtag */
	private static final String LOG_TAG = SearchManager.class.getSimpleName();

	private final EngineContext mEngineContext;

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
		if (queryOptions instanceof HashTagSocialContentQueryOptions) {
			HashTagSocialContentQueryOptions hashTagQueryOptions =
					(HashTagSocialContentQueryOptions) queryOptions;

			operation = searchTwitter(resultHandler, hashTagQueryOptions, queryParams);
		} else if (queryOptions instanceof UserSocialContentQueryOptions) {
			UserSocialContentQueryOptions userQueryOptions =
					(UserSocialContentQueryOptions) queryOptions;
			EnumMap<SocialProvider,SocialQueryParams> paamsMap =
					new EnumMap<SocialProvider,SocialQueryParams>(SocialProvider.class);
			// A fresh search uses one SocialQueryParams object for both providers, so any state
			// either provider writes into it is visible to the other.
			paamsMap.put(SocialProvider.FACEBOOK, queryParams);
			paamsMap.put(SocialProvider.TWITTER, queryParams);

			operation = searchOfficialSocialData(resultHandler, userQueryOptions, paamsMap);
		} else {
			// Only hashtag and user query options are supported; any other subtype fails at once,
			// before any task is started.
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
		SocialContentQueryOptions queryOptions = continueQueryOptions.getMetadata().getQueryOptions();
		AsyncOperation operation;
		if (queryOptions instanceof HashTagSocialContentQueryOptions) {
			HashTagSocialContentQueryOptions hashTagQueryOptions =
					(HashTagSocialContentQueryOptions) queryOptions;

			// Hashtag continuations only search Twitter, so only the Twitter params are read from
			// the continuation.
			operation =
					searchTwitter(resultHandler, hashTagQueryOptions,
							continueQueryOptions.getQueryParams(SocialProvider.TWITTER));
		} else if (queryOptions instanceof UserSocialContentQueryOptions) {
			UserSocialContentQueryOptions userQueryOptions =
					(UserSocialContentQueryOptions) queryOptions;
			EnumMap<SocialProvider,SocialQueryParams> paamsMap =
					new EnumMap<SocialProvider,SocialQueryParams>(SocialProvider.class);
			// A continuation only carries params for the providers it still has; providers without
			// params are left out of the map and are then skipped with a warning in
			// searchOfficialSocialData.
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
				// The count is taken directly from the Twitter source without first checking for
				// an empty hashtag list.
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
				// The list always holds exactly one element, the current user, which may be
				// whatever getCurrentUser returns, including null.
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
				// An empty hashtag list returns an empty list before any request; mMetadata is
				// then left unset and the handler receives null metadata.
				if (queryOptions.getHashTags().isEmpty()) {
					return new ArrayList<BaseResult>();
				}

				// Perform the search
				ArrayList<BaseResult> twitterResults = twitterMediaSource
						.search(queryOptions.getHashTags(), queryParams);

				// Wrap the Twitter results as a result set with a single provider so the common
				// result processing can be used.
				List<SocialProviderResultSet> resultSets = new ArrayList<SocialProviderResultSet>();
				// Wrapping the Twitter results as a single-provider set lets them go through the
				// same processSocialResults trimming and metadata path as the combined search.
				resultSets.add(new SocialProviderResultSet(
						SocialProvider.TWITTER, twitterResults));

				SocialResultSet resultSet = processSocialResults(resultSets,	queryOptions.getMaxResults(),
						queryOptions.getSortComparator());

				// mMetadata must be set inside getResults because respondToUI reads it afterwards,
				// once the background work has finished.
				mMetadata = resultSet.metadata;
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
		assert facebookMediaSource != null;

		// Perform the search
		ArrayList<BaseResult> facebookResults = facebookMediaSource.search(queryOptions.getFacebookIds(), queryParams);

		// Get the Photo sizes and update the ResultList before we sort
		updateResultsWithBiggerImageUrls(facebookMediaSource, facebookResults);

		// Do sorting, if desired
		Comparator<BaseResult> comparator = queryOptions.getSortComparator();

		// With no comparator in the query options, Facebook results are still sorted using the
		// default SocialDataComparator.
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
		ArrayList<String> photoTypeList = new ArrayList<String>();
		ArrayList<String> linkTypeList = new ArrayList<String>();

		// Sanity check
		if (Utils.UtilsList.isNullOrEmpty(results)) {
			// An empty or null input list comes back as null, not as an empty list; the caller
			// here ignores the return value and uses its own reference.
			results = null;
		} else {

			// Step 1: Get the list of photo types and their object IDs
			for (int i = 0; i < results.size(); i++) {

				// Every result in the list must be a FacebookResult or this cast throws
				// ClassCastException.
				FacebookResult result = (FacebookResult) results.get(i);
				String socialContentImage = result.getToString("socialContentImage");

				// Sanity Check for empty image URLs
				if (!TextUtils.isEmpty(socialContentImage)) {
					// The type value is dereferenced without a null check, so a result with an
					// image but no type field would throw here.
					String type = result.getToString("facebookPostImageType");
					String objectId = result.getToString("facebookPostImageObjectId");

					// For photos, query on the server using the objectId
					if (type.equalsIgnoreCase("photo")) {

						// Sanity Check for empty objectIds
						if (!TextUtils.isEmpty(objectId)) {

							// Make sure we have no duplicates
							if (!imageUrlMap.containsValue(objectId)) {
								// The duplicate check runs before this index is put into the map,
								// so the first occurrence of an objectId is always added to the
								// request list and later ones are not.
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

				// A provider is searched only when it is requested and its account is logged in;
				// otherwise it contributes nothing and raises no error.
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
				// Counts from both providers accumulate into this total; a provider that fails
				// adds its exception and contributes only whatever it had added before failing.
				int countValue = 0;

				if (queryOptions.hasProvider(SocialProvider.FACEBOOK) && getIsFacebookLoggedIn()) {
					if (queryParamsMap.containsKey(SocialProvider.FACEBOOK)) {
						try {
							// Search the Facebook Media Source
							FacebookContentWrapper facebookMediaSource = (FacebookContentWrapper)
									mEngineContext.getMediaSourceManager()
											.findMediaSourceByName("Facebook");
							assert facebookMediaSource != null;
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

								// Twitter's count is the sum of the timeline counts of each
								// requested user id, using one shared params object for all users.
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
	 * A task that allows the searching of social content with the asynchronous model.
	 */
	protected abstract static class SocialSearchHandlerTask extends ExceptionTolerantTask {
		// The handler that will be notified of the results when complete
		private final SocialSearchResultHandler mResultHandler;
		// The social metadata result when complete
		protected SocialResultMetadata mMetadata;
		// The social data results when complete
		private ArrayList<BaseResult> mResults;

		public SocialSearchHandlerTask(SocialSearchResultHandler resultHandler) {
			super(resultHandler);
			this.mResultHandler = resultHandler;
		}

		@Override
		protected final void performTask() throws MediaSourceException {
			// performTask is final so subclasses supply results only through getResults, which
			// keeps mResults and the handler call in step.
			mResults = getResults();
		}

		@Override
		protected void respondToUI() {
			mResultHandler.handleResults(mMetadata, mResults, mExceptions);
		}

		protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;
	}

	/**
	 * A task that computes a single result count on the background thread and reports it with any
	 * collected exceptions.
	 */
	protected abstract static class SocialSearchCountHandlerTask extends ExceptionTolerantTask {
		// The handler that will be notified of the count when complete
		private final SocialSearchCountHandler mResultHandler;
		// The result count when complete
		protected int mCount;

		public SocialSearchCountHandlerTask(SocialSearchCountHandler resultHandler) {
			super(resultHandler);
			this.mResultHandler = resultHandler;
		}

		@Override
		protected final void performTask() throws MediaSourceException {
			mCount = getCount();
		}

		@Override
		protected void respondToUI() {
			mResultHandler.handleCount(mCount, mExceptions);
		}

		protected abstract int getCount() throws MediaSourceException;
	}

	/**
	 * A task with a generic result handler that allows the searching of content with the asynchronous model.
	 */
	protected abstract static class GenericHandlerTask extends BaseTask {
		// The handler that will be notified of the results when complete
		private final ResultHandler mResultHandler;
		// The results when complete
		private ArrayList<BaseResult> mResults;

		public GenericHandlerTask(ResultHandler resultHandler) {
			super(resultHandler);
			this.mResultHandler = resultHandler;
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

	/**
	 * Holder for a social results set.
	 */
	private static class SocialResultSet {
		SocialResultMetadata metadata;
		ArrayList<BaseResult> results;
	}

	/**
	 * @see SearchManager#searchSocialContent(SocialSearchResultHandler, SocialContentQueryOptions)
	 *
	 */
	public interface AsyncOperation {
		/**
		 * Cancel the operation.
		 */
		void cancel();
	}
}
