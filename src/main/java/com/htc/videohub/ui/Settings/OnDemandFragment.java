/*
 * Shows the on-demand hosts as a checklist and pre-checks the ones whose ids are saved in the
 * initial user config. setupView starts an async host query through the engine's search manager,
 * and the inner handler receives the results. The handler fills the adapter and a parallel list of
 * OnDemandHostResultData, restores the saved checks, then enables Next; an empty answer instead
 * tells OnDemandActivity to move on. The handler uses the list view and adapter built in
 * onActivityCreated, so results must not arrive before that method has run.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.CheckBoxListAdapter;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OnDemandFragment extends ErrorAndProgressFragment {

    private static String SETTINGS_TAG = "NOOBE";

    private HtcListView mOnDemandList;

    private CheckBoxListAdapter mOnDemandAdapter;

    /**
     * Reloaded from the initial user config in onAttach and again in setupView, so the handler
     * restores the ids saved most recently.
     */
    private Set<String> mOnDemandHostIds;//ondemand id's which were used to set the selection back to the list positions.

    /**
     * Holds only the OnDemandHostResult items of the last delivery and is cleared each time
     * results arrive, so repeated deliveries do not pile up.
     */
    private ArrayList<OnDemandHostResultData> mOnDemandHostList = new ArrayList<OnDemandHostResultData>();

    //only used to show message that there are no items in the list.
    private View mNoItemView;

    private final class OnDemandResultHandler implements ResultHandler {

        @Override
        public void handleResults(ArrayList<BaseResult> list) {
            onQueryCompleted();
            // Cleared before the empty check, so an empty answer also leaves the host data list
            // empty.
            mOnDemandHostList.clear();
            mOnDemandList.setVisibility(View.VISIBLE);

            // On this path the Next button is not touched here; the activity's onGotoNext(true)
            // takes over instead.
            if (list == null || list.isEmpty()) {
                //A site with no on_demand sources. Skip any onDemand selection.
                ((OnDemandActivity)mActivity).onGotoNext(true);
            } else {
                //add all the hosts to the host data list
                for (BaseResult baseResult: list) {
                    //only on-demand host items are collected
                    if (baseResult instanceof OnDemandHostResult) {
                        OnDemandHostResult aResult = (OnDemandHostResult) baseResult;
                        mOnDemandHostList.add(new OnDemandHostResultData(aResult));
                    }
                }

                // The adapter gets the whole received list, so its positions follow that list
                // rather than the indices of mOnDemandHostList.
                mOnDemandAdapter.setAll(list);
                mOnDemandAdapter.notifyDataSetChanged();

                // Restores saved selections by id. For example, saved ids {"a","c"} with adapter
                // items whose ids are a, b, c give positions {0, 2}, and those are checked.
                if ((mOnDemandHostIds != null) && (mOnDemandHostIds.size() > 0)) {
                    Set<Integer> initialPositions = getPositions(mOnDemandHostIds);
                    mOnDemandAdapter.setCheckedListItemPosition(initialPositions);
                }

                // Next is enabled only once a non-empty list has been shown.
                mActivity.setNextButton(true);
            }
        }

        @Override
        public void handleError(MediaSourceException mse) {
            // The list is hidden before the error is reported, so no stale rows stay visible
            // behind the error state.
            mOnDemandList.setVisibility(View.GONE);
            onQueryError(mse);
        }
    }

    public ArrayList<OnDemandHostResult> getOnDemandHosts() {
        assert(mOnDemandList != null);
        // Each checked position is mapped back to the adapter item at that index, so the result
        // has one host per checked row.
        Set<Integer > items = mOnDemandAdapter.getCheckedPositions();
        ArrayList<OnDemandHostResult> onDemandHosts = new ArrayList<OnDemandHostResult>();
        Iterator<Integer> iter = items.iterator();
        while (iter.hasNext()) {
            int i = iter.next();
            OnDemandHostResult onDemandHostResult = (OnDemandHostResult)mOnDemandAdapter.getItem(i);
            onDemandHosts.add(onDemandHostResult);
        }
        Log.d("OnDemandFragment", "getOnDemandHosts, number of hosts = " + onDemandHosts.size());
        return onDemandHosts;
    }

    public ArrayList<OnDemandHostResultData> getOnDemandHostList() {
        return mOnDemandHostList;
    }

    // Helper method to associate the positions in the list with the onDemandIds held in the set.
    private Set<Integer> getPositions(Set<String> ondemandHosts) {
        // A null or empty id set returns an empty set without scanning; otherwise each adapter
        // item's ONDEMANDHOST_ID string is compared against the set.
        Set<Integer> checkedPositions = new HashSet<Integer>();
        if ((ondemandHosts != null) && (ondemandHosts.size() > 0)) {
            for (int i = 0; i < mOnDemandAdapter.getCount(); i++) {
                OnDemandHostResult result = (OnDemandHostResult)mOnDemandAdapter.getItem(i);
                String ondemandId = result.getString(OnDemandHostResult.ONDEMANDHOST_ID);
                if (ondemandHosts.contains(ondemandId)) {
                    checkedPositions.add(i);
                }
            }
        }
        return checkedPositions;
    }

    @Override
    protected void setupView() {
        // Without a bound engine or before resume the call does nothing and no query starts.
        if ((mEngineBinder != null) && mResumed) {
            // Read again just before querying, so the handler compares against the current saved
            // ids.
            mOnDemandHostIds = mActivityState.getInitialUserConfig().getOnDemandHostIds();
            Engine engine = mEngineBinder.getEngine();
            if (engine != null) {
                SettingsActiveConfiguration config = new SettingsActiveConfiguration(
                        engine, mActivityState.getInitialUserConfig());
                // The operation is kept in mAsyncOperation and the FiveMinuteCachedQuery option is
                // passed, which lets a cached response answer the query.
                mAsyncOperation = engine.getSearchManager().queryOnDemandHosts(
                        new OnDemandResultHandler(),
                        config,HttpCacheOptions.FiveMinuteCachedQuery);
                onQueryStarted();
            } else {
                // When the binder has no engine, the error is reported at once and no query runs.
                onQueryError(new InternalException("Catastrophic failure"));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(SETTINGS_TAG, this + "onAttach");
        super.onAttach(activity);
        // mActivityState may still be null when the fragment attaches, so the ids are loaded only
        // if it exists.
        if (mActivityState != null) {
            mOnDemandHostIds = mActivityState.getInitialUserConfig().getOnDemandHostIds();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(SETTINGS_TAG, this + "onCreateView");

        // attachToRoot is false because the returned view is handed back to the fragment framework
        // rather than added to the container here.
        return inflater.inflate(R.layout.settings_ondemand_fragment, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View root = getView();
        mOnDemandList = (HtcListView)root.findViewById(R.id.list);
        mOnDemandAdapter = new CheckBoxListAdapter(getActivity(),
                new ArrayList<>());
        mOnDemandList.setAdapter(mOnDemandAdapter);
        // The adapter serves as the click listener too, so row taps go straight to it.
        mOnDemandList.setOnItemClickListener(mOnDemandAdapter);

        //only used to show message that there are no items in the list.
        mNoItemView = root.findViewById(R.id.noitems);
        assert mNoItemView != null;
        // The cast requires the noitems view in the layout to be a TextView.
        TextView tv = (TextView)mNoItemView;
        tv.setTextColor(getResources().getColor(android.R.color.black));
        tv.setText(R.string.oobe_no_on_demand_host);
        mNoItemView.setVisibility(View.GONE);
    }

}
