/*
 * Abstract settings activity for choosing a TV provider. It hosts ProviderFragment, and on Next it
 * reads the selected lineup. A lineup without a headendid gets a warning, a beta lineup gets a
 * confirmation dialog, and any other lineup goes straight to checkDisambiguation.
 * checkDisambiguation records the provider in the current provider config and hands the initial
 * user config to Disambiguation. The Disambiguation listener stores the final provider id, sets
 * the provider-complete flag and advances the state manager. Next is disabled while a choice is
 * pending, and every path that stays on this screen enables it again.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.DisambiguationResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public abstract class ProviderActivity extends EngineBaseActivity {
    
    /**
     * Assigned in setupTransitionButtons; setNextButton dereferences it, so it can only be used
     * after buttons are set up.
     */
    protected Button mNextBtn;

    //whether use cancel layout or not
    private boolean mUseCancel = false;
    
    protected Disambiguation mDisambiguation;
    
    @Override
    protected BaseFragment createFragment() {
        return new ProviderFragment();
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(SETTINGS_TAG, this + String.format("onActivityResult, requestCode=%d, resultCode=%d, data is %s",
                requestCode, resultCode, data == null ? "null" : "non-null"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mDisambiguation = new Disambiguation(this);
        mDisambiguation.setOnDisambiguationListener(new Disambiguation.OnDisambiguationListener() {

            // Used when disambiguation returns provider ids: the first entry of "providers"
            // replaces the id written by checkDisambiguation, and the assert states that the list
            // must not be empty.
            public void onDisambiguationComplete(DisambiguationResult disambiguationResult) {
                assert disambiguationResult != null;
                ArrayList<String> providers =
                        disambiguationResult.getArrayList("providers");
                
                assert providers.size() > 0;
                // We will just use the first one anyway
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().
                    setProviderId(providers.get(0));
                onDisambiguationComplete();
            }
            // A chosen lineup supplies its "headendid" as the provider id.
            public void onDisambiguationComplete(LineupResult chooseLineupResult) {
                String providerId = chooseLineupResult.getString("headendid");
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().
                    setProviderId(providerId);

                onDisambiguationComplete();
            }

            // Both completion variants mark the provider complete, while a skip marks it
            // incomplete; either way Next is re-enabled and the state manager advances.
            public void onDisambiguationComplete() {
                onDisambiguationComplete(true);
            }

            public void onDisambiguationSkipped() {
                onDisambiguationComplete(false);
            }

            // Cancelling only re-enables Next. The activity stays on this screen, and the provider
            // config keeps what checkDisambiguation wrote.
            public void onDisambiguationCancelled() {
                setNextButton(true);
            }

            private void onDisambiguationComplete(boolean setProviderComplete) {
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setProviderComplete(setProviderComplete);
                setNextButton(true);
                getStateManager().onNext();
            }
        });
    }
    
    @Override
    protected void cancelActiveQuery() {
        // The disambiguation query is cancelled first, then the superclass cancels its own query.
        mDisambiguation.cancelActiveQuery();
        super.cancelActiveQuery();
    }

    @Override
    protected int getActivityLayoutId() {
        // Read from the state manager's extras with a default of false; the cached value later
        // decides whether Back cancels or goes back.
        mUseCancel = getStateManager().getExtraBoolean(
                "USE_CANCEL_LAYOUT", false);
        return (mUseCancel ?  R.layout.settings_activity_cancel :
            R.layout.settings_activity_default);
    }
    
    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.oobe_select_provider;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        // Returns 0 rather than a string resource id.
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {

        mNextBtn = (Button) findViewById(R.id.nextBtn);
        Button backBtn = (Button) findViewById(R.id.backBtn);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The don't-show flag is cleared on every Next press, before any branch is taken.
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setDontShowConfigChangeNotification(false);
                // The cast relies on createFragment supplying a ProviderFragment.
                ProviderFragment providerFragment = (ProviderFragment)getFragment();
                final LineupResult lineupResult = providerFragment.getLineupResult();
                final boolean isBeta = lineupResult.getBoolean("beta");
                final String addProviderKey = lineupResult.getString("headendid");
                // Disabled before branching, so repeated taps cannot start a second flow; each
                // branch either moves on or enables it again.
                setNextButton(false);
                // An empty key takes the warning path. For example, the not-listed entry that
                // ProviderFragment appends sets no "headendid".
                if (JavaUtils.UtilsString.isNullOrEmpty(addProviderKey)) {
                    promptWarning();
                } else {

                    if (isBeta) {
                        promptBetaDialog(addProviderKey, lineupResult);
                    } else {
                        checkDisambiguation(addProviderKey, lineupResult);
                    }

                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mUseCancel) {
                    getStateManager().onCancel();
                } else {
                    getStateManager().onBack();
                }
            }
        });
    }
    
    
    @Override
    public void setNextButton(boolean enabled){
        mNextBtn.setEnabled(enabled);
    }

    /**
     * Intentionally adds nothing to the action bar.
     */
    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
    }


    /**
     * Warning for a lineup without a key. OK records an unknown provider, and cancel or the
     * negative button only re-enable Next.
     */
    protected void promptWarning() {
        HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setTitle(R.string.settings_addprovider_warning_title);
        alertDialogBuilder.setMessage(R.string.settings_addprovider_warning_message).setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener(){
                    public void onCancel(DialogInterface dialog){
         
                        setNextButton(true);
                    }
                })
                .setPositiveButton(R.string.va_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // An empty name is reported to the tracker, then the provider's name and
                        // id are blanked and it is marked complete before onUnknownProvider
                        // advances.
                        getEngine().getPeelTracker().reportOobeProvider("");
                            SettingsProviderConfig myProvider = getStateManager().
                                    getInitialUserConfig().getCurrentProviderConfig();
                            myProvider.setPeelProviderName("");
                            myProvider.setProviderId("");
                            myProvider.setProviderComplete(true);
                        getStateManager().onUnknownProvider();
                    }
                })
                .setNegativeButton(R.string.va_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        setNextButton(true);
                    }
                });

        // create alert dialog
        HtcAlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Confirmation for a beta lineup. OK continues to checkDisambiguation with the same key and
     * lineup, and any other exit re-enables Next.
     */
    private void promptBetaDialog(final String addProviderKey, final LineupResult lineupResult) {
        HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setTitle(R.string.beta_dialog_title);
        alertDialogBuilder.setMessage(R.string.beta_dialog_message).setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {

                        setNextButton(true);
                    }
                })
                .setPositiveButton(R.string.va_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        checkDisambiguation(addProviderKey, lineupResult);
                    }
                })
                .setNegativeButton(R.string.va_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        setNextButton(true);
                    }
                });

        // create alert dialog
        HtcAlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Reports the key, then copies the lineup's "name" and "mso" into the current provider config
     * and uses the headendid as its id; the disambiguation listener may later overwrite that id.
     */
    private void checkDisambiguation(String addProviderKey, LineupResult lineupResult) {
        getEngine().getPeelTracker().reportOobeProvider(addProviderKey);
        SettingsProviderConfig myProvider = getStateManager().
                getInitialUserConfig().getCurrentProviderConfig();
        myProvider.setPeelProviderName(lineupResult.getString("name"));
        myProvider.setMso(lineupResult.getString("mso"));
        myProvider.setProviderId(addProviderKey);

        // The whole initial config is passed, so Disambiguation sees the provider values written
        // just above.
        mDisambiguation.checkDisambiguation(getStateManager().getInitialUserConfig());
    }
}
