/*
 * Supplies a property-map layout for the movie's on-TV schedule, wrapped around a season-guide
 * layout. It binds no properties itself.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.TvDetailsSeasonGuideLayoutImpl;

public class MovieOnTvSchedulePropertyMapLayout extends
		PropertyMapLayout<TvDetailsSeasonGuideLayoutImpl> {

	public MovieOnTvSchedulePropertyMapLayout(
			TvDetailsSeasonGuideLayoutImpl customLayout) {
		super(customLayout);
	}

	@Override
	public PropertyMap createPropertyMaps(View layout) {
		// Returns an aggregate with no maps, so the view given here gets no bound fields.
		MapAggregate mapAggregate = new MapAggregate();
		return mapAggregate;
	}
}
