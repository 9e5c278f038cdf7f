package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

/**
 * The basic PropertyMap interface populates UI items from a BaseResult.
 */
public interface PropertyMap {
	
	/**
	 * indexInResults is the row position; single-item callers pass 0.
	 */
	public void populate(int indexInResults, BaseResult result);
	public void onStart(BaseResult result);
	public void onStop(BaseResult result);

	/**
	 * Implementations add themselves to dynamicMappings by property name or to staticMappings when
	 * not tied to a property.
	 */
	public void gatherMappings(Map<String, Object> dynamicMappings, Set<PropertyMap> staticMappings);

}
