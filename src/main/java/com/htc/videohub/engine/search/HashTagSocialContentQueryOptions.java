/*
 * Social content query options that also carry a list of hashtags. The list is stored and returned
 * as the same reference.
 */
package com.htc.videohub.engine.search;

import java.util.List;

public class HashTagSocialContentQueryOptions extends SocialContentQueryOptions {
    private List<String> mHashTags;

    public List<String> getHashTags() { return mHashTags; }
    public void setHashTags(List<String> hashTags) { mHashTags = hashTags; }

}
