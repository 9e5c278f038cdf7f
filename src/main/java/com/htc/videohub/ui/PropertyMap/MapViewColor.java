/*
 * Paints the background of one view with a fixed color each time populate runs, whatever the
 * result, and logs an error instead when the view id was not found. gatherMappings adds it to the
 * static mappings rather than keying it by a property.
 */
package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

public class MapViewColor extends MapView<View> {
	
	private final int mColor;
	
	public MapViewColor(int viewResourceId, int color, View fromView) {
		super("", viewResourceId, fromView);
		this.mColor = color;
	}


	private static final String LOG_TAG = MapViewColor.class.getSimpleName();

	@Override
	public void populate(int _ignore_indexInResults, BaseResult result) {
		if(null == mView) {
			Log.e(LOG_TAG, "Wrong message: !! No found resource");
		} else{
			mView.setBackgroundColor(mColor);
		}
		
	}
	
	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings, Set<PropertyMap> staticMappings) {
		staticMappings.add(this);
	}

}
