/*
 * List adapter for future reminder rows. Each row shows a program image, the show title, an
 * episode/season subtitle and the episode name, and tapping the row opens the details screen for
 * that item. Every position uses the layout resource passed to the constructor. createPropertyMap
 * builds a new binding aggregate for each row it is called for.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class FutureReminderListItemAdapter extends BaseResultArrayAdapter {
	
	public FutureReminderListItemAdapter(Context context, int resource, ArrayList<BaseResult> objects) {
		super(context, resource, objects);
		
		// Keeps the constructor's resource so getLayoutId returns that one layout whatever the
		// position.
		mLayoutId = resource;
	}
	
	@Override
	protected int getLayoutId(int position) {
		return mLayoutId;
	}

	@Override
	protected PropertyMap createPropertyMap(int position, View rootView) {
		
		MapViewClickable.OnClickListener clickListener = new MapViewClickable.OnClickListener() {
			public void onClick(View v) {
				// The item is looked up when the click happens, and its video id, program type,
				// image URL, title and episode id feed the details intent.
				BaseResult item = getAssociatedBaseResult();
				
				Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(
						FutureReminderListItemAdapter.this.getContext(),
						item.getToString("videoID"),
						EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
						item.getToString("VideoImageURL"),
						item.getToString("showTitle"),
						item.getToString("episodeID"));
				
				// Every intent carries FromScheduledItems. PrgSvcIdExtra is added only when the
				// item is a ScheduleResult.
				intent.putExtra("FromScheduledItems", true);
				if(item instanceof ScheduleResult) {
					intent.putExtra("PrgSvcIdExtra", ((ScheduleResult)item).getPrgSvcId());
				}
				FutureReminderListItemAdapter.this.getContext().startActivity(intent);
			}
		};
		
		// The fallback icon is scaled by a fraction read from resources. With base and pbase of 1,
		// getFraction returns the value itself, so 50% gives 0.5. The list item's image width and
		// height in pixels are passed on to setFindOptimalImageRatherThanUseProperty.
		MapImageURLOptions mapImageOptions = new MapImageURLOptions();
		mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_l);
		float defaultScale =
						getContext().getResources().getFraction(R.dimen.default_list_item_icon_scale, 1, 1);
		mapImageOptions.setScaleForDefaultImage(defaultScale);
		mapImageOptions.setFindOptimalImageRatherThanUseProperty(
				getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imagewidth),
				getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imageheight));
		
		PropertyMap viewList = new MapAggregate(
				new MapImageURL("VideoImageURL",
						R.id.item_img, rootView, getEngine(), mapImageOptions),
				new MapTextView("showTitle", R.id.item_title, rootView),
				new MapTextView.FormatString(R.id.item_subtitle, rootView,
						R.string.tv_details_episode_season_format,
						new String[] {"tvEpisodeNumber",
								"tvEpisodeSeason",}),
				new MapTextView("tvEpisodeName", R.id.item_body, rootView),
				new MapViewClickable((String) null,
						R.id.schedule_list_item, rootView, 0, clickListener)
				);
		
		return viewList;
	}
}
