/*
 * Pairs one social provider with the list of posts it returned and its metadata. The two-argument
 * constructor starts with an empty ProviderMetadata. setMetadata can replace the metadata later,
 * while the provider and the list reference stay fixed.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialProvider;

import java.util.ArrayList;

/**
 * The posts one provider returned, with their metadata.
 */
public class SocialProviderResultSet {
    private final SocialProvider mProvider;
    private SocialResultMetadata.ProviderMetadata mMetadata;
    private final ArrayList<BaseResult> mResults;

    public SocialProviderResultSet(SocialProvider provider, ArrayList<BaseResult> results) {
        this(provider, new SocialResultMetadata.ProviderMetadata(), results);
    }

    public SocialProviderResultSet(SocialProvider provider, SocialResultMetadata.ProviderMetadata metadata,
            ArrayList<BaseResult> results) {
        mProvider = provider;
        mMetadata = metadata;
        // The list is stored as given, not copied.
        mResults = results;
    }

    public SocialProvider getProvider() {
        return mProvider;
    }

    public SocialResultMetadata.ProviderMetadata getMetadata() {
        return mMetadata;
    }

    public void setMetadata(SocialResultMetadata.ProviderMetadata metadata) {
        mMetadata = metadata;
    }

    public ArrayList<BaseResult> getResults() {
        // Returns the stored list itself, so changes made through it alter this set's results.
        return mResults;
    }
}
