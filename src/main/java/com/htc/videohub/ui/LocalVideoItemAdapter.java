/*
 * Binds local video results to list rows. Each row shows a downloaded poster image with default
 * and frame backgrounds, the title, a description that can be hidden, and an optional duration.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

public class LocalVideoItemAdapter extends BaseResultArrayAdapter
{
	public LocalVideoItemAdapter(Context context, int textViewResourceId, List<BaseResult> objects)
	{
		super(context, textViewResourceId, objects);
	}

	@Override
	protected int getLayoutId(int positionInList)
	{
        // Every position uses the same row layout.
        return mLayoutId;
	}
	
	@Override
	protected PropertyMap createPropertyMap(int positionInList, View rootView)
	{
		// Until the image downloads, the default video icon shows on a photo-frame background set
		// on the plus-button view; afterwards the image is center-cropped and that background
		// becomes the shadow colour.
		MapImageURLOptions mapImageOptions = new MapImageURLOptions();
		mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);								 
		mapImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
	    mapImageOptions.setViewToSetBackgroundOn(rootView, R.id.social_image_plus_button);
		mapImageOptions.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
		mapImageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
		// Links each result key to its view id in the row: image URL, title, description (with
		// View.GONE as a visibility argument) and duration.
		PropertyMap viewList = new MapAggregate(
				new MapImageURL("VideoImageURL", R.id.social_img, rootView, getEngine(),
						mapImageOptions),
						new MapTextView("showTitle", R.id.social_postername, rootView),
						new MapTextView("localVideoDescription", R.id.social_title, rootView,
								android.view.View.GONE),
								new MapTextView.DurationTextOptional("videoDuration", R.id.social_posttime, rootView, rootView.getContext()));

		return viewList;
	}
}
