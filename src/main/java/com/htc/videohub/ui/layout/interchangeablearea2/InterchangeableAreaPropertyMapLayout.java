/*
 * Supplies a property-map layout that wraps an InterchangeableAreaPropertyMapLayoutImpl and binds
 * nothing.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaPropertyMapLayoutImpl;

public class InterchangeableAreaPropertyMapLayout extends PropertyMapLayout<InterchangeableAreaPropertyMapLayoutImpl> {

	public InterchangeableAreaPropertyMapLayout(InterchangeableAreaPropertyMapLayoutImpl customLayout) {
		super(customLayout);
	}

	@Override
	public PropertyMap createPropertyMaps(View layout) {
		// createPropertyMaps ignores the given view and returns a new aggregate built with no
		// maps, so nothing is bound to it.
		MapAggregate mapAggregate = new MapAggregate();
		return mapAggregate;
	}
}
