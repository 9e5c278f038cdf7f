/*
 * Runs the country selection screen. It hosts a CountryFragment, connects the OK and cancel
 * buttons, and copies the fragment's chosen country, postal code and provider-country flag into
 * the state manager's current provider config before moving on. The fragment turns the forward
 * button on and off through setNextButton, and onStateManagerChanged pushes the stored country
 * back into the fragment. A country that is not a provider country only moves on after the user
 * accepts a dialog, and that path also clears the provider fields. mForwardBtn is assigned only in
 * setupTransitionButtons, so setNextButton needs that method to have run first.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.JavaUtils.UtilsString;
import com.htc.videohub.ui.R;

public class CountryActivity extends SearchEngineBaseActivity  {
    protected Button mForwardBtn;
    /**
     * Stores the fragment's selection in the config before it branches, so both the direct path
     * and the dialog path read the same new country code.
     */
    protected OnClickListener mForwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final CountryFragment fragment = (CountryFragment)getFragment();
            String countryCode = fragment.getCountryCode();
            String postalCode = fragment.getPostalCode();
            boolean isPeelCountry = fragment.getIsPeelCountry();
            
            boolean wipeSettings = getStateManager().containsExtra("EXTRAS_KEY_CLEAR_EXISTING_SETTINGS");
            assert wipeSettings || getStateManager().getInitialUserConfig().getProviderCount() == 0 :
                "OOBEIntroActivity assumes no providers have been set at all on the user, " +
                        "which would mean providers is null. We will continue, but things might get weird.";

            // All three values are written even if the user later cancels the dialog, so the
            // config keeps the new country while the screen stays open.
            getStateManager().getInitialUserConfig().getCurrentProviderConfig().setCountryCode(countryCode);
            getStateManager().getInitialUserConfig().getCurrentProviderConfig().setPostalCode(postalCode);
            getStateManager().getInitialUserConfig().getCurrentProviderConfig().setIsPeelCountry(isPeelCountry);
            assert ! UtilsString.isNullOrEmpty(countryCode);
            // A country outside the fragment's provider list has to be confirmed in
            // showNoEpgWarning. A listed country is reported to the tracker and advances at once.
            if(!isPeelCountry) {
                showNoEpgWarning();
            }else {
                getEngine().getPeelTracker().reportOobeSelectCountry(countryCode);
                getStateManager().onNext();
            }
        }
    };

    protected OnClickListener mBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            getStateManager().onBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEngineAvailable() {
        super.onEngineAvailable();
    }

    /**
     * Passes the query to the fragment, which filters the country list adapter.
     */
    @Override
    public void doSearch(String query) {
        ((CountryFragment)getFragment()).doSearch(query);
    }
    
    @Override
    protected BaseFragment createFragment() {
        return new CountryFragment();       
    }
    
    /**
     * Called by the fragment whenever its selection or query state changes.
     */
    @Override
    public void setNextButton(boolean enabled) {
        mForwardBtn.setEnabled(enabled);
    }
    
    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_country;
    }


    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.oobe_select_country;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {
        // Both buttons come from the activity layout returned by getActivityLayoutId.
        mForwardBtn = (Button)findViewById(R.id.okBtn);        
        Button cancelBtn = (Button)findViewById(R.id.cancelBtn);
        Log.d(SETTINGS_TAG, "ButtonOK:" + mForwardBtn);
        Log.d(SETTINGS_TAG, "cancelBtn:" + cancelBtn);
        mForwardBtn.setOnClickListener(mForwardClickListener);
        cancelBtn.setOnClickListener(mBackClickListener);
    }

    /**
     * Shows a cancelable two-button dialog. Only the positive button changes the config and
     * advances.
     */
    private void showNoEpgWarning() {

        HtcAlertDialog.Builder  alertDialogBuilder = new HtcAlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.settings_oobe_no_guide_title);
        alertDialogBuilder.setMessage(R.string.settings_oobe_no_guide_text)
                .setCancelable(true)
                .setPositiveButton(R.string.va_ok,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // this is a no EPG country, so use "manual" selected
                        SettingsProviderConfig providerConfig = getStateManager().getInitialUserConfig().getCurrentProviderConfig();
                        // An empty provider name and id, marked complete, stand for the manual
                        // choice. The config is also flagged for deletion on startup.
                        providerConfig.setPeelProviderName("");
                        providerConfig.setProviderId("");
                        providerConfig.setProviderComplete(true);
                        providerConfig.setDeleteOnStartup(true);

                        dialog.dismiss();
                        // Reads back the country code that the forward listener stored before it
                        // opened this dialog.
                        final String countryCode = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
                        getEngine().getPeelTracker().reportOobeSelectUnsupportedCountry(countryCode);
                        getStateManager().onNext();

                    }
                })
                .setNegativeButton(R.string.va_cancel,new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, so the user stays on the country screen with
                    // the fragment's selection unchanged.
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });

        HtcAlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the stored country and postal code into the fragment, which marks the matching row
     * and works out the provider-country flag.
     */
    @Override
    protected void onStateManagerChanged() {
        final CountryFragment fragment = (CountryFragment)getFragment();

        String countryCode = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
        String postalCode = getStateManager().getInitialUserConfig().getCurrentProviderConfig().getPostalCode();
        
        fragment.setCountrySelection(countryCode, postalCode);
    }
  

}
