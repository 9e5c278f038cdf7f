/*
 * Binds each favorite-channel row to its result. Each row gets a thumbnail loaded from a URL, with
 * default and landscape handling; the channel name; a subtitle formatted from the mapped number
 * and call sign; and two click targets. createPropertyMap builds a new MapAggregate of these
 * mappings for each row view it is given. A tap on the row opens a channel details screen built
 * from the row's result. A tap on the thumbnail asks IrUtils to change to that channel, but only
 * for ChannelResult items. Every row uses the layout id given to the constructor.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

public class FavoriteChannelListItemAdapter extends BaseResultArrayAdapter {

    public FavoriteChannelListItemAdapter(Context context, int resource, List<BaseResult> objects) {
        super(context, resource, objects);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        // The thumbnail doubles as the channel-change button, so it gets its own click mapping,
        // separate from the row-wide one.
        View channelChangeButton = rootView.findViewById(R.id.item_img);

        MapImageURLOptions mapImageOptions = new MapImageURLOptions();

        mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
        mapImageOptions.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);
        mapImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);
        mapImageOptions.setScaleTypeForPostDownloadPortraitImage(ImageView.ScaleType.FIT_XY);
        mapImageOptions.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_CENTER);

        // Rather than reading a fixed property, the image mapping picks the image best suited to
        // the thumbnail's pixel width and height.
        mapImageOptions.setFindOptimalImageRatherThanUseProperty(
                        getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_width),
                        getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_height));
        // The frame background goes on the item_tile view; with setBackgroundOnlyForImage(true),
        // the post-download background applies only once a real image is shown.
        mapImageOptions.setViewToSetBackgroundOn(rootView, R.id.item_tile);
        mapImageOptions.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
        mapImageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
        mapImageOptions.setBackgroundOnlyForImage(true);

        // Landscape images are shown in item_img_landscape and other images in item_img.
        mapImageOptions.setUseDifferentViewForLandscapeImage(rootView,
                        R.id.item_img_landscape, R.id.item_img_landscape, R.id.item_img,
                R.id.item_img, false);

        // Add the clickable actions to this list.
        MapAggregate viewList = new MapAggregate(
                new MapImageURL("channelImageURL", R.id.item_img, rootView, getEngine(), mapImageOptions), 
                new MapTextView("channelName", R.id.item_title, rootView),
                        new MapTextView.FormatString(R.id.item_subtitle, rootView, R.string.schedule_item_content_channel,
                                        8, new String[]{"channelMappedNumberForDisplay", "channelCallSign"}),
                        new MapViewClickable(rootView, new MapViewClickable.OnClickListener() {

                            // Row-wide handler: builds a titled channel-details intent from the
                            // row's result and starts it.
                            @Override
                            public void onClick(View rootView) {
                                // The result bound to this row at the moment of the click, not at
                                // construction, so recycled views open the right channel.
                                BaseResult item = getAssociatedBaseResult();

                                // The display number passes through Utils.trimLeadingZeros before
                                // it is formatted into the title together with the call sign.
                                String channelMappedNumberForDisplay = Utils.trimLeadingZeros(item.getString("channelMappedNumberForDisplay"));
                                String title = getContext().getString(R.string.channel_details_title, channelMappedNumberForDisplay,
                                                item.getToString("channelCallSign"));

                                // The details screen is identified by channelPrgsvcid with
                                // DetailsType.Channel; the channel name and call sign are passed
                                // as separate fields as well.
                                Intent intent = DetailsIntentInfoMarshaller.createSendableIntentChannelDetails(getContext(),
                                                                                                               item.getToString("channelPrgsvcid"),
                                                                                                               QueryOptions.DetailsType.Channel, "", title,
                                                                                                               item.getToString("channelName"),
                                                                                                               item.getToString("channelCallSign"));
                                getContext().startActivity(intent);
                            }
                        }
                        ), 
                new MapViewClickable(channelChangeButton, new MapViewClickable.OnClickListener() {

                    // Thumbnail handler: rootView here is the clicked image view, and it is passed
                    // to IrUtils.changeChannel.
                    @Override
                    public void onClick(View rootView) {
                        BaseResult item = getAssociatedBaseResult();
                        // Rows whose result is not a ChannelResult ignore thumbnail taps.
                        if (item instanceof ChannelResult)
                        {
                            IrUtils.changeChannel(getContext(), getEngine(), rootView, item);
                        }
                    }
                }));

        return viewList;
    }

    @Override
    protected int getLayoutId(int position) {
        // Position is ignored; all rows share the constructor's layout.
        return mLayoutId;

    }

}
