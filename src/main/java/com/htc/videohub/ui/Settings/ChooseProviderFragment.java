/*
 * Shows the provider configurations that pass the host activity's filter, plus a create-new entry,
 * as a radio list inside a SettingsChooseProviderActivity. The adapter is built in
 * onActivityCreated with the host's listener and filter, and setupView fills it from the engine's
 * stored provider configurations once the engine is bound. When nothing but the create-new entry
 * is left, the page skips itself by moving the state manager on and finishing.
 * getSelectedProviderConfig gives the configuration behind the checked row.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.ui.R;

public class ChooseProviderFragment extends BaseFragment {
	
	ChooseProviderAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings_simple_list, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		HtcListView listView = (HtcListView)getView().findViewById(R.id.list);
		
		// The host must be a SettingsChooseProviderActivity, as it supplies both the selection
		// listener and the filter.
		SettingsChooseProviderActivity activity = (SettingsChooseProviderActivity)mActivity;
		mAdapter = new ChooseProviderAdapter(activity.mItemSelectedListener, activity.getFilter(), activity);
		listView.setAdapter(mAdapter);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent , View view ,int position, long id) {
            	mAdapter.onItemClick(view, position);
            }
        };
        listView.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
	protected void setupView() {
		// refresh with activity's peel provider configurations 
		mAdapter.setRooms(getEngine().getPeelConfiguration().getAllDbProviderConfigurations().values(), true);
		
		// A count of 1 means no configuration passed the filter, since setRooms was asked to
		// append the create-new entry.
		if (mAdapter.getCount() == 1) {
			// Only the create-new option is listed, so go through this page directly
	    	EngineBaseActivity eba = (EngineBaseActivity)getActivity();
	    	
	    	// A failure to remove the extra is only printed, so the skip still goes ahead.
	    	try {
	    		eba.getStateManager().removeExtra("EXTRAS_KEY_SETTINGS_USED_EXISTING_PROVIDER");
	    	}
	    	catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    	
	    	eba.getStateManager().onNext();
	    	// The activity is finished right after onNext so this page is not left on the back
	    	// stack.
	    	eba.finish();
		}
		
		HtcListView listView = (HtcListView)getView().findViewById(R.id.list);
		
		// select 'create new room'
		listView.setSelection(mAdapter.getCount() - 1); 
	}
	
	/**
	 * Returns null when no row is selected (index -1) or when the selected entry holds no
	 * configuration.
	 */
	ProviderConfig getSelectedProviderConfig() {
		int idx = mAdapter.getSelectedIndex();
		ProviderConfig config = null;
		if (idx != -1) {
			RoomInfo ri = (RoomInfo)mAdapter.getItem(idx);     
			config = ri.getConfig();
		}
		return config;
	}
}
