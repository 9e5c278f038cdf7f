/*
 * List adapter for a radio-button list of provider configurations shown as rooms. setRooms keeps
 * only the configurations whose state passes the filter given to the constructor, wraps each in a
 * RoomInfo, and can append a create-new entry that becomes the checked one. getView fills a
 * two-line row with the room name and, when the entry has a configuration, its provider name. The
 * EPG filter keeps ambiguous and complete configurations; the IR filter keeps those with an
 * unknown country or provider.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.ProviderConfig.ConfigurationState;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseProviderAdapter extends SettingsRadioButtonListAdapter {

    public static interface ConfigurationStateFilter {
        static final ConfigurationStateFilter EPG_FILTER = new ConfigurationStateFilter() {
            @Override
            public boolean filter(ConfigurationState value) {
                return (value == ConfigurationState.AMBIGUOUS) || (value == ConfigurationState.COMPLETE);
            }
        };
        static final ConfigurationStateFilter IR_FILTER = new ConfigurationStateFilter() {
        	@Override
            public boolean filter(ConfigurationState value) {
            	return (value == ConfigurationState.UNKNOWNCOUNTRY) || (value == ConfigurationState.UNKNOWNPROVIDER);
            }
        };
        
        boolean filter(ConfigurationState value);
    }

    final ConfigurationStateFilter mFilter;
    /**
     * Null until setRooms is first called; getCount goes through JavaUtils.UtilsList.getSafeSize
     * to read its size.
     */
    List<RoomInfo>      mRoomList;		// this is a filtered and expanded list
    					  				// contains real rooms and create-new-room

    
    public ChooseProviderAdapter(RadioItemSelectedListener radioItemSelectedListener, ConfigurationStateFilter filter, Context context) {
    	super(radioItemSelectedListener, context, R.layout.radiobutton_twoline_list_item, R.id.list_item_text);
        mFilter = filter;
    }

    /**
     * Rebuilds the list on each call, with the create-new entry always last; e.g. three
     * configurations of which two pass the filter, plus the option, give a count of 3 with
     * position 2 checked.
     */
    public void setRooms(Collection<? extends ProviderConfig> rooms, boolean showCreateNewRoomOption) {
        mRoomList = new ArrayList<RoomInfo>();
        for (ProviderConfig room : rooms) {
        	ConfigurationState state = room.getConfigurationState();
        	if (mFilter.filter(state)) {
        		mRoomList.add(new RoomInfo(room));
        	}
        }
        if (showCreateNewRoomOption) {
        	mRoomList.add(new RoomInfo(mContext));
        	// The checked position changes only when the option is shown; otherwise any earlier
        	// checked position is kept.
        	setCheckedListItemPosition(mRoomList.size()-1);	// Put default checked on it!
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return JavaUtils.UtilsList.getSafeSize(mRoomList);
    }


    @Override
    public Object getItem(int position) {
        final int size = getCount();
        
        assert (mRoomList != null) : "getItem called on a null list makes no sense.";
        assert (position < size) : String.format("getItem for position %d called on a list of size %d", position, size);
        
        // When assertions are off, a null list or a position past the end returns null instead of
        // throwing.
        return (mRoomList != null && position < size) ? mRoomList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must use the position to tell rows apart.
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
        RoomInfo room = (RoomInfo) getItem(position);

        assert (v != null) : "No view to fill in for the list view in SelectRoomEpgActivity.";
        assert (room != null) : String.format("No room at position %d in SelectRoomEpgActivity.getView.", position);
        if (v != null && room != null) { 
	        // mTextViewResourceId is the R.id.list_item_text passed to the super constructor.
	        HtcListItem2LineText listItemText = (HtcListItem2LineText) v.findViewById(mTextViewResourceId);
	        listItemText.setPrimaryText(room.getName());
	        if (room.getConfig() != null) {
	        	listItemText.setSecondaryText(room.getConfig().getPeelProviderName());
	        } else {
	        	listItemText.setSecondaryText(null);
	        }
        }
        
        return v;
	}
}
