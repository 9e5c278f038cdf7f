/*
 * Shows a sports filtering screen within the engine-backed settings activity base, picking the
 * filtering fragment from the starting intent's extras. An AlwaysReady helper and its settings
 * object are created in onCreate, driven through resume and pause, told when the engine becomes
 * available, and released in onDestroy, so onCreate must run before the other lifecycle calls.
 */
package com.htc.videohub.ui;

import android.content.Intent;
import android.os.Bundle;

import com.htc.common.AlwaysReady;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.ui.Settings.BaseFragment;
import com.htc.videohub.ui.Settings.EngineBaseActivity;

public class SportsFilteringActivity extends EngineBaseActivity {

	private AlwaysReady mAlwaysReady;

	private VideoCenterAlwaysReadySettings mVideoCenterAlwaysReadySettings;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The settings object is built and registered first so it can be passed to
		// AlwaysReady.onCreate; onDestroy unregisters it.
		mVideoCenterAlwaysReadySettings = new VideoCenterAlwaysReadySettings(this);
		mVideoCenterAlwaysReadySettings.register(this);
		mAlwaysReady = new AlwaysReady();
		mAlwaysReady.onCreate(this, mVideoCenterAlwaysReadySettings);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAlwaysReady.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mAlwaysReady.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each helper is nulled after teardown, so the null checks skip teardown that has already
		// run.
		if (mAlwaysReady != null) {
			mAlwaysReady.onDestroy(this);
			mAlwaysReady = null;
		}
		if (mVideoCenterAlwaysReadySettings != null) {
			mVideoCenterAlwaysReadySettings.unregister();
			mVideoCenterAlwaysReadySettings = null;
		}
	}

	@Override
	public void onEngineAvailable() {
		super.onEngineAvailable();

		mVideoCenterAlwaysReadySettings.setEngineAvailable();
	}

	@Override
	protected BaseFragment createFragment() {
		 final Intent startIntent = getIntent();
		 GameDetailsFields.Sport sport = (GameDetailsFields.Sport) startIntent.getSerializableExtra("sportsType");
		 final boolean isTeamBased = startIntent.getBooleanExtra("isTeamBased", false);
		
		// With no sport extra, or Unrecognized, the isTeamBased flag (false when absent) picks
		// my-teams or live-sports filtering; any other sport opens league filtering for that
		// sport, even when isTeamBased is true.
		if (sport == null || sport == GameDetailsFields.Sport.Unrecognized) {
			return isTeamBased ? new SportsFilteringForMyTeamsFragment() : new SportsFilteringForLiveSportsFragment();
		}

		return new SportsFilteringLeaguesForMyTeamsFragment(sport);
	}

	@Override
	protected int getActivityLayoutId() {
		return R.layout.sports_filtering_activity;
	}

	@Override
	protected int getActivityPrimaryTitle() {
		return R.string.sports_filter_title;
	}

	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	@Override
	protected void setupTransitionButtons() {

	}

	@Override
	protected void onActionBarSetup(final ActionBarContainer actionBarMainCntr) {

	}

	/**
	 * @return the HTC action bar title
	 */
	public ActionBarText getActionBarTitle() {
		return getHTCActionBarTitle();
	}
}
