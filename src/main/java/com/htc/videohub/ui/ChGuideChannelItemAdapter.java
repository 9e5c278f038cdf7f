/*
 * Binds each channel result in a channel-guide list to its row: a favorite indicator driven by the
 * result's favorite flag, plus the display number and call sign text. Every position uses the
 * layout passed to the constructor, and each row is given a minimum height from a dimension
 * resource.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToggleImageState;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;

import java.util.ArrayList;

public class ChGuideChannelItemAdapter extends BaseResultArrayAdapter {

	/**
	 * Returned for every position, so all rows share one layout.
	 */
	private int mLayoutResId;

    public ChGuideChannelItemAdapter(Context context, int textViewResourceId, ArrayList<BaseResult> objects) {
        super(context, textViewResourceId, objects);
        mLayoutResId = textViewResourceId;
    }

    @Override
    protected int getLayoutId(int position) {
        return mLayoutResId;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
   		// Groups the three mappings into one map; the toggle gets the favorites drawable, the
   		// theme category color and an off color.
   		PropertyMap viewList = new MapAggregate(   

	    	    new MapToggleImageState( 
	    	        R.id.channel_favorite_status_indicator,
	    	        rootView,
	    			new IsFavoriteChannel(),	    			
	                getContext().getResources().getDrawable(R.drawable.icon_indicator_favorites_s),
	                HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()),
	                getContext().getResources().getColor(R.color.channel_favorite_off)), // off color

	    	            
	    		//Simple text fields -- drill into each item, grab the property with that name, and stick it into the text view			    			
	    		new MapTextView("channelMappedNumberForDisplay", R.id.id , rootView),
	    		new MapTextView("channelCallSign", R.id.name, rootView)             	                                                          
    		);
	    
	    // getDimension yields pixels as a float; the int cast truncates, so 72.6 becomes 72.
	    float minHeightRequirement = getContext().getResources().getDimension(R.dimen.channel_list_item_channelguide_item_min_height);
	    rootView.setMinimumHeight((int)minHeightRequirement);

	    //Return props
	    return viewList;
    }
    
    /**
     * Reads each result's own favorite flag, so the indicator follows the item's data.
     */
    private class IsFavoriteChannel implements Test<BaseResult> {
    	@Override
    	public boolean test(BaseResult item) {
    		return item.getIsFavorite();
    	}
    }
}
