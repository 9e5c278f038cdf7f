/*
 * Base class that holds a CustomLayout and lets subclasses build a property map for a view.
 * getView hands back the wrapped layout's view. getLayoutId reports the wrapped layout's id.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.CustomLayout;

public abstract class PropertyMapLayout<T extends CustomLayout> implements
		CustomLayout {
	protected T mCustomLayout;

	public PropertyMapLayout(T customLayout) {
		mCustomLayout = customLayout;
	}
	
	public T getLayout(){
			return mCustomLayout;
	}

	public abstract PropertyMap createPropertyMaps(View layout);

	@Override
	public View getView() {
		// A null wrapped layout yields a null view here. getLayoutId below has no such check and
		// throws NullPointerException in that case.
		return mCustomLayout != null ? mCustomLayout.getView() : null;
	}

	@Override
	public int getLayoutId() {
		return mCustomLayout.getLayoutId();
	}

}
