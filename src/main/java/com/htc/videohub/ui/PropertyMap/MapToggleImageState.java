/*
 * Tints one drawable with an on or off color, picked by a test on each populated result, and puts
 * it into an image view. gatherMappings is overridden to add nothing, so the map takes effect only
 * when populate is called on it.
 */
package com.htc.videohub.ui.PropertyMap;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

public class MapToggleImageState extends MapView<ImageView> {
	
	final Test<BaseResult> mTestForOn;
	private Drawable mDrawable;
	private int mColorOn;
	private int mColorOff;

	public MapToggleImageState(int viewResourceId, View fromView, Test<BaseResult> testForOn, Drawable d, int onColor, int offColor) {
		super("", viewResourceId, fromView);
		this.mTestForOn = testForOn;
		mColorOn = onColor;
		mColorOff = offColor;
		// mutate() gives this map its own drawable state, so the color filter does not tint other
		// drawables loaded from the same resource.
		mDrawable = d.mutate();
	}

	@Override
	public void populate(int _ignore_indexInResults, BaseResult result) {
		if (mTestForOn.test(result)) {
			mDrawable.setColorFilter(mColorOn, PorterDuff.Mode.SRC_ATOP);
			mView.setImageDrawable(mDrawable);
			mView.invalidateDrawable(mDrawable);
		} else {
			mDrawable.setColorFilter(mColorOff, PorterDuff.Mode.SRC_ATOP);
			mView.setImageDrawable(mDrawable);
			mView.invalidateDrawable(mDrawable);
		}
	}
	
	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings, Set<PropertyMap> staticMappings) {
		// do nothing: not added to any mappings
	}

}
