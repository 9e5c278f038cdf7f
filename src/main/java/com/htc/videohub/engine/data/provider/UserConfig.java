/*
 * Read and write access to a user's stored settings: ids, language, domain, user id and secret
 * key, on-demand host ids, a flag bit word, and favourite and hidden items as name/value sets.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.data.NameValuePair;

import java.util.Set;

public interface UserConfig {

    public static final long InvalidUserConfigurationIdValue = -1;

    /**
     * Bit mask for getFlag and setFlag, tested against the getFlags word.
     */
    public static final int Flag_UserHasViewedOnDemandHosts = 0x1;

    boolean isValidPeelConfig();
    int getFlags();
    boolean getFlag(int mask);
    Long getUserConfigurationId();
    String getLanguage();
    String getPeelDomain();
    String getPeelUserId();
    String getPeelSecretKey();
    Set<String> getOnDemandHostIds();
    void setFlag(int mask, boolean isSet);
    Set<NameValuePair> getFavoriteMovies();
    Set<NameValuePair> getFavoriteShows();
    Set<NameValuePair> getFavoriteSportsTeams();
    Set<NameValuePair> getFilterSportsLeagues();
    Set<NameValuePair> getHiddenShows();
}
