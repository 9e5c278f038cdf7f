/*
 * Intro screen of setup, shown with no action bar and no secondary title. Its content comes from
 * the IntroFragment returned by createFragment, since setupView is empty. Next stores the default
 * new-room name in the current provider config, sets an extra that allows an unlisted provider,
 * and calls onNext on the state manager. Back calls onBack.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.R;

public class OOBEIntroActivity extends EngineBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment() {
        return new IntroFragment();
    }

    @Override
    protected void setupView() {

    }

    @Override
    protected int getActivityLayoutId() {
        Log.d(SETTINGS_TAG, "getActivityLayoutId");
        return R.layout.settings_oobe_intro;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        Log.d(SETTINGS_TAG, "getActivityPrimaryTitle");
        return R.string.oobe_intro_title;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        Log.d(SETTINGS_TAG, "getActivitySecondaryTitle");
        return 0;
    }

    @Override
    protected void setupTransitionButtons() {

        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        Button backBtn = (Button) findViewById(R.id.backBtn);

        Log.d(SETTINGS_TAG, "nextBtn:" + nextBtn);
        Log.d(SETTINGS_TAG, "backBtn:" + backBtn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room name and the extra are set before onNext, so they are already in place
                // when the state manager moves on.
                getStateManager().getInitialUserConfig().getCurrentProviderConfig().setRoomName(getString(R.string.settings_new_room_default_name));
                getStateManager().putExtraBoolean("EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER", true);
                getStateManager().onNext();
            }
        });

        // Back is enabled explicitly and simply returns through the state manager.
        backBtn.setEnabled( true );
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStateManager().onBack();
            }
        });
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
        // no action bar
    }
}
