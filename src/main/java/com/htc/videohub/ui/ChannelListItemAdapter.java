/*
 * Builds the view bindings for each row of a channel list that sits on a search-result adapter
 * with a footer row. The footer row keeps the superclass binding. Every other row gets an
 * aggregate of mappings: it loads the channel logo, fills in the name and a subtitle built from
 * number and call sign, opens channel details when the row is tapped, and asks IrUtils to tune the
 * channel when the logo is tapped. Both click handlers fetch the bound result when the click
 * happens. They do not capture an item when the map is built.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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

/**
 * Shows one item in the channel list, which includes channel icon, channel name, call sign
 * and two kinds of button.
 */
public class ChannelListItemAdapter extends SearchResultArrayAdapter {

    /**
     * All arguments go straight to the superclass; this adapter keeps no fields of its own.
     */
    public ChannelListItemAdapter(Context context, int resource,
            List<BaseResult> objects, SearchMoreCaller searchMoreCaller) {
        super(context, resource, objects, searchMoreCaller);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        PropertyMap result;
        // The footer index comes from the superclass. That row is not a channel, so it keeps the
        // superclass mapping instead of the channel bindings.
        if (position == getFooterIndex()) {
            result = super.createPropertyMap(position, rootView);
        } else {
            // A centered default video icon shows until a download finishes. After that, portrait
            // images use FIT_XY and other downloaded images use FIT_CENTER. The thumbnail width
            // and height resources are turned into pixels and passed as the target image size.
            MapImageURLOptions imageOptions = new MapImageURLOptions();
            imageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
            imageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
            imageOptions.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);
            imageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);
            imageOptions.setScaleTypeForPostDownloadPortraitImage(ImageView.ScaleType.FIT_XY);
            imageOptions.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_CENTER);
            imageOptions.setFindOptimalImageRatherThanUseProperty(
                    getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_width),
                    getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_height));
            // Background colors go on the item_tile view rather than the image view: one color
            // while the default icon shows, and the shadow color after a download.
            imageOptions.setViewToSetBackgroundOn(rootView, R.id.item_tile);
            imageOptions.setDefaultBackgroundDrawableResourceId(R.color.image_background_color);
            imageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
            imageOptions.setBackgroundOnlyForImage(true);

            // The logo view (item_img) is both the image target and the channel-change button. It
            // receives the second click handler below.
            View channelChangeButton = rootView.findViewById(R.id.item_img);

            // The subtitle fills schedule_item_content_channel from channelMappedNumberForDisplay
            // and channelCallSign. The row click opens details, and the logo click tunes the
            // channel.
            result = new MapAggregate(
                    new MapImageURL("channelImageURL",
                            R.id.item_img,
                            rootView,
                            getEngine(),
                            imageOptions),
                    new MapTextView("channelName",
                            R.id.item_title,
                            rootView),
                    new MapTextView.FormatString(
                            R.id.item_subtitle,
                            rootView,
                            R.string.schedule_item_content_channel,
                            8,
                            new String[]{"channelMappedNumberForDisplay",
                            "channelCallSign"}),
                    new MapViewClickable(
                            rootView,
                            new MapViewClickable.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Fetched on each click, so the details screen opens for
                                    // whichever item is bound to this row at that moment.
                                    BaseResult resultItem = getAssociatedBaseResult();
                                    String channelNumber = resultItem.getString("channelMappedNumberForDisplay");
                                    // The title fills channel_details_title with the display
                                    // number and the call sign.
                                    String title = ChannelListItemAdapter.this.getContext().getString(R.string.channel_details_title, channelNumber, resultItem.getToString("channelCallSign"));
                                    // The details intent is keyed by channelPrgsvcid with the
                                    // Channel details type. An empty string goes in the fourth
                                    // argument, followed by the title, channel name and call sign.
                                    Intent intent = DetailsIntentInfoMarshaller.createSendableIntentChannelDetails(ChannelListItemAdapter.this.getContext(),
                                            resultItem.getToString("channelPrgsvcid"),
                                            QueryOptions.DetailsType.Channel,
                                            "",
                                            title,
                                            resultItem.getToString("channelName"),
                                            resultItem.getToString("channelCallSign"));
                                    // Started from the adapter's context, the same one used to
                                    // build the intent.
                                    ChannelListItemAdapter.this.getContext().startActivity(intent);
                                }
                            }),
                    new MapViewClickable(
                            channelChangeButton,
                            new MapViewClickable.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BaseResult resultItem = getAssociatedBaseResult();
                                    // Only ChannelResult items are tuned; a tap on any other
                                    // result type does nothing.
                                    if (resultItem instanceof ChannelResult) {
                                        IrUtils.changeChannel(ChannelListItemAdapter.this.getContext(), ChannelListItemAdapter.this.getEngine(), v, resultItem);
                                    }
                                }
                            }));
        }

        return result;
    }

}
