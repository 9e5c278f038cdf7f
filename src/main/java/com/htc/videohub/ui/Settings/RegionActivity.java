/*
 * Hosts the region step of a settings flow. It creates a RegionFragment, picks a cancel or default
 * layout from the USE_CANCEL_LAYOUT extra, and wires the next and back buttons. The fragment turns
 * the next button on and off through setNextButton. Pressing next takes the fragment's region
 * code, stores it as the current provider's postal code and advances the state manager.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.ui.R;

public class RegionActivity extends BaseActivity
{
    /**
     * Assigned only in getActivityLayoutId, so the back button's cancel-or-back choice reflects
     * the extra as it was read when the layout was chosen.
     */
    private boolean mUseCancel = false;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected BaseFragment createFragment()
    {
        return new RegionFragment();
    }
    
    @Override
    protected int getActivityLayoutId()
    {
        // Reading the extra here also sets mUseCancel for the back button; the next button later
        // sets this extra to false before advancing.
        mUseCancel = getStateManager().getExtraBoolean("USE_CANCEL_LAYOUT", false);
        
        return mUseCancel ? R.layout.settings_activity_cancel : R.layout.settings_activity_default;
    }

    @Override
    protected int getActivityPrimaryTitle()
    {
        return R.string.oobe_input_region_general;
    }

    @Override
    protected int getActivitySecondaryTitle()
    {
        // no secondary title
        return 0;
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr)
    {
    }

    @Override
    protected void setupTransitionButtons()
    {
        final Button nextBtn = (Button) findViewById(R.id.nextBtn);
        Button backBtn = (Button) findViewById(R.id.backBtn);

        nextBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The code is read at click time, so it is either the preselected postal code or
                // the regionCode of the last tapped row.
                RegionFragment fragment = (RegionFragment) getFragment();
                String regionCode = fragment.getRegionCode();
                
                fragment.getEngine().getPeelTracker().reportOobeZipCodeComplete(regionCode);
                
                // The chosen region is stored as the postal code of the current provider config,
                // where RegionFragment reads it back as the preselection.
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setPostalCode(regionCode);
                
                // from here on the back button acts as a normal "Back"
                getStateManager().putExtraBoolean("USE_CANCEL_LAYOUT", false);
                
                // moving to next state
                getStateManager().onNext();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // In the cancel layout the back button leaves the flow through onCancel instead of
                // stepping back one state.
                if(mUseCancel)
                {
                    getStateManager().onCancel();
                }
                else
                {
                    getStateManager().onBack();
                }
            }
        });
    }
    
    /**
     * Called by RegionFragment: with false when the region query starts, and with true when a
     * saved region is matched or a row is tapped.
     */
    @Override
    public void setNextButton(boolean enabled) 
    {
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setEnabled(enabled);
    }

}
