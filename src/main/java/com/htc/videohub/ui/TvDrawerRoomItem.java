package com.htc.videohub.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.RoomManager;

/**
 * TV drawer item, a single room item.
 */
class TvDrawerRoomItem implements TvDrawerCategorySectionHeader.TvDrawerChildItem {
    /**
     * Tag used for this class's log lines, taken from the simple class name.
     */
    private static final String LOG_TAG = TvDrawerRoomItem.class.getSimpleName();

    MainActivity mActivity;
    RoomManager.Room mRoom;
    String mDefaultText;
    boolean mSelected;

    /**
     * CTor
     *
     * @param originalAct Original activity who later can get the new room id to navigate to.
     * @param room Room object. We'll reference to make new name based on it.
     * @param defaultText The default string shown when there's no program name of that room.
     * @param selected True if that item is currently selected. False otherwise.
     */
    TvDrawerRoomItem(MainActivity originalAct, RoomManager.Room room, String defaultText, boolean selected) {
        mActivity = originalAct;
        mRoom = room;
        mDefaultText = defaultText;
        mSelected = selected;
    }

    @Override
    public void setupChildView(final View childView) {
        // Logged at error level although it only traces the activity reference.
        Log.e(LOG_TAG, "setupChildView mainAct=" + mActivity);

        ((HtcListItem)childView).setLeftIndent(true);

        HtcListItem2LineText label = (HtcListItem2LineText) childView.findViewById(R.id.main_dropdown_label);
        if (label != null) {
            String line1 =  mRoom.getRoomName();
            String line2 = mRoom.getSecondaryText(mDefaultText);

            label.setPrimaryText(line1);

            // A null secondary text hides the second line entirely; an empty string would still
            // show it.
            if (line2 == null) {
                label.setSecondaryTextVisibility(View.GONE);
            } else {
                label.setSecondaryText(line2);
            }
        }

        // The radio button is optional in the child layout, so its absence only skips the checked
        // state.
        HtcRadioButton listRadioButton = (HtcRadioButton) childView.findViewById(R.id.list_item_button);
        if (listRadioButton != null) {
            listRadioButton.setChecked(mSelected);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Log.d(LOG_TAG, "TvDrawerRoomItem.onChildClick groupPosition=" + groupPosition +
                ", childPosition=" + childPosition);

        // Uses the child position as the room index, so it relies on rooms being listed in the
        // same order the activity navigates by.
        mActivity.navigateToRoom(childPosition, 0, null, null);

        // Returning true marks the click as handled, so the list does not process it further.
        return true;
    }
}
