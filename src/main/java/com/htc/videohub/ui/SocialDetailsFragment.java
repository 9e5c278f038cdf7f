/*
 * Shows a social video post's details: a header with thumbnail, author image, name and comment,
 * followed by a list made of a description row and a watch row. performQuery binds the header from
 * the BaseResult carried by the activity's intent info. The last part of that binding,
 * SinglePropertyAdapterMap, fills the list adapter instead of a view. Tapping a list row plays the
 * result it holds, and the share menu item shares the first adapter entry. onCreateView creates
 * the adapter and list view, so performQuery and both listeners rely on it having run first.
 */
package com.htc.videohub.ui;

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
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SocialDetailsFragment extends DetailsFragment {

    private HtcListView mListView;
    private BaseResultArrayAdapter mAdapter;
    private MenuItem mShareItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Create rootView
    	super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.social_details, container, false);

        // Find Views
        hookupClickListeners(rootView);
        // listview
        mListView = (HtcListView) rootView.findViewById(R.id.social_details_list);

        // Header view
        View headerView = inflater.inflate(R.layout.social_details_header, null);
        // The header is added as non-selectable and occupies list position 0, so every adapter
        // index is one less than its list position.
        mListView.addHeaderView(headerView, null, false);

        //setup listview
        mAdapter = new SocialDetailsListItemAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true);

        return rootView;
    }

    private void hookupClickListeners(View rootView) {
        AndroidUIUtils.hookupItemClickListener(rootView, R.id.social_details_list, mOnClickListItem);
    }

    /**
     * A PropertyMap whose only work is in populate: it registers no mappings and does nothing on
     * start or stop.
     */
    private class SinglePropertyAdapterMap implements PropertyMap {

		@Override
		public void gatherMappings(Map<String, Object> syncResourceMap,
				Set<PropertyMap> onStartStop) {
		}

		@Override
		public void onStart(BaseResult resultItem) {
		}

		@Override
		public void onStop(BaseResult resultItem) {
		}

		@Override
		public void populate(int offset,
				BaseResult resultItem) {
			// A non-blank description adds the same result twice, first for the description row
			// and then for the watch row. A blank one, for example "  " after trim, marks the
			// adapter as having no description and adds it only once.
			final ArrayList<BaseResult> results = new ArrayList<BaseResult>();
        	if (resultItem.getString("socialContentVideoDescription") != null &&
        			!resultItem.getString("socialContentVideoDescription").trim().equalsIgnoreCase("")) {
                results.add(resultItem);
        	} else {
        		((SocialDetailsListItemAdapter)mAdapter).setHasDescription(false);
        	}
        	results.add(resultItem);
        	// Replaces the adapter's contents and refreshes the list.
        	mAdapter.setAll(results);
        	mAdapter.notifyDataSetChanged();
		}
    }

	@Override
	protected void performQuery() {
		// Needs the fragment's view, so it only works after onCreateView.
		View rootView = this.getView();
        PropertyMap map = createPropertyMap(rootView);
        // Makes the author comment view expandable.
        TvDetailsUtils.makeExpandableTextView(rootView, R.id.social_details_author_comment);

    	// Bootstrap with the initial object that spawned the details view
        DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        if(info != null) {
        	BaseResult item = info.getBaseResult();
        	map.populate(0, item);
        }
	}

	/**
	 *  All our data bindings are made through here.
	 */
	private PropertyMap createPropertyMap(View rootView) {
        // Thumbnail options: a default video icon, centre-crop after download, and a height that
        // follows the image.
        MapImageURLOptions mapImageOptions = new MapImageURLOptions();
        mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_xl);
        mapImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
        mapImageOptions.setIsDynamicHeight(true);
        // Uses the intent's preview image as a local placeholder. Without intent info no
        // placeholder URL is set.
        DetailsIntentInfo intentInfo = DetailsIntentInfoUtils.fromObject(getActivity());
        if (intentInfo != null) {
            mapImageOptions.setDefaultLocalUrl(intentInfo.getPreviewImageUrl());
        }
		// Bindings run in this order, with the adapter-filling map last.
		PropertyMap map = new MapAggregate(
				new MapImageURL("socialContentVideoThumbnail", R.id.social_details_thumbnail, rootView, getEngine(), mapImageOptions),
				new MapTextView("contentMessage", R.id.social_details_author_comment, rootView),
				new MapImageURL("socialUserImageUrl", R.id.social_details_author_image, rootView, getEngine(), new MapImageURLOptions().setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP)),
				new MapTextView("socialUserName", R.id.social_details_author_name, rootView),
				new SinglePropertyAdapterMap()
		);
		return map;
	}

    @Override
    public void onStatusBarTapped() {
        if (mListView != null) {
            // Position 0 is the header, so this scrolls back to the very top.
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    private void hookupMenuItemClickListeners(Menu menu) {
    	AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_share, mOnClickShareButton);
    }

   private final AdapterView.OnItemClickListener mOnClickListItem = new AdapterView.OnItemClickListener() {
		// Converts a list position to an adapter index past the header; for example, list position
		// 1 reads adapter item 0.
		private final static int HEADER_POSITION_ADJUSTMENT = 1;
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			BaseResult item = mAdapter.getItem(position - HEADER_POSITION_ADJUSTMENT);
			VideoPlayerUtil.BaseVideoPlayer.startPlayVideo(getActivity(), item);
		}
	};

    private final MenuItem.OnMenuItemClickListener mOnClickShareButton = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // An empty adapter shares nothing. Item 0 is the post's result either way, since every
            // entry is the same object.
            if (mAdapter.getCount() > 0) {
                BaseResult result = mAdapter.getItem(0);
                TvDetailsUtils.doShareViaBind(getActivity(),  result);
            }
            // Returns true so the click counts as handled.
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Reuses the TV details menu, hides the series, favourite and hide items, and keeps share
        // always in the action bar.
        menuInflater.inflate(R.menu.tv_details, menu);
        hookupMenuItemClickListeners(menu);
        menu.findItem(R.id.menu_tv_details_series).setVisible(false);
        menu.findItem(R.id.menu_tv_details_favorite).setVisible(false);
        menu.findItem(R.id.menu_tv_details_hide).setVisible(false);

        mShareItem = menu.findItem(R.id.menu_tv_details_share);
        mShareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
