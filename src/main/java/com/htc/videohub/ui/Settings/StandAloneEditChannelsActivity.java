package com.htc.videohub.ui.Settings;

import com.htc.videohub.ui.R;

/**
 * StandAloneEditChannelsActivity
 *
 * Controller for the edit channels screen when it is being used
 * in the standalone set of settings screens. It reloads the
 * latest user configuration before setting up the view.
 */
public class StandAloneEditChannelsActivity extends SettingsEditChannelsActivity
{
   @Override
   protected void setupView()
   {
      // update with the latest settings:
      getStateManager().reloadUserConfig(getEngine());
      super.setupView();
   }

   @Override
   protected int getActivityLayoutId()
   {
      return R.layout.settings_cancel_save_with_fragment;
   }
}
