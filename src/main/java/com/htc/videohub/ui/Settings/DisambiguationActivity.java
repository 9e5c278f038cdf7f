/*
 * Hosts the disambiguation flow as an activity in the settings sequence. Each resume after the
 * engine is available reloads the user config and starts a check. The listener's callbacks write
 * the chosen provider id into the initial user config and then advance, return or finish through
 * the state manager. Saving is a chain of two engine calls: first add the provider, then write the
 * modified provider to the database.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;
import android.os.Bundle;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.DisambiguationResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostUserSettingHandler;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class DisambiguationActivity extends EngineBaseActivity
{
    private Disambiguation mDisambiguation;

    /**
     * Saves the provider chosen here. save posts the add-provider request with itself as the
     * handler, postCreateNewProvider chains the database write, and the final result or error goes
     * to the stored save handler.
     */
    private static class DisambiguationSaver implements SettingsSaver, PostUserSettingHandler, SearchManager.GenericResultHandler
    {
        Engine  mEngine;
        SettingsUserConfig   mUserConfig;
        SettingsSaver.SettingsSaveHandler mSaveHandler;

        public DisambiguationSaver(Engine engine, SettingsUserConfig userConfig)
        {
            mEngine = engine;
            mUserConfig = userConfig;
        }

        @Override
        public void save(EngineBaseActivity context, SettingsSaver.SettingsSaveHandler saveHandler)
        {
            // Stored before the post because handleResults and handleError use it when the engine
            // calls back.
            mSaveHandler = saveHandler;
            mEngine.getSearchManager().postAddPeelProvider(this, mUserConfig);
        }

        @Override
        public void postCreateNewProvider(UserSettingResult userSettingResult)
        {
            DbProviderConfiguration dbProviderConfiguration =
                new DbProviderConfiguration(mUserConfig.getCurrentProviderConfig());
            // This activity registers as the generic handler, so this write's completion or error
            // arrives in handleResults or handleError.
            mEngine.getSearchManager().postWriteDatabaseModifiedProvider(this, dbProviderConfiguration);
        }

        @Override
        public void handleResults()
        {
            mSaveHandler.saved();
        }

        @Override
        public void handleError(MediaSourceException e)
        {
            mSaveHandler.handleError(e);
        }

        @Override
        public void onActivityResultSaver(int requestCode, int resultCode, Intent data)
        {
            // Don't need, since we aren't wrapping user-visible activities.
        }
    }

    @Override
    protected int getActivityLayoutId()
    {
        return R.layout.settings_activity_empty;
    }

    @Override
    protected int getActivityPrimaryTitle()
    {
        // Don't need. Not using base activity widgets/UI.
        return 0;
    }

    @Override
    protected int getActivitySecondaryTitle()
    {
        // Don't need. Not using base activity widgets/UI.
        return 0;
    }

    @Override
    protected void setupTransitionButtons()
    {
        // Don't need. Not using base activity widgets/UI.
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr)
    {
        // Don't need. Not using base activity widgets/UI.
    }

	@Override
	public void setNextButton(boolean value)
	{
        // Don't need. Not using base activity widgets/UI.
	}

    @Override
    protected void setupView()
    {
        // The config is reloaded before each check. Disambiguation skips the check while a query
        // or a kept dialog is still pending.
        getStateManager().reloadUserConfig(getEngine());
        mDisambiguation.checkDisambiguation(getStateManager().getInitialUserConfig());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDisambiguation = new Disambiguation(this);
	    mDisambiguation.setOnDisambiguationListener(new Disambiguation.OnDisambiguationListener() 
	    {
			@Override
			public void onDisambiguationComplete(DisambiguationResult disambiguationResult)
			{
				assert(disambiguationResult != null);
				// The first provider id in the result becomes the current provider.
				ArrayList<String> providers = disambiguationResult.getArrayList("providers");
				assert(providers.size() > 0);
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setProviderId(providers.get(0));
				onDisambiguationComplete();
			}
			
			@Override
			public void onDisambiguationComplete(LineupResult lineupResult)
			{
                // The lineup's "headendid" becomes the provider id.
                String providerId = lineupResult.getString("headendid");
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setProviderId(providerId);
				onDisambiguationComplete();
			}
			
			@Override
			public void onDisambiguationComplete()
            {
                // Every complete path ends here: the provider is marked complete and the state
                // manager moves on.
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setProviderComplete(true);
                getStateManager().onNext();
            }

			@Override
			public void onDisambiguationSkipped()
			{
                // A skip marks the provider incomplete and returns through the state manager.
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setProviderComplete(false);
                getStateManager().onCancel();
			}
			
			@Override
			public void onDisambiguationCancelled()
            {
                // A cancel or error only closes this activity and leaves the config untouched.
                finish();
            }
	    });
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        mDisambiguation.onPause();
    }

    @Override
    public void onResume()
    {
        // super.onResume may run setupView first; a dialog kept by onPause blocks a new check
        // there and is shown again here.
        super.onResume();
        mDisambiguation.onResume();
    }

    @Override
    public SettingsSaver getSettingsSaver()
    {
        SettingsUserConfig initialConfig = getStateManager().getInitialUserConfig();
        return new DisambiguationSaver(getEngine(), initialConfig);
    }
}
