/*
 * Static helpers shared by the UI: stretching grid items, building attribution footers,
 * configuring image property maps for sports headshots and team logos, theming views, showing
 * toasts and dialogs, and opening an app store page. createPoweredByView and
 * createPoweredByViewForDropDown both build their footers through replaceLogo, which splits a
 * label around an inline logo and tags the inflated view with its container. alignGridItems reads
 * that tag to change the item's margins within the grid row. The only shared state is the static
 * toast, which showToast replaces on each call so a new message cancels the one still showing.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.SportsPlayerPropertyToUrlMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * HTC Sense TV - UI Utilities
 *
 */
public class UIUtils {
    private static final String LOG_TAG = UIUtils.class.getSimpleName();
    /**
     * Held across calls from any context so showToast can cancel the toast still on screen before
     * showing the next.
     */
    private static Toast mToast = null;

    /**
     * Selects which pair of messages showToast chooses between; its boolean then picks the first
     * or second message of the pair.
     */
    public enum ToastType{
        Favorite,
        Hide_program,
        Hide_channel,
        Add_series
    }

    /**
     * Aligns an item in an HtcGridView
     */
    public static void alignGridItems(HtcGridView grid, View view, int position) {
        // Only multi-column grids are adjusted; with one column the margins are left untouched.
        // The view's tag must be a View with margin layout params, as replaceLogo sets it.
        if (grid.getNumColumns() > 1) {
            View item = (View) view.getTag();
            assert (item != null);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            assert (layoutParams != null);

            // Negative margins extend the item left by the columns before it and right by the
            // columns after it, out to both row edges. Example: 3 columns 100 wide at position 1
            // give leftMargin -100 and rightMargin -100; position 0 gives 0 and -200.
            layoutParams.leftMargin = -1 * position * grid.getColumnWidth();
            layoutParams.rightMargin = -1 * (grid.getNumColumns() - position - 1) * grid.getColumnWidth();
        }

    }

    public static View createPoweredByViewForDropDown(Context context) {
        // The replacement text marks where the logo image goes inside the footer label.
        String searchString = context.getResources().getString(R.string.powered_by_replacement_text);
        // Always one drop-down footer with a fixed logo, not driven by PoweredBy and never
        // clickable.
        return replaceLogo(
                context, R.layout.main_dropdown_footer, R.id.powered_by_container, R.id.powered_by_text_before,
                R.id.powered_by_text_after, R.id.powered_by_logo, R.drawable.tv_peel_logo, searchString
        );
    }

    /**
     * Creates and populates a View for a footer, describing the non-htc data source providers.
     */
    public static View createPoweredByView(Context context, EnumSet<PoweredBy> poweredBySet, boolean isActionable) {
        Log.d(LOG_TAG, String.format("createPoweredByView, poweredBySet=%s, isActionable=%b.", poweredBySet.toString(), isActionable));

        // Sized for one footer per provider in the set.
        List<View> subViews = new ArrayList<View>(poweredBySet.size());

        String searchString = context.getResources().getString(R.string.powered_by_replacement_text);
        // EnumSet iterates in declaration order, so footers appear in the order PoweredBy declares
        // its constants.
        for (PoweredBy poweredBy : poweredBySet) {
            View view = replaceLogo(
                    context, R.layout.list_footer, R.id.powered_by_container, R.id.powered_by_text_before,
                    R.id.powered_by_text_after, R.id.powered_by_logo,
                    poweredBy.getIconId(), searchString
            );

            if (isActionable) {
                // A click opens the provider's link string resource through
                // BrowsingViewClickListener.
                view.setOnClickListener(new BrowsingViewClickListener(context, poweredBy.getUrlId()));
            }

            subViews.add(view);
        }

        View ret;
        // An empty set yields null, so callers must handle a missing footer; a single provider
        // gets its footer back unwrapped.
        if (subViews.isEmpty()) {
            ret = null;

        } else if (subViews.size() == 1) {
            ret = subViews.get(0);

        } else {
            // With two or more providers the footers sit side by side in the aggregator layout's
            // root LinearLayout.
            ret = View.inflate(context, R.layout.list_footer_aggregator, null);
            LinearLayout layout = (LinearLayout) ret.findViewById(R.id.root);
            for (View view : subViews) {
                // Width 0 with weight 1 shares the row equally: two providers get half each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layout.addView(view, layoutParams);
            }
        }

        return ret;
    }

    /**
     * Inflates a layout, then replaces the logo on it. Make sure that if your layout has another piece of text you want to replace, the original string
     * should not contain the "substring" string. Otherwise, there will be something you didn't expect.
     *
     * @param context Context for inflation.
     * @param layout Either R.layout.list_footer or R.layout.main_dropdown_footer.
     * @param layoutId Must be the ViewGroup wrapping an TextView and an ImageView. Here's is R.id.powered_by_container from those 2 layouts.
     * @param textViewBeforeId The TextView <b>before</b> the ImageView. Here's is R.id.powered_by_text_before from those 2 layouts.
     * @param textViewAfterId The TextView <b>after</b> the ImageView. Here's is R.id.powered_by_text_after from those 2 layouts.
     * @param imageViewId The ImageView which will be replaced with the new drawable. Here's is R.id.powered_by_logo from those 2 layouts.
     * @param drawableId New drawable for replacing.
     * @param substring The string to be included with the name of the new data source. E.g. having it be "partner" will make "Peel" become "Powered by partner Peel",
     *                  where "partner" will be replaced by the new data source name.
     */
    private static View replaceLogo(Context context, int layout, int layoutId, int textViewBeforeId, int textViewAfterId, int imageViewId,
                                    int drawableId, String substring) {
        // Inflated without a parent, so the caller decides where it is attached and with which
        // layout params.
        View view = LayoutInflater.from(context).inflate(layout, null, false);

        // Used only as the view's tag below.
        View container = view.findViewById(layoutId);

        TextView textViewBefore = (TextView) view.findViewById(textViewBeforeId);
        TextView textViewAfter = (TextView) view.findViewById(textViewAfterId);
        ImageView imageView = (ImageView) view.findViewById(imageViewId);
        assert textViewBefore != null;
        assert textViewAfter != null;
        assert imageView != null;

        String text = textViewBefore.getText().toString();
        // The first occurrence splits the label: text before it stays in the before view, text
        // after it moves to the after view, the substring itself is dropped, and the image sits
        // between them. Example: "Data by MARK here" with substring "MARK" gives "Data by " and "
        // here".
        int searchStringIndex = text.indexOf(substring);
        textViewBefore.setText(text.subSequence(0, searchStringIndex));
        textViewAfter.setText(text.subSequence(searchStringIndex + substring.length(), text.length()));
        imageView.setImageResource(drawableId);

        // alignGridItems later reads this tag as the view whose margins it sets.
        view.setTag(container);

        return view;
    }

    public static MapImageURL getMapImageURLForHeadshot(String mapKey, int imageViewId, View headerView, Engine engine) {
        // Default and downloaded headshots both use CENTER_CROP so they fill the view the same
        // way.
        MapImageURLOptions playerImageOptions = new MapImageURLOptions();
        playerImageOptions.setDefaultDrawableResourceId(R.drawable.icon_category_photo);
        playerImageOptions.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER_CROP);
        playerImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
        // The size string goes to the URL map, which turns the player property value into an image
        // URL.
        playerImageOptions.setPropertyValueToUrlMap(new SportsPlayerPropertyToUrlMap(engine, "300x400"));

        return new MapImageURL(mapKey, imageViewId, headerView, engine, playerImageOptions);
    }

    public static MapAggregate getMapImageURLForTeamLogo(
            GameDetailsFields.Sport sport, String mapKey, int imageViewId, View headerView, Engine engine, boolean makeClickable) {

        MapImageURLOptions teamImageHeaderOptions = new MapImageURLOptions();
        // The default logo depends on the sport, so a missing logo still shows a sport-specific
        // placeholder.
        teamImageHeaderOptions.setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(sport));
        teamImageHeaderOptions.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(engine, "400x300"));

        // Clicking the team logo is switched off, so the clickable branch is never taken
        boolean FEATURE_SPORTS_TEAM_ENABLED = false;
        MapAggregate mapAggregate;
        if (makeClickable && FEATURE_SPORTS_TEAM_ENABLED) {
            mapAggregate = new MapAggregate(new MapImageURL(mapKey, imageViewId, headerView, engine, teamImageHeaderOptions),
                    getSportsTeamClickEvent(mapKey, imageViewId, headerView));
        } else {
            mapAggregate = new MapAggregate(new MapImageURL(mapKey, imageViewId, headerView, engine, teamImageHeaderOptions));
        }

        return mapAggregate;
    }

    /**
     * Delegates to the main overload with makeClickable set to true.
     */
    public static MapAggregate getMapImageURLForTeamLogo(GameDetailsFields.Sport sport, String mapKey, int imageViewId, View headerView, Engine engine) {
        return getMapImageURLForTeamLogo(sport, mapKey, imageViewId, headerView, engine, true);
    }

    public static MapViewClickable getSportsTeamClickEvent(final String mapKey, int imageViewId, View headerView) {
        // On click, reads the value under mapKey from the result bound to this map and opens the
        // sports team details screen for it.
        MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseResult result = getAssociatedBaseResult();
                Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(v.getContext(), result.getString(mapKey), QueryOptions.DetailsType.SportsTeam);
                v.getContext().startActivity(intent);
            }
        };
        return new MapViewClickable(null, imageViewId, headerView, 0, clickImageListener);
    }

    public static MapImageURL getMapImageURLForTeamLogoBG(GameDetailsFields.Sport sport, String mapKey, int imageViewId, View headerView, Engine engine) {
        Context context = headerView.getContext();
        // getFraction with a base and parent base of 1 returns the resource fraction as a plain
        // float.
        float fullBleedHeaderIconScale = context.getResources().getFraction(R.dimen.default_list_item_icon_scale, 1, 1);

        MapImageURLOptions teamImageHeaderOptions = new MapImageURLOptions();
        // Only the default image gets this scale factor.
        teamImageHeaderOptions.setScaleForDefaultImage(fullBleedHeaderIconScale);

        //The blur size is derived from the icon dimensions and passed to a blur image processor
        int width = context.getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_landscape_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.sports_header_height);

        float scalingFactor = 0.75f;
        double xOffset = 0.2;
        double yOffset = 1.2;
        // Example: a 400 by 200 pixel source gives a 300 by 150 crop and, after integer division
        // by 8, a 37 by 18 blur size; the offsets 0.2 and 1.2 are passed to the processor
        // unchanged.
        int cropWidth = (int)(width * scalingFactor);
        int cropHeight = (int)(height * scalingFactor);

        int blurWidth = cropWidth / 8;
        int blurHeight = cropHeight / 8;

        // Registered to process each downloaded image with the sizes computed above.
        teamImageHeaderOptions.setOnImageDownloadedProcessor(new ImageProcessor.BlurImageProcessor(
                context, blurWidth, blurHeight, xOffset, yOffset));

        // Same URL map and size string as the plain team logo.
        teamImageHeaderOptions.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(engine, "400x300"));

        return new MapImageURL(mapKey, imageViewId, headerView, engine, teamImageHeaderOptions);
    }

    public static void removeBlackDivider(HtcExpandableListView htcexpandablelistview) {
        try {
            // Reaches the private divider drawable through reflection and swaps in a transparent
            // one, hiding the divider.
            Class loadClass = Class.forName("com.htc.lib1.cc.widget.HtcExpandableListView");
            Field field = loadClass.getDeclaredField("mExpandDivider");
            field.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            field.set(htcexpandablelistview, colorDrawable);
        } catch (ClassNotFoundException e) {
            Log.d(LOG_TAG, "The class com.htc.lib1.cc.widget.HtcExpandableListView is not found");
        } catch (IllegalAccessException e) {
            Log.d(LOG_TAG,"IllegalAccessException");
        } catch (NoSuchFieldException e) {
            Log.d(LOG_TAG, "The field mExpandDivider is not found");
        }
    }

    public static void showToast(Context context, ToastType toastType, boolean isLiked) {
        // Stays null when no case matches, and then no toast is shown.
        String text = null;

        switch(toastType) {
            case Favorite:
                // isLiked picks the first string of each pair, for instance favorite rather than
                // unfavorite, or hide rather than show.
                text = context.getString(isLiked ? R.string.details_toast_favorite : R.string.details_toast_unfavorite);
                break;
            case Hide_program:
                text = context.getString(isLiked ? R.string.details_toast_program_hide : R.string.details_toast_program_show);
                break;
            case Hide_channel:
                text = context.getString(isLiked ? R.string.details_toast_channel_hide : R.string.details_toast_channel_show);
                break;
            case Add_series:
                text = context.getString(isLiked ? R.string.details_toast_add_series : R.string.details_toast_remove_series);
            default:
                break;
        }

        if(!TextUtils.isEmpty(text)) {
            if(mToast == null) {
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

            } else {
                // Cancelling first removes the previous toast at once, so quick repeated actions
                // show only the newest message.
                mToast.cancel();
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            mToast.show();

        }
    }

    /**
     *
     * @param rootView This view is wrapping the firstrunImageView and the overlayview, This should be full screen of the device
     * @param resId resource ID of the firstrun image
     */
    public static void setOverlayFirstrunCharm(View rootView, int resId) {
        // The view found by resId is expected to be an ImageView with a drawable; SRC_ATOP tints
        // only its opaque pixels with the theme category color.
        if (rootView != null && resId != 0) {
            ImageView firstrunImage = (ImageView) rootView.findViewById(resId);
            firstrunImage.getDrawable().setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(rootView.getContext()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void setThemeColorToViewBackground(View rootView, int resId){
        // A null root or a missing view is ignored.
        if (rootView == null) return;
        View colorView = rootView.findViewById(resId);
        if(colorView != null){
            colorView.setBackgroundColor(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(rootView.getContext()));
        }
    }

    public static HtcAlertDialog createDialog(Context context, int title, int msg, int positiveBtnText,
            DialogInterface.OnClickListener positiveBtnClickListener, int negativeBtnText, DialogInterface.OnClickListener negativeBtnClickListener) {
        // Not cancelable, so back presses and outside taps do not dismiss it; the user has to
        // choose one of the two buttons.
        HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context).setCancelable(false)
                .setTitle(title).setMessage(msg)
                .setPositiveButton(positiveBtnText, positiveBtnClickListener)
                .setNegativeButton(negativeBtnText, negativeBtnClickListener).create();
        return alertDlg;
    }

    // open an app store page for installing peel
    public static void installPeel(Context context){
        // Only one combination of region code and carrier code opens the carrier store search
        // page; every other case opens the market details page.
        int skuRegion = EngineUtils.getSKURegionCode();
        if(skuRegion == 3 ){   //detect region code
            int skuCode = EngineUtils.getSKUCode();
            if( skuCode == 26 ){ //detect carrier
                // download peel from the carrier's app store
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mm.10086.cn/searchapp?st=0&q=peel"));
                context.startActivity(intent);
            }else{
                // download peel from the market
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.peel.app"));
                context.startActivity(intent);
            }
        }else{
            // download peel from the market
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.peel.app"));
            context.startActivity(intent);
        }
    }
    /**
     * Defines a set of powered by providers
     */
    public static enum PoweredBy {
       /**
        * Each provider pairs its logo drawable with a string resource holding its link, both read
        * by createPoweredByView.
        */
       PEEL(R.drawable.tv_peel_logo, R.string.peel_footer_link_url),
       STATS(R.drawable.tv_stats_logo, R.string.stats_footer_link_url);

       private final int mIconId;
       private final int mUrlId;

       int getIconId() { return mIconId; }
       int getUrlId() { return mUrlId; }

       PoweredBy(int iconId, int urlId) {
           mIconId = iconId;
           mUrlId = urlId;
       }
    };
}
