/*
 * Callback given the sign-in page URL when a web sign-in starts.
 */
package com.htc.videohub.engine.search;

/**
 * Handler for the start of a web sign-in: receives the page the user signs in on.
 */
public interface OAuthAuthenticateHandler extends ErrorHandler {
    void handleAuthenticate(String authUrl);
}
