/*
 * Vimeo video provider. It configures VideoService to accept vimeo.com URLs, takes the numeric id
 * from the end of the URL, fetches the v2 JSON endpoint and maps its fields into the normalized
 * metadata layout. Any missing field ends in a DataException.
 */
package com.htc.videohub.engine.videopsychic;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.CacheErrorControlArray;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class Vimeo extends VideoService
{

	public Vimeo()
	{
		name = "Vimeo";
		urlPattern = "^http.*vimeo\\.com.*";
		idExtractorPattern = "(\\d+)$";
		idExtractorPart = 1;
		dataEndpointURLBeforeId = "http://vimeo.com/api/v2/video/";
		dataEndpointURLAfterId = ".json";

	}

	public JSONObject normalizeNativeMeta(JSONObject nativeMD) throws MediaSourceException {
		try
		{
			JSONObject normalizedMD = new JSONObject();
			normalizedMD.put("canonical_provider_url", nativeMD.get("url"));
			normalizedMD.put("description", nativeMD.get("description"));
			normalizedMD.put("duration", nativeMD.get("duration"));
			// True only when embed_privacy equals anywhere; a missing key throws and ends in
			// DataException.
			normalizedMD.put("embed_allowed", "anywhere".equals(nativeMD.get("embed_privacy")));
			normalizedMD.put("name", nativeMD.get("title"));
			normalizedMD.put("native_id", nativeMD.get("id").toString());
			normalizedMD.put("provider", "Vimeo");
			normalizedMD.put("thumbnail", nativeMD.get("thumbnail_large"));
			normalizedMD.put("uploader", nativeMD.get("user_name"));
			return normalizedMD;
		}
		catch (JSONException e)
		{
		    e.printStackTrace();
		    String warning = getClass().getSimpleName() + "normalizeNativeMeta";
		    throw new DataException(warning, e);
		}
	}

	protected JSONObject fetchMeta(String id, HttpQueryWrapper httpQuery) throws MediaSourceException
	{
		String url = dataEndpointURLBeforeId + id + dataEndpointURLAfterId;
		URLBuilder requestedUrl = new URLBuilder(url);

		CacheErrorControlArray vidResults = new CacheErrorControlArray(httpQuery,
		                                                               HttpCacheOptions.ShortCachedQuery,
		                                                               requestedUrl);
		// The response is read through CacheErrorControlArray, and only its first item is returned
		// as the native metadata.
		return vidResults.getArrayItem(0);
    }

}
