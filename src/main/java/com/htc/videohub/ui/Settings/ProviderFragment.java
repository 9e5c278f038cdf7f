/*
 * Lists TV provider lineups as a single-choice radio list and exposes the chosen LineupResult to
 * ProviderActivity. setupView queries the lineups once; after a successful load, mGotProviders
 * stops further queries, and later calls only re-enable Next if something is selected. The result
 * handler records each lineup's mso in the provider config, optionally appends a not-listed entry,
 * and shows the list. A null list or an error hides the list and passes an exception to the
 * activity. Next starts disabled and is enabled when the adapter reports a checked item.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.ProviderListAdapter;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.RadioButtonListAdapter;
import com.htc.videohub.ui.StatusBarTapReceiver;

import java.util.ArrayList;

public class ProviderFragment extends BaseFragment implements StatusBarTapReceiver.IStatusBarTapListener {

    /**
     * Used as both key and value on the synthetic not-listed entry.
     */
    public static final String ADDPROVIDER_KEY = "addprovider";

    private HtcListView mProviderList;

    private ProviderListAdapter mProviderAdapter;

    /**
     * Set only after a non-null list is shown; an error leaves it false, so the next setupView
     * queries again.
     */
    private boolean mGotProviders = false;

    
    /**
     * Install the fragment view from xml.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View v = inflater.inflate(R.layout.oobe_provider, container, false);
        return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        mProviderList = (HtcListView)getView().findViewById(R.id.provider_list);
        mProviderAdapter = new ProviderListAdapter(mActivity,
                R.layout.radiobutton_twoline_list_item,
                new ArrayList<BaseResult>(), new RadioButtonListAdapter.ItemCheckedCallback() {
            public void onItemChecked() {
                mActivity.setNextButton(true);
            }
        });        
        mProviderList.setAdapter(mProviderAdapter);
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HtcRadioButton button = (HtcRadioButton) view.findViewById(R.id.list_item_button);
                mProviderAdapter.setCheckedListItemPosition(position, button);
                // Any tap clears provider-complete, so a completion set by an earlier
                // disambiguation no longer counts once the user picks again.
                mActivityState.getInitialUserConfig().getCurrentProviderConfig().setProviderComplete(false);
            }
        };
        
        mProviderList.setOnItemClickListener(clickListener);
        // Next stays disabled until a selection exists.
        mActivity.setNextButton(false);

    }

    @Override
    protected void setupView() {
        // Don't query the service again once the providers are loaded.
        if (mGotProviders) {
            // Next is enabled only when the adapter already has a selected result, such as when
            // the user returns to this screen.
            if (getLineupResult() != null) {
                mActivity.setNextButton(true);
            }
        } else {
            queryProviders(getEngine());
        }
    }

    @Override
    public void onStatusBarTapped(){
        if(mProviderList != null){
            mProviderList.smoothScrollToPositionFromTop(0,0);
        }
    }
    
    
    @Override
    protected void cancelActiveQuery() {
        // Ends the progress started in queryProviders before the superclass cancels the query.
        mActivity.endProgress();
        super.cancelActiveQuery();
    }
    
    public LineupResult getLineupResult() {
        LineupResult selectedResult = mProviderAdapter.getSelectedResult();

        return selectedResult;
    }

    /**
     * Selects and returns the lineup result for the given provider name,
     * falling back to the first provider if it is not found. Without a name
     * the current selection is returned and the first item is checked.
     */
    public LineupResult getLineupResult(String providerName) {
        int index = 0;
        LineupResult selection;
        // With no name, the selection is read before position 0 is checked, so the returned result
        // can differ from the item now checked.
        if (providerName == null || providerName.isEmpty()) {
            selection = getLineupResult();
            mProviderAdapter.setCheckedListItemPosition(0);
        } else {

            index = getPosition(providerName);

            // A name not found gives -1, which falls back to index 0. For example, "xyz" absent
            // from the list selects and returns the first item.
            if (index < 0) {
                //select the first provider in the list.
                index = 0;
            }
            //select the section we found.
            mProviderAdapter.setCheckedListItemPosition(index);
            selection = (LineupResult) mProviderAdapter.getItem(index);

        }
        return selection;
    }

    /**
     * Finds and checks the provider with the given name.
     * @return its position, or -1 if it is not in the list
     */
    public int getPosition(String providerName) {
        // The match is case-insensitive on each item's "name", and the first match wins. Checking
        // it is a side effect: "abc" finds and checks an item named "ABC". providerName must not
        // be null.
        int index = -1;
        for (int i = 0; i < mProviderAdapter.getCount(); ++i) {
            LineupResult result = (LineupResult)mProviderAdapter.getItem(i);
            String name = result.getString("name");
            if (providerName.equalsIgnoreCase(name)) {
                index = i;
                mProviderAdapter.setCheckedListItemPosition(i);
                break;
            }
        }
        return index;
    }

    private void queryProviders(Engine engine) {
        SearchManager searchManager = engine.getSearchManager();
        ResultHandler providerListHandler = new ResultHandler() {

            public void handleResults(ArrayList<BaseResult> list) {
                // Query is done
                mAsyncOperation = null;
                mActivity.endProgress();

                if (list != null) {
                    // Collects the "mso" of every LineupResult in list order, skipping any other
                    // result type.
                    ArrayList<String> mlist = new ArrayList<String>();
                    for (BaseResult result : list) {
                        if (result instanceof LineupResult) {
                            mlist.add(((LineupResult)result).getString("mso"));
                        }
                    }

                    SettingsProviderConfig myProvider = mActivityState.
                            getInitialUserConfig().getCurrentProviderConfig();
                    myProvider.setPeelProviderList(mlist);

                    boolean allowNotListedProvider = mActivity.getStateManager().
                            getExtraBoolean("EXTRAS_KEY_SETTINGS_ALLOW_NOTLISTED_PROVIDER", 
                                    false);
                    if (allowNotListedProvider) {
                        // Add a "not-listed" provider to the end 
                        LineupResult lr = new LineupResult(null);
                        lr.setString("friendlyName", 
                                mActivity.getString(R.string.settings_provider_notlisted));
                        lr.setString(ADDPROVIDER_KEY, ADDPROVIDER_KEY);
                        lr.setBoolean("beta", false);
                        list.add(lr);
                    }
                    mProviderAdapter.setAll(list);
                    mProviderAdapter.notifyDataSetChanged();
                    mProviderList.setVisibility(View.VISIBLE);
                    // Set only here, which stops setupView from querying again.
                    mGotProviders = true;
                } else {
                    mProviderList.setVisibility(View.GONE);
                    // A null list is treated as a data error, and the list stays hidden.
                    mActivity.onMediaSourceException(new DataException());

                }
            }

            public void handleError(MediaSourceException mse) {
                // Query did not succeed or was interrupted
                mAsyncOperation = null;
                mActivity.endProgress();
                mProviderList.setVisibility(View.GONE);
                mActivity.onMediaSourceException(mse);
            }
        };

        assert(mActivity != null);
        mActivity.startProgress();
        // The NonCachedQuery option is passed, and the operation is kept so cancelActiveQuery can
        // stop it.
        mAsyncOperation = searchManager.queryLineupInfo(providerListHandler,
                mActivityState.getInitialUserConfig(), true, HttpCacheOptions.NonCachedQuery);
    }

}
