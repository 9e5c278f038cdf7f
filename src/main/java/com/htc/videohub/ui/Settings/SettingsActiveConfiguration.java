/*
 * Adapts a SettingsUserConfig to the ActiveConfiguration interface. User-level values come
 * straight from the user config, while provider-level values go through its getProviderConfig on
 * every call, so they follow whatever provider config it currently returns. One ChannelManager is
 * created in the constructor and given this object as its configuration.
 */
package com.htc.videohub.ui.Settings;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.UserConfig;

/**
 * An implementation of ActiveConfiguration which works specifically with the settings codepath
 */
public class SettingsActiveConfiguration implements ActiveConfiguration
{
    private final SettingsUserConfig mSettingsUserConfig;
    private final ChannelManager mChannelManager;

    /*package*/ SettingsActiveConfiguration(Engine engine, SettingsUserConfig settingsUserConfig)
    {
        mSettingsUserConfig = settingsUserConfig;
        // mSettingsUserConfig is assigned first, so it is already set when this object is handed
        // to ChannelManager.
        mChannelManager = new ChannelManager(engine, this);
    }

    @Override
    public UserConfig getUserConfiguration()
    {
        // This is a cast, not a conversion, so the object must be a UserConfig at run time or a
        // ClassCastException is thrown.
        return (UserConfig) mSettingsUserConfig;
    }

    @Override
    public ProviderConfig getProviderConfiguration()
    {
        return mSettingsUserConfig.getProviderConfig();
    }

    @Override
    public ChannelManager getChannelManager()
    {
        assert (mChannelManager != null);  // This is set through the constructor, but...
        return mChannelManager;
    }

    @Override
    public Long getUserConfigurationId()
    {
        return mSettingsUserConfig.getUserConfigurationId();
    }

    @Override
    public Long getProviderConfigurationId()
    {
        // This getter and the other provider-level getters call getProviderConfig anew each time,
        // so a null provider config makes them throw NullPointerException.
        return mSettingsUserConfig.getProviderConfig().getProviderConfigurationId();
    }

    @Override
    public String getCountryCode()
    {
        return mSettingsUserConfig.getProviderConfig().getCountryCode();
    }

    @Override
    public String getMso()
    {
        return mSettingsUserConfig.getProviderConfig().getMso();
    }

    @Override
    public String getPeelDomain()
    {
        return mSettingsUserConfig.getPeelDomain();
    }

    @Override
    public String getPeelProviderId()
    {
        return mSettingsUserConfig.getProviderConfig().getPeelProviderId();
    }

    @Override
    public String getPeelSecretKey()
    {
        return mSettingsUserConfig.getPeelSecretKey();
    }

    @Override
    public String getLanguage()
    {
        return mSettingsUserConfig.getLanguage();
    }

    @Override
    public String getPeelUserId()
    {
        return mSettingsUserConfig.getPeelUserId();
    }

    @Override
    public String getPostalCode()
    {
        return mSettingsUserConfig.getProviderConfig().getPostalCode();
    }

    @Override
    public String getProviderSelection()
    {
        return mSettingsUserConfig.getProviderConfig().getProviderSelection();
    }

    @Override
    public int getPeelRoomId()
    {
        return mSettingsUserConfig.getProviderConfig().getPeelRoomId();
    }

    @Override
    public boolean isValidPeelConfig()
    {
        return mSettingsUserConfig.isValidPeelConfig();
    }

}
