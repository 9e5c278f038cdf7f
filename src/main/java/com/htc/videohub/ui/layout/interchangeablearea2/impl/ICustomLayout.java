/*
 * Mirrors CustomLayout: exposes a layout's top-level view and resource ID.
 */
package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.View;

public interface ICustomLayout {
	View getView();
	int getLayoutId();
}
