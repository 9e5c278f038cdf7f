/*
 * Facebook video provider. The constructor configures the URL match, id extraction and Graph
 * endpoint that VideoService uses. fetchMeta builds the Graph URL with an optional access token,
 * and normalizeNativeMeta maps the Graph response into the shared normalized JSON layout. JSON and
 * request failures surface as DataException.
 */
package com.htc.videohub.engine.videopsychic;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook extends VideoService
{

	public Facebook()
	{
		
		name = "Facebook";		

		urlPattern = "http.*//.*facebook.com.*";
		// Group 0 is the whole match, which is the first run of digits anywhere in the URL, so
		// .../video.php?v=12345 gives the id 12345.
		idExtractorPattern = "(\\d+)";
		idExtractorPart = 0;
		dataEndpointURLBeforeId = "https://graph.facebook.com/";
		dataEndpointURLAfterId = "?access_token=";
	}

	public JSONObject normalizeNativeMeta(JSONObject nativeMD) throws MediaSourceException {
		try
		{
			JSONObject normalizedMD = new JSONObject();
			JSONObject  source =  new JSONObject();
			JSONObject  http =  new JSONObject();
			http.put("mpeg4", nativeMD.get("source"));
			source.put("http",http);
			normalizedMD.put("canonical_provider_url", "http://www.facebook.com/photo.php?v="+nativeMD.get("id"));
			normalizedMD.put("description", nativeMD.get("description"));
			// JSONObject.get throws when embed_html is missing, so embed_allowed is true exactly
			// when the key exists.
			try {
				nativeMD.get("embed_html");
				normalizedMD.put("embed_allowed", true);
			} catch (JSONException e) {
				normalizedMD.put("embed_allowed", false);
			}
			normalizedMD.put("name", nativeMD.get("name"));
			normalizedMD.put("native_id", nativeMD.get("id").toString());
			normalizedMD.put("provider", "Facebook");
			// source and stream share one object of the form http → mpeg4 → the native source
			// value.
			normalizedMD.put("source", source);
			normalizedMD.put("stream", source);
			normalizedMD.put("thumbnail", nativeMD.get("picture"));
			normalizedMD.put("uploader", nativeMD.getJSONObject("from").get("name"));

			return normalizedMD;
		}
		catch (JSONException e)
		{
		    e.printStackTrace();
		    String warning = getClass().getSimpleName() + "normalizeNativeMeta";
		    throw new DataException(warning, e);
		}
	}

	protected JSONObject fetchMeta(String id, HashMap<String, String> options, HttpQueryWrapper httpQuery) throws MediaSourceException {
		try {
			String url = dataEndpointURLBeforeId + id + dataEndpointURLAfterId;
			if (options.get("fbToken") != null) // request with auth token
				url += options.get("fbToken");
			
			return httpQuery.requestJSONObject(url, HttpCacheOptions.ShortCachedQuery);
		} catch (Exception e) {
			throw new DataException();
		}
    }
}
