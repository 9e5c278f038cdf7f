/*
 * Supplies a property-map layout for an on-demand movie list item. It keeps the engine given to
 * its constructor so it can build the shared on-demand property map for that item's view.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.TvDetailsUtils;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.MovieDetailsListItemLayoutImpl;

public class MovieOnDemandListPropertyMapLayout extends
		PropertyMapLayout<MovieDetailsListItemLayoutImpl> {
	
	private Engine mEngine;

	public MovieOnDemandListPropertyMapLayout(
			MovieDetailsListItemLayoutImpl customLayout, Engine engine) {
		super(customLayout);
		mEngine = engine;
	}

	@Override
	public PropertyMap createPropertyMaps(View layout) {
		// The whole binding comes from TvDetailsUtils for the given view, and the engine is passed
		// along for its use.
		PropertyMap mapAggregate = TvDetailsUtils.getOnDemandPropertyMap(layout, mEngine);
		return mapAggregate;
	}
}
