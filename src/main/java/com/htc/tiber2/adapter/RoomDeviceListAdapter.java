/*
 * Binds an array of Room objects to list rows. Each row shows the room's name as the primary line.
 * The secondary line shows the string the room-to-EPG map holds for that name, or a fixed no-EPG
 * message when there is none. getView reuses a recycled row or inflates one through
 * getGenericView, then fills it through the ViewHolder stored in the row's tag. updateContent
 * swaps the array and map that getCount, getItem and getView read.
 */
package com.htc.tiber2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.htc.common.Room;
import com.htc.lib1.cc.widget.HtcIndicatorButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.ui.R;

import java.util.HashMap;

public class RoomDeviceListAdapter extends BaseAdapter
{
	private Room[] _group;
	private Context _context;
	private HashMap<String, String> _roomNameAndEPGNameMap;

	public RoomDeviceListAdapter(Context context, Room[] group, HashMap<String, String> roomAndEPGTable)
	{
		_group = group;
		_context = context;
		_roomNameAndEPGNameMap = roomAndEPGTable;
	}

	/**
	 * Only replaces the two references and notifies no observers, so a caller that wants the rows
	 * redrawn must trigger that itself.
	 */
	public void updateContent(Room[] group, HashMap<String, String> roomAndEPGTable)
	{
		_group = group;
		_roomNameAndEPGNameMap = roomAndEPGTable;
	}

	public View getGenericView()
	{
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder vh = new ViewHolder();
		// Inflated without a parent; the text styles are applied once here, so recycled rows keep
		// them and getView does not set them again.
		View view = inflater.inflate(R.layout.common_roomdevice_group_item, null);
		vh.text = (HtcListItem2LineText) view.findViewById(R.id.text1);
		vh.text.setPrimaryTextStyle(R.style.darklist_primary_m);
		vh.text.setSecondaryTextStyle(R.style.darklist_secondary_m);
		view.setTag(vh);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if (convertView != null)
			view = convertView;
		else
			view = getGenericView();
		ViewHolder vh = (ViewHolder) view.getTag();
		final String roomName = ((Room) getGroup(position)).getName();
		vh.text.setPrimaryText(roomName);
		// The map is keyed by room name, so rooms sharing a name share one EPG entry;
		// TextUtils.isEmpty treats a missing entry (null) and an empty string alike, and both show
		// the no-EPG text.
		String epgName = _roomNameAndEPGNameMap.get(roomName);
		vh.text.setSecondaryTextVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(epgName))
		{
			vh.text.setSecondaryText(R.string.controller_dropdown_no_epg);
		}
		else
		{
			vh.text.setSecondaryText(epgName);

		}
		vh.index = position;
		view.setTag(vh);
		return view;
	}

	public Object getGroup(int Position)
	{
		return _group[Position];
	}

	@Override
	public int getCount()
	{
		return _group.length;
	}

	@Override
	public Object getItem(int position)
	{
		return _group[position];
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids come from Room.getId, not from the row position.
		long id = ((Room) getGroup(position)).getId();
		return id;
	}

	@Override
	public boolean isEmpty()
	{
		return _group.length == 0;
	}

	public class ViewHolder
	{
		public RelativeLayout indicator_layout;
		public HtcIndicatorButton indicator;
		public HtcListItem2LineText text;
		public int index;
	}

}
