package com.htc.videohub.engine.data;

/**
 * A pseudo-result used as a placeholder in result lists, standing in for further results that
 * can be requested.
 */

public class SeeMoreResult extends BaseResult
{
    /**
     * Marks this placeholder as coming from no real media source.
     */
    public static final String MEDIA_SOURCE_NAME = "Dummy";

    public SeeMoreResult()
    {
        super(MEDIA_SOURCE_NAME);
    }
}
