/*
 * Hosts the sub-region picker as a settings step. A USE_CANCEL_LAYOUT extra from the state manager
 * picks the layout and also decides whether Back cancels the flow or steps back. Next reads the
 * combined region codes from the fragment and reports them. It stores them as the current provider
 * config's postal code, clears the cancel-layout flag and advances the state manager.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.ui.R;

public class SubRegionActivity extends BaseActivity {
    /**
     * Set in getActivityLayoutId and read by the Back listener, so Back acts in the same mode as
     * the layout that was shown.
     */
    private boolean mUseCancel = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment() {
        return new SubRegionFragment();
    }

    /**
     * Get the layout ID of this activity.
     *
     * @return Layout ID
     */
    @Override
    protected int getActivityLayoutId() {
        // The extra defaults to false when absent, which gives the default layout and a plain back
        // step.
        mUseCancel = getStateManager().getExtraBoolean("USE_CANCEL_LAYOUT", false);
        return mUseCancel ? R.layout.settings_activity_cancel : R.layout.settings_activity_default;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.oobe_input_subregion_general;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    /**
     * Setup the Button functions.
     */
    @Override
    protected void setupTransitionButtons() {
        Button nextBtn = (Button)findViewById(R.id.nextBtn);
        Button backBtn = (Button)findViewById(R.id.backBtn);

        nextBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubRegionFragment fragment = (SubRegionFragment) getFragment();

                        // getRegionsCode joins the two codes with a comma, so region "A" and
                        // sub-region "B" give "A,B". That whole string becomes the postal code
                        // below.
                        String regionsCode = fragment.getRegionsCode();

                        fragment.getEngine().getPeelTracker().reportOobeZipCodeComplete(regionsCode);
                        getStateManager().getInitialUserConfig()
                                .getCurrentProviderConfig().setPostalCode(regionsCode);
                        // Resets the extra to false before advancing, so a later read of it gets
                        // the default layout unless it is set again.
                        getStateManager().putExtraBoolean("USE_CANCEL_LAYOUT", false);
                        getStateManager().onNext();
                    }
                }
        );

        backBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flag as the layout choice: with the cancel layout Back cancels the
                        // whole flow, otherwise it returns one state.
                        if (mUseCancel) {
                            getStateManager().onCancel();
                        } else {
                            getStateManager().onBack();
                        }
                    }
                }
        );
    }

    /**
     * This will set the new activities Next button.
     */
    @Override
    public void setNextButton(boolean enabled) {
        Button nextBtn = (Button)findViewById(R.id.nextBtn);
        nextBtn.setEnabled(enabled);
    }

    /**
     * The empty override means no base action-bar setup runs for this screen.
     */
    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
    }
}
