/*
 * On-demand step of setup. On Next, onGotoNext reads the hosts from OnDemandFragment and reports
 * their names to the tracker as one comma-separated string. It then stores their ids and host list
 * in the initial user config, sets flag 1 and advances the state manager; with skip set it also
 * finishes this activity. Back goes through the state manager, and saving uses
 * OnDemandSettingsSaver.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Handle the OnDemand configuration Activity
 */
public class OnDemandActivity extends EngineBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment() {
        return new OnDemandFragment();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_activity_default;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.oobe_select_ondemand;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {

        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        Button backBtn = (Button) findViewById(R.id.backBtn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButton();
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
    public void setNextButton(boolean enabled) {
        // Looks the button up on each call rather than keeping a reference.
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setEnabled(enabled);
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {

    }

    @Override
    public SettingsSaver getSettingsSaver() {
        return new OnDemandSettingsSaver();
    }


    @Override
    public void onNextButton() {
        // The Next button never skips; only callers passing true finish the activity.
        onGotoNext(false);
    }

    public void onGotoNext(boolean skip) {
        OnDemandFragment fragment = (OnDemandFragment) getFragment();

        StringBuilder onDemandHostsBuilder = new StringBuilder();
        ArrayList<OnDemandHostResult> onDemandHostResults = fragment.getOnDemandHosts();
        // Ids go into a set, so duplicates collapse, but names are not de-duplicated: two results
        // with the same id give one id and both names in the report.
        Set<String> onDemandHostIds = new HashSet<>();
        for (OnDemandHostResult result : onDemandHostResults) {
            onDemandHostIds.add( result.getString(OnDemandHostResult.ONDEMANDHOST_ID) );
            String hostName = result.getString(OnDemandHostResult.ONDEMANDHOST_NAME);
            // For hosts A, B and C this builds "A,B,C": the first name starts the builder and each
            // later name gets a leading comma. No hosts give an empty string.
            if ( onDemandHostsBuilder.length() == 0 ) {
                onDemandHostsBuilder = new StringBuilder( hostName );
            } else {
                onDemandHostsBuilder.append( "," ).append( hostName );
            }
        }

        getEngine().getPeelTracker().reportOobeVideoService(onDemandHostsBuilder.toString());

        // The config is updated before onNext, so the next step sees the selection.
        getStateManager().getInitialUserConfig().setOnDemandHostIds(onDemandHostIds);
        getStateManager().getInitialUserConfig().setOnDemandHostList( fragment.getOnDemandHostList() );
        getStateManager().getInitialUserConfig().setFlag(1, true);
        getStateManager().onNext();

        // Finishing comes after onNext, so the state manager has already been told to move on.
        if (skip) {
            finish();
        }
    }
}
