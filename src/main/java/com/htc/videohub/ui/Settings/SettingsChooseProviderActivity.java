package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.ui.R;

public class SettingsChooseProviderActivity extends EngineBaseActivity {

	Button mBackButton;
	Button mNextButton;
	
	SettingsRadioButtonListAdapter.RadioItemSelectedListener mItemSelectedListener = new SettingsRadioButtonListAdapter.RadioItemSelectedListener() {
		@Override
		public void setCheckedListItemPosition(int checkedPosition) {
			ChooseProviderFragment currentFrag = (ChooseProviderFragment)getFragment();
			// The last list item stands for a new provider, which continues the flow with Back and
			// Next; any existing provider ends it with Cancel and Save.
			if (checkedPosition == currentFrag.mAdapter.getCount() - 1) {
				mBackButton.setText(R.string.va_back);
				mNextButton.setText(R.string.va_next);
			} else {
				mBackButton.setText(R.string.va_cancel);
				mNextButton.setText(R.string.local_va_save);
			}
		}
	};

	@Override
	protected BaseFragment createFragment() {
		return new ChooseProviderFragment();
	}

	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_activity_default;
	}

	@Override
	protected int getActivityPrimaryTitle() {
		return R.string.settings_select_room_epg_main_label;
	}

	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	public SettingsSaver getSettingsSaver() {
		return new RoomsSettingsSaver();
	}

	protected ChooseProviderAdapter.ConfigurationStateFilter getFilter() {
		return ChooseProviderAdapter.ConfigurationStateFilter.EPG_FILTER;
	}

	protected void onCopyProvider(DbProviderConfiguration providerConfigToCopy) {
		// Create a new provider config and populate it with some of the current provider config's fields
		// so that user does not lose current selection of room and IR remote
		SettingsUserConfig userConfig = getStateManager().getInitialUserConfig();
		SettingsProviderConfig currentProviderConfig = userConfig.getCurrentProviderConfig();
		SettingsProviderConfig newProviderConfig = new SettingsProviderConfig(providerConfigToCopy);

		// Steal the fields from the current provider config
		newProviderConfig.setProviderConfigurationId(currentProviderConfig.getProviderConfigurationId());
		newProviderConfig.setRoomName(currentProviderConfig.getRoomName());
		newProviderConfig.setIrRemoteId(currentProviderConfig.getIrRemoteId());

		// Peel room settings are not carried over.
		newProviderConfig.setPeelRoomId(0);

		// Add the new config to the active user config
		userConfig.addNewProviderConfig(newProviderConfig);

		// Flag that an existing provider was used.
		getStateManager().putExtraLong("EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER", providerConfigToCopy.getProviderConfigurationId());
	}

	protected void onNewProvider() {
		try {
			// Any exception from removing the extra is only printed, so choosing a new provider
			// still advances.
			getStateManager().removeExtra("EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
	}
	
	protected void setupTransitionButtons() {
		// Bind transition events to the Button associated with the state
		mNextButton = (Button)findViewById(R.id.nextBtn);
		
		mNextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ChooseProviderFragment fragment = (ChooseProviderFragment)getFragment();
				DbProviderConfiguration selectedProviderConfig = (DbProviderConfiguration)fragment.getSelectedProviderConfig();

				// Copy the selected existing provider, or start with a new one.
				if(selectedProviderConfig != null) {
					onCopyProvider(selectedProviderConfig);
				} else {
					onNewProvider();
				}
				
				// processes next state
				getStateManager().onNext();
			}
		});

		mBackButton = (Button)findViewById(R.id.backBtn);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getStateManager().onBack();
			}
		});
	}
}
