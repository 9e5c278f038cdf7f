/*
 * Binds each BaseResult in the list to one row layout and hands row clicks and provider branding
 * to a ContentTwistPlugin. createPropertyMap builds one MapAggregate per row that ties result
 * fields to the row's views and attaches two click listeners. getView lets the superclass inflate
 * and bind the row, then writes the plugin's provider name and logo on top. Every row uses the
 * same layout.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.Plugins.ContentTwistPlugin;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class PluginDrivenListItemAdapter extends BaseResultArrayAdapter {
	ContentTwistPlugin mPlugin;

	/**
	 * ListItem Adapter that can use a ContentTwistPlugin to provide additional
	 * properties.
	 */
	public PluginDrivenListItemAdapter(Context context, int resource,
			ContentTwistPlugin plugin, ArrayList<BaseResult> objects) {
		super(context, resource, objects);
		this.mPlugin = plugin;
	}

	/**
	 * To configure the properties expected to be filled in the list item for
	 * this adapter.
	 */
	@Override
	protected PropertyMap createPropertyMap(int position, final View rootView) {
        // Copied into a final local so the row click listener can pass this row's position to
        // launchDetails.
        final int itemPosition = position;
        MapViewClickable.OnClickListener clickListener = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View v) {
           		// A tap on the row opens details through the plugin, with the row position.
           		mPlugin.launchDetails(getAssociatedBaseResult(), getContext(), itemPosition);
            }
        };
        // A tap on the image launches the item itself through the plugin and the engine, not the
        // details view.
        MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mPlugin.launchItem(getAssociatedBaseResult(), getEngine(), getContext());

            }
        };

		// create the map options for the image
		MapImageURLOptions mapImageOptions = new MapImageURLOptions();
		mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_l);
        // With base and pbase both 1, getFraction returns the raw fraction, so a resource of 50%
        // gives a default-image scale of 0.5.
        float defaultScale = getContext().getResources().getFraction(R.dimen.default_list_item_icon_scale, 1, 1);
        mapImageOptions.setScaleForDefaultImage(defaultScale);
		// The frame background goes on the image_plus_button view before the image loads and is
		// swapped for the shadow color once the download finishes.
		mapImageOptions.setViewToSetBackgroundOn(rootView, R.id.image_plus_button);
		mapImageOptions.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
		mapImageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);

		// create the PropertyMap
		PropertyMap properties = new MapAggregate(new MapImageURL("VideoImageURL",
				R.id.video_img, rootView, getEngine(), mapImageOptions), new MapViewClickable(null, R.id.video_img, rootView,
						0, clickImageListener), new MapTextView("showTitle",
						R.id.item_line1, rootView), new MapTextView(
						"localVideoDescription", R.id.item_line2, rootView),
						new MapTextView.RelativeTime("localVideoDateAdded", R.id.item_date, rootView),
                        new MapViewClickable(null, R.id.generic_landscape_list_item, rootView, 0, clickListener));

		// The aggregate maps the result keys VideoImageURL, showTitle, localVideoDescription and
		// localVideoDateAdded to their views. The two MapViewClickable entries have a null key and
		// only attach listeners, one to the image and one to the whole row.
		return properties;
	}

	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		// Branding is set again on every call because a recycled convertView may still show
		// another row's values.
		View v = super.getView(position, convertView, parent);
		((TextView)v.findViewById(R.id.item_source)).setText(this.mPlugin.getListItemProviderString() );
		((ImageView)v.findViewById(R.id.branding_img)).setImageResource(this.mPlugin.getListItemProviderLogo() );
		return v;
	}


	@Override
	protected int getLayoutId(int position) {
		// Ignores position and returns mLayoutId, so all rows share one layout.
		return mLayoutId;
	}
}
