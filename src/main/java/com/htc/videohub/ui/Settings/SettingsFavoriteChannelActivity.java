/*
 * Activity that hosts FavoriteChannelsFragment in a Cancel/OK layout and passes both buttons to
 * the state manager. When asked for its saver, it builds a FavoriteChannelsSaver from the channels
 * the fragment reports as modified.
 */
package com.htc.videohub.ui.Settings;

import android.view.View;
import android.widget.Button;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.ui.R;

/**
 * The favourite channels of a room: the user marks channels, and OK saves the changed ones
 * through FavoriteChannelsSaver.
 */
public class SettingsFavoriteChannelActivity extends EngineBaseActivity {

    private Button mNextBtn;

    @Override
    protected BaseFragment createFragment() {
        return new FavoriteChannelsFragment();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_cancel_save_with_fragment;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.main_subheader_favoritechannels;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0;
    }

    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarContainer) {
    }

    @Override
    protected void setupTransitionButtons() {
        // Must run before setNextButton, which uses mNextBtn without a null check.
        mNextBtn = (Button) findViewById(R.id.okBtn);
        Button backBtn = (Button) findViewById(R.id.cancelBtn);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK moves the state manager forward and Cancel moves it back; the saving itself
                // goes through getSettingsSaver.
                getStateManager().onNext();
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
        mNextBtn.setEnabled(enabled);
    }

    @Override
    public SettingsSaver getSettingsSaver() {
        FavoriteChannelsFragment fragment = getFragment();
        // Built when the saver is requested, so it carries the modifications as they stand at that
        // moment.
        return new FavoriteChannelsSaver(fragment.getModifiedChannels());
    }
}
