/*
 * Adapts a cursor of rooms to two-line list rows and ignores SimpleCursorAdapter's column-to-view
 * mapping. Both newView and bindView delegate to fillView. fillView builds a RoomManager.Room from
 * the adapter's own cursor and sets the room name and a secondary text made with the localized
 * room label.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.RoomManager;
import com.htc.videohub.ui.R;

public class RoomCursorAdapter extends SimpleCursorAdapter
{
    public RoomCursorAdapter(Context context, int flags)
    {
        // we don't use the base class functions, so we can pass in the resource id just to get it working
        super(context, R.layout.settings_room_list_item, null, new String[0], new int[0], flags);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.settings_room_list_item, parent, false);
        fillView(view);
        return view;
    }


    @Override
    public void bindView(View v, Context context, Cursor c)
    {
        fillView(v);
    }


    public void fillView(View view)
    {
        // Uses the adapter's own cursor rather than one passed in; CursorAdapter moves it to the
        // row being drawn before it calls newView or bindView, so fillView shows the right row
        // only when called from those.
        Cursor dataCursor = getCursor();
        RoomManager.Room room = new RoomManager.Room(dataCursor);
        
        HtcListItem2LineText listItemText = (HtcListItem2LineText) view.findViewById(R.id.list_item_label);
        listItemText.setPrimaryText(room.getRoomName());
        listItemText.setSecondaryText(room.getSecondaryText(view.getContext().getString(R.string.remote_control_room)));
    }

}
