/*
 * Shows a single-choice list of sub-regions for the region stored in the user configuration.
 * onActivityCreated splits the stored postal code into region and sub-region codes and attaches an
 * empty adapter. It also records a sub-region on each tap. setupView starts an asynchronous query,
 * fills the adapter from its results and pre-checks the row whose regionCode matches the saved
 * sub-region. Next stays disabled until a row is checked, either by that match or by a tap, and
 * getRegionsCode hands both codes back to the activity.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.RegionListAdapter;

import java.util.ArrayList;

public class SubRegionFragment extends ErrorAndProgressFragment {
	private static String SETTINGS_TAG = "NOOBE";
	private String mRegionCode;
    private String mSubRegionCode;
	private HtcListView mRegionList;
    private RegionListAdapter mRegionAdapter;

    /**
     * Region first, then sub-region, comma-separated: the same order the postal code is split into
     * in onActivityCreated.
     */
    public String getRegionsCode() {
        return mRegionCode + "," + mSubRegionCode;
    }
	
    @Override
    protected void setupView() {
    	Engine engine = getEngine();
    	SearchManager searchManager = engine.getSearchManager();

        engine.getPeelTracker().reportOobeZipCodeLoaded();

    	ResultHandler handler = new ResultHandler() {
			@Override
			public void handleError(MediaSourceException e) {
				onQueryError(e);
			}

			@Override
			public void handleResults(ArrayList<BaseResult> results) {
                // Cleared first so each result set replaces the rows instead of adding to them.
                mRegionAdapter.clear();

                // The query has finished, so the stored operation handle is released.
                mAsyncOperation = null;
				if (results != null &&  results.size() > 0) {
					onQueryCompleted();
					mRegionAdapter.addAll(results);

                    // The match ignores case and stops at the first hit. With no saved sub-region
                    // or no matching row nothing is checked, and Next stays disabled as set in
                    // setupView.
                    if (!JavaUtils.UtilsString.isNullOrEmpty(mSubRegionCode)) {
                        for(int i = 0; i < results.size(); ++i) {
                            if (results.get(i).getString("regionCode").equalsIgnoreCase(mSubRegionCode)) {
                                mRegionAdapter.setCheckedListItemPosition(i);
                                mActivity.setNextButton(true);
                                break;
                            }
                        }
                    }
			    } else {
					// A null or empty result counts as an error and leaves the list empty.
					onQueryError(new DataException("No regions returned"));
				}
                // Runs in both branches so the list redraws after the clear, even when nothing was
                // added.
                mRegionAdapter.notifyDataSetChanged();
			}
        };

        // The handle is kept in mAsyncOperation until handleResults sets it back to null.
        mAsyncOperation = searchManager.querySubRegionsByRegion(handler, mActivityState.getInitialUserConfig());
        // Disabled until the results pre-check a row or the user taps one.
        mActivity.setNextButton(false);
        onQueryStarted();
    }

    @Override
    public void onAttach(Activity activity) {
    	Log.d(SETTINGS_TAG, this + "onAttach");
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.d(SETTINGS_TAG, this + "onCreateView");
        return inflater.inflate(R.layout.settings_region_fragment, container, false);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(SETTINGS_TAG, this + "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        View root = getView();

        SettingsUserConfig userConfig = mActivityState.getInitialUserConfig();
        SettingsProviderConfig settingsProviderConfig = userConfig.getCurrentProviderConfig();

        // The stored postal code carries both codes. The pair's first value becomes the region and
        // the second the sub-region.
        Pair<String, String> regionCodesPair = Utils.getRegionCodesPair(settingsProviderConfig.getPostalCode());

        mRegionCode = regionCodesPair.first;
        mSubRegionCode = regionCodesPair.second;

        mRegionList = ((HtcListView)root.findViewById(R.id.list));
        // Starts with no rows; they arrive from the query in setupView.
        mRegionAdapter = new RegionListAdapter(getActivity(), R.layout.radiobutton_list_item, new ArrayList<BaseResult>(), null);
        mRegionList.setAdapter(mRegionAdapter);

		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HtcRadioButton button =(HtcRadioButton) view.findViewById(R.id.list_item_button);
                mRegionAdapter.setCheckedListItemPosition(position, button);

                // The tapped row's regionCode replaces the sub-region read from the postal code,
                // so getRegionsCode returns the user's choice.
                mSubRegionCode = mRegionAdapter.getItem(position).getString("regionCode");
                mActivity.setNextButton(true);
        	}
        };
        mRegionList.setOnItemClickListener(clickListener);
        onQueryStarted();
    }
}
