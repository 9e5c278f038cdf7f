/*
 * Base for video providers. Subclasses fill the public pattern and endpoint fields in their
 * constructors, and tryUrl uses them to match a URL, pull its id, fetch native metadata and hand
 * it to the subclass's normalizeNativeMeta.
 */
package com.htc.videohub.engine.videopsychic;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class VideoService
{

	public String name;
	public String urlPattern;
	public String idExtractorPattern;
	public int idExtractorPart;
	public String dataEndpointURLBeforeId;
	public String dataEndpointURLAfterId;
	
	/**
	 * Requests the metadata from the service and returns it in a nice standard normalized format,
	 * or null if the url doesn't match this service's pattern.
	 * 
	 * @throws MediaSourceException 
	 */
	public JSONObject tryUrl(String url, HttpQueryWrapper httpSSL) throws MediaSourceException
	{
		
		JSONObject m = null;
		// String.matches requires urlPattern to match the whole URL, unlike extractId, which uses
		// find on a substring.
		if (url.matches(urlPattern))
		{
				String id = extractId(url);
				JSONObject md = normalizeNativeMeta(fetchMeta(id, httpSSL));
				m = md;
		}
		return m;
	}
	
	public String extractId(String url) {
		String id = null;
		Matcher m;
		// Compiled case-insensitively on every call. idExtractorPart picks the capture group, and
		// no match yields a null id.
		Pattern idExtractor = Pattern.compile(idExtractorPattern,Pattern.CASE_INSENSITIVE);
		m = idExtractor.matcher(url);
		if (m.find())
		{
			id = m.group(idExtractorPart);
		}
		return id;
	}
	
	protected JSONObject fetchMeta(String id, HttpQueryWrapper httpSSL) throws MediaSourceException
	{
		String request = dataEndpointURLBeforeId + id + dataEndpointURLAfterId;

		JSONObject vidResult = httpSSL.requestJSONObject(request, HttpCacheOptions.ShortCachedQuery);
        
        return vidResult;
    }
	
	protected abstract JSONObject normalizeNativeMeta(JSONObject sourceMD) throws MediaSourceException;

}
