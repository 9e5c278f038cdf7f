/*
 * Callback that receives a social search's metadata, its content items and any per-source errors,
 * alongside the inherited error handling.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.List;

public interface SocialSearchResultHandler extends ErrorHandler {
    void handleResults(SocialResultMetadata metadata, List<BaseResult> socialContent, List<MediaSourceException> errors);
}
