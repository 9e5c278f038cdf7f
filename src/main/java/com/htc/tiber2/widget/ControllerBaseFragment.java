/*
 * Abstract base for controller fragments: on attach it caches the host activity as both a context
 * and a RemoteActivityCommunicator, along with the shared PeelUtils, drops them on destroy, and
 * calls the subclass's reBindUI on every resume.
 */
package com.htc.tiber2.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.tiber2.tools.RemoteActivityCommunicator;

public abstract class ControllerBaseFragment extends Fragment {

    protected Context _context= null;

    protected RemoteActivityCommunicator _activityComm=null;
    protected PeelUtils _utils;

    protected boolean mIsUIReady    =   false;
    protected boolean mNeedAddCustomButton  =   false;
    @Override
    public void onAttach(Activity activity) {
        _context=getActivity();
        // The cast throws ClassCastException if the host activity does not implement
        // RemoteActivityCommunicator.
        _activityComm=(RemoteActivityCommunicator)_context;
        _utils=(PeelUtils)(Utils.getUtils(getActivity()));
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The flag records that view creation has run; the base itself supplies no view.
        mIsUIReady  =   true;
        return null;
    }
    @Override
    public void onDestroy() {
        _context=null;
        _activityComm=null;
        _utils=null;
        super.onDestroy();
    }
    @Override
    public void onResume() {
        reBindUI();
        super.onResume();
    }
    public abstract void reBindUI();
}
