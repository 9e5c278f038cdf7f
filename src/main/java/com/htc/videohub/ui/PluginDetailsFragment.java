/*
 * Shows the details of one item served by a content plugin and lets the user launch it.
 * onCreateView reads the item id from the activity's intent info and parses it as a URI. It uses
 * the URI's authority to pick the ContentTwistPlugin, then builds a list with a header and an
 * adapter of at most one row. performQuery fetches the details through the search manager; on
 * success it stores them, shows them as the single row and fills the thumbnail, description and
 * duration views. The thumbnail, the row and Share do nothing until those details arrive.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.ui.Plugins.ContentTwistPlugin;
import com.htc.videohub.ui.Plugins.UIPluginManager;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class PluginDetailsFragment extends DetailsFragment {

    private DetailsIntentInfo mInfo;
    private Uri mItemUri;
    private boolean mShowShare = true;
    private MenuItem mShareItem;
    private HtcListView mListView;
    private BaseResultArrayAdapter mAdapter;
    private BaseResult mItemDetails;
    private ContentTwistPlugin mPlugin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mInfo = DetailsIntentInfoUtils.fromObject(getActivity());
        mItemUri = Uri.parse(mInfo.getId());

        VideoCenterApplication app = (VideoCenterApplication) getActivity().getApplication();
        UIPluginManager allPlugins = app.getPluginManager();
        mPlugin = allPlugins.findContentTwistPluginByName(mItemUri.getAuthority());

        View root = inflater.inflate(R.layout.plugin_details, container, false);

        mListView = (HtcListView)root.findViewById(R.id.social_details_list);
        mListView.setDivider(getResources().getDrawable(R.drawable.common_list_divider));
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.list_item_divider_height));

        // Add the header view above the list items
        View backgroundSpacer = inflater.inflate(R.layout.plugin_details_header, null);
        // The header is inflated without a parent and added before the adapter is set, so it
        // scrolls with the list above the detail row.
        mListView.addHeaderView(backgroundSpacer);

        mAdapter = new PluginDetailsListAdapter(mPlugin, getActivity());
        mListView.setAdapter(mAdapter);

        // Both the thumbnail and any list row launch the item through the plugin, and both are
        // ignored while mItemDetails is still null.
        View.OnClickListener onClickWatchButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDetails != null)
                    mPlugin.launchItem(mItemDetails, getEngine(), getActivity());
            }
        };

        AdapterView.OnItemClickListener onClickListItem = new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemDetails != null)
                    mPlugin.launchItem(mItemDetails, getEngine(), getActivity());
            }
        };

        AndroidUIUtils.hookupItemClickListener(root, R.id.social_details_list, onClickListItem);

        AndroidUIUtils.hookupClickListener(root, R.id.plugin_details_thumbnail, onClickWatchButton);

        // Refresh events are ignored; the details are queried again on resume
        disableRefreshTimer();

        return root;
    }

    @Override
    protected void performQuery() {
        // The property map is rebuilt against the current root view on every query, and the
        // description view is made expandable before any text is set into it.
        View detailsView = getView();
        PropertyMap propmap = createPropertyMap(detailsView);
        TvDetailsUtils.makeExpandableTextView(detailsView, R.id.plugin_details_description);

        getProgress().show();

        mCanceller.track(getEngine().getSearchManager().getItemDetails(mItemUri, new ItemDetailsHandler() {

            @Override
            public void handleError(MediaSourceException e) {
                // Both callbacks dismiss the progress indicator and untrack the request that was
                // tracked below.
                getProgress().dismiss();
                mCanceller.untrack();
                mQueryFailure = true;
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
            }

            @Override
            public void handleItemDetails(BaseResult itemDetails) {
                // Stored first so the click and share handlers can act on it. The adapter gets a
                // one-element list, so the list always shows exactly one row, and the header views
                // are filled from position 0 of the same result.
                mItemDetails = itemDetails;
                mCanceller.untrack();
                getProgress().dismiss();

                ArrayList<BaseResult> list = new ArrayList<BaseResult>();
                list.add(itemDetails);
                mAdapter.setAll(list);
                mAdapter.notifyDataSetChanged();
                propmap.populate(0, itemDetails);
            }
        }));
    }

    private PropertyMap createPropertyMap(View detailsView) {

        MapImageURLOptions mapImageOptions = new MapImageURLOptions();
        // The placeholder drawable is scaled by 2.0 and downloaded images use FIT_CENTER. The
        // preview image URL from the intent info is given as the default local URL.
        mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_xl);
        mapImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);
        mapImageOptions.setScaleForDefaultImage(2.0f);
        mapImageOptions.setDefaultLocalUrl(DetailsIntentInfoUtils.fromObject(getActivity()).getPreviewImageUrl());
        // Each entry binds a result property key, such as VideoImageURL, to one view in the
        // details layout.
        PropertyMap map = new MapAggregate(
                new MapImageURL("VideoImageURL", R.id.plugin_details_thumbnail, detailsView, getEngine(), mapImageOptions),
                new MapTextView("localVideoDescription", R.id.plugin_details_description, detailsView),
                new MapTextView.DurationTextOptional("videoDuration", R.id.plugin_details_duration, detailsView, detailsView.getContext()));
        return map;
    }

    /**
     * Row adapter whose rows ignore the item's own data: every row shows the plugin's provider
     * logo and a watch-now line naming the provider, with the same layout at every position.
     */
    private static class PluginDetailsListAdapter extends BaseResultArrayAdapter {
        private class ImageMap extends MapView<ImageView> {
            private final int mImageResourceId;

            public ImageMap(View view, int mapViewId, int imageResourceId) {
                // populate ignores the result and always sets the fixed drawable resource passed
                // in.
                super("", mapViewId, view);
                mImageResourceId = imageResourceId;
            }

            @Override
            public void onStart(BaseResult resultItem) {
            }

            @Override
            public void onStop(BaseResult resultItem) {
            }

            @Override
            public void populate(int position, BaseResult resultItem) {
                mView.setImageDrawable(mView.getContext().getResources()
                        .getDrawable(mImageResourceId));
            }
        }

        private class FormatProvider extends MapTextView {
            public FormatProvider(View view) {
                super("", R.id.plugin_details_list_item_description, view);
            }

            @Override
            public void populate(int position, BaseResult resultItem) {
                setTextView(getText());
            }

            /**
             * Looks up the provider name from the plugin's string resource and formats it into the
             * watch-now string.
             */
            private String getText() {
                String providerName = mView.getContext().getString(
                        mPlugin.getDetailsPageProviderString());
                return mView.getContext().getString(
                        R.string.social_details_list_item_watch_now, providerName);
            }
        }

        protected int getLayoutId(int position) { return LAYOUT_ID; }

        private final ContentTwistPlugin mPlugin;
        private static final int LAYOUT_ID = R.layout.plugin_details_list_item;

        public PluginDetailsListAdapter(ContentTwistPlugin plugin, Context context) {
            // Starts with an empty list; performQuery supplies the single item through setAll.
            super(context, LAYOUT_ID, new ArrayList<BaseResult>());
            mPlugin =plugin;
        }

        @Override
        protected PropertyMap createPropertyMap(int position, View view) {
            PropertyMap map = new MapAggregate(
                new FormatProvider(view),
                new ImageMap(view, R.id.provider_image,
                    mPlugin.getDetailsPageProviderLogo()));
            return map;
        }
    }

    @Override
    public void onStatusBarTapped() {
        View view = getView();
        // getView is null before onCreateView returns or after the view is destroyed, so the tap
        // is ignored then.
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    private void hookupMenuItemClickListeners(Menu menu) {
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_share, mOnClickShareButton);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tv_details, menu);
        hookupMenuItemClickListeners(menu);
        // Reuses the TV details menu and keeps its share entry, which is pinned to the action bar
        // below.
        menu.findItem(R.id.menu_tv_details_series).setVisible(false);
        menu.findItem(R.id.menu_tv_details_favorite).setVisible(false);
        menu.findItem(R.id.menu_tv_details_hide).setVisible(false);

        mShareItem = menu.findItem(R.id.menu_tv_details_share);

        // Set the 'Share' button to appear always
        mShareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (!mShowShare)
            mShareItem.setVisible(false);

    }

    private final MenuItem.OnMenuItemClickListener mOnClickShareButton = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true to consume the click even when the details have not loaded and nothing
            // is shared.
            if (mItemDetails != null)
                TvDetailsUtils.doShareViaBind(PluginDetailsFragment.this.getActivity(), mItemDetails);
            return true;
        }
    };

}
