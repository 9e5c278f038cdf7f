/*
 * Drives the checked state of a ToggleButtonWithDrawable from a test on each populated result. The
 * drawable and its on and off colors are handed to the button once, in the constructor, so
 * populate only flips the checked flag and gatherMappings adds nothing.
 */
package com.htc.videohub.ui.PropertyMap;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.ToggleButtonWithDrawable;

import java.util.Map;
import java.util.Set;

public class MapToggleState extends MapView<ToggleButtonWithDrawable> {
	
	final Test<BaseResult> mTestForOn;

	public MapToggleState(int viewResourceId, View fromView, Test<BaseResult> testForOn, Drawable d, int onColor, int offColor) {
		super("", viewResourceId, fromView);
		this.mTestForOn = testForOn;
		mView.setDrawable(d, onColor, offColor);
	}

	@Override
	public void populate(int _ignore_indexInResults, BaseResult result) {
		mView.setChecked(mTestForOn.test(result));
	}
	
	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings, Set<PropertyMap> staticMappings) {
		// do nothing: not added to any mappings
	}

}
