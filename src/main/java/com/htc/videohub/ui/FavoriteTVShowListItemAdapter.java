/*
 * Binds each favorite TV show row of a list. For a ShowResult, createPropertyMap returns a
 * MapAggregate that puts the title, the image and a season and episode count line into the row and
 * makes the row clickable. A click starts a TvShow details activity from the result associated
 * with the listener. Image handling, click wiring and layout selection match the movie adapter;
 * only the details type and the description line differ.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

/**
 * A ListView adapter that displays a TV show result with preview image, text for the my picks favorite tv show fragment.
 */
public class FavoriteTVShowListItemAdapter extends BaseResultArrayAdapter
{
	/**
	 * Public constructor
	 */
	public FavoriteTVShowListItemAdapter(Context context, int resourceId, 
			List<BaseResult> objects) 
	{
		super(context, resourceId, objects);
	}

	@Override
	protected int getLayoutId(final int position)
	{
		// Position is not used, so every row inflates the single layout id kept by the base class.
		return mLayoutId;
	};
	
	/**
	 * Generates the mapping from BaseResult property id to view id.
	 */
	@Override
	protected PropertyMap createPropertyMap (final int position, View rootView) 
	{
		// Only its type is checked here; when the row is clicked, the data comes from
		// getAssociatedBaseResult instead.
		final BaseResult baseResult = getItem(position);

		MapViewClickable.OnClickListener clickListener = 
				new MapViewClickable.OnClickListener() {

			/**
			 * Called each time when the associated view in the map was clicked.
			 */
            @Override
            public void onClick(View view) 
            {   
                BaseResult b = getAssociatedBaseResult();
                // DetailsType.TvShow selects the TV show details screen, and the video id, image
                // URL, title and episode id travel in the intent as plain strings.
                Intent i = DetailsIntentInfoMarshaller
                		.createSendableIntent(
                				getContext(), 
                				b.getToString("videoID"), 
                				QueryOptions.DetailsType.TvShow, 
                				b.getToString("VideoImageURL"), 
                				b.getToString("showTitle"), 
                				b.getToString("episodeID"));
                getContext().startActivity(i);
            }
        };
		
		if(baseResult instanceof ShowResult)
		{
			MapImageURLOptions mapOption = new MapImageURLOptions();
			
			// The placeholder video icon is used both before any download and as the post-download
			// default.
			mapOption.setDefaultDrawableResourceId(R.drawable.icon_default_video);
			mapOption.setDefaultPostDownloadDrawableResourceId(R.drawable.icon_default_video);
			
			mapOption.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);
			mapOption.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);
			// Portrait downloads fill the view exactly with FIT_XY; landscape downloads stay
			// letterboxed with FIT_CENTER.
			mapOption.setScaleTypeForPostDownloadPortraitImage(ImageView.ScaleType.FIT_XY);
			mapOption.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_CENTER);

			// The frame and shadow backgrounds are applied to item_tile, the container, and not to
			// the image view itself.
			mapOption.setViewToSetBackgroundOn(rootView, R.id.item_tile);
			mapOption.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
			mapOption.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
			mapOption.setBackgroundOnlyForImage(true);
			mapOption.setUseDifferentViewForLandscapeImage(
					rootView, 
					R.id.item_tile_img_landscape, 
					R.id.item_tile_img_landscape, 
					R.id.item_tile_img_portrait, 
					R.id.item_tile_img_portrait, 
					false);
			
			// The thumbnail size comes from dimension resources, converted to device pixels, and
			// is handed to the image options as the target width and height.
			mapOption.setFindOptimalImageRatherThanUseProperty(
			        getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_width),
			        getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_height));
			
			// The description line combines two properties, tvNumSeasons and tvNumEpisodes, into
			// one string through the season and episode format resource; the title falls back to
			// the loading string.
			return new MapAggregate
			(
					new MapTextView (
							"showTitle", 
							R.id.item_title,
							rootView,
							getContext().getString(R.string.common_loading)),
					new MapImageURL(
							"VideoImageURL",
							R.id.item_tile_img_portrait,
							rootView,
							getEngine(),
							mapOption),
					new MapTextView.FormatString (
			                R.id.item_desc, 
			                rootView,
			                R.string.mypicks_favorites_tv_season_episode_format,
			                8,
			                "tvNumSeasons", "tvNumEpisodes"), 
					new MapViewClickable(rootView, clickListener)
			);
		}
		else
		{
			// Any other result type is not expected; with assertions off, it yields an empty
			// aggregate.
			assert(false);
			return new MapAggregate();
		}
	}
};
