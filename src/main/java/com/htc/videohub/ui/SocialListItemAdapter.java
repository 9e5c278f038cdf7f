/*
 * Binds each social result to a list row by building a PropertyMap aggregate for the row. The
 * aggregate maps the thumbnail, poster name, title, relative post time and provider icon. Tapping
 * the row opens a details screen for a SocialContentResult and plays the video for any other
 * result, while tapping the thumbnail always plays the video.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.SocialContentResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SocialListItemAdapter extends BaseResultArrayAdapter {
    private final static String TWITTER_NAME = "Twitter";
    private static final int TWITTER_DRAWABLE_ID = R.drawable.icon_twitter_branding;
    private final static String FACEBOOK_NAME = "Facebook";
    private static final int FACEBOOK_DRAWABLE_ID = R.drawable.icon_facebook_branding;

    /**
     * Maps the provider name found in "socialContentSource" to its branding drawable; the
     * constructor fills in the two entries.
     */
    private final Map<String, Integer> mIconMap = new HashMap<String, Integer>();
    QueryOptions.DetailsType mDetailType;
    
    public SocialListItemAdapter(Context context, int textViewResourceId,
            ArrayList<BaseResult> objects) {
        super(context, textViewResourceId, objects);

        mIconMap.put(FACEBOOK_NAME, FACEBOOK_DRAWABLE_ID);
        mIconMap.put(TWITTER_NAME, TWITTER_DRAWABLE_ID);
    }
    
    @Override
    protected int getLayoutId(int position) {
        // Every row uses the one layout passed to the constructor.
        return mLayoutId;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View view) {
        
        MapViewClickable.OnClickListener listener = new MapViewClickable.OnClickListener() {

            @Override
            public void onClick(View view) {
                BaseResult result = getAssociatedBaseResult();
                
                // Social content opens its details screen, keyed by "contentId" and titled with
                // the video title.
                if(result instanceof SocialContentResult){
                    Intent intent = DetailsIntentInfoMarshaller.createSendableIntentSocialDetails(
                            getContext(),
                            result.getString("contentId"),
                            QueryOptions.DetailsType.Social,
                            result.getString("socialContentVideoTitle"),
                            result);
                    getContext().startActivity(intent);
                }else{
                    // Playback needs the adapter's context to be an Activity.
                    Activity act = (Activity) getContext();
                    VideoPlayerUtil.BaseVideoPlayer.startPlayVideo(act, result);
                }
            }
        };
        
        MapViewClickable.OnClickListener imageListener = new MapViewClickable.OnClickListener() {

            @Override
            public void onClick(View view) {
                
                BaseResult result = getAssociatedBaseResult();
                
                Activity act = (Activity) getContext();
                VideoPlayerUtil.BaseVideoPlayer.startPlayVideo(act, result);
            }
        };
        
        final MapImageURLOptions mapOptions = new MapImageURLOptions();
        // The default icon shows until the thumbnail downloads; the downloaded image is then
        // center-cropped.
        mapOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video);
        mapOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);

        {
          // The background of the plus-button view changes from the placeholder color to the
          // shadow color once the image has loaded.
          mapOptions.setViewToSetBackgroundOn(view, R.id.social_image_plus_button);
          mapOptions.setDefaultBackgroundDrawableResourceId(R.color.image_background_color);
          mapOptions.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
        }
        
        int imageViewId = R.id.social_img;
        return new MapAggregate(
                new MapImageURL("socialContentVideoThumbnail", imageViewId, view, getEngine(), mapOptions),
                new MapViewClickable(null, imageViewId, view, 0, imageListener),
                new MapTextView("socialUserName", R.id.social_postername, view),
                new MapTextView("socialContentVideoTitle", R.id.social_title, view, 8),
                new MapTextView.RelativeTimeFormat("socialContentSource", R.id.social_posttime, view,
                        R.string.social_list_item_postingformat,"contentDate"),
                // Entire thing is clickable
                new MapViewClickable(null, R.id.social_list_item, view, 0, listener),
                new MapProviderImage(view));
    }

    class MapProviderImage extends MapView<ImageView> {
        public MapProviderImage(View rootView) {
            super("socialContentSource", R.id.provider_branding_icon, rootView);
        }

        @Override
        public void populate(int position, BaseResult anyResultItem) {

            // Assertions run only when enabled; otherwise an unknown provider leaves the icon
            // view's visibility and image as they were.
            String providerName = anyResultItem.getString(mPropertyName);
            assert(mIconMap.containsKey(providerName));
            if(mIconMap.containsKey(providerName)){
            	mView.setVisibility(View.VISIBLE);
            	mView.setImageResource(mIconMap.get(providerName));
            }

        }

    }
}
