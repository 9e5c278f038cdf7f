/*
 * Drives the channel-selection step of a setup flow. The Next button runs the inherited selection
 * check, then saveChannels counts the selected and favorited records from the fragment, reports
 * those counts to the engine's Peel tracker, and stores the records and a user-assigned flag on
 * the initial user config's current provider config. When the fragment reports user-assigned
 * channels, a warning dialog is shown and the state manager advances only once that dialog closes;
 * otherwise it advances at once. Back only asks the state manager to step back.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.ui.R;

import java.util.List;

public class SettingsOOBEChannelActivity extends SettingsChannelActivity {

    /** @brief Override of BaseActivity.createFragment
     * @return the default Fragment class, SettingsOOBEChannelFragment
     */
    @Override
    protected BaseFragment createFragment() {
        return new SettingsOOBEChannelFragment();
    }
    
    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_activity_default;
    }

    /** @brief Put the previous and next buttons in their default state */
    @Override
    protected void setupTransitionButtons() {
        
        // The Next button goes into the inherited mNextBtn field rather than a local like backBtn,
        // so code elsewhere in the class hierarchy can reach it.
        mNextBtn = (Button)findViewById(R.id.nextBtn);
        final Button backBtn = (Button)findViewById(R.id.backBtn);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the inherited check returns false, nothing is saved and no transition
                // happens, so the user stays on this step.
                if(checkHasSelectionOrShowDialog()) {
                    saveChannels();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStateManager().onBack();
            }
        });
        
    }
    
    @Override
    protected void setupView() {

        super.setupView();
    }

    // no settings saver for this activity
    @Override
    public SettingsSaver getSettingsSaver() {
        return null;
    }
    
    private void saveChannels() {
        // The cast relies on createFragment having produced a SettingsOOBEChannelFragment, and it
        // reads that fragment's records and flag, so this should run only after the channel query
        // has filled the list.
        final SettingsOOBEChannelFragment frag = (SettingsOOBEChannelFragment)getFragment();
        
        List<DbChannelRecord> records = frag.getChannelRecords();
        
        // A record can count toward both totals. For example, five records with three selected and
        // one favorite (which may also be selected) report (5, 3, 1).
        int selected = 0;
        int favorited = 0;
        for ( DbChannelRecord rec : records ) {
            if ( rec.getIsSelected() )  ++selected;
            if ( rec.getIsFavorite() )  ++favorited;
        }
        
        getEngine().getPeelTracker().reportOobeChannelSelection(records.size(), selected, favorited);
        
        // The channels and the flag are stored before either branch below, so the next step sees
        // them whether or not the warning dialog is shown.
        getStateManager().getInitialUserConfig().getCurrentProviderConfig().setChannels(records);
        // flag 64: the user assigned the channels
        getStateManager().getInitialUserConfig().getCurrentProviderConfig().setFlag(64, frag.getUserAssignedChannels());
        
        if (frag.getUserAssignedChannels()) {
            warnUserOfChannelRemapping();
        } else {
            getStateManager().onNext();
        }
        
    }

    /**
     * Builds a cancelable dialog whose positive button, cancel and dismiss all share one listener,
     * so every way of closing it leads to a single onNext. The builder only receives the button
     * listener; cancel and dismiss are set on the created dialog. The custom view is inflated with
     * no parent because the dialog provides its own container.
     */
    protected void warnUserOfChannelRemapping() {
        final LayoutInflater inflater = LayoutInflater.from(SettingsOOBEChannelActivity.this);
        final View alertDialogView = inflater.inflate(R.layout.oobe_channel_remapping_warning_dialog, null);
        final WarningDialogDoneListener dialogDoneListener = new WarningDialogDoneListener();
        final HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(SettingsOOBEChannelActivity.this);
        
        alertDialogBuilder.setTitle(R.string.oobe_channel_reorder_prompt_dialog_title)
                          .setView(alertDialogView)
                          .setCancelable(true)
                          .setPositiveButton(R.string.oobe_channel_reorder_prompt_ok_button, dialogDoneListener);
        
        final HtcAlertDialog dialog = alertDialogBuilder.create();
        // Without these two listeners, closing the dialog by back press or an outside touch would
        // leave the flow stuck on this step.
        dialog.setOnCancelListener(dialogDoneListener);
        dialog.setOnDismissListener(dialogDoneListener);
        
        dialog.show();
        
    }
    
    /**
     * Funnels the positive button, cancel and dismiss into one advance. Cancelling a dialog also
     * dismisses it, so onCancel and onDismiss can both run; only the first of them calls onNext.
     */
    private class WarningDialogDoneListener 
        implements DialogInterface.OnCancelListener, 
                   DialogInterface.OnDismissListener, 
                   DialogInterface.OnClickListener {
        
        /**
         * Set on the first close and never reset. One listener instance serves one dialog, so
         * later callbacks from the same dialog do nothing.
         */
        private boolean mDone = false;

        /**
         * Both onCancel and onDismiss call this, so it is the only place onNext is called from the
         * dialog.
         */
        private void go() {
            if (mDone) {
                return;
            }
            mDone = true;
            getStateManager().onNext();
        }
                   
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            go();
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            go();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // moving on happens in onDismiss
            dialogInterface.dismiss();
        }
    }
    
} /* class SettingsOOBEChannelActivity */
