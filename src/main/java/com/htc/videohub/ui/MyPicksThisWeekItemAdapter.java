/*
 * Binds each BaseResult in a My Picks list to a row layout by building a PropertyMap per row.
 * createPropertyMap wires an image loader, text fields, charm icons and a click handler to view
 * ids under the row's root view, and the group position fixed at construction chooses which fields
 * are shown. Clicking a row starts a details activity whose intent depends on whether the item
 * carries a sport value. The inner TimeAndCallSign formatter renders the air time in the device's
 * time zone next to the channel call sign, and yields null when either part is missing.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;

import java.util.ArrayList;

public class MyPicksThisWeekItemAdapter extends BaseResultArrayAdapter
{
    /**
     * Group index fixed at construction. 0 selects the row mapping with episode number and season,
     * episode name, and air time with call sign; any other value selects the mapping that shows an
     * episode count instead.
     */
    private int mGroupPosition = 0;

    /**
     * The resource id is stored in the inherited mLayoutId, which getLayoutId returns for every
     * position, so all rows of this adapter share one layout.
     */
    public MyPicksThisWeekItemAdapter(Context context, int resource, ArrayList<BaseResult> objects, int groupPos) {
        super(context, resource, objects);
        mLayoutId = resource;
        mGroupPosition = groupPos;
    }

    @Override
    protected int getLayoutId(int position)
    {
        return mLayoutId;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView)
    {
        // The listener reads its item through getAssociatedBaseResult at click time rather than
        // capturing one, and starts the intent on the adapter's context.
        final MapViewClickable.OnClickListener clickListener = new MapViewClickable.OnClickListener()
        {
          public void onClick(View v)
          {
              final BaseResult item = getAssociatedBaseResult();
              Intent intent;
              // Items with a non-empty sport value get a generic details intent built from the
              // whole result. All others get an intent assembled from separate video id, program
              // type, image URL, show title and episode id fields.
              if (!TextUtils.isEmpty(item.getString("sport")))
              {
                  intent = DetailsIntentInfoMarshaller.createSendableIntent(MyPicksThisWeekItemAdapter.this.getContext(), item, QueryOptions.RequestType.Generic);
              }
          	  else
              {
              	 intent = DetailsIntentInfoMarshaller.createSendableIntent(MyPicksThisWeekItemAdapter.this.getContext(), item.getToString("videoID"), EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
           		        item.getToString("VideoImageURL"), item.getToString("showTitle"), item.getToString("episodeID"));
              	 // Marks the intent as opened from scheduled items, and for a ScheduleResult also
              	 // passes its program service id; neither extra is added on the sport path.
              	 intent.putExtra("FromScheduledItems", true);
              	if (item instanceof ScheduleResult)
              	{
              		intent.putExtra("PrgSvcIdExtra", ((ScheduleResult)item).getPrgSvcId());
              	}
              }
              MyPicksThisWeekItemAdapter.this.getContext().startActivity(intent);
          }
        };
        MapImageURLOptions imageURLOptions =  new MapImageURLOptions();
        imageURLOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
        imageURLOptions.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);
        imageURLOptions.setScaleTypeForPostDownloadImage(
            ImageView.ScaleType.FIT_CENTER);
        imageURLOptions.setScaleTypeForPostDownloadPortraitImage(
            ImageView.ScaleType.FIT_XY);
        imageURLOptions.setScaleTypeForPostDownloadLandscapeImage(
            ImageView.ScaleType.FIT_CENTER);
        // Instead of reading the image URL property directly, the loader is asked for an image
        // suited to the schedule list's image width and height dimensions.
        imageURLOptions.setFindOptimalImageRatherThanUseProperty(
                getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imagewidth),
                getContext().getResources().getDimensionPixelSize(R.dimen.schedule_list_item_imageheight)
                );
        // The item_tile view gets a background color while the default image shows and a shadow
        // color after a download.
        imageURLOptions.setViewToSetBackgroundOn(
            rootView, R.id.item_tile);
        imageURLOptions.setDefaultBackgroundDrawableResourceId(R.color.image_background_color);
        imageURLOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
        imageURLOptions.setBackgroundOnlyForImage(true);
        // Landscape images are shown in a separate view from portrait ones.
        imageURLOptions.setUseDifferentViewForLandscapeImage(rootView, R.id.item_img_landscape,
                R.id.item_img_landscape, R.id.item_img, R.id.item_img, false);
        UIUtils.setOverlayFirstrunCharm(rootView, R.id.firstrun_charm);
        // Both branches share the image, title, directors, click and charm mappings. Group 0 adds
        // episode number and season, episode name, and air time with call sign, while other groups
        // show only the episode count in the episode_info view.
        if (mGroupPosition == 0)
        {
        	return new MapAggregate(
                new MapImageURL(
                        "VideoImageURL",
                        R.id.item_img , rootView, getEngine(), imageURLOptions ),
                new MapTextView(
                        "showTitle",
                        R.id.item_title, rootView, View.GONE),
                new MapTextView.FormatArrayListString(
                        "showDirectors",
                        R.id.directors, rootView, R.string.mypicks_favorites_movies_format,
                        getContext().getResources().getInteger(R.integer.max_num_directors_to_show),
                        View.GONE),
                new MapTextView.FormatString(
                        R.id.episode_info, rootView, R.string.tv_details_episode_season_format,
                        View.GONE, "tvEpisodeNumber", "tvEpisodeSeason"
                ),
                new MapTextView(
                        "tvEpisodeName",
                        R.id.episode_desc, rootView, View.GONE),
                new TimeAndCallSign(
                        R.id.airTime_channel, rootView, R.string.mypicks_thisweek_time_and_callsign,
                        "scheduleAirTime", "channelCallSign"),
                new MapViewClickable(null, R.id.thisweek_item, rootView, 0, clickListener),
                new MapToVisibility.VisibleIf(R.id.firstrun_charm, rootView,
                        new Test<BaseResult>()
                        {
                            public boolean test(BaseResult item)
                            {
                                return item.getBoolean("scheduleIsFirstRun");
                            }
                        }),
                new MapToVisibility.VisibleIf(R.id.favorite_charm, rootView,
                        new Test<BaseResult>()
                        {
                            public boolean test(BaseResult item)
                            {
                                return item.getIsFavorite();
                            }
                        }),
                new MapToVisibility.VisibleIf(R.id.reminder_charm, rootView,
                        new Test<BaseResult>()
                        {
                            public boolean test(BaseResult item)
                            {
                                // Reads the reminder flag with a default of false, so an item
                                // lacking hasScheduledReminder is treated as having no reminder.
                                return EngineUtils.getBooleanProperty(item, "hasScheduledReminder", false);
                            }
                        })
                );
        }
        else
        {
            // Same mapping as above, except that episode_info is filled from numberOfEpisodes and
            // no episode name or air time line is mapped.
            return new MapAggregate(
                    new MapImageURL(
                            "VideoImageURL",
                            R.id.item_img , rootView, getEngine(), imageURLOptions ),
                    new MapTextView(
                            "showTitle",
                            R.id.item_title, rootView, View.GONE),
                    new MapTextView.FormatString(
                            R.id.episode_info, rootView, R.string.tv_details_number_of_episodes,
                            View.GONE, "numberOfEpisodes"
                    ),
                    new MapTextView.FormatArrayListString(
                            "showDirectors",
                            R.id.directors, rootView, R.string.mypicks_favorites_movies_format,
                            getContext().getResources().getInteger(R.integer.max_num_directors_to_show),
                            View.GONE),
                    new MapViewClickable(null, R.id.thisweek_item, rootView, 0, clickListener),
                    new MapToVisibility.VisibleIf(R.id.firstrun_charm, rootView,
                            new Test<BaseResult>()
                            {
                                public boolean test(BaseResult item)
                                {
                                    return item.getBoolean("scheduleIsFirstRun");
                                }
                            }),
                    new MapToVisibility.VisibleIf(R.id.favorite_charm, rootView,
                            new Test<BaseResult>()
                            {
                                public boolean test(BaseResult item)
                                {
                                    return item.getIsFavorite();
                                }
                            }),
                    new MapToVisibility.VisibleIf(R.id.reminder_charm, rootView,
                            new Test<BaseResult>()
                            {
                                public boolean test(BaseResult item)
                                {
                                    return EngineUtils.getBooleanProperty(item, "hasScheduledReminder", false);
                                }
                            })
                    );
        }
    }

    /**
     * Like its base class, formats its property values as arguments to one format string, but
     * renders the air time as a local time of day instead of its raw string.
     */
    public class TimeAndCallSign extends MapTextView.FormatString
    {
        @Override
        public String getText(BaseResult resultItem)
        {
            String defaultText = null;
            String[] text;
            // With several property names, each value becomes one format argument in order; for
            // this adapter that is the air time, then the channel call sign.
            if (mPropertyNames != null)
            {
                text = new String[mPropertyNames.length];
                for (int i=0; i<text.length; ++i)
                {
                    String dateTime = null;
                    // The air time is set into a new Time before switchTimezone, so the conversion
                    // works on that new object. The copy is moved to the device's current zone and
                    // formatted with FORMAT_SHOW_TIME, giving only the time of day.
                    if(mPropertyNames[i] == "scheduleAirTime")
                    {
                    	Time time = resultItem.getTime(mPropertyNames[i]);
                    	if (time != null)
                        {
                    		Time airTime = new Time();
                        	airTime.set(time);
                        	airTime.switchTimezone(Time.getCurrentTimezone());
                    		dateTime =  DateUtils.formatDateTime(MyPicksThisWeekItemAdapter.this.getContext(),airTime.toMillis(true),DateUtils.FORMAT_SHOW_TIME);
                        }
                    }
                    else
                    {
                    	dateTime =  resultItem.getToString(mPropertyNames[i]);
                    }
                    text[i] = dateTime;
                    // Any null or empty part, such as a missing call sign or an absent air time,
                    // ends the method with null, so no half-filled string is formatted.
                    if (JavaUtils.UtilsString.isNullOrEmpty(text[i]))
                    {
                        return defaultText;
                    }
                }
            }
            else
            {
                // With a single property name, the one value is the only format argument, and an
                // empty value likewise yields null.
                text = new String[1];
                text[0] = resultItem.getToString(mPropertyName);
                if (JavaUtils.UtilsString.isNullOrEmpty(text[0]))
                {
                    return defaultText;
                }
            }
            // Example: an air time that formats as 8:00 PM and a call sign ABC are passed as two
            // arguments to mypicks_thisweek_time_and_callsign.
            return mView.getContext().getString(mFormatStringId, (Object[])text);
        }
        public TimeAndCallSign(int resourceId, View rootView, int formatStringId, String... propertyNames)
        {
            super(resourceId, rootView, formatStringId, propertyNames);
        }
    }
}
