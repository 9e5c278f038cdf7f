/*
 * Gives searches access to the user settings, the provider settings and the channel manager, on
 * top of the Peel API settings.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.ChannelManager;

public interface ActiveConfiguration extends PeelApiConfig {
	UserConfig getUserConfiguration();
	ProviderConfig getProviderConfiguration();
    ChannelManager getChannelManager();
}
