package com.htc.videohub.engine;

import android.net.Uri;

/**
 * Supplies the service endpoints and refresh settings the engine uses, so they can vary by
 * configuration.
 */
public interface ConfigurationUrls {
    /**
     * @return the URL for adding a user in a country not served by Peel
     */
    Uri getNonPeelCountryAddUserUri();

    /**
     * @return The URL for pulling the ESPN SportsSearch results.
     */
    Uri getEspnUri();

    /**
     * Returns a Uri that is used to fetch social (twitter and facebook) data
     * @return the uri for social service (getSocialItems).
     */
    Uri getSocialUri();

    /**
     * Returns a Uri that is used to fetch data for the facebook icon and game lineup
     * @return the uri for the facebook icon.
     */
    Uri getFacebookUri();

    /**
     * Returns a Uri that is used to fetch data for the twitter icon and game lineup
     * @return the uri for the twitter icon.
     */
    Uri getTwitterUri();

    /**
     * Used for peel call to get the list of countries
     * @return The URL for getting the Peel countries
     */
    Uri getPeelCountriesUri();

    /**
     * Used for peel call to get peel usage stats
     * @return The URL for getting peel usage stats
     */
    Uri getPeelTrackingUri();

    /**
     * @return the time to cache sports results before reloading
     */
    long getSportsRefreshTime();

    /**
     * Used to query for sports related airings
     * @return The URL for a list of sports game information
     */
    Uri getSportsUri();

    /**
     * getPeelAdsUri returns the URI for a Peel service to return a list of short term ads
     * @return The URL to Peel service
     */
    Uri getPeelAdsUri();
}
