/*
 * Holds one user's configuration in public mutable fields and exposes it through the UserConfig
 * interface. The copy constructor, which makeDeepCopy reuses, takes every value from any
 * UserConfig, placing each set into a new HashSet and the flags into a new FlagSet. The set
 * getters return read-only views over the live sets, so callers can see later changes made through
 * the fields but cannot change the sets through the views. Flag reads and writes go through the
 * FlagSet.
 */
package com.htc.videohub.engine;

import android.text.TextUtils;

import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.UserConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UserConfigData implements UserConfig {
    /**
     * A new instance leaves the scalar fields null, while both constructors make every set
     * non-null.
     */
    public Long mUserConfigurationId = null;
    public String mPeelDomain = null;
    public String mLanguage = null;
    public String mPeelUserId = null;
    public String mPeelSecretKey = null;
    public Set<String> mOnDemandHostIds = null;
    public Set<NameValuePair> mFavoriteShows = null;
    public Set<NameValuePair> mFavoriteMovies = null;
    public Set<NameValuePair> mFavoriteSportsTeams = null;
    public Set<NameValuePair> mFilterSportsLeagues = null;
    public Set<NameValuePair> mHiddenShows = null;
    public FlagSet mFlags = new FlagSet();

    public UserConfigData() {
        mOnDemandHostIds = new HashSet<>();
        mFavoriteShows = new HashSet<>();
        mFavoriteMovies = new HashSet<>();
        mFavoriteSportsTeams = new HashSet<>();
        mHiddenShows = new HashSet<>();
        mFilterSportsLeagues = new HashSet<>();
    }

    /**
     * Each source set is copied into a new HashSet. This throws if any of the source's set getters
     * returns null, and the elements themselves are shared with the source.
     */
    public UserConfigData(UserConfig userConfig) {
        mUserConfigurationId = userConfig.getUserConfigurationId();
        mPeelDomain = userConfig.getPeelDomain();
        mLanguage = userConfig.getLanguage();
        mPeelUserId = userConfig.getPeelUserId();
        mPeelSecretKey = userConfig.getPeelSecretKey();
        mOnDemandHostIds = new HashSet<>(userConfig.getOnDemandHostIds());
        mFavoriteShows = new HashSet<>(userConfig.getFavoriteShows());
        mFavoriteMovies = new HashSet<>(userConfig.getFavoriteMovies());
        mFavoriteSportsTeams = new HashSet<>(userConfig.getFavoriteSportsTeams());
        mHiddenShows = new HashSet<>(userConfig.getHiddenShows());
        mFilterSportsLeagues = new HashSet<>(userConfig.getFilterSportsLeagues());
        mFlags = new FlagSet(userConfig.getFlags());
    }

    /**
     * Only the sets and the flag holder are new objects; strings and set elements are shared with
     * this instance.
     */
    public UserConfigData makeDeepCopy() {
        // Small hack to make use of the copy constructor.
        return new UserConfigData(this);
    }


    @Override
    public Long getUserConfigurationId() {
        return mUserConfigurationId;
    }

    @Override
    public String getPeelDomain() {
        return mPeelDomain;
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public String getPeelUserId() {
        return mPeelUserId;
    }

    @Override
    public String getPeelSecretKey() {
        return mPeelSecretKey;
    }

    @Override
    public Set<String> getOnDemandHostIds() {
        // Wraps the live field rather than a snapshot, so a later change to mOnDemandHostIds shows
        // through the returned set.
        return Collections.unmodifiableSet(mOnDemandHostIds);
    }

    @Override
    public Set<NameValuePair> getFavoriteShows() {
        return Collections.unmodifiableSet(mFavoriteShows);
    }

    @Override
    public Set<NameValuePair> getFavoriteMovies() {
        return Collections.unmodifiableSet(mFavoriteMovies);
    }

    @Override
    public Set<NameValuePair> getFavoriteSportsTeams() {
        return Collections.unmodifiableSet(mFavoriteSportsTeams);
    }

    @Override
    public Set<NameValuePair> getHiddenShows() {
        return Collections.unmodifiableSet(mHiddenShows);
    }

    @Override
    public Set<NameValuePair> getFilterSportsLeagues() {
        return Collections.unmodifiableSet(mFilterSportsLeagues);
    }

    @Override
    public int getFlags() {
        return mFlags.getAllFlags();
    }

    @Override
    public boolean getFlag(int flag) {
        return mFlags.testFlags(flag);
    }

    @Override
    public void setFlag(int flag, boolean value) {
        mFlags.setFlags(flag, value);
    }

    /**
     * Requires the user id, domain and secret key all to be non-null and non-empty; the language
     * and configuration id are not checked.
     */
    @Override
    public boolean isValidPeelConfig() {
        return  (!TextUtils.isEmpty(mPeelUserId)) &&
                (!TextUtils.isEmpty(mPeelDomain)) &&
                (!TextUtils.isEmpty(mPeelSecretKey));
    }

    @Override
    public String toString() {
        // The secret key is printed only as "SecretKeySet" or "null", never its value, and a null
        // configuration id prints as "null".
        return String.format("mUserConfigurationId=%d, mPeelDomain='%s', mLanguage='%s', mPeelUserId='%s', " +
                        "mPeelSecretKey='%s' Flags=%d",
                getUserConfigurationId(), getPeelDomain(),
                getLanguage(), getPeelUserId(),
                getPeelSecretKey() == null ? "null" : "SecretKeySet",
                getFlags()
                );
    }

}
