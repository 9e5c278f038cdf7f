/*
 * Pulls posts and videos from the Facebook Graph API through the SDK session and turns the
 * returned JSON into engine results. Friend searches build one Graph request per user for the
 * profile picture plus a filtered post list, then parse or count the posts. Home-feed video
 * queries page backwards by rewriting the query's to-time from each response's paging link, merge
 * posts by content id, add poster avatars from an FQL query and YouTube details, and push each
 * page to an incremental UI callback. Every response passes through processResponse, which raises
 * on errors and logs out on OAuth failures.
 */
package com.htc.videohub.engine.data.provider;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.R;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.FacebookResult;
import com.htc.videohub.engine.data.FacebookUserResult;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NotLoggedInException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.videopsychic.Psychic;
import com.htc.videohub.engine.videopsychic.YouTube;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the details supplier for social items; the generic search and query entry points
 * return null, so callers reach Facebook through the user-id searches and querySocialVideo.
 */
public class FacebookContentWrapper extends JsonContentWrapper implements
	MediaSource<Void>,MediaSource.DetailsSupplier {

    private static final String LOG_TAG = FacebookContentWrapper.class.getSimpleName();
	public static final String MEDIA_SOURCE_NAME = "Facebook";
	
	private static final String TYPE_STATUS = "status";
	private static final String TYPE_VIDEO = "video";
	/**
	 * Page sizes for the home-feed loop: each pass first fetches the newest 20 posts, then up to
	 * 200 more starting at offset 20.
	 */
	private static final int MIN_RESULTS_TO_RETURN_PER_QUERY = 20;
	private static final int MAX_RESULTS_TO_RETURN_PER_QUERY = 200;
	public FacebookContentWrapper(EngineContext cxt) {
		super(cxt);
	}

	@Override
	public String getName() {
		return MEDIA_SOURCE_NAME;
	}

	@Override
	public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions queryOptions)
			throws MediaSourceException {
		return null;
	}

	@Override
	public ArrayList<BaseResult> query(String queryName, Bundle queryOptions) throws MediaSourceException {
		return null;
	}

	/**
	 * Sends all per-user requests as one batch and parses each response in turn; processResponse
	 * throws on the first failed response, so the results from the other users are not returned.
	 * Status posts are dropped by parseSearchResults.
	 */
	public ArrayList<BaseResult> search(Set<String> userIds, SocialQueryParams queryParams) throws MediaSourceException {
		Log.d(LOG_TAG, "FacebookContentWrapper.search([" + TextUtils.join(",", userIds) + "]) from=" +queryParams.getFromTime() + " to=" + queryParams.getToTime()); 
    	ArrayList<BaseResult> results = new ArrayList<BaseResult>();
    	
		List<Response> responses = searchBatch(userIds, queryParams);
		for (Response r : responses)
			results.addAll(parseSearchResults(processResponse(r)));
    	
    	Log.d(LOG_TAG, "FacebookContentWrapper.search(...) found " + results.size() + " results!"); 
		return results;
	}

	
	/**
	 * Counts every post entry per user, status posts included, so the total can be larger than the
	 * size of what search returns for the same arguments.
	 */
	public int searchCount(Set<String> userIds, SocialQueryParams queryParams) throws MediaSourceException {
		int count = 0;
		Log.d(LOG_TAG, "FacebookContentWrapper.searchCount([" + TextUtils.join(",", userIds) + "]) from=" +queryParams.getFromTime() + " to=" + queryParams.getToTime()); 

		List<Response> responses = searchBatch(userIds, queryParams);
		for (Response r : responses)
			count += count(processResponse(r));
    	Log.d(LOG_TAG, "FacebookContentWrapper.searchCount(...) found " + count + " results!"); 
		return count;
	}


	/**
	 * Single-user form; searchForJSONObject throws NotLoggedInException before any network call
	 * when no access token is available.
	 */
	public ArrayList<BaseResult> search(String userId, SocialQueryParams queryParams) throws MediaSourceException {
    	ArrayList<BaseResult> results = new ArrayList<BaseResult>();
		JSONObject searchJSON = searchForJSONObject(userId,queryParams);
		results.addAll(parseSearchResults(searchJSON));
		return results;
	}

	public int searchCount(String userId, SocialQueryParams queryParams) throws MediaSourceException {
		JSONObject searchJSON = searchForJSONObject(userId,queryParams);
		return count(searchJSON);
	}
	
	/**
	 * Returns the length of posts.data, or 0 when either key is absent; a key present with the
	 * wrong type raises DataException.
	 */
	private static int count(JSONObject searchJSON) throws MediaSourceException {
		try {
			if(searchJSON.has("posts")) {
				JSONObject postsJSON = searchJSON.getJSONObject("posts");
				if (postsJSON.has("data"))
					return postsJSON.getJSONArray("data").length();
			}
		} catch (JSONException e) {
			throw new DataException("Could not parse Facebook JSON!", e);
		}
		return 0;	
	}

	/**
	 * Callers only sum or concatenate the responses, so their order does not affect the result.
	 */
	private List<Response> searchBatch(Set<String> userIds, SocialQueryParams queryParams) throws MediaSourceException {
		RequestBatch batch = new RequestBatch();
		
		for (String id : userIds) {
			batch.add(buildRequest(id, queryParams));  
		}
			
		return batch.executeAndWait();
	}

	private JSONObject searchForJSONObject(String userId, SocialQueryParams queryParams) throws MediaSourceException {
		if(!isLoggedIn()) {
			throw new NotLoggedInException();
		}
		
		return requestJSONObject(buildRequest(userId, queryParams));
	}

	/**
	 * Asks the user node for the normal-size profile picture and its posts in one field expansion,
	 * giving a fields value like
	 * picture.type(normal),posts.limit(N).since(S).until(U).fields(...).
	 */
	private static Request buildRequest(String userId, SocialQueryParams queryParams) {
		Bundle bundle = new Bundle();

		// 1) FB picture: return a URL pointing to the user's profile picture.
		// 2) FB posts: get Post by given criteria.
		// 			2.1) get Post's basic info: id, picture, message, from, created_time, link, type, object_id.
		// 			2.2) get Post's likes summary info: the number of likes.

		StringBuilder postFields = new StringBuilder("picture.type(normal),posts");
		postFields.append(".limit(").append(queryParams.getMaxResults()).append(")");
		
		if(queryParams.getFromTime() != null ) {
			// since takes whole Unix seconds; a from-time of 90,500 ms becomes since(90), the
			// fraction being truncated.
			postFields.append(".since(").append(queryParams.getFromTime().toMillis(false) / 1000).append(")");
		}

		if(queryParams.getToTime() != null ) {
			// The bound sent is one second before the to-time: a to-time of 120,000 ms gives
			// until(119).
			postFields.append(".until(").append((queryParams.getToTime().toMillis(false) / 1000) - 1).append(")");
		}
		
		// likes.limit(1).summary(true) returns at most one like entry plus the summary holding the
		// total like count, keeping the payload small.
		postFields.append(".fields(id,picture,message,from,created_time,link,likes.limit(1).summary(true),type,object_id)");
		bundle.putString("fields", postFields.toString());

		// Uses Session.getActiveSession() directly, not the cache fallback used by isLoggedIn.
		return new Request(
			Session.getActiveSession(), 
			userId, 
			bundle, 
			HttpMethod.GET
		);
	}
	
	/**
	 * Maps photo object ids to large image sources and link URLs to resized image URLs using one
	 * FQL request; keys come only from the response, so ids the server does not return are absent
	 * from the map.
	 */
	public Map<String, String> getUpdatedImageUrlMap(final ArrayList<String> photoTypeList,
			final ArrayList<String> linkTypeList) 
	throws MediaSourceException {
		Map<String, String> updatedImageUrlMap = new HashMap<String, String>();
    	
		JSONObject biggerImageUrlJSON = getBiggerImageUrlForJSONObject(photoTypeList, linkTypeList);
    	updatedImageUrlMap.putAll(parseBiggerImageUrlResults(biggerImageUrlJSON));
		
		return updatedImageUrlMap;
	}

	/**
	 * Builds an FQL multi-query whose q value is a JSON object naming each subquery, each added
	 * only when its list is non-empty; photo ids 1 and 2 give {"photo":"SELECT object_id,src_big
	 * FROM photo WHERE object_id IN (1, 2)"}.
	 */
	private JSONObject getBiggerImageUrlForJSONObject(ArrayList<String> photoTypeList,
			final ArrayList<String> linkTypeList) throws MediaSourceException {
		if(!isLoggedIn()) {
			throw new NotLoggedInException();
		}
		
		Bundle bundle = new Bundle();
        
		ArrayList<String> queryLists = new ArrayList<String>();
		
		StringBuilder photoQuery = new StringBuilder();
		if(!Utils.UtilsList.isNullOrEmpty(photoTypeList)) {
			photoQuery.append("\"photo\":\"");
			photoQuery.append("SELECT object_id,src_big FROM photo");
			photoQuery.append(" WHERE object_id IN (");
			String photoIds = TextUtils.join(", ", photoTypeList);
			photoQuery.append(photoIds);
			photoQuery.append(")");
			photoQuery.append("\"");
			
			queryLists.add(photoQuery.toString());
		}
		
		StringBuilder linkQuery = new StringBuilder();
		if(!Utils.UtilsList.isNullOrEmpty(linkTypeList)) {
			// The link image size limits come from integer resources.
			int max_height = getEngineContext().getContext().getResources().getInteger(R.integer.facebook_link_type_post_maxheight);
			int max_width = getEngineContext().getContext().getResources().getInteger(R.integer.facebook_link_type_post_maxwidth);
			
			linkQuery.append("\"link\":\"");
			linkQuery.append("SELECT source_url,url FROM link_image_src");
			linkQuery.append(" WHERE max_height = ").append(max_height);
			linkQuery.append(" AND max_width = ").append(max_width);
			linkQuery.append(" AND source_url IN (");
			
			// Link URLs are strings inside an SQL string inside a JSON string, so each is wrapped
			// in backslash-escaped quotes: links a and b become \"a\", \"b\" inside the JSON
			// value.
			linkQuery.append("\\\"");
			String linkIds = TextUtils.join("\\\", \\\"", linkTypeList);
			linkQuery.append(linkIds);
			linkQuery.append("\\\"");
			linkQuery.append(")");
			linkQuery.append("\"");
			
			queryLists.add(linkQuery.toString());
		}

		// When both lists are empty the q value is just {}.
		String queriesInJson = "{" + TextUtils.join(", ", queryLists) + "}";
		bundle.putString("q", queriesInJson);
		
		Request request = new Request(Session.getActiveSession(), "fql", bundle, HttpMethod.GET);
		return requestJSONObject(request);
	}

	/**
	 * Blocks the calling thread until the response arrives, so callers must run it off the Android
	 * main thread.
	 */
	protected JSONObject requestJSONObject(Request request)	throws MediaSourceException {
		Response response = Request.executeAndWait(request);
		return processResponse(response);
	}

	/**
	 * Shared gate for every response: a graph object means success and its raw JSON is returned;
	 * no object and no error is a DataException; an OAuthException error logs out, clearing the
	 * stored token so later isLoggedIn checks fail, then raises AuthenticationException; any other
	 * error becomes a ServerException carrying the server's message.
	 */
	private JSONObject processResponse(Response response) throws MediaSourceException {
		if(response.getGraphObject()==null) {
			if(response.getError()==null) {
				throw new DataException("No data returned!");
			}
			
			FacebookRequestError err = response.getError();
			if("OAuthException".equals(err.getErrorType())) {
				logout();
				Log.w(LOG_TAG, "Facebook OAuthException! " + err.getException());
				throw new AuthenticationException(AuthenticationException.SocialNetwork.Facebook, err.getErrorMessage());
			} else {
				throw new ServerException(err.getErrorMessage());
			}
		} else {
			return response.getGraphObject().getInnerJSONObject();
		}
	}	
	
	@Override
	public void onRegister(MediaSourceManager mediaSourceManager) {
		mediaSourceManager.registerDetailsSupplier(QueryOptions.DetailsType.Social, this);
	}

	
	/**
	 * A missing profile picture is only logged, and the empty URL is still passed to each post's
	 * user; a JSON error mid-list keeps the posts parsed so far. Each post's poster image is set
	 * to the queried user's picture, and posts of type status are dropped.
	 */
	private ArrayList<BaseResult> parseSearchResults(JSONObject json) throws DataException {
    	ArrayList<BaseResult> results = new ArrayList<BaseResult>();
		String profilePicUrl = "";

		try {
        	profilePicUrl = json.getJSONObject("picture").getJSONObject("data").getString("url");
        }catch(JSONException e) {
        	Log.e(LOG_TAG,"No profile picture found."+e.getMessage()+json);
        }

		try {
        	JSONArray resultsJson = json.getJSONObject("posts").getJSONArray("data");
        	for(int i=0; i<resultsJson.length(); i++) {
        		JSONObject resultJson = resultsJson.getJSONObject(i);
        		FacebookResult facebookResult = FacebookResult.parseJSON(resultJson, getEngineContext().getContext());
        		FacebookUserResult fbUser = (FacebookUserResult) facebookResult.get("facebookUser");
        		fbUser.updateUserImageUrl(profilePicUrl);
        		
        		String type = facebookResult.getString("facebookPostImageType");
        		if(!TYPE_STATUS.equals(type))
        			results.add(facebookResult);
        	}
        }catch(JSONException e) {
        	Log.e(LOG_TAG,"Could not parse JSON!"+e.getMessage()+json);
        }
        Log.i(LOG_TAG,"Output: "+results);
        
		return results;
	}
    
	/**
	 * The multi-query response holds one data entry per subquery with its name and fql_result_set;
	 * photo rows map object_id to src_big, link rows map source_url to url. Names match ignoring
	 * case, and a parse error returns what was collected.
	 */
	private Map<String, String> parseBiggerImageUrlResults(JSONObject json) {
		Map<String, String> updatedImageUrlMap = new HashMap<String, String>();
		
		try{
			JSONArray queryResultsJson =  json.getJSONArray("data");
			for (int i = 0; i < queryResultsJson.length(); i++) {
				JSONObject queryResultJson = queryResultsJson.getJSONObject(i);
				if(queryResultJson.getString("name").equalsIgnoreCase("photo")) {
					JSONArray photoResultsJson =  queryResultJson.getJSONArray("fql_result_set");
					for (int j = 0; j < photoResultsJson.length(); j++) {
						JSONObject photoResultJson = photoResultsJson.getJSONObject(j);
						updatedImageUrlMap.put(photoResultJson.getString("object_id"), photoResultJson.getString("src_big"));
					}
				} else if(queryResultJson.getString("name").equalsIgnoreCase("link")) {
					JSONArray linkResultsJson =  queryResultJson.getJSONArray("fql_result_set");
					for (int j = 0; j < linkResultsJson.length(); j++) {
						JSONObject linkResultJson = linkResultsJson.getJSONObject(j);
						updatedImageUrlMap.put(linkResultJson.getString("source_url"), linkResultJson.getString("url"));
					}
				}
			}
		}catch(JSONException e) {
			Log.e(LOG_TAG,"Could not parse JSON!"+e.getMessage()+json);
		}
		
		return updatedImageUrlMap;
	}

	/**
	 * Falls back to the token cache when no session is active; the result can still be null, which
	 * both callers check.
	 */
	private Session getActiveOrCachedSession () {
		Session s = Session.getActiveSession();
		if (s == null) {
			s = Session.openActiveSessionFromCache(getEngineContext().getContext());
		}
		return s;
	}
	
	public boolean isLoggedIn() {
		Session s = getActiveOrCachedSession();
		// Logged in means a session exists with a non-empty access token; the session's open state
		// is not checked.
		return s != null && !Utils.isStringNullOrEmpty(s.getAccessToken());
	}
	
	public void logout() throws DatabaseException, DiskSpaceException {
		Session s = getActiveOrCachedSession();
		// closeAndClearTokenInformation also clears the cached token, so the cache fallback cannot
		// restore the session afterwards.
		if(s != null && !s.isClosed()) {
			s.closeAndClearTokenInformation();
		}
	}

	@Override
	public BaseResult getItemDetails(ActiveConfiguration activeConfig,
			QueryOptions.DetailsType detailsType, String itemId) throws MediaSourceException 
	{
		// Returns an empty result tagged with the source name; detailsType and itemId are not
		// used.
		FacebookResult m = new FacebookResult(MEDIA_SOURCE_NAME);
		return m;
	}
	
	/**
	 * Queries video posts from the user's home feed, paging back in time
	 * while the response points to an older page.
	 */
	public SocialProviderResultSet querySocialVideo(SocialQueryParams queryParams, 
			SearchManager.IncrementalResultUpdate update) throws MediaSourceException {

		// Keyed by content id so posts seen on earlier pages or in the offset pass are added only
		// once.
		HashMap<String, BaseResult> resultsMap = new HashMap<String, BaseResult>();
    	// Built with the original time objects before the loop replaces the to-time in
    	// queryParams.
    	SocialResultMetadata.ProviderMetadata providerMetadata = new SocialResultMetadata.ProviderMetadata(null, queryParams.getFromTime(), null, queryParams.getToTime());

    	boolean doQuery = true;
    	while(doQuery) {
    		// Only the first call's paging link decides whether to go on: if it holds until=500,
    		// the to-time becomes 500 s and the loop repeats; a link without until, or no link,
    		// ends it.
    		String nextUntilTimeStr = doQuerySocialVideo(resultsMap, update, queryParams, MIN_RESULTS_TO_RETURN_PER_QUERY, 0);
    		doQuerySocialVideo(resultsMap, update, queryParams, MAX_RESULTS_TO_RETURN_PER_QUERY, MIN_RESULTS_TO_RETURN_PER_QUERY);
    		doQuery = isNeedToDoAnotherQuery(queryParams, nextUntilTimeStr);
    	}
    	
    	ArrayList<BaseResult> results = new ArrayList<BaseResult>(resultsMap.values());
    	providerMetadata.setCount(results.size());
    	
    	SocialProviderResultSet socialProviderResultSet = new SocialProviderResultSet(SocialContentQueryOptions.SocialProvider.FACEBOOK, providerMetadata, results);
    	Log.d(LOG_TAG, "FacebookContentWrapper.searchCount(...) found " + results.size() + " results!"); 
		return socialProviderResultSet;
	    
	}

	/**
	 * Converts the paging until value from seconds to a Time and stores it as the new to-time,
	 * changing the caller's queryParams; a non-numeric value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private boolean isNeedToDoAnotherQuery(SocialQueryParams queryParams,String nextUntilTimeStr) {
		boolean doQuery;
		if(nextUntilTimeStr != null) {
    		Time nextUntilTime = new Time();
    		nextUntilTime.set(Long.parseLong(nextUntilTimeStr) * 1000);
    		queryParams.setToTime(nextUntilTime);
    		doQuery = true;
    	} else {
    		doQuery = false;
    	}
		return doQuery;
	}

	/**
	 * Fetches one home-feed page of video posts, skips any with an empty content id or user id or
	 * already in results, enriches only the new ones with avatars and YouTube details, and hands
	 * them to update.updateUI. Returns the until value from the last response's paging link, or
	 * null.
	 */
	private String doQuerySocialVideo(HashMap<String, BaseResult> results, SearchManager.IncrementalResultUpdate update,
			SocialQueryParams queryParams, int numToReturn, int offset) throws MediaSourceException {
		ArrayList<BaseResult> queryResults = new ArrayList<BaseResult>();
		ArrayList<String> userIdList = new ArrayList<String>();
		String nextUntilTime = null;
		RequestBatch batch = new RequestBatch();
		batch.add(buildSocialVideoRequest(queryParams, numToReturn, offset));
		List<Response> responses = batch.executeAndWait();
		for (Response r : responses) {
			// get the search result for querying user's picture.
			JSONObject json = processResponse(r);
			ArrayList<BaseResult> searchResults = parseSocialVideoResults(json);
			for (BaseResult result : searchResults) {
				String contentId = result.getString("contentId");
				String userId = result.getLong("socialUserId").toString();
				if(TextUtils.isEmpty(contentId) 
						|| TextUtils.isEmpty(userId) 
						|| results.containsKey(contentId)) { // filter the duplicated items.				
					Log.d(LOG_TAG, "filter this fb feed id: " + contentId);
					continue;
				} else {
					Log.d(LOG_TAG, "add this fb feed id: " + contentId);
					queryResults.add(result);
					results.put(contentId, result);
					userIdList.add(userId);
				}
			}
			nextUntilTime = parseSocialVideoResultsForNextRequest(json);
			Log.d(LOG_TAG, "nextUntilTime: " + nextUntilTime);
		}
		
		// get profile's user picture for matching fb feed.
		Log.d(LOG_TAG, "getUserAvatarMap");
		// Skips the avatar query when no new posts were found, so
		// buildSocialVideoUserAvatarRequest never gets an empty id list from here.
		Map<String, String> userAvatarMap = userIdList.isEmpty()
				? new HashMap<String, String>() : getUserAvatarMap(userIdList);
		
    	// update result for lack of user picture.
    	for(int index = 0; index < queryResults.size(); index++) {
    		FacebookResult result = (FacebookResult) queryResults.get(index);
    		FacebookUserResult fbUser = (FacebookUserResult) result.get("facebookUser");
    		String userId = fbUser.getLong("socialUserId").toString();
    		// A poster's image is replaced only when the profile query returned a non-empty URL
    		// for that user id.
    		if(!TextUtils.isEmpty(userAvatarMap.get(userId)))
    			fbUser.updateUserImageUrl(userAvatarMap.get(userId));
    	}
    	
    	// update result for YouTube url.
    	Log.d(LOG_TAG, "update result for YouTube url");
    	for(int index = 0; index < queryResults.size(); index++) {
    		FacebookResult result = (FacebookResult) queryResults.get(index);
    		String source = result.getString("socialContentVideoSource");
    		if(YouTube.isYouTubeUrl(source)) {
    			try{
					// Errors are caught per item, so one failed YouTube lookup leaves the rest of
					// the page intact.
					JSONObject videoObject = Psychic.discover(source, getEngineContext().createHttpQueryWrapper());
        			result.updateVideoInfo(videoObject);
    			} catch(Exception e) {
    				e.printStackTrace();
    				Log.e(LOG_TAG,"update video details error");
    			}
    		}
    	}
    	
        if(queryResults!=null && queryResults.size()>0){
        	Log.d(LOG_TAG, "found " + queryResults.size() + " results!"); 
        	// The UI receives only this call's new items, not everything accumulated in results.
        	update.updateUI(queryResults);
        } else {
        	Log.d(LOG_TAG, "found 0 results!");
        }
        
        return nextUntilTime;
	}

	private Request buildSocialVideoRequest(SocialQueryParams queryParams, int limit, int offset) {
		// Both bounds go out as Unix seconds, and toMillis(true) ignores the DST flag; both times
		// must be non-null here, unlike in buildRequest.
		String until = Long.toString(queryParams.getToTime().toMillis(true)/1000L);
		String since = Long.toString(queryParams.getFromTime().toMillis(true)/1000L);
		
		Log.d(LOG_TAG, "since: " + since + " /until: " + until + " /limit: " + limit + " /offset: " + offset);
		
		Bundle bundle = new Bundle();
		
		String postFields = "id,from,description,message,picture,source,type,name,link,object_id,created_time,full_picture,story";
		bundle.putString("fields", postFields);
		bundle.putInt("limit", limit);
		bundle.putString("since", since);
		bundle.putString("until", until);
		
		// offset is sent only when positive, so the first pass starts at the newest post.
		if(offset > 0) {
			bundle.putInt("offset", offset);
		}
		
		return new Request(
			Session.getActiveSession(),
			"me/home", 
			bundle, 
			HttpMethod.GET
		);
	}
	
	/**
	 * Keeps only posts whose parsed type is video; a JSON error returns the videos parsed before
	 * it.
	 */
	private ArrayList<BaseResult> parseSocialVideoResults(JSONObject json) throws DataException {
    	ArrayList<BaseResult> results = new ArrayList<BaseResult>();

		try {
        	JSONArray resultsJson = json.getJSONArray("data");
        	for(int i=0; i<resultsJson.length(); i++) {
        		JSONObject resultJson = resultsJson.getJSONObject(i);
				FacebookResult facebookResult = FacebookResult.parseJSON(resultJson, getEngineContext().getContext());
        		String type = facebookResult.getString("facebookPostImageType");
        		
        		if(TYPE_VIDEO.equals(type))
        		{
        			Log.d(LOG_TAG, "Add fb feed id: " + facebookResult.getString("contentId"));
        			results.add(facebookResult);
        		}
        	}
        }catch(JSONException e) {
        	Log.e(LOG_TAG,"Could not parse JSON!"+e.getMessage()+json);
        }
        
		return results;
	}
	
	/**
	 * Reads the until parameter from paging.next: for ...?limit=20&until=1500&__paging_token=x the
	 * result is 1500, and when until is the last parameter the rest of the string is taken.
	 * Missing paging or next returns null.
	 */
	private String parseSocialVideoResultsForNextRequest(JSONObject json) throws DataException {
		String result = null;

		try {
			// the "next" paging URL carries the "until" value for the older page.
			String next = (String) json.getJSONObject("paging").get("next");
			if (next.contains("until")) {
				int startIndex = next.indexOf("until=");
				int postIndex = next.indexOf("&", startIndex);
				if (postIndex > 0) {
					result = next.substring(startIndex, postIndex).replace("until=", "");
				} else {
					result = next.substring(startIndex).replace("until=", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Maps each user id to a profile image URL through one FQL profile query; throws
	 * NotLoggedInException when no access token is available.
	 */
	public Map<String, String> getUserAvatarMap(ArrayList<String> userIdList) throws MediaSourceException {
		JSONObject searchJSON = querySocialVideoUserAvatar(userIdList);
    	return parseUserAvatarResults(searchJSON);
	}

	private JSONObject querySocialVideoUserAvatar(ArrayList<String> userIdList) throws MediaSourceException {
		if(!isLoggedIn()) {
			throw new NotLoggedInException();
		}
		return requestJSONObject(buildSocialVideoUserAvatarRequest(userIdList));
	}
	
	private Request buildSocialVideoUserAvatarRequest(ArrayList<String> userIdList) {
		Bundle bundle = new Bundle();

		// Ids are joined unquoted, so ids 11 and 22 give WHERE id IN (11, 22).
		String queryFields = "SELECT id, name, url, pic_big FROM profile WHERE id IN (" + TextUtils.join(", ", userIdList) + ")";
		bundle.putString("q", queryFields);
		return new Request(
				Session.getActiveSession(),
				"fql",
				bundle, 
				HttpMethod.GET
				);
	}

	/**
	 * The first row for an id wins and later duplicates are ignored; a parse error returns the
	 * entries read so far.
	 */
	private Map<String, String> parseUserAvatarResults(JSONObject json) throws DataException {
		Map<String, String> avatarMap = new HashMap<String, String>();
    	
		try {
        	JSONArray resultsJson = json.getJSONArray("data");
        	for(int i=0; i<resultsJson.length(); i++) {
        		JSONObject resultJson = resultsJson.getJSONObject(i);
        		FacebookUserResult facebookUserResult = FacebookUserResult.parseJSON(resultJson, getEngineContext().getContext());
        		String userId = facebookUserResult.getLong("socialUserId").toString();
        		String userAvatar = facebookUserResult.getString("socialUserImageUrl");
        		if(!avatarMap.containsKey(userId)) {
        			avatarMap.put(userId, userAvatar);
        		}
        	}
        }catch(JSONException e) {
        	Log.e(LOG_TAG,"Could not parse JSON!"+e.getMessage()+json);
        }
        
		return avatarMap;
	}
}
