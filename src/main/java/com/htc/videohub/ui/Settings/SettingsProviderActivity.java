/*
 * Provider selection screen whose choices are saved through a RoomsSettingsSaver.
 */
package com.htc.videohub.ui.Settings;

public class SettingsProviderActivity extends ProviderActivity {

    @Override
    public SettingsSaver getSettingsSaver() {
        return new RoomsSettingsSaver();
    }
    
}
