package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.WebViewResult;

/**
 * Receives the result of a web view request.
 */
public interface WebViewHandler extends ErrorHandler {

    /**
     * Called with the web view result when the request succeeds; failures arrive through
     * ErrorHandler.
     */
    public void handleWebView(final WebViewResult result);

}
