package com.htc.videohub.ui.Settings;

import com.htc.videohub.ui.R;

/**
 * On-demand settings screen; only the title differs from the stand-alone activity.
 */
public class SettingsOnDemandActivity extends StandAloneOnDemandActivity {
    /** @brief return the string ID for the activity's title
     * @retval R.string.settings_main_ondemand_label 
     */
    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.settings_main_ondemand_label;
    }
}  /* SettingsOnDemandActivity */
