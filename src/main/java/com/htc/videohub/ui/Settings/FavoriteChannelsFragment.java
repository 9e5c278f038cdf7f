/*
 * Settings screen that lists the user's selected channels, with a love button on each row, and
 * records which channel ids the user has toggled. onCreateView creates the modified-id set and
 * inflates the layout, onViewCreated builds the adapter and click listener, and setupView clears
 * the adapter and starts a channel query whose results fill the list. Each click flips the
 * result's favorite flag and adds its id to the set or removes it, so the set holds only channels
 * toggled an odd number of times. Next is enabled only while the set is non-empty, and
 * getModifiedChannels hands the set to a caller for saving.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcLoveButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.BaseResultArrayAdapter;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for Favorite channel fragments
 */
public class FavoriteChannelsFragment extends ErrorAndProgressFragment implements
        StatusBarTapReceiver.IStatusBarTapListener {
    /**
     * Set in setupChannelAdapter; setupView clears it, so it is used only after onViewCreated.
     */
    protected FavChannelListAdapter mChannelAdapter;
    protected HtcListView mChannelList;
    /**
     * Ids of channels whose favorite state now differs from the loaded state; recreated in
     * onCreateView, so each new view starts empty.
     */
    private Set<String> mModifiedChannelIds;

    @Override
    protected void setupView() {
        // Old rows are cleared before the query so they are not shown while new results load.
        mChannelAdapter.clear();
        queryChannels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mModifiedChannelIds = new HashSet<String>();
        return inflater.inflate(R.layout.channel_favorites_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter setup looks up the list inside the inflated layout, so it runs after
        // onCreateView has returned that layout.
        setupChannelAdapter();
    }

    @Override
    public void onStatusBarTapped() {
        // The list is null until setupChannelAdapter has run.
        if (mChannelList != null) {
            mChannelList.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Sets up the channel adapter with a click listener that toggles a channel's
     * favorite state and tracks which channels were modified.
     */
    protected void setupChannelAdapter() {
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                    long id) {
                BaseResult channelResult = mChannelAdapter.getItem(position);
                // The channelPrgsvcid property serves as the channel's id in the modified set.
                String channelId = channelResult.getString("channelPrgsvcid");

                // toggle selected
                boolean isSelected = !channelResult.getIsFavorite();
                // The flag is changed on the result itself, so a row rebound by MapLoveButton
                // shows the new state.
                channelResult.setIsFavorite(isSelected);

                // Update the checkbox
                HtcLoveButton cb = (HtcLoveButton) v.findViewById(R.id.selected_checkbox);
                // Updates the visible row at once, without waiting for a rebind.
                cb.setChecked(isSelected);

                // Example: tapping channel A adds it, giving {A} and enabling Next; tapping A
                // again removes it, giving an empty set and disabling Next, because the second
                // toggle restores the original state.
                if (mModifiedChannelIds.contains(channelId)) {
                    mModifiedChannelIds.remove(channelId);
                } else {
                    mModifiedChannelIds.add(channelId);
                }
                mActivity.setNextButton(!mModifiedChannelIds.isEmpty());
            }
        };

        setupChannelAdapter(clickListener);
    }

    /**
     * Channels whose favorite status has modified.
     *
     * @return returns a set of channel IDs that were modified.
     */
    public Set<String> getModifiedChannels() {
        // Returns the field itself, not a copy, so later clicks change what the caller holds.
        return mModifiedChannelIds;
    }

    /**
     * This method is called by setupChannelAdapter with the click listener
     * to attach to the channel list.
     */
    protected void setupChannelAdapter(AdapterView.OnItemClickListener clickListener) {
        // Set the adapter for channels
        mChannelList = (HtcListView) getView().findViewById(R.id.list);
        // Starts with an empty list; queryChannels fills it later with setAll.
        mChannelAdapter = new FavChannelListAdapter(mActivity, 0, new ArrayList<BaseResult>());
        mChannelList.setAdapter(mChannelAdapter);
        mChannelList.setOnItemClickListener(clickListener);
        //Init button state, The next button must enable after select the favorite item.
        mActivity.setNextButton(false);
    }

    /**
     * Starts the activity's progress indicator and queries only the selected channels, bypassing
     * the HTTP cache, with a configuration built from the flow's initial user config. Both handler
     * paths end the progress and clear mAsyncOperation.
     */
    protected void queryChannels() {
        Engine eng = getEngine();
        assert(eng != null);
        SearchManager searchManager = eng.getSearchManager();

        ResultHandler resultHandler = new ResultHandler() {

            public void handleResults(ArrayList<BaseResult> list) {
                mAsyncOperation = null;
                mActivity.endProgress();
                // A null list is treated as a data failure: the list is hidden and a DataException
                // is reported.
                if (list != null) {
                    mChannelAdapter.setAll(list);
                    mChannelList.setVisibility(View.VISIBLE);
                } else {
                    mChannelList.setVisibility(View.GONE);
                    mActivity.onMediaSourceException( new DataException() );
                }
            }

            @Override
            public void handleError(MediaSourceException e) {
                mAsyncOperation = null;
                mActivity.endProgress();
                mChannelList.setVisibility(View.GONE);
                mActivity.onMediaSourceException(e);
            }
        };

        assert(mActivity != null);
        // Start progress indicator
        mActivity.startProgress();
        SettingsActiveConfiguration config = new SettingsActiveConfiguration(eng,
                mActivityState.getInitialUserConfig());
        // The returned handle stays in mAsyncOperation until one of the handlers clears it.
        mAsyncOperation = searchManager.queryChannels(resultHandler, config,
                SearchManager.ChannelOptions.SelectedOnly, HttpCacheOptions.NonCachedQuery);
    }
    /**
     * Adapter that binds each channel result to a two-line text row and a love button.
     */
    public class FavChannelListAdapter extends BaseResultArrayAdapter {

        /**
         * The first text line is built from these fields, with " - " passed as the separator;
         * channelName goes on the second line.
         */
        private final String[] PRIMARY_DISPLAY_FIELDS =
                new String[] { "channelMappedNumberForDisplay",
                               "channelCallSign"
        };
        private final String[] SECONDARY_DISPLAY_FIELDS =
                new String[] { "channelName"
        };


        public FavChannelListAdapter(Context context, int resource, List<BaseResult> objects) {
            super(context, resource, objects);
        }

        @Override
        protected PropertyMap createPropertyMap(int position, View rootView) {
            // Both mappings are combined, so the row's text and its love button are populated
            // together.
            MapAggregate viewList =
                    new MapAggregate(
                            new MapHtcListItem2LineText(PRIMARY_DISPLAY_FIELDS, SECONDARY_DISPLAY_FIELDS, R.id.list_item_text, rootView, " - "),
                            new  MapLoveButton("isFavorite", R.id.selected_checkbox, rootView)
                    );

            return viewList;
        }

        @Override
        protected int getLayoutId(int position) {
            // Every position uses the same row layout.
            return R.layout.channel_favorites_listitem;
        }


        /**
         * Binds a boolean result property to the checked state of a love button.
         */
        private class MapLoveButton extends MapView<HtcLoveButton> {

            public MapLoveButton(String propertyName, int resourceId, View view) {
                super(propertyName, resourceId, view);
            }

            @Override
            public void populate(int position, BaseResult resultItem) {
                // Reads the property named at construction, isFavorite here, which the click
                // listener changes through setIsFavorite.
                Boolean isFav = resultItem.getBoolean(mPropertyName);
                assert(isFav != null);
                assert(mView != null);

                mView.setChecked(isFav);
            }
        }
    }
}
