package com.htc.videohub.engine.search;

public class ContinuationSocialContentQueryOptions extends QueryOptions {
    public enum QueryDirection {
        /** Only look for new things that were posted after the last action. Results therefore skew to the newest */
        NEWER_POSTS,

        /** Only look for the things that happened BEFORE the last action. Results therefore skew to the oldest */
        OLDER_POSTS,
    };

    private SocialResultMetadata mMetadata;
    private QueryDirection mQueryDirection;

    /**
     * Metadata must be non-null; every method dereferences it.
     */
    public ContinuationSocialContentQueryOptions(SocialResultMetadata metadata, QueryDirection direction) {
        mMetadata = metadata;
        mQueryDirection = direction;
    }

    public boolean hasProvider(SocialContentQueryOptions.SocialProvider provider) {
        return mMetadata.get(provider) != null;
    }

    /**
     * Throws NullPointerException when metadata has no entry for the provider, so check
     * hasProvider first.
     */
    public SocialQueryParams getQueryParams(SocialContentQueryOptions.SocialProvider provider) {
        SocialQueryParams queryParams;

        SocialResultMetadata.ProviderMetadata thisProvider = mMetadata.get(provider);

        // Newer posts page forward from the last "to" position; older posts page back from the
        // "from" position. Page size always comes from the original query options.
        if (mQueryDirection == QueryDirection.NEWER_POSTS)
            queryParams = new SocialQueryParams(mMetadata.getQueryOptions().getMaxResults(), thisProvider.getToId(), thisProvider.getToTime(), null, null);

        else if (mQueryDirection == QueryDirection.OLDER_POSTS)
            queryParams = new SocialQueryParams(mMetadata.getQueryOptions().getMaxResults(), null, null, thisProvider.getFromId(), thisProvider.getFromTime());

        else
            throw new UnsupportedOperationException("Unsupported continuation direction!");

        return queryParams;
    }

    public SocialResultMetadata getMetadata() { return mMetadata; }
}
