/*
 * Extends SocialSearchResultHandler with one more method, so an implementer receives every batch
 * as well as whatever the parent interface delivers.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;

/**
 * A social search handler that also receives each batch of posts as it arrives.
 */
public interface SocialSearchIntermediateResultHandler extends SocialSearchResultHandler {
    void handleIntermediateResults(ArrayList<BaseResult> results);
}
