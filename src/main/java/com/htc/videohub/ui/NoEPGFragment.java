/*
 * Shows an intro screen with a message and a setup button that starts the add-provider flow for
 * the current room; the auto-refresh and status bar tap callbacks do nothing.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcEmptyView;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.videohub.engine.RoomManager;
import com.htc.videohub.ui.Settings.StateManager;

public class NoEPGFragment extends Fragment
                           implements AutoRefresher,
                                      StatusBarTapReceiver.IStatusBarTapListener
{

    @Override
    public void onRefreshTime()
    {
    }

    @Override
    public void onStatusBarTapped()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against container.
        View v = inflater.inflate(R.layout.noepg_intro, null);

        HtcEmptyView emptyView = (HtcEmptyView) v.findViewById(R.id.empty);
        emptyView.setText(R.string.noepg_intro_msg);
        final HtcRimButton setupButton = (HtcRimButton) v.findViewById(R.id.setup_room);
        // The setup button is optional in the layout; when it is absent, the screen shows only the
        // message.
        if (setupButton != null)
        {
            setupButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Assumes the host activity is MainActivity, and the cast fails otherwise. The
                    // current room's provider configuration id is passed with the engine to
                    // StateManager.
                    final MainActivity activity = (MainActivity) getActivity();
                    RoomManager.Room currentRoom = activity.getCurrentRoom();
                    final long providerConfigId = currentRoom.getProviderConfigurationId();
                    StateManager.startAddNewProviderActivity(activity,
                            activity.getEngine(), providerConfigId);
                }
            });
        }
        return v;
    }
}
