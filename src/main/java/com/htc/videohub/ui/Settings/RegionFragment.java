/*
 * Lists the regions returned by an asynchronous country-region query as radio-button rows and
 * tracks the chosen region code. onActivityCreated loads the stored postal code and creates an
 * empty adapter. setupView then starts the query and disables next. Its handler fills the adapter,
 * checks the row whose code matches the stored one and re-enables next. Tapping a row replaces the
 * code, which RegionActivity reads when next is pressed.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.RegionListAdapter;

import java.util.ArrayList;

public class RegionFragment extends ErrorAndProgressFragment
{
    private static String SETTINGS_TAG = "NOOBE";

    private RegionListAdapter mRegionAdapter;
    private HtcListView mRegionList;
    
    /**
     * Starts as the provider's stored postal code, then holds the regionCode of the last tapped
     * row; it may be null or empty when nothing was stored.
     */
    private String mRegionCode;
    
    public String getRegionCode()
    {
        return mRegionCode;
    }

    @Override
    protected void setupView()
    {
        Engine engine = getEngine();
        SearchManager searchManager = engine.getSearchManager();
        
        engine.getPeelTracker().reportOobeZipCodeLoaded();
        
        // The handler dereferences mRegionAdapter, which only onActivityCreated creates, so
        // results must arrive after that method has run.
        ResultHandler handler = new ResultHandler()
        {
            @Override
            public void handleError(MediaSourceException e)
            {
                onQueryError(e);
            }
    
            @Override
            public void handleResults(ArrayList<BaseResult> results)
            {
                // Clearing first makes a repeated query replace the rows instead of appending to
                // them.
                mRegionAdapter.clear();
                mAsyncOperation = null;
                
                // A null or empty list is reported as an error, so the list stays empty and next
                // stays disabled.
                if (results != null && results.size() > 0)
                {
                    onQueryCompleted();
                    
                    mRegionAdapter.addAll(results);
                    
                    // select region
                    if (!JavaUtils.UtilsString.isNullOrEmpty(mRegionCode))
                    {
                        for ( int i=0; i<results.size(); ++i )
                        {
                            // The match ignores case: a stored code "ab" checks the row whose
                            // regionCode is "AB", say at index 2, and enables next; with no match
                            // no row is checked and next stays off.
                            if ( results.get(i).getString("regionCode").equalsIgnoreCase( mRegionCode ))
                            {
                                mRegionAdapter.setCheckedListItemPosition(i);
                                mActivity.setNextButton(true);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    onQueryError(new DataException("No regions returned"));
                }
                
                mRegionAdapter.notifyDataSetChanged();
            }
        };
    
        // The query is scoped to the initial user config; the returned operation is kept in
        // mAsyncOperation until results arrive, when the handler clears it.
        mAsyncOperation = searchManager.queryCountryRegions(handler, mActivityState.getInitialUserConfig());
        
        // Next stays disabled until a region is matched in the results or a row is tapped.
        mActivity.setNextButton(false);
        
        onQueryStarted();
    }

    public void onAttach(Activity activity)
    {
        Log.d(SETTINGS_TAG, this + "onAttach");
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(SETTINGS_TAG, this + "onCreateView");
        
        View root = inflater.inflate(R.layout.settings_region_fragment, container, false);

        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        Log.d(SETTINGS_TAG, this + "onActivityCreated");
        
        super.onActivityCreated(savedInstanceState);

        View root = getView();

        SettingsUserConfig userConfig = mActivityState.getInitialUserConfig();
        SettingsProviderConfig providerConfig = userConfig.getCurrentProviderConfig();
        // Seeds the selection with the stored postal code so the query handler in setupView can
        // preselect it.
        mRegionCode = providerConfig.getPostalCode();

        // region list
        mRegionList = (HtcListView)root.findViewById(R.id.list);
        // The adapter starts with an empty list; rows are added only by the query handler.
        mRegionAdapter = new RegionListAdapter(getActivity(), R.layout.radiobutton_list_item, new ArrayList<BaseResult>(), null);
        mRegionList.setAdapter(mRegionAdapter);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                
                HtcRadioButton radio = (HtcRadioButton) v.findViewById(R.id.list_item_button);
                mRegionAdapter.setCheckedListItemPosition(position, radio);
                // Overwrites the stored code, so next reports the tapped region rather than the
                // preselected one.
                mRegionCode = mRegionAdapter.getItem(position).getString("regionCode");
                
                mActivity.setNextButton(true);
            }
        };
        
        //set click listen for the list item
        mRegionList.setOnItemClickListener(itemClickListener);
        
        onQueryStarted();
    }
}
