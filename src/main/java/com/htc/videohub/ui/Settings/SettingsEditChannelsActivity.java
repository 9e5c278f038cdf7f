/*
 * Hosts the channel-reorder fragment between Cancel and OK buttons. OK takes the fragment's edited
 * channel records, stores them on the current provider config of the state manager's initial user
 * config, and then advances the state manager; Cancel steps back. The returned saver later writes
 * that same provider config's channels to the database and reports the outcome to the save
 * handler. Search text typed in the activity is passed on to the fragment.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.R;

import java.util.List;

public class SettingsEditChannelsActivity extends SearchEngineBaseActivity {
	
	protected Button mNextBtn;

	@Override
	protected BaseFragment createFragment() {
		return new SettingsEditChannelsFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected void setupView() {
		setNextButton(true);
	}
	
	public void setNextButton(boolean enabled) {
		// mNextBtn is only assigned in setupTransitionButtons, so this must not be called before
		// that has run.
		mNextBtn.setEnabled(enabled);
	}

	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_cancel_save_with_fragment;
	}

	@Override
	protected int getActivityPrimaryTitle() {
		return R.string.channel_reorder_title;
	}
	
	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}
	
	@Override
	protected void setupTransitionButtons() {
		// Bind transition events to the Button associated with the state
		mNextBtn = (Button)findViewById(R.id.okBtn);
		final Button backBtn = (Button)findViewById(R.id.cancelBtn);
		
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SettingsEditChannelsFragment frag = (SettingsEditChannelsFragment)getFragment();
				List<DbChannelRecord> editedChannels = frag.getChannelRecords();
				
				// Update the current provider config with the edited channels
				SettingsUserConfig userConfig = getStateManager().getInitialUserConfig();
				SettingsProviderConfig provider =  userConfig.getCurrentProviderConfig();
				// The channels must be stored before onNext, because the saver reads them back
				// from this same current provider config when it saves.
				provider.setChannels(editedChannels);
				
				// processes next state
				getStateManager().onNext();
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getStateManager().onBack();
			}
		});
	}
	
	@Override
	public SettingsSaver getSettingsSaver() {
		return new EditChannelSettingsSaver();
	}
	
	private class EditChannelSettingsSaver implements SettingsSaver {

		@Override
		public void save(final EngineBaseActivity activity, final SettingsSaveHandler saveHandler) {
			// The config is read at save time, not when the saver is created, so it includes the
			// channels set by the OK button.
			SettingsUserConfig userConfig =  getStateManager().getInitialUserConfig();
			SettingsProviderConfig providerConfig = userConfig.getCurrentProviderConfig();
			// Provide a callback to notify the save handler that the DB save took place
			SearchManager.GenericResultHandler resultHandler = new SearchManager.GenericResultHandler() {
				@Override
				public void handleError(MediaSourceException exception) {
					saveHandler.handleError(exception);
				}
				@Override
				public void handleResults() {
					saveHandler.saved();
				}
			};
			SearchManager searchManager = getEngine().getSearchManager();
			// The write runs asynchronously; exactly one of saved or handleError is passed on to
			// saveHandler through resultHandler.
			searchManager.postWriteDatabaseChannels(resultHandler, userConfig, providerConfig);
		}
		
		@Override
		public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
			// Nothing is done with activity results here beyond logging them.
			Log.d(BaseActivity.SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s", requestCode, resultCode, this));
		}
	}

	@Override
	protected void doSearch(String string) {
		SettingsEditChannelsFragment frag = (SettingsEditChannelsFragment)getFragment();
		// Filtering of the channel list is done by the fragment.
		frag.doSearch(string);
	}
}
