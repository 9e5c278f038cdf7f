/*
 * Builds the property map that binds each row of the scheduled and remind-me list to one
 * BaseResult, choosing the description line by item kind: a schedule item that is a movie shows
 * its duration, any other schedule item shows an episode-count line taken from a reminder table
 * keyed by videoID, and every other result shows a fixed no-episodes text. The reminder table is
 * supplied from outside through setReminderExtraInfoSet and is read each time createPropertyMap
 * runs, so a row reflects whatever table was set at that moment. Every row shares the same image
 * options and a click listener that opens the details screen.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Hashtable;

public class MyPicksScheduleItemAdapter extends BaseResultArrayAdapter{

    /**
     * Stays null until setReminderExtraInfoSet is called; while null, the lookup is skipped and
     * non-movie schedule rows get a null description text.
     */
    Hashtable <String, ReminderManager.ReminderExtraInfo> mScheduledInfo;

    public MyPicksScheduleItemAdapter(Context context, int textViewResourceId, ArrayList<BaseResult> objects) {
        super(context, textViewResourceId, objects);
        // Kept so that getLayoutId returns this same layout for every position, giving all rows
        // one layout.
        mLayoutId = textViewResourceId;
    }

    @Override
    protected int getLayoutId(int position) {
        return mLayoutId;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, final View rootView) {
        final BaseResult currentItem = this.getItem(position);
        PropertyMap map = null;

        MapViewClickable.OnClickListener movieItemClickListener = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked result comes from the listener's own association, not from the
                // captured currentItem.
                BaseResult r = this.getAssociatedBaseResult();

                // The details intent is built from the videoID, VideoImageURL, showTitle and
                // episodeID properties, with videoProgramType converted through EngineUtils.
                Intent i = DetailsIntentInfoMarshaller.createSendableIntent(MyPicksScheduleItemAdapter.this.getContext(),
                        r.getToString("videoID"),
                        EngineUtils.fromVideoProgramType(r.getString("videoProgramType")),
                        r.getToString("VideoImageURL"),
                        r.getToString("showTitle"),
                        r.getToString("episodeID")
                );

                MyPicksScheduleItemAdapter.this.getContext().startActivity(i);
            }
        };

        // One options object is built per row and passed to the image mapping in all three
        // branches: the default icon is centered, downloaded portrait images fill the view with
        // FIT_XY, and landscape images use a separate view with FIT_CENTER.
        MapImageURLOptions imageOptions = new MapImageURLOptions();
        imageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
        imageOptions.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);
        imageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);
        imageOptions.setScaleTypeForPostDownloadPortraitImage(ImageView.ScaleType.FIT_XY);
        imageOptions.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_CENTER);
        imageOptions.setViewToSetBackgroundOn(rootView, R.id.item_tile);
        imageOptions.setDefaultBackgroundDrawableResourceId(R.color.image_background_color);
        imageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
        imageOptions.setBackgroundOnlyForImage(true);
        imageOptions.setUseDifferentViewForLandscapeImage(rootView, R.id.item_tile_img_landscape, R.id.item_tile_img_landscape, R.id.item_tile_img_portrait, R.id.item_tile_img_portrait ,false);
        imageOptions.setFindOptimalImageRatherThanUseProperty(getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_width), getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_height));

        // ScheduleResult items are read as ProgramResult so their program type can pick between
        // the duration and episode-count descriptions.
        if (currentItem instanceof ScheduleResult) {
            ProgramResult scheduleItem = (ProgramResult) currentItem;

            // A movie's description is its videoDuration, not an episode count.
            if (scheduleItem.getProgramType() == VideoResult.ProgramType.Movie) {
                map = new MapAggregate(new MapTextView("showTitle", R.id.item_title,
                            rootView, getContext().getString(R.string.common_loading)),
                        new MapImageURL("VideoImageURL", R.id.item_tile_img_portrait, rootView, getEngine(), imageOptions),
                        new MapTextView.DurationTextOptional("videoDuration", R.id.item_desc,
                            rootView, rootView.getContext()),
                        new MapViewClickable(null, R.id.search_movie_list_item, rootView, 0, movieItemClickListener));
            } else {
                String episodeString = null;
                ReminderManager.ReminderExtraInfo reminderInfo = null;

                if (mScheduledInfo != null) {
                    reminderInfo = mScheduledInfo.get(currentItem.getString("videoID"));
                }

                // With no table or no entry for this videoID, episodeString stays null.
                if (reminderInfo != null) {
                    int newCount = reminderInfo.getNewNum();
                    int totalCount = reminderInfo.getReminderNum();

                    // For example, newCount 2 and totalCount 2 give the new-episode text with 2;
                    // newCount 1 and totalCount 3 give the mixed format with 3 and 1; newCount 0
                    // and totalCount 3 give the plain format with 3.
                    if (newCount > 0) {
                        if (newCount == totalCount) {
                            episodeString = getContext().getString(R.string.mypicks_scheduled_new_episode, newCount);
                        } else {
                            episodeString = getContext().getString(R.string.mypicks_scheduled_episode_with_new_format, totalCount, newCount);
                        }
                    } else {
                        episodeString = getContext().getString(R.string.mypicks_scheduled_episode_format, totalCount);
                    }
                }


                map = new MapAggregate(new MapTextView("showTitle", R.id.item_title,
                        rootView, getContext().getString(R.string.common_loading)),
                    new MapImageURL("VideoImageURL", R.id.item_tile_img_portrait, rootView, getEngine(), imageOptions),
                    new MapTextView.Simple(R.id.item_desc, episodeString, rootView),
                    new MapViewClickable(null, R.id.search_movie_list_item, rootView, 0, movieItemClickListener));
            }
        } else {
            // Results that are not ScheduleResult skip the reminder table and always show the
            // fixed no-episodes string.
            map = new MapAggregate(new MapTextView("showTitle", R.id.item_title,
                        rootView, getContext().getString(R.string.common_loading)),
                    new MapImageURL("VideoImageURL", R.id.item_tile_img_portrait, rootView, getEngine(), imageOptions),
                    new MapTextView.Simple(R.id.item_desc, R.string.mypicks_scheduled_no_episodes, rootView),
                    new MapViewClickable(null, R.id.search_movie_list_item, rootView, 0, movieItemClickListener));
        }

        return map;
    }


    /**
     * Only replaces the table reference; rows already mapped keep their old text until their map
     * is created again.
     */
    public void setReminderExtraInfoSet(Hashtable <String, ReminderManager.ReminderExtraInfo> eligibleMovieSet) {
        mScheduledInfo = eligibleMovieSet;
    }

}
