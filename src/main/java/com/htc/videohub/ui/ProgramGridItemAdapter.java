/*
 * Fills program grid tiles from a list of results, building for each tile a PropertyMap aggregate
 * that binds the title, a thumbnail with first-run and recently-added badges, an optional progress
 * bar with play indicator, and a see-more button. The play indicator's touch handler gives press
 * feedback and dismisses quick tips, while its click handler either changes the channel through
 * IrUtils or opens a details screen. setNumItems can override the item count, and getView asks the
 * callback to show quick tips anchored to the first tile when setTVShowOnNow(true) was called.
 * mIsShowOnDemandBtn is read only while a map is built, so setShowOnDemandBtn should precede view
 * creation.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapProgressAndDots;
import com.htc.videohub.ui.PropertyMap.MapSeeMoreBtn;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.MapViewTouchable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.List;

public class ProgramGridItemAdapter extends BaseResultArrayAdapter {
    /**
     * Sentinel meaning no override was set, so getCount uses the backing list's size.
     */
    private final int NUM_ITEM_NOT_SET = -1;
    private final QueryOptions.ContentType mContentType;
    /**
     * Added to a tile's own index so the details screen receives the position in the whole result
     * set, e.g. start 20 and tile 3 give 23.
     */
    private final int mResultStartIndex;
    private boolean mIsShowOnDemandBtn = false;
    private boolean mIsTVShowOnNow = false;
    private int mNumItem = NUM_ITEM_NOT_SET;
    private ShowQuickTipsCallBack mShowQuickTipsCallBack;
    private Context mContext;

    public ProgramGridItemAdapter(Context context, int resource, List<BaseResult> objects,
                               QueryOptions.ContentType contentType, int resultStartIndex)
    {
        super(context, resource, objects);
        mResultStartIndex = resultStartIndex;
        mContentType = contentType;
        mContext = context;
    }

    /**
     * Any value other than -1 replaces the list size in getCount; passing -1 restores the list
     * size.
     */
    public void setNumItems(int nRow) {
        mNumItem = nRow;
    }
    
    /**
     * Passed to MapProgressAndDots when createPropertyMap builds a map, so it affects only maps
     * built after this call.
     */
    public void setShowOnDemandBtn(boolean showOnDemandBtn) {
        mIsShowOnDemandBtn = showOnDemandBtn;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, final View rootView)
    {
        // Lets landscape images use the separate landscape thumbnail view while other images use
        // R.id.image.
        MapImageURLOptions mapImageOptions = new MapImageURLOptions();
        mapImageOptions.setUseDifferentViewForLandscapeImage(
             rootView, R.id.program_grid_item_landscape_thumbnail, R.id.image_landscape_thumbnail,
             R.id.image_landscape_thumbnail_default, R.id.image, R.id.image, true);

        //First run message
        final ImageView firstRunIndicator = (ImageView) rootView.findViewById(R.id.new_mark);
        // Each badge changer hides its badge in onPrePopulate so a recycled tile does not keep the
        // previous item's badge, then shows it only when the item's boolean property is true;
        // bringToFront keeps it above the thumbnail.
        mapImageOptions.addCustomStateChange(new MapImageURLOptions.CustomStateChanger() {
            @Override
            public void onPrePopulate() {
                firstRunIndicator.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onPopulate(BaseResult item) {
                if (EngineUtils.getBooleanProperty(item, "scheduleIsFirstRun",
                        false)) {
                    firstRunIndicator.setVisibility(View.VISIBLE);
                    firstRunIndicator.bringToFront();
                }

            }
        });
        //Recently added indicator
        final ImageView recentlyAddedIndicator = (ImageView) rootView.findViewById(R.id.recently_added_mark);
        mapImageOptions.addCustomStateChange(new MapImageURLOptions.CustomStateChanger() {
            @Override
            public void onPrePopulate() {
                recentlyAddedIndicator.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onPopulate(BaseResult item) {
                if (EngineUtils.getBooleanProperty(item, "OnDemandDateAdded",
                        false)) {
                    recentlyAddedIndicator.setVisibility(View.VISIBLE);
                    recentlyAddedIndicator.bringToFront();
                }
            }
        });
        
        //Image sizing for landscape and portrait thumbnails
        int totalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.grid_bordersize) * 2; // Border on both sides.
        // Whether the inflated layout has a progress bar decides both the optimal-image sizing and
        // whether MapProgressAndDots is added below.
        final boolean progressBarExists = rootView.findViewById(R.id.progressbar) != null;
        if (progressBarExists) {
            mapImageOptions.setFindOptimalImageRatherThanUseProperty(
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_width) - totalPadding,
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_image_height_withborder) - totalPadding);
        }
        // FIT_XY stretches the downloaded landscape image to the resized bounds set below, without
        // keeping its aspect ratio.
        mapImageOptions.setScaleTypeForPostDownloadLandscapeImage(ImageView.ScaleType.FIT_XY);
        mapImageOptions.setResizeImageForLandscape(
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_width) - totalPadding,
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_image_landscape_thumbnail_height) - totalPadding);
        mapImageOptions.setResizeImageForPortrait(
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_width) - totalPadding,
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_image_height_withborder) - totalPadding);
        ArrayList<PropertyMap> maps = new ArrayList<PropertyMap>();

        // Sports tiles prefer the episode name, then the show title, then the loading string when
        // both are null or empty.
        if (mContentType == QueryOptions.ContentType.Sports) {
            MapTextView sportsTitleMap = new MapTextView("", R.id.programname, rootView) {
                @Override
                public void populate(int positionIn, BaseResult resultItem) {

                    String s = resultItem.getString("tvEpisodeName");
                    if (JavaUtils.UtilsString.isNullOrEmpty(s))
                        s = resultItem.getString("showTitle");
                    if (JavaUtils.UtilsString.isNullOrEmpty(s))
                        s = ProgramGridItemAdapter.this.getContext().getString(R.string.common_loading);
                    setTextView(s);
                }
            };
            maps.add(sportsTitleMap);
        } else {
            // Other content types show only the show title, with the loading string as the default
            // text.
            MapTextView otherTitleMap = new MapTextView("showTitle", R.id.programname, rootView,
                    getContext().getString(R.string.common_loading));
            maps.add(otherTitleMap);
        }

        maps.add(new MapImageURL("VideoImageURL", R.id.image_landscape_thumbnail,
                rootView, getEngine(), mapImageOptions));
        // Tiles without a progress bar get no play indicator handlers, so the touch and click
        // logic below never runs for them.
        if (progressBarExists) {
            maps.add(new MapProgressAndDots("scheduleAirTime", R.id.progressbar, rootView,
                    "videoDuration", R.id.morebtnlayer, new playIndicatorTouchHandler(), new playIndicatorClickHandler(), mIsShowOnDemandBtn));
        }
        maps.add(new MapSeeMoreBtn(R.id.program_grid_item_landscape_thumbnail, R.id.image, R.id.see_more_msg, R.color.program_tile_background, rootView));
        // The aggregate populates each map in list order for the same item.
        return new MapAggregate(maps);
    }

    @Override
    protected int getLayoutId(int position) 
    {
        return mLayoutId;
    }
    
    @Override
    public int getCount() {
        // Returns the override once setNumItems set it, otherwise the backing list's size.
        return (mNumItem==NUM_ITEM_NOT_SET) ? super.getCount() : mNumItem;
    }
    public void setTVShowOnNow(boolean mIsTVOnNow){
        mIsTVShowOnNow = mIsTVOnNow;
    }
    
    /**
     * Returns false from onTouch so the event is not consumed and the click handler can still run.
     */
    class playIndicatorTouchHandler extends MapViewTouchable.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            BaseResult item = getAssociatedBaseResult();
            ImageView playIndicator = (ImageView) v.findViewById(R.id.play_indicator);
            Log.d("ProgramGridItemAdapter", "[onTouch] Title is " + item.getToString("showTitle") + ", ProgramType is " + item.getString("videoProgramType"));
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, tints the indicator with the theme overlay color and shrinks it to
                // 90%; UP and CANCEL undo both, so a cancelled gesture does not leave it looking
                // pressed.
                playIndicator.getDrawable().setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeOverlayColor(mContext), PorterDuff.Mode.SRC_ATOP);
                playIndicator.setScaleX(0.9f);
                playIndicator.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                playIndicator.getDrawable().clearColorFilter();
                playIndicator.setScaleX(1.0f);
                playIndicator.setScaleY(1.0f);
                // A finished or cancelled touch on any play indicator dismisses open quick tips if
                // a callback was registered.
                if (mShowQuickTipsCallBack!=null) {
                    mShowQuickTipsCallBack.dismissQuickTipsCallBack();
                }
                break;
            }
            return false;
        }
    }

    class playIndicatorClickHandler extends MapViewClickable.OnClickListener {

        public void onClick(final android.view.View v) {

            BaseResult item = getAssociatedBaseResult();
            // Index within the tile list plus the adapter's start offset.
            int resultIndex = getResultIndex() + mResultStartIndex;
            
            Log.d("ProgramGridItemAdapter", "[onClick] Title is " + item.getToString("showTitle") + ", ProgramType is " + item.getString("videoProgramType"));

            // Casts the context to MainActivity, so the adapter must be created with that activity
            // as its context.
            boolean changingChannel = IrUtils.changeChannelEvenWhenNotPlayable(
                    getContext(), ((MainActivity)getContext()).getEngine(), null, item);

            // The details screen opens only when no channel change started and the item has a
            // non-empty videoID.
            if (!changingChannel)
            {
                String itemId = item.getToString("videoID");
                if (!JavaUtils.UtilsString.isNullOrEmpty(itemId))
                {
                    // Items with a scheduled air time are requested as Generic, those without as
                    // OnDemand.
                    Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(getContext(),
                                item.getToString("videoID"),
                                EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
                                (item.getTime("scheduleAirTime") != null) ? QueryOptions.RequestType.Generic : QueryOptions.RequestType.OnDemand,
                                item.getToString("VideoImageURL"),
                                item.getToString("showTitle"),
                                resultIndex, item.getToString("episodeID"));
                    getContext().startActivity(intent);
                }
            }
        }
    }

    public interface ShowQuickTipsCallBack
    {
        void showQuickTipsCallBack(View anchor);
        void dismissQuickTipsCallBack();
    }

    /**
     * Every time position 0's view is fetched while the TV-on-now flag is set, quick tips are
     * shown anchored to that tile's more button, if the button exists and a callback is
     * registered.
     */
    public View getView (int position, View convertView, ViewGroup parent) {
        View ret = super.getView(position, convertView, parent);
        if (mIsTVShowOnNow && position==0) {
            TextView mTextView = (TextView)ret.findViewById(R.id.morebtn);
            if (mTextView!=null&&mShowQuickTipsCallBack!=null) {
                mShowQuickTipsCallBack.showQuickTipsCallBack(mTextView);
            }
        }
        return ret;
    }

    /**
     * Registers the callback used both to show quick tips in getView and to dismiss them on a play
     * indicator touch.
     */
    public void setCallBack(ShowQuickTipsCallBack callBack)
    {
        mShowQuickTipsCallBack = callBack;
    }

}
