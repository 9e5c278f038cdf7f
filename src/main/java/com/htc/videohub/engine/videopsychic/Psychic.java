/*
 * Resolves a video page URL into normalized metadata. It first follows redirects to the final URL,
 * then asks each registered VideoService in turn and returns the first non-null result.
 */
package com.htc.videohub.engine.videopsychic;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.web.HttpQueryWrapper;
import com.htc.videohub.engine.web.HttpRequestProperties;

import org.json.JSONObject;

public class Psychic
{
	/**
	 * Tried in array order; only YouTube is registered.
	 */
	public static VideoService[] Providers = new VideoService[] {
		new YouTube(),
		};
	
	public static JSONObject discover(String Url, HttpQueryWrapper httpt) throws MediaSourceException
	{
		JSONObject m = null;
		try {
			
			String longURL = Url;
		
			// follow redirects to get the final URL
			HttpRequestProperties requestProperties = new HttpRequestProperties(null);
			HttpQueryWrapper.HttpResponseResult r = httpt.requestwithproperties(longURL,null,requestProperties);
			if (r != null) {
				Log.d("Psychic", "Redirected froM: " + longURL  + " to " + r.mDestinationURL.toString());
				longURL = r.mDestinationURL.toString();
			}
        
		for(int i=0;i< Providers.length;i++)
		{
			VideoService v = Providers[i];
			m = v.tryUrl(longURL,httpt);
			if (m != null)
			{
				return m;
			}
		}
			
		} catch (MediaSourceException e) {
		}
		// A MediaSourceException from the redirect step or a provider is swallowed, so the result
		// is null both on failure and when no provider matches.
		return m;
	}
	
}
