/*
 * Turns each schedule result into one list row showing image, title, channel line and a relative
 * air time. createPropertyMap binds result properties to the row's views through a MapAggregate. A
 * tap anywhere on the row opens the details screen for that row's result. RelativeScheduleTime
 * converts the air time to the device's current time zone before formatting it.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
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

/**
 * The adapter used to display scheduled items in a list.
 */
public class ScheduleListItemAdapter extends BaseResultArrayAdapter {

    public ScheduleListItemAdapter(Context context, int layoutId, ArrayList<BaseResult> data) {
        super(context, layoutId, data);
        // The same layout is kept for every view type, so getLayoutId ignores its argument.
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    /**
     * @return a {@link PropertyMap} that correctly maps all the views inside of 
     *         a schedule list item.
     */
    @Override
    protected PropertyMap createPropertyMap(int viewType, final View rootView) {
        
        MapViewClickable.OnClickListener clickListener = new MapViewClickable.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the result bound to this row when the tap happens, so a recycled row opens
                // the item it currently shows.
                final BaseResult baseResult = getAssociatedBaseResult();
                final Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(
                        ScheduleListItemAdapter.this.getContext(),
                        baseResult.getToString("videoID"),
                        EngineUtils.fromVideoProgramType(baseResult.getString("videoProgramType")),
                        baseResult.getToString("VideoImageURL"),
                        baseResult.getToString("showTitle"),
                        baseResult.getToString("episodeID"));
                // Marks the details intent as coming from the scheduled list, and adds the program
                // service id only for ScheduleResult items, since only that type provides it.
                intent.putExtra("FromScheduledItems", true);
                if(baseResult instanceof ScheduleResult) {
                    intent.putExtra("PrgSvcIdExtra", ((ScheduleResult) baseResult).getPrgSvcId());
                }
                ScheduleListItemAdapter.this.getContext().startActivity(intent);
            }
            
        };
        
        
        final MapImageURLOptions mapImageOptions = new MapImageURLOptions();
        mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_l);
        // With base and parent base both 1, getFraction returns the resource's plain fraction, so
        // a value of 80% gives 0.8 as the scale for the default icon.
        final float defaultScale = getContext().getResources().getFraction(R.dimen.default_list_item_icon_scale, 1, 1);
        mapImageOptions.setScaleForDefaultImage(defaultScale);
        // Gives the image loader the item's pixel width and height to pick a suitably sized image,
        // rather than using the URL property as it stands.
        mapImageOptions.setFindOptimalImageRatherThanUseProperty(getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imagewidth),
                                                                 getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imageheight));

        
        PropertyMap viewList = new MapAggregate(
                new MapImageURL("VideoImageURL", R.id.item_img, rootView, getEngine(), mapImageOptions),
                new MapTextView("showTitle", R.id.item_title, rootView),
                new MapTextView.FormatString(R.id.item_subtitle, rootView, R.string.schedule_item_content_channel, new String[]{"channelMappedNumberForDisplay", "channelCallSign"}),
                new RelativeScheduleTime("scheduleAirTime", R.id.item_body, rootView),
                new MapViewClickable(null, R.id.schedule_list_item, rootView, 0, clickListener));
        return viewList;
    }
    
    /**
     * A MapTextView that displays the time as a relative date and time
     * rather than the absolute time.
     */
    public class RelativeScheduleTime extends MapTextView {

        public RelativeScheduleTime(String property, int resID, View v) {
            super(property, resID, v);
        }
        
        @Override
        public void populate(int viewType, BaseResult result) {
            // A missing air time leaves text null, which clears the view.
            final Time t = result.getTime(mPropertyName);
            String text = null;
            if(t != null) {
                final Time local = new Time();
                // Copies the time first so that switching the zone does not change the Time held
                // by the result.
                local.set(t);
                local.switchTimezone(Time.getCurrentTimezone());
                text = VideoHubUITimeUtils.formatRelativeDateTime(ScheduleListItemAdapter.this.getContext(), local.toMillis(true));
            }
            
            setTextView(text);
        }
        
    }
    
}
