/*
 * Presents a UserConfig and a ProviderConfig as a single PeelApiConfig by forwarding each getter
 * to one of them. Provider id, country, MSO, postal code, provider selection, room and provider
 * configuration id come from the provider config. Domain, secret key, user id, language, user
 * configuration id and the validity check come from the user config.
 */
package com.htc.videohub.engine.data.provider;

public class PeelApiConfigData implements PeelApiConfig {
	UserConfig mUserConfig;
	ProviderConfig mProviderConfiguration;
	/**
	 * Neither argument is checked; each must be non-null before any getter that reads it is
	 * called.
	 */
	public PeelApiConfigData(UserConfig userConfig, ProviderConfig providerConfiguration) {
		mUserConfig=userConfig;
		mProviderConfiguration=providerConfiguration;
	}
	@Override
	public Long getUserConfigurationId() {
		return mUserConfig.getUserConfigurationId();
	}
	@Override
	public Long getProviderConfigurationId() {
		return mProviderConfiguration.getProviderConfigurationId();
	}
	@Override
	public String getCountryCode() {
		return mProviderConfiguration.getCountryCode();
	}
	@Override
	public String getMso() {
		return mProviderConfiguration.getMso();
	}
	@Override
	public String getPeelDomain() {
		return mUserConfig.getPeelDomain();
	}
	@Override
	public String getPeelProviderId() {
		return mProviderConfiguration.getPeelProviderId();
	}
	@Override
	public String getPeelSecretKey() {
		return mUserConfig.getPeelSecretKey();
	}
	@Override
	public String getLanguage() {
		return mUserConfig.getLanguage();
	}
	@Override
	public String getPeelUserId() {
		return mUserConfig.getPeelUserId();
	}
	@Override
	public String getPostalCode() {
		return mProviderConfiguration.getPostalCode();
	}
	@Override
	public String getProviderSelection() {
		return mProviderConfiguration.getProviderSelection();
	}
	@Override
	public int getPeelRoomId() {
		return mProviderConfiguration.getPeelRoomId(); 
	}
	@Override
	public boolean isValidPeelConfig() {
		return mUserConfig.isValidPeelConfig();
	}
}
