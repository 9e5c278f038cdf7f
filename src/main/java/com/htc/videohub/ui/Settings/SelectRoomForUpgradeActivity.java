/*
 * Lets the user pick a room, from a provider list filtered with IR_FILTER, to bind to the
 * currently active provider configuration. Picking an existing room stores two ids in the state
 * manager's extras: the current configuration id as the one to update and the picked one as the
 * one to delete. The saver later reads both ids back and posts a database write that binds the IR
 * room to the EPG room. Choosing a new provider instead only sets a boolean extra.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;

import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.ui.R;

public class SelectRoomForUpgradeActivity extends SettingsChooseProviderActivity
{
    @Override
    protected int getActivityPrimaryTitle()
    {
        return R.string.select_room_for_upgrade;
    }


    @Override
    protected ChooseProviderAdapter.ConfigurationStateFilter getFilter()
    {
        return ChooseProviderAdapter.ConfigurationStateFilter.IR_FILTER;
    }


    @Override
    protected void onCopyProvider(DbProviderConfiguration providerConfigToCopy)
    {
        // Keep track of which provider config information to use for the copy
        ProviderConfig providerConfigCurrent = getEngine().getPeelConfiguration().getProviderConfiguration();

        // These key strings must match the ones read back in save below, since the extras are the
        // only link between the user's choice and the database write.
        final String EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE = "EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE";
        getStateManager().putExtraLong(EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE, providerConfigCurrent.getProviderConfigurationId());

        final String EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE = "EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE";
        getStateManager().putExtraLong(EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE, providerConfigToCopy.getProviderConfigurationId());
    }


    @Override
    protected void onNewProvider()
    {
        final String EXTRA_KEY_CREATE_NEW_REMOTE = "EXTRA_KEY_CREATE_NEW_REMOTE";
        getStateManager().putExtraBoolean(EXTRA_KEY_CREATE_NEW_REMOTE, true);
    }


    @Override
    public SettingsSaver getSettingsSaver()
    {
        return new SettingsSaver()
        {
            @Override
            public void save(final EngineBaseActivity activity, final SettingsSaveHandler saveHandler)
            {
                final String EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE = "EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE";
                // -1 is returned when the extra was never stored, for example when save runs
                // without an earlier onCopyProvider.
                long epgProviderId = activity.getStateManager().getExtraLong(EXTRA_KEY_EPG_PROVIDER_ID_TO_UPDATE, -1);

                final String EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE = "EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE";
                long irProviderId = activity.getStateManager().getExtraLong(EXTRA_KEY_IR_PROVIDER_ID_TO_DELETE, -1);

                // Bind the IR room to the EPG room in the database
                activity.getEngine().getSearchManager().postWriteDatabaseBindIrRoomToEpgRoom(new SaveHandlerGenericHandler(saveHandler), epgProviderId, irProviderId);
            }


            @Override
            public void onActivityResultSaver(int requestCode, int resultCode, Intent data)
            {
                // Only logs; this saver takes no action on activity results.
                Log.d(SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s", requestCode, resultCode, this));
            }
        };
    }

}
