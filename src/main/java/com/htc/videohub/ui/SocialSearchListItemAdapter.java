/*
 * Extends the search-result adapter so that ordinary rows are rendered from the social list
 * adapter's property maps, while the footer row keeps the base adapter's handling. Both adapters
 * are built over the same objects list, so item indexes refer to the same results in each.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class SocialSearchListItemAdapter extends SearchResultArrayAdapter {

	private final SocialListItemAdapter mSocialListItemAdapter;
	QueryOptions.DetailsType mDetailType;
	
	public SocialSearchListItemAdapter(Context context, int textViewResourceId, ArrayList<BaseResult> objects, SearchMoreCaller searchMoreCaller) {
		super(context, textViewResourceId, objects, searchMoreCaller);
		mSocialListItemAdapter = new SocialListItemAdapter(context, textViewResourceId, objects);
	}

	@Override
	protected PropertyMap createPropertyMap(int itemIndex, View argView) {
		
		PropertyMap retMap = null;
		
		// Only the footer index goes to the superclass. Every other index is delegated to the
		// social adapter.
		if (itemIndex == this.getFooterIndex()) {
			retMap = super.createPropertyMap(itemIndex, argView);
		}
		else {
			retMap = mSocialListItemAdapter.createPropertyMap(itemIndex, argView);
		}
		
		return retMap;
	}
}
