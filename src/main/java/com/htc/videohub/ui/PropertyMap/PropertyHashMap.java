/*
 * Collects property maps by property name behind the Map interface, so that MapView.gatherMappings
 * can register each map under its name. Each key holds a PropertyMapList, and repeated put calls
 * for one key append to that list instead of replacing it. get returns the list, whose populate
 * runs every map in it with the same result and index. Methods that would read values as plain
 * objects throw UnsupportedOperationException.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This simply makes a map of PropertyMap items which are keyed by property name.  Note that it can handle several 
 * PropertyMap items keyed against one property name (these are put into a List of PropertyMap items).
 */
public class PropertyHashMap implements Map<String,Object> {
	
	/**
	 * Runs populate on its maps in the order they were added; onStart, onStop and gatherMappings
	 * are not forwarded to them.
	 */
	public static class PropertyMapList implements PropertyMap, Iterable<PropertyMap> {
		private List<PropertyMap> mInnerList = new ArrayList<PropertyMap>();
		public void add(PropertyMap propertyMap) {
			mInnerList.add(propertyMap);
		}
		@Override
		public void populate(int indexInResults, BaseResult result) {
			for( PropertyMap pm : mInnerList ) {
				pm.populate(indexInResults, result);
			}
		}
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
			// no dynamic mappings exposed
		}
		@Override
		public Iterator<PropertyMap> iterator() {
			return mInnerList.iterator();
		}
		
	}

	private Map<String, PropertyMapList> mInnerMap = new HashMap<String, PropertyMapList>();

	@Override
	public void clear() {
		mInnerMap.clear();
	}

	@Override
	public boolean containsKey(Object key) {
		return mInnerMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException("containsValue(Object) is not supported in PropertyHashMap");
	}

	@Override
	public Set<Entry<String, Object>> entrySet() {
		throw new UnsupportedOperationException("entrySet() is not supported in PropertyHashMap");
	}

	@Override
	public Object get(Object key) {
		return mInnerMap.get(key);
	}

	@Override
	public boolean isEmpty() {
		return mInnerMap.isEmpty();
	}

	@Override
	public Set<String> keySet() {
		return mInnerMap.keySet();
	}

	@Override
	public Object put(String key, Object value) {
		PropertyMapList retVal = null;
		// Null keys, null values and values that are not a PropertyMap are ignored, and put then
		// returns null.
		if (null != key && null != value && value instanceof PropertyMap) {
			retVal = mInnerMap.get(key);
			if (null == retVal) {
				retVal = new PropertyMapList();
				mInnerMap.put(key, retVal);
			}
			PropertyMap existing = (PropertyMap) value;
			retVal.add(existing);
		}
		// Returns the list the value was added to, not the previous value as Map.put usually does;
		// two puts under one key both return the same list, which then holds two maps.
		return retVal;
	}

	@Override
	public void putAll(Map<? extends String, ? extends Object> map) {
		throw new UnsupportedOperationException("putAll(Map<? extends String, ? extends Object>) is not supported in PropertyHashMap");
	}

	@Override
	public Object remove(Object key) {
		return mInnerMap.remove(key);
	}

	@Override
	public int size() {
		return mInnerMap.size();
	}

	@Override
	public Collection<Object> values() {
		throw new UnsupportedOperationException("values() is not supported in PropertyHashMap");
	}

}
