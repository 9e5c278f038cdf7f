/*
 * Starts a new provider configuration for a Peel-supported country and moves straight on to the
 * next settings step. onCreate closes the activity when no provider id extra is present. setupView
 * reads the provider id, provider selection, Peel domain and language from the state manager's
 * extras. It captures the country code from the provider config that was already stored, then adds
 * a fresh provider config and fills it with that country code, the selection and a Peel-country
 * flag. Finally it sets flags for the following screens and calls onNext with no user input.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.R;

public class UpgradeCountryToPeelSupportedActivity extends EngineBaseActivity {

	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_activity_default;
	}

	@Override
	protected int getActivityPrimaryTitle() {
		return R.string.common_saving;
	}
	
	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	@Override
	protected void setupTransitionButtons() {
		
	}

	@Override
	protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreate");
		super.onCreate(savedInstanceState);
		// -1 is the default when the extra is absent, so it marks a missing provider id.
		long providerId = getStateManager().getExtraLong("PROVIDERID", -1);
		if (providerId == -1) {
			finish();
		}
	}
	
	@Override
	protected void setupView() {
		// The same extra is read again because setupView cannot reach the local from onCreate.
		long providerId = getStateManager().getExtraLong("PROVIDERID", -1);
		String providerSelection = getStateManager().getExtraString("PROVIDERSELECTION");
		String peelDomain = getStateManager().getExtraString("PEELDOMAIN");
		String language = getStateManager().getExtraString("LANGUAGEINFO");
		
		// Get country code from old initialUserConfig
		getStateManager().selectProviderConfig(getEngine(), providerId);
		// The initial user config is read only after selectProviderConfig, so its provider config
		// is the one chosen by providerId.
		SettingsUserConfig userConfiguration = getStateManager().getInitialUserConfig();
		// The country code is held in a local before the new provider config is added, then copied
		// onto that config.
		final String countryCode = userConfiguration.getProviderConfig().getCountryCode();

		// Initialize userConfiguration's new ProviderConfig
		SettingsProviderConfig providerConfiguration = new SettingsProviderConfig();
		userConfiguration.addNewProviderConfig(providerConfiguration);
		// The room name is set through getCurrentProviderConfig rather than through the local
		// reference to the new config.
		userConfiguration.getCurrentProviderConfig().setRoomName(getString(R.string.settings_new_room_default_name));
		userConfiguration.setPeelDomain(peelDomain);
		userConfiguration.setLanguage(language);
		// now that we know our userConfigurationId, lets associate it with our ProviderConfig object
		providerConfiguration.setUserId(userConfiguration.getUserConfigurationId());
		
		providerConfiguration.setCountryCode(countryCode);
		providerConfiguration.setProviderSelection(providerSelection);
		// Every config built here is marked as a Peel country.
		providerConfiguration.setIsPeelCountry(true);
		
		Log.w(SETTINGS_TAG, this + "setupView userConfiguration:" + userConfiguration);
		Log.w(SETTINGS_TAG, this + "setupView providerConfiguration:" + providerConfiguration);		
		// ZipCodeActivity reads USE_CANCEL_LAYOUT to pick its cancel layout and to make its back
		// button call onCancel instead of onBack.
		getStateManager().putExtraBoolean("EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER", true);
		getStateManager().putExtraBoolean("USE_CANCEL_LAYOUT", true);
		
		// The step advances as soon as the view is set up, so the "saving" title is the only thing
		// the user sees here.
		getStateManager().onNext();
	}

}
