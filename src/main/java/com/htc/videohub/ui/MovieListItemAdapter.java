package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

/**
 * MovieListItemAdapter displays search results with a title, short description and image. Clicking on an item
 * launches the matching Details Page.
 * 
 */
public class MovieListItemAdapter extends SearchResultArrayAdapter {

    /** Search category */
    private final String mSearchCategory;

    /**
     * 
     * Constructor for MovieListItemAdapter
     * 
     * @param appContext
     *            - The current context
     * @param textViewResourceId
     *            - The layout resource of the list item
     * @param results
     *            - Search results set to this adapter
     * @param searchCategory
     *            - Search category
     * @param searchMoreCaller
     *            - Caller used for loading more search results
     */
    public MovieListItemAdapter(Context appContext, int textViewResourceId, List<BaseResult> results, String searchCategory,
            SearchMoreCaller searchMoreCaller) {
        super(appContext, textViewResourceId, results, searchMoreCaller);
        mSearchCategory = searchCategory;
    }

    @Override
    protected PropertyMap createPropertyMap(final int searchResultIndex, View childView) {

        PropertyMap propertyMap = null;
        // The footer row is not a search result, so the base class builds its map; every other
        // index is backed by getItem.
        if (searchResultIndex == getFooterIndex()) {
            propertyMap = super.createPropertyMap(searchResultIndex, childView);
        } else {
            final BaseResult baseResult = getItem(searchResultIndex);

            final MapViewClickable.OnClickListener onclickListener = new MapViewClickable.OnClickListener() {

                @Override
                public void onClick(View inExistingInflatedView) {
                    // The result is read at click time from the map, not captured from getItem, so
                    // a recycled row reports the item it currently shows.
                    BaseResult associatedBaseResult = getAssociatedBaseResult();

                    /** Report the search result click */
                    getEngine().getPeelTracker().reportSearchResultClick(searchResultIndex, mSearchCategory,
                            associatedBaseResult.getString("videoID"));

                    // The details type is derived from the category string this adapter was built
                    // with, so every row in one adapter opens the same kind of Details Page.
                    final QueryOptions.DetailsType type = EngineUtils.fromSearchCategoryType(SearchQueryOptions.SearchCategory
                            .getSearchCategoryFromString(mSearchCategory));

                    // Values are read with getToString here while the tracker above uses
                    // getString; the intent carries id, image, title and episode as strings.
                    Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(getContext(),
                            associatedBaseResult.getToString("videoID"), type,
                            associatedBaseResult.getToString("VideoImageURL"),
                            associatedBaseResult.getToString("showTitle"),
                            associatedBaseResult.getToString("episodeID"));

                    getContext().startActivity(intent);
                }
            };

            // Only ShowResult rows get a tile, title, description and click handler; any other
            // type trips the assert and, with assertions off, gets an empty aggregate that binds
            // nothing.
            if (baseResult instanceof ShowResult) {

                MapImageURLOptions mapTile = new MapImageURLOptions();

                // Set the reference view for which the background needs to be set
                mapTile.setViewToSetBackgroundOn(childView, R.id.item_tile);

                // Set default drawable to use as thumbnail if there is any issue with image URL
                mapTile.setDefaultDrawableResourceId(R.drawable.icon_default_video);
                // The same icon is used before download and when a download fails, so a broken URL
                // looks like a still-loading tile.
                mapTile.setDefaultPostDownloadDrawableResourceId(R.drawable.icon_default_video);

                // Set the scaling for default image
                mapTile.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER);

                // Set the scaling for the post download image
                mapTile.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_CENTER);

                // Set the scaling for the post download image
                mapTile.setScaleTypeForPostDownloadPortraitImage(ImageView.ScaleType.FIT_XY);
                // Portrait images are stretched to fill the tile exactly while landscape images
                // keep their aspect ratio.
                mapTile.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_CENTER);

                // Set the landscape and portrait views for Images
                mapTile.setUseDifferentViewForLandscapeImage(childView, R.id.item_tile_img_landscape,
                        R.id.item_tile_img_landscape, R.id.item_tile_img_portrait, R.id.item_tile_img_portrait, false);

                // Set the width and height needed for the thumbnail
                mapTile.setFindOptimalImageRatherThanUseProperty(
                        getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_width), getContext()
                                .getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_height));

                // Set the background
                mapTile.setViewToSetBackgroundOn(childView, R.id.item_tile);
                // The tile background differs before and after download, and
                // setBackgroundOnlyForImage limits it to the image area.
                mapTile.setDefaultBackgroundDrawableResourceId(R.color.image_background_color);
                mapTile.setPostDownloadBackgroundDrawableResourceId(R.color.chguide_channel_item_shadow);
                mapTile.setBackgroundOnlyForImage(true);

                // Create an instance of PropertyMap with the different search entries
                propertyMap = new MapAggregate(new MapTextView("showTitle", R.id.item_title, childView,
                        getContext().getString(R.string.common_loading)), new MapImageURL("VideoImageURL",
                        R.id.item_tile_img_portrait, childView, getEngine(), mapTile), new MapTextView(
                        "showDescription", R.id.item_desc, childView, View.GONE), new MapViewClickable(
                        childView, onclickListener));
            } else {
                assert (false);
                // An empty aggregate keeps the return value non-null for unexpected result types.
                propertyMap = new MapAggregate();
            }
        }
        return propertyMap;
    }
}
