/*
 * Wraps one URL, taken from a URLBuilder, as a single entry under WEBVIEW_URL with the media
 * source fixed to "Peel".
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.InternalException;

public class WebViewResult extends BaseResult {
    public static final String WEBVIEW_URL = "webviewURL";

	public enum WebViewSource
	{
		Dashboard,
		ShowDetails,
		MovieDetails

	}
	
	public WebViewResult(String mediaSource) {
		super(mediaSource);
	}
	
	static public WebViewResult parse(URLBuilder url)
		throws InternalException
	{
		WebViewResult results = new WebViewResult("Peel"); 
		// An InternalException raised while building the URL propagates to the caller, and no
		// result is returned.
		results.add(WEBVIEW_URL, url.getURL());
		return results;
	}
	
}
