package com.htc.videohub.ui.Settings;

import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.videohub.ui.R;

public class SettingsNameNewRoomActivity extends NameRoomActivity {

    /** @brief return the string ID for the activity's title
     * @retval R.string.settings_name_room_label
     */
    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.settings_name_room_label;
    }
    
    @Override
    public SettingsSaver getSettingsSaver() {
        return new RoomsSettingsSaver();
    }

    /** @brief Set the new room's name
     * @param roomName the new room name
     * 
     * add a new SettingsProviderConfig with this roomName, and the current provider selection.
     * set EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER to true,
     * then move on to the next activity
     */
    @Override
    protected void onSetName(final String roomName) {
        SettingsUserConfig userConfig;
        SettingsProviderConfig currentProviderConfig;
        SettingsProviderConfig newProviderConfig;
        
        // The new room is built from the initial user config's current provider config, so that
        // config must already exist; a null current config fails before anything is added.
        userConfig           = getStateManager().getInitialUserConfig();
        currentProviderConfig = userConfig.getCurrentProviderConfig();
        
        newProviderConfig = new SettingsProviderConfig();
        newProviderConfig.setUserId(userConfig.getUserConfigurationId());
        newProviderConfig.setRoomName(roomName);
        // Provider selection, country code and the Peel country flag are copied from the current
        // room so the new room starts in the same market; everything else keeps the defaults of a
        // fresh config.
        newProviderConfig.setProviderSelection(currentProviderConfig.getProviderSelection());
        newProviderConfig.setCountryCode(currentProviderConfig.getCountryCode());
        newProviderConfig.setIsPeelCountry(currentProviderConfig.getIsPeelCountry());
        // Added before moving on so the following steps see the new room in the user config.
        userConfig.addNewProviderConfig(newProviderConfig);

        // The next step may then offer providers that are not in the listed set.
        getStateManager().putExtraBoolean("EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER", true);
        
        getStateManager().onNext();
    }
    
    /** @brief initialize the text box's hint text
     * @param textBox the text box to initialize
     */
    @Override
    protected void setupTextBox(final HtcEditText textBox) {
        textBox.setHint(R.string.settings_new_room_name_hint);
    }
    
} /* SettingsNameNewRoomActivity */
