/*
 * Pairs one provider configuration, looked up by id in a CurrentConfiguration, with that
 * configuration's user configuration, and serves both through the ActiveConfiguration getters.
 * Each getter forwards to either the user config or the provider config. The room also gets its
 * own ChannelManager, built from the current configuration's manager and this room.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.ChannelManager;

class RoomConfiguration implements ActiveConfiguration {
    UserConfig mUserConfig;

    ProviderConfig mProviderConfig;

    ChannelManager mChannelManager;

    public RoomConfiguration(CurrentConfiguration currentConfig, long providerConfigurationId) {
        assert currentConfig != null;
        mUserConfig = currentConfig.getUserConfiguration();
        // The id must be a key of mDbProviderConfigurations; the assert checks this only when Java
        // assertions are enabled.
        assert currentConfig.mDbProviderConfigurations.containsKey(providerConfigurationId);
        mProviderConfig = currentConfig.mDbProviderConfigurations.get(providerConfigurationId);
        // Runs last, after both configs are assigned, so the room is fully populated when it is
        // handed to the new ChannelManager.
        mChannelManager = new ChannelManager(currentConfig.getChannelManager(), this);
    }

    public UserConfig getUserConfiguration() {
        return mUserConfig;
    }

    public ProviderConfig getProviderConfiguration() {
        return mProviderConfig;
    }

    public ChannelManager getChannelManager() {
        return mChannelManager;
    }

    public Long getUserConfigurationId() {
        return mUserConfig.getUserConfigurationId();
    }

    public Long getProviderConfigurationId() {
        return mProviderConfig.getProviderConfigurationId();
    }

    public String getCountryCode() {
        return mProviderConfig.getCountryCode();
    }

    public String getMso() {
        return mProviderConfig.getMso();
    }

    public String getPeelDomain() {
        return mUserConfig.getPeelDomain();
    }

    public String getPeelProviderId() {
        return mProviderConfig.getPeelProviderId();
    }

    public String getPeelSecretKey() {
        return mUserConfig.getPeelSecretKey();
    }

    public String getLanguage() {
        return mUserConfig.getLanguage();
    }

    public String getPeelUserId() {
        return mUserConfig.getPeelUserId();
    }

    public String getPostalCode() {
        return mProviderConfig.getPostalCode();
    }

    public String getProviderSelection() {
        return mProviderConfig.getProviderSelection();
    }

    public int getPeelRoomId() {
        return mProviderConfig.getPeelRoomId();
    }

    public boolean isValidPeelConfig() {
        // A room is a valid Peel configuration only when both the shared user config and this
        // room's provider config report valid.
        return mUserConfig.isValidPeelConfig() && mProviderConfig.isValidPeelConfig();
    }
}
