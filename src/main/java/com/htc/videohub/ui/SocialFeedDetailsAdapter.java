/*
 * Binds Twitter and Facebook feed results to rows of one shared list-item layout. For each row, an
 * enum constant chosen from the result's class supplies the network-specific values: branding
 * icon, promotion icon and format, the property holding the promotion count, and whether the user
 * id shows. createPropertyMap combines those values with network-independent text and image
 * mappings into one MapAggregate. The same enum also gives the view type for each row and the
 * number of view types, so rows are recycled only within one network.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.FacebookResult;
import com.htc.videohub.engine.data.TwitterResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageResource;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.OrTest;
import com.htc.videohub.ui.PropertyMap.PropertyAsStringEqualsTest;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.PropertyNullTest;

import java.util.ArrayList;

class SocialFeedDetailsAdapter extends BaseResultArrayAdapter {

    /**
     * A value for {@link TwitterResult#TWITTER_RETWEET_COUNT} that will
     * cause this field to be hidden, rather than showing
     * the data.
     */
    private static final String HIDE_RETWEET_IF_THIS_VALUE = "0";

    /**
     * Fixed at construction and applied to the branding icon of every row, whatever the network.
     */
    final private int mBrandingIconVisibility;
    // TODO Abstraction of Left icon is needed.
    public SocialFeedDetailsAdapter(Context context, boolean showSocialBrandingLeftIcon) {
        // The adapter starts with an empty list, and every row uses this single layout.
        super(context, R.layout.social_feed_details_main_list_item, new ArrayList<BaseResult>());

        mBrandingIconVisibility = showSocialBrandingLeftIcon ? View.VISIBLE : View.GONE;
    }


    @Override
    protected PropertyMap createPropertyMap(int position, View convertView) {
        // The user picture falls back to the photo category icon and is center-cropped once it has
        // downloaded.
        final MapImageURLOptions userPicOptions = new MapImageURLOptions();
        userPicOptions.setDefaultDrawableResourceId(R.drawable.icon_category_photo);
        userPicOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
        // The content picture is hidden when there is no image URL, and its height follows the
        // downloaded image.
        final MapImageURLOptions pictureOptions = new MapImageURLOptions();
        pictureOptions.setDefaultDrawableResourceId(R.color.image_background_color);
        pictureOptions.setHideOnNoImageUrl(true);
        pictureOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
        pictureOptions.setIsDynamicHeight(true);

        // Resolved once per row and reused by each mapping below, so all of them agree on the
        // network.
        final ViewTypeParameters viewTypeParameters = ViewTypeParameters.from(getItem(position));

        // The promotion layout is gone when the count property is null or its string equals "0",
        // and visible otherwise. For example, a retweet count of "0" hides it and "5" shows it.
        // The same "0" test applies to the Facebook like count.
        return new MapAggregate(
                new MapImageResource(R.id.provider_branding_icon, viewTypeParameters.getBrandingIconResource(), convertView),
                new MapToVisibility(R.id.provider_branding_icon, convertView, mBrandingIconVisibility),

                new MapToVisibility.VisibilityIf(R.id.social_promotion_layout, convertView, View.GONE, View.VISIBLE,
                                 new OrTest(
                                         new PropertyNullTest(viewTypeParameters.getPromotionCountProperty()),
                                         new PropertyAsStringEqualsTest(viewTypeParameters.getPromotionCountProperty(), HIDE_RETWEET_IF_THIS_VALUE))),
                new MapImageResource(R.id.social_promotion_icon, viewTypeParameters.getPromotionIconResource(), convertView),
                new MapTextView.FormatString(viewTypeParameters.getPromotionCountProperty(), R.id.social_promotion_text, convertView, viewTypeParameters.getPromotionTextFormatResource()),
                new MapImageURL("socialUserImageUrl", R.id.user_pic, convertView, getEngine(), userPicOptions),
                new MapTextView("socialUserName", R.id.user_name, convertView),
                new MapTextView.FormatString("socialUserId", R.id.user_id, convertView, R.string.twitter_screen_name_format),
                new MapToVisibility(R.id.user_id, convertView, viewTypeParameters.getUserIdVisibility()),
                new MapTextView.ShortDuration(getContext(), "contentDate", R.id.time_stamp, convertView),
                new MapTextView("contentMessage", R.id.message, convertView, View.GONE),
                new MapImageURL("socialContentImage", R.id.picture, convertView, getEngine(), pictureOptions));
    }

    @Override
    protected int getLayoutId(int position) {
        // Returns the same layout for every position; rows differ only in how their views are
        // bound.
        return mLayoutId;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects each getItemViewType value to lie in 0 to count minus 1. Here the count
        // is 2, matching the view types 0 and 1 of the constants.
        return ViewTypeParameters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewTypeParameters.from(getItem(position)).getViewType();
    }

    /**
     * Each constant holds the per-network values for one view type. Its ordering number passed as
     * viewType must be unique and lie below size().
     */
    private enum ViewTypeParameters {
        TWITTER(0,
                R.drawable.icon_twitter_branding,
                R.drawable.icon_indicator_retweet_light_s,
                R.string.retweet_count_format,
                TwitterResult.TWITTER_RETWEET_COUNT,
                View.VISIBLE),
        /**
         * Unlike TWITTER, Facebook rows hide the user id view.
         */
        FACEBOOK(1,
                R.drawable.icon_facebook_branding,
                R.drawable.icon_indicator_likes_light_s,
                R.string.facebook_like_count_format,
                "facebookLikeCount",
                View.GONE);

        private static final int sSize;

        static {
            // Computed once so size() avoids cloning the values array on each call.
            sSize = ViewTypeParameters.values().length;
        }

        private final int mViewType;
        private final int mBrandingIconResource;
        private final int mPromotionIconResource;
        private final int mPromotionTextFormatResource;
        private final String mPromotionCountProperty;
        private final int mUserIdVisibility;

        public static ViewTypeParameters from(BaseResult result) {
            // Any result that is not a FacebookResult, including null, maps to TWITTER. The assert
            // only fires when assertions are enabled.
            if (result instanceof FacebookResult) {
                return FACEBOOK;
            } else {
                assert result instanceof TwitterResult;
                return TWITTER;
            }
        }

        public static int size() {
            return sSize;
        }

        private ViewTypeParameters(int viewType,
                int brandingIconResource,
                int promotionIconResource,
                int promotionTextFormatResource,
                String promotionCountProperty,
                int userIdVisibility) {
            mViewType = viewType;
            mBrandingIconResource = brandingIconResource;
            mPromotionIconResource = promotionIconResource;
            mPromotionTextFormatResource = promotionTextFormatResource;
            mPromotionCountProperty = promotionCountProperty;
            mUserIdVisibility = userIdVisibility;
        }

        public int getViewType() {
            return mViewType;
        }

        public int getBrandingIconResource() {
            return mBrandingIconResource;
        }

        public int getPromotionIconResource() {
            return mPromotionIconResource;
        }

        public int getPromotionTextFormatResource() {
            return mPromotionTextFormatResource;
        }

        public String getPromotionCountProperty() {
            return mPromotionCountProperty;
        }

        public int getUserIdVisibility() {
            return mUserIdVisibility;
        }
    }
}
