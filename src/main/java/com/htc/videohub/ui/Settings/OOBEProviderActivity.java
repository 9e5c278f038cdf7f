/*
 * Provider step of setup; the only change from ProviderActivity is that it saves through
 * OOBESettingsSaver.
 */
package com.htc.videohub.ui.Settings;

public class OOBEProviderActivity extends ProviderActivity {

    @Override
    public SettingsSaver getSettingsSaver() {
        return new OOBESettingsSaver();
    }

}
