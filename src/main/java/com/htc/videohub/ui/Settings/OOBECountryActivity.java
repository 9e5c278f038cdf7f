/*
 * Country screen for the setup flow that uses the default settings layout, wires the inherited
 * forward and back listeners to its next and back buttons, and saves through an OOBESettingsSaver.
 */
package com.htc.videohub.ui.Settings;

import android.widget.Button;

import com.htc.videohub.ui.R;

public class OOBECountryActivity extends CountryActivity {
	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_activity_default;
	}	
	
	@Override
	protected void setupTransitionButtons() {
		mForwardBtn = (Button) findViewById(R.id.nextBtn);
		Button backBtn = (Button) findViewById(R.id.backBtn);
		
		mForwardBtn.setOnClickListener(mForwardClickListener);
		backBtn.setOnClickListener(mBackClickListener);
	}

	@Override
	public SettingsSaver getSettingsSaver() {
		return new OOBESettingsSaver();
	}
}
