/*
 * Supplies a property-map layout for an on-demand movie list-view item. It keeps the engine and
 * binds two maps from TvDetailsUtils to the item's view: the on-demand map and the charms map.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.TvDetailsUtils;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.MovieDetailsListItemLayoutImpl;

public class MovieOnDemandListviewItemPropertyMapLayout extends
		PropertyMapLayout<MovieDetailsListItemLayoutImpl> {
	
	private Engine mEngine;

	public MovieOnDemandListviewItemPropertyMapLayout(
			MovieDetailsListItemLayoutImpl customLayout, Engine engine) {
		super(customLayout);
		mEngine = engine;
	}

	@Override
	public PropertyMap createPropertyMaps(View layout) {
		// Both maps are built for the same view and grouped in one aggregate, so one binding fills
		// both sets of fields.
		return new MapAggregate(
			TvDetailsUtils.getOnDemandPropertyMap(layout, mEngine),
			TvDetailsUtils.getCharmsPropertyMap(layout)
		);
	}
}
