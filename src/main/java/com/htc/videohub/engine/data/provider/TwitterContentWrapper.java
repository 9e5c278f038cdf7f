package com.htc.videohub.engine.data.provider;

import android.net.Uri;
import android.os.Bundle;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.TwitterUserResult;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NotLoggedInException;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.SocialProviderResultSet;
import com.htc.videohub.engine.search.SocialQueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Twitter media source. Twitter's sign-in (OAuth) and its API servers are a
 * sign-in service that is not rebuilt here: nobody is ever signed in, a sign-in attempt fails
 * with an AuthenticationException, and every call that needs a signed-in user throws
 * NotLoggedInException. The search and social code that calls it runs its "not signed in" paths.
 */
public class TwitterContentWrapper extends JsonContentWrapper implements MediaSource<Void> {

    public static final String MEDIA_SOURCE_NAME = "TwitterMediaSource";

    public TwitterContentWrapper(EngineContext engineContext) {
        super(engineContext);
    }

    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }

    @Override
    public void onRegister(MediaSourceManager mediaSourceManager) {
    }

    /**
     * Twitter takes no part in the keyword search.
     */
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) {
        return null;
    }

    @Override
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) {
        return null;
    }

    public boolean isLoggedIn() {
        return false;
    }

    /**
     * Starts a sign-in; returns the page the user signs in on.
     */
    public String login() throws MediaSourceException {
        throw new AuthenticationException(AuthenticationException.SocialNetwork.Twitter,
                "Twitter sign-in is not available");
    }

    public void continueLogin(Uri loginUri) throws MediaSourceException {
        throw new AuthenticationException(AuthenticationException.SocialNetwork.Twitter,
                "Twitter sign-in is not available");
    }

    public void logout() {
    }

    public TwitterUserResult getCurrentUser() throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public void updateStatus(String message) throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public ArrayList<BaseResult> search(List<String> hashTags, SocialQueryParams queryParams) throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public int getSearchCount(List<String> hashTags, SocialQueryParams queryParams) throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public ArrayList<BaseResult> getUserTimelineById(String userId, SocialQueryParams queryParams) throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public int getUserTimelineByIdCount(String userId, SocialQueryParams queryParams) throws MediaSourceException {
        throw new NotLoggedInException();
    }

    public SocialProviderResultSet querySocialVideo(SocialQueryParams queryParams,
            SearchManager.IncrementalResultUpdate update) throws MediaSourceException {
        throw new NotLoggedInException();
    }
}
