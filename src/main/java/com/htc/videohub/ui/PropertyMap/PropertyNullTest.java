/*
 * Passes when the result holds a null value for the property, read with get rather than as a
 * string.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;

public class PropertyNullTest implements Test<BaseResult> {

	private final String mPropertyName;

	public PropertyNullTest(String propertyName) {
		this.mPropertyName = propertyName;
	}
	
	@Override
	public boolean test(BaseResult input) {
		Object value = input.get(mPropertyName);
		return null == value;
	}

}
