/*
 * Adapts a property map to ItemDetailsHandler: each non-null details result is populated into the
 * map at index 0, and a null result is ignored.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.ItemDetailsHandler;

public abstract class PropertyMap_ItemDetailsHandler implements ItemDetailsHandler {

	PropertyMap mPropertyMap;
	
	public PropertyMap_ItemDetailsHandler(PropertyMap pm) {
		this.mPropertyMap = pm;
	}
	
	@Override
	public void handleItemDetails(BaseResult baseResult) {
		if(null != baseResult){
			this.mPropertyMap.populate(0, baseResult);
		}
	}

}
