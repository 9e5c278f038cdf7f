/*
 * Holds one view for a map, found by resource id under a parent view or given directly, plus a
 * result property name and a visibility value that defaults to INVISIBLE. Every constructor ends
 * in the last one. gatherMappings puts this map into the dynamic mappings under its property name
 * unless that name is null, and onStart and onStop do nothing.
 */
package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

public abstract class MapView<T extends View> implements PropertyMap {
	
	protected T mView;
	protected final String mPropertyName;
	protected final int mGoneVisibility;
	
	@Override
	public void onStart(BaseResult _ignore_super_class_easy_goodwill) {
		// do nothing unless overridden
	}

	@Override
	public void onStop(BaseResult _ignore_super_class_easy_goodwill) {
		// do nothing unless overridden
	}

	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings, Set<PropertyMap> staticMappings) {
		if (null != mPropertyName) {
			dynamicMappings.put(mPropertyName, this);
		}
	}

	public MapView(String baseResultPropertyName, int rootViewResourceId, View fromView) {
		this(baseResultPropertyName, rootViewResourceId, fromView, View.INVISIBLE);
	}
	
	public MapView(String mapPropertyInput, int rootViewResourceId, View fromView, int goneVisibility) {
		// A null parent gives a null view, and id 0 uses the parent view itself.
		this(mapPropertyInput, (T) (fromView == null ? null : (0 != rootViewResourceId) ? fromView.findViewById(rootViewResourceId) : fromView), goneVisibility);
	}

	public <V extends T> MapView(String mapPropertyInput, V foundView) {
		this(mapPropertyInput, foundView, View.INVISIBLE);
	}
	
	public <V extends T> MapView(String mapPropertyInput, V foundView, int goneVisibility) {
		@SuppressWarnings("unchecked")
		T v = (T) foundView;
		mView = v;
		mPropertyName = mapPropertyInput;
		mGoneVisibility = goneVisibility;
	}

}
