package com.htc.videohub.engine.data.provider;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;

import com.htc.videohub.engine.ConfigurationUrls;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.PluginVideoResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MediaSource implementation for ESPN content.
 */
public class EspnMediaSource implements MediaSource<ConfigurationUrls>, MediaSource.UriDetailsSupplier {
	public static final String LOG_TAG = EspnMediaSource.class.getSimpleName();
	public static final String MEDIA_SOURCE_NAME = "ESPN";
	public static final PeelTracker.PeelEvent PAGE_VIEWED = PeelTracker.PeelEvent.ESPNHighlightsViewed;
	public static final PeelTracker.PeelEvent VIDEO_CLICKED = PeelTracker.PeelEvent.ESPNVideoClicked;
	
	/*
	 * ESPN API key sent with every request.
	 */
	private static final String API_KEY = "YOUR_ESPN_API_KEY";
	private static final String DEFAULT_LANGUAGE_CODE = "en";
	// Maximum number of results per individual query
	private static final int DEFAULT_MAX_RESULTS_PER_QUERY = 50;
	// Maximum total number of results returned
	private static final int DEFAULT_MAX_RESULTS_TO_RETURN = 100;
	
	private static final String URI_PARAM_LANGUAGE_CODE = "lang";
	public static final String PLUGIN_URI = "videocenter://ESPN/";
	public static final String QUERY_NAME_CLIPS = "clips";
	public static final String QUERY_ARGUMENT_CHANNELS = "channels";
	/**
	 * A channel slot holding this value is skipped, so callers can pass fixed-size arrays with
	 * unused slots.
	 */
	public static final int QUERY_VALUE_NO_CHANNEL = -1;
	public static final String QUERY_ARGUMENT_MAX_RESULTS = "maxResults";
	public static final String QUERY_ARGUMENT_LANGUAGE_CODE = "languageCode";
    private final EngineContext mEngineContext;
	
    // ESPN API results are cached for 30 minutes
    private static final Long mHttpCacheTimeoutMs = 30 * 60 * 1000L; 
    private static final HttpCacheOptions mHttpCacheOptions = new HttpCacheOptions(true, true, mHttpCacheTimeoutMs);
    
    public EspnMediaSource(EngineContext engineContext) {
        mEngineContext = engineContext;
    }
    
    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }
    
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions queryOptions)
                throws MediaSourceException {
    	/*
    	 * Search is not supported by this media source; this routine simply
    	 * returns null.
    	 */
    	return null;
    }
    
    @Override
    public void onRegister(MediaSourceManager mediaSourceManager) {
        Uri pluginUri = Uri.parse(PLUGIN_URI);

        mediaSourceManager.registerPluginDetailsSupplier(pluginUri, this);
    }

    private URLBuilder getApiURL() throws InternalException {
        final ConfigurationUrls configuration = mEngineContext.getConfigurationUrls();
        return new URLBuilder(configuration.getEspnUri().toString());
    }

    private URLBuilder createDetailsUrl(Uri itemUri, String languageCode)throws InternalException {
	    // The clip id is the last path segment of a URI built by createVideoUriString, for example
	    // PLUGIN_URI + "123?lang=en" gives "123".
	    String clipId = itemUri.getLastPathSegment();
	    URLBuilder url = getApiURL();
	    url.appendApi("v1/video/clips/" + clipId);
	    url.addGet("apiKey", API_KEY);
	    url.addGet(URI_PARAM_LANGUAGE_CODE, languageCode);
        return url;
    }

    private URLBuilder createQueryUrl(int channel, int maxResults, String languageCode)throws InternalException {
	    URLBuilder url = getApiURL();
	    url.appendApi("v1/video/channels/" + channel + "/clips");
	    url.addGet("apiKey", API_KEY);
	    url.addGet("limit", String.valueOf(maxResults));
	    url.addGet(URI_PARAM_LANGUAGE_CODE, languageCode);
        return url;	    
    }

    @Override
	public BaseResult getItemDetails(Uri itemUri) throws MediaSourceException {
	    // Parse input data and construct URL
        String languageCode = itemUri.getQueryParameter(URI_PARAM_LANGUAGE_CODE);
        URLBuilder url = createDetailsUrl(itemUri, languageCode);
	    
        // Make GET request and get JSON result
        HttpQueryWrapper queryWrapper = mEngineContext.getHttpQueryWrapper();
        
        JSONObject json = queryWrapper.requestJSONObject(url, mHttpCacheOptions);

        // Parse the JSON data to build the result
        ArrayList<PluginVideoResult> results = parseResults(json, languageCode);
        // Items culled by time restriction or that fail to parse give an empty list, reported as a
        // data error rather than a null result.
        if (results.size() < 1) {
			throw new DataException("Failed to get ESPN item details for " + itemUri);
		}

        return results.get(0);
    }
	
	@Override
	public PeelTracker.PeelEvent getDetailsViewedEventId() {
		return PeelTracker.PeelEvent.ESPNDetailsViewed;
	}

    @Override
    public ArrayList<BaseResult> query(String queryName, Bundle queryOptions) throws MediaSourceException {
        int channels[];
    	int maxResults;
    	String languageCode;
    	
        if (queryName.equals(QUERY_NAME_CLIPS)) {
            HttpQueryWrapper queryWrapper = mEngineContext.getHttpQueryWrapper();
            
            if (queryOptions == null) {
    			throw new InternalException("No query options for ESPN query.");
            }
            
            channels = queryOptions.getIntArray(QUERY_ARGUMENT_CHANNELS);
            // A non-empty array whose entries are all QUERY_VALUE_NO_CHANNEL passes this check and
            // yields an empty result.
            if (channels == null || channels.length == 0) {
    			throw new InternalException("Invalid channels argument for ESPN query.");
            }
            
            languageCode = queryOptions.getString(QUERY_ARGUMENT_LANGUAGE_CODE,
                                                  DEFAULT_LANGUAGE_CODE);

            ArrayList<PluginVideoResult> results = new ArrayList<PluginVideoResult>();            
            
            for (int channel : channels) {

                // Skip unavailable channels
                if (channel == QUERY_VALUE_NO_CHANNEL) {
                	continue;
                }
                
                // Construct URL and request list of clips for specified channel
                URLBuilder url = createQueryUrl(channel, DEFAULT_MAX_RESULTS_PER_QUERY, languageCode);
                // Each channel is a separate request; a failure on one throws and discards results
                // gathered from earlier channels.
                JSONObject json = queryWrapper.requestJSONObject(url, mHttpCacheOptions);
                
                // Parse the JSON data and append the results
                results.addAll(parseResults(json, languageCode));
            }
            
            /* Remove duplicate items and sort by most-recently-added. */
        	postProcessResults(results);
        	
        	// Truncate results to a reasonable length
        	maxResults = queryOptions.getInt(QUERY_ARGUMENT_MAX_RESULTS,
        	                                 DEFAULT_MAX_RESULTS_TO_RETURN);
        	// Truncation happens after dedupe and sort so the newest unique clips are the ones
        	// kept.
        	Utils.truncateResults(results, maxResults);
        	
        	// Copy into a list of BaseResult
        	return new ArrayList<BaseResult>(results);
        } else {
        	// Query names other than QUERY_NAME_CLIPS give null, not an empty list.
        	return null;
        }
    }

    /**
     * Remove duplicate results.  Two result items are considered equal when
     * they have the same URI.
     * 
     * @param results
     */
    private static void removeDuplicates(ArrayList<PluginVideoResult> results) {
		Map<String, PluginVideoResult> uniqueResults = new HashMap<String, PluginVideoResult>();
		
		for (PluginVideoResult result: results) {
	    	// Keyed by the plugin URI, which includes the language, so the same clip in two
	    	// languages stays twice; the last item with a key wins.
	    	uniqueResults.put(result.getVideoID(), result);
		}
		
		results.clear();
		// HashMap order is arbitrary, so the result must be sorted afterwards.
		results.addAll(uniqueResults.values());
    }
    
    /**
     * Perform some general post-processing transformations on the results.
     * 
     * 1 - Remove duplicates (based on URI)
     * 2 - Sort by descending publish date
     * 
     * @param results
     */
    private static void postProcessResults(ArrayList<PluginVideoResult> results) {
    	removeDuplicates(results);
    	Collections.sort(results, new TimeComparator());
    }  
    
    private static String getImageUrl(JSONObject video) throws JSONException {
    	return video.getJSONObject("posterImages").getJSONObject("default").getString("href");
    }
    
    private static String getVideoUrl(JSONObject video) throws JSONException {
    	return video.getJSONObject("links").getJSONObject("web").getString("href");
    }
    
    private static Time getJSONTime(JSONObject object, String propertyName) throws JSONException {
    	String timeString = object.getString(propertyName);
    	Time time = new Time();
    	// A timestamp that is not RFC 3339 gives null, which the callers treat as no restriction.
    	if (!time.parse3339(timeString)) {
    		time = null;
    	}
    	return time;
    }
    
	private static boolean checkEmbargoRestriction(JSONObject timeRestrictions, Time currentTimeUTC) {
		try {
			Time embargoDate = getJSONTime(timeRestrictions, "embargoDate");
			if (embargoDate != null) {
				// Make sure current time is after the embargo date
				return currentTimeUTC.after(embargoDate);
			}
		} catch (JSONException e) {
			// The absence of an embargoDate is allowed.
		}
		return true;
	}
    
	private static boolean checkExpirationRestriction(JSONObject timeRestrictions, Time currentTimeUTC) {
		try {
			Time expirationDate = getJSONTime(timeRestrictions, "expirationDate");
			if (expirationDate != null) {
				// Make sure current time is before the expiration date
				return currentTimeUTC.before(expirationDate);
			}
		} catch (JSONException e) {
			// The absence of an expirationDate is allowed.
		}
		return true;
	}
    
    /**
     * Examine the timeRestrictions section of the video JSON object to see if
     * we should filter this video out based on the date restrictions.
     * 
     * We only check the embargoDate and expirationDate properties.
     * 
     * @param video
     * @return
     */
    private static boolean meetsTimeRestrictions(JSONObject video, Time currentTimeUTC) {
    	try {
    		// Retrieve timeRestrictions, if available
    		JSONObject timeRestrictions = video.getJSONObject("timeRestrictions");
    		
    		// The video is only valid if both of these restrictions pass
    		return checkEmbargoRestriction(timeRestrictions, currentTimeUTC) &&
    		       checkExpirationRestriction(timeRestrictions, currentTimeUTC);
    	} catch (JSONException e) {
    		// The absence of timeRestrictions is allowed.
    		return true;
    	}
    }
    
    private static String createVideoUriString(String id, String languageCode) {
    	return PLUGIN_URI + id + "?" + URI_PARAM_LANGUAGE_CODE + "=" + languageCode;
    }
    
	private static ArrayList<PluginVideoResult> parseResults(JSONObject json, String languageCode) {
		ArrayList<PluginVideoResult> results = new ArrayList<PluginVideoResult>();
		
    	// Current time used when enforcing date range restrictions.
    	Time currentTimeUTC = TimeUtil.getCurrentTimeUTC();

		try {
			JSONArray videos = json.getJSONArray("videos");
			
			for (int i = 0; i < videos.length(); i++) {
				try {
				    // Convert the video item from JSON to a PluginVideoResult
					JSONObject video = videos.getJSONObject(i);
					
			    	// Skip videos that don't meet the time restrictions
			    	if (!meetsTimeRestrictions(video, currentTimeUTC)) {
			    		// Reading the id here can throw, which the per-item catch turns into a
			    		// skipped item.
			    		String id = video.getString("id");
			    		Log.d(LOG_TAG, "Culling " + id + " due to date restrictions.");
			    		continue;
			    	}
				    
					/*
					 * These fields can throw JSONExceptions which will cause us
					 * to skip parsing this item.
					 */
		            String id = video.getString("id");
		            String title = video.getString("headline");
		            String imageUrl = getImageUrl(video);
     		            
		            
		            String description = video.getString("description");
		            long durationSeconds = video.getLong("duration");
		            String videoUrl = getVideoUrl(video);
		            String dateString = video.getString("lastModified");
			        // The publish date is taken from lastModified; an unparseable value throws and
			        // the item is skipped.
			        DateTimeFormatter dateParser = ISODateTimeFormat.dateTimeParser();
			        DateTime date = dateParser.parseDateTime(dateString);
		            long dateEpochMillis = date.getMillis();
		            // Seconds to milliseconds, for example 90 s gives 90,000 ms.
		            long durationMilliseconds = durationSeconds * 1000L;
	
		            /*
		             * Convert the current item into the media item.
		             */
		            PluginVideoResult result = new PluginVideoResult(MEDIA_SOURCE_NAME);
		            result.setVideoID(createVideoUriString(id, languageCode));
		            result.setVideoTitle(title);
		            result.setVideoImageUrl(imageUrl);
		            result.setVideoDescription(description);
		            result.setVideoDuration(durationMilliseconds);
		            result.setVideoLink(videoUrl);
		            result.setVideoDateAdded(dateEpochMillis);
		            
		            results.add(result);
		            
				} catch (Exception e) {
					// skip this item and continue with the others
				}
			}
		} catch (JSONException e) {
			// Ignore it -- the "videos" array is missing.
		}
		return results;
	}
	
	/**
	 * Sort the feed items based on the localVideoDateAdded property (most recent
	 * first).
	 */
	private static class TimeComparator implements Comparator<PluginVideoResult> {
		@Override
		public int compare(PluginVideoResult item1, PluginVideoResult item2) {
     		Time time1 = item1.getTime("localVideoDateAdded");
     		Time time2 = item2.getTime("localVideoDateAdded");
     		// Items without a time sort before items with a time.
     		if (time1 == null) {
     			// Items without a time come first; the rest are newest first because time2 is
     			// compared against time1.
     			return time2 == null ? 0 : -1;
     		}
     		// If only time2 is null, item2 sorts first.
     		if (time2 == null) {
     			return 1;
     		}
     		return Time.compare(time2, time1);
     	}
	}
}
