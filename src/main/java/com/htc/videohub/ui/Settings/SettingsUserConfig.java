/*
 * Holds an editable copy of one user configuration for the settings screens: a UserConfigData, a
 * single current provider configuration, the provider count and an on-demand host list. The two
 * getCurrentSettings factories build it from the engine's PeelConfiguration and return null when
 * the user or provider half is missing. createUserConfig and addToBundle pass it between screens
 * through a Bundle under EXTRA_ID, and writeToParcel and the Parcel constructor must keep the same
 * field order. The provider getters delegate to mCurrentProvider, which only
 * getCurrentProviderConfig fills lazily, so they throw NullPointerException while no provider is
 * set.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.FlagSet;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.UserConfigData;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.UserConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A simple data class holding user configuration information.
 *
 * Note that this class is mutable.
 */
public class SettingsUserConfig implements UserConfig, PeelApiConfig, Parcelable
{
   public static final int mFirstPeelRoomId = 1;  // Peel roomID starts from 1

   /**
    * The user data
    */
   private UserConfigData mUserConfigData;

   /**
    * The provider configuration
    */
   private SettingsProviderConfig mCurrentProvider;


   /**
    * The constructors
    */
   SettingsUserConfig()
   {
      // The empty starting state: a blank UserConfigData, no provider, and mOnDemandHostList left
      // null.
      mUserConfigData = new UserConfigData();
      mCurrentProvider = null;

      m_providerConfigurationCount = 0;
   }

   /**
    * Fields that are null in src stay null here. The host list gets a new ArrayList holding the
    * same element objects, so changing list membership on one copy does not affect the other.
    */
   SettingsUserConfig(final SettingsUserConfig src)
   {
      if (null != src.mUserConfigData)
      {
         mUserConfigData = new UserConfigData(src.mUserConfigData);
      }
      if (null != src.mCurrentProvider)
      {
         mCurrentProvider = new SettingsProviderConfig(src.mCurrentProvider);
      }
      m_providerConfigurationCount = src.m_providerConfigurationCount;
      if (null != src.mOnDemandHostList)
      {
         mOnDemandHostList  = new ArrayList<OnDemandHostResultData>(src.mOnDemandHostList);
      }
   }

   /**
    * Only the factories call this; they set the provider count afterwards, so it starts at 0.
    */
   private SettingsUserConfig(final UserConfig userConfiguration, final ProviderConfig providerConfiguration)
   {
      m_providerConfigurationCount = 0;
      // User configuration:
      mUserConfigData = new UserConfigData(userConfiguration);
      // Provider configuration:
      if (null != providerConfiguration)
      {
         final SettingsProviderConfig  provider = new SettingsProviderConfig(providerConfiguration);
         mCurrentProvider = provider;
      }
   }

   /**
    * Uses the engine's default user and provider pair. If the engine has a user configuration but
    * no provider configuration, this returns null rather than a partial object.
    */
   public static SettingsUserConfig getCurrentSettings(final Engine engine)
   {
      final PeelConfiguration  peelConfig             = engine.getPeelConfiguration();
      final UserConfig         userConfiguration      = peelConfig.getUserConfiguration();
      final ProviderConfig     providerConfiguration  = peelConfig.getProviderConfiguration();

      SettingsUserConfig userConfig = null;

      if ((null != userConfiguration) && (null != providerConfiguration))
      {
         // User configuration:
         userConfig = new SettingsUserConfig(userConfiguration, providerConfiguration);
         userConfig.setProviderCount(peelConfig.getProviderConfigurationCount());
      }

      return userConfig;
   }

   /**
    * configId selects the provider configuration, and that provider's getUserConfigurationId leads
    * to its owning user configuration. If either lookup gives null, the result is null.
    */
   public static SettingsUserConfig getCurrentSettings(final Engine engine, final long configId)
   {
      final PeelConfiguration  peelConfig             = engine.getPeelConfiguration();
      final ProviderConfig     providerConfiguration  = peelConfig.getProviderConfiguration(configId);
      SettingsUserConfig       userConfig = null;

      if (null != providerConfiguration)
      {
         final UserConfig userConfiguration = peelConfig.getUserConfiguration(providerConfiguration.getUserConfigurationId());
         if (null != userConfiguration)
         {
            // User configuration:
            userConfig = new SettingsUserConfig(userConfiguration, providerConfiguration);
            userConfig.setProviderCount(peelConfig.getProviderConfigurationCount());
         }
      }

      return userConfig;
   }

   /**
    * Falls back to an empty config when there is no bundle, or when the bundle has no entry under
    * EXTRA_ID, so callers never receive null.
    */
   public static SettingsUserConfig createUserConfig(final Bundle savedInstance)
   {
      SettingsUserConfig ret = null;
      if (savedInstance != null)
      {
         ret = savedInstance.getParcelable(EXTRA_ID);
      }

      if (ret == null)
      {
         ret = new SettingsUserConfig();
      }
      return ret;
   }

   /**
    * createUserConfig reads this entry back; writeToParcel runs when the bundle itself is
    * parcelled.
    */
   public void addToBundle(Bundle savedInstance) {

      savedInstance.putParcelable(EXTRA_ID, this);

   }

   @Override
   public Long getUserConfigurationId() {
       return mUserConfigData.mUserConfigurationId;
   }

   /**
    * Throws NullPointerException when no provider is set; getCurrentProviderConfig creates one
    * first.
    */
   @Override
   public Long getProviderConfigurationId() {
       return mCurrentProvider.getProviderConfigurationId();
   }

   public void setId(long id) {
       mUserConfigData.mUserConfigurationId = id;
   }
   public String getPeelDomain()
   {
      return mUserConfigData.mPeelDomain;
   }

   public void setPeelDomain(String peelDomain)
   {
      mUserConfigData.mPeelDomain = peelDomain;
   }

   public String getLanguage()
   {
      return mUserConfigData.mLanguage;
   }

   public void setLanguage(String language)
   {
      mUserConfigData.mLanguage = language;
   }

   public String getPeelUserId()
   {
      return mUserConfigData.mPeelUserId;
   }

   public void setPeelUserId(String peelUserId)
   {
      mUserConfigData.mPeelUserId = peelUserId;
   }

   public String getPeelSecretKey()
   {
      return mUserConfigData.mPeelSecretKey;
   }

   public void setPeelSecretKey(String peelSecretKey)
   {
      mUserConfigData.mPeelSecretKey = peelSecretKey;
   }

   /**
    * The set is stored by reference, so later changes the caller makes to it show up here.
    */
   public void setOnDemandHostIds(final Set<String> onDemandHostIds)
   {
      mUserConfigData.mOnDemandHostIds = onDemandHostIds;
   }

   public Set<String> getOnDemandHostIds()
   {
      return mUserConfigData.mOnDemandHostIds;
   }

   public void setOnDemandHostList(final ArrayList<OnDemandHostResultData> onDemandHostList)
   {
      mOnDemandHostList = onDemandHostList;
   }

   public ArrayList<OnDemandHostResultData> getOnDemandHostList()
   {
      return mOnDemandHostList;
   }

   public ProviderConfig getProviderConfig()
   {
      // Returns the current provider config
      return getCurrentProviderConfig();
   }

   public SettingsProviderConfig getCurrentProviderConfig()
   {
      // The 'current' provider configuration can be null,
      // in which case a newly created empty one is used

      if (null == mCurrentProvider)
      {
         // The new empty provider becomes current, so the delegating getters further down stop
         // failing after this call.
         mCurrentProvider = new SettingsProviderConfig();
      }
      return mCurrentProvider;
   }

   /**
    * Replaces the provider without merging. A null argument is accepted, and afterwards the
    * delegating getters fail until getCurrentProviderConfig recreates a provider.
    */
   public void addNewProviderConfig(SettingsProviderConfig newConfig)
   {
      // replace current one
      mCurrentProvider = newConfig;
   }

   /**
    * Collections.unmodifiableSet rejects null with NullPointerException, so the wrapped set must
    * exist; readNameValuePairSet can restore a null set.
    */
   public Set<NameValuePair> getFavoriteShows()
   {
      return Collections.unmodifiableSet(mUserConfigData.mFavoriteShows);
   }

   public void setFavoriteShows(final Set<NameValuePair> favoriteShows)
   {
      mUserConfigData.mFavoriteShows = favoriteShows;
   }

   public Set<NameValuePair> getFavoriteMovies()
   {
      return Collections.unmodifiableSet(mUserConfigData.mFavoriteMovies);
   }

   @Override
   public Set<NameValuePair> getFavoriteSportsTeams()
   {
      return Collections.unmodifiableSet(mUserConfigData.mFavoriteSportsTeams);
   }

   public void setFavoriteSportsTeams(final Set<NameValuePair> favoriteSportsTeams)
   {
      mUserConfigData.mFavoriteSportsTeams = favoriteSportsTeams;
   }

   @Override
   public Set<NameValuePair> getFilterSportsLeagues()
   {
      return Collections.unmodifiableSet(mUserConfigData.mFilterSportsLeagues);
   }

   /**
    * Writes the same field that getFilterSportsLeagues returns.
    */
   public void setUnselectedSportsLeagues(final Set<NameValuePair> unselectedSportsLeagues)
   {
      mUserConfigData.mFilterSportsLeagues = unselectedSportsLeagues;
   }

   public Set<NameValuePair> getHiddenShows()
   {
      return Collections.unmodifiableSet(mUserConfigData.mHiddenShows);
   }

   public int getFlags()
   {
      return mUserConfigData.getFlags();
   }

   public boolean getFlag(final int which)
   {
      return mUserConfigData.getFlag(which);
   }

   public void setFlag(final int which, final boolean b)
   {
      mUserConfigData.setFlag(which, b);
   }

   public void setFavoriteMovies(final Set<NameValuePair> favoriteMovies)
   {
      mUserConfigData.mFavoriteMovies = favoriteMovies;
   }

   /**
    * This getter and the following provider getters need mCurrentProvider to be set.
    */
   public String getCountryCode()
   {
      return mCurrentProvider.getCountryCode();
   }

   public String getPostalCode()
   {
      return mCurrentProvider.getPostalCode();
   }

   public String getProviderSelection()
   {
      return mCurrentProvider.getProviderSelection();
   }

   @Override
   public String getMso()
   {
      return mCurrentProvider.getMso();
   }

   @Override
   public String getPeelProviderId()
   {
      return mCurrentProvider.getPeelProviderId();
   }

   @Override
   public int getPeelRoomId()
   {
      return mCurrentProvider.getPeelRoomId();
   }

   /**
    * Filled from PeelConfiguration.getProviderConfigurationCount by the factories and carried
    * through the parcel.
    */
   void setProviderCount(int providerCount)
   {
      m_providerConfigurationCount = providerCount;
   }

   int getProviderCount()
   {
      return m_providerConfigurationCount;
   }

   public boolean isValidPeelConfig()
   {
      // Both the user data and the provider must be valid; a null provider throws instead of
      // returning false.
      return mUserConfigData.isValidPeelConfig() && mCurrentProvider.isValidPeelConfig();
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   /**
    * Written in place of a size to mark a null set; readNameValuePairSet treats any negative size
    * as null.
    */
   private static final int SETTINGS_LIST_UNSET = -1;
   private int m_providerConfigurationCount;

   /**
    * Null-safe copy of the on-demand host ids as a list.
    *
    * @return copy of the ondemand host Ids table
    */
   private List<String> getOnDemandHostIdsListSafely()
   {
      return mUserConfigData.mOnDemandHostIds != null ?
            new ArrayList<String>(mUserConfigData.mOnDemandHostIds) : new ArrayList<String>();
   }

   /**
    * Writes a size followed by each item. For example, a two-element set writes 2, item, item, and
    * a null set writes only -1.
    */
   private static void writeNameValuePairSet(Parcel dest, Set<NameValuePair> set, int flags)
   {
      if (null == set)
      {
         dest.writeInt(SETTINGS_LIST_UNSET);
      }
      else
      {
         dest.writeInt(set.size());
         for (NameValuePair item : set)
         {
            dest.writeParcelable(item, flags);
         }
      }
   }

   private static Set<NameValuePair> readNameValuePairSet(final Parcel in)
   {
      final int setSize = in.readInt();
      final Set<NameValuePair> ret;
      if (setSize < 0)
      {
         ret = null;
      }
      else
      {
         ret = new HashSet<NameValuePair>();
         // Counts down setSize reads; items that are equal collapse into one entry in the HashSet.
         for (int ii = setSize; ii > 0; ii--)
         {
            final NameValuePair item = in.readParcelable(NameValuePair.class.getClassLoader());
            ret.add(item);
         }
      }
      return ret;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      // The order of the writes below must match the reads in the Parcel constructor exactly,
      // because Parcel fields carry no names.
      Log.d(SETTINGS_TAG, "writeToParcel :" + this.toString());

      // writeValue keeps a null Long, and readValue returns it unchanged for the cast.
      dest.writeValue(mUserConfigData.mUserConfigurationId);
      dest.writeString(mUserConfigData.mPeelDomain);
      dest.writeString(mUserConfigData.mLanguage);
      dest.writeString(mUserConfigData.mPeelUserId);
      dest.writeString(mUserConfigData.mPeelSecretKey);
      // Null host ids are written as an empty list, so they come back as an empty set, not null.
      dest.writeStringList(new ArrayList<String>(getOnDemandHostIdsListSafely()));
      dest.writeList(mOnDemandHostList);
      dest.writeParcelable(mCurrentProvider, flags);

      // Only these three sets travel through the parcel. Favorite sports teams and filtered
      // leagues come back as whatever a new UserConfigData holds.
      writeNameValuePairSet(dest, mUserConfigData.mFavoriteShows, flags);
      writeNameValuePairSet(dest, mUserConfigData.mFavoriteMovies, flags);
      writeNameValuePairSet(dest, mUserConfigData.mHiddenShows, flags);
      dest.writeInt(m_providerConfigurationCount);
      // Only the int form of the flags is written; the constructor rebuilds it with new FlagSet.
      dest.writeInt(mUserConfigData.getFlags());
   }

   private SettingsUserConfig(Parcel in)
   {
      mUserConfigData = new UserConfigData();
      mUserConfigData.mUserConfigurationId = (Long)in.readValue(null);
      mUserConfigData.mPeelDomain = in.readString();
      mUserConfigData.mLanguage = in.readString();
      mUserConfigData.mPeelUserId = in.readString();
      mUserConfigData.mPeelSecretKey = in.readString();
      // After a restore this set is never null.
      mUserConfigData.mOnDemandHostIds = new HashSet<String>(in.createStringArrayList());
      mOnDemandHostList = in.readArrayList(OnDemandHostResultData.class.getClassLoader());
      // A null provider written by writeParcelable is read back as null.
      mCurrentProvider = in.readParcelable(SettingsProviderConfig.class.getClassLoader());
      mUserConfigData.mFavoriteShows = readNameValuePairSet(in);
      mUserConfigData.mFavoriteMovies = readNameValuePairSet(in);
      mUserConfigData.mHiddenShows = readNameValuePairSet(in);
      m_providerConfigurationCount = in.readInt();
      mUserConfigData.mFlags = new FlagSet(in.readInt());

      Log.d(SETTINGS_TAG, "SettingsUserConfig readFromParcel :" + this.toString());


   }

   private static String SETTINGS_TAG = "NOOBE";


   /**
    * Parcelable needs this field to rebuild instances; getParcelable in createUserConfig goes
    * through it.
    */
   public static final Parcelable.Creator<SettingsUserConfig> CREATOR = new Creator<SettingsUserConfig>() {

      @Override
      public SettingsUserConfig createFromParcel(Parcel source) {
         return new SettingsUserConfig(source);
      }

      @Override
      public SettingsUserConfig[] newArray(int size) {
         return new SettingsUserConfig[size];
      }
   };

   public String toString()
   {
      return mUserConfigData.toString();
   }


   /**
    * The key is built from this class's package name.
    */
   public static final String EXTRA_ID = SettingsUserConfig.class.getPackage().getName() +
                                      ".USER_CONFIG_EXTRA";

   // The extra on-demand related data to support showing the on demand host list
   private ArrayList<OnDemandHostResultData> mOnDemandHostList;
}
