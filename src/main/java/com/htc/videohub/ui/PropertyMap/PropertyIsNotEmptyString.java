/*
 * Passes when a result's property, read through getToString, is neither null nor empty according
 * to JavaUtils.UtilsString.isNullOrEmpty.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.JavaUtils;

public class PropertyIsNotEmptyString implements Test<BaseResult> {

	private final String mPropertyName;

	public PropertyIsNotEmptyString(String propertyName) {
		this.mPropertyName = propertyName;
	}
	
	@Override
	public boolean test(BaseResult input) {
		String value = input.getToString(mPropertyName);
		return !JavaUtils.UtilsString.isNullOrEmpty(value);
	}

}
