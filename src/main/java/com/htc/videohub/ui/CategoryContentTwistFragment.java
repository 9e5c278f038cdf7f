/*
 * Builds the tabs of one content category once the engine service is bound: on-now, on-later,
 * on-demand when enabled, and tabs from content twist plugins that target this fragment's tag.
 * setQueryParams fills the argument bundle that the built-in tabs share, so it must run before the
 * tabs are set up. The binder connects on resume while tabs are still needed and disconnects on
 * pause. After that, onEngineAvailable creates the tabs. The on-demand tab can also be added later
 * through setOnDemandEnabled.
 */
package com.htc.videohub.ui;

import android.os.Bundle;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.Plugins.ContentTwistPlugin;
import com.htc.videohub.ui.Plugins.UIPluginManager;

import java.util.ArrayList;

/**
 * Tabs showing the on-now, on-later and on-demand content of one category, plus plugin tabs.
 */
public class CategoryContentTwistFragment extends VideoHubTwistFragment implements EngineServiceBinder.EngineBindObserver {
    public static final String ARG_CONTENT_TYPE = "contenttype";
    public static final String ARG_GENRE = "genre";

    protected Bundle mArgBundle = new Bundle();
    protected QueryOptions.ContentType mType;
    protected int mGenre;
    protected MainActivity.FragmentTag mFragmentTag;
    private EngineServiceBinder mEngineBinder;
    protected boolean mOnDemandEnabled = false;
    protected TwistItem mOnDemandItem;
    protected boolean mOnDemandItemAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disconnects an earlier binder before replacing it, so only one binder stays connected.
        if(mEngineBinder != null){
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
        mEngineBinder = new EngineServiceBinder(getActivity(), this);
    }

    public void setQueryParams(QueryOptions.ContentType queryType, GenreResult genre, MainActivity.FragmentTag fragmentTag){
        // A null genre is stored as -1. mType must not be null, because its toString goes into the
        // bundle.
        mGenre = (genre == null) ? -1 : genre.getInteger("genreID");
        mType = queryType;
        mFragmentTag = fragmentTag;

        mArgBundle.putInt(ARG_GENRE, mGenre);
        mArgBundle.putString(ARG_CONTENT_TYPE, mType.toString());
    }

    @Override public void onResume() {
        super.onResume();
        // mNeedSetTab is inherited from the parent fragment. The engine is bound only while tabs
        // are still needed, but it is unbound on every pause.
        if (mNeedSetTab) {
            mEngineBinder.connectToEngineService();
        }
    }

    @Override public void onPause() {
        super.onPause();
        mEngineBinder.disconnectedFromEngineService();
    }

    @Override
    public void onEngineAvailable() {
        setupTabs();
    }

    @Override
    public void onEngineBindingFailed(EngineBindFailedException reason) {
        ExceptionHandler.onMediaSourceException(reason, getActivity());
    }

    private void setupTabs() {
        if (!haveTabs()) {
            String onNowClassName = (mType == QueryOptions.ContentType.Sports)
                        ? OnNowSportsBrowseCategoryGridListFragment.class.getName()
                        : OnNowBrowseCategoryGridListFragment.class.getName();
            String onLaterClassName = (mType == QueryOptions.ContentType.Sports)
                        ? OnLaterSportsBrowseCategoryGridListFragment.class.getName()
                        : OnLaterBrowseCategoryGridListFragment.class.getName();

            ArrayList<TwistItem> tabsToAdd = new ArrayList<TwistItem>();
            tabsToAdd.add(new TwistItem("Content_OnNow", R.string.content_twist_onnow, onNowClassName, mArgBundle));
            tabsToAdd.add(new TwistItem("Content_OnLater", R.string.content_twist_onlater, onLaterClassName, mArgBundle));

            // Always created, so that updateOnDemandTab can add it if on-demand is enabled after
            // the tabs are built.
            mOnDemandItem = new TwistItem("Content_OnDemand", R.string.content_twist_ondemand,
                                          OnDemandBrowseCategoryGridListFragment.class.getName(), mArgBundle);
            if (mOnDemandEnabled) {
                tabsToAdd.add(mOnDemandItem);
                mOnDemandItemAdded = true;
            }

            UIPluginManager pluginMgr = ((VideoCenterApplication) getActivity().getApplication()).getPluginManager();

            for (ContentTwistPlugin plugin : pluginMgr.getContentTwistPlugins()) {
                if (plugin.getTargetContentTwistTag().equals(mFragmentTag)
                        && plugin.isEnabled(getActivity(), mEngineBinder.getEngine())) {
                    // A separate copy of the bundle, so adding the plugin name leaves the built-in
                    // tabs' bundle unchanged.
                    Bundle pluginArgBundle = new Bundle(mArgBundle);
                    pluginArgBundle.putString("PluginName", plugin.getName());

                    // The index counts positions in the list as built so far. With only on-now and
                    // on-later, index 2 appends and index 3 throws, and that plugin's tab is
                    // logged and skipped. Each insertion shifts the positions that later plugins
                    // see.
                    try {
                        tabsToAdd.add(plugin.getTwistPlacementIndex(),
                                new TwistItem(plugin.getName(), plugin.getTitleResourceId(),
                                        PluginDrivenTwistFragment.class.getName(), pluginArgBundle));
                    } catch (IndexOutOfBoundsException ioobe) {
                        Engine.logException(LOG_TAG, ioobe);
                    }
                }
            }

            addTabs(0, tabsToAdd.toArray(new TwistItem[0]));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the item stops updateOnDemandTab from adding the old item before setupTabs
        // creates a new one.
        mOnDemandItem = null;
        mOnDemandItemAdded = false;
    }

    public void setOnDemandEnabled(boolean enable) {
        if (mOnDemandEnabled != enable) {
            mOnDemandEnabled = enable;
            updateOnDemandTab();
        }
    }

    protected void updateOnDemandTab() {
        // Adds the tab at most once. Before setupTabs has run the item is null, and setupTabs adds
        // the tab itself when on-demand is enabled.
        if (mOnDemandItem != null && mOnDemandEnabled && !mOnDemandItemAdded) {
            addTab(mOnDemandItem);
            mOnDemandItemAdded = true;
        }
    }

}
