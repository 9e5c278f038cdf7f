/*
 * Read-only accessors for Peel settings: location and provider details, user credentials and
 * language, stored configuration ids, and a validity check.
 */
package com.htc.videohub.engine.data.provider;

public  interface PeelApiConfig {
	String getProviderSelection();
	String getCountryCode();
	String getMso();
	String getPostalCode();
	int getPeelRoomId();
	String getPeelProviderId();
	String getPeelDomain();
	String getPeelSecretKey();
	String getPeelUserId();
	String getLanguage();
	Long getUserConfigurationId();
	Long getProviderConfigurationId();
	boolean isValidPeelConfig();
}
