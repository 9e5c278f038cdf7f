/*
 * Builds an intro view with a message and a setup button; a click on the button asks the hosting
 * ControllerActivity to start remote setup.
 */
package com.htc.tiber2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcEmptyView;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

public class NoIRFragment extends Fragment {

    private static final String CLASS = "NoIRFragment";
    public static final String TAG = "NoIRFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreateView", "");
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container here; the fragment system attaches the returned view.
        View v = inflater.inflate(R.layout.common_noir_intro, null);
        HtcEmptyView empty = (HtcEmptyView) v.findViewById(R.id.empty);
        empty.setText(R.string.noir_intro_msg);

        HtcRimButton button = (HtcRimButton) v.findViewById(R.id.setup_room);
        // A layout without the setup_room button still shows the message, just with no action.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cast assumes the host is a ControllerActivity. getActivity() is
                    // null once the fragment is detached, and then the click does nothing.
                    ControllerActivity activity = (ControllerActivity) getActivity();
                    if (activity != null)
                        activity.doRemoteSetup();
                }
            });
        }
        return v;
    }
}
