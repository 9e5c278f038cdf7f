/*
 * Passes when a result's property, read as a string, compares equal to a fixed string through
 * JavaUtils.UtilsString.compare, which gets the fixed string first.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.JavaUtils;

public class PropertyAsStringEqualsTest implements Test<BaseResult> {

	private final String mPropertyName;
	private final String mCompareTo;

	public PropertyAsStringEqualsTest(String propertyName, String compareTo) {
		this.mPropertyName = propertyName;
		this.mCompareTo = compareTo;
	}
	
	@Override
	public boolean test(BaseResult input) {
		String value = input.getToString(mPropertyName);
		return 0 == JavaUtils.UtilsString.compare(mCompareTo, value);
	}

}
