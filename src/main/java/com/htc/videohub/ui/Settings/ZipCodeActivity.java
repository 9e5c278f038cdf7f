/*
 * Hosts ZipCodeFragment so the user can enter a postal code, and turns that code into the next
 * settings step. The layout and the back-button behaviour come from the USE_CANCEL_LAYOUT extra.
 * The title is picked from the current provider's country code. The fragment turns the Next button
 * on or off through setNextButton and triggers it through onNextButton. Next reports the code to
 * the Peel tracker, stores it on the current provider config and calls onNext.
 */
package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.ui.R;

public class ZipCodeActivity extends EngineBaseActivity {

	/**
	 * Set when the layout is chosen and read by the back button, so the button keeps the mode the
	 * screen opened with.
	 */
	private boolean mUseCancel = false;
	/**
	 * Caches the title resource; 0 means the title has not been resolved yet.
	 */
	private int mTitleResourceId = 0;
	
	@Override
	protected BaseFragment createFragment() {
		return new ZipCodeFragment();
	}

	@Override
	protected int getActivityLayoutId() {
		mUseCancel = getStateManager().getExtraBoolean("USE_CANCEL_LAYOUT", false);
		return mUseCancel ? R.layout.settings_activity_cancel : R.layout.settings_activity_default;		
	}
	
	@Override
	protected int getActivityPrimaryTitle() {
		if (mTitleResourceId == 0) {
			String countryCode = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
			// A null country code becomes "" and so falls through to the general title.
			countryCode = countryCode != null ? countryCode : "";
			
			// The match ignores case, so "ca" picks oobe_input_zipcode_ca and "GB" picks the
			// general title.
			if (countryCode.equalsIgnoreCase("US")) {
				mTitleResourceId = R.string.oobe_input_zipcode_us;
			} else if (countryCode.equalsIgnoreCase("CA")) {
				mTitleResourceId = R.string.oobe_input_zipcode_ca;
			} else if (countryCode.equalsIgnoreCase("IN")) {
				mTitleResourceId = R.string.oobe_input_zipcode_in;
			} else {
				mTitleResourceId =  R.string.oobe_input_zipcode_general;
			}
		}
		
		return mTitleResourceId;
	}

	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	@Override
	protected void setupTransitionButtons() {
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		Button backBtn = (Button) findViewById(R.id.backBtn);
		
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ZipCodeFragment fragment = (ZipCodeFragment) getFragment();
				// getZipCode strips all whitespace, so "K1A 0B1" is stored as "K1A0B1".
				final String zipCode = fragment.getZipCode();
				
				fragment.getEngine().getPeelTracker().reportOobeZipCodeComplete(zipCode);
				
				getStateManager().getInitialUserConfig().getCurrentProviderConfig().setPostalCode(zipCode);
				// We need to set this back to false, b/c at this moment the zipcode has already been set, and we want the back button to be back->onBack not cancel->onCancel
				getStateManager().putExtraBoolean("USE_CANCEL_LAYOUT", false);
				// Runs after the postal code is stored so that the next step sees it.
				getStateManager().onNext();
			}
			
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mUseCancel is not refreshed when Next clears the extra; it still holds the value
				// read when the layout was chosen.
				if (mUseCancel) {
					getStateManager().onCancel();
				} else {
					getStateManager().onBack();
				}
			}
		});
		
	}
	
	@Override
	public void setNextButton(boolean enabled) {
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setEnabled(enabled);
	}

	@Override
	protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
	}
	
	@Override
	public void onNextButton() {
		// Perform a normal click if "done" is clicked on the keyboard
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		// performClick runs the Next listener above, so the keyboard's done key reports, stores
		// and advances the same way as a tap.
		nextBtn.performClick();
	}

}
