/*
 * Runs the on-demand settings screen on its own rather than as a step in a flow. It reloads the
 * user configuration from the engine before the inherited view setup and uses a layout with OK and
 * Cancel buttons. OK goes to the inherited next handler, Cancel goes to the state manager's back
 * step, and skip requests are ignored.
 */
package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.videohub.ui.R;

public class StandAloneOnDemandActivity extends OnDemandActivity {
	
	@Override
	protected void setupView() {
		// The reload comes before super.setupView() so the inherited setup reads the configuration
		// that was just loaded.
		getStateManager().reloadUserConfig(getEngine());
		super.setupView();
	}
	
	/**
	 * Get the layout ID of this activity.
	 * 
	 * @return Layout ID
	 */
	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_cancel_save_with_fragment;
	}
	
	/**
	 * This will set the new activities OK button.
	 */
	@Override
	public void setNextButton(boolean enabled) {
		Button nextBtn = (Button)findViewById(R.id.okBtn);
		nextBtn.setEnabled(enabled);
	}
	
	/**
	 * Setup the Button functions.
	 */
	@Override
	protected void setupTransitionButtons() {
		Button nextBtn = (Button)findViewById(R.id.okBtn);
		Button backBtn = (Button)findViewById(R.id.cancelBtn);
						
		nextBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onNextButton();
				}
			}
		);
		
		backBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getStateManager().onBack();
				}
			}
		);
	}
	
	@Override
	public void onGotoNext(boolean skip) {
		// A skip request is dropped here, so only a non-skip call reaches the parent and moves on.
		if (!skip) {
			super.onGotoNext(skip);
		}
	}
	
}
