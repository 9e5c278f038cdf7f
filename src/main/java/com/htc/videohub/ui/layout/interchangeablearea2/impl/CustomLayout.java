package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.View;

/** 
 * A common interface for custom layouts.
 * Provides methods to get the top-level view of the layout and its resource ID.
 * */
public interface CustomLayout {
	/**Returns the top-level view for the layout*/
	View getView();
	
	/**Returns the resource ID of the layout.*/
	int getLayoutId();
}
