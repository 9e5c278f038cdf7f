/*
 * Channel screen for use outside OOBE: before the parent sets up its view, it reloads the user
 * configuration from the engine and selects that configuration's current provider. Its OK button
 * moves on only after the selection check passes.
 */
package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.ui.R;

/**
 * StandAloneChannelActivity
 *
 * Controller for the ChannelFragment. This flavor is used outside
 * of OOBE and sets up the navigation buttons accordingly.
 */
public class StandAloneChannelActivity extends SettingsChannelActivity
{
   @Override
   protected void setupView()
   {
      // update with the latest settings:
      getStateManager().reloadUserConfig(getEngine());
      // Reloading first makes the provider id below come from the engine's latest data, and
      // selecting it before super.setupView lets the parent build the view from that provider.
      ProviderConfig providerConfig = getStateManager().getInitialUserConfig().getCurrentProviderConfig();
      getStateManager().selectProviderConfig(getEngine(), providerConfig.getProviderConfigurationId());
      super.setupView();
   }

   @Override
   protected void setupTransitionButtons()
   {
      mNextBtn = (Button) findViewById( R.id.okBtn );
      final Button backBtn = (Button) findViewById( R.id.cancelBtn );

      mNextBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Moves on only when checkHasSelectionOrShowDialog returns true.
            if (checkHasSelectionOrShowDialog())
               goOnNext();
         }

      } );
      backBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getStateManager().onBack();
         }

      });
   }

}
