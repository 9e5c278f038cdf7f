/*
 * Hosts an OOBECountryDetailsFragment in the default settings layout under the country-details
 * title. Only the back button gets a listener, and it returns through the state manager's onBack;
 * the next button is just enabled or disabled on request.
 */
package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.ui.R;

public class OOBECountryDetailsActivity extends EngineBaseActivity {
	
	@Override
	protected BaseFragment createFragment() {
		return new OOBECountryDetailsFragment();
	}

	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_activity_default;
	}

	@Override
	protected int getActivityPrimaryTitle() {
		return R.string.settings_country_details_title;
	}

	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	@Override
	protected void setupTransitionButtons() {
		Button backBtn = (Button) findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(mBackClickListener);
	}

	@Override
	protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
	}
	
	protected View.OnClickListener mBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getStateManager().onBack();
		}
	};
	
	/**
	 * Enables or disables the "next" button based on some condition determined
	 * at runtime.  This assumes that the current activity has a 'nextBtn' view.
	 */
	@Override
	public void setNextButton(boolean enabled) {
		// Looks the button up on each call instead of keeping a field; in a layout without
		// nextBtn, this call throws a NullPointerException.
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setEnabled(enabled);
	}	
}
