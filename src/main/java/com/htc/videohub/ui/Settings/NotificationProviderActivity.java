/*
 * Provider screen that dismisses the configuration-changed notification once the engine is
 * available and selects the initial config's current provider before the base setup runs. It saves
 * through a new RoomsSettingsSaver each time a saver is requested.
 */
package com.htc.videohub.ui.Settings;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NotificationService;
import com.htc.videohub.engine.data.provider.ProviderConfig;

public class NotificationProviderActivity extends ProviderActivity {	
	@Override
	protected void setupView() {
		Log.d(SETTINGS_TAG, this + "setupView");
		ProviderConfig providerConfig = getStateManager().getInitialUserConfig().getCurrentProviderConfig();
		// Runs before super.setupView, so the provider is already selected when the base setup
		// runs.
		getStateManager().selectProviderConfig(getEngine(), providerConfig.getProviderConfigurationId());
		super.setupView();
	}
	
	@Override
	public void onEngineAvailable() {
		Log.d(SETTINGS_TAG, this + "onEngineAvailable");
		mEngineBinder.getEngine().getNotificationManager().dismissNotification(NotificationService.NotificationType.CONFIGURATION_CHANGED);
		super.onEngineAvailable();
	}
	
	@Override
	public SettingsSaver getSettingsSaver() {
		Log.d(SETTINGS_TAG, this + "getSettingsSaver");
		return new RoomsSettingsSaver();
	}	
}
