/*
 * Adapts a list of results to a grid whose cells are the items, then invisible padding cells, then
 * optionally one header row. Padding fills the last item row and extends the grid to at least
 * mMinimumRows rows. The header row shows loading cells while setLoading(true) is in effect and
 * powered-by cells otherwise. getCount and getItemViewType apply the same row arithmetic and must
 * change together, and getView picks a cell builder by the type.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.EnumSet;
import java.util.List;

public class OnDemandPagingAdapter extends BaseResultArrayAdapter {

    /**
     * Cell types returned by getItemViewType; ITEM_TYPE_COUNT must stay one past the largest so
     * getViewTypeCount covers all of them.
     */
    public static final int ITEM_TYPE_PBP_HEADER = 0;
    public static final int ITEM_TYPE_LOADING_HEADER = 1;
    public static final int ITEM_TYPE_LISTITEM = 2;
    public static final int ITEM_TYPE_PADDING = 3;
    public static final int ITEM_TYPE_COUNT = ITEM_TYPE_PADDING + 1;
    /**
     * Grid that the header cells are aligned against and whose column width the constructor sets.
     */
    private HtcGridView mGridView;
    final int mNumColumnsPerRow;
    /**
     * Minimum number of item rows, including padding, whenever the header is shown.
     */
    final int mMinimumRows = 3;
    final int mHtcSpacingDimension;
    
    private boolean mHeaderEnabled;
    private boolean mIsLoading;


    public OnDemandPagingAdapter(Context context, int resource, List<BaseResult> objects,
            HtcGridView gridView) {
        super(context, resource, objects);

        mLayoutId = resource;
        mHeaderEnabled = false;
        mIsLoading = false;
        mGridView = gridView;
        mNumColumnsPerRow = context.getResources().getInteger(R.integer.program_grid_numcolumns);
        int id = getContext().getResources().getIdentifier("spacing_2", "dimen", "com.htc");
        mHtcSpacingDimension = getContext().getResources().getDimensionPixelSize(id);
        int columnWidth = context.getResources().getDimensionPixelSize(R.dimen.program_grid_item_width_old);
        
        // Column width includes the spacing that getView adds as right padding on item and padding
        // cells; the spacing dimen is looked up by name in the com.htc package.
        columnWidth += mHtcSpacingDimension;
        mGridView.setColumnWidth(columnWidth);
    }
    
    /**
     * Binds a result's title and landscape thumbnail into the cell; the title shows the loading
     * string and the image shows default drawables until data arrives, and the image is chosen to
     * fit the item's width and image height.
     */
    protected PropertyMap createPropertyMap(int position, View rootView) {
        MapImageURLOptions mapImageOptions = new MapImageURLOptions();
        
        mapImageOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_loading_l);
        mapImageOptions.setDefaultPostDownloadDrawableResourceId(R.drawable.icon_default_video);
        mapImageOptions.setViewToSetBackgroundOn(rootView, R.id.program_grid_item_switch);
        mapImageOptions.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
        mapImageOptions.setPostDownloadBackgroundDrawableResourceId(R.color.image_background_color);
        float defaultScale = getContext().getResources().getFraction(R.dimen.default_grid_item_icon_scale, 1, 1);
        mapImageOptions.setScaleForDefaultImage(defaultScale);
        mapImageOptions.setUseDifferentViewForLandscapeImage(rootView, R.id.program_grid_item_landscape_thumbnail,
                R.id.image_landscape_thumbnail, R.id.image, R.id.image, true);
        mapImageOptions.setFindOptimalImageRatherThanUseProperty(
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_width_old),
                getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_image_height_old));
   
        MapAggregate viewList = 
                new MapAggregate(
                        new MapTextView("showTitle", R.id.programname, rootView, 
                                getContext().getString(R.string.common_loading)),
                        new MapImageURL("VideoImageURL", R.id.image_landscape_thumbnail, rootView, getEngine(), mapImageOptions));

        return viewList;
    }

    protected int getLayoutId(int position) {
        return mLayoutId;
    }
    
    /**
     * Rounds up to whole rows and never returns fewer than mMinimumRows; with 3 columns, 7 cells
     * give max(9/3, 3) = 3 rows and 10 cells give 12/3 = 4.
     */
    private int computeRowCount(int cellCount) {
        return Math.max((mNumColumnsPerRow -1 + cellCount) / mNumColumnsPerRow, mMinimumRows);
    }
    
    /**
     * Number of real results, without padding or header cells.
     */
    public int getSuperCount() {
        return super.getCount();
    }

    
    @Override
    public int getCount() {
        int n = super.getCount();
        // Padding and header cells exist only when the header is enabled and at least one result
        // is held; with 3 columns and 7 results this gives 3 rows of 9 cells plus a 3-cell header
        // row, 12 in all.
        if (n > 0 && mHeaderEnabled) {
            n = computeRowCount(n)*mNumColumnsPerRow;
            
            // Extra row for the header
            n += mNumColumnsPerRow;

        }
        
        return n;
    } 
    
    public final BaseResult getItem(int position) {
        return super.getItem(position);
    }
    
    /**
     * Powered-by cell for the header row, aligned by its column index within the row.
     */
    private View getPBPHeader(int position, View convertView) {
    	
    	View view = null;
        if (convertView == null) {
        	view = UIUtils.createPoweredByView(getContext(), EnumSet.of(UIUtils.PoweredBy.PEEL), true);
        }
        else {
        	view = convertView;
        }
        
        // The column index, position modulo the column count, tells alignGridItems where in the
        // row this cell sits.
        UIUtils.alignGridItems(mGridView, view, position % mNumColumnsPerRow);
        
        return view;
        
    }

    private View getLoadingHeader(int position, View convertView) {

    	View view = null;
        if (convertView == null) {
            // Inflate a view to use as the loading cell.
            view = LayoutInflater.from(getContext()).inflate(R.layout.grid_loading_footer, null);

            // Keep the loading container as the view's tag
            LinearLayout container = (LinearLayout)view.findViewById(R.id.loading);
            view.setTag(container);
        }
        else {
        	view = convertView;
        }
        
        UIUtils.alignGridItems(mGridView, view, position % mNumColumnsPerRow);
        
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        View view = null;
        
        if (type == ITEM_TYPE_PBP_HEADER) {
            view = getPBPHeader(position, convertView);
        } else if (type == ITEM_TYPE_LOADING_HEADER) {
            view = getLoadingHeader(position, convertView);
        } else {
            // Padding cells reuse item 0's layout so they take the same size as real items; as a
            // separate view type, the invisible views are only recycled into other padding
            // positions.
            if (type == ITEM_TYPE_LISTITEM) {
                view = super.getView(position, convertView, parent);
            } else {
                // Get super with the first item then make it invisible for padding
                view = super.getView(0, convertView, parent);
                view.setVisibility(View.INVISIBLE);
            }
            // Add spacing at the end of the item
	        view.setPadding(view.getPaddingLeft(),
	                view.getPaddingTop(),
	                mHtcSpacingDimension,
	                view.getPaddingBottom());
        }
        return view;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Positions below the result count are items, positions up to the rounded row count are
        // padding, and anything after is the header row, loading or powered-by by mIsLoading; with
        // no results every position reads as a header type, though getCount is then 0.
        int n = super.getCount();
        
        int pos = 0;
        
        if (position < n) {
            pos =  ITEM_TYPE_LISTITEM;
        } else {
            if (n > 0) {
                n = computeRowCount(n)*mNumColumnsPerRow;
            }
            if (position < n) {
                pos = ITEM_TYPE_PADDING;
            }
            else if (mIsLoading) {
                pos = ITEM_TYPE_LOADING_HEADER;
            }
            else {
                pos = ITEM_TYPE_PBP_HEADER;
            }
        }
        
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Whether or not the header row is added after the items.
     * @param enabled
     */
    public void enableHeader(boolean enabled) {
        mHeaderEnabled = enabled;
    }

    /**
     * Called to set the loading state of data.  The views are refreshed when the state changes.
     * @param loading
     */
    public void setLoading(boolean loading) {
        // Notifying only on a real change avoids rebuilding the grid when the state is set again
        // to the same value.
        if (loading != mIsLoading) {
            mIsLoading = loading;
            notifyDataSetChanged();
        }
    }
    
}
