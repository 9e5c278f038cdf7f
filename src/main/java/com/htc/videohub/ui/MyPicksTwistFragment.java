/*
 * Hosts the My Picks tabs and adds them only once the engine service is bound. onCreate creates a
 * binder, disconnecting any earlier one; onResume connects it when the inherited mNeedSetTab flag
 * is set; and onPause disconnects it. When the engine becomes available, setupTabs adds five tabs,
 * each naming the fragment class it shows. A bind failure is passed to ExceptionHandler with the
 * activity.
 */
package com.htc.videohub.ui;

import android.os.Bundle;

import com.htc.videohub.engine.exceptions.EngineBindFailedException;

public class MyPicksTwistFragment extends VideoHubTwistFragment
        implements EngineServiceBinder.EngineBindObserver
{
    private EngineServiceBinder mEngineBinder;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (mEngineBinder != null)
        {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
        mEngineBinder = new EngineServiceBinder(getActivity(), this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The binder only connects when the inherited mNeedSetTab flag is set, while onPause
        // disconnects unconditionally.
        if (mNeedSetTab)
        {
            mEngineBinder.connectToEngineService();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mEngineBinder.disconnectedFromEngineService();
    }

    public void onEngineAvailable()
    {
         setupTabs();
    }

    private void setupTabs()
    {
        // haveTabs keeps the tab set from being added twice when the engine becomes available
        // again after a later resume.
        if (!haveTabs())
        {
            final TwistItem thisWeekParentTab =
                    new TwistItem("MyPicks_ThisWeek", R.string.foryou_thisweek,
                            MyPicksThisWeekFragment.class.getName(), null);

            final TwistItem favoritesParentTab =
                    new TwistItem("MyPicks_Favorites", R.string.favorite_setting_label,
                            MyPicksFavoriteFragment.class.getName(), null);

            final TwistItem scheduledParentTab =
                    new TwistItem("MyPicks_Scheduled", R.string.foryou_scheduled,
                            MyPicksScheduleFragment.class.getName(), null);
            final TwistItem myteamsParentTab =
                    new TwistItem("MyPicks_MyTeams", R.string.foryou_myteams,
                            MyPicksMyTeamsFragment.class.getName(), null);
            final TwistItem myVideoParentTab =
                    new TwistItem("MyPicks_MyVideo", R.string.foryou_myvideo,
                            LocalVideoListFragment.class.getName(), null);
            final TwistItem[] parentTabList =
                    new TwistItem[]{thisWeekParentTab, favoritesParentTab, scheduledParentTab, myteamsParentTab, myVideoParentTab};

            // All five tabs are inserted together starting at index 0, in the array's order.
            super.addTabs(0, parentTabList);
        }
    }

    public void onEngineBindingFailed(EngineBindFailedException reason)
    {
        ExceptionHandler.onMediaSourceException(reason, getActivity());
    }
}
