/*
 * A yes-or-no check on one input, which the toggle, visibility and OR classes consult.
 */
package com.htc.videohub.ui.PropertyMap;

public interface Test<T> {

	public boolean test(T input);
	
}
