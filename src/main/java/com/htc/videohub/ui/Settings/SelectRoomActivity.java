/*
 * Shows the room list in a SelectRoomFragment and adds an action bar button that starts creating a
 * new room, but only while the stored room count is below a limit from resources. setupView
 * reloads the user configuration from the engine before enabling the next button, so the room
 * count checked by ensureRoomLimit comes from freshly loaded data. ensureRoomLimit is static and
 * package-visible, so it takes the context and state manager as arguments instead of using this
 * activity's.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarItemView;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.ui.R;

public class SelectRoomActivity extends EngineBaseActivity
{
    @Override
    protected BaseFragment createFragment()
    {
        return new SelectRoomFragment();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setupView()
    {
        // Reload the active config from the db, so we have the latest list of
        // available rooms and room switch data
        getStateManager().reloadUserConfig(getEngine());

        setNextButton(true);
    }


    @Override
    protected int getActivityLayoutId()
    {
        return R.layout.settings_activity_simplefragment;
    }


    @Override
    protected int getActivityPrimaryTitle()
    {
        return R.string.settings_main_rooms_label;
    }


    @Override
    protected int getActivitySecondaryTitle()
    {
        return 0;
    }


    @Override
    protected void setupTransitionButtons()
    {
        // This activity has no buttons
    }


    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr)
    {
        getResources().getDimensionPixelSize(R.dimen.actionbar_icon_size);

        ActionBarItemView abAddBtn = new ActionBarItemView(this);
        abAddBtn.setIcon(R.drawable.icon_btn_add_dark);
        abAddBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // onNewRoom is reached only when ensureRoomLimit allows it; otherwise the dialog
                // that method shows is the only effect.
                if (ensureRoomLimit(SelectRoomActivity.this, getStateManager()))
                {
                    getStateManager().onNewRoom();
                }
            }
        });

        abAddBtn.setVisibility(View.VISIBLE);
        actionBarMainCntr.addRightView(abAddBtn);
    }


    /**
     * This function ensures the user does not add more room which is over the room limit.
     *
     * @param context
     * @param activityStateManager
     * @return
     */
    static boolean ensureRoomLimit(Context context, StateManager activityStateManager)
    {
        boolean isAddRoomAllowed = false;

        int roomCount = activityStateManager.getInitialUserConfig().getProviderCount();
        int maxRooms = context.getResources().getInteger(R.integer.max_number_of_rooms);

        Log.d(SETTINGS_TAG, String.format("ensureRoomLimit. roomCount = %d, maxRooms = %d.", roomCount, maxRooms));

        // Compares against the integer resource max_number_of_rooms. With a limit of 4, a
        // roomCount of 4 satisfies 4 >= 4, so a non-cancelable dialog appears and false is
        // returned; a roomCount of 3 returns true.
        if (roomCount >= maxRooms)
        {
            new HtcAlertDialog.Builder(context)
                    .setTitle(R.string.maximum_no_rooms_reached_title)
                    .setMessage(context.getString(R.string.maximum_no_rooms_reached, maxRooms))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // do nothing - just dismiss the dialog
                        }
                    })
                    .show();
        }
        else
        {
            isAddRoomAllowed = true;
        }

        return isAddRoomAllowed;
    }
}
